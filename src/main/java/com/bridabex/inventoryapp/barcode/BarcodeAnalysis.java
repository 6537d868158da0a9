/*
 * Mutable holder that pairs a lookup result, starting at None, with two location item lists that
 * start empty rather than null.
 */
package com.bridabex.inventoryapp.barcode;

import com.bridabex.inventoryapp.realm.pojos.LocationItem;

import java.util.ArrayList;
import java.util.List;

public class BarcodeAnalysis {
    public BarcodeProductLookupResult result = BarcodeProductLookupResult.None;
    public List<LocationItem> items = new ArrayList<>();
    public List<LocationItem> disabledItems = new ArrayList<>();
}
