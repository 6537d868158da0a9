/*
 * Holds one weather reading, made of a temperature, a broad condition and a detail condition, and
 * maps that reading to a drawable resource. Every field can be changed through its setter, and
 * weatherConditionDrawable reads the fields through the getters on each call, so a change shows up
 * on the next call.
 */
package com.bridabex.inventoryapp.ordering.weather.models;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class Weather {
    public Double temperature;
    public WeatherResult.Condition weatherConditon;
    public WeatherResult.DetailCondition weatherDetailConditon;

    public Weather(Double temperature, WeatherResult.Condition condition, WeatherResult.DetailCondition detailCondition) {
        this.temperature = temperature;
        this.weatherConditon = condition;
        this.weatherDetailConditon = detailCondition;
    }

    public Double getTemperature() {
        return this.temperature;
    }

    public WeatherResult.Condition getWeatherConditon() {
        return this.weatherConditon;
    }

    public WeatherResult.DetailCondition getWeatherDetailConditon() {
        return this.weatherDetailConditon;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public void setWeatherConditon(WeatherResult.Condition condition) {
        this.weatherConditon = condition;
    }

    public void setWeatherDetailConditon(WeatherResult.DetailCondition detailCondition) {
        this.weatherDetailConditon = detailCondition;
    }

    /**
     * Mask bit 1 replaces the given temperature with 0.0. For example, mask 1 with 21.5 yields
     * 0.0, while mask 0 keeps 21.5; both conditions are passed through unchanged.
     */
    public Weather(Double temperature, WeatherResult.Condition condition, WeatherResult.DetailCondition detailCondition, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? Double.valueOf(0.0d) : temperature, condition, detailCondition);
    }

    /**
     * Returns the clear-sky drawable both for a null condition and for any condition the switch
     * does not list.
     */
    public final int weatherConditionDrawable() {
        WeatherResult.Condition condition = getWeatherConditon();
        if (condition != null) {
            switch (condition) {
                case clear:
                    return R.drawable.weather_clear_sky;
                case cloudy:
                    // Only the few detail gives the lighter cloud icon; a null or any other detail
                    // falls through to the plain cloudy drawable.
                    WeatherResult.DetailCondition cloudDetail = getWeatherDetailConditon();
                    if (cloudDetail != null) {
                        switch (cloudDetail) {
                            case few:
                                return R.drawable.weather_cloudy_few;
                            default:
                                break;
                        }
                    }
                    return R.drawable.weather_cloudy;
                case drizzle:
                    return R.drawable.weather_rain_shower;
                case rain:
                    // Rain with any of the four shower details gets the shower icon, the same one
                    // drizzle uses. Rain with shower gives weather_rain_shower, while rain with a
                    // null or non-shower detail gives weather_rain.
                    WeatherResult.DetailCondition rainDetail = getWeatherDetailConditon();
                    if (rainDetail != null) {
                        switch (rainDetail) {
                            case lightShower:
                            case shower:
                            case heavyShower:
                            case raggedShower:
                                return R.drawable.weather_rain_shower;
                            default:
                                break;
                        }
                    }
                    return R.drawable.weather_rain;
                case snow:
                    return R.drawable.weather_snow;
                case thunderstorm:
                    return R.drawable.weather_thunderstorm;
                case atmosphere:
                    return R.drawable.weather_mist;
                default:
                    return R.drawable.weather_clear_sky;
            }
        }
        return R.drawable.weather_clear_sky;
    }
}
