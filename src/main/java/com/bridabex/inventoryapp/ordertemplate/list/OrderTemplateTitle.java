/*
 * Shared singleton title row for the template list, which reports row type 0.
 */
package com.bridabex.inventoryapp.ordertemplate.list;

public final class OrderTemplateTitle implements Row {
    public static final OrderTemplateTitle INSTANCE = new OrderTemplateTitle();

    @Override
    public int getType() {
        return 0;
    }
}
