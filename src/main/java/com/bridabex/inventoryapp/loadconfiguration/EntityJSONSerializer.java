/*
 * Converts a store's Realm data to and from JSON configuration dictionaries. On export,
 * jsonObjectOfCustomConfigurationForStore merges the store's locations, per-product custom
 * settings, inventory templates, store flags, order settings and distribution-center settings into
 * an existing dictionary, choosing sections by SettingsGroup numbers; copyStoreSettings does the
 * same kind of merge between a downloaded dictionary and a local one without reading Realm. On
 * import, restoreWithStore applies a config dictionary to the store, then relinks inventory items,
 * inventory product items and withdrawal notices to the current products by their saved keys. The
 * productsDict field is the shared state between these steps: it is rebuilt from the store before
 * each restore or relink pass and read by the helpers that resolve product keys.
 * jsonObjectFromInventory and jsonObjectFromStore produce smaller standalone JSON objects for one
 * inventory or one store.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.DynamicMeasureManager;
import com.bridabex.inventoryapp.database.manager.InventoryItemManager;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.InventoryProductItemManager;
import com.bridabex.inventoryapp.database.manager.LocationItemManager;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreDCManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.WithdrawalManager;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeekParLevel;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalItem;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.Log;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances keep the log and the product lookup between calls. The no-argument constructor leaves
 * log null, while the restore and relink paths call log on failures, so those paths need an
 * instance built with a Log.
 */
public class EntityJSONSerializer {

    public Log log;

    /**
     * Maps each identifier of the store's products to the product: key, sub-ex item id as text,
     * ingredient and display pack key. It is null until makeProductLookupByAllIdentifiers has run,
     * and it is read by productMeasureFromInventoryItem, relinkInventoryProductItem,
     * relinkWithdrawalNotice and the restore loops.
     */
    public Map<String, Product> productsDict;

    public EntityJSONSerializer() {
    }

    public EntityJSONSerializer(Log log) {
        this.log = log;
    }

    /**
     * Returns the product's location items, using two sources. If ProductManager finds none, for
     * example for a product whose items are not yet attached to it, Realm is queried for
     * LocationItem rows whose product.id equals the product's id. Both
     * removeAllLocationItemsWithProduct and the exporters use this, so they see the same set of
     * items.
     */
    private List<LocationItem> allLocationItemsForProduct(final Product product) {
        List<LocationItem> locationItemsForProduct = ProductManager.allLocationItemsForProduct(product);
        if (locationItemsForProduct.size() == 0) {
            // No location items associated with product. May not be linked yet.
            // Look for items directly referencing the product.
            return RealmService.getInstance().findAll("product.id", product.getId(), LocationItem.class);
        }
        // A non-empty manager result is returned as is, and the fallback query is not run.
        return locationItemsForProduct;
    }

    /**
     * Rebuilds the product's custom Other-measure conversion from a config entry. It is called
     * inside the transaction opened by restoreProductCustomConfigurationWithProduct. If the
     * product has no Other measure, the entry is only logged. Otherwise a DynamicMeasureInfo is
     * made from the two names and counts and offered to the measure through ProductManager.
     */
    private void applyCustomDynamicMeasureInfoDict(JSONObject otherMeasureDict, final Product product) {
        final ProductMeasure otherMeasure = product.measure(ProductMeasureType.Other);
        if (otherMeasure != null) {
            // optDouble returns NaN for a missing or non-numeric count. Whether NaN counts are
            // accepted is decided by updateOtherProductMeasureUsingDynamicMeasureInfo, which
            // rejects or applies the info below.
            final double sourceMeasureCount = otherMeasureDict.optDouble("sourceMeasureCount");
            final double targetMeasureCount = otherMeasureDict.optDouble("targetMeasureCount");
            String sourceMeasureName = otherMeasureDict.optString("sourceMeasureName", null);
            String targetMeasureName = otherMeasureDict.optString("targetMeasureName", null);
            JSONObject measure = new JSONObject();
            try {
                measure.put("sourceMeasureName", sourceMeasureName);
                measure.put("sourceMeasureCount", sourceMeasureCount);
                measure.put("targetMeasureName", targetMeasureName);
                measure.put("targetMeasureCount", targetMeasureCount);
            } catch (Exception e) {
                ZYLog.logNoFormat(e.getLocalizedMessage());
            }

            // The exporter writes the counts as strings, for example "12.0". optDouble parses such
            // strings, so the counts round-trip as numbers here.
            final DynamicMeasureInfo dynamicMeasureInfo = ProductManager.makeDynamicMeasureInfoWithSourceMeasureCount(sourceMeasureCount, sourceMeasureName, targetMeasureCount, targetMeasureName);
            boolean applied = ProductManager.updateOtherProductMeasureUsingDynamicMeasureInfo(otherMeasure, dynamicMeasureInfo);

            // On success the previous custom info object is deleted first, and the new one is then
            // attached in a transaction. The measure ends up pointing only at the replacement.
            if (applied) {
                if (otherMeasure.getCustomDynamicMeasureInfo() != null) {
                    DynamicMeasureManager.delete(otherMeasure.getCustomDynamicMeasureInfo());
                }
                RealmService.getInstance().update(new RealmService.OnTransaction() {
                    @Override
                    public void onTransactionBody(Realm realm) {
                        otherMeasure.setCustomDynamicMeasureInfo(dynamicMeasureInfo);
                    }
                });
            } else {
                log.log("Invalid measures when restoring custom measure. store: %s, product: %s", product.getStore().getNumber(), product.getKey());
                // The rejected info object already exists after makeDynamicMeasureInfo, so it is
                // deleted here rather than left unattached.
                DynamicMeasureManager.delete(dynamicMeasureInfo);
            }
        } else {
            log.log("Other product measure not found restoring custom measure. store: %s, product: %s", product.getStore().getNumber(), product.getKey());
        }
    }

    /**
     * Replaces all of the product's location items with those in the config list. Every existing
     * item is deleted first. Entries are then deduplicated by location key, keeping the first one:
     * [{A,1},{A,2}] keeps position 1. Each surviving entry creates an item when its location
     * exists in the store and its position is numeric. The product is finally flagged as having
     * modified locations.
     */
    private void applyCustomLocationsWithProduct(Context context, Product product, JSONArray locationsList) {
        final Store store = product.getStore();
        removeAllLocationItemsWithProduct(product);

        // Entries with a missing location key are dropped here. Later entries with a key already
        // seen are ignored.
        Map<String, JSONObject> filterLocations = new HashMap<>();
        for (int i = 0; i < locationsList.length(); i++) {
            JSONObject location = locationsList.optJSONObject(i);
            String locationKey = location.optString("location", null);
            if (locationKey != null && filterLocations.get(locationKey) == null) {
                filterLocations.put(locationKey, location);
            }
        }

        // The rebuilt array follows HashMap iteration order, so items are created in no particular
        // input order. Each item keeps its own position value, so display order comes from
        // position and not from creation order.
        JSONArray locs = new JSONArray();
        for (JSONObject obj : filterLocations.values()) {
            locs.put(obj);
        }

        for (int i = 0; i < locs.length(); i++) {
            try {
                final JSONObject config = locs.getJSONObject(i);

                String locationKey = config.optString("location");
                if (!TextUtils.isEmpty(locationKey)) {
                    final Location location = LocationManager.findLocation(store, locationKey);
                    if (location != null) {
                        // optDouble also parses string positions such as "2.0", which is what the
                        // exporter writes. A missing or non-numeric position gives NaN, and that
                        // entry is logged and skipped.
                        double position = config.optDouble("position");
                        if (!Double.isNaN(position)) {
                            boolean isStoreConfigured = ProductManager.isStoreConfigured(product, locationKey);
                            // isHidden is exported as the text "true" or "false". optBoolean reads
                            // those strings, and a missing value defaults to false.
                            boolean isHidden = config.optBoolean("isHidden", false);
                            LocationItem items = ProductManager.locationItemForProduct(product, location);
                            // An item is only added when the product has none at this location, so
                            // a location never gets a second item for the same product through
                            // this loop.
                            if(items == null) {
                                ProductManager.addLocationItemWithProduct(product, location, position, 0, isStoreConfigured, isHidden);
                            }
                        } else {
                            ZYLog.log(String.format("Error: Invalid position value with custom location key: %s", locationKey));
                        }
                    } else {
                        ZYLog.log(String.format("Error: Unable to find custom location with key: %s", locationKey));
                    }
                } else {
                    ZYLog.log("Error: Custom location missing key!");
                }
            } catch (JSONException e) {
                SubwayLog.i("Unable to parse JSON data");
            }
        }
        // Setting this flag makes jsonObjectCustomLocationsForProduct export the location list on
        // the next save. Without it, the locations key is left out of the export.
        product.setHasModifiedLocations(true);
    }

    /**
     * Applies saved positions to the product's existing location items, matched by location key.
     * The item's current position is kept as its default position before the saved one is set.
     * Example: an item at 3.0 with an entry position "7.5" ends with position 7.5 and
     * defaultPosition 3.0. Entries with an empty key or position, or with no matching item, are
     * skipped.
     */
    private void applyCustomPositionWithProduct(final Product product, JSONArray locs) {
        for (int i = 0; i < locs.length(); i++) {
            JSONObject loc = locs.optJSONObject(i);

            String locKey = loc.optString("location", null);
            final String posString = loc.optString("position", null);

            if (locKey != null && locKey.length() > 0) {
                if (posString != null && posString.length() > 0) {
                    final LocationItem locationItem = ProductManager.locationItemForProduct(product, locKey);
                    if (locationItem != null) {
                        final double defaultPosition = locationItem.getPosition();
                        RealmService.getInstance().update(new RealmService.OnTransaction() {
                            @Override
                            public void onTransactionBody(Realm realm) {
                                // Double.parseDouble throws NumberFormatException for non-numeric
                                // text, and nothing in this method catches it.
                                locationItem.setPosition(Double.parseDouble(posString));
                                locationItem.setDefaultPosition(defaultPosition);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Copies template fields from source into target by group and returns the same target object
     * after changing it. Group 0 copies the products array. Group 5 copies the template settings.
     * When noKeysInTarget is set, the identity fields key, type and isSystem are copied too.
     * Missing source fields arrive as defaults from the opt getters ("" , 0, false), and a missing
     * object or array becomes null, which put treats as removing the key.
     */
    private JSONObject copyInventoryItemsProductsOrSettings(JSONObject target, JSONObject source, HashSet<Integer> settingsInfo, boolean noKeysInTarget) {
        if(settingsInfo.contains(0)) { // InventoryItems
            JSONArray products = source.optJSONArray("products");
            try {
                // If the source has no products array, optJSONArray returns null and this put
                // removes products from the target.
                target.put("products", products);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(settingsInfo.contains(5)) { // InventorySettings
            try {
                // Identity fields are only written for targets that have no identity yet, for
                // example a new empty object or a non-system local template. Local system
                // templates keep their own key and type.
                if (noKeysInTarget) {
                    target.put("key", source.optString("key"));
                    target.put("type", source.optInt("type"));
                    target.put("isSystem", source.optBoolean("isSystem"));
                }

                target.put("name", source.optString("name"));
                target.put("target", source.optString("target"));
                target.put("version", source.optInt("version"));
                target.put("viewOnHome", source.optBoolean("viewOnHome"));
                target.put("uploadToPOS", source.optBoolean("uploadToPOS"));
                target.put("position", source.optInt("position"));
                target.put("devOnly", source.optBoolean("devOnly"));
                target.put("cloudOnly", source.optBoolean("cloudOnly"));
                target.put("readOnly", source.optBoolean("readOnly"));
                target.put("hidden", source.optBoolean("hidden"));
                target.put("allowParentRows", source.optBoolean("allowParentRows"));
                target.put("isDisabled", source.optBoolean("isDisabled"));
                target.put("ignoreWISRForSubwayPOS", source.optBoolean("ignoreWISRForSubwayPOS"));
                target.put("initialView", source.optString("initialView"));
                target.put("listViewFiltering", source.optInt("listViewFiltering"));
                target.put("listViewSorting", source.optInt("listViewSorting"));
                target.put("listViewExpanded", source.optBoolean("listViewExpanded"));
                target.put("locationKey", source.optString("locationKey"));
                target.put("measureType", source.optString("measureType"));
                target.put("expirationDate", source.optString("expirationDate"));
                target.put("summary", source.optString("summary"));
                // A missing schedule gives null, which removes inventoryTimeSchedule from the
                // target instead of keeping the old value.
                target.put("inventoryTimeSchedule", source.optJSONObject("inventoryTimeSchedule"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return target;
    }

    /**
     * Collects what is needed to re-enter an inventory item's quantity when the item cannot be
     * relinked at its saved location. It throws SVError when the product has no key, when the
     * measure has no best location item, or when the quantity is exactly 0. The caller treats that
     * SVError like any other failure and deletes the item.
     */
    private InventoryEntry inventoryEntryInfoFromInventoryItem(InventoryItem inventoryItem, ProductMeasure productMeasure) throws SVError {
        Product product = productMeasure.getProduct();
        String productKey = product.getKey();
        if (TextUtils.isEmpty(productKey)) {
            throw new SVError(-1007, String.format("Product missing for measure: %s", productMeasure.getType()));
        }
        LocationItem bestLocationItem = productMeasure.bestLocationItem(true);
        if (bestLocationItem == null) {
            throw new SVError(-1007, String.format("No best Location for product: %s, measure: %s", productKey, productMeasure.getType()));
        }
        double quantity = inventoryItem.getQuantity();
        // A zero-quantity item is not moved. The throw sends it to the caller's catch, where it is
        // deleted.
        if (quantity == 0) {
            throw new SVError(-1007, String.format("No quantity for product: %s, measure: %s", productKey, productMeasure.getType()));
        }
        return new InventoryEntry(inventoryItem.getInventory(),quantity, productMeasure, bestLocationItem);
    }

    /**
     * Merges inventory templates from sourceDict (the latest sync) into those of targetDict
     * (local), keyed by the (key, type) pair. If either side has no inventoryTemplates array, an
     * empty array is returned. The output holds every local system template, updated from a
     * matching cloud one; every cloud non-system, non-disabled template that is absent locally,
     * whole or settings-only; and every local non-system template, updated in place when the cloud
     * has a match. Output order follows HashMap iteration.
     */
    private JSONArray jsonInventoryTemplatesCopy(JSONObject sourceDict, JSONObject targetDict, HashSet<Integer> settingsInfo) {
        JSONArray jsonArray = new JSONArray();

        JSONArray sourceTemplate = sourceDict.optJSONArray("inventoryTemplates");
        JSONArray targetTemplate = targetDict.optJSONArray("inventoryTemplates");

        if(sourceTemplate != null && targetTemplate !=null) {
            Map<Pair<String, String>, JSONObject> cloudSystemTemplates = new HashMap<>();
            Map<Pair<String, String>, JSONObject> cloudNonSystemTemplates = new HashMap<>();

            for(int i = 0; i < sourceTemplate.length(); i++){
                JSONObject jsonObject = sourceTemplate.optJSONObject(i);
                boolean isSystem = jsonObject.optBoolean("isSystem");
                boolean isDisabled = jsonObject.optBoolean("isDisabled");

                // Disabled cloud templates are ignored only when they are non-system. Disabled
                // system templates still go into the cloud system map and can update local system
                // templates.
                if(isSystem == false && isDisabled == false) {
                    cloudNonSystemTemplates.put(new Pair<>(jsonObject.optString("key"), jsonObject.optString("type")), jsonObject);
                }

                if(isSystem == true) {
                    cloudSystemTemplates.put(new Pair<>(jsonObject.optString("key"), jsonObject.optString("type")), jsonObject);
                }
            }

            Map<Pair<String, String>, JSONObject> localSystemTemplates = new HashMap<>();
            Map<Pair<String, String>, JSONObject> localNonSystemTemplates = new HashMap<>();

            for(int i = 0; i < targetTemplate.length(); i++){
                JSONObject jsonObject = targetTemplate.optJSONObject(i);
                boolean isSystem = jsonObject.optBoolean("isSystem");

                if(isSystem == false) {
                    localNonSystemTemplates.put(new Pair<>(jsonObject.optString("key"), jsonObject.optString("type")), jsonObject);
                }

                if(isSystem == true) {
                    localSystemTemplates.put(new Pair<>(jsonObject.optString("key"), jsonObject.optString("type")), jsonObject);
                }
            }
            //SystemTemplates are complete
            for(Pair<String, String> systemTemplateKey : localSystemTemplates.keySet()) {
                JSONObject localSystemTemplateDict = localSystemTemplates.get(systemTemplateKey);
                JSONObject cloudSystemTemplateDict = cloudSystemTemplates.get(systemTemplateKey);

                if (cloudSystemTemplateDict != null) {
                    localSystemTemplateDict = copyInventoryItemsProductsOrSettings(localSystemTemplateDict, cloudSystemTemplateDict, settingsInfo, false);
                }
                jsonArray.put(localSystemTemplateDict);
            }

            for(Pair<String, String> cloudTemplateKey : cloudNonSystemTemplates.keySet()) {
                JSONObject cloudTemplateDict = cloudNonSystemTemplates.get(cloudTemplateKey);
                JSONObject localTemplateDict = localNonSystemTemplates.get(cloudTemplateKey);

                if(localTemplateDict != null) {
                    // The local object is changed in place, and it is the same instance stored in
                    // localNonSystemTemplates. The last loop therefore outputs the updated
                    // version, so it is not added to jsonArray here.
                    localTemplateDict = copyInventoryItemsProductsOrSettings(localTemplateDict, cloudTemplateDict, settingsInfo, true);
                } else {
                    // A template that only exists in the cloud is taken whole when item contents
                    // (group 0) are selected. Otherwise only its settings and identity are copied
                    // into a new object, leaving out its products.
                    if(settingsInfo.contains(0)) {
                        jsonArray.put(cloudTemplateDict);
                    } else {
                        JSONObject cloudSettings = new JSONObject();
                        // Group 5 is added to settingsInfo itself, not to a copy. It stays in the
                        // set for the remaining templates of this loop and after this method
                        // returns.
                        settingsInfo.add(5);
                        cloudSettings = copyInventoryItemsProductsOrSettings(cloudSettings, cloudTemplateDict, settingsInfo, true);
                        jsonArray.put(cloudSettings);
                    }
                }
            }

            // Every local non-system template is output, whether or not the cloud still has it.
            for(Pair<String, String> localTemplateKey : localNonSystemTemplates.keySet()) {
                JSONObject localTemplateDict = localNonSystemTemplates.get(localTemplateKey);
                jsonArray.put(localTemplateDict);
            }
        }

        return jsonArray;
    }

    /**
     * Copies one product's custom fields from a downloaded product entry into targetDict, which is
     * changed and returned. key is always copied. Group 1 copies the Other-measure object. Group 0
     * copies disabled, exclude areas, locations (unless location sync is being skipped), positions
     * and case limit. Group 2 copies order fields. Missing strings become "" and a missing object
     * or array removes its key from the target.
     */
    public static JSONObject jsonObjectCustomConfigCopy(JSONObject productDict, JSONObject targetDict, SettingsGroup settingsInfo) {
        JSONObject jsonObject = targetDict;
        try {
            String productKey = productDict.optString("key");
            jsonObject.put("key", productKey);

            if(settingsInfo.getGroupSettings().contains(1)) { // Other Measure
                JSONObject otherMeasureDict = productDict.optJSONObject("otherMeasure");
                jsonObject.put("otherMeasure", otherMeasureDict);
            }

            if(settingsInfo.getGroupSettings().contains(0)) { // Inventory Items
                int disabled = productDict.optInt("disabled");
                jsonObject.put("disabled", disabled);

                String userExcludeAreas = productDict.optString("userExcludeAreas");
                jsonObject.put("userExcludeAreas", userExcludeAreas);

                // The skip flag is cleared by restoreAllProductsCustomConfigurationWithStore after
                // a restore. Until then, locations stay as they are in the target.
                if(!UserDefaultsHelper.getInstance().shouldSkipSyncLocations()) {
                    JSONArray locations = productDict.optJSONArray("locations");
                    jsonObject.put("locations", locations);
                }

                JSONArray positions = productDict.optJSONArray("positions");
                jsonObject.put("positions", positions);

                JSONArray caseLimit = productDict.optJSONArray("caseLimit");
                jsonObject.put("caseLimit", caseLimit);
            }

            if(settingsInfo.getGroupSettings().contains(2)) { // Orders
                String orderIncreasePercent = productDict.optString("orderIncreasePercent");
                jsonObject.put("orderIncreasePercent", orderIncreasePercent);

                String orderParLevel = productDict.optString("orderParLevel");
                jsonObject.put("orderParLevel", orderParLevel);

                String orderCaseLimit = productDict.optString("orderCaseLimit");
                jsonObject.put("orderCaseLimit", orderCaseLimit);

                String userNoOrderSuggestion = productDict.optString("userNoOrderSuggestion");
                jsonObject.put("userNoOrderSuggestion", userNoOrderSuggestion);

                // get throws JSONException when orderPosition is absent. The catch below then
                // returns the object as filled so far, without userCriticalForOrdering.
                jsonObject.put("orderPosition", productDict.get("orderPosition"));

                String criticalForOrdering = productDict.optString("userCriticalForOrdering");
                jsonObject.put("userCriticalForOrdering", criticalForOrdering);
            }

        } catch (Exception e) {
            ZYLog.logNoFormat(e.getLocalizedMessage());
        }
        return jsonObject;
    }

    /**
     * Writes one product's current Realm values into its config object, by group, and returns the
     * same object. Fields that have no user value are removed with put(key, null) rather than
     * written as empty. A previous config reused from the server therefore loses stale values for
     * every group processed here.
     */
    private JSONObject jsonObjectCustomConfigForProduct(Context context, final Product product, SettingsGroup settings, JSONObject jsonObject, boolean verbose) {
        try {
            // An empty config falls back to settings group 6
            if(jsonObject.length() == 0) {
                settings = new SettingsGroup(6);
            }

            jsonObject.put("key", product.getKey());

            if(settings.getGroupSettings().contains(1)) {
                final ProductMeasure productOtherMeasure = product.measure(ProductMeasureType.Other);
                // With a custom conversion whose names are both set, the counts are written as
                // strings, for example 12.0 becomes "12.0". When the measure or its custom info is
                // missing, the key is removed. When the info exists but a name is empty, an
                // earlier value is left untouched.
                if (productOtherMeasure != null && productOtherMeasure.getCustomDynamicMeasureInfo() != null) {
                    final DynamicMeasureInfo dynamicMeasureInfo = productOtherMeasure.getCustomDynamicMeasureInfo();
                    String sourceMeasureName = dynamicMeasureInfo.getSourceMeasureName();
                    String targetMeasureName = dynamicMeasureInfo.getTargetMeasureName();
                    if (!TextUtils.isEmpty(sourceMeasureName) && !TextUtils.isEmpty(targetMeasureName)) {
                        JSONObject otherMeasure = new JSONObject();
                        otherMeasure.put("sourceMeasureName", dynamicMeasureInfo.getSourceMeasureName());
                        otherMeasure.put("sourceMeasureCount", String.valueOf(dynamicMeasureInfo.getSourceMeasureCount()));
                        otherMeasure.put("targetMeasureName", dynamicMeasureInfo.getTargetMeasureName());
                        otherMeasure.put("targetMeasureCount", String.valueOf(dynamicMeasureInfo.getTargetMeasureCount()));
                        jsonObject.put("otherMeasure", otherMeasure);
                    }
                } else {
                    jsonObject.put("otherMeasure", null);
                }
            }

            if(settings.getGroupSettings().contains(0)) {
                String userExcludeAreas = product.getUserExcludeAreas();
                if (userExcludeAreas == null) {
                    userExcludeAreas = "";
                }
                jsonObject.put("userExcludeAreas", userExcludeAreas);

                // When location sync is skipped, the locations key is neither cleared nor written.
                // When it is not skipped, the key is removed, and it is set only when the product
                // has modified locations (a non-null list).
                if(!UserDefaultsHelper.getInstance().shouldSkipSyncLocations()) {
                    jsonObject.put("locations", null);
                    JSONArray jsonArray = jsonObjectCustomLocationsForProduct(product, verbose);
                    if (jsonArray != null) {
                        jsonObject.put("locations", jsonArray);
                    }
                }

                // Positions cover every location item of the product. An empty list removes the
                // key, so a product with no items exports no positions.
                JSONArray positions = jsonObjectCustomLocationPositionsForProduct(product);
                jsonObject.put("positions", null);
                if (positions != null && positions.length() > 0) {
                    jsonObject.put("positions", positions);
                }

                ProductMeasure productCaseMeasure = product.measure(ProductMeasureType.Case);
                // Without a case measure, caseLimit is left as it was in the object. With one, the
                // key is removed unless a warning limit is assigned.
                if (productCaseMeasure != null) {
                    Double userWarningLimit = productCaseMeasure.getAssignedWarningLimit();
                    jsonObject.put("caseLimit", null);
                    if (userWarningLimit != null) {
                        jsonObject.put("caseLimit", userWarningLimit);
                    }
                }
            }

            if(settings.getGroupSettings().contains(2)) {
                // The order fields are cleared first, so only values that pass the checks below
                // end up exported. Example: orderIncreasePercent 0 or NaN leaves no key, -5.0 is
                // written as "-5.0", and orderParLevel 0 leaves no key.
                jsonObject.put("orderIncreasePercent", null);
                jsonObject.put("orderParLevel", null);
                jsonObject.put("userNoOrderSuggestion", null);
                jsonObject.put("orderCaseLimit", null);
                jsonObject.put("userCriticalForOrdering", null);
                jsonObject.put("orderPosition", product.getOrderPosition());
                if (product.getOrderIncreasePercent() != null && !Double.isNaN(product.getOrderIncreasePercent()) && product.getOrderIncreasePercent() != 0) {
                    jsonObject.put("orderIncreasePercent", String.valueOf(product.getOrderIncreasePercent()));
                }
                if (product.getOrderParLevel() != null && !Double.isNaN(product.getOrderParLevel()) && product.getOrderParLevel() > 0) {
                    jsonObject.put("orderParLevel", String.valueOf(product.getOrderParLevel()));
                }
                if (product.getOrderCaseLimit() != null && !Double.isNaN(product.getOrderCaseLimit()) && product.getOrderCaseLimit() > 0) {
                    jsonObject.put("orderCaseLimit", String.valueOf(product.getOrderCaseLimit()));
                }
                List<OrderDayOfWeekParLevel> orderParLevels = product.getOrderDOWParLevels();
                // dowParLevels is only written when the product has entries. It is not cleared
                // beforehand, so an earlier value in a reused config stays when the product now
                // has none.
                if (!orderParLevels.isEmpty()) {
                    JSONArray jsonArray = new JSONArray();
                    for (OrderDayOfWeekParLevel orderParLevel : orderParLevels) {
                        JSONObject parLevel = new JSONObject();
                        parLevel.put("quantity", String.valueOf(orderParLevel.getQuantity()));
                        parLevel.put("orderDay", orderParLevel.getOrderDay());
                        jsonArray.put(parLevel);
                    }
                    jsonObject.put("dowParLevels", jsonArray);
                }
                if (product.getUserNoOrderSuggestion() != null) {
                    jsonObject.put("userNoOrderSuggestion", String.valueOf(product.getUserNoOrderSuggestion()));
                }
                // Whether the key is written depends on the stored user value. The written text,
                // however, comes from isCriticalForOrdering().
                if (product.getUserCriticalForOrdering() != null) {
                    jsonObject.put("userCriticalForOrdering", String.valueOf(product.isCriticalForOrdering()));
                }
            }

        } catch (JSONException e) {
            if (verbose)
                ZYLog.log("Error calling jsonObjectOfCustomConfigurationForStore");
        }

        return jsonObject;
    }

    /**
     * Lists every location item of the product as {location key, position text}. Positions use
     * String.valueOf, so 3 becomes "3.0". applyCustomPositionWithProduct reads them back with
     * Double.parseDouble.
     */
    private JSONArray jsonObjectCustomLocationPositionsForProduct(Product product) {
        JSONArray jsonArray = new JSONArray();

        List<LocationItem> locationItems = allLocationItemsForProduct(product);
        for (LocationItem locationItem : locationItems) {
            JSONObject json = new JSONObject();

            try {
                json.put("location", locationItem.getLocation().getKey());
                json.put("position", String.valueOf(locationItem.getPosition()));

                jsonArray.put(json);
            } catch (JSONException e) {
                SubwayLog.i("Unable to store JSON data");
            }
        }
        return jsonArray;
    }

    /**
     * Returns null unless the product's locations were modified, and the caller then leaves the
     * locations key removed. Otherwise it returns one entry per location key, keeping the first
     * item found for a key. Positions and isHidden are written as text, and isStoreConfigured as a
     * boolean. applyCustomLocationsWithProduct reads all of these back with optDouble and
     * optBoolean.
     */
    private JSONArray jsonObjectCustomLocationsForProduct(Product product, boolean verbose) {
        if (product.hasModifiedLocations()) {
            List<LocationItem> locationItems = allLocationItemsForProduct(product);
            Map<String, JSONObject> filterLocations = new HashMap<>();

            for (LocationItem locationItem : locationItems) {
                try {
                    String locKey = locationItem.getLocation().getKey();
                    JSONObject json = new JSONObject();
                    json.put("location", locKey);
                    json.put("position", String.valueOf(locationItem.getPosition()));
                    json.put("isStoreConfigured", ProductManager.isStoreConfigured(product, locKey));
                    json.put("isHidden", String.valueOf(locationItem.isHidden()));
                    if (filterLocations.get(locKey) == null) {
                        filterLocations.put(locKey, json);
                    }

                    // The name lookups only feed the verbose log line and fall back to "" when a
                    // name is missing.
                    String productName = "";
                    if (!TextUtils.isEmpty(product.getName())) {
                        productName = product.getName();
                    }
                    String location = "";
                    if (locationItem.getLocation() != null && !TextUtils.isEmpty(locationItem.getLocation().getName())) {
                        location = locationItem.getLocation().getName();
                    }

                    if (verbose) {
                        ZYLog.log("Product: %s, Location: %s, isHidden: %s", productName, location, String.valueOf(locationItem.isHidden()));
                    }
                } catch (JSONException e) {
                    SubwayLog.i("Unable to store JSON data");
                }
            }

            JSONArray locs = new JSONArray();
            // Entry order follows HashMap iteration and not the order of the location items.
            for (JSONObject obj : filterLocations.values()) {
                locs.put(obj);
            }
            return locs;
        }
        return null;
    }

    /**
     * Serializes one counted item by the keys of its product, location and measure, with
     * quantities formatted by Utilities.formatNumber. scanned is only written when it is non-zero,
     * and aggregate only when it is true. Readers must therefore treat a missing scanned as 0 and
     * a missing aggregate as false.
     */
    private JSONObject jsonObjectFromInventoryItem(InventoryItem inventoryItem) {
        String productKey = inventoryItem.getLocationItem().getProduct().getKey();
        String locationKey = inventoryItem.getLocationItem().getLocation().getKey();
        String measureType = inventoryItem.getProductMeasure().getType();

        JSONObject json = new JSONObject();
        try {
            json.put("product", productKey);
            json.put("location", locationKey);
            json.put("measure", measureType);
            json.put("quantity", Utilities.getUtilities().formatNumber(inventoryItem.getQuantity(), false));
            if (inventoryItem.getScannedQuantity() != 0) {
                json.put("scanned", Utilities.getUtilities().formatNumber(inventoryItem.getScannedQuantity(), false));
            }
            if (inventoryItem.getAggregate()) {
                json.put("aggregate", inventoryItem.getAggregate());
            }
        } catch (JSONException e) {
            SubwayLog.e("Unable to make json object from inventory item");
        }

        return json;
    }

    /**
     * Serializes a product-level inventory line. netPrice is written as text when it is not NaN.
     * invoiceDetailKeys is only present when at least one invoice detail is attached.
     */
    private JSONObject jsonObjectFromInventoryProductItem(InventoryProductItem inventoryProductItem) {
        JSONObject json = new JSONObject();

        try {
            json.put("product", inventoryProductItem.getProduct().getKey());
            if (!Double.isNaN(inventoryProductItem.getNetPrice())) {
                json.put("netPrice", String.valueOf(inventoryProductItem.getNetPrice()));
            }
            if (inventoryProductItem.getInvoiceDetail() != null && inventoryProductItem.getInvoiceDetail().size() > 0) {
                List<String> invoiceDetailKeys = new ArrayList<>();
                for (InvoiceDetail invoiceDetail : inventoryProductItem.getInvoiceDetail()) {
                    invoiceDetailKeys.add(invoiceDetail.getKey());
                }
                json.put("invoiceDetailKeys", invoiceDetailKeys);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Convenience overload that exports with defaultAllSettings false and verbose logging. Store
     * flags, order settings and distribution-center settings are therefore left out.
     */
    private JSONObject jsonObjectOfCustomConfigurationForStore(Context context, Store store, SettingsGroup settingsInfo, JSONObject jsonObject) {
        return jsonObjectOfCustomConfigurationForStore(context, store, false, settingsInfo, jsonObject, true);
    }

    /**
     * Builds the identifier lookup used when restoring and relinking. Each product is entered
     * under every identifier it has. A product with key "P1" and sub-ex item id 42 is found by
     * both "P1" and "42". When two products share an identifier, the later one in
     * store.getProducts() replaces the earlier one.
     */
    private Map<String, Product> makeProductLookupByAllIdentifiers(Store store) {
        Map<String, Product> productsDict = new HashMap<>();
        for (Product product : store.getProducts()) {
            if (product.getKey() != null) {
                productsDict.put(product.getKey(), product);
            }
            // An id of 0 counts as unset and is not entered.
            if (product.getSubExInventoryItemId() != 0) {
                productsDict.put(String.valueOf(product.getSubExInventoryItemId()), product);
            }
            if (product.getIngredient() != null) {
                productsDict.put(product.getIngredient(), product);
            }
            if (product.getDistCenterItem() != null && product.getDistCenterItem().getDisplayPackKey() != null) {
                productsDict.put(product.getDistCenterItem().getDisplayPackKey(), product);
            }
        }
        return productsDict;
    }

    /**
     * Merges the store's order settings into jsonObject through OrderManager. Numbers are
     * formatted with US digits, at most 5 fraction digits, no trailing zeros and no grouping:
     * 1234.5 gives "1234.5", and 2.0 gives "2". An empty jsonObject switches to group 6, as the
     * other exporters do. A store without order settings returns jsonObject unchanged.
     */
    private JSONObject orderSettingsJSONForStore(Store store, SettingsGroup settingsInfo, JSONObject jsonObject) {
        if(jsonObject.length() == 0) {
            settingsInfo = new SettingsGroup(6);
        }

        if (store.getOrderSettings() != null) {
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            formatter.setMaximumFractionDigits(5);
            formatter.setMinimumFractionDigits(0);
            formatter.setGroupingUsed(false);
            return OrderManager.jsonObjectWithStore(store, store.getOrderSettings(), null, settingsInfo, jsonObject, formatter);
        }
        return jsonObject;
    }

    /**
     * Resolves the saved product key and measure type of an inventory item to the store's current
     * ProductMeasure through productsDict, so productsDict must be built first. Each missing step
     * throws SVError with its own message, which makes the caller delete the item.
     */
    private ProductMeasure productMeasureFromInventoryItem(InventoryItem inventoryItem) throws SVError {
        String productKey = inventoryItem.getProductKey();
        String measureType = inventoryItem.getMeasureType();

        if (productKey == null || measureType == null) {
            throw new SVError(-1007, "Unable to relink item - invalid configuration was saved");
        }

        Product product = productsDict.get(productKey);
        if (product == null) {
            throw new SVError(-1007, String.format("Product missing for key: %s", productKey));
        }

        ProductMeasure measure = product.measure(measureType);
        if (measure == null) {
            throw new SVError(-1007, String.format("Measure missing for type: %s, for product: %s", measureType, productKey));
        }
        return measure;
    }

    /**
     * Reattaches every inventory item and inventory product item of the store to the current
     * configuration after a restore. An item whose saved location still exists is relinked in
     * place. If the location is gone, the item is deleted and its quantity is re-entered at the
     * measure's best location. Items that fail either way are logged and deleted. This rebuilds
     * productsDict, and relinkWithdrawalsToConfigurationWithStore depends on that later.
     */
    private void relinkInventoriesToConfigurationWithStore(Store store) {
        // Rebuild the product lookup for this store
        productsDict = makeProductLookupByAllIdentifiers(store);

        Realm realm = RealmService.getmRealm();
        RealmQuery<InventoryItem> inventoryItemRealmQuery = realm.where(InventoryItem.class);
        inventoryItemRealmQuery.equalTo("inventory.store.id", store.getId());
        List<InventoryItem> inventoryItemsWithStore = inventoryItemRealmQuery.findAll();

        Realm realm1 = RealmService.getmRealm();
        RealmQuery<InventoryProductItem> inventoryProductItemRealmQuery = realm1.where(InventoryProductItem.class);
        inventoryProductItemRealmQuery.equalTo("inventory.store.id", store.getId());
        List<InventoryProductItem> inventoryProductItemsWithStore = inventoryProductItemRealmQuery.findAll();

        // Per-call cache from product id to its case measure, shared by all relinkInventoryItem
        // calls so each product's case measure is usually queried once.
        SparseArray<ProductMeasure> productCaseMeasureInfos = new SparseArray<>();
        for (InventoryItem inventoryItem : inventoryItemsWithStore) {
            try {
                ProductMeasure productMeasure = productMeasureFromInventoryItem(inventoryItem);
                boolean relinked = relinkInventoryItem(inventoryItem, productMeasure, productCaseMeasureInfos);
                if (!relinked) {
                    // The entry is built before the delete. If it throws, the catch below deletes
                    // the item, so a failing item is never re-entered.
                    InventoryEntry inventoryEntry = inventoryEntryInfoFromInventoryItem(inventoryItem, productMeasure);
                    InventoryItemManager.delete(inventoryItem);
                    updateInventory(inventoryEntry.inventory, inventoryEntry);
                }
            } catch (SVError error) {
                log.logError("%s", error);
                InventoryItemManager.delete(inventoryItem);
            }
        }

        for (final InventoryProductItem inventoryProductItem : inventoryProductItemsWithStore) {
            try {
                relinkInventoryProductItem(inventoryProductItem);
            } catch (SVError error) {
                log.logError("%s", error);
                InventoryProductItemManager.deleteInventoryProductItem(inventoryProductItem);
            }
        }
    }

    /**
     * Points an inventory item at the product's location item for its saved location key, and at
     * the resolved measure and the product's case measure. It returns false, changing nothing,
     * when the key is empty or the product has no item at that location. The case measure is found
     * with a Realm query on productId and type "case", and the result is cached per product id in
     * productCaseMeasureInfos.
     */
    private boolean relinkInventoryItem(InventoryItem inventoryItem, ProductMeasure productMeasure, SparseArray<ProductMeasure> productCaseMeasureInfos) {
        String locationKey = inventoryItem.getLocationKey();
        LocationItem locationItem = ProductManager.locationItemForProduct(productMeasure.getProduct(), locationKey);
        if (TextUtils.isEmpty(locationKey) || locationItem == null) {
            return false;
        }

        int productId = locationItem.getProduct().getId();
        inventoryItem.setLocationItem(locationItem);
        inventoryItem.setProductMeasureId(productMeasure.getId());

        // Relink the caseProductMeasureId by accessing from cache for better performance
        ProductMeasure caseProductMeasureInfo = productCaseMeasureInfos.get(productId);

        if (caseProductMeasureInfo == null) {
            // Cache case product measure info
            Realm realm2 = RealmService.getmRealm();
            RealmQuery<ProductMeasure> productMeasureRealmQuery = realm2.where(ProductMeasure.class);
            caseProductMeasureInfo = productMeasureRealmQuery.equalTo("productId", productId).equalTo("type", "case").findFirst();
            productCaseMeasureInfos.put(productId, caseProductMeasureInfo);
        }

        // A product without a case measure leaves the item's caseProductMeasureId as it was.
        if (caseProductMeasureInfo != null) {
            inventoryItem.setCaseProductMeasureId(caseProductMeasureInfo.getId());
        }

        return true;
    }

    /**
     * Reattaches a product-level inventory line to the current product with its saved key, inside
     * a Realm transaction. A missing key, or a key that is not in productsDict, throws SVError,
     * and the caller then deletes the line.
     */
    private void relinkInventoryProductItem(final InventoryProductItem inventoryProductItem) throws SVError {
        String productKey = inventoryProductItem.getProductKey();

        if (productKey == null) {
            throw new SVError(-1007, "Restore InventoryProductItem: Product key missing");
        }
        final Product product = productsDict.get(productKey);

        if (product == null) {
            throw new SVError(-1007, String.format("Restore InventoryProductItem:  Product missing for key (%s)", productKey));
        }

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                inventoryProductItem.setProduct(product);
            }
        });
    }

    /**
     * Repairs the notice through WithdrawalManager, then reattaches it and its withdrawal items to
     * the current product and measures. The product is set before the items are checked. Every
     * item with a resolvable measure type is relinked, and only afterwards is SVError thrown if
     * any item failed, so one bad item does not stop the others from being relinked.
     */
    private void relinkWithdrawalNotice(WithdrawalNotice withdrawalNotice) throws SVError {
        WithdrawalManager withdrawalManager = new WithdrawalManager();
        withdrawalManager.checkAndRepairWithdrawalNotice(withdrawalNotice);

        String productKey = withdrawalNotice.getProductKey();
        if (productKey == null) {
            throw new SVError(-1007, "Unable to relink withdrawal - invalid configuration was saved");
        }

        Product product = productsDict.get(productKey);
        if (product == null) {
            throw new SVError(-1007, String.format("Product missing for key: %s", productKey));
        }

        withdrawalNotice.setProduct(product);

        Withdrawal withdrawal = withdrawalNotice.getWithdrawal();
        if (withdrawal != null) {
            boolean relinkFailure = false;
            for (WithdrawalItem withdrawalItem : withdrawal.getItems()) {
                ProductMeasure productMeasure;
                productMeasure = null;
                String measureType = withdrawalItem.getMeasureType();
                if (measureType != null) {
                    productMeasure = product.measure(measureType);
                }
                if (productMeasure != null) {
                    withdrawalItem.setProductMeasure(productMeasure);
                } else {
                    relinkFailure = true;
                }
            }

            if (relinkFailure) {
                throw new SVError(-1007, "Unable to link product measure for one or more withdrawal items.");
            }
        }
    }

    /**
     * Relinks each withdrawal notice of the store using productsDict as it currently stands.
     * restoreWithStore calls this after relinkInventoriesToConfigurationWithStore has rebuilt the
     * lookup for the same store. Failures caught as Error are logged one notice at a time, and the
     * loop continues.
     */
    private void relinkWithdrawalsToConfigurationWithStore(Store store) {
        for (WithdrawalNotice withdrawalNotice : store.getWithdrawalNotices()) {
            try {
                relinkWithdrawalNotice(withdrawalNotice);
            } catch (com.bridabex.inventoryapp.utilities.Error e) {
                log.errorDescription(e);
            }
        }
    }

    /**
     * Deletes every location item of the product, including those found only by the fallback query
     * in allLocationItemsForProduct.
     */
    private void removeAllLocationItemsWithProduct(Product product) {
        List<LocationItem> allLocationItems = allLocationItemsForProduct(product);
        for (LocationItem locationItem : allLocationItems) {
            LocationItemManager.delete(locationItem);
        }
    }

    /**
     * Deletes each day-of-week par level of the product. It is used just before the saved par
     * levels are recreated from the config.
     */
    private void removeOrderDOWParLevels(Product product) {
        List<OrderDayOfWeekParLevel> orderDayOfWeekParLevels = product.getOrderDOWParLevels();
        for (OrderDayOfWeekParLevel dayOfWeekParLevel : orderDayOfWeekParLevels) {
            RealmService.getInstance().delete(dayOfWeekParLevel);
        }
    }

    /**
     * Applies each entry of the config's products array to the matching store product. Lookup uses
     * productsDict, so an entry can match by key, sub-ex id, ingredient or display pack key.
     * Entries without a key are skipped. Keys that match no product are logged and skipped.
     */
    private void restoreAllProductsCustomConfigurationWithStore(Context context, Store store, JSONObject configDict) {
        JSONArray perProductConfigs = configDict.optJSONArray("products");
        if (perProductConfigs != null) {

            productsDict = makeProductLookupByAllIdentifiers(store);

            for (int i = 0; i < perProductConfigs.length(); i++) {
                JSONObject productConfig = perProductConfigs.optJSONObject(i);

                String productKey = productConfig.optString("key", null);
                if (productKey == null) {
                    continue;
                }
                final Product product = productsDict.get(productKey);
                if (product != null) {
                    restoreProductCustomConfigurationWithProduct(context, product, productConfig);
                } else {
                    log.log("Product not found restoring custom values. store: %s, product: %s", store.getNumber(), productKey);
                }
            }

            // Once products are restored, location sync is turned back on, so later exports and
            // copies include locations again. This only happens when the config has a products
            // array.
            if (UserDefaultsHelper.getInstance().shouldSkipSyncLocations()) {
                UserDefaultsHelper.getInstance().setShouldSkipSyncLocations(false);
            }
        }
    }

    /**
     * Recreates day-of-week par levels for every product listed in the config, using the store's
     * configured order days, inside a single Realm transaction. The lookup is rebuilt first, so
     * this does not depend on an earlier pass. Unknown keys only produce a warning.
     */
    private void restoreAllProductsParLevelsWithStore(final Store store, JSONObject configDict) {
        JSONArray perProductConfigs = configDict.optJSONArray("products");

        if (perProductConfigs != null) {
            List orderDays = OrderManager.configuredOrderDays(store);

            productsDict = makeProductLookupByAllIdentifiers(store);
            RealmService.getInstance().update(realm -> {
                for (int i = 0; i < perProductConfigs.length(); i++) {
                    JSONObject productConfig = perProductConfigs.optJSONObject(i);
                    String productKey = productConfig.optString("key", null);
                    if (productKey == null) {
                        continue;
                    }
                    final Product product = productsDict.get(productKey);
                    if (product != null) {
                        ProductManager.createDOWParLevels(product, orderDays);
                    } else {
                        log.warning("Product not found restoring ParLevel. store: %s, product: %s", store.getNumber(), productKey);
                    }
                }
            });
        }
    }

    /**
     * Applies a config dictionary to the store in a fixed order. Locations come first, because
     * product location entries are resolved against the store's locations. Templates come next,
     * then per-product settings. Only when defaultAllSettings is set are store flags, order
     * settings, distribution centers and par levels restored. Store settings are then saved
     * through SettingsManager, with a second save for group 2 when order settings changed.
     */
    private void restoreCustomConfigurationWithStore(Context context, JSONObject subwayAppData, final Store store, SettingsGroup settingsInfo, Boolean defaultAllSettings) {
        JSONObject metadata = subwayAppData.optJSONObject("metadata");

        boolean metadataStoreMatch = false;

        if (metadata != null) {
            String store1 = metadata.optString("store");
            // The metadata store number is compared without regard to case, so "0123A" matches
            // store "0123a". The result only affects how distribution-center settings are
            // restored.
            if (!TextUtils.isEmpty(store1) && store1.equalsIgnoreCase(store.getNumber())) {
                metadataStoreMatch = true;
            }
        }

        // Locations
        JSONArray locations = subwayAppData.optJSONArray("locations");
        if (locations != null) {
            ZYLog.log("Restoring location settings. count=%d", locations.length());
            LocationManager.decodeLocations(store, locations);
        }

        // Templates are matched to products by key only, unlike productsDict, which also uses the
        // other identifiers. Products with the same key leave the last one in the map.
        final HashMap<String, Product> productsMap = new HashMap<>();
        for (Product product : store.getProducts()) {
            productsMap.put(product.getKey(), product);
        }

        // Inventory Templates
        JSONArray inventoryTemplates = subwayAppData.optJSONArray("inventoryTemplates");
        if (inventoryTemplates != null) {
            InventoryTemplate.syncTemplates(store, inventoryTemplates, productsMap);
        }

        // Other Templates
        JSONArray otherTemplates = subwayAppData.optJSONArray("otherTemplates");
        if (otherTemplates != null) {
            InventoryTemplate.syncTemplates(store, otherTemplates, productsMap);
        }

        // Configuration
        ZYLog.log("Restoring product custom configurations");
        restoreAllProductsCustomConfigurationWithStore(context, store, subwayAppData);

        if (defaultAllSettings) {
            // Flags, etc.
            final StoreSettings storeSettings = StoreManager.assignDefaultStoreSettingsToStore(store);
            // All flag changes run in one transaction on the store settings returned by
            // assignDefaultStoreSettingsToStore. Most flags are only changed when their key is
            // present. showDiscountAlert and locationsAllowedFlags are always written, defaulting
            // to true and "" respectively.
            RealmService.getInstance().update(realm -> {
                storeSettings.setLocationsAllowedFlags(subwayAppData.optString("locationsAllowedFlags", ""));
                // -1 marks a missing or non-numeric value and keeps the current setting. A stored
                // value of exactly -1 is also ignored. Example: 2.5 is applied, and an absent key
                // leaves the old threshold.
                Double itemAbnormalQuantityThreshold = subwayAppData.optDouble("itemAbnormalQuantityThreshold", -1);
                if (itemAbnormalQuantityThreshold != -1.0) {
                    storeSettings.setItemAbnormalQuantityThreshold(itemAbnormalQuantityThreshold);
                }
                Double pastWeeks = subwayAppData.optDouble("pastWeeks", -1);
                if (pastWeeks != -1.0) {
                    storeSettings.setPastWeeks(pastWeeks);
                }
                if (subwayAppData.has("acceptAllInvoiceQuantities")) {
                    storeSettings.setAcceptAllInvoiceQuantities(subwayAppData.optBoolean("acceptAllInvoiceQuantities"));
                }
                if (subwayAppData.has("updateInvoicePriceFromTransferIn")) {
                    storeSettings.setUpdateInvoicePriceFromTransferIn(subwayAppData.optBoolean("updateInvoicePriceFromTransferIn"));
                }
                if (subwayAppData.has("enableSpeechInventoryEntry")) {
                    storeSettings.setEnableSpeechInventoryEntry(subwayAppData.optBoolean("enableSpeechInventoryEntry"));
                }
                if (subwayAppData.has("viewCategoriesInLocations")) {
                    storeSettings.setViewCategoriesInLocations(subwayAppData.optBoolean("viewCategoriesInLocations"));
                }
                storeSettings.setShowDiscountAlert(subwayAppData.optBoolean("showDiscountAlert", true));
                if (subwayAppData.has("suggestiveOrderDefaultFilter")) {
                    storeSettings.setSuggestiveOrderDefaultFilter(subwayAppData.optString("suggestiveOrderDefaultFilter"));
                }
                if (subwayAppData.has("orderDefaultSorting")) {
                    storeSettings.setOrderDefaultSorting(subwayAppData.optString("orderDefaultSorting"));
                }
                if (subwayAppData.has("emailInvoice")) {
                    storeSettings.setEmailInvoice(subwayAppData.optBoolean("emailInvoice"));
                }
                if (subwayAppData.has("emailOrder")) {
                    storeSettings.setEmailOrder(subwayAppData.optBoolean("emailOrder"));
                }
                if (subwayAppData.has("emailOrderConfirmation")) {
                    storeSettings.setEmailOrderConfirmation(subwayAppData.optBoolean("emailOrderConfirmation"));
                }
                if (subwayAppData.has("confirmationEmails")) {
                    storeSettings.setConfirmationEmails(subwayAppData.optString("confirmationEmails"));
                }
                if (subwayAppData.has("orderConfirmationAlertOnPOS")) {
                    storeSettings.setOrderConfirmationAlertOnPOS(Utilities.extractFieldValue(subwayAppData, "orderConfirmationAlertOnPOS"));
                }
                if(subwayAppData.has("costOverhead")) {
                    storeSettings.setCostOverhead(subwayAppData.optDouble("costOverhead"));
                }
            });

            // Order settings
            boolean orderSettingsChanged = false;
            JSONObject orderSettings = subwayAppData.optJSONObject("orderSettings");
            if (orderSettings != null) {
                // restoreOrderSettingsWithStore reports whether anything changed. That result
                // decides the extra save with group 2 further down.
                orderSettingsChanged = OrderManager.restoreOrderSettingsWithStore(store, orderSettings);
            }

            JSONArray dcs = subwayAppData.optJSONArray("storeDistCenters");
            if (dcs != null) {
                StoreDCManager.updateAllStoreDistCenterCustomSettingsWithStore(store, dcs, metadataStoreMatch);
            }

            // Par levels are recreated only when orders (group 2) were requested. This runs after
            // the per-product restore has already replaced dowParLevels from the config.
            if (settingsInfo.getGroupSettings().contains(2)) {
                restoreAllProductsParLevelsWithStore(store, subwayAppData);
            }

            SettingsManager.updateStoreSettings(context, storeSettings, "Restored/updated store settings", settingsInfo, false, false, null);
            if (orderSettingsChanged) {
                // The second save runs with the application context and with group 2 only, and is
                // reported as a change to order or delivery days.
                SettingsManager.updateStoreSettings(SubWayApplication.Companion.getAppContext(), storeSettings, "Modified order/delivery days", new SettingsGroup(2), true, true, null);
            }
        }
    }

    /**
     * Writes one product's saved custom values into Realm in a single transaction. The order
     * matters: locations are recreated before positions are applied, because positions only update
     * existing location items. Missing order values clear the product's values (set to null).
     * orderPosition, caseLimit and userCriticalForOrdering are only changed when present.
     */
    private void restoreProductCustomConfigurationWithProduct(final Context context, final Product product, final JSONObject configDict) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                String userExcludes = configDict.optString("userExcludeAreas");
                String currentUserAreas = "";
                if (!TextUtils.isEmpty(product.getExcludeAreas())) {
                    currentUserAreas = product.getExcludeAreas();
                }
                // The saved user exclusions are combined with the product's base exclude areas.
                // The first parsed flag of the result becomes the product's disabled value, while
                // only the user part is stored as userExcludeAreas.
                String finalExcludes = ProductManager.combineExcludeAreas(currentUserAreas, userExcludes);
                ArrayList<Integer> combineExcludeAreas = ProductManager.parseDisabledFlagsFromString(finalExcludes);
                int disabled = combineExcludeAreas.get(0);

                product.setUserExcludeAreas(userExcludes);
                product.setDisabled((short) disabled);

                JSONObject otherMeasureDict = configDict.optJSONObject("otherMeasure");
                if (otherMeasureDict != null) {
                    applyCustomDynamicMeasureInfoDict(otherMeasureDict, product);
                }

                JSONArray locations = configDict.optJSONArray("locations");
                if (locations != null) {
                    applyCustomLocationsWithProduct(context, product, locations);
                }
                JSONArray positions = configDict.optJSONArray("positions");
                if (positions != null) {
                    applyCustomPositionWithProduct(product, positions);
                }
                // The exporter writes these as String.valueOf text, for example "10.0", which
                // Double.valueOf reads back. An empty or missing string clears the value.
                String orderIncreasePercent = configDict.optString("orderIncreasePercent");
                if (!TextUtils.isEmpty(orderIncreasePercent)) {
                    product.setOrderIncreasePercent(Double.valueOf(orderIncreasePercent));
                } else {
                    product.setOrderIncreasePercent(null);
                }
                String orderParLevel = configDict.optString("orderParLevel");
                if (!TextUtils.isEmpty(orderParLevel)) {
                    product.setOrderParLevel(Double.valueOf(orderParLevel));
                } else {
                    product.setOrderParLevel(null);
                }
                String orderCaseLimit = configDict.optString("orderCaseLimit");
                if (!TextUtils.isEmpty(orderCaseLimit)) {
                    product.setOrderCaseLimit(Double.valueOf(orderCaseLimit));
                } else {
                    product.setOrderCaseLimit(null);
                }

                JSONArray orderDOWParLevels = configDict.optJSONArray("dowParLevels");
                // Existing par levels are only replaced when the config has a dowParLevels array,
                // and entries missing a quantity or an orderDay are skipped. Primary keys come
                // from getNextKey and increase only for created rows: with a next key of 50 and
                // entries [ok, bad, ok], rows 50 and 51 are made.
                if (orderDOWParLevels != null) {
                    removeOrderDOWParLevels(product);
                    int primaryKey = RealmService.getInstance().getNextKey(OrderDayOfWeekParLevel.class);
                    for (int i = 0; i < orderDOWParLevels.length(); i++) {
                        JSONObject orderDOWParLevelDict = orderDOWParLevels.optJSONObject(i);
                        String quantity = orderDOWParLevelDict.optString("quantity");
                        int orderDay = orderDOWParLevelDict.optInt("orderDay", -1);
                        if (TextUtils.isEmpty(quantity) || orderDay == -1)
                            continue;
                        OrderDayOfWeekParLevel orderDOWParLevel = RealmService.getInstance().createObject(OrderDayOfWeekParLevel.class, primaryKey);
                        orderDOWParLevel.setProductId(product.getId());
                        orderDOWParLevel.setQuantity(Double.valueOf(quantity));
                        orderDOWParLevel.setOrderDay(orderDay);
                        primaryKey ++;
                    }
                }

                // optDouble gives NaN for a missing value, so the current order position is kept.
                double orderPosition = configDict.optDouble("orderPosition");
                if (!Double.isNaN(orderPosition)) {
                    product.setOrderPosition(orderPosition);
                }

                // "true" sets true, and any other non-empty text sets false. A missing or empty
                // value clears it to null, so the product falls back to no user choice.
                String noOrderSuggest = configDict.optString("userNoOrderSuggestion", null);
                if (noOrderSuggest != null && noOrderSuggest.length() > 0) {
                    product.setUserNoOrderSuggestion(noOrderSuggest.equals("true"));
                } else {
                    product.setUserNoOrderSuggestion(null);
                }

                // Unlike userNoOrderSuggestion, a missing value keeps the current setting.
                String criticalForOrdering = configDict.optString("userCriticalForOrdering", null);
                if (criticalForOrdering != null && criticalForOrdering.length() > 0) {
                    product.setUserCriticalForOrdering(criticalForOrdering.equals("true"));
                }

                ProductMeasure caseMeasure = product.measure(ProductMeasureType.Case);
                // The exporter writes caseLimit as a number. A missing value gives NaN and leaves
                // the assigned warning limit unchanged, as does a product without a case measure.
                Double caseLimit = configDict.optDouble("caseLimit");
                if (caseMeasure != null && !Double.isNaN(caseLimit)) {
                    caseMeasure.setAssignedWarningLimit(caseLimit);
                }
            }
        });
    }

    /**
     * Re-enters a relinked item's quantity through InventoryManager, at the measure's best
     * location item. Pack size and packs per case come from the product's distribution-center
     * item, and are 0 when the product has none.
     */
    private void updateInventory(Inventory inventory, InventoryEntry inventoryEntry) {
        Product product = inventoryEntry.measure.getProduct();
        double distCenterPackSize = 0;
        double distCenterPackPerCase = 0;
        if (product.getDistCenterItem() != null) {
            distCenterPackSize = product.getDistCenterItem().getPackSize();
            distCenterPackPerCase = product.getDistCenterItem().getPackPerCase();
        }

        ZYLog.log(String.format("Updating inventory for product: %s, location: %s, measure: %s, quantity: %s",
                product.getKey(), inventoryEntry.locationItem.getLocation().getKey(), inventoryEntry.measure.getType(), String.valueOf(inventoryEntry.quantity)));

        InventoryManager.update(inventory, inventoryEntry.measure, inventoryEntry.locationItem, inventoryEntry.quantity, distCenterPackSize, distCenterPackPerCase);
    }

    /**
     * Used by copyStoreSettings for numeric store settings read with optDouble.
     */
    private static void putIfNumber(JSONObject json, String key, double value) throws JSONException {
        if (!Double.isNaN(value)) {
            json.put(key, value);
        }
    }

    //# Mark: secondary public methods

    public JSONObject copyStoreSettings(JSONObject latestSync, JSONObject currentLocalSettings, boolean invTemplateContainsItems, SettingsGroup settingsInfo) {
        // Merges a downloaded settings dictionary (latestSync) into the local one by group and
        // returns the local object after changing it. An empty local object is replaced by a new
        // one. Group 3 takes locations and store flags from latestSync. Groups 0, 1 and 2 merge
        // products by key, and groups 0 and 5 merge templates. Group 2 merges order settings. The
        // latest metadata is taken when present. Any exception is logged and the partly merged
        // object is returned.
        JSONObject jsonObject = currentLocalSettings;
        try {
            // From here on, an empty caller object is left untouched, and the result is a separate
            // object.
            if (currentLocalSettings.length() == 0) {
                jsonObject = new JSONObject();
            }

            //Copy the locations data from the latestSync
            if(settingsInfo.getGroupSettings().contains(3)) {
                // Locations are only replaced when latestSync has the key. Without it, the local
                // locations stay.
                if(latestSync.has("locations")) {
                    JSONArray locations = latestSync.optJSONArray("locations");
                    jsonObject.put("locations", locations);
                }
            }

            if (settingsInfo.getGroupSettings().contains(1) || settingsInfo.getGroupSettings().contains(0) || settingsInfo.getGroupSettings().contains(2)) {
                JSONArray latestProducts = latestSync.optJSONArray("products");
                if (latestProducts != null) {
                    // Local products are indexed by key first. Each latest product then updates
                    // its local entry, or a new empty object. Example: local {A, B} and latest {B,
                    // C} give A unchanged, B updated and C new. Entries without a key are dropped
                    // on both sides.
                    Map<String, JSONObject> productList = new HashMap<>();
                    JSONArray currentProducts = jsonObject.optJSONArray("products");
                    //First load the current products into the hash
                    if (currentProducts != null) {
                        for (int i = 0; i < currentProducts.length(); i++) {
                            JSONObject currentProduct = currentProducts.optJSONObject(i);
                            if (currentProduct != null) {
                                String productKey = currentProduct.optString("key");
                                if (!TextUtils.isEmpty(productKey)) {
                                    productList.put(productKey, currentProduct);
                                }
                            }
                        }
                    }

                    for (int i = 0; i < latestProducts.length(); i++) {
                        JSONObject latestProduct = latestProducts.optJSONObject(i);
                        if(latestProduct != null) {
                            String productKey = latestProduct.optString("key");
                            //If we somehow don't have a product key there is no point in putting it into the final list.
                            if (!TextUtils.isEmpty(productKey)) {
                                JSONObject currentProduct = productList.get(productKey) != null ? productList.get(productKey) : new JSONObject();

                                //Copy all custom configuration values for the product based on the groups selected
                                JSONObject updatedProduct = jsonObjectCustomConfigCopy(latestProduct, currentProduct, settingsInfo);
                                productList.put(productKey, updatedProduct);
                            }
                        }
                    }
                    // The merged products are written in HashMap order, not in the order of either
                    // input.
                    JSONArray products = new JSONArray(productList.values());
                    jsonObject.put("products", products);
                }
            }

            if (settingsInfo.getGroupSettings().contains(0) || settingsInfo.getGroupSettings().contains(5)) {
                HashSet<Integer> settingsGroups = settingsInfo.getGroupSettings();
                // Without template items, group 0 is removed from the set passed on. Templates
                // then only receive settings, and cloud-only templates are added as settings-only
                // copies, because jsonInventoryTemplatesCopy adds group 5 for them.
                if (invTemplateContainsItems == false) {
                    settingsGroups.remove(0);
                }
                JSONArray inventoryTemplatesArray = jsonInventoryTemplatesCopy(latestSync, jsonObject, settingsGroups);
                jsonObject.put("inventoryTemplates", inventoryTemplatesArray);
            }

            if (settingsInfo.getGroupSettings().contains(3)) {
                // org.json's put(String, double) throws JSONException for NaN, and optDouble
                // returns NaN when a key is missing or not numeric. Such values for pastWeeks,
                // itemAbnormalQuantityThreshold, caseCountThreshold and costOverhead are not
                // copied, and the current values are kept.
                putIfNumber(jsonObject, "pastWeeks", latestSync.optDouble("pastWeeks"));
                putIfNumber(jsonObject, "itemAbnormalQuantityThreshold", latestSync.optDouble("itemAbnormalQuantityThreshold"));
                jsonObject.put("acceptAllInvoiceQuantities", latestSync.optBoolean("acceptAllInvoiceQuantities"));
                jsonObject.put("enableSpeechInventoryEntry", latestSync.optBoolean("enableSpeechInventoryEntry"));
                jsonObject.put("viewCategoriesInLocations", latestSync.optBoolean("viewCategoriesInLocations"));
                jsonObject.put("locationsAllowedFlags", latestSync.optString("locationsAllowedFlags"));
                jsonObject.put("showDiscountAlert", latestSync.optBoolean("showDiscountAlert"));
                putIfNumber(jsonObject, "caseCountThreshold", latestSync.optDouble("caseCountThreshold"));
                jsonObject.put("suggestiveOrderDefaultFilter", latestSync.optString("suggestiveOrderDefaultFilter"));
                jsonObject.put("orderDefaultSorting", latestSync.optString("orderDefaultSorting"));
                jsonObject.put("emailInvoice", latestSync.optBoolean("emailInvoice"));
                jsonObject.put("emailOrder", latestSync.optBoolean("emailOrder"));
                // A missing or unreadable emailOrderConfirmation is read as false, like the other
                // flags.
                jsonObject.put("emailOrderConfirmation", latestSync.optBoolean("emailOrderConfirmation"));
                jsonObject.put("confirmationEmails", latestSync.optString("confirmationEmails"));
                // The flag is stored as 1 or 0, the same form
                // jsonObjectOfCustomConfigurationForStore uses.
                jsonObject.put("orderConfirmationAlertOnPOS", Utilities.extractFieldValue(latestSync, "orderConfirmationAlertOnPOS")? 1 : 0);
                putIfNumber(jsonObject, "costOverhead", latestSync.optDouble("costOverhead"));
            }

            if (settingsInfo.getGroupSettings().contains(2)) {
                // Order settings

                JSONObject latestOrderSettings;
                if(latestSync.optJSONObject("orderSettings") != null) {
                    latestOrderSettings = latestSync.optJSONObject("orderSettings");
                }  else {
                    latestOrderSettings = new JSONObject();
                }

                JSONObject localOrderSettings;
                // Local order settings are read from currentLocalSettings, not from jsonObject.
                // When the local object was empty, a new object is used.
                if(currentLocalSettings.optJSONObject("orderSettings") != null) {
                    localOrderSettings = currentLocalSettings.optJSONObject("orderSettings");
                } else {
                    localOrderSettings = new JSONObject();
                }
                JSONObject orderSettingsJSONObject = OrderManager.copyOrderSettings(latestOrderSettings, localOrderSettings, settingsInfo);
                jsonObject.put("orderSettings", orderSettingsJSONObject);
            }

            // When latestSync has metadata it replaces the local metadata. Otherwise the local
            // metadata stays.
            JSONObject metadata = latestSync.optJSONObject("metadata");
            if(metadata != null) {
                jsonObject.put("metadata", metadata);
            }

        } catch (Exception e) {
            ZYLog.logNoFormat(e.getLocalizedMessage());
        }
        return jsonObject;
    }

    /**
     * Serializes one inventory for upload. Optional fields are only written when set. type is only
     * written when its raw value maps to a known InventoryType. Dates are written as ISO 8601
     * text, and the deadline date goes under weekEndingDate. items and productItems are always
     * present, even as empty arrays.
     */
    public JSONObject jsonObjectFromInventory(Inventory inventory) {
        JSONObject json = new JSONObject();
        try {
            if (inventory.getKey() != null) {
                json.put("key", inventory.getKey());
            }

            if (InventoryType.Companion.typeWithRawValue(inventory.getTypeRawValue()) != null) {
                json.put("type", inventory.getTypeRawValue());
            }
            if (inventory.getDateCreated() != null) {
                json.put("dateCreated", DateHelper.dateToISO8601String(inventory.getDateCreated()));
            }
            if (inventory.getDateUpdated() != null) {
                json.put("dateUpdated", DateHelper.dateToISO8601String(inventory.getDateUpdated()));
            }
            if (inventory.getDeadlineDate() != null) {
                json.put("weekEndingDate", DateHelper.dateToISO8601String(inventory.getDeadlineDate()));
            }
            if (inventory.getInvoice() != null) {
                json.put("invoice", inventory.getInvoice().getKey());
            }
            if (Utilities.getUtilities().stringIsNotNullOrEmpty(inventory.getInvoiceNumber())) {
                json.put("invoiceNumber", inventory.getInvoiceNumber());
            }

            JSONArray itemsArray = new JSONArray();
            for (InventoryItem inventoryItem : inventory.getInventoryItems()) {
                JSONObject inventoryItemJSON = jsonObjectFromInventoryItem(inventoryItem);
                itemsArray.put(inventoryItemJSON);
            }
            json.put("items", itemsArray);

            JSONArray productItemsArray = new JSONArray();
            for (InventoryProductItem inventoryProductItem : inventory.getInventoryProductItems()) {
                JSONObject inventoryProductItemJSON = jsonObjectFromInventoryProductItem(inventoryProductItem);
                productItemsArray.put(inventoryProductItemJSON);
            }
            json.put("productItems", productItemsArray);

            ZYLog.verbose("jsonDict = " + json);

        } catch (JSONException e) {
            SubwayLog.e("JSONException unable to write property creating inventory");
        }
        return json;
    }

    /**
     * Builds a store summary: the number, the coordinates and a full group 6 custom configuration
     * built from a new empty dictionary. It goes through the private overload, so the
     * configuration leaves out store flags, order settings and distribution centers.
     */
    public JSONObject jsonObjectFromStore(Context context, Store store) {
        JSONObject json = new JSONObject();
        try {
            json.put("store", store.getNumber());
            json.put("latitude", store.getLatitude());
            json.put("longitude", store.getLongitude());

            JSONObject config = jsonObjectOfCustomConfigurationForStore(context, store, new SettingsGroup(6), new JSONObject());
            json.put("config", config);
        } catch (JSONException e) {
            SubwayLog.e("JSONException: unable to put property in jsonObject");
        }
        return json;
    }

    public void restoreWithStore(Context context, Store store, SettingsGroup settingsInfo, JSONObject json) {
        // The store is loaded again by id. When it is not found, nothing is restored or relinked.
        Store storeById = StoreManager.storeById(store.getId());
        if (storeById != null) {
            RestoreConfigHelper helper = new RestoreConfigHelper();
            RestoreOptions options = helper.buildRestoreOptions(storeById, json);

            JSONObject subwayAppData = options.getConfigDict();
            if (subwayAppData != null) {
                ZYLog.log("Restoring store configuration");
                // Whether store flags, order settings and distribution centers are restored comes
                // from the restore options, not from settingsInfo.
                restoreCustomConfigurationWithStore(context, subwayAppData, storeById, settingsInfo, options.getRestoreAllCustomConfigs());
            } else {
                ZYLog.log("Unable to restore any store configuration");
            }

            // Relinking runs even when there was no configuration to restore, so saved items are
            // still matched to the store's current products. It must come before the withdrawal
            // relink, because it rebuilds productsDict for this store.
            relinkInventoriesToConfigurationWithStore(storeById);

            InventoryTemplate.updateSystemTemplateProducts(storeById);

            relinkWithdrawalsToConfigurationWithStore(storeById);
        }
    }

    /**
     * Merges the store's current configuration into jsonDict and returns the same object, changed.
     * An empty jsonDict switches the content sections to group 6. Store flags, the gate for order
     * settings, and the timestamps still use the groups as passed in. On JSONException, the partly
     * built object is returned, with a log line when verbose.
     */
    public JSONObject jsonObjectOfCustomConfigurationForStore(Context context, Store store, Boolean defaultAllSettings, SettingsGroup settingsInfo, JSONObject jsonDict, boolean verbose) {
        Map<String, JSONObject> productsCustomDict = new HashMap<>();
        // Store settings and timestamps use the groups as passed in
        SettingsGroup requestedSettingsInfo = settingsInfo;

        JSONObject jsonObject = jsonDict;
        try {
            // An empty dictionary falls back to settings group 6
            if (jsonDict.length() == 0) {
                settingsInfo = new SettingsGroup(6);
                if (verbose) {
                    ZYLog.log("No latest JSON dictionary from server");
                }
            }

            if (settingsInfo.getGroupSettings().contains(3)) {
                // Locations
                if (verbose) {
                    ZYLog.log("Saving location settings.");
                }

                JSONArray locations = LocationManager.encodeLocations(store);
                jsonObject.put("locations", locations);
                if (verbose) {
                    ZYLog.log("  (count=%d)", locations.length());
                }
            }

            if (settingsInfo.getGroupSettings().contains(1) || settingsInfo.getGroupSettings().contains(0) || settingsInfo.getGroupSettings().contains(2)) {
                // Products
                JSONArray products = new JSONArray();

                JSONArray productsPrevConfigs = jsonObject.optJSONArray("products");
                // Earlier product entries are indexed by lowercased key, so "ABC" in the old
                // config and a store product "abc" share one entry. Entries without a key all go
                // into the "" slot.
                if (productsPrevConfigs != null && productsPrevConfigs.length() != 0) {
                    for (int i = 0; i < productsPrevConfigs.length(); i++) {
                        JSONObject productConfig = productsPrevConfigs.optJSONObject(i);
                        if (productConfig != null) {
                            String connKey = productConfig.optString("key", "");
                            productsCustomDict.put(connKey.toLowerCase(), productConfig);
                        }
                    }
                }

                List<Product> storeProductList = store.getProducts();
                if (verbose) {
                    ZYLog.log("Product count: %d", storeProductList.size());
                }
                for (Product product : storeProductList) {
                    JSONObject productConfig = new JSONObject();

                    String productConfigKey;
                    if (product.getKey() != null) {
                        productConfigKey = product.getKey().toLowerCase();
                    } else {
                        // Products with a null key all share the "" slot. Each one overwrites the
                        // same object, and its key put with null removes key from it, so they
                        // export as a single keyless entry.
                        productConfigKey = "".toLowerCase();
                    }
                    JSONObject prevProductConfig = productsCustomDict.get(productConfigKey);
                    // An earlier entry object is reused and updated in place, so fields of groups
                    // not processed here survive. Old entries for products no longer in the store
                    // also remain in the output.
                    productConfig = prevProductConfig != null ? prevProductConfig : productConfig;
                    productConfig = jsonObjectCustomConfigForProduct(context, product, settingsInfo, productConfig, verbose);
                    productsCustomDict.put(productConfigKey, productConfig);
                }

                // Products are written in HashMap order.
                products = new JSONArray(productsCustomDict.values());
                jsonObject.put("products", products);
            }

            if (settingsInfo.getGroupSettings().contains(0) || settingsInfo.getGroupSettings().contains(5)) {
                JSONArray otherTemplates = new JSONArray();
                JSONArray inventoryTemplates = new JSONArray();

                for (InventoryTemplate template : store.getInventoryTemplates()) {
                    String target = template.getTarget();
                    // Templates without a target are exported as inventory templates, and all
                    // others as other templates. restoreCustomConfigurationWithStore syncs both
                    // arrays back into the same store.
                    if (target == null || target.isEmpty()) {
                        inventoryTemplates.put(template.jsonObject());
                    } else {
                        otherTemplates.put(template.jsonObject());
                    }
                    // Store the template's products without duplicates
                    RealmList<Product> modifiedProducts = new RealmList<>();
                    // Exporting also rewrites each template's product list in Realm, keeping
                    // the original product order.
                    modifiedProducts.addAll(new LinkedHashSet<>(template.getProducts()));
                    RealmService.getInstance().update(realm -> template.setProducts(modifiedProducts));
                }

                jsonObject.put("otherTemplates", otherTemplates);
                jsonObject.put("inventoryTemplates", inventoryTemplates);
            }

            if (defaultAllSettings) {
                // Store flags are only written when the store has settings and group 3 was
                // requested by the caller. An empty jsonDict, which switches the sections above to
                // group 6, does not turn them on.
                StoreSettings storeSettings = store.getStoreSettings();

                if (storeSettings != null) {
                    if (requestedSettingsInfo.getGroupSettings().contains(3)) {
                        jsonObject.put("acceptAllInvoiceQuantities", storeSettings.isAcceptAllInvoiceQuantities());
                        jsonObject.put("updateInvoicePriceFromTransferIn", storeSettings.isUpdateInvoicePriceFromTransferIn());
                        jsonObject.put("enableSpeechInventoryEntry", storeSettings.enableSpeechInventoryEntry());
                        jsonObject.put("viewCategoriesInLocations", storeSettings.getViewCategoriesInLocations());
                        jsonObject.put("itemAbnormalQuantityThreshold", storeSettings.getItemAbnormalQuantityThreshold());
                        jsonObject.put("pastWeeks", storeSettings.getPastWeeks());
                        jsonObject.put("locationsAllowedFlags", TextUtils.isEmpty(storeSettings.getLocationsAllowedFlags()) ? "" : storeSettings.getLocationsAllowedFlags());
                        jsonObject.put("showDiscountAlert", storeSettings.getShowDiscountAlert());
                        // caseCountThreshold is written as text, for example "5.0".
                        // orderDefaultSorting is written as an int parsed from its stored text,
                        // for example "2" becomes 2.
                        jsonObject.put("caseCountThreshold", String.valueOf(storeSettings.getCaseCountThreshold()));
                        jsonObject.put("suggestiveOrderDefaultFilter", storeSettings.getSuggestiveOrderDefaultFilter());
                        if (storeSettings.getOrderDefaultSorting() != null && !storeSettings.getOrderDefaultSorting().isEmpty()) {
                            jsonObject.put("orderDefaultSorting", Integer.parseInt(storeSettings.getOrderDefaultSorting()));
                        }
                        jsonObject.put("emailInvoice", storeSettings.getEmailInvoice());
                        jsonObject.put("emailOrder", storeSettings.getEmailOrder());
                        jsonObject.put("emailOrderConfirmation", storeSettings.getEmailOrderConfirmation());
                        jsonObject.put("confirmationEmails", storeSettings.getConfirmationEmails());
                        Boolean orderConfirmationAlertOnPOS = storeSettings.getOrderConfirmationAlertOnPOS();
                        if (orderConfirmationAlertOnPOS != null) {
                            // The flag is written as 1 or 0, and only when it is set. Otherwise
                            // any earlier value in jsonDict stays.
                            jsonObject.put("orderConfirmationAlertOnPOS", storeSettings.getOrderConfirmationAlertOnPOS() ? 1 : 0);
                        }
                        jsonObject.put("costOverhead", storeSettings.getCostOverhead());
                    }

                    // Order settings are merged into the existing orderSettings object, or a new
                    // one. Note that settingsInfo may already have been switched to group 6 above.
                    if (requestedSettingsInfo.getGroupSettings().contains(2)) {
                        // Order settings

                        JSONObject orderSettingsJSONObject;
                        if(jsonObject.optJSONObject("orderSettings") != null) {
                            orderSettingsJSONObject = jsonObject.optJSONObject("orderSettings");
                        } else {
                            orderSettingsJSONObject = new JSONObject();
                        }

                        if (orderSettingsJSONObject != null) {
                            orderSettingsJSONObject = orderSettingsJSONForStore(store, settingsInfo, orderSettingsJSONObject);
                            jsonObject.put("orderSettings", orderSettingsJSONObject);
                        }
                    }
                }

                // Store's dist centers
                JSONArray storeDistCenters;
                // Distribution-center settings are merged into the existing array when there is
                // one. The result from StoreDCManager replaces it.
                if(jsonObject.optJSONArray("storeDistCenters") != null) {
                    storeDistCenters = jsonObject.optJSONArray("storeDistCenters");
                } else {
                    storeDistCenters = new JSONArray();
                }

                if (storeDistCenters != null) {
                    storeDistCenters = StoreDCManager.jsonArrayForStoreDistCenterCustomSettingsWithStore(store, storeDistCenters);
                    jsonObject.put("storeDistCenters", storeDistCenters);
                }
            }

            // Metadata / state
            JSONObject metadataObject = SettingsManager.metadataJsonObjectWithStore(context, store);
            // Metadata and timestamps are written on every call, whatever groups are selected. The
            // timestamps use the groups the caller asked for.
            jsonObject.put("metadata", metadataObject);

            JSONObject timestampsObject = SettingsManager.settingsGroupsTimestampsJsonObjectWithStore(store, requestedSettingsInfo, jsonObject, defaultAllSettings);
            jsonObject.put("timestamps", timestampsObject);
        } catch (JSONException e) {
            if (verbose) {
                ZYLog.log("Error calling jsonObjectOfCustomConfigurationForStore");
            }
        }
        return jsonObject;
    }

    /**
     * Internal helper classes
     */

    public class InventoryEntry {
        /**
         * Holds what updateInventory needs to move a quantity whose saved location is gone: the
         * inventory, the quantity, the measure and the chosen best location item. It is a
         * non-static inner class, so each instance also holds a reference to its
         * EntityJSONSerializer.
         */
        public Inventory inventory;
        public Double quantity;
        public ProductMeasure measure;
        public LocationItem locationItem;

        public InventoryEntry(Inventory inv, Double q, ProductMeasure m, LocationItem li) {
            inventory = inv;
            quantity = q;
            measure = m;
            locationItem = li;
        }
    }

}
