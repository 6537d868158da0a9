package com.bridabex.inventoryapp.withdrawalviews

import java.util.Date

/**
 * Every field has a default, so a notice can be built with no arguments; both dates then hold the
 * construction time.
 */
data class WithdrawalNoticeEntity(
    val name: String = "",
    val spcNumber: String = "",
    val gtinList: String = "",
    // lot codes list from withdrawal
    val lotCodeList: String = "",
    val dateList: String = "",
    val dateTypeName: String = "",
    val instructionsLink: String = "",
    val storeNumber: String = "",
    val hasCaseDate: Boolean = false,

    // Withdrawal Creation and Deadline dates
    val creationDate: Date = Date(),
    val deadlineDate: Date = Date(),

    // upper bound expiration date
    val expiryUpperBoundDate: Date? = null,

    // withdrawal id, -1 if not set
    val withdrawalId: Int = -1,

    val caseDateRanges: String? = null
)
