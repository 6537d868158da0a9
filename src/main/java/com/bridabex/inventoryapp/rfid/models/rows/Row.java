/*
 * Base for list rows; getType returns an integer that tells row kinds apart.
 */
package com.bridabex.inventoryapp.rfid.models.rows;

public interface Row {

  int getType();
}
