/*
 * Static helpers over org.json values: copying keys between objects, membership tests and joining
 * on arrays, lenient parsing that yields null, and a multi-key sort of an array of objects. Each
 * method stands alone; apart from the TAG used for logging, no state is shared.
 */
package com.bridabex.inventoryapp.utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {
    public static final String TAG = "JSONHelper";

    /**
     * Copies every key of input into buffer, replacing any value buffer already holds under that
     * key. A failed put is logged and the loop moves on to the next key.
     */
    public static void addEntriesFromDictionary(JSONObject input, JSONObject buffer) {
        Iterator<String> keys = input.keys();
        while( keys.hasNext() ){
            String key = keys.next();
            try {
                Object value = input.opt(key);
                buffer.put(key, value);
            } catch (JSONException e) {
                SubwayLog.e("JSONHelper.addEntriesFromDictionary unable to insert object");
            }
        }
    }

    public static boolean contains( JSONArray inventory, String itemId ) {
        for( int i=0; i<inventory.length(); i++ ) {
            // Compares the string form of each element, so a number 5 in the array matches itemId
            // "5".
            if( inventory.optString(i).equals(itemId) ) return true;
        }
        return false;
    }

    /**
     * The separator is added only once the result is non-empty, so leading empty elements leave no
     * separator: ["", "a", "b"] with "," gives "a,b", while ["a", "", "b"] gives "a,,b".
     */
    public static String joinWithSeparator(JSONArray jsonArray, String jointString) {
        String joint = "";

        for(int i=0; i<jsonArray.length();i++) {
            String element = jsonArray.optString(i,"");
            String prefix = joint.length()==0?"":jointString;
            joint = joint + prefix + element;
        }

        return joint;
    }

    /**
     * Returns null instead of throwing when the text is not a JSON object, so callers must check
     * for null.
     */
    public static JSONObject objectFromJSONString(String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            ZYLog.log(TAG,"JSONHelper.objectFromJSONString Cannot parse provided data");
            json = null;
        }
        return json;
    }

    public static JSONArray sortedArray(JSONArray unsortedArray, String keys, boolean ascending) {
        List<JSONObject> objects = new ArrayList<JSONObject>();
        for( int i=0; i<unsortedArray.length(); i++) {
            JSONObject obj = unsortedArray.optJSONObject(i);
            objects.add(obj);
        }

        final String[] keysArray;
        if( keys.contains(",") ) {
            keysArray = keys.split(",");
        }else {
            keysArray = new String[] { keys };
        }

        // Collections.sort is stable, so objects that are equal on every key keep their input
        // order.
        Collections.sort(objects, (first, second) -> {
            for (String key : keysArray) {
                int comparison = 0;
                boolean casesensitive = true;

                // Only the suffix "ci" strips the part after "@"; with any other suffix, the whole
                // text, "@" included, is used as the field name.
                if( key.contains("@") ) {
                    String[] keyArray = key.split("@");
                    if( keyArray[1].equals("ci") ) {
                        casesensitive = false;
                        key = keyArray[0];
                    }
                }

                Object val1 = first.opt(key);
                Object val2 = second.opt(key);
                // A field missing from either object leaves comparison at 0, so that key does not
                // decide the order and the next key is tried.
                if (val1 != null && val2 != null) {
                    // Strings are ordered against strings, and Integers or Doubles against numbers;
                    // other pairings count as equal.
                    if (val1 instanceof String && val2 instanceof String) {
                        if (casesensitive) {
                            comparison = ((String) val1).compareTo((String) val2);
                        } else {
                            comparison = ((String) val1).compareToIgnoreCase((String) val2);
                        }
                    } else if (val1 instanceof Integer && val2 instanceof Integer) {
                        int int1 = ((Number) val1).intValue();
                        int int2 = ((Number) val2).intValue();
                        comparison = Integer.compare(int1, int2);

                    } else if ((val1 instanceof Integer || val1 instanceof Double) && val2 instanceof Number) {
                        double number1 = ((Number) val1).doubleValue();
                        double number2 = ((Number) val2).doubleValue();
                        if (number1 > number2) {
                            comparison = 1;
                        } else if (number2 > number1) {
                            comparison = -1;
                        }
                    }
                    // Descending order comes from swapping the sign of a non-zero result.
                    if (comparison != 0) {
                        if (comparison > 0 && !ascending) {
                            comparison = -1;   //Different meaning due to different operators
                        } else if (comparison < 0 && !ascending) {
                            comparison = 1;
                        }
                    }
                }
                // The first key that differs decides the order
                if( comparison != 0 ) return( comparison );
            }
            return 0;
        });

        return new JSONArray(objects);
    }
}
