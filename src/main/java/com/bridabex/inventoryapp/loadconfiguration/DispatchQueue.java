/*
 * Declares an empty class with no fields or methods.
 */
package com.bridabex.inventoryapp.loadconfiguration;

public class DispatchQueue {
}
