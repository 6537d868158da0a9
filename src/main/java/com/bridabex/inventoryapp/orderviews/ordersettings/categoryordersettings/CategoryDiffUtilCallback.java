/*
 * Tells RecyclerView's DiffUtil how two snapshots of category rows differ. It treats rows with the
 * same id as the same row, then checks name, bar flag and percentage to decide whether that row
 * must be redrawn.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.categoryordersettings;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryDiffUtilCallback extends DiffUtil.Callback{

    public final List<Category> oldItems;
    public final List<Category> newItems;


    public CategoryDiffUtilCallback(List<Category> oldItems, List<Category> newItems) {
        super();
        Intrinsics.checkNotNullParameter(oldItems, "oldItems");
        Intrinsics.checkNotNullParameter(newItems, "newItems");
        this.oldItems = oldItems;
        this.newItems = newItems;
    }



    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // A change to the name, the bar flag or the percentage makes the row redraw.
        // Intrinsics.areEqual accepts nulls, so the title placeholder with an unnamed category
        // compares without throwing.
        Category oldItem = this.oldItems.get(oldItemPosition);
        Category newItem = this.newItems.get(newItemPosition);
        return (Intrinsics.areEqual(oldItem.getCategory().getName(), newItem.getCategory().getName())) && (oldItem.getBarVisible() == newItem.getBarVisible()) && (oldItem.getPercentValue() == newItem.getPercentValue());
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition ) {
        // Identity rests only on id, so a row whose percent changes keeps its place and is only
        // redrawn.
        int newItemId = ((Category)this.newItems.get(newItemPosition)).getId();
        return newItemId == ((Category)this.oldItems.get(oldItemPosition)).getId();
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }


    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }
}
