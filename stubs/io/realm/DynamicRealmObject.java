// Stand-in for Realm: a row read by field name, as migrations see it.
package io.realm;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicRealmObject {
    final RealmObjectSchema schema;
    final Map<String, Object> values = new LinkedHashMap<>();

    DynamicRealmObject(RealmObjectSchema schema) {
        this.schema = schema;
    }

    private Object value(String fieldName) {
        if (!schema.hasField(fieldName)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
        return values.get(fieldName);
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        return (E) value(fieldName);
    }

    public boolean isNull(String fieldName) {
        return value(fieldName) == null;
    }

    public String getString(String fieldName) {
        return (String) value(fieldName);
    }

    public int getInt(String fieldName) {
        return ((Number) value(fieldName)).intValue();
    }

    public long getLong(String fieldName) {
        return ((Number) value(fieldName)).longValue();
    }

    public double getDouble(String fieldName) {
        return ((Number) value(fieldName)).doubleValue();
    }

    public float getFloat(String fieldName) {
        return ((Number) value(fieldName)).floatValue();
    }

    public boolean getBoolean(String fieldName) {
        return (Boolean) value(fieldName);
    }

    public Date getDate(String fieldName) {
        return (Date) value(fieldName);
    }

    public DynamicRealmObject getObject(String fieldName) {
        return (DynamicRealmObject) value(fieldName);
    }

    /**
     * This stub stores any value without checking it against the field's type, and only widens
     * whole numbers to Long and Float to Double; Realm checks the value against the field's type
     * and rejects one that does not fit.
     */
    public void set(String fieldName, Object value) {
        value(fieldName);
        if (value instanceof Number && !(value instanceof Double || value instanceof Float)) {
            value = ((Number) value).longValue();
        } else if (value instanceof Float) {
            value = ((Float) value).doubleValue();
        }
        values.put(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, value);
    }

    public void setDouble(String fieldName, double value) {
        set(fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public void setDate(String fieldName, Date value) {
        set(fieldName, value);
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        set(fieldName, value);
    }
}
