/*
 * Creates an OrderSettingsViewModel from a Koin ParameterList for use as a parameterised
 * definition.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.orderviews.ordersettings.OrderSettingsViewModel
import org.koin.core.parameter.ParameterList

//Order Settings View Model

object OrderSettingsViewModelDefinition : Function1<ParameterList, OrderSettingsViewModel> {
    /**
     * Only the first parameter is read, and it is cast to Int.
     */
    override fun invoke(p: ParameterList): OrderSettingsViewModel =
            OrderSettingsViewModel(p.component1<Int>())
    }
