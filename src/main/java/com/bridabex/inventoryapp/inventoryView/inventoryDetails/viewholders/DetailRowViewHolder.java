/*
 * Shows a DetailRow as a read-only title and value, drawing the value in the brand's detail label
 * colour and giving it the row's accessibility description. It takes no handler, so the row raises
 * no events.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.DetailRow;

public final class DetailRowViewHolder extends ListingViewHolder<DetailRow> {
    public final View parent;

    @Override
    public void bind(DetailRow detailRow) {
        TextView textView = this.parent.findViewById(R.id.titleText);
        textView.setText(detailRow.getTitle());
        TextView textView2 = this.parent.findViewById(R.id.valueText);
        textView2.setText(detailRow.getValue());
        ((TextView) this.parent.findViewById(R.id.valueText)).setTextColor(Brand.shared().color.detailLabelText);
        TextView textView3 = this.parent.findViewById(R.id.valueText);
        textView3.setContentDescription(detailRow.getDescription());
    }

    @Override
    public void bind(DetailRow detailRow, Object payload) {
    }

    public DetailRowViewHolder(View view) {
        super(view);
        this.parent = view;
    }
}
