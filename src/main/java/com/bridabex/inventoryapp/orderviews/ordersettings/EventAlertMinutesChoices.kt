/*
 * Lists the alert lead-time options for events, each a localized label paired with a minute count.
 * Values run from -1 up to 180. -1 goes with the none label and 0 with the at-time-of-event label.
 * After that come 5, 10 and 15, then steps of 15 up to three hours.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice

/**
 * Implementing Function0 lets this object be passed wherever a no-argument supplier of a choice
 * list is expected.
 */
object EventAlertMinutesChoices: Function0<java.util.ArrayList<Choice<Int>>> {

    /**
     * Labels are resolved through resolveString each time the list is built, not cached in the
     * object.
     */
    override fun invoke(): java.util.ArrayList<Choice<Int>> {

        // The stored value is each choice's second argument. -1 is also what
        // ResetEventAlertMinutesTransaction writes, so a reset account matches the first entry.
        return arrayListOf(
                Choice(resolveString(R.string.none), -1),                        // -1
                Choice(resolveString(R.string.at_time_of_event), 0),              // 0
                Choice(resolveString(R.string.five_minutes_before), 5),                  // 5
                Choice(resolveString(R.string.ten_minutes_before), 10),                 // 10
                Choice(resolveString(R.string.fifteen_minutes_before), 15),                 // 15
                Choice(resolveString(R.string.thirteen_minutes_before), 30),                 // 30
                Choice(resolveString(R.string.forty_five_minutes_before), 45),                 // 45
                Choice(resolveString(R.string.one_hour_before), 60),                  // 60
                Choice(resolveString(R.string.one_hour_15min_before), 75),                  // 75
                Choice(resolveString(R.string.one_hour_30min_before), 90),                  // 90
                Choice(resolveString(R.string.one_hour_45min_before), 105),                 // 105
                Choice(resolveString(R.string.two_hours_before), 120),                 // 120
                Choice(resolveString(R.string.two_hours_15min_before), 135),                 // 135
                Choice(resolveString(R.string.two_hours_30min_before), 150),                 // 150
                Choice(resolveString(R.string.two_hours_45min_before), 165),                 // 165
                Choice(resolveString(R.string.three_hours_before), 180)                 // 180
        )
    }
}
