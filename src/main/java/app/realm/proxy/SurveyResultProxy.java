/*
 * Backs a SurveyResultEntity with a Realm table row holding id, date, dcCode and a link to a
 * SurveyEntity. copyOrUpdate fills the thread-local object context with realm, row and column
 * info, constructs the proxy, then clears the context; realm$injectObjectContext copies those
 * values into proxyState. Getters and setters then read and write that row through the indices in
 * SurveyResultColumnInfo. The static copyOrUpdate, insert and insertOrUpdate methods move objects
 * into a realm, recursing into SurveyEntityProxy for the survey link and sharing a cache so each
 * source object maps to one row; createDetachedCopy builds unmanaged copies the other way.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.SurveyEntity;
import com.bridabex.inventoryapp.realm.pojos.SurveyResultEntity;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.ColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.RealmObjectProxy.CacheData;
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
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SurveyResultProxy extends SurveyResultEntity implements RealmObjectProxy, SurveyResultRealmInterface {

    public static final OsObjectSchemaInfo schemaInfo;
    /**
     * Column indices for this proxy's table, taken from the object context by
     * realm$injectObjectContext and used by every accessor.
     */
    public SurveyResultColumnInfo columnInfo;
    /**
     * Realm, row and construction flags of this managed object; null until
     * realm$injectObjectContext runs.
     */
    public ProxyState<SurveyResultEntity> proxyState;

    static {
        // Declares four persisted columns: id as primary key, indexed and required; date and
        // dcCode as optional; and survey as an object link to the SurveyEntity table.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SurveyResultEntity", 4, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("date", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("dcCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("survey", RealmFieldType.OBJECT, "SurveyEntity");
        schemaInfo = builder.build();
    }

    public SurveyResultProxy() {
        // Ends the construction phase: from here on the setters write through the row after a
        // validity check instead of taking the underConstruction branch, and realmSet$id throws.
        proxyState.setConstructionFinished();
    }

    @Override
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        // The column is read as a long and narrowed to int; values written through this class come
        // from an int, so the narrowing keeps them unchanged.
        return (int) proxyState.row.getLong(columnInfo.idColumnIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // While under construction the call returns without writing, because the key is already
        // set by the builder or createRowWithPrimaryKey when the row is created.
        if (proxyState.underConstruction) {
            return;
        }
        // Primary key cannot be changed after object was created.
        throw InventoryUtils.createRealmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public Date realmGet$date() {
        proxyState.realm.checkIfValid();
        // The column is optional, so a missing date is reported as null rather than read as a
        // value.
        if (proxyState.row.isNull(columnInfo.dateColumnIndex)) {
            return null;
        }
        return proxyState.row.getDate(columnInfo.dateColumnIndex);
    }

    @Override
    public void realmSet$date(Date value) {
        // During construction a write happens only when the context accepts default values, and it
        // goes through the table with the default flag set; otherwise the constructor's assignment
        // is dropped and the row keeps what the builder wrote.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.dateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateColumnIndex, row.getIndex(), value, true);
            return;
        }
        // After construction every write first confirms that the realm is still usable.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.dateColumnIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.dateColumnIndex, value);
    }

    @Override
    public String realmGet$dcCode() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.dcCodeColumnIndex);
    }

    @Override
    public void realmSet$dcCode(String value) {
        // Same construction-phase rule as realmSet$date: the value is written only when
        // acceptDefaultValue is set.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.dcCodeColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.dcCodeColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.dcCodeColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.dcCodeColumnIndex, value);
    }

    @Override
    public SurveyEntity realmGet$survey() {
        proxyState.realm.checkIfValid();
        // A null link yields null; otherwise each call asks the realm for a SurveyEntity bound to
        // the linked row index.
        if (proxyState.row.isNullLink(columnInfo.surveyColumnIndex)) {
            return null;
        }
        return proxyState.realm.get(SurveyEntity.class, proxyState.row.getLink(columnInfo.surveyColumnIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$survey(SurveyEntity value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // A field listed in excludeFields keeps its link untouched during construction.
            if (proxyState.excludeFields.contains("survey")) {
                return;
            }
            // An unmanaged survey is first copied into this realm so that there is a row to link
            // to, and the copy replaces value.
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }
            Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.surveyColumnIndex);
                return;
            }
            // The target must pass checkValidObject before its row index is stored as the link.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.surveyColumnIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.surveyColumnIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // The cast requires value to be a proxy; the link stores the index of its row.
        proxyState.row.setLink(columnInfo.surveyColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs only once: a proxy that already has state keeps it, so a later call cannot rebind
        // it to another row.
        if (this.proxyState != null) {
            return;
        }
        // The thread-local context must be filled by the caller just before construction, as
        // copyOrUpdate does, and must hold this table's column info or the cast fails.
        final BaseRealm.ObjectContext context = (BaseRealm.ObjectContext) BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
        this.columnInfo = (SurveyResultColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<SurveyResultEntity>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    /**
     * Each index is resolved by field name from the given schema.
     */
    public static SurveyResultColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SurveyResultColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed SurveyResultEntity for object. An object already managed on the same
     * thread by a realm at the same path is returned as is; one from another thread raises
     * IllegalArgumentException. Otherwise a cached copy wins; with update set, a row with the same
     * id is overwritten in place, and in every other case a new row is created. Example: update
     * true and id 7 absent gives rowIndex -1, so canUpdate is false and a new row with id 7 is
     * made.
     */
    public static SurveyResultEntity copyOrUpdate(Realm realm, SurveyResultColumnInfo columnInfo, SurveyResultEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A managed object whose realm has another path falls through and is copied like
                // an unmanaged one.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        BaseRealm.ObjectContext objectContext = (BaseRealm.ObjectContext) BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
        // The cache maps source objects to their copies, so an object reached twice, for example
        // through a link cycle, is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SurveyResultEntity) cachedRealmObject;
        }
        SurveyResultEntity realmObject;
        boolean canUpdate;
        if (update) {
            Table table = realm.schema.getTable(SurveyResultEntity.class);
            // Looks up the primary key; -1 means no row has this id.
            long rowIndex = table.findFirstLong(columnInfo.idColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                realmObject = null;
                canUpdate = false;
            } else {
                // The proxy for the existing row is built with acceptDefaultValue false so
                // constructor defaults do not overwrite stored data, and finally clears the shared
                // context even if construction throws.
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    realmObject = new SurveyResultProxy();
                    // Cached before the survey is copied, so a recursive copy that reaches object
                    // again reuses this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
            realmObject = null;
        }
        if (canUpdate) {
            // Update the existing row in place
            Table table = realm.schema.getTable(SurveyResultEntity.class);
            // The builder, sized by maxColumnIndex, collects every column value, and
            // updateExistingObject then writes them to the row matched by the primary key.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idColumnIndex, Integer.valueOf(object.realmGet$id()));
            builder.addDate(columnInfo.dateColumnIndex, object.realmGet$date());
            builder.addString(columnInfo.dcCodeColumnIndex, object.realmGet$dcCode());
            SurveyEntity surveyObj = object.realmGet$survey();
            if (surveyObj == null) {
                // A null survey clears the link on the existing row.
                builder.addNull(columnInfo.surveyColumnIndex);
            } else {
                SurveyEntity cacheSurvey = (SurveyEntity) cache.get(surveyObj);
                if (cacheSurvey != null) {
                    builder.addObject(columnInfo.surveyColumnIndex, cacheSurvey);
                } else {
                    long surveyColumnIndex = columnInfo.surveyColumnIndex;
                    RealmSchema schema = realm.schema;
                    // Column indices are checked before the SurveyEntity column info is fetched;
                    // in this branch the survey is copied with update true, while the create
                    // branch passes the caller's flag.
                    schema.checkColumnIndices();
                    builder.addObject(surveyColumnIndex,
                            SurveyEntityProxy.copyOrUpdate(realm, (SurveyEntityProxy.SurveyEntityColumnInfo) schema.columnIndices.getColumnInfo(SurveyEntity.class), surveyObj, true, cache, flags));
                }
            }
            builder.updateExistingObject();
        } else {
            // Reached when update is false or when no row has this id.
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (SurveyResultEntity) cachedObject;
            } else {
                // Create a new row and wrap it in a managed proxy
                Table table = realm.schema.getTable(SurveyResultEntity.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                // Scalar columns, primary key included, go into the new row in one builder call;
                // the survey link is set afterwards through the proxy.
                builder.addInteger(columnInfo.idColumnIndex, Integer.valueOf(object.realmGet$id()));
                builder.addDate(columnInfo.dateColumnIndex, object.realmGet$date());
                builder.addString(columnInfo.dcCodeColumnIndex, object.realmGet$dcCode());
                UncheckedRow row = builder.createNewObject();
                // The new proxy is bound to the new row through the thread-local context with
                // acceptDefaultValue false, and the context is cleared right after construction.
                BaseRealm.ObjectContext context = (BaseRealm.ObjectContext) BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
                RealmSchema schema = realm.getSchema();
                schema.checkColumnIndices();
                ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(SurveyResultEntity.class);
                List<String> excludeFields = Collections.emptyList();
                context.realm = realm;
                context.row = row;
                context.columnInfo = newColumnInfo;
                context.acceptDefaultValue = false;
                context.excludeFields = excludeFields;
                SurveyResultProxy proxy = new SurveyResultProxy();
                context.clear();
                // Cached before the survey is copied, so a recursive copy that reaches object
                // again reuses this proxy instead of creating a second row with the same id.
                cache.put(object, proxy);
                SurveyEntity surveyObj = object.realmGet$survey();
                if (surveyObj == null) {
                    // The proxy is already constructed, so this setter writes the link on the row
                    // after the validity checks.
                    proxy.realmSet$survey(null);
                } else {
                    SurveyEntity cacheSurvey = (SurveyEntity) cache.get(surveyObj);
                    if (cacheSurvey != null) {
                        proxy.realmSet$survey(cacheSurvey);
                    } else {
                        RealmSchema surveySchema = realm.schema;
                        surveySchema.checkColumnIndices();
                        // Passes the caller's update flag on, which is true when an update was
                        // requested but no row with this id existed.
                        proxy.realmSet$survey(SurveyEntityProxy.copyOrUpdate(realm, (SurveyEntityProxy.SurveyEntityColumnInfo) surveySchema.columnIndices.getColumnInfo(SurveyEntity.class), surveyObj,
                                update, cache, flags));
                    }
                }
                realmObject = proxy;
            }
        }
        return realmObject;
    }

    /**
     * Writes object as a new row without building proxies and returns its row index. An object
     * already managed by a realm at the same path returns its current index. An existing row with
     * the same id makes throwDuplicatePrimaryKeyException throw. A null date or dcCode is skipped,
     * so the new row keeps its column default. The survey is inserted recursively unless the cache
     * already has its row index.
     */
    public static long insert(Realm realm, SurveyResultEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(SurveyResultEntity.class);
        long tableNativePtr = table.getNativePtr();
        realm.schema.checkColumnIndices();
        SurveyResultColumnInfo columnInfo = (SurveyResultColumnInfo) realm.schema.columnIndices.getColumnInfo(SurveyResultEntity.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // primaryKeyValue is the boxed int id, so the lookup runs for every object.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the link is written, so a chain of links leading back to object reuses
        // this row instead of inserting it again.
        cache.put(object, rowIndex);
        java.util.Date realmGet$date = object.realmGet$date();
        if (realmGet$date != null) {
            // The date is stored as epoch milliseconds from getTime; the final false marks the
            // write as not a default value.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumnIndex, rowIndex, realmGet$date.getTime(), false);
        }
        String realmGet$dcCode = object.realmGet$dcCode();
        if (realmGet$dcCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dcCodeColumnIndex, rowIndex, realmGet$dcCode, false);
        }

        SurveyEntity surveyObj = object.realmGet$survey();
        if (surveyObj != null) {
            // A survey already written in this call has its row index in the cache; otherwise it
            // is inserted and the new index is used for the link.
            Long cacheSurvey = cache.get(surveyObj);
            if (cacheSurvey == null) {
                cacheSurvey = SurveyEntityProxy.insert(realm, surveyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.surveyColumnIndex, rowIndex, cacheSurvey, false);
        }
        return rowIndex;
    }

    /**
     * Inserts each object from the iterator under the same rules as the single-object insert,
     * resolving the table and column info once for the whole batch. Objects already in the cache
     * are skipped, and objects managed by a realm at this path only record their row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(SurveyResultEntity.class);
        long tableNativePtr = table.getNativePtr();
        realm.schema.checkColumnIndices();
        SurveyResultColumnInfo columnInfo = (SurveyResultColumnInfo) realm.schema.columnIndices.getColumnInfo(SurveyResultEntity.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        SurveyResultEntity object = null;
        while (objects.hasNext()) {
            object = (SurveyResultEntity) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Integer primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            } else {
                // A duplicate id throws here, including two distinct objects in one batch with
                // equal ids, since the second finds the row made for the first.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            java.util.Date realmGet$date = object.realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumnIndex, rowIndex, realmGet$date.getTime(), false);
            }
            String realmGet$dcCode = object.realmGet$dcCode();
            if (realmGet$dcCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dcCodeColumnIndex, rowIndex, realmGet$dcCode, false);
            }

            SurveyEntity surveyObj = object.realmGet$survey();
            if (surveyObj != null) {
                Long cacheSurvey = cache.get(surveyObj);
                if (cacheSurvey == null) {
                    cacheSurvey = SurveyEntityProxy.insert(realm, surveyObj, cache);
                }
                // The link stores the survey's row index, taken from the cache or from the
                // recursive insert.
                table.setLink(columnInfo.surveyColumnIndex, rowIndex, cacheSurvey, false);
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused instead of raising an error, and every
     * column is written: a null date, dcCode or survey clears the stored value, so nothing from
     * the old row survives. Example: a stored row with id 3 and a dcCode, updated from an object
     * with id 3 and dcCode null, ends with dcCode null.
     */
    public static long insertOrUpdate(Realm realm, SurveyResultEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(SurveyResultEntity.class);
        long tableNativePtr = table.getNativePtr();
        realm.schema.checkColumnIndices();
        SurveyResultColumnInfo columnInfo = (SurveyResultColumnInfo) realm.schema.columnIndices.getColumnInfo(SurveyResultEntity.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = object.realmGet$id();
       if (primaryKeyValue != null) {
           rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
       }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        java.util.Date realmGet$date = object.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumnIndex, rowIndex, realmGet$date.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateColumnIndex, rowIndex, false);
        }
        String realmGet$dcCode = object.realmGet$dcCode();
        if (realmGet$dcCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dcCodeColumnIndex, rowIndex, realmGet$dcCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dcCodeColumnIndex, rowIndex, false);
        }

        SurveyEntity surveyObj = object.realmGet$survey();
        if (surveyObj != null) {
            Long cacheSurvey = cache.get(surveyObj);
            if (cacheSurvey == null) {
                // An uncached survey is written through SurveyEntityProxy.insertOrUpdate, and the
                // row index it returns becomes the link.
                cacheSurvey = SurveyEntityProxy.insertOrUpdate(realm, surveyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.surveyColumnIndex, rowIndex, cacheSurvey, false);
        } else {
            // A null survey removes any existing link.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.surveyColumnIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: one table and column lookup for all objects, cached objects
     * skipped, and managed objects at this path only recorded. Distinct objects sharing an id in
     * one batch update the same row, so the last of them decides each column.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(SurveyResultEntity.class);
        long tableNativePtr = table.getNativePtr();
        realm.schema.checkColumnIndices();
        SurveyResultColumnInfo columnInfo = (SurveyResultColumnInfo) realm.schema.columnIndices.getColumnInfo(SurveyResultEntity.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        SurveyResultEntity object = null;
        while (objects.hasNext()) {
            object = (SurveyResultEntity) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Integer primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            cache.put(object, rowIndex);
            java.util.Date realmGet$date = object.realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumnIndex, rowIndex, realmGet$date.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateColumnIndex, rowIndex, false);
            }
            String realmGet$dcCode = object.realmGet$dcCode();
            if (realmGet$dcCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dcCodeColumnIndex, rowIndex, realmGet$dcCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dcCodeColumnIndex, rowIndex, false);
            }

            SurveyEntity surveyObj = object.realmGet$survey();
            if (surveyObj != null) {
                Long cacheSurvey = cache.get(surveyObj);
                if (cacheSurvey == null) {
                    cacheSurvey = SurveyEntityProxy.insertOrUpdate(realm, surveyObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.surveyColumnIndex, rowIndex, cacheSurvey, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.surveyColumnIndex, rowIndex);
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following links up to maxDepth levels, and returns
     * null past maxDepth or for null input. The cache maps each managed object to its copy and the
     * smallest depth it was copied at. Example: with maxDepth 0 the survey copy is requested at
     * depth 1, which exceeds 0, so the copy's survey is null.
     */
    public static SurveyResultEntity createDetachedCopy(SurveyResultEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        SurveyResultEntity unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (SurveyResultEntity) cachedObject.object;
            }
            unmanagedObject = (SurveyResultEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new SurveyResultEntity();
            // Cached before the links are copied, so a cycle back to this object returns this
            // copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$date(realmObject.realmGet$date());
        unmanagedObject.realmSet$dcCode(realmObject.realmGet$dcCode());

        // Deep copy of survey
        unmanagedObject.realmSet$survey(SurveyEntityProxy.createDetachedCopy(realmObject.realmGet$survey(), currentDepth + 1, maxDepth, cache));
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An object that fails the validity check yields a fixed text instead of reading its
        // columns.
        if (!RealmObjectHelper.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SurveyResultEntity = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dcCode:");
        stringBuilder.append(realmGet$dcCode() != null ? realmGet$dcCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{survey:");
        // The survey is shown only by its type name, so printing never descends into linked
        // objects.
        stringBuilder.append(realmGet$survey() != null ? "SurveyEntity" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines realm path, table name and row index, the same three values equals compares, so
        // equal proxies hash alike. The index folds its high and low 32 bits: index 5 adds 5,
        // while 4294967297 gives 4294967296 after the XOR, which the int cast turns into 0.
        String realmName = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact proxy class, so a plain SurveyResultEntity is never equal to a proxy.
        if (o == null || SurveyResultProxy.class != o.getClass()) {
            return false;
        }
        SurveyResultProxy aSurveyResult = (SurveyResultProxy) o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aSurveyResult.proxyState.realm.configuration.path;
        // Paths match only when both are null or both are equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aSurveyResult.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table but a different row means a different object.
        if (proxyState.row.getIndex() != aSurveyResult.proxyState.row.getIndex()) return false;

        return true;
    }

    /**
     * Column indices of the SurveyResultEntity table, resolved by field name from an OsSchemaInfo.
     */
    public static final class SurveyResultColumnInfo extends ColumnInfo {
        /**
         * Highest column index in the table; copyOrUpdate sizes each OsObjectBuilder with it.
         */
        public long maxColumnIndex;

        public long idColumnIndex;
        public long dateColumnIndex;
        public long dcCodeColumnIndex;
        public long surveyColumnIndex;

        public SurveyResultColumnInfo(OsSchemaInfo source) {
            super(4,true);
            final OsObjectSchemaInfo objectSchemaInfo = source.getObjectSchemaInfo("SurveyResultEntity");
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.dateColumnIndex = addColumnDetails("date", "date", objectSchemaInfo);
            this.dcCodeColumnIndex = addColumnDetails("dcCode", "dcCode", objectSchemaInfo);
            this.surveyColumnIndex = addColumnDetails("survey", "survey", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SurveyResultColumnInfo src = (SurveyResultColumnInfo) rawSrc;
            final SurveyResultColumnInfo dst = (SurveyResultColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.dateColumnIndex = src.dateColumnIndex;
            dst.dcCodeColumnIndex = src.dcCodeColumnIndex;
            dst.surveyColumnIndex = src.surveyColumnIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }
}
