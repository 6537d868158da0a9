/*
 * Adapts a plain lambda into a NotifyThread subclass, so the block becomes its doRun body.
 */
package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.realm.NotifyThread

class AsyncNotifyThread(private val block : () -> Unit, private val threadName : String, name : String) : NotifyThread(name) {
    override fun doRun() {
        block()
    }
}
