/*
 * Holds the inventory list's view settings: the sorting, the filtering, which category, location
 * and other section keys are expanded, the product entry keys, the search text and an auto-expand
 * flag. toString prints each field on its own line.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import java.util.HashSet;
import java.util.Set;

public class InventoryListState {
    public ItemSorting sorting;
    public InventoryListItemFiltering filtering;
    /**
     * These sets start empty, so every section starts out collapsed in this state.
     */
    public Set<String> expandedCategoryKeys = new HashSet<>();
    public Set<String> expandedLocationKeys = new HashSet<>();
    public Set<String> expandedOtherKeys = new HashSet<>();
    public String productEntryKey;
    public String productEntryLocationKey;
    public String searchText;
    public boolean autoExpandOnViewDidAppear;

    public InventoryListState(Integer sortingIndex, Integer filteringIndex, boolean autoExpandOnViewDidAppear) {
        this.autoExpandOnViewDidAppear = autoExpandOnViewDidAppear;
        // A null index selects the default. A non-null index is used on ItemSorting.values(), so
        // an index out of range throws ArrayIndexOutOfBoundsException. Filtering falls back to
        // InventoryItemsOnly in the same way.
        this.sorting = sortingIndex != null ? ItemSorting.values()[sortingIndex] : ItemSorting.locationByPosition;
        this.filtering = filteringIndex != null ? InventoryListItemFiltering.from(filteringIndex) : InventoryListItemFiltering.InventoryItemsOnly;
    }

    private String description() {
        return String.format(
                "sorting: %s\nfiltering: %s\nexpandedCategoryKeys: %s\nexpandedLocationKeys: %s\nexpandedOtherKeys: %s\nproductEntryKey: %s\nproductEntryLocationKey: %s\nsearchText: %s",
                sorting,
                filtering,
                expandedCategoryKeys,
                expandedLocationKeys,
                expandedOtherKeys,
                productEntryKey == null ? "null" : productEntryKey,
                productEntryLocationKey == null ? "null" : productEntryLocationKey,
                searchText != null ? searchText : "null"
        );
    }

    @Override
    public String toString() {
        return description();
    }

}
