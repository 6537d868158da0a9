/*
 * Reads optional JSON values as nullable Kotlin types instead of fallback defaults.
 */
@file:JvmName("JsonObjectExtensionsKt")

package com.bridabex.inventoryapp.services.gotemp

import org.json.JSONObject

fun JSONObject.stringOrNull(key: String): String? = optString(key, null)

fun JSONObject.doubleOrNull(key: String): Double? {
    // optDouble yields NaN for a missing or non-numeric key, so NaN becomes null.
    val value = optDouble(key)
    return if (value.isNaN()) null else value
}
