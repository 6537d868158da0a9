/*
 * Holds a minimum and a maximum measurement, converts both ends to one unit and formats them
 * through a localized string resource.
 */
package com.bridabex.inventoryapp.services.gotemp

import android.content.Context
import com.bridabex.inventoryapp.R
import java.text.NumberFormat

class TemperatureRange(val minimum: TemperatureMeasurement = TemperatureMeasurement(),
                       val maximum: TemperatureMeasurement = TemperatureMeasurement()) {

  /**
   * Returns this only when both ends already use the target unit. Otherwise each end converts
   * itself, and an end already in that unit comes back unchanged.
   */
  fun converted(otherUnit: TemperatureUnit): TemperatureRange {
    if (minimum.unit == otherUnit && maximum.unit == otherUnit) {
      return this;
    }
    return TemperatureRange(minimum.converted(otherUnit), maximum.converted(otherUnit));
  }

  /**
   * Both ends are formatted without unit symbols. The _s_to_s resource is expected to hold two
   * string placeholders, filled with the minimum first and then the maximum.
   */
  fun localizedDescription(context: Context, numberFormatter: NumberFormat): String {
    var fmt: String = context.getString(R.string._s_to_s)
    val args = arrayOf(minimum.localizedDescription(numberFormatter),
                       maximum.localizedDescription(numberFormatter))
    return String.format(fmt, *args)
  }
}
