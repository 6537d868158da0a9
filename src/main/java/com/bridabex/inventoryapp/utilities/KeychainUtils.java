/*
 * Keeps account credentials per key in one JSONObject, cached in the static keyChain and persisted
 * through UserDefaultsHelper. Each entry point loads the cache on first use. saveAccount and
 * deleteKeychainItemsForService change the cache and then write the whole object back, while reads
 * change only the in-memory copy.
 */
package com.bridabex.inventoryapp.utilities;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Keychain to validate authentication information
 * Local based
 */
public class KeychainUtils {

    public static final String kSecAttrAccount = "account";
    public static final String kSecValueData = "valueData";

    /**
     * Null until first loaded; every method shares this one instance.
     */
    public static JSONObject keyChain;

    public static void deleteKeychainItemsForService(Context context, String context_key) {
        if( keyChain == null ) {
            loadKeyChain();
        }

        // Only an entry holding a JSON object is removed, yet the full keyChain is written back
        // either way.
        if (keyChain.optJSONObject(context_key) != null) keyChain.remove(context_key);
        storeMapOntoLocalDevice(context);
    }

    public static Map<String, String> getKeychainAttributesForService(String context_key) {
        if( keyChain == null ) {
            loadKeyChain();
        }

        // A missing entry is created empty and added to the in-memory keyChain but not saved to
        // the device, so it persists only if a later call stores the map.
        JSONObject attributes = keyChain.optJSONObject(context_key);
        if (attributes == null) {
            attributes = new JSONObject();
        }
        try {
            keyChain.put(context_key, attributes);
        } catch (JSONException e) {
            SubwayLog.e("Unable to hold keys on getKeychainAttributesForService key: %s, value: %s",context_key, attributes);
        }
        return toMap(attributes);
    }

    public static void loadKeyChain() {
        keyChain = UserDefaultsHelper.getInstance().keyChain();
    }

    public static Map<String, String> toMap(JSONObject jsonObject)  {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keysItr = jsonObject.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            // Every value becomes its string form, e.g. a number 3 turns into "3".
            map.put(key, jsonObject.optString(key));
        }
        return map;
    }

    public static void saveAccount(Context context, String account, String decryptedBase64Password, String context_key) {
        if(keyChain == null) {
            loadKeyChain();
        }

        try {
            JSONObject attrs = keyChain.optJSONObject(context_key);
            if (attrs == null) {
                attrs = new JSONObject();
                keyChain.put(context_key, attrs);
            }
            // Existing values for these two fields are overwritten, and other fields of the entry
            // are kept.
            attrs.put(kSecAttrAccount, account);
            attrs.put(kSecValueData, decryptedBase64Password);
        } catch (JSONException e) {
            SubwayLog.e("Unable to saveAccount");
        }

        storeMapOntoLocalDevice(context);
    }

    public static void storeMapOntoLocalDevice(Context context) {
        UserDefaultsHelper.getInstance().setKeyChain( keyChain );
    }

    public static String loadUser() {
        return UserDefaultsHelper.getInstance().getUser();
    }

    public static void saveUser(String user) {
        UserDefaultsHelper.getInstance().setUser( user );
    }
}
