package com.bridabex.inventoryapp.rfid.encoding;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import kotlin.ULong;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson adapter that stores a ULong as a JSON int.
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
        // getAsInt reads a Java int, which widens with sign extension, so a stored -1 reads back
        // as 18446744073709551615.
        long l = json.getAsInt();
        return l;
    }

    @Override
    public JsonElement serialize(ULong src, Type typeOfSrc, JsonSerializationContext context) {
        return serialize_cpwOYHA(ULongInterop.toLong(src), typeOfSrc, context);
    }

    /**
     * Only the low 32 bits are written; for example, 4294967297 is written as 1.
     */
    public JsonElement serialize_cpwOYHA(long src, Type typeOfSrc, JsonSerializationContext context) {
        Intrinsics.checkNotNullParameter(typeOfSrc, "typeOfSrc");
        return new JsonPrimitive(Integer.valueOf((int) src));
    }
}
