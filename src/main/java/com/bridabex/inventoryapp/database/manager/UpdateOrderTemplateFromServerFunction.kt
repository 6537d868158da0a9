/*
 * Chain step that ignores its String input and returns the Single that refreshes one Order
 * Template from the server. The request uses the store key and the key of the captured template
 * info.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateInfo
import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class UpdateOrderTemplateFromServerFunction(
    private val storeKey: String,
    private val orderTemplateInfo: OrderTemplateInfo
) : Function<String, Single<ServerOrderTemplateInfo>> {

    override fun apply(t: String): Single<ServerOrderTemplateInfo> {
        return OrderTemplateManager.updateOrderTemplateFromServer(storeKey, orderTemplateInfo.key)
    }
}
