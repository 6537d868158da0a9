/*
 * Turns an ordered list of inventory raw events into a chain of on-hand counts and uses that chain
 * to estimate usage. onHandEventDataList walks the list and buffers every non-on-hand event as an
 * adjustment. At each kept on-hand event it creates a node that links to the previous node and
 * holds a copy of the buffered adjustments. Each node computes a usage rate against its
 * predecessor. projectedOnHandQuantity carries the predecessor's rate forward to predict this
 * node's count.
 */
package com.bridabex.inventoryapp.inventoryView.productChart;

import com.bridabex.inventoryapp.extensions.CalendarExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.pojos.InventoryEventRawData;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OnHandEventData {
    public static final OnHandEventData.Companion Companion = new OnHandEventData.Companion((DefaultConstructorMarker)null);
    public InventoryEventRawData onHandEventRawData;
    /**
     * Previous kept on-hand node, or null for the first node; usage and projection both need it.
     */
    public OnHandEventData priorOnHandEventData;
    /**
     * Non-on-hand events that fell between the previous kept on-hand event and this one; their
     * adjustmentQuantity values add to usage.
     */
    public List<InventoryEventRawData> adjustmentRawDataList;


    public OnHandEventData(InventoryEventRawData onHandEventRawData, OnHandEventData priorOnHandEventData, List<InventoryEventRawData> adjustmentRawDataList) {
        Intrinsics.checkNotNullParameter(onHandEventRawData, "onHandEventRawData");
        Intrinsics.checkNotNullParameter(adjustmentRawDataList, "adjustmentRawDataList");

        this.onHandEventRawData = onHandEventRawData;
        this.priorOnHandEventData = priorOnHandEventData;
        this.adjustmentRawDataList = adjustmentRawDataList;
    }

    public final InventoryEventRawData getOnHandEventRawData() {
        return this.onHandEventRawData;
    }

    public final void setOnHandEventRawData(InventoryEventRawData onHandEventRawData) {
        Intrinsics.checkNotNullParameter(onHandEventRawData, "<set-?>");
        this.onHandEventRawData = onHandEventRawData;
    }

    public final List<InventoryEventRawData> getAdjustmentRawDataList() {
        return this.adjustmentRawDataList;
    }

    public final void setAdjustmentRawDataList(List<InventoryEventRawData> adjustmentRawDataList) {
        Intrinsics.checkNotNullParameter(adjustmentRawDataList, "<set-?>");
        this.adjustmentRawDataList = adjustmentRawDataList;
    }

    /**
     * Usage is the prior count minus this count plus each adjustment's adjustmentQuantity, and the
     * interval is the prior timeInterval minus this one. For example, prior 10, this 4 and
     * adjustments of +3 give usage 9, and times 200 and 100 give interval 100. Returns null for
     * the first node.
     */
    private final Pair<Double, Double> periodUsageAndTimeInterval() {
        if (this.priorOnHandEventData != null) {
            double periodUsage = this.priorOnHandEventData.onHandEventRawData.getQuantity() - this.onHandEventRawData.getQuantity();
            Iterator<InventoryEventRawData> iterator = this.adjustmentRawDataList.iterator();

            while(iterator.hasNext()) {
                periodUsage += iterator.next().adjustmentQuantity();
            }

           return new Pair<>(periodUsage, (double) (this.priorOnHandEventData.onHandEventRawData.getTimeInterval() - this.onHandEventRawData.getTimeInterval()));
        } else {
            return null;
        }
    }

    /**
     * Divides usage by interval only when the interval is positive, so no predecessor or a zero or
     * negative interval gives null; the example above yields 9 / 100 = 0.09.
     */
    private final Double periodUsageRate() {
        Pair<Double, Double> pair = this.periodUsageAndTimeInterval();
        Double rate = null;
        if (pair != null) {
            double timeInterval = pair.getSecond();

            // a NaN interval still yields a rate
            if (!(timeInterval <= 0)) {
                rate = pair.getFirst() / pair.getSecond();
            }
        }

        return rate;
    }

    /**
     * Uses the predecessor's rate, not this node's own, so it needs two earlier nodes and is null
     * for the first two nodes in the chain. With a predecessor rate of 0.09, a predecessor count
     * of 10 and an interval of 100, consumption is 9 and 10 - 9 = 1; adjustments of +3 then give a
     * projection of 4.
     */
    public final Double projectedOnHandQuantity() {
        if (this.priorOnHandEventData != null) {
            Double rate = this.priorOnHandEventData.periodUsageRate();
            if (rate != null) {
                double consumedQuantity = (double)rate * (this.priorOnHandEventData.onHandEventRawData.getTimeInterval() - this.onHandEventRawData.getTimeInterval());
                Double onHandQuantity = this.priorOnHandEventData.onHandEventRawData.getQuantity();
                Iterable<InventoryEventRawData> collection = this.adjustmentRawDataList;
                Double aDouble = onHandQuantity - consumedQuantity;

                double result;

                // Each adjustment is added in the update clause, after the body reads its
                // quantity.
                for (Iterator<InventoryEventRawData> iterator = collection.iterator(); iterator.hasNext(); aDouble = aDouble + result) {
                    InventoryEventRawData it = iterator.next();
                    result = it.adjustmentQuantity();
                }

                return aDouble;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    // Kotlin callers reach the companion's method as a static one.
    public static List<OnHandEventData> onHandEventDataList(List<InventoryEventRawData> rawDataList) {
        return Companion.onHandEventDataList(rawDataList);
    }

    public static final class Companion {
        public final List<OnHandEventData> onHandEventDataList(List<InventoryEventRawData> rawDataList) {
            Intrinsics.checkNotNullParameter(rawDataList, "rawDataList");
            List<OnHandEventData> dataList = new ArrayList<>();
            // Buffers non-on-hand events until the next kept on-hand event takes a copy of them.
            List<InventoryEventRawData> adjustmentDataList = new ArrayList<>();
            GregorianCalendar calendar = new GregorianCalendar();
            OnHandEventData priorData = null;
            int index = 0;

            for(int size = rawDataList.size(); index < size; ++index) {
                InventoryEventRawData rawData;
                rawData = rawDataList.get(index);

                if (rawData.getType() == InventoryType.OnHand) {
                    // only the last on-hand event of a day is used
                    if (hasMoreOnHandEvents(rawDataList, index + 1, rawData.getDate(), calendar)) {
                        // A skipped on-hand event leaves the buffer intact, so adjustments from
                        // earlier in that day move on to the day's last on-hand event.
                        continue;
                    }

                    // Copied because the buffer is cleared and reused immediately after.
                    priorData = new OnHandEventData(rawData, priorData, new ArrayList<>(adjustmentDataList));
                    dataList.add(priorData);

                    adjustmentDataList.clear();
                } else {
                    adjustmentDataList.add(rawData);
                }
            }

            // Adjustments after the final kept on-hand event are not attached to any node.
            return dataList;
        }

        /**
         * Scans forward from startIndex while entries fall on sessionDate's day, comparing
         * start-of-day dates, and stops at the first entry from another day. Same-day events must
         * therefore be adjacent in the list. Each startOfDay call reuses the caller's calendar.
         */
        private final boolean hasMoreOnHandEvents(List<InventoryEventRawData> fetchResults, int startIndex, Date sessionDate, GregorianCalendar calendar) {
            Date endDate = CalendarExtensionsKt.startOfDay(calendar, sessionDate);

            for(int size = fetchResults.size(); startIndex < size; ++startIndex) {
                InventoryEventRawData entry = fetchResults.get(startIndex);

                InventoryEventRawData rawData = entry;
                if (!Intrinsics.areEqual(endDate, CalendarExtensionsKt.startOfDay(calendar, rawData.getDate()))) {
                    break;
                }

                if (rawData.getType() == InventoryType.OnHand) {
                    return true;
                }
            }

            return false;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
