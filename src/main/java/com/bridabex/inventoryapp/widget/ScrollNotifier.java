/*
 * Lets a view hold and expose one ScrollListener for scroll updates.
 */
package com.bridabex.inventoryapp.widget;

public interface ScrollNotifier {
    void setScrollListener(ScrollListener scrollListener);
    ScrollListener getScrollListener();
}
