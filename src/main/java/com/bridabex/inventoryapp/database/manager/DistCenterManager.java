/*
 * Keeps the Realm-stored distribution centers, their links to stores, their order-guide items and
 * their cutoff times in step with JSON from the server. updateDistCentersWithStore walks the
 * server's list of dist-center codes for one store. It joins the store to each code, reusing a
 * DistCenter already linked to another store or creating a new one. It refreshes each code's
 * settings and cutoff times once per code, using a caller-supplied processed set, and unlinks the
 * store from dist centers the list no longer names. updateItemsWithDistCenter seeds an UpdateState
 * with the existing items by key, merges the store and shared item arrays into it, deletes the
 * items left unmatched, and then rebuilds replacement links. The public static distCenter field
 * carries the dist center chosen for the current code out of transaction callbacks and back to
 * updateDistCentersWithStore.
 */
package com.bridabex.inventoryapp.database.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterCutoff;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;
import com.bridabex.inventoryapp.realm.pojos.Vendor;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.Log;
import com.bridabex.inventoryapp.utilities.NumberUtils;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, and the only mutable state is the static distCenter field, which is
 * shared by every caller.
 */
public class DistCenterManager {

    public static final String MODIFIED_ITEM_CODE = "modifiedItem";
    public static final String NEW_ITEM_CODE = "newItem";
    public static final String INVENTORY_CRITICAL_CODE = "inventoryCritical";
    public static final String COMPONENT_ONLY_CODE = "componentOnly";
    public static final String SPECIAL_ORDER_CODE = "specialOrder";
    public static final String CATCH_WEIGHT_BOTH_CODE  = "catchWeightBoth";
    public static final String CATCH_WEIGHT_CASE_CODE  = "catchWeightCase";
    public static final String CATCH_WEIGHT_INNER_CODE = "catchWeightInner";

    // dist center resolved for the code currently processed in updateDistCentersWithStore
    public static DistCenter distCenter;


    /**
     * Flat row built by sortedDistCentersByNameForStore: id, key and name are copied from the
     * DistCenter, and primary comes from the StoreDistCenter link's isDCPrimary.
     */
    public static class DCItem {
        public int id;
        public String key;
        public String name;
        public boolean primary;
    }

    /**
     * Keeps the input's iteration order and does not drop repeats, so a dist center reached
     * through two links appears twice.
     */
    public static List<DistCenter> distCentersWithStoreDistCenters(Collection<StoreDistCenter> storeDistCenterList) {
        List<DistCenter> distCenters = new ArrayList<>();
        for (StoreDistCenter storeDistCenter : storeDistCenterList){
            distCenters.add(storeDistCenter.getDistCenter());
        }
        return distCenters;
    }

    /**
     * The default distributor id comes from a string resource, not from the database.
     */
    public static String getDefaultDistributorId(Context context){
        return context.getString(R.string.dc);
    }

    public static DistCenter getDistCenterSQLite(int id) {
        return RealmService.getInstance().find("id",id,DistCenter.class);
    }

    /**
     * Only Case, Inner and Loose count as split measure types; any other value, including null,
     * gives false.
     */
    public static boolean isValidSplitInfoMeasureType(ProductMeasureType value) {
        return value == ProductMeasureType.Case
                || value == ProductMeasureType.Inner
                || value == ProductMeasureType.Loose;
    }

    /**
     * A string that getEnumFromValue cannot map gives null, so the method returns false without
     * comparing.
     */
    public static boolean isValidSplitInfoMeasureTypeString(String measureType) {
        ProductMeasureType type = ProductMeasureType.getEnumFromValue(measureType);
        return type != null && isValidSplitInfoMeasureType(type);
    }

    /**
     * The item already in the map is reported as used and the later one as skipped, matching the
     * first-wins rule of the productId lookups.
     */
    public static void logProductIdCollision(String productId, DistCenterItem existing, DistCenterItem item, Log log) {
        log.error(String.format("Multiple products with same productId: %s", productId));
        log.error(String.format("  Using product: %s: %s", existing.getKey(), existing.getItemDescription()));
        log.error(String.format("  Skipped product: %s: %s", item.getKey(), item.getItemDescription()));
    }

    /**
     * Splits the semicolon-separated productId and drops empty pieces, so "A;;B;" gives [A, B] and
     * "" gives an empty list. A null productId returns null, which callers treat as an item with
     * no ids.
     */
    public static List<String> productIdListForDistCenterItem(DistCenterItem item) {
        String value = item.getProductId();
        if (value != null) {
            String[] componentIds = value.split(";");
            List<String> componentIdList = new ArrayList<String>(componentIds.length);
            for (String componentId : componentIds) {
                if (componentId.length() > 0) {
                    componentIdList.add(componentId);
                }
            }
            return componentIdList;
        }

        return null;
    }

    /**
     * Sorts a copy so the caller's list is untouched. Links whose store id equals the cached
     * current store id come first, and ties inside each group are broken by link id ascending.
     * Example with cached id 7: links (id 5, store 3), (id 2, store 7) and (id 9, store 4) sort as
     * 2, 5, 9.
     */
    public static List<StoreDistCenter> sortByCurrentStoreFirst(List<StoreDistCenter> storeDistCenters) {
        final int cachedId = UserDefaultsHelper.getInstance().getCachedCurrentStoreId();

        List<StoreDistCenter> sorted = new ArrayList<StoreDistCenter>(storeDistCenters);
        Comparator<StoreDistCenter> comparator = (storeDistCenter1, storeDistCenter2) ->
        {
            if (storeDistCenter1.equals(storeDistCenter2)) {
                return 0;
            }
            if (storeDistCenter1.getStore().getId() == cachedId && storeDistCenter2.getStore().getId() != cachedId) {
                return -1;
            }
            if (storeDistCenter2.getStore().getId() == cachedId && storeDistCenter1.getStore().getId() != cachedId) {
                return 1;
            }
            // This deterministic order decides which duplicate link distCenterLookup keeps: the
            // current store's link, or else the lowest id.
            return Integer.compare(storeDistCenter1.getId(), storeDistCenter2.getId());
        };
        Collections.sort(sorted, comparator);
        return sorted;
    }

    /**
     * Shorthand with no key filter and plain name order.
     */
    public static List<DCItem> sortedDistCentersByNameForStore(Store store) {
        return sortedDistCentersByNameForStore(store, "", false);
    }

    public static List<DCItem> sortedDistCentersByNameForStore(Store store, String distCenterKey, boolean storeDistCenterFirst) {
        RealmList<StoreDistCenter> storeDistCenters = store.getDistCenters();
        List<StoreDistCenter> sorted = new ArrayList<>(storeDistCenters);
        // An empty key means no filtering, while a non-empty key keeps only links whose dist
        // center key equals it exactly, case included. The key must not be null, since isEmpty is
        // called on it.
        if (!distCenterKey.isEmpty()) {
            sorted = CollectionUtilsKt.filter(sorted,
                    storeDistCenter -> storeDistCenter.getDistCenter().getKey().equals(distCenterKey));
        }

        Collections.sort(sorted, (storeDistCenter1, storeDistCenter2) -> {
            if (storeDistCenterFirst) {
                // the store's own dist center code goes first, the rest by name
                boolean isStoreCode1 = storeDistCenter1.getDistCenter().getKey().equalsIgnoreCase(store.getDistCenterCode());
                boolean isStoreCode2 = storeDistCenter2.getDistCenter().getKey().equalsIgnoreCase(store.getDistCenterCode());
                // When both or neither link match the store's own code, order falls back to
                // case-insensitive name order.
                if (isStoreCode1 == isStoreCode2) {
                    return storeDistCenter1.getDistCenter().getName().compareToIgnoreCase(storeDistCenter2.getDistCenter().getName());
                }
                // The arguments are swapped so true sorts before false. For example, isStoreCode1
                // true and isStoreCode2 false gives false.compareTo(true) = -1, which puts the
                // store's own dist center first.
                return Boolean.valueOf(isStoreCode2).compareTo(Boolean.valueOf(isStoreCode1));
            }
            return storeDistCenter1.getDistCenter().getName().compareToIgnoreCase(storeDistCenter2.getDistCenter().getName());
        });

        // One DCItem per link, in sorted order.
        List<DCItem> items = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            StoreDistCenter storeDistCenter = sorted.get(i);
            DCItem item = new DCItem();
            item.id = storeDistCenter.getDistCenter().getId();
            item.key = storeDistCenter.getDistCenter().getKey();
            item.name = storeDistCenter.getDistCenter().getName();
            item.primary = storeDistCenter.isDCPrimary();
            items.add(item);
        }
        return items;
    }

    /**
     * Queries links by store.id, orders them by dist center name ignoring case, and returns only
     * the DistCenter side of each link.
     */
    public static List<DistCenter> sortedDistCentersForStoreSQLite(int storeId){
        RealmResults<StoreDistCenter> storeDistCenterList = RealmService.getInstance().findAll
                ("store.id", storeId, StoreDistCenter.class);

        ArrayList<StoreDistCenter> storeDistCenters = new ArrayList<>(storeDistCenterList);

        Collections.sort(storeDistCenters, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                StoreDistCenter sdc1 = (StoreDistCenter) first;
                StoreDistCenter sdc2 = (StoreDistCenter) second;

                return sdc1.getDistCenter().getName().compareToIgnoreCase(sdc2.getDistCenter().getName());
            }
        });

        ArrayList<DistCenter> distCenters = new ArrayList<>();
        for (StoreDistCenter storeDistCenter : storeDistCenters) {
            distCenters.add(storeDistCenter.getDistCenter());
        }
        return distCenters;
    }

    /**
     * Builds a map from dist center key to DistCenter and, as a side effect, deletes duplicate
     * links from the database. A duplicate is a second link with the same store number and dist
     * center key. Because of the sort, the current store's link or the lowest-id link survives.
     * The result is keyed by dist center key alone, so when several stores link a key, the last
     * put in sorted order wins.
     */
    public static HashMap<String, DistCenter> distCenterLookup(List<StoreDistCenter> storeDistCenters) {
        List<StoreDistCenter> sortedStoreDistCenters = sortByCurrentStoreFirst(storeDistCenters);

        HashMap<String, DistCenter> set = new HashMap<>();
        HashMap<Pair, DistCenter> dict = new HashMap<Pair, DistCenter>();

        // Duplicate StoreDistCenter entries (same store number and dist center key)
        // are collected here and removed.
        List<StoreDistCenter> storeDistCentersToRemove = new ArrayList<>();

        for (StoreDistCenter storeDistCenter : sortedStoreDistCenters) {
            DistCenter distCenter = storeDistCenter.getDistCenter();
            // Pair compares both members, so a second link for the same store number and key finds
            // the first one's entry.
            DistCenter stored = dict.get(new Pair(storeDistCenter.getStore().getNumber(), distCenter.getKey()));
            if (stored != null) {
                ZYLog.log("WARNING: Duplicate DC entry found, key=%s, removing...", distCenter.getKey());
                storeDistCentersToRemove.add(storeDistCenter);
            } else {
                set.put(distCenter.getKey(), distCenter);
                dict.put(new Pair(storeDistCenter.getStore().getNumber(), distCenter.getKey()), distCenter);
            }
        }


        // duplicate entries are deleted after the loop, not while iterating
        RealmService.getInstance().delete(storeDistCentersToRemove);

        return set;
    }

    public static HashMap<String, DistCenter> distCenterLookupForStore(Store store) {
        return distCenterLookup(store.getDistCenters());
    }

    /**
     * Maps vendor key to vendor; a later vendor with the same key replaces the earlier one.
     */
    public static HashMap<String, Vendor> vendorLookup(Store store) {
        HashMap<String, Vendor> set = new HashMap<>();

        for (Vendor vendor : store.getVendors()) {
            set.put(vendor.getKey(), vendor);
        }

        return set;
    }

    /**
     * Adds a link only when none exists yet for this store and dist center pair. The new link's id
     * is the hashCode of a random UUID string.
     */
    public static void addStoresObject(final Store store, final DistCenter distCenter){
        RealmService.getInstance().update(realm -> {
            StoreDistCenter storeDistCenter = StoreDistCenterManager.fetchStoreDistCenterByStoreAndDistCenter(store,distCenter);
            if (storeDistCenter != null) {
                return;
            }

            int id = UUID.randomUUID().toString().hashCode();
            StoreDistCenter newStoreDistCenter = RealmService.getInstance().createObject(StoreDistCenter.class, id);
            newStoreDistCenter.setDistCenter(distCenter);
            newStoreDistCenter.setStore(store);
        });
    }

    /**
     * Returns true when any link was added or removed. Refreshing a dist center's settings does
     * not by itself set didChange.
     */
    public static boolean updateDistCentersWithStore(Context context, final Store store, JSONArray jsonArray, HashSet<String> processed) {
        // on entry, `processed` is set of codes processed already. If we find any new ones, we update the dist center
        // and add it to the set

        Map<String, DistCenter> allDistCenters = allDistCentersLookup();
        // Both lookups go through distCenterLookup, so building them also deletes duplicate links.
        // allDistCenters spans every store, while distCentersForStore covers only this store.
        // Entries are removed from distCentersForStore as codes are matched, so whatever remains
        // after the loop is a link to drop.
        HashMap<String, DistCenter> distCentersForStore = distCenterLookupForStore(store);

        boolean didChange = false;
        Set<String> seenCodes = new HashSet<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            // Non-object entries and blank codes are skipped silently and record no change.
            JSONObject obj = jsonArray.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            final String code = obj.optString("code");
            if (TextUtils.isEmpty(code)) {
                continue;
            }

            // the following check is a workaround for duplicate DC's being returned by the server.
            // The first occurance is brought into the effective dist center list.
            if (seenCodes.contains(code)) {
                ZYLog.log("WARNING: Duplicate DC code from server. Skipping...");
                continue;
            }

            seenCodes.add(code);

            // Reset so the previous code's dist center never carries into this one.
            distCenter = null;
            DistCenter storeOwnedDistCenter = distCentersForStore.remove(code);

            if (storeOwnedDistCenter != null) {
                distCenter = storeOwnedDistCenter;
            } else {
                // The store isn't associated with this dist center
                didChange = true;

                // add dc - if it exists already under a different store, then just use the existing
                // object to associate with this store

                final DistCenter existingDistCenter = allDistCenters.get(code);

                // The dist center exists under another store, so only a new link row is created,
                // and it becomes the dist center's storeDistCenter.
                if (existingDistCenter != null) {

                    ZYLog.log("  Joining store to existing dist center.");
                    distCenter = existingDistCenter;

                    RealmService.getInstance().update(new RealmService.OnTransaction() {
                        @Override
                        public void onTransactionBody(Realm mRealm) {
                            StoreDistCenter storeDistCenter = RealmService.getInstance().createObject(StoreDistCenter.class, UUID.randomUUID().toString().hashCode());
                            storeDistCenter.setDistCenter(existingDistCenter);
                            storeDistCenter.setStore(store);
                            existingDistCenter.setStoreDistCenter(storeDistCenter);
                        }
                    });


                } else {

                    ZYLog.log("  Joining store to new dist center.");

                    RealmService.getInstance().update(new RealmService.OnTransaction() {
                        @Override
                        public void onTransactionBody(Realm mRealm) {
                            // The static field is assigned here because the anonymous callback
                            // cannot assign a local variable. A new dist center gets both its key
                            // and its name set to the code. makeDistCenter runs its own
                            // RealmService.update inside this one.
                            DistCenterManager.distCenter = DistCenterManager.findOrCreateDistCenterWithStore(code);

                            StoreDistCenter storeDistCenter = RealmService.getInstance().createObject(StoreDistCenter.class, UUID.randomUUID().toString().hashCode());
                            storeDistCenter.setDistCenter(DistCenterManager.distCenter);
                            storeDistCenter.setStore(store);
                            DistCenterManager.distCenter.setStoreDistCenter(storeDistCenter);
                        }
                    });
                }

            }

            // Settings and cutoff times are refreshed at most once per code across every call that
            // shares the same processed set. A second store with the same code only gets its link.
            if (!processed.contains(code)) {
                ZYLog.log("  updating DistCenter: " + code);

                updateDistCenter(context, store, distCenter, obj);

                processed.add(code);
            }
        }

        // Leftover links were not in the server list. Each is looked up by dist center id and
        // store id and then deleted, while the DistCenter object itself is kept.
        if (distCentersForStore.size() > 0) {
            didChange = true;

            // The loop variable shadows the static distCenter field, so the transaction body reads
            // the leftover dist center being unlinked.
            for (DistCenter distCenter: distCentersForStore.values()) {
                // remove this store from the dist center

                RealmService.getInstance().update(new RealmService.OnTransaction() {
                    @Override
                    public void onTransactionBody(Realm mRealm) {

                        RealmQuery<StoreDistCenter> query = RealmService.getmRealm().where(StoreDistCenter.class);
                        query.equalTo("distCenter.id", distCenter.getId());
                        StoreDistCenter storeDistCenter = query.equalTo("store.id", store.getId()).findFirst();

                        if (storeDistCenter != null) {
                            RealmService.getInstance().delete(storeDistCenter);
                        }
                    }
                });

            }
        }

        return didChange;
    }

    /**
     * The first item seen for a key wins. Later items with the same key are logged and, when
     * deleteDuplicates is true, deleted through DistCenterItemManager. UpdateState passes true
     * here.
     */
    public static Map<String, DistCenterItem> distCenterItemLookupWithDistCenter(DistCenter distCenter, boolean deleteDuplicates, Log log) {
        Map<String, DistCenterItem> dict = new HashMap<>();
        RealmList<DistCenterItem> items = distCenterItemSetWithDistCenter(distCenter);
        for (DistCenterItem orderGuideItem : items) {
            DistCenterItem item = dict.get(orderGuideItem.getKey());
            if (item != null) {
                log.error(String.format("Duplicate Order Guide ZYKey (%s: %s]. Using [%s: %s]",
                        orderGuideItem.getKey(), orderGuideItem.getItemDescription(),
                        item.getKey(), item.getItemDescription()));

                if (deleteDuplicates) {
                    DistCenterItemManager.delete(orderGuideItem);
                    log.error("  (removed)");
                }

            } else {
                dict.put(orderGuideItem.getKey(), orderGuideItem);
            }
        }
        return dict;
    }

    /**
     * This overload only logs duplicates and never deletes.
     */
    public static Map<String, DistCenterItem> distCenterItemLookupWithDistCenter(DistCenter distCenter,Log log) {
        return distCenterItemLookupWithDistCenter(distCenter, false, log);
    }

    /**
     * Returns the dist center of the first link matching both the store id and the dist center
     * key, or null when no link matches.
     */
    public static DistCenter distCenterForStore(Store store, String distCenterKey) {
        DistCenter distCenter = null;

        RealmResults<StoreDistCenter> results = RealmService.getInstance().findAll(StoreDistCenter.class)
                .where()
                .equalTo("store.id",store.getId())
                .equalTo("distCenter.key",distCenterKey)
                .findAll();

        StoreDistCenter storeDistCenter = (results.size() > 0) ? results.first() : null;

        if (storeDistCenter != null) {
            distCenter = storeDistCenter.getDistCenter();
        }
        return distCenter;
    }

    /**
     * Replaces all cutoff rows by deleting and then recreating them, so an empty array leaves the
     * dist center with none.
     */
    public static void updateAllCutoffTimesWithDistCenter(DistCenter distCenter, JSONArray cutOffTimes) {
        deleteAllCutoffTimesWithDistCenter(distCenter);
        createAllCutoffTimesWithDistCenter(distCenter, cutOffTimes);
    }

    public static RealmList<DistCenterItem> distCenterItemSetWithDistCenter(DistCenter distCenter) {
        // Returns the dist center's own item list rather than a copy made here.
        return distCenter.getItems();
    }

    public static void delete(DistCenter distCenter) {
        RealmService.getInstance().delete(distCenter);
    }

    /**
     * An item can appear under several product ids. The first item for an id wins, a later one is
     * reported through logProductIdCollision, and items with a null productId are skipped.
     */
    public static Map<String, DistCenterItem> distCenterItemLookupByProductIdWithDistCenter(DistCenter distCenter, Log log) {
        Map<String, DistCenterItem> dict = new HashMap<>();

        for (DistCenterItem item : distCenter.getItems()) {
            List<String> productIds = productIdListForDistCenterItem(item);
            if (productIds == null) {
                continue;
            }

            for (String productId : productIds) {
                DistCenterItem existing = dict.get(productId);
                if (existing != null) {
                    logProductIdCollision(productId, existing, item, log);
                    continue;
                }
                dict.put(productId, item);
            }
        }

        return dict;
    }

    /**
     * Same first-wins rule, but the ids come from ProductManager.productIdListForDistCenter; null
     * or empty arrays are skipped. updateReplacedItemsWithDistCenter uses this map for its
     * productId matches.
     */
    public static Map<String, DistCenterItem> distCenterLookupByProductIdWithDistCenter(DistCenter distCenter, Log log) {
        Map<String, DistCenterItem> dict = new HashMap<>();

        for (DistCenterItem item : distCenterItemSetWithDistCenter(distCenter)) {


            String[] componentIds = ProductManager.productIdListForDistCenter(item);
            if (componentIds == null || componentIds.length <= 0) {
                continue;
            }

            for (String componentId : componentIds) {
                DistCenterItem existing = dict.get(componentId);
                if (existing != null) {
                    log.error(String.format("Duplicate Product Id (%s detected in [%s]. Using [%s]",
                            componentId, item.getKey(), existing.getKey()));
                    continue;
                }
                dict.put(componentId, item);
            }
        }

        return dict;
    }

    /**
     * Sets the key to null when the display pack size is null or NaN, or when the UOM is empty.
     * Otherwise the key is zyInvKey@packPerCase_displayPackSize_displayPackUOM, with both numbers
     * passed through the US-locale DecimalFormat.
     */
    public static void updateDisplayPackKeyWithDistCenterItem(final DistCenterItem orderGuideItem) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm mRealm) {
                Double displayPackSize    = orderGuideItem.getDisplayPackSize();
                String displayPackUOM     = orderGuideItem.getDisplayPackUOM();
                if (displayPackSize == null || displayPackSize.isNaN() || TextUtils.isEmpty(displayPackUOM)) {
                    orderGuideItem.setDisplayPackKey(null);
                    return;
                }

                DecimalFormat format = NumberUtils.decimalFormat(Locale.US, 0, 5);
                // Despite its name, this holds the formatted packPerCase; the display pack size is
                // the second number.
                String displayPackSize_ = format.format(orderGuideItem.getPackPerCase());
                String packSize = format.format(displayPackSize);

                orderGuideItem.setDisplayPackKey(
                        orderGuideItem.getZyInvKey() + "@"
                                + displayPackSize_ + "_"
                                + packSize + "_"
                                + orderGuideItem.getDisplayPackUOM());
            }
        });
    }

    /**
     * Entries that are not objects, or that lack dayOfWeek or cutOffTime, are skipped. Each valid
     * entry is written in its own transaction.
     */
    public static void createAllCutoffTimesWithDistCenter(DistCenter distCenter, JSONArray cutOffTimes) {
        for (int i = 0; i < cutOffTimes.length(); i++) {
            JSONObject obj = cutOffTimes.optJSONObject(i);
            if (obj == null) {
                continue;
            }

            String dayOfWeek = obj.optString("dayOfWeek");
            String cutoffTime = obj.optString("cutOffTime");
            if (TextUtils.isEmpty(dayOfWeek) || TextUtils.isEmpty(cutoffTime)) {
                continue;
            }
            createCutoffTimeWithDistCenter(distCenter, dayOfWeek, cutoffTime);
        }
    }

    public static void deleteAllCutoffTimesWithDistCenter(DistCenter distCenter) {
        RealmService.getInstance().deleteAllLocal("distCenter.id", distCenter.getId(), DistCenterCutoff.class);
    }

    /**
     * The hhMM text is stored exactly as received, without parsing.
     */
    public static void createCutoffTimeWithDistCenter(DistCenter distCenter, String dayOfWeek, String hhMM) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm mRealm) {
                DistCenterCutoff cutoff = RealmService.getInstance().createObject
                        (DistCenterCutoff.class, UUID.randomUUID().toString().hashCode());

                cutoff.setDistCenter(distCenter);
                cutoff.setDayOfWeek(dayOfWeek);
                cutoff.setHhMM(hhMM);
            }
        });
    }

    /**
     * Carries state across the store and shared updateItems passes. items starts as the existing
     * items by key, with duplicates already deleted. Every matched item is removed from it, so the
     * entries still left at the end are deleted. error is set whenever
     * updateDistCenterItemWithContext returns null.
     */
    public static class UpdateState {
        public DistCenter distCenter;
        public boolean resetCustomPrice;
        public Log log;
        public Map<String, DistCenterItem> items = new HashMap<>();

        public com.bridabex.inventoryapp.utilities.Error error;

        public UpdateState(DistCenter distCenter, boolean resetCustomPrice, Log log) {
            this.distCenter = distCenter;
            this.resetCustomPrice = resetCustomPrice;
            this.log = log;
            this.items = distCenterItemLookupWithDistCenter(distCenter, true, log);
        }
    }

    /**
     * Validates fields in a fixed order, returning null at the first failure with
     * updateState.error set. The nextKey argument is used only when a new item has to be created.
     */
    public static DistCenterItem updateDistCenterItemWithContext(Context context, UpdateState updateState, JSONObject obj, int nextKey) {
        // A blank description is replaced by the none string resource and then used in the error
        // texts.
        String description = !TextUtils.isEmpty(obj.optString("description")) ? obj.optString("description") : context.getString(R.string._none_);
        String zyDescription = obj.optString("ZYDescription", null);

        String active = obj.optString("active", "");
        // A DELETE item is not removed from updateState.items. An existing item with the same key
        // is therefore left over and deleted by updateItemsWithDistCenter.
        if (active.equalsIgnoreCase("DELETE")) {
            updateState.error = new SVError(-1010, "Excluding deleted item");
            return null;
        }

        String zyInvKey = obj.optString("ZYInventoryItem");
        if (!Utilities.getUtilities().stringIsNotNullOrEmpty(zyInvKey)) {
            updateState.error = new com.bridabex.inventoryapp.utilities.Error(-1010, String.format(
                    context.getString(R.string.invalid_zyinventoryitem_value_s_),
                    description));
            return null;
        }

        // optDouble returns NaN when the field is missing or not numeric, so such entries are
        // rejected.
        double packPerCase = obj.optDouble("packPerCase");
        if (Double.isNaN(packPerCase)) {
            updateState.error = new com.bridabex.inventoryapp.utilities.Error(-1010, String.format(
                    context.getString(R.string.invalid_packpercase_value_s_s_),
                    zyInvKey,
                    description));
            return null;
        }

        double packSize = obj.optDouble("packSize");
        if (Double.isNaN(packSize)) {
            updateState.error = new com.bridabex.inventoryapp.utilities.Error(-1010, String.format(
                    context.getString(R.string.invalid_packsize_value_s_s_),
                    zyInvKey,
                    description));

            return null;
        }

        String packUOM = obj.optString("packUOM");
        if (!Utilities.getUtilities().stringIsNotNullOrEmpty(packUOM)) {
            updateState.error = new com.bridabex.inventoryapp.utilities.Error(-1010, String.format(
                    context.getString(R.string.invalid_packuom_value_s_s_),
                    zyInvKey,
                    description));

            return null;
        }

        String copyId = obj.optString("copyId", null);

        // The key is built from these five values, so an entry with the same values lands on the
        // existing item.
        String key = DistCenterItem.makeKey(zyInvKey, packPerCase, packSize, packUOM, copyId);

        DistCenterItem item = updateState.items.get(key);

        // An existing item keeps its own key and id, and the nextKey argument is ignored.
        if (item != null) {
            key = item.getKey();
            nextKey = item.getId();
        }

        if (item != null) {
            // Removing the item marks it as seen, so the leftover deletion spares it. A second
            // entry with the same key, for example in the shared items, finds nothing and creates
            // a new item with id nextKey.
            updateState.items.remove(key);

        } else {
            item = new DistCenterItem();
            item.setId(nextKey);
            item.setDistCenterId(updateState.distCenter.getId());
            item.setKey(key);
        }

        item.setItemDescription(description);
        item.setZyDescription(zyDescription);
        item.setZyInvKey(zyInvKey);
        item.setPackPerCase(packPerCase);
        item.setPackSize(packSize);
        item.setPackUOM(packUOM);
        item.setCopyId(copyId);

        // Display Pack
        item.setDisplayPackSize(obj.optDouble("displayPackSize", Double.NaN));
        item.setDisplayPackUOM(obj.optString("displayPackUOM", null));
        // The display pack size and UOM are kept only as a pair; if either is missing, both are
        // cleared.
        if (Double.isNaN(item.getDisplayPackSize()) || item.getDisplayPackUOM() == null) {

            item.setDisplayPackSize(Double.NaN);
            item.setDisplayPackUOM(null);
        }
        updateDisplayPackKeyWithDistCenterItem(item);

        // Invoice NetPrice
        double netPrice = obj.optDouble("netPrice", 0d);

        // This runs before setConfigNetPrice overwrites the old value. The invoice net price
        // survives only when the previously stored config net price equals the new netPrice;
        // otherwise it is cleared.
        if (item.getInvoiceNetPrice() != null) {
            Double netPriceItem = item.getConfigNetPrice();

            if (netPriceItem != null) {
                if (!netPriceItem.equals(netPrice)) {
                    item.setInvoiceNetPrice(null);
                }
            } else {
                item.setInvoiceNetPrice(null);
            }
        }
        double discount = obj.optDouble("discount", Double.NaN);

        // With a discount, for example netPrice 10 and discount 2, listPrice is 10 and
        // configNetPrice is 8. Without one, discount and listPrice are null and configNetPrice is
        // 10.
        if (!Double.isNaN(discount)) {
            item.setDiscount(discount);

            // discount given: keep list price and derive the net price
            item.setListPrice(netPrice);
            item.setConfigNetPrice(netPrice - discount);

        } else {
            item.setDiscount(null);
            item.setListPrice(null);
            item.setConfigNetPrice(netPrice);
        }

        // Tax is NaN when the field is missing.
        item.setTax(obj.optDouble("tax"));

        if (updateState.resetCustomPrice) {
            item.setCustomNetPrice(null);
        }

        // optInt gives 0 when InventoryItemId is missing.
        item.setSubExInventoryItemId(obj.optInt("InventoryItemId"));
        item.setBrandId(obj.optString("brandId", null));
        item.setSubShopProductKey(obj.optString("zyProductKey"));
        item.setSpc(obj.optString("SPC"));
        item.setProductId(obj.optString("productId"));
        item.setEachSize(obj.optDouble("eachSize"));
        item.setEachUOM(obj.optString("eachUOM"));
        item.setIsParent(false);

        String isParent = obj.optString("isParent");
        if (Utilities.getUtilities().stringIsNotNullOrEmpty(isParent)) {
            // isParent becomes true only when the value equals the y string resource, ignoring
            // case. It stays false for a missing value or any other value.
            item.setIsParent(isParent.equalsIgnoreCase(context.getString(R.string.y)));
        }

        String storeFlags = obj.optString("storeFlags");

        // storeFlags is used when it is non-empty; otherwise the plain flags field is read.
        item.setFlags(obj.optString(TextUtils.isEmpty(storeFlags) ? "flags" : "storeFlags"));

        item.setSplitInfo(null);
        String splitInfo = obj.optString("splitInfo").trim();
        // The value equal to ProductMeasureType.Case leaves splitInfo null. Otherwise the
        // comma-separated parts that map to Case, Inner or Loose are kept in order. Parts are not
        // trimmed, so a part with a leading space is checked as-is.
        if (splitInfo != null && !splitInfo.equals(ProductMeasureType.Case.value)) {
            String[] splitInfoValues = splitInfo.split(",");
            if (splitInfoValues != null && splitInfoValues.length > 0) {
                List<String> validSplits = new ArrayList<>();
                for (String split : splitInfoValues) {
                    if (!isValidSplitInfoMeasureTypeString(split)) {
                        continue;
                    }
                    validSplits.add(split);
                }
                if (!validSplits.isEmpty()) {
                    item.setSplitInfo(TextUtils.join(",", validSplits));
                }
            }
        }

        item.setActive(active);
        item.setReplaces(obj.optString("replaces", null));
        item.setCodes(obj.optString("codes"));
        // The dynamic pack size is seeded from packSize only once, and later updates keep whatever
        // value it has.
        if (item.getDynamicPackSize() == null) {
            item.setDynamicPackSize(item.getPackSize());
        }
        item.setExcludeAreas(obj.optString("excludeAreas"));
        // The date is cleared first, so a missing or unparsable date leaves it null; the failure
        // is only logged.
        item.setDate(null);
        String date = obj.optString("date");
        if (!TextUtils.isEmpty(date)) {
            try {
                Date date_ = SharedDateFormatter.dateOnlyFormatter().parse(date);
                if (date_ != null) {
                    item.setDate(date_);
                } else {
                    ZYLog.log("Invalid order guide date: %s", date);
                }
            } catch (ParseException ex) {
                ZYLog.log("Invalid order guide date: %s", date);
                ex.printStackTrace();
            }
        }

        Double ogOrderLimit = obj.optDouble("orderCaseLimit");

        // orderCaseLimit is set only when present, so a missing value keeps the previous limit.
        if (!Double.isNaN(ogOrderLimit)) {
            item.setOrderCaseLimit(ogOrderLimit);
        }
        return item;
    }

    public static void updateItems(Context context, UpdateState updateState, JSONArray items) {
        List<DistCenterItem> itemsToAdd = new ArrayList<>();

        // The next key is read once per call. Entry j gets nextDCIKey + j as its candidate id, so
        // new items in one batch get distinct ids even though none are written until the end.
        int nextDCIKey = RealmService.getInstance().getNextKey(DistCenterItem.class);

        for (int j = 0; j < items.length(); j++) {
            JSONObject obj = items.optJSONObject(j);

            // The error is cleared for each entry so that an earlier entry's error is never logged
            // for a later one.
            updateState.error = null;
            DistCenterItem item = DistCenterManager.updateDistCenterItemWithContext(
                    context,
                    updateState,
                    obj,
                    (nextDCIKey + j));

            if (item != null) {
                itemsToAdd.add(item);
            } else if (updateState.error != null) {
                updateState.log.error(String.format(
                        "Invalid Order Guide Item. key: %s, error: %s",
                        updateState.distCenter.getKey(),
                        updateState.error.localizedDescription));
            }
        }

        // All new and updated items are written in one batch after the loop.
        RealmService.getInstance().insertOrUpdate(itemsToAdd);
    }

    /**
     * Clears every item's replacement ids, then links each item that has a replaces value. The
     * value is matched against product ids first and item keys second. For example, if item A
     * replaces "P1" and item B has productId "P1", then A.replacesItemId becomes B's id and
     * B.replacedByItemId becomes A's id.
     */
    public static void updateReplacedItemsWithDistCenter(DistCenter distCenter, Log log) {
        log.info("Detecting any order guide product replacements for %s ...", distCenter.getKey());

        final Map<String, DistCenterItem> itemsByKey = distCenterItemLookupWithDistCenter(distCenter, log);
        final Map<String, DistCenterItem> itemsByProductId = distCenterLookupByProductIdWithDistCenter(distCenter, log);

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm mRealm) {
                for (DistCenterItem item : itemsByKey.values()) {
                    item.setReplacesItemId(0);
                    item.setReplacedByItemId(0);
                }

                for (DistCenterItem item : itemsByKey.values()) {
                    String replaces = item.getReplaces();
                    if (TextUtils.isEmpty(replaces)) {
                        continue;
                    }
                    log.info(" Order guide item (%s) has replaces value of (%s)", item.getKey(), replaces);

                    // The productId map is used whenever it has the value; otherwise the value is
                    // looked up as an item key.
                    Map<String, DistCenterItem> lookup = itemsByProductId.get(replaces) != null ? itemsByProductId : itemsByKey;
                    DistCenterItem replacingProduct = lookup.get(replaces);
                    if (replacingProduct != null) {
                        // A value that resolves to the item itself is logged and left unlinked.
                        if (item.getId() == replacingProduct.getId()) {
                            log.error("  Same item!");
                            continue;
                        }
                        log.info("   --> assigned replacesItem to item: %s", replacingProduct.getKey());
                        item.setReplacesItemId(replacingProduct.getId());
                        replacingProduct.setReplacedByItemId(item.getId());
                    } else {
                        log.error(String.format("  No item with productId or ZYKey for replaces value: %s", replaces));
                    }
                }
            }
        });
    }

    /**
     * Finds or creates the dist center by code, sets its key and name and makes sure the store
     * link exists, then merges the items.
     */
    public static DistCenter updateDistCenterWithStore(Context context,
                                                       Store store, String code,
                                                       JSONArray items,
                                                       boolean resetCustomPrice,
                                                       String name,
                                                       JSONArray sharedItems, Log log) {
        DistCenter distCenter = findOrCreateDistCenterWithStore(code);

        updateDistCenter(distCenter, store, code,
                name);

        updateItemsWithDistCenter(context, distCenter, items, sharedItems, resetCustomPrice, log);
        return distCenter;
    }

    /**
     * A dist center that has to be created gets the code as its name too.
     */
    public static DistCenter findOrCreateDistCenterWithStore(String code) {
        DistCenter distCenter = DistCenterManager.findFirstByAttribute("key", code);
        if (distCenter == null) {
            distCenter = DistCenterManager.makeDistCenter(code, code);
        }
        return distCenter;
    }

    public static DistCenter makeDistCenter(String code, String name) {
        // The id is taken before the transaction, and the new object is fetched back by that id
        // afterward.
        final int id = RealmService.getInstance().getNextKey(DistCenter.class);

        RealmService.getInstance().update(mRealm -> {
            ZYLog.log("Creating DistCenter: key = " + code + " name = " + name);

            DistCenter distCenter = RealmService.getInstance().createObject(DistCenter.class, id);
            distCenter.setKey(code);
            distCenter.setName(name);
            distCenter.setUpdateToken(null);
            distCenter.setUpdatedOn(new Date());

            // New dist centers start with empty contact fields and every ordering option turned
            // off.
            distCenter.setEmails("");
            distCenter.setPhoneNumbers("");
            distCenter.setTimeZone("");
            distCenter.setCanSubmitOrderComment(false);
            distCenter.setOrderCommentLength(null);
            distCenter.setOrderingDemoMode(false);
            distCenter.setAllowEnteringPONumber(false);
            distCenter.setAllowSameDayDelivery(false);
            distCenter.setAllowAddOnPONumber(false);

        });

        return RealmService.getInstance().find("id", id, DistCenter.class);
    }

    /**
     * Finds a dist center by any field name and value through RealmService.
     */
    public static DistCenter findFirstByAttribute(String key, String value) {
        return RealmService.getInstance().find(key, value, DistCenter.class);
    }

    /**
     * Sets key and name, clears exportName and the update token, stamps updatedOn and ensures the
     * store link, all inside one transaction.
     */
    public static void updateDistCenter(final DistCenter distCenter, final Store store,
                                        final String key,
                                        final String name) {
        RealmService.getInstance().update(mRealm -> {
            distCenter.setKey(key);
            distCenter.setName(name);
            distCenter.setExportName("");
            distCenter.setUpdateToken(null);
            distCenter.setUpdatedOn(new Date());

            addStoresObject(store, distCenter);
        });
    }

    public static void updateDistCenter(Context context,Store store, DistCenter distCenter, JSONObject distributorJSONObject){

        ZYLog.log("  updating DC from JSON...");

        // link the store dist center if it isn't set yet
        if (distCenter.getStoreDistCenter() == null) {
            distCenter.setStoreDistCenter(RealmService.getInstance().find("distCenter.id",
                    distCenter.getId(), StoreDistCenter.class));
        }

        String name = distributorJSONObject.optString("name", context.getString(R.string.Unknown));
        String timeZone = distributorJSONObject.optString("timeZone");
        boolean allowOrderingDemoMode = distributorJSONObject.optBoolean("orderingDemoMode", false);
        boolean allowOrderComments = distributorJSONObject.optBoolean("canSubmitOrderComment", false);
        // The comment length defaults to 25 and is stored only when comments are allowed;
        // otherwise it is null.
        int orderCommentMaxLength = distributorJSONObject.optInt("orderCommentLength", 25);
        boolean allowEnteringPonumber = distributorJSONObject.optBoolean("allowEnteringPONumber", false);
        boolean allowSameDayDelivery = distributorJSONObject.optBoolean("allowSameDayDelivery", false);
        boolean allowAddOnPONumber = distributorJSONObject.optBoolean("allowAddOnPONumber", false);

        JSONArray emailsJSON = distributorJSONObject.optJSONArray("emails");
        JSONArray phonesJSON = distributorJSONObject.optJSONArray("phoneNumbers");
        // Emails and phone numbers are stored one per line, and a missing array gives "".
        String emails = emailsJSON != null ? TextUtils.join("\n",
                Utilities.getUtilities().jsonArrayToList(emailsJSON)) : "";
        String phoneNumbers = phonesJSON != null ? TextUtils.join("\n",
                Utilities.getUtilities().jsonArrayToList(phonesJSON)) : "";

        distCenter.setName(name);
        distCenter.setTimeZone(timeZone);
        distCenter.setEmails(emails);
        distCenter.setPhoneNumbers(phoneNumbers);
        distCenter.setOrderingDemoMode(allowOrderingDemoMode);
        distCenter.setCanSubmitOrderComment(allowOrderComments);
        distCenter.setOrderCommentLength((allowOrderComments ? orderCommentMaxLength : null));
        distCenter.setAllowEnteringPONumber(allowEnteringPonumber);
        distCenter.setAllowSameDayDelivery(allowSameDayDelivery);
        distCenter.setAllowAddOnPONumber(allowAddOnPONumber);


        JSONArray cutoffTimes = distributorJSONObject.optJSONArray("cutOffTimes");

        // A missing cutOffTimes array is treated as empty, so every existing cutoff is deleted.
        if (cutoffTimes == null) cutoffTimes = new JSONArray();
        DistCenterManager.updateAllCutoffTimesWithDistCenter(distCenter, cutoffTimes);
    }

    public static void updateItemsWithDistCenter(
            Context context, DistCenter distCenter,
            JSONArray storeOrderGuideItems,
            final JSONArray sharedOrderGuideItems,
            boolean resetCustomPrice, Log log) {

        log.info("Preparing to updateViews order guide: %s", distCenter.getKey());

        UpdateState updateState = new UpdateState(distCenter, resetCustomPrice, log);

        // Store and shared items go through the same UpdateState, so shared entries can still
        // match existing items that the store pass left unmatched.
        updateItems(context, updateState, storeOrderGuideItems);

        if (sharedOrderGuideItems != null) {
            ZYLog.log("adding shared order guide items...");
            updateItems(context, updateState, sharedOrderGuideItems);
        }

        // items left in the lookup were not in the update and are removed
        if (updateState.items.size() != 0) {
            for (DistCenterItem orderGuideItem : updateState.items.values()) {
                updateState.log.warning("DC: %s: removing item: %s - %s", updateState.distCenter.getKey(), orderGuideItem.getKey(), orderGuideItem.getItemDescription());
                DistCenterItemManager.delete(orderGuideItem);
            }
        }

        // Replacements are rebuilt last because they depend on the final item set after additions
        // and deletions.
        updateReplacedItemsWithDistCenter(distCenter, log);
    }

    /**
     * Returns the dist center of the first link matching both the store id and the key, or null
     * when none matches.
     */
    public static DistCenter findDistCenterWithStore(Store store, String key) {
        DistCenter distCenter = null;

        StoreDistCenter storeDistCenter = RealmService.getInstance().findAll
                ("store.id", store.getId(), StoreDistCenter.class)
                .where()
                .equalTo("distCenter.key", key)
                .findFirst();

        if (storeDistCenter != null) {
            distCenter = storeDistCenter.getDistCenter();
        }
        return distCenter;
    }

    /**
     * Looks across links of all stores. For a key linked to several stores, the map holds the dist
     * center from the last link in sorted order. Duplicate links are deleted along the way.
     */
    public static HashMap<String, DistCenter> allDistCentersLookup() {
        RealmResults<StoreDistCenter> storeDistCenters = RealmService.getInstance().
                findAll(StoreDistCenter.class);
        return distCenterLookup(storeDistCenters);
    }

}
