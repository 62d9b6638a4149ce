/*
 * Stand-in for Realm Java 3.x/4.x io.realm.OrderedRealmCollection: an ordered collection of
 * stored objects, the data type of RealmRecyclerViewAdapter.
 */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E>, RealmCollection<E> {
}
