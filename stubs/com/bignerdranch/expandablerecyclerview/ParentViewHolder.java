// Stand-in for bignerdranch expandablerecyclerview: holder of a parent row; a click on the row expands or collapses it.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

public class ParentViewHolder<P extends Parent<C>, C> extends RecyclerView.ViewHolder implements View.OnClickListener {
    ExpandableRecyclerAdapter adapter;
    boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Called on a click before the toggle; expanded is the state before it. */
    public void onExpansionToggled(boolean expanded) {
    }

    /** Index of this row in the parent list, or NO_POSITION. */
    public int getParentAdapterPosition() {
        int flat = getAdapterPosition();
        return adapter == null || flat == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : adapter.parentIndexAt(flat);
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            toggle(false);
        } else {
            expandView();
        }
    }

    /** Expands this parent as a click does; a holder that overrides it with nothing never expands. */
    public void expandView() {
        toggle(true);
    }

    private void toggle(boolean expand) {
        int parentPosition = getParentAdapterPosition();
        if (parentPosition == RecyclerView.NO_POSITION) {
            return;
        }
        onExpansionToggled(expanded);
        expanded = expand;
        adapter.toggledByUser(parentPosition, expand);
    }
}
