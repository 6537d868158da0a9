/*
 * Asked to scroll a container so the given view becomes visible.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryentryview;

import android.view.View;

public interface ScrollDelegate {
    void ensureVisible(View view);
}
