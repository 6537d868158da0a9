package com.bridabex.inventoryapp.rfid.encoding;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigInteger;

import kotlin.ULong;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson adapter that stores a ULong as a JSON number.
 */
public final class ULongAdapter implements JsonDeserializer<ULong>, JsonSerializer<ULong> {

    @Override
    public ULong deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return ULongInterop.toULong(deserialize_s_VKNKU(json, typeOfT, context));
    }

    public long deserialize_s_VKNKU(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        // getAsBigInteger reads the whole stored number and longValue keeps its low 64 bits, so a
        // stored -1 reads back as 18446744073709551615.
        long l = json.getAsBigInteger().longValue();
        return l;
    }

    @Override
    public JsonElement serialize(ULong src, Type typeOfSrc, JsonSerializationContext context) {
        return serialize_cpwOYHA(ULongInterop.toLong(src), typeOfSrc, context);
    }

    /**
     * The full unsigned value is written; for example, 4294967297 is written as 4294967297.
     */
    public JsonElement serialize_cpwOYHA(long src, Type typeOfSrc, JsonSerializationContext context) {
        Intrinsics.checkNotNullParameter(typeOfSrc, "typeOfSrc");
        return new JsonPrimitive(src >= 0 ? BigInteger.valueOf(src) : BigInteger.valueOf(src).add(BigInteger.ONE.shiftLeft(64)));
    }
}
