/*
 * Enum of three order template detail modes: Entry, Submitted and Status.
 */
package com.bridabex.inventoryapp.ordertemplate.common;

public enum OrderTemplateDetailMode {
    Entry,
    Submitted,
    Status
}
