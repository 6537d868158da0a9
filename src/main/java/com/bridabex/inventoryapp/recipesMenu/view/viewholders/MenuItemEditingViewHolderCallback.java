/*
 * Notified when a menu item's checkbox changes, with its section and new state.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders;

import com.bridabex.inventoryapp.recipesMenu.view.model.MenuItemSection;

public interface MenuItemEditingViewHolderCallback {
    void onMenuItemStateChanged(MenuItemSection section, boolean isEnabled);
}
