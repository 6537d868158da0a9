/*
 * Binds a DualButtonRow to two buttons, setting each button's title and accessibility description
 * from the row. Taps go to the handler given at construction as a DualButtonClicked event. Each
 * event carries the row plus an index telling which button was pressed. Both listeners are
 * replaced on every bind, so they always capture the row currently shown.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.DualButtonRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DualButtonRowViewHolder extends ListingViewHolder<DualButtonRow> {
    public final View parent;
    public final Function1<ViewHolderAction, Unit> handler;

    public final View getParent() {
        return this.parent;
    }

    public final Function1<ViewHolderAction, Unit> getHandler() {
        return this.handler;
    }

    @Override
    public void bind(final DualButtonRow dualButtonRow) {
        TextView textView = this.parent.findViewById(R.id.firstButton);
        textView.setText(dualButtonRow.getButtonOneTitle());
        TextView textView2 = this.parent.findViewById(R.id.secondButton);
        textView2.setText(dualButtonRow.getButtonTwoTitle());
        ((TextView) this.parent.findViewById(R.id.firstButton)).setOnClickListener(v -> getHandler().invoke(new ViewHolderAction.DualButtonClicked(dualButtonRow, 0)));
        TextView textView3 = this.parent.findViewById(R.id.firstButton);
        textView3.setContentDescription(dualButtonRow.getButtonOneDescription());
        ((TextView) this.parent.findViewById(R.id.secondButton)).setOnClickListener(v -> getHandler().invoke(new ViewHolderAction.DualButtonClicked(dualButtonRow, 1)));
        TextView textView4 = this.parent.findViewById(R.id.secondButton);
        textView4.setContentDescription(dualButtonRow.getButtonTwoDescription());
    }

    @Override
    public void bind(DualButtonRow dualButtonRow, Object payload) {
    }

    public DualButtonRowViewHolder(View view, Function1<? super ViewHolderAction, Unit> handler) {
        super(view);
        this.parent = view;
        this.handler = (Function1<ViewHolderAction, Unit>) handler;
    }
}
