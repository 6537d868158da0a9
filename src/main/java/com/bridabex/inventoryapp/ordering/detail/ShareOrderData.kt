/*
 * Carries what is needed to share an order: its id and detail mode, pricing and submission flags,
 * the CSV file path, the subject and the item sorting.
 */
package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode

data class ShareOrderData(
    val orderId: Int,
    val orderMode: OrderDetailMode,
    val directOrderSubmissionSupported: Boolean,
    val showPricing: Boolean,
    val csvFilePath: String,
    val subject: String,
    val hasModifiedPendingOrder: Boolean,
    val sorting: ItemSorting
)
