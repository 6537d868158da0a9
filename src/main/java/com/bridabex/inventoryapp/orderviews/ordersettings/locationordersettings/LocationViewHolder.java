/*
 * Binds one location row to a TextPopoverOrSliderComponent: title, colored badge, percent labels
 * and slider position. It also adds listeners that forward taps and slider releases to the
 * callbacks given to bind. The constructor switches editing on or off once from
 * canModifyStoreSettings, and the same flag greys the title when editing is off. The stored
 * fraction is shown as a whole-number percent and mapped to a slider progress.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.locationordersettings;

import android.content.Context;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LocationViewHolder extends LocationParentViewHolder {
    public final Context context;
    public final TextPopoverOrSliderComponent locationRow;
    public final boolean canModifyStoreSettings;

    /**
     * Created once per holder and handed to the row in the constructor; bind reads its getMin() to
     * place the slider.
     */
    public final TextPopoverOrSliderComponent.SeekBarPropreties seekBarProperties =
            new TextPopoverOrSliderComponent.SeekBarPropreties(TextPopoverOrSliderComponent.SeekBarType.WithPercentage,
                    200, -100, 0.0, 1, 1, false);

    public LocationViewHolder(TextPopoverOrSliderComponent locationRow, boolean canModifyStoreSettings) {
        super(locationRow);
        this.locationRow = locationRow;
        this.canModifyStoreSettings = canModifyStoreSettings;
        context = locationRow.getContext();
        locationRow.setCanModify(this.canModifyStoreSettings);
        locationRow.setEditTextAvailable(this.canModifyStoreSettings);
        locationRow.setSeekBarProperties(seekBarProperties);
    }

    @Override
    public void bind(Location item, Function0<Unit> clickCallback, Function1<? super String, Unit> seekBarCallback) {
        com.bridabex.inventoryapp.realm.pojos.Location location = item.getLocation();

        locationRow.setLocationEntity(location);

        locationRow.setTitleLabel(location.getName());
        locationRow.setTitleText(location.getName());
        locationRow.setLineVisibility(false);

        // Cool locations use the blue color and others the brand's button tint. The badge always
        // uses this color, while the title turns grey when editing is not allowed.
        int resolvedColor = LocationManager.isCoolLocation(location)
                ? ContextExtensionsKt.resolveColor(R.color.locationBlue)
                : Brand.shared().color.buttonTint;
        locationRow.setTitleLabelColor(
                canModifyStoreSettings ? resolvedColor : ContextExtensionsKt.resolveColor(R.color.disbaled_grey));
        locationRow.setRoundedImageView(location, resolvedColor);

        // The stored value is a fraction: 0.125 gives 12.5, shown as "13%" after rounding, while
        // 0.0 puts the slider at 100 and 1.0 at 200.
        double percentValue = item.getPercentValue() * 100;
        double seekProgress;
        if (percentValue == 0.0) {
            seekProgress = 100.0; // 100 for UI
        } else if (percentValue == 100.0) {
            seekProgress = 200.0; // 200 for UI
        } else {
            seekProgress = percentValue - seekBarProperties.getMin(); // offset by the slider's minimum
        }

        // Values are rounded to the nearest whole number.
        locationRow.setResultLabel((int) Math.round(percentValue) + "%");
        locationRow.setEditValue((int) Math.round(percentValue) + "%");
        locationRow.setSeekBarProgress((int) Math.round(seekProgress), true);
        // Only a row whose barVisible is set shows its slider.
        locationRow.setSeekBarVisibility(item.getBarVisible());

        // Listeners
        locationRow.setSeekBarChangeListener(new SeekBarStopListener(seekBarCallback));
        locationRow.setOnClickListener(new RowClickListener(clickCallback));
        locationRow.setEditTextClickListener();
    }

    public final boolean getCanModifyStoreSettings() {
        return canModifyStoreSettings;
    }

    public final Context getContext() {
        return context;
    }
}
