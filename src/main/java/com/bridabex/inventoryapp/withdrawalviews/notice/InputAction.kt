/*
 * Inputs that the notice screen handles: a row selection, a request to invalidate a notice by id,
 * and two separate refresh requests. The adapter sends DidSelectRow.
 */
package com.bridabex.inventoryapp.withdrawalviews.notice

import com.bridabex.inventoryapp.withdrawalviews.notice.models.WithdrawalItem

sealed class InputAction {
    data class DidSelectRow(val item: WithdrawalItem) : InputAction()
    data class InvalidateWithdrawalNotice(val withdrawalNoticeId: Int) : InputAction()
    object Refresh : InputAction()
    object RefreshOnBackFromNavigation : InputAction()
}
