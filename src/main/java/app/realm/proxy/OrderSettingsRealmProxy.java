/*
 * Connects the OrderSettings model to a Realm table of 25 properties: it declares the expected
 * schema, resolves column indexes, reads and writes one backing row per proxy, and copies object
 * graphs into and out of a Realm. Accessors reach the row through proxyState, which
 * realm$injectObjectContext fills from the context returned by m.b.a.o.get(), so that context must
 * be filled before a proxy is constructed. copyOrUpdate, insert and insertOrUpdate write an object
 * and follow its store and order links, with a cache keyed by source object so an object reached
 * twice is written once; createDetachedCopy builds plain copies down to a depth limit.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.Store;

import app.inventory.util.InventoryUtils;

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

import app.realm.proxy.c0;
import app.realm.proxy.e0;
import app.realm.proxy.i0;
import app.realm.proxy.u_2;
import app.realm.proxy.v_2;

/**
 * The OrderSettings Realm proxy implementation.
 */
public class OrderSettingsRealmProxy extends OrderSettings implements m.b.t7.m_2, OrderSettingsProxy {
    /**
     * Built once when the class loads from createExpectedObjectSchemaInfo; it lists the 25
     * persisted properties this proxy expects, and those names and types must agree with the names
     * OrderSettingsColumnInfo looks up and the column types the accessors read and write.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indexes for this instance's table, taken from the context in
     * realm$injectObjectContext; every getter and setter passes one of these fields to the row, so
     * it must be set before any accessor runs.
     */
    public OrderSettingsColumnInfo columnInfo;
    /**
     * Holds the backing row in c and the owning Realm in e once realm$injectObjectContext has run;
     * it is null before that, which is how realm$injectObjectContext tells a first call from a
     * repeat.
     */
    public u_2<OrderSettings> proxyState;

    /**
     * Holds the table column index of each OrderSettings property, resolved by property name;
     * accessors and the static copy routines index rows through these fields instead of looking
     * names up on each access.
     */
    public static final class OrderSettingsColumnInfo extends m.b.t7.c {
        /**
         * Primary key column; copyOrUpdate searches it with findFirstLong, and insert and
         * insertOrUpdate with nativeFindFirstInt, to decide between a new row and an existing one.
         */
        public long idColumn;
        public long orderConfirmationEmailRecipientsColumn;
        public long notifyOnOrderConfirmationColumn;
        public long customerIdColumn;
        public long customerNameColumn;
        public long daysClosedColumn;
        public long extraDaysADUColumn;
        public long increasePercentColumn;
        public long increasePercentByCategoryKeyColumn;
        public long increasePercentByLocationKeyColumn;
        public long onHandRoundingColumn;
        public long pastWeeksColumn;
        public long suggestionRoundingThresholdColumn;
        public long itemAbnormalQuantityThresholdColumn;
        public long orderDaysColumn;
        public long deliveryDaysColumn;
        public long orderDeliveryDaysColumn;
        public long orderBudgetColumn;
        public long caseQuantityLimitColumn;
        public long orderAmountLimitColumn;
        public long budgetRequestColumn;
        /**
         * Link column to the Store table: getLink on it yields the linked row's index, and
         * isNullLink reports an empty link, rather than holding a value itself.
         */
        public long storeColumn;
        public long orderColumn;
        public long orderingDefaultViewColumn;
        public long reopeningWeeksColumn;
        /**
         * Read from the object schema rather than registered like the others; copyOrUpdate hands
         * it to each OsObjectBuilder together with the table, and copy carries it over with the
         * per-property indexes.
         */
        public long maxColumnIndex;

        /**
         * Resolves all 25 properties of the "OrderSettings" object schema; the 25 passed to the
         * superclass matches the number of addColumnDetails calls and the 25 given to the schema
         * builder, so adding a property means a new field, a call here, a line in copy and both
         * counts raised.
         */
        public OrderSettingsColumnInfo(OsSchemaInfo schemaInfo) {
            super(25, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OrderSettings");
            // Each property name is given twice and the index returned for it is kept in the
            // matching field; the names must match those registered in
            // createExpectedObjectSchemaInfo exactly.
            this.idColumn = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.orderConfirmationEmailRecipientsColumn = this.addColumnDetails("orderConfirmationEmailRecipients", "orderConfirmationEmailRecipients", objectSchemaInfo);
            this.notifyOnOrderConfirmationColumn = this.addColumnDetails("notifyOnOrderConfirmation", "notifyOnOrderConfirmation", objectSchemaInfo);
            this.customerIdColumn = this.addColumnDetails("customerId", "customerId", objectSchemaInfo);
            this.customerNameColumn = this.addColumnDetails("customerName", "customerName", objectSchemaInfo);
            this.daysClosedColumn = this.addColumnDetails("daysClosed", "daysClosed", objectSchemaInfo);
            this.extraDaysADUColumn = this.addColumnDetails("extraDaysADU", "extraDaysADU", objectSchemaInfo);
            this.increasePercentColumn = this.addColumnDetails("increasePercent", "increasePercent", objectSchemaInfo);
            this.increasePercentByCategoryKeyColumn = this.addColumnDetails("increasePercentByCategoryKey", "increasePercentByCategoryKey", objectSchemaInfo);
            this.increasePercentByLocationKeyColumn = this.addColumnDetails("increasePercentByLocationKey", "increasePercentByLocationKey", objectSchemaInfo);
            this.onHandRoundingColumn = this.addColumnDetails("onHandRounding", "onHandRounding", objectSchemaInfo);
            this.pastWeeksColumn = this.addColumnDetails("pastWeeks", "pastWeeks", objectSchemaInfo);
            this.suggestionRoundingThresholdColumn = this.addColumnDetails("suggestionRoundingThreshold", "suggestionRoundingThreshold", objectSchemaInfo);
            this.itemAbnormalQuantityThresholdColumn = this.addColumnDetails("itemAbnormalQuantityThreshold", "itemAbnormalQuantityThreshold", objectSchemaInfo);
            this.orderDaysColumn = this.addColumnDetails("orderDays", "orderDays", objectSchemaInfo);
            this.deliveryDaysColumn = this.addColumnDetails("deliveryDays", "deliveryDays", objectSchemaInfo);
            this.orderDeliveryDaysColumn = this.addColumnDetails("orderDeliveryDays", "orderDeliveryDays", objectSchemaInfo);
            this.orderBudgetColumn = this.addColumnDetails("orderBudget", "orderBudget", objectSchemaInfo);
            this.caseQuantityLimitColumn = this.addColumnDetails("caseQuantityLimit", "caseQuantityLimit", objectSchemaInfo);
            this.orderAmountLimitColumn = this.addColumnDetails("orderAmountLimit", "orderAmountLimit", objectSchemaInfo);
            this.budgetRequestColumn = this.addColumnDetails("budgetRequest", "budgetRequest", objectSchemaInfo);
            this.storeColumn = this.addColumnDetails("store", "store", objectSchemaInfo);
            this.orderColumn = this.addColumnDetails("order", "order", objectSchemaInfo);
            this.orderingDefaultViewColumn = this.addColumnDetails("orderingDefaultView", "orderingDefaultView", objectSchemaInfo);
            this.reopeningWeeksColumn = this.addColumnDetails("reopeningWeeks", "reopeningWeeks", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every index field, maxColumnIndex included, from one column info to another; a
         * field left out of this list would keep its old index in the destination, so the list
         * must track the fields declared above.
         */
        @Override
        public final void copy(m.b.t7.c rawSrc, m.b.t7.c rawDst) {
            // Both arguments are cast without a check, so only OrderSettingsColumnInfo instances
            // may be passed; any other subclass of m.b.t7.c makes the cast throw
            // ClassCastException.
            OrderSettingsColumnInfo src = (OrderSettingsColumnInfo)rawSrc;
            OrderSettingsColumnInfo dst = (OrderSettingsColumnInfo)rawDst;
            dst.idColumn = src.idColumn;
            dst.orderConfirmationEmailRecipientsColumn = src.orderConfirmationEmailRecipientsColumn;
            dst.notifyOnOrderConfirmationColumn = src.notifyOnOrderConfirmationColumn;
            dst.customerIdColumn = src.customerIdColumn;
            dst.customerNameColumn = src.customerNameColumn;
            dst.daysClosedColumn = src.daysClosedColumn;
            dst.extraDaysADUColumn = src.extraDaysADUColumn;
            dst.increasePercentColumn = src.increasePercentColumn;
            dst.increasePercentByCategoryKeyColumn = src.increasePercentByCategoryKeyColumn;
            dst.increasePercentByLocationKeyColumn = src.increasePercentByLocationKeyColumn;
            dst.onHandRoundingColumn = src.onHandRoundingColumn;
            dst.pastWeeksColumn = src.pastWeeksColumn;
            dst.suggestionRoundingThresholdColumn = src.suggestionRoundingThresholdColumn;
            dst.itemAbnormalQuantityThresholdColumn = src.itemAbnormalQuantityThresholdColumn;
            dst.orderDaysColumn = src.orderDaysColumn;
            dst.deliveryDaysColumn = src.deliveryDaysColumn;
            dst.orderDeliveryDaysColumn = src.orderDeliveryDaysColumn;
            dst.orderBudgetColumn = src.orderBudgetColumn;
            dst.caseQuantityLimitColumn = src.caseQuantityLimitColumn;
            dst.orderAmountLimitColumn = src.orderAmountLimitColumn;
            dst.budgetRequestColumn = src.budgetRequestColumn;
            dst.storeColumn = src.storeColumn;
            dst.orderColumn = src.orderColumn;
            dst.orderingDefaultViewColumn = src.orderingDefaultViewColumn;
            dst.reopeningWeeksColumn = src.reopeningWeeksColumn;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Calls a method on proxyState without a null check, so proxyState must already be set when
     * this body runs; copyOrUpdate constructs proxies only while the context from m.b.a.o.get()
     * holds the Realm, row and column info.
     */
    public OrderSettingsRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy to whatever the shared context holds; it takes effect at most once per
     * instance, because a non-null proxyState makes every later call return without touching the
     * existing binding.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // copyOrUpdate puts the Realm in a, the row in b, the column info in c, false in d and an
        // empty list in e; this method moves them onto the proxy, so the context itself can be
        // cleared as soon as the constructor returns.
        final m.b.a.c context = (m.b.a.c) m.b.a.o.get();
        this.columnInfo = (OrderSettingsColumnInfo) context.c;
        this.proxyState = new u_2<>(this);
        this.proxyState.e = context.a;
        this.proxyState.c = context.b;
        this.proxyState.f = context.d;
        this.proxyState.g = context.e;
    }

    /**
     * The key is stored as an integer and narrowed to int; since realmSet$id never writes the
     * column, on this proxy the value can only have been set when the row was created.
     */
    @Override
    public int realmGet$id() {
        // checkIfValid runs before the row is touched, so a read on a Realm that can no longer be
        // used fails there instead of reaching the row.
        this.proxyState.e.checkIfValid();
        return (int) this.proxyState.c.getLong(this.columnInfo.idColumn);
    }

    /**
     * Never writes the column: with proxyState.b set the call is dropped, and otherwise it always
     * throws, so a managed object's id is fixed from the moment its row exists.
     */
    @Override
    public void realmSet$id(int value) {
        if (this.proxyState.b) {
            // default value of the primary key is always ignored.
            return;
        }

        // The exception comes from InventoryUtils.createRealmException with the Realm in
        // proxyState.e and the message, and is thrown here, so this path never returns normally.
        throw InventoryUtils.createRealmException(this.proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null for an empty cell; the schema marks this string column optional, as it does
     * every string property of this model.
     */
    @Override
    public String realmGet$orderConfirmationEmailRecipients() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getString(this.columnInfo.orderConfirmationEmailRecipientsColumn);
    }

    /**
     * Has two write paths. When proxyState.b is set, the value is written only if proxyState.f is
     * true, straight through the table at this row's index with a trailing true argument and
     * without the checkIfValid call; otherwise the Realm is checked and the row's own setter is
     * used. In both paths null becomes an explicit null cell rather than being skipped.
     */
    @Override
    public void realmSet$orderConfirmationEmailRecipients(String value) {
        // The proxies built in copyOrUpdate get false from the context's d, which becomes
        // proxyState.f, so on those proxies this path returns without writing whenever
        // proxyState.b is set.
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            if (value == null) {
                row.getTable().setNull(this.columnInfo.orderConfirmationEmailRecipientsColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.orderConfirmationEmailRecipientsColumn, row.getIndex(), value, true);
            }
            return;
        }

        // Validity is checked before either row setter, so a write on a Realm that can no longer
        // be used fails before any cell changes.
        this.proxyState.e.checkIfValid();

        if (value == null) {
            this.proxyState.c.setNull(this.columnInfo.orderConfirmationEmailRecipientsColumn);
        } else {
            this.proxyState.c.setString(this.columnInfo.orderConfirmationEmailRecipientsColumn, value);
        }
    }

    /**
     * The schema marks this boolean required, so getBoolean is returned without a null check;
     * budgetRequest, which is optional, checks isNull first.
     */
    @Override
    public boolean realmGet$notifyOnOrderConfirmation() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getBoolean(this.columnInfo.notifyOnOrderConfirmationColumn);
    }

    /**
     * Same two paths as realmSet$orderConfirmationEmailRecipients, but without a null branch,
     * because a primitive boolean cannot be null.
     */
    @Override
    public void realmSet$notifyOnOrderConfirmation(boolean value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            row.getTable().setBoolean(this.columnInfo.notifyOnOrderConfirmationColumn, row.getIndex(), value, true);
            return;
        }

        this.proxyState.e.checkIfValid();

        this.proxyState.c.setBoolean(this.columnInfo.notifyOnOrderConfirmationColumn, value);
    }

    @Override
    public String realmGet$customerId() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getString(this.columnInfo.customerIdColumn);
    }

    /**
     * customerId is an ordinary optional string column and not the key; the key is id, so unlike
     * realmSet$id this setter may change the value on a managed object.
     */
    @Override
    public void realmSet$customerId(String value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            if (value == null) {
                row.getTable().setNull(this.columnInfo.customerIdColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.customerIdColumn, row.getIndex(), value, true);
            }
            return;
        }

        this.proxyState.e.checkIfValid();

        if (value == null) {
            this.proxyState.c.setNull(this.columnInfo.customerIdColumn);
        } else {
            this.proxyState.c.setString(this.columnInfo.customerIdColumn, value);
        }
    }

    @Override
    public String realmGet$customerName() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getString(this.columnInfo.customerNameColumn);
    }

    /**
     * Passing null clears the cell. insert skips a null customerName while insertOrUpdate writes
     * it, so of the static routines only insertOrUpdate can turn an existing name into null.
     */
    @Override
    public void realmSet$customerName(String value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            if (value == null) {
                row.getTable().setNull(this.columnInfo.customerNameColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.customerNameColumn, row.getIndex(), value, true);
            }
            return;
        }

        this.proxyState.e.checkIfValid();

        if (value == null) {
            this.proxyState.c.setNull(this.columnInfo.customerNameColumn);
        } else {
            this.proxyState.c.setString(this.columnInfo.customerNameColumn, value);
        }
    }

    /**
     * Stored and returned as a plain string; nothing in this proxy parses or checks its content.
     */
    @Override
    public String realmGet$daysClosed() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getString(this.columnInfo.daysClosedColumn);
    }

    @Override
    public void realmSet$daysClosed(String value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            if (value == null) {
                row.getTable().setNull(this.columnInfo.daysClosedColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.daysClosedColumn, row.getIndex(), value, true);
            }
            return;
        }

        this.proxyState.e.checkIfValid();

        if (value == null) {
            this.proxyState.c.setNull(this.columnInfo.daysClosedColumn);
        } else {
            this.proxyState.c.setString(this.columnInfo.daysClosedColumn, value);
        }
    }

    /**
     * A primitive double cannot carry null, which is why the schema marks this column required;
     * the stored number is returned as it is.
     */
    @Override
    public double realmGet$extraDaysADU() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getDouble(this.columnInfo.extraDaysADUColumn);
    }

    /**
     * No null branch: the required double column takes the primitive value unchanged, NaN and
     * infinities included, since nothing here filters them.
     */
    @Override
    public void realmSet$extraDaysADU(double value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            row.getTable().setDouble(this.columnInfo.extraDaysADUColumn, row.getIndex(), value, true);
            return;
        }

        this.proxyState.e.checkIfValid();

        this.proxyState.c.setDouble(this.columnInfo.extraDaysADUColumn, value);
    }

    /**
     * Returns the raw stored double; no scaling or rounding happens in this proxy, so the number
     * callers write is the number they read.
     */
    @Override
    public double realmGet$increasePercent() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getDouble(this.columnInfo.increasePercentColumn);
    }

    @Override
    public void realmSet$increasePercent(double value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            row.getTable().setDouble(this.columnInfo.increasePercentColumn, row.getIndex(), value, true);
            return;
        }

        this.proxyState.e.checkIfValid();

        this.proxyState.c.setDouble(this.columnInfo.increasePercentColumn, value);
    }

    @Override
    public String realmGet$increasePercentByCategoryKey() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getString(this.columnInfo.increasePercentByCategoryKeyColumn);
    }

    /**
     * An optional string like the other key-named columns; nothing here ties it to another table,
     * unlike store and order, which are real links.
     */
    @Override
    public void realmSet$increasePercentByCategoryKey(String value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            if (value == null) {
                row.getTable().setNull(this.columnInfo.increasePercentByCategoryKeyColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.increasePercentByCategoryKeyColumn, row.getIndex(), value, true);
            }
            return;
        }

        this.proxyState.e.checkIfValid();

        if (value == null) {
            this.proxyState.c.setNull(this.columnInfo.increasePercentByCategoryKeyColumn);
        } else {
            this.proxyState.c.setString(this.columnInfo.increasePercentByCategoryKeyColumn, value);
        }
    }

    @Override
    public String realmGet$increasePercentByLocationKey() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getString(this.columnInfo.increasePercentByLocationKeyColumn);
    }

    @Override
    public void realmSet$increasePercentByLocationKey(String value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            if (value == null) {
                row.getTable().setNull(this.columnInfo.increasePercentByLocationKeyColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.increasePercentByLocationKeyColumn, row.getIndex(), value, true);
            }
            return;
        }

        this.proxyState.e.checkIfValid();

        if (value == null) {
            this.proxyState.c.setNull(this.columnInfo.increasePercentByLocationKeyColumn);
        } else {
            this.proxyState.c.setString(this.columnInfo.increasePercentByLocationKeyColumn, value);
        }
    }

    /**
     * Stored as a 64-bit integer and narrowed to int; the setters only write int values, so the
     * cast restores them, but a value above 2147483647 written by other means would wrap, e.g.
     * 2147483648 reads back as -2147483648.
     */
    @Override
    public int realmGet$onHandRounding() {
        this.proxyState.e.checkIfValid();
        return (int) this.proxyState.c.getLong(this.columnInfo.onHandRoundingColumn);
    }

    /**
     * The int widens to long for the table; the schema marks the column required, so there is no
     * null path.
     */
    @Override
    public void realmSet$onHandRounding(int value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            row.getTable().setLong(this.columnInfo.onHandRoundingColumn, row.getIndex(), value, true);
            return;
        }

        this.proxyState.e.checkIfValid();

        this.proxyState.c.setLong(this.columnInfo.onHandRoundingColumn, value);
    }

    /**
     * A double column, so fractional values such as 1.5 are stored and read back as given; nothing
     * here rounds them to whole numbers.
     */
    @Override
    public double realmGet$pastWeeks() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getDouble(this.columnInfo.pastWeeksColumn);
    }

    @Override
    public void realmSet$pastWeeks(double value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            row.getTable().setDouble(this.columnInfo.pastWeeksColumn, row.getIndex(), value, true);
            return;
        }

        this.proxyState.e.checkIfValid();

        this.proxyState.c.setDouble(this.columnInfo.pastWeeksColumn, value);
    }

    @Override
    public double realmGet$suggestionRoundingThreshold() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getDouble(this.columnInfo.suggestionRoundingThresholdColumn);
    }

    /**
     * Required double like pastWeeks, written with no null branch in either path.
     */
    @Override
    public void realmSet$suggestionRoundingThreshold(double value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            row.getTable().setDouble(this.columnInfo.suggestionRoundingThresholdColumn, row.getIndex(), value, true);
            return;
        }

        this.proxyState.e.checkIfValid();

        this.proxyState.c.setDouble(this.columnInfo.suggestionRoundingThresholdColumn, value);
    }

    /**
     * Optional double column: isNull is checked first so an empty cell comes back as null rather
     * than as a number, and only then is getDouble read and boxed.
     */
    @Override
    public Double realmGet$itemAbnormalQuantityThreshold() {
        this.proxyState.e.checkIfValid();

        if (this.proxyState.c.isNull(this.columnInfo.itemAbnormalQuantityThresholdColumn)) {
            return null;
        }

        return this.proxyState.c.getDouble(this.columnInfo.itemAbnormalQuantityThresholdColumn);
    }

    /**
     * The (double) cast unboxes the argument only after the null check, so a null argument clears
     * the cell instead of throwing NullPointerException.
     */
    @Override
    public void realmSet$itemAbnormalQuantityThreshold(Double value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.itemAbnormalQuantityThresholdColumn, row.getIndex(), true);
            } else {
                row.getTable().setDouble(this.columnInfo.itemAbnormalQuantityThresholdColumn, row.getIndex(), (double) value, true);
            }
            return;
        }

        this.proxyState.e.checkIfValid();

        if (value == null) {
            this.proxyState.c.setNull(this.columnInfo.itemAbnormalQuantityThresholdColumn);
        } else {
            this.proxyState.c.setDouble(this.columnInfo.itemAbnormalQuantityThresholdColumn, (double) value);
        }
    }

    @Override
    public String realmGet$orderDays() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getString(this.columnInfo.orderDaysColumn);
    }

    /**
     * orderDays, deliveryDays and orderDeliveryDays are three separate optional string columns;
     * writing one never changes the others.
     */
    @Override
    public void realmSet$orderDays(String value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            if (value == null) {
                row.getTable().setNull(this.columnInfo.orderDaysColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.orderDaysColumn, row.getIndex(), value, true);
            }
            return;
        }

        this.proxyState.e.checkIfValid();

        if (value == null) {
            this.proxyState.c.setNull(this.columnInfo.orderDaysColumn);
        } else {
            this.proxyState.c.setString(this.columnInfo.orderDaysColumn, value);
        }
    }

    @Override
    public String realmGet$deliveryDays() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getString(this.columnInfo.deliveryDaysColumn);
    }

    @Override
    public void realmSet$deliveryDays(String value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            if (value == null) {
                row.getTable().setNull(this.columnInfo.deliveryDaysColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.deliveryDaysColumn, row.getIndex(), value, true);
            }
            return;
        }

        this.proxyState.e.checkIfValid();

        if (value == null) {
            this.proxyState.c.setNull(this.columnInfo.deliveryDaysColumn);
        } else {
            this.proxyState.c.setString(this.columnInfo.deliveryDaysColumn, value);
        }
    }

    @Override
    public String realmGet$orderDeliveryDays() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getString(this.columnInfo.orderDeliveryDaysColumn);
    }

    @Override
    public void realmSet$orderDeliveryDays(String value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            if (value == null) {
                row.getTable().setNull(this.columnInfo.orderDeliveryDaysColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.orderDeliveryDaysColumn, row.getIndex(), value, true);
            }
            return;
        }

        this.proxyState.e.checkIfValid();

        if (value == null) {
            this.proxyState.c.setNull(this.columnInfo.orderDeliveryDaysColumn);
        } else {
            this.proxyState.c.setString(this.columnInfo.orderDeliveryDaysColumn, value);
        }
    }

    /**
     * Null means no budget is stored; a budget of 0.0 is a real stored number and reads back as
     * 0.0, not as null.
     */
    @Override
    public Double realmGet$orderBudget() {
        this.proxyState.e.checkIfValid();

        if (this.proxyState.c.isNull(this.columnInfo.orderBudgetColumn)) {
            return null;
        }

        return this.proxyState.c.getDouble(this.columnInfo.orderBudgetColumn);
    }

    @Override
    public void realmSet$orderBudget(Double value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.orderBudgetColumn, row.getIndex(), true);
            } else {
                row.getTable().setDouble(this.columnInfo.orderBudgetColumn, row.getIndex(), (double) value, true);
            }
            return;
        }

        this.proxyState.e.checkIfValid();

        if (value == null) {
            this.proxyState.c.setNull(this.columnInfo.orderBudgetColumn);
        } else {
            this.proxyState.c.setDouble(this.columnInfo.orderBudgetColumn, (double) value);
        }
    }

    /**
     * Unlike orderBudget this limit is a required double, so there is no way to store an absent
     * value; every call returns a number.
     */
    @Override
    public double realmGet$caseQuantityLimit() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getDouble(this.columnInfo.caseQuantityLimitColumn);
    }

    @Override
    public void realmSet$caseQuantityLimit(double value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            row.getTable().setDouble(this.columnInfo.caseQuantityLimitColumn, row.getIndex(), value, true);
            return;
        }

        this.proxyState.e.checkIfValid();

        this.proxyState.c.setDouble(this.columnInfo.caseQuantityLimitColumn, value);
    }

    @Override
    public double realmGet$orderAmountLimit() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getDouble(this.columnInfo.orderAmountLimitColumn);
    }

    @Override
    public void realmSet$orderAmountLimit(double value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            row.getTable().setDouble(this.columnInfo.orderAmountLimitColumn, row.getIndex(), value, true);
            return;
        }

        this.proxyState.e.checkIfValid();

        this.proxyState.c.setDouble(this.columnInfo.orderAmountLimitColumn, value);
    }

    /**
     * Three-valued: null when the cell is empty, otherwise true or false; callers that unbox the
     * result need their own null check.
     */
    @Override
    public Boolean realmGet$budgetRequest() {
        this.proxyState.e.checkIfValid();

        if (this.proxyState.c.isNull(this.columnInfo.budgetRequestColumn)) {
            return null;
        }

        return this.proxyState.c.getBoolean(this.columnInfo.budgetRequestColumn);
    }

    /**
     * null clears the cell; a non-null value is auto-unboxed when passed to setBoolean in either
     * path.
     */
    @Override
    public void realmSet$budgetRequest(Boolean value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.budgetRequestColumn, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(this.columnInfo.budgetRequestColumn, row.getIndex(), value, true);
            }
            return;
        }

        this.proxyState.e.checkIfValid();

        if (value == null) {
            this.proxyState.c.setNull(this.columnInfo.budgetRequestColumn);
        } else {
            this.proxyState.c.setBoolean(this.columnInfo.budgetRequestColumn, value);
        }
    }

    /**
     * Returns null when isNullLink reports an empty link; otherwise the row index from getLink is
     * passed with Store.class to proxyState.e.a, whose result is returned.
     */
    @Override
    public Store realmGet$store() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(this.columnInfo.storeColumn)) {
            return null;
        }
        return proxyState.e.a(Store.class, proxyState.c.getLink(this.columnInfo.storeColumn), false, Collections.<String>emptyList());
    }

    /**
     * Under proxyState.b, the link is left alone when proxyState.f is false or when "store" is
     * among the names in proxyState.g, and an unmanaged Store is first copied in with copyToRealm
     * so the link can point at a row. On the other path the value must already be a proxy, because
     * its row index is read through realmGet$proxyState after checkValidObject.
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
            // e0.isManaged decides whether a copy is needed; a Store that already passes it is
            // linked directly, without copyToRealm.
            if (value != null && !e0.isManaged(value)) {
                v_2 realm$realm = (v_2) proxyState.e;
                value = realm$realm.copyToRealm(value);
            }

            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.nullifyLink(this.columnInfo.storeColumn);
            } else {
                proxyState.checkValidObject(value);
                // The link stores the target's row index, read from the target proxy's own state,
                // so value must be a proxy by now; the copyToRealm step above provides that for
                // unmanaged input.
                row.getTable().setLink(this.columnInfo.storeColumn, row.getIndex(), ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            // null empties the link cell; the Store row it pointed at is not removed.
            proxyState.c.nullifyLink(this.columnInfo.storeColumn);
        } else {
            proxyState.checkValidObject(value);
            proxyState.c.setLink(this.columnInfo.storeColumn, ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex());
        }
    }

    /**
     * Works like realmGet$store, reading the order link and passing Order.class to proxyState.e.a.
     */
    @Override
    public Order realmGet$order() {
        proxyState.e.checkIfValid();
        if (proxyState.c.isNullLink(this.columnInfo.orderColumn)) {
            return null;
        }
        return proxyState.e.a(Order.class, proxyState.c.getLink(this.columnInfo.orderColumn), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$store, checking "order" against the excluded names in proxyState.g; the
     * store and order links are independent columns, so setting one leaves the other as it was.
     */
    @Override
    public void realmSet$order(Order value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (proxyState.g.contains("order")) {
                return;
            }
            if (value != null && !e0.isManaged(value)) {
                v_2 realm$realm = (v_2) proxyState.e;
                value = realm$realm.copyToRealm(value);
            }

            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.nullifyLink(this.columnInfo.orderColumn);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(this.columnInfo.orderColumn, row.getIndex(), ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(this.columnInfo.orderColumn);
        } else {
            proxyState.checkValidObject(value);
            proxyState.c.setLink(this.columnInfo.orderColumn, ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex());
        }
    }

    /**
     * Optional string column; it follows the two links in the schema, and createDetachedCopy and
     * copyOrUpdate's update branch copy it in that same place.
     */
    @Override
    public String realmGet$orderingDefaultView() {
        this.proxyState.e.checkIfValid();
        return this.proxyState.c.getString(this.columnInfo.orderingDefaultViewColumn);
    }

    @Override
    public void realmSet$orderingDefaultView(String value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            if (value == null) {
                row.getTable().setNull(this.columnInfo.orderingDefaultViewColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.orderingDefaultViewColumn, row.getIndex(), value, true);
            }
            return;
        }

        this.proxyState.e.checkIfValid();

        if (value == null) {
            this.proxyState.c.setNull(this.columnInfo.orderingDefaultViewColumn);
        } else {
            this.proxyState.c.setString(this.columnInfo.orderingDefaultViewColumn, value);
        }
    }

    /**
     * Narrowed to int like onHandRounding; it is the last of the 25 registered properties.
     */
    @Override
    public int realmGet$reopeningWeeks() {
        this.proxyState.e.checkIfValid();
        return (int) this.proxyState.c.getLong(this.columnInfo.reopeningWeeksColumn);
    }

    @Override
    public void realmSet$reopeningWeeks(int value) {
        if (this.proxyState.b) {
            if (!this.proxyState.f) {
                return;
            }

            m.b.t7.o_2 row = this.proxyState.c;

            row.getTable().setLong(this.columnInfo.reopeningWeeksColumn, row.getIndex(), value, true);
            return;
        }

        this.proxyState.e.checkIfValid();

        this.proxyState.c.setLong(this.columnInfo.reopeningWeeksColumn, value);
    }

    /**
     * Declares the layout this proxy expects; 25 matches the properties added below. The three
     * booleans of each property are primary key, indexed and required: id alone is the key,
     * primitive fields are required, and the strings plus the boxed Double and Boolean fields are
     * optional, which is why their getters can return null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OrderSettings", 25, 0);
        // id is key, indexed and required; the static routines below search this column to find an
        // existing row before creating one.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("orderConfirmationEmailRecipients", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("notifyOnOrderConfirmation", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("customerId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("customerName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("daysClosed", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("extraDaysADU", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("increasePercent", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("increasePercentByCategoryKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("increasePercentByLocationKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("onHandRounding", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("pastWeeks", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("suggestionRoundingThreshold", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("itemAbnormalQuantityThreshold", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("orderDays", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deliveryDays", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("orderDeliveryDays", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("orderBudget", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("caseQuantityLimit", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("orderAmountLimit", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("budgetRequest", RealmFieldType.BOOLEAN, false, false, false);
        // Links take no flags: store and order point at rows of the Store and Order tables and may
        // be empty, which is why their getters test isNullLink first.
        builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
        builder.addPersistedLinkProperty("order", RealmFieldType.OBJECT, "Order");
        builder.addPersistedProperty("orderingDefaultView", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("reopeningWeeks", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Built from the schema info passed in, so its indexes come from that schema and not from the
     * static schemaInfo above.
     */
    public static OrderSettingsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OrderSettingsColumnInfo(schemaInfo);
    }

    /**
     * Builds a plain OrderSettings holding this object's values, recursing into store and order
     * with currentDepth + 1. It returns null when the object is null or currentDepth exceeds
     * maxDepth; for example, a call at depth 2 with maxDepth 1 returns null at once.
     */
    public static OrderSettings createDetachedCopy(OrderSettings realmObject, int currentDepth, int maxDepth, Map<c0, m.b.t7.m_2.a<c0>> cache) {
        // Reachability checks
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        // Check if object is already in the cache
        m.b.t7.m_2.a<c0> cachedObject = cache.get(realmObject);
        OrderSettings unmanagedObject;
        // A miss registers the new copy before any field is filled, so a link chain that leads
        // back to realmObject during the recursive copies below finds this entry instead of
        // recursing again.
        if (cachedObject == null) {
            // Object not in cache. Create a detached object
            unmanagedObject = new OrderSettings();
            // The entry records currentDepth with the copy; later hits compare against that stored
            // depth.
            cache.put(realmObject, new m.b.t7.m_2.a<c0>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (OrderSettings) cachedObject.b;
            }
            unmanagedObject = (OrderSettings) cachedObject.b;
            cachedObject.a = currentDepth;
        }

        // Deep copy of all fields
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        // Values are read through realmObject's getters, which on a proxy check the source Realm
        // on each read; the setters called are those of the plain object created above.
        unmanagedObject.realmSet$orderConfirmationEmailRecipients(realmObject.realmGet$orderConfirmationEmailRecipients());
        unmanagedObject.realmSet$notifyOnOrderConfirmation(realmObject.realmGet$notifyOnOrderConfirmation());
        unmanagedObject.realmSet$customerId(realmObject.realmGet$customerId());
        unmanagedObject.realmSet$customerName(realmObject.realmGet$customerName());
        unmanagedObject.realmSet$daysClosed(realmObject.realmGet$daysClosed());
        unmanagedObject.realmSet$extraDaysADU(realmObject.realmGet$extraDaysADU());
        unmanagedObject.realmSet$increasePercent(realmObject.realmGet$increasePercent());
        unmanagedObject.realmSet$increasePercentByCategoryKey(realmObject.realmGet$increasePercentByCategoryKey());
        unmanagedObject.realmSet$increasePercentByLocationKey(realmObject.realmGet$increasePercentByLocationKey());
        unmanagedObject.realmSet$onHandRounding(realmObject.realmGet$onHandRounding());
        unmanagedObject.realmSet$pastWeeks(realmObject.realmGet$pastWeeks());
        unmanagedObject.realmSet$suggestionRoundingThreshold(realmObject.realmGet$suggestionRoundingThreshold());
        unmanagedObject.realmSet$itemAbnormalQuantityThreshold(realmObject.realmGet$itemAbnormalQuantityThreshold());
        unmanagedObject.realmSet$orderDays(realmObject.realmGet$orderDays());
        unmanagedObject.realmSet$deliveryDays(realmObject.realmGet$deliveryDays());
        unmanagedObject.realmSet$orderDeliveryDays(realmObject.realmGet$orderDeliveryDays());
        unmanagedObject.realmSet$orderBudget(realmObject.realmGet$orderBudget());
        unmanagedObject.realmSet$caseQuantityLimit(realmObject.realmGet$caseQuantityLimit());
        unmanagedObject.realmSet$orderAmountLimit(realmObject.realmGet$orderAmountLimit());
        unmanagedObject.realmSet$budgetRequest(realmObject.realmGet$budgetRequest());

        // Deep copy of store
        unmanagedObject.realmSet$store(StoreRealmProxy.createDetachedCopy(realmObject.realmGet$store(), currentDepth + 1, maxDepth, cache));

        // Deep copy of order
        unmanagedObject.realmSet$order(OrderRealmProxy.createDetachedCopy(realmObject.realmGet$order(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$orderingDefaultView(realmObject.realmGet$orderingDefaultView());
        unmanagedObject.realmSet$reopeningWeeks(realmObject.realmGet$reopeningWeeks());
        // A null store or order in the result may come from an empty link or from the nested
        // createDetachedCopy returning null.
        return unmanagedObject;
    }

    /**
     * Returns a managed OrderSettings for object. An object already managed by this Realm comes
     * back unchanged and one already copied in this walk comes back from cache; otherwise, when
     * update is true and a row with the same id exists, that row is overwritten, and in the
     * remaining cases a new row is created. Linked Store and Order objects go through their own
     * copyOrUpdate with the same cache.
     */
    public static OrderSettings copyOrUpdate(v_2 realm, OrderSettingsColumnInfo columnInfo, OrderSettings object, boolean update, Map<c0, m.b.t7.m_2> cache, Set<ImportFlag> flags) {
        if (object instanceof m.b.t7.m_2) {
            final m.b.t7.m_2 cachedRealmObject = (m.b.t7.m_2) object;
            if (cachedRealmObject.realmGet$proxyState().e != null) {
                final m.b.a otherRealm = cachedRealmObject.realmGet$proxyState().e;
                // A managed object is rejected with IllegalArgumentException when its Realm and
                // the target differ in g, before anything is read or written.
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A match on h.c returns the object itself; no row is written and nothing is added
                // to cache.
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        // Fetched up front because the update branch fills it to bind a proxy to the existing row.
        final m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
        // A source object already copied earlier in the same walk yields the same managed proxy,
        // so two links to one source never produce two rows.
        m.b.t7.m_2 realmObject = cache.get(object);
        if (realmObject != null) {
            return (OrderSettings) realmObject;
        }

        OrderSettings realmObjectCopy = null;
        boolean canUpdate = update;
        if (canUpdate) {
            // The id is searched in the key column; -1 means no row has it, and the code then
            // creates a row even though update was requested. Example: update true and id 42
            // absent makes canUpdate false, so a new row with id 42 is built below.
            Table table = realm.p.b(OrderSettings.class);
            long pkColumnIndex = columnInfo.idColumn;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex != -1L) {
                try {
                    // The index just came from findFirstLong, so getUncheckedRow is given a row
                    // that exists at this point.
                    UncheckedRow uncheckedRow = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // The context is filled only for the constructor, which binds the new proxy to
                    // the found row; the finally block clears it even if construction or the cache
                    // put throws.
                    objectContext.a = realm;
                    objectContext.b = uncheckedRow;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObjectCopy = new OrderSettingsRealmProxy();
                    // Cached before the fields are rewritten, so recursive copies of store or
                    // order that lead back to object reuse this proxy.
                    cache.put(object, (m.b.t7.m_2) realmObjectCopy);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // Overwrite the existing row with the values of the given object.
            Table table = realm.p.b(OrderSettings.class);
            // Collects every column value, links included, from the source object and writes them
            // in one updateExistingObject call at the end; boxed values such as orderBudget are
            // passed as objects, so a null reaches the builder as null.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            // The id written is the one the row was just found by, so the key itself does not
            // change.
            builder.addInteger(columnInfo.idColumn, object.realmGet$id());
            builder.addString(columnInfo.orderConfirmationEmailRecipientsColumn, object.realmGet$orderConfirmationEmailRecipients());
            builder.addBoolean(columnInfo.notifyOnOrderConfirmationColumn, object.realmGet$notifyOnOrderConfirmation());
            builder.addString(columnInfo.customerIdColumn, object.realmGet$customerId());
            builder.addString(columnInfo.customerNameColumn, object.realmGet$customerName());
            builder.addString(columnInfo.daysClosedColumn, object.realmGet$daysClosed());
            builder.addDouble(columnInfo.extraDaysADUColumn, object.realmGet$extraDaysADU());
            builder.addDouble(columnInfo.increasePercentColumn, object.realmGet$increasePercent());
            builder.addString(columnInfo.increasePercentByCategoryKeyColumn, object.realmGet$increasePercentByCategoryKey());
            builder.addString(columnInfo.increasePercentByLocationKeyColumn, object.realmGet$increasePercentByLocationKey());
            builder.addInteger(columnInfo.onHandRoundingColumn, object.realmGet$onHandRounding());
            builder.addDouble(columnInfo.pastWeeksColumn, object.realmGet$pastWeeks());
            builder.addDouble(columnInfo.suggestionRoundingThresholdColumn, object.realmGet$suggestionRoundingThreshold());
            builder.addDouble(columnInfo.itemAbnormalQuantityThresholdColumn, object.realmGet$itemAbnormalQuantityThreshold());
            builder.addString(columnInfo.orderDaysColumn, object.realmGet$orderDays());
            builder.addString(columnInfo.deliveryDaysColumn, object.realmGet$deliveryDays());
            builder.addString(columnInfo.orderDeliveryDaysColumn, object.realmGet$orderDeliveryDays());
            builder.addDouble(columnInfo.orderBudgetColumn, object.realmGet$orderBudget());
            builder.addDouble(columnInfo.caseQuantityLimitColumn, object.realmGet$caseQuantityLimit());
            builder.addDouble(columnInfo.orderAmountLimitColumn, object.realmGet$orderAmountLimit());
            builder.addBoolean(columnInfo.budgetRequestColumn, object.realmGet$budgetRequest());

            // An empty link is recorded with nativeAddNull so the update clears any link the row
            // had; otherwise a cached proxy is used, or the Store is copied with update passed as
            // true, which agrees with this branch since it only runs when update was true.
            Store storeObj = object.realmGet$store();
            if (storeObj == null) {
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.storeColumn);
            } else {
                Store cachestore = (Store) cache.get(storeObj);
                if (cachestore != null) {
                    builder.addObject(columnInfo.storeColumn, cachestore);
                } else {
                    // schema.a() is called before schema.f is read, the same order kept wherever
                    // column info is fetched in this file.
                    i0 schema = realm.p;
                    schema.a();
                    builder.addObject(columnInfo.storeColumn, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) schema.f.getColumnInfo(Store.class), storeObj, true, cache, flags));
                }
            }

            // The order link takes the same three cases as store: null, cached, or copied through
            // OrderRealmProxy.copyOrUpdate.
            Order orderObj = object.realmGet$order();
            if (orderObj == null) {
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.orderColumn);
            } else {
                Order cacheorder = (Order) cache.get(orderObj);
                if (cacheorder != null) {
                    builder.addObject(columnInfo.orderColumn, cacheorder);
                } else {
                    i0 schema = realm.p;
                    schema.a();
                    builder.addObject(columnInfo.orderColumn, OrderRealmProxy.copyOrUpdate(realm, (OrderRealmProxy.OrderColumnInfo) schema.f.getColumnInfo(Order.class), orderObj, true, cache, flags));
                }
            }

            builder.addString(columnInfo.orderingDefaultViewColumn, object.realmGet$orderingDefaultView());
            builder.addInteger(columnInfo.reopeningWeeksColumn, object.realmGet$reopeningWeeks());

            // Writes the collected values to the row with the same key; realmObjectCopy already
            // holds the proxy for that row, made above.
            builder.updateExistingObject();
        } else {
            m.b.t7.m_2 cachedRealmObject = cache.get(object);
            if (cachedRealmObject != null) {
                realmObjectCopy = (OrderSettings) cachedRealmObject;
            } else {
                // Create a new row holding the values of the given object.
                Table table = realm.p.b(OrderSettings.class);
                // This builder gets only the scalar columns; the links are set afterwards through
                // the new proxy, because the linked objects may need copying first and may reach
                // back to object through the cache.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idColumn, object.realmGet$id());
                builder.addString(columnInfo.orderConfirmationEmailRecipientsColumn, object.realmGet$orderConfirmationEmailRecipients());
                builder.addBoolean(columnInfo.notifyOnOrderConfirmationColumn, object.realmGet$notifyOnOrderConfirmation());
                builder.addString(columnInfo.customerIdColumn, object.realmGet$customerId());
                builder.addString(columnInfo.customerNameColumn, object.realmGet$customerName());
                builder.addString(columnInfo.daysClosedColumn, object.realmGet$daysClosed());
                builder.addDouble(columnInfo.extraDaysADUColumn, object.realmGet$extraDaysADU());
                builder.addDouble(columnInfo.increasePercentColumn, object.realmGet$increasePercent());
                builder.addString(columnInfo.increasePercentByCategoryKeyColumn, object.realmGet$increasePercentByCategoryKey());
                builder.addString(columnInfo.increasePercentByLocationKeyColumn, object.realmGet$increasePercentByLocationKey());
                builder.addInteger(columnInfo.onHandRoundingColumn, object.realmGet$onHandRounding());
                builder.addDouble(columnInfo.pastWeeksColumn, object.realmGet$pastWeeks());
                builder.addDouble(columnInfo.suggestionRoundingThresholdColumn, object.realmGet$suggestionRoundingThreshold());
                builder.addDouble(columnInfo.itemAbnormalQuantityThresholdColumn, object.realmGet$itemAbnormalQuantityThreshold());
                builder.addString(columnInfo.orderDaysColumn, object.realmGet$orderDays());
                builder.addString(columnInfo.deliveryDaysColumn, object.realmGet$deliveryDays());
                builder.addString(columnInfo.orderDeliveryDaysColumn, object.realmGet$orderDeliveryDays());
                builder.addDouble(columnInfo.orderBudgetColumn, object.realmGet$orderBudget());
                builder.addDouble(columnInfo.caseQuantityLimitColumn, object.realmGet$caseQuantityLimit());
                builder.addDouble(columnInfo.orderAmountLimitColumn, object.realmGet$orderAmountLimit());
                builder.addBoolean(columnInfo.budgetRequestColumn, object.realmGet$budgetRequest());
                builder.addString(columnInfo.orderingDefaultViewColumn, object.realmGet$orderingDefaultView());
                builder.addInteger(columnInfo.reopeningWeeksColumn, object.realmGet$reopeningWeeks());
                // createNewObject creates the row from the collected values and returns it; the
                // proxy built next is bound to this row.
                UncheckedRow row = builder.createNewObject();

                // A second context binds the proxy to the new row and is cleared right after
                // construction, before any link is set, so the recursive copies below run after it
                // is cleared.
                m.b.a.c newObjectContext = (m.b.a.c) m.b.a.o.get();
                i0 rowSchema = realm.getSchema();
                rowSchema.a();
                // The column info comes from the Realm's schema here rather than from the
                // columnInfo parameter.
                m.b.t7.c proxyColumnInfo = rowSchema.f.getColumnInfo(OrderSettings.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = proxyColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                OrderSettingsRealmProxy proxy = new OrderSettingsRealmProxy();
                newObjectContext.clear();
                // Cached before the links are set, for the same reason as in the update branch: a
                // cycle back to object ends at this proxy.
                cache.put(object, proxy);

                // Links go through the proxy's own setters; nested copies get the caller's update
                // flag, which can still be true when the update branch found no row.
                Store storeObj = object.realmGet$store();
                if (storeObj == null) {
                    proxy.realmSet$store(null);
                } else {
                    Store cachestore = (Store) cache.get(storeObj);
                    if (cachestore != null) {
                        proxy.realmSet$store(cachestore);
                    } else {
                        i0 schema = realm.p;
                        schema.a();
                        proxy.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) schema.f.getColumnInfo(Store.class), storeObj, update, cache, flags));
                    }
                }

                Order orderObj = object.realmGet$order();
                if (orderObj == null) {
                    proxy.realmSet$order(null);
                } else {
                    Order cacheorder = (Order) cache.get(orderObj);
                    if (cacheorder != null) {
                        proxy.realmSet$order(cacheorder);
                    } else {
                        i0 schema = realm.p;
                        schema.a();
                        proxy.realmSet$order(OrderRealmProxy.copyOrUpdate(realm, (OrderRealmProxy.OrderColumnInfo) schema.f.getColumnInfo(Order.class), orderObj, update, cache, flags));
                    }
                }
                realmObjectCopy = proxy;
            }
        }
        // Both branches assign realmObjectCopy on every path that reaches here, so a normal return
        // never yields null.
        return realmObjectCopy;
    }

    /**
     * Adds object as a new row without building a proxy and returns the row index. A managed
     * object of this Realm returns its own index; an id already present throws through
     * Table.throwDuplicatePrimaryKeyException, so insert never overwrites. Links are inserted
     * recursively unless the cache already maps them to a row.
     */
    public static long insert(v_2 realm, OrderSettings object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2
                && ((m.b.t7.m_2) object).realmGet$proxyState().e != null
                && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(OrderSettings.class);
        // The native table handle is taken once and used for every write below.
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        OrderSettingsColumnInfo columnInfo = (OrderSettingsColumnInfo) schema.f.getColumnInfo(OrderSettings.class);
        long pkColumnIndex = columnInfo.idColumn;
        Object primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        // realmGet$id returns int, so the boxed primaryKeyValue is never null and the lookup
        // always runs.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex != -1L) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is created with its id already set, then put in cache before any field is
        // written, so a link chain that comes back to object gets this index instead of a second
        // insert.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        cache.put(object, rowIndex);
        // Null strings and boxed values are skipped, leaving those cells as the row was created;
        // insertOrUpdate instead writes null explicitly, since its row may hold older values.
        String realmGet$orderConfirmationEmailRecipients = object.realmGet$orderConfirmationEmailRecipients();
        if (realmGet$orderConfirmationEmailRecipients != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderConfirmationEmailRecipientsColumn, rowIndex, realmGet$orderConfirmationEmailRecipients, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyOnOrderConfirmationColumn, rowIndex, object.realmGet$notifyOnOrderConfirmation(), false);
        String realmGet$customerId = object.realmGet$customerId();
        if (realmGet$customerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerIdColumn, rowIndex, realmGet$customerId, false);
        }
        String realmGet$customerName = object.realmGet$customerName();
        if (realmGet$customerName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerNameColumn, rowIndex, realmGet$customerName, false);
        }
        String realmGet$daysClosed = object.realmGet$daysClosed();
        if (realmGet$daysClosed != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.daysClosedColumn, rowIndex, realmGet$daysClosed, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.extraDaysADUColumn, rowIndex, object.realmGet$extraDaysADU(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.increasePercentColumn, rowIndex, object.realmGet$increasePercent(), false);
        String realmGet$increasePercentByCategoryKey = object.realmGet$increasePercentByCategoryKey();
        if (realmGet$increasePercentByCategoryKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.increasePercentByCategoryKeyColumn, rowIndex, realmGet$increasePercentByCategoryKey, false);
        }
        String realmGet$increasePercentByLocationKey = object.realmGet$increasePercentByLocationKey();
        if (realmGet$increasePercentByLocationKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.increasePercentByLocationKeyColumn, rowIndex, realmGet$increasePercentByLocationKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.onHandRoundingColumn, rowIndex, object.realmGet$onHandRounding(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.pastWeeksColumn, rowIndex, object.realmGet$pastWeeks(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.suggestionRoundingThresholdColumn, rowIndex, object.realmGet$suggestionRoundingThreshold(), false);
        Double realmGet$itemAbnormalQuantityThreshold = object.realmGet$itemAbnormalQuantityThreshold();
        if (realmGet$itemAbnormalQuantityThreshold != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.itemAbnormalQuantityThresholdColumn, rowIndex, realmGet$itemAbnormalQuantityThreshold, false);
        }
        String realmGet$orderDays = object.realmGet$orderDays();
        if (realmGet$orderDays != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderDaysColumn, rowIndex, realmGet$orderDays, false);
        }
        String realmGet$deliveryDays = object.realmGet$deliveryDays();
        if (realmGet$deliveryDays != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryDaysColumn, rowIndex, realmGet$deliveryDays, false);
        }
        String realmGet$orderDeliveryDays = object.realmGet$orderDeliveryDays();
        if (realmGet$orderDeliveryDays != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderDeliveryDaysColumn, rowIndex, realmGet$orderDeliveryDays, false);
        }
        Double realmGet$orderBudget = object.realmGet$orderBudget();
        if (realmGet$orderBudget != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.orderBudgetColumn, rowIndex, realmGet$orderBudget, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.caseQuantityLimitColumn, rowIndex, object.realmGet$caseQuantityLimit(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.orderAmountLimitColumn, rowIndex, object.realmGet$orderAmountLimit(), false);
        Boolean realmGet$budgetRequest = object.realmGet$budgetRequest();
        if (realmGet$budgetRequest != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.budgetRequestColumn, rowIndex, realmGet$budgetRequest, false);
        }

        // The cache maps source objects to row indexes: a hit links to that row, a miss inserts
        // the Store first through StoreRealmProxy.insert and links to the index it returns. An
        // empty link is not written at all.
        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cachestore, false);
        }

        // Same pattern for the order link, with OrderRealmProxy.insert on a cache miss.
        Order orderObj = object.realmGet$order();
        if (orderObj != null) {
            Long cacheorder = cache.get(orderObj);
            if (cacheorder == null) {
                cacheorder = OrderRealmProxy.insert(realm, orderObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.orderColumn, rowIndex, cacheorder, false);
        }

        String realmGet$orderingDefaultView = object.realmGet$orderingDefaultView();
        if (realmGet$orderingDefaultView != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderingDefaultViewColumn, rowIndex, realmGet$orderingDefaultView, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.reopeningWeeksColumn, rowIndex, object.realmGet$reopeningWeeks(), false);
        // The same index that was stored in cache for object.
        return rowIndex;
    }

    /**
     * Inserts many objects with the table, column info and key column resolved once. Objects
     * already in cache are skipped, so a source listed twice or already inserted as another
     * object's link is written once; managed objects of this Realm are only recorded with their
     * own index. Every other object follows the single-object insert steps.
     */
    public static void insert(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(OrderSettings.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        OrderSettingsColumnInfo columnInfo = (OrderSettingsColumnInfo) schema.f.getColumnInfo(OrderSettings.class);
        long pkColumnIndex = columnInfo.idColumn;
        OrderSettings object = null;
        while (objects.hasNext()) {
            object = (OrderSettings) objects.next();
            // containsKey is tested before anything else, which also skips objects inserted
            // earlier in this batch as links of other objects.
            if(!cache.containsKey(object)) {
                if (object instanceof m.b.t7.m_2
                        && ((m.b.t7.m_2) object).realmGet$proxyState().e != null
                        && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                Object primaryKeyValue = ((OrderSettingsProxy) object).realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderSettingsProxy) object).realmGet$id());
                }
                // A duplicate id throws in the middle of the loop; this method does not remove
                // rows it created for earlier items.
                if (rowIndex != -1L) {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderSettingsProxy) object).realmGet$id());
                cache.put(object, rowIndex);
                String realmGet$orderConfirmationEmailRecipients = ((OrderSettingsProxy) object).realmGet$orderConfirmationEmailRecipients();
                if (realmGet$orderConfirmationEmailRecipients != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderConfirmationEmailRecipientsColumn, rowIndex, realmGet$orderConfirmationEmailRecipients, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyOnOrderConfirmationColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$notifyOnOrderConfirmation(), false);
                String realmGet$customerId = ((OrderSettingsProxy) object).realmGet$customerId();
                if (realmGet$customerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customerIdColumn, rowIndex, realmGet$customerId, false);
                }
                String realmGet$customerName = ((OrderSettingsProxy) object).realmGet$customerName();
                if (realmGet$customerName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customerNameColumn, rowIndex, realmGet$customerName, false);
                }
                String realmGet$daysClosed = ((OrderSettingsProxy) object).realmGet$daysClosed();
                if (realmGet$daysClosed != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.daysClosedColumn, rowIndex, realmGet$daysClosed, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.extraDaysADUColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$extraDaysADU(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.increasePercentColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$increasePercent(), false);
                String realmGet$increasePercentByCategoryKey = ((OrderSettingsProxy) object).realmGet$increasePercentByCategoryKey();
                if (realmGet$increasePercentByCategoryKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.increasePercentByCategoryKeyColumn, rowIndex, realmGet$increasePercentByCategoryKey, false);
                }
                String realmGet$increasePercentByLocationKey = ((OrderSettingsProxy) object).realmGet$increasePercentByLocationKey();
                if (realmGet$increasePercentByLocationKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.increasePercentByLocationKeyColumn, rowIndex, realmGet$increasePercentByLocationKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.onHandRoundingColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$onHandRounding(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.pastWeeksColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$pastWeeks(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.suggestionRoundingThresholdColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$suggestionRoundingThreshold(), false);
                Double realmGet$itemAbnormalQuantityThreshold = ((OrderSettingsProxy) object).realmGet$itemAbnormalQuantityThreshold();
                if (realmGet$itemAbnormalQuantityThreshold != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.itemAbnormalQuantityThresholdColumn, rowIndex, realmGet$itemAbnormalQuantityThreshold, false);
                }
                String realmGet$orderDays = ((OrderSettingsProxy) object).realmGet$orderDays();
                if (realmGet$orderDays != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderDaysColumn, rowIndex, realmGet$orderDays, false);
                }
                String realmGet$deliveryDays = ((OrderSettingsProxy) object).realmGet$deliveryDays();
                if (realmGet$deliveryDays != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deliveryDaysColumn, rowIndex, realmGet$deliveryDays, false);
                }
                String realmGet$orderDeliveryDays = ((OrderSettingsProxy) object).realmGet$orderDeliveryDays();
                if (realmGet$orderDeliveryDays != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderDeliveryDaysColumn, rowIndex, realmGet$orderDeliveryDays, false);
                }
                Double realmGet$orderBudget = ((OrderSettingsProxy) object).realmGet$orderBudget();
                if (realmGet$orderBudget != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.orderBudgetColumn, rowIndex, realmGet$orderBudget, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.caseQuantityLimitColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$caseQuantityLimit(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.orderAmountLimitColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$orderAmountLimit(), false);
                Boolean realmGet$budgetRequest = ((OrderSettingsProxy) object).realmGet$budgetRequest();
                if (realmGet$budgetRequest != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.budgetRequestColumn, rowIndex, realmGet$budgetRequest, false);
                }

                // Links use table.setLink here instead of Table.nativeSetLink; the target index
                // comes from cache or from a recursive StoreRealmProxy.insert, as in the
                // single-object insert.
                Store storeObj = ((OrderSettingsProxy) object).realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
                    }
                    table.setLink(columnInfo.storeColumn, rowIndex, cachestore, false);
                }

                Order orderObj = ((OrderSettingsProxy) object).realmGet$order();
                if (orderObj != null) {
                    Long cacheorder = cache.get(orderObj);
                    if (cacheorder == null) {
                        cacheorder = OrderRealmProxy.insert(realm, orderObj, cache);
                    }
                    table.setLink(columnInfo.orderColumn, rowIndex, cacheorder, false);
                }

                String realmGet$orderingDefaultView = ((OrderSettingsProxy) object).realmGet$orderingDefaultView();
                if (realmGet$orderingDefaultView != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderingDefaultViewColumn, rowIndex, realmGet$orderingDefaultView, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.reopeningWeeksColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$reopeningWeeks(), false);
            }
        }
    }

    /**
     * Writes object into the row with its id, creating that row only if none exists, and returns
     * the row index. Unlike insert, every column is written, with null values and empty links
     * cleared explicitly, so an existing row ends up matching object. Example: a stored
     * customerName of "A" and an object whose customerName is null leave the cell null.
     */
    public static long insertOrUpdate(v_2 realm, OrderSettings object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2
                && ((m.b.t7.m_2) object).realmGet$proxyState().e != null
                && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(OrderSettings.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        OrderSettingsColumnInfo columnInfo = (OrderSettingsColumnInfo) schema.f.getColumnInfo(OrderSettings.class);
        long pkColumnIndex = columnInfo.idColumn;
        Object primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // An existing id is not an error here: the found row is reused and overwritten.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // Cached before the links are followed, so a cycle back to object resolves to this row
        // index.
        cache.put(object, rowIndex);
        String realmGet$orderConfirmationEmailRecipients = object.realmGet$orderConfirmationEmailRecipients();
        if (realmGet$orderConfirmationEmailRecipients != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderConfirmationEmailRecipientsColumn, rowIndex, realmGet$orderConfirmationEmailRecipients, false);
        } else {
            // nativeSetNull clears a value the existing row may already hold; skipping it as
            // insert does would leave the old string in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.orderConfirmationEmailRecipientsColumn, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyOnOrderConfirmationColumn, rowIndex, object.realmGet$notifyOnOrderConfirmation(), false);
        String realmGet$customerId = object.realmGet$customerId();
        if (realmGet$customerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerIdColumn, rowIndex, realmGet$customerId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customerIdColumn, rowIndex, false);
        }
        String realmGet$customerName = object.realmGet$customerName();
        if (realmGet$customerName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerNameColumn, rowIndex, realmGet$customerName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customerNameColumn, rowIndex, false);
        }
        String realmGet$daysClosed = object.realmGet$daysClosed();
        if (realmGet$daysClosed != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.daysClosedColumn, rowIndex, realmGet$daysClosed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.daysClosedColumn, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.extraDaysADUColumn, rowIndex, object.realmGet$extraDaysADU(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.increasePercentColumn, rowIndex, object.realmGet$increasePercent(), false);
        String realmGet$increasePercentByCategoryKey = object.realmGet$increasePercentByCategoryKey();
        if (realmGet$increasePercentByCategoryKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.increasePercentByCategoryKeyColumn, rowIndex, realmGet$increasePercentByCategoryKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.increasePercentByCategoryKeyColumn, rowIndex, false);
        }
        String realmGet$increasePercentByLocationKey = object.realmGet$increasePercentByLocationKey();
        if (realmGet$increasePercentByLocationKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.increasePercentByLocationKeyColumn, rowIndex, realmGet$increasePercentByLocationKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.increasePercentByLocationKeyColumn, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.onHandRoundingColumn, rowIndex, object.realmGet$onHandRounding(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.pastWeeksColumn, rowIndex, object.realmGet$pastWeeks(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.suggestionRoundingThresholdColumn, rowIndex, object.realmGet$suggestionRoundingThreshold(), false);
        Double realmGet$itemAbnormalQuantityThreshold = object.realmGet$itemAbnormalQuantityThreshold();
        if (realmGet$itemAbnormalQuantityThreshold != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.itemAbnormalQuantityThresholdColumn, rowIndex, realmGet$itemAbnormalQuantityThreshold, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.itemAbnormalQuantityThresholdColumn, rowIndex, false);
        }
        String realmGet$orderDays = object.realmGet$orderDays();
        if (realmGet$orderDays != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderDaysColumn, rowIndex, realmGet$orderDays, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderDaysColumn, rowIndex, false);
        }
        String realmGet$deliveryDays = object.realmGet$deliveryDays();
        if (realmGet$deliveryDays != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryDaysColumn, rowIndex, realmGet$deliveryDays, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryDaysColumn, rowIndex, false);
        }
        String realmGet$orderDeliveryDays = object.realmGet$orderDeliveryDays();
        if (realmGet$orderDeliveryDays != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderDeliveryDaysColumn, rowIndex, realmGet$orderDeliveryDays, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderDeliveryDaysColumn, rowIndex, false);
        }
        Double realmGet$orderBudget = object.realmGet$orderBudget();
        if (realmGet$orderBudget != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.orderBudgetColumn, rowIndex, realmGet$orderBudget, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderBudgetColumn, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.caseQuantityLimitColumn, rowIndex, object.realmGet$caseQuantityLimit(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.orderAmountLimitColumn, rowIndex, object.realmGet$orderAmountLimit(), false);
        Boolean realmGet$budgetRequest = object.realmGet$budgetRequest();
        if (realmGet$budgetRequest != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.budgetRequestColumn, rowIndex, realmGet$budgetRequest, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.budgetRequestColumn, rowIndex, false);
        }

        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                // Linked Store objects also go through insertOrUpdate rather than insert, with the
                // same cache.
                cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cachestore, false);
        } else {
            // An empty store link clears the row's link, so an update does not keep pointing at
            // the previous Store.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumn, rowIndex);
        }

        Order orderObj = object.realmGet$order();
        if (orderObj != null) {
            Long cacheorder = cache.get(orderObj);
            if (cacheorder == null) {
                cacheorder = OrderRealmProxy.insertOrUpdate(realm, orderObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.orderColumn, rowIndex, cacheorder, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.orderColumn, rowIndex);
        }

        String realmGet$orderingDefaultView = object.realmGet$orderingDefaultView();
        if (realmGet$orderingDefaultView != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderingDefaultViewColumn, rowIndex, realmGet$orderingDefaultView, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderingDefaultViewColumn, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.reopeningWeeksColumn, rowIndex, object.realmGet$reopeningWeeks(), false);
        // The index of the created or reused row, the same value stored in cache.
        return rowIndex;
    }

    /**
     * Applies the single-object insertOrUpdate steps to each object not yet in cache, with the
     * table and column info resolved once for the batch; managed objects of this Realm are only
     * recorded with their index.
     */
    public static void insertOrUpdate(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(OrderSettings.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        OrderSettingsColumnInfo columnInfo = (OrderSettingsColumnInfo) schema.f.getColumnInfo(OrderSettings.class);
        long pkColumnIndex = columnInfo.idColumn;
        OrderSettings object = null;
        while (objects.hasNext()) {
            object = (OrderSettings) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof m.b.t7.m_2
                        && ((m.b.t7.m_2) object).realmGet$proxyState().e != null
                        && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    cache.put(object, ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex());
                    continue;
                }
                Object primaryKeyValue = ((OrderSettingsProxy) object).realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderSettingsProxy) object).realmGet$id());
                }
                // Cache entries are keyed by object, not by id: two distinct objects with id 5 in
                // one batch make the first create the row and the second find it and overwrite
                // every column, so the later one wins.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderSettingsProxy) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$orderConfirmationEmailRecipients = ((OrderSettingsProxy) object).realmGet$orderConfirmationEmailRecipients();
                if (realmGet$orderConfirmationEmailRecipients != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderConfirmationEmailRecipientsColumn, rowIndex, realmGet$orderConfirmationEmailRecipients, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.orderConfirmationEmailRecipientsColumn, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyOnOrderConfirmationColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$notifyOnOrderConfirmation(), false);
                String realmGet$customerId = ((OrderSettingsProxy) object).realmGet$customerId();
                if (realmGet$customerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customerIdColumn, rowIndex, realmGet$customerId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.customerIdColumn, rowIndex, false);
                }
                String realmGet$customerName = ((OrderSettingsProxy) object).realmGet$customerName();
                if (realmGet$customerName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customerNameColumn, rowIndex, realmGet$customerName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.customerNameColumn, rowIndex, false);
                }
                String realmGet$daysClosed = ((OrderSettingsProxy) object).realmGet$daysClosed();
                if (realmGet$daysClosed != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.daysClosedColumn, rowIndex, realmGet$daysClosed, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.daysClosedColumn, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.extraDaysADUColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$extraDaysADU(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.increasePercentColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$increasePercent(), false);
                String realmGet$increasePercentByCategoryKey = ((OrderSettingsProxy) object).realmGet$increasePercentByCategoryKey();
                if (realmGet$increasePercentByCategoryKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.increasePercentByCategoryKeyColumn, rowIndex, realmGet$increasePercentByCategoryKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.increasePercentByCategoryKeyColumn, rowIndex, false);
                }
                String realmGet$increasePercentByLocationKey = ((OrderSettingsProxy) object).realmGet$increasePercentByLocationKey();
                if (realmGet$increasePercentByLocationKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.increasePercentByLocationKeyColumn, rowIndex, realmGet$increasePercentByLocationKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.increasePercentByLocationKeyColumn, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.onHandRoundingColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$onHandRounding(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.pastWeeksColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$pastWeeks(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.suggestionRoundingThresholdColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$suggestionRoundingThreshold(), false);
                Double realmGet$itemAbnormalQuantityThreshold = ((OrderSettingsProxy) object).realmGet$itemAbnormalQuantityThreshold();
                if (realmGet$itemAbnormalQuantityThreshold != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.itemAbnormalQuantityThresholdColumn, rowIndex, realmGet$itemAbnormalQuantityThreshold, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.itemAbnormalQuantityThresholdColumn, rowIndex, false);
                }
                String realmGet$orderDays = ((OrderSettingsProxy) object).realmGet$orderDays();
                if (realmGet$orderDays != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderDaysColumn, rowIndex, realmGet$orderDays, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.orderDaysColumn, rowIndex, false);
                }
                String realmGet$deliveryDays = ((OrderSettingsProxy) object).realmGet$deliveryDays();
                if (realmGet$deliveryDays != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deliveryDaysColumn, rowIndex, realmGet$deliveryDays, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deliveryDaysColumn, rowIndex, false);
                }
                String realmGet$orderDeliveryDays = ((OrderSettingsProxy) object).realmGet$orderDeliveryDays();
                if (realmGet$orderDeliveryDays != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderDeliveryDaysColumn, rowIndex, realmGet$orderDeliveryDays, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.orderDeliveryDaysColumn, rowIndex, false);
                }
                Double realmGet$orderBudget = ((OrderSettingsProxy) object).realmGet$orderBudget();
                if (realmGet$orderBudget != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.orderBudgetColumn, rowIndex, realmGet$orderBudget, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.orderBudgetColumn, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.caseQuantityLimitColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$caseQuantityLimit(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.orderAmountLimitColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$orderAmountLimit(), false);
                Boolean realmGet$budgetRequest = ((OrderSettingsProxy) object).realmGet$budgetRequest();
                if (realmGet$budgetRequest != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.budgetRequestColumn, rowIndex, realmGet$budgetRequest, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.budgetRequestColumn, rowIndex, false);
                }

                Store storeObj = ((OrderSettingsProxy) object).realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cachestore, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumn, rowIndex);
                }

                Order orderObj = ((OrderSettingsProxy) object).realmGet$order();
                if (orderObj != null) {
                    Long cacheorder = cache.get(orderObj);
                    if (cacheorder == null) {
                        cacheorder = OrderRealmProxy.insertOrUpdate(realm, orderObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.orderColumn, rowIndex, cacheorder, false);
                } else {
                    // Clearing the order link mirrors the store case, so a null order in object
                    // removes any earlier link.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.orderColumn, rowIndex);
                }

                String realmGet$orderingDefaultView = ((OrderSettingsProxy) object).realmGet$orderingDefaultView();
                if (realmGet$orderingDefaultView != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderingDefaultViewColumn, rowIndex, realmGet$orderingDefaultView, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.orderingDefaultViewColumn, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.reopeningWeeksColumn, rowIndex, ((OrderSettingsProxy) object).realmGet$reopeningWeeks(), false);
            }
        }
    }

    /**
     * Gives "Invalid object" when e0.isValid rejects this proxy, before any getter runs. Otherwise
     * lists every property as a {name:value} pair, pairs joined by commas inside brackets;
     * nullable values print as null, and links print only "Store" or "Order" when set, so the text
     * never walks into linked objects.
     */
    @Override
    public String toString() {
        if (!e0.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("OrderSettings = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderConfirmationEmailRecipients:");
        stringBuilder.append(realmGet$orderConfirmationEmailRecipients() != null ? realmGet$orderConfirmationEmailRecipients() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notifyOnOrderConfirmation:");
        stringBuilder.append(realmGet$notifyOnOrderConfirmation());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerId:");
        stringBuilder.append(realmGet$customerId() != null ? realmGet$customerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerName:");
        stringBuilder.append(realmGet$customerName() != null ? realmGet$customerName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{daysClosed:");
        stringBuilder.append(realmGet$daysClosed() != null ? realmGet$daysClosed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{extraDaysADU:");
        stringBuilder.append(realmGet$extraDaysADU());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{increasePercent:");
        stringBuilder.append(realmGet$increasePercent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{increasePercentByCategoryKey:");
        stringBuilder.append(realmGet$increasePercentByCategoryKey() != null ? realmGet$increasePercentByCategoryKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{increasePercentByLocationKey:");
        stringBuilder.append(realmGet$increasePercentByLocationKey() != null ? realmGet$increasePercentByLocationKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{onHandRounding:");
        stringBuilder.append(realmGet$onHandRounding());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pastWeeks:");
        stringBuilder.append(realmGet$pastWeeks());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{suggestionRoundingThreshold:");
        stringBuilder.append(realmGet$suggestionRoundingThreshold());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemAbnormalQuantityThreshold:");
        stringBuilder.append(realmGet$itemAbnormalQuantityThreshold() != null ? realmGet$itemAbnormalQuantityThreshold() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderDays:");
        stringBuilder.append(realmGet$orderDays() != null ? realmGet$orderDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryDays:");
        stringBuilder.append(realmGet$deliveryDays() != null ? realmGet$deliveryDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderDeliveryDays:");
        stringBuilder.append(realmGet$orderDeliveryDays() != null ? realmGet$orderDeliveryDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderBudget:");
        stringBuilder.append(realmGet$orderBudget() != null ? realmGet$orderBudget() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caseQuantityLimit:");
        stringBuilder.append(realmGet$caseQuantityLimit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderAmountLimit:");
        stringBuilder.append(realmGet$orderAmountLimit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{budgetRequest:");
        stringBuilder.append(realmGet$budgetRequest() != null ? realmGet$budgetRequest() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{store:");
        // A set link prints the fixed word Store rather than the target's id or fields, so two
        // settings linked to different stores print the same here.
        stringBuilder.append(realmGet$store() != null ? "Store" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order:");
        stringBuilder.append(realmGet$order() != null ? "Order" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderingDefaultView:");
        stringBuilder.append(realmGet$orderingDefaultView() != null ? realmGet$orderingDefaultView() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reopeningWeeks:");
        stringBuilder.append(realmGet$reopeningWeeks());
        stringBuilder.append("}");
        // Closes the bracket opened with the prefix; no comma follows the last pair,
        // reopeningWeeks.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Other proxies reach this object's row index through this method, as realmSet$store and
     * realmSet$order do here for their targets.
     */
    @Override
    public u_2<?> realmGet$proxyState() {
        return proxyState;
    }

}
