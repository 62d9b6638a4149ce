/*
 * Stand-in for Realm Java 3.x/4.x io.realm.RealmObject: the base of the app's models. It carries
 * no instance state, so reflection over a model sees only the model's own fields; whether a row
 * was deleted is kept by the in-memory store in Realm.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /**
     * False once this object's row was deleted from the store; true for stored and unmanaged
     * objects.
     */
    public final boolean isValid() {
        return Realm.isValid(this);
    }
}
