/*
 * Chain step that runs after a server template fetch. It ignores the emitted
 * ServerOrderTemplateInfo and requests the item updates, using the store key and the key of the
 * captured template info instead.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateInfo
import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class UpdateOrderTemplateItemsFunction(
    private val storeKey: String,
    private val orderTemplateInfo: OrderTemplateInfo
) : Function<ServerOrderTemplateInfo, Single<String>> {

    override fun apply(t: ServerOrderTemplateInfo): Single<String> {
        return OrderTemplateManager.updateOrderTemplateItemsFromServer(storeKey, orderTemplateInfo.key)
    }
}
