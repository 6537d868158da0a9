/*
 * Builds an OrderReviewViewModel for Koin from five positional parameters: an order id, a
 * read-only flag, an optional highlighted item id, email parameters and the current item sorting.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.ordering.common.EmailParams
import com.bridabex.inventoryapp.ordering.review.OrderReviewViewModel

import org.koin.core.parameter.ParameterList

object OrderReviewViewModelDefinition : Function1<ParameterList, OrderReviewViewModel> {
    override fun invoke(definitionScope: ParameterList): OrderReviewViewModel {
        val orderId: Int = definitionScope.component1()
        val readOnly: Boolean = definitionScope.component2()
        // Position three may be null, and this Int? read accepts it.
        val highlightedItemId: Int? = definitionScope.component3()
        val emailParams: EmailParams = definitionScope.component4()
        val currentSort: ItemSorting = definitionScope.component5()
        // Unlike the order detail definition, this one passes readOnly as given rather than
        // inverting it.
        return OrderReviewViewModel(orderId, readOnly, highlightedItemId, emailParams, currentSort)
    }
}
