/*
 * Header for a discount table that inflates one of two layouts into this LinearLayout:
 * discount_header_noitems when built with noItems true, otherwise discount_header_component. The
 * layout is chosen once at construction, and nothing here swaps it later.
 */
package com.bridabex.inventoryapp.orderviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;

public class DiscountHeaderComponent extends LinearLayout {

    /**
     * @param context Context.
     */
    public DiscountHeaderComponent(Context context) {
        super(context);
        build(context);
    }

    /**
     * The one-argument constructor behaves the same as passing false.
     */
    public DiscountHeaderComponent(Context context, boolean noItems) {
        super(context);
        if (noItems) {
            buildEmpty(context);
        } else {
            build(context);
        }

    }

    private void build(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewGroup = inflater.inflate(R.layout.discount_header_component, this, false);
        addView(viewGroup);
    }

    private void buildEmpty(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewGroup = inflater.inflate(R.layout.discount_header_noitems, this, false);
        addView(viewGroup);
    }
}
