/*
 * Holds shared configuration helpers: a barcode key-list separator, a distributor-type enum with
 * fixed int values, and configDictFromConfiguration, which parses a stored configuration entity's
 * data string into a JSONObject.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.Log;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.Utilities;

import org.json.JSONObject;

public class ConfigCommon {
    public static final String BARCODE_POSKEYLIST_SEPARATOR = ";";

    /**
     * Each constant carries a fixed int value, vendor 0 and store 1, readable through getValue.
     */
    public enum POSDistributorType {
        vendor(0),
        store(1);

        public int value;

        POSDistributorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Returns null when the entity has no data or when its data does not parse; the optional log
     * records which case happened. A null log only skips logging.
     */
    public static JSONObject configDictFromConfiguration(ConfigurationEntity initialResouce, Log log) {
        JSONObject jsonData = null;
        // The key must be non-null: it is asserted here and used in the log messages below.
        Utilities.Assert(initialResouce.getKey() != null, "Configuration should have a key and to be loaded correctly");
        SubwayLog.e("loading dictionary for local configuration: key=%s", initialResouce.getKey());

        if (initialResouce.getData() != null) {
            jsonData = JSONHelper.objectFromJSONString(initialResouce.getData());
            if (jsonData == null) {
                if (log != null) {
                    log.logError("%s", "JsonObject is null");
                }
            }
        } else {
            if (log != null) {
                log.log("Configuration data missing! key: %s", initialResouce.getKey());
            }
        }

        return jsonData;
    }

}
