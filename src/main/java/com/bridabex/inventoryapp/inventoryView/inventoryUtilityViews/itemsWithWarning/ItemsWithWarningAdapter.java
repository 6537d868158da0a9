/*
 * RecyclerView adapter over ItemsWithWarningAdapterModel. HeaderRow items get view type 0 and the
 * header layout; every other row gets type 1 and the item layout. Tapping a header runs its
 * ClickableAction: GotoCritical invokes criticalInventoryCallback and GotoHelp passes its URL to
 * helpClickedCallback. Taps on other rows, and on headers without an action, do nothing.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.itemsWithWarning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemsWithWarningAdapter extends RecyclerView.Adapter<ItemsWithWarningViewHolder> {
    public final LayoutInflater inflater;
    public final ItemsWithWarningAdapterModel model;
    public final Function1<String, Unit> helpClickedCallback;
    public final Function0<Unit> criticalInventoryCallback;

    @Override
    public int getItemCount() {
        return this.model.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are type 0 and every other row is type 1; onCreateViewHolder relies on this
        // mapping.
        return this.model.get(position) instanceof HeaderRow ? 0 : 1;
    }

    @Override
    public ItemsWithWarningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemsWithWarningViewHolder viewHolder;
        View view;
        switch(viewType) {
            case 0:
                view = this.inflater.inflate(R.layout.header_upload_to_pos_issue, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                viewHolder = (ItemsWithWarningViewHolder)(new HeaderViewHolder(view));
                break;
            case 1:
                view = this.inflater.inflate(R.layout.item_upload_to_pos_issue, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                viewHolder = (ItemsWithWarningViewHolder)(new ChildViewHolder(view));
                break;
            // An unknown view type falls back to a product row holder.
            default:
                view = this.inflater.inflate(R.layout.item_upload_to_pos_issue, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                viewHolder = (ItemsWithWarningViewHolder)(new ChildViewHolder(view));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemsWithWarningViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        AdapterRow row = (AdapterRow)this.model.get(position);
        // The listener is replaced on every bind because holders are recycled, so each tap acts on
        // the row captured for the current position.
        holder.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (row instanceof HeaderRow) {
                    ClickableAction action = ((HeaderRow)row).getClickableAction();
                    if (action != null) {
                        // GotoCritical is a singleton and is matched by equality; GotoHelp carries
                        // a URL and is matched by type.
                        if (Intrinsics.areEqual(action, ClickableAction.GotoCritical.INSTANCE)) {
                            ItemsWithWarningAdapter.this.criticalInventoryCallback.invoke();
                        } else if (action instanceof ClickableAction.GotoHelp) {
                            ItemsWithWarningAdapter.this.helpClickedCallback.invoke(((ClickableAction.GotoHelp)action).getUrl());
                        }
                    }
                }

            }
        }));
        holder.bind(row);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows are inserted or removed.
        return (long)position;
    }

    /**
     * Throws on any null argument. The inflater is taken from the given context and reused for
     * every holder.
     */
    public ItemsWithWarningAdapter(Context context, ItemsWithWarningAdapterModel model, Function1<? super String, Unit> helpClickedCallback, Function0<Unit> criticalInventoryCallback) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(helpClickedCallback, "helpClickedCallback");
        Intrinsics.checkNotNullParameter(criticalInventoryCallback, "criticalInventoryCallback");
        this.model = model;
        // Narrowing to Function1<String, Unit> is sound because the callback only ever receives a
        // String URL.
        this.helpClickedCallback = (Function1<String, Unit>)helpClickedCallback;
        this.criticalInventoryCallback = criticalInventoryCallback;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "LayoutInflater.from(context)");
        this.inflater = layoutInflater;
    }
}
