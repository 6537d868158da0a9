/*
 * Maps the Withdrawal model onto one row of a Realm table: each realmGet$/realmSet$ accessor reads
 * or writes a single column of the row held in proxyState, using column indexes that
 * WithdrawalColumnInfo resolves by name from the open schema. The static block declares the schema
 * this class expects: eleven properties, an integer primary key id, and two object links, notice
 * and store. Four static routines move objects in or out of a Realm, all sharing a caller-supplied
 * identity cache so an object reached twice, including through a cycle, maps to one row or copy:
 * copyOrUpdate returns a managed proxy, insert and insertOrUpdate write rows through native table
 * calls and return row indexes, and createDetachedCopy builds unmanaged copies down to a depth
 * limit. Accessors work only after realm$injectObjectContext has filled proxyState and columnInfo
 * from the thread-local object context.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;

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
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WithdrawalProxy extends Withdrawal
        implements RealmObjectProxy, WithdrawalProxyInterface {

    /**
     * Column indexes for one open Realm's Withdrawal table, looked up by property name, so
     * accessors never depend on the physical column order in the file.
     */
    public static final class WithdrawalColumnInfo extends ColumnInfo {
        public long idIndex;
        public long creationDateIndex;
        public long keyIndex;
        public long modificationDateIndex;
        public long noticeKeyIndex;
        public long signatureImageIndex;
        public long submissionDateIndex;
        public long submittedByIndex;
        public long userConfirmedNoItemsIndex;
        public long noticeIndex;
        public long storeIndex;
        /**
         * Highest column index in the table, passed to OsObjectBuilder so it can size its column
         * buffer.
         */
        public long maxColumnIndex;

        public WithdrawalColumnInfo(OsSchemaInfo schemaInfo) {
            // The count 11 matches the eleven addColumnDetails calls below and the eleven
            // properties in the static schema builder; all three must change together when a
            // property is added or removed.
            super(11, true);
            // The class name "Withdrawal" must match the name given to OsObjectSchemaInfo.Builder
            // in the static block, or the lookup finds a different table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Withdrawal");
            // Each call takes the Java field name and the stored column name, which are identical
            // for every property here, and returns that column's index.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.creationDateIndex = addColumnDetails("creationDate", "creationDate", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.modificationDateIndex = addColumnDetails("modificationDate", "modificationDate", objectSchemaInfo);
            this.noticeKeyIndex = addColumnDetails("noticeKey", "noticeKey", objectSchemaInfo);
            this.signatureImageIndex = addColumnDetails("signatureImage", "signatureImage", objectSchemaInfo);
            this.submissionDateIndex = addColumnDetails("submissionDate", "submissionDate", objectSchemaInfo);
            this.submittedByIndex = addColumnDetails("submittedBy", "submittedBy", objectSchemaInfo);
            this.userConfirmedNoItemsIndex = addColumnDetails("userConfirmedNoItems", "userConfirmedNoItems", objectSchemaInfo);
            this.noticeIndex = addColumnDetails("notice", "notice", objectSchemaInfo);
            this.storeIndex = addColumnDetails("store", "store", objectSchemaInfo);
            // Read after all columns are registered, so it covers every column in the stored
            // table, including any this class does not map.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Refreshes an existing holder in place by copying every index from src to dst, including
         * maxColumnIndex. Both arguments must be WithdrawalColumnInfo instances, otherwise the
         * casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WithdrawalColumnInfo src = (WithdrawalColumnInfo) rawSrc;
            final WithdrawalColumnInfo dst = (WithdrawalColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.creationDateIndex = src.creationDateIndex;
            dst.keyIndex = src.keyIndex;
            dst.modificationDateIndex = src.modificationDateIndex;
            dst.noticeKeyIndex = src.noticeKeyIndex;
            dst.signatureImageIndex = src.signatureImageIndex;
            dst.submissionDateIndex = src.submissionDateIndex;
            dst.submittedByIndex = src.submittedByIndex;
            dst.userConfirmedNoItemsIndex = src.userConfirmedNoItemsIndex;
            dst.noticeIndex = src.noticeIndex;
            dst.storeIndex = src.storeIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Null until realm$injectObjectContext runs; every accessor dereferences it, so an uninjected
     * proxy fails on first property access.
     */
    public WithdrawalProxy.WithdrawalColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded-field list for this proxy; setters
     * check isUnderConstruction on it to choose between the construction-time and normal write
     * paths.
     */
    public ProxyState<Withdrawal> proxyState;

    /**
     * proxyState must already be non-null when this body runs, which means
     * realm$injectObjectContext has run with the thread's object context set. Marking construction
     * finished switches every setter from the default-value path to the normal path.
     */
    public WithdrawalProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy. The early return makes repeated
     * calls harmless, so the first injected context wins. Callers set the context just before
     * constructing and clear it right after, as copyOrUpdate does.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context is per thread, so a proxy built while another thread's context is set never
        // sees it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the caller stored a WithdrawalColumnInfo; copyOrUpdate passes either
        // its own argument or the schema's info for Withdrawal.class.
        columnInfo = (WithdrawalColumnInfo) context.getColumnInfo();

        proxyState = new ProxyState<Withdrawal>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // When false, the construction-time branch of each setter returns at once, so values
        // assigned by the model's field initializers never reach the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded names are checked only by the link setters during construction, so only
        // notice and store can be skipped this way.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter first calls checkIfValid on the owning Realm, so a read fails fast instead of
     * touching a row the Realm can no longer serve.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The integer column is read as a long and narrowed to int. Because the only writes come
        // from int values through copyOrUpdate and insert, stored values stay within int range.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * id is the primary key. While under construction, any value is dropped silently, so a field
     * initializer on id cannot clash with the key the row was created with. Once construction is
     * finished, any call throws, even when the new value equals the current one.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key property. It can only be set before the object is added to the Realm.
        proxyState.getRealm$realm().checkIfValid();
        // The validity check still runs first, so a closed or wrong-thread Realm reports that
        // failure instead of this message.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * A null cell maps to null. The isNull check runs before getDate, so getDate is only called on
     * a cell that holds a value.
     */
    @Override
    public Date realmGet$creationDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.creationDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.creationDateIndex);
    }

    /**
     * Setter pattern shared by the plain fields: during construction, write only if default values
     * are accepted, going through the table with the trailing flag true to mark the write as a
     * default. After construction, check validity and write through the row. Null always becomes
     * setNull, never a sentinel date.
     */
    @Override
    public void realmSet$creationDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row comes from proxyState rather than a local copy, because the row is only
            // attached once realm$injectObjectContext has run.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.creationDateIndex, row.getIndex(), true);
                return;
            }
            // The table-level call takes column, row index, value and the default flag. The
            // row-level call used after construction has no such flag.
            row.getTable().setDate(columnInfo.creationDateIndex, row.getIndex(), value, true);
            return;
        }
        // After construction the Realm must be valid before any write; writes also require an open
        // write transaction, which is not checked here.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.creationDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.creationDateIndex, value);
    }

    /**
     * getString already returns null for a null cell, so unlike the date and Boolean getters no
     * isNull check is needed.
     */
    @Override
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    /**
     * Same two-phase pattern as realmSet$creationDate, using setString for non-null values.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.keyIndex, value);
    }

    /**
     * Same null handling as realmGet$creationDate, applied to the modificationDate column.
     */
    @Override
    public Date realmGet$modificationDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.modificationDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.modificationDateIndex);
    }

    /**
     * Same two-phase pattern as realmSet$creationDate. A null value clears the column rather than
     * leaving the old date in place.
     */
    @Override
    public void realmSet$modificationDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.modificationDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.modificationDateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.modificationDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.modificationDateIndex, value);
    }

    /**
     * noticeKey is stored as a plain nullable string. Nothing here ties it to the notice link
     * column; the two are written independently.
     */
    @Override
    public String realmGet$noticeKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.noticeKeyIndex);
    }

    /**
     * Same two-phase string pattern as realmSet$key, targeting noticeKeyIndex.
     */
    @Override
    public void realmSet$noticeKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.noticeKeyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.noticeKeyIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.noticeKeyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.noticeKeyIndex, value);
    }

    /**
     * Returns the stored string unchanged; its content and length are not checked anywhere in this
     * class.
     */
    @Override
    public String realmGet$signatureImage() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.signatureImageIndex);
    }

    /**
     * Same two-phase string pattern as realmSet$key, targeting signatureImageIndex.
     */
    @Override
    public void realmSet$signatureImage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.signatureImageIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.signatureImageIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.signatureImageIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.signatureImageIndex, value);
    }

    /**
     * A null cell maps to null, exactly as for the other two date columns.
     */
    @Override
    public Date realmGet$submissionDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.submissionDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.submissionDateIndex);
    }

    /**
     * Same two-phase date pattern as realmSet$creationDate, targeting submissionDateIndex.
     */
    @Override
    public void realmSet$submissionDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.submissionDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.submissionDateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.submissionDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.submissionDateIndex, value);
    }

    /**
     * getString returns null for an empty cell, so null passes straight through to the caller.
     */
    @Override
    public String realmGet$submittedBy() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.submittedByIndex);
    }

    /**
     * Same two-phase string pattern as realmSet$key, targeting submittedByIndex.
     */
    @Override
    public void realmSet$submittedBy(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.submittedByIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.submittedByIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.submittedByIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.submittedByIndex, value);
    }

    /**
     * The boxed Boolean keeps three states: null for an empty cell, and true or false otherwise.
     * Callers must null-check before unboxing.
     */
    @Override
    public Boolean realmGet$userConfirmedNoItems() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.userConfirmedNoItemsIndex)) {
            return null;
        }
        // The isNull check has already returned null for an empty cell, so getBoolean is only
        // reached for a stored value. The result is then autoboxed.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.userConfirmedNoItemsIndex);
    }

    /**
     * The boxed parameter lets null clear the column. A non-null value is auto-unboxed into
     * setBoolean on both paths.
     */
    @Override
    public void realmSet$userConfirmedNoItems(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userConfirmedNoItemsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.userConfirmedNoItemsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userConfirmedNoItemsIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.userConfirmedNoItemsIndex, value);
    }

    /**
     * The link column holds the index of a row in the WithdrawalNotice table. An empty link maps
     * to null; otherwise the Realm builds a managed WithdrawalNotice for that row index, with no
     * excluded fields.
     */
    @Override
    public WithdrawalNotice realmGet$notice() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.noticeIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(WithdrawalNotice.class,
                proxyState.getRow$realm().getLink(columnInfo.noticeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter. During construction it honours the default-value flag and the excluded-field
     * list, and copies an unmanaged value into this Realm first so the link can point at a real
     * row. After construction no copy is made, so the value must already be a managed object.
     */
    @Override
    public void realmSet$notice(WithdrawalNotice value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded fields are left untouched.
            if (proxyState.getExcludeFields$realm().contains("notice")) {
                return;
            }
            // copyToRealm runs only for unmanaged values. Managed ones are linked as they are,
            // after checkValidObject vets them. The cast to Realm assumes this proxy lives in a
            // typed Realm instance.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value clears the link. The linked WithdrawalNotice row itself is left in
                // place.
                row.nullifyLink(columnInfo.noticeIndex);
                return;
            }
            // checkValidObject vets the value before its row index is read. The cast below relies
            // on a managed value being a RealmObjectProxy.
            proxyState.checkValidObject(value);
            final RealmObjectProxy linkedObject = (RealmObjectProxy) value;
            // Stores the linked object's row index in this row's link column, marked as a default
            // write because construction is not yet finished.
            row.getTable().setLink(columnInfo.noticeIndex, row.getIndex(), linkedObject.realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        // Normal path after construction: validate this Realm, then either clear the link or point
        // it at the value's row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.noticeIndex);
            return;
        }
        // Unlike the construction path, there is no copyToRealm here, so an unmanaged value is
        // handed straight to checkValidObject.
        proxyState.checkValidObject(value);
        final RealmObjectProxy linkedObject = (RealmObjectProxy) value;
        // Only the row index is stored, so later changes to the linked object are seen through
        // this link without copying.
        proxyState.getRow$realm().setLink(columnInfo.noticeIndex, linkedObject.realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same lookup as realmGet$notice, but resolving the row index against the Store table.
     */
    @Override
    public Store realmGet$store() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.storeIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Store.class,
                proxyState.getRow$realm().getLink(columnInfo.storeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$notice: construction-time copy of unmanaged values and the exclusion
     * check for "store", then a plain link write afterwards.
     */
    @Override
    public void realmSet$store(Store value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded fields are left untouched.
            if (proxyState.getExcludeFields$realm().contains("store")) {
                return;
            }
            // An unmanaged Store is copied in before linking. Any objects it links to are handled
            // by that copy, not here.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            // Clearing the link leaves the Store row untouched.
            if (value == null) {
                row.nullifyLink(columnInfo.storeIndex);
                return;
            }
            // The value must pass checkValidObject before its proxy state is read for the row
            // index.
            proxyState.checkValidObject(value);
            final RealmObjectProxy linkedObject = (RealmObjectProxy) value;
            row.getTable().setLink(columnInfo.storeIndex, row.getIndex(), linkedObject.realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        // After construction the Realm validity check runs before either the clear or the link
        // write.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.storeIndex);
            return;
        }
        // No copy step after construction; the value must already be a managed Store.
        proxyState.checkValidObject(value);
        final RealmObjectProxy linkedObject = (RealmObjectProxy) value;
        proxyState.getRow$realm().setLink(columnInfo.storeIndex, linkedObject.realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * The schema this class expects, built once when the class loads. Its property names and types
     * must agree with the names used in WithdrawalColumnInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // Eleven persisted properties and zero computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Withdrawal", 11, 0);
        // The three flags are primary key, indexed, and required. id is all three, which is why
        // realmSet$id refuses changes and the insert routines look rows up by id.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // The other scalar properties are not primary keys, not indexed and not required, so every
        // one of them may hold null.
        builder.addPersistedProperty("creationDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("modificationDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("noticeKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("signatureImage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("submissionDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("submittedBy", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("userConfirmedNoItems", RealmFieldType.BOOLEAN, false, false, false);
        // Object links record the target class name. A missing target is stored as an empty link
        // rather than as a value.
        builder.addPersistedLinkProperty("notice", RealmFieldType.OBJECT, "WithdrawalNotice");
        builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Factory for the column-index holder, resolved against the schema of the Realm being opened.
     */
    public static WithdrawalProxy.WithdrawalColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WithdrawalProxy.WithdrawalColumnInfo(schemaInfo);
    }

    /**
     * Each property is read through its accessor, so the output shows the row's current values.
     * Links print only their type name, which keeps output short and avoids following cycles; for
     * example an object with id 7 and no links prints "Withdrawal =
     * proxy[{id:7},{creationDate:null},...,{notice:null},{store:null}]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Deleted or closed objects return a fixed text, because calling any accessor on them
        // would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Withdrawal = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creationDate:");
        // Each getter runs twice, once for the null test and once for the value; both reads hit
        // the same cell.
        stringBuilder.append(realmGet$creationDate() != null ? realmGet$creationDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modificationDate:");
        stringBuilder.append(realmGet$modificationDate() != null ? realmGet$modificationDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{noticeKey:");
        stringBuilder.append(realmGet$noticeKey() != null ? realmGet$noticeKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signatureImage:");
        stringBuilder.append(realmGet$signatureImage() != null ? realmGet$signatureImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{submissionDate:");
        stringBuilder.append(realmGet$submissionDate() != null ? realmGet$submissionDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{submittedBy:");
        stringBuilder.append(realmGet$submittedBy() != null ? realmGet$submittedBy() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userConfirmedNoItems:");
        stringBuilder.append(realmGet$userConfirmedNoItems() != null ? realmGet$userConfirmedNoItems() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notice:");
        // The linked object is fetched only for its null test; its contents are never rendered.
        stringBuilder.append(realmGet$notice() != null ? "WithdrawalNotice" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{store:");
        stringBuilder.append(realmGet$store() != null ? "Store" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets other routines reach this proxy's Realm and row, as copyOrUpdate and insert do for
     * objects that are already managed.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns a managed Withdrawal for object. When update is true and a row with the same id
     * exists, that row is overwritten; otherwise a new row is created. Links are copied
     * recursively through the shared cache, which maps source objects to their managed copies so
     * shared or cyclic references resolve to one row.
     */
    public static Withdrawal copyOrUpdate(Realm realm, WithdrawalProxy.WithdrawalColumnInfo columnInfo, Withdrawal object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object managed by a Realm on another thread is rejected; one managed by a Realm with
        // the same file path is returned unchanged, with no copying.
        if (object instanceof RealmObjectProxy) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object already copied earlier in this call tree returns its existing managed
        // copy, which is what stops link cycles from recursing forever.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Withdrawal) cachedRealmObject;
        }

        Withdrawal realmObject = null;
        // canUpdate starts as the caller's update flag and drops to false when no row carries this
        // id, which sends control to the create branch.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Withdrawal.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Looks up the primary key column for object's id. For example, id 42 finds the row
            // whose id is 42, or yields NO_MATCH.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // The context must be set before new WithdrawalProxy() so
                    // realm$injectObjectContext binds the found row. The false flag stops field
                    // initializers from writing over stored values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new WithdrawalProxy();
                    // The source is cached before any fields are written, so a link from a child
                    // back to this object resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Clearing in finally keeps a failed construction from leaving a stale row in
                    // the thread's context for the next proxy.
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            Table table = realm.getTable(Withdrawal.class);
            // The builder collects every column value and writes them together onto the row found
            // by primary key.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

            // Writing id again is harmless because it equals the key used to find the row.
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addDate(columnInfo.creationDateIndex, object.realmGet$creationDate());
            builder.addString(columnInfo.keyIndex, object.realmGet$key());
            builder.addDate(columnInfo.modificationDateIndex, object.realmGet$modificationDate());
            builder.addString(columnInfo.noticeKeyIndex, object.realmGet$noticeKey());
            builder.addString(columnInfo.signatureImageIndex, object.realmGet$signatureImage());
            builder.addDate(columnInfo.submissionDateIndex, object.realmGet$submissionDate());
            builder.addString(columnInfo.submittedByIndex, object.realmGet$submittedBy());
            builder.addBoolean(columnInfo.userConfirmedNoItemsIndex, object.realmGet$userConfirmedNoItems());

            // Links are resolved before the write: a null link is written as null, a cached target
            // reuses its managed copy, and any other target is copied or updated recursively.
            WithdrawalNotice noticeObj = object.realmGet$notice();
            if (noticeObj == null) {
                builder.addNull(columnInfo.noticeIndex);
            } else {
                WithdrawalNotice cachenotice = (WithdrawalNotice) cache.get(noticeObj);
                if (cachenotice != null) {
                    builder.addObject(columnInfo.noticeIndex, cachenotice);
                } else {
                    // Nested copies always pass true for update here, so an existing
                    // WithdrawalNotice with the same key is overwritten.
                    builder.addObject(columnInfo.noticeIndex, WithdrawalNoticeProxy.copyOrUpdate(realm, (WithdrawalNoticeProxy.WithdrawalNoticeColumnInfo) realm.getSchema().getColumnInfo(WithdrawalNotice.class), noticeObj, true, cache, flags));
                }
            }

            Store storeObj = object.realmGet$store();
            if (storeObj == null) {
                builder.addNull(columnInfo.storeIndex);
            } else {
                Store cachestore = (Store) cache.get(storeObj);
                if (cachestore != null) {
                    builder.addObject(columnInfo.storeIndex, cachestore);
                } else {
                    // Same rule for store: reuse a cached copy or recurse with update forced to
                    // true.
                    builder.addObject(columnInfo.storeIndex, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realm.getSchema().getColumnInfo(Store.class), storeObj, true, cache, flags));
                }
            }

            // Applies all collected values to the existing row in one step. realmObject already
            // points at that row.
            builder.updateExistingObject();
        } else {
            // This second cache check finds the same entry as the one above and returns early only
            // if the cache changed since then.
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (Withdrawal) cachedCopy;
            } else {
                Table table = realm.getTable(Withdrawal.class);
                // Create path: plain fields are loaded into the builder, and links are added only
                // after the row exists.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

                // Add all non-"object reference" fields
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addDate(columnInfo.creationDateIndex, object.realmGet$creationDate());
                builder.addString(columnInfo.keyIndex, object.realmGet$key());
                builder.addDate(columnInfo.modificationDateIndex, object.realmGet$modificationDate());
                builder.addString(columnInfo.noticeKeyIndex, object.realmGet$noticeKey());
                builder.addString(columnInfo.signatureImageIndex, object.realmGet$signatureImage());
                builder.addDate(columnInfo.submissionDateIndex, object.realmGet$submissionDate());
                builder.addString(columnInfo.submittedByIndex, object.realmGet$submittedBy());
                builder.addBoolean(columnInfo.userConfirmedNoItemsIndex, object.realmGet$userConfirmedNoItems());

                // Create the underlying object and cache it before setting any object references
                Row row = builder.createNewObject();
                // The same thread-local handoff as in the update path: set the context, construct
                // the proxy, clear the context.
                final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
                ColumnInfo proxyColumnInfo = realm.getSchema().getColumnInfo(Withdrawal.class);
                // The false flag for default values makes the proxy's construction-time setters
                // write nothing, so the builder's values stay in place.
                context.set(realm, row, proxyColumnInfo, false, Collections.<String>emptyList());
                WithdrawalProxy realmObjectCopy = new WithdrawalProxy();
                // Cleared right after construction so no later proxy construction on this thread
                // binds this row.
                context.clear();
                // Cached before the links are copied, so a linked object that points back here
                // maps to this proxy instead of creating a second row.
                cache.put(object, realmObjectCopy);

                // Finally add the fields that reference other Realm objects
                WithdrawalNotice noticeObj = object.realmGet$notice();
                if (noticeObj == null) {
                    // The proxy has finished construction, so this goes through the normal
                    // link-setter path, which needs the caller's open write transaction.
                    realmObjectCopy.realmSet$notice(null);
                } else {
                    WithdrawalNotice cachenotice = (WithdrawalNotice) cache.get(noticeObj);
                    if (cachenotice != null) {
                        realmObjectCopy.realmSet$notice(cachenotice);
                    } else {
                        // Unlike the update branch, nested copies here pass the caller's update
                        // flag through unchanged.
                        realmObjectCopy.realmSet$notice(WithdrawalNoticeProxy.copyOrUpdate(realm, (WithdrawalNoticeProxy.WithdrawalNoticeColumnInfo) realm.getSchema().getColumnInfo(WithdrawalNotice.class), noticeObj, update, cache, flags));
                    }
                }
                Store storeObj = object.realmGet$store();
                if (storeObj == null) {
                    realmObjectCopy.realmSet$store(null);
                } else {
                    Store cachestore = (Store) cache.get(storeObj);
                    if (cachestore != null) {
                        realmObjectCopy.realmSet$store(cachestore);
                    } else {
                        // A fresh Store copy is linked to the new row; when update is true, an
                        // existing Store row with the same key may be overwritten.
                        realmObjectCopy.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realm.getSchema().getColumnInfo(Store.class), storeObj, update, cache, flags));
                    }
                }

                // realmObject is null only if no branch assigned it, which the branches above rule
                // out.
                realmObject = realmObjectCopy;
            }
        }
        return realmObject;
    }

    /**
     * Writes object as a new row without building a proxy and returns the row index. An object
     * already managed by a Realm with this path returns its own row index with no writes. An
     * existing row with the same id throws, so this never overwrites.
     */
    public static long insert(Realm realm, Withdrawal object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Withdrawal.class);
        long tableNativePtr = table.getNativePtr();
        WithdrawalColumnInfo columnInfo = (WithdrawalColumnInfo) realm.getSchema().getColumnInfo(Withdrawal.class);
        long pkColumnIndex = columnInfo.idIndex;
        // The key comes from an int and is boxed, so it is never null and the lookup always runs.
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // Creates the row with its primary key set; every other column starts with the table's
            // initial value.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            // Throws instead of overwriting; for example, inserting id 5 when a row with id 5
            // exists fails here, before any field is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is cached before the links are followed, so a link cycle back to this object
        // resolves to this row index.
        cache.put(object, rowIndex);
        Date realmGet$creationDate = object.realmGet$creationDate();
        if (realmGet$creationDate != null) {
            // Dates are stored as milliseconds from getTime. Null fields are skipped, leaving the
            // new row's initial values in place.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
        }
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        Date realmGet$modificationDate = object.realmGet$modificationDate();
        if (realmGet$modificationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, realmGet$modificationDate.getTime(), false);
        }
        String realmGet$noticeKey = object.realmGet$noticeKey();
        if (realmGet$noticeKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noticeKeyIndex, rowIndex, realmGet$noticeKey, false);
        }
        String realmGet$signatureImage = object.realmGet$signatureImage();
        if (realmGet$signatureImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureImageIndex, rowIndex, realmGet$signatureImage, false);
        }
        Date realmGet$submissionDate = object.realmGet$submissionDate();
        if (realmGet$submissionDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.submissionDateIndex, rowIndex, realmGet$submissionDate.getTime(), false);
        }
        String realmGet$submittedBy = object.realmGet$submittedBy();
        if (realmGet$submittedBy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.submittedByIndex, rowIndex, realmGet$submittedBy, false);
        }
        Boolean realmGet$userConfirmedNoItems = object.realmGet$userConfirmedNoItems();
        if (realmGet$userConfirmedNoItems != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.userConfirmedNoItemsIndex, rowIndex, realmGet$userConfirmedNoItems, false);
        }

        WithdrawalNotice noticeObj = object.realmGet$notice();
        if (noticeObj != null) {
            // A linked object already written during this call reuses its row index; otherwise it
            // is inserted recursively, which throws on a duplicate key just like this method.
            Long cachenotice = cache.get(noticeObj);
            if (cachenotice == null) {
                cachenotice = WithdrawalNoticeProxy.insert(realm, noticeObj, cache);
            }
            // The link stores the target's row index in this row's notice column.
            Table.nativeSetLink(tableNativePtr, columnInfo.noticeIndex, rowIndex, cachenotice, false);
        }

        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                // Recursion goes through the Store insert routine, sharing the same cache.
                cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
        }
        // The returned index is the row written above, not an index from the cache.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table handle, column info and primary key column are looked up
     * once for the whole iterator. Objects already in the cache are skipped, so an object listed
     * twice is written once, and a repeated id across different objects throws as in the single
     * form.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Withdrawal.class);
        long tableNativePtr = table.getNativePtr();
        WithdrawalColumnInfo columnInfo = (WithdrawalColumnInfo) realm.getSchema().getColumnInfo(Withdrawal.class);
        long pkColumnIndex = columnInfo.idIndex;
        Withdrawal object = null;
        while (objects.hasNext()) {
            // Each element must be a Withdrawal, otherwise the cast throws ClassCastException and
            // stops the batch partway.
            object = (Withdrawal) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from the same Realm file is mapped to its own row and
                    // skipped; nothing is written for it.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                Integer primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    // A duplicate id stops the whole batch; rows already written in the same call
                    // remain in the caller's transaction.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the fields are written, so links from later objects or cycles
                // reuse this row.
                cache.put(object, rowIndex);
                Date realmGet$creationDate = object.realmGet$creationDate();
                if (realmGet$creationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
                }
                String realmGet$key = object.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }
                Date realmGet$modificationDate = object.realmGet$modificationDate();
                if (realmGet$modificationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, realmGet$modificationDate.getTime(), false);
                }
                String realmGet$noticeKey = object.realmGet$noticeKey();
                if (realmGet$noticeKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noticeKeyIndex, rowIndex, realmGet$noticeKey, false);
                }
                String realmGet$signatureImage = object.realmGet$signatureImage();
                if (realmGet$signatureImage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.signatureImageIndex, rowIndex, realmGet$signatureImage, false);
                }
                Date realmGet$submissionDate = object.realmGet$submissionDate();
                if (realmGet$submissionDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.submissionDateIndex, rowIndex, realmGet$submissionDate.getTime(), false);
                }
                String realmGet$submittedBy = object.realmGet$submittedBy();
                if (realmGet$submittedBy != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.submittedByIndex, rowIndex, realmGet$submittedBy, false);
                }
                Boolean realmGet$userConfirmedNoItems = object.realmGet$userConfirmedNoItems();
                if (realmGet$userConfirmedNoItems != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.userConfirmedNoItemsIndex, rowIndex, realmGet$userConfirmedNoItems, false);
                }

                WithdrawalNotice noticeObj = object.realmGet$notice();
                if (noticeObj != null) {
                    Long cachenotice = cache.get(noticeObj);
                    if (cachenotice == null) {
                        cachenotice = WithdrawalNoticeProxy.insert(realm, noticeObj, cache);
                    }
                    // Links are set through the Table object here rather than the native pointer;
                    // both address the same column and row.
                    table.setLink(columnInfo.noticeIndex, rowIndex, cachenotice, false);
                }

                Store storeObj = object.realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
                    }
                    // The trailing false marks this as a normal write, not a default.
                    table.setLink(columnInfo.storeIndex, rowIndex, cachestore, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * causing an error. Every column is written, and nulls clear the stored value. For example, a
     * row id 5 with key "A", updated from an object with id 5 and key null, ends with key null.
     */
    public static long insertOrUpdate(Realm realm, Withdrawal object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Withdrawal.class);
        long tableNativePtr = table.getNativePtr();
        WithdrawalColumnInfo columnInfo = (WithdrawalColumnInfo) realm.getSchema().getColumnInfo(Withdrawal.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // A new row is created only when no row has this id; otherwise rowIndex stays on the
        // existing row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        Date realmGet$creationDate = object.realmGet$creationDate();
        if (realmGet$creationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
        } else {
            // An explicit null is needed here because a reused row may still hold an old date;
            // insert skips this since its row is always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.creationDateIndex, rowIndex, false);
        }
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        Date realmGet$modificationDate = object.realmGet$modificationDate();
        if (realmGet$modificationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, realmGet$modificationDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, false);
        }
        String realmGet$noticeKey = object.realmGet$noticeKey();
        if (realmGet$noticeKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noticeKeyIndex, rowIndex, realmGet$noticeKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.noticeKeyIndex, rowIndex, false);
        }
        String realmGet$signatureImage = object.realmGet$signatureImage();
        if (realmGet$signatureImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureImageIndex, rowIndex, realmGet$signatureImage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.signatureImageIndex, rowIndex, false);
        }
        Date realmGet$submissionDate = object.realmGet$submissionDate();
        if (realmGet$submissionDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.submissionDateIndex, rowIndex, realmGet$submissionDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.submissionDateIndex, rowIndex, false);
        }
        String realmGet$submittedBy = object.realmGet$submittedBy();
        if (realmGet$submittedBy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.submittedByIndex, rowIndex, realmGet$submittedBy, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.submittedByIndex, rowIndex, false);
        }
        Boolean realmGet$userConfirmedNoItems = object.realmGet$userConfirmedNoItems();
        if (realmGet$userConfirmedNoItems != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.userConfirmedNoItemsIndex, rowIndex, realmGet$userConfirmedNoItems, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userConfirmedNoItemsIndex, rowIndex, false);
        }

        WithdrawalNotice noticeObj = object.realmGet$notice();
        if (noticeObj != null) {
            Long cachenotice = cache.get(noticeObj);
            if (cachenotice == null) {
                // Linked objects are inserted or updated recursively with the same overwrite
                // rules, sharing the cache.
                cachenotice = WithdrawalNoticeProxy.insertOrUpdate(realm, noticeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.noticeIndex, rowIndex, cachenotice, false);
        } else {
            // A null link clears any link the reused row had before.
            Table.nativeNullifyLink(tableNativePtr,columnInfo.noticeIndex, rowIndex);
        }

        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
        } else {
            // Same clearing rule for store, so a reused row never keeps a stale Store link.
            Table.nativeNullifyLink(tableNativePtr,columnInfo.storeIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the table, column info and key column resolved once.
     * Objects already in the cache are skipped. Within one batch, two different objects with the
     * same id both land on one row, and the later one's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Withdrawal.class);
        long tableNativePtr = table.getNativePtr();
        WithdrawalColumnInfo columnInfo = (WithdrawalColumnInfo) realm.getSchema().getColumnInfo(Withdrawal.class);
        long pkColumnIndex = columnInfo.idIndex;
        Withdrawal object = null;
        while (objects.hasNext()) {
            object = (Withdrawal) objects.next();
            // Skipping cached objects also skips any that were written earlier through links from
            // previous elements.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from the same file is recorded with its own row index and
                    // left unchanged.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                Integer primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Reuses an existing row by id or creates one; unlike batch insert, no
                    // duplicate check runs.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                // Cached before the field writes, as in the single-object form.
                cache.put(object, rowIndex);
                Date realmGet$creationDate = object.realmGet$creationDate();
                if (realmGet$creationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creationDateIndex, rowIndex, false);
                }
                String realmGet$key = object.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }
                Date realmGet$modificationDate = object.realmGet$modificationDate();
                if (realmGet$modificationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, realmGet$modificationDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, false);
                }
                String realmGet$noticeKey = object.realmGet$noticeKey();
                if (realmGet$noticeKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noticeKeyIndex, rowIndex, realmGet$noticeKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.noticeKeyIndex, rowIndex, false);
                }
                String realmGet$signatureImage = object.realmGet$signatureImage();
                if (realmGet$signatureImage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.signatureImageIndex, rowIndex, realmGet$signatureImage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.signatureImageIndex, rowIndex, false);
                }
                Date realmGet$submissionDate = object.realmGet$submissionDate();
                if (realmGet$submissionDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.submissionDateIndex, rowIndex, realmGet$submissionDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.submissionDateIndex, rowIndex, false);
                }
                String realmGet$submittedBy = object.realmGet$submittedBy();
                if (realmGet$submittedBy != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.submittedByIndex, rowIndex, realmGet$submittedBy, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.submittedByIndex, rowIndex, false);
                }
                Boolean realmGet$userConfirmedNoItems = object.realmGet$userConfirmedNoItems();
                if (realmGet$userConfirmedNoItems != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.userConfirmedNoItemsIndex, rowIndex, realmGet$userConfirmedNoItems, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userConfirmedNoItemsIndex, rowIndex, false);
                }

                WithdrawalNotice noticeObj = object.realmGet$notice();
                if (noticeObj != null) {
                    Long cachenotice = cache.get(noticeObj);
                    if (cachenotice == null) {
                        cachenotice = WithdrawalNoticeProxy.insertOrUpdate(realm, noticeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.noticeIndex, rowIndex, cachenotice, false);
                } else {
                    // Clears the notice link when the source has none, overwriting whatever the
                    // reused row held.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.noticeIndex, rowIndex);
                }

                Store storeObj = object.realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
                } else {
                    // Same clearing for store.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged Withdrawal from realmObject, following links until currentDepth passes
     * maxDepth. For example, with maxDepth 1 the root at depth 0 is copied, notice and store at
     * depth 1 are copied, and their own links at depth 2 come back null. A null input also returns
     * null.
     */
    public static Withdrawal createDetachedCopy(Withdrawal realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records, for each source object, the unmanaged copy and the smallest depth at
        // which it was filled, so shared and cyclic references reuse one copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Withdrawal unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Withdrawal();
            // The new copy is cached before its fields or links are filled, so a cycle back to
            // this object returns this same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy that was filled from the same or a shallower depth already has at least
                // as many link levels, so it is returned as is. For example, a copy first made at
                // depth 1 is reused when reached again at depth 2.
                return (Withdrawal) cachedObject.object;
            }
            unmanagedObject = (Withdrawal) cachedObject.object;
            // Reached at a shallower depth than before, for example at depth 1 after first being
            // made at depth 2: the same instance is refilled so its links can go one level deeper,
            // and the recorded depth is lowered.
            cachedObject.minDepth = currentDepth;
        }
        // Plain fields are copied through the model's own setters on a fresh Withdrawal; the id
        // setter there is the model's, not this proxy's rejecting one.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$creationDate(realmObject.realmGet$creationDate());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$modificationDate(realmObject.realmGet$modificationDate());
        unmanagedObject.realmSet$noticeKey(realmObject.realmGet$noticeKey());
        unmanagedObject.realmSet$signatureImage(realmObject.realmGet$signatureImage());
        unmanagedObject.realmSet$submissionDate(realmObject.realmGet$submissionDate());
        unmanagedObject.realmSet$submittedBy(realmObject.realmGet$submittedBy());
        unmanagedObject.realmSet$userConfirmedNoItems(realmObject.realmGet$userConfirmedNoItems());

        // Deep copy of notice
        unmanagedObject.realmSet$notice(WithdrawalNoticeProxy.createDetachedCopy(realmObject.realmGet$notice(), (currentDepth + 1), maxDepth, cache));

        // Deep copy of store
        unmanagedObject.realmSet$store(StoreRealmProxy.createDetachedCopy(realmObject.realmGet$store(), (currentDepth + 1), maxDepth, cache));
        // Returns the same instance that is stored in the cache, so every reference to realmObject
        // in this copy tree shares it.
        return unmanagedObject;
    }
}
