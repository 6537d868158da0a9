/*
 * Converts between JSON text and org.json objects, Gson output and Jackson-mapped maps. The parse
 * helpers return null on malformed input. The Jackson methods also report the failure through the
 * first slot of a caller-supplied Error array, so callers must pass an array with at least one
 * slot.
 */
package com.bridabex.inventoryapp.utilities;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONSerialization {

    /**
     * Malformed text prints the stack trace and yields null; JSONArrayFromString below behaves the
     * same way.
     */
    public static JSONObject JSONObjectFromString( String jsonString ) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return( jsonObject );
    }

    public static JSONArray JSONArrayFromString( String jsonString ) {
        JSONArray jsonObject = null;
        try {
            jsonObject = new JSONArray(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return( jsonObject );
    }

    public static String stringFromJSONObject(Map<String,Object> properties) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson( properties );
        return( json );
    }

    /**
     * On success the JSON text is returned and errors is untouched. On failure errors[0] receives
     * an Error whose message names the exception class, and null is returned.
     */
    public static String dataWithJSONObject(Map<String, List<Map<String,String>>> map, int options, Error[] errors) {
        String errorMessage = null;
        ObjectMapper objectMapper = new ObjectMapper();

        try {
            return objectMapper.writeValueAsString(map);
        } catch (JsonGenerationException e) {
            errorMessage = "JsonGenerationException";
        } catch (JsonMappingException e) {
            errorMessage = "JsonMappingException";
        } catch (IOException e) {
            errorMessage = "IOException";
        }

        errors[0] = new Error(0,errorMessage);

        return null;
    }

    /**
     * Expects an object whose every value is an array of string maps, e.g. {"items":[{"id":"1"}]}.
     * Any parse or mapping failure sets errors[0] to a message holding the exception text and
     * returns null.
     */
    public static Map<String,List<Map<String, String>>> JSONObjectWithData(String jsonString, int options, Error[] errors ) {
        Map<String,List<Map<String,String>>> map = new HashMap<>();
        ObjectMapper mapper = new ObjectMapper();
        try {
            map = mapper.readValue(jsonString, new TypeReference<HashMap<String,List<Map<String,String>>>>(){});
        } catch (Exception e) {
            String errorMessage = String.format("Exception occurred: %s", e.getLocalizedMessage());
            errors[0] = new Error(0,errorMessage);
            map = null;
        }

        return( map );
    }

    /**
     * Works like JSONObjectWithData, but map values keep the types Jackson reads, so numbers,
     * booleans and nested structures are not forced into strings.
     */
    public static Map<String,List<Map<String, Object>>> JSONObjectWithData2(String jsonString, int options, Error[] errors ) {
        Map<String,List<Map<String,Object>>> map = new HashMap<>();
        ObjectMapper mapper = new ObjectMapper();
        try {
            map = mapper.readValue(jsonString, new TypeReference<HashMap<String,List<Map<String,Object>>>>(){});
        } catch (Exception e) {
            String errorMessage = String.format("Exception occurred: %s", e.getLocalizedMessage());
            errors[0] = new Error(0,errorMessage);
            map = null;
        }

        return( map );
    }
}
