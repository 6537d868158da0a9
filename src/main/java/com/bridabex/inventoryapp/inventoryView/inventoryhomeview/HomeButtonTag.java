/*
 * Pairs an action with the row it applies to; InventoryHomeActionHandler reads it back from a view
 * tag.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryhomeview;

public class HomeButtonTag {
   public InventoryHomeAction action;
   public InventoryHomeColumnInfo info;

   public HomeButtonTag(InventoryHomeAction action, InventoryHomeColumnInfo info) {
      this.action = action;
      this.info = info;
   }
}
