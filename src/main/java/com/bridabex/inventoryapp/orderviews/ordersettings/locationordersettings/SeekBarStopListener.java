/*
 * Adapts the slider component's stop-touching callback to a Kotlin one-argument function. When the
 * user lifts off the slider, only the result string is passed on. The row identifier, SeekBar,
 * location and category it also receives are dropped, so the wrapped callback must already know
 * which row it serves.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.locationordersettings;

import android.widget.SeekBar;

import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;
import com.bridabex.inventoryapp.orderviews.ordersettings.OrderSettingsRowIdentifier;
import com.bridabex.inventoryapp.realm.pojos.Category;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SeekBarStopListener implements TextPopoverOrSliderComponent.OnSeekBarCallback {

    public final Function1<? super String, Unit> seekBarCallback;

    public SeekBarStopListener(Function1<? super String, Unit> seekBarCallback) {
        this.seekBarCallback = seekBarCallback;
    }

    @Override
    public final void userHasStoppedTouching(
            OrderSettingsRowIdentifier rowIdentifier,
            SeekBar seekBar,
            String resultValue,
            com.bridabex.inventoryapp.realm.pojos.Location location,
            Category category) {
        seekBarCallback.invoke(resultValue);
    }
}
