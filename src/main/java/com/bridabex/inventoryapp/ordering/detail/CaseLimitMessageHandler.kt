/*
 * Ignores each message and returns false, so the Handler handles it normally.
 */
package com.bridabex.inventoryapp.ordering.detail

import android.os.Handler
import android.os.Message

object CaseLimitMessageHandler : Handler.Callback {

    override fun handleMessage(message: Message): Boolean {

        return false
    }
}
