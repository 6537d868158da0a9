/*
 * Collapsible group of rows laid out as flat list positions: unless noHeader is set, position 0 is
 * the group's own header. When the group is expanded, the header is followed by its items, or by
 * one EmptyRow if the group is empty and showNone is set. getVisibleSize counts these positions
 * and getAt resolves one to a row. The add method keeps items in the order set by a comparator.
 */
package com.bridabex.inventoryapp.rfid.assigntags.models;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GroupRow<T extends Row> implements Row {

    @Override
    public int getType() {
        return 1;
    }

    public final String name;
    public final List<T> _items;

    /**
     * Starts true in the constructor; while false, only the header counts toward the visible size
     * and getAt rejects every other position.
     */
    public boolean expanded;

    public final boolean showNone;
    public final boolean noHeader;

    /**
     * The items are copied into a new ArrayList, so remove, replace and add change only this
     * group's list and never the caller's.
     */
    public GroupRow(String name, List<? extends T> items, boolean showNone, boolean noHeader) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(items, "items");
        this.expanded = true;
                this.name = name;
                this.showNone = showNone;
                this.noHeader = noHeader;
                List<T> tmp = new ArrayList();
                tmp.addAll(items);
                this._items = (List<T>) tmp;
            }

    /**
     * Default-argument bridge: mask bit 2 gives an empty item list, bit 4 a false showNone and bit
     * 8 a false noHeader.
     */
    public GroupRow(String name, List items, boolean showNone, boolean noHeader, int mask, DefaultConstructorMarker marker) {
        this(name, (mask & 2) != 0 ? EmptyList.INSTANCE : items, (mask & 4) != 0 ? false : showNone, (mask & 8) != 0 ? false : noHeader);
    }

    public final String getName() {

        return this.name;
    }

    public final boolean getExpanded() {
        return this.expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final List<T> getItems() {
        return this._items;
    }

    public final int getItemCount() {
        return this._items.size();
    }

    public final boolean showingNone() {
        return this.showNone && this._items.isEmpty();
    }

    public final boolean getHasNoItems() {
        return this._items.isEmpty();
    }

    public final String getTitle() {
        return this.name + " (" + getItemCount() + ')';
    }

    /**
     * Example: a headered group with three items counts 4 when expanded and 1 when collapsed; an
     * empty group with showNone counts 2 expanded (header and placeholder) and 1 collapsed; an
     * empty group without showNone counts 0; a noHeader group counts only its items.
     */
    public final int getVisibleSize() {
        int count;
        if (this.noHeader) {
            count = this._items.size();
        } else if (this._items.isEmpty() && this.showNone) {
            count = 1 + (this.expanded ? 1 : 0);
        } else if (!this._items.isEmpty()) {
            count = (this.expanded ? this._items.size() : 0) + 1;
        } else {
            count = 0;
        }

        return count;
    }

    /**
     * Returns the item's list index plus one for the header row, or -1 when the group is collapsed
     * or the item is absent; the lookup uses equals.
     */
    public final int indexOf(T item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int index = this.expanded ? this._items.indexOf(item) : -1;
        if (index >= 0) {
            ++index;
        }

        return index;
    }

    public final boolean remove(T item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return this._items.remove(item);
    }

    /**
     * Finds an equal item through equals and puts the new object in its slot, so an updated copy
     * takes the old one's place without changing the order.
     */
    public final boolean replace(T item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int index_ = this._items.indexOf(item);
        if (index_ != -1) {
            this._items.set(index_, item);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: with items 2, 5, 8 and a numeric comparator, adding 5 inserts at index 1, ahead of
     * the existing 5, and adding 9 appends at index 3. The returned value is that list index, or
     * -1 when the group is collapsed.
     */
    public final int add(T item, Comparator<T> comparator) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        Iterator<IndexedValue<T>> iterator = CollectionsKt.withIndex(this._items).iterator();

        // Insert before the first item that does not sort before the new one.
        while (iterator.hasNext()) {
            IndexedValue<T> indexed = iterator.next();
            if (comparator.compare(item, indexed.getValue()) <= 0) {
                this._items.add(indexed.getIndex(), item);
                return this.expanded ? indexed.getIndex() : -1;
            }
        }

        this._items.add(item);
        return this.expanded ? this._items.size() - 1 : -1;
    }

    /**
     * With a header, position 0 is this group, and position 1 is the EmptyRow when the group is
     * expanded, empty and showNone is set; other positions shift down by one into the item list.
     * Without a header, positions index the items directly. A collapsed group throws for any item
     * position, and an index past the end throws from the list.
     */
    public final Row getAt(int index) {

         int index_ = index;
        if (!this.noHeader) {
            if (index == 0) {
                return this;
            }

            if (this.expanded) {
                if (this.showNone && this._items.isEmpty()) {
                    if (index == 1) {
                        return EmptyRow.INSTANCE;
                    }

                }
                index = index - 1;
            } else {
                throw (new IndexOutOfBoundsException("Group(" + this.getTitle() + ") has no item at position " + index_));
            }
        }

        if (this.expanded) {
            return (Row)this._items.get(index);
        } else {
            throw (new IndexOutOfBoundsException("Group(" + this.getTitle() + ") has no item at position " + index_));
        }
    }
}
