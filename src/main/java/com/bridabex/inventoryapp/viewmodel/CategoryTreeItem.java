/*
 * A tree node for one category within one location, whose children are ProductTreeItem nodes.
 * updateCompleted marks the category complete only when none of its children is found incomplete.
 * For locations that LocationManager reports as loose-only, products whose stored product has
 * child products do not count against completion. treeItemWithCategory builds a node from a
 * category and a parent LocationTreeItem.
 */
package com.bridabex.inventoryapp.viewmodel;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class CategoryTreeItem extends TreeItem
{
    public int categoryId;
    @Expose
    public Category category;
    public List<ProductTreeItem> productTreeItems;
    public LocationTreeItem locationTreeItem;
    public int locationId;
    public Location location;


    @Override
    public List<TreeItem> children() {
        // Returns a new list each time, copied from productTreeItems, so changes to the result do
        // not touch the node's own list.
        return new ArrayList<>(productTreeItems);
    }

    @Override
    public boolean updateCompleted(Context context) {
        List<TreeItem> childTreeItems = children();

        if (childTreeItems != null) {
            // The loose-only rule depends on the Location stored in Realm under locationId, not on
            // the location field.
            Location selectedLocation = RealmService.getInstance().find("id", this.locationId, Location.class);
            if (LocationManager.isLooseOnlyLocation(selectedLocation)) {

                // The predicate returns true for a child that counts as incomplete. A null result
                // means no such child was found, which makes the category complete.
                TreeItem notCountTreeItem = CollectionUtilsKt.findFirst(childTreeItems, treeItem -> {
                    if (treeItem instanceof ProductTreeItem) {
                        ProductTreeItem productTreeItem = (ProductTreeItem) treeItem;
                        // Child products are read from the LocationItem stored under the node's
                        // locationItemId, not from the tree.
                        LocationItem locationItem = RealmService.getInstance().find("id", productTreeItem.locationItemId, LocationItem.class);
                        boolean completed;
                        // Only products with no child products are asked whether they are
                        // complete. For a product that has child products the predicate returns
                        // false, so it never blocks completion and its updateCompleted is not
                        // called.
                        if (locationItem.getProduct().getChildren().isEmpty()){
                            completed = !treeItem.updateCompleted(context);
                        }
                        else {
                            completed = false;
                        }
                        return completed;

                    } else {

                        return !treeItem.updateCompleted(context);
                    }
                });
                this.completed = notCountTreeItem == null;
            } else {
                TreeItem notCountTreeItem = CollectionUtilsKt.findFirst(childTreeItems, treeItem -> {
                    return !treeItem.updateCompleted(context);
                });
                this.completed = notCountTreeItem == null;
            }
        } else {
            this.completed = false;
        }

        return this.completed;
    }




    /**
     * Reads locationTreeItem.location's id, so that location must be non-null. productTreeItems
     * stays unset and must be assigned before children or updateCompleted is called.
     */
    public static CategoryTreeItem treeItemWithCategory(Category category, LocationTreeItem locationTreeItem){
     CategoryTreeItem categoryTreeItem = new CategoryTreeItem();
     categoryTreeItem.category = category;
     categoryTreeItem.categoryId = category.getId();
     categoryTreeItem.locationTreeItem = locationTreeItem;
     categoryTreeItem.location = locationTreeItem.location;
     categoryTreeItem.locationId = locationTreeItem.location.getId();

     return categoryTreeItem;
    }
}
