/*
 * Builds a fresh store 12345 with one product, its case and loose measures, and one location, and
 * joins them through a location item and the on-hand system template. Tests call store() first,
 * then fetch rows by the constant ids through find. store() empties Realm before rebuilding, and
 * coolerItem is overwritten on each call.
 */
package com.bridabex.inventoryapp.inventory;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;

/** A signed-in store 12345 with one product (Turkey breast: case and loose measures) in the walk-in cooler. */
public final class StoreFixture {
    /**
     * Fixed primary keys; SuppliedProduct keys its units by these same measure ids, so a change
     * here must be made there too.
     */
    public static final int PRODUCT = 2, CASE = 21, LOOSE = 22, COOLER = 1;
    /** Id of Turkey breast's place in the cooler. */
    public static int coolerItem;

    /**
     * The app sets Picasso's singleton once per process; Robolectric starts the application again for each test in
     * the same class loader, so the previous test's instance is dropped first.
     */
    public static void forgetPicasso() throws Exception {
        // Reflection finds the private static field by name; if Picasso has no field named
        // "singleton", getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field singleton = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    public static Store store() {
        RealmService.getInstance().update(realm -> realm.deleteAll()); // the stand-in Realm outlives a test
        Store store = StoreManager.createStore(null, "12345");
        // The store is made current, and then given an account, before any products go in; later
        // steps read StoreManager.currentStore().
        StoreManager.assignCurrentStoreWithStore(SubWayApplication.Companion.getAppContext(), store);
        AccountManager.accountWithStore(store);
        RealmService.getInstance().update(realm -> {
            // Category 5 is named Protein, the same name that SpeechAndFlatCountTest writes to the
            // product's wisr_cat.
            Category protein = realm.createObject(Category.class, 5);
            protein.setName("Protein");
            Product turkey = realm.createObject(Product.class, PRODUCT);
            turkey.setName("Turkey breast");
            turkey.setKey("P2");
            turkey.setCategory(protein);
            turkey.setStore(store);
            measure(realm, CASE, ProductMeasureType.Case, "case");
            measure(realm, LOOSE, ProductMeasureType.Loose, "lb");
            Location cooler = realm.createObject(Location.class, COOLER);
            cooler.setName("Walk-in cooler");
            cooler.setKey("L1");
            cooler.setStore(store);
        });
        // Runs after the write block and fetches the product and location again by id; its id is
        // kept in coolerItem for later lookups.
        LocationItem item = ProductManager.addLocationItemWithProduct(find(Product.class, PRODUCT), find(Location.class, COOLER), 1, 0, true, false);
        coolerItem = item.getId();
        // The on-hand system template is added, then filled with the store's products;
        // currentInventory finds it with findSystemTemplate.
        InventoryTemplate.addSystemTemplate(store, InventoryType.OnHand);
        InventoryTemplate.updateSystemTemplateProducts(StoreManager.currentStore());
        return StoreManager.currentStore();
    }

    /**
     * Creates an entry-allowed measure for PRODUCT inside the caller's open write block; it starts
     * no transaction of its own.
     */
    private static void measure(io.realm.Realm realm, int id, ProductMeasureType type, String name) {
        ProductMeasure m = realm.createObject(ProductMeasure.class, id);
        m.setProductId(PRODUCT);
        m.setType(type.value);
        m.setName(name);
        m.setEntryAllowed(true);
    }

    /**
     * Looks up a row by its "id" field; the return type follows the class passed in.
     */
    public static <T extends io.realm.RealmObject> T find(Class<T> type, int id) {
        return RealmService.getInstance().find("id", id, type);
    }
}
