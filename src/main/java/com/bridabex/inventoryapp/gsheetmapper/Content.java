/*
 * Holds a content record with a type and a text value in $t.
 */
package com.bridabex.inventoryapp.gsheetmapper;

public class Content {

    public String type;
    public String $t;

}
