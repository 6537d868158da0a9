/*
 * Section header row holding one fixed, non-null name and reporting cell type 2, which
 * FooterSection overrides while keeping the name.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models;

import kotlin.jvm.internal.Intrinsics;

public class HeaderOfItems implements ListingItem {

    public final String name;

    public HeaderOfItems(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    @Override
    public int getType() {
        return 2;
    }
}
