package com.bridabex.inventoryapp.ordervicews.orderPopups

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.EditText

import androidx.fragment.app.FragmentActivity

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderRequestStatus
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.reportview.SIActivity
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.UIAlertView

/**
 * Implements the order approval action.
 * @property order Order being approved
 * @property canApproveWithoutCode 'true' if user can approve the order without entering the budget approval code, 'false otherwise'
 * @property completion Completion callback.
 */
class ApproveOrderActivity(val order: Order, val completion: (Boolean) -> Unit) : SIActivity() {
    /**
     * Read once when this object is built. The title and the approval path both use it, so a later
     * privilege change is not seen.
     */
    private var canApproveWithoutCode = User.current.canModifyAccountSettings

    /**
     * Approve order and submit to DC. Optionally include the budget approval code associated with the order.
     * @param fragmentActivity Fragment activity parent
     * @param code Optional budget approval code associated with order
     */
    private fun approveOrder(fragmentActivity: FragmentActivity, code: String? = null) {
        // code is null when approving without a code. completion is handed to OrderManager.resolve
        // and is not called here.
        OrderManager.resolve(fragmentActivity, order, OrderRequestStatus.APPROVED, code, completion)
    }

    /**
     * Present alert to user requesting they enter a valid budget approval code for the order.
     *
     * @param fragmentActivity
     * Fragment activity parent.
     * @note Called when current user does not have sufficient privileges to approve an order without a valid
     * budget approval code.
     */
    @SuppressLint("InflateParams")
    private fun presentBudgetApprovalCodeEntryAlert(fragmentActivity: FragmentActivity) {
        val alertDialogBuilder = AlertDialog.Builder(fragmentActivity)
        alertDialogBuilder.setTitle(resolveString(R.string.budget_approval_code))
        alertDialogBuilder.setMessage(resolveString(R.string.budget_approval_message))

        val inf = LayoutInflater.from(fragmentActivity)
        val row = inf.inflate(R.layout.dialog_row, null)

        val editTxt = row.findViewById<EditText>(com.bridabex.GoVentory.R.id.editText)
        // All-caps only changes how the text is shown. The code read on submit keeps the case the
        // user typed.
        editTxt.isAllCaps = true
        editTxt.gravity = Gravity.CENTER_HORIZONTAL
        editTxt.inputType = InputType.TYPE_CLASS_TEXT
        editTxt.hint = resolveString(R.string.approval_code)

        alertDialogBuilder.setView(row)
        alertDialogBuilder.setCancelable(true)

        alertDialogBuilder.setPositiveButton(resolveString(R.string.submit_order)) { dialog, which ->
            val budgetApprovalCode = editTxt.text.toString()
            // Only an empty string is rejected. A code made of spaces is submitted as is.
            if (!TextUtils.isEmpty(budgetApprovalCode)) {
                approveOrder(fragmentActivity, budgetApprovalCode)
            } else {
                // The order is not approved on this path, and completion is not called.
                UIAlertView.showAlertWithTitle(fragmentActivity, resolveString(R.string.order_not_approved),  resolveString(R.string.order_not_approved_message), Handler.Callback { false })
            }
        }

        // Cancelling also leaves completion uncalled.
        alertDialogBuilder.setNegativeButton(resolveString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    //#region SIActivity
    override fun activityTitle(): String = if (canApproveWithoutCode) resolveString(R.string.approve_and_submit_order_to_dc) else resolveString(R.string.approve_with_code)

    override fun start(fragmentActivity: FragmentActivity?) {
        // With no activity, nothing is shown or approved, and completion is not called.
        if (fragmentActivity != null) {
            if (canApproveWithoutCode) {
                approveOrder(fragmentActivity)
            } else {
                presentBudgetApprovalCodeEntryAlert(fragmentActivity)
            }
        }
    }

    /**
     * This action is always available, and the activity items are not used.
     */
    override fun canPerformWithActivityItems(activityItems: Array<String>): Boolean = true
    override fun prepareWithActivityItems(activityItems: Array<String>) {}
    //#endregion
}
