/*
 * Wraps a MenuItem so that menu items can be sorted within a group; the copy constructor shares
 * the same MenuItem reference.
 */
package com.bridabex.inventoryapp.recipesMenu.view.model;

import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem;

import org.jetbrains.annotations.NotNull;

public final class MenuItemSection implements Comparable<MenuItemSection> {

  public final MenuItem menuItem;

  public final MenuItem getMenuItem() {
    return this.menuItem;
  }

  public MenuItemSection(@NotNull MenuItem menuItem) {
    super();
    this.menuItem = menuItem;
  }

  public MenuItemSection(@NotNull MenuItemSection menuItemSection) {
    this(menuItemSection.menuItem);
  }

  /**
   * Orders by ascending position and falls back to the name only when positions are exactly equal,
   * so two items at 1.0 sort alphabetically.
   */
  @Override
  public int compareTo(@NotNull MenuItemSection other) {

    if (this.menuItem.getPosition() == other.menuItem.getPosition()) {
      return this.menuItem.getName().compareTo(other.menuItem.getName());
    } else {
      return Double.compare(this.menuItem.getPosition(), other.menuItem.getPosition());
    }
  }
}
