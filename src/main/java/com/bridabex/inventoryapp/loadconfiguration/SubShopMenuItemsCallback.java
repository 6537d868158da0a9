/*
 * Final step of the sub-shop chain, called by MenuRecipesUpdater once a menus-and-recipes config
 * has been applied. It reports either the error text, through fatalErrorMessage and the error
 * handler, or the combined changed flag to the success handler.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.os.Message;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

class SubShopMenuItemsCallback extends SIConfigLoader.ConfigurationUpdateCallback {

    private final SubShopRecipesCallback subShopRecipesCallback;
    private final boolean[] itemsUpdated;

    public SubShopMenuItemsCallback(SubShopRecipesCallback subShopRecipesCallback, final boolean[] itemsUpdated){
        this.subShopRecipesCallback = subShopRecipesCallback;
        this.itemsUpdated = itemsUpdated;
    }

    @Override
    public void callback(Object... args) {
        // A non-null args[1] is the error; the store's recipes update time is reset to 0 before
        // the chain fails.
        if (args.length > 1 && args[1] != null) {
            Store reloadedStore = StoreManager.storeById(subShopRecipesCallback.subShopMenusCallback.subShopUomCallback.subShopProductCallback.subShopLoadCallback.storeId);
            UserDefaultsHelper.getInstance().setRecipesLastUpdateTime(subShopRecipesCallback.subShopMenusCallback.subShopUomCallback.subShopProductCallback.subShopLoadCallback.context, reloadedStore.getNumber(), 0);
            subShopRecipesCallback.subShopMenusCallback.subShopUomCallback.subShopProductCallback.subShopLoadCallback.loader.fatalErrorMessage = (String) args[1];
            subShopRecipesCallback.subShopMenusCallback.subShopUomCallback.subShopProductCallback.subShopLoadCallback.errorCallback.handleMessage(Message.obtain());
        }
        else{
            itemsUpdated[0] = (Boolean) args[0];

            Message msg = new Message();
            // subShopMenusCallback.changed holds the dist-center and product flags and
            // menusUpdated holds the UOM flag; for example, new UOM data alone yields true.
            msg.obj = subShopRecipesCallback.subShopMenusCallback.changed || subShopRecipesCallback.menusUpdated || itemsUpdated[0];
            subShopRecipesCallback.subShopMenusCallback.subShopUomCallback.subShopProductCallback.subShopLoadCallback.successCallback.handleMessage(msg);
        }
    }
}
