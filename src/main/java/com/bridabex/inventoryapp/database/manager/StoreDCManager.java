/*
 * Keeps a store's distribution-center records in the local Realm database in step with server JSON
 * and derives views of them for the rest of the app. updateStoreDistCentersWithStore is the main
 * entry: it matches incoming DC codes against the stored entities, creates or deletes entities as
 * needed, and then passes each entry's contract and order/delivery-day data to the helpers further
 * down. Changed delivery days are pushed on into the store's order settings and recorded as a
 * settings change. The read-side helpers combine server-supplied and locally edited customer
 * fields into EffectiveStoreDistCenter values and rebuild the custom-settings JSON array from
 * local data. All writes go through RealmService.update transactions.
 */
package com.bridabex.inventoryapp.database.manager;

import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.ordermanager.OrderDCSettingsRestoreManager;
import com.bridabex.inventoryapp.database.manager.ordermanager.OrderDeliveryDay;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DiscountLevel;
import com.bridabex.inventoryapp.realm.pojos.DistCenterContract;
import com.bridabex.inventoryapp.realm.pojos.DistCenterOrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenterSettingsEntity;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.inventory.util.InventoryUtils;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manages store distribution centers (DC) for stores.
 */
public class StoreDCManager {

    /**
     * Key values of legacy StoreDistCenterSettingsEntity rows; migrateAllStoreDistCenterSettings
     * copies the "server" row into the server customer fields and the "custom" row into the local
     * customer fields.
     */
    public static final String StoreDistCenterSettingsServerKey = "server";
    public static final String StoreDistCenterSettingsCustomKey = "custom";

    /**
     * Index i matches the day number that parseOrderDayOfWeek returns for the same string, e.g.
     * index 3 is "wednesday" and parses to 3.
     */
    public static final String[] CutoffDayOfTheWeekValues = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
    /**
     * Parallel to CutoffDayOfTheWeekValues: the same index gives the string resource for that
     * weekday, starting from Sunday at 0.
     */
    public static final int[] LocalizedGregorianWeekdayNames = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};

    /**
     * Reconciles the store's DC entities with the server list. Returns true when at least one DC
     * was created, had its primary flag flipped, or was deleted, and false when only names,
     * contracts, days or flags on existing DCs changed.
     */
    public static boolean updateStoreDistCentersWithStore(Store store, JSONArray distCenterList) {
        // Besides building the code-to-entity map, this lookup deletes duplicate stored entities,
        // so each code maps to exactly one entity from here on.
        Map<String, StoreDCEntity> oldDistCenterMap = storeDistCenterLookupForStoreNumber(store.getNumber());
        // Codes already handled in this payload; a code that appears twice is processed only the
        // first time.
        Set<String> updatedDistCenterMap = new HashSet<>();

        boolean oneDistCenterRemoved = false;
        ZYLog.log("updateDistCenterInfoWithStore(from server) store=%s, distCenters=%s", store.getNumber(), distCenterList.toString());

        for (int i = 0; i < distCenterList.length(); ++i) {
            JSONObject distCenterJson = distCenterList.optJSONObject(i);
            // Entries without a "code" are ignored entirely. They neither create an entity nor
            // keep an existing one alive, so a stored DC with that code is deleted at the end.
            String distCenterKey = distCenterJson.optString("code", null);

            if (distCenterKey != null) {
                if (!updatedDistCenterMap.contains(distCenterKey)) {
                    updatedDistCenterMap.add(distCenterKey);
                    // Removing the matched entity from the old map is what marks it as still
                    // present. Whatever is left in the map after the loop is stale and gets
                    // deleted.
                    StoreDCEntity storeDistCenter = oldDistCenterMap.remove(distCenterKey);

                    if (storeDistCenter == null) {
                        final StoreDCEntity newStoreDistCenter;

                        // New entity with a random hashed id. It is looked up again by that id
                        // after the transaction so the rest of the loop works on the stored
                        // object.
                        final int entityId = InventoryUtils.randomUuidHash();
                        RealmService.getInstance().update(realm -> {
                            StoreDCEntity realmEntity = RealmService.getInstance().createObject(StoreDCEntity.class, entityId);
                            realmEntity.setStore(store);
                            realmEntity.setKey(distCenterKey);
                        });
                        newStoreDistCenter = RealmService.getInstance().find("id", entityId, StoreDCEntity.class);
                        storeDistCenter = newStoreDistCenter;

                        // A newly created DC counts as a change for the return value.
                        oneDistCenterRemoved = true;
                    }

                    // Turns "-" placeholders into empty strings before any of the customer fields
                    // are read or overwritten below.
                    StoreDCManager.prepareStoreDistCenter(storeDistCenter);

                    boolean isPrimaryContract = distCenterJson.optBoolean("primary", false);

                    // Compared before the transaction below overwrites isPrimary; a DC switching
                    // between primary and secondary is reported as a change.
                    if (isPrimaryContract != storeDistCenter.isPrimary()) {
                        oneDistCenterRemoved = true;
                    }
                    StoreDCEntity finalStoreDistCenter = storeDistCenter;
                    RealmService.getInstance().update(realm -> {
                        finalStoreDistCenter.setName(distCenterJson.optString("name"));
                        finalStoreDistCenter.setPrimary(isPrimaryContract);
                    });

                    // The primary DC's code and name are copied onto the Store itself. If the
                    // payload marks more than one DC primary, the last one in array order ends up
                    // on the Store.
                    if (isPrimaryContract) {
                        StoreDCEntity finalStoreDistCenter1 = storeDistCenter;
                        RealmService.getInstance().update(realm -> {
                            store.setDistCenterCode(distCenterKey);
                            store.setDistCenterName(finalStoreDistCenter1.getName());
                        });
                    }

                    // Contract and delivery days are updated only when their objects are present.
                    // An entry without them leaves the stored contract and days as they were.
                    JSONObject discountsContractJson = distCenterJson.optJSONObject("discountsContract");
                    if (discountsContractJson != null) {
                        StoreDCManager.updateDCContractWithStore(storeDistCenter, discountsContractJson);
                    }

                    JSONObject orderDeliveryDaysJson = distCenterJson.optJSONObject("orderDeliveryDays");
                    if (orderDeliveryDaysJson != null) {
                        StoreDCManager.updateAllDistCenterOrderDeliveryDays(storeDistCenter, orderDeliveryDaysJson);
                    }

                    StoreDCEntity finalStoreDistCenter2 = storeDistCenter;
                    RealmService.getInstance().update(realm -> {
                        finalStoreDistCenter2.setDirectOrderSubmissionSupported(distCenterJson.optBoolean("supportOrdering", false));
                        finalStoreDistCenter2.setServerCustomerId(distCenterJson.optString("customerId", ""));
                        finalStoreDistCenter2.setServerCustomerName(distCenterJson.optString("customerName", ""));
                        boolean canSubmitOrderComment = distCenterJson.optBoolean("canSubmitOrderComment", false);
                        finalStoreDistCenter2.setCanSubmitOrderComment(canSubmitOrderComment);
                        // Comment length is stored only when comments are allowed, defaulting to
                        // 25 when the key is missing; otherwise it is set to null.
                        finalStoreDistCenter2.setOrderCommentLength(canSubmitOrderComment ? Integer.valueOf(distCenterJson.optInt("orderCommentLength", 25)) : null);
                        finalStoreDistCenter2.setAllowEnteringPONumber(distCenterJson.optBoolean("allowEnteringPONumber", false));
                        finalStoreDistCenter2.setAllowSameDayDelivery(distCenterJson.optBoolean("allowSameDayDelivery", false));
                        finalStoreDistCenter2.setAllowAddOnPONumber(distCenterJson.optBoolean("allowAddOnPONumber", false));
                    });
                } else {
                    ZYLog.log("WARNING: Duplicate DC code from server. Skipping...");
                }
            }
        }

        // Whatever remains, remove.
        if (oldDistCenterMap.size() > 0) {
            // Stored DCs whose code no longer appears in the server list; each is deleted and the
            // call reports a change.
            Collection<StoreDCEntity> storeDistCenters = oldDistCenterMap.values();
            for (final StoreDCEntity val : storeDistCenters) {
                RealmService.getInstance().delete(val);
            }
            oneDistCenterRemoved = true;
        }
        return oneDistCenterRemoved;
    }

    /**
     * Builds a map from DC key to entity for the store's DCs with a non-null key. Only the first
     * entity per key is kept; later ones with the same key are deleted from the database.
     */
    public static Map<String, StoreDCEntity> storeDistCenterLookupForStoreNumber(String storeNumber) {
        Map<String, StoreDCEntity> lookup = new HashMap<>();
        List<StoreDCEntity> duplicateDistCenters = new ArrayList<>();

        final Store store = StoreManager.findStore(storeNumber);

        // Sorting by isPrimary descending puts primary DCs first. If a primary and a secondary
        // entity share key "A", the primary one goes into the map and the secondary one is
        // deleted.
        RealmResults<StoreDCEntity> distCenters =
                RealmService.getInstance().findAll("store.id", store.getId(),
                        StoreDCEntity.class).where()
                        .isNotNull("key").sort("isPrimary", Sort.DESCENDING).findAll();

        for (StoreDCEntity distCenter : distCenters) {
            StoreDCEntity distCenterMapEntry = lookup.get(distCenter.getKey());
            if (distCenterMapEntry != null) {
                ZYLog.log("WARNING: Duplicate DC entry found, key=%s, removing...", distCenter.getKey());
                duplicateDistCenters.add(distCenter);
            } else {
                lookup.put(distCenter.getKey(), distCenter);
            }
        }

        RealmService.getInstance().delete(duplicateDistCenters);

        return lookup;
    }

    /**
     * Maps a lowercase weekday name to 0 (sunday) through 6 (saturday). Any other text, including
     * capitalised names or "", returns -1, which callers treat as invalid.
     */
    public static int parseOrderDayOfWeek(String day) {
        switch (day) {
            case "sunday":
                return 0;

            case "monday":
                return 1;

            case "tuesday":
                return 2;

            case "wednesday":
                return 3;

            case "thursday":
                return 4;

            case "friday":
                return 5;

            case "saturday":
                return 6;

            default:
                return -1;
        }
    }

    /**
     * Rebuilds a DC's order/delivery-day pairs only when the server's "updated" stamp differs from
     * the stored one. A missing stamp or pairs array leaves everything untouched.
     */
    public static void updateAllDistCenterOrderDeliveryDays(StoreDCEntity storeDistCenter, JSONObject orderDeliveryDays) {
        String dateModified = orderDeliveryDays.optString("updated", null);
        JSONArray pairsArray = orderDeliveryDays.optJSONArray("pairs");

        if (dateModified == null || pairsArray == null) {
            return;
        }

        // The stamp is compared as an opaque string, so any textual difference triggers a full
        // rebuild.
        if (storeDistCenter.getLastModifiedDate() == null || !storeDistCenter.getLastModifiedDate().equals(dateModified)) {
            StoreDCManager.deleteAllDistCenterOrderDeliveryDays(storeDistCenter);
            StoreDCManager.createAllDistCenterOrderDeliveryDays(storeDistCenter, pairsArray);
            StoreDCManager.syncOrderSettings(storeDistCenter);
            // The stamp is saved only after delete, create and sync have run. If one of them
            // throws, the old stamp stays and the next call retries the rebuild.
            RealmService.getInstance().update(realm -> storeDistCenter.setLastModifiedDate(dateModified));
        }
    }

    /**
     * Pushes the DC's freshly stored delivery days into the store's order settings for that DC
     * key, creating those settings if needed, and then records a settings change. When the store
     * has no StoreSettings, the order settings are still synced and only the change record is
     * skipped.
     */
    public static void syncOrderSettings(StoreDCEntity storeDistCenter) {
        Store store = storeDistCenter.getStore();
        OrderDCSettings orderDCSettings = StoreDCManager.findOrCreateOrderDCSettings(OrderManager.orderSettingsForStore(store), storeDistCenter.getKey());
        StoreDCManager.syncAllOrderDaysOfWeek(storeDistCenter, orderDCSettings);
        // Runs after the days are rebuilt so the par-level migration sees the new OrderDayOfWeek
        // rows.
        OrderManager.migrateOrderDayOfWeekParLevels(orderDCSettings);
        StoreSettings storeSettings = store.getStoreSettings();
        if (storeSettings != null) {
            SettingsManager.updateStoreSettings(SubWayApplication.Companion.getAppContext(), storeSettings, String.format("Modified order/delivery days for DC (%s)", storeDistCenter.getKey()), new SettingsGroup(2), true, true, null);
        }
    }

    /**
     * Replaces every OrderDayOfWeek of the order settings with the merged list. The list is built
     * before the existing rows are deleted, because the merge is given the same settings whose
     * days are removed next.
     */
    public static void syncAllOrderDaysOfWeek(StoreDCEntity storeDistCenter, OrderDCSettings orderDCSettings) {
        List<OrderDeliveryDay> orderDeliveryDays = OrderDCSettingsRestoreManager.INSTANCE.buildAndMergeOrderDeliveryDays(storeDistCenter, orderDCSettings);

        for (OrderDayOfWeek orderDayOfWeek : orderDCSettings.orderDaysOfWeek()) {
            RealmService.getInstance().delete(orderDayOfWeek);
        }
        for (OrderDeliveryDay orderDeliveryDay : orderDeliveryDays) {
            // Each merged day carries its budget over into the new row; the budget may be null.
            StoreDCManager.createOrderDayOfWeek(orderDCSettings, orderDeliveryDay.getOrderDay(), orderDeliveryDay.getDeliveryDay(), orderDeliveryDay.getBudget());
        }
    }

    public static void deleteAllDistCenterOrderDeliveryDays(StoreDCEntity storeDistCenter) {
        // Removes every DistCenterOrderDayOfWeek linked to this DC, so the create step that
        // follows starts from an empty set.
        RealmService.getInstance().deleteAllLocal("storeDistCenter.id", storeDistCenter.getId(), DistCenterOrderDayOfWeek.class);
    }

    /**
     * Creates one row per valid pair. Null entries, and pairs whose order or delivery name fails
     * to parse (e.g. "Mon" gives -1), are skipped silently.
     */
    public static void createAllDistCenterOrderDeliveryDays(StoreDCEntity storeDistCenter, JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject orderDeliveryArray = jsonArray.optJSONObject(i);
            if (orderDeliveryArray != null) {
                int order = StoreDCManager.parseOrderDayOfWeek(orderDeliveryArray.optString("order"));
                int delivery = StoreDCManager.parseOrderDayOfWeek(orderDeliveryArray.optString("delivery"));

                if ((order > -1) && (delivery > -1)) {
                    StoreDCManager.createOrderDeliveryDayWithDistCenter(storeDistCenter, order, delivery);
                }
            }
        }
    }

    /**
     * The row id is the 32-bit hashCode of a random UUID string.
     */
    public static void createOrderDeliveryDayWithDistCenter(StoreDCEntity storeDistCenter, int orderDay, int deliveryDay) {
        final int hash = UUID.randomUUID().toString().hashCode();
        RealmService.getInstance().update(realm -> {
            DistCenterOrderDayOfWeek orderDayOfWeek = RealmService.getInstance().createObject(DistCenterOrderDayOfWeek.class, hash);
            orderDayOfWeek.setStoreDistCenter(storeDistCenter);
            orderDayOfWeek.setOrderDay(orderDay);
            orderDayOfWeek.setDeliveryDay(deliveryDay);
        });
    }

    /**
     * Ensures the DC points at a contract with the server's identifier and then refreshes its
     * discount levels. A JSON object without "identifier" leaves the contract untouched.
     */
    public static void updateDCContractWithStore(StoreDCEntity storeDistCenter, JSONObject contractJsonData) {
        String identifier = contractJsonData.optString("identifier", null);
        if (identifier == null) {
            return;
        }

        DistCenterContract contract = storeDistCenter.getDiscountsContract();

        // A new contract is created when the DC has none, the stored one has no identifier, or the
        // identifiers differ. When the identifier matches, the existing contract is reused and
        // only its levels are replaced.
        if (contract == null || contract.getIdentifier() == null || !contract.getIdentifier().equals(identifier)) {
            // Creation path
            final int uuid = InventoryUtils.randomUuidHash();
            RealmService.getInstance().update(realm -> RealmService.getInstance().createObject(DistCenterContract.class, uuid).setIdentifier(identifier));
            contract = RealmService.getInstance().find("id", uuid, DistCenterContract.class);
        }

        if (contract != null) {
            // Links are set in both directions: contract to DC and DC to contract.
            final DistCenterContract finalContract = contract;
            RealmService.getInstance().update(realm -> {
                finalContract.setStoreDistCenter(storeDistCenter);
                storeDistCenter.setContract(finalContract);
            });

            StoreDCManager.updateDiscountLevelsPerContract(contract, contractJsonData);
        }
    }

    /**
     * Replaces all discount levels of the contract with those in the "discounts" array, then
     * numbers them by priority. With an empty or missing array the contract ends up with no
     * levels.
     */
    public static void updateDiscountLevelsPerContract(DistCenterContract contract, JSONObject contractJsonData) {
        if (!contract.getDiscountLevels().isEmpty()) {
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    // Levels are deleted by querying on the contract id, not by clearing the
                    // contract's list.
                    RealmResults<DiscountLevel> discountLevels = RealmService.getInstance().findAll("contract.id", contract.getId(), DiscountLevel.class);
                    discountLevels.deleteAllFromRealm();
                }
            });
        }

        JSONArray jsonDiscountLevels = contractJsonData.optJSONArray("discounts");

        if (jsonDiscountLevels != null && jsonDiscountLevels.length() > 0) {
            for (int i = 0; i < jsonDiscountLevels.length(); i++) {
                JSONObject discountLevel = jsonDiscountLevels.optJSONObject(i);

                // Each level is created in its own transaction with a fresh random hashed id.
                int uuid = InventoryUtils.randomUuidHash();
                RealmService.getInstance().update(realm -> {
                final DiscountLevel newDiscountLevel = RealmService.getInstance().createObject(DiscountLevel.class, uuid);

                if (discountLevel.has("minimumCaseCount")) {
                    // NaN is used as a sentinel: a key whose value is not numeric leaves the field
                    // at its default instead of storing NaN.
                    double minimumCaseCount = discountLevel.optDouble("minimumCaseCount", Double.NaN);

                    if (!Double.isNaN(minimumCaseCount)) {
                        newDiscountLevel.setMinimumCaseCount(minimumCaseCount);
                    }
                }

                if (discountLevel.has("maximumCaseCount")) {
                    double maximumCaseCount = discountLevel.optDouble("maximumCaseCount", Double.NaN);

                    if (!Double.isNaN(maximumCaseCount)) {
                        newDiscountLevel.setMaximumCaseCount(maximumCaseCount);
                    }
                }

                if (discountLevel.has("discountPerCase")) {
                    double discountPercentage = discountLevel.optDouble("discountPerCase", Double.NaN);

                    if (!Double.isNaN(discountPercentage)) {
                        newDiscountLevel.setDiscountPerCase(discountPercentage);
                    }
                }

                if (discountLevel.has("orderingFrequency")) {
                    double orderingFrequency = discountLevel.optDouble("orderingFrequency", Double.NaN);

                    if (!Double.isNaN(orderingFrequency)) {
                        newDiscountLevel.setOrderingFrequency(orderingFrequency);
                    }
                }

                if (discountLevel.has("isMaximum")) {
                    // Only the string form "1" counts as true. optString turns a numeric 1 into
                    // "1", but a JSON boolean true becomes "true" and is read as false.
                    newDiscountLevel.setIsMaximum(discountLevel.optString("isMaximum", "0").equals("1"));
                }

                newDiscountLevel.setContract(contract);
                });
            }
        }

        // Priorities follow ascending ordering frequency, with ties broken by ascending minimum
        // case count. Example: levels (freq 1, min 10), (freq 1, min 5), (freq 2, min 0) get
        // priorities 1, 0 and 2.
        if (!contract.getDiscountLevels().isEmpty()) {
            RealmService.getInstance().update(realm -> {
            List<DiscountLevel> sortedDiscountLevels = contract.getDiscountLevels();

            Collections.sort(sortedDiscountLevels, new Comparator<DiscountLevel>() {
                @Override
                public int compare(DiscountLevel firstDiscountLevel, DiscountLevel secondDiscountLevel) {
                    double firstOrderFrequency = firstDiscountLevel.getOrderingFrequency();
                    double secondOrderFrequency = secondDiscountLevel.getOrderingFrequency();

                    if (firstOrderFrequency == secondOrderFrequency) {
                        final Double first = firstDiscountLevel.getMinimumCaseCount();
                        final Double second = secondDiscountLevel.getMinimumCaseCount();
                        return first.compareTo(second);
                    }

                    Double first = firstOrderFrequency;
                    Double second = secondOrderFrequency;
                    return first.compareTo(second);
                }
            });

            // Priority is the position in the sorted list, starting at 0.
            for (int i = 0; i < sortedDiscountLevels.size(); i++) {
                sortedDiscountLevels.get(i).setPriority(i);
            }
            });
        }
    }

    /**
     * Copies customer id and name from custom-settings JSON onto the matching local DCs. Nothing
     * is written for codes with no local DC, and when shouldMigrateExistingData is false no entity
     * is changed at all.
     */
    public static void updateAllStoreDistCenterCustomSettingsWithStore(Store store, JSONArray customDistCenterJSON, boolean shouldMigrateExistingData) {
        for (int i = 0; i < customDistCenterJSON.length(); ++i) {
            final JSONObject distCenterJson = customDistCenterJSON.optJSONObject(i);
            String distCenterKey = distCenterJson.optString("code");

            if (distCenterKey != null) {
                final StoreDCEntity distCenter = StoreDCManager.storeDistCenterForStore(store, distCenterKey);

                if (distCenter != null && shouldMigrateExistingData) {
                    RealmService.getInstance().update(new RealmService.OnTransaction() {
                        @Override
                        public void onTransactionBody(Realm realm) {
                            // Missing keys are stored as empty strings, which
                            // effectiveStoreDistCenterWithStoreDistCenter treats as "use the
                            // server value".
                            distCenter.setCustomerId(distCenterJson.optString("customerId", ""));
                            distCenter.setCustomerName(distCenterJson.optString("customerName", ""));
                        }
                    });
                }
            }
        }
    }

    /**
     * One-time style migration, run in a single transaction over every stored DC. It moves
     * customer data out of the legacy per-DC settings rows into fields on the DC, then deletes
     * those rows. A second run finds no rows and only normalises placeholders again.
     */
    public static void migrateAllStoreDistCenterSettings() {
        final RealmResults<StoreDCEntity> allStoreDistCenters = RealmService.getInstance().findAll(StoreDCEntity.class);
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                for (StoreDCEntity storeDistCenter : allStoreDistCenters) {
                    StoreDCManager.prepareStoreDistCenter(storeDistCenter);

                    StoreDistCenterSettingsEntity storeSettings = StoreDCManager.findStoreDistCenterSettingsWithStoreDistCenter(storeDistCenter, StoreDCManager.StoreDistCenterSettingsServerKey);
                    if (storeSettings != null) {
                        // Only non-empty legacy values overwrite the DC field, so an empty legacy
                        // row cannot blank out existing data.
                        if (!TextUtils.isEmpty(storeSettings.getCustomerId())) {
                            storeDistCenter.setServerCustomerId(storeSettings.getCustomerId());
                        }

                        if (!TextUtils.isEmpty(storeSettings.getCustomerName())) {
                            storeDistCenter.setServerCustomerName(storeSettings.getCustomerName());
                        }

                        RealmService.getInstance().delete(storeSettings);
                    }

                    StoreDistCenterSettingsEntity customerSettings = StoreDCManager.findStoreDistCenterSettingsWithStoreDistCenter(storeDistCenter, StoreDCManager.StoreDistCenterSettingsCustomKey);
                    if (customerSettings != null) {
                        if (!TextUtils.isEmpty(customerSettings.getCustomerId())) {
                            storeDistCenter.setCustomerId(customerSettings.getCustomerId());
                        }

                        if (!TextUtils.isEmpty(customerSettings.getCustomerName())) {
                            storeDistCenter.setCustomerName(customerSettings.getCustomerName());
                        }

                        RealmService.getInstance().delete(customerSettings);
                    }
                }
            }
        });
    }

    /**
     * Normalises all four customer fields on the DC; null values are left as null.
     */
    public static void prepareStoreDistCenter(StoreDCEntity distCenter) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                // "-" marks an empty value; normalize it to an empty string
                if (distCenter.getServerCustomerId() != null && distCenter.getServerCustomerId().equals("-")) {
                    distCenter.setServerCustomerId("");
                }

                if (distCenter.getServerCustomerName() != null && distCenter.getServerCustomerName().equals("-")) {
                    distCenter.setServerCustomerName("");
                }

                if (distCenter.getCustomerId() != null && distCenter.getCustomerId().equals("-")) {
                    distCenter.setCustomerId("");
                }

                if (distCenter.getCustomerName() != null && distCenter.getCustomerName().equals("-")) {
                    distCenter.setCustomerName("");
                }
            }
        });
    }

    /**
     * Returns null when the store has no DC with the given code; otherwise returns the merged view
     * of that DC.
     */
    public static EffectiveStoreDistCenter effectiveStoreDistCenterWithStore(Store store, String selectedDistCenterCode) {
        StoreDCEntity selectedDistCenter = storeDistCenterForStore(store, selectedDistCenterCode);

        if (selectedDistCenter != null) {
            return StoreDCManager.effectiveStoreDistCenterWithStoreDistCenter(selectedDistCenter);
        }

        return null;
    }

    /**
     * Builds a snapshot in which locally entered customer values win over server ones unless they
     * are null or empty. Example: customerId "" with serverCustomerId "C1" gives "C1". A null name
     * becomes "".
     */
    public static EffectiveStoreDistCenter effectiveStoreDistCenterWithStoreDistCenter(StoreDCEntity storeDistCenter) {
        String key = storeDistCenter.getKey();
        String name = storeDistCenter.getName() != null ? storeDistCenter.getName() : "";
        boolean isPrimary = storeDistCenter.isPrimary();
        boolean directOrderSubmissionSupported = storeDistCenter.isDirectOrderSubmissionSupported();
        boolean canSubmitOrderComment = storeDistCenter.isCanSubmitOrderComment();
        String customerId = TextUtils.isEmpty(storeDistCenter.getCustomerId()) ? storeDistCenter.getServerCustomerId() : storeDistCenter.getCustomerId();
        String customerName = TextUtils.isEmpty(storeDistCenter.getCustomerName()) ? storeDistCenter.getServerCustomerName() : storeDistCenter.getCustomerName();
        boolean allowEditingPONumber = storeDistCenter.getAllowEnteringPONumber();

        // The constructor takes allowEditingPONumber before the customer fields; the argument
        // order here matches that signature.
        return new EffectiveStoreDistCenter(key, name, isPrimary, directOrderSubmissionSupported, canSubmitOrderComment, allowEditingPONumber, customerId, customerName);
    }

    /**
     * Returns the first DC flagged primary in the store's list order, or null when none is
     * primary.
     */
    public static StoreDCEntity primaryDistCenterInfoWithStore(Store store) {
        StoreDCEntity primaryDistCenter = null;

        List<StoreDCEntity> distributionCenters = new ArrayList<>(store.getStoreDistCenters());
        for (StoreDCEntity distCenter : distributionCenters) {
            if (distCenter.isPrimary()) {
                primaryDistCenter = distCenter;
                break;
            }
        }

        return primaryDistCenter;
    }

    public static boolean directOrderSubmissionSupportedForStore(Store store, String distCenterCode) {
        StoreDCEntity storeDistCenter = storeDistCenterForStore(store, distCenterCode);

        return storeDistCenter != null && storeDistCenter.isDirectOrderSubmissionSupported();
    }

    /**
     * Returns null both when the store has no DC with that code and when the DC has no discounts
     * contract.
     */
    public static DistCenterContract storeDistCenterDiscountsContractWithStore(Store store, String distCenterCode) {
        DistCenterContract storeContract = null;

        StoreDCEntity storeDistCenter = storeDistCenterForStore(store, distCenterCode);

        if (storeDistCenter != null) {
            storeContract = storeDistCenter.getDiscountsContract();
        }

        if (storeDistCenter == null || storeContract == null) {
            return null;
        } else {
            return storeContract;
        }
    }

    /**
     * Returns the first of the store's DCs whose key equals distCenterKey exactly, or null. The
     * match is case-sensitive, unlike the "code" match in
     * jsonArrayForStoreDistCenterCustomSettingsWithStore.
     */
    public static StoreDCEntity storeDistCenterForStore(Store store, String distCenterKey) {
        StoreDCEntity distCenter = RealmService.getInstance().findAll("store.id", store.getId(), StoreDCEntity.class).where().equalTo("key", distCenterKey).findFirst();

        return distCenter == null ? null : distCenter;
    }

    /**
     * Returns every non-primary DC in the store's list order; the list is empty when all of them
     * are primary.
     */
    public static List<StoreDCEntity> secondaryDistCenterInfoWithStore(Store store) {
        List<StoreDCEntity> secondaryDistCenters = new ArrayList<>();
        List<StoreDCEntity> distCenterList = new ArrayList<>(store.getStoreDistCenters());
        for (StoreDCEntity distCenter : distCenterList) {
            if (!distCenter.isPrimary()) {
                secondaryDistCenters.add(distCenter);
            }
        }

        return secondaryDistCenters;
    }

    /**
     * Refreshes customSettingsJSON from local DC data and returns the entries that have a
     * non-empty "code". The passed array and its objects are modified in place: a matching entry
     * has its fields overwritten, and a DC with no entry gets a new one appended.
     */
    public static JSONArray jsonArrayForStoreDistCenterCustomSettingsWithStore(Store store, JSONArray customSettingsJSON) {
        for (StoreDCEntity distCenter : store.getStoreDistCenters()) {
            JSONArray filteredCustomSettingsJSON = new JSONArray();
            for (int i = 0; i < customSettingsJSON.length(); ++i) {
                JSONObject customSettingJSON = customSettingsJSON.optJSONObject(i);
                // Codes are compared case-insensitively, so an entry with code "ab" matches DC key
                // "AB". Only the first matching entry is updated; later duplicates are kept
                // unchanged.
                if (customSettingJSON == null || !customSettingJSON.optString("code", "").equalsIgnoreCase(distCenter.getKey())) {
                    continue;
                }

                filteredCustomSettingsJSON.put(customSettingJSON);
            }

            JSONObject distCenterSettingsJSON = null;
            if (filteredCustomSettingsJSON.optJSONObject(0) != null) {
                distCenterSettingsJSON = filteredCustomSettingsJSON.optJSONObject(0);

                try {
                    // Overwriting "code" with the DC key normalises its case. A null customerId or
                    // customerName removes that key from the entry, because JSONObject.put with a
                    // null value removes the mapping.
                    distCenterSettingsJSON.put("code", distCenter.getKey());
                    distCenterSettingsJSON.put("customerId", distCenter.getCustomerId());
                    distCenterSettingsJSON.put("customerName", distCenter.getCustomerName());
                    distCenterSettingsJSON.put("allowEnteringPONumber", distCenter.getAllowEnteringPONumber());
                } catch (Exception e) {
                    ZYLog.logNoFormat(e.getLocalizedMessage());
                }
            } else {
                distCenterSettingsJSON = new JSONObject();
                try {
                    distCenterSettingsJSON.put("code", distCenter.getKey());
                    distCenterSettingsJSON.put("customerId", distCenter.getCustomerId());
                    distCenterSettingsJSON.put("customerName", distCenter.getCustomerName());
                    distCenterSettingsJSON.put("allowEnteringPONumber", distCenter.getAllowEnteringPONumber());

                    customSettingsJSON.put(distCenterSettingsJSON);
                } catch (Exception e) {
                    ZYLog.logNoFormat(e.getLocalizedMessage());
                }
            }
        }

        // Entries for codes the store no longer has are kept. Null entries and entries without a
        // non-empty code are dropped from the result, though they stay in the input array.
        JSONArray validSettings = new JSONArray();
        for (int i = 0; i < customSettingsJSON.length(); ++i) {
            JSONObject setting = customSettingsJSON.optJSONObject(i);
            if (setting != null && !TextUtils.isEmpty(setting.optString("code"))) {
                validSettings.put(setting);
            }
        }

        return validSettings;
    }

    /**
     * Returns the first legacy settings row of this DC with the given key, or null when none
     * exists.
     */
    public static StoreDistCenterSettingsEntity findStoreDistCenterSettingsWithStoreDistCenter(StoreDCEntity storeDistCenter, String settingsKey) {
        StoreDistCenterSettingsEntity storeDistCenterSettings = null;

        RealmQuery<StoreDistCenterSettingsEntity> query = RealmService.getInstance().findAll("storeDistCenter.id",
                storeDistCenter.getId(), StoreDistCenterSettingsEntity.class).where();
        query.isNotNull("key");
        storeDistCenterSettings = query.equalTo("key", settingsKey).findFirst();

        return storeDistCenterSettings == null ? null : storeDistCenterSettings;
    }

    /**
     * Reuses the order settings already kept for this DC key and creates them only when none
     * exist, so repeated syncs do not create duplicates.
     */
    public static OrderDCSettings findOrCreateOrderDCSettings(OrderSettings settings, String distCenterKey) {
        final OrderDCSettings orderDCSettings = OrderManager.findOrderDCSettings(settings, distCenterKey);

        if (orderDCSettings != null) {
            return orderDCSettings;
        }

        return OrderDCSettingsManager.createOrderDCSettings(settings, distCenterKey);
    }

    /**
     * Creates a single order day in its own transaction, with an id generated inside it. The
     * budget is stored as given and may be null.
     */
    public static void createOrderDayOfWeek(OrderDCSettings settings, int orderDay, int deliveryDay, Double budget) {
        RealmService.getInstance().update(realm -> {
            int hash = InventoryUtils.randomUuidHash();
            OrderDayOfWeek orderDayOfWeek = RealmService.getInstance().createObject(OrderDayOfWeek.class, hash);
            orderDayOfWeek.setOrderDay(orderDay);
            orderDayOfWeek.setDeliveryDay(deliveryDay);
            orderDayOfWeek.setBudget(budget);
            orderDayOfWeek.setOrderDCSettings(settings);
        });
    }

    /**
     * Read-only style snapshot of one DC with server and local customer fields already merged.
     * Changing its public fields does not write anything back to the database.
     */
    public static class EffectiveStoreDistCenter {
        public String key;
        public String name;
        public boolean isPrimary;
        public boolean directOrderSubmissionSupported;
        public boolean canSubmitOrderComment;
        public String customerId;
        public String customerName;
        public boolean allowEditingPONumber;

        public EffectiveStoreDistCenter(String distCenterKey, String distCenterName, boolean isDistCenterPrimary, boolean distCenterDirectOrderSubmissionSupported, boolean distCenterCanSubmitOrderComment, boolean allowEnteringPONumber, String distCenterCustomerId, String distCenterCustomerName) {
            this.key = distCenterKey;
            this.name = distCenterName;
            this.isPrimary = isDistCenterPrimary;
            this.directOrderSubmissionSupported = distCenterDirectOrderSubmissionSupported;
            this.canSubmitOrderComment = distCenterCanSubmitOrderComment;
            this.customerId = distCenterCustomerId;
            this.customerName = distCenterCustomerName;
            this.allowEditingPONumber = allowEnteringPONumber;
        }
    }
}
