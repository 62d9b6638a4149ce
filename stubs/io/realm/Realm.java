/*
 * Stand-in for Realm Java 3.x/4.x io.realm.Realm: an in-memory object store so the app runs here
 * without Realm's native engine. Rows are the model objects themselves (real Task, Course, User
 * and Settings instances), kept per class in insertion order, so a change made to a handed-out
 * object persists. One store serves every instance and thread: a write transaction holds a
 * re-entrant write lock (writers on different threads queue, and the writing thread may open
 * another instance and query meanwhile), reads take the read lock, and every change bumps a
 * version counter that live RealmResults compare against. As on a Realm looper thread, the main
 * thread reads the store as of the last commit its looper has handled (or that it made itself): a
 * commit on another thread posts one message that moves the main thread's rows to the latest and
 * then runs the commit listeners there. The store lives as long as the process and starts empty at
 * init.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Predicate;

import io.realm.annotations.PrimaryKey;

public class Realm implements Closeable {

    private static final ReentrantReadWriteLock sLock = new ReentrantReadWriteLock();
    /**
     * Stored rows per model class, in insertion order. Guarded by sLock.
     */
    private static final Map<Class<?>, List<RealmModel>> sTables = new HashMap<>();
    /**
     * TRUE for every stored object, FALSE for one whose row was deleted; objects never stored are
     * absent. Keyed by identity, since the models' equals compares keys. Guarded by sLock.
     */
    private static final Map<RealmModel, Boolean> sRows = new IdentityHashMap<>();
    private static final Map<Class<?>, List<Field>> sFields = new ConcurrentHashMap<>();
    /**
     * The rows the main thread reads, and the store version they show. Only the main thread
     * replaces them, under the write or the read lock.
     */
    private static Map<Class<?>, List<RealmModel>> sMainTables = new HashMap<>();
    private static volatile long sMainVersion;
    /**
     * Run on the main thread after each outermost commit, once it sees the commit.
     */
    private static final List<Runnable> sCommitListeners = new CopyOnWriteArrayList<>();
    private static volatile boolean sInitialised;
    /**
     * Bumped under the write lock by every change, commit and rollback.
     */
    private static volatile long sVersion;
    /**
     * State at the start of the outermost open transaction, put back if it is cancelled.
     */
    private static Map<Class<?>, List<RealmModel>> sSavedTables;
    private static Map<RealmModel, Boolean> sSavedRows;
    private static Map<RealmModel, Object[]> sSavedValues;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /**
     * Opens the store for this process; it starts empty.
     */
    public static void init(Context context) {
        sLock.writeLock().lock();
        try {
            sTables.clear();
            sRows.clear();
            sVersion++;
            updateMainTables();
            sInitialised = true;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static Realm getDefaultInstance() {
        if (!sInitialised) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    /**
     * Blocks while another thread has a transaction open.
     */
    public void beginTransaction() {
        sLock.writeLock().lock();
        if (sLock.getWriteHoldCount() == 1) {
            saveState();
        }
    }

    public void commitTransaction() {
        boolean outermost = sLock.getWriteHoldCount() == 1;
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        sVersion++;
        if (outermost) {
            sSavedTables = null;
            sSavedRows = null;
            sSavedValues = null;
            if (onMainThread) {
                updateMainTables();
            }
        }
        sLock.writeLock().unlock();
        if (outermost && onMainThread) {
            runCommitListeners();
        } else if (outermost) {
            new Handler(Looper.getMainLooper()).post(() -> {
                sLock.readLock().lock();
                try {
                    updateMainTables();
                } finally {
                    sLock.readLock().unlock();
                }
                runCommitListeners();
            });
        }
    }

    private static void updateMainTables() {
        Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> entry : sTables.entrySet()) {
            tables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        sMainTables = tables;
        sMainVersion = sVersion;
    }

    private static void runCommitListeners() {
        for (Runnable listener : sCommitListeners) {
            listener.run();
        }
    }

    /**
     * Runs the transaction and commits it; if it throws, its changes are undone and the exception
     * is rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (sLock.getWriteHoldCount() == 1) {
                restoreState();
            }
            sVersion++;
            sLock.writeLock().unlock();
            throw e;
        }
        commitTransaction();
    }

    /**
     * Does nothing: objects and results handed out stay readable, because instances are opened
     * and closed freely on several threads while others still hold what they returned.
     */
    @Override
    public void close() {
    }

    public void deleteAll() {
        checkInTransaction();
        for (List<RealmModel> table : sTables.values()) {
            for (RealmModel row : table) {
                sRows.put(row, Boolean.FALSE);
            }
            table.clear();
        }
        sVersion++;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Upserts a copy of the object by its primary key and returns the stored object; the argument
     * stays unmanaged.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        E stored = copy(object);
        sVersion++;
        return stored;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copy(object));
        }
        sVersion++;
        return stored;
    }

    /**
     * Stored objects are returned as they are. Otherwise the row with the same primary key (or a
     * new row when there is none or the class has no key) gets every field of the object; linked
     * objects are copied the same way and the row links to the stored ones.
     */
    @SuppressWarnings("unchecked")
    private static <E extends RealmModel> E copy(E object) {
        if (sRows.get(object) == Boolean.TRUE) {
            return object;
        }
        Class<?> clazz = object.getClass();
        List<RealmModel> table = sTables.computeIfAbsent(clazz, k -> new ArrayList<>());
        RealmModel row = null;
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object id = get(field, object);
                for (RealmModel stored : table) {
                    if (Objects.equals(get(field, stored), id)) {
                        row = stored;
                        break;
                    }
                }
            }
        }
        if (row == null) {
            try {
                row = (RealmModel) clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            table.add(row);
            sRows.put(row, Boolean.TRUE);
        }
        for (Field field : fields(clazz)) {
            Object value = get(field, object);
            set(field, row, value instanceof RealmModel ? copy((RealmModel) value) : value);
        }
        return (E) row;
    }

    /**
     * Deletes the rows and clears every link to them, as links to deleted rows read as null.
     */
    static void delete(List<? extends RealmModel> rows) {
        checkInTransaction();
        for (RealmModel row : rows) {
            if (sRows.get(row) == Boolean.TRUE) {
                sRows.put(row, Boolean.FALSE);
            }
        }
        for (List<RealmModel> table : sTables.values()) {
            table.removeIf(row -> sRows.get(row) == Boolean.FALSE);
        }
        for (List<RealmModel> table : sTables.values()) {
            for (RealmModel row : table) {
                for (Field field : fields(row.getClass())) {
                    if (RealmModel.class.isAssignableFrom(field.getType())
                            && sRows.get(get(field, row)) == Boolean.FALSE) {
                        set(field, row, null);
                    }
                }
            }
        }
        sVersion++;
    }

    /**
     * The stored rows of the class that pass the condition, in insertion order or sorted; on the
     * main thread outside a transaction, the rows it sees.
     */
    static <E extends RealmModel> List<E> select(Class<E> clazz, Predicate<Object> condition,
                                                 Comparator<Object> order) {
        List<E> rows = new ArrayList<>();
        sLock.readLock().lock();
        try {
            List<RealmModel> table = (readsMainTables() ? sMainTables : sTables).get(clazz);
            if (table != null) {
                for (RealmModel row : table) {
                    if (condition.test(row)) {
                        rows.add(clazz.cast(row));
                    }
                }
            }
            if (order != null) {
                rows.sort(order);
            }
        } finally {
            sLock.readLock().unlock();
        }
        return rows;
    }

    static boolean isValid(RealmModel object) {
        sLock.readLock().lock();
        try {
            return sRows.get(object) != Boolean.FALSE;
        } finally {
            sLock.readLock().unlock();
        }
    }

    /**
     * The version of what the calling thread reads.
     */
    static long version() {
        return readsMainTables() ? sMainVersion : sVersion;
    }

    static boolean readsMainTables() {
        return Looper.myLooper() == Looper.getMainLooper() && !sLock.isWriteLockedByCurrentThread();
    }

    static boolean isInTransaction() {
        return sLock.isWriteLockedByCurrentThread();
    }

    static void addCommitListener(Runnable listener) {
        sCommitListeners.add(listener);
    }

    static void removeCommitListener(Runnable listener) {
        sCommitListeners.remove(listener);
    }

    /**
     * The instance field of the model class with this Java name.
     */
    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in " + clazz.getSimpleName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Instance fields of the model class and its superclasses below RealmObject.
     */
    private static List<Field> fields(Class<?> clazz) {
        return sFields.computeIfAbsent(clazz, k -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> type = k; type != RealmObject.class && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    private static void checkInTransaction() {
        if (!sLock.isWriteLockedByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static void saveState() {
        sSavedTables = new HashMap<>();
        sSavedValues = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> entry : sTables.entrySet()) {
            sSavedTables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            for (RealmModel row : entry.getValue()) {
                List<Field> fields = fields(row.getClass());
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = get(fields.get(i), row);
                }
                sSavedValues.put(row, values);
            }
        }
        sSavedRows = new IdentityHashMap<>(sRows);
    }

    private static void restoreState() {
        sTables.clear();
        sTables.putAll(sSavedTables);
        // Rows made inside the cancelled transaction count as deleted.
        Map<RealmModel, Boolean> rows = new IdentityHashMap<>(sSavedRows);
        for (RealmModel row : sRows.keySet()) {
            rows.putIfAbsent(row, Boolean.FALSE);
        }
        sRows.clear();
        sRows.putAll(rows);
        for (Map.Entry<RealmModel, Object[]> entry : sSavedValues.entrySet()) {
            List<Field> fields = fields(entry.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) {
                set(fields.get(i), entry.getKey(), entry.getValue()[i]);
            }
        }
        sSavedTables = null;
        sSavedRows = null;
        sSavedValues = null;
    }
}
