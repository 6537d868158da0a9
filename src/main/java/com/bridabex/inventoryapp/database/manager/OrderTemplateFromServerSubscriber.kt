package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateInfo
import com.bridabex.inventoryapp.services.GoVentoryServiceClient
import com.bridabex.inventoryapp.utilities.ZYLog
import m.a.u_2
import m.a.w

class OrderTemplateFromServerSubscriber(
    private val storeKey: String,
    private val orderTemplateKey: String
) : w<ServerOrderTemplateInfo> {

    override fun subscribe(singleSubscriber: u_2<ServerOrderTemplateInfo>) {
        ZYLog.log("OT Save -> Updating Order Template from Server.")
        val client = GoVentoryServiceClient.newWithContext()
        val store = StoreManager.findStore(storeKey)
        // Requests templates changed since the store's latest local updated date. The handler
        // emits the single success or error.
        client.orderTemplates(storeKey,
            OrderTemplateManager.retrieveOrderTemplateLatestUpdatedDate(store),
            orderTemplateKey,
            OrderTemplateFromServerCompletionHandler(singleSubscriber)
        )
    }
}
