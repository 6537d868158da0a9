/*
 * Holds a temperature and weather condition, and maps the condition to a drawable icon; a null
 * condition, or any not listed, falls back to the clear-sky icon.
 */
package com.bridabex.inventoryapp.ordering.weather.models

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult

open class Weather(
    open var temperature: Double? = 0.0,
    open var weatherConditon: WeatherResult.Condition?,
    open var weatherDetailConditon: WeatherResult.DetailCondition?
) {
    fun weatherConditionDrawable(): Int = when (weatherConditon) {
        WeatherResult.Condition.clear -> R.drawable.weather_clear_sky
        // Only the few detail gets the lighter cloud icon; any other detail, or null, gets plain
        // cloudy.
        WeatherResult.Condition.cloudy ->
            if (weatherDetailConditon == WeatherResult.DetailCondition.few) R.drawable.weather_cloudy_few else R.drawable.weather_cloudy
        WeatherResult.Condition.drizzle -> R.drawable.weather_rain_shower
        // The four shower details share drizzle's shower icon; any other detail, null included,
        // shows steady rain.
        WeatherResult.Condition.rain -> when (weatherDetailConditon) {
            WeatherResult.DetailCondition.lightShower, WeatherResult.DetailCondition.shower,
            WeatherResult.DetailCondition.heavyShower, WeatherResult.DetailCondition.raggedShower -> R.drawable.weather_rain_shower
            else -> R.drawable.weather_rain
        }
        WeatherResult.Condition.snow -> R.drawable.weather_snow
        WeatherResult.Condition.thunderstorm -> R.drawable.weather_thunderstorm
        WeatherResult.Condition.atmosphere -> R.drawable.weather_mist
        else -> R.drawable.weather_clear_sky
    }
}
