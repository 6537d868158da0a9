/*
 * Called by PermissionUtils when none of the requested permissions is missing.
 */
package com.bridabex.inventoryapp.permissions;

public interface PermissionCallback {
    void permissionsAlreadyGranted();
}
