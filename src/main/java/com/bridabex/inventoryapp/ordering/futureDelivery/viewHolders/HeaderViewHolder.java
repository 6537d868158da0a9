/*
 * Holds one header item's view for a RecyclerView adapter; it adds no fields or binding logic of
 * its own.
 */
package com.bridabex.inventoryapp.ordering.futureDelivery.viewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View view) {
        super(view);
        // Throws if view is null; the check follows super because super must come first.
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
