/*
 * Converts Firebase Realtime Database snapshots into typed values as RxJava functions, so they can
 * be passed to operators such as map. Static factories choose a private subclass: a single value,
 * a list or an insertion-ordered map of a snapshot's children, or a generic type described by a
 * GenericTypeIndicator. The class-based variants share one helper. It reads each value, copies the
 * snapshot key onto Course and Task objects, and fails with RxFirebaseDataCastException when the
 * value reads as null.
 */
package com.melverio.utils.firebase;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.GenericTypeIndicator;
import com.melverio.model.Course;
import com.melverio.model.Task;
import com.melverio.utils.firebase.exception.RxFirebaseDataCastException;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Creates a data mapper that will convert the DataSnapshot to expected value
 */
public abstract class DataSnapshotMapper<T, U> implements Function<T, U> {

    /**
     * Private, so only the nested mappers can extend the class, and callers must go through the
     * factory methods.
     */
    private DataSnapshotMapper() {

    }

    /**
     * creates a data mapper that is used to decode data snapshot response to data
     * @param clazz the expected class
     * @param <U> The class to which we need to extract data
     * @return the mapper
     */
    public static <U> DataSnapshotMapper<DataSnapshot, U> of(Class<U> clazz) {
        return new TypedDataSnapshotMapper<>(clazz);
    }

    /**
     * Each direct child becomes one list element, in the order the snapshot returns its children;
     * the keys are dropped.
     */
    public static <U> DataSnapshotMapper<DataSnapshot, List<U>> listOf(Class<U> clazz) {
        return new TypedListDataSnapshotMapper<>(clazz);
    }

    /**
     * Child keys become map keys, and LinkedHashMap keeps them in the order the snapshot returned
     * the children.
     */
    public static <U> DataSnapshotMapper<DataSnapshot, LinkedHashMap<String, U>> mapOf(Class<U> clazz) {
        return new TypedMapDataSnapshotMapper<>(clazz);
    }

    /**
     * For parameterised targets such as List<String>, which a Class object cannot express because
     * of type erasure.
     */
    public static <U> DataSnapshotMapper<DataSnapshot, U> of(GenericTypeIndicator<U> genericTypeIndicator) {
        return new GenericTypedDataSnapshotMapper<>(genericTypeIndicator);
    }

    private static class TypedDataSnapshotMapper<U> extends DataSnapshotMapper<DataSnapshot, U> {
        private final Class<U> clazz;

        public TypedDataSnapshotMapper(Class<U> clazz) {
            super();
            this.clazz = clazz;
        }

        @Override
        public U apply(DataSnapshot dataSnapshot) throws Exception {
            // A missing node maps to null instead of throwing. A node that exists but reads as
            // null for clazz throws from the helper.
            return dataSnapshot.exists() ? getDataSnapshotTypedValue(dataSnapshot, clazz) : null;
        }
    }

    private static class TypedListDataSnapshotMapper<U> extends DataSnapshotMapper<DataSnapshot, List<U>> {
        private final Class<U> clazz;

        public TypedListDataSnapshotMapper(Class<U> clazz) {
            super();
            this.clazz = clazz;
        }

        @Override
        public List<U> apply(DataSnapshot dataSnapshot) throws Exception {
            List<U> typedValues = new ArrayList<>();
            // There is no exists check here, because a missing node has no children and so yields
            // an empty list.
            for (DataSnapshot itemDataSnapshot : dataSnapshot.getChildren()) {
                typedValues.add(getDataSnapshotTypedValue(itemDataSnapshot, clazz));
            }
            return typedValues;
        }
    }

    private static class TypedMapDataSnapshotMapper<U> extends DataSnapshotMapper<DataSnapshot, LinkedHashMap<String, U>> {
        private final Class<U> clazz;

        public TypedMapDataSnapshotMapper(Class<U> clazz) {
            super();
            this.clazz = clazz;
        }

        @Override
        public LinkedHashMap<String, U> apply(DataSnapshot dataSnapshot) throws Exception {
            LinkedHashMap<String, U> typedValues = new LinkedHashMap<>();
            for (DataSnapshot itemDataSnapshot : dataSnapshot.getChildren()) {
                typedValues.put(itemDataSnapshot.getKey(), getDataSnapshotTypedValue(itemDataSnapshot, clazz));
            }
            return typedValues;
        }
    }

    private static class GenericTypedDataSnapshotMapper<U> extends DataSnapshotMapper<DataSnapshot, U> {
        private final GenericTypeIndicator<U> genericTypeIndicator;

        public GenericTypedDataSnapshotMapper(GenericTypeIndicator<U> genericTypeIndicator) {
            super();
            this.genericTypeIndicator = genericTypeIndicator;
        }

        @Override
        public U apply(DataSnapshot dataSnapshot) throws Exception {
            // As in the class-based single-value mapper, a missing node gives null. Only an
            // existing node whose value converts to null is an error.
            if(dataSnapshot.exists()) {
                U value = dataSnapshot.getValue(genericTypeIndicator);
                if (value != null) {
                    return value;
                } else {
                    throw Exceptions.propagate(new RxFirebaseDataCastException("unable to cast firebase data response to generic type"));
                }
            }

            return null;
        }
    }

    private static <U> U getDataSnapshotTypedValue(DataSnapshot dataSnapshot, Class<U> expectedClazz) {
        U typedValue = dataSnapshot.getValue(expectedClazz);
        // The key is not part of the stored value, so the node's key is copied onto Course and
        // Task objects after deserialisation.
        if (typedValue instanceof Course) {
            Course course = (Course)typedValue;
            course.setKey(dataSnapshot.getKey());
        }
        if (typedValue instanceof Task) {
            Task task = (Task)typedValue;
            task.setKey(dataSnapshot.getKey());
        }
        if (typedValue != null) {
            return typedValue;
        } else {
            // Exceptions.propagate hands back the exception as an unchecked one, wrapping it if it
            // is checked, so it can be thrown from the mapper.
            throw Exceptions.propagate(new RxFirebaseDataCastException("unable to cast firebase data response to " + expectedClazz.getSimpleName()));
        }
    }
}
