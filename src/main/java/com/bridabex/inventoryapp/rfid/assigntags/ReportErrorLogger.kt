/*
 * RxJava error consumer that logs a failed report-file generation with the throwable's localized
 * message.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.utilities.ZYLog

import io.reactivex.functions.Consumer

object ReportErrorLogger: Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ZYLog.logNoFormat("Unable to generate report file: ${throwable.localizedMessage}")
    }
}
