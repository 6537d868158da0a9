package com.bridabex.inventoryapp.qnet.model.basic;

/**
 * Outcome of validating one field: whether it passed, and the message to show.
 */
public class ValidationResponse {
    public boolean valid;
    public String message;

    public boolean isValid() {
        return valid;
    }

    public String getMessage() {
        return message;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
