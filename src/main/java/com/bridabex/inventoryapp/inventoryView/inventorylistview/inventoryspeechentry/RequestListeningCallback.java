/*
 * Carries one boolean back to whoever called requestListening with this callback.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry;

public interface RequestListeningCallback {
    public void callback(boolean shouldListen);
}
