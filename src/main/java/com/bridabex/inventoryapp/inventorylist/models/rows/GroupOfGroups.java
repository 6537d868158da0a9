/*
 * Group whose children are sections. It keeps innerCount equal to the number of rows its children
 * show, so that getVisibleCount and getAtInside can map a flat list position to a row. Children
 * report changes through setInnerCount, which forwards the difference to this group's own counter
 * only while expanded. Counts gathered while no counter is attached wait in noCounterSaved until
 * setNextCounter hands them over. add, remove and update also attach or detach each child as
 * counter and price aggregator.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows;

import com.bridabex.inventoryapp.inventorylist.models.CountTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupOfGroups<T extends InventoryListProductSection> extends AbstractGroup<T>
        implements CountTracker {
    public int innerCount;
    /**
     * Hides the inherited field and starts false, as the base constructor sets only its own field.
     */
    public boolean isExpanded;
    public GroupOfGroups<?> nextCounter;
    // Visible rows counted while no parent counter was attached.
    public int noCounterSaved;
    public final List<T> _items = new ArrayList<>();

    public GroupOfGroups(String key, String name) {
        super(key, name, true);
    }

    @Override
    public Row getAtInside(int relativeAt) {
        int offset = 0;
        for (T section : getItems()) {
            // Example: children showing 3 and 2 rows with relativeAt 4 skip the first (offset 3)
            // and return the second child's row 1, its first item; positions past the sum throw.
            int inSection = relativeAt - offset;
            if (inSection >= 0 && inSection < section.getVisibleCount()) {
                return section.getAt(inSection);
            }
            offset += section.getVisibleCount();
        }
        throw new RuntimeException("item at " + relativeAt + " doesn't exist in "
                + getClass().getSimpleName() + ' ');
    }

    @Override
    public int getInnerCount() {
        return innerCount;
    }

    @Override
    public List<T> getItems() {
        return _items;
    }

    @Override
    public GroupOfGroups<?> getNextCounter() {
        return nextCounter;
    }

    @Override
    public int getVisibleCount() {
        return 1 + (isExpanded() ? getInnerCount() : 0);
    }

    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        if (expanded != this.isExpanded) {
            GroupOfGroups<?> nextCounter = getNextCounter();
            if (nextCounter != null) {
                int inner = getInnerCount();
                nextCounter.setInnerCount(nextCounter.getInnerCount() + (expanded ? inner : -inner));
            }
        }
        this.isExpanded = expanded;
    }

    @Override
    public void setInnerCount(int innerCount) {
        if (isExpanded()) {
            GroupOfGroups<?> nextCounter = getNextCounter();
            if (nextCounter != null) {
                // Example: an inner count going from 5 to 7 with a parent at 10 sets the parent to
                // 12.
                nextCounter.setInnerCount(innerCount - this.innerCount + nextCounter.getInnerCount());
            }
        }
        this.innerCount = innerCount;
    }

    @Override
    public void setNextCounter(GroupOfGroups<?> next) {
        if (next != null) {
            next.setInnerCount(next.getInnerCount() + noCounterSaved);
            noCounterSaved = 0;
        }
        this.nextCounter = next;
    }

    @Override
    public void update(List<? extends T> items) {
        _items.clear();
        _items.addAll(items);

        // Counts one header row per section; each section's own items arrive when setNextCounter
        // below hands over what it saved.
        setInnerCount(getInnerCount() + items.size());

        for (T section : items) {
            section.setNextCounter(this);
            section.setNextTotalPriceAggregator(this);
        }

        GroupOfGroups<?> nextCounter = getNextCounter();
        if (nextCounter != null) {
            nextCounter.setInnerCount(nextCounter.getInnerCount() + getVisibleCount());
        } else {
            noCounterSaved += getVisibleCount();
        }
    }

    @Override
    public void add(T row, int at) {
        _items.add(at, row);
        setInnerCount(getInnerCount() + 1);
        row.setNextCounter(this);
        row.setNextTotalPriceAggregator(this);
    }

    @Override
    public boolean remove(T row) {
        boolean removed = _items.remove(row);
        if (removed) {
            // The header row is dropped before detaching, because the section's
            // setNextCounter(null) then subtracts its own shown items from this group.
            setInnerCount(getInnerCount() - 1);
            row.setNextCounter(null);
            row.setNextTotalPriceAggregator(null);
        }
        return removed;
    }
}
