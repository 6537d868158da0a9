/*
 * Maps the UnitOfMeasure model onto a Realm table. A static schema declares ten persisted columns,
 * with an integer primary key "id" and a link to UOMConversion, and a nested column-info class
 * looks up each column's index in the live schema. Static helpers move unmanaged objects into a
 * Realm: copyOrUpdate goes through an object builder, while insert and insertOrUpdate write table
 * cells directly, for one object or for an iterator. createDetachedCopy copies a managed object
 * back out to a chosen depth. Every helper passes an identity map on to the UOMConversion helpers
 * so that an object reached twice is written once.
 */
package app.realm.proxy;

import app.realm.proxy.ColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.internal.Row;

import com.bridabex.inventoryapp.realm.pojos.UOMConversion;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;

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

/**
 * Each instance is a live view of one row. Getters and setters go through proxyState and
 * columnInfo, which realm$injectObjectContext fills from the thread-local object context.
 */
public class UnitOfMeasureProxy extends UnitOfMeasure implements RealmObjectProxy, UnitOfMeasureRealmInterface {
    /**
     * Built once in the static block below. It fixes each column's name, type, key flag and
     * nullability, and it is independent of any open Realm.
     */
    public static final OsObjectSchemaInfo schemaInfo;
    /**
     * Column indexes for the Realm this instance belongs to, taken from the thread-local context
     * at injection. Every accessor addresses the row through these indexes rather than through
     * fixed positions.
     */
    public UnitOfMeasureColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. It then holds the realm, the row, the
     * acceptDefaultValue flag and the excluded field names that the setters consult.
     */
    public ProxyState<UnitOfMeasure> proxyState;

    /**
     * Holds one column index per persisted property, looked up by name in the schema. Accessors
     * therefore keep working if the stored column order differs from the order of declaration
     * here.
     */
    public static final class UnitOfMeasureColumnInfo extends ColumnInfo {
        public long baseConvFactorIndex;
        public long convFactorIndex;
        public long descIndex;
        public long idIndex;
        public long isDynamicIndex;
        public long keyIndex;
        public long maxColumnIndex;
        public long posKeyIndex;
        public long shortDescIndex;
        public long typeIndex;
        public long uomConversionIndex;

        public UnitOfMeasureColumnInfo(OsSchemaInfo osSchemaInfo) {
            // The 10 matches the ten columns registered below and read back into fields.
            super(10, true);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("UnitOfMeasure");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.convFactorIndex = addColumnDetails("convFactor", "convFactor", objectSchemaInfo);
            this.descIndex = addColumnDetails("desc", "desc", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.shortDescIndex = addColumnDetails("shortDesc", "shortDesc", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.isDynamicIndex = addColumnDetails("isDynamic", "isDynamic", objectSchemaInfo);
            this.posKeyIndex = addColumnDetails("posKey", "posKey", objectSchemaInfo);
            this.baseConvFactorIndex = addColumnDetails("baseConvFactor", "baseConvFactor", objectSchemaInfo);
            this.uomConversionIndex = addColumnDetails("uomConversion", "uomConversion", objectSchemaInfo);
            // maxColumnIndex sizes the OsObjectBuilder instances that copyOrUpdate creates for
            // this table.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in the second argument with the value from the first,
         * maxColumnIndex included. Both casts throw ClassCastException if either argument is
         * another ColumnInfo subtype.
         */
        @Override
        public final void copy(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            UnitOfMeasureColumnInfo unitOfMeasureColumnInfo = (UnitOfMeasureColumnInfo) columnInfo;
            UnitOfMeasureColumnInfo unitOfMeasureColumnInfo2 = (UnitOfMeasureColumnInfo) columnInfo2;
            unitOfMeasureColumnInfo2.idIndex = unitOfMeasureColumnInfo.idIndex;
            unitOfMeasureColumnInfo2.convFactorIndex = unitOfMeasureColumnInfo.convFactorIndex;
            unitOfMeasureColumnInfo2.descIndex = unitOfMeasureColumnInfo.descIndex;
            unitOfMeasureColumnInfo2.keyIndex = unitOfMeasureColumnInfo.keyIndex;
            unitOfMeasureColumnInfo2.shortDescIndex = unitOfMeasureColumnInfo.shortDescIndex;
            unitOfMeasureColumnInfo2.typeIndex = unitOfMeasureColumnInfo.typeIndex;
            unitOfMeasureColumnInfo2.isDynamicIndex = unitOfMeasureColumnInfo.isDynamicIndex;
            unitOfMeasureColumnInfo2.posKeyIndex = unitOfMeasureColumnInfo.posKeyIndex;
            unitOfMeasureColumnInfo2.baseConvFactorIndex = unitOfMeasureColumnInfo.baseConvFactorIndex;
            unitOfMeasureColumnInfo2.uomConversionIndex = unitOfMeasureColumnInfo.uomConversionIndex;
            unitOfMeasureColumnInfo2.maxColumnIndex = unitOfMeasureColumnInfo.maxColumnIndex;
        }
    }

    static {
        // Ten persisted properties and no computed ones, matching the ten column lookups in
        // UnitOfMeasureColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("UnitOfMeasure", 10, 0);
        // The three flags make id the primary key, indexed and required. The insert helpers look
        // rows up by this column.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // The numeric and boolean columns are required. The four string columns that follow are
        // nullable, so the setters and insertOrUpdate can store null in them.
        builder.addPersistedProperty("convFactor", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("desc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("shortDesc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isDynamic", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("posKey", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("baseConvFactor", RealmFieldType.DOUBLE, false, false, true);
        // A single-object link into the UOMConversion table. A null link means no conversion is
        // attached.
        builder.addPersistedLinkProperty("uomConversion", RealmFieldType.OBJECT, "UOMConversion");
        schemaInfo = builder.build();
    }

    /**
     * Ends the construction phase held in proxyState. Every setter branches on
     * proxyState.underConstruction, so this decides whether later writes go straight to the row.
     */
    public UnitOfMeasureProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed UnitOfMeasure for the given object. An object already managed by a Realm
     * file with the same canonical path is returned unchanged, and one already in map returns its
     * earlier copy. When z is true and a row with the same id exists, that row is overwritten
     * through updateExistingObject. In every other case a new row is created and the link is
     * copied afterwards. An object from a Realm on another thread raises IllegalArgumentException.
     */
    public static UnitOfMeasure copyOrUpdate(Realm realm, UnitOfMeasureColumnInfo unitOfMeasureColumnInfo, UnitOfMeasure unitOfMeasure, boolean z, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        Table table;
        UncheckedRow row;
        boolean z2 = false;
        // The body runs only when the object is unmanaged, has no Realm, or lives on this Realm's
        // thread. Any other object falls through to the throw at the end.
        if (!(unitOfMeasure instanceof RealmObjectProxy) || ((RealmObjectProxy) unitOfMeasure).realmGet$proxyState().realm == null || ((RealmObjectProxy) unitOfMeasure).realmGet$proxyState().realm.threadId == realm.threadId) {
            // The object is already managed by this same Realm file, so there is nothing to copy.
            if ((unitOfMeasure instanceof RealmObjectProxy) && ((RealmObjectProxy) unitOfMeasure).realmGet$proxyState().realm != null && ((RealmObjectProxy) unitOfMeasure).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return unitOfMeasure;
            }
            BaseRealm.ObjectContext objectContext = (BaseRealm.ObjectContext) BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
            // map records each source object against its managed copy. A graph with shared or
            // cyclic references therefore writes each object only once.
            RealmObjectProxy realmObjectProxy = map.get(unitOfMeasure);
            if (realmObjectProxy != null) {
                return (UnitOfMeasure) realmObjectProxy;
            }
            UnitOfMeasure unitOfMeasure2 = null;
            // In update mode, an existing row is looked up by primary key before anything is
            // written.
            if (z) {
                table = realm.schema.getTable(UnitOfMeasure.class);
                long findFirstLong = table.findFirstLong(unitOfMeasureColumnInfo.idIndex, unitOfMeasure.realmGet$id());
                // A result of -1 means no row has this id. z2 then stays false and the code falls
                // through to creating a new row.
                if (findFirstLong != -1) {
                    try {
                        row = table.getUncheckedRow(findFirstLong);
                        List<String> emptyList = Collections.emptyList();
                        // The proxy constructed next reads realm, row and column info from this
                        // thread-local context. The finally block clears the context, even on
                        // failure, so later constructions on this thread cannot pick up this row.
                        objectContext.realm = realm;
                        objectContext.row = row;
                        objectContext.columnInfo = unitOfMeasureColumnInfo;
                        objectContext.acceptDefaultValue = false;
                        objectContext.excludeFields = emptyList;
                        unitOfMeasure2 = new UnitOfMeasureProxy();
                        // The proxy is registered before any field is rewritten. A nested copy
                        // that leads back to this object then reuses it instead of recursing.
                        map.put(unitOfMeasure, (RealmObjectProxy) unitOfMeasure2);
                        // z2 becomes true only when z was true and a matching row was found.
                        z2 = z;
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            if (z2) {
                Table table2 = realm.schema.getTable(UnitOfMeasure.class);
                // Update path: every column of the found row is rewritten from the source, id
                // included with its unchanged value. Columns left out of set-driven handling keep
                // whatever OsObjectBuilder does with them.
                OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table2, unitOfMeasureColumnInfo.maxColumnIndex, set);
                osObjectBuilder.addInteger(unitOfMeasureColumnInfo.idIndex, Integer.valueOf(unitOfMeasure.realmGet$id()));
                osObjectBuilder.addDouble(unitOfMeasureColumnInfo.convFactorIndex, Double.valueOf(unitOfMeasure.realmGet$convFactor()));
                osObjectBuilder.addString(unitOfMeasureColumnInfo.descIndex, unitOfMeasure.realmGet$desc());
                osObjectBuilder.addString(unitOfMeasureColumnInfo.keyIndex, unitOfMeasure.realmGet$key());
                osObjectBuilder.addString(unitOfMeasureColumnInfo.shortDescIndex, unitOfMeasure.realmGet$shortDesc());
                osObjectBuilder.addString(unitOfMeasureColumnInfo.typeIndex, unitOfMeasure.realmGet$type());
                osObjectBuilder.addBoolean(unitOfMeasureColumnInfo.isDynamicIndex, Boolean.valueOf(unitOfMeasure.realmGet$isDynamic()));
                osObjectBuilder.addInteger(unitOfMeasureColumnInfo.posKeyIndex, Integer.valueOf(unitOfMeasure.realmGet$posKey()));
                osObjectBuilder.addDouble(unitOfMeasureColumnInfo.baseConvFactorIndex, Double.valueOf(unitOfMeasure.realmGet$baseConvFactor()));
                UOMConversion realmGet$uomConversion = unitOfMeasure.realmGet$uomConversion();
                if (realmGet$uomConversion == null) {
                    // A null link is written as an explicit null, so any link the row had before
                    // is removed.
                    OsObjectBuilder.nativeAddNull(osObjectBuilder.i, unitOfMeasureColumnInfo.uomConversionIndex);
                } else {
                    // If this UOMConversion was already copied during this call, that copy is
                    // linked.
                    UOMConversion uOMConversion = (UOMConversion) map.get(realmGet$uomConversion);
                    if (uOMConversion != null) {
                        osObjectBuilder.addObject(unitOfMeasureColumnInfo.uomConversionIndex, uOMConversion);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkNotClosed();
                        // Nested copies on this path always run in update mode (true), whatever z
                        // was.
                        osObjectBuilder.addObject(unitOfMeasureColumnInfo.uomConversionIndex, UOMConversionRealmProxy.copyOrUpdate(realm, (UOMConversionRealmProxy.UOMConversionColumnInfo) schema.mediator.getColumnInfo(UOMConversion.class), realmGet$uomConversion, true, map, set));
                    }
                }
                // Applies the collected values to the row whose primary key matches the id added
                // above. The proxy created earlier already points at that row.
                osObjectBuilder.updateExistingObject();
                return unitOfMeasure2;
            }
            RealmObjectProxy realmObjectProxy2 = map.get(unitOfMeasure);
            if (realmObjectProxy2 != null) {
                return (UnitOfMeasure) realmObjectProxy2;
            }
            // Insert path: all scalar columns go into the builder first. The link is set only
            // after the row and its proxy exist, through the proxy's own setter.
            Table table3 = realm.schema.getTable(UnitOfMeasure.class);
            OsObjectBuilder osObjectBuilder2 = new OsObjectBuilder(table3, unitOfMeasureColumnInfo.maxColumnIndex, set);
            osObjectBuilder2.addInteger(unitOfMeasureColumnInfo.idIndex, Integer.valueOf(unitOfMeasure.realmGet$id()));
            osObjectBuilder2.addDouble(unitOfMeasureColumnInfo.convFactorIndex, Double.valueOf(unitOfMeasure.realmGet$convFactor()));
            osObjectBuilder2.addString(unitOfMeasureColumnInfo.descIndex, unitOfMeasure.realmGet$desc());
            osObjectBuilder2.addString(unitOfMeasureColumnInfo.keyIndex, unitOfMeasure.realmGet$key());
            osObjectBuilder2.addString(unitOfMeasureColumnInfo.shortDescIndex, unitOfMeasure.realmGet$shortDesc());
            osObjectBuilder2.addString(unitOfMeasureColumnInfo.typeIndex, unitOfMeasure.realmGet$type());
            osObjectBuilder2.addBoolean(unitOfMeasureColumnInfo.isDynamicIndex, Boolean.valueOf(unitOfMeasure.realmGet$isDynamic()));
            osObjectBuilder2.addInteger(unitOfMeasureColumnInfo.posKeyIndex, Integer.valueOf(unitOfMeasure.realmGet$posKey()));
            osObjectBuilder2.addDouble(unitOfMeasureColumnInfo.baseConvFactorIndex, Double.valueOf(unitOfMeasure.realmGet$baseConvFactor()));
            UncheckedRow createNewObject = osObjectBuilder2.createNewObject();
            // This is the same thread-local handshake as in the update path. The context is
            // filled, the proxy is built, and clear() runs straight after.
            BaseRealm.ObjectContext objectContext2 = (BaseRealm.ObjectContext) BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
            RealmSchema schema = realm.getSchema();
            schema.checkNotClosed();
            ColumnInfo columnInfo = schema.mediator.getColumnInfo(UnitOfMeasure.class);
            List<String> emptyList = Collections.emptyList();
            objectContext2.realm = realm;
            objectContext2.row = createNewObject;
            objectContext2.columnInfo = columnInfo;
            objectContext2.acceptDefaultValue = false;
            objectContext2.excludeFields = emptyList;
            UnitOfMeasureProxy unitOfMeasureProxy2 = new UnitOfMeasureProxy();
            objectContext2.clear();
            // The map entry is written before the link is followed. A UOMConversion graph that
            // leads back here resolves to this new proxy.
            map.put(unitOfMeasure, unitOfMeasureProxy2);
            UOMConversion realmGet$uomConversion2 = unitOfMeasure.realmGet$uomConversion();
            if (realmGet$uomConversion2 == null) {
                // By now the proxy has finished construction, so this setter writes straight to
                // the row.
                unitOfMeasureProxy2.realmSet$uomConversion(null);
                return unitOfMeasureProxy2;
            }
            UOMConversion uOMConversion2 = (UOMConversion) map.get(realmGet$uomConversion2);
            if (uOMConversion2 != null) {
                unitOfMeasureProxy2.realmSet$uomConversion(uOMConversion2);
                return unitOfMeasureProxy2;
            }
            RealmSchema schema2 = realm.schema;
            schema2.checkNotClosed();
            // Unlike the update path, the nested copy here inherits z from the caller.
            unitOfMeasureProxy2.realmSet$uomConversion(UOMConversionRealmProxy.copyOrUpdate(realm, (UOMConversionRealmProxy.UOMConversionColumnInfo) schema2.mediator.getColumnInfo(UOMConversion.class), realmGet$uomConversion2, z, map, set));
            return unitOfMeasureProxy2;
        }
        // Reached only when the object's Realm runs on a different thread than realm.
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
    }

    /**
     * Wraps the constructor so callers can build column info from a schema without naming the
     * nested class.
     */
    public static UnitOfMeasureColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new UnitOfMeasureColumnInfo(osSchemaInfo);
    }

    /**
     * Builds an unmanaged UnitOfMeasure with the same values and follows the uomConversion link
     * one level deeper. i is the current depth and i2 the limit: a null object or i > i2 returns
     * null. map caches each copy with the smallest depth it was made at. For example, with i = 0
     * and i2 = 0 the scalars are copied and the link is requested at depth 1, past the limit.
     */
    public static UnitOfMeasure createDetachedCopy(UnitOfMeasure unitOfMeasure, int i, int i2, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        UnitOfMeasure unitOfMeasure2;
        if (i > i2 || unitOfMeasure == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cacheData = map.get(unitOfMeasure);
        if (cacheData == null) {
            unitOfMeasure2 = new UnitOfMeasure();
            map.put(unitOfMeasure, new RealmObjectProxy.CacheData<>(i, unitOfMeasure2));
        } else if (i >= cacheData.minDepth) {
            return (UnitOfMeasure) cacheData.object;
        } else {
            UnitOfMeasure unitOfMeasure3 = (UnitOfMeasure) cacheData.object;
            cacheData.minDepth = i;
            unitOfMeasure2 = unitOfMeasure3;
        }
        // The target is a plain UnitOfMeasure, so these setters fill ordinary fields and no Realm
        // checks apply.
        unitOfMeasure2.realmSet$id(unitOfMeasure.realmGet$id());
        unitOfMeasure2.realmSet$convFactor(unitOfMeasure.realmGet$convFactor());
        unitOfMeasure2.realmSet$desc(unitOfMeasure.realmGet$desc());
        unitOfMeasure2.realmSet$key(unitOfMeasure.realmGet$key());
        unitOfMeasure2.realmSet$shortDesc(unitOfMeasure.realmGet$shortDesc());
        unitOfMeasure2.realmSet$type(unitOfMeasure.realmGet$type());
        unitOfMeasure2.realmSet$isDynamic(unitOfMeasure.realmGet$isDynamic());
        unitOfMeasure2.realmSet$posKey(unitOfMeasure.realmGet$posKey());
        unitOfMeasure2.realmSet$baseConvFactor(unitOfMeasure.realmGet$baseConvFactor());
        // Depth grows by one for the linked object, and the shared map lets repeated links resolve
        // to one copy.
        unitOfMeasure2.realmSet$uomConversion(UOMConversionRealmProxy.createDetachedCopy(unitOfMeasure.realmGet$uomConversion(), i + 1, i2, map));
        return unitOfMeasure2;
    }

    /**
     * Writes the object as a brand-new row and returns its row index. An object already managed by
     * the same file returns its existing index unchanged. A duplicate id fails. Null strings and a
     * null link are not written, so those columns keep the new row's initial contents.
     */
    public static long insert(Realm realm, UnitOfMeasure unitOfMeasure, Map<RealmModel, Long> map) {
        long j;
        if ((unitOfMeasure instanceof RealmObjectProxy) && ((RealmObjectProxy) unitOfMeasure).realmGet$proxyState().realm != null && ((RealmObjectProxy) unitOfMeasure).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy) unitOfMeasure).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(UnitOfMeasure.class);
        long nativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkNotClosed();
        UnitOfMeasureColumnInfo unitOfMeasureColumnInfo = (UnitOfMeasureColumnInfo) schema.mediator.getColumnInfo(UnitOfMeasure.class);
        long j2 = unitOfMeasureColumnInfo.idIndex;
        Integer valueOf = Integer.valueOf(unitOfMeasure.realmGet$id());
        // The lookup result is -1 when no row holds this id yet.
        if (valueOf != null) {
            j = Table.nativeFindFirstInt(nativePtr, j2, unitOfMeasure.realmGet$id());
        } else {
            j = -1;
        }
        if (j != -1) {
            // An existing row with the same id is rejected, not overwritten.
            Table.throwDuplicatePrimaryKeyException(valueOf);
        }
        long createRowWithPrimaryKey = OsObject.createRowWithPrimaryKey(table, j2, Integer.valueOf(unitOfMeasure.realmGet$id()));
        // The row index is stored before the link is followed. Any later visit to this object in
        // the same call reuses this row.
        map.put(unitOfMeasure, Long.valueOf(createRowWithPrimaryKey));
        Table.nativeSetDouble(nativePtr, unitOfMeasureColumnInfo.convFactorIndex, createRowWithPrimaryKey, unitOfMeasure.realmGet$convFactor(), false);
        String realmGet$desc = unitOfMeasure.realmGet$desc();
        if (realmGet$desc != null) {
            Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.descIndex, createRowWithPrimaryKey, realmGet$desc, false);
        }
        String realmGet$key = unitOfMeasure.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.keyIndex, createRowWithPrimaryKey, realmGet$key, false);
        }
        String realmGet$shortDesc = unitOfMeasure.realmGet$shortDesc();
        if (realmGet$shortDesc != null) {
            Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.shortDescIndex, createRowWithPrimaryKey, realmGet$shortDesc, false);
        }
        String realmGet$type = unitOfMeasure.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.typeIndex, createRowWithPrimaryKey, realmGet$type, false);
        }
        Table.nativeSetBoolean(nativePtr, unitOfMeasureColumnInfo.isDynamicIndex, createRowWithPrimaryKey, unitOfMeasure.realmGet$isDynamic(), false);
        Table.nativeSetLong(nativePtr, unitOfMeasureColumnInfo.posKeyIndex, createRowWithPrimaryKey, unitOfMeasure.realmGet$posKey(), false);
        Table.nativeSetDouble(nativePtr, unitOfMeasureColumnInfo.baseConvFactorIndex, createRowWithPrimaryKey, unitOfMeasure.realmGet$baseConvFactor(), false);
        UOMConversion realmGet$uomConversion = unitOfMeasure.realmGet$uomConversion();
        if (realmGet$uomConversion != null) {
            // The linked UOMConversion's row is reused if it was already inserted during this
            // call. Otherwise it is inserted recursively, sharing the same map.
            Long l = map.get(realmGet$uomConversion);
            if (l == null) {
                l = Long.valueOf(UOMConversionRealmProxy.insert(realm, realmGet$uomConversion, map));
            }
            Table.nativeSetLink(nativePtr, unitOfMeasureColumnInfo.uomConversionIndex, createRowWithPrimaryKey, l.longValue(), false);
        }
        return createRowWithPrimaryKey;
    }

    /**
     * Same as insert, except that an existing row with the same id is overwritten instead of
     * rejected. Null strings and a null link are written explicitly here, so values left from an
     * earlier version of the row are cleared.
     */
    public static long insertOrUpdate(Realm realm, UnitOfMeasure unitOfMeasure, Map<RealmModel, Long> map) {
        long j;
        if ((unitOfMeasure instanceof RealmObjectProxy) && ((RealmObjectProxy) unitOfMeasure).realmGet$proxyState().realm != null && ((RealmObjectProxy) unitOfMeasure).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy) unitOfMeasure).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(UnitOfMeasure.class);
        long nativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkNotClosed();
        UnitOfMeasureColumnInfo unitOfMeasureColumnInfo = (UnitOfMeasureColumnInfo) schema.mediator.getColumnInfo(UnitOfMeasure.class);
        long j2 = unitOfMeasureColumnInfo.idIndex;
        if (Integer.valueOf(unitOfMeasure.realmGet$id()) != null) {
            j = Table.nativeFindFirstInt(nativePtr, j2, unitOfMeasure.realmGet$id());
        } else {
            j = -1;
        }
        // A row is created only when the id is missing. Otherwise j already names the row to
        // overwrite.
        if (j == -1) {
            j = OsObject.createRowWithPrimaryKey(table, j2, Integer.valueOf(unitOfMeasure.realmGet$id()));
        }
        map.put(unitOfMeasure, Long.valueOf(j));
        Table.nativeSetDouble(nativePtr, unitOfMeasureColumnInfo.convFactorIndex, j, unitOfMeasure.realmGet$convFactor(), false);
        String realmGet$desc = unitOfMeasure.realmGet$desc();
        if (realmGet$desc != null) {
            Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.descIndex, j, realmGet$desc, false);
        } else {
            // An explicit null is needed because the row may be an existing one holding an older
            // string.
            Table.nativeSetNull(nativePtr, unitOfMeasureColumnInfo.descIndex, j, false);
        }
        String realmGet$key = unitOfMeasure.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.keyIndex, j, realmGet$key, false);
        } else {
            Table.nativeSetNull(nativePtr, unitOfMeasureColumnInfo.keyIndex, j, false);
        }
        String realmGet$shortDesc = unitOfMeasure.realmGet$shortDesc();
        if (realmGet$shortDesc != null) {
            Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.shortDescIndex, j, realmGet$shortDesc, false);
        } else {
            Table.nativeSetNull(nativePtr, unitOfMeasureColumnInfo.shortDescIndex, j, false);
        }
        String realmGet$type = unitOfMeasure.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.typeIndex, j, realmGet$type, false);
        } else {
            Table.nativeSetNull(nativePtr, unitOfMeasureColumnInfo.typeIndex, j, false);
        }
        Table.nativeSetBoolean(nativePtr, unitOfMeasureColumnInfo.isDynamicIndex, j, unitOfMeasure.realmGet$isDynamic(), false);
        Table.nativeSetLong(nativePtr, unitOfMeasureColumnInfo.posKeyIndex, j, unitOfMeasure.realmGet$posKey(), false);
        Table.nativeSetDouble(nativePtr, unitOfMeasureColumnInfo.baseConvFactorIndex, j, unitOfMeasure.realmGet$baseConvFactor(), false);
        UOMConversion realmGet$uomConversion = unitOfMeasure.realmGet$uomConversion();
        if (realmGet$uomConversion != null) {
            Long l = map.get(realmGet$uomConversion);
            if (l == null) {
                l = Long.valueOf(UOMConversionRealmProxy.insertOrUpdate(realm, realmGet$uomConversion, map));
            }
            Table.nativeSetLink(nativePtr, unitOfMeasureColumnInfo.uomConversionIndex, j, l.longValue(), false);
        } else {
            // Removes any link left from the row's previous contents.
            Table.nativeNullifyLink(nativePtr, unitOfMeasureColumnInfo.uomConversionIndex, j);
        }
        return j;
    }

    /**
     * Runs at most once per instance. Later calls see proxyState already set and do nothing. It
     * copies the thread-local context into a new ProxyState, so it must run while copyOrUpdate or
     * another caller still has the context filled, before clear().
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            BaseRealm.ObjectContext objectContext = (BaseRealm.ObjectContext) BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
            this.columnInfo = (UnitOfMeasureColumnInfo) objectContext.columnInfo;
            ProxyState<UnitOfMeasure> proxyState = new ProxyState<>(this);
            this.proxyState = proxyState;
            proxyState.realm = objectContext.realm;
            this.proxyState.row = objectContext.row;
            this.proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
            this.proxyState.excludeFields = objectContext.excludeFields;
        }
    }

    /**
     * Each getter calls checkIfValid on the Realm and then reads the row cell at the resolved
     * column index.
     */
    @Override
    public double realmGet$baseConvFactor() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getDouble(this.columnInfo.baseConvFactorIndex);
    }

    @Override
    public double realmGet$convFactor() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getDouble(this.columnInfo.convFactorIndex);
    }

    @Override
    public String realmGet$desc() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.descIndex);
    }

    /**
     * Integer columns are read as long. Values written from an int fit in 32 bits, so the cast
     * back to int loses nothing for them.
     */
    @Override
    public int realmGet$id() {
        this.proxyState.realm.checkIfValid();
        return (int) this.proxyState.row.getLong(this.columnInfo.idIndex);
    }

    @Override
    public boolean realmGet$isDynamic() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getBoolean(this.columnInfo.isDynamicIndex);
    }

    @Override
    public String realmGet$key() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.keyIndex);
    }

    @Override
    public int realmGet$posKey() {
        this.proxyState.realm.checkIfValid();
        return (int) this.proxyState.row.getLong(this.columnInfo.posKeyIndex);
    }

    /**
     * Returns the state without a validity check, so callers such as the copy helpers can inspect
     * realm and row even for an invalid object.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public String realmGet$shortDesc() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.shortDescIndex);
    }

    @Override
    public String realmGet$type() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.typeIndex);
    }

    /**
     * A null link returns null. Otherwise the linked row index is turned into a UOMConversion
     * object from the same Realm.
     */
    @Override
    public UOMConversion realmGet$uomConversion() {
        this.proxyState.realm.checkIfValid();
        if (this.proxyState.row.isNullLink(this.columnInfo.uomConversionIndex)) {
            return null;
        }
        ProxyState<UnitOfMeasure> proxyState = this.proxyState;
        return proxyState.realm.get(UOMConversion.class, proxyState.row.getLink(this.columnInfo.uomConversionIndex), false, Collections.emptyList());
    }

    /**
     * Every setter below follows the same two modes. Once construction has finished, the setter
     * checks the Realm and writes the row directly. During construction, it writes only if
     * acceptDefaultValue is set, and the trailing true flags the value as a default. With
     * acceptDefaultValue false, the call does nothing.
     */
    @Override
    public void realmSet$baseConvFactor(double d) {
        ProxyState<UnitOfMeasure> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            this.proxyState.row.setDouble(this.columnInfo.baseConvFactorIndex, d);
        } else if (proxyState.acceptDefaultValue) {
            Row row$realm = proxyState.row;
            row$realm.getTable().setDouble(this.columnInfo.baseConvFactorIndex, row$realm.getIndex(), d, true);
        }
    }

    @Override
    public void realmSet$convFactor(double d) {
        ProxyState<UnitOfMeasure> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            this.proxyState.row.setDouble(this.columnInfo.convFactorIndex, d);
        } else if (proxyState.acceptDefaultValue) {
            Row row$realm = proxyState.row;
            row$realm.getTable().setDouble(this.columnInfo.convFactorIndex, row$realm.getIndex(), d, true);
        }
    }

    @Override
    public void realmSet$desc(String str) {
        ProxyState<UnitOfMeasure> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            // The string columns are nullable, so null becomes setNull rather than an empty
            // string.
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.descIndex);
                return;
            } else {
                this.proxyState.row.setString(this.columnInfo.descIndex, str);
                return;
            }
        }
        // This write happens only during construction, and only when defaults are accepted.
        // Otherwise the value is dropped.
        if (proxyState.acceptDefaultValue) {
            Row row$realm = proxyState.row;
            if (str == null) {
                row$realm.getTable().setNull(this.columnInfo.descIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(this.columnInfo.descIndex, row$realm.getIndex(), str, true);
            }
        }
    }

    /**
     * The primary key cannot change on a managed row, so the call throws after the validity check.
     * During construction the call is ignored, because the key was fixed when the row was created
     * by primary key.
     */
    @Override
    public void realmSet$id(int i) {
        ProxyState<UnitOfMeasure> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$isDynamic(boolean z) {
        ProxyState<UnitOfMeasure> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            this.proxyState.row.setBoolean(this.columnInfo.isDynamicIndex, z);
        } else if (proxyState.acceptDefaultValue) {
            Row row$realm = proxyState.row;
            row$realm.getTable().setBoolean(this.columnInfo.isDynamicIndex, row$realm.getIndex(), z, true);
        }
    }

    @Override
    public void realmSet$key(String str) {
        ProxyState<UnitOfMeasure> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.keyIndex);
                return;
            } else {
                this.proxyState.row.setString(this.columnInfo.keyIndex, str);
                return;
            }
        }
        if (proxyState.acceptDefaultValue) {
            Row row$realm = proxyState.row;
            if (str == null) {
                row$realm.getTable().setNull(this.columnInfo.keyIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(this.columnInfo.keyIndex, row$realm.getIndex(), str, true);
            }
        }
    }

    /**
     * The int is widened to long for the integer column. realmGet$posKey narrows it back.
     */
    @Override
    public void realmSet$posKey(int i) {
        ProxyState<UnitOfMeasure> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            this.proxyState.row.setLong(this.columnInfo.posKeyIndex, i);
        } else if (proxyState.acceptDefaultValue) {
            Row row$realm = proxyState.row;
            row$realm.getTable().setLong(this.columnInfo.posKeyIndex, row$realm.getIndex(), i, true);
        }
    }

    @Override
    public void realmSet$shortDesc(String str) {
        ProxyState<UnitOfMeasure> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.shortDescIndex);
                return;
            } else {
                this.proxyState.row.setString(this.columnInfo.shortDescIndex, str);
                return;
            }
        }
        if (proxyState.acceptDefaultValue) {
            Row row$realm = proxyState.row;
            if (str == null) {
                row$realm.getTable().setNull(this.columnInfo.shortDescIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(this.columnInfo.shortDescIndex, row$realm.getIndex(), str, true);
            }
        }
    }

    @Override
    public void realmSet$type(String str) {
        ProxyState<UnitOfMeasure> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            if (str == null) {
                this.proxyState.row.setNull(this.columnInfo.typeIndex);
                return;
            } else {
                this.proxyState.row.setString(this.columnInfo.typeIndex, str);
                return;
            }
        }
        if (proxyState.acceptDefaultValue) {
            Row row$realm = proxyState.row;
            if (str == null) {
                row$realm.getTable().setNull(this.columnInfo.typeIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(this.columnInfo.typeIndex, row$realm.getIndex(), str, true);
            }
        }
    }

    /**
     * Links are stored as the target's row index, so the target has to be managed by this Realm.
     * Unmanaged targets are handled only on the construction path below.
     */
    @Override
    public void realmSet$uomConversion(UOMConversion uOMConversion) {
        ProxyState<UnitOfMeasure> proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            if (uOMConversion == null) {
                this.proxyState.row.nullifyLink(this.columnInfo.uomConversionIndex);
                return;
            }
            // checkValidObject vets the target before its row index is taken from its own
            // proxyState.
            this.proxyState.checkValidObject(uOMConversion);
            this.proxyState.row.setLink(this.columnInfo.uomConversionIndex, ((RealmObjectProxy) uOMConversion).realmGet$proxyState().row.getIndex());
        } else if (proxyState.acceptDefaultValue) {
            // A field named in excludeFields keeps whatever the row already has during
            // construction.
            if (proxyState.excludeFields.contains("uomConversion")) {
                return;
            }
            // An unmanaged value is copied into the Realm before it is linked
            if (uOMConversion != null && !RealmObject.isManaged(uOMConversion)) {
                uOMConversion = ((Realm) this.proxyState.realm).copyToRealm(uOMConversion);
            }
            ProxyState<UnitOfMeasure> proxyState2 = this.proxyState;
            Row row$realm = proxyState2.row;
            if (uOMConversion == null) {
                row$realm.nullifyLink(this.columnInfo.uomConversionIndex);
                return;
            }
            // After the copy above, uOMConversion is a managed object, so its proxyState row index
            // can be stored as the link.
            proxyState2.checkValidObject(uOMConversion);
            row$realm.getTable().setLink(this.columnInfo.uomConversionIndex, row$realm.getIndex(), ((RealmObjectProxy) uOMConversion).realmGet$proxyState().row.getIndex(), true);
        }
    }

    /**
     * Returns "Invalid object" when the object is no longer valid. Otherwise each field appears in
     * braces, with null strings shown as "null" and the link shown only as the word
     * "UOMConversion" or "null". For example, id 3 with no desc gives "UnitOfMeasure =
     * proxy[{id:3},{convFactor:...},{desc:null},...]".
     */
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder sb = new StringBuilder("UnitOfMeasure = proxy[");
        sb.append("{id:");
        sb.append(realmGet$id());
        sb.append("}");
        sb.append(",");
        sb.append("{convFactor:");
        sb.append(realmGet$convFactor());
        sb.append("}");
        sb.append(",");
        sb.append("{desc:");
        sb.append(realmGet$desc() != null ? realmGet$desc() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{key:");
        sb.append(realmGet$key() != null ? realmGet$key() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{shortDesc:");
        sb.append(realmGet$shortDesc() != null ? realmGet$shortDesc() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{type:");
        sb.append(realmGet$type() != null ? realmGet$type() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{isDynamic:");
        sb.append(realmGet$isDynamic());
        sb.append("}");
        sb.append(",");
        sb.append("{posKey:");
        sb.append(realmGet$posKey());
        sb.append("}");
        sb.append(",");
        sb.append("{baseConvFactor:");
        sb.append(realmGet$baseConvFactor());
        sb.append("}");
        sb.append(",");
        sb.append("{uomConversion:");
        sb.append(realmGet$uomConversion() != null ? "UOMConversion" : "null");
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    /**
     * Bulk form of insert. The table and column info are looked up once, then each element is
     * handled in turn. Elements already in map are skipped. Ones managed by the same file are
     * recorded with their existing row index. All others become new rows. A duplicate id throws
     * partway through, after earlier elements have already been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        long j;
        Table table = realm.schema.getTable(UnitOfMeasure.class);
        long nativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkNotClosed();
        UnitOfMeasureColumnInfo unitOfMeasureColumnInfo = (UnitOfMeasureColumnInfo) schema.mediator.getColumnInfo(UnitOfMeasure.class);
        long j2 = unitOfMeasureColumnInfo.idIndex;
        while (it.hasNext()) {
            // Every element is cast to UnitOfMeasure, so an iterator of another model type fails
            // with ClassCastException.
            UnitOfMeasureRealmInterface unitOfMeasureRealmInterface = (UnitOfMeasure) it.next();
            // Objects already in map, including ones placed there earlier as link targets, are not
            // written a second time.
            if (!map.containsKey(unitOfMeasureRealmInterface)) {
                if ((unitOfMeasureRealmInterface instanceof RealmObjectProxy) && ((RealmObjectProxy) unitOfMeasureRealmInterface).realmGet$proxyState().realm != null && ((RealmObjectProxy) unitOfMeasureRealmInterface).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    map.put((RealmModel) unitOfMeasureRealmInterface, Long.valueOf(((RealmObjectProxy) unitOfMeasureRealmInterface).realmGet$proxyState().row.getIndex()));
                } else {
                    Integer valueOf = Integer.valueOf(unitOfMeasureRealmInterface.realmGet$id());
                    if (valueOf != null) {
                        j = Table.nativeFindFirstInt(nativePtr, j2, unitOfMeasureRealmInterface.realmGet$id());
                    } else {
                        j = -1;
                    }
                    if (j != -1) {
                        // Same rule as single insert: an existing id aborts the batch at this
                        // element.
                        Table.throwDuplicatePrimaryKeyException(valueOf);
                    }
                    long createRowWithPrimaryKey = OsObject.createRowWithPrimaryKey(table, j2, Integer.valueOf(unitOfMeasureRealmInterface.realmGet$id()));
                    map.put((RealmModel) unitOfMeasureRealmInterface, Long.valueOf(createRowWithPrimaryKey));
                    Table.nativeSetDouble(nativePtr, unitOfMeasureColumnInfo.convFactorIndex, createRowWithPrimaryKey, unitOfMeasureRealmInterface.realmGet$convFactor(), false);
                    String realmGet$desc = unitOfMeasureRealmInterface.realmGet$desc();
                    if (realmGet$desc != null) {
                        Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.descIndex, createRowWithPrimaryKey, realmGet$desc, false);
                    }
                    String realmGet$key = unitOfMeasureRealmInterface.realmGet$key();
                    if (realmGet$key != null) {
                        Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.keyIndex, createRowWithPrimaryKey, realmGet$key, false);
                    }
                    String realmGet$shortDesc = unitOfMeasureRealmInterface.realmGet$shortDesc();
                    if (realmGet$shortDesc != null) {
                        Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.shortDescIndex, createRowWithPrimaryKey, realmGet$shortDesc, false);
                    }
                    String realmGet$type = unitOfMeasureRealmInterface.realmGet$type();
                    if (realmGet$type != null) {
                        Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.typeIndex, createRowWithPrimaryKey, realmGet$type, false);
                    }
                    Table.nativeSetBoolean(nativePtr, unitOfMeasureColumnInfo.isDynamicIndex, createRowWithPrimaryKey, unitOfMeasureRealmInterface.realmGet$isDynamic(), false);
                    Table.nativeSetLong(nativePtr, unitOfMeasureColumnInfo.posKeyIndex, createRowWithPrimaryKey, unitOfMeasureRealmInterface.realmGet$posKey(), false);
                    Table.nativeSetDouble(nativePtr, unitOfMeasureColumnInfo.baseConvFactorIndex, createRowWithPrimaryKey, unitOfMeasureRealmInterface.realmGet$baseConvFactor(), false);
                    UOMConversion realmGet$uomConversion = unitOfMeasureRealmInterface.realmGet$uomConversion();
                    if (realmGet$uomConversion != null) {
                        // Link targets inserted earlier in the batch, or by an earlier recursion,
                        // are reused by row index.
                        Long l = map.get(realmGet$uomConversion);
                        if (l == null) {
                            l = Long.valueOf(UOMConversionRealmProxy.insert(realm, realmGet$uomConversion, map));
                        }
                        table.setLink(unitOfMeasureColumnInfo.uomConversionIndex, createRowWithPrimaryKey, l.longValue(), false);
                    }
                }
            }
        }
    }

    /**
     * Bulk form of insertOrUpdate. Elements found by id are overwritten column by column, null
     * strings and a null link included. Missing ids get new rows. Managed objects from the same
     * file and elements already in map are only recorded or skipped, never rewritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        long j;
        Table table = realm.schema.getTable(UnitOfMeasure.class);
        long nativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkNotClosed();
        UnitOfMeasureColumnInfo unitOfMeasureColumnInfo = (UnitOfMeasureColumnInfo) schema.mediator.getColumnInfo(UnitOfMeasure.class);
        long j2 = unitOfMeasureColumnInfo.idIndex;
        while (it.hasNext()) {
            UnitOfMeasureRealmInterface unitOfMeasureRealmInterface = (UnitOfMeasure) it.next();
            if (!map.containsKey(unitOfMeasureRealmInterface)) {
                if ((unitOfMeasureRealmInterface instanceof RealmObjectProxy) && ((RealmObjectProxy) unitOfMeasureRealmInterface).realmGet$proxyState().realm != null && ((RealmObjectProxy) unitOfMeasureRealmInterface).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    map.put((RealmModel) unitOfMeasureRealmInterface, Long.valueOf(((RealmObjectProxy) unitOfMeasureRealmInterface).realmGet$proxyState().row.getIndex()));
                } else {
                    if (Integer.valueOf(unitOfMeasureRealmInterface.realmGet$id()) != null) {
                        j = Table.nativeFindFirstInt(nativePtr, j2, unitOfMeasureRealmInterface.realmGet$id());
                    } else {
                        j = -1;
                    }
                    // Only a missing id creates a row. Otherwise the existing row at j is
                    // overwritten below.
                    if (j == -1) {
                        j = OsObject.createRowWithPrimaryKey(table, j2, Integer.valueOf(unitOfMeasureRealmInterface.realmGet$id()));
                    }
                    // The entry is recorded before the link is followed, so a cycle back to this
                    // element reuses row j.
                    map.put((RealmModel) unitOfMeasureRealmInterface, Long.valueOf(j));
                    Table.nativeSetDouble(nativePtr, unitOfMeasureColumnInfo.convFactorIndex, j, unitOfMeasureRealmInterface.realmGet$convFactor(), false);
                    String realmGet$desc = unitOfMeasureRealmInterface.realmGet$desc();
                    if (realmGet$desc != null) {
                        Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.descIndex, j, realmGet$desc, false);
                    } else {
                        Table.nativeSetNull(nativePtr, unitOfMeasureColumnInfo.descIndex, j, false);
                    }
                    String realmGet$key = unitOfMeasureRealmInterface.realmGet$key();
                    if (realmGet$key != null) {
                        Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.keyIndex, j, realmGet$key, false);
                    } else {
                        Table.nativeSetNull(nativePtr, unitOfMeasureColumnInfo.keyIndex, j, false);
                    }
                    String realmGet$shortDesc = unitOfMeasureRealmInterface.realmGet$shortDesc();
                    if (realmGet$shortDesc != null) {
                        Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.shortDescIndex, j, realmGet$shortDesc, false);
                    } else {
                        Table.nativeSetNull(nativePtr, unitOfMeasureColumnInfo.shortDescIndex, j, false);
                    }
                    String realmGet$type = unitOfMeasureRealmInterface.realmGet$type();
                    if (realmGet$type != null) {
                        Table.nativeSetString(nativePtr, unitOfMeasureColumnInfo.typeIndex, j, realmGet$type, false);
                    } else {
                        Table.nativeSetNull(nativePtr, unitOfMeasureColumnInfo.typeIndex, j, false);
                    }
                    Table.nativeSetBoolean(nativePtr, unitOfMeasureColumnInfo.isDynamicIndex, j, unitOfMeasureRealmInterface.realmGet$isDynamic(), false);
                    Table.nativeSetLong(nativePtr, unitOfMeasureColumnInfo.posKeyIndex, j, unitOfMeasureRealmInterface.realmGet$posKey(), false);
                    Table.nativeSetDouble(nativePtr, unitOfMeasureColumnInfo.baseConvFactorIndex, j, unitOfMeasureRealmInterface.realmGet$baseConvFactor(), false);
                    UOMConversion realmGet$uomConversion = unitOfMeasureRealmInterface.realmGet$uomConversion();
                    if (realmGet$uomConversion != null) {
                        Long l = map.get(realmGet$uomConversion);
                        if (l == null) {
                            l = Long.valueOf(UOMConversionRealmProxy.insertOrUpdate(realm, realmGet$uomConversion, map));
                        }
                        Table.nativeSetLink(nativePtr, unitOfMeasureColumnInfo.uomConversionIndex, j, l.longValue(), false);
                    } else {
                        // The link is cleared when the source has none, so an old link on the
                        // existing row does not survive.
                        Table.nativeNullifyLink(nativePtr, unitOfMeasureColumnInfo.uomConversionIndex, j);
                    }
                }
            }
        }
    }
}
