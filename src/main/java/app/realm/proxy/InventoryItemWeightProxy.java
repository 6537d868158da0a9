/*
 * Maps InventoryItemWeight objects onto a database table with three columns: an integer primary
 * key id, a required double value, and a nullable link to an InventoryItem row. The static block
 * declares the schema this class expects, and ColumnInfo resolves the matching column keys from
 * the live schema. Static helpers copy objects into a realm (copyOrUpdate), write rows directly
 * (insert and insertOrUpdate, for one object or an iterator) or build unmanaged copies
 * (createDetachedCopy). Instance getters and setters read and write the backing row through
 * proxyState, which realm$injectObjectContext fills from a thread-local object context. The linked
 * InventoryItem is always handed to InventoryItemProxy with the same cache map, so an object
 * reached twice in one call is written only once.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryItemWeight;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.RealmRow;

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

/**
 * A managed view over one row of the InventoryItemWeight table; columnInfo and proxyState stay
 * null until realm$injectObjectContext runs, and every accessor below depends on both.
 */
@SuppressWarnings("all")
public class InventoryItemWeightProxy extends InventoryItemWeight
        implements RealmObjectProxy, InventoryItemWeightModel
{
    /**
     * Column keys for this proxy's table, taken from the object context at injection time.
     */
    public InventoryItemWeightProxy.ColumnInfo columnInfo;
    /**
     * Holds the realm, the backing row and the construction flags that decide which branch each
     * setter takes.
     */
    public ProxyState<InventoryItemWeight> proxyState;
    /**
     * Built once in the static block below and never changed afterwards.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    
    
    /**
     * Resolves each property name to a column key in the schema that is actually open, so the keys
     * can differ between realms.
     */
    public static final class ColumnInfo extends app.realm.proxy.ColumnInfo
    {
        /**
         * Passed to OsObjectBuilder in copyOrUpdate when it writes a row.
         */
        public long maxColumnIndex;
        public long idColumn;
        public long valueColumn;
        public long inventoryItemColumn;

        public ColumnInfo(OsSchemaInfo schema) {
            // The three matches the number of properties registered below.
            super(3, true);
            final OsObjectSchemaInfo objectSchemaInfo = schema.getObjectSchemaInfo("InventoryItemWeight");
            this.idColumn = addColumnDetails("id", "id", objectSchemaInfo);
            this.valueColumn = addColumnDetails("value", "value", objectSchemaInfo);
            this.inventoryItemColumn = addColumnDetails("inventoryItem", "inventoryItem", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies all four keys field by field; both arguments must be this ColumnInfo subtype or
         * the casts throw ClassCastException.
         */
        @Override
        public final void copy(app.realm.proxy.ColumnInfo rawSrc, app.realm.proxy.ColumnInfo rawDst) {
            final InventoryItemWeightProxy.ColumnInfo src = (InventoryItemWeightProxy.ColumnInfo) rawSrc;
            final InventoryItemWeightProxy.ColumnInfo dst = (InventoryItemWeightProxy.ColumnInfo) rawDst;
            dst.idColumn = src.idColumn;
            dst.valueColumn = src.valueColumn;
            dst.inventoryItemColumn = src.inventoryItemColumn;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    static {
        // Room for three persisted properties and no computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("InventoryItemWeight", 3, 0);
        // id is the primary key, indexed and required, so it can never hold null in the table.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // value is required but is neither a key nor indexed.
        builder.addPersistedProperty("value", RealmFieldType.DOUBLE, false, false, true);
        // The link column targets the InventoryItem table; a row may leave it null.
        builder.addPersistedLinkProperty("inventoryItem", RealmFieldType.OBJECT, "InventoryItem");
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Marks construction as finished, so later setter calls take the managed branch instead of the
     * under-construction branch.
     */
    public InventoryItemWeightProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed object for the given one. Objects already in this realm's file come back
     * unchanged, objects already in the cache are reused, and otherwise a row is updated (when
     * update is true and a row with the same id exists) or created. The linked InventoryItem is
     * resolved the same way through InventoryItemProxy.
     */
    public static InventoryItemWeight copyOrUpdate(RealmDatabase realm, InventoryItemWeightProxy.ColumnInfo columnInfo, InventoryItemWeight object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = objectProxy.realmGet$proxyState().realm;
                // A managed object owned by a realm on another thread is rejected before anything
                // is written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object is already managed here, so no copy is needed.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        BaseRealm.ObjectContext objectContext = (BaseRealm.ObjectContext) BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results, so an object met again through
        // links resolves to one row instead of being copied twice.
        RealmObjectProxy realmObjectProxy = cache.get(object);
        if (realmObjectProxy != null) {
            return (InventoryItemWeight) realmObjectProxy;
        }
        InventoryItemWeight inventoryItemWeight;
        boolean updateExisting;
        // Only the update path searches by primary key; without update a new row is always
        // created.
        if (update) {
            // Look for an existing row with the same primary key
            Table table = realm.schema.getTable(InventoryItemWeight.class);
            // findFirstLong returns -1 when no row has this id, which falls through to the create
            // branch.
            long rowIndex = table.findFirstLong(columnInfo.idColumn, object.realmGet$id());
            if (rowIndex == -1L) {
                inventoryItemWeight = null;
                updateExisting = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> emptyList = Collections.emptyList();
                    // realm$injectObjectContext reads these thread-local fields; the finally block
                    // clears them even if building the proxy throws.
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = emptyList;
                    inventoryItemWeight = new InventoryItemWeightProxy();
                    ((Map) cache).put(object, inventoryItemWeight);
                } finally {
                    objectContext.clear();
                }
                // update is always true on this branch, so updateExisting is true as well.
                updateExisting = update;
            }
        } else {
            updateExisting = update;
            inventoryItemWeight = null;
        }
        // All three columns are rewritten from the source object. Example: source id 7 with value
        // 2.5 overwrites value in the existing row 7 and replaces its link.
        if (updateExisting) {
            Table table = realm.schema.getTable(InventoryItemWeight.class);
            OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            // The id written back equals the id that was found, so the key itself does not change.
            osObjectBuilder.addInteger(columnInfo.idColumn, Integer.valueOf(object.realmGet$id()));
            osObjectBuilder.addDouble(columnInfo.valueColumn, object.realmGet$value());
            InventoryItem realmGet$inventoryItem = object.realmGet$inventoryItem();
            if (realmGet$inventoryItem == null) {
                long linkColumn = columnInfo.inventoryItemColumn;
                // A null source link clears any link the existing row already had.
                OsObjectBuilder.nativeAddNull(osObjectBuilder.i, linkColumn);
            } else {
                // A link target already copied in this call is reused from the cache.
                InventoryItem inventoryItem = (InventoryItem) cache.get(realmGet$inventoryItem);
                if (inventoryItem != null) {
                    osObjectBuilder.addObject(columnInfo.inventoryItemColumn, inventoryItem);
                } else {
                    long linkColumn = columnInfo.inventoryItemColumn;
                    RealmSchema realmSchema = realm.schema;
                    realmSchema.checkNotClosed();
                    // The link target is copied with update forced to true, so a matching
                    // InventoryItem row is updated as well.
                    osObjectBuilder.addObject(linkColumn, InventoryItemProxy.copyOrUpdate(realm, (InventoryItemProxy.ColumnInfo) realmSchema.columnInfoMap.getColumnInfo(InventoryItem.class), realmGet$inventoryItem, true, cache, flags));
                }
            }
            // Applies the collected values to the row that has the same primary key.
            osObjectBuilder.updateExistingObject();
        } else {
            // The cache is checked again before a new row is created.
            RealmObjectProxy realmObjectProxy2 = cache.get(object);
            if (realmObjectProxy2 != null) {
                inventoryItemWeight = (InventoryItemWeight) realmObjectProxy2;
            } else {
                Table table = realm.schema.getTable(InventoryItemWeight.class);
                OsObjectBuilder osObjectBuilder2 = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                osObjectBuilder2.addInteger(columnInfo.idColumn, Integer.valueOf(object.realmGet$id()));
                osObjectBuilder2.addDouble(columnInfo.valueColumn, object.realmGet$value());
                // Only id and value go into the new row; the link is set afterwards through the
                // proxy because its target may still need copying.
                UncheckedRow createNewObject = osObjectBuilder2.createNewObject();
                BaseRealm.ObjectContext objectContext2 = (BaseRealm.ObjectContext) BaseRealm.objectContext.get();
                RealmSchema schema = realm.getSchema();
                schema.checkNotClosed();
                // The column info comes from the schema's map rather than from the columnInfo
                // argument.
                app.realm.proxy.ColumnInfo columnInfo2 = schema.columnInfoMap.getColumnInfo(InventoryItemWeight.class);
                List<String> emptyList2 = Collections.emptyList();
                objectContext2.realm = realm;
                objectContext2.row = createNewObject;
                objectContext2.columnInfo = columnInfo2;
                objectContext2.acceptDefaultValue = false;
                objectContext2.excludeFields = emptyList2;
                InventoryItemWeightProxy newProxy = new InventoryItemWeightProxy();
                // Unlike the update branch, the context is cleared only after a normal return;
                // there is no finally here.
                objectContext2.clear();
                // Caching the new proxy before the link is followed means a cycle back to this
                // object resolves to newProxy instead of recursing forever.
                cache.put(object, newProxy);
                InventoryItem realmGet$inventoryItem2 = object.realmGet$inventoryItem();
                if (realmGet$inventoryItem2 == null) {
                    // The link goes through the proxy's own setter, which validates the realm and
                    // the target object.
                    newProxy.realmSet$inventoryItem(null);
                } else {
                    InventoryItem inventoryItem2 = (InventoryItem) cache.get(realmGet$inventoryItem2);
                    if (inventoryItem2 != null) {
                        newProxy.realmSet$inventoryItem(inventoryItem2);
                    } else {
                        RealmSchema realmSchema = realm.schema;
                        realmSchema.checkNotClosed();
                        // Here the caller's update flag is passed on, so it is false on this
                        // branch.
                        newProxy.realmSet$inventoryItem(InventoryItemProxy.copyOrUpdate(realm, (InventoryItemProxy.ColumnInfo) realmSchema.columnInfoMap.getColumnInfo(InventoryItem.class), realmGet$inventoryItem2, update, cache, flags));
                    }
                }
                inventoryItemWeight = newProxy;
            }
        }
        return inventoryItemWeight;
    }

    /**
     * Writes the object as a new row straight through the table and returns the row index. An
     * object already managed in this realm's file gets its existing index back and nothing is
     * written.
     */
    public static long insert(RealmDatabase realm, InventoryItemWeight object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return realmObjectProxy.realmGet$proxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(InventoryItemWeight.class);
        long tablePtr = table.g;
        RealmSchema realmSchema = realm.schema;
        realmSchema.checkNotClosed();
        ColumnInfo columnInfo = (ColumnInfo) realmSchema.columnInfoMap.getColumnInfo(InventoryItemWeight.class);
        long pkColumn = columnInfo.idColumn;
        Integer primaryKey = object.realmGet$id();
        // A lookup result other than -1 means the id is taken. Example: inserting id 7 when row 7
        // exists throws the duplicate-key exception.
        long nativeFindFirstInt = (primaryKey != null) ? Table.nativeFindFirstInt(tablePtr, pkColumn, object.realmGet$id()) : -1L;
        if (nativeFindFirstInt != -1L) {
            // always throws
            Table.throwDuplicatePrimaryKeyException(primaryKey);
            throw null;
        }
        long createRowWithPrimaryKey = OsObject.createRowWithPrimaryKey(table, pkColumn, object.realmGet$id());
        // The row is cached before the link is followed, so a link cycle that leads back here
        // reuses this index.
        cache.put(object, Long.valueOf(createRowWithPrimaryKey));
        // The final false marks the value as explicitly set rather than as a default.
        Table.nativeSetDouble(tablePtr, columnInfo.valueColumn, createRowWithPrimaryKey, object.realmGet$value(), false);
        InventoryItem realmGet$inventoryItem = object.realmGet$inventoryItem();
        // A fresh row starts with no link, so a null link needs no write here.
        if (realmGet$inventoryItem != null) {
            Long l = cache.get(realmGet$inventoryItem);
            if (l == null) {
                // An uncached link target is inserted first and its new row index is used.
                l = Long.valueOf(InventoryItemProxy.insert(realm, realmGet$inventoryItem, cache));
            }
            // Links this row to the InventoryItem row index just resolved.
            Table.nativeSetLink(tablePtr, columnInfo.inventoryItemColumn, createRowWithPrimaryKey, l.longValue(), false);
        }
        return createRowWithPrimaryKey;
    }

    /**
     * Finds the row with this id or creates it, then overwrites value and link. Unlike insert, an
     * existing id is not an error.
     */
    public static long insertOrUpdate(RealmDatabase realm, InventoryItemWeight object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return realmObjectProxy.realmGet$proxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(InventoryItemWeight.class);
        long tablePtr = table.g;
        RealmSchema realmSchema = realm.schema;
        realmSchema.checkNotClosed();
        ColumnInfo columnInfo = (ColumnInfo) realmSchema.columnInfoMap.getColumnInfo(InventoryItemWeight.class);
        long pkColumn = columnInfo.idColumn;
        long rowIndex;
        if (Integer.valueOf(object.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tablePtr, pkColumn, object.realmGet$id());
        } else {
            rowIndex = -1L;
        }
        // -1 means no row has this id, so one is created with it.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumn, object.realmGet$id());
        }
        cache.put(object, Long.valueOf(rowIndex));
        Table.nativeSetDouble(tablePtr, columnInfo.valueColumn, rowIndex, object.realmGet$value(), false);
        InventoryItem realmGet$inventoryItem = object.realmGet$inventoryItem();
        if (realmGet$inventoryItem != null) {
            Long l = cache.get(realmGet$inventoryItem);
            if (l == null) {
                l = Long.valueOf(InventoryItemProxy.insertOrUpdate(realm, realmGet$inventoryItem, cache));
            }
            Table.nativeSetLink(tablePtr, columnInfo.inventoryItemColumn, rowIndex, l.longValue(), false);
        } else {
            // An existing row may already hold a link, so a null source link must clear it
            // explicitly.
            Table.nativeNullifyLink(tablePtr, columnInfo.inventoryItemColumn, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Builds an unmanaged copy down to max link levels; current is the depth of this object and
     * the cache records the shallowest depth each object was copied at.
     */
    public static InventoryItemWeight createDetachedCopy(InventoryItemWeight object, int current, int max, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        InventoryItemWeight inventoryItemWeight;
        // Past the depth limit, or for a null object, the result is null. Example: with max 0 the
        // weight is copied but its inventoryItem becomes null.
        if (current <= max && object != null) {
            RealmObjectProxy.CacheData cacheData = cache.get(object);
            if (cacheData == null) {
                inventoryItemWeight = new InventoryItemWeight();
                cache.put(object, new RealmObjectProxy.CacheData<>(current, inventoryItemWeight));
            } else if (current >= cacheData.minDepth) {
                return (InventoryItemWeight) cacheData.object;
            } else {
                // Seen before only at a deeper level, so the same copy is refilled from this
                // shallower level, reaching further down its links.
                inventoryItemWeight = (InventoryItemWeight) cacheData.object;
                cacheData.minDepth = current;
            }
            InventoryItemWeight inventoryItemWeight2 = inventoryItemWeight;
            inventoryItemWeight2.realmSet$id(object.realmGet$id());
            inventoryItemWeight2.realmSet$value(object.realmGet$value());
            // The linked item is copied one level deeper, so the depth limit also cuts off its own
            // links.
            inventoryItemWeight2.realmSet$inventoryItem(InventoryItemProxy.createDetachedCopy(object.realmGet$inventoryItem(), current + 1, max, cache));
            return inventoryItemWeight;
        }
        return null;
    }

    /**
     * Resolves column keys against the given schema; the keys come from that schema, not from
     * expectedObjectSchemaInfo.
     */
    public static InventoryItemWeightProxy.ColumnInfo createColumnInfo(OsSchemaInfo schema) {
        return new InventoryItemWeightProxy.ColumnInfo(schema);
    }

    /**
     * Runs once per proxy; a second call returns at once. Its caller must have filled the
     * thread-local context first, as copyOrUpdate does.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        BaseRealm.ObjectContext objectContext = (BaseRealm.ObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (InventoryItemWeightProxy.ColumnInfo) objectContext.columnInfo;
        this.proxyState = new ProxyState<>(this);
        ProxyState<InventoryItemWeight> proxyState = this.proxyState;
        proxyState.realm = objectContext.realm;
        proxyState.row = objectContext.row;
        proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
        proxyState.excludeFields = objectContext.excludeFields;
    }

    /**
     * The column stores a long, which is cast back to the int id type.
     */
    @Override
    public int realmGet$id() {
        this.proxyState.realm.checkIfValid();
        return (int) this.proxyState.row.getLong(this.columnInfo.idColumn);
    }

    @Override
    public InventoryItem realmGet$inventoryItem() {
        this.proxyState.realm.checkIfValid();
        // A null link reads as null instead of building an InventoryItem.
        if (this.proxyState.row.isNullLink(this.columnInfo.inventoryItemColumn)) {
            return null;
        }
        ProxyState<InventoryItemWeight> proxyState = this.proxyState;
        // Builds a managed InventoryItem for the linked row index.
        return proxyState.realm.get(InventoryItem.class, proxyState.row.getLink(this.columnInfo.inventoryItemColumn), false, Collections.emptyList());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public double realmGet$value() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getDouble(this.columnInfo.valueColumn);
    }

    /**
     * During construction the call is accepted and ignored, since the id is written when the row
     * is created; once construction is finished, changing the key throws.
     */
    @Override
    public void realmSet$id(int value) {
        ProxyState<InventoryItemWeight> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            throw InventoryUtils.createRealmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * During construction the link is written only when default values are accepted and the field
     * is not excluded; otherwise the call is ignored. After construction the realm is validated
     * and the link set or cleared directly.
     */
    @Override
    public void realmSet$inventoryItem(InventoryItem value) {
        ProxyState<InventoryItemWeight> proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("inventoryItem")) {
                return;
            }
            // An unmanaged target is copied into this realm first, so the link always points at a
            // row.
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = ((RealmDatabase) this.proxyState.realm).copyToRealm(value);
            }
            ProxyState<InventoryItemWeight> currentState = this.proxyState;
            RealmRow realmRow = currentState.row;
            if (value == null) {
                realmRow.nullifyLink(this.columnInfo.inventoryItemColumn);
                return;
            }
            currentState.checkValidObject(value);
            // The final true marks this write as a default value made during construction.
            realmRow.getTable().setLink(this.columnInfo.inventoryItemColumn, realmRow.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            // Assigning null removes the link but leaves the InventoryItem row in place.
            this.proxyState.row.nullifyLink(this.columnInfo.inventoryItemColumn);
            return;
        }
        // checkValidObject verifies the target before its row index is read.
        this.proxyState.checkValidObject(value);
        this.proxyState.row.setLink(this.columnInfo.inventoryItemColumn, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    @Override
    public void realmSet$value(double value) {
        ProxyState<InventoryItemWeight> proxyState = this.proxyState;
        // During construction the value is written only when defaults are accepted; there is no
        // excluded-field check here, unlike the link setter.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            RealmRow realmRow = proxyState.row;
            realmRow.getTable().setDouble(this.columnInfo.valueColumn, realmRow.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        this.proxyState.row.setDouble(this.columnInfo.valueColumn, value);
    }

    /**
     * The link prints only as its type name or "null", so printing never follows into the linked
     * object.
     */
    @Override
    public String toString() {
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder builder = InventoryUtils.newStringBuilderFromTwo("InventoryItemWeight = proxy[", "{id:");
        builder.append(realmGet$id()).append("}").append(",").append("{value:");
        builder.append(realmGet$value()).append("}").append(",").append("{inventoryItem:");
        return InventoryUtils.appendThreeStrings(builder, realmGet$inventoryItem() != null ? "InventoryItem" : "null", "}", "]");
    }

    /**
     * Batch form of insert: column keys are looked up once, then each object is written as in the
     * single-object insert, and a duplicate id throws partway through the batch.
     */
    public static void insert(RealmDatabase realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(InventoryItemWeight.class);
        long tablePtr = table.g;
        RealmSchema realmSchema = realm.schema;
        realmSchema.checkNotClosed();
        ColumnInfo columnInfo = (ColumnInfo) realmSchema.columnInfoMap.getColumnInfo(InventoryItemWeight.class);
        long pkColumn = columnInfo.idColumn;
        while (it.hasNext()) {
            InventoryItemWeightModel model = (InventoryItemWeight) it.next();
            // Objects already written in this batch, directly or as link targets, are skipped.
            if (cache.containsKey(model)) {
                continue;
            }
            if (model instanceof RealmObjectProxy) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) model;
                // An object already managed in this file is recorded with its existing row index
                // and not written again.
                if (realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                    ((Map) cache).put(model, Long.valueOf(realmObjectProxy.realmGet$proxyState().row.getIndex()));
                    continue;
                }
            }
            Integer primaryKey = model.realmGet$id();
            long nativeFindFirstInt = (primaryKey != null) ? Table.nativeFindFirstInt(tablePtr, pkColumn, model.realmGet$id()) : -1L;
            if (nativeFindFirstInt != -1L) {
                // always throws
                Table.throwDuplicatePrimaryKeyException(primaryKey);
                throw null;
            }
            // A new row is created with the primary key before value and link are written.
            long createRowWithPrimaryKey = OsObject.createRowWithPrimaryKey(table, pkColumn, model.realmGet$id());
            ((Map) cache).put(model, Long.valueOf(createRowWithPrimaryKey));
            Table.nativeSetDouble(tablePtr, columnInfo.valueColumn, createRowWithPrimaryKey, model.realmGet$value(), false);
            InventoryItem realmGet$inventoryItem = model.realmGet$inventoryItem();
            if (realmGet$inventoryItem != null) {
                Long l = cache.get(realmGet$inventoryItem);
                if (l == null) {
                    l = Long.valueOf(InventoryItemProxy.insert(realm, realmGet$inventoryItem, cache));
                }
                // The link is set through the Table object here instead of the native call used in
                // the single-object insert.
                table.setLink(columnInfo.inventoryItemColumn, createRowWithPrimaryKey, l.longValue(), false);
            }
        }
    }

    /**
     * Batch form of insertOrUpdate: each object updates the row with its id or creates one, and a
     * null link clears any existing one.
     */
    public static void insertOrUpdate(RealmDatabase realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(InventoryItemWeight.class);
        long tablePtr = table.g;
        RealmSchema realmSchema = realm.schema;
        realmSchema.checkNotClosed();
        ColumnInfo columnInfo = (ColumnInfo) realmSchema.columnInfoMap.getColumnInfo(InventoryItemWeight.class);
        long pkColumn = columnInfo.idColumn;
        while (it.hasNext()) {
            InventoryItemWeightModel model = (InventoryItemWeight) it.next();
            if (cache.containsKey(model)) {
                continue;
            }
            if (model instanceof RealmObjectProxy) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) model;
                if (realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                    ((Map) cache).put(model, Long.valueOf(realmObjectProxy.realmGet$proxyState().row.getIndex()));
                    continue;
                }
            }
            long rowIndex;
            // The row found by id, if any, is the one that gets overwritten.
            if (Integer.valueOf(model.realmGet$id()) != null) {
                rowIndex = Table.nativeFindFirstInt(tablePtr, pkColumn, model.realmGet$id());
            } else {
                rowIndex = -1L;
            }
            // No row has this id, so a new one is created with it.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumn, model.realmGet$id());
            }
            ((Map) cache).put(model, Long.valueOf(rowIndex));
            // The value is overwritten whether the row was just created or already existed.
            Table.nativeSetDouble(tablePtr, columnInfo.valueColumn, rowIndex, model.realmGet$value(), false);
            InventoryItem realmGet$inventoryItem = model.realmGet$inventoryItem();
            if (realmGet$inventoryItem != null) {
                Long l = cache.get(realmGet$inventoryItem);
                if (l == null) {
                    l = Long.valueOf(InventoryItemProxy.insertOrUpdate(realm, realmGet$inventoryItem, cache));
                }
                Table.nativeSetLink(tablePtr, columnInfo.inventoryItemColumn, rowIndex, l.longValue(), false);
            } else {
                // Clears a link the existing row may already hold, since a null source link must
                // not leave an old target behind.
                Table.nativeNullifyLink(tablePtr, columnInfo.inventoryItemColumn, rowIndex);
            }
        }
    }
}
