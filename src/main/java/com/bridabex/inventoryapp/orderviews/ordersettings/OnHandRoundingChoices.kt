/*
 * Offers the on-hand rounding options as localized labels paired with OrderManager.OnHandRounding
 * enum ordinals.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice

object OnHandRoundingChoices: Function0<ArrayList<Choice<Int>>> {

    override fun invoke(): ArrayList<Choice<Int>> {

        // Values are ordinals, so reordering the enum constants would change which option a stored
        // integer maps to.
        return arrayListOf(
                Choice(resolveString(R.string.none), OrderManager.OnHandRounding.None.ordinal),
                Choice(resolveString(R.string.round_down), OrderManager.OnHandRounding.Down.ordinal),
                Choice(resolveString(R.string.round_up), OrderManager.OnHandRounding.Up.ordinal)
        )
    }
}
