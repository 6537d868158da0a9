package com.bridabex.inventoryapp.rfid.scanInventory.adapters

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.bridabex.inventoryapp.R

/** Clicks a section header only when the tap is released left of the title's right edge. */
object TitleTapTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val hitRect = Rect()
            v.getHitRect(hitRect)

            // x is relative to the header; only releases from its left edge to 15 px short of the
            // title's right edge click and consume the event.
            if (event.x > 0 && event.x < v.findViewById<TextView>(R.id.title).right - 15) {
                v.performClick()
                return true
            }
        }
        // Other events and taps outside that span are not consumed.
        return false
    }
}
