/*
 * Sub-shop step that runs after the UOM config is fetched. It links that config to the store as
 * its UOM config, then either loads menus and recipes or reports the combined changed flag to the
 * success handler.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.os.Message;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;

import app.inventory.util.helpers.InventoryUtilsKt;

import io.realm.RealmQuery;

import io.realm.Realm;

class SubShopMenusCallback extends SIConfigLoader.ConfigurationUpdateCallback {

    final SubShopUomCallback subShopUomCallback;
    final boolean changed;

    public SubShopMenusCallback(SubShopUomCallback subShopUomCallback, final boolean changed){
        this.subShopUomCallback = subShopUomCallback;
        this.changed = changed;
    }

    @Override
    public void callback(Object... args) {
        Store reloadedStore = StoreManager.storeById(subShopUomCallback.subShopProductCallback.subShopLoadCallback.storeId);
        // Going by the caller, args[0] is the changed flag of the UOM fetch and args[1] is the UOM
        // entity from makeCurrentLocalConfigFromCloudWithKey.
        boolean recipesUpdated = (Boolean) args[0];
        ConfigurationEntity recipesConfig = (ConfigurationEntity) args[1];
        // A copy that Realm does not manage is swapped for the managed entity with the same id
        // before the link is written in a transaction.
        if(!recipesConfig.isManaged()) {
            Realm realm = RealmService.getmRealm();
            RealmQuery<ConfigurationEntity> query = InventoryUtilsKt.buildRealmQuery(realm, realm, ConfigurationEntity.class);
            Integer int1 = recipesConfig.getId();
            recipesConfig = (ConfigurationEntity) InventoryUtilsKt.findFirstByValue(query.getRealm(), query, "id", int1);
        }
        final Store finalReloadedStore1 = reloadedStore;
        final ConfigurationEntity finalRecipesConfig = recipesConfig;
        RealmService.getInstance().update(realm -> finalReloadedStore1.setUomConfig(finalRecipesConfig));
        // Recipes are requested only when the store captured at the head of the chain enables
        // them; otherwise the chain ends here with changed OR the UOM flag.
        if (subShopUomCallback.subShopProductCallback.subShopLoadCallback.store.isEnableRecipesAndMenus()) {
            subShopUomCallback.subShopProductCallback.subShopLoadCallback.loader.loadMenusAndRecipes(subShopUomCallback.subShopProductCallback.subShopLoadCallback.context, reloadedStore, new SubShopRecipesCallback(this, recipesUpdated));
        }
        else {
            Message msg = new Message();
            msg.obj = (changed || recipesUpdated);
            subShopUomCallback.subShopProductCallback.subShopLoadCallback.successCallback.handleMessage(msg);
        }
    }
}
