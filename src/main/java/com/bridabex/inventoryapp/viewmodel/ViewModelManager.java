/*
 * Caches view-model objects per store and per inventory for the running app, through one shared
 * instance. The outer map is keyed by store number and holds one StoreCacheItem per store; each
 * StoreCacheItem maps inventory keys to InventoryViewModel objects. Both lookup helpers create
 * missing entries, so any lookup adds an empty entry for an unknown store or inventory. Resetting
 * a store walks its inventory view models and calls reset on each, and removeAllCachedObjects
 * drops every store at once.
 */
package com.bridabex.inventoryapp.viewmodel;

import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches price summaries for stores and inventories during runtime.
 */
public class ViewModelManager {

    public class InventoryViewModel {

        public void reset() {
        }
    }

    public class StoreCacheItem {
        /**
         * Keyed by inventory key as returned by getKey; entries are added on demand by
         * inventoryViewModelForInventory.
         */
        public Map<String, InventoryViewModel> inventoryViewModels = new HashMap<>();
    }

    public static ViewModelManager instance;
    /**
     * Keyed by store number from getNumber; entries are created on first lookup and are removed
     * only by removeAllCachedObjects.
     */
    public Map<String, StoreCacheItem> cache = new HashMap<>();

    /**
     * Creates the instance on the first call and returns that same object on every later call; the
     * public static field can also be assigned directly.
     */
    public static ViewModelManager sharedInstance() {
        if (instance == null) instance = new ViewModelManager();
        return instance;
    }

    public void removeAllCachedObjects() {
        cache.clear();
    }

    public void resetPriceSummariesForStore(Store store) {
        ZYLog.log("Resetting price summary cache for store: %s", store.getNumber());
        // Because the lookup creates an item for an unknown store, resetting a store with no cache
        // leaves an empty entry behind and resets nothing.
        StoreCacheItem storeCacheItem = storeCacheItemForStore(store);
        if (storeCacheItem != null) {
            for (InventoryViewModel inventoryViewModel : storeCacheItem.inventoryViewModels.values()) {
                inventoryViewModel.reset();
            }
        }
    }

    public void resetPriceSummaryForInventory(Inventory inventory) {
        ZYLog.log("Resetting price summary cache for inventory: %s", inventory.getKey());
        StoreCacheItem storeCacheItem = storeCacheItemForStore(inventory.getStore());
        if (storeCacheItem != null) {
            InventoryViewModel inventoryViewModel = storeCacheItem.inventoryViewModels.get(inventory.getKey());

        }
    }

    // Private utilities

    private StoreCacheItem storeCacheItemForStore(Store store) {
        // Get-or-create: a miss stores a new StoreCacheItem under the store number, so the result
        // is never null and later calls return that same item.
        StoreCacheItem storeCacheItem = cache.get(store.getNumber());
        if (storeCacheItem != null) {
            return storeCacheItem;
        }
        storeCacheItem = new StoreCacheItem();
        cache.put(store.getNumber(), storeCacheItem);
        return storeCacheItem;
    }

    private InventoryViewModel inventoryViewModelForInventory(Inventory inventory) {
        // Goes through the store level first, so a miss creates both the store item and the
        // inventory view model.
        StoreCacheItem storeCacheItem = storeCacheItemForStore(inventory.getStore());
        InventoryViewModel inventoryViewModel = storeCacheItem.inventoryViewModels.get(inventory.getKey());
        if (inventoryViewModel == null) {
            inventoryViewModel = new InventoryViewModel();
            storeCacheItem.inventoryViewModels.put(inventory.getKey(), inventoryViewModel);
        }
        return inventoryViewModel;
    }
}
