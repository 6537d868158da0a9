// Stand-in for bignerdranch expandablerecyclerview: holder of a child row; knows its parent and child index.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder<C> extends RecyclerView.ViewHolder {
    ExpandableRecyclerAdapter adapter;

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    /** Index of this row's parent in the parent list, or NO_POSITION. */
    public int getParentAdapterPosition() {
        int flat = getAdapterPosition();
        return adapter == null || flat == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : adapter.parentIndexAt(flat);
    }

    /** Index of this row in its parent's child list, or NO_POSITION. */
    public int getChildAdapterPosition() {
        int flat = getAdapterPosition();
        return adapter == null || flat == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : adapter.childIndexAt(flat);
    }
}
