/*
 * Tags that the list model searches for. Other is the tag the defaulting constructors fill in.
 */
package com.bridabex.inventoryapp.settings.storedetails.models;

public enum StoreDetailItems {
    CanStoreChangeSettings,
    ResetAccessCode,
    Other;
}
