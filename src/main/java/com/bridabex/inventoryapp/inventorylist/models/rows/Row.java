/*
 * Row contract for the inventory list: each row reports one integer type that tells the list what
 * kind of row it is. The parent row types are constants on the interface and are repeated in
 * Companion. Companion also holds the section, root, title, filter, child and disabled-product
 * types, read through Row.Companion getters.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows;

public interface Row {
    int FilterType = 4;
    int PARENT_BUTTONS = 22;
    int PARENT_GRAND_TOTAL = 20;
    int PARENT_GRAND_TOTAL_WITH_INVOICE = 21;
    /**
     * Single shared instance, so callers can write Row.Companion.getSectionType().
     */
    Companion Companion = new Companion();

    int getType();

    final class Companion {
        public static final int FilterType = 4;
        public static final int PARENT_BUTTONS = 22;
        public static final int PARENT_GRAND_TOTAL = 20;
        public static final int PARENT_GRAND_TOTAL_WITH_INVOICE = 21;
        public static final int SectionType;
        public static final int RootType;
        public static final int TitleType;
        public static final int CHILD_NORMAL;
        public static final int CHILD_INVOICE_ONLY;
        public static final int CHILD_INVOICE_QUANTITY;
        public static final int DISABLED_PRODUCT;

        static {
            SectionType = 1;
            RootType = 2;
            TitleType = 3;
            CHILD_NORMAL = 10;
            CHILD_INVOICE_ONLY = 11;
            CHILD_INVOICE_QUANTITY = 12;
            DISABLED_PRODUCT = 13;
        }

        public final int getCHILD_INVOICE_ONLY() {
            return CHILD_INVOICE_ONLY;
        }

        public final int getCHILD_INVOICE_QUANTITY() {
            return CHILD_INVOICE_QUANTITY;
        }

        public final int getCHILD_NORMAL() {
            return CHILD_NORMAL;
        }

        public final int getDISABLED_PRODUCT() {
            return DISABLED_PRODUCT;
        }

        public final int getRootType() {
            return RootType;
        }

        public final int getSectionType() {
            return SectionType;
        }

        public final int getTitleType() {
            return TitleType;
        }
    }
}
