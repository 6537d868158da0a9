/*
 * One unit-of-measure entry with a numeric Id, a text Value, a DefaultUom flag and a serviceId.
 * All are public, with matching accessors, and the class is Serializable. An unset DefaultUom
 * reads false.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.io.Serializable;

public class ProductUnitOfMeasure implements Serializable {

    public boolean DefaultUom;

    public int Id;

    public String Value;

    public String serviceId;

    public int getId() {
        return Id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getValue() {
        return Value;
    }

    public boolean isDefaultUom() {
        return DefaultUom;
    }

    public void setDefaultUom(boolean defaultUom) {
        DefaultUom = defaultUom;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setValue(String value) {
        Value = value;
    }
}
