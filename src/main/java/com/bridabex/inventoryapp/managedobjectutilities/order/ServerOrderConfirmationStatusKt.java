/*
 * Provides a null-tolerant check that a confirmation status holds the Acknowledged code, returning
 * false for null.
 */
package com.bridabex.inventoryapp.managedobjectutilities.order;

public final class ServerOrderConfirmationStatusKt {
    public static boolean isAcknowledged(ServerOrderConfirmationStatus value) {
        return value != null && value.getValue() == ServerOrderConfirmationStatus.Acknowledged;
    }

}
