/*
 * Static helpers that read and wipe a store's local Realm data and write diagnostic logs about it.
 * currentInventory resolves the current store's inventory and retries once after a Realm refresh.
 * deleteEntitiesForStore(Store) removes the store's inventories, then, inside a write transaction,
 * clears its current inventory and runs removeConfigurationForStore. That method deletes the
 * configuration and menu classes, orphaned product measures with their dynamic measure info, and
 * the config date, logging entity counts before and after. setError fills an out-parameter array
 * with a formatted Error.
 */
package com.bridabex.inventoryapp.utilities;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.ContextHelpManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.pojos.AllowedMeasures;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Container;
import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;
import com.bridabex.inventoryapp.realm.pojos.GoTempType;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeekParLevel;
import com.bridabex.inventoryapp.realm.pojos.Plural;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductAltInfo;
import com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.UOMConversion;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;
import com.bridabex.inventoryapp.realm.pojos.Vendor;
import com.bridabex.inventoryapp.recipesMenu.database.data.Flavor;
import com.bridabex.inventoryapp.recipesMenu.database.data.Menu;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory;
import com.bridabex.inventoryapp.recipesMenu.database.data.Recipe;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield;
import com.bridabex.inventoryapp.services.Diagnostics;

import common.support.build.shared.BuilderSupport;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmObject;
import io.realm.Realm;

public class SIEntityManager {
    public static final String SIInventoryTypeWeekEnding = "WE";
    public static final String SIInventoryTypeDelivery = "D";

    /**
     * Holds a string resource id, not the prompt text; it must be resolved through resources
     * before it is shown.
     */
    public static final int SIPricePerCasePrompt = R.string.please_enter_the_desired_price_per_case;

    public static Inventory currentInventory() {
        Store store = StoreManager.currentStore();
        if (store != null) {
            Inventory inventory = store.getCurrentInventory();
            if (inventory == null) {
                // Refreshing moves the Realm to its latest version, so an inventory written since
                // the last read can appear on the second lookup; the result can still be null.
                RealmService.getmRealm().refresh();
                inventory = store.getCurrentInventory();
            }
            return inventory;
        }

        return null;
    }

    public static void deleteEntitiesForStore(Store store) {
        final Store storeTmp = store;

        // Inventories are matched by store id and deleted before the transaction below, which
        // detaches the current inventory reference and removes the configuration.
        RealmService.getInstance().deleteAll("store.id", store.getId(), Inventory.class);
        RealmService.getInstance().update(realm -> {
            storeTmp.setCurrentInventory(null);
            removeConfigurationForStore(storeTmp);
        });

        // Context help is removed as a whole, not per store.
        ContextHelpManager.removeAllContextHelp();
    }

    public static void logAction(String entity, Inventory inventory) {
        // Skips null inventories and ones that are no longer valid, such as deleted objects,
        // because Realm throws when fields of an invalid object are read.
        if (inventory != null && inventory.isValid()) {
            Diagnostics.leaveBreadcrumb("%s: key=%s", entity, inventory.getKey());
            Diagnostics.leaveBreadcrumb("+ store=%s, type=%s, items=%s", inventory.getStore().getNumber(), inventory.getType(), String.valueOf(inventory.getInventoryItems().size()));
            Diagnostics.leaveBreadcrumb("+ creationDate=%s, WEDate=%s", Gadgets.sharedGadgets().mediumDateTimeFormatter(inventory.getDateCreated()), Gadgets.sharedGadgets().mediumDateTimeFormatter(inventory.getDeadlineDate()));
        }
    }

    /**
     * Only the product count is limited to this store; product measures and par levels are counted
     * across all stores.
     */
    public static void logEntitiesWithKey(Store store, String stepKey) {
        ZYLog.log("%s:", stepKey);
        List<Product> products = RealmService.getInstance().findAll("store.id", store.getId(), Product.class);
        ZYLog.log("\tproducts: %d", products.size());

        List<ProductMeasure> productMeasures = RealmService.getInstance().findAll(ProductMeasure.class);
        ZYLog.log("\tproductMeasures: %d", productMeasures.size());

        List<OrderDayOfWeekParLevel> orderDayOfWeekParLevels = RealmService.getInstance().findAll(OrderDayOfWeekParLevel.class);
        ZYLog.log("\torderDayOfWeekParLevels: %d", orderDayOfWeekParLevels.size());
    }

    public static void logStoresAndInventories() {
        // Writes only its own name to the error log.
        SubwayLog.e("logStoresAndInventories");
    }

    public static void removeConfigurationForStore(Store store) {
        final Store storeTmp = store;

        logEntitiesWithKey(storeTmp, "before removeConfigurationForStore");
        // The one-argument overload removes every row of the class, whatever store it belongs to.
        // The store argument is used only for logging and for resetting the config date.
        deleteEntitiesForStore(Plural.class);
        deleteEntitiesForStore(Container.class);
        deleteEntitiesForStore(Vendor.class);
        deleteEntitiesForStore(UnitOfMeasure.class);
        deleteEntitiesForStore(ProductDistCenterItem.class);
        deleteEntitiesForStore(Product.class);
        deleteEntitiesForStore(OrderDayOfWeekParLevel.class);
        deleteEntitiesForStore(LocationItem.class);
        deleteEntitiesForStore(ProductAltInfo.class);
        deleteEntitiesForStore(Category.class);
        deleteEntitiesForStore(Location.class);
        deleteEntitiesForStore(AllowedMeasures.class);
        deleteEntitiesForStore(UOMConversion.class);
        deleteEntitiesForStore(Barcode.class);

        ZYLog.log("Remove goTempTypes from store");
        deleteEntitiesForStore(GoTempType.class);

        // menus
        deleteEntitiesForStore(Menu.class);
        deleteEntitiesForStore(Flavor.class);

        deleteEntitiesForStore(MenuItem.class);
        deleteEntitiesForStore(MenuItemCategory.class);
        deleteEntitiesForStore(Recipe.class);
        deleteEntitiesForStore(RecipeFactor.class);
        deleteEntitiesForStore(RecipeProduct.class);
        deleteEntitiesForStore(RecipeUOMConversion.class);
        deleteEntitiesForStore(RecipeYield.class);
        // end of menus

        // Measures left without a product are removed together with their dynamic measure info
        List<ProductMeasure> all = RealmService.getInstance().findAll(ProductMeasure.class);
        List<ProductMeasure> deleteList = new ArrayList<>();
        // For each measure with no product, its DynamicMeasureInfo rows are deleted first, while
        // its id can still be read, and the measure is then queued. The queued measures are
        // removed in one call after the loop.
        for (int i = 0; i < all.size(); i++) {
            ProductMeasure item = all.get(i);
            if (item.getProduct() == null) {
                Realm realm = RealmService.getmRealm();
                // The query carries the productMeasureId field name and this measure's id, and
                // every row it finds is deleted.
                RealmQuery<DynamicMeasureInfo> dynamicMeasureQuery = BuilderSupport.buildRealmQuery(realm, realm, DynamicMeasureInfo.class);
                Integer measureId = item.getId();
                dynamicMeasureQuery.b.checkIfValid();
                dynamicMeasureQuery.a("productMeasureId", measureId);
                dynamicMeasureQuery.findAll().deleteAllFromRealm();

                deleteList.add(item);
            }
        }
        RealmService.getInstance().delete(deleteList);

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                // Clearing the config date is the last step, after all configuration rows are
                // gone.
                storeTmp.setConfigDate(null);
            }
        });
        logEntitiesWithKey(storeTmp, "after removeConfigurationForStore");
    }

    public static void setError(Error[] pError, int i, String template, Object... t) {
        // A null or empty array means the caller wants no error. Otherwise slot 0 receives an
        // Error with code i and the formatted template; for example, template "%s missing" with t
        // = {"Vendor"} gives "Vendor missing".
        if (pError != null && pError.length > 0) {
            pError[0] = new Error(i, String.format(template, t));
        }
    }

    /**
     * Classes whose Realm schema has a store field are filtered by this store's id, and classes
     * without one are deleted completely. Each object is cast to DeleteRules and deleted one at a
     * time, so T must implement that interface or the cast throws ClassCastException.
     */
    public static <T extends RealmObject> void deleteEntitiesForStore(Class<T> tClass, Store store) {
        ZYLog.log(BuilderSupport.newStringBuilderWith("Deleting all objects in: ").append(tClass.toString()).toString());
        // Classes without a "store" field are deleted entirely
        List<T> list = !RealmService.getmRealm().getSchema().get(tClass.getSimpleName()).hasField("store") ? RealmService.getInstance().findAll(tClass) : RealmService.getInstance().findAll("store.id", store.getId(), tClass);
        for (T item : list) {
            RealmService.getInstance().delete((DeleteRules) item);
        }
    }

    public static <T extends RealmObject> void deleteEntitiesForStore(Class<T> tClass) {
        ZYLog.log(BuilderSupport.newStringBuilderWith("Deleting all objects in: ").append(tClass.toString()).toString());
        // Deletes all rows of the class in one bulk Realm call, with no store filter and no
        // per-object DeleteRules handling.
        RealmService.getInstance().findAll(tClass).deleteAllFromRealm();

    }

    /**
     * Constants
     */
    public enum SIProductSelectionType {
        SIProductSelectionTypeNone,
        SIProductSelectionTypeExistingProduct,
        SIProductSelectionTypeNewWithDescription,
        SIProductSelectionTypeUnknown;
    }
}
