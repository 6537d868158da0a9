/*
 * Wraps the EMDK barcode scanner as a ScanningConnector and turns its callbacks into RxJava
 * streams of scan data, connection state and scanning state. EMDKManager.getEMDKManager in init
 * opens the manager asynchronously, and onOpened then runs initBarcodeManager,
 * selectDefaultScanner and initScanner in that order, because each one reads fields the previous
 * one set. onStatus drives a read loop: on each IDLE it picks the trigger type, reapplies decoders
 * and submits a new read. startScanning only sets a soft-trigger flag and cancels the pending
 * read, so the next IDLE submits a soft-triggered read. onPause tears the scanner down and
 * onResume rebuilds it, while dispose and onDestroy release the manager and drop the emitters.
 */
package com.bridabex.inventoryapp.rfid.connectors

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.symbol.emdk.EMDKManager
import com.symbol.emdk.EMDKResults
import com.symbol.emdk.barcode.BarcodeManager
import com.symbol.emdk.barcode.ScanDataCollection
import com.symbol.emdk.barcode.Scanner
import com.symbol.emdk.barcode.ScannerException
import com.symbol.emdk.barcode.ScannerInfo
import com.symbol.emdk.barcode.ScannerResults
import com.symbol.emdk.barcode.StatusData
import com.bridabex.inventoryapp.SubWayApplication
import io.reactivex.Emitter
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean

class ZebraHostBarcodeScanner: ScanningConnector<ScanDataCollection.ScanData>,
    EMDKManager.EMDKListener,
    BarcodeManager.ScannerConnectionListener,
    Scanner.DataListener,
    Scanner.StatusListener{

    /**
     * Set inside the create lambdas below and null until someone subscribes, so events before that
     * are dropped by the ?. calls. Each new subscription overwrites the field, so only the latest
     * subscriber of each stream receives events.
     */
    private var sessionEmitter: Emitter<Boolean>? = null
    private var stateEmitter: Emitter<ConnectionState>? = null
    private var tagEmitter: Emitter<List<ScanDataCollection.ScanData>>? = null

    /**
     * Every access builds a new Observable, and its emitter is captured only when it is
     * subscribed.
     */
    override val tagCollector: Observable<List<ScanDataCollection.ScanData>>
        get() = Observable.create { tagEmitter = it }

    /**
     * The first value a new subscriber gets is cachedState. doOnNext records every later value, so
     * the next subscriber starts from the last reported state.
     */
    override val connectionState: Observable<ConnectionState>
        get() = Observable.create<ConnectionState> { stateEmitter = it; it.onNext(cachedState) }
            .doOnNext{cachedState = it}

    /**
     * Each subscriber first gets the current value of the scanning flag.
     */
    override val scanningState: Observable<Boolean>
        get() = Observable.create<Boolean> { sessionEmitter = it; it.onNext(scanning.get()) }
            .doOnNext { Log.d("test", "${this}" + ",scanningState -> $it") }

    init {
        // The manager is delivered later through onOpened, which does the actual setup.
        val results: EMDKResults = EMDKManager.getEMDKManager(SubWayApplication.appContext, this)
        if (results.statusCode != EMDKResults.STATUS_CODE.SUCCESS)
            true
    }

    override val scanning: AtomicBoolean = AtomicBoolean(false)
    override val ready: AtomicBoolean = AtomicBoolean(true)

    /**
     * The last state pushed through connectionState, starting as Idle.
     */
    private var cachedState: ConnectionState = ConnectionState.Idle

    private var emdkManager: EMDKManager? = null
    private var barcodeManager: BarcodeManager? = null
    private var scanner: Scanner? = null
    private var deviceList: List<ScannerInfo>? = null
    /**
     * Position in deviceList of the scanner to open. selectDefaultScanner sets it to -1 when no
     * entry is the default, and initScanner then opens nothing.
     */
    private var scannerIndex = 0
    /**
     * Set by softScan and consumed by the next IDLE status, so it affects exactly one read.
     */
    private var bSoftTriggerSelected = false
    private var bDecoderSettingsChanged = true
    private val lock = Any()
    private var bExtScannerDisconnected = false

    override fun onOpened(emdkManager: EMDKManager) {
        Log.d("barcode-scanner", "onOpened")

        // Stored first because all three setup calls dereference these fields in turn:
        // barcodeManager, then deviceList and scannerIndex.
        this.emdkManager = emdkManager
        // Get default scanner defined on the device
        initBarcodeManager()
        selectDefaultScanner()
        initScanner()
    }

    override fun onClosed() {
        Log.d("barcode-scanner", "onClosed")
        // Nulling the field after release makes a later onDestroy or dispose skip a second
        // release.
        if (emdkManager != null) {
            // Release all the resources
            emdkManager!!.release()
            emdkManager = null;
        }
    }

    override fun onData(scanDataCollection: ScanDataCollection?) {
        // Null or unsuccessful collections are dropped. A successful batch is forwarded as one
        // list to the tagCollector subscriber.
        if (scanDataCollection != null && scanDataCollection.result == ScannerResults.SUCCESS) {
            val scanData = scanDataCollection.scanData
            tagEmitter?.onNext(scanData)
        }
    }

    override fun onStatus(statusData: StatusData) {
        val state = statusData.state
        if (state != null) {
            when (state) {
                // IDLE also marks the end of a read, so this branch restarts the loop.
                StatusData.ScannerStates.IDLE -> {
                    stateEmitter?.onNext(ConnectionState.Idle)
                    sessionEmitter?.onNext(false)
                    scanning.set(false)

                    // After startScanning the flag is true, so this IDLE sets SOFT_ONCE and clears
                    // the flag. The IDLE after that falls back to HARD, so the soft trigger covers
                    // a single read.
                    if (bSoftTriggerSelected) {
                        scanner!!.triggerType = Scanner.TriggerType.SOFT_ONCE;
                        bSoftTriggerSelected = false
                    } else scanner!!.triggerType = Scanner.TriggerType.HARD

                    setDecoders();
                    // Submit next read.
                    if (!scanner!!.isReadPending && !bExtScannerDisconnected) {
                        try {
                            scanner!!.read();
                        } catch (e: ScannerException) {
                        }
                    }
                }

                // The scanner is armed and waiting for a trigger, so it is reported as Ready and
                // not scanning.
                StatusData.ScannerStates.WAITING -> {
                    scanning.set(false)
                    sessionEmitter?.onNext(false)
                    stateEmitter?.onNext(ConnectionState.Ready)
                }
                StatusData.ScannerStates.SCANNING -> {
                    scanning.set(true)
                    sessionEmitter?.onNext(true)
                }
                // DISABLED and ERROR only report Idle. The scanning flag and the session stream
                // keep their last values.
                StatusData.ScannerStates.DISABLED -> {
                    stateEmitter?.onNext(ConnectionState.Idle)
                }
                StatusData.ScannerStates.ERROR -> {
                    stateEmitter?.onNext(ConnectionState.Idle)
                }
            }
        }
    }

    override fun onConnectionChange(scannerInfo: ScannerInfo, connectionState: BarcodeManager.ConnectionState) {
        Log.d("barcode-scanner", "onConnectionChange")
    }

    /**
     * Does not read directly. Cancelling the pending read brings the scanner back to IDLE, where
     * onStatus submits a SOFT_ONCE read. With no read pending, nothing happens until the next
     * IDLE.
     */
    fun softScan() {
        bSoftTriggerSelected = true
        cancelRead()
    }

    override fun startScanning() {
        softScan()
    }

    /**
     * The IDLE that follows the cancel finds the soft flag false and resubmits a HARD-trigger
     * read.
     */
    override fun stopScanning() {
        cancelRead()
    }

    /**
     * Does nothing when there is no scanner or no pending read. A ScannerException from cancelRead
     * is ignored.
     */
    private fun cancelRead() {
        if (scanner != null) {
            if (scanner!!.isReadPending) {
                try {
                    scanner!!.cancelRead();
                } catch (e: ScannerException) {

                }
            }
        }
    }

    private fun setDecoders() {
        if (scanner == null) {
            return
        }
        try {
            // Reads the current config, enables five symbologies and writes it back, so all other
            // settings keep their values.
            val config = scanner!!.config
            // Enable the supported symbologies
            config.decoderParams.ean8.enabled = true
            config.decoderParams.ean13.enabled = true
            config.decoderParams.code39.enabled = true
            config.decoderParams.code128.enabled = true
            config.decoderParams.i2of5.enabled = true
            scanner!!.config = config
        } catch (e: ScannerException) {
        }
    }
    /**
     * Each step has its own try, so a failure in disable does not skip listener removal or
     * release. Nulling scanner lets initScanner build a new one.
     */
    private fun deInitScanner() {
        Log.d("barcode-scanner", "deInitScanner")

        if (scanner != null) {
            try {
                scanner!!.disable()
            } catch (e: Exception) {
            }
            try {
                scanner!!.removeDataListener(this)
                scanner!!.removeStatusListener(this)
            } catch (e: Exception) {
            }
            try {
                scanner!!.release()
            } catch (e: Exception) {
            }
            scanner = null
        }
    }

    private fun initBarcodeManager() {
        Log.d("barcode-scanner", "initBarcodeManager")

        // Requires emdkManager to be set, or the !! throws. onResume checks this before calling.
        barcodeManager = emdkManager!!.getInstance(EMDKManager.FEATURE_TYPE.BARCODE) as BarcodeManager
        // Add connection listener
        barcodeManager?.addConnectionListener(this)

        // Get default scanner defined on the device
        barcodeManager?.let { manager ->
            val device = manager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT)
            // The default device is enabled only long enough to write its config, then disabled.
            // initScanner enables the chosen scanner separately.
            if (device != null) {
                device.enable()
                val config = device.getConfig() // Get default config

                config.scanParams.decodeAudioFeedbackUri = ""
                device.setConfig(config)

                device.disable()
            }
        }
    }

    /**
     * Releases only the barcode feature and keeps emdkManager, so onResume can rebuild from it.
     */
    private fun deInitBarcodeManager() {
        Log.d("barcode-scanner", "deInitBarcodeManager")
        if (emdkManager != null) {
            // Release the barcode manager
            emdkManager!!.release(EMDKManager.FEATURE_TYPE.BARCODE)
        }
    }

    private fun initScanner() {
        if (scanner == null) {
            // Runs only when no scanner is held, and skips an empty list or the -1 index.
            if (!deviceList.isNullOrEmpty() && scannerIndex >= 0) {
                barcodeManager?.let {
                    scanner = it.getDevice(deviceList!![scannerIndex])
                }

                if (scanner != null) {
                    scanner?.let { s ->
                        s.addDataListener(this)
                        s.addStatusListener(this)
                        // If enable fails, the scanner is torn down and scanner is null again, so
                        // the next onResume retries.
                        try {
                            s.enable()
                        } catch (e: ScannerException) {
                            deInitScanner()
                        }
                    }
                }
            }
        }
    }

    private fun selectDefaultScanner() {
        Log.d("barcode-scanner", "selectDefaultScanner")

        barcodeManager?.let {
            deviceList = it.supportedDevicesInfo

            if (!deviceList.isNullOrEmpty()) {
                // -1 when no scanner is marked as default
                scannerIndex = deviceList!!.indexOfFirst { info -> info.isDefaultScanner() }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        Log.d("barcode-scanner", "onResume")
        super.onResume(owner)
        // Before onOpened has delivered the manager there is nothing to rebuild, and onOpened will
        // do the setup itself.
        if (emdkManager != null) {
            initBarcodeManager();
            selectDefaultScanner();
            initScanner();
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.d("barcode-scanner", "onPause")
        super.onPause(owner)
        // The scanner is released before the barcode feature it came from.
        deInitScanner()
        deInitBarcodeManager()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Log.d("barcode-scanner", "onDestroy")
        super.onDestroy(owner)
        // Releases the whole manager. Clearing the emitters makes later callbacks emit nothing.
        if (emdkManager != null) {
            // Release all the resources
            emdkManager!!.release()
            emdkManager = null
        }
        tagEmitter = null
        sessionEmitter = null
        stateEmitter = null
    }

    override fun enableScanner() {
        scanner?.enable()
    }

    override fun disableScanner() {
        scanner?.disable()
    }

    override fun getCurrentDeviceName(): String {
        return super.getCurrentDeviceName()
    }

    override fun updateScanningState(isScanning: Boolean) {
        super.updateScanningState(isScanning)
    }

    /**
     * Combines the onPause teardown with the manager release and emitter clearing of onDestroy.
     */
    override fun dispose() {
            super.dispose()
        Log.d("barcode-scanner", "dispose")

        deInitScanner()
        deInitBarcodeManager()
            if (emdkManager != null) {
                emdkManager?.let {
                    it.release()
                    emdkManager = null
            }
        }
        tagEmitter = null
        sessionEmitter = null
        stateEmitter = null
    }
}
