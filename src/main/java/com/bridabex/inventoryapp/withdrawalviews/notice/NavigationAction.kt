/*
 * Navigation requests; the single case opens the withdrawal flow for a notice id with a licence
 * flag.
 */
package com.bridabex.inventoryapp.withdrawalviews.notice

sealed class NavigationAction {
    data class PresentWithdrawalFlow(val withdrawalNoticeId: Int,
                                     val qualityNetLicensed: Boolean,
    ) : NavigationAction()
}
