/*
 * Binds a ButtonRow to its view by setting the button text and routing its click to the shared
 * handler as a ButtonClicked action that carries the bound row. Rebinds that carry a payload
 * change nothing.
 */
package com.bridabex.inventoryapp.reports.options.viewholders;

import android.view.View;
import android.widget.Button;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.reports.options.models.ButtonRow;
import com.bridabex.inventoryapp.widget.BrandButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * View holder used to display a button that can be used to trigger an action
 */
public final class ButtonRowViewHolder extends ListingViewHolder<ButtonRow> {
    public final View parent;
    /**
     * Callback supplied by the list owner, through which this holder emits its actions.
     */
    public final Function1<ViewHolderAction, Unit> handler;

    public ButtonRowViewHolder(View parent, Function1<? super ViewHolderAction, Unit> handler) {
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
    public void bind(ButtonRow t) {
        Intrinsics.checkNotNullParameter(t, "t");
        Button button = this.parent.findViewById(R.id.button);
        Intrinsics.checkNotNullExpressionValue(button, "parent.button");
        button.setText(t.getTitle());
        // The same button view is looked up again as a BrandButton; the earlier lookup is used
        // only to set its text.
        BrandButton brandButton =
                this.parent.findViewById(R.id.button);
        // setOnClickListener replaces any listener from an earlier bind, so a recycled holder
        // reports only the row it currently shows.
        brandButton.setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                ButtonRowViewHolder.this.getHandler().invoke(new ViewHolderAction.ButtonClicked(t));
            }
        }));
    }

    /**
     * Payload rebinds are ignored, so the title changes only through a full bind.
     */
    @Override
    public void bind(ButtonRow t, Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }
}
