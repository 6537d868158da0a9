/*
 * Shows store details in a RecyclerView, choosing a row layout and view holder from each item's
 * integer type and binding items taken from a StoreDetailListModel. The adapter is also the
 * ItemListener for toggle and clickable rows, turning their callbacks into InputAction values that
 * go to the handler function. setupWith must run before the RecyclerView asks for counts or binds,
 * because listModel has no other assignment.
 */
package com.bridabex.inventoryapp.settings.storedetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.settings.storedetails.models.ListingItem;
import com.bridabex.inventoryapp.settings.storedetails.models.StoreDetailClickableRowViewHolder;
import com.bridabex.inventoryapp.settings.storedetails.models.StoreDetailHeaderViewHolder;
import com.bridabex.inventoryapp.settings.storedetails.models.StoreDetailListModel;
import com.bridabex.inventoryapp.settings.storedetails.models.StoreDetailRowViewHolder;
import com.bridabex.inventoryapp.settings.storedetails.models.StoreDetailToggleViewHolder;
import com.bridabex.inventoryapp.settings.storedetails.viewHolders.ListingViewHolder;
import com.bridabex.inventoryapp.widget.BrandSwitch;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StoreDetailAdapter extends RecyclerView.Adapter<ListingViewHolder<? super ListingItem>> implements ItemListener {

    /**
     * Receives every InputAction produced by the rows this adapter creates.
     */
    public final Function1<InputAction, Unit> handler;
    public StoreDetailListModel listModel;

    // region - Constructor
    public StoreDetailAdapter(Function1<? super InputAction, Unit> handler) {
        super();
        // A function that accepts a supertype of InputAction also accepts any InputAction, so
        // narrowing its declared type here matches how it is invoked below.
        this.handler = (Function1<InputAction, Unit>) handler;
    }
    // endregion

    // region - Public Methods

    @Override
    public void canRestaurantChangeSettings(BrandSwitch toggle, boolean isChecked) {
        // Only the new checked state is passed on, wrapped as an AlertCanChangeStoreSettings
        // action.
        this.handler.invoke(new InputAction.AlertCanChangeStoreSettings(isChecked));
    }

    @Override
    public int getItemCount() {
        // Requires setupWith to have been called first.
        return listModel.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type chooses the layout in onCreateViewHolder, e.g. an item of type 3 is
        // shown as a toggle row.
        return listModel.getItem(position).getType();
    }

    @Override
    public void resetAccessCode() {
        this.handler.invoke(InputAction.Reset.INSTANCE);
    }

    public final void setupWith(@NotNull StoreDetailListModel model) {
        this.listModel = model;
        // Signals a full refresh, so every visible row is rebound against the new model.
        notifyDataSetChanged();
    }

    // endregion

    // region - Recyclerview

    @Override
    public void onBindViewHolder(@NotNull ListingViewHolder<? super ListingItem> viewHolder, int position) {
        viewHolder.bind(listModel.getItem(position));
    }

    @NonNull
    @Override
    public ListingViewHolder<ListingItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Left as a raw type so that each of the concrete holders can be assigned and returned as
        // ListingViewHolder<ListingItem>.
        ListingViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case 1:
                // Inflated against parent without attaching, so the root layout's layout_*
                // attributes are applied as LayoutParams.
                View header = inflater.inflate(R.layout.store_detail_header, parent, false);
                viewHolder =  new StoreDetailHeaderViewHolder(header);
                break;

            case 2:
                View row = inflater.inflate(R.layout.item_store_details_list, parent, false);
                viewHolder =  new StoreDetailRowViewHolder(row);
                break;

            case 3:
                View toggle = inflater.inflate(R.layout.store_detail_toggle_row, parent, false);
                // Passing this routes toggle changes back to canRestaurantChangeSettings.
                viewHolder =  new  StoreDetailToggleViewHolder(toggle, this);
                break;

            case 4:
                View clickableRow = inflater.inflate(R.layout.store_detail_clickable_row, parent, false);
                viewHolder =  new StoreDetailClickableRowViewHolder(clickableRow, this);
                break;

            default:
                // Any type other than 1 to 4, e.g. 0 or 5, falls back to the clickable row layout
                // and holder.
                View debug = inflater.inflate(R.layout.store_detail_clickable_row, parent, false);
                viewHolder =  new StoreDetailClickableRowViewHolder(debug, this);
                break;

        }

        return viewHolder;
    }

    // endregion
}
