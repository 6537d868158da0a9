// Stand-in for Realm: the ordered collections of Realm, RealmResults and RealmList.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    E first();

    E first(E defaultValue);

    E last();

    E last(E defaultValue);

    RealmResults<E> sort(String fieldName);

    RealmResults<E> sort(String fieldName, Sort sortOrder);

    RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders);

    RealmQuery<E> where();

    boolean deleteAllFromRealm();

    boolean isManaged();

    boolean isValid();
}
