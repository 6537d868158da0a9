/*
 * Shows an alert titled from the dialog data with Cancel and Proceed labels; its callback loads
 * the order by id from the Realm store and starts CancelOrderActivity with it. When that activity
 * reports true, the view model receives PostCancelOrderActivity carrying the data's next value;
 * false sends the user to the order list if the host is a MainActivity, otherwise nothing happens.
 */
package com.bridabex.inventoryapp.ordering.detail

import android.os.Handler
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.main.MainActivity
import com.bridabex.inventoryapp.orderviews.orderPopups.CancelOrderActivity
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.utilities.UIAlertView

/**
 * An observer of the alert event.
 */
class UnresolvedOrderAlertObserver(private val fragment: OrderDetailFragment) : (DialogDataWithProceed) -> Unit {

    override fun invoke(dialogDataWithProceed: DialogDataWithProceed) {

        UIAlertView.showAlertWithTitle(
            fragment.requireActivity(),
            dialogDataWithProceed.title,
            dialogDataWithProceed.message,
            fragment.getString(R.string.cancel),
            fragment.getString(R.string.proceed),
            null,
            Handler.Callback { _ ->
                val order = RealmService.getInstance().find("id", dialogDataWithProceed.orderId, Order::class.java)
                CancelOrderActivity(order) { requester ->

                        if (requester) {
                            fragment.orderDetailViewModel.handle(InputAction.PostCancelOrderActivity(dialogDataWithProceed.next))

                        } else {
                            (fragment.activity as? MainActivity)?.navigateToOrderList()
                        }
                }.start(fragment.activity)

                // The callback returns false as its Handler.Callback result after starting the
                // cancel activity.
                false
            }
        )
    }
}
