/*
 * Builds an OrderReviewAdapter for Koin from a ListModel at position one and, at position two, the
 * callback the adapter receives.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.ordering.review.OrderReviewAdapter
import com.bridabex.inventoryapp.ordering.review.models.ListModel

import org.koin.core.parameter.ParameterList

object OrderReviewAdapterDefinition : Function1<ParameterList, OrderReviewAdapter> {
    override fun invoke(definitionScope: ParameterList): OrderReviewAdapter {
        // This value is read as ListModel, so a value of any other type at position one fails at
        // this read.
        val listModel: ListModel = definitionScope.component1()
        // The second parameter is the adapter's single-argument callback.
        return OrderReviewAdapter(listModel, definitionScope.component2())
    }
}
