/*
 * Groups listing items under a named, collapsible section and keeps two running counts as children
 * are added or removed. Children live in a TreeSet, so they stay sorted, and an item that compares
 * equal to one already present is ignored. The visible count is the header row plus, while
 * expanded, each child's visible rows, with a nested SectionGroup counted by its own visible
 * count. The inside count grows and shrinks whatever the expansion state. ChildListingItem
 * children get this group as parent on add and lose it on remove.
 */
package com.bridabex.inventoryapp.ordering.review.models;

import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.TreeSet;

import kotlin.jvm.internal.Intrinsics;

public abstract class SectionGroup<T extends ListingItem> implements SectionGrouping {
    public final String key;
    public final String getKey() {
        return key;
    }

    public final String name;
    public final String getName() {
        return name;
    }

    /**
     * add and remove change the counts only when the set really changed, so duplicate adds and
     * removes of absent items leave both counts alone.
     */
    public TreeSet<ListingItem> items;
    public final TreeSet<ListingItem> getItems() {
        return items;
    }
    /**
     * Swaps in the given set as is; _visibleCount and _insideCount keep their old values.
     */
    public final void setItems(final TreeSet<ListingItem> treeSet) {
        Intrinsics.checkNotNullParameter(treeSet, "<set-?>");
        items = treeSet;
    }

    private boolean isExpanded;

    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public void setExpanded(final boolean expanded) {
        // The header row counts as one, plus the visible rows of every child when expanded.
        int count = 1;
        // Each child is read as it is now and nothing is recomputed below this level. Example:
        // expanding a group with two plain items and a nested group showing 3 rows gives 1 + 1 + 1
        // + 3 = 6, while collapsing always gives 1.
        if (expanded) {
            for (final ListingItem listingItem : this.items) {
                int visibleCount;
                if (listingItem instanceof SectionGroup) {
                    visibleCount = ((SectionGroup) listingItem).getVisibleCount();
                } else {
                    visibleCount = 1;
                }
                count += visibleCount;
            }
        }
        setVisibleCount(count);
        isExpanded = expanded;
    }

    @Override
    public void add(final ListingItem listingItem) {
        Intrinsics.checkNotNullParameter(listingItem, "item");
        // TreeSet.add returns false when an equal item is already present, and then nothing below
        // runs.
        if (items.add(listingItem)) {
            int visibleDelta = 1;
            if (listingItem instanceof ChildListingItem) {
                ((ChildListingItem) listingItem).setParent(this);
            }
            // While collapsed the children are hidden, so the visible count stays put; only the
            // inside count below grows.
            if (this.isExpanded()) {
                if (listingItem instanceof SectionGroup) {
                    visibleDelta = ((SectionGroup) listingItem).getVisibleCount();
                }
                this.setVisibleCount(this.getVisibleCount() + visibleDelta);
            }
            int insideDelta;
            // A nested group adds its own visible count. A collapsed nested group therefore adds
            // 1, and one expanded with two plain items adds 3.
            if (listingItem instanceof SectionGroup) {
                insideDelta = ((SectionGroup) listingItem).getVisibleCount();
            }
            else {
                insideDelta = 1;
            }
            this.setInsideCount(this.getInsideCount() + insideDelta);
        }
    }

    /**
     * Starts at 0 for an empty group.
     */
    public int _insideCount;

    @Override
    public void setInsideCount(final int count) {
        _insideCount = count;
    }

    @Override
    public int getInsideCount() {
        return _insideCount;
    }

    public final int get_insideCount() {
        return _insideCount;
    }

    public final void set_insideCount(final int count) {
        _insideCount = count;
    }

    /**
     * Starts at 1 because a new group is expanded, empty and shows only its header row.
     */
    public int _visibleCount = 1;

    @Override
    public void setVisibleCount(final int count) {
        _visibleCount = count;
    }

    @Override
    public int getVisibleCount() {
        return _visibleCount;
    }

    public final int get_visibleCount() {
        return _visibleCount;
    }

    public final void set_visibleCount(final int count) {
        _visibleCount = count;
    }

    @Override
    public void remove(final ListingItem listingItem) {
        Intrinsics.checkNotNullParameter(listingItem, "item");
        // Mirrors add: the same deltas are taken off, and only if the item was really in the set.
        if (items.remove(listingItem)) {
            if (this.isExpanded()) {
                int visibleDelta;
                if (listingItem instanceof SectionGroup) {
                    visibleDelta = ((SectionGroup) listingItem).getVisibleCount();
                }
                else {
                    visibleDelta = 1;
                }
                this.setVisibleCount(this.getVisibleCount() - visibleDelta);
            }
            int insideDelta;
            if (listingItem instanceof SectionGroup) {
                insideDelta = ((SectionGrouping) listingItem).getVisibleCount();
            }
            else {
                insideDelta = 1;
            }
            this.setInsideCount(this.getInsideCount() - insideDelta);
            // Logged before setParent(null) so the message still shows the group the item came
            // from.
            if (listingItem instanceof OrderReviewItem) {
                final StringBuilder sb = new StringBuilder();
                sb.append("item %s was removed from %s");
                ZYLog.log(sb.toString(), ((OrderReviewItem) listingItem).getProductName(), ((OrderReviewItem) listingItem).getParent());
            }
            else if (listingItem instanceof SectionGroup && listingItem instanceof ChildListingItem) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("group %s was removed from %s");
                ZYLog.log(sb2.toString(), listingItem, ((ChildListingItem) listingItem).getParent());
            }
            // Clearing the parent last keeps the link readable for the log calls above.
            if (listingItem instanceof ChildListingItem) {
                ((ChildListingItem) listingItem).setParent(null);
            }
        }
    }

    public SectionGroup(final String key, final String name) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(name, "name");
        this.key = key;
        this.name = name;
        this.items = new TreeSet<ListingItem>();
        // Starting expanded with an empty set matches the initial visible count of 1.
        this.isExpanded = true;
    }
}
