/*
 * Reports an outcome, either success with a string or failure with no detail.
 */
package com.bridabex.inventoryapp.utilities;

public interface Callback {
     void success(String s);
     void failure();
}
