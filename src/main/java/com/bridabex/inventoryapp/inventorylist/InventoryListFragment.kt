/*
 * Shows one inventory as a list of product rows. The fragment handles RFID scanning controls,
 * search filtering, product navigation and the opening of a product complaint form. User input and
 * adapter callbacks become InputAction values that go to InventoryListViewModel, and the fragment
 * reacts to the view model's LiveData events by updating views, the adapter and the progress
 * dialog. The complaint form opens through startQNetActivity, which picks a code and a
 * region-specific path (MENA, SFSG, GTIN or SPC) before launching QNetBasicActivity. The shared
 * spc and suffix fields carry the chosen code between these steps. RFID connection state comes
 * from ScanningManager, whose subscription lives from onCreate until onDestroy.
 */
package com.bridabex.inventoryapp.inventorylist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.baseviews.InventoryControllerHelper
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.ProductEntryInfo
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.database.manager.WithdrawalManager
import com.bridabex.inventoryapp.extensions.show
import com.bridabex.inventoryapp.inventoryView.newInventoryView.MeasureEntryRow
import com.bridabex.inventoryapp.inventoryView.newInventoryView.NewInventoryEntryView
import com.bridabex.inventoryapp.inventoryitemviews.ProductPriceActivity
import com.bridabex.inventoryapp.inventorylist.models.AdapterAction
import com.bridabex.inventoryapp.inventorylist.models.InputAction
import com.bridabex.inventoryapp.inventorylist.models.ScanActionSource
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.inventorylist.viewholders.ProductPriceInvoiceQuantityCallback
import com.bridabex.inventoryapp.koin.RFID_SCAN_SCOPE
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.main.MainActivity
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawalItemMatchInfo
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawnStatus
import com.bridabex.inventoryapp.qnet.QNetBasicActivity
import com.bridabex.inventoryapp.qnet.QNetClient
import com.bridabex.inventoryapp.qnet.model.GtinValidityModel
import com.bridabex.inventoryapp.qnet.model.IsNgsResponse
import com.bridabex.inventoryapp.qnet.model.ProductValidityModel
import com.bridabex.inventoryapp.qnet.model.basic.TryGetSuffixModel
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.activityResContent
import com.bridabex.inventoryapp.rfid.connectors.ConnectionState
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryHomeViewModel
import com.bridabex.inventoryapp.rfid.settings.RfidSettingsDetailsFragment
import com.bridabex.inventoryapp.scansearch.ScanSearchActivity
import com.bridabex.inventoryapp.utilities.Constants
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.SIEntityManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.EventObserver
import com.bridabex.inventoryapp.utils.ThrottleClickListener
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem
import com.bridabex.inventoryapp.widget.CalcKeyboard
import com.bridabex.inventoryapp.widgets.BatteryImageView
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalViewHelper
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ext.android.bindScope
import org.koin.androidx.scope.ext.android.getOrCreateScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

/**
 * Adapter rows call back into the fragment through ProductPriceInvoiceQuantityCallback, because
 * setupAdapterIfNeeded passes this fragment to InventoryListAdapter. Most of those callbacks only
 * wrap their arguments in an InputAction for the view model.
 */
class InventoryListFragment : BaseFragment(), ProductPriceInvoiceQuantityCallback {

    /**
     * Built on first use from handlerThread and the host activity, so it must not be read before
     * the fragment is attached. The first reads come from onCreate: building the view model's
     * parameters and subscribing to connectionState.
     */
    private val scanningManager: ScanningManager by lazy {
        ScanningManager.getOrCreate(
            this@InventoryListFragment,
            handlerThread,
            this@InventoryListFragment,
            requireActivity(),
            true
        )
    }
    /**
     * Injected from the RFID scan scope. onCreate binds the "rfidScan" scope before this property
     * is first read by lifecycle.addObserver.
     */
    private val handlerThread: TagProcessingThread by inject("", org.koin.core.scope.Scope(RFID_SCAN_SCOPE))

    /**
     * Holds the connectionState subscription made in onCreate and is cleared in onDestroy, so the
     * subscription follows the fragment's lifetime rather than its view's.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * The view model receives the inventory key, the startCritical flag (false when absent) and
     * the scanning manager. Creating it throws when the "inventory" argument is missing, so every
     * screen that opens this fragment must supply that key.
     */
    private val inventoryListViewModel: InventoryListViewModel by viewModel {
        val inventoryKey = arguments?.getString("inventory") ?: throw RuntimeException("Inventory key not available")
        parametersOf(inventoryKey, arguments?.getBoolean("startCritical") ?: false, scanningManager)
    }

    /**
     * Every complaint form launch in this class uses this request code. onActivityResult has no
     * branch for it, so returning from a form does not reload the list.
     */
    val QNET_FORM_REQUEST_CODE: Int = 1001
    /**
     * Written only by the IPC branch of proceedGtinFlow, from the GTIN check's productS value, and
     * read there in the same callback. proceedSpcFlow uses its own local suffix instead.
     */
    private var suffix: String = ""

    /**
     * Assigned in setupAdapterIfNeeded, which the initData observer calls before its first
     * adapter.update.
     */
    lateinit var adapter: InventoryListAdapter

    /**
     * Stays NONE until refreshQnetRegion maps a stored region code, which happens on every
     * onResume. All the complaint flows branch on this value.
     */
    var currentRegion = QNetBasicActivity.regions.NONE

    /**
     * Returns the location item of the first inventory item whose measure belongs to the product,
     * matched by product id only. Items without a measure or without a product are skipped, and
     * the result is null when nothing matches.
     */
    private fun anyLocationItemHavingQuantityWithInventory(inventory: Inventory, product: Product): LocationItem? {
        return inventory.inventoryItems.filter {
            val productMeasure = it.productMeasure
            val prod = productMeasure?.product
            productMeasure != null && prod != null && prod.id == product.id
        }.firstOrNull()?.locationItem
    }

    /**
     * Falls back to the product's entry info when the inventory holds no item for the product.
     */
    private fun bestLocationItemForEntryWithInventory(inventory: Inventory, product: Product): LocationItem? {
        return anyLocationItemHavingQuantityWithInventory(inventory, product) ?: caseOrOtherEntryLocationItemWithProduct(product)
    }

    /**
     * Resolution order: the location item stored on the row (looked up in Realm by
     * bestLocationItemId), then an inventory item for the product in the inventory named by the
     * "inventory" argument, then the product's case entry, then any entry location. Null means
     * none of these exist.
     */
    private fun bestLocationItemForEntryWithProduct(ppr: ProductPriceRow, product: Product): LocationItem? {
        val locationItem = RealmService.getInstance().find("id", ppr.bestLocationItemId, LocationItem::class.java)
        if (locationItem != null) return locationItem
        val key = arguments?.getString("inventory")
        val inventory = InventoryManager.getInventory(key)
        return bestLocationItemForEntryWithInventory(inventory, product)
    }

    /**
     * Prefers the case entry location from ProductEntryInfo. If there is none, it takes the first
     * key of its lookup map, and returns null when that map is empty.
     */
    private fun caseOrOtherEntryLocationItemWithProduct(product: Product): LocationItem? {
        val lookup = ProductEntryInfo(product)
        return lookup.bestCaseEntryLocationItem ?: lookup.lookup.keys.firstOrNull()
    }

    /**
     * Marks the RFID reader as unusable by tinting the settings icon red and disabling the battery
     * and scan status views. The currentConnectableDevice observer calls it unless the device is
     * connected and not charging.
     */
    private fun disableRfidControls() {
        ImageViewCompat.setImageTintList(requireView().findViewById<ImageView>(R.id.connectionSettings), ColorStateList.valueOf(Color.RED))
        requireView().findViewById<BatteryImageView>(R.id.ivBatteryLevel).isEnabled = false
        requireView().findViewById<ImageView>(R.id.inventoryStatus).isEnabled = false
    }

    /**
     * Reverses disableRfidControls, using the brand label colour for the settings icon.
     */
    private fun enableRfidControls() {
        ImageViewCompat.setImageTintList(requireView().findViewById<ImageView>(R.id.connectionSettings), ColorStateList.valueOf(Brand.shared().color.labelText))
        requireView().findViewById<BatteryImageView>(R.id.ivBatteryLevel).isEnabled = true
        requireView().findViewById<ImageView>(R.id.inventoryStatus).isEnabled = true
    }

    /**
     * Opens the price editor for the product. Its RESULT_OK reply, with data, comes back through
     * onActivityResult as InputAction.ModifiedPrice.
     */
    private fun extendedNetPriceClicked(product: Product, inventory: Inventory) {
        val intent = Intent(requireActivity(), ProductPriceActivity::class.java)
        intent.putExtra("productId", product.id)
        // When the inventory holds no item for the product, 0 is sent as the item id.
        intent.putExtra("inventoryProductItemId", inventory.findProductItem(product)?.id ?: 0)
        startActivityForResult(intent, Constants.ProductPriceActivityRequestCode)
    }

    /**
     * Wires the toolbar-area controls to view model actions. The settings and scan-status icons
     * use ThrottleClickListener, while the search controls use plain listeners.
     */
    private fun handleInputs() {
        requireView().findViewById<ImageView>(R.id.connectionSettings).setOnClickListener(object : ThrottleClickListener() {
            override fun onClickWithThrottle(v: View) {
                inventoryListViewModel.handle(InputAction.OpenSettings)
            }
        })
        requireView().findViewById<ImageView>(R.id.inventoryStatus).setOnClickListener(object : ThrottleClickListener() {
            override fun onClickWithThrottle(v: View) {
                inventoryListViewModel.handle(InputAction.ToggleScan)
            }
        })
        // Clearing the text first makes onTextChanged send an empty filter before search mode is
        // toggled on, so a new search starts unfiltered.
        requireView().findViewById<ConstraintLayout>(R.id.initialSearchId).setOnClickListener {
            requireView().findViewById<EditText>(R.id.inputSearch).text.clear()
            inventoryListViewModel.handle(InputAction.ToggleSearchFilter)
        }
        // Here the toggle runs first and the clear second, so the empty filter from onTextChanged
        // is applied after search mode ends and the full list returns.
        requireView().findViewById<Button>(R.id.cancelSearch).setOnClickListener {
            inventoryListViewModel.handle(InputAction.ToggleSearchFilter)
            requireView().findViewById<EditText>(R.id.inputSearch).text.clear()
        }
        requireView().findViewById<EditText>(R.id.inputSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Each change sends the whole current text, not the edited part, so the view model
            // always filters on the complete query.
            override fun onTextChanged(cs: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
                inventoryListViewModel.handle(InputAction.ApplySearchFilter(cs.toString()))
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
    }

    /**
     * The two locate icons are shown and given click handlers only when the current store has RFID
     * enabled for this device. Otherwise they stay as the layout defines them.
     */
    private fun initRFIDTagSearchButton() {
        val store = StoreManager.currentStore()
        if (store.isRFIDEnabledForDevice()) {
            requireView().findViewById<AppCompatImageView>(R.id.ivLocate).show()
            requireView().findViewById<AppCompatImageView>(R.id.ivLocate).setOnClickListener { openScanSearchFragment() }

            requireView().findViewById<AppCompatImageView>(R.id.ivLocateEditTextActive).show()
            requireView().findViewById<AppCompatImageView>(R.id.ivLocateEditTextActive).setOnClickListener { openScanSearchFragment() }
        }
    }

    /**
     * The view model outlives the view, so its inSearchMode restores the search bar state when the
     * view is recreated.
     */
    private fun initSearch() {
        val enableSearch = inventoryListViewModel.inSearchMode
        updateSearchMode(enableSearch)
    }

    /**
     * Navigates to the product's measure entry at the given location within the current inventory
     * tree. Nothing happens when the fragment has no activity.
     */
    private fun itemMeasureWithLocationItem(location: Location, product: Product) {
        val tree = InventoryTreeItem.currentInventoryTree()
        activity?.let {
            InventoryControllerHelper.navigationControllerNavigateToProduct(it.supportFragmentManager, tree, product, location, true)
        }
    }

    /**
     * Used when the row has no selected location. If no location item can be found for the
     * product, the tap does nothing.
     */
    private fun itemMeasureWithProduct(ppr: ProductPriceRow, product: Product) {
        val locationItem = bestLocationItemForEntryWithProduct(ppr, product)
        if (locationItem != null) {
            val location = locationItem.location
            itemMeasureWithLocationItem(location, product)
        }
    }

    /**
     * With lock true the search bar scrolls off with the list and snaps; with false the flags are
     * cleared and it stays put. updateSearchMode passes the negation of search mode, so the bar is
     * pinned while searching.
     */
    private fun lockSearchScrolling(lock: Boolean) {
        val param = requireView().findViewById<LinearLayout>(R.id.editLinearId).layoutParams as AppBarLayout.LayoutParams
        param.scrollFlags = if (lock) AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP else 0
    }

    /**
     * Opens the RFID search screen for the current inventory, and does nothing when there is no
     * current inventory. A RESULT_OK return reloads the list.
     */
    private fun openScanSearchFragment() {
        SIEntityManager.currentInventory()?.let {
            val intent = Intent(requireContext(), ScanSearchActivity::class.java)
            intent.putExtra("inventoryKey", it.key)
            startActivityForResult(intent, Constants.ScanSearchCodeRequest)
        }
    }

    /**
     * Runs after startQNetActivity has chosen the GTIN path, for codes longer than 10 characters
     * held in spc. The IPCA path validates the code remotely, the IPC path resolves the GTIN to a
     * product number and suffix, and the EIPC path opens the form directly. Any other region shows
     * an error and refreshes the region so a later attempt can use it.
     */
    private fun proceedGtinFlow(product: Product, inventory: Inventory, startFormIntent: Intent) {
        if (currentRegion == QNetBasicActivity.regions.IPCA) {
            val pdm = ProgressDialogManager.getInstance()
            pdm.show(fragmentManager, "", Brand.localizedProductCodeName(Brand.ProductCodeNameType.Validating))
            val qNetClient = QNetClient(activity)
            qNetClient.isValid(spc, "", object : Callback<ProductValidityModel> {
                override fun onFailure(call: Call<ProductValidityModel>, throwable: Throwable) {
                    ProgressDialogManager.getInstance().hide()
                    ZYLog.log("Error Occured! Response code: " + throwable.stackTrace)
                    Toast.makeText(this@InventoryListFragment.activity, R.string.unknown_error_occurred, Toast.LENGTH_LONG).show()
                }

                override fun onResponse(call: Call<ProductValidityModel>, response: Response<ProductValidityModel>) {
                    ProgressDialogManager.getInstance().hide()
                    // Only a 200 response is read. Any other status shows an error toast and logs
                    // the code.
                    if (response.code() == 200) {
                        val data = response.body()!!
                        Log.i("QNET", "Product valid: " + data.isValidProduct)
                        ZYLog.log("Product valid: " + data.isValidProduct)
                        if (data.isValidProduct) {
                            // Both branches send the same extras, including the distribution
                            // centre code from the response. The suffix field is not added to
                            // them.
                            if (!TextUtils.isEmpty(spc) && !TextUtils.isEmpty(suffix)) {
                                val arguments = Bundle().apply {
                                    putString("PRODUCT_NAME", product.name)
                                    putString("PRODUCT_SPC", spc)
                                    putString("INVENTORY_KEY", inventory.key)
                                    putString("ARG_DEFAULT_DC_IPC", data.dcCode)
                                    putBoolean("INVOICE_ORIGIN", true)
                                    putBoolean("FROM_DELIVERY", true)
                                }
                                startFormIntent.putExtras(arguments)
                                startActivityForResult(startFormIntent, QNET_FORM_REQUEST_CODE)
                            } else if (!TextUtils.isEmpty(spc)) {
                                val arguments = Bundle().apply {
                                    putString("PRODUCT_NAME", product.name)
                                    putString("PRODUCT_SPC", spc)
                                    putString("INVENTORY_KEY", inventory.key)
                                    putString("ARG_DEFAULT_DC_IPC", data.dcCode)
                                    putBoolean("INVOICE_ORIGIN", true)
                                    putBoolean("FROM_DELIVERY", true)
                                }
                                startFormIntent.putExtras(arguments)
                                startActivityForResult(startFormIntent, QNET_FORM_REQUEST_CODE)
                            } else {
                                Toast.makeText(this@InventoryListFragment.activity, R.string.cant_find_product_spc, Toast.LENGTH_LONG).show()
                            }
                        }
                    } else {
                        Toast.makeText(this@InventoryListFragment.activity, R.string.unknown_error_occurred, Toast.LENGTH_LONG).show()
                        ZYLog.log("Error Occured! Response code: " + response.code())
                    }
                }
            })
        } else if (currentRegion == QNetBasicActivity.regions.IPC) {
            // For IPC the GTIN is exchanged for a product number and suffix before the form opens.
            ProgressDialogManager.getInstance().show(fragmentManager, "", activity!!.getString(R.string.loading_))
            val client = QNetClient(activity)
            client.isValidGTIN(spc, object : Callback<GtinValidityModel> {
                override fun onResponse(call: Call<GtinValidityModel>, response: Response<GtinValidityModel>) {
                    ProgressDialogManager.getInstance().hide()
                    if (response.code() == 200) {
                        ProgressDialogManager.getInstance().hide()
                        val data = response.body()!!
                        if (data.isValid) {
                            // The response replaces the shared spc and suffix fields, so later
                            // readers of spc see the resolved product number rather than the
                            // scanned GTIN.
                            spc = data.productN
                            suffix = data.productS
                            // The suffix extra is added only when the response supplied one; with
                            // a number alone the form opens without it.
                            if (!TextUtils.isEmpty(spc) && !TextUtils.isEmpty(suffix)) {
                                val arguments = Bundle().apply {
                                    putString("PRODUCT_NAME", product.name)
                                    putString("PRODUCT_SPC", spc)
                                    putString(QNetBasicActivity.ARG_PRODUCT_SPC_SUFFIX, suffix)
                                    putString("INVENTORY_KEY", inventory.key)
                                    putBoolean("INVOICE_ORIGIN", true)
                                    putBoolean("FROM_DELIVERY", true)
                                }
                                startFormIntent.putExtras(arguments)
                                startActivityForResult(startFormIntent, QNET_FORM_REQUEST_CODE)
                            } else if (!TextUtils.isEmpty(spc)) {
                                val arguments = Bundle().apply {
                                    putString("PRODUCT_NAME", product.name)
                                    putString("PRODUCT_SPC", spc)
                                    putString("INVENTORY_KEY", inventory.key)
                                    putBoolean("INVOICE_ORIGIN", true)
                                    putBoolean("FROM_DELIVERY", true)
                                }
                                startFormIntent.putExtras(arguments)
                                startActivityForResult(startFormIntent, QNET_FORM_REQUEST_CODE)
                            } else {
                                Toast.makeText(this@InventoryListFragment.activity, R.string.cant_find_product_spc, Toast.LENGTH_LONG).show()
                            }
                        } else {
                            Toast.makeText(this@InventoryListFragment.activity, R.string.cant_find_product_spc, Toast.LENGTH_LONG).show()
                        }
                    } else {
                        Toast.makeText(this@InventoryListFragment.activity, R.string.failed_to_check_gtin, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<GtinValidityModel>, throwable: Throwable) {
                    ProgressDialogManager.getInstance().hide()
                    Toast.makeText(this@InventoryListFragment.activity, R.string.failed_to_check_gtin, Toast.LENGTH_SHORT).show()
                }
            })
        } else if (currentRegion == QNetBasicActivity.regions.EIPC) {
            // EIPC needs no network check; the form opens with the code as is, or nothing happens
            // when spc is empty.
            if (!TextUtils.isEmpty(spc)) {
                val arguments = Bundle().apply {
                    putString("PRODUCT_NAME", product.name)
                    putString("PRODUCT_SPC", spc)
                    putString("INVENTORY_KEY", inventory.key)
                    putBoolean("INVOICE_ORIGIN", true)
                    putBoolean("FROM_DELIVERY", true)
                }
                startFormIntent.putExtras(arguments)
                startActivityForResult(startFormIntent, QNET_FORM_REQUEST_CODE)
            }
        } else {
            // Reached for NONE and any other region not handled above. The refresh lets a retry
            // find the stored region.
            Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show()
            refreshQnetRegion()
        }
    }

    /**
     * MENA path: checks the code in spc with the service and opens the form only for a valid
     * product with a non-empty code. Failures and non-200 replies show a generic error.
     */
    private fun proceedMenaFlow(product: Product, inventory: Inventory, startFormIntent: Intent) {
        ProgressDialogManager.getInstance().show(fragmentManager, "", getString(R.string.validating_product))
        val qNetClient = QNetClient(activity)
        qNetClient.isValid(spc, "", object : Callback<ProductValidityModel> {
            override fun onFailure(call: Call<ProductValidityModel>, throwable: Throwable) {
                ProgressDialogManager.getInstance().hide()
                ZYLog.log("Error Occured! Response code: " + throwable.stackTrace)
                Toast.makeText(this@InventoryListFragment.activity, R.string.unknown_error_occurred, Toast.LENGTH_LONG)
                    .show()
            }

            override fun onResponse(call: Call<ProductValidityModel>, response: Response<ProductValidityModel>) {
                ProgressDialogManager.getInstance().hide()
                if (response.code() == 200) {
                    val data = response.body()!!
                    Log.i("QNET", "Product valid: " + data.isValidProduct)
                    ZYLog.log("Product valid: " + data.isValidProduct)
                    // A product the service reports as not valid gets the no_complaint_on_product
                    // message instead of the form.
                    if (data.isValidProduct) {
                        if (!TextUtils.isEmpty(spc)) {
                            val arguments = Bundle().apply {
                                putString("PRODUCT_NAME", product.name)
                                putString("PRODUCT_SPC", spc)
                                putString("INVENTORY_KEY", inventory.key)
                                putBoolean("INVOICE_ORIGIN", true)
                                putBoolean("FROM_DELIVERY", true)
                            }
                            startFormIntent.putExtras(arguments)
                            startActivityForResult(startFormIntent, QNET_FORM_REQUEST_CODE)
                        } else {
                            Toast.makeText(this@InventoryListFragment.activity, R.string.cant_find_product_spc, Toast.LENGTH_LONG).show()
                        }
                    } else {
                        Toast.makeText(this@InventoryListFragment.activity, R.string.no_complaint_on_product, Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(this@InventoryListFragment.activity, R.string.unknown_error_occurred, Toast.LENGTH_LONG)
                        .show()
                    ZYLog.log("Error Occured! Response code: " + response.code())
                }
            }
        })
    }

    /**
     * SFSG path: no remote check. The form opens immediately when spc is non-empty.
     */
    private fun proceedSfsgFlow(product: Product, inventory: Inventory, startFormIntent: Intent) {
        // Called before opening the form so that no progress dialog is left on screen over it.
        ProgressDialogManager.getInstance().hide()
        if (!TextUtils.isEmpty(spc)) {
            val arguments = Bundle().apply {
                putString("PRODUCT_NAME", product.name)
                putString("PRODUCT_SPC", spc)
                putString("INVENTORY_KEY", inventory.key)
                putBoolean("INVOICE_ORIGIN", true)
                putBoolean("FROM_DELIVERY", true)
            }
            startFormIntent.putExtras(arguments)
            startActivityForResult(startFormIntent, QNET_FORM_REQUEST_CODE)
        } else {
            Toast.makeText(activity, R.string.cant_find_product_spc, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Runs for codes of 10 characters or fewer. The extras common to every region are built first,
     * then each region adds its code. The form opens only for IPCA, EIPC and IPC; for any other
     * region nothing is launched.
     */
    private fun proceedSpcFlow(product: Product, inventory: Inventory, intent: Intent) {
        val arguments = Bundle().apply {
            putString("PRODUCT_NAME", product.name)
            putBoolean("INVOICE_ORIGIN", true)
            putString("INVENTORY_KEY", inventory.key)
            putBoolean("FROM_DELIVERY", true)
        }

        // Example: spc "12345678" gives PRODUCT_SPC "1234567" and suffix "8". The caller has
        // already checked that spc is non-empty, so both substrings are in range.
        if (currentRegion == QNetBasicActivity.regions.IPCA) {
            // The last character of the code is its suffix
            arguments.putString("PRODUCT_SPC", spc.substring(0, spc.length - 1))
            arguments.putString(QNetBasicActivity.ARG_PRODUCT_SPC_SUFFIX, spc.substring(spc.length - 1, spc.length))
            intent.putExtras(arguments)
            startActivityForResult(intent, QNET_FORM_REQUEST_CODE)
        } else if (currentRegion == QNetBasicActivity.regions.EIPC) {
            arguments.putString("PRODUCT_SPC", spc)
            intent.putExtras(arguments)
            startActivityForResult(intent, QNET_FORM_REQUEST_CODE)
        } else if (currentRegion == QNetBasicActivity.regions.IPC) {
            // The progress dialog covers the suffix lookup and is hidden in both callbacks.
            ProgressDialogManager.getInstance().show(parentFragmentManager, "", getString(R.string.loading_))
            arguments.putString("PRODUCT_SPC", spc)
            val paq = QNetClient(activity)
            paq.tryGetSuffix(spc, object : Callback<TryGetSuffixModel> {
                override fun onResponse(call: Call<TryGetSuffixModel>, response: Response<TryGetSuffixModel>) {
                    ProgressDialogManager.getInstance().hide()
                    // A response without a body, such as an error status, is treated as having no
                    // suffix.
                    val suffix = response.body()?.suffix ?: ""
                    // Only the last character of a returned suffix is sent: a suffix "AB" is
                    // passed as "B". PRE_VALIDATED_SUFFIX is set only in that case.
                    if (!TextUtils.isEmpty(suffix)) {
                        arguments.putString(QNetBasicActivity.ARG_PRODUCT_SPC_SUFFIX, suffix.substring(suffix.length - 1, suffix.length))
                        arguments.putBoolean("PRE_VALIDATED_SUFFIX", true)
                    }
                    intent.putExtras(arguments)
                    startActivityForResult(intent, QNET_FORM_REQUEST_CODE)
                }

                // A failed lookup still opens the form, with the number but no suffix.
                override fun onFailure(call: Call<TryGetSuffixModel>, throwable: Throwable) {
                    ProgressDialogManager.getInstance().hide()
                    intent.putExtras(arguments)
                    startActivityForResult(intent, QNET_FORM_REQUEST_CODE)
                }
            })
        }
    }

    /**
     * Reads the stored region code and maps it to a region. For example, a stored "2" selects EIPC
     * and "6" selects SFSG, while codes such as "4" or "7" keep the current value. When nothing is
     * stored, it starts the service token setup instead and leaves the region as it is.
     */
    private fun refreshQnetRegion() {
        val defaultsHelper = UserDefaultsHelper.getInstance()
        if (defaultsHelper.QNetUserRegion() != null) {
            try {
                // Stored region codes; unknown codes leave the current region unchanged
                when (defaultsHelper.QNetUserRegion().toInt()) {
                    1 -> currentRegion = QNetBasicActivity.regions.IPC
                    2 -> currentRegion = QNetBasicActivity.regions.EIPC
                    3 -> currentRegion = QNetBasicActivity.regions.IPCA
                    5 -> currentRegion = QNetBasicActivity.regions.MENA
                    6 -> currentRegion = QNetBasicActivity.regions.SFSG
                }
            } catch (e: NumberFormatException) {
                ZYLog.log("Unable to parse QNetUserRegion - Number format exception")
            }
        } else {
            // The region is not updated in this branch; the next onResume reads the stored value
            // again.
            val paq = QNetClient(activity)
            paq.setupServiceTokenAsync(false, null)
        }
    }

    /**
     * Builds the list only once per view. Later initData emissions find the adapter already set
     * and only update it.
     */
    private fun setupAdapterIfNeeded() {
        if (requireView().findViewById<RecyclerView>(R.id.list).adapter != null) return

        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(requireContext())
        (requireView().findViewById<RecyclerView>(R.id.list).itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false

        // The adapter gets the view model's handle function to send its own actions, shared state
        // objects from the view model, and this fragment for row callbacks.
        adapter = InventoryListAdapter(
            inventoryListViewModel::handle,
            inventoryListViewModel.generalState,
            inventoryListViewModel.sharedHistoryHolder,
            this
        )

        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
    }

    /**
     * Opens the form with spc as it currently stands, which may be empty or the id chosen by the
     * isNgsProduct check in startQNetActivity. No region-specific extras are added.
     */
    internal fun startDefaultActivity(startFormIntent: Intent, product: Product, inventory: Inventory) {
        val arguments = Bundle().apply {
            putString("PRODUCT_NAME", product.name)
            putString("PRODUCT_SPC", spc)
            putString("INVENTORY_KEY", inventory.key)
            putBoolean("INVOICE_ORIGIN", true)
            putBoolean("FROM_DELIVERY", true)
        }

        startFormIntent.putExtras(arguments)
        startActivityForResult(startFormIntent, QNET_FORM_REQUEST_CODE)
    }

    /**
     * Registers every view model observer against the view lifecycle. LiveData delivers only while
     * that lifecycle is started, which is why the callbacks can use requireView even though this
     * runs inside onCreateView.
     */
    private fun subscribe() {
        inventoryListViewModel.currentConnectableDevice.observe(viewLifecycleOwner) {
            // The RFID controls are usable only while the device is connected and not charging;
            // charging disables them even when connected.
            if (it.isConnected && !it.isCharging) {
                enableRfidControls()
            } else {
                disableRfidControls()
            }
        }

        inventoryListViewModel.batteryLevel.observe(viewLifecycleOwner) { batteryData ->
            val batteryLevel = when (batteryData) {
                is WrapBatteryData.Wrap -> batteryData.batteryData.level
                // When no battery data is available, the indicator shows 100 percent.
                WrapBatteryData.NotAvailable -> 100
            }
            requireView().findViewById<BatteryImageView>(R.id.ivBatteryLevel).setBatteryPercentage(batteryLevel)
        }
        // Dismissing the alert reports CheckSimulatorCompletion(false) to the view model. The
        // lambda returns true to the alert helper.
        inventoryListViewModel.alertAction.observe(viewLifecycleOwner, EventObserver { error: com.bridabex.inventoryapp.utilities.Error ->
            UIAlertView.showAlertWithTitle(requireActivity(), getString(R.string.scan_device_not_ready), getString(R.string.scan_device_error) + "\n" + error.localizedDescription) {
                inventoryListViewModel.handle(InputAction.CheckSimulatorCompletion(false))
                true
            }
        })
        // Only the Settings destination is handled. It replaces the content container with the
        // RFID settings screen and adds it to the back stack, and commitAllowingStateLoss lets the
        // transaction go through even after state has been saved.
        inventoryListViewModel.navigateAction.observe(viewLifecycleOwner, EventObserver { navigate: ScanInventoryHomeViewModel.OutAction.Navigate ->
            if (navigate.to == ScanInventoryHomeViewModel.Screen.Settings) {
                parentFragmentManager.beginTransaction().apply {
                    replace(activityResContent, RfidSettingsDetailsFragment(), null)
                    addToBackStack("rfid-settings")
                }.commitAllowingStateLoss()
            }
        })
        // Scan requests go to the view model first, which sends them back here to continue.
        inventoryListViewModel.followScanFlow.observe(viewLifecycleOwner, EventObserver { scanActionSource: ScanActionSource ->
            when (scanActionSource) {
                ScanActionSource.ToolBar -> actionBar.rightImageButton?.let { onToolbarScanPressed(it, false) }
                // This calls the base class version because this class's own menuScanFlow sends
                // the scan request to the view model, and calling it here would loop back.
                ScanActionSource.Menu -> super.menuScanFlow()
                else -> {}
            }
        })
        inventoryListViewModel.toggleRfidMode.observe(viewLifecycleOwner) { enable ->
            requireView().findViewById<View>(R.id.rfidNavigationBar).visibility = if (enable) View.VISIBLE else View.GONE
        }
        // Both the initial data and every later full update arrive here; the first one creates the
        // adapter.
        inventoryListViewModel.initData.observe(viewLifecycleOwner) {
            setupAdapterIfNeeded()
            adapter.update(it)
        }
        inventoryListViewModel.toggleSearchMode.observe(viewLifecycleOwner, EventObserver { searchMode: Boolean -> updateSearchMode(searchMode) })
        inventoryListViewModel.adapterAction.observe(viewLifecycleOwner, EventObserver { action: AdapterAction -> adapter.handle(action) })
        // While loading, list layout is suppressed and the progress dialog shows the message. A
        // dialog that is already visible only has its message updated, so there is never a second
        // one. Ending the load hides the dialog and restores layout.
        inventoryListViewModel.loading.observe(viewLifecycleOwner) {
            if (it.active) {
                requireView().findViewById<RecyclerView>(R.id.list)?.suppressLayout(true)
                if (ProgressDialogManager.getInstance().isVisible) {
                    ProgressDialogManager.getInstance().updateMessage(it.message)
                } else {
                    ProgressDialogManager.getInstance().show(parentFragmentManager, "", it.message)
                }
            } else {
                ProgressDialogManager.getInstance().hide()
                requireView().findViewById<RecyclerView>(R.id.list)?.suppressLayout(false)
            }
        }
        inventoryListViewModel.extendedNetPriceClicked.observe(viewLifecycleOwner, EventObserver { (first, second): Pair<Product, Inventory> -> extendedNetPriceClicked(first, second) })
        inventoryListViewModel.scanningInventory.observe(viewLifecycleOwner) {
            requireView().findViewById<ImageView>(R.id.inventoryStatus)
                .setImageResource(if (it) R.drawable.ic_rfid_scanning else R.drawable.ic_rfid_play)
        }
    }

    /**
     * Switches between the collapsed search entry and the open search field. Opening it focuses
     * the field and shows the keyboard, and closing it dismisses the keyboard.
     */
    private fun updateSearchMode(toggleSearchMode: Boolean) {
        requireView().findViewById<Button>(R.id.cancelSearch).isEnabled = toggleSearchMode

        requireView().findViewById<ConstraintLayout>(R.id.initialSearchId).visibility = if (toggleSearchMode) View.GONE else View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.searchView).visibility = if (toggleSearchMode) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.cancelSearch).visibility = if (toggleSearchMode) View.VISIBLE else View.GONE

        // lockSearchScrolling is called with the negation of search mode, so scrolling is disabled
        // while the search field is open.
        lockSearchScrolling(!toggleSearchMode)
        if (toggleSearchMode) {
            requireView().findViewById<EditText>(R.id.inputSearch).requestFocus()
            Utilities.showKeyboard(requireActivity(), requireView().findViewById<EditText>(R.id.inputSearch))
        } else {
            Utilities.dismissKeyboard(requireActivity(), requireView().findViewById<EditText>(R.id.inputSearch))
        }
    }

    /**
     * Gives the entry view this screen's calculator container and keyboard to use.
     */
    override fun attachCalculator(inventoryEntryView: NewInventoryEntryView) {
        inventoryEntryView.attachCalculator(
            requireView().findViewById<RelativeLayout>(R.id.calculatorContainer),
            requireView().findViewById<CalcKeyboard>(R.id.CalcKeyboard)
        )
    }

    /**
     * Row callbacks from here on forward to the view model with the row data unchanged; the view
     * model decides the effect.
     */
    override fun changeLocation(item: Int, locationItem: LocationItem) {
        inventoryListViewModel.handle(InputAction.LocationChange(item, locationItem))
    }

    override fun incrementInvoiceQuantity(productPriceRow: ProductPriceRow, positive: Boolean) {
        inventoryListViewModel.handle(InputAction.IncrementInvoiceQuantity(productPriceRow, positive))
    }

    override fun incrementValue(calculate: Boolean, measureEntry: MeasureEntryRow, productPriceRow: ProductPriceRow) {
        inventoryListViewModel.handle(InputAction.IncrementValue(calculate, measureEntry, productPriceRow))
    }

    /**
     * Adds three action bar buttons: the menu button opens the location menu on MainActivity, the
     * extra button opens the locations tree, and the scan button sends a toolbar scan request. The
     * badge count is refreshed after the buttons are set.
     */
    override fun initActionBar(context: Context, container: LinearLayout) {
        super.initActionBar(context, container)
        actionBar.showMenuButton(object : ThrottleClickListener() {
            override fun onClickWithThrottle(v: View) {
                (activity as MainActivity).showLocationMenu(v)
            }
        })
        actionBar.setRightExtraImageButton(R.drawable.treeview) { _ -> MainActivity.openLocations(activity) }
        // The view model answers through followScanFlow with ScanActionSource.ToolBar, which calls
        // onToolbarScanPressed on this button.
        actionBar.setRightImageButton(R.drawable.scan_icon) { _ -> inventoryListViewModel.handle(InputAction.ScanAction(ScanActionSource.ToolBar)) }
        updateBadgeCount()
    }

    /**
     * Routed through the view model rather than the base class. The followScanFlow observer later
     * calls the base version.
     */
    override fun menuScanFlow() {
        inventoryListViewModel.handle(InputAction.ScanAction(ScanActionSource.Menu))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // 1015 also needs result data. 1008 reloads only when the returned inventoryScannedItems
        // list is non-empty. 1019 is the RFID scan that menuScanFlow opens.
        when (requestCode) {
            // Both return paths reload the list only on RESULT_OK; a cancelled return leaves the
            // list as it is.
            Constants.ScanSearchCodeRequest, Constants.SaveRFIDFetchedProducts -> {
                if (resultCode == Activity.RESULT_OK) {
                    inventoryListViewModel.handle(InputAction.ReloadOnReturn)
                }
            }
            Constants.ProductPriceActivityRequestCode -> {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    inventoryListViewModel.handle(InputAction.ModifiedPrice(intent))
                }
            }
            1008 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val scannedItems = intent?.getIntegerArrayListExtra("inventoryScannedItems")
                    if (!scannedItems.isNullOrEmpty()) {
                        inventoryListViewModel.handle(InputAction.ReloadOnReturn)
                    }
                }
            }
        }
    }

    /**
     * Order matters here: the scan scope is bound before handlerThread is first read, and
     * handlerThread is observed before the view model, whose creation builds scanningManager from
     * handlerThread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindScope(getOrCreateScope("rfidScan"))
        lifecycle.addObserver(handlerThread)
        lifecycle.addObserver(inventoryListViewModel)
        // The subscription is made once per fragment instance, not per view. Views are therefore
        // looked up with view?. inside postMainThread, so states arriving while no view exists are
        // ignored.
        compositeDisposable.add(
            scanningManager
                .connectionState
                .subscribe { connectionState ->
                    postMainThread {
                        // The spinner shows during the Connect and Configure states. The device
                        // icon shows as connected only in Ready, so Connect and Configure both
                        // show it as disconnected.
                        view?.findViewById<ProgressBar>(R.id.connectionStatus)?.isVisible = (connectionState == ConnectionState.Connect || connectionState == ConnectionState.Configure)

                        view?.findViewById<ImageView>(R.id.connectionSettings)?.setImageResource(
                            if (connectionState == ConnectionState.Ready) R.drawable.ic_rfid_device_connected
                            else R.drawable.ic_rfid_device_disconnected
                        )
                    }
                }
        )
    }

    /**
     * The action bar is built inside the inflated layout's parentView before the observers are
     * registered.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.new_inventory_list_main_layout, container, false)

        initActionBar(requireContext(), rootView.findViewById(R.id.parentView))
        subscribe()
        return rootView
    }

    /**
     * The adapter is released from the RecyclerView before the view goes away. The next view gets
     * a fresh adapter from setupAdapterIfNeeded, because that method checks the RecyclerView and
     * not the lateinit field.
     */
    override fun onDestroyView() {
        requireView().findViewById<RecyclerView>(R.id.list).adapter = null
        super.onDestroyView()
    }

    /**
     * Ends the connectionState subscription started in onCreate.
     */
    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * Re-reading the region on every resume picks up a region chosen on another screen.
     */
    override fun onResume() {
        super.onResume()
        refreshQnetRegion()
    }

    /**
     * Input handlers and the RFID locate buttons are set up after the view exists, and the
     * simulator check is requested once per created view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleInputs()
        inventoryListViewModel.handle(InputAction.UpdateSimulatorIfNeeded)
        initRFIDTagSearchButton()
        initSearch()
    }

    /**
     * Always asks the view model to turn scan mode on; this method never turns it off.
     */
    override fun rfidScanAction() {
        inventoryListViewModel.handle(InputAction.ToggleScanMode(true))
    }

    /**
     * A row with a selected location navigates straight to it; otherwise a location is searched
     * for through bestLocationItemForEntryWithProduct.
     */
    override fun selectProduct(ppr: ProductPriceRow) {
        val location = ppr.selectedLocationItem?.location
        val product = ppr.product
        if (location != null) {
            ZYLog.log("didSelect: product=%s = %s, location: %s", product.key, product.name, location.key)
            itemMeasureWithLocationItem(location, product)
        } else {
            ZYLog.log("didSelect: product=%s = %s", product.key, product.name)
            itemMeasureWithProduct(ppr, ppr.product)
        }
    }

    /**
     * Chooses the complaint path for a product and always returns true. An empty product id only
     * shows no_complaint_on_product. MENA and SFSG use the last ";"-separated part of the product
     * id as spc, so "A;B;C" gives "C". Other regions use the distribution centre's spc and check
     * it against the store's withdrawal notices before continuing.
     */
    override fun startQNetActivity(product: Product): Boolean {
        val store = StoreManager.currentStore()
        val key = arguments?.getString("inventory")
        val currentInventory = InventoryManager.getInventory(key)

        val wm = WithdrawalManager()

        val intent = Intent(activity, QNetBasicActivity::class.java)
        val distCenterItem = product.getDistCenterItem()
        if (TextUtils.isEmpty(distCenterItem!!.productId)) {
            Toast.makeText(activity, R.string.no_complaint_on_product, Toast.LENGTH_SHORT).show()
        } else if (currentRegion == QNetBasicActivity.regions.MENA) {
            val productIds = if(!TextUtils.isEmpty(distCenterItem.getProductId())) {
                distCenterItem.getProductId().split(";")
            } else emptyList()
            if (productIds.isNotEmpty()) {
                spc = productIds[productIds.size - 1]
                proceedMenaFlow(product, currentInventory, intent)
            } else {
                Toast.makeText(activity, R.string.no_complaint_on_product, Toast.LENGTH_SHORT).show()
            }
        } else if (currentRegion == QNetBasicActivity.regions.SFSG) {
            val productIds = if(!TextUtils.isEmpty(distCenterItem.getProductId())) {
                distCenterItem.getProductId().split(";")
            } else emptyList()
            if (productIds.isNotEmpty()) {
                spc = productIds[productIds.size - 1]
                proceedSfsgFlow(product, currentInventory, intent)
            } else {
                Toast.makeText(activity, R.string.no_complaint_on_product, Toast.LENGTH_SHORT).show()
            }
        } else {
            // In this branch spc may be empty, and the else part below covers that case.
            spc = distCenterItem.spc
            if (!TextUtils.isEmpty(spc)) {
                val withdrawalNotices = wm.withdrawalNoticesForStore(store)
                // Codes longer than 10 characters are matched as GTINs, shorter ones as SPC numbers
                if (spc.length > 10) {
                    // Only one notice can match. After a match, later notices are skipped, and the
                    // code continues only once the status has been handled.
                    if (withdrawalNotices != null && withdrawalNotices.size > 0) {
                        var withdrawnStatus: WithdrawnStatus? = null
                        var matched = false
                        for (withdrawalNotice in withdrawalNotices) {
                            val gtinList = withdrawalNotice.gtinList
                            // A notice matches only when its GTIN list contains the code and its
                            // deadline is still in the future; expired notices are ignored.
                            if (gtinList.contains(spc) && !matched && withdrawalNotice.deadlineDate.after(Date())) {
                                matched = true
                                val matchInfo = WithdrawalItemMatchInfo()
                                matchInfo.gtin = spc
                                withdrawnStatus = wm.withdrawnItemStatusWithWithdrawalNotice(withdrawalNotice, matchInfo)
                                if (withdrawnStatus != null) {
                                    when (withdrawnStatus) {
                                        // UNKNOWN shows a warning and continues to the form from
                                        // its callback. REMOVE shows the removal message and the
                                        // form never opens. KEEP, any other status or a null
                                        // status continues straight away.
                                        WithdrawnStatus.UNKNOWN ->
                                            WithdrawalViewHelper.presentWithdrawalWarning(activity!!, withdrawalNotice) {
                                                proceedGtinFlow(product, currentInventory, intent)
                                                false
                                            }
                                        WithdrawnStatus.REMOVE -> WithdrawalViewHelper.presentWithdrawalRemoveQNet(activity!!) { false }
                                        WithdrawnStatus.KEEP -> proceedGtinFlow(product, currentInventory, intent)
                                        else -> proceedGtinFlow(product, currentInventory, intent)
                                    }
                                } else {
                                    proceedGtinFlow(product, currentInventory, intent)
                                }
                            }
                        }
                        // No active notice mentioned the code, so the form flow runs without a
                        // warning.
                        if (!matched) {
                            proceedGtinFlow(product, currentInventory, intent)
                        }
                    } else {
                        proceedGtinFlow(product, currentInventory, intent)
                    }
                } else {
                    // Same matching and status handling as the GTIN branch above, but on the
                    // notice's spcNumber text and continuing through proceedSpcFlow.
                    if (withdrawalNotices != null && withdrawalNotices.size > 0) {
                        var withdrawnStatus: WithdrawnStatus? = null
                        var matched = false
                        for (withdrawalNotice in withdrawalNotices) {
                            val spcNumber = withdrawalNotice.spcNumber
                            if (!TextUtils.isEmpty(spcNumber) && !matched) {
                                // Here the match compares whole codes in the notice's spcNumber
                                // text, so a notice holding "1234567" does not match a code "345".
                                if (spcNumber.split(Regex("[\\s,;]+")).contains(spc) && withdrawalNotice.deadlineDate.after(Date())
                                ) {
                                    matched = true
                                    val matchInfo = WithdrawalItemMatchInfo()
                                    matchInfo.spcNumber = spc
                                    withdrawnStatus = wm.withdrawnItemStatusWithWithdrawalNotice(withdrawalNotice, matchInfo)
                                    if (withdrawnStatus != null) {
                                        when (withdrawnStatus) {
                                            // As in the GTIN branch, UNKNOWN opens the form only
                                            // from the warning's callback, and REMOVE ends the
                                            // flow there.
                                            WithdrawnStatus.UNKNOWN ->
                                                WithdrawalViewHelper.presentWithdrawalWarning(activity!!, withdrawalNotice) {
                                                    proceedSpcFlow(product, currentInventory, intent)
                                                    false
                                                }
                                            WithdrawnStatus.REMOVE -> WithdrawalViewHelper.presentWithdrawalRemoveQNet(activity!!) { false }
                                            WithdrawnStatus.KEEP -> proceedSpcFlow(product, currentInventory, intent)
                                            else -> proceedSpcFlow(product, currentInventory, intent)
                                        }
                                    } else {
                                        proceedSpcFlow(product, currentInventory, intent)
                                    }
                                }
                            }
                        }
                        if (!matched) {
                            proceedSpcFlow(product, currentInventory, intent)
                        }
                    } else {
                        proceedSpcFlow(product, currentInventory, intent)
                    }
                }
            } else {
                // Without an spc, IPC stores may still use the product id. Every other region
                // opens the form with spc left empty.
                if (!TextUtils.isEmpty(distCenterItem.productId) && currentRegion == QNetBasicActivity.regions.IPC) {
                    val productId = distCenterItem.productId.split(";")
                    if (productId.isNotEmpty()) {
                        ProgressDialogManager.getInstance().show(fragmentManager, "", activity!!.getString(R.string.loading_))
                        val client = QNetClient(activity)
                        // The check uses the distribution centre's key and the last ";"-separated
                        // part of the product id.
                        client.isNgsProduct(distCenterItem.distCenter!!.key, productId[productId.size - 1], object : Callback<IsNgsResponse> {
                            override fun onResponse(call: Call<IsNgsResponse>, response: Response<IsNgsResponse>) {
                                ProgressDialogManager.getInstance().hide()
                                // Only a confirmed isNgs result replaces spc with that id.
                                // Failure, a missing body or false all open the form with the
                                // empty spc.
                                if (response.body()?.isNgs == true) {
                                    spc = productId[productId.size - 1]
                                }
                                startDefaultActivity(intent, product, currentInventory)
                            }

                            override fun onFailure(call: Call<IsNgsResponse>, throwable: Throwable) {
                                ProgressDialogManager.getInstance().hide()
                                startDefaultActivity(intent, product, currentInventory)
                            }
                        })
                    } else {
                        startDefaultActivity(intent, product, currentInventory)
                    }
                } else {
                    startDefaultActivity(intent, product, currentInventory)
                }
            }
        }
        return true
    }

    /**
     * Expanding or collapsing a row's invoice details is tracked by the view model, which sends
     * the change back through adapterAction.
     */
    override fun toggleProductPriceItem(ppItem: ProductPriceRow) {
        inventoryListViewModel.handle(InputAction.ToggleInvoiceItemExpanded(ppItem))
    }

    // Extended Net Price clicked
    override fun extendedNetPriceClicked(ppRow: ProductPriceRow) {
        inventoryListViewModel.handle(InputAction.ExtendedNetPriceClicked(ppRow))
    }

    /**
     * This callback has no effect in this fragment.
     */
    override fun toggleInventoryEntry(index: Int) {}

    /**
     * Set only by startQNetActivity and by the IPC branch of proceedGtinFlow, then read by every
     * form path. Network callbacks read it when the response arrives, not when the request was
     * sent.
     */
    lateinit var spc: String
}
