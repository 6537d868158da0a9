/*
 * Builds an OrderConfirmationViewModel for Koin from four positional parameters: a success flag, a
 * String order id and two nullable Int ids.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.ordering.confirmation.OrderConfirmationViewModel

import org.koin.core.parameter.ParameterList

object OrderConfirmationViewModelDefinition : Function1<ParameterList, OrderConfirmationViewModel> {
    override fun invoke(definitionScope: ParameterList): OrderConfirmationViewModel {
        val success: Boolean = definitionScope.component1()
        val orderId: String = definitionScope.component2()
        // Positions three and four may hold null, and these Int? reads accept it.
        val currentOrderId: Int? = definitionScope.component3()
        val nextOrderId: Int? = definitionScope.component4()
        return OrderConfirmationViewModel(success, orderId, currentOrderId, nextOrderId)
    }
}
