/*
 * Holds the data of one complaint being filled in: product identity, dates, quantities, contact
 * and location details, notes, question answers and attached files. Attached files are grouped by
 * attachment type in a Hashtable whose lists the constructor creates for picture and distributor.
 * addAttachments appends to those lists, and getAttachments returns either one list or a merged
 * copy. The product number has no setter of its own; setSpc and setSuffix each rebuild it from spc
 * and suffix, so once both have run it holds the full value whatever the order. All fields are
 * public, so writes that skip the setters also skip that rebuild.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public class ComplaintModel {
	
	/**
	 * Field initializers run before a constructor body, so the Hashtable declared below already
	 * exists here. Each registered type starts with an empty list, which lets addAttachments and
	 * getAttachments call get on these two keys without getting null.
	 */
	public ComplaintModel(){
		//Register the types of attachments this model supports
		dicAttachments.put(AttachmentType.picture, new ArrayList<java.io.File>());
		dicAttachments.put(AttachmentType.distributor, new ArrayList<java.io.File>());
	}

    /**
     * Values are lists of java.io.File, written with the full name because this package has its
     * own File class. Only the keys put in the constructor have lists. As a Hashtable, it rejects
     * null keys and null values.
     */
    public Dictionary<AttachmentType,List<java.io.File>> dicAttachments = new Hashtable<>();

    /**
     * A null type is ignored without error, because Hashtable.get would throw on a null key. The
     * file itself is not checked, and ArrayList stores a null file as given.
     */
    public void addAttachments(java.io.File file, AttachmentType at) {
        if(at != null)
            dicAttachments.get(at).add(file);
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAffectedNotes() {
        return affectedNotes;
    }

    public String getAlternateContactEmail() {
        return alternateContactEmail;
    }

    public String getAlternateContactName() {
        return alternateContactName;
    }

    public String getAlternateContactPhone() {
        return alternateContactPhone;
    }

    /**
     * With a type, returns the stored list itself, so changes the caller makes show up in the
     * model. With null, builds a new list of the pictures followed by the distributor files. For
     * example, two pictures and one distributor file give a three-element list in that order, and
     * changing that list leaves the model untouched.
     */
    public List<java.io.File> getAttachments(AttachmentType at) {
        if(at != null)
            return dicAttachments.get(at);
        else {
            List<java.io.File> retval = new ArrayList<>();
            retval.addAll(dicAttachments.get(AttachmentType.picture));
            retval.addAll(dicAttachments.get(AttachmentType.distributor));
            return retval;
        }
    }

    public String getBatchLotNumber() {
        return batchLotNumber;
    }

    public Date getBestBeforeDate() {
        return bestBeforeDate;
    }

    /**
     * Primitive int, so this returns 0 when never set, while the Integer getters return null.
     */
    public int getCategoryTypeId() {
        return categoryTypeId;
    }

    public String getCity() {
        return city;
    }

    public String getComplaintNotes() {
        return complaintNotes;
    }

    /**
     * Returns the live list, which starts empty, so questions added by the caller are kept in the
     * model.
     */
    public List<ComplaintQuestionModel> getComplaintQuestions() {
        return complaintQuestions;
    }

    public Integer getComplaintTypeId() {
        return complaintTypeId;
    }

    public Integer getComplaintTypeSeverity() {
        return complaintTypeSeverity;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getDcInvoiceNumber() {
        return dcInvoiceNumber;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public String getDistributorCode() {
        return distributorCode;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public String getGtinCode() {
        return gtinCode;
    }

    public Date getIncidentDate() {
        return incidentDate;
    }

    public boolean getIsSuffixPrefilled() {
        return isSuffixPrefilled;
    }

    public Float getNumAffectedUnits() {
        return numAffectedUnits;
    }

    public String getOtherNotes() {
        return otherNotes;
    }

    public Date getPackDate() {
        return packDate;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPrimaryContactEmail() {
        return primaryContactEmail;
    }

    public String getPrimaryContactName() {
        return primaryContactName;
    }

    public String getPrimaryContactPhone() {
        return primaryContactPhone;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Holds whatever setSpc or setSuffix last built from spc and suffix.
     */
    public String getProductNumber() {
        return productNumber;
    }

    public Date getProductionDate() {
        return productionDate;
    }

    public Date getRepackDate() {
        return repackDate;
    }

    public Date getSellByDate() {
        return sellByDate;
    }

    public String getSpc() {
        return spc;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public Integer getUnitsOfMeasure() {
        return unitsOfMeasure;
    }

    public boolean isCustomerAffected() {
        return customerAffected;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAffectedNotes(String affectedNotes) {
        this.affectedNotes = affectedNotes;
    }

    public void setAlternateContactEmail(String alternateContactEmail) {
        this.alternateContactEmail = alternateContactEmail;
    }

    public void setAlternateContactName(String alternateContactName) {
        this.alternateContactName = alternateContactName;
    }

    public void setAlternateContactPhone(String alternateContactPhone) {
        this.alternateContactPhone = alternateContactPhone;
    }

    public void setBatchLotNumber(String batchLotNumber) {
        this.batchLotNumber = batchLotNumber;
    }

    public void setBestBeforeDate(Date bestBeforeDate) {
        this.bestBeforeDate = bestBeforeDate;
    }

    public void setCategoryTypeId(int categoryTypeId) {
        this.categoryTypeId = categoryTypeId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComplaintNotes(String complaintNotes) {
        this.complaintNotes = complaintNotes;
    }

    public void setComplaintTypeId(Integer complaintTypeId) {
        this.complaintTypeId = complaintTypeId;
    }

    public void setComplaintTypeSeverity(Integer complaintTypeSeverity) {
        this.complaintTypeSeverity = complaintTypeSeverity;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public void setCustomerAffected(boolean customerAffected) {
        this.customerAffected = customerAffected;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setDcInvoiceNumber(String dcInvoiceNumber) {
        this.dcInvoiceNumber = dcInvoiceNumber;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDistributorCode(String distributorCode) {
        this.distributorCode = distributorCode;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setGtinCode(String gtinCode) {
        this.gtinCode = gtinCode;
    }

    public void setIncidentDate(Date incidentDate) {
        this.incidentDate = incidentDate;
    }

    public void setIsSuffixPrefilled(boolean isSuffixPrefilled) {
        this.isSuffixPrefilled = isSuffixPrefilled;
    }

    public void setNumAffectedUnits(Float numAffectedUnits) {
        this.numAffectedUnits = numAffectedUnits;
    }

    public void setOtherNotes(String otherNotes) {
        this.otherNotes = otherNotes;
    }

    public void setPackDate(Date packDate) {
        this.packDate = packDate;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPrimaryContactEmail(String primaryContactEmail) {
        this.primaryContactEmail = primaryContactEmail;
    }

    public void setPrimaryContactName(String primaryContactName) {
        this.primaryContactName = primaryContactName;
    }

    public void setPrimaryContactPhone(String primaryContactPhone) {
        this.primaryContactPhone = primaryContactPhone;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductionDate(Date productionDate) {
        this.productionDate = productionDate;
    }

    public void setRepackDate(Date repackDate) {
        this.repackDate = repackDate;
    }

    public void setSellByDate(Date sellByDate) {
        this.sellByDate = sellByDate;
    }

    /**
     * Builds productNumber from the new spc and the current suffix, then stores spc. StringBuilder
     * writes a null part as the text null, so setSpc("1234") before any suffix gives "1234null",
     * and a later setSuffix("56") turns it into "123456".
     */
    public void setSpc(String spc) {
        productNumber = new StringBuilder().append(spc).append(suffix).toString();
        this.spc = spc;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setStoreNumber(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    /**
     * Mirrors setSpc: combines the current spc with the new suffix. The parameter is used rather
     * than the field, so building before assigning still includes the new suffix.
     */
    public void setSuffix(String suffix) {
        this.productNumber = new StringBuilder().append(spc).append(suffix).toString();
        this.suffix = suffix;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setUnitsOfMeasure(Integer unitsOfMeasure) {
        this.unitsOfMeasure = unitsOfMeasure;
    }

	/**
	 * Defaults to 0 rather than null, since it is the only numeric field that is primitive.
	 */
	public int categoryTypeId;
	public Integer complaintTypeSeverity;
	public Integer complaintTypeId;
	public List<ComplaintQuestionModel> complaintQuestions = new ArrayList<ComplaintQuestionModel>();
	public Date createdDate;
	public Date incidentDate;
	/**
	 * Assigning spc or suffix directly, instead of through their setters, leaves productNumber
	 * holding the old combination.
	 */
	public String spc;
	public String suffix;
	public String distributorCode;
	public String gtinCode;
	public String supplierCode;
	/**
	 * Written only by setSpc and setSuffix, or by direct field access.
	 */
	public String productNumber;
	public String productName;
	/**
	 * Boxed, so null means no count was given, which is distinct from 0.
	 */
	public Float numAffectedUnits;
	public Integer unitsOfMeasure;
	public String affectedNotes;
	public String batchLotNumber;
	public Date expirationDate;
	public Date bestBeforeDate;
	public Date sellByDate;
	public Date productionDate;
	public Date packDate;
	public Date repackDate;
	public Date deliveryDate;
	public String dcInvoiceNumber;
	public boolean customerAffected;
	
	public String primaryContactName;
	public String primaryContactEmail;
	public String primaryContactPhone;
	public String alternateContactName;
	public String alternateContactEmail;
	public String alternateContactPhone;
	public String address1;
	public String address2;
	public String city;
	public String postalCode;
	public Integer countryId;
	public String stateCode;
	public String storeNumber;
	public String customerName;
	public String customerPhone;
	public String customerEmail;
	public String complaintNotes;
	public String otherNotes;
	/**
	 * Starts false and changes only through setIsSuffixPrefilled or direct assignment.
	 */
	public boolean isSuffixPrefilled = false;
}
