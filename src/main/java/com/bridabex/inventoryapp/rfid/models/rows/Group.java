/*
 * Contract for collapsible list sections: stored item count, visible row count and expanded flag.
 */
package com.bridabex.inventoryapp.rfid.models.rows;

public interface Group {

  int getInternalCount();

  int getVisibleCount();

  void setExpanded(boolean expanded);

  boolean getExpanded();
}
