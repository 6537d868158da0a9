/*
 * Supplies Koin with a new OrderTemplateListViewModel, which takes no constructor arguments, and
 * does not read any resolution parameters.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.ordertemplate.list.OrderTemplateListViewModel

import org.koin.core.parameter.ParameterList

object OrderTemplateListViewModelDefinition : Function1<ParameterList, OrderTemplateListViewModel> {
    override fun invoke(it: ParameterList): OrderTemplateListViewModel = OrderTemplateListViewModel()
}
