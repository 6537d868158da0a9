/*
 * Static helpers over an Inventory. One method queries Realm for the scan sessions whose linked
 * inventory id matches. The other two add up the total case quantity of the inventory's scan
 * product locations, either across all of them or only those at a given location. Each method runs
 * Kotlin null checks on its arguments before doing any work. They share no state, and the query
 * goes through the Realm instance obtained from RealmService.
 */
package com.bridabex.inventoryapp.rfid.models;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation;
import com.bridabex.inventoryapp.rfid.models.database.ScanSession;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DbModelExtensionsKt {

    /**
     * Filters on the "inventory.id" link path and returns the RealmResults from findAll directly
     * as the List. The null check on the result only guards against a null query result.
     */
    public static final List<ScanSession> getScanSessions(final Inventory inventory) {
        Intrinsics.checkNotNullParameter(inventory, "$this$scanSessions");
        final RealmResults<ScanSession> findAll = RealmService.getmRealm().where(ScanSession.class).equalTo("inventory.id", inventory.getId()).findAll();
        Intrinsics.checkNotNullExpressionValue(findAll, "RealmService.getmRealm()\u2026y.id\", this.id).findAll()");
        return findAll;
    }
    
    /**
     * Adds getTotalCaseQuantity across every scan product location item, so an empty collection
     * yields 0.0. For example, items holding 2.5 and 4.0 give 6.5.
     */
    public static final double scanProductLocationCaseQuantity(final Inventory inventory) {
        Intrinsics.checkNotNullParameter(inventory, "$this$scanProductLocationCaseQuantity");
        final Iterable<ScanProductLocation> scanProductLocationItems = inventory.getScanProductLocationItems();
        Intrinsics.checkNotNullExpressionValue(scanProductLocationItems, "scanProductLocationItems");
        double total = 0.0;
        final Iterator<ScanProductLocation> iterator = scanProductLocationItems.iterator();
        while (iterator.hasNext()) {
            total += iterator.next().getTotalCaseQuantity();
        }
        return total;
    }
    
    /**
     * Collects matches first, then sums them. Intrinsics.areEqual compares with equals and
     * tolerates null, so an item whose location is null never matches the non-null location
     * argument. With no matches the result is 0.0.
     */
    public static final double scanProductLocationCaseQuantity(final Inventory inventory, final Location location) {
        Intrinsics.checkNotNullParameter(inventory, "$this$scanProductLocationCaseQuantity");
        Intrinsics.checkNotNullParameter(location, "location");
        final Iterable<ScanProductLocation> scanProductLocationItems = inventory.getScanProductLocationItems();
        Intrinsics.checkNotNullExpressionValue(scanProductLocationItems, "scanProductLocationItems");
        final List<ScanProductLocation> matchingItems = new ArrayList<ScanProductLocation>();
        for (final ScanProductLocation next : scanProductLocationItems) {
            if (Intrinsics.areEqual(next.getLocation(), location)) {
                matchingItems.add(next);
            }
        }
        double total = 0.0;
        for (final ScanProductLocation scanProductLocation : matchingItems) {
            total += scanProductLocation.getTotalCaseQuantity();
        }
        return total;
    }
}
