/*
 * Contract for list rows, each reporting an int type; OrderTemplateTitle returns 0.
 */
package com.bridabex.inventoryapp.ordertemplate.list;

public interface Row {
    int getType();
}
