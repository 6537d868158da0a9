/*
 * A leaf node for one store location item that caches the ids and references of its product,
 * category and location, taking the category and location from its parent nodes. Completion asks
 * InventoryManager whether the current inventory has any items for this product at this location.
 */
package com.bridabex.inventoryapp.viewmodel;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;

public class ProductTreeItem extends TreeItem {
    @Expose
    public LocationItem locationItem;
    /**
     * Copied from the location item at creation; the item sort uses LocationManager instead.
     */
    public double position;
    public int locationItemId;
    public int productId;
    public int categoryId;
    public Category category;
    public int locationId;
    public Location location;
    public CategoryTreeItem categoryTreeItem;
    public LocationTreeItem locationTreeItem;

    public LocationItem getLocationItem() {
        return locationItem;
    }

    public void setLocationItem(LocationItem locationItem) {
        this.locationItem = locationItem;
    }

    /**
     * Category and location come from the parent category node, not from the product, so under a
     * location's virtual category the node records that virtual category.
     */
    public static ProductTreeItem treeItemWithLocationItem(LocationItem locationItem, CategoryTreeItem categoryTreeItem) {
        ProductTreeItem productTree = new ProductTreeItem();
        productTree.locationItem = locationItem;
        productTree.locationItemId = locationItem.getId();

        productTree.productId = locationItem.getProduct().getId();

        productTree.categoryTreeItem = categoryTreeItem;

        productTree.locationTreeItem = categoryTreeItem.locationTreeItem;


        productTree.categoryId = categoryTreeItem.category.getId();
        productTree.category = categoryTreeItem.category;

        productTree.locationId = categoryTreeItem.locationTreeItem.location.getId();
        productTree.location = categoryTreeItem.locationTreeItem.location;

        productTree.position = locationItem.getPosition();

        return productTree;
    }

    /**
     * Completed when the current inventory has at least one item for this product at this
     * location. Like the base class, this stores the result in completed.
     */
    @Override
    public boolean updateCompleted(Context context) {
        // Looks up the inventory through the cached tree's inventoryKey; currentInventoryTree may
        // rebuild the tree if it is missing or empty.
        Inventory inventory = InventoryManager.getInventory(InventoryTreeItem.currentInventoryTree().inventoryKey);
        // Reloads the location item by id rather than using the held reference.
        LocationItem locationItem = RealmService.getInstance().find("id", locationItemId, LocationItem.class);
        boolean isCompleted = !InventoryManager.allInventoryItems(inventory, locationItem.getProduct(), locationItem.getLocation()).isEmpty();
        completed = isCompleted;
        return isCompleted;
    }
}
