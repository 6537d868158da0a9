/*
 * Bundles an optional configuration JSON object with a flag to restore all custom configs.
 */
package com.bridabex.inventoryapp.loadconfiguration

import org.json.JSONObject

data class RestoreOptions(val configDict: JSONObject?, val restoreAllCustomConfigs: Boolean)
