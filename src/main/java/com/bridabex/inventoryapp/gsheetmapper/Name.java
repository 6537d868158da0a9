/*
 * Holds a name record whose only value is the text in $t.
 */
package com.bridabex.inventoryapp.gsheetmapper;

public class Name {

    public String $t;

}
