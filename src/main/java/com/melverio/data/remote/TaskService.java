/*
 * Manages task records in the Firebase Realtime Database under tasks/<uid>: creating or
 * overwriting, toggling the completion flag, deleting, and several filtered reads, each returned
 * as an RxJava Observable. Query methods take the user as a parameter and read the node once
 * through RxFirebaseDatabase, mapping its children to a list of Task. Write methods instead fetch
 * the current user from FirebaseAuth.getInstance() and issue the database call only when
 * subscribed. Any method called with no user returns an Observable that fails with a message-less
 * Exception.
 */
package com.melverio.data.remote;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.model.Task;
import com.melverio.model.requestObject.SaveTaskRequest;
import com.melverio.utils.firebase.DataSnapshotMapper;
import com.melverio.utils.firebase.RxFirebaseDatabase;
import com.melverio.utils.firebase.RxFirebaseHandler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskService {

    /**
     * Top-level node name shared by every path built in this class.
     */
    private static final String TABLE_NAME = "tasks";

    private FirebaseAuth mFirebaseAuth;
    private FirebaseDatabase mFirebaseDatabase;

    public TaskService(FirebaseAuth firebaseAuth, FirebaseDatabase firebaseDatabase) {
        mFirebaseAuth = firebaseAuth;
        mFirebaseDatabase = firebaseDatabase;
    }

    public Observable<Void> addTask(String id, SaveTaskRequest request) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user != null) {
            DatabaseReference databaseReference = mFirebaseDatabase.getReference().child(TABLE_NAME).child(user.getUid());
            // With a non-null id, setValue replaces the whole task node at that key, so any field
            // missing from the request is removed.
            if(id != null) {
                return Observable.create(e ->
                        RxFirebaseHandler.assignOnTask(e, databaseReference.child(id).setValue(request)));
            } else {
                // new task: store under a generated key
                DatabaseReference push = databaseReference.push();
                return Observable.create(e ->
                        RxFirebaseHandler.assignOnTask(e, push.setValue(request)));
            }
        } else {
            return Observable.error(new Exception());
        }

    }

    public Observable<List<Task>> getDashboardUpcomingTasks(FirebaseUser user) {
        if(user != null ) {
            // Filters on completed equal to false, so tasks whose flag is true or missing are left
            // out; no date order or limit is applied.
            return RxFirebaseDatabase.observeSingleValueEvent(
                    mFirebaseDatabase.getReference().child(TABLE_NAME)
                            .child(user.getUid())
                            .orderByChild("completed")
                            .equalTo(false),
                    DataSnapshotMapper.listOf(Task.class));
        } else {
            return Observable.error(new Exception());
        }

    }

    public Observable<Void> completeTask(String id) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user != null) {
            DatabaseReference databaseReference = mFirebaseDatabase.getReference().child(TABLE_NAME).child(user.getUid()).child(id);
            // updateChildren changes only the completed field and keeps the rest of the task. If
            // the id does not exist, Firebase creates a node holding just that field.
            Map<String, Object> map = new HashMap<>();
            map.put("completed", true);
            return Observable.create(e -> RxFirebaseHandler.assignOnTask(e, databaseReference.updateChildren(map)));
        } else {
            return Observable.error(new Exception());
        }

    }

    public Observable<Void> resetTask(String id) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user != null) {
            DatabaseReference databaseReference = mFirebaseDatabase.getReference().child(TABLE_NAME).child(user.getUid()).child(id);
            Map<String, Object> map = new HashMap<>();
            // Mirror of completeTask: sets completed back to false with the same partial update.
            map.put("completed", false);
            return Observable.create(e -> RxFirebaseHandler.assignOnTask(e, databaseReference.updateChildren(map)));
        } else {
            return Observable.error(new Exception());
        }
    }

    public Observable<List<Task>> getTasks(FirebaseUser user,long startMillis, long endMillis) {
        if(user != null) {
            // startAt and endAt are inclusive bounds on due_date. With startMillis 1000 and
            // endMillis 2000, tasks due at 1000, 1500 and 2000 are returned, but one due at 2001
            // is not.
            return RxFirebaseDatabase.observeSingleValueEvent(
                    mFirebaseDatabase.getReference().child(TABLE_NAME)
                            .child(user.getUid())
                            .orderByChild("due_date").startAt(startMillis)
                            .endAt(endMillis),
                    DataSnapshotMapper.listOf(Task.class)
            );
        } else {
            return Observable.error(new Exception());
        }

    }

    public Observable<List<Task>> getTasks(FirebaseUser user, boolean completed) {
        if(user != null) {
            // Same single read as the dashboard query, but the caller chooses the completed value
            // to match.
            return RxFirebaseDatabase.observeSingleValueEvent(mFirebaseDatabase.getReference().child(TABLE_NAME)
                            .child(user.getUid())
                            .orderByChild("completed")
                            .equalTo(completed), DataSnapshotMapper.listOf(Task.class));
        } else {
            return Observable.error(new Exception());
        }

    }

    public Observable<Void> delete(String id) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user != null) {
            // Removes the whole task node at id, including its completed flag and due_date.
            DatabaseReference databaseReference = mFirebaseDatabase.getReference().child(TABLE_NAME).child(user.getUid()).child(id);
            return Observable.create(e ->
                    RxFirebaseHandler.assignOnTask(
                            e,
                            databaseReference.removeValue()));
        } else {
            return Observable.error(new Exception());
        }

    }

    public Observable<List<Task>> getTasksCount(FirebaseUser user) {
        if(user != null) {
            // Emits every task under the user, ordered by key, rather than a number, so any count
            // comes from the list's size.
            return RxFirebaseDatabase.observeSingleValueEvent(mFirebaseDatabase.getReference().child(TABLE_NAME)
                    .child(user.getUid())
                    .orderByKey(), DataSnapshotMapper.listOf(Task.class));
        } else {
            return Observable.error(new Exception());
        }

    }
}
