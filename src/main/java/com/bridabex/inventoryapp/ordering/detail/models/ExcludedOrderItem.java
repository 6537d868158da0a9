/*
 * OrderItem for a product kept off the order, storing only integer ids and resolving the product
 * and location item through RealmService on every call. Each product-based getter fetches the
 * Product afresh, so values match the database at call time. A product that does not resolve
 * yields empty text, null or false instead of an exception. The pack fields start at zero, and
 * packUOM is fixed to an empty string.
 */
package com.bridabex.inventoryapp.ordering.detail.models;

import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem;
import com.bridabex.inventoryapp.ordering.common.OrderItem;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;

import kotlin.jvm.internal.Intrinsics;

public class ExcludedOrderItem implements OrderItem {

    /**
     * The constructor leaves locationItemId, packPerCase and packSize at zero.
     */
    public int locationItemId;
    public double packPerCase;
    public double packSize;

    public int _distCenterItemId;
    public int _productId;
    public final boolean isSpecial;
    public final String packUOM;
    /**
     * Keeps only the dist-center item id and the product id; later lookups go through these ids,
     * not through the passed object.
     */
    public ExcludedOrderItem(ProductDistCenterItem item, boolean isSpecial) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.isSpecial = isSpecial;
        _distCenterItemId = item.getDistCenterItem().getId();
        _productId = item.getProduct().getId();
        packUOM = "";
    }

    @Override
    public void setLocationItem(LocationItem locationItem) {
        // Reset first so that a null location item leaves id 0 instead of the previous id.
        locationItemId = 0;
        if (locationItem != null) {
            locationItemId = locationItem.getId();
        }
    }

    @Override
    public String getImageName() {
        Product product = getProduct();
        String imageName = product != null ? product.getImageName() : null;
        return imageName != null ? imageName : "";
    }

    @Override
    public LocationItem getLocationItem() {
        // A fresh query on every call; no LocationItem object is cached.
        LocationItem locationItem = RealmService.getInstance().find("id", locationItemId, LocationItem.class);
        return locationItem;
    }

    public double getPackPerCase() {
        return packPerCase;
    }

    public double getPackSize() {
        return packSize;
    }

    public String getPackUOM() {
        return packUOM;
    }

    @Override
    public Double getParLevel() {
        Product product = getProduct();
        return product != null ? product.getOrderParLevel() : null;
    }

    @Override
    public Product getProduct() {
        Product product = RealmService.getInstance().find("id", _productId, Product.class);
        return product;
    }

    /**
     * Null when either the product or its dist-center item is missing.
     */
    @Override
    public String getProductId() {
        Product product = getProduct();
        return product != null && product.getDistCenterItem() != null
                ? product.getDistCenterItem().getProductId()
                : null;
    }

    @Override
    public String getProductName() {
        Product product = getProduct();
        String name = product != null ? product.getName() : null;
        return name != null ? name : "";
    }

    /**
     * False when the product no longer resolves.
     */
    public final boolean isCritical() {
        Product product = getProduct();
        return product != null && product.isCriticalForOrdering();
    }

    public final boolean isSpecial() {
        return isSpecial;
    }

}
