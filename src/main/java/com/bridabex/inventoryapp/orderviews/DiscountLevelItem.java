/*
 * Copies five primitive values from a DiscountLevel into plain fields, so the item keeps that
 * snapshot even if the source changes later; DiscountRowComponent.update formats them for display.
 */
package com.bridabex.inventoryapp.orderviews;

import com.bridabex.inventoryapp.realm.pojos.DiscountLevel;

public final class DiscountLevelItem {
    public double discountPerCase;
    public double minCaseCount;
    public double maxCaseCount;
    public boolean isMaximum;
    public double orderFrequency;

    public DiscountLevelItem(DiscountLevel discountLevel) {
        discountPerCase = discountLevel.getDiscountPerCase();
        minCaseCount = discountLevel.getMinimumCaseCount();
        maxCaseCount = discountLevel.getMaximumCaseCount();
        isMaximum = discountLevel.isMaximum();
        orderFrequency = discountLevel.getOrderingFrequency();
    }
}
