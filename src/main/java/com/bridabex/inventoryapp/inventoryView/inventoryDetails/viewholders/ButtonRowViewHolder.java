/*
 * Binds a ButtonRow to a single BrandButton by setting the button's text and accessibility
 * description. Taps on the button go to the handler given at construction as a ButtonClicked event
 * holding the bound row. Only the button is clickable, not the whole item.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders;

import android.view.View;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ButtonRow;
import com.bridabex.inventoryapp.widget.BrandButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ButtonRowViewHolder extends ListingViewHolder<ButtonRow> {
    public final View parent;
    public final Function1<ViewHolderAction, Unit> handler;

    public final View getParent() {
        return this.parent;
    }

    public final Function1<ViewHolderAction, Unit> getHandler() {
        return this.handler;
    }

    @Override
    public void bind(final ButtonRow buttonRow) {
        BrandButton brandButton = this.parent.findViewById(R.id.button);
        brandButton.setText(buttonRow.getTitle());
        ((BrandButton) this.parent.findViewById(R.id.button)).setOnClickListener(v -> getHandler().invoke(new ViewHolderAction.ButtonClicked(buttonRow)));
        BrandButton brandButton2 = this.parent.findViewById(R.id.button);
        brandButton2.setContentDescription(buttonRow.getDescription());
    }

    @Override
    public void bind(ButtonRow buttonRow, Object payload) {
    }

    public ButtonRowViewHolder(View view, Function1<? super ViewHolderAction, Unit> handler) {
        super(view);
        this.parent = view;
        this.handler = (Function1<ViewHolderAction, Unit>) handler;
    }
}
