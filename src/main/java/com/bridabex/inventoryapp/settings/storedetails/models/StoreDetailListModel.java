/*
 * Wraps the list of ListingItem entries and answers position queries on it: index lookup, size,
 * the position of a given item, and the first position carrying a given tag. The list is swapped
 * whole through setItems, and getItems returns that same stored list object.
 */
package com.bridabex.inventoryapp.settings.storedetails.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class StoreDetailListModel {
    /**
     * Starts empty, so before setItems, size is 0 and both tag searches return -1.
     */
    public List<? extends ListingItem> items = new ArrayList();

    public final List<ListingItem> getItems() {
        // Unchecked cast of the stored reference. A caller writing through it changes the model's
        // own list.
        return (List<ListingItem>) this.items;
    }

    public final void setItems(List<? extends ListingItem> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }

    public final ListingItem getItem(int i) {
        // Follows List.get: an index outside 0 to size-1 throws IndexOutOfBoundsException.
        return this.items.get(i);
    }

    public final int size() {
        return this.items.size();
    }

    public final Integer indexOf(ListingItem listingItem) {
        Intrinsics.checkNotNullParameter(listingItem, "item");
        // List.indexOf uses equals. The item classes here don't override it, so only the same
        // object matches, not an equal-looking one.
        int indexOf = this.items.indexOf(listingItem);
        if (indexOf == -1) {
            return null;
        }
        return Integer.valueOf(indexOf);
    }

    public final int getStoreChangeSettingsPosition() {
        int index = 0;
        for (ListingItem item : this.items) {
            // Throws if the counter wraps negative after passing Integer.MAX_VALUE entries.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // The first match wins. For [header Other, toggle CanStoreChangeSettings, toggle
            // CanStoreChangeSettings] the result is 1.
            if (item.getTag() == StoreDetailItems.CanStoreChangeSettings) {
                return index;
            }
            index++;
        }
        // Returns -1 when no entry has the tag, unlike indexOf, which returns null.
        return -1;
    }

    public final int getResetAccessCodePosition() {
        int index = 0;
        for (ListingItem item : this.items) {
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Same first-match scan as above, but for ResetAccessCode. For [header Other,
            // clickable ResetAccessCode] it returns 1.
            if (item.getTag() == StoreDetailItems.ResetAccessCode) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
