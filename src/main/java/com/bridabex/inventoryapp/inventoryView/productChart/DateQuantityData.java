/*
 * Holds one date paired with a quantity, and timeInterval converts that date to a long through
 * DateHelper.timeIntervalSinceReferenceDate.
 */
package com.bridabex.inventoryapp.inventoryView.productChart;

import com.bridabex.inventoryapp.utilities.DateHelper;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DateQuantityData {
    public Date date;
    public double quantity;

    public DateQuantityData(Date date, double quantity) {
        // The date must not be null: the constructor and setDate both throw on null, while
        // quantity accepts any double.
        Intrinsics.checkNotNullParameter(date, "date");
        this.date = date;
        this.quantity = quantity;
    }

    public final Date getDate() {
        return this.date;
    }

    public final double getQuantity() {
        return this.quantity;
    }

    public final void setDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        this.date = date;
    }

    public final void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public final long timeInterval() {
        return DateHelper.timeIntervalSinceReferenceDate(this.date);
    }
}
