/*
 * Gson-mapped response holding a complaint id string and its attachments, read from the
 * "ComplaintId" and "Attachments" keys.
 */
package com.bridabex.inventoryapp.qnet.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WithdrawalComplaintResponseModel {

    @SerializedName("Attachments")
    public ArrayList<WithdrawalComplaintResponseAttachment> attachments;

    @SerializedName("ComplaintId")
    public String complaintId;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this model. It
     * is null when never set.
     */
    public ArrayList<WithdrawalComplaintResponseAttachment> getAttachments() {
        return attachments;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public void setAttachments(ArrayList<WithdrawalComplaintResponseAttachment> attachments) {
        this.attachments = attachments;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }
}
