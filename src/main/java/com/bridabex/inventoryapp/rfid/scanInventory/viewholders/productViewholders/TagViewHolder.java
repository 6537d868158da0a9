/*
 * Renders one scanned tag row. The tag code is always shown, while the count and signal fields
 * exist in the layout but are hidden at construction. bind fills all three fields from a
 * ScanItemRow. updateCount and updateRSSI let the owner refresh just those numbers on a live row
 * without rebinding.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.rfid.TagTextView;
import com.bridabex.inventoryapp.rfid.models.rows.ScanItemRow;

import kotlin.jvm.internal.Intrinsics;

public final class TagViewHolder extends ListViewHolder<ScanItemRow> {
    public TagViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // Count and RSSI views are set to GONE here; bind and the update methods still write their
        // text, which only appears if something makes the views visible again. The tag code is
        // then fixed at 14sp.
        TextView countView = this.itemView.findViewById(R.id.tagCount);
        Intrinsics.checkNotNullExpressionValue(countView, "itemView.tagCount");
        countView.setVisibility(View.GONE);
        TextView rssiView = this.itemView.findViewById(R.id.tagRSSI);
        Intrinsics.checkNotNullExpressionValue(rssiView, "itemView.tagRSSI");
        rssiView.setVisibility(View.GONE);
        ((TagTextView) this.itemView.findViewById(R.id.tagCode)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
    }

    /**
     * Widens the short to int before printing, so a count of 12 shows as "12".
     */
    public final void updateCount(short count) {
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        TextView textView = view.findViewById(R.id.tagCount);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.tagCount");
        textView.setText(String.valueOf((int) count));
    }

    /**
     * Prints the signal value as a signed decimal, so -57 shows as "-57".
     */
    public final void updateRSSI(short rssi) {
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        TextView textView = view.findViewById(R.id.tagRSSI);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.tagRSSI");
        textView.setText(String.valueOf((int) rssi));
    }

    /**
     * Writes the code, count and RSSI on every bind, so a recycled holder never shows another
     * tag's numbers.
     */
    @Override
    public void bind(ScanItemRow scanItemRow) {
        Intrinsics.checkNotNullParameter(scanItemRow, "item");
        View codeRoot = this.itemView;
        Intrinsics.checkNotNullExpressionValue(codeRoot, "itemView");
        TextView codeView = (TagTextView) codeRoot.findViewById(R.id.tagCode);
        Intrinsics.checkNotNullExpressionValue(codeView, "itemView.tagCode");
        codeView.setText(scanItemRow.getCode());
        View countRoot = this.itemView;
        Intrinsics.checkNotNullExpressionValue(countRoot, "itemView");
        TextView countView = countRoot.findViewById(R.id.tagCount);
        Intrinsics.checkNotNullExpressionValue(countView, "itemView.tagCount");
        countView.setText(String.valueOf(scanItemRow.getCount()));
        View rssiRoot = this.itemView;
        Intrinsics.checkNotNullExpressionValue(rssiRoot, "itemView");
        TextView rssiView = rssiRoot.findViewById(R.id.tagRSSI);
        Intrinsics.checkNotNullExpressionValue(rssiView, "itemView.tagRSSI");
        rssiView.setText(String.valueOf(scanItemRow.getRssi()));
    }
}
