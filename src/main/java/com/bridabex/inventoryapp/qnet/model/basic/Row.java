/*
 * Pairs a RowData with a template string as a Serializable value; Section holds an ordered list of
 * these, and the accessors pass fields through unchanged.
 */
package com.bridabex.inventoryapp.qnet.model.basic;

import java.io.Serializable;

public class Row implements Serializable {

    public RowData rowData;
    public String template;

    public RowData getRowData() {
        return rowData;
    }

    public String getTemplate() {
        return template;
    }

    public void setRowData(RowData rowData) {
        this.rowData = rowData;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
