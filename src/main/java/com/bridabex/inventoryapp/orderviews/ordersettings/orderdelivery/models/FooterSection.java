/*
 * Footer row of the list that reuses the name text of HeaderOfItems but reports cell type 3
 * instead of 2.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models;

import kotlin.jvm.internal.Intrinsics;

public final class FooterSection extends HeaderOfItems {

    /** @param text The text of the footer. */
    public FooterSection(String text) {
        super(text);
        Intrinsics.checkNotNullParameter(text, "text");
    }

    @Override
    public int getType() {
        return 3;
    }
}
