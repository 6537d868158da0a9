/*
 * Static helpers for Realm-stored products. They create and look up location items, derive
 * conversion factors and case contents from chains of product measures, and choose and word
 * configuration warnings. They also translate comma-separated exclude-area codes to and from
 * disabled-flag bitmasks. Reads mostly go through RealmService.getInstance(), and most writes to
 * managed objects are wrapped in RealmService.update transactions, while the methods suffixed
 * Enhanced build plain objects with caller-supplied ids through constructors instead of Realm.
 * Exclude-area changes flow from parseDisabledFlagsFromString through evaluateExcludeAreaFlag,
 * combineExcludeAreas and reEvaluateExcludeAreas into setProduct, which stores the user string and
 * recomputes the product's disabled bits. The EllaRa path builds a per-product analysis from
 * recently loaded inventories, turns it into week-ending, delivery and ordering suggestions, and
 * logs those that differ from the current setting.
 */
package com.bridabex.inventoryapp.database.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.productmanager.CaseContents;
import com.bridabex.inventoryapp.database.manager.productmanager.ConfigWarning;
import com.bridabex.inventoryapp.database.manager.productmanager.ConfigWarningInfo;
import com.bridabex.inventoryapp.database.manager.productmanager.OtherProductGroup;
import com.bridabex.inventoryapp.database.manager.productmanager.OtherProductItem;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductAnalysis;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductAreaSuggestion;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductAreaSuggestions;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductConversionFactorsOld;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem;
import com.bridabex.inventoryapp.database.manager.productmanager.EllaRaAnalysis;
import com.bridabex.inventoryapp.database.manager.productmanager.EllaRaConfiguration;
import com.bridabex.inventoryapp.database.manager.productmanager.EllaRaResult;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.loadconfiguration.UOMSystem;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.DatabaseUtils;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeekParLevel;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.UOMConversion;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.QuantityGroup;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class ProductManager {

    /**
     * Shared scratch slot: addUnitOfMeasureForStore and makeDynamicUnitOfMeasureWithStore reset it
     * to null, assign it inside their transaction callback and return it once the transaction
     * ends, so it always holds the unit created by the latest of those calls.
     */
    public static UnitOfMeasure unitOfMeasure = null;
    /**
     * Shared scratch slot used the same way by makeDynamicMeasureInfoWithSourceMeasureCount:
     * cleared, assigned inside the transaction callback, then returned to the caller.
     */
    public static DynamicMeasureInfo dynamicMeasureInfo;
    /**
     * Placeholder name that productMeasureName returns when a measure has no name, and so the name
     * nameForProductMeasure and caseContentsFromProduct fall back to.
     */
    public static final String UnknownUnitOfMeasureDescription = "???";
    /**
     * Flag tokens of the kind tested by product(Product, String), which splits a product's flags
     * string on commas and compares each token to the requested flag ignoring case.
     */
    public static final String productInventoryCriticalFlag        = "inventoryCritical";
    public static final String ProductNoChildLocationOverrideFlag	= "noChildLocationOverride";
    public static final String ProductNoOrderSuggestionFlag		= "noOrderSuggestion";
    public static final String ProductAutoInventoryFlag			= "autoInventory";
    public static final String ProductHideOnInvoiceFlag			= "hideOnInvoice";
    public static final String ProductAvailableForOrderingFlag	    = "orderingEnabled";
    public static final String ProductIsNonCaseProductFlag		    = "nonCaseProduct";
    public static final String ProductCriticalForOrderingFlag	    = "criticalForOrdering";
    public static final String ProductTaxFlag = "tax";
    /**
     * Alias that findProductMeasureForProduct and its Enhanced variant accept in any case and
     * replace with the Inner measure type value before searching.
     */
    public static final String ProductMeasureTypeAltPack = "pack";

    /**
     * Convenience overload that always creates a visible location item (isHidden false) and
     * discards the returned object.
     */
    public static void addLocationItemWithProduct(Product product, Location location, double base, double offset, boolean isStoreConfigured) {
        addLocationItemWithProduct(product, location, base, offset, isStoreConfigured, false);
    }
    /**
     * Convenience overload of the Enhanced builder with isHidden false; like the full version it
     * writes nothing to Realm.
     */
    public static LocationItem addLocationItemWithProductEnhanced(int id, Product product, Location location, double base, double offset, boolean isStoreConfigured) {
        return addLocationItemWithProductEnhanced(id, product, location, base, offset, isStoreConfigured, false);
    }
    /**
     * Creates a managed location item in its own transaction and returns it by a fresh lookup on
     * its key after the transaction completes. Product id, lowercase name, category id and the
     * disabled and inactive values are copied onto the item, and both the position and the default
     * position are set to base + offset, e.g. base 12.0 and offset 0.5 give 12.5.
     */
    public static LocationItem addLocationItemWithProduct(Product product, Location location, double base, double offset, boolean isStoreConfigured, boolean isHidden) {
        // Final copies of the parameters so the anonymous transaction callback below can capture
        // them.
        final Product _product = product;
        final Location _location = location;
        final double _base = base;
        final double _offset = offset;
        final boolean _isStoreConfigured = isStoreConfigured;
        final boolean _isHidden = isHidden;

        // The key is fetched before the transaction starts and is used both to create the object
        // and, afterwards, to find it again.
        final int key = RealmService.getInstance().getNextKey(LocationItem.class);
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                LocationItem locationItem = RealmService.getInstance().createObject(LocationItem.class, key);
                locationItem.setLocation(_location);
                locationItem.setPosition(_base + _offset);
                locationItem.setDefaultPosition(_base + _offset);
                locationItem.setProductId(_product.getId());
                locationItem.setProductLowerCaseName(_product.getLowercaseName());
                // The product must have a category, because its id is read without a null check.
                locationItem.setCategoryId(_product.getCategory().getId());
                locationItem.setProductDisabled(_product.getDisabled());
                locationItem.setProductInactive(_product.getInactive());
                locationItem.setIsStoreConfigured(_isStoreConfigured);
                locationItem.setHidden(_isHidden);
            }
        });
        // Looks the item up again by key instead of returning a reference captured inside the
        // callback.
        return RealmService.getInstance().find("id", key, LocationItem.class);
    }
    /**
     * Builds a plain LocationItem with the caller's key and the same copied product fields,
     * without touching Realm; the caller owns persisting it and keeping the key unique. Only
     * position is set here (base + offset), not the default position that the managed variant also
     * fills.
     */
    public static LocationItem addLocationItemWithProductEnhanced(int key, Product product, Location location, double base, double offset, boolean isStoreConfigured, boolean isHidden) {
        LocationItem locationItem = new LocationItem();
        locationItem.setId(key);
        locationItem.setLocation(location);
        locationItem.setProductId(product.getId());
        locationItem.setProductLowerCaseName(product.getLowercaseName());
        locationItem.setCategoryId(product.getCategory().getId());
        locationItem.setProductDisabled(product.getDisabled());
        locationItem.setProductInactive(product.getInactive());
        locationItem.setPosition(base + offset);
        locationItem.setIsStoreConfigured(isStoreConfigured);
        locationItem.setHidden(isHidden);
        return locationItem;
    }

    /**
     * Returns the conversion factor used for display and pricing. Non-catch-weight products simply
     * use the measure's own factor. For catch-weight products the distribution-center pack size
     * drives the result: one measure type returns the pack size itself, another scales it by how
     * many inner measures it holds, and any other type falls back to its own factor. Null comes
     * back when pack size or measure type is missing, or when the scaling cannot be done.
     */
    public static Double adjustedConvFactorWithProductMeasure(ProductMeasure productMeasure) {
        Product product                     = productMeasure.getProduct();

        if (isCatchWeightProduct(product))
        {
            Double packSize                 = distCenterPackSizeForProduct(product);
            ProductMeasureType measureType  = productMeasure.measureType();

            if (packSize != null && measureType != null)
            {
                // ordinals follow the declaration order of ProductMeasureType
                switch (measureType.ordinal())
                {
                    // Ordinal 0: scale the pack size by the ratio of this measure's factor to the
                    // Inner measure's factor; missing factors or an Inner factor of zero fall
                    // through to the break and end in null.
                    case 0:
                        Double measureQuantity = convFactorFromProductMeasure(productMeasure);

                        if (measureQuantity != null)
                        {
                            ProductMeasure innerMeasure = product.measure(ProductMeasureType.Inner);

                            if (innerMeasure != null)
                            {
                                Double innerQuantity = convFactorFromProductMeasure(innerMeasure);

                                if (innerQuantity != null && innerQuantity != 0.0)
                                {
                                    // Example: pack size 10, this measure's factor 40 and the
                                    // inner factor 4 give 10 * (40 / 4) = 100.
                                    return packSize * (measureQuantity / innerQuantity);
                                }
                            }
                        }
                        break;
                    // Ordinal 1 reports the distribution-center pack size directly, ignoring the
                    // measure's own unit.
                    case 1:
                        return packSize;
                    // Every other measure type of a catch-weight product keeps its unconverted
                    // factor.
                    default:
                        return convFactorFromProductMeasure(productMeasure);
                }
            }

            // Reached when pack size or measure type is null, or when the ordinal-0 branch broke
            // out without a result.
            return null;
        }

        return convFactorFromProductMeasure(productMeasure);
    }

    /**
     * Includes hidden items; visibleLocationItemsForProduct and the other visible-only helpers
     * filter those out.
     */
    public static List<LocationItem> allLocationItemsForProduct(Product product) {
        return product.getLocationItems();
    }

    /**
     * Removes the "*** " marker that configWarningWithProduct uses to detect an alternate with no
     * locations, e.g. "*** Bread" becomes "Bread". String.replace removes every occurrence of the
     * marker, not just the leading one.
     */
    public static String altInfoName(String name) {
        return name.startsWith("*** ") ? name.replace("*** ", "") : name;
    }

    /**
     * Any non-empty stock location names string counts as having POS locations; the string's
     * contents are not parsed.
     */
    public static boolean anyPOSConfigLocationsWithProduct(Product product) {
        String subExStockLocationNames = product.getSubExStockLocationNames();
        return !TextUtils.isEmpty(subExStockLocationNames);
    }

    /**
     * Guards removal of a product from a location and shows an alert when refusing. It returns
     * false when the product has exactly one visible location item, or when lastAllowedEntry
     * reports that this location is the only visible one where some entry measure can still be
     * counted. Only a true result means the caller may go on and hide the location item.
     */
    public static boolean canRemove(Activity activity, Product product, Location location) {

        ProductMeasure lastAllowedEntry						    = ProductManager.lastAllowedEntry(product, location);
        List<LocationItem> visibleLocationItemsForProduct        = ProductManager.visibleLocationItemsForProduct(product);

        // Counts only visible items, so hidden location items never satisfy the one-location
        // requirement.
        if (visibleLocationItemsForProduct.size() == 1)
        {
            UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.one_location_required), activity.getString(R.string.at_least_one_location_need_to_be_configured));
            return false;
        }
        else if (lastAllowedEntry != null)
        {

            // Holds the location's display name, which fills the first placeholder of the alert
            // message.
            String locationKey                  = location.getName();
            ProductMeasureType measureType      = ProductMeasureType.getEnumFromValue(lastAllowedEntry.getType());
            String lastAllowedEntryName         = measureType.defaultName();

            String alertTitle                   = String.format(activity.getString(R.string.one_location_with_s_required), lastAllowedEntryName);
            String alertMessage                 = String.format(activity.getString(R.string.you_cannot_remove_s_at_least_one_location_required), locationKey, lastAllowedEntryName);
            UIAlertView.showAlertWithTitle(activity, alertTitle, alertMessage);
            return false;
        }

        return true;
    }
    
    /**
     * Describes a case by walking the Case measure's component chain while skipping measures that
     * do not allow entry. Packs per case is the case factor divided by the first entry-allowed
     * component's factor, e.g. 48 / 8 = 6. Pack size then comes from the next entry-allowed
     * component, or, when there is none, from the pack's own unit type. The product must have a
     * Case measure with at least one entry-allowed component, since neither is null-checked.
     */
    public static CaseContents caseContentsFromProduct(Product product) {

        CaseContents caseContents						                = new CaseContents();
        ProductMeasure caseOfProductMeasure 							= product.measure(ProductMeasureType.Case);
        ProductMeasure entryAllowedComponentMeasureOfCaseMeasure	    = ProductManager.entryAllowedComponentMeasureOfProductMeasure(caseOfProductMeasure);

        // Plain double division: a component factor of zero yields infinity or NaN rather than an
        // exception.
        double packsPerCase											    = caseOfProductMeasure.getUnitOfMeasure().getConvFactor() / entryAllowedComponentMeasureOfCaseMeasure.getUnitOfMeasure().getConvFactor();

        caseContents.setPacksPerCase(packsPerCase);
        caseContents.setPackTypeDescription(productMeasureName(entryAllowedComponentMeasureOfCaseMeasure));

        ProductMeasure entryAllowedComponentMeasureOfComponentMeasure	= ProductManager.entryAllowedComponentMeasureOfProductMeasure(entryAllowedComponentMeasureOfCaseMeasure);

        // Two entry-allowed levels below the case: pack size is the ratio of their factors, e.g.
        // pack 8 over item 1 gives 8, and the unit is named after the lower measure.
        if (entryAllowedComponentMeasureOfComponentMeasure != null)
        {
            double packSize														= entryAllowedComponentMeasureOfCaseMeasure.getUnitOfMeasure().getConvFactor() / entryAllowedComponentMeasureOfComponentMeasure.getUnitOfMeasure().getConvFactor();

            caseContents.setPackSize(packSize);
            caseContents.setPackUOMDescription(productMeasureName(entryAllowedComponentMeasureOfComponentMeasure));
        }
        else
        {
            // Truncated to int only for the comparisons below; the stored pack size keeps the full
            // double factor.
            int packSize = (int) entryAllowedComponentMeasureOfCaseMeasure.getUnitOfMeasure().getConvFactor();

            // Units of type c: a truncated factor of 1 leaves pack size and unit unset; otherwise
            // the factor is reported as that many Each, e.g. 12 gives 12 Each.
            if (entryAllowedComponentMeasureOfCaseMeasure.getUnitOfMeasure().getType().equalsIgnoreCase("c"))
            {
                if (packSize != 1)
                {
                    caseContents.setPackSize(entryAllowedComponentMeasureOfCaseMeasure.getUnitOfMeasure().getConvFactor());
                    caseContents.setPackUOMDescription("Each");
                }

            } else if (entryAllowedComponentMeasureOfCaseMeasure.getUnitOfMeasure().getType().equalsIgnoreCase("w"))
            {
                // Units of type w: keys containing oz, or truncated factors under 16, are kept as
                // Ounce; larger factors are divided by 16 and named Pound, e.g. 32 gives 2 Pound
                // and 12 gives 12 Ounce. Any type other than c, w or l leaves pack size unset.
                if (entryAllowedComponentMeasureOfCaseMeasure.getUnitOfMeasure().getKey().toLowerCase().contains("oz") || packSize < 16)
                {
                    caseContents.setPackSize(entryAllowedComponentMeasureOfCaseMeasure.getUnitOfMeasure().getConvFactor());
                    caseContents.setPackUOMDescription("Ounce");
                } else
                {
                    caseContents.setPackSize(entryAllowedComponentMeasureOfCaseMeasure.getUnitOfMeasure().getConvFactor() / 16);
                    caseContents.setPackUOMDescription("Pound");
                }
            } else if (entryAllowedComponentMeasureOfCaseMeasure.getUnitOfMeasure().getType().equalsIgnoreCase("l"))
            {
                // Units of type l: keys containing floz, or truncated factors under 128, are kept
                // as Fluid Ounce; larger factors are divided by 128 and named Gallon, e.g. 256
                // gives 2 Gallon.
                if (entryAllowedComponentMeasureOfCaseMeasure.getUnitOfMeasure().getKey().toLowerCase().contains("floz") || packSize < 128)
                {
                    caseContents.setPackSize(entryAllowedComponentMeasureOfCaseMeasure.getUnitOfMeasure().getConvFactor());
                    caseContents.setPackUOMDescription("Fluid Ounce");
                } else
                {
                    caseContents.setPackSize(entryAllowedComponentMeasureOfCaseMeasure.getUnitOfMeasure().getConvFactor() / 128);
                    caseContents.setPackUOMDescription("Gallon");
                }
            }
        }
        return caseContents;
    }

    /**
     * Case weight is the current pack size multiplied by packs per case; null when the product has
     * no distribution-center item or either value is NaN.
     */
    public static Double caseWeightWithProduct(Product product) {
        Double result						= null;
        DistCenterItem distCenterItem		= product.getDistCenterItem();

        if (distCenterItem != null)
        {
            // The dynamic pack size takes precedence over the static pack size when present, e.g.
            // dynamic 2.5 with 4 packs per case gives 10.0.
            Double currentPackSize			= (distCenterItem.getDynamicPackSize() != null) ? distCenterItem.getDynamicPackSize() : distCenterItem.getPackSize();
            double packPerCase				= distCenterItem.getPackPerCase();

            if (!Double.isNaN(currentPackSize) && !Double.isNaN(packPerCase))
            {
                result = currentPackSize * packPerCase;
            }
        }

        return result;
    }

    /**
     * Adds the code chosen by the three-argument overload to the caller's list; a null or empty
     * code (no difference for this flag) adds nothing.
     */
    public static void checkUserCustomExcludeAreaForFlag(ProductDisabledFlags type, int currentDisabledSetting, int userDisabledSetting, List<String> userCustomExcludeAreaValue) {
        String string = checkUserCustomExcludeAreaForFlag(type, currentDisabledSetting, userDisabledSetting);
        if (!TextUtils.isEmpty(string))
        {
            userCustomExcludeAreaValue.add(string);
        }
    }
    
    /**
     * Finds every product whose parent has this id; the query is not restricted to a store.
     */
    public static List<Product> childProducts(int parentId) {
        List<Product> childProducts = RealmService.getInstance().findAll("parent.id", parentId, Product.class);
        return childProducts;
    }
    
    /**
     * Removes day-of-week par levels whose order day is no longer configured for the product's
     * current distribution center. Products without a distribution-center item, or without par
     * levels, are left untouched. Example: configured days [2, 5] and par levels for days 2, 3 and
     * 5 delete only the level for day 3.
     */
    public static void cleanDOWParLevelsPerDC(final Product product) {
        //No Distribution Center in case of POS Integration
        DistCenter distCenter = null;
        DistCenterItem distCenterItem = product.getDistCenterItem();
        if (distCenterItem != null)
        {
            distCenter = distCenterItem.getDistCenter();
        }
        List<OrderDayOfWeekParLevel> orderDOWParLevels = product.getOrderDOWParLevels();

        //Important: Check distCenter, it may be null for some configurations, e.g. pos integration incl. mapping to 0. this is okay, we do not want to cause an exception here
        if (distCenter != null && orderDOWParLevels != null && !orderDOWParLevels.isEmpty())
        {
            List<Integer> orderDaysPerDistCenter = OrderManager.configuredOrderDays(product.getStore(), distCenter);
            // Remove the par levels of days that are no longer order days
            List<OrderDayOfWeekParLevel> orderDAYwParLevels = CollectionUtilsKt.filter(orderDOWParLevels, level -> !orderDaysPerDistCenter.contains(level.getOrderDay()));
            // The delete covers only the filtered levels; par levels for still-configured days
            // stay as they are.
            RealmService.getInstance().delete(orderDAYwParLevels);
        }

    }

    /**
     * Merges the enterprise exclude-area string with a user adjustment string into one comma list.
     * Both are first stripped of line separators and of one leading and one trailing comma; if
     * either becomes empty the other is returned as cleaned. Each base code is matched with the
     * user codes through evaluateExcludeAreaFlag, which decides which code survives, and user
     * codes left unmatched are appended unless they contain a plus.
     */
    public static String combineExcludeAreas(String currentDefinition, String adjustedDefinitionOrNull) {
        String adjustedDefinition = adjustedDefinitionOrNull;
        // Removes only the platform line separator; other whitespace inside the string is kept.
        String base = currentDefinition.replace(System.getProperty("line.separator"), "").trim();
        String adding = adjustedDefinition.replace(System.getProperty("line.separator"), "").trim();
        if (base.startsWith(","))
        {
            base = base.substring(1);
        }

        if (adding.startsWith(","))
        {
            adding = adding.substring(1);
        }

        if (base.endsWith(","))
        {
            base = base.substring(0, base.length() - 1);
        }

        if (adding.endsWith(","))
        {
            adding = adding.substring(0, adding.length() - 1);
        }

        // An empty side means nothing to merge, so the cleaned other side is the result as it
        // stands.
        if (base.isEmpty())
        {
            return adding;
        }

        if (adding.isEmpty())
        {
            return base;
        }

        // Shorthand base keywords are expanded into per-area codes carrying the same suffix, e.g.
        // ALL* becomes WE*,O*,D*, and NONE clears the base so only user codes remain.
        if (base.equalsIgnoreCase("ALL"))
        {
            base = "WE,O,D";
        } else if (base.equalsIgnoreCase("ALL*"))
        {
            base = "WE*,O*,D*";
        } else if (base.equalsIgnoreCase("ALL+*"))
        {
            base = "WE+*,O+*,D+*";
        } else if (base.equalsIgnoreCase("ALL+"))
        {
            base = "WE+,O+,D+";
        } else if (base.equalsIgnoreCase("NONE"))
        {
            base = "";
        }

        // Holds the user codes still unmatched; each evaluateExcludeAreaFlag call returns a new
        // list without the code it consumed, which is passed to the next call through results.
        ArrayList<String> add = new ArrayList<>(Arrays.asList(adjustedDefinition.split(",")));
        ArrayList<String> modifiedExcludeAreas = new ArrayList<>();
        Pair<String, List<String>> results = new Pair<>("", add);

        // Empty entries and codes that match none of the three area types are skipped and never
        // reach the output.
        for (String flag : base.split(","))
        {
            if (!TextUtils.isEmpty(flag))
            {
                if (flag.startsWith(String.valueOf(ProductDisabledFlags.WeekEndingInventory)))
                {
                    results = evaluateExcludeAreaFlag(String.valueOf(ProductDisabledFlags.WeekEndingInventory), flag, results.getSecond());
                } else if (flag.startsWith(String.valueOf(ProductDisabledFlags.DeliveryInventory)))
                {
                    results = evaluateExcludeAreaFlag(String.valueOf(ProductDisabledFlags.DeliveryInventory), flag, results.getSecond());
                } else if (flag.startsWith(String.valueOf(ProductDisabledFlags.Ordering)))
                {
                    results = evaluateExcludeAreaFlag(String.valueOf(ProductDisabledFlags.Ordering), flag, results.getSecond());
                } else
                {
                    continue;
                }

                // An empty first value means the area code was dropped, for example because a plus
                // code re-enabled it.
                if (!results.getFirst().isEmpty())
                {
                    modifiedExcludeAreas.add(results.getFirst());
                }
            }
        }


        // Leftover user codes are kept unless they contain a plus, since a plus code with no
        // matching base code has nothing to cancel.
        for (String flag : results.getSecond())
        {
            if (!TextUtils.isEmpty(flag) && !flag.contains("+"))
            {
                modifiedExcludeAreas.add(flag);
            }
        }

        // Joined with commas and no spaces; an empty list gives an empty string.
        return TextUtils.join(",", modifiedExcludeAreas);
    }
    
    /**
     * Formats suggestion comments for logging: an empty list gives an empty string, and ["a", "b"]
     * gives "(a, b)". A null list is not accepted.
     */
    public static String commentsAsString(List<String> comments) {

        if (comments.isEmpty())
        {
            return "";
        }

        StringBuilder result 	= new StringBuilder("(");
        result.append(TextUtils.join(", ", comments));
        result.append(")");

        return result.toString();
    }
    
    /**
     * Builds a sentence of the form "X is Y of Z" describing a case, with an estimated suffix for
     * catch-weight products. Null is returned when there is no Case measure, it does not allow
     * entry, it has a display unit, it has no component measure, or its composition text cannot be
     * computed. When the pack has no composition text of its own, the shorter "X is Y" form is
     * used.
     */
    public static String compositionPhrase(Product product) {
        Context applicationContext		    = SubWayApplication.Companion.getAppContext();
        ProductMeasure caseMeasure			= product.measure(ProductMeasureType.Case);

        if (caseMeasure == null || !caseMeasure.isEntryAllowed())
        {
            return null;
        }

        // The case is described as a quantity of one, so the name stays singular.
        String quantityText					= quantityMeasureText(caseMeasure, 1.0);

        if (quantityText == null)
        {
            return null;
        }

        String estimatedText					    = "";

        // Only catch-weight products get the estimated suffix, separated by a single space.
        if (isCatchWeightProduct(product))
        {
            estimatedText							= new StringBuilder(" ").append(applicationContext.getString(R.string.est_suffix)).toString();
        }

        // For a case with component factors 48 and 8 this is the pack name with an amount of 6.
        String componentMeasureText			= compositionText(caseMeasure);

        if (componentMeasureText != null)
        {

            // A display unit on the case rules out the pack-based sentence entirely, so the method
            // ends in null.
            if (caseMeasure.getDisplayUOM() == null)
            {

                ProductMeasure packMeasure = caseMeasure.getComponentMeasure();

                if (packMeasure != null)
                {
                    String packText		= compositionText(packMeasure);

                    if (packText != null)
                    {
                        return String.format("%s is %s of %s%s", quantityText, componentMeasureText, packText, estimatedText);
                    }

                    // The pack has no display unit and no component chain, so the sentence ends
                    // after the component text.
                    return String.format("%s is %s%s", quantityText, componentMeasureText, estimatedText);
                }
            }
        }

        return null;
    }

    /**
     * Describes one level of composition. A display unit wins: the phrase uses its conversion
     * factor with the display unit's conversion name. Otherwise it divides this measure's factor
     * by its component's factor, e.g. 24 / 4 = 6 components. Null when neither exists, a factor is
     * missing or NaN, or the component factor is zero.
     */
    public static String compositionText(ProductMeasure measure) {

        UnitOfMeasure displayUOM						    = measure.getDisplayUOM();
        ProductMeasure componentMeasure					    = measure.getComponentMeasure();

        SubWayApplication.Companion.getAppContext();


        // Requires the display unit to have a UOM conversion, since its name is read without a
        // null check.
        if (displayUOM != null)
        {
            Double quantity				= convFactorFromUnitOfMeasure(displayUOM);


            if (quantity != null)
            {
                String quantityMeasureName		= displayUOM.getUomConversion().getName();
                String phrase					= measureDescription(quantityMeasureName, quantity);

                return phrase;
            }
        }
        else if (componentMeasure != null)
        {
            String componentMeasureName			    = productMeasureName(componentMeasure);
            Double caseQuantity						= convFactorFromProductMeasure(measure);
            Double packQuantity						= convFactorFromProductMeasure(componentMeasure);

            if (caseQuantity != null)
            {
                if (packQuantity != null)
                {
                    // Guards the division so a zero component factor yields null instead of
                    // infinity.
                    if (packQuantity != 0)
                    {
                        double componentMeasureAmount						= caseQuantity / packQuantity;
                        String phrase										= measureDescription(componentMeasureName, componentMeasureAmount);

                        return phrase;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Resolves the product from the location item and delegates, so the item must reference a
     * product.
     */
    public static void configWarningAlertWithLocationItem(Activity activity, LocationItem locationItem) {
        configWarningAlertWithProduct(activity, locationItem.getProduct(), locationItem);
    }
    
    /**
     * Shows an alert with only an OK button, and only when the warning produces message text; None
     * and any other warning without text leave the screen unchanged.
     */
    public static void configWarningAlertWithProduct(Activity activity, Product product, LocationItem locationItem) {

        String message				= configWarningMessageWithProduct(activity, product, locationItem);

        if (message != null && message.length() > 0)
        {
            UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.configuration_warning), message, activity.getString(R.string.ok), null, null, null);
        }
    }

    /**
     * Maps a warning to a drawable id by its position in the ConfigWarning declaration: ordinal 1
     * orange, ordinal 2 yellow, ordinals 3 to 5 the generic warning image. Ordinal 0 and anything
     * else return 0, which is not a drawable id.
     */
    public static int configWarningImageNameWithConfigWarning(ConfigWarning configWarning) {
        // ordinals follow the declaration order of ConfigWarning
        switch (configWarning.ordinal()) {
            case 1:
                return R.drawable.warning_orange;
            case 2:
                return R.drawable.warning_yellow;
            case 3:
            case 4:
            case 5:
                return R.drawable.warning;
            default:
                return 0;
        }
    }

    public static int configWarningImageNameWithLocationItem(Context context, LocationItem locationItem, boolean includeInventoryLocation) {
        return configWarningImageNameWithProduct(context, locationItem.getProduct(), locationItem, includeInventoryLocation);
    }
    
    /**
     * Returns 0 when the current account hides the kind of warning found, otherwise the image for
     * it. The three store-level missing-configuration warnings are hidden unless the account shows
     * non-configured product warnings. When includeInventoryLocation is false, the
     * alternative-config warning and the location-match warning are also hidden according to their
     * own account switches. Without a current account nothing is suppressed.
     */
    public static int configWarningImageNameWithProduct(Context context, Product product, LocationItem locationItem, boolean includeInventoryLocation) {
        ConfigWarning configWarning = configWarningWithProduct(context, product, locationItem);
        Account account = AccountManager.currentAccount(context);
        if (account != null) {

            // These three warnings share one account switch.
            boolean shouldLimitCriticalVisibilityTo_NoStoreConfigOrAlternative                  = (configWarning == ConfigWarning.NoStoreConfigOrAlternative || configWarning == ConfigWarning.NoStoreConfigUsingAlternativeNoLocations || configWarning == ConfigWarning.StoreConfigNoLocations);
            boolean shouldLimitCriticalVisibilityTo_NonConfiguredProduct                        = !account.isShowNonConfiguredProductWarnings();

            if (shouldLimitCriticalVisibilityTo_NoStoreConfigOrAlternative && shouldLimitCriticalVisibilityTo_NonConfiguredProduct)
            {
                return 0;
            }

            // With includeInventoryLocation true these two warnings always keep their image.
            if (!includeInventoryLocation)
            {
                boolean shouldLimitCriticalVisibilityTo_NoStoreConfigUsingAlternative               = (configWarning == ConfigWarning.NoStoreConfigUsingAlternative);
                boolean shouldLimitCriticalVisibilityTo_InventoryAlternate                          = !account.isShowInventoryAlternateWarnings();

                if (shouldLimitCriticalVisibilityTo_NoStoreConfigUsingAlternative && shouldLimitCriticalVisibilityTo_InventoryAlternate)
                {
                    return 0;
                }

                boolean shouldLimitCriticalVisibilityTo_NoStoreLocationMatch                        = (configWarning == ConfigWarning.NoStoreLocationMatch);
                boolean shouldLimitCriticalVisibilityTo_InventoryLocationWarnings                   = !account.isShowInventoryLocationWarnings();

                if (shouldLimitCriticalVisibilityTo_NoStoreLocationMatch && shouldLimitCriticalVisibilityTo_InventoryLocationWarnings)
                {
                    return 0;
                }
            }
        }
        return configWarningImageNameWithConfigWarning(configWarning);
    }
    
    /**
     * Resolves the product from the location item and delegates; the result is a drawable id or 0.
     */
    public static int configWarningImageWithLocationItem(Context context, LocationItem locationItem, boolean includeInventoryLocation) {
        return configWarningImageWithProduct(context, locationItem.getProduct(), locationItem, includeInventoryLocation);
    }
    
    /**
     * Same result as configWarningImageNameWithProduct.
     */
    public static int configWarningImageWithProduct(Context context, Product product, LocationItem locationItem, boolean includeInventoryLocation) {
        return configWarningImageNameWithProduct(context, product, locationItem, includeInventoryLocation);
    }
    
    /**
     * Builds the user-facing text for a given warning. The product name is extended with its
     * inventory id on POS-configured stores, or with its ingredient otherwise, when that value is
     * present. The text is then chosen by the warning's ordinal, and ordinal 0 or any unlisted
     * value gives an empty string. The product must belong to a store.
     */
    public static String configWarningMessageWithConfigWarning(Context context, ConfigWarning configWarning, Product product, LocationItem locationItem) {
        boolean isPOSIntegration = product.getStore().isPOSConfigured();
        String name	= product.getName();
        // The inventory id suffix is added only when the id is non-null; the ingredient suffix
        // only when it is non-empty.
        if (isPOSIntegration) {
            name = name.concat(product.getInventoryItemId() != null ? new StringBuilder(" (").append(context.getString(R.string.inventory_id)).append(": ").append(product.getInventoryItemId()).append(")").toString() : "");
        } else {
            name = name.concat(!TextUtils.isEmpty(product.getIngredient()) ? new StringBuilder(" (").append(context.getString(R.string.ingredient)).append(": ").append(product.getIngredient()).append(")").toString() : "");
        }
        String message = "";

        // ordinals follow the declaration order of ConfigWarning
        switch (configWarning.ordinal()) {
            // Ordinal 1 needs a non-null location item, because its location is read without a
            // check.
            case 1:
                Location location = locationItem.getLocation();
                // When the item's location exports to another POS key and a store location has
                // that key, that location is named instead of the item's own.
                Integer exportKey = locationItem.getLocation().getExportPOSKey();
                if (exportKey != null) {
                    Location exportLocation = LocationManager.findFirstByPosKey(product.getStore().getLocations(), exportKey);
                    if (exportLocation != null) {
                        location = exportLocation;
                    }
                }
                message = String.format(context.getString(R.string.s_is_not_configured_for_location_s_for_this_store_its_inventory_will_be_loaded_under_an_alternate_location_),name, location.getName());
                break;
            // Ordinals 2 and 5 need alt info on the product; the message names the alternate
            // without its "*** " marker, plus the alternate's inventory item id.
            case 2:
            case 5:
                message = String.format(context.getString(R.string.s_is_not_configured_for_your_store_its_inventory_will_be_loaded_under_), name, altInfoName(product.getAltInfo().getName()), product.getAltInfo().getSubExInventoryItemId());
                // The no-locations variant gets a fixed extra sentence; the other variant lists
                // the product's location names, comma-joined without spaces, after a blank line,
                // but only when it has location items.
                if (configWarning == ConfigWarning.NoStoreConfigUsingAlternativeNoLocations) {
                    message = message.concat(context.getString(R.string.there_are_no_locations_for_this_alternate_configured_for_your_store_));
                } else if (!product.getLocationItems().isEmpty()) {
                    // Gather the names of the product's locations
                    List<LocationItem> locationItems = product.getLocationItems();
                    ArrayList<String> locationsNames = new ArrayList<String>(locationItems.size());
                    for (LocationItem _locationItem : locationItems)
                        locationsNames.add(_locationItem.getLocation().getName());

                    String locationsNamesText = TextUtils.join(",", locationsNames);
                    message = new StringBuilder(message).append("\n\n").append(String.format(context.getString(R.string.if_you_add_it_make_sure_it_is_configured_for_the_following_locations), locationsNamesText)).toString();
                }
                break;
            // Ordinals 3 and 4 mention only the product name.
            case 3:
                message = String.format(context.getString(R.string.s_is_not_configured_for_your_store_), name);
                break;
            case 4:
                message = String.format(context.getString(R.string.s_is_not_configured_for_any_locations_for_your_store_), name);
                break;
            default:
                break;
        }
        return message;
    }
    
    /**
     * Computes the warning and words it; the two steps use the same product and location item.
     */
    public static String configWarningMessageWithProduct(Context context, Product product, LocationItem locationItem) {
        return configWarningMessageWithConfigWarning(context, configWarningWithProduct(context, product, locationItem), product, locationItem);
    }
    
    /**
     * Collects warnings for every product of the store that is enabled in some inventory area,
     * with inactive products excluded by isEnabledProduct. A product-level warning adds one entry
     * and skips that product's location checks. Otherwise each visible location item is checked
     * and every warning found adds an entry, so one product can contribute several. The list is
     * empty when nothing warns.
     */
    public static List<ConfigWarningInfo> configWarningSummaryWithStore(Context context, Store store) {

        List<ConfigWarningInfo> warnings	= new ArrayList<>();
        List<Product> products				= enabledProductsForStore(store, ProductArea.anyInventory);

        for (Product product : products)
        {
            // A null location item limits the check to product-level conditions.
            ConfigWarning warning	= ProductManager.configWarningWithProduct(context, product, null);

            if (warning != ConfigWarning.None)
            {
                String text         = configWarningMessageWithConfigWarning(context, warning, product, null);
                ConfigWarningInfo configWarningInfo   = new ConfigWarningInfo(product, warning, text, product.getId());
                warnings.add(configWarningInfo);
            }
            else
            {
                // Verify each location

                for (LocationItem locationItem : visibleLocationItemsForProduct(product))
                {
                    // Product-level checks already returned None, so only a location-level result
                    // can differ here.
                    warning	    = ProductManager.configWarningWithProduct(context, product, locationItem);

                    if (warning != ConfigWarning.None)
                    {
                        String text         = configWarningMessageWithConfigWarning(context, warning, product, locationItem);
                        ConfigWarningInfo configWarningInfo = new ConfigWarningInfo(product, warning, text, product.getId());
                        warnings.add(configWarningInfo);
                    }
                }
            }
        }
        return warnings;
    }

    /**
     * Checks in a fixed order and returns the first match. A store with the NoPOSConfiguration
     * restriction never warns. A product without store configuration warns about a missing
     * alternative, about using the alternative, or, when the alternate's name starts with "*** ",
     * about an alternative with no locations. A POS store whose product has no stock location
     * names warns that it has no locations. Only when none of these applies can a location item
     * that is not store configured produce NoStoreLocationMatch. A null product skips straight to
     * the location check.
     */
    public static ConfigWarning configWarningWithProduct(Context context, Product product, LocationItem locationItem) {

        ConfigWarning result		= ConfigWarning.None;

        if (product != null)
        {
            Store store	= product.getStore();

            // Restriction applies to the whole store, so no product or location check runs after
            // it.
            if (store.getRestrictions().contains(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue))
            {
                return ConfigWarning.None;
            }

            if (!product.isStoreConfigured())
            {
                if (product.getAltInfo() == null)
                {
                    return ConfigWarning.NoStoreConfigOrAlternative;
                }

                result		= ConfigWarning.NoStoreConfigUsingAlternative;

                String               name 		= product.getAltInfo().getName();

                // The "*** " prefix on the alternate's name selects the no-locations variant.
                if (!TextUtils.isEmpty(name) && name.startsWith("*** "))
                {
                    result	= ConfigWarning.NoStoreConfigUsingAlternativeNoLocations;
                }

                return result;
            }
            else if (store.isPOSConfigured() && !anyPOSConfigLocationsWithProduct(product))
            {
                // Applies only to POS-configured stores; other stores with store-configured
                // products fall through to the location check.
                return ConfigWarning.StoreConfigNoLocations;
            }
        }

        // A null location item never produces a location warning, so callers passing null get
        // product-level results only.
        if (locationItem != null && !locationItem.isStoreConfigured())
        {
            result		= ConfigWarning.NoStoreLocationMatch;
        }

        return result;
    }


    /**
     * Returns the unit's factor; a missing unit leaves a diagnostics breadcrumb and gives null
     * instead of throwing.
     */
    public static Double convFactorFromProductMeasure(ProductMeasure productMeasure) {
        UnitOfMeasure unitOfMeasure         = productMeasure.getUnitOfMeasure();
        if (unitOfMeasure != null)
            return convFactorFromUnitOfMeasure(unitOfMeasure);

        logBreadcrumbWithProductMeasure(productMeasure, ("UOM is null!"));
        return null;
    }

    /**
     * NaN factors are logged as a breadcrumb and reported as null so callers can tell missing data
     * from a real number.
     */
    public static Double convFactorFromUnitOfMeasure(UnitOfMeasure unitOfMeasure) {
        Double result		                = unitOfMeasure.getConvFactor();
        if (!Double.isNaN(result))
        {
            return result;
        }

        logBreadcrumbWithUnitOfMeasureMeasure(unitOfMeasure, (("conversionFactor is NotANumber!")));
        return null;
    }

    /**
     * Ratio of this measure's factor to its direct component's factor, e.g. 48 / 8 = 6. Unlike
     * entryAllowedComponentMeasureOfProductMeasure, components that do not allow entry are not
     * skipped. NaN when there is no component; a zero component factor gives infinity or NaN by
     * double division.
     */
    public static double conversionFactorForComponentOfProductMeasure(ProductMeasure productMeasure) {

        double quantity											= Double.NaN;
        ProductMeasure componentMeasure							= productMeasure.getComponentMeasure();

        if (componentMeasure != null)
        {
            double packQuantity							= productMeasure.getUnitOfMeasure().getConvFactor();
            double componentMeasureQuantity				= componentMeasure.getUnitOfMeasure().getConvFactor();

            return packQuantity / componentMeasureQuantity;
        }

        return quantity;
    }

    /**
     * Converts a number of source-product cases into target-product cases through base units:
     * quantity times the source base factor divided by the target base factor. Example: 3 source
     * cases, source base 24 and target base 12 give 6 target cases. Both products need a Case
     * measure with a unit whose base factor is not NaN, the target's must be nonzero, and both
     * units must share a type. Otherwise an error is logged and null returned.
     */
    public static Double convertCaseQuantity(double caseQuantity, Product sourceProduct, Product targetProduct) {
        ProductMeasure productMeasure							= targetProduct.measure(ProductMeasureType.Case);

        // The target is validated first because its base factor is the divisor.
        if (productMeasure != null && productMeasure.getUnitOfMeasure() != null && !Double.isNaN(productMeasure.getUnitOfMeasure().getBaseConvFactor()) && productMeasure.getUnitOfMeasure().getBaseConvFactor() != 0)
        {
            UnitOfMeasure uom										= productMeasure.getUnitOfMeasure();
            double baseConversionFactor								= uom.getBaseConvFactor();
            productMeasure											= sourceProduct.measure(ProductMeasureType.Case);

            if (productMeasure != null && productMeasure.getUnitOfMeasure() != null && !Double.isNaN(productMeasure.getUnitOfMeasure().getBaseConvFactor()))
            {
                UnitOfMeasure sourceUom									= productMeasure.getUnitOfMeasure();

                // If the two measures mismatch, exception.

                if (!uom.getType().equals(sourceUom.getType()))
                {
                    ZYLog.log("ERROR: convertCaseQuantity: measure type mismatch (%s, %s)", uom.getType(), sourceUom.getType());

                    return null;
                }

                double nativeToBase										= sourceUom.getBaseConvFactor();
                double caseQuantityInBase								= caseQuantity * nativeToBase;
                double caseQuantityInTarget								= (caseQuantityInBase / baseConversionFactor);

                return caseQuantityInTarget;
            }
            else
            {
                ZYLog.log("ERROR: convertCaseQuantity: invalid fromProduct (%s: %s)", sourceProduct.getKey(), sourceProduct.getName());
            }
        }
        else
        {
            ZYLog.log("ERROR: convertCaseQuantity: invalid toProduct (%s: %s)", targetProduct.getKey(), targetProduct.getName());
        }
        return null;
    }

    /**
     * Seeds one par level per order day, each copying the product's order par level, but only when
     * the product has an order par and no par levels yet. Keys are consecutive from one key
     * fetched once, e.g. key 40 and days [1, 4] create keys 40 and 41. It opens no transaction of
     * its own; migrateAllOrderParLevelsWithRealm calls it inside RealmService.update.
     */
    public static void createDOWParLevels(final Product product, final List<Integer> orderDays) {
        Double orderPar = product.getOrderParLevel();
        List<OrderDayOfWeekParLevel> orderDayOfWeekParLevels = product.getOrderDOWParLevels();
        final int key = RealmService.getInstance().getNextKey(OrderDayOfWeekParLevel.class);

        // Only do this if there is a product par level and OrderDayOfWeekParLevels is empty
        if (orderPar != null && orderDayOfWeekParLevels.isEmpty())
        {
            for (int i = 0, orderDaysSize = orderDays.size(); i < orderDaysSize; i++)
            {
                // Copy product's OrderDayPar value to new OrderDayOfWeekParLevel for every order day for this distcenter
                final int inneri = i;
                // Each object's key is the starting key plus its index, so the order days and keys
                // line up one to one.
                OrderDayOfWeekParLevel oDOWPLRealmObc = RealmService.getInstance().createObject(OrderDayOfWeekParLevel.class, key + inneri);
                oDOWPLRealmObc.setProductId(product.getId());
                oDOWPLRealmObc.setQuantity(orderPar);
                oDOWPLRealmObc.setOrderDay(orderDays.get(inneri));
            }
        }
    }
    
    /**
     * Resolves the location key within the product's store before creating the item; an unknown
     * key is logged and yields null.
     */
    public static LocationItem createMissingLocationItem(Product product, String customLocationKey) {
        Location _customLocation = LocationManager.findLocation(product.getStore(), customLocationKey);

        if (_customLocation != null) {
            return createMissingLocationItem(product, _customLocation);
        } else {
            ZYLog.log(String.format("Error: Unable to find custom location with key: %s", customLocationKey));
            return null;
        }
    }
    
    /**
     * Starts from enabled and records a reason for each rule that disables delivery counting. The
     * rules are: no store configuration when POS configuration is in use, a forced or plain
     * disable in the configured exclude areas, and, when the store has delivery inventories at
     * all, none that contain this product. Current and forced values are copied from the analysis.
     */
    public static ProductAreaSuggestion deliverySuggestionWithProductAnalysis(ProductAnalysis productAnalysis, boolean usingPOSConfig, boolean inventoryPresent) {
        boolean _suggestEnabled             = true;
        List<String> _comments              = new ArrayList<>();

        // must use POS and have no store config?

        if (usingPOSConfig && !productAnalysis.isStoreConfigured())
        {
            _suggestEnabled	= false;
            _comments.add("Not Store Configured");
        }

        // A forced disable is reported instead of the plain disable, never alongside it.
        if (productAnalysis.getConfigDeliveryForcedDisabled())
        {
            _suggestEnabled	= false;
            _comments.add("Forced Disabled In ZY/OG");
        }
        else if (!productAnalysis.getConfigDeliveryEnabled())
        {
            _suggestEnabled	= false;
            _comments.add("Disabled In ZY/OG");
        }

        // check available inventory dates

        if (inventoryPresent)
        {
            // ellaRaAnalysisWithStore sorts these dates newest first, so element 0 is the latest;
            // the comment holds that short date and the count, e.g. three inventories end in #3.
            Date firstDate		                = productAnalysis.getDeliveryInventoryDates().size() > 0 ? productAnalysis.getDeliveryInventoryDates().get(0) : null;
            if (firstDate != null)
            {
                int inventoryCount	                = productAnalysis.getDeliveryInventoryDates().size();
                String comment                      = DateHelper.stringFromDateShort(firstDate) + " #" + inventoryCount;
                _comments.add(comment);
            }
            else
            {
                _suggestEnabled	= false;
                _comments.add("No Inventory");
            }
        }

        boolean _currentEnabled	= productAnalysis.getCurrentDeliveryEnabled();
        boolean _forceDisabled	= productAnalysis.getConfigDeliveryForcedDisabled();
        ProductAreaSuggestion productAreaSuggestion	   = new ProductAreaSuggestion(_currentEnabled, _suggestEnabled, _forceDisabled, _comments);

        return productAreaSuggestion;
    }
    /**
     * Returns the product's stored disabled bits as they are.
     */
    public static int disabledFlagsForProduct(Product product) {
        return product.getDisabled();
    }
    
    /**
     * Ignores the context; returns [disabled bits, forced bits] parsed from the product's exclude
     * areas.
     */
    public static ArrayList<Integer> disabledFlagsUsingExcludeAreasForProduct(Context context, final Product product) {
        return parseDisabledFlagsFromString(product.getExcludeAreas());
    }
    
    /**
     * The dynamic pack size takes precedence over the static one; null only when there is no
     * distribution-center item.
     */
    public static Double distCenterPackSizeForProduct(Product product) {

        DistCenterItem distCenterItem		= product.getDistCenterItem();

        if (distCenterItem != null)
        {
            if (distCenterItem.getDynamicPackSize() != null)
            {
                return distCenterItem.getDynamicPackSize();
            }
            else
            {
                return distCenterItem.getPackSize();
            }
        }

        return null;
    }

    /**
     * Lazily fills a system template that has no products with the store's products enabled for
     * the template's visible area, and persists it with insertOrUpdate. Non-system templates and
     * templates that already have products are returned as they are. If no products qualify, the
     * template stays empty and the fill is tried again on the next call.
     */
    public static RealmList<Product> enabledProducts(InventoryTemplate inventoryTemplate) {
        if (inventoryTemplate.isSystem() && inventoryTemplate.getProducts().isEmpty())
        {
            RealmList<Product> products	= new RealmList<>();
            products.addAll(enabledProductsForStore(inventoryTemplate.getStore(), inventoryTemplate.features().areaVisibility));
            inventoryTemplate.setProducts(products);
            RealmService.getInstance().insertOrUpdate(inventoryTemplate);

        }
        return inventoryTemplate.getProducts();
    }

    /**
     * Copies the template's products into a new list, so changes to the result do not affect the
     * template.
     */
    public static ArrayList<Product> enabledProducts(Inventory inventory) {
        return new ArrayList<>(enabledProducts(inventory.assignedTemplate()));
    }

    /**
     * Keeps the store's products that are enabled in the given area, treating inactive products as
     * not enabled.
     */
    public static ArrayList<Product> enabledProductsForStore(final Store store, final ProductArea area) {
        ArrayList productsConfiguredWithSpecificStore    = new ArrayList(store.getProducts());
        ArrayList filteredProducts                      = (ArrayList) CollectionUtils.filteredSetUsingPredicate(productsConfiguredWithSpecificStore, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object value) {
                return isEnabledProduct((Product) value, area, false);
            }
        });
        return filteredProducts;
    }

    /**
     * Walks down the component chain and returns the first measure that allows entry, skipping
     * those that do not. Example: case, then A (entry not allowed), then B (allowed) returns B.
     * Null when no component below the given measure allows entry.
     */
    public static ProductMeasure entryAllowedComponentMeasureOfProductMeasure(ProductMeasure productMeasure) {
        ProductMeasure componentMeasure						= productMeasure.getComponentMeasure();

        while (componentMeasure != null && !componentMeasure.isEntryAllowed())
        {
            componentMeasure			= componentMeasure.getComponentMeasure();
        }

        return componentMeasure;
    }
    
    /**
     * Visits the inventory items of a product's location items and passes each one to the closure
     * in msg.obj; the closure's return value is ignored. A null location means every location,
     * otherwise only the item at the location with the same id. A null inventory means items of
     * every inventory, otherwise only items whose inventory has the same id, and items without an
     * inventory are skipped.
     */
    public static void enumerateInventoryItemsForProduct(Product product, Location location, Inventory inventory, Handler.Callback closure) {
        List<LocationItem> allLocations = ProductManager.allLocationItemsForProduct(product);

        for (LocationItem locationItem : allLocations)
        {
            if (location == null || location.getId() == locationItem.getLocation().getId())
            {
                // One Message is reused for all items of a location item, so the closure must read
                // msg.obj before returning.
                Message msg = new Message();
                List<InventoryItem> inventoryItems = locationItem.getInventoryItems();
                for (InventoryItem inventoryItem : inventoryItems)
                {
                    if (inventory != null)
                    {
                        if (inventoryItem.getInventory() != null && inventoryItem.getInventory().getId() == inventory.getId())
                        {
                            msg.obj = inventoryItem;
                            closure.handleMessage(msg);
                        }

                    }
                    else
                    {
                        msg.obj = inventoryItem;
                        closure.handleMessage(msg);
                    }
                }
            }
        }
    }
    /**
     * Decides which code survives for one area and consumes the matching user code. flag is the
     * area type's string form and addFlag the base code being merged. The result pair holds the
     * code to keep, empty meaning dropped, and the user codes still unmatched. A flag that matches
     * none of the three area types leaves both unchanged with an empty code. The caller's list is
     * never modified; a new list is built when a code is consumed.
     */
    public static Pair<String, List<String>> evaluateExcludeAreaFlag (String flag, String addFlag, List<String> currentExcludeAreas) {
        String updatedAddFlag = "";
        String updatedFlag = "";
        List<String> updatedCurrentExcludeAreas = currentExcludeAreas;

        if (flag.startsWith(String.valueOf(ProductDisabledFlags.WeekEndingInventory)) || flag.startsWith(String.valueOf(ProductDisabledFlags.DeliveryInventory)) || flag.startsWith(String.valueOf(ProductDisabledFlags.Ordering)))
        {

            // The first user code starting with the type prefix is taken as the match; any later
            // duplicates stay in the list.
            for (String value : currentExcludeAreas)
            {
                if (value.startsWith(flag))
                {
                    updatedFlag = value;
                    break;
                }
            }

            if (!TextUtils.isEmpty(updatedFlag))
            {
                // A forced base code, ending in *, overrides the user's code, unless it also
                // contains a plus, in which case the area code is dropped.
                if (addFlag.endsWith("*"))
                {
                    if (addFlag.contains("+"))
                    {
                        updatedAddFlag = "";
                    }
                    else
                    {
                        updatedAddFlag = addFlag;
                    }
                }
                else if (updatedFlag.endsWith("+"))
                {
                    // A user code ending in a plus cancels a plain base code, so the area ends up
                    // with no code.
                    updatedAddFlag = "";
                }
                else
                {
                    // Otherwise the user's own code replaces the base code.
                    updatedAddFlag = updatedFlag;
                }
                // Rebuilt without the matched user code so it is not appended again by
                // combineExcludeAreas.
                updatedCurrentExcludeAreas = new ArrayList<>();
                for (String f : currentExcludeAreas)
                {
                    if (!f.equals(updatedFlag))
                    {
                        updatedCurrentExcludeAreas.add(f);
                    }
                }
            }
            else if (addFlag.contains("+"))
            {
                // No user code for this area: base codes with a plus are dropped and all others
                // kept, e.g. a forced code survives untouched.
                updatedAddFlag = "";
            }
            else
            {
                updatedAddFlag = addFlag;
            }
        }

        return new Pair<>(updatedAddFlag, updatedCurrentExcludeAreas);
    }
    /**
     * Looks up one product by primary key; null when absent.
     */
    public static Product fetchProductById(int productId) {
        return RealmService.getInstance().find("id", productId, Product.class);
    }

    /**
     * Exact, case-sensitive key match within the store, read directly from RealmService's realm;
     * null when no product matches.
     */
    public static Product fetchProductByStoreAndKey(Store store, String productKey)
    {
        Realm mRealm = RealmService.getmRealm();
        final Product product = mRealm.where(Product.class)
                .equalTo("store.id", store.getId())
                .equalTo("key", productKey)
                .findFirst();
        return product;
    }

    /**
     * Case-insensitive key match over an in-memory collection; the first match wins, and every
     * product's key must be non-null.
     */
    public static Product findFirstByKey(Collection<Product> products, String productKey) {
        for (Product product : products)
        {
            if (product.getKey().equalsIgnoreCase(productKey))
            {
                return product;
            }
        }

        return null;
    }
    
    /**
     * Returns the product's existing item for the location key, hidden or not, otherwise creates a
     * visible one. Null comes back only when the key does not name a location of the product's
     * store.
     */
    public static LocationItem findOrCreateLocationItemForProduct(Product product, String locationKey) {
        LocationItem _locationItem = locationItemForProduct(product, locationKey);

        if (_locationItem != null) {
            return _locationItem;
        }

        // We need to look for the location - and add it
        ZYLog.log("Creating location item for product: %s in location with key: %s", product.getName(), locationKey);
        return createMissingLocationItem(product, locationKey);
    }
    
    /**
     * Finds a measure by type, name or unit key, all compared ignoring case. Measures are scanned
     * in list order and each is tested on type, then name, then unit key, so an earlier measure
     * matching by name beats a later one matching by type. Measures reached by the unit-key test
     * must have a unit.
     */
    public static ProductMeasure findProductMeasureForProduct(Product product, String measureKeyOrType) {
        String mkot = measureKeyOrType;
        // The pack alias is mapped before the loop so it is compared against measure types.
        if (mkot.equalsIgnoreCase(ProductMeasureTypeAltPack)) {
            mkot = ProductMeasureType.Inner.value;
        }
        List<ProductMeasure> _measures = product.getMeasures();

        for (ProductMeasure productMeasure : _measures) {
            if (mkot.equalsIgnoreCase(productMeasure.getType()))
                return productMeasure;

            if (mkot.equalsIgnoreCase(productMeasure.getName()))
                return productMeasure;

            if (mkot.equalsIgnoreCase(productMeasure.getUnitOfMeasure().getKey()))
                return productMeasure;
        }

        return null;
    }

    /**
     * Same matching rules as findProductMeasureForProduct, but over measures prefetched in a map
     * instead of the product's relation; a product missing from the map gives null.
     */
    public static ProductMeasure findProductMeasureForProductEnhanced(Map<Product, List<ProductMeasure>> productMeasureLookup, Product product, String measureKeyOrType) {
        String mkot = measureKeyOrType;
        if (mkot.equalsIgnoreCase(ProductMeasureTypeAltPack)) {
            mkot = ProductMeasureType.Inner.value;
        }
        List<ProductMeasure> _measures = productMeasureLookup.get(product);
        if (_measures != null) {
            for (ProductMeasure productMeasure : _measures) {
                if (mkot.equalsIgnoreCase(productMeasure.getType()))
                    return productMeasure;

                if (mkot.equalsIgnoreCase(productMeasure.getName()))
                    return productMeasure;

                if (mkot.equalsIgnoreCase(productMeasure.getUnitOfMeasure().getKey()))
                    return productMeasure;
            }
        }
        return null;
    }

    /**
     * Splits on commas without trimming, so "a, b" yields "a" and " b"; the flags string must be
     * non-null.
     */
    public static String[] flagSetForProduct(Product product) {
        return product.getFlags().split(",");
    }
    
    /**
     * Index 1 of the parsed pair holds the forced bits, set by codes ending in *.
     */
    public static int forcedDisabledFlagsUsingExcludeAreasForProduct(Context context, Product product) {
        ArrayList<Integer> disabledFlags = parseDisabledFlagsFromString(product.getExcludeAreas());
        return disabledFlags.get(1);
    }

    /**
     * Every product in the current Realm across all stores, sorted by name with Realm's sort.
     */
    public static List<Product> getAllProductsInDB() {
        OrderedRealmCollection<Product> productsConfiguredForStore = RealmService.getInstance().findAll(Product.class);
        productsConfiguredForStore = productsConfiguredForStore.sort("name");
        return productsConfiguredForStore;

    }

    /**
     * Null, not an empty list, when inventory is not licensed; callers must handle both.
     */
    public static List<InventoryTemplate> getAvailableInventoryTemplatesForProduct(Product product) {
        return LicensingManager.isInventoryEnabled() ? product.getInventoryTemplates() : null;
    }

    /**
     * Counts custom templates, meaning those that are neither system nor disabled; 0 when
     * unlicensed or when the product has none.
     */
    public static int getProductCustomTemplatesCount(Product product) {
        int count = 0;
        List<InventoryTemplate> templates = getAvailableInventoryTemplatesForProduct(product);
        if (templates != null && !templates.isEmpty())
        {
            List filteredResults = (List) CollectionUtils.filteredSetUsingPredicate(templates, new CollectionUtils.PredicateBlock()
            {
                @Override
                public boolean callback(Object value)
                {
                    InventoryTemplate template = (InventoryTemplate)value;
                    return !template.isSystem() && !template.isDisabled();
                }
            });
            count = filteredResults.size();
        }
        return count;
    }
    
    /**
     * Produces the user-side codes that turn the disabled bits parsed from excludeAreas into
     * disabledFlags. For each of the three areas, a bit the user set but the exclude areas leave
     * clear yields the type's string form, and a bit the exclude areas set but the user cleared
     * yields the type's string form followed by a plus. Equal bit sets give an empty string.
     */
    public static String getProductUserExcludeValuesForProduct(Context context, String excludeAreas, short disabledFlags) {
        // Collects the areas where the user setting (disabledFlags) differs from the given exclude areas

        int current                                 	= parseDisabledFlagsFromString(excludeAreas).get(0);
        int currentDisabledSettings						= parseDisabledFlagsFromString(excludeAreas).get(0);
        ArrayList<String> userCustomExcludeAreaValues 	= new ArrayList<>();

        // Compares whole bitmasks first so identical settings skip the per-flag checks.
        if (currentDisabledSettings != disabledFlags)
        {
            checkUserCustomExcludeAreaForFlag(ProductDisabledFlags.WeekEndingInventory, current, disabledFlags, userCustomExcludeAreaValues);
            checkUserCustomExcludeAreaForFlag(ProductDisabledFlags.DeliveryInventory, current, disabledFlags, userCustomExcludeAreaValues);
            checkUserCustomExcludeAreaForFlag(ProductDisabledFlags.Ordering, current, disabledFlags, userCustomExcludeAreaValues);

            // Codes appear in the fixed order week-ending, delivery, ordering, joined by commas.
            return TextUtils.join(",", userCustomExcludeAreaValues);
        }

        return "";
    }

    /**
     * Products of one store sorted by name through Realm.
     */
    public static List<Product> getProductsByStoreId(int storeId) {
        OrderedRealmCollection<Product> productsConfiguredForStore = RealmService.getInstance().findAll("store.id", storeId, Product.class);
        productsConfiguredForStore = productsConfiguredForStore.sort("name");
        return productsConfiguredForStore;

    }
    
    /**
     * Highest position among all location items at the location, hidden ones included; 0.0 when it
     * has none, since max returns null for an empty result.
     */
    public static double highestProductPosition(Location location) {
        Number value = RealmService.getInstance().findAll("location.id", location.getId(), LocationItem.class).max("position");
        return value != null ? value.doubleValue() : 0.0;
    }

    
    /**
     * Makes the product visible at the location, creating the item if needed, sets its
     * modified-locations flag, and repeats this for each component product. Returns false without
     * touching components when the location key cannot be resolved. The result reflects only this
     * product, not its components.
     */
    public static boolean includeLocation(Context context, Location location, Product product) {
        LocationItem validLocationItem = findOrCreateLocationItemForProduct(product, location.getKey());
        if (validLocationItem != null) {
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    validLocationItem.setHidden(false);
                    product.setHasModifiedLocations(true);
                }
            });

            // Each component is processed the same way, so a whole component tree becomes visible
            // at the location.
            List<Product> componentProducts = product.getComponentProducts();
            // Recurse - and include all component products
            for (Product componentProduct : componentProducts) {
                includeLocation(context, location, componentProduct);
            }

            return true;
        }

        return false;
    }
    
    /**
     * Divides the case price by packs per case, e.g. 24.0 / 4 = 6.0; null arguments throw on
     * unboxing.
     */
    public static Double innerPriceFromCaseData(Double casePrice, Double packsPerCase) {
        return casePrice / packsPerCase;
    }

    /**
     * Filters the store's inventories first with the caller's predicate, then keeps those created
     * strictly after fromDate; an inventory created exactly at fromDate is excluded.
     */
    public static List<Inventory> inventoriesForSuggestionsWithStore(Store store, final Date fromDate, CollectionUtils.PredicateBlock storeInventoriesPredicate) {
        OrderedRealmCollection<Inventory> storeInventories    = RealmService.getInstance().findAll("store.id", store.getId(), Inventory.class);
        List<Inventory> filteredInventories         = (List<Inventory>) CollectionUtils.filteredSetUsingPredicate(storeInventories, storeInventoriesPredicate);
        return (List<Inventory>) CollectionUtils.filteredSetUsingPredicate(filteredInventories, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object value) {
            Inventory inventory     = (Inventory)value;
                return inventory.getDateCreated().after(fromDate);
            }
        });
    }
    
    /**
     * True when the location item's measure info contains an entry for this measure id marked
     * allowed; false when none matches.
     */
    public static boolean isAllowedEntryForLocationItem(LocationItem locationItem, ProductMeasure productMeasure) {
        boolean result						                = false;

        for (ProductMeasureInfo info : ProductMeasureInfoManager.productMeasureInfoArray(locationItem))
        {
            if (info.measureAllowed && info.productMeasureId == productMeasure.getId())
            {
                result			= true;
                break;
            }
        }

        return result;
    }

    /**
     * A null catch-weight flag counts as not catch-weight.
     */
    public static boolean isCatchWeightProduct(Product product) {
        if (product.getUseCatchWeight() != null)
            return product.getUseCatchWeight();
        else
            return false;
    }
    
    /**
     * Matches delivery inventories whose POS status is exactly "Loaded", compared
     * case-sensitively; a null status counts as empty and never matches.
     */
    public static CollectionUtils.PredicateBlock isDeliveryLoadedInventory() {
        CollectionUtils.PredicateBlock loadedPredicate = new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object value) {
            Inventory inventory     = (Inventory)value;
            InventoryType type      = InventoryType.Companion.typeWithInventory(inventory);
            String posStatus        = (inventory.getPosStatus() != null) ? inventory.getPosStatus() : "";

            return type == InventoryType.Delivery && posStatus.equals("Loaded");
            }
        };
        return loadedPredicate;
    }

    /**
     * Two-argument form with includeInactiveProducts false.
     */
    public static boolean isDisabled(Product product, ProductArea productArea) {
        return isDisabled(product, productArea, false);
    }
    /**
     * True only when the stored disabled bits equal None exactly.
     */
    public static boolean isEnabledInAllAreasForProduct(Product product) {
        return disabledFlagsForProduct(product) == ProductDisabledFlags.None.rawValue();
    }
    
    /**
     * Tests enabled-ness by ordinal: ordinal 0 needs the Ordering bit clear, 1 the delivery bit, 2
     * the week-ending bit, 3 both inventory bits, and 4 all three bits; other ordinals give false.
     * Example: flags holding only Ordering make ordinals 0 and 4 false and 1 to 3 true.
     * ellaRaAnalysisWithStore also feeds forced bits through here to derive forced-disabled
     * states.
     */
    public static boolean isEnabledInArea(ProductArea productArea, int disabledFlagsForProduct) {
        // ordinals follow the declaration order of ProductArea
        switch (productArea.ordinal()) {
            case 0:
                return !ProductDisabledFlags.Companion.contains(disabledFlagsForProduct, ProductDisabledFlags.Ordering);
            case 1:
                return !ProductDisabledFlags.Companion.contains(disabledFlagsForProduct, ProductDisabledFlags.DeliveryInventory);
            case 2:
                return !ProductDisabledFlags.Companion.contains(disabledFlagsForProduct, ProductDisabledFlags.WeekEndingInventory);
            case 3:
                return ProductDisabledFlags.Companion.contains(disabledFlagsForProduct, ProductDisabledFlags.DeliveryInventory) || ProductDisabledFlags.Companion.contains(disabledFlagsForProduct, ProductDisabledFlags.WeekEndingInventory) ? false : true;
            case 4:
                return ProductDisabledFlags.Companion.contains(disabledFlagsForProduct, ProductDisabledFlags.Ordering) || ProductDisabledFlags.Companion.contains(disabledFlagsForProduct, ProductDisabledFlags.DeliveryInventory) || ProductDisabledFlags.Companion.contains(disabledFlagsForProduct, ProductDisabledFlags.WeekEndingInventory) ? false : true;
            default:
                break;
        }
        return false;
    }
    
    public static boolean isEnabledProduct(Product product, ProductArea productArea) {
        return isEnabledProduct(product, productArea, false);
    }

    /**
     * Case-insensitive substring search over the product's name, distribution-center product id,
     * inventory item id, internal description and the distribution-center description, stopping at
     * the first field that matches. An empty or all-space filter matches every product.
     */
    public static boolean isMatchingProduct(Product product, String searchFilter) {

        boolean include						= false;
        // Lowercasing uses the default locale for both sides, so filter and fields are compared
        // alike.
        String filter						= searchFilter.trim().toLowerCase();
        String description			        = product.getName().trim().toLowerCase();
        String productId                    = (product.getDistCenterItem() != null) ? product.getDistCenterItem().getProductId() : null;

        if (productId != null)
        {
            productId                   = productId.toLowerCase();
        }
        String inventoryItemId				= product.getInventoryItemId();
        String ingredients					= product.getInternalDescription();
        String zyDescription				= (product.getDistCenterItem() != null) ? product.getDistCenterItem().getZyDescription() : null;

        if (description.contains(filter))
        {
            include		= true;
        }
        else if (!TextUtils.isEmpty(productId) && productId.contains(filter))
        {
            include		= true;
        }
        else if (!TextUtils.isEmpty(inventoryItemId) && StringUtils.containsIgnoreCase(inventoryItemId, filter))
        {
            include		= true;
        }
        else if (!TextUtils.isEmpty(ingredients) && ingredients.toLowerCase().contains(filter))
        {
            include		= true;
        }
        else if (!TextUtils.isEmpty(zyDescription) && zyDescription.toLowerCase().contains(filter))
        {
            include		= true;
        }
        return include;
    }
    
    /**
     * True when the product's distribution-center item carries the modifiedItem code and its date
     * lies within daysRecent days.
     */
    public static boolean isModifiedItem(Product product, int daysRecent, Date currentDate) {
        return (product.getDistCenterItem() != null && isRecentItem(product.getDistCenterItem(), "modifiedItem", daysRecent, currentDate));
    }
    
    /**
     * True when the product's distribution-center item carries the newItem code and its date lies
     * within daysRecent days.
     */
    public static boolean isNewItem(Product product, int daysRecent, Date currentDate) {
        return (product.getDistCenterItem() != null && isRecentItem(product.getDistCenterItem(), "newItem", daysRecent, currentDate));
    }
    
    /**
     * True only when daysRecent is positive, the item has a date and codes, the date is at most
     * daysRecent days before currentDate by DateHelper.daysFromDate, and the codes contain the
     * given code as a substring. Example: daysRecent 7 and a date 3 days earlier pass the date
     * test.
     */
    public static boolean isRecentItem(DistCenterItem distCenterItem, String code, int daysRecent, Date currentDate) {
        if (daysRecent > 0)
        {
            Date modifiedDate			= distCenterItem.getDate();
            String distCenterCodes		= distCenterItem.getCodes();

            if (modifiedDate != null && !TextUtils.isEmpty(distCenterCodes))
            {
                if (DateHelper.daysFromDate(modifiedDate, currentDate) <= daysRecent)
                {
                    return distCenterCodes.contains(code);
                }
            }
        }

        return false;
    }
    
    /**
     * Requires a distribution-center item with non-null codes; the check is a substring match on
     * specialOrder.
     */
    public static boolean isSpecialOrderItem(Product product) {
        DistCenterItem distCenterItem	= product.getDistCenterItem();
        String codes					= distCenterItem.getCodes();
        return codes.contains("specialOrder");
    }

    /**
     * Decides whether the POS data places the product at this location. An unknown location key
     * gives false, and a custom location with a parent is judged by its parent. Stores without POS
     * configuration always count as configured. On POS stores the location's export key, or its
     * POS key when there is no export key, must appear in the product's JSON array of stock
     * location ids, and the product must have a nonzero inventory item id.
     */
    public static boolean isStoreConfigured(Product product, String locationKey) {
        boolean confirmed = false;
        // if the location key is invalid, the product is never store configured
        Location location = LocationManager.findLocation(product.getStore(),locationKey);

        if (location != null)
        {
            Location parentLocation	= location.getParentLocation();

            // Custom child locations inherit their parent's POS mapping.
            if (location.isCustom() && parentLocation != null)
            {
                location				= parentLocation;
            }

            if (product.getStore().isPOSConfigured())
            {
                List<Integer> _stockLocationIds	= new ArrayList<Integer>();
                String subExStockLocationIds 	= product.getSubExStockLocationIds();
                if (!TextUtils.isEmpty(subExStockLocationIds))
                {
                    try {
                        // Example: ids "[3,7]" and a location with no export key and POS key 7
                        // give true.
                        JSONArray jsonArray = new JSONArray(subExStockLocationIds);
                        for(int i = 0; i < jsonArray.length(); i++){
                            _stockLocationIds.add(jsonArray.getInt(i));
                        }
                    }
                    catch (JSONException ex)
                    {
                        // A parse error is only logged; ids read before the failure are kept and
                        // the check continues with them.
                        ZYLog.log(String.format("Error serializing product SubEx stock location ids: %s", ex.getMessage()));
                    }
                }

                Integer _posKey 			= (location.getExportPOSKey() != null) ? location.getExportPOSKey() : location.getPosKey();

                if (_posKey != null && product.getSubExInventoryItemId() != 0)
                {
                    confirmed			= _stockLocationIds.contains(_posKey);
                }
            }
            else
            {
                confirmed 			= true;
            }
        }
        return confirmed;
    }

    /**
     * Matches on-hand inventories whose POS status is exactly "Loaded"; a null status counts as
     * empty and never matches.
     */
    public static CollectionUtils.PredicateBlock isWeekEndingLoadedInventory() {
        CollectionUtils.PredicateBlock loadedPredicate = new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object value) {
            Inventory inventory     = (Inventory)value;
            InventoryType type      = InventoryType.Companion.typeWithInventory(inventory);
            String posStatus        = (inventory.getPosStatus() != null ) ? inventory.getPosStatus() : "";

            return type == InventoryType.OnHand && posStatus.equals("Loaded");
            }
        };
        return loadedPredicate;
    }
    
    /**
     * Returns the measure whose last entry point would vanish if the given location were removed,
     * or null. It uses the product's Case measure among measures that allow entry and are not
     * disabled, or, without one, the enabled measure with the lowest ProductMeasureType position.
     * The result is non-null only when exactly one visible location item allows that measure, that
     * item's location key equals the given location's key, and the product is not a non-case
     * product.
     */
    public static ProductMeasure lastAllowedEntry(Product product, Location location) {

        List<LocationItem> locationItems					= ProductManager.visibleLocationItemsForProduct(product);
        List<LocationItem> locationItemParameter            = new ArrayList<>();

        // The query keeps measures of this product that are not disabled for entry and allow
        // entry.
        RealmQuery<ProductMeasure> productMeasureQuery      = RealmService.getInstance().findAll("productId", product.getId(), ProductMeasure.class).where();
        productMeasureQuery.equalTo("isDisabledEntry", false);
        productMeasureQuery.equalTo("entryAllowed", true);
        RealmResults<ProductMeasure> enabledProductMeasures = productMeasureQuery.findAll();
        ProductMeasure caseProductMeasure = enabledProductMeasures.where().equalTo("type", ProductMeasureType.Case.value).findFirst();
        ProductMeasure productMeasureParameter              = null;
        if (caseProductMeasure != null) {
            productMeasureParameter                         = caseProductMeasure;
            locationItemParameter                           = CollectionUtilsKt.filter(locationItems, (_locationItem) -> ProductManager.isAllowedEntryForLocationItem(_locationItem, caseProductMeasure));
        } else {
            // Sorted on a copy because Realm results cannot be reordered in place.
            List<ProductMeasure> productMeasures            = RealmService.getInstance().copy(enabledProductMeasures);
            Collections.sort(productMeasures, new Comparator<ProductMeasure>() {
                @Override
                public int compare(ProductMeasure one, ProductMeasure two) {
                    return Integer.compare(ProductMeasureType.getEnumFromValue(one.getType()).position(), ProductMeasureType.getEnumFromValue(two.getType()).position());
                }
            });

            if (productMeasures.size() > 0) {
                productMeasureParameter                     = productMeasures.get(0);
            }
            if (productMeasureParameter != null) {
                final ProductMeasure firstProductMeasure    = productMeasureParameter;
                locationItemParameter                       = CollectionUtilsKt.filter(locationItems, (_locationItem) -> ProductManager.isAllowedEntryForLocationItem(_locationItem, firstProductMeasure));
            }
        }

        // A non-case product never blocks removal through this check.
        if (locationItemParameter.size() == 1 && locationItemParameter.get(0).getLocation().getKey().equals(location.getKey()) && !product.isNonCaseProduct())
        {
            return productMeasureParameter;
        }

        return null;
    }
    /**
     * Last entry of the active distribution-center item's semicolon-separated product ids, e.g.
     * "A;B;C" gives "C". String.split drops trailing empty strings, so "A;B;" gives "B"; null when
     * there are no ids.
     */
    public static String lastProductIdForProduct(Product product) {
        String[] productIdList = productIdListForProduct(product);
        if (productIdList != null)
            return productIdList[productIdList.length - 1];
        else
            return null;
    }
    /**
     * Delegates by key, so the match is case-insensitive and includes hidden items.
     */
    public static LocationItem locationItemForProduct(Product product, Location location) {
        return locationItemForProduct(product, location.getKey());
    }

    /**
     * Two breadcrumbs: the message, then the measure type with its product's key and name; the
     * measure must have a product.
     */
    public static void logBreadcrumbWithProductMeasure(ProductMeasure productMeasure, String message) {

        Diagnostics.leaveBreadcrumb("ERROR: %s", message);
        Diagnostics.leaveBreadcrumb("       ProductMeasure: %s - %s: %s", productMeasure.getType(), productMeasure.getProduct().getKey(), productMeasure.getProduct().getName());
    }

    /**
     * Two breadcrumbs: the message, then the unit's key and short description.
     */
    public static void logBreadcrumbWithUnitOfMeasureMeasure(UnitOfMeasure unitOfMeasure, String message) {

        Diagnostics.leaveBreadcrumb("ERROR: %s", message);
        Diagnostics.leaveBreadcrumb("       UnitOfMeasure: %s - %s", unitOfMeasure.getKey(), unitOfMeasure.getShortDesc());
    }
    
    /**
     * Logs a product id shared by two products; the lookup builders keep the first product and
     * skip the second.
     */
    public static void logProductIdColission(String productId, Product aProduct, Product anotherProduct) {

        ZYLog.log("ERROR: Multiple products with same productId: %s", productId);
        ZYLog.log("       Using product: %s: %s", aProduct.getKey(), aProduct.getName());
        ZYLog.log("       Skipped product: %s: %s", anotherProduct.getKey(), anotherProduct.getName());
    }
    
    /**
     * Each line starts with * when the suggestion differs from the current setting and with a
     * space when it agrees.
     */
    public static void logSuggestion(ProductAreaSuggestion productAreaSuggestion, String area) {
        ZYLog.log("%s    %s suggest: %s %s, current: %s", productAreaSuggestion.sameAsCurrent() ? " " : "*", area, enabledString(productAreaSuggestion.getSuggestEnabled()), commentsAsString(productAreaSuggestion.getComments()), enabledString(productAreaSuggestion.getCurrentEnabled()));
    }
    
    /**
     * Creates a managed DynamicMeasureInfo under the next key inside a transaction and returns it
     * through the shared static field.
     */
    public static DynamicMeasureInfo makeDynamicMeasureInfoWithSourceMeasureCount(final double sourceMeasureCount, final String sourceMeasureName, final double targetMeasureCount, final String targetMeasureName) {
        final int key 	= RealmService.getInstance().getNextKey(DynamicMeasureInfo.class);
        dynamicMeasureInfo = null;
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                dynamicMeasureInfo = RealmService.getInstance().createObject(DynamicMeasureInfo.class,key);
                dynamicMeasureInfo.setSourceMeasureCount(sourceMeasureCount);
                dynamicMeasureInfo.setSourceMeasureName(sourceMeasureName);
                dynamicMeasureInfo.setTargetMeasureCount(targetMeasureCount);
                dynamicMeasureInfo.setTargetMeasureName(targetMeasureName);
            }
        });

        return dynamicMeasureInfo;
    }
    /**
     * Builds a plain DynamicMeasureInfo with the caller's key without touching Realm; the caller
     * persists it.
     */
    public static DynamicMeasureInfo makeDynamicMeasureInfoWithSourceMeasureCountEnhanced(int key, final double sourceMeasureCount, final String sourceMeasureName, final double targetMeasureCount, final String targetMeasureName) {
        DynamicMeasureInfo dynamicMeasureInfo = new DynamicMeasureInfo();
        dynamicMeasureInfo.setId(key);
        dynamicMeasureInfo.setSourceMeasureCount(sourceMeasureCount);
        dynamicMeasureInfo.setSourceMeasureName(sourceMeasureName);
        dynamicMeasureInfo.setTargetMeasureCount(targetMeasureCount);
        dynamicMeasureInfo.setTargetMeasureName(targetMeasureName);
        return dynamicMeasureInfo;
    }
    /**
     * Creates a managed unit flagged as dynamic, with the given key, descriptions, type and
     * factor, and returns it through the shared static field.
     */
    public static UnitOfMeasure makeDynamicUnitOfMeasureWithStore(Store store, final String key, final String desc, final String shortDesc, final String type, final double convFactor) {
        // The primary key is the hash of a random UUID instead of a sequential key, so it can be
        // any int, including negative values.
        final int nextKey = UUID.randomUUID().hashCode();
        unitOfMeasure = null;

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                unitOfMeasure = RealmService.getInstance().createObject(UnitOfMeasure.class,nextKey);
                unitOfMeasure.setKey(key);
                unitOfMeasure.setDesc(desc);
                unitOfMeasure.setShortDesc(shortDesc);
                unitOfMeasure.setType(type);
                unitOfMeasure.setConvFactor(convFactor);
                unitOfMeasure.setIsDynamic(true);
            }
        });

        return unitOfMeasure;
    }
    /**
     * Builds a plain Other measure from dynamic measure info. The source measure is found by name,
     * its quantity is scaled to the target count, and a unit with that factor is reused from
     * productUOMs or newly built. The export name comes from the source, the given entry-allowed
     * measure becomes the component, and catch weight is off. Null when the source measure is not
     * found.
     */
    public static ProductMeasure makeOtherProductMeasureWithProductEnhanced(int nextMeasureId, int nextUOMId, Product product, DynamicMeasureInfo dynamicMeasureInfo, ProductMeasure entryAllowedProductMeasure, Map<Product, List<ProductMeasure>> productMeasureLookup, List<UnitOfMeasure> productUOMs) {
        ProductMeasure productMeasure                                           = null;
        ProductMeasure sourceMeasure                                            = findProductMeasureForProductEnhanced(productMeasureLookup, product, dynamicMeasureInfo.getSourceMeasureName());

        if (sourceMeasure != null)
        {

            double measureCount													= dynamicMeasureInfo.getSourceMeasureCount();
            double sourceMeasureQuantity										= sourceMeasure.getUnitOfMeasure().getConvFactor();
            // Example: 2 source measures of factor 24 split into 3 targets give (2 * 24) / 3 = 16.
            double measureQuantity 												= (measureCount * sourceMeasureQuantity) / dynamicMeasureInfo.getTargetMeasureCount();
            UnitOfMeasure unitOfMeasure											= unitOfMeasureForStoreEnhanced(nextUOMId, sourceMeasure.getUnitOfMeasure(), measureQuantity, productUOMs);
            productMeasure														= makeProductMeasureWithProductEnhanced(nextMeasureId, product, ProductMeasureType.Other, dynamicMeasureInfo.getTargetMeasureName(), unitOfMeasure, entryAllowedProductMeasure, sourceMeasure.getExportName(), false);
        }

        return productMeasure;
    }

    /**
     * Builds a plain ProductMeasure with the caller's key; it always allows entry, takes its
     * position from the measure type, has a NaN warning limit, and references its component only
     * by id.
     */
    public static ProductMeasure makeProductMeasureWithProductEnhanced(int key, Product product, ProductMeasureType productMeasureType, String measureName, UnitOfMeasure unitOfMeasure, ProductMeasure componentMeasure, String exportName, boolean useCatchWeight) {
        ProductMeasure productMeasure = new ProductMeasure();
        productMeasure.setId(key);
        productMeasure.setProductId(product.getId());
        productMeasure.setType(productMeasureType.getProductMeasureTypeValue());
        productMeasure.setName(measureName);
        productMeasure.setExportName(exportName);
        productMeasure.setUnitOfMeasure(unitOfMeasure);
        if (componentMeasure != null)
        {
            productMeasure.setComponentMeasureId(componentMeasure.getId());
        }
        productMeasure.setWarningLimit(Double.NaN);
        productMeasure.setPosition(productMeasureType.position());
        productMeasure.setEntryAllowed(true);
        productMeasure.setUseCatchWeight(useCatchWeight);
        return productMeasure;
    }
    /**
     * Three-argument form with the quantity included in the text.
     */
    public static String measureDescription(String measureName, Double quantity) {
        return measureDescription(measureName, quantity, true);
    }
    
    /**
     * Names a measure found by key, name or type, falling back to the raw key when none matches. A
     * quantity other than exactly 1.0 pluralises the name and, when appendMeasureQuantity is set,
     * the formatted number is placed in front. A null quantity gives the bare name, unpluralised.
     * When requested and a measure was found, its unit description is appended in parentheses if
     * one exists.
     */
    public static String measureDescriptionForProduct(Product product, String measureKeyOrType, Double quantity, boolean appendUOMDescriptionIfDisplayed, boolean appendMeasureQuantity) {

        ProductMeasure _measure									= findProductMeasureForProduct(product, measureKeyOrType);
        String measureText										= (_measure != null) ? _measure.getName() : measureKeyOrType;
        com.bridabex.inventoryapp.utilities.StringBuilder stringBuilder				= new com.bridabex.inventoryapp.utilities.StringBuilder();

        if (quantity != null)
        {
            // Only exactly 1.0 stays singular; 0 and 0.5 are pluralised.
            if (quantity != 1.0)
            {
                measureText											= PluralManager.pluralForMeasureName(measureText);
            }

            if (appendMeasureQuantity)
            {
                stringBuilder.appendFormat("%s %s", Utilities.getUtilities().formatNumber(quantity), measureText);
            }
            else
            {
                stringBuilder.appendString(measureText);
            }
        }
        else
        {
            stringBuilder.appendString(measureText);
        }

        // A fallback key with no matching measure never gets a unit description.
        if (appendUOMDescriptionIfDisplayed && _measure != null)
        {
            String uomDescription									= uomMeasureDescriptionForProductMeasure(_measure);

            if (uomDescription != null)
            {
                stringBuilder.appendFormat(" (%s)", uomDescription);
            }
        }

        return stringBuilder.toString();
    }
    /**
     * Reads the known store ids from the default Realm, then opens each store's own Realm through
     * its per-store configuration and migrates it. Each store Realm is closed after use and the
     * default Realm last.
     */
    public static void migrateAllOrderParLevels(final Context context) {

        Realm mRealm = Realm.getDefaultInstance();

        // Get the stores known to this device.
        List<StoreManager.StoreId> storeIds = SubWayApplication.Companion.storeIdsFromDb(context, mRealm);

        for (StoreManager.StoreId storeId : storeIds) {

            // open the realm of the store and migrate it unless it is empty
            Realm tempRealm = Realm.getInstance(RealmService.initConfigurationPerStore(context, storeId));

            // Empty store databases are skipped but still closed.
            if (!DatabaseUtils.isDatabaseEmpty(tempRealm)) {
                migrateAllOrderParLevelsWithRealm(tempRealm, storeId);
            }

            tempRealm.close();
        }
        mRealm.close();

    }

    /**
     * For each store with the given number that is managed and valid, gathers the distribution
     * centers of its products. Then, in one transaction, it seeds day-of-week par levels for every
     * product for each center's configured order days, and afterwards removes levels for days no
     * longer configured.
     */
    public static void migrateAllOrderParLevelsWithRealm(Realm realm, final StoreManager.StoreId storeId) {

        RealmQuery<Store> storeQuery                        = StoreManager.allStoresWithRealm(realm).where();
        storeQuery.equalTo("number", storeId.number);
        RealmResults<Store> stores                          = storeQuery.findAll();

        for (final Store store : stores) {

            if (!store.isManaged() || !store.isValid()) {
                continue;
            }

            // Products without a distribution-center item map to null in this mapping.
            List<DistCenter> distCenters     				= CollectionUtilsKt.compact(store.getProducts(),
                            (product) ->
                            {
                                DistCenterItem distCenterItem	= product.getDistCenterItem();
                                if (distCenterItem != null)
                                {
                                    return distCenterItem.getDistCenter();
                                }
                                return null;
                            }
                    );

            // Seeding and cleanup share one transaction so the store is never left half migrated.
            RealmService.getInstance().update((realm1) -> {
                //Create Realm entry for each product with an ordparlevel + DOW dependent on # order days with a distcenter
                for (DistCenter distCenter : distCenters) {
                    List<Integer> orderDaysPerDistCenter = OrderManager.configuredOrderDays(store, distCenter);

                    for (Product product : store.getProducts()) {
                            ProductManager.createDOWParLevels(product, orderDaysPerDistCenter);
                    }
                }

                // Clean the DOW par levels of each product
                for (Product product : store.getProducts()) {
                    // Cleanup runs only after every distribution center has been seeded.
                    ProductManager.cleanDOWParLevelsPerDC(product);
                }
            });
        }
    }

    /**
     * The type's default name, pluralised unless quantity is exactly 1.0.
     */
    public static String name(ProductMeasureType measure, double quantity) {
        String _name		= measure.defaultName();
        return ((quantity != 1.0) ? PluralManager.pluralForMeasureName(_name) : (_name));
    }
    /**
     * The measure's name, or the placeholder when it has none, pluralised unless quantity is
     * exactly 1.0.
     */
    public static String nameForProductMeasure(ProductMeasure productMeasure, double quantity) {
        String _name		= productMeasureName(productMeasure);
        return ((quantity != 1.0) ? PluralManager.pluralForMeasureName(_name) : (_name));
    }
    
    /**
     * Net price of one unit of the requested measure: Inner measures of products with an inner
     * price get the case net price divided by packs per case, everything else the case net price.
     * The Inner path needs a distribution-center item.
     */
    public static Double netPriceByProductMeasureType(Inventory inventory, Product product, ProductMeasureType productMeasureType) {
        Double casePrice = inventory.netPrice(product);

        return productMeasureType == ProductMeasureType.Inner && product.hasInnerPrice() ? innerPriceFromCaseData(casePrice, product.getDistCenterItem().getPackPerCase()) : casePrice;
    }
    
    /**
     * Inverse of innerPriceFromCaseData, e.g. 6.0 * 4 = 24.0; null arguments throw on unboxing.
     */
    public static Double netPriceFromInnerData(Double innerPrice, Double packsPerCase) {
        return innerPrice * packsPerCase;
    }
    /**
     * Null-tolerant comparator: a null product sorts after a non-null one, and two nulls are
     * decided by the supplied closure.
     */
    public static int orderOptionalProducts(Product aProduct, Product anotherProduct, LocationManager.BothNullClosure bothNullClosure) {
        if (aProduct != null)
        {
            return ((anotherProduct != null ) ? (orderProducts(aProduct, anotherProduct)) : -1);
        }

        return (anotherProduct != null) ? 1 : bothNullClosure.closure();
    }
    /**
     * Orders by order position and breaks ties by name ignoring case.
     */
    public static int orderProducts(Product aProduct, Product anotherProduct) {
        if (aProduct.getOrderPosition() == anotherProduct.getOrderPosition())
        {
            return aProduct.getName().compareToIgnoreCase(anotherProduct.getName());
        }

        return Double.compare(aProduct.getOrderPosition(), anotherProduct.getOrderPosition());
    }
    
    /**
     * Visible items sorted by their locations' display position.
     */
    public static List<LocationItem> orderedLocationItemsByLocationDisplayPosition(Product product) {
        List<LocationItem> locationItems = visibleLocationItemsForProduct(product);
        Collections.sort(locationItems, new Comparator<LocationItem>() {
            @Override
            public int compare(LocationItem one, LocationItem two) {
                return LocationManager.orderByDisplayPosition(one.getLocation(), two.getLocation());
            }
        });

        return locationItems;
    }
    
    /**
     * Starts from enabled and records a reason for each rule that disables ordering: a forced or
     * plain disable in the configured exclude areas, an inactive product, a missing or empty
     * product id, a replacement product, or no distribution-center item at all. Current and forced
     * values are copied from the analysis.
     */
    public static ProductAreaSuggestion orderingSuggestionWithProductAnalysis(ProductAnalysis productAnalysis) {

        boolean _suggestEnabled 			= true;
        List<String> _comments        		= new ArrayList<>();

        // check order guide data?

        if (productAnalysis.getConfigOrderingForcedDisabled())
        {
            _suggestEnabled = false;
            _comments.add("Forced Disabled In ZY/OG");
        }
        else if (!productAnalysis.getConfigOrderingEnabled())
        {
            _suggestEnabled = false;
            _comments.add("Disabled In ZY/OG");
        }

        if (productAnalysis.isInactive())
        {
            _suggestEnabled 	= false;
            _comments.add("Inactive");
        }

        // Product id and replacement are only checked when a distribution-center item exists; the
        // id check takes precedence over the replacement check.
        if (productAnalysis.getHasDistCenterItem())
        {
            if (productAnalysis.getHasNoProductId())
            {
                _suggestEnabled 	= false;
                _comments.add("No ProductId");
            }
            else if (productAnalysis.getHasBeenReplaced())
            {
                _suggestEnabled 	= false;
                _comments.add("Has Replacement Product");
            }
        }
        else
        {
            _suggestEnabled			= false;
            _comments.add("Not In Order Guide");
        }

        boolean _currentEnabled	= productAnalysis.getCurrentOrderingEnabled();
        boolean _forceDisabled	= productAnalysis.getConfigOrderingForcedDisabled();
        ProductAreaSuggestion productAreaSuggestion	   = new ProductAreaSuggestion(_currentEnabled, _suggestEnabled, _forceDisabled, _comments);

        return productAreaSuggestion;
    }

    /**
     * Parses exclude-area codes into a two-element list: index 0 holds all disabled bits and index
     * 1 the forced ones. Codes are matched by prefix without trimming, so " D" is logged as
     * invalid. Example: "WE*,D,O+" gives disabled = week-ending | delivery and forced =
     * week-ending. An empty or null string gives [None, None].
     */
    public static ArrayList<Integer> parseDisabledFlagsFromString (String disabledFlagsString) {
        int disabledFlags                   = ProductDisabledFlags.None.rawValue();
        int forcedDisabledFlags			    = ProductDisabledFlags.None.rawValue();
        ArrayList<Integer> intArray         = new ArrayList<>();

        if (!TextUtils.isEmpty(disabledFlagsString))
        {
            String[] components = disabledFlagsString.split(",");

            for (String component : components)
            {
                // Treat those with + as always enabled (no flags)

                if (!component.contains("+"))
                {
                    // Codes containing a plus add no bits, so they count as enabled.
                    int flag	= ProductDisabledFlags.None.rawValue();

                    // The WE prefix is tested before D and O, and ALL starts with neither, so no
                    // code matches two branches.
                    if (component.startsWith("WE"))
                    {
                        flag	= ProductDisabledFlags.WeekEndingInventory.rawValue();
                    }
                    else if (component.startsWith("D"))
                    {
                        flag	= ProductDisabledFlags.DeliveryInventory.rawValue();
                    }
                    else if (component.startsWith("O"))
                    {
                        flag	= ProductDisabledFlags.Ordering.rawValue();
                    }
                    else if (component.startsWith("ALL"))
                    {
                        // ALL sets all three area bits at once; ALL* also marks all three as
                        // forced.
                        flag	= ProductDisabledFlags.WeekEndingInventory.rawValue() | ProductDisabledFlags.DeliveryInventory.rawValue() | ProductDisabledFlags.Ordering.rawValue();
                    }
                    else if (component.startsWith("NONE"))
                    {
                        // NONE contributes nothing and is not logged.
                        continue;
                    }
                    else
                    {
                        ZYLog.log("Invalid flag in excludeAreas. flag: %s", component);
                        continue;
                    }

                    disabledFlags |= flag;

                    // A trailing * makes the same bits forced as well as disabled.
                    if (component.endsWith("*"))
                    {
                        forcedDisabledFlags |= flag;
                    }
                }
            }
        }
        intArray.add(disabledFlags);
        intArray.add(forcedDisabledFlags);
        return intArray;
    }
    
    /**
     * Location of the product's visible location item that comes first by search position; null
     * when none is visible.
     */
    public static Location primaryLocationForProduct(Product product) {
        RealmQuery<LocationItem> locationItemsQuery     = RealmService.getInstance().findAll("productId",product.getId(), LocationItem.class).where();
        locationItemsQuery.equalTo("isHidden", false);
        RealmResults<LocationItem> locationItems        = locationItemsQuery.findAll();
        List<LocationItem> finalLocationItems           = new ArrayList<LocationItem>(locationItems);

        if (finalLocationItems.size() > 0)
        {
            Collections.sort(finalLocationItems, new Comparator<LocationItem>() {
                @Override
                public int compare(LocationItem one, LocationItem two) {
                    return LocationManager.orderBySearchPosition(one.getLocation(), two.getLocation());
                }
            });
            return finalLocationItems.get(0).getLocation();
        }
        return null;
    }

    /**
     * Name of the location of the product's first location item by the item's stored location
     * position. Hidden items are included; null when the product has none.
     */
    public static String primaryLocationNameForProductId(int productID){
        OrderedRealmCollection<LocationItem> locationItemResults = RealmService.getInstance().findAll("productId",productID, LocationItem.class);
        if (locationItemResults.size() > 0){
            locationItemResults = locationItemResults.sort("locationPosition", Sort.ASCENDING);
            return locationItemResults.first().getLocation().getName();
        }
        return null;
    }
    /**
     * True when the requested flag is one of the product's comma-separated flags, compared whole
     * and ignoring case; null flags give false.
     */
    public static boolean product(Product product, String flag) {
        if (product.getFlags() == null)
        {
            return false;
        }

        String[] flags              = flagSetForProduct(product);

        for (String aFlag : flags)
        {
            if (aFlag.equalsIgnoreCase(flag))
            {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Builds week-ending, delivery and ordering suggestions for every analysed product, keyed by
     * product key. Whether inventories are present is decided store-wide from the analysis counts,
     * not per product.
     */
    public static Map<String, ProductAreaSuggestions> productAreaSuggestionLookupWithStore(EllaRaAnalysis ellaRaAnalysis, boolean usingPOSConfigForWE, boolean usingPOSConfigForD) {
        boolean hasWeekEndingInventory 				= ellaRaAnalysis.getNumberOfWeekEndingInventories() > 0;
        boolean hasDeliveryInventory 				= ellaRaAnalysis.getNumberOfDeliveryInventories() > 0;
        Map<String, ProductAreaSuggestions> result   = new HashMap<>();    // key: productKey

        for (String productKey : ellaRaAnalysis.getProductAnalysisLookup().keySet())
        {
            ProductAnalysis productAnalysis 					= ellaRaAnalysis.getProductAnalysisLookup().get(productKey);
            ProductAreaSuggestion weekEndingSuggestion		    = weekEndingSuggestionWithProductAnalysis(productAnalysis, usingPOSConfigForWE,hasWeekEndingInventory);
            ProductAreaSuggestion deliverySuggestion			= deliverySuggestionWithProductAnalysis(productAnalysis, usingPOSConfigForD, hasDeliveryInventory);
            ProductAreaSuggestion orderingSuggestion			= orderingSuggestionWithProductAnalysis(productAnalysis);
            ProductAreaSuggestions productAreaSuggestions		= new ProductAreaSuggestions(weekEndingSuggestion, deliverySuggestion, orderingSuggestion);

            result.put(productKey, productAreaSuggestions);
        }

        return result;
    }

    /**
     * Wraps the first of the product's distribution-center items that belongs to the given center;
     * null when none belongs to it or the list is null.
     */
    public static ProductDistCenterItem productDistCenterItem(Product product, DistCenter distCenter) {
        if (product.getAllDistCenterItems() != null) {
            for (DistCenterItem _distCenterItem : product.getAllDistCenterItems()) {
                if (_distCenterItem.getDistCenter().getId() == distCenter.getId()) {
                    return new ProductDistCenterItem(product, _distCenterItem);
                }
            }
        }

        return null;
    }
    /**
     * Product key to product plus its active distribution-center item, which may be null; a later
     * product with the same key overwrites an earlier one.
     */
    public static HashMap<String, ProductDistCenterItem> productDistCenterItemLookupByKey(Store store) {
        RealmList<Product> productList      = store.getProducts();
        HashMap<String, ProductDistCenterItem> result 		= new HashMap<>();

        if (productList != null)
        {
            for (Product product : productList)
            {
                result.put(product.getKey(), new ProductDistCenterItem(product, product.getDistCenterItem()));
            }
        }

        return result;
    }
    /**
     * Uses active products only, keeps those with an item for the given center, and indexes them
     * by product id; ids shared by two products keep the first and log the collision.
     */
    public static HashMap<String, ProductDistCenterItem> productDistCenterItemLookupByProductId(Store store, DistCenter distCenter) {
        List<Product> productList 							= productsWithStore(store, false);
        ArrayList<ProductDistCenterItem> productDictCenterItemArray = new ArrayList<>();

        for (Product product : productList)
        {
            ProductDistCenterItem productDistCenterItem 	= productDistCenterItem(product, distCenter);

            if (productDistCenterItem != null)
            {
                productDictCenterItemArray.add(productDistCenterItem);
            }
        }

        return productDistCenterItemLookupByProductId(productDictCenterItemArray);
    }
    /**
     * Picks, for each product, one of its items for the given center: the first whose active value
     * is "A", otherwise the last matching item. Example: items X inactive, Y "A", Z give Y, while
     * X and Z alone give Z. Products with no item for the center are left out.
     */
    public static ArrayList<ProductDistCenterItem> productDistCenterItems(List<Product> products, DistCenter distCenter) {
        ArrayList<ProductDistCenterItem> productDictCenterItemArray                         = new ArrayList<>();

        for (Product product : products)
        {
            RealmList<DistCenterItem> distCenterItems                                       = product.getAllDistCenterItems();
            DistCenterItem distCenterItem                                                   = null;

            for (DistCenterItem _distCenterItem : distCenterItems)
            {
                if (_distCenterItem.getDistCenter().getId() != distCenter.getId()) continue;

                distCenterItem = _distCenterItem;

                if (_distCenterItem.getActive() != null && _distCenterItem.getActive().equals("A"))
                {
                    break;
                }
            }

            if (distCenterItem != null)
            {
                ProductDistCenterItem catalogImportArrayProductDistCenterItem   = new ProductDistCenterItem(product, distCenterItem);

                productDictCenterItemArray.add(catalogImportArrayProductDistCenterItem);
            }
        }
        return productDictCenterItemArray;
    }
    public static HashMap<String, ProductDistCenterItem> productDistCenterLookupByProductId(List<ProductDistCenterItem> distCenterItemArray) {

        HashMap< String, ProductDistCenterItem> result		= new HashMap<>();

        for (ProductDistCenterItem distCenterItem : distCenterItemArray)
        {
            String productIds[]	= productIdListForDistCenter(distCenterItem.getDistCenterItem());

            if (productIds != null)
            {
                for (String productId : productIds)
                {
                    if (!TextUtils.isEmpty(productId))
                    {
                        // The first product to claim an id keeps it; later claims are logged and
                        // skipped.
                        ProductDistCenterItem _distCenterItem = result.get(productId);

                        if (_distCenterItem != null)
                        {
                            logProductIdColission(productId, _distCenterItem.getProduct(), distCenterItem.getProduct());
                        }
                        else
                        {
                            result.put(productId, distCenterItem);
                        }
                    }
                }

            }

        }

        return result;
    }

    /**
     * Exact, case-sensitive key match within the store read from RealmService's realm; null when
     * absent.
     */
    public static Product productForStore(Store store, String productKey) {
        Realm mRealm = RealmService.getmRealm();
        final Product product = mRealm.where(Product.class)
                .equalTo("store.id", store.getId())
                .equalTo("key", productKey)
                .findFirst();
        return product;
    }

    /**
     * True when some comma-separated code contains the flag's string form and ends with *;
     * matching is by containment, not prefix.
     */
    public static boolean productHasForcedFlag(String forcedExcludeAreas, ProductDisabledFlags flags) {

        String[] components			= forcedExcludeAreas.split(",");
        String enabledFlag			= null;

        for (String component : components)
        {
            if (component.contains(String.valueOf(flags)))
            {
                if (component.endsWith("*"))
                {
                    enabledFlag		= component;

                    break;
                }
            }
        }

        if (enabledFlag != null) return true;

        return false;
    }

    /**
     * Splits a distribution-center item's product ids on semicolons and drops empty entries, e.g.
     * "A;;B" gives [A, B]. Null when the item is null or has no ids.
     */
    public static String[] productIdListForDistCenter(DistCenterItem distCenterItem) {
        if (distCenterItem != null && !TextUtils.isEmpty(distCenterItem.getProductId()))
        {
            List<String> allProductIds      = Arrays.asList(distCenterItem.getProductId().split(";"));
            List<String> filteredProductIds = new ArrayList<>();
            for (String productId : allProductIds) {
                if (!TextUtils.isEmpty(productId)) {
                    filteredProductIds.add (productId);
                }
            }
            Object[] filteredProductIdsObjects = filteredProductIds.toArray();
            return Arrays.copyOf(filteredProductIdsObjects, filteredProductIdsObjects.length,
                    String[].class);
        }

        return null;
    }

    /**
     * Splits the active item's ids on semicolons without dropping inner empty entries, e.g. "A;;B"
     * gives [A, "", B]; productLookupByProductId skips the empty ones.
     */
    public static String[] productIdListForProduct(Product product) {
        String productId                    = (product.getDistCenterItem() != null) ? product.getDistCenterItem().getProductId() : null;

        if (!TextUtils.isEmpty(productId))
        {
            return productId.split(";");
        }

        return null;
    }

    /**
     * Maps each product key to the creation dates of the given inventories that contain it, one
     * date per inventory, in input order.
     */
    public static Map<String, List<Date>> productInventoryDatesLookupWithInventories(List<Inventory> inventories) {
        Map<String, List<Date>> result = new HashMap<>();

        for (Inventory inventory : inventories)
        {
            Date inventoryDate				= inventory.getDateCreated();

            // productSetWithInventory lists each product once per inventory, so one inventory adds
            // at most one date per product.
            for (Product product : productSetWithInventory(inventory))
            {
                String productKey				        = product.getKey();
                List<Date> existingInventoryDates       = result.get(productKey);

                if (existingInventoryDates != null)
                {
                    existingInventoryDates.add(inventoryDate);
                    result.put(productKey, existingInventoryDates);
                }
                else
                {
                    ArrayList<Date> inventoryDates      = new ArrayList<>();
                    inventoryDates.add(inventoryDate);
                    result.put(productKey, inventoryDates);
                }

            }
        }
        return result;
    }

    /**
     * Sums a product's counted quantities per measure type, then adds each child product's
     * quantities converted through the child's and the parent's conversion factors. NaN quantities
     * are skipped. A null location covers every location and a null inventory every inventory.
     */
    public static QuantityGroup productInventorySummaryWithProduct(Product product, Location location, Inventory inventory) {

        final QuantityGroup quantityGroup				= new QuantityGroup();
        final Inventory _inventory						= inventory;

        // First, simply add everything. Then make the child adjustments.

        enumerateInventoryItemsForProduct(product, location, inventory, new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
                InventoryItem inventoryItem			= (InventoryItem)msg.obj;

                if (inventoryItem != null)
                {
                    double measureQuantity							= inventoryItem.getQuantity();

                    if (!Double.isNaN(measureQuantity))
                    {
                        quantityGroup.addQuantity(measureQuantity, inventoryItem.getProductMeasure().measureType());
                    }
                }
                return false;
            }
        });

        // Children are added only after the product's own totals, as the comment above describes.
        if (product.getChildren().size() > 0)
        {
            // Parent factors are built once and shared by all children's conversions.
            final ProductConversionFactorsOld conversionFactors				= new ProductConversionFactorsOld(inventory, product);

            for (Product child : product.getChildren())
            {
                final Product _child			            = child;

                ProductConversionFactorsOld childConversionFactors	= new ProductConversionFactorsOld(_inventory, _child);

                enumerateInventoryItemsForProduct(child, location, inventory, new Handler.Callback()
                {
                    @Override
                    public boolean handleMessage(Message msg)
                    {
                        InventoryItem inventoryItem		= (InventoryItem)msg.obj;
                        if (inventoryItem != null)
                        {
                            double childQuantity						    = inventoryItem.getQuantity();

                            if (!Double.isNaN(childQuantity))
                            {
                                // The four-argument addQuantity applies the child and parent
                                // factors to the child quantity.
                                quantityGroup.addQuantity(childQuantity, inventoryItem.getProductMeasure().measureType(), childConversionFactors, conversionFactors);
                            }
                        }
                        return false;
                    }
                });
            }
        }

        return quantityGroup;
    }
    /**
     * Product key to product; a later duplicate key overwrites an earlier one.
     */
    public static Map<String, Product> productLookupByKeyWithProducts(List<Product> products) {
        Map<String, Product> result = new HashMap<>();
        for (Product product : products)
        {
            result.put(product.getKey(), product);
        }
        return result;
    }

    /**
     * Keyed by product key; the report-order sorting of the query is lost in the HashMap.
     */
    public static HashMap<String, Product> productLookupByKeyWithStore(Store store) {
        List<Product> productList = sortedProductsSQLite(store.getId());
        HashMap<String, Product> result = new HashMap<>();
        for(Product product : productList){
            result.put(product.getKey(), product);
        }
        return result;
    }

    /**
     * Indexes products by every non-empty id of their active distribution-center item; a shared id
     * keeps the first product and logs the collision.
     */
    public static HashMap<String, Product> productLookupByProductId(List<Product> productList_) {
        HashMap<String, Product> result 					= new HashMap<>();

        for (Product product : productList_)
        {
            String productIds[]								= productIdListForProduct(product);

            if (productIds != null)
            {
                for (String productId : productIds)
                {
                    if (!productId.isEmpty())
                    {
                        Product _product					= result.get(productId);

                        if (_product != null)
                        {
                            logProductIdColission(productId, _product, product);
                        }
                        else
                        {
                            result.put(productId, product);
                        }
                    }
                }

            }

        }

        return result;
    }


    /**
     * Matches by name, then unit key, then type, each ignoring case, an order different from
     * findProductMeasureForProduct, and without the pack alias. Measures must have a name and a
     * unit.
     */
    public static ProductMeasure productMeasureForProductSQLite(List<ProductMeasure> productMeasuresForProduct, String measureKeyOrType) {
        for ( ProductMeasure productMeasure : productMeasuresForProduct)
        {
            if (productMeasure.getName().equalsIgnoreCase(measureKeyOrType))
                return productMeasure;
            if (productMeasure.getUnitOfMeasure().getKey().equalsIgnoreCase(measureKeyOrType))
                return productMeasure;
            if (productMeasure.getType().equalsIgnoreCase(measureKeyOrType))
                return productMeasure;
        }

        return null;
    }

    /**
     * Falls back to the placeholder only when the name is null; an empty name is returned as is.
     */
    public static String productMeasureName(ProductMeasure productMeasure) {
        if (productMeasure.getName() != null)
        {
            return productMeasure.getName();
        }

        return UnknownUnitOfMeasureDescription;
    }

    /**
     * Distinct products counted in an inventory, one per product key; items without a product
     * measure are skipped. HashMap values give no defined order.
     */
    public static List<Product> productSetWithInventory(Inventory inventory) {
        Map<String, Product> result		= new HashMap<>();

        for (InventoryItem inventoryItem : RealmService.getInstance().findAll("inventory.id", inventory.getId(), InventoryItem.class))
        {
            Product product				=((inventoryItem.getProductMeasure() != null) ? inventoryItem.getProductMeasure().getProduct() : null);

            if (product != null)
            {
                String key				= product.getKey();

                // The first product seen for a key is kept.
                if (result.get(key) == null)
                {
                    result.put(product.getKey(), product);
                }
            }
        }

        return new ArrayList<>(result.values());
    }
    
    /**
     * Same as getProductsByStoreId: every product of the store, sorted by name, inactive ones
     * included.
     */
    public static List<Product> productSetWithStore(Store store) {
        return getProductsByStoreId(store.getId());
    }
    
    /**
     * Builds the per-product analysis behind the EllaRa suggestions. It looks back numberOfWeeks
     * weeks, collects loaded on-hand and delivery inventories created since, and maps product keys
     * to their inventory dates. For every product of the store, inactive ones included, it records
     * the configured, forced and current enabled state per area, store configuration, on-hand
     * eligibility, dates newest first and distribution-center facts.
     */
    public static EllaRaAnalysis ellaRaAnalysisWithStore(Context context, Store store, int numberOfWeeks) {
        Calendar calendar		            = Calendar.getInstance();
        // One week is 604800 seconds, so 4 weeks moves the clock back 2,419,200 seconds.
        int seconds		                    = -(604800 * numberOfWeeks);

        calendar.add(Calendar.SECOND, seconds);

        Date sinceDate			            = calendar.getTime();

        ZYLog.log("ellaRaAnalysis...");
        ZYLog.log("Since Date: %s", sinceDate);

        // Inventories

        List<Inventory> weekEndingInventories		    = inventoriesForSuggestionsWithStore(store, sinceDate, isWeekEndingLoadedInventory());
        Map<String, List<Date>> weekEndingDatesLookup		= productInventoryDatesLookupWithInventories(weekEndingInventories);
        List<Inventory> deliveryInventories				= inventoriesForSuggestionsWithStore(store, sinceDate, isDeliveryLoadedInventory());
        Map<String, List<Date>> deliveryDatesLookup		= productInventoryDatesLookupWithInventories(deliveryInventories);

        ZYLog.log("OnHand Inventories: %d", weekEndingInventories.size());
        ZYLog.log("Delivery Inventories: %d", deliveryInventories.size());

        // Products

        OrderedRealmCollection<Product> products = RealmService.getInstance().findAll("store.id", store.getId(), Product.class);

        Map<String, ProductAnalysis> productAnalysisLookup = new HashMap<>();    // key: productKey

        for (Product product : products)
        {
            String productKey			    = product.getKey();

            // Save the bitfield of allowed areas as booleans

            ArrayList<Integer> distCenterInfoFlags = parseDisabledFlagsFromString(product.getExcludeAreas());

            // Index 0 holds the disabled bits and index 1 the forced bits, as parsed from the
            // product's exclude areas.
            int distCenterInfoFlagValue = distCenterInfoFlags.get(0);
            int forcedDisabledFlagValue = distCenterInfoFlags.get(1);

            boolean configWeekEndingEnabled     = isEnabledInArea(ProductArea.weekEndingInventory, distCenterInfoFlagValue);
            // Feeding forced bits to isEnabledInArea reports a forced area as not enabled, so the
            // negation gives forced-disabled.
            boolean configWeekEndingForcedDisabled = !isEnabledInArea(ProductArea.weekEndingInventory, forcedDisabledFlagValue);
            // Current state comes from the product's stored disabled bits, and inactive products
            // always count as not enabled here.
            boolean currentWeekEndingEnabled    = isEnabledProduct(product, ProductArea.weekEndingInventory);
            boolean configDeliveryEnabled       = isEnabledInArea(ProductArea.deliveryInventory,distCenterInfoFlagValue);
            boolean configDeliveryForcedDisabled = !isEnabledInArea(ProductArea.deliveryInventory,forcedDisabledFlagValue);
            boolean currentDeliveryEnabled      = isEnabledProduct(product, ProductArea.deliveryInventory);
            boolean configOrderingEnabled       = isEnabledInArea(ProductArea.ordering,distCenterInfoFlagValue);
            boolean configOrderingForcedDisabled = !isEnabledInArea(ProductArea.ordering,forcedDisabledFlagValue);
            boolean currentOrderingEnabled      = isEnabledProduct(product, ProductArea.ordering);
            boolean isInactive                  = product.getInactive();
            boolean isStoreConfigured           = product.isStoreConfigured();
            boolean isOnHandInventoriable		= product.isWISR();
            List<Date> weekEndingInventoryDates = weekEndingDatesLookup.get(productKey);

            // Dates are sorted in place in the lookup's own list, newest first, which the
            // suggestion builders rely on for element 0.
            if (weekEndingInventoryDates != null)
            {
                // sort in decending order (latest dates first)

                Collections.sort(weekEndingInventoryDates, new Comparator<Date>()
                {
                    public int compare(Date date1, Date date2)
                    {
                        return date2.compareTo(date1);
                    }
                });
            }
            else
            {
                weekEndingInventoryDates		= new ArrayList<>();
            }

            List<Date> deliveryInventoryDates	= deliveryDatesLookup.get(productKey);

            if (deliveryInventoryDates != null)
            {
                // sort in decending order (latest dates first)

                Collections.sort(deliveryInventoryDates, new Comparator<Date>()
                {
                    public int compare(Date date1, Date date2)
                    {
                        return date2.compareTo(date1);
                    }
                });
            }
            else
            {
                deliveryInventoryDates			= new ArrayList<>();
            }

            // All three stay false for products without a distribution-center item.
            boolean hasDistCenterItem			= false;
            boolean hasNoProductId				= false;
            boolean hasBeenReplaced				= false;

            DistCenterItem distCenterItem = product.getDistCenterItem();

            if (distCenterItem != null)
            {
                hasDistCenterItem	= true;
                // Null or empty product ids both count as no product id.
                hasNoProductId		= (distCenterItem.getProductId() == null) || (distCenterItem.getProductId().length() == 0);
                hasBeenReplaced		= distCenterItem.getReplacedByItem() != null;
            }

            ProductAnalysis productAnalysis = new ProductAnalysis(	configWeekEndingEnabled,
                                                                    configDeliveryEnabled,
                                                                    configOrderingEnabled,
                                                                    configWeekEndingForcedDisabled,
                                                                    configDeliveryForcedDisabled,
                                                                    configOrderingForcedDisabled,
                                                                    currentWeekEndingEnabled,
                                                                    currentDeliveryEnabled,
                                                                    currentOrderingEnabled,
                                                                    isStoreConfigured,
                                                                    isOnHandInventoriable,
                                                                    weekEndingInventoryDates,
                                                                    deliveryInventoryDates,
                                                                    isInactive,
                                                                    hasDistCenterItem,
                                                                    hasNoProductId,
                                                                    hasBeenReplaced );

            productAnalysisLookup.put(productKey, productAnalysis);
        }

        EllaRaAnalysis ellaRaAnalysis = new EllaRaAnalysis(weekEndingInventories.size(),deliveryInventories.size(),	productAnalysisLookup);
        return ellaRaAnalysis;
    }
    /**
     * Runs the analysis and the suggestions, then logs each product, in name order, whose
     * suggestion differs from its current setting in any area, tagged as parent, child of a named
     * parent, or neither. The returned result contains every suggestion, not just the logged ones.
     */
    public static EllaRaResult ellaRaResultWithStore(Context context, Store store, EllaRaConfiguration configuration) {

        OrderedRealmCollection<Product> productsConfiguredForStore = RealmService.getInstance().findAll("store.id", store.getId(), Product.class).sort("name");

        EllaRaAnalysis ellaRaAnalysis	        = ellaRaAnalysisWithStore(context, store, configuration.getNumberOfPastWeeksForAnalysis());
        Map<String, ProductAreaSuggestions> productAreaSuggestions    = productAreaSuggestionLookupWithStore(ellaRaAnalysis, configuration.getUsePOSConfigurationForWeekEnding(), configuration.getUsePOSConfigurationForDelivery());

        for (Product product : productsConfiguredForStore)
        {
            String productKey				            = product.getKey();
            ProductAreaSuggestions productAreaSuggestion	    = productAreaSuggestions.get(productKey);

            if (productAreaSuggestion != null)
            {
                boolean hasWeekEnding			= !productAreaSuggestion.getWeekEnding().sameAsCurrent();
                boolean hasDelivery				= !productAreaSuggestion.getDelivery().sameAsCurrent();
                boolean hasOrdering				= !productAreaSuggestion.getOrdering().sameAsCurrent();

                if (hasWeekEnding || hasDelivery || hasOrdering)
                {
                    String role;
                    // A product with children is tagged as a parent even if it also has a parent.
                    if (product.getChildren().isEmpty())
                    {
                        role    =   product.getParent() == null ?
                                    "": String.format("[child of parent: %s]", product.getParent().getName());
                    }
                    else
                    {
                        role    =   "[PARENT]";
                    }

                    ZYLog.log("%s: %s %s", productKey, product.getName(), role);

                    logSuggestion(productAreaSuggestion.getWeekEnding(), "WE");
                    logSuggestion(productAreaSuggestion.getDelivery(), " D");
                    logSuggestion(productAreaSuggestion.getOrdering(), " O");
                }
            }
        }

        return new EllaRaResult(ellaRaAnalysis, productAreaSuggestions);}

    /**
     * Active products only, sorted by name.
     */
    public static List<Product> productsWithStore(Store store) {
        return productsWithStore(store, false);
    }

    /**
     * Formats a quantity with the measure's name, or the placeholder name, pluralised unless the
     * quantity is exactly 1.0.
     */
    public static String quantityMeasureText(ProductMeasure productMeasure, final Double quantity) {
        SubWayApplication.Companion.getAppContext();
        String quantityMeasureName				= productMeasureName(productMeasure);
        return measureDescription(quantityMeasureName, quantity);
    }
    
    /**
     * Rewrites the single code for one area inside a comma-separated exclude-area string. The new
     * code is the type's string form when the given bits contain the flag and that form followed
     * by a plus when they do not. It replaces the first code starting with the type string, or is
     * appended when none does.
     */
    public static String reEvaluateExcludeAreas(String forcedExcludeAreas, int forcedDisabledFlags, ProductDisabledFlags disabledFlag) {

        String                  updatedForcedExcludeAreaValue 	= "";
        String                  flagValue 						= "";
        ArrayList<String>       csvAreas        		     	= new ArrayList<>(Arrays.asList(forcedExcludeAreas.split(",")));
        // The flag being set in the given bits selects the disabling code; clear selects the plus
        // code.
        boolean                 remove							= ProductDisabledFlags.Companion.contains(forcedDisabledFlags, disabledFlag);

        if (remove)
        {
            flagValue 	= disabledFlag.toString();
        }
        else
        {
            flagValue 	= disabledFlag.toString() + "+";
        }

        if (!flagValue.isEmpty())
        {
            boolean found				= false;
            // Find the right place in the string to update.
            for (int i = 0; i < csvAreas.size(); i++)
            {
                String testValue 	= csvAreas.get(i);
                if (testValue.startsWith(disabledFlag.toString()))
                {
                    found 							= true;
                    csvAreas.set(i, flagValue);
                    break;
                }
            }

            // Example: an empty input splits to [""], so the code is appended after an empty entry
            // and the joined string begins with a comma.
            if (!found)
            {
                csvAreas.add(flagValue);
            }

            updatedForcedExcludeAreaValue   	= TextUtils.join(",", csvAreas);

            // Strips that leading comma so the empty-input case yields just the new code.
            if (updatedForcedExcludeAreaValue.startsWith(","))
            {
                updatedForcedExcludeAreaValue 	= updatedForcedExcludeAreaValue.substring(1);
            }
        }
        else
        {
            // Something wrong.
            updatedForcedExcludeAreaValue		= forcedExcludeAreas;
        }
        return updatedForcedExcludeAreaValue;
    }
    
    /**
     * Deletes the product through RealmService.
     */
    public static void remove(final Product product) {
        RealmService.getInstance().delete(product);
    }
    /**
     * Hides the product's first location item at the given location, sets its modified-locations
     * flag and repeats this for each component product. Returns false when the product has no item
     * at that location; the item is hidden, not deleted.
     */
    public static boolean removeLocation(final Location location, final Product product) {
        List<LocationItem> allLocations = allLocationItemsForProduct(product);

        for (LocationItem locationItem : allLocations)
        {
            // Location equality uses Location.equals, not ids or keys.
            if (locationItem.getLocation().equals(location))
            {
                RealmService.getInstance().update(new RealmService.OnTransaction() {
                    @Override
                    public void onTransactionBody(Realm realm) {
                        locationItem.setHidden(true);
                        product.setHasModifiedLocations(true);
                    }
                });

                List<Product> componentProducts = product.getComponentProducts();

                // Recurse - and remove component products as well. WARNING- Infinite recursion if a portion of the tree is messed up.
                for (Product componentProduct : componentProducts)
                {
                    removeLocation(location, componentProduct);
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Casts the flags to short, so only the low 16 bits are stored.
     */
    public static void setProduct(Product product, int productDisabledFlags) {
        product.setDisabled((short) productDisabledFlags);
    }
    /**
     * Returns the active distribution-center item first, when it is in the product's list,
     * followed by the remaining items sorted by their center's key, where a missing center sorts
     * as an empty key.
     */
    public static ArrayList<DistCenterItem> sortedDistCenterItems(Product product) {
        ArrayList<DistCenterItem> result                = new ArrayList<>();
        RealmList<DistCenterItem> remainingItems        = product.getAllDistCenterItems();
        DistCenterItem activeDistCenterItem 			= product.getDistCenterItem();

        // The active item is removed from the list returned by getAllDistCenterItems so it is not
        // listed twice.
        if (activeDistCenterItem != null && remainingItems.remove(activeDistCenterItem))
        {
            result.add(activeDistCenterItem);
        }

        if (!remainingItems.isEmpty())
        {
            Collections.sort(remainingItems, new Comparator<DistCenterItem>()
            {
                @Override
                public int compare(DistCenterItem first, DistCenterItem second)
                {
                    return ((first.getDistCenter() == null) ? "" : first.getDistCenter().getKey()).compareTo((second.getDistCenter() == null) ? "" : second.getDistCenter().getKey());
                }
            });
            result.addAll(remainingItems);
        }

        return result;
    }
    
    /**
     * Keeps measures that allow entry and sorts them by position, lowest first.
     */
    public static List<ProductMeasure> sortedEntryAllowedProductMeasures(Collection<ProductMeasure> productMeasures) {

        Collection productMeasureList = CollectionUtils.filteredSetUsingPredicate(productMeasures, new CollectionUtils.PredicateBlock()
        {
            @Override
            public boolean callback(Object value)
            {
                ProductMeasure productMeasure		= (ProductMeasure)value;
                return productMeasure.isEntryAllowed();
            }
        });

        ArrayList<ProductMeasure> finalProductMeasureList = new ArrayList<ProductMeasure>(productMeasureList);
        Collections.sort(finalProductMeasureList, new Comparator<ProductMeasure>()
        {
            @Override
            public int compare(ProductMeasure one, ProductMeasure two)
            {
                return Long.valueOf(one.getPosition()).compareTo(two.getPosition());
            }
        });
        return finalProductMeasureList;
    }
    /**
     * Entry-allowed measures of the item's product, sorted by position.
     */
    public static List<ProductMeasure> sortedEntryAllowedProductMeasuresForLocationItem(LocationItem locationItem) {
        return sortedEntryAllowedProductMeasures(locationItem.getProduct().getMeasures());
    }
    
    /**
     * Groups products by their Other measure's group name, skipping products without an Other
     * measure or group. Items inside each group are sorted by product name and the groups by name,
     * both ignoring case.
     */
    public static List<OtherProductGroup> sortedOtherProductGroupsWithProducts(List<Product> productList) {
        Map<String, OtherProductGroup> result 	= new HashMap<>();

        for (Product product : productList)
        {
            ProductMeasure productMeasure	= product.measure(ProductMeasureType.Other);
            String groupName				= (productMeasure != null) ? productMeasure.getGroup() : null;

            // Both checks are needed: the group is read from the measure only when it exists.
            if (productMeasure != null && groupName != null)
            {

                OtherProductItem otherProductItem			    = new OtherProductItem(product, productMeasure);
                OtherProductGroup otherProductGroup				= result.get(groupName);

                if (otherProductGroup != null)
                {
                    otherProductGroup.getItems().add(otherProductItem);
                }
                else
                {
                    otherProductGroup							= new OtherProductGroup(groupName);
                    result.put(groupName, otherProductGroup);

                    otherProductGroup.getItems().add(otherProductItem);
                }

            }

        }

        // sort arrays

        for (OtherProductGroup otherProductGroup : result.values())
        {

            Collections.sort(otherProductGroup.getItems(), (item1, item2) ->
            {
                Product product1	= item1.getProduct();
                Product product2	= item2.getProduct();

                return product1.getName().compareToIgnoreCase(product2.getName());
            });

        }

        // sort and return group

        ArrayList<OtherProductGroup> otherProductGroups	= new ArrayList<>(result.values());

        Collections.sort(otherProductGroups, (group1, group2) ->
        {
            return group1.getName().compareToIgnoreCase(group2.getName());
        });

        return otherProductGroups;
    }

    /**
     * Products of one store sorted by report order, then by key, both ascending.
     */
    public static List<Product> sortedProductsSQLite(int storeId) {

        OrderedRealmCollection<Product> productResults            = RealmService.getInstance().findAll("store.id", storeId, Product.class );
        Sort sortArray[]                                = new Sort[]{Sort.ASCENDING, Sort.ASCENDING};
        String sortParam[]                              = new String[]{"reportOrder","key"};
        productResults = productResults.sort(sortParam ,sortArray);

        return productResults;

    }

    /**
     * Finds a unit by the key derived from the description and factor, or creates it. The lookup
     * is by key only, and a new unit uses that key as its short description and takes the source
     * unit's description and conversion.
     */
    public static UnitOfMeasure unitOfMeasureForStore(Store store, UnitOfMeasure uom, double quantity) {
        // Example: description "Each" and factor 16 give a key of "each_" followed by 16 as
        // formatted.
        String key							            =  uomKeyFromConvFactor(quantity, uom.getDesc());

        Realm mRealm							        = RealmService.getmRealm();

        final UnitOfMeasure uomExisting					= mRealm.where(UnitOfMeasure.class)
                .equalTo("key", key)
                .findFirst();

        if (uomExisting == null)
        {
            return addUnitOfMeasureForStore(key, uom.getDesc(), key, quantity, uom.getUomConversion());
        }

        return uomExisting;
    }

    /**
     * Same derivation as unitOfMeasureForStore, but it searches the supplied list ignoring case
     * and, when nothing matches, builds a plain unit with the caller's id without touching Realm.
     */
    public static UnitOfMeasure unitOfMeasureForStoreEnhanced(int key, UnitOfMeasure uom, double quantity, List<UnitOfMeasure> productUOMs) {
        String uomKey							            =  uomKeyFromConvFactor(quantity, uom.getDesc());
        UnitOfMeasure uomExisting = null;
        for (UnitOfMeasure unitOfMeasure : productUOMs) {
            if (unitOfMeasure.getKey().equalsIgnoreCase(uomKey)) {
                uomExisting = unitOfMeasure;
                break;
            }
        }
        if (uomExisting == null)
        {
            return addUnitOfMeasureForStoreEnhanced(key, uomKey, uom.getDesc(), uomKey, quantity, uom.getUomConversion());
        }
        return uomExisting;
    }

    /**
     * Finds a conversion by key and follows its alias while the found conversion has factor 0 and
     * an alias; a missing result is logged and returned as null.
     */
    public static UOMConversion uomConversionForStore(Store store, String key) {
        UOMConversion uomConversion                 = RealmService.getInstance().findAll(UOMConversion.class).where().equalTo("key", key).findFirst();
        if (uomConversion != null) {
            if (uomConversion.getFactor() == 0 && uomConversion.getAlias() != null) {
                uomConversion = uomConversionForStore(store, uomConversion.getAlias());
            }
        }

        if (uomConversion == null)
        {
            ZYLog.log("Invalid UOM Conversion for key: %s", key);
        }

        return uomConversion;
    }

    /**
     * Creates a managed unit under the next key. The unit takes its type and conversion from the
     * given conversion, which must be non-null, and is returned through the shared static field.
     */
    public static UnitOfMeasure addUnitOfMeasureForStore(final String key, final String description, final String shortDescription, final double quantity, final UOMConversion conversion) {
        unitOfMeasure = null;

        final int uomId = RealmService.getInstance().getNextKey(UnitOfMeasure.class);

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                unitOfMeasure = RealmService.getInstance().createObject(UnitOfMeasure.class,uomId);
                unitOfMeasure.setKey(key);
                unitOfMeasure.setDesc(description);
                unitOfMeasure.setShortDesc(shortDescription);
                unitOfMeasure.setConvFactor(quantity);
                unitOfMeasure.setType(conversion.getType());
                // Base factor is the quantity times the conversion's factor, e.g. 16 with a
                // conversion factor of 2 gives 32.
                unitOfMeasure.setBaseConvFactor((quantity * conversion.getFactor()));
                unitOfMeasure.setUomConversion(conversion);
            }
        });
        return unitOfMeasure ;
    }
    /**
     * Builds a plain unit with the caller's id and the same derived base factor, without touching
     * Realm.
     */
    public static UnitOfMeasure addUnitOfMeasureForStoreEnhanced(int key, String uomKey, String description, String shortDescription, double quantity, UOMConversion conversion) {
        UnitOfMeasure unitOfMeasure = new UnitOfMeasure();
        unitOfMeasure.setId(key);
        unitOfMeasure.setKey(uomKey);
        unitOfMeasure.setDesc(description);
        unitOfMeasure.setShortDesc(shortDescription);
        unitOfMeasure.setConvFactor(quantity);
        unitOfMeasure.setType(conversion.getType());
        unitOfMeasure.setBaseConvFactor((quantity * conversion.getFactor()));
        unitOfMeasure.setUomConversion(conversion);
        return unitOfMeasure;
    }

    /**
     * Lowercases the description in the default locale and formats the factor in the US locale
     * with up to ten fraction digits, so the key does not depend on the device's decimal
     * separator.
     */
    public static String uomKeyFromConvFactor(double conversionFactor, String uomDescription) {
        return String.format("%s_%s", uomDescription.toLowerCase(Locale.getDefault()),
                Utilities.getUtilities().formatNumber(conversionFactor, 0, 10, Locale.US, false)
        );
    }
    
    /**
     * On POS-configured stores, gives the adjusted conversion factor followed by the unit
     * description, pluralised unless the factor is exactly 1.0; on other stores, gives the
     * measure's export name, which may be null.
     */
    public static String uomMeasureDescriptionForProductMeasure(ProductMeasure productMeasure) {
        boolean isPOSIntegration		= productMeasure.getProduct().getStore().isPOSConfigured();

        if (isPOSIntegration)
        {
            double convFactor               = adjustedConvFactorWithProductMeasure(productMeasure);
            String uomDescription					    = productMeasure.getUnitOfMeasure().getDesc();

            if (convFactor != 1.0)
            {
                uomDescription					= PluralManager.pluralForMeasureName(uomDescription);
            }

            return String.format("%s %s", Utilities.getUtilities().formatNumber(convFactor), uomDescription);
        }
        else
        {
            String uom					= productMeasure.getExportName();
            return uom;
        }
    }
    
    /**
     * Falls back to the unitedStates system when the store has none or an empty one.
     */
    public static String uomSystemForStore(Store store) {
        String uomSystem			= store.getUomSystem();

        if (uomSystem == null || uomSystem.length() == 0)
        {
            uomSystem	= UOMSystem.unitedStates.toString();
        }

        return uomSystem;
    }

    /**
     * Re-points an Other measure at a unit sized by dynamic measure info and renames it to the
     * target name. The previous unit is deleted when it differs from the new one and no product
     * measure uses it any longer. Returns false, changing nothing, when the source measure is not
     * found.
     */
    public static boolean updateOtherProductMeasureUsingDynamicMeasureInfo(final ProductMeasure productMeasure, final DynamicMeasureInfo dynamicMeasureInfo) {
        boolean result 												= false;
        final Product product                                       = productMeasure.getProduct();

        ProductMeasure sourceProductMeasure 						= findProductMeasureForProduct(product, dynamicMeasureInfo.getSourceMeasureName());

        if (sourceProductMeasure != null)
        {
            final UnitOfMeasure previousUnitOfMeasure			    	= productMeasure.getUnitOfMeasure();


            double measureCount										= dynamicMeasureInfo.getSourceMeasureCount();
            double measureQuantity							    	= measureCount * sourceProductMeasure.getUnitOfMeasure().getConvFactor();
            // Example: 1 source measure of factor 24 split into 4 targets gives 24 / 4 = 6.
            final double targetMeasureQuantity						= (measureQuantity / dynamicMeasureInfo.getTargetMeasureCount());
            final UnitOfMeasure newUnitOfMeasure								    = unitOfMeasureForStore(product.getStore(), sourceProductMeasure.getUnitOfMeasure(), targetMeasureQuantity);

            // Renaming and re-pointing happen together in one transaction.
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    productMeasure.setName(dynamicMeasureInfo.getTargetMeasureName());
                    productMeasure.setUnitOfMeasure(newUnitOfMeasure);
                }
            });

            result													= true;

            // delete the old unit once no product measure uses it anymore
            if (previousUnitOfMeasure != null && previousUnitOfMeasure.getId() != newUnitOfMeasure.getId() && previousUnitOfMeasure.getProductMeasures().size() == 0){
                // Runs after the update so the old unit no longer counts this measure among its
                // users.
                RealmService.getInstance().delete(previousUnitOfMeasure);
            }
        }

        return result;
    }
    /**
     * Recomputes the user exclude areas from the difference between the exclude areas and the
     * stored disabled bits, treating null exclude areas as empty. It opens no transaction;
     * validateAllProductUserExcludeAreas calls it inside one.
     */
    public static void updateProductUserExcludeAreas(Context context, Product product) {
        String excludeAreas	        = TextUtils.isEmpty(product.getExcludeAreas()) ? "" : product.getExcludeAreas();
        product.setUserExcludeAreas(getProductUserExcludeValuesForProduct(context, excludeAreas, product.getDisabled()));

    }

    /**
     * Applies one area change to the user exclude areas. It returns false without changes when the
     * enterprise exclude areas force this flag. Otherwise it inserts the flag bit when
     * suggestEnabled is true and removes it otherwise, rewrites the user string's code for this
     * area, and saves through setProduct, which also recomputes the disabled bits.
     */
    public static boolean updateProductWithNewUserExcludeAreas(Context context, Product product, ProductDisabledFlags disabledFlag, boolean suggestEnabled) {
        boolean result                        = false;
        String enterpriseExcludeAreas					= TextUtils.isEmpty(product.getExcludeAreas()) ? "" : product.getExcludeAreas();
        String userExcludeAreas					        = TextUtils.isEmpty(product.getUserExcludeAreas()) ? "" : product.getUserExcludeAreas();

        // Check that we can actually update it in these terms.

        if (!productHasForcedFlag(enterpriseExcludeAreas,disabledFlag))
        {
            // Works on a local copy of the stored bits; the product's own bits change only through
            // setProduct.
            int currentFlags        							        = product.getDisabled();

            // Insert or remove it.

            if (suggestEnabled)
            {
                // Insert and remove are skipped when the bit is already in the wanted state, so
                // the bits do not change.
                if (!ProductDisabledFlags.Companion.contains(currentFlags, disabledFlag))
                {
                    currentFlags 	= ProductDisabledFlags.Companion.insert(currentFlags, disabledFlag);
                }
            }
            else
            {
                if (ProductDisabledFlags.Companion.contains(currentFlags,disabledFlag))
                {
                    currentFlags	= ProductDisabledFlags.Companion.remove(currentFlags, disabledFlag);
                }
            }

            // Replace the existing setting with the newly modified one.
            String updatedDisabledAreaString = reEvaluateExcludeAreas(userExcludeAreas, currentFlags, disabledFlag);
            // Stores the new user string and recomputes the disabled bits from the merged
            // enterprise and user codes.
            setProduct(context, product, updatedDisabledAreaString);
            result			= true;
        }
        return result;
    }

    /**
     * Renames every product that has a distribution-center item, in one transaction, using its
     * distribution-center description when useZyDescription is set and that description exists,
     * otherwise its item description.
     */
    public static void updateProductsNames(Store store, boolean useZyDescription) {

        final List<Product> products = CollectionUtilsKt.filter(store.getProducts(),
                (product) -> product.getDistCenterItem() != null);
        RealmService.getInstance().update((realm) -> {
            for (final Product product : products) {
                DistCenterItem distCenterItem = product.getDistCenterItem();
                if ( distCenterItem == null) {
                    continue;
                }
                product.setName((useZyDescription && distCenterItem.getZyDescription() != null)? distCenterItem.getZyDescription(): distCenterItem.getItemDescription());

            }
        });

    }

    /**
     * Applies one suggestion to the product. It returns false without changes when the
     * suggestion's current-enabled value equals currentlyDisabled, or when the area is forced
     * disabled. Otherwise it removes or inserts the flag through ProductDisabledFlags, rewrites
     * the area's code starting from the product's exclude areas, and saves the result as the user
     * exclude areas through setProduct.
     */
    public static boolean updatedDisabledFlagsWithProduct(Context context, Product product, ProductDisabledFlags flag, ProductAreaSuggestion productAreaSuggestion, boolean currentlyDisabled) {
        // Nothing to do if the current is same as the suggested.

        if (productAreaSuggestion.getCurrentEnabled() == currentlyDisabled)
        {
            // The forced check runs only after this equality check.
            return false;
        }

        // if the flags have been forced disabled, that takes precedence
        if (productAreaSuggestion.getForceDisabled())
        {
            return false;
        }

        // The stored bits are read as a ProductDisabledFlags value, which the insert and remove
        // calls below take.
        ProductDisabledFlags productDisabledFlags     = ProductDisabledFlags.Companion.getProductDisabledFlagFromValue(product.getDisabled());
        ProductDisabledFlags flags;

        // Insert or remove it.

        if (currentlyDisabled)
        {
            flags   = ProductDisabledFlags.Companion.getProductDisabledFlagFromValue(ProductDisabledFlags.Companion.remove(flag.rawValue(), productDisabledFlags));
        }
        else
        {
            flags = ProductDisabledFlags.Companion.getProductDisabledFlagFromValue(ProductDisabledFlags.Companion.insert(flag.rawValue(), productDisabledFlags));
        }

        String updatedDisabledAreaString = null;

        // The new code is built from the enterprise exclude areas, treating null as empty.
        String aCurrentExcludeArea = (product.getExcludeAreas() != null) ? product.getExcludeAreas() : "";
        updatedDisabledAreaString = reEvaluateExcludeAreas(aCurrentExcludeArea, flags.rawValue(), flag);

        // setProduct saves this string as the user exclude areas and recomputes the disabled bits.
        setProduct(context, product, updatedDisabledAreaString);

        return true;
    }

    /**
     * In one transaction, fills in user exclude areas for every product in the database that has
     * none yet; products that already have a value are left as they are.
     */
    public static void validateAllProductUserExcludeAreas(final Context context) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {

            @Override
            public void onTransactionBody(Realm realm) {

                for (Product product : ProductManager.getAllProductsInDB())
                {
                    // An empty string counts as already set; only null triggers the recomputation.
                    if (product.getUserExcludeAreas() == null)
                    {
                        ProductManager.updateProductUserExcludeAreas(context, product);
                    }
                }
                ZYLog.log("exit: %s", "validateAllProductUserExcludeAreas");

            }
        });


    }
    /**
     * Location items whose allowed measures, as listed by ProductEntryInfo, include at least one
     * of the requested entry types; they come back in HashMap key order.
     */
    public static List<LocationItem> visibleLocationItems(Product product, HashSet<ProductMeasureType> entryDetailTypes) {

        ProductEntryInfo productEntryInfo                               = new ProductEntryInfo(product);
        List<LocationItem> locations                         		    = new ArrayList<>();

        for (LocationItem locationItem : productEntryInfo.getLookup().keySet())
        {
            if (!ProductMeasureInfoManager.allowedProductMeasures(productEntryInfo.getLookup().get(locationItem), entryDetailTypes).isEmpty())
            {
                locations.add(locationItem);
            }
        }

        return locations;
    }
    /**
     * The product's location items without the hidden ones, in the product's own order.
     */
    public static List<LocationItem> visibleLocationItemsForProduct(Product product) {

        List<LocationItem> locations      = new ArrayList<LocationItem>();

        for (LocationItem locationItem : ProductManager.allLocationItemsForProduct(product))
        {
            if (!locationItem.isHidden())
            {
                locations.add(locationItem);
            }
        }

        return locations;
    }
    
    /**
     * Starts from enabled and records a reason for each rule that disables week-ending counting.
     * The rules are: no store configuration when POS configuration is in use, a product that is
     * not WISR, a forced or plain disable in the configured exclude areas, and, when the store has
     * on-hand inventories at all, none that contain this product.
     */
    public static ProductAreaSuggestion weekEndingSuggestionWithProductAnalysis(ProductAnalysis productAnalysis, boolean usingPOSConfig, boolean inventoryPresent) {
        boolean _suggestEnabled     = true;
        List<String> _comments      = new ArrayList<>();

        // must use POS and have no store config?

        if (usingPOSConfig && !productAnalysis.isStoreConfigured())
        {
            _suggestEnabled	= false;
            _comments.add("Not Store Configured");
        }

        // Uses the isWISR value captured by ellaRaAnalysisWithStore from the product.
        if (!productAnalysis.isWISR())
        {
            _suggestEnabled = false;
            _comments.add("Not WISR");
        }

        if (productAnalysis.getConfigWeekEndingForcedDisabled())
        {
            _suggestEnabled	= false;
            _comments.add("Forced Disabled In ZY/OG");
        }
        else if (!productAnalysis.getConfigWeekEndingEnabled())
        {
            _suggestEnabled	= false;
            _comments.add("Disabled In ZY/OG");
        }

        // check available inventory dates
        if (inventoryPresent)
        {
            Date firstDate              =  productAnalysis.getWeekEndingInventoryDates().size() > 0 ? productAnalysis.getWeekEndingInventoryDates().get(0) : null;

            if (firstDate != null)
            {
                int inventoryCount          = productAnalysis.getWeekEndingInventoryDates().size();
                String comment              = DateHelper.stringFromDateShort(firstDate) + " #" + inventoryCount;
                _comments.add(comment);
            }
            else
            {
                _suggestEnabled     = false;
                _comments.add("No Inventory");
            }
        }

        boolean _currentEnabled		        = productAnalysis.getCurrentWeekEndingEnabled();
        boolean _forceDisabled		        = productAnalysis.getConfigWeekEndingForcedDisabled();
        ProductAreaSuggestion productAreaSuggestion = new ProductAreaSuggestion(_currentEnabled, _suggestEnabled, _forceDisabled, _comments);

        return productAreaSuggestion;
    }

    /**
     * Inactive products report false here, meaning not disabled, unless includeInactiveProducts is
     * set; otherwise it is the negation of isEnabledInArea for the stored bits.
     */
    public static boolean isDisabled(Product product, ProductArea productArea, boolean includeInactiveProducts) {
        if (product.getInactive() != null && product.getInactive() && !includeInactiveProducts)
        {
            return false;
        }
        return !isEnabledInArea(productArea, disabledFlagsForProduct(product));
    }
    /**
     * Inactive products count as not enabled unless includeInactiveProducts is set. Ordinals 0 to
     * 2 need one area bit clear, as in isEnabledInArea, and other ordinals give true.
     */
    public static boolean isEnabledProduct(Product product, ProductArea productArea, boolean includeInactiveProducts) {
        if (product.getInactive() != null && product.getInactive() && !includeInactiveProducts)
        {
            return false;
        }

        int disabledFlags = disabledFlagsForProduct(product);

        // ordinals follow the declaration order of ProductArea
        switch (productArea.ordinal()) {
            case 0:
                return (disabledFlags & ProductDisabledFlags.Ordering.rawValue()) == 0;

            case 1:
                return (disabledFlags & ProductDisabledFlags.DeliveryInventory.rawValue()) == 0;

            case 2:
                return (disabledFlags & ProductDisabledFlags.WeekEndingInventory.rawValue()) == 0;

            // Ordinal 3 needs either inventory bit clear, whereas isEnabledInArea needs both; e.g.
            // only the week-ending bit set gives true here and false there.
            case 3:
                return (ProductDisabledFlags.DeliveryInventory.rawValue() & disabledFlags) == 0 ||
                        (disabledFlags & ProductDisabledFlags.WeekEndingInventory.rawValue()) == 0;

            // Ordinal 4 needs any one of the three bits clear, whereas isEnabledInArea needs all
            // three.
            case 4:
                return (ProductDisabledFlags.DeliveryInventory.rawValue() & disabledFlags) == 0 ||
                        (ProductDisabledFlags.WeekEndingInventory.rawValue() & disabledFlags) == 0 ||
                        (disabledFlags & ProductDisabledFlags.Ordering.rawValue()) == 0;

            default:
                return true;
        }
    }

    /**
     * First of the product's location items, hidden ones included, whose location key matches
     * ignoring case; null when none does.
     */
    public static LocationItem locationItemForProduct (Product product, String locationKey) {
        List<LocationItem> productLocations = allLocationItemsForProduct(product);
        for (LocationItem locationItem : productLocations)
        {
            if (locationItem.getLocation().getKey().equalsIgnoreCase(locationKey))
            {
                return locationItem;
            }
        }
        return null;
    }
    
    /**
     * With a quantity, pluralises the name unless it is exactly 1.0 and, when includeQuantity is
     * set, places the number in front, formatted in the default locale. A null quantity gives the
     * question-mark resource, a space and the unpluralised name, whatever includeQuantity says.
     */
    public static String measureDescription(String measureName, Double quantity, boolean includeQuantity) {
        if (quantity != null) {
            String _name;
            if (quantity != 1.0) {
                _name = PluralManager.pluralForMeasureName(measureName);
            } else {
                _name = measureName;
            }

            return (includeQuantity) ? new StringBuilder().append(Utilities.getUtilities().formatNumber((quantity.doubleValue()), Locale.getDefault(), true)).append(" ").append(_name).toString() : _name;
        } else {
            // The null-quantity text does not depend on includeQuantity.
            String invalidQuantityText = ContextExtensionsKt.resolveString(R.string.question_mark);
            return invalidQuantityText + " " + measureName;
        }
    }
    /**
     * With includeInactiveProducts, every product of the store sorted by name; otherwise the same
     * list without products whose inactive value is true, keeping those where it is null.
     */
    public static List<Product> productsWithStore(Store store, boolean includeInactiveProducts) {

        if (includeInactiveProducts)
        {
            return productSetWithStore(store);
        }

        List<Product> productListForStore			= productSetWithStore(store);
        List<Product> products					= new ArrayList<>(productListForStore.size());

        for (Product product : productListForStore)
        {
            if (product.getInactive() != null && product.getInactive())
            {
                continue;
            }

            products.add(product);
        }
        return products;
    }

    /**
     * In one transaction, stores the user exclude areas, merges them with the enterprise exclude
     * areas and sets the product's disabled bits from the merge. Forced bits from the parse are
     * not stored. A user code ending in a plus removes the matching enterprise code, so that
     * area's bit ends up clear.
     */
    public static void setProduct(Context context, final Product product, final String excludeAreas) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                product.setUserExcludeAreas(excludeAreas);
                // Null enterprise exclude areas are treated as empty, so the user codes alone
                // decide the bits.
                String comboExcludeAreas = combineExcludeAreas(!TextUtils.isEmpty(product.getExcludeAreas()) ? product.getExcludeAreas() : "", excludeAreas);
                ArrayList<Integer> disabledFlags            = ProductManager.parseDisabledFlagsFromString(comboExcludeAreas);
                // Index 0 of the parsed pair holds the disabled bits; they are cast to short for
                // storage.
                product.setDisabled((short)disabledFlags.get(0).intValue());
            }
        });
    }

    /**
     * Uses the given distribution-center item, or the product's active one when null, and returns
     * the last non-empty product id, or null when there are none.
     */
    public static String lastProductIdForProduct(Product product, DistCenterItem distCenterItem) {
        String[] productIdList = productIdListForDistCenter(distCenterItem == null ? product.getDistCenterItem() : distCenterItem);
        if (productIdList != null)
            return productIdList[productIdList.length - 1];
        else
            return null;
    }
    
    /**
     * Compares one area bit between current and user settings. The type's string form means the
     * user disabled an area the current bits leave enabled, and the form followed by a plus means
     * the user enabled one they disable. Equal bits give null.
     */
    public static String checkUserCustomExcludeAreaForFlag(ProductDisabledFlags type, int currentDisabledSettings, int userDisabledSettings) {

        // Check the bits

        boolean userDisabled	= ProductDisabledFlags.Companion.contains(userDisabledSettings, type);
        boolean currentDisabled	= ProductDisabledFlags.Companion.contains(currentDisabledSettings, type);

        if (userDisabled)
        {
            if (!currentDisabled)
            {
                return String.valueOf(type);
            }
        }
        else if (currentDisabled)
        {
            return String.format("%s+",String.valueOf(type));
        }

        return null;
    }

    /**
     * Creates a visible location item at the given location with a proposed position and the
     * store-configured state worked out for that location key. Child products, those with a
     * parent, use the child position proposal and all others the parent proposal, with an offset
     * of 0.
     */
    public static LocationItem createMissingLocationItem(Product product, Location _customLocation){
        boolean _isStoreConfigured = isStoreConfigured(product, _customLocation.getKey());
        return addLocationItemWithProduct(product, _customLocation, ((product.getParent() != null ) ?(LocationManager.getChildProposedPosition(product, _customLocation).doubleValue()) : (LocationManager.getParentProposedPosition(product, _customLocation))), 0, _isStoreConfigured, /* isHidden: */ false);
    }
    /**
     * Fixed uppercase labels used in the suggestion log lines.
     */
    public static String enabledString(boolean flag) {
        return (flag) ? "ENABLED" : "DISABLED";
    }
    /**
     * Indexes products by each semicolon-separated id of their distribution-center item, skipping
     * entries without an item; a shared id keeps the first product and logs the collision.
     */
    public static HashMap<String, ProductDistCenterItem> productDistCenterItemLookupByProductId(List<ProductDistCenterItem> productDistCenterItemArray) {

        HashMap< String, ProductDistCenterItem> result		= new HashMap<>();

        for (ProductDistCenterItem distCenterItem : productDistCenterItemArray)
        {
            // Entries without an item are skipped before the ids are read.
            if (distCenterItem.getDistCenterItem() == null) continue;

            String productIds[]	= productIdListForDistCenter(distCenterItem.getDistCenterItem());

            if (productIds != null)
            {
                for (String productId : productIds)
                {
                    // Ids are already free of empty entries, since productIdListForDistCenter
                    // drops them.
                    ProductDistCenterItem _distCenterItem = result.get(productId);

                    if (_distCenterItem != null)
                    {
                        logProductIdColission(productId, _distCenterItem.getProduct(), distCenterItem.getProduct());
                    }
                    else
                    {
                        result.put(productId, distCenterItem);
                    }
                }
            }
        }
        return result;
    }
    /**
     * Summary across every location of the product.
     */
    public static QuantityGroup productInventorySummaryWithProduct(Product product, Inventory inventory) {
        return productInventorySummaryWithProduct(product, null, inventory);
    }



}
