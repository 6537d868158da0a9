/*
 * Groups WeatherResult.WeatherItem entries under a date, which defaults to construction time, with
 * a delivery flag; it reports type 2.
 */
package com.bridabex.inventoryapp.ordering.weather.models

import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult
import java.util.Date

data class WeatherSection(
        var date : Date = Date(),
        val items : ArrayList<WeatherResult.WeatherItem>,
        val isDelivery : Boolean
): ListingItem{

    override fun getType(): Int {
        return 2
    }
}
