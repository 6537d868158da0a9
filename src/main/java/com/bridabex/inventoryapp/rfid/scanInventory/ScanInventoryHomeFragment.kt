/*
 * Shows an RFID inventory scan: a screen of scanned products plus controls for the reader, the log
 * and the settings. Clicks and adapter item callbacks are sent to the view model through
 * handle(InputAction). The view model sends LiveData back that drives control state, battery
 * level, alerts, navigation, the save result and RecyclerView notifications. The product adapter
 * is created while the view is built but is attached only when loadInitialData emits. After that,
 * adapterAction events are turned into fine-grained insert, change and remove notifications.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.koin.RFID_SCAN_PRODUCTS_SCOPE
import com.bridabex.inventoryapp.koin.RFID_SCAN_SCOPE
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData
import com.bridabex.inventoryapp.rfid.models.ProductModel
import com.bridabex.inventoryapp.rfid.scanInventory.adapters.ProductAdapter
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.ScannedProductViewHolder
import com.bridabex.inventoryapp.rfid.settings.RfidSettingsDetailsFragment
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utils.EventObserver
import com.bridabex.inventoryapp.utils.ThrottleClickListener
import com.bridabex.inventoryapp.widgets.BatteryImageView
import org.koin.androidx.scope.ext.android.bindScope
import org.koin.androidx.scope.ext.android.getOrCreateScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ScanInventoryHomeFragment : BaseFragment() {
    /**
     * Resolved lazily, and first needed when the view model is built; requireActivity means this
     * must not be touched before the fragment is attached.
     */
    private val scanningManager by lazy {
        ScanningManager.get(requireActivity())
    }
    /**
     * Bundle.getInt returns 0 for a missing key, so containsKey is checked first. This lets an
     * absent location reach the view model as null instead of 0. A missing inventoryKey throws
     * when the view model is first created.
     */
    private val scanInventoryHomeHomeViewModel: ScanInventoryHomeViewModel by viewModel {
        val locationId = arguments?.let {
            if (it.containsKey("locationid")) it.getInt("locationid") else null
        }
        parametersOf(
            arguments?.getString("inventoryKey") ?: throw RuntimeException("Inventory key not available"),
            locationId,
            scanningManager)
    }
    /**
     * Assigned in prepareUi during onCreateView, so every use comes after the view exists;
     * touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var productAdapter: ProductAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("switching_rfid", "ScanInventoryHomeFragment.onCreate")

        // Both Koin scopes are bound to this fragment's lifecycle so their instances live as long
        // as the fragment.
        bindScope(getOrCreateScope(RFID_SCAN_PRODUCTS_SCOPE))
        bindScope(getOrCreateScope(RFID_SCAN_SCOPE))

        // This is the first access to the lazy view model, so it is created here in onCreate with
        // the fragment's arguments and then receives lifecycle callbacks.
        lifecycle.addObserver(scanInventoryHomeHomeViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val parentView = inflater.inflate(R.layout.fragment_scan_inventory_home, container, false)
        prepareUi(parentView)

        return parentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscribe()
        attachEventHandlers()

        // Sent after subscribe so any LiveData the view model updates in response is already
        // observed.
        scanInventoryHomeHomeViewModel.handle(ScanInventoryHomeViewModel.InputAction.UpdateOnReturnFromSettings)
    }

    /**
     * Inside the blocks, it is the view model; ThrottleClickListener wraps each click so handle
     * receives only throttled clicks.
     */
    private fun attachEventHandlers() {
        scanInventoryHomeHomeViewModel.let {
            with(requireView()) {
                findViewById<ImageView>(R.id.rightAction).setOnClickListener(object: ThrottleClickListener() {
                    override fun onClickWithThrottle(view: View) {
                        it.handle(ScanInventoryHomeViewModel.InputAction.OpenLog)
                    }
                })
                findViewById<ImageView>(R.id.connectionSettings).setOnClickListener(object: ThrottleClickListener() {
                    override fun onClickWithThrottle(view: View) {
                        it.handle(ScanInventoryHomeViewModel.InputAction.OpenSettings)
                    }
                })
                findViewById<ImageView>(R.id.inventoryStatus).setOnClickListener(object: ThrottleClickListener() {
                    override fun onClickWithThrottle(view: View) {
                        it.handle(ScanInventoryHomeViewModel.InputAction.ToggleTakingInventory)
                    }
                })
            }
        }
    }

    /**
     * A red tint on the settings icon marks the reader as unusable, and the battery and start/stop
     * controls stop taking input.
     */
    private fun disableRfidControls() {
        requireView().findViewById<ImageView>(R.id.connectionSettings)
            .also { ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(Color.RED)) }
        requireView().findViewById<BatteryImageView>(R.id.ivBatteryLevel).isEnabled = false
        requireView().findViewById<ImageView>(R.id.inventoryStatus).isEnabled = false

    }

    /**
     * Restores the brand label colour and re-enables the same two controls that
     * disableRfidControls turns off.
     */
    private fun enableRfidControls() {
        requireView().findViewById<ImageView>(R.id.connectionSettings).also {
            ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(Brand.shared().color.labelText))
        }
        requireView().findViewById<BatteryImageView>(R.id.ivBatteryLevel).isEnabled = true
        requireView().findViewById<ImageView>(R.id.inventoryStatus).isEnabled = true

    }

    /**
     * Runs before onCreateView returns, so it works on parentView; requireView would throw here.
     */
    private fun prepareUi(parentView: View) {
        initActionBar(requireContext(), parentView.findViewById(R.id.parentView))

        val layoutManager = LinearLayoutManager(requireContext())
        with(parentView) {
            findViewById<RecyclerView>(R.id.scanningResult).apply {

                this.layoutManager = layoutManager

                // The adapter is created but not attached; item callbacks from it go straight into
                // the view model's handle.
                productAdapter = ProductAdapter(requireContext(), scanInventoryHomeHomeViewModel::handle)
            }
            findViewById<ImageView>(R.id.rightAction).apply {
                visibility = View.VISIBLE
                setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.document))
            }
        }
    }

    override fun onDestroyView() {
        // The adapter is detached before super.onDestroyView while requireView is still valid, so
        // the RecyclerView no longer holds the adapter once the view is torn down.
        requireView().findViewById<RecyclerView>(R.id.scanningResult).adapter = null
        super.onDestroyView()
    }

    /**
     * setup must run before the adapter is assigned so the RecyclerView's first layout reads the
     * new model; each loadInitialData emission repeats both steps.
     */
    private fun setupAdapter(productModel: ProductModel) {
        Log.d("init_home", "prepareUi.Setting ProductAdapter")
        productAdapter.setup(productModel)
        requireView().findViewById<RecyclerView>(R.id.scanningResult).adapter = productAdapter
    }

    private fun subscribe() {
        scanInventoryHomeHomeViewModel.currentConnectableDevice.observe(viewLifecycleOwner) {
            // Controls are enabled only for a connected device that is not charging; for example,
            // connected but charging disables them.
            if (it.isConnected && !it.isCharging) {
                enableRfidControls()
            } else {
                disableRfidControls()
            }
        }

        scanInventoryHomeHomeViewModel.batteryLevel.observe(viewLifecycleOwner) {
            val value = when(it) {
                // When no battery data is available, the icon is drawn as full (100).
                WrapBatteryData.NotAvailable -> 100
                is WrapBatteryData.Wrap -> it.batteryData.level
            }

            requireView().findViewById<BatteryImageView>(R.id.ivBatteryLevel).setBatteryPercentage(value)
        }

        // EventObserver delivers each alert once; the dialog's callback only returns true.
        scanInventoryHomeHomeViewModel.alertAction.observe(viewLifecycleOwner, EventObserver {
            UIAlertView.showAlertWithTitle(this.requireActivity(), getString(R.string.scan_device_not_ready), "${getString(R.string.scan_device_error)}\n${it.localizedDescription}", Handler.Callback { true })
        })


        scanInventoryHomeHomeViewModel.scanningInventory.observe(viewLifecycleOwner) {
            Log.d("RFID", "takingInventory.performingInventory: $it")
            // The start/stop icon mirrors scanningInventory: the scanning drawable while true, the
            // play drawable while false.
            requireView().findViewById<ImageView>(R.id.inventoryStatus).setImageResource(if (it) R.drawable.ic_rfid_scanning else  R.drawable.ic_rfid_play)
        }

        // Settings replaces the content on the back stack under "rfid-settings". Any other screen
        // flips to the log fragment with navigate.args and no back stack entry. Both use
        // commitAllowingStateLoss so they still commit after state is saved.
        scanInventoryHomeHomeViewModel.navigateAction.observe(viewLifecycleOwner, EventObserver { navigate ->
            if (navigate.to == ScanInventoryHomeViewModel.Screen.Settings) {
                parentFragmentManager.beginTransaction().apply {
                    replace(R.id.content, RfidSettingsDetailsFragment())
                    addToBackStack("rfid-settings")
                    commitAllowingStateLoss()
                }
                return@EventObserver
            }

            parentFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, 0, 0)
                replace(R.id.content, ScanInventoryLogFragment().also {
                    it.arguments = navigate.args
                })
            }.commitAllowingStateLoss()
        })

        // A completed save returns RESULT_OK with an empty Intent and closes the hosting activity.
        scanInventoryHomeHomeViewModel.postSaveAction.observe(viewLifecycleOwner, EventObserver {
            requireActivity().run {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        })

        // Each emission re-runs setupAdapter, so a new model replaces the adapter's content and
        // reattaches it.
        scanInventoryHomeHomeViewModel.loadInitialData.observe(viewLifecycleOwner) {
            Log.d("init_home", "loadInitialData livedata receiving changed")
            setupAdapter(it)
        }

        scanInventoryHomeHomeViewModel.adapterAction.observe(viewLifecycleOwner, EventObserver { adapterAction ->
            Log.d("title_no_update", "adapterAction: $adapterAction")
            when(adapterAction) {
                is ProductAdapter.Action.AddUnmatched -> {
                    when {
                        // With a header, the header sits just above the row, so two rows are
                        // inserted from position-1. For example, position 5 inserts rows 4 and 5.
                        adapterAction.createHeader -> productAdapter.notifyItemRangeInserted(adapterAction.position - 1, 2)
                        else -> productAdapter.notifyItemInserted(adapterAction.position)
                    }
                }

                is ProductAdapter.Action.Add -> {
                    when {
                        // With a new header, the header row at pos-1 is inserted. Otherwise a
                        // related row, if given, is refreshed. In both cases the product row at
                        // pos is inserted afterwards.
                        adapterAction.createHeader -> productAdapter.notifyItemInserted(adapterAction.pos - 1)
                        else -> adapterAction.updateRelated?.toInt()?.let {
                            productAdapter.notifyItemChanged(it)
                        }
                    }
                    productAdapter.notifyItemInserted(adapterAction.pos)
                }

                is ProductAdapter.Action.UpdateWithInner -> {
                    // The row is refreshed directly through its ScannedProductViewHolder only when
                    // that holder is currently laid out at pos; if it is off screen, nothing is
                    // notified.
                    val bundle = Bundle().apply {
                        adapterAction.extra?.let {
                            putAll(it)
                        }

                        adapterAction.subAction?.let {
                            putParcelable("subActionInner", it)
                        }
                    }
                    (requireView().findViewById<RecyclerView>(R.id.scanningResult).findViewHolderForAdapterPosition(adapterAction.pos) as? ScannedProductViewHolder)?.updateInner(adapterAction.productLocationRow)
                }

                is ProductAdapter.Action.Update -> {
                    // Extras and any subAction are merged into one payload. An empty bundle is
                    // sent as null, which makes the RecyclerView do a full rebind instead of a
                    // partial one.
                    val bundle = Bundle().apply {
                        adapterAction.extra?.let {
                            putAll(it)
                        }

                        adapterAction.subAction?.let {
                            putParcelable("subAction", it)
                        }
                    }

                    productAdapter.notifyItemChanged(adapterAction.pos, if (bundle.isEmpty) null else bundle)
                }

                is ProductAdapter.Action.AddScanProduct -> {
                    productAdapter.notifyItemInserted(adapterAction.pos)
                }

                is ProductAdapter.Action.Toggle -> {
                    // The range's first index is the parent row, which is rebound with the expand
                    // flag; the remaining rows are its children. For example, range 3..6 changes
                    // row 3 and inserts or removes rows 4 to 6, which is 3 rows.
                    val expand = adapterAction.expand
                    val s = adapterAction.range.first
                    productAdapter.notifyItemChanged(s, Bundle().apply { putBoolean("expand", expand) })
                    when {
                        expand -> productAdapter.notifyItemRangeInserted(s + 1, adapterAction.range.count() - 1)
                        else -> productAdapter.notifyItemRangeRemoved(s + 1, adapterAction.range.count() - 1)
                    }
                }

                is ProductAdapter.Action.ToggleDetail -> {
                    val expand = adapterAction.expand
                    val s = adapterAction.pos
                    // Only the row itself is rebound with the expand flag; no rows are inserted or
                    // removed.
                    productAdapter.notifyItemChanged(s, Bundle().apply { putBoolean("expand", expand) })
                }

                is ProductAdapter.Action.Resort -> {
                    // A re-sort can move any row, so the whole list is refreshed.
                    productAdapter.notifyDataSetChanged()
                }
                else -> {}
            }
        })
    }

    /**
     * Adds a Save button to the action bar that sends InputAction.Save; the outcome comes back
     * through postSaveAction.
     */
    override fun initActionBar(context: Context, parent: LinearLayout) {
        super.initActionBar(context, parent)

        actionBar.setRightButton(getString(R.string.save), object: View.OnClickListener {
            override fun onClick(v: View) {
                scanInventoryHomeHomeViewModel.handle(ScanInventoryHomeViewModel.InputAction.Save)
            }
        })
    }
}
