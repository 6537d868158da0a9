/*
 * Row pairing a Product with a LocationItem, both required non-null. As a ChildListingItem, its
 * parent is set when SectionGroup.add inserts it and cleared on remove. getType returns 1, the
 * same code as ListingProductItem.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models;

import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;

import kotlin.jvm.internal.Intrinsics;

public final class ProductLocationItem implements ListingItem, ChildListingItem {
    public ProductLocationItem(Product product, LocationItem locationItem) {
        super();

        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(locationItem, "locationItem");
        this.product = product;
        this.locationItem = locationItem;
    }

    /**
     * Both references are stored as passed, not copied.
     */
    public final Product product;

    public final Product getProduct() {
        return this.product;
    }

    public final LocationItem locationItem;

    public final LocationItem getLocationItem() {
        return this.locationItem;
    }

    public SectionGrouping parent;

    @Override
    public void setParent(SectionGrouping grouping) {
        parent = grouping;
    }

    @Override
    public SectionGrouping getParent() {
        return parent;
    }

    @Override
    public int getType() {
        return 1;
    }
}
