/*
 * Header row of the location list. bind sets the TextView to the resolved locations string and
 * ignores the item and both callbacks, attaching no listeners.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.locationordersettings;

import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TitleViewHolder extends LocationParentViewHolder {

    public final TextView headerComponent;

    public TitleViewHolder(TextView headerComponent) {
        super(headerComponent);
        this.headerComponent = headerComponent;
    }

    @Override
    public void bind(
            Location item,
            Function0<Unit> clickCallback,
            Function1<? super String, Unit> seekBarCallback
    ) {
        headerComponent.setText(ContextExtensionsKt.resolveString(R.string.locations));
    }
}
