/*
 * Wraps a Kotlin lambda as a Runnable that calls it on every run.
 */
package com.bridabex.inventoryapp.inventorylist

class InvokeRunnable(
        val action: () -> Unit
) : Runnable {
    override fun run() { action.invoke() }
}
