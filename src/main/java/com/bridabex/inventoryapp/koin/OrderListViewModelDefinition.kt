/*
 * Supplies Koin with a new OrderListViewModel, which has no constructor arguments, and does not
 * read any parameters given at resolution.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.ordering.list.OrderListViewModel

import org.koin.core.parameter.ParameterList

object OrderListViewModelDefinition : Function1<ParameterList, OrderListViewModel> {
    override fun invoke(it: ParameterList): OrderListViewModel = OrderListViewModel()
}
