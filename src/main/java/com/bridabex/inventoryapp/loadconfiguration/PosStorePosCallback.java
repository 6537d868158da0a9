/*
 * Fourth step of the POS store chain. It links the POS config returned by
 * loadPOSConfigurationForStore to the store, then either loads menus and recipes or ends the chain
 * with the combined changed flag.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.os.Message;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;

import io.realm.Realm;

class PosStorePosCallback extends SIConfigLoader.ConfigurationUpdateCallback {

    final PosStoreDistCenterCallback posStoreDistCenterCallback;
    final boolean distCenterUpdated;

    public PosStorePosCallback(PosStoreDistCenterCallback posStoreDistCenterCallback, final boolean distCenterUpdated){
        this.posStoreDistCenterCallback = posStoreDistCenterCallback;
        this.distCenterUpdated = distCenterUpdated;
    }

    @Override
    public void callback(Object... args) {
        boolean r;
        // The POS changed flag: true after a save, false when the service returned no new token or
        // data.
        r = (Boolean) args[0];
        Store reloadedStore = StoreManager.storeById(posStoreDistCenterCallback.posStoreLoadCallback.storeId);
        final ConfigurationEntity posConfig = (ConfigurationEntity) args[1];
        RealmService.getInstance().update(new RealmService.OnTransaction() {
                        @Override
                        public void onTransactionBody(Realm realm) {
                            reloadedStore.setPosConfig(posConfig);
                        }
        });
        // The check uses the store captured at the head of the chain, not the re-read one; the POS
        // flag travels on inside PosStoreRecipesCallback.
        if (posStoreDistCenterCallback.posStoreLoadCallback.store.isEnableRecipesAndMenus()) {
            posStoreDistCenterCallback.posStoreLoadCallback.loader.loadMenusAndRecipes(posStoreDistCenterCallback.posStoreLoadCallback.context, reloadedStore, new PosStoreRecipesCallback(this, r));
        }
        else
        {
            Message msg = new Message();
            msg.obj = (posStoreDistCenterCallback.masterUpdated || distCenterUpdated || r);
            posStoreDistCenterCallback.posStoreLoadCallback.successCallback.handleMessage(msg);
        }
    }
}
