/*
 * Maps DistCenter objects onto rows of the "DistCenter" table of an embedded Realm database, and
 * maps rows back to objects. The static block declares the expected sixteen-property schema.
 * ColumnInfo resolves each property to its column index in an opened file. Each
 * realmGet$/realmSet$ override checks that the owning realm is still valid, then reads or writes
 * the bound row. copyOrUpdate, insert and insertOrUpdate turn plain objects into rows keyed by the
 * integer id, recursing into the single StoreDistCenter link through a shared identity cache,
 * while createDetachedCopy copies rows back out up to a depth limit. A proxy must be bound through
 * realm$injectObjectContext before any accessor runs.
 */
package app.realm.proxy;

import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.internal.Row;

import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;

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
import java.util.Map;
import java.util.Set;

/**
 * Stands in for a DistCenter backed by a database row. Every accessor override goes to the row
 * held in proxyState and never calls the superclass accessor, so values live in the row and not in
 * the object.
 */
public class DistCenterProxy extends DistCenter
        implements RealmObjectProxy, DistCenterFields {

    /**
     * Schema this proxy expects the table to have, built once in the static block. Property names
     * and flags there must stay in step with the names ColumnInfo looks up and with the types the
     * accessors read.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Column indices for the opened file, set by realm$injectObjectContext and read by every
     * accessor. An accessor called before that binding dereferences null.
     */
    public ColumnInfo columnInfo;
    /**
     * Binding to the realm and the row, plus the construction-phase options (accept default value,
     * excluded fields) that the setters consult. It stays null until realm$injectObjectContext
     * runs.
     */
    public ProxyState<DistCenter> proxyState;

    /**
     * Holds one column index per persisted property. Each index is looked up by name in the live
     * schema rather than fixed, so accessors reach the right column even if the file orders its
     * columns differently from the static declaration.
     */
    public static final class ColumnInfo extends app.realm.proxy.ColumnInfo {
        public long idIndex;
        public long keyIndex;
        public long nameIndex;
        public long updateTokenIndex;
        public long exportNameIndex;
        public long emailsIndex;
        public long phoneNumbersIndex;
        public long timeZoneIndex;
        public long updatedOnIndex;
        public long canSubmitOrderCommentIndex;
        public long orderCommentLengthIndex;
        public long orderingDemoModeIndex;
        public long storeDistCenterIndex;
        public long allowEnteringPONumberIndex;
        public long allowSameDayDeliveryIndex;
        public long allowAddOnPONumberIndex;
        /**
         * Highest column index reported by the schema. copyOrUpdate sizes each OsObjectBuilder
         * with this value.
         */
        public long maxColumnIndex;

        public ColumnInfo(OsSchemaInfo schemaInfo) {
            // 16 is the number of properties resolved below. It must change together with the
            // addColumnDetails calls and with the count given to the schema builder in the static
            // block.
            super(16, true);
            // The lookup uses the table name "DistCenter", the same name the static block
            // registers. Both must agree or no object schema is found.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DistCenter");
            // Each call maps a Java field name to its column name; the two are identical for every
            // property here. The returned index is what the accessors later pass to Row and Table.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.updateTokenIndex = addColumnDetails("updateToken", "updateToken", objectSchemaInfo);
            this.exportNameIndex = addColumnDetails("exportName", "exportName", objectSchemaInfo);
            this.emailsIndex = addColumnDetails("emails", "emails", objectSchemaInfo);
            this.phoneNumbersIndex = addColumnDetails("phoneNumbers", "phoneNumbers", objectSchemaInfo);
            this.timeZoneIndex = addColumnDetails("timeZone", "timeZone", objectSchemaInfo);
            this.updatedOnIndex = addColumnDetails("updatedOn", "updatedOn", objectSchemaInfo);
            this.canSubmitOrderCommentIndex = addColumnDetails("canSubmitOrderComment", "canSubmitOrderComment", objectSchemaInfo);
            this.orderCommentLengthIndex = addColumnDetails("orderCommentLength", "orderCommentLength", objectSchemaInfo);
            this.orderingDemoModeIndex = addColumnDetails("orderingDemoMode", "orderingDemoMode", objectSchemaInfo);
            this.storeDistCenterIndex = addColumnDetails("storeDistCenter", "storeDistCenter", objectSchemaInfo);
            this.allowEnteringPONumberIndex = addColumnDetails("allowEnteringPONumber", "allowEnteringPONumber", objectSchemaInfo);
            this.allowSameDayDeliveryIndex = addColumnDetails("allowSameDayDelivery", "allowSameDayDelivery", objectSchemaInfo);
            this.allowAddOnPONumberIndex = addColumnDetails("allowAddOnPONumber", "allowAddOnPONumber", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in dst with the one from src, maxColumnIndex included, so a
         * ColumnInfo already held by proxies can be refreshed in place. Both arguments must be
         * this nested ColumnInfo type, or the casts throw ClassCastException.
         */
        @Override
        public final void copy(app.realm.proxy.ColumnInfo rawSrc,
                         app.realm.proxy.ColumnInfo rawDst) {
            final ColumnInfo src = (ColumnInfo) rawSrc;
            final ColumnInfo dst = (ColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.keyIndex = src.keyIndex;
            dst.nameIndex = src.nameIndex;
            dst.updateTokenIndex = src.updateTokenIndex;
            dst.exportNameIndex = src.exportNameIndex;
            dst.emailsIndex = src.emailsIndex;
            dst.phoneNumbersIndex = src.phoneNumbersIndex;
            dst.timeZoneIndex = src.timeZoneIndex;
            dst.updatedOnIndex = src.updatedOnIndex;
            dst.canSubmitOrderCommentIndex = src.canSubmitOrderCommentIndex;
            dst.orderCommentLengthIndex = src.orderCommentLengthIndex;
            dst.orderingDemoModeIndex = src.orderingDemoModeIndex;
            dst.storeDistCenterIndex = src.storeDistCenterIndex;
            dst.allowEnteringPONumberIndex = src.allowEnteringPONumberIndex;
            dst.allowSameDayDeliveryIndex = src.allowSameDayDeliveryIndex;
            dst.allowAddOnPONumberIndex = src.allowAddOnPONumberIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Closes the construction phase. From then on isUnderConstruction is false, so setters leave
     * the default-value branch and take the validity-checked live path, and realmSet$id starts
     * throwing.
     */
    public DistCenterProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, column info and construction options left in the
     * thread-local object context. copyOrUpdate fills that context right before each new
     * DistCenterProxy(). The early return makes a second call a no-op, so a bound proxy is never
     * rebound to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so it must be filled on the same thread that constructs the
        // proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ColumnInfo) context.getColumnInfo();
        // ProxyState is created before anything is stored in it; the four setters below copy the
        // realm, row, default-value flag and excluded field names out of the context.
        this.proxyState = new ProxyState<>(this);
        this.proxyState.setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key. The column holds a long and the cast keeps its low 32 bits; ids
     * written through this class come from an int, so they read back unchanged.
     */
    @Override
    public int realmGet$id() {
        // Every accessor starts with checkIfValid, so a realm that is no longer usable fails here
        // before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key cannot change. During construction the call is silently ignored, because the
     * row was created with its key already set. Afterwards it always throws RealmException, but
     * only after the validity check, so an unusable realm reports that failure first.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * A null cell comes back as null from getString, so the nullable string getters need no
     * separate isNull check.
     */
    @Override
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    /**
     * Pattern shared by every nullable string setter. During construction, a value is kept only if
     * the context accepts default values, and it is written straight to the table by row index
     * with the default flag set. After construction, the realm is checked, then null goes to
     * setNull and any other value to setString.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            // copyOrUpdate sets the context with default values refused. Construction-time writes
            // are then dropped so they cannot replace values already stored in the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The Row is used only for its table and index here; the write goes through Table so
            // the default flag (the trailing true) can be passed.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
            }
            return;
        }

        // The live path: validity first, then a direct write to the bound row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.keyIndex, value);
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Same two-phase handling as realmSet$key, on the name column.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }

    @Override
    public String realmGet$updateToken() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.updateTokenIndex);
    }

    /**
     * Same two-phase handling as realmSet$key, on the updateToken column.
     */
    @Override
    public void realmSet$updateToken(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updateTokenIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.updateTokenIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updateTokenIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.updateTokenIndex, value);
    }

    @Override
    public String realmGet$exportName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.exportNameIndex);
    }

    /**
     * Same two-phase handling as realmSet$key, on the exportName column.
     */
    @Override
    public void realmSet$exportName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.exportNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.exportNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.exportNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.exportNameIndex, value);
    }

    @Override
    public String realmGet$emails() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.emailsIndex);
    }

    /**
     * Same two-phase handling as realmSet$key, on the emails column. The whole value is one string
     * cell.
     */
    @Override
    public void realmSet$emails(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.emailsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.emailsIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.emailsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.emailsIndex, value);
    }

    @Override
    public String realmGet$phoneNumbers() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.phoneNumbersIndex);
    }

    /**
     * Same two-phase handling as realmSet$key, on the phoneNumbers column. The whole value is one
     * string cell.
     */
    @Override
    public void realmSet$phoneNumbers(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.phoneNumbersIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.phoneNumbersIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.phoneNumbersIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.phoneNumbersIndex, value);
    }

    @Override
    public String realmGet$timeZone() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.timeZoneIndex);
    }

    /**
     * Same two-phase handling as realmSet$key, on the timeZone column. The string is stored as
     * given, with no parsing.
     */
    @Override
    public void realmSet$timeZone(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeZoneIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.timeZoneIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeZoneIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.timeZoneIndex, value);
    }

    /**
     * updatedOn is an optional DATE column. The null test runs first and returns null for an empty
     * cell instead of asking the row for a date.
     */
    @Override
    public Date realmGet$updatedOn() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.updatedOnIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.updatedOnIndex);
    }

    /**
     * Same two-phase pattern as the string setters but using setDate; a null Date clears the cell
     * in either phase.
     */
    @Override
    public void realmSet$updatedOn(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updatedOnIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.updatedOnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updatedOnIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.updatedOnIndex, value);
    }

    /**
     * The boolean columns are declared required in the static block, so the getter reads the value
     * directly with no null test.
     */
    @Override
    public boolean realmGet$canSubmitOrderComment() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.canSubmitOrderCommentIndex);
    }

    /**
     * The setter takes a primitive, so unlike the nullable setters neither phase has a null
     * branch.
     */
    @Override
    public void realmSet$canSubmitOrderComment(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.canSubmitOrderCommentIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canSubmitOrderCommentIndex, value);
    }

    /**
     * Optional integer: an empty cell gives null, otherwise the stored long is narrowed to int.
     * For example, a stored 250 comes back as Integer 250.
     */
    @Override
    public Integer realmGet$orderCommentLength() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.orderCommentLengthIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.orderCommentLengthIndex);
    }

    /**
     * Null is routed to setNull before the value reaches setLong. A non-null Integer is unboxed
     * and widened there, so no unboxing of null can occur.
     */
    @Override
    public void realmSet$orderCommentLength(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderCommentLengthIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.orderCommentLengthIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderCommentLengthIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.orderCommentLengthIndex, value);
    }

    /**
     * Required boolean read directly, like canSubmitOrderComment.
     */
    @Override
    public boolean realmGet$orderingDemoMode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.orderingDemoModeIndex);
    }

    /**
     * Same primitive two-phase write as realmSet$canSubmitOrderComment, on its own column.
     */
    @Override
    public void realmSet$orderingDemoMode(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.orderingDemoModeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.orderingDemoModeIndex, value);
    }

    /**
     * Follows the single object link. An empty link gives null; otherwise the realm builds a
     * StoreDistCenter for the row index stored in the link, with no fields excluded.
     */
    @Override
    public StoreDistCenter realmGet$storeDistCenter() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.storeDistCenterIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(StoreDistCenter.class, proxyState.getRow$realm().getLink(columnInfo.storeDistCenterIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter. During construction it honours both the default-value flag and the
     * excluded-field list, and it first copies an unmanaged target into the realm so a row index
     * exists to link to. After construction the target must already be managed: checkValidObject
     * vets it before its row index is read, and null clears the link.
     */
    @Override
    public void realmSet$storeDistCenter(StoreDistCenter value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("storeDistCenter")) {
                return;
            }
            // value is replaced by the managed object that copyToRealm returns, so the link below
            // uses that object's row.
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.storeDistCenterIndex);
            } else {
                proxyState.checkValidObject(value);
                // The target's row index is read through the target's own proxy state, which is
                // why it had to be managed and vetted first.
                row.getTable().setLink(columnInfo.storeDistCenterIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.storeDistCenterIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // Only the row index of the target is stored. The target object itself is not kept by this
        // proxy.
        proxyState.getRow$realm().setLink(columnInfo.storeDistCenterIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Required boolean read directly, like canSubmitOrderComment.
     */
    @Override
    public boolean realmGet$allowEnteringPONumber() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.allowEnteringPONumberIndex);
    }

    /**
     * Same primitive two-phase write as the other boolean setters.
     */
    @Override
    public void realmSet$allowEnteringPONumber(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.allowEnteringPONumberIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.allowEnteringPONumberIndex, value);
    }

    @Override
    public boolean realmGet$allowSameDayDelivery() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.allowSameDayDeliveryIndex);
    }

    /**
     * Same primitive two-phase write as the other boolean setters.
     */
    @Override
    public void realmSet$allowSameDayDelivery(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.allowSameDayDeliveryIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.allowSameDayDeliveryIndex, value);
    }

    @Override
    public boolean realmGet$allowAddOnPONumber() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.allowAddOnPONumberIndex);
    }

    /**
     * Same primitive two-phase write as the other boolean setters.
     */
    @Override
    public void realmSet$allowAddOnPONumber(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.allowAddOnPONumberIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.allowAddOnPONumberIndex, value);
    }

    static {
        // Declares the table as Realm is expected to hold it: 16 persisted properties in this
        // order. For each property the flags are primary key, indexed and required. id has all
        // three. The booleans are required, matching their primitive getters. The strings,
        // updatedOn and orderCommentLength stay optional, so they can hold null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DistCenter", 16, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("updateToken", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("exportName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("emails", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("phoneNumbers", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("timeZone", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("updatedOn", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("canSubmitOrderComment", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("orderCommentLength", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("orderingDemoMode", RealmFieldType.BOOLEAN, false, false, true);
        // The link property names its target table, StoreDistCenter, instead of taking the three
        // flags; realmGet$storeDistCenter handles the empty link with isNullLink.
        builder.addPersistedLinkProperty("storeDistCenter", RealmFieldType.OBJECT, "StoreDistCenter");
        builder.addPersistedProperty("allowEnteringPONumber", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("allowSameDayDelivery", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("allowAddOnPONumber", RealmFieldType.BOOLEAN, false, false, true);
        // Built once when the class loads and shared by every proxy instance.
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Builds the column map for an opened schema. This is the only place in the class that
     * constructs ColumnInfo.
     */
    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed DistCenter for object. A proxy bound to a realm with the same file path
     * comes back unchanged, and one from another thread is rejected. Otherwise the shared cache,
     * and then (when update is true) a primary-key lookup, decide whether an existing row is
     * overwritten or a new row is created. The StoreDistCenter link is resolved recursively
     * through the same cache, so each source object maps to one row even in graphs with shared
     * references.
     */
    public static DistCenter copyOrUpdate(Realm realm, ColumnInfo columnInfo, DistCenter object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only proxies actually bound to a realm take part in this check. Unmanaged DistCenter
        // objects and unbound proxies go straight to the copy logic.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Threads are compared before paths, so an object from another thread fails even when
            // it lives in the same file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same thread and same path means the object already belongs here. One from a
            // different file on the same thread falls through and is copied.
            if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already made for them in this run. A hit
        // returns that proxy without writing anything.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DistCenter) cachedRealmObject;
        }

        DistCenter realmObject = null;
        boolean canUpdate = update;
        // With update on, the id decides. If no row has that id, canUpdate becomes false and the
        // call turns into a plain create; a match wraps the existing row in a new proxy. For
        // example, id 7 absent from the table gives NO_MATCH, and the create branch at the bottom
        // runs.
        if (canUpdate) {
            Table table = realm.getSchema().getTable(DistCenter.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy picks up realm, row and column info from this thread-local
                    // context, with default values refused so construction cannot overwrite the
                    // row. The finally clears the context even if construction throws, so no later
                    // proxy on this thread inherits this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new DistCenterProxy();
                    // Caching before any field is written lets a later reference to the same
                    // source object, including one reached through the link, find this proxy
                    // instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Overwrite path. Every column, id and nullable ones included, is handed to the builder,
        // and updateExistingObject applies them to the row matching the id.
        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            Table table = realm.getSchema().getTable(DistCenter.class);
            // The builder is sized by maxColumnIndex so every column index added below fits.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.keyIndex, object.realmGet$key());
            builder.addString(columnInfo.nameIndex, object.realmGet$name());
            builder.addString(columnInfo.updateTokenIndex, object.realmGet$updateToken());
            builder.addString(columnInfo.exportNameIndex, object.realmGet$exportName());
            builder.addString(columnInfo.emailsIndex, object.realmGet$emails());
            builder.addString(columnInfo.phoneNumbersIndex, object.realmGet$phoneNumbers());
            builder.addString(columnInfo.timeZoneIndex, object.realmGet$timeZone());
            builder.addDate(columnInfo.updatedOnIndex, object.realmGet$updatedOn());
            builder.addBoolean(columnInfo.canSubmitOrderCommentIndex, object.realmGet$canSubmitOrderComment());
            builder.addInteger(columnInfo.orderCommentLengthIndex, object.realmGet$orderCommentLength());
            builder.addBoolean(columnInfo.orderingDemoModeIndex, object.realmGet$orderingDemoMode());
            StoreDistCenter storeDistCenterObj = object.realmGet$storeDistCenter();
            if (storeDistCenterObj == null) {
                builder.addNull(columnInfo.storeDistCenterIndex);
            } else {
                // A cached StoreDistCenter is reused. Otherwise the nested object goes through its
                // own copyOrUpdate with update forced to true, in line with this overwrite branch.
                StoreDistCenter cachestoreDistCenter = (StoreDistCenter) cache.get(storeDistCenterObj);
                if (cachestoreDistCenter != null) {
                    builder.addObject(columnInfo.storeDistCenterIndex, cachestoreDistCenter);
                } else {
                    RealmSchema schema = realm.getSchema();
                    // checkIndices is called before schema.columnIndices is read, here and in
                    // every other path that reads it.
                    schema.checkIndices();
                    StoreDistCenterProxy.ColumnInfo storeDistCenterColumnInfo = (StoreDistCenterProxy.ColumnInfo) schema.columnIndices.getColumnInfo(StoreDistCenter.class);
                    builder.addObject(columnInfo.storeDistCenterIndex, StoreDistCenterProxy.copyOrUpdate(realm, storeDistCenterColumnInfo, storeDistCenterObj, true, cache, flags));
                }
            }
            builder.addBoolean(columnInfo.allowEnteringPONumberIndex, object.realmGet$allowEnteringPONumber());
            builder.addBoolean(columnInfo.allowSameDayDeliveryIndex, object.realmGet$allowSameDayDelivery());
            builder.addBoolean(columnInfo.allowAddOnPONumberIndex, object.realmGet$allowAddOnPONumber());

            // Values are applied only here, after all columns, the link included, have been added
            // to the builder.
            builder.updateExistingObject();
        } else {
            // Create path. The cache is consulted again, and a hit returns the earlier proxy
            // without creating a row.
            RealmObjectProxy cachedNewObject = cache.get(object);
            if (cachedNewObject != null) {
                realmObject = (DistCenter) cachedNewObject;
            } else {
                Table table = realm.getSchema().getTable(DistCenter.class);
                // Only the scalar columns go into this builder. The link is set afterwards through
                // the proxy, once the row exists.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

                // Add all non-"object reference" fields
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addString(columnInfo.keyIndex, object.realmGet$key());
                builder.addString(columnInfo.nameIndex, object.realmGet$name());
                builder.addString(columnInfo.updateTokenIndex, object.realmGet$updateToken());
                builder.addString(columnInfo.exportNameIndex, object.realmGet$exportName());
                builder.addString(columnInfo.emailsIndex, object.realmGet$emails());
                builder.addString(columnInfo.phoneNumbersIndex, object.realmGet$phoneNumbers());
                builder.addString(columnInfo.timeZoneIndex, object.realmGet$timeZone());
                builder.addDate(columnInfo.updatedOnIndex, object.realmGet$updatedOn());
                builder.addBoolean(columnInfo.canSubmitOrderCommentIndex, object.realmGet$canSubmitOrderComment());
                builder.addInteger(columnInfo.orderCommentLengthIndex, object.realmGet$orderCommentLength());
                builder.addBoolean(columnInfo.orderingDemoModeIndex, object.realmGet$orderingDemoMode());
                builder.addBoolean(columnInfo.allowEnteringPONumberIndex, object.realmGet$allowEnteringPONumber());
                builder.addBoolean(columnInfo.allowSameDayDeliveryIndex, object.realmGet$allowSameDayDelivery());
                builder.addBoolean(columnInfo.allowAddOnPONumberIndex, object.realmGet$allowAddOnPONumber());

                // Create the underlying object and cache it before setting any object/objectlist references
                // This will allow us to break any circular dependencies by using the object cache.
                UncheckedRow row = builder.createNewObject();
                // The new row is bound to a proxy through the thread-local context exactly as in
                // the update path; the context is then cleared and the proxy cached before the
                // link is resolved.
                final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
                RealmSchema schema = realm.getSchema();
                schema.checkIndices();
                app.realm.proxy.ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(DistCenter.class);
                newObjectContext.set(realm, row, newColumnInfo, false, Collections.<String> emptyList());
                DistCenterProxy realmObjectCopy = new DistCenterProxy();
                newObjectContext.clear();
                cache.put(object, realmObjectCopy);

                // Finally add all fields that reference other Realm Objects, either directly or through a list
                StoreDistCenter storeDistCenterObj = object.realmGet$storeDistCenter();
                // These realmSet$storeDistCenter calls run after construction has finished, so
                // they take the live path: null clears the link, and a target must already be
                // managed. That is why the target comes either from the cache or from the nested
                // copyOrUpdate.
                if (storeDistCenterObj == null) {
                    realmObjectCopy.realmSet$storeDistCenter(null);
                } else {
                    StoreDistCenter cachestoreDistCenter = (StoreDistCenter) cache.get(storeDistCenterObj);
                    if (cachestoreDistCenter != null) {
                        realmObjectCopy.realmSet$storeDistCenter(cachestoreDistCenter);
                    } else {
                        RealmSchema storeDistCenterSchema = realm.getSchema();
                        storeDistCenterSchema.checkIndices();
                        // Unlike the overwrite branch, the nested copy here passes the caller's
                        // update flag through unchanged.
                        realmObjectCopy.realmSet$storeDistCenter(StoreDistCenterProxy.copyOrUpdate(realm, (StoreDistCenterProxy.ColumnInfo) storeDistCenterSchema.columnIndices.getColumnInfo(StoreDistCenter.class), storeDistCenterObj, update, cache, flags));
                    }
                }
                realmObject = realmObjectCopy;
            }
        }
        return realmObject;
    }

    /**
     * Writes one object to a new row without building proxies and returns that row's index. A
     * proxy bound to a realm with the same path returns its current row index and writes nothing.
     * The id must be new: a match throws the duplicate-primary-key exception. Null fields are
     * skipped, so those cells keep whatever the freshly created row holds, and the link target is
     * inserted recursively unless the cache already maps it to a row.
     */
    public static long insert(Realm realm, DistCenter object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().configuration.path.equals(realm.configuration.path)) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getSchema().getTable(DistCenter.class);
        long tableNativePtr = table.g;
        // Column indices come from the schema's cached map after checkIndices, not from a
        // caller-supplied ColumnInfo.
        RealmSchema schema = realm.getSchema();
        schema.checkIndices();
        ColumnInfo columnInfo = (ColumnInfo) schema.columnIndices.getColumnInfo(DistCenter.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // For example, with ids 1 and 2 stored, id 3 gives NO_MATCH and a new row, while id 2
        // matches and throws. insert therefore never overwrites a row.
        if (rowIndex == Table.NO_MATCH) {
            // The row is created together with its primary key, so the id column is never written
            // separately below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the link is followed, so any later reference to this
        // object in the same run reuses this row instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            // The trailing false marks an ordinary write, not a default value, unlike the
            // construction-phase setters.
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$updateToken = object.realmGet$updateToken();
        if (realmGet$updateToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateTokenIndex, rowIndex, realmGet$updateToken, false);
        }
        String realmGet$exportName = object.realmGet$exportName();
        if (realmGet$exportName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.exportNameIndex, rowIndex, realmGet$exportName, false);
        }
        String realmGet$emails = object.realmGet$emails();
        if (realmGet$emails != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailsIndex, rowIndex, realmGet$emails, false);
        }
        String realmGet$phoneNumbers = object.realmGet$phoneNumbers();
        if (realmGet$phoneNumbers != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneNumbersIndex, rowIndex, realmGet$phoneNumbers, false);
        }
        String realmGet$timeZone = object.realmGet$timeZone();
        if (realmGet$timeZone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, realmGet$timeZone, false);
        }
        Date realmGet$updatedOn = object.realmGet$updatedOn();
        if (realmGet$updatedOn != null) {
            // Dates are stored as their millisecond value from getTime(). For example, new
            // Date(1500) is written as timestamp 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, realmGet$updatedOn.getTime(), false);
        }
        // Required booleans are written unconditionally, since a primitive has no null case.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canSubmitOrderCommentIndex, rowIndex, object.realmGet$canSubmitOrderComment(), false);
        // The value is read as Number so longValue() widens it; for example, Integer 40 is written
        // as 40L.
        Number realmGet$orderCommentLength = object.realmGet$orderCommentLength();
        if (realmGet$orderCommentLength != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.orderCommentLengthIndex, rowIndex, realmGet$orderCommentLength.longValue(), false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.orderingDemoModeIndex, rowIndex, object.realmGet$orderingDemoMode(), false);

        StoreDistCenter storeDistCenterObj = object.realmGet$storeDistCenter();
        if (storeDistCenterObj != null) {
            // A cache hit means the target already has a row from this run; otherwise insert is
            // called for it, and the returned row index becomes the link value.
            Long cachestoreDistCenter = cache.get(storeDistCenterObj);
            if (cachestoreDistCenter == null) {
                cachestoreDistCenter = StoreDistCenterProxy.insert(realm, storeDistCenterObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeDistCenterIndex, rowIndex, cachestoreDistCenter, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowEnteringPONumberIndex, rowIndex, object.realmGet$allowEnteringPONumber(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowSameDayDeliveryIndex, rowIndex, object.realmGet$allowSameDayDelivery(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowAddOnPONumberIndex, rowIndex, object.realmGet$allowAddOnPONumber(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, column info and primary-key column are fetched once, then
     * each object is written as in the single-object insert. Objects already in the cache are
     * skipped, such as repeats in the iterator or ones written earlier through a link. A proxy
     * bound to a realm with the same path is cached with its current row and skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getSchema().getTable(DistCenter.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.getSchema();
        schema.checkIndices();
        ColumnInfo columnInfo = (ColumnInfo) schema.columnIndices.getColumnInfo(DistCenter.class);
        long pkColumnIndex = columnInfo.idIndex;
        DistCenter object = null;
        while (objects.hasNext()) {
            // The cast expects every element to be a DistCenter; any other model type throws
            // ClassCastException here.
            object = (DistCenter) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().configuration.path.equals(realm.configuration.path)) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    // As in the single insert, an existing id aborts with the duplicate-key
                    // exception.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Caching here also makes a repeat of the same instance later in the iterator hit
                // the containsKey test and be skipped.
                cache.put(object, rowIndex);
                String realmGet$key = object.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$updateToken = object.realmGet$updateToken();
                if (realmGet$updateToken != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updateTokenIndex, rowIndex, realmGet$updateToken, false);
                }
                String realmGet$exportName = object.realmGet$exportName();
                if (realmGet$exportName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.exportNameIndex, rowIndex, realmGet$exportName, false);
                }
                String realmGet$emails = object.realmGet$emails();
                if (realmGet$emails != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.emailsIndex, rowIndex, realmGet$emails, false);
                }
                String realmGet$phoneNumbers = object.realmGet$phoneNumbers();
                if (realmGet$phoneNumbers != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.phoneNumbersIndex, rowIndex, realmGet$phoneNumbers, false);
                }
                String realmGet$timeZone = object.realmGet$timeZone();
                if (realmGet$timeZone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, realmGet$timeZone, false);
                }
                Date realmGet$updatedOn = object.realmGet$updatedOn();
                if (realmGet$updatedOn != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, realmGet$updatedOn.getTime(), false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canSubmitOrderCommentIndex, rowIndex, object.realmGet$canSubmitOrderComment(), false);
                Number realmGet$orderCommentLength = object.realmGet$orderCommentLength();
                if (realmGet$orderCommentLength != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.orderCommentLengthIndex, rowIndex, realmGet$orderCommentLength.longValue(), false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.orderingDemoModeIndex, rowIndex, object.realmGet$orderingDemoMode(), false);

                StoreDistCenter storeDistCenterObj = object.realmGet$storeDistCenter();
                if (storeDistCenterObj != null) {
                    Long cachestoreDistCenter = cache.get(storeDistCenterObj);
                    if (cachestoreDistCenter == null) {
                        cachestoreDistCenter = StoreDistCenterProxy.insert(realm, storeDistCenterObj, cache);
                    }
                    table.setLink(columnInfo.storeDistCenterIndex, rowIndex, cachestoreDistCenter, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowEnteringPONumberIndex, rowIndex, object.realmGet$allowEnteringPONumber(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowSameDayDeliveryIndex, rowIndex, object.realmGet$allowSameDayDelivery(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowAddOnPONumberIndex, rowIndex, object.realmGet$allowAddOnPONumber(), false);
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused and overwritten instead of raising a
     * duplicate-key error. Every column is written: a null field sets the cell to null and a
     * missing link is nullified, so values the reused row held before are cleared. The link target
     * goes through insertOrUpdate as well. The row index is returned.
     */
    public static long insertOrUpdate(Realm realm, DistCenter object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().configuration.path.equals(realm.configuration.path)) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getSchema().getTable(DistCenter.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.getSchema();
        schema.checkIndices();
        ColumnInfo columnInfo = (ColumnInfo) schema.columnIndices.getColumnInfo(DistCenter.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // There is no duplicate check; a matched rowIndex is reused. For example, if id 5 is
        // already stored, every column of that row is replaced with this object's values.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            // Explicit nulls matter on this path because a reused row may still hold an older
            // non-null value.
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$updateToken = object.realmGet$updateToken();
        if (realmGet$updateToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateTokenIndex, rowIndex, realmGet$updateToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updateTokenIndex, rowIndex, false);
        }
        String realmGet$exportName = object.realmGet$exportName();
        if (realmGet$exportName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.exportNameIndex, rowIndex, realmGet$exportName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.exportNameIndex, rowIndex, false);
        }
        String realmGet$emails = object.realmGet$emails();
        if (realmGet$emails != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailsIndex, rowIndex, realmGet$emails, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailsIndex, rowIndex, false);
        }
        String realmGet$phoneNumbers = object.realmGet$phoneNumbers();
        if (realmGet$phoneNumbers != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneNumbersIndex, rowIndex, realmGet$phoneNumbers, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.phoneNumbersIndex, rowIndex, false);
        }
        String realmGet$timeZone = object.realmGet$timeZone();
        if (realmGet$timeZone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, realmGet$timeZone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, false);
        }
        Date realmGet$updatedOn = object.realmGet$updatedOn();
        if (realmGet$updatedOn != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, realmGet$updatedOn.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canSubmitOrderCommentIndex, rowIndex, object.realmGet$canSubmitOrderComment(), false);
        Number realmGet$orderCommentLength = object.realmGet$orderCommentLength();
        if (realmGet$orderCommentLength != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.orderCommentLengthIndex, rowIndex, realmGet$orderCommentLength.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderCommentLengthIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.orderingDemoModeIndex, rowIndex, object.realmGet$orderingDemoMode(), false);

        StoreDistCenter storeDistCenterObj = object.realmGet$storeDistCenter();
        if (storeDistCenterObj != null) {
            Long cachestoreDistCenter = cache.get(storeDistCenterObj);
            if (cachestoreDistCenter == null) {
                cachestoreDistCenter = StoreDistCenterProxy.insertOrUpdate(realm, storeDistCenterObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeDistCenterIndex, rowIndex, cachestoreDistCenter, false);
        } else {
            // An absent link is cleared rather than left pointing at the previous target.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeDistCenterIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowEnteringPONumberIndex, rowIndex, object.realmGet$allowEnteringPONumber(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowSameDayDeliveryIndex, rowIndex, object.realmGet$allowSameDayDelivery(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowAddOnPONumberIndex, rowIndex, object.realmGet$allowAddOnPONumber(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache-based skipping as the batch insert. Each
     * remaining object either overwrites the row with its id or creates one.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getSchema().getTable(DistCenter.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.getSchema();
        schema.checkIndices();
        ColumnInfo columnInfo = (ColumnInfo) schema.columnIndices.getColumnInfo(DistCenter.class);
        long pkColumnIndex = columnInfo.idIndex;
        DistCenter object = null;
        while (objects.hasNext()) {
            object = (DistCenter) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().configuration.path.equals(realm.configuration.path)) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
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
                String realmGet$key = object.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$updateToken = object.realmGet$updateToken();
                if (realmGet$updateToken != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updateTokenIndex, rowIndex, realmGet$updateToken, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updateTokenIndex, rowIndex, false);
                }
                String realmGet$exportName = object.realmGet$exportName();
                if (realmGet$exportName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.exportNameIndex, rowIndex, realmGet$exportName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.exportNameIndex, rowIndex, false);
                }
                String realmGet$emails = object.realmGet$emails();
                if (realmGet$emails != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.emailsIndex, rowIndex, realmGet$emails, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.emailsIndex, rowIndex, false);
                }
                String realmGet$phoneNumbers = object.realmGet$phoneNumbers();
                if (realmGet$phoneNumbers != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.phoneNumbersIndex, rowIndex, realmGet$phoneNumbers, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.phoneNumbersIndex, rowIndex, false);
                }
                String realmGet$timeZone = object.realmGet$timeZone();
                if (realmGet$timeZone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, realmGet$timeZone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, false);
                }
                Date realmGet$updatedOn = object.realmGet$updatedOn();
                if (realmGet$updatedOn != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, realmGet$updatedOn.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canSubmitOrderCommentIndex, rowIndex, object.realmGet$canSubmitOrderComment(), false);
                Number realmGet$orderCommentLength = object.realmGet$orderCommentLength();
                if (realmGet$orderCommentLength != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.orderCommentLengthIndex, rowIndex, realmGet$orderCommentLength.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.orderCommentLengthIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.orderingDemoModeIndex, rowIndex, object.realmGet$orderingDemoMode(), false);

                StoreDistCenter storeDistCenterObj = object.realmGet$storeDistCenter();
                if (storeDistCenterObj != null) {
                    Long cachestoreDistCenter = cache.get(storeDistCenterObj);
                    if (cachestoreDistCenter == null) {
                        cachestoreDistCenter = StoreDistCenterProxy.insertOrUpdate(realm, storeDistCenterObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.storeDistCenterIndex, rowIndex, cachestoreDistCenter, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.storeDistCenterIndex, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowEnteringPONumberIndex, rowIndex, object.realmGet$allowEnteringPONumber(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowSameDayDeliveryIndex, rowIndex, object.realmGet$allowSameDayDelivery(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowAddOnPONumberIndex, rowIndex, object.realmGet$allowAddOnPONumber(), false);
            }
        }
    }

    /**
     * Builds an unmanaged DistCenter holding the field values of realmObject, following the
     * StoreDistCenter link one level deeper each step. A null object, or a depth beyond maxDepth,
     * yields null. The cache keeps one copy per source object together with the smallest depth at
     * which it was filled, so shared references map to the same detached instance.
     */
    public static DistCenter createDetachedCopy(DistCenter realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DistCenter unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DistCenter();
            // The entry is recorded at currentDepth before any field is copied, so a reference
            // back to this object during the link copy finds it and stops there.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // For example, with maxDepth 2, an object first copied at depth 2 has its link cut
                // off, because depth 3 exceeds the limit. Met again at depth 1, it is refilled so
                // its link can be copied at depth 2. Met again at depth 2 or deeper, the cached
                // copy is returned as is.
                return (DistCenter) cachedObject.object;
            }
            // The same instance is refilled, so references already handed out see the deeper copy.
            unmanagedObject = (DistCenter) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Each field is read from the managed source through its getter and stored through the
        // setter of the instance made with new DistCenter(), not through a proxy.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$updateToken(realmObject.realmGet$updateToken());
        unmanagedObject.realmSet$exportName(realmObject.realmGet$exportName());
        unmanagedObject.realmSet$emails(realmObject.realmGet$emails());
        unmanagedObject.realmSet$phoneNumbers(realmObject.realmGet$phoneNumbers());
        unmanagedObject.realmSet$timeZone(realmObject.realmGet$timeZone());
        unmanagedObject.realmSet$updatedOn(realmObject.realmGet$updatedOn());
        unmanagedObject.realmSet$canSubmitOrderComment(realmObject.realmGet$canSubmitOrderComment());
        unmanagedObject.realmSet$orderCommentLength(realmObject.realmGet$orderCommentLength());
        unmanagedObject.realmSet$orderingDemoMode(realmObject.realmGet$orderingDemoMode());

        // Deep copy of storeDistCenter
        unmanagedObject.realmSet$storeDistCenter(StoreDistCenterProxy.createDetachedCopy(realmObject.realmGet$storeDistCenter(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$allowEnteringPONumber(realmObject.realmGet$allowEnteringPONumber());
        unmanagedObject.realmSet$allowSameDayDelivery(realmObject.realmGet$allowSameDayDelivery());
        unmanagedObject.realmSet$allowAddOnPONumber(realmObject.realmGet$allowAddOnPONumber());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Returns "Invalid object" when RealmObjectHelper.isValid reports false, so no column of
        // an invalid object is read.
        if (!RealmObjectHelper.isValid(this)) {
            return "Invalid object";
        }
        // The output has the shape DistCenter = proxy[{id:3},{key:null},...]. The link prints only
        // the type name StoreDistCenter or null, never its contents, so building the string never
        // recurses into linked objects.
        StringBuilder stringBuilder = new StringBuilder("DistCenter = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateToken:");
        stringBuilder.append(realmGet$updateToken() != null ? realmGet$updateToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exportName:");
        stringBuilder.append(realmGet$exportName() != null ? realmGet$exportName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emails:");
        stringBuilder.append(realmGet$emails() != null ? realmGet$emails() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phoneNumbers:");
        stringBuilder.append(realmGet$phoneNumbers() != null ? realmGet$phoneNumbers() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeZone:");
        stringBuilder.append(realmGet$timeZone() != null ? realmGet$timeZone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedOn:");
        stringBuilder.append(realmGet$updatedOn() != null ? realmGet$updatedOn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{canSubmitOrderComment:");
        stringBuilder.append(realmGet$canSubmitOrderComment());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderCommentLength:");
        stringBuilder.append(realmGet$orderCommentLength() != null ? realmGet$orderCommentLength() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderingDemoMode:");
        stringBuilder.append(realmGet$orderingDemoMode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeDistCenter:");
        stringBuilder.append(realmGet$storeDistCenter() != null ? "StoreDistCenter" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowEnteringPONumber:");
        stringBuilder.append(realmGet$allowEnteringPONumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowSameDayDelivery:");
        stringBuilder.append(realmGet$allowSameDayDelivery());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowAddOnPONumber:");
        stringBuilder.append(realmGet$allowAddOnPONumber());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets the static copy and insert methods reach a proxy's realm and row through the
     * RealmObjectProxy interface.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
