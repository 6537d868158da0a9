/*
 * Lets a RecipeFactor live as one row of the Realm table "RecipeFactor" and moves RecipeFactor
 * data into and out of that table. Each proxy instance reads and writes its row through the Row in
 * proxyState, and finds columns through the indices in RecipeFactorColumnInfo. The static methods
 * copy unmanaged objects into a Realm (copyOrUpdate, insert, insertOrUpdate) or make unmanaged
 * copies of managed ones (createDetachedCopy). They recurse into linked Recipe and Store objects,
 * and an identity cache lets each source object be written once. Proxies are built only while
 * BaseRealm.objectContext holds the Realm, row and column info, so the context must be set before
 * the constructor runs and cleared after.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.database.data.Recipe;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.ColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.RealmObjectProxy.CacheData;
import app.realm.proxy.internal.Row;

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
import java.util.Map;
import java.util.Set;

/**
 * Managed RecipeFactor whose getters and setters act on a database row instead of the inherited
 * fields. Both columnInfo and proxyState are filled by realm$injectObjectContext, and every
 * accessor needs them set.
 */
public class RecipeFactorRealmProxy extends RecipeFactor
    implements RealmObjectProxy, RecipeFactorRealmProxyInterface {

    /**
     * Column index of each of the eight RecipeFactor properties, looked up by property name in the
     * live schema. Every accessor and static copy method uses these indices instead of fixed
     * positions.
     */
    public static final class RecipeFactorColumnInfo extends ColumnInfo {
        public long factorIndex;
        public long recipeIndex;
        public long parentRecipeIndex;
        public long depthIndex;
        public long menuItemKeyIndex;
        public long storeIndex;
        public long idIndex;
        public long keyIndex;
        /**
         * Highest column index in the table's schema; the copy paths pass it to each
         * OsObjectBuilder as its column bound.
         */
        public long maxColumnIndex;

        public RecipeFactorColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the eight properties registered below.
            super(8, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RecipeFactor");
            this.factorIndex = this.addColumnDetails("factor", "factor", objectSchemaInfo);
            this.recipeIndex = this.addColumnDetails("recipe", "recipe", objectSchemaInfo);
            this.parentRecipeIndex = this.addColumnDetails("parentRecipe", "parentRecipe", objectSchemaInfo);
            this.depthIndex = this.addColumnDetails("depth", "depth", objectSchemaInfo);
            this.menuItemKeyIndex = this.addColumnDetails("menuItemKey", "menuItemKey", objectSchemaInfo);
            this.storeIndex = this.addColumnDetails("store", "store", objectSchemaInfo);
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = this.addColumnDetails("key", "key", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RecipeFactorColumnInfo src = (RecipeFactorColumnInfo) rawSrc;
            final RecipeFactorColumnInfo dst = (RecipeFactorColumnInfo) rawDst;
            dst.factorIndex = src.factorIndex;
            dst.recipeIndex = src.recipeIndex;
            dst.parentRecipeIndex = src.parentRecipeIndex;
            dst.depthIndex = src.depthIndex;
            dst.menuItemKeyIndex = src.menuItemKeyIndex;
            dst.storeIndex = src.storeIndex;
            dst.idIndex = src.idIndex;
            dst.keyIndex = src.keyIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Layout this class expects the "RecipeFactor" table to have, built once when the class loads.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // Eight persisted properties and no computed ones. In each addPersistedProperty call the
        // three booleans are, in order: primary key, indexed, required.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(
            "RecipeFactor", 8, 0);
        {
            // Required double, so the column never holds null and realmGet$factor can return a
            // primitive.
            builder.addPersistedProperty("factor",
                RealmFieldType.DOUBLE, false, false, true);
        }
        {
            // Object links carry no required flag here; an empty link is how realmGet$recipe comes
            // to return null.
            builder.addPersistedLinkProperty("recipe",
                RealmFieldType.OBJECT, "Recipe");
        }
        {
            // A second, separate link to the Recipe table; it may point at the same Recipe row as
            // "recipe" or at a different one.
            builder.addPersistedLinkProperty("parentRecipe",
                RealmFieldType.OBJECT, "Recipe");
        }
        {
            // Required integer column; it is stored as a long and narrowed to int by
            // realmGet$depth.
            builder.addPersistedProperty("depth",
                RealmFieldType.INTEGER, false, false, true);
        }
        {
            // Nullable and not indexed, which is why the setters and insertOrUpdate may write null
            // here.
            builder.addPersistedProperty("menuItemKey",
                RealmFieldType.STRING, false, false, false);
        }
        {
            builder.addPersistedLinkProperty("store",
                RealmFieldType.OBJECT, "Store");
        }
        {
            // Primary key, indexed and required. copyOrUpdate, insert and insertOrUpdate all find
            // existing rows by this column.
            builder.addPersistedProperty("id",
                RealmFieldType.INTEGER, true, true, true);
        }
        {
            // Indexed but not required, so null is a legal value, unlike id.
            builder.addPersistedProperty("key",
                RealmFieldType.STRING, false, true, false);
        }
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Column indices for this proxy's table, taken from the object context during injection.
     */
    public RecipeFactorColumnInfo columnInfo;
    /**
     * Realm, row and construction flags for this proxy; it stays null until
     * realm$injectObjectContext runs.
     */
    public ProxyState<RecipeFactor> proxyState;


    /**
     * Marks construction as finished, after which setters take the normal write path. It
     * dereferences proxyState, so it needs realm$injectObjectContext to have run first; otherwise
     * the call throws NullPointerException.
     */
    public RecipeFactorRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs at most once per instance: a later call returns early because proxyState is already
     * set. It copies everything from the thread's BaseRealm.objectContext, so that context must
     * already hold this row's Realm, row and column info.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.ObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RecipeFactorColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RecipeFactor>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setters called before construction finishes write anything at all.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of link fields that setters must leave alone while construction is in progress.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public double realmGet$factor() {
        // Fails before any read if the Realm instance can no longer be used; each getter starts
        // with this check.
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.factorIndex);
    }

    public void realmSet$factor(double value) {
        // Setter path during construction: the write is dropped when the context forbids default
        // values. Otherwise it goes through the Table with the default flag set to true, and the
        // Realm validity check is skipped.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.factorIndex, row.getIndex(), value, true);
            return;
        }

        // Normal path once construction has finished: check the Realm, then write straight to the
        // row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.factorIndex, value);
    }

    @SuppressWarnings("cast")
    public Recipe realmGet$recipe() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link column yields null instead of a proxy over a missing row.
        if (proxyState.getRow$realm().isNullLink(columnInfo.recipeIndex)) {
            return null;
        }
        // Builds a Recipe proxy over the linked row index. The false argument is the
        // accept-default-value flag, and the empty list excludes no fields.
        return (Recipe) proxyState.getRealm$realm().get(Recipe.class, proxyState.getRow$realm().getLink(columnInfo.recipeIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$recipe(Recipe value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field named in the exclude list is not written during construction, even when
            // default values are accepted.
            if (proxyState.getExcludeFields$realm().contains("recipe")) {
                return;
            }
            // A link can only hold a row index, so an unmanaged Recipe is first copied into this
            // Realm and the managed copy is linked.
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.recipeIndex);
            } else {
                // Checks the value is a usable managed object before its row index is read for the
                // link.
                proxyState.checkValidObject(value);
                // Links by the target's row index, marked as a default value.
                row.getTable().setLink(columnInfo.recipeIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.recipeIndex);
        } else {
            proxyState.checkValidObject(value);
            // Same link write as above, but through the row and without the default flag.
            proxyState.getRow$realm().setLink(columnInfo.recipeIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @SuppressWarnings("cast")
    public Recipe realmGet$parentRecipe() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.parentRecipeIndex)) {
            return null;
        }
        return (Recipe) proxyState.getRealm$realm().get(Recipe.class, proxyState.getRow$realm().getLink(columnInfo.parentRecipeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as realmSet$recipe, applied to parentRecipeIndex and to the exclude-list name
     * "parentRecipe".
     */
    public void realmSet$parentRecipe(Recipe value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("parentRecipe")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.parentRecipeIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.parentRecipeIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.parentRecipeIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.parentRecipeIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$depth() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long; the cast narrows it, so a stored 3 comes back as 3, and values
        // written by realmSet$depth always fit.
        return (int) proxyState.getRow$realm().getLong(columnInfo.depthIndex);
    }

    public void realmSet$depth(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The int widens to long for the table, matching the narrowing in realmGet$depth.
            row.getTable().setLong(columnInfo.depthIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.depthIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$menuItemKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.menuItemKeyIndex);
    }

    public void realmSet$menuItemKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null is written as an explicit null because menuItemKey is nullable in the schema.
            if (value == null) {
                row.getTable().setNull(columnInfo.menuItemKeyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.menuItemKeyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // A null value clears the column instead of storing a string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.menuItemKeyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.menuItemKeyIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Store realmGet$store() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.storeIndex)) {
            return null;
        }
        // Builds a Store proxy over the linked row, in the same way as realmGet$recipe.
        return (Store) proxyState.getRealm$realm().get(Store.class, proxyState.getRow$realm().getLink(columnInfo.storeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same pattern as realmSet$recipe, for the Store link column and the exclude-list name
     * "store".
     */
    public void realmSet$store(Store value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("store")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.storeIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.storeIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.storeIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.storeIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // Primary key read as a long and narrowed to int, the reverse of how copyOrUpdate and
        // insert store it.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Rejects any change to the primary key: during construction the call does nothing, and
     * afterwards it always throws.
     */
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is only written when the row is created.
            return;
        }
        // Throws even when the new value equals the current id; the exception is built by
        // InventoryUtils.createRealmException for this Realm.
        throw InventoryUtils.createRealmException(proxyState.getRealm$realm(), "Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    /**
     * Same null handling as realmSet$menuItemKey, on keyIndex; null is allowed because key is not
     * required.
     */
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

    @SuppressWarnings("unused") @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Each call builds a fresh index set from the given schema.
     */
    public static RecipeFactorColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RecipeFactorColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed RecipeFactor for object. An object already managed by a Realm at the same
     * path comes back unchanged. With update set, an existing row with the same id is overwritten;
     * otherwise a new row is created. Links are copied recursively, and cache maps each source
     * object to the proxy made for it, so an object reached twice is copied once.
     */
    public static RecipeFactor copyOrUpdate(Realm realm, RecipeFactorColumnInfo columnInfo, RecipeFactor object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // Only proxies that belong to a Realm need the thread and path checks; unmanaged
            // objects go straight to copying.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // A managed object from another thread's Realm is rejected before anything is
                // written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object is already stored here, so no copy is made. A
                // proxy from a Realm at another path falls through and is copied like an unmanaged
                // object.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.ObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already copied during this call, for example through a cycle of links, returns
        // its earlier copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RecipeFactor) cachedRealmObject;
        }

        RecipeFactor realmObject = null;
        // Set to false below when no row with this id exists, which sends the call to the create
        // path.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(RecipeFactor.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Finds a row by id; for example, a source object with id 42 whose row is at index 7
            // gets a proxy over row 7.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // The context is filled only long enough to build the proxy, and the finally
                    // clears it even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new RecipeFactorRealmProxy();
                    // Cached before the fields are rewritten, so a link that leads back here
                    // reuses this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No matching id, so the object is created as if update had been false.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // Write all values of the source object onto the existing row.
            Table table = realm.schema.getTable(RecipeFactor.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            // Collects every property of the source, links included, for one write onto the
            // matched row.
            builder.addDouble(columnInfo.factorIndex, object.realmGet$factor());

            Recipe recipeObj = object.realmGet$recipe();
            if (recipeObj == null) {
                builder.addNull(columnInfo.recipeIndex);
            } else {
                // A linked Recipe already copied in this call is linked directly instead of copied
                // again.
                Recipe cacherecipe = (Recipe) cache.get(recipeObj);
                if (cacherecipe != null) {
                    builder.addObject(columnInfo.recipeIndex, cacherecipe);
                } else {
                    // Uncached links are copied with update forced to true, whatever the caller
                    // passed, so matching Recipe rows are overwritten too.
                    builder.addObject(columnInfo.recipeIndex, RecipeRealmProxy.copyOrUpdate(realm, (RecipeRealmProxy.RecipeColumnInfo) realm.schema.getColumnInfo(Recipe.class), recipeObj, true, cache, flags));
                }
            }

            Recipe parentRecipeObj = object.realmGet$parentRecipe();
            if (parentRecipeObj == null) {
                builder.addNull(columnInfo.parentRecipeIndex);
            } else {
                Recipe cacheparentRecipe = (Recipe) cache.get(parentRecipeObj);
                if (cacheparentRecipe != null) {
                    builder.addObject(columnInfo.parentRecipeIndex, cacheparentRecipe);
                } else {
                    builder.addObject(columnInfo.parentRecipeIndex, RecipeRealmProxy.copyOrUpdate(realm, (RecipeRealmProxy.RecipeColumnInfo) realm.schema.getColumnInfo(Recipe.class), parentRecipeObj, true, cache, flags));
                }
            }
            builder.addInteger(columnInfo.depthIndex, object.realmGet$depth());
            builder.addString(columnInfo.menuItemKeyIndex, object.realmGet$menuItemKey());

            Store storeObj = object.realmGet$store();
            if (storeObj == null) {
                builder.addNull(columnInfo.storeIndex);
            } else {
                Store cachestore = (Store) cache.get(storeObj);
                if (cachestore != null) {
                    builder.addObject(columnInfo.storeIndex, cachestore);
                } else {
                    builder.addObject(columnInfo.storeIndex, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realm.schema.getColumnInfo(Store.class), storeObj, true, cache, flags));
                }
            }
            // The id is written again with the value that matched the row, so the key does not
            // change.
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.keyIndex, object.realmGet$key());
            // Applies the collected values to the existing row.
            builder.updateExistingObject();
            // Returns the proxy built over the matched row, not the source object.
            return realmObject;
        }

        cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RecipeFactor) cachedRealmObject;
        }

        // Create a new row holding the plain values, then copy the links.
        Table table = realm.schema.getTable(RecipeFactor.class);
        // Only plain values go into the builder; links are set through the proxy once it exists
        // and is cached.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addDouble(columnInfo.factorIndex, object.realmGet$factor());
        builder.addInteger(columnInfo.depthIndex, object.realmGet$depth());
        builder.addString(columnInfo.menuItemKeyIndex, object.realmGet$menuItemKey());
        // The primary key is written with the other plain values when the row is created;
        // realmSet$id cannot set it later.
        builder.addInteger(columnInfo.idIndex, object.realmGet$id());
        builder.addString(columnInfo.keyIndex, object.realmGet$key());
        // Creates the row and returns it for the new proxy to wrap.
        UncheckedRow row = builder.createNewObject();

        final BaseRealm.ObjectContext rowContext = BaseRealm.objectContext.get();
        // Column info here comes from the Realm's schema rather than the columnInfo argument.
        rowContext.set(realm, row, realm.getSchema().getColumnInfo(RecipeFactor.class), false, Collections.<String>emptyList());
        RecipeFactorRealmProxy realmObjectCopy = new RecipeFactorRealmProxy();
        // Cleared straight after construction; the proxy keeps its own copy of the context values.
        rowContext.clear();
        // Cached before links are copied, so a Recipe or Store that links back to this object
        // finds this proxy instead of creating a second row.
        cache.put(object, realmObjectCopy);

        Recipe recipeObj = object.realmGet$recipe();
        if (recipeObj == null) {
            // The proxy has finished construction, so these setters take their normal path: Realm
            // check, then row write.
            realmObjectCopy.realmSet$recipe(null);
        } else {
            Recipe cachedrecipe = (Recipe) cache.get(recipeObj);
            if (cachedrecipe != null) {
                realmObjectCopy.realmSet$recipe(cachedrecipe);
            } else {
                // Linked Recipes are copied with the caller's update flag, unlike the update path,
                // which always passes true.
                realmObjectCopy.realmSet$recipe(RecipeRealmProxy.copyOrUpdate(realm, (RecipeRealmProxy.RecipeColumnInfo) realm.schema.getColumnInfo(Recipe.class), recipeObj, update, cache, flags));
            }
        }

        Recipe parentRecipeObj = object.realmGet$parentRecipe();
        if (parentRecipeObj == null) {
            realmObjectCopy.realmSet$parentRecipe(null);
        } else {
            Recipe cachedparentRecipe = (Recipe) cache.get(parentRecipeObj);
            if (cachedparentRecipe != null) {
                realmObjectCopy.realmSet$parentRecipe(cachedparentRecipe);
            } else {
                realmObjectCopy.realmSet$parentRecipe(RecipeRealmProxy.copyOrUpdate(realm, (RecipeRealmProxy.RecipeColumnInfo) realm.schema.getColumnInfo(Recipe.class), parentRecipeObj, update, cache, flags));
            }
        }

        Store storeObj = object.realmGet$store();
        if (storeObj == null) {
            realmObjectCopy.realmSet$store(null);
        } else {
            Store cachedstore = (Store) cache.get(storeObj);
            if (cachedstore != null) {
                realmObjectCopy.realmSet$store(cachedstore);
            } else {
                // The Store link is copied through StoreRealmProxy with the same caller's update
                // flag and shared cache.
                realmObjectCopy.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realm.schema.getColumnInfo(Store.class), storeObj, update, cache, flags));
            }
        }
        return realmObjectCopy;
    }

    /**
     * Writes object as a new row without building a proxy and returns its row index. A row that
     * already has the same id makes the call throw. cache maps each source object to its row
     * index, so linked objects are stored once.
     */
    public static long insert(Realm realm, RecipeFactor object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A proxy already stored in a Realm at this path is not written again; its current row
            // index is returned.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.schema.getTable(RecipeFactor.class);
        long tableNativePtr = table.getNativePtr();
        RecipeFactorColumnInfo columnInfo = (RecipeFactorColumnInfo) realm.schema.getColumnInfo(RecipeFactor.class);
        long pkColumnIndex = columnInfo.idIndex;
        // The int id is boxed into an Object here, for the null check below and for the
        // duplicate-key exception.
        Object primaryKeyValue = ((RecipeFactorRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // Creates a row that already holds the primary key; the other columns are filled in
            // afterwards.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$id());
        } else {
            // An existing row with this id is an error for plain insert; insertOrUpdate reuses the
            // row instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before links are followed, so a linked object that leads back here gets this
        // row index instead of another insert.
        cache.put(object, rowIndex);
        // Values are written with the default flag set to false.
        Table.nativeSetDouble(tableNativePtr, columnInfo.factorIndex, rowIndex, ((RecipeFactorRealmProxyInterface)object).realmGet$factor(), false);

        Recipe recipeObj = ((RecipeFactorRealmProxyInterface)object).realmGet$recipe();
        if (recipeObj != null) {
            // A linked Recipe already written in this call reuses its row index; otherwise it is
            // inserted recursively and that index is used.
            Long cacherecipe = cache.get(recipeObj);
            if (cacherecipe == null) {
                cacherecipe = RecipeRealmProxy.insert(realm, recipeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.recipeIndex, rowIndex, cacherecipe, false);
        }

        Recipe parentRecipeObj = ((RecipeFactorRealmProxyInterface)object).realmGet$parentRecipe();
        if (parentRecipeObj != null) {
            Long cacheparentRecipe = cache.get(parentRecipeObj);
            if (cacheparentRecipe == null) {
                cacheparentRecipe = RecipeRealmProxy.insert(realm, parentRecipeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentRecipeIndex, rowIndex, cacheparentRecipe, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.depthIndex, rowIndex, ((RecipeFactorRealmProxyInterface)object).realmGet$depth(), false);
        String realmGet$menuItemKey = ((RecipeFactorRealmProxyInterface)object).realmGet$menuItemKey();
        // A null string is skipped, so the new row keeps whatever the column holds after creation.
        if (realmGet$menuItemKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.menuItemKeyIndex, rowIndex, realmGet$menuItemKey, false);
        }

        // A null Store link is likewise left unset on the fresh row.
        Store storeObj = ((RecipeFactorRealmProxyInterface)object).realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
        }
        String realmGet$key = ((RecipeFactorRealmProxyInterface)object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        return rowIndex;
    }

    /**
     * Inserts every object the iterator yields into one table, looked up once before the loop. Any
     * object already in cache is skipped, so duplicates in the input are written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(RecipeFactor.class);
        long tableNativePtr = table.getNativePtr();
        RecipeFactorColumnInfo columnInfo = (RecipeFactorColumnInfo) realm.schema.getColumnInfo(RecipeFactor.class);
        long pkColumnIndex = columnInfo.idIndex;
        RecipeFactor object = null;
        while (objects.hasNext()) {
            object = (RecipeFactor) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object at this path is recorded with its current row index and
                        // not written.
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                Object primaryKeyValue = ((RecipeFactorRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$id());
                } else {
                    // Throws on a duplicate id, which stops the loop; objects already written stay
                    // in the table.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.factorIndex, rowIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$factor(), false);

                Recipe recipeObj = ((RecipeFactorRealmProxyInterface) object).realmGet$recipe();
                if (recipeObj != null) {
                    Long cacherecipe = cache.get(recipeObj);
                    if (cacherecipe == null) {
                        cacherecipe = RecipeRealmProxy.insert(realm, recipeObj, cache);
                    }
                    // Sets the link through the Table object; the parent's row index comes from
                    // the creation step above.
                    table.setLink(columnInfo.recipeIndex, rowIndex, cacherecipe, false);
                }

                Recipe parentRecipeObj = ((RecipeFactorRealmProxyInterface) object).realmGet$parentRecipe();
                if (parentRecipeObj != null) {
                    Long cacheparentRecipe = cache.get(parentRecipeObj);
                    if (cacheparentRecipe == null) {
                        cacheparentRecipe = RecipeRealmProxy.insert(realm, parentRecipeObj, cache);
                    }
                    table.setLink(columnInfo.parentRecipeIndex, rowIndex, cacheparentRecipe, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.depthIndex, rowIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$depth(), false);
                String realmGet$menuItemKey = ((RecipeFactorRealmProxyInterface) object).realmGet$menuItemKey();
                if (realmGet$menuItemKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.menuItemKeyIndex, rowIndex, realmGet$menuItemKey, false);
                }

                Store storeObj = ((RecipeFactorRealmProxyInterface) object).realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
                    }
                    table.setLink(columnInfo.storeIndex, rowIndex, cachestore, false);
                }
                String realmGet$key = ((RecipeFactorRealmProxyInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused and fully overwritten instead of causing
     * an exception. Returns the row index that now holds the object's values.
     */
    public static long insertOrUpdate(Realm realm, RecipeFactor object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.schema.getTable(RecipeFactor.class);
        long tableNativePtr = table.getNativePtr();
        RecipeFactorColumnInfo columnInfo = (RecipeFactorColumnInfo) realm.schema.getColumnInfo(RecipeFactor.class);
        long pkColumnIndex = columnInfo.idIndex;

        Object primaryKeyValue = ((RecipeFactorRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$id());
        }
        // An existing row is kept and its columns are overwritten below; only a missing id creates
        // a row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.factorIndex, rowIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$factor(), false);

        Recipe recipeObj = ((RecipeFactorRealmProxyInterface) object).realmGet$recipe();
        if (recipeObj != null) {
            Long cacherecipe = cache.get(recipeObj);
            if (cacherecipe == null) {
                cacherecipe = RecipeRealmProxy.insertOrUpdate(realm, recipeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.recipeIndex, rowIndex, cacherecipe, false);
        } else {
            // The reused row may still hold an old link, so a null source link must clear it. For
            // example, a row linked to a Recipe ends up with no link when the source's recipe is
            // null.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.recipeIndex, rowIndex);
        }

        Recipe parentRecipeObj = ((RecipeFactorRealmProxyInterface) object).realmGet$parentRecipe();
        if (parentRecipeObj != null) {
            Long cacheparentRecipe = cache.get(parentRecipeObj);
            if (cacheparentRecipe == null) {
                cacheparentRecipe = RecipeRealmProxy.insertOrUpdate(realm, parentRecipeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentRecipeIndex, rowIndex, cacheparentRecipe, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.parentRecipeIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.depthIndex, rowIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$depth(), false);
        String realmGet$menuItemKey = ((RecipeFactorRealmProxyInterface) object).realmGet$menuItemKey();
        if (realmGet$menuItemKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.menuItemKeyIndex, rowIndex, realmGet$menuItemKey, false);
        } else {
            // Null is written explicitly, so an old menuItemKey on a reused row does not survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.menuItemKeyIndex, rowIndex, false);
        }

        Store storeObj = ((RecipeFactorRealmProxyInterface) object).realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
        }
        String realmGet$key = ((RecipeFactorRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            // Same explicit null as menuItemKey, so a reused row loses any old key value.
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Runs insertOrUpdate on each object the iterator yields, sharing one table lookup and one
     * cache. Objects already in cache are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(RecipeFactor.class);
        long tableNativePtr = table.getNativePtr();
        RecipeFactorColumnInfo columnInfo = (RecipeFactorColumnInfo) realm.schema.getColumnInfo(RecipeFactor.class);
        long pkColumnIndex = columnInfo.idIndex;
        RecipeFactor object = null;
        while (objects.hasNext()) {
            object = (RecipeFactor) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                Object primaryKeyValue = ((RecipeFactorRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // As in the single-object version, no duplicate check: a matching id reuses
                    // the row.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.factorIndex, rowIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$factor(), false);

                Recipe recipeObj = ((RecipeFactorRealmProxyInterface) object).realmGet$recipe();
                if (recipeObj != null) {
                    Long cacherecipe = cache.get(recipeObj);
                    if (cacherecipe == null) {
                        cacherecipe = RecipeRealmProxy.insertOrUpdate(realm, recipeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.recipeIndex, rowIndex, cacherecipe, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.recipeIndex, rowIndex);
                }

                Recipe parentRecipeObj = ((RecipeFactorRealmProxyInterface) object).realmGet$parentRecipe();
                if (parentRecipeObj != null) {
                    Long cacheparentRecipe = cache.get(parentRecipeObj);
                    if (cacheparentRecipe == null) {
                        cacheparentRecipe = RecipeRealmProxy.insertOrUpdate(realm, parentRecipeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.parentRecipeIndex, rowIndex, cacheparentRecipe, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.parentRecipeIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.depthIndex, rowIndex, ((RecipeFactorRealmProxyInterface) object).realmGet$depth(), false);
                String realmGet$menuItemKey = ((RecipeFactorRealmProxyInterface) object).realmGet$menuItemKey();
                if (realmGet$menuItemKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.menuItemKeyIndex, rowIndex, realmGet$menuItemKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.menuItemKeyIndex, rowIndex, false);
                }

                Store storeObj = ((RecipeFactorRealmProxyInterface) object).realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
                } else {
                    // Clears any old Store link on a reused row when the source has none.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
                }
                String realmGet$key = ((RecipeFactorRealmProxyInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns an unmanaged RecipeFactor holding a copy of realmObject's values. Links are followed
     * down to maxDepth; below that level they are left null. cache maps each managed object to its
     * copy and the smallest depth at which it was reached, so shared or cyclic links produce one
     * copy.
     */
    public static RecipeFactor createDetachedCopy(RecipeFactor realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Also ends recursion: with maxDepth 1, a call at depth 0 copies its links at depth 1, and
        // their own links, at depth 2, become null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RecipeFactor unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RecipeFactor();
            // Registered before the fields are filled, so a cycle back to this object finds the
            // copy in the cache instead of recursing forever.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RecipeFactor)cachedObject.object;
            }
            // Reached at a smaller depth than before, so the same copy is refilled and its
            // minDepth lowered. For example, an object first met at depth 2 and then at depth 1
            // gets its links copied one level deeper.
            unmanagedObject = (RecipeFactor)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        RecipeFactorRealmProxyInterface unmanagedCopy = (RecipeFactorRealmProxyInterface) unmanagedObject;
        RecipeFactorRealmProxyInterface realmSource = (RecipeFactorRealmProxyInterface) realmObject;

        unmanagedCopy.realmSet$factor(realmSource.realmGet$factor());

        Recipe recipeObj = realmSource.realmGet$recipe();
        // Linked Recipe is copied one level deeper and comes back null past maxDepth.
        unmanagedCopy.realmSet$recipe(RecipeRealmProxy.createDetachedCopy(recipeObj, currentDepth + 1, maxDepth, cache));

        Recipe parentRecipeObj = realmSource.realmGet$parentRecipe();
        unmanagedCopy.realmSet$parentRecipe(RecipeRealmProxy.createDetachedCopy(parentRecipeObj, currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$depth(realmSource.realmGet$depth());
        unmanagedCopy.realmSet$menuItemKey(realmSource.realmGet$menuItemKey());

        Store storeObj = realmSource.realmGet$store();
        // Store link follows the same depth rule through StoreRealmProxy.createDetachedCopy.
        unmanagedCopy.realmSet$store(StoreRealmProxy.createDetachedCopy(storeObj, currentDepth + 1, maxDepth, cache));
        // unmanagedObject is a plain RecipeFactor, so the id setter that runs is its own, not the
        // throwing override in this class.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());

        // Returns the copy; a refilled cached copy is the same object other links already refer
        // to.
        return unmanagedObject;
    }

    /**
     * Describes a valid object in terms of its properties. Links appear only as the type name
     * "Recipe" or "Store", or as "null", and are not expanded, while plain values are printed as
     * they are.
     */
    @Override
    public String toString() {
        // An object whose Realm or row is no longer valid is described without reading any column.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("RecipeFactor = proxy[", "{factor:");
        stringBuilder.append(realmGet$factor());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recipe:");
        // Only whether the link is set is shown, so printing never walks into linked objects.
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$recipe() != null ? "Recipe" : "null", "}", ",", "{parentRecipe:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$parentRecipe() == null ? "null" : "Recipe", "}", ",", "{depth:");
        stringBuilder.append(realmGet$depth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{menuItemKey:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$menuItemKey() != null ? realmGet$menuItemKey() : "null", "}", ",", "{store:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$store() != null ? "Store" : "null", "}", ",", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        return InventoryUtils.appendThreeStrings(stringBuilder, realmGet$key() != null ? realmGet$key() : "null", "}", "]");
    }

    /**
     * Combines Realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        // A null path or table name contributes 0.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int: an index of 2^32 + 3 gives (2^32 + 3) ^ 1 = 2^32 +
        // 2, which casts to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Exact class check, so a plain unmanaged RecipeFactor never equals a proxy.
        if (getClass() != o.getClass()) return false;

        RecipeFactorRealmProxy aRecipeFactor = (RecipeFactorRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRecipeFactor.proxyState.getRealm$realm().getPath();
        // Two null paths count as equal; a null path against a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRecipeFactor.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same Realm and table, so the row index decides.
        if (proxyState.getRow$realm().getIndex() != aRecipeFactor.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
