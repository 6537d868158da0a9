/*
 * Holds a link record made of rel, type and href text values.
 */
package com.bridabex.inventoryapp.gsheetmapper;

public class Link {

    public String rel;
    public String type;
    public String href;

}
