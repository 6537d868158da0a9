/*
 * Holds the total-results counter, kept as text in $t.
 */
package com.bridabex.inventoryapp.gsheetmapper;

public class OpenSearch$totalResults {

    public String $t;

}
