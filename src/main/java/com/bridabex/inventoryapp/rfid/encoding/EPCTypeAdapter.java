/*
 * Gson serializer and deserializer that store an EPCType as its ordinal number rather than its
 * name.
 */
package com.bridabex.inventoryapp.rfid.encoding;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EPCTypeAdapter implements JsonDeserializer<EPCType>, JsonSerializer<EPCType> {
    @NotNull
    public EPCType deserialize(@NotNull JsonElement jsonElement,  Type type,  JsonDeserializationContext jsonDeserializationContext) {
        Intrinsics.checkNotNullParameter(jsonElement, "json");
        Intrinsics.checkNotNullParameter(type, "typeOfT");
        Intrinsics.checkNotNullParameter(jsonDeserializationContext, "context");
        EPCType[] values = EPCType.values();
        // Maps the number straight to a constant, so 1 becomes ENHANCEDSGTIN128. A value outside
        // 0..3 throws ArrayIndexOutOfBoundsException, and a non-numeric element fails in getAsInt.
        int ordinal = jsonElement.getAsInt();
        return values[ordinal];
    }

    @NotNull
    public JsonElement serialize(@NotNull EPCType epcType,  Type type,  JsonSerializationContext jsonSerializationContext) {
        Intrinsics.checkNotNullParameter(epcType, "src");
        Intrinsics.checkNotNullParameter(type, "typeOfSrc");

        // Writes the ordinal as a JSON number, so LICENSEPLATE becomes 2. The null checks above
        // reject a null source before this line runs.
        return (JsonElement)(new JsonPrimitive(Integer.valueOf(epcType.ordinal())));
    }
}
