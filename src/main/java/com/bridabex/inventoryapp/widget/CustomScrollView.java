/*
 * Vertical scroll view that declines to intercept a gesture once the finger has travelled further
 * sideways than vertically since it went down, leaving that gesture to its children.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * CustomScrollView.
 */
public class CustomScrollView extends ScrollView {
    /**
     * Total absolute horizontal travel since the last ACTION_DOWN.
     */
    public float xDistance;
    
    public float yDistance;
    
    /**
     * Position of the previous event, used to measure the next step.
     */
    public float lastX;
    
    public float lastY;
    
    /**
     * Constructor.
     * 
     * @param context
     *            The Context context
     * @param attrs
     *            The AttributeSet attrs
     */
    public CustomScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Intercept event.
     * 
     * @param ev
     *            The MotionEvent ev.
     * @return The boolean.
     */
    
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            xDistance = yDistance = 0f;
            lastX = ev.getX();
            lastY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float curX = ev.getX();
            final float curY = ev.getY();
            xDistance += Math.abs(curX - lastX);
            yDistance += Math.abs(curY - lastY);
            lastX = curX;
            lastY = curY;
            // Travel adds up the absolute steps; e.g. steps of (+5, +1) then (-3, +2) give
            // xDistance 8 and yDistance 3, so interception is refused; ties and other actions go
            // to the superclass.
            if (xDistance > yDistance) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
