/*
 * Enum holding a single popup action kind, TITLESUB, with its numeric code 1.
 */
package com.bridabex.inventoryapp.popupaction.popupaction;

public enum PopupActionType {

    TITLESUB(1);

    public final int type;

    PopupActionType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
