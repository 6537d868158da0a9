package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.utilities.ZYLog
import m.a.a0.d

object LogOrderTemplateErrorConsumer : d<Throwable> {
    override fun accept(t: Throwable) {
        // Only the message is logged. The stack trace is dropped and nothing is rethrown.
        ZYLog.log("Error while updating Order Template. Cause: %s", t.localizedMessage)
    }
}
