/*
 * Describes one complaint type: its id, severity, display name, questions and answers, plus the
 * validation, confirmation and required-field rules read from JSON. Gson annotations map several
 * fields to differently named keys. Name accepts either Name or u_display_name, and the ipca
 * fields come from u_subtype, u_issue_type and sys_id, so one class can read both record shapes.
 * toString returns the name, so printing a type shows its name.
 */
package com.bridabex.inventoryapp.qnet.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ComplaintType {
	
	public int Id;
	public int Severity;
	public List<ComplaintTypeQuestion> Questions;
	public List<ComplaintTypeAnswer> Answers;

	public List<ComplaintTypeAnswer> getAnswers() {
		return Answers;
	}

	public String getAssociatedQuestion() {
		return associatedQuestion;
	}

	public int getId() {
		return Id;
	}

	public String getIpcaIssueType() {
		return ipcaIssueType;
	}

	public String getIpcaSubtype() {
		return ipcaSubtype;
	}

	public String getIpcaSysId() {
		return ipcaSysId;
	}

	public String getName() {
		return Name;
	}

	public List<ComplaintTypeQuestion> getQuestions() {
		return Questions;
	}

	@Override
	public String toString(){
		// Returns the name as stored, which is null when neither the constructors nor a JSON Name
		// or u_display_name key set it.
		return (getName());
	}

	@SerializedName("AssociatedQuestion")
	public String associatedQuestion;

	/**
	 * Sets only the id, name and ipca fields. Severity stays 0, the lists stay null and
	 * shouldValidateShelfLife stays none.
	 */
	public ComplaintType(int Id, String Name, String ipcaSubtype, String ipcaIssueType, String ipcaSysId){
		this.Id = Id;
		this.Name = Name;
		this.ipcaSubtype = ipcaSubtype;
		this.ipcaIssueType = ipcaIssueType;
		this.ipcaSysId = ipcaSysId;
	}

	/**
	 * Sets only the name and id; every other field keeps its default.
	 */
	public ComplaintType(String Name, int Id){
		this.Name = Name;
		this.Id = Id;
	}


	/**
	 * Returns the stored list itself, so changes the caller makes affect this type.
	 */
	public ArrayList<String> getRequiredFields() {
		return requiredFields;
	}

	public ArrayList<RequiredRules> getRequiredRules() {
		return requiredRules;
	}

	public int getSeverity() {
		return Severity;
	}

	public ComplaintValidationType getShouldValidateShelfLife(){
		return shouldValidateShelfLife;
	}

    @SerializedName("u_subtype")
    public String ipcaSubtype;

	@SerializedName("u_issue_type")
	public String ipcaIssueType;

	/**
	 * On reading, Gson accepts either key for this field. On writing, it uses Name.
	 */
	@SerializedName(value = "Name" , alternate = {"u_display_name"})
	public String Name;

	@SerializedName("sys_id")
	public String ipcaSysId;

	/**
	 * The ShouldValidateShelfLife values 0, 1 and 2 map to the ComplaintValidationType constants
	 * through their SerializedName annotations. When either constructor builds the object, the
	 * field starts as none.
	 */
	@SerializedName("ShouldValidateShelfLife")
	public ComplaintValidationType shouldValidateShelfLife = ComplaintValidationType.none;

	@SerializedName("NeedConfirmation")
	public boolean needConfirmation;

	@SerializedName("RequiredFields")
	public ArrayList<String> requiredFields;

	@SerializedName("RequiredRules")
	public ArrayList<RequiredRules> requiredRules;

	@SerializedName("SupplierMessage")
	public boolean supplierMessage;

	public boolean isSupplierMessage() {
		return supplierMessage;
	}

	/**
	 * Reports the flag read from the NeedConfirmation key, or set through setNeedConfirmation.
	 */
	public boolean needsConfirmation(){
		return needConfirmation;
	}

	public void setAnswers(List<ComplaintTypeAnswer> answers) {
		 Answers = answers;
	}

	public void setAssociatedQuestion(String associatedQuestion) {
		this.associatedQuestion = associatedQuestion;
	}

	public void setId(int id) {
		 Id = id;
	}

	public void setIpcaIssueType(String ipcaIssueType) {
		this.ipcaIssueType = ipcaIssueType;
	}

	public void setIpcaSubtype(String ipcaSubtype) {
		this.ipcaSubtype = ipcaSubtype;
	}

	public void setIpcaSysId(String ipcaSysId) {
		this.ipcaSysId = ipcaSysId;
	}

	public void setName(String name) {
		 Name = name;
	}

	public void setNeedConfirmation(boolean needConfirmation) {
		this.needConfirmation = needConfirmation;
	}

	public void setQuestions(List<ComplaintTypeQuestion> questions) {
		 Questions = questions;
	}

	public void setRequiredFields(ArrayList<String> requiredFields) {
		this.requiredFields = requiredFields;
	}

	public void setRequiredRules(ArrayList<RequiredRules> requiredRules){
		this.requiredRules = requiredRules;
	}

	public void setSeverity(int severity) {
		Severity = severity;
	}

	public void setShouldValidateShelfLife(ComplaintValidationType shouldValidateShelfLife) {
		this.shouldValidateShelfLife = shouldValidateShelfLife;
	}

	public void setSupplierMessage(boolean supplierMessage) {
		this.supplierMessage = supplierMessage;
	}
}
