/*
 * One complaint row as Gson maps it from JSON, each field tied to an explicit key by
 * SerializedName. All fields have getters, but only CaseId and categoryTypeId have setters; the
 * rest change only through their public fields, which Gson sets by reflection.
 */
package com.bridabex.inventoryapp.qnet.model;

import com.google.gson.annotations.SerializedName;

public class ComplaintListItem {
    @SerializedName("CaseId")
    public int CaseId;
    @SerializedName("ReferenceNumber")
    public String ReferenceNumber;
    @SerializedName("ProductName")
    public String ProductName;
    @SerializedName("ComplaintTypeName")
    public String ComplaintTypeName;
    @SerializedName("CurrentStatus")
    public String CurrentStatus;
    @SerializedName("CurrentStatusInt")
    public int CurrentStatusInt;
    @SerializedName("IsDelinquent")
    public boolean IsDelinquent;
    @SerializedName("LastUpdated")
    public String LastUpdated;
    /**
     * The JSON key CategoryTypeId lands in the lower-case field categoryTypeId, so renaming the
     * field does not change the key.
     */
    @SerializedName("CategoryTypeId")
    public int categoryTypeId;
    /**
     * Severity is an int here, while ComplaintInformation keeps severity as text plus SeverityId.
     */
    @SerializedName("Severity")
    public int Severity;
    @SerializedName("ProductSpc")
    public String ProductSpc;

    public int getCaseId(){return CaseId;}
    public int getCategoryTypeId(){return categoryTypeId;}
    public String getComplaintTypeName(){return ComplaintTypeName;}
    public String getCurrentStatus(){return CurrentStatus;}
    public int getCurrentStatusInt(){return CurrentStatusInt;}
    public boolean getIsDelinquent(){return IsDelinquent;}
    public String getLastUpdated(){return LastUpdated;}
    public String getProductName(){return ProductName;}
    public String getProductSpc(){return ProductSpc;}
    public String getReferenceNumber(){return ReferenceNumber;}
    public int getSeverity(){return Severity;}
    public void setCaseId(int caseId){this.CaseId = caseId;}
    public void setCategoryTypeId(int categoryTypeId){this.categoryTypeId = categoryTypeId;}



}
