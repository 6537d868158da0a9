/*
 * Adapts a no-argument callback to a View click listener, ignoring which view was clicked and
 * invoking the callback on each click.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.categoryordersettings;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CategoryRowClickListener implements View.OnClickListener {

    public final Function0 clickCallback;

    public CategoryRowClickListener( Function0  clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public final void onClick(View it) {
        this.clickCallback.invoke();
    }
}
