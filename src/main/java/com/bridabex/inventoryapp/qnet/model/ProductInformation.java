/*
 * Holds one product's batch, date, supplier, distributor and unit details as public fields, each
 * with a plain getter and setter on the same field. It is Serializable, since every field is a
 * String, int or double. It does no validation or derivation, so values arrive and leave exactly
 * as set. Unset numbers read 0 and unset Strings read null.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.io.Serializable;

public class ProductInformation implements Serializable {

    public String BatchLotNumber;

    /**
     * Every date field here is a String, not a date type, so this class never parses or checks a
     * format. Comparing or sorting them needs parsing elsewhere.
     */
    public String BestBeforeDate;

    public String DcInvoiceNumber;

    public String DeliveryDate;

    public String DistributionCenter;

    public int DistributorId;

    public String ExpirationDate;

    /**
     * Free text stored with the product data. Nothing in this class fills it from which other
     * fields are empty.
     */
    public String MissingRequiredFieldsNote;

    /**
     * A double, so fractional counts such as 2.5 fit. When unset it reads 0.0.
     */
    public double NumAffectedUnits;

    public String PackDate;

    /**
     * Numeric id kept apart from ProductNumber and ProductName. Setting one never changes the
     * others.
     */
    public int ProductId;

    public String ProductName;

    public String ProductNumber;

    public String ProductionDate;

    public String RepackDate;

    public String SPC;

    public String SellByDate;

    public String Suffix;

    public int SupplierId;

    public String SupplierPlant;

    /**
     * Numeric unit code beside UnitsOfMeasureName. The two are set separately and can disagree.
     */
    public int UnitsOfMeasure;

    public String UnitsOfMeasureName;

    public String getBatchLotNumber() {
        return BatchLotNumber;
    }

    public String getBestBeforeDate() {
        return BestBeforeDate;
    }

    public String getDcInvoiceNumber() {
        return DcInvoiceNumber;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public String getDistributionCenter() {
        return DistributionCenter;
    }

    public int getDistributorId() {
        return DistributorId;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public String getMissingRequiredFieldsNote() {
        return MissingRequiredFieldsNote;
    }

    public double getNumAffectedUnits() {
        return NumAffectedUnits;
    }

    public String getPackDate() {
        return PackDate;
    }

    public int getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public String getProductionDate() {
        return ProductionDate;
    }

    public String getRepackDate() {
        return RepackDate;
    }

    public String getSPC() {
        return SPC;
    }

    public String getSellByDate() {
        return SellByDate;
    }

    public String getSuffix() {
        return Suffix;
    }

    public int getSupplierId() {
        return SupplierId;
    }

    public String getSupplierPlant() {
        return SupplierPlant;
    }

    public int getUnitsOfMeasure() {
        return UnitsOfMeasure;
    }

    public String getUnitsOfMeasureName() {
        return UnitsOfMeasureName;
    }

    public void setBatchLotNumber(String batchLotNumber) {
        BatchLotNumber = batchLotNumber;
    }

    public void setBestBeforeDate(String bestBeforeDate) {
        BestBeforeDate = bestBeforeDate;
    }

    public void setDcInvoiceNumber(String dcInvoiceNumber) {
        DcInvoiceNumber = dcInvoiceNumber;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public void setDistributionCenter(String distributionCenter) {
        DistributionCenter = distributionCenter;
    }

    public void setDistributorId(int distributorId) {
        DistributorId = distributorId;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public void setMissingRequiredFieldsNote(String missingRequiredFieldsNote) {
        MissingRequiredFieldsNote = missingRequiredFieldsNote;
    }

    public void setNumAffectedUnits(double numAffectedUnits) {
        NumAffectedUnits = numAffectedUnits;
    }

    public void setPackDate(String packDate) {
        PackDate = packDate;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public void setProductionDate(String productionDate) {
        ProductionDate = productionDate;
    }

    public void setRepackDate(String repackDate) {
        RepackDate = repackDate;
    }

    /**
     * The parameter has the same name as the field, so this. is needed. Without it the line would
     * only reassign the parameter and leave the field unchanged.
     */
    public void setSPC(String SPC) {
        this.SPC = SPC;
    }

    public void setSellByDate(String sellByDate) {
        SellByDate = sellByDate;
    }

    public void setSuffix(String suffix) {
        Suffix = suffix;
    }

    public void setSupplierId(int supplierId) {
        SupplierId = supplierId;
    }

    public void setSupplierPlant(String supplierPlant) {
        SupplierPlant = supplierPlant;
    }

    public void setUnitsOfMeasure(int unitsOfMeasure) {
        UnitsOfMeasure = unitsOfMeasure;
    }

    public void setUnitsOfMeasureName(String unitsOfMeasureName) {
        UnitsOfMeasureName = unitsOfMeasureName;
    }
}
