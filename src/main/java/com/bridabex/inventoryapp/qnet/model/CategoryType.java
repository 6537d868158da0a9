/*
 * Category kinds, written by Jackson as numbers: Product 1, Service 2.
 */
package com.bridabex.inventoryapp.qnet.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum CategoryType {
    Product(1),
    Service(2);

    public final int number;


    private CategoryType(int number) {
        this.number = number;
    }

    @JsonValue
    public int getNumber() { return number; }

    /**
     * Yields the number as text, so Service gives "2" rather than its name.
     */
    @Override
    public String toString(){return Integer.toString(number);}
}
