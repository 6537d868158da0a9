/*
 * Pairs two objects into one composite key whose equality and hash depend on both parts.
 */
package com.bridabex.inventoryapp.realm.pojos;

public class Key
{
    public Object firstKey;
    public Object secondKey;

    public Key( Object firstKey, Object secondKey)
    {
        this.firstKey = firstKey;

        this.secondKey = secondKey;
    }

    @Override
    public boolean equals(Object obj)
    {
        if ( obj instanceof Key)
        {
            Key key = (Key) obj;

            // Both parts must be non-null, here and in hashCode.
            return this.firstKey.equals(key.firstKey) &&  this.secondKey.equals(key.secondKey);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Order-insensitive: hashes 5 and 3 give 6 either way.
        return this.firstKey.hashCode() ^ this.secondKey.hashCode();
    }

}
