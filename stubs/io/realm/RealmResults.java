/*
 * Stand-in for Realm Java 3.x/4.x io.realm.RealmResults: a live, read-only list over the
 * in-memory store in Realm. It keeps its query and runs it again whenever the store changed since
 * the last run (always inside a transaction on the writing thread, where field changes are not
 * counted), so rows deleted or no longer matching drop out after a commit made anywhere; on the
 * main thread, once its looper has handled that commit.
 */
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Class<E> mClass;
    private final Predicate<Object> mCondition;
    private final Comparator<Object> mOrder;
    /**
     * The last run and the store version it saw, swapped as one so readers on several threads
     * never pair rows with the wrong version.
     */
    private volatile Evaluation<E> mEvaluation;
    /**
     * The last run on the main thread, which reads its own version of the store.
     */
    private Evaluation<E> mMainEvaluation;

    RealmResults(Class<E> clazz, Predicate<Object> condition, Comparator<Object> order) {
        mClass = clazz;
        mCondition = condition;
        mOrder = order;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /**
     * Iterates the rows as they were when the iterator was made.
     */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    /**
     * Throws IndexOutOfBoundsException when empty.
     */
    public E first() {
        return get(0);
    }

    /**
     * Deletes every matching row; must be called inside a transaction.
     */
    public boolean deleteAllFromRealm() {
        List<E> rows = rows();
        Realm.delete(rows);
        return !rows.isEmpty();
    }

    /**
     * The current rows; the list returned is never changed afterwards.
     */
    List<E> rows() {
        boolean mainThread = Realm.readsMainTables();
        Evaluation<E> evaluation = mainThread ? mMainEvaluation : mEvaluation;
        long version = Realm.version();
        if (evaluation == null || evaluation.mVersion != version || Realm.isInTransaction()) {
            evaluation = new Evaluation<>(version, Realm.select(mClass, mCondition, mOrder));
            if (mainThread) {
                mMainEvaluation = evaluation;
            } else {
                mEvaluation = evaluation;
            }
        }
        return evaluation.mRows;
    }

    private static final class Evaluation<E> {
        private final long mVersion;
        private final List<E> mRows;

        private Evaluation(long version, List<E> rows) {
            mVersion = version;
            mRows = rows;
        }
    }
}
