/*
 * Binds one order template to a list row. bind writes the template's name and description into the
 * row, tags the front layout with the item, and sends throttled clicks to the listener's open. A
 * null listener makes the row inert: clicks do nothing, and the constructor swaps the front
 * background for plain white.
 */
package com.bridabex.inventoryapp.ordertemplate.list.viewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.ordertemplate.list.OrderTemplateListItem;
import com.bridabex.inventoryapp.ordertemplate.list.OrderTemplateListListener;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OrderTemplateItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * May be null; both the constructor and the click handler check for it.
     */
    public final OrderTemplateListListener orderTemplateListListener;

    public final void bind(final OrderTemplateListItem orderTemplateItem) {
        View itemView = this.itemView;
        RelativeLayout front = (RelativeLayout)itemView.findViewById(R.id.front);
        // The front view carries the bound item as its tag, and each rebind overwrites it.
        front.setTag(orderTemplateItem);
        itemView = this.itemView;
        TextView label = (TextView)itemView.findViewById(R.id.orderTemplateNameLabel);
        label.setText(orderTemplateItem.getName());
        itemView = this.itemView;
        label = (TextView)itemView.findViewById(R.id.orderTemplateDescriptionLabel);
        label.setText(orderTemplateItem.getDescription());
        itemView = this.itemView;
        front = (RelativeLayout)itemView.findViewById(R.id.front);
        // Each bind installs a fresh listener that replaces the previous one, so a recycled row
        // opens only its current item.
        ThrottleClickListener clickListener = new ThrottleClickListener() {
            @Override
            public void onClickWithThrottle(View v) {
                OrderTemplateListListener listener = OrderTemplateItemViewHolder.this.orderTemplateListListener;
                // The listener is read at click time, so a null listener turns the tap into a
                // no-op.
                if (listener != null) {
                    listener.open(orderTemplateItem);
                }

            }
        };
        front.setOnClickListener(clickListener);
    }

    public OrderTemplateItemViewHolder(View view, OrderTemplateListListener orderTemplateListListener) {
        super(view);
        this.orderTemplateListListener = orderTemplateListListener;
        if (this.orderTemplateListListener == null) {
            view = this.itemView;
            RelativeLayout front = (RelativeLayout)view.findViewById(R.id.front);
            // Drops the existing background, then paints the front solid white.
            front.setBackground(null);
            view = this.itemView;
            ((RelativeLayout)view.findViewById(R.id.front)).setBackgroundColor(ContextExtensionsKt.resolveColor(R.color.white));
        }

    }

    // Uses a null listener when bit 2 of the defaults mask is set.
    public OrderTemplateItemViewHolder(View view, OrderTemplateListListener orderTemplateListListener, int defaultsMask, DefaultConstructorMarker marker) {
        this(view, (defaultsMask & 2) != 0 ? null : orderTemplateListListener);
    }
}
