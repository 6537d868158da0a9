/*
 * Shows a HeaderRow's title and spannable description in two labels styled with the brand's
 * section colours.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.itemsWithWarning;

import android.view.View;
import android.widget.TextView;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.Brand;

import org.jetbrains.anko.Sdk27PropertiesKt;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderViewHolder extends ItemsWithWarningViewHolder {
    public final TextView titleLabel;
    public final TextView subtitleLabel;

    @Override
    public void bind(AdapterRow row) {
        Intrinsics.checkNotNullParameter(row, "row");
        // The cast is safe only because the adapter creates this holder just for view type 0,
        // which it gives to HeaderRow items.
        HeaderRow headerRow = (HeaderRow)row;
        this.titleLabel.setText(headerRow.getTitle());
        // SPANNABLE keeps the description's spans so styled parts survive.
        this.subtitleLabel.setText(headerRow.getDescription(), TextView.BufferType.SPANNABLE);
    }

    public HeaderViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        View found = view.findViewById(R.id.titleLabel);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.titleLabel)");
        this.titleLabel = (TextView)found;
        found = view.findViewById(R.id.subtitleLabel);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.subtitleLabel)");
        this.subtitleLabel = (TextView)found;
        this.itemView.setBackgroundColor(Brand.shared().color.sectionBackground);
        Sdk27PropertiesKt.setTextColor(this.titleLabel, Brand.shared().color.sectionLabelText);
        // A highlight colour of 0 is transparent, so tapping inside the description shows no
        // highlight background.
        this.subtitleLabel.setHighlightColor(0);
        Sdk27PropertiesKt.setTextColor(this.subtitleLabel, Brand.shared().color.sectionLabelText);
    }
}
