/*
 * Models which areas a product is switched off for, as bits in an int: week-ending inventory is 8,
 * delivery inventory 4, ordering 2 and None 0. Each constant carries a single bit, so combined
 * settings exist only as raw ints. The nested Companion tests, adds, removes and turns those raw
 * ints into text or a display label. Text uses the codes WE, D and O, joined by commas in that
 * fixed order.
 */
package com.bridabex.inventoryapp.database.manager.productmanager;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum ProductDisabledFlags {

    None (0),
    WeekEndingInventory (8),
    DeliveryInventory (4),
    Ordering (2);

    public final int value;

    ProductDisabledFlags(int newValue) {
        value = newValue;
    }

    public final int rawValue() {
        return value;
    }

    /**
     * Does a bitwise test against this constant's own value. None has no bits, so None.contains(x)
     * and x.contains(None) are always false.
     */
    public final boolean contains (ProductDisabledFlags productDisabledFlags) {
        return (rawValue() & productDisabledFlags.rawValue()) != 0;
    }

    @Override
    public String toString() {
        List<String> s = new ArrayList<String>();
        if (contains(ProductDisabledFlags.WeekEndingInventory)) {
            s.add("WE");
        }

        if (contains(ProductDisabledFlags.DeliveryInventory)) {
            s.add("D");
        }

        if (contains(ProductDisabledFlags.Ordering)) {
            s.add("O");
        }

        return TextUtils.join(",", s);
    }

    // COMPANION OBJECT BLOCK OF CODE
    public static final ProductDisabledFlags.Companion Companion = new ProductDisabledFlags.Companion((DefaultConstructorMarker)null);

    @SuppressWarnings("unused")
    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Static form of contains for a raw combined int. For example, contains(12,
         * DeliveryInventory) is true because 12 & 4 = 4.
         */
        public final boolean contains(int value_, ProductDisabledFlags productDisabledFlags) {
            Intrinsics.checkNotNullParameter(productDisabledFlags, "productDisabledFlags");
            return (value_ & productDisabledFlags.rawValue()) != 0;
        }

        /**
         * Checks the bits in the order week-ending, delivery, ordering and returns the localised
         * name of the first match. None falls through to the unknown string.
         */
        public final String getArea(Context ctx, ProductDisabledFlags flag) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(flag, "flag");

            if (flag.contains(ProductDisabledFlags.WeekEndingInventory)) {
                String s = ctx.getString(R.string.w_e_inventory);
                Intrinsics.checkNotNullExpressionValue(s, "ctx.getString(R.string.w_e_inventory)");
                return s;
            } else if (flag.contains(ProductDisabledFlags.DeliveryInventory)) {
                String s = ctx.getString(R.string.delivery_invoice);
                Intrinsics.checkNotNullExpressionValue(s, "ctx.getString(R.string.delivery_invoice)");
                return s;
            } else if (flag.contains(ProductDisabledFlags.Ordering)) {
                String s = ctx.getString(R.string.ordering);
                Intrinsics.checkNotNullExpressionValue(s, "ctx.getString(R.string.ordering)");
                return s;
            } else {
                String s = ctx.getString(R.string.unknown);
                Intrinsics.checkNotNullExpressionValue(s, "ctx.getString(R.string.unknown)");
                return s;
            }
        }

        /**
         * Only exact single-bit values map to a constant. A combined value such as 12 (week-ending
         * plus delivery), or any unknown int, returns None.
         */
        public final ProductDisabledFlags getProductDisabledFlagFromValue(int value_) {
            if (value_ == ProductDisabledFlags.WeekEndingInventory.rawValue()) {
                return ProductDisabledFlags.WeekEndingInventory;
            } else if (value_ == ProductDisabledFlags.DeliveryInventory.rawValue()) {
                return ProductDisabledFlags.DeliveryInventory;
            } else {
                return value_ == ProductDisabledFlags.Ordering.rawValue() ? ProductDisabledFlags.Ordering : ProductDisabledFlags.None;
            }
        }

        /**
         * Sets the flag's bit; for example, insert(4, Ordering) gives 6. Inserting a bit that is
         * already set leaves the value unchanged.
         */
        public final int insert(int value_, ProductDisabledFlags productDisabledFlags) {
            Intrinsics.checkNotNullParameter(productDisabledFlags, "productDisabledFlags");
            return value_ | productDisabledFlags.rawValue();
        }

        /**
         * Clears the flag's bit; for example, remove(6, DeliveryInventory) gives 2. Removing a bit
         * that is not set changes nothing.
         */
        public final int remove(int value_, ProductDisabledFlags productDisabledFlags) {
            Intrinsics.checkNotNullParameter(productDisabledFlags, "productDisabledFlags");
            return value_ & ~productDisabledFlags.rawValue();
        }

        /**
         * Builds text from a combined value by reusing each constant's toString. For example, 14
         * gives "WE,D,O" and 0 gives an empty string.
         */
        public final String stringFlagsFromRawValue(int value_) {
            List<String> s = new ArrayList<>();
            if (this.contains(value_, ProductDisabledFlags.WeekEndingInventory)) {
                s.add(ProductDisabledFlags.WeekEndingInventory.toString());
            }

            if (this.contains(value_, ProductDisabledFlags.DeliveryInventory)) {
                s.add(ProductDisabledFlags.DeliveryInventory.toString());
            }

            if (this.contains(value_, ProductDisabledFlags.Ordering)) {
                s.add(ProductDisabledFlags.Ordering.toString());
            }

            String s1 = TextUtils.join(",", s);
            Intrinsics.checkNotNullExpressionValue(s1, "TextUtils.join(\",\", flags)");
            return s1;
        }

    }
}
