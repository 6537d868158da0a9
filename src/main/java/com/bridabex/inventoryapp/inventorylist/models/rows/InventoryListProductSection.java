/*
 * Section of product price rows, shown as a header followed by its items while expanded. Each
 * change in shown items, whether from add, remove, update or expand and collapse, is sent as a
 * delta to the parent counter, or kept in noCounterSaved while there is none. setNextCounter hands
 * the saved amount over on attach and takes the shown items back on detach. copy gives a fresh,
 * empty, unattached section with the same key, name and disabled flag.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class InventoryListProductSection extends AbstractGroup<ProductPriceRow> {
    /**
     * Hides the inherited field and starts false.
     */
    public boolean isExpanded;
    public GroupOfGroups<?> nextCounter;
    // Visible rows counted while no parent counter was attached.
    public int noCounterSaved;
    public final boolean disabled;
    public final List<ProductPriceRow> _items;

    public InventoryListProductSection(String key, String title, boolean disabled, boolean addToGrandTotal) {
        super(key, title, addToGrandTotal);
        this.disabled = disabled;
        _items = new ArrayList<>();
    }

    public InventoryListProductSection(String key, String title, boolean disabled) {
        this(key, title, disabled, true);
    }

    /**
     * Always passes addToGrandTotal as true, whatever this section was built with.
     */
    public InventoryListProductSection copy() {
        return new InventoryListProductSection(getKey(), getName(), disabled, true);
    }

    public final boolean getDisabled() {
        return disabled;
    }

    @Override
    public List<ProductPriceRow> getItems() {
        return _items;
    }

    @Override
    public GroupOfGroups<?> getNextCounter() {
        return nextCounter;
    }

    @Override
    public int getType() {
        return Row.Companion.getSectionType();
    }

    @Override
    public int getVisibleCount() {
        return 1 + (isExpanded() ? getItems().size() : 0);
    }

    @Override
    public ProductPriceRow getAtInside(int relativeAt) {
        return getItems().get(relativeAt);
    }

    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    public final void add(ProductPriceRow row) {
        add(row, _items.size());
    }

    @Override
    public void add(ProductPriceRow row, int at) {
        _items.add(at, row);
        row.setParent(this);

        // A collapsed section shows no items, so only an insert while expanded changes the count.
        if (isExpanded()) {
            GroupOfGroups<?> nextCounter = getNextCounter();
            if (nextCounter != null) {
                nextCounter.setInnerCount(nextCounter.getInnerCount() + 1);
            } else {
                noCounterSaved++;
            }
        }
    }

    @Override
    public boolean remove(ProductPriceRow row) {
        boolean removed = _items.remove(row);
        if (removed && isExpanded()) {
            GroupOfGroups<?> nextCounter = getNextCounter();
            if (nextCounter != null) {
                nextCounter.setInnerCount(nextCounter.getInnerCount() - 1);
            } else {
                noCounterSaved--;
            }
        }
        return removed;
    }

    @Override
    public void update(List<? extends ProductPriceRow> items) {
        _items.clear();
        _items.addAll(items);

        for (ProductPriceRow row : items) {
            row.setParent(this);
        }

        GroupOfGroups<?> nextCounter = getNextCounter();
        if (nextCounter != null) {
            nextCounter.setInnerCount(nextCounter.getInnerCount()
                    + (isExpanded() ? getItems().size() : 0));
        } else {
            noCounterSaved += isExpanded() ? getItems().size() : 0;
        }
    }

    @Override
    public void setNextCounter(GroupOfGroups<?> next) {
        if (next != null) {
            next.setInnerCount(next.getInnerCount() + noCounterSaved);
            noCounterSaved = 0;
        } else {
            // Detaching removes only the shown items from the old parent; GroupOfGroups.remove
            // takes off the header row.
            GroupOfGroups<?> previous = getNextCounter();
            if (previous != null) {
                previous.setInnerCount(previous.getInnerCount()
                        - (isExpanded() ? getItems().size() : 0));
            }
        }

        this.nextCounter = next;
    }

    @Override
    public void setExpanded(boolean expanded) {
        if (expanded != this.isExpanded) {
            // Example: collapsing a section with 4 items lowers the parent's inner count by 4;
            // setting the same state again changes nothing.
            int size = getItems().size();
            GroupOfGroups<?> nextCounter = getNextCounter();
            if (nextCounter != null) {
                nextCounter.setInnerCount(nextCounter.getInnerCount() + (expanded ? size : -size));
            } else {
                noCounterSaved += expanded ? size : -size;
            }
        }

        this.isExpanded = expanded;
    }

    public final void sortItemsWith(Comparator<? super ProductPriceRow> comparator) {
        // Reorders in place, so the item count and the visible counts stay the same.
        CollectionsKt.sortWith(_items, comparator);
    }
}
