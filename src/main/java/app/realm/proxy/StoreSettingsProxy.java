package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTagModel;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import app.realm.proxy.RealmModel;
import io.realm.RealmObject;
import app.realm.proxy.RealmResults;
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
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Managed Realm proxy for StoreSettings.
 */
public class StoreSettingsProxy extends StoreSettings
        implements RealmObjectProxy, StoreSettingsInterface {

    /**
     * Built once in the static initializer below and never reassigned. It declares 31 persisted
     * properties and one computed link, the two counts passed to the builder, so adding a property
     * means raising the first count and also adding a column field, an addColumnDetails call and a
     * copy line in StoreSettingsColumnInfo, or the keys and the schema drift apart.
     */
    public static final OsObjectSchemaInfo schemaInfo;
    /**
     * Column keys this proxy uses for every cell access. realm$injectObjectContext copies it from
     * the holder's c field, so it is null until that method has run, and any getter or setter
     * called before then fails with a NullPointerException when it reads a key from it.
     */
    public StoreSettingsColumnInfo columnInfo;
    /**
     * Per-object state tying the proxy to a realm and a row. It stays null until
     * realm$injectObjectContext creates it, and that method returns early once it is set, so the
     * first injection is the one that sticks for the life of the proxy.
     */
    public ProxyState<StoreSettings> proxyState;
    /**
     * Filled by realmGet$linkingRfidTagModels on its first call and returned unchanged afterwards,
     * so every later call on the same proxy hands back the same RealmResults instance instead of
     * building a new backlink query.
     */
    public RealmResults<RFIDTagModel> linkingRfidTagModelsCache;

    static {
        // Declares the StoreSettings table layout: the 31 addPersisted calls below follow in
        // order, then one computed link at the end, matching the counts given here. The order of
        // these calls is the order in which properties are declared, and StoreSettingsColumnInfo
        // later looks each one up by name, so names must stay identical in both places.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StoreSettings", 31, 1);
        // Only id is marked primary key and indexed. Its last flag, like that of modified,
        // updateInvoicePriceFromTransferIn and enableSpeechInventoryEntry, marks the property
        // required; those four are exactly the properties whose getters return primitives and
        // whose values the insert methods write without a null check.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("lastModifiedDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("savedSettingsData", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("backupSettingsData", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("locationsAllowedFlags", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("modified", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("pastWeeks", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("itemAbnormalQuantityThreshold", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("acceptAllInvoiceQuantities", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("updateInvoicePriceFromTransferIn", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("locallyModifiedGroups", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("serverModifiedGroups", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("containerBottlesDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("inventoryItemsDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("suggestiveOrderingDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("otherSettingsDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("enableSpeechInventoryEntry", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("showDiscountAlert", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("caseCountThreshold", RealmFieldType.DOUBLE, false, false, false);
        // store is a single-object link to the Store class rather than a value column. The copy
        // and insert paths resolve it through the StoreRealmProxy helpers; copyOrUpdate and
        // insertOrUpdate write a null link explicitly when the source has no store, while the
        // insert methods leave the link unset.
        builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
        builder.addPersistedProperty("viewCategoriesInLocations", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("emailInvoice", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("emailOrder", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("emailOrderConfirmation", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("confirmationEmails", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("orderDefaultSorting", RealmFieldType.STRING, false, false, false);
        // A nullable INTEGER column; the proxy exposes it as Integer and stores it through setLong
        // from intValue, so any int round-trips unchanged through the getter's int cast.
        builder.addPersistedProperty("mostFrequentWeeklyInvDayOfWeek", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("suggestiveOrderDefaultFilter", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("orderConfirmationAlertOnPOS", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("defaultRFIDModel", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("costOverhead", RealmFieldType.DOUBLE, false, false, false);
        // The computed link has no stored column: it stands for the RFIDTagModel objects whose
        // storeSettings link points at this row. None of the copy or insert paths writes it; it is
        // only read through realmGet$linkingRfidTagModels.
        builder.addComputedLinkProperty("linkingRfidTagModels", "RFIDTagModel", "storeSettings");
        schemaInfo = builder.build();
    }

    /**
     * proxyState must already be non-null when this line runs. Within this class only
     * realm$injectObjectContext assigns it, so that method has to have been invoked during
     * construction, before this body, otherwise this call throws a NullPointerException.
     */
    public StoreSettingsProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed StoreSettings for the given object, trying four outcomes in order: the
     * object itself when it is already a proxy of this realm, a cached proxy when the object was
     * handled earlier in the same call tree, an existing row overwritten in place when update is
     * true and a row with the same id exists, or a newly created row. Example: update true and id
     * 12 absent, so findFirstLong returns NO_MATCH, canUpdate stays false, and the create branch
     * makes a row with id 12.
     */
    public static StoreSettings copyOrUpdate(Realm realm, StoreSettingsColumnInfo columnInfo, StoreSettings object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only proxies whose state already holds a realm are checked here; a proxy whose state
            // holds none falls through and is copied like an unmanaged object.
            if (proxy.realmGet$proxyState().e != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().e;
                // A proxy bound to a realm whose g field differs from this realm's g is rejected
                // with IllegalArgumentException rather than copied; the message attributes the
                // mismatch to Realm instances on other threads.
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException(
                            "Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // When the other realm's h.c equals this realm's h.c, the object already lives
                // where it is wanted, so it is returned unchanged and none of its fields is read
                // or written.
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }

        // The holder is fetched before the cache lookup but filled only on the matched-row path,
        // immediately before a proxy is constructed over that row.
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();

        // A hit means this exact object was already copied earlier in the same call tree, for
        // example through a Store link that leads back to it, so that proxy is returned and no row
        // is written a second time.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StoreSettings) cachedRealmObject;
        }

        StoreSettings realmObject;
        boolean canUpdate;
        if (update) {
            final Table table = realm.p.getTable(StoreSettings.class);
            // The lookup uses the incoming object's id in the id column. A miss leaves realmObject
            // null and canUpdate false, which sends control to the create branch even though
            // update was requested.
            final long rowIndex = table.findFirstLong(columnInfo.idColumn, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                realmObject = null;
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // These five fields are read back by realm$injectObjectContext inside the
                    // constructor call below, so they must be set first: the realm, the matched
                    // row, the column info passed in, false for the value that becomes
                    // proxyState.f, and an empty exclusion list that becomes proxyState.g.
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new StoreSettingsProxy();
                    // The proxy is cached before any value or link is written, so a recursive
                    // copyOrUpdate through the store link that reaches this same object stops at
                    // the cache check near the top instead of recursing without end.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // clear runs in finally, so an exception while constructing the proxy cannot
                    // leave this row, realm and column info in the holder for the next proxy built
                    // from it.
                    objectContext.clear();
                }
                // canUpdate becomes true only here, when update was requested and a row with the
                // id was found.
                canUpdate = update;
            }
        } else {
            // With update false no existing row is searched for, so the source object's id goes
            // straight to createNewObject in the create branch below.
            canUpdate = update;
            realmObject = null;
        }

        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            final Table table = realm.p.getTable(StoreSettings.class);
            // maxColumnIndex from the column info sizes the builder; the caller's flags set is
            // handed to it unchanged.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            // All 31 persisted columns, the id and the store link included, are fed to the
            // builder, nullable ones passed exactly as the source getters return them, and nothing
            // reaches the row until updateExistingObject is called once at the end.
            builder.addInteger(columnInfo.idColumn, object.realmGet$id());
            builder.addDate(columnInfo.lastModifiedDateColumn, object.realmGet$lastModifiedDate());
            builder.addString(columnInfo.savedSettingsDataColumn, object.realmGet$savedSettingsData());
            builder.addString(columnInfo.backupSettingsDataColumn, object.realmGet$backupSettingsData());
            builder.addString(columnInfo.locationsAllowedFlagsColumn, object.realmGet$locationsAllowedFlags());
            // modified, like updateInvoicePriceFromTransferIn and enableSpeechInventoryEntry,
            // comes from a primitive boolean getter, so the value added here is never null.
            builder.addBoolean(columnInfo.modifiedColumn, object.realmGet$modified());
            builder.addDouble(columnInfo.pastWeeksColumn, object.realmGet$pastWeeks());
            builder.addDouble(columnInfo.itemAbnormalQuantityThresholdColumn, object.realmGet$itemAbnormalQuantityThreshold());
            builder.addBoolean(columnInfo.acceptAllInvoiceQuantitiesColumn, object.realmGet$acceptAllInvoiceQuantities());
            builder.addBoolean(columnInfo.updateInvoicePriceFromTransferInColumn, object.realmGet$updateInvoicePriceFromTransferIn());
            builder.addString(columnInfo.locallyModifiedGroupsColumn, object.realmGet$locallyModifiedGroups());
            builder.addString(columnInfo.serverModifiedGroupsColumn, object.realmGet$serverModifiedGroups());
            builder.addDate(columnInfo.containerBottlesDateColumn, object.realmGet$containerBottlesDate());
            builder.addDate(columnInfo.inventoryItemsDateColumn, object.realmGet$inventoryItemsDate());
            builder.addDate(columnInfo.suggestiveOrderingDateColumn, object.realmGet$suggestiveOrderingDate());
            builder.addDate(columnInfo.otherSettingsDateColumn, object.realmGet$otherSettingsDate());
            builder.addBoolean(columnInfo.enableSpeechInventoryEntryColumn, object.realmGet$enableSpeechInventoryEntry());
            builder.addBoolean(columnInfo.showDiscountAlertColumn, object.realmGet$showDiscountAlert());
            builder.addDouble(columnInfo.caseCountThresholdColumn, object.realmGet$caseCountThreshold());

            // The store link is resolved inside the builder pass: a null store adds a null link
            // through the builder's native handle, a Store already in the cache is reused, and any
            // other Store is copied first and the resulting object is added.
            Store storeObj = object.realmGet$store();
            if (storeObj == null) {
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.storeColumn);
            } else {
                // The cache holds proxies made earlier in this same call tree, so a Store shared
                // by several objects being copied is linked to one row instead of being copied
                // once per referencing object.
                Store cachestore = (Store) cache.get(storeObj);
                if (cachestore != null) {
                    builder.addObject(columnInfo.storeColumn, cachestore);
                } else {
                    RealmSchema schema = realm.p;
                    // schema.a() is called before schema.f is read, here and at every other place
                    // in this class that fetches column info from schema.f; the Store column info
                    // obtained that way drives the recursive copy.
                    schema.a();
                    // The recursive copy always passes true as update, whatever this call
                    // received; the create branch below passes the caller's update value instead.
                    builder.addObject(columnInfo.storeColumn, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) schema.f.getColumnInfo(Store.class), storeObj, true, cache, flags));
                }
            }
            builder.addBoolean(columnInfo.viewCategoriesInLocationsColumn, object.realmGet$viewCategoriesInLocations());
            builder.addBoolean(columnInfo.emailInvoiceColumn, object.realmGet$emailInvoice());
            builder.addBoolean(columnInfo.emailOrderColumn, object.realmGet$emailOrder());
            builder.addBoolean(columnInfo.emailOrderConfirmationColumn, object.realmGet$emailOrderConfirmation());
            builder.addString(columnInfo.confirmationEmailsColumn, object.realmGet$confirmationEmails());
            builder.addString(columnInfo.orderDefaultSortingColumn, object.realmGet$orderDefaultSorting());
            builder.addInteger(columnInfo.mostFrequentWeeklyInvDayOfWeekColumn, object.realmGet$mostFrequentWeeklyInvDayOfWeek());
            builder.addString(columnInfo.suggestiveOrderDefaultFilterColumn, object.realmGet$suggestiveOrderDefaultFilter());
            builder.addBoolean(columnInfo.orderConfirmationAlertOnPOSColumn, object.realmGet$orderConfirmationAlertOnPOS());
            builder.addString(columnInfo.defaultRFIDModelColumn, object.realmGet$defaultRFIDModel());
            builder.addDouble(columnInfo.costOverheadColumn, object.realmGet$costOverhead());

            // The row found earlier receives all collected values in this one call, after the
            // recursive Store copy above has already finished and returned its object.
            builder.updateExistingObject();
        } else {
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (StoreSettings) cachedObject;
            } else {
                // Create a new row; the store link is set through the proxy afterwards
                final Table table = realm.p.getTable(StoreSettings.class);
                // The create branch adds every value column but not the store link; the link is
                // set on the proxy once the row exists, which lets the linked Store be copied
                // after this object is already in the cache.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idColumn, object.realmGet$id());
                builder.addDate(columnInfo.lastModifiedDateColumn, object.realmGet$lastModifiedDate());
                builder.addString(columnInfo.savedSettingsDataColumn, object.realmGet$savedSettingsData());
                builder.addString(columnInfo.backupSettingsDataColumn, object.realmGet$backupSettingsData());
                builder.addString(columnInfo.locationsAllowedFlagsColumn, object.realmGet$locationsAllowedFlags());
                builder.addBoolean(columnInfo.modifiedColumn, object.realmGet$modified());
                builder.addDouble(columnInfo.pastWeeksColumn, object.realmGet$pastWeeks());
                builder.addDouble(columnInfo.itemAbnormalQuantityThresholdColumn, object.realmGet$itemAbnormalQuantityThreshold());
                builder.addBoolean(columnInfo.acceptAllInvoiceQuantitiesColumn, object.realmGet$acceptAllInvoiceQuantities());
                builder.addBoolean(columnInfo.updateInvoicePriceFromTransferInColumn, object.realmGet$updateInvoicePriceFromTransferIn());
                builder.addString(columnInfo.locallyModifiedGroupsColumn, object.realmGet$locallyModifiedGroups());
                builder.addString(columnInfo.serverModifiedGroupsColumn, object.realmGet$serverModifiedGroups());
                builder.addDate(columnInfo.containerBottlesDateColumn, object.realmGet$containerBottlesDate());
                builder.addDate(columnInfo.inventoryItemsDateColumn, object.realmGet$inventoryItemsDate());
                builder.addDate(columnInfo.suggestiveOrderingDateColumn, object.realmGet$suggestiveOrderingDate());
                builder.addDate(columnInfo.otherSettingsDateColumn, object.realmGet$otherSettingsDate());
                builder.addBoolean(columnInfo.enableSpeechInventoryEntryColumn, object.realmGet$enableSpeechInventoryEntry());
                builder.addBoolean(columnInfo.showDiscountAlertColumn, object.realmGet$showDiscountAlert());
                builder.addDouble(columnInfo.caseCountThresholdColumn, object.realmGet$caseCountThreshold());
                builder.addBoolean(columnInfo.viewCategoriesInLocationsColumn, object.realmGet$viewCategoriesInLocations());
                builder.addBoolean(columnInfo.emailInvoiceColumn, object.realmGet$emailInvoice());
                builder.addBoolean(columnInfo.emailOrderColumn, object.realmGet$emailOrder());
                builder.addBoolean(columnInfo.emailOrderConfirmationColumn, object.realmGet$emailOrderConfirmation());
                builder.addString(columnInfo.confirmationEmailsColumn, object.realmGet$confirmationEmails());
                builder.addString(columnInfo.orderDefaultSortingColumn, object.realmGet$orderDefaultSorting());
                builder.addInteger(columnInfo.mostFrequentWeeklyInvDayOfWeekColumn, object.realmGet$mostFrequentWeeklyInvDayOfWeek());
                builder.addString(columnInfo.suggestiveOrderDefaultFilterColumn, object.realmGet$suggestiveOrderDefaultFilter());
                builder.addBoolean(columnInfo.orderConfirmationAlertOnPOSColumn, object.realmGet$orderConfirmationAlertOnPOS());
                builder.addString(columnInfo.defaultRFIDModelColumn, object.realmGet$defaultRFIDModel());
                builder.addDouble(columnInfo.costOverheadColumn, object.realmGet$costOverhead());
                // createNewObject inserts a row carrying the collected values, including the id
                // taken from the source object, and returns that row for the proxy to wrap.
                UncheckedRow row = builder.createNewObject();

                // Filled the same way as in the matched-row branch, except that the column info
                // comes from the schema lookup below rather than from the columnInfo argument.
                final BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
                RealmSchema schema = realm.getSchema();
                schema.a();
                ColumnInfo proxyColumnInfo = schema.f.getColumnInfo(StoreSettings.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = proxyColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                StoreSettingsProxy proxyObject = new StoreSettingsProxy();
                // The holder is cleared as soon as the proxy has read it, before the link work
                // below, which may construct other proxies from the same holder.
                newObjectContext.clear();
                // Cached before the store link is resolved, so a Store whose own copy leads back
                // to this object receives this proxy instead of starting a second row for it.
                cache.put(object, proxyObject);

                Store storeObj = object.realmGet$store();
                if (storeObj == null) {
                    // A null store goes through the proxy setter, which nullifies the link column
                    // of the freshly created row.
                    proxyObject.realmSet$store(null);
                } else {
                    Store cachestore = (Store) cache.get(storeObj);
                    if (cachestore != null) {
                        proxyObject.realmSet$store(cachestore);
                    } else {
                        RealmSchema storeSchema = realm.p;
                        storeSchema.a();
                        // Here the caller's update flag is passed on to the Store helper, so a
                        // create-only copy also asks for create-only behaviour on the linked
                        // Store.
                        proxyObject.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) storeSchema.f.getColumnInfo(Store.class), storeObj, update, cache, flags));
                    }
                }
                realmObject = proxyObject;
            }
        }
        // realmObject is non-null on every path reaching this line: the proxy over the matched
        // row, a cached proxy, or the newly created proxy.
        return realmObject;
    }

    /**
     * Writes one object straight into the table with native setters and returns its row index,
     * creating no proxy. It rejects an existing id, writes nullable columns only when the source
     * value is non-null, and inserts a linked Store through StoreRealmProxy.insert unless the
     * cache already maps that Store to a row index. Example: id 4 absent, pastWeeks 2.0 and store
     * null gives a new row with id 4 and pastWeeks 2.0, leaves the link unset, and returns the new
     * index.
     */
    public static long insert(Realm realm, StoreSettings object, Map<RealmModel, Long> cache) {
        // An object already managed by this realm, judged by matching h.c, is not written again;
        // its current row index is returned as is and the cache is left untouched.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.getTable(StoreSettings.class);
        // table.g is passed as the first argument of every Table.native call below, so cells are
        // written by table handle, row index and column key rather than through Table instance
        // methods.
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        // schema.a() precedes the read of schema.f for the StoreSettings column info, the same
        // pairing used in every static method here that looks column info up.
        schema.a();
        StoreSettingsColumnInfo columnInfo = (StoreSettingsColumnInfo) schema.f.getColumnInfo(StoreSettings.class);
        long pkColumnIndex = columnInfo.idColumn;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            // The id is searched in the id column of the native table; any hit marks the object as
            // a duplicate.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey creates the row with its id already in place, which is why
            // the id column is never written again further down.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            // insert never overwrites a row: a matching id is reported through
            // throwDuplicatePrimaryKeyException, and the throw on the next line keeps control from
            // continuing into the existing row even if that helper were to return.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            throw null;
        }
        // The row index is cached before the store link is followed, so the cache already maps
        // this object to its row by the time StoreRealmProxy.insert receives the same map.
        cache.put(object, rowIndex);
        Date realmGet$lastModifiedDate = object.realmGet$lastModifiedDate();
        // Dates are stored as their getTime milliseconds; a Date 1,000 ms after the epoch is
        // written as the timestamp 1000 and read back by the getter as an equal Date.
        if (realmGet$lastModifiedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastModifiedDateColumn, rowIndex, realmGet$lastModifiedDate.getTime(), false);
        }
        String realmGet$savedSettingsData = object.realmGet$savedSettingsData();
        // Nullable columns are written only for non-null source values; a null leaves the new
        // row's cell exactly as createRowWithPrimaryKey made it.
        if (realmGet$savedSettingsData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.savedSettingsDataColumn, rowIndex, realmGet$savedSettingsData, false);
        }
        String realmGet$backupSettingsData = object.realmGet$backupSettingsData();
        if (realmGet$backupSettingsData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.backupSettingsDataColumn, rowIndex, realmGet$backupSettingsData, false);
        }
        String realmGet$locationsAllowedFlags = object.realmGet$locationsAllowedFlags();
        if (realmGet$locationsAllowedFlags != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationsAllowedFlagsColumn, rowIndex, realmGet$locationsAllowedFlags, false);
        }
        // Written without a null check because the getter returns a primitive boolean for this
        // required column.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.modifiedColumn, rowIndex, object.realmGet$modified(), false);
        Double realmGet$pastWeeks = object.realmGet$pastWeeks();
        if (realmGet$pastWeeks != null) {
            // The Double is unboxed into nativeSetDouble only after the null check, which keeps a
            // null value from raising a NullPointerException during unboxing.
            Table.nativeSetDouble(tableNativePtr, columnInfo.pastWeeksColumn, rowIndex, realmGet$pastWeeks, false);
        }
        Double realmGet$itemAbnormalQuantityThreshold = object.realmGet$itemAbnormalQuantityThreshold();
        if (realmGet$itemAbnormalQuantityThreshold != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.itemAbnormalQuantityThresholdColumn, rowIndex, realmGet$itemAbnormalQuantityThreshold, false);
        }
        Boolean realmGet$acceptAllInvoiceQuantities = object.realmGet$acceptAllInvoiceQuantities();
        if (realmGet$acceptAllInvoiceQuantities != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.acceptAllInvoiceQuantitiesColumn, rowIndex, realmGet$acceptAllInvoiceQuantities, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.updateInvoicePriceFromTransferInColumn, rowIndex, object.realmGet$updateInvoicePriceFromTransferIn(), false);
        String realmGet$locallyModifiedGroups = object.realmGet$locallyModifiedGroups();
        if (realmGet$locallyModifiedGroups != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locallyModifiedGroupsColumn, rowIndex, realmGet$locallyModifiedGroups, false);
        }
        String realmGet$serverModifiedGroups = object.realmGet$serverModifiedGroups();
        if (realmGet$serverModifiedGroups != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serverModifiedGroupsColumn, rowIndex, realmGet$serverModifiedGroups, false);
        }
        Date realmGet$containerBottlesDate = object.realmGet$containerBottlesDate();
        if (realmGet$containerBottlesDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.containerBottlesDateColumn, rowIndex, realmGet$containerBottlesDate.getTime(), false);
        }
        Date realmGet$inventoryItemsDate = object.realmGet$inventoryItemsDate();
        if (realmGet$inventoryItemsDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.inventoryItemsDateColumn, rowIndex, realmGet$inventoryItemsDate.getTime(), false);
        }
        Date realmGet$suggestiveOrderingDate = object.realmGet$suggestiveOrderingDate();
        if (realmGet$suggestiveOrderingDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.suggestiveOrderingDateColumn, rowIndex, realmGet$suggestiveOrderingDate.getTime(), false);
        }
        Date realmGet$otherSettingsDate = object.realmGet$otherSettingsDate();
        if (realmGet$otherSettingsDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.otherSettingsDateColumn, rowIndex, realmGet$otherSettingsDate.getTime(), false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSpeechInventoryEntryColumn, rowIndex, object.realmGet$enableSpeechInventoryEntry(), false);
        Boolean realmGet$showDiscountAlert = object.realmGet$showDiscountAlert();
        if (realmGet$showDiscountAlert != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.showDiscountAlertColumn, rowIndex, realmGet$showDiscountAlert, false);
        }
        Double realmGet$caseCountThreshold = object.realmGet$caseCountThreshold();
        if (realmGet$caseCountThreshold != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caseCountThresholdColumn, rowIndex, realmGet$caseCountThreshold, false);
        }

        Store storeObj = object.realmGet$store();
        // A null store is skipped, leaving the new row's link unset; otherwise the cached row
        // index is used when present, and StoreRealmProxy.insert is called only on a miss.
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
            }
            // The link is set from the row index obtained just above, either from the cache or
            // from the Store insert.
            Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cachestore, false);
        }
        Boolean realmGet$viewCategoriesInLocations = object.realmGet$viewCategoriesInLocations();
        if (realmGet$viewCategoriesInLocations != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.viewCategoriesInLocationsColumn, rowIndex, realmGet$viewCategoriesInLocations, false);
        }
        Boolean realmGet$emailInvoice = object.realmGet$emailInvoice();
        if (realmGet$emailInvoice != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.emailInvoiceColumn, rowIndex, realmGet$emailInvoice, false);
        }
        Boolean realmGet$emailOrder = object.realmGet$emailOrder();
        if (realmGet$emailOrder != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.emailOrderColumn, rowIndex, realmGet$emailOrder, false);
        }
        Boolean realmGet$emailOrderConfirmation = object.realmGet$emailOrderConfirmation();
        if (realmGet$emailOrderConfirmation != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.emailOrderConfirmationColumn, rowIndex, realmGet$emailOrderConfirmation, false);
        }
        String realmGet$confirmationEmails = object.realmGet$confirmationEmails();
        if (realmGet$confirmationEmails != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.confirmationEmailsColumn, rowIndex, realmGet$confirmationEmails, false);
        }
        String realmGet$orderDefaultSorting = object.realmGet$orderDefaultSorting();
        if (realmGet$orderDefaultSorting != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderDefaultSortingColumn, rowIndex, realmGet$orderDefaultSorting, false);
        }
        Number realmGet$mostFrequentWeeklyInvDayOfWeek = object.realmGet$mostFrequentWeeklyInvDayOfWeek();
        if (realmGet$mostFrequentWeeklyInvDayOfWeek != null) {
            // The Number is converted with longValue before storage; an Integer of 3 is written as
            // the long 3.
            Table.nativeSetLong(tableNativePtr, columnInfo.mostFrequentWeeklyInvDayOfWeekColumn, rowIndex, realmGet$mostFrequentWeeklyInvDayOfWeek.longValue(), false);
        }
        String realmGet$suggestiveOrderDefaultFilter = object.realmGet$suggestiveOrderDefaultFilter();
        if (realmGet$suggestiveOrderDefaultFilter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.suggestiveOrderDefaultFilterColumn, rowIndex, realmGet$suggestiveOrderDefaultFilter, false);
        }
        Boolean realmGet$orderConfirmationAlertOnPOS = object.realmGet$orderConfirmationAlertOnPOS();
        if (realmGet$orderConfirmationAlertOnPOS != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.orderConfirmationAlertOnPOSColumn, rowIndex, realmGet$orderConfirmationAlertOnPOS, false);
        }
        String realmGet$defaultRFIDModel = object.realmGet$defaultRFIDModel();
        if (realmGet$defaultRFIDModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.defaultRFIDModelColumn, rowIndex, realmGet$defaultRFIDModel, false);
        }
        Double realmGet$costOverhead = object.realmGet$costOverhead();
        if (realmGet$costOverhead != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.costOverheadColumn, rowIndex, realmGet$costOverhead, false);
        }
        // Returns the index of the row created near the top; a duplicate id never reaches here.
        return rowIndex;
    }

    /**
     * Batch form of insert: table, native handle and column info are resolved once, then each
     * element gets the same writes as the single insert. Example: an iterator yielding A, B, A
     * inserts A and B and skips the second A because the first pass cached it; a different object
     * carrying A's id would still be rejected as a duplicate.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.getTable(StoreSettings.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        StoreSettingsColumnInfo columnInfo = (StoreSettingsColumnInfo) schema.f.getColumnInfo(StoreSettings.class);
        long pkColumnIndex = columnInfo.idColumn;
        Object primaryKeyValue = null;
        StoreSettingsInterface object = null;
        while (objects.hasNext()) {
            // Each element is cast to StoreSettings, so an iterator yielding any other model type
            // fails here with a ClassCastException.
            object = (StoreSettings) objects.next();
            // The skip test is a map lookup by object identity as the map defines it, not by id,
            // so two distinct objects with one id both get past it.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    ((Map) cache).put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                // primaryKeyValue keeps the id as an Object so the duplicate exception below can
                // report which id clashed.
                primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    // A duplicate id ends the whole batch at this element; this method does not
                    // undo rows written earlier in the loop or remove their cache entries.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    throw null;
                }
                ((Map) cache).put(object, rowIndex);
                Date realmGet$lastModifiedDate = object.realmGet$lastModifiedDate();
                if (realmGet$lastModifiedDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastModifiedDateColumn, rowIndex, realmGet$lastModifiedDate.getTime(), false);
                }
                String realmGet$savedSettingsData = object.realmGet$savedSettingsData();
                if (realmGet$savedSettingsData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.savedSettingsDataColumn, rowIndex, realmGet$savedSettingsData, false);
                }
                String realmGet$backupSettingsData = object.realmGet$backupSettingsData();
                if (realmGet$backupSettingsData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.backupSettingsDataColumn, rowIndex, realmGet$backupSettingsData, false);
                }
                String realmGet$locationsAllowedFlags = object.realmGet$locationsAllowedFlags();
                if (realmGet$locationsAllowedFlags != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationsAllowedFlagsColumn, rowIndex, realmGet$locationsAllowedFlags, false);
                }
                // Required booleans are written unconditionally, as in the single insert.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.modifiedColumn, rowIndex, object.realmGet$modified(), false);
                Double realmGet$pastWeeks = object.realmGet$pastWeeks();
                if (realmGet$pastWeeks != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.pastWeeksColumn, rowIndex, realmGet$pastWeeks, false);
                }
                Double realmGet$itemAbnormalQuantityThreshold = object.realmGet$itemAbnormalQuantityThreshold();
                if (realmGet$itemAbnormalQuantityThreshold != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.itemAbnormalQuantityThresholdColumn, rowIndex, realmGet$itemAbnormalQuantityThreshold, false);
                }
                Boolean realmGet$acceptAllInvoiceQuantities = object.realmGet$acceptAllInvoiceQuantities();
                if (realmGet$acceptAllInvoiceQuantities != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.acceptAllInvoiceQuantitiesColumn, rowIndex, realmGet$acceptAllInvoiceQuantities, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.updateInvoicePriceFromTransferInColumn, rowIndex, object.realmGet$updateInvoicePriceFromTransferIn(), false);
                String realmGet$locallyModifiedGroups = object.realmGet$locallyModifiedGroups();
                if (realmGet$locallyModifiedGroups != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locallyModifiedGroupsColumn, rowIndex, realmGet$locallyModifiedGroups, false);
                }
                String realmGet$serverModifiedGroups = object.realmGet$serverModifiedGroups();
                if (realmGet$serverModifiedGroups != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serverModifiedGroupsColumn, rowIndex, realmGet$serverModifiedGroups, false);
                }
                Date realmGet$containerBottlesDate = object.realmGet$containerBottlesDate();
                if (realmGet$containerBottlesDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.containerBottlesDateColumn, rowIndex, realmGet$containerBottlesDate.getTime(), false);
                }
                Date realmGet$inventoryItemsDate = object.realmGet$inventoryItemsDate();
                if (realmGet$inventoryItemsDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.inventoryItemsDateColumn, rowIndex, realmGet$inventoryItemsDate.getTime(), false);
                }
                Date realmGet$suggestiveOrderingDate = object.realmGet$suggestiveOrderingDate();
                if (realmGet$suggestiveOrderingDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.suggestiveOrderingDateColumn, rowIndex, realmGet$suggestiveOrderingDate.getTime(), false);
                }
                Date realmGet$otherSettingsDate = object.realmGet$otherSettingsDate();
                if (realmGet$otherSettingsDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.otherSettingsDateColumn, rowIndex, realmGet$otherSettingsDate.getTime(), false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSpeechInventoryEntryColumn, rowIndex, object.realmGet$enableSpeechInventoryEntry(), false);
                Boolean realmGet$showDiscountAlert = object.realmGet$showDiscountAlert();
                if (realmGet$showDiscountAlert != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.showDiscountAlertColumn, rowIndex, realmGet$showDiscountAlert, false);
                }
                Double realmGet$caseCountThreshold = object.realmGet$caseCountThreshold();
                if (realmGet$caseCountThreshold != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.caseCountThresholdColumn, rowIndex, realmGet$caseCountThreshold, false);
                }

                // Store handling matches the single insert, with the link written through
                // table.setLink instead of the native setter.
                Store storeObj = object.realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
                    }
                    table.setLink(columnInfo.storeColumn, rowIndex, cachestore, false);
                }
                Boolean realmGet$viewCategoriesInLocations = object.realmGet$viewCategoriesInLocations();
                if (realmGet$viewCategoriesInLocations != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.viewCategoriesInLocationsColumn, rowIndex, realmGet$viewCategoriesInLocations, false);
                }
                Boolean realmGet$emailInvoice = object.realmGet$emailInvoice();
                if (realmGet$emailInvoice != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.emailInvoiceColumn, rowIndex, realmGet$emailInvoice, false);
                }
                Boolean realmGet$emailOrder = object.realmGet$emailOrder();
                if (realmGet$emailOrder != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.emailOrderColumn, rowIndex, realmGet$emailOrder, false);
                }
                Boolean realmGet$emailOrderConfirmation = object.realmGet$emailOrderConfirmation();
                if (realmGet$emailOrderConfirmation != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.emailOrderConfirmationColumn, rowIndex, realmGet$emailOrderConfirmation, false);
                }
                String realmGet$confirmationEmails = object.realmGet$confirmationEmails();
                if (realmGet$confirmationEmails != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.confirmationEmailsColumn, rowIndex, realmGet$confirmationEmails, false);
                }
                String realmGet$orderDefaultSorting = object.realmGet$orderDefaultSorting();
                if (realmGet$orderDefaultSorting != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderDefaultSortingColumn, rowIndex, realmGet$orderDefaultSorting, false);
                }
                Number realmGet$mostFrequentWeeklyInvDayOfWeek = object.realmGet$mostFrequentWeeklyInvDayOfWeek();
                if (realmGet$mostFrequentWeeklyInvDayOfWeek != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.mostFrequentWeeklyInvDayOfWeekColumn, rowIndex, realmGet$mostFrequentWeeklyInvDayOfWeek.longValue(), false);
                }
                String realmGet$suggestiveOrderDefaultFilter = object.realmGet$suggestiveOrderDefaultFilter();
                if (realmGet$suggestiveOrderDefaultFilter != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.suggestiveOrderDefaultFilterColumn, rowIndex, realmGet$suggestiveOrderDefaultFilter, false);
                }
                Boolean realmGet$orderConfirmationAlertOnPOS = object.realmGet$orderConfirmationAlertOnPOS();
                if (realmGet$orderConfirmationAlertOnPOS != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.orderConfirmationAlertOnPOSColumn, rowIndex, realmGet$orderConfirmationAlertOnPOS, false);
                }
                String realmGet$defaultRFIDModel = object.realmGet$defaultRFIDModel();
                if (realmGet$defaultRFIDModel != null) {
                    // defaultRFIDModel is written as the plain string the getter returns; no
                    // format is checked here.
                    Table.nativeSetString(tableNativePtr, columnInfo.defaultRFIDModelColumn, rowIndex, realmGet$defaultRFIDModel, false);
                }
                Double realmGet$costOverhead = object.realmGet$costOverhead();
                if (realmGet$costOverhead != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.costOverheadColumn, rowIndex, realmGet$costOverhead, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused instead of rejected, and every
     * nullable column is written, with nativeSetNull for null values, so nothing from the row's
     * earlier contents survives in the stored columns. Example: id 7 already at row 3 with
     * costOverhead 1.5 and a source costOverhead of null gives rowIndex 3, sets costOverhead to
     * null, and returns 3.
     */
    public static long insertOrUpdate(Realm realm, StoreSettings object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.getTable(StoreSettings.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        StoreSettingsColumnInfo columnInfo = (StoreSettingsColumnInfo) schema.f.getColumnInfo(StoreSettings.class);
        long pkColumnIndex = columnInfo.idColumn;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // A new row is created only on a miss; on a hit the found index is reused and no
            // duplicate check is made.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        Date realmGet$lastModifiedDate = object.realmGet$lastModifiedDate();
        if (realmGet$lastModifiedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastModifiedDateColumn, rowIndex, realmGet$lastModifiedDate.getTime(), false);
        } else {
            // Explicit nulls matter here because a reused row may still hold an earlier value;
            // insert can skip this because its row is always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.lastModifiedDateColumn, rowIndex, false);
        }
        String realmGet$savedSettingsData = object.realmGet$savedSettingsData();
        if (realmGet$savedSettingsData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.savedSettingsDataColumn, rowIndex, realmGet$savedSettingsData, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.savedSettingsDataColumn, rowIndex, false);
        }
        String realmGet$backupSettingsData = object.realmGet$backupSettingsData();
        if (realmGet$backupSettingsData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.backupSettingsDataColumn, rowIndex, realmGet$backupSettingsData, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.backupSettingsDataColumn, rowIndex, false);
        }
        String realmGet$locationsAllowedFlags = object.realmGet$locationsAllowedFlags();
        if (realmGet$locationsAllowedFlags != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationsAllowedFlagsColumn, rowIndex, realmGet$locationsAllowedFlags, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.locationsAllowedFlagsColumn, rowIndex, false);
        }
        // Required booleans need no null branch; the primitive value overwrites whatever the
        // reused row held.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.modifiedColumn, rowIndex, object.realmGet$modified(), false);
        Double realmGet$pastWeeks = object.realmGet$pastWeeks();
        if (realmGet$pastWeeks != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pastWeeksColumn, rowIndex, realmGet$pastWeeks, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pastWeeksColumn, rowIndex, false);
        }
        Double realmGet$itemAbnormalQuantityThreshold = object.realmGet$itemAbnormalQuantityThreshold();
        if (realmGet$itemAbnormalQuantityThreshold != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.itemAbnormalQuantityThresholdColumn, rowIndex, realmGet$itemAbnormalQuantityThreshold, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.itemAbnormalQuantityThresholdColumn, rowIndex, false);
        }
        Boolean realmGet$acceptAllInvoiceQuantities = object.realmGet$acceptAllInvoiceQuantities();
        if (realmGet$acceptAllInvoiceQuantities != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.acceptAllInvoiceQuantitiesColumn, rowIndex, realmGet$acceptAllInvoiceQuantities, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.acceptAllInvoiceQuantitiesColumn, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.updateInvoicePriceFromTransferInColumn, rowIndex, object.realmGet$updateInvoicePriceFromTransferIn(), false);
        String realmGet$locallyModifiedGroups = object.realmGet$locallyModifiedGroups();
        if (realmGet$locallyModifiedGroups != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locallyModifiedGroupsColumn, rowIndex, realmGet$locallyModifiedGroups, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.locallyModifiedGroupsColumn, rowIndex, false);
        }
        String realmGet$serverModifiedGroups = object.realmGet$serverModifiedGroups();
        if (realmGet$serverModifiedGroups != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serverModifiedGroupsColumn, rowIndex, realmGet$serverModifiedGroups, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serverModifiedGroupsColumn, rowIndex, false);
        }
        Date realmGet$containerBottlesDate = object.realmGet$containerBottlesDate();
        if (realmGet$containerBottlesDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.containerBottlesDateColumn, rowIndex, realmGet$containerBottlesDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.containerBottlesDateColumn, rowIndex, false);
        }
        Date realmGet$inventoryItemsDate = object.realmGet$inventoryItemsDate();
        if (realmGet$inventoryItemsDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.inventoryItemsDateColumn, rowIndex, realmGet$inventoryItemsDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inventoryItemsDateColumn, rowIndex, false);
        }
        Date realmGet$suggestiveOrderingDate = object.realmGet$suggestiveOrderingDate();
        if (realmGet$suggestiveOrderingDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.suggestiveOrderingDateColumn, rowIndex, realmGet$suggestiveOrderingDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.suggestiveOrderingDateColumn, rowIndex, false);
        }
        Date realmGet$otherSettingsDate = object.realmGet$otherSettingsDate();
        if (realmGet$otherSettingsDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.otherSettingsDateColumn, rowIndex, realmGet$otherSettingsDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.otherSettingsDateColumn, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSpeechInventoryEntryColumn, rowIndex, object.realmGet$enableSpeechInventoryEntry(), false);
        Boolean realmGet$showDiscountAlert = object.realmGet$showDiscountAlert();
        if (realmGet$showDiscountAlert != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.showDiscountAlertColumn, rowIndex, realmGet$showDiscountAlert, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.showDiscountAlertColumn, rowIndex, false);
        }
        Double realmGet$caseCountThreshold = object.realmGet$caseCountThreshold();
        if (realmGet$caseCountThreshold != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caseCountThresholdColumn, rowIndex, realmGet$caseCountThreshold, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.caseCountThresholdColumn, rowIndex, false);
        }

        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                // On a cache miss the Store is written through StoreRealmProxy.insertOrUpdate,
                // matching this method's overwrite behaviour.
                cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cachestore, false);
        } else {
            // A null store clears any link the reused row held instead of leaving the old link in
            // place.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumn, rowIndex);
        }
        Boolean realmGet$viewCategoriesInLocations = object.realmGet$viewCategoriesInLocations();
        if (realmGet$viewCategoriesInLocations != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.viewCategoriesInLocationsColumn, rowIndex, realmGet$viewCategoriesInLocations, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.viewCategoriesInLocationsColumn, rowIndex, false);
        }
        Boolean realmGet$emailInvoice = object.realmGet$emailInvoice();
        if (realmGet$emailInvoice != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.emailInvoiceColumn, rowIndex, realmGet$emailInvoice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailInvoiceColumn, rowIndex, false);
        }
        Boolean realmGet$emailOrder = object.realmGet$emailOrder();
        if (realmGet$emailOrder != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.emailOrderColumn, rowIndex, realmGet$emailOrder, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailOrderColumn, rowIndex, false);
        }
        Boolean realmGet$emailOrderConfirmation = object.realmGet$emailOrderConfirmation();
        if (realmGet$emailOrderConfirmation != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.emailOrderConfirmationColumn, rowIndex, realmGet$emailOrderConfirmation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailOrderConfirmationColumn, rowIndex, false);
        }
        String realmGet$confirmationEmails = object.realmGet$confirmationEmails();
        if (realmGet$confirmationEmails != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.confirmationEmailsColumn, rowIndex, realmGet$confirmationEmails, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.confirmationEmailsColumn, rowIndex, false);
        }
        String realmGet$orderDefaultSorting = object.realmGet$orderDefaultSorting();
        if (realmGet$orderDefaultSorting != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderDefaultSortingColumn, rowIndex, realmGet$orderDefaultSorting, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderDefaultSortingColumn, rowIndex, false);
        }
        Number realmGet$mostFrequentWeeklyInvDayOfWeek = object.realmGet$mostFrequentWeeklyInvDayOfWeek();
        if (realmGet$mostFrequentWeeklyInvDayOfWeek != null) {
            // longValue converts the Integer for storage; a value of 6 becomes the long 6, and
            // null takes the nativeSetNull branch below.
            Table.nativeSetLong(tableNativePtr, columnInfo.mostFrequentWeeklyInvDayOfWeekColumn, rowIndex, realmGet$mostFrequentWeeklyInvDayOfWeek.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mostFrequentWeeklyInvDayOfWeekColumn, rowIndex, false);
        }
        String realmGet$suggestiveOrderDefaultFilter = object.realmGet$suggestiveOrderDefaultFilter();
        if (realmGet$suggestiveOrderDefaultFilter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.suggestiveOrderDefaultFilterColumn, rowIndex, realmGet$suggestiveOrderDefaultFilter, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.suggestiveOrderDefaultFilterColumn, rowIndex, false);
        }
        Boolean realmGet$orderConfirmationAlertOnPOS = object.realmGet$orderConfirmationAlertOnPOS();
        if (realmGet$orderConfirmationAlertOnPOS != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.orderConfirmationAlertOnPOSColumn, rowIndex, realmGet$orderConfirmationAlertOnPOS, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderConfirmationAlertOnPOSColumn, rowIndex, false);
        }
        String realmGet$defaultRFIDModel = object.realmGet$defaultRFIDModel();
        if (realmGet$defaultRFIDModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.defaultRFIDModelColumn, rowIndex, realmGet$defaultRFIDModel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.defaultRFIDModelColumn, rowIndex, false);
        }
        Double realmGet$costOverhead = object.realmGet$costOverhead();
        if (realmGet$costOverhead != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.costOverheadColumn, rowIndex, realmGet$costOverhead, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.costOverheadColumn, rowIndex, false);
        }
        // Returns the index of the reused or newly created row, whichever the id lookup produced.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: table, native handle and column info are resolved once, then
     * each element is skipped when cached, recorded when already managed by this realm, or else
     * found or created by id and fully overwritten. Two distinct objects with the same id in one
     * batch both write to the same row, so the later one's values are the ones left.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.getTable(StoreSettings.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        StoreSettingsColumnInfo columnInfo = (StoreSettingsColumnInfo) schema.f.getColumnInfo(StoreSettings.class);
        long pkColumnIndex = columnInfo.idColumn;
        Object primaryKeyValue = null;
        StoreSettingsInterface object = null;
        while (objects.hasNext()) {
            object = (StoreSettings) objects.next();
            // Only objects not yet in the map are processed; one appearing twice in the iterator
            // is written once.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    ((Map) cache).put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                // The id selects the row to overwrite; a hit is reused without any duplicate
                // error, unlike the batch insert.
                primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                ((Map) cache).put(object, rowIndex);
                Date realmGet$lastModifiedDate = object.realmGet$lastModifiedDate();
                if (realmGet$lastModifiedDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastModifiedDateColumn, rowIndex, realmGet$lastModifiedDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastModifiedDateColumn, rowIndex, false);
                }
                String realmGet$savedSettingsData = object.realmGet$savedSettingsData();
                if (realmGet$savedSettingsData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.savedSettingsDataColumn, rowIndex, realmGet$savedSettingsData, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.savedSettingsDataColumn, rowIndex, false);
                }
                String realmGet$backupSettingsData = object.realmGet$backupSettingsData();
                if (realmGet$backupSettingsData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.backupSettingsDataColumn, rowIndex, realmGet$backupSettingsData, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.backupSettingsDataColumn, rowIndex, false);
                }
                String realmGet$locationsAllowedFlags = object.realmGet$locationsAllowedFlags();
                if (realmGet$locationsAllowedFlags != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationsAllowedFlagsColumn, rowIndex, realmGet$locationsAllowedFlags, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.locationsAllowedFlagsColumn, rowIndex, false);
                }
                // Required boolean, so there is no null branch to clear the reused row's cell.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.modifiedColumn, rowIndex, object.realmGet$modified(), false);
                Double realmGet$pastWeeks = object.realmGet$pastWeeks();
                if (realmGet$pastWeeks != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.pastWeeksColumn, rowIndex, realmGet$pastWeeks, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pastWeeksColumn, rowIndex, false);
                }
                Double realmGet$itemAbnormalQuantityThreshold = object.realmGet$itemAbnormalQuantityThreshold();
                if (realmGet$itemAbnormalQuantityThreshold != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.itemAbnormalQuantityThresholdColumn, rowIndex, realmGet$itemAbnormalQuantityThreshold, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.itemAbnormalQuantityThresholdColumn, rowIndex, false);
                }
                Boolean realmGet$acceptAllInvoiceQuantities = object.realmGet$acceptAllInvoiceQuantities();
                if (realmGet$acceptAllInvoiceQuantities != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.acceptAllInvoiceQuantitiesColumn, rowIndex, realmGet$acceptAllInvoiceQuantities, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.acceptAllInvoiceQuantitiesColumn, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.updateInvoicePriceFromTransferInColumn, rowIndex, object.realmGet$updateInvoicePriceFromTransferIn(), false);
                String realmGet$locallyModifiedGroups = object.realmGet$locallyModifiedGroups();
                if (realmGet$locallyModifiedGroups != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locallyModifiedGroupsColumn, rowIndex, realmGet$locallyModifiedGroups, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.locallyModifiedGroupsColumn, rowIndex, false);
                }
                String realmGet$serverModifiedGroups = object.realmGet$serverModifiedGroups();
                if (realmGet$serverModifiedGroups != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serverModifiedGroupsColumn, rowIndex, realmGet$serverModifiedGroups, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.serverModifiedGroupsColumn, rowIndex, false);
                }
                Date realmGet$containerBottlesDate = object.realmGet$containerBottlesDate();
                if (realmGet$containerBottlesDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.containerBottlesDateColumn, rowIndex, realmGet$containerBottlesDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.containerBottlesDateColumn, rowIndex, false);
                }
                Date realmGet$inventoryItemsDate = object.realmGet$inventoryItemsDate();
                if (realmGet$inventoryItemsDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.inventoryItemsDateColumn, rowIndex, realmGet$inventoryItemsDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.inventoryItemsDateColumn, rowIndex, false);
                }
                Date realmGet$suggestiveOrderingDate = object.realmGet$suggestiveOrderingDate();
                if (realmGet$suggestiveOrderingDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.suggestiveOrderingDateColumn, rowIndex, realmGet$suggestiveOrderingDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.suggestiveOrderingDateColumn, rowIndex, false);
                }
                Date realmGet$otherSettingsDate = object.realmGet$otherSettingsDate();
                if (realmGet$otherSettingsDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.otherSettingsDateColumn, rowIndex, realmGet$otherSettingsDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.otherSettingsDateColumn, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSpeechInventoryEntryColumn, rowIndex, object.realmGet$enableSpeechInventoryEntry(), false);
                Boolean realmGet$showDiscountAlert = object.realmGet$showDiscountAlert();
                if (realmGet$showDiscountAlert != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.showDiscountAlertColumn, rowIndex, realmGet$showDiscountAlert, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.showDiscountAlertColumn, rowIndex, false);
                }
                Double realmGet$caseCountThreshold = object.realmGet$caseCountThreshold();
                if (realmGet$caseCountThreshold != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.caseCountThresholdColumn, rowIndex, realmGet$caseCountThreshold, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.caseCountThresholdColumn, rowIndex, false);
                }

                Store storeObj = object.realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        // Missing Stores are written with insertOrUpdate so a Store whose id
                        // already exists is overwritten rather than rejected.
                        cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cachestore, false);
                } else {
                    // Clears the reused row's link when the source has no store.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumn, rowIndex);
                }
                Boolean realmGet$viewCategoriesInLocations = object.realmGet$viewCategoriesInLocations();
                if (realmGet$viewCategoriesInLocations != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.viewCategoriesInLocationsColumn, rowIndex, realmGet$viewCategoriesInLocations, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.viewCategoriesInLocationsColumn, rowIndex, false);
                }
                Boolean realmGet$emailInvoice = object.realmGet$emailInvoice();
                if (realmGet$emailInvoice != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.emailInvoiceColumn, rowIndex, realmGet$emailInvoice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.emailInvoiceColumn, rowIndex, false);
                }
                Boolean realmGet$emailOrder = object.realmGet$emailOrder();
                if (realmGet$emailOrder != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.emailOrderColumn, rowIndex, realmGet$emailOrder, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.emailOrderColumn, rowIndex, false);
                }
                Boolean realmGet$emailOrderConfirmation = object.realmGet$emailOrderConfirmation();
                if (realmGet$emailOrderConfirmation != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.emailOrderConfirmationColumn, rowIndex, realmGet$emailOrderConfirmation, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.emailOrderConfirmationColumn, rowIndex, false);
                }
                String realmGet$confirmationEmails = object.realmGet$confirmationEmails();
                if (realmGet$confirmationEmails != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.confirmationEmailsColumn, rowIndex, realmGet$confirmationEmails, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.confirmationEmailsColumn, rowIndex, false);
                }
                String realmGet$orderDefaultSorting = object.realmGet$orderDefaultSorting();
                if (realmGet$orderDefaultSorting != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderDefaultSortingColumn, rowIndex, realmGet$orderDefaultSorting, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.orderDefaultSortingColumn, rowIndex, false);
                }
                Number realmGet$mostFrequentWeeklyInvDayOfWeek = object.realmGet$mostFrequentWeeklyInvDayOfWeek();
                if (realmGet$mostFrequentWeeklyInvDayOfWeek != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.mostFrequentWeeklyInvDayOfWeekColumn, rowIndex, realmGet$mostFrequentWeeklyInvDayOfWeek.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mostFrequentWeeklyInvDayOfWeekColumn, rowIndex, false);
                }
                String realmGet$suggestiveOrderDefaultFilter = object.realmGet$suggestiveOrderDefaultFilter();
                if (realmGet$suggestiveOrderDefaultFilter != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.suggestiveOrderDefaultFilterColumn, rowIndex, realmGet$suggestiveOrderDefaultFilter, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.suggestiveOrderDefaultFilterColumn, rowIndex, false);
                }
                Boolean realmGet$orderConfirmationAlertOnPOS = object.realmGet$orderConfirmationAlertOnPOS();
                if (realmGet$orderConfirmationAlertOnPOS != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.orderConfirmationAlertOnPOSColumn, rowIndex, realmGet$orderConfirmationAlertOnPOS, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.orderConfirmationAlertOnPOSColumn, rowIndex, false);
                }
                String realmGet$defaultRFIDModel = object.realmGet$defaultRFIDModel();
                if (realmGet$defaultRFIDModel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.defaultRFIDModelColumn, rowIndex, realmGet$defaultRFIDModel, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.defaultRFIDModelColumn, rowIndex, false);
                }
                Double realmGet$costOverhead = object.realmGet$costOverhead();
                if (realmGet$costOverhead != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.costOverheadColumn, rowIndex, realmGet$costOverhead, false);
                } else {
                    // costOverhead is the last column written; every persisted column except id
                    // has now been set or nulled for this row.
                    Table.nativeSetNull(tableNativePtr, columnInfo.costOverheadColumn, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged StoreSettings holding the managed object's values, following the store
     * link one depth level further per hop. Returns null for a null input or when currentDepth
     * exceeds maxDepth. Example: currentDepth 3 with maxDepth 2 returns null at once, while
     * currentDepth 2 with maxDepth 2 still copies every value and asks StoreRealmProxy for the
     * store at depth 3.
     */
    public static StoreSettings createDetachedCopy(StoreSettings realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StoreSettings unmanagedObject;
        // The new copy is cached before its fields are filled, so a cycle that leads back here
        // through the store returns this same instance instead of recursing without end.
        if (cachedObject == null) {
            unmanagedObject = new StoreSettings();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy recorded at the same or a shallower depth is returned unchanged, since it
            // already had at least as much depth budget; a copy cached at depth 1 and reached
            // again at depth 3 is reused as is.
            if (currentDepth >= cachedObject.a) {
                return (StoreSettings) cachedObject.b;
            }
            // Reached at a shallower depth than before, the same instance is reused, its recorded
            // depth lowered to currentDepth, and all fields copied again so the store can be
            // followed further: cached at depth 2 and reached at depth 1 means the store is
            // re-copied at depth 2 instead of 3.
            unmanagedObject = (StoreSettings) cachedObject.b;
            cachedObject.a = currentDepth;
        }

        // Values are copied by getter and setter pairs on these aliases; only store recurses, at
        // currentDepth + 1 and with the same cache.
        StoreSettings realmObjectSource = realmObject;
        StoreSettings unmanagedCopy = unmanagedObject;

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmObjectSource.realmGet$id());

        // Deep copy of lastModifiedDate
        unmanagedCopy.realmSet$lastModifiedDate(realmObjectSource.realmGet$lastModifiedDate());

        // Deep copy of savedSettingsData
        unmanagedCopy.realmSet$savedSettingsData(realmObjectSource.realmGet$savedSettingsData());

        // Deep copy of backupSettingsData
        unmanagedCopy.realmSet$backupSettingsData(realmObjectSource.realmGet$backupSettingsData());

        // Deep copy of locationsAllowedFlags
        unmanagedCopy.realmSet$locationsAllowedFlags(realmObjectSource.realmGet$locationsAllowedFlags());

        // Deep copy of modified
        unmanagedCopy.realmSet$modified(realmObjectSource.realmGet$modified());

        // Deep copy of pastWeeks
        unmanagedCopy.realmSet$pastWeeks(realmObjectSource.realmGet$pastWeeks());

        // Deep copy of itemAbnormalQuantityThreshold
        unmanagedCopy.realmSet$itemAbnormalQuantityThreshold(realmObjectSource.realmGet$itemAbnormalQuantityThreshold());

        // Deep copy of acceptAllInvoiceQuantities
        unmanagedCopy.realmSet$acceptAllInvoiceQuantities(realmObjectSource.realmGet$acceptAllInvoiceQuantities());

        // Deep copy of updateInvoicePriceFromTransferIn
        unmanagedCopy.realmSet$updateInvoicePriceFromTransferIn(realmObjectSource.realmGet$updateInvoicePriceFromTransferIn());

        // Deep copy of locallyModifiedGroups
        unmanagedCopy.realmSet$locallyModifiedGroups(realmObjectSource.realmGet$locallyModifiedGroups());

        // Deep copy of serverModifiedGroups
        unmanagedCopy.realmSet$serverModifiedGroups(realmObjectSource.realmGet$serverModifiedGroups());

        // Deep copy of containerBottlesDate
        unmanagedCopy.realmSet$containerBottlesDate(realmObjectSource.realmGet$containerBottlesDate());

        // Deep copy of inventoryItemsDate
        unmanagedCopy.realmSet$inventoryItemsDate(realmObjectSource.realmGet$inventoryItemsDate());

        // Deep copy of suggestiveOrderingDate
        unmanagedCopy.realmSet$suggestiveOrderingDate(realmObjectSource.realmGet$suggestiveOrderingDate());

        // Deep copy of otherSettingsDate
        unmanagedCopy.realmSet$otherSettingsDate(realmObjectSource.realmGet$otherSettingsDate());

        // Deep copy of enableSpeechInventoryEntry
        unmanagedCopy.realmSet$enableSpeechInventoryEntry(realmObjectSource.realmGet$enableSpeechInventoryEntry());

        // Deep copy of showDiscountAlert
        unmanagedCopy.realmSet$showDiscountAlert(realmObjectSource.realmGet$showDiscountAlert());

        // Deep copy of caseCountThreshold
        unmanagedCopy.realmSet$caseCountThreshold(realmObjectSource.realmGet$caseCountThreshold());

        // Deep copy of store
        unmanagedCopy.realmSet$store(StoreRealmProxy.createDetachedCopy(realmObjectSource.realmGet$store(), currentDepth + 1, maxDepth, cache));

        // Deep copy of viewCategoriesInLocations
        unmanagedCopy.realmSet$viewCategoriesInLocations(realmObjectSource.realmGet$viewCategoriesInLocations());

        // Deep copy of emailInvoice
        unmanagedCopy.realmSet$emailInvoice(realmObjectSource.realmGet$emailInvoice());

        // Deep copy of emailOrder
        unmanagedCopy.realmSet$emailOrder(realmObjectSource.realmGet$emailOrder());

        // Deep copy of emailOrderConfirmation
        unmanagedCopy.realmSet$emailOrderConfirmation(realmObjectSource.realmGet$emailOrderConfirmation());

        // Deep copy of confirmationEmails
        unmanagedCopy.realmSet$confirmationEmails(realmObjectSource.realmGet$confirmationEmails());

        // Deep copy of orderDefaultSorting
        unmanagedCopy.realmSet$orderDefaultSorting(realmObjectSource.realmGet$orderDefaultSorting());

        // Deep copy of mostFrequentWeeklyInvDayOfWeek
        unmanagedCopy.realmSet$mostFrequentWeeklyInvDayOfWeek(realmObjectSource.realmGet$mostFrequentWeeklyInvDayOfWeek());

        // Deep copy of suggestiveOrderDefaultFilter
        unmanagedCopy.realmSet$suggestiveOrderDefaultFilter(realmObjectSource.realmGet$suggestiveOrderDefaultFilter());

        // Deep copy of orderConfirmationAlertOnPOS
        unmanagedCopy.realmSet$orderConfirmationAlertOnPOS(realmObjectSource.realmGet$orderConfirmationAlertOnPOS());

        // Deep copy of defaultRFIDModel
        unmanagedCopy.realmSet$defaultRFIDModel(realmObjectSource.realmGet$defaultRFIDModel());

        // Deep copy of costOverhead
        unmanagedCopy.realmSet$costOverhead(realmObjectSource.realmGet$costOverhead());

        // The instance returned is the one held in the cache for this source, so every appearance
        // of the source within depth shares one copy.
        return unmanagedObject;
    }

    /**
     * Reads the holder from BaseRealm.o.get() and binds this proxy to the realm, row, column info,
     * flag and exclusion list placed there by copyOrUpdate; once proxyState exists a second call
     * returns without changing anything.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // columnInfo comes from the holder, so a proxy from copyOrUpdate's matched-row branch uses
        // the caller's column info, while one from the create branch uses the schema's.
        columnInfo = (StoreSettingsColumnInfo) objectContext.c;

        // The holder fields map one to one: a to e, the row b to c, d to f and the exclusion list
        // e to g; the setters below consult f and g.
        this.proxyState = new ProxyState<StoreSettings>(this);
        proxyState.e = objectContext.a;
        proxyState.c = objectContext.b;
        proxyState.f = objectContext.d;
        proxyState.g = objectContext.e;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns null before realm$injectObjectContext has run, which the identity checks in
        // copyOrUpdate and the insert methods would then dereference.
        return proxyState;
    }

    @Override
    public int realmGet$id() {
        // The realm is validated before the read; the stored long is cast to int, which loses
        // nothing for ids written through the int-based paths in this class.
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idColumn);
    }

    @Override
    public void realmSet$id(int value) {
        // Outside the proxyState.b case every call throws, even one passing the id already stored,
        // because the new value is never compared with the current one.
        if (proxyState.b) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key field 'id' cannot be changed after object was created.
        throw InventoryUtils.createRealmException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public Date realmGet$lastModifiedDate() {
        // isNull is checked first so a null cell yields null instead of being read through
        // getDate.
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.lastModifiedDateColumn)) {
            return null;
        }
        return proxyState.c.getDate(columnInfo.lastModifiedDateColumn);
    }

    @Override
    public void realmSet$lastModifiedDate(Date value) {
        // With proxyState.b set, the value is written only when proxyState.f is also true, and
        // then through the row's table with a trailing true argument. copyOrUpdate passes false
        // for the holder field that becomes f, so its proxies return here without writing whenever
        // b is set.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.lastModifiedDateColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastModifiedDateColumn, row.getIndex(), value, true);
            return;
        }
        // On the normal path the realm is validated and the value written through the row itself,
        // with null routed to setNull instead of setDate.
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.lastModifiedDateColumn);
            return;
        }
        proxyState.c.setDate(columnInfo.lastModifiedDateColumn, value);
    }

    @Override
    public String realmGet$savedSettingsData() {
        // Strings are read without an isNull check; whatever getString yields for a null cell is
        // passed through to the caller.
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.savedSettingsDataColumn);
    }

    @Override
    public void realmSet$savedSettingsData(String value) {
        // Same two-path write as the date setter, with setString for non-null values and setNull
        // otherwise.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.savedSettingsDataColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.savedSettingsDataColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.savedSettingsDataColumn);
            return;
        }
        proxyState.c.setString(columnInfo.savedSettingsDataColumn, value);
    }

    @Override
    public String realmGet$backupSettingsData() {
        proxyState.e.checkIfValid();
        // Read directly with getString, like the other string getters in this class.
        return proxyState.c.getString(columnInfo.backupSettingsDataColumn);
    }

    @Override
    public void realmSet$backupSettingsData(String value) {
        // Follows the shared setter pattern: the b and f gate first, then validation and a row
        // write, null going to setNull.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.backupSettingsDataColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.backupSettingsDataColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.backupSettingsDataColumn);
            return;
        }
        proxyState.c.setString(columnInfo.backupSettingsDataColumn, value);
    }

    @Override
    public String realmGet$locationsAllowedFlags() {
        proxyState.e.checkIfValid();
        // Read directly with getString; no null handling happens here.
        return proxyState.c.getString(columnInfo.locationsAllowedFlagsColumn);
    }

    @Override
    public void realmSet$locationsAllowedFlags(String value) {
        // Same gated two-path string write as realmSet$savedSettingsData.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.locationsAllowedFlagsColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.locationsAllowedFlagsColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.locationsAllowedFlagsColumn);
            return;
        }
        proxyState.c.setString(columnInfo.locationsAllowedFlagsColumn, value);
    }

    @Override
    public boolean realmGet$modified() {
        proxyState.e.checkIfValid();
        // Required column, so it is read with getBoolean and never returns null.
        return proxyState.c.getBoolean(columnInfo.modifiedColumn);
    }

    @Override
    public void realmSet$modified(boolean value) {
        // No null branch is needed: the parameter is a primitive boolean and the column is
        // required.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setBoolean(columnInfo.modifiedColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        proxyState.c.setBoolean(columnInfo.modifiedColumn, value);
    }

    @Override
    public Double realmGet$pastWeeks() {
        proxyState.e.checkIfValid();
        // A null cell gives null; otherwise getDouble's result is boxed, so a stored 4.0 comes
        // back as Double 4.0.
        if (proxyState.c.isNull(columnInfo.pastWeeksColumn)) {
            return null;
        }
        return proxyState.c.getDouble(columnInfo.pastWeeksColumn);
    }

    @Override
    public void realmSet$pastWeeks(Double value) {
        // The Double is unboxed into setDouble only after the null test, on both the gated and the
        // normal path.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.pastWeeksColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.pastWeeksColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.pastWeeksColumn);
            return;
        }
        proxyState.c.setDouble(columnInfo.pastWeeksColumn, value);
    }

    @Override
    public Double realmGet$itemAbnormalQuantityThreshold() {
        proxyState.e.checkIfValid();
        // Same null-first read as pastWeeks, returning a boxed Double.
        if (proxyState.c.isNull(columnInfo.itemAbnormalQuantityThresholdColumn)) {
            return null;
        }
        return proxyState.c.getDouble(columnInfo.itemAbnormalQuantityThresholdColumn);
    }

    @Override
    public void realmSet$itemAbnormalQuantityThreshold(Double value) {
        // Nullable double setter following the shared pattern; null clears the cell rather than
        // writing 0.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.itemAbnormalQuantityThresholdColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.itemAbnormalQuantityThresholdColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.itemAbnormalQuantityThresholdColumn);
            return;
        }
        proxyState.c.setDouble(columnInfo.itemAbnormalQuantityThresholdColumn, value);
    }

    @Override
    public Boolean realmGet$acceptAllInvoiceQuantities() {
        proxyState.e.checkIfValid();
        // Nullable boolean: a null cell gives null rather than false, so callers can tell unset
        // from false.
        if (proxyState.c.isNull(columnInfo.acceptAllInvoiceQuantitiesColumn)) {
            return null;
        }
        return proxyState.c.getBoolean(columnInfo.acceptAllInvoiceQuantitiesColumn);
    }

    @Override
    public void realmSet$acceptAllInvoiceQuantities(Boolean value) {
        // A null value clears the cell; a Boolean is unboxed into setBoolean only after that test.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.acceptAllInvoiceQuantitiesColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.acceptAllInvoiceQuantitiesColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.acceptAllInvoiceQuantitiesColumn);
            return;
        }
        proxyState.c.setBoolean(columnInfo.acceptAllInvoiceQuantitiesColumn, value);
    }

    @Override
    public boolean realmGet$updateInvoicePriceFromTransferIn() {
        proxyState.e.checkIfValid();
        // Required column read with getBoolean; it never returns null.
        return proxyState.c.getBoolean(columnInfo.updateInvoicePriceFromTransferInColumn);
    }

    @Override
    public void realmSet$updateInvoicePriceFromTransferIn(boolean value) {
        // Primitive parameter for a required column, so the gated and normal paths both write
        // without a null branch.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setBoolean(columnInfo.updateInvoicePriceFromTransferInColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        proxyState.c.setBoolean(columnInfo.updateInvoicePriceFromTransferInColumn, value);
    }

    @Override
    public RealmResults<RFIDTagModel> realmGet$linkingRfidTagModels() {
        BaseRealm realm = proxyState.e;
        // Both the realm and the row are checked before the cached results are returned, so a
        // detached or invalid proxy fails here even when the cache is already filled.
        realm.checkIfValid();
        proxyState.c.checkIfAttached();
        // use the cached value if available
        if (linkingRfidTagModelsCache == null) {
            // createBacklinkResults builds results over RFIDTagModel objects whose storeSettings
            // field links to this row, the relation declared as the computed property in the
            // schema.
            linkingRfidTagModelsCache = RealmResults.createBacklinkResults(
              realm,
              proxyState.c,
              RFIDTagModel.class,
              "storeSettings");
        }
        return linkingRfidTagModelsCache;
    }

    @Override
    public String realmGet$locallyModifiedGroups() {
        proxyState.e.checkIfValid();
        // String read without an isNull check, passed straight through.
        return proxyState.c.getString(columnInfo.locallyModifiedGroupsColumn);
    }

    @Override
    public void realmSet$locallyModifiedGroups(String value) {
        // Gated two-path string write; null goes to setNull on either path.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.locallyModifiedGroupsColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.locallyModifiedGroupsColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.locallyModifiedGroupsColumn);
            return;
        }
        proxyState.c.setString(columnInfo.locallyModifiedGroupsColumn, value);
    }

    @Override
    public String realmGet$serverModifiedGroups() {
        proxyState.e.checkIfValid();
        // String read directly; the column is nullable.
        return proxyState.c.getString(columnInfo.serverModifiedGroupsColumn);
    }

    @Override
    public void realmSet$serverModifiedGroups(String value) {
        // Same string setter pattern; the column key comes from columnInfo, filled at injection.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.serverModifiedGroupsColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.serverModifiedGroupsColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.serverModifiedGroupsColumn);
            return;
        }
        proxyState.c.setString(columnInfo.serverModifiedGroupsColumn, value);
    }

    @Override
    public Date realmGet$containerBottlesDate() {
        proxyState.e.checkIfValid();
        // Null-first date read, like lastModifiedDate.
        if (proxyState.c.isNull(columnInfo.containerBottlesDateColumn)) {
            return null;
        }
        return proxyState.c.getDate(columnInfo.containerBottlesDateColumn);
    }

    @Override
    public void realmSet$containerBottlesDate(Date value) {
        // Date setter following the shared pattern: gate on b and f, else validate and write, null
        // to setNull.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.containerBottlesDateColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.containerBottlesDateColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.containerBottlesDateColumn);
            return;
        }
        proxyState.c.setDate(columnInfo.containerBottlesDateColumn, value);
    }

    @Override
    public Date realmGet$inventoryItemsDate() {
        proxyState.e.checkIfValid();
        // Null-first date read returning a Date or null.
        if (proxyState.c.isNull(columnInfo.inventoryItemsDateColumn)) {
            return null;
        }
        return proxyState.c.getDate(columnInfo.inventoryItemsDateColumn);
    }

    @Override
    public void realmSet$inventoryItemsDate(Date value) {
        // Same gated date write; a non-null value goes to setDate with the row index.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.inventoryItemsDateColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.inventoryItemsDateColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.inventoryItemsDateColumn);
            return;
        }
        proxyState.c.setDate(columnInfo.inventoryItemsDateColumn, value);
    }

    @Override
    public Date realmGet$suggestiveOrderingDate() {
        proxyState.e.checkIfValid();
        // Returns null for a null cell, otherwise the stored Date.
        if (proxyState.c.isNull(columnInfo.suggestiveOrderingDateColumn)) {
            return null;
        }
        return proxyState.c.getDate(columnInfo.suggestiveOrderingDateColumn);
    }

    @Override
    public void realmSet$suggestiveOrderingDate(Date value) {
        // Date setter identical in shape to the other date setters, keyed by
        // suggestiveOrderingDateColumn.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.suggestiveOrderingDateColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.suggestiveOrderingDateColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.suggestiveOrderingDateColumn);
            return;
        }
        proxyState.c.setDate(columnInfo.suggestiveOrderingDateColumn, value);
    }

    @Override
    public Date realmGet$otherSettingsDate() {
        proxyState.e.checkIfValid();
        // Null-first read of the last date column.
        if (proxyState.c.isNull(columnInfo.otherSettingsDateColumn)) {
            return null;
        }
        return proxyState.c.getDate(columnInfo.otherSettingsDateColumn);
    }

    @Override
    public void realmSet$otherSettingsDate(Date value) {
        // Gated date write; on the normal path the realm is validated before touching the row.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.otherSettingsDateColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.otherSettingsDateColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.otherSettingsDateColumn);
            return;
        }
        proxyState.c.setDate(columnInfo.otherSettingsDateColumn, value);
    }

    @Override
    public boolean realmGet$enableSpeechInventoryEntry() {
        proxyState.e.checkIfValid();
        // Required column, read with getBoolean and no null check.
        return proxyState.c.getBoolean(columnInfo.enableSpeechInventoryEntryColumn);
    }

    @Override
    public void realmSet$enableSpeechInventoryEntry(boolean value) {
        // Primitive parameter, so the value is written on both paths without a null branch.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.getTable().setBoolean(columnInfo.enableSpeechInventoryEntryColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        proxyState.c.setBoolean(columnInfo.enableSpeechInventoryEntryColumn, value);
    }

    @Override
    public Boolean realmGet$showDiscountAlert() {
        proxyState.e.checkIfValid();
        // Nullable boolean; null means the cell holds no value.
        if (proxyState.c.isNull(columnInfo.showDiscountAlertColumn)) {
            return null;
        }
        return proxyState.c.getBoolean(columnInfo.showDiscountAlertColumn);
    }

    @Override
    public void realmSet$showDiscountAlert(Boolean value) {
        // A null value clears the cell; otherwise the Boolean is unboxed into setBoolean.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.showDiscountAlertColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.showDiscountAlertColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.showDiscountAlertColumn);
            return;
        }
        proxyState.c.setBoolean(columnInfo.showDiscountAlertColumn, value);
    }

    @Override
    public Double realmGet$caseCountThreshold() {
        proxyState.e.checkIfValid();
        // Null-first double read; a stored 12.0 returns Double 12.0.
        if (proxyState.c.isNull(columnInfo.caseCountThresholdColumn)) {
            return null;
        }
        return proxyState.c.getDouble(columnInfo.caseCountThresholdColumn);
    }

    @Override
    public void realmSet$caseCountThreshold(Double value) {
        // Nullable double setter; null clears instead of writing 0.0.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.caseCountThresholdColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.caseCountThresholdColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.caseCountThresholdColumn);
            return;
        }
        proxyState.c.setDouble(columnInfo.caseCountThresholdColumn, value);
    }

    @Override
    public Store realmGet$store() {
        // A null link returns null; otherwise the linked row index is passed to the realm's get
        // with Store.class, false and an empty field list to obtain the Store object.
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.storeColumn)) {
            return null;
        }
        return proxyState.e.get(Store.class, proxyState.c.getLink(columnInfo.storeColumn), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$store(Store value) {
        // In the proxyState.b branch the link is skipped when proxyState.f is false or when store
        // is listed in proxyState.g. copyOrUpdate passes an empty list, so proxies made there
        // never exclude it.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }

            if (proxyState.g.contains("store")) {
                return;
            }

            // An unmanaged Store is first copied into the realm with copyToRealm so that a row
            // exists to link to; a managed one is used as is.
            if (value != null && !RealmObject.isManaged(value)) {
                final Realm realm = (Realm) proxyState.e;
                value = realm.copyToRealm(value);
            }

            // The local copy shadows the field for the rest of the branch and refers to the same
            // state object.
            final ProxyState<StoreSettings> proxyState = this.proxyState;
            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.storeColumn);
                return;
            }
            // checkValidObject runs before the link is written, and the link stores the Store's
            // row index read from that Store's own proxy state.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.storeColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
            return;
        }

        // Outside the gated branch an unmanaged Store is not copied first; the value goes straight
        // to checkValidObject and is then cast to RealmObjectProxy for its row index.
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.storeColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.c.setLink(columnInfo.storeColumn, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
    }

    @Override
    public Boolean realmGet$viewCategoriesInLocations() {
        // Nullable boolean read; null is returned for an empty cell.
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.viewCategoriesInLocationsColumn)) {
            return null;
        }
        return proxyState.c.getBoolean(columnInfo.viewCategoriesInLocationsColumn);
    }

    @Override
    public void realmSet$viewCategoriesInLocations(Boolean value) {
        // Gated nullable boolean write following the shared setter pattern.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.viewCategoriesInLocationsColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.viewCategoriesInLocationsColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.viewCategoriesInLocationsColumn);
            return;
        }
        proxyState.c.setBoolean(columnInfo.viewCategoriesInLocationsColumn, value);
    }

    @Override
    public Boolean realmGet$emailInvoice() {
        // Nullable boolean: null, true or false are all distinct results.
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.emailInvoiceColumn)) {
            return null;
        }
        return proxyState.c.getBoolean(columnInfo.emailInvoiceColumn);
    }

    @Override
    public void realmSet$emailInvoice(Boolean value) {
        // Null clears the cell on either path; a value is unboxed into setBoolean only after that
        // test.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.emailInvoiceColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.emailInvoiceColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.emailInvoiceColumn);
            return;
        }
        proxyState.c.setBoolean(columnInfo.emailInvoiceColumn, value);
    }

    @Override
    public Boolean realmGet$emailOrder() {
        // Same null-first boolean read as the other nullable flags.
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.emailOrderColumn)) {
            return null;
        }
        return proxyState.c.getBoolean(columnInfo.emailOrderColumn);
    }

    @Override
    public void realmSet$emailOrder(Boolean value) {
        // Nullable boolean setter; the column key is emailOrderColumn.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.emailOrderColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.emailOrderColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.emailOrderColumn);
            return;
        }
        proxyState.c.setBoolean(columnInfo.emailOrderColumn, value);
    }

    @Override
    public Boolean realmGet$emailOrderConfirmation() {
        // Returns null for an empty cell, otherwise the stored flag.
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.emailOrderConfirmationColumn)) {
            return null;
        }
        return proxyState.c.getBoolean(columnInfo.emailOrderConfirmationColumn);
    }

    @Override
    public void realmSet$emailOrderConfirmation(Boolean value) {
        // Gated nullable boolean write; same shape as realmSet$emailOrder.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.emailOrderConfirmationColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.emailOrderConfirmationColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.emailOrderConfirmationColumn);
            return;
        }
        proxyState.c.setBoolean(columnInfo.emailOrderConfirmationColumn, value);
    }

    @Override
    public String realmGet$confirmationEmails() {
        proxyState.e.checkIfValid();
        // String read directly; the stored text is returned as is with no splitting or checking of
        // its contents.
        return proxyState.c.getString(columnInfo.confirmationEmailsColumn);
    }

    @Override
    public void realmSet$confirmationEmails(String value) {
        // Gated string write; the value is stored unchanged, whatever separators it holds.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.confirmationEmailsColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.confirmationEmailsColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.confirmationEmailsColumn);
            return;
        }
        proxyState.c.setString(columnInfo.confirmationEmailsColumn, value);
    }

    @Override
    public String realmGet$orderDefaultSorting() {
        proxyState.e.checkIfValid();
        // String read without an isNull check.
        return proxyState.c.getString(columnInfo.orderDefaultSortingColumn);
    }

    @Override
    public void realmSet$orderDefaultSorting(String value) {
        // Same string setter pattern, keyed by orderDefaultSortingColumn.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.orderDefaultSortingColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.orderDefaultSortingColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.orderDefaultSortingColumn);
            return;
        }
        proxyState.c.setString(columnInfo.orderDefaultSortingColumn, value);
    }

    @Override
    public Integer realmGet$mostFrequentWeeklyInvDayOfWeek() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.mostFrequentWeeklyInvDayOfWeekColumn)) {
            return null;
        }
        // The stored long is cast to int; values written by the setter below came from intValue,
        // so they fit.
        return (int) proxyState.c.getLong(columnInfo.mostFrequentWeeklyInvDayOfWeekColumn);
    }

    @Override
    public void realmSet$mostFrequentWeeklyInvDayOfWeek(Integer value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.mostFrequentWeeklyInvDayOfWeekColumn, row.getIndex(), true);
                return;
            }
            // intValue is widened to long for setLong on both paths; an Integer of 5 is stored as
            // 5 and read back as 5.
            row.getTable().setLong(columnInfo.mostFrequentWeeklyInvDayOfWeekColumn, row.getIndex(), value.intValue(), true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.mostFrequentWeeklyInvDayOfWeekColumn);
            return;
        }
        proxyState.c.setLong(columnInfo.mostFrequentWeeklyInvDayOfWeekColumn, value.intValue());
    }

    @Override
    public String realmGet$suggestiveOrderDefaultFilter() {
        proxyState.e.checkIfValid();
        // String read directly, nullable.
        return proxyState.c.getString(columnInfo.suggestiveOrderDefaultFilterColumn);
    }

    @Override
    public void realmSet$suggestiveOrderDefaultFilter(String value) {
        // Gated string write; null goes to setNull.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.suggestiveOrderDefaultFilterColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.suggestiveOrderDefaultFilterColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.suggestiveOrderDefaultFilterColumn);
            return;
        }
        proxyState.c.setString(columnInfo.suggestiveOrderDefaultFilterColumn, value);
    }

    @Override
    public Boolean realmGet$orderConfirmationAlertOnPOS() {
        proxyState.e.checkIfValid();
        // Nullable boolean read, null for an empty cell.
        if (proxyState.c.isNull(columnInfo.orderConfirmationAlertOnPOSColumn)) {
            return null;
        }
        return proxyState.c.getBoolean(columnInfo.orderConfirmationAlertOnPOSColumn);
    }

    @Override
    public void realmSet$orderConfirmationAlertOnPOS(Boolean value) {
        // Same nullable boolean setter pattern as the other flags.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.orderConfirmationAlertOnPOSColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.orderConfirmationAlertOnPOSColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.orderConfirmationAlertOnPOSColumn);
            return;
        }
        proxyState.c.setBoolean(columnInfo.orderConfirmationAlertOnPOSColumn, value);
    }

    @Override
    public String realmGet$defaultRFIDModel() {
        proxyState.e.checkIfValid();
        // String read directly; nothing checks it against any list of models.
        return proxyState.c.getString(columnInfo.defaultRFIDModelColumn);
    }

    @Override
    public void realmSet$defaultRFIDModel(String value) {
        // Gated string write, storing the value unchanged.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.defaultRFIDModelColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.defaultRFIDModelColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.defaultRFIDModelColumn);
            return;
        }
        proxyState.c.setString(columnInfo.defaultRFIDModelColumn, value);
    }

    @Override
    public Double realmGet$costOverhead() {
        proxyState.e.checkIfValid();
        // Last value getter: null-first double read.
        if (proxyState.c.isNull(columnInfo.costOverheadColumn)) {
            return null;
        }
        return proxyState.c.getDouble(columnInfo.costOverheadColumn);
    }

    @Override
    public void realmSet$costOverhead(Double value) {
        // Nullable double setter; a null clears the cell rather than writing 0.0.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.costOverheadColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.costOverheadColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.costOverheadColumn);
            return;
        }
        proxyState.c.setDouble(columnInfo.costOverheadColumn, value);
    }

    @Override
    public String toString() {
        // An invalid object yields this fixed text without any getter being called, since each
        // getter validates the realm first.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Entries follow the pattern {name:value} separated by commas; the second prefix opens the
        // id entry, so the id value and the brace appended next complete it, and an id of 5
        // followed by a null date reads {id:5},{lastModifiedDate:null}.
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("StoreSettings = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastModifiedDate:");
        // Each nullable getter is called twice, once for the test and once for the value; a null
        // prints as the word null.
        stringBuilder.append(realmGet$lastModifiedDate() != null ? realmGet$lastModifiedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{savedSettingsData:");
        stringBuilder.append(realmGet$savedSettingsData() != null ? realmGet$savedSettingsData() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{backupSettingsData:");
        stringBuilder.append(realmGet$backupSettingsData() != null ? realmGet$backupSettingsData() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationsAllowedFlags:");
        stringBuilder.append(realmGet$locationsAllowedFlags() != null ? realmGet$locationsAllowedFlags() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modified:");
        // Primitive getter, so the boolean is appended directly as true or false with no null
        // text.
        stringBuilder.append(realmGet$modified());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pastWeeks:");
        stringBuilder.append(realmGet$pastWeeks() != null ? realmGet$pastWeeks() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemAbnormalQuantityThreshold:");
        stringBuilder.append(realmGet$itemAbnormalQuantityThreshold() != null ? realmGet$itemAbnormalQuantityThreshold() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{acceptAllInvoiceQuantities:");
        stringBuilder.append(realmGet$acceptAllInvoiceQuantities() != null ? realmGet$acceptAllInvoiceQuantities() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateInvoicePriceFromTransferIn:");
        stringBuilder.append(realmGet$updateInvoicePriceFromTransferIn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locallyModifiedGroups:");
        stringBuilder.append(realmGet$locallyModifiedGroups() != null ? realmGet$locallyModifiedGroups() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serverModifiedGroups:");
        stringBuilder.append(realmGet$serverModifiedGroups() != null ? realmGet$serverModifiedGroups() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{containerBottlesDate:");
        stringBuilder.append(realmGet$containerBottlesDate() != null ? realmGet$containerBottlesDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inventoryItemsDate:");
        stringBuilder.append(realmGet$inventoryItemsDate() != null ? realmGet$inventoryItemsDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{suggestiveOrderingDate:");
        stringBuilder.append(realmGet$suggestiveOrderingDate() != null ? realmGet$suggestiveOrderingDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{otherSettingsDate:");
        stringBuilder.append(realmGet$otherSettingsDate() != null ? realmGet$otherSettingsDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enableSpeechInventoryEntry:");
        stringBuilder.append(realmGet$enableSpeechInventoryEntry());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showDiscountAlert:");
        stringBuilder.append(realmGet$showDiscountAlert() != null ? realmGet$showDiscountAlert() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caseCountThreshold:");
        stringBuilder.append(realmGet$caseCountThreshold() != null ? realmGet$caseCountThreshold() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{store:");
        // The store is shown only as the word Store or null, not its fields, so printing never
        // walks into the linked object.
        stringBuilder.append(realmGet$store() != null ? "Store" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{viewCategoriesInLocations:");
        stringBuilder.append(realmGet$viewCategoriesInLocations() != null ? realmGet$viewCategoriesInLocations() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emailInvoice:");
        stringBuilder.append(realmGet$emailInvoice() != null ? realmGet$emailInvoice() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emailOrder:");
        stringBuilder.append(realmGet$emailOrder() != null ? realmGet$emailOrder() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emailOrderConfirmation:");
        stringBuilder.append(realmGet$emailOrderConfirmation() != null ? realmGet$emailOrderConfirmation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{confirmationEmails:");
        stringBuilder.append(realmGet$confirmationEmails() != null ? realmGet$confirmationEmails() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderDefaultSorting:");
        stringBuilder.append(realmGet$orderDefaultSorting() != null ? realmGet$orderDefaultSorting() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mostFrequentWeeklyInvDayOfWeek:");
        // A non-null Integer is appended by value, for example 3; a null prints as null.
        stringBuilder.append(realmGet$mostFrequentWeeklyInvDayOfWeek() != null ? realmGet$mostFrequentWeeklyInvDayOfWeek() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{suggestiveOrderDefaultFilter:");
        stringBuilder.append(realmGet$suggestiveOrderDefaultFilter() != null ? realmGet$suggestiveOrderDefaultFilter() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderConfirmationAlertOnPOS:");
        stringBuilder.append(realmGet$orderConfirmationAlertOnPOS() != null ? realmGet$orderConfirmationAlertOnPOS() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultRFIDModel:");
        stringBuilder.append(realmGet$defaultRFIDModel() != null ? realmGet$defaultRFIDModel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{costOverhead:");
        stringBuilder.append(realmGet$costOverhead() != null ? realmGet$costOverhead() : "null");
        stringBuilder.append("}");
        // The closing bracket pairs with the opening bracket in the first prefix string.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Each call builds a new StoreSettingsColumnInfo resolved against the given OsSchemaInfo;
     * nothing is cached here.
     */
    public static StoreSettingsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StoreSettingsColumnInfo(schemaInfo);
    }

    /**
     * Holds the column key of each persisted StoreSettings property, resolved by name from the
     * schema, plus maxColumnIndex, which copyOrUpdate uses to size OsObjectBuilder. The copy,
     * insert and accessor paths read these keys rather than looking names up on each write.
     */
    public static final class StoreSettingsColumnInfo extends ColumnInfo {
        public long idColumn;
        public long lastModifiedDateColumn;
        public long savedSettingsDataColumn;
        public long backupSettingsDataColumn;
        public long locationsAllowedFlagsColumn;
        public long modifiedColumn;
        public long pastWeeksColumn;
        public long itemAbnormalQuantityThresholdColumn;
        public long acceptAllInvoiceQuantitiesColumn;
        public long updateInvoicePriceFromTransferInColumn;
        public long locallyModifiedGroupsColumn;
        public long serverModifiedGroupsColumn;
        public long containerBottlesDateColumn;
        public long inventoryItemsDateColumn;
        public long suggestiveOrderingDateColumn;
        public long otherSettingsDateColumn;
        public long enableSpeechInventoryEntryColumn;
        public long showDiscountAlertColumn;
        public long caseCountThresholdColumn;
        /**
         * Key of the link column; it is written with link setters such as setLink and nullifyLink,
         * never with value setters.
         */
        public long storeColumn;
        public long viewCategoriesInLocationsColumn;
        public long emailInvoiceColumn;
        public long emailOrderColumn;
        public long emailOrderConfirmationColumn;
        public long confirmationEmailsColumn;
        public long orderDefaultSortingColumn;
        public long mostFrequentWeeklyInvDayOfWeekColumn;
        public long suggestiveOrderDefaultFilterColumn;
        public long orderConfirmationAlertOnPOSColumn;
        public long defaultRFIDModelColumn;
        public long costOverheadColumn;
        /**
         * Taken from the object schema after every column is registered; copyOrUpdate passes it to
         * each OsObjectBuilder it creates.
         */
        public long maxColumnIndex;

        public StoreSettingsColumnInfo(OsSchemaInfo schemaInfo) {
            // 31 is the number of addColumnDetails calls below, one per persisted property; the
            // backlink is registered separately and does not count toward it.
            super(31, true);
            // The class is looked up by the same name the static schema builder declares.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StoreSettings");
            // Each key is resolved by property name, and the first two arguments are the same
            // string for every property here.
            this.idColumn = addColumnDetails("id", "id", objectSchemaInfo);
            this.lastModifiedDateColumn = addColumnDetails("lastModifiedDate", "lastModifiedDate", objectSchemaInfo);
            this.savedSettingsDataColumn = addColumnDetails("savedSettingsData", "savedSettingsData", objectSchemaInfo);
            this.backupSettingsDataColumn = addColumnDetails("backupSettingsData", "backupSettingsData", objectSchemaInfo);
            this.locationsAllowedFlagsColumn = addColumnDetails("locationsAllowedFlags", "locationsAllowedFlags", objectSchemaInfo);
            this.modifiedColumn = addColumnDetails("modified", "modified", objectSchemaInfo);
            this.pastWeeksColumn = addColumnDetails("pastWeeks", "pastWeeks", objectSchemaInfo);
            this.itemAbnormalQuantityThresholdColumn = addColumnDetails("itemAbnormalQuantityThreshold", "itemAbnormalQuantityThreshold", objectSchemaInfo);
            this.acceptAllInvoiceQuantitiesColumn = addColumnDetails("acceptAllInvoiceQuantities", "acceptAllInvoiceQuantities", objectSchemaInfo);
            this.updateInvoicePriceFromTransferInColumn = addColumnDetails("updateInvoicePriceFromTransferIn", "updateInvoicePriceFromTransferIn", objectSchemaInfo);
            this.locallyModifiedGroupsColumn = addColumnDetails("locallyModifiedGroups", "locallyModifiedGroups", objectSchemaInfo);
            this.serverModifiedGroupsColumn = addColumnDetails("serverModifiedGroups", "serverModifiedGroups", objectSchemaInfo);
            this.containerBottlesDateColumn = addColumnDetails("containerBottlesDate", "containerBottlesDate", objectSchemaInfo);
            this.inventoryItemsDateColumn = addColumnDetails("inventoryItemsDate", "inventoryItemsDate", objectSchemaInfo);
            this.suggestiveOrderingDateColumn = addColumnDetails("suggestiveOrderingDate", "suggestiveOrderingDate", objectSchemaInfo);
            this.otherSettingsDateColumn = addColumnDetails("otherSettingsDate", "otherSettingsDate", objectSchemaInfo);
            this.enableSpeechInventoryEntryColumn = addColumnDetails("enableSpeechInventoryEntry", "enableSpeechInventoryEntry", objectSchemaInfo);
            this.showDiscountAlertColumn = addColumnDetails("showDiscountAlert", "showDiscountAlert", objectSchemaInfo);
            this.caseCountThresholdColumn = addColumnDetails("caseCountThreshold", "caseCountThreshold", objectSchemaInfo);
            this.storeColumn = addColumnDetails("store", "store", objectSchemaInfo);
            this.viewCategoriesInLocationsColumn = addColumnDetails("viewCategoriesInLocations", "viewCategoriesInLocations", objectSchemaInfo);
            this.emailInvoiceColumn = addColumnDetails("emailInvoice", "emailInvoice", objectSchemaInfo);
            this.emailOrderColumn = addColumnDetails("emailOrder", "emailOrder", objectSchemaInfo);
            this.emailOrderConfirmationColumn = addColumnDetails("emailOrderConfirmation", "emailOrderConfirmation", objectSchemaInfo);
            this.confirmationEmailsColumn = addColumnDetails("confirmationEmails", "confirmationEmails", objectSchemaInfo);
            this.orderDefaultSortingColumn = addColumnDetails("orderDefaultSorting", "orderDefaultSorting", objectSchemaInfo);
            this.mostFrequentWeeklyInvDayOfWeekColumn = addColumnDetails("mostFrequentWeeklyInvDayOfWeek", "mostFrequentWeeklyInvDayOfWeek", objectSchemaInfo);
            this.suggestiveOrderDefaultFilterColumn = addColumnDetails("suggestiveOrderDefaultFilter", "suggestiveOrderDefaultFilter", objectSchemaInfo);
            this.orderConfirmationAlertOnPOSColumn = addColumnDetails("orderConfirmationAlertOnPOS", "orderConfirmationAlertOnPOS", objectSchemaInfo);
            this.defaultRFIDModelColumn = addColumnDetails("defaultRFIDModel", "defaultRFIDModel", objectSchemaInfo);
            this.costOverheadColumn = addColumnDetails("costOverhead", "costOverhead", objectSchemaInfo);
            // Registers linkingRfidTagModels as the RFIDTagModel objects pointing here through
            // storeSettings; it adds no stored column.
            addBacklinkDetails(schemaInfo, "linkingRfidTagModels", "RFIDTagModel", "storeSettings");
            // Read last so it reflects the object schema after all columns above have been
            // resolved.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies all 32 fields from src to dst, every column key plus maxColumnIndex, so dst ends
         * up with exactly the keys src resolved; both arguments must be StoreSettingsColumnInfo,
         * or the casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final StoreSettingsColumnInfo src = (StoreSettingsColumnInfo) rawSrc;
            final StoreSettingsColumnInfo dst = (StoreSettingsColumnInfo) rawDst;
            dst.idColumn = src.idColumn;
            dst.lastModifiedDateColumn = src.lastModifiedDateColumn;
            dst.savedSettingsDataColumn = src.savedSettingsDataColumn;
            dst.backupSettingsDataColumn = src.backupSettingsDataColumn;
            dst.locationsAllowedFlagsColumn = src.locationsAllowedFlagsColumn;
            dst.modifiedColumn = src.modifiedColumn;
            dst.pastWeeksColumn = src.pastWeeksColumn;
            dst.itemAbnormalQuantityThresholdColumn = src.itemAbnormalQuantityThresholdColumn;
            dst.acceptAllInvoiceQuantitiesColumn = src.acceptAllInvoiceQuantitiesColumn;
            dst.updateInvoicePriceFromTransferInColumn = src.updateInvoicePriceFromTransferInColumn;
            dst.locallyModifiedGroupsColumn = src.locallyModifiedGroupsColumn;
            dst.serverModifiedGroupsColumn = src.serverModifiedGroupsColumn;
            dst.containerBottlesDateColumn = src.containerBottlesDateColumn;
            dst.inventoryItemsDateColumn = src.inventoryItemsDateColumn;
            dst.suggestiveOrderingDateColumn = src.suggestiveOrderingDateColumn;
            dst.otherSettingsDateColumn = src.otherSettingsDateColumn;
            dst.enableSpeechInventoryEntryColumn = src.enableSpeechInventoryEntryColumn;
            dst.showDiscountAlertColumn = src.showDiscountAlertColumn;
            dst.caseCountThresholdColumn = src.caseCountThresholdColumn;
            // The store link key is copied like the value keys; nothing here distinguishes link
            // columns from value columns.
            dst.storeColumn = src.storeColumn;
            dst.viewCategoriesInLocationsColumn = src.viewCategoriesInLocationsColumn;
            dst.emailInvoiceColumn = src.emailInvoiceColumn;
            dst.emailOrderColumn = src.emailOrderColumn;
            dst.emailOrderConfirmationColumn = src.emailOrderConfirmationColumn;
            dst.confirmationEmailsColumn = src.confirmationEmailsColumn;
            dst.orderDefaultSortingColumn = src.orderDefaultSortingColumn;
            dst.mostFrequentWeeklyInvDayOfWeekColumn = src.mostFrequentWeeklyInvDayOfWeekColumn;
            dst.suggestiveOrderDefaultFilterColumn = src.suggestiveOrderDefaultFilterColumn;
            dst.orderConfirmationAlertOnPOSColumn = src.orderConfirmationAlertOnPOSColumn;
            dst.defaultRFIDModelColumn = src.defaultRFIDModelColumn;
            dst.costOverheadColumn = src.costOverheadColumn;
            // maxColumnIndex is copied too, so builders sized from dst match those sized from src.
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }
}
