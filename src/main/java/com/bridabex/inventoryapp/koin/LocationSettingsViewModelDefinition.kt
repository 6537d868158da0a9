/*
 * Creates a LocationSettingsViewModel from a Koin ParameterList, so it can serve as a
 * parameters-to-instance definition.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.orderviews.ordersettings.locationordersettings.LocationSettingsViewModel
import org.koin.core.parameter.ParameterList

//Location Order Settings View Model
object LocationSettingsViewModelDefinition : Function1<ParameterList, LocationSettingsViewModel> {
    /**
     * Callers must pass the Int first, then the constructor's second argument.
     */
    override fun invoke(p: ParameterList): LocationSettingsViewModel =
        LocationSettingsViewModel(p.component1<Int>(),p.component2())
    }
