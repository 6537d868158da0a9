/*
 * Manages one Zebra RFID reader and, when barcode mode is on, the barcode scanner SDK, and exposes
 * connection state, tags, barcodes and battery data as Rx streams. A connection request goes
 * through selectReader, which picks a ReaderDevice, and then switchTo and switch_, which
 * disconnect the previous reader, connect and configure the next one, and push each state into the
 * lastDevice BehaviorSubject. ensureReaderConnected waits on lastDevice for a connected reader,
 * and the scan, mode, regulatory and battery-polling operations all start from it. Reader events
 * arrive through the listener that connectAndConfigure installs, which feeds raw tags to
 * tagCollector for batching and deduplication. The isSwitching flag blocks a second switch while
 * one runs, and compositeDisposable holds the long-lived subscriptions until dispose.
 */
package com.bridabex.inventoryapp.rfid.connectors

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.zebra.rfid.api3.ACCESS_OPERATION_CODE
import com.zebra.rfid.api3.ACCESS_OPERATION_STATUS
import com.zebra.rfid.api3.Antennas
import com.zebra.rfid.api3.Config
import com.zebra.rfid.api3.ENUM_TRANSPORT
import com.zebra.rfid.api3.ENUM_TRIGGER_MODE
import com.zebra.rfid.api3.Events
import com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE
import com.zebra.rfid.api3.InvalidUsageException
import com.zebra.rfid.api3.OperationFailureException
import com.zebra.rfid.api3.RFIDReader
import com.zebra.rfid.api3.ReaderDevice
import com.zebra.rfid.api3.Readers
import com.zebra.rfid.api3.RegionInfo
import com.zebra.rfid.api3.RegulatoryConfig
import com.zebra.rfid.api3.RfidEventsListener
import com.zebra.rfid.api3.RfidReadEvents
import com.zebra.rfid.api3.RfidStatusEvents
import com.zebra.rfid.api3.START_TRIGGER_TYPE
import com.zebra.rfid.api3.STATUS_EVENT_TYPE
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE
import com.zebra.rfid.api3.SupportedRegions
import com.zebra.rfid.api3.TagData
import com.zebra.rfid.api3.TriggerInfo
import com.zebra.scannercontrol.DCSSDKDefs
import com.zebra.scannercontrol.DCSScannerInfo
import com.zebra.scannercontrol.FirmwareUpdateEvent
import com.zebra.scannercontrol.IDcsSdkApiDelegate
import com.zebra.scannercontrol.SDKHandler
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.barcode.BarcodeData
import com.bridabex.inventoryapp.rfid.encoding.RFIDTag
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag
import com.bridabex.inventoryapp.rfid.isZebraDevice
import com.bridabex.inventoryapp.rfid.logOnConnect
import com.bridabex.inventoryapp.rfid.logRfidException
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * The constructor runs initialize straight away, so autoconnect and status polling start before
 * any caller subscribes. The Context is used to create Readers and to register the discovery
 * receiver.
 */
class RFIDConnector2(private val context: Context) : DisposableConnector {
    /**
     * onStop sets this to true after it disconnects the reader on a Zebra device. onResume
     * reconnects only while it is true and then sets it back to false.
     */
    var wasTurnedOff: Boolean = false
    /**
     * Volatile because the switch chain writes it on the io scheduler, while switchTo, onResume
     * and onStop read it from their own threads. While it is true, those entry points do not start
     * another switch.
     */
    @Volatile
    private var isSwitching: Boolean = false

    /**
     * Created by initBarcodeSDK. closeBarcodeSDK closes the session but keeps this reference and
     * clears scannerID instead, so the barcode commands check scannerID first.
     */
    private var sdkHandler: SDKHandler? = null
    /**
     * Holds the last Readers instance that getReaders created. dispose calls Dispose on it.
     */
    private var sdkReaders: Readers? = null
    /**
     * The id of the first available barcode scanner when initBarcodeSDK ran. It is null before
     * that, after closeBarcodeSDK, or when no scanner was listed, and then every barcode command
     * is skipped or never completes.
     */
    private var scannerID: Int? = null
    /**
     * Kept so that dispose can remove the listener from the reader before it disconnects.
     */
    private var rfidEventlistener: RfidEventsListener? = null

    /**
     * The single record of which reader is selected and its state. It starts as NotSet. switch_,
     * the disconnection event and the battery event write to it, and other code reads it both
     * through value and by subscribing.
     */
    private val lastDevice = BehaviorSubject.createDefault<ConnectableDevice>(ConnectableDevice.NotSet)
    /**
     * Starts false. startScan and stopScan change it only after the inventory call returns, and
     * toggle mode reads it through peekScanning.
     */
    private val _isScanning = BehaviorSubject.createDefault(false)
    /**
     * Receives one raw TagData for each tag that eventReadNotify pulls from the reader.
     * tagCollector consumes it.
     */
    private val _tagReceiver = PublishSubject.create<TagData>()
    private val _barcodeReceiver = PublishSubject.create<BarcodeData>()
    /**
     * Has no initial value, so currentBatteryLevel subscribers get nothing until the first battery
     * event arrives. After that they get the latest one.
     */
    private val latestBatteryData = BehaviorSubject.create<Events.BatteryData>()
    /**
     * Batches raw tags in 250 ms windows and drops empty windows. In each window it keeps one
     * entry per tagID, the last one read, because the list is reversed before distinctBy keeps the
     * first occurrence. Example: a window [A at -60, B, A at -50] becomes [A at -50, B]. The
     * device name is read once per window, so tags carry the name of the reader that is current
     * when the window is emitted.
     */
    val tagCollector: Observable<List<ScannedRFIDTag>> = _tagReceiver
        .buffer(250, TimeUnit.MILLISECONDS)
        .filter { it.isNotEmpty() }
        .map { tags ->
            val deviceName = getCurrentDeviceName()
            val buffer =
                tags.filter { it.tagID != null }
                    .reversed()
                    .distinctBy { it.tagID }
                    .map {
                        // Memory bank data is kept only for a successful read access operation
                        // that returned data. Any other tag gets an empty string.
                        ScannedRFIDTag(
                            RFIDTag(
                                it.tagID,
                                if (it.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ
                                    &&
                                    it.opStatus == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS
                                    &&
                                    it.memoryBankData.isNotEmpty()
                                ) {
                                    it.memoryBankData
                                } else ""
                            ),
                            it.peakRSSI,
                            readpoint = deviceName
                        )
                    }
            buffer
        }

    private val compositeDisposable = CompositeDisposable()

    /**
     * NotSet means no reader is chosen. Set pairs a ReaderDevice with its State, and the flags
     * below are derived from that pair.
     */
    sealed class ConnectableDevice{
        object NotSet : ConnectableDevice()
        class Set(val device: ReaderDevice, val state: State) : ConnectableDevice() {
            override fun toString(): String {
                return "[${device.name}, state: $state]"
            }
        }
        // These flags are false for NotSet and for every State other than the one named.
        // isCharging also needs the charging flag of Connected.
        val isCharging get() = this is Set && state is State.Connected && state.charging
        val isConnected get() = this is Set && state is State.Connected
        val isConnecting get() = this is Set && state is State.Connecting

    }

    /**
     * switch_ sets Connecting before it connects and Connected after connectAndConfigure returns.
     * It sets Error when connecting still fails after its retries.
     */
    sealed class State {
        object Idle : State()
        object Connecting : State()
        /**
         * switch_ starts this at false, and the battery event handler updates it.
         */
        data class Connected(val charging: Boolean = false) : State()
        object Error : State()
    }

    /**
     * Lets toggle take either a Bluetooth device, which it bonds first, or just a name. Only the
     * name is matched against reader names.
     */
    sealed class NamedDevice(val name: String) {
        class BTDevice(val btDevice: BluetoothDevice) : NamedDevice(btDevice.name)
        class SerialDevice(name: String) : NamedDevice(name)
    }

    init {
        initialize()
    }

    /**
     * Clearing scannerID makes enableScanner, disableScanner, generateBeep and startBarcodeScan
     * treat the barcode scanner as missing.
     */
    private fun closeBarcodeSDK() {
        sdkHandler?.dcssdkClose()
        scannerID = null
    }

    /**
     * Runs synchronously on the caller's thread; switch_ calls it on the io scheduler. It
     * connects, installs the event listener, sets immediate start and stop triggers so inventory
     * follows perform and stop calls, puts the reader in RFID trigger mode, enables events and
     * writes the antenna settings. An exception from any step goes up to switch_, which reruns the
     * whole method up to twice for SDK exceptions.
     */
    fun connectAndConfigure(readerDevice: ReaderDevice) {
        val rlistener = object : RfidEventsListener {
            // Captured when the listener is created, so events are handled against the reader this
            // listener belongs to, whatever lastDevice holds later.
            val rfidDevice = readerDevice.rfidReader
            override fun eventReadNotify(rfidReadEvents: RfidReadEvents) {
                // Tag data is not attached to read events (see below), so each notification pulls
                // up to 100 buffered tags here. map is used only for its side effect.
                rfidDevice.Actions.getReadTags(100)?.map {
                    _tagReceiver.onNext(it)
                }
            }

            override fun eventStatusNotify(rfidStatusEvents: RfidStatusEvents) {
                when (rfidStatusEvents.StatusEventData.statusEventType) {
                    // In hold mode (rfidToggleMode off), pressing the trigger starts a scan and
                    // releasing it stops the scan. In toggle mode only the release acts, and it
                    // stops or starts depending on peekScanning. Each call is kept in
                    // compositeDisposable, and its errors are logged.
                    STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT -> {
                        when (rfidStatusEvents.StatusEventData.HandheldTriggerEventData.handheldEvent) {
                            HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED ->
                                if (!UserDefaultsHelper.getInstance().rfidToggleMode) {
                                    compositeDisposable.add(startScan().subscribe({}, { it.logRfidException("startScan") }))
                                }
                            HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED ->
                                if (UserDefaultsHelper.getInstance().rfidToggleMode) {
                                    compositeDisposable.add((if (peekScanning) stopScan() else startScan()).subscribe({}, { it.logRfidException("toggleScan") }))
                                } else {
                                    compositeDisposable.add(stopScan().subscribe({}, { it.logRfidException("stopScan") }))
                                }
                            else -> {}
                        }
                    }
                    // Unregisters from the reader and sets lastDevice to NotSet. That stops
                    // battery polling, and ensureReaderConnected then fails with noReaderSelected.
                    // lastActiveReader is kept, so autoconnect can still pick this reader later.
                    STATUS_EVENT_TYPE.DISCONNECTION_EVENT -> {
                        rfidDevice.disconnect()
                        rfidDevice.Events.removeEventsListener(this)
                        lastDevice.onNext(ConnectableDevice.NotSet)
                        Log.d(
                            "SHIFT_CONNECTOR",
                            "${this::class.java.simpleName} RFIDDevice:(${readerDevice.name}) disconnected"
                        )
                    }
                    // Publishes the raw battery data, then works out charging. The cause text wins
                    // over the charging flag, so the cause "Charger is Disconnected" gives false
                    // even when charging is true. lastDevice is updated only when it is Connected
                    // and the charging value changed, which avoids repeated emissions.
                    STATUS_EVENT_TYPE.BATTERY_EVENT -> {
                        val batteryData = rfidStatusEvents.StatusEventData.BatteryData
                        batteryData?.let {
                            Log.d(TAG, "${this::class.java.simpleName} latestBatteryData onNext")
                            latestBatteryData.onNext(it)
                        }
                        val batteryDataString =
                            "BatteryData (${batteryData.level}, ${batteryData.cause}, ${batteryData.charging})"

                        val charging = when (batteryData.cause) {
                            "Charger is Connected" -> true
                            "Charger is Disconnected" -> false
                            else -> batteryData.charging
                        }
                        Log.d("diagnose_battery", batteryDataString)

                        when (val currentState = lastDevice.value) {
                            is ConnectableDevice.Set -> {
                                when (val currentConnectedState = currentState.state) {
                                    is State.Connected -> {
                                        if (currentConnectedState.charging != charging) {
                                            lastDevice.onNext(
                                                ConnectableDevice.Set(currentState.device, State.Connected(charging = charging))
                                            )
                                        }
                                    }

                                    else -> {}
                                }
                            }

                            else -> {}
                        }
                    }
                    // Power events are only logged.
                    STATUS_EVENT_TYPE.POWER_EVENT -> {
                        val powerData = rfidStatusEvents.StatusEventData.PowerData
                        Log.d(
                            "diagnose_battery",
                            "PowerData (${powerData.cause}, ${powerData.current}, ${powerData.power}, ${powerData.voltage})"
                        )
                    }
                    else -> {}
                }
            }
        }
        // The reader must be connected before the configuration calls below.
        readerDevice.rfidReader.connect()
        // Stored before the listener is registered, so that dispose can find it.
        rfidEventlistener = rlistener
        val triggerInfo = TriggerInfo()
        triggerInfo.StartTrigger.triggerType = START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE
        triggerInfo.StopTrigger.triggerType = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE
        readerDevice.rfidReader
            .Config
            .setStartTrigger(triggerInfo.StartTrigger)
        readerDevice.rfidReader
            .Config
            .setStopTrigger(triggerInfo.StopTrigger)
        // The reader starts in RFID trigger mode. switchMode can change this later.
        readerDevice.rfidReader
            .Config
            .setTriggerMode(ENUM_TRIGGER_MODE.RFID_MODE, true)
        readerDevice.rfidReader.Events.setReaderDisconnectEvent(true)
        readerDevice.rfidReader.Events.setInventoryStartEvent(true)
        readerDevice.rfidReader.Events.setInventoryStopEvent(true)
        // do not attach TagData with Read Event
        readerDevice.rfidReader.Events.setAttachTagDataWithReadEvent(false)
        // register for TagRead event
        readerDevice.rfidReader.Events.setTagReadEvent(true)
        readerDevice.rfidReader.Events.setHandheldEvent(true)
        readerDevice.rfidReader.Events.setBatteryEvent(true)
        readerDevice.rfidReader.Events.setPowerEvent(true)
        // Registered after all event types are enabled.
        readerDevice.rfidReader.Events.addEventsListener(rlistener)

        // configure antenna
        val antennaRfConfig: Antennas.AntennaRfConfig =
            readerDevice.rfidReader.Config.Antennas.getAntennaRfConfig(1)
        // Reads the current RF config of antenna 1, sets its transmit power index, RF mode table
        // index and tari, and writes it back. Its other fields keep the reader's values.
        antennaRfConfig.setTransmitPowerIndex(270)
        antennaRfConfig.setrfModeTableIndex(0)
        antennaRfConfig.setTari(0)
        readerDevice.rfidReader.Config.Antennas.setAntennaRfConfig(1, antennaRfConfig)
    }

    /**
     * Completes without doing anything when switchTo rejects the selected device, for example when
     * the device is already connected or a switch is in progress.
     */
    private fun connectReader(name: String? = null): Completable {
        return selectReader(name).map { it }.switchTo()
    }

    /**
     * Completes at once if the device is bonded or bonding; onResult gets true only for bonded.
     * Otherwise it starts pairDevice and polls the bond state every 333 ms until the state leaves
     * BOND_NONE. onResult can be called many times, once with false for each poll that still sees
     * BOND_NONE. The poll subscription sits in compositeDisposable and is disposed if the caller
     * cancels.
     */
    private fun ensureBonded(
        device: BluetoothDevice,
        onResult: ((Boolean) -> Unit)? = null
    ): Completable {
        return Completable.create { emitter ->
            when (device.bondState) {
                BluetoothDevice.BOND_BONDED -> {
                    onResult?.invoke(true)
                    emitter.onComplete()
                }

                BluetoothDevice.BOND_BONDING -> {
                    onResult?.invoke(false)
                    emitter.onComplete()
                }

                else -> {
                    // poll the bond state until bonding has started
                    val disposable = Single.fromCallable(device::getBondState)
                        .repeatWhen { completed -> completed.delay(333, TimeUnit.MILLISECONDS) }
                        .filter {
                            // After each poll completes, repeatWhen subscribes to getBondState
                            // again after 333 ms. BONDED reports true and stops, BONDING reports
                            // false and stops, NONE reports false and polls again, and any other
                            // value is ignored.
                            when (it) {
                                BluetoothDevice.BOND_BONDED -> {
                                    onResult?.invoke(true)
                                    true
                                }

                                BluetoothDevice.BOND_BONDING -> {
                                    onResult?.invoke(false)
                                    true
                                }

                                BluetoothDevice.BOND_NONE -> {
                                    onResult?.invoke(false)
                                    false
                                }

                                else -> false
                            }
                        }
                        .firstElement()
                        .subscribe(
                            {
                                emitter.onComplete()
                            },
                            {
                                emitter.onError(it)
                            }
                        )

                    compositeDisposable.add(disposable)
                    emitter.setCancellable { disposable.dispose() }

                    // Called after the poll subscription exists, so the first poll can still see
                    // BOND_NONE.
                    pairDevice(device)
                }
            }
        }
    }

    /**
     * Waits for the first lastDevice value that settles. Connected with a live reader emits that
     * reader. Connected with a dropped reader fails with "Reader not connected". Connecting
     * returns Maybe.never, so switchMapMaybe waits for the next value. Any other case fails with
     * noReaderSelected. Example: a scan started during a switch sees Connecting, then gets the
     * reader once Connected is published.
     */
    private fun ensureReaderConnected() = lastDevice
        .switchMapMaybe<RFIDReader> {
            when (it) {
                is ConnectableDevice.Set -> {
                    when (it.state) {
                        is State.Connected -> {
                            val reader = it.device.rfidReader
                            if (reader.isConnected)
                                Maybe.just(reader)
                            else
                                Maybe.error(RuntimeException("Reader not connected"))
                        }

                        is State.Connecting -> Maybe.never()
                        else -> Maybe.error(noReaderSelected)
                    }
                }

                else -> Maybe.error(noReaderSelected)
            }
        }
        .firstElement()
        .subscribeOn(Schedulers.io())
        .toSingle()

    /**
     * Read from preferences each time, so changes apply to the next selectReader or initialize.
     */
    private val autoConnect: Boolean
        get() = UserDefaultsHelper.getInstance().autoconnectLastActiveReader

    /**
     * Creates a new SDKHandler on every call, sets Bluetooth mode, subscribes to appearance,
     * session and barcode events, and sets a delegate that forwards decoded barcodes. It then
     * opens a session with the first available scanner. switchMode calls it when barcode mode is
     * chosen.
     */
    private fun initBarcodeSDK() {
        sdkHandler = SDKHandler(SubWayApplication.appContext, true)
        sdkHandler?.run {
            // setting operational mode to bluetooth mode.
            dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL)

            // subscribing for the required events from the SDK..
            val notifications_mask = DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE.value or
                    DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE.value or
                    DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_ESTABLISHMENT.value or
                    DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_TERMINATION.value or
                    DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_BARCODE.value
            // subscribe to events set in notification mask
            dcssdkSubsribeForEvents(notifications_mask)
            // let Library to handle Availble Scanners and Active Scanners lists internally
            dcssdkEnableAvailableScannersDetection(true)

            dcssdkSetDelegate(object : IDcsSdkApiDelegate {
                override fun dcssdkEventAuxScannerAppeared(
                    newScanner: DCSScannerInfo?,
                    auxScanner: DCSScannerInfo?
                ) = Unit

                // The bytes are turned into a String with the platform default charset.
                // BarcodeTypes maps the numeric type to a name.
                override fun dcssdkEventBarcode(barcodeData: ByteArray?, barcodeType: Int, fromScannerId: Int) {
                    barcodeData?.let { bData ->
                        val strBarcode: String = String(bData)
                        _barcodeReceiver.onNext(BarcodeData(strBarcode, BarcodeTypes.getBarcodeTypeName(barcodeType), null))
                        Log.d(TAG, "$this $this EventBarcode [$strBarcode]")
                    }
                }

                override fun dcssdkEventBinaryData(binaryData: ByteArray?, fromScannerId: Int) = Unit
                override fun dcssdkEventCommunicationSessionEstablished(activeScanner: DCSScannerInfo?) {
                    Log.d(TAG, "$this $this CommunicationSessionEstablished: $activeScanner")
                }

                override fun dcssdkEventCommunicationSessionTerminated(scannerID: Int) {
                    Log.d(TAG, "$this $this SessionTerminated: $scannerID")
                }

                override fun dcssdkEventFirmwareUpdate(firmwareUpdateEvent: FirmwareUpdateEvent?) = Unit
                override fun dcssdkEventImage(imageData: ByteArray?, fromScannerId: Int) = Unit
                override fun dcssdkEventScannerAppeared(availableScanner: DCSScannerInfo?) {
                    Log.d(TAG, "$this $this ScannerAppeared: ${availableScanner?.scannerName}")
                }

                override fun dcssdkEventScannerDisappeared(scannerID: Int) {
                    Log.d(TAG, "$this $this ScannerDisappeared: $scannerID")
                }

                override fun dcssdkEventVideo(videoFrame: ByteArray?, fromScannerId: Int) = Unit
            })

            val availableDevices = dcssdkGetAvailableScannersList()
            Log.d(TAG, "${this@RFIDConnector2} ${this@RFIDConnector2} available devices: ${availableDevices.size}")

            // scannerID is assigned even when the list is empty, so it becomes null in that case.
            // A session is attempted only for a real id. The result is only logged, so scannerID
            // stays set even if the session fails.
            availableDevices.firstOrNull()?.scannerID.let { id ->
                scannerID = id
                id?.let { idValue ->
                    val result = dcssdkEstablishCommunicationSession(idValue)
                    when (result) {
                        DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS -> {
                            Log.d(TAG, "${this@RFIDConnector2} ${this@RFIDConnector2} Connect success")
                        }

                        DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE -> {
                            Log.d(TAG, "${this@RFIDConnector2} ${this@RFIDConnector2} Connect Failure")
                        }

                        else -> {
                            Log.d(TAG, "${this@RFIDConnector2} ${this@RFIDConnector2} Connect Result: ${result.name}")
                        }
                    }
                }
            }
        }
    }

    /**
     * Autoconnect skips only a blank stored name. switch_ writes an empty string when it unsets a
     * reader, while null means no name was ever stored. Example: with null, the first available
     * reader is connected; with "R1", the reader named R1 is connected; with "", nothing happens.
     */
    private fun initialize() {
        val startDevice = lastActiveReader
        // auto connect to the last active reader stored in UserDefaults
        if (autoConnect && (startDevice == null || startDevice.isNotBlank())) {
            compositeDisposable.add(
                connectReader(startDevice)
                    .subscribe(
                        {
                            Log.d(TAG, "$this autoConnect to $startDevice success, current Device: ${lastDevice.value}")
                        },
                        {
                            Log.d(
                                TAG,
                                "$this Unhandled exception while autoconnect to $startDevice, current Device: ${lastDevice.value}"
                            )
                            it.logRfidException("connectReader")
                        }
                    )
            )
        }
        // query the device status while a reader is connected
        compositeDisposable.add(
            lastDevice
                .subscribeOn(Schedulers.io())
                .switchMap { device ->
                    if (device !is ConnectableDevice.NotSet &&
                        (device !is ConnectableDevice.Set || device.state is State.Connected)) {
                        // Only a Set in the Connected state reaches this branch. It asks for
                        // device status right away and then every BATTERY_FETCH_INTERVAL seconds,
                        // and the battery and power replies come back through the event listener.
                        // switchMap cancels the polling whenever lastDevice changes.
                        ensureReaderConnected()
                            .flatMapObservable { reader ->
                                Observable.interval(0, BATTERY_FETCH_INTERVAL, TimeUnit.SECONDS)
                                    .doOnNext { reader.Config.getDeviceStatus(true, false, false) }
                            }
                    } else {
                        Observable.empty<Long>()
                    }
                }
                .subscribe(
                    {
                        Log.d(TAG, "$this Querying Device Status: success")
                    },
                    {
                        Log.d(TAG, "$this Error while querying Device Status, Connection issue:")
                        if (it is OperationFailureException) {
                            Log.d(TAG, "$this Error: ${it.vendorMessage}, ${it.statusDescription}")
                        } else if (it is InvalidUsageException) {
                            Log.d(TAG, "$this Error: ${it.vendorMessage}, ${it.info}")
                        }
                    }
                )
        )
    }

    /**
     * Calls createBond through reflection. It returns true when the call went through, which does
     * not mean bonding succeeded. Any exception is printed and gives false.
     */
    internal fun pairDevice(device: BluetoothDevice): Boolean {
        return try {
            val m = device.javaClass.getMethod("createBond")
            m.invoke(device)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Looks at the current lastDevice value and keeps it when name is blank, when it is a Set with
     * exactly that name, or when name is null and autoconnect is off. Otherwise it lists the
     * readers and picks the first one (for a null or blank name) or the one with that name, as
     * Set(Connecting), or NotSet if nothing matches. Example: for "X" while X is Connected, the
     * current value comes back, and switchTo then ignores it.
     */
    private fun selectReader(name: String? = null): Single<ConnectableDevice> {
        val readerDevice = getReaders()
            .map { readers ->
                val reader =
                    if (name.isNullOrBlank()) readers.firstOrNull() else readers.firstOrNull { it.name == name }
                if (reader != null) ConnectableDevice.Set(reader, State.Connecting) else ConnectableDevice.NotSet
            }
        return lastDevice
            .take(1)
            .filter {
                if (name != null) {
                    if (name.isBlank()) true else (it as? ConnectableDevice.Set)?.device?.name == name
                } else {
                    !autoConnect
                }
            }
            .switchIfEmpty(readerDevice.toObservable())
            .singleOrError()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Publishes Connecting first, then disconnects the previous reader, then connects the next.
     * ensureReaderConnected callers therefore wait during the switch instead of failing. The inner
     * chain is added to compositeDisposable, and disposing the returned Completable does not stop
     * it. Only compositeDisposable.clear does.
     */
    private fun switch_(
        prevDevice: ConnectableDevice?, nextDevice: ConnectableDevice
    ): Completable {
        // Despite the name, this holds the previous ReaderDevice, or null.
        val disconnectDeviceName = ((prevDevice as? ConnectableDevice.Set)?.device)

        // disconnect connected device
        val switchFromPrevious: Completable =
            Completable.fromAction {
                Log.d(
                    "SHIFT_CONNECTOR",
                    this::class.java.simpleName + " switchFromPrevious: Disconnecting from ${disconnectDeviceName?.name}"
                )
                disconnectDeviceName?.rfidReader?.let { reader ->
                    if (reader.isConnected) {
                        reader.disconnect()
                    }
                }
            }.retry(2) {
                // retry(2) with this predicate subscribes again at most twice, and only for these
                // two SDK exceptions. Any other exception, or a third failure, fails the switch
                // before switchToNext runs.
                it is OperationFailureException || it is InvalidUsageException
            }.doOnComplete {
                disconnectDeviceName?.let {
                    Log.d(
                        "SHIFT_CONNECTOR",
                        this::class.java.simpleName + " switchFromPrevious: Disconnected from: ${it.name}"
                    )
                }
            }

        // Connect to the next device
        val switchToNext: Completable =
            Completable.fromAction {
                // Clears the stored reader name only when a previous device existed, so initialize
                // will skip autoconnect next time. Then it publishes NotSet.
                when (nextDevice) {
                    is ConnectableDevice.NotSet -> {
                        Log.d(
                            "SHIFT_CONNECTOR",
                            this::class.java.simpleName + " switchToNext: Connector Unset"
                        )
                        disconnectDeviceName?.let {
                            lastActiveReader = ""
                        }
                        lastDevice.onNext(nextDevice)
                    }

                    is ConnectableDevice.Set -> {
                        when (nextDevice.state) {
                            is State.Connecting -> {
                                Log.d(
                                    "SHIFT_CONNECTOR",
                                    this::class.java.simpleName + " switchToNext: Connecting: ${nextDevice.device.name}, [@:${nextDevice.device.address}]"
                                )
                                // Once connectAndConfigure returns, the name is saved for
                                // autoconnect and Connected is published with charging set to
                                // false until a battery event corrects it.
                                connectAndConfigure(nextDevice.device)
                                logOnConnect(nextDevice.device)
                                Log.d(
                                    "SHIFT_CONNECTOR",
                                    this::class.java.simpleName + " switchToNext: Connected: ${nextDevice.device.name}, [@:${nextDevice.device.address}]"
                                )
                                lastActiveReader = nextDevice.device.name
                                lastDevice.onNext(ConnectableDevice.Set(nextDevice.device, State.Connected(charging = false)))
                            }

                            else -> {}
                        }
                    }
                }
            }.retry(2) {
                // A retry runs the whole action again, including connect.
                it is OperationFailureException || it is InvalidUsageException
            }.doOnError {
                // Publishing Error after the final failure makes waiting ensureReaderConnected
                // calls fail with noReaderSelected instead of waiting on Connecting forever.
                it.logRfidException("SwitchNextDevice.doOnError")
                if (nextDevice is ConnectableDevice.Set) {
                    lastDevice.onNext(
                        ConnectableDevice.Set(
                            nextDevice.device,
                            State.Error
                        )
                    )
                }
            }

        // set and enforce connecting state, then run switchFromPrevious and switchToNext.
        return Completable.create { emitter ->
            compositeDisposable.add(
                Completable.fromAction {
                    // Only a connecting Set is published here; NotSet is published later by
                    // switchToNext.
                    if (nextDevice is ConnectableDevice.Set && nextDevice.state == State.Connecting) {
                        Log.d(
                            "SHIFT_CONNECTOR",
                            this::class.java.simpleName + " Connecting to: $nextDevice"
                        )
                        lastDevice.onNext(nextDevice)
                    }
                }.andThen(switchFromPrevious)
                    .andThen(switchToNext)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        // isSwitching is true from subscription until the chain ends or is
                        // disposed.
                        isSwitching = true
                        Log.d(
                            TAG, this::class.java.simpleName +" Start Switching: isSwitching = true"
                        )
                    }
                    .doOnTerminate {
                        isSwitching = false
                        Log.d(
                            TAG, this::class.java.simpleName +" switchTo().doOnTerminate: isSwitching = false"
                        )
                    }.doOnDispose {
                        isSwitching = false
                        Log.d(
                            TAG, this::class.java.simpleName +" switchTo().doOnDispose: isSwitching = false"
                        )
                    }
                    .subscribe(
                        {
                            emitter.onComplete()
                        },
                        {
                            emitter.onError(it)
                        }
                    )
            )
        }
    }

    /**
     * Lets through only a connecting Set or NotSet, and only when no switch is running; otherwise
     * it completes with no effect. The previous device is the current lastDevice value if it is a
     * Set. Example: toggling a connected reader yields NotSet, so switch_ disconnects it and
     * lastDevice becomes NotSet.
     */
    private fun Single<ConnectableDevice>.switchTo(): Completable {
        return filter {
            // 1. ConnectableDevice.Set and state is Connecting
            // 2. ConnectableDevice.NotSet
            !isSwitching && ((it is ConnectableDevice.Set && it.state == State.Connecting) ||
                    it is ConnectableDevice.NotSet)
        }
            .flatMapCompletable {
                switch_(
                    lastDevice.value as? ConnectableDevice.Set,
                    it
                )
            }
    }

    /**
     * A connected selection becomes NotSet, which means disconnect. Any other Set becomes
     * Set(Connecting), which means connect. NotSet gives an empty result, so there is nothing to
     * do.
     */
    private fun toggleReader(name: String?): Maybe<ConnectableDevice> {
        return selectReader(name).flatMapMaybe<ConnectableDevice> { device ->
            when {
                device.isConnected -> Maybe.just(ConnectableDevice.NotSet)
                device is ConnectableDevice.Set -> Maybe.just(ConnectableDevice.Set(device.device, State.Connecting))
                else -> Maybe.empty()
            }
        }
    }

    /**
     * Emits bonded devices whose names start with "RFD8500" first, then every device the new
     * discovery finds, with no name filter, and completes when discovery finishes. It fails at
     * once when Bluetooth is off. Ending or disposing the stream unregisters the receiver.
     */
    fun btDiscover(): Observable<BluetoothDevice> {
        return Observable.create<BluetoothDevice> { emitter ->
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (!adapter.isEnabled) {
                emitter.onError(noBlutoothException)
                return@create
            }

            // Cancels any running discovery so that startDiscovery below starts a new scan.
            if (BluetoothAdapter.getDefaultAdapter().isDiscovering) {
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
            }

            BluetoothAdapter.getDefaultAdapter().bondedDevices.filter {
                it.name.startsWith(
                    prefix = "RFD8500"
                )
            }.forEach(emitter::onNext)

            val discoveryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context, intent: Intent) {
                    when (intent.action) {
                        BluetoothDevice.ACTION_FOUND -> {
                            intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)?.let {
                                emitter.onNext(it)
                            }
                        }

                        BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> emitter.onComplete()
                    }
                }
            }
            // Set before the receiver is registered, so termination always unregisters it.
            emitter.setDisposable(
                Disposables.fromRunnable { context.unregisterReceiver(discoveryReceiver) }
            )

            IntentFilter().apply {
                addAction(BluetoothDevice.ACTION_FOUND)
                addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
                addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            }.let {
                context.registerReceiver(discoveryReceiver, it)
            }

            BluetoothAdapter.getDefaultAdapter().startDiscovery()
        }
    }

    /**
     * Sends the scan-disable command on the io scheduler without waiting for it. It does nothing
     * when scannerID or the handler is null.
     */
    override fun disableScanner() {
        scannerID?.let { id ->
            sdkHandler?.let { handler ->
                Completable.fromAction {
                    val inXML = "<inArgs><scannerID>$id</scannerID></inArgs>"
                    handler.dcssdkExecuteCommandOpCodeInXMLForScanner(
                        DCSSDKDefs.DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_SCAN_DISABLE,
                        inXML,
                        StringBuilder(),
                        id
                    )
                }.subscribeOn(Schedulers.io()).subscribe()

            }
        }

    }

    /**
     * Disposes the Readers first, then removes the listener and disconnects a connected reader,
     * then clears the subscriptions. lastDevice keeps its last value. clear, unlike dispose,
     * leaves compositeDisposable usable for later additions.
     */
    override fun dispose() {
        Log.d(TAG, "${RFIDConnector2::class.java.simpleName} start Disposing fun")
        sdkReaders?.run {
            Dispose()
        }
        (lastDevice.value as? ConnectableDevice.Set)?.device?.rfidReader?.let { reader ->
            if (reader.isConnected) {
                rfidEventlistener?.let {
                    reader.Events.removeEventsListener(it)
                }
                reader.disconnect()
            }
            Log.d("SHIFT_CONNECTOR", "${RFIDConnector2::class.java.simpleName} in Dispose, after Disconnect")
        }

        compositeDisposable.clear()
    }

    /**
     * Mirrors disableScanner with the scan-enable command.
     */
    override fun enableScanner() {
        scannerID?.let { id ->
            sdkHandler?.let { handler ->
                Completable.fromAction {
                    val inXML = "<inArgs><scannerID>$id</scannerID></inArgs>"
                    handler.dcssdkExecuteCommandOpCodeInXMLForScanner(
                        DCSSDKDefs.DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_SCAN_ENABLE,
                        inXML,
                        StringBuilder(),
                        id
                    )
                }.subscribeOn(Schedulers.io()).subscribe()

            }
        }

    }

    /**
     * Never completes when no barcode scanner is set up, so a chain using andThen after it stalls.
     * The beep code comes from preferences. Example: scanner 3 with matchedBeep 5 sends
     * "<inArgs><scannerID>3</scannerID><cmdArgs><arg-int>5</arg-int></cmdArgs></inArgs>". The SDK
     * result is only logged, so a failed command still completes.
     */
    fun generateBeep(matched: Boolean): Completable {
        val id = scannerID ?: return Completable.never()
        val handler = sdkHandler ?: return Completable.never()

        return Completable.fromAction {
            val inXML =
                "<inArgs>" + "<scannerID>" + id + "</scannerID>" + "<cmdArgs><arg-int>" +
                        (if (matched) UserDefaultsHelper.getInstance().matchedBeep else UserDefaultsHelper.getInstance().unmatchedBeep) + "</arg-int>" +
                        "</cmdArgs>" + "</inArgs>"
            val outXML = StringBuilder()
            val result = handler.dcssdkExecuteCommandOpCodeInXMLForScanner(
                DCSSDKDefs.DCSSDK_COMMAND_OPCODE.DCSSDK_SET_ACTION,
                inXML,
                outXML,
                id
            )

            Log.d(TAG, "$this Pull Trigger: result: $result")
        }.subscribeOn(Schedulers.io())
    }

    val barcodeReceiver: Observable<BarcodeData> get() = _barcodeReceiver

    /**
     * Emits the latest battery data on the main thread.
     */
    val currentBatteryLevel: Observable<Events.BatteryData> get() = latestBatteryData.observeOn(AndroidSchedulers.mainThread())

    /**
     * The reader in use and its connection state, delivered on the main thread.
     */
    val currentDevice: Observable<ConnectableDevice> get() = lastDevice.observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns "?" when no reader is set. tagCollector stamps this value on each batch.
     */
    override fun getCurrentDeviceName(): String{
        return (lastDevice.value as? ConnectableDevice.Set)?.device?.name ?: "?"
    }

    /**
     * Persisted in preferences. null means never stored and an empty string means cleared on
     * unset, and initialize treats the two differently.
     */
    var lastActiveReader: String?
        get() = UserDefaultsHelper.getInstance().lastActiveReader
        set(value) = UserDefaultsHelper.getInstance().setLastActiveReader(value)

    /**
     * A synchronous snapshot, used by toggle-mode trigger handling.
     */
    val peekScanning: Boolean get() = _isScanning.value ?: false

    /**
     * Tries the serial service transport first. If that throws InvalidUsageException, it falls
     * back to Bluetooth when the adapter is on and fails with noBlutoothException when it is off.
     * Other exceptions reach subscribers as errors through Single.create. The Readers instance
     * goes into both the local variable and the field, and disposing this Single disposes the
     * instance held locally.
     */
    fun getReaders(): Single<List<ReaderDevice>> {
        var sdkReaders: Readers? = null
        return Single.create<List<ReaderDevice>> {
            try {
                sdkReaders = Readers(context, ENUM_TRANSPORT.SERVICE_SERIAL).also {
                    this.sdkReaders = it
                }
                sdkReaders?.run { it.onSuccess(GetAvailableRFIDReaderList()) }
            } catch (ex: InvalidUsageException) {
                val adapter = BluetoothAdapter.getDefaultAdapter()
                if (!adapter.isEnabled) {
                    it.onError(noBlutoothException)
                    return@create
                }

                val readers = Readers(context, ENUM_TRANSPORT.BLUETOOTH)
                this.sdkReaders = readers
                sdkReaders = readers

                val readerDevices = readers.GetAvailableRFIDReaderList()
                Log.d(
                    TAG,
                    "sdkReaders: $readers, readerDevices() emitting: BT ${readerDevices.size} devices"
                )

                it.onSuccess(readerDevices)
            }
        }
            .subscribeOn(Schedulers.io())
            .doOnDispose {
                sdkReaders?.Dispose()
            }
    }

    val isScanning: Observable<Boolean> get() = _isScanning

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Tears down the reader and all subscriptions when the lifecycle owner is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dispose()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }


    /**
     * Resumes a switch if the last device was left Connecting and no switch is running. On Zebra
     * devices it also reconnects a reader that onStop disconnected. onStop leaves lastDevice at
     * Connected, which is why the second check tests isConnected.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // resume a connection that was still in the connecting state
        compositeDisposable.add(

            lastDevice
                .take(1)
                .filter { !isSwitching && it.isConnecting }
                .singleElement()
                .flatMapCompletable { localName ->
                    Single.just(localName).switchTo()
                }.subscribe({}, { it.logRfidException("onResume") })

        )

        if (isZebraDevice()) {
            compositeDisposable.add(
                lastDevice
                    .take(1)
                    .filter { wasTurnedOff && !isSwitching && it.isConnected }
                    .singleElement()
                    .flatMapCompletable { device ->
                        Completable.fromAction {
                            (device as? ConnectableDevice.Set)?.device?.rfidReader?.reconnect()
                            wasTurnedOff = false
                        }
                            .subscribeOn(Schedulers.io())

                    }.subscribe({}, { it.logRfidException("onResume") })
            )
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    /**
     * On Zebra devices it disconnects a connected reader but leaves lastDevice at Connected and
     * sets wasTurnedOff. Until onResume, ensureReaderConnected fails with "Reader not connected"
     * because the reader itself reports that it is disconnected.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        if (isZebraDevice()) {
            compositeDisposable.add(
                lastDevice
                    .take(1)
                    .filter { !isSwitching && it.isConnected }
                    .singleElement()
                    .flatMapCompletable { device ->
                        Completable.fromAction {
                            (device as? ConnectableDevice.Set)?.device?.rfidReader?.disconnect()
                            wasTurnedOff = true
                        }
                            .subscribeOn(Schedulers.io())

                    }.subscribe({}, { it.logRfidException("onStop") })
            )
        }
    }

    /**
     * Returns the connected reader's supported regions together with its Config, or the
     * ensureReaderConnected error.
     */
    fun regulatoryInfo(): Single<Pair<SupportedRegions, Config>> {
        return ensureReaderConnected()
            .map { rfidReader -> Pair(rfidReader.ReaderCapabilities.SupportedRegions, rfidReader.Config) }
    }

    /**
     * Sends the pull-trigger command. Like generateBeep, it never completes without a scanner, and
     * the result is only logged.
     */
    fun startBarcodeScan(): Completable {
        val id = scannerID ?: return Completable.never()
        val handler = sdkHandler ?: return Completable.never()

        return Completable.fromAction {
            val inXML = "<inArgs>" + "<scannerID>" + id + "</scannerID>" + "</inArgs>"
            val outXML = StringBuilder()
            val result = handler.dcssdkExecuteCommandOpCodeInXMLForScanner(
                DCSSDKDefs.DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_PULL_TRIGGER,
                inXML,
                outXML,
                id
            )

            Log.d(TAG, "$this Pull Trigger: result: $result")
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Fails with the ensureReaderConnected error when no reader is ready. _isScanning becomes true
     * only after perform returns, so a throwing perform leaves it unchanged.
     */
    fun startScan(): Completable {
        return ensureReaderConnected()
            .map {
                it.Actions.Inventory.perform()
                _isScanning.onNext(true)
                Log.d(TAG, this::class.java.simpleName + " Scan started on ${it.hostName}")
            }
            .ignoreElement()
    }

    fun stopScan(): Completable {
        return ensureReaderConnected()
            .map {
                it.Actions.Inventory.stop()
                _isScanning.onNext(false)
                Log.d(TAG, this::class.java.simpleName + " Scan stopped on ${it.hostName}")
            }
            .ignoreElement()
    }

    /**
     * Sets the reader's trigger mode, then opens the barcode SDK for barcode mode or closes it for
     * RFID. Each switch to barcode mode creates a new SDKHandler.
     */
    fun switchMode(scanningMode: ScanningMode): Completable {
        return ensureReaderConnected()
            .doOnSuccess {
                Log.d(TAG, "$this switchMode/doOnSuccess")
            }
            .map {
                it.Config.setTriggerMode(
                    if (scanningMode == ScanningMode.RFID)
                        ENUM_TRIGGER_MODE.RFID_MODE
                    else
                        ENUM_TRIGGER_MODE.BARCODE_MODE,
                    false
                )

                if (scanningMode == ScanningMode.Barcode) {
                    initBarcodeSDK()
                } else {
                    closeBarcodeSDK()
                }
            }.ignoreElement()
    }

    /**
     * A Bluetooth device is bonded first, then toggleReader picks connect or disconnect, and
     * switchTo runs the switch. The result is whether lastDevice shows a connected reader once
     * that finishes, so a skipped switch returns the current state.
     */
    fun toggle(device: NamedDevice, onResult: ((Boolean) -> Unit)?): Single<Boolean> =
        when (device) {
            is NamedDevice.BTDevice -> {
                ensureBonded(device.btDevice, onResult = onResult).andThen(
                    toggleReader(device.name)
                )
            }

            else -> toggleReader(device.name)
        }
            .flatMapCompletable { Single.just(it).switchTo() }
            .toSingle { lastDevice.value?.isConnected ?: false }

    /**
     * Finds the region with the given code among the supported ones and writes it into the
     * regulatory config. first throws NoSuchElementException for an unknown code, and that becomes
     * this Single's error.
     */
    fun updateRegulatoryconfig(regionCode: String): Single<Pair<RegionInfo, RegulatoryConfig>> {
        return ensureReaderConnected()
            .flatMap { rfidReader ->
                Single.fromCallable {
                    val supportedRegions = rfidReader.ReaderCapabilities.SupportedRegions
                    val regionInfo = (0 until supportedRegions.length())
                        .map { supportedRegions.getRegionInfo(it) }
                        .first { it.regionCode == regionCode }
                    val regulatoryConfig = rfidReader.Config.regulatoryConfig
                    regulatoryConfig.region = regionInfo.regionCode
                    rfidReader.Config.regulatoryConfig = regulatoryConfig
                    Pair(regionInfo, regulatoryConfig)
                }
            }
            .subscribeOn(Schedulers.io())
    }

    companion object {
        val TAG = RFIDConnector2::class.java.simpleName
        /**
         * In seconds, used by the status polling in initialize.
         */
        const val BATTERY_FETCH_INTERVAL = 60L
        /**
         * Single shared exception instances, so subscribers can check for them by identity.
         */
        private val noBlutoothException = RuntimeException("Bluetooth not enabled")
        val noReaderSelected = RuntimeException("No reader selected")
    }
}
