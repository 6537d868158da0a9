/*
 * Visitor hook that turns a Location into a JSONObject.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.pojos.Location;

import org.json.JSONObject;

public interface EncodeVisitor { JSONObject encode(Location location); }
