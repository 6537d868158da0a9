/*
 * Holds one timed weather entry in a listing, with precipitation alongside the temperature and
 * conditions it hands to Weather; as a ListingItem it reports type 3.
 */
package com.bridabex.inventoryapp.ordering.weather.models

import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult

data class WeatherItem(
        var time : Long,
        override var weatherConditon: WeatherResult.Condition?,
        override var weatherDetailConditon: WeatherResult.DetailCondition?,
        override var temperature: Double? = 0.0,
        var precipitation: Double? = 0.0
) : Weather(temperature, weatherConditon, weatherDetailConditon), ListingItem {

    override fun getType(): Int {
        return 3
    }
}
