/*
 * Receives a config file check; ConfigFileLoader passes exactly one of error and status non-null.
 */
package com.bridabex.inventoryapp.loadconfiguration;

public interface ConfigFileStatusCallback {
    void callback(com.bridabex.inventoryapp.utilities.Error error, ConfigFileStatus status);
}
