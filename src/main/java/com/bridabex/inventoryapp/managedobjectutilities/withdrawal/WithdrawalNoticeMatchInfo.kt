/*
 * Turns a WithdrawalNotice's delimited text fields into lists and sets once, at construction, so
 * matching code can test membership without splitting strings again.
 */
package com.bridabex.inventoryapp.managedobjectutilities.withdrawal

import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice

import java.util.Date

class WithdrawalNoticeMatchInfo (
    withdrawalNotice: WithdrawalNotice
) {
    var rules = withdrawalNotice.withdrawalItemRules.split("\n")
    var spcNum: String = withdrawalNotice.spcNumber
    var gtinSet: Set<String> = withdrawalNotice.gtinList.split(",").toSet()

    var lotCodeSet: Set<String> = withdrawalNotice.lotCodeList.split(",").toSet()

    var dateSet: Set<String> = withdrawalNotice.dateList.split(",").toSet()
    var dateTypeCod: String = withdrawalNotice.dateTypeCode

    /**
     * A null caseDateRanges gives an empty set rather than null, so callers need no null check.
     */
    var caseDateRange: Set<String> = withdrawalNotice.caseDateRanges?.split(",")?.toSet() ?: emptySet()
    var expiryDateUpperBound: Date? = withdrawalNotice.expiryUpperBoundDate
}
