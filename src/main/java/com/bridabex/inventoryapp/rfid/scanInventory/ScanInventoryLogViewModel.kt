/*
 * Work is split between two threads. Realm reads and writes for the log run on the looper of the
 * given TagProcessingThread, either posted through dbHandler or observed on it. The LogModel and
 * every LiveData value are changed only on the main thread, and results are handed over with
 * postMainThread. The session being scanned into is shared only as currentSessionId: openSession
 * and closeSession write it on the db thread, and both threads check it before a session is edited
 * or deleted. Until UpdateOnReturnFromSettings has run loadLogData there is no LogModel, so list
 * commands arriving before then are dropped.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.toLiveData
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData
import com.bridabex.inventoryapp.rfid.models.DbModelExtensionsKt
import com.bridabex.inventoryapp.rfid.models.LogMVCommand
import com.bridabex.inventoryapp.rfid.models.LogModel
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation
import com.bridabex.inventoryapp.rfid.models.database.ScanSession
import com.bridabex.inventoryapp.rfid.models.rows.ScanSessionRow
import com.bridabex.inventoryapp.rfid.scanInventory.adapters.LogAdapter
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utils.Event
import app.rfid.data.ScanEndTransaction
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

/**
 * The scan log of one inventory: its scan sessions, newest first, with the tags read in each. Tags
 * read while scanning go into the session of the given location. Sessions can be deleted or moved
 * to another location; both, and deleting all, are confirmed through a prompt first.
 */
class ScanInventoryLogViewModel(
        private val inventoryKey: String?,
        private val locationId: Int,
        private val scanningManager: ScanningManager?,
        private val handlerThread: TagProcessingThread
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * These are the screen's inputs to handle. Each case that has a confirmed flag arrives first
     * with false, is sent back out as a Prompt, and returns with true once the user agrees.
     */
    sealed class InputAction {
        object UpdateOnReturnFromSettings : InputAction()
        object ToggleEdit : InputAction()
        object ToggleTakingInventory : InputAction()
        object OpenSettings : InputAction()
        data class DeleteAll(val confirmed: Boolean = false) : InputAction()
        /**
         * position is an index into the LogModel rows and is resolved through sessionInEditAt.
         */
        data class ChangeLocation(val position: Int, val location: Location, val confirmed: Boolean = false) : InputAction()
        data class DeleteSession(val position: Int, val confirmed: Boolean = false) : InputAction()
    }

    /**
     * An action that must be confirmed; confirming sends a copy with confirmed = true.
     */
    data class Prompt(val dangerousAction: InputAction)

    data class Alert(val message: String)

    /**
     * The getter throws when no ScanningManager was given, so every stream getter and scan toggle
     * below fails on first use in that case.
     */
    private val manager: ScanningManager
        get() = scanningManager ?: throw RuntimeException("No scanning manager for the scan log")

    /**
     * Tasks posted here run on the same looper the scan streams observe on, so session changes and
     * tag imports run one after another.
     */
    private val dbHandler = Handler(handlerThread.looper)
    /**
     * This holds only the start and stop subscriptions made by toggleTakingInventory.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Only ids are kept; the objects are read again on the thread that uses them.
     */
    @Volatile
    private var currentSessionId: Int? = null

    /**
     * Built on the db thread by loadLogData, which waits for it so that the list has it before it first asks the adapter
     * for rows; every later change goes through it on the main thread.
     */
    private var logModel: LogModel? = null

    /**
     * It receives a new LogModel on every reload, and the view rebuilds its list from it.
     */
    private val _loadInitialLogData = MutableLiveData<LogModel>()
    val loadInitialLogData: LiveData<LogModel> get() = _loadInitialLogData

    /**
     * It carries incremental list changes computed by the LogModel, one Event per action.
     */
    private val _adapterAction = MutableLiveData<Event<LogAdapter.Action>>()
    val adapterAction: LiveData<Event<LogAdapter.Action>> get() = _adapterAction

    private val _navigateAction = MutableLiveData<Event<ScanInventoryHomeViewModel.OutAction.Navigate>>()
    val navigateAction: LiveData<Event<ScanInventoryHomeViewModel.OutAction.Navigate>> get() = _navigateAction

    private val _alertAction = MutableLiveData<Event<Error>>()
    val alertAction: LiveData<Event<Error>> get() = _alertAction

    /**
     * It starts false, and every reload sets it back to false.
     */
    private val _editMode = MutableLiveData(false)
    val editMode: LiveData<Boolean> get() = _editMode

    private val _showAlert = MutableLiveData<Event<Alert>>()
    val showAlert: LiveData<Event<Alert>> get() = _showAlert

    private val _prompt = MutableLiveData<Event<Prompt>>()
    val prompt: LiveData<Event<Prompt>> get() = _prompt

    /**
     * Each read of this getter builds a new chain. switchMap drops the previous connector's device
     * stream when the connector changes, and connectors other than RFIDConnector2 emit nothing.
     */
    val currentConnectableDevice: LiveData<RFIDConnector2.ConnectableDevice>
        get() = manager.currentConnector.switchMap { connector ->
            if (connector is RFIDConnector2) connector.currentDevice else Observable.empty()
        }.toFlowable(BackpressureStrategy.LATEST).toLiveData()

    /**
     * It follows the current connector the same way. Connectors that are neither of the two types
     * shown emit nothing, so the LiveData keeps no battery value for them.
     */
    val batteryLevel: LiveData<WrapBatteryData>
        get() = manager.currentConnector.switchMap { connector ->
            when (connector) {
                is RFIDConnector2 -> connector.currentBatteryLevel.map<WrapBatteryData> { WrapBatteryData.Wrap(it) }
                // The simulator has no battery.
                is RfidSimulator -> Observable.just(WrapBatteryData.NotAvailable)
                else -> Observable.empty()
            }
        }.toFlowable(BackpressureStrategy.LATEST).toLiveData()

    /**
     * Starting a scan opens (or reuses) the session of this inventory and location; stopping it
     * drops an empty session or closes a filled one. The log model follows on the main thread.
     */
    val scanningInventory: LiveData<Boolean>
        get() = manager.scanningState.observeOn(AndroidSchedulers.from(handlerThread.looper))
                .map { scanning -> Pair(scanning, if (scanning) openSession() else closeSession()) }
                .observeOn(AndroidSchedulers.mainThread())
                .map { (scanning, command) ->
                    process(command)
                    // process runs before the flag is emitted, so observers see the list already
                    // updated for the start or stop.
                    scanning
                }
                .toFlowable(BackpressureStrategy.LATEST).toLiveData()

    /**
     * Each batch of read tags is filed under the current session on the db thread; the resulting
     * log commands update the list on the main thread.
     */
    val incomingTags: LiveData<List<LogMVCommand>>
        get() = manager.tagCollector.observeOn(AndroidSchedulers.from(handlerThread.looper))
                .map { tags -> ScanSession.import(getCurrentSession(), tags).map { it.third } }
                .doOnNext { commands -> postMainThread { commands.forEach { process(it) } } }
                .toFlowable(BackpressureStrategy.LATEST).toLiveData()

    /**
     * It is called on the main thread, because it sets LiveData values directly.
     */
    fun handle(action: InputAction) {
        when (action) {
            InputAction.UpdateOnReturnFromSettings -> loadLogData()
            InputAction.ToggleEdit -> {
                // A missing value counts as not editing, so the first toggle turns edit mode on.
                val editing = !(_editMode.value ?: false)
                _editMode.value = editing
                // The model returns the row changes for the new mode, and each one is emitted in
                // order.
                logModel?.toggleEditMode(editing)?.forEach { _adapterAction.value = Event(it) }
            }
            InputAction.ToggleTakingInventory -> toggleTakingInventory()
            InputAction.OpenSettings -> {
                // A running scan is stopped before the settings screen takes the reader.
                if (manager.scanning.get()) async { manager.stopScanning() }
                _navigateAction.value = Event(ScanInventoryHomeViewModel.OutAction.Navigate(ScanInventoryHomeViewModel.Screen.Settings))
            }
            is InputAction.DeleteAll -> if (!action.confirmed) {
                // Nothing is deleted yet. The same action goes out as a Prompt, and its confirmed
                // copy reaches the else branch.
                _prompt.value = Event(Prompt(action))
            } else {
                // The check runs on the db thread, because that thread sets currentSessionId when
                // a scan opens a session.
                dbHandler.post {
                    // While any session is open for scanning, nothing is deleted and the user is
                    // asked to stop scanning.
                    if (currentSessionId != null) {
                        alertStopScanning()
                        return@post
                    }
                    // toList takes a snapshot first, so the loop walks a fixed list while sessions
                    // are deleted.
                    DbModelExtensionsKt.getScanSessions(getInventory()).toList().forEach { it.delete(true) }
                    currentSessionId = null
                    // After the deletes, the model is emptied and the whole list is refreshed on
                    // the main thread.
                    postMainThread {
                        logModel?.reset()
                        _adapterAction.value = Event(LogAdapter.Action.Refresh)
                    }
                }
            }
            is InputAction.DeleteSession -> if (!action.confirmed) {
                _prompt.value = Event(Prompt(action))
            } else {
                // This check on the main thread is repeated on the db thread below, because a scan
                // can open this session between the two.
                val row = sessionInEditAt(action.position) ?: return
                dbHandler.post {
                    if (row.getId() == currentSessionId) {
                        alertStopScanning()
                        return@post
                    }
                    // If the session is already gone, nothing is deleted, but its row is still
                    // removed from the model below.
                    RealmService.getInstance().find("id", row.getId(), ScanSession::class.java)?.delete(true)
                    // A null result from remove means there is no adapter change to emit.
                    postMainThread { logModel?.remove(row)?.let { _adapterAction.value = Event(it) } }
                }
            }
            is InputAction.ChangeLocation -> if (!action.confirmed) {
                _prompt.value = Event(Prompt(action))
            } else {
                val row = sessionInEditAt(action.position) ?: return
                // The id is read on the main thread before posting, so the db task gets a plain
                // Int.
                val locationId = action.location.id
                dbHandler.post {
                    if (row.getId() == currentSessionId) {
                        alertStopScanning()
                        return@post
                    }
                    // Only ids cross to the db thread, and moveSession reads the session and
                    // location again there.
                    moveSession(row.getId(), locationId)
                    postMainThread {
                        // The in-memory row is updated on the main thread, and only that row's
                        // position is redrawn.
                        row.setLocation(action.location)
                        _adapterAction.value = Event(LogAdapter.Action.Update(action.position))
                    }
                }
            }
        }
    }

    /**
     * RFIDConnector2 decides from its own peekScanning and returns a stream that is subscribed
     * here. Its errors are posted with postValue, which any thread may call, as code 0 with the
     * message, falling back to the description when the message is null. Other connectors go
     * through the manager's scanning flag instead.
     */
    private fun toggleTakingInventory() {
        when (val connector = manager.peekCurrentConnector) {
            is RFIDConnector2 -> compositeDisposable.add(
                (if (connector.peekScanning) connector.stopScan() else connector.startScan())
                        .subscribe({}, { e -> _alertAction.postValue(Event(Error(0, e.toString()).apply { localizedDescription = e.localizedMessage ?: description })) })
            )
            else -> if (manager.scanning.get()) async { manager.stopScanning() } else async { manager.startScanning() }
        }
    }

    /**
     * This blocks the calling main thread until the FutureTask has run on the db thread, and get()
     * rethrows a failure as an ExecutionException. It must not be called on the db thread, or
     * get() would wait for a task queued behind itself.
     */
    private fun loadLogData() {
        val model = java.util.concurrent.FutureTask {
            // Sessions are sorted by scanStarted, descending, so the newest comes first.
            val sessions = DbModelExtensionsKt.getScanSessions(getInventory()).sortedByDescending { it.scanStarted }
            // If a scan is running, its row is marked as the current section, so the new model
            // knows which session tags go into.
            LogModel(sessions).also { model -> currentSessionId?.let { id -> model.currentSessionSection = model.scanSessionRows.firstOrNull { it.getId() == id } } }
        }.also { dbHandler.post(it) }.get()
        // The field is set before the LiveData, so commands processed after the view gets the
        // model reach this same instance.
        logModel = model
        _editMode.value = false
        _loadInitialLogData.value = model
    }

    /**
     * It is posted to the main thread because it is called from db-thread tasks, while
     * sessionInEditAt sets the alert directly from the main thread.
     */
    private fun alertStopScanning() {
        postMainThread { _showAlert.value = Event(Alert(resolveString(R.string.stop_scanning))) }
    }

    /**
     * Commands are dropped while no model is loaded. Actions equal to None are not emitted, so the
     * adapter never gets an empty event.
     */
    private fun process(command: LogMVCommand) {
        logModel?.process(command)?.let { if (it != LogAdapter.Action.None) _adapterAction.value = Event(it) }
    }

    /**
     * The session row at the position, unless it is the session being scanned into: then the user
     * is told to stop scanning first and null is returned.
     */
    private fun sessionInEditAt(position: Int): ScanSessionRow? {
        // A missing model, or a row that is not a ScanSessionRow, gives null.
        val row = logModel?.get(position) as? ScanSessionRow ?: return null
        if (row.getId() == currentSessionId) {
            _showAlert.value = Event(Alert(resolveString(R.string.stop_scanning)))
            return null
        }
        return row
    }

    /**
     * It runs on the db thread when scanning starts. Setting currentSessionId here sends later tag
     * batches to this session and blocks its edit and delete.
     */
    private fun openSession(): LogMVCommand {
        val inventory = getInventory()
        val location = getLocation()
        // An existing session for this inventory and location is reused and shown as an
        // UpdateSection. Otherwise a new one is created and added as a new section.
        return when (val session = ScanSession.current(inventory, location)) {
            null -> ScanSession.added(inventory, location).let {
                currentSessionId = it.id
                LogMVCommand.AddSection(ScanSessionRow(it, false))
            }
            else -> {
                currentSessionId = session.id
                LogMVCommand.UpdateSection(ScanSessionRow(session, false))
            }
        }
    }

    /**
     * It runs on the db thread when scanning stops. The id is cleared before the session is
     * closed, so edits are allowed again afterwards.
     */
    private fun closeSession(): LogMVCommand {
        // Stopping with no open session gives None, which process ignores.
        val session = getCurrentSession() ?: return LogMVCommand.None
        currentSessionId = null
        return if (session.items.isEmpty()) {
            // The row is built from the session before it is deleted, while its data can still be
            // read.
            LogMVCommand.DropSection(ScanSessionRow(session, false)).also { session.delete(true) }
        } else {
            // A session with tags is ended by a transaction and is kept as an updated section.
            RealmService.getInstance().update(ScanEndTransaction(session))
            LogMVCommand.UpdateSection(ScanSessionRow(session, false))
        }
    }

    /**
     * Files the session and its tags under the new location: each matched item moves to the
     * product location of its product there (created when missing); product locations left
     * without items are removed.
     */
    private fun moveSession(sessionId: Int, locationId: Int) {
        // If either the session or the location no longer exists, nothing is moved.
        val session = RealmService.getInstance().find("id", sessionId, ScanSession::class.java) ?: return
        val location = RealmService.getInstance().find("id", locationId, Location::class.java) ?: return
        val inventory = session.inventory
        // The old product locations are read before the items move, so the ones the move empties
        // can still be found at the end.
        val previous = session.productLocations()
        // The location object and its key are set together in one transaction.
        RealmService.getInstance().update(object : RealmService.OnTransaction {
            override fun onTransactionBody(realm: Realm) {
                session.location = location
                session.locationKey = location.key
            }
        })
        // Each item is moved in its own transaction. An item whose product location has no product
        // just loses its product location.
        for (item in session.items) {
            val product = item.productLocation?.getProduct()
            if (product == null) {
                RealmService.getInstance().update(ClearProductLocationTransaction(item))
            } else {
                RealmService.getInstance().update(SetProductLocationTransaction(item, productLocation(product, location, inventory, item)))
            }
        }
        // Only old product locations left without items are deleted. Those still holding items,
        // for example from other sessions, stay.
        RealmService.getInstance().delete(previous.filter { it.getItems().isEmpty() })
    }

    /**
     * The product location is looked up by product, location and inventory ids, and an existing
     * one is reused.
     */
    private fun productLocation(product: Product, location: Location, inventory: Inventory, item: ScanItem): ScanProductLocation {
        RealmService.getmRealm().where(ScanProductLocation::class.java)
                .equalTo("product.id", product.id)
                .equalTo("location.id", location.id)
                .equalTo("inventory.id", inventory.id).findFirst()?.let { return it }
        // The key is taken before the transaction. The new product location takes its date from
        // the item that needed it.
        val key = RealmService.getInstance().getNextKey(ScanProductLocation::class.java)
        // lateinit lets the object created inside the transaction body be returned after update.
        lateinit var created: ScanProductLocation
        RealmService.getInstance().update(object : RealmService.OnTransaction {
            override fun onTransactionBody(realm: Realm) {
                created = RealmService.getmRealm().copyToRealm(ScanProductLocation(key, product, product.key, item.date, location, location.key, inventory))
            }
        })
        return created
    }

    private fun getInventory(): Inventory = InventoryManager.getInventory(inventoryKey)

    private fun getLocation(): Location = RealmService.getInstance().find("id", locationId, Location::class.java)

    /**
     * It returns null when no scan is running or the session has been deleted.
     */
    private fun getCurrentSession(): ScanSession? =
            currentSessionId?.let { RealmService.getInstance().find("id", it, ScanSession::class.java) }

    /**
     * clear keeps the CompositeDisposable usable, unlike dispose, so it can be cleared again from
     * onDestroy without error.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * Clearing here also stops the start and stop subscriptions when the lifecycle owner is
     * destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        compositeDisposable.clear()
    }
}
