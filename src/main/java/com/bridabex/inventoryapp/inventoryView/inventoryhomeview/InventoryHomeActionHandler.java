/*
 * Click handler that reads the HomeButtonTag stored on the clicked view and forwards its row info
 * and action to the subclass's callback.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryhomeview;

import android.view.View;

import com.bridabex.inventoryapp.utils.ThrottleClickListener;

abstract public class InventoryHomeActionHandler extends ThrottleClickListener {

   @Override
   public void onClickWithThrottle(View v) {
      HomeButtonTag data = (HomeButtonTag)(v.getTag());
      // Views with no tag are ignored.
      if (data != null) {
         callback(data.info, data.action);
      }
   }

   abstract public void callback(InventoryHomeColumnInfo info, InventoryHomeAction action);
}
