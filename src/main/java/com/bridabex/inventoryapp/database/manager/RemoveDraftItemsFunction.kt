package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfo
import m.a.a0.e

class RemoveDraftItemsFunction(private val orderTemplateInfo: OrderTemplateInfo) : e<String, Any> {
    /**
     * The incoming value is ignored. The key comes from the info captured at construction.
     */
    override fun apply(t: String): Any {
        return OrderTemplateManager.removeDraftItemsFromOrderTemplate(orderTemplateInfo.key)
    }
}
