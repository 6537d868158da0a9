/*
 * Logs a failed Order Template update with only the throwable's localized message, not its stack
 * trace.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.functions.Consumer

object LogOrderTemplateErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ZYLog.log("Error while updating Order Template. Cause: %s", t.localizedMessage)
    }
}
