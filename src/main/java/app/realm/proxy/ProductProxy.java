/*
 * Binds the Product model to a row of a Realm table, so that reading or setting a property reads
 * or writes a column of that row instead of a Java field. ProductColumnInfo maps each property
 * name to its column index in the opened file, and expectedObjectSchemaInfo describes the 54
 * persisted properties plus the linkingTemplates backlink. Every instance accessor reads or writes
 * through the row held in proxyState. The static copyOrUpdate, insert, insertOrUpdate and
 * createDetachedCopy methods move whole object graphs into and out of the database, recursing
 * through Category, ProductAltInfo, Store, the three Product self-links and the GoTempType and
 * Barcode lists. An identity cache stops shared or cyclic objects from being written twice.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.GoTempType;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductAltInfo;
import com.bridabex.inventoryapp.realm.pojos.Store;

import app.inventory.util.InventoryUtils;

import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import app.realm.proxy.RealmResults;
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
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses Product so that code holding a Product reference gets row-backed accessors without
 * knowing it. The RealmObjectProxy side exposes proxyState, which the static helpers use to tell a
 * managed object of this file from a plain one. Any new persisted property needs a getter, a
 * setter, a ProductColumnInfo field, a schema entry and a line in each copy and insert method.
 */
public class ProductProxy extends Product implements RealmObjectProxy, ProductRealmProxyInterface {

    /**
     * Caches the column index of every Product property, so that accessors never look up a column
     * by name on each call. A proxy takes its instance from the object context in
     * realm$injectObjectContext, and the static helpers fetch theirs from
     * realm.getSchema().getColumnInfo(Product.class).
     */
    public static final class ProductColumnInfo extends ColumnInfo {
        /**
         * Column of the integer primary key. copyOrUpdate searches it with findFirstLong, and the
         * insert methods search it with nativeFindFirstInt before they decide whether to create a
         * row.
         */
        public long idColumnIndex;
        public long imageNameColumnIndex;
        public long keyColumnIndex;
        public long nameColumnIndex;
        public long lowercaseNameColumnIndex;
        public long parentKeyColumnIndex;
        public long positionColumnIndex;
        public long orderPositionColumnIndex;
        public long reportOrderColumnIndex;
        public long wisr_catColumnIndex;
        public long zyIngKeyColumnIndex;
        public long excludeAreasColumnIndex;
        public long flagsColumnIndex;
        public long orderIncreasePercentColumnIndex;
        /**
         * Index of a nullable DOUBLE column. Like the other index fields, it holds the position
         * found in the file when the instance was built, not a position fixed by the order of
         * declaration.
         */
        public long orderParLevelColumnIndex;
        public long orderCaseLimitColumnIndex;
        public long shelfLifeColumnIndex;
        public long storeOrderCaseLimitColumnIndex;
        public long deliv_barcodeColumnIndex;
        public long ingredientColumnIndex;
        public long updateRulesColumnIndex;
        public long posKeyColumnIndex;
        public long posIngredientKeyColumnIndex;
        public long isStoreConfiguredColumnIndex;
        public long itemDescriptionColumnIndex;
        public long brandIdColumnIndex;
        public long subExInventoryItemIdColumnIndex;
        public long subExIngredientIdColumnIndex;
        public long subExInventoryItemNameColumnIndex;
        public long subExIngredientNameColumnIndex;
        public long subShopProductKeyColumnIndex;
        /**
         * Index of the INTEGER column behind the short-typed disabled accessors. The value is
         * widened to long on write and narrowed back to short on read.
         */
        public long disabledColumnIndex;
        public long subExStockLocationNamesColumnIndex;
        public long hasModifiedLocationsColumnIndex;
        public long subExStockLocationIdsColumnIndex;
        public long useCatchWeightColumnIndex;
        public long inactiveColumnIndex;
        /**
         * Index of a link column that stores the row index of a Category row. Its getter and
         * setter treat a null link as "no category".
         */
        public long categoryColumnIndex;
        public long altInfoColumnIndex;
        public long distCenterItemIdColumnIndex;
        public long distCenterItemCodesColumnIndex;
        public long distCenterItemZyInvKeyColumnIndex;
        public long storeColumnIndex;
        public long parentColumnIndex;
        public long alternateColumnIndex;
        public long minDeliveryShelfLifeColumnIndex;
        public long userExcludeAreasColumnIndex;
        public long comboProductColumnIndex;
        public long userNoOrderSuggestionColumnIndex;
        public long userCriticalForOrderingColumnIndex;
        /**
         * Index of a DATE column. The insert helpers write it from Date.getTime() as a timestamp,
         * and the getter returns it as a Date.
         */
        public long barcodesModifiedDateColumnIndex;
        public long internalDescriptionColumnIndex;
        /**
         * Index of a list column that holds links to GoTempType rows. The accessors open it as an
         * OsList, not as a single link.
         */
        public long goTempTypesColumnIndex;
        /**
         * Index of the list column that holds Barcode row links. It is handled exactly like
         * goTempTypes in every copy and insert path.
         */
        public long barcodesColumnIndex;
        /**
         * Highest column index in the Product schema. OsObjectBuilder is sized from it in
         * copyOrUpdate, so it must be read after every column has been registered.
         */
        public long maxIndex;

        /**
         * Looks up every property in the "Product" object schema of the opened file and keeps its
         * index. The 54 passed to super matches the 54 addColumnDetails calls below, so the two
         * must change together whenever a property is added or removed.
         */
        public ProductColumnInfo(OsSchemaInfo schemaInfo) {
            super(54, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Product");
            // Each call passes the Java field name and the schema property name, which are
            // identical for every Product property here. The returned index is stored in the
            // matching field and used by all accessors and static writers.
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.imageNameColumnIndex = addColumnDetails("imageName", "imageName", objectSchemaInfo);
            this.keyColumnIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.nameColumnIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.lowercaseNameColumnIndex = addColumnDetails("lowercaseName", "lowercaseName", objectSchemaInfo);
            this.parentKeyColumnIndex = addColumnDetails("parentKey", "parentKey", objectSchemaInfo);
            this.positionColumnIndex = addColumnDetails("position", "position", objectSchemaInfo);
            this.orderPositionColumnIndex = addColumnDetails("orderPosition", "orderPosition", objectSchemaInfo);
            this.reportOrderColumnIndex = addColumnDetails("reportOrder", "reportOrder", objectSchemaInfo);
            this.wisr_catColumnIndex = addColumnDetails("wisr_cat", "wisr_cat", objectSchemaInfo);
            this.zyIngKeyColumnIndex = addColumnDetails("zyIngKey", "zyIngKey", objectSchemaInfo);
            this.excludeAreasColumnIndex = addColumnDetails("excludeAreas", "excludeAreas", objectSchemaInfo);
            this.flagsColumnIndex = addColumnDetails("flags", "flags", objectSchemaInfo);
            this.orderIncreasePercentColumnIndex = addColumnDetails("orderIncreasePercent", "orderIncreasePercent", objectSchemaInfo);
            this.orderParLevelColumnIndex = addColumnDetails("orderParLevel", "orderParLevel", objectSchemaInfo);
            this.orderCaseLimitColumnIndex = addColumnDetails("orderCaseLimit", "orderCaseLimit", objectSchemaInfo);
            this.shelfLifeColumnIndex = addColumnDetails("shelfLife", "shelfLife", objectSchemaInfo);
            this.storeOrderCaseLimitColumnIndex = addColumnDetails("storeOrderCaseLimit", "storeOrderCaseLimit", objectSchemaInfo);
            this.deliv_barcodeColumnIndex = addColumnDetails("deliv_barcode", "deliv_barcode", objectSchemaInfo);
            this.ingredientColumnIndex = addColumnDetails("ingredient", "ingredient", objectSchemaInfo);
            this.updateRulesColumnIndex = addColumnDetails("updateRules", "updateRules", objectSchemaInfo);
            this.posKeyColumnIndex = addColumnDetails("posKey", "posKey", objectSchemaInfo);
            this.posIngredientKeyColumnIndex = addColumnDetails("posIngredientKey", "posIngredientKey", objectSchemaInfo);
            this.isStoreConfiguredColumnIndex = addColumnDetails("isStoreConfigured", "isStoreConfigured", objectSchemaInfo);
            this.itemDescriptionColumnIndex = addColumnDetails("itemDescription", "itemDescription", objectSchemaInfo);
            this.brandIdColumnIndex = addColumnDetails("brandId", "brandId", objectSchemaInfo);
            this.subExInventoryItemIdColumnIndex = addColumnDetails("subExInventoryItemId", "subExInventoryItemId", objectSchemaInfo);
            this.subExIngredientIdColumnIndex = addColumnDetails("subExIngredientId", "subExIngredientId", objectSchemaInfo);
            this.subExInventoryItemNameColumnIndex = addColumnDetails("subExInventoryItemName", "subExInventoryItemName", objectSchemaInfo);
            this.subExIngredientNameColumnIndex = addColumnDetails("subExIngredientName", "subExIngredientName", objectSchemaInfo);
            this.subShopProductKeyColumnIndex = addColumnDetails("subShopProductKey", "subShopProductKey", objectSchemaInfo);
            this.disabledColumnIndex = addColumnDetails("disabled", "disabled", objectSchemaInfo);
            this.subExStockLocationNamesColumnIndex = addColumnDetails("subExStockLocationNames", "subExStockLocationNames", objectSchemaInfo);
            this.hasModifiedLocationsColumnIndex = addColumnDetails("hasModifiedLocations", "hasModifiedLocations", objectSchemaInfo);
            this.subExStockLocationIdsColumnIndex = addColumnDetails("subExStockLocationIds", "subExStockLocationIds", objectSchemaInfo);
            this.useCatchWeightColumnIndex = addColumnDetails("useCatchWeight", "useCatchWeight", objectSchemaInfo);
            this.inactiveColumnIndex = addColumnDetails("inactive", "inactive", objectSchemaInfo);
            // The link properties are registered in the same way as plain columns. The type of
            // their target is recorded only in expectedObjectSchemaInfo.
            this.categoryColumnIndex = addColumnDetails("category", "category", objectSchemaInfo);
            this.altInfoColumnIndex = addColumnDetails("altInfo", "altInfo", objectSchemaInfo);
            this.distCenterItemIdColumnIndex = addColumnDetails("distCenterItemId", "distCenterItemId", objectSchemaInfo);
            this.distCenterItemCodesColumnIndex = addColumnDetails("distCenterItemCodes", "distCenterItemCodes", objectSchemaInfo);
            this.distCenterItemZyInvKeyColumnIndex = addColumnDetails("distCenterItemZyInvKey", "distCenterItemZyInvKey", objectSchemaInfo);
            this.storeColumnIndex = addColumnDetails("store", "store", objectSchemaInfo);
            this.parentColumnIndex = addColumnDetails("parent", "parent", objectSchemaInfo);
            this.alternateColumnIndex = addColumnDetails("alternate", "alternate", objectSchemaInfo);
            this.minDeliveryShelfLifeColumnIndex = addColumnDetails("minDeliveryShelfLife", "minDeliveryShelfLife", objectSchemaInfo);
            this.userExcludeAreasColumnIndex = addColumnDetails("userExcludeAreas", "userExcludeAreas", objectSchemaInfo);
            this.comboProductColumnIndex = addColumnDetails("comboProduct", "comboProduct", objectSchemaInfo);
            this.userNoOrderSuggestionColumnIndex = addColumnDetails("userNoOrderSuggestion", "userNoOrderSuggestion", objectSchemaInfo);
            this.userCriticalForOrderingColumnIndex = addColumnDetails("userCriticalForOrdering", "userCriticalForOrdering", objectSchemaInfo);
            this.barcodesModifiedDateColumnIndex = addColumnDetails("barcodesModifiedDate", "barcodesModifiedDate", objectSchemaInfo);
            this.internalDescriptionColumnIndex = addColumnDetails("internalDescription", "internalDescription", objectSchemaInfo);
            // Both list properties get ordinary column indexes as well. The accessors later open
            // those columns as OsList objects.
            this.goTempTypesColumnIndex = addColumnDetails("goTempTypes", "goTempTypes", objectSchemaInfo);
            this.barcodesColumnIndex = addColumnDetails("barcodes", "barcodes", objectSchemaInfo);
            // Registers the computed linkingTemplates property, which holds the InventoryTemplate
            // objects whose products list points at this row. It has no column of its own, so no
            // index field keeps it, and it does not count toward the 54.
            super.addBacklinkDetails(schemaInfo, "linkingTemplates", "InventoryTemplate", "products");
            // Read last, after every column has been registered, so that it covers all of them.
            this.maxIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ProductColumnInfo src = (ProductColumnInfo) rawSrc;
            final ProductColumnInfo dst = (ProductColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.imageNameColumnIndex = src.imageNameColumnIndex;
            dst.keyColumnIndex = src.keyColumnIndex;
            dst.nameColumnIndex = src.nameColumnIndex;
            dst.lowercaseNameColumnIndex = src.lowercaseNameColumnIndex;
            dst.parentKeyColumnIndex = src.parentKeyColumnIndex;
            dst.positionColumnIndex = src.positionColumnIndex;
            dst.orderPositionColumnIndex = src.orderPositionColumnIndex;
            dst.reportOrderColumnIndex = src.reportOrderColumnIndex;
            dst.wisr_catColumnIndex = src.wisr_catColumnIndex;
            dst.zyIngKeyColumnIndex = src.zyIngKeyColumnIndex;
            dst.excludeAreasColumnIndex = src.excludeAreasColumnIndex;
            dst.flagsColumnIndex = src.flagsColumnIndex;
            dst.orderIncreasePercentColumnIndex = src.orderIncreasePercentColumnIndex;
            dst.orderParLevelColumnIndex = src.orderParLevelColumnIndex;
            dst.orderCaseLimitColumnIndex = src.orderCaseLimitColumnIndex;
            dst.shelfLifeColumnIndex = src.shelfLifeColumnIndex;
            dst.storeOrderCaseLimitColumnIndex = src.storeOrderCaseLimitColumnIndex;
            dst.deliv_barcodeColumnIndex = src.deliv_barcodeColumnIndex;
            dst.ingredientColumnIndex = src.ingredientColumnIndex;
            dst.updateRulesColumnIndex = src.updateRulesColumnIndex;
            dst.posKeyColumnIndex = src.posKeyColumnIndex;
            dst.posIngredientKeyColumnIndex = src.posIngredientKeyColumnIndex;
            dst.isStoreConfiguredColumnIndex = src.isStoreConfiguredColumnIndex;
            dst.itemDescriptionColumnIndex = src.itemDescriptionColumnIndex;
            dst.brandIdColumnIndex = src.brandIdColumnIndex;
            dst.subExInventoryItemIdColumnIndex = src.subExInventoryItemIdColumnIndex;
            dst.subExIngredientIdColumnIndex = src.subExIngredientIdColumnIndex;
            dst.subExInventoryItemNameColumnIndex = src.subExInventoryItemNameColumnIndex;
            dst.subExIngredientNameColumnIndex = src.subExIngredientNameColumnIndex;
            dst.subShopProductKeyColumnIndex = src.subShopProductKeyColumnIndex;
            dst.disabledColumnIndex = src.disabledColumnIndex;
            dst.subExStockLocationNamesColumnIndex = src.subExStockLocationNamesColumnIndex;
            dst.hasModifiedLocationsColumnIndex = src.hasModifiedLocationsColumnIndex;
            dst.subExStockLocationIdsColumnIndex = src.subExStockLocationIdsColumnIndex;
            dst.useCatchWeightColumnIndex = src.useCatchWeightColumnIndex;
            dst.inactiveColumnIndex = src.inactiveColumnIndex;
            dst.categoryColumnIndex = src.categoryColumnIndex;
            dst.altInfoColumnIndex = src.altInfoColumnIndex;
            dst.distCenterItemIdColumnIndex = src.distCenterItemIdColumnIndex;
            dst.distCenterItemCodesColumnIndex = src.distCenterItemCodesColumnIndex;
            dst.distCenterItemZyInvKeyColumnIndex = src.distCenterItemZyInvKeyColumnIndex;
            dst.storeColumnIndex = src.storeColumnIndex;
            dst.parentColumnIndex = src.parentColumnIndex;
            dst.alternateColumnIndex = src.alternateColumnIndex;
            dst.minDeliveryShelfLifeColumnIndex = src.minDeliveryShelfLifeColumnIndex;
            dst.userExcludeAreasColumnIndex = src.userExcludeAreasColumnIndex;
            dst.comboProductColumnIndex = src.comboProductColumnIndex;
            dst.userNoOrderSuggestionColumnIndex = src.userNoOrderSuggestionColumnIndex;
            dst.userCriticalForOrderingColumnIndex = src.userCriticalForOrderingColumnIndex;
            dst.barcodesModifiedDateColumnIndex = src.barcodesModifiedDateColumnIndex;
            dst.internalDescriptionColumnIndex = src.internalDescriptionColumnIndex;
            dst.goTempTypesColumnIndex = src.goTempTypesColumnIndex;
            dst.barcodesColumnIndex = src.barcodesColumnIndex;
            dst.maxIndex = src.maxIndex;
        }
    }

    /**
     * Schema that this class expects to find for the "Product" table. It is built once, when the
     * class is loaded, in the static block below.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // The counts 54 and 1 match the persisted properties and the single computed backlink
        // added below. Adding a property means changing both the count here and the one in
        // ProductColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Product", 54, 1);
        // Only id passes true for the first two flags. In Realm's builder these are the
        // primary-key and indexed flags, which is why copyOrUpdate and the insert methods can look
        // rows up by id.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("imageName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lowercaseName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("parentKey", RealmFieldType.STRING, false, false, false);
        // The last flag is true exactly for properties whose accessors use primitives (double,
        // int, boolean, short). It is false for Strings, Dates and the boxed Double or Boolean
        // properties, which matches which getters can return null.
        builder.addPersistedProperty("position", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("orderPosition", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("reportOrder", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("wisr_cat", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("zyIngKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("excludeAreas", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("flags", RealmFieldType.STRING, false, false, false);
        // orderIncreasePercent and the four DOUBLE columns after it are optional, unlike position.
        // Their accessors therefore use Double and can store or return null.
        builder.addPersistedProperty("orderIncreasePercent", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("orderParLevel", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("orderCaseLimit", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("shelfLife", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("storeOrderCaseLimit", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("deliv_barcode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ingredient", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("updateRules", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("posKey", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("posIngredientKey", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("isStoreConfigured", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("itemDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("brandId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("subExInventoryItemId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("subExIngredientId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("subExInventoryItemName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("subExIngredientName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("subShopProductKey", RealmFieldType.STRING, false, false, false);
        // Stored as INTEGER although its accessors use short. realmGet$disabled narrows the stored
        // long with a cast, so a stored value outside the short range would wrap.
        builder.addPersistedProperty("disabled", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("subExStockLocationNames", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("hasModifiedLocations", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("subExStockLocationIds", RealmFieldType.STRING, false, false, false);
        // useCatchWeight and inactive are optional BOOLEAN columns, so their accessors use Boolean
        // and allow three states: true, false and null. The required isStoreConfigured and
        // hasModifiedLocations columns use boolean instead.
        builder.addPersistedProperty("useCatchWeight", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("inactive", RealmFieldType.BOOLEAN, false, false, false);
        // Link properties take the name of the target class instead of flags. A link that points
        // nowhere is read back as null by the getters.
        builder.addPersistedLinkProperty("category", RealmFieldType.OBJECT, "Category");
        builder.addPersistedLinkProperty("altInfo", RealmFieldType.OBJECT, "ProductAltInfo");
        builder.addPersistedProperty("distCenterItemId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("distCenterItemCodes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("distCenterItemZyInvKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
        // parent, alternate and comboProduct all point back into the Product table. For these
        // links the copy and insert helpers call themselves again and rely on the cache to stop at
        // cycles.
        builder.addPersistedLinkProperty("parent", RealmFieldType.OBJECT, "Product");
        builder.addPersistedLinkProperty("alternate", RealmFieldType.OBJECT, "Product");
        builder.addPersistedProperty("minDeliveryShelfLife", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("userExcludeAreas", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("comboProduct", RealmFieldType.OBJECT, "Product");
        builder.addPersistedProperty("userNoOrderSuggestion", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("userCriticalForOrdering", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("barcodesModifiedDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("internalDescription", RealmFieldType.STRING, false, false, false);
        // LIST properties hold an ordered sequence of row links to the target table. The same row
        // may appear more than once, because the writers append each source item in turn.
        builder.addPersistedLinkProperty("goTempTypes", RealmFieldType.LIST, "GoTempType");
        builder.addPersistedLinkProperty("barcodes", RealmFieldType.LIST, "Barcode");
        // Computed rather than persisted. It is the backlink from InventoryTemplate.products, read
        // through realmGet$linkingTemplates and never written by this class.
        builder.addComputedLinkProperty("linkingTemplates", "InventoryTemplate", "products");
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Column indexes used by every accessor of this proxy. They are set once in
     * realm$injectObjectContext from the object context.
     */
    public ProductColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value mode and the excluded field names. It is null
     * until realm$injectObjectContext runs, so any accessor called before that throws
     * NullPointerException.
     */
    public ProxyState<Product> proxyState;
    /**
     * Managed view over the goTempTypes link list. It is built on the first read and returned
     * again on later reads.
     */
    public RealmList<GoTempType> goTempTypesList;
    /**
     * Managed view over the barcodes link list. It is cached in the same way as goTempTypesList.
     */
    public RealmList<Barcode> barcodesList;
    /**
     * Backlink query results, created on the first call to realmGet$linkingTemplates and reused
     * afterwards.
     */
    public RealmResults<InventoryTemplate> linkingTemplatesList;

    /**
     * Marks construction as finished. After that, every setter writes straight to the row instead
     * of going through the default-value path. proxyState must already be non-null when this runs;
     * copyOrUpdate fills the object context before each `new ProductProxy()` and clears it
     * afterwards.
     */
    public ProductProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Builds the column info from the given schema. It is a thin factory around the
     * ProductColumnInfo constructor.
     */
    public static ProductColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProductColumnInfo(schemaInfo);
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context must have been filled by the caller beforehand, as copyOrUpdate does with
        // objectContext.set. If it holds the column info of another class, the cast on the next
        // line throws.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ProductColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Product>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key. The column holds a long, which is narrowed to int here; every writer
     * in this class passes an int id, so the values they store read back unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColumnIndex);
    }
    /**
     * The primary key can only be "set" while the object is under construction, and even then the
     * value is dropped. The row already got its id from createRowWithPrimaryKey or from the object
     * builder.
     */
    @Override
    public void realmSet$id(int removed) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // createRealmException builds the exception and this line throws it, so any change of id
        // after creation fails. To use a different id, a new object has to be created.
        throw InventoryUtils.createRealmException(proxyState.getRealm$realm(),
                "Primary key field 'id' cannot be changed after object was created.");

    }

    /**
     * Reads the string cell of the bound row. A null cell comes back as null, with no separate
     * isNull check in this getter.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$imageName() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.imageNameColumnIndex);
    }
    /**
     * Works in two modes. After construction the value goes straight into the row, and null clears
     * the column. During construction the value is written only if the context accepts default
     * values; otherwise the call has no effect.
     */
    @Override
    public void realmSet$imageName(String removed) {
        // Once construction has finished, the Realm's validity is checked before each write, so
        // writing to a closed or invalid Realm fails here.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            // The column is optional, so null is stored as a real null rather than as an empty
            // string.
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.imageNameColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.imageNameColumnIndex, removed);
            return;
        }
        // During construction the write goes through the table with the row index and a trailing
        // true, the form used for default values. When the context does not accept defaults,
        // nothing is written at all.
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.imageNameColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.imageNameColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Reads the optional key string. It has no link to the primary key id and is not used for any
     * lookup in this class.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.keyColumnIndex);
    }
    /**
     * Same two-mode write as realmSet$imageName. Null clears the column once construction is over.
     */
    @Override
    public void realmSet$key(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.keyColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.keyColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.keyColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.keyColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Reads the optional name string as stored. Nothing in this class derives other columns from
     * it.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.nameColumnIndex);
    }
    /**
     * Writes name only. lowercaseName is not updated here, so callers have to keep the two in step
     * themselves.
     */
    @Override
    public void realmSet$name(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.nameColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.nameColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.nameColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Reads the stored lowercaseName as it is; no case conversion happens on read.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$lowercaseName() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.lowercaseNameColumnIndex);
    }
    /**
     * Stores whatever string it is given; it does no lowercasing. A mixed-case value is kept
     * exactly as passed.
     */
    @Override
    public void realmSet$lowercaseName(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.lowercaseNameColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.lowercaseNameColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.lowercaseNameColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.lowercaseNameColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Reads parentKey. It is a plain string column and is independent of the parent link column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$parentKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.parentKeyColumnIndex);
    }
    /**
     * Setting parentKey does not touch the parent link, and realmSet$parent does not touch
     * parentKey. The two can disagree unless callers update both.
     */
    @Override
    public void realmSet$parentKey(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.parentKeyColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.parentKeyColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.parentKeyColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.parentKeyColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * The column is required, so the getter returns a primitive double with no null check.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.positionColumnIndex);
    }
    /**
     * No null branch is needed because the parameter is a primitive. During construction, a value
     * of 0.0 is written like any other when the context accepts defaults.
     */
    @Override
    public void realmSet$position(double removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            // Writes the double directly on the managed row once construction has finished.
            proxyState.getRow$realm().setDouble(columnInfo.positionColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.positionColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Required DOUBLE, read as a primitive. It is separate from position even though both hold
     * ordering values.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$orderPosition() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.orderPositionColumnIndex);
    }
    /**
     * Same write pattern as realmSet$position. The value is stored as is, with no range check.
     */
    @Override
    public void realmSet$orderPosition(double removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.orderPositionColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.orderPositionColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Required DOUBLE, read directly with no null handling.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$reportOrder() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.reportOrderColumnIndex);
    }
    /**
     * Stores reportOrder as given. Negative values and NaN are passed to the row unchanged,
     * because this setter does no checking.
     */
    @Override
    public void realmSet$reportOrder(double removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.reportOrderColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.reportOrderColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional string, read through the row; a null cell gives null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$wisr_cat() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.wisr_catColumnIndex);
    }
    /**
     * Two-mode string write like the other optional string setters. The field name is used exactly
     * as it stands in the schema.
     */
    @Override
    public void realmSet$wisr_cat(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.wisr_catColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.wisr_catColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.wisr_catColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.wisr_catColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional string, read from its own column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$zyIngKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.zyIngKeyColumnIndex);
    }
    /**
     * Null clears the column after construction. During construction, null is written as a default
     * null only when defaults are accepted.
     */
    @Override
    public void realmSet$zyIngKey(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.zyIngKeyColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.zyIngKeyColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.zyIngKeyColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.zyIngKeyColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * flags is a single optional String column. The accessors store and return it as it is, with
     * no parsing.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$flags() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.flagsColumnIndex);
    }
    /**
     * Stores the whole flags string. Changing one flag means the caller rebuilding the string and
     * writing it back.
     */
    @Override
    public void realmSet$flags(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.flagsColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.flagsColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.flagsColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.flagsColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Returns null for an empty link. Otherwise it asks the Realm for a Category bound to the
     * linked row index, passing false and an empty excluded-field list. Each call does a fresh
     * lookup, and the result is not kept in a field.
     */
    @Override
    @SuppressWarnings("cast")
    public Category realmGet$category() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.categoryColumnIndex)) {
            return null;
        }
        return (Category) proxyState.getRealm$realm().get(Category.class, proxyState.getRow$realm().getLink(columnInfo.categoryColumnIndex), false, Collections.<String>emptyList());
    }
    /**
     * After construction the target must be a valid object managed by this Realm, which
     * checkValidObject enforces, and the link stores its row index; null unlinks. During
     * construction an unmanaged target is first copied in with copyToRealm, unless "category" is
     * among the excluded fields, in which case nothing is written.
     */
    @Override
    public void realmSet$category(Category removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.categoryColumnIndex);
                return;
            }
            proxyState.checkValidObject(removed);
            // The link stores only the target's row index, read from the target's own proxyState.
            // The cast means the argument must be a proxy object at this point.
            proxyState.getRow$realm().setLink(columnInfo.categoryColumnIndex, ((RealmObjectProxy) removed).realmGet$proxyState().getRow$realm().getIndex());
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            // An excluded link field is skipped completely during construction, so the default
            // from the source does not override a value set elsewhere.
            if (proxyState.getExcludeFields$realm().contains("category")) {
                return;
            }
            // copyToRealm turns a plain Category into a managed one so that it has a row index
            // that can be linked. An object that is already managed is linked as it is.
            if (removed != null && !RealmObject.isManaged(removed)) {
                removed = ((Realm) proxyState.getRealm$realm()).copyToRealm(removed);
            }
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.nullifyLink(columnInfo.categoryColumnIndex);
                return;
            }
            proxyState.checkValidObject(removed);
            // Uses the table-level setLink with the default-value flag, in the same way as the
            // scalar setters do during construction.
            row.getTable().setLink(columnInfo.categoryColumnIndex, row.getIndex(), ((RealmObjectProxy) removed).realmGet$proxyState().getRow$realm().getIndex(), true);
        }
    }

    /**
     * Same lookup as realmGet$category, but for a ProductAltInfo row. It returns null when the
     * link is empty.
     */
    @Override
    @SuppressWarnings("cast")
    public ProductAltInfo realmGet$altInfo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.altInfoColumnIndex)) {
            return null;
        }
        return (ProductAltInfo) proxyState.getRealm$realm().get(ProductAltInfo.class, proxyState.getRow$realm().getLink(columnInfo.altInfoColumnIndex), false, Collections.<String>emptyList());
    }
    /**
     * Same rules as realmSet$category, with "altInfo" as the name checked against the excluded
     * fields. An unmanaged target is copied into the Realm during construction before it is
     * linked.
     */
    @Override
    public void realmSet$altInfo(ProductAltInfo removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.altInfoColumnIndex);
                return;
            }
            proxyState.checkValidObject(removed);
            proxyState.getRow$realm().setLink(columnInfo.altInfoColumnIndex, ((RealmObjectProxy) removed).realmGet$proxyState().getRow$realm().getIndex());
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            if (proxyState.getExcludeFields$realm().contains("altInfo")) {
                return;
            }
            if (removed != null && !RealmObject.isManaged(removed)) {
                removed = ((Realm) proxyState.getRealm$realm()).copyToRealm(removed);
            }
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.nullifyLink(columnInfo.altInfoColumnIndex);
                return;
            }
            proxyState.checkValidObject(removed);
            row.getTable().setLink(columnInfo.altInfoColumnIndex, row.getIndex(), ((RealmObjectProxy) removed).realmGet$proxyState().getRow$realm().getIndex(), true);
        }
    }

    /**
     * The stored long is narrowed to int. For example, a stored 4294967297 would read back as 1.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$distCenterItemId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.distCenterItemIdColumnIndex);
    }
    /**
     * Required INTEGER column. The int is widened to long when it is written, so any int value
     * round-trips through the getter.
     */
    @Override
    public void realmSet$distCenterItemId(int removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.distCenterItemIdColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.distCenterItemIdColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional string read from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$distCenterItemCodes() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.distCenterItemCodesColumnIndex);
    }
    /**
     * Optional string write; null clears the column after construction.
     */
    @Override
    public void realmSet$distCenterItemCodes(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.distCenterItemCodesColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.distCenterItemCodesColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.distCenterItemCodesColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.distCenterItemCodesColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional string, read without conversion.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$distCenterItemZyInvKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.distCenterItemZyInvKeyColumnIndex);
    }
    /**
     * Same two-mode optional string write as the other String setters.
     */
    @Override
    public void realmSet$distCenterItemZyInvKey(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.distCenterItemZyInvKeyColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.distCenterItemZyInvKeyColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.distCenterItemZyInvKeyColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.distCenterItemZyInvKeyColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Returns the linked Store, or null when no store is linked.
     */
    @Override
    @SuppressWarnings("cast")
    public Store realmGet$store() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.storeColumnIndex)) {
            return null;
        }
        return (Store) proxyState.getRealm$realm().get(Store.class, proxyState.getRow$realm().getLink(columnInfo.storeColumnIndex), false, Collections.<String>emptyList());
    }
    /**
     * Same rules as the category link. An unmanaged Store passed during construction is copied
     * into the Realm first, unless "store" is excluded.
     */
    @Override
    public void realmSet$store(Store removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.storeColumnIndex);
                return;
            }
            proxyState.checkValidObject(removed);
            proxyState.getRow$realm().setLink(columnInfo.storeColumnIndex, ((RealmObjectProxy) removed).realmGet$proxyState().getRow$realm().getIndex());
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            if (proxyState.getExcludeFields$realm().contains("store")) {
                return;
            }
            if (removed != null && !RealmObject.isManaged(removed)) {
                removed = ((Realm) proxyState.getRealm$realm()).copyToRealm(removed);
            }
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.nullifyLink(columnInfo.storeColumnIndex);
                return;
            }
            proxyState.checkValidObject(removed);
            row.getTable().setLink(columnInfo.storeColumnIndex, row.getIndex(), ((RealmObjectProxy) removed).realmGet$proxyState().getRow$realm().getIndex(), true);
        }
    }

    /**
     * Self-link into the Product table. It returns a Product object for the linked row, or null.
     */
    @Override
    @SuppressWarnings("cast")
    public Product realmGet$parent() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.parentColumnIndex)) {
            return null;
        }
        return (Product) proxyState.getRealm$realm().get(Product.class, proxyState.getRow$realm().getLink(columnInfo.parentColumnIndex), false, Collections.<String>emptyList());
    }
    /**
     * The target must be managed by this Realm once construction has finished. During construction
     * a plain Product is copied in with copyToRealm, which can in turn copy its own parent chain.
     */
    @Override
    public void realmSet$parent(Product removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.parentColumnIndex);
                return;
            }
            proxyState.checkValidObject(removed);
            proxyState.getRow$realm().setLink(columnInfo.parentColumnIndex, ((RealmObjectProxy) removed).realmGet$proxyState().getRow$realm().getIndex());
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            if (proxyState.getExcludeFields$realm().contains("parent")) {
                return;
            }
            if (removed != null && !RealmObject.isManaged(removed)) {
                removed = ((Realm) proxyState.getRealm$realm()).copyToRealm(removed);
            }
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.nullifyLink(columnInfo.parentColumnIndex);
                return;
            }
            proxyState.checkValidObject(removed);
            row.getTable().setLink(columnInfo.parentColumnIndex, row.getIndex(), ((RealmObjectProxy) removed).realmGet$proxyState().getRow$realm().getIndex(), true);
        }
    }

    /**
     * Second self-link, read in the same way as parent.
     */
    @Override
    @SuppressWarnings("cast")
    public Product realmGet$alternate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.alternateColumnIndex)) {
            return null;
        }
        return (Product) proxyState.getRealm$realm().get(Product.class, proxyState.getRow$realm().getLink(columnInfo.alternateColumnIndex), false, Collections.<String>emptyList());
    }
    /**
     * Same rules as realmSet$parent, with "alternate" checked against the excluded fields.
     */
    @Override
    public void realmSet$alternate(Product removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.alternateColumnIndex);
                return;
            }
            proxyState.checkValidObject(removed);
            proxyState.getRow$realm().setLink(columnInfo.alternateColumnIndex, ((RealmObjectProxy) removed).realmGet$proxyState().getRow$realm().getIndex());
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            if (proxyState.getExcludeFields$realm().contains("alternate")) {
                return;
            }
            if (removed != null && !RealmObject.isManaged(removed)) {
                removed = ((Realm) proxyState.getRealm$realm()).copyToRealm(removed);
            }
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.nullifyLink(columnInfo.alternateColumnIndex);
                return;
            }
            proxyState.checkValidObject(removed);
            row.getTable().setLink(columnInfo.alternateColumnIndex, row.getIndex(), ((RealmObjectProxy) removed).realmGet$proxyState().getRow$realm().getIndex(), true);
        }
    }

    /**
     * The column is optional, so isNull is checked first and null is returned for an empty cell. A
     * stored 0.0 is returned as 0.0, not as null.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$minDeliveryShelfLife() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.minDeliveryShelfLifeColumnIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.minDeliveryShelfLifeColumnIndex);
    }
    /**
     * Boxed parameter: null clears the column, and any other value is unboxed and stored as a
     * double.
     */
    @Override
    public void realmSet$minDeliveryShelfLife(Double removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.minDeliveryShelfLifeColumnIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.minDeliveryShelfLifeColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.minDeliveryShelfLifeColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.minDeliveryShelfLifeColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional string stored in its own column, separate from excludeAreas.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$userExcludeAreas() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.userExcludeAreasColumnIndex);
    }
    /**
     * Writes only userExcludeAreas; excludeAreas is left untouched.
     */
    @Override
    public void realmSet$userExcludeAreas(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.userExcludeAreasColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.userExcludeAreasColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.userExcludeAreasColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.userExcludeAreasColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Reads excludeAreas. Its position among the accessors differs from the schema order, but that
     * has no effect, since access goes by column index.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$excludeAreas() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.excludeAreasColumnIndex);
    }
    /**
     * Two-mode optional string write, matching the other string setters.
     */
    @Override
    public void realmSet$excludeAreas(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.excludeAreasColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.excludeAreasColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.excludeAreasColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.excludeAreasColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Third self-link into Product. It returns null when nothing is linked.
     */
    @Override
    @SuppressWarnings("cast")
    public Product realmGet$comboProduct() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.comboProductColumnIndex)) {
            return null;
        }
        return (Product) proxyState.getRealm$realm().get(Product.class, proxyState.getRow$realm().getLink(columnInfo.comboProductColumnIndex), false, Collections.<String>emptyList());
    }
    /**
     * Same rules as the other Product self-links, with "comboProduct" checked against the excluded
     * fields during construction.
     */
    @Override
    public void realmSet$comboProduct(Product removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.comboProductColumnIndex);
                return;
            }
            proxyState.checkValidObject(removed);
            proxyState.getRow$realm().setLink(columnInfo.comboProductColumnIndex, ((RealmObjectProxy) removed).realmGet$proxyState().getRow$realm().getIndex());
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            if (proxyState.getExcludeFields$realm().contains("comboProduct")) {
                return;
            }
            if (removed != null && !RealmObject.isManaged(removed)) {
                removed = ((Realm) proxyState.getRealm$realm()).copyToRealm(removed);
            }
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.nullifyLink(columnInfo.comboProductColumnIndex);
                return;
            }
            proxyState.checkValidObject(removed);
            row.getTable().setLink(columnInfo.comboProductColumnIndex, row.getIndex(), ((RealmObjectProxy) removed).realmGet$proxyState().getRow$realm().getIndex(), true);
        }
    }

    /**
     * Three states: null when the cell is null, otherwise the stored boolean. isNull must come
     * first, because getBoolean alone cannot represent the null case.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$userNoOrderSuggestion() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.userNoOrderSuggestionColumnIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.userNoOrderSuggestionColumnIndex);
    }
    /**
     * Null stores a real null rather than false, so the three states survive a round trip.
     */
    @Override
    public void realmSet$userNoOrderSuggestion(Boolean removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.userNoOrderSuggestionColumnIndex);
                return;
            }
            proxyState.getRow$realm().setBoolean(columnInfo.userNoOrderSuggestionColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.userNoOrderSuggestionColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.userNoOrderSuggestionColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional BOOLEAN, read with the same null check as userNoOrderSuggestion.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$userCriticalForOrdering() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.userCriticalForOrderingColumnIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.userCriticalForOrderingColumnIndex);
    }
    /**
     * Stores true, false or null. Callers that treat null as false must do that conversion
     * themselves.
     */
    @Override
    public void realmSet$userCriticalForOrdering(Boolean removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.userCriticalForOrderingColumnIndex);
                return;
            }
            proxyState.getRow$realm().setBoolean(columnInfo.userCriticalForOrderingColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.userCriticalForOrderingColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.userCriticalForOrderingColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional DOUBLE. It returns null for an empty cell and otherwise the stored value, e.g. 12.5
     * stays 12.5.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$orderIncreasePercent() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.orderIncreasePercentColumnIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.orderIncreasePercentColumnIndex);
    }
    /**
     * Null clears the column and any other value is unboxed and stored. The value is not checked
     * against a range.
     */
    @Override
    public void realmSet$orderIncreasePercent(Double removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.orderIncreasePercentColumnIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.orderIncreasePercentColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.orderIncreasePercentColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.orderIncreasePercentColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional DOUBLE, read with an isNull check first.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$orderParLevel() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.orderParLevelColumnIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.orderParLevelColumnIndex);
    }
    /**
     * Same nullable-double write as realmSet$orderIncreasePercent.
     */
    @Override
    public void realmSet$orderParLevel(Double removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.orderParLevelColumnIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.orderParLevelColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.orderParLevelColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.orderParLevelColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional DOUBLE; null means no value is stored.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$orderCaseLimit() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.orderCaseLimitColumnIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.orderCaseLimitColumnIndex);
    }
    /**
     * Nullable double write. Passing null after construction clears any earlier limit.
     */
    @Override
    public void realmSet$orderCaseLimit(Double removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.orderCaseLimitColumnIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.orderCaseLimitColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.orderCaseLimitColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.orderCaseLimitColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional DOUBLE; it is distinct from minDeliveryShelfLife, which has its own column.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$shelfLife() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.shelfLifeColumnIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.shelfLifeColumnIndex);
    }
    /**
     * Nullable double write, using the same pattern as the other optional doubles.
     */
    @Override
    public void realmSet$shelfLife(Double removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.shelfLifeColumnIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.shelfLifeColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.shelfLifeColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.shelfLifeColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional DOUBLE, kept apart from orderCaseLimit.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$storeOrderCaseLimit() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.storeOrderCaseLimitColumnIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.storeOrderCaseLimitColumnIndex);
    }
    /**
     * Nullable double write; it does not change orderCaseLimit.
     */
    @Override
    public void realmSet$storeOrderCaseLimit(Double removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.storeOrderCaseLimitColumnIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.storeOrderCaseLimitColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.storeOrderCaseLimitColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.storeOrderCaseLimitColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * A single optional string. It is not connected to the barcodes link list, and writing one
     * does not change the other.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$deliv_barcode() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.deliv_barcodeColumnIndex);
    }
    /**
     * Two-mode optional string write.
     */
    @Override
    public void realmSet$deliv_barcode(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.deliv_barcodeColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.deliv_barcodeColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.deliv_barcodeColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.deliv_barcodeColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional string column. It is not a link, so no row lookup is involved.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$ingredient() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.ingredientColumnIndex);
    }
    /**
     * Two-mode optional string write; null clears the column.
     */
    @Override
    public void realmSet$ingredient(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.ingredientColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.ingredientColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.ingredientColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.ingredientColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional string read as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$updateRules() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.updateRulesColumnIndex);
    }
    /**
     * Stores the whole updateRules string; the setter does not interpret it.
     */
    @Override
    public void realmSet$updateRules(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.updateRulesColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.updateRulesColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.updateRulesColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.updateRulesColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Required INTEGER narrowed to int on read.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$posKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.posKeyColumnIndex);
    }
    /**
     * Required column, so the primitive value is always written and 0 is stored as 0.
     */
    @Override
    public void realmSet$posKey(int removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.posKeyColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.posKeyColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Required INTEGER narrowed to int, like posKey.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$posIngredientKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.posIngredientKeyColumnIndex);
    }
    /**
     * Same required-int write as realmSet$posKey.
     */
    @Override
    public void realmSet$posIngredientKey(int removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.posIngredientKeyColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.posIngredientKeyColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Required BOOLEAN read as a primitive, with no null state.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isStoreConfigured() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isStoreConfiguredColumnIndex);
    }
    /**
     * Required boolean write; false is stored explicitly rather than as an absent value.
     */
    @Override
    public void realmSet$isStoreConfigured(boolean removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isStoreConfiguredColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isStoreConfiguredColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional string read from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$itemDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.itemDescriptionColumnIndex);
    }
    /**
     * Two-mode optional string write.
     */
    @Override
    public void realmSet$itemDescription(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.itemDescriptionColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.itemDescriptionColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.itemDescriptionColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.itemDescriptionColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * brandId is stored as an optional string even though its name suggests an id.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$brandId() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.brandIdColumnIndex);
    }
    /**
     * Two-mode optional string write; nothing is parsed as a number.
     */
    @Override
    public void realmSet$brandId(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.brandIdColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.brandIdColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.brandIdColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.brandIdColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Required INTEGER narrowed to int.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$subExInventoryItemId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.subExInventoryItemIdColumnIndex);
    }
    /**
     * Required-int write, with no null case.
     */
    @Override
    public void realmSet$subExInventoryItemId(int removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.subExInventoryItemIdColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.subExInventoryItemIdColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Required INTEGER narrowed to int.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$subExIngredientId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.subExIngredientIdColumnIndex);
    }
    /**
     * Required-int write with the same two-mode pattern.
     */
    @Override
    public void realmSet$subExIngredientId(int removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.subExIngredientIdColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.subExIngredientIdColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional string read.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$subExInventoryItemName() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.subExInventoryItemNameColumnIndex);
    }
    /**
     * Optional string write; null clears the column.
     */
    @Override
    public void realmSet$subExInventoryItemName(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.subExInventoryItemNameColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.subExInventoryItemNameColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.subExInventoryItemNameColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.subExInventoryItemNameColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional string read.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$subExIngredientName() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.subExIngredientNameColumnIndex);
    }
    /**
     * Optional string write.
     */
    @Override
    public void realmSet$subExIngredientName(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.subExIngredientNameColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.subExIngredientNameColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.subExIngredientNameColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.subExIngredientNameColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional string read.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$subShopProductKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.subShopProductKeyColumnIndex);
    }
    /**
     * Optional string write.
     */
    @Override
    public void realmSet$subShopProductKey(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.subShopProductKeyColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.subShopProductKeyColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.subShopProductKeyColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.subShopProductKeyColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * The long is narrowed to short. For example, a stored 70000 reads back as 4464, because only
     * the low 16 bits are kept.
     */
    @Override
    @SuppressWarnings("cast")
    public short realmGet$disabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (short) proxyState.getRow$realm().getLong(columnInfo.disabledColumnIndex);
    }
    /**
     * The short is widened to long, so every short value is stored exactly.
     */
    @Override
    public void realmSet$disabled(short removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.disabledColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.disabledColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional string read.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$subExStockLocationNames() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.subExStockLocationNamesColumnIndex);
    }
    /**
     * Optional string write. It is independent of subExStockLocationIds and hasModifiedLocations.
     */
    @Override
    public void realmSet$subExStockLocationNames(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.subExStockLocationNamesColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.subExStockLocationNamesColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.subExStockLocationNamesColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.subExStockLocationNamesColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Required BOOLEAN read as a primitive.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$hasModifiedLocations() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasModifiedLocationsColumnIndex);
    }
    /**
     * Required boolean write. No other column is changed when this flag changes.
     */
    @Override
    public void realmSet$hasModifiedLocations(boolean removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.hasModifiedLocationsColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hasModifiedLocationsColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional string read.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$subExStockLocationIds() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.subExStockLocationIdsColumnIndex);
    }
    /**
     * Optional string write.
     */
    @Override
    public void realmSet$subExStockLocationIds(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.subExStockLocationIdsColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.subExStockLocationIdsColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.subExStockLocationIdsColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.subExStockLocationIdsColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Three-state Boolean; it returns null for an empty cell.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$useCatchWeight() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.useCatchWeightColumnIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.useCatchWeightColumnIndex);
    }
    /**
     * Null stores a real null rather than false.
     */
    @Override
    public void realmSet$useCatchWeight(Boolean removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.useCatchWeightColumnIndex);
                return;
            }
            proxyState.getRow$realm().setBoolean(columnInfo.useCatchWeightColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.useCatchWeightColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.useCatchWeightColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Three-state Boolean, read like useCatchWeight.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$inactive() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.inactiveColumnIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.inactiveColumnIndex);
    }
    /**
     * Stores true, false or null. It is separate from the short-typed disabled column.
     */
    @Override
    public void realmSet$inactive(Boolean removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.inactiveColumnIndex);
                return;
            }
            proxyState.getRow$realm().setBoolean(columnInfo.inactiveColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.inactiveColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.inactiveColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Creates the RealmList wrapper over the row's link list on the first call and returns the
     * same instance afterwards. Changes made through it write to the row, and all callers share
     * one view.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<GoTempType> realmGet$goTempTypes() {
        proxyState.getRealm$realm().checkIfValid();
        if (goTempTypesList != null) {
            return goTempTypesList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.goTempTypesColumnIndex);
            goTempTypesList = new RealmList<GoTempType>(GoTempType.class, osList, proxyState.getRealm$realm());
            return goTempTypesList;
        }
    }

    /**
     * Replaces the whole link list. During construction it is skipped unless defaults are accepted
     * and the field is not excluded, and an unmanaged list is rebuilt with each unmanaged element
     * copied in. Then, if the sizes match, each slot is overwritten in place with setRow;
     * otherwise the stored list is emptied and refilled with addRow. For example, stored [A,B] and
     * new [C,D] give two setRow calls, while new [C] gives a clear followed by one add.
     */
    @Override
    public void realmSet$goTempTypes(RealmList<GoTempType> removed) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("goTempTypes")) {
                return;
            }
            // Unmanaged items are copied into the Realm before they are linked.
            if (removed != null && !removed.isManaged()) {
                // Builds a fresh managed-content list, so the caller's unmanaged list is not
                // changed. Elements that are null or already managed are added unchanged.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<GoTempType> oldList = removed;
                removed = new RealmList<GoTempType>();
                for (GoTempType target : oldList) {
                    if (target != null && !RealmObject.isManaged(target)) {
                        removed.add(realm.copyToRealm(target));
                    } else {
                        removed.add(target);
                    }
                }
            }
        }

        // The checks below run in both modes, so they also apply to a list assigned during
        // construction.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.goTempTypesColumnIndex);
        int index = 0;
        // The null test comes before size() so that a null argument takes the clear branch. An
        // equal size includes the case where both lists are empty, in which no row is touched.
        if (removed != null && removed.size() == links.size()) {
            int objects = removed.size();
            for (index = 0; index < objects; index++) {
                RealmModel linkedObject = removed.get(index);
                // Every element must be a valid managed object of this Realm; an unmanaged element
                // passed after construction is rejected here.
                proxyState.checkValidObject(linkedObject);
                links.setRow(index, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // The stored list is cleared before the null check, so passing null leaves the list
            // empty rather than unchanged.
            links.removeAll();
            if (removed == null) return;
            int objects = removed.size();
            for (index = 0; index < objects; index++) {
                RealmModel linkedObject = removed.get(index);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Lazily wraps the barcodes link list, like realmGet$goTempTypes. The same RealmList instance
     * is returned on every later call.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<Barcode> realmGet$barcodes() {
        proxyState.getRealm$realm().checkIfValid();
        if (barcodesList != null) {
            return barcodesList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.barcodesColumnIndex);
            barcodesList = new RealmList<Barcode>(Barcode.class, osList, proxyState.getRealm$realm());
            return barcodesList;
        }
    }

    /**
     * Same replace rules as realmSet$goTempTypes, applied to the barcodes column with "barcodes"
     * checked against the excluded fields.
     */
    @Override
    public void realmSet$barcodes(RealmList<Barcode> removed) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("barcodes")) {
                return;
            }
            // Unmanaged items are copied into the Realm before they are linked.
            if (removed != null && !removed.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Barcode> oldList = removed;
                removed = new RealmList<Barcode>();
                for (Barcode target : oldList) {
                    if (target != null && !RealmObject.isManaged(target)) {
                        removed.add(realm.copyToRealm(target));
                    } else {
                        removed.add(target);
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.barcodesColumnIndex);
        int index = 0;
        // Same-size case: the links are overwritten slot by slot, so the stored order follows the
        // new list.
        if (removed != null && removed.size() == links.size()) {
            int objects = removed.size();
            for (index = 0; index < objects; index++) {
                RealmModel linkedObject = removed.get(index);
                proxyState.checkValidObject(linkedObject);
                links.setRow(index, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Different size or null: clear first, then append in order. A null list ends up
            // empty.
            links.removeAll();
            if (removed == null) return;
            int objects = removed.size();
            for (index = 0; index < objects; index++) {
                RealmModel linkedObject = removed.get(index);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Builds, once and then caches, a backlink query that finds InventoryTemplate rows whose
     * products list contains this row. checkIfAttached makes a detached row fail before the query
     * is created.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmResults<InventoryTemplate> realmGet$linkingTemplates() {
        final BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        proxyState.getRow$realm().checkIfAttached();
        if (linkingTemplatesList == null) {
            linkingTemplatesList = RealmResults.createBacklinkResults(realm, proxyState.getRow$realm(), InventoryTemplate.class, "products");
        }
        return linkingTemplatesList;
    }

    /**
     * Optional DATE column. It returns null for an empty cell, otherwise a Date built from the
     * stored value.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$barcodesModifiedDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.barcodesModifiedDateColumnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.barcodesModifiedDateColumnIndex);
    }
    /**
     * Null clears the column. Any other Date is written as given once construction has finished.
     */
    @Override
    public void realmSet$barcodesModifiedDate(Date removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.barcodesModifiedDateColumnIndex);
                return;
            }
            proxyState.getRow$realm().setDate(columnInfo.barcodesModifiedDateColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.barcodesModifiedDateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.barcodesModifiedDateColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Optional string read.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$internalDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.internalDescriptionColumnIndex);
    }
    /**
     * Two-mode optional string write, the last of the scalar setters.
     */
    @Override
    public void realmSet$internalDescription(String removed) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (removed == null) {
                proxyState.getRow$realm().setNull(columnInfo.internalDescriptionColumnIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.internalDescriptionColumnIndex, removed);
            return;
        }
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (removed == null) {
                row.getTable().setNull(columnInfo.internalDescriptionColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.internalDescriptionColumnIndex, row.getIndex(), removed, true);
        }
    }

    /**
     * Exposes the binding to the static helpers and to other proxies. They read its Realm path and
     * row index to decide whether an object needs copying.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns a managed Product for object. An object already managed by a Realm at the same path
     * is returned as it is, and one from a Realm on another thread is rejected. With update and a
     * matching id, the existing row is overwritten through OsObjectBuilder. Otherwise a new row is
     * built from the scalars, and the links and lists are attached afterwards through the proxy
     * setters. The cache maps each source object to its managed copy.
     */
    public static Product copyOrUpdate(Realm realm, ProductColumnInfo columnInfo, Product object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A proxy that has no Realm set skips these checks and is copied like a plain object.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from another thread
                // fails even if it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the same file, so the object is returned without copying. A
                // managed object from another file on the same thread falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object already copied in this call tree returns its earlier copy. This is what
        // ends a cycle such as a product whose parent links back to it.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Product) cachedRealmObject;
        }

        boolean canUpdate;
        ProductProxy existingObject;
        if (update) {
            Table table = realm.getSchema().getTable(Product.class);
            // findFirstLong returns -1 when no row has this id; the int id is widened to long for
            // the search.
            long rowIndex = table.findFirstLong(columnInfo.idColumnIndex, object.realmGet$id());
            if (rowIndex != -1L) {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    // Binds the new proxy to the row that was found, with defaults off and no
                    // excluded fields. The finally clears the context even if construction throws,
                    // so that row is not left for a later proxy.
                    objectContext.set(realm, row, columnInfo, false, Collections.<String>emptyList());
                    existingObject = new ProductProxy();
                    // Cached before any field is copied, so links that lead back to this object
                    // reuse the proxy instead of recursing again.
                    cache.put(object, existingObject);
                } finally {
                    objectContext.clear();
                }
                canUpdate = update;
            } else {
                // No row has this id, so the method falls back to creating a new object even
                // though update was requested.
                canUpdate = false;
                existingObject = null;
            }
        } else {
            // Without update, canUpdate takes the false value of update and no lookup is done.
            canUpdate = update;
            existingObject = null;
        }

        // Null in the create path; it is replaced by the new proxy further down.
        Product result = existingObject;
        if (canUpdate) {
            Table table = realm.getSchema().getTable(Product.class);
            // Gathers every column value and then applies all of them to the existing row in one
            // call. It is sized by maxIndex.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxIndex, flags);
            // id is written too. It equals the id of the found row, so the primary key does not
            // change.
            builder.addInteger(columnInfo.idColumnIndex, object.realmGet$id());
            builder.addString(columnInfo.imageNameColumnIndex, object.realmGet$imageName());
            builder.addString(columnInfo.keyColumnIndex, object.realmGet$key());
            builder.addString(columnInfo.nameColumnIndex, object.realmGet$name());
            builder.addString(columnInfo.lowercaseNameColumnIndex, object.realmGet$lowercaseName());
            builder.addString(columnInfo.parentKeyColumnIndex, object.realmGet$parentKey());
            builder.addDouble(columnInfo.positionColumnIndex, object.realmGet$position());
            builder.addDouble(columnInfo.orderPositionColumnIndex, object.realmGet$orderPosition());
            builder.addDouble(columnInfo.reportOrderColumnIndex, object.realmGet$reportOrder());
            builder.addString(columnInfo.wisr_catColumnIndex, object.realmGet$wisr_cat());
            builder.addString(columnInfo.zyIngKeyColumnIndex, object.realmGet$zyIngKey());
            builder.addString(columnInfo.excludeAreasColumnIndex, object.realmGet$excludeAreas());
            builder.addString(columnInfo.flagsColumnIndex, object.realmGet$flags());
            builder.addDouble(columnInfo.orderIncreasePercentColumnIndex, object.realmGet$orderIncreasePercent());
            builder.addDouble(columnInfo.orderParLevelColumnIndex, object.realmGet$orderParLevel());
            builder.addDouble(columnInfo.orderCaseLimitColumnIndex, object.realmGet$orderCaseLimit());
            builder.addDouble(columnInfo.shelfLifeColumnIndex, object.realmGet$shelfLife());
            builder.addDouble(columnInfo.storeOrderCaseLimitColumnIndex, object.realmGet$storeOrderCaseLimit());
            builder.addString(columnInfo.deliv_barcodeColumnIndex, object.realmGet$deliv_barcode());
            builder.addString(columnInfo.ingredientColumnIndex, object.realmGet$ingredient());
            builder.addString(columnInfo.updateRulesColumnIndex, object.realmGet$updateRules());
            builder.addInteger(columnInfo.posKeyColumnIndex, object.realmGet$posKey());
            builder.addInteger(columnInfo.posIngredientKeyColumnIndex, object.realmGet$posIngredientKey());
            // Required booleans and ints are passed as primitives. The boxed optional values below
            // may be null and are passed as they are.
            builder.addBoolean(columnInfo.isStoreConfiguredColumnIndex, object.realmGet$isStoreConfigured());
            builder.addString(columnInfo.itemDescriptionColumnIndex, object.realmGet$itemDescription());
            builder.addString(columnInfo.brandIdColumnIndex, object.realmGet$brandId());
            builder.addInteger(columnInfo.subExInventoryItemIdColumnIndex, object.realmGet$subExInventoryItemId());
            builder.addInteger(columnInfo.subExIngredientIdColumnIndex, object.realmGet$subExIngredientId());
            builder.addString(columnInfo.subExInventoryItemNameColumnIndex, object.realmGet$subExInventoryItemName());
            builder.addString(columnInfo.subExIngredientNameColumnIndex, object.realmGet$subExIngredientName());
            builder.addString(columnInfo.subShopProductKeyColumnIndex, object.realmGet$subShopProductKey());
            builder.addInteger(columnInfo.disabledColumnIndex, object.realmGet$disabled());
            builder.addString(columnInfo.subExStockLocationNamesColumnIndex, object.realmGet$subExStockLocationNames());
            builder.addBoolean(columnInfo.hasModifiedLocationsColumnIndex, object.realmGet$hasModifiedLocations());
            builder.addString(columnInfo.subExStockLocationIdsColumnIndex, object.realmGet$subExStockLocationIds());
            builder.addBoolean(columnInfo.useCatchWeightColumnIndex, object.realmGet$useCatchWeight());
            builder.addBoolean(columnInfo.inactiveColumnIndex, object.realmGet$inactive());

            // Links are resolved to managed objects before they reach the builder. A cached copy
            // is reused, and otherwise the target is copied recursively.
            Category categoryObj = object.realmGet$category();
            // A null link is added as an explicit null, so updating clears a category that the row
            // had before.
            if (categoryObj == null) {
                builder.addNull(columnInfo.categoryColumnIndex);
            } else {
                Category cachecategory = (Category) cache.get(categoryObj);
                if (cachecategory != null) {
                    builder.addObject(columnInfo.categoryColumnIndex, cachecategory);
                } else {
                    // Passes true rather than update, so the nested call runs in update mode as
                    // well. In this branch update is already true, so the effect is the same.
                    builder.addObject(columnInfo.categoryColumnIndex, CategoryProxy.copyOrUpdate(realm, (CategoryProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), categoryObj, true, cache, flags));
                }
            }

            ProductAltInfo altInfoObj = object.realmGet$altInfo();
            if (altInfoObj == null) {
                builder.addNull(columnInfo.altInfoColumnIndex);
            } else {
                ProductAltInfo cachealtInfo = (ProductAltInfo) cache.get(altInfoObj);
                if (cachealtInfo != null) {
                    builder.addObject(columnInfo.altInfoColumnIndex, cachealtInfo);
                } else {
                    // Same resolution for altInfo; the nested copy of ProductAltInfo is also run
                    // with update set to true.
                    builder.addObject(columnInfo.altInfoColumnIndex, ProductAltInfoRealmProxy.copyOrUpdate(realm, (ProductAltInfoRealmProxy.ProductAltInfoColumnInfo) realm.getSchema().getColumnInfo(ProductAltInfo.class), altInfoObj, true, cache, flags));
                }
            }
            builder.addInteger(columnInfo.distCenterItemIdColumnIndex, object.realmGet$distCenterItemId());
            builder.addString(columnInfo.distCenterItemCodesColumnIndex, object.realmGet$distCenterItemCodes());
            builder.addString(columnInfo.distCenterItemZyInvKeyColumnIndex, object.realmGet$distCenterItemZyInvKey());

            Store storeObj = object.realmGet$store();
            if (storeObj == null) {
                builder.addNull(columnInfo.storeColumnIndex);
            } else {
                Store cachestore = (Store) cache.get(storeObj);
                if (cachestore != null) {
                    builder.addObject(columnInfo.storeColumnIndex, cachestore);
                } else {
                    // Resolves the Store link, reusing a cached copy when there is one.
                    builder.addObject(columnInfo.storeColumnIndex, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realm.getSchema().getColumnInfo(Store.class), storeObj, true, cache, flags));
                }
            }

            Product parentObj = object.realmGet$parent();
            if (parentObj == null) {
                builder.addNull(columnInfo.parentColumnIndex);
            } else {
                Product cacheparent = (Product) cache.get(parentObj);
                if (cacheparent != null) {
                    builder.addObject(columnInfo.parentColumnIndex, cacheparent);
                } else {
                    // Recurses into this same method for the self-link. The cache entry already
                    // made for the current object stops a parent chain that loops back to it.
                    builder.addObject(columnInfo.parentColumnIndex, copyOrUpdate(realm, (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class), parentObj, true, cache, flags));
                }
            }

            Product alternateObj = object.realmGet$alternate();
            if (alternateObj == null) {
                builder.addNull(columnInfo.alternateColumnIndex);
            } else {
                Product cachealternate = (Product) cache.get(alternateObj);
                if (cachealternate != null) {
                    builder.addObject(columnInfo.alternateColumnIndex, cachealternate);
                } else {
                    // Same recursion for alternate. If alternate and parent are the same source
                    // object, the second lookup finds it in the cache.
                    builder.addObject(columnInfo.alternateColumnIndex, copyOrUpdate(realm, (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class), alternateObj, true, cache, flags));
                }
            }
            builder.addDouble(columnInfo.minDeliveryShelfLifeColumnIndex, object.realmGet$minDeliveryShelfLife());
            builder.addString(columnInfo.userExcludeAreasColumnIndex, object.realmGet$userExcludeAreas());

            Product comboProductObj = object.realmGet$comboProduct();
            if (comboProductObj == null) {
                builder.addNull(columnInfo.comboProductColumnIndex);
            } else {
                Product cachecomboProduct = (Product) cache.get(comboProductObj);
                if (cachecomboProduct != null) {
                    builder.addObject(columnInfo.comboProductColumnIndex, cachecomboProduct);
                } else {
                    // Same recursion for comboProduct.
                    builder.addObject(columnInfo.comboProductColumnIndex, copyOrUpdate(realm, (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class), comboProductObj, true, cache, flags));
                }
            }
            builder.addBoolean(columnInfo.userNoOrderSuggestionColumnIndex, object.realmGet$userNoOrderSuggestion());
            builder.addBoolean(columnInfo.userCriticalForOrderingColumnIndex, object.realmGet$userCriticalForOrdering());
            builder.addDate(columnInfo.barcodesModifiedDateColumnIndex, object.realmGet$barcodesModifiedDate());
            builder.addString(columnInfo.internalDescriptionColumnIndex, object.realmGet$internalDescription());

            // The list is rebuilt as a new RealmList of managed items before it goes to the
            // builder. A null source list stores an empty list, so update mode clears the stored
            // goTempTypes.
            RealmList<GoTempType> goTempTypesList = object.realmGet$goTempTypes();
            if (goTempTypesList != null) {
                RealmList<GoTempType> managedGoTempTypesList = new RealmList<GoTempType>();
                for (int i = 0; i < goTempTypesList.size(); i++) {
                    GoTempType goTempTypesItem = goTempTypesList.get(i);
                    // Each element is looked up in the cache on its own, so an element repeated in
                    // the list maps to one managed copy.
                    GoTempType cachegoTempTypes = (GoTempType) cache.get(goTempTypesItem);
                    if (cachegoTempTypes != null) {
                        managedGoTempTypesList.add(cachegoTempTypes);
                    } else {
                        managedGoTempTypesList.add(GoTempTypeRealmProxy.copyOrUpdate(realm, (GoTempTypeRealmProxy.GoTempTypeColumnInfo) realm.getSchema().getColumnInfo(GoTempType.class), goTempTypesItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.goTempTypesColumnIndex, managedGoTempTypesList);
            } else {
                builder.addObjectList(columnInfo.goTempTypesColumnIndex, new RealmList<GoTempType>());
            }

            // Same rebuild for barcodes; a null source list empties the stored list.
            RealmList<Barcode> barcodesList = object.realmGet$barcodes();
            if (barcodesList != null) {
                RealmList<Barcode> managedBarcodesList = new RealmList<Barcode>();
                for (int i = 0; i < barcodesList.size(); i++) {
                    Barcode barcodesItem = barcodesList.get(i);
                    Barcode cachebarcodes = (Barcode) cache.get(barcodesItem);
                    if (cachebarcodes != null) {
                        managedBarcodesList.add(cachebarcodes);
                    } else {
                        managedBarcodesList.add(BarcodeRealmProxy.copyOrUpdate(realm, (BarcodeRealmProxy.BarcodeColumnInfo) realm.getSchema().getColumnInfo(Barcode.class), barcodesItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.barcodesColumnIndex, managedBarcodesList);
            } else {
                builder.addObjectList(columnInfo.barcodesColumnIndex, new RealmList<Barcode>());
            }

            // Writes every collected value onto the row found by primary key, in a single call.
            builder.updateExistingObject();
        } else {
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                result = (Product) cachedObject;
            } else {
                Table table = realm.getSchema().getTable(Product.class);
                // Create path: only scalar columns go into the builder, and createNewObject
                // inserts the row with them. The links and lists are set afterwards through the
                // new proxy.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxIndex, flags);
                builder.addInteger(columnInfo.idColumnIndex, object.realmGet$id());
                builder.addString(columnInfo.imageNameColumnIndex, object.realmGet$imageName());
                builder.addString(columnInfo.keyColumnIndex, object.realmGet$key());
                builder.addString(columnInfo.nameColumnIndex, object.realmGet$name());
                builder.addString(columnInfo.lowercaseNameColumnIndex, object.realmGet$lowercaseName());
                builder.addString(columnInfo.parentKeyColumnIndex, object.realmGet$parentKey());
                builder.addDouble(columnInfo.positionColumnIndex, object.realmGet$position());
                builder.addDouble(columnInfo.orderPositionColumnIndex, object.realmGet$orderPosition());
                builder.addDouble(columnInfo.reportOrderColumnIndex, object.realmGet$reportOrder());
                builder.addString(columnInfo.wisr_catColumnIndex, object.realmGet$wisr_cat());
                builder.addString(columnInfo.zyIngKeyColumnIndex, object.realmGet$zyIngKey());
                builder.addString(columnInfo.excludeAreasColumnIndex, object.realmGet$excludeAreas());
                builder.addString(columnInfo.flagsColumnIndex, object.realmGet$flags());
                builder.addDouble(columnInfo.orderIncreasePercentColumnIndex, object.realmGet$orderIncreasePercent());
                builder.addDouble(columnInfo.orderParLevelColumnIndex, object.realmGet$orderParLevel());
                builder.addDouble(columnInfo.orderCaseLimitColumnIndex, object.realmGet$orderCaseLimit());
                builder.addDouble(columnInfo.shelfLifeColumnIndex, object.realmGet$shelfLife());
                builder.addDouble(columnInfo.storeOrderCaseLimitColumnIndex, object.realmGet$storeOrderCaseLimit());
                builder.addString(columnInfo.deliv_barcodeColumnIndex, object.realmGet$deliv_barcode());
                builder.addString(columnInfo.ingredientColumnIndex, object.realmGet$ingredient());
                builder.addString(columnInfo.updateRulesColumnIndex, object.realmGet$updateRules());
                builder.addInteger(columnInfo.posKeyColumnIndex, object.realmGet$posKey());
                builder.addInteger(columnInfo.posIngredientKeyColumnIndex, object.realmGet$posIngredientKey());
                builder.addBoolean(columnInfo.isStoreConfiguredColumnIndex, object.realmGet$isStoreConfigured());
                builder.addString(columnInfo.itemDescriptionColumnIndex, object.realmGet$itemDescription());
                builder.addString(columnInfo.brandIdColumnIndex, object.realmGet$brandId());
                builder.addInteger(columnInfo.subExInventoryItemIdColumnIndex, object.realmGet$subExInventoryItemId());
                builder.addInteger(columnInfo.subExIngredientIdColumnIndex, object.realmGet$subExIngredientId());
                builder.addString(columnInfo.subExInventoryItemNameColumnIndex, object.realmGet$subExInventoryItemName());
                builder.addString(columnInfo.subExIngredientNameColumnIndex, object.realmGet$subExIngredientName());
                builder.addString(columnInfo.subShopProductKeyColumnIndex, object.realmGet$subShopProductKey());
                builder.addInteger(columnInfo.disabledColumnIndex, object.realmGet$disabled());
                builder.addString(columnInfo.subExStockLocationNamesColumnIndex, object.realmGet$subExStockLocationNames());
                builder.addBoolean(columnInfo.hasModifiedLocationsColumnIndex, object.realmGet$hasModifiedLocations());
                builder.addString(columnInfo.subExStockLocationIdsColumnIndex, object.realmGet$subExStockLocationIds());
                builder.addBoolean(columnInfo.useCatchWeightColumnIndex, object.realmGet$useCatchWeight());
                builder.addBoolean(columnInfo.inactiveColumnIndex, object.realmGet$inactive());
                builder.addInteger(columnInfo.distCenterItemIdColumnIndex, object.realmGet$distCenterItemId());
                builder.addString(columnInfo.distCenterItemCodesColumnIndex, object.realmGet$distCenterItemCodes());
                builder.addString(columnInfo.distCenterItemZyInvKeyColumnIndex, object.realmGet$distCenterItemZyInvKey());
                // The link columns are absent from this builder, so the new row starts with empty
                // links until the setters below fill them.
                builder.addDouble(columnInfo.minDeliveryShelfLifeColumnIndex, object.realmGet$minDeliveryShelfLife());
                builder.addString(columnInfo.userExcludeAreasColumnIndex, object.realmGet$userExcludeAreas());
                builder.addBoolean(columnInfo.userNoOrderSuggestionColumnIndex, object.realmGet$userNoOrderSuggestion());
                builder.addBoolean(columnInfo.userCriticalForOrderingColumnIndex, object.realmGet$userCriticalForOrdering());
                builder.addDate(columnInfo.barcodesModifiedDateColumnIndex, object.realmGet$barcodesModifiedDate());
                builder.addString(columnInfo.internalDescriptionColumnIndex, object.realmGet$internalDescription());
                // Creates the row and returns it, unchecked, for the proxy to bind to.
                UncheckedRow row = builder.createNewObject();

                final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
                ColumnInfo productColumnInfo = realm.getSchema().getColumnInfo(Product.class);
                // The object context is filled for this one constructor call and cleared right
                // after, so no later proxy picks up this row by mistake.
                newObjectContext.set(realm, row, productColumnInfo, false, Collections.<String>emptyList());
                ProductProxy newObject = new ProductProxy();
                newObjectContext.clear();
                // Cached before links are followed, so a link from a descendant back to this
                // object resolves to newObject.
                cache.put(object, newObject);

                Category categoryObj = object.realmGet$category();
                if (categoryObj == null) {
                    // The proxy is past construction here, so realmSet$category writes the link
                    // directly; a null source explicitly unlinks.
                    newObject.realmSet$category(null);
                } else {
                    Category cachecategory = (Category) cache.get(categoryObj);
                    if (cachecategory != null) {
                        newObject.realmSet$category(cachecategory);
                    } else {
                        // Here the caller's update flag is passed on, unlike the update path,
                        // which forces true.
                        newObject.realmSet$category(CategoryProxy.copyOrUpdate(realm, (CategoryProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), categoryObj, update, cache, flags));
                    }
                }

                ProductAltInfo altInfoObj = object.realmGet$altInfo();
                if (altInfoObj == null) {
                    newObject.realmSet$altInfo(null);
                } else {
                    ProductAltInfo cachealtInfo = (ProductAltInfo) cache.get(altInfoObj);
                    if (cachealtInfo != null) {
                        newObject.realmSet$altInfo(cachealtInfo);
                    } else {
                        newObject.realmSet$altInfo(ProductAltInfoRealmProxy.copyOrUpdate(realm, (ProductAltInfoRealmProxy.ProductAltInfoColumnInfo) realm.getSchema().getColumnInfo(ProductAltInfo.class), altInfoObj, update, cache, flags));
                    }
                }

                Store storeObj = object.realmGet$store();
                if (storeObj == null) {
                    newObject.realmSet$store(null);
                } else {
                    Store cachestore = (Store) cache.get(storeObj);
                    if (cachestore != null) {
                        newObject.realmSet$store(cachestore);
                    } else {
                        newObject.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realm.getSchema().getColumnInfo(Store.class), storeObj, update, cache, flags));
                    }
                }

                Product parentObj = object.realmGet$parent();
                if (parentObj == null) {
                    newObject.realmSet$parent(null);
                } else {
                    Product cacheparent = (Product) cache.get(parentObj);
                    if (cacheparent != null) {
                        newObject.realmSet$parent(cacheparent);
                    } else {
                        // Self-link recursion with the caller's update flag. A cycle ends at the
                        // cache entry made above.
                        newObject.realmSet$parent(copyOrUpdate(realm, (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class), parentObj, update, cache, flags));
                    }
                }

                Product alternateObj = object.realmGet$alternate();
                if (alternateObj == null) {
                    newObject.realmSet$alternate(null);
                } else {
                    Product cachealternate = (Product) cache.get(alternateObj);
                    if (cachealternate != null) {
                        newObject.realmSet$alternate(cachealternate);
                    } else {
                        newObject.realmSet$alternate(copyOrUpdate(realm, (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class), alternateObj, update, cache, flags));
                    }
                }

                Product comboProductObj = object.realmGet$comboProduct();
                if (comboProductObj == null) {
                    newObject.realmSet$comboProduct(null);
                } else {
                    Product cachecomboProduct = (Product) cache.get(comboProductObj);
                    if (cachecomboProduct != null) {
                        newObject.realmSet$comboProduct(cachecomboProduct);
                    } else {
                        newObject.realmSet$comboProduct(copyOrUpdate(realm, (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class), comboProductObj, update, cache, flags));
                    }
                }

                RealmList<GoTempType> goTempTypesList = object.realmGet$goTempTypes();
                if (goTempTypesList != null) {
                    // The getter creates the managed list view over the new row's column, and
                    // appends go through it.
                    RealmList<GoTempType> goTempTypesRealmList = newObject.realmGet$goTempTypes();
                    // Clears the new row's list before the source items are appended in order.
                    goTempTypesRealmList.clear();
                    for (int i = 0; i < goTempTypesList.size(); i++) {
                        GoTempType goTempTypesItem = goTempTypesList.get(i);
                        GoTempType cachegoTempTypes = (GoTempType) cache.get(goTempTypesItem);
                        if (cachegoTempTypes != null) {
                            goTempTypesRealmList.add(cachegoTempTypes);
                        } else {
                            // Each uncached item is copied with the caller's update flag and then
                            // appended.
                            goTempTypesRealmList.add(GoTempTypeRealmProxy.copyOrUpdate(realm, (GoTempTypeRealmProxy.GoTempTypeColumnInfo) realm.getSchema().getColumnInfo(GoTempType.class), goTempTypesItem, update, cache, flags));
                        }
                    }
                }

                // Same fill for barcodes. When the source list is null, the new row's list is
                // simply left as it is.
                RealmList<Barcode> barcodesList = object.realmGet$barcodes();
                if (barcodesList != null) {
                    RealmList<Barcode> barcodesRealmList = newObject.realmGet$barcodes();
                    barcodesRealmList.clear();
                    for (int i = 0; i < barcodesList.size(); i++) {
                        Barcode barcodesItem = barcodesList.get(i);
                        Barcode cachebarcodes = (Barcode) cache.get(barcodesItem);
                        if (cachebarcodes != null) {
                            barcodesRealmList.add(cachebarcodes);
                        } else {
                            barcodesRealmList.add(BarcodeRealmProxy.copyOrUpdate(realm, (BarcodeRealmProxy.BarcodeColumnInfo) realm.getSchema().getColumnInfo(Barcode.class), barcodesItem, update, cache, flags));
                        }
                    }
                }
                // The managed proxy becomes the return value of the create path.
                result = newObject;
            }
        }
        return result;
    }

    /**
     * Builds an unmanaged Product from a managed one, following links and lists down to maxDepth.
     * It returns null for a null object or past maxDepth, so links below the limit come back null.
     * The cache keeps one copy per source object with the smallest depth at which it was met, so
     * shared objects stay shared in the result and cycles end.
     */
    public static Product createDetachedCopy(Product realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the limit, the method stops without touching the cache.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Product unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Product)cachedObject.object;
            } else {
                unmanagedObject = (Product)cachedObject.object;
                // Lowering minDepth records the new shallowest depth before the refill, so a later
                // visit at depth 1 or more reuses the copy.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new Product();
            // Cached before any link is followed, so a cycle back to this object returns the same
            // unmanaged copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        // Scalar values are copied one by one through the setters of the plain object; links go
        // one level deeper.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$imageName(realmObject.realmGet$imageName());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$lowercaseName(realmObject.realmGet$lowercaseName());
        unmanagedObject.realmSet$parentKey(realmObject.realmGet$parentKey());
        unmanagedObject.realmSet$position(realmObject.realmGet$position());
        unmanagedObject.realmSet$orderPosition(realmObject.realmGet$orderPosition());
        unmanagedObject.realmSet$reportOrder(realmObject.realmGet$reportOrder());
        unmanagedObject.realmSet$wisr_cat(realmObject.realmGet$wisr_cat());
        unmanagedObject.realmSet$zyIngKey(realmObject.realmGet$zyIngKey());
        unmanagedObject.realmSet$excludeAreas(realmObject.realmGet$excludeAreas());
        unmanagedObject.realmSet$flags(realmObject.realmGet$flags());
        unmanagedObject.realmSet$orderIncreasePercent(realmObject.realmGet$orderIncreasePercent());
        unmanagedObject.realmSet$orderParLevel(realmObject.realmGet$orderParLevel());
        unmanagedObject.realmSet$orderCaseLimit(realmObject.realmGet$orderCaseLimit());
        unmanagedObject.realmSet$shelfLife(realmObject.realmGet$shelfLife());
        unmanagedObject.realmSet$storeOrderCaseLimit(realmObject.realmGet$storeOrderCaseLimit());
        unmanagedObject.realmSet$deliv_barcode(realmObject.realmGet$deliv_barcode());
        unmanagedObject.realmSet$ingredient(realmObject.realmGet$ingredient());
        unmanagedObject.realmSet$updateRules(realmObject.realmGet$updateRules());
        unmanagedObject.realmSet$posKey(realmObject.realmGet$posKey());
        unmanagedObject.realmSet$posIngredientKey(realmObject.realmGet$posIngredientKey());
        unmanagedObject.realmSet$isStoreConfigured(realmObject.realmGet$isStoreConfigured());
        unmanagedObject.realmSet$itemDescription(realmObject.realmGet$itemDescription());
        unmanagedObject.realmSet$brandId(realmObject.realmGet$brandId());
        unmanagedObject.realmSet$subExInventoryItemId(realmObject.realmGet$subExInventoryItemId());
        unmanagedObject.realmSet$subExIngredientId(realmObject.realmGet$subExIngredientId());
        unmanagedObject.realmSet$subExInventoryItemName(realmObject.realmGet$subExInventoryItemName());
        unmanagedObject.realmSet$subExIngredientName(realmObject.realmGet$subExIngredientName());
        unmanagedObject.realmSet$subShopProductKey(realmObject.realmGet$subShopProductKey());
        unmanagedObject.realmSet$disabled(realmObject.realmGet$disabled());
        unmanagedObject.realmSet$subExStockLocationNames(realmObject.realmGet$subExStockLocationNames());
        unmanagedObject.realmSet$hasModifiedLocations(realmObject.realmGet$hasModifiedLocations());
        unmanagedObject.realmSet$subExStockLocationIds(realmObject.realmGet$subExStockLocationIds());
        unmanagedObject.realmSet$useCatchWeight(realmObject.realmGet$useCatchWeight());
        unmanagedObject.realmSet$inactive(realmObject.realmGet$inactive());

        // Deep copy of category
        unmanagedObject.realmSet$category(CategoryProxy.createDetachedCopy(realmObject.realmGet$category(), currentDepth + 1, maxDepth, cache));

        // Deep copy of altInfo
        unmanagedObject.realmSet$altInfo(ProductAltInfoRealmProxy.createDetachedCopy(realmObject.realmGet$altInfo(), currentDepth + 1, maxDepth, cache));
        // The remaining scalars are copied between the link copies, following the order of the
        // schema.
        unmanagedObject.realmSet$distCenterItemId(realmObject.realmGet$distCenterItemId());
        unmanagedObject.realmSet$distCenterItemCodes(realmObject.realmGet$distCenterItemCodes());
        unmanagedObject.realmSet$distCenterItemZyInvKey(realmObject.realmGet$distCenterItemZyInvKey());

        // Deep copy of store
        unmanagedObject.realmSet$store(StoreRealmProxy.createDetachedCopy(realmObject.realmGet$store(), currentDepth + 1, maxDepth, cache));

        // Deep copy of parent
        unmanagedObject.realmSet$parent(ProductProxy.createDetachedCopy(realmObject.realmGet$parent(), currentDepth + 1, maxDepth, cache));

        // Deep copy of alternate
        unmanagedObject.realmSet$alternate(ProductProxy.createDetachedCopy(realmObject.realmGet$alternate(), currentDepth + 1, maxDepth, cache));
        // Optional values are copied as they are, nulls included.
        unmanagedObject.realmSet$minDeliveryShelfLife(realmObject.realmGet$minDeliveryShelfLife());
        unmanagedObject.realmSet$userExcludeAreas(realmObject.realmGet$userExcludeAreas());

        // Deep copy of comboProduct
        unmanagedObject.realmSet$comboProduct(ProductProxy.createDetachedCopy(realmObject.realmGet$comboProduct(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$userNoOrderSuggestion(realmObject.realmGet$userNoOrderSuggestion());
        unmanagedObject.realmSet$userCriticalForOrdering(realmObject.realmGet$userCriticalForOrdering());
        unmanagedObject.realmSet$barcodesModifiedDate(realmObject.realmGet$barcodesModifiedDate());
        unmanagedObject.realmSet$internalDescription(realmObject.realmGet$internalDescription());
        // At the depth limit the lists are set to null rather than to an empty list.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$goTempTypes(null);
        } else {
            RealmList<GoTempType> managedgoTempTypesList = realmObject.realmGet$goTempTypes();
            // The new list is attached before it is filled, and items are added afterwards through
            // the same reference.
            RealmList<GoTempType> unmanagedgoTempTypesList = new RealmList<GoTempType>();
            unmanagedObject.realmSet$goTempTypes(unmanagedgoTempTypesList);
            // nextDepth never exceeds maxDepth here, since this branch runs only when currentDepth
            // is less than maxDepth.
            int nextDepth = currentDepth + 1;
            int size = managedgoTempTypesList.size();
            for (int i = 0; i < size; i++) {
                // Each item is copied through the GoTempType helper with the shared cache, so an
                // item that appears twice becomes one object.
                GoTempType item = GoTempTypeRealmProxy.createDetachedCopy(managedgoTempTypesList.get(i), nextDepth, maxDepth, cache);
                unmanagedgoTempTypesList.add(item);
            }
        }

        // Same depth rule for barcodes: null at the limit, otherwise a list of copies.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$barcodes(null);
        } else {
            RealmList<Barcode> managedbarcodesList = realmObject.realmGet$barcodes();
            RealmList<Barcode> unmanagedbarcodesList = new RealmList<Barcode>();
            unmanagedObject.realmSet$barcodes(unmanagedbarcodesList);
            int nextDepth = currentDepth + 1;
            int size = managedbarcodesList.size();
            for (int i = 0; i < size; i++) {
                // Barcode items are copied one level deeper, sharing the cache with every other
                // copy in this call.
                Barcode item = BarcodeRealmProxy.createDetachedCopy(managedbarcodesList.get(i), nextDepth, maxDepth, cache);
                unmanagedbarcodesList.add(item);
            }
        }
        return unmanagedObject;
    }

    /**
     * Adds object as a new row without building a proxy and returns its row index. A managed
     * object of the same file returns its own index untouched. An existing row with the same id
     * triggers the duplicate-primary-key exception. Only non-null values are written; linked
     * objects and list items missing from the cache are inserted recursively.
     */
    public static long insert(Realm realm, Product object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // The check compares file paths only; it does not look at threads, unlike
            // copyOrUpdate.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getSchema().getTable(Product.class);
        long tableNativePtr = table.getNativePtr();
        ProductColumnInfo columnInfo = (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Integer primaryKeyValue = object.realmGet$id();
        // rowIndex stays -1 unless a row with this id already exists.
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex != -1L) {
            // Throws for a duplicate id before anything has been written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Creates the row with its primary key set. The index is cached before links are followed,
        // so a cycle back to this object links to this row instead of inserting it again.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        cache.put(object, rowIndex);
        // Null strings are skipped, so these columns keep whatever value a new row starts with.
        String imageNameValue = object.realmGet$imageName();
        if (imageNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, imageNameValue, false);
        }
        String keyValue = object.realmGet$key();
        if (keyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, keyValue, false);
        }
        String nameValue = object.realmGet$name();
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, nameValue, false);
        }
        String lowercaseNameValue = object.realmGet$lowercaseName();
        if (lowercaseNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lowercaseNameColumnIndex, rowIndex, lowercaseNameValue, false);
        }
        String parentKeyValue = object.realmGet$parentKey();
        if (parentKeyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parentKeyColumnIndex, rowIndex, parentKeyValue, false);
        }
        // The required double columns have no null case and are always written.
        Table.nativeSetDouble(tableNativePtr, columnInfo.positionColumnIndex, rowIndex, object.realmGet$position(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.orderPositionColumnIndex, rowIndex, object.realmGet$orderPosition(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.reportOrderColumnIndex, rowIndex, object.realmGet$reportOrder(), false);
        String wisrCatValue = object.realmGet$wisr_cat();
        if (wisrCatValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wisr_catColumnIndex, rowIndex, wisrCatValue, false);
        }
        String zyIngKeyValue = object.realmGet$zyIngKey();
        if (zyIngKeyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zyIngKeyColumnIndex, rowIndex, zyIngKeyValue, false);
        }
        String excludeAreasValue = object.realmGet$excludeAreas();
        if (excludeAreasValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.excludeAreasColumnIndex, rowIndex, excludeAreasValue, false);
        }
        String flagsValue = object.realmGet$flags();
        if (flagsValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.flagsColumnIndex, rowIndex, flagsValue, false);
        }
        Double orderIncreasePercentValue = object.realmGet$orderIncreasePercent();
        if (orderIncreasePercentValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.orderIncreasePercentColumnIndex, rowIndex, orderIncreasePercentValue, false);
        }
        Double orderParLevelValue = object.realmGet$orderParLevel();
        if (orderParLevelValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.orderParLevelColumnIndex, rowIndex, orderParLevelValue, false);
        }
        Double orderCaseLimitValue = object.realmGet$orderCaseLimit();
        if (orderCaseLimitValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.orderCaseLimitColumnIndex, rowIndex, orderCaseLimitValue, false);
        }
        Double shelfLifeValue = object.realmGet$shelfLife();
        if (shelfLifeValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.shelfLifeColumnIndex, rowIndex, shelfLifeValue, false);
        }
        Double storeOrderCaseLimitValue = object.realmGet$storeOrderCaseLimit();
        if (storeOrderCaseLimitValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.storeOrderCaseLimitColumnIndex, rowIndex, storeOrderCaseLimitValue, false);
        }
        String delivBarcodeValue = object.realmGet$deliv_barcode();
        if (delivBarcodeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliv_barcodeColumnIndex, rowIndex, delivBarcodeValue, false);
        }
        String ingredientValue = object.realmGet$ingredient();
        if (ingredientValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ingredientColumnIndex, rowIndex, ingredientValue, false);
        }
        String updateRulesValue = object.realmGet$updateRules();
        if (updateRulesValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateRulesColumnIndex, rowIndex, updateRulesValue, false);
        }
        // The required integer and boolean columns are written unconditionally from their
        // primitive values.
        Table.nativeSetLong(tableNativePtr, columnInfo.posKeyColumnIndex, rowIndex, object.realmGet$posKey(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.posIngredientKeyColumnIndex, rowIndex, object.realmGet$posIngredientKey(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isStoreConfiguredColumnIndex, rowIndex, object.realmGet$isStoreConfigured(), false);
        String itemDescriptionValue = object.realmGet$itemDescription();
        if (itemDescriptionValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumnIndex, rowIndex, itemDescriptionValue, false);
        }
        String brandIdValue = object.realmGet$brandId();
        if (brandIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brandIdColumnIndex, rowIndex, brandIdValue, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.subExInventoryItemIdColumnIndex, rowIndex, object.realmGet$subExInventoryItemId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.subExIngredientIdColumnIndex, rowIndex, object.realmGet$subExIngredientId(), false);
        String subExInventoryItemNameValue = object.realmGet$subExInventoryItemName();
        if (subExInventoryItemNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subExInventoryItemNameColumnIndex, rowIndex, subExInventoryItemNameValue, false);
        }
        String subExIngredientNameValue = object.realmGet$subExIngredientName();
        if (subExIngredientNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subExIngredientNameColumnIndex, rowIndex, subExIngredientNameValue, false);
        }
        String subShopProductKeyValue = object.realmGet$subShopProductKey();
        if (subShopProductKeyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subShopProductKeyColumnIndex, rowIndex, subShopProductKeyValue, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.disabledColumnIndex, rowIndex, object.realmGet$disabled(), false);
        String subExStockLocationNamesValue = object.realmGet$subExStockLocationNames();
        if (subExStockLocationNamesValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subExStockLocationNamesColumnIndex, rowIndex, subExStockLocationNamesValue, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasModifiedLocationsColumnIndex, rowIndex, object.realmGet$hasModifiedLocations(), false);
        String subExStockLocationIdsValue = object.realmGet$subExStockLocationIds();
        if (subExStockLocationIdsValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subExStockLocationIdsColumnIndex, rowIndex, subExStockLocationIdsValue, false);
        }
        Boolean useCatchWeightValue = object.realmGet$useCatchWeight();
        if (useCatchWeightValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.useCatchWeightColumnIndex, rowIndex, useCatchWeightValue, false);
        }
        Boolean inactiveValue = object.realmGet$inactive();
        if (inactiveValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inactiveColumnIndex, rowIndex, inactiveValue, false);
        }

        // A linked Category is inserted first if it is not cached, and its row index is then
        // stored in the link; a null link is left unset.
        Category categoryObj = object.realmGet$category();
        if (categoryObj != null) {
            Long cachecategory = cache.get(categoryObj);
            if (cachecategory == null) {
                cachecategory = CategoryProxy.insert(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryColumnIndex, rowIndex, cachecategory, false);
        }

        ProductAltInfo altInfoObj = object.realmGet$altInfo();
        if (altInfoObj != null) {
            Long cachealtInfo = cache.get(altInfoObj);
            if (cachealtInfo == null) {
                cachealtInfo = ProductAltInfoRealmProxy.insert(realm, altInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.altInfoColumnIndex, rowIndex, cachealtInfo, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.distCenterItemIdColumnIndex, rowIndex, object.realmGet$distCenterItemId(), false);
        String distCenterItemCodesValue = object.realmGet$distCenterItemCodes();
        if (distCenterItemCodesValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distCenterItemCodesColumnIndex, rowIndex, distCenterItemCodesValue, false);
        }
        String distCenterItemZyInvKeyValue = object.realmGet$distCenterItemZyInvKey();
        if (distCenterItemZyInvKeyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distCenterItemZyInvKeyColumnIndex, rowIndex, distCenterItemZyInvKeyValue, false);
        }

        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex, cachestore, false);
        }

        Product parentObj = object.realmGet$parent();
        if (parentObj != null) {
            Long cacheparent = cache.get(parentObj);
            if (cacheparent == null) {
                // Recurses into this method for the self-link. The cache, which already holds the
                // current object, stops cycles.
                cacheparent = insert(realm, parentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentColumnIndex, rowIndex, cacheparent, false);
        }

        Product alternateObj = object.realmGet$alternate();
        if (alternateObj != null) {
            Long cachealternate = cache.get(alternateObj);
            if (cachealternate == null) {
                cachealternate = insert(realm, alternateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.alternateColumnIndex, rowIndex, cachealternate, false);
        }
        Double minDeliveryShelfLifeValue = object.realmGet$minDeliveryShelfLife();
        if (minDeliveryShelfLifeValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.minDeliveryShelfLifeColumnIndex, rowIndex, minDeliveryShelfLifeValue, false);
        }
        String userExcludeAreasValue = object.realmGet$userExcludeAreas();
        if (userExcludeAreasValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userExcludeAreasColumnIndex, rowIndex, userExcludeAreasValue, false);
        }

        Product comboProductObj = object.realmGet$comboProduct();
        if (comboProductObj != null) {
            Long cachecomboProduct = cache.get(comboProductObj);
            if (cachecomboProduct == null) {
                cachecomboProduct = insert(realm, comboProductObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.comboProductColumnIndex, rowIndex, cachecomboProduct, false);
        }
        Boolean userNoOrderSuggestionValue = object.realmGet$userNoOrderSuggestion();
        if (userNoOrderSuggestionValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.userNoOrderSuggestionColumnIndex, rowIndex, userNoOrderSuggestionValue, false);
        }
        Boolean userCriticalForOrderingValue = object.realmGet$userCriticalForOrdering();
        if (userCriticalForOrderingValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.userCriticalForOrderingColumnIndex, rowIndex, userCriticalForOrderingValue, false);
        }
        Date barcodesModifiedDateValue = object.realmGet$barcodesModifiedDate();
        if (barcodesModifiedDateValue != null) {
            // The Date is stored as a timestamp taken from getTime(), in milliseconds since the
            // epoch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.barcodesModifiedDateColumnIndex, rowIndex, barcodesModifiedDateValue.getTime(), false);
        }
        String internalDescriptionValue = object.realmGet$internalDescription();
        if (internalDescriptionValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.internalDescriptionColumnIndex, rowIndex, internalDescriptionValue, false);
        }

        // When the source list is null, nothing is written and the new row keeps an empty list.
        RealmList<GoTempType> goTempTypesList = object.realmGet$goTempTypes();
        if (goTempTypesList != null) {
            // The list column of the new row is opened as an OsList, and items are appended in
            // source order.
            OsList goTempTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.goTempTypesColumnIndex);
            for (GoTempType goTempTypesItem : goTempTypesList) {
                // An item already inserted, in this call or an earlier one that shares the cache,
                // is linked by its cached row index.
                Long cacheItemIndexgoTempTypes = cache.get(goTempTypesItem);
                if (cacheItemIndexgoTempTypes == null) {
                    cacheItemIndexgoTempTypes = GoTempTypeRealmProxy.insert(realm, goTempTypesItem, cache);
                }
                goTempTypesOsList.addRow(cacheItemIndexgoTempTypes);
            }
        }

        RealmList<Barcode> barcodesList = object.realmGet$barcodes();
        if (barcodesList != null) {
            OsList barcodesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.barcodesColumnIndex);
            for (Barcode barcodesItem : barcodesList) {
                Long cacheItemIndexbarcodes = cache.get(barcodesItem);
                if (cacheItemIndexbarcodes == null) {
                    cacheItemIndexbarcodes = BarcodeRealmProxy.insert(realm, barcodesItem, cache);
                }
                barcodesOsList.addRow(cacheItemIndexbarcodes);
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, its pointer and the column info are looked up once for all
     * objects. Cached objects are skipped, and managed objects of the same file are only recorded
     * with their row index. Each remaining object then follows the same steps as the single-object
     * insert, with links written through table.setLink.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getSchema().getTable(Product.class);
        long tableNativePtr = table.getNativePtr();
        ProductColumnInfo columnInfo = (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        while (objects.hasNext()) {
            Product object = (Product) objects.next();
            // A cached object was written earlier in this batch, possibly as a link target of
            // another object, so it is not inserted twice.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A managed object of this file is recorded by its row index and nothing is
                // written for it.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            Integer primaryKeyValue = object.realmGet$id();
            long rowIndex = -1L;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex != -1L) {
                // A duplicate id stops the batch here, after the objects before it have already
                // been written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            // Cached before links are followed, so later objects in the batch that link here reuse
            // this row.
            cache.put(object, rowIndex);
            String imageNameValue = object.realmGet$imageName();
            if (imageNameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, imageNameValue, false);
            }
            String keyValue = object.realmGet$key();
            if (keyValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, keyValue, false);
            }
            String nameValue = object.realmGet$name();
            if (nameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, nameValue, false);
            }
            String lowercaseNameValue = object.realmGet$lowercaseName();
            if (lowercaseNameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lowercaseNameColumnIndex, rowIndex, lowercaseNameValue, false);
            }
            String parentKeyValue = object.realmGet$parentKey();
            if (parentKeyValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.parentKeyColumnIndex, rowIndex, parentKeyValue, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.positionColumnIndex, rowIndex, object.realmGet$position(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.orderPositionColumnIndex, rowIndex, object.realmGet$orderPosition(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.reportOrderColumnIndex, rowIndex, object.realmGet$reportOrder(), false);
            String wisrCatValue = object.realmGet$wisr_cat();
            if (wisrCatValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.wisr_catColumnIndex, rowIndex, wisrCatValue, false);
            }
            String zyIngKeyValue = object.realmGet$zyIngKey();
            if (zyIngKeyValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.zyIngKeyColumnIndex, rowIndex, zyIngKeyValue, false);
            }
            String excludeAreasValue = object.realmGet$excludeAreas();
            if (excludeAreasValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.excludeAreasColumnIndex, rowIndex, excludeAreasValue, false);
            }
            String flagsValue = object.realmGet$flags();
            if (flagsValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.flagsColumnIndex, rowIndex, flagsValue, false);
            }
            Double orderIncreasePercentValue = object.realmGet$orderIncreasePercent();
            if (orderIncreasePercentValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.orderIncreasePercentColumnIndex, rowIndex, orderIncreasePercentValue, false);
            }
            Double orderParLevelValue = object.realmGet$orderParLevel();
            if (orderParLevelValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.orderParLevelColumnIndex, rowIndex, orderParLevelValue, false);
            }
            Double orderCaseLimitValue = object.realmGet$orderCaseLimit();
            if (orderCaseLimitValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.orderCaseLimitColumnIndex, rowIndex, orderCaseLimitValue, false);
            }
            Double shelfLifeValue = object.realmGet$shelfLife();
            if (shelfLifeValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.shelfLifeColumnIndex, rowIndex, shelfLifeValue, false);
            }
            Double storeOrderCaseLimitValue = object.realmGet$storeOrderCaseLimit();
            if (storeOrderCaseLimitValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.storeOrderCaseLimitColumnIndex, rowIndex, storeOrderCaseLimitValue, false);
            }
            String delivBarcodeValue = object.realmGet$deliv_barcode();
            if (delivBarcodeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliv_barcodeColumnIndex, rowIndex, delivBarcodeValue, false);
            }
            String ingredientValue = object.realmGet$ingredient();
            if (ingredientValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ingredientColumnIndex, rowIndex, ingredientValue, false);
            }
            String updateRulesValue = object.realmGet$updateRules();
            if (updateRulesValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.updateRulesColumnIndex, rowIndex, updateRulesValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.posKeyColumnIndex, rowIndex, object.realmGet$posKey(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.posIngredientKeyColumnIndex, rowIndex, object.realmGet$posIngredientKey(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isStoreConfiguredColumnIndex, rowIndex, object.realmGet$isStoreConfigured(), false);
            String itemDescriptionValue = object.realmGet$itemDescription();
            if (itemDescriptionValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumnIndex, rowIndex, itemDescriptionValue, false);
            }
            String brandIdValue = object.realmGet$brandId();
            if (brandIdValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.brandIdColumnIndex, rowIndex, brandIdValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.subExInventoryItemIdColumnIndex, rowIndex, object.realmGet$subExInventoryItemId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.subExIngredientIdColumnIndex, rowIndex, object.realmGet$subExIngredientId(), false);
            String subExInventoryItemNameValue = object.realmGet$subExInventoryItemName();
            if (subExInventoryItemNameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subExInventoryItemNameColumnIndex, rowIndex, subExInventoryItemNameValue, false);
            }
            String subExIngredientNameValue = object.realmGet$subExIngredientName();
            if (subExIngredientNameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subExIngredientNameColumnIndex, rowIndex, subExIngredientNameValue, false);
            }
            String subShopProductKeyValue = object.realmGet$subShopProductKey();
            if (subShopProductKeyValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subShopProductKeyColumnIndex, rowIndex, subShopProductKeyValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.disabledColumnIndex, rowIndex, object.realmGet$disabled(), false);
            String subExStockLocationNamesValue = object.realmGet$subExStockLocationNames();
            if (subExStockLocationNamesValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subExStockLocationNamesColumnIndex, rowIndex, subExStockLocationNamesValue, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasModifiedLocationsColumnIndex, rowIndex, object.realmGet$hasModifiedLocations(), false);
            String subExStockLocationIdsValue = object.realmGet$subExStockLocationIds();
            if (subExStockLocationIdsValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subExStockLocationIdsColumnIndex, rowIndex, subExStockLocationIdsValue, false);
            }
            Boolean useCatchWeightValue = object.realmGet$useCatchWeight();
            if (useCatchWeightValue != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.useCatchWeightColumnIndex, rowIndex, useCatchWeightValue, false);
            }
            Boolean inactiveValue = object.realmGet$inactive();
            if (inactiveValue != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.inactiveColumnIndex, rowIndex, inactiveValue, false);
            }

            Category categoryObj = object.realmGet$category();
            if (categoryObj != null) {
                Long cachecategory = cache.get(categoryObj);
                if (cachecategory == null) {
                    cachecategory = CategoryProxy.insert(realm, categoryObj, cache);
                }
                // The batch path writes links through the Table wrapper; the value is the cached
                // or newly inserted row index.
                table.setLink(columnInfo.categoryColumnIndex, rowIndex, cachecategory, false);
            }

            ProductAltInfo altInfoObj = object.realmGet$altInfo();
            if (altInfoObj != null) {
                Long cachealtInfo = cache.get(altInfoObj);
                if (cachealtInfo == null) {
                    cachealtInfo = ProductAltInfoRealmProxy.insert(realm, altInfoObj, cache);
                }
                table.setLink(columnInfo.altInfoColumnIndex, rowIndex, cachealtInfo, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.distCenterItemIdColumnIndex, rowIndex, object.realmGet$distCenterItemId(), false);
            String distCenterItemCodesValue = object.realmGet$distCenterItemCodes();
            if (distCenterItemCodesValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.distCenterItemCodesColumnIndex, rowIndex, distCenterItemCodesValue, false);
            }
            String distCenterItemZyInvKeyValue = object.realmGet$distCenterItemZyInvKey();
            if (distCenterItemZyInvKeyValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.distCenterItemZyInvKeyColumnIndex, rowIndex, distCenterItemZyInvKeyValue, false);
            }

            Store storeObj = object.realmGet$store();
            if (storeObj != null) {
                Long cachestore = cache.get(storeObj);
                if (cachestore == null) {
                    cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
                }
                table.setLink(columnInfo.storeColumnIndex, rowIndex, cachestore, false);
            }

            Product parentObj = object.realmGet$parent();
            if (parentObj != null) {
                Long cacheparent = cache.get(parentObj);
                if (cacheparent == null) {
                    // Self-link recursion goes to the single-object insert, sharing the same
                    // cache.
                    cacheparent = insert(realm, parentObj, cache);
                }
                table.setLink(columnInfo.parentColumnIndex, rowIndex, cacheparent, false);
            }

            Product alternateObj = object.realmGet$alternate();
            if (alternateObj != null) {
                Long cachealternate = cache.get(alternateObj);
                if (cachealternate == null) {
                    cachealternate = insert(realm, alternateObj, cache);
                }
                table.setLink(columnInfo.alternateColumnIndex, rowIndex, cachealternate, false);
            }
            Double minDeliveryShelfLifeValue = object.realmGet$minDeliveryShelfLife();
            if (minDeliveryShelfLifeValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.minDeliveryShelfLifeColumnIndex, rowIndex, minDeliveryShelfLifeValue, false);
            }
            String userExcludeAreasValue = object.realmGet$userExcludeAreas();
            if (userExcludeAreasValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userExcludeAreasColumnIndex, rowIndex, userExcludeAreasValue, false);
            }

            Product comboProductObj = object.realmGet$comboProduct();
            if (comboProductObj != null) {
                Long cachecomboProduct = cache.get(comboProductObj);
                if (cachecomboProduct == null) {
                    cachecomboProduct = insert(realm, comboProductObj, cache);
                }
                table.setLink(columnInfo.comboProductColumnIndex, rowIndex, cachecomboProduct, false);
            }
            Boolean userNoOrderSuggestionValue = object.realmGet$userNoOrderSuggestion();
            if (userNoOrderSuggestionValue != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.userNoOrderSuggestionColumnIndex, rowIndex, userNoOrderSuggestionValue, false);
            }
            Boolean userCriticalForOrderingValue = object.realmGet$userCriticalForOrdering();
            if (userCriticalForOrderingValue != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.userCriticalForOrderingColumnIndex, rowIndex, userCriticalForOrderingValue, false);
            }
            Date barcodesModifiedDateValue = object.realmGet$barcodesModifiedDate();
            if (barcodesModifiedDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.barcodesModifiedDateColumnIndex, rowIndex, barcodesModifiedDateValue.getTime(), false);
            }
            String internalDescriptionValue = object.realmGet$internalDescription();
            if (internalDescriptionValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.internalDescriptionColumnIndex, rowIndex, internalDescriptionValue, false);
            }

            RealmList<GoTempType> goTempTypesList = object.realmGet$goTempTypes();
            if (goTempTypesList != null) {
                // Each item index comes from the cache or from a recursive insert and is appended
                // in order.
                OsList goTempTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.goTempTypesColumnIndex);
                for (GoTempType goTempTypesItem : goTempTypesList) {
                    Long cacheItemIndexgoTempTypes = cache.get(goTempTypesItem);
                    if (cacheItemIndexgoTempTypes == null) {
                        cacheItemIndexgoTempTypes = GoTempTypeRealmProxy.insert(realm, goTempTypesItem, cache);
                    }
                    goTempTypesOsList.addRow(cacheItemIndexgoTempTypes);
                }
            }

            RealmList<Barcode> barcodesList = object.realmGet$barcodes();
            if (barcodesList != null) {
                OsList barcodesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.barcodesColumnIndex);
                for (Barcode barcodesItem : barcodesList) {
                    Long cacheItemIndexbarcodes = cache.get(barcodesItem);
                    if (cacheItemIndexbarcodes == null) {
                        cacheItemIndexbarcodes = BarcodeRealmProxy.insert(realm, barcodesItem, cache);
                    }
                    barcodesOsList.addRow(cacheItemIndexbarcodes);
                }
            }
        }
    }

    /**
     * Upserts by id: the row with the same id is reused, or created if none exists. Every column
     * is written, with nulls cleared explicitly, so the stored row ends up matching object. Links
     * are set or nullified, and lists are rewritten. Objects managed by a Realm at the same path
     * return their row index unchanged.
     */
    public static long insertOrUpdate(Realm realm, Product object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getSchema().getTable(Product.class);
        long tableNativePtr = table.getNativePtr();
        ProductColumnInfo columnInfo = (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // Unlike insert, an existing id is not an error; that row is overwritten.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        // Writes imageName through inactive. The helpers are interleaved with the link writes in
        // the same order as the schema lists the properties.
        writeScalarsOrNull(tableNativePtr, columnInfo, rowIndex, object);

        Category categoryObj = object.realmGet$category();
        if (categoryObj != null) {
            Long cachecategory = cache.get(categoryObj);
            if (cachecategory == null) {
                cachecategory = CategoryProxy.insertOrUpdate(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryColumnIndex, rowIndex, cachecategory, false);
        } else {
            // A null link is cleared, so an update does not keep an old category.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryColumnIndex, rowIndex);
        }

        ProductAltInfo altInfoObj = object.realmGet$altInfo();
        if (altInfoObj != null) {
            Long cachealtInfo = cache.get(altInfoObj);
            if (cachealtInfo == null) {
                cachealtInfo = ProductAltInfoRealmProxy.insertOrUpdate(realm, altInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.altInfoColumnIndex, rowIndex, cachealtInfo, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.altInfoColumnIndex, rowIndex);
        }
        // Writes the three distCenter scalars between the altInfo and store links.
        writeMiddleScalarsOrNull(tableNativePtr, columnInfo, rowIndex, object);

        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex, cachestore, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex);
        }

        Product parentObj = object.realmGet$parent();
        if (parentObj != null) {
            Long cacheparent = cache.get(parentObj);
            if (cacheparent == null) {
                // Self-link recursion in upsert mode. An object already in the cache resolves to
                // its row without another write.
                cacheparent = insertOrUpdate(realm, parentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentColumnIndex, rowIndex, cacheparent, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.parentColumnIndex, rowIndex);
        }

        Product alternateObj = object.realmGet$alternate();
        if (alternateObj != null) {
            Long cachealternate = cache.get(alternateObj);
            if (cachealternate == null) {
                cachealternate = insertOrUpdate(realm, alternateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.alternateColumnIndex, rowIndex, cachealternate, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.alternateColumnIndex, rowIndex);
        }
        // Writes minDeliveryShelfLife and userExcludeAreas, clearing nulls.
        writeLaterScalarsOrNull(tableNativePtr, columnInfo, rowIndex, object);

        Product comboProductObj = object.realmGet$comboProduct();
        if (comboProductObj != null) {
            Long cachecomboProduct = cache.get(comboProductObj);
            if (cachecomboProduct == null) {
                cachecomboProduct = insertOrUpdate(realm, comboProductObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.comboProductColumnIndex, rowIndex, cachecomboProduct, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.comboProductColumnIndex, rowIndex);
        }
        // Writes the last scalars, userNoOrderSuggestion through internalDescription, clearing
        // nulls.
        writeLastScalarsOrNull(tableNativePtr, columnInfo, rowIndex, object);

        // Same in-place or clear-and-refill rule as the list setters. Unlike insert, a null source
        // list empties the stored one.
        OsList goTempTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.goTempTypesColumnIndex);
        RealmList<GoTempType> goTempTypesList = object.realmGet$goTempTypes();
        // Equal sizes overwrite each slot; for example, stored [A,B] and source [B,A] give
        // setRow(0,B) and setRow(1,A).
        if (goTempTypesList != null && goTempTypesList.size() == goTempTypesOsList.size()) {
            int objectCount = goTempTypesList.size();
            for (int i = 0; i < objectCount; i++) {
                GoTempType goTempTypesItem = goTempTypesList.get(i);
                Long cacheItemIndexgoTempTypes = cache.get(goTempTypesItem);
                if (cacheItemIndexgoTempTypes == null) {
                    cacheItemIndexgoTempTypes = GoTempTypeRealmProxy.insertOrUpdate(realm, goTempTypesItem, cache);
                }
                goTempTypesOsList.setRow(i, cacheItemIndexgoTempTypes);
            }
        } else {
            // A different size or a null list clears the stored links first; then the source
            // items, if any, are appended.
            goTempTypesOsList.removeAll();
            if (goTempTypesList != null) {
                for (GoTempType goTempTypesItem : goTempTypesList) {
                    Long cacheItemIndexgoTempTypes = cache.get(goTempTypesItem);
                    if (cacheItemIndexgoTempTypes == null) {
                        cacheItemIndexgoTempTypes = GoTempTypeRealmProxy.insertOrUpdate(realm, goTempTypesItem, cache);
                    }
                    goTempTypesOsList.addRow(cacheItemIndexgoTempTypes);
                }
            }
        }

        // Same rewrite rule for barcodes.
        OsList barcodesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.barcodesColumnIndex);
        RealmList<Barcode> barcodesList = object.realmGet$barcodes();
        if (barcodesList != null && barcodesList.size() == barcodesOsList.size()) {
            int objectCount = barcodesList.size();
            for (int i = 0; i < objectCount; i++) {
                Barcode barcodesItem = barcodesList.get(i);
                Long cacheItemIndexbarcodes = cache.get(barcodesItem);
                if (cacheItemIndexbarcodes == null) {
                    cacheItemIndexbarcodes = BarcodeRealmProxy.insertOrUpdate(realm, barcodesItem, cache);
                }
                barcodesOsList.setRow(i, cacheItemIndexbarcodes);
            }
        } else {
            barcodesOsList.removeAll();
            if (barcodesList != null) {
                for (Barcode barcodesItem : barcodesList) {
                    Long cacheItemIndexbarcodes = cache.get(barcodesItem);
                    if (cacheItemIndexbarcodes == null) {
                        cacheItemIndexbarcodes = BarcodeRealmProxy.insertOrUpdate(realm, barcodesItem, cache);
                    }
                    barcodesOsList.addRow(cacheItemIndexbarcodes);
                }
            }
        }
        // Returns the row that was reused or created; its index is also in the cache.
        return rowIndex;
    }

    /**
     * Batch upsert. It repeats the single-object steps for each object, skipping cached objects
     * and recording managed objects of this file by their row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getSchema().getTable(Product.class);
        long tableNativePtr = table.getNativePtr();
        ProductColumnInfo columnInfo = (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        while (objects.hasNext()) {
            Product object = (Product) objects.next();
            // An object handled earlier in the batch, directly or as a link target, is not written
            // again.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            Integer primaryKeyValue = object.realmGet$id();
            long rowIndex = -1L;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            // Cached before links so that cycles and repeated references resolve to this row.
            cache.put(object, rowIndex);
            // Same helper sequence as the single-object upsert, so every scalar column is
            // rewritten.
            writeScalarsOrNull(tableNativePtr, columnInfo, rowIndex, object);

            Category categoryObj = object.realmGet$category();
            if (categoryObj != null) {
                Long cachecategory = cache.get(categoryObj);
                if (cachecategory == null) {
                    cachecategory = CategoryProxy.insertOrUpdate(realm, categoryObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.categoryColumnIndex, rowIndex, cachecategory, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryColumnIndex, rowIndex);
            }

            ProductAltInfo altInfoObj = object.realmGet$altInfo();
            if (altInfoObj != null) {
                Long cachealtInfo = cache.get(altInfoObj);
                if (cachealtInfo == null) {
                    cachealtInfo = ProductAltInfoRealmProxy.insertOrUpdate(realm, altInfoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.altInfoColumnIndex, rowIndex, cachealtInfo, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.altInfoColumnIndex, rowIndex);
            }
            writeMiddleScalarsOrNull(tableNativePtr, columnInfo, rowIndex, object);

            Store storeObj = object.realmGet$store();
            if (storeObj != null) {
                Long cachestore = cache.get(storeObj);
                if (cachestore == null) {
                    cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex, cachestore, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex);
            }

            Product parentObj = object.realmGet$parent();
            if (parentObj != null) {
                Long cacheparent = cache.get(parentObj);
                if (cacheparent == null) {
                    cacheparent = insertOrUpdate(realm, parentObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.parentColumnIndex, rowIndex, cacheparent, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.parentColumnIndex, rowIndex);
            }

            Product alternateObj = object.realmGet$alternate();
            if (alternateObj != null) {
                Long cachealternate = cache.get(alternateObj);
                if (cachealternate == null) {
                    cachealternate = insertOrUpdate(realm, alternateObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.alternateColumnIndex, rowIndex, cachealternate, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.alternateColumnIndex, rowIndex);
            }
            writeLaterScalarsOrNull(tableNativePtr, columnInfo, rowIndex, object);

            Product comboProductObj = object.realmGet$comboProduct();
            if (comboProductObj != null) {
                Long cachecomboProduct = cache.get(comboProductObj);
                if (cachecomboProduct == null) {
                    cachecomboProduct = insertOrUpdate(realm, comboProductObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.comboProductColumnIndex, rowIndex, cachecomboProduct, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.comboProductColumnIndex, rowIndex);
            }
            writeLastScalarsOrNull(tableNativePtr, columnInfo, rowIndex, object);

            // Same list rewrite rule as the single-object upsert.
            OsList goTempTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.goTempTypesColumnIndex);
            RealmList<GoTempType> goTempTypesList = object.realmGet$goTempTypes();
            if (goTempTypesList != null && goTempTypesList.size() == goTempTypesOsList.size()) {
                int objectCount = goTempTypesList.size();
                for (int i = 0; i < objectCount; i++) {
                    GoTempType goTempTypesItem = goTempTypesList.get(i);
                    Long cacheItemIndexgoTempTypes = cache.get(goTempTypesItem);
                    if (cacheItemIndexgoTempTypes == null) {
                        cacheItemIndexgoTempTypes = GoTempTypeRealmProxy.insertOrUpdate(realm, goTempTypesItem, cache);
                    }
                    goTempTypesOsList.setRow(i, cacheItemIndexgoTempTypes);
                }
            } else {
                goTempTypesOsList.removeAll();
                if (goTempTypesList != null) {
                    for (GoTempType goTempTypesItem : goTempTypesList) {
                        Long cacheItemIndexgoTempTypes = cache.get(goTempTypesItem);
                        if (cacheItemIndexgoTempTypes == null) {
                            cacheItemIndexgoTempTypes = GoTempTypeRealmProxy.insertOrUpdate(realm, goTempTypesItem, cache);
                        }
                        goTempTypesOsList.addRow(cacheItemIndexgoTempTypes);
                    }
                }
            }

            // Barcodes follow the same set-in-place or clear-and-refill logic.
            OsList barcodesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.barcodesColumnIndex);
            RealmList<Barcode> barcodesList = object.realmGet$barcodes();
            if (barcodesList != null && barcodesList.size() == barcodesOsList.size()) {
                int objectCount = barcodesList.size();
                for (int i = 0; i < objectCount; i++) {
                    Barcode barcodesItem = barcodesList.get(i);
                    Long cacheItemIndexbarcodes = cache.get(barcodesItem);
                    if (cacheItemIndexbarcodes == null) {
                        cacheItemIndexbarcodes = BarcodeRealmProxy.insertOrUpdate(realm, barcodesItem, cache);
                    }
                    barcodesOsList.setRow(i, cacheItemIndexbarcodes);
                }
            } else {
                barcodesOsList.removeAll();
                if (barcodesList != null) {
                    for (Barcode barcodesItem : barcodesList) {
                        Long cacheItemIndexbarcodes = cache.get(barcodesItem);
                        if (cacheItemIndexbarcodes == null) {
                            cacheItemIndexbarcodes = BarcodeRealmProxy.insertOrUpdate(realm, barcodesItem, cache);
                        }
                        barcodesOsList.addRow(cacheItemIndexbarcodes);
                    }
                }
            }
        }
    }

    // Writes the columns from imageName to inactive, storing null where the value is null.
    private static void writeScalarsOrNull(long tableNativePtr, ProductColumnInfo columnInfo, long rowIndex, Product object) {
        // The explicit null is needed because the row may be one that was reused by id; skipping
        // the write would keep the old value.
        String imageNameValue = object.realmGet$imageName();
        if (imageNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, imageNameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, false);
        }
        String keyValue = object.realmGet$key();
        if (keyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, keyValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
        }
        String nameValue = object.realmGet$name();
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, nameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
        }
        String lowercaseNameValue = object.realmGet$lowercaseName();
        if (lowercaseNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lowercaseNameColumnIndex, rowIndex, lowercaseNameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lowercaseNameColumnIndex, rowIndex, false);
        }
        String parentKeyValue = object.realmGet$parentKey();
        if (parentKeyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parentKeyColumnIndex, rowIndex, parentKeyValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parentKeyColumnIndex, rowIndex, false);
        }
        // Required doubles are always written from their primitive values.
        Table.nativeSetDouble(tableNativePtr, columnInfo.positionColumnIndex, rowIndex, object.realmGet$position(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.orderPositionColumnIndex, rowIndex, object.realmGet$orderPosition(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.reportOrderColumnIndex, rowIndex, object.realmGet$reportOrder(), false);
        String wisrCatValue = object.realmGet$wisr_cat();
        if (wisrCatValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wisr_catColumnIndex, rowIndex, wisrCatValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wisr_catColumnIndex, rowIndex, false);
        }
        String zyIngKeyValue = object.realmGet$zyIngKey();
        if (zyIngKeyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zyIngKeyColumnIndex, rowIndex, zyIngKeyValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.zyIngKeyColumnIndex, rowIndex, false);
        }
        String excludeAreasValue = object.realmGet$excludeAreas();
        if (excludeAreasValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.excludeAreasColumnIndex, rowIndex, excludeAreasValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.excludeAreasColumnIndex, rowIndex, false);
        }
        String flagsValue = object.realmGet$flags();
        if (flagsValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.flagsColumnIndex, rowIndex, flagsValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.flagsColumnIndex, rowIndex, false);
        }
        Double orderIncreasePercentValue = object.realmGet$orderIncreasePercent();
        if (orderIncreasePercentValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.orderIncreasePercentColumnIndex, rowIndex, orderIncreasePercentValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderIncreasePercentColumnIndex, rowIndex, false);
        }
        Double orderParLevelValue = object.realmGet$orderParLevel();
        if (orderParLevelValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.orderParLevelColumnIndex, rowIndex, orderParLevelValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderParLevelColumnIndex, rowIndex, false);
        }
        Double orderCaseLimitValue = object.realmGet$orderCaseLimit();
        if (orderCaseLimitValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.orderCaseLimitColumnIndex, rowIndex, orderCaseLimitValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderCaseLimitColumnIndex, rowIndex, false);
        }
        Double shelfLifeValue = object.realmGet$shelfLife();
        if (shelfLifeValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.shelfLifeColumnIndex, rowIndex, shelfLifeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shelfLifeColumnIndex, rowIndex, false);
        }
        Double storeOrderCaseLimitValue = object.realmGet$storeOrderCaseLimit();
        if (storeOrderCaseLimitValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.storeOrderCaseLimitColumnIndex, rowIndex, storeOrderCaseLimitValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storeOrderCaseLimitColumnIndex, rowIndex, false);
        }
        String delivBarcodeValue = object.realmGet$deliv_barcode();
        if (delivBarcodeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliv_barcodeColumnIndex, rowIndex, delivBarcodeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliv_barcodeColumnIndex, rowIndex, false);
        }
        String ingredientValue = object.realmGet$ingredient();
        if (ingredientValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ingredientColumnIndex, rowIndex, ingredientValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ingredientColumnIndex, rowIndex, false);
        }
        String updateRulesValue = object.realmGet$updateRules();
        if (updateRulesValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateRulesColumnIndex, rowIndex, updateRulesValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updateRulesColumnIndex, rowIndex, false);
        }
        // The required integer and boolean columns have no null branch.
        Table.nativeSetLong(tableNativePtr, columnInfo.posKeyColumnIndex, rowIndex, object.realmGet$posKey(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.posIngredientKeyColumnIndex, rowIndex, object.realmGet$posIngredientKey(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isStoreConfiguredColumnIndex, rowIndex, object.realmGet$isStoreConfigured(), false);
        String itemDescriptionValue = object.realmGet$itemDescription();
        if (itemDescriptionValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumnIndex, rowIndex, itemDescriptionValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.itemDescriptionColumnIndex, rowIndex, false);
        }
        String brandIdValue = object.realmGet$brandId();
        if (brandIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brandIdColumnIndex, rowIndex, brandIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.brandIdColumnIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.subExInventoryItemIdColumnIndex, rowIndex, object.realmGet$subExInventoryItemId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.subExIngredientIdColumnIndex, rowIndex, object.realmGet$subExIngredientId(), false);
        String subExInventoryItemNameValue = object.realmGet$subExInventoryItemName();
        if (subExInventoryItemNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subExInventoryItemNameColumnIndex, rowIndex, subExInventoryItemNameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subExInventoryItemNameColumnIndex, rowIndex, false);
        }
        String subExIngredientNameValue = object.realmGet$subExIngredientName();
        if (subExIngredientNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subExIngredientNameColumnIndex, rowIndex, subExIngredientNameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subExIngredientNameColumnIndex, rowIndex, false);
        }
        String subShopProductKeyValue = object.realmGet$subShopProductKey();
        if (subShopProductKeyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subShopProductKeyColumnIndex, rowIndex, subShopProductKeyValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subShopProductKeyColumnIndex, rowIndex, false);
        }
        // disabled is widened from short to long for the INTEGER column.
        Table.nativeSetLong(tableNativePtr, columnInfo.disabledColumnIndex, rowIndex, object.realmGet$disabled(), false);
        String subExStockLocationNamesValue = object.realmGet$subExStockLocationNames();
        if (subExStockLocationNamesValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subExStockLocationNamesColumnIndex, rowIndex, subExStockLocationNamesValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subExStockLocationNamesColumnIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasModifiedLocationsColumnIndex, rowIndex, object.realmGet$hasModifiedLocations(), false);
        String subExStockLocationIdsValue = object.realmGet$subExStockLocationIds();
        if (subExStockLocationIdsValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subExStockLocationIdsColumnIndex, rowIndex, subExStockLocationIdsValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subExStockLocationIdsColumnIndex, rowIndex, false);
        }
        // The boxed Boolean columns have a null branch, unlike the required boolean columns above.
        Boolean useCatchWeightValue = object.realmGet$useCatchWeight();
        if (useCatchWeightValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.useCatchWeightColumnIndex, rowIndex, useCatchWeightValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.useCatchWeightColumnIndex, rowIndex, false);
        }
        Boolean inactiveValue = object.realmGet$inactive();
        if (inactiveValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inactiveColumnIndex, rowIndex, inactiveValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inactiveColumnIndex, rowIndex, false);
        }
    }

    // Writes distCenterItemId, distCenterItemCodes and distCenterItemZyInvKey, storing null where the value is null.
    private static void writeMiddleScalarsOrNull(long tableNativePtr, ProductColumnInfo columnInfo, long rowIndex, Product object) {
        // distCenterItemId is required, so it is written directly; the two strings after it may be
        // cleared.
        Table.nativeSetLong(tableNativePtr, columnInfo.distCenterItemIdColumnIndex, rowIndex, object.realmGet$distCenterItemId(), false);
        String distCenterItemCodesValue = object.realmGet$distCenterItemCodes();
        if (distCenterItemCodesValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distCenterItemCodesColumnIndex, rowIndex, distCenterItemCodesValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.distCenterItemCodesColumnIndex, rowIndex, false);
        }
        String distCenterItemZyInvKeyValue = object.realmGet$distCenterItemZyInvKey();
        if (distCenterItemZyInvKeyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distCenterItemZyInvKeyColumnIndex, rowIndex, distCenterItemZyInvKeyValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.distCenterItemZyInvKeyColumnIndex, rowIndex, false);
        }
    }

    // Writes minDeliveryShelfLife and userExcludeAreas, storing null where the value is null.
    private static void writeLaterScalarsOrNull(long tableNativePtr, ProductColumnInfo columnInfo, long rowIndex, Product object) {
        // Clears minDeliveryShelfLife when the source value is null, so an upsert does not keep an
        // old value.
        Double minDeliveryShelfLifeValue = object.realmGet$minDeliveryShelfLife();
        if (minDeliveryShelfLifeValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.minDeliveryShelfLifeColumnIndex, rowIndex, minDeliveryShelfLifeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.minDeliveryShelfLifeColumnIndex, rowIndex, false);
        }
        String userExcludeAreasValue = object.realmGet$userExcludeAreas();
        if (userExcludeAreasValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userExcludeAreasColumnIndex, rowIndex, userExcludeAreasValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userExcludeAreasColumnIndex, rowIndex, false);
        }
    }

    // Writes the columns from userNoOrderSuggestion to internalDescription, storing null where the value is null.
    private static void writeLastScalarsOrNull(long tableNativePtr, ProductColumnInfo columnInfo, long rowIndex, Product object) {
        // Each value is either written or explicitly nulled, so the row mirrors the source object.
        Boolean userNoOrderSuggestionValue = object.realmGet$userNoOrderSuggestion();
        if (userNoOrderSuggestionValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.userNoOrderSuggestionColumnIndex, rowIndex, userNoOrderSuggestionValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userNoOrderSuggestionColumnIndex, rowIndex, false);
        }
        Boolean userCriticalForOrderingValue = object.realmGet$userCriticalForOrdering();
        if (userCriticalForOrderingValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.userCriticalForOrderingColumnIndex, rowIndex, userCriticalForOrderingValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userCriticalForOrderingColumnIndex, rowIndex, false);
        }
        Date barcodesModifiedDateValue = object.realmGet$barcodesModifiedDate();
        if (barcodesModifiedDateValue != null) {
            // The timestamp is taken from getTime(), milliseconds since the epoch, matching the
            // insert path.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.barcodesModifiedDateColumnIndex, rowIndex, barcodesModifiedDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.barcodesModifiedDateColumnIndex, rowIndex, false);
        }
        String internalDescriptionValue = object.realmGet$internalDescription();
        if (internalDescriptionValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.internalDescriptionColumnIndex, rowIndex, internalDescriptionValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.internalDescriptionColumnIndex, rowIndex, false);
        }
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Product = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageName:");
        // Each getter is called twice, once for the null test and once for the value, so every
        // field is read from the row twice.
        stringBuilder.append(realmGet$imageName() != null ? realmGet$imageName() : "null");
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
        stringBuilder.append("{lowercaseName:");
        stringBuilder.append(realmGet$lowercaseName() != null ? realmGet$lowercaseName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentKey:");
        stringBuilder.append(realmGet$parentKey() != null ? realmGet$parentKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderPosition:");
        stringBuilder.append(realmGet$orderPosition());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reportOrder:");
        stringBuilder.append(realmGet$reportOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wisr_cat:");
        stringBuilder.append(realmGet$wisr_cat() != null ? realmGet$wisr_cat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zyIngKey:");
        stringBuilder.append(realmGet$zyIngKey() != null ? realmGet$zyIngKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{excludeAreas:");
        stringBuilder.append(realmGet$excludeAreas() != null ? realmGet$excludeAreas() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flags:");
        stringBuilder.append(realmGet$flags() != null ? realmGet$flags() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderIncreasePercent:");
        stringBuilder.append(realmGet$orderIncreasePercent() != null ? realmGet$orderIncreasePercent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderParLevel:");
        stringBuilder.append(realmGet$orderParLevel() != null ? realmGet$orderParLevel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderCaseLimit:");
        stringBuilder.append(realmGet$orderCaseLimit() != null ? realmGet$orderCaseLimit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shelfLife:");
        stringBuilder.append(realmGet$shelfLife() != null ? realmGet$shelfLife() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeOrderCaseLimit:");
        stringBuilder.append(realmGet$storeOrderCaseLimit() != null ? realmGet$storeOrderCaseLimit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliv_barcode:");
        stringBuilder.append(realmGet$deliv_barcode() != null ? realmGet$deliv_barcode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ingredient:");
        stringBuilder.append(realmGet$ingredient() != null ? realmGet$ingredient() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateRules:");
        stringBuilder.append(realmGet$updateRules() != null ? realmGet$updateRules() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{posKey:");
        stringBuilder.append(realmGet$posKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{posIngredientKey:");
        stringBuilder.append(realmGet$posIngredientKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isStoreConfigured:");
        stringBuilder.append(realmGet$isStoreConfigured());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemDescription:");
        stringBuilder.append(realmGet$itemDescription() != null ? realmGet$itemDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{brandId:");
        stringBuilder.append(realmGet$brandId() != null ? realmGet$brandId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subExInventoryItemId:");
        stringBuilder.append(realmGet$subExInventoryItemId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subExIngredientId:");
        stringBuilder.append(realmGet$subExIngredientId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subExInventoryItemName:");
        stringBuilder.append(realmGet$subExInventoryItemName() != null ? realmGet$subExInventoryItemName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subExIngredientName:");
        stringBuilder.append(realmGet$subExIngredientName() != null ? realmGet$subExIngredientName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subShopProductKey:");
        stringBuilder.append(realmGet$subShopProductKey() != null ? realmGet$subShopProductKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disabled:");
        stringBuilder.append(realmGet$disabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subExStockLocationNames:");
        stringBuilder.append(realmGet$subExStockLocationNames() != null ? realmGet$subExStockLocationNames() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasModifiedLocations:");
        stringBuilder.append(realmGet$hasModifiedLocations());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subExStockLocationIds:");
        stringBuilder.append(realmGet$subExStockLocationIds() != null ? realmGet$subExStockLocationIds() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{useCatchWeight:");
        stringBuilder.append(realmGet$useCatchWeight() != null ? realmGet$useCatchWeight() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inactive:");
        stringBuilder.append(realmGet$inactive() != null ? realmGet$inactive() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        // A link prints only the name of the target class, which keeps the output short and avoids
        // following self-links such as parent.
        stringBuilder.append(realmGet$category() != null ? "Category" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{altInfo:");
        stringBuilder.append(realmGet$altInfo() != null ? "ProductAltInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distCenterItemId:");
        stringBuilder.append(realmGet$distCenterItemId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distCenterItemCodes:");
        stringBuilder.append(realmGet$distCenterItemCodes() != null ? realmGet$distCenterItemCodes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distCenterItemZyInvKey:");
        stringBuilder.append(realmGet$distCenterItemZyInvKey() != null ? realmGet$distCenterItemZyInvKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{store:");
        stringBuilder.append(realmGet$store() != null ? "Store" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parent:");
        stringBuilder.append(realmGet$parent() != null ? "Product" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{alternate:");
        stringBuilder.append(realmGet$alternate() != null ? "Product" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minDeliveryShelfLife:");
        stringBuilder.append(realmGet$minDeliveryShelfLife() != null ? realmGet$minDeliveryShelfLife() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userExcludeAreas:");
        stringBuilder.append(realmGet$userExcludeAreas() != null ? realmGet$userExcludeAreas() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comboProduct:");
        stringBuilder.append(realmGet$comboProduct() != null ? "Product" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userNoOrderSuggestion:");
        stringBuilder.append(realmGet$userNoOrderSuggestion() != null ? realmGet$userNoOrderSuggestion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userCriticalForOrdering:");
        stringBuilder.append(realmGet$userCriticalForOrdering() != null ? realmGet$userCriticalForOrdering() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{barcodesModifiedDate:");
        stringBuilder.append(realmGet$barcodesModifiedDate() != null ? realmGet$barcodesModifiedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{internalDescription:");
        stringBuilder.append(realmGet$internalDescription() != null ? realmGet$internalDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{goTempTypes:");
        // Reading the size goes through realmGet$goTempTypes, which builds and caches the list
        // view if it does not exist yet.
        stringBuilder.append("RealmList<GoTempType>[").append(realmGet$goTempTypes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{barcodes:");
        stringBuilder.append("RealmList<Barcode>[").append(realmGet$barcodes().size()).append("]");
        stringBuilder.append("}");
        // Closes the bracket opened in the "Product = proxy[" prefix.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
