/*
 * Shows withdrawal notices in a pull-to-refresh list driven by a view model that is built from the
 * withdrawal action passed in the fragment arguments. onCreate reads that argument before anything
 * touches the lazily created view model, and onViewCreated then prepares the list and registers
 * observers. Swipes, resumes and adapter row callbacks go to handleInput. The view model answers
 * through one-shot events that show or hide a progress dialog, toggle the refresh spinner, create
 * or update the adapter, open the withdrawal flow screen or raise alerts.
 */
package com.bridabex.inventoryapp.withdrawalviews.notice

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.withdrawal.notice.InvalidNoticeHandler
import app.ui.withdrawal.notice.InvalidNoticeRetryHandler
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeAction
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.services.Diagnostics
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalFlowActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Date

class WithdrawalNoticeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set only by receiveArguments in onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var withdrawalAction: InventoryHomeAction

    /**
     * Koin creates the view model on first access and passes withdrawalAction to it, so that
     * access has to come after onCreate.
     */
    val withdrawalNoticeViewModel: WithdrawalNoticeViewModel by viewModel {
        parametersOf(withdrawalAction)
    }

    private fun initUI() {
        // This fragment is the listener, so a swipe-down calls onRefresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(activity)

            // A throwaway LinearLayoutManager is built only to read its default orientation, so
            // dividers match the vertical list.
            val dividerItemDecoration = DividerItemDecoration(context,
                LinearLayoutManager(this@WithdrawalNoticeFragment.context).orientation)
            addItemDecoration(dividerItemDecoration)
        }
    }

    private fun receiveArguments() {
        // The cast is non-null, so a missing or differently typed argument throws here instead of
        // leaving the field unset.
        withdrawalAction = arguments?.getSerializable("withdrawalAction") as InventoryHomeAction
    }

    private fun subscribe() {
        withdrawalNoticeViewModel.dialogManagerEvent().observe(viewLifecycleOwner, Observer {
            // Only content returned by getContentIfNotHandled is acted on; a null result does
            // nothing.
            it?.getContentIfNotHandled()?.let {
                if (it is DialogManagerAction.Show) {
                    // The progress dialog is shown with an empty tag and the text carried by the
                    // Show action.
                    ProgressDialogManager.getInstance().show(
                        fragmentManager,
                        "",
                        it.text
                    )
                } else if (it == DialogManagerAction.Hide){
                    ProgressDialogManager.getInstance().hide()
                }
            }
        })

        withdrawalNoticeViewModel.autoRefreshUpdateEvent().observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let {
                // The Boolean content sets the spinner directly, so the view model controls when a
                // swipe's spinner stops.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).apply {
                    isRefreshing = it
                }
            }
        })

        withdrawalNoticeViewModel.adapterEvent().observe(viewLifecycleOwner, Observer { actionEvent ->
            actionEvent?.getContentIfNotHandled()?.let { action ->
                    when (action) {
                        is WithdrawalNoticeViewModel.AdapterAction.CreateOrUpdateAdapter -> {
                            // If an adapter is already attached it is updated with the new model.
                            // Otherwise a new one is installed whose row callbacks feed
                            // handleInput.
                            val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
                            if (adapter is WithdrawalNoticeAdapter) {
                                adapter.update(action.model)
                            } else {
                                requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
                                    this.adapter = WithdrawalNoticeAdapter(action.model, withdrawalNoticeViewModel::handleInput)
                                }
                            }
                        }
                    }
            }
        })

        withdrawalNoticeViewModel.navigationEvent().observe(viewLifecycleOwner, Observer { actionEvent ->
            actionEvent?.getContentIfNotHandled()?.let { action ->
                when (action) {
                    is NavigationAction.PresentWithdrawalFlow -> {
                        // The extras are keyed by plain strings, so the receiving activity has to
                        // read the same names.
                        val intent = Intent(activity, WithdrawalFlowActivity::class.java)
                        intent.putExtra("withdrawalNoticeId", action.withdrawalNoticeId)
                        intent.putExtra("isQnetLicensed", action.qualityNetLicensed)
                        startActivity(intent)
                    }
                }
            }
        })

        withdrawalNoticeViewModel.alertEvent().observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let { action ->
                when (action) {
                    is AlertAction.InvalidWithdrawalNotice -> {
                        // The deadline is compared with the current time. For example, a deadline
                        // of yesterday shows the deadline message with InvalidNoticeHandler, while
                        // a deadline still ahead shows the invalid notice message with
                        // InvalidNoticeRetryHandler.
                        if (action.deadlineDate.before(Date())) {
                            UIAlertView.showAlertWithTitle(activity,
                                getString(R.string.warning),
                                getString(R.string.withdrawal_notice_deadline_message),
                                InvalidNoticeHandler(action, AlertActionObserver(this)))
                        } else {
                            UIAlertView.showAlertWithTitle(activity,
                                getString(R.string.invalid_withdrawal_notice),
                                getString(R.string.unable_to_assign_product_to_this_withdrawal_notice_for_this_restaurant),
                                InvalidNoticeRetryHandler(action, AlertActionObserver(this)))
                        }
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so withdrawalAction is set before any view code reaches the
        // view model.
        receiveArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Diagnostics.leaveBreadcrumb("WithdrawalNoticeFragment")
        return inflater.inflate(R.layout.withdrawal_notice_new_main_layout, container, false)
    }

    override fun onRefresh() {
        // A manual swipe is sent as a Refresh input.
        withdrawalNoticeViewModel.handleInput(InputAction.Refresh)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first display and the return from the withdrawal
        // flow screen. On first display onViewCreated has already run, so the observers are
        // registered before any events arrive.
        withdrawalNoticeViewModel.handleInput(InputAction.RefreshOnBackFromNavigation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initActionBar(context, requireView().findViewById<LinearLayout>(R.id.parentView))
        initUI()
        // Observers are bound to viewLifecycleOwner, so they are removed with the view and added
        // again each time the view is recreated.
        subscribe()
    }

    /** The fragment that shows an alert action, handed to its alert button handlers. */
    class AlertActionObserver(@JvmField val owner: WithdrawalNoticeFragment)
}
