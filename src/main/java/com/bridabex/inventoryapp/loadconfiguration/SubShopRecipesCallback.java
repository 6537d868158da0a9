/*
 * Receives the menus-and-recipes result for a sub-shop store and hands a RecipesMenuConfig to the
 * store's MenuRecipesUpdater, whose completion goes to SubShopMenuItemsCallback.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.os.Message;

import com.bridabex.inventoryapp.recipesMenu.MenuRecipesUpdater;
import com.bridabex.inventoryapp.recipesMenu.data.RecipesMenuConfig;

class SubShopRecipesCallback extends SIConfigLoader.ConfigurationUpdateCallback {

    final SubShopMenusCallback subShopMenusCallback;
    final boolean menusUpdated;

    public SubShopRecipesCallback(SubShopMenusCallback subShopMenusCallback, final boolean menusUpdated){
        this.subShopMenusCallback = subShopMenusCallback;
        this.menusUpdated = menusUpdated;
    }

    @Override
    public void callback(Object... args) {
        // Single-element array into which the items step writes its changed flag.
        boolean[] recipesUpdated = { false };

        // Success arrives as (config, null); an empty RecipesMenuConfig for a not-modified
        // response also arrives here.
        if (args.length > 1 && args[0] != null && args[0] instanceof RecipesMenuConfig) {
            RecipesMenuConfig config = (RecipesMenuConfig) args[0];
            MenuRecipesUpdater.Companion.getInstance(subShopMenusCallback.subShopUomCallback.subShopProductCallback.subShopLoadCallback.storeId).createMenuItemConfigOrUpdate(config,
                    new SubShopMenuItemsCallback(this, recipesUpdated));
        }
        else{
            // Only a String error is copied into fatalErrorMessage and sent to the error handler.
            if (args[1] != null && args[1] instanceof String) {
                subShopMenusCallback.subShopUomCallback.subShopProductCallback.subShopLoadCallback.loader.fatalErrorMessage = (String) args[1];
                subShopMenusCallback.subShopUomCallback.subShopProductCallback.subShopLoadCallback.errorCallback.handleMessage(Message.obtain());
            }
        }
    }
}
