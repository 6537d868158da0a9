/*
 * Keeps a store's inventory locations in Realm. It creates and copies custom locations, reads and
 * writes them as JSON, sorts and compares them, and keeps each location's category rules in step.
 * Each location holds four category-key strings, one each for case, inner, loose and other. Each
 * string is either empty, the marker in allCategoriesFilter, or comma-joined category keys.
 * filterCategories turns such a string into a set of categories, updateAllowedMeasures writes one
 * AllowedMeasures row per store category from that set, and updateCategoryKeys goes from a set
 * back to the string. Writes run inside RealmService.update transaction bodies, and new row ids
 * start from RealmService.getNextKey. The migration helpers reach every per-store Realm through
 * allStoreRealms.
 */
package com.bridabex.inventoryapp.database.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.DatabaseUtils;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.AllowedMeasures;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.settings.locations.AllowedMeasureCategorySets;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.inventory.internal.database.manager.LocationDecoder;
import app.inventory.internal.database.manager.LocationEncoder;
import app.inventory.internal.database.manager.LocationHolder;
import app.inventory.internal.database.manager.ValueHolder;

import io.realm.Realm;
import io.realm.RealmList;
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
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers only; the class holds no per-instance state, so every method works on the Realm
 * objects passed in or found through RealmService.
 */
public class LocationManager {

    public static final String Cooler = "cooler";
    public static final String Backroom = "backroom";
    public static final String Freezer = "freezer";
    public static final String Fridge = "fridge";
    public static final String FrontCounter = "front";
    public static final String Restaurant = "restaurant";
    public static final String CasesInFrontCounter = "casesInFront";
    public static final String InnerInFrontCounter = "innerInFront";
    public static final String LooseOtherInFreezer = "looseOtherInFreezer";
    public static final String BreadCabinet = "breadCabinet";

    /**
     * Prefix for generated custom location keys; nextCustomLocationIndexAndKey appends a counter
     * to it, giving custom1, custom2 and so on.
     */
    public static final String customKeyPrefix = "custom";

    /**
     * Marker meaning every store category for a key string; addAllowedMeasures writes it and
     * filterCategories expands it, while updateCategoryKeys writes the same text as a literal.
     */
    public static final String allCategoriesFilter = "all";
    public static final String allCategoriesFilterAlt = "x";

    public static void addAllowedMeasures(final Location location) {
        // Shortcut that allows all four measure types for every store category of the location.
        addAllowedMeasures(location, true, true, true, true);
    }

    public static Location addCustomLocation(final Context context, final Location source) {
        // First builds a blank custom location with a fresh key, id and end position, then
        // overwrites its fields from the source in a second transaction.
        final Location copy = addCustomLocation(context, source.getStore());
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override public void onTransactionBody(Realm realm) {
                copy.setName(String.format("%s Copy", source.getName()));
                copy.setFlags(source.getFlags());
                copy.setImageName(source.getImageName());
                // A copy's parent is the source's parent if it has one; otherwise a built-in
                // (non-custom) source becomes the parent itself, and a parentless custom source
                // leaves the copy with no parent.
                copy.setParentLocation(source.getParentLocation() != null ? source.getParentLocation() : !source.isCustom() ? source : null);
                copy.setSearchPosition(source.getSearchPosition());
                // A custom source passes on its own export key, while a built-in source passes its
                // POS key, so the copy exports under the built-in location's key.
                copy.setExportPOSKey(source.isCustom() ? source.getExportPOSKey() : source.getPosKey());
                // Must run after setParentLocation above, because the sync reads the parent that
                // was just assigned.
                copy.syncFromParentLocation();

                copyAllowedMeasures(source, copy);
                copyProducts(source, copy);
            }
        });
        return copy;
    }

    public static void copyAllowedMeasures(Location source, Location dest) {
        // New rows get ids after this key, because each use pre-increments: if getNextKey returns
        // 10, the first new row is 11, the next 12.
        int id = RealmService.getInstance().getNextKey(AllowedMeasures.class);
        List<AllowedMeasures> measuresToAdd = new ArrayList<>();
        for (Category category : source.getStore().getCategories()) {
            AllowedMeasures sourceMeasures = findAllowedMeasures(source, category);
            // Rows missing for the source are created too, so the flag copy below always has a
            // source row to read; such a row holds whatever flags a new AllowedMeasures starts
            // with.
            if (sourceMeasures == null) {
                sourceMeasures = createAllowedMeasures(source, category, ++id);
                measuresToAdd.add(sourceMeasures);
            }
            AllowedMeasures destMeasures = findAllowedMeasures(dest, category);
            if (destMeasures == null) {
                destMeasures = createAllowedMeasures(dest, category, ++id);
                measuresToAdd.add(destMeasures);
            }

            // New rows are still unmanaged objects here, so setting flags on them before the
            // single insertOrUpdate below stores the flags with the rows.
            destMeasures.setCaseAllowed(sourceMeasures.isCaseAllowed());
            destMeasures.setInnerAllowed(sourceMeasures.isInnerAllowed());
            destMeasures.setLooseAllowed(sourceMeasures.isLooseAllowed());
            destMeasures.setOtherAllowed(sourceMeasures.isOtherAllowed());
        }
        RealmService.getInstance().insertOrUpdate(measuresToAdd);
    }

    public static AllowedMeasures createAllowedMeasures(Location location, Category category, int id) {
        AllowedMeasures measures = new AllowedMeasures();
        measures.setId(id);
        measures.setLocation(location);
        measures.setCategory(category);
        return measures;
    }

    public static void copyProducts(Location source, Location dest) {
        List<LocationItem> items = source.getItems();
        for (LocationItem item : items) {
            Product p = item.getProduct();
            // Marks each product as having changed locations before a location item for it is
            // added to dest.
            p.setHasModifiedLocations(true);
            // The new item takes the source item's position and its store-configured and hidden
            // flags, with 0.0 passed as the fourth argument, so dest lists products in the same
            // order as source.
            LocationItem copy = ProductManager.addLocationItemWithProduct(p, dest, item.getPosition(), 0.0, item.isStoreConfigured(), item.isHidden());
            copy.setDefaultPosition(item.getDefaultPosition());
        }
    }

    public static Map<String, Category> categoriesLookupByKey(Store store) {
        Map<String, Category> categoryKey = new HashMap<>();
        for (Category category : store.getCategories()) {
            // If two categories share a key, the one iterated last wins the map entry.
            categoryKey.put(category.getKey(), category);
        }
        return categoryKey;
    }

    public static void updateAllAllowedMeasures(final Location location, Map<String, Category> categoryKey) {
        // Each of the four key strings is applied to its own measure flag; every call walks all
        // store categories, so all four flags on every row are rewritten.
        String caseKeys = location.getCaseCategoryKeys();
        updateAllowedMeasures(location, categoryKey, caseKeys, ProductMeasureType.Case);

        String innerKeys = location.getInnerCategoryKeys();
        updateAllowedMeasures(location, categoryKey, innerKeys, ProductMeasureType.Inner);

        String looseKeys = location.getLooseCategoryKeys();
        updateAllowedMeasures(location, categoryKey, looseKeys, ProductMeasureType.Loose);

        String otherKeys = location.getOtherCategoryKeys();
        updateAllowedMeasures(location, categoryKey, otherKeys, ProductMeasureType.Other);
    }

    public static void updateAllowedMeasures(final Location location, Map<String, Category> categoryKey, String keys, final ProductMeasureType type) {
        // Splits the string into a category set, then sets the chosen flag on each category's row
        // to whether the category is in that set.
        Set<Category> categories = filterCategories(categoryKey, keys);
        updateAllowedMeasures(location, categories, type);
    }

    public static Set<Category> filterCategories(Map<String, Category> categoryKeys, String keys) {
        // A null or empty string yields an empty set, so every category gets the flag cleared.
        if (!TextUtils.isEmpty(keys)) {
            if (keys.equals(allCategoriesFilter)) {
                return new HashSet<>(categoryKeys.values());
            } else {
                // Expect the string to contain keys comma separated
                String[] contents = keys.split(",");
                Set<Category> categories = new HashSet<Category>();
                for (String key : contents) {
                    Category c = categoryKeys.get(key);
                    if (c != null) {
                        categories.add(c);
                    } else {
                        ZYLog.log("Location: Allowed category for key not found: " + key);
                    }
                }
                return categories;
            }
        }
        return new HashSet<Category>();
    }

    public static void decodeLocations(final Store store, JSONArray locations) {
        final List<LocationHolder> holders = new ArrayList<LocationHolder>();
        Map<String, Category> categoryKey = categoriesLookupByKey(store);
        for (int i = 0; i < locations.length(); i++) {
            JSONObject locObj = locations.optJSONObject(i);
            // Entries with no key, or the key "unknown", are skipped entirely.
            String key = locObj.optString("key", null);
            if (key != null) {
                if (!key.equals("unknown")) {
                    // An existing location with this key is reused, so decoding again updates rows
                    // in place instead of duplicating them.
                    Location location = findOrCreateLocation(store, key);
                    try {
                        // A failure anywhere in this block is logged and only this entry is
                        // dropped; the remaining entries still decode.
                        location.decode(new LocationDecoder(locObj));
                        updateAllAllowedMeasures(location, categoryKey);
                        // Parent keys are only collected here and resolved after the loop, because
                        // the parent may appear later in the array and not exist yet.
                        String locationKey = locObj.optString("parentLocation", null);
                        if (locationKey != null) {
                            LocationHolder holder = new LocationHolder(location, locationKey);
                            holders.add(holder);
                        } else if (location.isCustom()) {
                            ZYLog.log("ERROR: Decoded custom location but no parentLocation key found");
                        }
                    } catch (Exception e) {
                        ZYLog.log("Error decoding location: %s", e.getMessage());
                    }
                }
            }
        }
        // Second pass: every location now exists, so each parent key can be looked up and linked
        // inside one transaction.
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override public void onTransactionBody(Realm realm) {
                for (LocationHolder holder : holders) {
                    Location parent = findLocation(store, holder.locationKey);
                    if (parent != null) {
                        holder.location.setParentLocation(parent);
                        // Syncing after setParentLocation lets the child pick up values from the
                        // parent it was just linked to.
                        holder.location.syncFromParentLocation();
                    } else {
                        ZYLog.log("ERROR: No parent found for custom location. custom: %s, parent: %s", holder.location.getKey(), holder.locationKey);
                    }
                }
            }
        });

    }

    public static JSONArray encodeLocations(final Store store) {
        // Despite the method name, that helper orders locations by name, so the array is written
        // in name order.
        List<Location> locations = LocationManager.sortedLocationsByPositionSQLite(store);
        JSONArray array = new JSONArray();
        for (Location location : locations) {
            JSONObject obj = location.encode(new LocationEncoder());
            // Locations whose encoder returns null are left out of the array.
            if (obj != null) {
                array.put(obj);
            }
        }
        return array;
    }


    public static ArrayList<Location> allLocationsForStore(Store store) {
        // Copies the store's list so callers can filter or reorder it without touching the store's
        // own list.
        return new ArrayList<Location>(store.getLocations());
    }

    public static ArrayList<Location> deliveryLocationsForStore(Store store) {
        List<Location> allLocations = allLocationsForStore(store);
        List<Location> filteredLocations = (List<Location>) CollectionUtils.filteredSetUsingPredicate(allLocations, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                return isDeliveryLocation((Location) object);
            }
        });
        return (ArrayList<Location>) filteredLocations;
    }

    public static float nextLocationPosition(Store store) {
        // Takes the highest position among the store's locations and adds 1: a maximum of 7 gives
        // 8.0, and no locations give 1.
        Number num = RealmService.getInstance().findAll("store.id", store.getId(), Location.class).max("position");
        return num != null ? num.floatValue() + 1 : 1;
    }

    public static Location addCustomLocation(final Context context, final Store store) {
        // Key and id are worked out before the transaction opens; only the position is read inside
        // it.
        final ValueHolder keyHolder = LocationManager.nextCustomLocationIndexAndKey(store);
        final int nextId = RealmService.getInstance().getNextKey(Location.class);
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                float position = LocationManager.nextLocationPosition(store);
                Location location = new Location();
                location.setId(nextId);
                location.setStore(store);
                location.setKey(keyHolder.value);
                location.setName(context.getString(R.string.Location));
                location.setImageName(null);
                location.setPosKey(null);
                location.setExportPOSKey(null);
                // The float position is cast to int, so any fraction is dropped.
                location.setPosition((int) position);
                // New custom locations start with only the Cool flag set.
                location.setFlag(LocationFlag.Cool, true);
                RealmService.getInstance().insertOrUpdate(location);

                // Runs after the insert so the rows it creates point at the stored location; it
                // allows every measure type for every category and sets all four key strings to
                // the all marker.
                LocationManager.addAllowedMeasures(location);
            }
        });
        // Returns the copy fetched by id after the transaction, not the object built inside it.
        return fetchLocationById(nextId);
    }

    public static Location fetchLocationById(int id) {
        return RealmService.getInstance().find("id", id, Location.class);
    }


    public static void addAllowedMeasures(final Location location, final boolean allCases, final boolean allInner, final boolean allLoose, final boolean allOther) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                int id = RealmService.getInstance().getNextKey(AllowedMeasures.class);
                List<AllowedMeasures> measuresToAdd = new ArrayList<>();
                for (Category category : location.getStore().getCategories()) {
                    AllowedMeasures measures = findAllowedMeasures(location, category);
                    if (measures == null) {
                        // Missing rows get ids above getNextKey in the same pre-increment way as
                        // copyAllowedMeasures; existing rows are only changed in place.
                        measures = createAllowedMeasures(location, category, ++id);
                        measuresToAdd.add(measures);
                    }
                    measures.setCaseAllowed(allCases);
                    measures.setInnerAllowed(allInner);
                    measures.setLooseAllowed(allLoose);
                    measures.setOtherAllowed(allOther);
                }
                RealmService.getInstance().insertOrUpdate(measuresToAdd);
                // The key strings are kept in step with the flags just written: a true flag gives
                // the all marker, a false one an empty string.
                location.setCaseCategoryKeys(allCases ? allCategoriesFilter : "");
                location.setInnerCategoryKeys(allInner ? allCategoriesFilter : "");
                location.setLooseCategoryKeys(allLoose ? allCategoriesFilter : "");
                location.setOtherCategoryKeys(allOther ? allCategoriesFilter : "");
            }
        });
    }

    public static Location findFirstByPosKey(Collection<Location> locations, int posKey) {
        for (Location l : locations) {
            // Locations without a POS key are skipped; the Integer is unboxed for the comparison,
            // and the first match in iteration order is returned.
            if (l.getPosKey() != null) {
                if (l.getPosKey() == posKey) {
                    return l;
                }
            }
        }
        return null;
    }

    public static List<Location> sortedLocations() {
        // Queries every Location in the Realm, not one store's, ordered by key.
        RealmResults<Location> sortedLocations = RealmService.getmRealm().where(Location.class).findAll().sort("key", Sort.ASCENDING);
        return sortedLocations;
    }

    public static List<Location> sortedExportLocations() {
        RealmQuery<Location> query = RealmService.getInstance().findAll(Location.class).where();
        RealmResults<Location> results = query.sort("key", Sort.ASCENDING).findAll();
        List<Location> locations = (List<Location>) CollectionUtils.filteredSetUsingPredicate(results, new CollectionUtils.PredicateBlock() {
            public boolean callback(Object object) {
                Location location = (Location) object;
                // Only built-in locations are exported; custom ones are filtered out after the key
                // sort.
                return !location.isCustom();
            }
        });
        return locations;
    }

    public static List<Location> sortedLocationsBySearchPosition(Store store) {
        RealmList<Location> sortedLocations = store.getLocations();
        // Sorts the same list object that store.getLocations() returned and hands that list back,
        // ordered by search position with name as the tie-break.
        Collections.sort(sortedLocations, new Comparator<Location>() {
            @Override
            public int compare(Location lhs, Location rhs) {
                return LocationManager.orderBySearchPosition(lhs, rhs);
            }
        });
        return sortedLocations;
    }

    public static List<LocationItem> sortedLocationItemsByLocationSearchPosition(List<LocationItem> items) {
        // Sorts the caller's list in place by each item's location search position and returns the
        // same list.
        Collections.sort(items, new Comparator<LocationItem>() {
            @Override
            public int compare(LocationItem lhs, LocationItem rhs) {
                return LocationManager.orderBySearchPosition(lhs.getLocation(), rhs.getLocation());
            }
        });
        return items;
    }

    public static List<Location> sortedLocationsByDisplayPosition(Store store) {
        RealmList<Location> sortedLocations = store.getLocations();
        // Ordered by display position, with equal positions sorted by name regardless of case.
        Collections.sort(sortedLocations, new Comparator<Location>() {
            @Override
            public int compare(Location lhs, Location rhs) {
                return LocationManager.orderByDisplayPosition(lhs, rhs);
            }
        });
        return sortedLocations;
    }

    public static RealmList<Location> sortedLocationsByPositionSQLite(Store store) {
        RealmList<Location> sortedLocations = store.getLocations();
        Collections.sort(sortedLocations, new Comparator<Location>() {
            @Override
            public int compare(Location lhs, Location rhs) {
                // Orders by name with a case-sensitive compareTo, so "Zeta" sorts before "alpha".
                return (lhs.getName().compareTo(rhs.getName()));
            }
        });
        return sortedLocations;
    }

    public static HashMap<String, Location> locationLookupByKeyWithStore(Store store) {
        List<Location> allLocations = LocationManager.allLocationsForStore(store);
        HashMap<String, Location> locations = new HashMap<String, Location>();
        for (Location loc : allLocations) {
            // A later location with the same key replaces the earlier map entry.
            locations.put(loc.getKey(), loc);
        }
        return locations;
    }

    public static Location findLocation(Store store, String key) {
        // Matches on both store id and key, so stores may reuse the same location keys; returns
        // null when none matches.
        Location location = RealmService.getmRealm().where(Location.class).equalTo("store.id", store.getId()).equalTo("key", key).findFirst();
        return location;
    }

    public static Location findOrCreateLocation(final Store store, final String key) {
        Location location = findLocation(store, key);
        if (location == null) {
            // Unlike the helpers that pre-increment, this uses the returned key itself as the new
            // id.
            final int id = RealmService.getInstance().getNextKey(Location.class);
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    Location location = new Location();
                    location.setId(id);
                    location.setStore(store);
                    location.setKey(key);
                    // Only id, store and key are set here; the rest of the fields are left for the
                    // caller, such as decode, to fill in.
                    RealmService.getInstance().insertOrUpdate(location);
                }
            });
            // Re-fetched by id so the caller gets the stored object, not the one built inside the
            // transaction.
            location = RealmService.getInstance().find("id", id, Location.class);
        }
        return location;
    }

    public static Double getChildProposedPosition(final Product product, Location locatin) {
        final List<LocationItem> items = locatin.getItems();
        // Sorts the location's item list in place by position, then by product name.
        Collections.sort(items, new Comparator<LocationItem>() {
            public int compare(LocationItem arg0, LocationItem arg1) {
                return LocationManager.orderLocationItem(arg0, arg1);
            }
        });
        // lastPosition is only moved by items that are not siblings, meaning children of the same
        // parent key compared without case; rows of the sibling group never change it.
        double lastPosition = 0.0D;
        boolean childIsInList = false;
        for (LocationItem item : items) {
            if (item.getProduct().getParent() != null) {
                // Requires product to have a parent, since its parent key is read for each item
                // that has one.
                if (item.getProduct().getParent().getKey().equalsIgnoreCase(product.getParent().getKey())) {
                    childIsInList = true;
                } else {
                    if (childIsInList) {
                        // At the first non-sibling after a sibling has been seen, returns the
                        // midpoint: with A at 1, siblings at 2 and 3 and B at 4, this gives (1 +
                        // 4) / 2 = 2.5.
                        return (lastPosition + item.getPosition()) / 2.0D;
                    }
                    lastPosition = item.getPosition();
                }
            } else {
                if (childIsInList) {
                    return (lastPosition + item.getPosition()) / 2.0D;
                }
                lastPosition = item.getPosition();
            }
        }
        // With no sibling found, or siblings only at the end, returns the last non-sibling
        // position plus 0.1; an empty location gives 0.1.
        return lastPosition + 0.1D;
    }

    public static double getParentProposedPosition(final Product product, Location locatin) {
        final List<LocationItem> items = locatin.getItems();
        Collections.sort(items, new Comparator<LocationItem>() {
            public int compare(LocationItem arg0, LocationItem arg1) {
                return LocationManager.orderLocationItem(arg0, arg1);
            }
        });

        double lastPosition = 0.0D;
        for (LocationItem item : items) {
            if (item.getProduct().getParent() != null) {
                // Finds the first item whose product is a child of this product, matching keys
                // without case.
                if (item.getProduct().getParent().getKey().equalsIgnoreCase(product.getKey())) {
                    // Places the parent halfway between the previous item and its first child:
                    // items at 1 and then 2 (a child) give 1.5, and a child first in the list
                    // gives half its own position.
                    return (lastPosition + item.getPosition()) / 2.0D;
                }
            }
            lastPosition = item.getPosition();
        }
        // With no child present, the parent goes just after the last item; an empty location gives
        // 0.1.
        return lastPosition + 0.1D;
    }

    public static Set<Category> getSet(List<Category> categories) {
        Set<Category> set = new HashSet<Category>();
        for (Category category : categories) {
            set.add(category);
        }
        return set;
    }

    public static void updateAllowedMeasures(final Location location, final Set<Category> set, final ProductMeasureType type) {
        int id = RealmService.getInstance().getNextKey(AllowedMeasures.class);
        List<AllowedMeasures> measuresToAdd = new ArrayList<>();
        for (Category category : location.getStore().getCategories()) {
            // The flag is true exactly when the category is in the set, so categories left out of
            // the set are cleared, not left unchanged.
            boolean contained = set.contains(category);
            AllowedMeasures measures = findAllowedMeasures(location, category);
            if (measures == null) {
                // New rows use the same pre-increment ids as the other helpers; existing rows are
                // changed directly, and only new rows go through the insert below.
                measures = createAllowedMeasures(location, category, ++id);
                measuresToAdd.add(measures);
            }
            switch (type) {
                case Case:
                    measures.setCaseAllowed(contained);
                    break;
                case Inner:
                    measures.setInnerAllowed(contained);
                    break;
                case Loose:
                    measures.setLooseAllowed(contained);
                    break;
                case Other:
                    measures.setOtherAllowed(contained);
                    break;
                default:
                    // The remaining measure type shares the other flag
                    if (type.ordinal() == 4) {
                        measures.setOtherAllowed(contained);
                    }
            }
        }
        RealmService.getInstance().insert(measuresToAdd);
    }

    public static void updateCategoryKeys(Location location, Set<Category> set, ProductMeasureType measureType) {
        String value;
        // The full set of store categories, used to detect that the given set covers all of them.
        Set<Category> allItems = getSet(location.getStore().getCategories());
        // An empty set is stored as an empty string, which filterCategories reads back as no
        // categories.
        if (set.isEmpty()) {
            value = "";
        } else if (set.containsAll(allItems) && allItems.containsAll(set)) {
            value = "all";
        } else {
            // Keys are collected in a HashSet, so the joined order is not fixed: {b, a} may become
            // "a,b" or "b,a".
            Set<String> strings = new HashSet<>();
            for (Category category : set) {
                strings.add(category.getKey());
            }
            value = TextUtils.join(",", strings);
        }

        switch (measureType) {
            case Case:
                location.setCaseCategoryKeys(value);
                break;
            case Inner:
                location.setInnerCategoryKeys(value);
                break;
            case Loose:
                location.setLooseCategoryKeys(value);
                break;
            case Other:
                location.setOtherCategoryKeys(value);
                break;
            default:
                // The remaining measure type is stored with the loose keys
                if (measureType.ordinal() == 4) {
                    location.setLooseCategoryKeys(value);
                }
        }
    }

    public static void updateCategoryKeysAndAllowedMeasures(final Location location, final Set<Category> set, final ProductMeasureType type) {
        // Writes the key string and the AllowedMeasures rows in one transaction so the two stay in
        // agreement.
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override public void onTransactionBody(Realm realm) {
                updateCategoryKeys(location, set, type);
                updateAllowedMeasures(location, set, type);
            }
        });
    }

    public static void allStoreRealms(Context context, RealmCallback callback) {
        // The default Realm is used only to read the list of store ids, and it is closed after
        // every store has been visited.
        Realm myRealm = Realm.getDefaultInstance();
        List<StoreManager.StoreId> ids = SubWayApplication.Companion.storeIdsFromDb(context, myRealm);
        for (StoreManager.StoreId storeId : ids) {
            // Each store has its own Realm configuration; stores whose database is empty are
            // opened and closed without calling the callback.
            Realm realm = Realm.getInstance(RealmService.initConfigurationPerStore(context, storeId));
            if (!DatabaseUtils.isDatabaseEmpty(realm)) {
                callback.callback(realm);
            }
            // Closed right after the callback returns, so the callback must not keep Realm objects
            // from this instance beyond its own body.
            realm.close();
        }
        myRealm.close();
    }

    /**
     * Receives one open per-store Realm at a time from allStoreRealms.
     */
    public interface RealmCallback {
        void callback(Realm realm);
    }

    public static void migrateAllLocationSearchPositions(Context context) {
        allStoreRealms(context, new RealmCallback() {
            @Override
            public void callback(Realm realm) {
                List<Store> stores = StoreManager.allStoresWithRealm(realm);
                for (Store store : stores) {
                    final RealmList<Location> locations = store.getLocations();
                    RealmService.getInstance().update(new RealmService.OnTransaction() {
                        @Override
                        public void onTransactionBody(Realm realm) {
                            for (Location location : locations) {
                                // Only built-in locations that still have search position 0 are
                                // seeded with their display position; custom locations and ones
                                // already set are left alone.
                                if (location.getSearchPosition() == 0 && !location.isCustom()) {
                                    location.setSearchPosition(location.getPosition());
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    public static void migrateAllLocationCategoryKeys(Context context) {
        LocationManager.allStoreRealms(context, new LocationManager.RealmCallback() {
            @Override
            public void callback(Realm realm) {
                List<Store> allStores = StoreManager.allStoresWithRealm(realm);
                for (Store store : allStores) {
                    List<Category> allCategoriesList = store.getCategories();
                    // Only categories that have products count here, and they are sorted by name
                    // before going into the sorted set.
                    List<Category> thoseWithProducts = (List<Category>) CollectionUtils.filteredSetUsingPredicate(allCategoriesList, new CollectionUtils.PredicateBlock() {
                        @Override
                        public boolean callback(Object object) {
                            Category category = (Category) object;
                            return !category.getProducts().isEmpty();
                        }
                    });
                    final List<Category> sorted = CategoryManager.sortedCategoriesByName(thoseWithProducts);
                    // A TreeSet built without a comparator orders by the elements' own comparison,
                    // so Category must be comparable.
                    final SortedSet<Category> allCategories = new TreeSet<>(sorted);
                    final RealmList<Location> locations = store.getLocations();
                    final List<Category> allCats = allCategoriesList;
                    RealmService.getInstance().update(new RealmService.OnTransaction() {
                        @Override
                        public void onTransactionBody(Realm realm) {
                            for (Location location : locations) {
                                // Builds this location's per-measure category sets against the
                                // categories that have products.
                                AllowedMeasureCategorySets allowedCategories = new AllowedMeasureCategorySets(location, allCategories);
                                LocationManager.updateAllCategoryKeys(allowedCategories, allCategories, allCats, location);
                            }
                        }
                    });
                }
            }
        });
    }

    public static void updateAllCategoryKeys(final AllowedMeasureCategorySets allowedCategories, final SortedSet<Category> allCategories, final List<Category> allCats, final Location location) {
        // Only empty key strings are filled, so strings already set are never overwritten by the
        // migration.
        if (TextUtils.isEmpty(location.getCaseCategoryKeys())) {
            Set<Category> set = allowedCategories.caseCategorySet;
            // When the location allows exactly the categories that have products, the set is
            // widened to every store category so it is written as the all marker; with A, B and C
            // in the store and only A and B stocked, allowing A and B becomes "all".
            if (set.containsAll(allCategories) && allCategories.containsAll(set)) {
                set = getSet(allCats);
            }
            updateCategoryKeys(location, set, ProductMeasureType.Case);
        }

        if (TextUtils.isEmpty(location.getInnerCategoryKeys())) {
            Set<Category> set = allowedCategories.innerCategorySet;
            if (set.containsAll(allCategories) && allCategories.containsAll(set)) {
                set = getSet(allCats);
            }
            updateCategoryKeys(location, set, ProductMeasureType.Inner);
        }

        if (TextUtils.isEmpty(location.getLooseCategoryKeys())) {
            Set<Category> set = allowedCategories.looseCategorySet;
            if (set.containsAll(allCategories) && allCategories.containsAll(set)) {
                set = getSet(allCats);
            }
            updateCategoryKeys(location, set, ProductMeasureType.Loose);
        }

        if (TextUtils.isEmpty(location.getOtherCategoryKeys())) {
            Set<Category> set = allowedCategories.otherCategorySet;
            if (set.containsAll(allCategories) && allCategories.containsAll(set)) {
                set = getSet(allCats);
            }
            updateCategoryKeys(location, set, ProductMeasureType.Other);
        }
    }

    public static AllowedMeasures findAllowedMeasures(Location location, Category category) {
        // Fetches this location's rows, then narrows them to the category; returns null when no
        // row exists, which callers use as the cue to create one.
        RealmResults<AllowedMeasures> allowedMeasured = RealmService.getInstance().findAll("location.id", location.getId(), AllowedMeasures.class);
        return allowedMeasured.where().equalTo("category.id", category.getId()).findFirst();
    }

    public static ValueHolder nextCustomLocationIndexAndKey(Store store) {
        List<Location> locations = LocationManager.allLocationsForStore(store);
        Set<String> names = new HashSet<>();
        for (Location location : locations) {
            names.add(location.getKey());
        }
        // Counts up from 1 and takes the first custom key not already in use: with custom1 and
        // custom3 taken, it returns index 2 with key custom2.
        int index = 1;
        ValueHolder holder = null;
        do {
            String name = customKeyPrefix + index;
            if (!names.contains(name)) {
                holder = new ValueHolder(index, name);
            }
            ++index;
        } while (holder == null);
        return holder;
    }

    public static boolean isCoolLocation(Location location) {
        // Each flag check returns false when flags are null; otherwise it tests whether the flags
        // contain that flag's raw value.
        return location.getFlags() != null && location.getFlags().contains(LocationFlag.Cool.rawValue);
    }

    public static boolean isLooseOnlyLocation(Location location) {
        return location.getFlags() != null && location.getFlags().contains(LocationFlag.LooseOnly.rawValue);
    }

    public static boolean isReverseEntryLocation(Location location) {
        return location.getFlags() != null && location.getFlags().contains(LocationFlag.ReverseEntry.rawValue);
    }

    public static boolean isDeliveryLocation(Location location) {
        return location.getFlags() != null && location.getFlags().contains(LocationFlag.Delivery.rawValue);
    }

    public static boolean allowParentRowsLocation(Location location) {
        return location.getFlags() != null && location.getFlags().contains(LocationFlag.AllowParentRows.rawValue);
    }

    public static int orderByName(Location lhs, Location rhs) {
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }

    public static int orderBySearchPosition(Location lhs, Location rhs) {
        // Equal search positions fall back to names ignoring case; otherwise the smaller position
        // comes first: 2 before 5.
        if (lhs.getSearchPosition() == rhs.getSearchPosition()) {
            return lhs.getName().compareToIgnoreCase(rhs.getName());
        } else {
            return Integer.valueOf(lhs.getSearchPosition()).compareTo(Integer.valueOf(rhs.getSearchPosition()));
        }
    }

    public static int orderByDisplayPosition(Location lhs, Location rhs) {
        if (lhs.getPosition() == rhs.getPosition()) {
            return orderByName(lhs, rhs);
        } else {
            return Integer.valueOf(lhs.getPosition()).compareTo(Integer.valueOf(rhs.getPosition()));
        }
    }

    public static int orderLocationItem(LocationItem lhs, LocationItem rhs) {
        // Positions are doubles compared exactly; items at the same position are ordered by
        // product name, ignoring case.
        if (lhs.getPosition() == rhs.getPosition()) {
            return lhs.getProduct().getName().compareToIgnoreCase(rhs.getProduct().getName());
        } else {
            return Double.compare(lhs.getPosition(), rhs.getPosition());
        }
    }

    /**
     * Supplies the ordering result when both items passed to orderOptionalLocationItems are null.
     */
    public interface BothNullClosure {
        int closure();
    }

    public static int orderOptionalLocationItems(LocationItem lhs, LocationItem rhs, BothNullClosure closure) {
        // A present item sorts before a missing one, so null items go to the end; only when both
        // are null does the closure decide.
        if (lhs != null) {
            if (rhs != null) {
                return orderLocationItem(lhs, rhs);
            } else {
                return -1;
            }
        } else {
            if (rhs != null) {
                return 1;
            } else {
                return closure.closure();
            }
        }
    }
}
