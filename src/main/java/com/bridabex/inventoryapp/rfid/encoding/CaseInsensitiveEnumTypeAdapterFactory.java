/*
 * Gson factory that reads and writes any enum type as a string, matching names without regard to
 * case. For non-enum types it returns null so Gson falls through to its other adapters.
 */
package com.bridabex.inventoryapp.rfid.encoding;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Locale;

public class CaseInsensitiveEnumTypeAdapterFactory implements TypeAdapterFactory {


        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> rawType = type.getRawType();
            if (!rawType.isEnum()) {
                return null;
            }

            // nullSafe wraps the adapter so a JSON null reads as null and a null value writes as
            // JSON null, without either reaching the methods below.
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // Writes toString() lower-cased with Locale.US, so the constant's toString,
                    // not its declared name, defines the JSON text.
                    out.value(value.toString().toLowerCase(Locale.US));
                }

                @SuppressWarnings("unchecked")
                @Override
                public T read(JsonReader reader) throws IOException {
                    // The upper-cased text is what appears in the error message below; the match
                    // itself ignores case.
                    String enumValueString = reader.nextString().toUpperCase(Locale.US);
                    for (Object constant : rawType.getEnumConstants()) {
                        if (constant.toString().compareToIgnoreCase(enumValueString) == 0) {
                            return (T) constant;
                        }
                    }
                    // A string that matches no constant fails the parse instead of yielding null.
                    throw new JsonSyntaxException(String.format("Could not parse into enum [%s]", enumValueString));
                }
            }.nullSafe();
        }
}
