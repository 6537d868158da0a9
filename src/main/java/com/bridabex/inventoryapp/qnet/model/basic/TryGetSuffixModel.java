/*
 * Gson maps JSON objects with the capitalized keys ProductName, Suffix and Spc onto three string
 * fields and writes those same keys on output. Unlike the classes around it, this one does not
 * implement Serializable.
 */
package com.bridabex.inventoryapp.qnet.model.basic;

import com.google.gson.annotations.SerializedName;

public class TryGetSuffixModel {

    @SerializedName(value = "ProductName")
    public String productName;

    @SerializedName(value = "Suffix")
    public String suffix;

    @SerializedName(value = "Spc")
    public String spc;

    public String getProductName() {
        return productName;
    }

    public String getSpc() {
        return spc;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSpc(String spc) {
        this.spc = spc;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
