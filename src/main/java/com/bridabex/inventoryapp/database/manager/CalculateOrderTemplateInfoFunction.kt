/*
 * Chain step for an RxJava Single pipeline. It ignores the incoming String and returns the
 * calculator-info Single for the key of the OrderTemplateInfo given at construction.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateCalculatorInfo
import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class CalculateOrderTemplateInfoFunction(private val orderTemplateInfo: OrderTemplateInfo) : Function<String, Single<OrderTemplateCalculatorInfo>> {
    override fun apply(t: String): Single<OrderTemplateCalculatorInfo> {
        return OrderTemplateManager.calculateOrderTemplateInfo(orderTemplateInfo.key)
    }
}
