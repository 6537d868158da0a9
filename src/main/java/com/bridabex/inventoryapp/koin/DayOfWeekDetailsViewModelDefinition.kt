/*
 * Builds a DayOfWeekDetailsViewModel for Koin from two positional Int parameters, the store id and
 * then the target.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.DayOfWeekDetailsViewModel

import org.koin.core.parameter.ParameterList

object DayOfWeekDetailsViewModelDefinition : Function1<ParameterList, DayOfWeekDetailsViewModel> {
    override fun invoke(definitionScope: ParameterList): DayOfWeekDetailsViewModel {
        // Both values are Int, so a caller that swaps them gets no type error and the view model
        // silently receives the wrong ids.
        val storeId: Int = definitionScope.component1()
        val target: Int = definitionScope.component2()
        return DayOfWeekDetailsViewModel(storeId, target)
    }
}
