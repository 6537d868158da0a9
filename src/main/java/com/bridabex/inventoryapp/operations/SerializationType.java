/*
 * Names two serialization formats, comma-separated values and JSON.
 */
package com.bridabex.inventoryapp.operations;

public enum SerializationType {
    csv, json;
}
