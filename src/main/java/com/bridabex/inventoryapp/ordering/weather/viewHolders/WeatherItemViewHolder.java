/*
 * Fills one weather row from a WeatherItem: the time, a temperature formatted by the current
 * TemperatureUnit, a condition icon and an optional precipitation amount. Fahrenheit is shown in
 * whole degrees and any other unit with at most one decimal. In both cases the unit suffix comes
 * from a string resource used as a format pattern with the unit's symbol as its argument.
 */
package com.bridabex.inventoryapp.ordering.weather.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.ordering.weather.models.WeatherItem;
import com.bridabex.inventoryapp.services.gotemp.TemperatureUnit;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WeatherItemViewHolder extends ListingViewHolder<WeatherItem> {

    public WeatherItemViewHolder(@NotNull View view) {
        super(view);
    }

    @Override
    public void bind(@NotNull WeatherItem weatherItem) {
        // Twelve-hour clock with an AM/PM marker in the default locale, so 14:05 shows as "02:05
        // PM".
        String timeText = new SimpleDateFormat("hh:mm aa").format(weatherItem.getTime());
        TextView timeView = itemView.findViewById(R.id.time);
        Intrinsics.checkNotNullExpressionValue(timeView, "itemView.time");
        timeView.setText(timeText);
        String temperatureText;
        // The unit is read from TemperatureUnit each time bind runs, so rows bound after a unit
        // change use the new unit.
        if (TemperatureUnit.Companion.current() == TemperatureUnit.Fahrenheit) {
            Object[] objects = new Object[]{weatherItem.getTemperature()};
            // Rounds to a whole number, so 72.6 becomes "73". Parsing it back to an int then turns
            // a rounded "-0" (from -0.2) into "0".
            String temp = String.format("%.0f", Arrays.copyOf(objects, objects.length));
            String temperatureWithoutDecimal = String.valueOf(Integer.parseInt(temp));
            String unit = ContextExtensionsKt.resolveString(R.string.temp_unit);
            Object[] strings = new Object[]{TemperatureUnit.Companion.symbol(TemperatureUnit.Companion.current())};
            temperatureText = temperatureWithoutDecimal + String.format(unit, Arrays.copyOf(strings, strings.length));
        } else {
            Object[] objects = new Object[]{weatherItem.getTemperature()};
            // Formatted with a fixed locale so that the result can be parsed back as a double
            String temp = String.format(Locale.US, "%.1f", Arrays.copyOf(objects, objects.length));
            // Two-step rounding: "%.1f" rounds to one decimal, and "###.#" then drops a trailing
            // zero. For example, 21.96 becomes "22.0" and then "22", while 21.44 becomes "21.4"
            // and stays "21.4".
            Double formatedTemperature = Double.parseDouble(temp);
            String temperatureWithoutDecimal = new DecimalFormat("###.#").format(formatedTemperature);
            String unit = ContextExtensionsKt.resolveString(R.string.temp_unit);
            Object[] strings = new Object[]{TemperatureUnit.Companion.symbol(TemperatureUnit.Companion.current())};
            String suffix = String.format(unit, Arrays.copyOf(strings, strings.length));
            Intrinsics.checkNotNullExpressionValue(suffix, "java.lang.String.format(format, *args)");
            temperatureText = temperatureWithoutDecimal + suffix;
        }
        TextView temperatureView = itemView.findViewById(R.id.temperature);
        Intrinsics.checkNotNullExpressionValue(temperatureView, "itemView.temperature");
        temperatureView.setText(temperatureText);
        ImageView conditionView = itemView.findViewById(R.id.weather_condition);
        conditionView.setImageResource(weatherItem.weatherConditionDrawable());
        TextView precipitationView = itemView.findViewById(R.id.precipitation);
        Intrinsics.checkNotNullExpressionValue(precipitationView, "itemView.precipitation");
        Number number = weatherItem.getPrecipitation();
        // A present value is always shown as a double with "mm" appended, so 2 shows as "2.0mm". A
        // missing value leaves the view empty.
        String precipitationText = number != null ? String.valueOf(number.doubleValue()) + "mm" : null;
        if (precipitationText == null) {
            precipitationText = "";
        }
        precipitationView.setText(precipitationText);
    }
}
