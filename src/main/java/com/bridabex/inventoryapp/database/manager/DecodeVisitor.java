/*
 * Visitor hook that acts on a Location and may throw any exception.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.pojos.Location;

public interface DecodeVisitor { void decode(Location location) throws Exception; }
