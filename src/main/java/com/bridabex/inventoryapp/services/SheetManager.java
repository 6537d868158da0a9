/*
 * Builds the set of configuration keys shared across sheets: the literal "AppSettings" plus the
 * keys ConfigKey.from derives from four sheet-info entries of a new SIConfigLoader, reached
 * through one eagerly created INSTANCE.
 */
package com.bridabex.inventoryapp.services;

import com.bridabex.inventoryapp.loadconfiguration.ConfigKey;
import com.bridabex.inventoryapp.loadconfiguration.SIConfigLoader;

import kotlin.collections.ArraysKt;

import java.util.Set;

import kotlin.collections.EmptySet;

public final class SheetManager {

    public static final SheetManager INSTANCE;
    public final Set<String> sharedConfigKeySet() {
        SIConfigLoader configLoader = new SIConfigLoader();
        String[] keys = new String[]{"AppSettings", ConfigKey.from(configLoader.globalLocalizableSheetInfo()), ConfigKey.from(configLoader.helpSheetInfo()), ConfigKey.from(configLoader.contextHelpSheetInfo()), ConfigKey.from(configLoader.releaseNotesSheetInfo())};
        // The array always has five entries, so the empty branch is never taken; keys that come
        // out equal collapse into one set element.
        Set keySet = keys.length > 0 ? ArraysKt.toSet(keys) : EmptySet.INSTANCE;

        return keySet;
    }

    static {
        SheetManager instance = new SheetManager();
        INSTANCE = instance;
    }
}
