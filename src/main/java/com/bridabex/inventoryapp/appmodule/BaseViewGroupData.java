/*
 * Holds a group of views that are shown or hidden together, keeping the caller's list object
 * itself rather than a copy.
 */
package com.bridabex.inventoryapp.appmodule;

import android.view.View;

import java.util.List;

public class BaseViewGroupData
{
   public final List<View> views;

   public BaseViewGroupData(List<? extends View> views)
   {
      this.views = (List<View>) views;
   }

   public final List<View> getViews()
   {
      return views;
   }
}
