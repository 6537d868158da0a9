/*
 * Quantity changes for the item at a list position: set it from text, or step it up or down.
 */
package com.bridabex.inventoryapp.barcode;

public interface ContinuousScanItemQuantityListener {

	void commitValue(int position, String value);
	void increment(int position);
	void decrement(int position);
}
