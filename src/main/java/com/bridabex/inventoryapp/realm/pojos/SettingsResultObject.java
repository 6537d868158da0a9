/*
 * Plain holder pairing a JSON object with its last-modified date. It is not a Realm record, so
 * nothing here persists it.
 */
package com.bridabex.inventoryapp.realm.pojos;

import java.util.Date;

import org.json.JSONObject;

public class SettingsResultObject
{
    public JSONObject json;
    public Date lastModifiedDate;

    public SettingsResultObject(JSONObject json, Date lastModifiedDate)
    {
        super();
        // Stores both references as given, with no copy or null check. The setters can replace
        // either one later.
        this.json = json;
        this.lastModifiedDate = lastModifiedDate;
    }

    public JSONObject getJson()
    {
        return this.json;
    }

    public Date getLastModifiedDate()
    {
        return this.lastModifiedDate;
    }

    public void setJson(JSONObject json)
    {
        this.json = json;
    }

    public void setLastModifiedDate(Date lastModifiedDate)
    {
        this.lastModifiedDate = lastModifiedDate;
    }
}
