/*
 * Snapshot of one Product for list display. The constructor copies the id, image name, exclude
 * areas and inventory item id, and asks ProductManager for the disabled flags and the all-areas
 * enabled state. Checked and modified start false and change only through their setters. The
 * Product reference is kept, but the copied fields are not refreshed when it changes.
 */
package com.bridabex.inventoryapp;

import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.realm.pojos.Product;

public class ProductListItem {

    public String name;
    public int productId;
    /**
     * This false default is always overwritten by the constructor.
     */
    public boolean isEnabled = false;
    public boolean isChecked;
    public boolean modified = false;
    public String imageName;
    public String inventoryItemId;
    public String excludeAreas;
    public int productDisabledFlags;
    /**
     * Only getProduct reads live data; the other getters return values copied at construction.
     */
    public Product product;


    /**
     * The display name comes from the caller, not from the product. A null product fails at getId.
     * A null image name is stored as an empty string, so getImageName returns non-null until
     * setImageName is called with null.
     */
    public ProductListItem(String Name, Product product) {
        setProductId(product.getId());
        this.setName(Name);
        this.product = product;
        this.setImageName(product.getImageName() != null ? product.getImageName() : "");
        this.setExcludeAreas(product.getUserExcludeAreas());
        this.setInventoryItemId(product.getInventoryItemId());
        // Computed once here; later product changes need setProductDisabledFlags to show up.
        this.productDisabledFlags = ProductManager.disabledFlagsForProduct(product);
        this.setEnabled(ProductManager.isEnabledInAllAreasForProduct(product));
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * No other setter marks the item modified; callers must set this flag themselves.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getInventoryItemId() {
        return inventoryItemId;
    }

    public void setInventoryItemId(String value) {
        this.inventoryItemId = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int value) {
        this.productId = value;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String value) {
        this.imageName = value;
    }

    public String getExcludeAreas() {
        return excludeAreas;
    }

    public void setExcludeAreas(String value) {
        this.excludeAreas = value;
    }

    public int getProductDisabledFlags() {
        return productDisabledFlags;
    }

    public void setProductDisabledFlags(int value) {
        productDisabledFlags = value;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean value) {
        isEnabled = value;
    }

    public Product getProduct() {
        return product;
    }
}
