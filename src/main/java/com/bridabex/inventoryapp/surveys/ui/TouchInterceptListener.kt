/*
 * Keeps parent views from stealing touch gestures from the inputText field until the finger lifts.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.view.MotionEvent
import android.view.View
import com.bridabex.GoVentory.R

// Keeps the parent from intercepting scroll gestures while the input text is being touched
class TouchInterceptListener : View.OnTouchListener {
    /**
     * Holds no state, so one instance serves every field.
     */
    companion object {
        @JvmStatic
        val instance: TouchInterceptListener = TouchInterceptListener()
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Acts only on views with the inputText id.
        if (v!!.id == R.id.inputText) {
            v.parent.requestDisallowInterceptTouchEvent(true)
            // ACTION_MASK strips the pointer-index bits; on ACTION_UP the parent may intercept
            // again.
            if ((event!!.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returns false so the view still handles the event itself.
        return false
    }
}
