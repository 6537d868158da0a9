package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * The list behind the order delivery recycler view. Every index here is a row position.
 */
public final class ListModel {

    public final ArrayList<ListingItem> items;

    /** @param items The items to display in the recycler view. */
    public ListModel(ArrayList<ListingItem> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // The caller's list is kept, not copied. Changes made through either reference show up in
        // both.
        this.items = items;
    }

    /**
     * Returns the item at the given [position].
     * @param position The index of the item in the recycler view wanted to be retrieved.
     * @return The ListingItem at that position, which can be a/n [HeaderOfItems], [OrderDeliveryItem], [FooterSection], [DefaultOrderBudgetItem], or [EmptyOrderDeliveryItem]
     */
    public final ListingItem getItem(int position) {
        // A position outside 0..size()-1 throws IndexOutOfBoundsException from ArrayList.
        Object item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "items[position]");
        return (ListingItem) item;
    }

    /**
     * Returns the index of the given [listingItem].
     * @param listingItem The given instance of the object you are searching for in the recycler view.
     * @return Index of the item in the [ListingItem] list, or null if it is not in the list.
     */
    public final Integer indexOf(ListingItem listingItem) {
        Intrinsics.checkNotNullParameter(listingItem, "listingItem");
        // None of the shown item classes override equals, so this finds the first entry that is
        // the same instance.
        int indexOf = this.items.indexOf(listingItem);
        if (indexOf == -1) {
            // A missing item gives null, not -1, so callers must handle null.
            return null;
        }
        return Integer.valueOf(indexOf);
    }

    /**
     * Inserts the given item at the given index.
     * @param i The index in the recycler view at which the item is inserted.
     * @param orderDeliveryItem Item to be inserted into the recycler view.
     */
    public final void insert(int i, OrderDeliveryItem orderDeliveryItem) {
        Intrinsics.checkNotNullParameter(orderDeliveryItem, "item");
        // i may range from 0 to size(). i == size() appends, and any other value outside that
        // range throws. Later rows shift up by one.
        this.items.add(i, orderDeliveryItem);
    }

    /**
     * Returns the listing item at the given index after removing it.
     * @param i The index of the item in the recycler view wanted to be removed.
     * @return Return the removed [ListingItem].
     */
    public final ListingItem removeAt(int i) {
        // Later rows shift down by one. For example, with 3 items, removeAt(0) makes the old index
        // 1 the new index 0.
        Object remove = this.items.remove(i);
        Intrinsics.checkNotNullExpressionValue(remove, "items.removeAt(position)");
        return (ListingItem) remove;
    }

    /**
     * Returns the number of items in the list.
     */
    public final int size() {
        return this.items.size();
    }

    /**
     * Returns the list of [HeaderOfItems], [OrderDeliveryItem], [FooterSection], [DefaultOrderBudgetItem], or [EmptyOrderDeliveryItem] objects.
     */
    public final ArrayList<ListingItem> getItems() {
        // This returns the same list the model holds. Edits made through it change the rows
        // directly.
        return this.items;
    }
}
