// Stand-in for Realm: native object builder of generated proxies, which this stand-in does not use.
package io.realm.internal.objectstore;

import io.realm.RealmList;

public class OsObjectBuilder {
    public void addObjectList(long columnKey, RealmList<?> list) {
        throw new UnsupportedOperationException("This Realm stand-in builds no native objects");
    }
}
