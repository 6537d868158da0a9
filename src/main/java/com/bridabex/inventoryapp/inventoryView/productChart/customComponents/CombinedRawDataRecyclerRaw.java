/*
 * Fills one row of the raw inventory event list with a date-time stamp and a single quantity,
 * placed in the column for the event's type. The constructors inflate the row layout once as the
 * only child. populateRow then rewrites the header visibility, the date and all four quantity
 * columns on each call, so the view can be rebound to another event with no leftover text.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.InventoryEventRawData;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.utilities.Gadgets;

import java.text.NumberFormat;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CombinedRawDataRecyclerRaw extends LinearLayout {
    public CombinedRawDataRecyclerRaw(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.combined_raw_data_recycler_row, this, false);
        addView(row);
    }

    /**
     * When mask has bit 2 set, attributeSet becomes null; when it has bit 4 set, defStyleAttr
     * becomes 0. The two- and one-argument constructors pass 4 and 6.
     */
    public CombinedRawDataRecyclerRaw(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public CombinedRawDataRecyclerRaw(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public CombinedRawDataRecyclerRaw(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    /**
     * Only the column matching the event type is written. The other quantity columns are
     * cleared.
     */
    public final void populateRow(InventoryEventRawData inventoryEventRawData, Map<String, ? extends InventoryTemplate> templateLookupByKey, boolean showHeader) {
        Intrinsics.checkNotNullParameter(inventoryEventRawData, "inventoryEventRawData");
        Intrinsics.checkNotNullParameter(templateLookupByKey, "templateLookupByKey");
        // The formatter follows the device locale and always shows exactly two decimals, so 12
        // prints as "12.00" in an English locale and "12,00" in a German one.
        NumberFormat formatter = NumberFormat.getNumberInstance();
        Intrinsics.checkNotNullExpressionValue(formatter, "formatter");
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        if (showHeader) {
            RelativeLayout headerContainer = findViewById(R.id.headerContainer);
            Intrinsics.checkNotNullExpressionValue(headerContainer, "headerContainer");
            headerContainer.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout headerContainer = findViewById(R.id.headerContainer);
            Intrinsics.checkNotNullExpressionValue(headerContainer, "headerContainer");
            headerContainer.setVisibility(View.GONE);
        }
        TextView txtDate = findViewById(R.id.txtDate);
        Intrinsics.checkNotNullExpressionValue(txtDate, "txtDate");
        // shortDateTimeFormatter takes the Context as well as the date and shows the event's date
        // and time.
        txtDate.setText(Gadgets.sharedGadgets().shortDateTimeFormatter(getContext(), inventoryEventRawData.getDate()));
        ((TextView) findViewById(R.id.txtInv)).setText("");
        ((TextView) findViewById(R.id.txtDeliv)).setText("");
        ((TextView) findViewById(R.id.txtXfer)).setText("");
        ((TextView) findViewById(R.id.txtWaste)).setText("");
        // All four columns are cleared just above, so only the matching case writes text. Without
        // that clearing, a reused row would still show the previous event's value.
        switch (inventoryEventRawData.getType()) {
            case OnHand:
                TextView txtInv = findViewById(R.id.txtInv);
                Intrinsics.checkNotNullExpressionValue(txtInv, "txtInv");
                // On-hand events show their recorded quantity as is, while the other types below
                // show adjustmentQuantity().
                txtInv.setText(formatter.format(inventoryEventRawData.getQuantity()));
                return;
            case Delivery:
                TextView txtDeliv = findViewById(R.id.txtDeliv);
                Intrinsics.checkNotNullExpressionValue(txtDeliv, "txtDeliv");
                // Delivery, transfer and waste each show adjustmentQuantity() in their own column.
                txtDeliv.setText(formatter.format(inventoryEventRawData.adjustmentQuantity()));
                return;
            case Transfer:
                TextView txtXfer = findViewById(R.id.txtXfer);
                Intrinsics.checkNotNullExpressionValue(txtXfer, "txtXfer");
                txtXfer.setText(formatter.format(inventoryEventRawData.adjustmentQuantity()));
                return;
            case Waste:
                TextView txtWaste = findViewById(R.id.txtWaste);
                Intrinsics.checkNotNullExpressionValue(txtWaste, "txtWaste");
                txtWaste.setText(formatter.format(inventoryEventRawData.adjustmentQuantity()));
                return;
            // Any other type leaves all four quantity columns blank, so the row shows only the
            // date.
            default:
                return;
        }
    }
}
