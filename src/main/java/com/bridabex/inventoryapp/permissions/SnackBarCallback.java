/*
 * Receives the action tap and every dismissal of a snackbar from PermissionUtils.showSnackBar.
 */
package com.bridabex.inventoryapp.permissions;

public interface SnackBarCallback {
    void onSnackBarOK();
    void onSnackBarDismissed();
}
