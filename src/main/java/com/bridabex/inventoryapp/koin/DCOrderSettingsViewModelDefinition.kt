/*
 * Builds a DCOrderSettingsViewModel for Koin from the resolution's positional parameters, with the
 * category id first and the type second.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings.DCOrderSettingsViewModel

import org.koin.core.parameter.ParameterList

object DCOrderSettingsViewModelDefinition : Function1<ParameterList, DCOrderSettingsViewModel> {
    override fun invoke(definitionScope: ParameterList): DCOrderSettingsViewModel {
        // Both values are read as Int by position, so a caller that swaps the two arguments gets
        // no type error.
        val categoryId: Int = definitionScope.component1()
        val type: Int = definitionScope.component2()
        return DCOrderSettingsViewModel(categoryId, type)
    }
}
