/*
 * Builds an OrderTemplateDetailViewModel for Koin from a single String template id at position
 * one.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.ordertemplate.detail.OrderTemplateDetailViewModel

import org.koin.core.parameter.ParameterList

object OrderTemplateDetailViewModelDefinition : Function1<ParameterList, OrderTemplateDetailViewModel> {
    override fun invoke(definitionScope: ParameterList): OrderTemplateDetailViewModel {
        // The id is read as String, so an Int passed at this position fails at this read.
        val templateId: String = definitionScope.component1()
        return OrderTemplateDetailViewModel(templateId)
    }
}
