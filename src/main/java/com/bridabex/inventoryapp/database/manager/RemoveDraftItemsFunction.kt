/*
 * Chain step that ignores the incoming String and returns the draft-item removal Single for the
 * key of the captured OrderTemplateInfo.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class RemoveDraftItemsFunction(private val orderTemplateInfo: OrderTemplateInfo) : Function<String, Single<String>> {
    override fun apply(t: String): Single<String> {
        return OrderTemplateManager.removeDraftItemsFromOrderTemplate(orderTemplateInfo.key)
    }
}
