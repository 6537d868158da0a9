package com.bridabex.inventoryapp.ordertemplate.detail.viewHolders;

import android.view.MotionEvent;
import android.view.View;

/** Consumes every touch event so the dates list cannot be scrolled or tapped. */
public final class TouchBlockingListener implements View.OnTouchListener {
    /**
     * Stateless, so the single shared instance below is used by every holder.
     */
    public TouchBlockingListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true marks each event as handled, so the view's own touch handling and its
        // parents' click handling never run.
        return true;
    }

    public static final TouchBlockingListener touchBlocker = new TouchBlockingListener();
}
