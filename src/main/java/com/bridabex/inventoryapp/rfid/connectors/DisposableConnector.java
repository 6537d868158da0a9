/*
 * Declares a lifecycle-observing connector contract for naming the current device, turning the
 * scanner on and off, and releasing the connector. Its DefaultImpls holds static fallbacks that do
 * nothing, and that report the device name as "?".
 */
package com.bridabex.inventoryapp.rfid.connectors;

import androidx.lifecycle.DefaultLifecycleObserver;

public interface DisposableConnector extends DefaultLifecycleObserver {
    String getCurrentDeviceName();
    void enableScanner();
    void disableScanner();
    void dispose();

    final class DefaultImpls {
        public static void dispose(DisposableConnector connector) {
        }

        public static String getCurrentDeviceName(DisposableConnector connector) {
            return "?";
        }

        public static void enableScanner(DisposableConnector connector) {
        }

        public static void disableScanner(DisposableConnector connector) {
        }
    }
}
