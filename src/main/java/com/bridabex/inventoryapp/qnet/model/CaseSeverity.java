/*
 * Severity levels that Jackson writes as their numbers via getNumber: Low 1, Medium 2, High 3.
 */
package com.bridabex.inventoryapp.qnet.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum CaseSeverity {
    Low(1),
    Medium(2),
    High(3);

    public final int number;


    private CaseSeverity(int number) {
        this.number = number;
    }

    @JsonValue
    public int getNumber() { return number; }

}
