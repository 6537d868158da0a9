/*
 * Receives the menus-and-recipes result for a POS store. When the result is a RecipesMenuConfig,
 * it passes it to the store's MenuRecipesUpdater together with a PosStoreMenuItemsCallback.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.os.Message;

import com.bridabex.inventoryapp.recipesMenu.MenuRecipesUpdater;
import com.bridabex.inventoryapp.recipesMenu.data.RecipesMenuConfig;

class PosStoreRecipesCallback extends SIConfigLoader.ConfigurationUpdateCallback {

    final PosStorePosCallback posStorePosCallback;
    final boolean posUpdated;

    public PosStoreRecipesCallback(PosStorePosCallback posStorePosCallback, final boolean posUpdated){
        this.posStorePosCallback = posStorePosCallback;
        this.posUpdated = posUpdated;
    }

    @Override
    public void callback(Object... args) {
        // One-element array so that the items step can record its flag in a value this frame also
        // holds.
        boolean[] recipesUpdated = { false };

        if (args.length > 1 && args[0] != null && args[0] instanceof RecipesMenuConfig) {
            RecipesMenuConfig config = (RecipesMenuConfig) args[0];
            MenuRecipesUpdater.Companion.getInstance(posStorePosCallback.posStoreDistCenterCallback.posStoreLoadCallback.storeId).createMenuItemConfigOrUpdate(config,
                    new PosStoreMenuItemsCallback(this, recipesUpdated));
        }
        else {
            // Failure arrives as (null, message); only a String message is copied to
            // fatalErrorMessage before the error handler runs.
            if (args[1] != null && args[1] instanceof String){
                posStorePosCallback.posStoreDistCenterCallback.posStoreLoadCallback.loader.fatalErrorMessage = (String) args[1];
                posStorePosCallback.posStoreDistCenterCallback.posStoreLoadCallback.errorCallback.handleMessage(Message.obtain());
            }
        }
    }
}
