/*
 * Shows a location header row in the scanned-products list. Its title joins the location name with
 * a formatted total, and a disclose button reflects whether the section is open. A click anywhere
 * on the row asks the SectionListener to toggle that section by adapter position; the owner then
 * calls setExpanded or rebinds. updateTitle lets the owner replace the title text without a full
 * rebind.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.rfid.models.rows.LocationWithScanProductsLocationsRow;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

public final class LocationOfProductViewHolder extends ListViewHolder<LocationWithScanProductsLocationsRow> implements Expandable, WithTitle {
    /**
     * Formats totals with at most two decimals and none when whole, so 3.0 prints as "3" and 2.456
     * as "2.46"; grouping and decimal separators follow the default locale.
     */
    public final DecimalFormat quantityNumberFormatter;

    public LocationOfProductViewHolder(View view, final SectionListener listener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it follows
                // item moves; RecyclerView returns NO_POSITION (-1) if the holder is no longer
                // laid out.
                listener.toggleExpandCollapse(LocationOfProductViewHolder.this.getAdapterPosition());
            }
        });
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(0);
        this.quantityNumberFormatter = decimalFormat;
    }

    public final DecimalFormat getQuantityNumberFormatter() {
        return this.quantityNumberFormatter;
    }

    @Override
    public void setExpanded(boolean expanded) {
        // The button is looked up from itemView on each call rather than cached in a field.
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        ((BrandDiscloseImageButton) view.findViewById(R.id.discloseButton)).setExpanded(expanded);
    }

    @Override
    public void updateTitle(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        TextView textView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.title");
        textView.setText(value);
    }

    @Override
    public void bind(LocationWithScanProductsLocationsRow locationWithScanProductsLocationsRow) {
        Intrinsics.checkNotNullParameter(locationWithScanProductsLocationsRow, "item");
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        TextView textView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.title");
        // Two arguments for the location_products_ string: the location name first, then the
        // formatted total.
        Object[] formatArgs = new Object[2];
        formatArgs[0] = locationWithScanProductsLocationsRow.getLocationName();
        String format = this.quantityNumberFormatter.format(locationWithScanProductsLocationsRow.getTotal());
        Intrinsics.checkNotNullExpressionValue(format, "quantityNumberFormatter.format(item.total)");
        formatArgs[1] = format;
        textView.setText(ContextExtensionsKt.resolveString(R.string.location_products_, formatArgs));
        // Restores the disclosed state from the row, because a recycled holder may still show the
        // previous row's arrow.
        View discloseRoot = this.itemView;
        Intrinsics.checkNotNullExpressionValue(discloseRoot, "itemView");
        ((BrandDiscloseImageButton) discloseRoot.findViewById(R.id.discloseButton)).setExpanded(locationWithScanProductsLocationsRow.getExpanded());
    }
}
