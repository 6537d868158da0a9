/*
 * Third step of the POS store chain. It takes the result of the dist-center pass, re-reads the
 * store by id and starts the POS configuration load. It hands on a PosStorePosCallback that
 * carries this object and the dist-center changed flag.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;

class PosStoreDistCenterCallback extends SIConfigLoader.ConfigurationUpdateCallback {

    final PosStoreLoadCallback posStoreLoadCallback;
    final boolean masterUpdated;

    public PosStoreDistCenterCallback(PosStoreLoadCallback posStoreLoadCallback,
                                      final boolean masterUpdated){
        this.posStoreLoadCallback = posStoreLoadCallback;
        this.masterUpdated = masterUpdated;
    }

    @Override
    public void callback(Object... args) {
        // args[0] is the OR of all dist-center changed flags, as passed by
        // makeCurrentLocalDistCenterConfigsForStore; args[1] is null there.
        boolean distCenterUpdated = (Boolean) args[0];
        Store reloadedStore = StoreManager.storeById(posStoreLoadCallback.storeId);
        posStoreLoadCallback.loader.loadPOSConfigurationForStore(posStoreLoadCallback.context, reloadedStore,
                new PosStorePosCallback(this, distCenterUpdated), posStoreLoadCallback.errorCallback);
    }
}
