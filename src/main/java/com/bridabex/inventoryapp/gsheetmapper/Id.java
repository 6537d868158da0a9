/*
 * Holds an id record whose only value is the text in $t.
 */
package com.bridabex.inventoryapp.gsheetmapper;

public class Id {

    public String $t;

}
