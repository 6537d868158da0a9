/*
 * Shows one line of order text, coloured with the shared brand button tint when built. When set to
 * read-only it turns grey. The text comes from the constructor and is applied during init. A null
 * text leaves the layout's default text in place.
 */
package com.bridabex.inventoryapp.orderviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;

public class SingleTextOrderComponent extends LinearLayout {
    public TextView singleText;
    public String someText;

    public SingleTextOrderComponent(Context context, String someText) {
        super(context);
        this.someText = someText;
        build(context);
    }

    private void build(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_single_text_order, this, false);
        init(view);
        addView(view);
    }

    private void init(View view) {
        singleText = view.findViewById(R.id.singleText);
        singleText.setTextColor(Brand.shared().color.buttonTint);
        if(someText != null) {
            singleText.setText(someText);
        }
    }

    public void setCanModify(boolean canModify) {
        singleText.setEnabled(canModify);
        // Passing true only re-enables the view. The text keeps whatever colour it had, so a grey
        // set earlier stays grey.
        if (!canModify) {
            singleText.setTextColor(getContext().getResources().getColor(R.color.disbaled_grey));
        }
    }

}
