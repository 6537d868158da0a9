/*
 * Defines the closed set of withdrawal view events, each case carrying only the values it needs;
 * because the class is sealed, a when over it can cover all thirteen cases without an else branch.
 */
package com.bridabex.inventoryapp.withdrawalviews

sealed class WithdrawalEvent {
    /**
     * The key is nullable, so a click may carry an id but no key.
     */
    data class WithdrawalItemClick(val withdrawalId: Int, val withdrawalItemKey: String?): WithdrawalEvent()
    data class WithdrawalItemContextMenuClick(val withdrawalItemId: Int, val withdrawalItemPosition: Int): WithdrawalEvent()
    data class WithdrawalItemDialogDeleteClick(val withdrawalItemId: Int): WithdrawalEvent()
    data class RequestProgressDialog (val progressDialogState: Boolean): WithdrawalEvent()
    data class WithdrawalViewPagerSwipe (val position: Int): WithdrawalEvent()
    data class WithdrawalNextButtonClick (val position: Int): WithdrawalEvent()
    data class WithdrawalNoItemSwitch(val isChecked: Boolean): WithdrawalEvent()
    data class RequestShowNameDialog(val submittedBy: String): WithdrawalEvent()
    data class SubmitWithdrawalClick(val submittedBy: String): WithdrawalEvent()
    /**
     * Payload-free cases are singleton objects, one shared instance each.
     */
    object PreSubmitWithdrawalClick: WithdrawalEvent()
    object ShowQuantityRequiredDialog : WithdrawalEvent()
    object UpdateWithdrawalWarningStatus: WithdrawalEvent()
    object NewWithdrawalItemClick : WithdrawalEvent()
}
