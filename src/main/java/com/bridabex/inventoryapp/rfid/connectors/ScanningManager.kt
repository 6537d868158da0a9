/*
 * Keeps one ScanningManager per FragmentActivity in a companion map and exposes the selected
 * connector behind a single IRfidConnector: RfidSimulator, RfidConnector, RFIDConnector2 or
 * ZebraHostBarcodeScanner. The active connector lives in a BehaviorSubject. updateDevice disposes
 * the old connector, detaches it from the connector lifecycle, then emits and attaches a new one.
 * The stream properties switchMap over a shared, replayed observable, so subscribers follow every
 * swap. Changing deviceType, or calling startForceUse and endForceUse, can rebuild the connector,
 * and map entries are dropped when the owning lifecycle is destroyed.
 */
package com.bridabex.inventoryapp.rfid.connectors

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.rfid.connector.streams.ConnectionStateMapper
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag
import com.bridabex.inventoryapp.rfid.hasCamera
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * connectorLifecycle must be a LifecycleRegistry, because updateDevice casts it.
 * tagProcessingThread must be non-null whenever an RfidSimulator is built.
 */
class ScanningManager(
    private val context: Context,
    private val tagProcessingThread: TagProcessingThread? = null,
    private val connectorLifecycle: Lifecycle,
    private val useRFIDConnector2: Boolean
) : IRfidConnector {

    companion object {
        val TAG: String = ScanningManager::class.java.simpleName
        /**
         * Keyed by activity; an entry stays until the activity or scope owner observer removes it
         * on ON_DESTROY.
         */
        private var mapping: MutableMap<FragmentActivity, ScanningManager> = mutableMapOf()

        /**
         * The lifecycle owner passed to this method should always be [FragmentActivity]. Please use other method overloads
         * if the connectors are supposed to live beyond the lifetime of a [FragmentActivity].
         */
        @JvmStatic
        @JvmOverloads
        fun getOrCreate(
            activity: FragmentActivity,
            useRFIDConnector2: Boolean = false,
            tagProcessingThread: TagProcessingThread? = null
        ): ScanningManager {
            // Unlike the fragment overload, any mapped manager is reused here, even one whose
            // connector lifecycle is already DESTROYED.
            var scanningManager = mapping[activity]
            if (scanningManager == null) {
                val connectorLifecycle = activity.lifecycle
                scanningManager =
                    ScanningManager(
                        activity,
                        useRFIDConnector2 = useRFIDConnector2,
                        tagProcessingThread = tagProcessingThread,
                        connectorLifecycle = connectorLifecycle
                    )
                mapping[activity] = scanningManager

                // Only removes the map entry. The connector is registered on this same activity
                // lifecycle in updateDevice, so it receives the destroy event itself.
                val scopeLifecycleOwnerLifecycleEventObserver = object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            mapping.remove(activity)
                        }
                    }
                }

                activity.lifecycle.addObserver(
                    scopeLifecycleOwnerLifecycleEventObserver
                )
            }
            return scanningManager
        }

        /**
         * Throws NullPointerException when no manager is mapped for the activity.
         */
        operator fun get(activity: FragmentActivity) = mapping[activity]!!

        /**
         * The resources of the connectors will be disposed when the [scopeLifecycleOwner] transitions to [Lifecycle.Event.ON_DESTROY]
         * by calling [DisposableConnector.onDestroy]. The lifecycle of
         * [ScanningManager] instance is controlled by [scopeLifecycleOwner].
         * The [ScanningManager] is removed from the mapping when
         * [scopeLifecycleOwner] is transitioned to the [Lifecycle.Event.ON_DESTROY] state.
         */
        fun getOrCreate(
            fragment: Fragment,
            tagProcessingThread: TagProcessingThread? = null,
            scopeLifecycleOwner: LifecycleOwner = fragment.requireActivity(),
            connectorsLifecycleOwner: LifecycleOwner = fragment,
            useRFIDConnector2: Boolean = false
        ): ScanningManager {
            val activity = fragment.requireActivity()
            // When a manager whose connector lifecycle is not destroyed already exists for the
            // activity, scopeLifecycleOwner and connectorsLifecycleOwner from this call are ignored.
            var scanningManager = mapping[activity]?.takeIf {
                // A manager whose connector lifecycle is destroyed is replaced. For example, a
                // fragment recreated in the same activity gets a fresh manager bound to its own
                // lifecycle.
                it.connectorLifecycle.currentState != Lifecycle.State.DESTROYED
            }
            if (scanningManager == null) {
                val connectorLifecycle = connectorsLifecycleOwner.lifecycle
                scanningManager =
                    ScanningManager(
                        activity,
                        tagProcessingThread,
                        connectorLifecycle,
                        useRFIDConnector2 = useRFIDConnector2
                    )
                mapping[activity] = scanningManager

                Log.d(TAG, "getOrCreate [scopeLifecycleOwner: $scopeLifecycleOwner]")

                scopeLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        Log.d(TAG, "source: ${source}, $event: ${event.name}")
                        if (source == scopeLifecycleOwner && event == Lifecycle.Event.ON_DESTROY) {
                            Log.d(TAG, "getOrCreate/Lifecycle.Event.ON_DESTROY")

                            // Reads the map at destroy time rather than using the captured
                            // manager, so it acts on whichever manager is registered for the
                            // activity then.
                            val scanningManager = mapping[activity]

                            Log.d(
                                TAG,
                                "detach connector lifecycle from the connector lifecycle owner & dispose connector resources"
                            )
                            // The connector is detached from the connectors owner and then handed
                            // onDestroy directly, so teardown happens when the scope ends. The
                            // cast requires a LifecycleRegistry.
                            scanningManager?._currentConnector?.value?.let {
                                (connectorsLifecycleOwner.lifecycle as LifecycleRegistry).removeObserver(it)
                                it.onDestroy(connectorsLifecycleOwner)
                            }
                            // finally below, remove it from the mapping, nothing is left.
                            mapping.remove(activity)
                            (scopeLifecycleOwner.lifecycle as LifecycleRegistry).removeObserver(this)
                        }
                    }
                })
            }
            return scanningManager
        }

    }

    /**
     * Holds no value until the first updateDevice call, so peekCurrentConnector and the
     * synchronous methods see null before then.
     */
    private var _currentConnector: BehaviorSubject<DisposableConnector> = BehaviorSubject.create()

    /**
     * The first subscriber runs updateDevice for the current deviceType, creating the connector
     * lazily. replay(1).autoConnect() shares that single upstream and replays the latest connector
     * to later subscribers.
     */
    private val currentConnectorObservable =
        Observable.defer {
            updateDevice(deviceType = deviceType)
            _currentConnector
        }.replay(1).autoConnect()

    /**
     * Unlike currentConnectorObservable, subscribing here never creates a connector; it emits only
     * once some other path has called updateDevice.
     */
    val currentConnector: Observable<DisposableConnector>
        get() = Observable.defer { return@defer _currentConnector }

    val peekCurrentConnector: DisposableConnector?
        get() = _currentConnector.value

    /**
     * The initializer bypasses the setter, so no connector is built at construction.
     */
    var deviceType: DeviceType = if (UserDefaultsHelper.getInstance().useRFIDSimulator())
        DeviceType.RFIDSoftware
    else {
        DeviceType.RFIDHardware
    }
        set(value) {
            // updateDevice compares against the live connector's type, not against field, so it
            // runs before field is stored.
            if (value != field) {
                updateDevice(deviceType = value)
            }
            field = value
        }

    /**
     * Stack of forced hardware choices; the last entry wins in resolveToConnector2.
     */
    private var forceUsageQueue = LinkedList<SwitchRFID>()

    init {
        Log.d(TAG, "init($this)")
    }

    /**
     * Both hardware classes map to RFIDHardware, so switching between them needs force = true in
     * updateDevice.
     */
    private fun getDeviceType(connector: DisposableConnector): DeviceType? =
        when (connector) {
            is RfidSimulator -> DeviceType.RFIDSoftware
            is RfidConnector, is RFIDConnector2 -> DeviceType.RFIDHardware
            is ZebraHostBarcodeScanner -> DeviceType.ZebraBarcodeScan
            else -> null
        }

    private fun isCurrent(rfid: SwitchRFID): Boolean {
        return when (rfid) {
            SwitchRFID.Old -> peekCurrentConnector is RfidConnector
            SwitchRFID.New -> peekCurrentConnector is RFIDConnector2
        }
    }

    private fun resolveToConnector2(): Boolean {
        // Examples: useRFIDConnector2 false with queue [New] gives true; useRFIDConnector2 true
        // with queue [New, Old] gives false; an empty queue gives useRFIDConnector2.
        return if (useRFIDConnector2 && forceUsageQueue.peekLast() != SwitchRFID.Old) {
            true
        } else if (forceUsageQueue.peekLast() == SwitchRFID.New) {
            true
        } else false
    }

    /**
     * Rebuilds only when the type differs or force is set. The connector is emitted before
     * addObserver, and LifecycleRegistry then brings the new observer up to the lifecycle's
     * current state.
     */
    private fun updateDevice(deviceType: DeviceType, force: Boolean = false) {
        val prevDeviceType = _currentConnector.value?.let { getDeviceType(it) }

        if (deviceType != prevDeviceType || force) {
            _currentConnector.value?.dispose()
            _currentConnector.value?.let {
                (connectorLifecycle as LifecycleRegistry).removeObserver(it)
            }

            val connector = when (deviceType) {
                DeviceType.RFIDSoftware -> {
                    // Throws NullPointerException if the manager was created without a
                    // tagProcessingThread.
                    RfidSimulator(tagProcessingThread = tagProcessingThread!!)
                }
                DeviceType.RFIDHardware -> {
                    if (resolveToConnector2()) {
                        RFIDConnector2(context)
                    } else {
                        RfidConnector()
                    }
                }
                DeviceType.ZebraBarcodeScan -> {
                    ZebraHostBarcodeScanner()
                }
            }
            // Emitting here makes every switchMap-based stream drop the old connector's streams.
            _currentConnector.onNext(connector)

            connectorLifecycle.addObserver(connector)
        }
    }

    /**
     * Does nothing while no connector exists.
     */
    override fun disableScanner() {
        _currentConnector.value?.disableScanner()
    }

    override fun enableScanner() {
        _currentConnector.value?.enableScanner()
    }

    fun endForceUse() {
        // Pops the latest choice and rebuilds only if the popped choice differs from what
        // resolution now yields. With useRFIDConnector2 false: popping New from [New] rebuilds as
        // RfidConnector, while popping from [New, New] leaves RFIDConnector2 in place.
        val last = forceUsageQueue.pollLast()
        if (last != null) {
            if (deviceType == DeviceType.RFIDHardware) {
                if (last == SwitchRFID.Old && this.resolveToConnector2() ||
                    last == SwitchRFID.New && !this.resolveToConnector2()
                ) {
                    updateDevice(deviceType, force = true)
                }
            }
        }
    }

    /**
     * ScanningConnector is checked first. Other connectors contribute an empty stream, which emits
     * nothing until the next connector arrives. Values are delivered on the main thread.
     */
    override val scanningState: Observable<Boolean>
        get() = currentConnectorObservable.switchMap { connector ->
            when (connector) {
                is ScanningConnector<*> -> connector.scanningState
                is RFIDConnector2 -> connector.isScanning
                else -> Observable.empty<Boolean>()
            }
        }.observeOn(AndroidSchedulers.mainThread())

    /**
     * For RFIDConnector2, the device stream is converted through ConnectionStateMapper.
     */
    override val connectionState: Observable<ConnectionState>
        get() = currentConnectorObservable.switchMap { connector ->
            when (connector) {
                is ScanningConnector<*> -> connector.connectionState
                is RFIDConnector2 -> connector.currentDevice.map(ConnectionStateMapper.INSTANCE)
                else -> Observable.empty<ConnectionState>()
            }
        }.observeOn(AndroidSchedulers.mainThread())

    /**
     * Without a ScanningConnector this returns a new AtomicBoolean(false) each time, so writes to
     * it are lost.
     */
    override val ready: AtomicBoolean
        get() = (_currentConnector.value as? ScanningConnector<*>)?.ready ?: AtomicBoolean(false)

    /**
     * For RFIDConnector2 this is a one-off snapshot of peekScanning that does not track later
     * changes.
     */
    override val scanning: AtomicBoolean
        get() {
            return when (val connector = _currentConnector.value) {
                is IRfidConnector -> connector.scanning
                is RFIDConnector2 -> AtomicBoolean(connector.peekScanning)
                else -> AtomicBoolean(false)
            }
        }

    /**
     * Unlike the two state streams, there is no observeOn here, so tags arrive on whatever thread
     * the connector emits them.
     */
    override val tagCollector: Observable<List<ScannedRFIDTag>>
        get() = currentConnectorObservable.switchMap { connector ->
            when (connector) {
                is IRfidConnector -> connector.tagCollector
                is RFIDConnector2 -> connector.tagCollector
                else -> Observable.empty<List<ScannedRFIDTag>>()
            }
        }

    /**
     * Connectors that are not a ScanningConnector ignore this call, as they do stopScanning.
     */
    override fun startScanning() {
        (_currentConnector.value as? ScanningConnector<*>)?.startScanning()
    }

    override fun stopScanning() {
        (_currentConnector.value as? ScanningConnector<*>)?.stopScanning()
    }

    enum class DeviceType {
        RFIDSoftware,
        RFIDHardware,
        ZebraBarcodeScan
    }

    /**
     * Old corresponds to RfidConnector and New to RFIDConnector2, as isCurrent checks.
     */
    enum class SwitchRFID {
        Old,
        New
    }

    /**
     * The choice is queued even when deviceType is not RFIDHardware, so it applies after a later
     * switch to hardware. With no connector yet, isCurrent is false and a connector is built here.
     */
    fun startForceUse(value: SwitchRFID) {
        forceUsageQueue.add(value)
        if (deviceType == DeviceType.RFIDHardware && !isCurrent(value)) {
            updateDevice(deviceType, force = true)
        }
    }

    /**
     * True for RFID hardware or on devices without a camera.
     */
    val useMinimalSizeAtBottom get() = deviceType == DeviceType.RFIDHardware || !context.hasCamera

    /**
     * Requires both the stored preference and RFID hardware.
     */
    val useProximity get() = UserDefaultsHelper.getInstance().useTagLocateApi() && deviceType == DeviceType.RFIDHardware

}
