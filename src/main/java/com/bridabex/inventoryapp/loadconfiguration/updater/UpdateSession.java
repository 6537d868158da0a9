/*
 * Barcode lookups shared by the updaters of one session, keyed by inventory key and by POS key;
 * both start empty.
 */
package com.bridabex.inventoryapp.loadconfiguration.updater;

import android.annotation.SuppressLint;

import com.bridabex.inventoryapp.realm.pojos.Barcode;

import androidx.collection.ArrayMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class UpdateSession {

  public ArrayMap<String, List<Barcode>> zyInvKeyToBarcodeSetLookup = new ArrayMap<>();
  public Map<Integer, List<Object>> posKeyToBarcodeSetLookup = new HashMap<>();
}
