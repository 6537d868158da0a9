/*
 * Loads a localizable-strings configuration sheet into one string table per language and answers
 * key lookups for the device's current language.
 * updateLocalizableStringsConfigIfNeededWithCompletion asks ConfigManager for the configuration.
 * When it changed, or nothing is loaded yet, the JSON is parsed into
 * masterLocalizableStringsConfigLookup, keyed by language code, and
 * updateLocalizableStringsConfigContext then copies the entry for Locale.getDefault() into
 * localizableConfigContext. localizedStringFromConfig searches that context list, falling back to
 * app resources for a few measure-type keys or to the caller's default. The lookup map and context
 * list are static, so every caller shares them; getInstance creates the single instance lazily and
 * rebuilds the context when the current language's config is not in it.
 */
package com.bridabex.inventoryapp.localization;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.JSONSerialization;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocalizeHelper {

    /**
     * One language's key-to-string table. fallback marks a placeholder entry whose table may be
     * empty; lookups skip it unless it holds a non-empty value.
     */
    public static class LocalizableConfig {
        public String language;
        public boolean fallback;
        public HashMap<String, String> strings;

        public LocalizableConfig(String language, boolean fallback, HashMap<String, String> strings) {
            this.language = language;
            this.fallback = fallback;
            this.strings = strings;
        }
    }

    // local strings for a few config keys
    private String localMapping(String name, String value) {
        // Only the four MeasureType keys are replaced by app resources through resolveString; any
        // other name gets value back unchanged, e.g. ("Foo", "x") returns "x".
        switch (name) {
            case "MeasureType_loose":
                return ContextExtensionsKt.resolveString(R.string.measure_type_loose);
            case "MeasureType_case":
                return ContextExtensionsKt.resolveString(R.string.measure_type_case);
            case "MeasureType_inner":
                return ContextExtensionsKt.resolveString(R.string.measure_type_inner);
            case "MeasureType_other":
                return ContextExtensionsKt.resolveString(R.string.measure_type_other);
        }
        return value;
    }

    /**
     * Set while a load is pending, so a second update call skips the load and completes at once;
     * the load callback clears it.
     */
    public boolean updatingConfig = false;
    /**
     * Language code to config. It is rebuilt from scratch on each successful parse, and afterwards
     * it always has an "en" entry.
     */
    public static HashMap<String, LocalizableConfig> masterLocalizableStringsConfigLookup = new HashMap<>();

    public String EnglishLanguageIdentifier = "en";
    /**
     * Search order for localizedStringFromConfig. It holds at most one config, the one for the
     * current device language, or is empty.
     */
    public static List<LocalizableConfig> localizableConfigContext = new ArrayList<>();

    public static LocalizeHelper getInstance() {
        if (LocalizeHelper.instance == null) {
            LocalizeHelper.instance = new LocalizeHelper();
            updateLocalizableStringsConfigContext();
        }
        // Checked on every call so that a change of device language is picked up. When no config
        // exists for the language, get returns null, which the list never contains, so the context
        // is rebuilt on each call.
        String language = Locale.getDefault().getLanguage();
        LocalizableConfig localizableConfig = masterLocalizableStringsConfigLookup.get(language);
        if (!localizableConfigContext.contains(localizableConfig)) {
            updateLocalizableStringsConfigContext();
        }
        return instance;
    }

    public static LocalizeHelper instance;

    public static void updateLocalizableStringsConfigContext() {
        String language = Locale.getDefault().getLanguage();
        // A new list replaces the old one instead of changing it, so a loop already iterating the
        // previous list keeps its own iterator.
        List<LocalizableConfig> newContext = new ArrayList<>();
        List<String> allAddedLanguages = new ArrayList<>();
        ZYLog.log(String.format("LocalizableConfigContext: language %s", language));

        // Only an exact language-code match is taken. With "fr" and no "fr" column the context
        // stays empty, and the "en" fallback is not added here either.
        LocalizableConfig localizableConfig = masterLocalizableStringsConfigLookup.get(language);
        if (localizableConfig != null && !allAddedLanguages.contains(language)) {
            ZYLog.log(String.format("  Added %s", localizableConfig.language));
            newContext.add(localizableConfig);
            allAddedLanguages.add(localizableConfig.language);
        } else {
            ZYLog.log(String.format("  %s not found.", language));
        }

        localizableConfigContext = newContext;
    }

    /**
     * Expects a JSON root keyed by sheet name that holds a list of rows, each with "key" and one
     * column per language. Example: row {key:"title", en:"Count", de:"Anzahl"} puts "Count" in the
     * en table and "Anzahl" in the de table, both under "title".
     */
    private void updateMasterLocalizableStringsConfigLookupWithConfiguration(Context context, ConfigurationEntity configuration) {
        ZYLog.log("Updating localizable strings from configuration...");
        Error[] error = new Error[]{null};
        Map rootDict = JSONSerialization.JSONObjectWithData(configuration.getData(), 0, error);

        if (rootDict == null) {
            ZYLog.log("  Invalid Localizable data format");
            return;
        }

        List<Map<String, String>> entrys = (List<Map<String, String>>) rootDict.get(SheetName.SIZYLocalizableStrings.getRawValue());
        if (entrys == null) {
            ZYLog.log("  Invalid Localizable data format of array");
            return;
        }

        Map<String, HashMap<String, String>> languageLookup = new HashMap<>();

        for (Map<String, String> entry : entrys) {
            String key = entry.get("key");
            // Rows without a "key" column add nothing.
            if (key == null) {
                continue;
            }

            for (String language : entry.keySet()) {
                String value = entry.get(language);
                // The key column is skipped case-insensitively, so a "Key" column is never treated
                // as a language.
                if (language.equalsIgnoreCase("key")) {
                    continue;
                }

                // A language's table is created the first time the language appears. When two rows
                // share a key, the later row's value wins.
                HashMap<String, String> stringsLookup = languageLookup.get(language);
                if (stringsLookup != null) {
                    stringsLookup.put(key, value);
                    languageLookup.put(language, stringsLookup);
                } else {
                    HashMap<String, String> strings = new HashMap<>();
                    strings.put(key, value);
                    languageLookup.put(language, strings);
                }
            }
        }

        // Cleared only after the data parsed into rows, so malformed data leaves the previous
        // tables in place.
        masterLocalizableStringsConfigLookup.clear();
        for (String language : languageLookup.keySet()) {
            HashMap<String, String> strings = languageLookup.get(language);
            ZYLog.log("  %s: %d string(s)", language, strings.size());
            masterLocalizableStringsConfigLookup.put(language, new LocalizableConfig(language, false, strings));
        }

        // Ensures "en" is always present, as an empty fallback table when the sheet has no en
        // column.
        if (masterLocalizableStringsConfigLookup.get(EnglishLanguageIdentifier) == null) {
            // add an English fallback
            masterLocalizableStringsConfigLookup.put(EnglishLanguageIdentifier, new LocalizableConfig(EnglishLanguageIdentifier, true, new HashMap<>()));
        }

        // The context still points at the replaced config objects, so it is rebuilt against the
        // new ones.
        updateLocalizableStringsConfigContext();
    }

    /**
     * For a non-fallback config the first entry decides: its non-empty value, otherwise
     * localMapping(key, defaultValue), so later entries are never reached. A fallback entry
     * returns only a non-empty value and otherwise lets the loop go on. With an empty context,
     * e.g. key "MeasureType_case" for a language with no table, defaultValue is returned without
     * consulting localMapping.
     */
    public String localizedStringFromConfig(String key, String defaultValue) {
        for (LocalizableConfig localizableConfig : localizableConfigContext) {
            String value = localizableConfig.strings.get(key);
            if (localizableConfig.fallback) {
                // fall back if we didn't find anything else
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } else {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                } else return localMapping(key, defaultValue);
            }
        }

        return defaultValue;
    }

    /**
     * completion runs after the load callback finishes, or immediately when a load is already in
     * progress.
     */
    public void updateLocalizableStringsConfigIfNeededWithCompletion(final Context context, final RestServiceClient.CompletionHandlerDynamicParams completion) {
        ZYLog.log("Updating localizable strings from configuration...");
        if (updatingConfig == false) {
            updatingConfig = true;
            ConfigManager configManager = new ConfigManager(context);
            configManager.loadLocalizableStringsConfigWithCompletion(new RestServiceClient.CompletionHandlerDynamicParams() {
                @Override
                public void callback(Object... params) {
                    // The loader passes the configuration, a needs-update flag and an error, in
                    // that order.
                    ConfigurationEntity configuration = (ConfigurationEntity) params[0];
                    boolean needsUpdate = (boolean) params[1];
                    Error error = (Error) params[2];
                    if (error != null) {
                        ZYLog.log("Unable to load localizable configuration! error: %s", error.description);
                    } else if (configuration != null && (needsUpdate || masterLocalizableStringsConfigLookup.isEmpty())) {
                        if (needsUpdate) {
                            ZYLog.log("LocalizedStrings configuration was updated");
                        }
                        if (masterLocalizableStringsConfigLookup.isEmpty()) {
                            ZYLog.log("masterLocalizableStringsConfigLookup is empty");
                        }

                        LocalizeHelper.this.updateMasterLocalizableStringsConfigLookupWithConfiguration(context, configuration);
                    }
                    // Cleared before completion runs, so the completion can start another update.
                    updatingConfig = false;
                    completion.callback();
                }
            });
        } else {
            ZYLog.log("  (in progress. skipping)");
            completion.callback();
        }
    }
}
