package com.bridabex.inventoryapp.rfid.connectors

import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A connector that reads items of type T. updateScanningState does nothing by default; every
 * implementer supplies startScanning and stopScanning.
 */
interface ScanningConnector<T> : DisposableConnector {
    val tagCollector: Observable<List<T>>
    val connectionState: Observable<ConnectionState>
    val scanningState: Observable<Boolean>
    val ready: AtomicBoolean
    val scanning: AtomicBoolean

    fun updateScanningState(enabled: Boolean) {}

    fun startScanning()

    fun stopScanning()
}
