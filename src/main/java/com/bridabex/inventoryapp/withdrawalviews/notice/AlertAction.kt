/*
 * Lists the kinds of alert; the single case carries a notice id and its deadline date.
 */
package com.bridabex.inventoryapp.withdrawalviews.notice

import java.util.Date

sealed class AlertAction {
    data class InvalidWithdrawalNotice(val withdrawalNoticeId: Int,
                                       val deadlineDate: Date
    ) : AlertAction()
}
