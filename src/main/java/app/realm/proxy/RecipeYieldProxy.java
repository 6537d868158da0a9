/*
 * Binds RecipeYield objects to rows of a "RecipeYield" table with six persisted columns: yield,
 * yieldUOM, key and updatedOn as strings, a store link to Store, and the int primary key id.
 * Instance getters and setters read and write the bound row through proxyState. The static methods
 * copy unmanaged objects into a Realm (copyOrUpdate, copy, update), write them straight to rows
 * (insert, insertOrUpdate), or build unmanaged snapshots (createDetachedCopy). New proxies get
 * their state from the context object returned by BaseRealm.o.get(), which callers fill just
 * before construction and clear right after. The cache maps passed between these methods, and on
 * to StoreRealmProxy for the store link, ensure each source object is written at most once per
 * call tree.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield;

import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import app.realm.proxy.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
import io.realm.exceptions.RealmException;
import app.realm.proxy.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import app.realm.proxy.RealmObjectProxy;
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
 * Subclasses RecipeYield so a bound instance can be used wherever a RecipeYield is expected, while
 * every property access goes to the table row instead of Java fields.
 */
public class RecipeYieldProxy  extends RecipeYield
    implements RealmObjectProxy, RecipeYieldRealmInterface {

    /**
     * Holds the column index of each persisted property, looked up by name in the "RecipeYield"
     * object schema, so reads and writes address columns by index rather than by name.
     */
    public static final class RecipeYieldColumnInfo extends ColumnInfo {
        public long yieldIndex;
        public long yieldUOMIndex;
        public long storeIndex;
        public long idIndex;
        public long keyIndex;
        public long updatedOnIndex;
        /**
         * Taken from the schema's highest column index and passed to each OsObjectBuilder in copy
         * and update as its column bound.
         */
        public long maxColumnIndexValue;

        public RecipeYieldColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 matches the number of addColumnDetails calls below; adding a property needs
            // both changed.
            super(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RecipeYield");
            this.yieldIndex = addColumnDetails("yield", "yield", objectSchemaInfo);
            this.yieldUOMIndex = addColumnDetails("yieldUOM", "yieldUOM", objectSchemaInfo);
            this.storeIndex = addColumnDetails("store", "store", objectSchemaInfo);
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.updatedOnIndex = addColumnDetails("updatedOn", "updatedOn", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index field of dst with the value from src, so code that holds the dst
         * instance sees the new column layout. Both arguments must be RecipeYieldColumnInfo, or
         * the casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RecipeYieldColumnInfo src = (RecipeYieldColumnInfo) rawSrc;
            final RecipeYieldColumnInfo dst = (RecipeYieldColumnInfo) rawDst;
            dst.yieldIndex = src.yieldIndex;
            dst.yieldUOMIndex = src.yieldUOMIndex;
            dst.storeIndex = src.storeIndex;
            dst.idIndex = src.idIndex;
            dst.keyIndex = src.keyIndex;
            dst.updatedOnIndex = src.updatedOnIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Describes the table layout this class expects, built once when the class loads; its property
     * names must match the names used in RecipeYieldColumnInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    public RecipeYieldColumnInfo columnInfo;
    public ProxyState<RecipeYield> proxyState;
    static {
        // Six persisted properties, the same count RecipeYieldColumnInfo passes to its superclass.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RecipeYield", 6, 0);
        builder.addPersistedProperty("yield", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("yieldUOM", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
        // id is the only property with all three flags set, matching its use as the primary key
        // that findFirstLong, nativeFindFirstInt and createRowWithPrimaryKey search on.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // key sets only the middle flag, unlike the plain string columns around it.
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("updatedOn", RealmFieldType.STRING, false, false, false);
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * proxyState must already be non-null when this body runs, or the call throws
     * NullPointerException; realm$injectObjectContext sets it from the context that copyOrUpdate
     * and copy fill just before each new RecipeYieldProxy().
     */
    public RecipeYieldProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // The early return keeps a second call from replacing a state that is already set up.
        if (this.proxyState != null) {
            return;
        }
        // Reads the shared context and copies its fields into this proxy: context.c becomes
        // columnInfo, context.a becomes proxyState.e, context.b becomes proxyState.c, context.d
        // becomes proxyState.f and context.e becomes proxyState.g. The caller must fill the
        // context first, because the reads are not checked for null.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.columnInfo = (RecipeYieldColumnInfo) context.c;
        this.proxyState = new ProxyState<RecipeYield>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$yield() {
        // checkIfValid runs before every read so a row that can no longer be used fails here
        // instead of returning stale data.
        proxyState.e.checkIfValid();
        return (java.lang.String) proxyState.c.getString(columnInfo.yieldIndex);
    }

    /**
     * Null is stored as a null cell, not as an empty string. The other string setters (yieldUOM,
     * key, updatedOn) follow the same two-branch pattern.
     */
    @Override
    public void realmSet$yield(String value) {
        // While proxyState.b is set, the write goes through the row's table with a trailing true
        // flag and skips the validity check used in the normal branch below.
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.yieldIndex, row.getIndex(), true);
                return;
            }

            row.getTable().setString(columnInfo.yieldIndex, row.getIndex(), value, true);
            return;
        }

        // The normal path checks validity first, then writes through the row, so a write to an
        // unusable row fails before anything changes.
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.yieldIndex);
            return;
        }
        proxyState.c.setString(columnInfo.yieldIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$yieldUOM() {
        proxyState.e.checkIfValid();
        return (java.lang.String) proxyState.c.getString(columnInfo.yieldUOMIndex);
    }

    @Override
    public void realmSet$yieldUOM(String value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.yieldUOMIndex, row.getIndex(), true);
                return;
            }

            row.getTable().setString(columnInfo.yieldUOMIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.yieldUOMIndex);
            return;
        }
        proxyState.c.setString(columnInfo.yieldUOMIndex, value);
    }

    /**
     * Returns null when the link cell is empty. Otherwise the linked row index from getLink, with
     * Store.class, goes to proxyState.e.a, and the result is cast to Store.
     */
    @Override
    @SuppressWarnings("cast")
    public Store realmGet$store() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.storeIndex)) {
            return null;
        }
        return (Store) proxyState.e.a(Store.class, proxyState.c.getLink(columnInfo.storeIndex), false, Collections.<String>emptyList());
    }

    /**
     * A link stores a row index, so the target must be a bound object whose proxy state holds a
     * row. checkValidObject is called on the value before its row index is read.
     */
    @Override
    public void realmSet$store(Store value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            // proxyState.g is the exclude list taken from context.e; when it names "store", the
            // link is left untouched.
            if (proxyState.g.contains("store")) {
                return;
            }
            // An unmanaged Store has no row to point at, so it is first copied in with
            // copyToRealm, and the returned managed copy is the one linked.
            if (value != null && !RealmObject.isManaged(value)) {
                // This cast assumes proxyState.e is a Realm and throws ClassCastException
                // otherwise.
                Realm realm = (Realm) proxyState.e;
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.c;
            // A null value clears the link instead of pointing it anywhere.
            if (value == null) {
                row.nullifyLink(columnInfo.storeIndex);
                return;
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.storeIndex, row.getIndex(),
                    ((RealmObjectProxy)value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }

        // In the normal branch an unmanaged Store is not copied in first; checkValidObject handles
        // it before the link is set.
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.storeIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // The link cell receives the Store's row index, read from the Store's own proxy state.
        proxyState.c.setLink(columnInfo.storeIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    /**
     * The primary key can only be given when the row is created; a bound proxy refuses any later
     * change.
     */
    @Override
    public void realmSet$id(int value) {
        // While proxyState.b is set, the call is ignored without error, whatever the value.
        if (proxyState.b) {
            // default value of the field is used
            return;
        }

        // This is primary key and it is not allowed to change the value.
        proxyState.e.checkIfValid();
        // This is reached on every call outside that state, even when the new value equals the
        // stored id.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.e.checkIfValid();
        return (java.lang.String) proxyState.c.getString(columnInfo.keyIndex);
    }

    @Override
    public void realmSet$key(String value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
                return;
            }

            row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.keyIndex);
            return;
        }
        proxyState.c.setString(columnInfo.keyIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$updatedOn() {
        proxyState.e.checkIfValid();
        return (java.lang.String) proxyState.c.getString(columnInfo.updatedOnIndex);
    }

    @Override
    public void realmSet$updatedOn(String value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.updatedOnIndex, row.getIndex(), true);
                return;
            }

            row.getTable().setString(columnInfo.updatedOnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.updatedOnIndex);
            return;
        }
        proxyState.c.setString(columnInfo.updatedOnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Builds the column index table from the given schema; this is the only place the constructor
     * of RecipeYieldColumnInfo is called in this class.
     */
    public static RecipeYieldColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RecipeYieldColumnInfo(schemaInfo);
    }

    /**
     * Returns a bound RecipeYield for object, either reusing it, reusing a copy already in cache,
     * updating the existing row with the same id (when update is true), or creating a new row
     * through copy. Example: with update true, id 7 found at row 3 gives a proxy on row 3 filled
     * by update; with id 7 absent, canUpdate becomes false and copy adds a new row.
     */
    public static RecipeYield copyOrUpdate(Realm realm, RecipeYieldColumnInfo columnInfo, RecipeYield object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().e != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().e;
                // Objects from a Realm whose g field differs are rejected, with the message naming
                // other threads.
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already bound to a Realm with the same h.c is returned as is, with
                // nothing copied and nothing added to cache.
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // The cache lookup guards against writing the same source object twice within one
        // operation, for example when two links reach it.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RecipeYield) cachedRealmObject;
        }
        RecipeYield realmObject = null;
        // canUpdate starts from the caller's flag and becomes false when no row with this id
        // exists, sending the object to copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.p.b(RecipeYield.class);
            long rowIndex = table.findFirstLong(columnInfo.idIndex, ((RecipeYieldRealmInterface) object).realmGet$id());
            // findFirstLong returns Table.NO_MATCH when no row holds the id.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    // Setting context.d to false means the new proxy's proxyState.f is false.
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    // The constructor picks up the context fields set just above through
                    // realm$injectObjectContext.
                    realmObject = new RecipeYieldProxy();
                    // The proxy is cached before update runs, so if update reaches this same
                    // source object again through a link it gets this proxy back instead of
                    // recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // The finally block clears the context even if the constructor throws, so
                    // stale values cannot reach a later construction.
                    objectContext.clear();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's plain columns, binds a new proxy to it, and then sets the
     * store link. If newObject is already in cache, the earlier copy is returned and nothing is
     * written.
     */
    public static RecipeYield copy(Realm realm, RecipeYieldColumnInfo columnInfo, RecipeYield newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RecipeYield) cachedRealmObject;
        }
        RecipeYieldRealmInterface realmObjectSource = (RecipeYieldRealmInterface) newObject;
        Table table = realm.p.b(RecipeYield.class);
        // The builder gathers column values and writes them to one row in createNewObject; store
        // is left out because the link needs a row index that may not exist yet.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addString(columnInfo.yieldIndex, realmObjectSource.realmGet$yield());
        builder.addString(columnInfo.yieldUOMIndex, realmObjectSource.realmGet$yieldUOM());
        // The id is written with the other columns at creation, since realmSet$id on the proxy
        // would later throw.
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.keyIndex, realmObjectSource.realmGet$key());
        builder.addString(columnInfo.updatedOnIndex, realmObjectSource.realmGet$updatedOn());
        UncheckedRow row = builder.createNewObject();

        // Wrap the newly created row in a managed proxy
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        RealmSchema schema = realm.getSchema();
        schema.a();
        // The column info for the proxy comes from the schema, not from the columnInfo argument
        // used for the builder above.
        ColumnInfo rowColumnInfo = schema.f.getColumnInfo(RecipeYield.class);
        List<String> excludeFields = Collections.emptyList();
        objectContext.a = realm;
        objectContext.b = row;
        objectContext.c = rowColumnInfo;
        objectContext.d = false;
        objectContext.e = excludeFields;
        RecipeYieldProxy realmObject = new RecipeYieldProxy();
        // The context is cleared right after construction; unlike copyOrUpdate, this is not in a
        // finally block.
        objectContext.clear();
        // Caching before handling store means a Store that links back to this object finds this
        // proxy instead of copying it again.
        cache.put(newObject, realmObject);
        RecipeYieldRealmInterface realmObjectCopy = realmObject;

        // Null clears the link, a cached Store is linked directly, and otherwise the Store is
        // copied or updated with the same update flag and cache, then linked.
        Store storeObj = realmObjectSource.realmGet$store();
        if (storeObj == null) {
            realmObjectCopy.realmSet$store(null);
        } else {
            Store cachestore = (Store) cache.get(storeObj);
            if (cachestore != null) {
                realmObjectCopy.realmSet$store(cachestore);
            } else {
                RealmSchema storeSchema = realm.p;
                storeSchema.a();
                realmObjectCopy.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) storeSchema.f.getColumnInfo(Store.class), storeObj, update, cache, flags));
            }
        }

        return realmObject;
    }

    /**
     * Writes object into a new row and returns that row's index; it throws if a row with the same
     * id already exists. A proxy already bound to a Realm with the same h.c returns its own row
     * index and writes nothing.
     */
    public static long insert(Realm realm, RecipeYield object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(RecipeYield.class);
        // table.g is passed as the first argument of every static native call on this table below.
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        RecipeYieldColumnInfo columnInfo = (RecipeYieldColumnInfo) schema.f.getColumnInfo(RecipeYield.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((RecipeYieldRealmInterface) object).realmGet$id();
        // primaryKeyValue is a boxed int, so this test always passes and the id lookup always
        // runs.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RecipeYieldRealmInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RecipeYieldRealmInterface) object).realmGet$id());
        } else {
            // An existing id is an error here; use insertOrUpdate to overwrite that row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is cached before the store link is followed, so a Store that leads back to this
        // object finds the row index instead of inserting again.
        cache.put(object, rowIndex);
        // Null strings are skipped, leaving the new row's cells at their initial values instead of
        // writing null.
        String realmGet$yield = ((RecipeYieldRealmInterface)object).realmGet$yield();
        if (realmGet$yield != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.yieldIndex, rowIndex, realmGet$yield, false);
        }
        String realmGet$yieldUOM = ((RecipeYieldRealmInterface)object).realmGet$yieldUOM();
        if (realmGet$yieldUOM != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.yieldUOMIndex, rowIndex, realmGet$yieldUOM, false);
        }

        // A Store not yet in cache is inserted through StoreRealmProxy.insert with the same cache,
        // and its returned row index becomes the link target.
        Store storeObj = ((RecipeYieldRealmInterface)object).realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
        }

        String realmGet$key = ((RecipeYieldRealmInterface)object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$updatedOn = ((RecipeYieldRealmInterface)object).realmGet$updatedOn();
        if (realmGet$updatedOn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, realmGet$updatedOn, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: every object from the iterator is written to a new row, and a duplicate
     * id throws as in the single-object form. Table and column info are looked up once, before the
     * loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.p.b(RecipeYield.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        RecipeYieldColumnInfo columnInfo = (RecipeYieldColumnInfo) schema.f.getColumnInfo(RecipeYield.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            RealmModel object = objects.next();
            // Objects already in cache are skipped, whether they repeat in the iterator or were
            // written earlier through a Store link.
            if(cache.containsKey(object)) {
                continue;
            }
            // Already-bound objects only have their row index recorded, so later links to them
            // resolve without a write.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((RecipeYieldRealmInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RecipeYieldRealmInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RecipeYieldRealmInterface) object).realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$yield = ((RecipeYieldRealmInterface)object).realmGet$yield();
            if (realmGet$yield != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.yieldIndex, rowIndex, realmGet$yield, false);
            }
            String realmGet$yieldUOM = ((RecipeYieldRealmInterface)object).realmGet$yieldUOM();
            if (realmGet$yieldUOM != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.yieldUOMIndex, rowIndex, realmGet$yieldUOM, false);
            }

            Store storeObj = ((RecipeYieldRealmInterface)object).realmGet$store();
            if (storeObj != null) {
                Long cachestore = cache.get(storeObj);
                if (cachestore == null) {
                    cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
                }
                // This loop sets the link through table.setLink, while the single-object insert
                // uses Table.nativeSetLink.
                table.setLink(columnInfo.storeIndex, rowIndex, cachestore, false);
            }

            String realmGet$key = ((RecipeYieldRealmInterface)object).realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            }
            String realmGet$updatedOn = ((RecipeYieldRealmInterface)object).realmGet$updatedOn();
            if (realmGet$updatedOn != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, realmGet$updatedOn, false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * causing an error. Each column is written even when the value is null, so old data is
     * cleared: with id 5 stored and yield "2", a call with id 5 and yield null leaves row 5's
     * yield null.
     */
    public static long insertOrUpdate(Realm realm, RecipeYield object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(RecipeYield.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        RecipeYieldColumnInfo columnInfo = (RecipeYieldColumnInfo) schema.f.getColumnInfo(RecipeYield.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((RecipeYieldRealmInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RecipeYieldRealmInterface) object).realmGet$id());
        }
        // Only when the id is absent is a new row created; otherwise the index found above is
        // reused.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RecipeYieldRealmInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$yield = ((RecipeYieldRealmInterface)object).realmGet$yield();
        if (realmGet$yield != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.yieldIndex, rowIndex, realmGet$yield, false);
        } else {
            // Writing null explicitly matters only for a reused row, where it replaces the old
            // value.
            Table.nativeSetNull(tableNativePtr, columnInfo.yieldIndex, rowIndex, false);
        }
        String realmGet$yieldUOM = ((RecipeYieldRealmInterface)object).realmGet$yieldUOM();
        if (realmGet$yieldUOM != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.yieldUOMIndex, rowIndex, realmGet$yieldUOM, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.yieldUOMIndex, rowIndex, false);
        }

        Store storeObj = ((RecipeYieldRealmInterface)object).realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                // A Store not yet in cache goes through StoreRealmProxy.insertOrUpdate, so it is
                // also overwritten, not rejected, when it already exists.
                cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
        } else {
            // A null store removes any link the reused row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
        }

        String realmGet$key = ((RecipeYieldRealmInterface)object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String realmGet$updatedOn = ((RecipeYieldRealmInterface)object).realmGet$updatedOn();
        if (realmGet$updatedOn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, realmGet$updatedOn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same rules per object: objects already in cache or
     * bound to this Realm are skipped, existing ids are overwritten, and null values clear cells
     * and links.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.p.b(RecipeYield.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        RecipeYieldColumnInfo columnInfo = (RecipeYieldColumnInfo) schema.f.getColumnInfo(RecipeYield.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((RecipeYieldRealmInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RecipeYieldRealmInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RecipeYieldRealmInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            String realmGet$yield = ((RecipeYieldRealmInterface)object).realmGet$yield();
            if (realmGet$yield != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.yieldIndex, rowIndex, realmGet$yield, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.yieldIndex, rowIndex, false);
            }
            String realmGet$yieldUOM = ((RecipeYieldRealmInterface)object).realmGet$yieldUOM();
            if (realmGet$yieldUOM != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.yieldUOMIndex, rowIndex, realmGet$yieldUOM, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.yieldUOMIndex, rowIndex, false);
            }

            Store storeObj = ((RecipeYieldRealmInterface)object).realmGet$store();
            if (storeObj != null) {
                Long cachestore = cache.get(storeObj);
                if (cachestore == null) {
                    cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
            }

            String realmGet$key = ((RecipeYieldRealmInterface)object).realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
            }
            String realmGet$updatedOn = ((RecipeYieldRealmInterface)object).realmGet$updatedOn();
            if (realmGet$updatedOn != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, realmGet$updatedOn, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged RecipeYield holding realmObject's values, following the store link until
     * depth exceeds maxDepth. The cache maps each source to its copy and the depth it was made at,
     * so a shared or cyclic reference yields one copy.
     */
    public static RecipeYield createDetachedCopy(RecipeYield realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth the result is null, so a link at that depth ends up null in the parent
        // copy. Example: with maxDepth 0 the store is requested at depth 1 and comes back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RecipeYield unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RecipeYield();
            // The entry is stored before the fields are filled, so a cycle back to this object
            // returns this same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // A copy made at the same or a shallower depth already has at least as many link
                // levels filled, so it is returned unchanged.
                return (RecipeYield) cachedObject.b;
            } else {
                // A copy made deeper had fewer levels to fill, so the same instance is filled
                // again from this shallower depth and its recorded depth is lowered. Example:
                // reached first at depth 2 and later at depth 1, it is refilled with one more
                // level of store.
                unmanagedObject = (RecipeYield) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        RecipeYieldRealmInterface unmanagedCopy = (RecipeYieldRealmInterface) unmanagedObject;
        RecipeYieldRealmInterface realmSource = (RecipeYieldRealmInterface) realmObject;

        // Deep copy of yield
        unmanagedCopy.realmSet$yield(realmSource.realmGet$yield());

        // Deep copy of yieldUOM
        unmanagedCopy.realmSet$yieldUOM(realmSource.realmGet$yieldUOM());

        // Deep copy of store
        unmanagedCopy.realmSet$store(StoreRealmProxy.createDetachedCopy(realmSource.realmGet$store(), currentDepth + 1, maxDepth, cache));

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of key
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());

        // Deep copy of updatedOn
        unmanagedCopy.realmSet$updatedOn(realmSource.realmGet$updatedOn());

        return unmanagedObject;
    }

    /**
     * Writes every column of newObject, including id and the store link, into the row bound to
     * realmObject through updateExistingObject. It returns realmObject, the proxy copyOrUpdate
     * bound to the row it found by id.
     */
    static RecipeYield update(Realm realm, RecipeYieldColumnInfo columnInfo, RecipeYield realmObject, RecipeYield newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RecipeYieldRealmInterface realmObjectSource = (RecipeYieldRealmInterface) newObject;
        Table table = realm.p.b(RecipeYield.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addString(columnInfo.yieldIndex, realmObjectSource.realmGet$yield());
        builder.addString(columnInfo.yieldUOMIndex, realmObjectSource.realmGet$yieldUOM());

        Store storeObj = realmObjectSource.realmGet$store();
        if (storeObj == null) {
            // A null store writes a null link cell through the builder's i field, clearing any
            // earlier link.
            OsObjectBuilder.nativeAddNull(builder.i, columnInfo.storeIndex);
        } else {
            Store cachestore = (Store) cache.get(storeObj);
            if (cachestore != null) {
                builder.addObject(columnInfo.storeIndex, cachestore);
            } else {
                RealmSchema schema = realm.p;
                schema.a();
                // A Store not yet in cache is copied or updated with the update flag fixed to
                // true, so an existing Store row with the same primary key is overwritten.
                builder.addObject(columnInfo.storeIndex, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) schema.f.getColumnInfo(Store.class), storeObj, true, cache, flags));
            }
        }

        // id is included with the same value copyOrUpdate used to find the row.
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.keyIndex, realmObjectSource.realmGet$key());
        builder.addString(columnInfo.updatedOnIndex, realmObjectSource.realmGet$updatedOn());

        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Lists every property for a valid object; the store shows only "Store" or "null", not its
     * fields. Example: "RecipeYield =
     * proxy[{yield:2},{yieldUOM:kg},{store:null},{id:7},{key:null},{updatedOn:null}]".
     */
    @Override
    public String toString() {
        // This check comes first because the getters below would fail on an unusable row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RecipeYield = proxy[");
        stringBuilder.append("{yield:");
        stringBuilder.append(realmGet$yield() != null ? realmGet$yield() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{yieldUOM:");
        stringBuilder.append(realmGet$yieldUOM() != null ? realmGet$yieldUOM() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{store:");
        stringBuilder.append(realmGet$store() != null ? "Store" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedOn:");
        stringBuilder.append(realmGet$updatedOn() != null ? realmGet$updatedOn() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines h.c, the table name and the row index, the same three values equals compares, so
     * equal proxies give equal hash codes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.e.h.c;
        String tableName = proxyState.c.getTable().getName();
        long rowIndex = proxyState.c.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves; for row 3 this
        // adds 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share h.c, table name and row index, even if they are
     * separate instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a RecipeYieldProxy never equals a plain unmanaged
        // RecipeYield, even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        RecipeYieldProxy aRecipeYield = (RecipeYieldProxy)o;

        String path = proxyState.e.h.c;
        String otherPath = aRecipeYield.proxyState.e.h.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.getTable().getName();
        String otherTableName = aRecipeYield.proxyState.c.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, after the strings match.
        if (proxyState.c.getIndex() != aRecipeYield.proxyState.c.getIndex()) return false;

        return true;
    }

}
