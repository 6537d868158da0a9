/*
 * Derives how much of a product was consumed in each period from consecutive inventory period
 * snapshots. The companion's periodUsage walks the list in pairs, matching each entry with the one
 * before it. The constructor computes usage as the earlier period's on-hand count, plus the later
 * period's deliveries, minus its transfers, waste and ending on-hand, and a null quantity adds
 * nothing. Each result carries the later period's date, which callers use as a lookup key, and
 * timeInterval turns that date into a numeric offset through DateHelper.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.charts;

import com.bridabex.inventoryapp.utilities.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class InventoryPeriodUsage {
    public static final Companion Companion = new Companion(null);
    public Date date;
    public double usage;

    /**
     * Only the on-hand quantity is read from startPeriod; deliveries, transfers, waste and the
     * ending count all come from endPeriod. Example: start on-hand 10, deliveries 5, transfers 2,
     * waste 1 and end on-hand 8 give 10 + 5 - 2 - 1 - 8 = 4.
     */
    public InventoryPeriodUsage(InventoryPeriodData startPeriod, InventoryPeriodData endPeriod) {
        Intrinsics.checkNotNullParameter(startPeriod, "startPeriod");
        Intrinsics.checkNotNullParameter(endPeriod, "endPeriod");
        this.date = endPeriod.getDate();
        this.date = endPeriod.getDate();
        // usage = starting on-hand + deliveries - transfers - waste - ending on-hand
        Double onHandQuantity = startPeriod.getOnHandQuantity();
        // A missing starting count is taken as 0, so the result then rests on the later period's
        // figures alone.
        double beginningOnHand = onHandQuantity != null ? onHandQuantity : 0.0d;
        Double deliveryQuantity = endPeriod.getDeliveryQuantity();
        double afterDeliveries = deliveryQuantity != null ? beginningOnHand + deliveryQuantity : beginningOnHand;
        Double transferQuantity = endPeriod.getTransferQuantity();
        double afterTransfers = transferQuantity != null ? afterDeliveries - transferQuantity : afterDeliveries;
        Double wasteQuantity = endPeriod.getWasteQuantity();
        double afterWaste = wasteQuantity != null ? afterTransfers - wasteQuantity : afterTransfers;
        Double endOnHandQuantity = endPeriod.getOnHandQuantity();
        // Usage can come out negative, for example when end on-hand 12 exceeds start 10 plus
        // deliveries 0.
        this.usage = endOnHandQuantity != null ? afterWaste - endOnHandQuantity : afterWaste;
    }

    public final Date getDate() {
        return this.date;
    }

    public final double getUsage() {
        return this.usage;
    }

    public final void setDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        this.date = date;
    }

    public final void setUsage(double usage) {
        this.usage = usage;
    }

    public final long timeInterval() {
        return DateHelper.timeIntervalSinceReferenceDate(this.date);
    }

    // Kotlin callers reach the companion's method as a static one.
    public static List<InventoryPeriodUsage> periodUsage(List<InventoryPeriodData> periodData) {
        return Companion.periodUsage(periodData);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Builds one usage entry for each pair of consecutive periods.
        public final List<InventoryPeriodUsage> periodUsage(List<InventoryPeriodData> periodData) {
            Intrinsics.checkNotNullParameter(periodData, "periodData");
            // Fewer than two periods form no pair, so an empty list is returned.
            if (periodData.size() < 2) {
                return CollectionsKt.emptyList();
            }
            // The range 1..size-1 is inclusive, so n periods yield n-1 entries. For 4 periods the
            // pairs are (0,1), (1,2) and (2,3), and each pair is dated by its second element.
            IntRange intRange = new IntRange(1, periodData.size() - 1);
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(intRange, 10));
            Iterator it = intRange.iterator();
            while (it.hasNext()) {
                int i = ((IntIterator) it).nextInt();
                arrayList.add(new InventoryPeriodUsage(periodData.get(i - 1), periodData.get(i)));
            }
            return arrayList;
        }
    }
}
