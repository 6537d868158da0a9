/*
 * Shows a withdrawal report whose arguments come from a WithdrawalViewModel shared with the host
 * activity. setUserVisibleHint reloads the report as HTML when the tab is hidden at step 0. When
 * the tab is shown while a credit warning is pending, it shows an alert.
 */
package com.bridabex.inventoryapp.withdrawalviews

import androidx.lifecycle.ViewModelStoreOwner

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.reportview.ReportViewFragment

import org.jetbrains.anko.alert
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModelByClass

class WithdrawalReportFragment : ReportViewFragment(), WithdrawalReportNavigator {

    // shared with the hosting activity
    private val withdrawalViewModel: WithdrawalViewModel by viewModelByClass(
        WithdrawalViewModel::class, null, null, { activity as ViewModelStoreOwner }) {
        // A missing notice id extra gives -1, and a missing licence extra gives false.
        parametersOf(activity?.intent?.getIntExtra("withdrawalNoticeId", -1),
            activity?.intent?.getBooleanExtra("isQnetLicensed", false))
    }

    /**
     * Stays false until the first onResume, so visibility changes before then never rebuild the
     * report.
     */
    private var isCreated = false

    override fun onResume() {
        super.onResume()
        isCreated = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isCreated && !isVisibleToUser && withdrawalViewModel.nextStepPosition == 0) {
            // The call goes straight to the parent's setup and skips this class's override, so the
            // arguments are not reset from the view model bundle.
            documentType = DocumentType.DocumentTypeHtml
            super.setupReportFragment()
        }

        if (isVisibleToUser && withdrawalViewModel.withdrawalCreditWarning) {
            showWithdrawalWarningDialog()
        }
    }

    override fun setupReportFragment() {
        // The arguments are set before the parent setup runs.
        arguments = withdrawalViewModel.withdrawalReportBundle
        super.setupReportFragment()
    }

    override fun showWithdrawalWarningDialog() {
        requireActivity().alert(
            resolveString(R.string.withdrawal_warning_message),
            resolveString(R.string.warning)) {
            positiveButton(android.R.string.ok) {
                // Clearing the shared flag stops the dialog from reappearing on later visibility
                // changes in the same activity.
                withdrawalViewModel.withdrawalCreditWarning = false
                it.dismiss()
            }
        }.show()
    }
}
