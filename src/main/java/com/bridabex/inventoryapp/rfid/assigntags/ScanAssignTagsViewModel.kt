/*
 * Turns RFID reads into stored scan tags and lets the user assign them to products, search them,
 * edit them, and import or export them. Tag batches from scanningManager.tagCollector are
 * processed on the handlerThread looper. Tags already in the store are dropped. Each new tag gets
 * a best-match product, a beep and an import into currentModel. currentModel reports UIActions
 * that become adapter events. User input enters through handle(). Database work is queued with
 * runOnDb onto the same looper and usually ends in buildModel, which replaces currentModel and
 * posts it to initModel. Every other output is a one-shot Event in LiveData.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import android.media.AudioManager
import android.media.ToneGenerator
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.reports.daterange.Report
import com.bridabex.inventoryapp.reports.options.AlertAction
import com.bridabex.inventoryapp.reports.options.HUDAction
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.rfid.ScanUtility
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.threadLocalLazy
import com.bridabex.inventoryapp.rfid.assigntags.models.GroupRow
import com.bridabex.inventoryapp.rfid.assigntags.models.ScanAssignModel
import com.bridabex.inventoryapp.rfid.assigntags.models.ScanTagRow
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.RFIDTagImporter
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag
import com.bridabex.inventoryapp.rfid.reports.RFIDReport
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryHomeViewModel
import com.bridabex.inventoryapp.rfid.scanInventory.async
import com.bridabex.inventoryapp.utils.Event
import io.reactivex.BackpressureStrategy
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * The scanning manager supplies tag batches, connector and scanning state; the processing thread's
 * looper runs all database work for this screen.
 */
class ScanAssignTagsViewModel(
    internal val scanningManager: ScanningManager,
    private val handlerThread: TagProcessingThread
) : ViewModel() {

  companion object {
    val TAG: String = ScanAssignTagsViewModel::class.java.simpleName
  }

  val store: Store by threadLocalLazy { StoreManager.currentStore() }
  /**
   * LATEST keeps only the newest scanning flag when the observer lags, so the UI never replays
   * stale states.
   */
  val scanning: LiveData<Boolean> = scanningManager.scanningState.toFlowable(BackpressureStrategy.LATEST).toLiveData()

  private val _initModel: MutableLiveData<ScanAssignModel> = MutableLiveData()
  /**
   * Posting through this handler serializes database work in submission order, so a rebuild always
   * sees the mutation queued before it.
   */
  private val dbProcessorHandler: Handler = Handler(handlerThread.looper)

  internal val _editMode = MutableLiveData<Boolean>(false)
  val editMode: LiveData<Boolean> = _editMode

  private val _adapterAction = MutableLiveData<Event<AdapterAction>>()
  private val _toggleSearchMode = MutableLiveData<Event<Boolean>>()
  private val _hudAction = MutableLiveData<Event<HUDAction>>()

  /**
   * First assigned by the buildModel queued in init. Most handle() branches read it unchecked, so
   * they require that first database task to have run; only ApplySearchFilter and CheckOnBack test
   * isInitialized.
   */
  internal lateinit var currentModel: ScanAssignModel
  /**
   * Set when leaving for the detail or ScanScanRepeat screen so that CheckOnBack rebuilds the
   * model with the edits made there.
   */
  var openDetails: Boolean = false
  /**
   * Loaded once on first access with no locking, giving the products whose inactive flag is false.
   * If the realm is inside a transaction at that moment, the result is an empty list, and that
   * empty list stays cached for the ViewModel's lifetime.
   */
  val enabledProducts: List<Product> by lazy(LazyThreadSafetyMode.NONE) {
    RealmService.getmRealm().isInTransaction.let {
      if (!it)
        RealmService.getmRealm()
      else null
    }?.where(Product::class.java)?.equalTo("inactive", false)?.findAll()
        ?.toList() ?: listOf()
  }

  //region Settings
  private var settingUpdate: Boolean = false
  //endregion

  //region Tones
  private lateinit var toneEmitter: Emitter<Unit>
  /**
   * Created inside the Observable.create block, so it exists once tonePlayer below has subscribed.
   */
  private lateinit var toneGen1: ToneGenerator
  private val thTone = HandlerThread("tone").also {
    it.start()
  }
  /**
   * Subscribing happens as this field initializes, so toneEmitter is assigned before any tag batch
   * can call onNext. concatMap delays each beep by 45 ms in turn: three tags in one batch beep at
   * about 45, 90 and 135 ms, so 35 ms tones never overlap. delay runs on RxJava's computation
   * scheduler, so startTone is called there.
   */
  private val tonePlayer = Observable.create<Unit> {
    toneEmitter = it
    toneGen1 = ToneGenerator(AudioManager.STREAM_SYSTEM, 100)
  }.observeOn(AndroidSchedulers.from(thTone.looper)).concatMap {
    Observable.just(it).delay(45, TimeUnit.MILLISECONDS)
  }.subscribe {
    toneGen1.startTone(ToneGenerator.TONE_PROP_BEEP, 35)
  }
  //endregion

  //region Disposables
  private val compositeDisposable: CompositeDisposable = CompositeDisposable().also {
    // Registered here so that onCleared disposes the tone stream along with the scan and import
    // subscriptions.
    it.add(tonePlayer)
  }
  //endregion

  val uiProcessTags: LiveData<List<ScanTag>> = processTags(collectTags()).toFlowable(BackpressureStrategy.LATEST).toLiveData()

  /**
   * Builds the first model off the main thread; it reaches observers through _initModel.postValue.
   */
  init {
    runOnDb {
      buildModel()
    }
  }

  /**
   * Each read builds a new LiveData chain. switchMap drops the old connector's battery stream
   * whenever the current connector changes.
   */
  val batteryLevel: LiveData<WrapBatteryData>
    get() {
      return scanningManager.currentConnector.switchMap { BatteryLevelMapper.apply(it) as Observable<WrapBatteryData> }.toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

  /**
   * Same pattern as batteryLevel: follows whichever connector is current and keeps only the latest
   * device value.
   */
  val currentConnectableDevice: LiveData<RFIDConnector2.ConnectableDevice>
    get() = scanningManager.currentConnector.switchMap { CurrentDeviceMapper.apply(it) as Observable<RFIDConnector2.ConnectableDevice> }.toFlowable(BackpressureStrategy.LATEST).toLiveData()

  val initModel: LiveData<ScanAssignModel> = _initModel

  val adapterAction: LiveData<Event<AdapterAction>> = _adapterAction

  val toggleSearchMode: LiveData<Event<Boolean>> = _toggleSearchMode

  /**
   * Wraps the HUD event in postMainThread, so it can be raised from the importer's progress
   * callback or other background work.
   */
  fun HUDAction.execute() {
    postMainThread {
      this@ScanAssignTagsViewModel._hudAction.value = Event(this@execute)
    }
  }

  val hudAction: LiveData<Event<HUDAction>> = _hudAction

  /**
   * keepState carries over the previous State (search mode, filter text, edit mode); without it a
   * fresh State resets them. keepState = true therefore needs currentModel already assigned. It
   * runs on the database thread, hence postValue, and several quick rebuilds may reach observers
   * as only the last one.
   */
  private fun buildModel(keepState: Boolean = false) {
    currentModel = ScanAssignModel(SubWayApplication.appContext, if (keepState) currentModel.state else State())
    Log.d(TAG, "buildModel(keepState = $keepState), currentModel[unassignedCount: ${currentModel.unassignedCount}, assignedCount: ${currentModel.assignedCount}]")

    _initModel.postValue(currentModel)
  }

  /**
   * Translates model UIActions into adapter events. Refresh re-emits the same model object so
   * observers rebind everything, while Insert, Remove and UpdateGroup address single flat
   * positions.
   */
  fun ScanAssignModel.UIAction.process() =
      when (val action = this) {
        ScanAssignModel.UIAction.Refresh -> {
          _initModel.value = currentModel
        }
        is ScanAssignModel.UIAction.Insert -> {
          _adapterAction.value = Event(AdapterAction.Insert(action.flatPosition))
        }
        is ScanAssignModel.UIAction.Remove -> {
          _adapterAction.value = Event(AdapterAction.Remove(action.flatPosition))
        }
        is ScanAssignModel.UIAction.UpdateGroup -> {
          // Only the group's title travels in the payload, so the adapter can update the header
          // text instead of rebinding the row.
          _adapterAction.value = Event(AdapterAction.Update(action.flatPosition, Payload.GroupPayload(Bundle().apply {
            putString("title", action.group.title)
          })))
        }
      }

  /**
   * Convenience entry for passing several UIActions, handled in array order.
   */
  fun process(vararg actions: ScanAssignModel.UIAction) = actions.process()

  /**
   * On the JVM this extension and the vararg process above would both compile to
   * process(UIAction[]); the JvmName keeps the signatures apart.
   */
  @JvmName("processEach")
  fun Array<out ScanAssignModel.UIAction>.process() {
    for (action in this) {
      action.process()
    }
  }

  //region Realm generators
  private fun collectTags(): Observable<List<ScannedRFIDTag>> {
    return scanningManager.tagCollector
  }

  /** Runs w/in the DB thread.
   * Checks DB for matching scan tags. If match found, tag is excluded. */
  private fun processTags(collectRFIDTags: Observable<List<ScannedRFIDTag>>): Observable<List<ScanTag>> {
    // Per batch on the handler looper: a tag whose code ScanUtility.findScanTag already finds in
    // the store becomes null and is dropped. Otherwise a ScanTag is made with its readpoint and
    // given the first matching product. Example: a batch of 5 with 2 known tags yields 3 ScanTags,
    // 3 beeps and 3 model imports, and that list of 3 goes downstream to uiProcessTags.
    return collectRFIDTags
        .observeOn(AndroidSchedulers.from(handlerThread.looper))
        .map { scannedRfidTags ->
          scannedRfidTags
              .mapNotNull { ScannedTag ->
                if (ScanUtility.findScanTag(store, ScannedTag.tag) != null) {
                  null
                } else {
                  ScanTag.makeScanTag(store, ScannedTag.tag, ScannedTag.readpoint).also {
                    // Any matched product is taken.
                    val markedProduct = ScanUtility.matchProduct(ScannedTag.tag, store) { it.first() }
                    it.updateProduct(markedProduct)
                  }
                }
              }
              .also {
                it.forEach {
                  toneEmitter.onNext(Unit)
                  updateUi(it)
                }
              }
        }
  }
  //endregion

  private fun updateUi(tag: ScanTag) {
    // The model places the tag and reports the resulting row changes through the callback, which
    // forwards them to process().
    currentModel.import(tag) { it.process() }
  }

  //region Public Input Actions
  sealed class InputAction {
    /**
     * Every user intent is one of these and is dispatched by handle(); object cases carry no data,
     * data classes carry the row, text, count or uri they act on.
     */
    object ToggleSearchFilter : InputAction()
    data class ApplySearchFilter(val text: String) : InputAction()

    object ToggleEditMode : InputAction()
    data class ToggleExpand(val group: GroupRow<*>) : InputAction()
    object ClearAllTags : InputAction()
    object BatchAssignUnmatchedStart : InputAction()
    /**
     * count is the number of unassigned tags to give random products; it must not exceed the
     * unassigned tags present, because it is used as a subList end.
     */
    data class BatchAssignUnmatched(val count: Int) : InputAction()
    data class AutoAssign(val scanTagRow: ScanTagRow) : InputAction()
    data class Unassign(val scanTagRow: ScanTagRow) : InputAction()
    data class Delete(val scanTagRow: ScanTagRow) : InputAction()
    object OpenSettings : InputAction()
    object ToggleTakingInventory : InputAction()
    object StartScanScanRepeat : InputAction()
    data class SetupSimulatorForNewScanTags(val tagCount: Int) : InputAction()
    data class OpenDetail(val scanTagRow: ScanTagRow) : InputAction()
    object CheckOnBack : InputAction()
    data class XlsxImport(val uri: Uri) : InputAction()
    object XlsxExport : InputAction()
    object OpenImportExportActions : InputAction()
    object ShowLastIssues : InputAction()
  }

  /**
   * Sets LiveData values directly, so it must be called on the main thread. Branches that touch
   * stored tags are queued with runOnDb and finish with buildModel.
   */
  fun handle(inputAction: InputAction) {
      when (inputAction) {
        InputAction.ToggleSearchFilter -> {
          if (currentModel.state.searchMode) {
            stopSearch()
          } else {
            startSearch()
          }
        }
        is InputAction.ApplySearchFilter -> {
          // Ignored outside search mode. The text is stored in the model state, and a keepState
          // rebuild applies it.
          if (::currentModel.isInitialized && currentModel.state.searchMode) {
            currentModel.state.filterText = ((inputAction.text))
            runOnDb {
              buildModel(true)
            }
          }
        }
        is InputAction.SetupSimulatorForNewScanTags -> runOnDb(SetupSimulatorAction(this, inputAction))
        InputAction.ToggleEditMode -> {
          // With nothing to edit, an alert is shown instead of entering edit mode.
          if (currentModel.haNoItems) {
            _noItemsAlert.value = Event(Unit)
          } else {
            // If the LiveData holds null, nothing changes. Otherwise the flipped value is mirrored
            // into the model state and a Refresh rebinds rows for the new mode.
            _editMode.value = _editMode.value?.not()?.also {
              currentModel.state.editMode = it
              ScanAssignModel.UIAction.Refresh.process()
            }
          }
        }
        // RFIDConnector2 exposes its own scanning state and start/stop streams; other connectors
        // go through scanningManager in async. In both paths, a start request while searching only
        // ends the search, and the software device type prompts for a simulated tag count instead
        // of scanning.
        InputAction.ToggleTakingInventory -> {
          val conn = scanningManager.peekCurrentConnector
          if (conn is RFIDConnector2) {
            if (!conn.peekScanning) {
              if (currentModel.state.searchMode) {
                stopSearch()
              } else {
                if (scanningManager.deviceType == ScanningManager.DeviceType.RFIDSoftware) {
                  _promptSimulatorAction.value = Event(Unit)
                } else {
                  // Kept in compositeDisposable so the subscription is disposed in onCleared.
                  val subscription = conn.startScan().subscribe()
                  compositeDisposable.add(subscription)
                }
              }
            } else {
              val subscription = conn.stopScan().subscribe()
              compositeDisposable.add(subscription)
            }
          } else {
            if (scanningManager.scanning.get()) {
              async { scanningManager.stopScanning() }
            } else {

              if (currentModel.state.searchMode) {
                stopSearch()
              } else {
                if (scanningManager.deviceType == ScanningManager.DeviceType.RFIDSoftware) {
                  _promptSimulatorAction.value = Event(Unit)
                } else {
                  async { scanningManager.startScanning() }
                }
              }
            }
          }
          Unit
        }
        is InputAction.ToggleExpand -> {
          // Ignored in search mode, where startSearch has expanded every group.
          if(!currentModel.state.searchMode) {
            currentModel.flatPosition(inputAction.group).let { flatPosition ->
              val oldCount = inputAction.group.visibleSize
              inputAction.group.expanded = !inputAction.group.expanded
              val newCount = inputAction.group.visibleSize
              Event<AdapterAction>(AdapterAction.UpdateExpand(flatPosition, inputAction.group.expanded, newCount - oldCount)).apply {
                _adapterAction.value = this
              }
            }
          }
        }
        // Deletes every stored tag, leaves edit mode, and rebuilds with a fresh State, so search
        // mode and filter text are reset too.
        InputAction.ClearAllTags -> runOnDb {
          store.scanTags.forEach {
            RealmService.getInstance().delete(it)
          }
          _editMode.postValue(false)
          buildModel()
        }
        InputAction.BatchAssignUnmatchedStart -> {
          // The prompt is only raised when at least one tag has no product; its answer comes back
          // as BatchAssignUnmatched.
          val unassignedCount = currentModel.unassignedCount
          if(unassignedCount > 0) {
            _promptAutoAssignAction.value = Event(unassignedCount)
          }
        }
        is InputAction.BatchAssignUnmatched -> runOnDb {
          // Unassigned tags are shuffled, and the first count of them each get a random enabled
          // product in one transaction. For example, with 10 unassigned tags and count 4, four
          // random tags are assigned, possibly to the same product. Nothing happens if there are
          // no enabled products or no unassigned tags.
          store.scanTags
              .filter { it.product == null }
              .shuffled()
              .also { tags ->
                if (enabledProducts.isNotEmpty() && tags.isNotEmpty()) {
                  RealmService.getInstance().update(RealmService.OnTransaction {
                    tags.subList(0, inputAction.count).forEach { tag ->
                      enabledProducts.randomOrNull()?.let(tag::updateProduct)
                    }
                  })
                  buildModel(true)
                }
              }
        }
        is InputAction.AutoAssign -> runOnDb {
          // The product is matched from the row's tag first; the stored tag is then found by
          // case-insensitive code, and the model is rebuilt only if it exists.
          val product = ScanUtility.matchProduct(inputAction.scanTagRow.tag, store) { it.first() }
          store.scanTags.firstOrNull { it.code.equals(inputAction.scanTagRow.tagCode, ignoreCase = true) }?.also {
            it.updateProduct(product)
            buildModel(true)
          }
        }
        is InputAction.Unassign -> {
          runOnDb {
            // Clearing the product returns the tag to the unassigned group on rebuild.
            store.scanTags.firstOrNull { it.code.equals(inputAction.scanTagRow.tagCode, ignoreCase = true) }?.also {
              it.updateProduct(null)
              buildModel(true)
            }
          }
        }
        is InputAction.Delete -> {
          runOnDb {
            // Deletes the stored tag with the row's code; an unknown code leaves everything
            // unchanged.
            store.scanTags.firstOrNull { it.code.equals(inputAction.scanTagRow.tagCode, ignoreCase = true) }?.also {
              RealmService.getInstance().delete(it)
              buildModel(true)
            }
          }
        }
        InputAction.StartScanScanRepeat -> {
          // Scanning is stopped before navigation, and openDetails makes CheckOnBack rebuild on
          // return.
          openDetails = true
          if (scanningManager.scanning.get()) {
            async { scanningManager.stopScanning() }
          }
          _navigateAction.value = Event(Navigate(Screen.ScanScanRepeat))
        }
        InputAction.OpenSettings -> {
          // Marks that returning from settings must refresh the simulator or device.
          settingUpdate = true
          if (scanningManager.scanning.get()) {
            async { scanningManager.stopScanning() }
          }
          _navigateAction.value = Event(Navigate(Screen.Settings))
        }
        is InputAction.OpenDetail -> {
          openDetails = true
          if (scanningManager.scanning.get()) {
            async { scanningManager.stopScanning() }
          }
          _navigateAction.value = Event(Navigate(Screen.Detail, Bundle().also {
            // The sorted id list lets the detail screen move between tags, and tagId selects the
            // starting one.
            it.putIntArray("allTagIds", currentModel.sortedTagIds.toIntArray())
            it.putInt("tagId", inputAction.scanTagRow.id)
          }))
        }
        InputAction.CheckOnBack -> {
          // openDetails takes precedence; if both flags are set, settingUpdate waits for the next
          // back.
          if (openDetails) {
            openDetails = false
            runOnDb {
              buildModel(true)
            }
          } else if (settingUpdate) {
            settingUpdate = false
            _updateSimulatorOrDevice.value = Event(ScanInventoryHomeViewModel.OutAction.UpdateSimulatorOrDevice)
          }

          // Re-announces search mode so the returning UI restores its search bar.
          if (::currentModel.isInitialized && currentModel.state.searchMode) {
            _toggleSearchMode.value = Event(true)
          }
        }
        is InputAction.XlsxImport -> {
          // The importer runs subscribed on the handler looper and reports progress to the HUD. On
          // success the model is rebuilt with a fresh State and the summary is published. On
          // failure the HUD is hidden and an alert carries the error message.
          val disposable = RFIDTagImporter(store, inputAction.uri, "RFID") {
            HUDAction.Update(it).execute()
          }.importTags().subscribeOn(AndroidSchedulers.from(handlerThread.looper))
              .doOnSubscribe {
                HUDAction.Show("").execute()
              }
              .doOnSuccess {
                HUDAction.Hide.execute()
              }
              .doOnError {
                HUDAction.Hide.execute()
              }
              .subscribe({
                buildModel()

                _importSummary.postValue(Event(it))
              }, {
                this@ScanAssignTagsViewModel._alertEventLiveData.postValue(Event(AlertAction.ShowAlert(resolveString(R.string.unable_import), resolveString(R.string.error_, it.localizedMessage.orEmpty()).orEmpty())))
              })
          compositeDisposable.add(disposable)
          Unit
        }
        InputAction.XlsxExport -> {
          // The report is generated on the handler looper from the current store's tags and
          // delivered with postValue; failures are logged and shown as an alert.
          val disposable = Single.fromCallable {
            RFIDReport(StoreManager.currentStore(), store.scanTags).generateReport()
          }
              .doOnError { Log.e(TAG, it.localizedMessage, it) }.subscribeOn(AndroidSchedulers.from(handlerThread.looper))
              .subscribe({
                this._previewReport.postValue(Event(it))
              }, {
                this._alertEventLiveData.postValue(Event(AlertAction.ShowAlert(resolveString(R.string.report_error), it.localizedMessage.orEmpty())))
              })
          compositeDisposable.add(disposable)
          Unit
        }
        InputAction.OpenImportExportActions -> {
          // The defaults are copied so that appending the import-issues choice never alters the
          // shared list.
          val importExportActions =  defaultImportExportChoices.toMutableList()

          // peekContent reads the last import summary without consuming its event, so the summary
          // stays available afterwards.
          val coldIssuesPresent = _importSummary.value?.peekContent()?.issues?.isNotEmpty() == true

          if(coldIssuesPresent) {
            importExportActions.add(
                Choice(resolveString(R.string.import_issues), "ImportIssues")
            )
          }

          _openImportExportOptions.value = Event(importExportActions)
        }
        is InputAction.ShowLastIssues -> _importSummary.value?.peekContent()?.issues?.let {
          _showLastImportIssues.value = Event(it)
        }
      }
  }

  //endregion

  override fun onCleared() {
    // clear disposes the tone stream and every scan, import and export subscription.
    super.onCleared()
    compositeDisposable.clear()
    // The release is posted to the tone thread, and quitSafely lets that already-queued message
    // run before the looper stops.
    Handler(thTone.looper).post { toneGen1.release() }
    thTone.quitSafely()
  }

  //region Private Mutations
  private fun runOnDb(action: () -> Unit) {
    // Runs action later on the handler looper, in FIFO order with all other database work.
    dbProcessorHandler.post(action)
  }

  /**
   * Runs on the main thread and changes the model in place. It stops scanning, leaves edit mode,
   * clears the filter and expands every group, then announces search mode and refreshes.
   */
  private fun startSearch() {
    currentModel.state.searchMode = true
    if (scanningManager.scanning.get()) {
      async { scanningManager.stopScanning() }
    }

    if (currentModel.state.editMode) {
      _editMode.value = false
      currentModel.state.editMode = false
    }

    currentModel.state.filterText = ("")

    currentModel.expandAll()

    _toggleSearchMode.value = Event(currentModel.state.searchMode)
    ScanAssignModel.UIAction.Refresh.process()
  }

  /**
   * State is kept in the rebuild, so only searchMode changes; the filter text stays in State.
   */
  private fun stopSearch() {
    currentModel.state.searchMode = false
    _toggleSearchMode.value = Event(currentModel.state.searchMode)
    runOnDb {
      buildModel(true)
    }
  }
  //endregion



  //region Simulator prompt
  private val _promptSimulatorAction = MutableLiveData<Event<Unit>>()
  val promptSimulatorAction: LiveData<Event<Unit>> = _promptSimulatorAction
  //endregion

  //region Simulator update prompt
  private val _updateSimulatorOrDevice = MutableLiveData<Event<ScanInventoryHomeViewModel.OutAction.UpdateSimulatorOrDevice>>()
  val updateSimulatorOrDevice: LiveData<Event<ScanInventoryHomeViewModel.OutAction.UpdateSimulatorOrDevice>> = _updateSimulatorOrDevice
  //endregion

  //region Navigations
  private val _navigateAction = MutableLiveData<Event<Navigate>>()
  val navigateAction: LiveData<Event<Navigate>> = _navigateAction
  //endregion

  //region Dialogs
  private val _promptAutoAssignAction = MutableLiveData<Event<Int>>()
  /**
   * Carries the unassigned count to the batch-assign prompt.
   */
  val promptAutoAssignAction: LiveData<Event<Int>> = _promptAutoAssignAction

  private val _noItemsAlert = MutableLiveData<Event<Unit>>()
  val noItemsAlert: LiveData<Event<Unit>> = _noItemsAlert
  //endregion

  //region Import
  private val _previewReport = MutableLiveData<Event<Report>>()
  val previewReport: LiveData<Event<Report>> = _previewReport

  /**
   * Also serves as the record of the last import, read by OpenImportExportActions and
   * ShowLastIssues.
   */
  private val _importSummary = MutableLiveData<Event<RFIDTagImporter.Summary>>()
  val importSummary : LiveData<Event<RFIDTagImporter.Summary>> = _importSummary

  private val _alertEventLiveData = MutableLiveData<Event<AlertAction>>()
  val alertEventLiveData: LiveData<Event<AlertAction>> = _alertEventLiveData

  private val _openImportExportOptions = MutableLiveData<Event<List<Choice<String>>>>()
  val openImportExportOptions : LiveData<Event<List<Choice<String>>>> = _openImportExportOptions

  /**
   * The second value of each Choice is its key; the strings are resolved on first use.
   */
  private val defaultImportExportChoices : List<Choice<String>> by lazy {
    listOfNotNull(
        Choice(resolveString(R.string.export_xlsx)!!, "ExportXLSX"),
        Choice(resolveString(R.string.import_xlsx)!!, "ImportXLSX"))
  }

  private val _showLastImportIssues = MutableLiveData<Event<List<RFIDTagImporter.ImportIssue>>>()
  val showLastImportIssues : LiveData<Event<List<RFIDTagImporter.ImportIssue>>> = _showLastImportIssues
  //endregion
}
