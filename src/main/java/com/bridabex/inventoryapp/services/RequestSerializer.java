/*
 * Collects request headers and an optional JSON body for a request; getParameters yields the
 * body's text only when parameters holds a JSONObject.
 */
package com.bridabex.inventoryapp.services;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestSerializer {

    public Map<String, String> headers = new HashMap<>();
    public Object parameters;

    public static RequestSerializer serializer() {
        return new RequestSerializer();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getParameters() {
        Object body = this.parameters;

        // Returns null when parameters is unset or was given something other than a JSONObject
        // through the public field.
        if(!(body instanceof JSONObject)) return null;

        return body.toString();
    }

    public void setParameters(JSONObject parameters) {
        this.parameters = parameters;
    }

    public void setValue(String value, String authorizationField) {
        headers.put(authorizationField, value);
    }
}
