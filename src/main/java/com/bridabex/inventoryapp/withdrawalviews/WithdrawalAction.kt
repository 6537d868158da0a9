/*
 * Defines the closed set of UI events for the withdrawal screens, each carrying only the values
 * its handler needs, so a when over these actions can be checked as exhaustive.
 */
package com.bridabex.inventoryapp.withdrawalviews

sealed class WithdrawalAction {
    data class ShowNameDialog(val submittedBy: String) : WithdrawalAction()
    data class UpdateViewPager(val position: Int) : WithdrawalAction()
    data class UpdateActionBar(val position: Int) : WithdrawalAction()
    data class ChangeProgressDialogState(val progressDialogState: Boolean) : WithdrawalAction()
    data class WithdrawalItemShowDeleteDialog(
        val withdrawalItemId: Int,
        val withdrawalItemPosition: Int
    ) : WithdrawalAction()
    data class WithdrawalItemShowView(
        val withdrawalId: Int,
        val withdrawalItemKey: String?
    ) : WithdrawalAction()
}
