/*
 * Maps OrderTemplateItem objects onto rows of the Realm table "OrderTemplateItem". It does this
 * through one proxy subclass per managed row, plus static helpers that write or copy whole
 * objects. Accessors call checkIfValid on proxyState.e and then read or write the row in
 * proxyState.c, using column indices from OrderTemplateItemColumnInfo. insert and insertOrUpdate
 * write values straight into native cells, while copyOrUpdate, copy and update go through
 * OsObjectBuilder and return proxies. Each bulk path passes one cache map through its nested
 * calls, so linked objects are looked up before they are written again. A proxy is built only
 * after the context from m.b.a.o.get() has been filled.
 */
package io.realm;

import com.bridabex.inventoryapp.realm.pojos.OrderTemplate;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItemSplitInfo;

import io.realm.ImportFlag;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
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
import app.realm.proxy.OrderTemplateItemRealmProxyInterface;

/**
 * Implementing m.b.t7.m_2 is what lets the static helpers below cast a value and call
 * realmGet$proxyState() on it. They use that to read its row index and to compare its realm with
 * the target realm before deciding whether to write anything.
 */
public class OrderTemplateItemRealmProxy extends OrderTemplateItem
    implements m.b.t7.m_2, OrderTemplateItemRealmProxyInterface {

    /**
     * Records, for each persisted property, the column index the schema reports under that
     * property name. Accessors and static writers reach cells only through these fields, so a
     * column's place in the stored table is looked up at runtime rather than assumed from the
     * order of fields here.
     */
    public static final class OrderTemplateItemColumnInfo extends m.b.t7.c {
        public long idIndex;
        public long productKeyIndex;
        public long quantityIndex;
        public long keyIndex;
        public long descriptionIndex;
        public long packSizeIndex;
        public long packUOMIndex;
        public long packPerCaseIndex;
        public long productIdIndex;
        public long isDisabledIndex;
        public long isDraftIndex;
        public long createdDateIndex;
        public long updatedDateIndex;
        public long statusIndex;
        public long resolveStatusIndex;
        public long orderTemplateIndex;
        public long splitInfoItemsIndex;
        /**
         * Read from the schema itself rather than from addColumnDetails; copy and update pass it
         * to OsObjectBuilder together with the import flags.
         */
        public long maxColumnIndex;

        public OrderTemplateItemColumnInfo(OsSchemaInfo schemaInfo) {
            // The 17 equals the number of addColumnDetails calls that follow. Adding or removing a
            // persisted property means changing this count, the assignments below, the copy method
            // and createExpectedObjectSchemaInfo together, or the indices fall out of step with
            // the schema.
            super(17, true);
            // The lookup name must match the name given to OsObjectSchemaInfo.Builder in
            // createExpectedObjectSchemaInfo, since both describe the same table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OrderTemplateItem");
            // Each property is registered under the same name twice, and the returned index is
            // kept in the matching field. For example, whatever index the schema holds for
            // "quantity" is the one every read and write of quantity uses.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.productKeyIndex = addColumnDetails("productKey", "productKey", objectSchemaInfo);
            this.quantityIndex = addColumnDetails("quantity", "quantity", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
            this.packSizeIndex = addColumnDetails("packSize", "packSize", objectSchemaInfo);
            this.packUOMIndex = addColumnDetails("packUOM", "packUOM", objectSchemaInfo);
            this.packPerCaseIndex = addColumnDetails("packPerCase", "packPerCase", objectSchemaInfo);
            this.productIdIndex = addColumnDetails("productId", "productId", objectSchemaInfo);
            this.isDisabledIndex = addColumnDetails("isDisabled", "isDisabled", objectSchemaInfo);
            this.isDraftIndex = addColumnDetails("isDraft", "isDraft", objectSchemaInfo);
            this.createdDateIndex = addColumnDetails("createdDate", "createdDate", objectSchemaInfo);
            this.updatedDateIndex = addColumnDetails("updatedDate", "updatedDate", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", "status", objectSchemaInfo);
            this.resolveStatusIndex = addColumnDetails("resolveStatus", "resolveStatus", objectSchemaInfo);
            this.orderTemplateIndex = addColumnDetails("orderTemplate", "orderTemplate", objectSchemaInfo);
            this.splitInfoItemsIndex = addColumnDetails("splitInfoItems", "splitInfoItems", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Both arguments are cast to OrderTemplateItemColumnInfo, so passing column info for
         * another type throws ClassCastException. All seventeen index fields and maxColumnIndex
         * are copied. A field left out here would leave dst pointing at an old column.
         */
        @Override
        public final void copy(m.b.t7.c rawSrc, m.b.t7.c rawDst) {
            OrderTemplateItemColumnInfo src = (OrderTemplateItemColumnInfo) rawSrc;
            OrderTemplateItemColumnInfo dst = (OrderTemplateItemColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.productKeyIndex = src.productKeyIndex;
            dst.quantityIndex = src.quantityIndex;
            dst.keyIndex = src.keyIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.packSizeIndex = src.packSizeIndex;
            dst.packUOMIndex = src.packUOMIndex;
            dst.packPerCaseIndex = src.packPerCaseIndex;
            dst.productIdIndex = src.productIdIndex;
            dst.isDisabledIndex = src.isDisabledIndex;
            dst.isDraftIndex = src.isDraftIndex;
            dst.createdDateIndex = src.createdDateIndex;
            dst.updatedDateIndex = src.updatedDateIndex;
            dst.statusIndex = src.statusIndex;
            dst.resolveStatusIndex = src.resolveStatusIndex;
            dst.orderTemplateIndex = src.orderTemplateIndex;
            dst.splitInfoItemsIndex = src.splitInfoItemsIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Set only by realm$injectObjectContext and read by every accessor and by toString, hashCode
     * and equals.
     */
    public OrderTemplateItemColumnInfo columnInfo;
    /**
     * Holds the state every accessor reads: proxyState.c gives the row, proxyState.e receives
     * checkIfValid before each access, and proxyState.b, f and g choose the setter path. It is
     * created in realm$injectObjectContext from the context values.
     */
    public u_2<OrderTemplateItem> proxyState;
    /**
     * Filled the first time realmGet$splitInfoItems runs and returned unchanged on later calls.
     * Nothing in this class resets it, so one proxy keeps a single wrapper around its list column.
     */
    public a0<OrderTemplateItemSplitInfo> splitInfoItemsRealmList;

    /**
     * proxyState is not assigned in this constructor. It relies on realm$injectObjectContext
     * having already stored it from the filled context, which is why copyOrUpdate and copy fill
     * that context before calling new.
     */
    public OrderTemplateItemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return keeps the first injected state, so a second call never replaces
        // proxyState or columnInfo, even if the context now holds a different row.
        if (this.proxyState != null) {
            return;
        }
        // This copies the row, column info and flags that copyOrUpdate and copy place in the
        // context just before they construct an OrderTemplateItemRealmProxy. context.a becomes proxyState.e, b becomes c, d
        // becomes f, and e becomes g.
        final m.b.a.c context = (m.b.a.c) m.b.a.o.get();
        // context.c must be an OrderTemplateItemColumnInfo or this cast throws ClassCastException.
        // copy supplies it from schema.f.getColumnInfo, and copyOrUpdate supplies its own
        // columnInfo parameter.
        this.columnInfo = (OrderTemplateItemColumnInfo) context.c;
        this.proxyState = new u_2<OrderTemplateItem>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    /**
     * Every getter calls checkIfValid on proxyState.e before it touches the row. The id column is
     * read as a long and narrowed to int. Ids only enter as int values from realmGet$id, so the
     * cast gives back what was written.
     */
    @Override
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    /**
     * The new value is never stored. With proxyState.b set, the call returns silently. Otherwise
     * it checks validity and then always throws RealmException, even when value equals the current
     * id.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.b) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.e.checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$productKey() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.productKeyIndex);
    }

    /**
     * Setters share two paths. When proxyState.b is true, the write is dropped unless proxyState.f
     * is also true; it then goes through row.getTable() with a trailing true and no checkIfValid.
     * When proxyState.b is false, validity is checked and the row is written directly. productKey
     * is a nullable string column, so null is stored with setNull.
     */
    @Override
    public void realmSet$productKey(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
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
     * quantity is declared required in the schema and stored as a DOUBLE, so the getter reads it
     * with no isNull check, unlike the Date and Integer getters.
     */
    @Override
    public double realmGet$quantity() {
        proxyState.e.checkIfValid();
        return proxyState.c.getDouble(columnInfo.quantityIndex);
    }

    /**
     * A primitive double cannot be null, so both paths write with setDouble and need no null
     * branch.
     */
    @Override
    public void realmSet$quantity(double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            row.getTable().setDouble(columnInfo.quantityIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setDouble(columnInfo.quantityIndex, value);
    }

    @Override
    public String realmGet$key() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.keyIndex);
    }

    /**
     * Uses the same two-path write as productKey. key and productKey are separate columns, so
     * setting one leaves the other untouched.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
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

    @Override
    public String realmGet$description() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.descriptionIndex);
    }

    /**
     * description is nullable. A null argument stores a null cell, and realmGet$description
     * returns null for that cell.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.descriptionIndex);
        } else {
            proxyState.c.setString(columnInfo.descriptionIndex, value);
        }
    }

    /**
     * packSize, like quantity and packPerCase, is a required DOUBLE column, read with getDouble
     * and never null.
     */
    @Override
    public double realmGet$packSize() {
        proxyState.e.checkIfValid();
        return proxyState.c.getDouble(columnInfo.packSizeIndex);
    }

    @Override
    public void realmSet$packSize(double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            row.getTable().setDouble(columnInfo.packSizeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setDouble(columnInfo.packSizeIndex, value);
    }

    @Override
    public String realmGet$packUOM() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.packUOMIndex);
    }

    /**
     * A nullable string column written by the same two paths. The value is stored as given, with
     * no check on its content.
     */
    @Override
    public void realmSet$packUOM(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.packUOMIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.packUOMIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.packUOMIndex);
        } else {
            proxyState.c.setString(columnInfo.packUOMIndex, value);
        }
    }

    @Override
    public double realmGet$packPerCase() {
        proxyState.e.checkIfValid();
        return proxyState.c.getDouble(columnInfo.packPerCaseIndex);
    }

    @Override
    public void realmSet$packPerCase(double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            row.getTable().setDouble(columnInfo.packPerCaseIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setDouble(columnInfo.packPerCaseIndex, value);
    }

    /**
     * productId is a plain nullable STRING column read as stored. It is separate from the
     * orderTemplate link column.
     */
    @Override
    public String realmGet$productId() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.productIdIndex);
    }

    @Override
    public void realmSet$productId(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.productIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.productIdIndex);
        } else {
            proxyState.c.setString(columnInfo.productIdIndex, value);
        }
    }

    /**
     * isDisabled and isDraft are independent required BOOLEAN columns. Nothing in this class ties
     * one to the other or to status.
     */
    @Override
    public boolean realmGet$isDisabled() {
        proxyState.e.checkIfValid();
        return proxyState.c.getBoolean(columnInfo.isDisabledIndex);
    }

    @Override
    public void realmSet$isDisabled(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(columnInfo.isDisabledIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setBoolean(columnInfo.isDisabledIndex, value);
    }

    @Override
    public boolean realmGet$isDraft() {
        proxyState.e.checkIfValid();
        return proxyState.c.getBoolean(columnInfo.isDraftIndex);
    }

    /**
     * Booleans have no null case, so both paths write with setBoolean only.
     */
    @Override
    public void realmSet$isDraft(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(columnInfo.isDraftIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setBoolean(columnInfo.isDraftIndex, value);
    }

    @Override
    public Date realmGet$createdDate() {
        proxyState.e.checkIfValid();
        // A null cell is reported as null before getDate is reached, so a missing createdDate
        // comes back as null.
        if (proxyState.c.isNull(columnInfo.createdDateIndex)) {
            return null;
        }
        return proxyState.c.getDate(columnInfo.createdDateIndex);
    }

    /**
     * Dates are nullable here. null clears the cell with setNull; otherwise setDate stores the
     * given Date.
     */
    @Override
    public void realmSet$createdDate(Date value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.createdDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.createdDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.createdDateIndex);
        } else {
            proxyState.c.setDate(columnInfo.createdDateIndex, value);
        }
    }

    /**
     * createdDate and updatedDate are stored independently. No code in this class fills or
     * refreshes updatedDate when another field changes.
     */
    @Override
    public Date realmGet$updatedDate() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.updatedDateIndex)) {
            return null;
        }
        return proxyState.c.getDate(columnInfo.updatedDateIndex);
    }

    @Override
    public void realmSet$updatedDate(Date value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.updatedDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.updatedDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.updatedDateIndex);
        } else {
            proxyState.c.setDate(columnInfo.updatedDateIndex, value);
        }
    }

    /**
     * status is required and stored as a long, then narrowed to int on read. A cell holding
     * 4294967297 would read as 1, but the setter only ever writes int values, and those round-trip
     * exactly.
     */
    @Override
    public int realmGet$status() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.statusIndex);
    }

    @Override
    public void realmSet$status(int value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            row.getTable().setLong(columnInfo.statusIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();
        proxyState.c.setLong(columnInfo.statusIndex, value);
    }

    /**
     * resolveStatus is the nullable counterpart of status. An empty cell gives null; otherwise the
     * long is narrowed to int and boxed, so a stored 3 returns Integer 3.
     */
    @Override
    public Integer realmGet$resolveStatus() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNull(columnInfo.resolveStatusIndex)) {
            return null;
        }
        return (int) proxyState.c.getLong(columnInfo.resolveStatusIndex);
    }

    @Override
    public void realmSet$resolveStatus(Integer value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.resolveStatusIndex, row.getIndex(), true);
            } else {
                // value.intValue() unboxes the Integer, and setLong takes it widened to long. The
                // null case is handled first, so unboxing never sees null.
                row.getTable().setLong(columnInfo.resolveStatusIndex, row.getIndex(), value.intValue(), true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.resolveStatusIndex);
        } else {
            proxyState.c.setLong(columnInfo.resolveStatusIndex, value.intValue());
        }
    }

    /**
     * isNullLink is checked first, so an absent link yields null. Otherwise proxyState.e.a is
     * asked for an OrderTemplate at the linked row index. No field keeps the result, unlike
     * splitInfoItemsRealmList, so each call makes that request again.
     */
    @Override
    public OrderTemplate realmGet$orderTemplate() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(columnInfo.orderTemplateIndex)) {
            return null;
        }
        return proxyState.e.a(OrderTemplate.class, proxyState.c.getLink(columnInfo.orderTemplateIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$orderTemplate(OrderTemplate value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            // On the proxyState.b path, the write is also dropped when proxyState.g lists
            // "orderTemplate". Only this setter and realmSet$splitInfoItems consult proxyState.g.
            if (proxyState.g.contains("orderTemplate")) {
                return;
            }
            // An OrderTemplate that e0.isManaged reports as unmanaged is first replaced by what
            // copyToRealm on proxyState.e returns. That object's row index is then the one linked.
            if (value != null && !e0.isManaged(value)) {
                value = ((v_2) proxyState.e).copyToRealm(value);
            }
            final m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.orderTemplateIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.orderTemplateIndex, row.getIndex(), ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.orderTemplateIndex);
        } else {
            // Outside the proxyState.b path no copying happens. value must already implement
            // m.b.t7.m_2 for the cast, and checkValidObject runs on it before its row index is
            // read.
            proxyState.checkValidObject(value);
            proxyState.c.setLink(columnInfo.orderTemplateIndex, ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex());
        }
    }

    @Override
    public a0<OrderTemplateItemSplitInfo> realmGet$splitInfoItems() {
        proxyState.e.checkIfValid();
        // use the cached value if available
        if (splitInfoItemsRealmList != null) {
            return splitInfoItemsRealmList;
        } else {
            // getModelList binds an OsList to this row's splitInfoItems column. The wrapper built
            // from it is stored, so every later call returns that same object.
            OsList osList = proxyState.c.getModelList(columnInfo.splitInfoItemsIndex);
            splitInfoItemsRealmList = new a0<OrderTemplateItemSplitInfo>(OrderTemplateItemSplitInfo.class, osList, proxyState.e);
            return splitInfoItemsRealmList;
        }
    }

    /**
     * Unlike the other setters, the proxyState.b path here does not return after preparing the
     * value. It returns early only when proxyState.f is false or proxyState.g lists
     * "splitInfoItems"; otherwise it falls through to the same write code as the normal path.
     */
    @Override
    public void realmSet$splitInfoItems(a0<OrderTemplateItemSplitInfo> value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (proxyState.g.contains("splitInfoItems")) {
                return;
            }
            // An unmanaged input list is rebuilt into a new one, in the same order. Null items and
            // items e0.isManaged accepts are kept as they are; the rest are replaced by what
            // copyToRealm returns. The caller's list is only iterated.
            if (value != null && !value.isManaged()) {
                final v_2 realm = (v_2) proxyState.e;
                final a0<OrderTemplateItemSplitInfo> original = value;
                value = new a0<OrderTemplateItemSplitInfo>();
                for (OrderTemplateItemSplitInfo item : original) {
                    if (item == null || e0.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // checkIfValid runs on both paths, including after the proxyState.b preparation above.
        proxyState.e.checkIfValid();
        OsList osList = proxyState.c.getModelList(columnInfo.splitInfoItemsIndex);
        // With three stored links and a three-element value, each position is overwritten through
        // setRow, and no rows are added or removed. With two elements against three stored, the
        // list is emptied and refilled with two. Each element must implement m.b.t7.m_2 for the
        // cast after checkValidObject.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                OrderTemplateItemSplitInfo linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((m.b.t7.m_2) linkedObject).realmGet$proxyState().c.getIndex());
            }
        } else {
            // Otherwise, clear the list and apply all of the items given
            OsList.nativeRemoveAll(osList.g);
            // A null value leaves the list empty, because removal has already happened above; the
            // old links never remain.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                OrderTemplateItemSplitInfo linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Links are appended in value order, one per element.
                long index = ((m.b.t7.m_2) linkedObject).realmGet$proxyState().c.getIndex();
                OsList.nativeAddRow(osList.g, index);
            }
        }
    }

    /**
     * Writes one OrderTemplateItem, and what it links to, as a new row, and returns its row index.
     * It is meant for new objects only: an existing row with the same id raises a duplicate
     * primary key error instead of being overwritten. The cache maps each written object to its
     * row index and is shared with the nested insert calls.
     */
    public static long insert(v_2 realm, OrderTemplateItem object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2) {
            m.b.t7.m_2 proxy = (m.b.t7.m_2) object;
            // An object whose proxyState.e is non-null and has the same h.c as realm is treated as
            // present in realm. Its current row index is returned, and nothing is written, not
            // even a cache entry.
            if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                return proxy.realmGet$proxyState().c.getIndex();
            }
        }
        Table table = realm.p.b(OrderTemplateItem.class);
        // table.g is read once and passed to the static native setters for every column of this
        // object.
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        // schema.a() is called before schema.f is read, here and at each other place in this class
        // that reads schema.f.
        schema.a();
        OrderTemplateItemColumnInfo columnInfo = (OrderTemplateItemColumnInfo) schema.f.getColumnInfo(OrderTemplateItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        // realmGet$id returns an int, so primaryKeyValue is boxed and never null, and the lookup
        // runs for every object. A result of -1 means no row has that id yet.
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // A match means the id is taken: throwDuplicatePrimaryKeyException is called with the id,
        // and no row is created.
        if (rowIndex != -1L) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            throw null;
        }
        // The object is put in the cache right after its row is created and before its links are
        // written. Any cache lookup made while writing those links therefore already sees this
        // object's row index.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        cache.put(object, rowIndex);
        String realmGet$productKey = object.realmGet$productKey();
        // Null strings and dates are skipped, leaving the new row's cells at their initial values;
        // unlike insertOrUpdate, no setNull is written.
        if (realmGet$productKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.packSizeIndex, rowIndex, object.realmGet$packSize(), false);
        String realmGet$packUOM = object.realmGet$packUOM();
        if (realmGet$packUOM != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.packUOMIndex, rowIndex, realmGet$packUOM, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.packPerCaseIndex, rowIndex, object.realmGet$packPerCase(), false);
        String realmGet$productId = object.realmGet$productId();
        if (realmGet$productId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledIndex, rowIndex, object.realmGet$isDisabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDraftIndex, rowIndex, object.realmGet$isDraft(), false);
        Date realmGet$createdDate = object.realmGet$createdDate();
        if (realmGet$createdDate != null) {
            // Dates are stored as the millisecond value from getTime, so new Date(1500) is written
            // as 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdDateIndex, rowIndex, realmGet$createdDate.getTime(), false);
        }
        Date realmGet$updatedDate = object.realmGet$updatedDate();
        if (realmGet$updatedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedDateIndex, rowIndex, realmGet$updatedDate.getTime(), false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, object.realmGet$status(), false);
        Number realmGet$resolveStatus = object.realmGet$resolveStatus();
        if (realmGet$resolveStatus != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.resolveStatusIndex, rowIndex, realmGet$resolveStatus.longValue(), false);
        }

        OrderTemplate orderTemplateObj = object.realmGet$orderTemplate();
        if (orderTemplateObj != null) {
            // A cached row index for the linked OrderTemplate is reused. Only an uncached one is
            // passed to b4.insert, which receives the same cache.
            Long cacheorderTemplateIndex = cache.get(orderTemplateObj);
            if (cacheorderTemplateIndex == null) {
                cacheorderTemplateIndex = b4.insert(realm, orderTemplateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.orderTemplateIndex, rowIndex, cacheorderTemplateIndex, false);
        }

        a0<OrderTemplateItemSplitInfo> splitInfoItemsList = object.realmGet$splitInfoItems();
        if (splitInfoItemsList != null) {
            // An OsList is opened on the new row's splitInfoItems column, and each element's row
            // index is appended in list order. Cached elements reuse their index; the rest go
            // through z3.insert with the same cache.
            UncheckedRow row = table.getUncheckedRow(rowIndex);
            OsList osList = new OsList(row, columnInfo.splitInfoItemsIndex);
            for (OrderTemplateItemSplitInfo splitInfoItemsItem : splitInfoItemsList) {
                Long cacheItemIndex = cache.get(splitInfoItemsItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = z3.insert(realm, splitInfoItemsItem, cache);
                }
                OsList.nativeAddRow(osList.g, cacheItemIndex);
            }
        }
        // The returned index is the same value stored in cache for object.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table and column info are looked up once, and each object from the
     * iterator is then written as in the single-object method. Results are recorded only in cache,
     * nothing is returned, and a duplicate id still raises the error for that object.
     */
    public static void insert(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(OrderTemplateItem.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        OrderTemplateItemColumnInfo columnInfo = (OrderTemplateItemColumnInfo) schema.f.getColumnInfo(OrderTemplateItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            OrderTemplateItem object = (OrderTemplateItem) objects.next();
            // Objects already in cache are skipped, whether they were written earlier in this loop
            // or by a nested insert for a previous object, so each is written at most once per
            // cache.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof m.b.t7.m_2) {
                m.b.t7.m_2 proxy = (m.b.t7.m_2) object;
                // Objects treated as present in realm are not rewritten. Only their current row
                // index is recorded in the cache, for later link lookups.
                if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, proxy.realmGet$proxyState().c.getIndex());
                    continue;
                }
            }
            Integer primaryKeyValue = object.realmGet$id();
            long rowIndex = -1L;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex != -1L) {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                throw null;
            }
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            cache.put(object, rowIndex);
            String realmGet$productKey = object.realmGet$productKey();
            if (realmGet$productKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
            String realmGet$key = object.realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            }
            String realmGet$description = object.realmGet$description();
            if (realmGet$description != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.packSizeIndex, rowIndex, object.realmGet$packSize(), false);
            String realmGet$packUOM = object.realmGet$packUOM();
            if (realmGet$packUOM != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.packUOMIndex, rowIndex, realmGet$packUOM, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.packPerCaseIndex, rowIndex, object.realmGet$packPerCase(), false);
            String realmGet$productId = object.realmGet$productId();
            if (realmGet$productId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledIndex, rowIndex, object.realmGet$isDisabled(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDraftIndex, rowIndex, object.realmGet$isDraft(), false);
            Date realmGet$createdDate = object.realmGet$createdDate();
            if (realmGet$createdDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdDateIndex, rowIndex, realmGet$createdDate.getTime(), false);
            }
            Date realmGet$updatedDate = object.realmGet$updatedDate();
            if (realmGet$updatedDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedDateIndex, rowIndex, realmGet$updatedDate.getTime(), false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, object.realmGet$status(), false);
            Number realmGet$resolveStatus = object.realmGet$resolveStatus();
            if (realmGet$resolveStatus != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.resolveStatusIndex, rowIndex, realmGet$resolveStatus.longValue(), false);
            }

            OrderTemplate orderTemplateObj = object.realmGet$orderTemplate();
            if (orderTemplateObj != null) {
                Long cacheorderTemplateIndex = cache.get(orderTemplateObj);
                if (cacheorderTemplateIndex == null) {
                    cacheorderTemplateIndex = b4.insert(realm, orderTemplateObj, cache);
                }
                table.setLink(columnInfo.orderTemplateIndex, rowIndex, cacheorderTemplateIndex, false);
            }

            a0<OrderTemplateItemSplitInfo> splitInfoItemsList = object.realmGet$splitInfoItems();
            if (splitInfoItemsList != null) {
                UncheckedRow row = table.getUncheckedRow(rowIndex);
                OsList osList = new OsList(row, columnInfo.splitInfoItemsIndex);
                for (OrderTemplateItemSplitInfo splitInfoItemsItem : splitInfoItemsList) {
                    Long cacheItemIndex = cache.get(splitInfoItemsItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = z3.insert(realm, splitInfoItemsItem, cache);
                    }
                    OsList.nativeAddRow(osList.g, cacheItemIndex);
                }
            }
        }
    }

    /**
     * Writes object to the row with its id, creating that row only when none exists, and returns
     * the row index. Every column is written, including explicit nulls and a cleared link or list,
     * so the row ends up matching object field by field. Linked objects go through
     * b4.insertOrUpdate and z3.insertOrUpdate with the shared cache.
     */
    public static long insertOrUpdate(v_2 realm, OrderTemplateItem object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2) {
            m.b.t7.m_2 proxy = (m.b.t7.m_2) object;
            if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                return proxy.realmGet$proxyState().c.getIndex();
            }
        }
        Table table = realm.p.b(OrderTemplateItem.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        OrderTemplateItemColumnInfo columnInfo = (OrderTemplateItemColumnInfo) schema.f.getColumnInfo(OrderTemplateItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        // Integer.valueOf never returns null, so this lookup always runs.
        if (Integer.valueOf(object.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // No duplicate error here: an existing row is reused and overwritten, and otherwise a new
        // row is created with the id as primary key.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Integer.valueOf(object.realmGet$id()));
        }
        // The cache entry is set before the fields and links are written, so lookups during the
        // nested calls already see this row.
        cache.put(object, rowIndex);
        String realmGet$productKey = object.realmGet$productKey();
        if (realmGet$productKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
        } else {
            // Null is written explicitly so that an earlier value is cleared. A row whose
            // productKey held text becomes null when the object's productKey is null. insert skips
            // this step because its rows are new.
            Table.nativeSetNull(tableNativePtr, columnInfo.productKeyIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.packSizeIndex, rowIndex, object.realmGet$packSize(), false);
        String realmGet$packUOM = object.realmGet$packUOM();
        if (realmGet$packUOM != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.packUOMIndex, rowIndex, realmGet$packUOM, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.packUOMIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.packPerCaseIndex, rowIndex, object.realmGet$packPerCase(), false);
        String realmGet$productId = object.realmGet$productId();
        if (realmGet$productId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productIdIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledIndex, rowIndex, object.realmGet$isDisabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDraftIndex, rowIndex, object.realmGet$isDraft(), false);
        Date realmGet$createdDate = object.realmGet$createdDate();
        if (realmGet$createdDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdDateIndex, rowIndex, realmGet$createdDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdDateIndex, rowIndex, false);
        }
        Date realmGet$updatedDate = object.realmGet$updatedDate();
        if (realmGet$updatedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedDateIndex, rowIndex, realmGet$updatedDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedDateIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, object.realmGet$status(), false);
        Number realmGet$resolveStatus = object.realmGet$resolveStatus();
        if (realmGet$resolveStatus != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.resolveStatusIndex, rowIndex, realmGet$resolveStatus.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.resolveStatusIndex, rowIndex, false);
        }

        OrderTemplate orderTemplateObj = object.realmGet$orderTemplate();
        if (orderTemplateObj != null) {
            Long cacheorderTemplateIndex = cache.get(orderTemplateObj);
            if (cacheorderTemplateIndex == null) {
                cacheorderTemplateIndex = b4.insertOrUpdate(realm, orderTemplateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.orderTemplateIndex, rowIndex, cacheorderTemplateIndex, false);
        } else {
            // Without an orderTemplate, the link cell is emptied, matching the explicit nulls
            // written for the plain columns.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.orderTemplateIndex, rowIndex);
        }

        UncheckedRow row = table.getUncheckedRow(rowIndex);
        OsList osList = new OsList(row, columnInfo.splitInfoItemsIndex);
        a0<OrderTemplateItemSplitInfo> splitInfoItemsList = object.realmGet$splitInfoItems();
        // The list is synced the same way as in realmSet$splitInfoItems. Equal sizes overwrite
        // position by position with setRow; any other size empties the stored list and appends
        // each element; a null list leaves it empty. Each element's row index comes from the cache
        // or from z3.insertOrUpdate.
        if (splitInfoItemsList != null && splitInfoItemsList.size() == osList.size()) {
            int objectsCount = splitInfoItemsList.size();
            for (int i = 0; i < objectsCount; ++i) {
                OrderTemplateItemSplitInfo splitInfoItemsItem = splitInfoItemsList.get(i);
                Long cacheItemIndex = cache.get(splitInfoItemsItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = z3.insertOrUpdate(realm, splitInfoItemsItem, cache);
                }
                osList.setRow(i, cacheItemIndex);
            }
        } else {
            OsList.nativeRemoveAll(osList.g);
            if (splitInfoItemsList != null) {
                for (OrderTemplateItemSplitInfo splitInfoItemsItem : splitInfoItemsList) {
                    Long cacheItemIndex = cache.get(splitInfoItemsItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = z3.insertOrUpdate(realm, splitInfoItemsItem, cache);
                    }
                    OsList.nativeAddRow(osList.g, cacheItemIndex);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Table, schema and column info are fetched once. Objects
     * already in cache are skipped, and objects treated as present in realm only have their row
     * index cached. Each remaining object is upserted by id exactly as in the single-object
     * method, with nulls and link and list resets written out.
     */
    public static void insertOrUpdate(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(OrderTemplateItem.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        OrderTemplateItemColumnInfo columnInfo = (OrderTemplateItemColumnInfo) schema.f.getColumnInfo(OrderTemplateItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            OrderTemplateItem object_ = (OrderTemplateItem) objects.next();
            if (cache.containsKey(object_)) {
                continue;
            }
            if (object_ instanceof m.b.t7.m_2) {
                m.b.t7.m_2 proxy = (m.b.t7.m_2) object_;
                if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object_, proxy.realmGet$proxyState().c.getIndex());
                    continue;
                }
            }
            long rowIndex = -1L;
            // As in the single-object form, the boxed id is never null, so the search runs for
            // each object.
            if (Integer.valueOf(object_.realmGet$id()) != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object_.realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object_.realmGet$id());
            }
            cache.put(object_, rowIndex);
            String realmGet$productKey = object_.realmGet$productKey();
            if (realmGet$productKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productKeyIndex, rowIndex, realmGet$productKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productKeyIndex, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object_.realmGet$quantity(), false);
            String realmGet$key = object_.realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
            }
            String realmGet$description = object_.realmGet$description();
            if (realmGet$description != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.packSizeIndex, rowIndex, object_.realmGet$packSize(), false);
            String realmGet$packUOM = object_.realmGet$packUOM();
            if (realmGet$packUOM != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.packUOMIndex, rowIndex, realmGet$packUOM, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.packUOMIndex, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.packPerCaseIndex, rowIndex, object_.realmGet$packPerCase(), false);
            String realmGet$productId = object_.realmGet$productId();
            if (realmGet$productId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productIdIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledIndex, rowIndex, object_.realmGet$isDisabled(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDraftIndex, rowIndex, object_.realmGet$isDraft(), false);
            Date realmGet$createdDate = object_.realmGet$createdDate();
            if (realmGet$createdDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdDateIndex, rowIndex, realmGet$createdDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.createdDateIndex, rowIndex, false);
            }
            Date realmGet$updatedDate = object_.realmGet$updatedDate();
            if (realmGet$updatedDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedDateIndex, rowIndex, realmGet$updatedDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.updatedDateIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, object_.realmGet$status(), false);
            Number realmGet$resolveStatus = object_.realmGet$resolveStatus();
            if (realmGet$resolveStatus != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.resolveStatusIndex, rowIndex, realmGet$resolveStatus.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.resolveStatusIndex, rowIndex, false);
            }

            OrderTemplate orderTemplateObj = object_.realmGet$orderTemplate();
            if (orderTemplateObj != null) {
                Long cacheorderTemplateIndex = cache.get(orderTemplateObj);
                if (cacheorderTemplateIndex == null) {
                    cacheorderTemplateIndex = b4.insertOrUpdate(realm, orderTemplateObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.orderTemplateIndex, rowIndex, cacheorderTemplateIndex, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.orderTemplateIndex, rowIndex);
            }

            UncheckedRow row = table.getUncheckedRow(rowIndex);
            OsList osList = new OsList(row, columnInfo.splitInfoItemsIndex);
            a0<OrderTemplateItemSplitInfo> splitInfoItemsList = object_.realmGet$splitInfoItems();
            if (splitInfoItemsList != null && splitInfoItemsList.size() == osList.size()) {
                int objectsCount = splitInfoItemsList.size();
                for (int i = 0; i < objectsCount; ++i) {
                    OrderTemplateItemSplitInfo splitInfoItemsItem = splitInfoItemsList.get(i);
                    Long cacheItemIndex = cache.get(splitInfoItemsItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = z3.insertOrUpdate(realm, splitInfoItemsItem, cache);
                    }
                    osList.setRow(i, cacheItemIndex);
                }
            } else {
                OsList.nativeRemoveAll(osList.g);
                if (splitInfoItemsList != null) {
                    for (OrderTemplateItemSplitInfo splitInfoItemsItem : splitInfoItemsList) {
                        Long cacheItemIndex = cache.get(splitInfoItemsItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = z3.insertOrUpdate(realm, splitInfoItemsItem, cache);
                        }
                        OsList.nativeAddRow(osList.g, cacheItemIndex);
                    }
                }
            }
        }
    }

    @Override
    public u_2<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Built once when the class is initialised and shared by all callers. It describes the columns
     * this code expects the "OrderTemplateItem" table to have.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 17 is the number of persisted properties added below (fifteen plain and two links), and
        // 0 is the number of computed ones. The count must match the one in
        // OrderTemplateItemColumnInfo.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OrderTemplateItem", 17, 0);
        // The three flags are primary key, indexed and required, and id has all three. Columns
        // with a true last flag back the primitive getters (int, double, boolean) and cannot be
        // null. The string, date and resolveStatus columns pass false and accept null.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("productKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("quantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("packSize", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("packUOM", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("packPerCase", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("productId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isDisabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isDraft", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("createdDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("updatedDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("status", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("resolveStatus", RealmFieldType.INTEGER, false, false, false);
        // orderTemplate is a single link to the "OrderTemplate" table, and splitInfoItems is a
        // list of links to "OrderTemplateItemSplitInfo". These target names must match those
        // tables' own schema names.
        builder.addPersistedLinkProperty("orderTemplate", RealmFieldType.OBJECT, "OrderTemplate");
        builder.addPersistedLinkProperty("splitInfoItems", RealmFieldType.LIST, "OrderTemplateItemSplitInfo");
        return builder.build();
    }

    /**
     * Only wraps the constructor. schemaInfo must hold an entry named "OrderTemplateItem", which
     * the constructor reads.
     */
    public static OrderTemplateItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OrderTemplateItemColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed OrderTemplateItem for newObject in realm. An object already in this realm
     * comes back unchanged, and one already in cache returns its cached proxy. With update true
     * and an existing row for the id, that row's proxy is refreshed through update; otherwise copy
     * creates a new row. flags are handed on to OsObjectBuilder.
     */
    public static OrderTemplateItem copyOrUpdate(v_2 realm, OrderTemplateItemColumnInfo columnInfo, OrderTemplateItem newObject, boolean update, Map<c0, m.b.t7.m_2> cache, Set<ImportFlag> flags) {
        if (newObject instanceof m.b.t7.m_2) {
            final m.b.t7.m_2 proxy = (m.b.t7.m_2) newObject;
            if (proxy.realmGet$proxyState().e != null) {
                final m.b.a realmObjectRealm = proxy.realmGet$proxyState().e;
                // A proxy whose realmObjectRealm.g differs from realm.g triggers
                // IllegalArgumentException before the cache is consulted.
                if (realmObjectRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // With the same g and the same h.c, the object is treated as already in realm and
                // returned as is, with no write and no cache entry.
                if (realmObjectRealm.h.c.equals(realm.h.c)) {
                    return newObject;
                }
            }
        }
        final m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
        m.b.t7.m_2 cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (OrderTemplateItem) cachedRealmObject;
        } else {
            OrderTemplateItem realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.p.b(OrderTemplateItem.class);
                long pkColumnIndex = columnInfo.idIndex;
                // The id is looked up with findFirstLong. A result of -1 means no row has it,
                // which turns this call into a plain copy below even though update was requested.
                long rowIndex = table.findFirstLong(pkColumnIndex, newObject.realmGet$id());
                if (rowIndex != -1L) {
                    try {
                        objectContext.a = realm;
                        objectContext.b = table.getUncheckedRow(rowIndex);
                        objectContext.c = columnInfo;
                        objectContext.d = false;
                        objectContext.e = Collections.<String>emptyList();
                        // proxyState has to exist by the time the OrderTemplateItemRealmProxy constructor body runs, and
                        // realm$injectObjectContext takes its values from this context, so the
                        // context is filled first. The finally block clears it even if
                        // construction throws, so it never carries over into the next object
                        // built.
                        OrderTemplateItemRealmProxy proxyObject = new OrderTemplateItemRealmProxy();
                        realmObject = proxyObject;
                        // The proxy is cached before update runs, so any lookup of newObject in
                        // cache during the nested calls returns this proxy.
                        cache.put(newObject, proxyObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                // update writes newObject's values into the found row and returns the proxy built
                // above.
                return update(realm, columnInfo, realmObject, newObject, cache, flags);
            } else {
                // copy receives the original update flag and hands it on to the copyOrUpdate calls
                // for linked objects.
                return copy(realm, columnInfo, newObject, update, cache, flags);
            }
        }
    }

    /**
     * Creates a new row from newObject and returns its proxy. The plain fields are written first
     * in one OsObjectBuilder step. The proxy is then built and cached, and only after that are the
     * link and list set, so a later copyOrUpdate or copy of newObject with the same cache returns
     * this proxy.
     */
    private static OrderTemplateItem copy(v_2 realm, OrderTemplateItemColumnInfo columnInfo, OrderTemplateItem newObject, boolean update, Map<c0, m.b.t7.m_2> cache, Set<ImportFlag> flags) {
        m.b.t7.m_2 cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (OrderTemplateItem) cachedRealmObject;
        } else {
            Table table = realm.p.b(OrderTemplateItem.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

            // Add all non-"object reference" fields
            builder.addInteger(columnInfo.idIndex, Integer.valueOf(newObject.realmGet$id()));
            builder.addString(columnInfo.productKeyIndex, newObject.realmGet$productKey());
            builder.addDouble(columnInfo.quantityIndex, newObject.realmGet$quantity());
            builder.addString(columnInfo.keyIndex, newObject.realmGet$key());
            builder.addString(columnInfo.descriptionIndex, newObject.realmGet$description());
            builder.addDouble(columnInfo.packSizeIndex, newObject.realmGet$packSize());
            builder.addString(columnInfo.packUOMIndex, newObject.realmGet$packUOM());
            builder.addDouble(columnInfo.packPerCaseIndex, newObject.realmGet$packPerCase());
            builder.addString(columnInfo.productIdIndex, newObject.realmGet$productId());
            builder.addBoolean(columnInfo.isDisabledIndex, newObject.realmGet$isDisabled());
            builder.addBoolean(columnInfo.isDraftIndex, newObject.realmGet$isDraft());
            builder.addDate(columnInfo.createdDateIndex, newObject.realmGet$createdDate());
            builder.addDate(columnInfo.updatedDateIndex, newObject.realmGet$updatedDate());
            builder.addInteger(columnInfo.statusIndex, Integer.valueOf(newObject.realmGet$status()));
            // resolveStatus goes in as a possibly null Integer, while id and status are boxed from
            // ints and are never null.
            builder.addInteger(columnInfo.resolveStatusIndex, newObject.realmGet$resolveStatus());

            // createNewObject makes the row from the values added above. Links are not in the
            // builder at this point.
            UncheckedRow row = builder.createNewObject();
            final m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
            i0 schema = realm.getSchema();
            schema.a();
            // Column info for the proxy comes from the schema here, not from the columnInfo
            // parameter used for the builder.
            m.b.t7.c rowColumnInfo = schema.f.getColumnInfo(OrderTemplateItem.class);
            objectContext.a = realm;
            objectContext.b = row;
            objectContext.c = rowColumnInfo;
            objectContext.d = false;
            objectContext.e = Collections.<String>emptyList();
            OrderTemplateItemRealmProxy realmObject = new OrderTemplateItemRealmProxy();
            // The context is cleared right after construction, so its row and column info do not
            // carry over to the next proxy that is built.
            objectContext.clear();
            // Cached before the links are set, so nested calls that look newObject up in cache get
            // this proxy.
            cache.put(newObject, realmObject);

            // Finally add all fields that reference other Realm Objects, either directly or through a list
            OrderTemplate orderTemplateObj = newObject.realmGet$orderTemplate();
            if (orderTemplateObj == null) {
                // Both the link and the list are set through the new proxy's own accessors, after
                // the proxy has been cached.
                realmObject.realmSet$orderTemplate(null);
            } else {
                // A linked OrderTemplate already in this cache is reused. Otherwise
                // b4.copyOrUpdate is called with the same update flag, cache and flags, and its
                // result is linked.
                OrderTemplate cacheorderTemplate = (OrderTemplate) cache.get(orderTemplateObj);
                if (cacheorderTemplate != null) {
                    realmObject.realmSet$orderTemplate(cacheorderTemplate);
                } else {
                    i0 templateSchema = realm.p;
                    templateSchema.a();
                    realmObject.realmSet$orderTemplate(b4.copyOrUpdate(realm, (b4.a) templateSchema.f.getColumnInfo(OrderTemplate.class), orderTemplateObj, update, cache, flags));
                }
            }

            a0<OrderTemplateItemSplitInfo> splitInfoItemsList = newObject.realmGet$splitInfoItems();
            if (splitInfoItemsList != null) {
                a0<OrderTemplateItemSplitInfo> splitInfoItemsManagedCopy = realmObject.realmGet$splitInfoItems();
                // The managed list is emptied first, so only the elements of splitInfoItemsList
                // end up in it, in the same order. Each comes from the cache or from
                // z3.copyOrUpdate.
                splitInfoItemsManagedCopy.clear();
                for (int i = 0; i < splitInfoItemsList.size(); i++) {
                    OrderTemplateItemSplitInfo splitInfoItemsItem = splitInfoItemsList.get(i);
                    OrderTemplateItemSplitInfo cachedistributions = (OrderTemplateItemSplitInfo) cache.get(splitInfoItemsItem);
                    if (cachedistributions != null) {
                        splitInfoItemsManagedCopy.add(cachedistributions);
                    } else {
                        i0 itemSchema = realm.p;
                        itemSchema.a();
                        splitInfoItemsManagedCopy.add(z3.copyOrUpdate(realm, (z3.a) itemSchema.f.getColumnInfo(OrderTemplateItemSplitInfo.class), splitInfoItemsItem, update, cache, flags));
                    }
                }
            }

            return realmObject;
        }
    }

    /**
     * Builds an unmanaged OrderTemplateItem holding realmObject's values, copying links down to
     * maxDepth levels. cache maps each source object to its copy and the depth at which it was
     * made, so a shared object is copied once per depth rule rather than once per reference.
     */
    public static OrderTemplateItem createDetachedCopy(OrderTemplateItem realmObject, int currentDepth, int maxDepth, Map<c0, m.b.t7.m_2.a<c0>> cache) {
        OrderTemplateItem unmanagedObject;
        // Going past the depth limit, or a null source, gives null. Here a null result becomes a
        // null link or a null list element.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        m.b.t7.m_2.a<c0> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // A cached copy made at the same or a shallower depth is returned as is. One made
            // deeper is refilled and its depth lowered. For example, a copy first made at depth 2
            // and reached again at depth 1 is overwritten, and its children are copied again from
            // depth 2, one level further than before.
            if (currentDepth >= cachedObject.a) {
                return (OrderTemplateItem) cachedObject.b;
            }
            unmanagedObject = (OrderTemplateItem) cachedObject.b;
            cachedObject.a = currentDepth;
        } else {
            // A new copy is cached before its fields and links are filled, so a later call of this
            // method for realmObject with the same cache finds it.
            unmanagedObject = new OrderTemplateItem();
            cache.put(realmObject, new m.b.t7.m_2.a<c0>(currentDepth, unmanagedObject));
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$productKey(realmObject.realmGet$productKey());
        unmanagedObject.realmSet$quantity(realmObject.realmGet$quantity());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$description(realmObject.realmGet$description());
        unmanagedObject.realmSet$packSize(realmObject.realmGet$packSize());
        unmanagedObject.realmSet$packUOM(realmObject.realmGet$packUOM());
        unmanagedObject.realmSet$packPerCase(realmObject.realmGet$packPerCase());
        unmanagedObject.realmSet$productId(realmObject.realmGet$productId());
        unmanagedObject.realmSet$isDisabled(realmObject.realmGet$isDisabled());
        unmanagedObject.realmSet$isDraft(realmObject.realmGet$isDraft());
        unmanagedObject.realmSet$createdDate(realmObject.realmGet$createdDate());
        unmanagedObject.realmSet$updatedDate(realmObject.realmGet$updatedDate());
        unmanagedObject.realmSet$status(realmObject.realmGet$status());
        unmanagedObject.realmSet$resolveStatus(realmObject.realmGet$resolveStatus());

        // Deep copy of orderTemplate
        int nextDepth = currentDepth + 1;
        // nextDepth is used for the link and for every list element alike, so both stop at the
        // same limit.
        unmanagedObject.realmSet$orderTemplate(b4.createDetachedCopy(realmObject.realmGet$orderTemplate(), nextDepth, maxDepth, cache));

        // Deep copy of splitInfoItems
        if (currentDepth == maxDepth) {
            // At the depth limit the copy gets a null list, not an empty one. Below the limit, a
            // new list is attached first and then filled in source order.
            unmanagedObject.realmSet$splitInfoItems(null);
        } else {
            a0<OrderTemplateItemSplitInfo> managedsplitInfoItemsList = realmObject.realmGet$splitInfoItems();
            a0<OrderTemplateItemSplitInfo> unmanagedsplitInfoItemsList = new a0<OrderTemplateItemSplitInfo>();
            unmanagedObject.realmSet$splitInfoItems(unmanagedsplitInfoItemsList);
            int size = managedsplitInfoItemsList.size();
            for (int i = 0; i < size; i++) {
                // Each element is copied at nextDepth with the same cache and maxDepth. Elements
                // that z3.createDetachedCopy returns as null are still added.
                OrderTemplateItemSplitInfo item = z3.createDetachedCopy(managedsplitInfoItemsList.get(i), nextDepth, maxDepth, cache);
                unmanagedsplitInfoItemsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value of newObject, including
     * orderTemplate and splitInfoItems, in a single updateExistingObject call, and returns
     * realmObject. Linked objects not yet in cache go through copyOrUpdate with update forced to
     * true.
     */
    private static OrderTemplateItem update(v_2 realm, OrderTemplateItemColumnInfo columnInfo, OrderTemplateItem realmObject, OrderTemplateItem newObject, Map<c0, m.b.t7.m_2> cache, Set<ImportFlag> flags) {
        Table table = realm.p.b(OrderTemplateItem.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, Integer.valueOf(newObject.realmGet$id()));
        builder.addString(columnInfo.productKeyIndex, newObject.realmGet$productKey());
        builder.addDouble(columnInfo.quantityIndex, newObject.realmGet$quantity());
        builder.addString(columnInfo.keyIndex, newObject.realmGet$key());
        builder.addString(columnInfo.descriptionIndex, newObject.realmGet$description());
        builder.addDouble(columnInfo.packSizeIndex, newObject.realmGet$packSize());
        builder.addString(columnInfo.packUOMIndex, newObject.realmGet$packUOM());
        builder.addDouble(columnInfo.packPerCaseIndex, newObject.realmGet$packPerCase());
        builder.addString(columnInfo.productIdIndex, newObject.realmGet$productId());
        builder.addBoolean(columnInfo.isDisabledIndex, newObject.realmGet$isDisabled());
        builder.addBoolean(columnInfo.isDraftIndex, newObject.realmGet$isDraft());
        builder.addDate(columnInfo.createdDateIndex, newObject.realmGet$createdDate());
        builder.addDate(columnInfo.updatedDateIndex, newObject.realmGet$updatedDate());
        builder.addInteger(columnInfo.statusIndex, Integer.valueOf(newObject.realmGet$status()));
        builder.addInteger(columnInfo.resolveStatusIndex, newObject.realmGet$resolveStatus());

        OrderTemplate orderTemplateObj = newObject.realmGet$orderTemplate();
        if (orderTemplateObj == null) {
            // A missing orderTemplate is written as null, so an old link is removed.
            OsObjectBuilder.nativeAddNull(builder.i, columnInfo.orderTemplateIndex);
        } else {
            OrderTemplate cacheorderTemplate = (OrderTemplate) cache.get(orderTemplateObj);
            if (cacheorderTemplate != null) {
                builder.addObject(columnInfo.orderTemplateIndex, cacheorderTemplate);
            } else {
                i0 templateSchema = realm.p;
                templateSchema.a();
                builder.addObject(columnInfo.orderTemplateIndex, b4.copyOrUpdate(realm, (b4.a) templateSchema.f.getColumnInfo(OrderTemplate.class), orderTemplateObj, true, cache, flags));
            }
        }

        a0<OrderTemplateItemSplitInfo> splitInfoItemsList = newObject.realmGet$splitInfoItems();
        if (splitInfoItemsList != null) {
            // A fresh list gathers the managed elements in source order, and the builder then
            // replaces the stored list with it.
            a0<OrderTemplateItemSplitInfo> splitInfoItemsManagedCopy = new a0<OrderTemplateItemSplitInfo>();
            for (int i = 0; i < splitInfoItemsList.size(); i++) {
                OrderTemplateItemSplitInfo splitInfoItemsItem = splitInfoItemsList.get(i);
                OrderTemplateItemSplitInfo cachedistributions = (OrderTemplateItemSplitInfo) cache.get(splitInfoItemsItem);
                if (cachedistributions != null) {
                    splitInfoItemsManagedCopy.add(cachedistributions);
                } else {
                    i0 itemSchema = realm.p;
                    itemSchema.a();
                    splitInfoItemsManagedCopy.add(z3.copyOrUpdate(realm, (z3.a) itemSchema.f.getColumnInfo(OrderTemplateItemSplitInfo.class), splitInfoItemsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.splitInfoItemsIndex, splitInfoItemsManagedCopy);
        } else {
            // A null splitInfoItems is sent as an empty list, so the stored list is emptied rather
            // than left as it was.
            builder.addObjectList(columnInfo.splitInfoItemsIndex, new a0<OrderTemplateItemSplitInfo>());
        }

        builder.updateExistingObject();
        // realmObject is already bound to the updated row, so no new proxy is needed.
        return realmObject;
    }

    /**
     * An invalid object gives the fixed text "Invalid object" and none of the getters run.
     * Otherwise each field appears as {name:value} inside "OrderTemplateItem = proxy[...]",
     * starting for example "OrderTemplateItem = proxy[{id:7},{productKey:null},". Nullable fields
     * print null, and the link prints only its type name, so no linked object is read in full.
     */
    @Override
    public String toString() {
        if (!e0.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OrderTemplateItem = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productKey:");
        stringBuilder.append(realmGet$productKey() != null ? realmGet$productKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantity:");
        stringBuilder.append(realmGet$quantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{packSize:");
        stringBuilder.append(realmGet$packSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{packUOM:");
        stringBuilder.append(realmGet$packUOM() != null ? realmGet$packUOM() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{packPerCase:");
        stringBuilder.append(realmGet$packPerCase());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productId:");
        stringBuilder.append(realmGet$productId() != null ? realmGet$productId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDisabled:");
        stringBuilder.append(realmGet$isDisabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDraft:");
        stringBuilder.append(realmGet$isDraft());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdDate:");
        stringBuilder.append(realmGet$createdDate() != null ? (Object) realmGet$createdDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedDate:");
        stringBuilder.append(realmGet$updatedDate() != null ? (Object) realmGet$updatedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resolveStatus:");
        stringBuilder.append(realmGet$resolveStatus() != null ? (Object) realmGet$resolveStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderTemplate:");
        stringBuilder.append(realmGet$orderTemplate() != null ? "OrderTemplate" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{splitInfoItems:");
        // The list is shown by its size only, for example RealmList<OrderTemplateItemSplitInfo>[2]
        // for two elements.
        stringBuilder.append("RealmList<OrderTemplateItemSplitInfo>[").append(realmGet$splitInfoItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three inputs that equals compares: h.c, table name and row index. Starting
     * from 17, each step multiplies by 31 and adds the next hash, with null strings counting as 0.
     * With two null strings and row 5 the result is 31*(31*(31*17)) + 5 = 506452, and int overflow
     * wraps for real string hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.e.h.c;
        String tableName = proxyState.c.getTable().getName();
        long rowIndex = proxyState.c.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by XORing its high and low halves. Row
        // 4294967299, which is 2^32 + 3, gives 1 XOR 3 = 2, the same as row 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two objects are equal only if the other is an OrderTemplateItemRealmProxy with the same h.c, table name and row
        // index. Field values are never compared. This matches hashCode, which uses the same three
        // inputs, and two null paths or table names count as equal.
        if (this == o) return true;
        if (o == null) return false;
        // Because getClass is compared exactly, a plain OrderTemplateItem or any subclass of this
        // proxy is never equal to it, even with identical field values.
        if (OrderTemplateItemRealmProxy.class != o.getClass()) return false;

        OrderTemplateItemRealmProxy aOrderTemplateItem = (OrderTemplateItemRealmProxy) o;

        String path = proxyState.e.h.c;
        String otherPath = aOrderTemplateItem.proxyState.e.h.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.getTable().getName();
        String otherTableName = aOrderTemplateItem.proxyState.c.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Rows are matched by index only after the realm and table names agree, so the same index
        // in another table is never equal.
        if (proxyState.c.getIndex() != aOrderTemplateItem.proxyState.c.getIndex()) return false;

        return true;
    }

}
