/*
 * Host hooks for entering search or locating mode and querying search mode.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter;

public interface SearchModeCallback {
    void startSearchMode();

    boolean inSearchMode();

    void startLocatingMode();
}
