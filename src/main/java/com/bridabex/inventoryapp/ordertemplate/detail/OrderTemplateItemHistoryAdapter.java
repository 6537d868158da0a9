/*
 * Feeds the order template item history list into a RecyclerView and builds one row view per list
 * entry. Each entry's getType() value picks both the layout and the view holder class in
 * onCreateViewHolder. onBindViewHolder then hands the entry at that position to the holder's bind
 * method. setupWith must be called to supply data, since the list starts empty.
 */
package com.bridabex.inventoryapp.ordertemplate.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem;
import com.bridabex.inventoryapp.ordertemplate.detail.viewHolders.ListingViewHolder;
import com.bridabex.inventoryapp.ordertemplate.detail.viewHolders.OrderTemplateItemEmptyHistoryViewHolder;
import com.bridabex.inventoryapp.ordertemplate.detail.viewHolders.OrderTemplateItemHistoryRowViewHolder;
import com.bridabex.inventoryapp.ordertemplate.detail.viewHolders.OrderTemplateItemHistorySectionViewHolder;
import com.bridabex.inventoryapp.ordertemplate.detail.viewHolders.OrderTemplateItemHistoryWarningRowViewHolder;
import com.bridabex.inventoryapp.ordertemplate.detail.viewHolders.OrderTemplateItemHistoryWarningSectionViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Order template listing adapter
 */
public final class OrderTemplateItemHistoryAdapter extends RecyclerView.Adapter<ListingViewHolder<? super ListingItem>> {
    /**
     * Replaced by reference in setupWith, not copied, so later changes to the caller's list show
     * up here after the next notify.
     */
    public List<ListingItem> listModel = new ArrayList<>();

    @Override
    public int getItemCount() {
        return listModel.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type is the value that onCreateViewHolder switches on, so each ListingItem
        // type must match one of its cases or fall into the default detail row.
        return listModel.get(position).getType();
    }

    public final void setupWith(List<ListingItem> listModel) {
        Intrinsics.checkNotNullParameter(listModel, "listModel");
        this.listModel = listModel;
        // Redraws every row because the whole list may have changed and no per-item diff is
        // computed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ListingViewHolder<? super ListingItem> holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Binds the entry that sits at this position when the bind happens, so the holder always
        // reflects the current listModel.
        holder.bind(listModel.get(position));
    }

    @Override
    public ListingViewHolder<ListingItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ListingViewHolder item;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Types 0 and 2 share the header layout but use different holders, and types 1 and 4 share
        // the warning message layout. Any other value, 3 included, gets the detail row.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.order_template_item_history_header, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                item = new OrderTemplateItemHistoryWarningSectionViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.order_template_warning_message, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                item = new OrderTemplateItemHistoryWarningRowViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.order_template_item_history_header, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                item = new OrderTemplateItemHistorySectionViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.order_template_warning_message, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                item = new OrderTemplateItemEmptyHistoryViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.order_template_history_item_detail, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                item = new OrderTemplateItemHistoryRowViewHolder(view);
        }
        return item;
    }
}
