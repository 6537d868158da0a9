/*
 * Defines four report error exceptions whose messages are localized strings, and each offers a
 * shared INSTANCE and a public constructor. The nested classes extend Exception directly.
 */
package com.bridabex.inventoryapp.reports.daterange;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

public abstract class InventoryReportError extends Exception {

    public static final class noOrdersInRange extends Exception {

        /**
         * Created during class initialization, so this message is resolved once, the first time
         * the class is used.
         */
        public static final noOrdersInRange INSTANCE = new noOrdersInRange();

        /**
         * Each new instance resolves the message again.
         */
        public noOrdersInRange() {
            super(
                    ContextExtensionsKt.resolveString(R.string.no_orders_were_found_in_the_requested_date_range));
        }
    }

    public static final class NoInventoriesInRange extends Exception {

        /**
         * Like the other INSTANCE fields, this one is built once when its class initializes, and
         * its stack trace is captured at that moment.
         */
        public static final NoInventoriesInRange INSTANCE = new NoInventoriesInRange();

        public NoInventoriesInRange() {
            super(
                    ContextExtensionsKt.resolveString(R.string.no_inventories_were_found_in_requested_date_range_));
        }
    }

    public static final class NoOnHandInventoriesInRange extends Exception {

        public static final NoOnHandInventoriesInRange INSTANCE = new NoOnHandInventoriesInRange();

        public NoOnHandInventoriesInRange() {
            super(
                    ContextExtensionsKt.resolveString(R.string.no_on_hand_inventories_were_found_in_the_requested_date_range_));
        }
    }

    public static final class SameFirstLastOnHandInventoryInRange extends Exception {

        public static final SameFirstLastOnHandInventoryInRange INSTANCE = new SameFirstLastOnHandInventoryInRange();

        public SameFirstLastOnHandInventoryInRange() {
            super(
                    ContextExtensionsKt.resolveString(R.string.only_a_single_on_hand_inventory_was_found_in_the_requested_date_range_));
        }
    }
}
