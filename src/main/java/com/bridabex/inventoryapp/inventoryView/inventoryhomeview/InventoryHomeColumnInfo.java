/*
 * Describes one inventory template row: its title, which actions may be triggered, which are
 * flagged as warnings, and which handler takes clicks. The first constructor derives all of this
 * from a template and its inventory group; the second takes prepared values and leaves
 * templateItem null.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryhomeview;

import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryGroup;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;

import java.util.HashSet;
import java.util.Set;

public class InventoryHomeColumnInfo {

   public InventoryHomeTemplateItem templateItem;
   public String title;
   public Set<InventoryHomeAction> allowedActions;
   public Set<InventoryHomeAction> warningActions;
   public InventoryHomeActionHandler actionHandler;

   public InventoryHomeColumnInfo(InventoryTemplate template, InventoryGroup group, boolean viewMode,
                                  InventoryHomeActionHandler handler) {
      templateItem = new InventoryHomeTemplateItem(template, group);
      this.title = template.localizedName();
      Set<InventoryHomeAction> allowed;
      // In view mode no action is allowed. Otherwise start is always allowed, update needs at
      // least one entry in group.current and review at least one in group.old; for example, one
      // current and no old entries give {start, update}.
      if (viewMode) {
         allowed = new HashSet<>();
      } else {
         allowed = new HashSet<>();
         allowed.add(InventoryHomeAction.start);
         if (group.current.size() > 0) {
            allowed.add(InventoryHomeAction.update);
         }
         if (group.old.size() > 0) {
            allowed.add(InventoryHomeAction.review);
         }
      }
      this.allowedActions = allowed;
      // The warning set always starts empty in this constructor.
      this.warningActions = new HashSet<>();
      this.actionHandler = handler;
   }

   public InventoryHomeColumnInfo(
                                  String title,
                                  Set<InventoryHomeAction> allowedActions,
                                  Set<InventoryHomeAction> warningActions,
                                  InventoryHomeActionHandler actionHandler) {
      this.title = title;
      this.allowedActions = allowedActions;
      this.warningActions = warningActions;
      this.actionHandler = actionHandler;
   }
}
