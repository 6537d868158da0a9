/*
 * Static helpers that delete inventory items through RealmService, find one by product measure in
 * a list, and select items with Realm queries on field paths.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

public class InventoryItemManager {
    public static void delete(InventoryItem inventoryItem) {
        RealmService.getInstance().delete(inventoryItem);
    }

    /**
     * Linear scan that returns the first item whose product measure id matches, or null. Each item
     * must have a product measure, or getId fails.
     */
    public static InventoryItem findFirstByProductMeasureId(List<InventoryItem> inventoryItems,
                                                            int productMeasureId) {
        for (InventoryItem inventoryItem : inventoryItems) {
            if (inventoryItem.getProductMeasure().getId() == productMeasureId) {
                return inventoryItem;
            }
        }
        return null;

    }

    /**
     * Narrows an existing RealmResults by location id and product id, using nested field paths.
     * The two equalTo conditions combine as AND.
     */
    public static List<InventoryItem> inventoryItemsByProductAndLocation(
            RealmResults<InventoryItem> allInventoryItems, int locationId, int productId){

        RealmQuery<InventoryItem> query = allInventoryItems.where();

        query.equalTo("locationItem.location.id", locationId);
        query.equalTo("locationItem.productId", productId);

        return query.findAll();
    }

    /**
     * All InventoryItem rows whose inventory.id matches the given id.
     */
    public static RealmResults<InventoryItem> inventoryItemsSQLite(int inventoryId) {
        return
                RealmService.getInstance().findAll("inventory.id", inventoryId, InventoryItem.class);
    }
}
