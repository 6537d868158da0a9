/*
 * Holds an author record with a name part and an email part.
 */
package com.bridabex.inventoryapp.gsheetmapper;

public class Author {

    public Name name;
    public Email email;

}
