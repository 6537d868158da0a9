/*
 * Edit events that a par-level row sends upward: a product-wide change or a change for one order
 * day, where a null value means the field was empty or did not parse.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders

import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingProductItem

sealed class ViewHolderAction {
    data class ProductParLevelChanged(val item: ListingProductItem, val value: Double?): ViewHolderAction()
    data class OrderDayParLevelChanged(val item: ListingProductItem, val orderDay: Int, val value: Double?): ViewHolderAction()
}
