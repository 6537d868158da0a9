/*
 * Reads and deletes the stored session token and loads and saves the current user, all through
 * KeychainUtils. tokenCredentials fetches the attribute map for the token key once, and token then
 * reads its valueData entry. loadUser falls back to a default User when nothing is stored or the
 * stored text does not parse.
 */
package com.bridabex.inventoryapp.utilities;

import android.content.Context;

import com.bridabex.inventoryapp.services.userdefaults.User;

import java.util.Map;

import org.json.JSONObject;

public class TokenCredentials {

    public static final String SUBVENTORY_TOKEN_KEY = "SubventoryToken";

    public Map<String, String> keychainAttributes;

    public static TokenCredentials tokenCredentials() {
        TokenCredentials credentials = new TokenCredentials();
        credentials.keychainAttributes = KeychainUtils.getKeychainAttributesForService(SUBVENTORY_TOKEN_KEY);
        return credentials;
    }

    public String token() {
        // Returns whatever the map fetched in tokenCredentials holds under valueData.
        return this.keychainAttributes.get("valueData");
    }

    public static void resetCredentials(Context context) {
        KeychainUtils.deleteKeychainItemsForService(context, SUBVENTORY_TOKEN_KEY);
    }

    public static User loadUser() {
        User user = null;
        String userString = KeychainUtils.loadUser();
        if( userString != null ) {
            JSONObject json = JSONHelper.objectFromJSONString(userString);
            if( json != null ) {
                user = new User(json);
                ZYLog.logNoFormat("User loaded.");
            }
        }
        // Reached when no user text is stored or the JSON helper returns null for it.
        if( user == null ) {
            ZYLog.logNoFormat("Can't load user. Using default.");
            user = new User();
        }
        return user;
    }

    public static void saveUser(User user) {
        try {
            KeychainUtils.saveUser(user.encode().toString());
            ZYLog.logNoFormat("User saved.");
        } catch (Exception e) {
            ZYLog.log("Error in saveUser! error: %s", e.getMessage());
        }
    }
}
