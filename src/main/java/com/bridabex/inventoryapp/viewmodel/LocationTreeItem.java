/*
 * A location node that keeps its location, the location id, the owning root and two child lists,
 * one of category nodes and one of product nodes; children() picks one of them by the root's
 * viewCategoriesInLocations. updateCompleted marks the location complete when none of its children
 * is found incomplete. For a loose-only location, product children whose product has child
 * products are not counted.
 */
package com.bridabex.inventoryapp.viewmodel;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class LocationTreeItem extends TreeItem {
    @Expose
    public Location location;
    /**
     * Used to reload the location from Realm rather than relying on the held object.
     */
    public int locationId;
    public InventoryTreeItem inventoryTreeItem;
    public List<CategoryTreeItem> categoryTreeItems;
    public List<ProductTreeItem> productTreeItems;
    /**
     * Copied from the location at construction.
     */
    public boolean categoriesInLocation;

    public static LocationTreeItem treeItemWithLocation(Location location, InventoryTreeItem inventoryTree) {
        return new LocationTreeItem(location, inventoryTree);
    }

    public LocationTreeItem(Location location, InventoryTreeItem inventoryTreeItem) {
        this.location = location;
        this.locationId = location.getId();
        this.categoriesInLocation = location.getViewCategories();
        this.inventoryTreeItem = inventoryTreeItem;
        this.productTreeItems = new ArrayList<ProductTreeItem>();
        this.categoryTreeItems = new ArrayList<CategoryTreeItem>();
    }

    @Override
    public List<TreeItem> children() {
        // Each call reloads the location by id and replaces the field, so children() also
        // refreshes location.
        this.location = RealmService.getInstance().find("id", locationId, Location.class);
        List<TreeItem> treeItems = (this.inventoryTreeItem.viewCategoriesInLocations) ? new ArrayList<TreeItem>(this.categoryTreeItems) : new ArrayList<TreeItem>(this.productTreeItems);
        return treeItems;
    }

    @Override
    public boolean updateCompleted(Context context) {
        List<TreeItem> locationChildren = children();
        boolean isCompleted = false;
        if (locationChildren != null) {
           // A loose-only location is checked against a freshly loaded Location.
           if (LocationManager.isLooseOnlyLocation(RealmService.getInstance().find("id", locationId, Location.class))) {
                TreeItem search = CollectionUtilsKt.findFirst(locationChildren, new Function1<TreeItem, Boolean>() {
                    @Override
                    public Boolean invoke(TreeItem treeItem) {
                        if (treeItem instanceof ProductTreeItem) {
                            ProductTreeItem productTreeItem = (ProductTreeItem) treeItem;
                            LocationItem locationItem = RealmService.getInstance().find("id", productTreeItem.locationItemId, LocationItem.class);
                            // A product with child products counts as done here; other products
                            // must report complete.
                            if (locationItem.getProduct().getChildren().isEmpty()) {
                                // findFirst stops at the first incomplete child, so the children
                                // after it keep their earlier completed flag.
                                return !treeItem.updateCompleted(context);
                            } else {
                                return false;
                            }
                        } else {
                            return !treeItem.updateCompleted(context);
                        }
                    };
                });
                // No incomplete child found means complete.
                isCompleted = (search == null) ? true : false;
            } else {
                TreeItem search = CollectionUtilsKt.findFirst(locationChildren, new Function1<TreeItem, Boolean>() {
                    @Override
                    public Boolean invoke(TreeItem treeItem) {
                        return !treeItem.updateCompleted(context);
                    };
                });
                isCompleted = (search == null) ? true : false;
            }
        }
        // Stores the result, like the base class, so the flag can be read without recomputing it.
        completed = isCompleted;
        return isCompleted;
    }
}
