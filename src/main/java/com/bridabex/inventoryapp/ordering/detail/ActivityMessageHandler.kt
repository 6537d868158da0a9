/*
 * Puts the order fragment's hosting activity into each message's obj and returns false, so the
 * Handler's own handleMessage still runs.
 */
package com.bridabex.inventoryapp.ordering.detail

import android.os.Handler
import android.os.Message

class ActivityMessageHandler(private val observer: ShareOrderPopupObserver) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {

                        msg.obj = observer.orderFragment.requireActivity()

                        return false
                    }
}
