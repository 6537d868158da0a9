/*
 * Builds a sortable ranking entry for each product in a set and returns the entries in ranked
 * order. The companion's of() gathers three inputs per product and passes them to the constructor:
 * the enabled-area rank from the product's disabled flags, the latest submit date among its
 * non-zero order lines, and a unit type with a per-base-unit cost taken from its case measure.
 * compareTo walks those keys in turn and falls through to the next key only on a tie. Only the
 * product name is read live during comparison; the other keys are fixed at construction.
 */
package com.bridabex.inventoryapp.recipesMenu;

import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Ranking key for a product. It sorts by enabled-area rank, then by latest submit date, then by
 * unit type, then by base-unit cost, then by case-insensitive name. The fields are final once built.
 */
public final class ProductRankingInfo implements Comparable<ProductRankingInfo> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Static entry point that forwards to the companion, so Java callers need not go through
     * ProductRankingInfo.Companion.
     */
    public static List<ProductRankingInfo> sortedProductRankings(Set<? extends Product> products, String ingKey) {
        return Companion.sortedProductRankings(products, ingKey);
    }
    /**
     * Case net price divided by the case unit's base conversion factor, or 0.0 when that cannot be
     * computed; only compared between entries with equal unitType.
     */
    public final double baseUnitCost;
    public final EnabledAreaRank enabledAreaRank;
    /**
     * Never null because the constructor checks it; of() supplies a placeholder when
     * computeLastOrderSubmitDate returns null.
     */
    public final Date lastOrderSubmitDate;
    public final Product product;
    /**
     * Type text of the case measure's unit, or empty text when the measure, its unit, its type or
     * a positive conversion factor is missing.
     */
    public final String unitType;

    /**
     * The four reference arguments are null-checked and the call fails on null; baseUnitCost is a
     * primitive taken as given, 0.0 included.
     */
    public ProductRankingInfo(Product product, EnabledAreaRank enabledAreaRank, Date lastOrderSubmitDate, String unitType, double baseUnitCost) {
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(enabledAreaRank, "enabledAreaRank");
        Intrinsics.checkNotNullParameter(lastOrderSubmitDate, "lastOrderSubmitDate");
        Intrinsics.checkNotNullParameter(unitType, "unitType");
        this.product = product;
        this.enabledAreaRank = enabledAreaRank;
        this.lastOrderSubmitDate = lastOrderSubmitDate;
        this.unitType = unitType;
        this.baseUnitCost = baseUnitCost;
    }

    public final Product getProduct() {
        return this.product;
    }

    @Override
    public int compareTo(ProductRankingInfo productRankingInfo) {
        int comparison;
        int result;
        Intrinsics.checkNotNullParameter(productRankingInfo, "other");
        if (this.enabledAreaRank == productRankingInfo.enabledAreaRank) {
            // Date.equals decides the tie, so two never-ordered products, both at the placeholder
            // date, tie here and go on to unit type.
            if (Intrinsics.areEqual(this.lastOrderSubmitDate, productRankingInfo.lastOrderSubmitDate)) {
                // Costs are compared only when the unit types match. With different types the unit
                // type decides, so a cost in one unit type never outranks a cost in another.
                if (Intrinsics.areEqual(this.unitType, productRankingInfo.unitType)) {
                    // Exact double equality: 2.0 and 2.0000001 do not tie and never reach the name
                    // comparison.
                    if (this.baseUnitCost == productRankingInfo.baseUnitCost) {
                        String name = this.product.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "this.product.name");
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                        // Lowercasing uses the default locale, so the order can differ between
                        // device locales, and String.compareTo then orders by character code, not
                        // dictionary collation; "apple" precedes "Banana" only because both are
                        // lowercased first.
                        String lowerName = name.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerName, "(this as java.lang.String).toLowerCase(locale)");
                        String otherName = productRankingInfo.product.getName();
                        Intrinsics.checkNotNullExpressionValue(otherName, "other.product.name");
                        Locale otherLocale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(otherLocale, "Locale.getDefault()");
                        String otherLowerName = otherName.toLowerCase(otherLocale);
                        Intrinsics.checkNotNullExpressionValue(otherLowerName, "(this as java.lang.String).toLowerCase(locale)");
                        comparison = lowerName.compareTo(otherLowerName);
                    } else {
                        // Arguments are swapped so the higher cost sorts first: with this at 2.5
                        // and other at 4.0, Double.compare(4.0, 2.5) is positive and the 4.0 entry
                        // comes earlier.
                        comparison = Double.compare(productRankingInfo.baseUnitCost, this.baseUnitCost);
                    }
                } else {
                    String name = this.product.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "this.product.name");
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                    String lowerName = name.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerName, "(this as java.lang.String).toLowerCase(locale)");
                    String otherName = productRankingInfo.product.getName();
                    Intrinsics.checkNotNullExpressionValue(otherName, "other.product.name");
                    Locale otherLocale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(otherLocale, "Locale.getDefault()");
                    String otherLowerName = otherName.toLowerCase(otherLocale);
                    Intrinsics.checkNotNullExpressionValue(otherLowerName, "(this as java.lang.String).toLowerCase(locale)");
                    // Unit types compare case-sensitively by character code, so an entry whose
                    // type could not be computed, held as empty text, sorts before any entry that
                    // has a type.
                    comparison = this.unitType.compareTo(productRankingInfo.unitType);
                }
            } else {
                // Most recently ordered first.
                comparison = productRankingInfo.lastOrderSubmitDate.compareTo(this.lastOrderSubmitDate);
            }
            result = comparison;
        } else {
            // Enum compareTo uses declaration order, so an All product precedes every other rank
            // regardless of dates or costs.
            result = this.enabledAreaRank.compareTo(productRankingInfo.enabledAreaRank);
        }
        return result;
    }

    public static final class Companion {
        public Companion() {
        }

        public  Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the latest submit date among orders holding a non-zero quantity of this product,
         * or null when there is none. Example: lines with quantities 0, 2 and 3 whose orders carry
         * dates D1, D2 and no date yield D2, and the zero line is skipped even if D1 is later.
         */
        public final Date computeLastOrderSubmitDate(Product product) {
            Intrinsics.checkNotNullParameter(product, "product");
            Iterable<OrderItemEntity> orderItems = product.getOrderItems();
            Intrinsics.checkNotNullExpressionValue(orderItems, "product.orderItems");
            Collection<OrderItemEntity> orderedItems = new ArrayList<>();
            for (OrderItemEntity item : orderItems) {
                Intrinsics.checkNotNullExpressionValue(item, "it");
                // Exact comparison with 0.0, so any non-zero quantity, negative included, counts
                // as ordered.
                if (item.getOrderQuantity() != 0.0d) {
                    orderedItems.add(item);
                }
            }
            ArrayList<Date> submitDates = new ArrayList<>();
            for (OrderItemEntity item : orderedItems) {
                Intrinsics.checkNotNullExpressionValue(item, "it");
                Order order = item.getOrder();
                Intrinsics.checkNotNullExpressionValue(order, "it.order");
                Date submitDate = order.getSubmitDate();
                if (submitDate != null) {
                    submitDates.add(submitDate);
                }
            }
            // Guard needed because Collections.max throws NoSuchElementException on an empty
            // collection.
            if (submitDates.isEmpty()) {
                return null;
            }
            return Collections.max(submitDates);
        }

        /**
         * Pairs the case measure unit's type with the current net price per base unit. Example:
         * net price 24.0 and base conversion factor 12.0 give the unit's type with 2.0.
         */
        public final Pair<String, Double> computeTypeAndCost(Product product) {
            Intrinsics.checkNotNullParameter(product, "product");
            UnitOfMeasure unitOfMeasure;
            double currentNetPrice = product.currentNetPrice();
            ProductMeasure measure = product.measure(ProductMeasureType.Case);
            String type = null;
            if (measure != null) {
                unitOfMeasure = measure.getUnitOfMeasure();
            } else {
                unitOfMeasure = null;
            }
            if (unitOfMeasure != null) {
                type = unitOfMeasure.getType();
            }
            Double baseConvFactor = unitOfMeasure != null ? unitOfMeasure.getBaseConvFactor() : null;
            // Any missing piece, or a factor that is zero, negative or NaN, gives empty type and
            // 0.0, so the division never runs with a non-positive divisor.
            if (unitOfMeasure == null || type == null || baseConvFactor == null || !(baseConvFactor.doubleValue() > 0.0d)) {
                return new Pair<>("", Double.valueOf(0.0d));
            }
            return new Pair<>(type, Double.valueOf(currentNetPrice / baseConvFactor.doubleValue()));
        }

        public final ProductRankingInfo of(Product product) {
            Intrinsics.checkNotNullParameter(product, "product");
            Pair<String, Double> computeTypeAndCost = computeTypeAndCost(product);
            String unitType = computeTypeAndCost.component1();
            double baseUnitCost = computeTypeAndCost.component2().doubleValue();
            Date lastOrderSubmitDate;
            // Products that were never ordered get the earliest possible date.
            return new ProductRankingInfo(product, EnabledAreaRank.Companion.from(product), (lastOrderSubmitDate = computeLastOrderSubmitDate(product)) != null ? lastOrderSubmitDate : new Date(Long.MIN_VALUE), unitType, baseUnitCost);
        }

        /**
         * Builds one entry per product and returns a new list sorted by compareTo; an empty set
         * gives an empty list.
         */
        public final List<ProductRankingInfo> sortedProductRankings(Set<? extends Product> products, String ingKey) {
            Intrinsics.checkNotNullParameter(products, "products");
            Intrinsics.checkNotNullParameter(ingKey, "ingKey");
            Collection<ProductRankingInfo> rankings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(products, 10));
            for (Product product : products) {
                rankings.add(ProductRankingInfo.Companion.of(product));
            }
            return CollectionsKt.sorted(rankings);
        }
    }
}
