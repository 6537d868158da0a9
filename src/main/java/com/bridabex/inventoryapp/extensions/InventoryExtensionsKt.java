/*
 * Looks up the item of an inventory that sits at a given location and uses a given product
 * measure.
 */
package com.bridabex.inventoryapp.extensions;

import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;

import kotlin.jvm.internal.Intrinsics;

public final class InventoryExtensionsKt {
    /**
     * Scans the location's items in iteration order and returns the first whose product measure
     * equals the given one, or null when none match.
     */
    public static final InventoryItem findItem(Inventory $this$findItem, LocationItem locationItem, ProductMeasure productMeasure) {
        Intrinsics.checkNotNullParameter($this$findItem, "$this$findItem");
        Intrinsics.checkNotNullParameter(locationItem, "locationItem");
        Intrinsics.checkNotNullParameter(productMeasure, "productMeasure");
        Iterable<InventoryItem> invItems = InventoryManager.inventoryItems($this$findItem, locationItem);
        Intrinsics.checkNotNullExpressionValue(invItems, "invItems");
        for (Object next : invItems) {
            InventoryItem inventoryItem = (InventoryItem) next;
            // areEqual is null-safe and uses equals, so an item with no product measure simply
            // does not match.
            if (Intrinsics.areEqual(inventoryItem.getProductMeasure(), productMeasure)) {
                return (InventoryItem) next;
            }
        }
        return null;
    }
}
