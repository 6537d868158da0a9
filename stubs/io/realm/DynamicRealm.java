// Stand-in for Realm: the untyped view of a Realm file that a migration works on.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }

    /** Deletes every row of a class. Links to them become null and list entries are removed. */
    public void delete(String className) {
        RealmObjectSchema cls = schema.get(className);
        if (cls == null) {
            throw new IllegalArgumentException("Class does not exist in the Realm: " + className);
        }
        delete(cls.rows);
    }

    /** A query over the rows of a class; its results delete their rows from this file. */
    public RealmQuery<DynamicRealmObject> where(String className) {
        RealmObjectSchema cls = schema.get(className);
        if (cls == null) {
            throw new IllegalArgumentException("Class does not exist in the Realm: " + className);
        }
        RealmQuery<DynamicRealmObject> query = new RealmQuery<>(null, null, DynamicRealmObject.class, () -> new java.util.ArrayList<>(cls.rows));
        query.dynamic = this;
        return query;
    }

    void delete(java.util.Collection<?> rows) {
        java.util.Set<Object> gone = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        gone.addAll(rows);
        for (RealmObjectSchema other : schema.classes.values()) {
            other.rows.removeIf(gone::contains);
            for (DynamicRealmObject row : other.rows) {
                row.values.replaceAll((k, v) -> gone.contains(v) ? null : v);
                for (Object v : row.values.values()) {
                    if (v instanceof java.util.List) {
                        ((java.util.List<?>) v).removeIf(gone::contains);
                    }
                }
            }
        }
    }
}
