/*
 * Turns touches on a view into four-way swipe callbacks. Every event goes to a GestureDetector,
 * and on a fling the larger of the horizontal and vertical moves picks the axis. The move on that
 * axis must exceed 100 pixels, and its speed 100 pixels per second. Subclasses override the
 * onSwipe methods; each returns false by default, and the return value tells the detector whether
 * the fling was handled.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final float SWIPE_THRESHOLD = 100.0F;
    private static final float SWIPE_VELOCITY_THRESHOLD = 100.0F;

    public GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            boolean result = false;
            // Any exception thrown while reading the events is swallowed and leaves the fling
            // unhandled.
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // Equal moves go to the vertical branch. For example, diffX 150 and diffY -40 with
                // velocityX 300 is a right swipe.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            result = onSwipeRight();
                        } else {
                            result = onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            result = onSwipeBottom();
                        } else {
                            result = onSwipeTop();
                        }
                    }
                }
            } catch (Exception exception) {
            }
            return result;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A view that is not clickable would not take the touch-down, so no later event and no
        // swipe would reach it; a clickable one takes it itself and keeps its taps.
        return gestureDetector.onTouchEvent(event)
                || (event.getAction() == MotionEvent.ACTION_DOWN && !v.isClickable());
    }

    /**
     * The default swipe handlers consume nothing, so an unmodified listener handles no fling.
     */
    public boolean onSwipeRight() {
        return false;
    }

    public boolean onSwipeLeft() {
        return false;
    }

    public boolean onSwipeTop() {
        return false;
    }

    public boolean onSwipeBottom() {
        return false;
    }
}
