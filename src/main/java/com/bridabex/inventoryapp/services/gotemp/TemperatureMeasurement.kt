/*
 * Pairs a temperature value with its unit, defaulting to 0 °F, converts between Fahrenheit and
 * Celsius, and formats the value through a NumberFormat supplied by the caller.
 */
package com.bridabex.inventoryapp.services.gotemp

import java.text.NumberFormat

class TemperatureMeasurement(val value:Double = 0.0, val unit:TemperatureUnit = TemperatureUnit.Fahrenheit) {
  /**
   * Returns this when the units match, otherwise a new instance, e.g. 100 °C gives 32 + 180 = 212
   * °F, and 212 °F gives (212 - 32) / 1.8 = 100 °C.
   */
  fun converted(otherUnit: TemperatureUnit): TemperatureMeasurement {
    if (unit == otherUnit) {
      return this;
    }

    val result:TemperatureMeasurement = when (otherUnit) {
      TemperatureUnit.Fahrenheit -> {
        TemperatureMeasurement(32 + (value * 1.8), TemperatureUnit.Fahrenheit);
      }
      TemperatureUnit.Celsius -> {
        TemperatureMeasurement((value - 32) / 1.8, TemperatureUnit.Celsius);
      }
    }
    return result
  }

  /**
   * The degree sign is always appended; the unit symbol follows it only when showSymbol is true.
   */
  fun localizedDescription(numberFormatter: NumberFormat, showSymbol:Boolean = false): String {
    var temp: String = numberFormatter.format(value);
    var result: String = if (showSymbol) {
      temp + "°${(TemperatureUnit.Companion).symbol(unit)}"
    } else {
      temp.toString() + "°"
    }
    return result;
  }
}
