/*
 * Adapts a Kotlin no-argument callback to a View click listener, invoking it once per click and
 * ignoring the clicked view.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.locationordersettings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RowClickListener implements View.OnClickListener {

    public final Function0<Unit> clickCallback;

    public RowClickListener(Function0<Unit> clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public final void onClick(View view) {
        clickCallback.invoke();
    }
}
