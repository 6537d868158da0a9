/*
 * Wraps a no-argument Kotlin function as a Runnable, invoking it on each run.
 */
package com.bridabex.inventoryapp.rfid.assigntags

class ActionRunnable(private val action: () -> Unit): Runnable {
    override fun run() {
        action.invoke()
    }
}
