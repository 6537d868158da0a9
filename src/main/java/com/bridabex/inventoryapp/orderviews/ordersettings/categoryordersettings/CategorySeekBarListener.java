/*
 * Forwards the text result of a finished seek bar drag to a one-argument callback. The identifier,
 * seek bar, location and category arguments are dropped, so the receiver must already know which
 * row the value belongs to.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.categoryordersettings;

import android.widget.SeekBar;

import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;
import com.bridabex.inventoryapp.orderviews.ordersettings.OrderSettingsRowIdentifier;
import com.bridabex.inventoryapp.realm.pojos.Location;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CategorySeekBarListener implements TextPopoverOrSliderComponent.OnSeekBarCallback {

    public final Function1 seekBarCallback;

    public CategorySeekBarListener(Function1 seekBarCallback) {
        this.seekBarCallback = seekBarCallback;
    }

    @Override
    public final void userHasStoppedTouching(OrderSettingsRowIdentifier identifier, SeekBar seekBar, String resultValue, Location location, com.bridabex.inventoryapp.realm.pojos.Category category) {
        Function1 callback = this.seekBarCallback;
        String result = resultValue;

        // Throws if resultValue is null, so the callback is never invoked with null.
        Intrinsics.checkNotNullExpressionValue(result, "resultValue");
        callback.invoke(result);
    }
}
