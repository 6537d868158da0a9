/*
 * Uploads an order template as JSON through an RxJava Single. The template is serialized only when
 * subscribed, and UploadOrderTemplateCallback turns the server reply into the emitted key or an
 * error.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfo
import com.bridabex.inventoryapp.services.GoVentoryServiceClient
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class UploadOrderTemplate(private val info: OrderTemplateInfo, val templateKey: String) : SingleOnSubscribe<String> {
    override fun subscribe(singleSubscriber: SingleEmitter<String>) {
        val client = GoVentoryServiceClient.newWithContext()
        val orderTemplateJSON = OrderTemplateManager.jsonFromTemplate(info)
        client.uploadOrderTemplate(false, templateKey, orderTemplateJSON, UploadOrderTemplateCallback(singleSubscriber))
    }
}
