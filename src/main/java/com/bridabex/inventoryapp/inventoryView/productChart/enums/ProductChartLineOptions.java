/*
 * Models the selectable chart lines as shared static instances, each pairing an int value with a
 * display title, and groups them into an inventory list and a price list. The Companion exposes a
 * getter and a setter for each static, so any code can replace an instance or a list for the whole
 * process. getChartLineOption maps a title back to its instance by comparing against the titles
 * held at call time, and falls back to none when nothing matches. The raw values 1, 2, 4, 8 and 16
 * are distinct powers of two and none is 0, so ORing them into one int keeps each bit separate.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.enums;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductChartLineOptions {

    /**
     * The single Companion instance through which these statics are read and replaced.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static ProductChartLineOptions Consumption = new ProductChartLineOptions(8, "Consumption");

    public static ProductChartLineOptions OnHandTrend = new ProductChartLineOptions(1, "Inventory Trend");

    public static ProductChartLineOptions PriceTrend = new ProductChartLineOptions(16, "Price Trend");

    public static ProductChartLineOptions TheoreticalOnHand = new ProductChartLineOptions(2, "Theoretical Inventory");

    public static ProductChartLineOptions TheoreticalTrend = new ProductChartLineOptions(4, "Theoretical Trend");

    /**
     * rawValue 0 sets no bit, so it stands for no line at all; it is also what getChartLineOption
     * returns for an unknown title.
     */
    public static ProductChartLineOptions none = new ProductChartLineOptions(0, "None");

    /**
     * Built once from the instances present at class initialisation. Replacing an instance later
     * through a Companion setter does not update this list, which then still holds the old object.
     */
    public static List<ProductChartLineOptions> allInventory = CollectionsKt.listOf(OnHandTrend, TheoreticalOnHand, TheoreticalTrend, Consumption);

    public static List<ProductChartLineOptions> allPrice = CollectionsKt.listOf(PriceTrend);

    /**
     * Both fields can be changed through setters, so an instance's value or title can change after
     * it has been placed in the lists.
     */
    public int rawValue;

    public String title;

    public ProductChartLineOptions(int rawValue, String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.rawValue = rawValue;
        this.title = title;
    }

    public final int getRawValue() {
        return this.rawValue;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setRawValue(int rawValue) {
        this.rawValue = rawValue;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public static final class Companion {
        public Companion() {
        }

        public final List<ProductChartLineOptions> getAllInventory() {
            return ProductChartLineOptions.allInventory;
        }

        public final List<ProductChartLineOptions> getAllPrice() {
            return ProductChartLineOptions.allPrice;
        }

        /**
         * Compares in the order OnHandTrend, TheoreticalOnHand, TheoreticalTrend, Consumption,
         * PriceTrend and returns the first match, so if two instances share a title the earlier
         * one wins. The comparison is exact and case-sensitive: "Price Trend" returns PriceTrend,
         * while "price trend" returns none. Titles are read at call time, so a title changed
         * through setTitle is matched under its new text.
         */
        public final ProductChartLineOptions getChartLineOption(String title) {
            ProductChartLineOptions productChartLineOptions;
            Intrinsics.checkNotNullParameter(title, "title");

            if (Intrinsics.areEqual(title, getOnHandTrend().getTitle())) {
                productChartLineOptions = getOnHandTrend();
            } else if (Intrinsics.areEqual(title, getTheoreticalOnHand().getTitle())) {
                productChartLineOptions = getTheoreticalOnHand();
            } else if (Intrinsics.areEqual(title, getTheoreticalTrend().getTitle())) {
                productChartLineOptions = getTheoreticalTrend();
            } else if (Intrinsics.areEqual(title, getConsumption().getTitle())) {
                productChartLineOptions = getConsumption();
            } else if (Intrinsics.areEqual(title, getPriceTrend().getTitle())) {
                productChartLineOptions = getPriceTrend();
            } else {
                productChartLineOptions = getNone();
            }
            return productChartLineOptions;
        }

        public final ProductChartLineOptions getConsumption() {
            return ProductChartLineOptions.Consumption;
        }

        public final ProductChartLineOptions getNone() {
            return ProductChartLineOptions.none;
        }

        public final ProductChartLineOptions getOnHandTrend() {
            return ProductChartLineOptions.OnHandTrend;
        }

        public final ProductChartLineOptions getPriceTrend() {
            return ProductChartLineOptions.PriceTrend;
        }

        public final ProductChartLineOptions getTheoreticalOnHand() {
            return ProductChartLineOptions.TheoreticalOnHand;
        }

        public final ProductChartLineOptions getTheoreticalTrend() {
            return ProductChartLineOptions.TheoreticalTrend;
        }

        /**
         * Replaces the list as a whole; the list passed in is stored directly, without a copy.
         */
        public final void setAllInventory(List<ProductChartLineOptions> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            ProductChartLineOptions.allInventory = list;
        }

        public final void setAllPrice(List<ProductChartLineOptions> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            ProductChartLineOptions.allPrice = list;
        }

        public final void setConsumption(ProductChartLineOptions productChartLineOptions) {
            Intrinsics.checkNotNullParameter(productChartLineOptions, "<set-?>");
            ProductChartLineOptions.Consumption = productChartLineOptions;
        }

        public final void setNone(ProductChartLineOptions productChartLineOptions) {
            Intrinsics.checkNotNullParameter(productChartLineOptions, "<set-?>");
            ProductChartLineOptions.none = productChartLineOptions;
        }

        public final void setOnHandTrend(ProductChartLineOptions productChartLineOptions) {
            Intrinsics.checkNotNullParameter(productChartLineOptions, "<set-?>");
            ProductChartLineOptions.OnHandTrend = productChartLineOptions;
        }

        public final void setPriceTrend(ProductChartLineOptions productChartLineOptions) {
            Intrinsics.checkNotNullParameter(productChartLineOptions, "<set-?>");
            ProductChartLineOptions.PriceTrend = productChartLineOptions;
        }

        public final void setTheoreticalOnHand(ProductChartLineOptions productChartLineOptions) {
            Intrinsics.checkNotNullParameter(productChartLineOptions, "<set-?>");
            ProductChartLineOptions.TheoreticalOnHand = productChartLineOptions;
        }

        public final void setTheoreticalTrend(ProductChartLineOptions productChartLineOptions) {
            Intrinsics.checkNotNullParameter(productChartLineOptions, "<set-?>");
            ProductChartLineOptions.TheoreticalTrend = productChartLineOptions;
        }

        /**
         * Called by the Companion field initialiser with a null marker; it only delegates to the
         * no-argument constructor.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
