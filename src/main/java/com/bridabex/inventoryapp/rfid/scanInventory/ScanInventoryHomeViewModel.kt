package com.bridabex.inventoryapp.rfid.scanInventory

import android.os.Looper

import com.bridabex.inventoryapp.executors.ioThread
import com.bridabex.inventoryapp.rfid.models.LogMVCommand

import java.util.concurrent.TimeUnit

import kotlin.Pair

import m.a.a0.e
import m.a.n_2

class ScanInventoryHomeViewModel {
    /**
     * The delay is fixed at 35 milliseconds and applies to each command on its own.
     */
    object DelayedLogCommand : e<LogMVCommand, n_2<LogMVCommand>> {
        override fun apply(t: LogMVCommand): n_2<LogMVCommand> {
            return n_2.just(t).delay(35, TimeUnit.MILLISECONDS)
        }
    }
    /**
     * Throws if first is null or not a Boolean; the second value is never read.
     */
    private object PairFirstMapper : e<Pair<*, *>, Boolean> {
        override fun apply(t: Pair<*, *>): Boolean {
            return t.first as Boolean
        }
    }


}
// Moves the block to the IO thread when called on the main thread, otherwise runs it in place.
fun async(block: () -> Unit): Unit = with(Looper.getMainLooper()) {
    if (this == Looper.myLooper()) {
        ioThread {
            block()
        }
    } else {
        block()
    }
}
