package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfo
import com.bridabex.inventoryapp.services.GoVentoryServiceClient
import m.a.u_2
import m.a.w

/**
 * Serializes info when subscribed and uploads it under templateKey. The callback reports the
 * returned key or error.
 */
class UploadOrderTemplate(private val info: OrderTemplateInfo, val templateKey: String) : w<String> {
    override fun subscribe(singleSubscriber: u_2<String>) {
        val client = GoVentoryServiceClient.newWithContext()
        val orderTemplateJSON = OrderTemplateManager.jsonFromTemplate(info)
        client.uploadOrderTemplate(false, templateKey, orderTemplateJSON, UploadOrderTemplateCallback(singleSubscriber))
    }
}
