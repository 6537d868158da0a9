package com.bridabex.inventoryapp.settings.locations;

/**
 * One option of a popover: the title shown and the value it selects.
 */
public class Choice<T> {
    public final String title;
    public final T value;

    public Choice(String title, T value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public T getValue() {
        return value;
    }
}
