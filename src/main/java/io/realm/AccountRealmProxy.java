/*
 * Maps the Account model onto a Realm table: each getter and setter here reads or writes one
 * column of the row the proxy is bound to, using column keys held in the nested
 * AccountRealmProxy.a. The static block describes the table's 45 persisted properties once, and
 * AccountRealmProxy.a looks each of those names up in a given schema to get its key. copyOrUpdate
 * turns a plain Account into a bound proxy by filling the shared context from m.b.a.o.get() and
 * then calling the constructor, which realm$injectObjectContext reads from. The insert and
 * insertOrUpdate methods write rows directly through Table's native calls without making proxies.
 * createDetachedCopy goes the other way and copies every column into a fresh unbound Account.
 */
package io.realm;

import com.bridabex.inventoryapp.realm.pojos.Account;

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
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses Account so that a bound proxy can stand wherever an Account is expected; each
 * realmGet$ and realmSet$ below overrides Account's own version and goes to a table row instead of
 * Java fields. The fields g and h are null after allocation and are set together, once, by
 * realm$injectObjectContext, so any accessor called before that throws NullPointerException.
 */
public class AccountRealmProxy extends Account implements m.b.t7.m_2, AccountRealmProxyInterface {

    /**
     * Table description built by the static block below from the table name "Account" and its 45
     * persisted properties; being static final, it is built once per class load and shared by all
     * proxies.
     */
    public static final OsObjectSchemaInfo i_3;

    /**
     * Column keys for this table; see AccountRealmProxy.a. Assigned only by realm$injectObjectContext.
     */
    public AccountRealmProxy.a g;
    /**
     * Per-proxy state. Every getter calls checkIfValid on h.e and reads h.c; the setters also
     * branch on h.b and h.f. Do not confuse it with g.h, which is the column key for
     * autoSignOutWhenIdle inside AccountRealmProxy.a.
     */
    public u_2<Account> h;

    static {
        // Arguments: the table name, 45 persisted properties and 0 computed ones. The 45 must
        // equal the number of addPersistedProperty calls below and the count passed to super in
        // AccountRealmProxy.a, so adding a property means raising all three together.
        OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("Account", 45, 0);
        // Only "id" passes true for the third and fourth flags. copyOrUpdate finds rows with
        // findFirstLong on this column, and insert throws when nativeFindFirstInt already finds
        // the value, so these paths never give two Account rows the same id.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // The last flag is true here and for every property whose getter returns a primitive int,
        // long or boolean, and false for those whose getters return String, Date, Integer, Double
        // or Boolean; only the latter have a setNull path in their setters.
        builder.addPersistedProperty("autoSignOutIdlePeriod", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("autoSignOutWhenIdle", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("displayBarcodeContinuousMode", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("ignoreWISRForSubwayPOS", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("includeDiagnosticColumnsForOrderCSV", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("invoiceRemoveDays", RealmFieldType.INTEGER, false, false, true);
        // First property with the last flag false. String getters call getString with no isNull
        // check, while the boxed numeric and Boolean getters further down test isNull first.
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        // Stored as DATE. The getter reads it with getDate after an isNull check, and the insert
        // methods write Date.getTime(), milliseconds since the epoch, through nativeSetTimestamp.
        builder.addPersistedProperty("lastModifiedDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("resetPricingOnUpdate", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("showInventoryAlternateWarnings", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("showInventoryLocationWarnings", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("useMultiplication", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("modified", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("orderConfirmationEmailRecipients", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("notifyOnOrderConfirmation", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("emailInvoice", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("emailOrder", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("emailOrderConfirmation", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("confirmationEmails", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("showHiddenProductLocations", RealmFieldType.BOOLEAN, false, false, true);
        // INTEGER with the last flag false, so its accessors use Integer; compare
        // invoiceRemoveDays above, the same type with the flag true, whose accessors use int.
        builder.addPersistedProperty("expiredProductWarningDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("setDefaultScannedQuantity", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("inventoryReminderRepeat", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("inventoryReminderInterval", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("notifyNullQuantityOnExport", RealmFieldType.BOOLEAN, false, false, true);
        // The only DOUBLE property, and nullable; its getter returns a boxed Double and its setter
        // unboxes a non-null value for setDouble.
        builder.addPersistedProperty("otherMeasureStepQuantity", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("receiveWithdrawalWithSMS", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("withdrawalPhoneNumber", RealmFieldType.STRING, false, false, false);
        // A BOOLEAN with the last flag false, which gives it Boolean accessors;
        // displayAlternateProductName is the only other boolean property declared this way.
        builder.addPersistedProperty("showNonConfiguredProductWarnings", RealmFieldType.BOOLEAN, false, false, false);
        // eventAlertMinutes and eventSecondAlertMinutes are INTEGER with the last flag true, so,
        // like invoiceRemoveDays, they are exposed as int.
        builder.addPersistedProperty("eventAlertMinutes", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("eventSecondAlertMinutes", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("alertOnPOS", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("orderConfirmationAlertOnPOS", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("displayAlternateProductName", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("quickBooksExportRepeat", RealmFieldType.STRING, false, false, false);
        // Day-of-week and day-of-month are nullable INTEGERs; nothing in this class checks their
        // range, so any int a caller sets is stored as given.
        builder.addPersistedProperty("quickBooksExportRepeatDayOfWeek", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("quickBooksExportRepeatDayOfMonth", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("quickBooksExportStoreList", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("quickBooksExportInventoryTypes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("quickBooksExportEmailList", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("locallyModifiedGroups", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("serverModifiedGroups", RealmFieldType.STRING, false, false, false);
        // newItemDays and modifiedItemDays are the last two properties and map to keys W and X,
        // the final keys read in AccountRealmProxy.a.
        builder.addPersistedProperty("newItemDays", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("modifiedItemDays", RealmFieldType.INTEGER, false, false, true);
        // i_3 is assigned exactly once, here, during class initialization, so it exists before the
        // first proxy is constructed.
        i_3 = builder.build();
    }

    /**
     * Nothing in this constructor assigns h; its only assignment is in realm$injectObjectContext.
     * That method must therefore already have run on this instance by this line, or
     * setConstructionFinished throws NullPointerException.
     */
    public AccountRealmProxy() {
        h.setConstructionFinished();
    }

    /**
     * Binds this proxy to the values that the caller placed in the object returned by
     * m.b.a.o.get(). copyOrUpdate fills that object, using the same call, immediately before each
     * `new AccountRealmProxy()`.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes the method idempotent: a later call keeps the first binding, even if the shared
        // context has since been filled with a different row.
        if (this.h != null) {
            return;
        }
        // The values read here are the ones copyOrUpdate has just stored: a is the realm passed to
        // it and b is the found or newly created row.
        m.b.a.c context = (m.b.a.c) m.b.a.o.get();
        // context.c must be an AccountRealmProxy.a for this table, or the cast throws ClassCastException. Both
        // branches of copyOrUpdate put an AccountRealmProxy.a there: the columnInfo argument, or the key set the
        // schema returns for Account.class.
        this.g = (AccountRealmProxy.a) context.c;
        // From this line h is non-null, so the early return above applies to any later call on
        // this instance.
        this.h = new u_2<>(this);
        u_2<Account> proxyState = this.h;
        // Field mapping from context to proxy state is a→e, b→c, d→f, e→g. Every getter checks e
        // and reads c, so these two assignments decide which realm and which row the proxy
        // reflects.
        proxyState.e = context.a;
        proxyState.c = context.b;
        // copyOrUpdate sets d to false in both of its branches, so f is false for every proxy it
        // makes; in the setters this makes the h.b branch return without writing.
        proxyState.f = context.d;
        // copyOrUpdate always passes an empty list here; no accessor in this class reads
        // proxyState.g.
        proxyState.g = context.e;
    }

    /**
     * Reads the primary key from column g.f as a long and narrows it to int. The cast keeps the
     * low 32 bits, so a stored 4294967303 would read as 7; ids written through copyOrUpdate or
     * insert start as int and round-trip unchanged.
     */
    @Override
    public int realmGet$id() {
        h.e.checkIfValid();
        return (int) h.c.getLong(g.f);
    }

    /**
     * This setter never writes the id column. When proxyState.b is set it returns with no effect;
     * otherwise it checks validity and throws. Changing an Account's id therefore means creating a
     * row with the new key.
     */
    @Override
    public void realmSet$id(int value) {
        u_2<Account> proxyState = this.h;
        if (!proxyState.b) {
            // checkIfValid runs before the throw, so a failing validity check reports its own
            // error instead of the RealmException below.
            proxyState.e.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * This property is long in both the schema and the accessor, so getLong is returned without
     * the narrowing cast the int properties use.
     */
    @Override
    public long realmGet$autoSignOutIdlePeriod() {
        h.e.checkIfValid();
        return h.c.getLong(g.g);
    }

    /**
     * Write pattern shared by every setter below except id. With proxyState.b set, the value goes
     * through row.getTable() with a trailing true, or is dropped when proxyState.f is clear; with
     * b clear, the realm is checked and the row is written directly.
     */
    @Override
    public void realmSet$autoSignOutIdlePeriod(long value) {
        u_2<Account> proxyState = this.h;
        // Both paths must use the same column key, here g.g; when changing a setter, keep the
        // table call and the direct row call in step.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            // Takes the row from proxyState.c, the same object the getters read, and addresses it
            // on its table by row.getIndex().
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setLong(g.g, row.getIndex(), value, true);
            return;
        }
        // A failing validity check throws here, before setLong touches the row.
        proxyState.e.checkIfValid();
        this.h.c.setLong(g.g, value);
    }

    /**
     * Column key g.h belongs to this proxy's AccountRealmProxy.a, not to the proxy-state field h.
     * The column is non-nullable, so getBoolean is read without an isNull check.
     */
    @Override
    public boolean realmGet$autoSignOutWhenIdle() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.h);
    }

    /**
     * A primitive boolean can't be null, so unlike the String and boxed setters there is no
     * setNull branch; the two-path write goes to column g.h.
     */
    @Override
    public void realmSet$autoSignOutWhenIdle(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.h, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.h, value);
    }

    /**
     * Boolean column g.i, read straight from the row; checkIfValid runs first, so the getter
     * throws whatever that check throws before any read happens.
     */
    @Override
    public boolean realmGet$displayBarcodeContinuousMode() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.i);
    }

    /**
     * Writes column g.i along one of the two paths; with proxyState.b set and proxyState.f clear
     * the new value is discarded.
     */
    @Override
    public void realmSet$displayBarcodeContinuousMode(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.i, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.i, value);
    }

    /**
     * Column g.j. Like every getter here it reads the row on each call and caches nothing, so two
     * calls can return different values if the row changes between them.
     */
    @Override
    public boolean realmGet$ignoreWISRForSubwayPOS() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.j);
    }

    /**
     * Writes column g.j; the value reaches the row only on the direct path, or on the table path
     * when proxyState.f is set.
     */
    @Override
    public void realmSet$ignoreWISRForSubwayPOS(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.j, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.j, value);
    }

    /**
     * Column g.k, declared non-nullable in the static block, hence the primitive boolean return.
     */
    @Override
    public boolean realmGet$includeDiagnosticColumnsForOrderCSV() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.k);
    }

    /**
     * Writes g.k. As in every setter, a proxy whose h is still null throws NullPointerException on
     * the first line.
     */
    @Override
    public void realmSet$includeDiagnosticColumnsForOrderCSV(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.k, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.k, value);
    }

    /**
     * Stored as a long and narrowed to int like id; a stored 2147483648 would read back as
     * -2147483648.
     */
    @Override
    public int realmGet$invoiceRemoveDays() {
        h.e.checkIfValid();
        return (int) h.c.getLong(g.l);
    }

    /**
     * setLong widens the int to long, so any int value, negatives included, is stored exactly and
     * reads back unchanged.
     */
    @Override
    public void realmSet$invoiceRemoveDays(int value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setLong(g.l, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setLong(g.l, value);
    }

    /**
     * Column g.m holds a nullable String; unlike the boxed getters further down, there is no
     * isNull check before getString.
     */
    @Override
    public String realmGet$key() {
        h.e.checkIfValid();
        return h.c.getString(g.m);
    }

    /**
     * Nullable setter: null goes through setNull on either path and anything else through
     * setString, so setString is never handed a null.
     */
    @Override
    public void realmSet$key(String value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            // The null test is made on this path and again on the direct path below; each path has
            // its own write call, so both tests are needed.
            if (value == null) {
                row.getTable().setNull(g.m, row.getIndex(), true);
                return;
            }
            row.getTable().setString(g.m, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.m);
            return;
        }
        this.h.c.setString(g.m, value);
    }

    /**
     * isNull is tested first so that an empty cell yields null instead of being read with getDate.
     */
    @Override
    public Date realmGet$lastModifiedDate() {
        h.e.checkIfValid();
        if (h.c.isNull(g.n)) {
            return null;
        }
        return h.c.getDate(g.n);
    }

    /**
     * A non-null Date is stored with setDate; null clears the cell with setNull on whichever path
     * runs.
     */
    @Override
    public void realmSet$lastModifiedDate(Date value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.n, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(g.n, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.n);
            return;
        }
        this.h.c.setDate(g.n, value);
    }

    /**
     * Column g.o, one of the booleans whose last schema flag is true, hence the primitive return.
     */
    @Override
    public boolean realmGet$resetPricingOnUpdate() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.o);
    }

    /**
     * Writes g.o. The old value is not read first, so setting the same value again still performs
     * a write.
     */
    @Override
    public void realmSet$resetPricingOnUpdate(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.o, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.o, value);
    }

    /**
     * Column g.p; reading never writes, so calling a getter leaves the row untouched.
     */
    @Override
    public boolean realmGet$showInventoryAlternateWarnings() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.p);
    }

    /**
     * Writes g.p. Every table-path write in these setters passes true as the last argument, while
     * the insert methods pass false to the native setters.
     */
    @Override
    public void realmSet$showInventoryAlternateWarnings(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.p, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.p, value);
    }

    /**
     * Column g.q, read as a primitive boolean.
     */
    @Override
    public boolean realmGet$showInventoryLocationWarnings() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.q);
    }

    /**
     * Writes g.q; the direct path checks h.e, the same object the getter checks before reading.
     */
    @Override
    public void realmSet$showInventoryLocationWarnings(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.q, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.q, value);
    }

    /**
     * Column g.r, non-null boolean.
     */
    @Override
    public boolean realmGet$useMultiplication() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.r);
    }

    /**
     * Writes g.r; no check ties this flag to any other column of the row.
     */
    @Override
    public void realmSet$useMultiplication(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.r, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.r, value);
    }

    /**
     * Column g.s holds the "modified" property; this getter only reads it, and no method in this
     * class sets it on its own accord.
     */
    @Override
    public boolean realmGet$modified() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.s);
    }

    /**
     * Writes g.s like any other boolean here; whether and when to set it is left to the caller.
     */
    @Override
    public void realmSet$modified(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.s, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.s, value);
    }

    /**
     * Column g.t, a nullable String read with getString.
     */
    @Override
    public String realmGet$orderConfirmationEmailRecipients() {
        h.e.checkIfValid();
        return h.c.getString(g.t);
    }

    /**
     * Writes g.t, sending null to setNull; the String is stored as given, with no trimming or
     * splitting of its contents.
     */
    @Override
    public void realmSet$orderConfirmationEmailRecipients(String value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.t, row.getIndex(), true);
                return;
            }
            row.getTable().setString(g.t, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.t);
            return;
        }
        this.h.c.setString(g.t, value);
    }

    /**
     * Column g.u, non-null boolean.
     */
    @Override
    public boolean realmGet$notifyOnOrderConfirmation() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.u);
    }

    /**
     * Writes g.u through the shared two-path pattern.
     */
    @Override
    public void realmSet$notifyOnOrderConfirmation(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.u, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.u, value);
    }

    /**
     * Column g.v, non-null boolean, read on every call.
     */
    @Override
    public boolean realmGet$emailInvoice() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.v);
    }

    /**
     * Writes g.v; apart from checkIfValid, this class makes no check of its own before the direct
     * write.
     */
    @Override
    public void realmSet$emailInvoice(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.v, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.v, value);
    }

    /**
     * Column g.w, non-null boolean.
     */
    @Override
    public boolean realmGet$emailOrder() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.w);
    }

    /**
     * Writes g.w; copyOrUpdate and the insert methods use the same key, columnInfo.w, for this
     * property, so all writers agree on the cell.
     */
    @Override
    public void realmSet$emailOrder(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.w, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.w, value);
    }

    /**
     * Column g.x, primitive boolean.
     */
    @Override
    public boolean realmGet$emailOrderConfirmation() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.x);
    }

    /**
     * Writes g.x along the path chosen by proxyState.b.
     */
    @Override
    public void realmSet$emailOrderConfirmation(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.x, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.x, value);
    }

    /**
     * Column g.y, a second nullable String beside orderConfirmationEmailRecipients at g.t; they
     * are separate columns and nothing here keeps them in step.
     */
    @Override
    public String realmGet$confirmationEmails() {
        h.e.checkIfValid();
        return h.c.getString(g.y);
    }

    /**
     * Writes g.y; null clears the cell and any other String replaces it whole.
     */
    @Override
    public void realmSet$confirmationEmails(String value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.y, row.getIndex(), true);
                return;
            }
            row.getTable().setString(g.y, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.y);
            return;
        }
        this.h.c.setString(g.y, value);
    }

    /**
     * Column g.z, the last lowercase key; the keys from A onward follow in capitals in
     * AccountRealmProxy.a.
     */
    @Override
    public boolean realmGet$showHiddenProductLocations() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.z);
    }

    /**
     * Writes g.z through the two-path pattern.
     */
    @Override
    public void realmSet$showHiddenProductLocations(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.z, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.z, value);
    }

    /**
     * Nullable INTEGER at g.A. isNull is checked first because a primitive getLong result can't
     * express an empty cell; otherwise the long is narrowed to int and autoboxed.
     */
    @Override
    public Integer realmGet$expiredProductWarningDays() {
        h.e.checkIfValid();
        if (h.c.isNull(g.A)) {
            return null;
        }
        return (int) h.c.getLong(g.A);
    }

    /**
     * A null Integer clears the cell; a non-null one is unboxed with intValue() and widened to
     * long by setLong.
     */
    @Override
    public void realmSet$expiredProductWarningDays(Integer value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            // Unboxing null would throw NullPointerException, so the null test has to come before
            // value.intValue().
            if (value == null) {
                row.getTable().setNull(g.A, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(g.A, row.getIndex(), value.intValue(), true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.A);
            return;
        }
        this.h.c.setLong(g.A, value.intValue());
    }

    /**
     * Column g.B, primitive boolean.
     */
    @Override
    public boolean realmGet$setDefaultScannedQuantity() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.B);
    }

    /**
     * Writes g.B through the two-path pattern.
     */
    @Override
    public void realmSet$setDefaultScannedQuantity(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.B, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.B, value);
    }

    /**
     * Column g.C, a nullable String with no format check; quickBooksExportRepeat at g.O is a
     * separate column of the same kind.
     */
    @Override
    public String realmGet$inventoryReminderRepeat() {
        h.e.checkIfValid();
        return h.c.getString(g.C);
    }

    /**
     * Writes g.C; null goes through setNull.
     */
    @Override
    public void realmSet$inventoryReminderRepeat(String value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.C, row.getIndex(), true);
                return;
            }
            row.getTable().setString(g.C, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.C);
            return;
        }
        this.h.c.setString(g.C, value);
    }

    /**
     * Nullable INTEGER at g.D, handled like expiredProductWarningDays: null for an empty cell,
     * otherwise the long narrowed to int.
     */
    @Override
    public Integer realmGet$inventoryReminderInterval() {
        h.e.checkIfValid();
        if (h.c.isNull(g.D)) {
            return null;
        }
        return (int) h.c.getLong(g.D);
    }

    /**
     * A null Integer clears g.D; a non-null one is unboxed before it is stored.
     */
    @Override
    public void realmSet$inventoryReminderInterval(Integer value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.D, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(g.D, row.getIndex(), value.intValue(), true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.D);
            return;
        }
        this.h.c.setLong(g.D, value.intValue());
    }

    /**
     * Column g.E, primitive boolean.
     */
    @Override
    public boolean realmGet$notifyNullQuantityOnExport() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.E);
    }

    /**
     * Writes g.E through the two-path pattern.
     */
    @Override
    public void realmSet$notifyNullQuantityOnExport(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.E, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.E, value);
    }

    /**
     * Nullable DOUBLE at g.F; the double from getDouble is autoboxed, so a stored 0.5 reads back
     * as Double 0.5 with no rounding.
     */
    @Override
    public Double realmGet$otherMeasureStepQuantity() {
        h.e.checkIfValid();
        if (h.c.isNull(g.F)) {
            return null;
        }
        return h.c.getDouble(g.F);
    }

    /**
     * setDouble receives the Double auto-unboxed, which is why the null test comes first on each
     * path.
     */
    @Override
    public void realmSet$otherMeasureStepQuantity(Double value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.F, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(g.F, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.F);
            return;
        }
        this.h.c.setDouble(g.F, value);
    }

    /**
     * Column g.G, primitive boolean.
     */
    @Override
    public boolean realmGet$receiveWithdrawalWithSMS() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.G);
    }

    /**
     * Writes g.G through the two-path pattern.
     */
    @Override
    public void realmSet$receiveWithdrawalWithSMS(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.G, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.G, value);
    }

    /**
     * Column g.H, a nullable String returned as stored, with no formatting.
     */
    @Override
    public String realmGet$withdrawalPhoneNumber() {
        h.e.checkIfValid();
        return h.c.getString(g.H);
    }

    /**
     * Writes g.H; the String is stored without validation or normalization.
     */
    @Override
    public void realmSet$withdrawalPhoneNumber(String value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.H, row.getIndex(), true);
                return;
            }
            row.getTable().setString(g.H, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.H);
            return;
        }
        this.h.c.setString(g.H, value);
    }

    /**
     * Nullable BOOLEAN at g.I: returns null for an empty cell and otherwise the autoboxed boolean,
     * so callers can tell unset from false.
     */
    @Override
    public Boolean realmGet$showNonConfiguredProductWarnings() {
        h.e.checkIfValid();
        if (h.c.isNull(g.I)) {
            return null;
        }
        return h.c.getBoolean(g.I);
    }

    /**
     * Three states can be stored: null through setNull, true and false through setBoolean after
     * unboxing.
     */
    @Override
    public void realmSet$showNonConfiguredProductWarnings(Boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.I, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(g.I, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.I);
            return;
        }
        this.h.c.setBoolean(g.I, value);
    }

    /**
     * INTEGER at g.J narrowed to int; no unit conversion happens, the stored number is returned as
     * is.
     */
    @Override
    public int realmGet$eventAlertMinutes() {
        h.e.checkIfValid();
        return (int) h.c.getLong(g.J);
    }

    /**
     * Writes g.J, widening the int to long.
     */
    @Override
    public void realmSet$eventAlertMinutes(int value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setLong(g.J, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setLong(g.J, value);
    }

    /**
     * INTEGER at g.K, read like eventAlertMinutes and independent of it.
     */
    @Override
    public int realmGet$eventSecondAlertMinutes() {
        h.e.checkIfValid();
        return (int) h.c.getLong(g.K);
    }

    /**
     * Writes g.K; nothing compares it with eventAlertMinutes.
     */
    @Override
    public void realmSet$eventSecondAlertMinutes(int value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setLong(g.K, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setLong(g.K, value);
    }

    /**
     * Column g.L, primitive boolean.
     */
    @Override
    public boolean realmGet$alertOnPOS() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.L);
    }

    /**
     * Writes g.L through the two-path pattern.
     */
    @Override
    public void realmSet$alertOnPOS(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.L, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.L, value);
    }

    /**
     * Column g.M, primitive boolean, separate from alertOnPOS at g.L.
     */
    @Override
    public boolean realmGet$orderConfirmationAlertOnPOS() {
        h.e.checkIfValid();
        return h.c.getBoolean(g.M);
    }

    /**
     * Writes g.M through the two-path pattern.
     */
    @Override
    public void realmSet$orderConfirmationAlertOnPOS(boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(g.M, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setBoolean(g.M, value);
    }

    /**
     * Nullable BOOLEAN at g.N, handled like showNonConfiguredProductWarnings: null, true and false
     * are all distinct results.
     */
    @Override
    public Boolean realmGet$displayAlternateProductName() {
        h.e.checkIfValid();
        if (h.c.isNull(g.N)) {
            return null;
        }
        return h.c.getBoolean(g.N);
    }

    /**
     * Writes g.N; null clears the cell, a Boolean is unboxed for setBoolean.
     */
    @Override
    public void realmSet$displayAlternateProductName(Boolean value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.N, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(g.N, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.N);
            return;
        }
        this.h.c.setBoolean(g.N, value);
    }

    /**
     * Column g.O, a nullable String read with getString.
     */
    @Override
    public String realmGet$quickBooksExportRepeat() {
        h.e.checkIfValid();
        return h.c.getString(g.O);
    }

    /**
     * Writes g.O; the text is stored as given, and nothing here checks it against known values.
     */
    @Override
    public void realmSet$quickBooksExportRepeat(String value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.O, row.getIndex(), true);
                return;
            }
            row.getTable().setString(g.O, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.O);
            return;
        }
        this.h.c.setString(g.O, value);
    }

    /**
     * Nullable INTEGER at g.P; an empty cell gives null rather than 0, so callers can tell unset
     * from a stored 0.
     */
    @Override
    public Integer realmGet$quickBooksExportRepeatDayOfWeek() {
        h.e.checkIfValid();
        if (h.c.isNull(g.P)) {
            return null;
        }
        return (int) h.c.getLong(g.P);
    }

    /**
     * Writes g.P; a null Integer clears it and any int, in or out of a weekday range, is stored.
     */
    @Override
    public void realmSet$quickBooksExportRepeatDayOfWeek(Integer value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.P, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(g.P, row.getIndex(), value.intValue(), true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.P);
            return;
        }
        this.h.c.setLong(g.P, value.intValue());
    }

    /**
     * Nullable INTEGER at g.Q, read the same way as the day-of-week column beside it.
     */
    @Override
    public Integer realmGet$quickBooksExportRepeatDayOfMonth() {
        h.e.checkIfValid();
        if (h.c.isNull(g.Q)) {
            return null;
        }
        return (int) h.c.getLong(g.Q);
    }

    /**
     * Writes g.Q; no check limits the value to calendar days.
     */
    @Override
    public void realmSet$quickBooksExportRepeatDayOfMonth(Integer value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.Q, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(g.Q, row.getIndex(), value.intValue(), true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.Q);
            return;
        }
        this.h.c.setLong(g.Q, value.intValue());
    }

    /**
     * Column g.R, a nullable String read with getString.
     */
    @Override
    public String realmGet$quickBooksExportStoreList() {
        h.e.checkIfValid();
        return h.c.getString(g.R);
    }

    /**
     * Writes g.R; the list text is stored whole, and nothing here parses or splits it.
     */
    @Override
    public void realmSet$quickBooksExportStoreList(String value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.R, row.getIndex(), true);
                return;
            }
            row.getTable().setString(g.R, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.R);
            return;
        }
        this.h.c.setString(g.R, value);
    }

    /**
     * Column g.S, a nullable String read with getString.
     */
    @Override
    public String realmGet$quickBooksExportInventoryTypes() {
        h.e.checkIfValid();
        return h.c.getString(g.S);
    }

    /**
     * Writes g.S; null clears the cell.
     */
    @Override
    public void realmSet$quickBooksExportInventoryTypes(String value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.S, row.getIndex(), true);
                return;
            }
            row.getTable().setString(g.S, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.S);
            return;
        }
        this.h.c.setString(g.S, value);
    }

    /**
     * Column g.T, a nullable String read with getString.
     */
    @Override
    public String realmGet$quickBooksExportEmailList() {
        h.e.checkIfValid();
        return h.c.getString(g.T);
    }

    /**
     * Writes g.T; the String is not validated before it is stored.
     */
    @Override
    public void realmSet$quickBooksExportEmailList(String value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.T, row.getIndex(), true);
                return;
            }
            row.getTable().setString(g.T, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.T);
            return;
        }
        this.h.c.setString(g.T, value);
    }

    /**
     * Column g.U, a nullable String read with getString.
     */
    @Override
    public String realmGet$locallyModifiedGroups() {
        h.e.checkIfValid();
        return h.c.getString(g.U);
    }

    /**
     * Writes g.U; the value replaces the previous text entirely.
     */
    @Override
    public void realmSet$locallyModifiedGroups(String value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.U, row.getIndex(), true);
                return;
            }
            row.getTable().setString(g.U, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.U);
            return;
        }
        this.h.c.setString(g.U, value);
    }

    /**
     * Column g.V, a separate nullable String column from locallyModifiedGroups at g.U.
     */
    @Override
    public String realmGet$serverModifiedGroups() {
        h.e.checkIfValid();
        return h.c.getString(g.V);
    }

    /**
     * Writes g.V; nothing here merges it with g.U.
     */
    @Override
    public void realmSet$serverModifiedGroups(String value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(g.V, row.getIndex(), true);
                return;
            }
            row.getTable().setString(g.V, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.h.c.setNull(g.V);
            return;
        }
        this.h.c.setString(g.V, value);
    }

    /**
     * INTEGER at g.W narrowed to int, with the last schema flag true, so it is never null.
     */
    @Override
    public int realmGet$newItemDays() {
        h.e.checkIfValid();
        return (int) h.c.getLong(g.W);
    }

    /**
     * Writes g.W, widening the int to long.
     */
    @Override
    public void realmSet$newItemDays(int value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setLong(g.W, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setLong(g.W, value);
    }

    /**
     * INTEGER at g.X, the last key, narrowed to int like newItemDays.
     */
    @Override
    public int realmGet$modifiedItemDays() {
        h.e.checkIfValid();
        return (int) h.c.getLong(g.X);
    }

    /**
     * Writes g.X, the final setter; a new property's setter would follow this same two-path form.
     */
    @Override
    public void realmSet$modifiedItemDays(int value) {
        u_2<Account> proxyState = this.h;
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setLong(g.X, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        this.h.c.setLong(g.X, value);
    }

    /**
     * Builds a new AccountRealmProxy.a whose keys are looked up by property name in schemaInfo.
     */
    public static AccountRealmProxy.a createColumnInfo(OsSchemaInfo schemaInfo) {
        // Each call builds a new object; holders of an older one keep their keys unless the new
        // keys are copied in with AccountRealmProxy.a.copy.
        return new AccountRealmProxy.a(schemaInfo);
    }

    /**
     * Returns a bound Account for object. A proxy already in this realm comes back unchanged; with
     * update true and a row whose id matches, that row is overwritten with every field of object
     * and a proxy on it is returned; otherwise a new row is created and a proxy on it returned.
     * cache maps each input to its result.
     */
    public static Account copyOrUpdate(v_2 realm, AccountRealmProxy.a columnInfo, Account object, boolean update,
            Map<c0, m.b.t7.m_2> cache, Set<ImportFlag> flags) {
        // Objects already managed by this Realm are returned as they are.
        if (object instanceof m.b.t7.m_2) {
            m.b.t7.m_2 proxy = (m.b.t7.m_2) object;
            // Only a proxy whose proxyState().e is non-null is checked here; one with a null e
            // falls through and is copied like a plain Account.
            if (proxy.realmGet$proxyState().e != null) {
                m.b.a otherRealm = proxy.realmGet$proxyState().e;
                // Objects whose realm differs from realm in g are rejected, with a message about
                // threads; this runs before the h.c comparison, so such an object is never
                // returned as is.
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Equal h.c values return the input object unchanged, skipping both the cache and
                // any write; a proxy whose realm differs in h.c is copied into this one.
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        // Fetched once for the update branch; the new-object branch fetches again, through the
        // same call, into newObjectContext.
        m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
        // A hit returns the result made earlier for the same input with this cache, so one input
        // maps to one proxy even if it is reached twice.
        m.b.t7.m_2 cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Account) cachedRealmObject;
        }
        Account realmObject = null;
        // Example: update true and object id 7. If findFirstLong finds 7 at row index 3, a proxy
        // is bound to row 3 and overwritten below; if it returns -1, update becomes false and a
        // new row is created instead.
        if (update) {
            Table table = realm.p.b(Account.class);
            // Searches the primary-key column columnInfo.f with object's id; realmGet$id reads a
            // field on a plain Account and the row on a proxy.
            long rowIndex = table.findFirstLong(columnInfo.f, object.realmGet$id());
            if (rowIndex == -1L) {
                update = false;
            } else {
                try {
                    // The index is used only after the -1 case has been excluded above.
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // realm$injectObjectContext reads these fields while `new AccountRealmProxy()` runs, so they
                    // must be set before the constructor, not after.
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    // d is set to false, which realm$injectObjectContext copies into proxyState.f.
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    // The proxy is cached before its row is overwritten below; it reads the row
                    // live, so it shows the new values once updateExistingObject has run. The raw
                    // Map cast on the next line is needed because realmObject is typed Account
                    // while cache holds m.b.t7.m_2 values.
                    realmObject = new AccountRealmProxy();
                    ((Map) cache).put(object, realmObject);
                } finally {
                    // clear() runs in finally so a constructor that throws does not leave the
                    // shared context holding this row for the next reader of m.b.a.o.get().
                    objectContext.clear();
                }
            }
        }
        // Reached only when a row for the id exists; realmObject already holds the proxy bound to
        // it.
        if (update) {
            Table table = realm.p.b(Account.class);
            // columnInfo.e is the maximum column index that AccountRealmProxy.a read from the schema.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);
            // Every property is added, the primary key included; int and long results are boxed
            // with Integer.valueOf and Long.valueOf for addInteger.
            builder.addInteger(columnInfo.f, Integer.valueOf(object.realmGet$id()));
            // autoSignOutIdlePeriod is boxed as Long, not Integer, so its full long value reaches
            // the builder.
            builder.addInteger(columnInfo.g, Long.valueOf(object.realmGet$autoSignOutIdlePeriod()));
            builder.addBoolean(columnInfo.h, object.realmGet$autoSignOutWhenIdle());
            builder.addBoolean(columnInfo.i, object.realmGet$displayBarcodeContinuousMode());
            builder.addBoolean(columnInfo.j, object.realmGet$ignoreWISRForSubwayPOS());
            builder.addBoolean(columnInfo.k, object.realmGet$includeDiagnosticColumnsForOrderCSV());
            builder.addInteger(columnInfo.l, Integer.valueOf(object.realmGet$invoiceRemoveDays()));
            // Nullable values such as key are passed as they are, null included, unlike insert,
            // which skips nulls.
            builder.addString(columnInfo.m, object.realmGet$key());
            builder.addDate(columnInfo.n, object.realmGet$lastModifiedDate());
            builder.addBoolean(columnInfo.o, object.realmGet$resetPricingOnUpdate());
            builder.addBoolean(columnInfo.p, object.realmGet$showInventoryAlternateWarnings());
            builder.addBoolean(columnInfo.q, object.realmGet$showInventoryLocationWarnings());
            builder.addBoolean(columnInfo.r, object.realmGet$useMultiplication());
            builder.addBoolean(columnInfo.s, object.realmGet$modified());
            builder.addString(columnInfo.t, object.realmGet$orderConfirmationEmailRecipients());
            builder.addBoolean(columnInfo.u, object.realmGet$notifyOnOrderConfirmation());
            builder.addBoolean(columnInfo.v, object.realmGet$emailInvoice());
            builder.addBoolean(columnInfo.w, object.realmGet$emailOrder());
            builder.addBoolean(columnInfo.x, object.realmGet$emailOrderConfirmation());
            builder.addString(columnInfo.y, object.realmGet$confirmationEmails());
            builder.addBoolean(columnInfo.z, object.realmGet$showHiddenProductLocations());
            // Integer-typed getters already return Integer, possibly null, so they are passed
            // without boxing.
            builder.addInteger(columnInfo.A, object.realmGet$expiredProductWarningDays());
            builder.addBoolean(columnInfo.B, object.realmGet$setDefaultScannedQuantity());
            builder.addString(columnInfo.C, object.realmGet$inventoryReminderRepeat());
            builder.addInteger(columnInfo.D, object.realmGet$inventoryReminderInterval());
            builder.addBoolean(columnInfo.E, object.realmGet$notifyNullQuantityOnExport());
            // addDouble receives a Double that may be null; 1.25 on object goes to the builder as
            // 1.25.
            builder.addDouble(columnInfo.F, object.realmGet$otherMeasureStepQuantity());
            builder.addBoolean(columnInfo.G, object.realmGet$receiveWithdrawalWithSMS());
            builder.addString(columnInfo.H, object.realmGet$withdrawalPhoneNumber());
            // Boolean getters that can return null, this one and displayAlternateProductName, are
            // passed to addBoolean as Boolean.
            builder.addBoolean(columnInfo.I, object.realmGet$showNonConfiguredProductWarnings());
            builder.addInteger(columnInfo.J, Integer.valueOf(object.realmGet$eventAlertMinutes()));
            builder.addInteger(columnInfo.K, Integer.valueOf(object.realmGet$eventSecondAlertMinutes()));
            builder.addBoolean(columnInfo.L, object.realmGet$alertOnPOS());
            builder.addBoolean(columnInfo.M, object.realmGet$orderConfirmationAlertOnPOS());
            builder.addBoolean(columnInfo.N, object.realmGet$displayAlternateProductName());
            builder.addString(columnInfo.O, object.realmGet$quickBooksExportRepeat());
            builder.addInteger(columnInfo.P, object.realmGet$quickBooksExportRepeatDayOfWeek());
            builder.addInteger(columnInfo.Q, object.realmGet$quickBooksExportRepeatDayOfMonth());
            builder.addString(columnInfo.R, object.realmGet$quickBooksExportStoreList());
            builder.addString(columnInfo.S, object.realmGet$quickBooksExportInventoryTypes());
            builder.addString(columnInfo.T, object.realmGet$quickBooksExportEmailList());
            builder.addString(columnInfo.U, object.realmGet$locallyModifiedGroups());
            builder.addString(columnInfo.V, object.realmGet$serverModifiedGroups());
            builder.addInteger(columnInfo.W, Integer.valueOf(object.realmGet$newItemDays()));
            builder.addInteger(columnInfo.X, Integer.valueOf(object.realmGet$modifiedItemDays()));
            // Writes all collected values into the existing row for this id; the flags given to
            // the builder's constructor are the caller's, passed through unchanged.
            builder.updateExistingObject();
        } else {
            // Looks in the cache a second time; on a hit the cached proxy is returned and no row
            // is created.
            m.b.t7.m_2 cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (Account) cachedObject;
            } else {
                Table table = realm.p.b(Account.class);
                // Gets the same values in the same order as the update branch; a property added to
                // one list must be added to the other.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);
                builder.addInteger(columnInfo.f, Integer.valueOf(object.realmGet$id()));
                builder.addInteger(columnInfo.g, Long.valueOf(object.realmGet$autoSignOutIdlePeriod()));
                builder.addBoolean(columnInfo.h, object.realmGet$autoSignOutWhenIdle());
                builder.addBoolean(columnInfo.i, object.realmGet$displayBarcodeContinuousMode());
                builder.addBoolean(columnInfo.j, object.realmGet$ignoreWISRForSubwayPOS());
                builder.addBoolean(columnInfo.k, object.realmGet$includeDiagnosticColumnsForOrderCSV());
                builder.addInteger(columnInfo.l, Integer.valueOf(object.realmGet$invoiceRemoveDays()));
                builder.addString(columnInfo.m, object.realmGet$key());
                builder.addDate(columnInfo.n, object.realmGet$lastModifiedDate());
                builder.addBoolean(columnInfo.o, object.realmGet$resetPricingOnUpdate());
                builder.addBoolean(columnInfo.p, object.realmGet$showInventoryAlternateWarnings());
                builder.addBoolean(columnInfo.q, object.realmGet$showInventoryLocationWarnings());
                builder.addBoolean(columnInfo.r, object.realmGet$useMultiplication());
                builder.addBoolean(columnInfo.s, object.realmGet$modified());
                builder.addString(columnInfo.t, object.realmGet$orderConfirmationEmailRecipients());
                builder.addBoolean(columnInfo.u, object.realmGet$notifyOnOrderConfirmation());
                builder.addBoolean(columnInfo.v, object.realmGet$emailInvoice());
                builder.addBoolean(columnInfo.w, object.realmGet$emailOrder());
                builder.addBoolean(columnInfo.x, object.realmGet$emailOrderConfirmation());
                builder.addString(columnInfo.y, object.realmGet$confirmationEmails());
                builder.addBoolean(columnInfo.z, object.realmGet$showHiddenProductLocations());
                builder.addInteger(columnInfo.A, object.realmGet$expiredProductWarningDays());
                builder.addBoolean(columnInfo.B, object.realmGet$setDefaultScannedQuantity());
                builder.addString(columnInfo.C, object.realmGet$inventoryReminderRepeat());
                builder.addInteger(columnInfo.D, object.realmGet$inventoryReminderInterval());
                builder.addBoolean(columnInfo.E, object.realmGet$notifyNullQuantityOnExport());
                builder.addDouble(columnInfo.F, object.realmGet$otherMeasureStepQuantity());
                builder.addBoolean(columnInfo.G, object.realmGet$receiveWithdrawalWithSMS());
                builder.addString(columnInfo.H, object.realmGet$withdrawalPhoneNumber());
                builder.addBoolean(columnInfo.I, object.realmGet$showNonConfiguredProductWarnings());
                builder.addInteger(columnInfo.J, Integer.valueOf(object.realmGet$eventAlertMinutes()));
                builder.addInteger(columnInfo.K, Integer.valueOf(object.realmGet$eventSecondAlertMinutes()));
                builder.addBoolean(columnInfo.L, object.realmGet$alertOnPOS());
                builder.addBoolean(columnInfo.M, object.realmGet$orderConfirmationAlertOnPOS());
                builder.addBoolean(columnInfo.N, object.realmGet$displayAlternateProductName());
                builder.addString(columnInfo.O, object.realmGet$quickBooksExportRepeat());
                builder.addInteger(columnInfo.P, object.realmGet$quickBooksExportRepeatDayOfWeek());
                builder.addInteger(columnInfo.Q, object.realmGet$quickBooksExportRepeatDayOfMonth());
                builder.addString(columnInfo.R, object.realmGet$quickBooksExportStoreList());
                builder.addString(columnInfo.S, object.realmGet$quickBooksExportInventoryTypes());
                builder.addString(columnInfo.T, object.realmGet$quickBooksExportEmailList());
                builder.addString(columnInfo.U, object.realmGet$locallyModifiedGroups());
                builder.addString(columnInfo.V, object.realmGet$serverModifiedGroups());
                builder.addInteger(columnInfo.W, Integer.valueOf(object.realmGet$newItemDays()));
                builder.addInteger(columnInfo.X, Integer.valueOf(object.realmGet$modifiedItemDays()));
                // createNewObject inserts the row and returns it; the proxy constructed below is
                // bound to that row.
                UncheckedRow row = builder.createNewObject();
                m.b.a.c newObjectContext = (m.b.a.c) m.b.a.o.get();
                // schema.a() is called before schema.f is read, here and in each insert method.
                i0 schema = realm.getSchema();
                schema.a();
                // The proxy's keys come from the realm's schema here, not from the columnInfo
                // argument. They must be an AccountRealmProxy.a, or realm$injectObjectContext fails its cast.
                m.b.t7.c rowColumnInfo = schema.f.getColumnInfo(Account.class);
                List<String> excludeFields = Collections.emptyList();
                // Set before `new AccountRealmProxy()` for the same reason as in the update branch.
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = rowColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                AccountRealmProxy newProxy = new AccountRealmProxy();
                newObjectContext.clear();
                // The cache entry is added after the context is cleared; a later lookup for the
                // same input with this cache returns newProxy.
                cache.put(object, newProxy);
                realmObject = newProxy;
            }
        }
        // realmObject is the proxy on the updated row, the cached object, or newProxy.
        return realmObject;
    }

    /**
     * Adds object as a new row without building a proxy and returns its row index. An object
     * already bound to this realm returns its current index, and an id already present in the
     * table throws. Null-valued fields are not written, so those cells keep the value the new row
     * was created with.
     */
    public static long insert(v_2 realm, Account object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2) {
            m.b.t7.m_2 proxy = (m.b.t7.m_2) object;
            if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                // Neither the row nor the cache is touched for an already-bound object; only its
                // index is returned.
                return proxy.realmGet$proxyState().c.getIndex();
            }
        }
        Table table = realm.p.b(Account.class);
        // table.g is passed as the first argument to every Table.native* call in this method.
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        // Keys come from the realm's schema, not from a caller-supplied AccountRealmProxy.a; the
        // cast throws ClassCastException if the schema holds another type for Account.class.
        AccountRealmProxy.a columnInfo = (AccountRealmProxy.a) schema.f.getColumnInfo(Account.class);
        long pkColumnIndex = columnInfo.f;
        Integer primaryKeyValue = object.realmGet$id();
        // A -1 result means no row holds this id. Example: with ids 3 and 7 present, inserting id
        // 7 finds a row and throws; inserting id 5 gets -1 and proceeds.
        if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1L) != -1L) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is created with its primary key already set, so the id column is not written
        // again below.
        long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        // The mapping from object to row index is stored before the remaining columns are written.
        cache.put(object, rowIndex);
        // Every native write here passes false as the last argument, unlike the proxy setters'
        // table writes, which pass true.
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$autoSignOutIdlePeriod(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$autoSignOutWhenIdle(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$displayBarcodeContinuousMode(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$ignoreWISRForSubwayPOS(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.k, rowIndex, object.realmGet$includeDiagnosticColumnsForOrderCSV(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, object.realmGet$invoiceRemoveDays(), false);
        // Each nullable field is written only when non-null; a null leaves the new row's cell as
        // created, whereas insertOrUpdate clears it explicitly.
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$key, false);
        }
        Date realmGet$lastModifiedDate = object.realmGet$lastModifiedDate();
        if (realmGet$lastModifiedDate != null) {
            // Date.getTime() gives milliseconds since the epoch, which is the value handed to
            // nativeSetTimestamp.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.n, rowIndex, realmGet$lastModifiedDate.getTime(), false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.o, rowIndex, object.realmGet$resetPricingOnUpdate(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.p, rowIndex, object.realmGet$showInventoryAlternateWarnings(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.q, rowIndex, object.realmGet$showInventoryLocationWarnings(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.r, rowIndex, object.realmGet$useMultiplication(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.s, rowIndex, object.realmGet$modified(), false);
        String realmGet$orderConfirmationEmailRecipients = object.realmGet$orderConfirmationEmailRecipients();
        if (realmGet$orderConfirmationEmailRecipients != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.t, rowIndex, realmGet$orderConfirmationEmailRecipients, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.u, rowIndex, object.realmGet$notifyOnOrderConfirmation(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.v, rowIndex, object.realmGet$emailInvoice(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.w, rowIndex, object.realmGet$emailOrder(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.x, rowIndex, object.realmGet$emailOrderConfirmation(), false);
        String realmGet$confirmationEmails = object.realmGet$confirmationEmails();
        if (realmGet$confirmationEmails != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.y, rowIndex, realmGet$confirmationEmails, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.z, rowIndex, object.realmGet$showHiddenProductLocations(), false);
        // Integer values are read as Number and written with longValue(); 42 is stored as 42L.
        Number realmGet$expiredProductWarningDays = object.realmGet$expiredProductWarningDays();
        if (realmGet$expiredProductWarningDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.A, rowIndex, realmGet$expiredProductWarningDays.longValue(), false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.B, rowIndex, object.realmGet$setDefaultScannedQuantity(), false);
        String realmGet$inventoryReminderRepeat = object.realmGet$inventoryReminderRepeat();
        if (realmGet$inventoryReminderRepeat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.C, rowIndex, realmGet$inventoryReminderRepeat, false);
        }
        Number realmGet$inventoryReminderInterval = object.realmGet$inventoryReminderInterval();
        if (realmGet$inventoryReminderInterval != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.D, rowIndex, realmGet$inventoryReminderInterval.longValue(), false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.E, rowIndex, object.realmGet$notifyNullQuantityOnExport(), false);
        Double realmGet$otherMeasureStepQuantity = object.realmGet$otherMeasureStepQuantity();
        if (realmGet$otherMeasureStepQuantity != null) {
            // nativeSetDouble receives the Double unboxed; the null test above keeps a null from
            // reaching the unboxing.
            Table.nativeSetDouble(tableNativePtr, columnInfo.F, rowIndex, realmGet$otherMeasureStepQuantity, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.G, rowIndex, object.realmGet$receiveWithdrawalWithSMS(), false);
        String realmGet$withdrawalPhoneNumber = object.realmGet$withdrawalPhoneNumber();
        if (realmGet$withdrawalPhoneNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.H, rowIndex, realmGet$withdrawalPhoneNumber, false);
        }
        Boolean realmGet$showNonConfiguredProductWarnings = object.realmGet$showNonConfiguredProductWarnings();
        if (realmGet$showNonConfiguredProductWarnings != null) {
            // A non-null Boolean is unboxed; a null leaves the cell as the new row has it.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.I, rowIndex, realmGet$showNonConfiguredProductWarnings, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.J, rowIndex, object.realmGet$eventAlertMinutes(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.K, rowIndex, object.realmGet$eventSecondAlertMinutes(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.L, rowIndex, object.realmGet$alertOnPOS(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.M, rowIndex, object.realmGet$orderConfirmationAlertOnPOS(), false);
        Boolean realmGet$displayAlternateProductName = object.realmGet$displayAlternateProductName();
        if (realmGet$displayAlternateProductName != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.N, rowIndex, realmGet$displayAlternateProductName, false);
        }
        String realmGet$quickBooksExportRepeat = object.realmGet$quickBooksExportRepeat();
        if (realmGet$quickBooksExportRepeat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.O, rowIndex, realmGet$quickBooksExportRepeat, false);
        }
        Number realmGet$quickBooksExportRepeatDayOfWeek = object.realmGet$quickBooksExportRepeatDayOfWeek();
        if (realmGet$quickBooksExportRepeatDayOfWeek != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.P, rowIndex, realmGet$quickBooksExportRepeatDayOfWeek.longValue(), false);
        }
        Number realmGet$quickBooksExportRepeatDayOfMonth = object.realmGet$quickBooksExportRepeatDayOfMonth();
        if (realmGet$quickBooksExportRepeatDayOfMonth != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.Q, rowIndex, realmGet$quickBooksExportRepeatDayOfMonth.longValue(), false);
        }
        String realmGet$quickBooksExportStoreList = object.realmGet$quickBooksExportStoreList();
        if (realmGet$quickBooksExportStoreList != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.R, rowIndex, realmGet$quickBooksExportStoreList, false);
        }
        String realmGet$quickBooksExportInventoryTypes = object.realmGet$quickBooksExportInventoryTypes();
        if (realmGet$quickBooksExportInventoryTypes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.S, rowIndex, realmGet$quickBooksExportInventoryTypes, false);
        }
        String realmGet$quickBooksExportEmailList = object.realmGet$quickBooksExportEmailList();
        if (realmGet$quickBooksExportEmailList != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.T, rowIndex, realmGet$quickBooksExportEmailList, false);
        }
        String realmGet$locallyModifiedGroups = object.realmGet$locallyModifiedGroups();
        if (realmGet$locallyModifiedGroups != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.U, rowIndex, realmGet$locallyModifiedGroups, false);
        }
        String realmGet$serverModifiedGroups = object.realmGet$serverModifiedGroups();
        if (realmGet$serverModifiedGroups != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.V, rowIndex, realmGet$serverModifiedGroups, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.W, rowIndex, object.realmGet$newItemDays(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.X, rowIndex, object.realmGet$modifiedItemDays(), false);
        // Returns the new row index, the same value stored in cache for object.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, pointer and column keys are fetched once, then each object
     * is handled like the single-object insert. Objects already in cache, from earlier in the
     * batch or from a previous call sharing the map, are skipped, so one object listed twice
     * creates one row.
     */
    public static void insert(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(Account.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        AccountRealmProxy.a columnInfo = (AccountRealmProxy.a) schema.f.getColumnInfo(Account.class);
        long pkColumnIndex = columnInfo.f;
        Account object = null;
        // object is reassigned each round; the method returns nothing, and the row indices are
        // left in cache.
        while (objects.hasNext()) {
            object = (Account) objects.next();
            // This test turns a repeat of the same object into a no-op instead of a duplicate-key
            // throw.
            if (!cache.containsKey(object)) {
                if (object instanceof m.b.t7.m_2) {
                    m.b.t7.m_2 proxy = (m.b.t7.m_2) object;
                    if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                        // A bound object's existing index is recorded and the loop moves on
                        // without writing.
                        cache.put(object, proxy.realmGet$proxyState().c.getIndex());
                        continue;
                    }
                }
                Integer primaryKeyValue = object.realmGet$id();
                if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1L) != -1L) {
                    // Throws on the first object whose id already has a row, including a row
                    // created earlier in this same batch by a different object with that id.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                // Cached before the field writes, as in the single-object insert.
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$autoSignOutIdlePeriod(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$autoSignOutWhenIdle(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$displayBarcodeContinuousMode(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$ignoreWISRForSubwayPOS(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.k, rowIndex, object.realmGet$includeDiagnosticColumnsForOrderCSV(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, object.realmGet$invoiceRemoveDays(), false);
                // Null-skipping for each nullable field works as in the single-object insert.
                String realmGet$key = object.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$key, false);
                }
                Date realmGet$lastModifiedDate = object.realmGet$lastModifiedDate();
                if (realmGet$lastModifiedDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.n, rowIndex, realmGet$lastModifiedDate.getTime(), false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.o, rowIndex, object.realmGet$resetPricingOnUpdate(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.p, rowIndex, object.realmGet$showInventoryAlternateWarnings(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.q, rowIndex, object.realmGet$showInventoryLocationWarnings(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.r, rowIndex, object.realmGet$useMultiplication(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.s, rowIndex, object.realmGet$modified(), false);
                String realmGet$orderConfirmationEmailRecipients = object.realmGet$orderConfirmationEmailRecipients();
                if (realmGet$orderConfirmationEmailRecipients != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.t, rowIndex, realmGet$orderConfirmationEmailRecipients, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.u, rowIndex, object.realmGet$notifyOnOrderConfirmation(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.v, rowIndex, object.realmGet$emailInvoice(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.w, rowIndex, object.realmGet$emailOrder(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.x, rowIndex, object.realmGet$emailOrderConfirmation(), false);
                String realmGet$confirmationEmails = object.realmGet$confirmationEmails();
                if (realmGet$confirmationEmails != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.y, rowIndex, realmGet$confirmationEmails, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.z, rowIndex, object.realmGet$showHiddenProductLocations(), false);
                Number realmGet$expiredProductWarningDays = object.realmGet$expiredProductWarningDays();
                if (realmGet$expiredProductWarningDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.A, rowIndex, realmGet$expiredProductWarningDays.longValue(), false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.B, rowIndex, object.realmGet$setDefaultScannedQuantity(), false);
                String realmGet$inventoryReminderRepeat = object.realmGet$inventoryReminderRepeat();
                if (realmGet$inventoryReminderRepeat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.C, rowIndex, realmGet$inventoryReminderRepeat, false);
                }
                Number realmGet$inventoryReminderInterval = object.realmGet$inventoryReminderInterval();
                if (realmGet$inventoryReminderInterval != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.D, rowIndex, realmGet$inventoryReminderInterval.longValue(), false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.E, rowIndex, object.realmGet$notifyNullQuantityOnExport(), false);
                Double realmGet$otherMeasureStepQuantity = object.realmGet$otherMeasureStepQuantity();
                if (realmGet$otherMeasureStepQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.F, rowIndex, realmGet$otherMeasureStepQuantity, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.G, rowIndex, object.realmGet$receiveWithdrawalWithSMS(), false);
                String realmGet$withdrawalPhoneNumber = object.realmGet$withdrawalPhoneNumber();
                if (realmGet$withdrawalPhoneNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.H, rowIndex, realmGet$withdrawalPhoneNumber, false);
                }
                Boolean realmGet$showNonConfiguredProductWarnings = object.realmGet$showNonConfiguredProductWarnings();
                if (realmGet$showNonConfiguredProductWarnings != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.I, rowIndex, realmGet$showNonConfiguredProductWarnings, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.J, rowIndex, object.realmGet$eventAlertMinutes(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.K, rowIndex, object.realmGet$eventSecondAlertMinutes(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.L, rowIndex, object.realmGet$alertOnPOS(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.M, rowIndex, object.realmGet$orderConfirmationAlertOnPOS(), false);
                Boolean realmGet$displayAlternateProductName = object.realmGet$displayAlternateProductName();
                if (realmGet$displayAlternateProductName != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.N, rowIndex, realmGet$displayAlternateProductName, false);
                }
                String realmGet$quickBooksExportRepeat = object.realmGet$quickBooksExportRepeat();
                if (realmGet$quickBooksExportRepeat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.O, rowIndex, realmGet$quickBooksExportRepeat, false);
                }
                Number realmGet$quickBooksExportRepeatDayOfWeek = object.realmGet$quickBooksExportRepeatDayOfWeek();
                if (realmGet$quickBooksExportRepeatDayOfWeek != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.P, rowIndex, realmGet$quickBooksExportRepeatDayOfWeek.longValue(), false);
                }
                Number realmGet$quickBooksExportRepeatDayOfMonth = object.realmGet$quickBooksExportRepeatDayOfMonth();
                if (realmGet$quickBooksExportRepeatDayOfMonth != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.Q, rowIndex, realmGet$quickBooksExportRepeatDayOfMonth.longValue(), false);
                }
                String realmGet$quickBooksExportStoreList = object.realmGet$quickBooksExportStoreList();
                if (realmGet$quickBooksExportStoreList != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.R, rowIndex, realmGet$quickBooksExportStoreList, false);
                }
                String realmGet$quickBooksExportInventoryTypes = object.realmGet$quickBooksExportInventoryTypes();
                if (realmGet$quickBooksExportInventoryTypes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.S, rowIndex, realmGet$quickBooksExportInventoryTypes, false);
                }
                String realmGet$quickBooksExportEmailList = object.realmGet$quickBooksExportEmailList();
                if (realmGet$quickBooksExportEmailList != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.T, rowIndex, realmGet$quickBooksExportEmailList, false);
                }
                String realmGet$locallyModifiedGroups = object.realmGet$locallyModifiedGroups();
                if (realmGet$locallyModifiedGroups != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.U, rowIndex, realmGet$locallyModifiedGroups, false);
                }
                String realmGet$serverModifiedGroups = object.realmGet$serverModifiedGroups();
                if (realmGet$serverModifiedGroups != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.V, rowIndex, realmGet$serverModifiedGroups, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.W, rowIndex, object.realmGet$newItemDays(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.X, rowIndex, object.realmGet$modifiedItemDays(), false);
            }
        }
    }

    /**
     * Writes object into the row for its id, creating the row if none exists, and returns its
     * index. Every column is written, with explicit nulls for null fields, so an existing row ends
     * up matching object instead of keeping old values. An object already bound to this realm
     * returns its index with no writes.
     */
    public static long insertOrUpdate(v_2 realm, Account object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2) {
            m.b.t7.m_2 proxy = (m.b.t7.m_2) object;
            if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                return proxy.realmGet$proxyState().c.getIndex();
            }
        }
        Table table = realm.p.b(Account.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        AccountRealmProxy.a columnInfo = (AccountRealmProxy.a) schema.f.getColumnInfo(Account.class);
        long pkColumnIndex = columnInfo.f;
        long rowIndex;
        if (Integer.valueOf(object.realmGet$id()) != null) {
            // Example: id 7 found at row index 3 gives rowIndex 3, and every column of that row is
            // overwritten; a miss gives -1 and a new row is created just below.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        } else {
            rowIndex = -1L;
        }
        if (rowIndex == -1L) {
            // Reached only on a miss, so createRowWithPrimaryKey never runs for an id that already
            // has a row.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // Stored before the column writes; for an existing row the cached index is the one found
        // above.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$autoSignOutIdlePeriod(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$autoSignOutWhenIdle(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$displayBarcodeContinuousMode(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$ignoreWISRForSubwayPOS(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.k, rowIndex, object.realmGet$includeDiagnosticColumnsForOrderCSV(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, object.realmGet$invoiceRemoveDays(), false);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$key, false);
        } else {
            // Clearing is needed because the row may be an existing one; without it, a null key on
            // object would leave the previous key in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
        }
        Date realmGet$lastModifiedDate = object.realmGet$lastModifiedDate();
        if (realmGet$lastModifiedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.n, rowIndex, realmGet$lastModifiedDate.getTime(), false);
        } else {
            // The date is cleared on null for the same reason as key.
            Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.o, rowIndex, object.realmGet$resetPricingOnUpdate(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.p, rowIndex, object.realmGet$showInventoryAlternateWarnings(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.q, rowIndex, object.realmGet$showInventoryLocationWarnings(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.r, rowIndex, object.realmGet$useMultiplication(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.s, rowIndex, object.realmGet$modified(), false);
        String realmGet$orderConfirmationEmailRecipients = object.realmGet$orderConfirmationEmailRecipients();
        if (realmGet$orderConfirmationEmailRecipients != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.t, rowIndex, realmGet$orderConfirmationEmailRecipients, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.t, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.u, rowIndex, object.realmGet$notifyOnOrderConfirmation(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.v, rowIndex, object.realmGet$emailInvoice(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.w, rowIndex, object.realmGet$emailOrder(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.x, rowIndex, object.realmGet$emailOrderConfirmation(), false);
        String realmGet$confirmationEmails = object.realmGet$confirmationEmails();
        if (realmGet$confirmationEmails != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.y, rowIndex, realmGet$confirmationEmails, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.y, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.z, rowIndex, object.realmGet$showHiddenProductLocations(), false);
        Number realmGet$expiredProductWarningDays = object.realmGet$expiredProductWarningDays();
        if (realmGet$expiredProductWarningDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.A, rowIndex, realmGet$expiredProductWarningDays.longValue(), false);
        } else {
            // A null Integer clears the cell so an earlier number does not survive the update.
            Table.nativeSetNull(tableNativePtr, columnInfo.A, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.B, rowIndex, object.realmGet$setDefaultScannedQuantity(), false);
        String realmGet$inventoryReminderRepeat = object.realmGet$inventoryReminderRepeat();
        if (realmGet$inventoryReminderRepeat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.C, rowIndex, realmGet$inventoryReminderRepeat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.C, rowIndex, false);
        }
        Number realmGet$inventoryReminderInterval = object.realmGet$inventoryReminderInterval();
        if (realmGet$inventoryReminderInterval != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.D, rowIndex, realmGet$inventoryReminderInterval.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.D, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.E, rowIndex, object.realmGet$notifyNullQuantityOnExport(), false);
        Double realmGet$otherMeasureStepQuantity = object.realmGet$otherMeasureStepQuantity();
        if (realmGet$otherMeasureStepQuantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.F, rowIndex, realmGet$otherMeasureStepQuantity, false);
        } else {
            // A null Double clears column F instead of keeping the old value.
            Table.nativeSetNull(tableNativePtr, columnInfo.F, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.G, rowIndex, object.realmGet$receiveWithdrawalWithSMS(), false);
        String realmGet$withdrawalPhoneNumber = object.realmGet$withdrawalPhoneNumber();
        if (realmGet$withdrawalPhoneNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.H, rowIndex, realmGet$withdrawalPhoneNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.H, rowIndex, false);
        }
        Boolean realmGet$showNonConfiguredProductWarnings = object.realmGet$showNonConfiguredProductWarnings();
        if (realmGet$showNonConfiguredProductWarnings != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.I, rowIndex, realmGet$showNonConfiguredProductWarnings, false);
        } else {
            // Nullable Boolean: null clears the cell, true or false is written.
            Table.nativeSetNull(tableNativePtr, columnInfo.I, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.J, rowIndex, object.realmGet$eventAlertMinutes(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.K, rowIndex, object.realmGet$eventSecondAlertMinutes(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.L, rowIndex, object.realmGet$alertOnPOS(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.M, rowIndex, object.realmGet$orderConfirmationAlertOnPOS(), false);
        Boolean realmGet$displayAlternateProductName = object.realmGet$displayAlternateProductName();
        if (realmGet$displayAlternateProductName != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.N, rowIndex, realmGet$displayAlternateProductName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.N, rowIndex, false);
        }
        String realmGet$quickBooksExportRepeat = object.realmGet$quickBooksExportRepeat();
        if (realmGet$quickBooksExportRepeat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.O, rowIndex, realmGet$quickBooksExportRepeat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.O, rowIndex, false);
        }
        Number realmGet$quickBooksExportRepeatDayOfWeek = object.realmGet$quickBooksExportRepeatDayOfWeek();
        if (realmGet$quickBooksExportRepeatDayOfWeek != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.P, rowIndex, realmGet$quickBooksExportRepeatDayOfWeek.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.P, rowIndex, false);
        }
        Number realmGet$quickBooksExportRepeatDayOfMonth = object.realmGet$quickBooksExportRepeatDayOfMonth();
        if (realmGet$quickBooksExportRepeatDayOfMonth != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.Q, rowIndex, realmGet$quickBooksExportRepeatDayOfMonth.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.Q, rowIndex, false);
        }
        String realmGet$quickBooksExportStoreList = object.realmGet$quickBooksExportStoreList();
        if (realmGet$quickBooksExportStoreList != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.R, rowIndex, realmGet$quickBooksExportStoreList, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.R, rowIndex, false);
        }
        String realmGet$quickBooksExportInventoryTypes = object.realmGet$quickBooksExportInventoryTypes();
        if (realmGet$quickBooksExportInventoryTypes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.S, rowIndex, realmGet$quickBooksExportInventoryTypes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.S, rowIndex, false);
        }
        String realmGet$quickBooksExportEmailList = object.realmGet$quickBooksExportEmailList();
        if (realmGet$quickBooksExportEmailList != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.T, rowIndex, realmGet$quickBooksExportEmailList, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.T, rowIndex, false);
        }
        String realmGet$locallyModifiedGroups = object.realmGet$locallyModifiedGroups();
        if (realmGet$locallyModifiedGroups != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.U, rowIndex, realmGet$locallyModifiedGroups, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.U, rowIndex, false);
        }
        String realmGet$serverModifiedGroups = object.realmGet$serverModifiedGroups();
        if (realmGet$serverModifiedGroups != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.V, rowIndex, realmGet$serverModifiedGroups, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.V, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.W, rowIndex, object.realmGet$newItemDays(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.X, rowIndex, object.realmGet$modifiedItemDays(), false);
        // Returns the found or created row index, the same value put in cache.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: each object not already in cache is upserted by id with
     * explicit nulls, and its row index is cached. Two distinct objects with the same id both land
     * on one row, the later one's values winning, rather than throwing as the batch insert does.
     */
    public static void insertOrUpdate(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(Account.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        AccountRealmProxy.a columnInfo = (AccountRealmProxy.a) schema.f.getColumnInfo(Account.class);
        long pkColumnIndex = columnInfo.f;
        Account object = null;
        while (objects.hasNext()) {
            object = (Account) objects.next();
            // Skips objects already handled in this batch or recorded by an earlier call sharing
            // the map.
            if (!cache.containsKey(object)) {
                if (object instanceof m.b.t7.m_2) {
                    m.b.t7.m_2 proxy = (m.b.t7.m_2) object;
                    if (proxy.realmGet$proxyState().e != null && proxy.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                        cache.put(object, proxy.realmGet$proxyState().c.getIndex());
                        continue;
                    }
                }
                long rowIndex;
                if (Integer.valueOf(object.realmGet$id()) != null) {
                    // The id lookup runs each round, so rows created earlier in this batch are
                    // found too.
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                } else {
                    rowIndex = -1L;
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                // Cached before the column writes, as in the single-object form.
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$autoSignOutIdlePeriod(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$autoSignOutWhenIdle(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$displayBarcodeContinuousMode(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$ignoreWISRForSubwayPOS(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.k, rowIndex, object.realmGet$includeDiagnosticColumnsForOrderCSV(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, object.realmGet$invoiceRemoveDays(), false);
                String realmGet$key = object.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$key, false);
                } else {
                    // Null clears the cell, as in the single-object insertOrUpdate.
                    Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
                }
                Date realmGet$lastModifiedDate = object.realmGet$lastModifiedDate();
                if (realmGet$lastModifiedDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.n, rowIndex, realmGet$lastModifiedDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.o, rowIndex, object.realmGet$resetPricingOnUpdate(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.p, rowIndex, object.realmGet$showInventoryAlternateWarnings(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.q, rowIndex, object.realmGet$showInventoryLocationWarnings(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.r, rowIndex, object.realmGet$useMultiplication(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.s, rowIndex, object.realmGet$modified(), false);
                String realmGet$orderConfirmationEmailRecipients = object.realmGet$orderConfirmationEmailRecipients();
                if (realmGet$orderConfirmationEmailRecipients != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.t, rowIndex, realmGet$orderConfirmationEmailRecipients, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.t, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.u, rowIndex, object.realmGet$notifyOnOrderConfirmation(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.v, rowIndex, object.realmGet$emailInvoice(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.w, rowIndex, object.realmGet$emailOrder(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.x, rowIndex, object.realmGet$emailOrderConfirmation(), false);
                String realmGet$confirmationEmails = object.realmGet$confirmationEmails();
                if (realmGet$confirmationEmails != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.y, rowIndex, realmGet$confirmationEmails, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.y, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.z, rowIndex, object.realmGet$showHiddenProductLocations(), false);
                Number realmGet$expiredProductWarningDays = object.realmGet$expiredProductWarningDays();
                if (realmGet$expiredProductWarningDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.A, rowIndex, realmGet$expiredProductWarningDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.A, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.B, rowIndex, object.realmGet$setDefaultScannedQuantity(), false);
                String realmGet$inventoryReminderRepeat = object.realmGet$inventoryReminderRepeat();
                if (realmGet$inventoryReminderRepeat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.C, rowIndex, realmGet$inventoryReminderRepeat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.C, rowIndex, false);
                }
                Number realmGet$inventoryReminderInterval = object.realmGet$inventoryReminderInterval();
                if (realmGet$inventoryReminderInterval != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.D, rowIndex, realmGet$inventoryReminderInterval.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.D, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.E, rowIndex, object.realmGet$notifyNullQuantityOnExport(), false);
                Double realmGet$otherMeasureStepQuantity = object.realmGet$otherMeasureStepQuantity();
                if (realmGet$otherMeasureStepQuantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.F, rowIndex, realmGet$otherMeasureStepQuantity, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.F, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.G, rowIndex, object.realmGet$receiveWithdrawalWithSMS(), false);
                String realmGet$withdrawalPhoneNumber = object.realmGet$withdrawalPhoneNumber();
                if (realmGet$withdrawalPhoneNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.H, rowIndex, realmGet$withdrawalPhoneNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.H, rowIndex, false);
                }
                Boolean realmGet$showNonConfiguredProductWarnings = object.realmGet$showNonConfiguredProductWarnings();
                if (realmGet$showNonConfiguredProductWarnings != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.I, rowIndex, realmGet$showNonConfiguredProductWarnings, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.I, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.J, rowIndex, object.realmGet$eventAlertMinutes(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.K, rowIndex, object.realmGet$eventSecondAlertMinutes(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.L, rowIndex, object.realmGet$alertOnPOS(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.M, rowIndex, object.realmGet$orderConfirmationAlertOnPOS(), false);
                Boolean realmGet$displayAlternateProductName = object.realmGet$displayAlternateProductName();
                if (realmGet$displayAlternateProductName != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.N, rowIndex, realmGet$displayAlternateProductName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.N, rowIndex, false);
                }
                String realmGet$quickBooksExportRepeat = object.realmGet$quickBooksExportRepeat();
                if (realmGet$quickBooksExportRepeat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.O, rowIndex, realmGet$quickBooksExportRepeat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.O, rowIndex, false);
                }
                Number realmGet$quickBooksExportRepeatDayOfWeek = object.realmGet$quickBooksExportRepeatDayOfWeek();
                if (realmGet$quickBooksExportRepeatDayOfWeek != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.P, rowIndex, realmGet$quickBooksExportRepeatDayOfWeek.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.P, rowIndex, false);
                }
                Number realmGet$quickBooksExportRepeatDayOfMonth = object.realmGet$quickBooksExportRepeatDayOfMonth();
                if (realmGet$quickBooksExportRepeatDayOfMonth != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.Q, rowIndex, realmGet$quickBooksExportRepeatDayOfMonth.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.Q, rowIndex, false);
                }
                String realmGet$quickBooksExportStoreList = object.realmGet$quickBooksExportStoreList();
                if (realmGet$quickBooksExportStoreList != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.R, rowIndex, realmGet$quickBooksExportStoreList, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.R, rowIndex, false);
                }
                String realmGet$quickBooksExportInventoryTypes = object.realmGet$quickBooksExportInventoryTypes();
                if (realmGet$quickBooksExportInventoryTypes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.S, rowIndex, realmGet$quickBooksExportInventoryTypes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.S, rowIndex, false);
                }
                String realmGet$quickBooksExportEmailList = object.realmGet$quickBooksExportEmailList();
                if (realmGet$quickBooksExportEmailList != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.T, rowIndex, realmGet$quickBooksExportEmailList, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.T, rowIndex, false);
                }
                String realmGet$locallyModifiedGroups = object.realmGet$locallyModifiedGroups();
                if (realmGet$locallyModifiedGroups != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.U, rowIndex, realmGet$locallyModifiedGroups, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.U, rowIndex, false);
                }
                String realmGet$serverModifiedGroups = object.realmGet$serverModifiedGroups();
                if (realmGet$serverModifiedGroups != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.V, rowIndex, realmGet$serverModifiedGroups, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.V, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.W, rowIndex, object.realmGet$newItemDays(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.X, rowIndex, object.realmGet$modifiedItemDays(), false);
            }
        }
    }

    /**
     * Builds an unmanaged Account holding every column of realmObject. currentDepth and maxDepth
     * bound how deep copying goes, and cache pairs each source with its copy and the smallest
     * depth it was copied at. Example: with maxDepth 0, a call at depth 0 copies and one at depth
     * 1 returns null; a source cached at depth 2 and met at depth 1 is refilled and recorded at 1.
     */
    public static Account createDetachedCopy(Account realmObject, int currentDepth, int maxDepth, Map<c0, m.b.t7.m_2.a<c0>> cache) {
        // A null input or a depth past the limit yields null rather than a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        m.b.t7.m_2.a<c0> cachedObject = cache.get(realmObject);
        Account unmanagedObject;
        if (cachedObject == null) {
            // The copy is a plain Account, not AccountRealmProxy, so the realmSet$ calls below are Account's own
            // and do not touch any row.
            unmanagedObject = new Account();
            // The copy is cached before its fields are filled, so a later call with the same cache
            // finds it.
            cache.put(realmObject, new m.b.t7.m_2.a<>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // Returned without re-reading realmObject; its fields hold whatever was copied on
                // the earlier visit.
                return (Account) cachedObject.b;
            }
            unmanagedObject = (Account) cachedObject.b;
            // Recording the smaller depth means a later visit at the same or a greater depth
            // returns the copy without refilling it.
            cachedObject.a = currentDepth;
        }
        // When realmObject is an AccountRealmProxy proxy, each getter runs its own validity check. A realm that
        // becomes invalid partway through throws from the getter that reads next.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$autoSignOutIdlePeriod(realmObject.realmGet$autoSignOutIdlePeriod());
        unmanagedObject.realmSet$autoSignOutWhenIdle(realmObject.realmGet$autoSignOutWhenIdle());
        unmanagedObject.realmSet$displayBarcodeContinuousMode(realmObject.realmGet$displayBarcodeContinuousMode());
        unmanagedObject.realmSet$ignoreWISRForSubwayPOS(realmObject.realmGet$ignoreWISRForSubwayPOS());
        unmanagedObject.realmSet$includeDiagnosticColumnsForOrderCSV(realmObject.realmGet$includeDiagnosticColumnsForOrderCSV());
        unmanagedObject.realmSet$invoiceRemoveDays(realmObject.realmGet$invoiceRemoveDays());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$lastModifiedDate(realmObject.realmGet$lastModifiedDate());
        unmanagedObject.realmSet$resetPricingOnUpdate(realmObject.realmGet$resetPricingOnUpdate());
        unmanagedObject.realmSet$showInventoryAlternateWarnings(realmObject.realmGet$showInventoryAlternateWarnings());
        unmanagedObject.realmSet$showInventoryLocationWarnings(realmObject.realmGet$showInventoryLocationWarnings());
        unmanagedObject.realmSet$useMultiplication(realmObject.realmGet$useMultiplication());
        unmanagedObject.realmSet$modified(realmObject.realmGet$modified());
        unmanagedObject.realmSet$orderConfirmationEmailRecipients(realmObject.realmGet$orderConfirmationEmailRecipients());
        unmanagedObject.realmSet$notifyOnOrderConfirmation(realmObject.realmGet$notifyOnOrderConfirmation());
        unmanagedObject.realmSet$emailInvoice(realmObject.realmGet$emailInvoice());
        unmanagedObject.realmSet$emailOrder(realmObject.realmGet$emailOrder());
        unmanagedObject.realmSet$emailOrderConfirmation(realmObject.realmGet$emailOrderConfirmation());
        unmanagedObject.realmSet$confirmationEmails(realmObject.realmGet$confirmationEmails());
        unmanagedObject.realmSet$showHiddenProductLocations(realmObject.realmGet$showHiddenProductLocations());
        unmanagedObject.realmSet$expiredProductWarningDays(realmObject.realmGet$expiredProductWarningDays());
        unmanagedObject.realmSet$setDefaultScannedQuantity(realmObject.realmGet$setDefaultScannedQuantity());
        unmanagedObject.realmSet$inventoryReminderRepeat(realmObject.realmGet$inventoryReminderRepeat());
        unmanagedObject.realmSet$inventoryReminderInterval(realmObject.realmGet$inventoryReminderInterval());
        unmanagedObject.realmSet$notifyNullQuantityOnExport(realmObject.realmGet$notifyNullQuantityOnExport());
        unmanagedObject.realmSet$otherMeasureStepQuantity(realmObject.realmGet$otherMeasureStepQuantity());
        unmanagedObject.realmSet$receiveWithdrawalWithSMS(realmObject.realmGet$receiveWithdrawalWithSMS());
        unmanagedObject.realmSet$withdrawalPhoneNumber(realmObject.realmGet$withdrawalPhoneNumber());
        unmanagedObject.realmSet$showNonConfiguredProductWarnings(realmObject.realmGet$showNonConfiguredProductWarnings());
        unmanagedObject.realmSet$eventAlertMinutes(realmObject.realmGet$eventAlertMinutes());
        unmanagedObject.realmSet$eventSecondAlertMinutes(realmObject.realmGet$eventSecondAlertMinutes());
        unmanagedObject.realmSet$alertOnPOS(realmObject.realmGet$alertOnPOS());
        unmanagedObject.realmSet$orderConfirmationAlertOnPOS(realmObject.realmGet$orderConfirmationAlertOnPOS());
        unmanagedObject.realmSet$displayAlternateProductName(realmObject.realmGet$displayAlternateProductName());
        unmanagedObject.realmSet$quickBooksExportRepeat(realmObject.realmGet$quickBooksExportRepeat());
        unmanagedObject.realmSet$quickBooksExportRepeatDayOfWeek(realmObject.realmGet$quickBooksExportRepeatDayOfWeek());
        unmanagedObject.realmSet$quickBooksExportRepeatDayOfMonth(realmObject.realmGet$quickBooksExportRepeatDayOfMonth());
        unmanagedObject.realmSet$quickBooksExportStoreList(realmObject.realmGet$quickBooksExportStoreList());
        unmanagedObject.realmSet$quickBooksExportInventoryTypes(realmObject.realmGet$quickBooksExportInventoryTypes());
        unmanagedObject.realmSet$quickBooksExportEmailList(realmObject.realmGet$quickBooksExportEmailList());
        unmanagedObject.realmSet$locallyModifiedGroups(realmObject.realmGet$locallyModifiedGroups());
        unmanagedObject.realmSet$serverModifiedGroups(realmObject.realmGet$serverModifiedGroups());
        unmanagedObject.realmSet$newItemDays(realmObject.realmGet$newItemDays());
        unmanagedObject.realmSet$modifiedItemDays(realmObject.realmGet$modifiedItemDays());
        // The values were read once above, so later changes to realmObject's row are not reflected
        // in the returned copy.
        return unmanagedObject;
    }

    /**
     * Builds a one-line dump of every property in schema order, for example "Account =
     * proxy[{id:7},{autoSignOutIdlePeriod:0},...,{modifiedItemDays:0}]". Each value is read
     * through its getter, so each read runs its own validity check.
     */
    @Override
    public String toString() {
        // When e0.isValid(this) is false, the fixed text is returned before any getter runs.
        if (!e0.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Account = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{autoSignOutIdlePeriod:");
        stringBuilder.append(realmGet$autoSignOutIdlePeriod());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{autoSignOutWhenIdle:");
        stringBuilder.append(realmGet$autoSignOutWhenIdle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayBarcodeContinuousMode:");
        stringBuilder.append(realmGet$displayBarcodeContinuousMode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ignoreWISRForSubwayPOS:");
        stringBuilder.append(realmGet$ignoreWISRForSubwayPOS());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{includeDiagnosticColumnsForOrderCSV:");
        stringBuilder.append(realmGet$includeDiagnosticColumnsForOrderCSV());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{invoiceRemoveDays:");
        stringBuilder.append(realmGet$invoiceRemoveDays());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        // Nullable values call their getter twice, once for the test and once to append; a null
        // shows as the text null.
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastModifiedDate:");
        stringBuilder.append(realmGet$lastModifiedDate() != null ? realmGet$lastModifiedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resetPricingOnUpdate:");
        stringBuilder.append(realmGet$resetPricingOnUpdate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showInventoryAlternateWarnings:");
        stringBuilder.append(realmGet$showInventoryAlternateWarnings());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showInventoryLocationWarnings:");
        stringBuilder.append(realmGet$showInventoryLocationWarnings());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{useMultiplication:");
        stringBuilder.append(realmGet$useMultiplication());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modified:");
        stringBuilder.append(realmGet$modified());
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
        stringBuilder.append("{emailInvoice:");
        stringBuilder.append(realmGet$emailInvoice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emailOrder:");
        stringBuilder.append(realmGet$emailOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emailOrderConfirmation:");
        stringBuilder.append(realmGet$emailOrderConfirmation());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{confirmationEmails:");
        stringBuilder.append(realmGet$confirmationEmails() != null ? realmGet$confirmationEmails() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showHiddenProductLocations:");
        stringBuilder.append(realmGet$showHiddenProductLocations());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expiredProductWarningDays:");
        stringBuilder.append(realmGet$expiredProductWarningDays() != null ? realmGet$expiredProductWarningDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{setDefaultScannedQuantity:");
        stringBuilder.append(realmGet$setDefaultScannedQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inventoryReminderRepeat:");
        stringBuilder.append(realmGet$inventoryReminderRepeat() != null ? realmGet$inventoryReminderRepeat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inventoryReminderInterval:");
        stringBuilder.append(realmGet$inventoryReminderInterval() != null ? realmGet$inventoryReminderInterval() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notifyNullQuantityOnExport:");
        stringBuilder.append(realmGet$notifyNullQuantityOnExport());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{otherMeasureStepQuantity:");
        stringBuilder.append(realmGet$otherMeasureStepQuantity() != null ? realmGet$otherMeasureStepQuantity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{receiveWithdrawalWithSMS:");
        stringBuilder.append(realmGet$receiveWithdrawalWithSMS());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{withdrawalPhoneNumber:");
        stringBuilder.append(realmGet$withdrawalPhoneNumber() != null ? realmGet$withdrawalPhoneNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showNonConfiguredProductWarnings:");
        stringBuilder.append(realmGet$showNonConfiguredProductWarnings() != null ? realmGet$showNonConfiguredProductWarnings() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventAlertMinutes:");
        stringBuilder.append(realmGet$eventAlertMinutes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventSecondAlertMinutes:");
        stringBuilder.append(realmGet$eventSecondAlertMinutes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{alertOnPOS:");
        stringBuilder.append(realmGet$alertOnPOS());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderConfirmationAlertOnPOS:");
        stringBuilder.append(realmGet$orderConfirmationAlertOnPOS());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayAlternateProductName:");
        stringBuilder.append(realmGet$displayAlternateProductName() != null ? realmGet$displayAlternateProductName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quickBooksExportRepeat:");
        stringBuilder.append(realmGet$quickBooksExportRepeat() != null ? realmGet$quickBooksExportRepeat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quickBooksExportRepeatDayOfWeek:");
        stringBuilder.append(realmGet$quickBooksExportRepeatDayOfWeek() != null ? realmGet$quickBooksExportRepeatDayOfWeek() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quickBooksExportRepeatDayOfMonth:");
        stringBuilder.append(realmGet$quickBooksExportRepeatDayOfMonth() != null ? realmGet$quickBooksExportRepeatDayOfMonth() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quickBooksExportStoreList:");
        stringBuilder.append(realmGet$quickBooksExportStoreList() != null ? realmGet$quickBooksExportStoreList() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quickBooksExportInventoryTypes:");
        stringBuilder.append(realmGet$quickBooksExportInventoryTypes() != null ? realmGet$quickBooksExportInventoryTypes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quickBooksExportEmailList:");
        stringBuilder.append(realmGet$quickBooksExportEmailList() != null ? realmGet$quickBooksExportEmailList() : "null");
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
        stringBuilder.append("{newItemDays:");
        stringBuilder.append(realmGet$newItemDays());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modifiedItemDays:");
        stringBuilder.append(realmGet$modifiedItemDays());
        stringBuilder.append("}");
        // No comma follows the last field; the closing bracket is appended right after its brace.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns h, which stays null until realm$injectObjectContext has run; copyOrUpdate and the
     * insert methods call this on input objects to test whether they are already bound.
     */
    @Override
    public u_2<?> realmGet$proxyState() {
        return h;
    }

    /**
     * Holds one column key per Account property, looked up by name in a schema, plus e, the
     * schema's maximum column index passed to every OsObjectBuilder. The mapping is f for id, g to
     * z for the next 20 properties in static-block order, and A to X for the last 24.
     */
    public static final class a extends m.b.t7.c {
        /**
         * Key for id, the primary key used by every lookup and row creation.
         */
        public long f;
        /**
         * Key for autoSignOutIdlePeriod, a long column.
         */
        public long g;
        /**
         * Key for autoSignOutWhenIdle.
         */
        public long h;
        /**
         * Key for displayBarcodeContinuousMode.
         */
        public long i;
        /**
         * Key for ignoreWISRForSubwayPOS.
         */
        public long j;
        /**
         * Key for includeDiagnosticColumnsForOrderCSV.
         */
        public long k;
        /**
         * Key for invoiceRemoveDays, an int column.
         */
        public long l;
        /**
         * Key for key, a nullable String.
         */
        public long m;
        /**
         * Key for lastModifiedDate, a nullable date.
         */
        public long n;
        /**
         * Key for resetPricingOnUpdate.
         */
        public long o;
        /**
         * Key for showInventoryAlternateWarnings.
         */
        public long p;
        /**
         * Key for showInventoryLocationWarnings.
         */
        public long q;
        /**
         * Key for useMultiplication.
         */
        public long r;
        /**
         * Key for modified.
         */
        public long s;
        /**
         * Key for orderConfirmationEmailRecipients, a nullable String.
         */
        public long t;
        /**
         * Key for notifyOnOrderConfirmation.
         */
        public long u;
        /**
         * Key for emailInvoice.
         */
        public long v;
        /**
         * Key for emailOrder.
         */
        public long w;
        /**
         * Key for emailOrderConfirmation.
         */
        public long x;
        /**
         * Key for confirmationEmails, a nullable String.
         */
        public long y;
        /**
         * Key for showHiddenProductLocations.
         */
        public long z;
        /**
         * Key for expiredProductWarningDays, a nullable Integer.
         */
        public long A;
        /**
         * Key for setDefaultScannedQuantity.
         */
        public long B;
        /**
         * Key for inventoryReminderRepeat, a nullable String.
         */
        public long C;
        /**
         * Key for inventoryReminderInterval, a nullable Integer.
         */
        public long D;
        /**
         * Key for notifyNullQuantityOnExport.
         */
        public long E;
        /**
         * Key for otherMeasureStepQuantity, the nullable Double.
         */
        public long F;
        /**
         * Key for receiveWithdrawalWithSMS.
         */
        public long G;
        /**
         * Key for withdrawalPhoneNumber, a nullable String.
         */
        public long H;
        /**
         * Key for showNonConfiguredProductWarnings, a nullable Boolean.
         */
        public long I;
        /**
         * Key for eventAlertMinutes.
         */
        public long J;
        /**
         * Key for eventSecondAlertMinutes.
         */
        public long K;
        /**
         * Key for alertOnPOS.
         */
        public long L;
        /**
         * Key for orderConfirmationAlertOnPOS.
         */
        public long M;
        /**
         * Key for displayAlternateProductName, a nullable Boolean.
         */
        public long N;
        /**
         * Key for quickBooksExportRepeat, a nullable String.
         */
        public long O;
        /**
         * Key for quickBooksExportRepeatDayOfWeek, a nullable Integer.
         */
        public long P;
        /**
         * Key for quickBooksExportRepeatDayOfMonth, a nullable Integer.
         */
        public long Q;
        /**
         * Key for quickBooksExportStoreList.
         */
        public long R;
        /**
         * Key for quickBooksExportInventoryTypes.
         */
        public long S;
        /**
         * Key for quickBooksExportEmailList.
         */
        public long T;
        /**
         * Key for locallyModifiedGroups.
         */
        public long U;
        /**
         * Key for serverModifiedGroups.
         */
        public long V;
        /**
         * Key for newItemDays.
         */
        public long W;
        /**
         * Key for modifiedItemDays, the last property.
         */
        public long X;
        /**
         * Maximum column index from the schema, set after all keys and handed to each
         * OsObjectBuilder by copyOrUpdate.
         */
        public long e;

        /**
         * Fills every key from schemaInfo; a property added to Account needs a field here, a line
         * below, a line in copy, and a raised count in both this super call and the static block.
         */
        public a(OsSchemaInfo schemaInfo) {
            // 45 matches the addColumnDetails calls below and the property count given in the
            // static block.
            super(45, true);
            // Looks up the "Account" description in the schema passed in, so the keys reflect that
            // schema rather than the static i_3.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Account");
            // Each call passes the same name twice, and the value returned becomes that property's
            // key.
            f = addColumnDetails("id", "id", objectSchemaInfo);
            g = addColumnDetails("autoSignOutIdlePeriod", "autoSignOutIdlePeriod", objectSchemaInfo);
            h = addColumnDetails("autoSignOutWhenIdle", "autoSignOutWhenIdle", objectSchemaInfo);
            i = addColumnDetails("displayBarcodeContinuousMode", "displayBarcodeContinuousMode", objectSchemaInfo);
            j = addColumnDetails("ignoreWISRForSubwayPOS", "ignoreWISRForSubwayPOS", objectSchemaInfo);
            k = addColumnDetails("includeDiagnosticColumnsForOrderCSV", "includeDiagnosticColumnsForOrderCSV",
                    objectSchemaInfo);
            l = addColumnDetails("invoiceRemoveDays", "invoiceRemoveDays", objectSchemaInfo);
            m = addColumnDetails("key", "key", objectSchemaInfo);
            n = addColumnDetails("lastModifiedDate", "lastModifiedDate", objectSchemaInfo);
            o = addColumnDetails("resetPricingOnUpdate", "resetPricingOnUpdate", objectSchemaInfo);
            p = addColumnDetails("showInventoryAlternateWarnings", "showInventoryAlternateWarnings", objectSchemaInfo);
            q = addColumnDetails("showInventoryLocationWarnings", "showInventoryLocationWarnings", objectSchemaInfo);
            r = addColumnDetails("useMultiplication", "useMultiplication", objectSchemaInfo);
            s = addColumnDetails("modified", "modified", objectSchemaInfo);
            t = addColumnDetails("orderConfirmationEmailRecipients", "orderConfirmationEmailRecipients",
                    objectSchemaInfo);
            u = addColumnDetails("notifyOnOrderConfirmation", "notifyOnOrderConfirmation", objectSchemaInfo);
            v = addColumnDetails("emailInvoice", "emailInvoice", objectSchemaInfo);
            w = addColumnDetails("emailOrder", "emailOrder", objectSchemaInfo);
            x = addColumnDetails("emailOrderConfirmation", "emailOrderConfirmation", objectSchemaInfo);
            y = addColumnDetails("confirmationEmails", "confirmationEmails", objectSchemaInfo);
            z = addColumnDetails("showHiddenProductLocations", "showHiddenProductLocations", objectSchemaInfo);
            A = addColumnDetails("expiredProductWarningDays", "expiredProductWarningDays", objectSchemaInfo);
            B = addColumnDetails("setDefaultScannedQuantity", "setDefaultScannedQuantity", objectSchemaInfo);
            C = addColumnDetails("inventoryReminderRepeat", "inventoryReminderRepeat", objectSchemaInfo);
            D = addColumnDetails("inventoryReminderInterval", "inventoryReminderInterval", objectSchemaInfo);
            E = addColumnDetails("notifyNullQuantityOnExport", "notifyNullQuantityOnExport", objectSchemaInfo);
            F = addColumnDetails("otherMeasureStepQuantity", "otherMeasureStepQuantity", objectSchemaInfo);
            G = addColumnDetails("receiveWithdrawalWithSMS", "receiveWithdrawalWithSMS", objectSchemaInfo);
            H = addColumnDetails("withdrawalPhoneNumber", "withdrawalPhoneNumber", objectSchemaInfo);
            I = addColumnDetails("showNonConfiguredProductWarnings", "showNonConfiguredProductWarnings",
                    objectSchemaInfo);
            J = addColumnDetails("eventAlertMinutes", "eventAlertMinutes", objectSchemaInfo);
            K = addColumnDetails("eventSecondAlertMinutes", "eventSecondAlertMinutes", objectSchemaInfo);
            L = addColumnDetails("alertOnPOS", "alertOnPOS", objectSchemaInfo);
            M = addColumnDetails("orderConfirmationAlertOnPOS", "orderConfirmationAlertOnPOS", objectSchemaInfo);
            N = addColumnDetails("displayAlternateProductName", "displayAlternateProductName", objectSchemaInfo);
            O = addColumnDetails("quickBooksExportRepeat", "quickBooksExportRepeat", objectSchemaInfo);
            P = addColumnDetails("quickBooksExportRepeatDayOfWeek", "quickBooksExportRepeatDayOfWeek", objectSchemaInfo);
            Q = addColumnDetails("quickBooksExportRepeatDayOfMonth", "quickBooksExportRepeatDayOfMonth",
                    objectSchemaInfo);
            R = addColumnDetails("quickBooksExportStoreList", "quickBooksExportStoreList", objectSchemaInfo);
            S = addColumnDetails("quickBooksExportInventoryTypes", "quickBooksExportInventoryTypes", objectSchemaInfo);
            T = addColumnDetails("quickBooksExportEmailList", "quickBooksExportEmailList", objectSchemaInfo);
            U = addColumnDetails("locallyModifiedGroups", "locallyModifiedGroups", objectSchemaInfo);
            V = addColumnDetails("serverModifiedGroups", "serverModifiedGroups", objectSchemaInfo);
            W = addColumnDetails("newItemDays", "newItemDays", objectSchemaInfo);
            X = addColumnDetails("modifiedItemDays", "modifiedItemDays", objectSchemaInfo);
            // Read after the keys; copyOrUpdate passes this value to each OsObjectBuilder
            // constructor.
            e = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every key from sourceInfo into targetInfo. Both must be AccountRealmProxy.a, or the casts throw
         * ClassCastException. A field added to AccountRealmProxy.a must also be copied here, or targetInfo keeps
         * its old value for it.
         */
        @Override
        public final void copy(m.b.t7.c sourceInfo, m.b.t7.c targetInfo) {
            AccountRealmProxy.a source = (AccountRealmProxy.a) sourceInfo;
            AccountRealmProxy.a target = (AccountRealmProxy.a) targetInfo;
            // Copies keys field by field in declaration order, so target ends up with the same 46
            // values as source.
            target.f = source.f;
            target.g = source.g;
            target.h = source.h;
            target.i = source.i;
            target.j = source.j;
            target.k = source.k;
            target.l = source.l;
            target.m = source.m;
            target.n = source.n;
            target.o = source.o;
            target.p = source.p;
            target.q = source.q;
            target.r = source.r;
            target.s = source.s;
            target.t = source.t;
            target.u = source.u;
            target.v = source.v;
            target.w = source.w;
            target.x = source.x;
            target.y = source.y;
            target.z = source.z;
            target.A = source.A;
            target.B = source.B;
            target.C = source.C;
            target.D = source.D;
            target.E = source.E;
            target.F = source.F;
            target.G = source.G;
            target.H = source.H;
            target.I = source.I;
            target.J = source.J;
            target.K = source.K;
            target.L = source.L;
            target.M = source.M;
            target.N = source.N;
            target.O = source.O;
            target.P = source.P;
            target.Q = source.Q;
            target.R = source.R;
            target.S = source.S;
            target.T = source.T;
            target.U = source.U;
            target.V = source.V;
            target.W = source.W;
            target.X = source.X;
            // e is copied too, so a builder built from target gets the same bound as one built
            // from source.
            target.e = source.e;
        }
    }
}
