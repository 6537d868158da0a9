/*
 * Holds the start-index counter, kept as text in $t.
 */
package com.bridabex.inventoryapp.gsheetmapper;

public class OpenSearch$startIndex {

    public String $t;

}
