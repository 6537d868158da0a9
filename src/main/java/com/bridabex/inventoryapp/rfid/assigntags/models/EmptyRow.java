/*
 * Shared type-3 row that GroupRow returns as the placeholder for an empty expanded group.
 */
package com.bridabex.inventoryapp.rfid.assigntags.models;

public final class EmptyRow implements Row {

    public static final EmptyRow INSTANCE = new EmptyRow();

    @Override
    public int getType() {
        return 3;
    }
}
