/*
 * Describes one change to a located-products list: a list action with an optional position and tag
 * item.
 */
package com.bridabex.inventoryapp.scansearch.adapters

import com.bridabex.inventoryapp.scansearch.models.ReceivedTagItem

data class LocatedProductUpdate(
        val listAction: ListAction,
        val position: Int? = null,
        val receivedTagItem: ReceivedTagItem? = null
)
