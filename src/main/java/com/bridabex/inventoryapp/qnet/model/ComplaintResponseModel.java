/*
 * Holds the reference, message and complaint id returned for a submitted complaint, with setters
 * only for the id and the reference.
 */
package com.bridabex.inventoryapp.qnet.model;

import app.misc.PlaceholderHolder;

public class ComplaintResponseModel {

    public PlaceholderHolder ModelState;
    public String Reference;
    public String Message;
    public String ComplaintId;

    public String getComplaintId() {
        return ComplaintId;
    }

    public String getMessage() {
        return Message;
    }

    public String getReference() {
        return Reference;
    }

    /**
     * Returns an empty string regardless of the ModelState field.
     */
    public String getModelState(){ return ""; }

    public void setComplaintId(String complaintId) {
        this.ComplaintId = complaintId;
    }

    public void setReference(String reference) {
        this.Reference = reference;
    }
}
