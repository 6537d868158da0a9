/*
 * Drives a scan-and-locate screen. It filters enabled products by a search text, starts and stops
 * scanning, and turns incoming tag batches into a list of tag items kept in descending rssi order.
 * Each batch arrives on the handler thread's looper. There, tags are matched to products and kept
 * in receivedTagLookup and receivedTagItemsByDistance, and the batch yields Insert, Update or Sort
 * updates. A snapshot of the list, together with those updates, is then posted to the main thread.
 * Each batch result also goes to a tone stream on its own thread, which beeps for non-empty
 * results. A product can also add one unit to the current inventory.
 */
package com.bridabex.inventoryapp.scansearch

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.ProductEntryInfo
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.rfid.ScanUtility
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.connectors.RfidConnector
import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator
import com.bridabex.inventoryapp.rfid.connectors.ScanningConnector
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.encoding.RFIDTag
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag
import com.bridabex.inventoryapp.rfid.encoding.TagModel
import com.bridabex.inventoryapp.rfid.encoding.TagModelList
import com.bridabex.inventoryapp.rfid.scanInventory.async
import com.bridabex.inventoryapp.scansearch.adapters.ListAction
import com.bridabex.inventoryapp.scansearch.adapters.LocatedProductUpdate
import com.bridabex.inventoryapp.scansearch.models.ReceivedTagItem
import com.bridabex.inventoryapp.scansearch.models.ScanSearchScope
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.Event

import io.reactivex.BackpressureStrategy
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.max

/**
 * A null inventoryKey means there is no inventory, so hasInventory is false and addToInventory
 * does nothing. handlerThread's looper is the single thread on which tag batches and runOnDb
 * blocks run.
 */
class ScanSearchViewModel(
    private val inventoryKey: String?,
    private val scanningManager: ScanningManager,
    private val handlerThread: TagProcessingThread
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Tag batches from createTagsReceptor are also observed on this looper. Because of that, batch
     * handling and runOnDb blocks run one after another on the same thread and never overlap.
     */
    private val handler = Handler(handlerThread.looper)

    private val _loading = MutableLiveData<Loading>()
    val loading: LiveData<Loading> get() = _loading
    private val _alertAction = MutableLiveData<Event<Error>?>()
    val alertAction: LiveData<Event<Error>?> get() = _alertAction
    private val _alertActionWithMessage = MutableLiveData<String?>()
    val alertActionWithMessage: LiveData<String?> get() = _alertActionWithMessage
    private val _showLocationsPopupResult = MutableLiveData<List<ProductMeasureInfo>>()
    val showLocationsPopupResult: LiveData<List<ProductMeasureInfo>> get() = _showLocationsPopupResult
    private val _receivedTagItemsResult = MutableLiveData<ScanSearchAdapterInfo?>()
    val receivedTagItemsResult: LiveData<ScanSearchAdapterInfo?> get() = _receivedTagItemsResult
    private val _expandCollapseResult = MutableLiveData<LocatedProductUpdate?>()
    val expandCollapseResult: LiveData<LocatedProductUpdate?> get() = _expandCollapseResult
    private val _clearLocatedDataResult = MutableLiveData<Boolean?>()
    val clearLocatedDataResult: LiveData<Boolean?> get() = _clearLocatedDataResult

    /**
     * Built on first use from the lazily loaded store; handleLocatedProductsUpdates uses it to
     * decode each new tag's epcCode.
     */
    val tagModelList by lazy { TagModelList.lookup(store) }

    /**
     * Starts as FILTERING. The first toggleScanning start or beginScanning clears located data and
     * switches it to LOCATING; nothing in this class switches it back.
     */
    var rfidSearchMode = RFIDSearchMode.FILTERING

    private val store: Store by lazy { StoreManager.currentStore() }

    /**
     * Looked up again on every access, so callers may get different results over time; it is null
     * whenever inventoryKey is null.
     */
    private val inventory: Inventory?
        get() = inventoryKey?.let { InventoryManager.getInventory(it) }

    /**
     * Computed once. uiPropagator does not use this value and instead recomputes the same
     * expression for each batch.
     */
    private val enabledProducts by lazy {
        inventory?.enabledProducts ?: ProductManager.enabledProductsForStore(store, ProductArea.`any`)
    }

    private val compositeDisposable = CompositeDisposable()
    private val _updateFilteredListResult = MutableLiveData<List<Product>>()
    val updateFilteredListResult: LiveData<List<Product>> get() = _updateFilteredListResult

    var filteredProductsList = listOf<Product>()
    private var selectedScanSearchScope: ScanSearchScope? = null

    var selectedProductInFilteredList: Product? = null
    // used as cache
    private var productMatchProcessedTagLookup = HashMap<RFIDTag, Pair<Boolean, Product?>>() // bool represents has match
    /**
     * Holds only tags that matched the selected scope. Its values are the same objects stored in
     * receivedTagItemsByDistance, so changing an item here changes the listed item too.
     */
    private var receivedTagLookup = HashMap<RFIDTag, ReceivedTagItem>()
    /**
     * Written only on the handler thread. Items go in at the index from getItemPosition and the
     * list is re-sorted by descending rssi when an item moves.
     */
    var receivedTagItemsByDistance: MutableList<ReceivedTagItem> = mutableListOf()
    var selectedReceivedTagItem: ReceivedTagItem? = null
        set(value) {
            // selecting the already selected item toggles it off
            val shouldSelectTag = value != field
            // Example: if item A is selected and A is assigned again, value equals field, so
            // shouldSelectTag is false, the field becomes null and Collapse is emitted.
            Log.d("locatetag", "shouldSelectTag = $shouldSelectTag, value=$value, selectedReceivedTagItem=$field selectedReceivedTagItem.tagEpc = ${field?.tagEpc}")
            field = if(shouldSelectTag) value else null
            // In proximity mode the connector is told which epc to locate. That epc is the
            // selected tag's, read after the toggle above.
            if(scanningManager.useProximity) {
                (scanningManager.peekCurrentConnector as? RfidConnector)?.locateTag(field?.tagEpc ?: "")
            }
            // Assigns LiveData.value, so every assignment to this property must happen on the main
            // thread.
            _expandCollapseResult.value = LocatedProductUpdate(if (shouldSelectTag) ListAction.Expand else ListAction.Collapse, receivedTagItem = field)
        }

    /**
     * allItems is a copy of the ordered list taken when the batch finished. releventUpdates lists
     * the Insert, Update and Sort actions produced by that batch.
     */
    data class ScanSearchAdapterInfo(
        val allItems: MutableList<ReceivedTagItem>,
        val releventUpdates: List<LocatedProductUpdate>
    )

    /**
     * Beeps run on this thread so they do not block tag handling or the UI; onDestroy quits it.
     */
    private val thTone = HandlerThread("tone").apply { start() }
    private lateinit var toneEmitter: Emitter<List<LocatedProductUpdate>>
    private lateinit var toneGen1: ToneGenerator
    /**
     * Subscribed while the object is being built. Since observeOn does not move the subscription
     * itself, the create block runs at once and sets toneEmitter and toneGen1 before any batch
     * arrives. concatMap delays each result by 35 ms in order, so beeps of 35 ms each are spaced
     * rather than stacked.
     */
    private val tonePlayer = Observable.create<List<LocatedProductUpdate>> {
        toneEmitter = it
        toneGen1 = ToneGenerator(AudioManager.STREAM_SYSTEM, 100)
    }.observeOn(AndroidSchedulers.from(thTone.looper))
    .concatMap { Observable.just(it).delay(35, TimeUnit.MILLISECONDS) }
    .subscribe {
        Log.d("locatetag", "playing tone from $this")
        // A batch that produced no updates does not beep.
        if (it.isNotEmpty()) toneGen1.startTone(ToneGenerator.TONE_PROP_BEEP, 35)
    }

    /**
     * Scanning state delivered on the main thread; isScanningTags exposes it to the UI.
     */
    private val sessionTracker =
        scanningManager.scanningState.observeOn(AndroidSchedulers.mainThread())

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Disposes both the tone subscription and the tag pipeline added in onCreate. After this,
        // toneEmitter.onNext has no subscriber.
        compositeDisposable.clear()
        thTone.quit()
        Log.d("diagnose_return", "${(ScanSearchViewModel::class.java.simpleName)}/.onDestroy")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registers the already running tone subscription so that onDestroy disposes it.
        compositeDisposable.add(tonePlayer)
        Log.d("diagnose_return", "${(ScanSearchViewModel::class.java.simpleName)}/onCreate")
        // Subscribes the tag pipeline. Until this runs, no batches are processed.
        buildProductsData()
    }

    val hasInventory get() = inventory != null

    private fun buildProductsData() {
        // Subscribes from the handler thread. Batches are observed on that same looper.
        handler.post{
            compositeDisposable.add(uiPropagator.doOnSubscribe {
                Log.d("diagnose_return", "${(ScanSearchViewModel::class.java.simpleName)}/buildProductsData/uiPropagator.doOnSubscribe")
            }.subscribe())
        }


    }

    private fun createTagsReceptor(): Observable<List<ScannedRFIDTag>> {
        // Each emission is one batch of scanned tags.
        return scanningManager.tagCollector.observeOn(AndroidSchedulers.from(handlerThread.looper))
    }
    
    /**
     * This is a getter, so each access builds a new chain. The store and the enabled products are
     * read again for every batch, so changes made between batches are picked up.
     */
    private val uiPropagator
        get() = getScanItemsAggregator().doOnNext { list ->
            val store = StoreManager.currentStore()
            val inventory = inventory
            val enabledProducts = inventory?.enabledProducts ?: ProductManager.enabledProductsForStore(store, ProductArea.`any`)
            val result = handleLocatedProductsUpdates(list, store, enabledProducts)
            // While a tag is being located in proximity mode, the batch tone is suppressed.
            if (selectedReceivedTagItem == null || !scanningManager.useProximity) {
                toneEmitter.onNext(result)
            }
            // The list is copied so that the main thread gets a fixed snapshot while the handler
            // thread keeps changing the original.
            val info = ScanSearchAdapterInfo(receivedTagItemsByDistance.toMutableList(), result)
            postMainThread {
                _receivedTagItemsResult.value = info
            }
        }

    /**
     * Works through one batch in order and returns the list-change actions it caused. It runs on
     * the handler thread and changes the lookups and the ordered list directly.
     */
    private fun handleLocatedProductsUpdates(
        list: List<ScannedRFIDTag>,
        store: Store,
        enabledProducts: List<Product>
    ): List<LocatedProductUpdate> {
        val result = mutableListOf<LocatedProductUpdate>()

        list.forEach { it ->
            if(!scanningManager.scanning.get()) return@forEach
            val tag = it.tag

            // while a tag is selected, only updates for that tag are processed
            if (selectedReceivedTagItem != null && selectedReceivedTagItem?.tagEpc != tag.epc) return@forEach
            // A tag already listed only gets its latest scan, then is kept in place or triggers a
            // re-sort.
            val releventReceivedTagItem = receivedTagLookup[tag]
            if(releventReceivedTagItem != null) {
                releventReceivedTagItem.scannedRFIDTag = it
                updateReceivedTagItemInList(releventReceivedTagItem, result)
                return@forEach
            }
            // A cached no-match gives null here just as a cache miss does. Unmatched tags not yet
            // listed are therefore matched again each time they are seen.
            var productMatch = productMatchProcessedTagLookup[tag]?.second

            if (productMatch == null) { //attempt initial product match
                productMatch = ScanUtility.matchProduct(tag, store, enabledProducts)
            }
            productMatchProcessedTagLookup[tag] = (productMatch != null) to productMatch
            // Any decode failure leaves decodedTag null, so such a tag can never match the
            // expiration-date scope.
            val decodedTag = try {
                tagModelList.decode(tag)?.epcCode
            } catch (ex: Throwable) {
                null
            }
            val receivedTagItem = ReceivedTagItem(
                it,
                decodedTag,
                productMatch?.id
            )

            // With no scope selected, nothing is inserted.
            val matchesScope = when (selectedScanSearchScope) {
                is ScanSearchScope.InventoryItem -> {
                    isProductMatching(productMatch)
                }
                is ScanSearchScope.RfidTag -> {
                    isTagMatching(it)
                }
                is ScanSearchScope.ExpirationDate -> {
                    isExpirationDateMatching(receivedTagItem)
                }
                else -> {
                    false
                }
            }
            if (matchesScope == true) {
                receivedTagLookup[tag] = receivedTagItem
                // Example: with listed rssi [-40, -55, -70], a new tag at -60 gets position 2 and
                // the update reports Insert at 2.
                val position = getItemPosition(receivedTagItem)
                receivedTagItemsByDistance.add(position, receivedTagItem)
                result.add(LocatedProductUpdate(ListAction.Insert, position = position))
            }
        }

        return result
    }

    /**
     * With no allowed location, an alert message is shown. With exactly one, a unit is added there
     * directly. With several, they are sorted by location position for a popup, and the user's
     * choice comes back through incrementInventory(info).
     */
    private fun incrementInventoryQuantity(product: Product, measure: ProductMeasureType = ProductMeasureType.Case) {
        val infos = ProductEntryInfo.allowedEntryProductMeasureInfo(product, measure)
        if (infos.isEmpty()) {
            // Assigns LiveData.value, so this path must run on the main thread.
            _alertActionWithMessage.value = SubWayApplication.appContext.getString(
                R.string.no_location_to_add_inventory_for_,
                measure.defaultName()
            )
        } else if (infos.size == 1) {
            val info = infos.first()
            incrementInventory(info)
        } else {
            val sortedInfos = infos.sortedBy { it.locationItem.location.position }
            _showLocationsPopupResult.value = sortedInfos
        }
    }

    /**
     * Used when the inventory has an invoice. It looks up the Case measure and its best location
     * item; the measure argument is used only to name the measure in the alert.
     */
    private fun incrementLinkedInventoryQuantity(product: Product, measure: ProductMeasureType = ProductMeasureType.Case) {
        val productMeasure = product.measure(ProductMeasureType.Case)
        val bestLocationItem = product.bestLocationItem(ProductMeasureType.Case)
        if(productMeasure == null || bestLocationItem == null) {
            _alertActionWithMessage.value = SubWayApplication.appContext.getString(
                R.string.no_location_to_add_inventory_for_,
                measure.defaultName()
            )
            return
        }
        incrementInventory(bestLocationItem, productMeasure)
    }

    /**
     * Adds 1.0 of the measure at the location to the current inventory.
     */
    private fun incrementInventory(
        locationItem: LocationItem,
        productMeasure: ProductMeasure
    ) {
        InventoryManager.updateInventoryItemWithInventory(
            SubWayApplication.appContext,
            inventory,
            locationItem,
            productMeasure,
            1.0,
            3, // update rules, added to the count
            null
        )
    }

    // list is ordered by descending rssi
    private fun getItemPosition(receivedTagItem: ReceivedTagItem): Int {
        // Returns the first index whose rssi is at or below the new one, so a new tag goes ahead
        // of existing tags with equal rssi. Example: for [-40, -55] and a new tag at -55, the
        // result is 1.
        for (i in receivedTagItemsByDistance.indices) {
            if (receivedTagItemsByDistance[i].rssi <= receivedTagItem.scannedRFIDTag.rssi) {
                return i
            }
        }
        // When no listed item is at or below the new rssi, the item goes to the end. An empty list
        // gives 0.
        return if (receivedTagItemsByDistance.isNotEmpty()) receivedTagItemsByDistance.size else 0
    }

    private fun getScanItemsAggregator(): Observable<List<ScannedRFIDTag>> {
        // The map passes each batch through unchanged.
        return createTagsReceptor().map { scannedTags -> scannedTags }
    }

    fun toggleScanning(reset: Boolean = false) {
        // reset always stops. Starting from FILTERING clears the located data and switches to
        // LOCATING before scanning begins.
        if (reset || scanningManager.scanning.get()) {
            async {
                Log.d("diagnose_not_start", "rfidConnector.scanning = true -> stopping")
                scanningManager.stopScanning()
            }
        } else {
            async {
                Log.d("diagnose_not_start", "rfidConnector.scanning = false -> starting")
                if(rfidSearchMode == RFIDSearchMode.FILTERING) {
                    // This runs inside async rather than on the main thread. With
                    // executeImmediately false, the selection and LiveData changes are posted to
                    // the main thread.
                    clearLocatedData()
                    rfidSearchMode = RFIDSearchMode.LOCATING
                }
                scanningManager.startScanning()
            }
        }
    }

    fun isScanningTags(): LiveData<Boolean> {
        // Each call builds a new LiveData. LATEST keeps only the newest state if the observer
        // falls behind.
        return sessionTracker.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    /**
     * The default is read at call time from the current filtered list, so it is null when that
     * list is empty.
     */
    fun initialiseLocatingProcess(
        selectedProductInFilteredList: Product? = filteredProductsList.firstOrNull()
    ) {
        this.selectedProductInFilteredList = selectedProductInFilteredList
        (scanningManager.peekCurrentConnector as? ScanningConnector<*>)?.updateScanningState(true)
    }

    /**
     * Example: with [A -40, B -55, C -70] and nothing selected, B rising to -30 gets position 0
     * but sits at index 1. The list is then re-sorted and Sort is emitted; otherwise Update is
     * emitted at B's index.
     */
    private fun updateReceivedTagItemInList(newItem: ReceivedTagItem, result: MutableList<LocatedProductUpdate>) {
        val receivedTagItemsByDistanceIndex = receivedTagItemsByDistance.indexOf(newItem)
        val receivedTagItemPosition = getItemPosition(newItem)
        if (selectedReceivedTagItem == null && receivedTagItemsByDistanceIndex != receivedTagItemPosition) {
            // Sort is reported even when the list has a single item.
            if (receivedTagItemsByDistance.size > 1) receivedTagItemsByDistance.sortByDescending { it.rssi }
            result.add(LocatedProductUpdate(ListAction.Sort))
        } else result.add(
            LocatedProductUpdate(
                ListAction.Update,
                receivedTagItemsByDistanceIndex
            )
        )
    }

    private fun filterListUsingProductName(histogramQuery: String): List<Product> {
        val filteredList = enabledProducts.filter {
            // The name is lowercased with the default locale before the substring check against
            // the query.
            it.name.lowercase(Locale.getDefault()).contains(histogramQuery)
        }
        return filteredList.sortedBy { it.name }
    }

    private fun filterListUsingProductRfidTag(histogramQuery: String): List<Product> {
        return listOf()
    }

    private fun filterListUsingProductExpirationDate(histogramQuery: String): List<Product> {
        return listOf()
    }

    /**
     * Runs on the main thread because it sets LiveData.value. A blank filter gives an empty list,
     * and the first result becomes the selected product (null when the list is empty).
     */
    fun filterList(
        filterStr: String,
        searchScope: ScanSearchScope
    ) {
        val filteredProductsList = if (filterStr.isNotBlank()) { //if there are some words
            when (searchScope) {
                is ScanSearchScope.InventoryItem -> {
                    filterListUsingProductName(filterStr)
                }
                is ScanSearchScope.RfidTag -> {
                    filterListUsingProductRfidTag(filterStr)
                }
                is ScanSearchScope.ExpirationDate -> {
                    filterListUsingProductExpirationDate(filterStr)
                }
                else -> listOf()
            }
        } else {
            listOf()
        }
        this.filteredProductsList = filteredProductsList
        selectedProductInFilteredList = filteredProductsList.firstOrNull()
        _updateFilteredListResult.value = this.filteredProductsList
    }

    fun beginScanning(selectedSearchScope: ScanSearchScope) {
        // Continues when not scanning, or when the current connector is an RfidConnector even if
        // it is already scanning.
        if (!scanningManager.scanning.get() || ((scanningManager.peekCurrentConnector as? RfidConnector) != null)) {
            if(rfidSearchMode == RFIDSearchMode.FILTERING) {
                // The clear is queued on the handler thread before the scope changes, so no item
                // found under the old scope outlasts it. This sets LiveData.value, so beginScanning
                // must be called on the main thread.
                clearLocatedData(executeImmediately = true)
                rfidSearchMode = RFIDSearchMode.LOCATING
            }
            // Set after the clear has been queued, so the handler thread only filters against this
            // scope once the old items have been removed.
            selectedScanSearchScope = selectedSearchScope
            var tagModel: TagModel? = null
            (scanningManager.peekCurrentConnector as? RfidSimulator)?.let { simulatorConnector ->
                tagModel = RfidSimulator.defaultTagModel(store)
                // Called from the main thread, so this is posted to the handler thread. Loading is
                // shown while the simulator prepares.
                runOnDb {
                    _loading.postValue(Loading(true, "Preparing Simulated RFID Scanner..."))
                    simulatorConnector.prepareForEncoding(tagModel!!) { error ->
                        if (error != null) {
                            ZYLog.log(error.localizedDescription)
                            postMainThread {
                                _alertAction.value = Event(error)
                            }
                        } else {
                            postMainThread {
                                // filteredProductsList is read when this posted block runs, not
                                // when beginScanning was called.
                                proceedWithScanning(filteredProductsList, selectedSearchScope)
                            }
                        }
                        // Reached on both the error path and the success path, so the loading
                        // indicator is always cleared.
                        _loading.postValue(Loading(false))
                    }
                }

            } ?: proceedWithScanning(filteredProductsList, selectedSearchScope)
        }
    }

    /**
     * Splits the simulator's tag count into shares. Example: 20 tags, other share 0.25 and
     * unmatched share 0.1 give 5 other, 2 unmatched and max(20−5−2, 0) = 13 searched, so
     * totalNumberOfTags = 18. Unmatched tags are passed to the simulator separately.
     */
    fun proceedWithScanning(products: List<Product>, selectedSearchScope: ScanSearchScope) {
        val enabledProducts = enabledProducts ?: return
        val simulatorSearchNumberOfTags = UserDefaultsHelper.getInstance().scanSimulatorSearchNumberOfTags
        val otherProductsNumberOfTags = (UserDefaultsHelper.getInstance().scanSimulatorSearchOtherProducts * simulatorSearchNumberOfTags.toFloat()).toInt()
        val unmatchedNumberOfTags = (UserDefaultsHelper.getInstance().scanSimulatorSearchUnmatched * simulatorSearchNumberOfTags.toFloat()).toInt()
        val searchedProductNumberOfTags = max(simulatorSearchNumberOfTags - otherProductsNumberOfTags - unmatchedNumberOfTags, 0)
        val totalNumberOfTags = otherProductsNumberOfTags + searchedProductNumberOfTags

        // Searched products are removed so that other-product ids never repeat them. When the
        // search matches every enabled product, no other-product ids are drawn.
        val otherProducts = enabledProducts.toMutableSet().apply { removeAll(products) }

        val productIds = ArrayList<Int>()
        when (selectedSearchScope) {
            is ScanSearchScope.InventoryItem -> {
                // With no searched products, the InventoryItem scope neither configures a
                // simulator nor starts a connector.
                if(products.isEmpty())
                    return
                for (i in 0 until searchedProductNumberOfTags) {
                    productIds.add(products.random().id)
                }
                for (i in 0 until if (otherProducts.isEmpty()) 0 else otherProductsNumberOfTags) {
                    productIds.add(otherProducts.random().id)
                }
            }
            is ScanSearchScope.RfidTag, is ScanSearchScope.ExpirationDate -> {
                // These scopes ignore the split and draw all 18 ids from every enabled product
                // alike.
                for (i in 0 until totalNumberOfTags) {
                    productIds.add(enabledProducts.random().id)
                }
            }
        }

        // The software device only gets a search configuration here. Any other device type has
        // startScanning called on its RfidConnector, if it is one.
        when (scanningManager.deviceType) {
            ScanningManager.DeviceType.RFIDSoftware -> {
                (scanningManager.peekCurrentConnector as? RfidSimulator)?.configureSearch(
                    store,
                    productIds,
                    unmatchedNumberOfTags
                )
            }
            else -> {
                (scanningManager.peekCurrentConnector as? RfidConnector)?.startScanning()
            }
        }
    }

    fun incrementInventory(info: ProductMeasureInfo) {
        incrementInventory(info.locationItem, info.productMeasure)
    }

    /**
     * Linked inventories pick a location themselves. Otherwise the user may be asked to choose
     * among several locations.
     */
    fun addToInventory(product: Product) {
        if(inventory == null) return
        if(isLinked())
            incrementLinkedInventoryQuantity(product)
        else incrementInventoryQuantity(product)

    }

    private fun isLinked() = inventory?.invoice != null

    /**
     * With executeImmediately true, the caller must already be on the main thread. Otherwise the
     * work is posted there.
     */
    fun clearLocatedData(executeImmediately: Boolean = false) {
        fun execute() {
            // The lookup and the list belong to the handler thread, so they are cleared there,
            // between tag batches.
            runOnDb {
                receivedTagLookup.clear()
                receivedTagItemsByDistance.clear()
            }
            // Goes through the setter, so the connector and the expand/collapse LiveData are
            // updated as well.
            selectedReceivedTagItem = null
            _clearLocatedDataResult.value = true
        }
        if(executeImmediately) {
            execute()
        } else postMainThread {
            execute()
        }
    }

    fun collapseSelectedReceivedTagItem() {
        val selectedReceivedTagItem = selectedReceivedTagItem
        // Assigning the current value makes the setter see value == field, so the selection
        // becomes null and Collapse is emitted. This also happens when nothing was selected.
        this.selectedReceivedTagItem = selectedReceivedTagItem
    }

    /**
     * Runs the block inline when already on the handler looper and posts it otherwise.
     * alwaysExecute forces a post even on that looper. mustBeSearching drops the block when
     * scanning is off.
     */
    private fun runOnDb(alwaysExecute: Boolean = false, mustBeSearching: Boolean = false, block: () -> Unit) {
        if(mustBeSearching && !scanningManager.scanning.get())
            return
        if(alwaysExecute || Looper.myLooper() != handler.looper) handler.post {
            block()
        } else block()
    }

    private fun isTagMatching(tag: ScannedRFIDTag): Boolean {
        // Without a scope or filter value, no tag matches.
        val filterStr = selectedScanSearchScope?.latestFilterValue ?: return false
        val caseInsensitiveFilterStr = filterStr.lowercase(Locale.getDefault())
        val caseInsensitiveEpc = tag.tag.epc.lowercase(Locale.getDefault())
        // Case-insensitive substring match on the raw epc; for example, a filter "ab12" matches an
        // epc containing "AB12".
        return caseInsensitiveEpc.contains(caseInsensitiveFilterStr)
    }

    private fun isProductMatching(nullableProduct: Product?): Boolean {
        if (nullableProduct == null) return false
        val filterStr = selectedScanSearchScope?.latestFilterValue ?: return false
        val caseInsensitiveFilterStr = filterStr.lowercase(Locale.getDefault())
        val caseInsensitiveProductName = nullableProduct.name.lowercase(Locale.getDefault())
        // Case-insensitive substring match on the product name, applied only to tags that matched
        // a product.
        return caseInsensitiveProductName.contains(caseInsensitiveFilterStr)
    }

    /**
     * True when the decoded expiration date is on or before the scope's date. A non-ExpirationDate
     * scope, a missing date or no decoded tag gives false.
     */
    private fun isExpirationDateMatching(receivedTagItem: ReceivedTagItem): Boolean {
        (selectedScanSearchScope as? ScanSearchScope.ExpirationDate)?.date?.let { expectedExpirationDate ->
            receivedTagItem.decodedTag?.expirationDate?.let { date ->
                return date.before(expectedExpirationDate) || date == expectedExpirationDate
            }
        }
        return false
    }
}
