/*
 * Shows one scanned tag as three text fields: code, count and RSSI. bind fills all three from a
 * ScanItemRow and colors them by the row's removed state. updateCount and updateRSSI rewrite a
 * single field in place without a full rebind. Each view is found with findViewById on every
 * access rather than being cached.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.logViewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.rfid.TagTextView;
import com.bridabex.inventoryapp.rfid.models.rows.ScanItemRow;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ScanItemViewHolder extends ItemViewHolder<ScanItemRow> {
    public void bind(@NotNull ScanItemRow item) {
        Intrinsics.checkNotNullParameter(item, "item");
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        TagTextView codeView = (TagTextView)itemView.findViewById(R.id.tagCode);            // R.id.tagCode
        Intrinsics.checkNotNullExpressionValue(codeView, "itemView.tagCode");
        codeView.setText((CharSequence)item.getCode());                         // Code
        itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        TextView countView = (TextView)itemView.findViewById(R.id.tagCount);         // R.id.tagCount
        Intrinsics.checkNotNullExpressionValue(countView, "itemView.tagCount");
        Short value = item.getCount();
        // A null count shows as blank text, not "0".
        countView.setText(value != null ? String.valueOf(value) : "");    // Count
        itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        TextView rssiView = (TextView)itemView.findViewById(R.id.tagRSSI);          // R.id.tagRSSI
        Intrinsics.checkNotNullExpressionValue(rssiView, "itemView.tagRSSI");
        value = item.getRssi();
        // A null RSSI is also shown as blank text.
        rssiView.setText(value != null ? String.valueOf(value) : "");   // RSSI
        // Removed items take the disabled button color and others the header label color, both
        // from Brand.shared().
        int color = item.isRemoved() ? Brand.shared().color.invEntryIncDecButtonDisabled : Brand.shared().color.headerLabelText;
        itemView = this.itemView;
        // All three fields are recolored on every bind, so a recycled holder does not keep the
        // previous row's color.
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        ((TagTextView)itemView.findViewById(R.id.tagCode)).setTextColor(color);         // R.id.tagCode
        itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        ((TextView)itemView.findViewById(R.id.tagCount)).setTextColor(color);           // R.id.tagCount
        itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        ((TextView)itemView.findViewById(R.id.tagRSSI)).setTextColor(color);            // R.id.tagRSSI
    }

    /**
     * Writes the short value as decimal text and leaves the color unchanged.
     */
    public final void updateCount(short count) {
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        TextView countView = (TextView)itemView.findViewById(R.id.tagCount);         // R.id.tagCount
        Intrinsics.checkNotNullExpressionValue(countView, "itemView.tagCount");
        countView.setText(String.valueOf(count));                  // Count
    }

    /**
     * Writes the RSSI as decimal text, so a negative value such as -60 shows as "-60".
     */
    public final void updateRSSI(short rssi) {
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        TextView rssiView = (TextView)itemView.findViewById(R.id.tagRSSI);          // R.id.tagRSSI
        Intrinsics.checkNotNullExpressionValue(rssiView, "itemView.tagRSSI");
        rssiView.setText(String.valueOf(rssi));                  // RSSI
    }

    public ScanItemViewHolder(@NotNull View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
