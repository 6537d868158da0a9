/*
 * Computes progress counters for one inventory's store from Realm: the number of products, product
 * locations and measure slots, and how many of them have entries in the inventory. The constructor
 * does all the work, and only when full is true; otherwise every counter stays 0.
 * getProductLocationsCount must run before productLocationMeasureCountWithStore, because it stores
 * the locationItems that the measure count iterates.
 */
package com.bridabex.inventoryapp.viewmodel;

import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureItem;
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureSection;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.CollectionUtils;

import app.inventory.util.InventoryUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InventoryItemSummary {

    /**
     * Active products in the store whose disabled value is one of the allowed codes.
     */
    public int productsCount = 0;

    /**
     * Products with entries in this inventory whose key also appears in the inventory's assigned
     * template.
     */
    public int productsWithEntry = 0;

    /**
     * Visible, active location items in the store; equals locationItems.size().
     */
    public int productLocations = 0;

    /**
     * Distinct location items that have at least one entry in this inventory.
     */
    public int productLocationsWithEntry = 0;

    /**
     * Total number of measure items, across all locationItems, that allow measuring.
     */
    public int productLocationsMeasures = 0;

    /**
     * Number of entry rows whose location item's disabled value is in the six-value group, with no
     * de-duplication.
     */
    public int productLocationsMeasuresWithEntry = 0;

    /**
     * Result of getProductLocationsCount, kept so the measure count walks the same items; null
     * until a full summary runs.
     */
    public RealmResults<LocationItem> locationItems;

    // Combination variable
    final static public int COMBINATION_DISABLED_NONE = ProductDisabledFlags.None.rawValue();
    final static public int COMBINATION_DISABLED_ORDERING = ProductDisabledFlags.Ordering.rawValue();
    /**
     * Bitwise OR of the two flags, which matches a product disabled for both ordering and
     * week-ending inventory.
     */
    final static public int COMBINATION_DISABLED_ORDERING_WEEKENDING = ProductDisabledFlags.Ordering.rawValue() | ProductDisabledFlags.WeekEndingInventory.rawValue();
    final static public int COMBINATION_DISABLED_ORDERING_DELIVERY = ProductDisabledFlags.Ordering.rawValue() | ProductDisabledFlags.DeliveryInventory.rawValue();


    public InventoryItemSummary(Inventory inventory, boolean full) {
        this.inventoryItemSummaryWithInventory(inventory, full);
    }

    private int getProductsCount(int storeId) {
        Realm realm = RealmService.getmRealm();
        RealmQuery<Product> query = InventoryUtils.buildRealmQuery(realm, realm, Product.class);
        query.equalTo("store.id", storeId);
        query.equalTo("inactive", false);
        // 0, 2, 4, 6, 8 and 10 are exactly the values up to 10 whose lowest bit is clear, so a
        // value with bit 0 set, or any value above 10, is excluded.
        query.in("disabled", new Integer[]{0, 2, 4, 6, 8, 10});
        return (int) query.count();
    }

    private int getProductLocationsCount(int storeId) {
        Realm realm = RealmService.getmRealm();
        RealmQuery<LocationItem> query = InventoryUtils.buildRealmQuery(realm, realm, LocationItem.class);
        query.equalTo("location.store.id", storeId);
        query.equalTo("productInactive", false);
        query.equalTo("isHidden", false);
        query.in("productDisabled", new Integer[]{0, 2, 4, 6, 8, 10});
        // Stores the result in locationItems as a side effect;
        // productLocationMeasureCountWithStore relies on it.
        locationItems = query.findAll();
        return (int) locationItems.size();
    }

    /**
     * Maps each inventory item, made distinct by productId, to its product key, then keeps only
     * the keys found among the template's product keys. Example: entries for keys A, B and C with
     * a template of A and C give 2.
     */
    public static int getProductsWithEntryCount(Inventory inventory) {
        Realm realm = RealmService.getmRealm();
        RealmQuery<InventoryItem> query = InventoryUtils.buildRealmQuery(realm, realm, InventoryItem.class);
        query.equalTo("inventory.id", inventory.getId());
        query.distinct("productId");
        RealmResults<InventoryItem> inventoryItems = query.findAll();
        List<String> productKeys = (List) CollectionUtils.map(inventoryItems, new CollectionUtils.MapBlock() {
            @Override
            public Object callback(Object block) {
                InventoryItem inventoryItem = (InventoryItem) block;
                return inventoryItem.getProductKey();
            }
        });
        Set<String> productKeySet = new HashSet(productKeys);
        List<Product> templateProductItems = inventory.assignedTemplate().getProducts();
        List<String> templateProductKeys = (List) CollectionUtils.map(templateProductItems, new CollectionUtils.MapBlock() {
            @Override
            public Object callback(Object block) {
                return ((Product) block).getKey();
            }
        });
        Set<String> templateProductKeySet = new HashSet(templateProductKeys);
        productKeys.retainAll(templateProductKeySet);
        return productKeys.size();

    }

    private int getProductLocationsWithEntryCount(int inventoryId, int storeId) {

        Realm realm = RealmService.getmRealm();
        RealmQuery<InventoryItem> query = InventoryUtils.buildRealmQuery(realm, realm, InventoryItem.class);
        query.equalTo("inventory.id", inventoryId);
        query.equalTo("locationItem.location.store.id", storeId);
        query.equalTo("locationItem.productInactive", false);
        query.in("locationItem.productDisabled", new Integer[]{0, 2, 4, 6, 8, 10});
        // Distinct on locationItemId collapses several entries for one location item into one, so
        // this counts location items, not entries.
        query.distinct("locationItemId");
        RealmResults<InventoryItem> inventoryItems = query.findAll();
        return inventoryItems.size();
    }

    private int getProductLocationsMeasuresWithEntryCount(int inventoryId, int storeId) {

        Realm realm = RealmService.getmRealm();
        RealmQuery<InventoryItem> query = InventoryUtils.buildRealmQuery(realm, realm, InventoryItem.class);
        query.equalTo("inventory.id", inventoryId);
        query.equalTo("locationItem.location.store.id", storeId);
        query.equalTo("locationItem.productInactive", false);
        // The six allowed disabled values in this OR group are built from flags. The whole group
        // is ANDed with the inventory, store and inactive conditions, and count has no distinct,
        // so each entry counts on its own.
        query.beginGroup();
        query.equalTo("locationItem.productDisabled", COMBINATION_DISABLED_NONE);
        query.or();
        query.equalTo("locationItem.productDisabled", COMBINATION_DISABLED_ORDERING);
        query.or();
        query.equalTo("locationItem.productDisabled", COMBINATION_DISABLED_ORDERING_DELIVERY);
        query.or();
        query.equalTo("locationItem.productDisabled", COMBINATION_DISABLED_ORDERING_WEEKENDING);
        query.or();
        query.equalTo("locationItem.productDisabled", ProductDisabledFlags.WeekEndingInventory.rawValue());
        query.or();
        query.equalTo("locationItem.productDisabled", ProductDisabledFlags.DeliveryInventory.rawValue());
        query.endGroup();
        return (int) query.count();
    }

    // Calculating Product Location Measure Count
    private int productLocationMeasureCountWithStore() {

        int measureCount = 0;

        // Walks locationItems filled by getProductLocationsCount. Every measure item in every
        // section whose info allows measuring adds one. Example: two location items with 3 and 2
        // allowed measures give 5.
        for (LocationItem locationItem : locationItems) {
            List<ProductMeasureSection> productMeasureSections = ProductMeasureSection.makeProductMeasureSections(locationItem);
            for (ProductMeasureSection productMeasureSection : productMeasureSections) {
                List<ProductMeasureItem> productMeasureItems = productMeasureSection.getProductMeasureItems();
                for (ProductMeasureItem productMeasureItem : productMeasureItems) {

                    if (productMeasureItem.getInfo().measureAllowed) {
                        measureCount += 1;
                    }
                }
            }
        }
        return measureCount;
    }

    private void inventoryItemSummaryWithInventory(Inventory inventory, boolean full) {

        // With full false no query runs and all counters remain 0.
        if (full) {
            this.productsCount = getProductsCount(inventory.getStore().getId());
            this.productsWithEntry = getProductsWithEntryCount(inventory);
            this.productLocations = getProductLocationsCount(inventory.getStore().getId());
            this.productLocationsWithEntry = getProductLocationsWithEntryCount(inventory.getId(), inventory.getStore().getId());
            // Must come after the getProductLocationsCount call above, which fills locationItems.
            this.productLocationsMeasures = productLocationMeasureCountWithStore();
            this.productLocationsMeasuresWithEntry = getProductLocationsMeasuresWithEntryCount(inventory.getId(), inventory.getStore().getId());
        }
    }
}
