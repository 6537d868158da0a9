/*
 * Stores the ConfigurationEntity model in a row of the ConfigurationEntity table of a Realm
 * database. Each realmGet$ and realmSet$ override reads or writes one column of the Row held in
 * proxyState.c, using column positions kept in a ConfigurationEntityColumnInfo. The static block
 * declares ten persisted properties: id is the integer primary key and tenant is a link to Tenant.
 * The static copyOrUpdate, insert and insertOrUpdate methods move objects into a Realm and recurse
 * into TenantRealmProxy for the tenant link, sharing a caller-supplied cache keyed by source
 * object so that an object reached twice reuses its earlier copy. A proxy gets its columnInfo and
 * proxyState through realm$injectObjectContext, which reads the BaseRealm.o context that
 * copyOrUpdate fills before each construction and clears afterwards, while createDetachedCopy
 * builds plain ConfigurationEntity copies down to a depth limit.
 */
package io.realm;

import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Tenant;

import io.realm.ImportFlag;
import io.realm.RealmFieldType;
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
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("all")
public class ConfigurationEntityRealmProxy extends ConfigurationEntity
    implements RealmObjectProxy, ConfigurationEntityRealmProxyInterface {

    /**
     * Maps each of the ten ConfigurationEntity properties to its column index in the current
     * schema. Every accessor and static writer in this class addresses columns only through these
     * fields, so a stale instance would point reads and writes at the wrong columns.
     */
    public static final class ConfigurationEntityColumnInfo extends ColumnInfo  {
        public long idColumnIndex;
        public long keyColumnIndex;
        public long updateTokenColumnIndex;
        public long dataColumnIndex;
        public long dataLengthColumnIndex;
        public long lastLoadedColumnIndex;
        public long loadedFromColumnIndex;
        public long nameColumnIndex;
        public long typeColumnIndex;
        public long tenantColumnIndex;
        /**
         * Highest column index reported by the object schema; copyOrUpdate passes it to
         * OsObjectBuilder when staging a new or updated row.
         */
        public long maxColumnIndexValue;
        /**
         * Looks up the ConfigurationEntity object schema and records the column index returned for
         * each property, in the same order as the static schema block.
         */
        public ConfigurationEntityColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 matches the ten addColumnDetails calls below. Adding a persisted property
            // means changing this count, the schema builder count and copy() together.
            super(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ConfigurationEntity");
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyColumnIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.updateTokenColumnIndex = addColumnDetails("updateToken", "updateToken", objectSchemaInfo);
            this.dataColumnIndex = addColumnDetails("data", "data", objectSchemaInfo);
            this.dataLengthColumnIndex = addColumnDetails("dataLength", "dataLength", objectSchemaInfo);
            this.lastLoadedColumnIndex = addColumnDetails("lastLoaded", "lastLoaded", objectSchemaInfo);
            this.loadedFromColumnIndex = addColumnDetails("loadedFrom", "loadedFrom", objectSchemaInfo);
            this.nameColumnIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.typeColumnIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.tenantColumnIndex = addColumnDetails("tenant", "tenant", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in dst with the one in src, including maxColumnIndexValue. A
         * field added to this class must also be copied here, or dst keeps its old position for
         * that field.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ConfigurationEntityColumnInfo src = (ConfigurationEntityColumnInfo) rawSrc;
            final ConfigurationEntityColumnInfo dst = (ConfigurationEntityColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.keyColumnIndex = src.keyColumnIndex;
            dst.updateTokenColumnIndex = src.updateTokenColumnIndex;
            dst.dataColumnIndex = src.dataColumnIndex;
            dst.dataLengthColumnIndex = src.dataLengthColumnIndex;
            dst.lastLoadedColumnIndex = src.lastLoadedColumnIndex;
            dst.loadedFromColumnIndex = src.loadedFromColumnIndex;
            dst.nameColumnIndex = src.nameColumnIndex;
            dst.typeColumnIndex = src.typeColumnIndex;
            dst.tenantColumnIndex = src.tenantColumnIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Schema this class expects for the ConfigurationEntity table, built once in the static block
     * below.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Column positions for this proxy's table, taken from the object context in
     * realm$injectObjectContext; it stays null until that method runs.
     */
    public ConfigurationEntityColumnInfo columnInfo;
    /**
     * Holds the BaseRealm in e, the backing Row in c and flags copied from the object context.
     * Every accessor dereferences it, so it must be set before any realmGet$ or realmSet$ call.
     */
    public ProxyState<ConfigurationEntity> proxyState;

    static {
        // Declares ten persisted properties and no computed ones, in the same order that
        // ConfigurationEntityColumnInfo registers them.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ConfigurationEntity", 10, 0);
        // id is declared as primary key, indexed and required, so storage never holds a null id.
        // realmSet$id throws unless proxyState.b is set, and the insert paths look rows up by this
        // column.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("updateToken", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("data", RealmFieldType.STRING, false, false, false);
        // dataLength is the only other required property, which matches its primitive long
        // accessors. For that reason its setters and the insert paths never write null to it.
        builder.addPersistedProperty("dataLength", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("lastLoaded", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("loadedFrom", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        // tenant is a link to a row in the Tenant table rather than a stored value. Readers follow
        // it with getLink, and writers store the Tenant row's index.
        builder.addPersistedLinkProperty("tenant", RealmFieldType.OBJECT, "Tenant");
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Marks construction finished on proxyState, which is non-null only if
     * realm$injectObjectContext has already run. copyOrUpdate fills BaseRealm.o with realm, row,
     * column info and an exclude list immediately before each new ConfigurationEntityRealmProxy()
     * and clears it afterwards.
     */
    public ConfigurationEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Populates columnInfo and proxyState from the current BaseRealm.o context. In copyOrUpdate
     * that context carries the realm in a, the row in b, the column info in c, false in d and an
     * empty excludeFields list in e. These land in columnInfo and in proxyState.e, c, f and g.
     */
    @Override
    public void realm$injectObjectContext() {
        // Runs at most once per proxy: a second call keeps the first context instead of replacing
        // it.
        if (this.proxyState != null) {
            return;
        }
        // The cast requires the context to carry column info for this table; column info for
        // another class would fail here with a ClassCastException.
        final BaseRealm.RealmObjectContext context = BaseRealm.o.get();
        this.columnInfo = (ConfigurationEntityColumnInfo) context.c;
        this.proxyState = new ProxyState<ConfigurationEntity>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    /**
     * Every getter follows this shape: validate proxyState.e, then read from the Row in
     * proxyState.c at the index held in columnInfo.
     */
    @Override
    public String realmGet$key() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.keyColumnIndex);
    }

    /**
     * Every setter has two paths. When proxyState.b is set, the setter returns without writing if
     * proxyState.f is false, and copyOrUpdate puts false there in both of its context fills.
     * Otherwise it writes through the row's Table with a trailing true flag. When proxyState.b is
     * clear, it validates the realm and writes on the Row directly.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            // row.getIndex() locates this row within its table, because the Table-level setters
            // address cells by column and row index.
            final Row row = proxyState.c;
            if (value == null) {
                // key is a nullable column, so a null value becomes setNull rather than a string
                // write.
                row.getTable().setNull(columnInfo.keyColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.keyColumnIndex, row.getIndex(), value, true);
            return;
        }

        // On the direct path, validation of the realm comes before the write.
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.keyColumnIndex);
            return;
        }
        proxyState.c.setString(columnInfo.keyColumnIndex, value);
    }

    /**
     * Same read pattern as realmGet$key, applied to the updateToken column.
     */
    @Override
    public String realmGet$updateToken() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.updateTokenColumnIndex);
    }

    /**
     * Mirrors realmSet$key for updateToken: null clears the cell, and with proxyState.b set and
     * proxyState.f false the call has no effect.
     */
    @Override
    public void realmSet$updateToken(String value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.updateTokenColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.updateTokenColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.updateTokenColumnIndex);
            return;
        }
        proxyState.c.setString(columnInfo.updateTokenColumnIndex, value);
    }

    /**
     * data is a nullable string column read the same way as key.
     */
    @Override
    public String realmGet$data() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.dataColumnIndex);
    }

    /**
     * Same two-path write as the other string setters, targeting the data column.
     */
    @Override
    public void realmSet$data(String value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.dataColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.dataColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.dataColumnIndex);
            return;
        }
        proxyState.c.setString(columnInfo.dataColumnIndex, value);
    }

    /**
     * dataLength is a required integer column, so the value comes back as a primitive long with no
     * null check.
     */
    @Override
    public long realmGet$dataLength() {
        proxyState.e.checkIfValid();
        return proxyState.c.getLong(columnInfo.dataLengthColumnIndex);
    }

    /**
     * No null branch exists because the Java type is primitive and the column is required. Both
     * paths store the value as given; for example, 0 stores 0 rather than clearing the cell.
     */
    @Override
    public void realmSet$dataLength(long value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setLong(columnInfo.dataLengthColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setLong(columnInfo.dataLengthColumnIndex, value);
    }

    @Override
    public Date realmGet$lastLoaded() {
        proxyState.e.checkIfValid();
        // lastLoaded is nullable, so the cell is tested with isNull first and null is returned
        // without calling getDate.
        if (proxyState.c.isNull(columnInfo.lastLoadedColumnIndex)) {
            return null;
        }
        return proxyState.c.getDate(columnInfo.lastLoadedColumnIndex);
    }

    /**
     * Dates follow the string setters: null clears the cell, and any other Date is stored with
     * setDate on whichever path proxyState.b selects.
     */
    @Override
    public void realmSet$lastLoaded(Date value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.lastLoadedColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastLoadedColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.lastLoadedColumnIndex);
            return;
        }
        proxyState.c.setDate(columnInfo.lastLoadedColumnIndex, value);
    }

    /**
     * loadedFrom is a nullable string column read like key.
     */
    @Override
    public String realmGet$loadedFrom() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.loadedFromColumnIndex);
    }

    /**
     * Same two-path string write, targeting the loadedFrom column.
     */
    @Override
    public void realmSet$loadedFrom(String value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.loadedFromColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.loadedFromColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.loadedFromColumnIndex);
            return;
        }
        proxyState.c.setString(columnInfo.loadedFromColumnIndex, value);
    }

    /**
     * name is a nullable string column read like key.
     */
    @Override
    public String realmGet$name() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.nameColumnIndex);
    }

    /**
     * Same two-path string write, targeting the name column.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.nameColumnIndex);
            return;
        }
        proxyState.c.setString(columnInfo.nameColumnIndex, value);
    }

    /**
     * type is a nullable string column read like key.
     */
    @Override
    public String realmGet$type() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.typeColumnIndex);
    }

    /**
     * Same two-path string write, targeting the type column.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.typeColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.typeColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.typeColumnIndex);
            return;
        }
        proxyState.c.setString(columnInfo.typeColumnIndex, value);
    }

    /**
     * The id column is stored as a 64-bit integer, and the cast narrows it back to int. This
     * round-trips every id this class writes, since they all come from int accessors.
     */
    @Override
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idColumnIndex);
    }

    /**
     * With proxyState.b clear, the call validates the realm and then throws RealmException. With
     * proxyState.b set, it returns without writing, so a managed proxy's id stays fixed to its
     * row.
     */
    @Override
    public void realmSet$id(int value) {
        // while the object is under construction the value is ignored
        if (!proxyState.b) {
            proxyState.e.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public Tenant realmGet$tenant() {
        proxyState.e.checkIfValid();
        // A null link short-circuits to null before getLink is called; otherwise the linked row
        // index is handed to proxyState.e.get to obtain the Tenant.
        if (proxyState.c.isNullLink(columnInfo.tenantColumnIndex)) {
            return null;
        }
        return proxyState.e.get(Tenant.class, proxyState.c.getLink(columnInfo.tenantColumnIndex), false, Collections.<String>emptyList());
    }

    /**
     * With proxyState.b set, the link is skipped when proxyState.f is false or when "tenant"
     * appears in the proxyState.g list. Otherwise an unmanaged Tenant is first copied into the
     * realm with copyToRealm, so that a row index exists to link to.
     */
    @Override
    public void realmSet$tenant(Tenant value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (proxyState.g.contains("tenant")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.e).copyToRealm(value);
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.tenantColumnIndex);
                return;
            }
            // checkValidObject runs on the value, possibly just copied, before its row index is
            // read.
            proxyState.checkValidObject(value);
            // The link stores the Tenant's row index, taken from that Tenant's own proxyState.c;
            // this requires value to be a managed proxy at this point.
            row.getTable().setLink(columnInfo.tenantColumnIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().c.getIndex(), true);
            return;
        }

        // On the direct path, a null value clears the link with nullifyLink. A non-null value is
        // checked with checkValidObject but not copied, unlike the proxyState.b path.
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.tenantColumnIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.c.setLink(columnInfo.tenantColumnIndex, ((RealmObjectProxy)value).realmGet$proxyState().c.getIndex());
    }

    /**
     * Builds fresh column info from the given schema by running the same lookups as the
     * ConfigurationEntityColumnInfo constructor.
     */
    public static ConfigurationEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ConfigurationEntityColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed ConfigurationEntity for object. A proxy already in this realm is returned
     * as-is, and a cache hit returns the earlier copy. With update true and an existing row with
     * the same id, that row is overwritten from object; otherwise a new row is created. The tenant
     * link is resolved through TenantRealmProxy.copyOrUpdate using the same cache and flags.
     */
    public static ConfigurationEntity copyOrUpdate(Realm realm, ConfigurationEntityColumnInfo columnInfo, ConfigurationEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().e != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().e;
                // A proxy whose realm has a different g from this realm is rejected with
                // IllegalArgumentException instead of being copied.
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Equal h.c on both realms means object is already managed here, so no copy is
                // made and the cache is left untouched.
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.o.get();
        // cache maps source objects to the proxies already made for them in this operation, so an
        // object reached twice yields one managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ConfigurationEntity) cachedRealmObject;
        }
        ConfigurationEntity realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.p.getTable(ConfigurationEntity.class);
            // Looks for a row with the same id, and -1 means none exists. In that case the method
            // creates a new row even though update was requested; for example, update true with id
            // 7 absent gives rowIndex -1 and canUpdate false.
            long rowIndex = table.findFirstLong(columnInfo.idColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The context is filled just before the constructor so realm$injectObjectContext
                // picks up this realm, row and column info. The finally block clears it even if
                // construction throws, so a later proxy cannot inherit this row.
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new ConfigurationEntityRealmProxy();
                    // Cached before any field is written, so a recursive copy below that reaches
                    // object again resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Update path: every column is staged in an OsObjectBuilder and applied to the matched row
        // in one updateExistingObject call. The proxy built above reads that same row and is
        // returned.
        if (canUpdate) {
            // update the existing row with the values of the given object
            Table table = realm.p.getTable(ConfigurationEntity.class);
            // maxColumnIndexValue sizes the builder for this table's columns, and flags passes
            // through from the caller unchanged.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.addInteger(columnInfo.idColumnIndex, Integer.valueOf(object.realmGet$id()));
            builder.addString(columnInfo.keyColumnIndex, object.realmGet$key());
            builder.addString(columnInfo.updateTokenColumnIndex, object.realmGet$updateToken());
            builder.addString(columnInfo.dataColumnIndex, object.realmGet$data());
            builder.addInteger(columnInfo.dataLengthColumnIndex, Long.valueOf(object.realmGet$dataLength()));
            builder.addDate(columnInfo.lastLoadedColumnIndex, object.realmGet$lastLoaded());
            builder.addString(columnInfo.loadedFromColumnIndex, object.realmGet$loadedFrom());
            builder.addString(columnInfo.nameColumnIndex, object.realmGet$name());
            builder.addString(columnInfo.typeColumnIndex, object.realmGet$type());

            Tenant tenantObj = object.realmGet$tenant();
            if (tenantObj == null) {
                // A null tenant is staged as null through the builder's native handle in
                // builder.i, so the link is written as null rather than left out.
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.tenantColumnIndex);
            } else {
                // A Tenant already copied in this operation is reused. Otherwise it is copied or
                // updated recursively, and this path always passes update as true.
                Tenant cachetenant = (Tenant) cache.get(tenantObj);
                if (cachetenant != null) {
                    builder.addObject(columnInfo.tenantColumnIndex, cachetenant);
                } else {
                    RealmSchema schema = realm.p;
                    schema.a();
                    builder.addObject(columnInfo.tenantColumnIndex,
                            TenantRealmProxy.copyOrUpdate(realm, (TenantRealmProxy.TenantColumnInfo) schema.f.getColumnInfo(Tenant.class), tenantObj, true, cache, flags));
                }
            }
            // The staged values are applied to the matched row here.
            builder.updateExistingObject();
        } else {
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (ConfigurationEntity) cachedCopy;
            } else {
                // create a new row holding the values of the given object
                Table table = realm.p.getTable(ConfigurationEntity.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.addInteger(columnInfo.idColumnIndex, Integer.valueOf(object.realmGet$id()));
                builder.addString(columnInfo.keyColumnIndex, object.realmGet$key());
                builder.addString(columnInfo.updateTokenColumnIndex, object.realmGet$updateToken());
                builder.addString(columnInfo.dataColumnIndex, object.realmGet$data());
                builder.addInteger(columnInfo.dataLengthColumnIndex, Long.valueOf(object.realmGet$dataLength()));
                builder.addDate(columnInfo.lastLoadedColumnIndex, object.realmGet$lastLoaded());
                builder.addString(columnInfo.loadedFromColumnIndex, object.realmGet$loadedFrom());
                builder.addString(columnInfo.nameColumnIndex, object.realmGet$name());
                builder.addString(columnInfo.typeColumnIndex, object.realmGet$type());
                // createNewObject creates the row from the staged scalar values. The tenant link
                // is not staged and is set afterwards through the proxy.
                UncheckedRow row = builder.createNewObject();

                // A proxy for the new row is built by filling the shared context, constructing the
                // proxy and clearing the context, the same sequence as on the update path.
                final BaseRealm.RealmObjectContext context = BaseRealm.o.get();
                RealmSchema schema = realm.getSchema();
                schema.a();
                ColumnInfo rowColumnInfo = schema.f.getColumnInfo(ConfigurationEntity.class);
                List<String> excludeFields = Collections.emptyList();
                context.a = realm;
                context.b = row;
                context.c = rowColumnInfo;
                context.d = false;
                context.e = excludeFields;
                ConfigurationEntityRealmProxy proxyObject = new ConfigurationEntityRealmProxy();
                context.clear();
                // Caching the proxy before resolving tenant lets a recursive copy that reaches
                // object again reuse this proxy instead of creating a second row with the same id.
                cache.put(object, proxyObject);

                // The link goes through realmSet$tenant, so null clears it and a Tenant is stored
                // by its row index. The recursive copy here passes the caller's update flag,
                // whereas the update path passes true.
                Tenant tenantObj = object.realmGet$tenant();
                if (tenantObj == null) {
                    proxyObject.realmSet$tenant(null);
                } else {
                    Tenant cachetenant = (Tenant) cache.get(tenantObj);
                    if (cachetenant != null) {
                        proxyObject.realmSet$tenant(cachetenant);
                    } else {
                        RealmSchema tenantSchema = realm.p;
                        tenantSchema.a();
                        proxyObject.realmSet$tenant(TenantRealmProxy.copyOrUpdate(realm, (TenantRealmProxy.TenantColumnInfo) tenantSchema.f.getColumnInfo(Tenant.class), tenantObj, update, cache, flags));
                    }
                }
                realmObject = proxyObject;
            }
        }
        // The result is the proxy over the matched row, a cached proxy, or the proxy over the new
        // row.
        return realmObject;
    }

    /**
     * Writes object as a new row without building a proxy and returns the row index. A managed
     * object already in this realm returns its existing index. An id already in the table throws
     * through throwDuplicatePrimaryKeyException. The new row index is put in cache before the
     * tenant is written.
     */
    public static long insert(Realm realm, ConfigurationEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                return proxy.realmGet$proxyState().c.getIndex();
            }
        }
        Table table = realm.p.getTable(ConfigurationEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        ConfigurationEntityColumnInfo columnInfo = (ConfigurationEntityColumnInfo) schema.f.getColumnInfo(ConfigurationEntity.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Integer primaryKeyValue = object.realmGet$id();
        // Example: with a row holding id 5 already present, inserting another object with id 5
        // gets a row index other than -1 and throws before any row is created.
        if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1L) != -1L) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Fields that are null below are skipped rather than written, which leaves those cells as
        // createRowWithPrimaryKey made them.
        long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        cache.put(object, rowIndex);
        String keyValue = object.realmGet$key();
        if (keyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, keyValue, false);
        }
        String updateTokenValue = object.realmGet$updateToken();
        if (updateTokenValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateTokenColumnIndex, rowIndex, updateTokenValue, false);
        }
        String dataValue = object.realmGet$data();
        if (dataValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataColumnIndex, rowIndex, dataValue, false);
        }
        // dataLength is written unconditionally because its primitive getter cannot return null.
        Table.nativeSetLong(tableNativePtr, columnInfo.dataLengthColumnIndex, rowIndex, object.realmGet$dataLength(), false);
        Date lastLoadedValue = object.realmGet$lastLoaded();
        if (lastLoadedValue != null) {
            // Dates are stored as a timestamp taken from Date.getTime() in milliseconds.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastLoadedColumnIndex, rowIndex, lastLoadedValue.getTime(), false);
        }
        String loadedFromValue = object.realmGet$loadedFrom();
        if (loadedFromValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.loadedFromColumnIndex, rowIndex, loadedFromValue, false);
        }
        String nameValue = object.realmGet$name();
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, nameValue, false);
        }
        String typeValue = object.realmGet$type();
        if (typeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, typeValue, false);
        }
        Tenant tenantObj = object.realmGet$tenant();
        if (tenantObj != null) {
            Long cachetenant = cache.get(tenantObj);
            // A tenant already inserted in this operation reuses its cached row index. Otherwise
            // TenantRealmProxy.insert writes the tenant and returns its index, which then fills
            // the link.
            Long tenantIndex = cachetenant == null ? Long.valueOf(TenantRealmProxy.insert(realm, tenantObj, cache)) : cachetenant;
            Table.nativeSetLink(tableNativePtr, columnInfo.tenantColumnIndex, rowIndex, tenantIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native handle and column info are resolved once for the
     * whole iterator, and each element follows the single-object rules. Elements already in cache
     * are skipped, so an object that appears twice is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.p.getTable(ConfigurationEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        ConfigurationEntityColumnInfo columnInfo = (ConfigurationEntityColumnInfo) schema.f.getColumnInfo(ConfigurationEntity.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        while (objects.hasNext()) {
            ConfigurationEntity object = (ConfigurationEntity) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A managed object from this realm is not rewritten; its existing row index is
                // recorded so that later links to it resolve.
                if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, proxy.realmGet$proxyState().c.getIndex());
                    continue;
                }
            }
            // A duplicate id throws on the element that collides; rows created for earlier
            // elements are not removed by this method.
            Integer primaryKeyValue = object.realmGet$id();
            if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1L) != -1L) {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            cache.put(object, rowIndex);
            String keyValue = object.realmGet$key();
            if (keyValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, keyValue, false);
            }
            String updateTokenValue = object.realmGet$updateToken();
            if (updateTokenValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.updateTokenColumnIndex, rowIndex, updateTokenValue, false);
            }
            String dataValue = object.realmGet$data();
            if (dataValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dataColumnIndex, rowIndex, dataValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.dataLengthColumnIndex, rowIndex, object.realmGet$dataLength(), false);
            Date lastLoadedValue = object.realmGet$lastLoaded();
            if (lastLoadedValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastLoadedColumnIndex, rowIndex, lastLoadedValue.getTime(), false);
            }
            String loadedFromValue = object.realmGet$loadedFrom();
            if (loadedFromValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.loadedFromColumnIndex, rowIndex, loadedFromValue, false);
            }
            String nameValue = object.realmGet$name();
            if (nameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, nameValue, false);
            }
            String typeValue = object.realmGet$type();
            if (typeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, typeValue, false);
            }
            // Here the link is set through table.setLink rather than Table.nativeSetLink as in the
            // single-object insert. Both receive the same column, row and target index.
            Tenant tenantObj = object.realmGet$tenant();
            if (tenantObj != null) {
                Long cachetenant = cache.get(tenantObj);
                if (cachetenant == null) {
                    cachetenant = TenantRealmProxy.insert(realm, tenantObj, cache);
                }
                table.setLink(columnInfo.tenantColumnIndex, rowIndex, cachetenant, false);
            }
        }
    }

    /**
     * Upserts object by id without building a proxy and returns the row index. Unlike insert, it
     * reuses a row whose id matches instead of throwing, and writes every column, setting nulls
     * explicitly. For example, a stored row with id 3 and name "a" ends up with a null name after
     * upserting an object with id 3 and no name.
     */
    public static long insertOrUpdate(Realm realm, ConfigurationEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                return proxy.realmGet$proxyState().c.getIndex();
            }
        }
        Table table = realm.p.getTable(ConfigurationEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        ConfigurationEntityColumnInfo columnInfo = (ConfigurationEntityColumnInfo) schema.f.getColumnInfo(ConfigurationEntity.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex;
        if (Integer.valueOf(object.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        } else {
            rowIndex = -1L;
        }
        // With no matching row, a new one is created carrying this id, and the column writes below
        // fill it.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // Cached before the tenant is written, as in insert.
        cache.put(object, rowIndex);
        String keyValue = object.realmGet$key();
        if (keyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, keyValue, false);
        } else {
            // The explicit nativeSetNull separates this from insert, because a reused row must
            // lose any old value that object no longer has.
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
        }
        String updateTokenValue = object.realmGet$updateToken();
        if (updateTokenValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateTokenColumnIndex, rowIndex, updateTokenValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updateTokenColumnIndex, rowIndex, false);
        }
        String dataValue = object.realmGet$data();
        if (dataValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataColumnIndex, rowIndex, dataValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dataColumnIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dataLengthColumnIndex, rowIndex, object.realmGet$dataLength(), false);
        Date lastLoadedValue = object.realmGet$lastLoaded();
        if (lastLoadedValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastLoadedColumnIndex, rowIndex, lastLoadedValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastLoadedColumnIndex, rowIndex, false);
        }
        String loadedFromValue = object.realmGet$loadedFrom();
        if (loadedFromValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.loadedFromColumnIndex, rowIndex, loadedFromValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.loadedFromColumnIndex, rowIndex, false);
        }
        String nameValue = object.realmGet$name();
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, nameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
        }
        String typeValue = object.realmGet$type();
        if (typeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, typeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, false);
        }
        Tenant tenantObj = object.realmGet$tenant();
        if (tenantObj != null) {
            Long cachetenant = cache.get(tenantObj);
            Long tenantIndex = cachetenant == null ? Long.valueOf(TenantRealmProxy.insertOrUpdate(realm, tenantObj, cache)) : cachetenant;
            Table.nativeSetLink(tableNativePtr, columnInfo.tenantColumnIndex, rowIndex, tenantIndex, false);
        } else {
            // A null tenant removes any existing link from the reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.tenantColumnIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch upsert with the same per-object rules as the single insertOrUpdate. Setup happens
     * once, and elements already in cache or already managed by this realm are not rewritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.p.getTable(ConfigurationEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        ConfigurationEntityColumnInfo columnInfo = (ConfigurationEntityColumnInfo) schema.f.getColumnInfo(ConfigurationEntity.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        while (objects.hasNext()) {
            ConfigurationEntity object = (ConfigurationEntity) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, proxy.realmGet$proxyState().c.getIndex());
                    continue;
                }
            }
            long rowIndex;
            // Each element is matched by id on its own. Two distinct elements with the same id in
            // one batch therefore land on one row, and the later element's values remain.
            if (Integer.valueOf(object.realmGet$id()) != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            } else {
                rowIndex = -1L;
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            cache.put(object, rowIndex);
            String keyValue = object.realmGet$key();
            if (keyValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, keyValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
            }
            String updateTokenValue = object.realmGet$updateToken();
            if (updateTokenValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.updateTokenColumnIndex, rowIndex, updateTokenValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.updateTokenColumnIndex, rowIndex, false);
            }
            String dataValue = object.realmGet$data();
            if (dataValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dataColumnIndex, rowIndex, dataValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dataColumnIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.dataLengthColumnIndex, rowIndex, object.realmGet$dataLength(), false);
            Date lastLoadedValue = object.realmGet$lastLoaded();
            if (lastLoadedValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastLoadedColumnIndex, rowIndex, lastLoadedValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastLoadedColumnIndex, rowIndex, false);
            }
            String loadedFromValue = object.realmGet$loadedFrom();
            if (loadedFromValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.loadedFromColumnIndex, rowIndex, loadedFromValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.loadedFromColumnIndex, rowIndex, false);
            }
            String nameValue = object.realmGet$name();
            if (nameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, nameValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
            }
            String typeValue = object.realmGet$type();
            if (typeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, typeValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, false);
            }
            Tenant tenantObj = object.realmGet$tenant();
            if (tenantObj != null) {
                Long cachetenant = cache.get(tenantObj);
                if (cachetenant == null) {
                    cachetenant = TenantRealmProxy.insertOrUpdate(realm, tenantObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.tenantColumnIndex, rowIndex, cachetenant, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.tenantColumnIndex, rowIndex);
            }
        }
    }

    /**
     * Builds an unmanaged ConfigurationEntity holding realmObject's values and follows the tenant
     * link down to maxDepth. It returns null for a null object or when currentDepth exceeds
     * maxDepth. For example, with maxDepth 0 the top-level copy is filled and the tenant is
     * requested at depth 1.
     */
    public static ConfigurationEntity createDetachedCopy(ConfigurationEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // cache maps each managed source to a CacheData built from the depth and the copy, so an
        // object reachable along several paths gets a single unmanaged copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ConfigurationEntity unmanagedObject;
        if (cachedObject == null) {  // there isn't an unmanaged candidate
            unmanagedObject = new ConfigurationEntity();  // create unmanaged copy
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // This object is already in the cache; reuse it unless it was cached at a smaller depth
            if (currentDepth >= cachedObject.a) {
                // Example: an entry whose a is 1 is returned unchanged for a request at depth 1 or
                // 2. A request at depth 0 falls through, refills the same copy and stores 0 in a,
                // so the tenant can then be copied one level deeper.
                return (ConfigurationEntity) cachedObject.b;
            }
            unmanagedObject = (ConfigurationEntity) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // unmanagedObject is a plain ConfigurationEntity rather than this proxy class, so the
        // proxy overrides above, including the id check, do not run for these setters.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$updateToken(realmObject.realmGet$updateToken());
        unmanagedObject.realmSet$data(realmObject.realmGet$data());
        unmanagedObject.realmSet$dataLength(realmObject.realmGet$dataLength());
        unmanagedObject.realmSet$lastLoaded(realmObject.realmGet$lastLoaded());
        unmanagedObject.realmSet$loadedFrom(realmObject.realmGet$loadedFrom());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());

        // Deep copy of tenant
        unmanagedObject.realmSet$tenant(TenantRealmProxy.createDetachedCopy(realmObject.realmGet$tenant(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Builds a one-line description such as ConfigurationEntity =
     * proxy[{id:1},{key:null},...,{tenant:Tenant}]. An invalid object yields "Invalid object"
     * without any column being read.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ConfigurationEntity = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateToken:");
        stringBuilder.append(realmGet$updateToken() != null ? realmGet$updateToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{data:");
        stringBuilder.append(realmGet$data() != null ? realmGet$data() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dataLength:");
        stringBuilder.append(realmGet$dataLength());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastLoaded:");
        stringBuilder.append(realmGet$lastLoaded() != null ? realmGet$lastLoaded() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loadedFrom:");
        stringBuilder.append(realmGet$loadedFrom() != null ? realmGet$loadedFrom() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tenant:");
        // Only the presence of a tenant is shown, as the word Tenant, so printing never follows
        // the link into the other object's fields.
        stringBuilder.append(realmGet$tenant() != null ? "Tenant" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState so other code can reach this object's realm and row. realmSet$tenant and
     * the static insert methods read the row index of linked objects this way.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

}
