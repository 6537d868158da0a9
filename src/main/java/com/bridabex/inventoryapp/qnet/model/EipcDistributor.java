package com.bridabex.inventoryapp.qnet.model;

import com.google.gson.annotations.SerializedName;

/**
 * One distributor of the EIPC country list: the name shown ("Text") and the code sent with the
 * complaint ("Value").
 */
public class EipcDistributor {

    @SerializedName("Text")
    public String text;

    @SerializedName("Value")
    public String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
