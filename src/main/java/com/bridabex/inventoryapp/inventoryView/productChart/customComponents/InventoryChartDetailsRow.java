/*
 * Provides a titled row with a toggle switch for the product chart's details list. The
 * constructors inflate the switch-row layout as the only child. The setters then find the title
 * text view and the BrandSwitch in that layout and change the text, colours, checked state and
 * switch visibility. Each setter looks its view up again, so they can be called in any order after
 * construction.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.widget.BrandSwitch;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InventoryChartDetailsRow extends LinearLayout {
    public CompoundButton.OnCheckedChangeListener rowOnCheckedChangedListener;

    public InventoryChartDetailsRow(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.row_inventory_chart_switch, this, false);
        addView(row);
    }

    /**
     * When mask has bit 2 set, attributeSet becomes null; when it has bit 4 set, defStyleAttr
     * becomes 0. The shorter constructors pass masks 4 and 6.
     */
    public InventoryChartDetailsRow(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public InventoryChartDetailsRow(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public InventoryChartDetailsRow(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public final void setTitle(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        TextView txtTitle = findViewById(R.id.txtTitle);
        Intrinsics.checkNotNullExpressionValue(txtTitle, "txtTitle");
        txtTitle.setText(name);
    }

    /**
     * The argument is a packed ARGB colour int, not a resource id.
     */
    public final void setTitleBackgroundColor(int color) {
        ((TextView) findViewById(R.id.txtTitle)).setBackgroundColor(color);
    }

    public final void setTitleColor(int color) {
        ((TextView) findViewById(R.id.txtTitle)).setTextColor(color);
    }

    /**
     * Either branch leaves the switch's checked state equal to checked. If the state actually
     * changes, any OnCheckedChangeListener already attached to the switch is notified.
     */
    public final void setSwitchChecked(boolean checked) {
        if (checked) {
            BrandSwitch showDetailSwitch = findViewById(R.id.showDetailSwitch);
            Intrinsics.checkNotNullExpressionValue(showDetailSwitch, "showDetailSwitch");
            showDetailSwitch.setChecked(checked);
            return;
        }
        BrandSwitch showDetailSwitch = findViewById(R.id.showDetailSwitch);
        Intrinsics.checkNotNullExpressionValue(showDetailSwitch, "showDetailSwitch");
        showDetailSwitch.setChecked(false);
    }

    /**
     * This only sets the switch to VISIBLE; its starting visibility comes from the inflated
     * layout.
     */
    public final void showSwitch() {
        BrandSwitch showDetailSwitch = findViewById(R.id.showDetailSwitch);
        Intrinsics.checkNotNullExpressionValue(showDetailSwitch, "showDetailSwitch");
        showDetailSwitch.setVisibility(View.VISIBLE);
    }
}
