/*
 * Describes the header row of a weather listing: a name, the current temperature, the cloud
 * condition, and the high and low temperatures, with the temperature and condition fields also
 * passed up to Weather. As a ListingItem it reports type 0. Because equals, hashCode and toString
 * are written out, the data class does not generate them, so any new constructor field must be
 * added to all three by hand.
 */
package com.bridabex.inventoryapp.ordering.weather.models

import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult

data class WeatherHeader(
        var name : String? = "",
        override var temperature: Double? = 0.0,
        var cloudCondition : String? = "",
        var highTemp : Double? = 0.0,
        var lowTemp : Double? = 0.0,
        override var weatherConditon: WeatherResult.Condition?,
        override var weatherDetailConditon: WeatherResult.DetailCondition?
): Weather(temperature, weatherConditon, weatherDetailConditon), ListingItem {

    override fun getType(): Int {
        return 0
    }

    /**
     * Two headers are equal only when all seven fields match under ==, so two nulls in the same
     * field count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is WeatherHeader) return false

        if (name != other.name) return false
        if (temperature != other.temperature) return false
        if (cloudCondition != other.cloudCondition) return false
        if (highTemp != other.highTemp) return false
        if (lowTemp != other.lowTemp) return false
        if (weatherConditon != other.weatherConditon) return false
        if (weatherDetailConditon != other.weatherDetailConditon) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are combined in the same order equals checks them, with a null field adding 0.
        var result = (name?.hashCode() ?: 0)
        result = 31 * result + (temperature?.hashCode() ?: 0)
        result = 31 * result + (cloudCondition?.hashCode() ?: 0)
        result = 31 * result + (highTemp?.hashCode() ?: 0)
        result = 31 * result + (lowTemp?.hashCode() ?: 0)
        result = 31 * result + (weatherConditon?.hashCode() ?: 0)
        result = 31 * result + (weatherDetailConditon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WeatherHeader(name=$name, temperature=$temperature, cloudCondition=$cloudCondition, highTemp=$highTemp, lowTemp=$lowTemp, weatherConditon=$weatherConditon, weatherDetailConditon=$weatherDetailConditon)"
    }
}
