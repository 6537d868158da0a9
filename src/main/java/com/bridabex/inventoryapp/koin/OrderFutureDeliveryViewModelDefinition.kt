/*
 * Builds an OrderFutureDeliveryViewModel for Koin from five positional parameters: a store name, a
 * second value, a nullable total count, a delivery Date and a nullable store id.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.ordering.futureDelivery.OrderFutureDeliveryViewModel

import java.util.Date

import org.koin.core.parameter.ParameterList

object OrderFutureDeliveryViewModelDefinition : Function1<ParameterList, OrderFutureDeliveryViewModel> {
    override fun invoke(definitionScope: ParameterList): OrderFutureDeliveryViewModel {
        val storeName: String = definitionScope.component1()
        val totalCount: Int? = definitionScope.component3()
        val deliveryDate: Date = definitionScope.component4()
        val dcStoreId: Int? = definitionScope.component5()
        // Position two is read inline and takes its type from the constructor's second parameter,
        // which is why no local is declared for it.
        return OrderFutureDeliveryViewModel(storeName, definitionScope.component2(), totalCount, deliveryDate, dcStoreId)
    }
}
