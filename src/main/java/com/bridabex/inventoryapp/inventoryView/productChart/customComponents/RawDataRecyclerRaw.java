/*
 * A LinearLayout row for a raw-data chart list. Every constructor ends in the three-argument one,
 * which inflates the row layout and adds it as a child. populateRow then fills that child's views
 * from one InventoryEventRawData entry: it shows or hides the header container, writes the
 * formatted date, looks up the template name by the entry's template key and writes the quantity
 * with exactly two fraction digits. Each call sets every one of those views, so a reused row shows
 * nothing left over from its previous entry.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.InventoryEventRawData;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.utilities.Gadgets;

import java.text.NumberFormat;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RawDataRecyclerRaw extends LinearLayout {

    public RawDataRecyclerRaw(Context context) {
        // Mask 6 sets bits 2 and 4, so the attribute set becomes null and the style attribute
        // becomes 0.
        this(context, null, 0, 6, null);
    }

    public RawDataRecyclerRaw(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attribute set and only defaults the style attribute to 0.
        this(context, attributeSet, 0, 4, null);
    }

    // Applies the default arguments selected by the bit mask.
    public RawDataRecyclerRaw(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public RawDataRecyclerRaw(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");

        // The layout is inflated with attachToRoot false and then added with addView, which places
        // it inside this view; the findViewById calls in populateRow depend on that child being
        // present.
        View inflate = LayoutInflater.from(context).inflate(R.layout.recylerview_raw_data_chart_row, this, false);
        addView(inflate);
    }

    public final void populateRow(InventoryEventRawData inventoryEventRawData, Map<String, ? extends InventoryTemplate> map, boolean showHeader) {
        int visibility;
        Intrinsics.checkNotNullParameter(inventoryEventRawData, "inventoryEventRawData");
        Intrinsics.checkNotNullParameter(map, "templateLookupByKey");
        // GONE rather than INVISIBLE, so a hidden header takes no space and rows without it are
        // shorter.
        if (showHeader) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        RelativeLayout relativeLayout = findViewById(R.id.headerContainer);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "headerContainer");
        relativeLayout.setVisibility(visibility);
        TextView textView = findViewById(R.id.txtDate);
        Intrinsics.checkNotNullExpressionValue(textView, "txtDate");
        Gadgets sharedGadgets = Gadgets.sharedGadgets();
        Context context = getContext();
        textView.setText(sharedGadgets.shortDateTimeFormatter(context, inventoryEventRawData.getDate()));
        // A key missing from the map gives null, and the template text is then set to null, which
        // shows as an empty TextView.
        InventoryTemplate inventoryTemplate = map.get(inventoryEventRawData.getTemplateKey());
        TextView textView2 = findViewById(R.id.txtInventoryTemplate);
        Intrinsics.checkNotNullExpressionValue(textView2, "txtInventoryTemplate");
        textView2.setText(inventoryTemplate != null ? inventoryTemplate.getName() : null);
        // A new formatter for the default locale is built on every call. Fixing both fraction
        // limits at 2 turns a quantity of 3 into "3.00" and 1234.5 into "1,234.50" in an English
        // locale.
        NumberFormat instance = NumberFormat.getNumberInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "formatter");
        instance.setMinimumFractionDigits(2);
        instance.setMaximumFractionDigits(2);
        TextView textView3 = findViewById(R.id.txtQty);
        Intrinsics.checkNotNullExpressionValue(textView3, "txtQty");
        textView3.setText(instance.format(inventoryEventRawData.getQuantity()));
    }

}
