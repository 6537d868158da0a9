package com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.SwitchRow;
import com.bridabex.inventoryapp.widget.BrandSwitch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Row with a title and a switch; a user toggle is reported as SwitchCheckChanged.
 */
public final class SwitchRowViewHolder extends ListingViewHolder<SwitchRow> {
    public final View parent;
    public final Function1<ViewHolderAction, Unit> handler;

    public SwitchRowViewHolder(View parent, Function1<? super ViewHolderAction, Unit> handler) {
        super(parent);
        this.parent = parent;
        this.handler = (Function1<ViewHolderAction, Unit>) handler;
    }

    @Override
    public void bind(final SwitchRow row) {
        ((TextView) parent.findViewById(R.id.titleText)).setText(row.getTitle());
        BrandSwitch rowSwitch = parent.findViewById(R.id.rowSwitch);
        // The listener of a recycled row is removed before the state is set, so binding reports
        // no change.
        rowSwitch.setOnCheckedChangeListener(null);
        rowSwitch.setChecked(row.getChecked());
        rowSwitch.setOnCheckedChangeListener((button, checked) -> handler.invoke(new ViewHolderAction.SwitchCheckChanged(row, checked)));
        parent.setContentDescription(row.getDescription());
    }

    @Override
    public void bind(SwitchRow row, Object payload) {
    }
}
