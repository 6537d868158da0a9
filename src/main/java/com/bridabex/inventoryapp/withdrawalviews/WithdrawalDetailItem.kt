/*
 * Holds one labelled withdrawal detail row, with empty strings by default.
 */
package com.bridabex.inventoryapp.withdrawalviews

data class WithdrawalDetailItem(
    val itemIdentifier: WithdrawalDetailItemIdentifier,
    val title: String = "",
    val value: String = ""
)
