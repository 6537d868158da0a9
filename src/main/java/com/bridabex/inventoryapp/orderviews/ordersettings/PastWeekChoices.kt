/*
 * Builds one choice per week count, from 2 up to the current store's past-weeks setting. Each is
 * labeled with the formatted weeks string.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice

object PastWeekChoices: Function0<ArrayList<Choice<Int>>> {

    override fun invoke(): ArrayList<Choice<Int>> {

        val choices = ArrayList<Choice<Int>>()

        val store = StoreManager.currentStore()

        // Falls back to 52 when the store has no settings or no pastWeeks value. A limit below 2
        // yields an empty list.
        val weeks = store.storeSettings?.pastWeeks?.toInt() ?: 52

        var week = 2

        // The bound is inclusive, so a limit of 4 gives the values 2, 3 and 4.
        while (week <= weeks) {

            val choice = Choice(resolveString(R.string._d_weeks).format(week), week)

            choices.add(choice)

            week++
        }

        return choices
    }
}
