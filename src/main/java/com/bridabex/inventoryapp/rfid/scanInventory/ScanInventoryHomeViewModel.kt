/*
 * Drives the RFID inventory-scanning screen: it turns InputActions from the UI into scanner start
 * and stop calls, navigation events and Realm updates, and streams scanned tags into a
 * ProductModel whose changes reach the list as ProductAdapter actions. Tag import, session
 * tracking and posted db work all run on the handlerThread looper, and results move to the main
 * thread before productModel or LiveData values are touched. Only the ids of the selected location
 * and open scan session are kept, and each use looks them up again. The lifecycle drives it:
 * onCreate builds the model and tag subscription, onDestroy clears that subscription, and
 * onCleared stops the tone thread and saves expansion state.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log

import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.toLiveData

import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.executors.ioThread
import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.rfid.ScanUtility
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag
import com.bridabex.inventoryapp.rfid.models.LogMVCommand
import com.bridabex.inventoryapp.rfid.models.ProductMVCommand
import com.bridabex.inventoryapp.rfid.models.ProductModel
import com.bridabex.inventoryapp.rfid.models.SharedState
import com.bridabex.inventoryapp.rfid.models.database.ScanInventoryManager
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation
import com.bridabex.inventoryapp.rfid.models.database.ScanSession
import com.bridabex.inventoryapp.rfid.models.rows.Group
import com.bridabex.inventoryapp.rfid.models.rows.ScanItemInnerRow
import com.bridabex.inventoryapp.rfid.models.rows.ScanItemRow
import com.bridabex.inventoryapp.rfid.models.rows.ScanProductLocationRow
import com.bridabex.inventoryapp.rfid.models.rows.ScanSessionRow
import com.bridabex.inventoryapp.rfid.models.rows.Sorting
import com.bridabex.inventoryapp.rfid.scanInventory.adapters.ProductAdapter
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utils.Event

import app.rfid.data.ScanEndTransaction

import io.reactivex.BackpressureStrategy
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.realm.Realm

import java.util.concurrent.TimeUnit

/**
 * inventoryKey selects the Inventory again on every getInventory call; a null locationId falls
 * back to the store's first location by display position. The product list is built only once a
 * lifecycle delivers onCreate to this observer.
 */
class ScanInventoryHomeViewModel(
        private val inventoryKey: String,
        locationId: Int?,
        internal val scanningManager: ScanningManager,
        private val handlerThread: TagProcessingThread,
        private val sharedState: SharedState
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Navigate and Save reach the screen through navigateAction and postSaveAction, each wrapped
     * in an Event.
     */
    sealed class OutAction {
        data class Navigate(val to: Screen, val args: Bundle? = null) : OutAction()
        data class GoBack(val priorCheckAlertProductCount:Int = 0) : OutAction()
        object UpdateSimulatorOrDevice: OutAction()
        object Save : OutAction()
    }


    enum class Screen{Log, Settings }

    /**
     * Each action is handled by handle(); position fields are passed to productModel.getAt.
     */
    sealed class InputAction {
        object OpenLog : InputAction()
        object OpenSettings : InputAction()
        object UpdateOnReturnFromSettings : InputAction()
        object Save : InputAction()
        object ToggleTakingInventory: InputAction()
        data class SelectLocation(val location: Location) : InputAction()
        data class ToggleSection(val position: Int) : InputAction()
        data class Sort(val newSorting: Sorting) : InputAction()
        data class ToggleProduct(val position: Int) : InputAction()
        data class AddTag(val scanProductLocationRow: ScanProductLocationRow) : InputAction()
        data class RemoveLastTag(val scanProductLocationRow: ScanProductLocationRow) : InputAction()
        data class IncrementTag(val scanProductLocationRow: ScanProductLocationRow, val scanItemInnerRow: ScanItemInnerRow) : InputAction()
        data class DecrementTag(val scanProductLocationRow: ScanProductLocationRow, val scanItemInnerRow: ScanItemInnerRow) : InputAction()
    }

    /**
     * Id of the selected Location; set in init from the constructor argument or the first store
     * location.
     */
    private var assignedLocationId:Int = 0
    /**
     * Id of the open ScanSession, or null when no scan is running; a null value also silences the
     * scan beep.
     */
    private var currentSessionId:Int? = null
    /**
     * Set when Settings is opened; UpdateOnReturnFromSettings does nothing while it is false.
     */
    internal var settingUpdate = false

    /**
     * Assigned in tonePlayer's create block, which runs when tonePlayer subscribes during
     * construction.
     */
    private lateinit var toneEmitter: Emitter<LogMVCommand>
    private lateinit var toneGen1: ToneGenerator

    internal val _alertAction = MutableLiveData<Event<Error>>()
    val alertAction: LiveData<Event<Error>> get() = _alertAction

    private val _loadInitialData = MutableLiveData<ProductModel>()

    private val _navigateAction = MutableLiveData<Event< OutAction.Navigate  >>()
    val navigateAction: LiveData< Event< OutAction.Navigate  > > get() = _navigateAction

    private val _postSaveAction = MutableLiveData<Event<OutAction.Save>>()
    val postSaveAction: LiveData<Event<OutAction.Save>> get() = _postSaveAction

    /**
     * Must be called on the main thread, since several branches set LiveData.value, which only the
     * main thread may do.
     */
    fun handle(action: InputAction) {
        when (action) {

            InputAction.UpdateOnReturnFromSettings -> {
                if(!settingUpdate) return
                // The location is reloaded on the db thread, then the model is switched on the
                // main thread, where productModel is otherwise changed.
                dbHandler.post {
                    setLocation(getLocation().apply { load() })
                    postMainThread {
                        productModel.apply {
                            changeLocation(getLocation())
                            // Reapplies the sort last chosen through InputAction.Sort so the order
                            // survives the settings round trip.
                            sharedState.sorting?.let {
                                apply(it)
                            }
                        }

                        _loadInitialData.postValue(productModel) //UPDATE UI
                    }
                }
            }
            is InputAction.SelectLocation -> {
                // async moves the stop call to the IO thread when handle runs on the main thread.
                if (scanningManager.scanning.get()) async { scanningManager.stopScanning() }

                // changeLocation returns adapter actions; each is set as its own Event so every
                // one reaches an active observer.
                productModel.changeLocation(action.location).forEach { actionAdapter ->
                    this._adapterAction.value = Event(actionAdapter)
                }

                setLocation(action.location)
            }
            InputAction.OpenLog -> {
                _navigateAction.value = Event( OutAction.Navigate(Screen.Log, bundleOf("locationid" to getLocation().id, "inventoryKey" to inventoryKey))  )
            }
            InputAction.OpenSettings -> {
                settingUpdate = true
                //if in inventory sesion, stop first
                if (scanningManager.scanning.get()) async {
                    Log.d("diagnose_not_start", "rfidConnector.scanning = true -> stopping")
                    scanningManager.stopScanning()
                }
                
                _navigateAction.value = Event(OutAction.Navigate(Screen.Settings))
            }
            InputAction.Save -> {
                // The Save event is posted only after commitToInventory returns; if it throws, no
                // Save event is sent.
                dbHandler.post {
                    ScanInventoryManager(getInventory()).apply {
                        commitToInventory()
                    }
                    _postSaveAction.postValue(Event(OutAction.Save))
                }

            }
            InputAction.ToggleTakingInventory -> {
                // RFIDConnector2 is toggled through its own Rx start and stop calls, whose
                // subscriptions sit in compositeDisposable and are dropped in onDestroy; any other
                // connector goes through scanningManager's scanning flag.
                scanningManager.peekCurrentConnector.let { dcon ->
                    when(dcon) {
                        is RFIDConnector2 -> {
                            when {
                                 dcon.peekScanning ->  compositeDisposable.add( dcon.stopScan().subscribe() )
                                 else -> compositeDisposable.add( dcon.startScan().subscribe()  )
                             }
                        }
                        else -> {
                            if (scanningManager.scanning.get()) {
                                async {
                                    Log.d("diagnose_not_start", "rfidConnector.scanning = true -> stopping")
                                    scanningManager.stopScanning()
                                }
                            } else {
                                async {
                                    Log.d("diagnose_not_start", "rfidConnector.scanning = false -> starting")
                                    scanningManager.startScanning()
                                }
                            }
                        }
                    }
                }

            }

            is InputAction.ToggleSection    -> productModel.getAt(action.position).let { row ->
                if (row !is Group) return@let

                // Only Group rows toggle; the range covers the group row and its internalCount
                // rows, e.g. position 4 with internalCount 3 gives 4..7.
                row.expanded = !row.expanded
                _adapterAction.value = Event(ProductAdapter.Action.Toggle(action.position..action.position + row.internalCount, row.expanded))

            }


            is InputAction.Sort -> {
                // The sorting is applied to the model and saved in sharedState, from which
                // UpdateOnReturnFromSettings reapplies it.
                productModel.apply(action.newSorting)
                sharedState.sorting = action.newSorting
                _adapterAction.value = Event(ProductAdapter.Action.Resort)
            }

            is InputAction.ToggleProduct -> productModel.getAt(action.position).let {
                // The cast throws ClassCastException unless the position holds a
                // ScanProductLocationRow.
                val getScanProductLocationRow: ScanProductLocationRow = it as ScanProductLocationRow
                getScanProductLocationRow.expanded = !getScanProductLocationRow.expanded

                this._adapterAction.value = Event(ProductAdapter.Action.ToggleDetail(action.position, getScanProductLocationRow.expanded))
                return@let
            }

            is InputAction.IncrementTag -> dbHandler.post(AdjustQuantityRunnable(this, action.scanItemInnerRow, action.scanProductLocationRow))

            is InputAction.DecrementTag -> dbHandler.post(DecrementQuantityRunnable(this, action.scanItemInnerRow, action.scanProductLocationRow))

            is InputAction.RemoveLastTag -> dbHandler.post(RemoveLastTagRunnable(this, action))

            // The new row's id is filled in on the db thread before AddScanItem is posted.
            is InputAction.AddTag -> dbHandler.post(AddTagRunnable(this, ScanItemInnerRow.manual(), action))
        }
    }


    /**
     * Resolved once, on whichever thread first reads it; the tag stream reads it on the handler
     * thread.
     */
    internal val store by lazy {
        StoreManager.currentStore()
    }

    /**
     * Each read of this getter builds a new LiveData; switchMap drops the previous connector's
     * stream when the connector changes, and LATEST keeps only the newest value under
     * backpressure.
     */
    val currentConnectableDevice: LiveData<RFIDConnector2.ConnectableDevice>
        get() = scanningManager.currentConnector.switchMap { DeviceMapper.apply(it) as Observable<RFIDConnector2.ConnectableDevice> }.toFlowable(BackpressureStrategy.LATEST).toLiveData()

    val batteryLevel: LiveData<WrapBatteryData>
        get() = scanningManager.currentConnector.switchMap { BatteryLevelMapper.apply(it) as Observable<WrapBatteryData> }.toFlowable(BackpressureStrategy.LATEST).toLiveData()



    /**
     * Captured once on first use by the tag stream and reused for every later tag match.
     */
    private val enabledProductsForInventory by lazy {
        val inv = getInventory()
        inv.enabledProducts
    }


    /**
     * Beeps play on this thread, apart from the main and db threads; it is quit in onCleared.
     */
    private val thTone = HandlerThread("tone").apply { start() }
    /**
     * The create block runs at subscribe time, here during construction on the constructing
     * thread, storing the emitter and creating a ToneGenerator at volume 100 on the system stream;
     * observeOn then plays each beep on the tone thread.
     */
    private val tonePlayer = Observable.create<LogMVCommand> {
        toneEmitter = it
        toneGen1 = ToneGenerator(AudioManager.STREAM_SYSTEM, 100)
    }.observeOn(AndroidSchedulers.from(thTone.looper))
     .concatMap { command -> Observable.just(command) }
     .subscribe { cmd ->
        if (currentSessionId != null) {
            Log.d("diagnose_tone", "playing tone !")
            // 35 ms beep; currentSessionId is read here on the tone thread while setCurrentSession
            // writes it on the handler thread.
            toneGen1.startTone(ToneGenerator.TONE_PROP_BEEP, 35)
        } else {
            Log.d("diagnose_tone", "drop tone!")
        }
    }
    /**
     * Holds the tag-stream and RFIDConnector2 subscriptions; clear() in onDestroy disposes them
     * and leaves the container usable for the next onCreate.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Opens or closes a ScanSession on every scanningState change, on the handler thread so the
     * Realm work queues with the other db work; these side effects run only while a
     * scanningInventory LiveData has an active subscriber.
     */
    private val sessionTracker =
            scanningManager.scanningState.observeOn(AndroidSchedulers.from(handlerThread.looper))
                    .map { scanning ->
                        val cmd = when (scanning) {
                            true -> {
                                val inv = getInventory()
                                // When ScanSession.current finds a session for this inventory and
                                // location it is reused; otherwise a new one is added and its id
                                // stored.
                                when (val session = ScanSession.current(inv, getLocation())) {
                                    null -> {
                                        val curSession = ScanSession.added(getInventory(), getLocation()).also { setCurrentSession(it) }
                                        Log.d(
                                                "switching_rfid", "ScanInventoryHomeViewModel.ScanSession.added: id:${curSession.id}, inventory.id:${curSession.inventory.id}, location.key:${getLocation().key}")
                                        LogMVCommand.AddSection(ScanSessionRow(curSession, false))
                                    } else -> {
                                        Log.d(
                                                "switching_rfid", "ScanInventoryHomeViewModel.ScanSession.set from existing: id:${session.id}, inventory.id:${session.inventory.id}, location.key:${getLocation().key}")
                                        setCurrentSession(session)
                                        LogMVCommand.UpdateSection(ScanSessionRow(session, false))
                                    }
                                }
                            }
                            else -> {
                                getCurrentSession()?.let { session ->
                                    //close the probably open session, or drop if nothings added to
                                    Log.d("switching_rfid", "ScanInventoryHomeViewModel.ScanSession.stopped: id:${session.id}, inventory.id:${session.inventory.id}, location.key:${getLocation().key}")
                                    when {
                                        // An empty session is deleted; one with items is finalised
                                        // through a ScanEndTransaction. Either way the stored id
                                        // is cleared, which also mutes further beeps.
                                        session.items.isEmpty() -> {
                                            Log.d("switching_rfid", "ScanSession.dropped")
                                            LogMVCommand.DropSection(ScanSessionRow(session, false)).also { session.delete(true) }
                                        }
                                        else -> {
                                            Log.d("switching_rfid", "ScanSession.persisted")
                                            RealmService.getInstance().update(ScanEndTransaction(session) )
                                            LogMVCommand.UpdateSection(ScanSessionRow(session, false))
                                        }
                                    }.also { setCurrentSession(null) }
                                } ?: LogMVCommand.None

                            }
                        }
                        Pair(scanning, cmd)
                    }.observeOn(AndroidSchedulers.mainThread()).map { it.first }

    /**
     * Each read builds a new LiveData that, while observed, subscribes to sessionTracker and so
     * runs the session logic for every scanningState change.
     */
    val scanningInventory: LiveData<Boolean>
        get() = sessionTracker.toFlowable(BackpressureStrategy.LATEST).toLiveData()


    private val cachedAllLocations = LocationManager.sortedLocationsByDisplayPosition(StoreManager.currentStore())

    /**
     * first() throws NoSuchElementException when no locationId is given and the store has no
     * locations.
     */
    init {
        // Start at the requested location, or at the first one of the store
        setLocation(locationId?.let { RealmService.getInstance().find("id", it, Location::class.java) } ?: cachedAllLocations.first())
    }


    val loadInitialData: LiveData<ProductModel> get() = _loadInitialData




    private fun setCurrentSession(session: ScanSession?) {
        this.currentSessionId = session?.id
    }

    /**
     * Assigned on the db thread in buildProductsData; any handle branch, the propagator or
     * onCleared reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var productModel: ProductModel

    /**
     * Shares handlerThread's looper with sessionTracker and the tag stream, so posted runnables
     * and stream steps run one at a time in queue order.
     */
    private val  dbHandler : Handler = Handler(handlerThread.looper)


    /**
     * Also written by UiPropagatorAction; each adapter change is wrapped in its own Event.
     */
    internal val _adapterAction = MutableLiveData<Event<ProductAdapter.Action >>()
    val adapterAction:LiveData<Event<ProductAdapter.Action>> get() = _adapterAction


    /**
     * Builds a fresh model for the current inventory and location on the db thread, publishes it,
     * then subscribes the tag pipeline; an error is only logged and ends that subscription until
     * the next onCreate.
     */
    private fun buildProductsData() {
        dbHandler.post {
            productModel = ProductModel(getInventory(), getLocation(), sharedState)
            _loadInitialData.postValue(productModel)

            compositeDisposable.add(
                getUiPropagator()
                        .doOnSubscribe {
                            Log.d("diagnose_return", "${javaClass.simpleName}/buildProductsData/uiPropagator.doOnSubscribe")
                        }
                        .subscribe({}, { e ->
                            Log.e("diagnose_return", "${javaClass.simpleName}/buildProductsData/uiPropagator.onError", e)
                        })
            )
        }
    }

    /**
     * Each tag batch is imported into the current session on the handler thread, giving for each
     * tag its ScannedRFIDTag, ScanItem and the log command for what happened.
     */
    private fun createTagsReceptor(): Observable<List<Triple<ScannedRFIDTag, ScanItem, LogMVCommand>>> {
        return scanningManager.tagCollector.observeOn(AndroidSchedulers.from(handlerThread.looper))
                .map { session ->
                    ScanSession.import(getCurrentSession(), session)
                }
    }

    /**
     * Each command becomes its own main-thread task in batch order, so productModel is changed
     * only on the main thread.
     */
    private fun getUiPropagator(): Observable<MutableList<ProductMVCommand>> {
        return getScanItemsAggregator().doOnNext { cmds -> cmds.forEach { command ->
            postMainThread {
                productModel.process(command).forEach { actionAdapter ->
                    _adapterAction.value = Event(actionAdapter)
                }
            }
        } }
    }


    /**
     * Per triple, UpdateItem is skipped with no product command, AddItem beeps and continues, and
     * anything else continues silently. E.g. a batch of UpdateItem, matched AddItem and unmatched
     * AddItem beeps twice and yields two commands: one from addScannedProduct and one
     * AddOrUpdateUnmatched.
     */
    private fun getScanItemsAggregator(): Observable<MutableList<ProductMVCommand>> {
        return createTagsReceptor().map {  pairs ->
                val commands = mutableListOf<ProductMVCommand>()
                pairs.forEach {
                    when (it.third) {
                        is LogMVCommand.UpdateItem -> {
                            // The item is already known, nothing to add
                            return@forEach
                        }
                        is LogMVCommand.AddItem -> {
                            toneEmitter.onNext(it.third)
                        }
                        else -> {}
                    }

                    val rfidTag = it.first
                    val scanItem = it.second

                    // A tag that matches no enabled product of this inventory in this store goes
                    // to the unmatched list.
                    when (val matchProduct = ScanUtility.matchProduct(rfidTag.tag, store, enabledProductsForInventory)) {
                        null -> addUnmatchedProduct(scanItem) { command -> commands.add(command) }
                        else -> addScannedProduct(scanItem, matchProduct) { command -> commands.add(command) }
                    }
                }

                //Return a list of commands to apply through the mainthread.
                commands

        }
    }

    private fun setLocation(location: Location) {
        assignedLocationId = location.id
    }

    private fun getLocation(): Location {
        return RealmService.getInstance().find("id", assignedLocationId, Location::class.java)
    }

    /**
     * Null when no session is open; otherwise the session is looked up again by its id.
     */
    private fun getCurrentSession():ScanSession? {
        return when {
            null == currentSessionId -> null
            else -> RealmService.getInstance().find("id", currentSessionId, ScanSession::class.java)
        }
    }

    private fun getInventory(): Inventory {
        return InventoryManager.getInventory(inventoryKey)
    }

    /**
     * With a null onCommand the row is built but no command is sent.
     */
    private fun addUnmatchedProduct(item: ScanItem, onCommand:((ProductMVCommand)->Unit)? = null) {
        val itemRow = ScanItemRow(item)
        Log.d("process_products", "addUnmatchedProduct, ${item.scanTag?.code}")
        onCommand?.invoke(ProductMVCommand.AddOrUpdateUnmatched(itemRow))
    }

    /**
     * Files a matched item under a ScanProductLocation for the product at the open session's
     * location, which can differ from the selected location, and emits one command for the case
     * found.
     */
    private fun addScannedProduct(scanItem: ScanItem, product: Product, onCommand:((ProductMVCommand)->Unit)? = null) {
        val inv = getInventory()
        lateinit var newScanProductLocationRow: ScanProductLocationRow

        val asgLoc = getCurrentSession()?.location ?: throw RuntimeException("Current session is not running or no location assigned")

        Log.d("process_products", "addScannedProduct, ${scanItem.scanTag?.code}, ${product.name}")

        val scanProductLocation = scanItem.productLocation
        // Three cases: an item already linked gives UpdateScanItem; an existing
        // ScanProductLocation for this product, location and inventory is linked and gives
        // AddScanItem; otherwise a new one is created and gives AddScanProductLocation.
        val command = when(scanProductLocation) {
            null -> {
                        // findFirst returns null when no row matches the product, session location
                        // and inventory ids.
                        val scanProductLocationRealm = RealmService.getmRealm().where(ScanProductLocation::class.java)
                                .equalTo("product.id", product.id)
                                .equalTo("location.id", asgLoc.id)
                                .equalTo("inventory.id", inv.id).findFirst()

                        when(scanProductLocationRealm) {
                            null -> {
                                        // The key is taken before the transaction;
                                        // newScanProductLocationRow is assigned inside the
                                        // transaction body, so update must have run that body
                                        // before the log line below reads it.
                                        RealmService.getInstance().getNextKey(ScanProductLocation::class.java).let { currentKey ->
                                            RealmService.getInstance().update(
                                                    object : RealmService.OnTransaction {
                                                        override fun onTransactionBody(realm: Realm) {

                                                            RealmService.getmRealm().copyToRealm( ScanProductLocation(currentKey, product, product.key, scanItem.date, asgLoc, asgLoc.key, inv) ).also { newScanProdLoc ->
                                                                RealmService.getInstance()
                                                                        .find("id", scanItem.id, ScanItem::class.java).productLocation = newScanProdLoc

                                                                newScanProductLocationRow = ScanProductLocationRow(newScanProdLoc)
                                                            }
                                                        }
                                                    }
                                            )
                                        }


                                Log.d("diagnose_count", "On generating ProductMVCommand.AddScanProductLocation: ${newScanProductLocationRow}")
                                ProductMVCommand.AddScanProductLocation(newScanProductLocationRow)
                            }

                            else -> {
                                // Links the item in its own transaction, then adds it under the
                                // existing row.
                                RealmService.getInstance().update { scanItem.productLocation = scanProductLocationRealm }
                                ProductMVCommand.AddScanItem(

                                        scanProductLocationRealm.getLocation()?.let { l ->
                                            ScanProductLocationRow(scanProductLocationRealm)
                                        } ?: throw RuntimeException("ScanProductLocation with no location"),

                                        ScanItemInnerRow(scanItem))
                            }
                        }
            }

            else -> {
                val location = scanProductLocation.getLocation()?.let { it } ?: throw RuntimeException("ScanProductLocation with no location")
                ProductMVCommand.UpdateScanItem(scanProductLocation.getId(), location.id, ScanItemInnerRow(scanItem))


            }
        }


        onCommand?.invoke(command)

    }

    /**
     * The manual item goes into the most recent session of the row's inventory, not necessarily
     * the open one, and its new id is returned. Throws when the row is missing, no session exists
     * or insertion returns null.
     */
    fun addManualScanItem(scanProductLocationId: Int):Int {
        val scanProductLocation = RealmService.getInstance().find("id", scanProductLocationId, ScanProductLocation::class.java) ?: throw RuntimeException("No LocationProduct could be found")

        val session = ScanSession.mostRecent(scanProductLocation.getInventory())
        session?.let {
            session.insertManualScanItem(scanProductLocation)?.let {
                return it.id
            }
        }
        throw RuntimeException("No Scan session was found")
    }

    /**
     * Unlinks the item first; MANUAL items are then deleted, while scanned items stay stored but
     * lose their tag. Each step is its own transaction.
     */
    fun removeScanItem(scanItemId: Int) {
        val scanItem = RealmService.getInstance().find("id", scanItemId, ScanItem::class.java)
        RealmService.getInstance().update { scanItem.productLocation = null }
        if(scanItem.itemType == ScanItem.ItemType.MANUAL) {
            RealmService.getInstance().deleteLocal(scanItem)
        } else {
            RealmService.getInstance().update { scanItem.scanTag = null }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // Clearing disposes the tag subscriptions. The tone player lives until onCleared.
        compositeDisposable.clear()

        Log.d("diagnose_return", "${javaClass.simpleName}/.onDestroy")
    }

    /**
     * Rebuilds the model and tag subscription on each create, pairing with the clear in onDestroy.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        buildProductsData()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Log.d("diagnose_return", "${javaClass.simpleName}/.onStop")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Log.d("diagnose_return", "${javaClass.simpleName}/onStart")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Log.d("diagnose_return", "${javaClass.simpleName}/onResume")
    }


    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Log.d("diagnose_return", "${javaClass.simpleName}/onPause")
    }

    /**
     * The tone player is disposed first, then the generator is released on its own thread;
     * quitSafely still runs that already queued release before the thread exits.
     */
    override fun onCleared() {
        super.onCleared()

        tonePlayer.dispose()
        Handler(thTone.looper).post { toneGen1.release() }
        thTone.quitSafely()

        // Unmatched defaults to expanded when the model has no unmatched group; only location rows
        // that are expanded and have visible items are remembered.
        sharedState.expandedProducts = productModel.matchedProducts.expanded
        sharedState.expandedUnmatched = productModel.unmatchedTags?.expanded ?: true

        sharedState.expandedLocationSections.clear()
        sharedState.expandedLocationSections.addAll( productModel.locationRows.filter { it.visibleCount > 0 && it.expanded }.map { it.id } )
    }

    /**
     * Re-emits the given command after 35 ms on RxJava's computation scheduler.
     */
    object DelayedLogCommand : Function<LogMVCommand, Observable<LogMVCommand>> {
        override fun apply(t: LogMVCommand): Observable<LogMVCommand> {
            return Observable.just(t).delay(35, TimeUnit.MILLISECONDS)
        }
    }
    /**
     * Returns the pair's first value; throws ClassCastException when it is not a Boolean.
     */
    private object PairFirstMapper : Function<Pair<*, *>, Boolean> {
        override fun apply(t: Pair<*, *>): Boolean {
            return t.first as Boolean
        }
    }
}
// Moves the block to the IO thread when called on the main thread, otherwise runs it in place.
fun async(block: () -> Unit): Unit = with(Looper.getMainLooper()) {
    // myLooper() is null on threads without a looper, so such threads run the block in place.
    if (this == Looper.myLooper()) {
        ioThread {
            block()
        }
    } else {
        block()
    }
}
