/*
 * Collects a fixed set of remote app settings from a JSON dictionary into public string fields,
 * mostly Android build numbers and update texts plus a few store defaults. The constructor first
 * copies every non-empty value into a map. extractAppSettings then reads the known keys from that
 * map, and any other key is ignored.
 */
package com.bridabex.inventoryapp.settings;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AppSettings {
    public  String defaultPrimaryDCCode = "";
    public  String demoStoreAccessCode = "";
    public  String subventoryVRScheme = "";
    public  String androidUpdateVersionPrefix = "";
    public  String androidUpdateVersionTitle = "";
    public  String androidMinimumBuildComment = "";
    public  String androidAppBuildComment = "";
    public  String androidAppBuild = "";
    public  String androidMinimumBuild = "";
    public  String subventoryVRDownloadUrlAndroid = "";

    public AppSettings(JSONObject settingsDictionary) {
        // With a null dictionary every field keeps its empty-string default.
        if (settingsDictionary == null) {
            return;
        }
        Map<String, String> settings = new HashMap<String, String>() ;

        Iterator<String> keys = settingsDictionary.keys();
        while(keys.hasNext()) {
            String key = keys.next();

            String value = settingsDictionary.optString(key, "");
            // Empty values are dropped here, so a key with an empty value ends up the same as an
            // absent key.
            if (!TextUtils.isEmpty(value)) {
                settings.put(key, value);
            }
        }
        extractAppSettings(settings);
    }

    /**
     * Map.get returns null for any key that was not collected, so after a non-null dictionary a
     * missing or empty setting leaves its field null rather than "". For example,
     * {"androidAppBuild":"42"} sets androidAppBuild to "42" and every other field to null.
     */
    private void extractAppSettings(Map<String, String> settings) {
        defaultPrimaryDCCode = settings.get("defaultPrimaryDCCode");
        demoStoreAccessCode = settings.get("demoStoreAccessCode");
        subventoryVRScheme = settings.get("subventoryVRScheme");
        androidAppBuild = settings.get("androidAppBuild");
        androidAppBuildComment = settings.get("androidAppBuildComment");
        androidMinimumBuild = settings.get("androidMinimumBuild");
        androidMinimumBuildComment = settings.get("androidMinimumBuildComment");
        androidUpdateVersionPrefix = settings.get("androidUpdateVersionPrefix");
        androidUpdateVersionTitle = settings.get("androidUpdateVersionTitle");
        subventoryVRDownloadUrlAndroid = settings.get("subventoryVRDownloadUrlAndroid");
    }
}
