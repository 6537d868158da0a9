/*
 * Defines a family of weather failures as Throwable subclasses, each a final nested class that
 * exposes one shared INSTANCE for reuse. None of them carries a message or cause: each nested
 * constructor passes null to the marker constructor, which continues in the no-argument
 * constructor and so in Throwable's default constructor. The kinds cover missing input
 * (coordinates, city), missing parts of a response (current or forecast data, temperatures,
 * condition data, time interval) and an unrecognised condition.
 */
package com.bridabex.inventoryapp.ordering.weather.ZYWeather.openWeather;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class OpenWeatherError extends Throwable {

    /**
     * Every nested kind follows this same pattern. The constructors are public, so a newly built
     * error is a different object from INSTANCE; matching with instanceof handles both, while an
     * identity check against INSTANCE does not.
     */
    public static final class cantLoadOpenWeatherData extends OpenWeatherError {
        public static final cantLoadOpenWeatherData INSTANCE = new cantLoadOpenWeatherData();

        public cantLoadOpenWeatherData() {
            super(null);
        }
    }

    public static final class noCityAvailable extends OpenWeatherError {
        public static final noCityAvailable INSTANCE = new noCityAvailable();

        public noCityAvailable() {
            super(null);
        }
    }

    public static final class noCoordinatesAvailable extends OpenWeatherError {
        public static final noCoordinatesAvailable INSTANCE = new noCoordinatesAvailable();

        public noCoordinatesAvailable() {
            super(null);
        }
    }

    public static final class noCurrentWeatherData extends OpenWeatherError {
        public static final noCurrentWeatherData INSTANCE = new noCurrentWeatherData();

        public noCurrentWeatherData() {
            super(null);
        }
    }

    public static final class noForecastWeatherData extends OpenWeatherError {
        public static final noForecastWeatherData INSTANCE = new noForecastWeatherData();

        public noForecastWeatherData() {
            super(null);
        }
    }

    public static final class noTemperatureData extends OpenWeatherError {
        public static final noTemperatureData INSTANCE = new noTemperatureData();

        public noTemperatureData() {
            super(null);
        }
    }

    public static final class noTemperatureValues extends OpenWeatherError {
        public static final noTemperatureValues INSTANCE = new noTemperatureValues();

        public noTemperatureValues() {
            super(null);
        }
    }

    public static final class noTimeInterval extends OpenWeatherError {
        public static final noTimeInterval INSTANCE = new noTimeInterval();

        public noTimeInterval() {
            super(null);
        }
    }

    public static final class noWeatherCondition extends OpenWeatherError {
        public static final noWeatherCondition INSTANCE = new noWeatherCondition();

        public noWeatherCondition() {
            super(null);
        }
    }

    public static final class noWeatherConditionData extends OpenWeatherError {
        public static final noWeatherConditionData INSTANCE = new noWeatherConditionData();

        public noWeatherConditionData() {
            super(null);
        }
    }

    public static final class unknownWeatherCondition extends OpenWeatherError {
        public static final unknownWeatherCondition INSTANCE = new unknownWeatherCondition();

        public unknownWeatherCondition() {
            super(null);
        }
    }

    public OpenWeatherError() {
    }

    /**
     * Every nested constructor reaches this one through super(null). The marker argument is
     * ignored, and construction continues in the no-argument constructor.
     */
    public OpenWeatherError(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
