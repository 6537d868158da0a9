/*
 * Callback that receives a scrolled view with its new and previous scroll offsets.
 */
package com.bridabex.inventoryapp.widget;

import android.view.View;

public interface ScrollListener {
    void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
