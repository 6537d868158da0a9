/*
 * Logs the localized message of a failed order template state calculation, then redraws the view
 * model's controls from the order as this RxJava error consumer.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

import com.bridabex.inventoryapp.realm.pojos.OrderTemplate
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.functions.Consumer

class OrderTemplateCalculationErrorHandler(store: Store, template: OrderTemplate, private val viewModel: OrderTemplateDetailViewModel): Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        ZYLog.log("OTState -> Error occurred when calculating Order Template State. Error cause: ${throwable?.localizedMessage}")

        // Runs on failure too, so the controls are redrawn whether or not the calculation
        // finished.
        viewModel.updateAllControlsWithOrder()
    }
}
