/*
 * Fills one row of a per-period inventory table with the date and the on-hand, delivery, transfer
 * and waste figures, plus optional theoretical-inventory and consumption columns. populateRow
 * builds two maps keyed by date: one from PeriodOnHandEvent's projected quantities and one from
 * InventoryPeriodUsage over the whole period list. It then looks up the row's own date in each
 * map. The constructors inflate the row layout once and add it as the only child, so every
 * findViewById in populateRow searches that row, and showHeader switches its header section on or
 * off.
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
import com.bridabex.inventoryapp.inventoryView.productChart.DateQuantityData;
import com.bridabex.inventoryapp.inventoryView.productChart.PeriodOnHandEvent;
import com.bridabex.inventoryapp.inventoryView.productChart.charts.InventoryPeriodData;
import com.bridabex.inventoryapp.inventoryView.productChart.charts.InventoryPeriodUsage;
import com.bridabex.inventoryapp.utilities.Gadgets;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class AggregateDataRecyclerRaw extends LinearLayout {
    public AggregateDataRecyclerRaw(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.aggregate_data_recycler_row, this, false);
        addView(row);
    }

    /**
     * This is the default-argument bridge. When mask has bit 2 set, attributeSet is replaced with
     * null; when it has bit 4 set, defStyleAttr is replaced with 0.
     */
    public AggregateDataRecyclerRaw(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Passing mask 4 makes defStyleAttr default to 0.
     */
    public AggregateDataRecyclerRaw(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Mask 6 sets both bits, so attributeSet becomes null and defStyleAttr becomes 0.
     */
    public AggregateDataRecyclerRaw(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    /**
     * periodData is the row being shown. periodDataList must be the full ordered series, because
     * this row's usage comes from this row and the one before it. linesArray names the optional
     * columns, and only the exact strings "Theoretical Inventory" and "Consumption" are checked.
     * Every field is reset or overwritten on each call, so a reused row keeps no earlier values.
     */
    public final void populateRow(InventoryPeriodData periodData, List<InventoryPeriodData> periodDataList, List<PeriodOnHandEvent> periodOnHandEvents, String chartPeriod, String[] linesArray, boolean showHeader) {
        Intrinsics.checkNotNullParameter(periodData, "periodData");
        Intrinsics.checkNotNullParameter(periodDataList, "periodDataList");
        Intrinsics.checkNotNullParameter(periodOnHandEvents, "periodOnHandEvents");
        Intrinsics.checkNotNullParameter(chartPeriod, "chartPeriod");
        Intrinsics.checkNotNullParameter(linesArray, "linesArray");
        // The "#.##" pattern keeps at most two decimals, drops trailing zeros and rounds half to
        // even: 2.125 becomes "2.12" and 4.0 becomes "4".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        Iterable<DateQuantityData> projectedDateQuantityData = PeriodOnHandEvent.Companion.projectedDateQuantityData(periodOnHandEvents);
        // Capacity is sized from the element count with a floor of 16. If two projected entries
        // share a date, the later one in iteration order replaces the earlier.
        LinkedHashMap theoreticalByDate = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(projectedDateQuantityData, 10)), 16));
        for (Object item : projectedDateQuantityData) {
            theoreticalByDate.put(((DateQuantityData) item).getDate(), item);
        }
        // Usage entries are dated by the later period of each pair. The first period's date
        // therefore gets no entry unless a later period shares it.
        Iterable<InventoryPeriodUsage> periodUsage = InventoryPeriodUsage.Companion.periodUsage(periodDataList);
        LinkedHashMap usageByDate = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(periodUsage, 10)), 16));
        for (Object item : periodUsage) {
            usageByDate.put(((InventoryPeriodUsage) item).getDate(), item);
        }
        if (showHeader) {
            RelativeLayout headerContainer = findViewById(R.id.headerContainer);
            Intrinsics.checkNotNullExpressionValue(headerContainer, "headerContainer");
            headerContainer.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout headerContainer = findViewById(R.id.headerContainer);
            Intrinsics.checkNotNullExpressionValue(headerContainer, "headerContainer");
            headerContainer.setVisibility(View.GONE);
        }
        // The match ignores case, so "monthly" also selects the Month label; any other period
        // value uses the period-date label.
        if (StringsKt.equals(chartPeriod, "Monthly", true)) {
            TextView txtDateHeader = findViewById(R.id.txtDateHeader);
            Intrinsics.checkNotNullExpressionValue(txtDateHeader, "txtDateHeader");
            txtDateHeader.setText(getContext().getString(R.string.Month));
        } else {
            TextView txtDateHeader = findViewById(R.id.txtDateHeader);
            Intrinsics.checkNotNullExpressionValue(txtDateHeader, "txtDateHeader");
            txtDateHeader.setText(getContext().getString(R.string.period_date));
        }
        TextView txtDate = findViewById(R.id.txtDate);
        Intrinsics.checkNotNullExpressionValue(txtDate, "txtDate");
        txtDate.setText(Gadgets.sharedGadgets().shortDateFormatter(periodData.getDate()));
        Double onHandQuantity = periodData.getOnHandQuantity();
        Double deliveryQuantity = periodData.getDeliveryQuantity();
        Double transferQuantity = periodData.getTransferQuantity();
        Double wasteQuantity = periodData.getWasteQuantity();
        // A null quantity leaves that text view empty.
        ((TextView) findViewById(R.id.txtInv)).setText("");
        ((TextView) findViewById(R.id.txtDeliv)).setText("");
        ((TextView) findViewById(R.id.txtXfer)).setText("");
        ((TextView) findViewById(R.id.txtWaste)).setText("");
        // On-hand goes through decimalFormat, while the three adjustment columns below use
        // String.valueOf. So 5.0 shows as "5" here but as "5.0" in those columns.
        if (onHandQuantity != null) {
            TextView txtInv = findViewById(R.id.txtInv);
            Intrinsics.checkNotNullExpressionValue(txtInv, "txtInv");
            txtInv.setText(decimalFormat.format(onHandQuantity.doubleValue()));
        }
        if (deliveryQuantity != null) {
            TextView txtDeliv = findViewById(R.id.txtDeliv);
            Intrinsics.checkNotNullExpressionValue(txtDeliv, "txtDeliv");
            txtDeliv.setText(String.valueOf(deliveryQuantity.doubleValue()));
        }
        if (transferQuantity != null) {
            TextView txtXfer = findViewById(R.id.txtXfer);
            Intrinsics.checkNotNullExpressionValue(txtXfer, "txtXfer");
            txtXfer.setText(String.valueOf(transferQuantity.doubleValue()));
        }
        if (wasteQuantity != null) {
            TextView txtWaste = findViewById(R.id.txtWaste);
            Intrinsics.checkNotNullExpressionValue(txtWaste, "txtWaste");
            txtWaste.setText(String.valueOf(wasteQuantity.doubleValue()));
        }
        // Both conditions must hold: the theoretical line is selected, and the projection has a
        // value for this row's date under Date equality. Otherwise the column is blanked.
        if (ArraysKt.contains(linesArray, "Theoretical Inventory") && theoreticalByDate.get(periodData.getDate()) != null) {
            TextView txtTheoHeader = findViewById(R.id.txtTheoHeader);
            Intrinsics.checkNotNullExpressionValue(txtTheoHeader, "txtTheoHeader");
            txtTheoHeader.setVisibility(View.VISIBLE);
            TextView txtTheo = findViewById(R.id.txtTheo);
            Intrinsics.checkNotNullExpressionValue(txtTheo, "txtTheo");
            txtTheo.setVisibility(View.VISIBLE);
            TextView txtTheoValue = findViewById(R.id.txtTheo);
            Intrinsics.checkNotNullExpressionValue(txtTheoValue, "txtTheo");
            DateQuantityData dateQuantityData = (DateQuantityData) theoreticalByDate.get(periodData.getDate());
            txtTheoValue.setText(decimalFormat.format(dateQuantityData != null ? Double.valueOf(dateQuantityData.getQuantity()) : null));
        } else {
            TextView txtTheo = findViewById(R.id.txtTheo);
            Intrinsics.checkNotNullExpressionValue(txtTheo, "txtTheo");
            // INVISIBLE, unlike GONE, keeps the column's space in the layout.
            txtTheo.setVisibility(View.INVISIBLE);
            TextView txtTheoAgain = findViewById(R.id.txtTheo);
            Intrinsics.checkNotNullExpressionValue(txtTheoAgain, "txtTheo");
            txtTheoAgain.setVisibility(View.INVISIBLE);
            TextView txtTheoValue = findViewById(R.id.txtTheo);
            Intrinsics.checkNotNullExpressionValue(txtTheoValue, "txtTheo");
            txtTheoValue.setText("");
        }
        // This block also sets txtTheoHeader, copying txtTheo's visibility, so that header's final
        // visibility follows the theoretical check.
        if (!ArraysKt.contains(linesArray, "Consumption") || usageByDate.get(periodData.getDate()) == null) {
            TextView txtTheoHeader = findViewById(R.id.txtTheoHeader);
            Intrinsics.checkNotNullExpressionValue(txtTheoHeader, "txtTheoHeader");
            txtTheoHeader.setVisibility(findViewById(R.id.txtTheo).getVisibility());
            TextView txtCons = findViewById(R.id.txtCons);
            Intrinsics.checkNotNullExpressionValue(txtCons, "txtCons");
            txtCons.setVisibility(View.INVISIBLE);
            TextView txtConsValue = findViewById(R.id.txtCons);
            Intrinsics.checkNotNullExpressionValue(txtConsValue, "txtCons");
            txtConsValue.setText("");
            return;
        }
        TextView txtTheoHeader = findViewById(R.id.txtTheoHeader);
        Intrinsics.checkNotNullExpressionValue(txtTheoHeader, "txtTheoHeader");
        txtTheoHeader.setVisibility(findViewById(R.id.txtTheo).getVisibility());
        TextView txtCons = findViewById(R.id.txtCons);
        Intrinsics.checkNotNullExpressionValue(txtCons, "txtCons");
        txtCons.setVisibility(View.VISIBLE);
        TextView txtConsValue = findViewById(R.id.txtCons);
        Intrinsics.checkNotNullExpressionValue(txtConsValue, "txtCons");
        InventoryPeriodUsage inventoryPeriodUsage = (InventoryPeriodUsage) usageByDate.get(periodData.getDate());
        // Usage is formatted like on-hand, so a computed 4.0 displays as "4".
        txtConsValue.setText(decimalFormat.format(inventoryPeriodUsage != null ? Double.valueOf(inventoryPeriodUsage.getUsage()) : null));
    }
}
