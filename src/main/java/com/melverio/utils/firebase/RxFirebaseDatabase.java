package com.melverio.utils.firebase;

import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.melverio.utils.firebase.exception.RxFirebaseDataException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Utility class to transform firebase database task into rx java observables
 */
public class RxFirebaseDatabase {


    @NonNull
    public static Observable<DataSnapshot> observeSingleValueEvent(final Query query) {
        // Emits the first snapshot and then completes. Later changes are never emitted after that.
        return Observable.<DataSnapshot>create(emitter -> {
                    final ValueEventListener valueEventListener = new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // The guard stops signals from being sent after the subscriber has
                            // disposed.
                            if(!emitter.isDisposed()) {
                                emitter.onNext(dataSnapshot);
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            if(!emitter.isDisposed()) {
                                // A cancelled read is reported as an RxFirebaseDataException
                                // carrying the DatabaseError.
                                emitter.onError(new RxFirebaseDataException(databaseError));
                            }
                        }
                    };

                    query.addListenerForSingleValueEvent(valueEventListener);
                }
        ).subscribeOn(Schedulers.io());
    }


    /**
     * Transform the DataSnapshot to expected class
     * @param query the firebase database query
     * @param clazz the expected class
     * @param <T> the type
     * @return emits the mapped response.
     */
    @NonNull
    public static <T> Observable<T> observeSingleValueEvent(@NonNull final Query query, @NonNull final Class<T> clazz) {
        // Uses the class-based mapper. A missing node maps to null, and a value that cannot be
        // cast fails.
        return observeSingleValueEvent(query, DataSnapshotMapper.of(clazz));
    }

    /**
     * Performs mapping of a firebase database query
     *
     * @param query  The specified firebase database query
     * @param mapper Used to map response data to the user defined data type
     * @param <T>    The user defined data type
     * @return mapped Observable result.
     */
    @NonNull
    public static <T> Observable<T> observeSingleValueEvent(@NonNull final Query query, @NonNull final Function<? super DataSnapshot, ? extends T> mapper) {
        // An exception thrown by the mapper arrives as onError on the returned Observable.
        return observeSingleValueEvent(query).map(mapper);
    }
}
