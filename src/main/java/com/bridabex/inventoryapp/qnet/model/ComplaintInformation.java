/*
 * Serializable summary of one complaint: case id, category and type, customer contact details,
 * dates, delinquency, severity and status, plus its list of questions. Fields are public and
 * mirrored by get/set pairs that copy values straight through; several facts are held twice, as a
 * text label and as an int id, and the setters keep each copy on its own.
 */
package com.bridabex.inventoryapp.qnet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ComplaintInformation implements Serializable {

    public String AffectedNotes ;
    public int CaseId;
    public String Category ;
    public int CategoryTypeId;
    public String ComplaintNotes;
    /**
     * Gson reads and writes this field under the key ComplaintQuestions fixed here, so renaming
     * the field keeps the JSON key; the other fields map by their own names under Gson's default
     * policy.
     */
    @SerializedName("ComplaintQuestions")
    public List<ComplaintQuestionModel> ComplaintQuestions ;
    /**
     * ComplaintType text and ComplaintTypeId are set independently; neither setter touches the
     * other.
     */
    public String ComplaintType;
    public int ComplaintTypeId ;
    /**
     * Dates are kept as text with no parsing, so no format is enforced here.
     */
    public String CreatedDate ;
    public boolean CustomerAffected ;
    public String CustomerEmail;
    public String CustomerName ;
    public String CustomerPhone ;
    /**
     * DaysDelinquent reads 0 when unset, the same as zero days.
     */
    public int DaysDelinquent ;
    public String IncidentDate;
    /**
     * The field is IsDelinquent but its accessors are isDelinquent and setDelinquent, so
     * bean-based tools see a property named delinquent while field-based ones see IsDelinquent.
     */
    public boolean IsDelinquent;
    public String LastUpdate;
    public String LocalizedStatus;
    /**
     * Severity text and SeverityId are separate; setSeverityId leaves Severity unchanged, and the
     * same holds for Status, StatusId and LocalizedStatus.
     */
    public String Severity;
    public int SeverityId ;
    public String Status;
    public int StatusId ;

    public String getAffectedNotes(){
        return AffectedNotes;
    }
    public int getCaseId(){
        return CaseId;
    }
    public String getCategory(){
        return Category;
    }
    public int getCategoryTypeId(){
        return CategoryTypeId;
    }
    public String getComplaintNotes(){
        return ComplaintNotes;
    }
    /**
     * Returns the stored list itself, so changes a caller makes show up here; null when never set.
     */
    public List<ComplaintQuestionModel> getComplaintQuestions(){
        return ComplaintQuestions;
    }
    public String getComplaintType(){
        return ComplaintType;
    }
    public int getComplaintTypeId(){
        return ComplaintTypeId;
    }
    public String getCreatedDate(){
        return CreatedDate;
    }
    public String getCustomerEmail(){
        return CustomerEmail;
    }
    public String getCustomerName(){
        return CustomerName;
    }
    public String getCustomerPhone(){
        return CustomerPhone;
    }
    public int getDaysDelinquent(){
        return DaysDelinquent;
    }
    public String getIncidentDate(){
        return IncidentDate;
    }
    public String getLastUpdate(){
        return LastUpdate;
    }
    public String getLocalizedStatus(){
        return LocalizedStatus;
    }
    public String getSeverity(){
        return Severity;
    }
    public int getSeverityId(){
        return SeverityId;
    }
    public String getStatus(){
        return Status;
    }
    public int getStatusId(){
        return StatusId;
    }
    /**
     * CustomerAffected starts false, so a new instance reads as not affected until
     * setCustomerAffected(true).
     */
    public boolean isCustomerAffected(){
        return CustomerAffected;
    }
    public boolean isDelinquent(){
        return IsDelinquent;
    }
    public void setAffectedNotes(String AffectedNotes){
        this.AffectedNotes = AffectedNotes;
    }
    public void setCaseId(int CaseId){
        this.CaseId = CaseId;
    }
    public void setCategory(String Category){
        this.Category = Category;
    }
    public void setCategoryTypeId(int CategoryTypeId){
        this.CategoryTypeId = CategoryTypeId;
    }
    public void setComplaintNotes(String ComplaintNotes){
        this.ComplaintNotes = ComplaintNotes;
    }
    public void setComplaintQuestions(List<ComplaintQuestionModel> ComplaintQuestions){
        this.ComplaintQuestions = ComplaintQuestions;
    }
    public void setComplaintType(String ComplaintType){
        this.ComplaintType = ComplaintType;
    }
    /**
     * Any int is stored, including 0 or negatives; nothing here checks it.
     */
    public void setComplaintTypeId(int ComplaintTypeIdT){
        this.ComplaintTypeId = ComplaintTypeIdT;
    }
    public void setCreatedDate(String CreatedDate){
        this.CreatedDate = CreatedDate;
    }
    public void setCustomerAffected(boolean CustomerAffected){
        this.CustomerAffected = CustomerAffected;
    }
    public void setCustomerEmail(String CustomerEmail){
        this.CustomerEmail = CustomerEmail;
    }
    public void setCustomerName(String CustomerName){
        this.CustomerName = CustomerName;
    }
    public void setCustomerPhone(String CustomerPhone){
        this.CustomerPhone = CustomerPhone;
    }
    public void setDaysDelinquent(int DaysDelinquent){
        this.DaysDelinquent = DaysDelinquent;
    }
    /**
     * Writes the IsDelinquent field only; DaysDelinquent is left as it was.
     */
    public void setDelinquent(boolean Delinquent){
        this.IsDelinquent = Delinquent;
    }
    public void setIncidentDate(String IncidentDate){
        this.IncidentDate = IncidentDate;
    }
    public void setLastUpdate(String LastUpdate){
        this.LastUpdate = LastUpdate;
    }
    public void setLocalizedStatus(String LocalizedStatus){
        this.LocalizedStatus = LocalizedStatus;
    }
    public void setSeverity(String Severity){
        this.Severity = Severity;
    }
    public void setSeverityId(int SeverityId){
        this.SeverityId = SeverityId;
    }
    public void setStatus(String Status){
        this.Status = Status;
    }
    public void setStatusId(int StatusId){
        this.StatusId = StatusId;
    }


}
