/*
 * Maps a distribution-center cutoff record (integer primary key id, two nullable strings and an
 * optional link to a DistCenter) onto a Realm table row, and moves such records into and out of a
 * Realm. Instance accessors read and write the bound row through proxyState, using column indices
 * resolved once into DistCenterCutoffColumnInfo. The static helpers copy unmanaged objects in
 * (copyOrUpdate, insert, insertOrUpdate) and build unmanaged copies out (createDetachedCopy),
 * recursing into DistCenterRealmProxy for the link. A proxy gets its Realm, row and column info
 * from the thread-local BaseRealm.objectContext, so callers set that context before constructing a
 * proxy and clear it afterwards. Identity caches keyed by source object stop a shared or cyclic
 * DistCenter from being copied twice.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterCutoff;

import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import app.realm.proxy.RealmModel;
import io.realm.RealmObject;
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
import java.util.Map;
import java.util.Set;

/**
 * Managed view of one DistCenterCutoff row: every getter and setter goes to the native row instead
 * of Java fields, and the static methods convert between unmanaged objects and rows.
 */
public class DistCenterCutoffRealmProxy extends DistCenterCutoff
        implements RealmObjectProxy, DistCenterCutoffRealmProxyInterface {

    /**
     * Resolved native column indices for the four DistCenterCutoff properties, looked up by name
     * in the runtime schema so that accessors never search for a column by name.
     */
    public static final class DistCenterCutoffColumnInfo extends ColumnInfo {
        public long idColumnIndex;
        public long dayOfWeekColumnIndex;
        public long hhMMColumnIndex;
        public long distCenterColumnIndex;
        public long maxColumnIndex;

        public DistCenterCutoffColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 matches the four addColumnDetails calls below.
            super(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DistCenterCutoff");
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.dayOfWeekColumnIndex = addColumnDetails("dayOfWeek", "dayOfWeek", objectSchemaInfo);
            this.hhMMColumnIndex = addColumnDetails("hhMM", "hhMM", objectSchemaInfo);
            this.distCenterColumnIndex = addColumnDetails("distCenter", "distCenter", objectSchemaInfo);
            // Read after the columns are registered; the copy helpers pass it to OsObjectBuilder
            // to size the row they build.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies all five indices field by field, so an existing info object can be refreshed in
         * place after a schema change without replacing the reference that proxies hold.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DistCenterCutoffColumnInfo src = (DistCenterCutoffColumnInfo) rawSrc;
            final DistCenterCutoffColumnInfo dst = (DistCenterCutoffColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.dayOfWeekColumnIndex = src.dayOfWeekColumnIndex;
            dst.hhMMColumnIndex = src.hhMMColumnIndex;
            dst.distCenterColumnIndex = src.distCenterColumnIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Schema this proxy expects for the DistCenterCutoff table, built once when the class loads.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // Sized for the four properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DistCenterCutoff", 4, 0);
        // primary key, indexed, required
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // dayOfWeek and hhMM are nullable, unindexed strings, which is why every write path below
        // has a separate null branch.
        builder.addPersistedProperty("dayOfWeek", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("hhMM", RealmFieldType.STRING, false, false, false);
        // A single object link to the DistCenter table; it holds a row reference and is null when
        // no center is set.
        builder.addPersistedLinkProperty("distCenter", RealmFieldType.OBJECT, "DistCenter");
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Stays null until realm$injectObjectContext runs; all column lookups in the accessors go
     * through it.
     */
    public DistCenterCutoffColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded fields for this proxy; the setters
     * branch on its under-construction state.
     */
    public ProxyState<DistCenterCutoff> proxyState;

    /**
     * Once construction is marked finished, later setter calls take the managed write path, with
     * validity checks and a plain row write, instead of the default-value path.
     */
    public DistCenterCutoffRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy to the Realm, row, column info, default-value flag and excluded-field list
     * that the caller put into the thread-local object context.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns early if a state already exists, so a second call keeps the first binding.
        if (this.proxyState != null) {
            return;
        }
        // The caller must have called set on this thread-local before construction, as
        // copyOrUpdate does; each field below is read from it.
        final BaseRealm.ObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DistCenterCutoffColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DistCenterCutoff>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Validates the Realm first, so reading a closed or wrong-thread Realm fails here instead of
     * reading the native row.
     */
    @Override
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The row stores integers as long; the cast narrows the value back to the model's int
        // type.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColumnIndex);
    }

    /**
     * Writes during construction are ignored, and any later write throws, so an id can be given
     * only when the row is created (by OsObjectBuilder or createRowWithPrimaryKey).
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once set.
        proxyState.getRealm$realm().checkIfValid();
        // checkIfValid runs first, so an invalid Realm raises its own error before this one.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$dayOfWeek() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dayOfWeekColumnIndex);
    }

    /**
     * Two paths: during construction the value is written only when default values are accepted,
     * and flagged as a default; after construction it becomes a normal row write, with null stored
     * as SQL-style null.
     */
    @Override
    public void realmSet$dayOfWeek(String value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, values that field initializers assign while the
            // proxy is being built are dropped, which leaves the row's stored value unchanged.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Writes through the table with the row index because the trailing true marks the
                // write as a default value, which the plain Row setters used on the managed path
                // do not take.
                row.getTable().setNull(columnInfo.dayOfWeekColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.dayOfWeekColumnIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path, for example hhMM "0930" replaced by null: the Realm is checked first, then
        // setNull clears the column.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dayOfWeekColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dayOfWeekColumnIndex, value);
    }

    @Override
    public String realmGet$hhMM() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.hhMMColumnIndex);
    }

    /**
     * Same two-path rule as realmSet$dayOfWeek, applied to the hhMM column.
     */
    @Override
    public void realmSet$hhMM(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hhMMColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.hhMMColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hhMMColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.hhMMColumnIndex, value);
    }

    /**
     * Returns null for an empty link; otherwise it builds a new DistCenter proxy for the linked
     * row on each call.
     */
    @Override
    public DistCenter realmGet$distCenter() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.distCenterColumnIndex)) {
            return null;
        }
        // The linked row index is resolved through the Realm with defaults not accepted and no
        // excluded fields, the same arguments copyOrUpdate passes to objectContext.set.
        return proxyState.getRealm$realm().get(DistCenter.class, proxyState.getRow$realm().getLink(columnInfo.distCenterColumnIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links this row to a DistCenter or clears the link; a non-null value must end up as a managed
     * object in this Realm so that its row index can be stored.
     */
    @Override
    public void realmSet$distCenter(DistCenter value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field named in the excluded list is left untouched while the proxy is being built.
            if (proxyState.getExcludeFields$realm().contains("distCenter")) {
                return;
            }
            // An unmanaged DistCenter has no row to link to, so it is first copied into the Realm
            // and the managed copy is linked instead.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.distCenterColumnIndex);
            } else {
                proxyState.checkValidObject(value);
                // Stores the target's row index, taken from its own proxyState, as the link value,
                // marked as a default write.
                row.getTable().setLink(columnInfo.distCenterColumnIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // Managed path: after the Realm check, null clears the link, and any other value is
        // validated by checkValidObject before its row index is read.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.distCenterColumnIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.distCenterColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Entry point for building column info from the runtime schema; it only calls the nested
     * class's constructor.
     */
    public static DistCenterCutoffColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DistCenterCutoffColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed DistCenterCutoff for the given object. Objects already managed by this
     * Realm come back unchanged, an object already in the cache comes back as its cached copy, and
     * when update is true and a row with the same id exists, that row is overwritten. Otherwise a
     * new row is created. The linked DistCenter is copied recursively with the same cache and
     * flags.
     */
    public static DistCenterCutoff copyOrUpdate(Realm realm, DistCenterCutoffColumnInfo columnInfo, DistCenterCutoff object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A managed object from a Realm on another thread is rejected outright rather than
                // copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path on the same thread means the object already lives here, so no
                // copy is made; a managed object from a different Realm file falls through and is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.ObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed copies made earlier in this call tree, so an
        // object reached twice, for example through a link cycle, is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DistCenterCutoff) cachedRealmObject;
        }
        DistCenterCutoff realmObject;
        boolean canUpdate;
        if (update) {
            Table table = realm.getTable(DistCenterCutoff.class);
            // Looks up by primary key: with id 42 and no row holding 42 the result is NO_MATCH,
            // canUpdate stays false, and the create branch below runs even though update was true.
            long rowIndex = table.findFirstLong(columnInfo.idColumnIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                realmObject = null;
                canUpdate = false;
            } else {
                try {
                    // The proxy constructor reads this context; the finally block clears it even
                    // if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new DistCenterCutoffRealmProxy();
                    // The existing row's proxy is cached before its fields are rewritten, so a
                    // nested copy that leads back to this object links to this row.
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
        // Update branch: every column, including the id and any nulls, is rewritten on the
        // existing row in one builder call.
        if (canUpdate) {
            // Update the existing row in place.
            Table table = realm.getTable(DistCenterCutoff.class);
            // Uses the table from realm.getTable, the same one the lookup above searched.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idColumnIndex, object.realmGet$id());
            builder.addString(columnInfo.dayOfWeekColumnIndex, object.realmGet$dayOfWeek());
            builder.addString(columnInfo.hhMMColumnIndex, object.realmGet$hhMM());
            DistCenter distCenterObj = object.realmGet$distCenter();
            if (distCenterObj == null) {
                builder.addNull(columnInfo.distCenterColumnIndex);
            } else {
                // A DistCenter already copied in this pass is linked as is; otherwise it is copied
                // with update forced to true, since this branch only runs when update was
                // requested.
                DistCenter cacheidtCenter = (DistCenter) cache.get(distCenterObj);
                if (cacheidtCenter != null) {
                    builder.addObject(columnInfo.distCenterColumnIndex, cacheidtCenter);
                } else {
                    builder.addObject(columnInfo.distCenterColumnIndex,
                            DistCenterRealmProxy.copyOrUpdate(realm, (DistCenterRealmProxy.DistCenterColumnInfo) realm.getSchema().getColumnInfo(DistCenter.class), distCenterObj, true, cache, flags));
                }
            }
            // Writes all collected values into the row whose id matches the one added above.
            builder.updateExistingObject();
        } else {
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (DistCenterCutoff) cachedObject;
            } else {
                // Create a new row and copy the fields into it.
                Table table = realm.getTable(DistCenterCutoff.class);
                // Only the id and the two strings go into the new row here; the link is set
                // afterwards through the proxy setter.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idColumnIndex, object.realmGet$id());
                builder.addString(columnInfo.dayOfWeekColumnIndex, object.realmGet$dayOfWeek());
                builder.addString(columnInfo.hhMMColumnIndex, object.realmGet$hhMM());
                // The row is created with all three values in one step, which is how the primary
                // key is given without going through realmSet$id.
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.ObjectContext newObjectContext = BaseRealm.objectContext.get();
                // Column info comes from the Realm's schema here rather than from the columnInfo
                // parameter.
                newObjectContext.set(realm, row, realm.getSchema().getColumnInfo(DistCenterCutoff.class), false, Collections.<String>emptyList());
                DistCenterCutoffRealmProxy realmObjectCopy = new DistCenterCutoffRealmProxy();
                newObjectContext.clear();
                // Cached before the link is followed, so a DistCenter graph that points back to
                // this cutoff reuses this new row instead of creating another.
                cache.put(object, realmObjectCopy);
                DistCenter distCenterObj = object.realmGet$distCenter();
                if (distCenterObj == null) {
                    realmObjectCopy.realmSet$distCenter(null);
                } else {
                    DistCenter cacheidtCenter = (DistCenter) cache.get(distCenterObj);
                    if (cacheidtCenter != null) {
                        realmObjectCopy.realmSet$distCenter(cacheidtCenter);
                    } else {
                        // Construction is already finished, so realmSet$distCenter takes its
                        // managed path and links to the row that the nested copyOrUpdate returns.
                        realmObjectCopy.realmSet$distCenter(DistCenterRealmProxy.copyOrUpdate(realm, (DistCenterRealmProxy.DistCenterColumnInfo) realm.getSchema().getColumnInfo(DistCenter.class), distCenterObj,
                                update, cache, flags));
                    }
                }
                realmObject = realmObjectCopy;
            }
        }
        return realmObject;
    }

    /**
     * Writes one object straight into native columns without creating proxies and returns its row
     * index. A row already holding the same id is an error, and an object already managed by this
     * Realm returns its existing index without writing anything.
     */
    public static long insert(Realm realm, DistCenterCutoff object, Map<RealmModel, Long> cache) {
        // Only managed objects from this Realm file are short-cut; any other object, managed
        // elsewhere or unmanaged, is copied as new.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DistCenterCutoff.class);
        long tableNativePtr = table.getNativePtr();
        DistCenterCutoffColumnInfo columnInfo = (DistCenterCutoffColumnInfo) realm.getSchema().getColumnInfo(DistCenterCutoff.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Integer primaryKeyValue = ((DistCenterCutoffRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // realmGet$id returns int, so the boxed value is never null and the primary-key search
        // always runs.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DistCenterCutoffRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex != Table.NO_MATCH) {
            // For example, inserting id 5 when a row with id 5 exists throws here, before any
            // column is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((DistCenterCutoffRealmProxyInterface) object).realmGet$id());
        // Cached before the link is written, so a recursive DistCenter insert that reaches this
        // object gets this index instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$dayOfWeek = ((DistCenterCutoffRealmProxyInterface) object).realmGet$dayOfWeek();
        // Null strings are skipped; the freshly created row keeps the value it was created with.
        if (realmGet$dayOfWeek != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dayOfWeekColumnIndex, rowIndex, realmGet$dayOfWeek, false);
        }
        String realmGet$hhMM = ((DistCenterCutoffRealmProxyInterface) object).realmGet$hhMM();
        if (realmGet$hhMM != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hhMMColumnIndex, rowIndex, realmGet$hhMM, false);
        }

        DistCenter distCenterObj = ((DistCenterCutoffRealmProxyInterface) object).realmGet$distCenter();
        if (distCenterObj != null) {
            // Reuses the row index of a DistCenter already inserted in this batch; otherwise it
            // inserts the center recursively and links to the index returned.
            Long cacheidtCenter = cache.get(distCenterObj);
            if (cacheidtCenter == null) {
                cacheidtCenter = DistCenterRealmProxy.insert(realm, distCenterObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.distCenterColumnIndex, rowIndex, cacheidtCenter, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert over an iterator sharing one cache; the table, native pointer and
     * column info are resolved once for the whole loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DistCenterCutoff.class);
        long tableNativePtr = table.getNativePtr();
        DistCenterCutoffColumnInfo columnInfo = (DistCenterCutoffColumnInfo) realm.getSchema().getColumnInfo(DistCenterCutoff.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        DistCenterCutoff object = null;
        while (objects.hasNext()) {
            object = (DistCenterCutoff) objects.next();
            // Objects already recorded, either earlier in this loop or as a link target of an
            // earlier object, are skipped rather than reported as duplicate keys.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // A managed object from this Realm just records its existing row index, so later
                // links to it resolve without a write.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            Integer primaryKeyValue = ((DistCenterCutoffRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DistCenterCutoffRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex != Table.NO_MATCH) {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((DistCenterCutoffRealmProxyInterface) object).realmGet$id());
            cache.put(object, rowIndex);
            String realmGet$dayOfWeek = ((DistCenterCutoffRealmProxyInterface) object).realmGet$dayOfWeek();
            if (realmGet$dayOfWeek != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dayOfWeekColumnIndex, rowIndex, realmGet$dayOfWeek, false);
            }
            String realmGet$hhMM = ((DistCenterCutoffRealmProxyInterface) object).realmGet$hhMM();
            if (realmGet$hhMM != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.hhMMColumnIndex, rowIndex, realmGet$hhMM, false);
            }

            DistCenter distCenterObj = ((DistCenterCutoffRealmProxyInterface) object).realmGet$distCenter();
            if (distCenterObj != null) {
                Long cacheidtCenter = cache.get(distCenterObj);
                if (cacheidtCenter == null) {
                    cacheidtCenter = DistCenterRealmProxy.insert(realm, distCenterObj, cache);
                }
                // Writes the link through the Table object instead of the native pointer form used
                // in the single-object insert; the arguments are the same.
                table.setLink(columnInfo.distCenterColumnIndex, rowIndex, cacheidtCenter, false);
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused instead of raising an error, and every
     * column is written, nulls included, so the row ends up matching the object.
     */
    public static long insertOrUpdate(Realm realm, DistCenterCutoff object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DistCenterCutoff.class);
        long tableNativePtr = table.getNativePtr();
        DistCenterCutoffColumnInfo columnInfo = (DistCenterCutoffColumnInfo) realm.getSchema().getColumnInfo(DistCenterCutoff.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Number primaryKeyValue = ((DistCenterCutoffRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DistCenterCutoffRealmProxyInterface) object).realmGet$id());
        }
        // For example, id 7 already present: rowIndex keeps that match and no row is created; with
        // id 8 absent, a new row keyed 8 is made.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((DistCenterCutoffRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$dayOfWeek = ((DistCenterCutoffRealmProxyInterface) object).realmGet$dayOfWeek();
        if (realmGet$dayOfWeek != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dayOfWeekColumnIndex, rowIndex, realmGet$dayOfWeek, false);
        } else {
            // Unlike insert, nulls are written explicitly: an existing row with dayOfWeek "MON"
            // updated from an object whose dayOfWeek is null ends up null here.
            Table.nativeSetNull(tableNativePtr, columnInfo.dayOfWeekColumnIndex, rowIndex, false);
        }
        String realmGet$hhMM = ((DistCenterCutoffRealmProxyInterface) object).realmGet$hhMM();
        if (realmGet$hhMM != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hhMMColumnIndex, rowIndex, realmGet$hhMM, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hhMMColumnIndex, rowIndex, false);
        }

        DistCenter distCenterObj = ((DistCenterCutoffRealmProxyInterface) object).realmGet$distCenter();
        if (distCenterObj != null) {
            Long cacheidtCenter = cache.get(distCenterObj);
            if (cacheidtCenter == null) {
                cacheidtCenter = DistCenterRealmProxy.insertOrUpdate(realm, distCenterObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.distCenterColumnIndex, rowIndex, cacheidtCenter, false);
        } else {
            // A null link on the object clears any link the existing row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.distCenterColumnIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same per-object rules; the cache check also stops an
     * object reached twice from being written twice.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DistCenterCutoff.class);
        long tableNativePtr = table.getNativePtr();
        DistCenterCutoffColumnInfo columnInfo = (DistCenterCutoffColumnInfo) realm.getSchema().getColumnInfo(DistCenterCutoff.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        DistCenterCutoff object = null;
        while (objects.hasNext()) {
            object = (DistCenterCutoff) objects.next();
            // The cache may already hold objects written as link targets of earlier elements.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            Number primaryKeyValue = ((DistCenterCutoffRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DistCenterCutoffRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((DistCenterCutoffRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            String realmGet$dayOfWeek = ((DistCenterCutoffRealmProxyInterface) object).realmGet$dayOfWeek();
            if (realmGet$dayOfWeek != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dayOfWeekColumnIndex, rowIndex, realmGet$dayOfWeek, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dayOfWeekColumnIndex, rowIndex, false);
            }
            String realmGet$hhMM = ((DistCenterCutoffRealmProxyInterface) object).realmGet$hhMM();
            if (realmGet$hhMM != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.hhMMColumnIndex, rowIndex, realmGet$hhMM, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.hhMMColumnIndex, rowIndex, false);
            }

            DistCenter distCenterObj = ((DistCenterCutoffRealmProxyInterface) object).realmGet$distCenter();
            if (distCenterObj != null) {
                Long cacheidtCenter = cache.get(distCenterObj);
                if (cacheidtCenter == null) {
                    cacheidtCenter = DistCenterRealmProxy.insertOrUpdate(realm, distCenterObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.distCenterColumnIndex, rowIndex, cacheidtCenter, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.distCenterColumnIndex, rowIndex);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object down to maxDepth levels of links, sharing the
     * cache so each source object maps to one copy.
     */
    public static DistCenterCutoff createDetachedCopy(DistCenterCutoff realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth example with maxDepth 1: the cutoff at depth 0 is copied, its DistCenter at depth
        // 1 is copied, and links beyond that come back null because depth 2 exceeds the limit.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        DistCenterCutoff unmanagedObject;
        // The cached entry records the shallowest depth at which the object was copied, which
        // decides whether its copy holds enough of the graph.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new DistCenterCutoff();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at the same or a shallower depth already reaches at least as far, so
                // it is returned as is.
                return (DistCenterCutoff) cachedObject.object;
            }
            unmanagedObject = (DistCenterCutoff) cachedObject.object;
            // Reached again at a shallower depth, for example first at 2 and now at 1: the same
            // copy is refilled below so its links are copied one level further.
            cachedObject.minDepth = currentDepth;
        }
        DistCenterCutoffRealmProxyInterface unmanagedCopy = (DistCenterCutoffRealmProxyInterface) unmanagedObject;
        DistCenterCutoffRealmProxyInterface realmSource = (DistCenterCutoffRealmProxyInterface) realmObject;
        // Scalars are copied through the interface accessors; the link is then copied one level
        // deeper, which yields null once maxDepth is exceeded.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$dayOfWeek(realmSource.realmGet$dayOfWeek());
        unmanagedCopy.realmSet$hhMM(realmSource.realmGet$hhMM());

        // Deep copy of distCenter
        unmanagedCopy.realmSet$distCenter(DistCenterRealmProxy.createDetachedCopy(realmSource.realmGet$distCenter(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for a deleted or closed object instead of touching the row;
     * otherwise it lists each field, writing null values as the text null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("");
        stringBuilder.append("DistCenterCutoff = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dayOfWeek:");
        stringBuilder.append(realmGet$dayOfWeek() != null ? realmGet$dayOfWeek() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hhMM:");
        stringBuilder.append(realmGet$hhMM() != null ? realmGet$hhMM() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distCenter:");
        // The link is shown only as the type name or null, so printing never walks into the linked
        // object's fields.
        stringBuilder.append(realmGet$distCenter() != null ? "DistCenter" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Other proxies and the copy helpers read this state to find the object's Realm and row index,
     * for example when it is the target of a link.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
