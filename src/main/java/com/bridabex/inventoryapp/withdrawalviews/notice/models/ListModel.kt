package com.bridabex.inventoryapp.withdrawalviews.notice.models

/**
 * The notice rows in display order, one position per WithdrawalItem.
 */
class ListModel(private val items: List<WithdrawalItem>) {
    fun size(): Int = items.size

    operator fun get(position: Int): WithdrawalItem = items[position]
}
