package com.bridabex.inventoryapp.qnet.model.basic;

/**
 * The missing-required-fields note: its text, and whether any field is missing so it must show.
 */
public class RequiredNoteModel {
    public String message;
    public boolean show;

    public RequiredNoteModel(String message, boolean show) {
        this.message = message;
        this.show = show;
    }

    public String getMessage() {
        return message;
    }

    public boolean isShow() {
        return show;
    }
}
