/*
 * Shows the items of a withdrawal in a list and turns signals from a WithdrawalViewModel into
 * navigation and dialogs. The view model is built from the notice id and licence flag found in the
 * host activity's intent, and list rows pass their events straight to its handleEvent. LiveData
 * observers, registered in onActivityCreated, push data into the adapter, and every onResume
 * reloads the list. Opening an item starts WithdrawalItemActivity for a result, and a saved new
 * item leads to an offer to add another. The context stored in onAttach builds intents and layout
 * managers and is cleared again in onDetach.
 */
package com.bridabex.inventoryapp.withdrawalviews

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.onChange
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.widgets.DialogEditText
import com.bridabex.inventoryapp.withdrawalviews.item.WithdrawalItemActivity

import org.jetbrains.anko.alert
import kotlin.lazy
import org.koin.core.parameter.parametersOf
import org.jetbrains.anko.textColor
import org.koin.androidx.viewmodel.ext.android.viewModelByClass

import org.jetbrains.anko.AnkoContext

class WithdrawalItemSummaryFragment : BaseFragment(), WithdrawalItemSummaryNavigator {
    /**
     * The two request codes tell new-item launches from existing-item launches, and only the
     * new-item code is acted on in onActivityResult.
     */
    private val newItemRequestCode = 100
    private val existingItemRequestCode = 101
    // The view model is owned by the hosting activity and shared with it
    val withdrawalViewModel: WithdrawalViewModel by viewModelByClass(
        WithdrawalViewModel::class,
        null,
        null,
        { activity as ViewModelStoreOwner },
        {
            // Both values are nullable because activity may be null; a missing extra gives -1 or
            // false. They go to parametersOf in this order, so that order must match what the view
            // model definition expects.
            val noticeId = activity?.intent?.getIntExtra("withdrawalNoticeId", -1)
            val isLicensed = activity?.intent?.getBooleanExtra("isQnetLicensed", false)
            parametersOf(noticeId, isLicensed)
        }
    )
    /**
     * Assigned in setupWithdrawalRecycler from onViewCreated; the observers in subscribeUi use it,
     * so they must not be registered before the view exists.
     */
    private lateinit var withdrawalItemSummaryAdapter: WithdrawalItemSummaryAdapter
    /**
     * Non-null only between onAttach and onDetach.
     */
    private var contextToUse: Context? = null

    private fun setupWithdrawalRecycler() {
        // The handleEvent method reference lets row clicks and deletes reach the view model
        // directly.
        withdrawalItemSummaryAdapter = WithdrawalItemSummaryAdapter(withdrawalViewModel::handleEvent)
        view!!.findViewById<RecyclerView>(R.id.recycler_withdrawal_items).layoutManager = LinearLayoutManager(contextToUse)
        // A new LinearLayoutManager defaults to vertical orientation, so the divider matches the
        // manager set on the line above.
        val decoration = DividerItemDecoration(contextToUse, LinearLayoutManager(contextToUse).orientation)
        view!!.findViewById<RecyclerView>(R.id.recycler_withdrawal_items).addItemDecoration(decoration)
        view!!.findViewById<RecyclerView>(R.id.recycler_withdrawal_items).adapter = withdrawalItemSummaryAdapter
    }

    private fun subscribeUi() {
        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed; null values are skipped.
        withdrawalViewModel.withdrawalItemSummaryData.observe(viewLifecycleOwner, Observer {
            it?.let { withdrawalItems ->
                withdrawalItemSummaryAdapter.updateWithdrawalItems(withdrawalItems)
            }
        })
        withdrawalViewModel.withdrawalItemShow.observe(viewLifecycleOwner, Observer<WithdrawalAction.WithdrawalItemShowView?> {
            it?.let { showView ->
                openWithdrawalItemView(showView.withdrawalId, showView.withdrawalItemKey)
            }
        })
        withdrawalViewModel.withdrawalItemShowDeleteDialog.observe(viewLifecycleOwner, Observer<WithdrawalAction.WithdrawalItemShowDeleteDialog?> {
            it?.let { deleteDialog ->
                showWithdrawalItemDeleteDialog(deleteDialog.withdrawalItemId, deleteDialog.withdrawalItemPosition)
            }
        })
        // This observer does not check for null and shows the dialog on any emission.
        withdrawalViewModel.showQuantityRequiredAlert.observe(viewLifecycleOwner, Observer<WithdrawalEvent.ShowQuantityRequiredDialog?> {
            showQuantityRequiredDialog()
        })
        withdrawalViewModel.showNameAlert.observe(viewLifecycleOwner, Observer<WithdrawalAction.ShowNameDialog?> {
            it?.let { showAlert ->
                showNameAlert(showAlert.submittedBy)
            }
        })
    }

    /**
     * Runs after onViewCreated, so the adapter is already initialized when the first data arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        subscribeUi()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for existing items and cancelled results are ignored; a saved new item asks
        // whether to add more, and "yes" sends NewWithdrawalItemClick back through the view model.
        if (requestCode == newItemRequestCode && resultCode == Activity.RESULT_OK) {
            requireActivity().alert(
                getString(R.string.do_you_want_to_enter_additional_inventory_for_this_product_),
                getString(R.string.withdrawal_item_saved)
            ) {
                positiveButton(R.string.yes.resolveString()) {
                    withdrawalViewModel.handleEvent(WithdrawalEvent.NewWithdrawalItemClick)
                    it.dismiss()
                }
                negativeButton(R.string.no.resolveString()) {
                    it.dismiss()
                }
            }.show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contextToUse = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_withdrawal_item_summary, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        contextToUse = null
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume also refreshes the list after returning from
        // WithdrawalItemActivity.
        withdrawalViewModel.loadWithdrawalItemSummaryData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWithdrawalRecycler()
    }

    override fun openWithdrawalItemView(withdrawalId: Int, withdrawalItemKey: String?) {
        val intent = Intent(contextToUse, WithdrawalItemActivity::class.java)
        intent.apply {
            putExtra("withdrawalId", withdrawalId)
            putExtra("withdrawalItemKey", withdrawalItemKey)
        }

        // A null key means a new item, giving code 100; any non-null key gives 101.
        val requestCode = when {
            withdrawalItemKey == null -> newItemRequestCode
            else -> existingItemRequestCode
        }
        startActivityForResult(intent, requestCode)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Fires only when the fragment becomes hidden while still resumed, so the warning status
        // is updated as the user leaves this page.
        if (!isVisibleToUser && isResumed) {
            withdrawalViewModel.handleEvent(WithdrawalEvent.UpdateWithdrawalWarningStatus)
        }
    }

    override fun showNameAlert(submittedBy: String) {
        // The lazy block runs on first access at dialog?.apply. The context is cast to
        // WithdrawalFlowActivity, which throws for any other host, and the dialog is attached to
        // the first child of the activity's content view; if there is none, dialog is null and
        // nothing is shown.
        val dialog: DialogEditText? by lazy {
            contextToUse?.let { ctx ->
                val flowActivity = ctx as WithdrawalFlowActivity
                val contentView = flowActivity.findViewById<View>(android.R.id.content) as? ViewGroup
                contentView?.getChildAt(0)?.let {
                    DialogEditText(
                        AnkoContext.create(flowActivity, it, false),
                        R.string.submit_withdrawal.resolveString(),
                        R.string.withdrawal_full_name.resolveString(),
                        R.string.full_name.resolveString(),
                        submittedBy,
                        positiveButtonText = R.string.submit.resolveString()
                    )
                }
            }
        }

        dialog?.apply {
            addPositiveButtonListener {
                // Reads the name as it is at click time, not as it was when the dialog was built.
                withdrawalViewModel.handleEvent(WithdrawalEvent.SubmitWithdrawalClick(this.fullNameText.text.toString()))
            }
            // Puts the cursor after the prefilled name.
            fullNameText.setSelection(fullNameText.text?.length ?: 0)
            // Each text change enables the submit button and turns it black only while the name is
            // non-empty; otherwise it is disabled and grey.
            fullNameText.onChange {
                submitButton.isEnabled = it.isNotEmpty()
                submitButton.textColor =
                    when {
                        it.isNotEmpty() -> R.color.black.resolveColor()
                        else -> R.color.disabled_grey.resolveColor()
                    }
            }

            addCancelButtonListener()
        }
    }

    override fun showQuantityRequiredDialog() {
        requireActivity().alert(
            R.string.inventory_required_message.resolveString(),
            R.string.inventory_required_title.resolveString()
        ) {
            positiveButton(android.R.string.ok) {
                it.dismiss()
            }
        }.show()
    }

    override fun showWithdrawalItemDeleteDialog(withdrawalItemId: Int, withdrawalItemPosition: Int) {
        requireActivity().alert(
            R.string.are_you_sure_you_want_to_delete_this_withdrawal_item_.resolveString(),
            R.string.delete_withdrawal_item.resolveString()
        ) {
            positiveButton(R.string.delete.resolveString()) {
                // The item is deleted by id, and only after the user confirms.
                withdrawalViewModel.handleEvent(WithdrawalEvent.WithdrawalItemDialogDeleteClick(withdrawalItemId))
                it.dismiss()
            }
            negativeButton(android.R.string.cancel) {
                it.dismiss()
            }
        }.show()
    }
}
