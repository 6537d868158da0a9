/*
 * Binds a PushRow to a clickable item with a title and an optional subtitle. Taps go to the
 * handler given at construction as a PushRowClicked event for the bound row. The title uses the
 * row's own colour when it has one and the brand's normal menu text colour otherwise. The subtitle
 * view is hidden entirely when the subtitle string is empty, and the accessibility description is
 * set on the whole item.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.PushRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PushRowViewHolder extends ListingViewHolder<PushRow> {
    public final View parent;
    public final Function1<ViewHolderAction, Unit> handler;

    public final View getParent() {
        return this.parent;
    }

    public final Function1<ViewHolderAction, Unit> getHandler() {
        return this.handler;
    }

    @Override
    public void bind(final PushRow pushRow) {
        TextView textView = this.parent.findViewById(R.id.titleText);
        textView.setText(pushRow.getTitle());
        // Both branches set a colour, so a reused holder does not keep a custom colour from its
        // previous row.
        if (pushRow.getTitleColor() != null) {
            ((TextView) this.parent.findViewById(R.id.titleText)).setTextColor(pushRow.getTitleColor().intValue());
        } else {
            ((TextView) this.parent.findViewById(R.id.titleText)).setTextColor(Brand.shared().color.menuNormalText);
        }
        // Because length() is called on it, getSubtitle must not return null. An empty string
        // hides the view with GONE and leaves its old text in place, since that text is not shown.
        if (pushRow.getSubtitle().length() == 0) {
            TextView textView2 = this.parent.findViewById(R.id.subtitleText);
            textView2.setVisibility(View.GONE);
        } else {
            TextView textView3 = this.parent.findViewById(R.id.subtitleText);
            textView3.setVisibility(View.VISIBLE);
            TextView textView4 = this.parent.findViewById(R.id.subtitleText);
            textView4.setText(pushRow.getSubtitle());
        }
        this.parent.setOnClickListener(v -> getHandler().invoke(new ViewHolderAction.PushRowClicked(pushRow)));
        this.parent.setContentDescription(pushRow.getDescription());
    }

    @Override
    public void bind(PushRow pushRow, Object payload) {
    }

    public PushRowViewHolder(View view, Function1<? super ViewHolderAction, Unit> handler) {
        super(view);
        this.parent = view;
        this.handler = (Function1<ViewHolderAction, Unit>) handler;
    }
}
