/*
 * Binds ScanSession objects to rows of a Realm table. Accessor overrides read and write the row
 * through a shared proxy state and a column-index map, while static helpers copy plain objects
 * into the database, insert or upsert them directly by primary key, and copy managed ones back out
 * into plain objects. The proxy state (realm, row and default-value rules) comes from a
 * thread-local object context, which copyOrUpdate fills just before constructing a proxy and
 * clears right after. Links to Location and Inventory are followed recursively through those
 * types' own proxy helpers. An identity cache is shared across the whole call tree, so each source
 * object is written once and link cycles end. ScanItem rows that point at a session are exposed as
 * a lazily built backlink list.
 */
package app.realm.proxy;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.RealmProxyTypes.ColumnInfo;
import app.realm.proxy.RealmProxyTypes.RealmObjectProxy;
import app.realm.proxy.RealmProxyTypes.Row;

import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.models.database.ScanSession;

import io.realm.ImportFlag;
import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses the plain model, so a managed session can be handed out wherever a ScanSession is
 * expected. Each realmGet$/realmSet$ override redirects field access to the bound row instead of
 * to Java fields.
 */
public class ScanSessionProxy extends ScanSession
        implements RealmProxyTypes.RealmObjectProxy, ScanSessionInterface {

    /**
     * Maps each persisted property of ScanSession to its column index in the opened schema.
     * Indices are looked up by name, so they follow the stored table layout rather than
     * declaration order. Adding a property means adding a field here, a lookup in the constructor,
     * a line in copy and an entry in the schema builder below.
     */
    public static final class ScanSessionColumnInfo extends RealmProxyTypes.ColumnInfo {
        public long idIndex;
        public long creationDateIndex;
        public long scanStartedIndex;
        public long scanEndedIndex;
        public long locationIndex;
        public long inventoryIndex;
        public long locationKeyIndex;
        /**
         * Highest column index reported by the schema for this class. OsObjectBuilder is sized
         * from it in copyOrUpdate.
         */
        public long maxColumnIndex;

        public ScanSessionColumnInfo(OsSchemaInfo schemaInfo) {
            super(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ScanSession");
            // Each lookup passes the Java field name and the column name; they are identical for
            // every column here.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.creationDateIndex = addColumnDetails("creationDate", "creationDate", objectSchemaInfo);
            this.scanStartedIndex = addColumnDetails("scanStarted", "scanStarted", objectSchemaInfo);
            this.scanEndedIndex = addColumnDetails("scanEnded", "scanEnded", objectSchemaInfo);
            this.locationIndex = addColumnDetails("location", "location", objectSchemaInfo);
            this.inventoryIndex = addColumnDetails("inventory", "inventory", objectSchemaInfo);
            this.locationKeyIndex = addColumnDetails("locationKey", "locationKey", objectSchemaInfo);
            // Registers the computed linkingItems property, which is made of the ScanItem rows
            // whose scanSession link points at this row. It has no column of its own, so no index
            // field is kept for it.
            addBacklinkDetails(schemaInfo, "linkingItems", "ScanItem", "scanSession");
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void copy(RealmProxyTypes.ColumnInfo src, RealmProxyTypes.ColumnInfo dst) {
            final ScanSessionColumnInfo src2 = (ScanSessionColumnInfo) src;
            final ScanSessionColumnInfo dst2 = (ScanSessionColumnInfo) dst;
            dst2.idIndex = src2.idIndex;
            dst2.creationDateIndex = src2.creationDateIndex;
            dst2.scanStartedIndex = src2.scanStartedIndex;
            dst2.scanEndedIndex = src2.scanEndedIndex;
            dst2.locationIndex = src2.locationIndex;
            dst2.inventoryIndex = src2.inventoryIndex;
            dst2.locationKeyIndex = src2.locationKeyIndex;
            dst2.maxColumnIndex = src2.maxColumnIndex;
        }
    }

    /**
     * Column positions for the bound row, set by realm$injectObjectContext. Every accessor reads
     * its column index from here.
     */
    public ScanSessionColumnInfo columnInfo;
    /**
     * Holds the realm, the bound row and the construction flags. It is null until
     * realm$injectObjectContext runs, and the accessors dereference it without a check.
     */
    public ProxyState<ScanSession> proxyState;
    /**
     * Backlink list built on the first call to realmGet$linkingItems and reused afterwards, so all
     * callers share one list.
     */
    public RealmList2<ScanItem> linkingItemsCache;


    public ScanSessionProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void  realm$injectObjectContext() {
        // Returns early on a second call, so a proxy keeps the row it was first bound to.
        if (this.proxyState != null) { return; }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ScanSessionColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        // With acceptDefaultValue false, setters called during construction skip their write and
        // leave the row's current values in place. Both copy paths in copyOrUpdate set it to
        // false.
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$creationDate() {
        // Validates the realm before every read; the same guard opens each getter below.
        proxyState.realm.checkIfValid();
        // A null Date column is returned as null instead of being read as a Date.
        if (proxyState.row.isNull(columnInfo.creationDateIndex)) {
            return null;
        }
        return proxyState.row.getDate(columnInfo.creationDateIndex);
    }

    @Override
    public void realmSet$creationDate(java.util.Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.creationDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.creationDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        // After construction the realm check runs before the write, so a write on an invalid realm
        // stops there without touching the row.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.creationDateIndex);
        } else {
            proxyState.row.setDate(columnInfo.creationDateIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        // The column is read as a long and narrowed to int. A stored value outside the int range
        // would lose its high bits; for example, 4294967297 becomes 1.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        if (proxyState.underConstruction) {
            // default value of the primary key is always ignored.
            return;
        }

        // As this object is already managed, we cannot modify the primary key after creation.
        throw InventoryUtils.createRealmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public Inventory realmGet$inventory() {
        proxyState.realm.checkIfValid();
        // An empty link column yields null. Otherwise the target is looked up by the row index
        // stored in the link.
        if (proxyState.row.isNullLink(columnInfo.inventoryIndex)) {
            return null;
        }
        return proxyState.realm.get(Inventory.class, proxyState.row.getLink(columnInfo.inventoryIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$inventory(Inventory value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("inventory")) {
                return;
            }
            // During construction an unmanaged Inventory is first copied in with copyToRealm, so
            // the link has a real row to point at.
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.inventoryIndex);
            } else {
                // checkValidObject runs before the target's row index is read and stored as the
                // link.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.inventoryIndex, row.getIndex(), ((RealmProxyTypes.RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }

        // After construction the value is not copied. It is cast straight to RealmObjectProxy, so
        // it must already be a managed object.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.inventoryIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.row.setLink(columnInfo.inventoryIndex, ((RealmProxyTypes.RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList2<ScanItem> realmGet$linkingItems() {
        BaseRealm realm = proxyState.realm;
        realm.checkIfValid();
        // The attachment check comes before the list is built, so no list is created over a
        // detached row.
        proxyState.row.checkIfAttached();
        // The list is built once and cached; later calls return the same instance.
        if (linkingItemsCache == null) {
            linkingItemsCache = RealmList2.createBacklinkList(realm, proxyState.row, ScanItem.class, "scanSession");
        }
        return linkingItemsCache;
    }

    @Override
    @SuppressWarnings("cast")
    public Location realmGet$location() {
        // Mirrors realmGet$inventory for the location link column.
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.locationIndex)) {
            return null;
        }
        return proxyState.realm.get(Location.class, proxyState.row.getLink(columnInfo.locationIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$location(Location value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("location")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.locationIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.locationIndex, row.getIndex(), ((RealmProxyTypes.RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.locationIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.row.setLink(columnInfo.locationIndex, ((RealmProxyTypes.RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$locationKey() {
        proxyState.realm.checkIfValid();
        // Unlike the Date getters, there is no isNull check here; the value from getString is
        // returned as is.
        return proxyState.row.getString(columnInfo.locationKeyIndex);
    }

    @Override
    public void realmSet$locationKey(java.lang.String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.locationKeyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.locationKeyIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.locationKeyIndex);
        } else {
            proxyState.row.setString(columnInfo.locationKeyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$scanEnded() {
        // Uses the same null handling as realmGet$creationDate.
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.scanEndedIndex)) {
            return null;
        }
        return proxyState.row.getDate(columnInfo.scanEndedIndex);
    }

    @Override
    public void realmSet$scanEnded(java.util.Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.scanEndedIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.scanEndedIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.scanEndedIndex);
        } else {
            proxyState.row.setDate(columnInfo.scanEndedIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$scanStarted() {
        // Uses the same null handling as realmGet$creationDate.
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.scanStartedIndex)) {
            return null;
        }
        return proxyState.row.getDate(columnInfo.scanStartedIndex);
    }

    @Override
    public void realmSet$scanStarted(java.util.Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.scanStartedIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.scanStartedIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.scanStartedIndex);
        } else {
            proxyState.row.setDate(columnInfo.scanStartedIndex, value);
        }
    }

    /**
     * Describes the schema that this class expects the ScanSession table to have. It is built
     * once, when the class loads.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // Declares 7 persisted properties and 1 computed property; these counts match the add
        // calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ScanSession", 7, 1);
        // id is the primary key, indexed and required, which is why realmGet$id reads it without a
        // null check.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // The Date and String columns are optional, so null is a legal stored value for them.
        builder.addPersistedProperty("creationDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("scanStarted", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("scanEnded", RealmFieldType.DATE, false, false, false);
        // Each object link names its target class and holds at most one row.
        builder.addPersistedLinkProperty("location", RealmFieldType.OBJECT, "Location");
        builder.addPersistedLinkProperty("inventory", RealmFieldType.OBJECT, "Inventory");
        builder.addPersistedProperty("locationKey", RealmFieldType.STRING, false, false, false);
        // linkingItems is computed from ScanItem.scanSession and matches the backlink registered
        // in the column map constructor.
        builder.addComputedLinkProperty("linkingItems", "ScanItem", "scanSession");
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Builds the column map from the opened schema. Accessors need such a map injected before they
     * can read any column.
     */
    public static ScanSessionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ScanSessionColumnInfo(schemaInfo);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ScanSession copyOrUpdate(Realm realm, ScanSessionColumnInfo columnInfo, ScanSession object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Objects already managed by this Realm are returned unchanged.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A proxy with no realm is treated as plain and falls through to be copied.
            if (proxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
                // A managed object from another thread is rejected outright instead of being read
                // across threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the same database, so no copy is needed. A different path
                // falls through, and the object is copied like a plain one.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already copied earlier in this call tree returns its existing copy, which also
        // ends link cycles.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ScanSession) cachedRealmObject;
        }

        ScanSession realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(ScanSession.class);
            // Looks up the row by primary key. For example, id 42 with a stored row holding 42
            // gives that row's index; no such row gives NO_MATCH.
            long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    // acceptDefaultValue is false so that setters run during construction do not
                    // overwrite the found row.
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    // The proxy is cached under the source object before the row is overwritten,
                    // so a link path leading back to this session finds it instead of recursing.
                    realmObject = new ScanSessionProxy();
                    ((Map) cache).put(object, realmObject);
                } finally {
                    // clear runs in finally, so the thread-local context never keeps this row
                    // after an exception.
                    objectContext.clear();
                }
            } else {
                // No row has that id, so the method falls back to creating one.
                canUpdate = false;
            }
        }

        // Every column is rewritten, including id with its unchanged value. A null link on the
        // source is written as null, so it clears the link on the row.
        if (canUpdate) {
            // Overwrite the existing row with the values of the given object.
            Table table = realm.schema.getTable(ScanSession.class);
            // The builder is sized by maxColumnIndex and receives the caller's import flags.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addDate(columnInfo.creationDateIndex, object.realmGet$creationDate());
            builder.addDate(columnInfo.scanStartedIndex, object.realmGet$scanStarted());
            builder.addDate(columnInfo.scanEndedIndex, object.realmGet$scanEnded());

            Location locationObj = object.realmGet$location();
            if (locationObj == null) {
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.locationIndex);
            } else {
                // A linked Location already copied in this call is reused. Otherwise it is copied
                // with update forced to true, so its own row is upserted as well.
                Location cachelocation = (Location) cache.get(locationObj);
                if (cachelocation != null) {
                    builder.addObject(columnInfo.locationIndex, cachelocation);
                } else {
                    RealmSchema linkSchema = realm.schema;
                    linkSchema.checkIndices();
                    builder.addObject(columnInfo.locationIndex, LocationRealmProxy.copyOrUpdate(realm,
                            (LocationRealmProxy.LocationColumnInfo) linkSchema.columnIndices.getColumnInfo(Location.class), locationObj, true, cache, flags));
                }
            }

            Inventory inventoryObj = object.realmGet$inventory();
            if (inventoryObj == null) {
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.inventoryIndex);
            } else {
                // Inventory follows the same rule as location: a cached copy is reused, and
                // otherwise it is copied with update forced to true.
                Inventory cacheinventory = (Inventory) cache.get(inventoryObj);
                if (cacheinventory != null) {
                    builder.addObject(columnInfo.inventoryIndex, cacheinventory);
                } else {
                    RealmSchema linkSchema = realm.schema;
                    linkSchema.checkIndices();
                    builder.addObject(columnInfo.inventoryIndex, InventoryRealmProxy.copyOrUpdate(realm,
                            (InventoryRealmProxy.InventoryColumnInfo) linkSchema.columnIndices.getColumnInfo(Inventory.class), inventoryObj, true, cache, flags));
                }
            }

            builder.addString(columnInfo.locationKeyIndex, object.realmGet$locationKey());
            // Writes all collected values into the row found above. realmObject is the proxy
            // already cached for that row.
            builder.updateExistingObject();
        } else {
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (ScanSession) cachedObject;
            } else {
                // Create a new row and wrap it in a proxy before the links are copied.
                Table table = realm.schema.getTable(ScanSession.class);
                // Only scalar columns go into the builder. Links are set afterwards through the
                // proxy, because they may need rows that recursive copies create.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addDate(columnInfo.creationDateIndex, object.realmGet$creationDate());
                builder.addDate(columnInfo.scanStartedIndex, object.realmGet$scanStarted());
                builder.addDate(columnInfo.scanEndedIndex, object.realmGet$scanEnded());
                builder.addString(columnInfo.locationKeyIndex, object.realmGet$locationKey());
                // createNewObject inserts the row and returns it, so a proxy can be bound to it.
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
                RealmSchema schema = realm.getSchema();
                schema.checkIndices();
                // The column map is taken from the realm's schema here, not from the columnInfo
                // argument.
                ColumnInfo objectColumnInfo = schema.columnIndices.getColumnInfo(ScanSession.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.realm = realm;
                newObjectContext.row = row;
                newObjectContext.columnInfo = objectColumnInfo;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = excludeFields;
                ScanSessionProxy proxyObject = new ScanSessionProxy();
                // The context is cleared right after construction, so proxies built later on this
                // thread do not pick up this row.
                newObjectContext.clear();
                // The new proxy is cached before links are copied. A Location or Inventory whose
                // own links lead back to this session then resolves to this proxy instead of
                // creating a second row.
                cache.put(object, proxyObject);

                // Links are set through the proxy's setters, which need managed targets. Targets
                // not found in the cache are copied first, using the caller's update flag.
                Location locationObj = object.realmGet$location();
                if (locationObj == null) {
                    proxyObject.realmSet$location(null);
                } else {
                    Location cachelocation = (Location) cache.get(locationObj);
                    if (cachelocation != null) {
                        proxyObject.realmSet$location(cachelocation);
                    } else {
                        RealmSchema linkSchema = realm.schema;
                        linkSchema.checkIndices();
                        proxyObject.realmSet$location(LocationRealmProxy.copyOrUpdate(realm,
                                (LocationRealmProxy.LocationColumnInfo) linkSchema.columnIndices.getColumnInfo(Location.class), locationObj, update, cache, flags));
                    }
                }

                Inventory inventoryObj = object.realmGet$inventory();
                if (inventoryObj == null) {
                    proxyObject.realmSet$inventory(null);
                } else {
                    Inventory cacheinventory = (Inventory) cache.get(inventoryObj);
                    if (cacheinventory != null) {
                        proxyObject.realmSet$inventory(cacheinventory);
                    } else {
                        RealmSchema linkSchema = realm.schema;
                        linkSchema.checkIndices();
                        proxyObject.realmSet$inventory(InventoryRealmProxy.copyOrUpdate(realm,
                                (InventoryRealmProxy.InventoryColumnInfo) linkSchema.columnIndices.getColumnInfo(Inventory.class), inventoryObj, update, cache, flags));
                    }
                }
                realmObject = proxyObject;
            }
        }
        return realmObject;
    }

    /**
     * Writes one object straight to the table without building a proxy, and returns its row index.
     * It does not update an existing id, it writes only non-null fields, and it records the row
     * index in cache before following links.
     */
    public static long insert(Realm realm, ScanSession object, Map<RealmModel,Long> cache) {
        // A managed object from the same database is not inserted again; its current row index is
        // returned.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy)object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(ScanSession.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        ScanSessionColumnInfo columnInfo = (ScanSessionColumnInfo) schema.columnIndices.getColumnInfo(ScanSession.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // A free id creates a row with that key. A taken id is passed to
        // throwDuplicatePrimaryKeyException with the key value; for example, inserting id 7 a
        // second time takes that path.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before links are followed, so a cycle that leads back to this
        // object resolves to this row.
        cache.put(object, rowIndex);
        java.util.Date realmGet$creationDate = object.realmGet$creationDate();
        // Null fields are skipped, so the new row keeps the values the column was created with.
        if (realmGet$creationDate != null) {
            // Dates are stored as the epoch milliseconds returned by getTime().
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
        }
        java.util.Date realmGet$scanStarted = object.realmGet$scanStarted();
        if (realmGet$scanStarted != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.scanStartedIndex, rowIndex, realmGet$scanStarted.getTime(), false);
        }
        java.util.Date realmGet$scanEnded = object.realmGet$scanEnded();
        if (realmGet$scanEnded != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.scanEndedIndex, rowIndex, realmGet$scanEnded.getTime(), false);
        }

        // A linked Location already written in this run reuses its row index. Otherwise it is
        // inserted first, and its new index is linked.
        Location locationObj = object.realmGet$location();
        if (locationObj != null) {
            Long cachelocation = cache.get(locationObj);
            if (cachelocation == null) {
                cachelocation = LocationRealmProxy.insert(realm, locationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.locationIndex, rowIndex, cachelocation, false);
        }

        // Inventory is resolved the same way as location: a cached row index is reused, otherwise
        // the object is inserted first.
        Inventory inventoryObj = object.realmGet$inventory();
        if (inventoryObj != null) {
            Long cacheinventory = cache.get(inventoryObj);
            if (cacheinventory == null) {
                cacheinventory = InventoryRealmProxy.insert(realm, inventoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex, cacheinventory, false);
        }
        String realmGet$locationKey = object.realmGet$locationKey();
        if (realmGet$locationKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationKeyIndex, rowIndex, realmGet$locationKey, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table and column map are resolved once for the whole iterator, not
     * once per object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.schema.getTable(ScanSession.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        ScanSessionColumnInfo columnInfo = (ScanSessionColumnInfo) schema.columnIndices.getColumnInfo(ScanSession.class);
        long pkColumnIndex = columnInfo.idIndex;
        ScanSession object = null;
        while (objects.hasNext()) {
            object = (ScanSession) objects.next();
            // Objects already in cache are skipped, for example ones reached earlier as a link of
            // another object in the batch.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                    // A managed object from the same database is only recorded with its row index,
                    // not written.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                // Uses the same duplicate-key rule as the single-object insert.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                java.util.Date realmGet$creationDate = object.realmGet$creationDate();
                if (realmGet$creationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
                }
                java.util.Date realmGet$scanStarted = object.realmGet$scanStarted();
                if (realmGet$scanStarted != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.scanStartedIndex, rowIndex, realmGet$scanStarted.getTime(), false);
                }
                java.util.Date realmGet$scanEnded = object.realmGet$scanEnded();
                if (realmGet$scanEnded != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.scanEndedIndex, rowIndex, realmGet$scanEnded.getTime(), false);
                }

                Location locationObj = object.realmGet$location();
                if (locationObj != null) {
                    Long cachelocation = cache.get(locationObj);
                    if (cachelocation == null) {
                        cachelocation = LocationRealmProxy.insert(realm, locationObj, cache);
                    }
                    // Links here are written with table.setLink instead of the native setter used
                    // in the single-object form; the row indices passed are the same.
                    table.setLink(columnInfo.locationIndex, rowIndex, cachelocation, false);
                }

                Inventory inventoryObj = object.realmGet$inventory();
                if (inventoryObj != null) {
                    Long cacheinventory = cache.get(inventoryObj);
                    if (cacheinventory == null) {
                        cacheinventory = InventoryRealmProxy.insert(realm, inventoryObj, cache);
                    }
                    table.setLink(columnInfo.inventoryIndex, rowIndex, cacheinventory, false);
                }
                String realmGet$locationKey = object.realmGet$locationKey();
                if (realmGet$locationKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationKeyIndex, rowIndex, realmGet$locationKey, false);
                }
            }
        }
    }

    /**
     * Upsert form of insert. An existing id reuses its row instead of being rejected, and every
     * column is written, nulls included. For example, a stored session with id 42 and a scanEnded
     * date, upserted from an object with id 42 and scanEnded null, ends with scanEnded cleared.
     */
    public static long insertOrUpdate(Realm realm, ScanSession object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy)object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(ScanSession.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        ScanSessionColumnInfo columnInfo = (ScanSessionColumnInfo) schema.columnIndices.getColumnInfo(ScanSession.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // Only a missing id creates a row; an existing row is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        java.util.Date realmGet$creationDate = object.realmGet$creationDate();
        if (realmGet$creationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creationDateIndex, rowIndex, false);
        }
        java.util.Date realmGet$scanStarted = object.realmGet$scanStarted();
        if (realmGet$scanStarted != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.scanStartedIndex, rowIndex, realmGet$scanStarted.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.scanStartedIndex, rowIndex, false);
        }
        java.util.Date realmGet$scanEnded = object.realmGet$scanEnded();
        if (realmGet$scanEnded != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.scanEndedIndex, rowIndex, realmGet$scanEnded.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.scanEndedIndex, rowIndex, false);
        }

        Location locationObj = object.realmGet$location();
        if (locationObj != null) {
            Long cachelocation = cache.get(locationObj);
            if (cachelocation == null) {
                // Linked objects are upserted too, so their rows are updated rather than rejected.
                cachelocation = LocationRealmProxy.insertOrUpdate(realm, locationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.locationIndex, rowIndex, cachelocation, false);
        } else {
            // A null link is cleared with nullifyLink, not left pointing at the old target.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.locationIndex, rowIndex);
        }

        Inventory inventoryObj = object.realmGet$inventory();
        if (inventoryObj != null) {
            Long cacheinventory = cache.get(inventoryObj);
            if (cacheinventory == null) {
                cacheinventory = InventoryRealmProxy.insertOrUpdate(realm, inventoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex, cacheinventory, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex);
        }
        String realmGet$locationKey = object.realmGet$locationKey();
        if (realmGet$locationKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationKeyIndex, rowIndex, realmGet$locationKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.locationKeyIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch upsert. It applies the same per-object rules as the single upsert and the same cache
     * skip as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.schema.getTable(ScanSession.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        ScanSessionColumnInfo columnInfo = (ScanSessionColumnInfo) schema.columnIndices.getColumnInfo(ScanSession.class);
        long pkColumnIndex = columnInfo.idIndex;
        ScanSession object = null;
        while (objects.hasNext()) {
            object = (ScanSession) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // There is no duplicate check here: a taken id simply reuses its row.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                java.util.Date realmGet$creationDate = object.realmGet$creationDate();
                if (realmGet$creationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creationDateIndex, rowIndex, false);
                }
                java.util.Date realmGet$scanStarted = object.realmGet$scanStarted();
                if (realmGet$scanStarted != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.scanStartedIndex, rowIndex, realmGet$scanStarted.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.scanStartedIndex, rowIndex, false);
                }
                java.util.Date realmGet$scanEnded = object.realmGet$scanEnded();
                if (realmGet$scanEnded != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.scanEndedIndex, rowIndex, realmGet$scanEnded.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.scanEndedIndex, rowIndex, false);
                }

                Location locationObj = object.realmGet$location();
                if (locationObj != null) {
                    Long cachelocation = cache.get(locationObj);
                    if (cachelocation == null) {
                        cachelocation = LocationRealmProxy.insertOrUpdate(realm, locationObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.locationIndex, rowIndex, cachelocation, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.locationIndex, rowIndex);
                }

                Inventory inventoryObj = object.realmGet$inventory();
                if (inventoryObj != null) {
                    Long cacheinventory = cache.get(inventoryObj);
                    if (cacheinventory == null) {
                        cacheinventory = InventoryRealmProxy.insertOrUpdate(realm, inventoryObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex, cacheinventory, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.inventoryIndex, rowIndex);
                }
                String realmGet$locationKey = object.realmGet$locationKey();
                if (realmGet$locationKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationKeyIndex, rowIndex, realmGet$locationKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.locationKeyIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed session into a plain ScanSession, following links up to maxDepth levels.
     * cache maps each managed object to its copy and to the shallowest depth it was copied at, so
     * a shared target becomes one plain object and cycles stop. For example, with maxDepth 0 the
     * session's own fields are copied, and the link helpers are asked for depth 1, which is past
     * the limit.
     */
    public static ScanSession createDetachedCopy(ScanSession realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null link, the method returns null, so the caller's link
        // stays empty.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ScanSession unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ScanSession();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // If the object was reached before at this depth or a shallower one, the earlier copy
            // already reaches as deep as this call could, so it is returned as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (ScanSession) cachedObject.object;
            }
             // If it was reached before but deeper, the same plain object is refilled from this
             // shallower depth so its links are copied further. For example, an object first seen
             // at depth 2 and now at depth 1 gets minDepth 1.
             unmanagedObject = (ScanSession) cachedObject.object;
             cachedObject.minDepth = currentDepth;
        }
        // Scalar fields are copied by value from the managed getters; the Date objects are passed
        // on as the getters return them.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$creationDate(realmObject.realmGet$creationDate());
        unmanagedObject.realmSet$scanStarted(realmObject.realmGet$scanStarted());
        unmanagedObject.realmSet$scanEnded(realmObject.realmGet$scanEnded());

        // Deep copy of location
        unmanagedObject.realmSet$location(LocationRealmProxy.createDetachedCopy(realmObject.realmGet$location(), (currentDepth + 1), maxDepth, cache));

        // Deep copy of inventory
        unmanagedObject.realmSet$inventory(InventoryRealmProxy.createDetachedCopy(realmObject.realmGet$inventory(), (currentDepth + 1), maxDepth, cache));
        unmanagedObject.realmSet$locationKey(realmObject.realmGet$locationKey());
        return unmanagedObject;
    }

    /**
     * Hashes the row identity (realm path, table name and row index) rather than field values. Two
     * proxies over the same row hash alike, and the hash stays fixed as fields change. Example: a
     * null path and table name with row index 5 give 31 * 17 = 527, then 31 * 527 = 16337, then 31
     * * 16337 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its two halves; an index below 2^32 is
        // unchanged.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @SuppressWarnings("ArrayToString")
    @Override
    public String toString() {
        // Checked before any getter runs, because every getter starts with a realm check.
        if (!RealmObjectUtils.isValid(this)){
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("ScanSession = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creationDate:");
        InventoryUtils.appendObjectAndThree(stringBuilder, realmGet$creationDate() != null ? realmGet$creationDate() : "null", "}", ",", "{scanStarted:");
        InventoryUtils.appendObjectAndThree(stringBuilder, realmGet$scanStarted() != null ? realmGet$scanStarted() : "null", "}", ",", "{scanEnded:");
        InventoryUtils.appendObjectAndThree(stringBuilder, realmGet$scanEnded() != null ? realmGet$scanEnded() : "null", "}", ",", "{location:");
        InventoryUtils.appendObjectAndThree(stringBuilder, realmGet$location() != null ? "Location" : "null", "}", ",", "{inventory:");
        InventoryUtils.appendObjectAndThree(stringBuilder, realmGet$inventory() != null ? "Inventory" : "null", "}", ",", "{locationKey:");
        return InventoryUtils.appendThreeStrings(stringBuilder, realmGet$locationKey() != null ? realmGet$locationKey() : "null", "}", "]");
    }

}
