/*
 * Gson-mapped model of a forecast response: one city with coordinates, a list of timed weather
 * entries and a separate current entry. Each nested data class mirrors one JSON sub-object, and
 * every type is Serializable, so a whole parsed result can be handed on as one object.
 */
package com.bridabex.inventoryapp.ordering.weather.ZYWeather.openWeather

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OpenWeatherResult : Serializable {
    @SerializedName("city")
    val city: City? = null
    /**
     * The JSON key "list" is renamed here; each array element becomes one Weather entry.
     */
    @SerializedName("list")
    val weatherResults: List<Weather>? = null
    /**
     * Unlike the other two fields this is a var, so it can be filled from JSON when the key is
     * present or assigned after parsing.
     */
    @SerializedName("currentWeather")
    var currentWeather: Weather? = null

    data class City(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("coord")
        val coordinates: Coordinates?,
        @SerializedName("country")
        val country: String?
    ) : Serializable

    data class Coordinates(
        @SerializedName("lat") val latitude: Double?,
        @SerializedName("lon") val longitude: Double?
    ) : Serializable

    /**
     * One Weather entry per forecast step, with its "dt" value, temperature block, condition list,
     * wind and rain.
     */
    data class Weather(
        @SerializedName("dt")
        val timeIntervalOfTheForecast: Int?,
        @SerializedName("main")
        val temperatureData: WeatherTemperatureData?,
        @SerializedName("weather")
        val weatherCondition: List<Condition>?,
        @SerializedName("wind")
        val wind: WeatherWindData?,
        @SerializedName("rain")
        val rain: RainData?
    ) : Serializable

    data class WeatherWindData(
        @SerializedName("speed")
        val speed: Double,
        @SerializedName("deg")
        val deg: Double
    ) : Serializable

    data class WeatherTemperatureData(
        @SerializedName("temp")
        val temperature: Double?,
        @SerializedName("temp_min")
        val minimumTemperature: Double?,
        @SerializedName("temp_max")
        val maximumTemperature: Double?,
        @SerializedName("pressure")
        val atmosphericPressure: Double?,
        @SerializedName("sea_level")
        val seaLevelAtmosphericPressure: Double?,
        @SerializedName("grnd_level")
        val groundLevelAtmosphericPressure: Double?,
        @SerializedName("humidity") val percentageOfHumidity: Int
    ) : Serializable

    data class RainData(
        @SerializedName("3h")
        val last3Hours: Double?
    ) : Serializable

    /**
     * The "weather" JSON array yields a list of these, so one entry can carry several conditions.
     */
    data class Condition(
        @SerializedName("id") val id: Int?,
        @SerializedName("main")
        val condition: String?,
        @SerializedName("description")
        val conditionDescription: String?,
        @SerializedName("icon")
        val icon: Icon
    ) : Serializable

    enum class Icon(var value: String) {
        @SerializedName("01d")
        the01D("01d"),
        @SerializedName("03d")
        the03D("03d"),
        @SerializedName("04d")
        the04D("04d"),
        @SerializedName("04n")
        the04N("04n"),
        @SerializedName("10d")
        the10D("10d"),
        @SerializedName("10n")
        the10N("10n");

        /**
         * Returns the constructor string, which equals the constant's serialized name for all six
         * constants.
         */
        fun rawValue(): String {
            return value
        }
    }
}
