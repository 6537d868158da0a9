/*
 * Turns raw bytes into a config map by decoding them as text and parsing them as JSON; null input
 * yields null.
 */
package com.bridabex.inventoryapp.utilities;

import java.util.List;
import java.util.Map;

public  class CloudUtilities {

    public CloudUtilities(){
    }

    public static CloudUtilities instance;

    public static CloudUtilities getInstance(){
        if (instance == null) instance = new CloudUtilities();
        return instance;
    }

    public Map<String,List<Map<String,String>>> configDictFromData(byte[] data) {
        if(data != null){
            Error []e = new Error[1];
            String dataString = new String(data);
            // Bytes are decoded with the platform default charset, and the one-element error array
            // is not read after the call.
            return JSONSerialization.JSONObjectWithData(dataString, 0, e);
        }
        return null;
    }
}
