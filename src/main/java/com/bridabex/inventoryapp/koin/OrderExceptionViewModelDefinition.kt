/*
 * Supplies Koin with a new OrderExceptionViewModel, which takes no constructor arguments, and
 * ignores any parameters passed at resolution.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.ordering.exception.OrderExceptionViewModel

import org.koin.core.parameter.ParameterList

object OrderExceptionViewModelDefinition : Function1<ParameterList, OrderExceptionViewModel> {
    override fun invoke(it: ParameterList): OrderExceptionViewModel = OrderExceptionViewModel()
}
