/*
 * Holds an update-time record whose only value is the text in $t.
 */
package com.bridabex.inventoryapp.gsheetmapper;

public class Updated {

    public String $t;

}
