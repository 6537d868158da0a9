/*
 * Holds two strings, production and development, as a Serializable value; the accessors read or
 * replace them unchanged, and this class does not choose between them.
 */
package com.bridabex.inventoryapp.qnet.model.basic;

import java.io.Serializable;

public class ServerLinks implements Serializable {
    public String production;
    public String development;

    public String getDevelopment() {
        return development;
    }

    public String getProduction() {
        return production;
    }

    public void setDevelopment(String development) {
        this.development = development;
    }

    public void setProduction(String production) {
        this.production = production;
    }
}
