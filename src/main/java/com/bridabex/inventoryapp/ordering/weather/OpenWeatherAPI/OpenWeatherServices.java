/*
 * Declares the Retrofit endpoints for forecast and for current weather. Each sends its map entries
 * as query parameters, and the paths are resolved against the base URL of the Retrofit instance
 * that creates this interface.
 */
package com.bridabex.inventoryapp.ordering.weather.OpenWeatherAPI;

import com.bridabex.inventoryapp.ordering.weather.ZYWeather.openWeather.OpenWeatherResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface OpenWeatherServices {
    @GET("data/2.5/forecast")
    Call<OpenWeatherResult> getForecast(@QueryMap Map<String, String> map);

    @GET("data/2.5/weather")
    Call<OpenWeatherResult.Weather> getWeather(@QueryMap Map<String, String> map);
}
