/*
 * When the operation closure fires, this reads the error from the update operation's result. It
 * delivers that error to a Handler.Callback as a new Message's obj, calling handleMessage directly
 * instead of posting it.
 */
package com.bridabex.inventoryapp.database.manager

import android.os.Handler
import android.os.Message
import com.bridabex.inventoryapp.operations.OrderTemplatesUpdateOperation
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure

class UpdateAllOrderTemplateStatusClosure(
    private val orderTemplatesUpdateOperation: OrderTemplatesUpdateOperation,
    private val completion: Handler.Callback) : SimpleOperationClosure() {
    override fun callback() {
        val message = Message().apply {
            obj = orderTemplatesUpdateOperation.result.error
        }
        completion.handleMessage(message)
    }
}
