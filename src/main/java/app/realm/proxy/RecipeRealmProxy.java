/*
 * Maps the Recipe model onto a Realm table row. Its realmGet$ and realmSet$ accessors read and
 * write columns of the row held in proxyState rather than Java fields. RecipeColumnInfo turns each
 * property name into a column index once per opened schema, and every accessor and static helper
 * addresses the row through those indices. The static methods move object graphs across the
 * managed boundary: copyOrUpdate, insert and insertOrUpdate write unmanaged Recipes and their
 * linked products, factors, yields, conversions and store into a Realm, and createDetachedCopy
 * reads a managed one back into plain objects down to a chosen depth. A cache map is passed
 * through each recursive call, so every source object is written or copied once and links that
 * form cycles can still resolve.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.database.data.Recipe;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield;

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
import java.util.Map;
import java.util.Set;

/**
 * Each instance is bound to one row of the Recipe table. The getters read straight from that row
 * on every call, except the four link lists, which are wrapped once and cached. Every getter first
 * calls checkIfValid on the owning Realm, so using a proxy after its Realm is closed, or from
 * another thread, fails before any column is touched. The class extends the plain Recipe, so code
 * holding a Recipe reference can receive either an unmanaged instance or this managed proxy.
 */
public class RecipeRealmProxy extends com.bridabex.inventoryapp.recipesMenu.database.data.Recipe implements RealmObjectProxy, RecipeRealmProxyInterface {

    /**
     * Holds the resolved column index of every Recipe property for one opened schema. The indices
     * are looked up by property name, not by declaration order, so they stay correct whatever
     * order the stored table keeps its columns in. Accessors never search for a column themselves;
     * they read these fields. A property added to the model needs a field here, a line in the
     * constructor and a line in copy, or the proxy reads and writes the wrong column.
     */
    public static final class RecipeColumnInfo extends ColumnInfo {
        /**
         * One index per persisted property, filled only by the constructor or by copy. Every
         * getter, setter and static helper in the outer class indexes the row with these values.
         */
        public long recipeProductsColumnIndex;
        public long childRecipeFactorsColumnIndex;
        public long yieldsColumnIndex;
        public long itemDescriptionColumnIndex;
        public long nameColumnIndex;
        public long shelfLifeInSecondsColumnIndex;
        public long recipeUomConversionsColumnIndex;
        public long storeColumnIndex;
        public long idColumnIndex;
        public long keyColumnIndex;
        /**
         * Taken from the Recipe object schema after all columns are registered. copyOrUpdate
         * passes it to each OsObjectBuilder it creates, together with the table and import flags.
         */
        public long maxColumnIndex;

        public RecipeColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 matches the ten addColumnDetails calls below, one per persisted property.
            super(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Recipe");
            // Each call passes the same string twice, as the Java field name and the stored column
            // name, so no property here is renamed in storage. The returned index is kept in the
            // matching field.
            this.recipeProductsColumnIndex = addColumnDetails("recipeProducts", "recipeProducts", objectSchemaInfo);
            this.childRecipeFactorsColumnIndex = addColumnDetails("childRecipeFactors", "childRecipeFactors", objectSchemaInfo);
            this.yieldsColumnIndex = addColumnDetails("yields", "yields", objectSchemaInfo);
            this.itemDescriptionColumnIndex = addColumnDetails("itemDescription", "itemDescription", objectSchemaInfo);
            this.nameColumnIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.shelfLifeInSecondsColumnIndex = addColumnDetails("shelfLifeInSeconds", "shelfLifeInSeconds", objectSchemaInfo);
            this.recipeUomConversionsColumnIndex = addColumnDetails("recipeUomConversions", "recipeUomConversions", objectSchemaInfo);
            this.storeColumnIndex = addColumnDetails("store", "store", objectSchemaInfo);
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyColumnIndex = addColumnDetails("key", "key", objectSchemaInfo);
            // Read last, once every column has been registered through addColumnDetails.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RecipeColumnInfo src = (RecipeColumnInfo) rawSrc;
            final RecipeColumnInfo dst = (RecipeColumnInfo) rawDst;
            dst.recipeProductsColumnIndex = src.recipeProductsColumnIndex;
            dst.childRecipeFactorsColumnIndex = src.childRecipeFactorsColumnIndex;
            dst.yieldsColumnIndex = src.yieldsColumnIndex;
            dst.itemDescriptionColumnIndex = src.itemDescriptionColumnIndex;
            dst.nameColumnIndex = src.nameColumnIndex;
            dst.shelfLifeInSecondsColumnIndex = src.shelfLifeInSecondsColumnIndex;
            dst.recipeUomConversionsColumnIndex = src.recipeUomConversionsColumnIndex;
            dst.storeColumnIndex = src.storeColumnIndex;
            dst.idColumnIndex = src.idColumnIndex;
            dst.keyColumnIndex = src.keyColumnIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Built once when the class loads, from createExpectedObjectSchemaInfo. It describes the table
     * shape this proxy's column indices and accessors assume.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only by realm$injectObjectContext from the thread-local object context. Every accessor
     * reads its column indices from here, so it must match the table of the row in proxyState.
     */
    public RecipeColumnInfo columnInfo;
    /**
     * Carries the Realm, the row, the accept-default-value flag and the excluded field names. It
     * is null until realm$injectObjectContext runs, and it stays under construction until the
     * constructor calls setConstructionFinished. While it is under construction, the setters take
     * their special first-write branch.
     */
    public ProxyState<com.bridabex.inventoryapp.recipesMenu.database.data.Recipe> proxyState;
    /**
     * Filled lazily by realmGet$recipeProducts and then returned on every later call, so callers
     * share one RealmList over the row's native list. Setters write through a fresh OsList and
     * never reset these cached fields. The other three list fields below follow the same rule for
     * their own getters.
     */
    public RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct> recipeProductsRealmList;
    public RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor> childRecipeFactorsRealmList;
    public RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield> yieldsRealmList;
    public RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion> recipeUomConversionsRealmList;

    /**
     * Requires proxyState to be set by the time this body runs. Marking construction finished
     * switches every setter from its first-write branch to the normal write path, which checks
     * validity and writes straight to the row.
     */
    public RecipeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RecipeColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.bridabex.inventoryapp.recipesMenu.database.data.Recipe>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct> realmGet$recipeProducts() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (recipeProductsRealmList != null) {
            return recipeProductsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.recipeProductsColumnIndex);
            recipeProductsRealmList = new RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct>(com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct.class, osList, proxyState.getRealm$realm());
            return recipeProductsRealmList;
        }
    }

    @Override
    public void realmSet$recipeProducts(RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct> value) {
        // Sets the recipeProducts link list. During construction the call is ignored unless
        // default values are accepted and the field is not excluded. An unmanaged list is then
        // rebuilt with each unmanaged element copied into the Realm by copyToRealm, while nulls
        // and managed elements are kept as they are. Unlike the store setter, this branch does not
        // return: the rebuilt list then goes through the same write path that later calls use.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("recipeProducts")) {
                return;
            }

            // A managed list is left as it is. Only an unmanaged list needs its elements made
            // managed, because the write below needs a row index for every element.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct> original = value;
                value = new RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct>();
                int count = original.size();
                for (int i = 0; i < count; i++) {
                    com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct item = original.get(i);
                    // Nulls and already-managed items go into the new list unchanged. Every other
                    // item is replaced by the managed copy returned from copyToRealm, so the
                    // source objects themselves stay unmanaged.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.recipeProductsColumnIndex);
        // If the new list has the same length as the stored one, each position is overwritten in
        // place. For example, three stored links and three new values become three setRow calls at
        // indices 0 to 2. Any other length, or null, takes the else branch.
        if (value != null && value.size() == osList.size()) {
            // Lists of equal length are updated element by element
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct linkedObject = value.get(i);
                // Validates each element before it is cast to RealmObjectProxy and its row index
                // is read. The link then stores that row index, not the Java object.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Clears the stored links first, so a null value leaves an empty list rather than the
            // old contents. For example, three stored links and two new values end as exactly
            // those two links, in the given order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor> realmGet$childRecipeFactors() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (childRecipeFactorsRealmList != null) {
            return childRecipeFactorsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.childRecipeFactorsColumnIndex);
            childRecipeFactorsRealmList = new RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor>(com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor.class, osList, proxyState.getRealm$realm());
            return childRecipeFactorsRealmList;
        }
    }

    @Override
    public void realmSet$childRecipeFactors(RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor> value) {
        // Follows the same steps as realmSet$recipeProducts: the construction-time filters,
        // copyToRealm for unmanaged elements, then an in-place overwrite for an equal length or
        // clear-and-append otherwise. The only differences are the column and the exclusion name
        // checked.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("childRecipeFactors")) {
                return;
            }

            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor> original = value;
                value = new RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor>();
                int count = original.size();
                for (int i = 0; i < count; i++) {
                    com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor item = original.get(i);
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.childRecipeFactorsColumnIndex);
        // Overwrites in place only when both lists have the same size. A null value or a size
        // mismatch clears the stored links first.
        if (value != null && value.size() == osList.size()) {
            // Lists of equal length are updated element by element
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield> realmGet$yields() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (yieldsRealmList != null) {
            return yieldsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.yieldsColumnIndex);
            yieldsRealmList = new RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield>(com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield.class, osList, proxyState.getRealm$realm());
            return yieldsRealmList;
        }
    }

    @Override
    public void realmSet$yields(RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield> value) {
        // Same rules as the other list setters, applied to the yields column. Unmanaged
        // RecipeYield items are copied into the Realm only during construction, and null items
        // pass through unchanged.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("yields")) {
                return;
            }

            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield> original = value;
                value = new RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield>();
                int count = original.size();
                for (int i = 0; i < count; i++) {
                    com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield item = original.get(i);
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.yieldsColumnIndex);
        // An equal length keeps the stored list's size and rewrites each slot. Any other case
        // removes all the links and appends the new ones in order.
        if (value != null && value.size() == osList.size()) {
            // Lists of equal length are updated element by element
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$itemDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.itemDescriptionColumnIndex);
    }

    @Override
    public void realmSet$itemDescription(String value) {
        // During construction, the value is written only if default values are accepted. Unlike
        // the link setters, no excluded-field check is made for this column. The write goes
        // through the row's Table with the row index, and the method returns without the validity
        // check used on the normal path.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.itemDescriptionColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.itemDescriptionColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction, a null value clears the column with setNull, because setString takes
        // only non-null text. That null is allowed since the column is nullable.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemDescriptionColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.itemDescriptionColumnIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColumnIndex);
    }

    @Override
    public void realmSet$name(String value) {
        // Same construction-time handling as realmSet$itemDescription: the value is written only
        // if defaults are accepted, and there is no excluded-field check. After construction, null
        // and non-null values take separate row calls.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColumnIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$shelfLifeInSeconds() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.shelfLifeInSecondsColumnIndex);
    }

    @Override
    public void realmSet$shelfLifeInSeconds(int value) {
        // During construction the int is widened to long and written through the table, or skipped
        // if default values are not accepted. There is no null branch, because the schema marks
        // this column as required.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.shelfLifeInSecondsColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.shelfLifeInSecondsColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion> realmGet$recipeUomConversions() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (recipeUomConversionsRealmList != null) {
            return recipeUomConversionsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.recipeUomConversionsColumnIndex);
            recipeUomConversionsRealmList = new RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion>(com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion.class, osList, proxyState.getRealm$realm());
            return recipeUomConversionsRealmList;
        }
    }

    @Override
    public void realmSet$recipeUomConversions(RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion> value) {
        // Construction-time filtering and copying, then the equal-length overwrite or the
        // clear-and-append, exactly as in realmSet$recipeProducts, here for the
        // recipeUomConversions column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("recipeUomConversions")) {
                return;
            }

            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion> original = value;
                value = new RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion>();
                int count = original.size();
                for (int i = 0; i < count; i++) {
                    com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion item = original.get(i);
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.recipeUomConversionsColumnIndex);
        // Rewrites each slot in place only if the sizes match. Otherwise the stored list is
        // emptied, and a null value leaves it empty.
        if (value != null && value.size() == osList.size()) {
            // Lists of equal length are updated element by element
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Store realmGet$store() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.storeColumnIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.bridabex.inventoryapp.realm.pojos.Store.class, proxyState.getRow$realm().getLink(columnInfo.storeColumnIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$store(Store value) {
        // During construction, the value is skipped if defaults are not accepted or the field is
        // excluded. An unmanaged Store is first copied into the Realm with copyToRealm, then the
        // link is set or cleared through the row's table. Unlike the list setters, this branch
        // returns, so the normal write below does not run a second time.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("store")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null store clears the link; no Store row is removed.
                row.nullifyLink(columnInfo.storeColumnIndex);
                return;
            }
            proxyState.checkValidObject(value);
            // Links to the linked object's row index, which exists only after the copy above has
            // made the Store managed.
            row.getTable().setLink(columnInfo.storeColumnIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction, a null value clears the link. Any other value is validated and
        // linked by its row index, and it must already be managed, because this path makes no
        // copy.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.storeColumnIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.storeColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColumnIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // During construction the value is ignored, because the primary key is fixed when the row
        // is created. After construction, the method checks validity and then always throws, so
        // the id of a managed Recipe cannot change through this setter.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyColumnIndex);
    }

    @Override
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.keyColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.keyColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyColumnIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.keyColumnIndex, value);
        }
    }

    /**
     * Describes the expected Recipe table: four link lists, one single link to Store, three
     * strings and two integers, ten properties in all. The three trailing booleans of
     * addPersistedProperty are primary key, indexed and required. So id is a required, indexed
     * primary key, key is an indexed nullable string, shelfLifeInSeconds is required, and the
     * other strings are nullable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Recipe", 10, 0);
        builder.addPersistedLinkProperty("recipeProducts", RealmFieldType.LIST, "RecipeProduct");
        builder.addPersistedLinkProperty("childRecipeFactors", RealmFieldType.LIST, "RecipeFactor");
        builder.addPersistedLinkProperty("yields", RealmFieldType.LIST, "RecipeYield");
        builder.addPersistedProperty("itemDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("shelfLifeInSeconds", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("recipeUomConversions", RealmFieldType.LIST, "RecipeUOMConversion");
        builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, true, false);
        return builder.build();
    }

    /**
     * Resolves fresh column indices for the Recipe class of the given schema on each call.
     */
    public static RecipeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RecipeColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed Recipe with the contents of object. An object already managed by a Realm
     * with the same path is returned unchanged, and an object already in the cache gives its
     * earlier copy. When canUpdate is true and a row with the same id exists, that row is
     * overwritten and a proxy on it is returned. Otherwise a new row is created, and the linked
     * objects are copied recursively with the same cache so that shared and cyclic references
     * resolve to one row.
     */
    public static Recipe copyOrUpdate(Realm realm, RecipeColumnInfo columnInfo, Recipe object, boolean canUpdate, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Objects held by a Realm on another thread are rejected with IllegalArgumentException
        // before anything is read from them.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Comparing paths, not Realm instances, treats any instance of the same file as this
        // Realm, so such an object is already managed here and is returned without a copy.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies for this one copy operation. A hit
        // means the object was reached earlier in the graph, perhaps through a cycle, so its copy
        // is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Recipe) cachedRealmObject;
        }

        boolean canUpdate2 = canUpdate;
        RecipeRealmProxy realmObjectCopy = null;
        // The update path needs a row with the same id. findFirstLong returns Table.NO_MATCH when
        // there is none, which turns canUpdate2 off and falls through to creating a new row.
        if (canUpdate2) {
            Table table = realm.getTable(Recipe.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, ((RecipeRealmProxyInterface) object).realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // The context is set just long enough for the constructor to bind the new
                    // proxy to the existing row. The finally block clears it even if construction
                    // throws, so later proxies on this thread do not pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObjectCopy = new RecipeRealmProxy();
                    // Caching before the link fields are written lets a nested object that points
                    // back to this Recipe find its copy instead of recursing forever.
                    cache.put(object, (RealmObjectProxy) realmObjectCopy);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate2 = false;
            }
        }

        if (canUpdate2) {
            // Write all fields of the source into the existing row
            Table table = realm.getTable(Recipe.class);
            // Collects every column value for the existing row, then writes them together at
            // updateExistingObject. The source is read through the interface, so a plain Recipe
            // and a proxy from another Realm are read the same way.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

            RealmList<RecipeProduct> recipeProductsList = ((RecipeRealmProxyInterface) object).realmGet$recipeProducts();
            if (recipeProductsList != null) {
                RealmList<RecipeProduct> recipeProductsManagedCopy = new RealmList<RecipeProduct>();
                for (int i = 0; i < recipeProductsList.size(); i++) {
                    RecipeProduct recipeProductsItem = recipeProductsList.get(i);
                    RecipeProduct cacherecipeProducts = (RecipeProduct) cache.get(recipeProductsItem);
                    if (cacherecipeProducts != null) {
                        recipeProductsManagedCopy.add(cacherecipeProducts);
                    } else {
                        // Nested items are always copied with canUpdate true on this path, so
                        // linked rows with matching keys are overwritten too. That differs from
                        // the create path below, which passes the caller's canUpdate on.
                        recipeProductsManagedCopy.add(RecipeProductRealmProxy.copyOrUpdate(realm, (RecipeProductRealmProxy.RecipeProductColumnInfo) realm.getSchema().getColumnInfo(RecipeProduct.class), recipeProductsItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.recipeProductsColumnIndex, recipeProductsManagedCopy);
            } else {
                // A null source list is written as an empty list, so the row's existing links for
                // this column are dropped rather than kept.
                builder.addObjectList(columnInfo.recipeProductsColumnIndex, new RealmList<RecipeProduct>());
            }

            RealmList<RecipeFactor> childRecipeFactorsList = ((RecipeRealmProxyInterface) object).realmGet$childRecipeFactors();
            if (childRecipeFactorsList != null) {
                RealmList<RecipeFactor> childRecipeFactorsManagedCopy = new RealmList<RecipeFactor>();
                for (int i = 0; i < childRecipeFactorsList.size(); i++) {
                    RecipeFactor childRecipeFactorsItem = childRecipeFactorsList.get(i);
                    RecipeFactor cachechildRecipeFactors = (RecipeFactor) cache.get(childRecipeFactorsItem);
                    if (cachechildRecipeFactors != null) {
                        childRecipeFactorsManagedCopy.add(cachechildRecipeFactors);
                    } else {
                        // Each factor is reused from the cache or copied into this Realm with
                        // updating allowed, in the order of the source list.
                        childRecipeFactorsManagedCopy.add(RecipeFactorRealmProxy.copyOrUpdate(realm, (RecipeFactorRealmProxy.RecipeFactorColumnInfo) realm.getSchema().getColumnInfo(RecipeFactor.class), childRecipeFactorsItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.childRecipeFactorsColumnIndex, childRecipeFactorsManagedCopy);
            } else {
                builder.addObjectList(columnInfo.childRecipeFactorsColumnIndex, new RealmList<RecipeFactor>());
            }

            RealmList<RecipeYield> yieldsList = ((RecipeRealmProxyInterface) object).realmGet$yields();
            if (yieldsList != null) {
                RealmList<RecipeYield> yieldsManagedCopy = new RealmList<RecipeYield>();
                for (int i = 0; i < yieldsList.size(); i++) {
                    RecipeYield yieldsItem = yieldsList.get(i);
                    RecipeYield cacheyields = (RecipeYield) cache.get(yieldsItem);
                    if (cacheyields != null) {
                        yieldsManagedCopy.add(cacheyields);
                    } else {
                        // Same rule for yields: a cached managed copy if there is one, otherwise a
                        // recursive copyOrUpdate.
                        yieldsManagedCopy.add(RecipeYieldRealmProxy.copyOrUpdate(realm, (RecipeYieldRealmProxy.RecipeYieldColumnInfo) realm.getSchema().getColumnInfo(RecipeYield.class), yieldsItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.yieldsColumnIndex, yieldsManagedCopy);
            } else {
                builder.addObjectList(columnInfo.yieldsColumnIndex, new RealmList<RecipeYield>());
            }

            // Scalar strings are added as they are. The builder receives a null value when the
            // source holds null.
            builder.addString(columnInfo.itemDescriptionColumnIndex, ((RecipeRealmProxyInterface) object).realmGet$itemDescription());
            builder.addString(columnInfo.nameColumnIndex, ((RecipeRealmProxyInterface) object).realmGet$name());
            builder.addInteger(columnInfo.shelfLifeInSecondsColumnIndex, Integer.valueOf(((RecipeRealmProxyInterface) object).realmGet$shelfLifeInSeconds()));

            RealmList<RecipeUOMConversion> recipeUomConversionsList = ((RecipeRealmProxyInterface) object).realmGet$recipeUomConversions();
            if (recipeUomConversionsList != null) {
                RealmList<RecipeUOMConversion> recipeUomConversionsManagedCopy = new RealmList<RecipeUOMConversion>();
                for (int i = 0; i < recipeUomConversionsList.size(); i++) {
                    RecipeUOMConversion recipeUomConversionsItem = recipeUomConversionsList.get(i);
                    RecipeUOMConversion cacherecipeUomConversions = (RecipeUOMConversion) cache.get(recipeUomConversionsItem);
                    if (cacherecipeUomConversions != null) {
                        recipeUomConversionsManagedCopy.add(cacherecipeUomConversions);
                    } else {
                        // Each unit conversion resolves to an existing cached copy or a new
                        // managed one before the list is added to the builder.
                        recipeUomConversionsManagedCopy.add(RecipeUOMConversionRealmProxy.copyOrUpdate(realm, (RecipeUOMConversionRealmProxy.RecipeUOMConversionColumnInfo) realm.getSchema().getColumnInfo(RecipeUOMConversion.class), recipeUomConversionsItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.recipeUomConversionsColumnIndex, recipeUomConversionsManagedCopy);
            } else {
                builder.addObjectList(columnInfo.recipeUomConversionsColumnIndex, new RealmList<RecipeUOMConversion>());
            }

            Store storeObj = ((RecipeRealmProxyInterface) object).realmGet$store();
            if (storeObj == null) {
                // With no source store the link column is set to null, so a store linked before
                // the update is unlinked.
                builder.addNull(columnInfo.storeColumnIndex);
            } else {
                Store cachestore = (Store) cache.get(storeObj);
                if (cachestore != null) {
                    builder.addObject(columnInfo.storeColumnIndex, cachestore);
                } else {
                    // An uncached Store is copied or updated recursively, and the result is
                    // linked.
                    builder.addObject(columnInfo.storeColumnIndex, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realm.getSchema().getColumnInfo(Store.class), storeObj, true, cache, flags));
                }
            }

            // The id is written back unchanged. It equals the key the row was found by, so the row
            // keeps its identity.
            builder.addInteger(columnInfo.idColumnIndex, Integer.valueOf(((RecipeRealmProxyInterface) object).realmGet$id()));
            builder.addString(columnInfo.keyColumnIndex, ((RecipeRealmProxyInterface) object).realmGet$key());
            // Applies every collected value to the existing row in one builder call. The proxy
            // made above now reads the updated contents.
            builder.updateExistingObject();
            return realmObjectCopy;
        }

        // A second cache check just before a new row is created. If an entry exists at this point,
        // its copy is returned and no second row is made.
        RealmObjectProxy realmObject = cache.get(object);
        if (realmObject != null) {
            return (Recipe) realmObject;
        }

        Recipe realmObjectSource = object;
        Table table = realm.getTable(Recipe.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        // Only the scalar columns and the primary key go into the builder before the row is
        // created. The link fields are set afterwards through the new proxy, once it is cached.
        builder.addString(columnInfo.itemDescriptionColumnIndex, ((RecipeRealmProxyInterface) realmObjectSource).realmGet$itemDescription());
        builder.addString(columnInfo.nameColumnIndex, ((RecipeRealmProxyInterface) realmObjectSource).realmGet$name());
        builder.addInteger(columnInfo.shelfLifeInSecondsColumnIndex, Integer.valueOf(((RecipeRealmProxyInterface) realmObjectSource).realmGet$shelfLifeInSeconds()));
        builder.addInteger(columnInfo.idColumnIndex, Integer.valueOf(((RecipeRealmProxyInterface) realmObjectSource).realmGet$id()));
        builder.addString(columnInfo.keyColumnIndex, ((RecipeRealmProxyInterface) realmObjectSource).realmGet$key());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        UncheckedRow row = builder.createNewObject();
        // Binds the new proxy to the row just created. Unlike the update path, there is no
        // try/finally here, so clear runs only if construction succeeds.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Recipe.class), false, Collections.<String> emptyList());
        realmObjectCopy = new RecipeRealmProxy();
        objectContext.clear();
        // Registering the copy before any links are followed lets a child that refers back to this
        // Recipe reuse it instead of creating a duplicate.
        cache.put(object, (RealmObjectProxy) realmObjectCopy);

        RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct> recipeProductsList = ((RecipeRealmProxyInterface) realmObjectSource).realmGet$recipeProducts();
        if (recipeProductsList != null) {
            // The managed list comes from the new proxy's getter, so the adds below write straight
            // into the row. It is cleared first, and each source item is then appended as its
            // cached or newly copied managed object.
            RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct> recipeProductsManagedList = ((RecipeRealmProxyInterface) realmObjectCopy).realmGet$recipeProducts();
            recipeProductsManagedList.clear();
            for (int i = 0; i < recipeProductsList.size(); i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct recipeProductsItem = recipeProductsList.get(i);
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct cacherecipeProducts = (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct) cache.get(recipeProductsItem);
                if (cacherecipeProducts != null) {
                    recipeProductsManagedList.add(cacherecipeProducts);
                } else {
                    // The caller's canUpdate is passed on, so nested objects may update existing
                    // rows only when the top-level call allowed it.
                    recipeProductsManagedList.add(RecipeProductRealmProxy.copyOrUpdate(realm, (RecipeProductRealmProxy.RecipeProductColumnInfo) realm.getSchema().getColumnInfo(RecipeProduct.class), recipeProductsItem, canUpdate, cache, flags));
                }
            }
        }

        RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor> childRecipeFactorsList = ((RecipeRealmProxyInterface) realmObjectSource).realmGet$childRecipeFactors();
        if (childRecipeFactorsList != null) {
            RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor> childRecipeFactorsManagedList = ((RecipeRealmProxyInterface) realmObjectCopy).realmGet$childRecipeFactors();
            childRecipeFactorsManagedList.clear();
            for (int i = 0; i < childRecipeFactorsList.size(); i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor childRecipeFactorsItem = childRecipeFactorsList.get(i);
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor cachechildRecipeFactors = (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor) cache.get(childRecipeFactorsItem);
                if (cachechildRecipeFactors != null) {
                    childRecipeFactorsManagedList.add(cachechildRecipeFactors);
                } else {
                    // The same cache-or-copy choice for factors, appended to the managed list in
                    // source order.
                    childRecipeFactorsManagedList.add(RecipeFactorRealmProxy.copyOrUpdate(realm, (RecipeFactorRealmProxy.RecipeFactorColumnInfo) realm.getSchema().getColumnInfo(RecipeFactor.class), childRecipeFactorsItem, canUpdate, cache, flags));
                }
            }
        }

        RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield> yieldsList = ((RecipeRealmProxyInterface) realmObjectSource).realmGet$yields();
        if (yieldsList != null) {
            RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield> yieldsManagedList = ((RecipeRealmProxyInterface) realmObjectCopy).realmGet$yields();
            yieldsManagedList.clear();
            for (int i = 0; i < yieldsList.size(); i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield yieldsItem = yieldsList.get(i);
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield cacheyields = (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield) cache.get(yieldsItem);
                if (cacheyields != null) {
                    yieldsManagedList.add(cacheyields);
                } else {
                    // Yield items resolve through the shared cache, so a yield that appears twice
                    // in the graph becomes one row.
                    yieldsManagedList.add(RecipeYieldRealmProxy.copyOrUpdate(realm, (RecipeYieldRealmProxy.RecipeYieldColumnInfo) realm.getSchema().getColumnInfo(RecipeYield.class), yieldsItem, canUpdate, cache, flags));
                }
            }
        }

        RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion> recipeUomConversionsList = ((RecipeRealmProxyInterface) realmObjectSource).realmGet$recipeUomConversions();
        if (recipeUomConversionsList != null) {
            RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion> recipeUomConversionsManagedList = ((RecipeRealmProxyInterface) realmObjectCopy).realmGet$recipeUomConversions();
            recipeUomConversionsManagedList.clear();
            for (int i = 0; i < recipeUomConversionsList.size(); i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion recipeUomConversionsItem = recipeUomConversionsList.get(i);
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion cacherecipeUomConversions = (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion) cache.get(recipeUomConversionsItem);
                if (cacherecipeUomConversions != null) {
                    recipeUomConversionsManagedList.add(cacherecipeUomConversions);
                } else {
                    // Conversion items follow the same cache-or-copy rule as the other lists.
                    recipeUomConversionsManagedList.add(RecipeUOMConversionRealmProxy.copyOrUpdate(realm, (RecipeUOMConversionRealmProxy.RecipeUOMConversionColumnInfo) realm.getSchema().getColumnInfo(RecipeUOMConversion.class), recipeUomConversionsItem, canUpdate, cache, flags));
                }
            }
        }
        Store storeObj = ((RecipeRealmProxyInterface) realmObjectSource).realmGet$store();
        // The proxy's construction has finished by now, so realmSet$store takes its normal path: a
        // null value clears the link, and any other value must already be managed. That is why an
        // uncached store is copied first.
        if (storeObj == null) {
            ((RecipeRealmProxyInterface) realmObjectCopy).realmSet$store(null);
        } else {
            Store cachestore = (Store) cache.get(storeObj);
            if (cachestore != null) {
                ((RecipeRealmProxyInterface) realmObjectCopy).realmSet$store(cachestore);
            } else {
                ((RecipeRealmProxyInterface) realmObjectCopy).realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realm.getSchema().getColumnInfo(Store.class), storeObj, canUpdate, cache, flags));
            }
        }
        // The returned proxy is also stored in the cache under the source object.
        return realmObjectCopy;
    }

    /**
     * Writes one unmanaged Recipe and its reachable links as new rows, without building proxies,
     * and returns the Recipe's row index. An object already managed by a Realm with the same path
     * returns its own row index, with no write. The cache maps each source object to its row index
     * so that shared objects are written once.
     */
    public static long insert(Realm realm, Recipe object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Recipe.class);
        long tableNativePtr = table.getNativePtr();
        RecipeColumnInfo columnInfo = (RecipeColumnInfo) realm.getSchema().getColumnInfo(Recipe.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        // realmGet$id returns an int, which is boxed here. The same value is then used both to
        // search for the row and to create it.
        Object primaryKeyValue = ((RecipeRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RecipeRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only a new id gets a row. An id already in the table makes
            // throwDuplicatePrimaryKeyException raise an error, so insert never overwrites a row.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RecipeRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recording the row index before links are written lets a child that points back to this
        // Recipe reuse the row rather than insert it again.
        cache.put(object, rowIndex);

        RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct> recipeProductsList = ((RecipeRealmProxyInterface) object).realmGet$recipeProducts();
        if (recipeProductsList != null) {
            // The row is fresh, so the list starts empty and items are only appended. Each item's
            // row index comes from the cache or from a recursive insert of that item.
            OsList recipeProductsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.recipeProductsColumnIndex);
            for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct recipeProductsItem : recipeProductsList) {
                Long cacheItemIndexrecipeProducts = cache.get(recipeProductsItem);
                if (cacheItemIndexrecipeProducts == null) {
                    cacheItemIndexrecipeProducts = RecipeProductRealmProxy.insert(realm, recipeProductsItem, cache);
                }
                recipeProductsOsList.addRow(cacheItemIndexrecipeProducts);
            }
        }

        RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor> childRecipeFactorsList = ((RecipeRealmProxyInterface) object).realmGet$childRecipeFactors();
        if (childRecipeFactorsList != null) {
            // Factors are resolved to row indices through the shared cache. An uncached one is
            // inserted with RecipeFactorRealmProxy.insert before its link is appended.
            OsList childRecipeFactorsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childRecipeFactorsColumnIndex);
            for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor childRecipeFactorsItem : childRecipeFactorsList) {
                Long cacheItemIndexchildRecipeFactors = cache.get(childRecipeFactorsItem);
                if (cacheItemIndexchildRecipeFactors == null) {
                    cacheItemIndexchildRecipeFactors = RecipeFactorRealmProxy.insert(realm, childRecipeFactorsItem, cache);
                }
                childRecipeFactorsOsList.addRow(cacheItemIndexchildRecipeFactors);
            }
        }

        RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield> yieldsList = ((RecipeRealmProxyInterface) object).realmGet$yields();
        if (yieldsList != null) {
            // Yield links are appended in source order, each one inserted first if it has no row
            // yet.
            OsList yieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.yieldsColumnIndex);
            for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield yieldsItem : yieldsList) {
                Long cacheItemIndexyields = cache.get(yieldsItem);
                if (cacheItemIndexyields == null) {
                    cacheItemIndexyields = RecipeYieldRealmProxy.insert(realm, yieldsItem, cache);
                }
                yieldsOsList.addRow(cacheItemIndexyields);
            }
        }

        // A null string is skipped rather than written, so the new row keeps the column's initial
        // value.
        String realmGet$itemDescription = ((RecipeRealmProxyInterface) object).realmGet$itemDescription();
        if (realmGet$itemDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumnIndex, rowIndex, realmGet$itemDescription, false);
        }
        String realmGet$name = ((RecipeRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        }
        // The int is widened to long for the native write, and it is written unconditionally
        // because the column is required.
        Table.nativeSetLong(tableNativePtr, columnInfo.shelfLifeInSecondsColumnIndex, rowIndex, ((RecipeRealmProxyInterface) object).realmGet$shelfLifeInSeconds(), false);

        RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion> recipeUomConversionsList = ((RecipeRealmProxyInterface) object).realmGet$recipeUomConversions();
        if (recipeUomConversionsList != null) {
            // Conversion links go into a fresh native list, one addRow per source item.
            OsList recipeUomConversionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.recipeUomConversionsColumnIndex);
            for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion recipeUomConversionsItem : recipeUomConversionsList) {
                Long cacheItemIndexrecipeUomConversions = cache.get(recipeUomConversionsItem);
                if (cacheItemIndexrecipeUomConversions == null) {
                    cacheItemIndexrecipeUomConversions = RecipeUOMConversionRealmProxy.insert(realm, recipeUomConversionsItem, cache);
                }
                recipeUomConversionsOsList.addRow(cacheItemIndexrecipeUomConversions);
            }
        }

        Store storeObj = ((RecipeRealmProxyInterface) object).realmGet$store();
        if (storeObj != null) {
            // The store is resolved through the cache or a recursive insert, then linked by row
            // index. A null store writes nothing.
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex, cachestore, false);
        }
        // The key string is written only when it is non-null, like the other optional strings.
        String realmGet$key = ((RecipeRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
        }
        return rowIndex;
    }

    /**
     * Inserts every Recipe from the iterator with the same rules as the single-object insert,
     * using one table, one column info and one cache for the whole batch. Objects already in the
     * cache are skipped, which avoids inserting the same instance twice when it appears more than
     * once in the iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Recipe.class);
        long tableNativePtr = table.getNativePtr();
        RecipeColumnInfo columnInfo = (RecipeColumnInfo) realm.getSchema().getColumnInfo(Recipe.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Recipe object = null;
        while (objects.hasNext()) {
            object = (Recipe) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // An object already managed by a Realm with the same path only has its row
                    // index recorded, so links from later objects can point to it. None of its
                    // fields are written.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                Object primaryKeyValue = ((RecipeRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RecipeRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RecipeRealmProxyInterface) object).realmGet$id());
                } else {
                    // A duplicate id throws at this point and ends the batch. Rows written for
                    // earlier objects in the iterator are not undone here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);

                // Links for this object are written only after its row index is in the cache, so
                // cycles inside the batch resolve to existing rows.
                RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct> recipeProductsList = ((RecipeRealmProxyInterface) object).realmGet$recipeProducts();
                if (recipeProductsList != null) {
                    OsList recipeProductsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.recipeProductsColumnIndex);
                    for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct recipeProductsItem : recipeProductsList) {
                        Long cacheItemIndexrecipeProducts = cache.get(recipeProductsItem);
                        if (cacheItemIndexrecipeProducts == null) {
                            cacheItemIndexrecipeProducts = RecipeProductRealmProxy.insert(realm, recipeProductsItem, cache);
                        }
                        recipeProductsOsList.addRow(cacheItemIndexrecipeProducts);
                    }
                }

                RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor> childRecipeFactorsList = ((RecipeRealmProxyInterface) object).realmGet$childRecipeFactors();
                if (childRecipeFactorsList != null) {
                    OsList childRecipeFactorsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childRecipeFactorsColumnIndex);
                    for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor childRecipeFactorsItem : childRecipeFactorsList) {
                        Long cacheItemIndexchildRecipeFactors = cache.get(childRecipeFactorsItem);
                        if (cacheItemIndexchildRecipeFactors == null) {
                            cacheItemIndexchildRecipeFactors = RecipeFactorRealmProxy.insert(realm, childRecipeFactorsItem, cache);
                        }
                        childRecipeFactorsOsList.addRow(cacheItemIndexchildRecipeFactors);
                    }
                }

                RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield> yieldsList = ((RecipeRealmProxyInterface) object).realmGet$yields();
                if (yieldsList != null) {
                    OsList yieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.yieldsColumnIndex);
                    for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield yieldsItem : yieldsList) {
                        Long cacheItemIndexyields = cache.get(yieldsItem);
                        if (cacheItemIndexyields == null) {
                            cacheItemIndexyields = RecipeYieldRealmProxy.insert(realm, yieldsItem, cache);
                        }
                        yieldsOsList.addRow(cacheItemIndexyields);
                    }
                }

                // Null strings are skipped, leaving the new row's initial value in place.
                String realmGet$itemDescription = ((RecipeRealmProxyInterface) object).realmGet$itemDescription();
                if (realmGet$itemDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumnIndex, rowIndex, realmGet$itemDescription, false);
                }
                String realmGet$name = ((RecipeRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.shelfLifeInSecondsColumnIndex, rowIndex, ((RecipeRealmProxyInterface) object).realmGet$shelfLifeInSeconds(), false);

                RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion> recipeUomConversionsList = ((RecipeRealmProxyInterface) object).realmGet$recipeUomConversions();
                if (recipeUomConversionsList != null) {
                    OsList recipeUomConversionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.recipeUomConversionsColumnIndex);
                    for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion recipeUomConversionsItem : recipeUomConversionsList) {
                        Long cacheItemIndexrecipeUomConversions = cache.get(recipeUomConversionsItem);
                        if (cacheItemIndexrecipeUomConversions == null) {
                            cacheItemIndexrecipeUomConversions = RecipeUOMConversionRealmProxy.insert(realm, recipeUomConversionsItem, cache);
                        }
                        recipeUomConversionsOsList.addRow(cacheItemIndexrecipeUomConversions);
                    }
                }

                // This batch variant links the store through table.setLink rather than the static
                // native call, with the same arguments.
                Store storeObj = ((RecipeRealmProxyInterface) object).realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
                    }
                    table.setLink(columnInfo.storeColumnIndex, rowIndex, cachestore, false);
                }
                String realmGet$key = ((RecipeRealmProxyInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same id is reused and overwritten instead
     * of raising an error. Every column is rewritten: nulls are written as nulls, a missing store
     * clears the link, and the lists are rewritten. Nested objects are written with insertOrUpdate
     * too, through the same cache, and the Recipe's row index is returned.
     */
    public static long insertOrUpdate(Realm realm, Recipe object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Recipe.class);
        long tableNativePtr = table.getNativePtr();
        RecipeColumnInfo columnInfo = (RecipeColumnInfo) realm.getSchema().getColumnInfo(Recipe.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Object primaryKeyValue = ((RecipeRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RecipeRealmProxyInterface) object).realmGet$id());
        }
        // Creates a row only when no row has this id, so repeated calls with the same id keep
        // updating one row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RecipeRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);

        // The native list is opened before the source list is read, so its current size can be
        // compared with the new one.
        OsList recipeProductsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.recipeProductsColumnIndex);
        RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct> recipeProductsList = ((RecipeRealmProxyInterface) object).realmGet$recipeProducts();
        // Same size means the links are overwritten slot by slot. For example, two stored products
        // and two new ones become setRow(0) and setRow(1).
        if (recipeProductsList != null && recipeProductsList.size() == recipeProductsOsList.size()) {
            // Lists of equal length are updated element by element
            int objects = recipeProductsList.size();
            for (int i = 0; i < objects; i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct recipeProductsItem = recipeProductsList.get(i);
                Long cacheItemIndexrecipeProducts = cache.get(recipeProductsItem);
                if (cacheItemIndexrecipeProducts == null) {
                    cacheItemIndexrecipeProducts = RecipeProductRealmProxy.insertOrUpdate(realm, recipeProductsItem, cache);
                }
                recipeProductsOsList.setRow(i, cacheItemIndexrecipeProducts);
            }
        } else {
            // A size mismatch or a null source clears the stored links. Only a non-null source is
            // then appended, so null leaves the list empty.
            recipeProductsOsList.removeAll();
            if (recipeProductsList != null) {
                for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct recipeProductsItem : recipeProductsList) {
                    Long cacheItemIndexrecipeProducts = cache.get(recipeProductsItem);
                    if (cacheItemIndexrecipeProducts == null) {
                        cacheItemIndexrecipeProducts = RecipeProductRealmProxy.insertOrUpdate(realm, recipeProductsItem, cache);
                    }
                    recipeProductsOsList.addRow(cacheItemIndexrecipeProducts);
                }
            }
        }

        OsList childRecipeFactorsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childRecipeFactorsColumnIndex);
        RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor> childRecipeFactorsList = ((RecipeRealmProxyInterface) object).realmGet$childRecipeFactors();
        // Factors follow the same rule: overwrite in place when the sizes match, otherwise clear
        // and append.
        if (childRecipeFactorsList != null && childRecipeFactorsList.size() == childRecipeFactorsOsList.size()) {
            // Lists of equal length are updated element by element
            int objects = childRecipeFactorsList.size();
            for (int i = 0; i < objects; i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor childRecipeFactorsItem = childRecipeFactorsList.get(i);
                Long cacheItemIndexchildRecipeFactors = cache.get(childRecipeFactorsItem);
                if (cacheItemIndexchildRecipeFactors == null) {
                    cacheItemIndexchildRecipeFactors = RecipeFactorRealmProxy.insertOrUpdate(realm, childRecipeFactorsItem, cache);
                }
                childRecipeFactorsOsList.setRow(i, cacheItemIndexchildRecipeFactors);
            }
        } else {
            childRecipeFactorsOsList.removeAll();
            if (childRecipeFactorsList != null) {
                for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor childRecipeFactorsItem : childRecipeFactorsList) {
                    Long cacheItemIndexchildRecipeFactors = cache.get(childRecipeFactorsItem);
                    if (cacheItemIndexchildRecipeFactors == null) {
                        cacheItemIndexchildRecipeFactors = RecipeFactorRealmProxy.insertOrUpdate(realm, childRecipeFactorsItem, cache);
                    }
                    childRecipeFactorsOsList.addRow(cacheItemIndexchildRecipeFactors);
                }
            }
        }

        OsList yieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.yieldsColumnIndex);
        RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield> yieldsList = ((RecipeRealmProxyInterface) object).realmGet$yields();
        // Yields use the same size comparison against the row's current yields list.
        if (yieldsList != null && yieldsList.size() == yieldsOsList.size()) {
            // Lists of equal length are updated element by element
            int objects = yieldsList.size();
            for (int i = 0; i < objects; i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield yieldsItem = yieldsList.get(i);
                Long cacheItemIndexyields = cache.get(yieldsItem);
                if (cacheItemIndexyields == null) {
                    cacheItemIndexyields = RecipeYieldRealmProxy.insertOrUpdate(realm, yieldsItem, cache);
                }
                yieldsOsList.setRow(i, cacheItemIndexyields);
            }
        } else {
            yieldsOsList.removeAll();
            if (yieldsList != null) {
                for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield yieldsItem : yieldsList) {
                    Long cacheItemIndexyields = cache.get(yieldsItem);
                    if (cacheItemIndexyields == null) {
                        cacheItemIndexyields = RecipeYieldRealmProxy.insertOrUpdate(realm, yieldsItem, cache);
                    }
                    yieldsOsList.addRow(cacheItemIndexyields);
                }
            }
        }

        String realmGet$itemDescription = ((RecipeRealmProxyInterface) object).realmGet$itemDescription();
        if (realmGet$itemDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumnIndex, rowIndex, realmGet$itemDescription, false);
        } else {
            // Unlike insert, a null string is written explicitly, because the row may hold an old
            // value from an earlier write.
            Table.nativeSetNull(tableNativePtr, columnInfo.itemDescriptionColumnIndex, rowIndex, false);
        }
        String realmGet$name = ((RecipeRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
        }
        // shelfLifeInSeconds is always overwritten, since the column is required and the int can
        // never be null.
        Table.nativeSetLong(tableNativePtr, columnInfo.shelfLifeInSecondsColumnIndex, rowIndex, ((RecipeRealmProxyInterface) object).realmGet$shelfLifeInSeconds(), false);

        OsList recipeUomConversionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.recipeUomConversionsColumnIndex);
        RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion> recipeUomConversionsList = ((RecipeRealmProxyInterface) object).realmGet$recipeUomConversions();
        // Conversions are overwritten slot by slot only when the two list sizes match.
        if (recipeUomConversionsList != null && recipeUomConversionsList.size() == recipeUomConversionsOsList.size()) {
            // Lists of equal length are updated element by element
            int objects = recipeUomConversionsList.size();
            for (int i = 0; i < objects; i++) {
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion recipeUomConversionsItem = recipeUomConversionsList.get(i);
                Long cacheItemIndexrecipeUomConversions = cache.get(recipeUomConversionsItem);
                if (cacheItemIndexrecipeUomConversions == null) {
                    cacheItemIndexrecipeUomConversions = RecipeUOMConversionRealmProxy.insertOrUpdate(realm, recipeUomConversionsItem, cache);
                }
                recipeUomConversionsOsList.setRow(i, cacheItemIndexrecipeUomConversions);
            }
        } else {
            recipeUomConversionsOsList.removeAll();
            if (recipeUomConversionsList != null) {
                for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion recipeUomConversionsItem : recipeUomConversionsList) {
                    Long cacheItemIndexrecipeUomConversions = cache.get(recipeUomConversionsItem);
                    if (cacheItemIndexrecipeUomConversions == null) {
                        cacheItemIndexrecipeUomConversions = RecipeUOMConversionRealmProxy.insertOrUpdate(realm, recipeUomConversionsItem, cache);
                    }
                    recipeUomConversionsOsList.addRow(cacheItemIndexrecipeUomConversions);
                }
            }
        }

        Store storeObj = ((RecipeRealmProxyInterface) object).realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex, cachestore, false);
        } else {
            // A missing store clears an earlier link instead of leaving it in place.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex);
        }
        String realmGet$key = ((RecipeRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
        } else {
            // A null key is stored as null, overwriting any previous key on a reused row.
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Objects already in the cache are skipped, and same-path
     * managed objects only record their row index. Every other object updates its row or creates
     * one, with no duplicate-key error.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Recipe.class);
        long tableNativePtr = table.getNativePtr();
        RecipeColumnInfo columnInfo = (RecipeColumnInfo) realm.getSchema().getColumnInfo(Recipe.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Recipe object = null;
        while (objects.hasNext()) {
            object = (Recipe) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                Object primaryKeyValue = ((RecipeRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RecipeRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RecipeRealmProxyInterface) object).realmGet$id());
                }
                // The row index is cached before any links are written, so later objects in the
                // batch, or cycles, reuse it.
                cache.put(object, rowIndex);

                OsList recipeProductsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.recipeProductsColumnIndex);
                RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct> recipeProductsList = ((RecipeRealmProxyInterface) object).realmGet$recipeProducts();
                // An equal-length product list is rewritten in place. Otherwise it is cleared and
                // rebuilt from the source, or left empty when the source is null.
                if (recipeProductsList != null && recipeProductsList.size() == recipeProductsOsList.size()) {
                    // Lists of equal length are updated element by element
                    int objectsobjects = recipeProductsList.size();
                    for (int i = 0; i < objectsobjects; i++) {
                        com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct recipeProductsItem = recipeProductsList.get(i);
                        Long cacheItemIndexrecipeProducts = cache.get(recipeProductsItem);
                        if (cacheItemIndexrecipeProducts == null) {
                            cacheItemIndexrecipeProducts = RecipeProductRealmProxy.insertOrUpdate(realm, recipeProductsItem, cache);
                        }
                        recipeProductsOsList.setRow(i, cacheItemIndexrecipeProducts);
                    }
                } else {
                    recipeProductsOsList.removeAll();
                    if (recipeProductsList != null) {
                        for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct recipeProductsItem : recipeProductsList) {
                            Long cacheItemIndexrecipeProducts = cache.get(recipeProductsItem);
                            if (cacheItemIndexrecipeProducts == null) {
                                cacheItemIndexrecipeProducts = RecipeProductRealmProxy.insertOrUpdate(realm, recipeProductsItem, cache);
                            }
                            recipeProductsOsList.addRow(cacheItemIndexrecipeProducts);
                        }
                    }
                }

                OsList childRecipeFactorsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childRecipeFactorsColumnIndex);
                RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor> childRecipeFactorsList = ((RecipeRealmProxyInterface) object).realmGet$childRecipeFactors();
                // The same in-place-or-rebuild choice for childRecipeFactors, with factors
                // inserted or updated recursively.
                if (childRecipeFactorsList != null && childRecipeFactorsList.size() == childRecipeFactorsOsList.size()) {
                    // Lists of equal length are updated element by element
                    int objectsobjects = childRecipeFactorsList.size();
                    for (int i = 0; i < objectsobjects; i++) {
                        com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor childRecipeFactorsItem = childRecipeFactorsList.get(i);
                        Long cacheItemIndexchildRecipeFactors = cache.get(childRecipeFactorsItem);
                        if (cacheItemIndexchildRecipeFactors == null) {
                            cacheItemIndexchildRecipeFactors = RecipeFactorRealmProxy.insertOrUpdate(realm, childRecipeFactorsItem, cache);
                        }
                        childRecipeFactorsOsList.setRow(i, cacheItemIndexchildRecipeFactors);
                    }
                } else {
                    childRecipeFactorsOsList.removeAll();
                    if (childRecipeFactorsList != null) {
                        for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor childRecipeFactorsItem : childRecipeFactorsList) {
                            Long cacheItemIndexchildRecipeFactors = cache.get(childRecipeFactorsItem);
                            if (cacheItemIndexchildRecipeFactors == null) {
                                cacheItemIndexchildRecipeFactors = RecipeFactorRealmProxy.insertOrUpdate(realm, childRecipeFactorsItem, cache);
                            }
                            childRecipeFactorsOsList.addRow(cacheItemIndexchildRecipeFactors);
                        }
                    }
                }

                OsList yieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.yieldsColumnIndex);
                RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield> yieldsList = ((RecipeRealmProxyInterface) object).realmGet$yields();
                // The yields list is compared by size with the stored one before it is rewritten.
                if (yieldsList != null && yieldsList.size() == yieldsOsList.size()) {
                    // Lists of equal length are updated element by element
                    int objectsobjects = yieldsList.size();
                    for (int i = 0; i < objectsobjects; i++) {
                        com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield yieldsItem = yieldsList.get(i);
                        Long cacheItemIndexyields = cache.get(yieldsItem);
                        if (cacheItemIndexyields == null) {
                            cacheItemIndexyields = RecipeYieldRealmProxy.insertOrUpdate(realm, yieldsItem, cache);
                        }
                        yieldsOsList.setRow(i, cacheItemIndexyields);
                    }
                } else {
                    yieldsOsList.removeAll();
                    if (yieldsList != null) {
                        for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield yieldsItem : yieldsList) {
                            Long cacheItemIndexyields = cache.get(yieldsItem);
                            if (cacheItemIndexyields == null) {
                                cacheItemIndexyields = RecipeYieldRealmProxy.insertOrUpdate(realm, yieldsItem, cache);
                            }
                            yieldsOsList.addRow(cacheItemIndexyields);
                        }
                    }
                }

                // Nullable strings are written as null when absent, so stale values do not survive
                // an update.
                String realmGet$itemDescription = ((RecipeRealmProxyInterface) object).realmGet$itemDescription();
                if (realmGet$itemDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumnIndex, rowIndex, realmGet$itemDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.itemDescriptionColumnIndex, rowIndex, false);
                }
                String realmGet$name = ((RecipeRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.shelfLifeInSecondsColumnIndex, rowIndex, ((RecipeRealmProxyInterface) object).realmGet$shelfLifeInSeconds(), false);

                OsList recipeUomConversionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.recipeUomConversionsColumnIndex);
                RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion> recipeUomConversionsList = ((RecipeRealmProxyInterface) object).realmGet$recipeUomConversions();
                // Conversions follow the same size comparison and rewrite.
                if (recipeUomConversionsList != null && recipeUomConversionsList.size() == recipeUomConversionsOsList.size()) {
                    // Lists of equal length are updated element by element
                    int objectsobjects = recipeUomConversionsList.size();
                    for (int i = 0; i < objectsobjects; i++) {
                        com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion recipeUomConversionsItem = recipeUomConversionsList.get(i);
                        Long cacheItemIndexrecipeUomConversions = cache.get(recipeUomConversionsItem);
                        if (cacheItemIndexrecipeUomConversions == null) {
                            cacheItemIndexrecipeUomConversions = RecipeUOMConversionRealmProxy.insertOrUpdate(realm, recipeUomConversionsItem, cache);
                        }
                        recipeUomConversionsOsList.setRow(i, cacheItemIndexrecipeUomConversions);
                    }
                } else {
                    recipeUomConversionsOsList.removeAll();
                    if (recipeUomConversionsList != null) {
                        for (com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion recipeUomConversionsItem : recipeUomConversionsList) {
                            Long cacheItemIndexrecipeUomConversions = cache.get(recipeUomConversionsItem);
                            if (cacheItemIndexrecipeUomConversions == null) {
                                cacheItemIndexrecipeUomConversions = RecipeUOMConversionRealmProxy.insertOrUpdate(realm, recipeUomConversionsItem, cache);
                            }
                            recipeUomConversionsOsList.addRow(cacheItemIndexrecipeUomConversions);
                        }
                    }
                }

                // The store is linked by its cached or freshly written row index, or the link is
                // cleared when there is none.
                Store storeObj = ((RecipeRealmProxyInterface) object).realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex, cachestore, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex);
                }
                // The key is overwritten or set to null, like the other optional strings.
                String realmGet$key = ((RecipeRealmProxyInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain, unmanaged Recipe from a managed one, following links down to maxDepth. The
     * cache maps each managed object to its copy and the shallowest depth it was reached at, so
     * shared and cyclic references become one copy. It returns null when realmObject is null or
     * when currentDepth is already past maxDepth.
     */
    public static com.bridabex.inventoryapp.recipesMenu.database.data.Recipe createDetachedCopy(com.bridabex.inventoryapp.recipesMenu.database.data.Recipe realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A cached entry means this object was reached earlier in the same copy, through another
        // path or a cycle.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.bridabex.inventoryapp.recipesMenu.database.data.Recipe unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.bridabex.inventoryapp.recipesMenu.database.data.Recipe();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // If the object was already copied at this depth or a shallower one, that copy
                // already holds at least as much of the graph, so it is returned as it is. For
                // example, an entry with minDepth 1 is reused when the object is reached again at
                // depth 2.
                return (com.bridabex.inventoryapp.recipesMenu.database.data.Recipe) cachedObject.object;
            }
            // If the object is reached again at a shallower depth than before, its copy is filled
            // again from here with the smaller depth, so it gains the deeper links it was cut off
            // from. For example, an entry copied at depth 2 with maxDepth 2 has null lists, and
            // reaching it again at depth 1 fills those lists.
            unmanagedObject = (com.bridabex.inventoryapp.recipesMenu.database.data.Recipe) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // At the deepest allowed level, list links are set to null instead of being copied. With
        // maxDepth 1, a Recipe at depth 0 gets its lists filled with children copied at depth 1,
        // and those children get null lists.
        if (currentDepth == maxDepth) {
            ((RecipeRealmProxyInterface) unmanagedObject).realmSet$recipeProducts(null);
        } else {
            RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct> managedrecipeProductsList = ((RecipeRealmProxyInterface) realmObject).realmGet$recipeProducts();
            RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct> unmanagedrecipeProductsList = new RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct>();
            ((RecipeRealmProxyInterface) unmanagedObject).realmSet$recipeProducts(unmanagedrecipeProductsList);
            int nextDepth = currentDepth + 1;
            // The new unmanaged list is attached to the copy before it is filled, so the copy
            // already holds it while the nested calls run.
            int size = managedrecipeProductsList.size();
            for (int i = 0; i < size; i++) {
                // Each element is copied one level deeper through the same cache. An element
                // beyond the depth limit comes back as null and is still added.
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct item = RecipeProductRealmProxy.createDetachedCopy(managedrecipeProductsList.get(i), nextDepth, maxDepth, cache);
                unmanagedrecipeProductsList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            ((RecipeRealmProxyInterface) unmanagedObject).realmSet$childRecipeFactors(null);
        } else {
            RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor> managedchildRecipeFactorsList = ((RecipeRealmProxyInterface) realmObject).realmGet$childRecipeFactors();
            RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor> unmanagedchildRecipeFactorsList = new RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor>();
            ((RecipeRealmProxyInterface) unmanagedObject).realmSet$childRecipeFactors(unmanagedchildRecipeFactorsList);
            int nextDepth = currentDepth + 1;
            int size = managedchildRecipeFactorsList.size();
            for (int i = 0; i < size; i++) {
                // Factor elements are detached at nextDepth with the shared cache, in source
                // order.
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor item = RecipeFactorRealmProxy.createDetachedCopy(managedchildRecipeFactorsList.get(i), nextDepth, maxDepth, cache);
                unmanagedchildRecipeFactorsList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            ((RecipeRealmProxyInterface) unmanagedObject).realmSet$yields(null);
        } else {
            RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield> managedyieldsList = ((RecipeRealmProxyInterface) realmObject).realmGet$yields();
            RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield> unmanagedyieldsList = new RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield>();
            ((RecipeRealmProxyInterface) unmanagedObject).realmSet$yields(unmanagedyieldsList);
            int nextDepth = currentDepth + 1;
            int size = managedyieldsList.size();
            for (int i = 0; i < size; i++) {
                // Yield elements are detached the same way and appended to the unmanaged list.
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield item = RecipeYieldRealmProxy.createDetachedCopy(managedyieldsList.get(i), nextDepth, maxDepth, cache);
                unmanagedyieldsList.add(item);
            }
        }
        ((RecipeRealmProxyInterface) unmanagedObject).realmSet$itemDescription(((RecipeRealmProxyInterface) realmObject).realmGet$itemDescription());
        ((RecipeRealmProxyInterface) unmanagedObject).realmSet$name(((RecipeRealmProxyInterface) realmObject).realmGet$name());
        ((RecipeRealmProxyInterface) unmanagedObject).realmSet$shelfLifeInSeconds(((RecipeRealmProxyInterface) realmObject).realmGet$shelfLifeInSeconds());
        // The conversions list follows the same depth cut-off as the other three lists.
        if (currentDepth == maxDepth) {
            ((RecipeRealmProxyInterface) unmanagedObject).realmSet$recipeUomConversions(null);
        } else {
            RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion> managedrecipeUomConversionsList = ((RecipeRealmProxyInterface) realmObject).realmGet$recipeUomConversions();
            RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion> unmanagedrecipeUomConversionsList = new RealmList<com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion>();
            ((RecipeRealmProxyInterface) unmanagedObject).realmSet$recipeUomConversions(unmanagedrecipeUomConversionsList);
            int nextDepth = currentDepth + 1;
            int size = managedrecipeUomConversionsList.size();
            for (int i = 0; i < size; i++) {
                // Each conversion is detached one level deeper and appended, even when the nested
                // call returns null.
                com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion item = RecipeUOMConversionRealmProxy.createDetachedCopy(managedrecipeUomConversionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedrecipeUomConversionsList.add(item);
            }
        }

        // Deep copy of store
        ((RecipeRealmProxyInterface) unmanagedObject).realmSet$store(StoreRealmProxy.createDetachedCopy(((RecipeRealmProxyInterface) realmObject).realmGet$store(), (currentDepth + 1), maxDepth, cache));
        ((RecipeRealmProxyInterface) unmanagedObject).realmSet$id(((RecipeRealmProxyInterface) realmObject).realmGet$id());
        ((RecipeRealmProxyInterface) unmanagedObject).realmSet$key(((RecipeRealmProxyInterface) realmObject).realmGet$key());
        // The same instance is held in the cache, so other references to this managed object in
        // the graph resolve to this copy.
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted or closed object gives the text Invalid object instead of failing in the
        // getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Lists show only their size and the store only whether it is present. For a recipe with
        // two products and no store, the text includes
        // {recipeProducts:RealmList<RecipeProduct>[2]} and {store:null}.
        StringBuilder stringBuilder = new StringBuilder("Recipe = proxy[");
        stringBuilder.append("{recipeProducts:");
        stringBuilder.append("RealmList<RecipeProduct>[").append(realmGet$recipeProducts().size()).append("]");
        stringBuilder.append("},");
        stringBuilder.append("{childRecipeFactors:");
        stringBuilder.append("RealmList<RecipeFactor>[").append(realmGet$childRecipeFactors().size()).append("]");
        stringBuilder.append("},");
        stringBuilder.append("{yields:");
        stringBuilder.append("RealmList<RecipeYield>[").append(realmGet$yields().size()).append("]");
        stringBuilder.append("},");
        stringBuilder.append("{itemDescription:");
        stringBuilder.append(realmGet$itemDescription() != null ? realmGet$itemDescription() : "null");
        stringBuilder.append("},");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("},");
        stringBuilder.append("{shelfLifeInSeconds:");
        stringBuilder.append(realmGet$shelfLifeInSeconds());
        stringBuilder.append("},");
        stringBuilder.append("{recipeUomConversions:");
        stringBuilder.append("RealmList<RecipeUOMConversion>[").append(realmGet$recipeUomConversions().size()).append("]");
        stringBuilder.append("},");
        stringBuilder.append("{store:");
        // Prints the word Store rather than the Store's contents, so the text never walks into the
        // linked object.
        stringBuilder.append(realmGet$store() != null ? "Store" : "null");
        stringBuilder.append("},");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("},");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Gives other proxies and the static helpers access to this object's Realm and row, for
        // example to read the row index when linking to it.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash combines the Realm file path, the table name and the row index, so two proxies
        // on the same row hash alike. The field values play no part in it.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the row index into the low ones before narrowing to int. For
        // example, a row index of 4294967298 (2^32 + 2) gives 4294967298 XOR 1, whose low 32 bits
        // are 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal when they point to the same row of the same table in the same
        // Realm file, whatever their field values.
        if (this == o) return true;
        if (o == null) return false;
        // Requires the exact proxy class, so a plain unmanaged Recipe is never equal to a proxy,
        // even with the same id.
        if (RecipeRealmProxy.class != o.getClass()) return false;

        RecipeRealmProxy aRecipe = (RecipeRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRecipe.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRecipe.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, once the path and table name are known to match.
        if (proxyState.getRow$realm().getIndex() != aRecipe.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
