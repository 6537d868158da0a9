/*
 * Declares an empty final class with no fields or methods.
 */
package com.bridabex.inventoryapp.barcode;

public final class BarcodeDetailKt {

}
