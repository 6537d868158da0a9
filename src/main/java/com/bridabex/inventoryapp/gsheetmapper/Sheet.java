/*
 * Holds the outer sheet record: version, encoding and the nested feed.
 */
package com.bridabex.inventoryapp.gsheetmapper;

public class Sheet {

    public String version;
    public String encoding;
    public Feed feed;

}
