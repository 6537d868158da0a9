/*
 * Maps SurveyAnswerImageEntity objects onto rows of a Realm table with three fields: an int id
 * used as primary key, a nullable uri string and an int answerId. Static methods copy unmanaged
 * objects in, keyed by id and sharing a per-call cache so each source object ends up with one row;
 * copyOrUpdate does this through OsObjectBuilder, while insert and insertOrUpdate use direct
 * native table writes. createDetachedCopy copies a managed object back out. A proxy gets its
 * Realm, row and column info from a RealmObjectContext that is filled before construction and
 * cleared afterwards, and realm$injectObjectContext moves them into proxyState and columnInfo for
 * the accessors to use.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.SurveyAnswerImageEntity;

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
 * Realm proxy for {@link SurveyAnswerImageEntity}.
 */
public class SurveyAnswerImageRealmProxy extends SurveyAnswerImageEntity implements RealmObjectProxy, SurveyAnswerImageRealmInterface {

    /**
     * Expected table layout for this entity, built once when the class loads;
     * createExpectedObjectSchemaInfo defines its three columns.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for this table, copied from the object context by realm$injectObjectContext;
     * every getter and setter reads through it.
     */
    public SurveyAnswerImageColumnInfo columnInfo;
    /**
     * Holds this proxy's Realm in e and its row in c, as filled by realm$injectObjectContext;
     * getters, setters, equals and hashCode all dereference it.
     */
    public ProxyState<SurveyAnswerImageEntity> proxyState;

    public SurveyAnswerImageRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed object for the source. That is the source itself when it already belongs
     * to a Realm with the same h.c value, the proxy already cached for it during this call, or a
     * new proxy. With update set, an existing row with the same id is overwritten in place;
     * without it, or when no row has that id, a new row is created. A managed source whose Realm
     * differs in g from the target is rejected with IllegalArgumentException.
     */
    public static SurveyAnswerImageEntity copyOrUpdate(Realm realm, SurveyAnswerImageColumnInfo columnInfo,
                                                    SurveyAnswerImageEntity object, boolean update,
                                                    Map<RealmModel, RealmObjectProxy> cache,
                                                    Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy existingObject = (RealmObjectProxy) object;
            if (existingObject.realmGet$proxyState().e != null) {
                BaseRealm realm$realm = existingObject.realmGet$proxyState().e;
                if (realm$realm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Already managed by a Realm with the same h.c value, so no copy is made and the
                // caller gets back the very same instance.
                if (realm$realm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // The cache lets one call handle repeated references: a source met earlier maps to the
        // proxy already made for it.
        RealmObjectProxy cachedRealmObject = cache.get(object);

        if (cachedRealmObject != null) {
            return (SurveyAnswerImageEntity) cachedRealmObject;
        }

        SurveyAnswerImageEntity realmObject = null;
        boolean canUpdate = update;

        if (canUpdate) {
            Table table = realm.p.b(SurveyAnswerImageEntity.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Looks up by primary key: with id 42, the first row whose id column holds 42 is
            // found, and NO_MATCH sends the object down the create path below.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // The context must hold realm, row and column info while the proxy is
                    // constructed, because realm$injectObjectContext reads them from here; the
                    // finally block clears them even if construction throws.
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new app.realm.proxy.SurveyAnswerImageRealmProxy();
                    // Cached before the field writes below, so later references to the same source
                    // resolve to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            // Writes all three fields, id included, over the matched row; the values come from the
            // source object, not from the proxy just made.
            OsObjectBuilder builder = new OsObjectBuilder(realm.p.b(SurveyAnswerImageEntity.class), columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
            builder.addString(columnInfo.uriIndex, object.realmGet$uri());
            builder.addInteger(columnInfo.answerIdIndex, Integer.valueOf(object.realmGet$answerId()));
            builder.updateExistingObject();
        } else {
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (SurveyAnswerImageEntity) cachedObject;
            } else {
                OsObjectBuilder builder = new OsObjectBuilder(realm.p.b(SurveyAnswerImageEntity.class), columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
                builder.addString(columnInfo.uriIndex, object.realmGet$uri());
                builder.addInteger(columnInfo.answerIdIndex, Integer.valueOf(object.realmGet$answerId()));
                // createNewObject inserts a row holding these three values and returns it for the
                // new proxy to wrap.
                UncheckedRow row = builder.createNewObject();

                final BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
                RealmSchema schema = realm.getSchema();
                schema.a();
                // Column info for the new proxy is taken from the schema after schema.a() runs,
                // not from the columnInfo argument.
                ColumnInfo newColumnInfo = schema.f.getColumnInfo(SurveyAnswerImageEntity.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = newColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                app.realm.proxy.SurveyAnswerImageRealmProxy newProxy = new app.realm.proxy.SurveyAnswerImageRealmProxy();
                // Cleared straight after construction so a later proxy built through the same
                // context does not pick up this row.
                newObjectContext.clear();
                cache.put(object, newProxy);
                realmObject = newProxy;
            }
        }
        return realmObject;
    }

    /**
     * Builds column indices by looking up this entity's columns in the given schema info.
     */
    public static SurveyAnswerImageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SurveyAnswerImageColumnInfo(schemaInfo);
    }

    /**
     * Writes one object to a new row through native table calls and returns its row index. An
     * object already managed by a Realm with the same h.c value just returns its current row
     * index. An id already present in the table is passed to throwDuplicatePrimaryKeyException
     * instead of being merged.
     */
    public static long insert(Realm realm, SurveyAnswerImageEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(SurveyAnswerImageEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        SurveyAnswerImageColumnInfo columnInfo = (SurveyAnswerImageColumnInfo) schema.f.getColumnInfo(SurveyAnswerImageEntity.class);
        long pkColumnIndex = columnInfo.idIndex;
        Object primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the field writes so the caller can map this source to its row index.
        cache.put(object, rowIndex);
        String realmGet$uri = object.realmGet$uri();
        // A null uri is not written at all, leaving the freshly created row's default value for
        // that column.
        if (realmGet$uri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uriIndex, rowIndex, realmGet$uri, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.answerIdIndex, rowIndex, object.realmGet$answerId(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, its native pointer and the column info are resolved once,
     * then each object not yet in the cache is written as in the single-object version. Objects
     * already managed by a Realm with the same h.c value are cached with their existing row index
     * and skipped.
     */
    @SuppressWarnings("unchecked")
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(SurveyAnswerImageEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        SurveyAnswerImageColumnInfo columnInfo = (SurveyAnswerImageColumnInfo) schema.f.getColumnInfo(SurveyAnswerImageEntity.class);
        long pkColumnIndex = columnInfo.idIndex;
        SurveyAnswerImageRealmInterface object = null;
        while (objects.hasNext()) {
            // Each element is cast to the entity type, so an iterator yielding any other model
            // class fails here with ClassCastException.
            object = (SurveyAnswerImageEntity) objects.next();
            // Objects already in the cache were written earlier and are not written again, so the
            // same instance appearing twice in the iterator yields one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    ((Map) cache).put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                Object primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                ((Map) cache).put(object, rowIndex);
                String realmGet$uri = object.realmGet$uri();
                if (realmGet$uri != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uriIndex, rowIndex, realmGet$uri, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.answerIdIndex, rowIndex, object.realmGet$answerId(), false);
            }
        }
    }

    /**
     * Like insert, but a matching id reuses that row and overwrites its fields, making this an
     * upsert. For example, writing two objects with id 7 in separate calls leaves one row holding
     * the second object's uri and answerId.
     */
    public static long insertOrUpdate(Realm realm, SurveyAnswerImageEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(SurveyAnswerImageEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        SurveyAnswerImageColumnInfo columnInfo = (SurveyAnswerImageColumnInfo) schema.f.getColumnInfo(SurveyAnswerImageEntity.class);
        long pkColumnIndex = columnInfo.idIndex;
        Object primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$uri = object.realmGet$uri();
        // Unlike insert, a null uri is written explicitly as null, because the row may be an
        // existing one that still holds an older value.
        if (realmGet$uri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uriIndex, rowIndex, realmGet$uri, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uriIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.answerIdIndex, rowIndex, object.realmGet$answerId(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same caching and skipping rules as the batch insert;
     * an existing id reuses its row instead of being reported as a duplicate.
     */
    @SuppressWarnings("unchecked")
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(SurveyAnswerImageEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        SurveyAnswerImageColumnInfo columnInfo = (SurveyAnswerImageColumnInfo) schema.f.getColumnInfo(SurveyAnswerImageEntity.class);
        long pkColumnIndex = columnInfo.idIndex;
        SurveyAnswerImageRealmInterface object = null;
        while (objects.hasNext()) {
            object = (SurveyAnswerImageEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    ((Map) cache).put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                Object primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                ((Map) cache).put(object, rowIndex);
                String realmGet$uri = object.realmGet$uri();
                if (realmGet$uri != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uriIndex, rowIndex, realmGet$uri, false);
                } else {
                    // Explicit null, since a reused row may still hold an earlier uri.
                    Table.nativeSetNull(tableNativePtr, columnInfo.uriIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.answerIdIndex, rowIndex, object.realmGet$answerId(), false);
            }
        }
    }

    /**
     * Copies a managed object into a new plain SurveyAnswerImageEntity, returning null for a null
     * input or when currentDepth exceeds maxDepth. The cache maps each source to its copy together
     * with the depth it was made at, which this method keeps in the entry's a field.
     */
    public static SurveyAnswerImageEntity createDetachedCopy(SurveyAnswerImageEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SurveyAnswerImageEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SurveyAnswerImageEntity();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (SurveyAnswerImageEntity) cachedObject.b;
            }
            // Met at a smaller depth than before: an entry cached at depth 2 and met again at
            // depth 1 keeps the same instance, has its fields refilled and its recorded depth
            // lowered to 1.
            unmanagedObject = (SurveyAnswerImageEntity) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // Only scalar fields are copied, so the copy has no nested objects and depth matters only
        // for reusing cache entries.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$uri(realmObject.realmGet$uri());
        unmanagedObject.realmSet$answerId(realmObject.realmGet$answerId());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An object that is no longer valid prints a fixed text instead of reading its row, which
        // would fail the validity checks in the getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("SurveyAnswerImageEntity = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uri:");
        // A null uri is rendered as the text null rather than passed on as a null value.
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$uri() != null ? realmGet$uri() : "null", "}", ",", "{answerId:");
        stringBuilder.append(realmGet$answerId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three values that equals compares: the h.c of the e field, the table name
     * and the row index. Two proxies for one row therefore hash alike, whatever their field
     * values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.e.h.c;
        String tableName = proxyState.c.getTable().getName();
        long rowIndex = proxyState.c.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR-ing its halves; with both names null and index
        // 5, the result is 17*31*31 + 5 = 16342.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only for proxies of exactly this class that point at the same row: same h.c of their e
     * fields, same table name and same row index. Field values are not compared, so two different
     * rows with identical data are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || app.realm.proxy.SurveyAnswerImageRealmProxy.class != o.getClass()) return false;

        app.realm.proxy.SurveyAnswerImageRealmProxy aSurveyAnswerImageEntity = (app.realm.proxy.SurveyAnswerImageRealmProxy)o;
        String path = proxyState.e.h.c;
        String otherPath = aSurveyAnswerImageEntity.proxyState.e.h.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.getTable().getName();
        String otherTableName = aSurveyAnswerImageEntity.proxyState.c.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.c.getIndex() != aSurveyAnswerImageEntity.proxyState.c.getIndex()) return false;

        return true;
    }

    /**
     * Runs once per proxy: a non-null proxyState means the context was already taken, so later
     * calls change nothing. The fields are mapped as a to e, b to c, c to columnInfo, d to f and e
     * to g, matching what copyOrUpdate places in the context before constructing a proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.columnInfo = (SurveyAnswerImageColumnInfo) objectContext.c;

        this.proxyState = new ProxyState<>(this);
        proxyState.e = objectContext.a;
        proxyState.c = objectContext.b;
        proxyState.f = objectContext.d;
        proxyState.g = objectContext.e;
    }

    @Override
    public int realmGet$answerId() {
        // Every getter calls checkIfValid on the Realm in e before touching the row.
        proxyState.e.checkIfValid();

        // The column holds a long, and the (int) cast keeps only the low 32 bits, so 4294967297
        // would read back as 1.
        return (int) proxyState.c.getLong(columnInfo.answerIdIndex);
    }

    @Override
    public int realmGet$id() {
        proxyState.e.checkIfValid();

        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    @Override
    public String realmGet$uri() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.uriIndex);
    }

    @Override
    public void realmSet$answerId(int value) {
        // When b is false, the value is written straight to the row after a validity check. When b
        // is set, the write happens only if f is also set and goes through the table with true as
        // the last argument; otherwise the value is dropped.
        if (!proxyState.b) {
            proxyState.e.checkIfValid();
            proxyState.c.setLong(columnInfo.answerIdIndex, (long) value);
            return;
        }

        if (proxyState.f) {
            Row row = proxyState.c;
            row.getTable().setLong(columnInfo.answerIdIndex, row.getIndex(), (long) value, true);
        }
    }

    @Override
    public void realmSet$id(int value) {
        // When b is false, any call throws, because the id column is the primary key; when b is
        // set, the call does nothing.
        if (!proxyState.b) {
            // default value of the primary key field is ignored.
            throw InventoryUtils.createException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$uri(String value) {
        // Same branching as realmSet$answerId, with a null value handled by setNull on either path
        // because the uri column is nullable.
        if (!proxyState.b) {
            proxyState.e.checkIfValid();
            if (value == null) {
                proxyState.c.setNull(columnInfo.uriIndex);
                return;
            }
            proxyState.c.setString(columnInfo.uriIndex, value);
            return;
        }

        if (proxyState.f) {
            Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.uriIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.uriIndex, row.getIndex(), value, true);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Three persisted and no computed properties. The flags after the type are primary key,
        // indexed and required: id is all three, uri is nullable and unindexed, and answerId is
        // required but unindexed.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SurveyAnswerImageEntity", 3, 0);

        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("uri", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("answerId", RealmFieldType.INTEGER, false, false, true);

        return builder.build();
    }

    /**
     * Holds each field's column index in this table, plus the table's maximum column index that
     * OsObjectBuilder needs in copyOrUpdate.
     */
    public static final class SurveyAnswerImageColumnInfo extends ColumnInfo {
        public long idIndex;
        public long uriIndex;
        public long answerIdIndex;
        public long maxColumnIndex;

        public SurveyAnswerImageColumnInfo(OsSchemaInfo schemaInfo) {
            // Three columns; addColumnDetails records each field under the same Java and Realm
            // name and returns its index from the schema info.
            super(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SurveyAnswerImageEntity");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.uriIndex = addColumnDetails("uri", "uri", objectSchemaInfo);
            this.answerIdIndex = addColumnDetails("answerId", "answerId", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every index from src to dst; both must be SurveyAnswerImageColumnInfo, or the
         * casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            SurveyAnswerImageColumnInfo src1 = (SurveyAnswerImageColumnInfo) src;
            SurveyAnswerImageColumnInfo dst1 = (SurveyAnswerImageColumnInfo) dst;
            dst1.idIndex = src1.idIndex;
            dst1.uriIndex = src1.uriIndex;
            dst1.answerIdIndex = src1.answerIdIndex;
            dst1.maxColumnIndex = src1.maxColumnIndex;
        }
    }
}
