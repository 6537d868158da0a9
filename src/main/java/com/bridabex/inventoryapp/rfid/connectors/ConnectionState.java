/*
 * Enumerates the five connection states that ScanningConnector publishes through
 * getConnectionState.
 */
package com.bridabex.inventoryapp.rfid.connectors;

public enum ConnectionState {
    Idle,
    Connect,
    Configure,
    Error,
    Ready
}
