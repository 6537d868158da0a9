/*
 * OrderItem backed by an OrderItemManager.OrderItem record, passing most reads straight through to
 * the record's fields. The product and the location item come from RealmService on demand, by
 * product key and by the stored location item id. Warning state, total quantity and past order
 * items sit alongside the record for the list to fill in and display. The case-limit and capping
 * checks read or delegate to the record at call time, so they follow later changes to its
 * quantities.
 */
package com.bridabex.inventoryapp.ordering.detail.models;

import com.bridabex.inventoryapp.database.manager.OrderItemManager;
import com.bridabex.inventoryapp.ordering.common.OrderItem;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * OrderItem concrete implementation - an OrderItem that holds a single item to order
 */
public class OrderDetailItem implements OrderItem {

    /**
     * Zero until setLocationItem receives a non-null item.
     */
    public int locationItemId;
    public boolean hasWarnings;
    public OrderItemManager.OrderItem orderItem;
    public ArrayList<String> warningMessages;
    public double totalQuantity;
    public ArrayList<OrderItemManager.OrderItem> pastOrderItems;

    public OrderDetailItem(OrderItemManager.OrderItem orderItem) {
        Intrinsics.checkNotNullParameter(orderItem, "orderItem");
        this.orderItem = orderItem;
        // Both lists start empty instead of null, so callers can append without a null check.
        pastOrderItems = new ArrayList<>();
        warningMessages = new ArrayList<>();
    }

    @Override
    public void setLocationItem(LocationItem locationItem) {
        // Reset first so that passing null clears an earlier id back to 0.
        locationItemId = 0;
        if (locationItem != null) {
            locationItemId = locationItem.getId();
        }
    }

    @Override
    public String getImageName() {
        return orderItem.productImageName;
    }

    @Override
    public LocationItem getLocationItem() {
        LocationItem locationItem = RealmService.getInstance().find("id", locationItemId, LocationItem.class);
        return locationItem;
    }

    @Override
    public Double getParLevel() {
        return orderItem.productParLevel;
    }

    @Override
    public Product getProduct() {
        // No query is made when the record has no product key.
        return (orderItem.productKey != null) ?
                RealmService.getInstance().find("key", orderItem.productKey, Product.class)
                : null;
    }

    @Override
    public String getProductId() {
        return orderItem.orderItemProductId;
    }

    @Override
    public String getProductName() {
        String productName = orderItem.productName;
        // Throws a null-check exception if the record's name is null, because the method returns a
        // non-null String.
        Intrinsics.checkNotNullExpressionValue(productName, "orderItem.productName");
        return productName;
    }

    public final double getPackPerCase() {
        return orderItem.packPerCase;
    }

    public final double getPackSize() {
        return orderItem.packSize;
    }

    public final String getPackUOM() {
        String packUOM = orderItem.packUOM;
        // Same non-null guard as for the product name, here for the pack unit of measure.
        Intrinsics.checkNotNullExpressionValue(packUOM, "orderItem.packUOM");
        return packUOM;
    }

    public final boolean getHasWarnings() {
        return hasWarnings;
    }

    public final void setHasWarnings(boolean hasWarnings) {
        this.hasWarnings = hasWarnings;
    }

    public final ArrayList<String> getWarningMessages() {
        return warningMessages;
    }

    public final void setWarningMessages(ArrayList<String> warningMessages) {
        Intrinsics.checkNotNullParameter(warningMessages, "<set-?>");
        this.warningMessages = warningMessages;
    }

    /**
     * Uses a strict comparison, so ordering exactly the case limit does not count as above it: 5
     * against a limit of 5 gives false.
     */
    public final boolean isAboveCaseLimit() {
        return orderItem.orderQuantity > orderItem.caseLimit;
    }

    public final boolean getReachedDCCaseLimit() {
       return orderItem.reachedDCCaseLimit();
    }

    /**
     * Indicates whether the suggested quantity of this OrderItem has been capped
     */
    public final boolean isSuggestedQuantityCapped() {
        return orderItem.isSuggestedQuantityCapped();
    }

    public final boolean isCritical() {
        return orderItem.isCritical;
    }

}
