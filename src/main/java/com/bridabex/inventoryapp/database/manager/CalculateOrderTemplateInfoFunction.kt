package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfo
import io.reactivex.functions.Function

class CalculateOrderTemplateInfoFunction(private val orderTemplateInfo: OrderTemplateInfo) : Function<String, Any> {
    override fun apply(t: String): Any {
        // Ignores the incoming value and recalculates from the captured template key.
        return OrderTemplateManager.calculateOrderTemplateInfo(orderTemplateInfo.key)
    }
}
