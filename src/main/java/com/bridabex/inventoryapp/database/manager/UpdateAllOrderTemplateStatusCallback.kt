/*
 * Adapts a NotQueuedCompletion to a Handler.Callback. It puts the SVError in a new Message's obj
 * and calls handleMessage directly, on the calling thread.
 */
package com.bridabex.inventoryapp.database.manager

import android.os.Handler
import android.os.Message
import com.bridabex.inventoryapp.operations.core.NotQueuedCompletion
import com.bridabex.inventoryapp.utilities.SVError

class UpdateAllOrderTemplateStatusCallback(private val completion: Handler.Callback)
    : NotQueuedCompletion() {

    override fun callback(error: SVError) {
        val message = Message().apply {
            obj = error
        }
        completion.handleMessage(message)
    }
}
