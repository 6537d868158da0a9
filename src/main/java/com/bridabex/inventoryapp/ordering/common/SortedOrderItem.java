/*
 * Wraps a stored order item entity so it can be handled as a base order row. Product data is read
 * through the entity, while the location item is held separately and stays null until it is set.
 */
package com.bridabex.inventoryapp.ordering.common;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.Product;

import kotlin.jvm.internal.Intrinsics;

public final class SortedOrderItem implements BaseOrderItem {
    public final OrderItemEntity orderItem;
    public LocationItem locationItem;

    public final OrderItemEntity getOrderItem() {
        return this.orderItem;
    }

    public Product getProduct() {
        return this.orderItem.getProduct();
    }

    /**
     * Falls back to the localized not-available text when the entity has no product or the product
     * has no name.
     */
    public String getProductName() {
        Product product = this.orderItem.getProduct();
        if (product != null) {
            String productName = product.getName();
            if (productName != null) {
                return productName;
            }
        }
        return ContextExtensionsKt.resolveString(R.string.n_a);
    }

    public LocationItem getLocationItem() {
        return this.locationItem;
    }

    public void setLocationItem(LocationItem locationItem) {
        this.locationItem = locationItem;
    }

    /**
     * Rejects a null entity at construction, because the product getters dereference it without a
     * further check.
     */
    public SortedOrderItem(OrderItemEntity orderItem) {
        Intrinsics.checkNotNullParameter(orderItem, "orderItem");
        this.orderItem = orderItem;
    }
}
