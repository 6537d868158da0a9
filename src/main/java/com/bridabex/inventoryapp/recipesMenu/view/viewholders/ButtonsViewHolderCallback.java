/*
 * Two hooks that request the grouping or filter popover, each given a View.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders;

import android.view.View;

public interface ButtonsViewHolderCallback {

  void showItemGroupingPopover(View view);

  void showItemFilterPopover(View view);

}
