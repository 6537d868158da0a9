/*
 * Footer row holder whose bind does nothing, so the footer shows its inflated layout unchanged for
 * any OpenWeatherFooter passed in.
 */
package com.bridabex.inventoryapp.ordering.weather.viewHolders;

import android.view.View;

import com.bridabex.inventoryapp.ordering.weather.models.OpenWeatherFooter;

import org.jetbrains.annotations.NotNull;

public final class OpenWeatherFooterViewHolder extends ListingViewHolder<OpenWeatherFooter> {

    public OpenWeatherFooterViewHolder(@NotNull View view) {
        super(view);
    }

    @Override
    public void bind(@NotNull OpenWeatherFooter openWeatherFooter) {}
}
