/*
 * Immutable value describing one withdrawal list entry; every field has a default, so callers set
 * only what that entry needs.
 */
package com.bridabex.inventoryapp.withdrawalviews

import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawnStatus
import com.bridabex.inventoryapp.realm.pojos.Product

/**
 * Built with no arguments it is an INSTRUCTIONS entry with empty texts and null status, product
 * and withdrawal references; equality compares every field.
 */
data class WithdrawalItemSummary(
    val id : Int = 0,
    val itemIdentifier: WithdrawalItemIdentifier = WithdrawalItemIdentifier.INSTRUCTIONS,
    val title : String = "",
    val message : String = "",
    val matchingMessage: String = "",
    val status : WithdrawnStatus? = null,
    val statusImage: Int = -1,
    val quantityMeasure : String = "",
    val detailedText: String = "",
    val userConfirmedNoItems: Boolean = false,
    val isNoQuantityItem: Boolean = false,
    val withdrawalItemId: Int? = null,
    val withdrawalItemKey: String? = null,
    val product: Product? = null,
    val withdrawalId: Int? = null,
)
