/*
 * Stand-in for Realm Java 3.x/4.x io.realm.RealmCollection: a collection of stored objects.
 */
package io.realm;

import java.util.Collection;

public interface RealmCollection<E> extends Collection<E> {
}
