/*
 * Logs a finished order template state calculation and redraws the view model's controls; the
 * returned calculator info itself is not read.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateCalculatorInfo
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.functions.Consumer

class OrderTemplateCalculationSuccessHandler(store: Store, template: OrderTemplate, private val viewModel: OrderTemplateDetailViewModel): Consumer<OrderTemplateCalculatorInfo> {

    override fun accept(t: OrderTemplateCalculatorInfo?) {
        ZYLog.log("OTState -> Returning successfully from Order Template State calculation...")

        // No data is passed here, because OrderTemplateCalculationTask has already copied its
        // results into the view model's fields.
        viewModel.updateAllControlsWithOrder()
    }
}
