/*
 * Callback that does nothing without a current order; otherwise it refreshes the order mode and
 * status, then flags the pending order as modified.
 */
package com.bridabex.inventoryapp.ordering.detail

class HandleActionBlock(private val model : OrderDetailViewModel, private val action : InputAction) : () -> Unit {
    override fun invoke() {
        model.updateOrderMode()
        model.currentOrder?.let { order ->
            model.updateOrderStatusWithCompletion(order) {
                model.hasModifiedPendingOrder = true
                // The action must be PostCancelOrderActivity, or this cast throws.
                model.handle((this.action as InputAction.PostCancelOrderActivity).nextAction)
            }
        }
    }
}
