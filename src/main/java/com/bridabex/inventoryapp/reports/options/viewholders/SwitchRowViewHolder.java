/*
 * Binds a SwitchRow to a title and a switch, and reports each user toggle to the handler as
 * SwitchCheckChanged with the new state. The switch is set from the model on each bind, but the
 * model is not updated here, so the handler has to store the new value.
 */
package com.bridabex.inventoryapp.reports.options.viewholders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.reports.options.models.SwitchRow;
import com.bridabex.inventoryapp.widget.BrandSwitch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchRowViewHolder extends ListingViewHolder<SwitchRow> {
    public final View parent;
    public final Function1<ViewHolderAction, Unit> handler;

    public SwitchRowViewHolder(View parent, Function1<? super ViewHolderAction, Unit> handler) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.parent = parent;
        this.handler = (Function1<ViewHolderAction, Unit>) handler;
    }

    public final View getParent() {
        return this.parent;
    }

    public final Function1<ViewHolderAction, Unit> getHandler() {
        return this.handler;
    }

    @Override
    public void bind(SwitchRow t) {
        Intrinsics.checkNotNullParameter(t, "t");
        TextView titleText = parent.findViewById(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(titleText, "parent.titleText");
        titleText.setText(t.getTitle());
        BrandSwitch brandSwitch = parent.findViewById(R.id.rowSwitch);
        // The listener is cleared first so that the setChecked below does not report a change.
        // Otherwise a recycled holder whose switch still showed another row's state would send a
        // change for the value already in the model.
        brandSwitch.setOnCheckedChangeListener(null);
        SwitchCompat switchCompat = parent.findViewById(R.id.rowSwitch);
        Intrinsics.checkNotNullExpressionValue(switchCompat, "parent.rowSwitch");
        switchCompat.setChecked(t.getChecked());
        BrandSwitch brandSwitch2 = parent.findViewById(R.id.rowSwitch);
        // Attached only after the state is set, so only later user toggles reach the handler.
        brandSwitch2.setOnCheckedChangeListener((new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton compoundButton, boolean newValue) {
                SwitchRowViewHolder.this.getHandler().invoke(new ViewHolderAction.SwitchCheckChanged(t, newValue));
            }
        }));
    }

    @Override
    public void bind(SwitchRow t, Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }
}
