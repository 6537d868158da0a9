/*
 * Deletes an inventory product item through RealmService, and finds one by inventory id and
 * product id with a Realm query on the realm from RealmService.getmRealm.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem;

import io.realm.Realm;
import io.realm.RealmQuery;

public class InventoryProductItemManager {
    public static void deleteInventoryProductItem(InventoryProductItem inventoryProductItem) {
        RealmService.getInstance().delete(inventoryProductItem);
    }

    /**
     * Both equalTo conditions must hold. findFirst returns null when no row matches, and returns
     * the first match when several do.
     */
    public static InventoryProductItem inventoryProductItemWithProductSQLite(
            int inventoryId, int productId) {
        Realm realm = RealmService.getmRealm();

        RealmQuery<InventoryProductItem> inventoryProductQuery = realm.where(InventoryProductItem.class);

        inventoryProductQuery.equalTo("inventory.id", inventoryId);

        return inventoryProductQuery.equalTo("product.id", productId).findFirst();
    }
}
