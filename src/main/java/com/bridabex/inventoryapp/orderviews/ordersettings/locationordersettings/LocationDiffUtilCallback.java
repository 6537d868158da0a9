/*
 * Tells RecyclerView's DiffUtil how two snapshots of location rows differ. Rows match by id, and a
 * matched row counts as unchanged only when its name, bar visibility and percent are all equal.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.locationordersettings;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

public final class LocationDiffUtilCallback extends DiffUtil.Callback {

    public final List<Location> newItems;
    public final List<Location> oldItems;

    /**
     * Note the argument order: the new list comes first, the old list second.
     */
    public LocationDiffUtilCallback(List<Location> newLocations, List<Location> oldLocations) {
        this.newItems = newLocations;
        this.oldItems = oldLocations;
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return newItems.get(newItemPosition).getId() == oldItems.get(oldItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Location localOldItem = oldItems.get(oldItemPosition);
        Location localNewItem = newItems.get(newItemPosition);

        // Objects.equals tolerates null names, while percent values are compared exactly, so 0.25
        // against 0.2500001 counts as a change.
        return Objects.equals(localOldItem.getLocation().getName(), localNewItem.getLocation().getName())
                && localOldItem.getBarVisible() == localNewItem.getBarVisible()
                && localOldItem.getPercentValue() == localNewItem.getPercentValue();
    }
}
