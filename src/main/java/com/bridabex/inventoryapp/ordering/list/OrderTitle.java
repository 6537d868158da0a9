/*
 * Stateless title row shared through INSTANCE, always reporting row type 0.
 */
package com.bridabex.inventoryapp.ordering.list;

public final class OrderTitle implements Row {
    public static final OrderTitle INSTANCE = new OrderTitle();

    @Override
    public int getType() {
        return 0;
    }
}
