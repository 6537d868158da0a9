/*
 * Null-returning lookups on a JSONObject, written as static helpers that take the object as their
 * first argument.
 */
package com.bridabex.inventoryapp.services.gotemp;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class JsonObjectExtensionsKt {
    public static final String stringOrNull(JSONObject $this$stringOrNull, String key) {
        Intrinsics.checkNotNullParameter($this$stringOrNull, "$this$stringOrNull");
        Intrinsics.checkNotNullParameter(key, "key");
        String result = null;
        // A null fallback makes a missing key return null instead of an empty string.
        String value = $this$stringOrNull.optString(key, result);
        return value;
    }

    public static final Double doubleOrNull(JSONObject $this$doubleOrNull, String key) {
        Intrinsics.checkNotNullParameter($this$doubleOrNull, "$this$doubleOrNull");
        Intrinsics.checkNotNullParameter(key, "key");
        double  value = $this$doubleOrNull.optDouble(key);
        // optDouble reports a missing or unreadable value as NaN, so NaN is mapped to null. A
        // stored value that reads as NaN is also returned as null.
        if ( Double.isNaN(value) )
            return null;
        else
            return value;
    }


}
