/*
 * Holds a category record made of two text values, scheme and term.
 */
package com.bridabex.inventoryapp.gsheetmapper;

public class Category {

    public String scheme;
    public String term;

}
