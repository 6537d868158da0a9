/*
 * Brand header row of the weather listing, which reports kind 1 from getType.
 */
package com.bridabex.inventoryapp.ordering.weather.models;

public final class WeatherBrandHeader implements ListingItem {
    @Override
    public int getType() {
        return 1;
    }
}
