/*
 * Receives the calculator keyboard's current value as a string.
 */
package com.bridabex.inventoryapp.utilities;

public interface CalculatorKeyboardListener {
     void onUpdateCalculatorValue(String value);
}
