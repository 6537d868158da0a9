/*
 * Reads one invoice line from a JSON object into public fields and fills absent values with
 * defaults. Text defaults to empty strings and numbers to 0, while packPerCase, packSize, packUOM
 * and the weight figures default to null. When a positive price per weight is present, the
 * constructor derives the total weight from the extended total and the weight per unit from the
 * shipped quantity. The measure type falls back to Case unless the JSON names a type that
 * DistCenterManager accepts. The remaining accessors read and write the fields directly.
 */
package com.bridabex.inventoryapp.database.manager;

import android.text.TextUtils;

import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

public final class InvoiceDetailItem {
    public double extendedTotal;
    public Double quantityOrdered;
    public double quantity;
    public final String number;
    public final double tax;
    public String unitOfMeasure;
    public ProductMeasureType measureType;
    public final String description;
    public double unitPrice;

    public String size;
    public String pack;
    public Double weightPerUnit;
    public Double pricePerWeight;
    public Double totalWeight;
    public String packUOM;
    public Double packPerCase;
    public Double packSize;

    public InvoiceDetailItem(JSONObject jsonObject) {
        String itemNumber = jsonObject.optString("itemNumber", "");
        number = itemNumber;
        String itemDescription = jsonObject.optString("itemDescription", "");
        description = itemDescription;
        quantity = jsonObject.optDouble("qtyShipped", 0);
        quantityOrdered = Utilities.decimalNumberFromDataString(jsonObject.optString("qtyOrdered"));
        // pricePerUnit is used first, then priceUnit, then 0.
        unitPrice = jsonObject.optDouble("pricePerUnit", jsonObject.optDouble("priceUnit", 0));
        extendedTotal = jsonObject.optDouble("extendedTotal", 0);
        tax = jsonObject.optDouble("tax", 0);
        String unitOfMeasureStr = jsonObject.optString("unitOfMeasure", "");
        unitOfMeasure = unitOfMeasureStr;

        String measureTypeStr = jsonObject.optString("measureType");
        ProductMeasureType type = ProductMeasureType.getEnumFromValue(measureTypeStr);
        // An empty name, an unknown name, or a type rejected by isValidSplitInfoMeasureType all
        // become Case.
        if (!TextUtils.isEmpty(measureTypeStr) && type != null && DistCenterManager.isValidSplitInfoMeasureType(type)) {
            measureType = type;
        } else {
            measureType = ProductMeasureType.Case;
        }

        String size = jsonObject.optString("size", "");
        this.size = size;
        String pack = jsonObject.optString("pack", "");
        this.pack = pack;
        // The null default makes a missing key give null, rather than an empty string to parse.
        Double pricePerWeight = decimalNumberOrNilFromDataObject(jsonObject.optString("pricePerWeight", null));
        if (pricePerWeight != null && pricePerWeight > 0) {
            // Example: an extendedTotal of -45 with a pricePerWeight of 3 gives a totalWeight of
            // 15; with a quantity of -5 the weight per unit is 3. Absolute values keep weights
            // positive when totals are negative.
            double totalWeight = Math.abs(extendedTotal) / pricePerWeight;
            Double weightPerUnit = null;
            double quantityAbs = Math.abs(quantity);
            // A zero quantity leaves weightPerUnit null instead of dividing by zero.
            if (quantityAbs != 0) {
                weightPerUnit = totalWeight / quantityAbs;
            }
            this.weightPerUnit = weightPerUnit;
            this.pricePerWeight = pricePerWeight;
            this.totalWeight = totalWeight;
        } else {
            // The weight fields stay null when no positive price per weight is known, so callers
            // can tell a missing weight from a zero one.
            weightPerUnit = null;
            totalWeight = null;

        }

        packPerCase = decimalNumberOrNilFromDataObject(jsonObject.optString("packPerCase", null));
        packSize = decimalNumberOrNilFromDataObject(jsonObject.optString("packSize", null));
        String packUOM = jsonObject.optString("packUOM", null);
        this.packUOM = packUOM;
    }

    /**
     * Parses with US number rules whatever the device locale, so "1,234.5" gives 1234.5.
     * NumberFormat reads a leading number and ignores any text after it. A failure is logged and
     * gives null, and so does NaN.
     */
    private Double decimalNumberOrNilFromDataObject(String object) {
        if (object != null) {
            Double result = null;
            try {
                result = NumberFormat.getInstance(new Locale("en", "US", "POSIX")).parse(object).doubleValue();
            } catch (Exception e) {
                SubwayLog.e("Cannot parse value string: %s", object);
            }

            return result != null && result.isNaN() ? null : result;
        }

        return null;
    }


    public final void setMeasureType(ProductMeasureType measureType) {
        this.measureType = measureType;
    }

    public final double getTax() {
        return this.tax;
    }

    public final Double getWeightPerUnit() {
        return this.weightPerUnit;
    }

    public final void setWeightPerUnit(Double weightPerUnit) {
        this.weightPerUnit = weightPerUnit;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final void setPricePerWeight(Double pricePerWeight) {
        this.pricePerWeight = pricePerWeight;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getNumber() {
        return this.number;
    }

    public final double getExtendedTotal() {
        return this.extendedTotal;
    }

    public final String getPack() {
        return this.pack;
    }

    public final void setPack(String pack) {
        this.pack = pack;
    }

    public final ProductMeasureType getMeasureType() {
        return this.measureType;
    }

    public final double getQuantity() {
        return this.quantity;
    }

    public final Double getQuantityOrdered() {
        return this.quantityOrdered;
    }

    public final Double getPackPerCase() {
        return this.packPerCase;
    }

    public final Double getTotalWeight() {
        return this.totalWeight;
    }

    public final void setPackPerCase(Double packPerCase) {
        this.packPerCase = packPerCase;
    }

    public final Double getPricePerWeight() {
        return this.pricePerWeight;
    }

    public final void setPackUOM(String packUOM) {
        this.packUOM = packUOM;
    }

    public final void setPackSize(Double packSize) {
        this.packSize = packSize;
    }

    public final double getUnitPrice() {
        return this.unitPrice;
    }

    public final String getPackUOM() {
        return this.packUOM;
    }

    public final void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public final void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public final void setExtendedTotal(double extendedTotal) {
        this.extendedTotal = extendedTotal;
    }

    public final String getSize() {
        return this.size;
    }

    public final String getUnitOfMeasure() {
        return this.unitOfMeasure;
    }

    public final Double getPackSize() {
        return this.packSize;
    }

    public final void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public final void setQuantityOrdered(Double quantityOrdered) {
        this.quantityOrdered = quantityOrdered;
    }

    public final void setTotalWeight(Double totalWeight) {
        this.totalWeight = totalWeight;
    }
}
