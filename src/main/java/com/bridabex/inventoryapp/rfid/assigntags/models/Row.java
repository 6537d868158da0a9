/*
 * Common row contract: getType returns 1 for GroupRow, 2 for ButtonRow and 3 for EmptyRow.
 */
package com.bridabex.inventoryapp.rfid.assigntags.models;

public interface Row {
      int getType();

}
