/*
 * Shows a list of inventory report options and drives the list, choice popups, alerts, a progress
 * dialog and report preview from event streams exposed by the view model. The view model is
 * created lazily with the store and inventory ids taken from the fragment arguments. onViewCreated
 * sets up the RecyclerView, subscribes to the five streams, and then sends BuildModel. User input
 * from the adapter and from popups goes back through handleInput. A background-operation receiver
 * is handed to the view model in onCreate and is registered for local broadcasts only between
 * onStart and onStop.
 */
package com.bridabex.inventoryapp.reports.options

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.reports.preview.DocumentPreviewFragment
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utils.exhaustive

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InventoryReportOptionsFragment : BaseFragment() {

    /**
     * The view model receives storeId and inventoryId as construction parameters. storeId is
     * required, so the !! throws if the fragment has no arguments. getInt returns 0 rather than
     * null for a missing key, so a missing inventoryId arrives as 0.
     */
    private val inventoryReportOptionsViewModel by viewModel<InventoryReportOptionsViewModel> {
        val storeId: Int = this.arguments?.getInt("storeId")!!
        val inventoryId: Int? = this.arguments?.getInt("inventoryId")
        parametersOf(storeId, inventoryId)
    }
    /**
     * This is assigned only when a CreateAdapter event arrives. The other adapter actions use it,
     * so they must come after a CreateAdapter, or the lateinit access throws.
     */
    lateinit var adapter: InventoryReportOptionsAdapter
    /**
     * One instance lives for the whole fragment. It is given to the view model in onCreate and
     * registered and unregistered with the same reference in onStart and onStop.
     */
    val bgOperationStatusReceiver: BgOperationsStatusReceiver = BgOperationsStatusReceiver()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.inventory_report_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(activity, requireView().findViewById<LinearLayout>(R.id.parentView));
        initUI()
        subscribe()
        // BuildModel is sent after subscribe, so the observers are already attached for the events
        // it leads to.
        inventoryReportOptionsViewModel.handleInput(InputAction.BuildModel)
    }

    private fun initUI() {
        // Set up layout manager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity)
        // The divider orientation comes from a default LinearLayoutManager, which is vertical and
        // matches the list's layout manager.
        val dividerItemDecoration = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.recyclerView).context,
            LinearLayoutManager(context).orientation
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(dividerItemDecoration)
    }

    private fun subscribe() {

        // Adapter event
        inventoryReportOptionsViewModel.adapterEvent().observe(viewLifecycleOwner) {
            it?.let { action ->
                when (action) {
                    is AdapterAction.CreateAdapter -> {
                        // The handler is the view model's handleInput, so interactions inside rows
                        // come back to the view model as InputAction values.
                        adapter = InventoryReportOptionsAdapter(
                            model = action.model,
                            handler = inventoryReportOptionsViewModel::handleInput
                        )
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                    }
                    is AdapterAction.UpdateItem -> adapter.notifyItemChanged(action.position)
                    is AdapterAction.UpdateItemPayload -> adapter.notifyItemChanged(
                        action.position,
                        action.payload
                    )
                    is AdapterAction.ItemInserted -> adapter.notifyItemInserted(action.position)
                    is AdapterAction.ItemRemoved -> adapter.notifyItemRemoved(action.position)
                }.exhaustive
            }
        }

        // Popup event
        inventoryReportOptionsViewModel.popupEvent().observe(viewLifecycleOwner) {
            it?.let { action ->
                when (action) {
                    is PopupAction.ShowPopup -> {
                        // The chosen value is sent back together with the row that asked for the
                        // popup, so the view model can tell which row the choice applies to.
                        Popup.initWith(
                            this.requireContext(),
                            action.choices,
                            action.current
                        ).apply {
                            setListener { choice: Choice<Int> ->
                                inventoryReportOptionsViewModel.handleInput(
                                    InputAction.PopupItemSelected(
                                        action.row,
                                        choice
                                    )
                                )
                            }
                        }.show(action.view)
                    }
                }.exhaustive
            }
        }

        // Alert events
        inventoryReportOptionsViewModel.alertEvent().observe(viewLifecycleOwner) {
            it?.let { action ->
                when (action) {
                    is AlertAction.ShowAlert -> UIAlertView.showAlertWithTitle(
                        activity,
                        action.title,
                        action.message
                    )

                }.exhaustive
            }
        }

        // HUD events
        inventoryReportOptionsViewModel.hudEvent().observe(viewLifecycleOwner) {
            it?.let { action ->
                when (action) {
                    is HUDAction.Show -> ProgressDialogManager.getInstance()
                        .show(fragmentManager, "", action.title)
                    is HUDAction.Update -> ProgressDialogManager.getInstance()
                        .updateMessage(action.title)
                    // Hide has no fields, so it is matched as a single value without `is`.
                    HUDAction.Hide -> ProgressDialogManager.getInstance().hide()
                }.exhaustive
            }
        }

        // Document preview events
        inventoryReportOptionsViewModel.previewEvent().observe(viewLifecycleOwner) {
            // The report's share and preview filenames are passed as arguments to
            // DocumentPreviewFragment, which replaces the content of main_frame.
            it?.let { report ->
                val bundle = Bundle().apply {
                    putString(
                        "shareFilename",
                        report.shareFilename,
                    )
                    putString(
                        "shareSubject",
                        report.shareSubject,
                    )
                    putString(
                        "previewFilename",
                        report.previewFilename
                    )
                }
                val fragmentTransaction = fragmentManager?.beginTransaction();
                fragmentTransaction?.replace(R.id.main_frame, DocumentPreviewFragment().apply {
                    arguments = bundle
                }, null)
                // The back-stack entry lets back navigation return to this options screen.
                fragmentTransaction?.addToBackStack(null)
                // commitAllowingStateLoss lets the transaction run even when the event arrives
                // after the fragment's state has been saved. The trade-off is that the transaction
                // can be lost if the state is restored.
                fragmentTransaction?.commitAllowingStateLoss()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is done in onCreate, so the view model already holds the receiver before onStart
        // registers it.
        inventoryReportOptionsViewModel.includeBgOperationStatusReceiver(bgOperationStatusReceiver)
    }

    override fun onStart() {
        super.onStart()

        // The filter covers the begin and end broadcasts of four kinds of background update:
        // order, inventory, transfer-in invoices and invoice.
        val intentFilter = IntentFilter()
        intentFilter.addAction("beginOrderBackgroundUpdate")
        intentFilter.addAction("endOrderBackgroundUpdate")
        intentFilter.addAction("beginInventoryBackgroundUpdate")
        intentFilter.addAction("endInventoryBackgroundUpdate")
        intentFilter.addAction("beginTransferInInvoicesBackgroundUpdate")
        intentFilter.addAction("endTransferInInvoicesBackgroundUpdate")
        intentFilter.addAction("beginInvoiceBackgroundUpdate")
        intentFilter.addAction("endInvoiceBackgroundUpdate")

        intentFilter.addCategory(Intent.CATEGORY_DEFAULT)
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(bgOperationStatusReceiver, intentFilter)
        // State is refreshed right after registering, because broadcasts sent while the fragment
        // was stopped were never received.
        bgOperationStatusReceiver.refreshUpdateState()
    }

    override fun onStop() {
        super.onStop()
        // This pairs with the registration in onStart, so the receiver is registered at most once
        // while the fragment is started.
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(bgOperationStatusReceiver)
    }
}
