/*
 * Maps the Menu model onto a Realm table and back: a static schema description, a holder of column
 * indexes, accessor overrides that read and write one bound row, and static routines that copy or
 * insert unmanaged Menu graphs. A managed instance gets its row and column info through the shared
 * object context, which realm$injectObjectContext moves into proxyState and columnInfo; the
 * accessors then work through those two fields. copyOrUpdate and the insert and insertOrUpdate
 * families walk the menuItems list and the store link, hand each linked object to
 * MenuItemRealmProxy or StoreRealmProxy, and share one identity cache so an object reached twice
 * maps to one row. createDetachedCopy runs the other way, rebuilding plain Menu objects down to a
 * depth limit.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.database.data.Menu;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
import app.realm.proxy.ColumnInfo;
import io.realm.internal.OsList;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("all")
public class MenuRealmProxy extends Menu
        implements RealmObjectProxy, MenuRealmModel {
    /**
     * Column layout this class expects for the Menu table, built once when the class loads.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Column indexes used by the accessors; assigned only in realm$injectObjectContext.
     */
    public MenuColumnInfo columnInfo;
    /**
     * Row binding and settings of this proxy, filled from the object context; null until
     * realm$injectObjectContext runs.
     */
    public ProxyState<Menu> proxyState;
    /**
     * Wrapper for the menuItems link list, created on the first read and reused after that.
     */
    public RealmList<MenuItem> menuItemsCache;

    static {
        // Six persisted properties and no computed ones. The three flags per property are primary
        // key, indexed and required: id is the required integer primary key, key is an indexed
        // nullable string, displayOrder is a required integer and updatedOn a nullable string; the
        // two links point at the MenuItem and Store tables.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Menu", 6, 0);
        builder.addPersistedProperty("displayOrder", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("menuItems", RealmFieldType.LIST, "MenuItem");
        builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("updatedOn", RealmFieldType.STRING, false, false, false);
        expectedObjectSchemaInfo = builder.build();
    }

    public MenuRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed Menu for object: the same instance when it already belongs to this realm,
     * a copy made earlier in the same pass, a proxy over the existing row with the same id when
     * update is true, or a newly created row. cache maps each source object to its managed result
     * and is shared with the nested MenuItem and Store copies, so an object reached twice in one
     * graph yields a single row.
     */
    public static Menu copyOrUpdate(
            Realm realm,
            MenuColumnInfo columnInfo,
            Menu object,
            boolean update,
            Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // A proxy whose owner fails the first comparison with this realm is rejected with
        // IllegalArgumentException; when the second comparison matches, the object already lives
        // here and is returned unchanged.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy sourceProxy = (RealmObjectProxy) object;
            if (sourceProxy.realmGet$proxyState().e != null) {
                BaseRealm otherRealm = sourceProxy.realmGet$proxyState().e;
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        // This context carries the realm, row and column info to the proxy built below; it is
        // filled just before each construction and cleared right after.
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // An object already copied earlier in the same pass gets its earlier copy back, which also
        // ends recursion through cyclic links.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Menu) cachedRealmObject;
        }

        MenuRealmProxy realmObject;
        boolean canUpdate;
        // update is only a request; the row lookup below decides whether the update path can run.
        if (update) {
            Table table = realm.p.b(Menu.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Looks up a row by the integer id; -1 means none was found, and the method then goes
            // on to create a new row even though update was requested.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex != -1L) {
                try {
                    final UncheckedRow row = table.getUncheckedRow(rowIndex);
                    final List<String> excludeFields = Collections.<String>emptyList();
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new MenuRealmProxy();
                    // Caching before any field is written lets nested copies that link back to
                    // this menu reuse the proxy instead of recursing again.
                    cache.put(object, realmObject);
                } finally {
                    // Clearing in finally keeps the realm and row out of the context even when
                    // construction throws.
                    objectContext.clear();
                }
                // canUpdate ends up true only when update was requested and a row with this id
                // exists.
                canUpdate = update;
            } else {
                canUpdate = false;
                realmObject = null;
            }
        } else {
            canUpdate = update;
            realmObject = null;
        }

        Menu result;
        // Update path: every column of the matched row is rewritten from object through one
        // builder, and the builder is then applied to that row.
        if (canUpdate) {
            Table table = realm.p.b(Menu.class);
            // maxColumnIndex sizes the builder; flags are passed to it unchanged.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.displayOrderIndex, object.realmGet$displayOrder());
            RealmList<MenuItem> menuItemsList = object.realmGet$menuItems();
            // Each element resolves to its cached managed copy or is copied with update fixed at
            // true, whatever the caller passed.
            if (menuItemsList != null) {
                RealmList<MenuItem> menuItemsManagedCopy = new RealmList<MenuItem>();
                for (int i = 0; i < menuItemsList.size(); i++) {
                    MenuItem menuItemsItem = menuItemsList.get(i);
                    MenuItem cachemenuItems = (MenuItem) cache.get(menuItemsItem);
                    if (cachemenuItems != null) {
                        menuItemsManagedCopy.add(cachemenuItems);
                    } else {
                        RealmSchema schema = realm.p;
                        schema.a();
                        menuItemsManagedCopy.add(MenuItemRealmProxy.copyOrUpdate(realm, (MenuItemRealmProxy.MenuItemColumnInfo) schema.f.getColumnInfo(MenuItem.class), menuItemsItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.menuItemsIndex, menuItemsManagedCopy);
            } else {
                InventoryUtils.addEmptyObjectList(builder, columnInfo.menuItemsIndex);
            }

            Store storeObj = object.realmGet$store();
            // A null store clears the link column; otherwise the cached copy, or a fresh
            // copyOrUpdate with update true, is linked.
            if (storeObj == null) {
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.storeIndex);
            } else {
                Store cachestore = (Store) cache.get(storeObj);
                if (cachestore != null) {
                    builder.addObject(columnInfo.storeIndex, cachestore);
                }
                else {
                    RealmSchema schema = realm.p;
                    schema.a();
                    builder.addObject(columnInfo.storeIndex, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) schema.f.getColumnInfo(Store.class), storeObj, true, cache, flags));
                }
            }
            // The id written here is the value just used to find the row, so the primary key stays
            // the same.
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.keyIndex, object.realmGet$key());
            builder.addString(columnInfo.updatedOnIndex, object.realmGet$updatedOn());
            // Applies all collected values to the matched row; result is the proxy built over that
            // row above.
            builder.updateExistingObject();
            result = realmObject;
        } else {
            // Create path, also reached when update was true but no row had this id. The cache is
            // checked again before any row is made.
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                result = (Menu) cachedObject;
            } else {
                Table table = realm.p.b(Menu.class);
                // Only the scalar columns go into the builder; links are set afterwards through
                // the new proxy.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.displayOrderIndex, object.realmGet$displayOrder());
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addString(columnInfo.keyIndex, object.realmGet$key());
                builder.addString(columnInfo.updatedOnIndex, object.realmGet$updatedOn());

                // Create the underlying object and cache it before setting any object/objectlist references
                // This will allow us to break any circular dependencies by using the object cache.
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
                RealmSchema schema = realm.getSchema();
                schema.a();
                ColumnInfo menuColumnInfo = schema.f.getColumnInfo(Menu.class);
                final List<String> excludeFields = Collections.<String>emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = menuColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                MenuRealmProxy realmObjectCopy = new MenuRealmProxy();
                result = realmObjectCopy;
                newObjectContext.clear();
                cache.put(object, realmObjectCopy);

                // A null source list leaves the new row's list as created; otherwise the managed
                // list is cleared and refilled in source order.
                RealmList<MenuItem> menuItemsList = object.realmGet$menuItems();
                if (menuItemsList != null) {
                    RealmList<MenuItem> menuItemsManagedCopy = realmObjectCopy.realmGet$menuItems();
                    menuItemsManagedCopy.clear();
                    for (int i = 0; i < menuItemsList.size(); i++) {
                        MenuItem menuItemsItem = menuItemsList.get(i);
                        MenuItem cachemenuItems = (MenuItem) cache.get(menuItemsItem);
                        if (cachemenuItems != null) {
                            menuItemsManagedCopy.add(cachemenuItems);
                        } else {
                            RealmSchema itemSchema = realm.p;
                            itemSchema.a();
                            // Here the caller's update flag is passed on, while the update path
                            // above always passes true.
                            menuItemsManagedCopy.add(MenuItemRealmProxy.copyOrUpdate(realm, (MenuItemRealmProxy.MenuItemColumnInfo) itemSchema.f.getColumnInfo(MenuItem.class), menuItemsItem, update, cache, flags));
                        }
                    }
                }

                Store storeObj = object.realmGet$store();
                // Links are set through realmSet$store, so the checks in that setter apply to the
                // copied store.
                if (storeObj == null) {
                    realmObjectCopy.realmSet$store(null);
                } else {
                    Store cachestore = (Store) cache.get(storeObj);
                    if (cachestore != null) {
                        realmObjectCopy.realmSet$store(cachestore);
                    } else {
                        RealmSchema storeSchema = realm.p;
                        storeSchema.a();
                        realmObjectCopy.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) storeSchema.f.getColumnInfo(Store.class), storeObj, update, cache, flags));
                    }
                }
            }
        }
        return result;
    }

    public static MenuColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MenuColumnInfo(schemaInfo);
    }

    /**
     * Holds the native column index of each Menu property, looked up by name so the accessors
     * don't depend on column order.
     */
    public static final class MenuColumnInfo extends ColumnInfo {
        public long displayOrderIndex;
        public long menuItemsIndex;
        public long storeIndex;
        public long idIndex;
        public long keyIndex;
        public long updatedOnIndex;
        /**
         * Highest column index of the Menu schema, used to size each OsObjectBuilder.
         */
        public long maxColumnIndex;

        public MenuColumnInfo(OsSchemaInfo schemaInfo) {
            super(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Menu");
            this.displayOrderIndex = addColumnDetails("displayOrder", "displayOrder", objectSchemaInfo);
            this.menuItemsIndex = addColumnDetails("menuItems", "menuItems", objectSchemaInfo);
            this.storeIndex = addColumnDetails("store", "store", objectSchemaInfo);
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.updatedOnIndex = addColumnDetails("updatedOn", "updatedOn", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies all seven fields from src to dst; both arguments must be MenuColumnInfo or the
         * casts throw ClassCastException.
         */
        @SuppressWarnings("deprecation")
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MenuColumnInfo src = (MenuColumnInfo) rawSrc;
            final MenuColumnInfo dst = (MenuColumnInfo) rawDst;
            dst.displayOrderIndex = src.displayOrderIndex;
            dst.menuItemsIndex = src.menuItemsIndex;
            dst.storeIndex = src.storeIndex;
            dst.idIndex = src.idIndex;
            dst.keyIndex = src.keyIndex;
            dst.updatedOnIndex = src.updatedOnIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Binds this proxy to the realm, row, column info and settings left in the shared object
     * context. A second call returns at once, so the first binding is kept for the life of the
     * proxy.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.columnInfo = (MenuColumnInfo) objectContext.c;
        this.proxyState = new ProxyState<Menu>(this);
        proxyState.e = objectContext.a;
        proxyState.c = objectContext.b;
        proxyState.f = objectContext.d;
        proxyState.g = objectContext.e;
    }

    /**
     * checkIfValid runs before each read; the column holds a long and the cast keeps its low 32
     * bits, which loses nothing for values written through the int setter.
     */
    @Override
    public int realmGet$displayOrder() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.displayOrderIndex);
    }

    /**
     * When the first flag tested is set, the write goes through the table with a final true
     * argument, or is dropped when the second flag is clear; otherwise it is a plain row write
     * after checkIfValid.
     */
    @Override
    public void realmSet$displayOrder(int value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            row.getTable().setLong(columnInfo.displayOrderIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.e.checkIfValid();
        proxyState.c.setLong(columnInfo.displayOrderIndex, value);
    }

    /**
     * Repeated calls return the same RealmList, which stays tied to the row's link list, so
     * changes made through it reach the row.
     */
    @Override
    public RealmList<MenuItem> realmGet$menuItems() {
        proxyState.e.checkIfValid();
        if (menuItemsCache != null) {
            return menuItemsCache;
        }
        OsList osList = proxyState.c.getModelList(columnInfo.menuItemsIndex);
        menuItemsCache = new RealmList<MenuItem>(MenuItem.class, osList, proxyState.e);
        return menuItemsCache;
    }

    /**
     * Replaces the row's menuItems links with the elements of value, in order.
     */
    @Override
    public void realmSet$menuItems(RealmList<MenuItem> value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            if (proxyState.g.contains("menuItems")) {
                return;
            }
            // An unmanaged list is rebuilt element by element: null and managed items are kept as
            // they are, unmanaged items are first copied in with copyToRealm. The branch then
            // falls through to the common write below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.e;
                final RealmList<MenuItem> original = value;
                value = new RealmList<MenuItem>();
                for (MenuItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.e.checkIfValid();
        OsList osList = proxyState.c.getModelList(columnInfo.menuItemsIndex);
        // For lists of equal lengths every row is set in place, otherwise the list is rebuilt.
        if (value != null && value.size() == osList.size()) {
            // Example: a stored list of 3 and a new list of 3 gives three setRow calls; a new list
            // of 2 takes the else branch, removing all 3 links and adding 2.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                MenuItem linkedObject = (MenuItem) value.get(i);
                // Each element must pass checkValidObject before its row index is used as a link.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().c.getIndex());
            }
        } else {
            OsList.nativeRemoveAll(osList.g);
            // A null value leaves the list empty, since all links were removed just above.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                MenuItem linkedObject = (MenuItem) value.get(i);
                proxyState.checkValidObject(linkedObject);
                long rowIndex = ((RealmObjectProxy) linkedObject).realmGet$proxyState().c.getIndex();
                OsList.nativeAddRow(osList.g, rowIndex);
            }
        }
    }

    /**
     * A null link yields null; otherwise a Store for the linked row is fetched from the owning
     * realm with no excluded fields.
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
     * Points the store link at the row of value, or clears it for null.
     */
    @Override
    public void realmSet$store(Store value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            if (proxyState.g.contains("store")) {
                return;
            }
            // An unmanaged store is copied in first so that it has a row to link to.
            if (value != null && !RealmObject.isManaged(value)) {
                final Realm realm = (Realm) proxyState.e;
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.nullifyLink(columnInfo.storeIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.storeIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex(), true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.nullifyLink(columnInfo.storeIndex);
            return;
        }
        // value must be a valid managed object; its row index becomes the link target.
        proxyState.checkValidObject(value);
        proxyState.c.setLink(columnInfo.storeIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.getIndex());
    }

    @Override
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idIndex);
    }

    /**
     * When the flag is set the call returns without writing anything; the id column is only filled
     * when the row is created, as in the builder and createRowWithPrimaryKey calls in this class.
     */
    @Override
    public void realmSet$id(int value) {
        // The primary key may only be set while the object is under construction
        if (!proxyState.b) {
            throw InventoryUtils.createRealmException(proxyState.e, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * A null column value comes back as null, since key is declared nullable.
     */
    @Override
    public String realmGet$key() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.keyIndex);
    }

    /**
     * Null is stored with setNull rather than setString, as key is declared nullable.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.b) {
            // default value of the field is used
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

    @Override
    public String realmGet$updatedOn() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.updatedOnIndex);
    }

    /**
     * Same pattern as realmSet$key, for the nullable updatedOn column.
     */
    @Override
    public void realmSet$updatedOn(String value) {
        if (proxyState.b) {
            // default value of the field is used
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.updatedOnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.updatedOnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();
        if (value == null) {
            proxyState.c.setNull(columnInfo.updatedOnIndex);
        } else {
            proxyState.c.setString(columnInfo.updatedOnIndex, value);
        }
    }

    /**
     * Writes object into the Menu table by id, reusing the row with that id or creating it, and
     * returns the row index. Unlike insert, an existing row is overwritten, null strings and a
     * null store are written as null, and the link list is replaced. cache maps objects already
     * handled to their row indexes.
     */
    public static long insertOrUpdate(Realm realm, Menu object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // A proxy already owned by this realm is not rewritten; its current row index is
            // returned.
            if (cachedRealmObject.realmGet$proxyState().e != null && cachedRealmObject.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                return cachedRealmObject.realmGet$proxyState().c.getIndex();
            }
        }
        Table table = realm.p.b(Menu.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        MenuColumnInfo columnInfo = (MenuColumnInfo) schema.f.getColumnInfo(Menu.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = Integer.valueOf(object.realmGet$id());
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // A missing id creates the row with its primary key set in the same call.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Integer.valueOf(object.realmGet$id()));
        }
        // Recording the row before following links lets linked items that point back to this menu
        // find it in the cache.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderIndex, rowIndex, object.realmGet$displayOrder(), false);

        OsList menuItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.menuItemsIndex);
        RealmList<MenuItem> menuItemsList = object.realmGet$menuItems();
        // A null source list fails the size test and takes the else branch, which leaves the
        // stored list empty.
        if (menuItemsList != null && menuItemsList.size() == menuItemsOsList.size()) {
            // Lists of equal length are updated element by element
            int objects = menuItemsList.size();
            MenuItem menuItemsItem;
            Long cacheItemIndexmenuItems;
            // The body only fetches element i and its cached row; the update step then inserts the
            // element when it was not cached, hands its row index, the list and i to
            // InventoryUtils.setListRowAndSum, and takes the next i from its result.
            for (int i = 0; i < objects; i = InventoryUtils.setListRowAndSum(cacheItemIndexmenuItems == null
                    ? Long.valueOf(MenuItemRealmProxy.insertOrUpdate(realm, menuItemsItem, cache)) : cacheItemIndexmenuItems,
                    menuItemsOsList, i, i, 1)) {
                menuItemsItem = menuItemsList.get(i);
                cacheItemIndexmenuItems = cache.get(menuItemsItem);
            }
        } else {
            // Different lengths: all links are dropped and the source elements are appended one by
            // one.
            OsList.nativeRemoveAll(menuItemsOsList.g);
            if (menuItemsList != null) {
                for (MenuItem item : menuItemsList) {
                    Long cacheItemIndexmenuItems = cache.get(item);
                    if (cacheItemIndexmenuItems == null) {
                        cacheItemIndexmenuItems = MenuItemRealmProxy.insertOrUpdate(realm, item, cache);
                    }
                    OsList.nativeAddRow(menuItemsOsList.g, cacheItemIndexmenuItems);
                }
            }
        }

        // A cached store row is reused; otherwise the store is inserted or updated first and then
        // linked, and a null store clears any earlier link.
        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
        }
        // Null strings are written as explicit nulls so an updated row loses a value the object no
        // longer has.
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String realmGet$updatedOn = object.realmGet$updatedOn();
        if (realmGet$updatedOn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, realmGet$updatedOn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the table and column info are resolved once and each object is
     * handled as in the single-object method. Objects already in cache are skipped, so a duplicate
     * in the iterator is written once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(Menu.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        MenuColumnInfo columnInfo = (MenuColumnInfo) schema.f.getColumnInfo(Menu.class);
        long pkColumnIndex = columnInfo.idIndex;
        Menu object = null;
        while (objects.hasNext()) {
            object = (Menu) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    // Such a proxy is only recorded in the cache with its current row; its columns
                    // are not rewritten.
                    if (cachedRealmObject.realmGet$proxyState().e != null && cachedRealmObject.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().c.getIndex());
                        continue;
                    }
                }
                long rowIndex = -1L;
                Object primaryKeyValue = Integer.valueOf(object.realmGet$id());
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderIndex, rowIndex, object.realmGet$displayOrder(), false);

                OsList menuItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.menuItemsIndex);
                RealmList<MenuItem> menuItemsList = object.realmGet$menuItems();
                if (menuItemsList != null && menuItemsList.size() == menuItemsOsList.size()) {
                    // Lists of equal length are updated element by element
                    int size = menuItemsList.size();
                    MenuItem menuItemsItem;
                    Long cacheItemIndexmenuItems;
                    for (int i = 0; i < size; i = InventoryUtils.setListRowAndSum(cacheItemIndexmenuItems == null
                            ? Long.valueOf(MenuItemRealmProxy.insertOrUpdate(realm, menuItemsItem, cache)) : cacheItemIndexmenuItems,
                            menuItemsOsList, i, i, 1)) {
                        menuItemsItem = menuItemsList.get(i);
                        cacheItemIndexmenuItems = cache.get(menuItemsItem);
                    }
                } else {
                    OsList.nativeRemoveAll(menuItemsOsList.g);
                    if (menuItemsList != null) {
                        for (MenuItem item : menuItemsList) {
                            Long cacheItemIndexmenuItems = cache.get(item);
                            if (cacheItemIndexmenuItems == null) {
                                cacheItemIndexmenuItems = MenuItemRealmProxy.insertOrUpdate(realm, item, cache);
                            }
                            OsList.nativeAddRow(menuItemsOsList.g, cacheItemIndexmenuItems);
                        }
                    }
                }

                Store storeObj = object.realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
                }
                String realmGet$key = object.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }
                String realmGet$updatedOn = object.realmGet$updatedOn();
                if (realmGet$updatedOn != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, realmGet$updatedOn, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Batch insert: like the batch insertOrUpdate, but an id already in the table raises a
     * duplicate primary key error, and null fields are not written, so the new row keeps its
     * defaults for them.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.p.b(Menu.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        MenuColumnInfo columnInfo = (MenuColumnInfo) schema.f.getColumnInfo(Menu.class);
        long pkColumnIndex = columnInfo.idIndex;
        Menu object = null;
        while (objects.hasNext()) {
            object = (Menu) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().e != null && cachedRealmObject.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().c.getIndex());
                        continue;
                    }
                }
                long rowIndex = -1L;
                Object primaryKeyValue = Integer.valueOf(object.realmGet$id());
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Integer.valueOf(object.realmGet$id()));
                } else {
                    // Ends the batch at the first duplicate id; objects handled before it have
                    // already had their rows written by this loop.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderIndex, rowIndex, object.realmGet$displayOrder(), false);

                // The row is new, so links are only appended, never cleared or set in place.
                RealmList<MenuItem> menuItemsList = object.realmGet$menuItems();
                if (menuItemsList != null) {
                    OsList menuItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.menuItemsIndex);
                    for (MenuItem item : menuItemsList) {
                        Long cacheItemIndexmenuItems = cache.get(item);
                        if (cacheItemIndexmenuItems == null) {
                            cacheItemIndexmenuItems = MenuItemRealmProxy.insert(realm, item, cache);
                        }
                        OsList.nativeAddRow(menuItemsOsList.g, cacheItemIndexmenuItems);
                    }
                }

                Store storeObj = object.realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
                    }
                    table.setLink(columnInfo.storeIndex, rowIndex, cachestore, false);
                }
                String realmGet$key = object.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }
                String realmGet$updatedOn = object.realmGet$updatedOn();
                if (realmGet$updatedOn != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, realmGet$updatedOn, false);
                }
            }
        }
    }

    /**
     * Inserts one unmanaged Menu as a new row and returns its index, failing with a duplicate
     * primary key error when the id already exists. A proxy already owned by this realm returns
     * its row index without writing.
     */
    public static long insert(Realm realm, Menu object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().e != null && cachedRealmObject.realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                return cachedRealmObject.realmGet$proxyState().c.getIndex();
            }
        }
        Table table = realm.p.b(Menu.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.p;
        schema.a();
        MenuColumnInfo columnInfo = (MenuColumnInfo) schema.f.getColumnInfo(Menu.class);
        long pkColumnIndex = columnInfo.idIndex;
        Object primaryKeyValue = Integer.valueOf(object.realmGet$id());
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Integer.valueOf(object.realmGet$id()));
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.displayOrderIndex, rowIndex, object.realmGet$displayOrder(), false);

        RealmList<MenuItem> menuItemsList = object.realmGet$menuItems();
        // Each item resolves to its cached row or goes through MenuItemRealmProxy.insert, never
        // insertOrUpdate.
        if (menuItemsList != null) {
            OsList menuItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.menuItemsIndex);
            for (MenuItem menuItemsItem : menuItemsList) {
                Long cacheItemIndexmenuItems = cache.get(menuItemsItem);
                if (cacheItemIndexmenuItems == null) {
                    cacheItemIndexmenuItems = MenuItemRealmProxy.insert(realm, menuItemsItem, cache);
                }
                OsList.nativeAddRow(menuItemsOsList.g, cacheItemIndexmenuItems);
            }
        }

        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
        }
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$updatedOn = object.realmGet$updatedOn();
        if (realmGet$updatedOn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updatedOnIndex, rowIndex, realmGet$updatedOn, false);
        }
        return rowIndex;
    }

    /**
     * Builds an unmanaged Menu graph from a managed one, following links down to maxDepth. cache
     * maps each managed object to its copy and the depth it was copied at, so shared or cyclic
     * references resolve to one copy.
     */
    public static Menu createDetachedCopy(Menu realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, the caller gets null in place of a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);

        Menu unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Menu();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        else {
            // Reuse cached object or recreate it because it was encountered at a lower depth
            if (currentDepth >= cachedObject.a) {
                // A copy made at the same or a shallower depth already reaches at least as far and
                // is returned as is.
                return (Menu) cachedObject.b;
            }
            unmanagedObject = (Menu) cachedObject.b;
            // Met now at a shallower depth, the same copy is refilled with links followed one
            // level further; e.g. cached at depth 2 and reached at depth 1 with maxDepth 2, its
            // items are now copied at depth 2 instead of being left null.
            cachedObject.a = currentDepth;
        }

        // Deep copy of displayOrder
        unmanagedObject.realmSet$displayOrder(realmObject.realmGet$displayOrder());

        // Deep copy of menuItems
        if (currentDepth == maxDepth) {
            // At the limit the items list is set to null rather than to an empty list.
            unmanagedObject.realmSet$menuItems(null);
        } else {
            RealmList<MenuItem> managedmenuItemsList = realmObject.realmGet$menuItems();
            RealmList<MenuItem> unmanagedmenuItemsList = new RealmList<MenuItem>();
            unmanagedObject.realmSet$menuItems(unmanagedmenuItemsList);
            // Items are copied one level deeper by MenuItemRealmProxy.createDetachedCopy with the
            // same cache, and a null result is still added to the list.
            int nextDepth = currentDepth + 1;
            int size = managedmenuItemsList.size();
            for (int i = 0; i < size; i++) {
                MenuItem item = MenuItemRealmProxy.createDetachedCopy(managedmenuItemsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmenuItemsList.add(item);
            }
        }

        // Deep copy of store
        unmanagedObject.realmSet$store(StoreRealmProxy.createDetachedCopy(realmObject.realmGet$store(), currentDepth + 1, maxDepth, cache));

        // Deep copy of id
        unmanagedObject.realmSet$id(realmObject.realmGet$id());

        // Deep copy of key
        unmanagedObject.realmSet$key(realmObject.realmGet$key());

        // Deep copy of updatedOn
        unmanagedObject.realmSet$updatedOn(realmObject.realmGet$updatedOn());

        return unmanagedObject;
    }

    /**
     * Prints every column, with the list shown only by its size and the store only as Store or
     * null, not by its fields.
     */
    @Override
    public String toString() {
        // Checked first because every getter used below calls checkIfValid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("Menu = proxy[", "{displayOrder:");
        stringBuilder.append(realmGet$displayOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{menuItems:");
        stringBuilder.append("RealmList<MenuItem>[").append(realmGet$menuItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{store:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$store() != null ? "Store" : "null", "}", ",", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$key() != null ? realmGet$key() : "null", "}", ",", "{updatedOn:");
        return InventoryUtils.appendThreeStrings(stringBuilder, realmGet$updatedOn() != null ? realmGet$updatedOn() : "null", "}", "]");
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the owner's string, the table name and the row index, the same three values equals
     * compares, so equal proxies hash alike. Example with both strings null and row 5: 17, then
     * 527, then 16337, then 506447 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.e.h.c;
        String tableName = proxyState.c.getTable().getName();
        long rowIndex = proxyState.c.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Identity by location, not by content: two proxies over the same row are equal even when
     * fetched separately.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires the exact proxy class, so a plain Menu or any subclass never equals a proxy.
        if (MenuRealmProxy.class != o.getClass()) return false;

        MenuRealmProxy aMenu = (MenuRealmProxy)o;

        String path1 = proxyState.e.h.c;
        String path2 = aMenu.proxyState.e.h.c;
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;

        String tableName1 = proxyState.c.getTable().getName();
        String tableName2 = aMenu.proxyState.c.getTable().getName();
        if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) return false;

        return proxyState.c.getIndex() == aMenu.proxyState.c.getIndex();
    }
}
