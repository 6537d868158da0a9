/*
 * Pairs a display name with a value of any type, and finds a name by its value.
 */
package com.bridabex.inventoryapp.quickbooks;

import java.util.ArrayList;

public class ChoiceValuePair<T> {
    public String name;
    public T value;

    public ChoiceValuePair(String name, T value){
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public T getValue() {
        return this.value;
    }

    /**
     * Scans in list order and returns the name of the first match, or null when nothing matches;
     * an element whose value is null throws NullPointerException.
     */
    public static <T> String nameFromChoices(ArrayList<ChoiceValuePair> choices, T value){
        for (ChoiceValuePair<T> choiceValuePair : choices) {
            if(choiceValuePair.getValue().equals(value)){
                return choiceValuePair.getName();
            }
        }
        return null;
    }
}
