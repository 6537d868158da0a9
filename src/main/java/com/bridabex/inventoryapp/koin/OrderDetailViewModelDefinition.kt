/*
 * Builds an OrderDetailViewModel for Koin from a positional order id and a read-only flag.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.ordering.detail.OrderDetailViewModel

import org.koin.core.parameter.ParameterList

object OrderDetailViewModelDefinition : Function1<ParameterList, OrderDetailViewModel> {
    override fun invoke(definitionScope: ParameterList): OrderDetailViewModel {
        val orderId: Int = definitionScope.component1()
        val readOnly: Boolean = definitionScope.component2()
        // Both flag arguments are the inverse of readOnly, so readOnly = true passes false, false.
        return OrderDetailViewModel(orderId, !readOnly, !readOnly);
    }
}
