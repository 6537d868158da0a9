/*
 * Footer row of the weather listing, which reports kind 4 from getType.
 */
package com.bridabex.inventoryapp.ordering.weather.models;

public final class OpenWeatherFooter implements ListingItem {
    @Override
    public int getType() {
        return 4;
    }
}
