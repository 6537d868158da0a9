package com.bridabex.inventoryapp.qnet.model.basic;

import java.io.Serializable;

/**
 * One check on an input row: type is "min", "max", "email" or "phone", value the bound, and
 * failureValue the message shown when the check fails.
 */
public class Validation implements Serializable {
    public String type;
    public String value;
    public String message;
    public String failureValue;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public String getFailureValue() {
        return failureValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFailureValue(String failureValue) {
        this.failureValue = failureValue;
    }
}
