/*
 * Holds where a record came from: location address parts, a full address, three sets of contact
 * name, email and phone, several numeric ids with their text, and the creator. Every field is
 * public and also has a plain getter and setter on that same field, so writes through either route
 * are seen by both. No method checks, combines or derives a value. An unset int reads 0 and an
 * unset String reads null.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.io.Serializable;

/**
 * Implements Serializable and holds only String and int fields, so a whole instance can go through
 * Java object serialization.
 */
public class OriginationInformation implements Serializable {

    public String Address1;

    public String Address2;

    public String AlternateContactEmail;

    public String AlternateContactName;

    public String AlternateContactPhone;

    public String City;

    /**
     * Numeric code kept beside ComplaintSourceLocalized. Setting one never updates the other, so
     * callers must keep the two in step themselves.
     */
    public int ComplaintSource;

    public String ComplaintSourceLocalized;

    public int CountryId;

    /**
     * Numeric id of the creator. CreatedByName holds its text separately, and neither is filled
     * from the other.
     */
    public int CreatedBy;

    public String CreatedByName;

    /**
     * Stored on its own. Setting Address1, Address2, City, StateCode or PostalCode does not
     * rebuild it, and reading it never joins those parts.
     */
    public String FullAddress;

    public String PostalCode;

    public String PrimaryContactEmail;

    public String PrimaryContactName;

    public String PrimaryContactPhone;

    public String SecondaryContactEmail;

    public String SecondaryContactName;

    public String SecondaryContactPhone;

    public String StateCode;

    /**
     * Paired with StateCode, much as StoreId is paired with StoreNumber. An id that was never set
     * reads 0, which looks the same as an explicit 0.
     */
    public int StateId;

    public int StoreId;

    public String StoreNumber;

    public String getAddress1() {
        return Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getAlternateContactEmail() {
        return AlternateContactEmail;
    }

    public String getAlternateContactName() {
        return AlternateContactName;
    }

    public String getAlternateContactPhone() {
        return AlternateContactPhone;
    }

    public String getCity() {
        return City;
    }

    public int getComplaintSource() {
        return ComplaintSource;
    }

    public String getComplaintSourceLocalized() {
        return ComplaintSourceLocalized;
    }

    public int getCountryId() {
        return CountryId;
    }

    public int getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedByName() {
        return CreatedByName;
    }

    public String getFullAddress() {
        return FullAddress;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public String getPrimaryContactEmail() {
        return PrimaryContactEmail;
    }

    public String getPrimaryContactName() {
        return PrimaryContactName;
    }

    public String getPrimaryContactPhone() {
        return PrimaryContactPhone;
    }

    public String getSecondaryContactEmail() {
        return SecondaryContactEmail;
    }

    public String getSecondaryContactName() {
        return SecondaryContactName;
    }

    public String getSecondaryContactPhone() {
        return SecondaryContactPhone;
    }

    public String getStateCode() {
        return StateCode;
    }

    public int getStateId() {
        return StateId;
    }

    public int getStoreId() {
        return StoreId;
    }

    public String getStoreNumber() {
        return StoreNumber;
    }

    /**
     * Each setter stores the raw argument with no trimming, null check or format check, so empty
     * or null input is kept as given.
     */
    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public void setAlternateContactEmail(String alternateContactEmail) {
        AlternateContactEmail = alternateContactEmail;
    }

    public void setAlternateContactName(String alternateContactName) {
        AlternateContactName = alternateContactName;
    }

    public void setAlternateContactPhone(String alternateContactPhone) {
        AlternateContactPhone = alternateContactPhone;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setComplaintSource(int complaintSource) {
        ComplaintSource = complaintSource;
    }

    public void setComplaintSourceLocalized(String complaintSourceLocalized) {
        ComplaintSourceLocalized = complaintSourceLocalized;
    }

    public void setCountryId(int countryId) {
        CountryId = countryId;
    }

    public void setCreatedBy(int createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedByName(String createdByName) {
        CreatedByName = createdByName;
    }

    public void setFullAddress(String fullAddress) {
        FullAddress = fullAddress;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public void setPrimaryContactEmail(String primaryContactEmail) {
        PrimaryContactEmail = primaryContactEmail;
    }

    public void setPrimaryContactName(String primaryContactName) {
        PrimaryContactName = primaryContactName;
    }

    public void setPrimaryContactPhone(String primaryContactPhone) {
        PrimaryContactPhone = primaryContactPhone;
    }

    public void setSecondaryContactEmail(String secondaryContactEmail) {
        SecondaryContactEmail = secondaryContactEmail;
    }

    public void setSecondaryContactName(String secondaryContactName) {
        SecondaryContactName = secondaryContactName;
    }

    public void setSecondaryContactPhone(String secondaryContactPhone) {
        SecondaryContactPhone = secondaryContactPhone;
    }

    public void setStateCode(String stateCode) {
        StateCode = stateCode;
    }

    public void setStateId(int stateId) {
        StateId = stateId;
    }

    public void setStoreId(int storeId) {
        StoreId = storeId;
    }

    public void setStoreNumber(String storeNumber) {
        StoreNumber = storeNumber;
    }
}
