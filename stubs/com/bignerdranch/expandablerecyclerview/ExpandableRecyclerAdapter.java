// Stand-in for bignerdranch expandablerecyclerview: shows each parent as a row, followed by its children while it is expanded.
package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told when a click on a parent row expanded or collapsed it. */
    public interface ExpandCollapseListener {
        void onParentExpanded(int parentPosition);

        void onParentCollapsed(int parentPosition);
    }

    private List<P> parentList;
    private ExpandCollapseListener expandCollapseListener;
    /** Expansion state by parent object, so it follows a parent that moves in the list. */
    private final Map<P, Boolean> expansion = new IdentityHashMap<>();
    /** One entry per row: {parent index, child index, or -1 for the parent's own row}. */
    private final List<int[]> rows = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<P> parentList) {
        this.parentList = parentList;
        buildRows();
        // Rows are rebuilt on every full change, so notifyDataSetChanged also shows a changed parent list.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The library rebuilds its flattened rows only inside notifyParentDataSetChanged;
                // here a plain notifyDataSetChanged from a subclass rebuilds them as well.
                buildRows();
            }
        });
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    /**
     * These three are abstract here, while the library gives getParentViewType, getChildViewType
     * and isParentViewType working defaults, so every subclass must define all three.
     */
    public abstract int getParentViewType(int parentPosition);

    public abstract int getChildViewType(int parentPosition, int childPosition);

    public abstract boolean isParentViewType(int viewType);

    public List<P> getParentList() {
        return parentList;
    }

    public void setParentList(List<P> parentList, boolean preserveExpansionState) {
        this.parentList = parentList;
        notifyParentDataSetChanged(preserveExpansionState);
    }

    public void setExpandCollapseListener(ExpandCollapseListener expandCollapseListener) {
        this.expandCollapseListener = expandCollapseListener;
    }

    /** Parents not seen before (all of them, without preserveExpansionState) start as isInitiallyExpanded says. */
    public void notifyParentDataSetChanged(boolean preserveExpansionState) {
        if (!preserveExpansionState) {
            expansion.clear();
        }
        notifyDataSetChanged();
    }

    public void notifyParentChanged(int parentPosition) {
        notifyItemChanged(rowOfParent(parentPosition));
    }

    public void notifyChildRangeChanged(int parentPosition, int childPositionStart, int itemCount) {
        if (Boolean.TRUE.equals(expansion.get(parentList.get(parentPosition)))) {
            notifyItemRangeChanged(rowOfParent(parentPosition) + 1 + childPositionStart, itemCount);
        }
    }

    /** The caller has already moved the parent in the list. */
    public void notifyParentMoved(int fromParentPosition, int toParentPosition) {
        int from = rowOfParent(fromParentPosition);
        int size = rowOfParent(fromParentPosition + 1) - from;
        buildRows();
        int to = rowOfParent(toParentPosition);
        if (size == 1) {
            notifyItemMoved(from, to);
        } else {
            notifyItemRangeRemoved(from, size);
            notifyItemRangeInserted(to, size);
        }
    }

    /** The caller has already moved the child in the parent's list. */
    public void notifyChildMoved(int parentPosition, int fromChildPosition, int toChildPosition) {
        if (Boolean.TRUE.equals(expansion.get(parentList.get(parentPosition)))) {
            int first = rowOfParent(parentPosition) + 1;
            notifyItemMoved(first + fromChildPosition, first + toChildPosition);
        }
    }

    public void expandParent(int parentPosition) {
        setExpanded(parentPosition, true);
    }

    public void collapseParent(int parentPosition) {
        setExpanded(parentPosition, false);
    }

    public void expandAllParents() {
        for (int i = 0; i < parentList.size(); i++) {
            setExpanded(i, true);
        }
    }

    public void collapseAllParents() {
        for (int i = 0; i < parentList.size(); i++) {
            setExpanded(i, false);
        }
    }

    void toggledByUser(int parentPosition, boolean expand) {
        setExpanded(parentPosition, expand);
        if (expandCollapseListener != null) {
            if (expand) {
                expandCollapseListener.onParentExpanded(parentPosition);
            } else {
                expandCollapseListener.onParentCollapsed(parentPosition);
            }
        }
    }

    private void setExpanded(int parentPosition, boolean expand) {
        P parent = parentList.get(parentPosition);
        Boolean state = expansion.get(parent);
        if (state == null) { // the list changed without a notify: show it anew
            expansion.put(parent, expand);
            notifyDataSetChanged();
            return;
        }
        if (state == expand) {
            return;
        }
        int row = rowOfParent(parentPosition);
        int shown = rowOfParent(parentPosition + 1) - row - 1;
        expansion.put(parent, expand);
        buildRows();
        notifyItemChanged(row);
        if (expand) {
            notifyItemRangeInserted(row + 1, rowOfParent(parentPosition + 1) - row - 1);
        } else {
            notifyItemRangeRemoved(row + 1, shown);
        }
    }

    private void buildRows() {
        // Parents are matched by identity here, so an equal but newly created parent object starts
        // again at isInitiallyExpanded; the library keys its saved expansion states by the
        // parent's equals.
        Map<P, Boolean> old = new IdentityHashMap<>(expansion);
        expansion.clear();
        rows.clear();
        for (int p = 0; p < parentList.size(); p++) {
            P parent = parentList.get(p);
            Boolean expanded = old.get(parent);
            if (expanded == null) {
                expanded = parent.isInitiallyExpanded();
            }
            expansion.put(parent, expanded);
            rows.add(new int[]{p, -1});
            int children = expanded ? parent.getChildList().size() : 0;
            for (int c = 0; c < children; c++) {
                rows.add(new int[]{p, c});
            }
        }
    }

    /** Row of the parent's own entry; for one past the last parent, the row count. */
    private int rowOfParent(int parentPosition) {
        for (int i = 0; i < rows.size(); i++) {
            int[] row = rows.get(i);
            if (row[0] == parentPosition && row[1] < 0) {
                return i;
            }
        }
        return rows.size();
    }

    int parentIndexAt(int row) {
        return row < rows.size() ? rows.get(row)[0] : RecyclerView.NO_POSITION;
    }

    int childIndexAt(int row) {
        return row < rows.size() ? rows.get(row)[1] : RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = rows.get(position);
        return row[1] < 0 ? getParentViewType(row[0]) : getChildViewType(row[0], row[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (isParentViewType(viewType)) {
            PVH holder = onCreateParentViewHolder(viewGroup, viewType);
            holder.adapter = this;
            return holder;
        }
        CVH holder = onCreateChildViewHolder(viewGroup, viewType);
        holder.adapter = this;
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        P parent = parentList.get(row[0]);
        if (row[1] < 0) {
            PVH parentHolder = (PVH) holder;
            parentHolder.expanded = expansion.get(parent);
            onBindParentViewHolder(parentHolder, row[0], parent);
        } else {
            onBindChildViewHolder((CVH) holder, row[0], row[1], parent.getChildList().get(row[1]));
        }
    }
}
