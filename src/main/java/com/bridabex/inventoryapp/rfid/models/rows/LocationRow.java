/*
 * List row holding a location's id and name, copied from the Location when the row is built, with
 * type code 7.
 */
package com.bridabex.inventoryapp.rfid.models.rows;

import com.bridabex.inventoryapp.realm.pojos.Location;

import kotlin.jvm.internal.Intrinsics;

public final class LocationRow implements Row {

  public final int id;
  public final String name;

  public int getType() {
    return 7;
  }

  public final int getId() {
    return this.id;
  }

  public final String getName() {
    return this.name;
  }

  /**
   * Equality and hash use only the id, so two rows for the same location match even when their
   * names differ.
   */
  public boolean equals(Object o) {
    if (!(o instanceof LocationRow)) {
      return false;
    } else {
      return ((LocationRow)o).id == this.id;
    }
  }

  public int hashCode() {
    return this.id;
  }

  public LocationRow(Location location) {
    Intrinsics.checkNotNullParameter(location, "location");
    this.id = location.getId();
    String name = location.getName();
    Intrinsics.checkNotNullExpressionValue(name, "location.name");
    this.name = name;
  }
}
