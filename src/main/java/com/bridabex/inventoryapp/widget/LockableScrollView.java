/*
 * A ScrollView whose scrolling can be switched off at runtime through a flag that both touch entry
 * points check.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {

    public boolean isScrollingEnabled = true;

    public LockableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled this never intercepts, so children get every touch; the short-circuit
        // skips the superclass call entirely.
        return isScrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, touches that reach the scroll view itself do not scroll it either.
        return isScrollingEnabled && super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event the view receives.
     */
    public void setScrollEnabled(boolean enabled) {
        this.isScrollingEnabled = enabled;
    }
}
