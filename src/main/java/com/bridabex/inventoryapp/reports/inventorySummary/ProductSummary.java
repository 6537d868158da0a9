/*
 * Summarizes one product's stock for a report. The constructor converts every inventory item into
 * the case measure, totals the cases per location and overall, and multiplies the total by the net
 * price. As a side effect it fills locationSummaryByKey, keyed by the location key string.
 * locationSummaryForLocation later reads that map, or adds an empty summary for a location that
 * had no items.
 */
package com.bridabex.inventoryapp.reports.inventorySummary;

import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductSummary {

    public final ProductMeasure caseProductMeasure;
    public final double caseTotal;
    public final double extendedNetPrice;
    public final double netPrice;
    public final Product product;

    /**
     * Insertion-ordered, so summaries keep the order in which locations were first met; it must
     * exist before calculateCaseTotal runs, because that method writes into it.
     */
    public final Map<String, LocationSummary> locationSummaryByKey;

    public ProductSummary(Product product, double netPrice, ProductMeasure productMeasure, List<? extends InventoryItem> inventoryItems) {
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(productMeasure, "caseProductMeasure");
        Intrinsics.checkNotNullParameter(inventoryItems, "inventoryItems");
        this.product = product;
        this.netPrice = netPrice;
        this.caseProductMeasure = productMeasure;
        this.locationSummaryByKey = new LinkedHashMap<>();
        // caseTotal has to be set before extendedNetPrice; for example, 3.5 cases at a net price
        // of 12.0 give an extended net price of 42.0.
        this.caseTotal = calculateCaseTotal(inventoryItems);
        this.extendedNetPrice = this.caseTotal * this.netPrice;
    }

    // Default-argument constructor: bit 8 of the mask substitutes an empty item list.
    public ProductSummary(Product product, double netPrice, ProductMeasure productMeasure, List inventoryItems, int mask, DefaultConstructorMarker marker) {
        this(product, netPrice, productMeasure, (mask & 8) != 0 ? EmptyList.INSTANCE : inventoryItems);
    }

    /**
     * Works in two passes: it groups items by Location in encounter order, then sums each group's
     * converted quantities into a LocationSummary stored by key. The return value adds up those
     * per-location totals, so an empty list returns 0.0.
     */
    private final double calculateCaseTotal(List<? extends InventoryItem> list) {
        Map<Location, List<InventoryItem>> itemsByLocation = new LinkedHashMap<>();
        for (InventoryItem inventoryItem : list) {
            LocationItem locationItem = inventoryItem.getLocationItem();
            // Every item must have a location item and a location; a null throws here rather than
            // being skipped.
            Intrinsics.checkNotNull(locationItem);
            Location location = locationItem.getLocation();
            Intrinsics.checkNotNull(location);
            List<InventoryItem> locationItems = itemsByLocation.get(location);
            if (locationItems == null) {
                locationItems = new ArrayList<>();
                itemsByLocation.put(location, locationItems);
            }
            locationItems.add(inventoryItem);
        }
        // Clearing means the map holds only summaries built from this item list.
        this.locationSummaryByKey.clear();
        Iterator<Map.Entry<Location, List<InventoryItem>>> it = itemsByLocation.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Location, List<InventoryItem>> next = it.next();
            Location key = next.getKey();
            double locationCaseTotal = 0.0;
            for (InventoryItem item : next.getValue()) {
                Double convertQuantity = InventoryManager.convertQuantity(item.getQuantity(), item.getInventory(), item.getProductMeasure(), this.caseProductMeasure);
                // The converted quantity must be non-null; a null result throws instead of
                // counting as zero.
                Intrinsics.checkNotNullExpressionValue(convertQuantity, "InventoryManager.convert…sure, caseProductMeasure)");
                locationCaseTotal += convertQuantity.doubleValue();
            }
            LocationSummary locationSummary = new LocationSummary(key);
            locationSummary.getTotals().setCaseTotal(locationCaseTotal);
            Map<String, LocationSummary> map = this.locationSummaryByKey;
            String locationKey = key.getKey();
            Intrinsics.checkNotNullExpressionValue(locationKey, "location.key");
            map.put(locationKey, locationSummary);
        }
        double total = 0.0;
        for (LocationSummary summary : this.locationSummaryByKey.values()) {
            Double summaryCaseTotal = summary.getTotals().getCaseTotal();
            // A null case total counts as 0.0, although every summary written above has its total
            // set.
            total += summaryCaseTotal != null ? summaryCaseTotal.doubleValue() : 0.0;
        }
        return total;
    }

    public final ProductMeasure getCaseProductMeasure() {
        return this.caseProductMeasure;
    }

    public final double getCaseTotal() {
        return this.caseTotal;
    }

    public final double getExtendedNetPrice() {
        return this.extendedNetPrice;
    }

    public final double getNetPrice() {
        return this.netPrice;
    }

    public final Product getProduct() {
        return this.product;
    }

    /**
     * Reuses the stored summary for the location's key if one exists, otherwise creates, stores
     * and returns an empty one, so repeated calls with the same key return the same object.
     */
    public final LocationSummary locationSummaryForLocation(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        LocationSummary locationSummary = this.locationSummaryByKey.get(location.getKey());
        if (locationSummary != null) {
            return locationSummary;
        }
        LocationSummary newSummary = new LocationSummary(location);
        Map<String, LocationSummary> map = this.locationSummaryByKey;
        String key = location.getKey();
        Intrinsics.checkNotNullExpressionValue(key, "location.key");
        map.put(key, newSummary);
        return newSummary;
    }
}
