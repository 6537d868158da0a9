/*
 * The three order detail modes: Entry, Submitted and Status, in that ordinal order.
 */
package com.bridabex.inventoryapp.ordering.common;

public enum OrderDetailMode {
    Entry,
    Submitted,
    Status
}
