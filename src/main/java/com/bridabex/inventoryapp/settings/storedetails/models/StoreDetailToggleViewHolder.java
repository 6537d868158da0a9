/*
 * Binds a StoreDetailToggle to a row holding a BrandSwitch and a label. The switch is found once
 * at construction and kept in a field for the change listener. Bind looks it up again by the same
 * id to set its checked state from the item, then sets the label text to the item's title. Each
 * change reports the switch and its current checked state to the shared ItemListener.
 */
package com.bridabex.inventoryapp.settings.storedetails.models;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.settings.storedetails.ItemListener;
import com.bridabex.inventoryapp.settings.storedetails.viewHolders.ListingViewHolder;
import com.bridabex.inventoryapp.widget.BrandSwitch;

import kotlin.jvm.internal.Intrinsics;

public final class StoreDetailToggleViewHolder extends ListingViewHolder<StoreDetailToggle> {

    /**
     * Found once in the constructor from the view passed in. It is the same switch that bind later
     * finds by id inside itemView.
     */
    public final BrandSwitch switchCanStoreChangeSettings;
    public final ItemListener itemListener;

    public final ItemListener getItemListener() {
        return this.itemListener;
    }

    public StoreDetailToggleViewHolder(View view, ItemListener itemListener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(itemListener, "itemListener");
        this.itemListener = itemListener;
        // Looked up from the view argument, which the super call receives as the holder's
        // itemView.
        this.switchCanStoreChangeSettings = (BrandSwitch) view.findViewById(R.id.switchCanStoreChangeSettings);
    }

    @Override
    public void bind(StoreDetailToggle storeDetailToggle) {
        Intrinsics.checkNotNullParameter(storeDetailToggle, "listItem");
        View view = this.itemView;
        // The checked state comes from the item on every bind, so a recycled row shows the newly
        // bound item's value.
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        ((BrandSwitch) view.findViewById(R.id.switchCanStoreChangeSettings)).setChecked(storeDetailToggle.getValue(), false);
        View titleParent = this.itemView;
        Intrinsics.checkNotNullExpressionValue(titleParent, "itemView");
        TextView textView = titleParent.findViewById(R.id.canChangeStoreSettingsText);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.canChangeStoreSettingsText");
        // The label is found by its own id each bind and gets the non-null title.
        textView.setText(storeDetailToggle.getTitle());
        // Reports the switch's own checked state rather than the callback argument.
        this.switchCanStoreChangeSettings.setOnCheckedChangeListener((button, isChecked) ->
                getItemListener().canRestaurantChangeSettings(switchCanStoreChangeSettings, switchCanStoreChangeSettings.isChecked()));
    }
}
