/*
 * Bridges an RFID handheld reader SDK to the app's lifecycle and to RxJava streams. onCreate finds
 * a Readers transport, trying the serial service first and Bluetooth second, then picks a device
 * and connects; onResume reconnects and restarts scanning if it was on; onPause disconnects;
 * onDestroy drops the emitters and disposes everything. After a connect, configureReader installs
 * a ReaderEventListener: read events push TagData into tagEmitter, and trigger events call
 * startScanning or stopScanning. scanningState, connectionState and tagCollector each store their
 * emitter in a field when subscribed, so only the latest subscription receives pushed values.
 * locateTag switches both the reader action and the tag pipeline between inventory and locating
 * one tag.
 */
package com.bridabex.inventoryapp.rfid.connectors

import android.media.AudioManager
import android.media.ToneGenerator
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.rfid.connector.streams.LocateTagDisposeLogger
import app.rfid.connector.streams.LocateTagMapper
import app.rfid.connector.streams.LocateTagSubscribeLogger
import app.rfid.connector.streams.NonEmptyListFilter
import app.rfid.connector.streams.NonEmptyTagListFilter
import app.rfid.connector.streams.TagDataToScannedMapper
import app.rfid.connector.streams.TagEmitterSubscriber
import app.rfid.connector.streams.TagListFlattener
import app.rfid.connector.streams.TagStreamSubscriber
import com.zebra.rfid.api3.ACCESS_OPERATION_CODE
import com.zebra.rfid.api3.ACCESS_OPERATION_STATUS
import com.zebra.rfid.api3.ENUM_TRANSPORT
import com.zebra.rfid.api3.ENUM_TRIGGER_MODE
import com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE
import com.zebra.rfid.api3.InvalidUsageException
import com.zebra.rfid.api3.MEMORY_BANK
import com.zebra.rfid.api3.OperationFailureException
import com.zebra.rfid.api3.RFIDReader
import com.zebra.rfid.api3.ReaderDevice
import com.zebra.rfid.api3.Readers
import com.zebra.rfid.api3.RfidEventsListener
import com.zebra.rfid.api3.RfidReadEvents
import com.zebra.rfid.api3.RfidStatusEvents
import com.zebra.rfid.api3.START_TRIGGER_TYPE
import com.zebra.rfid.api3.STATUS_EVENT_TYPE
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE
import com.zebra.rfid.api3.TagAccess
import com.zebra.rfid.api3.TagData
import com.zebra.rfid.api3.TriggerInfo
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.rfid.encoding.RFIDTag
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag
import com.bridabex.inventoryapp.rfid.logOnConnect
import com.bridabex.inventoryapp.rfid.scanInventory.async
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Also registered with Readers through Readers.attach in getAvailableReader and removed with
 * Readers.deattach in dispose; the appeared and disappeared callbacks do nothing.
 */
class RfidConnector : IRfidConnector, Readers.RFIDReaderEventHandler {

    /**
     * Assigned by tryGetReaders on a background task, so dispose checks isInitialized because
     * onDestroy can run before that assignment.
     */
    private lateinit var readers: Readers

    /**
     * Written both by tryGetReaders (serial path only) and by getAvailableReader; element 0 is the
     * default device choice.
     */
    private lateinit var availableRFIDReaderList: ArrayList<ReaderDevice>
    /**
     * The chosen device and its reader handle stay null until getAvailableReader finds a device;
     * start and stop paths check the handle through isReaderConnected.
     */
    private var readerDevice: ReaderDevice? = null
    private var reader: RFIDReader? = null
    /**
     * Created once in configureReader and reused across reconnects, so the remove in disconnect
     * and the add in configureReader act on the same listener object.
     */
    private var eventHandler: ReaderEventListener? = null
    /**
     * Each emitter is assigned when its Observable is subscribed and cleared in onDestroy; pushes
     * go through ?., so values sent before any subscription are dropped.
     */
    private var stateEmitter: Emitter<ConnectionState>? = null
    private var sessionEmitter: Emitter<Boolean>? = null
    /**
     * Unlike the other emitters this one is internal and a plain JVM field, so it is reachable
     * outside this class; ReaderEventListener pushes every read tag into it.
     */
    @JvmField internal var tagEmitter: Emitter<TagData>? = null
    private var locateTagEmitter: Emitter<String>? = null
    /**
     * Set true after a fresh connect or when the reader is already connected, and false when
     * connect catches InvalidUsageException or a generic exception.
     */
    override val ready = AtomicBoolean(false)
    /**
     * onResume reads this to resume scanning, and toggle mode reads it to decide between start and
     * stop; silent restarts leave it unchanged.
     */
    override val scanning = AtomicBoolean(false)

    /**
     * Every assignment, including one that repeats the current value, runs reconnect().
     */
    var scanningMode: ScanningMode = ScanningMode.RFID
        set(value) {
            field = value
            reconnect()
        }

    /**
     * True only inside onScanningFlipSilently, so its stop and start calls neither emit a scanning
     * state nor touch the scanning flag.
     */
    @Volatile
    private var silent: Boolean = false

    /**
     * Released in onDestroy.
     */
    private var toneGenerator = ToneGenerator(AudioManager.STREAM_DTMF, 100)
    private var locatebeep: Timer? = null
    /**
     * Bounds for the delay computed in startlocatebeepingTimer.
     */
    private val BEEP_DELAY_TIME_MAX = 300
    private var BEEP_DELAY_TIME_MIN = 0
    private val TAG = "SHIFT_CONNECTOR"

    /**
     * Starts inventory when no locate tag is set, otherwise locating for that tag. Exceptions are
     * printed, and the state is then left unchanged.
     */
    @Synchronized
    override fun startScanning() {
        if (!isReaderConnected()) return

        try {
            if (locateTag.isNullOrEmpty()) {
                rapidRead()
            } else {
                reader!!.Actions.TagLocationing.Perform(locateTag, null, null)
            }
            // Recorded after the action starts, so stopScanning calls the matching stop; if
            // Perform throws, this line is skipped and locating keeps its old value.
            locating = !locateTag.isNullOrEmpty()

            if (!silent) {
                updateScanningState(true)
                scanning.set(true)
            }
        } catch (e: InvalidUsageException) {
            e.printStackTrace()
        } catch (e: OperationFailureException) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the locating flag from the last successful start to choose between stopping locating
     * and stopping inventory.
     */
    @Synchronized
    override fun stopScanning() {
        if (!isReaderConnected()) return

        try {
            if (locating) reader!!.Actions.TagLocationing.Stop() else reader!!.Actions.Inventory.stop()

            if (!silent) {
                updateScanningState(false)
                scanning.set(false)
            }
        } catch (e: InvalidUsageException) {
            e.printStackTrace()
        } catch (e: OperationFailureException) {
            e.printStackTrace()
        }
    }

    /**
     * The listener is removed, the reader disconnected and the field cleared only when the reader
     * is connected; the handler is detached and readers disposed either way. Any exception is
     * printed.
     */
    @Synchronized
    override fun dispose() {
        Log.d(TAG, "${this.javaClass.simpleName}: dispose")
        if (!this::readers.isInitialized) return

        try {
            reader?.let {
                if (it.isConnected) {
                    it.Events.removeEventsListener(eventHandler)
                    it.disconnect()
                    reader = null
                }
            }
            Readers.deattach(this)
            readers.Dispose()
            scanning.set(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * get() builds a new Observable on each access; each subscription replaces sessionEmitter and
     * first receives the current scanning value.
     */
    override val scanningState: Observable<Boolean>
        get() = Observable.create { sessionEmitter = it; it.onNext(scanning.get()) }

    /**
     * Each subscriber first receives Idle, whatever the real state is, and then whatever is pushed
     * after it subscribed.
     */
    override val connectionState: Observable<ConnectionState>
        get() = Observable.create<ConnectionState> { stateEmitter = it; it.onNext(ConnectionState.Idle) }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Log.d(TAG, "${this.javaClass.simpleName}: onCreate")
        // Lookup and connection each run on their own async task; the connect task is only
        // launched once readers has been assigned.
        tryGetReaders { tryConnectDevices() }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Log.d(TAG, "${this.javaClass.simpleName}: onResume")
        // Connects on a background task; scanning still holds its value from before the pause,
        // because the disconnect in onPause does not clear it, so scanning resumes only if it was
        // on.
        async {
            wrapConnect(2)

            if (scanning.get()) {
                startScanning()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Log.d(TAG, "${this.javaClass.simpleName}: onPause")
        // Runs on the calling thread rather than in async, and leaves scanning as is so that
        // onResume can restart it.
        wrapDisconnect(1)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Log.d(TAG, "${this.javaClass.simpleName}: onDestroy")
        // The emitters are cleared before dispose, so no subscriber receives further values from
        // this connector.
        stateEmitter = null
        sessionEmitter = null
        tagEmitter = null
        locateTagEmitter = null
        dispose()
        toneGenerator.release()
    }

    /**
     * Creating the serial Readers or listing its devices may throw InvalidUsageException; then the
     * partly built serial instance is disposed and a Bluetooth Readers is used. The block runs on
     * the same task once readers is assigned.
     */
    private fun tryGetReaders(block: () -> Unit) {
        async {
            ZYLog.logNoFormat("${this::class.simpleName}:tryGetReaders")

            // Subscribers see Connect before the lookup, which can take time.
            stateEmitter?.onNext(ConnectionState.Connect)

            var serial: Readers? = null
            try {
                val reader = Readers(SubWayApplication.appContext, ENUM_TRANSPORT.SERVICE_SERIAL)
                serial = reader
                availableRFIDReaderList = reader.GetAvailableRFIDReaderList()
                this.readers = reader
                ZYLog.logNoFormat("${this::class.simpleName}:tryGetReaders:serial")
            } catch (e: InvalidUsageException) {
                // serial is still null if the constructor itself threw.
                serial?.Dispose()
                this.readers = Readers(SubWayApplication.appContext, ENUM_TRANSPORT.BLUETOOTH)
                ZYLog.logNoFormat("${this::class.simpleName}:tryGetReaders:BT")
            }

            block()
        }
    }

    private fun tryConnectDevices() {
        async {
            ZYLog.logNoFormat("${this::class.simpleName}:tryConnectDevices")

            // Picks a device; if none is found, reader stays as it was and no connect is attempted
            // unless a reader was already selected.
            getAvailableReader()
            reader?.let {
                wrapConnect(1)
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {
    }

    /**
     * switchMap restarts the inner stream whenever the locate tag changes, disposing the previous
     * one. The first value is empty, so subscribers start on the inventory pipeline (250 ms
     * buffers, empty batches dropped, mapped to scanned tags, then flattened); a non-empty tag
     * selects the locate pipeline, which uses 100 ms buffers mapped with that tag.
     */
    override val tagCollector: Observable<List<ScannedRFIDTag>>
        get() = getLocateTagObservable().switchMap {
            val locateTag = it
            Log.d("locatetag", "before switchMap, locateTag = $locateTag, locateTag.isEmpty() = ${locateTag.isEmpty()}")

            when {
                locateTag.isEmpty() -> Observable.create(TagEmitterSubscriber(this))
                    .buffer(250, TimeUnit.MILLISECONDS)
                    .filter(NonEmptyListFilter.INSTANCE)
                    .map(TagDataToScannedMapper(this))
                    .flatMapIterable(TagListFlattener)

                else -> Observable.create(TagStreamSubscriber(this))
                    .buffer(100, TimeUnit.MILLISECONDS)
                    .filter(NonEmptyTagListFilter.INSTANCE)
                    .map(LocateTagMapper(this, locateTag))
                    .doOnSubscribe(LocateTagSubscribeLogger.INSTANCE)
                    .doOnDispose(LocateTagDisposeLogger.INSTANCE)
            }
        }

    /**
     * Falls back to "?" while no device has been chosen.
     */
    override fun getCurrentDeviceName(): String {
            val name = readerDevice?.name
            if (name == null) return "?"
            return name
        }

    override fun RFIDReaderAppeared(device: ReaderDevice?) {}

    override fun RFIDReaderDisappeared(device: ReaderDevice?) {}

    /**
     * Example: with devices [A, B], autoconnect on and lastActiveReader "B", B is chosen; with no
     * name match or autoconnect off, A is chosen. An empty or null list leaves readerDevice and
     * reader unchanged.
     */
    @Synchronized
    private fun getAvailableReader() {
        ZYLog.logNoFormat("${this::class.simpleName}:GetAvailableReader")
        Log.d(TAG, "${this.javaClass.simpleName}: GetAvailableReader:start")
        try {
            Readers.attach(this)
            if (readers.GetAvailableRFIDReaderList() != null) {
                availableRFIDReaderList = readers.GetAvailableRFIDReaderList()
                if (availableRFIDReaderList.size != 0) {
                    var reader = availableRFIDReaderList[0]
                    if (UserDefaultsHelper.getInstance().autoconnectLastActiveReader) {
                        for ((_, value) in availableRFIDReaderList.withIndex()) {
                            if (value.name == UserDefaultsHelper.getInstance().lastActiveReader) {
                                reader = value
                                break
                            }
                        }
                    }
                    readerDevice = reader
                    this.reader = readerDevice?.rfidReader
                    ZYLog.logNoFormat("${this::class.simpleName}:GetAvailableReader -> name: ${this.reader?.hostName}")
                }
            }
        } catch (e: InvalidUsageException) {
            e.printStackTrace()
        }

    }

    /**
     * Returns null when no reader is selected, "Connected" after a fresh connect and
     * configuration, an empty string when the reader was already connected or an
     * InvalidUsageException or generic exception was caught, and a failure text on
     * OperationFailureException. wrapConnect discards this result.
     */
    @Synchronized
    private fun connect(): String? {
        ZYLog.logNoFormat("${this::class.simpleName}:connect.start -> name: ${this.reader?.hostName}")

        var description = ""
        var result = true
        val reader = this.reader
        if (reader != null) {
            Log.d(TAG, "${this.javaClass.simpleName}: connect " + reader.hostName)
            try {
                // An already connected reader is not reconfigured. ready is set and an empty
                // description is returned.
                if (reader.isConnected) {
                    ready.set(true)
                } else {
                    ZYLog.logNoFormat("${this::class.simpleName}:connecting")
                    reader.connect()
                    ZYLog.logNoFormat("${this::class.simpleName}:connected")

                    readerDevice?.let { logOnConnect(it) }
                    configureReader()
                    description = "Connected"
                    ready.set(true)

                    // Ready is emitted only when configureReader completed, because it rethrows
                    // its errors after logging them.
                    stateEmitter?.onNext(ConnectionState.Ready)

                }
            } catch (e: InvalidUsageException) {
                e.printStackTrace()
                result = false
                stateEmitter?.onNext(ConnectionState.Error)
            } catch (e: OperationFailureException) {
                e.printStackTrace()
                stateEmitter?.onNext(ConnectionState.Error)
                Log.d(TAG, "${javaClass.simpleName}: Error(status:" + e.statusDescription + ", results: " + e.results + ", vendor Message: " + e.vendorMessage + ")")
                return "Connection failed${e.vendorMessage} ${e.results.toString()}"
            } catch (e: Exception) {
                result = false
                stateEmitter?.onNext(ConnectionState.Error)
                Log.d(TAG, "${this.javaClass.simpleName}: Error(" + e.localizedMessage + ")")
                // On any other error the transport is disposed and the whole lookup and connect
                // chain starts again on background tasks.
                readers.Dispose()
                tryGetReaders { tryConnectDevices() }
            }

            if (!result) {
                ready.set(false)
            }
        } else {
            return null
        }

        return description
    }

    /**
     * Not synchronized, unlike connect. It removes the listener even when the reader is not
     * connected, and it leaves reader, ready and scanning unchanged, so a later connect reuses the
     * same handle.
     */
    private fun disconnect() {
        Log.d(TAG, "${this.javaClass.simpleName}: disconnect without sync $reader")
        try {
            reader?.let {
                it.Events.removeEventsListener(eventHandler)
                if (it.isConnected) {
                    Log.d(TAG, "${it.javaClass.simpleName}: now disconnecting from: $reader")
                    it.disconnect()
                }
            }

        } catch (e: InvalidUsageException) {
            e.printStackTrace()
        } catch (e: OperationFailureException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only acts on a connected reader. It logs errors and rethrows them, so connect treats a
     * configuration failure like a connection failure and emits Error instead of Ready.
     */
    private fun configureReader() {
        ZYLog.logNoFormat("${this::class.simpleName}:configureReader.start")
        reader?.let { it ->
            Log.d(TAG, "${this.javaClass.simpleName}: ConfigureReader ${it.hostName}")
            if (it.isConnected) {
                ZYLog.logNoFormat("${this::class.simpleName}:configureReader.configuring")
                val triggerInfo = TriggerInfo()
                // Immediate start and stop triggers make Inventory.perform and stop take effect at
                // once instead of waiting for a reader-side trigger.
                triggerInfo.StartTrigger.triggerType = START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE
                triggerInfo.StopTrigger.triggerType = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE

                try {

                    if (eventHandler == null)
                        eventHandler = ReaderEventListener()
                    it.Events.addEventsListener(eventHandler)


                    it.Events.setHandheldEvent(true)
                    it.Events.setTagReadEvent(true)
                    // Read events carry no tag data, which is why eventReadNotify pulls tags with
                    // getReadTags.
                    it.Events.setAttachTagDataWithReadEvent(false)
                    it.Config.setTriggerMode(ENUM_TRIGGER_MODE.RFID_MODE, true)
                    it.Config.setStartTrigger(triggerInfo.StartTrigger)
                    it.Config.setStopTrigger(triggerInfo.StopTrigger)

                    // Only antenna 1 is configured; the power index set here is the value that
                    // currentTransmitPowerIndex reads back.
                    val config = it.Config.Antennas.getAntennaRfConfig(1)
                    config.transmitPowerIndex = 270
                    config.setrfModeTableIndex(0L)
                    config.setTari(0L)
                    it.Config.Antennas.setAntennaRfConfig(1, config)


                    ZYLog.logNoFormat("${this::class.simpleName}:${it.hostName}: Connection configured")
                } catch (e: InvalidUsageException) {
                    ZYLog.logNoFormat("${this::class.simpleName}:${it.hostName}: InvalidUsageException(vendorMessage= ${e.vendorMessage}, info= ${e.info})")
                    throw e
                } catch (e: OperationFailureException) {
                    ZYLog.logNoFormat("${this::class.simpleName}:${it.hostName}: OperationFailureException(vendorMessage= ${e.vendorMessage}, statusDescription= ${e.statusDescription}, RFIDResult = [${e.results}, ${e.results.value}])")
                    throw e
                }
            }
        }
    }

    /**
     * Sends to the latest scanningState subscriber only; it does not change the scanning flag.
     */
    override fun updateScanningState(isScanning: Boolean) {
        sessionEmitter?.onNext(isScanning)
    }

    /**
     * Inner class, so it reads the connector's current reader and emitters at each event rather
     * than copies taken at registration.
     */
    internal inner class ReaderEventListener : RfidEventsListener {
        override fun eventReadNotify(e: RfidReadEvents) {
            val reader = this@RfidConnector.reader
            if (null != reader) {
                // Pulls at most 100 tags per event. Every tag is forwarded to tagEmitter; the
                // memory bank and location checks below only log.
                val myTags = reader.Actions.getReadTags(100)
                if (myTags != null) {
                    for (index in myTags.indices) {
                        tagEmitter?.onNext(myTags[index])

                        // READ
                        if (myTags[index].opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ && myTags[index].opStatus == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
                            val memData = myTags[index].memoryBankData
                            if (memData.isNotEmpty()) {
                                Log.d(TAG, "${javaClass.simpleName}: Mem Bank Data ${myTags[index].memoryBankData}")
                            }
                        }

                        if (myTags[index].isContainsLocationInfo) {
                            val tagLocationInfo = myTags[index].LocationInfo

                            val proximity_percent = tagLocationInfo.relativeDistance

                            Log.d(TAG, "${this@RfidConnector}: Tag relative distance $proximity_percent")
                        }
                    }
                }
            }
        }

        override fun eventStatusNotify(rfidStatusEvents: RfidStatusEvents) {
            Log.d(TAG, "$this ${this@RfidConnector}: Status Notification: " + rfidStatusEvents.StatusEventData.statusEventType)

            // In press-and-hold mode a press starts and a release stops. In toggle mode a press is
            // ignored and only the release flips scanning: for example, with scanning false a
            // release starts, and the next release stops.
            if (rfidStatusEvents.StatusEventData.statusEventType == STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
                if (rfidStatusEvents.StatusEventData.HandheldTriggerEventData.handheldEvent == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED) {
                    /**
                     * Control mode based on setting:
                     * toggle mode - pressed to toggle scanning mode (start/stop);
                     * press and hold - scan until released;
                     * */
                    if (!UserDefaultsHelper.getInstance().rfidToggleMode) {
                        this@RfidConnector.startScanning()
                    }
                }
                if (rfidStatusEvents.StatusEventData.HandheldTriggerEventData.handheldEvent == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED) {
                    if (UserDefaultsHelper.getInstance().rfidToggleMode) {
                        if (scanning.get()) {
                            this@RfidConnector.stopScanning()
                        } else {
                            this@RfidConnector.startScanning()
                        }
                    } else this@RfidConnector.stopScanning()
                }
            }
        }
    }

    /**
     * Callers check isReaderConnected first, so the !! here relies on that check.
     */
    private fun rapidRead() {
        reader!!.Actions.Inventory.perform()
    }

    /**
     * Returns false when the reader is missing or disconnected, or when readEvent throws. Of the
     * four string comparisons only the third matches, so memoryBank ends as MEMORY_BANK_TID, read
     * from offset 0 with count 0.
     */
    private fun readWithTID(): Boolean {
        if (reader == null || !reader!!.isConnected) return false
        val tagAccess = TagAccess()
        val tagAccessReadAccessParams = tagAccess.ReadAccessParams()
        tagAccessReadAccessParams.count = 0
        tagAccessReadAccessParams.offset = 0
        if ("RESERVED".equals("TID", ignoreCase = true)) tagAccessReadAccessParams.memoryBank = MEMORY_BANK.MEMORY_BANK_RESERVED
        if ("EPC".equals("TID", ignoreCase = true)) tagAccessReadAccessParams.memoryBank = MEMORY_BANK.MEMORY_BANK_EPC
        if ("TID".equals("TID", ignoreCase = true)) tagAccessReadAccessParams.memoryBank = MEMORY_BANK.MEMORY_BANK_TID
        if ("USER".equals("TID", ignoreCase = true)) tagAccessReadAccessParams.memoryBank = MEMORY_BANK.MEMORY_BANK_USER
        try {
            reader!!.Actions.TagAccess.readEvent(tagAccessReadAccessParams, null, null)
        } catch (e: InvalidUsageException) {
            e.printStackTrace()
            return false
        } catch (e: OperationFailureException) {
            e.printStackTrace()
            return false
        }

        return true
    }

    /**
     * Null when no reader is selected.
     */
    val transmitLevels: IntArray?
        get() = reader?.ReaderCapabilities?.transmitPowerLevelValues

    /**
     * Reads antenna 1's configuration from the reader on each access; null when no reader is
     * selected.
     */
    val currentTransmitPowerIndex: Int?
        get() = reader?.Config?.Antennas?.getAntennaRfConfig(1)?.transmitPowerIndex

    /**
     * True while a beep cycle runs; further calls during a cycle are ignored until the timer task
     * clears it.
     */
    private var beepONLocate : Boolean = false
    fun startlocatebeepingTimer(beepInterval: Short) {
        Log.d("locatetag", "playing tone from ${this}");
        // Maps beepInterval onto MIN..MAX in reverse: with MIN 0 and MAX 300, 100 gives 0 ms, 50
        // gives 150 ms and 0 gives 300 ms. A closer tag therefore ends each beep sooner.
        val delayTime = (BEEP_DELAY_TIME_MIN + (100-beepInterval) * (BEEP_DELAY_TIME_MAX - BEEP_DELAY_TIME_MIN) / 100).toLong()
        if(!beepONLocate) {

            beepONLocate = true
            beep()
            if(locatebeep == null) {
                locatebeep = Timer().apply {
                    // The first run stops the tone and cancels the timer, so the 10 ms period
                    // never repeats the task; beepONLocate is cleared on the timer thread.
                    schedule(object : TimerTask() {
                        override fun run() {
                            stoplocatebeepingTimer()
                            beepONLocate = false
                        }
                    }, delayTime, 10)
                }
            }
        }
    }

    /**
     * Runs on the timer thread; clearing locatebeep lets the next cycle create a new Timer.
     */
    private fun stoplocatebeepingTimer() {
        if(locatebeep != null) {
            toneGenerator.stopTone()
            locatebeep!!.cancel()
            locatebeep!!.purge()
            locatebeep = null
        }
    }

    /**
     * callSite only labels the log lines: 1 comes from tryConnectDevices, 2 from onResume and 3
     * from reconnect.
     */
    fun wrapConnect(callSite: Int) {
        val startTime = Date().time
        Log.d(TAG, this.javaClass.simpleName + " wrapConnect:callSite:" + callSite.toString() + " start: " + startTime.toString())
        connect()
        val endTime = Date().time
        Log.d(TAG, this.javaClass.simpleName + " wrapConnect:callSite:" + callSite.toString() + " duration: " + (endTime - startTime).toString())
    }

    /**
     * callSite 1 comes from onPause and 2 from reconnect.
     */
    fun wrapDisconnect(callSite: Int) {
        val startTime = Date().time
        Log.d(TAG, this.javaClass.simpleName + " wrapDisconnect:callSite:" + callSite.toString() + " start: " + startTime.toString())
        disconnect()
        val endTime = Date().time
        Log.d(TAG, this.javaClass.simpleName + " wrapDisconnect:callSite:" + callSite.toString() + " duration: " + (endTime - startTime).toString())
    }

    /**
     * Stores the target, switches the tagCollector pipeline and, if scanning is on, restarts the
     * reader action so that it matches. Passing an empty string returns to inventory.
     */
    fun locateTag(tag: String) {
        this.locateTag = tag
        locateTagEmitter?.onNext(tag)
        onScanningFlipSilently()
    }

    /**
     * Null until the first locateTag call; null or empty selects inventory in startScanning.
     */
    private var locateTag: String? = null

    /**
     * Tells stopScanning which action to stop.
     */
    private var locating = false

    /**
     * Does nothing unless scanning is on. Stop and then start make the reader pick up the new
     * locateTag, while silent hides the brief stop from scanning and from scanningState
     * subscribers.
     */
    private fun onScanningFlipSilently() {
        async {
            if (scanning.get()) {
                silent = true
                stopScanning()
                startScanning()
                silent = false
            }
        }
    }

    private fun getLocateTagObservable(): Observable<String> {
        return Observable.create(object: ObservableOnSubscribe<String> {
            override fun subscribe(it: ObservableEmitter<String>) {
                // The empty value is sent before the emitter is stored, so each new subscription
                // starts in inventory mode, and only later locateTag calls reach it.
                it.onNext("")
                locateTagEmitter = it
            }
        })
    }

    /**
     * Emits Connect, disconnects on the calling thread, then connects on a background task.
     */
    fun reconnect() {
        stateEmitter?.onNext(ConnectionState.Connect)
        wrapDisconnect(2)
        async {
            wrapConnect(3)
        }
    }

    /**
     * Checked at the start of startScanning and stopScanning, which makes their !! uses depend on
     * it.
     */
    private fun isReaderConnected(): Boolean {
        if (reader == null || !reader!!.isConnected) {
            Log.d(TAG, "${this.javaClass.simpleName}: reader is not connected")
            return false
        }
        return true
    }

    private fun beep() {
        // The tone plays until stoplocatebeepingTimer calls stopTone or the tone ends by itself.
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
    }

    /**
     * Returns the input followed by 101 rounds of copies (i from 0 through 100), each copy keeping
     * the epc and setting tid to tag.tag.tid + i. For example, 2 tags give 2 + 202 = 204 entries.
     */
    private fun multiplyTags(tags : List<ScannedRFIDTag>): List<ScannedRFIDTag> {
        val tagsList : MutableList<ScannedRFIDTag> = ArrayList()
        tagsList.addAll(tags)
        for (i in 0..100) {
            for (tag in tags) {
                tagsList.add(tag.copy(tag = RFIDTag(epc = tag.tag.epc, tid = tag.tag.tid + i)))
            }

        }
        return tagsList
    }
}
