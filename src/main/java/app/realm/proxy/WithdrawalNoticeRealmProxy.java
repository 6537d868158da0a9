package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import app.realm.proxy.RealmModel;
import io.realm.RealmObject;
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

public class WithdrawalNoticeRealmProxy extends WithdrawalNotice
    implements RealmObjectProxy, WithdrawalNoticeRealmProxyInterface {

    /**
     * Holds the column index of every persisted WithdrawalNotice property, so accessors address
     * cells by number instead of by name. A new property has to be added in several places kept in
     * step: an index field here, an addColumnDetails call in the constructor, a line in copy, an
     * add call in the static schema block, and the count of 29 passed both to super and to the
     * schema builder.
     */
    public static final class WithdrawalNoticeColumnInfo extends ColumnInfo {
        /**
         * Index of the integer primary key column. The write paths below search this column with
         * findFirstLong or nativeFindFirstInt to decide whether to reuse an existing row or create
         * a new one.
         */
        public long idIndex;
        public long creationDateIndex;
        public long dateListIndex;
        public long caseDateRangesIndex;
        public long dateTypeCodeIndex;
        public long dateTypeNameIndex;
        public long deadlineDateIndex;
        public long localDeadlineDateIndex;
        public long expiryUpperBoundDateIndex;
        public long readDateIndex;
        public long gtinListIndex;
        public long instructionsLinkIndex;
        public long activeIndex;
        public long keyIndex;
        public long lotCodeListIndex;
        public long modificationDateIndex;
        public long nameIndex;
        public long spcNumberIndex;
        public long validateSPCIndex;
        public long withdrawalItemRulesIndex;
        public long withdrawnItemMessageIndex;
        /**
         * productKeyIndex addresses a plain string column and is unrelated to productIndex further
         * down, which addresses the link to a Product row.
         */
        public long productKeyIndex;
        public long mandatoryFieldsIndex;
        public long lockingLevelIndex;
        public long productMatchMessageIndex;
        public long productNoMatchMessageIndex;
        /**
         * storeIndex, withdrawalIndex and productIndex address link columns. They are read with
         * isNullLink and getLink and written with setLink or nullifyLink, never with the value
         * setters used for the other columns.
         */
        public long storeIndex;
        public long withdrawalIndex;
        public long productIndex;
        /**
         * Not one of the 29 property indices. It comes from getMaxColumnIndex of the schema and is
         * handed to each OsObjectBuilder that copyOrUpdate creates.
         */
        public long maxColumnIndexValue;

        /**
         * Resolves all 29 indices against the "WithdrawalNotice" object schema in the given schema
         * info. Within this file, only copy writes these fields after construction.
         */
        public WithdrawalNoticeColumnInfo(OsSchemaInfo schemaInfo) {
            // The 29 matches the number of addColumnDetails calls below. The boolean is passed to
            // the ColumnInfo base constructor as given.
            super(29, true);
            // This name must equal the one given to OsObjectSchemaInfo.Builder in the static
            // block, since both refer to the same table.
            OsObjectSchemaInfo info = schemaInfo.getObjectSchemaInfo("WithdrawalNotice");

            // Each call passes the property name twice and keeps the index it returns. The two
            // strings are identical for every property of this model.
            this.idIndex = addColumnDetails("id", "id", info);
            this.creationDateIndex = addColumnDetails("creationDate", "creationDate", info);
            this.dateListIndex = addColumnDetails("dateList", "dateList", info);
            this.caseDateRangesIndex = addColumnDetails("caseDateRanges", "caseDateRanges", info);
            this.dateTypeCodeIndex = addColumnDetails("dateTypeCode", "dateTypeCode", info);
            this.dateTypeNameIndex = addColumnDetails("dateTypeName", "dateTypeName", info);
            this.deadlineDateIndex = addColumnDetails("deadlineDate", "deadlineDate", info);
            this.localDeadlineDateIndex = addColumnDetails("localDeadlineDate", "localDeadlineDate", info);
            this.expiryUpperBoundDateIndex = addColumnDetails("expiryUpperBoundDate", "expiryUpperBoundDate", info);
            this.readDateIndex = addColumnDetails("readDate", "readDate", info);
            this.gtinListIndex = addColumnDetails("gtinList", "gtinList", info);
            this.instructionsLinkIndex = addColumnDetails("instructionsLink", "instructionsLink", info);
            this.activeIndex = addColumnDetails("active", "active", info);
            this.keyIndex = addColumnDetails("key", "key", info);
            this.lotCodeListIndex = addColumnDetails("lotCodeList", "lotCodeList", info);
            this.modificationDateIndex = addColumnDetails("modificationDate", "modificationDate", info);
            this.nameIndex = addColumnDetails("name", "name", info);
            this.spcNumberIndex = addColumnDetails("spcNumber", "spcNumber", info);
            this.validateSPCIndex = addColumnDetails("validateSPC", "validateSPC", info);
            this.withdrawalItemRulesIndex = addColumnDetails("withdrawalItemRules", "withdrawalItemRules", info);
            this.withdrawnItemMessageIndex = addColumnDetails("withdrawnItemMessage", "withdrawnItemMessage", info);
            this.productKeyIndex = addColumnDetails("productKey", "productKey", info);
            this.mandatoryFieldsIndex = addColumnDetails("mandatoryFields", "mandatoryFields", info);
            this.lockingLevelIndex = addColumnDetails("lockingLevel", "lockingLevel", info);
            this.productMatchMessageIndex = addColumnDetails("productMatchMessage", "productMatchMessage", info);
            this.productNoMatchMessageIndex = addColumnDetails("productNoMatchMessage", "productNoMatchMessage", info);
            this.storeIndex = addColumnDetails("store", "store", info);
            this.withdrawalIndex = addColumnDetails("withdrawal", "withdrawal", info);
            this.productIndex = addColumnDetails("product", "product", info);
            // Read once, after all properties are registered, and carried along with the indices
            // by copy.
            this.maxColumnIndexValue = info.getMaxColumnIndex();
        }

        /**
         * Copies every index, plus maxColumnIndexValue, from src to dst so that dst addresses the
         * same columns. Both arguments are cast to WithdrawalNoticeColumnInfo first, so passing
         * column info of another model raises ClassCastException before anything is copied.
         */
        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            final WithdrawalNoticeColumnInfo rawSrc = (WithdrawalNoticeColumnInfo) src;
            final WithdrawalNoticeColumnInfo rawDst = (WithdrawalNoticeColumnInfo) dst;
            rawDst.idIndex = rawSrc.idIndex;
            rawDst.creationDateIndex = rawSrc.creationDateIndex;
            rawDst.dateListIndex = rawSrc.dateListIndex;
            rawDst.caseDateRangesIndex = rawSrc.caseDateRangesIndex;
            rawDst.dateTypeCodeIndex = rawSrc.dateTypeCodeIndex;
            rawDst.dateTypeNameIndex = rawSrc.dateTypeNameIndex;
            rawDst.deadlineDateIndex = rawSrc.deadlineDateIndex;
            rawDst.localDeadlineDateIndex = rawSrc.localDeadlineDateIndex;
            rawDst.expiryUpperBoundDateIndex = rawSrc.expiryUpperBoundDateIndex;
            rawDst.readDateIndex = rawSrc.readDateIndex;
            rawDst.gtinListIndex = rawSrc.gtinListIndex;
            rawDst.instructionsLinkIndex = rawSrc.instructionsLinkIndex;
            rawDst.activeIndex = rawSrc.activeIndex;
            rawDst.keyIndex = rawSrc.keyIndex;
            rawDst.lotCodeListIndex = rawSrc.lotCodeListIndex;
            rawDst.modificationDateIndex = rawSrc.modificationDateIndex;
            rawDst.nameIndex = rawSrc.nameIndex;
            rawDst.spcNumberIndex = rawSrc.spcNumberIndex;
            rawDst.validateSPCIndex = rawSrc.validateSPCIndex;
            rawDst.withdrawalItemRulesIndex = rawSrc.withdrawalItemRulesIndex;
            rawDst.withdrawnItemMessageIndex = rawSrc.withdrawnItemMessageIndex;
            rawDst.productKeyIndex = rawSrc.productKeyIndex;
            rawDst.mandatoryFieldsIndex = rawSrc.mandatoryFieldsIndex;
            rawDst.lockingLevelIndex = rawSrc.lockingLevelIndex;
            rawDst.productMatchMessageIndex = rawSrc.productMatchMessageIndex;
            rawDst.productNoMatchMessageIndex = rawSrc.productNoMatchMessageIndex;
            rawDst.storeIndex = rawSrc.storeIndex;
            rawDst.withdrawalIndex = rawSrc.withdrawalIndex;
            rawDst.productIndex = rawSrc.productIndex;
            rawDst.maxColumnIndexValue = rawSrc.maxColumnIndexValue;
        }
    }

    /**
     * Static description of the table the accessors expect, filled once by the static initializer.
     * It lists 26 value columns followed by 3 link columns, in the same order as the index fields.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // The counts 29 and 0 go to the builder together with the table name. The 29 equals the
        // number of add calls that follow, all of them persisted properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("WithdrawalNotice", 29, 0);
        // id is the only property whose three boolean flags are all true. In Realm's builder these
        // flags mark a primary key, an indexed column and a required column, which matches
        // realmGet$id returning a primitive int with no isNull check.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // Every other value property passes false for all three flags, so its cells may hold null.
        // For that reason the Date and Boolean getters test isNull first, and each setter routes
        // null to setNull.
        builder.addPersistedProperty("creationDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("dateList", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("caseDateRanges", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dateTypeCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dateTypeName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deadlineDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("localDeadlineDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("expiryUpperBoundDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("readDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("gtinList", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("instructionsLink", RealmFieldType.STRING, false, false, false);
        // active and validateSPC are the two BOOLEAN columns. Their accessors use boxed Boolean so
        // that null, true and false stay three separate states.
        builder.addPersistedProperty("active", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lotCodeList", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("modificationDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("spcNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("validateSPC", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("withdrawalItemRules", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("withdrawnItemMessage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mandatoryFields", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lockingLevel", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productMatchMessage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productNoMatchMessage", RealmFieldType.STRING, false, false, false);
        // Each link property names the table it points to as its third argument. The getter for
        // such a column returns an object of the matching class: Store, Withdrawal or Product.
        builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
        builder.addPersistedLinkProperty("withdrawal", RealmFieldType.OBJECT, "Withdrawal");
        builder.addPersistedLinkProperty("product", RealmFieldType.OBJECT, "Product");
        // The built description is kept in the static field, and the builder itself is discarded
        // after this call.
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Index holder shared by all accessors of this proxy. It is null until
     * realm$injectObjectContext assigns it from the object context, cast to this model's holder
     * type.
     */
    public WithdrawalNoticeColumnInfo columnInfo;
    // Proxy state: e = realm, c = row, b = under construction, f = accept default values, g = excluded fields.
    public ProxyState<WithdrawalNotice> proxyState;

    /**
     * The body dereferences proxyState, so proxyState must already be non-null when this runs, or
     * a NullPointerException follows. In this file only realm$injectObjectContext assigns it, and
     * copyOrUpdate fills the object context before each construction it performs.
     */
    public WithdrawalNoticeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Builds a new index holder from the schema on every call. Nothing is cached here, so callers
     * must keep the result.
     */
    public static WithdrawalNoticeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WithdrawalNoticeColumnInfo(schemaInfo);
    }

    /**
     * Binds this proxy to a realm and a row taken from the current object context. The early
     * return means a proxy that is already bound is never rebound to another row by a second call.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // copyOrUpdate sets the context's fields just before it calls the constructor, in the
        // order realm, row, column info, false and an empty exclusion list. It clears the context
        // only after the constructor returns, so the values are still present when they are read
        // here.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // If the context carried column info of another model, this cast would throw
        // ClassCastException before any state is assigned.
        this.columnInfo = (WithdrawalNoticeColumnInfo) context.c;
        this.proxyState = new ProxyState<>(this);
        // With the values that copyOrUpdate supplies, proxyState.e becomes the target realm,
        // proxyState.c the row, proxyState.f false and proxyState.g an empty list. For such
        // proxies, the branch of each setter taken while proxyState.b is true therefore returns at
        // once.
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    /**
     * Every getter first calls checkIfValid on proxyState.e, so reading from a proxy whose realm
     * fails that check throws before the row is touched. The column stores a long, and the cast
     * keeps its low 32 bits; an id written as 42 by the int-based writers below reads back as 42.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    /**
     * This setter never writes the column. The id is set only when a row is created: by
     * createRowWithPrimaryKey in insert and insertOrUpdate, or by addInteger in copyOrUpdate. With
     * proxyState.b false the call throws the exception built by InventoryUtils.newException; with
     * it true the call returns silently, so copying values into a proxy during that phase leaves
     * its key unchanged.
     */
    @Override
    public void realmSet$id(int value) {
        if (!proxyState.b) {
            // Primary key fields are not allowed to be changed after they have been set.
            throw InventoryUtils.newException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * An empty cell returns null before getDate is reached. Only non-null cells are passed to
     * getDate, whose result is returned as a java.util.Date.
     */
    @Override
    public Date realmGet$creationDate() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.creationDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.c.getDate(columnInfo.creationDateIndex);
    }

    /**
     * The value setters share this two-path shape. When proxyState.b is true, nothing is written
     * unless proxyState.f is also true; the write then goes through the row's table with true as
     * the final argument and returns without calling checkIfValid. When proxyState.b is false, the
     * realm is validated and the row's own setter is used. In both paths null goes to setNull and
     * any other value to setDate, so the column records absence rather than some chosen date.
     */
    @Override
    public void realmSet$creationDate(Date value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            // row.getTable() with row.getIndex() addresses the same cell that proxyState.c does,
            // but this table-level form is the one that accepts the extra true argument.
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.creationDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.creationDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        // From here on every write is preceded by checkIfValid, so a call on a realm that fails
        // the check throws before the row changes.
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.creationDateIndex);
        } else {
            proxyState.c.setDate(columnInfo.creationDateIndex, value);
        }
    }

    /**
     * Strings come straight from getString with no separate isNull test. This differs from the
     * Date and Boolean getters, which need that test.
     */
    @Override
    public String realmGet$dateList() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.dateListIndex);
    }

    /**
     * Same two paths as realmSet$creationDate, with setString in place of setDate. Only null goes
     * to setNull; an empty string is a non-null value and is stored through setString.
     */
    @Override
    public void realmSet$dateList(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.dateListIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateListIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.dateListIndex);
        } else {
            proxyState.c.setString(columnInfo.dateListIndex, value);
        }
    }

    /**
     * Returns the stored caseDateRanges text as it is. This proxy does no parsing or validation of
     * its contents.
     */
    @Override
    public String realmGet$caseDateRanges() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.caseDateRangesIndex);
    }

    /**
     * Follows the string-setter pattern: a value written while proxyState.b is true and
     * proxyState.f is false is dropped without any error.
     */
    @Override
    public void realmSet$caseDateRanges(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.caseDateRangesIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.caseDateRangesIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.caseDateRangesIndex);
        } else {
            proxyState.c.setString(columnInfo.caseDateRangesIndex, value);
        }
    }

    /**
     * Reads dateTypeCode after the validity check. Like every string getter here, it performs no
     * trimming or conversion.
     */
    @Override
    public String realmGet$dateTypeCode() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.dateTypeCodeIndex);
    }

    /**
     * Writes dateTypeCode only. dateTypeCode and dateTypeName are set independently, and nothing
     * in this class keeps them consistent with each other.
     */
    @Override
    public void realmSet$dateTypeCode(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.dateTypeCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateTypeCodeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.dateTypeCodeIndex);
        } else {
            proxyState.c.setString(columnInfo.dateTypeCodeIndex, value);
        }
    }

    /**
     * Reads dateTypeName after the same checkIfValid call used by every accessor, so it throws
     * rather than returning when that check fails.
     */
    @Override
    public String realmGet$dateTypeName() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.dateTypeNameIndex);
    }

    /**
     * Writes dateTypeName. In both branches, null clears the cell through setNull.
     */
    @Override
    public void realmSet$dateTypeName(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.dateTypeNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateTypeNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.dateTypeNameIndex);
        } else {
            proxyState.c.setString(columnInfo.dateTypeNameIndex, value);
        }
    }

    /**
     * deadlineDate may be null. The isNull test returns null for an empty cell instead of passing
     * that cell to getDate.
     */
    @Override
    public Date realmGet$deadlineDate() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.deadlineDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.c.getDate(columnInfo.deadlineDateIndex);
    }

    /**
     * The Date is handed to setDate as given. Nothing here compares it to creationDate or to any
     * other date column.
     */
    @Override
    public void realmSet$deadlineDate(Date value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.deadlineDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.deadlineDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.deadlineDateIndex);
        } else {
            proxyState.c.setDate(columnInfo.deadlineDateIndex, value);
        }
    }

    /**
     * localDeadlineDate is a column separate from deadlineDate. The proxy reads each one on its
     * own and derives neither from the other.
     */
    @Override
    public Date realmGet$localDeadlineDate() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.localDeadlineDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.c.getDate(columnInfo.localDeadlineDateIndex);
    }

    /**
     * Writes localDeadlineDate only; this call does not touch deadlineDate.
     */
    @Override
    public void realmSet$localDeadlineDate(Date value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.localDeadlineDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.localDeadlineDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.localDeadlineDateIndex);
        } else {
            proxyState.c.setDate(columnInfo.localDeadlineDateIndex, value);
        }
    }

    /**
     * A nullable Date like the others, so an empty cell yields null here.
     */
    @Override
    public Date realmGet$expiryUpperBoundDate() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.expiryUpperBoundDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.c.getDate(columnInfo.expiryUpperBoundDateIndex);
    }

    /**
     * Writes expiryUpperBoundDate through the usual two branches. No ordering against the other
     * date columns is checked.
     */
    @Override
    public void realmSet$expiryUpperBoundDate(Date value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.expiryUpperBoundDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.expiryUpperBoundDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.expiryUpperBoundDateIndex);
        } else {
            proxyState.c.setDate(columnInfo.expiryUpperBoundDateIndex, value);
        }
    }

    /**
     * Empty readDate cells return null through the isNull test. A non-null result is the Date that
     * getDate returns.
     */
    @Override
    public Date realmGet$readDate() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.readDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.c.getDate(columnInfo.readDateIndex);
    }

    /**
     * Passing null through this method is how the column is emptied; this class has no separate
     * method for clearing it.
     */
    @Override
    public void realmSet$readDate(Date value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.readDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.readDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.readDateIndex);
        } else {
            proxyState.c.setDate(columnInfo.readDateIndex, value);
        }
    }

    /**
     * gtinList is read as a single string; this proxy does not split it into separate entries.
     */
    @Override
    public String realmGet$gtinList() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.gtinListIndex);
    }

    /**
     * The whole gtinList string is replaced on each write. There is no append, so adding an entry
     * means writing the complete new text.
     */
    @Override
    public void realmSet$gtinList(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.gtinListIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.gtinListIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.gtinListIndex);
        } else {
            proxyState.c.setString(columnInfo.gtinListIndex, value);
        }
    }

    /**
     * Reads instructionsLink as plain text; nothing here checks its format.
     */
    @Override
    public String realmGet$instructionsLink() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.instructionsLinkIndex);
    }

    /**
     * Stores instructionsLink unchanged through setString, or through setNull when the value is
     * null.
     */
    @Override
    public void realmSet$instructionsLink(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.instructionsLinkIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.instructionsLinkIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.instructionsLinkIndex);
        } else {
            proxyState.c.setString(columnInfo.instructionsLinkIndex, value);
        }
    }

    /**
     * The isNull test has to come first, because getBoolean returns a primitive, which cannot
     * represent null. The (boolean) cast then autoboxes the result, so a stored true reads back as
     * Boolean.TRUE and an empty cell as null.
     */
    @Override
    public Boolean realmGet$active() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.activeIndex)) {
            return null;
        }
        return (boolean) proxyState.c.getBoolean(columnInfo.activeIndex);
    }

    /**
     * The null test must come before setBoolean. Both branches pass the Boolean where a primitive
     * is expected, so a null that reached setBoolean would be unboxed and throw
     * NullPointerException.
     */
    @Override
    public void realmSet$active(Boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.activeIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.activeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.activeIndex);
        } else {
            proxyState.c.setBoolean(columnInfo.activeIndex, value);
        }
    }

    /**
     * key is an ordinary nullable string column, separate from the id primary key. None of the
     * write paths in this file look up rows by it.
     */
    @Override
    public String realmGet$key() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.keyIndex);
    }

    /**
     * Changing key does not change which row the object is found under, since rows are matched by
     * id. Nothing in this class stops two notices from holding the same key.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.keyIndex);
        } else {
            proxyState.c.setString(columnInfo.keyIndex, value);
        }
    }

    /**
     * lotCodeList is returned as the stored string, without splitting.
     */
    @Override
    public String realmGet$lotCodeList() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.lotCodeListIndex);
    }

    /**
     * The complete lotCodeList is rewritten on each call, and null empties the cell.
     */
    @Override
    public void realmSet$lotCodeList(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.lotCodeListIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.lotCodeListIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.lotCodeListIndex);
        } else {
            proxyState.c.setString(columnInfo.lotCodeListIndex, value);
        }
    }

    /**
     * modificationDate is nullable, so the getter returns null for an empty cell.
     */
    @Override
    public Date realmGet$modificationDate() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.modificationDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.c.getDate(columnInfo.modificationDateIndex);
    }

    /**
     * No other setter calls this one, so modificationDate changes only when it is written
     * explicitly.
     */
    @Override
    public void realmSet$modificationDate(Date value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.modificationDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.modificationDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.modificationDateIndex);
        } else {
            proxyState.c.setDate(columnInfo.modificationDateIndex, value);
        }
    }

    /**
     * Reads the name column after the validity check.
     */
    @Override
    public String realmGet$name() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.nameIndex);
    }

    /**
     * Writes name. Null is stored as an empty cell through setNull, a state distinct from the
     * empty string.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.nameIndex);
        } else {
            proxyState.c.setString(columnInfo.nameIndex, value);
        }
    }

    /**
     * spcNumber is read as text, so leading zeros and any other formatting are kept exactly as
     * stored.
     */
    @Override
    public String realmGet$spcNumber() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.spcNumberIndex);
    }

    /**
     * spcNumber is written independently of validateSPC; neither setter reads the other column.
     */
    @Override
    public void realmSet$spcNumber(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.spcNumberIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.spcNumberIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.spcNumberIndex);
        } else {
            proxyState.c.setString(columnInfo.spcNumberIndex, value);
        }
    }

    /**
     * Same three-state read as realmGet$active: null for an empty cell, otherwise the boxed
     * boolean.
     */
    @Override
    public Boolean realmGet$validateSPC() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.validateSPCIndex)) {
            return null;
        }
        return (boolean) proxyState.c.getBoolean(columnInfo.validateSPCIndex);
    }

    /**
     * In both branches the null check precedes setBoolean, for the same unboxing reason as in
     * realmSet$active.
     */
    @Override
    public void realmSet$validateSPC(Boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.validateSPCIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.validateSPCIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.validateSPCIndex);
        } else {
            proxyState.c.setBoolean(columnInfo.validateSPCIndex, value);
        }
    }

    /**
     * withdrawalItemRules is returned as the raw stored string.
     */
    @Override
    public String realmGet$withdrawalItemRules() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.withdrawalItemRulesIndex);
    }

    /**
     * Replaces the whole withdrawalItemRules text; nothing is merged with the previous value.
     */
    @Override
    public void realmSet$withdrawalItemRules(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.withdrawalItemRulesIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.withdrawalItemRulesIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.withdrawalItemRulesIndex);
        } else {
            proxyState.c.setString(columnInfo.withdrawalItemRulesIndex, value);
        }
    }

    /**
     * Reads withdrawnItemMessage with no fallback text, so null means the cell is empty.
     */
    @Override
    public String realmGet$withdrawnItemMessage() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.withdrawnItemMessageIndex);
    }

    /**
     * Writes withdrawnItemMessage. The other message columns below are written by their own
     * setters.
     */
    @Override
    public void realmSet$withdrawnItemMessage(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.withdrawnItemMessageIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.withdrawnItemMessageIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.withdrawnItemMessageIndex);
        } else {
            proxyState.c.setString(columnInfo.withdrawnItemMessageIndex, value);
        }
    }

    /**
     * productKey is a plain string column, stored separately from the product link, and this
     * getter does not consult that link.
     */
    @Override
    public String realmGet$productKey() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.productKeyIndex);
    }

    /**
     * Writing productKey leaves the product link unchanged, and setting the link leaves productKey
     * unchanged. This class does not keep the two in step.
     */
    @Override
    public void realmSet$productKey(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productKeyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productKeyIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productKeyIndex);
        } else {
            proxyState.c.setString(columnInfo.productKeyIndex, value);
        }
    }

    /**
     * mandatoryFields is returned as stored text, without interpretation.
     */
    @Override
    public String realmGet$mandatoryFields() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.mandatoryFieldsIndex);
    }

    /**
     * Writes the mandatoryFields text in full on each call.
     */
    @Override
    public void realmSet$mandatoryFields(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.mandatoryFieldsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mandatoryFieldsIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.mandatoryFieldsIndex);
        } else {
            proxyState.c.setString(columnInfo.mandatoryFieldsIndex, value);
        }
    }

    /**
     * lockingLevel is a string column, so any level value is stored as text rather than as a
     * number.
     */
    @Override
    public String realmGet$lockingLevel() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.lockingLevelIndex);
    }

    /**
     * Writes lockingLevel; null clears it through setNull.
     */
    @Override
    public void realmSet$lockingLevel(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.lockingLevelIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.lockingLevelIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.lockingLevelIndex);
        } else {
            proxyState.c.setString(columnInfo.lockingLevelIndex, value);
        }
    }

    /**
     * productMatchMessage is read independently of productNoMatchMessage, and choosing between the
     * two is left to callers.
     */
    @Override
    public String realmGet$productMatchMessage() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.productMatchMessageIndex);
    }

    /**
     * Writes productMatchMessage only.
     */
    @Override
    public void realmSet$productMatchMessage(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productMatchMessageIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productMatchMessageIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productMatchMessageIndex);
        } else {
            proxyState.c.setString(columnInfo.productMatchMessageIndex, value);
        }
    }

    /**
     * Reads productNoMatchMessage, the last value column before the links.
     */
    @Override
    public String realmGet$productNoMatchMessage() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.productNoMatchMessageIndex);
    }

    /**
     * Writes productNoMatchMessage. As with every setter, a write made while proxyState.b is true
     * is dropped when proxyState.f is false.
     */
    @Override
    public void realmSet$productNoMatchMessage(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productNoMatchMessageIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productNoMatchMessageIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productNoMatchMessageIndex);
        } else {
            proxyState.c.setString(columnInfo.productNoMatchMessageIndex, value);
        }
    }

    /**
     * A null link returns null without building an object. Otherwise the row index stored in the
     * link column is passed to proxyState.e.a, together with Store.class, false and an empty
     * exclusion list, and that result is returned. The link column is read again on every call, so
     * a link changed since the previous call is seen on the next one.
     */
    @Override
    public Store realmGet$store() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.storeIndex)) {
            return null;
        }
        return proxyState.e.a(Store.class, proxyState.c.getLink(columnInfo.storeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setters add two steps to the value-setter pattern. While proxyState.b is true, the call
     * is skipped when proxyState.f is false or when "store" is listed in proxyState.g, and an
     * unmanaged Store is first copied into the realm. In either phase a null value nullifies the
     * link; any other value must pass checkValidObject before its row index is stored.
     */
    @Override
    public void realmSet$store(Store value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (proxyState.g.contains("store")) {
                return;
            }
            // copyToRealm needs proxyState.e to be a Realm, and the cast throws ClassCastException
            // for any other BaseRealm. Copying first gives the value a row, which the setLink
            // below needs.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.e).copyToRealm(value);
            }
            final Row row = proxyState.c;
            if (value == null) {
                // Only this row's link column is cleared here; no Store row is deleted by this
                // call.
                row.nullifyLink(columnInfo.storeIndex);
            } else {
                proxyState.checkValidObject(value);
                // The target's row index is read through the value's own proxyState, so the cast
                // to RealmObjectProxy expects the value to be managed by this point.
                row.getTable().setLink(columnInfo.storeIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }
        // On this path an unmanaged value is not copied. It goes straight to checkValidObject and
        // then to the cast to RealmObjectProxy.
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.storeIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.c.setLink(columnInfo.storeIndex, ((RealmObjectProxy)value).realmGet$proxyState().c.getIndex());
        }
    }

    /**
     * Same as realmGet$store, for the Withdrawal link: null for an empty link, otherwise the
     * Withdrawal at the stored row index.
     */
    @Override
    public Withdrawal realmGet$withdrawal() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.withdrawalIndex)) {
            return null;
        }
        return proxyState.e.a(Withdrawal.class, proxyState.c.getLink(columnInfo.withdrawalIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$store. The exclusion check here uses the name "withdrawal", which must
     * match the property name exactly to have any effect.
     */
    @Override
    public void realmSet$withdrawal(Withdrawal value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (proxyState.g.contains("withdrawal")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.e).copyToRealm(value);
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.withdrawalIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.withdrawalIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.withdrawalIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.c.setLink(columnInfo.withdrawalIndex, ((RealmObjectProxy)value).realmGet$proxyState().c.getIndex());
        }
    }

    /**
     * Reads the Product link the same way as the other links. It is independent of the productKey
     * string column.
     */
    @Override
    public Product realmGet$product() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.productIndex)) {
            return null;
        }
        return proxyState.e.a(Product.class, proxyState.c.getLink(columnInfo.productIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$store, with "product" as the name for the exclusion check. An unmanaged
     * Product is copied into the realm only while proxyState.b is true.
     */
    @Override
    public void realmSet$product(Product value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (proxyState.g.contains("product")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.e).copyToRealm(value);
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.productIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.productIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.productIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.c.setLink(columnInfo.productIndex, ((RealmObjectProxy)value).realmGet$proxyState().c.getIndex());
        }
    }

    /**
     * Returns a managed WithdrawalNotice for object, choosing among four outcomes. It returns the
     * object itself when it already belongs to a realm whose h.c equals this one's. It returns a
     * cached proxy when the object was handled earlier in the same operation. It overwrites an
     * existing row when update is true and a row with the same id exists. Otherwise it creates a
     * new row. Linked Store, Withdrawal and Product objects are resolved through their own
     * proxies' copyOrUpdate, sharing cache and flags.
     */
    public static WithdrawalNotice copyOrUpdate(Realm realm, WithdrawalNoticeColumnInfo columnInfo, WithdrawalNotice object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only proxies carry a proxyState. A plain unmanaged WithdrawalNotice skips these checks
        // and goes on to the cache lookup.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().e != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().e;
                // A managed object whose realm differs from this one in g is refused with
                // IllegalArgumentException before any row is touched.
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // When the two realms also match on h.c, the object already lives here. It is
                // returned unchanged, with nothing written and nothing added to cache.
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        // objectContext is fetched now, but it is filled only in the update branch below, right
        // before a proxy is constructed there.
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // A cache hit means this object was already handled during the current operation, for
        // instance when two links point to the same notice. The earlier proxy is reused, so no
        // second row is made.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WithdrawalNotice) cachedRealmObject;
        }
        WithdrawalNotice realmObject;
        boolean canUpdate;
        // With update true, the id is looked up first. For an object with id 7 and a stored row
        // holding id 7, findFirstLong returns that row's index and the row is overwritten. With no
        // such row it returns -1, and canUpdate stays false, so a new row is created.
        if (update) {
            Table table = realm.p.b(WithdrawalNotice.class);
            long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                realmObject = null;
                canUpdate = false;
            } else {
                WithdrawalNoticeRealmProxy existingObject;
                // The context is filled field by field because the constructor reads it through
                // realm$injectObjectContext. The finally block clears it even if construction
                // throws.
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    existingObject = new WithdrawalNoticeRealmProxy();
                    // The proxy is cached before any link is resolved. A linked object that points
                    // back to this notice then finds this proxy in cache instead of entering
                    // copyOrUpdate for it again.
                    cache.put(object, existingObject);
                } finally {
                    objectContext.clear();
                }
                // canUpdate can only be true here, because update had to be true to reach this
                // branch.
                canUpdate = update;
                realmObject = existingObject;
            }
        } else {
            // With update false there is no id lookup. The object goes straight to the creation
            // path, which does not search for an existing id first.
            canUpdate = update;
            realmObject = null;
        }
        // Update path: every value column is added to the builder, whether null or not.
        // updateExistingObject then applies them all to the existing row, so a field that is null
        // in object becomes null in the row as well.
        if (canUpdate) {
            // Overwrite the existing row with all values of the given object.
            Table table = realm.p.b(WithdrawalNotice.class);
            // The builder receives the table, maxColumnIndexValue and the caller's flags.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            // The id is added like every other column, with the value that the lookup above
            // already found in the table.
            builder.addInteger(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
            builder.addDate(columnInfo.creationDateIndex, object.realmGet$creationDate());
            builder.addString(columnInfo.dateListIndex, object.realmGet$dateList());
            builder.addString(columnInfo.caseDateRangesIndex, object.realmGet$caseDateRanges());
            builder.addString(columnInfo.dateTypeCodeIndex, object.realmGet$dateTypeCode());
            builder.addString(columnInfo.dateTypeNameIndex, object.realmGet$dateTypeName());
            builder.addDate(columnInfo.deadlineDateIndex, object.realmGet$deadlineDate());
            builder.addDate(columnInfo.localDeadlineDateIndex, object.realmGet$localDeadlineDate());
            builder.addDate(columnInfo.expiryUpperBoundDateIndex, object.realmGet$expiryUpperBoundDate());
            builder.addDate(columnInfo.readDateIndex, object.realmGet$readDate());
            builder.addString(columnInfo.gtinListIndex, object.realmGet$gtinList());
            builder.addString(columnInfo.instructionsLinkIndex, object.realmGet$instructionsLink());
            builder.addBoolean(columnInfo.activeIndex, object.realmGet$active());
            builder.addString(columnInfo.keyIndex, object.realmGet$key());
            builder.addString(columnInfo.lotCodeListIndex, object.realmGet$lotCodeList());
            builder.addDate(columnInfo.modificationDateIndex, object.realmGet$modificationDate());
            builder.addString(columnInfo.nameIndex, object.realmGet$name());
            builder.addString(columnInfo.spcNumberIndex, object.realmGet$spcNumber());
            builder.addBoolean(columnInfo.validateSPCIndex, object.realmGet$validateSPC());
            builder.addString(columnInfo.withdrawalItemRulesIndex, object.realmGet$withdrawalItemRules());
            builder.addString(columnInfo.withdrawnItemMessageIndex, object.realmGet$withdrawnItemMessage());
            builder.addString(columnInfo.productKeyIndex, object.realmGet$productKey());
            builder.addString(columnInfo.mandatoryFieldsIndex, object.realmGet$mandatoryFields());
            builder.addString(columnInfo.lockingLevelIndex, object.realmGet$lockingLevel());
            builder.addString(columnInfo.productMatchMessageIndex, object.realmGet$productMatchMessage());
            builder.addString(columnInfo.productNoMatchMessageIndex, object.realmGet$productNoMatchMessage());
            // Links in the update path are resolved in one of three ways. A null link is added as
            // null through nativeAddNull on builder.i. A cached target is added as it is. Anything
            // else is first passed through the target's copyOrUpdate, with update forced to true.
            Store storeObj = object.realmGet$store();
            if (storeObj == null) {
                // Adding null explicitly means an existing store link on the row is cleared by the
                // update rather than left as it was.
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.storeIndex);
            } else {
                // Checking cache first means a Store already handled in this operation is linked
                // rather than copied again.
                Store cachestore = (Store) cache.get(storeObj);
                if (cachestore != null) {
                    builder.addObject(columnInfo.storeIndex, cachestore);
                } else {
                    // schema.a() runs before schema.f is read; every read of schema.f in this file
                    // follows the same order, and new lookups should keep it.
                    RealmSchema schema = realm.p;
                    schema.a();
                    builder.addObject(columnInfo.storeIndex,
                            StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) schema.f.getColumnInfo(Store.class), storeObj, true, cache, flags));
                }
            }
            // The Withdrawal link follows the same three cases as the store link, with
            // WithdrawalRealmProxy resolving uncached targets.
            Withdrawal withdrawalObj = object.realmGet$withdrawal();
            if (withdrawalObj == null) {
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.withdrawalIndex);
            } else {
                Withdrawal cachewithdrawal = (Withdrawal) cache.get(withdrawalObj);
                if (cachewithdrawal != null) {
                    builder.addObject(columnInfo.withdrawalIndex, cachewithdrawal);
                } else {
                    RealmSchema schema = realm.p;
                    schema.a();
                    builder.addObject(columnInfo.withdrawalIndex,
                            WithdrawalRealmProxy.copyOrUpdate(realm, (WithdrawalRealmProxy.WithdrawalColumnInfo) schema.f.getColumnInfo(Withdrawal.class), withdrawalObj, true, cache, flags));
                }
            }
            // The Product link is handled in the same way, through ProductRealmProxy, and it is
            // the last column added before the update is applied.
            Product productObj = object.realmGet$product();
            if (productObj == null) {
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.productIndex);
            } else {
                Product cacheproduct = (Product) cache.get(productObj);
                if (cacheproduct != null) {
                    builder.addObject(columnInfo.productIndex, cacheproduct);
                } else {
                    RealmSchema schema = realm.p;
                    schema.a();
                    builder.addObject(columnInfo.productIndex,
                            ProductRealmProxy.copyOrUpdate(realm, (ProductRealmProxy.ProductColumnInfo) schema.f.getColumnInfo(Product.class), productObj, true, cache, flags));
                }
            }
            // Writes all the collected values onto the existing row in one step. realmObject
            // remains the proxy created above for that row.
            builder.updateExistingObject();
        } else {
            // Checked again just before a row is created; a hit returns the cached proxy and
            // writes nothing.
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (WithdrawalNotice) cachedObject;
            } else {
                Table table = realm.p.b(WithdrawalNotice.class);
                // Value columns are added in schema order, and createNewObject then makes the row.
                // Links are not put in the builder here; they are set afterwards through the new
                // proxy.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.addInteger(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
                builder.addDate(columnInfo.creationDateIndex, object.realmGet$creationDate());
                builder.addString(columnInfo.dateListIndex, object.realmGet$dateList());
                builder.addString(columnInfo.caseDateRangesIndex, object.realmGet$caseDateRanges());
                builder.addString(columnInfo.dateTypeCodeIndex, object.realmGet$dateTypeCode());
                builder.addString(columnInfo.dateTypeNameIndex, object.realmGet$dateTypeName());
                builder.addDate(columnInfo.deadlineDateIndex, object.realmGet$deadlineDate());
                builder.addDate(columnInfo.localDeadlineDateIndex, object.realmGet$localDeadlineDate());
                builder.addDate(columnInfo.expiryUpperBoundDateIndex, object.realmGet$expiryUpperBoundDate());
                builder.addDate(columnInfo.readDateIndex, object.realmGet$readDate());
                builder.addString(columnInfo.gtinListIndex, object.realmGet$gtinList());
                builder.addString(columnInfo.instructionsLinkIndex, object.realmGet$instructionsLink());
                builder.addBoolean(columnInfo.activeIndex, object.realmGet$active());
                builder.addString(columnInfo.keyIndex, object.realmGet$key());
                builder.addString(columnInfo.lotCodeListIndex, object.realmGet$lotCodeList());
                builder.addDate(columnInfo.modificationDateIndex, object.realmGet$modificationDate());
                builder.addString(columnInfo.nameIndex, object.realmGet$name());
                builder.addString(columnInfo.spcNumberIndex, object.realmGet$spcNumber());
                builder.addBoolean(columnInfo.validateSPCIndex, object.realmGet$validateSPC());
                builder.addString(columnInfo.withdrawalItemRulesIndex, object.realmGet$withdrawalItemRules());
                builder.addString(columnInfo.withdrawnItemMessageIndex, object.realmGet$withdrawnItemMessage());
                builder.addString(columnInfo.productKeyIndex, object.realmGet$productKey());
                builder.addString(columnInfo.mandatoryFieldsIndex, object.realmGet$mandatoryFields());
                builder.addString(columnInfo.lockingLevelIndex, object.realmGet$lockingLevel());
                builder.addString(columnInfo.productMatchMessageIndex, object.realmGet$productMatchMessage());
                builder.addString(columnInfo.productNoMatchMessageIndex, object.realmGet$productNoMatchMessage());
                // The returned row is new, and its link columns are filled only after the proxy
                // below is built.
                UncheckedRow row = builder.createNewObject();
                // The context for the new proxy is filled in the same order as in the update
                // branch, but the column info is read from the realm's schema rather than taken
                // from the columnInfo argument.
                final BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
                RealmSchema realmSchema = realm.getSchema();
                realmSchema.a();
                ColumnInfo newColumnInfo = realmSchema.f.getColumnInfo(WithdrawalNotice.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = newColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                WithdrawalNoticeRealmProxy newProxy = new WithdrawalNoticeRealmProxy();
                // Cleared as soon as the constructor returns, once realm$injectObjectContext has
                // read it.
                newObjectContext.clear();
                // Cached before the links are resolved, so a chain of links that leads back to
                // this notice reuses this proxy instead of creating another row.
                cache.put(object, newProxy);
                // Each link is set through the new proxy's own setter, so it goes through the same
                // null handling, checkValidObject call and row-index store as a write from any
                // caller.
                Store storeObj = object.realmGet$store();
                if (storeObj == null) {
                    newProxy.realmSet$store(null);
                } else {
                    Store cachestore = (Store) cache.get(storeObj);
                    if (cachestore != null) {
                        newProxy.realmSet$store(cachestore);
                    } else {
                        RealmSchema schema = realm.p;
                        schema.a();
                        // update is passed on unchanged. It can still be true here when the id
                        // lookup found no row, so linked objects receive the caller's update flag
                        // even though this notice itself was newly created.
                        newProxy.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) schema.f.getColumnInfo(Store.class), storeObj, update, cache, flags));
                    }
                }
                Withdrawal withdrawalObj = object.realmGet$withdrawal();
                if (withdrawalObj == null) {
                    // A null Withdrawal is also set through the setter, which nullifies the link
                    // column on the new row.
                    newProxy.realmSet$withdrawal(null);
                } else {
                    Withdrawal cachewithdrawal = (Withdrawal) cache.get(withdrawalObj);
                    if (cachewithdrawal != null) {
                        newProxy.realmSet$withdrawal(cachewithdrawal);
                    } else {
                        RealmSchema schema = realm.p;
                        schema.a();
                        newProxy.realmSet$withdrawal(WithdrawalRealmProxy.copyOrUpdate(realm, (WithdrawalRealmProxy.WithdrawalColumnInfo) schema.f.getColumnInfo(Withdrawal.class),
                                withdrawalObj, update, cache, flags));
                    }
                }
                // The Product link is resolved last, in the same way as the two links before it.
                Product productObj = object.realmGet$product();
                if (productObj == null) {
                    newProxy.realmSet$product(null);
                } else {
                    Product cacheproduct = (Product) cache.get(productObj);
                    if (cacheproduct != null) {
                        newProxy.realmSet$product(cacheproduct);
                    } else {
                        RealmSchema schema = realm.p;
                        schema.a();
                        newProxy.realmSet$product(ProductRealmProxy.copyOrUpdate(realm, (ProductRealmProxy.ProductColumnInfo) schema.f.getColumnInfo(Product.class), productObj, update,
                                cache, flags));
                    }
                }
                realmObject = newProxy;
            }
        }
        // realmObject is never null here. Each path above assigns either the proxy for the
        // existing row, a cached proxy or the new proxy.
        return realmObject;
    }

    /**
     * Writes object as a new row without building a proxy, and returns that row's index. An object
     * already managed by this realm returns its current row index with nothing written. The id
     * must not exist yet: a match throws, so insert never overwrites a row. Value columns that are
     * null in object are skipped, and each non-null link is written as its target's row index,
     * taken from cache or from the target proxy's insert.
     */
    public static long insert(Realm realm, WithdrawalNotice object, Map<RealmModel,Long> cache) {
        // The same h.c comparison as in copyOrUpdate decides whether the object is already managed
        // here; if so, its own row index is the result.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex();
        }
        // The table is looked up by class through realm.p, as in every write path in this file.
        Table table = realm.p.b(WithdrawalNotice.class);
        // table.g is passed as the first argument of each static Table call below, in place of
        // calling methods on table.
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        WithdrawalNoticeColumnInfo columnInfo = (WithdrawalNoticeColumnInfo) schema.f.getColumnInfo(WithdrawalNotice.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$id();
        // A match on the id means the key is taken. For id 7 with a row already holding 7,
        // nativeFindFirstInt returns that row's index instead of -1, and the insert stops here.
        if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((WithdrawalNoticeRealmProxyInterface) object).realmGet$id()) : -1L) != -1L) {
            // If throwDuplicatePrimaryKeyException were to return, throw null would still end the
            // method with a NullPointerException, so no row is created for a duplicate id either
            // way.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            throw null;
        }
        // Creates the row with its id already set; this is the only place in the insert path where
        // the id is written.
        long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((WithdrawalNoticeRealmProxyInterface) object).realmGet$id());
        // Recorded before any link is followed, so a linked object that points back here reuses
        // this row index instead of inserting the notice again.
        cache.put(object, rowIndex);
        // Dates are stored through getTime, as milliseconds; a Date whose getTime() is 1500 is
        // written as 1500. A null date is skipped, and the new row's cell is left unwritten.
        java.util.Date realmGet$creationDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$creationDate();
        if (realmGet$creationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
        }
        // Strings are written only when non-null. On a freshly created row there is no earlier
        // value that would need clearing.
        String realmGet$dateList = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$dateList();
        if (realmGet$dateList != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateListIndex, rowIndex, realmGet$dateList, false);
        }
        String realmGet$caseDateRanges = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$caseDateRanges();
        if (realmGet$caseDateRanges != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.caseDateRangesIndex, rowIndex, realmGet$caseDateRanges, false);
        }
        String realmGet$dateTypeCode = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$dateTypeCode();
        if (realmGet$dateTypeCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateTypeCodeIndex, rowIndex, realmGet$dateTypeCode, false);
        }
        String realmGet$dateTypeName = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$dateTypeName();
        if (realmGet$dateTypeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateTypeNameIndex, rowIndex, realmGet$dateTypeName, false);
        }
        java.util.Date realmGet$deadlineDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$deadlineDate();
        if (realmGet$deadlineDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.deadlineDateIndex, rowIndex, realmGet$deadlineDate.getTime(), false);
        }
        java.util.Date realmGet$localDeadlineDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$localDeadlineDate();
        if (realmGet$localDeadlineDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.localDeadlineDateIndex, rowIndex, realmGet$localDeadlineDate.getTime(), false);
        }
        java.util.Date realmGet$expiryUpperBoundDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$expiryUpperBoundDate();
        if (realmGet$expiryUpperBoundDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.expiryUpperBoundDateIndex, rowIndex, realmGet$expiryUpperBoundDate.getTime(), false);
        }
        java.util.Date realmGet$readDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$readDate();
        if (realmGet$readDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.readDateIndex, rowIndex, realmGet$readDate.getTime(), false);
        }
        String realmGet$gtinList = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$gtinList();
        if (realmGet$gtinList != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gtinListIndex, rowIndex, realmGet$gtinList, false);
        }
        String realmGet$instructionsLink = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$instructionsLink();
        if (realmGet$instructionsLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instructionsLinkIndex, rowIndex, realmGet$instructionsLink, false);
        }
        // The Boolean is unboxed when passed to nativeSetBoolean, which is why it is tested for
        // null before the call.
        Boolean realmGet$active = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$active();
        if (realmGet$active != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
        }
        String realmGet$key = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$lotCodeList = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$lotCodeList();
        if (realmGet$lotCodeList != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lotCodeListIndex, rowIndex, realmGet$lotCodeList, false);
        }
        java.util.Date realmGet$modificationDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$modificationDate();
        if (realmGet$modificationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, realmGet$modificationDate.getTime(), false);
        }
        String realmGet$name = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$spcNumber = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$spcNumber();
        if (realmGet$spcNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.spcNumberIndex, rowIndex, realmGet$spcNumber, false);
        }
        Boolean realmGet$validateSPC = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$validateSPC();
        if (realmGet$validateSPC != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.validateSPCIndex, rowIndex, realmGet$validateSPC, false);
        }
        String realmGet$withdrawalItemRules = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$withdrawalItemRules();
        if (realmGet$withdrawalItemRules != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.withdrawalItemRulesIndex, rowIndex, realmGet$withdrawalItemRules, false);
        }
        String realmGet$withdrawnItemMessage = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$withdrawnItemMessage();
        if (realmGet$withdrawnItemMessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.withdrawnItemMessageIndex, rowIndex, realmGet$withdrawnItemMessage, false);
        }
        String realmGet$productKey = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$productKey();
        if (realmGet$productKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
        }
        String realmGet$mandatoryFields = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$mandatoryFields();
        if (realmGet$mandatoryFields != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mandatoryFieldsIndex, rowIndex, realmGet$mandatoryFields, false);
        }
        String realmGet$lockingLevel = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$lockingLevel();
        if (realmGet$lockingLevel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lockingLevelIndex, rowIndex, realmGet$lockingLevel, false);
        }
        String realmGet$productMatchMessage = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$productMatchMessage();
        if (realmGet$productMatchMessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productMatchMessageIndex, rowIndex, realmGet$productMatchMessage, false);
        }
        String realmGet$productNoMatchMessage = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$productNoMatchMessage();
        if (realmGet$productNoMatchMessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productNoMatchMessageIndex, rowIndex, realmGet$productNoMatchMessage, false);
        }

        // Link targets are resolved in this order: a cached row index is used directly; otherwise
        // StoreRealmProxy.insert runs with the same cache, and the row index it returns is linked.
        // A null link is skipped.
        Store storeObj = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
        }
        // The Withdrawal link is resolved in the same way, through WithdrawalRealmProxy.insert for
        // targets not yet in cache.
        Withdrawal withdrawalObj = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$withdrawal();
        if (withdrawalObj != null) {
            Long cachewithdrawal = cache.get(withdrawalObj);
            if (cachewithdrawal == null) {
                cachewithdrawal = WithdrawalRealmProxy.insert(realm, withdrawalObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.withdrawalIndex, rowIndex, cachewithdrawal, false);
        }
        // The Product link is resolved last, through ProductRealmProxy.insert for targets not yet
        // in cache.
        Product productObj = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$product();
        if (productObj != null) {
            Long cacheproduct = cache.get(productObj);
            if (cacheproduct == null) {
                cacheproduct = ProductRealmProxy.insert(realm, productObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.productIndex, rowIndex, cacheproduct, false);
        }
        // The returned index is the row created above, which is also stored in cache under object.
        return rowIndex;
    }

    /**
     * Batch form of insert over an iterator. The table, its pointer and the column info are
     * fetched once, and then each object is handled like the single insert. Objects already in
     * cache are skipped, so an object that appears twice in the iterator, or that was inserted
     * earlier as a link target, gets only one row. Managed objects of this realm are recorded with
     * their existing row index and are not rewritten.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.p.b(WithdrawalNotice.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        WithdrawalNoticeColumnInfo columnInfo = (WithdrawalNoticeColumnInfo) schema.f.getColumnInfo(WithdrawalNotice.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            // Each element is cast to WithdrawalNotice, so an iterator that mixes model types
            // throws ClassCastException at the first element of another type.
            WithdrawalNoticeRealmProxyInterface object = (WithdrawalNotice) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            // The raw Map cast lets the long row index be put into cache while object is
            // statically typed as the proxy interface rather than as RealmModel.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                ((Map) cache).put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex());
                continue;
            }
            Integer primaryKeyValue = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$id();
            // As in the single insert, an id that already exists in the table stops the whole
            // batch with an exception. Rows written for earlier elements are not removed by this
            // method.
            if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((WithdrawalNoticeRealmProxyInterface) object).realmGet$id()) : -1L) != -1L) {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                throw null;
            }
            // Cached immediately after creation, before any value is written, for the same reason
            // as in the single insert.
            long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((WithdrawalNoticeRealmProxyInterface) object).realmGet$id());
            ((Map) cache).put(object, rowIndex);
            // Each value column follows the single insert: non-null values are written and null
            // ones skipped.
            java.util.Date realmGet$creationDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$creationDate();
            if (realmGet$creationDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
            }
            String realmGet$dateList = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$dateList();
            if (realmGet$dateList != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateListIndex, rowIndex, realmGet$dateList, false);
            }
            String realmGet$caseDateRanges = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$caseDateRanges();
            if (realmGet$caseDateRanges != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.caseDateRangesIndex, rowIndex, realmGet$caseDateRanges, false);
            }
            String realmGet$dateTypeCode = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$dateTypeCode();
            if (realmGet$dateTypeCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateTypeCodeIndex, rowIndex, realmGet$dateTypeCode, false);
            }
            String realmGet$dateTypeName = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$dateTypeName();
            if (realmGet$dateTypeName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateTypeNameIndex, rowIndex, realmGet$dateTypeName, false);
            }
            java.util.Date realmGet$deadlineDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$deadlineDate();
            if (realmGet$deadlineDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.deadlineDateIndex, rowIndex, realmGet$deadlineDate.getTime(), false);
            }
            java.util.Date realmGet$localDeadlineDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$localDeadlineDate();
            if (realmGet$localDeadlineDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.localDeadlineDateIndex, rowIndex, realmGet$localDeadlineDate.getTime(), false);
            }
            java.util.Date realmGet$expiryUpperBoundDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$expiryUpperBoundDate();
            if (realmGet$expiryUpperBoundDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.expiryUpperBoundDateIndex, rowIndex, realmGet$expiryUpperBoundDate.getTime(), false);
            }
            java.util.Date realmGet$readDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$readDate();
            if (realmGet$readDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.readDateIndex, rowIndex, realmGet$readDate.getTime(), false);
            }
            String realmGet$gtinList = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$gtinList();
            if (realmGet$gtinList != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gtinListIndex, rowIndex, realmGet$gtinList, false);
            }
            String realmGet$instructionsLink = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$instructionsLink();
            if (realmGet$instructionsLink != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.instructionsLinkIndex, rowIndex, realmGet$instructionsLink, false);
            }
            Boolean realmGet$active = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$active();
            if (realmGet$active != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
            }
            String realmGet$key = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            }
            String realmGet$lotCodeList = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$lotCodeList();
            if (realmGet$lotCodeList != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lotCodeListIndex, rowIndex, realmGet$lotCodeList, false);
            }
            java.util.Date realmGet$modificationDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$modificationDate();
            if (realmGet$modificationDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, realmGet$modificationDate.getTime(), false);
            }
            String realmGet$name = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            }
            String realmGet$spcNumber = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$spcNumber();
            if (realmGet$spcNumber != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.spcNumberIndex, rowIndex, realmGet$spcNumber, false);
            }
            Boolean realmGet$validateSPC = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$validateSPC();
            if (realmGet$validateSPC != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.validateSPCIndex, rowIndex, realmGet$validateSPC, false);
            }
            String realmGet$withdrawalItemRules = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$withdrawalItemRules();
            if (realmGet$withdrawalItemRules != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.withdrawalItemRulesIndex, rowIndex, realmGet$withdrawalItemRules, false);
            }
            String realmGet$withdrawnItemMessage = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$withdrawnItemMessage();
            if (realmGet$withdrawnItemMessage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.withdrawnItemMessageIndex, rowIndex, realmGet$withdrawnItemMessage, false);
            }
            String realmGet$productKey = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$productKey();
            if (realmGet$productKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
            }
            String realmGet$mandatoryFields = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$mandatoryFields();
            if (realmGet$mandatoryFields != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mandatoryFieldsIndex, rowIndex, realmGet$mandatoryFields, false);
            }
            String realmGet$lockingLevel = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$lockingLevel();
            if (realmGet$lockingLevel != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lockingLevelIndex, rowIndex, realmGet$lockingLevel, false);
            }
            String realmGet$productMatchMessage = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$productMatchMessage();
            if (realmGet$productMatchMessage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productMatchMessageIndex, rowIndex, realmGet$productMatchMessage, false);
            }
            String realmGet$productNoMatchMessage = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$productNoMatchMessage();
            if (realmGet$productNoMatchMessage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productNoMatchMessageIndex, rowIndex, realmGet$productNoMatchMessage, false);
            }

            // Links are resolved per object from cache or through the target's insert, sharing the
            // one cache across the whole batch.
            Store storeObj = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$store();
            if (storeObj != null) {
                Long cachestore = cache.get(storeObj);
                if (cachestore == null) {
                    cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
                }
                // This loop links through table.setLink rather than Table.nativeSetLink, passing
                // the same column, row, target index and false.
                table.setLink(columnInfo.storeIndex, rowIndex, cachestore, false);
            }
            Withdrawal withdrawalObj = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$withdrawal();
            if (withdrawalObj != null) {
                Long cachewithdrawal = cache.get(withdrawalObj);
                if (cachewithdrawal == null) {
                    cachewithdrawal = WithdrawalRealmProxy.insert(realm, withdrawalObj, cache);
                }
                table.setLink(columnInfo.withdrawalIndex, rowIndex, cachewithdrawal, false);
            }
            Product productObj = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$product();
            if (productObj != null) {
                Long cacheproduct = cache.get(productObj);
                if (cacheproduct == null) {
                    cacheproduct = ProductRealmProxy.insert(realm, productObj, cache);
                }
                table.setLink(columnInfo.productIndex, rowIndex, cacheproduct, false);
            }
        }
    }

    /**
     * Upsert: finds the row whose id matches, or creates one, then writes every column of object
     * to it and returns the row's index. Unlike insert, nulls are written explicitly with
     * nativeSetNull and nativeNullifyLink, because the row may already hold earlier values. For a
     * stored notice with id 7 and name "A", upserting an object with id 7 and a null name leaves
     * the name empty. Linked objects go through their own insertOrUpdate unless cache already
     * holds them.
     */
    public static long insertOrUpdate(Realm realm, WithdrawalNotice object, Map<RealmModel,Long> cache) {
        // An object already managed by this realm returns its row index with nothing rewritten,
        // even if its values differ from the row's.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(WithdrawalNotice.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        WithdrawalNoticeColumnInfo columnInfo = (WithdrawalNoticeColumnInfo) schema.f.getColumnInfo(WithdrawalNotice.class);
        long pkColumnIndex = columnInfo.idIndex;
        // -1 stands for "no row found" and survives only if the lookup below misses.
        long rowIndex = -1L;
        Object primaryKeyValue = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((WithdrawalNoticeRealmProxyInterface) object).realmGet$id());
        }
        // A miss creates the row with its id. A hit keeps the found index, so an existing notice
        // is rewritten in place rather than duplicated.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((WithdrawalNoticeRealmProxyInterface) object).realmGet$id());
        }
        // Cached before links are followed, so a link that leads back to this notice reuses this
        // row index.
        cache.put(object, rowIndex);
        java.util.Date realmGet$creationDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$creationDate();
        if (realmGet$creationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
        } else {
            // Null is written explicitly here, unlike in insert, so a previous value on an
            // existing row is cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.creationDateIndex, rowIndex, false);
        }
        String realmGet$dateList = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$dateList();
        if (realmGet$dateList != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateListIndex, rowIndex, realmGet$dateList, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateListIndex, rowIndex, false);
        }
        String realmGet$caseDateRanges = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$caseDateRanges();
        if (realmGet$caseDateRanges != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.caseDateRangesIndex, rowIndex, realmGet$caseDateRanges, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.caseDateRangesIndex, rowIndex, false);
        }
        String realmGet$dateTypeCode = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$dateTypeCode();
        if (realmGet$dateTypeCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateTypeCodeIndex, rowIndex, realmGet$dateTypeCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateTypeCodeIndex, rowIndex, false);
        }
        String realmGet$dateTypeName = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$dateTypeName();
        if (realmGet$dateTypeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateTypeNameIndex, rowIndex, realmGet$dateTypeName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateTypeNameIndex, rowIndex, false);
        }
        java.util.Date realmGet$deadlineDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$deadlineDate();
        if (realmGet$deadlineDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.deadlineDateIndex, rowIndex, realmGet$deadlineDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deadlineDateIndex, rowIndex, false);
        }
        java.util.Date realmGet$localDeadlineDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$localDeadlineDate();
        if (realmGet$localDeadlineDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.localDeadlineDateIndex, rowIndex, realmGet$localDeadlineDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localDeadlineDateIndex, rowIndex, false);
        }
        java.util.Date realmGet$expiryUpperBoundDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$expiryUpperBoundDate();
        if (realmGet$expiryUpperBoundDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.expiryUpperBoundDateIndex, rowIndex, realmGet$expiryUpperBoundDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.expiryUpperBoundDateIndex, rowIndex, false);
        }
        java.util.Date realmGet$readDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$readDate();
        if (realmGet$readDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.readDateIndex, rowIndex, realmGet$readDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.readDateIndex, rowIndex, false);
        }
        String realmGet$gtinList = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$gtinList();
        if (realmGet$gtinList != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gtinListIndex, rowIndex, realmGet$gtinList, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gtinListIndex, rowIndex, false);
        }
        String realmGet$instructionsLink = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$instructionsLink();
        if (realmGet$instructionsLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instructionsLinkIndex, rowIndex, realmGet$instructionsLink, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instructionsLinkIndex, rowIndex, false);
        }
        // The Boolean columns follow the same rule: a null Boolean clears the cell, and a non-null
        // one is unboxed for nativeSetBoolean.
        Boolean realmGet$active = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$active();
        if (realmGet$active != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
        }
        String realmGet$key = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String realmGet$lotCodeList = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$lotCodeList();
        if (realmGet$lotCodeList != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lotCodeListIndex, rowIndex, realmGet$lotCodeList, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lotCodeListIndex, rowIndex, false);
        }
        java.util.Date realmGet$modificationDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$modificationDate();
        if (realmGet$modificationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, realmGet$modificationDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, false);
        }
        String realmGet$name = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$spcNumber = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$spcNumber();
        if (realmGet$spcNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.spcNumberIndex, rowIndex, realmGet$spcNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.spcNumberIndex, rowIndex, false);
        }
        Boolean realmGet$validateSPC = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$validateSPC();
        if (realmGet$validateSPC != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.validateSPCIndex, rowIndex, realmGet$validateSPC, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.validateSPCIndex, rowIndex, false);
        }
        String realmGet$withdrawalItemRules = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$withdrawalItemRules();
        if (realmGet$withdrawalItemRules != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.withdrawalItemRulesIndex, rowIndex, realmGet$withdrawalItemRules, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.withdrawalItemRulesIndex, rowIndex, false);
        }
        String realmGet$withdrawnItemMessage = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$withdrawnItemMessage();
        if (realmGet$withdrawnItemMessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.withdrawnItemMessageIndex, rowIndex, realmGet$withdrawnItemMessage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.withdrawnItemMessageIndex, rowIndex, false);
        }
        String realmGet$productKey = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$productKey();
        if (realmGet$productKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productKeyIndex, rowIndex, false);
        }
        String realmGet$mandatoryFields = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$mandatoryFields();
        if (realmGet$mandatoryFields != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mandatoryFieldsIndex, rowIndex, realmGet$mandatoryFields, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mandatoryFieldsIndex, rowIndex, false);
        }
        String realmGet$lockingLevel = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$lockingLevel();
        if (realmGet$lockingLevel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lockingLevelIndex, rowIndex, realmGet$lockingLevel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lockingLevelIndex, rowIndex, false);
        }
        String realmGet$productMatchMessage = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$productMatchMessage();
        if (realmGet$productMatchMessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productMatchMessageIndex, rowIndex, realmGet$productMatchMessage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productMatchMessageIndex, rowIndex, false);
        }
        String realmGet$productNoMatchMessage = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$productNoMatchMessage();
        if (realmGet$productNoMatchMessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productNoMatchMessageIndex, rowIndex, realmGet$productNoMatchMessage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productNoMatchMessageIndex, rowIndex, false);
        }

        // A null link clears any existing link on the row through nativeNullifyLink. A non-null
        // one is resolved from cache or by the target's insertOrUpdate.
        Store storeObj = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
        }
        Withdrawal withdrawalObj = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$withdrawal();
        if (withdrawalObj != null) {
            Long cachewithdrawal = cache.get(withdrawalObj);
            if (cachewithdrawal == null) {
                cachewithdrawal = WithdrawalRealmProxy.insertOrUpdate(realm, withdrawalObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.withdrawalIndex, rowIndex, cachewithdrawal, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.withdrawalIndex, rowIndex);
        }
        // The Product link is handled last, with the same clear-or-set choice as the other two
        // links.
        Product productObj = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$product();
        if (productObj != null) {
            Long cacheproduct = cache.get(productObj);
            if (cacheproduct == null) {
                cacheproduct = ProductRealmProxy.insertOrUpdate(realm, productObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.productIndex, rowIndex, cacheproduct, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.productIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch upsert: resolves the table and column info once, then handles each object like the
     * single insertOrUpdate. Objects already in cache are skipped, so repeats in the iterator, and
     * targets already written through links, are written once. Managed objects of this realm are
     * recorded with their row index and left unchanged.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.p.b(WithdrawalNotice.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        WithdrawalNoticeColumnInfo columnInfo = (WithdrawalNoticeColumnInfo) schema.f.getColumnInfo(WithdrawalNotice.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            // Cast to WithdrawalNotice, so every element of the iterator must be that model.
            WithdrawalNoticeRealmProxyInterface object = (WithdrawalNotice) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            // The raw Map cast stores the managed object's current row index without writing any
            // of its columns.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                ((Map) cache).put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.getIndex());
                continue;
            }
            long rowIndex = -1L;
            Object primaryKeyValue = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((WithdrawalNoticeRealmProxyInterface) object).realmGet$id());
            }
            // Found rows are reused, and only a missing id leads to a new row, so running the
            // batch twice with the same objects leaves one row per id.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((WithdrawalNoticeRealmProxyInterface) object).realmGet$id());
            }
            ((Map) cache).put(object, rowIndex);
            java.util.Date realmGet$creationDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$creationDate();
            if (realmGet$creationDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate.getTime(), false);
            } else {
                // Null values overwrite stored ones here as well, matching the single upsert.
                Table.nativeSetNull(tableNativePtr, columnInfo.creationDateIndex, rowIndex, false);
            }
            String realmGet$dateList = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$dateList();
            if (realmGet$dateList != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateListIndex, rowIndex, realmGet$dateList, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateListIndex, rowIndex, false);
            }
            String realmGet$caseDateRanges = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$caseDateRanges();
            if (realmGet$caseDateRanges != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.caseDateRangesIndex, rowIndex, realmGet$caseDateRanges, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.caseDateRangesIndex, rowIndex, false);
            }
            String realmGet$dateTypeCode = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$dateTypeCode();
            if (realmGet$dateTypeCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateTypeCodeIndex, rowIndex, realmGet$dateTypeCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateTypeCodeIndex, rowIndex, false);
            }
            String realmGet$dateTypeName = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$dateTypeName();
            if (realmGet$dateTypeName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateTypeNameIndex, rowIndex, realmGet$dateTypeName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateTypeNameIndex, rowIndex, false);
            }
            java.util.Date realmGet$deadlineDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$deadlineDate();
            if (realmGet$deadlineDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.deadlineDateIndex, rowIndex, realmGet$deadlineDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deadlineDateIndex, rowIndex, false);
            }
            java.util.Date realmGet$localDeadlineDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$localDeadlineDate();
            if (realmGet$localDeadlineDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.localDeadlineDateIndex, rowIndex, realmGet$localDeadlineDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.localDeadlineDateIndex, rowIndex, false);
            }
            java.util.Date realmGet$expiryUpperBoundDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$expiryUpperBoundDate();
            if (realmGet$expiryUpperBoundDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.expiryUpperBoundDateIndex, rowIndex, realmGet$expiryUpperBoundDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.expiryUpperBoundDateIndex, rowIndex, false);
            }
            java.util.Date realmGet$readDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$readDate();
            if (realmGet$readDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.readDateIndex, rowIndex, realmGet$readDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.readDateIndex, rowIndex, false);
            }
            String realmGet$gtinList = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$gtinList();
            if (realmGet$gtinList != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gtinListIndex, rowIndex, realmGet$gtinList, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.gtinListIndex, rowIndex, false);
            }
            String realmGet$instructionsLink = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$instructionsLink();
            if (realmGet$instructionsLink != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.instructionsLinkIndex, rowIndex, realmGet$instructionsLink, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.instructionsLinkIndex, rowIndex, false);
            }
            Boolean realmGet$active = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$active();
            if (realmGet$active != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
            }
            String realmGet$key = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
            }
            String realmGet$lotCodeList = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$lotCodeList();
            if (realmGet$lotCodeList != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lotCodeListIndex, rowIndex, realmGet$lotCodeList, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lotCodeListIndex, rowIndex, false);
            }
            java.util.Date realmGet$modificationDate = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$modificationDate();
            if (realmGet$modificationDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, realmGet$modificationDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.modificationDateIndex, rowIndex, false);
            }
            String realmGet$name = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
            }
            String realmGet$spcNumber = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$spcNumber();
            if (realmGet$spcNumber != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.spcNumberIndex, rowIndex, realmGet$spcNumber, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.spcNumberIndex, rowIndex, false);
            }
            Boolean realmGet$validateSPC = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$validateSPC();
            if (realmGet$validateSPC != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.validateSPCIndex, rowIndex, realmGet$validateSPC, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.validateSPCIndex, rowIndex, false);
            }
            String realmGet$withdrawalItemRules = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$withdrawalItemRules();
            if (realmGet$withdrawalItemRules != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.withdrawalItemRulesIndex, rowIndex, realmGet$withdrawalItemRules, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.withdrawalItemRulesIndex, rowIndex, false);
            }
            String realmGet$withdrawnItemMessage = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$withdrawnItemMessage();
            if (realmGet$withdrawnItemMessage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.withdrawnItemMessageIndex, rowIndex, realmGet$withdrawnItemMessage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.withdrawnItemMessageIndex, rowIndex, false);
            }
            String realmGet$productKey = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$productKey();
            if (realmGet$productKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productKeyIndex, rowIndex, false);
            }
            String realmGet$mandatoryFields = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$mandatoryFields();
            if (realmGet$mandatoryFields != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mandatoryFieldsIndex, rowIndex, realmGet$mandatoryFields, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mandatoryFieldsIndex, rowIndex, false);
            }
            String realmGet$lockingLevel = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$lockingLevel();
            if (realmGet$lockingLevel != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lockingLevelIndex, rowIndex, realmGet$lockingLevel, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lockingLevelIndex, rowIndex, false);
            }
            String realmGet$productMatchMessage = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$productMatchMessage();
            if (realmGet$productMatchMessage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productMatchMessageIndex, rowIndex, realmGet$productMatchMessage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productMatchMessageIndex, rowIndex, false);
            }
            String realmGet$productNoMatchMessage = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$productNoMatchMessage();
            if (realmGet$productNoMatchMessage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productNoMatchMessageIndex, rowIndex, realmGet$productNoMatchMessage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productNoMatchMessageIndex, rowIndex, false);
            }

            // Link targets are shared across the batch through cache, so two notices pointing at
            // the same Store are linked to one row.
            Store storeObj = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$store();
            if (storeObj != null) {
                Long cachestore = cache.get(storeObj);
                if (cachestore == null) {
                    cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
            } else {
                // Null links are cleared on each object's row, so an existing notice loses any
                // link its new values no longer hold.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
            }
            Withdrawal withdrawalObj = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$withdrawal();
            if (withdrawalObj != null) {
                Long cachewithdrawal = cache.get(withdrawalObj);
                if (cachewithdrawal == null) {
                    cachewithdrawal = WithdrawalRealmProxy.insertOrUpdate(realm, withdrawalObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.withdrawalIndex, rowIndex, cachewithdrawal, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.withdrawalIndex, rowIndex);
            }
            // The Product link is resolved last for each object, before the loop moves to the next
            // element.
            Product productObj = ((WithdrawalNoticeRealmProxyInterface) object).realmGet$product();
            if (productObj != null) {
                Long cacheproduct = cache.get(productObj);
                if (cacheproduct == null) {
                    cacheproduct = ProductRealmProxy.insertOrUpdate(realm, productObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.productIndex, rowIndex, cacheproduct, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.productIndex, rowIndex);
            }
        }
    }

    /**
     * Builds an unmanaged WithdrawalNotice from realmObject, following links until the depth
     * passes maxDepth. It returns null for a null object or when currentDepth exceeds maxDepth.
     * cache maps each managed object to its copy, so an object reached through several links gets
     * one copy, and a target shared in the database stays shared in the result.
     */
    public static WithdrawalNotice createDetachedCopy(WithdrawalNotice realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // CacheData is built from currentDepth and the copy. Its a field is compared with, and
        // lowered to, the current depth, and its b field is returned as the copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WithdrawalNotice unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new WithdrawalNotice();
            // The new copy is cached before its fields are filled. A link that leads back to
            // realmObject at a deeper level then returns this same copy instead of recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // Meeting the object again at the same or a greater depth returns the existing copy
            // untouched, and none of its fields are refilled.
            if (currentDepth >= cachedObject.a) {
                return (WithdrawalNotice) cachedObject.b;
            }
            // Meeting it at a smaller depth reuses the same copy, records the new depth and
            // refills every field below. With maxDepth 2, an object first met at depth 2 passes
            // depth 3 to its links; met again at depth 1, it passes depth 2 instead.
            unmanagedObject = (WithdrawalNotice) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$id(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$id());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$creationDate(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$creationDate());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$dateList(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$dateList());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$caseDateRanges(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$caseDateRanges());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$dateTypeCode(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$dateTypeCode());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$dateTypeName(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$dateTypeName());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$deadlineDate(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$deadlineDate());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$localDeadlineDate(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$localDeadlineDate());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$expiryUpperBoundDate(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$expiryUpperBoundDate());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$readDate(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$readDate());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$gtinList(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$gtinList());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$instructionsLink(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$instructionsLink());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$active(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$active());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$key(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$key());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$lotCodeList(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$lotCodeList());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$modificationDate(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$modificationDate());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$name(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$name());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$spcNumber(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$spcNumber());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$validateSPC(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$validateSPC());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$withdrawalItemRules(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$withdrawalItemRules());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$withdrawnItemMessage(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$withdrawnItemMessage());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$productKey(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$productKey());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$mandatoryFields(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$mandatoryFields());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$lockingLevel(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$lockingLevel());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$productMatchMessage(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$productMatchMessage());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$productNoMatchMessage(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$productNoMatchMessage());
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$store(StoreRealmProxy.createDetachedCopy(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$store(), currentDepth + 1, maxDepth, cache));
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$withdrawal(WithdrawalRealmProxy.createDetachedCopy(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$withdrawal(), currentDepth + 1, maxDepth, cache));
        ((WithdrawalNoticeRealmProxyInterface) unmanagedObject).realmSet$product(ProductRealmProxy.createDetachedCopy(((WithdrawalNoticeRealmProxyInterface) realmObject).realmGet$product(), currentDepth + 1, maxDepth, cache));
        // The scalar fields were copied one by one through the interface setters. The three links
        // were copied by their own proxies' createDetachedCopy, with currentDepth + 1, the same
        // maxDepth and the shared cache.
        return unmanagedObject;
    }

    /**
     * Renders every column as labelled text, or returns "Invalid object" when RealmObject.isValid
     * is false. Links appear only as the target class name or "null", not as the target's fields,
     * so the text never follows links into other objects.
     */
    @Override
    public String toString() {
        // Tested first, so the getters below, each of which calls checkIfValid, are reached only
        // for a valid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // InventoryUtils assembles the text. Each later call passes the current value, then "}",
        // "," and the label of the next field, so each label is appended one call before the value
        // it introduces.
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("WithdrawalNotice = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creationDate:");
        // Non-string values are cast to Object so the conditional has type Object, with the string
        // "null" as its other branch.
        InventoryUtils.appendAll(stringBuilder, realmGet$creationDate() != null ? (Object) realmGet$creationDate() : "null", "}", ",", "{dateList:");
        InventoryUtils.appendAll(stringBuilder, realmGet$dateList() != null ? realmGet$dateList() : "null", "}", ",", "{caseDateRanges:");
        InventoryUtils.appendAll(stringBuilder, realmGet$caseDateRanges() != null ? realmGet$caseDateRanges() : "null", "}", ",",
                "{dateTypeCode:");
        InventoryUtils.appendAll(stringBuilder, realmGet$dateTypeCode() != null ? realmGet$dateTypeCode() : "null", "}", ",",
                "{dateTypeName:");
        InventoryUtils.appendAll(stringBuilder, realmGet$dateTypeName() != null ? realmGet$dateTypeName() : "null", "}", ",",
                "{deadlineDate:");
        InventoryUtils.appendAll(stringBuilder, realmGet$deadlineDate() != null ? (Object) realmGet$deadlineDate() : "null", "}", ",",
                "{localDeadlineDate:");
        InventoryUtils.appendAll(stringBuilder, realmGet$localDeadlineDate() != null ? (Object) realmGet$localDeadlineDate() : "null", "}",
                ",", "{expiryUpperBoundDate:");
        InventoryUtils.appendAll(stringBuilder,
                realmGet$expiryUpperBoundDate() != null ? (Object) realmGet$expiryUpperBoundDate() : "null", "}", ",",
                "{readDate:");
        InventoryUtils.appendAll(stringBuilder, realmGet$readDate() != null ? (Object) realmGet$readDate() : "null", "}", ",",
                "{gtinList:");
        InventoryUtils.appendAll(stringBuilder, realmGet$gtinList() != null ? realmGet$gtinList() : "null", "}", ",", "{instructionsLink:");
        InventoryUtils.appendAll(stringBuilder, realmGet$instructionsLink() != null ? realmGet$instructionsLink() : "null", "}", ",",
                "{active:");
        // The Boolean columns print as their boxed value, or as "null" for an empty cell, keeping
        // the three states apart in the text.
        InventoryUtils.appendAll(stringBuilder, realmGet$active() != null ? (Object) realmGet$active() : "null", "}", ",", "{key:");
        InventoryUtils.appendAll(stringBuilder, realmGet$key() != null ? realmGet$key() : "null", "}", ",", "{lotCodeList:");
        InventoryUtils.appendAll(stringBuilder, realmGet$lotCodeList() != null ? realmGet$lotCodeList() : "null", "}", ",",
                "{modificationDate:");
        InventoryUtils.appendAll(stringBuilder, realmGet$modificationDate() != null ? (Object) realmGet$modificationDate() : "null", "}",
                ",", "{name:");
        InventoryUtils.appendAll(stringBuilder, realmGet$name() != null ? realmGet$name() : "null", "}", ",", "{spcNumber:");
        InventoryUtils.appendAll(stringBuilder, realmGet$spcNumber() != null ? realmGet$spcNumber() : "null", "}", ",", "{validateSPC:");
        InventoryUtils.appendAll(stringBuilder, realmGet$validateSPC() != null ? (Object) realmGet$validateSPC() : "null", "}", ",",
                "{withdrawalItemRules:");
        InventoryUtils.appendAll(stringBuilder, realmGet$withdrawalItemRules() != null ? realmGet$withdrawalItemRules() : "null", "}", ",",
                "{withdrawnItemMessage:");
        InventoryUtils.appendAll(stringBuilder, realmGet$withdrawnItemMessage() != null ? realmGet$withdrawnItemMessage() : "null", "}",
                ",", "{productKey:");
        InventoryUtils.appendAll(stringBuilder, realmGet$productKey() != null ? realmGet$productKey() : "null", "}", ",",
                "{mandatoryFields:");
        InventoryUtils.appendAll(stringBuilder, realmGet$mandatoryFields() != null ? realmGet$mandatoryFields() : "null", "}", ",",
                "{lockingLevel:");
        InventoryUtils.appendAll(stringBuilder, realmGet$lockingLevel() != null ? realmGet$lockingLevel() : "null", "}", ",",
                "{productMatchMessage:");
        InventoryUtils.appendAll(stringBuilder, realmGet$productMatchMessage() != null ? realmGet$productMatchMessage() : "null", "}", ",",
                "{productNoMatchMessage:");
        InventoryUtils.appendAll(stringBuilder, realmGet$productNoMatchMessage() != null ? realmGet$productNoMatchMessage() : "null", "}",
                ",", "{store:");
        // Each link getter is called only to test for null; the text written is the class name,
        // never the linked object's own fields.
        InventoryUtils.appendAll(stringBuilder, realmGet$store() != null ? "Store" : "null", "}", ",", "{withdrawal:");
        InventoryUtils.appendAll(stringBuilder, realmGet$withdrawal() != null ? "Withdrawal" : "null", "}", ",", "{product:");
        // The product entry ends with "}" and then "]", closing the bracket opened by the first
        // label.
        return InventoryUtils.appendAllToString(stringBuilder, realmGet$product() != null ? "Product" : "null", "}", "]");
    }

    /**
     * Gives code that holds only the RealmObjectProxy interface access to this object's realm and
     * row, as copyOrUpdate, insert and the link setters do when working with other proxies.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

}
