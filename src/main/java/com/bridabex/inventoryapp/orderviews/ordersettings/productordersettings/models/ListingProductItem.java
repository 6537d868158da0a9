/*
 * Product row, type 1, carrying a product's identity, its order settings and a link to the group
 * holding it. Identity fields are final, while percent value, par level, critical flag, suggestion
 * flag and case limit can change through setters or the public fields. It is not a
 * ChildListingItem, so SectionGroup.add does not set its parent; callers set it through setParent.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ListingProductItem implements ListingItem {
    /**
     * Only productName, productNameLowerCase, categoryKey and dowParLevels are checked for null;
     * the other object parameters may be null. The lower-case name is taken as given, not derived
     * from productName here.
     */
    public ListingProductItem(int id, Integer orderItemId, double percentValue, String productName, String productNameLowerCase, String categoryKey, Double parLevel, HashMap<Integer, Double> dowParLevels, boolean isCritical, boolean hasSuggestion, Boolean userNoOrderSuggestion, Boolean userCriticalForOrdering, Double orderCaseLimit, String productId, String subExInventoryItemId) {
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(productNameLowerCase, "productNameLowerCase");
        Intrinsics.checkNotNullParameter(categoryKey, "categoryKey");
        Intrinsics.checkNotNullParameter(dowParLevels, "dowParLevels");
        this.id = id;
        this.orderItemId = orderItemId;
        this.percentValue = percentValue;
        this.productName = productName;
        this.productNameLowerCase = productNameLowerCase;
        this.categoryKey = categoryKey;
        this.parLevel = parLevel;
        // The map is kept by reference, so the caller and getDowParLevels share the same instance.
        this.dowParLevels = dowParLevels;
        this.isCritical = isCritical;
        this.hasSuggestion = hasSuggestion;
        this.userNoOrderSuggestion = userNoOrderSuggestion;
        this.userCriticalForOrdering = userCriticalForOrdering;
        this.orderCaseLimit = orderCaseLimit;
        this.productId = productId;
        this.subExInventoryItemId = subExInventoryItemId;
    }

    public final int id;

    /**
     * Boxed, so it may be null when the caller passed none.
     */
    public final Integer orderItemId;
    public final Integer getOrderItemId() {
        return this.orderItemId;
    }

    public double percentValue;

    public final double getPercentValue() {
        return percentValue;
    }

    public final void setPercentValue(double value) {
        percentValue = value;
    }

    public final String productName;

    public final String getProductName() {
        return this.productName;
    }

    public final String productNameLowerCase;

    public final String categoryKey;

    public final String getCategoryKey() {
        return this.categoryKey;
    }

    public Double parLevel;

    public final Double getParLevel() {
        return this.parLevel;
    }

    public final void setParLevel(Double value) {
        parLevel = value;
    }

    public final HashMap<Integer, Double> dowParLevels;

    public final HashMap<Integer, Double> getDowParLevels() {
        return this.dowParLevels;
    }
    public boolean isCritical;

    public final boolean isCritical() {
        return isCritical;
    }

    public final void setCritical(boolean isCritical) {
        this.isCritical = isCritical;
    }
    public boolean hasSuggestion;

    public final boolean getHasSuggestion() {
        return hasSuggestion;
    }

    public final void setHasSuggestion(boolean value) {
        hasSuggestion = value;
    }

    /**
     * Boxed Boolean with three states: true, false, or null when the caller supplied no value;
     * unboxing a null here throws NullPointerException. userCriticalForOrdering below works the
     * same way.
     */
    public final Boolean userNoOrderSuggestion;

    public final Boolean getUserNoOrderSuggestion() {
        return userNoOrderSuggestion;
    }

    public final Boolean userCriticalForOrdering;

    public final Boolean getUserCriticalForOrdering() {
        return userCriticalForOrdering;
    }
    public Double orderCaseLimit;

    public final Double getOrderCaseLimit() {
        return orderCaseLimit;
    }

    public final void setOrderCaseLimit(Double value) {
        orderCaseLimit = value;
    }

    public final String productId;

    public final String getProductId() {
        return productId;
    }

    public final String subExInventoryItemId;

    public final String getSubExInventoryItemId() {
        return subExInventoryItemId;
    }
    /**
     * Typed to any SectionGroup that can hold this item; it is null until setParent runs, and
     * SectionGroup.remove does not clear it.
     */
    public SectionGroup<? super ListingProductItem> parent;

    public final SectionGroup<? super ListingProductItem> getParent() {
        return parent;
    }

    public final void setParent(SectionGroup<? super ListingProductItem> localSubCategoryOfItems) {
        parent = localSubCategoryOfItems;
    }

    /**
     * Same code as ProductLocationItem, so getType alone does not tell the two apart.
     */
    @Override
    public int getType() {
        return 1;
    }

    public final int getId() {
        return this.id;
    }

    public final String getProductNameLowerCase() {
        return this.productNameLowerCase;
    }
}
