// Stand-in for Realm: what the stand-in knows of a model class, read by reflection from its fields.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads a model class's stored fields, list element types, backlinks and key by reflection and
 * caches the result per class and per simple name, where Realm itself works from proxy classes
 * that its annotation processor generates at build time.
 */
final class ModelInfo {
    private static final Map<Class<?>, ModelInfo> BY_CLASS = new ConcurrentHashMap<>();
    private static final Map<String, ModelInfo> BY_NAME = new ConcurrentHashMap<>();

    final Class<?> type;
    final String name;
    /** Stored fields by name: values, links and lists. */
    final Map<String, Field> fields = new LinkedHashMap<>();
    /** Element class of each RealmList field. */
    final Map<Field, Class<?>> listTypes = new LinkedHashMap<>();
    /** @LinkingObjects fields and their source class. */
    final Map<Field, Class<?>> backlinks = new LinkedHashMap<>();
    final Field pk;
    private final Constructor<?> constructor;

    private ModelInfo(Class<?> type) throws ReflectiveOperationException {
        this.type = type;
        this.name = type.getSimpleName();
        Field key = null;
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.isAnnotationPresent(Ignore.class) || fields.containsKey(f.getName())) {
                    continue;
                }
                Class<?> t = f.getType();
                if (f.isAnnotationPresent(LinkingObjects.class)) {
                    f.setAccessible(true);
                    backlinks.put(f, elementType(f));
                } else if (RealmList.class.isAssignableFrom(t)) {
                    f.setAccessible(true);
                    fields.put(f.getName(), f);
                    listTypes.put(f, elementType(f));
                } else if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class || t == String.class
                        || t == Date.class || t == byte[].class || RealmModel.class.isAssignableFrom(t)) {
                    f.setAccessible(true);
                    fields.put(f.getName(), f);
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        key = f;
                    }
                }
            }
        }
        // The release build lost most @PrimaryKey annotations; a model's "id" field is its key then.
        this.pk = key != null ? key : fields.get("id");
        // Any no-argument constructor is used, a private one too, where Realm requires a public
        // one.
        this.constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
    }

    static ModelInfo of(Class<?> type) {
        ModelInfo info = BY_CLASS.get(type);
        if (info == null) {
            try {
                info = new ModelInfo(type);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(type + " is not a usable Realm model class", e);
            }
            BY_CLASS.put(type, info);
            BY_NAME.put(info.name, info);
        }
        return info;
    }

    static ModelInfo byName(String name) {
        return BY_NAME.get(name);
    }

    private static Class<?> elementType(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) g).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return Object.class;
    }

    boolean isLink(Field f) {
        return RealmModel.class.isAssignableFrom(f.getType());
    }

    @SuppressWarnings("unchecked")
    <T> T newInstance() {
        try {
            return (T) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    static Object get(Object obj, Field f) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object obj, Field f, Object value) {
        try {
            f.set(obj, coerce(f.getType(), value));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Converts a stored value to a field's type: numbers between widths, null to a primitive's zero. */
    static Object coerce(Class<?> t, Object v) {
        if (v == null) {
            if (!t.isPrimitive()) {
                return null;
            }
            return t == boolean.class ? Boolean.FALSE : coerce(t, 0L);
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (t == int.class || t == Integer.class) return n.intValue();
            if (t == long.class || t == Long.class) return n.longValue();
            if (t == double.class || t == Double.class) return n.doubleValue();
            if (t == float.class || t == Float.class) return n.floatValue();
            if (t == short.class || t == Short.class) return n.shortValue();
            if (t == byte.class || t == Byte.class) return n.byteValue();
        }
        return v;
    }

    static RealmFieldType fieldType(Class<?> t) {
        if (t == boolean.class || t == Boolean.class) return RealmFieldType.BOOLEAN;
        if (t == String.class) return RealmFieldType.STRING;
        if (t == Date.class) return RealmFieldType.DATE;
        if (t == byte[].class) return RealmFieldType.BINARY;
        if (t == double.class || t == Double.class) return RealmFieldType.DOUBLE;
        if (t == float.class || t == Float.class) return RealmFieldType.FLOAT;
        if (RealmList.class.isAssignableFrom(t)) return RealmFieldType.LIST;
        if (RealmModel.class.isAssignableFrom(t)) return RealmFieldType.OBJECT;
        return RealmFieldType.INTEGER;
    }
}
