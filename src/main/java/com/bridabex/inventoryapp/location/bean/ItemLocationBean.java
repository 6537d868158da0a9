/*
 * Holds one product's placement for display: its name, location text and image name, the product,
 * category and location tree items, and the product and location ids. Every value is a public
 * mutable field that also has accessors. The constructor fills every field except location, which
 * stays null until setLocation assigns it. getImageName returns a fixed placeholder name in place
 * of a missing image.
 */
package com.bridabex.inventoryapp.location.bean;

import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.viewmodel.CategoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;
import com.bridabex.inventoryapp.viewmodel.ProductTreeItem;

public class ItemLocationBean {

    public String itemName;
    public String itemLocation;
    public String imageName;
    public ProductTreeItem productTreeItem;
    public CategoryTreeItem categoryTreeItem;
    public LocationTreeItem locationTreeItem;
    /**
     * The constructor does not take this value, so it is null until setLocation is called.
     */
    public Location location;
    public int productId;
    public int locationId;

    /**
     * locationId has a getter but no setter, so after construction it can only change through the
     * public field.
     */
    public ItemLocationBean(String itemName, String itemLocation, String imageName, ProductTreeItem productTreeItem, CategoryTreeItem categoryTreeItem, LocationTreeItem locationTreeItem, int productId, int locationId) {
        this.itemName = itemName;
        this.itemLocation = itemLocation;
        this.imageName = imageName;
        this.productTreeItem = productTreeItem;
        this.categoryTreeItem = categoryTreeItem;
        this.locationTreeItem = locationTreeItem;
        this.productId = productId;
        this.locationId = locationId;
    }

    public CategoryTreeItem getCategoryTreeItem() {
        return categoryTreeItem;
    }

    public String getImageName() {
        // Null and empty names both fall back to the placeholder. For example, an imageName of ""
        // returns "placeholder240x180", while "shelf1" is returned unchanged.
        if(imageName != null && imageName.length() !=0){
            return imageName;
        } else {
            return "placeholder240x180";
        }
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public String getItemName() {
        return itemName;
    }

    public Location getLocation() {
        return location;
    }

    public int getLocationId() {
        return locationId;
    }

    public LocationTreeItem getLocationTreeItem() {
        return locationTreeItem;
    }

    public int getProductId() {
        return productId;
    }

    public ProductTreeItem getProductTreeItem() {
        return productTreeItem;
    }

    public void setCategoryTreeItem(CategoryTreeItem categoryTreeItem) {
        this.categoryTreeItem = categoryTreeItem;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setItemLocation(String itemLocation) {
        this.itemLocation = itemLocation;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setLocationTreeItem(LocationTreeItem locationTreeItem) {
        this.locationTreeItem = locationTreeItem;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductTreeItem(ProductTreeItem productTreeItem) {
        this.productTreeItem = productTreeItem;
    }
}
