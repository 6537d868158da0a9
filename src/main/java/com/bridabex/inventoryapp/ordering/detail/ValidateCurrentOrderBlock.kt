/*
 * Callback that validates the current order inside a RealmService update and, from the validation
 * completion, passes the view model one nested FlowTask tree. The outer task is the store-closure
 * check, whose follow-ups are the delivery date alert and the suggestions check; the suggestions
 * check carries the order status update, and that update's own follow-ups are the HUD, waiting for
 * history, refreshing all controls and marking the view model initialized.
 */
package com.bridabex.inventoryapp.ordering.detail

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService

class ValidateCurrentOrderBlock(private val model : OrderDetailViewModel) : () -> Unit {
    override fun invoke() {
        // With no current order, no transaction is opened and nothing is dispatched.
        model.currentOrder?.let { order ->
            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm) {
                    // The flow tasks are passed on only if checkAndValidateOrder calls this
                    // completion.
                    model.checkAndValidateOrder(order) {
                        model.handle(
                                OrderDetailViewModel.FlowTask.CheckIfStoreHasBeenClosedRecently(
                                        arrayOf(
                                                OrderDetailViewModel.FlowTask.OrderDeliveryDateAlert,
                                                OrderDetailViewModel.FlowTask.CheckAndUpdateSuggestions(
                                                        arrayOf(
                                                                OrderDetailViewModel.FlowTask.UpdateOrderStatusWithCompletion(
                                                                        arrayOf(
                                                                                OrderDetailViewModel.FlowTask.HUD(true),
                                                                                OrderDetailViewModel.FlowTask.WaitForHistory,
                                                                                OrderDetailViewModel.FlowTask.UpdateAllControlsWithOrder,
                                                                                OrderDetailViewModel.FlowTask.SetViewModelInitialized
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                    }
                }
            })
        }

    }
}
