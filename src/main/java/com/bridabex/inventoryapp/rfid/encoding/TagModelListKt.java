/*
 * Returns a Store that is detached from the shared Realm.
 */
package com.bridabex.inventoryapp.rfid.encoding;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;

import org.jetbrains.annotations.NotNull;

public final class TagModelListKt {

    @NotNull
    public static final Store getDetached(Store store) {
        // A managed store is copied out with maxDepth 0, so only the Store's own fields are copied
        // and its links come back null. An unmanaged store is returned as it is.
        Store detached = store.isManaged()
                ? RealmService.getmRealm().copyFromRealm(store, 0) : store;
        return detached;
    }
}
