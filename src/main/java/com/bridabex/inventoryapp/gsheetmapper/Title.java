/*
 * Holds a title record with a type and a text value in $t.
 */
package com.bridabex.inventoryapp.gsheetmapper;

public class Title {

    public String type;
    public String $t;

}
