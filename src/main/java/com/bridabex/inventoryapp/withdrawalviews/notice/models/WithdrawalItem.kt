/*
 * Immutable data for one withdrawal-notice row; submissionDate alone may be null, and equality
 * compares all nine fields.
 */
package com.bridabex.inventoryapp.withdrawalviews.notice.models

import java.util.Date

data class WithdrawalItem(
    val noticeId: Int,
    val name: String,
    val creationDate: Date,
    val spcNumber: String,
    val gtinList: String,
    val active: Boolean,
    val deadlineDate: Date,
    val withdrawalId: Int,
    val submissionDate: Date?
) {
}
