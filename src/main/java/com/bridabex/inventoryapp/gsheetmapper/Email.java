/*
 * Holds an email record whose only value is the text in $t.
 */
package com.bridabex.inventoryapp.gsheetmapper;

public class Email {

    public String $t;

}
