/*
 * Bundles a status code, its message and a parsed JSONObject into one value; the fields are public
 * and can be changed after construction.
 */
package com.bridabex.inventoryapp.services;

import org.json.JSONObject;

public class SubwayServiceResponse {


    public int statusCode;
    public String statusMessage;
    public JSONObject json;


    public SubwayServiceResponse(int code, String message, JSONObject jsonResponse) {
        statusCode = code;
        statusMessage = message;
        json = jsonResponse;
    }


}
