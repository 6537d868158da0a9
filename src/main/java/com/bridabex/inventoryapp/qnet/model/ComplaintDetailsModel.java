/*
 * Serializable aggregate of a complaint's detail parts: attachments, case managers in two shapes,
 * history entries, and complaint, origination and product information, each stored and returned by
 * reference through get/set pairs.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes every referenced part, so each part type and list must
 * itself be Serializable or writing fails with NotSerializableException.
 */
public class ComplaintDetailsModel implements Serializable{
    /**
     * Each field shares its type's name; in expressions inside this class the bare name means the
     * field, since Java prefers a variable over a type when a simple name is ambiguous.
     */
    public AttachmentsList AttachmentsList;
    /**
     * CaseManagers and CaseManagersDetails are separate lists; nothing here links their entries.
     */
    public List<CaseManager> CaseManagers;
    public List<CaseManagersDetail> CaseManagersDetails;
    public List<ComplaintHistory> ComplaintHistory;
    public ComplaintInformation ComplaintInformation;
    public OriginationInformation OriginationInformation;
    public ProductInformation ProductInformation;
    public AttachmentsList getAttachmentsList() {
        return AttachmentsList;
    }

    public List<CaseManager> getCaseManagers() {
        return CaseManagers;
    }

    public List<CaseManagersDetail> getCaseManagersDetails() {
        return CaseManagersDetails;
    }

    public List<ComplaintHistory> getComplaintHistory() {
        return ComplaintHistory;
    }

    public ComplaintInformation getComplaintInformation() {
        return ComplaintInformation;
    }

    public OriginationInformation getOriginationInformation() {
        return OriginationInformation;
    }

    public ProductInformation getProductInformation() {
        return ProductInformation;
    }

    public void setAttachmentsList(AttachmentsList AttachmentsList) {
        this.AttachmentsList = AttachmentsList;
    }

    public void setCaseManagers(List<CaseManager> CaseManagers) {
        this.CaseManagers = CaseManagers;
    }

    public void setCaseManagersDetails(List<CaseManagersDetail> CaseManagersDetails) {
        this.CaseManagersDetails = CaseManagersDetails;
    }

    public void setComplaintHistory(List<ComplaintHistory> ComplaintHistory) {
        this.ComplaintHistory = ComplaintHistory;
    }

    public void setComplaintInformation(ComplaintInformation ComplaintInformation) {
        this.ComplaintInformation = ComplaintInformation;
    }

    public void setOriginationInformation(OriginationInformation OriginationInformation) {
        this.OriginationInformation = OriginationInformation;
    }

    public void setProductInformation(ProductInformation ProductInformation) {
        this.ProductInformation = ProductInformation;
    }
}
