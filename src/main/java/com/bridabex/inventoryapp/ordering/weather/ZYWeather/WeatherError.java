/*
 * Lists two coordinate failures, each built with an Error of the same name.
 */
package com.bridabex.inventoryapp.ordering.weather.ZYWeather;

public enum WeatherError {
    noLatitudeLongitude(new Error("noLatitudeLongitude")),
    zeroLatitudeLongitude(new Error("zeroLatitudeLongitude"));

    private WeatherError(Error error) {
    }
}
