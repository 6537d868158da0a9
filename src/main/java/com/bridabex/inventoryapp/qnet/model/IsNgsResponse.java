/*
 * Wraps a single flag read from the IsNgs JSON key; setNgs overwrites it.
 */
package com.bridabex.inventoryapp.qnet.model;

import com.google.gson.annotations.SerializedName;

public class IsNgsResponse {

    /**
     * Gson fills this field directly under the key IsNgs.
     */
    @SerializedName("IsNgs")
    public boolean isNgs;

    public boolean isNgs() {
        return isNgs;
    }

    public void setNgs(boolean ngs) {
        isNgs = ngs;
    }
}
