/*
 * Shows the RFID scan log for one inventory and location in a RecyclerView, with controls to start
 * or stop scanning, open reader settings, toggle edit mode, delete entries and flip to the home
 * scan screen. The view model is built from the inventory key and location id in the fragment
 * arguments plus the activity's ScanningManager. User input travels one way, as InputAction values
 * passed to the view model's handle. Results come back through the LiveData streams observed in
 * subscribe. The adapter gets its model once through loadInitialLogData. After that, the view
 * model reports each list change through adapterAction, and the fragment turns it into the
 * matching notify call. Dangerous actions come back through prompt and are re-sent with confirmed
 * = true once the user agrees.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.koin.RFID_SCAN_SCOPE
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData
import com.bridabex.inventoryapp.rfid.scanInventory.adapters.LogAdapter
import com.bridabex.inventoryapp.rfid.settings.RfidSettingsDetailsFragment
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utils.EventObserver
import com.bridabex.inventoryapp.utils.ThrottleClickListener
import com.bridabex.inventoryapp.widget.BrandHeaderView
import com.bridabex.inventoryapp.widgets.BatteryImageView
import com.bridabex.inventoryapp.widgets.BrandLabelView

import org.koin.androidx.scope.ext.android.bindScope
import org.koin.androidx.scope.ext.android.getOrCreateScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ScanInventoryLogFragment : BaseFragment() {

    /**
     * Lazy, because requireActivity throws while the fragment is detached. It is first read inside
     * the view model's parameter block, which runs when the view model is created.
     */
    private val scanningManager: ScanningManager by lazy { ScanningManager.get(requireActivity()) }

    /**
     * The block runs once, when the view model is first created. A missing getString key yields
     * null and throws. Bundle.getInt returns 0 for a missing key, so the location check throws
     * only when the whole arguments bundle is null.
     */
    private val scanInventoryLogViewModel: ScanInventoryLogViewModel by viewModel {
        val location = arguments?.getInt("locationid") ?: throw RuntimeException(
            "No location available for scanning session"
        )
        val inventoryKey = arguments?.getString("inventoryKey") ?: throw RuntimeException(
            "No inventory is available for scanning session"
        )
        // Koin parameters are positional, so the view model's definition receives them in this
        // order: key, location, manager.
        parametersOf(inventoryKey, location, scanningManager)
    }

    /**
     * Assigned in prepareUi during onCreateView. It must exist before subscribe runs its
     * adapterAction and loadInitialLogData observers, which happens in onViewCreated.
     */
    private lateinit var logAdapter: LogAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ties the RFID scan scope's lifetime to this fragment's lifecycle.
        bindScope(getOrCreateScope(RFID_SCAN_SCOPE))
        Log.d("switching_rfid", "ScanInventoryLogFragment.onCreate")
        // This first access creates the view model, so the arguments bundle must already be set.
        // The view model then receives this fragment's lifecycle events.
        lifecycle.addObserver(scanInventoryLogViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_scan_inventory_log, container, false).also {
        // The view is passed in because requireView() has no view to return until onCreateView has
        // returned.
        prepareUi(it)
    }

    override fun onDestroyView() {
        // logAdapter lives on in the fragment field after the view is gone. Clearing the adapter
        // unhooks the old RecyclerView from it. This is done before super, while requireView()
        // still returns the view.
        requireView().findViewById<RecyclerView>(R.id.scanningResult)
            .adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before any action is sent. UpdateOnReturnFromSettings goes out
        // on every view creation, including the return from the settings screen pushed on the back
        // stack below.
        subscribe()
        attachEventHandlers()
        scanInventoryLogViewModel.handle(ScanInventoryLogViewModel.InputAction.UpdateOnReturnFromSettings)
    }

    private fun attachEventHandlers() {
        // The button's label is switched between edit and done by the editMode observer.
        actionBar.setRightButton(getString(R.string.edit)) {
            scanInventoryLogViewModel.handle(ScanInventoryLogViewModel.InputAction.ToggleEdit)
        }

        requireView().findViewById<BrandLabelView>(R.id.delete_all).setOnClickListener {
            // Sent unconfirmed. The view model answers through prompt, and the dialog there
            // re-sends a copy with confirmed = true.
            scanInventoryLogViewModel.handle(ScanInventoryLogViewModel.InputAction.DeleteAll())
        }

        requireView().findViewById<ImageView>(R.id.inventoryStatus)
            .setOnClickListener(object : ThrottleClickListener() {
                override fun onClickWithThrottle(v: View) {
                    scanInventoryLogViewModel.handle(ScanInventoryLogViewModel.InputAction.ToggleTakingInventory)
                }
            })

        requireView().findViewById<ImageView>(R.id.connectionSettings)
            .setOnClickListener(object : ThrottleClickListener() {
                override fun onClickWithThrottle(v: View) {
                    scanInventoryLogViewModel.handle(ScanInventoryLogViewModel.InputAction.OpenSettings)
                }
            })

        // Replaces this screen with the home screen, passing the same arguments bundle so it gets
        // the same inventory key and location. No back stack entry is added, so Back does not
        // return here. Pop animations are 0, meaning none. commitAllowingStateLoss does not throw
        // if state was already saved.
        requireView().findViewById<ImageView>(R.id.rightAction)
            .setOnClickListener {
                parentFragmentManager.beginTransaction()
                    .apply {
                        setCustomAnimations(
                            R.animator.card_flip_right_in,
                            R.animator.card_flip_right_out,
                            0,
                            0
                        )
                        replace(
                            R.id.content,
                            ScanInventoryHomeFragment().apply { arguments = this@ScanInventoryLogFragment.arguments },
                            null
                        )
                    }.commitAllowingStateLoss()
            }
    }

    /**
     * The settings icon takes the brand label color, and the battery and scan controls are enabled
     * again.
     */
    private fun enableRfidControls() {
        ImageViewCompat.setImageTintList(
            requireView().findViewById<ImageView>(R.id.connectionSettings),
            ColorStateList.valueOf(Brand.shared().color.labelText)
        )
        requireView().findViewById<BatteryImageView>(R.id.ivBatteryLevel)
            .isEnabled = true
        requireView().findViewById<ImageView>(R.id.inventoryStatus)
            .isEnabled = true
    }

    /**
     * A red settings icon plus disabled battery and scan controls signal that the reader is
     * unusable.
     */
    private fun disableRfidControls() {
        ImageViewCompat.setImageTintList(
            requireView().findViewById<ImageView>(R.id.connectionSettings),
            ColorStateList.valueOf(Color.RED)
        )
        requireView().findViewById<BatteryImageView>(R.id.ivBatteryLevel)
            .isEnabled = false
        requireView().findViewById<ImageView>(R.id.inventoryStatus)
            .isEnabled = false
    }

    private fun prepareUi(fragment: View) {
        initActionBar(requireContext(), fragment.findViewById<LinearLayout>(R.id.parentView))

        fragment.findViewById<BrandHeaderView>(R.id.header)
            .setText(getString(R.string.scan_inventory_, getString(R.string.log)))

        val viewManager = LinearLayoutManager(requireContext())
        fragment.findViewById<RecyclerView>(R.id.scanningResult)
            .layoutManager = viewManager
        // Row interactions are reported straight to the view model as InputActions through its
        // handle method.
        logAdapter = LogAdapter(scanInventoryLogViewModel::handle)
        fragment.findViewById<ImageView>(R.id.rightAction)
            .isVisible = true
        fragment.findViewById<RecyclerView>(R.id.scanningResult)
            .adapter = logAdapter
    }


    private fun subscribe() {

        scanInventoryLogViewModel.currentConnectableDevice.observe(viewLifecycleOwner) {
            // Controls are enabled only when the device is connected and not charging. For
            // example, connected while charging goes to the else branch and disables them.
            if (it.isConnected && !it.isCharging) {
                enableRfidControls()
            } else {
                disableRfidControls()
            }
        }

        scanInventoryLogViewModel.batteryLevel.observe(viewLifecycleOwner) { batteryData ->
            requireView().findViewById<BatteryImageView>(R.id.ivBatteryLevel)
                .setBatteryPercentage(
                    when (batteryData) {
                        // When no battery data exists, the indicator shows 100 percent.
                        WrapBatteryData.NotAvailable -> 100
                        is WrapBatteryData.Wrap -> batteryData.batteryData.level
                    }
                )
        }

        // Only the Settings target is acted on; any other destination is ignored. The settings
        // screen is pushed under the "rfid-settings" back stack name. Pressing Back recreates this
        // view, and onViewCreated then sends UpdateOnReturnFromSettings.
        scanInventoryLogViewModel.navigateAction.observe(
            viewLifecycleOwner,
            EventObserver { navigate ->
                if (navigate.to == ScanInventoryHomeViewModel.Screen.Settings) {
                    parentFragmentManager.beginTransaction()
                        .apply {
                            replace(
                                R.id.content,
                                RfidSettingsDetailsFragment(),
                                null
                            )
                            addToBackStack("rfid-settings")
                        }.commitAllowingStateLoss()
                }
            }
        )


        // The localized error text is added on a new line below the generic device error message.
        // Dismissing the dialog goes to DismissCallback, which takes no action.
        scanInventoryLogViewModel.alertAction.observe(
            viewLifecycleOwner,
            EventObserver { error ->
                UIAlertView.showAlertWithTitle(
                    requireActivity(),
                    getString(R.string.scan_device_not_ready),
                    getString(R.string.scan_device_error) + "\n" + error.localizedDescription,
                    DismissCallback
                )
            }
        )

        scanInventoryLogViewModel.editMode.observe(viewLifecycleOwner) {
            // In edit mode the button reads done and the delete-all label is shown; otherwise it
            // reads edit and the label is hidden.
            actionBar.rightButton.text = getString(if (it) R.string.done else R.string.edit)
            requireView().findViewById<BrandLabelView>(R.id.delete_all)
                .isVisible = it
        }

        scanInventoryLogViewModel.showAlert.observe(viewLifecycleOwner, EventObserver {
            UIAlertView.showAlertWithTitle(
                requireActivity(),
                null,
                it.message,
                getString(R.string.ok)
            )
        })

        scanInventoryLogViewModel.prompt.observe(
            viewLifecycleOwner,
            EventObserver {
                // Each prompt carries the action that needs confirmation. Cancel drops it, and the
                // confirm button re-sends a copy with confirmed = true. Action types not listed
                // here show no dialog.
                when (val action = it.dangerousAction) {
                    is ScanInventoryLogViewModel.InputAction.DeleteAll -> {
                        UIAlertView.showAlertWithTitle(
                            requireActivity(),
                            getString(R.string.delete_all_sessions),
                            getString(R.string.delete_all_sessions_message),
                            getString(R.string.cancel),
                            getString(R.string.delete)

                        ) {
                            scanInventoryLogViewModel.handle(action.copy(confirmed = true))
                            false
                        }
                    }
                    is ScanInventoryLogViewModel.InputAction.ChangeLocation -> {
                        UIAlertView.showAlertWithTitle(
                            requireActivity(),
                            getString(R.string.change_location),
                            getString(R.string.change_location_prompt_, action.location.name),
                            getString(R.string.cancel),
                            getString(R.string.change)

                        ) {
                            scanInventoryLogViewModel.handle(action.copy(confirmed = true))
                            false
                        }
                    }
                    is ScanInventoryLogViewModel.InputAction.DeleteSession -> {
                        UIAlertView.showAlertWithTitle(
                            requireActivity(),
                            getString(R.string.delete_sessions),
                            getString(R.string.delete_sessions_message),
                            getString(R.string.cancel),
                            getString(R.string.delete)

                        ) {
                            scanInventoryLogViewModel.handle(action.copy(confirmed = true))
                            false
                        }
                    }
                    else -> { }
                }
            }
        )

        // The scan button shows the scanning icon while a scan runs and the play icon otherwise.
        scanInventoryLogViewModel.scanningInventory.observe(viewLifecycleOwner) { scanning ->
            requireView().findViewById<ImageView>(R.id.inventoryStatus).setImageResource(
                when (scanning) {
                    true -> R.drawable.ic_rfid_scanning
                    false -> R.drawable.ic_rfid_play
                }
            )
        }

        // The view model owns the rows, and positions refer to adapter positions. Each action maps
        // to a single notify call. For a range such as 0..2, first is 0 and count() is 3, so three
        // rows starting at 0 are inserted or removed.
        scanInventoryLogViewModel.adapterAction.observe(
            viewLifecycleOwner,
            EventObserver { adapterAction ->
                when (adapterAction) {
                    is LogAdapter.Action.Insert -> logAdapter.notifyItemInserted(
                        adapterAction.position
                    )
                    is LogAdapter.Action.Remove -> logAdapter.notifyItemRemoved(
                        adapterAction.position
                    )
                    is LogAdapter.Action.AddSession -> {
                        // New sessions are inserted at the top, so the list scrolls to position 0
                        // before they are announced.
                        requireView().findViewById<RecyclerView>(R.id.scanningResult)
                            .scrollToPosition(0)
                        logAdapter.notifyItemRangeInserted(
                            adapterAction.range.first,
                            adapterAction.range.count()
                        )
                    }
                    is LogAdapter.Action.Update -> logAdapter.notifyItemChanged(
                        adapterAction.position,
                        adapterAction.extras
                    )
                    // Refresh is a singleton with no data, so it is matched by value and redraws
                    // every row.
                    LogAdapter.Action.Refresh -> logAdapter.notifyDataSetChanged()
                    is LogAdapter.Action.RemoveSession -> logAdapter.notifyItemRangeRemoved(
                        adapterAction.range.first,
                        adapterAction.range.count()
                    )
                    else -> {}
                }
            }
        )

        scanInventoryLogViewModel.loadInitialLogData.observe(
            viewLifecycleOwner,
            Observer { logModel ->
                Log.d(TAG, StringBuilder("ScanInventoryLogFragment.loadInitialLogData livedata receiving changed: ")
                    .append(logModel.visibleCount)
                    .append(" total rows")
                    .toString())
                // This gives the adapter its whole model. Later changes arrive only through the
                // adapterAction notifications above.
                logAdapter.setup(logModel)
            }
        )

        // The observer only logs list sizes. It does not update the log view.
        scanInventoryLogViewModel.incomingTags.observe(viewLifecycleOwner, IncomingTagsObserver)
    }

    companion object {
        /**
         * The simple class name, "ScanInventoryLogFragment", is used as the log tag in the
         * loadInitialLogData observer.
         */
        val TAG = ScanInventoryLogFragment::class.java.simpleName
    }

}
