/*
 * Holds one budget row: a fixed title and a nullable budget that can be replaced later.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models;

import kotlin.jvm.internal.Intrinsics;

public final class BudgetItem implements ListingItem {
    public final String title;
    public Double budget;

    public BudgetItem(String title, Double budget) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.budget = budget;
    }

    public final Double getBudget() {
        return this.budget;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setBudget(Double budget) {
        this.budget = budget;
    }

    @Override
    public int getType() {
        // Type code 1 marks budget rows, while PickerItem returns 0.
        return 1;
    }
}
