/*
 * Holds the totals and delivery details of an order as one listing row. Case quantity, budget
 * flag, price, discount and PO number can be changed after construction, while the delivery-date
 * review flag, delivery date and comment are fixed once built. getType returns 4, which sets this
 * row apart from other ListingItem rows such as SectionHeader, which returns 0.
 */
package com.bridabex.inventoryapp.ordering.review.models;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderSummary implements ListingItem {
    public double totalCaseQuantity;
    public boolean isOverBudget;
    /**
     * Boxed and nullable, unlike the other totals, so an order can carry no price at all; the
     * default-argument constructor sets it to null.
     */
    public Double totalPrice;
    public final boolean needsDeliveryDateReview;
    public final Date deliveryDate;
    public double totalDiscount;
    public final String comment;

    @Override
    public int getType() {
        return 4;
    }

    public final boolean getNeedsDeliveryDateReview() {
        return needsDeliveryDateReview;
    }

    public final Date getDeliveryDate() {
        return deliveryDate;
    }

    public final String getComment() {
        return comment;
    }

    public String poNumber;

    public final String getPoNumber() {
        return poNumber;
    }

    public final void setPoNumber(final String poNumber) {
        this.poNumber = poNumber;
    }

    public final void setOverBudget(final boolean isOverBudget) {
        this.isOverBudget = isOverBudget;
    }

    public final double getTotalCaseQuantity() {
        return totalCaseQuantity;
    }

    public final void setTotalCaseQuantity(final double totalCaseQuantity) {
        this.totalCaseQuantity = totalCaseQuantity;
    }

    public final double getTotalDiscount() {
        return totalDiscount;
    }

    public final void setTotalDiscount(final double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public final Double getTotalPrice() {
        return totalPrice;
    }

    public final void setTotalPrice(final Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Only deliveryDate is checked, and the call throws if it is null; totalPrice, comment and
     * poNumber may be null.
     */
    public OrderSummary(final double totalCaseQuantity, final boolean isOverBudget, final Double totalPrice, final boolean needsDeliveryDateReview, final Date deliveryDate, final double totalDiscount, final String comment, final String poNumber) {
        Intrinsics.checkNotNullParameter(deliveryDate, "deliveryDate");
        this.totalCaseQuantity = totalCaseQuantity;
        this.isOverBudget = isOverBudget;
        this.totalPrice = totalPrice;
        this.needsDeliveryDateReview = needsDeliveryDateReview;
        this.deliveryDate = deliveryDate;
        this.totalDiscount = totalDiscount;
        this.comment = comment;
        this.poNumber = poNumber;
    }

    // Default-argument constructor: each set bit in defaultsMask selects the default for that parameter.
    public OrderSummary(final double totalCaseQuantity, final boolean isOverBudget, final Double totalPrice, final boolean needsDeliveryDateReview, final Date deliveryDate, final double totalDiscount, final String comment, final String poNumber, final int defaultsMask, final DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 2, 4, 32, 64 and 128 map to isOverBudget, totalPrice, totalDiscount, comment and
        // poNumber, which default to false, null, 0.0, null and null. Bits 1, 8 and 16 have no
        // default here, so the quantity, review flag and delivery date always come from the
        // arguments. For example, a mask of 6 gives isOverBudget false and totalPrice null and
        // keeps every other argument.
        this(totalCaseQuantity, (defaultsMask & 2) != 0 ? false : isOverBudget, (defaultsMask & 4) != 0 ? null : totalPrice, needsDeliveryDateReview, deliveryDate, (defaultsMask & 32) != 0 ? 0.0 : totalDiscount, (defaultsMask & 64) != 0 ? null : comment, (defaultsMask & 128) != 0 ? null : poNumber);
    }

    public final boolean isOverBudget() {
        return this.isOverBudget;
    }
}
