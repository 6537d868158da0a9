/*
 * Defines the actions offered on scan search results, each with a localized display name and a
 * numeric value.
 */
package com.bridabex.inventoryapp.scansearch.models;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

public enum ScanSearchActions {

    /**
     * The label is resolved from a string resource once, when the enum class is first initialized.
     */
    AddToInventory(ContextExtensionsKt.resolveString(R.string.add_to_inventory), 1);

    public final String displayName;
    public final int value;

    ScanSearchActions(String displayName, int value) {
        this.displayName = displayName;
        this.value = value;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final int getValue() {
        return value;
    }
}
