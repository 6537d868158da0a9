/*
 * Success consumer that logs only the available case count and the available total of a calculated
 * Order Template, for example "Values for OT. Case count: 3 - Total: 40".
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateCalculatorInfo
import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.functions.Consumer

object LogOrderTemplateValuesConsumer : Consumer<OrderTemplateCalculatorInfo> {
    override fun accept(res: OrderTemplateCalculatorInfo) {
        ZYLog.log(StringBuilder().append("Values for OT. Case count: ")
            .append(res.availableCaseCount)
            .append(" - Total: ")
            .append(res.availableTotal)
            .toString()
        )
    }
}
