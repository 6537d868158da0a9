/*
 * Serializable pair of an int limit and an alert message text, set by the two-argument constructor
 * or by setters.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.io.Serializable;

public class BasicQNetAttachmentLimit implements Serializable {
    public int limit;
    public String alertMessage;
    /**
     * Leaves limit at 0 and alertMessage null until they are set.
     */
    public BasicQNetAttachmentLimit(){}
    public String getAlertMessage() {
        return alertMessage;
    }
    public int getLimit() {
        return limit;
    }
    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }
    public void setLimit(int limit) {
        this.limit = limit;
    }
    public BasicQNetAttachmentLimit(int limit, String alertMessage){
        this.limit = limit;
        this.alertMessage = alertMessage;
    }
}
