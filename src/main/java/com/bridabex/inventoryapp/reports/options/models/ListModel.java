/*
 * Wraps a list of rows supplied by the caller and answers lookups by position, by object and by
 * id, returning null instead of -1 when nothing matches. The list is kept by reference, not
 * copied. Inserts and removals made here and changes the caller makes to the same list are
 * therefore seen by both.
 */
package com.bridabex.inventoryapp.reports.options.models;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * List model that holds all the list items which are made of the various
 * different sub-classes of ListingItem.
 */
public final class ListModel {
    public final List<ListingItem> items;

    public ListModel(List<ListingItem> items) {
        super();
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    public final int size() {
        return this.items.size();
    }

    public final ListingItem getItem(int index) {
        return this.items.get(index);
    }

    /**
     * Matches through List.indexOf and therefore through the items' equals, then maps the -1 miss
     * to null.
     */
    public final Integer indexOf(ListingItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int i = this.items.indexOf(item);
        return i == -1 ? null : i;
    }

    /**
     * Returns the first position whose id equals the given id, so when ids repeat the later rows
     * are never found.
     */
    public final Integer indexOf(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        int size = this.items.size();

        for(int i = 0; i < size; ++i) {
            if (Intrinsics.areEqual(((ListingItem)this.items.get(i)).getId(), id)) {
                return i;
            }
        }

        return null;
    }

    /**
     * Removes the first row with a matching id, if there is one. It returns the index argument
     * unchanged whether or not anything was removed.
     */
    public final int remove(String id, int index) {
        Intrinsics.checkNotNullParameter(id, "id");
        Iterator<ListingItem> iterator = this.items.iterator();
        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            found = iterator.next();
        } while(!Intrinsics.areEqual(((ListingItem)found).getId(), id));

        ListingItem item = (ListingItem)found;
        if (item != null) {
            this.items.remove(item);
        }

        return index;
    }

    /**
     * Adds the row at index only when no row with the same id is present, so inserting an id a
     * second time does nothing. The index must lie within 0..size or List.add throws. Returns
     * index either way.
     */
    public final int insert(int index, ListingItem row) {
        Intrinsics.checkNotNullParameter(row, "row");
        Iterator<ListingItem> iterator = this.items.iterator();
        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            found = iterator.next();
        } while(!Intrinsics.areEqual(((ListingItem)found).getId(), row.getId()));

        ListingItem existing = (ListingItem)found;
        if (existing == null) {
            this.items.add(index, row);
        }

        return index;
    }
}
