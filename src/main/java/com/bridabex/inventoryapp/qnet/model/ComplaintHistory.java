/*
 * Serializable record of one entry in a complaint's history: the action taken and when, who acted
 * and in what role, plus acceptance, rejection, credit, insurance and mediation details. Every
 * field is public and mirrored by a get/set pair that reads or writes it with no conversion or
 * check. Most values, including dates and one credit amount, are kept as text, while ids, charges
 * and a supplier amount use primitives that default to 0 or false.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field makes earlier serialized forms fail to read with
 * InvalidClassException.
 */
public class ComplaintHistory implements Serializable{
    public String AcceptanceCause;
    public String AcceptanceCorrectiveAction;
    /**
     * Accepted is text, not a boolean, so test it with equals on its content; == compares
     * references, and an unset value is null.
     */
    public String Accepted;
    public String Action;
    /**
     * ActionDate, like ContactedDate below, is stored as received; sorting these strings orders
     * them by characters, which matches time order only if every value shares one fixed-width
     * format.
     */
    public String ActionDate;
    public String CompanyName;
    /**
     * An unset ComplaintStateId reads 0, the same as a state id of 0.
     */
    public int ComplaintStateId;
    public String ContactedDate;
    public String ContactedWhom;
    public String Content;
    /**
     * CreditAmount is text while SupplierCreditAmount is a double, so moving a value between them
     * needs parsing or formatting, e.g. Double.parseDouble("12.50") gives 12.5.
     */
    public String CreditAmount;
    public String CreditCheckNumber;
    public String CreditCurrency;
    public String CreditInvoiceNumber;
    public String CreditMethod;
    public String CreditNote;
    /**
     * Charge fields are ints that start at 0, so an absent value and an explicit 0 look alike.
     */
    public int DistributorCreditCharge;
    public String FaultNote;
    /**
     * Id starts at 0 until set.
     */
    public int Id;
    public String InsuranceNote;
    public String InsuranceNumber;
    public String InsurancePerson;
    public String InsurancePhone;
    public String MediationFinalCreditAssignement;
    public String MediationFinalFaultDetermination;
    public String MediationNote;
    public String Message;
    public String RejectedTo;
    public String RejectionNote;
    public String ResearchResponseNotes;
    /**
     * StoreContacted starts false; its getter follows the boolean bean form isStoreContacted
     * rather than getStoreContacted.
     */
    public boolean StoreContacted;
    /**
     * Being a double, SupplierCreditAmount holds binary fractions, so 0.1 + 0.2 gives
     * 0.30000000000000004; round before comparing or showing it.
     */
    public double SupplierCreditAmount;
    public int SupplierCreditCharge;
    public String SupplierCreditUom;
    /**
     * UserRole is text here, whereas CaseManager keeps its role as an int.
     */
    public String User;
    public String UserRole;
    /**
     * Getters return the stored reference or value directly; String fields give null when never
     * set.
     */
    public String getAcceptanceCause() {
        return AcceptanceCause;
    }

    public String getAcceptanceCorrectiveAction() {
        return AcceptanceCorrectiveAction;
    }

    public String getAccepted() {
        return Accepted;
    }

    public String getAction() {
        return Action;
    }

    public String getActionDate() {
        return ActionDate;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public int getComplaintStateId() {
        return ComplaintStateId;
    }

    public String getContactedDate() {
        return ContactedDate;
    }

    public String getContactedWhom() {
        return ContactedWhom;
    }

    public String getContent() {
        return Content;
    }

    public String getCreditAmount() {
        return CreditAmount;
    }

    public String getCreditCheckNumber() {
        return CreditCheckNumber;
    }

    public String getCreditCurrency() {
        return CreditCurrency;
    }

    public String getCreditInvoiceNumber() {
        return CreditInvoiceNumber;
    }

    public String getCreditMethod() {
        return CreditMethod;
    }

    public String getCreditNote() {
        return CreditNote;
    }

    public int getDistributorCreditCharge() {
        return DistributorCreditCharge;
    }

    public String getFaultNote() {
        return FaultNote;
    }

    public int getId() {
        return Id;
    }

    public String getInsuranceNote() {
        return InsuranceNote;
    }

    public String getInsuranceNumber() {
        return InsuranceNumber;
    }

    public String getInsurancePerson() {
        return InsurancePerson;
    }

    public String getInsurancePhone() {
        return InsurancePhone;
    }

    public String getMediationFinalCreditAssignement() {
        return MediationFinalCreditAssignement;
    }

    public String getMediationFinalFaultDetermination() {
        return MediationFinalFaultDetermination;
    }

    public String getMediationNote() {
        return MediationNote;
    }

    public String getMessage() {
        return Message;
    }

    public String getRejectedTo() {
        return RejectedTo;
    }

    public String getRejectionNote() {
        return RejectionNote;
    }

    public String getResearchResponseNotes() {
        return ResearchResponseNotes;
    }

    /**
     * Returns 0.0 when the amount was never set.
     */
    public double getSupplierCreditAmount() {
        return SupplierCreditAmount;
    }

    public int getSupplierCreditCharge() {
        return SupplierCreditCharge;
    }

    public String getSupplierCreditUom() {
        return SupplierCreditUom;
    }

    public String getUser() {
        return User;
    }

    public String getUserRole() {
        return UserRole;
    }

    /**
     * Bean-style readers treat this and setStoreContacted as the property storeContacted.
     */
    public boolean isStoreContacted() {
        return StoreContacted;
    }

    /**
     * Setters store the argument as is, accepting null and any text with no trimming or
     * validation.
     */
    public void setAcceptanceCause(String AcceptanceCause) {
        this.AcceptanceCause = AcceptanceCause;
    }

    public void setAcceptanceCorrectiveAction(String AcceptanceCorrectiveAction) {
        this.AcceptanceCorrectiveAction = AcceptanceCorrectiveAction;
    }

    public void setAccepted(String Accepted) {
        this.Accepted = Accepted;
    }

    public void setAction(String Action) {
        this.Action = Action;
    }

    public void setActionDate(String ActionDate) {
        this.ActionDate = ActionDate;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    /**
     * Any int is accepted, including negatives; nothing here checks it against known states.
     */
    public void setComplaintStateId(int ComplaintStateId) {
        this.ComplaintStateId = ComplaintStateId;
    }

    public void setContactedDate(String ContactedDate) {
        this.ContactedDate = ContactedDate;
    }

    public void setContactedWhom(String ContactedWhom) {
        this.ContactedWhom = ContactedWhom;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setCreditAmount(String CreditAmount) {
        this.CreditAmount = CreditAmount;
    }

    public void setCreditCheckNumber(String CreditCheckNumber) {
        this.CreditCheckNumber = CreditCheckNumber;
    }

    public void setCreditCurrency(String CreditCurrency) {
        this.CreditCurrency = CreditCurrency;
    }

    public void setCreditInvoiceNumber(String CreditInvoiceNumber) {
        this.CreditInvoiceNumber = CreditInvoiceNumber;
    }

    public void setCreditMethod(String CreditMethod) {
        this.CreditMethod = CreditMethod;
    }

    public void setCreditNote(String CreditNote) {
        this.CreditNote = CreditNote;
    }

    /**
     * Stores the charge as given; nothing here relates it to SupplierCreditCharge.
     */
    public void setDistributorCreditCharge(int DistributorCreditCharge) {
        this.DistributorCreditCharge = DistributorCreditCharge;
    }

    public void setFaultNote(String FaultNote) {
        this.FaultNote = FaultNote;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setInsuranceNote(String InsuranceNote) {
        this.InsuranceNote = InsuranceNote;
    }

    public void setInsuranceNumber(String InsuranceNumber) {
        this.InsuranceNumber = InsuranceNumber;
    }

    public void setInsurancePerson(String InsurancePerson) {
        this.InsurancePerson = InsurancePerson;
    }

    public void setInsurancePhone(String InsurancePhone) {
        this.InsurancePhone = InsurancePhone;
    }

    public void setMediationFinalCreditAssignement(String MediationFinalCreditAssignement) {
        this.MediationFinalCreditAssignement = MediationFinalCreditAssignement;
    }

    public void setMediationFinalFaultDetermination(String MediationFinalFaultDetermination) {
        this.MediationFinalFaultDetermination = MediationFinalFaultDetermination;
    }

    public void setMediationNote(String MediationNote) {
        this.MediationNote = MediationNote;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setRejectedTo(String RejectedTo) {
        this.RejectedTo = RejectedTo;
    }

    public void setRejectionNote(String RejectionNote) {
        this.RejectionNote = RejectionNote;
    }

    public void setResearchResponseNotes(String ResearchResponseNotes) {
        this.ResearchResponseNotes = ResearchResponseNotes;
    }

    public void setStoreContacted(boolean StoreContacted) {
        this.StoreContacted = StoreContacted;
    }

    /**
     * Stores the double unchanged, including NaN or infinite values.
     */
    public void setSupplierCreditAmount(double SupplierCreditAmount) {
        this.SupplierCreditAmount = SupplierCreditAmount;
    }

    public void setSupplierCreditCharge(int SupplierCreditCharge) {
        this.SupplierCreditCharge = SupplierCreditCharge;
    }

    public void setSupplierCreditUom(String SupplierCreditUom) {
        this.SupplierCreditUom = SupplierCreditUom;
    }

    /**
     * User is free text; nothing here ties it to the case manager records.
     */
    public void setUser(String User) {
        this.User = User;
    }

    public void setUserRole(String UserRole) {
        this.UserRole = UserRole;
    }


}
