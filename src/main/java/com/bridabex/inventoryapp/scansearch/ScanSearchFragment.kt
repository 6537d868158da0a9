/*
 * Runs an RFID search screen where the user picks a scope (item name, RFID tag or expiration
 * date), filters a product list, and then starts a tag scan whose results replace that list. One
 * RecyclerView, rvProducts, switches between the filtering ScanSearchAdapter and the located-tags
 * ScanSearchLocateAdapter. Whichever adapter is attached decides what the status button, the
 * header and the query listener do. The view model owns scanning and filtering state and publishes
 * results through observables that this fragment pushes into the adapters. The ScanningManager is
 * held in forced use from onCreate to onDestroy, and its connection state drives a shared progress
 * dialog.
 */
package com.bridabex.inventoryapp.scansearch

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo
import com.bridabex.inventoryapp.extensions.enableViewGroup
import com.bridabex.inventoryapp.extensions.getListOfAllRecursiveChildren
import com.bridabex.inventoryapp.extensions.gone
import com.bridabex.inventoryapp.extensions.hideKeyboard
import com.bridabex.inventoryapp.extensions.setVisible
import com.bridabex.inventoryapp.extensions.show
import com.bridabex.inventoryapp.koin.RFID_SCAN_SCOPE
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.reports.options.views.SingleListenerDatePicker
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.connectors.ConnectionState
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.settings.RfidSettingsDetailsFragment
import com.bridabex.inventoryapp.scansearch.adapters.ScanSearchAdapter
import com.bridabex.inventoryapp.scansearch.adapters.ScanSearchLocateAdapter
import com.bridabex.inventoryapp.scansearch.models.ScanSearchScope
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.SwipeHelperCallback
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.EventObserver
import com.bridabex.inventoryapp.utils.ThrottleClickListener
import com.bridabex.inventoryapp.widget.BrandHeaderView
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ext.android.bindScope
import org.koin.androidx.scope.ext.android.getOrCreateScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import java.util.Date
import java.util.Locale

class ScanSearchFragment : BaseFragment() {

    private val handlerThread: TagProcessingThread by inject(scope = Scope(RFID_SCAN_SCOPE))
    /**
     * Created lazily on first access. That first access happens in onCreate through the
     * viewModel's parameters, after the RFID scan scope has been bound.
     */
    private val scanningManager: ScanningManager by lazy { ScanningManager.getOrCreate(this, handlerThread, this, requireActivity()
    )
    }
    /**
     * The view model receives the optional "inventoryKey" argument, which is null when absent, and
     * this fragment's own scanningManager, so both sides drive the same scanner.
     */
    internal val viewModel: ScanSearchViewModel by viewModel { parametersOf(arguments?.getString("inventoryKey"), scanningManager) }

    /**
     * Each scope is a single instance kept for the fragment's life, so its latestFilterValue
     * remembers the last query typed under that scope when the user switches radio buttons and
     * back.
     */
    private val searchScopeInventoryItem = ScanSearchScope.InventoryItem()
    private val searchScopeRfidTag = ScanSearchScope.RfidTag()
    private val searchScopeExpirationDate = ScanSearchScope.ExpirationDate()
    private var selectedSearchScope: ScanSearchScope = searchScopeInventoryItem
    /**
     * Both adapters are built during initView; until then every use goes through a null-safe call
     * and is skipped.
     */
    private var scanSearchAdapter: ScanSearchAdapter? = null
    private var scanSearchLocateAdapter: ScanSearchLocateAdapter? = null
    /**
     * Only created when the view model has an inventory; otherwise swiping rows does nothing.
     */
    private var swipeHelper: SwipeHelperCallback? = null
    private val compositeDisposable = CompositeDisposable()

    fun isSourceAppMenu(): Boolean {
        // Calling equals on a nullable string yields false when the argument or the whole Bundle
        // is missing.
        return arguments?.getString("source").equals("AppMenu")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ZYLog.log("ScanSearchFragment")
        super.onCreate(savedInstanceState)
        // The scope has to exist before the next line, because touching viewModel resolves
        // scanningManager, which in turn injects handlerThread from this scope.
        bindScope(getOrCreateScope(RFID_SCAN_SCOPE))
        // Registering the view model as a lifecycle observer also forces its lazy creation at this
        // point.
        lifecycle.addObserver(viewModel)
        // Paired with endForceUse in onDestroy, so the forced scanner selection lasts exactly as
        // long as this fragment instance.
        scanningManager.startForceUse(ScanningManager.SwitchRFID.Old)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_scan_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initClickListeners()
        initObservables()
    }

    override fun onDestroy() {
        // Scanning is stopped and reset first, and the connection-state subscription is dropped,
        // so no dialog update is posted to a fragment that is going away.
        viewModel.toggleScanning(reset = true)
        compositeDisposable.clear()
        scanningManager.endForceUse()
        super.onDestroy()
    }

    private fun buildScanSearchAdapter() {
        // Tapping a row in the filtered list starts locating for that specific product.
        scanSearchAdapter = ScanSearchAdapter { product ->
            viewModel.initialiseLocatingProcess(product)
        }
    }

    private fun buildScanSearchLocateAdapter() {
        // The proximity flag and hasInventory are read once, when the adapter is built. Tapping a
        // row records the selection in the view model, and the add action is skipped for items
        // with no product.
        scanSearchLocateAdapter = ScanSearchLocateAdapter(
                scanningManager.useProximity,
                viewModel.hasInventory,
                { clickedReceivedTagItem -> viewModel.selectedReceivedTagItem = clickedReceivedTagItem },
                { selectedReceivedTagItem ->
                    val product = selectedReceivedTagItem.product ?: return@ScanSearchLocateAdapter
                    viewModel.addToInventory(product)
                },
                { viewModel.toggleScanning(true) }
        )
    }

    private fun getReceivedItemsCount(): Int {
        // Returns 0 while the locate adapter has not been built, which the header treats the same
        // as "no items found".
        return scanSearchLocateAdapter?.itemCount ?: 0
    }

    private fun initClickListeners() {
        requireView().findViewById<ImageView>(R.id.inventoryStatus).setOnClickListener(object : ThrottleClickListener() {
            override fun onClickWithThrottle(v: View) {
                val rvProducts = requireView().findViewById<RecyclerView>(R.id.rvProducts)
                // Under the item-name scope with the filtered list showing, the button acts as a
                // search submit. In every other case it only toggles scanning; for example, under
                // the RFID tag scope with the filtered list showing, it does not switch the list.
                val isProductLocatorSearch = rvProducts.adapter is ScanSearchAdapter && selectedSearchScope == searchScopeInventoryItem
                if (isProductLocatorSearch) {
                    onFilterQuerySubmit()
                } else {
                    viewModel.toggleScanning()
                }
            }
        })
        requireView().findViewById<ImageView>(R.id.connectionSettings).setOnClickListener(object : ThrottleClickListener() {
            override fun onClickWithThrottle(v: View) {
                // Any running scan is reset before leaving for settings, so the scanner is idle
                // while its configuration changes.
                viewModel.toggleScanning(reset = true)
                openSettingScreen()
            }
        })
        // Done goes through the activity's normal back handling instead of removing this fragment
        // directly.
        actionBar.setRightButton(getString(R.string.done), View.OnClickListener {
            activity?.let {
                it.onBackPressed()
            }
        })
    }

    private fun initDatePicker() {
        val datePicker = requireView().findViewById<SingleListenerDatePicker>(R.id.datePicker)
        // The expiration scope is seeded from the picker's current date, so it holds a value even
        // if the user never moves the picker.
        val datePickerDate = datePicker.date
        setExpirationDate(datePickerDate)

        requireView().findViewById<SingleListenerDatePicker>(R.id.datePicker).addOnDateChangedListener { str, date ->
            setExpirationDate(date)
            // setQuery with submit=false shows the formatted date in the search field without
            // starting a scan; a scan starts only from the search icon or the status button.
            requireView().findViewById<SearchView>(R.id.searchView).setQuery(searchScopeExpirationDate.latestFilterValue, false)
        }

        // Handle search
        requireView().findViewById<AppCompatImageView>(R.id.searchExpirationDate).setOnClickListener {
            // For the expiration scope this reaches prepareViewsAndBeginScanning, using the date
            // stored by setExpirationDate.
            onFilterQuerySubmit()
        }
    }

    private fun initItemTouchHelper() {
        if (viewModel.hasInventory) {
            // The underlay button always reads from the locate adapter, using the swiped row
            // position.
            swipeHelper = object : SwipeHelperCallback(context, requireView().findViewById(R.id.rvProducts)) {
                override fun instantiateUnderlayButton(position: Int): MutableList<UnderlayButton> {
                    return mutableListOf(
                            UnderlayButton(
                                    getString(R.string.add_to_inventory),
                                    ContextCompat.getColor(this@ScanSearchFragment.context!!, R.color.buttonTint),
                                    object : UnderlayButtonClickListener {
                                        override fun onClick(position: Int) {
                                            val selectedItem = scanSearchLocateAdapter?.getReceivedTagItemByPosition(position)
                                            // Does nothing when the locate adapter is missing or
                                            // the row's tag item has no linked product.
                                            val selectedProduct = selectedItem?.product ?: return
                                            viewModel.addToInventory(selectedProduct)
                                        }
                                    }
                            )
                    )
                }
            }

            // Attached to the same rvProducts that also shows the filtered list.
            swipeHelper?.let { ItemTouchHelper(it).attachToRecyclerView(requireView().findViewById(R.id.rvProducts)) }
        }
    }

    private fun initObservables() {

        viewModel.receivedTagItemsResult.observe(viewLifecycleOwner, androidx.lifecycle.Observer { response ->
            response?.let { (receivedItems, receivedProductsUpdated) ->
                scanSearchLocateAdapter?.let {
                    // The list is replaced before the product updates are applied, so the updates
                    // act on the new items. The header is then refreshed so its item count
                    // matches.
                    it.list = receivedItems
                    it.handleProductsUpdates(receivedProductsUpdated)
                }
                updateBrandHeaderView()
            }
        })

        viewModel.expandCollapseResult.observe(viewLifecycleOwner, androidx.lifecycle.Observer { locatedProductUpdate ->
            locatedProductUpdate?.let {
                // Swiping is disabled while a received tag item is selected, so an expanded row
                // cannot be swiped. It comes back once the selection is null again.
                swipeHelper?.setItemTouchHelperEnabled(viewModel.selectedReceivedTagItem == null)
                scanSearchLocateAdapter?.expandCollapse(locatedProductUpdate)
            }
        })

        viewModel.clearLocatedDataResult.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            scanSearchLocateAdapter?.clearData()
        })

        viewModel.updateFilteredListResult.observe(viewLifecycleOwner, androidx.lifecycle.Observer { filteredProducts ->
            scanSearchAdapter?.updateList(filteredProducts)
        })

        viewModel.isScanningTags().observe(viewLifecycleOwner, androidx.lifecycle.Observer { isScanning ->
            val inventoryStatus = requireView().findViewById<ImageView>(R.id.inventoryStatus)
            val icon = if (isScanning) R.drawable.ic_rfid_scanning else R.drawable.ic_rfid_play
            inventoryStatus.setImageResource(icon)
            // Each time scanning turns on, onProductSelected copies the selected product's name
            // into the search field and switches the list to the located view.
            if (isScanning) onProductSelected()
        })

        // openSettingScreen replaces this fragment, so its view can be created again on return.
        // Clearing first keeps only one connection-state subscription alive.
        compositeDisposable.clear()
        compositeDisposable.add(scanningManager.connectionState.subscribe { state ->
            postMainThread {
                when (state) {
                    // Connect opens the dialog and Configure reuses an open dialog or opens one.
                    // Ready and Idle close it, and any other state leaves it as it is.
                    ConnectionState.Connect -> ProgressDialogManager.getInstance().show(activity?.supportFragmentManager, "", "Connecting...")
                    ConnectionState.Configure -> {
                        if (ProgressDialogManager.getInstance().isProgressDialogVisible()) {
                            ProgressDialogManager.getInstance().updateMessage("Configuring...")
                        } else {
                            ProgressDialogManager.getInstance().show(activity?.supportFragmentManager, "", "Configuring...")
                        }
                    }
                    ConnectionState.Ready, ConnectionState.Idle -> {
                        if (ProgressDialogManager.getInstance().isProgressDialogVisible()) {
                            ProgressDialogManager.getInstance().hide()
                        }
                    }
                    else -> {
                    }
                }
            }
        })

        // The view model's loading state shares the dialog with the connection states, updating
        // its message if it is already open instead of stacking a second one.
        viewModel.loading.observe(viewLifecycleOwner, androidx.lifecycle.Observer { loading ->
            if (loading.active) {
                if (ProgressDialogManager.getInstance().isProgressDialogVisible()) {
                    ProgressDialogManager.getInstance().updateMessage(loading.message)
                } else {
                    ProgressDialogManager.getInstance().show(parentFragmentManager, "", loading.message)
                }
            } else {
                ProgressDialogManager.getInstance().hide()
            }
        })

        // The scanner error is shown under a fixed title, with its localized description on a
        // second line. The callback just returns true.
        viewModel.alertAction.observe(viewLifecycleOwner, EventObserver { error ->
            UIAlertView.showAlertWithTitle(
                    requireActivity(),
                    getString(R.string.scan_device_not_ready),
                    "${getString(R.string.scan_device_error)}\n${error.localizedDescription}",
                    Handler.Callback { true }
            )
        })

        viewModel.alertActionWithMessage.observe(viewLifecycleOwner, androidx.lifecycle.Observer { message ->
            UIAlertView.showAlertWithTitle(
                    requireActivity(),
                    "",
                    message
            )
        })

        // The popup lets the user pick which location's inventory to increment.
        viewModel.showLocationsPopupResult.observe(viewLifecycleOwner, androidx.lifecycle.Observer { locations -> showLocationsPopup(locations) })
    }

    private fun initSearchScope() {
        requireView().findViewById<RadioGroup>(R.id.rgSearchScope).setOnCheckedChangeListener { _, scope ->
            viewModel.toggleScanning(reset = true)
            updateScope(scope)
            requireView().findViewById<RecyclerView>(R.id.rvProducts).adapter = scanSearchAdapter
            viewModel.rfidSearchMode = RFIDSearchMode.FILTERING
            requireView().findViewById<ConstraintLayout>(R.id.flFunctionalityBar).gone()
            requireView().findViewById<SearchView>(R.id.searchView).setQuery(selectedSearchScope.latestFilterValue, false)
        }
    }

    private fun initSearchView() {

        // Initialise hint
        requireView().findViewById<SearchView>(R.id.searchView).queryHint = getString(R.string.item_name)

        requireView().findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                onFilterQuerySubmit()
                // Returning false leaves SearchView's default handling in place, such as closing
                // the suggestion UI.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null text is treated as an empty query, so the filter is still applied.
                onFilterQueryChanged(newText ?: "")
                return false
            }
        })

        val searchView = requireView().findViewById<SearchView>(R.id.searchView)
        // SearchView exposes no focus hook for its text field, so the inner EditText is found by
        // walking all nested children.
        val editText = searchView.getListOfAllRecursiveChildren().find { it is EditText }
        editText?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Focusing the field re-runs the filter with the stored value. Because
                // onFilterQueryChanged swaps the adapter back, this brings the filtered list back
                // after a scan.
                if (hasFocus) onFilterQueryChanged(selectedSearchScope.latestFilterValue)
            }
        })
    }

    private fun initView() {
        initActionBar(context, requireView().findViewById<LinearLayout>(R.id.parentView))
        buildScanSearchLocateAdapter()
        // This is checked before initSearchScope attaches the listener, so the initial selection
        // triggers no scope-change logic.
        requireView().findViewById<RadioButton>(R.id.rbInventoryItem).isChecked = true
        initSearchScope()
        // The filter adapter is built here, before initSearchView, so query callbacks find it in
        // place.
        updateProductsList()
        initSearchView()
        initDatePicker()
        initItemTouchHelper()
    }

    private fun onFilterQueryChanged(query: String) {
        // Any text change ends the current scan. If located results are showing, they are
        // discarded and the filtered list returns.
        viewModel.toggleScanning(reset = true)
        val isProductLocatorSearch = requireView().findViewById<RecyclerView>(R.id.rvProducts).adapter is ScanSearchLocateAdapter
        if (isProductLocatorSearch) {
            requireView().findViewById<RecyclerView>(R.id.rvProducts).adapter = scanSearchAdapter
            viewModel.clearLocatedData()
            scanSearchLocateAdapter?.list?.clear()
            viewModel.rfidSearchMode = RFIDSearchMode.FILTERING
            requireView().findViewById<ConstraintLayout>(R.id.flFunctionalityBar).gone()
        }
        updateBrandHeaderView()

        // Ensure searching non-case-sensitive:
        val queryParam = query.toLowerCase(Locale.getDefault())

        viewModel.filterList(queryParam, selectedSearchScope)

        // Set latest filter value...
        selectedSearchScope.latestFilterValue = query
    }

    /**
     * The keyboard and the date picker are hidden before either path runs.
     */
    private fun onFilterQuerySubmit() {
        requireView().findViewById<SearchView>(R.id.searchView).hideKeyboard()
        requireView().findViewById<ConstraintLayout>(R.id.expirationDatePickerLayout).gone()

        if (selectedSearchScope is ScanSearchScope.InventoryItem) {
            // The item-name scope locates without an explicit product, leaving the choice to the
            // view model's current selection. RFID tag and expiration-date scopes go straight to
            // scanning.
            viewModel.initialiseLocatingProcess()
        } else if (selectedSearchScope is ScanSearchScope.RfidTag || selectedSearchScope is ScanSearchScope.ExpirationDate) {
            prepareViewsAndBeginScanning()
        }
    }

    private fun onProductSelected() {
        requireView().findViewById<SearchView>(R.id.searchView).hideKeyboard()
        requireView().findViewById<ConstraintLayout>(R.id.expirationDatePickerLayout).gone()

        // The search field shows the selected product's name when there is one; otherwise it keeps
        // its text.
        viewModel.selectedProductInFilteredList?.let { selectedProduct ->
            requireView().findViewById<SearchView>(R.id.searchView).setQuery(selectedProduct.name, false)
        }
        prepareViewsAndBeginScanning()
    }

    private fun openSettingScreen() {
        val fragmentTransaction = parentFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.main_frame, RfidSettingsDetailsFragment())
        // The settings screen goes on the back stack so back returns here. commitAllowingStateLoss
        // still commits if the state has already been saved.
        fragmentTransaction.addToBackStack("rfid-settings").commitAllowingStateLoss()
    }

    private fun prepareViewsAndBeginScanning() {
        // Moving focus to the parent takes it off the search field, so a later tap on the field
        // fires its focus listener again.
        requireView().findViewById<ConstraintLayout>(R.id.clParent).requestFocus()

        // The located adapter is attached only when it is not already shown, so repeated scans
        // keep the existing adapter instance.
        if (requireView().findViewById<RecyclerView>(R.id.rvProducts).adapter !is ScanSearchLocateAdapter) {
            requireView().findViewById<RecyclerView>(R.id.rvProducts).adapter = scanSearchLocateAdapter
        }

        requireView().findViewById<ConstraintLayout>(R.id.flFunctionalityBar).show()
        updateBrandHeaderView()

        // Trigger a scan:
        viewModel.beginScanning(selectedSearchScope)
    }

    private fun setExpirationDate(date: Date) {
        // The text and the Date are stored together: the text is shown in the search field and the
        // Date is carried by the scope into the scan.
        val dateAsString = DateHelper.getFormattedDate(date, "dd MMM yyyy")
        searchScopeExpirationDate.latestFilterValue = dateAsString
        searchScopeExpirationDate.date = date
    }

    private fun showLocationsPopup(locations: List<ProductMeasureInfo>) {
        val popup = IPhoneStylePopupWindow(activity, true, true)
        popup.setTitle(getString(R.string.select_location), R.color.light_grey)
        val itemClick = object : IPhoneStylePopupWindow.OnItemClickListener {
            override fun itemClick(view: View?) {
                // Each button carries its list index as its tag. For example, with three locations
                // the tags are 0, 1 and 2, and tapping the second increments locations[1]. A tag
                // of -1 is ignored.
                val position = view?.tag as Int
                if (position == -1) return
                viewModel.incrementInventory(locations[position])
            }
        }
        // Buttons are added in list order, so each index maps back to the same ProductMeasureInfo.
        for (i in locations.indices) {
            val location: Location = locations[i].locationItem.location
            popup.addButton(location.name, itemClick, i)
        }
        popup.showAtLocation(requireView().findViewById<LinearLayout>(R.id.parentView), Gravity.BOTTOM, 0, 0)
    }

    private fun updateBrandHeaderView() {
        val headerString = if (requireView().findViewById<RecyclerView>(R.id.rvProducts).adapter is ScanSearchLocateAdapter) {
            // With 4 received items the header reads tap_item_to_locate filled with 4; with none
            // it reads no_items_found. The filtered list always shows the rfid_search title.
            if (getReceivedItemsCount() == 0) getString(R.string.no_items_found) else getString(R.string.tap_item_to_locate, getReceivedItemsCount())
        } else {
            getString(R.string.rfid_search)
        }

        val brandHeaderView = requireView().findViewById<BrandHeaderView>(R.id.brandHeaderView)
        brandHeaderView.setText(headerString)
    }

    private fun updateProductsList() {
        // Rebuilds the filter adapter and adds another divider decoration each time it runs;
        // initView calls it once.
        buildScanSearchAdapter()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvProducts)
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, LinearLayoutManager(recyclerView.context).orientation)
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = scanSearchAdapter
        updateBrandHeaderView()
    }

    /**
     * Set views for rbInventoryItem = search enabled
     *             rbRfidTag = search enabled
     *             rbExpirationDate = search disabled
     */
    private fun updateScope(scope: Int) {
        // Every id other than the first two falls to the else branch, so the expiration-date scope
        // is the fallback.
        selectedSearchScope = when (scope) {
            R.id.rbInventoryItem -> {
                requireView().findViewById<SearchView>(R.id.searchView).queryHint = getString(R.string.item_name)
                requireView().findViewById<SearchView>(R.id.searchView).enableViewGroup(true)
                searchScopeInventoryItem
            }
            R.id.rbRfidTag -> {
                requireView().findViewById<SearchView>(R.id.searchView).queryHint = getString(R.string.rfid_tag)
                requireView().findViewById<SearchView>(R.id.searchView).enableViewGroup(true)
                searchScopeRfidTag
            }
            else -> {
                requireView().findViewById<SearchView>(R.id.searchView).hideKeyboard()
                requireView().findViewById<SearchView>(R.id.searchView).queryHint = getString(R.string.expiration_date)
                requireView().findViewById<SearchView>(R.id.searchView).enableViewGroup(false)
                // The field is also made unfocusable, so the EditText focus listener cannot
                // re-filter under the date scope.
                requireView().findViewById<SearchView>(R.id.searchView).isFocusable = false
                searchScopeExpirationDate
            }
        }
        // The date picker is shown only for the expiration scope and hidden for the other two.
        requireView().findViewById<ConstraintLayout>(R.id.expirationDatePickerLayout).setVisible(selectedSearchScope == searchScopeExpirationDate)
    }

    /**
     * If a received tag item is selected, collapses it instead of letting the fragment close.
     * Returns true when no item is selected and the fragment may close.
     */
    fun shouldCloseFragment(): Boolean {
        // This only collapses the selection; the caller decides whether to close when true is
        // returned.
        val card = viewModel.selectedReceivedTagItem != null
        if (card) viewModel.collapseSelectedReceivedTagItem()
        return !card
    }
}
