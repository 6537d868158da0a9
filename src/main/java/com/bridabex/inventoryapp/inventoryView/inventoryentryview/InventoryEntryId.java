/*
 * Identifies one quantity cell by inventory, location item and product measure;
 * InventoryEntryHelper uses these three to find, check and store the matching inventory item.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryentryview;

import com.bridabex.inventoryapp.itemCalculation.ProductMeasureItem;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;

public class InventoryEntryId {
    public Inventory inventory;
    public ProductMeasure productMeasure;
    public LocationItem locationItem;

    public InventoryEntryId(Inventory inventory, LocationItem locationItem, ProductMeasure productMeasure){
        this.inventory = inventory;
        this.productMeasure = productMeasure;
        this.locationItem = locationItem;
    };

    /**
     * Takes the product measure and location item from the item's info, so getInfo() must not
     * return null.
     */
    public InventoryEntryId(Inventory inventory1, ProductMeasureItem productMeasureItem) {
        this.inventory = inventory1;
        this.productMeasure = productMeasureItem.getInfo().getProductMeasure();
        this.locationItem = productMeasureItem.getInfo().getLocationItem();
    }
}
