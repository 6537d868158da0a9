/*
 * Pairs a category with its product items and totals their extended prices.
 */
package com.bridabex.inventoryapp.reports.daterange;

import com.bridabex.inventoryapp.realm.pojos.Category;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CategoryGroup {

    @NotNull
    public final Category category;
    @NotNull
    public final List<ProductItem> items;

    public CategoryGroup(@NotNull Category category, @NotNull List<ProductItem> items) {
        super();
        this.category = category;
        this.items = items;
    }

    @NotNull
    public final Category getCategory() {
        return this.category;
    }

    @NotNull
    public final List<ProductItem> getItems() {
        return this.items;
    }

    /**
     * Sums getExtendedPrice over the items in list order, and an empty list gives 0.0. Example:
     * items at 2.5 and 4.0 give 6.5.
     */
    public final double totalExtendedPrice() {
        double totalValue = (double) 0.0F;

        for (Object element : this.items) {
            ProductItem it = (ProductItem) element;
            totalValue += it.getExtendedPrice();
        }

        return totalValue;
    }
}
