/*
 * Maps the SurveyChoiceEntity model onto a Realm table with eight persisted columns, and lets
 * instances of this subclass read and write one table row directly instead of Java fields. The
 * static block describes the columns once. SurveyChoiceEntityColumnInfo resolves each column name
 * to an index. realm$injectObjectContext copies a shared context object into columnInfo and
 * proxyState, and the accessors dereference both. Getters and most setters go through proxyState
 * at the resolved column index. copyOrUpdate and the insert and insertOrUpdate pairs write
 * unmanaged objects into rows keyed by the integer id column, while createDetachedCopy copies a
 * row back into a plain SurveyChoiceEntity; each takes a cache map so an object met twice in one
 * call is handled once.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.SurveyChoiceEntity;

import app.inventory.util.InventoryUtils;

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
 * Accessors read and write a table row located through proxyState; equals and hashCode identify an
 * instance by where its row is, never by the values it holds.
 */
public class SurveyChoiceEntityRealmProxy extends SurveyChoiceEntity
        implements RealmObjectProxy, SurveyChoiceEntityRealmProxyInterface {

    /**
     * Column description for the table, built once in the static block below and shared by every
     * instance.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    /**
     * Resolved column indexes used by every accessor; assigned from context.c in
     * realm$injectObjectContext, so it stays null until that method has run.
     */
    public SurveyChoiceEntityColumnInfo columnInfo;

    static {
        // Eight persisted properties and zero computed ones; the count has to match the
        // addPersistedProperty calls that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SurveyChoiceEntity", 8, 0);
        // The three flags after the type mark primary key, indexed and required. So id is the
        // required, indexed primary key, the four string columns are optional, and position,
        // isTemplate and questionId are required.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("text", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("normalImageURL", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("selectedImageURL", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isTemplate", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("questionId", RealmFieldType.INTEGER, false, false, true);
        schemaInfo = builder.build();
    }

    @SuppressWarnings("MissingSuperCall")
    public SurveyChoiceEntityRealmProxy() {
        // proxyState must already be non-null here: the field has no initializer, and
        // realm$injectObjectContext is the method in this class that assigns it.
        proxyState.setConstructionFinished();
    }


    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        // Keeps the first context: a second call leaves columnInfo and proxyState untouched.
        if (proxyState != null) {
            return;
        }

        // Reads the context that copyOrUpdate fills just before constructing a proxy. Its fields
        // map as follows: a goes to proxyState.e, b to proxyState.c, c to columnInfo, d to
        // proxyState.f and e to proxyState.g.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        columnInfo = (SurveyChoiceEntityColumnInfo) context.c;
        proxyState = new ProxyState<>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    /**
     * The parameter shadows the static schemaInfo, so indexes are resolved against the schema
     * passed in, not the one built above.
     */
    public static SurveyChoiceEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SurveyChoiceEntityColumnInfo(schemaInfo);
    }

    @Override
    public int realmGet$id() {
        // Each getter calls checkIfValid on proxyState.e before reading the row through
        // proxyState.c. The stored long is narrowed to int, so a stored 4294967297 would come back
        // as 1.
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // This setter never writes the id column. When proxyState.b is true the call does nothing;
        // otherwise it throws the exception built by InventoryUtils.createRealmException.
        if (proxyState.b) {
            /*no-op*/
        } else{
            // Primary Key
            throw app.inventory.util.InventoryUtils.createRealmException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$key() {
        proxyState.e.checkIfValid();
        return (java.lang.String) proxyState.c.getString(columnInfo.keyIndex);
    }

    @Override
    public void realmSet$key(String value) {
        // There are two write paths, and the other setters follow the same one. When proxyState.b
        // is set, the value goes through the row's table at the row index, and the write is
        // dropped entirely if proxyState.f is false. Otherwise checkIfValid runs and proxyState.c
        // itself is written.
        if (proxyState.b) {
            if (!proxyState.f)
                return;
            final Row row = proxyState.c;
            // Null is stored as a column null, which the schema allows because key is an optional
            // column.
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
    public int realmGet$position() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.positionIndex);
    }

    @Override
    public void realmSet$position(int value) {
        // Same two paths as realmSet$key, but with no null branch, since an int cannot be null and
        // position is a required column.
        if (proxyState.b) {
            if (!proxyState.f)
                return;
            final Row row = proxyState.c;
            row.getTable().setLong(columnInfo.positionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        proxyState.c.setLong(columnInfo.positionIndex, value);
    }

    @Override
    public String realmGet$text() {
        proxyState.e.checkIfValid();
        return (java.lang.String) proxyState.c.getString(columnInfo.textIndex);
    }

    @Override
    public void realmSet$text(String value) {
        if (proxyState.b) {
            if (!proxyState.f)
                return;
            final Row row = proxyState.c;
            // Null clears the optional text column rather than writing a string.
            if (value == null) {
                row.getTable().setNull(columnInfo.textIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.textIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.textIndex);
            return;
        }
        proxyState.c.setString(columnInfo.textIndex, value);
    }

    @Override
    public String realmGet$normalImageURL() {
        proxyState.e.checkIfValid();
        return (java.lang.String) proxyState.c.getString(columnInfo.normalImageURLIndex);
    }

    @Override
    public void realmSet$normalImageURL(String value) {
        if (proxyState.b) {
            if (!proxyState.f)
                return;
            final Row row = proxyState.c;
            // Null clears the optional column, as for key and text.
            if (value == null) {
                row.getTable().setNull(columnInfo.normalImageURLIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.normalImageURLIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.normalImageURLIndex);
            return;
        }
        proxyState.c.setString(columnInfo.normalImageURLIndex, value);
    }

    @Override
    public String realmGet$selectedImageURL() {
        proxyState.e.checkIfValid();
        return (java.lang.String) proxyState.c.getString(columnInfo.selectedImageURLIndex);
    }

    @Override
    public void realmSet$selectedImageURL(String value) {
        if (proxyState.b) {
            if (!proxyState.f)
                return;
            final Row row = proxyState.c;
            // Null handling matches normalImageURL on both write paths.
            if (value == null) {
                row.getTable().setNull(columnInfo.selectedImageURLIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.selectedImageURLIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.selectedImageURLIndex);
            return;
        }
        proxyState.c.setString(columnInfo.selectedImageURLIndex, value);
    }

    @Override
    public boolean realmGet$isTemplate() {
        proxyState.e.checkIfValid();
        return (boolean) proxyState.c.getBoolean(columnInfo.isTemplateIndex);
    }

    @Override
    public void realmSet$isTemplate(boolean value) {
        // isTemplate is required, so like position it has no null branch.
        if (proxyState.b) {
            if (!proxyState.f)
                return;
            final Row row = proxyState.c;
            row.getTable().setBoolean(columnInfo.isTemplateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        proxyState.c.setBoolean(columnInfo.isTemplateIndex, value);
    }

    @Override
    public int realmGet$questionId() {
        proxyState.e.checkIfValid();
        // Narrowed from the stored long to int, like id and position.
        return (int) proxyState.c.getLong(columnInfo.questionIdIndex);
    }

    @Override
    public void realmSet$questionId(int value) {
        // Same two write paths as position; nothing is written on the first path when proxyState.f
        // is false.
        if (proxyState.b) {
            if (!proxyState.f)
                return;
            final Row row = proxyState.c;
            row.getTable().setLong(columnInfo.questionIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        proxyState.c.setLong(columnInfo.questionIdIndex, value);
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object is reported without reading any field, since each getter below would
        // check validity first.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Fields are emitted in schema order as {name:value} groups separated by commas. Any
        // string field that is null is passed on as the literal text null.
        final StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("SurveyChoiceEntity = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$key() != null ? realmGet$key() : "null", "}", ",", "{position:");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$text() != null ? realmGet$text() : "null", "}", ",", "{normalImageURL:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$normalImageURL() != null ? realmGet$normalImageURL() : "null", "}", ",", "{selectedImageURL:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$selectedImageURL() != null ? realmGet$selectedImageURL() : "null", "}", ",", "{isTemplate:");
        stringBuilder.append(realmGet$isTemplate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{questionId:");
        stringBuilder.append(realmGet$questionId());
        // Closes the last group and then the proxy bracket.
        return InventoryUtils.appendTwoStrings(stringBuilder, "}", "]");
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Row binding read by every accessor, equals and hashCode; null until
     * realm$injectObjectContext creates it.
     */
    public ProxyState<SurveyChoiceEntity> proxyState;

    @Override
    public int hashCode() {
        // Hash of the string from proxyState.e.h.c, the table name and the row index. With both
        // strings null and row index 5: 31*17 = 527, 31*527 = 16337, 31*16337 = 506447, and 5 ^ (5
        // >>> 32) = 5, giving 506452.
        String realmName = proxyState.e.h.c;
        String tableName = proxyState.c.getTable().getName();
        long rowIndex = proxyState.c.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        // Exact class match, so a plain SurveyChoiceEntity with the same values is never equal to
        // a proxy.
        if (SurveyChoiceEntityRealmProxy.class != o.getClass()) return false;

        SurveyChoiceEntityRealmProxy aSurveyChoiceEntity = (SurveyChoiceEntityRealmProxy) o;

        String path = proxyState.e.h.c;
        String otherPath = aSurveyChoiceEntity.proxyState.e.h.c;
        // Null-aware comparison: two nulls match, one null against a value does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.getTable().getName();
        String otherTableName = aSurveyChoiceEntity.proxyState.c.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal only when the identifying string, the table name and the row index all match;
        // field values are not compared.
        return proxyState.c.getIndex() == aSurveyChoiceEntity.proxyState.c.getIndex();
    }

    /**
     * Returns an instance of this class for object in realm, choosing between returning it
     * unchanged, reusing a cached proxy, overwriting the row that has the same id, or creating a
     * new row.
     */
    public static SurveyChoiceEntity copyOrUpdate(Realm realm, SurveyChoiceEntityColumnInfo columnInfo, SurveyChoiceEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // A proxy whose proxyState.e.g differs from realm.g is rejected with
            // IllegalArgumentException before anything is written.
            if (cachedRealmObject.realmGet$proxyState().e != null && cachedRealmObject.realmGet$proxyState().e.g != realm.g) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A proxy whose proxyState.e.h.c equals realm.h.c is returned as is, with no copy and
            // no cache entry.
            if (cachedRealmObject.realmGet$proxyState().e != null && cachedRealmObject.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // A cache hit means this object was already handled earlier in the same call, so that
        // proxy is returned again.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SurveyChoiceEntity) cachedRealmObject;
        }
        SurveyChoiceEntity realmObject = null;
        // With update requested, the id is looked up first. If no row has it, update is switched
        // off and the object is created as a new row further down.
        if (update) {
            Table table = realm.p.b(SurveyChoiceEntity.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                update = false;
            } else {
                try {
                    UncheckedRow uncheckedRow = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // These five fields are what realm$injectObjectContext copies into a proxy.
                    // They are set right before the constructor and cleared in finally, even if
                    // construction throws.
                    objectContext.a = realm;
                    objectContext.b = uncheckedRow;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new SurveyChoiceEntityRealmProxy();
                    // Cached before the row is overwritten; the returned proxy points at the
                    // existing row index found by the lookup.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (update) {
            // Overwrite the existing row with the values of the given object
            Table table = realm.p.b(SurveyChoiceEntity.class);
            // Every column, id included, is staged with the object's current values, null strings
            // as given, and then written onto the existing row by updateExistingObject.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.keyIndex, object.realmGet$key());
            builder.addInteger(columnInfo.positionIndex, object.realmGet$position());
            builder.addString(columnInfo.textIndex, object.realmGet$text());
            builder.addString(columnInfo.normalImageURLIndex, object.realmGet$normalImageURL());
            builder.addString(columnInfo.selectedImageURLIndex, object.realmGet$selectedImageURL());
            builder.addBoolean(columnInfo.isTemplateIndex, object.realmGet$isTemplate());
            builder.addInteger(columnInfo.questionIdIndex, object.realmGet$questionId());
            builder.updateExistingObject();
        } else {
            RealmObjectProxy realmObjectCopy = cache.get(object);
            if (realmObjectCopy != null) {
                realmObject = (SurveyChoiceEntity) realmObjectCopy;
            } else {
                // Create a new row and wrap it in a managed proxy
                Table table = realm.p.b(SurveyChoiceEntity.class);
                // Stages the same eight values as the update path, with columnInfo.maxColumnIndex
                // as the builder's column bound.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addString(columnInfo.keyIndex, object.realmGet$key());
                builder.addInteger(columnInfo.positionIndex, object.realmGet$position());
                builder.addString(columnInfo.textIndex, object.realmGet$text());
                builder.addString(columnInfo.normalImageURLIndex, object.realmGet$normalImageURL());
                builder.addString(columnInfo.selectedImageURLIndex, object.realmGet$selectedImageURL());
                builder.addBoolean(columnInfo.isTemplateIndex, object.realmGet$isTemplate());
                builder.addInteger(columnInfo.questionIdIndex, object.realmGet$questionId());

                // createNewObject inserts the row with all staged values at once. The proxy is
                // then built over that row using column info taken from schema.f, not the
                // columnInfo argument.
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
                RealmSchema schema = realm.getSchema();
                schema.a();
                ColumnInfo rowColumnInfo = schema.f.getColumnInfo(SurveyChoiceEntity.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = rowColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                SurveyChoiceEntityRealmProxy proxy = new SurveyChoiceEntityRealmProxy();
                // Cleared right after construction, so later constructions in this thread do not
                // pick up this row.
                newObjectContext.clear();
                cache.put(object, proxy);
                realmObject = proxy;
            }
        }
        return realmObject;
    }

    /**
     * Copies a managed row into an unmanaged SurveyChoiceEntity, bounded by maxDepth and
     * deduplicated through cache.
     */
    public static SurveyChoiceEntity createDetachedCopy(SurveyChoiceEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past maxDepth; with maxDepth 0, only a call at depth 0 produces a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SurveyChoiceEntity unmanagedObject;
        if (cachedObject != null) {
            // An earlier visit at the same or a smaller depth wins: cachedObject.b is returned as
            // is. A visit at a smaller depth refills b and lowers a. With a = 2, a call at depth 3
            // returns b unchanged, while a call at depth 1 rewrites it and sets a to 1.
            if (currentDepth >= cachedObject.a) {
                return (SurveyChoiceEntity) cachedObject.b;
            }
            unmanagedObject = (SurveyChoiceEntity) cachedObject.b;
            cachedObject.a = currentDepth;
        } else {
            unmanagedObject = new SurveyChoiceEntity();
            // Registered before the values are copied, so a repeat visit during this call finds
            // the entry.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        // Each value is read through realmObject's getters and handed to the new object's setters,
        // one column at a time in schema order.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$position(realmObject.realmGet$position());
        unmanagedObject.realmSet$text(realmObject.realmGet$text());
        unmanagedObject.realmSet$normalImageURL(realmObject.realmGet$normalImageURL());
        unmanagedObject.realmSet$selectedImageURL(realmObject.realmGet$selectedImageURL());
        unmanagedObject.realmSet$isTemplate(realmObject.realmGet$isTemplate());
        unmanagedObject.realmSet$questionId(realmObject.realmGet$questionId());
        return unmanagedObject;
    }

    /**
     * Writes one object as a new row and returns its row index. Unlike insertOrUpdate, an existing
     * id is an error, and null strings are not written at all.
     */
    public static long insert(Realm realm, SurveyChoiceEntity object, Map<RealmModel, Long> cache) {
        // An object whose proxyState.e.h.c equals realm.h.c is not copied; its current row index
        // is returned and nothing is cached.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(SurveyChoiceEntity.class);
        // table.g is the first argument of every native Table call below.
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        // Called before schema.f.getColumnInfo, in the same order used by the other insert
        // methods.
        schema.a();
        SurveyChoiceEntityColumnInfo columnInfo = (SurveyChoiceEntityColumnInfo) schema.f.getColumnInfo(SurveyChoiceEntity.class);
        long pkColumnIndex = columnInfo.idIndex;
        // The int id is boxed here, so primaryKeyValue is never null and the lookup always runs.
        Object primaryKeyValue = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$id();
        long rowIndex = -1;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$id());
        }
        // A missing id gets a new row created with that key. A found id is passed to
        // Table.throwDuplicatePrimaryKeyException, so insert does not write into an existing row.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the columns are written, mapping the object to its row index.
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$key = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$key();
        // A null string is skipped, leaving that column as the new row was created.
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        // position, isTemplate and questionId are required columns and are always written.
        Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$position(), false);
        String realmGet$text = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        }
        String realmGet$normalImageURL = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$normalImageURL();
        if (realmGet$normalImageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.normalImageURLIndex, rowIndex, realmGet$normalImageURL, false);
        }
        String realmGet$selectedImageURL = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$selectedImageURL();
        if (realmGet$selectedImageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.selectedImageURLIndex, rowIndex, realmGet$selectedImageURL, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isTemplateIndex, rowIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$isTemplate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.questionIdIndex, rowIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$questionId(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, pointer and column info are looked up once, and then each
     * object goes through the same steps.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(SurveyChoiceEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        SurveyChoiceEntityColumnInfo columnInfo = (SurveyChoiceEntityColumnInfo) schema.f.getColumnInfo(SurveyChoiceEntity.class);
        long pkColumnIndex = columnInfo.idIndex;
        SurveyChoiceEntity object = null;
        while (objects.hasNext()) {
            object = (SurveyChoiceEntity) objects.next();
            // An object already in cache, for example one that appears twice in the iterator, is
            // written only once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                // An object already managed by this realm is recorded with its own row index
                // instead of being copied.
                cache.put(object, Long.valueOf(((RealmObjectProxy) object).realmGet$proxyState().c.getIndex()));
                continue;
            }

            Object primaryKeyValue = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$id();
            long rowIndex = -1;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == -1) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$id());
            } else {
                // A second object reusing an id from earlier in the same batch also lands here,
                // because the lookup finds the row the earlier object created.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, Long.valueOf(rowIndex));

            String realmGet$key = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$position(), false);
            String realmGet$text = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$text();
            if (realmGet$text != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
            }
            String realmGet$normalImageURL = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$normalImageURL();
            if (realmGet$normalImageURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.normalImageURLIndex, rowIndex, realmGet$normalImageURL, false);
            }
            String realmGet$selectedImageURL = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$selectedImageURL();
            if (realmGet$selectedImageURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.selectedImageURLIndex, rowIndex, realmGet$selectedImageURL, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isTemplateIndex, rowIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$isTemplate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.questionIdIndex, rowIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$questionId(), false);
        }
    }

    /**
     * Like insert, but a row that already has the same id is reused and every column is rewritten.
     */
    public static long insertOrUpdate(Realm realm, SurveyChoiceEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(SurveyChoiceEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        SurveyChoiceEntityColumnInfo columnInfo = (SurveyChoiceEntityColumnInfo) schema.f.getColumnInfo(SurveyChoiceEntity.class);
        long pkColumnIndex = columnInfo.idIndex;
        // Boxed from int, so never null, and the lookup always runs.
        Integer integer = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$id();
        long rowIndex = -1;
        if (integer != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$id());
        }
        // Only a missing id creates a row; a found row index is kept and its columns are rewritten
        // below.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, Long.valueOf(rowIndex));

        String realmGet$key = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            // Null is written explicitly so an old value in a reused row is cleared rather than
            // left behind; insert can skip this step because its rows are always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$position(), false);

        String realmGet$text = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
        }
        String realmGet$normalImageURL = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$normalImageURL();
        if (realmGet$normalImageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.normalImageURLIndex, rowIndex, realmGet$normalImageURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.normalImageURLIndex, rowIndex, false);
        }
        String realmGet$selectedImageURL = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$selectedImageURL();
        if (realmGet$selectedImageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.selectedImageURLIndex, rowIndex, realmGet$selectedImageURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.selectedImageURLIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isTemplateIndex, rowIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$isTemplate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.questionIdIndex, rowIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$questionId(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, sharing one table and column lookup across the iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(SurveyChoiceEntity.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        SurveyChoiceEntityColumnInfo columnInfo = (SurveyChoiceEntityColumnInfo) schema.f.getColumnInfo(SurveyChoiceEntity.class);
        long pkColumnIndex = columnInfo.idIndex;
        SurveyChoiceEntity object = null;
        while (objects.hasNext()) {
            object = (SurveyChoiceEntity) objects.next();
            // Objects already cached are skipped, so duplicates in the iterator are written once.
            if (cache.containsKey(object)) {
                continue;
            }

            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                cache.put(object, Long.valueOf(((RealmObjectProxy) object).realmGet$proxyState().c.getIndex()));
                continue;
            }

            Integer integer = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$id();
            long rowIndex = -1;
            if (integer != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$id());
            }
            // Two distinct objects with the same id both land on the first one's row, so the later
            // object's values are the ones kept.
            if (rowIndex == -1) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, Long.valueOf(rowIndex));

            String realmGet$key = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            } else {
                // Clears the column on a reused row, as the single-object insertOrUpdate does.
                Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$position(), false);

            String realmGet$text = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$text();
            if (realmGet$text != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
            }
            String realmGet$normalImageURL = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$normalImageURL();
            if (realmGet$normalImageURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.normalImageURLIndex, rowIndex, realmGet$normalImageURL, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.normalImageURLIndex, rowIndex, false);
            }
            String realmGet$selectedImageURL = ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$selectedImageURL();
            if (realmGet$selectedImageURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.selectedImageURLIndex, rowIndex, realmGet$selectedImageURL, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.selectedImageURLIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isTemplateIndex, rowIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$isTemplate(), false);
            // questionId is written last; the cache entry for this object was already made above.
            Table.nativeSetLong(tableNativePtr, columnInfo.questionIdIndex, rowIndex, ((SurveyChoiceEntityRealmProxyInterface) object).realmGet$questionId(), false);
        }
    }

    /**
     * Column indexes for the eight persisted properties, resolved by name from a schema; copy lets
     * one instance take over another's indexes.
     */
    public static final class SurveyChoiceEntityColumnInfo extends ColumnInfo {
        public long idIndex;
        public long keyIndex;
        public long positionIndex;
        public long textIndex;
        public long normalImageURLIndex;
        public long selectedImageURLIndex;
        public long isTemplateIndex;
        public long questionIdIndex;
        /**
         * Passed to OsObjectBuilder in copyOrUpdate as the column bound for staged values.
         */
        public long maxColumnIndex;

        public SurveyChoiceEntityColumnInfo(OsSchemaInfo schemaInfo) {
            // 8 matches the number of columns registered below.
            super(8, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SurveyChoiceEntity");
            // Looks the column up by name in the SurveyChoiceEntity object schema and keeps the
            // returned index; both name arguments are the same for every column.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.positionIndex = addColumnDetails("position", "position", objectSchemaInfo);
            this.textIndex = addColumnDetails("text", "text", objectSchemaInfo);
            this.normalImageURLIndex = addColumnDetails("normalImageURL", "normalImageURL", objectSchemaInfo);
            this.selectedImageURLIndex = addColumnDetails("selectedImageURL", "selectedImageURL", objectSchemaInfo);
            this.isTemplateIndex = addColumnDetails("isTemplate", "isTemplate", objectSchemaInfo);
            this.questionIdIndex = addColumnDetails("questionId", "questionId", objectSchemaInfo);
            // Read after all eight columns are registered.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @SuppressWarnings("LocalVariableHidesMemberVariable")
        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            // Both casts throw ClassCastException if either argument is a different ColumnInfo
            // subclass.
            SurveyChoiceEntityColumnInfo srcInfo = (SurveyChoiceEntityColumnInfo) src;
            SurveyChoiceEntityColumnInfo dstInfo = (SurveyChoiceEntityColumnInfo) dst;
            // Every index field, maxColumnIndex included, is copied, so anything holding dst reads
            // the source's indexes afterward.
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.keyIndex = srcInfo.keyIndex;
            dstInfo.positionIndex = srcInfo.positionIndex;
            dstInfo.textIndex = srcInfo.textIndex;
            dstInfo.normalImageURLIndex = srcInfo.normalImageURLIndex;
            dstInfo.selectedImageURLIndex = srcInfo.selectedImageURLIndex;
            dstInfo.isTemplateIndex = srcInfo.isTemplateIndex;
            dstInfo.questionIdIndex = srcInfo.questionIdIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }
}
