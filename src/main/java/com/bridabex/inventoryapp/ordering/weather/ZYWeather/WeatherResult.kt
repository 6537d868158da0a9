/*
 * Models a weather response as a serializable object tree that Gson can fill from JSON. A
 * top-level result holds a service string and an optional Weather, which pairs a City with the
 * current WeatherItem and a list of further items. The enums carry condition strings that
 * rawValue() exposes.
 */
package com.bridabex.inventoryapp.ordering.weather.ZYWeather

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Both properties are nullable and default to null, so a result can be built without either value,
 * and readers must null-check weather before use.
 */
class WeatherResult(
    @SerializedName("service")
    var service: String? = null,
    @SerializedName("weather")
    var weather: Weather? = null
) : Serializable {
    data class Weather(
        val city: City,
        val current: WeatherItem,
        val list: List<WeatherItem>
    ) : Serializable

    data class City(
        @SerializedName("name")
        val name: String,
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double
    ) : Serializable

    /**
     * detailCondition and rain are nullable, so a reader must allow for null even though rain
     * defaults to 0.0 when built from Kotlin.
     */
    data class WeatherItem(
        @SerializedName("time")
        val time: Long,
        @SerializedName("mainCondition")
        val mainCondition: Condition,
        @SerializedName("detailCondition")
        val detailCondition: DetailCondition?,
        @SerializedName("temperature")
        val temperature: Double,
        @SerializedName("minTemperature")
        val minTemperature: Double,
        @SerializedName("maxTemperature")
        val maxTemperature: Double,
        @SerializedName("rain")
        val rain: Double? = 0.0
    ) : Serializable

    /**
     * Each constant's value equals its name, so rawValue() returns the same text as name unless
     * value, being a var, is reassigned.
     */
    enum class Condition(var value: String) {
        thunderstorm("thunderstorm"),
        drizzle("drizzle"),
        rain("rain"),
        snow("snow"),
        clear("clear"),
        cloudy("cloudy"),
        atmosphere("atmosphere")
        ;

        fun rawValue(): String {
            return this.value
        }
    }

    enum class DetailCondition(var value: String) {
        lightRain("lightRain"),
        rain("rain"),
        heavyRain("heavyRain"),
        light("light"),
        heavy("heavy"),
        ragged("ragged"),
        lightDrizzle("lightDrizzle"),
        drizzle("drizzle"),
        heavyDrizzle("heavyDrizzle"),
        showerRain("showerRain"),
        heavyShowerRain("heavyShowerRain"),
        shower("shower"),
        moderate("moderate"),
        veryHeavy("veryHeavy"),
        extreme("extreme"),
        freezing("freezing"),
        lightShower("lightShower"),
        heavyShower("heavyShower"),
        raggedShower("raggedShower"),
        sleet("sleet"),
        lightShowerSleet("lightShowerSleet"),
        showerSleet("showerSleet"),
        few("few"),
        scattered("scattered"),
        broken("broken"),
        overcast("overcast"),
        mist("mist"),
        smoke("smoke"),
        haze("haze"),
        dust("dust"),
        fog("fog"),
        sand("sand"),
        ash("ash"),
        squall("squall"),
        tornado("tornado"),
        ;

        fun rawValue(): String {
            return this.value
        }
    }
}
