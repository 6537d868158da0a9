/*
 * Base for a collapsible group that holds an ordered list of child rows and keeps two counters:
 * the visible count, which covers the rows it shows including its own and starts at 1, and the
 * inside count. The add and remove methods update both counters through the overridable setters,
 * so subclasses such as CategoryOfItems can pass the change up to a parent. They also set or clear
 * the parent link of ChildListingItem children, and setExpanded recounts the visible rows from
 * scratch.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class SectionGroup<T extends ListingItem> implements SectionGrouping{
    public SectionGroup(String name) {
        Intrinsics.checkNotNullParameter(name, "name");

        this.name = name;
        this.items = new ArrayList<>();

        // Uses the raw setter, so the starting row for the group itself is stored without calling
        // any subclass override.
        set_visibleCount(1);
    }

    /**
     * Defaults to false; subclasses that override isExpanded() with their own field decide what
     * add and remove read, not this one.
     */
    public boolean isExpanded;
    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public void setExpanded(boolean isExpanded) {
        // Starts at 1 for the group's own row. When expanding, each child group adds its current
        // visible count and any other item adds 1; e.g. two products and a sub-group showing 3
        // give 6, while collapsing gives 1.
        int _vc = 1;
        if(isExpanded) {
            for (ListingItem element : items) {
                if(element instanceof SectionGroup) { // If group,
                    _vc += ((SectionGroup<?>) element).getVisibleCount(); // get its visible children
                } else _vc += 1;
            }
        }

        // Goes through the overridable setter, so a subclass can pass the difference to its
        // parent.
        setVisibleCount(_vc);
        this.isExpanded = isExpanded;
    }

    public final List<ListingItem> childItems() {
        return this.items;
    }

    @Override
    public void add(ListingItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        // Counts change only when the list accepts the item. The visible count grows only while
        // expanded and the inside count always, each by a child group's visible count or by 1.
        if(this.items.add(item)) {
            if(item instanceof ChildListingItem) {
                ((ChildListingItem) item).setParent(this);
            }

            if(isExpanded()) {
                final int vc = item instanceof SectionGroup
                        ? ((SectionGroup<?>)item).getVisibleCount()
                        : 1;

                setVisibleCount(getVisibleCount() + vc);
            }

            final int c = item instanceof SectionGroup
                    ? ((SectionGroup<?>)item).getVisibleCount()
                    : 1;

            setInsideCount(getInsideCount() + c);
        }
    }

    public final void add(int index, ListingItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        // ArrayList throws when index is outside 0..size, before any parent or count change.
        this.items.add(index, item);
        if (item instanceof ChildListingItem) {
            ((ChildListingItem) item).setParent(this);
        }

        if(isExpanded()) {
            final int vc = item instanceof SectionGroup
                    ? ((SectionGroup<?>)item).getVisibleCount()
                    : 1;

            setVisibleCount(getVisibleCount() + vc);
        }

        final int c = item instanceof SectionGroup
                ? ((SectionGroup<?>)item).getVisibleCount()
                : 1;

        setInsideCount(getInsideCount() + c);
    }

    @Override
    public void remove(ListingItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        // Matching uses equals, and an item not in the list leaves counts and its parent
        // untouched. The parent link is cleared only after the counts are updated.
        if(items.remove(item)) {
            if(isExpanded()) {
                final int vc = item instanceof SectionGroup
                        ? ((SectionGroup<?>)item).getVisibleCount()
                        : 1;

                setVisibleCount(getVisibleCount() - vc);
            }

            final int c = item instanceof SectionGroup
                    ? ((SectionGroup<?>)item).getVisibleCount()
                    : 1;

            setInsideCount(getInsideCount() - c);

            if(item instanceof ChildListingItem) {
                ((ChildListingItem) item).setParent(null);
            }
        }
    }

    public final void removeAt(int index) {
        // An out-of-range index throws here, before any count changes.
        ListingItem item = this.items.remove(index);
        if(this.isExpanded()) {
            int vc = item instanceof SectionGroup ? ((SectionGroup<?>) item).getVisibleCount() : 1;
            this.setVisibleCount(this.getVisibleCount() - vc);
        }
        int c = item instanceof SectionGroup ? ((SectionGroup<?>) item).getVisibleCount() : 1;
        this.setInsideCount(this.getInsideCount() - c);
        if(item instanceof ChildListingItem) {
            ((ChildListingItem) item).setParent(null);
        }
    }

    public final String name;
    public final String getName() {
        return this.name;
    }

    public final List<ListingItem> items;
    public final List<ListingItem> getItems() {
        return this.items;
    }
    public int _insideCount;

    public final int get_insideCount() {
        return _insideCount;
    }

    /**
     * Raw setters write the field without any subclass propagation, unlike setInsideCount and
     * setVisibleCount.
     */
    public final void set_insideCount(int count) {
        _insideCount = count;
    }

    @Override
    public void setInsideCount(int c) {
        this._insideCount = c;
    }

    @Override
    public int getInsideCount() {
        return this._insideCount;
    }

    public int _visibleCount;

    public final int get_visibleCount() {
        return _visibleCount;
    }

    public final void set_visibleCount(int count) {
        _visibleCount = count;
    }

    @Override
    public void setVisibleCount(int vc) {
        this._visibleCount = vc;
    }

    @Override
    public int getVisibleCount() {
        return this._visibleCount;
    }

    /**
     * Searches a group for the item
     * @param item The item to look for
     * @return The index of the item
     */
    public abstract int indexOf(ListingItem item);
}
