/*
 * Binds the Message model to a Realm table: a MessageRealmProxy reads and writes its 18 fields
 * straight through to one table row, while static helpers copy Message objects into or out of a
 * Realm. MessageColumnInfo resolves each field name to a column index once per schema, and every
 * accessor and helper finds its columns through it. A proxy takes its realm, row and column info
 * from the shared BaseRealm.objectContext, which callers set just before constructing a proxy and
 * clear right after. Rows are keyed by pkId, which cannot change once a row exists: insert rejects
 * a pkId already present, while insertOrUpdate, and copyOrUpdate with update, rewrite the matching
 * row.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Message;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Subclass of Message whose accessors replace plain field access with row access. Its columnInfo
 * and proxyState fields stay null until realm$injectObjectContext runs, so every accessor depends
 * on that call having happened first.
 */
@SuppressWarnings("all")
public class MessageRealmProxy extends Message
        implements RealmObjectProxy, MessageRealmProxyInterface {

    /**
     * Holds the column index of each Message field in the current schema, so accessors pass a long
     * index instead of looking up a column name on each call. An instance can be refreshed in
     * place through copy.
     */
    public static final class MessageColumnInfo extends ColumnInfo {
        /**
         * Column of the integer primary key; insert, insertOrUpdate and copyOrUpdate find and
         * create rows by this column.
         */
        public long pkIdIndex;
        public long actionIndex;
        public long dateReadIndex;
        public long dateReceivedIndex;
        public long creationDateIndex;
        public long lastModifiedIndex;
        public long detailsIndex;
        public long flagsIndex;
        public long importanceIndex;
        public long isTestIndex;
        public long keyIndex;
        public long payLoadDataIndex;
        public long sourceIndex;
        public long storeNumberIndex;
        public long titleIndex;
        public long senderIndex;
        public long usesHtmlIndex;
        public long messageIdIndex;
        /**
         * Not a field column. copy carries it over like the field indices, and copyOrUpdate hands
         * it to each OsObjectBuilder it creates.
         */
        public long maxColumnIndex;

        /**
         * Resolves each of the 18 fields by name in the Message object schema; the 18 given to
         * super matches the number of addColumnDetails calls below. Each call passes the same name
         * for both string arguments, so the field name and the stored column name are identical
         * for every column here.
         */
        public MessageColumnInfo(OsSchemaInfo schemaInfo) {
            super(18, true);
            // The name looked up here must match the class name given to the builder in the static
            // block, or no object schema is found for these columns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Message");
            this.pkIdIndex = this.addColumnDetails("pkId", "pkId", objectSchemaInfo);
            this.actionIndex = this.addColumnDetails("action", "action", objectSchemaInfo);
            this.dateReadIndex = this.addColumnDetails("dateRead", "dateRead", objectSchemaInfo);
            this.dateReceivedIndex = this.addColumnDetails("dateReceived", "dateReceived", objectSchemaInfo);
            this.creationDateIndex = this.addColumnDetails("creationDate", "creationDate", objectSchemaInfo);
            this.lastModifiedIndex = this.addColumnDetails("lastModified", "lastModified", objectSchemaInfo);
            this.detailsIndex = this.addColumnDetails("details", "details", objectSchemaInfo);
            this.flagsIndex = this.addColumnDetails("flags", "flags", objectSchemaInfo);
            this.importanceIndex = this.addColumnDetails("importance", "importance", objectSchemaInfo);
            this.isTestIndex = this.addColumnDetails("isTest", "isTest", objectSchemaInfo);
            this.keyIndex = this.addColumnDetails("key", "key", objectSchemaInfo);
            this.payLoadDataIndex = this.addColumnDetails("payLoadData", "payLoadData", objectSchemaInfo);
            this.sourceIndex = this.addColumnDetails("source", "source", objectSchemaInfo);
            this.storeNumberIndex = this.addColumnDetails("storeNumber", "storeNumber", objectSchemaInfo);
            this.titleIndex = this.addColumnDetails("title", "title", objectSchemaInfo);
            this.senderIndex = this.addColumnDetails("sender", "sender", objectSchemaInfo);
            this.usesHtmlIndex = this.addColumnDetails("usesHtml", "usesHtml", objectSchemaInfo);
            this.messageIdIndex = this.addColumnDetails("messageId", "messageId", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in dst with the one from src, maxColumnIndex included, so a
         * MessageColumnInfo already held by proxies can be brought up to date without being
         * replaced. Both arguments must really be MessageColumnInfo; any other ColumnInfo fails
         * the casts with a ClassCastException. A field added to this class must be added here too,
         * or dst keeps a stale index for it.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MessageColumnInfo src = (MessageColumnInfo) rawSrc;
            final MessageColumnInfo dst = (MessageColumnInfo) rawDst;
            dst.pkIdIndex = src.pkIdIndex;
            dst.actionIndex = src.actionIndex;
            dst.dateReadIndex = src.dateReadIndex;
            dst.dateReceivedIndex = src.dateReceivedIndex;
            dst.creationDateIndex = src.creationDateIndex;
            dst.lastModifiedIndex = src.lastModifiedIndex;
            dst.detailsIndex = src.detailsIndex;
            dst.flagsIndex = src.flagsIndex;
            dst.importanceIndex = src.importanceIndex;
            dst.isTestIndex = src.isTestIndex;
            dst.keyIndex = src.keyIndex;
            dst.payLoadDataIndex = src.payLoadDataIndex;
            dst.sourceIndex = src.sourceIndex;
            dst.storeNumberIndex = src.storeNumberIndex;
            dst.titleIndex = src.titleIndex;
            dst.senderIndex = src.senderIndex;
            dst.usesHtmlIndex = src.usesHtmlIndex;
            dst.messageIdIndex = src.messageIdIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Column map set in realm$injectObjectContext. Every getter and setter reads its row through
     * it, so it must be set before any accessor runs.
     */
    public MessageColumnInfo columnInfo;
    /**
     * Links this proxy to its realm and row, and records whether construction has finished, which
     * decides which path the setters take.
     */
    public ProxyState<Message> proxyState;
    /**
     * Built once in the static block; being final, it is assigned only there.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Ends the construction phase. Before this call the setters take their isUnderConstruction
     * branch; after it they write through the checked row path. proxyState is used without a null
     * check, so realm$injectObjectContext must have set it by the time this body runs, and
     * copyOrUpdate constructs proxies only while the context is set.
     */
    public MessageRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded fields out of the shared
     * context into a new ProxyState. A non-null proxyState means the object is already bound, so a
     * second call returns early and a proxy is never moved to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The values read here are whatever the last objectContext.set call stored, so the creator
        // must set the context before constructing the proxy and clear it afterwards.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast needs the context to carry a MessageColumnInfo; copyOrUpdate supplies either
        // its columnInfo parameter or the column info the schema holds for Message.class.
        this.columnInfo = (MessageColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Message>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Calls checkIfValid on the realm before touching the row, as every accessor here does. The
     * value is stored as a long and narrowed to int. Writes in this class always come from int
     * values, so they fit in an int.
     */
    @Override
    public int realmGet$pkId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.pkIdIndex);
    }

    /**
     * pkId is written only when the row is created, by createRowWithPrimaryKey or OsObjectBuilder.
     * During construction a call is ignored even when default values are accepted. After
     * construction it always throws whatever InventoryUtils.realmException builds, so code that
     * needs a different key must create a new object.
     */
    @Override
    public void realmSet$pkId(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        throw InventoryUtils.realmException(proxyState.getRealm$realm(), "Primary key field 'pkId' cannot be changed after object was created.");
    }

    /**
     * Can return null, because the action column is declared not required in the static block.
     */
    @Override
    public String realmGet$action() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.actionIndex);
    }

    /**
     * During construction the value is written only if the context accepted default values, and it
     * goes through the row's table with the row index. After construction the realm is checked and
     * the row itself is written. A null value goes to setNull instead of setString. Every string
     * setter below follows this same pattern.
     */
    @Override
    public void realmSet$action(String value) {
        if (proxyState.isUnderConstruction()) {
            // Returning here drops the value without any error. copyOrUpdate builds proxies with
            // acceptDefaultValue false, so values assigned while a proxy is being constructed
            // never reach an existing row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is fetched once and written through its table by index. This is the path
            // used while the proxy is still being built.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.actionIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Outside construction, checkIfValid runs before the row is written, in the same order
        // every getter keeps.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.actionIndex, value);
        }
    }

    /**
     * Stored as a plain string column, not a date type. Any text is kept exactly as given, and
     * nothing here parses it or applies time-zone handling.
     */
    @Override
    public String realmGet$dateRead() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dateReadIndex);
    }

    /**
     * Same construction and null handling as realmSet$action, applied to the dateRead column.
     */
    @Override
    public void realmSet$dateRead(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateReadIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateReadIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateReadIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dateReadIndex, value);
        }
    }

    /**
     * insert skips null string fields on new rows, so after an insert with a null dateReceived
     * this column keeps whatever value a new row starts with.
     */
    @Override
    public String realmGet$dateReceived() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dateReceivedIndex);
    }

    /**
     * Differs from the other string setters only in the column index it writes.
     */
    @Override
    public void realmSet$dateReceived(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateReceivedIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateReceivedIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateReceivedIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dateReceivedIndex, value);
        }
    }

    /**
     * A string like the other date-named fields; nothing here checks or orders the values by time.
     */
    @Override
    public String realmGet$creationDate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.creationDateIndex);
    }

    /**
     * A null creationDate clears the column rather than keeping the earlier text.
     */
    @Override
    public void realmSet$creationDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.creationDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.creationDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.creationDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.creationDateIndex, value);
        }
    }

    /**
     * Returned exactly as stored; no code here updates it on its own when other fields change.
     */
    @Override
    public String realmGet$lastModified() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.lastModifiedIndex);
    }

    /**
     * Writing other fields never touches this column; only calls to this setter and the copy or
     * insert helpers change it.
     */
    @Override
    public void realmSet$lastModified(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastModifiedIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.lastModifiedIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastModifiedIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.lastModifiedIndex, value);
        }
    }

    /**
     * Read as free text of any length the column holds.
     */
    @Override
    public String realmGet$details() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.detailsIndex);
    }

    /**
     * Like the other string setters, it rejects nothing at the Java level; any string, including
     * an empty one, is stored as given.
     */
    @Override
    public void realmSet$details(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.detailsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.detailsIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.detailsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.detailsIndex, value);
        }
    }

    /**
     * Kept as one string column; nothing in this class splits or interprets its contents.
     */
    @Override
    public String realmGet$flags() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.flagsIndex);
    }

    /**
     * Same two-phase write as realmSet$action, applied to the flags column.
     */
    @Override
    public void realmSet$flags(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.flagsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.flagsIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.flagsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.flagsIndex, value);
        }
    }

    /**
     * Integer properties other than pkId are declared required in the static block, so the getter
     * casts the stored long with no null branch.
     */
    @Override
    public int realmGet$importance() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.importanceIndex);
    }

    /**
     * Unlike the string setters there is no null case. The int is widened for setLong, so 3 is
     * stored as 3L, and the construction branch writes it only when default values are accepted.
     */
    @Override
    public void realmSet$importance(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.importanceIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.importanceIndex, value);
    }

    /**
     * An integer column, not a boolean. This class gives no meaning to particular values and
     * returns whatever int was last stored.
     */
    @Override
    public int realmGet$isTest() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isTestIndex);
    }

    /**
     * Same two-phase write as realmSet$importance, applied to the isTest column.
     */
    @Override
    public void realmSet$isTest(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.isTestIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.isTestIndex, value);
    }

    /**
     * An ordinary string column that may hold null. pkId, not key, is the primary key used to look
     * rows up.
     */
    @Override
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    /**
     * Writes to key do not change which row this proxy is bound to, so unlike realmSet$pkId this
     * setter is allowed after construction.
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
            } else {
                row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.keyIndex, value);
        }
    }

    /**
     * Returned exactly as stored; nothing here parses or validates the payload text.
     */
    @Override
    public String realmGet$payLoadData() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.payLoadDataIndex);
    }

    /**
     * Passing null clears the stored payload instead of leaving the old value in place.
     */
    @Override
    public void realmSet$payLoadData(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.payLoadDataIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.payLoadDataIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.payLoadDataIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.payLoadDataIndex, value);
        }
    }

    /**
     * May be null for the same reason as the other string columns.
     */
    @Override
    public String realmGet$source() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sourceIndex);
    }

    /**
     * Same construction and null handling as the other string setters, applied to the source
     * column.
     */
    @Override
    public void realmSet$source(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sourceIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sourceIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sourceIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sourceIndex, value);
        }
    }

    /**
     * Kept as a string, so a value such as "0042" comes back with its leading zeros.
     */
    @Override
    public String realmGet$storeNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.storeNumberIndex);
    }

    /**
     * No numeric check is made; any text can be stored in storeNumber.
     */
    @Override
    public void realmSet$storeNumber(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storeNumberIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.storeNumberIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storeNumberIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.storeNumberIndex, value);
        }
    }

    /**
     * May return null; toString prints such a value as the text null.
     */
    @Override
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.titleIndex);
    }

    /**
     * Same two-phase write as the other string setters, applied to the title column.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.titleIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.titleIndex, value);
        }
    }

    /**
     * Plain string column, read without any lookup of other objects.
     */
    @Override
    public String realmGet$sender() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.senderIndex);
    }

    /**
     * Same construction and null handling as the other string setters, applied to the sender
     * column.
     */
    @Override
    public void realmSet$sender(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.senderIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.senderIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.senderIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.senderIndex, value);
        }
    }

    /**
     * Read through getLong like the other int fields. A row written by insert holds the int the
     * source object had, including 0.
     */
    @Override
    public int realmGet$usesHtml() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.usesHtmlIndex);
    }

    /**
     * Same two-phase write as the other int setters, applied to the usesHtml column.
     */
    @Override
    public void realmSet$usesHtml(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.usesHtmlIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.usesHtmlIndex, value);
    }

    /**
     * Separate from pkId. The schema marks it as neither primary key nor indexed, and nothing in
     * this class keeps it unique or looks rows up by it.
     */
    @Override
    public int realmGet$messageId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.messageIdIndex);
    }

    /**
     * Unlike pkId it can change after construction, because no row lookup here depends on
     * messageId.
     */
    @Override
    public void realmSet$messageId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.messageIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.messageIdIndex, value);
    }

    static {
        // 18 is the number of addPersistedProperty calls below and must stay equal to the count
        // passed to super in MessageColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Message", 18, 0);
        // The three booleans follow Realm's order of primary key, indexed and required, so pkId is
        // the required, indexed primary key.
        builder.addPersistedProperty("pkId", RealmFieldType.INTEGER, true, true, true);
        // Each string property is declared as not a key, not indexed and not required, which is
        // why every string setter accepts null.
        builder.addPersistedProperty("action", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dateRead", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dateReceived", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("creationDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lastModified", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("details", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("flags", RealmFieldType.STRING, false, false, false);
        // Integer properties other than pkId are required but not indexed, matching their int
        // accessors, which never produce null.
        builder.addPersistedProperty("importance", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("isTest", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("payLoadData", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("source", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("storeNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sender", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("usesHtml", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("messageId", RealmFieldType.INTEGER, false, false, true);
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Each call builds a new MessageColumnInfo and resolves all 18 names again, so a caller that
     * keeps the result avoids repeating those lookups.
     */
    public static MessageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MessageColumnInfo(schemaInfo);
    }

    /**
     * Produces an unmanaged Message holding realmObject's field values. It returns null when
     * realmObject is null or currentDepth exceeds maxDepth: with maxDepth 0, a call at depth 0
     * copies and a call at depth 1 returns null. The cache maps each source object to its copy and
     * the depth at which it was made, so repeated requests reuse one copy.
     */
    @SuppressWarnings("cast")
    public static Message createDetachedCopy(Message realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        // For an entry, cachedObject.a is compared with and set to a depth, and cachedObject.b is
        // the copy; a new entry is built from currentDepth and the new object.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Message unmanagedObject;
        // On a first visit an empty Message is created and recorded before any field is copied, so
        // the cache entry exists even if a getter below throws.
        if (cachedObject == null) {
            unmanagedObject = new Message();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // For example, a copy cached at depth 2 is returned unchanged for a request at depth 2
            // or 3. A request at depth 1 reuses the same object, records depth 1 and copies the
            // fields again.
            if (currentDepth >= cachedObject.a) {
                return (Message) cachedObject.b;
            } else {
                unmanagedObject = (Message) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        // Every field, pkId included, is copied through the Message setters. The getters on a
        // managed source call checkIfValid on its realm, so realmObject's realm is checked on each
        // read.
        unmanagedObject.realmSet$pkId(realmObject.realmGet$pkId());
        unmanagedObject.realmSet$action(realmObject.realmGet$action());
        unmanagedObject.realmSet$dateRead(realmObject.realmGet$dateRead());
        unmanagedObject.realmSet$dateReceived(realmObject.realmGet$dateReceived());
        unmanagedObject.realmSet$creationDate(realmObject.realmGet$creationDate());
        unmanagedObject.realmSet$lastModified(realmObject.realmGet$lastModified());
        unmanagedObject.realmSet$details(realmObject.realmGet$details());
        unmanagedObject.realmSet$flags(realmObject.realmGet$flags());
        unmanagedObject.realmSet$importance(realmObject.realmGet$importance());
        unmanagedObject.realmSet$isTest(realmObject.realmGet$isTest());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$payLoadData(realmObject.realmGet$payLoadData());
        unmanagedObject.realmSet$source(realmObject.realmGet$source());
        unmanagedObject.realmSet$storeNumber(realmObject.realmGet$storeNumber());
        unmanagedObject.realmSet$title(realmObject.realmGet$title());
        unmanagedObject.realmSet$sender(realmObject.realmGet$sender());
        unmanagedObject.realmSet$usesHtml(realmObject.realmGet$usesHtml());
        unmanagedObject.realmSet$messageId(realmObject.realmGet$messageId());
        return unmanagedObject;
    }

    /**
     * Returns a managed Message for newObject in realm. That is newObject itself when its realm's
     * h.c equals realm's h.c, or a cached result when newObject was already handled in this
     * operation. When update is true and a row has the same pkId, that row is updated from
     * newObject; otherwise a new row is created. The flags go to each OsObjectBuilder.
     */
    public static Message copyOrUpdate(Realm realm, MessageColumnInfo columnInfo, Message newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (newObject instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy) newObject;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // A mismatch in g throws an IllegalArgumentException before anything is written,
                // with the message that objects from Realm instances in other threads cannot be
                // copied.
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // When h.c matches, the object is returned as is, with no copy and no write.
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return newObject;
                }
            }
        }
        // Fetched here and used in the update lookup; the create branch fetches the context again.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the incoming object, so the same Message met twice in one
        // operation maps to one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Message) cachedRealmObject;
        }

        Message realmObject = null;
        // canUpdate starts as update and is switched off when no row holds this pkId, which sends
        // the call down the create branch.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.p.b(Message.class);
            long pkColumnIndex = columnInfo.pkIdIndex;
            // findFirstLong gives -1 for no match. For example, with pkId 7 and no row holding 7,
            // canUpdate becomes false and a new row is created further down.
            long rowIndex = table.findFirstLong(pkColumnIndex, newObject.realmGet$pkId());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is set with acceptDefaultValue false and an empty excluded list,
                    // so setter calls made during construction cannot overwrite the existing row
                    // before the builder writes it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new MessageRealmProxy();
                    // Cached before the update is written, so a later lookup of newObject in this
                    // operation gets the proxy for this row.
                    cache.put(newObject, (RealmObjectProxy) realmObject);
                } finally {
                    // Clearing in finally keeps this row out of the context even when construction
                    // throws, so the next proxy built from the context cannot bind to it.
                    objectContext.clear();
                }
            }
        }

        // Update branch: every field is written from newObject, nulls included, onto the row found
        // above, and realmObject already points to that row.
        if (canUpdate) {
            Table table = realm.p.b(Message.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

            // Add all non-"object reference" fields
            builder.addInteger(columnInfo.pkIdIndex, newObject.realmGet$pkId());
            builder.addString(columnInfo.actionIndex, newObject.realmGet$action());
            builder.addString(columnInfo.dateReadIndex, newObject.realmGet$dateRead());
            builder.addString(columnInfo.dateReceivedIndex, newObject.realmGet$dateReceived());
            builder.addString(columnInfo.creationDateIndex, newObject.realmGet$creationDate());
            builder.addString(columnInfo.lastModifiedIndex, newObject.realmGet$lastModified());
            builder.addString(columnInfo.detailsIndex, newObject.realmGet$details());
            builder.addString(columnInfo.flagsIndex, newObject.realmGet$flags());
            builder.addInteger(columnInfo.importanceIndex, newObject.realmGet$importance());
            builder.addInteger(columnInfo.isTestIndex, newObject.realmGet$isTest());
            builder.addString(columnInfo.keyIndex, newObject.realmGet$key());
            builder.addString(columnInfo.payLoadDataIndex, newObject.realmGet$payLoadData());
            builder.addString(columnInfo.sourceIndex, newObject.realmGet$source());
            builder.addString(columnInfo.storeNumberIndex, newObject.realmGet$storeNumber());
            builder.addString(columnInfo.titleIndex, newObject.realmGet$title());
            builder.addString(columnInfo.senderIndex, newObject.realmGet$sender());
            builder.addInteger(columnInfo.usesHtmlIndex, newObject.realmGet$usesHtml());
            builder.addInteger(columnInfo.messageIdIndex, newObject.realmGet$messageId());

            // Writes the collected values over the existing row. The proxy created above reads the
            // row directly, so it shows the new values without being rebuilt.
            builder.updateExistingObject();
        } else {
            RealmObjectProxy cachedCopy = cache.get(newObject);
            if (cachedCopy != null) {
                realmObject = (Message) cachedCopy;
            } else {
                // Create branch: the builder receives the same 18 values as the update branch,
                // pkId first, and createNewObject then makes the row.
                Table table = realm.p.b(Message.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

                // Add all non-"object reference" fields
                builder.addInteger(columnInfo.pkIdIndex, newObject.realmGet$pkId());
                builder.addString(columnInfo.actionIndex, newObject.realmGet$action());
                builder.addString(columnInfo.dateReadIndex, newObject.realmGet$dateRead());
                builder.addString(columnInfo.dateReceivedIndex, newObject.realmGet$dateReceived());
                builder.addString(columnInfo.creationDateIndex, newObject.realmGet$creationDate());
                builder.addString(columnInfo.lastModifiedIndex, newObject.realmGet$lastModified());
                builder.addString(columnInfo.detailsIndex, newObject.realmGet$details());
                builder.addString(columnInfo.flagsIndex, newObject.realmGet$flags());
                builder.addInteger(columnInfo.importanceIndex, newObject.realmGet$importance());
                builder.addInteger(columnInfo.isTestIndex, newObject.realmGet$isTest());
                builder.addString(columnInfo.keyIndex, newObject.realmGet$key());
                builder.addString(columnInfo.payLoadDataIndex, newObject.realmGet$payLoadData());
                builder.addString(columnInfo.sourceIndex, newObject.realmGet$source());
                builder.addString(columnInfo.storeNumberIndex, newObject.realmGet$storeNumber());
                builder.addString(columnInfo.titleIndex, newObject.realmGet$title());
                builder.addString(columnInfo.senderIndex, newObject.realmGet$sender());
                builder.addInteger(columnInfo.usesHtmlIndex, newObject.realmGet$usesHtml());
                builder.addInteger(columnInfo.messageIdIndex, newObject.realmGet$messageId());

                // The new row is wrapped in a proxy through the context, using the column info the
                // schema holds for Message.class rather than the columnInfo parameter.
                UncheckedRow row = builder.createNewObject();
                BaseRealm.RealmObjectContext rowContext = BaseRealm.objectContext.get();
                RealmSchema schema = realm.getSchema();
                // schema.a() is called before schema.f is read, the same order insert and
                // insertOrUpdate keep.
                schema.a();
                ColumnInfo rowColumnInfo = schema.f.getColumnInfo(Message.class);
                rowContext.set(realm, row, rowColumnInfo, false, Collections.<String> emptyList());
                MessageRealmProxy realmObjectCopy = new MessageRealmProxy();
                // Cleared right after the proxy is built, so the new row does not stay in the
                // shared context.
                rowContext.clear();
                // Caching the new proxy lets a later reference to the same newObject in this
                // operation reuse this row instead of inserting a second row with the same pkId.
                cache.put(newObject, realmObjectCopy);
                realmObject = realmObjectCopy;
            }
        }
        return realmObject;
    }

    /**
     * Writes object into realm as a new row without creating a proxy, and returns the row index.
     * An object already managed by this realm, with equal h.c, is not written again; its current
     * row index is returned. A pkId that is already present goes to
     * Table.throwDuplicatePrimaryKeyException, so insert never overwrites a row.
     */
    public static long insert(Realm realm, Message object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().h.c.equals(realm.h.c)) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.p.b(Message.class);
        // table.g is passed as the first argument to every static Table call below, so the table
        // is resolved only once.
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        // Column indices come from the column info stored in the schema, read after schema.a() has
        // been called, rather than from a parameter.
        MessageColumnInfo columnInfo = (MessageColumnInfo) schema.f.getColumnInfo(Message.class);
        long pkColumnIndex = columnInfo.pkIdIndex;
        Integer primaryKeyValue = object.realmGet$pkId();
        // A lookup result other than -1 means a row with this pkId exists. For example, inserting
        // pkId 5 twice makes the second call throw before any row is created.
        if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$pkId()) : -1L) != -1L) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is created with its primary key set, then recorded in cache before the remaining
        // columns are filled.
        long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$pkId());
        cache.put(object, rowIndex);
        // String columns are written only when non-null, because a freshly created row has no
        // earlier value that needs clearing.
        String actionValue = object.realmGet$action();
        if (actionValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, rowIndex, actionValue, false);
        }
        String dateReadValue = object.realmGet$dateRead();
        if (dateReadValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateReadIndex, rowIndex, dateReadValue, false);
        }
        String dateReceivedValue = object.realmGet$dateReceived();
        if (dateReceivedValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateReceivedIndex, rowIndex, dateReceivedValue, false);
        }
        String creationDateValue = object.realmGet$creationDate();
        if (creationDateValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creationDateIndex, rowIndex, creationDateValue, false);
        }
        String lastModifiedValue = object.realmGet$lastModified();
        if (lastModifiedValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastModifiedIndex, rowIndex, lastModifiedValue, false);
        }
        String detailsValue = object.realmGet$details();
        if (detailsValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detailsIndex, rowIndex, detailsValue, false);
        }
        String flagsValue = object.realmGet$flags();
        if (flagsValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.flagsIndex, rowIndex, flagsValue, false);
        }
        // int fields have no null case and are always written, including 0.
        Table.nativeSetLong(tableNativePtr, columnInfo.importanceIndex, rowIndex, object.realmGet$importance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isTestIndex, rowIndex, object.realmGet$isTest(), false);
        String keyValue = object.realmGet$key();
        if (keyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, keyValue, false);
        }
        String payLoadDataValue = object.realmGet$payLoadData();
        if (payLoadDataValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.payLoadDataIndex, rowIndex, payLoadDataValue, false);
        }
        String sourceValue = object.realmGet$source();
        if (sourceValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, sourceValue, false);
        }
        String storeNumberValue = object.realmGet$storeNumber();
        if (storeNumberValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storeNumberIndex, rowIndex, storeNumberValue, false);
        }
        String titleValue = object.realmGet$title();
        if (titleValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, titleValue, false);
        }
        String senderValue = object.realmGet$sender();
        if (senderValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.senderIndex, rowIndex, senderValue, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.usesHtmlIndex, rowIndex, object.realmGet$usesHtml(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.messageIdIndex, rowIndex, object.realmGet$messageId(), false);
        // The returned index is the same one stored in cache for object.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, column info and pkId column are resolved once before the
     * loop, then each object is written as in the single-object insert. Objects already in cache
     * are skipped, so an object appearing twice is inserted once. Managed objects of this realm
     * only have their existing row index recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(Message.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        MessageColumnInfo columnInfo = (MessageColumnInfo) schema.f.getColumnInfo(Message.class);
        long pkColumnIndex = columnInfo.pkIdIndex;
        while (objects.hasNext()) {
            // Each element is cast to Message, so the iterator must yield only Message instances;
            // anything else throws a ClassCastException.
            Message object = (Message) objects.next();
            // Any entry from an earlier step of the same operation counts, whatever row index it
            // maps to.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().h.c.equals(realm.h.c)) {
                    // Nothing is written for a managed object of this realm; only its current row
                    // index is recorded.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            Integer primaryKeyValue = object.realmGet$pkId();
            // Same duplicate check as the single insert, run for each object, so two objects with
            // the same pkId in one iterator make the second one throw.
            if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$pkId()) : -1L) != -1L) {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$pkId());
            // Stored before the other columns are set, as in the single insert.
            cache.put(object, rowIndex);
            String actionValue = object.realmGet$action();
            if (actionValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, rowIndex, actionValue, false);
            }
            String dateReadValue = object.realmGet$dateRead();
            if (dateReadValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateReadIndex, rowIndex, dateReadValue, false);
            }
            String dateReceivedValue = object.realmGet$dateReceived();
            if (dateReceivedValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateReceivedIndex, rowIndex, dateReceivedValue, false);
            }
            String creationDateValue = object.realmGet$creationDate();
            if (creationDateValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.creationDateIndex, rowIndex, creationDateValue, false);
            }
            String lastModifiedValue = object.realmGet$lastModified();
            if (lastModifiedValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lastModifiedIndex, rowIndex, lastModifiedValue, false);
            }
            String detailsValue = object.realmGet$details();
            if (detailsValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.detailsIndex, rowIndex, detailsValue, false);
            }
            String flagsValue = object.realmGet$flags();
            if (flagsValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.flagsIndex, rowIndex, flagsValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.importanceIndex, rowIndex, object.realmGet$importance(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isTestIndex, rowIndex, object.realmGet$isTest(), false);
            String keyValue = object.realmGet$key();
            if (keyValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, keyValue, false);
            }
            String payLoadDataValue = object.realmGet$payLoadData();
            if (payLoadDataValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.payLoadDataIndex, rowIndex, payLoadDataValue, false);
            }
            String sourceValue = object.realmGet$source();
            if (sourceValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, sourceValue, false);
            }
            String storeNumberValue = object.realmGet$storeNumber();
            if (storeNumberValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.storeNumberIndex, rowIndex, storeNumberValue, false);
            }
            String titleValue = object.realmGet$title();
            if (titleValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, titleValue, false);
            }
            String senderValue = object.realmGet$sender();
            if (senderValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.senderIndex, rowIndex, senderValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.usesHtmlIndex, rowIndex, object.realmGet$usesHtml(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.messageIdIndex, rowIndex, object.realmGet$messageId(), false);
        }
    }

    /**
     * Upsert by pkId: reuses the row holding object's pkId if there is one, otherwise creates it,
     * then overwrites every other column and returns the row index. An object already managed by
     * this realm, with equal h.c, is returned by index and left untouched.
     */
    public static long insertOrUpdate(Realm realm, Message object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().h.c.equals(realm.h.c)) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.p.b(Message.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        MessageColumnInfo columnInfo = (MessageColumnInfo) schema.f.getColumnInfo(Message.class);
        long pkColumnIndex = columnInfo.pkIdIndex;
        long rowIndex;
        // With a row already holding pkId 9, nativeFindFirstInt returns that row's index and no
        // new row is made. With pkId 9 absent it returns -1, and createRowWithPrimaryKey makes the
        // row.
        if (Integer.valueOf(object.realmGet$pkId()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$pkId());
        } else {
            rowIndex = -1L;
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$pkId());
        }
        // Cached as soon as the row is known, whether it was found or created.
        cache.put(object, rowIndex);
        // Unlike insert, a null string is written as null, because the row may be an existing one
        // whose old value must not survive. For example, an existing row with title "A" and an
        // object whose title is null ends with a null title.
        String actionValue = object.realmGet$action();
        if (actionValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, rowIndex, actionValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionIndex, rowIndex, false);
        }
        String dateReadValue = object.realmGet$dateRead();
        if (dateReadValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateReadIndex, rowIndex, dateReadValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateReadIndex, rowIndex, false);
        }
        String dateReceivedValue = object.realmGet$dateReceived();
        if (dateReceivedValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateReceivedIndex, rowIndex, dateReceivedValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateReceivedIndex, rowIndex, false);
        }
        String creationDateValue = object.realmGet$creationDate();
        if (creationDateValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creationDateIndex, rowIndex, creationDateValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creationDateIndex, rowIndex, false);
        }
        String lastModifiedValue = object.realmGet$lastModified();
        if (lastModifiedValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastModifiedIndex, rowIndex, lastModifiedValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastModifiedIndex, rowIndex, false);
        }
        String detailsValue = object.realmGet$details();
        if (detailsValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detailsIndex, rowIndex, detailsValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.detailsIndex, rowIndex, false);
        }
        String flagsValue = object.realmGet$flags();
        if (flagsValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.flagsIndex, rowIndex, flagsValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.flagsIndex, rowIndex, false);
        }
        // int fields are overwritten unconditionally, so a 0 in the object replaces any earlier
        // value.
        Table.nativeSetLong(tableNativePtr, columnInfo.importanceIndex, rowIndex, object.realmGet$importance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isTestIndex, rowIndex, object.realmGet$isTest(), false);
        String keyValue = object.realmGet$key();
        if (keyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, keyValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String payLoadDataValue = object.realmGet$payLoadData();
        if (payLoadDataValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.payLoadDataIndex, rowIndex, payLoadDataValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.payLoadDataIndex, rowIndex, false);
        }
        String sourceValue = object.realmGet$source();
        if (sourceValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, sourceValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceIndex, rowIndex, false);
        }
        String storeNumberValue = object.realmGet$storeNumber();
        if (storeNumberValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storeNumberIndex, rowIndex, storeNumberValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storeNumberIndex, rowIndex, false);
        }
        String titleValue = object.realmGet$title();
        if (titleValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, titleValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String senderValue = object.realmGet$sender();
        if (senderValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.senderIndex, rowIndex, senderValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.senderIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.usesHtmlIndex, rowIndex, object.realmGet$usesHtml(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.messageIdIndex, rowIndex, object.realmGet$messageId(), false);
        // The same index that was stored in cache for object.
        return rowIndex;
    }

    /**
     * Bulk upsert with the same per-object steps as the single form; the table and column indices
     * are resolved once before the loop. Elements already in cache are skipped, and managed
     * objects of this realm only have their row index recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(Message.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        MessageColumnInfo columnInfo = (MessageColumnInfo) schema.f.getColumnInfo(Message.class);
        long pkColumnIndex = columnInfo.pkIdIndex;
        while (objects.hasNext()) {
            // The cast requires every element to be a Message, as in the bulk insert.
            Message object = (Message) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().h.c.equals(realm.h.c)) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            long rowIndex;
            if (Integer.valueOf(object.realmGet$pkId()) != null) {
                // When two objects that the cache treats as different share a pkId, the second
                // finds the row the first created and overwrites it, so the later object's values
                // remain.
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$pkId());
            } else {
                rowIndex = -1L;
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$pkId());
            }
            cache.put(object, rowIndex);
            // Null strings clear their columns here too, for the same reason as in the single
            // insertOrUpdate.
            String actionValue = object.realmGet$action();
            if (actionValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, rowIndex, actionValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.actionIndex, rowIndex, false);
            }
            String dateReadValue = object.realmGet$dateRead();
            if (dateReadValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateReadIndex, rowIndex, dateReadValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateReadIndex, rowIndex, false);
            }
            String dateReceivedValue = object.realmGet$dateReceived();
            if (dateReceivedValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateReceivedIndex, rowIndex, dateReceivedValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateReceivedIndex, rowIndex, false);
            }
            String creationDateValue = object.realmGet$creationDate();
            if (creationDateValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.creationDateIndex, rowIndex, creationDateValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.creationDateIndex, rowIndex, false);
            }
            String lastModifiedValue = object.realmGet$lastModified();
            if (lastModifiedValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lastModifiedIndex, rowIndex, lastModifiedValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastModifiedIndex, rowIndex, false);
            }
            String detailsValue = object.realmGet$details();
            if (detailsValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.detailsIndex, rowIndex, detailsValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.detailsIndex, rowIndex, false);
            }
            String flagsValue = object.realmGet$flags();
            if (flagsValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.flagsIndex, rowIndex, flagsValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.flagsIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.importanceIndex, rowIndex, object.realmGet$importance(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isTestIndex, rowIndex, object.realmGet$isTest(), false);
            String keyValue = object.realmGet$key();
            if (keyValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, keyValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
            }
            String payLoadDataValue = object.realmGet$payLoadData();
            if (payLoadDataValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.payLoadDataIndex, rowIndex, payLoadDataValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.payLoadDataIndex, rowIndex, false);
            }
            String sourceValue = object.realmGet$source();
            if (sourceValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, sourceValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sourceIndex, rowIndex, false);
            }
            String storeNumberValue = object.realmGet$storeNumber();
            if (storeNumberValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.storeNumberIndex, rowIndex, storeNumberValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.storeNumberIndex, rowIndex, false);
            }
            String titleValue = object.realmGet$title();
            if (titleValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, titleValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
            }
            String senderValue = object.realmGet$sender();
            if (senderValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.senderIndex, rowIndex, senderValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.senderIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.usesHtmlIndex, rowIndex, object.realmGet$usesHtml(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.messageIdIndex, rowIndex, object.realmGet$messageId(), false);
        }
    }

    /**
     * Produces text such as Message = proxy[{pkId:5},{action:null},...,{messageId:12}], with one
     * braced name:value pair per field in schema order. A proxy that RealmObject.isValid rejects
     * yields "Invalid object" without reading any column.
     */
    @Override
    public String toString() {
        // Checked first so that an invalid object is described without reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // pkId's opening brace is appended on its own, which gives the same {pkId:...} shape as
        // the other fields.
        StringBuilder stringBuilder = new StringBuilder("Message = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("pkId:");
        stringBuilder.append(realmGet$pkId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{action:");
        // A null string is written as the text null, so {action:null} cannot be told apart from an
        // action whose value is the four letters null.
        stringBuilder.append(realmGet$action() != null ? realmGet$action() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateRead:");
        stringBuilder.append(realmGet$dateRead() != null ? realmGet$dateRead() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateReceived:");
        stringBuilder.append(realmGet$dateReceived() != null ? realmGet$dateReceived() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creationDate:");
        stringBuilder.append(realmGet$creationDate() != null ? realmGet$creationDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastModified:");
        stringBuilder.append(realmGet$lastModified() != null ? realmGet$lastModified() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{details:");
        stringBuilder.append(realmGet$details() != null ? realmGet$details() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flags:");
        stringBuilder.append(realmGet$flags() != null ? realmGet$flags() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{importance:");
        // int fields are appended directly, since they have no null case.
        stringBuilder.append(realmGet$importance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isTest:");
        stringBuilder.append(realmGet$isTest());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{payLoadData:");
        stringBuilder.append(realmGet$payLoadData() != null ? realmGet$payLoadData() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{source:");
        stringBuilder.append(realmGet$source() != null ? realmGet$source() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeNumber:");
        stringBuilder.append(realmGet$storeNumber() != null ? realmGet$storeNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sender:");
        stringBuilder.append(realmGet$sender() != null ? realmGet$sender() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{usesHtml:");
        stringBuilder.append(realmGet$usesHtml());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageId:");
        stringBuilder.append(realmGet$messageId());
        stringBuilder.append("}");
        // Closes the bracket opened in the StringBuilder's initial text.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the ProxyState set up by realm$injectObjectContext, or null before that call. The
     * static writers call this on incoming proxies to reach their realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
