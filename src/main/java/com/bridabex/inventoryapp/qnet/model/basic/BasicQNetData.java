/*
 * Groups lists of complaint status, complaint string, complaint type and create-complaint items
 * with an attachment limit into one Serializable value. Every accessor passes its field straight
 * through except getMaxAttachment, which supplies a default limit when none is set.
 */
package com.bridabex.inventoryapp.qnet.model.basic;

import com.bridabex.inventoryapp.qnet.model.BasicQNetAttachmentLimit;
import com.bridabex.inventoryapp.qnet.model.BasicQNetDataItem;
import com.bridabex.inventoryapp.qnet.model.BasicQNetDataStringItem;

import java.io.Serializable;
import java.util.ArrayList;

public class BasicQNetData implements Serializable {
    public ArrayList<BasicQNetDataItem> complaintStatus;
    public ArrayList<BasicQNetDataStringItem> complaintStrings;
    public ArrayList<BasicQNetDataItem> complaintTypes;
    public ArrayList<BasicQNetDataStringItem> createComplaint;
    public BasicQNetAttachmentLimit maxAttachment;

    public ArrayList<BasicQNetDataItem> getComplaintStatus() {
        return complaintStatus;
    }

    public ArrayList<BasicQNetDataStringItem> getComplaintStrings() {
        return complaintStrings;
    }

    public ArrayList<BasicQNetDataItem> getComplaintTypes() {
        return complaintTypes;
    }

    public ArrayList<BasicQNetDataStringItem> getCreateComplaint() {
        return createComplaint;
    }

    /**
     * The first read while the field is null builds a BasicQNetAttachmentLimit with the arguments
     * 1000 and an empty string and stores it, so later reads return that same instance. Reading
     * the public field directly skips this default, and setMaxAttachment(null) makes the next read
     * build a fresh one.
     */
    public BasicQNetAttachmentLimit getMaxAttachment() {
        if(maxAttachment == null) maxAttachment = new BasicQNetAttachmentLimit(1000, "");
        return maxAttachment;
    }

    public void setComplaintStatus(ArrayList<BasicQNetDataItem> complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public void setComplaintStrings(ArrayList<BasicQNetDataStringItem> complaintStrings) {
        this.complaintStrings = complaintStrings;
    }

    public void setComplaintTypes(ArrayList<BasicQNetDataItem> complaintTypes) {
        this.complaintTypes = complaintTypes;
    }

    public void setCreateComplaint(ArrayList<BasicQNetDataStringItem> createComplaint) {
        this.createComplaint = createComplaint;
    }

    public void setMaxAttachment(BasicQNetAttachmentLimit maxAttachment) {
        this.maxAttachment = maxAttachment;
    }
}
