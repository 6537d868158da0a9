/*
 * Gives each date kind a fixed int, available both as the public value field and through getValue.
 */
package com.bridabex.inventoryapp.qnet.model;

public enum WithdrawalDateType {
    ProductionDate(11),
    PackagingDate(13),
    BestBeforeDate(15),
    SellByDate(16),
    ExpirationDate(17);

    public final int value;

    WithdrawalDateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
