/*
 * Models what a scan search filters on: inventory items, RFID tags or expiration dates. Each scope
 * carries the latest filter text the user entered, and the expiration scope also holds a nullable
 * date. The abstract base owns the filter text, while the nested final classes add only their
 * defaults and, for dates, the date field. Each subclass has a defaults-mask constructor and a
 * no-argument constructor that routes through it with the mask set.
 */
package com.bridabex.inventoryapp.scansearch.models;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ScanSearchScope {
    public String latestFilterValue;

    public ScanSearchScope(String latestFilterValue) {
        this.latestFilterValue = latestFilterValue;
    }

    public final String getLatestFilterValue() {
        return this.latestFilterValue;
    }

    public final void setLatestFilterValue(String latestFilterValue) {
        // Rejects null by throwing, so the setter keeps the text non-null even though the
        // constructors accept any value.
        Intrinsics.checkNotNullParameter(latestFilterValue, "<set-?>");
        this.latestFilterValue = latestFilterValue;
    }

    /**
     * The marker parameter is ignored; it only gives subclasses a separate constructor signature
     * to chain to.
     */
    public ScanSearchScope(String latestFilterValue, DefaultConstructorMarker marker) {
        this(latestFilterValue);
    }

    public static final class InventoryItem extends ScanSearchScope {
        public InventoryItem(String latestFilterValue) {
            super(latestFilterValue, null);
        }

        // Default-argument constructor: bit 1 of defaultsMask selects "" for latestFilterValue
        public InventoryItem(String latestFilterValue, int defaultsMask, DefaultConstructorMarker marker) {
            this((defaultsMask & 1) != 0 ? "" : latestFilterValue);
        }

        public InventoryItem() {
            // Mask 1 makes the filter text "" here, so the null argument is never stored.
            this((String) null, 1, (DefaultConstructorMarker) null);
        }
    }

    public static final class RfidTag extends ScanSearchScope {
        public RfidTag(String latestFilterValue) {
            super(latestFilterValue, (DefaultConstructorMarker) null);
        }

        // Default-argument constructor: bit 1 of defaultsMask selects "" for latestFilterValue
        public RfidTag(String latestFilterValue, int defaultsMask, DefaultConstructorMarker marker) {
            this((defaultsMask & 1) != 0 ? "" : latestFilterValue);
        }

        public RfidTag() {
            this((String) null, 1, (DefaultConstructorMarker) null);
        }
    }

    public static final class ExpirationDate extends ScanSearchScope {
        public Date date;

        public ExpirationDate(String latestFilterValue, Date date) {
            super(latestFilterValue, (DefaultConstructorMarker) null);
            this.date = date;
        }

        // Default-argument constructor: bit 1 selects "" for latestFilterValue, bit 2 selects null for date
        public ExpirationDate(String latestFilterValue, Date date, int defaultsMask, DefaultConstructorMarker marker) {
            this((defaultsMask & 1) != 0 ? "" : latestFilterValue, (defaultsMask & 2) != 0 ? null : date);
        }

        public final Date getDate() {
            return this.date;
        }

        public final void setDate(Date date) {
            this.date = date;
        }

        public ExpirationDate() {
            // Mask 3 sets both bits, giving filter text "" and a null date.
            this((String) null, (Date) null, 3, (DefaultConstructorMarker) null);
        }
    }
}
