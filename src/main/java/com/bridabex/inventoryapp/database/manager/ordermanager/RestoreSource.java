/*
 * Marks whether restored DC settings came from the DC or from saved settings.
 */
package com.bridabex.inventoryapp.database.manager.ordermanager;

public enum RestoreSource {
    DC,
    Settings
}
