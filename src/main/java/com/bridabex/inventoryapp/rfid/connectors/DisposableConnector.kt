package com.bridabex.inventoryapp.rfid.connectors

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * A scanning device connection that follows a lifecycle. By default enable, disable and dispose do
 * nothing, and the device name is "?".
 */
interface DisposableConnector : DefaultLifecycleObserver {
    fun getCurrentDeviceName(): String = "?"

    fun enableScanner() {}

    fun disableScanner() {}

    fun dispose() {}
}
