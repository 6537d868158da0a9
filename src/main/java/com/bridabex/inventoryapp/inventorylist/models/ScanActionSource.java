/*
 * Two-value enum, Menu and ToolBar, identifying the source of a scan action.
 */
package com.bridabex.inventoryapp.inventorylist.models;

public enum ScanActionSource {
    Menu, ToolBar;

    ScanActionSource() {
    }
}
