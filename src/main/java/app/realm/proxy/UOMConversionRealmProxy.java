/*
 * Maps a unit-of-measure conversion record onto a Realm table row with six columns: an integer
 * primary key id, a double factor and four nullable strings. A proxy instance is bound to its row
 * by realm$injectObjectContext, which reads the realm, row and column indices from a thread-local
 * object context. After that, every realmGet$/realmSet$ accessor reads or writes the row through
 * the column indices held in UOMConversionColumnInfo. The static helpers move data between plain
 * objects and the table: copyOrUpdate builds rows with OsObjectBuilder and returns proxies, while
 * insert and insertOrUpdate write straight to the table and record row indices in a
 * caller-supplied cache. createDetachedCopy goes the other way, producing an unmanaged object.
 * Callers must fill the object context before constructing a proxy and clear it afterwards.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.UOMConversion;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.ColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.internal.Row;
import io.realm.ImportFlag;
import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UOMConversionRealmProxy extends UOMConversion
        implements RealmObjectProxy, UOMConversionRealmInterface {

    /**
     * Expected schema for the table, built once when the class is loaded, so every caller sees the
     * same property layout.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indices resolved for the live schema. All accessors depend on this field, so it must
     * be set by injection before any get or set.
     */
    public UOMConversionColumnInfo columnInfo;
    /**
     * Holds the realm, the bound row and the construction flags. It stays null until
     * realm$injectObjectContext runs.
     */
    public ProxyState<UOMConversion> proxyState;

    @SuppressWarnings("all")
    public UOMConversionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * The early return makes injection idempotent, so a second call cannot rebind an already bound
     * proxy to whatever row the thread-local context currently holds. The context is only
     * meaningful while copyOrUpdate has filled it around a constructor call.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.ObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (UOMConversionColumnInfo) context.columnInfo;
        proxyState = new ProxyState<UOMConversion>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @SuppressWarnings("cast")
    public int realmGet$id() {
        // Confirms the realm is still usable on this thread before the row is touched, so a closed
        // realm fails here rather than deeper in native code.
        proxyState.realm.checkIfValid();
        // The column stores a long, and the narrowing cast keeps only the low 32 bits, so values
        // are expected to fit in an int.
        return (int) proxyState.row.getLong(columnInfo.idColumnIndex);
    }

    /**
     * During construction the call is silently ignored, because the key is written by
     * OsObjectBuilder or createRowWithPrimaryKey instead. After construction it always throws the
     * exception built by InventoryUtils.createRealmException, because a primary key cannot change
     * once its row exists.
     */
    public void realmSet$id(int value) {
        if (proxyState.underConstruction) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        throw InventoryUtils.createRealmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
    }

    public String realmGet$alias() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.aliasColumnIndex);
    }

    /**
     * Works in two modes. While under construction, it writes only if acceptDefaultValue is set,
     * and it writes through the table with the default flag true. Otherwise it validates the realm
     * and writes the bound row. In both modes a null value becomes setNull, which the schema
     * allows because this column is not required.
     */
    public void realmSet$alias(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.aliasColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.aliasColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.aliasColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.aliasColumnIndex, value);
    }

    /**
     * No null handling is needed because the column is declared required and the Java type is
     * primitive.
     */
    public double realmGet$factor() {
        proxyState.realm.checkIfValid();
        return (double) proxyState.row.getDouble(columnInfo.factorColumnIndex);
    }

    /**
     * Follows the same construction/normal split as realmSet$alias but has no null branch. A value
     * such as 0.001 or 1000.0 is stored exactly as the double given.
     */
    public void realmSet$factor(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.factorColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.factorColumnIndex, value);
    }

    public String realmGet$key() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.keyColumnIndex);
    }

    /**
     * Same pattern as realmSet$alias for the nullable key column: values are ignored during
     * construction unless defaults are accepted, and null clears the column.
     */
    public void realmSet$key(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.keyColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.keyColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.keyColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.keyColumnIndex, value);
    }

    public String realmGet$type() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.typeColumnIndex);
    }

    /**
     * Same construction/normal split for the nullable type column; null is stored as a database
     * null, not an empty string.
     */
    public void realmSet$type(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.typeColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.typeColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.typeColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.typeColumnIndex, value);
    }

    public String realmGet$name() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.nameColumnIndex);
    }

    /**
     * Same construction/normal split for the nullable name column.
     */
    public void realmSet$name(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.nameColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.nameColumnIndex, value);
    }

    @SuppressWarnings("all")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the class name with six persisted properties and no computed ones. The boolean
        // arguments mark, in order, primary key, indexed and required. So id is an indexed,
        // required primary key, factor is required, and the four strings may be null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("UOMConversion", 6, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("alias", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("factor", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Entry point for building the per-schema column index table that proxies and the insert
     * helpers use.
     */
    public static UOMConversionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UOMConversionColumnInfo(schemaInfo);
    }

    /**
     * Caches the column index of each property so that accessors avoid a name lookup on every read
     * or write.
     */
    public static final class UOMConversionColumnInfo extends ColumnInfo {
        public long idColumnIndex;
        public long aliasColumnIndex;
        public long factorColumnIndex;
        public long keyColumnIndex;
        public long typeColumnIndex;
        public long nameColumnIndex;
        public long maxColumnIndex;

        public UOMConversionColumnInfo(OsSchemaInfo schemaInfo) {
            // Six matches the six properties declared in createExpectedObjectSchemaInfo. A
            // property added there also needs a field, an addColumnDetails call and a line in copy
            // here.
            super(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UOMConversion");
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.aliasColumnIndex = addColumnDetails("alias", "alias", objectSchemaInfo);
            this.factorColumnIndex = addColumnDetails("factor", "factor", objectSchemaInfo);
            this.keyColumnIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.typeColumnIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.nameColumnIndex = addColumnDetails("name", "name", objectSchemaInfo);
            // Used by copyOrUpdate to size each OsObjectBuilder so that it can address every
            // column.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UOMConversionColumnInfo src = (UOMConversionColumnInfo) rawSrc;
            final UOMConversionColumnInfo dst = (UOMConversionColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.aliasColumnIndex = src.aliasColumnIndex;
            dst.factorColumnIndex = src.factorColumnIndex;
            dst.keyColumnIndex = src.keyColumnIndex;
            dst.typeColumnIndex = src.typeColumnIndex;
            dst.nameColumnIndex = src.nameColumnIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    @Override
    public String toString() {
        // Returns fixed text instead of reading fields, because the getters below would otherwise
        // touch an object that RealmObjectHelper reports as invalid.
        if (!RealmObjectHelper.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("UOMConversion = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{alias:");
        // Null strings are printed as the word null rather than passed through, and the same
        // applies to key, type and name below.
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$alias() != null ? realmGet$alias() : "null", "}", ",", "{factor:");
        stringBuilder.append(realmGet$factor());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$key() != null ? realmGet$key() : "null", "}", ",", "{type:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$type() != null ? realmGet$type() : "null", "}", ",", "{name:");
        return InventoryUtils.appendThreeStrings(stringBuilder, realmGet$name() != null ? realmGet$name() : "null", "}", "]");
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns the object unchanged if it is already managed by a realm at the same path. It throws
     * if the object belongs to a realm instance on another thread. The cache maps each source
     * object to its proxy, so an object that shows up more than once in one operation is copied
     * only once.
     */
    public static UOMConversion copyOrUpdate(Realm realm, UOMConversionColumnInfo columnInfo, UOMConversion object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().realm != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        final BaseRealm.ObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit here means this source object was already copied during the current operation, so
        // its proxy is reused without writing again.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UOMConversion) cachedRealmObject;
        }

        UOMConversion realmObject = null;
        boolean canUpdate = update;
        // An update is only possible if a row with the same id exists. findFirstLong returning -1
        // means none exists, so the method falls back to creating a new row.
        if (canUpdate) {
            Table table = realm.schema.getTable(UOMConversion.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The context is filled just before the constructor so that injection binds the
                // new proxy to the existing row. The finally block clears it even if construction
                // fails, so the next proxy on this thread cannot pick up stale values.
                try {
                    UncheckedRow existingRow = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.realm = realm;
                    objectContext.row = existingRow;
                    objectContext.columnInfo = columnInfo;
                    // Default values are refused while the proxy is built, so the setters cannot
                    // overwrite stored column values during construction.
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    realmObject = new UOMConversionRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Overwrites all six columns of the matched row from the source object. Null strings are
        // passed to the builder as they are, and id is rewritten with the same value it was found
        // by.
        if (canUpdate) {
            Table table = realm.schema.getTable(UOMConversion.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idColumnIndex, object.realmGet$id());
            builder.addString(columnInfo.aliasColumnIndex, object.realmGet$alias());
            builder.addDouble(columnInfo.factorColumnIndex, object.realmGet$factor());
            builder.addString(columnInfo.keyColumnIndex, object.realmGet$key());
            builder.addString(columnInfo.typeColumnIndex, object.realmGet$type());
            builder.addString(columnInfo.nameColumnIndex, object.realmGet$name());
            builder.updateExistingObject();
        } else {
            // We could not find the object or changes are not allowed
            // so we need to copy it.
            RealmObjectProxy cachedCopy = cache.get(object);
            // Checks the cache again before creating a row, so a source object already handled in
            // this operation is never inserted twice.
            if (cachedCopy != null) {
                realmObject = (UOMConversion) cachedCopy;
            } else {
                Table table = realm.schema.getTable(UOMConversion.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

                // Add all non-"object reference" fields
                builder.addInteger(columnInfo.idColumnIndex, object.realmGet$id());
                builder.addString(columnInfo.aliasColumnIndex, object.realmGet$alias());
                builder.addDouble(columnInfo.factorColumnIndex, object.realmGet$factor());
                builder.addString(columnInfo.keyColumnIndex, object.realmGet$key());
                builder.addString(columnInfo.typeColumnIndex, object.realmGet$type());
                builder.addString(columnInfo.nameColumnIndex, object.realmGet$name());

                UncheckedRow row = builder.createNewObject();
                final BaseRealm.ObjectContext copyContext = BaseRealm.objectContext.get();
                RealmSchema realmSchema = realm.getSchema();
                // Column indices for the new proxy are taken from the realm's own schema, after
                // checkColumnInfo, not from the columnInfo argument.
                realmSchema.checkColumnInfo();
                ColumnInfo schemaColumnInfo = realmSchema.columnIndices.getColumnInfo(UOMConversion.class);
                List<String> excludeFields = Collections.emptyList();
                copyContext.realm = realm;
                copyContext.row = row;
                copyContext.columnInfo = schemaColumnInfo;
                // As in the update path, default values are refused so the constructor does not
                // overwrite the values the builder just wrote.
                copyContext.acceptDefaultValue = false;
                copyContext.excludeFields = excludeFields;
                UOMConversionRealmProxy realmObjectCopy = new UOMConversionRealmProxy();
                // Clears the context right after construction so that later proxies built on this
                // thread do not bind to this row.
                copyContext.clear();

                cache.put(object, realmObjectCopy);
                realmObject = realmObjectCopy;
            }
        }
        return realmObject;
    }

    /**
     * Writes one object straight to the table and returns its row index without creating a proxy.
     * An object already managed at the same path returns its existing row index. A second object
     * with an id that already exists triggers throwDuplicatePrimaryKeyException. Null strings are
     * skipped, so those columns keep whatever value the new row was created with.
     */
    public static long insert(Realm realm, UOMConversion object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(UOMConversion.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkColumnInfo();
        UOMConversionColumnInfo columnInfo = (UOMConversionColumnInfo) schema.columnIndices.getColumnInfo(UOMConversion.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            // Looks for an existing row with this id. The branch below decides between creating a
            // row and reporting a duplicate.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the row index before the other fields are written, so the cache holds the row
        // even for objects whose later fields are all null.
        cache.put(object, rowIndex);
        String realmGet$alias = object.realmGet$alias();
        if (realmGet$alias != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aliasColumnIndex, rowIndex, realmGet$alias, false);
        }
        // Factor is written unconditionally because it is required and can never be null.
        Table.nativeSetDouble(tableNativePtr, columnInfo.factorColumnIndex, rowIndex, object.realmGet$factor(), false);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, realmGet$type, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table and column indices are resolved once before the loop instead
     * of per object. Objects already in the cache are skipped, so an object repeated in the
     * iterator is written only once. Managed objects at the same path are recorded with their row
     * index and not copied.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(UOMConversion.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkColumnInfo();
        UOMConversionColumnInfo columnInfo = (UOMConversionColumnInfo) schema.columnIndices.getColumnInfo(UOMConversion.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        UOMConversion object = null;
        while (objects.hasNext()) {
            object = (UOMConversion) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((UOMConversionRealmInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    // As in single insert, an id that already exists ends the batch with a
                    // duplicate-key exception, and objects written before it remain in the table
                    // and the cache.
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((UOMConversionRealmInterface) object).realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((UOMConversionRealmInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$alias = ((UOMConversionRealmInterface) object).realmGet$alias();
                if (realmGet$alias != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aliasColumnIndex, rowIndex, realmGet$alias, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.factorColumnIndex, rowIndex, ((UOMConversionRealmInterface) object).realmGet$factor(), false);
                String realmGet$key = ((UOMConversionRealmInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
                }
                String realmGet$type = ((UOMConversionRealmInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, realmGet$type, false);
                }
                String realmGet$name = ((UOMConversionRealmInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused instead of raising an error.
     * Null strings are written explicitly as nulls here, so a stored alias is cleared when the
     * source alias is null, whereas insert would leave the column untouched.
     */
    public static long insertOrUpdate(Realm realm, UOMConversion object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(UOMConversion.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkColumnInfo();
        UOMConversionColumnInfo columnInfo = (UOMConversionColumnInfo) schema.columnIndices.getColumnInfo(UOMConversion.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // Only a missing id creates a row. Otherwise the found row is updated in place by the
        // writes below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$alias = object.realmGet$alias();
        if (realmGet$alias != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aliasColumnIndex, rowIndex, realmGet$alias, false);
        } else {
            // Explicit null write, needed because an updated row may still hold an older non-null
            // value.
            Table.nativeSetNull(tableNativePtr, columnInfo.aliasColumnIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.factorColumnIndex, rowIndex, object.realmGet$factor(), false);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping and same-path shortcut as the
     * batch insert. Existing ids are updated rather than rejected, and null strings clear their
     * columns.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(UOMConversion.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkColumnInfo();
        UOMConversionColumnInfo columnInfo = (UOMConversionColumnInfo) schema.columnIndices.getColumnInfo(UOMConversion.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        UOMConversion object = null;
        while (objects.hasNext()) {
            object = (UOMConversion) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((UOMConversionRealmInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((UOMConversionRealmInterface) object).realmGet$id());
                }
                if (rowIndex == -1L) {
                    // A new row is created only when no row has this id. For example, two distinct
                    // objects both with id 7 end up writing the same row, and the later one's
                    // values win.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((UOMConversionRealmInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$alias = ((UOMConversionRealmInterface) object).realmGet$alias();
                if (realmGet$alias != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aliasColumnIndex, rowIndex, realmGet$alias, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.aliasColumnIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.factorColumnIndex, rowIndex, ((UOMConversionRealmInterface) object).realmGet$factor(), false);
                String realmGet$key = ((UOMConversionRealmInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
                }
                String realmGet$type = ((UOMConversionRealmInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, false);
                }
                String realmGet$name = ((UOMConversionRealmInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged UOMConversion. It returns null when
     * currentDepth exceeds maxDepth or the input is null. The cache stores each copy with the
     * smallest depth at which it was reached.
     */
    public static UOMConversion createDetachedCopy(UOMConversion realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        UOMConversion unmanagedObject;
        // Example: an object first copied at depth 2 and met again at depth 1 is refilled and its
        // minDepth set to 1. If it is later met at depth 3, since 3 ≥ 1, the cached copy is
        // returned as is.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (UOMConversion)cachedObject.object;
            } else {
                unmanagedObject = (UOMConversion)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new UOMConversion();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        // All six fields are copied by value, including id, since the plain object accepts any id.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$alias(realmObject.realmGet$alias());
        unmanagedObject.realmSet$factor(realmObject.realmGet$factor());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        return unmanagedObject;
    }
}
