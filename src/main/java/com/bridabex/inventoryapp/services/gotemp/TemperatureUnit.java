/*
 * Two temperature units, with helpers that pick the unit for the device locale, parse a unit from
 * its name and give its one-letter symbol. current and currentSystem both read the default Locale
 * at call time and let UnitLocale classify its country, so a locale change takes effect on the
 * next call.
 */
package com.bridabex.inventoryapp.services.gotemp;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum TemperatureUnit {

    Fahrenheit,
    Celsius;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public final TemperatureUnit current() {

            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");

            TemperatureUnit unit;
            // Imperial maps to Fahrenheit and Metric to Celsius. For example, a default locale
            // with country US gives Fahrenheit, and one with FR gives Celsius.
            switch(UnitLocale.Companion.from(locale)) {
                case Imperial:
                    unit = TemperatureUnit.Fahrenheit;
                    break;
                case Metric:
                    unit = TemperatureUnit.Celsius;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            return unit;
        }

        public final UnitLocale currentSystem() {

            UnitLocale.Companion companion = UnitLocale.Companion;
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");

            return companion.from(locale);

        }

        public final TemperatureUnit from(String string) {
            Intrinsics.checkNotNullParameter(string, "string");

            final TemperatureUnit unit;
            // Matching is exact and case-sensitive. Each hash case is confirmed with equals, so
            // "celsius", "C" or any other string, even one sharing a hash, gives null.
            switch(string.hashCode()) {
                case -1966947682:
                    if ( !string.equals("Celsius") ) return null;
                    unit = TemperatureUnit.Celsius;
                    break;
                case 1855715958:
                    if ( !string.equals("Fahrenheit") ) return null;
                    unit = TemperatureUnit.Fahrenheit;
                    break;
                default:
                    return null;
            }

            return unit;
        }

        public final String symbol(TemperatureUnit unit) {
            Intrinsics.checkNotNullParameter(unit, "unit");

            String symbol;
            // Returns F or C; the default branch cannot be reached for a non-null unit.
            switch(unit) {
                case Fahrenheit:
                    symbol = "F";
                    break;
                case Celsius:
                    symbol = "C";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            return symbol;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
