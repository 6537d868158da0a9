/*
 * Gson-mapped list response: "Items" fills a list of ComplaintListItem, and "Title" fills a
 * string.
 */
package com.bridabex.inventoryapp.qnet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class complaintListEntity {

    @SerializedName("Items")
    public List<ComplaintListItem> Items;

    @SerializedName("Title")
    public String Title;

}
