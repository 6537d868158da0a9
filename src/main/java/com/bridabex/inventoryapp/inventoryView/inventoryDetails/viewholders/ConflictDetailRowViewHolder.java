/*
 * Shows a ConflictDetailRow as a read-only title and value. The value uses the brand's conflict
 * tint when the row reports a server conflict, and the normal detail label colour otherwise. It
 * takes no handler, so the row raises no events.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ConflictDetailRow;

public final class ConflictDetailRowViewHolder extends ListingViewHolder<ConflictDetailRow> {
    public final View parent;

    @Override
    public void bind(ConflictDetailRow conflictDetailRow) {
        TextView textView = this.parent.findViewById(R.id.titleText);
        textView.setText(conflictDetailRow.getTitle());
        TextView textView2 = this.parent.findViewById(R.id.valueText);
        textView2.setText(conflictDetailRow.getValue());
        ((TextView) this.parent.findViewById(R.id.valueText)).setTextColor(conflictDetailRow.getHasServerConflict() ? Brand.shared().color.inventoryConflictTint : Brand.shared().color.detailLabelText);
        TextView textView3 = this.parent.findViewById(R.id.valueText);
        textView3.setContentDescription(conflictDetailRow.getDescription());
    }

    @Override
    public void bind(ConflictDetailRow conflictDetailRow, Object payload) {
    }

    public ConflictDetailRowViewHolder(View view) {
        super(view);
        this.parent = view;
    }
}
