/*
 * Reads, writes and deletes course records stored in the Firebase Realtime Database under
 * subjects/<uid>, exposing each operation as an RxJava Observable. Reads take the user as an
 * argument, while writes and deletes look up the current user themselves through
 * FirebaseAuth.getInstance(). With no user, every method returns an Observable that fails with a
 * message-less Exception.
 */
package com.melverio.data.remote;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.model.Course;
import com.melverio.model.requestObject.SaveCourseRequest;
import com.melverio.utils.firebase.DataSnapshotMapper;
import com.melverio.utils.firebase.RxFirebaseDatabase;
import com.melverio.utils.firebase.RxFirebaseHandler;

import io.reactivex.Observable;

import java.util.List;

public class CourseService {

    private final FirebaseAuth mFirebaseAuth;
    private final FirebaseDatabase mFirebaseDatabase;

    public CourseService(FirebaseAuth firebaseAuth, FirebaseDatabase firebaseDatabase) {
        mFirebaseAuth = firebaseAuth;
        mFirebaseDatabase = firebaseDatabase;
    }

    public Observable<List<Course>> getCourses(FirebaseUser user) {
        if(user != null) {
            // A single value event reads the node once, and DataSnapshotMapper.listOf turns its
            // children into a list of Course.
            return RxFirebaseDatabase.observeSingleValueEvent(mFirebaseDatabase.getReference()
                            .child("subjects")
                            .child(user.getUid()),
                    DataSnapshotMapper.listOf(Course.class));
        } else {
            return Observable.error(new Exception());
        }
    }

    public Observable<Void> saveCourse(String id, SaveCourseRequest request) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user != null) {
            DatabaseReference databaseReference = mFirebaseDatabase.getReference().child("subjects").child(user.getUid());
            // A non-null id overwrites that course node entirely, because setValue replaces all of
            // its fields with the request.
            if(id != null) {
                return Observable.create(e ->
                        RxFirebaseHandler.assignOnTask(e, databaseReference.child(id).setValue(request)));
            } else {
                // new course: store under a generated key
                DatabaseReference push = databaseReference.push();
                return Observable.create(e ->
                        RxFirebaseHandler.assignOnTask(e, push.setValue(request)));
            }
        } else {
            return Observable.error(new Exception());
        }

    }

    public Observable<Void> delete(String id) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user != null) {
            // The id is used directly as a child key, and removeValue deletes that course together
            // with all of its fields.
            DatabaseReference databaseReference = mFirebaseDatabase.getReference().child("subjects").child(user.getUid()).child(id);
            return Observable.create(e ->
                    RxFirebaseHandler.assignOnTask(e, databaseReference.removeValue()));
        } else {
            return Observable.error(new Exception());
        }

    }
}
