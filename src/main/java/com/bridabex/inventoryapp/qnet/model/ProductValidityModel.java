/*
 * Holds the outcome of a product check: flags for overall, number and suffix validity and for
 * being active, plus a code, name and category list. Unlike the sibling model classes, it does not
 * implement Serializable.
 */
package com.bridabex.inventoryapp.qnet.model;

public class ProductValidityModel {

    public String DcCode;

    public boolean IsActive;

    /**
     * Has no getter or setter, so it is reached only through the public field. When unset it is
     * null, not an empty array.
     */
    public String[] ProductCategories;

    public String ProductName;

    public boolean ValidProduct;

    public boolean ValidProductNumber;

    public boolean ValidProductSuffix;

    public String getDcCode() {
        return DcCode;
    }

    public String getProductName() {
        return ProductName;
    }

    /**
     * isActive and setActive read and write the IsActive field, which is also open as a public
     * field.
     */
    public boolean isActive() {
        return IsActive;
    }

    public boolean isValidProduct() {
        return ValidProduct;
    }

    public boolean isValidProductNumber() {
        return ValidProductNumber;
    }

    public boolean isValidProductSuffix() {
        return ValidProductSuffix;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public void setDcCode(String dcCode) {
        DcCode = dcCode;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setValidProduct(boolean validProduct) {
        ValidProduct = validProduct;
    }

    public void setValidProductNumber(boolean validProductNumber) {
        ValidProductNumber = validProductNumber;
    }

    public void setValidProductSuffix(boolean validProductSuffix) {
        ValidProductSuffix = validProductSuffix;
    }
}
