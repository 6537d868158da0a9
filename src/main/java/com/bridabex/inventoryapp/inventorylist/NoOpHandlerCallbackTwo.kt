/*
 * Handler callback that returns false for every message, so the Handler's own handleMessage still
 * runs.
 */
package com.bridabex.inventoryapp.inventorylist

import android.os.Handler
import android.os.Message

internal object NoOpHandlerCallbackTwo : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        return false
    }
}
