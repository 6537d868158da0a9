package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfo
import io.reactivex.functions.Function

class RemoveDraftItemsFunction(private val orderTemplateInfo: OrderTemplateInfo) : Function<String, Any> {
    /**
     * The incoming value is ignored. The key comes from the info captured at construction.
     */
    override fun apply(t: String): Any {
        return OrderTemplateManager.removeDraftItemsFromOrderTemplate(orderTemplateInfo.key)
    }
}
