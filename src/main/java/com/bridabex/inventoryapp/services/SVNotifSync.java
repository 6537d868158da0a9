/*
 * Plain mutable holder pairing a long id with two strings.
 */
package com.bridabex.inventoryapp.services;

public class SVNotifSync {
    public long pkId;
    public String json;
    public String file;
}
