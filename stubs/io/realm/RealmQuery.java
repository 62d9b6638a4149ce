/*
 * Stand-in for Realm Java 3.x/4.x io.realm.RealmQuery: conditions on the models' Java fields,
 * ANDed, evaluated against the in-memory store in Realm.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private final Class<E> mClass;
    private Predicate<Object> mCondition = row -> true;

    RealmQuery(Class<E> clazz) {
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, fieldValue -> Objects.equals(fieldValue, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, fieldValue -> Objects.equals(fieldValue, value));
    }

    /**
     * Compares numerically, so an int matches a long field of the same value.
     */
    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, fieldValue -> value == null ? fieldValue == null
                : fieldValue instanceof Number && ((Number) fieldValue).longValue() == value);
    }

    /**
     * A field that is not numeric fails here only when the query runs over a non-null value, with
     * ClassCastException from the cast, unlike Realm, which throws IllegalArgumentException while
     * the condition is built.
     */
    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return where(fieldName, fieldValue -> fieldValue != null && ((Number) fieldValue).longValue() > value);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return where(fieldName, fieldValue -> fieldValue != null && ((Number) fieldValue).longValue() < value);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mClass, mCondition, null);
    }

    /**
     * Null when nothing matches.
     */
    public E findFirst() {
        List<E> rows = Realm.select(mClass, mCondition, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    /**
     * Nulls sort first in ascending order; strings by String.compareTo; ties keep insertion order.
     */
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Field field = Realm.field(mClass, fieldName);
        Comparator<Object> order = (a, b) -> compare(Realm.get(field, a), Realm.get(field, b));
        return new RealmResults<>(mClass, mCondition, sortOrder == Sort.DESCENDING ? order.reversed() : order);
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        Field field = Realm.field(mClass, fieldName);
        mCondition = mCondition.and(row -> test.test(Realm.get(field, row)));
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable) a).compareTo(b);
    }
}
