/*
 * Pairs a listing product item with an integer position as one immutable value with structural
 * equality.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingProductItem

data class ExpandedItem(
    val listingItem: ListingProductItem,
    val position: Int
)
