/*
 * Names three ordered positions, First, Second and Third.
 */
package com.bridabex.inventoryapp.withdrawalviews.item;

public enum QNetImageIndex {
    First,
    Second,
    Third
}
