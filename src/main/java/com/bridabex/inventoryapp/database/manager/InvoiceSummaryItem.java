/*
 * Builds one invoice summary from a JSON object, with missing keys falling back to defaults: key
 * 0, number and dcCode "", and totalUnits and totalAmount 0.0. Every field is fixed at
 * construction except the list of detail items, which starts empty and is filled or replaced later
 * through setItems.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class InvoiceSummaryItem {
    public final int key;
    public final String number;
    public final Date date;
    public final String dateString;
    public final String dcCode;
    public final double totalUnits;
    public final Double totalOrderUnits;
    public final double totalAmount;
    public List<InvoiceDetailItem> items;

    public InvoiceSummaryItem(JSONObject invoiceDict) {
        Intrinsics.checkNotNullParameter(invoiceDict, "invoiceDict");

        key = invoiceDict.optInt("invoiceKey", 0);
        number = invoiceDict.optString("invoiceNumber", "");

        // Construction fails at the check below if DateHelper returns null for a missing or
        // unparsable invoiceDate.
        Date date = DateHelper.dateFromISO8601String(invoiceDict.optString("invoiceDate"));
        Intrinsics.checkNotNullExpressionValue(date, "DateHelper.dateFromISO86\u2026optString(\"invoiceDate\"))");
        this.date = date;

        // Kept as the raw text, separate from the parsed date above.
        String dateOfInvoice = invoiceDict.optString("dateOfInvoice");
        Intrinsics.checkNotNullExpressionValue(dateOfInvoice, "invoiceDict.optString(\"dateOfInvoice\")");
        this.dateString = dateOfInvoice;

        String dcCode = invoiceDict.optString("dcCode", "");
        Intrinsics.checkNotNullExpressionValue(dcCode, "invoiceDict.optString(\"dcCode\", \"\")");
        this.dcCode = dcCode;

        Double totalUnitsValue = Utilities.decimalNumberFromDataString(invoiceDict.optString("totalUnits"));
        totalUnits = totalUnitsValue != null ? totalUnitsValue : 0.0;

        // Left null when no number is parsed, unlike the two other totals, which fall back to 0.0.
        totalOrderUnits = Utilities.decimalNumberFromDataString(invoiceDict.optString("totalOrdered"));

        Double totalAmountValue = Utilities.decimalNumberFromDataString(invoiceDict.optString("totalAmount"));
        totalAmount = totalAmountValue != null ? totalAmountValue : 0.0;

        items = new ArrayList<>();
    }

    public final int getKey() {
        return this.key;
    }

    public final String getNumber() {
        return this.number;
    }

    public final Date getDate() {
        return this.date;
    }

    public final String getDateString() {
        return this.dateString;
    }

    public final String getDcCode() {
        return this.dcCode;
    }

    public final double getTotalUnits() {
        return this.totalUnits;
    }

    public final Double getTotalOrderUnits() {
        return this.totalOrderUnits;
    }

    public final double getTotalAmount() {
        return this.totalAmount;
    }

    public final List<InvoiceDetailItem> getItems() {
        return this.items;
    }

    public final void setItems(List<InvoiceDetailItem> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }
}
