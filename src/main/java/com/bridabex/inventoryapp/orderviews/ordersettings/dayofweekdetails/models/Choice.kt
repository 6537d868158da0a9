/*
 * Pairs a display name with a value; nameFromChoices maps a value back to its name.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models

import java.util.ArrayList

data class Choice<T>(
    val name: String,
    val value: T
) {
    companion object {
        /**
         * Linear scan by equals: the first match wins on duplicate values, a null t matches a null
         * value, and an empty list or no match gives null.
         */
        fun <T> nameFromChoices(choices: ArrayList<Choice<T>>, t: T?): String? {
            for(choice in choices) {
                if(choice.value == t) {
                    return choice.name
                }
            }
            return null
        }
    }
}
