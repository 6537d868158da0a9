/*
 * Shows a DetailActivityRow as a title plus either a spinning progress indicator or a value text.
 * While the row's value is null the indicator is visible and the value is hidden, and once a value
 * is present the two swap. The constructor tints the indicator's indeterminate drawable once with
 * the brand button colour.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.DetailActivityRow;

public final class DetailActivityRowViewHolder extends ListingViewHolder<DetailActivityRow> {
    public final View parent;

    public final View getParent() {
        return this.parent;
    }

    @Override
    public void bind(DetailActivityRow detailActivityRow) {
        ProgressBar progressBar = this.parent.findViewById(R.id.progressIndicator);
        int i = View.GONE;
        // A null value marks the loading state. Both views' visibility is set on every bind, so a
        // reused holder does not keep the state of its previous row.
        progressBar.setVisibility(detailActivityRow.getValue() != null ? View.GONE : View.VISIBLE);
        TextView textView = this.parent.findViewById(R.id.valueText);
        if (detailActivityRow.getValue() != null) {
            // The default of GONE becomes VISIBLE only when a value exists, which is the inverse
            // of the indicator.
            i = View.VISIBLE;
        }
        textView.setVisibility(i);
        TextView textView2 = this.parent.findViewById(R.id.titleText);
        textView2.setText(detailActivityRow.getTitle());
        TextView textView3 = this.parent.findViewById(R.id.valueText);
        textView3.setText(detailActivityRow.getValue());
        TextView textView4 = this.parent.findViewById(R.id.valueText);
        textView4.setContentDescription(detailActivityRow.getDescription());
    }

    @Override
    public void bind(DetailActivityRow detailActivityRow, Object payload) {
    }

    public DetailActivityRowViewHolder(View view) {
        super(view);
        this.parent = view;
        ProgressBar progressBar = this.parent.findViewById(R.id.progressIndicator);
        // SRC_IN keeps the drawable's shape and replaces its colour with the tint.
        progressBar.getIndeterminateDrawable().setColorFilter(Brand.shared().color.buttonTint, PorterDuff.Mode.SRC_IN);
    }
}
