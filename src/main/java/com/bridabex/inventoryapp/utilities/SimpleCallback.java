/*
 * Callback with no arguments and no result, invoked through execute.
 */
package com.bridabex.inventoryapp.utilities;

public interface SimpleCallback {
    void execute();
}
