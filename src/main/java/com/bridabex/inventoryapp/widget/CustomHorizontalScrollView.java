/*
 * Forwards each scroll position change, after the superclass has handled it, to an optional
 * ScrollListener set and read through the ScrollNotifier methods.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that notifies a listener of scroll changes.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView implements ScrollNotifier {
    /**
     * Null means scroll changes are not forwarded.
     */
    public ScrollListener scrollListener = null;
    
    /**
     * Constructor.
     * 
     * @param context The context.
     * @param attrs The AttributeSet.
     */
    public CustomHorizontalScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * @return the scrollListener
     */
    @Override
    public ScrollListener getScrollListener() {
        return scrollListener;
    }
    
    @Override
    public void onScrollChanged(final int l, final int t,
            final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        
        if (scrollListener != null) {
            // The listener gets this view plus the new and old left and top offsets, in the same
            // order as this method's arguments.
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
    
    @Override
    public void setScrollListener(final ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
