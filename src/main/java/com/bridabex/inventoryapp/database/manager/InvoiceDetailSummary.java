/*
 * Rolls invoice detail lines for one item into one running summary per product measure type,
 * holding shipped quantity, ordered quantity, extended total and weight, plus the last non-empty
 * item number and description. The constructor does all the aggregation, and a final pass turns
 * zero quantities with a money total into one unit. The two query methods then read the finished
 * lookup. packWeightWithPackPerCase averages weight over Case and Inner packs.
 * caseTotalsWithProduct expresses every measure in case units using the product's unit-of-measure
 * conversion factors.
 */
package com.bridabex.inventoryapp.database.manager;

import android.text.TextUtils;

import com.bridabex.inventoryapp.extensions.PojoExtensionsKt;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceDetailSummary {
    /**
     * Item number from the last line whose number was non-empty, or "" when no line had one.
     */
    public String number;
    public String description;
    /**
     * One summary per measure type, filled only by the constructor.
     */
    public HashMap<ProductMeasureType, InvoiceDetailMeasureTypeSummary> measureTypeSummaryLookup;
    /**
     * True when at least one line carried a non-null total weight.
     */
    public boolean hasWeights;

    /**
     * An empty list leaves the lookup empty, both strings "" and hasWeights false; a null list
     * fails at the parameter check.
     */
    public InvoiceDetailSummary(List<? extends InvoiceDetail> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.measureTypeSummaryLookup = new HashMap<>();

        boolean weights = false;
        String itemNumber = "";
        String itemDescription = "";

        for (InvoiceDetail item : items) {
            // A later non-empty value overwrites an earlier one, so the last line that has a
            // number wins.
            if (!TextUtils.isEmpty(item.getItemNumber())) {
                itemNumber = item.getItemNumber();
                Intrinsics.checkNotNullExpressionValue(itemNumber, "item.itemNumber");
            }

            if (!TextUtils.isEmpty(item.getItemDescription())) {
                itemDescription = item.getItemDescription();
                Intrinsics.checkNotNullExpressionValue(itemDescription, "item.itemDescription");
            }

            // The measure type derived from the line is the grouping key, so lines of the same
            // type are summed together.
            ProductMeasureType measureType = PojoExtensionsKt.getProductMeasureType(item);
            InvoiceDetailMeasureTypeSummary summary = this.measureTypeSummaryLookup.get(measureType);
            if (summary != null) {
                summary.setQuantity(summary.getQuantity() + item.getQtyShipped());

                // Ordered quantity stays null until some line supplies one; after that, each line
                // that has one adds to it.
                Double quantityOrdered = item.getQtyOrdered();
                if (quantityOrdered != null) {
                    Double existingQuantityOrdered = summary.getQuantityOrdered();
                    if (existingQuantityOrdered != null) {
                        summary.setQuantityOrdered(quantityOrdered + existingQuantityOrdered);
                    } else {
                        summary.setQuantityOrdered(quantityOrdered);
                    }
                }

                summary.setExtendedTotal(summary.getExtendedTotal() + item.getExtendedTotal());

                // Lines without a weight are skipped here, so a summary's weight is the sum over
                // only the lines that report one.
                Double totalWeight = item.getTotalWeight();
                if (totalWeight != null) {
                    weights = true;
                    Double totalSummaryWeight = summary.getTotalWeight();
                    if (totalSummaryWeight != null) {
                        summary.setTotalWeight(totalWeight + totalSummaryWeight);
                    } else {
                        summary.setTotalWeight(totalWeight);
                    }
                }
            } else {
                // The first line of a measure type seeds its summary, and later lines of that type
                // take the branch above.
                InvoiceDetailMeasureTypeSummary measureTypeSummary = new InvoiceDetailMeasureTypeSummary(measureType);
                Double quantityOrdered = item.getQtyOrdered();
                if (quantityOrdered != null) {
                    measureTypeSummary.setQuantityOrdered(quantityOrdered);
                }

                measureTypeSummary.setQuantity(item.getQtyShipped());
                measureTypeSummary.setExtendedTotal(item.getExtendedTotal());
                // This may store null, which marks the type as having no weight yet.
                measureTypeSummary.setTotalWeight(item.getTotalWeight());

                boolean summaryHasWeight = measureTypeSummary.getTotalWeight() != null;

                this.measureTypeSummaryLookup.put(measureType, measureTypeSummary);
                weights = weights || summaryHasWeight;
            }
        }

        // A line with no quantity but a non-zero total counts as one unit, signed like the total
        for (InvoiceDetailMeasureTypeSummary measureSummary : this.measureTypeSummaryLookup.values()) {
            if (!Double.isNaN(measureSummary.getQuantity()) && measureSummary.getQuantity() == 0.0 && measureSummary.getExtendedTotal() != 0.0) {
                // For example, quantity 0.0 with extended total -12.5 becomes -1.0, and with 12.5
                // it becomes 1.0.
                measureSummary.setQuantity(measureSummary.getExtendedTotal() >= 0.0 ? 1.0 : -1.0);
            }
        }

        this.number = itemNumber;
        this.description = itemDescription;
        this.hasWeights = weights;
    }

    public final String getNumber() {
        return this.number;
    }

    public final void setNumber(String number) {
        Intrinsics.checkNotNullParameter(number, "<set-?>");
        this.number = number;
    }

    public final String getDescription$app_GoVentoryRelease() {
        return this.description;
    }

    public final void setDescription$app_GoVentoryRelease(String description) {
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final HashMap<ProductMeasureType, InvoiceDetailMeasureTypeSummary> getMeasureTypeSummaryLookup$app_GoVentoryRelease() {
        return this.measureTypeSummaryLookup;
    }

    public final void setMeasureTypeSummaryLookup$app_GoVentoryRelease(HashMap<ProductMeasureType, InvoiceDetailMeasureTypeSummary> measureTypeSummaryLookup) {
        Intrinsics.checkNotNullParameter(measureTypeSummaryLookup, "<set-?>");
        this.measureTypeSummaryLookup = measureTypeSummaryLookup;
    }

    public final boolean getHasWeights() {
        return this.hasWeights;
    }

    public final void setHasWeights(boolean hasWeights) {
        this.hasWeights = hasWeights;
    }

    /**
     * Returns average weight per pack: case quantity times packPerCase plus inner quantity is the
     * pack count, divided into their combined weights. For example, 2 cases at 6 per case weighing
     * 24.0 plus 3 inners weighing 6.0 give 30.0 / 15 = 2.0. Loose and Other are ignored, and the
     * result is null when there are no weights or the count is zero.
     */
    public final Double packWeightWithPackPerCase(double packPerCase) {
        if (!this.hasWeights) {
            return null;
        } else {
            double count = 0.0;
            double totalWeight = 0.0;
            Double caseTotalWeight;
            InvoiceDetailMeasureTypeSummary caseSummary;
            // A Case summary counts only if it has a weight, so quantity and weight always enter
            // the average together.
            if ((caseSummary = this.measureTypeSummaryLookup.get(ProductMeasureType.Case)) != null && (caseTotalWeight = caseSummary.getTotalWeight()) != null) {
                // The absolute value keeps negative quantities from reducing the pack count.
                double packs = Math.abs(caseSummary.getQuantity());
                count += packs * packPerCase;
                totalWeight += caseTotalWeight;
            }

            InvoiceDetailMeasureTypeSummary innerSummary;
            Double innerTotalWeight;
            if ((innerSummary = this.measureTypeSummaryLookup.get(ProductMeasureType.Inner)) != null && (innerTotalWeight = innerSummary.getTotalWeight()) != null) {
                double packs = Math.abs(innerSummary.getQuantity());
                count += packs;
                totalWeight += innerTotalWeight;
            }

            return count > 0.0 ? Double.valueOf(totalWeight / count) : null;
        }
    }

    /**
     * Starts from the Case summary's quantity, ordered quantity and net price, then folds in
     * Inner, Loose and Other converted to case units. A missing Case summary starts from zero and
     * nulls. If the product has no Case conversion factor, only the Case summary is used. A price
     * that is still missing becomes 0.0 in the CaseInfo.
     */
    public final CaseInfo caseTotalsWithProduct(Product product) {
        Intrinsics.checkNotNullParameter(product, "product");

        InvoiceDetailMeasureTypeSummary summary = this.measureTypeSummaryLookup.get(ProductMeasureType.Case);
        double count;
        Double qtyOrdered;
        Double netPrice;
        if (summary != null) {
            count = summary.getQuantity();
            qtyOrdered = summary.getQuantityOrdered();
            netPrice = summary.netPrice();
        } else {
            count = 0.0;
            qtyOrdered = null;
            netPrice = null;
        }

        ProductMeasure caseMeasure = product.measure(ProductMeasureType.Case);
        if (caseMeasure != null) {
            UnitOfMeasure caseUom = caseMeasure.getUnitOfMeasure();
            Double caseConvFactor;
            if (caseUom != null) {
                caseConvFactor = caseUom.getConvFactor();
            } else {
                caseConvFactor = null;
            }

            // Without a case factor there is no common unit, so the smaller measures are left out.
            if (caseConvFactor != null) {
                // Convert the smaller measures into case units
                ProductMeasureType[] measureTypes = new ProductMeasureType[]{ProductMeasureType.Inner, ProductMeasureType.Loose, ProductMeasureType.Other};
                for (ProductMeasureType measureType : measureTypes) {
                    InvoiceDetailMeasureTypeSummary typeSummary = this.measureTypeSummaryLookup.get(measureType);

                    ProductMeasure measure = product.measure(measureType);
                    UnitOfMeasure uom;
                    Double convFactor;
                    if (measure != null && (uom = measure.getUnitOfMeasure()) != null) {
                        convFactor = uom.getConvFactor();
                    } else {
                        convFactor = null;
                    }

                    // A measure is converted only when it has summary lines and the product
                    // defines a conversion factor for it.
                    if (typeSummary != null && measure != null && convFactor != null) {
                        // Units of this measure per case: a case factor of 12 and an inner factor
                        // of 3 give 4, so 8 inners add 2.0 cases.
                        double conversion = caseConvFactor / convFactor;
                        count = typeSummary.getQuantity() / conversion + count;

                        Double summaryOrdered = typeSummary.getQuantityOrdered();
                        if (summaryOrdered != null) {
                            if (qtyOrdered != null) {
                                qtyOrdered = summaryOrdered / conversion + qtyOrdered;
                            } else {
                                qtyOrdered = summaryOrdered / conversion;
                            }
                        }

                        // Only the first converted measure, in Inner, Loose, Other order, supplies
                        // a price, and only when Case had none. An inner price of 1.5 with
                        // conversion 4 gives 6.0 per case. The check below fails if that summary's
                        // netPrice() is null.
                        if (netPrice == null) {
                            Double summaryNetPrice = typeSummary.netPrice();
                            Intrinsics.checkNotNull(summaryNetPrice);
                            netPrice = summaryNetPrice * conversion;
                        }
                    }
                }
            }
        }

        return new CaseInfo(count, qtyOrdered, netPrice != null ? netPrice : 0.0);
    }
}
