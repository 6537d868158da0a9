/*
 * Turns a stored ScanProductLocation record into a list row holding the product name and id, the
 * location name and id, one inner row per scanned item, the total case quantity and the date. The
 * one-argument constructor resolves each value through the private static helpers and then hands
 * them to the full constructor. A record with no product or no location therefore fails with a
 * RuntimeException, while a product with no name just gets an empty title. Only the product id is
 * kept, and getProduct looks the product up again by that id. expanded is the only field with a
 * setter.
 */
package com.bridabex.inventoryapp.rfid.models.rows;

import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class ScanProductLocationRow implements Row {
    public final int id;
    public final String title;
    public final int productId;
    public final String locationName;
    public final int locationId;
    public final List<ScanItemInnerRow> items;
    public final double totalCaseQuantity;
    public boolean expanded;
    public final Date date;

    /**
     * Fixed kind tag for this row class. ScanSessionRow returns 1, so code holding a Row can tell
     * the two kinds apart by this value.
     */
    public int getType() { return 3; }

    public String toString() {
        return "ScanProductLocationRow(id:" + id + ", title:" + title + ", location:" + locationName + ", count:" + getCount() + ')';
    }


    public ScanProductLocationRow(ScanProductLocation scanProductLocation) {
        // Arguments are evaluated left to right, so the product checks run before the location
        // checks. A record lacking both a product and a location reports "No product associated".
        this(scanProductLocation.getId(), productName(scanProductLocation), productIdOf(scanProductLocation), locationNameOf(scanProductLocation), locationIdOf(scanProductLocation), itemRowsOf(scanProductLocation), scanProductLocation.getTotalCaseQuantity(), scanProductLocation.getDate());
    }

    public ScanProductLocationRow(int id, String title, int productId, String locationName, int locationId, List<ScanItemInnerRow> items, double totalCaseQuantity, Date date) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(locationName, "locationName");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(date, "date");
        this.id = id;
        this.title = title;
        this.productId = productId;
        this.locationName = locationName;
        this.locationId = locationId;
        this.items = items;
        this.totalCaseQuantity = totalCaseQuantity;
        this.date = date;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Looks the product up by id from ProductManager on every call instead of caching it. The
     * non-null check fails at once if no product has this id.
     */
    public final Product getProduct() {
        Product product = ProductManager.fetchProductById(this.productId);
        Intrinsics.checkNotNullExpressionValue(product, "ProductManager.fetchProductById(productId)");
        return product;
    }

    public final String getLocationName() {
        return this.locationName;
    }

    public final int getLocationId() {
        return this.locationId;
    }

    public final List<ScanItemInnerRow> getItems() {
        return this.items;
    }

    public final double getTotalCaseQuantity() {
        return this.totalCaseQuantity;
    }

    public final Date getDate() {
        return this.date;
    }

    public final boolean getExpanded() {
        return this.expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Number of inner item rows, which is separate from totalCaseQuantity.
     */
    public final int getCount() {
        return this.items.size();
    }

    /**
     * Items are copied into a new mutable list, so adding or removing rows in the copy leaves this
     * row's list alone. The ScanItemInnerRow elements themselves are shared. expanded is not
     * passed along, so the copy starts collapsed.
     */
    public final ScanProductLocationRow copy() {
        return new ScanProductLocationRow(this.id, this.title, this.productId, this.locationName, this.locationId, CollectionsKt.toMutableList((Collection)this.items), this.totalCaseQuantity, this.date);
    }

    /**
     * Rows are equal when their ids match, even if their items or titles differ.
     */
    public boolean equals(Object other) {
        return other instanceof ScanProductLocationRow && ((ScanProductLocationRow)other).id == this.id;
    }

    private static String productName(ScanProductLocation scanProductLocation) {
        Intrinsics.checkNotNullParameter(scanProductLocation, "scanProductLocation");
        Product product = scanProductLocation.getProduct();
        String name;
        // A missing product and a product with a null name both give "", so the title is never
        // null.
        if (product == null || (name = product.getName()) == null) {
            name = "";
        }

        return name;
    }

    private static int productIdOf(ScanProductLocation scanProductLocation) {
        Product product = scanProductLocation.getProduct();
        if (product != null) {
            return product.getId();
        } else {
            throw new RuntimeException("No product associated");
        }
    }

    private static String locationNameOf(ScanProductLocation scanProductLocation) {
        Location location = scanProductLocation.getLocation();
        String name;
        if (location != null) {
            name = location.getName();
        } else {
            name = null;
        }

        // A location whose name is null fails with the same message as a missing location.
        if (name == null) {
            throw new RuntimeException("No location associated");
        }
        return name;
    }

    private static int locationIdOf(ScanProductLocation scanProductLocation) {
        Location location = scanProductLocation.getLocation();
        if (location != null) {
            return location.getId();
        } else {
            throw new RuntimeException("No location associated");
        }
    }

    private static List<ScanItemInnerRow> itemRowsOf(ScanProductLocation scanProductLocation) {
        Iterable scanItems = (Iterable)scanProductLocation.getItems();
        // Presized to the source's size when it is a Collection, otherwise to 10.
        Collection rows = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(scanItems, 10)));
        Iterator iterator = scanItems.iterator();

        while(iterator.hasNext()) {
            Object next = iterator.next();
            ScanItem item = (ScanItem)next;
            rows.add(new ScanItemInnerRow(item));
        }

        // Holds one ScanItemInnerRow per ScanItem, in iteration order, returned as a fresh mutable
        // list.
        return CollectionsKt.toMutableList((Collection)((List)rows));
    }
}
