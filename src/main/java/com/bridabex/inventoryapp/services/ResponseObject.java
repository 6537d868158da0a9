/*
 * Mutable holder for a response status code kept as a string, not a number.
 */
package com.bridabex.inventoryapp.services;

public class ResponseObject {

    public String statusCode;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
