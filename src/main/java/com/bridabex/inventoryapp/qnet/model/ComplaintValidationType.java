/*
 * Lists the shelf-life checks a complaint type can ask for; Gson maps the values 0, 1 and 2 to
 * these constants.
 */
package com.bridabex.inventoryapp.qnet.model;

import com.google.gson.annotations.SerializedName;

public enum ComplaintValidationType {
    @SerializedName("0") none,
    @SerializedName("1") shortShelfLife,
    @SerializedName("2") expiredProductAtTimeOfDelivery;

}
