/*
 * Pairs a settings JSON object with its last-modified date in a plain holder whose fields stay
 * public and mutable.
 */
package com.bridabex.inventoryapp.database.manager;

import java.util.Date;

import org.json.JSONObject;

public class SettingsResult {

    public JSONObject json;
    public Date lastModifiedDate;

    public SettingsResult(JSONObject json, Date lastModifiedDate) {
        this.json = json;
        this.lastModifiedDate = lastModifiedDate;
    }
}
