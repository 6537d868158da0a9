/*
 * Contract for decoding through a DecodeVisitor; implementations may throw any checked exception.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.database.manager.DecodeVisitor;

public interface JsonDecoder
{
    void decode(DecodeVisitor visitor) throws Exception;
}
