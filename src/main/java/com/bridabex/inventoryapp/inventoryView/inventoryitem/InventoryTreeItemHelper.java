/*
 * Finds page positions for the inventory pager from the tree objects on currentPath. Category
 * positions follow the same flattening as the fragment's page mapping: only locations flagged
 * categoriesInLocation add pages, one per category. Location positions are plain indexes into
 * locationTreeItems. Both methods return -1 when there is no match.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryitem;

import com.bridabex.inventoryapp.viewmodel.CategoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class InventoryTreeItemHelper {
    /**
     * Single shared instance; the private constructor stops any other from being created.
     */
    public static final InventoryTreeItemHelper INSTANCE = new InventoryTreeItemHelper();

    /**
     * Method calculate the correct category item index on pageItem
     */
    public final int categoryTreeItemPosition(@NotNull InventoryTreeItem inventoryTreeItem, @NotNull LocationTreeItem locationTreeItem, @NotNull CategoryTreeItem categoryTreeItem) {
        Intrinsics.checkNotNullParameter(inventoryTreeItem, "inventoryTreeItem");
        Intrinsics.checkNotNullParameter(locationTreeItem, "locationTreeItem");
        Intrinsics.checkNotNullParameter(categoryTreeItem, "categoryTreeItem");
        int index = 0;
        Iterator locationIterator = inventoryTreeItem.locationTreeItems.iterator();

        // index counts only categories of flagged locations, so the count matches pager pages.
        // Example: locations A (flag, 2 categories) and B (flag, 3 categories); B's second
        // category gives 2 + 1 = 3.
        while(locationIterator.hasNext()) {
            LocationTreeItem locIt = (LocationTreeItem)locationIterator.next();
            // A category under an unflagged location is never matched, so the result is -1 even if
            // the pair exists.
            if (locIt.categoriesInLocation) {
                Iterator categoryIterator = locIt.categoryTreeItems.iterator();

                while(categoryIterator.hasNext()) {
                    CategoryTreeItem catIt = (CategoryTreeItem)categoryIterator.next();
                    if (Intrinsics.areEqual(locIt, locationTreeItem) && Intrinsics.areEqual(catIt, categoryTreeItem
                    )) {
                        return index;
                    }

                    ++index;
                }
            }
        }

        return -1;
    }

    /**
     * return index of location
     */
    public final int locationTreeItemPosition(@NotNull InventoryTreeItem inventoryTreeItem, @NotNull LocationTreeItem locationTreeItem) {
        Intrinsics.checkNotNullParameter(inventoryTreeItem, "inventoryTreeItem");
        Intrinsics.checkNotNullParameter(locationTreeItem, "locationTreeItem");
        Collection locationTreeItems = inventoryTreeItem.locationTreeItems;
        Intrinsics.checkNotNullExpressionValue(locationTreeItems, "locationTreeItems");
        int i = 0;

        for(int size = locationTreeItems.size(); i < size; ++i) {
            // Uses null-safe equals and returns the first match.
            if (Intrinsics.areEqual(locationTreeItem, inventoryTreeItem.locationTreeItems.get(i))) {
                return i;
            }
        }

        return -1;
    }

    private InventoryTreeItemHelper() {
    }
}
