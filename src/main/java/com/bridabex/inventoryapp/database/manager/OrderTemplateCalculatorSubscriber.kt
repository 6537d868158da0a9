/*
 * Computes Order Template calculator info when the Single is subscribed. It loads the local
 * template by key, finds its distribution center from the template's store and dcCode, and emits
 * the info for that key and center.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateCalculatorInfo
import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfoManager
import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class OrderTemplateCalculatorSubscriber(
    private val orderTemplateKey: String
) : SingleOnSubscribe<OrderTemplateCalculatorInfo> {

    override fun subscribe(singleSubscriber: SingleEmitter<OrderTemplateCalculatorInfo>) {
        ZYLog.log("OT Save -> Calculating Order Template Info.")
        val orderTemplate = OrderTemplateManager.retrieveLocalOrderTemplate(orderTemplateKey)
        // When no local template matches the key, both arguments are null.
        val distCenter = DistCenterManager.findDistCenterWithStore(orderTemplate?.store, orderTemplate?.dcCode)
        singleSubscriber.onSuccess(OrderTemplateInfoManager.INSTANCE.getOrderTemplateInfo(orderTemplateKey, distCenter.key))
    }
}
