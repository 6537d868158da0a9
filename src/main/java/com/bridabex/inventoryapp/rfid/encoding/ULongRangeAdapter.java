/*
 * Converts a ULongRange to and from a JSON object whose "min" and "max" members hold the inclusive
 * bounds as unsigned decimal numbers. Serialization writes each bound's full unsigned value, and
 * deserialization parses each member's text back. As a result, a serialized range reads back
 * unchanged.
 */
package com.bridabex.inventoryapp.rfid.encoding;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigInteger;

import kotlin.ULong;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.ClosedRange;
import kotlin.ranges.ULongRange;
import kotlin.text.UStringsKt;

public final class ULongRangeAdapter implements JsonDeserializer<ULongRange>, JsonSerializer<ULongRange> {

    @Override
    public ULongRange deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {

        Intrinsics.checkNotNullParameter(jsonElement, "json");
        Intrinsics.checkNotNullParameter(type, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // getAsString accepts both a JSON string and a JSON number, because a numeric primitive
        // yields its decimal text. This is how the serialized BigInteger bounds read back.
        String minString = jsonObject.get("min").getAsString();
        Intrinsics.checkNotNullExpressionValue(minString, "minString");
        ULong min = UStringsKt.toULongOrNull(minString, 10);
        if (min == null) {
            // Negative, fractional or out-of-range text, such as "18446744073709551616", fails
            // unsigned parsing. It is reported as a JsonParseException instead of wrapping around.
            throw new JsonParseException("" + minString + " can't be converted to ULong");
        }
        long minLong = ULongInterop.toLong(min);

        String maxString = jsonObject.get("max").getAsString();
        Intrinsics.checkNotNullExpressionValue(maxString, "maxString");
        ULong max = UStringsKt.toULongOrNull(maxString, 10);
        if (max == null) {
            throw new JsonParseException("" + maxString + " can't be converted to ULong");
        }
        long maxLong = ULongInterop.toLong(max);
        return ULongInterop.toULongRange(minLong, maxLong);
    }

    @Override
    public JsonElement serialize(ULongRange src, Type type, JsonSerializationContext context) {

        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(type, "typeOfSrc");
        Intrinsics.checkNotNullParameter(context, "context");

        // Each bound is written as a JSON number holding its full unsigned value.
        JsonObject jsonResult = new JsonObject();
        // Long.toUnsignedString reads the raw bits as unsigned, so a start stored as long -1 is
        // written as 18446744073709551615.
        jsonResult.addProperty("min", new BigInteger(Long.toUnsignedString(ULongInterop.toLong(((ClosedRange<ULong>) src).getStart()))));
        jsonResult.addProperty("max", new BigInteger(Long.toUnsignedString(ULongInterop.toLong(((ClosedRange<ULong>) src).getEndInclusive()))));

        return jsonResult;
    }
}
