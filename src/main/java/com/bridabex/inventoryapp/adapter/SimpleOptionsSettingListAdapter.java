/*
 * Binds each option's title into the text1 view of the platform's simple_list_item_1 layout; the
 * Integer half of each pair is not displayed here. Clicks go to the optional listener with the row
 * position, and the listener decides what the option does.
 */
package com.bridabex.inventoryapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.widget.BottomSheetOptionsListComponent;

import java.util.List;

/**
 * Lists the titles of (title, value) options, one row each. A tap reports the row index to the
 * click listener, which reads the option back through getItemsList.
 */
public class SimpleOptionsSettingListAdapter extends RecyclerView.Adapter<SimpleOptionsSettingListAdapter.OptionViewHolder> {

    /**
     * Held by reference; getItemCount and binding read it directly, so later changes to this list
     * show only after a notify call.
     */
    public final List<Pair<String, Integer>> itemsList;
    public BottomSheetOptionsListComponent.BottomSheetOptionsListItemClickListener onItemClickListener;

    public SimpleOptionsSettingListAdapter(List<Pair<String, Integer>> itemsList) {
        this.itemsList = itemsList;
    }

    public List<Pair<String, Integer>> getItemsList() {
        return itemsList;
    }

    public void setOnItemClickListener(BottomSheetOptionsListComponent.BottomSheetOptionsListItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        holder.title.setText(itemsList.get(position).first);
        // Each bind sets a new click listener, replacing the one left from the view's previous
        // position.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct if rows move; with no listener set, a click does nothing.
                onItemClickListener.onItemClicked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public OptionViewHolder(View itemView) {
            super(itemView);
            // text1 is the TextView id inside simple_list_item_1.
            title = itemView.findViewById(android.R.id.text1);
        }
    }
}
