/*
 * Whenever the delivery date dialog is dismissed, for any reason, asks the order view model to run
 * FlowIsOrderPastDCCutoff.
 */
package com.bridabex.inventoryapp.ordering.detail

import android.content.DialogInterface

class DeliveryDialogDismissListener(private val observer: DayOptionsAlertObserver) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {

        observer.fragment.orderDetailViewModel.handle(InputAction.FlowIsOrderPastDCCutoff)
    }
}
