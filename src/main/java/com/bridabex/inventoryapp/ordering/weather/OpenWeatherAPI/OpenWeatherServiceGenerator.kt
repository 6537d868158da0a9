package com.bridabex.inventoryapp.ordering.weather.OpenWeatherAPI

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the OpenWeather Retrofit service once, for OpenWeather's host, or for the local server
 * when the setting inventoryapp.server (SharedServiceClient.LOCAL_SERVER_PROPERTY) is given.
 */
object OpenWeatherServiceGenerator {

    val instance: OpenWeatherServiceGenerator
        get() = this

    val api: OpenWeatherServices by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("inventoryapp.server", "https://api.openweathermap.org/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(OpenWeatherServices::class.java)
    }
}
