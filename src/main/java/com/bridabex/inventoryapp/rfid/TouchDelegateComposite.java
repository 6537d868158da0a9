/*
 * Touch delegate that passes each event to several child delegates, letting one view widen the hit
 * areas of more than one child; the empty bounds given to the super class leave all hit testing to
 * the children.
 */
package com.bridabex.inventoryapp.rfid;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TouchDelegateComposite extends TouchDelegate {
    public final List<TouchDelegate> delegates = new ArrayList<>();

    public TouchDelegateComposite(View view) {
        super(new Rect(), view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public final void addDelegate(TouchDelegate delegate) {
        if (delegate != null) {
            delegates.add(delegate);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        float x = event.getX();
        float y = event.getY();
        boolean res = false;
        for (Object item : delegates) {
            // A child delegate can move the event's coordinates, so the original location is
            // restored before every call; every child still gets the event, and the result is true
            // if any of them handled it.
            event.setLocation(x, y);
            boolean res_ = ((TouchDelegate)item).onTouchEvent(event);
            res = res || res_;
        }
        return res;
    }
}
