/*
 * Lists the three states SUCCESS, ERROR and LOADING; it has no fields or methods.
 */
package com.bridabex.inventoryapp.utils;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
