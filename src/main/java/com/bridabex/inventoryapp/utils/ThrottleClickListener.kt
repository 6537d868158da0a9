package com.bridabex.inventoryapp.utils

import android.view.View

/**
 * Can be used to create an [android.view.View.OnClickListener] that throttles click events, thereby reducing
 * the number of click events that you have to handle.
 */
abstract class ThrottleClickListener : View.OnClickListener {

    abstract fun onClickWithThrottle(v: View)

    final override fun onClick(view: View) {
        // Shares ClickThrottle's single timestamp, so a click on any throttled listener blocks all
        // others for 750 ms.
        if (ClickThrottle.throttle()) {
            return
        }
        onClickWithThrottle(view)
    }
}
