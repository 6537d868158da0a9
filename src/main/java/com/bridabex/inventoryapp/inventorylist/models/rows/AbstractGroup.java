/*
 * Base for list rows that own child rows and can collapse: getAt returns the group itself for
 * index 0 and lets subclasses resolve the rest. Each group links upward to a counter for visible
 * rows and to an aggregator for prices. setTotalPrice sends only the difference upward, or buffers
 * it until setNextTotalPriceAggregator attaches an aggregator. Equality and hashing use the key
 * alone.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows;

import com.bridabex.inventoryapp.inventorylist.models.TotalPriceAggregator;
import com.bridabex.inventoryapp.inventorylist.models.TotalPricePropagator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractGroup<T extends Row> implements Row, TotalPricePropagator {
    /**
     * Parent that tracks visible rows; GroupOfGroups and InventoryListProductSection declare a
     * field of the same name and override getNextCounter, so go through the getter.
     */
    public GroupOfGroups<?> nextCounter;
    /**
     * Stays null while addToGrandTotal is false, because the setter ignores every call then.
     */
    public TotalPriceAggregator nextTotalPriceAggregator;
    // Price changes made while no aggregator was attached; handed over once one is set.
    public double nonPropagatedTotalPrice;
    // Private: Kotlin's `totalPrice` then goes through setTotalPrice, which passes the change upward.
    private double totalPrice;
    public final String key;
    public final String name;
    public final boolean addToGrandTotal;
    public boolean isExpanded;

    public AbstractGroup(String key, String name, boolean addToGrandTotal) {
        this.key = key;
        this.name = name;
        this.addToGrandTotal = addToGrandTotal;
        isExpanded = true;
    }

    @Override
    public boolean equals(Object other) {
        // Compares keys with Kotlin's null-safe equality, so groups of different subclasses with
        // the same key are equal.
        if (other instanceof AbstractGroup) {
            return Intrinsics.areEqual(((AbstractGroup<?>) other).key, key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    public final boolean getAddToGrandTotal() {
        return addToGrandTotal;
    }

    // Position 0 is the group's own header row; the rest are resolved inside the group.
    public final Row getAt(int at) {
        if (at == 0) {
            return this;
        }
        return getAtInside(at - 1);
    }

    public final String getKey() {
        return key;
    }

    // Number of enclosing counters above this group.
    public final int getLevel() {
        // Example: a product section whose counter is a group, whose counter is a root group with
        // no counter, gives 2.
        GroupOfGroups<?> counter = getNextCounter();
        int level = 0;
        for (; counter != null; counter = counter.getNextCounter()) {
            level++;
        }
        return level;
    }

    public final String getName() {
        return name;
    }

    public GroupOfGroups<?> getNextCounter() {
        return nextCounter;
    }

    @Override
    public TotalPriceAggregator getNextTotalPriceAggregator() {
        return nextTotalPriceAggregator;
    }

    @Override
    public double getTotalPrice() {
        return totalPrice;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setNextCounter(GroupOfGroups<?> nextCounter) {
        this.nextCounter = nextCounter;
    }

    @Override
    public void setNextTotalPriceAggregator(TotalPriceAggregator nextTotalPriceAggregator) {
        // Example: 5.0 buffered while detached and an aggregator at 100.0 gives 105.0 on attach,
        // and the buffer is reset so the amount is added once.
        if (addToGrandTotal) {
            if (nextTotalPriceAggregator != null) {
                nextTotalPriceAggregator.setTotalPrice(nextTotalPriceAggregator.getTotalPrice()
                        + nonPropagatedTotalPrice);
                nonPropagatedTotalPrice = 0.0;
            }
            this.nextTotalPriceAggregator = nextTotalPriceAggregator;
        }
    }

    @Override
    public void setTotalPrice(double totalPrice) {
        if (addToGrandTotal) {
            // Only the change is sent: going from 10.0 to 15.0 adds 5.0 to the aggregator's total.
            // When the aggregator is itself a group, its setTotalPrice repeats this step, so the
            // change climbs.
            double deltaPrice = totalPrice - this.totalPrice;
            TotalPriceAggregator nextTotalPriceAggregator = getNextTotalPriceAggregator();
            if (nextTotalPriceAggregator != null) {
                nextTotalPriceAggregator.setTotalPrice(nextTotalPriceAggregator.getTotalPrice() + deltaPrice);
            } else {
                nonPropagatedTotalPrice += deltaPrice;
            }
        }
        this.totalPrice = totalPrice;
    }

    public abstract void add(T item, int at);

    public abstract Row getAtInside(int relativeAt);

    public abstract List<T> getItems();

    public abstract int getVisibleCount();

    public abstract boolean remove(T item);

    public abstract void update(List<? extends T> items);
}
