package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateInfo
import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfo
import m.a.a0.e

class UpdateOrderTemplateItemsFunction(
    private val storeKey: String,
    private val orderTemplateInfo: OrderTemplateInfo
) : e<ServerOrderTemplateInfo, Any> {

    override fun apply(t: ServerOrderTemplateInfo): Any {
        // The server info passed in is not used. Items are refetched by the stored store key and
        // template key.
        return OrderTemplateManager.updateOrderTemplateItemsFromServer(storeKey, orderTemplateInfo.key)
    }
}
