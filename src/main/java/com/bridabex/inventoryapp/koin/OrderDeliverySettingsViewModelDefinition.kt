/*
 * Builds an OrderDeliverySettingsViewModel for Koin from a positional store id and an edit-mode
 * flag, in that order.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.OrderDeliverySettingsViewModel

import org.koin.core.parameter.ParameterList

object OrderDeliverySettingsViewModelDefinition : Function1<ParameterList, OrderDeliverySettingsViewModel> {
    override fun invoke(definitionScope: ParameterList): OrderDeliverySettingsViewModel {
        val storeId: Int = definitionScope.component1()
        // This value is read as Boolean, so a non-Boolean value at position two fails at this
        // read.
        val editMode: Boolean = definitionScope.component2()
        return OrderDeliverySettingsViewModel(storeId, editMode)
    }
}
