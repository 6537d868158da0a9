package com.bridabex.inventoryapp.qnet.model;

/**
 * There are no setters; the public fields are written directly.
 */
public class GtinValidityModel {
    public boolean IsValid;
    public String ProductS;
    public String ProductN;

    public String getProductN() {
        return ProductN;
    }

    public String getProductS() {
        return ProductS;
    }

    public boolean isValid() {
        return IsValid;
    }

}
