/*
 * Names the kinds of change a list adapter can apply to its rows.
 */
package com.bridabex.inventoryapp.scansearch.adapters;

public enum ListAction {
    Insert,
    Remove,
    Update,
    Sort,
    Expand,
    Collapse,
}
