package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfo
import m.a.a0.e

class UpdateOrderTemplateFromServerFunction(
    private val storeKey: String,
    private val orderTemplateInfo: OrderTemplateInfo
) : e<String, Any> {

    override fun apply(t: String): Any {
        // The incoming value is ignored. Both keys were fixed when this function was built.
        return OrderTemplateManager.updateOrderTemplateFromServer(storeKey, orderTemplateInfo.key)
    }
}
