/*
 * Lists the views an inventory screen can open in, and gives each one a label from the app's
 * string resources.
 */
package com.bridabex.inventoryapp.managedobjectutilities.inventory;

import android.content.Context;

import com.bridabex.inventoryapp.R;

public enum InventoryInitialView {
    tree,
    list,
    flat,
    listIfLinkedOrNotEmpty;

    /**
     * These are the choices offered to the user, and flat is left out.
     */
    public static InventoryInitialView[] allInitialViewOptions = { tree, list, listIfLinkedOrNotEmpty };

    public String displayName(Context applicationContext) {
        switch (this) {

            case tree:
                return applicationContext.getString(R.string.tree);

            case list:
                return applicationContext.getString(R.string.list);

            case flat:
                return applicationContext.getString(R.string.flat);

            // Uses the same label as list, so users see these two options with the same name.
            case listIfLinkedOrNotEmpty:
                return applicationContext.getString(R.string.list);

            default:
                return "";
        }
    }

}
