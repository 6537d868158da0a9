/*
 * Binds a PopupMenuRow by showing its title and current value and making the whole row tappable. A
 * tap sends PopupMenuRowClicked with the row and its on-screen value label, so the handler can
 * work with that label view directly. The holder itself never changes the row's value.
 */
package com.bridabex.inventoryapp.reports.options.viewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.reports.options.models.PopupMenuRow;
import com.bridabex.inventoryapp.widgets.BrandLabelView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PopupMenuRowViewHolder extends ListingViewHolder<PopupMenuRow> {
    public final View parent;
    public final Function1<ViewHolderAction, Unit> handler;

    public PopupMenuRowViewHolder(View parent, Function1<? super ViewHolderAction, Unit> handler) {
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
    public void bind(PopupMenuRow t) {
        Intrinsics.checkNotNullParameter(t, "t");
        TextView titleText = this.parent.findViewById(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(titleText, "parent.titleText");
        titleText.setText(t.getTitle());
        BrandLabelView labelView = this.parent.findViewById(R.id.valueLabel);
        Intrinsics.checkNotNullExpressionValue(labelView, "parent.valueLabel");
        labelView.setText(t.getValue());
        // The listener is set on the whole parent view rather than one child, and it replaces the
        // listener from any earlier bind.
        this.parent.setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                Function1<ViewHolderAction, Unit> handler = PopupMenuRowViewHolder.this.getHandler();
                PopupMenuRow row = t;
                // The label is looked up at click time through getParent(), so it refers to this
                // holder's current view.
                BrandLabelView valueLabel = PopupMenuRowViewHolder.this.getParent().findViewById(R.id.valueLabel);
                Intrinsics.checkNotNullExpressionValue(valueLabel, "parent.valueLabel");
                handler.invoke(new ViewHolderAction.PopupMenuRowClicked(row, valueLabel));
            }
        }));
    }

    @Override
    public void bind(PopupMenuRow t, Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }
}
