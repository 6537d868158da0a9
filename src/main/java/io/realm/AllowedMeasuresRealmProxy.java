/*
 * Maps the AllowedMeasures model onto a table row. The static schema block declares seven
 * persisted properties: an integer primary key id, four booleans, and links to Location and
 * Category. AllowedMeasuresColumnInfo resolves each property's column index from the live schema
 * by name. Each proxy instance reads and writes its row through proxyState, which
 * realm$injectObjectContext fills from the thread's RealmObjectContext, so that context must be
 * populated before a proxy is built. The static insert and insertOrUpdate methods write plain
 * objects straight into the table, recursing into linked objects and sharing one cache of written
 * row keys; createDetachedCopy goes the other way, producing unmanaged copies down to a depth
 * limit, and copyOrUpdate either updates the row found by id or creates a new row and proxy.
 */
package io.realm;

import com.bridabex.inventoryapp.realm.pojos.AllowedMeasures;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import app.realm.proxy.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
import app.realm.proxy.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.AllowedMeasuresRealmProxyInterface;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses the model so each realmGet$/realmSet$ accessor is redirected from plain fields to the
 * row held in proxyState, with columnInfo supplying the column index for every property.
 */
public class AllowedMeasuresRealmProxy 
        extends AllowedMeasures implements RealmObjectProxy, AllowedMeasuresRealmProxyInterface {
    /**
     * Fills columnInfo and proxyState once from the thread's RealmObjectContext; a second call
     * returns at once, so a proxy stays bound to the row it was first given.
     */
    @Override
    public void realm$injectObjectContext ()
    {
        if (proxyState != null) {
            return;
        }

        // The context must be filled before the proxy is constructed and cleared afterwards, as
        // copyOrUpdate does around each new AllowedMeasuresRealmProxy().
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();

        // The cast fails with ClassCastException if the context was filled with column info for
        // another model, so callers must put this class's AllowedMeasuresColumnInfo into
        // context.c.
        columnInfo = (AllowedMeasuresColumnInfo) context.c;
        // The realm from context.a lands in proxyState.e and the row from context.b in
        // proxyState.c; every accessor below reads these two, and context.d and context.e become
        // proxyState.f and the excluded-field list proxyState.g.
        proxyState = new ProxyState<AllowedMeasures>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }
    
    /**
     * Builds a fresh column-index map from the given schema; each call resolves every index again
     * instead of sharing one instance.
     */
    public static AllowedMeasuresColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AllowedMeasuresColumnInfo(schemaInfo);
    }
    
    /**
     * Checks the realm held in proxyState.e before touching the row, then reads the column as a
     * long and narrows it to the int the model exposes.
     */
    @Override
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }
    /**
     * The primary key cannot be reassigned through a proxy: when proxyState.b is set the call does
     * nothing, and otherwise it throws the exception built by InventoryUtils.createRealmException,
     * whatever the value.
     */
    @Override
    public void realmSet$id (int value)
    {
        if (proxyState.b) {
            return;
        }
        throw InventoryUtils.createRealmException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Reads the boolean column through the bound row after the same realm check the other getters
     * make.
     */
    @Override
    public boolean realmGet$innerAllowed() {
        proxyState.e.checkIfValid();
        return (boolean) proxyState.c.getBoolean(columnInfo.innerAllowedIndex);
    }
    /**
     * When proxyState.b is set, the write happens only if proxyState.f is true and goes through
     * the table with a final argument of true; otherwise the realm is checked and the row is
     * written directly. The next three setters follow the same two paths.
     */
    @Override
    public void realmSet$innerAllowed(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setBoolean(columnInfo.innerAllowedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        proxyState.c.setBoolean(columnInfo.innerAllowedIndex, value);
    }

    /**
     * Same realm check and row read as innerAllowed, on the caseAllowed column.
     */
    @Override
    public boolean realmGet$caseAllowed() {
        proxyState.e.checkIfValid();
        return (boolean) proxyState.c.getBoolean(columnInfo.caseAllowedIndex);
    }
    @Override
    public void realmSet$caseAllowed(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setBoolean(columnInfo.caseAllowedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        proxyState.c.setBoolean(columnInfo.caseAllowedIndex, value);
    }

    /**
     * Same realm check and row read as innerAllowed, on the looseAllowed column.
     */
    @Override
    public boolean realmGet$looseAllowed() {
        proxyState.e.checkIfValid();
        return (boolean) proxyState.c.getBoolean(columnInfo.looseAllowedIndex);
    }
    @Override
    public void realmSet$looseAllowed(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setBoolean(columnInfo.looseAllowedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        proxyState.c.setBoolean(columnInfo.looseAllowedIndex, value);
    }

    /**
     * Same realm check and row read as innerAllowed, on the otherAllowed column.
     */
    @Override
    public boolean realmGet$otherAllowed() {
        proxyState.e.checkIfValid();
        return (boolean) proxyState.c.getBoolean(columnInfo.otherAllowedIndex);
    }
    @Override
    public void realmSet$otherAllowed(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setBoolean(columnInfo.otherAllowedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        proxyState.c.setBoolean(columnInfo.otherAllowedIndex, value);
    }

    /**
     * A null link yields null; otherwise the linked row's key is handed to proxyState.e.a with an
     * empty excluded-field list to obtain a Location object for that row.
     */
    @Override
    public Location realmGet$location() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.locationIndex)) {
            return null;
        }
        return (Location) proxyState.e.a(
                Location.class, proxyState.c.getLink(columnInfo.locationIndex), false, Collections.<String> emptyList());
    }
    /**
     * Assigning null clears the link in both paths; a non-null value must pass checkValidObject,
     * and the link stores the row index taken from the value's own proxyState.
     */
    @Override
    public void realmSet$location(Location value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            // Fields named in the excluded list are left untouched, so a "location" entry makes
            // this setter a no-op in this path.
            if (proxyState.g.contains("location")) {
                return;
            }
            // Only this path copies an unmanaged Location into the realm first; the link then
            // points at the managed copy, not at the object passed in.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.e).copyToRealm(value);
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.locationIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.locationIndex,
                        row.getIndex(),
                        ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(),
                        true);
            }
            return;
        }
        // In this path an unmanaged value is not copied, so it must already be a proxy for the
        // cast to RealmObjectProxy to succeed.
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.locationIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.c.setLink(columnInfo.locationIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
    }

    /**
     * Mirrors realmGet$location for the Category link: null when the link is empty, otherwise an
     * object built from the linked row key.
     */
    @Override
    public Category realmGet$category() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.categoryIndex)) {
            return null;
        }
        return (Category) proxyState.e.a(
                Category.class, proxyState.c.getLink(columnInfo.categoryIndex), false, Collections.<String> emptyList());
    }
    /**
     * Same rules as realmSet$location: the excluded-list check uses "category", unmanaged values
     * are copied only when proxyState.b is set, and null clears the link.
     */
    @Override
    public void realmSet$category(Category value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (proxyState.g.contains("category")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.e).copyToRealm(value);
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.categoryIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.categoryIndex,
                        row.getIndex(),
                        ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(),
                        true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.categoryIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.c.setLink(columnInfo.categoryIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
    }

    /**
     * Exposes the bound state so static helpers can read another proxy's row index and realm, as
     * insert and copyOrUpdate do.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor dereferences them
     * without a null check.
     */
    public AllowedMeasuresColumnInfo columnInfo;
    public ProxyState<AllowedMeasures> proxyState;

    /**
     * Describes the table layout this proxy expects; the property names here must match the ones
     * AllowedMeasuresColumnInfo looks up.
     */
    public static final OsObjectSchemaInfo EXPECTED_SCHEMA_INFO;
    
    static {
        // Declares "AllowedMeasures" with seven persisted properties and no computed ones; the
        // count must match the properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AllowedMeasures", 7, 0);
        
        // The flags mark id as primary key, indexed and required, while each boolean is required
        // but neither key nor indexed.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("innerAllowed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("caseAllowed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("looseAllowed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("otherAllowed", RealmFieldType.BOOLEAN, false, false, true);
        // Both links are object links to the named tables, so either may be empty.
        builder.addPersistedLinkProperty("location", RealmFieldType.OBJECT, "Location");
        builder.addPersistedLinkProperty("category", RealmFieldType.OBJECT, "Category");

        EXPECTED_SCHEMA_INFO = builder.build();
    }

    /**
     * Builds a proxy over whatever row the thread's context currently holds; the constructor
     * itself takes no row or realm.
     */
    public AllowedMeasuresRealmProxy() {
        // proxyState must already be set here, or this line throws. Any code that creates an AllowedMeasuresRealmProxy has
        // to fill the thread's context first.
        proxyState.setConstructionFinished();
    }

    /**
     * Describes only a valid object; linked objects print as their type name or "null", never
     * their contents, so printing cannot recurse through a cycle of links.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder builder = InventoryUtils.newStringBuilderFromTwo("AllowedMeasures = proxy[", "{id:");
        builder.append(realmGet$id());
        builder.append("}");
        builder.append(",");
        builder.append("{");
        builder.append("innerAllowed:");
        builder.append(realmGet$innerAllowed());
        builder.append("}");
        builder.append(",");
        builder.append("{");
        builder.append("caseAllowed:");
        builder.append(realmGet$caseAllowed());
        builder.append("}");
        builder.append(",");
        builder.append("{");
        builder.append("looseAllowed:");
        builder.append(realmGet$looseAllowed());
        builder.append("}");
        builder.append(",");
        builder.append("{");
        builder.append("otherAllowed:");
        builder.append(realmGet$otherAllowed());
        builder.append("}");
        builder.append(",");
        builder.append("{");
        builder.append("location:");
        builder.append(realmGet$location() != null ? "Location" : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{");
        builder.append("category:");
        return InventoryUtils.appendThreeStrings(builder, realmGet$category() != null ? "Category" : "null", "}", "]");
    }

    /**
     * Writes one object and returns its row key. A proxy already bound to this realm (same h.c) is
     * not rewritten; its existing row key is returned.
     */
    public static long insert(Realm realm, AllowedMeasures object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().e != null
                && ((RealmObjectProxy)object).realmGet$proxyState().e
                .h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        
        Table table = realm.p.b(AllowedMeasures.class);
        long nativePtr = table.g;

        RealmSchema realmSchema = realm.p;
        realmSchema.a();

        AllowedMeasuresColumnInfo columnInfo = (AllowedMeasuresColumnInfo) realmSchema.f.getColumnInfo(AllowedMeasures.class);

        long pkColumnIndex = columnInfo.idIndex;

        Object primaryKeyValue = object.realmGet$id();
        // nativeFindFirstInt gives -1 when no row has this id; that is the only case in which a
        // row is created.
        long objectKey = (primaryKeyValue != null) ? Table.nativeFindFirstInt(nativePtr, pkColumnIndex, object.realmGet$id()) : -1;
        if (objectKey == -1) {
            objectKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            // Insert never overwrites: an id already in the table raises the duplicate-key
            // exception before any field is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before links are followed, so a chain of links that leads back to this
        // object finds its key instead of inserting it again.
        cache.put(object, objectKey);

        // The four booleans are written straight into the new row through the table's native
        // pointer with a final argument of false.
        Table.nativeSetBoolean(nativePtr, columnInfo.innerAllowedIndex, objectKey, object.realmGet$innerAllowed(), false);
        Table.nativeSetBoolean(nativePtr, columnInfo.caseAllowedIndex, objectKey, object.realmGet$caseAllowed(), false);
        Table.nativeSetBoolean(nativePtr, columnInfo.looseAllowedIndex, objectKey, object.realmGet$looseAllowed(), false);
        Table.nativeSetBoolean(nativePtr, columnInfo.otherAllowedIndex, objectKey, object.realmGet$otherAllowed(), false);

        // A Location already written during this call is reused from the cache; otherwise it is
        // inserted first and its returned key becomes the link target. For example, two
        // AllowedMeasures sharing one Location insert that Location once and link both rows to the
        // same key.
        Location location = object.realmGet$location();
        if (location != null) {
            Long cacheItemIndexlocation = cache.get(location);
            if (cacheItemIndexlocation == null) {
                cacheItemIndexlocation = x2.insert(realm, location, cache);
            }
            Table.nativeSetLink(nativePtr, columnInfo.locationIndex, objectKey, cacheItemIndexlocation, false);
        }

        // Same pattern for Category; a null link is simply left unset on the new row.
        Category category = object.realmGet$category();
        if (category != null) {
            Long cacheItemIndexcategory = cache.get(category);
            if (cacheItemIndexcategory == null) {
                cacheItemIndexcategory = x0.insert(realm, category, cache);
            }
            Table.nativeSetLink(nativePtr, columnInfo.categoryIndex, objectKey, cacheItemIndexcategory, false);
        }
        return objectKey;
    }

    /**
     * Bulk form of insert: the table, schema and column info are looked up once and shared by
     * every object in the iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(AllowedMeasures.class);
        long nativePtr = table.g;
        RealmSchema realmSchema = realm.p;
        realmSchema.a();

        AllowedMeasuresColumnInfo columnInfo = (AllowedMeasuresColumnInfo) realmSchema.f.getColumnInfo(AllowedMeasures.class);

        long pkColumnIndex = columnInfo.idIndex;
        AllowedMeasures object = null;
        while (objects.hasNext()) {
            object = (AllowedMeasures) objects.next();
            // Objects already in the cache are skipped, so an object that appears twice in the
            // iterator, or was written earlier as a link target, is written once.
            if(!cache.containsKey(object)) {
                // A proxy already in this realm only has its existing row key recorded, so later
                // links to it resolve without a write.
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().e != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().e
                        .h.c.equals(realm.h.c)) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                Object primaryKeyValue = object.realmGet$id();
                long objectKey = (primaryKeyValue != null) ? Table.nativeFindFirstInt(nativePtr, pkColumnIndex, object.realmGet$id()) : -1;
                if (objectKey == -1) {
                    objectKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    // As in single insert, an existing id throws and aborts the rest of the batch.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, objectKey);
                Table.nativeSetBoolean(nativePtr, columnInfo.innerAllowedIndex, objectKey, object.realmGet$innerAllowed(), false);
                Table.nativeSetBoolean(nativePtr, columnInfo.caseAllowedIndex, objectKey, object.realmGet$caseAllowed(), false);
                Table.nativeSetBoolean(nativePtr, columnInfo.looseAllowedIndex, objectKey, object.realmGet$looseAllowed(), false);
                Table.nativeSetBoolean(nativePtr, columnInfo.otherAllowedIndex, objectKey, object.realmGet$otherAllowed(), false);

                Location location = object.realmGet$location();
                if (location != null) {
                    Long cacheItemIndexlocation = cache.get(location);
                    if (cacheItemIndexlocation == null) {
                        cacheItemIndexlocation = x2.insert(realm, location, cache);
                    }
                    // Links here are set through table.setLink rather than the static native call
                    // used in single insert.
                    table.setLink(columnInfo.locationIndex, objectKey, cacheItemIndexlocation, false);
                }

                Category category = object.realmGet$category();
                if (category != null) {
                    Long cacheItemIndexcategory = cache.get(category);
                    if (cacheItemIndexcategory == null) {
                        cacheItemIndexcategory = x0.insert(realm, category, cache);
                    }
                    table.setLink(columnInfo.categoryIndex, objectKey, cacheItemIndexcategory, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * raising an error.
     */
    public static long insertOrUpdate(Realm realm, AllowedMeasures object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().e != null
                && ((RealmObjectProxy)object).realmGet$proxyState().e
                .h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(AllowedMeasures.class);
        long nativePtr = table.g;
        RealmSchema realmSchema = realm.p;
        realmSchema.a();

        AllowedMeasuresColumnInfo columnInfo = (AllowedMeasuresColumnInfo) realmSchema.f.getColumnInfo(AllowedMeasures.class);

        long pkColumnIndex = columnInfo.idIndex;

        long objectKey = -1L;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) { objectKey = Table.nativeFindFirstInt(nativePtr, pkColumnIndex, object.realmGet$id());
        
        }
        // Only a missing id creates a row; for example an incoming id 7 that already exists keeps
        // its row key and has every column rewritten.
        if (objectKey == -1L) {
            objectKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, objectKey);

        Table.nativeSetBoolean(nativePtr, columnInfo.innerAllowedIndex, objectKey, object.realmGet$innerAllowed(), false);
        Table.nativeSetBoolean(nativePtr, columnInfo.caseAllowedIndex, objectKey, object.realmGet$caseAllowed(), false);
        Table.nativeSetBoolean(nativePtr, columnInfo.looseAllowedIndex, objectKey, object.realmGet$looseAllowed(), false);
        Table.nativeSetBoolean(nativePtr, columnInfo.otherAllowedIndex, objectKey, object.realmGet$otherAllowed(), false);

        Location location = object.realmGet$location();
        if (location != null) {
            Long cacheItemIndexlocation = cache.get(location);
            if (cacheItemIndexlocation == null) {
                cacheItemIndexlocation = x2.insertOrUpdate(realm, location, cache);
            }
            Table.nativeSetLink(nativePtr, columnInfo.locationIndex, objectKey, cacheItemIndexlocation, false);
        } else {
            // Unlike insert, a null link is actively cleared, so updating the row with id 7 to
            // have no Location removes the link it had before.
            Table.nativeNullifyLink(nativePtr, columnInfo.locationIndex, objectKey);
        }

        Category category = object.realmGet$category();
        if (category != null) {
            Long cacheItemIndexcategory = cache.get(category);
            if (cacheItemIndexcategory == null) {
                // Linked Categories are also upserted, so a Category with an existing key is
                // updated rather than rejected.
                cacheItemIndexcategory = x0.insertOrUpdate(realm, category, cache);
            }
            Table.nativeSetLink(nativePtr, columnInfo.categoryIndex, objectKey, cacheItemIndexcategory, false);
        } else {
            Table.nativeNullifyLink(nativePtr, columnInfo.categoryIndex, objectKey);
        }
        return objectKey;
    }

    /**
     * Bulk upsert with one schema lookup; it skips cached objects and treats same-realm proxies
     * exactly as the bulk insert does.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(AllowedMeasures.class);
        long nativePtr = table.g;
        RealmSchema realmSchema = realm.p;
        realmSchema.a();
        AllowedMeasuresColumnInfo columnInfo = (AllowedMeasuresColumnInfo) realmSchema.f.getColumnInfo(AllowedMeasures.class);
        long pkColumnIndex = columnInfo.idIndex;
        AllowedMeasures object = null;
        
        while (objects.hasNext()) {
            object = (AllowedMeasures) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().e != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().e
                        .h.c.equals(realm.h.c)) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                long objectKey = -1L;
                Integer primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) { 
                    objectKey = Table.nativeFindFirstInt(nativePtr, pkColumnIndex, object.realmGet$id());
                }
                // A found row is reused and only a missing id creates a new one, so repeated ids
                // in one batch update the same row when they are not the same object.
                if (objectKey == -1L) {
                    objectKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                cache.put(object, objectKey);
                Table.nativeSetBoolean(nativePtr, columnInfo.innerAllowedIndex, objectKey, object.realmGet$innerAllowed(), false);
                Table.nativeSetBoolean(nativePtr, columnInfo.caseAllowedIndex, objectKey, object.realmGet$caseAllowed(), false);
                Table.nativeSetBoolean(nativePtr, columnInfo.looseAllowedIndex, objectKey, object.realmGet$looseAllowed(), false);
                Table.nativeSetBoolean(nativePtr, columnInfo.otherAllowedIndex, objectKey, object.realmGet$otherAllowed(), false);

                Location location = object.realmGet$location();
                if (location != null) {
                    Long cacheItemIndexlocation = cache.get(location);
                    if (cacheItemIndexlocation == null) {
                        cacheItemIndexlocation = x2.insertOrUpdate(realm, location, cache);
                    }
                    Table.nativeSetLink(nativePtr, columnInfo.locationIndex, objectKey, cacheItemIndexlocation, false);
                } else {
                    Table.nativeNullifyLink(nativePtr, columnInfo.locationIndex, objectKey);
                }

                Category category = object.realmGet$category();
                if (category != null) {
                    Long cacheItemIndexcategory = cache.get(category);
                    if (cacheItemIndexcategory == null) {
                        cacheItemIndexcategory = x0.insertOrUpdate(realm, category, cache);
                    }
                    Table.nativeSetLink(nativePtr, columnInfo.categoryIndex, objectKey, cacheItemIndexcategory, false);
                } else {
                    // Clearing null links keeps rows in step with the incoming objects even when
                    // the link was set earlier.
                    Table.nativeNullifyLink(nativePtr, columnInfo.categoryIndex, objectKey);
                }
            }
        }
    }

    /**
     * Holds the column index for each property, resolved by name from the schema;
     * maxColumnIndexValue sizes the OsObjectBuilder used in copyOrUpdate.
     */
    public static final class AllowedMeasuresColumnInfo extends ColumnInfo {
        public long idIndex;
        public long innerAllowedIndex;
        public long caseAllowedIndex;
        public long looseAllowedIndex;
        public long otherAllowedIndex;
        public long locationIndex;
        public long categoryIndex;
        public long maxColumnIndexValue;

        public AllowedMeasuresColumnInfo(OsSchemaInfo schemaInfo) {
            // The 7 matches the seven properties registered by the addColumnDetails calls below.
            super(7, true);
            
            // Every index is looked up in the "AllowedMeasures" object schema, so it must use the
            // same names as EXPECTED_SCHEMA_INFO.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AllowedMeasures");
            
            idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            innerAllowedIndex = addColumnDetails("innerAllowed", "innerAllowed", objectSchemaInfo);
            caseAllowedIndex = addColumnDetails("caseAllowed", "caseAllowed", objectSchemaInfo);
            looseAllowedIndex = addColumnDetails("looseAllowed", "looseAllowed", objectSchemaInfo);
            otherAllowedIndex = addColumnDetails("otherAllowed", "otherAllowed", objectSchemaInfo);
            locationIndex = addColumnDetails("location", "location", objectSchemaInfo);
            categoryIndex = addColumnDetails("category", "category", objectSchemaInfo);
            maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in dst with src's; both arguments must be
         * AllowedMeasuresColumnInfo or the casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AllowedMeasuresColumnInfo src = (AllowedMeasuresColumnInfo) rawSrc;
            final AllowedMeasuresColumnInfo dst = (AllowedMeasuresColumnInfo) rawDst;
            
            dst.idIndex = src.idIndex;
            dst.innerAllowedIndex = src.innerAllowedIndex;
            dst.caseAllowedIndex = src.caseAllowedIndex;
            dst.looseAllowedIndex = src.looseAllowedIndex;
            dst.otherAllowedIndex = src.otherAllowedIndex;
            dst.locationIndex = src.locationIndex;
            dst.categoryIndex = src.categoryIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Returns null for a null input or when currentDepth exceeds maxDepth, so with maxDepth 0 the
     * top object is copied and its links are requested at depth 1.
     */
    public static AllowedMeasures createDetachedCopy(AllowedMeasures realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Only create a detached object copy if it is within the max depth
        if (realmObject == null || currentDepth > maxDepth) {
            return null;
        }
        // Look up realmObject in the cache
        RealmObjectProxy.CacheData<RealmModel> cacheData = cache.get(realmObject);
        AllowedMeasures unmanagedCopy;
        if (cacheData == null) {
            // Allocate a detached object and add it to the cache
            unmanagedCopy = new AllowedMeasures();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedCopy));
        }else {
            // Reuse cached object or recreate it because it was encountered at a lower depth
            if (currentDepth >= cacheData.a) {
                return (AllowedMeasures)cacheData.b;
            }
            // A visit at a shallower level, say depth 1 after depth 2, refills the same copy so
            // its links are requested one level higher and reach deeper.
            unmanagedCopy = (AllowedMeasures) cacheData.b;
            cacheData.a = currentDepth;
        }
        // Deep copy of all fields
        unmanagedCopy.realmSet$id (realmObject.realmGet$id ());
        unmanagedCopy.realmSet$innerAllowed (realmObject.realmGet$innerAllowed ());
        unmanagedCopy.realmSet$caseAllowed (realmObject.realmGet$caseAllowed ());
        unmanagedCopy.realmSet$looseAllowed (realmObject.realmGet$looseAllowed ());
        unmanagedCopy.realmSet$otherAllowed (realmObject.realmGet$otherAllowed ());

        // Links are copied by their own classes at currentDepth+1 with the shared cache, so a
        // Location reached twice maps to one unmanaged copy.
        Location location = realmObject.realmGet$location();
        unmanagedCopy.realmSet$location(x2.createDetachedCopy(location, currentDepth+1, maxDepth, cache));

        Category category = realmObject.realmGet$category();
        unmanagedCopy.realmSet$category(x0.createDetachedCopy(category, currentDepth+1, maxDepth, cache));

        return unmanagedCopy;
    }

    /**
     * Returns a managed AllowedMeasures for the input. With update true and a row already holding
     * the id, the row is overwritten; otherwise a new row is created.
     */
    public static AllowedMeasures copyOrUpdate(Realm realm, AllowedMeasuresColumnInfo columnInfo, AllowedMeasures object,
                                       boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final ProxyState otherState = ((RealmObjectProxy) object).realmGet$proxyState();
            if (otherState.e != null) {
                final BaseRealm otherRealm = otherState.e;
                // A proxy whose realm has a different g from this realm is rejected with
                // IllegalArgumentException rather than copied.
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // A proxy already in a realm with the same h.c is returned unchanged without
                // touching the cache.
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // The cache maps inputs to their managed results within one copy operation, so an object
        // reached again through links returns the same proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AllowedMeasures) cachedRealmObject;
        }

        AllowedMeasures realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.p.b(AllowedMeasures.class);
            long pkColumnIndex = columnInfo.idIndex;

            // findFirstLong returns -1 when no row has this id, which turns an update request into
            // a plain creation below.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow existingRow = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.<String> emptyList();
                    // The context is filled only for the new AllowedMeasuresRealmProxy() below. The finally block clears
                    // it even if construction throws, so the next proxy built on this thread never
                    // picks up stale values.
                    objectContext.a = realm;
                    objectContext.b = existingRow;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    // The proxy is cached before the fields are rewritten, so links that lead back
                    // to this object reuse it.
                    AllowedMeasuresRealmProxy existingProxy = new AllowedMeasuresRealmProxy();
                    cache.put(object, existingProxy);
                    realmObject = existingProxy;
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            Table table = realm.p.b(AllowedMeasures.class);
            // The builder collects every column and then writes them into the existing row
            // together in updateExistingObject.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addBoolean(columnInfo.innerAllowedIndex, object.realmGet$innerAllowed());
            builder.addBoolean(columnInfo.caseAllowedIndex, object.realmGet$caseAllowed());
            builder.addBoolean(columnInfo.looseAllowedIndex, object.realmGet$looseAllowed());
            builder.addBoolean(columnInfo.otherAllowedIndex, object.realmGet$otherAllowed());

            Location locationObj = object.realmGet$location();
            if (locationObj == null) {
                // A null link is written as an explicit null, so an update clears a link the
                // stored row had.
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.locationIndex);
            } else {
                Location cachelocation = (Location) cache.get(locationObj);
                if (cachelocation != null) {
                    builder.addObject(columnInfo.locationIndex, cachelocation);
                } else {
                    RealmSchema realmSchema = realm.p;
                    realmSchema.a();
                    // Uncached linked objects are copied with update forced to true, so an
                    // existing Location with the same key is overwritten, not duplicated.
                    builder.addObject(columnInfo.locationIndex, x2.copyOrUpdate(realm, (app.realm.proxy.LocationColumnInfo) realmSchema.f.getColumnInfo(Location.class), locationObj, true, cache, flags));
                }

            }
            Category categoryObj = object.realmGet$category();
            if (categoryObj == null) {
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.categoryIndex);
            } else {
                Category cachecategory = (Category) cache.get(categoryObj);
                if (cachecategory != null) {
                    builder.addObject(columnInfo.categoryIndex, cachecategory);
                } else {
                    RealmSchema realmSchema = realm.p;
                    realmSchema.a();
                    builder.addObject(columnInfo.categoryIndex, x0.copyOrUpdate(realm, (app.realm.proxy.CategoryColumnInfo) realmSchema.f.getColumnInfo(Category.class), categoryObj, true, cache, flags));
                }

            }
            // Applies the collected values to the row that carries this id; realmObject already
            // points at the proxy for that row.
            builder.updateExistingObject();
        } else {
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (AllowedMeasures) cachedObject;
            } else {
                Table table = realm.p.b(AllowedMeasures.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

                // Add all non-"object reference" fields
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addBoolean(columnInfo.innerAllowedIndex, object.realmGet$innerAllowed());
                builder.addBoolean(columnInfo.caseAllowedIndex, object.realmGet$caseAllowed());
                builder.addBoolean(columnInfo.looseAllowedIndex, object.realmGet$looseAllowed());
                builder.addBoolean(columnInfo.otherAllowedIndex, object.realmGet$otherAllowed());

                // The new row is created with the id and booleans only; links are attached
                // afterwards through the proxy setters.
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
                RealmSchema schema = realm.getSchema();
                schema.a();
                ColumnInfo rowColumnInfo = schema.f.getColumnInfo(AllowedMeasures.class);
                List<String> excludeFields = Collections.<String> emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = rowColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                AllowedMeasuresRealmProxy newProxy = new AllowedMeasuresRealmProxy();
                // The context is cleared right after the proxy is built, so a later proxy on this
                // thread does not bind to this row.
                newObjectContext.clear();
                // Caching the new proxy before links are resolved lets a link chain that comes
                // back to this object find newProxy instead of creating a second row.
                cache.put(object, newProxy);

                Location locationObj = object.realmGet$location();
                if (locationObj == null) {
                    newProxy.realmSet$location(null);
                } else {
                    Location cachelocation = (Location) cache.get(locationObj);
                    if (cachelocation != null) {
                        newProxy.realmSet$location(cachelocation);
                    } else {
                        RealmSchema realmSchema = realm.p;
                        realmSchema.a();
                        // Links here pass the caller's update flag on, so with update false a
                        // linked object is always created as a new row.
                        newProxy.realmSet$location(x2.copyOrUpdate(realm, (app.realm.proxy.LocationColumnInfo) realmSchema.f.getColumnInfo(Location.class), locationObj, update, cache, flags));
                    }
                }

                Category categoryObj = object.realmGet$category();
                if (categoryObj == null) {
                    newProxy.realmSet$category(null);
                } else {
                    Category cachecategory = (Category) cache.get(categoryObj);
                    if (cachecategory != null) {
                        newProxy.realmSet$category(cachecategory);
                    } else {
                        RealmSchema realmSchema = realm.p;
                        realmSchema.a();
                        newProxy.realmSet$category(x0.copyOrUpdate(realm, (app.realm.proxy.CategoryColumnInfo) realmSchema.f.getColumnInfo(Category.class), categoryObj, update, cache, flags));
                    }
                }

                // The result is a proxy over the newly created row, with both links already set.
                realmObject = newProxy;
            }
        }
        return realmObject;
    }
}
