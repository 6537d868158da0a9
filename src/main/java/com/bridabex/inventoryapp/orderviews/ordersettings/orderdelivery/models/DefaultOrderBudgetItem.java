/*
 * Holds the default order budget as one row of the order delivery list; the budget may be null and
 * can be changed in place after construction.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models;

public final class DefaultOrderBudgetItem implements ListingItem {

    public Double budget;

    public DefaultOrderBudgetItem(Double budget) {
        this.budget = budget;
    }

    public final Double getBudget() {
        return budget;
    }

    public final void setBudget(Double budget) {
        this.budget = budget;
    }

    @Override
    public int getType() {
        return 4;
    }
}
