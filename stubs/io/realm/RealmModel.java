/*
 * Stand-in for Realm Java 3.x/4.x io.realm.RealmModel: the marker type of every class the
 * in-memory store keeps.
 */
package io.realm;

public interface RealmModel {
}
