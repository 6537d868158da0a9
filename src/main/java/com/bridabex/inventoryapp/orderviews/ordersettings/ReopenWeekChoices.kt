/*
 * Builds a fixed list of week counts from 2 through 12, each labeled with the formatted weeks
 * string.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice

object ReopenWeekChoices: Function0<ArrayList<Choice<Int>>> {

    override fun invoke(): ArrayList<Choice<Int>> {

        val choices = ArrayList<Choice<Int>>()

        var week = 2

        // The bound is inclusive, giving eleven choices with values 2 to 12.
        while (week <= 12) {

            val choice = Choice(resolveString(R.string._d_weeks).format(week), week)

            choices.add(choice)

            week++
        }

        return choices
    }
}
