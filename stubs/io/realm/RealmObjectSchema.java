// Stand-in for Realm: one class of a schema, its fields and (in a migration) its rows.
package io.realm;

import io.realm.internal.fields.FieldDescriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds a class's fields in declaration order with their types, link targets and required and
 * indexed sets, plus that class's rows during a migration. Each field change is applied to those
 * rows at once, so an added field shows up as null or an empty list in every row, and a renamed or
 * removed field moves or disappears in every row.
 */
public class RealmObjectSchema {
    final String className;
    String javaName = "";
    String primaryKey;
    final Map<String, RealmFieldType> fields = new LinkedHashMap<>();
    final Map<String, String> targets = new HashMap<>();
    final Set<String> required = new HashSet<>();
    final Set<String> indexed = new HashSet<>();
    final List<DynamicRealmObject> rows = new ArrayList<>();

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    RealmObjectSchema(String className) {
        this.className = className;
    }

    static RealmObjectSchema of(ModelInfo info) {
        RealmObjectSchema cls = new RealmObjectSchema(info.name);
        cls.javaName = info.type.getName();
        cls.primaryKey = info.pk == null ? null : info.pk.getName();
        for (Field f : info.fields.values()) {
            cls.fields.put(f.getName(), ModelInfo.fieldType(f.getType()));
            if (f.getType().isPrimitive()) {
                cls.required.add(f.getName());
            }
        }
        return cls;
    }

    Class<?> javaType() {
        try {
            Class<?> type = javaName.isEmpty() ? null : Class.forName(javaName);
            return type != null && RealmModel.class.isAssignableFrom(type) ? type : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public String getClassName() {
        return className;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public boolean isRequired(String fieldName) {
        check(fieldName);
        return required.contains(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        boolean req = fieldType.isPrimitive();
        for (FieldAttribute a : attributes) {
            req |= a == FieldAttribute.REQUIRED || (a == FieldAttribute.PRIMARY_KEY && fieldType.isPrimitive());
            if (a == FieldAttribute.PRIMARY_KEY) {
                primaryKey = fieldName;
            }
            if (a == FieldAttribute.INDEXED) {
                indexed.add(fieldName);
            }
        }
        add(fieldName, ModelInfo.fieldType(fieldType), null);
        setRequired(fieldName, req);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName, RealmFieldType.OBJECT, objectSchema.className);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName, RealmFieldType.LIST, objectSchema.className);
    }

    private RealmObjectSchema add(String fieldName, RealmFieldType type, String target) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, type);
        if (target != null) {
            targets.put(fieldName, target);
        }
        for (DynamicRealmObject row : rows) {
            row.values.put(fieldName, type == RealmFieldType.LIST ? new ArrayList<>() : null);
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        check(fieldName);
        fields.remove(fieldName);
        targets.remove(fieldName);
        required.remove(fieldName);
        indexed.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        for (DynamicRealmObject row : rows) {
            row.values.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        check(currentFieldName);
        if (fields.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + newFieldName);
        }
        Map<String, RealmFieldType> renamed = new LinkedHashMap<>();
        fields.forEach((k, v) -> renamed.put(k.equals(currentFieldName) ? newFieldName : k, v));
        fields.clear();
        fields.putAll(renamed);
        if (targets.containsKey(currentFieldName)) targets.put(newFieldName, targets.remove(currentFieldName));
        if (required.remove(currentFieldName)) required.add(newFieldName);
        if (indexed.remove(currentFieldName)) indexed.add(newFieldName);
        if (currentFieldName.equals(primaryKey)) primaryKey = newFieldName;
        for (DynamicRealmObject row : rows) {
            row.values.put(newFieldName, row.values.remove(currentFieldName));
        }
        return this;
    }

    /** Making a field required turns its null values into the type's default. */
    public RealmObjectSchema setRequired(String fieldName, boolean isRequired) {
        check(fieldName);
        if (!isRequired) {
            required.remove(fieldName);
            return this;
        }
        required.add(fieldName);
        Object zero = zero(fields.get(fieldName));
        for (DynamicRealmObject row : rows) {
            row.values.putIfAbsent(fieldName, zero);
        }
        return this;
    }

    /**
     * Adding an index a second time is accepted silently here, whereas Realm throws
     * IllegalStateException for a field that already has an index.
     */
    public RealmObjectSchema addIndex(String fieldName) {
        check(fieldName);
        indexed.add(fieldName);
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject row : new ArrayList<>(rows)) {
            function.apply(row);
        }
        return this;
    }

    /** Resolves a field path of a query on this class. */
    public FieldDescriptor a(String fieldPath, RealmFieldType... validTypes) {
        return FieldDescriptor.of(fieldPath);
    }

    private void check(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalStateException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
    }

    private static Object zero(RealmFieldType type) {
        switch (type) {
            case INTEGER: return 0L;
            case BOOLEAN: return false;
            case DOUBLE:
            case FLOAT: return 0.0;
            case STRING: return "";
            case DATE: return new Date(0);
            case BINARY: return new byte[0];
            default: return null;
        }
    }
}
