/*
 * Contract for sortable list entries with a readable and settable nesting depth.
 */
package com.bridabex.inventoryapp.recipesMenu.view.model;

public interface Section extends Comparable<Section> {
  public int getDepth();
  public void setDepth(int depth);
}
