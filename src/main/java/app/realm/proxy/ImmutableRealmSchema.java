/*
 * Offers a read-only view of a Realm schema. Lookups are served from tables already present in the
 * shared Realm, while create and remove always throw UnsupportedOperationException. get maps a
 * class name to its internal table name and wraps that table in an ImmutableRealmObjectSchema
 * together with the class's column info. getAll calls get once for each model class that the
 * configuration's schema mediator reports, and keeps the mediator's order.
 */
package app.realm.proxy;

import io.realm.internal.ColumnIndices;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.util.LinkedHashSet;
import java.util.Set;

public class ImmutableRealmSchema extends RealmSchema {

    public ImmutableRealmSchema(BaseRealm realm, ColumnIndices columnIndices) {
        super(realm, columnIndices);
    }

    @Override
    public RealmObjectSchema create(String className) {
        throw new UnsupportedOperationException(
                "This 'RealmSchema' is immutable. Please use 'DynamicRealm.getSchema() to get a mutable instance.");
    }

    @Override
    public RealmObjectSchema get(String className) {
        // Null or empty class names are rejected here, before any table lookup.
        checkClassName(className, "Null or empty class names are not allowed");
        String internalName = Table.getTableNameForClass(className);
        // A class that has no table in the shared Realm yields null rather than an exception.
        if (!realm.sharedRealm.hasTable(internalName)) {
            return null;
        }
        Table table = realm.sharedRealm.getTable(internalName);
        return new ImmutableRealmObjectSchema(realm, this, table, getColumnInfo(className));
    }

    @Override
    public Set<RealmObjectSchema> getAll() {
        RealmProxyMediator mediator = realm.configuration.schemaMediator;
        Set originalClasses = mediator.getModelClasses();
        Set<RealmObjectSchema> realmObjectSchemas = new LinkedHashSet<RealmObjectSchema>(originalClasses.size());
        for (Class originalClass : (Set<Class>) originalClasses) {
            String className = mediator.getSimpleClassName(originalClass);
            // If get returns null for a model class with no table, that null is added to the
            // result set.
            realmObjectSchemas.add(get(className));
        }
        return realmObjectSchemas;
    }

    @Override
    public void remove(String className) {
        throw new UnsupportedOperationException(
                "This 'RealmSchema' is immutable. Please use 'DynamicRealm.getSchema() to get a mutable instance.");
    }
}
