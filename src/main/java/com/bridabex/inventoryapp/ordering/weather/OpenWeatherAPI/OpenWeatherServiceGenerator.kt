package com.bridabex.inventoryapp.ordering.weather.OpenWeatherAPI

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the OpenWeather Retrofit service once. The base address comes from the
 * "openweather.baseUrl" setting and defaults to this machine.
 */
object OpenWeatherServiceGenerator {

    val instance: OpenWeatherServiceGenerator
        get() = this

    val api: OpenWeatherServices by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("openweather.baseUrl", "http://localhost/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(OpenWeatherServices::class.java)
    }
}
