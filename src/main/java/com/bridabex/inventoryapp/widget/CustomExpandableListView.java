/*
 * Draws like a normal ExpandableListView, but an IndexOutOfBoundsException thrown while drawing
 * the children is caught and logged under the tag "Sub-Inventory".
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that ignores index errors while drawing.
 */
public class CustomExpandableListView extends ExpandableListView {

    /**
     * Constructor.
     * 
     * @param context
     */
    public CustomExpandableListView(final Context context) {
        super(context);
    }
    
    /**
     * Constructor.
     * 
     * @param context
     * @param attrs
     */
    public CustomExpandableListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Only IndexOutOfBoundsException is caught; any other exception from drawing still
        // propagates.
        try {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            Log.e("Sub-Inventory", new StringBuilder("Ignore list view error ->").append(
                    e.toString()).toString());
        }
    }
}
