/*
 * Maps invoice kinds to integer codes 0, 1, 2 and 99. Companion.valueFrom reverses the mapping and
 * returns null for any other code, such as 3. Code that reads a stored code must therefore handle
 * null rather than expect Unknown.
 */
package com.bridabex.inventoryapp.database.manager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum InvoiceType {

    InvoiceFromFeed(0),
    ASNFromOrder(1),
    TransferInFromInventory(2),
    Unknown(99);

    public final int value;

    public final int getValue() {
        return this.value;
    }

    private InvoiceType(int value) {
        this.value = value;
    }

    public static final InvoiceType.Companion Companion = new InvoiceType.Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        public final InvoiceType valueFrom(int value) {
            switch (value) {
                case 0:
                    return InvoiceFromFeed;
                case 1:
                    return ASNFromOrder;
                case 2:
                    return TransferInFromInventory;
                case 99:
                    return Unknown;
                default:
                    return null;
            }
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
