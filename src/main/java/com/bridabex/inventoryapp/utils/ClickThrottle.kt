package com.bridabex.inventoryapp.utils

/**
 * Can be used to prevent user from clicking too fast on an element and causing multiple events to fire.
 */
object ClickThrottle {
    // The last time a click occurred. Measured by System.currentTimeMillis()
    @JvmField
    var mLastClickTime: Long = Long.MIN_VALUE

    /**
     * Throttles method calls by checking if (specified) milliseconds have passed
     * since the last time this returned false.
     *
     *
     * @return true If (specified) milliseconds have not passed since the last time this returned false.
     */
    @JvmStatic
    @JvmOverloads
    fun throttle(minTimeToWaitMilli: Long = 750): Boolean {

        // Save the current time
        val currTime = System.currentTimeMillis()

        //Check if (previous time) + (user-defined time) is still in the future
        if (currTime - minTimeToWaitMilli < mLastClickTime) {
            // Throttled calls leave mLastClickTime as is, so the wait counts from the last click
            // let through. E.g. last 1000, now 1500, wait 750: 750 < 1000, throttled.
            return true
        }
        // Remember this click as the last one let through
        mLastClickTime = currTime
        // Starting from Long.MIN_VALUE lets the first call through.
        return false
    }
}
