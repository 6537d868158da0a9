/*
 * A shared Runnable whose run does nothing, for places that require a Runnable.
 */
package com.bridabex.inventoryapp.inventorylist

object NoOpRunnable : Runnable {
    override fun run() {

    }

}
