/*
 * Callback that reloads the current order, if there is one: it flags base items for recomputation,
 * refreshes mode and status, then updates every control.
 */
package com.bridabex.inventoryapp.ordering.detail

class ReloadOrderBlock(private val model : OrderDetailViewModel) : () -> Unit {
    override fun invoke() {
        model.currentOrder?.let { order ->
            model.computeBaseItems = true

            model.updateOrderMode()
            model.updateOrderStatusWithCompletion(order) {
                model.updateAllControlsWithOrder()
            }
        }
    }
}
