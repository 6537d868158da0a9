/*
 * Names three share modes, View, Send and Email, with no behaviour of their own.
 */
package com.bridabex.inventoryapp.reports.preview;

public enum ShareType {
    View,
    Send,
    Email
}
