/*
 * Drives the RFID count list. It builds an InventoryListModel from the inventory's template
 * settings, turns InputAction values into model changes and Realm writes, and publishes the
 * results through LiveData. Rebuilds, product refreshes and scanned tags run on the tag processing
 * thread through dbHandler, and the finished model is handed back to the main thread, where
 * masterModel and currentModel are replaced together. Adapter positions are always computed with
 * lookup against currentModel, which is either masterModel or a text-filtered copy of it.
 * ApplySort, ApplyFiltering and AutoFillInventory read masterModel, which is set only after the
 * first rebuild completes.
 */
package com.bridabex.inventoryapp.inventorylist

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.toLiveData
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.HistoryItemsManager
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.IndexPath
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryHelper
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.inventoryView.newInventoryView.MeasureEntrySection
import com.bridabex.inventoryapp.inventorylist.models.AdapterAction
import com.bridabex.inventoryapp.inventorylist.models.GeneralState
import com.bridabex.inventoryapp.inventorylist.models.HistoryHolder
import com.bridabex.inventoryapp.inventorylist.models.InputAction
import com.bridabex.inventoryapp.inventorylist.models.ScanActionSource
import com.bridabex.inventoryapp.inventorylist.models.listModel.InventoryListModel
import com.bridabex.inventoryapp.inventorylist.models.listModel.LookupPosition
import com.bridabex.inventoryapp.inventorylist.models.listModel.FilteringExtensionsKt
import com.bridabex.inventoryapp.inventorylist.models.listModel.lookup
import com.bridabex.inventoryapp.inventorylist.models.rows.AbstractGroup
import com.bridabex.inventoryapp.inventorylist.models.rows.ExpandInfo
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.rfid.ScanUtility
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.assigntags.BatteryLevelMapper
import com.bridabex.inventoryapp.rfid.assigntags.CurrentDeviceMapper
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryHomeViewModel
import com.bridabex.inventoryapp.rfid.scanInventory.async
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utils.Event
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import java.util.Date

/**
 * View model of the RFID count list. Realm work runs in order on the tag processing thread; list
 * and adapter updates are published on the main thread.
 */
class InventoryListViewModel(
    private val inventoryKey: String?,
    startCritical: Boolean,
    private val handlerThread: TagProcessingThread,
    private val scanningManager: ScanningManager?
) : ViewModel(), DefaultLifecycleObserver, TagSelectionCriteria {

    /**
     * Satisfies TagSelectionCriteria by returning this instance, so tag handlers reach the view
     * model through that interface.
     */
    override val viewModel: InventoryListViewModel get() = this

    /**
     * Runnables posted here run one at a time on the tag processing thread's looper. Rebuilds,
     * refreshes and the tag subscription share that thread, so none of them can run concurrently
     * with another.
     */
    private val dbHandler = Handler(handlerThread.looper)
    internal val mainLooperHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the tag collector subscription and the RFIDConnector2 start/stop calls; onCleared
     * clears it.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Looked up again on every read instead of being cached, which is why init and
     * processIncomingTag copy it into a local once.
     */
    val inventory: Inventory get() = InventoryManager.getInventory(inventoryKey)

    /**
     * Assigned once in init. handle later changes its sorting, filtering, searchMode and rfidMode,
     * and each new InventoryListModel is built from it.
     */
    val generalState: GeneralState

    /** The model the adapter shows: the full model, or its search-filtered copy. */
    lateinit var currentModel: InventoryListModel
    /**
     * Full, unfiltered model from the latest rebuild. It is assigned only on the main thread,
     * inside rebuild's callback.
     */
    private lateinit var masterModel: InventoryListModel
    /**
     * An empty string means no text filter. It is kept so that every rebuild reapplies the last
     * search.
     */
    private var searchText = ""

    /**
     * Filled by the first rebuild that allows history and reused by every later rebuild.
     */
    private var pastHistoryDates: List<Date> = emptyList()
    private var historyLoaded = false
    /**
     * Reads the current field values on each call, so anything holding it sees the history once it
     * has loaded.
     */
    val sharedHistoryHolder = object : HistoryHolder {
        override fun inventoryPastHistoryDates(): List<Date> = pastHistoryDates
        override fun isHistoryLoaded(): Boolean = historyLoaded
    }

    val inSearchMode: Boolean get() = generalState.searchMode

    /**
     * Carries the adapter commands: UpdateItem with a payload bundle, GroupExpand, and Refresh.
     */
    internal val _adapterAction = MutableLiveData<Event<AdapterAction>>()
    val adapterAction: LiveData<Event<AdapterAction>> get() = _adapterAction
    internal val _loading = MutableLiveData<Loading>()
    val loading: LiveData<Loading> get() = _loading
    /**
     * publish sets this together with currentModel, so observers always receive the model that
     * positions refer to.
     */
    private val _initData = MutableLiveData<InventoryListModel>()
    val initData: LiveData<InventoryListModel> get() = _initData
    private val _toggleSearchMode = MutableLiveData<Event<Boolean>>()
    val toggleSearchMode: LiveData<Event<Boolean>> get() = _toggleSearchMode
    private val _toggleRfidMode = MutableLiveData<Boolean>()
    val toggleRfidMode: LiveData<Boolean> get() = _toggleRfidMode
    private val _alertAction = MutableLiveData<Event<Error>>()
    val alertAction: LiveData<Event<Error>> get() = _alertAction
    private val _navigateAction = MutableLiveData<Event<ScanInventoryHomeViewModel.OutAction.Navigate>>()
    val navigateAction: LiveData<Event<ScanInventoryHomeViewModel.OutAction.Navigate>> get() = _navigateAction
    private val _followScanFlow = MutableLiveData<Event<ScanActionSource>>()
    val followScanFlow: LiveData<Event<ScanActionSource>> get() = _followScanFlow
    private val _extendedNetPriceClicked = MutableLiveData<Event<Pair<Product, Inventory>>>()
    val extendedNetPriceClicked: LiveData<Event<Pair<Product, Inventory>>> get() = _extendedNetPriceClicked

    /**
     * Each read builds a new LiveData. switchMap follows only the latest connector, and LATEST
     * keeps just the newest device under backpressure.
     */
    @Suppress("UNCHECKED_CAST")
    val currentConnectableDevice: LiveData<RFIDConnector2.ConnectableDevice>
        get() = connectorObservable().switchMap { CurrentDeviceMapper.apply(it) as Observable<RFIDConnector2.ConnectableDevice> }
            .toFlowable(BackpressureStrategy.LATEST).toLiveData()

    /**
     * Built in the same way as currentConnectableDevice, but maps each connector to its battery
     * data.
     */
    @Suppress("UNCHECKED_CAST")
    val batteryLevel: LiveData<WrapBatteryData>
        get() = connectorObservable().switchMap { BatteryLevelMapper.apply(it) as Observable<WrapBatteryData> }
            .toFlowable(BackpressureStrategy.LATEST).toLiveData()

    /**
     * Emits false once when there is no scanning manager.
     */
    val scanningInventory: LiveData<Boolean>
        get() = (scanningManager?.scanningState ?: Observable.just(false))
            .toFlowable(BackpressureStrategy.LATEST).toLiveData()

    /**
     * Empty when there is no scanning manager, so the device and battery LiveData never emit in
     * that case.
     */
    private fun connectorObservable() = scanningManager?.currentConnector ?: Observable.empty()

    init {
        val inv = inventory
        // Inventory type decides which features generalState enables below.
        val type = InventoryType.typeWithRawValue(inv.typeRawValue)
        val template = inv.assignedTemplate()
        // A "startCritical" argument overrides the template's default filtering.
        val filtering = if (startCritical) InventoryListItemFiltering.Critical else InventoryListItemFiltering.from(template.listViewFiltering)
        // Uses the template's stored value as an index into ItemSorting; a value outside 0 until
        // values().size throws ArrayIndexOutOfBoundsException.
        val sorting = ItemSorting.values()[template.listViewSorting]
        // Abnormal quantities show only for OnHand inventories, and history and entry are turned
        // off only for Delivery. Critical filtering is offered whenever the inventory has at least
        // one enabled critical product.
        generalState = GeneralState(
            showAbnormalQuantity = type == InventoryType.OnHand,
            allowHistoryAndEntry = type != InventoryType.Delivery,
            // Prices show in developer mode, and otherwise for any user not in demo mode.
            showPrices = UserDefaultsHelper.getInstance().developerMode() || !User.current.demoMode,
            inventoryId = inv.id,
            allowCriticalItemFiltering = inv.enabledCriticalProducts.isNotEmpty(),
            sorting = sorting,
            filtering = filtering,
            autoExpand = template.isListViewExpanded
        )
        // The starting RFID mode comes from the store's per-device setting; ToggleScanMode changes
        // it later.
        generalState.rfidMode = StoreManager.currentStore().isRFIDEnabledForDevice()
        _toggleRfidMode.value = generalState.rfidMode
        // Tag batches are delivered on the tag processing thread, and the tags in each batch run
        // through ScannedTagAction in order.
        scanningManager?.let { manager ->
            compositeDisposable.add(manager.tagCollector.observeOn(AndroidSchedulers.from(handlerThread.looper))
                .subscribe { tags -> tags.forEach { ScannedTagAction(this, it).invoke() } })
        }
    }

    /**
     * Sets LiveData values with value, so it must be called on the main thread. Heavy Realm work
     * is posted to dbHandler instead of being done inline.
     */
    fun handle(action: InputAction) {
        when (action) {
            InputAction.ToggleSearchFilter -> {
                // Flips search mode and then rebuilds, so the new model is built with the updated
                // generalState.
                generalState.searchMode = !generalState.searchMode
                _toggleSearchMode.value = Event(generalState.searchMode)
                rebuild()
            }
            is InputAction.ApplySearchFilter -> {
                searchText = action.text
                // Filters the last full model without a rebuild. Before the first rebuild it only
                // stores the text, and rebuild applies it when it finishes.
                if (::masterModel.isInitialized) publish(if (searchText.isEmpty()) masterModel else FilteringExtensionsKt.filteredModelByText(masterModel, searchText))
            }
            is InputAction.ApplySort -> {
                // Saves the expansion states before the rebuild, so restoreExpanded can reapply
                // them to the new model.
                masterModel.saveExpanded()
                generalState.sorting = action.sorting
                rebuild()
            }
            is InputAction.ApplyFiltering -> {
                // Same pattern as ApplySort: save expansion, change generalState, then rebuild.
                masterModel.saveExpanded()
                generalState.filtering = action.filtering
                rebuild()
            }
            is InputAction.ToggleGroupExpand -> toggleGroup(action.groupSection, action.setExpand ?: !action.groupSection.isExpanded())
            is InputAction.ToggleSiblingGroupsExpand -> {
                // Every group on the origin's level takes the opposite of the origin's state.
                val expand = !action.originGroupSection.isExpanded()
                // The siblings of a nested group are its parent group's items. The siblings of a
                // top-level group are every group among the displayed model's top-level sections.
                val siblings = action.originGroupSection.getNextCounter()?.items ?: currentModel.topLevelSections.filterIsInstance<AbstractGroup<*>>()
                siblings.forEach { toggleGroup(it, expand) }
            }
            is InputAction.ToggleItemExpand -> {
                val row = action.productPriceRow
                row.isExpanded = !row.isExpanded
                // An id of 0 means no location has been chosen yet, so the first expansion selects
                // the best location.
                if (row.isExpanded && row.selectedLocationItemId == 0) row.selectedLocationItemId = row.bestLocationItemId
                // A row that lookup does not report as found gets no adapter update, but its
                // isExpanded flag stays flipped.
                val position = positionOf(row) ?: return
                if (row.isExpanded && row.selectedLocationItem != null) {
                    // Measure sections are built only when expanding with a location; collapsing
                    // keeps the old expandInfo.
                    row.expandInfo = ExpandInfo(MeasureEntrySection.makeMeasureEntrySections(inventory, row.selectedLocationItem!!))
                }
                // The payload key lets the adapter redraw only the expand state instead of
                // rebinding the whole row.
                _adapterAction.value = Event(AdapterAction.UpdateItem(position, Bundle().apply { putBoolean("expandProductPriceEntry", row.isExpanded) }))
            }
            is InputAction.LocationChange -> {
                // The new location id is set on the main thread, and the remaining work runs on
                // dbHandler through PriceRowExpandAction.
                val row = currentModel.getAt(action.position) as ProductPriceRow
                row.selectedLocationItemId = action.newLocationItem.id
                dbHandler.post(PriceRowExpandAction(this, row, action))
            }
            is InputAction.ToggleInvoiceItemExpanded -> {
                val row = action.productPriceRow
                row.expandDetail = !row.expandDetail
                // Rows not found by lookup keep the toggled flag but get no redraw.
                positionOf(row)?.let { _adapterAction.value = Event(AdapterAction.UpdateItem(it, Bundle().apply { putBoolean("expandDetail", row.expandDetail) })) }
            }
            is InputAction.IncrementValue -> {
                val entry = action.measureEntryRow
                val productMeasure = entry.info.productMeasure
                val helper = InventoryEntryHelper()
                // The step size comes from the product measure, and its sign follows increment.
                // Example: a step of 1.0 applied while decrementing from 0.5 gives -0.5, which is
                // stored as null.
                val step = helper.incrementStep(productMeasure) * if (action.increment) 1 else -1
                // Stepping below zero clears the entry instead of storing a negative value.
                val quantity = (entry.quantity ?: 0.0) + step
                // The ids of the items it returns, together with this row's product, are refreshed
                // at the end of this branch.
                val updated = InventoryManager.updateInventoryItemWithInventory(
                    SubWayApplication.appContext, inventory, entry.info.locationItem, productMeasure, if (quantity < 0.0) null else quantity, 0
                )
                entry.updateQuantities()
                val row = action.productPriceRow
                // Recomputed before the payload is built, so the adapter receives the new case
                // total.
                row.caseTotal = InventoryManager.caseTotal(inventory, row.product)
                // Searches the expanded row's measure sections for this entry. If the entry is
                // found, the adapter can redraw just that quantity cell; otherwise only the case
                // total is sent.
                positionOf(row)?.let { position ->
                    val path = row.expandInfo?.measureSections?.withIndex()?.firstNotNullOfOrNull { (section, s) ->
                        s.rows.indexOf(entry).takeIf { it >= 0 }?.let { IndexPath(it, section) }
                    }
                    _adapterAction.value = Event(AdapterAction.UpdateItem(position, Bundle().apply {
                        putDouble("updateCaseTotal", row.caseTotal)
                        if (path != null) putSerializable("updateQuantitiesAtIndexPath", path)
                    }))
                }
                (updated ?: emptyList()).map { it.id }.plus(row.productId).distinct().forEach { dbHandler.post(InvokeRunnable(ProductRefreshAction(this, it))) }
            }
            is InputAction.IncrementInvoiceQuantity -> {
                val row = action.productPriceRow
                // Rows without an invoice quantity are ignored.
                val invoiceQuantity = row.invoiceQuantity ?: return
                // Takes the invoice quantity as the counted cases; an invalid item clears the count.
                val location = row.selectedLocationItem ?: RealmService.getInstance().find("id", row.bestLocationItemId, com.bridabex.inventoryapp.realm.pojos.LocationItem::class.java) ?: return
                InventoryManager.updateInventoryItemWithInventory(
                    SubWayApplication.appContext, inventory, location, row.product.measure(ProductMeasureType.Case), if (action.isValidItem) invoiceQuantity else null, 0
                )
                row.caseTotal = InventoryManager.caseTotal(inventory, row.product)
                // No adapter event is sent here; the posted refresh updates the row.
                dbHandler.post(InvokeRunnable(ProductRefreshAction(this, row.productId)))
            }
            is InputAction.ExtendedNetPriceClicked -> _extendedNetPriceClicked.value = Event(Pair(action.productPriceRow.product, inventory))
            is InputAction.ModifiedPrice -> {
                // getIntExtra returns 0 when the intent has no product extra.
                val productId = action.data.getIntExtra("product", 0)
                dbHandler.post(InvokeRunnable(ProductRefreshAction(this, productId)))
            }
            InputAction.AutoFillInventory -> {
                _loading.value = Loading(true)
                // Runs over masterModel rather than currentModel, so rows hidden by the search
                // filter are filled as well. Only rows whose invoice quantity is non-null, a
                // number, and nonzero are written.
                dbHandler.post {
                    // Each row with an invoice quantity takes it as its counted quantity.
                    masterModel.allProductPriceRows().filter { it.invoiceQuantity?.let { q -> !q.isNaN() && q != 0.0 } == true }.forEach { row ->
                        RealmService.getInstance().find("id", row.bestLocationItemId, com.bridabex.inventoryapp.realm.pojos.LocationItem::class.java)?.let { location ->
                            InventoryManager.updateInventoryItemWithInventory(SubWayApplication.appContext, inventory, location, row.product.measure(ProductMeasureType.Case), row.invoiceQuantity, 0)
                            row.caseTotal = InventoryManager.caseTotal(inventory, row.product)
                            row.updateExtendedPrice()
                        }
                    }
                    // Uses postValue because this block runs off the main thread.
                    _loading.postValue(Loading(false))
                    // A full refresh is sent because any number of rows may have changed.
                    postMainThread { _adapterAction.value = Event(AdapterAction.Refresh) }
                }
            }
            // Rebuilds from Realm so edits made on other screens are shown.
            InputAction.ReloadOnReturn -> rebuild()
            is InputAction.ScanAction -> _followScanFlow.value = Event(action.source)
            is InputAction.ToggleScanMode -> {
                generalState.rfidMode = action.start
                _toggleRfidMode.value = action.start
            }
            InputAction.ToggleScan -> {
                // Nothing happens without a scanning manager. For an RFIDConnector2, its own
                // scanning flag decides whether to start or stop; any other connector is toggled
                // through the manager inside async.
                val manager = scanningManager ?: return
                when (val connector = manager.peekCurrentConnector) {
                    is RFIDConnector2 -> compositeDisposable.add((if (connector.peekScanning) connector.stopScan() else connector.startScan()).subscribe())
                    else -> async { if (manager.scanning.get()) manager.stopScanning() else manager.startScanning() }
                }
            }
            InputAction.OpenSettings -> {
                // A running scan is stopped before the user is sent to settings.
                scanningManager?.let { if (it.scanning.get()) async { it.stopScanning() } }
                _navigateAction.value = Event(ScanInventoryHomeViewModel.OutAction.Navigate(ScanInventoryHomeViewModel.Screen.Settings))
            }
            InputAction.UpdateSimulatorIfNeeded -> {
                // Applies only when the current connector is the simulator.
                val simulator = scanningManager?.peekCurrentConnector as? RfidSimulator ?: return
                _loading.value = Loading(true, "Preparing Simulated RFID Scanner...")
                // Setup errors become an alert on the main thread. This branch sets the loading
                // indicator on but does not turn it off.
                dbHandler.post(InvokeRunnable(SimulatorSetupAction(this, simulator, RfidSimulator.defaultTagModel(StoreManager.currentStore())) { error ->
                    if (error != null) postMainThread { _alertAction.value = Event(error) }
                }))
            }
            is InputAction.CheckSimulatorCompletion -> {
                // A dismissed setup error leaves scanning off.
                if (!action.proceed) scanningManager?.let { if (it.scanning.get()) async { it.stopScanning() } }
            }
        }
    }

    /** Seeds the simulator with the inventory's enabled products. */
    internal fun proceedWithSetup(rfidSimulator: RfidSimulator) {
        // Passes the ids of the inventory's enabled products and 0 as the last argument.
        rfidSimulator.configureSearch(StoreManager.currentStore(), inventory.enabledProducts.map { it.id }, 0)
    }

    /**
     * Runs on the tag thread: files the tag under this inventory, links it to its product and
     * refreshes that product's row.
     */
    fun processIncomingTag(scannedRFIDTag: ScannedRFIDTag) {
        val store = StoreManager.currentStore()
        val inv = inventory
        // Matches the tag only against the inventory's enabled products.
        val product = ScanUtility.matchProduct(scannedRFIDTag.tag, store, inv.enabledProducts)
        val scanTag = ScanUtility.findOrCreateScanTag(store, scannedRFIDTag.tag, scannedRFIDTag.readpoint, inv, product)
        ScanUtility.updateOrCreateScanItem(scanTag, inv, scannedRFIDTag)
        // A tag that matches no product is still stored as a scan tag and scan item, but it gets
        // no product link and no row refresh.
        if (product != null) {
            // Ref.ObjectRef wraps the product so it can be passed to ScanTagUpdateTransaction.
            val productRef = Ref.ObjectRef<Product>().apply { element = product }
            RealmService.getInstance().update(ScanTagUpdateTransaction(scanTag, productRef))
            // Invoked directly rather than posted, because this code already runs on the tag
            // thread.
            ProductRefreshAction(this, product.id).invoke()
        }
    }

    /**
     * Turns the loading indicator on, builds a new model on dbHandler, then swaps it in on the
     * main thread. Rebuilds queue behind each other on the same thread.
     */
    private fun rebuild() {
        _loading.value = Loading(true)
        dbHandler.post {
            val model = InventoryListModel(generalState)
            model.generateGroupings()
            // Reapplies the expansion states saved by saveExpanded to the new groupings.
            model.restoreExpanded()
            // History is loaded at most once per view model, and never for Delivery inventories.
            if (!historyLoaded && generalState.allowHistoryAndEntry) {
                val inv = inventory
                pastHistoryDates = HistoryItemsManager.pastWeekEndingDatesFromInventory(inv)
                lookupCache = HistoryItemsManager.inventoryPastHistoryLookupWithStore(inv.store, InventoryType.typeWithRawValue(inv.typeRawValue), pastHistoryDates)
                historyLoaded = true
            }
            // The callback moves to the main thread, where masterModel, currentModel and loading
            // change together.
            model.attachHistory(pastHistoryDates, lookupCache) {
                postMainThread {
                    masterModel = model
                    // Reapplies the current search text, so the filter survives a rebuild.
                    publish(if (searchText.isEmpty()) model else FilteringExtensionsKt.filteredModelByText(model, searchText))
                    _loading.value = Loading(false)
                }
            }
        }
    }

    /**
     * Past history keyed by week-ending date, then by a string key; it stays empty until history
     * loads.
     */
    private var lookupCache: Map<Date, Map<String, HistoryItemsManager.InventoryCaseInfo>> = emptyMap()

    private fun publish(model: InventoryListModel) {
        currentModel = model
        _initData.value = model
    }

    /**
     * Returns null unless lookup reports the row as found, for example when the row is collapsed
     * or missing.
     */
    private fun positionOf(row: ProductPriceRow): Int? = (lookup(currentModel, row) as? LookupPosition.Found)?.position

    private fun toggleGroup(group: AbstractGroup<*>, expand: Boolean) {
        // Does nothing if the group is already in the requested state, so sibling toggles emit no
        // events for groups that do not change.
        if (group.isExpanded() == expand) return
        val position = (lookup(currentModel, group) as? LookupPosition.Found)?.position
        // The change in visible count goes to GroupExpand, which starts at the row after the
        // group. Example: a group at 4 with 1 visible row before and 6 after sends GroupExpand(5,
        // 5).
        val before = group.visibleCount
        group.setExpanded(expand)
        // A group that is not displayed still changes state, but without adapter events.
        if (position == null) return
        _adapterAction.value = Event(AdapterAction.UpdateItem(position, Bundle().apply { putBoolean("expandGroup", expand) }))
        _adapterAction.value = Event(AdapterAction.GroupExpand(position + 1, group.visibleCount - before))
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The first model is built when the observing lifecycle reaches onCreate.
        rebuild()
    }

    override fun onCleared() {
        super.onCleared()
        // Saves the expansion states so a later model can restore them.
        if (::masterModel.isInitialized) masterModel.saveExpanded()
        // Clearing ends the tag collector subscription and any pending RFIDConnector2 scan calls.
        compositeDisposable.clear()
    }
}
