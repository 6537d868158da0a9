/*
 * Receives order-update broadcasts and forwards them to an OrderActionListener, choosing the
 * callback from the intent's action string. After removeListener clears the listener, each of
 * these broadcasts is only logged as a warning. defaultAction and defaultAlert give callers a
 * shared response: drop all cached view-model objects, show an alert that must be confirmed, then
 * continue.
 */
package com.bridabex.inventoryapp.operations

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.MainActivity
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.viewmodel.ViewModelManager
import org.jetbrains.anko.alert

class OrderReplacedNotificationHelper(listener: OrderActionListener) :
    BroadcastReceiver() {

    /**
     * Nullable so that removeListener can detach it; each forwarding method checks it first.
     */
    private var orderActionListener: OrderActionListener? = listener

    // Broadcast Receiver Code

    private fun beginOrderBackgroundUpdate() {
        if (this.orderActionListener == null) {
            ZYLog.log("WARNING: No OrderActionDelegate delegate!")
            return
        }
        ZYLog.log("OrderReplacedNotificationHelper.beginOrderBackgroundUpdate")
        orderActionListener?.beginOrderBackgroundUpdate(this)
    }

    private fun endOrderBackgroundUpdate() {
        if (this.orderActionListener == null) {
            ZYLog.log("WARNING: No OrderActionDelegate delegate!")
            return
        }
        ZYLog.log("OrderReplacedNotificationHelper.endOrderBackgroundUpdate")
        orderActionListener?.endOrderBackgroundUpdate(this)
    }

    private fun orderReplaced(intent: Intent) {
        if (this.orderActionListener == null) {
            ZYLog.log("WARNING: No orderActionDelegate delegate!")
            return
        }

        val extras = intent.extras
        // The replacement order's key must be in the "key" extra. A missing extras bundle or key
        // throws NullPointerException out of onReceive.
        val newKey = extras?.getString("key", null) ?: throw NullPointerException("Order has no key")

        ZYLog.log("OrderNotificationHelper.orderReplacedWithHelper, key: %s", newKey)
        orderActionListener?.orderReplacedWithHelper(this, newKey)
    }

    fun defaultAction(activity: Activity) {
        defaultAlert(activity) {
            // Navigation to the order list happens only from MainActivity; in any other activity
            // the alert just closes.
            if (activity is MainActivity) activity.navigateToOrderList()
        }
    }

    fun defaultAlert(activity: Activity, completion: () -> Unit) {
        // The cache is cleared before the alert appears, so it is already empty while the user has
        // yet to confirm.
        ViewModelManager.sharedInstance().removeAllCachedObjects()

        activity.alert {
            title = resolveString(R.string.order_updated)
            message = resolveString(R.string.order_updated_message)
            // The alert cannot be cancelled, so completion runs only when OK is tapped.
            isCancelable = false
            positiveButton(android.R.string.ok) {
                completion()
            }
            show()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action matches no branch and is ignored.
        when(intent?.action) {
            "beginOrderBackgroundUpdate" -> {
                this.beginOrderBackgroundUpdate()
            }
            "endOrderBackgroundUpdate" -> {
                this.endOrderBackgroundUpdate()
            }
            "orderReplaced" -> {
                // intent is non-null here because its action matched.
                this.orderReplaced(intent!!)
            }
        }
    }

    fun removeListener() {
        orderActionListener = null
    }
}
