/*
 * Distinguishes the two kinds of value a sheet cell can hold: text or number.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx;

public enum CellValueType {
	string,
	number
}
