/*
 * Groups an ordered list of Row objects under a title, plus a flag that Gson maps from the JSON
 * key customer_affected_related, into a Serializable value.
 */
package com.bridabex.inventoryapp.qnet.model.basic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Section implements Serializable {
    public List<Row> rows;
    public String title;

    /**
     * Defaults to false, so a payload without the customer_affected_related key leaves the flag
     * off.
     */
    @SerializedName("customer_affected_related")
    public boolean customerAffectedRelated = false;

    public List<Row> getRows() {
        return rows;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCustomerAffectedRelated() {
        return customerAffectedRelated;
    }

    public void setCustomerAffectedRelated(boolean customerAffectedRelated) {
        this.customerAffectedRelated = customerAffectedRelated;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
