/*
 * Classifies a locale's country as using imperial or metric units. Only the country codes LR, MM
 * and US count as imperial. Every other code, including an empty one, falls back to Metric, and
 * the language part of the locale is ignored.
 */
package com.bridabex.inventoryapp.services.gotemp;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum UnitLocale {
    Imperial,
    Metric;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public final UnitLocale from(Locale locale) {
            Intrinsics.checkNotNullParameter(locale, "locale");

            String country = locale.getCountry();
            if ( country != null )
                switch(country.hashCode()) {
                    case 2438:
                        if ( country.equals("LR") ) return UnitLocale.Imperial;
                        break;
                    case 2464:
                        if ( country.equals("MM") ) return UnitLocale.Imperial;
                        break;
                    case 2718:
                        if ( country.equals("US") ) return UnitLocale.Imperial;
                }

            return UnitLocale.Metric;
        }

        public Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
