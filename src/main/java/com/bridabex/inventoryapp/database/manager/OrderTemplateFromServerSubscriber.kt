/*
 * Starts a server fetch of one Order Template when the Single is subscribed. It passes the store's
 * latest template update date and hands the emitter to OrderTemplateFromServerCompletionHandler.
 * Nothing is emitted here, so the Single ends only when that handler's callback runs.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateInfo
import com.bridabex.inventoryapp.services.GoVentoryServiceClient
import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class OrderTemplateFromServerSubscriber(
    private val storeKey: String,
    private val orderTemplateKey: String
) : SingleOnSubscribe<ServerOrderTemplateInfo> {

    override fun subscribe(singleSubscriber: SingleEmitter<ServerOrderTemplateInfo>) {
        ZYLog.log("OT Save -> Updating Order Template from Server.")
        val client = GoVentoryServiceClient.newWithContext()
        // The store is looked up only to read its latest Order Template update date for the
        // request.
        val store = StoreManager.findStore(storeKey)
        client.orderTemplates(storeKey,
            OrderTemplateManager.retrieveOrderTemplateLatestUpdatedDate(store),
            orderTemplateKey,
            OrderTemplateFromServerCompletionHandler(singleSubscriber)
        )
    }
}
