/*
 * Supplies one shared Handler.Callback that ignores every message by returning false; the
 * case-limit alert takes it as its callback.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

import android.os.Handler
import android.os.Message

class CaseLimitPromptNoOpCallback : Handler.Callback {
    override fun handleMessage(it: Message): Boolean {
        return false
    }

    companion object {
        val instance = CaseLimitPromptNoOpCallback()
    }
}
