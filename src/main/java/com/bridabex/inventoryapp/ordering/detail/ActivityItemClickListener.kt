/*
 * Starts the list entry whose index is stored in the clicked view's tag, using the order
 * fragment's hosting activity.
 */
package com.bridabex.inventoryapp.ordering.detail

import android.view.View
import com.bridabex.inventoryapp.reportview.SIActivity

class ActivityItemClickListener(private val observer: ShareOrderPopupObserver, private val activities: List<SIActivity>) : (View) -> Unit {

    override fun invoke(v: View) {

        val position = v.tag as Int

        // A tag of -1 is skipped; any other value must be a valid index.
        if (position != -1) {

            activities[position].start(observer.orderFragment.requireActivity())
        }
    }
}
