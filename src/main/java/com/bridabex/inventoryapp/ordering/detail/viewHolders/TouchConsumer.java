package com.bridabex.inventoryapp.ordering.detail.viewHolders;

import android.view.MotionEvent;
import android.view.View;

// Swallows every touch so the dates list cannot be scrolled by the user.
public final class TouchConsumer implements View.OnTouchListener {
    public static final TouchConsumer instance = new TouchConsumer();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the event, so the list's own scrolling never receives it.
        return true;
    }
}
