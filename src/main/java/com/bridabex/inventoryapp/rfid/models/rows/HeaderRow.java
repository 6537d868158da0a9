/*
 * Single shared header row reporting type 2, created once when the class loads.
 */
package com.bridabex.inventoryapp.rfid.models.rows;

public final class HeaderRow implements Row {

  public static final HeaderRow INSTANCE;

  public int getType() {
    return 2;
  }

  static {
    HeaderRow headerRow = new HeaderRow();
    INSTANCE = headerRow;
  }
}
