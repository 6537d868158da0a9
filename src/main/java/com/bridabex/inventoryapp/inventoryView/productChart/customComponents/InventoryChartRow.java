/*
 * Provides a title-and-value row for the product chart. The constructors inflate the row layout as
 * the only child. setTitle and setValue write into its two text views, and setValueColor tints the
 * value text. setOnRowClickListener attaches the listener to the whole row, and setRowVisibility
 * shows or hides the entire row.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InventoryChartRow extends LinearLayout {
    public View.OnClickListener onValueClickListener;

    public InventoryChartRow(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.row_inventory_chart, this, false);
        addView(row);
    }

    /**
     * When mask has bit 2 set, attributeSet becomes null; when it has bit 4 set, defStyleAttr
     * becomes 0.
     */
    public InventoryChartRow(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public InventoryChartRow(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public InventoryChartRow(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public final void setTitle(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        TextView txtTitle = findViewById(R.id.txtTitle);
        Intrinsics.checkNotNullExpressionValue(txtTitle, "txtTitle");
        txtTitle.setText(name);
    }

    public final void setValue(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        TextView txtValue = findViewById(R.id.txtValue);
        Intrinsics.checkNotNullExpressionValue(txtValue, "txtValue");
        txtValue.setText(value);
    }

    public final void setValueColor(int color) {
        ((TextView) findViewById(R.id.txtValue)).setTextColor(color);
    }

    /**
     * The listener is stored in onValueClickListener and registered on this LinearLayout itself,
     * so a tap anywhere in the row fires it. Calling this again replaces the previous listener.
     */
    public final void setOnRowClickListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.onValueClickListener = onClickListener;
        View.OnClickListener listener = this.onValueClickListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onValueClickListener");
        }
        setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also frees the row's space in the parent layout.
     */
    public final void setRowVisibility(int visibility) {
        setVisibility(visibility);
    }
}
