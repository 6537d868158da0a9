/*
 * Base for the location list's row holders, so a caller can run bind on a header or a location row
 * with a click callback and a slider-result callback.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.locationordersettings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class LocationParentViewHolder extends RecyclerView.ViewHolder {

    public LocationParentViewHolder(View row) {
        super(row);
    }

    public abstract void bind(Location item, Function0<Unit> clickCallback, Function1<? super String, Unit> seekBarCallback);
}
