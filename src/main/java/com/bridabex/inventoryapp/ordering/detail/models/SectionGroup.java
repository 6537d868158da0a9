/*
 * Base container of listing rows that keeps two counters in step with its item list: the rows
 * shown on screen and the rows inside the group. A nested SectionGroup adds its own visible count
 * instead of one row. add and remove update both counters and the child's parent link, while
 * setExpanded recomputes the visible count from scratch. The counters stay correct only when items
 * change through add and remove, not through direct edits to the list returned by getItems.
 */
package com.bridabex.inventoryapp.ordering.detail.models;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base implementation of a container of listingItems
 */
public abstract class SectionGroup <T extends ListingItem> implements SectionGrouping {
    public final String key;
    public final String name;
    public String pctIncreaseText = "";

    public final ArrayList<ListingItem> items = new ArrayList<>();

    /**
     * Number of visible rows, including this group's own row.
     */
    public int _visibleCount = 1;
    /**
     * Rows inside the group whether it is expanded or not; the group's own row is not included.
     */
    public int _insideCount = 0;

    /**
     * Starts false, so a new group shows only its own row.
     */
    private boolean isExpanded;

    public SectionGroup(String key, String name, String pctIncreaseText) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(pctIncreaseText, "pctIncreaseText");
        this.key = key;
        this.name = name;
        this.pctIncreaseText = pctIncreaseText;
    }

    @Override
    public void add(ListingItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Counters change only when the list accepts the item; ArrayList accepts duplicates, so
        // adding the same item twice counts it twice.
        if (items.add(item)) {
            if (item instanceof ChildListingItem) {
                ((ChildListingItem)item).setParent(this);
            }
            // A collapsed group's visible count stays unchanged. Example: an expanded group
            // showing 3 rows that gains a nested group showing 4 rows now shows 7.
            if (isExpanded()) {
                setVisibleCount(getVisibleCount()
                        + ((item instanceof SectionGroup) ? ((SectionGroup)item).getVisibleCount() : 1));
            }
            setInsideCount(getInsideCount()
                    + ((item instanceof SectionGroup) ? ((SectionGroup)item).getVisibleCount() : 1));
        }
    }

    public final ArrayList<ListingItem> getItems() {
        return items;
    }

    public final String getKey() {
        return key;
    }
    public final String getName() {
        return name;
    }
    public final String getPctIncreaseText() {
        return pctIncreaseText;
    }
    public final void setPctIncreaseText(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        pctIncreaseText = value;
    }

    @Override
    public void remove(ListingItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Removes only the first matching occurrence, and nothing changes when the item is absent.
        if (items.remove(item)) {
            if (isExpanded()) {
                setVisibleCount(getVisibleCount()
                        - ((item instanceof SectionGroup) ? ((SectionGroup)item).getVisibleCount() : 1));
            }
            setInsideCount(getInsideCount()
                    - ((item instanceof SectionGroup) ? ((SectionGroup)item).getVisibleCount() : 1));
            if (item instanceof ChildListingItem) {
                ((ChildListingItem)item).setParent(null);
            }
        }
    }

    /**
     * These underscored accessors read and write the same fields as getVisibleCount,
     * setVisibleCount, getInsideCount and setInsideCount.
     */
    public final int get_visibleCount() {
        return _visibleCount;
    }

    public final void set_visibleCount(int count) {
        _visibleCount = count;
    }

    public final int get_insideCount() {
        return _insideCount;
    }

    public final void set_insideCount(int count) {
        _insideCount = count;
    }

    // region SectionGrouping implementation
    @Override
    public int getVisibleCount() {
        return _visibleCount;
    }

    @Override
    public void setVisibleCount(int count) {
        _visibleCount = count;
    }

    @Override
    public int getInsideCount() {
        return _insideCount;
    }

    @Override
    public void setInsideCount(int count) {
        _insideCount = count;
    }

    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Rebuilds the count instead of adjusting it. Collapsed gives 1; expanded with two plain
        // rows and a nested group showing 3 rows gives 1 + 1 + 1 + 3 = 6.
        int visibleCount = 1;
        if (expanded) {
            for (ListingItem item : items) {
                visibleCount += (item instanceof SectionGroup) ? ((SectionGroup)item).getVisibleCount() : 1;
            }
        }
        setVisibleCount(visibleCount);
        isExpanded = expanded;
    }

    // endregion
}
