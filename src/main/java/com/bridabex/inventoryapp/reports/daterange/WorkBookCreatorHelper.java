/*
 * Builds alphabetical per-category groups of product items for a report. Items whose product has
 * no category are dropped first. The remaining items are sorted by product name and bucketed by
 * Category in a HashMap. Each bucket is then wrapped in a CategoryGroup, and the groups are sorted
 * by category name, so both levels come out in alphabetical order.
 */
package com.bridabex.inventoryapp.reports.daterange;

import com.bridabex.inventoryapp.realm.pojos.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class WorkBookCreatorHelper {
    public static final WorkBookCreatorHelper INSTANCE;

    /**
     * Returns a new list; an empty input, or one in which no product has a category, yields an
     * empty list.
     */
    public final List<CategoryGroup> makeCategoryGroups(final List<ProductItem> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        final HashMap<Category, List<ProductItem>> hashMap = new HashMap<>();
        final ArrayList<ProductItem> destination = new ArrayList<>();
        for (final ProductItem next : items) {
            if (next.getProduct().getCategory() != null) {
                destination.add(next);
            }
        }
        // Sorting before bucketing keeps each category's items in product-name order, because
        // items are appended to their bucket in that order.
        for (final Object sorted : CollectionsKt.sortedWith(destination, ProductNameComparator.INSTANCE)) {
            final ProductItem productItem = (ProductItem) sorted;
            final Category category = productItem.getProduct().getCategory();
            // Cannot fail: the filter above kept only items with a category; items share a group
            // only when their Category keys are equal by equals and hashCode.
            Intrinsics.checkNotNull(category);
            final List<ProductItem> list2 = hashMap.get(category);
            if (list2 != null) {
                list2.add(productItem);
            }
            else {
                final ArrayList<ProductItem> list3 = new ArrayList<>();
                list3.add(productItem);
                hashMap.put(category, list3);
            }
        }
        final ArrayList<CategoryGroup> destination2 = new ArrayList<>(hashMap.size());
        final Iterator<Map.Entry<Category, List<ProductItem>>> iterator2 = hashMap.entrySet().iterator();
        while (iterator2.hasNext()) {
            final Map.Entry<Category, List<ProductItem>> entry = iterator2.next();
            destination2.add(new CategoryGroup(entry.getKey(), entry.getValue()));
        }
        // HashMap iteration order is unspecified, so this final sort is what fixes the order of
        // the groups.
        return CollectionsKt.sortedWith(destination2, CategoryNameComparator.INSTANCE);
    }

    static {
        INSTANCE = new WorkBookCreatorHelper();
    }
}
