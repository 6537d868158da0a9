/*
 * Last step of the POS store chain, called once MenuRecipesUpdater has applied a menus-and-recipes
 * config. It either reports the error text through the loader's fatalErrorMessage and the error
 * handler, or sends the combined changed flag to the success handler.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.os.Message;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

class PosStoreMenuItemsCallback extends SIConfigLoader.ConfigurationUpdateCallback {

    private final PosStoreRecipesCallback posStoreRecipesCallback;
    private final boolean[] itemsUpdated;

    public PosStoreMenuItemsCallback(PosStoreRecipesCallback posStoreRecipesCallback, final boolean[] itemsUpdated){
        this.posStoreRecipesCallback = posStoreRecipesCallback;
        this.itemsUpdated = itemsUpdated;
    }

    @Override
    public void callback(Object... args) {
        // A non-null args[1] is an error message; the store's recipes update time is reset to 0,
        // the same value loadMenusAndRecipes stores for a non-numeric ETag.
        if (args.length > 1 && args[1] != null) {
            Store reloadedStore = StoreManager.storeById(posStoreRecipesCallback.posStorePosCallback.posStoreDistCenterCallback.posStoreLoadCallback.storeId);
            UserDefaultsHelper.getInstance().setRecipesLastUpdateTime( posStoreRecipesCallback.posStorePosCallback.posStoreDistCenterCallback.posStoreLoadCallback.context,  reloadedStore.getNumber(), 0);
            posStoreRecipesCallback.posStorePosCallback.posStoreDistCenterCallback.posStoreLoadCallback.loader.fatalErrorMessage = (String) args[1];
            posStoreRecipesCallback.posStorePosCallback.posStoreDistCenterCallback.posStoreLoadCallback.errorCallback.handleMessage(Message.obtain());
        }
        else{
            itemsUpdated[0] = (Boolean) args[0];

            Message msg = new Message();
            // The success flag is an OR over every step; for example, master unchanged, dist
            // centers changed, POS and items unchanged gives true.
            msg.obj = posStoreRecipesCallback.posStorePosCallback.posStoreDistCenterCallback.masterUpdated ||
                    posStoreRecipesCallback.posStorePosCallback.distCenterUpdated ||
                    posStoreRecipesCallback.posUpdated || itemsUpdated[0];
            posStoreRecipesCallback.posStorePosCallback.posStoreDistCenterCallback.posStoreLoadCallback.successCallback.handleMessage(msg);
        }
    }
}
