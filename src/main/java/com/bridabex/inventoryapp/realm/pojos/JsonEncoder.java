/*
 * Contract for building a JSONObject for an object through an EncodeVisitor.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.database.manager.EncodeVisitor;

import org.json.JSONObject;

public interface JsonEncoder
{
    JSONObject encode(EncodeVisitor visitor);
}
