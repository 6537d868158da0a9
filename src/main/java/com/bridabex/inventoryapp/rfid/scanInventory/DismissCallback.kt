/*
 * Handler callback that reports every message as handled and does nothing else.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import android.os.Handler
import android.os.Message

object DismissCallback : Handler.Callback {
    override fun handleMessage(message: Message): Boolean = true
}
