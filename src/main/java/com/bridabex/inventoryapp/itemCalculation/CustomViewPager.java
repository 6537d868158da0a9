/*
 * A ViewPager that blocks user swiping while MainActivity.allowSwitch is false and calls the
 * registered change-page listener instead. Both touch handlers catch IllegalArgumentException from
 * the base ViewPager and report the event as unhandled. ItemMeasureMainFragment registers itself
 * as the listener, so a blocked swipe saves the visible page.
 */
package com.bridabex.inventoryapp.itemCalculation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.bridabex.inventoryapp.main.MainActivity;

public class CustomViewPager extends ViewPager {

    public ItemMeasureFragment.OnChangePageListener listener;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!MainActivity.allowSwitch) {
            if (listener != null)
                listener.onChangePage();
            // Consuming the event keeps the base pager from scrolling, so the page stays put for
            // as long as switching is disallowed.
            return true;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void setOnChangePageListener(ItemMeasureFragment.OnChangePageListener lis){
        listener = lis;
    }
}
