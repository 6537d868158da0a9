/*
 * Maps the AccountDistCenter model onto a Realm table with five stored properties: an integer
 * primary key id, a nullable key string, a link to an Account row, a required boolean alertOnPOS
 * and a nullable alertTimes string. The static methods copy plain objects into a Realm
 * (copyOrUpdate), write them straight to rows without building proxies (insert, insertOrUpdate),
 * or turn a managed object back into a plain one (createDetachedCopy). Each of them recurses into
 * the linked Account through the Account proxy and shares an identity cache with it, so an object
 * reached twice in one call graph maps to one row. Instance accessors read and write the bound row
 * through proxyState, which realm$injectObjectContext fills from the thread's object context;
 * copyOrUpdate sets that context just before constructing a proxy and clears it right after. The
 * nested column-info class resolves each property's column index by name once, so every writer and
 * accessor addresses columns by index.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.AccountDistCenter;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.ColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.RealmRow;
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

public class AccountDistCenterProxy extends AccountDistCenter implements RealmObjectProxy, AccountDistCenterModel {
    /**
     * Table layout for the model, built once when the class loads and shared by all instances.
     */
    public static final OsObjectSchemaInfo schemaInfo;
    public AccountDistCenterColumnInfo columnInfo;
    public ProxyState<AccountDistCenter> proxyState;

    static {
        OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("AccountDistCenter", 5, 0);
        // In Realm's addPersistedProperty the three flags mark primary key, indexed and required;
        // id is all three, which is why the writers below look rows up and create them by id.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // key is neither primary, indexed nor required, so it may hold null; alertTimes below is
        // the same.
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("account", RealmFieldType.OBJECT, "Account");
        // alertOnPOS is required, so its column never holds null and the writers always set it
        // rather than skipping it.
        builder.addPersistedProperty("alertOnPOS", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("alertTimes", RealmFieldType.STRING, false, false, false);
        schemaInfo = builder.build();
    }

    /**
     * Ends the construction phase, so later setter calls take the managed branch that validates
     * the Realm and writes through the row.
     */
    public AccountDistCenterProxy() {
        proxyState.setConstructionFinished();
    }
    
    /**
     * Returns a managed copy of object. An object already managed by this Realm file is returned
     * as is, one managed on another thread is rejected, and one already copied in this call graph
     * comes back from the cache. With update true, the method looks for a row with the same id:
     * for an object with id 7 and an existing row with id 7, a proxy is bound to that row and all
     * five columns are overwritten. If no row matches, or update is false, a new row is created
     * instead.
     */
    public static AccountDistCenter copyOrUpdate(Realm realm, AccountDistCenterColumnInfo columnInfo, AccountDistCenter object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if ((object instanceof RealmObjectProxy)
                && ((RealmObjectProxy) object).realmGet$proxyState().realm != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().realm;
            // The thread check runs before the path check, so an object from the same file but
            // another thread is rejected rather than returned.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            // Same file path means the object already lives in this Realm, and returning it avoids
            // writing a second row.
            if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                return object;
            }
        }
        final BaseRealm.ObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so shared references and cycles resolve to the
        // copy already made.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AccountDistCenter) cachedRealmObject;
        }

        AccountDistCenter realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(AccountDistCenter.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            // -1 means no row has this id, so the method falls through to the branch that creates
            // a new row.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.<String>emptyList();
                    // The context must be filled before the proxy is constructed, because
                    // injection reads realm, row and column info from it.
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    realmObject = new AccountDistCenterProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally so a failure while constructing cannot leave this row in
                    // the thread's context for the next proxy built.
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            // Overwrite the existing row that has the same primary key
            Table table = realm.schema.getTable(AccountDistCenter.class);
            // Values are collected in the builder and written to the row together by
            // updateExistingObject.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.keyIndex, object.realmGet$key());
            Account accountObj = object.realmGet$account();
            if (accountObj == null) {
                // A null account writes a null link, so a link already on the existing row is
                // cleared rather than kept.
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.accountIndex);
            } else {
                // An Account already copied in this call graph is linked directly, without copying
                // it again.
                Account cachedaccount = (Account) cache.get(accountObj);
                if (cachedaccount != null) {
                    builder.addObject(columnInfo.accountIndex, cachedaccount);
                } else {
                    RealmSchema schema = realm.schema;
                    schema.checkColumnIndices();
                    // An uncached Account is copied or updated recursively with update forced to
                    // true, and the managed Account returned becomes the link target.
                    builder.addObject(columnInfo.accountIndex, AccountRealmProxy.copyOrUpdate(realm, (AccountRealmProxy.AccountColumnInfo) schema.columnIndices.getColumnInfo(Account.class), accountObj, true, cache, flags));
                }
            }
            builder.addBoolean(columnInfo.alertOnPOSIndex, object.realmGet$alertOnPOS());
            builder.addString(columnInfo.alertTimesIndex, object.realmGet$alertTimes());
            // Writes every collected value onto the row whose id matched.
            builder.updateExistingObject();
            // This is the proxy built above, bound to that row, so it already reflects the new
            // values.
            return realmObject;
        } else {
            RealmObjectProxy existingObject = cache.get(object);
            if (existingObject != null) {
                return (AccountDistCenter) existingObject;
            }

            Table table = realm.schema.getTable(AccountDistCenter.class);
            // Only the scalar columns go into the new row; the account link is set after the proxy
            // exists, because the link needs a managed Account, which may itself have to be copied
            // first.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.keyIndex, object.realmGet$key());
            builder.addBoolean(columnInfo.alertOnPOSIndex, object.realmGet$alertOnPOS());
            builder.addString(columnInfo.alertTimesIndex, object.realmGet$alertTimes());

            UncheckedRow row = builder.createNewObject();
            final BaseRealm.ObjectContext newObjectContext = BaseRealm.objectContext.get();
            RealmSchema schema = realm.getSchema();
            schema.checkColumnIndices();
            // The new proxy takes its column info from the schema's cache, not from the columnInfo
            // argument.
            ColumnInfo rowColumnInfo = schema.columnIndices.getColumnInfo(AccountDistCenter.class);
            List<String> excludeFields = Collections.<String>emptyList();
            newObjectContext.realm = realm;
            newObjectContext.row = row;
            newObjectContext.columnInfo = rowColumnInfo;
            newObjectContext.acceptDefaultValue = false;
            newObjectContext.excludeFields = excludeFields;
            AccountDistCenterProxy realmObjectCopy = new AccountDistCenterProxy();
            // Cleared as soon as the proxy is built, so no other proxy picks up this row.
            newObjectContext.clear();
            // Cached before recursing into the account, so a copy reached back through it finds
            // this object already copied instead of copying it again.
            cache.put(object, realmObjectCopy);

            Account accountObj = object.realmGet$account();
            if (accountObj == null) {
                // The proxy is past construction here, so each realmSet$account call below writes
                // through to the row.
                realmObjectCopy.realmSet$account(null);
            } else {
                Account cachedaccount = (Account) cache.get(accountObj);
                if (cachedaccount != null) {
                    realmObjectCopy.realmSet$account(cachedaccount);
                } else {
                    RealmSchema accountSchema = realm.schema;
                    accountSchema.checkColumnIndices();
                    // Unlike the update branch, this passes the caller's own update flag on to the
                    // Account copy.
                    realmObjectCopy.realmSet$account(AccountRealmProxy.copyOrUpdate(realm, (AccountRealmProxy.AccountColumnInfo) accountSchema.columnIndices.getColumnInfo(Account.class), accountObj, update, cache, flags));
                }
            }

            return realmObjectCopy;
        }
    }

    /**
     * Builds the index lookup for this table from the given schema.
     */
    public static AccountDistCenterColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AccountDistCenterColumnInfo(schemaInfo);
    }

    /**
     * Writes object's fields directly into a new row and returns that row's index, without
     * building a proxy. An object already managed by this Realm file just returns its own row
     * index. A clash on id throws: with a row holding id 7 present, inserting another object with
     * id 7 reaches throwDuplicatePrimaryKeyException, so insert never overwrites a row.
     */
    public static long insert(Realm realm, AccountDistCenter object, Map<RealmModel, Long> cache) {
        if ((object instanceof RealmObjectProxy)
                && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(AccountDistCenter.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkColumnIndices();
        AccountDistCenterColumnInfo columnInfo = (AccountDistCenterColumnInfo) schema.columnIndices.getColumnInfo(AccountDistCenter.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // Rows are created already keyed by id, so the primary key is set at creation and never
        // written afterwards.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the link is written, so recursive inserts that reach this object reuse
        // this row.
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        // Null strings are skipped, leaving the freshly created row's column at its initial value.
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }

        Account account = object.realmGet$account();
        if (account != null) {
            // A linked Account already written in this call graph reuses its row index; otherwise
            // it is inserted recursively, and its index becomes the link target.
            Long cacheaccount = cache.get(account);
            if (cacheaccount == null) {
                cacheaccount = AccountRealmProxy.insert(realm, account, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.accountIndex, rowIndex, cacheaccount, false);
        }
        // Written unconditionally because the column is required.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.alertOnPOSIndex, rowIndex, object.realmGet$alertOnPOS(), false);
        String realmGet$alertTimes = object.realmGet$alertTimes();
        if (realmGet$alertTimes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.alertTimesIndex, rowIndex, realmGet$alertTimes, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, its native handle and the column info are looked up once,
     * then each object follows the same rules as the single-object insert, including throwing on a
     * duplicate id.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(AccountDistCenter.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkColumnIndices();
        AccountDistCenterColumnInfo columnInfo = (AccountDistCenterColumnInfo) schema.columnIndices.getColumnInfo(AccountDistCenter.class);
        long pkColumnIndex = columnInfo.idIndex;
        AccountDistCenter object = null;
        while (objects.hasNext()) {
            object = (AccountDistCenter) objects.next();
            // Objects already in the cache are skipped, so an object that appears twice in the
            // iterator, or was already written as someone's link, is written only once rather than
            // raising a duplicate key error.
            if(!cache.containsKey(object)) {
                if ((object instanceof RealmObjectProxy)
                        && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                    // Managed objects of this Realm only record their existing row index, so later
                    // links to them resolve without writing a new row.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                Integer primaryKeyValue = ((AccountDistCenterModel) object).realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AccountDistCenterModel) object).realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AccountDistCenterModel) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$key = ((AccountDistCenterModel) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }

                Account account = ((AccountDistCenterModel) object).realmGet$account();
                if (account != null) {
                    Long cacheaccount = cache.get(account);
                    if (cacheaccount == null) {
                        cacheaccount = AccountRealmProxy.insert(realm, account, cache);
                    }
                    // Links the new row to the Account row found in the cache or just inserted.
                    table.setLink(columnInfo.accountIndex, rowIndex, cacheaccount, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.alertOnPOSIndex, rowIndex, ((AccountDistCenterModel) object).realmGet$alertOnPOS(), false);
                String realmGet$alertTimes = ((AccountDistCenterModel) object).realmGet$alertTimes();
                if (realmGet$alertTimes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.alertTimesIndex, rowIndex, realmGet$alertTimes, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row that already holds this id is reused and overwritten, and every
     * nullable column is written even when empty. For example, if row id 7 had key set and the
     * object's key is null, nativeSetNull clears it, so nothing stale survives the update. Returns
     * the index of the row written.
     */
    public static long insertOrUpdate(Realm realm, AccountDistCenter object, Map<RealmModel, Long> cache) {
        if ((object instanceof RealmObjectProxy)
                && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(AccountDistCenter.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkColumnIndices();
        AccountDistCenterColumnInfo columnInfo = (AccountDistCenterColumnInfo) schema.columnIndices.getColumnInfo(AccountDistCenter.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // There is no duplicate check here: a matching row is kept and simply overwritten below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            // Null is written explicitly so an updated row does not keep its previous key.
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }

        Account account = object.realmGet$account();
        if (account != null) {
            Long cacheaccount = cache.get(account);
            if (cacheaccount == null) {
                // Recurses with insertOrUpdate, so the linked Account is also overwritten if its
                // row exists.
                cacheaccount = AccountRealmProxy.insertOrUpdate(realm, account, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.accountIndex, rowIndex, cacheaccount, false);
        } else {
            // A null account removes any link the existing row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.accountIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.alertOnPOSIndex, rowIndex, object.realmGet$alertOnPOS(), false);
        String realmGet$alertTimes = object.realmGet$alertTimes();
        if (realmGet$alertTimes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.alertTimesIndex, rowIndex, realmGet$alertTimes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.alertTimesIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: lookups are done once and each object not yet in the cache is
     * written or overwritten with the same rules, including clearing empty columns.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(AccountDistCenter.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkColumnIndices();
        AccountDistCenterColumnInfo columnInfo = (AccountDistCenterColumnInfo) schema.columnIndices.getColumnInfo(AccountDistCenter.class);
        long pkColumnIndex = columnInfo.idIndex;
        AccountDistCenter object = null;
        while (objects.hasNext()) {
            object = (AccountDistCenter) objects.next();
            // The cache check stops an object repeated in the iterator, or already written through
            // a link, from being written twice.
            if(!cache.containsKey(object)) {
                if ((object instanceof RealmObjectProxy)
                        && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                Integer primaryKeyValue = ((AccountDistCenterModel) object).realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AccountDistCenterModel) object).realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AccountDistCenterModel) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$key = ((AccountDistCenterModel) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }

                Account account = ((AccountDistCenterModel) object).realmGet$account();
                if (account != null) {
                    Long cacheaccount = cache.get(account);
                    if (cacheaccount == null) {
                        cacheaccount = AccountRealmProxy.insertOrUpdate(realm, account, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.accountIndex, rowIndex, cacheaccount, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.accountIndex, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.alertOnPOSIndex, rowIndex, ((AccountDistCenterModel) object).realmGet$alertOnPOS(), false);
                String realmGet$alertTimes = ((AccountDistCenterModel) object).realmGet$alertTimes();
                if (realmGet$alertTimes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.alertTimesIndex, rowIndex, realmGet$alertTimes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.alertTimesIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain, unmanaged copy of realmObject and its links, going no deeper than maxDepth.
     * It returns null when realmObject is null or currentDepth exceeds maxDepth; for example, with
     * currentDepth 2 and maxDepth 1 the result is null. The cache maps each managed object to its
     * copy and to the shallowest depth at which it was filled.
     */
    public static AccountDistCenter createDetachedCopy(AccountDistCenter realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AccountDistCenter unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AccountDistCenter();
            // Registered before the fields are filled, so a cycle leading back here returns this
            // same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy first made at the same depth or shallower is reused as is. If this visit is
            // shallower, the copy is filled again so its link can reach further: one first built
            // at depth 3 and now reached at depth 1 gets minDepth 1 and its account is copied from
            // depth 2.
            if (currentDepth >= cachedObject.minDepth) {
                return (AccountDistCenter) cachedObject.object;
            }
            unmanagedObject = (AccountDistCenter) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());

        // The link is copied one level deeper, so the maxDepth limit counts levels of linked
        // objects.
        unmanagedObject.realmSet$account(AccountRealmProxy.createDetachedCopy(realmObject.realmGet$account(), (currentDepth + 1), maxDepth, cache));
        unmanagedObject.realmSet$alertOnPOS(realmObject.realmGet$alertOnPOS());
        unmanagedObject.realmSet$alertTimes(realmObject.realmGet$alertTimes());
        return unmanagedObject;
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.ObjectContext objectContext = BaseRealm.objectContext.get();
        this.columnInfo = (AccountDistCenterColumnInfo) objectContext.columnInfo;
        this.proxyState = new ProxyState<AccountDistCenter>(this);
        proxyState.realm = objectContext.realm;
        proxyState.row = objectContext.row;
        proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
        proxyState.excludeFields = objectContext.excludeFields;
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // The primary key may only be assigned while the object is under construction
        if (!proxyState.underConstruction) {
            throw InventoryUtils.createRealmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.keyIndex);
    }

    @Override
    public void realmSet$key(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final RealmRow row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.keyIndex);
            return;
        }
        proxyState.row.setString(columnInfo.keyIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Account realmGet$account() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.accountIndex)) {
            return null;
        }
        return proxyState.realm.get(Account.class, proxyState.row.getLink(columnInfo.accountIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$account(Account value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("account")) {
                return;
            }
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }
            final RealmRow row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.accountIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.accountIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.accountIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.accountIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$alertOnPOS() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.alertOnPOSIndex);
    }

    @Override
    public void realmSet$alertOnPOS(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            proxyState.row.getTable().setBoolean(columnInfo.alertOnPOSIndex, proxyState.row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.alertOnPOSIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$alertTimes() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.alertTimesIndex);
    }

    @Override
    public void realmSet$alertTimes(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (value == null) {
                proxyState.row.getTable().setNull(columnInfo.alertTimesIndex, proxyState.row.getIndex(), true);
                return;
            }
            proxyState.row.getTable().setString(columnInfo.alertTimesIndex, proxyState.row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.alertTimesIndex);
            return;
        }
        proxyState.row.setString(columnInfo.alertTimesIndex, value);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String toString() {
        if (!RealmObjectHelper.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("AccountDistCenter = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$key() != null ? realmGet$key() : "null", "}", ",", "{account:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$account() != null ? "Account" : "null", "}", ",", "{alertOnPOS:");
        return InventoryUtils.appendThreeStrings(stringBuilder.append(realmGet$alertOnPOS()).append("}").append(",").append("{alertTimes:"), realmGet$alertTimes() != null ? realmGet$alertTimes() : "null", "}", "]");
    }

    /**
     * Holds the column index of each property, resolved once by name from the schema, plus the
     * highest column index, which copyOrUpdate uses to size its object builder.
     */
    public static final class AccountDistCenterColumnInfo extends ColumnInfo {
        public long idIndex;
        public long keyIndex;
        public long accountIndex;
        public long alertOnPOSIndex;
        public long alertTimesIndex;
        public long maxColumnIndex;

        public AccountDistCenterColumnInfo(OsSchemaInfo schemaInfo) {
            // 5 matches the five properties registered below.
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AccountDistCenter");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.accountIndex = addColumnDetails("account", "account", objectSchemaInfo);
            this.alertOnPOSIndex = addColumnDetails("alertOnPOS", "alertOnPOS", objectSchemaInfo);
            this.alertTimesIndex = addColumnDetails("alertTimes", "alertTimes", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AccountDistCenterColumnInfo src = (AccountDistCenterColumnInfo) rawSrc;
            final AccountDistCenterColumnInfo dst = (AccountDistCenterColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.keyIndex = src.keyIndex;
            dst.accountIndex = src.accountIndex;
            dst.alertOnPOSIndex = src.alertOnPOSIndex;
            dst.alertTimesIndex = src.alertTimesIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }
}
