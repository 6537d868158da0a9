// Stand-in for Realm: the classes of a Realm. A migration edits the file's classes and rows; a typed Realm describes its model classes.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    final long version;
    final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();
    private final boolean typed;

    RealmSchema(long version) {
        this.version = version;
        this.typed = false;
    }

    RealmSchema() {
        this.version = -1;
        this.typed = true;
    }

    /** Returns null when there is no class of that name. */
    public RealmObjectSchema get(String className) {
        if (typed) {
            ModelInfo info = ModelInfo.byName(className);
            return info == null ? null : RealmObjectSchema.of(info);
        }
        return classes.get(className);
    }

    public boolean contains(String className) {
        return get(className) != null;
    }

    public RealmObjectSchema create(String className) {
        if (typed) {
            throw new UnsupportedOperationException("This 'RealmSchema' is immutable. Use a migration to change it.");
        }
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema cls = new RealmObjectSchema(className);
        classes.put(className, cls);
        return cls;
    }

    public void remove(String className) {
        if (typed) {
            throw new UnsupportedOperationException("This 'RealmSchema' is immutable. Use a migration to change it.");
        }
        if (classes.remove(className) == null) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
    }
}
