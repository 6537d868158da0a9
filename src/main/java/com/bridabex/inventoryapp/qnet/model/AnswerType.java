/*
 * Answer kinds that Jackson writes as their numbers via getNumber: FreeText 1, YesNo 2, Multiple
 * 3.
 */
package com.bridabex.inventoryapp.qnet.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum AnswerType {
    FreeText(1),
    YesNo(2),
    Multiple(3);

    public final int number;


    private AnswerType(int number) {
        this.number = number;
    }

    @JsonValue
    public int getNumber() { return number; }
}
