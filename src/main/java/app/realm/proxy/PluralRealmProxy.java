/*
 * Binds the Plural type to a table with an int primary key id and two optional string columns, key
 * and pluralFormat, and moves values between plain Plural objects and table rows. The static
 * methods copy an unmanaged object in (copyOrUpdate, insert, insertOrUpdate) or copy a row back
 * out (createDetachedCopy). Each one uses a caller-supplied cache map, so an object seen twice in
 * one call maps to one row or one copy. Proxy instances read and write their row through the
 * column indexes in PluralColumnInfo. They take their row and settings from a shared object
 * context, which callers fill before constructing a proxy and clear afterward.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Plural;

import io.realm.ImportFlag;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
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

public class PluralRealmProxy extends Plural
        implements m.b.t7.m_2, PluralRealmFields {

    /**
     * Built once when the class loads. The id property is declared as primary key, indexed and
     * required, while key and pluralFormat are optional, which is why the insert methods may store
     * null for them.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Plural", 3, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("pluralFormat", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Column positions for this proxy's row; set by realm$injectObjectContext and read by every
     * accessor.
     */
    public PluralColumnInfo columnInfo;
    /**
     * The accessors read its c field as the row and call checkIfValid on its e field before each
     * access.
     */
    public m.b.u_2<Plural> proxyState;

    public PluralRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns a Plural bound to this realm's table for the given object. The checks run in order:
     * an object already tied to this realm is returned as is, and a cache hit is returned next.
     * With update true, a row with the same id is reused and overwritten; otherwise a new row is
     * created. Example: with update true and id 7 absent from the table, canUpdate turns false and
     * a fresh row with id 7 is built.
     */
    public static Plural copyOrUpdate(m.b.v_2 realm, PluralColumnInfo columnInfo, Plural object, boolean update, Map<m.b.c0, m.b.t7.m_2> cache, Set<ImportFlag> flags) {
        if (object instanceof m.b.t7.m_2) {
            m.b.t7.m_2 proxy = (m.b.t7.m_2) object;
            // Only proxies whose state carries a non-null e are compared. A different g throws,
            // and an equal h.c means the object already lives in this table and needs no copy.
            if (proxy.realmGet$proxyState().e != null) {
                m.b.a otherRealm = proxy.realmGet$proxyState().e;
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        // The shared context is fetched up front. It is filled just before a proxy is constructed
        // and cleared in the finally block, so the next construction does not pick up this row.
        final m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
        // The cache stops one source object from being copied twice when it is reached more than
        // once in a single call.
        m.b.t7.m_2 cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Plural) cachedRealmObject;
        }
        Plural result = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.p.b(Plural.class);
            // The lookup is by primary key; NO_MATCH means no row carries this id yet.
            long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                // The object cannot be found, so no more using canUpdate
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    result = new PluralRealmProxy();
                    // The proxy is cached before its fields are written, so later lookups of the
                    // same source object reuse this row.
                    cache.put(object, (m.b.t7.m_2) result);
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (canUpdate) {
            Table table = realm.p.b(Plural.class);
            // Every column is set from the source object, and updateExistingObject applies the
            // values to the row matching the id.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.keyIndex, object.realmGet$key());
            builder.addString(columnInfo.pluralFormatIndex, object.realmGet$pluralFormat());
            builder.updateExistingObject();
        } else {
            final m.b.t7.m_2 existing = cache.get(object);
            if (existing != null) {
                result = (Plural) existing;
            } else {
                Table table = realm.p.b(Plural.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addString(columnInfo.keyIndex, object.realmGet$key());
                builder.addString(columnInfo.pluralFormatIndex, object.realmGet$pluralFormat());
                // Creates the row with all three values at once, then builds the proxy with column
                // info taken from the schema rather than from the columnInfo argument.
                UncheckedRow row = builder.createNewObject();
                final m.b.a.c newObjectContext = (m.b.a.c) m.b.a.o.get();
                m.b.i0 schema = realm.getSchema();
                schema.a();
                m.b.t7.c schemaColumnInfo = schema.f.getColumnInfo(Plural.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = schemaColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                PluralRealmProxy realmObject = new PluralRealmProxy();
                newObjectContext.clear();
                cache.put(object, realmObject);
                result = realmObject;
            }
        }
        return result;
    }

    public static PluralColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PluralColumnInfo(schemaInfo);
    }

    /**
     * Copies a managed Plural into a new plain Plural, up to maxDepth levels. It returns null for
     * a null input or when currentDepth exceeds maxDepth: with maxDepth 0, depth 0 is copied and
     * depth 1 yields null. A cached copy is reused unless the object now appears at a shallower
     * depth; in that case the same instance is refilled and its recorded depth lowered.
     */
    @SuppressWarnings("cast")
    public static Plural createDetachedCopy(Plural realmObject, int currentDepth, int maxDepth, Map<m.b.c0, m.b.t7.m_2.a<m.b.c0>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        m.b.t7.m_2.a<m.b.c0> cachedObject = cache.get(realmObject);
        Plural unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Plural();
            cache.put(realmObject, new m.b.t7.m_2.a<m.b.c0>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Plural) cachedObject.b;
            }
            // Example: a copy cached at depth 2 and met again at depth 1 falls through to here,
            // keeps its instance, and records depth 1.
            unmanagedObject = (Plural) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$pluralFormat(realmObject.realmGet$pluralFormat());
        return unmanagedObject;
    }

    /**
     * Writes one unmanaged Plural as a new row, caches it under the source object and returns its
     * row index. An object already managed by this realm returns its existing row index without
     * any write. An existing row with the same id throws a duplicate primary key error, so this
     * method never overwrites a row.
     */
    public static long insert(m.b.v_2 realm, Plural object, Map<m.b.c0, Long> cache) {
        if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(Plural.class);
        long tableNativePtr = table.g;
        m.b.i0 schema = realm.p;
        schema.a();
        PluralColumnInfo columnInfo = (PluralColumnInfo) schema.f.getColumnInfo(Plural.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.NO_MATCH;
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is cached before the string columns are set. Only non-null strings are written,
        // so a null key or pluralFormat leaves that column as the row was created.
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$pluralFormat = object.realmGet$pluralFormat();
        if (realmGet$pluralFormat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pluralFormatIndex, rowIndex, realmGet$pluralFormat, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table and column info are resolved once for all objects, and
     * objects already in the cache are skipped. Managed objects of this realm are only recorded
     * with their row index. The loop throws at the first duplicate id it meets.
     */
    public static void insert(m.b.v_2 realm, Iterator<? extends m.b.c0> objects, Map<m.b.c0, Long> cache) {
        Table table = realm.p.b(Plural.class);
        long tableNativePtr = table.g;
        m.b.i0 schema = realm.p;
        schema.a();
        PluralColumnInfo columnInfo = (PluralColumnInfo) schema.f.getColumnInfo(Plural.class);
        long pkColumnIndex = columnInfo.idIndex;
        Plural object = null;
        while (objects.hasNext()) {
            object = (Plural) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                Integer primaryKeyValue = object.realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.NO_MATCH;
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$key = object.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }
                String realmGet$pluralFormat = object.realmGet$pluralFormat();
                if (realmGet$pluralFormat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pluralFormatIndex, rowIndex, realmGet$pluralFormat, false);
                }
            }
        }
    }

    /**
     * Works like insert, but a row with the same id is reused instead of rejected. Both string
     * columns are always written, with nulls set explicitly, so old values in a reused row do not
     * survive. Example: a row with id 4 and key "x", written from an object with id 4 and a null
     * key, ends with key null.
     */
    public static long insertOrUpdate(m.b.v_2 realm, Plural object, Map<m.b.c0, Long> cache) {
        if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(Plural.class);
        long tableNativePtr = table.g;
        m.b.i0 schema = realm.p;
        schema.a();
        PluralColumnInfo columnInfo = (PluralColumnInfo) schema.f.getColumnInfo(Plural.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.NO_MATCH;
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String realmGet$pluralFormat = object.realmGet$pluralFormat();
        if (realmGet$pluralFormat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pluralFormatIndex, rowIndex, realmGet$pluralFormat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pluralFormatIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rules as the batch insert: cached objects
     * are passed over, and managed objects of this realm are cached with their existing row index.
     */
    public static void insertOrUpdate(m.b.v_2 realm, Iterator<? extends m.b.c0> objects, Map<m.b.c0, Long> cache) {
        Table table = realm.p.b(Plural.class);
        long tableNativePtr = table.g;
        m.b.i0 schema = realm.p;
        schema.a();
        PluralColumnInfo columnInfo = (PluralColumnInfo) schema.f.getColumnInfo(Plural.class);
        long pkColumnIndex = columnInfo.idIndex;
        Plural object = null;
        while (objects.hasNext()) {
            object = (Plural) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                long rowIndex;
                Integer primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.NO_MATCH;
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$key = object.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }
                String realmGet$pluralFormat = object.realmGet$pluralFormat();
                if (realmGet$pluralFormat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pluralFormatIndex, rowIndex, realmGet$pluralFormat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pluralFormatIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Runs only once per proxy: a second call returns at once because proxyState is already set.
     * It copies the context's c into columnInfo, a into the state's e, b into c, d into f, and e
     * into g, so the context must be filled before this runs.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Take realm, row, column info and default-value settings from the pending object context.
        final m.b.a.c context = (m.b.a.c) m.b.a.o.get();
        this.columnInfo = (PluralColumnInfo) context.c;
        this.proxyState = new m.b.u_2<Plural>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    /**
     * The column is read as a long and narrowed to int by the cast; checkIfValid runs on the
     * state's e before the row is touched.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    /**
     * Returns whatever the row holds, including null, since key is declared optional.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$key() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.keyIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$pluralFormat() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.pluralFormatIndex);
    }

    @Override
    public m.b.u_2<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * When the state's b is true, the call returns without writing. Otherwise it always throws
     * after checkIfValid, so id can be set only when the row is created.
     */
    @SuppressWarnings("cast")
    @Override
    public void realmSet$id(int value) {
        if (proxyState.b) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key field and cannot be changed after the value is set.
        proxyState.e.checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * With b true, the value is written through the row's table with the last argument true, and
     * only if f is also true. With b false, checkIfValid runs and the value goes straight to the
     * row. In both paths a null value clears the column.
     */
    @SuppressWarnings("cast")
    @Override
    public void realmSet$key(String value) {
        if (proxyState.b) {
            // Under construction: only write when default values are accepted.
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.keyIndex);
        } else {
            proxyState.c.setString(columnInfo.keyIndex, value);
        }
    }

    /**
     * Follows the same write rules as realmSet$key, applied to the pluralFormat column.
     */
    @SuppressWarnings("cast")
    @Override
    public void realmSet$pluralFormat(String value) {
        if (proxyState.b) {
            // Under construction: only write when default values are accepted.
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.pluralFormatIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.pluralFormatIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.pluralFormatIndex);
        } else {
            proxyState.c.setString(columnInfo.pluralFormatIndex, value);
        }
    }

    /**
     * Builds a one-line dump that prints null strings as the word null. For id 5, key "a" and no
     * pluralFormat it yields Plural = proxy[{id:5},{key:a},{pluralFormat:null}]. An object that
     * fails the isValid check prints Invalid object without reading any column.
     */
    @Override
    public String toString() {
        if (!m.b.e0.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Plural = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pluralFormat:");
        stringBuilder.append(realmGet$pluralFormat() != null ? realmGet$pluralFormat() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }


    /**
     * Maps each Plural field to its column index, looked up by name in the object schema named
     * Plural.
     */
    public static final class PluralColumnInfo extends m.b.t7.c {

        public long idIndex;
        public long keyIndex;
        public long pluralFormatIndex;
        /**
         * Sizes the OsObjectBuilder used in copyOrUpdate.
         */
        public long maxColumnIndex;

        public PluralColumnInfo(OsSchemaInfo schemaInfo) {
            super(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Plural");
            // Each field is registered under the same name for both the Java field and the column.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.pluralFormatIndex = addColumnDetails("pluralFormat", "pluralFormat", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies all four indexes from src to dst; both must be PluralColumnInfo, or the casts
         * throw ClassCastException. Any index added to this class must be copied here too.
         */
        @Override
        public final void copy(m.b.t7.c src, m.b.t7.c dst) {
            final PluralColumnInfo srcInfo = (PluralColumnInfo) src;
            final PluralColumnInfo dstInfo = (PluralColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.keyIndex = srcInfo.keyIndex;
            dstInfo.pluralFormatIndex = srcInfo.pluralFormatIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }
}
