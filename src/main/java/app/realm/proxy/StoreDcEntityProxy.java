/*
 * Maps the StoreDCEntity model onto a Realm table row. Every realmGet$/realmSet$ accessor reads or
 * writes one column of the row held in proxyState, found through the indices in
 * StoreDcEntityColumnInfo. The static schema block declares the 18 persisted properties the table
 * must have. copyOrUpdate, copy and update turn an unmanaged object into a managed proxy, while
 * insert and insertOrUpdate write rows directly and return row indices. These methods follow the
 * store and discountsContract links into the Store and DistCenterContract proxies through a shared
 * per-call cache. createDetachedCopy builds plain objects back out, down to a depth limit.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.DistCenterContract;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import app.realm.proxy.RealmModel;
import io.realm.RealmObject;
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

public class StoreDcEntityProxy extends StoreDCEntity implements RealmObjectProxy, StoreDcEntityRealmInterface {

    /**
     * Schema the StoreDCEntity table is expected to have, built once when the class loads. The
     * property names here must match the names passed to addColumnDetails in
     * StoreDcEntityColumnInfo, since both sides refer to columns only by these strings.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // StoreDCEntity is the table's name in the schema. The two numbers give capacity for 18
        // persisted and 0 computed properties, matching the declarations below. Adding or removing
        // a property means changing this count and the count in the ColumnInfo constructor
        // together.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(
                "StoreDCEntity", 18, 0
        );
        // The three flags are primary key, indexed and required. id is the only property with the
        // primary-key flag, which is why copyOrUpdate, insert and insertOrUpdate look rows up by
        // it. Booleans are declared required and map to Java primitives. Strings and
        // orderCommentLength are not required and may hold null.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty(
                "directOrderSubmissionSupported", RealmFieldType.BOOLEAN, false, false, true
        );
        builder.addPersistedProperty("isPrimary", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("customerId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("customerName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("serverCustomerId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(
                "serverCustomerName", RealmFieldType.STRING, false, false, false
        );
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(
                "canSubmitOrderComment", RealmFieldType.BOOLEAN, false, false, true
        );
        builder.addPersistedProperty(
                "lastModifiedTimestamp", RealmFieldType.STRING, false, false, false
        );
        // orderCommentLength is an optional integer column, which is why its accessor pair uses
        // Integer and checks for null instead of working with a primitive int.
        builder.addPersistedProperty(
                "orderCommentLength", RealmFieldType.INTEGER, false, false, false
        );
        // Link columns name their target class. When the link is empty, no Store is attached and
        // realmGet$store returns null.
        builder.addPersistedLinkProperty(
                "store", RealmFieldType.OBJECT, "Store"
        );
        builder.addPersistedProperty(
                "allowEnteringPONumber", RealmFieldType.BOOLEAN, false, false, true
        );
        builder.addPersistedProperty(
                "allowSameDayDelivery", RealmFieldType.BOOLEAN, false, false, true
        );
        builder.addPersistedProperty("contractNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty(
                "discountsContract", RealmFieldType.OBJECT, "DistCenterContract"
        );
        builder.addPersistedProperty(
                "allowAddOnPONumber", RealmFieldType.BOOLEAN, false, false, true
        );
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Column indices for this table, taken from the thread-local object context during injection.
     * Every accessor indexes the row through it, so it must be set before first use.
     */
    public StoreDcEntityColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded field names for this
     * proxy. It stays null until realm$injectObjectContext runs, and that null is what marks a
     * proxy that has not been bound yet.
     */
    public ProxyState<StoreDCEntity> proxyState;

    /**
     * Marks construction as finished. After this, the setters write straight to the row and the
     * primary-key setter throws. The field has no initializer, so this line relies on
     * realm$injectObjectContext having filled proxyState before the body runs.
     */
    public StoreDcEntityProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the Realm, row, column info and flags that copyOrUpdate and copy place in the
     * thread-local object context just before calling the constructor. The early return makes a
     * second call harmless and keeps the first binding, so a proxy cannot be rebound to another
     * row this way.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (StoreDcEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs first, so a proxy whose Realm instance is closed fails instead of reading
     * from it. The key is stored as a long and narrowed to int. Values written by this class come
     * from an int, so the cast gives them back unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColumn);
    }

    /**
     * No write happens in either branch. During construction, in the paths shown here, the row
     * already carries its key from the builder or from createRowWithPrimaryKey. Afterwards,
     * changing the key is refused with the exception built by createRealmException, which is
     * thrown here.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key can only be assigned while the object is being created.
            return;
        } else {
            throw InventoryUtils.createRealmException(
                    proxyState.getRealm$realm(),
                    "Primary key field 'id' cannot be changed after object was created."
            );
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isPrimary() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPrimaryColumn);
    }

    /**
     * Each setter has the same two-branch shape. While the proxy is under construction, the write
     * is dropped unless the context's acceptDefaultValue flag is set; if it is set, the write goes
     * through the Table with a trailing true that marks it as a default value. Once construction
     * is finished, the Realm is checked and the row is written directly. For example, copyOrUpdate
     * and copy bind rows with acceptDefaultValue false, so any setter calls made during that
     * construction leave the stored values untouched.
     */
    @Override
    public void realmSet$isPrimary(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(
                    columnInfo.isPrimaryColumn, row.getIndex(), value, true
            );
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(columnInfo.isPrimaryColumn, value);
    }

    /**
     * Returns the stored flag as it is. The column is required, so there is no null case to map.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$directOrderSubmissionSupported() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.directOrderSubmissionSupportedColumn);
    }

    @Override
    public void realmSet$directOrderSubmissionSupported(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(
                    columnInfo.directOrderSubmissionSupportedColumn, row.getIndex(), value, true
            );
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(columnInfo.directOrderSubmissionSupportedColumn, value);
    }

    /**
     * String columns are nullable, so this may return null. No conversion happens beyond the row
     * read.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$customerId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.customerIdColumn);
    }

    @Override
    public void realmSet$customerId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null is routed to setNull rather than passed to setString. The managed branch below
            // splits on null the same way.
            if (value == null) {
                row.getTable().setNull(
                        columnInfo.customerIdColumn, row.getIndex(), true
                );
                return;
            }
            row.getTable().setString(
                    columnInfo.customerIdColumn, row.getIndex(), value, true
            );
            return;
        }
        // Outside construction the validity check comes before any write, so a closed Realm fails
        // before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.customerIdColumn);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.customerIdColumn, value);
    }

    /**
     * Same shape as the customerId pair; only the column index differs. A mistaken index would
     * read or write another column of this row without any error.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$customerName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.customerNameColumn);
    }

    @Override
    public void realmSet$customerName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(
                        columnInfo.customerNameColumn, row.getIndex(), true
                );
                return;
            }
            row.getTable().setString(
                    columnInfo.customerNameColumn, row.getIndex(), value, true
            );
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.customerNameColumn);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.customerNameColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$serverCustomerId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.serverCustomerIdColumn);
    }

    @Override
    public void realmSet$serverCustomerId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(
                        columnInfo.serverCustomerIdColumn, row.getIndex(), true
                );
                return;
            }
            row.getTable().setString(
                    columnInfo.serverCustomerIdColumn, row.getIndex(), value, true
            );
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.serverCustomerIdColumn);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.serverCustomerIdColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$serverCustomerName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.serverCustomerNameColumn);
    }

    @Override
    public void realmSet$serverCustomerName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(
                        columnInfo.serverCustomerNameColumn, row.getIndex(), true
                );
                return;
            }
            row.getTable().setString(
                    columnInfo.serverCustomerNameColumn, row.getIndex(), value, true
            );
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.serverCustomerNameColumn);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.serverCustomerNameColumn, value);
    }

    /**
     * The column is named key but is an ordinary nullable string. It is neither indexed nor the
     * primary key, so nothing here checks it for uniqueness.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyColumn);
    }

    @Override
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(
                        columnInfo.keyColumn, row.getIndex(), true
                );
                return;
            }
            row.getTable().setString(
                    columnInfo.keyColumn, row.getIndex(), value, true
            );
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.keyColumn);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.keyColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColumn);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(
                        columnInfo.nameColumn, row.getIndex(), true
                );
                return;
            }
            row.getTable().setString(
                    columnInfo.nameColumn, row.getIndex(), value, true
            );
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.nameColumn);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.nameColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$canSubmitOrderComment() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canSubmitOrderCommentColumn);
    }

    @Override
    public void realmSet$canSubmitOrderComment(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(
                    columnInfo.canSubmitOrderCommentColumn, row.getIndex(), value, true
            );
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(columnInfo.canSubmitOrderCommentColumn, value);
    }

    /**
     * Stored as plain text. This proxy does no parsing or formatting of the timestamp.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$lastModifiedTimestamp() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastModifiedTimestampColumn);
    }

    @Override
    public void realmSet$lastModifiedTimestamp(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(
                        columnInfo.lastModifiedTimestampColumn, row.getIndex(), true
                );
                return;
            }
            row.getTable().setString(
                    columnInfo.lastModifiedTimestampColumn, row.getIndex(), value, true
            );
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.lastModifiedTimestampColumn);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.lastModifiedTimestampColumn, value);
    }

    /**
     * Checks isNull before getLong, so an empty cell comes back as null rather than a number. A
     * stored value such as 250 comes back boxed as 250.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$orderCommentLength() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.orderCommentLengthColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.orderCommentLengthColumn);
    }

    /**
     * The parameter is boxed so that null can clear the column. A non-null value is unboxed and
     * widened to long for the write; for example, 250 is stored as 250L.
     */
    @Override
    public void realmSet$orderCommentLength(Integer integer) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (integer == null) {
                row.getTable().setNull(
                        columnInfo.orderCommentLengthColumn, row.getIndex(), true
                );
                return;
            }
            row.getTable().setLong(
                    columnInfo.orderCommentLengthColumn, row.getIndex(), integer, true
            );
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (integer == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.orderCommentLengthColumn);
            return;
        }
        this.proxyState.getRow$realm().setLong(columnInfo.orderCommentLengthColumn, integer);
    }

    /**
     * Resolves the link to a managed Store by passing the linked row index to the Realm's get; the
     * remaining arguments go unchanged to that lookup. An empty link returns null early, so get is
     * never asked for a missing row.
     */
    @Override
    @SuppressWarnings("cast")
    public Store realmGet$store() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.storeColumn)) {
            return null;
        }
        return (Store) this.proxyState.getRealm$realm().get(Store.class,
                proxyState.getRow$realm().getLink(columnInfo.storeColumn), false, Collections.emptyList());
    }

    /**
     * Under construction, a store that is not yet managed is first copied into this Realm with
     * copyToRealm, so the link in that branch points at a managed row. A field listed among the
     * context's excluded fields is left alone. The managed branch does no such copy, so the caller
     * must pass an object already managed by this Realm, which checkValidObject checks before the
     * link is set.
     */
    @Override
    @SuppressWarnings({"cast", "unchecked"})
    public void realmSet$store(Store store) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The exclusion check applies only during construction; the managed branch below
            // ignores excluded fields.
            if (proxyState.getExcludeFields$realm().contains("store")) {
                return;
            }
            // copyToRealm returns the managed copy, and the local variable is replaced with it.
            // The row index used below then comes from that copy. The unmanaged source is not a
            // proxy and could not supply an index.
            if (store != null && !RealmObject.isManaged(store)) {
                store = ((Realm) proxyState.getRealm$realm()).copyToRealm(store);
            }
            final Row row = proxyState.getRow$realm();
            if (store == null) {
                row.nullifyLink(columnInfo.storeColumn);
            } else {
                // Rejects a target that does not belong to this proxy's Realm before its row index
                // is used. A row index taken from another file would point to an unrelated row
                // here.
                proxyState.checkValidObject(store);
                row.getTable().setLink(
                        columnInfo.storeColumn, row.getIndex(),
                        ((RealmObjectProxy) store).realmGet$proxyState().getRow$realm().getIndex(), true
                );
            }

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (store == null) {
                this.proxyState.getRow$realm().nullifyLink(columnInfo.storeColumn);
            } else {
                this.proxyState.checkValidObject(store);
                this.proxyState.getRow$realm().setLink(
                        columnInfo.storeColumn, ((RealmObjectProxy) store).realmGet$proxyState().getRow$realm().getIndex()
                );
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$allowEnteringPONumber() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowEnteringPONumberColumn);
    }

    @Override
    public void realmSet$allowEnteringPONumber(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(
                    columnInfo.allowEnteringPONumberColumn, row.getIndex(), value, true
            );
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(columnInfo.allowEnteringPONumberColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$allowSameDayDelivery() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowSameDayDeliveryColumn);
    }

    @Override
    public void realmSet$allowSameDayDelivery(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(
                    columnInfo.allowSameDayDeliveryColumn, row.getIndex(), value, true
            );
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(columnInfo.allowSameDayDeliveryColumn, value);
    }

    /**
     * contractNumber is a nullable string held on this row. It is separate from the
     * discountsContract link, and nothing here keeps the two in step.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$contractNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contractNumberColumn);
    }

    @Override
    public void realmSet$contractNumber(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(
                        columnInfo.contractNumberColumn, row.getIndex(), true
                );
                return;
            }
            row.getTable().setString(
                    columnInfo.contractNumberColumn, row.getIndex(), value, true
            );
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.contractNumberColumn);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.contractNumberColumn, value);
    }

    /**
     * Same lookup as realmGet$store, but against the DistCenterContract table, which the schema
     * block names as this column's target.
     */
    @Override
    @SuppressWarnings("cast")
    public DistCenterContract realmGet$discountsContract() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.discountsContractColumn)) {
            return null;
        }
        return (DistCenterContract) this.proxyState.getRealm$realm().get(DistCenterContract.class,
                proxyState.getRow$realm().getLink(columnInfo.discountsContractColumn), false, Collections.emptyList());
    }

    /**
     * Mirrors realmSet$store for the discountsContract column, including the copyToRealm step
     * during construction. The excluded-field check uses the string discountsContract, which must
     * match the property name for the exclusion to take effect.
     */
    @Override
    @SuppressWarnings({"cast", "unchecked"})
    public void realmSet$discountsContract(DistCenterContract contract) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("discountsContract")) {
                return;
            }
            if (contract != null && !RealmObject.isManaged(contract)) {
                contract = ((Realm) proxyState.getRealm$realm()).copyToRealm(contract);
            }
            final Row row = proxyState.getRow$realm();
            if (contract == null) {
                row.nullifyLink(columnInfo.discountsContractColumn);
            } else {
                proxyState.checkValidObject(contract);
                row.getTable().setLink(
                        columnInfo.discountsContractColumn, row.getIndex(),
                        ((RealmObjectProxy) contract).realmGet$proxyState().getRow$realm().getIndex(), true
                );
            }

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (contract == null) {
                this.proxyState.getRow$realm().nullifyLink(columnInfo.discountsContractColumn);
            } else {
                this.proxyState.checkValidObject(contract);
                this.proxyState.getRow$realm().setLink(
                        columnInfo.discountsContractColumn, ((RealmObjectProxy) contract).realmGet$proxyState().getRow$realm().getIndex()
                );
            }
        }
    }

    /**
     * Last of the 18 properties. The order of accessors in this class does not affect the column
     * mapping, which depends only on the indices in columnInfo.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$allowAddOnPONumber() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowAddOnPONumberColumn);
    }

    @Override
    public void realmSet$allowAddOnPONumber(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(
                    columnInfo.allowAddOnPONumberColumn, row.getIndex(), value, true
            );
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(columnInfo.allowAddOnPONumberColumn, value);
    }

    /**
     * Resolves every column index for the given schema into a new info object. copyOrUpdate and
     * the accessors read their indices from such an object.
     */
    public static StoreDcEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StoreDcEntityColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed StoreDCEntity for the given object. A proxy from another thread is
     * rejected, and one already in a Realm at the same path is returned unchanged. Otherwise, when
     * update is set, the id is looked up: a match binds a proxy to the existing row and overwrites
     * it through update. No match, or update false, creates a new row through copy. Example: with
     * update true and no row for id 42, canUpdate becomes false, so copy runs and inserts row 42.
     */
    public static StoreDCEntity copyOrUpdate(Realm realm, StoreDcEntityColumnInfo columnInfo, StoreDCEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before paths, so a proxy of the same file that belongs
                // to another thread is refused rather than returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread means the object is already stored there, so it is
                // returned without copying. A proxy from a different file falls through and is
                // copied like an unmanaged object, with its values read through its own accessors.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched before the cache check so the update branch can bind the new proxy to the
        // matched row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already produced in this call. A hit means
        // the object was reached earlier, for example through a link cycle. Reusing the cached
        // proxy avoids writing the object a second time.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StoreDCEntity) cachedRealmObject;
        }

        StoreDCEntity realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(StoreDCEntity.class);
            long pkColumnIndex = columnInfo.idColumn;
            // findFirstLong searches the id column; Table.NO_MATCH signals that no row has this
            // key.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((StoreDcEntityRealmInterface) object).realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // The context is set so that the constructor's injection picks up this row and
                    // column info. Passing acceptDefaultValue as false means setter calls made
                    // while the object is under construction write nothing.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new StoreDcEntityProxy();
                    // Cached before update runs, so links that lead back to this object resolve to
                    // this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally so that a failed construction does not leave this row in
                    // the thread-local context for the next proxy built on this thread.
                    objectContext.clear();
                }
            } else {
                // No row has this id yet, so there is nothing to update and the object is created
                // instead.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            // copy still receives the caller's update flag and hands it on to the linked Store and
            // DistCenterContract copies. Those linked rows may therefore be updated even though
            // this row is new.
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from a source object. Scalar fields go into an OsObjectBuilder and are
     * written together by createNewObject. The proxy is then bound to the new row and cached
     * before the links are handled, so a link that leads back to the source object finds the proxy
     * instead of creating a duplicate row. Links are set through the proxy's setters after
     * construction, using cached proxies where present and otherwise copying the linked object
     * recursively.
     */
    private static StoreDCEntity copy(Realm realm, StoreDcEntityColumnInfo columnInfo, StoreDCEntity newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StoreDCEntity) cachedRealmObject;
        }

        Table table = realm.getTable(StoreDCEntity.class);
        // Passes the table's highest column index and the caller's ImportFlag options to the
        // builder that collects the values written by createNewObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$id());
        builder.addBoolean(columnInfo.directOrderSubmissionSupportedColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$directOrderSubmissionSupported());
        builder.addBoolean(columnInfo.isPrimaryColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$isPrimary());
        builder.addString(columnInfo.customerIdColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$customerId());
        builder.addString(columnInfo.customerNameColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$customerName());
        builder.addString(columnInfo.serverCustomerIdColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$serverCustomerId());
        builder.addString(columnInfo.serverCustomerNameColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$serverCustomerName());
        builder.addString(columnInfo.keyColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$key());
        builder.addString(columnInfo.nameColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$name());
        builder.addBoolean(columnInfo.canSubmitOrderCommentColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$canSubmitOrderComment());
        builder.addString(columnInfo.lastModifiedTimestampColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$lastModifiedTimestamp());
        builder.addInteger(columnInfo.orderCommentLengthColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$orderCommentLength());
        builder.addBoolean(columnInfo.allowEnteringPONumberColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$allowEnteringPONumber());
        builder.addBoolean(columnInfo.allowSameDayDeliveryColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$allowSameDayDelivery());
        builder.addString(columnInfo.contractNumberColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$contractNumber());
        builder.addBoolean(columnInfo.allowAddOnPONumberColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$allowAddOnPONumber());

        // From here on the row exists with its id and scalar values, but the two links are still
        // unset.
        UncheckedRow row = builder.createNewObject();
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The context is set only around the constructor and cleared on the next line, so only
        // this proxy picks up the new row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(StoreDCEntity.class), false, Collections.<String>emptyList());
        StoreDcEntityProxy storeDCEntityProxy = new StoreDcEntityProxy();
        objectContext.clear();
        // Registering the proxy here, before links are followed, lets any link chain that returns
        // to the source object reuse it.
        cache.put(newObject, storeDCEntityProxy);

        // Add "object reference" fields
        Store storeObj = ((StoreDcEntityRealmInterface) newObject).realmGet$store();
        // The proxy is no longer under construction, so realmSet$store(null) takes the managed
        // branch and nullifies the link.
        if (storeObj == null) {
            ((StoreDcEntityRealmInterface) storeDCEntityProxy).realmSet$store(null);
        } else {
            // A cached Store is already managed in this Realm. The managed setter branch needs
            // that, because it does not copy the target.
            Store cachestore = (Store) cache.get(storeObj);
            if (cachestore != null) {
                ((StoreDcEntityRealmInterface) storeDCEntityProxy).realmSet$store(cachestore);
            } else {
                // Otherwise the Store is copied or updated by its own proxy class with the same
                // cache and flags, and the managed result becomes the link target.
                StoreRealmProxy.StoreColumnInfo storeColumnInfo = (StoreRealmProxy.StoreColumnInfo) realm.getSchema().getColumnInfo(Store.class);
                ((StoreDcEntityRealmInterface) storeDCEntityProxy).realmSet$store(StoreRealmProxy.copyOrUpdate(realm, storeColumnInfo, storeObj, update, cache, flags));
            }
        }

        // Handled the same way as store, using DistCenterContract's column info and its proxy
        // class.
        DistCenterContract discountsContractObj = ((StoreDcEntityRealmInterface) newObject).realmGet$discountsContract();
        if (discountsContractObj == null) {
            ((StoreDcEntityRealmInterface) storeDCEntityProxy).realmSet$discountsContract(null);
        } else {
            DistCenterContract cachediscountsContract = (DistCenterContract) cache.get(discountsContractObj);
            if (cachediscountsContract != null) {
                ((StoreDcEntityRealmInterface) storeDCEntityProxy).realmSet$discountsContract(cachediscountsContract);
            } else {
                DistCenterContractProxy.DistCenterContractColumnInfo distCenterContractColumnInfo = (DistCenterContractProxy.DistCenterContractColumnInfo) realm.getSchema().getColumnInfo(DistCenterContract.class);
                ((StoreDcEntityRealmInterface) storeDCEntityProxy).realmSet$discountsContract(DistCenterContractProxy.copyOrUpdate(realm, distCenterContractColumnInfo, discountsContractObj, update, cache, flags));
            }
        }

        // Returned only after both links are set, so the caller gets a fully linked managed
        // object.
        return storeDCEntityProxy;
    }

    /**
     * Overwrites the existing row bound to realmObject with every value of newObject, links
     * included, in one updateExistingObject call, then returns that same bound proxy. A null link
     * is added through addNull, so an absent link in newObject clears the stored link. Linked
     * objects that are not in the cache are copied with update forced to true, so their existing
     * rows are overwritten as well.
     */
    private static StoreDCEntity update(Realm realm, StoreDcEntityColumnInfo columnInfo, StoreDCEntity realmObject, StoreDCEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(StoreDCEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addInteger(columnInfo.idColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$id());
        builder.addBoolean(columnInfo.directOrderSubmissionSupportedColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$directOrderSubmissionSupported());
        builder.addBoolean(columnInfo.isPrimaryColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$isPrimary());
        builder.addString(columnInfo.customerIdColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$customerId());
        builder.addString(columnInfo.customerNameColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$customerName());
        builder.addString(columnInfo.serverCustomerIdColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$serverCustomerId());
        builder.addString(columnInfo.serverCustomerNameColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$serverCustomerName());
        builder.addString(columnInfo.keyColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$key());
        builder.addString(columnInfo.nameColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$name());
        builder.addBoolean(columnInfo.canSubmitOrderCommentColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$canSubmitOrderComment());
        builder.addString(columnInfo.lastModifiedTimestampColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$lastModifiedTimestamp());
        builder.addInteger(columnInfo.orderCommentLengthColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$orderCommentLength());

        Store storeObj = ((StoreDcEntityRealmInterface) newObject).realmGet$store();
        if (storeObj == null) {
            builder.addNull(columnInfo.storeColumn);
        } else {
            Store cachestore = (Store) cache.get(storeObj);
            if (cachestore != null) {
                builder.addObject(columnInfo.storeColumn, cachestore);
            } else {
                StoreRealmProxy.StoreColumnInfo storeColumnInfo = (StoreRealmProxy.StoreColumnInfo) realm.getSchema().getColumnInfo(Store.class);
                builder.addObject(columnInfo.storeColumn, StoreRealmProxy.copyOrUpdate(realm, storeColumnInfo, storeObj, true, cache, flags));
            }
        }

        builder.addBoolean(columnInfo.allowEnteringPONumberColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$allowEnteringPONumber());
        builder.addBoolean(columnInfo.allowSameDayDeliveryColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$allowSameDayDelivery());
        builder.addString(columnInfo.contractNumberColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$contractNumber());

        DistCenterContract discountsContractObj = ((StoreDcEntityRealmInterface) newObject).realmGet$discountsContract();
        if (discountsContractObj == null) {
            builder.addNull(columnInfo.discountsContractColumn);
        } else {
            DistCenterContract cachediscountsContract = (DistCenterContract) cache.get(discountsContractObj);
            if (cachediscountsContract != null) {
                builder.addObject(columnInfo.discountsContractColumn, cachediscountsContract);
            } else {
                DistCenterContractProxy.DistCenterContractColumnInfo distCenterContractColumnInfo = (DistCenterContractProxy.DistCenterContractColumnInfo) realm.getSchema().getColumnInfo(DistCenterContract.class);
                builder.addObject(columnInfo.discountsContractColumn, DistCenterContractProxy.copyOrUpdate(realm, distCenterContractColumnInfo, discountsContractObj, true, cache, flags));
            }
        }

        builder.addBoolean(columnInfo.allowAddOnPONumberColumn, ((StoreDcEntityRealmInterface) newObject).realmGet$allowAddOnPONumber());

        // Nothing reaches the row until this call; before it, every value sits only in the
        // builder.
        builder.updateExistingObject();
        // The proxy already bound to the row is returned, so callers keep the identity that
        // copyOrUpdate cached.
        return realmObject;
    }

    /**
     * Writes one object as a new row without building a proxy, and returns its row index. A proxy
     * already in a Realm at the same path is not rewritten; only its index is reported. An id that
     * already exists raises the duplicate-key exception, so this method does not overwrite
     * existing rows. Null strings, a null orderCommentLength and null links are skipped, leaving
     * the new row's initial values in those columns.
     */
    public static long insert(Realm realm, StoreDCEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(StoreDCEntity.class);
        long tableNativePtr = table.getNativePtr();
        StoreDcEntityColumnInfo paths = (StoreDcEntityColumnInfo) realm.getSchema().getColumnInfo(StoreDCEntity.class);
        long pkColumnIndex = paths.idColumn;
        long rowIndex = Table.NO_MATCH;
        Integer primitiveKey = ((StoreDcEntityRealmInterface) object).realmGet$id();
        if (primitiveKey != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((StoreDcEntityRealmInterface) object).realmGet$id());
        }
        // Example: inserting id 7 when a row with id 7 exists finds that row's index here and
        // throws before any row is created, so this object leaves the table unchanged.
        if (rowIndex != Table.NO_MATCH) {
            Table.throwDuplicatePrimaryKeyException(primitiveKey);
        }
        // Creates the row with its key already set; every later write targets this rowIndex.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((StoreDcEntityRealmInterface) object).realmGet$id());
        // Cached before the links are followed, so a linked object that leads back here gets this
        // index instead of inserting a second row and hitting the duplicate-key check.
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, paths.directOrderSubmissionSupportedColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$directOrderSubmissionSupported(), false);
        Table.nativeSetBoolean(tableNativePtr, paths.isPrimaryColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$isPrimary(), false);
        String realmGet$customerId = ((StoreDcEntityRealmInterface) object).realmGet$customerId();
        // A null string is not written, so the fresh row keeps its initial value for the column.
        // insertOrUpdate, by contrast, writes an explicit null in this case.
        if (realmGet$customerId != null) {
            Table.nativeSetString(tableNativePtr, paths.customerIdColumn, rowIndex, realmGet$customerId, false);
        }
        String realmGet$customerName = ((StoreDcEntityRealmInterface) object).realmGet$customerName();
        if (realmGet$customerName != null) {
            Table.nativeSetString(tableNativePtr, paths.customerNameColumn, rowIndex, realmGet$customerName, false);
        }
        String realmGet$serverCustomerId = ((StoreDcEntityRealmInterface) object).realmGet$serverCustomerId();
        if (realmGet$serverCustomerId != null) {
            Table.nativeSetString(tableNativePtr, paths.serverCustomerIdColumn, rowIndex, realmGet$serverCustomerId, false);
        }
        String realmGet$serverCustomerName = ((StoreDcEntityRealmInterface) object).realmGet$serverCustomerName();
        if (realmGet$serverCustomerName != null) {
            Table.nativeSetString(tableNativePtr, paths.serverCustomerNameColumn, rowIndex, realmGet$serverCustomerName, false);
        }
        String realmGet$key = ((StoreDcEntityRealmInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, paths.keyColumn, rowIndex, realmGet$key, false);
        }
        String realmGet$name = ((StoreDcEntityRealmInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, paths.nameColumn, rowIndex, realmGet$name, false);
        }
        Table.nativeSetBoolean(tableNativePtr, paths.canSubmitOrderCommentColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$canSubmitOrderComment(), false);
        String realmGet$lastModifiedTimestamp = ((StoreDcEntityRealmInterface) object).realmGet$lastModifiedTimestamp();
        if (realmGet$lastModifiedTimestamp != null) {
            Table.nativeSetString(tableNativePtr, paths.lastModifiedTimestampColumn, rowIndex, realmGet$lastModifiedTimestamp, false);
        }
        // Read as a Number so the value can be null-checked and then widened with longValue; for
        // example, 250 is written as 250L.
        Number realmGet$orderCommentLength = ((StoreDcEntityRealmInterface) object).realmGet$orderCommentLength();
        if (realmGet$orderCommentLength != null) {
            Table.nativeSetLong(tableNativePtr, paths.orderCommentLengthColumn, rowIndex, realmGet$orderCommentLength.longValue(), false);
        }

        // A linked Store already inserted in this call reuses its cached row index; otherwise
        // StoreRealmProxy.insert writes the Store and returns a new index. A null link leaves the
        // column unset.
        Store realmGet$store = ((StoreDcEntityRealmInterface) object).realmGet$store();
        if (realmGet$store != null) {
            Long cacheStore = cache.get(realmGet$store);
            if (cacheStore == null) {
                cacheStore = StoreRealmProxy.insert(realm, realmGet$store, cache);
            }
            Table.nativeSetLink(tableNativePtr, paths.storeColumn, rowIndex, cacheStore, false);
        }

        Table.nativeSetBoolean(tableNativePtr, paths.allowEnteringPONumberColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$allowEnteringPONumber(), false);
        Table.nativeSetBoolean(tableNativePtr, paths.allowSameDayDeliveryColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$allowSameDayDelivery(), false);
        String realmGet$contractNumber = ((StoreDcEntityRealmInterface) object).realmGet$contractNumber();
        if (realmGet$contractNumber != null) {
            Table.nativeSetString(tableNativePtr, paths.contractNumberColumn, rowIndex, realmGet$contractNumber, false);
        }

        DistCenterContract realmGet$discountsContract = ((StoreDcEntityRealmInterface) object).realmGet$discountsContract();
        if (realmGet$discountsContract != null) {
            Long cacheDiscountContract = cache.get(realmGet$discountsContract);
            if (cacheDiscountContract == null) {
                cacheDiscountContract = DistCenterContractProxy.insert(realm, realmGet$discountsContract, cache);
            }
            Table.nativeSetLink(tableNativePtr, paths.discountsContractColumn, rowIndex, cacheDiscountContract, false);
        }

        Table.nativeSetBoolean(tableNativePtr, paths.allowAddOnPONumberColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$allowAddOnPONumber(), false);
        // The result is the row index, not an object. Batch callers can read the same value from
        // the cache.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, column info and key column are resolved once for the whole
     * iterator. An object already present as a cache key is skipped, so an object that appears
     * twice is written once, and same-path proxies only record their existing index. Each
     * remaining object gets a new row under the same duplicate-key rule. Example: two distinct
     * unmanaged objects that both have id 7 produce one row, then an exception for the second.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(StoreDCEntity.class);
        long tableNativePtr = table.getNativePtr();
        StoreDcEntityColumnInfo paths = (StoreDcEntityColumnInfo) realm.getSchema().getColumnInfo(StoreDCEntity.class);
        long pkColumnIndex = paths.idColumn;
        StoreDCEntity object = null;
        while (objects.hasNext()) {
            // Each element must be a StoreDCEntity; any other model type fails this cast with
            // ClassCastException.
            object = (StoreDCEntity) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {

                    // Only the index is recorded. The existing row is not rewritten, and no links
                    // are followed for it.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = Table.NO_MATCH;
                    Integer primitiveKey = ((StoreDcEntityRealmInterface) object).realmGet$id();
                    if (primitiveKey != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((StoreDcEntityRealmInterface) object).realmGet$id());
                    }
                    if (rowIndex != Table.NO_MATCH) {
                        Table.throwDuplicatePrimaryKeyException(primitiveKey);
                    }
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((StoreDcEntityRealmInterface) object).realmGet$id());
                    cache.put(object, rowIndex);
                    Table.nativeSetBoolean(tableNativePtr, paths.directOrderSubmissionSupportedColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$directOrderSubmissionSupported(), false);
                    Table.nativeSetBoolean(tableNativePtr, paths.isPrimaryColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$isPrimary(), false);
                    String realmGet$customerId = ((StoreDcEntityRealmInterface) object).realmGet$customerId();
                    if (realmGet$customerId != null) {
                        Table.nativeSetString(tableNativePtr, paths.customerIdColumn, rowIndex, realmGet$customerId, false);
                    }
                    String realmGet$customerName = ((StoreDcEntityRealmInterface) object).realmGet$customerName();
                    if (realmGet$customerName != null) {
                        Table.nativeSetString(tableNativePtr, paths.customerNameColumn, rowIndex, realmGet$customerName, false);
                    }
                    String realmGet$serverCustomerId = ((StoreDcEntityRealmInterface) object).realmGet$serverCustomerId();
                    if (realmGet$serverCustomerId != null) {
                        Table.nativeSetString(tableNativePtr, paths.serverCustomerIdColumn, rowIndex, realmGet$serverCustomerId, false);
                    }
                    String realmGet$serverCustomerName = ((StoreDcEntityRealmInterface) object).realmGet$serverCustomerName();
                    if (realmGet$serverCustomerName != null) {
                        Table.nativeSetString(tableNativePtr, paths.serverCustomerNameColumn, rowIndex, realmGet$serverCustomerName, false);
                    }
                    String realmGet$key = ((StoreDcEntityRealmInterface) object).realmGet$key();
                    if (realmGet$key != null) {
                        Table.nativeSetString(tableNativePtr, paths.keyColumn, rowIndex, realmGet$key, false);
                    }
                    String realmGet$name = ((StoreDcEntityRealmInterface) object).realmGet$name();
                    if (realmGet$name != null) {
                        Table.nativeSetString(tableNativePtr, paths.nameColumn, rowIndex, realmGet$name, false);
                    }
                    Table.nativeSetBoolean(tableNativePtr, paths.canSubmitOrderCommentColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$canSubmitOrderComment(), false);
                    String realmGet$lastModifiedTimestamp = ((StoreDcEntityRealmInterface) object).realmGet$lastModifiedTimestamp();
                    if (realmGet$lastModifiedTimestamp != null) {
                        Table.nativeSetString(tableNativePtr, paths.lastModifiedTimestampColumn, rowIndex, realmGet$lastModifiedTimestamp, false);
                    }
                    Number realmGet$orderCommentLength = ((StoreDcEntityRealmInterface) object).realmGet$orderCommentLength();
                    if (realmGet$orderCommentLength != null) {
                        Table.nativeSetLong(tableNativePtr, paths.orderCommentLengthColumn, rowIndex, realmGet$orderCommentLength.longValue(), false);
                    }

                    Store realmGet$store = ((StoreDcEntityRealmInterface) object).realmGet$store();
                    if (realmGet$store != null) {
                        Long cacheStore = cache.get(realmGet$store);
                        if (cacheStore == null) {
                            cacheStore = StoreRealmProxy.insert(realm, realmGet$store, cache);
                        }
                        table.setLink(paths.storeColumn, rowIndex, cacheStore, false);
                    }

                    Table.nativeSetBoolean(tableNativePtr, paths.allowEnteringPONumberColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$allowEnteringPONumber(), false);
                    Table.nativeSetBoolean(tableNativePtr, paths.allowSameDayDeliveryColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$allowSameDayDelivery(), false);
                    String realmGet$contractNumber = ((StoreDcEntityRealmInterface) object).realmGet$contractNumber();
                    if (realmGet$contractNumber != null) {
                        Table.nativeSetString(tableNativePtr, paths.contractNumberColumn, rowIndex, realmGet$contractNumber, false);
                    }

                    DistCenterContract realmGet$discountsContract = ((StoreDcEntityRealmInterface) object).realmGet$discountsContract();
                    if (realmGet$discountsContract != null) {
                        Long cacheDiscountContract = cache.get(realmGet$discountsContract);
                        if (cacheDiscountContract == null) {
                            cacheDiscountContract = DistCenterContractProxy.insert(realm, realmGet$discountsContract, cache);
                        }
                        table.setLink(paths.discountsContractColumn, rowIndex, cacheDiscountContract, false);
                    }

                    Table.nativeSetBoolean(tableNativePtr, paths.allowAddOnPONumberColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$allowAddOnPONumber(), false);
                }
            }
        }
    }

    /**
     * Writes one object to the row with its id, creating that row only when none exists, and
     * returns the row index. Unlike insert, a matching id is not an error: the row is overwritten
     * field by field. Null strings, a null orderCommentLength and null links are written as
     * explicit nulls or nullified links, so a value removed from the source object is also removed
     * from the stored row. Example: a stored name Alpha with an incoming null name leaves the name
     * column null.
     */
    public static long insertOrUpdate(Realm realm, StoreDCEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }

        Table table = realm.getTable(StoreDCEntity.class);
        long tableNativePtr = table.getNativePtr();
        StoreDcEntityColumnInfo paths = (StoreDcEntityColumnInfo) realm.getSchema().getColumnInfo(StoreDCEntity.class);
        long pkColumnIndex = paths.idColumn;
        long rowIndex = Table.NO_MATCH;
        Integer primitiveKey = ((StoreDcEntityRealmInterface) object).realmGet$id();
        if (primitiveKey != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((StoreDcEntityRealmInterface) object).realmGet$id());
        }
        // With no row for this id, one is created. A match falls through and the same row is
        // reused, which is the update half of this method.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((StoreDcEntityRealmInterface) object).realmGet$id());
        }
        // Cached for the same reason as in insert: links that return to this object get this row
        // instead of being processed again.
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, paths.directOrderSubmissionSupportedColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$directOrderSubmissionSupported(), false);
        Table.nativeSetBoolean(tableNativePtr, paths.isPrimaryColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$isPrimary(), false);
        String realmGet$customerId = ((StoreDcEntityRealmInterface) object).realmGet$customerId();
        if (realmGet$customerId != null) {
            Table.nativeSetString(tableNativePtr, paths.customerIdColumn, rowIndex, realmGet$customerId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, paths.customerIdColumn, rowIndex, false);
        }
        String realmGet$customerName = ((StoreDcEntityRealmInterface) object).realmGet$customerName();
        if (realmGet$customerName != null) {
            Table.nativeSetString(tableNativePtr, paths.customerNameColumn, rowIndex, realmGet$customerName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, paths.customerNameColumn, rowIndex, false);
        }
        String realmGet$serverCustomerId = ((StoreDcEntityRealmInterface) object).realmGet$serverCustomerId();
        if (realmGet$serverCustomerId != null) {
            Table.nativeSetString(tableNativePtr, paths.serverCustomerIdColumn, rowIndex, realmGet$serverCustomerId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, paths.serverCustomerIdColumn, rowIndex, false);
        }
        String realmGet$serverCustomerName = ((StoreDcEntityRealmInterface) object).realmGet$serverCustomerName();
        if (realmGet$serverCustomerName != null) {
            Table.nativeSetString(tableNativePtr, paths.serverCustomerNameColumn, rowIndex, realmGet$serverCustomerName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, paths.serverCustomerNameColumn, rowIndex, false);
        }
        String realmGet$key = ((StoreDcEntityRealmInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, paths.keyColumn, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, paths.keyColumn, rowIndex, false);
        }
        String realmGet$name = ((StoreDcEntityRealmInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, paths.nameColumn, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, paths.nameColumn, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, paths.canSubmitOrderCommentColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$canSubmitOrderComment(), false);
        String realmGet$lastModifiedTimestamp = ((StoreDcEntityRealmInterface) object).realmGet$lastModifiedTimestamp();
        if (realmGet$lastModifiedTimestamp != null) {
            Table.nativeSetString(tableNativePtr, paths.lastModifiedTimestampColumn, rowIndex, realmGet$lastModifiedTimestamp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, paths.lastModifiedTimestampColumn, rowIndex, false);
        }
        Number realmGet$orderCommentLength = ((StoreDcEntityRealmInterface) object).realmGet$orderCommentLength();
        if (realmGet$orderCommentLength != null) {
            Table.nativeSetLong(tableNativePtr, paths.orderCommentLengthColumn, rowIndex, realmGet$orderCommentLength.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, paths.orderCommentLengthColumn, rowIndex, false);
        }

        // Linked objects also go through insertOrUpdate, so an existing linked row is overwritten
        // rather than causing a duplicate-key exception.
        Store realmGet$store = ((StoreDcEntityRealmInterface) object).realmGet$store();
        if (realmGet$store != null) {
            Long cacheStore = cache.get(realmGet$store);
            if (cacheStore == null) {
                cacheStore = StoreRealmProxy.insertOrUpdate(realm, realmGet$store, cache);
            }
            Table.nativeSetLink(tableNativePtr, paths.storeColumn, rowIndex, cacheStore, false);
        } else {
            // Clearing an absent link matters here because the row may be an existing one that
            // still points at an earlier Store.
            Table.nativeNullifyLink(tableNativePtr, paths.storeColumn, rowIndex);
        }

        Table.nativeSetBoolean(tableNativePtr, paths.allowEnteringPONumberColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$allowEnteringPONumber(), false);
        Table.nativeSetBoolean(tableNativePtr, paths.allowSameDayDeliveryColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$allowSameDayDelivery(), false);
        String realmGet$contractNumber = ((StoreDcEntityRealmInterface) object).realmGet$contractNumber();
        if (realmGet$contractNumber != null) {
            Table.nativeSetString(tableNativePtr, paths.contractNumberColumn, rowIndex, realmGet$contractNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, paths.contractNumberColumn, rowIndex, false);
        }

        DistCenterContract realmGet$discountsContract = ((StoreDcEntityRealmInterface) object).realmGet$discountsContract();
        if (realmGet$discountsContract != null) {
            Long cacheDiscountContract = cache.get(realmGet$discountsContract);
            if (cacheDiscountContract == null) {
                cacheDiscountContract = DistCenterContractProxy.insertOrUpdate(realm, realmGet$discountsContract, cache);
            }
            Table.nativeSetLink(tableNativePtr, paths.discountsContractColumn, rowIndex, cacheDiscountContract, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, paths.discountsContractColumn, rowIndex);
        }

        Table.nativeSetBoolean(tableNativePtr, paths.allowAddOnPONumberColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$allowAddOnPONumber(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skip and same-path shortcut as the batch
     * insert. Repeated ids across distinct source objects do not throw. For example, two unmanaged
     * objects with id 7 both land on one row, and the second object's values are the ones left
     * stored.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(StoreDCEntity.class);
        long tableNativePtr = table.getNativePtr();
        StoreDcEntityColumnInfo paths = (StoreDcEntityColumnInfo) realm.getSchema().getColumnInfo(StoreDCEntity.class);
        long pkColumnIndex = paths.idColumn;
        StoreDCEntity object = null;
        while (objects.hasNext()) {
            object = (StoreDCEntity) objects.next();
            // Any object already present as a cache key is skipped entirely, whether it was added
            // earlier in this iterator or by an earlier call sharing the map.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {

                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = Table.NO_MATCH;
                    Integer primitiveKey = ((StoreDcEntityRealmInterface) object).realmGet$id();
                    if (primitiveKey != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((StoreDcEntityRealmInterface) object).realmGet$id());
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((StoreDcEntityRealmInterface) object).realmGet$id());
                    }
                    cache.put(object, rowIndex);
                    Table.nativeSetBoolean(tableNativePtr, paths.directOrderSubmissionSupportedColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$directOrderSubmissionSupported(), false);
                    Table.nativeSetBoolean(tableNativePtr, paths.isPrimaryColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$isPrimary(), false);
                    String realmGet$customerId = ((StoreDcEntityRealmInterface) object).realmGet$customerId();
                    if (realmGet$customerId != null) {
                        Table.nativeSetString(tableNativePtr, paths.customerIdColumn, rowIndex, realmGet$customerId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, paths.customerIdColumn, rowIndex, false);
                    }
                    String realmGet$customerName = ((StoreDcEntityRealmInterface) object).realmGet$customerName();
                    if (realmGet$customerName != null) {
                        Table.nativeSetString(tableNativePtr, paths.customerNameColumn, rowIndex, realmGet$customerName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, paths.customerNameColumn, rowIndex, false);
                    }
                    String realmGet$serverCustomerId = ((StoreDcEntityRealmInterface) object).realmGet$serverCustomerId();
                    if (realmGet$serverCustomerId != null) {
                        Table.nativeSetString(tableNativePtr, paths.serverCustomerIdColumn, rowIndex, realmGet$serverCustomerId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, paths.serverCustomerIdColumn, rowIndex, false);
                    }
                    String realmGet$serverCustomerName = ((StoreDcEntityRealmInterface) object).realmGet$serverCustomerName();
                    if (realmGet$serverCustomerName != null) {
                        Table.nativeSetString(tableNativePtr, paths.serverCustomerNameColumn, rowIndex, realmGet$serverCustomerName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, paths.serverCustomerNameColumn, rowIndex, false);
                    }
                    String realmGet$key = ((StoreDcEntityRealmInterface) object).realmGet$key();
                    if (realmGet$key != null) {
                        Table.nativeSetString(tableNativePtr, paths.keyColumn, rowIndex, realmGet$key, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, paths.keyColumn, rowIndex, false);
                    }
                    String realmGet$name = ((StoreDcEntityRealmInterface) object).realmGet$name();
                    if (realmGet$name != null) {
                        Table.nativeSetString(tableNativePtr, paths.nameColumn, rowIndex, realmGet$name, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, paths.nameColumn, rowIndex, false);
                    }
                    Table.nativeSetBoolean(tableNativePtr, paths.canSubmitOrderCommentColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$canSubmitOrderComment(), false);
                    String realmGet$lastModifiedTimestamp = ((StoreDcEntityRealmInterface) object).realmGet$lastModifiedTimestamp();
                    if (realmGet$lastModifiedTimestamp != null) {
                        Table.nativeSetString(tableNativePtr, paths.lastModifiedTimestampColumn, rowIndex, realmGet$lastModifiedTimestamp, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, paths.lastModifiedTimestampColumn, rowIndex, false);
                    }
                    Number realmGet$orderCommentLength = ((StoreDcEntityRealmInterface) object).realmGet$orderCommentLength();
                    if (realmGet$orderCommentLength != null) {
                        Table.nativeSetLong(tableNativePtr, paths.orderCommentLengthColumn, rowIndex, realmGet$orderCommentLength.longValue(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, paths.orderCommentLengthColumn, rowIndex, false);
                    }

                    Store realmGet$store = ((StoreDcEntityRealmInterface) object).realmGet$store();
                    if (realmGet$store != null) {
                        Long cacheStore = cache.get(realmGet$store);
                        if (cacheStore == null) {
                            cacheStore = StoreRealmProxy.insertOrUpdate(realm, realmGet$store, cache);
                        }
                        Table.nativeSetLink(tableNativePtr, paths.storeColumn, rowIndex, cacheStore, false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, paths.storeColumn, rowIndex);
                    }

                    Table.nativeSetBoolean(tableNativePtr, paths.allowEnteringPONumberColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$allowEnteringPONumber(), false);
                    Table.nativeSetBoolean(tableNativePtr, paths.allowSameDayDeliveryColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$allowSameDayDelivery(), false);
                    String realmGet$contractNumber = ((StoreDcEntityRealmInterface) object).realmGet$contractNumber();
                    if (realmGet$contractNumber != null) {
                        Table.nativeSetString(tableNativePtr, paths.contractNumberColumn, rowIndex, realmGet$contractNumber, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, paths.contractNumberColumn, rowIndex, false);
                    }

                    DistCenterContract realmGet$discountsContract = ((StoreDcEntityRealmInterface) object).realmGet$discountsContract();
                    if (realmGet$discountsContract != null) {
                        Long cacheDiscountContract = cache.get(realmGet$discountsContract);
                        if (cacheDiscountContract == null) {
                            cacheDiscountContract = DistCenterContractProxy.insertOrUpdate(realm, realmGet$discountsContract, cache);
                        }
                        Table.nativeSetLink(tableNativePtr, paths.discountsContractColumn, rowIndex, cacheDiscountContract, false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, paths.discountsContractColumn, rowIndex);
                    }

                    Table.nativeSetBoolean(tableNativePtr, paths.allowAddOnPONumberColumn, rowIndex, ((StoreDcEntityRealmInterface) object).realmGet$allowAddOnPONumber(), false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged StoreDCEntity holding the managed object's values. Linked objects are
     * copied recursively one level deeper and become null past maxDepth. The cache records each
     * copy with the shallowest depth at which it was filled. Reaching a copy again at that depth
     * or deeper returns it as is; reaching it shallower refills it so its links go further.
     * Example: with maxDepth 1, an object first reached at depth 1 gets null links; reached later
     * at depth 0, its links are copied at depth 1.
     */
    @SuppressWarnings("cast")
    public static StoreDCEntity createDetachedCopy(StoreDCEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Null input is accepted, so callers can pass a possibly absent link straight in.
        // Exceeding maxDepth returns null the same way; for example, currentDepth 3 with maxDepth
        // 2 yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StoreDCEntity unmanagedObject;
        if (cachedObject == null) {
            // A plain StoreDCEntity, not a proxy, so the setter calls below target that object
            // rather than a Realm row.
            unmanagedObject = new StoreDCEntity();
            // Cached before the fields are copied, so a link cycle back to this object returns the
            // same copy instead of recursing without end.
            cache.put(realmObject,
                    new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (StoreDCEntity) cachedObject.object;
            }
            unmanagedObject = (StoreDCEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$id(((StoreDcEntityRealmInterface) realmObject).realmGet$id());
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$directOrderSubmissionSupported(((StoreDcEntityRealmInterface) realmObject).realmGet$directOrderSubmissionSupported());
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$isPrimary(((StoreDcEntityRealmInterface) realmObject).realmGet$isPrimary());
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$customerId(((StoreDcEntityRealmInterface) realmObject).realmGet$customerId());
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$customerName(((StoreDcEntityRealmInterface) realmObject).realmGet$customerName());
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$serverCustomerId(((StoreDcEntityRealmInterface) realmObject).realmGet$serverCustomerId());
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$serverCustomerName(((StoreDcEntityRealmInterface) realmObject).realmGet$serverCustomerName());
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$key(((StoreDcEntityRealmInterface) realmObject).realmGet$key());
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$name(((StoreDcEntityRealmInterface) realmObject).realmGet$name());
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$canSubmitOrderComment(((StoreDcEntityRealmInterface) realmObject).realmGet$canSubmitOrderComment());
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$lastModifiedTimestamp(((StoreDcEntityRealmInterface) realmObject).realmGet$lastModifiedTimestamp());
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$orderCommentLength(((StoreDcEntityRealmInterface) realmObject).realmGet$orderCommentLength());

        // Deep copy of store
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$store(StoreRealmProxy.createDetachedCopy(((StoreDcEntityRealmInterface) realmObject).realmGet$store(), (currentDepth + 1), maxDepth, cache));

        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$allowEnteringPONumber(((StoreDcEntityRealmInterface) realmObject).realmGet$allowEnteringPONumber());
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$allowSameDayDelivery(((StoreDcEntityRealmInterface) realmObject).realmGet$allowSameDayDelivery());
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$contractNumber(((StoreDcEntityRealmInterface) realmObject).realmGet$contractNumber());

        // Deep copy of discountsContract
        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$discountsContract(DistCenterContractProxy.createDetachedCopy(((StoreDcEntityRealmInterface) realmObject).realmGet$discountsContract(), (currentDepth + 1), maxDepth, cache));

        ((StoreDcEntityRealmInterface) unmanagedObject).realmSet$allowAddOnPONumber(((StoreDcEntityRealmInterface) realmObject).realmGet$allowAddOnPONumber());

        return unmanagedObject;
    }

    /**
     * Renders every field as a name:value pair in braces, inside StoreDCEntity = proxy[...]. Null
     * strings and a null orderCommentLength print as the text null. Links print only their class
     * name or null, never the linked object's fields, so the output stays one level deep even with
     * link cycles. An invalid object prints Invalid object without calling any getter.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this))
            return "Invalid object";
        // Each later InventoryUtils call receives one field's value followed by the closing brace,
        // the comma and the next field's label. That is why no separate label append comes before
        // the next value.
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("StoreDCEntity = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{directOrderSubmissionSupported:");
        stringBuilder.append(realmGet$directOrderSubmissionSupported());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPrimary:");
        stringBuilder.append(realmGet$isPrimary());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerId:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$customerId() != null ? realmGet$customerId() : "null",
                "}", ",", "{customerName:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$customerName() != null ? realmGet$customerName() : "null",
                "}", ",", "{serverCustomerId:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$serverCustomerId() != null ? realmGet$serverCustomerId() : "null",
                "}", ",", "{serverCustomerName:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$serverCustomerName() != null ? realmGet$serverCustomerName() : "null",
                "}", ",", "{key:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$key() != null ? realmGet$key() : "null",
                "}", ",", "{name:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$name() != null ? realmGet$name() : "null",
                "}", ",", "{canSubmitOrderComment:");
        stringBuilder.append(realmGet$canSubmitOrderComment());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastModifiedTimestamp:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$lastModifiedTimestamp() != null ? realmGet$lastModifiedTimestamp() : "null",
                "}", ",", "{orderCommentLength:");
        // Cast to Object so both branches of the conditional share one type: a boxed Integer or
        // the text null.
        InventoryUtils.appendObjectAndThree(stringBuilder, realmGet$orderCommentLength() != null ? (Object) realmGet$orderCommentLength() : "null",
                "}", ",", "{store:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$store() != null ? "Store" : "null",
                "}", ",", "{allowEnteringPONumber:");
        stringBuilder.append(realmGet$allowEnteringPONumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowSameDayDelivery:");
        stringBuilder.append(realmGet$allowSameDayDelivery());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contractNumber:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$contractNumber() != null ? realmGet$contractNumber() : "null",
                "}", ",", "{discountsContract:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$discountsContract() != null ? "DistCenterContract" : "null",
                "}", ",", "{allowAddOnPONumber:");
        stringBuilder.append(realmGet$allowAddOnPONumber());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null for a proxy that has not been injected yet. The link setters and the insert
     * paths call this on other proxies to read their row index, so those proxies must already be
     * injected.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Column indices for the StoreDCEntity table, resolved by property name from a given schema.
     * The proxy accessors and the copy and insert paths all index rows with these values.
     */
    public static final class StoreDcEntityColumnInfo extends ColumnInfo {
        public long idColumn;
        public long directOrderSubmissionSupportedColumn;
        public long isPrimaryColumn;
        public long customerIdColumn;
        public long customerNameColumn;
        public long serverCustomerIdColumn;
        public long serverCustomerNameColumn;
        public long keyColumn;
        public long nameColumn;
        public long canSubmitOrderCommentColumn;
        public long lastModifiedTimestampColumn;
        public long orderCommentLengthColumn;
        public long storeColumn;
        public long allowEnteringPONumberColumn;
        public long allowSameDayDeliveryColumn;
        public long contractNumberColumn;
        public long discountsContractColumn;
        public long allowAddOnPONumberColumn;
        /**
         * Highest column index of the table; copy and update pass it to OsObjectBuilder.
         */
        public long maxColumnIndex;

        /**
         * Each addColumnDetails call maps a Java-side name to the schema column of the same name
         * and returns that column's index. Both names are identical for all 18 properties here.
         */
        public StoreDcEntityColumnInfo(OsSchemaInfo schemaInfo) {
            // 18 matches the number of addColumnDetails calls below and the property count
            // declared in the schema block.
            super(18, true);
            // The schema must contain the StoreDCEntity class as declared by
            // expectedObjectSchemaInfo, since every index below is looked up in it.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StoreDCEntity");
            this.idColumn = addColumnDetails("id", "id", objectSchemaInfo);
            this.directOrderSubmissionSupportedColumn = addColumnDetails("directOrderSubmissionSupported", "directOrderSubmissionSupported", objectSchemaInfo);
            this.isPrimaryColumn = addColumnDetails("isPrimary", "isPrimary", objectSchemaInfo);
            this.customerIdColumn = addColumnDetails("customerId", "customerId", objectSchemaInfo);
            this.customerNameColumn = addColumnDetails("customerName", "customerName", objectSchemaInfo);
            this.serverCustomerIdColumn = addColumnDetails("serverCustomerId", "serverCustomerId", objectSchemaInfo);
            this.serverCustomerNameColumn = addColumnDetails("serverCustomerName", "serverCustomerName", objectSchemaInfo);
            this.keyColumn = addColumnDetails("key", "key", objectSchemaInfo);
            this.nameColumn = addColumnDetails("name", "name", objectSchemaInfo);
            this.canSubmitOrderCommentColumn = addColumnDetails("canSubmitOrderComment", "canSubmitOrderComment", objectSchemaInfo);
            this.lastModifiedTimestampColumn = addColumnDetails("lastModifiedTimestamp", "lastModifiedTimestamp", objectSchemaInfo);
            this.orderCommentLengthColumn = addColumnDetails("orderCommentLength", "orderCommentLength", objectSchemaInfo);
            this.storeColumn = addColumnDetails("store", "store", objectSchemaInfo);
            this.allowEnteringPONumberColumn = addColumnDetails("allowEnteringPONumber", "allowEnteringPONumber", objectSchemaInfo);
            this.allowSameDayDeliveryColumn = addColumnDetails("allowSameDayDelivery", "allowSameDayDelivery", objectSchemaInfo);
            this.contractNumberColumn = addColumnDetails("contractNumber", "contractNumber", objectSchemaInfo);
            this.discountsContractColumn = addColumnDetails("discountsContract", "discountsContract", objectSchemaInfo);
            this.allowAddOnPONumberColumn = addColumnDetails("allowAddOnPONumber", "allowAddOnPONumber", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every index, including maxColumnIndex, from one info object to another of the
         * same class. Passing any other ColumnInfo subclass fails the casts with
         * ClassCastException. A field added to this class must also be copied here, or the
         * destination keeps its old index for it.
         */
        @Override
        @SuppressWarnings("cast")
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final StoreDcEntityColumnInfo src = (StoreDcEntityColumnInfo) rawSrc;
            final StoreDcEntityColumnInfo dst = (StoreDcEntityColumnInfo) rawDst;
            dst.idColumn = src.idColumn;
            dst.directOrderSubmissionSupportedColumn = src.directOrderSubmissionSupportedColumn;
            dst.isPrimaryColumn = src.isPrimaryColumn;
            dst.customerIdColumn = src.customerIdColumn;
            dst.customerNameColumn = src.customerNameColumn;
            dst.serverCustomerIdColumn = src.serverCustomerIdColumn;
            dst.serverCustomerNameColumn = src.serverCustomerNameColumn;
            dst.keyColumn = src.keyColumn;
            dst.nameColumn = src.nameColumn;
            dst.canSubmitOrderCommentColumn = src.canSubmitOrderCommentColumn;
            dst.lastModifiedTimestampColumn = src.lastModifiedTimestampColumn;
            dst.orderCommentLengthColumn = src.orderCommentLengthColumn;
            dst.storeColumn = src.storeColumn;
            dst.allowEnteringPONumberColumn = src.allowEnteringPONumberColumn;
            dst.allowSameDayDeliveryColumn = src.allowSameDayDeliveryColumn;
            dst.contractNumberColumn = src.contractNumberColumn;
            dst.discountsContractColumn = src.discountsContractColumn;
            dst.allowAddOnPONumberColumn = src.allowAddOnPONumberColumn;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }
}
