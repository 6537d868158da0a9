package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager for zoomable attachment pages. A pinch in a page can leave the pager with a pointer index
 * it no longer tracks, and ViewPager then throws IllegalArgumentException; such events are
 * dropped instead.
 */
public class QNetBasicViewPagerZoomFix extends ViewPager {

    public QNetBasicViewPagerZoomFix(Context context) {
        super(context);
    }

    public QNetBasicViewPagerZoomFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
