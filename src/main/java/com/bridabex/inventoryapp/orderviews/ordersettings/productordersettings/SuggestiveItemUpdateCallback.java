/*
 * A Handler callback that, when its message is handled, asks the product order settings view model
 * to update the captured listing product item as a suggestive item, passing false as the flag. The
 * fragment supplies the view model at that moment.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingProductItem;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestiveItemUpdateCallback implements Handler.Callback {
    public final ListingProductItem listingProductItem;
    public final ProductOrderSettingsFragment fragment;

    public SuggestiveItemUpdateCallback(ListingProductItem listingProductItem, ProductOrderSettingsFragment fragment) {
        this.listingProductItem = listingProductItem;
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        ListingProductItem listingProductItem = this.listingProductItem;
        // A null message throws here, before the view model is touched.
        Intrinsics.checkNotNullParameter(message, "it");
        fragment.getProductOrderSettingsViewModel().updateSuggestiveItem(listingProductItem, false);
        // Returning false leaves the message to the Handler's own handleMessage too.
        return false;
    }
}
