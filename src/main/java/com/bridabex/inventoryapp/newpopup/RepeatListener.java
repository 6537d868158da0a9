/*
 * Turns press-and-hold into repeated clicks by posting one Runnable on the main-thread Handler,
 * and the Runnable posts itself again each time it runs. For example, with 400 and 100 the clicks
 * fall at 0, 400, 500, 600 ms and so on until release. Only one chain runs at a time, because a
 * new press removes the pending Runnable before posting it again.
 */
package com.bridabex.inventoryapp.newpopup;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that clicks once on press and, while the press lasts, again every
 * normalInterval ms after a first wait of initialInterval ms.
 */
public class RepeatListener implements View.OnTouchListener {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final int initialInterval;
    public final int normalInterval;
    public final View.OnClickListener clickListener;
    public View touchedView;

    /**
     * It reschedules itself before clicking, so the repeat keeps going even if the click handler
     * is slow. Once the view is disabled it stops instead of clicking.
     */
    public final Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            // touchedView is set whenever the Runnable is pending, because stop removes the
            // callbacks before clearing it.
            if (touchedView.isEnabled()) {
                handler.postDelayed(this, normalInterval);
                clickListener.onClick(touchedView);
            } else {
                stop();
            }
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Removing first keeps a second ACTION_DOWN from starting a second repeat chain
                // alongside the first.
                handler.removeCallbacks(handlerRunnable);
                handler.postDelayed(handlerRunnable, initialInterval);
                touchedView = view;
                touchedView.setPressed(true);
                clickListener.onClick(view);
                // Returning true claims the gesture, so the matching ACTION_UP or ACTION_CANCEL
                // reaches this listener and stops the repeat.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                return true;
        }
        // Moves and other actions are not handled, so dragging off the view keeps repeating until
        // UP or CANCEL arrives.
        return false;
    }

    private void stop() {
        handler.removeCallbacks(handlerRunnable);
        if (touchedView != null) {
            touchedView.setPressed(false);
            touchedView = null;
        }
    }
}
