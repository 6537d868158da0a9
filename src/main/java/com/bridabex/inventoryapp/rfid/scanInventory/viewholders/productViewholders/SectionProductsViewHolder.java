/*
 * Renders the header of the scanned-products group. The title shows the group total through the
 * products_ string, and the disclose button mirrors the group's expanded flag. Unlike the location
 * header, it finds its widgets once in the constructor and keeps them in fields, so bind,
 * setExpanded and updateTitle only touch cached views. A tap on the row sends the adapter position
 * to the SectionListener, which owns the expanded state.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.rfid.models.rows.GroupWithScanProducts;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

public final class SectionProductsViewHolder extends ListViewHolder<GroupWithScanProducts> implements Expandable, WithTitle {
    public final Context context;
    public final BrandDiscloseImageButton discloseButton;
    public final DecimalFormat quantityNumberFormatter;
    public final View rootView;
    public final TextView titleText;

    public SectionProductsViewHolder(View view, final SectionListener listener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "rootView");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // These views are found once here, so the inflated layout must contain both ids; otherwise
        // later calls on these fields fail.
        this.rootView = view;
        this.context = view.getContext();
        this.discloseButton = (BrandDiscloseImageButton) view.findViewById(R.id.discloseButton);
        this.titleText = (TextView) view.findViewById(com.google.firebase.R.id.title);
        // Uses the same rounding as the location header: at most two decimals and none for whole
        // numbers, so 10.50 prints as "10.5".
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(0);
        this.quantityNumberFormatter = decimalFormat;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.toggleExpandCollapse(SectionProductsViewHolder.this.getAdapterPosition());
            }
        });
    }

    public final DecimalFormat getQuantityNumberFormatter() {
        return this.quantityNumberFormatter;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.discloseButton.setExpanded(expanded);
    }

    @Override
    public void updateTitle(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Writes each new title to the debug log under the title_no_update tag.
        Log.d("title_no_update", "product group value updated to: " + value);
        TextView textView = this.titleText;
        Intrinsics.checkNotNullExpressionValue(textView, "titleText");
        textView.setText(value);
    }

    @Override
    public void bind(GroupWithScanProducts groupWithScanProducts) {
        Intrinsics.checkNotNullParameter(groupWithScanProducts, "item");
        TextView textView = this.titleText;
        Intrinsics.checkNotNullExpressionValue(textView, "titleText");
        // bind replaces any text set by updateTitle with the total-based string; a total of 7.0
        // passes "7" into products_.
        textView.setText(this.context.getString(com.bridabex.inventoryapp.R.string.products_, this.quantityNumberFormatter.format(groupWithScanProducts.getTotal())));
        this.discloseButton.setExpanded(groupWithScanProducts.getExpanded());
    }
}
