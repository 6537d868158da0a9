/*
 * Builds a ProductOrderSettingsViewModel for Koin from a positional category id and an edit-mode
 * flag, in that order.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.ProductOrderSettingsViewModel

import org.koin.core.parameter.ParameterList

object ProductOrderSettingsViewModelDefinition : Function1<ParameterList, ProductOrderSettingsViewModel> {
    override fun invoke(definitionScope: ParameterList): ProductOrderSettingsViewModel {
        val categoryId: Int = definitionScope.component1()
        // The flag is passed through as given and is not inverted, unlike the order detail
        // definition.
        val editMode: Boolean = definitionScope.component2()
        return ProductOrderSettingsViewModel(categoryId, editMode)
    }
}
