/*
 * Builds a store's locations and, for each location and category, a record saying whether case,
 * inner, loose and other counts are allowed. updateWithContext loads the store, reads the
 * store-settings exceptions and indexes the categories by key. It then passes each applicable row
 * of the locations sheet to addLocationWithDict, which makes four passes, one per measure type.
 * The passes share allowedMeasuresByCategory, so one record per category collects all four flags
 * before the map is cleared for the next location. All records are inserted in one call at the
 * end.
 */
package com.bridabex.inventoryapp.loadconfiguration.updater;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bridabex.inventoryapp.database.manager.CategoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.localization.LocalizeHelper;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.AllowedMeasures;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationUpdater extends BaseUpdater {
  /**
   * Store-settings exceptions, set in updateWithContext from the locations-allowed flag list; they
   * stay false when the store has no settings or the list is empty.
   */
  public Boolean allowCaseInFrontCounter = false;
  public Boolean allowInnerInFrontCounter = false;
  public Boolean allowLooseOtherInFreezer = false;
  public Store store;
  public ArrayList<Location> locations;
  /**
   * Per-location scratch map from category id to the record being built; it must be emptied after
   * each location, or the next location would change the previous location's records.
   */
  public SparseArray<AllowedMeasures> allowedMeasuresByCategory;
  /**
   * Every record built during the run, inserted together after the sheet is read.
   */
  public HashSet<AllowedMeasures> allowedMeasuresHashSet;
  /**
   * Next ids to hand out, advanced only when a location or record is actually created, so the ids
   * used are consecutive.
   */
  public int locationPrimaryKey;
  public int allowedMeasuresPrimaryKey;
  // Whether cooler locations may be assigned a virtual category.
  public static final boolean kCoolerLocationHasVirtual = false;

  /**
   * Filled before any location is read so virtual category keys can be resolved; a later category
   * with the same key replaces an earlier one.
   */
  public Map<String, Category> categoriesByKey = new HashMap<>();

  public LocationUpdater(Log logger, UpdateSession updateSession) {
    super.init(logger, updateSession);
  }

  private boolean isCoolerLocation(Location location) {
    return location.getKey().equalsIgnoreCase("cooler");
  }

  /**
   * A location gets a virtual category only when the key names a known category that is itself
   * virtual. An unknown or non-virtual key is logged and ignored, and a null or empty key is
   * ignored silently. While kCoolerLocationHasVirtual is false, a location keyed "cooler" in any
   * letter case never gets one.
   */
  private void updateLocationWithVirtualCategoryKey(Location location, String virtualCategoryKey) {
    if (kCoolerLocationHasVirtual == false
      && isCoolerLocation(location)) {
      return;
    }

    if (virtualCategoryKey != null && virtualCategoryKey.length() > 0) {
      Category category = categoriesByKey.get(virtualCategoryKey);
      if (category != null) {
        if (category.isVirtual()) {
          location.setVirtualCategory(category);
        } else {
          this.log.info("Virtual category %s assigned to location %s is not virtual!", virtualCategoryKey, location.getKey());
        }
      } else {
        this.log.info("Virtual category %s assigned to location %s is missing!", virtualCategoryKey, location.getKey());
      }
    }
  }

  /**
   * "x" becomes "all", and a missing cell becomes the empty string, which selects no category;
   * other text such as "bun,patty" is kept as a key list.
   */
  private String categoryKeysString(String key) {
    if (key != null) {
      if (key.equals("x")) {
        return "all";
      }

      return key;
    }

    return "";
  }

  /**
   * Returns the record already started for this category at the current location, or a new one
   * with the next id; setAllow stores it in the map.
   */
  private AllowedMeasures allowedMeasuresWithLocation(Location location,
                                                      Category category) {
    AllowedMeasures allowedMeasures = this.allowedMeasuresByCategory.get(category.getId());
    if (allowedMeasures == null) {
      allowedMeasures = new AllowedMeasures();
      allowedMeasures.setId(this.allowedMeasuresPrimaryKey);
      allowedMeasures.setLocation(location);
      allowedMeasures.setCategory(category);
      ++this.allowedMeasuresPrimaryKey;
    }

    return allowedMeasures;
  }

  /**
   * Because the map is shared across the four passes, the Case pass creates a category's record
   * and the Inner, Loose and Other passes set flags on that same object.
   */
  private void setAllow(boolean value,
                        ProductMeasureType productMeasureType,
                        Location location,
                        Category category) {
    AllowedMeasures allowedMeasures = allowedMeasuresWithLocation(location, category);
    switch (productMeasureType) {
      case Case:
        allowedMeasures.setCaseAllowed(value);
        break;
      case Inner:
        allowedMeasures.setInnerAllowed(value);
        break;
      case Loose:
        allowedMeasures.setLooseAllowed(value);
        break;
      case Other:
        allowedMeasures.setOtherAllowed(value);
        break;
    }

    this.allowedMeasuresHashSet.add(allowedMeasures);
    this.allowedMeasuresByCategory.put(category.getId(), allowedMeasures);
  }

  /**
   * An empty or missing filter selects nothing, and "all" returns the input list itself. Otherwise
   * each comma-separated key is looked up in order, and missing keys are logged and dropped. Keys
   * are not trimmed, so "bun, patty" looks up " patty".
   */
  private List<Category> filterCategoriesWithFilter(List<Category> unfilteredCategories,
                                                    String filter) {
    if (filter == null || filter.length() <= 0) {
      return new ArrayList<>();
    }

    if (filter.equals("all")) {
      return unfilteredCategories;
    }
    String[] keys = filter.split(",");
    List<Category> filteredCategories = new ArrayList<>();
    for (String key : keys) {
      Category category = CategoryManager.findFirstByKey(unfilteredCategories, key);
      if (category != null) {
        filteredCategories.add(category);
      } else {
        this.log.info("Location: Allowed category for key not found: " + key);
      }
    }

    return filteredCategories;
  }

  /**
   * Every store category gets an explicit flag for this measure type. For example, with categories
   * A, B and C and the filter "A,C", A and C are allowed and B is denied; with "all" the
   * complement is empty.
   */
  private void updateAllowedMeasuresWithLocation(Location location, List<Category> unfilteredCategories, String filter, ProductMeasureType productMeasureType) {
    List<Category> filteredCategories = filterCategoriesWithFilter(unfilteredCategories, filter);
    for (Category category : filteredCategories) {
      setAllow(true, productMeasureType, location,  category);
    }

    List<Category> complement = new ArrayList<>(unfilteredCategories);
    complement.removeAll(filteredCategories);

    for (Category category : complement) {
      setAllow(false, productMeasureType, location,  category);
    }
  }

  /**
   * Rows lacking a key or a name are skipped without logging and use no id.
   */
  private void addLocationWithDict(Context context, JSONObject dict) {
    String key = dict.optString("key", null);
    String name = dict.optString("name", null);

    if (key != null && name != null) {
      Location location = new Location();
      location.setId(this.locationPrimaryKey);
      location.setStore(this.store);

      location.setKey(key);
      location.setName(LocalizeHelper.getInstance().localizedStringFromConfig(
        "Location_" + key,
        name));

      // flags
      location.setFlags(dict.optString("flags", null));

      location.setImageName(dict.optString("imageName"));

      // A missing posKey or exportPOSKey is stored as null, not 0.
      if (dict.has("posKey")) {
        location.setPosKey(dict.optInt("posKey"));
      } else {
        location.setPosKey(null);
      }
      if (dict.has("exportPOSKey")) {
        location.setExportPOSKey(dict.optInt("exportPOSKey"));
      } else {
        location.setExportPOSKey(null);
      }

      int position = (int)numberFromObject(dict.opt("position"));
      location.setPosition(position);

      updateLocationWithVirtualCategoryKey(location, dict.optString("useVirtualCategory", null));

      // Without its own searchPosition, a location sorts in search the same as by position.
      if (dict.has("searchPosition")) {
        location.setSearchPosition((int)numberFromObject(dict.opt("searchPosition")));
      } else {
        location.setSearchPosition(location.getPosition());
      }

      String caseCategoryKeys = categoryKeysString(dict.optString("case", null));
      String innerCategoryKeys = categoryKeysString(dict.optString("inner", null));
      String looseCategoryKeys = categoryKeysString(dict.optString("loose", null));
      String otherCategoryKeys = categoryKeysString(dict.optString("other", null));

      // Check for exceptions from storeSettings
      if (!TextUtils.isEmpty(location.getKey())) {
        // The exceptions widen the sheet's lists: a "front" location allows case and inner for all
        // categories, and a "freezer" location allows loose and other for all; both names match
        // ignoring case.
        if (location.getKey().equalsIgnoreCase("front")) {
          if (this.allowCaseInFrontCounter) {
            caseCategoryKeys = "all";
          }
          if (this.allowInnerInFrontCounter) {
            innerCategoryKeys = "all";
          }
        } else if (location.getKey().equalsIgnoreCase("freezer")) {
          if (this.allowLooseOtherInFreezer) {
            otherCategoryKeys = "all";
            looseCategoryKeys = "all";
          }
        }
      }

      location.setCaseCategoryKeys(caseCategoryKeys);
      location.setInnerCategoryKeys(innerCategoryKeys);
      location.setLooseCategoryKeys(looseCategoryKeys);
      location.setOtherCategoryKeys(otherCategoryKeys);

      RealmList<Category> categoryList = this.store.getCategories();
      updateAllowedMeasuresWithLocation(location, categoryList, caseCategoryKeys, ProductMeasureType.Case);
      updateAllowedMeasuresWithLocation(location, categoryList, innerCategoryKeys, ProductMeasureType.Inner);
      updateAllowedMeasuresWithLocation(location, categoryList, looseCategoryKeys, ProductMeasureType.Loose);
      updateAllowedMeasuresWithLocation(location, categoryList, otherCategoryKeys, ProductMeasureType.Other);

      // Must come after the four passes; see allowedMeasuresByCategory.
      this.allowedMeasuresByCategory.clear();

      ++this.locationPrimaryKey;

      this.locations.add(location);
    }
  }

  @Override
  public void updateWithContext(Context context, UpdateContext updateContext) {
    int storeId = updateContext.storeId;
    this.store = StoreManager.storeById(storeId);

    this.locations = new ArrayList<>();
    this.allowedMeasuresByCategory = new SparseArray<>();
    this.allowedMeasuresHashSet = new HashSet<>();

    this.locationPrimaryKey = RealmService.getInstance().getNextKey(Location.class);
    this.allowedMeasuresPrimaryKey = RealmService.getInstance().getNextKey(AllowedMeasures.class);

    // Set StoreSettings flags
    if (this.store.getStoreSettings() != null &&
      !TextUtils.isEmpty(this.store.getStoreSettings().getLocationsAllowedFlags())) {

      // Flags are matched as whole entries without trimming, so "casesInFront, innerInFront" sets
      // only the first flag.
      String   locationExceptions = this.store.getStoreSettings().getLocationsAllowedFlags();
      String[] flags              = locationExceptions.split(",");
      List<String> exceptionsList = new ArrayList<>(Arrays.asList(flags));

      this.allowCaseInFrontCounter   = exceptionsList.contains("casesInFront");
      this.allowInnerInFrontCounter  = exceptionsList.contains("innerInFront");
      this.allowLooseOtherInFreezer  = exceptionsList.contains("looseOtherInFreezer");
    }

    List<Category> categories = store.getCategories();
    for (Category category : categories) {
      categoriesByKey.put(category.getKey(), category);
    }

    JSONArray sizyLocations = updateContext.masterConfig.optJSONArray(SheetName.SIZYLocations.getRawValue());
    if (sizyLocations != null) {
      for (int i = 0; i < sizyLocations.length(); ++i) {
        JSONObject dict = sizyLocations.optJSONObject(i);
        String key = dict.optString("key", null);
        // Rows without a key are skipped; the base class's store-number check decides whether a
        // keyed row applies to this store.
        if (key != null && useItemWithStoreNumber(this.store.getNumber(), key, dict)) {
          addLocationWithDict(context, dict);
        }
      }

      // Runs only when the sheet exists, so without it nothing is inserted.
      RealmService.getInstance().insert(this.allowedMeasuresHashSet);
    }
  }
}
