/*
 * Row that holds a key, a title and a grand total price set from outside, reported as
 * PARENT_GRAND_TOTAL. Unlike the groups, it keeps no delta or buffer and just stores each value.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows;

public class InventoryListGrandTotalSection implements Row {
    public double totalPrice;
    public final String key;
    public final String title;

    public InventoryListGrandTotalSection(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public final String getKey() {
        return key;
    }

    public final String getTitle() {
        return title;
    }

    public final double getTotalPrice() {
        return totalPrice;
    }

    public final void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public int getType() {
        return Row.PARENT_GRAND_TOTAL;
    }
}
