/*
 * Builds an OrderTemplateItemHistoryViewModel for Koin from a single String item id at position
 * one.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.ordertemplate.detail.OrderTemplateItemHistoryViewModel

import org.koin.core.parameter.ParameterList

object OrderTemplateItemHistoryViewModelDefinition : Function1<ParameterList, OrderTemplateItemHistoryViewModel> {
    override fun invoke(definitionScope: ParameterList): OrderTemplateItemHistoryViewModel {
        // Only the first parameter is read, and any further ones are ignored.
        val itemId: String = definitionScope.component1()
        return OrderTemplateItemHistoryViewModel(itemId)
    }
}
