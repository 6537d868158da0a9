/*
 * Binds an ActionRow into a RecyclerView item: the title goes into a TextView, and the value and
 * its accessibility description go into a BrandLabelView. A tap anywhere on the item is sent to
 * the handler given at construction as an ActionRowClicked event that carries the bound row. The
 * handler stays fixed, while each bind replaces the click listener.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ActionRow;
import com.bridabex.inventoryapp.widgets.BrandLabelView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionRowViewHolder extends ListingViewHolder<ActionRow> {
    public final View parent;
    public final Function1<ViewHolderAction, Unit> handler;

    public final View getParent() {
        return this.parent;
    }

    public final Function1<ViewHolderAction, Unit> getHandler() {
        return this.handler;
    }

    @Override
    public void bind(final ActionRow actionRow) {
        TextView textView = this.parent.findViewById(R.id.titleText);
        textView.setText(actionRow.getTitle());
        BrandLabelView brandLabelView = this.parent.findViewById(R.id.valueLabel);
        brandLabelView.setText(actionRow.getValue());
        BrandLabelView brandLabelView2 = this.parent.findViewById(R.id.valueLabel);
        brandLabelView2.setContentDescription(actionRow.getDescription());
        // The listener is set inside bind rather than in the constructor, so the lambda captures
        // the row now shown and a recycled holder reports its newest row.
        this.parent.setOnClickListener(v -> getHandler().invoke(new ViewHolderAction.ActionRowClicked(actionRow)));
    }

    @Override
    public void bind(ActionRow actionRow, Object payload) {
    }

    public ActionRowViewHolder(View view, Function1<? super ViewHolderAction, Unit> handler) {
        super(view);
        this.parent = view;
        this.handler = (Function1<ViewHolderAction, Unit>) handler;
    }
}
