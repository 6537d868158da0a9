/*
 * Maps ProductMeasure objects onto rows of a Realm table with seventeen columns, four of which
 * link to UnitOfMeasure or DynamicMeasureInfo rows. The static block describes the expected
 * schema, and ProductMeasureColumnInfo resolves each property name to a column index. Each
 * instance's proxyState binds one object to one row, so every realmGet$ and realmSet$ call reads
 * or writes that row instead of a Java field. The static copyOrUpdate, insert and insertOrUpdate
 * methods move plain objects into a Realm, recursing into the linked types' proxies and sharing a
 * map so that an object reached twice becomes one row. createDetachedCopy goes the other way and
 * builds plain objects down to a depth limit. A proxy has to be constructed while the thread-local
 * object context holds its realm, row and column info.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;

import app.realm.proxy.ColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.internal.Row;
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
 * Extends the plain model, so a managed object can be passed anywhere a ProductMeasure is
 * expected, and overrides every accessor so that it reads and writes the bound row instead of the
 * inherited fields.
 */
public class ProductMeasureRealmProxy extends ProductMeasure implements RealmObjectProxy, ProductMeasureRealmProxyInterface {

    /**
     * Holds the column index of each of the seventeen properties. Each index is looked up by
     * property name in the live schema, not taken from the order the fields are declared in.
     */
    public static final class ProductMeasureColumnInfo extends ColumnInfo {
        /**
         * Each ...Index field holds the index that addColumnDetails returned for the matching
         * property name. It stays at the long default of zero until the constructor or copy sets
         * it.
         */
        public long assignedWarningLimitIndex;
        public long componentMeasureIdIndex;
        public long customDynamicMeasureInfoIndex;
        public long displayUOMIndex;
        public long dynamicMeasureInfoIndex;
        public long entryAllowedIndex;
        public long exportNameIndex;
        public long groupIndex;
        public long idIndex;
        public long isDisabledEntryIndex;
        /**
         * Highest column index reported by the schema. copyOrUpdate passes it to every
         * OsObjectBuilder it creates, so the builder can address any of the indices above.
         */
        public long maxColumnIndex;
        public long nameIndex;
        public long positionIndex;
        public long productIdIndex;
        public long typeIndex;
        public long unitOfMeasureIndex;
        public long useCatchWeightIndex;
        public long warningLimitIndex;

        /**
         * The 17 passed to super equals the number of addColumnDetails calls below, one for each
         * persisted property.
         */
        public ProductMeasureColumnInfo(OsSchemaInfo osSchemaInfo) {
            super(17, true);
            // The lookup uses the class name "ProductMeasure", the same name the static schema
            // builder registers, so both describe one table.
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("ProductMeasure");
            // addColumnDetails takes the Java field name and the stored column name, which are
            // identical for every property here, and returns that column's index in the table.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.entryAllowedIndex = addColumnDetails("entryAllowed", "entryAllowed", objectSchemaInfo);
            this.groupIndex = addColumnDetails("group", "group", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.positionIndex = addColumnDetails("position", "position", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.warningLimitIndex = addColumnDetails("warningLimit", "warningLimit", objectSchemaInfo);
            this.exportNameIndex = addColumnDetails("exportName", "exportName", objectSchemaInfo);
            this.productIdIndex = addColumnDetails("productId", "productId", objectSchemaInfo);
            this.unitOfMeasureIndex = addColumnDetails("unitOfMeasure", "unitOfMeasure", objectSchemaInfo);
            this.displayUOMIndex = addColumnDetails("displayUOM", "displayUOM", objectSchemaInfo);
            this.assignedWarningLimitIndex = addColumnDetails("assignedWarningLimit", "assignedWarningLimit", objectSchemaInfo);
            this.customDynamicMeasureInfoIndex = addColumnDetails("customDynamicMeasureInfo", "customDynamicMeasureInfo", objectSchemaInfo);
            this.dynamicMeasureInfoIndex = addColumnDetails("dynamicMeasureInfo", "dynamicMeasureInfo", objectSchemaInfo);
            this.componentMeasureIdIndex = addColumnDetails("componentMeasureId", "componentMeasureId", objectSchemaInfo);
            this.useCatchWeightIndex = addColumnDetails("useCatchWeight", "useCatchWeight", objectSchemaInfo);
            this.isDisabledEntryIndex = addColumnDetails("isDisabledEntry", "isDisabledEntry", objectSchemaInfo);
            // Read only after all seventeen columns have been registered. copyOrUpdate sizes each
            // OsObjectBuilder with this value.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in columnInfo2 with the matching index from columnInfo,
         * maxColumnIndex included, so the target resolves the same columns as the source. Both
         * arguments must be ProductMeasureColumnInfo; otherwise the casts throw ClassCastException
         * before any field is copied.
         */
        @Override
        public final void copy(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            ProductMeasureColumnInfo productMeasureColumnInfo = (ProductMeasureColumnInfo) columnInfo;
            ProductMeasureColumnInfo productMeasureColumnInfo2 = (ProductMeasureColumnInfo) columnInfo2;
            productMeasureColumnInfo2.idIndex = productMeasureColumnInfo.idIndex;
            productMeasureColumnInfo2.entryAllowedIndex = productMeasureColumnInfo.entryAllowedIndex;
            productMeasureColumnInfo2.groupIndex = productMeasureColumnInfo.groupIndex;
            productMeasureColumnInfo2.nameIndex = productMeasureColumnInfo.nameIndex;
            productMeasureColumnInfo2.positionIndex = productMeasureColumnInfo.positionIndex;
            productMeasureColumnInfo2.typeIndex = productMeasureColumnInfo.typeIndex;
            productMeasureColumnInfo2.warningLimitIndex = productMeasureColumnInfo.warningLimitIndex;
            productMeasureColumnInfo2.exportNameIndex = productMeasureColumnInfo.exportNameIndex;
            productMeasureColumnInfo2.productIdIndex = productMeasureColumnInfo.productIdIndex;
            productMeasureColumnInfo2.unitOfMeasureIndex = productMeasureColumnInfo.unitOfMeasureIndex;
            productMeasureColumnInfo2.displayUOMIndex = productMeasureColumnInfo.displayUOMIndex;
            productMeasureColumnInfo2.assignedWarningLimitIndex = productMeasureColumnInfo.assignedWarningLimitIndex;
            productMeasureColumnInfo2.customDynamicMeasureInfoIndex = productMeasureColumnInfo.customDynamicMeasureInfoIndex;
            productMeasureColumnInfo2.dynamicMeasureInfoIndex = productMeasureColumnInfo.dynamicMeasureInfoIndex;
            productMeasureColumnInfo2.componentMeasureIdIndex = productMeasureColumnInfo.componentMeasureIdIndex;
            productMeasureColumnInfo2.useCatchWeightIndex = productMeasureColumnInfo.useCatchWeightIndex;
            productMeasureColumnInfo2.isDisabledEntryIndex = productMeasureColumnInfo.isDisabledEntryIndex;
            productMeasureColumnInfo2.maxColumnIndex = productMeasureColumnInfo.maxColumnIndex;
        }
    }

    /**
     * Schema this class expects, built once by the static block. It lists property names, types
     * and flags, but holds none of the column indices that ProductMeasureColumnInfo looks up
     * later.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Column indices used by every accessor. realm$injectObjectContext assigns it from the
     * thread-local context, so a proxy reads whichever ColumnInfo its creator put there.
     */
    public ProductMeasureColumnInfo columnInfo;
    /**
     * Binds this object to its realm and row and tracks whether construction is still running. It
     * is null until realm$injectObjectContext sets it, and that method returns early once it is
     * non-null.
     */
    public ProxyState<ProductMeasure> proxyState;

    static {
        // The capacity of 17 matches the properties added below. Each addPersistedProperty call
        // passes the primary key, indexed and required flags in that order, so id is the only
        // primary key, and the four String columns plus assignedWarningLimit accept null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ProductMeasure", 17, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("entryAllowed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("group", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("warningLimit", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("exportName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productId", RealmFieldType.INTEGER, false, false, true);
        // Link columns name their target class instead of taking flags. unitOfMeasure and
        // displayUOM both point at UnitOfMeasure rows, and the two links further down both point
        // at DynamicMeasureInfo rows.
        builder.addPersistedLinkProperty("unitOfMeasure", RealmFieldType.OBJECT, "UnitOfMeasure");
        builder.addPersistedLinkProperty("displayUOM", RealmFieldType.OBJECT, "UnitOfMeasure");
        // assignedWarningLimit is the only numeric property marked not required, which is why its
        // accessors use Double rather than double.
        builder.addPersistedProperty("assignedWarningLimit", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedLinkProperty("customDynamicMeasureInfo", RealmFieldType.OBJECT, "DynamicMeasureInfo");
        builder.addPersistedLinkProperty("dynamicMeasureInfo", RealmFieldType.OBJECT, "DynamicMeasureInfo");
        builder.addPersistedProperty("componentMeasureId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("useCatchWeight", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isDisabledEntry", RealmFieldType.BOOLEAN, false, false, true);
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * proxyState has no initializer, so it must already be set when this body runs. The callers
     * below fill the thread-local context right before calling new, so that
     * realm$injectObjectContext, which reads that context, can build it. Marking construction
     * finished switches every realmSet$ method from its default-value path to direct row writes.
     */
    public ProductMeasureRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed ProductMeasure for the given object. That is the object itself if it
     * already lives in this realm, a cached proxy from map, an existing row overwritten when
     * update finds the same id, or a new row. map records source-to-proxy pairs across the whole
     * recursive copy, so a linked object met twice, or a cycle back to this one, resolves to one
     * proxy and not to a second row.
     */
    public static ProductMeasure copyOrUpdate(Realm realm, ProductMeasureColumnInfo productMeasureColumnInfo, ProductMeasure productMeasure, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        boolean updateExisting;
        ProductMeasureRealmProxy productMeasureRealmProxy;
        // Only a proxy that is attached to a realm can skip copying. An unmanaged ProductMeasure,
        // or a proxy without a realm, falls through to the copy logic.
        if ((productMeasure instanceof RealmObjectProxy) && ((RealmObjectProxy) productMeasure).realmGet$proxyState().getRealm$realm() != null) {
            BaseRealm realm$realm = ((RealmObjectProxy) productMeasure).realmGet$proxyState().getRealm$realm();
            // The thread check runs before the path check, so an object from the same file but
            // held by another thread's Realm instance is rejected instead of being returned.
            if (realm$realm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file on the same thread means the object is already managed here, so it is
            // returned unchanged and nothing is written. A same-thread object from a different
            // file is copied like an unmanaged one.
            if (realm$realm.getPath().equals(realm.getPath())) {
                return productMeasure;
            }
        }
        // This thread-local context is read by the proxy constructor. It has to be filled
        // immediately before new ProductMeasureRealmProxy() and cleared afterwards.
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
        // A source already copied earlier in this operation returns its proxy at once. This is
        // what stops infinite recursion when links form a cycle.
        RealmObjectProxy realmObjectProxy = map.get(productMeasure);
        if (realmObjectProxy != null) {
            return (ProductMeasure) realmObjectProxy;
        }
        // With update set, the id decides between overwriting and creating, because findFirstLong
        // returns -1 when no row holds the id. Example: a source with id 42 and a stored row with
        // id 42 takes the overwrite path, while id 43 with no stored row falls through to creating
        // a new row.
        if (update) {
            Table table = realm.schema.getTable(ProductMeasure.class);
            long findFirstLong = table.findFirstLong(productMeasureColumnInfo.idIndex, productMeasure.realmGet$id());
            if (findFirstLong == -1) {
                updateExisting = false;
                productMeasureRealmProxy = null;
            } else {
                try {
                    // The found row index is turned into a row object so the proxy built below can
                    // be bound to it.
                    UncheckedRow uncheckedRow = table.getUncheckedRow(findFirstLong);
                    List<String> excludeFields = Collections.emptyList();
                    // acceptDefaultValue false makes any setter called during construction write
                    // nothing. The stored row stays untouched until the builder overwrites it
                    // below.
                    realmObjectContext.realm = realm;
                    realmObjectContext.row = uncheckedRow;
                    realmObjectContext.columnInfo = productMeasureColumnInfo;
                    realmObjectContext.acceptDefaultValue = false;
                    // An empty excludeFields list means no link field is singled out to skip
                    // during construction.
                    realmObjectContext.excludeFields = excludeFields;
                    productMeasureRealmProxy = new ProductMeasureRealmProxy();
                    // The proxy is registered before any linked object is processed, so a link
                    // that leads back to this source resolves to this proxy and not to a new copy.
                    map.put(productMeasure, productMeasureRealmProxy);
                } finally {
                    // Cleared in finally, so a constructor that throws does not leave this row in
                    // the thread-local context for the next proxy built on this thread.
                    realmObjectContext.clear();
                }
                // This is true here, because this branch sits inside if (update) and a row was
                // found.
                updateExisting = update;
            }
        } else {
            // update is false, so the create path below is taken.
            updateExisting = update;
            productMeasureRealmProxy = null;
        }
        ProductMeasure productMeasure2;
        // Overwrite path. Every column, links included, is staged in one OsObjectBuilder and then
        // written together by updateExistingObject.
        if (updateExisting) {
            Table table = realm.schema.getTable(ProductMeasure.class);
            // The builder is sized by maxColumnIndex and receives the caller's ImportFlag set
            // unchanged.
            OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, productMeasureColumnInfo.maxColumnIndex, set);
            // The int getters are boxed as Integer and position as Long, matching each getter's
            // return type. id is staged along with the other columns.
            osObjectBuilder.addInteger(productMeasureColumnInfo.idIndex, Integer.valueOf(productMeasure.realmGet$id()));
            osObjectBuilder.addBoolean(productMeasureColumnInfo.entryAllowedIndex, productMeasure.realmGet$entryAllowed());
            osObjectBuilder.addString(productMeasureColumnInfo.groupIndex, productMeasure.realmGet$group());
            osObjectBuilder.addString(productMeasureColumnInfo.nameIndex, productMeasure.realmGet$name());
            osObjectBuilder.addInteger(productMeasureColumnInfo.positionIndex, Long.valueOf(productMeasure.realmGet$position()));
            osObjectBuilder.addString(productMeasureColumnInfo.typeIndex, productMeasure.realmGet$type());
            osObjectBuilder.addDouble(productMeasureColumnInfo.warningLimitIndex, productMeasure.realmGet$warningLimit());
            osObjectBuilder.addString(productMeasureColumnInfo.exportNameIndex, productMeasure.realmGet$exportName());
            osObjectBuilder.addInteger(productMeasureColumnInfo.productIdIndex, Integer.valueOf(productMeasure.realmGet$productId()));
            UnitOfMeasure realmGet$unitOfMeasure = productMeasure.realmGet$unitOfMeasure();
            // A null link is staged with addNull, so the overwrite clears any link the stored row
            // had.
            if (realmGet$unitOfMeasure == null) {
                osObjectBuilder.addNull(productMeasureColumnInfo.unitOfMeasureIndex);
            } else {
                // A linked UnitOfMeasure already copied in this operation is reused from map.
                // Otherwise its own proxy copies or updates it, with update forced to true, and
                // that call may recurse further through the same map.
                UnitOfMeasure unitOfMeasure = (UnitOfMeasure) map.get(realmGet$unitOfMeasure);
                if (unitOfMeasure != null) {
                    osObjectBuilder.addObject(productMeasureColumnInfo.unitOfMeasureIndex, unitOfMeasure);
                } else {
                    osObjectBuilder.addObject(productMeasureColumnInfo.unitOfMeasureIndex, UnitOfMeasureRealmProxy.copyOrUpdate(realm, (UnitOfMeasureRealmProxy.UnitOfMeasureColumnInfo) realm.schema.getColumnInfo(UnitOfMeasure.class), realmGet$unitOfMeasure, true, map, set));
                }
            }
            // displayUOM follows the same three cases as unitOfMeasure: null clears the link, a
            // mapped object is reused, and anything else is copied with update true.
            UnitOfMeasure realmGet$displayUOM = productMeasure.realmGet$displayUOM();
            if (realmGet$displayUOM == null) {
                osObjectBuilder.addNull(productMeasureColumnInfo.displayUOMIndex);
            } else {
                UnitOfMeasure unitOfMeasure2 = (UnitOfMeasure) map.get(realmGet$displayUOM);
                if (unitOfMeasure2 != null) {
                    osObjectBuilder.addObject(productMeasureColumnInfo.displayUOMIndex, unitOfMeasure2);
                } else {
                    osObjectBuilder.addObject(productMeasureColumnInfo.displayUOMIndex, UnitOfMeasureRealmProxy.copyOrUpdate(realm, (UnitOfMeasureRealmProxy.UnitOfMeasureColumnInfo) realm.schema.getColumnInfo(UnitOfMeasure.class), realmGet$displayUOM, true, map, set));
                }
            }
            // assignedWarningLimit is passed through as a boxed Double, which may be null because
            // its column is not required.
            osObjectBuilder.addDouble(productMeasureColumnInfo.assignedWarningLimitIndex, productMeasure.realmGet$assignedWarningLimit());
            // Both DynamicMeasureInfo links are resolved through
            // DynamicMeasureInfoRealmProxy.copyOrUpdate, with the same map and ImportFlag set, so
            // objects shared between the two links are copied once.
            DynamicMeasureInfo realmGet$customDynamicMeasureInfo = productMeasure.realmGet$customDynamicMeasureInfo();
            if (realmGet$customDynamicMeasureInfo == null) {
                osObjectBuilder.addNull(productMeasureColumnInfo.customDynamicMeasureInfoIndex);
            } else {
                DynamicMeasureInfo dynamicMeasureInfo = (DynamicMeasureInfo) map.get(realmGet$customDynamicMeasureInfo);
                if (dynamicMeasureInfo != null) {
                    osObjectBuilder.addObject(productMeasureColumnInfo.customDynamicMeasureInfoIndex, dynamicMeasureInfo);
                } else {
                    osObjectBuilder.addObject(productMeasureColumnInfo.customDynamicMeasureInfoIndex, DynamicMeasureInfoRealmProxy.copyOrUpdate(realm, (DynamicMeasureInfoRealmProxy.DynamicMeasureInfoColumnInfo) realm.schema.getColumnInfo(DynamicMeasureInfo.class), realmGet$customDynamicMeasureInfo, true, map, set));
                }
            }
            DynamicMeasureInfo realmGet$dynamicMeasureInfo = productMeasure.realmGet$dynamicMeasureInfo();
            if (realmGet$dynamicMeasureInfo == null) {
                osObjectBuilder.addNull(productMeasureColumnInfo.dynamicMeasureInfoIndex);
            } else {
                DynamicMeasureInfo dynamicMeasureInfo2 = (DynamicMeasureInfo) map.get(realmGet$dynamicMeasureInfo);
                if (dynamicMeasureInfo2 != null) {
                    osObjectBuilder.addObject(productMeasureColumnInfo.dynamicMeasureInfoIndex, dynamicMeasureInfo2);
                } else {
                    osObjectBuilder.addObject(productMeasureColumnInfo.dynamicMeasureInfoIndex, DynamicMeasureInfoRealmProxy.copyOrUpdate(realm, (DynamicMeasureInfoRealmProxy.DynamicMeasureInfoColumnInfo) realm.schema.getColumnInfo(DynamicMeasureInfo.class), realmGet$dynamicMeasureInfo, true, map, set));
                }
            }
            // The three remaining scalars close the staged set, so all seventeen columns are
            // written by the update below.
            osObjectBuilder.addInteger(productMeasureColumnInfo.componentMeasureIdIndex, Integer.valueOf(productMeasure.realmGet$componentMeasureId()));
            osObjectBuilder.addBoolean(productMeasureColumnInfo.useCatchWeightIndex, productMeasure.realmGet$useCatchWeight());
            osObjectBuilder.addBoolean(productMeasureColumnInfo.isDisabledEntryIndex, productMeasure.realmGet$isDisabledEntry());
            // Writes the staged values. The proxy built at the lookup stays bound to the same row,
            // so it is returned without further work.
            osObjectBuilder.updateExistingObject();
            productMeasure2 = productMeasureRealmProxy;
        } else {
            // map is checked once more for this source before any row is created.
            RealmObjectProxy cachedProxy = map.get(productMeasure);
            if (cachedProxy != null) {
                productMeasure2 = (ProductMeasure) cachedProxy;
            } else {
                // Create path. Only the thirteen scalar columns are staged; the four links are
                // written later through the new proxy's setters.
                Table table = realm.schema.getTable(ProductMeasure.class);
                OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, productMeasureColumnInfo.maxColumnIndex, set);
                osObjectBuilder.addInteger(productMeasureColumnInfo.idIndex, Integer.valueOf(productMeasure.realmGet$id()));
                osObjectBuilder.addBoolean(productMeasureColumnInfo.entryAllowedIndex, productMeasure.realmGet$entryAllowed());
                osObjectBuilder.addString(productMeasureColumnInfo.groupIndex, productMeasure.realmGet$group());
                osObjectBuilder.addString(productMeasureColumnInfo.nameIndex, productMeasure.realmGet$name());
                osObjectBuilder.addInteger(productMeasureColumnInfo.positionIndex, Long.valueOf(productMeasure.realmGet$position()));
                osObjectBuilder.addString(productMeasureColumnInfo.typeIndex, productMeasure.realmGet$type());
                osObjectBuilder.addDouble(productMeasureColumnInfo.warningLimitIndex, productMeasure.realmGet$warningLimit());
                osObjectBuilder.addString(productMeasureColumnInfo.exportNameIndex, productMeasure.realmGet$exportName());
                osObjectBuilder.addInteger(productMeasureColumnInfo.productIdIndex, Integer.valueOf(productMeasure.realmGet$productId()));
                osObjectBuilder.addDouble(productMeasureColumnInfo.assignedWarningLimitIndex, productMeasure.realmGet$assignedWarningLimit());
                // assignedWarningLimit is staged here among the scalars even though, in schema
                // order, it sits between the links.
                osObjectBuilder.addInteger(productMeasureColumnInfo.componentMeasureIdIndex, Integer.valueOf(productMeasure.realmGet$componentMeasureId()));
                osObjectBuilder.addBoolean(productMeasureColumnInfo.useCatchWeightIndex, productMeasure.realmGet$useCatchWeight());
                osObjectBuilder.addBoolean(productMeasureColumnInfo.isDisabledEntryIndex, productMeasure.realmGet$isDisabledEntry());
                // createNewObject inserts the staged row and returns it, so a proxy can be bound
                // to it below.
                UncheckedRow uncheckedRow = osObjectBuilder.createNewObject();
                BaseRealm.RealmObjectContext newObjectContext = BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
                // Column info here comes from realm.getSchema(), not from the
                // productMeasureColumnInfo argument used for staging.
                ColumnInfo columnInfo = realm.getSchema().getColumnInfo(ProductMeasure.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.realm = realm;
                newObjectContext.row = uncheckedRow;
                newObjectContext.columnInfo = columnInfo;
                // As on the overwrite path, defaults are not accepted, so setters run during
                // construction leave the new row as the builder wrote it.
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = excludeFields;
                ProductMeasureRealmProxy newProxy = new ProductMeasureRealmProxy();
                // The context is cleared as soon as the proxy exists, so this row is not bound to
                // the next proxy made on this thread.
                newObjectContext.clear();
                // Registered before the links are copied, so a cycle through any link returns
                // newProxy.
                map.put(productMeasure, newProxy);
                // Links are set after the row exists so that linked objects can be copied or reused.
                UnitOfMeasure realmGet$unitOfMeasure = productMeasure.realmGet$unitOfMeasure();
                // newProxy is no longer under construction, so each realmSet$ call writes the link
                // straight to its row, and a null clears it.
                if (realmGet$unitOfMeasure == null) {
                    newProxy.realmSet$unitOfMeasure(null);
                } else {
                    UnitOfMeasure unitOfMeasure = (UnitOfMeasure) map.get(realmGet$unitOfMeasure);
                    if (unitOfMeasure != null) {
                        newProxy.realmSet$unitOfMeasure(unitOfMeasure);
                    } else {
                        // The caller's update flag is passed on here, while the overwrite path
                        // forces true. Linked objects whose ids already exist therefore follow the
                        // caller's choice.
                        newProxy.realmSet$unitOfMeasure(UnitOfMeasureRealmProxy.copyOrUpdate(realm, (UnitOfMeasureRealmProxy.UnitOfMeasureColumnInfo) realm.schema.getColumnInfo(UnitOfMeasure.class), realmGet$unitOfMeasure, update, map, set));
                    }
                }
                UnitOfMeasure realmGet$displayUOM = productMeasure.realmGet$displayUOM();
                if (realmGet$displayUOM == null) {
                    newProxy.realmSet$displayUOM(null);
                } else {
                    UnitOfMeasure unitOfMeasure2 = (UnitOfMeasure) map.get(realmGet$displayUOM);
                    if (unitOfMeasure2 != null) {
                        newProxy.realmSet$displayUOM(unitOfMeasure2);
                    } else {
                        // displayUOM uses the same lookup: reuse from map, or copy through
                        // UnitOfMeasureRealmProxy with the caller's flag.
                        newProxy.realmSet$displayUOM(UnitOfMeasureRealmProxy.copyOrUpdate(realm, (UnitOfMeasureRealmProxy.UnitOfMeasureColumnInfo) realm.schema.getColumnInfo(UnitOfMeasure.class), realmGet$displayUOM, update, map, set));
                    }
                }
                DynamicMeasureInfo realmGet$customDynamicMeasureInfo = productMeasure.realmGet$customDynamicMeasureInfo();
                if (realmGet$customDynamicMeasureInfo == null) {
                    newProxy.realmSet$customDynamicMeasureInfo(null);
                } else {
                    DynamicMeasureInfo dynamicMeasureInfo = (DynamicMeasureInfo) map.get(realmGet$customDynamicMeasureInfo);
                    if (dynamicMeasureInfo != null) {
                        newProxy.realmSet$customDynamicMeasureInfo(dynamicMeasureInfo);
                    } else {
                        // Both DynamicMeasureInfo links reach
                        // DynamicMeasureInfoRealmProxy.copyOrUpdate with the caller's update flag,
                        // then are stored through the proxy's link setters.
                        newProxy.realmSet$customDynamicMeasureInfo(DynamicMeasureInfoRealmProxy.copyOrUpdate(realm, (DynamicMeasureInfoRealmProxy.DynamicMeasureInfoColumnInfo) realm.schema.getColumnInfo(DynamicMeasureInfo.class), realmGet$customDynamicMeasureInfo, update, map, set));
                    }
                }
                DynamicMeasureInfo realmGet$dynamicMeasureInfo = productMeasure.realmGet$dynamicMeasureInfo();
                if (realmGet$dynamicMeasureInfo == null) {
                    newProxy.realmSet$dynamicMeasureInfo(null);
                } else {
                    DynamicMeasureInfo dynamicMeasureInfo2 = (DynamicMeasureInfo) map.get(realmGet$dynamicMeasureInfo);
                    if (dynamicMeasureInfo2 != null) {
                        newProxy.realmSet$dynamicMeasureInfo(dynamicMeasureInfo2);
                    } else {
                        newProxy.realmSet$dynamicMeasureInfo(DynamicMeasureInfoRealmProxy.copyOrUpdate(realm, (DynamicMeasureInfoRealmProxy.DynamicMeasureInfoColumnInfo) realm.schema.getColumnInfo(DynamicMeasureInfo.class), realmGet$dynamicMeasureInfo, update, map, set));
                    }
                }
                // The new proxy is returned; it is already in map under the source object.
                productMeasure2 = newProxy;
            }
        }
        return productMeasure2;
    }

    /**
     * Builds a new ProductMeasureColumnInfo on each call by reading the ProductMeasure entry from
     * osSchemaInfo.
     */
    public static ProductMeasureColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new ProductMeasureColumnInfo(osSchemaInfo);
    }

    /**
     * Builds an unmanaged ProductMeasure copy of a managed one, following links until currentDepth
     * passes maxDepth. map shares copies across the recursion, together with the shallowest depth
     * at which each was filled. Example with maxDepth 1: the product is copied at depth 0, its
     * links at depth 1, and links of those links at depth 2 come back null.
     */
    public static ProductMeasure createDetachedCopy(ProductMeasure productMeasure, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        ProductMeasure productMeasure2;
        // Past the limit, or for a null link, the result is null. This is how links beyond
        // maxDepth end up unset in the copy.
        if (currentDepth > maxDepth || productMeasure == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cacheData = map.get(productMeasure);
        // On the first visit the copy is registered before its fields are filled, so a cycle back
        // to this object returns the same copy instead of recursing.
        if (cacheData == null) {
            productMeasure2 = new ProductMeasure();
            map.put(productMeasure, new RealmObjectProxy.CacheData<>(currentDepth, productMeasure2));
        } else {
            // A copy filled at the same or a shallower depth is reused as it is. One first reached
            // deeper is refilled, because a shallower start lets its links go further. Example
            // with maxDepth 2: cached at depth 2, its links were cut off; met again at depth 1,
            // they are copied to depth 2.
            if (currentDepth >= cacheData.minDepth) {
                return (ProductMeasure) cacheData.object;
            }
            productMeasure2 = (ProductMeasure) cacheData.object;
            // minDepth is lowered before the fields are refilled, so a cycle reached during the
            // refill stops at the check above.
            cacheData.minDepth = currentDepth;
        }
        // Scalar fields are copied whatever the depth. Only the four links depend on nextDepth.
        productMeasure2.realmSet$id(productMeasure.realmGet$id());
        productMeasure2.realmSet$entryAllowed(productMeasure.realmGet$entryAllowed());
        productMeasure2.realmSet$group(productMeasure.realmGet$group());
        productMeasure2.realmSet$name(productMeasure.realmGet$name());
        productMeasure2.realmSet$position(productMeasure.realmGet$position());
        productMeasure2.realmSet$type(productMeasure.realmGet$type());
        productMeasure2.realmSet$warningLimit(productMeasure.realmGet$warningLimit());
        productMeasure2.realmSet$exportName(productMeasure.realmGet$exportName());
        productMeasure2.realmSet$productId(productMeasure.realmGet$productId());
        // Every link is copied one level deeper than this object, so the depth limit counts link
        // hops from the first object.
        int nextDepth = currentDepth + 1;
        productMeasure2.realmSet$unitOfMeasure(UnitOfMeasureRealmProxy.createDetachedCopy(productMeasure.realmGet$unitOfMeasure(), nextDepth, maxDepth, map));
        productMeasure2.realmSet$displayUOM(UnitOfMeasureRealmProxy.createDetachedCopy(productMeasure.realmGet$displayUOM(), nextDepth, maxDepth, map));
        productMeasure2.realmSet$assignedWarningLimit(productMeasure.realmGet$assignedWarningLimit());
        productMeasure2.realmSet$customDynamicMeasureInfo(DynamicMeasureInfoRealmProxy.createDetachedCopy(productMeasure.realmGet$customDynamicMeasureInfo(), nextDepth, maxDepth, map));
        productMeasure2.realmSet$dynamicMeasureInfo(DynamicMeasureInfoRealmProxy.createDetachedCopy(productMeasure.realmGet$dynamicMeasureInfo(), nextDepth, maxDepth, map));
        productMeasure2.realmSet$componentMeasureId(productMeasure.realmGet$componentMeasureId());
        productMeasure2.realmSet$useCatchWeight(productMeasure.realmGet$useCatchWeight());
        productMeasure2.realmSet$isDisabledEntry(productMeasure.realmGet$isDisabledEntry());
        return productMeasure2;
    }

    /**
     * Writes one object and its links as new rows through the native table calls and returns the
     * row index. map collects source-to-row-index pairs, so links and repeated objects reuse rows.
     * An object already managed by this realm's file is not written again; its current row index
     * is returned instead.
     */
    public static long insert(Realm realm, ProductMeasure productMeasure, Map<RealmModel, Long> map) {
        if ((productMeasure instanceof RealmObjectProxy) && ((RealmObjectProxy) productMeasure).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) productMeasure).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) productMeasure).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.schema.getTable(ProductMeasure.class);
        // The native table pointer is fetched once and reused by every native setter below.
        long nativePtr = table.getNativePtr();
        ProductMeasureColumnInfo productMeasureColumnInfo = (ProductMeasureColumnInfo) realm.schema.getColumnInfo(ProductMeasure.class);
        long pkColumnIndex = productMeasureColumnInfo.idIndex;
        Integer realmGet$id = productMeasure.realmGet$id();
        // nativeFindFirstInt returns -1 when no row holds this id.
        long nativeFindFirstInt = realmGet$id != null ? Table.nativeFindFirstInt(nativePtr, pkColumnIndex, productMeasure.realmGet$id()) : -1L;
        // No match creates a row keyed by the id. A match goes to
        // throwDuplicatePrimaryKeyException, so insert refuses to overwrite. Example: inserting
        // two distinct objects that both have id 7 throws on the second one.
        if (nativeFindFirstInt == -1) {
            nativeFindFirstInt = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, productMeasure.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(realmGet$id);
        }
        long rowIndex = nativeFindFirstInt;
        // Registered before the links are followed, so a cycle back to this object reuses
        // rowIndex.
        map.put(productMeasure, Long.valueOf(rowIndex));
        Table.nativeSetBoolean(nativePtr, productMeasureColumnInfo.entryAllowedIndex, rowIndex, productMeasure.realmGet$entryAllowed(), false);
        String realmGet$group = productMeasure.realmGet$group();
        // Null strings are skipped rather than written, because the row was created just above and
        // its column still holds the value a fresh row gets.
        if (realmGet$group != null) {
            Table.nativeSetString(nativePtr, productMeasureColumnInfo.groupIndex, rowIndex, realmGet$group, false);
        }
        String realmGet$name = productMeasure.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(nativePtr, productMeasureColumnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        Table.nativeSetLong(nativePtr, productMeasureColumnInfo.positionIndex, rowIndex, productMeasure.realmGet$position(), false);
        String realmGet$type = productMeasure.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(nativePtr, productMeasureColumnInfo.typeIndex, rowIndex, realmGet$type, false);
        }
        Table.nativeSetDouble(nativePtr, productMeasureColumnInfo.warningLimitIndex, rowIndex, productMeasure.realmGet$warningLimit(), false);
        String realmGet$exportName = productMeasure.realmGet$exportName();
        if (realmGet$exportName != null) {
            Table.nativeSetString(nativePtr, productMeasureColumnInfo.exportNameIndex, rowIndex, realmGet$exportName, false);
        }
        Table.nativeSetLong(nativePtr, productMeasureColumnInfo.productIdIndex, rowIndex, productMeasure.realmGet$productId(), false);
        UnitOfMeasure realmGet$unitOfMeasure = productMeasure.realmGet$unitOfMeasure();
        // A linked UnitOfMeasure already written in this operation reuses its row index from map.
        // Otherwise UnitOfMeasureRealmProxy.insert writes it with the same map and returns its
        // index.
        if (realmGet$unitOfMeasure != null) {
            Long unitOfMeasureRow = map.get(realmGet$unitOfMeasure);
            if (unitOfMeasureRow == null) {
                unitOfMeasureRow = Long.valueOf(UnitOfMeasureRealmProxy.insert(realm, realmGet$unitOfMeasure, map));
            }
            // The link stores the target's row index in the unitOfMeasure column of this row.
            Table.nativeSetLink(nativePtr, productMeasureColumnInfo.unitOfMeasureIndex, rowIndex, unitOfMeasureRow.longValue(), false);
        }
        UnitOfMeasure realmGet$displayUOM = productMeasure.realmGet$displayUOM();
        if (realmGet$displayUOM != null) {
            Long displayUOMRow = map.get(realmGet$displayUOM);
            if (displayUOMRow == null) {
                displayUOMRow = Long.valueOf(UnitOfMeasureRealmProxy.insert(realm, realmGet$displayUOM, map));
            }
            Table.nativeSetLink(nativePtr, productMeasureColumnInfo.displayUOMIndex, rowIndex, displayUOMRow.longValue(), false);
        }
        // assignedWarningLimit is the only nullable numeric column; a null leaves the fresh row's
        // value as it is.
        Double realmGet$assignedWarningLimit = productMeasure.realmGet$assignedWarningLimit();
        if (realmGet$assignedWarningLimit != null) {
            Table.nativeSetDouble(nativePtr, productMeasureColumnInfo.assignedWarningLimitIndex, rowIndex, realmGet$assignedWarningLimit.doubleValue(), false);
        }
        // The two DynamicMeasureInfo links use the same reuse-or-insert step through
        // DynamicMeasureInfoRealmProxy.insert.
        DynamicMeasureInfo realmGet$customDynamicMeasureInfo = productMeasure.realmGet$customDynamicMeasureInfo();
        if (realmGet$customDynamicMeasureInfo != null) {
            Long customDynamicMeasureInfoRow = map.get(realmGet$customDynamicMeasureInfo);
            if (customDynamicMeasureInfoRow == null) {
                customDynamicMeasureInfoRow = Long.valueOf(DynamicMeasureInfoRealmProxy.insert(realm, realmGet$customDynamicMeasureInfo, map));
            }
            Table.nativeSetLink(nativePtr, productMeasureColumnInfo.customDynamicMeasureInfoIndex, rowIndex, customDynamicMeasureInfoRow.longValue(), false);
        }
        DynamicMeasureInfo realmGet$dynamicMeasureInfo = productMeasure.realmGet$dynamicMeasureInfo();
        if (realmGet$dynamicMeasureInfo != null) {
            Long dynamicMeasureInfoRow = map.get(realmGet$dynamicMeasureInfo);
            if (dynamicMeasureInfoRow == null) {
                dynamicMeasureInfoRow = Long.valueOf(DynamicMeasureInfoRealmProxy.insert(realm, realmGet$dynamicMeasureInfo, map));
            }
            Table.nativeSetLink(nativePtr, productMeasureColumnInfo.dynamicMeasureInfoIndex, rowIndex, dynamicMeasureInfoRow.longValue(), false);
        }
        // The last three columns are required, so they are written without null checks.
        Table.nativeSetLong(nativePtr, productMeasureColumnInfo.componentMeasureIdIndex, rowIndex, productMeasure.realmGet$componentMeasureId(), false);
        Table.nativeSetBoolean(nativePtr, productMeasureColumnInfo.useCatchWeightIndex, rowIndex, productMeasure.realmGet$useCatchWeight(), false);
        Table.nativeSetBoolean(nativePtr, productMeasureColumnInfo.isDisabledEntryIndex, rowIndex, productMeasure.realmGet$isDisabledEntry(), false);
        // The returned index lets a caller that links to this object store the link without
        // looking it up again.
        return rowIndex;
    }

    /**
     * Same write steps as the single-object insert, applied to each element of it. The table,
     * pointer and column info are looked up once for the whole batch. Each element must be a
     * ProductMeasure, or the cast throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.schema.getTable(ProductMeasure.class);
        long nativePtr = table.getNativePtr();
        ProductMeasureColumnInfo productMeasureColumnInfo = (ProductMeasureColumnInfo) realm.schema.getColumnInfo(ProductMeasure.class);
        long pkColumnIndex = productMeasureColumnInfo.idIndex;
        while (it.hasNext()) {
            ProductMeasureRealmProxyInterface productMeasureRealmProxyInterface = (ProductMeasure) it.next();
            // Elements already in map, written earlier in this batch or reached as a link, are
            // skipped. The same object listed twice therefore gives one row, not a duplicate-key
            // error.
            if (map.containsKey(productMeasureRealmProxyInterface)) {
                continue;
            }
            // An element already managed by this realm's file has its existing row index recorded
            // and is not rewritten.
            if ((productMeasureRealmProxyInterface instanceof RealmObjectProxy) && ((RealmObjectProxy) productMeasureRealmProxyInterface).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) productMeasureRealmProxyInterface).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                map.put((ProductMeasure) productMeasureRealmProxyInterface, Long.valueOf(((RealmObjectProxy) productMeasureRealmProxyInterface).realmGet$proxyState().getRow$realm().getIndex()));
                continue;
            }
            Integer realmGet$id = productMeasureRealmProxyInterface.realmGet$id();
            long nativeFindFirstInt = realmGet$id != null ? Table.nativeFindFirstInt(nativePtr, pkColumnIndex, productMeasureRealmProxyInterface.realmGet$id()) : -1L;
            // As in the single insert, a found id throws a duplicate primary key exception and a
            // missing one creates the row.
            if (nativeFindFirstInt == -1) {
                nativeFindFirstInt = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, productMeasureRealmProxyInterface.realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(realmGet$id);
            }
            long rowIndex = nativeFindFirstInt;
            // Recorded before links are written, so later elements and links that reach this
            // object reuse its row.
            map.put((ProductMeasure) productMeasureRealmProxyInterface, Long.valueOf(rowIndex));
            Table.nativeSetBoolean(nativePtr, productMeasureColumnInfo.entryAllowedIndex, rowIndex, productMeasureRealmProxyInterface.realmGet$entryAllowed(), false);
            String realmGet$group = productMeasureRealmProxyInterface.realmGet$group();
            if (realmGet$group != null) {
                Table.nativeSetString(nativePtr, productMeasureColumnInfo.groupIndex, rowIndex, realmGet$group, false);
            }
            String realmGet$name = productMeasureRealmProxyInterface.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(nativePtr, productMeasureColumnInfo.nameIndex, rowIndex, realmGet$name, false);
            }
            Table.nativeSetLong(nativePtr, productMeasureColumnInfo.positionIndex, rowIndex, productMeasureRealmProxyInterface.realmGet$position(), false);
            String realmGet$type = productMeasureRealmProxyInterface.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(nativePtr, productMeasureColumnInfo.typeIndex, rowIndex, realmGet$type, false);
            }
            Table.nativeSetDouble(nativePtr, productMeasureColumnInfo.warningLimitIndex, rowIndex, productMeasureRealmProxyInterface.realmGet$warningLimit(), false);
            String realmGet$exportName = productMeasureRealmProxyInterface.realmGet$exportName();
            if (realmGet$exportName != null) {
                Table.nativeSetString(nativePtr, productMeasureColumnInfo.exportNameIndex, rowIndex, realmGet$exportName, false);
            }
            Table.nativeSetLong(nativePtr, productMeasureColumnInfo.productIdIndex, rowIndex, productMeasureRealmProxyInterface.realmGet$productId(), false);
            UnitOfMeasure realmGet$unitOfMeasure = productMeasureRealmProxyInterface.realmGet$unitOfMeasure();
            if (realmGet$unitOfMeasure != null) {
                Long unitOfMeasureRow = map.get(realmGet$unitOfMeasure);
                if (unitOfMeasureRow == null) {
                    unitOfMeasureRow = Long.valueOf(UnitOfMeasureRealmProxy.insert(realm, realmGet$unitOfMeasure, map));
                }
                // Links in this batch are written with table.setLink on the Table object; the
                // single-object insert calls Table.nativeSetLink instead. Both take the column,
                // this row, the target row and false.
                table.setLink(productMeasureColumnInfo.unitOfMeasureIndex, rowIndex, unitOfMeasureRow.longValue(), false);
            }
            UnitOfMeasure realmGet$displayUOM = productMeasureRealmProxyInterface.realmGet$displayUOM();
            if (realmGet$displayUOM != null) {
                Long displayUOMRow = map.get(realmGet$displayUOM);
                if (displayUOMRow == null) {
                    displayUOMRow = Long.valueOf(UnitOfMeasureRealmProxy.insert(realm, realmGet$displayUOM, map));
                }
                table.setLink(productMeasureColumnInfo.displayUOMIndex, rowIndex, displayUOMRow.longValue(), false);
            }
            // As in the single insert, a null assignedWarningLimit and null strings are left
            // unwritten on the new row.
            Double realmGet$assignedWarningLimit = productMeasureRealmProxyInterface.realmGet$assignedWarningLimit();
            if (realmGet$assignedWarningLimit != null) {
                Table.nativeSetDouble(nativePtr, productMeasureColumnInfo.assignedWarningLimitIndex, rowIndex, realmGet$assignedWarningLimit.doubleValue(), false);
            }
            DynamicMeasureInfo realmGet$customDynamicMeasureInfo = productMeasureRealmProxyInterface.realmGet$customDynamicMeasureInfo();
            if (realmGet$customDynamicMeasureInfo != null) {
                Long customDynamicMeasureInfoRow = map.get(realmGet$customDynamicMeasureInfo);
                if (customDynamicMeasureInfoRow == null) {
                    customDynamicMeasureInfoRow = Long.valueOf(DynamicMeasureInfoRealmProxy.insert(realm, realmGet$customDynamicMeasureInfo, map));
                }
                table.setLink(productMeasureColumnInfo.customDynamicMeasureInfoIndex, rowIndex, customDynamicMeasureInfoRow.longValue(), false);
            }
            DynamicMeasureInfo realmGet$dynamicMeasureInfo = productMeasureRealmProxyInterface.realmGet$dynamicMeasureInfo();
            if (realmGet$dynamicMeasureInfo != null) {
                Long dynamicMeasureInfoRow = map.get(realmGet$dynamicMeasureInfo);
                if (dynamicMeasureInfoRow == null) {
                    dynamicMeasureInfoRow = Long.valueOf(DynamicMeasureInfoRealmProxy.insert(realm, realmGet$dynamicMeasureInfo, map));
                }
                table.setLink(productMeasureColumnInfo.dynamicMeasureInfoIndex, rowIndex, dynamicMeasureInfoRow.longValue(), false);
            }
            Table.nativeSetLong(nativePtr, productMeasureColumnInfo.componentMeasureIdIndex, rowIndex, productMeasureRealmProxyInterface.realmGet$componentMeasureId(), false);
            Table.nativeSetBoolean(nativePtr, productMeasureColumnInfo.useCatchWeightIndex, rowIndex, productMeasureRealmProxyInterface.realmGet$useCatchWeight(), false);
            Table.nativeSetBoolean(nativePtr, productMeasureColumnInfo.isDisabledEntryIndex, rowIndex, productMeasureRealmProxyInterface.realmGet$isDisabledEntry(), false);
        }
    }

    /**
     * Like insert, but a row with the same id is reused instead of rejected, and every column is
     * written, nulls included, so an update leaves no stale values. Example: a stored row with
     * name "A" and an incoming object whose name is null ends up with a null name, whereas insert
     * would have thrown for the same id.
     */
    public static long insertOrUpdate(Realm realm, ProductMeasure productMeasure, Map<RealmModel, Long> map) {
        if ((productMeasure instanceof RealmObjectProxy) && ((RealmObjectProxy) productMeasure).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) productMeasure).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) productMeasure).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.schema.getTable(ProductMeasure.class);
        long nativePtr = table.getNativePtr();
        ProductMeasureColumnInfo productMeasureColumnInfo = (ProductMeasureColumnInfo) realm.schema.getColumnInfo(ProductMeasure.class);
        long pkColumnIndex = productMeasureColumnInfo.idIndex;
        // Finds the row that holds this id, or gets -1 when there is none.
        long nativeFindFirstInt = Integer.valueOf(productMeasure.realmGet$id()) != null ? Table.nativeFindFirstInt(nativePtr, pkColumnIndex, productMeasure.realmGet$id()) : -1L;
        // Only a missing id creates a row; an existing row is overwritten in place by the setters
        // below.
        if (nativeFindFirstInt == -1) {
            nativeFindFirstInt = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, productMeasure.realmGet$id());
        }
        long rowIndex = nativeFindFirstInt;
        // Registered before any links are followed, so a cycle back here reuses rowIndex.
        map.put(productMeasure, Long.valueOf(rowIndex));
        Table.nativeSetBoolean(nativePtr, productMeasureColumnInfo.entryAllowedIndex, rowIndex, productMeasure.realmGet$entryAllowed(), false);
        String realmGet$group = productMeasure.realmGet$group();
        if (realmGet$group != null) {
            Table.nativeSetString(nativePtr, productMeasureColumnInfo.groupIndex, rowIndex, realmGet$group, false);
        } else {
            // setNull clears the old value. This matters here because the row may still hold data
            // from an earlier write.
            Table.nativeSetNull(nativePtr, productMeasureColumnInfo.groupIndex, rowIndex, false);
        }
        String realmGet$name = productMeasure.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(nativePtr, productMeasureColumnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(nativePtr, productMeasureColumnInfo.nameIndex, rowIndex, false);
        }
        Table.nativeSetLong(nativePtr, productMeasureColumnInfo.positionIndex, rowIndex, productMeasure.realmGet$position(), false);
        String realmGet$type = productMeasure.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(nativePtr, productMeasureColumnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(nativePtr, productMeasureColumnInfo.typeIndex, rowIndex, false);
        }
        Table.nativeSetDouble(nativePtr, productMeasureColumnInfo.warningLimitIndex, rowIndex, productMeasure.realmGet$warningLimit(), false);
        String realmGet$exportName = productMeasure.realmGet$exportName();
        if (realmGet$exportName != null) {
            Table.nativeSetString(nativePtr, productMeasureColumnInfo.exportNameIndex, rowIndex, realmGet$exportName, false);
        } else {
            Table.nativeSetNull(nativePtr, productMeasureColumnInfo.exportNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(nativePtr, productMeasureColumnInfo.productIdIndex, rowIndex, productMeasure.realmGet$productId(), false);
        UnitOfMeasure realmGet$unitOfMeasure = productMeasure.realmGet$unitOfMeasure();
        if (realmGet$unitOfMeasure != null) {
            Long unitOfMeasureRow = map.get(realmGet$unitOfMeasure);
            if (unitOfMeasureRow == null) {
                // Linked UnitOfMeasure objects are upserted too, through insertOrUpdate, so their
                // existing rows are rewritten rather than rejected.
                unitOfMeasureRow = Long.valueOf(UnitOfMeasureRealmProxy.insertOrUpdate(realm, realmGet$unitOfMeasure, map));
            }
            Table.nativeSetLink(nativePtr, productMeasureColumnInfo.unitOfMeasureIndex, rowIndex, unitOfMeasureRow.longValue(), false);
        } else {
            // A null link is cleared with nativeNullifyLink, so an update removes a link the
            // stored row had.
            Table.nativeNullifyLink(nativePtr, productMeasureColumnInfo.unitOfMeasureIndex, rowIndex);
        }
        UnitOfMeasure realmGet$displayUOM = productMeasure.realmGet$displayUOM();
        if (realmGet$displayUOM != null) {
            Long displayUOMRow = map.get(realmGet$displayUOM);
            if (displayUOMRow == null) {
                displayUOMRow = Long.valueOf(UnitOfMeasureRealmProxy.insertOrUpdate(realm, realmGet$displayUOM, map));
            }
            Table.nativeSetLink(nativePtr, productMeasureColumnInfo.displayUOMIndex, rowIndex, displayUOMRow.longValue(), false);
        } else {
            Table.nativeNullifyLink(nativePtr, productMeasureColumnInfo.displayUOMIndex, rowIndex);
        }
        Double realmGet$assignedWarningLimit = productMeasure.realmGet$assignedWarningLimit();
        if (realmGet$assignedWarningLimit != null) {
            Table.nativeSetDouble(nativePtr, productMeasureColumnInfo.assignedWarningLimitIndex, rowIndex, realmGet$assignedWarningLimit.doubleValue(), false);
        } else {
            // A null assignedWarningLimit is written as null for the same reason the strings are.
            Table.nativeSetNull(nativePtr, productMeasureColumnInfo.assignedWarningLimitIndex, rowIndex, false);
        }
        DynamicMeasureInfo realmGet$customDynamicMeasureInfo = productMeasure.realmGet$customDynamicMeasureInfo();
        if (realmGet$customDynamicMeasureInfo != null) {
            Long customDynamicMeasureInfoRow = map.get(realmGet$customDynamicMeasureInfo);
            if (customDynamicMeasureInfoRow == null) {
                // The DynamicMeasureInfo links are upserted through
                // DynamicMeasureInfoRealmProxy.insertOrUpdate, sharing map, and cleared when null.
                customDynamicMeasureInfoRow = Long.valueOf(DynamicMeasureInfoRealmProxy.insertOrUpdate(realm, realmGet$customDynamicMeasureInfo, map));
            }
            Table.nativeSetLink(nativePtr, productMeasureColumnInfo.customDynamicMeasureInfoIndex, rowIndex, customDynamicMeasureInfoRow.longValue(), false);
        } else {
            Table.nativeNullifyLink(nativePtr, productMeasureColumnInfo.customDynamicMeasureInfoIndex, rowIndex);
        }
        DynamicMeasureInfo realmGet$dynamicMeasureInfo = productMeasure.realmGet$dynamicMeasureInfo();
        if (realmGet$dynamicMeasureInfo != null) {
            Long dynamicMeasureInfoRow = map.get(realmGet$dynamicMeasureInfo);
            if (dynamicMeasureInfoRow == null) {
                dynamicMeasureInfoRow = Long.valueOf(DynamicMeasureInfoRealmProxy.insertOrUpdate(realm, realmGet$dynamicMeasureInfo, map));
            }
            Table.nativeSetLink(nativePtr, productMeasureColumnInfo.dynamicMeasureInfoIndex, rowIndex, dynamicMeasureInfoRow.longValue(), false);
        } else {
            Table.nativeNullifyLink(nativePtr, productMeasureColumnInfo.dynamicMeasureInfoIndex, rowIndex);
        }
        // The required columns are overwritten unconditionally.
        Table.nativeSetLong(nativePtr, productMeasureColumnInfo.componentMeasureIdIndex, rowIndex, productMeasure.realmGet$componentMeasureId(), false);
        Table.nativeSetBoolean(nativePtr, productMeasureColumnInfo.useCatchWeightIndex, rowIndex, productMeasure.realmGet$useCatchWeight(), false);
        Table.nativeSetBoolean(nativePtr, productMeasureColumnInfo.isDisabledEntryIndex, rowIndex, productMeasure.realmGet$isDisabledEntry(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Table and column info are resolved once; then each
     * ProductMeasure element is found or created by id and fully overwritten, nulls and cleared
     * links included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.schema.getTable(ProductMeasure.class);
        long nativePtr = table.getNativePtr();
        ProductMeasureColumnInfo productMeasureColumnInfo = (ProductMeasureColumnInfo) realm.schema.getColumnInfo(ProductMeasure.class);
        long pkColumnIndex = productMeasureColumnInfo.idIndex;
        while (it.hasNext()) {
            ProductMeasureRealmProxyInterface productMeasureRealmProxyInterface = (ProductMeasure) it.next();
            // Elements already handled in this batch, or reached as links, are skipped, so a
            // repeated element is written once.
            if (map.containsKey(productMeasureRealmProxyInterface)) {
                continue;
            }
            // An element already managed by this realm's file has its row index recorded and is
            // left as it is.
            if ((productMeasureRealmProxyInterface instanceof RealmObjectProxy) && ((RealmObjectProxy) productMeasureRealmProxyInterface).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) productMeasureRealmProxyInterface).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                map.put((ProductMeasure) productMeasureRealmProxyInterface, Long.valueOf(((RealmObjectProxy) productMeasureRealmProxyInterface).realmGet$proxyState().getRow$realm().getIndex()));
                continue;
            }
            long nativeFindFirstInt = Integer.valueOf(productMeasureRealmProxyInterface.realmGet$id()) != null ? Table.nativeFindFirstInt(nativePtr, pkColumnIndex, productMeasureRealmProxyInterface.realmGet$id()) : -1L;
            // Unlike the batch insert, a found row is not an error; its columns are simply
            // rewritten below.
            if (nativeFindFirstInt == -1) {
                nativeFindFirstInt = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, productMeasureRealmProxyInterface.realmGet$id());
            }
            long rowIndex = nativeFindFirstInt;
            map.put((ProductMeasure) productMeasureRealmProxyInterface, Long.valueOf(rowIndex));
            Table.nativeSetBoolean(nativePtr, productMeasureColumnInfo.entryAllowedIndex, rowIndex, productMeasureRealmProxyInterface.realmGet$entryAllowed(), false);
            String realmGet$group = productMeasureRealmProxyInterface.realmGet$group();
            if (realmGet$group != null) {
                Table.nativeSetString(nativePtr, productMeasureColumnInfo.groupIndex, rowIndex, realmGet$group, false);
            } else {
                // Null strings are written as null so that values from a previous write are
                // cleared.
                Table.nativeSetNull(nativePtr, productMeasureColumnInfo.groupIndex, rowIndex, false);
            }
            String realmGet$name = productMeasureRealmProxyInterface.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(nativePtr, productMeasureColumnInfo.nameIndex, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(nativePtr, productMeasureColumnInfo.nameIndex, rowIndex, false);
            }
            Table.nativeSetLong(nativePtr, productMeasureColumnInfo.positionIndex, rowIndex, productMeasureRealmProxyInterface.realmGet$position(), false);
            String realmGet$type = productMeasureRealmProxyInterface.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(nativePtr, productMeasureColumnInfo.typeIndex, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(nativePtr, productMeasureColumnInfo.typeIndex, rowIndex, false);
            }
            Table.nativeSetDouble(nativePtr, productMeasureColumnInfo.warningLimitIndex, rowIndex, productMeasureRealmProxyInterface.realmGet$warningLimit(), false);
            String realmGet$exportName = productMeasureRealmProxyInterface.realmGet$exportName();
            if (realmGet$exportName != null) {
                Table.nativeSetString(nativePtr, productMeasureColumnInfo.exportNameIndex, rowIndex, realmGet$exportName, false);
            } else {
                Table.nativeSetNull(nativePtr, productMeasureColumnInfo.exportNameIndex, rowIndex, false);
            }
            Table.nativeSetLong(nativePtr, productMeasureColumnInfo.productIdIndex, rowIndex, productMeasureRealmProxyInterface.realmGet$productId(), false);
            UnitOfMeasure realmGet$unitOfMeasure = productMeasureRealmProxyInterface.realmGet$unitOfMeasure();
            if (realmGet$unitOfMeasure != null) {
                Long unitOfMeasureRow = map.get(realmGet$unitOfMeasure);
                if (unitOfMeasureRow == null) {
                    unitOfMeasureRow = Long.valueOf(UnitOfMeasureRealmProxy.insertOrUpdate(realm, realmGet$unitOfMeasure, map));
                }
                // This batch sets links with Table.nativeSetLink, where the batch insert uses
                // table.setLink, and clears them with nativeNullifyLink when the source holds
                // null.
                Table.nativeSetLink(nativePtr, productMeasureColumnInfo.unitOfMeasureIndex, rowIndex, unitOfMeasureRow.longValue(), false);
            } else {
                Table.nativeNullifyLink(nativePtr, productMeasureColumnInfo.unitOfMeasureIndex, rowIndex);
            }
            UnitOfMeasure realmGet$displayUOM = productMeasureRealmProxyInterface.realmGet$displayUOM();
            if (realmGet$displayUOM != null) {
                Long displayUOMRow = map.get(realmGet$displayUOM);
                if (displayUOMRow == null) {
                    displayUOMRow = Long.valueOf(UnitOfMeasureRealmProxy.insertOrUpdate(realm, realmGet$displayUOM, map));
                }
                Table.nativeSetLink(nativePtr, productMeasureColumnInfo.displayUOMIndex, rowIndex, displayUOMRow.longValue(), false);
            } else {
                Table.nativeNullifyLink(nativePtr, productMeasureColumnInfo.displayUOMIndex, rowIndex);
            }
            Double realmGet$assignedWarningLimit = productMeasureRealmProxyInterface.realmGet$assignedWarningLimit();
            if (realmGet$assignedWarningLimit != null) {
                Table.nativeSetDouble(nativePtr, productMeasureColumnInfo.assignedWarningLimitIndex, rowIndex, realmGet$assignedWarningLimit.doubleValue(), false);
            } else {
                Table.nativeSetNull(nativePtr, productMeasureColumnInfo.assignedWarningLimitIndex, rowIndex, false);
            }
            DynamicMeasureInfo realmGet$customDynamicMeasureInfo = productMeasureRealmProxyInterface.realmGet$customDynamicMeasureInfo();
            if (realmGet$customDynamicMeasureInfo != null) {
                Long customDynamicMeasureInfoRow = map.get(realmGet$customDynamicMeasureInfo);
                if (customDynamicMeasureInfoRow == null) {
                    customDynamicMeasureInfoRow = Long.valueOf(DynamicMeasureInfoRealmProxy.insertOrUpdate(realm, realmGet$customDynamicMeasureInfo, map));
                }
                Table.nativeSetLink(nativePtr, productMeasureColumnInfo.customDynamicMeasureInfoIndex, rowIndex, customDynamicMeasureInfoRow.longValue(), false);
            } else {
                Table.nativeNullifyLink(nativePtr, productMeasureColumnInfo.customDynamicMeasureInfoIndex, rowIndex);
            }
            DynamicMeasureInfo realmGet$dynamicMeasureInfo = productMeasureRealmProxyInterface.realmGet$dynamicMeasureInfo();
            if (realmGet$dynamicMeasureInfo != null) {
                Long dynamicMeasureInfoRow = map.get(realmGet$dynamicMeasureInfo);
                if (dynamicMeasureInfoRow == null) {
                    dynamicMeasureInfoRow = Long.valueOf(DynamicMeasureInfoRealmProxy.insertOrUpdate(realm, realmGet$dynamicMeasureInfo, map));
                }
                Table.nativeSetLink(nativePtr, productMeasureColumnInfo.dynamicMeasureInfoIndex, rowIndex, dynamicMeasureInfoRow.longValue(), false);
            } else {
                Table.nativeNullifyLink(nativePtr, productMeasureColumnInfo.dynamicMeasureInfoIndex, rowIndex);
            }
            // The last three required columns finish the overwrite of this element's row.
            Table.nativeSetLong(nativePtr, productMeasureColumnInfo.componentMeasureIdIndex, rowIndex, productMeasureRealmProxyInterface.realmGet$componentMeasureId(), false);
            Table.nativeSetBoolean(nativePtr, productMeasureColumnInfo.useCatchWeightIndex, rowIndex, productMeasureRealmProxyInterface.realmGet$useCatchWeight(), false);
            Table.nativeSetBoolean(nativePtr, productMeasureColumnInfo.isDisabledEntryIndex, rowIndex, productMeasureRealmProxyInterface.realmGet$isDisabledEntry(), false);
        }
    }

    /**
     * Fills proxyState and columnInfo from the thread-local context that copyOrUpdate fills before
     * constructing a proxy. It returns at once when proxyState is already set, so a second call
     * cannot rebind the object to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.LOCAL_REALM_OBJECT_CONTEXT.get();
        // The context's column info is cast to ProductMeasureColumnInfo, so a context prepared for
        // another class fails here with ClassCastException.
        this.columnInfo = (ProductMeasureColumnInfo) realmObjectContext.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        this.proxyState.setRealm$realm(realmObjectContext.getRealm());
        // The row taken from the context is what every getter and setter of this instance reads
        // and writes from now on.
        this.proxyState.setRow$realm(realmObjectContext.getRow());
        // acceptDefaultValue and excludeFields decide what setters called during construction may
        // write. copyOrUpdate sets them to false and an empty list.
        this.proxyState.setAcceptDefaultValue$realm(realmObjectContext.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(realmObjectContext.getExcludeFields());
    }

    /**
     * Every property getter first calls checkIfValid on the realm, then reads the bound row at the
     * index held in columnInfo. This one maps a null cell to null and otherwise boxes the stored
     * double.
     */
    @Override
    public Double realmGet$assignedWarningLimit() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.assignedWarningLimitIndex)) {
            return null;
        }
        return Double.valueOf(this.proxyState.getRow$realm().getDouble(this.columnInfo.assignedWarningLimitIndex));
    }

    /**
     * Integer properties are stored as long, and values written by this class's int setters fit,
     * so the cast returns them unchanged.
     */
    @Override
    public int realmGet$componentMeasureId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.componentMeasureIdIndex);
    }

    /**
     * isNullLink is checked first, so an empty link gives null. Otherwise realm.get returns an
     * object for the linked DynamicMeasureInfo row, found by its row index, with no excluded
     * fields.
     */
    @Override
    public DynamicMeasureInfo realmGet$customDynamicMeasureInfo() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNullLink(this.columnInfo.customDynamicMeasureInfoIndex)) {
            return null;
        }
        return (DynamicMeasureInfo) this.proxyState.getRealm$realm().get(DynamicMeasureInfo.class, this.proxyState.getRow$realm().getLink(this.columnInfo.customDynamicMeasureInfoIndex), false, Collections.emptyList());
    }

    /**
     * Same steps as the other link getters, for the displayUOM column and the UnitOfMeasure class.
     */
    @Override
    public UnitOfMeasure realmGet$displayUOM() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNullLink(this.columnInfo.displayUOMIndex)) {
            return null;
        }
        return (UnitOfMeasure) this.proxyState.getRealm$realm().get(UnitOfMeasure.class, this.proxyState.getRow$realm().getLink(this.columnInfo.displayUOMIndex), false, Collections.emptyList());
    }

    /**
     * Same steps as realmGet$customDynamicMeasureInfo, reading the separate dynamicMeasureInfo
     * column.
     */
    @Override
    public DynamicMeasureInfo realmGet$dynamicMeasureInfo() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNullLink(this.columnInfo.dynamicMeasureInfoIndex)) {
            return null;
        }
        return (DynamicMeasureInfo) this.proxyState.getRealm$realm().get(DynamicMeasureInfo.class, this.proxyState.getRow$realm().getLink(this.columnInfo.dynamicMeasureInfoIndex), false, Collections.emptyList());
    }

    /**
     * Required boolean column, read directly with no null case.
     */
    @Override
    public boolean realmGet$entryAllowed() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.entryAllowedIndex);
    }

    /**
     * The four String columns are nullable in the schema, so callers of this getter and of those
     * for group, name and type must handle null, as toString does.
     */
    @Override
    public String realmGet$exportName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.exportNameIndex);
    }

    @Override
    public String realmGet$group() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.groupIndex);
    }

    /**
     * id is the primary key. It is read like the other int columns, but its setter refuses changes
     * once construction is finished.
     */
    @Override
    public int realmGet$id() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.idIndex);
    }

    @Override
    public boolean realmGet$isDisabledEntry() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.isDisabledEntryIndex);
    }

    @Override
    public String realmGet$name() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.nameIndex);
    }

    /**
     * position is the only integer property kept as long from end to end, so no cast is needed.
     */
    @Override
    public long realmGet$position() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.positionIndex);
    }

    @Override
    public int realmGet$productId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.productIdIndex);
    }

    /**
     * Unlike the property getters, this skips checkIfValid. The static methods use it to find an
     * object's realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public String realmGet$type() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.typeIndex);
    }

    /**
     * Same null-link check and realm.get lookup as the other link getters, for unitOfMeasure.
     */
    @Override
    public UnitOfMeasure realmGet$unitOfMeasure() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNullLink(this.columnInfo.unitOfMeasureIndex)) {
            return null;
        }
        return (UnitOfMeasure) this.proxyState.getRealm$realm().get(UnitOfMeasure.class, this.proxyState.getRow$realm().getLink(this.columnInfo.unitOfMeasureIndex), false, Collections.emptyList());
    }

    @Override
    public boolean realmGet$useCatchWeight() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.useCatchWeightIndex);
    }

    /**
     * Required double column, so no null case is handled here.
     */
    @Override
    public double realmGet$warningLimit() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(this.columnInfo.warningLimitIndex);
    }

    /**
     * Every setter has two modes. Once construction is finished it checks the realm and writes the
     * bound row directly. While the proxy is still under construction it writes only when
     * acceptDefaultValue is set, and then through the Table with true as the final argument. For
     * this property a null clears the column, which the schema allows.
     */
    @Override
    public void realmSet$assignedWarningLimit(Double value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.assignedWarningLimitIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setDouble(this.columnInfo.assignedWarningLimitIndex, value.doubleValue());
                return;
            }
        }
        // During construction with acceptDefaultValue false, as copyOrUpdate arranges, the value
        // is dropped and the row keeps what the builder wrote.
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.assignedWarningLimitIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setDouble(this.columnInfo.assignedWarningLimitIndex, row$realm.getIndex(), value.doubleValue(), true);
            }
        }
    }

    /**
     * The int value is widened to long for storage, and realmGet$componentMeasureId casts it back.
     */
    @Override
    public void realmSet$componentMeasureId(int value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.componentMeasureIdIndex, value);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            row$realm.getTable().setLong(this.columnInfo.componentMeasureIdIndex, row$realm.getIndex(), value, true);
        }
    }

    /**
     * Outside construction, a non-null target must pass checkValidObject before its row index is
     * stored as the link; null clears the link instead.
     */
    @Override
    public void realmSet$customDynamicMeasureInfo(DynamicMeasureInfo dynamicMeasureInfo) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (dynamicMeasureInfo == null) {
                this.proxyState.getRow$realm().nullifyLink(this.columnInfo.customDynamicMeasureInfoIndex);
                return;
            } else {
                this.proxyState.checkValidObject(dynamicMeasureInfo);
                this.proxyState.getRow$realm().setLink(this.columnInfo.customDynamicMeasureInfoIndex, ((RealmObjectProxy) dynamicMeasureInfo).realmGet$proxyState().getRow$realm().getIndex());
                return;
            }
        }
        // During construction the link is written only when defaults are accepted and the field is
        // not in excludeFields. An unmanaged target is first copied into the realm with
        // copyToRealm, so the link can point at a real row.
        if (this.proxyState.getAcceptDefaultValue$realm() && !this.proxyState.getExcludeFields$realm().contains("customDynamicMeasureInfo")) {
            if (dynamicMeasureInfo != null && !RealmObjectHelper.isManaged(dynamicMeasureInfo)) {
                // The realm is cast to Realm to reach copyToRealm. The returned copy, not the
                // argument, is what gets linked.
                dynamicMeasureInfo = ((Realm) this.proxyState.getRealm$realm()).copyToRealm(dynamicMeasureInfo);
            }
            Row row$realm = this.proxyState.getRow$realm();
            if (dynamicMeasureInfo == null) {
                row$realm.nullifyLink(this.columnInfo.customDynamicMeasureInfoIndex);
            } else {
                this.proxyState.checkValidObject(dynamicMeasureInfo);
                // The link is written through the Table with the row index of the managed target,
                // passing true as the final argument like the other construction-time writes.
                row$realm.getTable().setLink(this.columnInfo.customDynamicMeasureInfoIndex, row$realm.getIndex(), ((RealmObjectProxy) dynamicMeasureInfo).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        }
    }

    /**
     * Same steps as realmSet$customDynamicMeasureInfo, on the displayUOM column; the excludeFields
     * key is "displayUOM".
     */
    @Override
    public void realmSet$displayUOM(UnitOfMeasure unitOfMeasure) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (unitOfMeasure == null) {
                this.proxyState.getRow$realm().nullifyLink(this.columnInfo.displayUOMIndex);
                return;
            } else {
                this.proxyState.checkValidObject(unitOfMeasure);
                this.proxyState.getRow$realm().setLink(this.columnInfo.displayUOMIndex, ((RealmObjectProxy) unitOfMeasure).realmGet$proxyState().getRow$realm().getIndex());
                return;
            }
        }
        if (this.proxyState.getAcceptDefaultValue$realm() && !this.proxyState.getExcludeFields$realm().contains("displayUOM")) {
            if (unitOfMeasure != null && !RealmObjectHelper.isManaged(unitOfMeasure)) {
                unitOfMeasure = ((Realm) this.proxyState.getRealm$realm()).copyToRealm(unitOfMeasure);
            }
            Row row$realm = this.proxyState.getRow$realm();
            if (unitOfMeasure == null) {
                row$realm.nullifyLink(this.columnInfo.displayUOMIndex);
            } else {
                this.proxyState.checkValidObject(unitOfMeasure);
                row$realm.getTable().setLink(this.columnInfo.displayUOMIndex, row$realm.getIndex(), ((RealmObjectProxy) unitOfMeasure).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        }
    }

    /**
     * Same steps as realmSet$customDynamicMeasureInfo, on the dynamicMeasureInfo column; the
     * excludeFields key is "dynamicMeasureInfo".
     */
    @Override
    public void realmSet$dynamicMeasureInfo(DynamicMeasureInfo dynamicMeasureInfo) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (dynamicMeasureInfo == null) {
                this.proxyState.getRow$realm().nullifyLink(this.columnInfo.dynamicMeasureInfoIndex);
                return;
            } else {
                this.proxyState.checkValidObject(dynamicMeasureInfo);
                this.proxyState.getRow$realm().setLink(this.columnInfo.dynamicMeasureInfoIndex, ((RealmObjectProxy) dynamicMeasureInfo).realmGet$proxyState().getRow$realm().getIndex());
                return;
            }
        }
        if (this.proxyState.getAcceptDefaultValue$realm() && !this.proxyState.getExcludeFields$realm().contains("dynamicMeasureInfo")) {
            if (dynamicMeasureInfo != null && !RealmObjectHelper.isManaged(dynamicMeasureInfo)) {
                dynamicMeasureInfo = ((Realm) this.proxyState.getRealm$realm()).copyToRealm(dynamicMeasureInfo);
            }
            Row row$realm = this.proxyState.getRow$realm();
            if (dynamicMeasureInfo == null) {
                row$realm.nullifyLink(this.columnInfo.dynamicMeasureInfoIndex);
            } else {
                this.proxyState.checkValidObject(dynamicMeasureInfo);
                row$realm.getTable().setLink(this.columnInfo.dynamicMeasureInfoIndex, row$realm.getIndex(), ((RealmObjectProxy) dynamicMeasureInfo).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        }
    }

    /**
     * Required boolean, so there is no null branch; under construction it writes only when
     * defaults are accepted.
     */
    @Override
    public void realmSet$entryAllowed(boolean value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setBoolean(this.columnInfo.entryAllowedIndex, value);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            row$realm.getTable().setBoolean(this.columnInfo.entryAllowedIndex, row$realm.getIndex(), value, true);
        }
    }

    /**
     * String setters store null as a cleared cell, which the schema allows for this column.
     */
    @Override
    public void realmSet$exportName(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.exportNameIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.exportNameIndex, value);
                return;
            }
        }
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.exportNameIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(this.columnInfo.exportNameIndex, row$realm.getIndex(), value, true);
            }
        }
    }

    /**
     * Same null-or-string logic as realmSet$exportName, on the group column.
     */
    @Override
    public void realmSet$group(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.groupIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.groupIndex, value);
                return;
            }
        }
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.groupIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(this.columnInfo.groupIndex, row$realm.getIndex(), value, true);
            }
        }
    }

    /**
     * Once construction is finished, changing the primary key throws RealmException after the
     * validity check. During construction the call does nothing, because the id was already fixed
     * when the row was created with it.
     */
    @Override
    public void realmSet$id(int value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Required boolean written like entryAllowed, on the isDisabledEntry column.
     */
    @Override
    public void realmSet$isDisabledEntry(boolean value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setBoolean(this.columnInfo.isDisabledEntryIndex, value);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            row$realm.getTable().setBoolean(this.columnInfo.isDisabledEntryIndex, row$realm.getIndex(), value, true);
        }
    }

    /**
     * Same null-or-string logic as the other String setters, on the name column.
     */
    @Override
    public void realmSet$name(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.nameIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.nameIndex, value);
                return;
            }
        }
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.nameIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(this.columnInfo.nameIndex, row$realm.getIndex(), value, true);
            }
        }
    }

    /**
     * position takes a long directly, so no widening happens here.
     */
    @Override
    public void realmSet$position(long value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.positionIndex, value);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            row$realm.getTable().setLong(this.columnInfo.positionIndex, row$realm.getIndex(), value, true);
        }
    }

    /**
     * productId is widened from int to long, like componentMeasureId.
     */
    @Override
    public void realmSet$productId(int value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.productIdIndex, value);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            row$realm.getTable().setLong(this.columnInfo.productIdIndex, row$realm.getIndex(), value, true);
        }
    }

    /**
     * Same null-or-string logic as the other String setters, on the type column.
     */
    @Override
    public void realmSet$type(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.typeIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.typeIndex, value);
                return;
            }
        }
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(this.columnInfo.typeIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(this.columnInfo.typeIndex, row$realm.getIndex(), value, true);
            }
        }
    }

    /**
     * During construction a plain UnitOfMeasure passed here is copied in with copyToRealm and
     * becomes a new managed row. Once the proxy is finished, the argument is handed to
     * checkValidObject as it is, without any copy.
     */
    @Override
    public void realmSet$unitOfMeasure(UnitOfMeasure unitOfMeasure) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (unitOfMeasure == null) {
                this.proxyState.getRow$realm().nullifyLink(this.columnInfo.unitOfMeasureIndex);
                return;
            } else {
                this.proxyState.checkValidObject(unitOfMeasure);
                this.proxyState.getRow$realm().setLink(this.columnInfo.unitOfMeasureIndex, ((RealmObjectProxy) unitOfMeasure).realmGet$proxyState().getRow$realm().getIndex());
                return;
            }
        }
        if (this.proxyState.getAcceptDefaultValue$realm() && !this.proxyState.getExcludeFields$realm().contains("unitOfMeasure")) {
            if (unitOfMeasure != null && !RealmObjectHelper.isManaged(unitOfMeasure)) {
                unitOfMeasure = ((Realm) this.proxyState.getRealm$realm()).copyToRealm(unitOfMeasure);
            }
            Row row$realm = this.proxyState.getRow$realm();
            if (unitOfMeasure == null) {
                row$realm.nullifyLink(this.columnInfo.unitOfMeasureIndex);
            } else {
                this.proxyState.checkValidObject(unitOfMeasure);
                row$realm.getTable().setLink(this.columnInfo.unitOfMeasureIndex, row$realm.getIndex(), ((RealmObjectProxy) unitOfMeasure).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        }
    }

    /**
     * Required boolean written like entryAllowed, on the useCatchWeight column.
     */
    @Override
    public void realmSet$useCatchWeight(boolean value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setBoolean(this.columnInfo.useCatchWeightIndex, value);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            row$realm.getTable().setBoolean(this.columnInfo.useCatchWeightIndex, row$realm.getIndex(), value, true);
        }
    }

    /**
     * Required double; no null case. Under construction it writes only when defaults are accepted.
     */
    @Override
    public void realmSet$warningLimit(double value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setDouble(this.columnInfo.warningLimitIndex, value);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            row$realm.getTable().setDouble(this.columnInfo.warningLimitIndex, row$realm.getIndex(), value, true);
        }
    }

    /**
     * An object that fails RealmObjectHelper.isValid prints "Invalid object" without reading any
     * column.
     */
    @Override
    public String toString() {
        if (!RealmObjectHelper.isValid(this)) {
            return "Invalid object";
        }
        // Output has the form ProductMeasure = proxy[{id:5},{entryAllowed:true},{group:null},...],
        // one {name:value} block for each property in schema order, separated by commas.
        StringBuilder stringBuilder = new StringBuilder("ProductMeasure = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entryAllowed:");
        stringBuilder.append(realmGet$entryAllowed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{group:");
        // Nullable strings print the text null when empty, so the output stays readable.
        stringBuilder.append(realmGet$group() != null ? realmGet$group() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{warningLimit:");
        stringBuilder.append(realmGet$warningLimit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exportName:");
        stringBuilder.append(realmGet$exportName() != null ? realmGet$exportName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productId:");
        stringBuilder.append(realmGet$productId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unitOfMeasure:");
        // Links print only their target type name or null, so the text never includes the fields
        // of linked rows.
        stringBuilder.append(realmGet$unitOfMeasure() != null ? "UnitOfMeasure" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayUOM:");
        stringBuilder.append(realmGet$displayUOM() == null ? "null" : "UnitOfMeasure");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assignedWarningLimit:");
        // A present assignedWarningLimit prints its number; a missing one prints the text null.
        stringBuilder.append(realmGet$assignedWarningLimit() != null ? (Object) realmGet$assignedWarningLimit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customDynamicMeasureInfo:");
        stringBuilder.append(realmGet$customDynamicMeasureInfo() != null ? "DynamicMeasureInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dynamicMeasureInfo:");
        stringBuilder.append(realmGet$dynamicMeasureInfo() != null ? "DynamicMeasureInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{componentMeasureId:");
        stringBuilder.append(realmGet$componentMeasureId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{useCatchWeight:");
        stringBuilder.append(realmGet$useCatchWeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDisabledEntry:");
        stringBuilder.append(realmGet$isDisabledEntry());
        stringBuilder.append("}");
        // The closing bracket matches the opening proxy[ written at the start.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
