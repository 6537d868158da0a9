/*
 * Deletes every InventoryItemWeight linked to the given inventory item, matching on the
 * inventoryItem.id field path, through RealmService.deleteAllLocal.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryItemWeight;

public class InventoryItemWeightManager {
    public static void removeWeightsWithInventoryItem(InventoryItem inventoryItem) {
        RealmService.getInstance().deleteAllLocal("inventoryItem.id", inventoryItem.getId(),
                InventoryItemWeight.class);
    }
}
