/*
 * Builds a store's Product records from its order guide configurations during a configuration
 * update, then writes them to Realm with their measures, units, locations and links.
 * updateWithContext sorts the store's dist centers with the primary first and builds JSON lookups
 * in setupWithContext. loadOrderGuide then passes each configured guide's items through
 * createProductWithDistCenterItem. That method sets shared cursor fields (the current order guide
 * item, ZY inventory item, ingredient, and SubEx or SubShop config) and hands off to a POS,
 * SubShop or ZY-only builder, each of which ends in updateProduct. New objects collect in lists
 * with locally counted primary keys and are inserted in batches. resolveProductReferences then
 * validates update rules, links alternates and parents to children, adds location items and links
 * combo components last.
 */
package com.bridabex.inventoryapp.loadconfiguration.updater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreDCManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductMeasureGroup;
import com.bridabex.inventoryapp.loadconfiguration.POSConfigKey;
import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;
import com.bridabex.inventoryapp.realm.pojos.GoTempType;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductAltInfo;
import com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;
import com.bridabex.inventoryapp.realm.pojos.UOMConversion;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;
import com.bridabex.inventoryapp.realm.pojos.UpdateRule;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.Log;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import io.realm.Case;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class keeps cursor fields (orderGuideInfo, zyInvKey, zyInventoryItem, zyIngKey,
 * zyIngredient, subExInventoryItem, subShopProduct, brandId, uomConversionForPackUOM) that
 * createProductWithDistCenterItem sets for one order guide item at a time. The add*, update* and
 * measure helpers read those fields instead of taking parameters, so they give correct results
 * only when called inside that per-item sequence.
 */
@SuppressLint("UseSparseArrays")
public class ProductUpdater extends BaseUpdater {

    /**
     * Set by updateWithContext; its isPOSConfiguredStore flag picks between the SubEx/POS lookups
     * and the SubShop lookups in setup, product creation, location availability and alternate
     * resolution.
     */
    public UpdateContext context;
    public Store store;

    /**
     * Parsed from the store's include flags in setupWithContext and compared with each item's
     * flags in createProductWithDistCenterItem; an empty set makes every item that carries include
     * flags get skipped.
     */
    public List<String> storeIncludeProductFlagSet = new ArrayList<>();
    /**
     * Read from the store's account on each update and passed to DistCenterManager when a dist
     * center is refreshed from its order guide.
     */
    public boolean resetCustomPricing = false;

    /**
     * Products built in this run, in creation order; skipped or failed items are never added, and
     * the whole list is inserted twice: once after loading and again after references are
     * resolved.
     */
    public ArrayList<Product> products;
    public ArrayList<ProductMeasure> productMeasures;
    /**
     * Maps each product to its loose, inner and case measures (plus an "other" measure when one is
     * made); addOtherProductMeasureForProduct looks up the source measure here by name.
     */
    public Map<Product, List<ProductMeasure>> productMeasuresDict;
    public ArrayList<DynamicMeasureInfo> dynamicMeasureInfos;
    public ArrayList<UnitOfMeasure> unitOfMeasures;
    public ArrayList<ProductAltInfo> productAltInfos;
    public ArrayList<LocationItem> locationItems;
    public ArrayList<ProductDistCenterItem> productDistCenterItems;
    /**
     * Each counter starts at RealmService's next key for its class and is incremented locally
     * every time an object of that class is made, so ids stay unique within the batch before
     * anything is inserted.
     */
    public int productPrimaryKey;
    public int unitOfMeasurePrimaryKey;
    public int productMeasurePrimaryKey;
    public int dynamicPrimaryKey;
    public int productAltInfoPrimaryKey;
    public int locationItemPrimaryKey;
    public int productDistCenterItemId;

    /**
     * Filled from the store's locations only in assignProductLocations;
     * addLocationItemsWithProduct loops over it, so location items can only be created after that
     * assignment.
     */
    public List<Location> storeLocations = new ArrayList<>();
    /**
     * Pairs each created product with the zyIngredient that was current when it was built, because
     * that cursor field is overwritten by the next item before locations are assigned.
     */
    public List<ProductLocationInfo> productLocationInfoArray;

    /**
     * Product key to the first product built for it in this run; a later order guide item with the
     * same key gets only a ProductDistCenterItem link to that product.
     */
    public Map<String, Product> productsAddedByKey;
    /**
     * ZY inventory key to the product keys registered by updateProduct; update rule targets are
     * rewritten to the first key in that list.
     */
    public Map<String, List<Object>> productKeySetByZYInvKey;
    /**
     * Caches UnitOfMeasure objects by the key from uomKeyFromConvFactor, so products with the same
     * pack size and pack UOM share one unit record.
     */
    public Map<String, UnitOfMeasure> storeUOMLookupByKey;
    /**
     * Products whose order guide item is a parent, keyed by ZY inventory key; children find their
     * parent here through their parentKey.
     */
    public Map<String, Product> parentProductsByZYInvKey;

    public Map<String, Category> categoriesByKey;
    public Map<String, StoreDCEntity> storeDistCenterByCode;
    public Map<String, UOMConversion> uomConversionsByKey;
    public Map<String, JSONObject> zyInventoryItemsById;
    public Map<String, JSONObject> zyIngredientsById;

    /**
     * Copied from the current order guide item; a value of 0 means the item has no SubEx inventory
     * item, and that value is compared after unboxing.
     */
    public Integer subExInventoryItemId;
    /**
     * Family name to every SubEx inventory item listing that family, built only for POS-configured
     * stores and used to find alternate items.
     */
    public Map<String, FamilyMembers> subExFamilyLookupByName;
    /**
     * SubEx inventory item id to the stock location type ids the store's POS config gives it; a
     * missing key is treated as "not stocked in this store" when alternates get their "*** "
     * prefix.
     */
    public Map<Integer, List<Integer>> subwayPOSStockLocationIdsBySubExId;

    /**
     * Sheets keyed by numeric id. They are built only for POS-configured stores, so the SubEx
     * paths must not run for other stores.
     */
    public SparseArray<JSONObject> subExInventoryItemsById;
    public SparseArray<JSONObject> subwayPOSStoreInventoryItemsById;
    public SparseArray<JSONObject> subExIngredientsById;
    public SparseArray<JSONObject> subExDeliveryUnitsById;
    public SparseArray<JSONObject> subExPackDescriptionsById;
    public SparseArray<JSONObject> subExPackUOMsById;
    public SparseArray<JSONObject> subExStandardUOMsById;
    public SparseArray<JSONObject> subExStockLocationsById;
    /**
     * Product key, config and UOM lookups for the SubShop branch; setupWithContext fills the maps
     * only for stores that are not POS-configured.
     */
    public String subShopProductKey;
    public Map<String, JSONObject> subShopProductsByKey;
    public Map<String, JSONObject> subShopUOMLookupByKey;
    public Map<String, String> subShopGenericUOMNameLookupByType;

    /**
     * Cursor values for the item being built: the store POS entry (null when the store's POS
     * config does not list the item), the SubEx master entry, and the SubShop product config.
     */
    public JSONObject subwayPOSInventoryItem;
    public JSONObject subExInventoryItem;
    public JSONObject subShopProduct;

    /**
     * The effective dist center code of the guide being loaded; it is used in log messages and
     * chosen in loadOrderGuide.
     */
    public String orderGuideKey;
    /**
     * The DISTShared array from the master config; it is passed only when the guide being loaded
     * is the store's own dist center code.
     */
    public JSONArray sharedOrderGuideItems;

    /**
     * goTempType key to every GoTempType of the store with that key; updateProduct assigns the
     * whole list to products whose ingredient's ztType matches.
     */
    public Map<String, List<GoTempType>> goTempTypeLookup = new HashMap<>();

    public String zyInvKey;
    public JSONObject zyInventoryItem;
    public String zyIngKey;
    public JSONObject zyIngredient;
    /**
     * The order guide item being processed; productMeasureGroupForProduct, displayUOMWithProduct
     * and getExcludeAreas read pack sizes, codes and labels from it.
     */
    public DistCenterItem orderGuideInfo;
    /**
     * The UOMConversion found for the current item's lowercase pack UOM;
     * createProductWithDistCenterItem rejects the item when none exists, so the measure builders
     * can rely on it.
     */
    public UOMConversion uomConversionForPackUOM;
    /**
     * The brand id for the current product: the order guide item's BrandId, or its SubEx inventory
     * item id as a string when BrandId is absent.
     */
    public String brandId = null;

    @SuppressLint("UseSparseArrays")
    public ProductUpdater(Log log, UpdateSession session) {
        // init comes from BaseUpdater and sets log and session; the lookups created below are made
        // once per instance, while the per-run lists and counters are reset in updateWithContext.
        init(log, session);

        productLocationInfoArray = new ArrayList<>();
        productsAddedByKey = new HashMap<>();
        productKeySetByZYInvKey = new HashMap<>();
        storeUOMLookupByKey = new HashMap<>();
        parentProductsByZYInvKey = new HashMap<>();

        subExFamilyLookupByName = new HashMap<>();
        subwayPOSStockLocationIdsBySubExId = new HashMap<>();
        subShopProductsByKey = new HashMap<>();
        subShopUOMLookupByKey = new HashMap<>();
    }

    // MARK: Methods

    @Override
    public void updateWithContext(Context context, UpdateContext updateContext) {
        // The context and store must be assigned before setupWithContext, which reads this.store
        // for categories, UOM conversions, flags and goTempTypes.
        this.context = updateContext;
        this.store = StoreManager.storeById(updateContext.storeId);
        setupWithContext(context, updateContext);

        // Per-run buffers for Realm objects; they are filled during loading and inserted in
        // batches by resolveProductReferences.
        this.products = new ArrayList<>();
        this.productMeasures = new ArrayList<>();
        this.productMeasuresDict = new HashMap<>();
        this.dynamicMeasureInfos = new ArrayList<>();
        this.unitOfMeasures = new ArrayList<>();
        this.productAltInfos = new ArrayList<>();
        this.locationItems = new ArrayList<>();
        this.productDistCenterItems = new ArrayList<>();

        // Next free primary keys per class, read before any insert so that locally numbered
        // objects do not collide with stored ones.
        this.productPrimaryKey = RealmService.getInstance().getNextKey(Product.class);
        this.unitOfMeasurePrimaryKey = RealmService.getInstance().getNextKey(UnitOfMeasure.class);
        this.productMeasurePrimaryKey = RealmService.getInstance().getNextKey(ProductMeasure.class);
        this.dynamicPrimaryKey = RealmService.getInstance().getNextKey(DynamicMeasureInfo.class);
        this.productAltInfoPrimaryKey = RealmService.getInstance().getNextKey(ProductAltInfo.class);
        this.locationItemPrimaryKey = RealmService.getInstance().getNextKey(LocationItem.class);
        this.productDistCenterItemId = RealmService.getInstance().getNextKey(ProductDistCenterItem.class);

        // Set product update parameters
        String altDCCode = store.getAltDCCode();
        if (altDCCode == null) {
            altDCCode = "";
        }
        // Looked up through the account that owns the store; it controls whether custom pricing is
        // reset when each dist center is updated.
        this.resetCustomPricing = AccountManager.accountWithStore(store).isResetPricingOnUpdate();
        ZYLog.log("resetCustomPricing: " + this.resetCustomPricing);

        // A missing array is only logged; loadOrderGuide then passes null shared items for the
        // primary guide.
        this.sharedOrderGuideItems = updateContext.masterConfig.optJSONArray("DISTShared");
        if (this.sharedOrderGuideItems == null) {
            ZYLog.log("Shared order guide items ZYSharedOrderGuideName missing from master configuration.");
        }

        // Sort store order guides, primary first
        RealmList<StoreDCEntity> storeDistCenters = store.getStoreDistCenters();

        // Sorts dist centers with the primary one first and the rest by ascending key. The order
        // matters because the first guide to create a product key owns that product. For example,
        // entries {B non-primary, C primary, A non-primary} load as C, A, B.
        Collections.sort(storeDistCenters, new Comparator<StoreDCEntity>() {
            @Override
            public int compare(StoreDCEntity lhs, StoreDCEntity rhs) {
                // loadOrderSort answers "lhs first?", so this comparator returns -1 or 1 and never
                // 0, even for equal entries.
                return loadOrderSort(lhs, rhs) ? -1 : 1;
            }
        });

        // Keys are collected only for the log line that follows.
        List<String> orderGuidesKeyList = new ArrayList<>();
        for (StoreDCEntity storeDCEntity : storeDistCenters) {
            orderGuidesKeyList.add(storeDCEntity.getKey());
        }

        ZYLog.log("Loading order guide(s): %s", orderGuidesKeyList.toString());

        // Create Products from order guide (dist center) configs
        JSONObject distCenterConfigs = updateContext.distCenterConfigs;
        // Without any dist center configs no products are built and no references are resolved for
        // this run.
        if (distCenterConfigs != null) {
            List<String> distCenterConfigKeyList = new ArrayList<>();
            // Lists the config keys only for logging which guides the master config provides.
            for (Iterator keyIterator = distCenterConfigs.keys(); keyIterator.hasNext(); ) {
                distCenterConfigKeyList.add((String) keyIterator.next());
            }
            ZYLog.log("DistCenterConfig key(s): %s", distCenterConfigKeyList.toString());

            // Load each store order guide that has a config in the master config file.
            for (StoreDCEntity storeDCEntity : storeDistCenters) {
                // Each store dist center is loaded only when the config has an array under its
                // key; keys in the config that no store entry names are ignored.
                String storeOrderGuideKey = storeDCEntity.getKey();
                JSONArray distCenterConfig = distCenterConfigs.optJSONArray(storeOrderGuideKey);
                if (distCenterConfig != null) {
                    loadOrderGuide(context, storeDCEntity, storeOrderGuideKey, distCenterConfig);
                }
            }
            // Add all products to database
            RealmService.getInstance().insertOrUpdate(this.products);

            // Counts read back from Realm after the first insert of this run's products; the
            // inactive ones come from order guide items whose active code is not "A".
            int productsCount = store.getProducts().size();
            int inactiveCount = RealmService.getInstance().findAll("store.id", store.getId(), Product.class).where().equalTo("inactive", true).findAll().size();
            ZYLog.log("Products assigned to store " + store.getNumber() + ": total=" + productsCount + " active=" + (productsCount-inactiveCount) + " inactive=" + inactiveCount);

            // update all product/store references related to products
            resolveProductReferences(this.store);
        }
    }

    /**
     * Parses a location cell. "P:3" gives key "P" and position 3. "x" gives key "" and position 0.
     * "5" gives key "" and position 5. Only the branch without a colon catches number format and
     * null errors, which turn into position 0; in the colon branch numberFromObject gets the
     * default 0.
     */
    private PositionValue PositionFromLocationValue(String value) {
        String key = "";
        double posVal = 0;
        int sep = value.indexOf(":", 0);
        if (sep != -1) {
            key = value.substring(0, sep);
            posVal = numberFromObject(value.substring(sep+1), 0);
        } else {
            try {
                if (!value.equalsIgnoreCase("x"))
                    posVal = numberFromObject(value, 0);
            } catch (NumberFormatException | NullPointerException ex) {
                posVal = 0;
            }
        }

        return new PositionValue(key, posVal);
    }

    /**
     * Barcodes come from the session lookup for the current zyInvKey, so this must run while that
     * cursor still belongs to the product.
     */
    private void addBarcodes(Product product) {
        if (zyInvKey != null) {
            List<Barcode> barcodes = session.zyInvKeyToBarcodeSetLookup.get(zyInvKey);
            if (barcodes != null) {
                product.addBarcodes(barcodes);
            }
        }
    }

    /**
     * Creates one LocationItem for every store location whose key has a non-empty value in the
     * given ingredient JSON, placing the product at the parsed position plus reportOrderOffset.
     * The return value is the number of items created.
     */
    private int addLocationItemsWithProduct(Product product, JSONObject zyIngredient, double reportOrderOffset, String childFlag) {
        int numLocations = 0;
        boolean productIsAvailable;

        for (Location location : storeLocations) {
            String locationValueKey = location.getKey();
            String locationValue = zyIngredient.optString(locationValueKey);
            if (!locationValue.isEmpty()) {
                // Location value format: "key:position", "x" or a plain position value
                PositionValue values = PositionFromLocationValue(locationValue);

                // Children pass "P", so cells like "P:2" (parent-only positions) are skipped for
                // them and left to the parent.
                if (childFlag != null) {
                    if (childFlag.equals(values.key)) {
                        continue;
                    }
                }

                // In POS-configured stores an item counts as available only when its SubEx id's
                // stock location ids include the location's export POS key, or its POS key when
                // there is no export key. A location with neither key, or a product with SubEx id
                // 0, is unavailable. Stores that are not POS-configured mark every item available.
                if (context.isPOSConfiguredStore) {
                    Integer posKey = (location.getExportPOSKey() != null) ? location.getExportPOSKey() : location.getPosKey();
                    if (posKey != null) {
                        productIsAvailable = false;
                        int subExId = product.getSubExInventoryItemId();
                        if (subExId != 0) {
                            List<Integer> stockLocationIds = this.subwayPOSStockLocationIdsBySubExId.get(subExId);
                            if (stockLocationIds != null) {
                                productIsAvailable = stockLocationIds.contains(posKey);
                            }
                        }
                    } else {
                        productIsAvailable = false;
                    }
                } else {
                    productIsAvailable = true;
                }
                // Uses the local LocationItem counter as the id, then advances it, so each created
                // item has a distinct id within the batch.
                LocationItem locationItem = ProductManager.addLocationItemWithProductEnhanced(this.locationItemPrimaryKey, product, location, values.value, reportOrderOffset, productIsAvailable);
                this.locationItems.add(locationItem);
                this.locationItemPrimaryKey++;
                numLocations++;
            }
        }
        return numLocations;
    }

    /**
     * Handles standalone products, which have no parent and no children, at offset 0 with no child
     * flag.
     */
    private int addLocationItemsWithProductLocationInfo(ProductLocationInfo productLocationInfo, float reportOrderOffset) {
        int numLocations = addLocationItemsWithProduct(productLocationInfo.product, productLocationInfo.zyIngredient, reportOrderOffset, null);
        return numLocations;
    }

    /**
     * Adds the "other" measure described by otherMeasureCount, otherCount, otherMeasureName,
     * otherGroup and otherName. It needs both counts present, and Double.parseDouble throws
     * NumberFormatException on non-numeric text, which this method does not catch.
     */
    private void addOtherProductMeasureForProduct(Product product, ProductMeasureGroup productMeasureSet, JSONObject zyInventoryItem) {
        String otherMeasureCountStr = zyInventoryItem.optString("otherMeasureCount");
        String otherCountStr = zyInventoryItem.optString("otherCount");
        if (!TextUtils.isEmpty(otherMeasureCountStr) && !TextUtils.isEmpty(otherCountStr)) {
            double otherMeasureCount = Double.parseDouble(otherMeasureCountStr);
            double otherCount = Double.parseDouble(otherCountStr);
            String otherMeasureName = zyInventoryItem.optString("otherMeasureName");
            String otherGroup = zyInventoryItem.optString("otherGroup");
            String otherName = zyInventoryItem.optString("otherName");

            DynamicMeasureInfo dynamicMeasureInfo = null;
            ProductMeasure otherProductMeasure = null;

            // The source measure is found by otherMeasureName among the product's entries in
            // productMeasuresDict, so productMeasureGroupForProduct must already have run for this
            // product, as updateProduct ensures.
            ProductMeasure sourceProductMeasure = ProductManager.findProductMeasureForProductEnhanced(productMeasuresDict, product, otherMeasureName);
            if (sourceProductMeasure != null) {
                String sourceProductMeasureType = sourceProductMeasure.getType();
                dynamicMeasureInfo = ProductManager.makeDynamicMeasureInfoWithSourceMeasureCountEnhanced(this.dynamicPrimaryKey, otherMeasureCount, sourceProductMeasureType, otherCount, otherName);
                this.dynamicPrimaryKey++;

                // The new measure and its unit are given the current ProductMeasure and
                // UnitOfMeasure keys, so both counters advance afterwards.
                otherProductMeasure = ProductManager.makeOtherProductMeasureWithProductEnhanced(this.productMeasurePrimaryKey, this.unitOfMeasurePrimaryKey, product, dynamicMeasureInfo, sourceProductMeasure, this.productMeasuresDict, this.unitOfMeasures);
                this.unitOfMeasurePrimaryKey++;
                this.productMeasurePrimaryKey++;
            }

            // When no source measure matches the name, nothing is added to the lists and only an
            // error is logged.
            if (otherProductMeasure != null && dynamicMeasureInfo != null) {
                this.dynamicMeasureInfos.add(dynamicMeasureInfo);
                this.productMeasures.add(otherProductMeasure);

                // The measure is appended to the product's existing list so later lookups by name
                // can also find it.
                List<ProductMeasure> productMeasureSetList = this.productMeasuresDict.get(product);
                if (productMeasureSetList != null) {
                    productMeasureSetList.add(otherProductMeasure);
                }

                otherProductMeasure.setGroup(otherGroup);
                // Links the dynamic info and the measure both ways by id and by object before they
                // are inserted.
                dynamicMeasureInfo.setProductMeasureId(otherProductMeasure.getId());
                otherProductMeasure.setDynamicMeasureInfo(dynamicMeasureInfo);

                this.unitOfMeasures.add(otherProductMeasure.getUnitOfMeasure());

                productMeasureSet.setOtherMeasure(otherProductMeasure);
            } else {
                log.error("Measure not found for otherMeasureName not found. product: " + product.getKey() + ", otherMeasureName: " + otherMeasureName);
            }
        }
    }

    /**
     * Builds a store-configured product from this.subShopProduct. Description, wisr position,
     * position and wisr_cat come from that config. An SVError from updateProduct (a missing
     * category) is logged and makes the method return null, so the product is dropped.
     */
    private Product addProductForSubShopStore(Context context, Store store, String productKey) {
        Product product = new Product();
        product.setId(productPrimaryKey);
        product.setKey(productKey);
        product.setStore(store);
        product.setIsStoreConfigured(true);
        product.setItemDescription(this.subShopProduct.optString("description"));
        product.setReportOrder(this.subShopProduct.optDouble("wisr_position", 0));
        product.setPosition(this.subShopProduct.optDouble("position", 0));
        product.setWisr_cat(this.subShopProduct.optString("wisr_cat", null));
        // Reads this.subShopProduct, which createProductWithDistCenterItem set just before calling
        // this method.
        MeasureInfo measureInfo = lookupSubShopMeasureInfo();

        try {
            updateProduct(context, product, measureInfo);
        } catch (SVError e) {
            this.log.error(e.getLocalizedMessage());
            return null;
        }

        return product;
    }

    /**
     * Builds a product for a POS-configured store from the SubEx master item. The product counts
     * as store configured only when the store's own POS config lists the item.
     */
    private Product addProductForSubwayPOSStore(Context context, Store store, String productKey) {
        Utilities.Assert(this.subExInventoryItemId != null && this.subExInventoryItem != null, "subExInventoryItemId and subExInventoryItem must not be null");

        Product product = new Product();
        product.setId(productPrimaryKey);
        product.setKey(productKey);
        product.setStore(store);
        product.setIsStoreConfigured(this.subwayPOSInventoryItem != null);

        product.setItemDescription(this.subExInventoryItem.optString("ItemName"));
        product.setSubExInventoryItemName(product.getItemDescription());

        // optInt returns 0 for a missing IngredientId, and the ingredient name is looked up only
        // for a non-zero id.
        int sideExIngredientId = this.subExInventoryItem.optInt("IngredientId");
        if (sideExIngredientId != 0) {
            product.setSubExIngredientId(sideExIngredientId);
            JSONObject ingredient = this.subExIngredientsById.get(sideExIngredientId);
            if (ingredient != null) {
                product.setSubExIngredientName(ingredient.optString("IngredientName"));
            }
        }

        // Report order and position start at 0; the location items created later carry the
        // positions.
        product.setReportOrder(0);
        product.setPosition(0);

        // computed property from dist center order guide config flags
        String isWisr = zyInventoryItem.optString("isWISR");
        // With the POS item present, "force" gives "Y" and anything else uses the POS IsWISR
        // value. Without it, "force" gives null and any other text is copied as is. For example,
        // isWISR "N" with no POS item gives "N".
        boolean forceWisr = (isWisr.equalsIgnoreCase("force"));
        if (this.subwayPOSInventoryItem != null) {
            product.setWisr_cat((forceWisr) ? "Y" : wisrFromSubwayPOSItem(this.subwayPOSInventoryItem));
        } else {
            product.setWisr_cat((forceWisr) ? null : isWisr);
        }

        List<String> subExStockLocationNames = subExStockLocationNamesWithSubExId(this.subExInventoryItemId);
        if (subExStockLocationNames.size() > 0) {
            // Names are sorted ignoring case and joined with ", ". For example, ["walk-in",
            // "Freezer"] gives "Freezer, walk-in", and an empty list gives "".
            Collections.sort(subExStockLocationNames, String.CASE_INSENSITIVE_ORDER);    // sort by case-insensitive alphabetical order
        }
        product.setSubExStockLocationNames((subExStockLocationNames.isEmpty()) ? "" : TextUtils.join(", ", subExStockLocationNames));

        // Stock location ids are stored as JSON array text, for example "[3,7]", and only when the
        // store config has an entry for the item.
        if (this.subExInventoryItemId != 0) {
            List<Integer> stockLocationIds = this.subwayPOSStockLocationIdsBySubExId.get(this.subExInventoryItemId);
            if (stockLocationIds != null) {
                String stockLocationIdsString = new JSONArray(stockLocationIds).toString();
                product.setSubExStockLocationIds(stockLocationIdsString);
            }
        }
        
        // conversion factors
        MeasureInfo measureInfo = lookupSubExMeasureInfoWithSubExId(this.subExInventoryItemId, this.subExInventoryItem);

        // The measure info gives SubEx unit names and pack sizes to the measure builders; an
        // SVError drops the product and returns null.
        try {
            updateProduct(context, product, measureInfo);
        } catch (SVError e) {
            this.log.error(e.getLocalizedMessage());
            return null;
        }

        return product;
    }

    /**
     * Builds a product from the order guide item alone, with no store config behind it, so no
     * measure info is passed and measure unit names stay empty.
     */
    private Product addProductForZYOnlyStore(Context context, Store store, String productKey) {
        Product product = new Product();
        product.setId(productPrimaryKey);
        product.setKey(productKey);
        product.setStore(store);
        // The wisr_cat value is the raw isWISR text of the ZY inventory item, which may be empty.
        product.setIsStoreConfigured(false);

        product.setItemDescription(this.orderGuideInfo.getItemDescription());
        product.setReportOrder(0);
        product.setPosition(0);
        product.setWisr_cat(zyInventoryItem.optString("isWISR"));

        // A missing or unknown category makes updateProduct throw, and the product is then dropped
        // with null.
        try {
            updateProduct(context, product, null);
        } catch (SVError e) {
            this.log.error(e.getLocalizedMessage());
            return null;
        }

        return product;
    }

    /**
     * Creates the product, links it to its order guide item and records it for locations and
     * parent lookup. productPrimaryKey advances even when creation returns null, so skipped items
     * still use up an id.
     */
    private void addProductWithDistCenterItem(Context context, DistCenterItem orderGuideItem, Boolean isInactive) {
        this.orderGuideInfo = orderGuideItem;
        Product product = createProductWithDistCenterItem(context, orderGuideItem);

        this.productPrimaryKey++;

        if (product != null) {
            product.setInactive(isInactive);
            product.setDistCenterItemId(orderGuideItem.getId());
            makeProductDistCenterItem(product, orderGuideItem);
            this.productsAddedByKey.put(product.getKey(), product);
            // Stores the zyIngredient current now; the field changes with the next item, and
            // location assignment runs only after every guide has been loaded.
            productLocationInfoArray.add(new ProductLocationInfo(product, zyIngredient));
            // Only parent items are registered, keyed by ZY inventory key, so children can find
            // them in resolveParentChildProducts.
            if (orderGuideItem.isParent()) {
                parentProductsByZYInvKey.put(orderGuideItem.getZyInvKey(), product);
            }

            this.products.add(product);
        }
    }

    /**
     * Converts from the product's dist center each UOM, or its pack UOM when the each UOM is
     * empty, to the alt info's pack UOM. It returns 0 when there is no alt pack UOM, no source
     * UOM, or the conversion fails. For example, a conversion with factor 16 to one with factor 1
     * gives 16.
     */
    private double altConversionFactorWithProduct(Product product) {
        String altUOMName, packUOMName;
        double convFactor;

        altUOMName = (product.getAltInfo() != null) ? product.getAltInfo().getPackUOM() : null;
        packUOMName = null;

        // No alt pack UOM means no conversion is attempted.
        if (!TextUtils.isEmpty(altUOMName)) {
            if (product.getDistCenterItem() != null) {
                packUOMName = product.getDistCenterItem().getEachUOM();
            }
            // The pack UOM fallback is tried only when the each UOM is empty, not when an each-UOM
            // conversion fails.
            if (!TextUtils.isEmpty(packUOMName)) {
                convFactor = conversionFactorFromUOMName(packUOMName, altUOMName);
                if (!Double.isNaN(convFactor)) {
                    return convFactor;
                }
                log.error("Unable to compute altConversionFactor for eachUOM " + packUOMName +
                        " to altPackUOM  " + altUOMName);
            } else {
                if (product.getDistCenterItem() != null) {
                    packUOMName = product.getDistCenterItem().getPackUOM();
                }
                if (!TextUtils.isEmpty(packUOMName)) {
                    convFactor = conversionFactorFromUOMName(packUOMName, altUOMName);
                    if (!Double.isNaN(convFactor)) {
                        return convFactor;
                    }
                    log.error("Unable to compute altConversionFactor for packUOM " + packUOMName + " to " +
                            "altPackUOM " + altUOMName);
                }
            }
        }
        return 0;
    }

    /**
     * Finds an alternate for a product through its SubEx families. It splits the item's Family
     * text on commas and returns the first [SubEx item, store POS item] pair any family gives. A
     * family that gives no match logs a warning and the next one is tried; an unknown family name
     * logs an error.
     */
    private JSONObject[] alternateSubExItemWithProduct(Product product) {
        int inventoryItemId = product.getSubExInventoryItemId();
        JSONObject inventoryItem = this.subExInventoryItemsById.get(inventoryItemId);

        if (inventoryItem != null) {
            String familyCsv = inventoryItem.optString("Family");
            // optString gives "" for a missing Family, so such products have no alternates.
            if (!familyCsv.isEmpty()) {
                String[] families = familyCsv.split(",");
                for (String family : families) {
                    FamilyMembers familyMembers = this.subExFamilyLookupByName.get(family);
                    if (familyMembers != null) {
                        // Members are searched in the order they were added to the family lookup.
                        JSONObject[] pair = subExFamilyMemberInStoreConfigWithMembers(inventoryItem, familyMembers.members);
                        if (pair != null) {
                            return pair;
                        }
                        log.logWarning("No family member lookup match for SubExId: %s, family: %s", inventoryItemId, family);
                    } else {
                        log.error("Family lookup was not found for name: " + family);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Builds alt info from an alternate product (a parent). The product's wisr_cat is replaced by
     * the alternate's value, and pack data is copied only when the alternate has a dist center
     * item.
     */
    private ProductAltInfo assignAltInfoToProduct(Product product, Product alternateProduct) {
        ProductAltInfo altInfo = new ProductAltInfo();
        altInfo.setId(this.productAltInfoPrimaryKey);
        altInfo.setProductId(product.getId());
        product.setAltInfo(altInfo);

        // A null or empty name on the alternate becomes "" so that the "*** " prefix below still
        // gives a valid name.
        altInfo.setName((Utilities.getUtilities().stringIsNotNullOrEmpty(alternateProduct.getName())) ? alternateProduct.getName() : "");
        altInfo.setSubExInventoryItemId(alternateProduct.getSubExInventoryItemId());
        altInfo.setSubShopIngredient(alternateProduct.getIngredient());
        altInfo.setWisr(alternateProduct.getWisr_cat());
        product.setWisr_cat(altInfo.getWisr());

        DistCenterItem distCenterItem = alternateProduct.getDistCenterItem();
        if (distCenterItem != null) {
            altInfo.setPackPerCase(distCenterItem.getPackPerCase());
            altInfo.setPackSize(distCenterItem.getPackSize());
            altInfo.setPackUOM(distCenterItem.getPackUOM());
            // setAltInfo and setPackUOM run first because altConversionFactorWithProduct reads the
            // alt pack UOM through product.getAltInfo().
            altInfo.setUomConvFactor(this.altConversionFactorWithProduct(product));
        }

        Integer subExInventoryItemId = altInfo.getSubExInventoryItemId();
        // An id of 0 or null means the alternate has no SubEx item, so no stock check is made.
        if (subExInventoryItemId != null && subExInventoryItemId != 0) {
            // subExInventoryItemId is not found among the store's stock locations, flag the name
            if (this.subwayPOSStockLocationIdsBySubExId.get(subExInventoryItemId) == null) {
                // Marks alternates that are not stocked at this store. For example, "Ham" becomes
                // "*** Ham" when the store's POS config lists no stock locations for its id.
                altInfo.setName("*** " + altInfo.getName());
            }
        }

        this.productAltInfoPrimaryKey++;

        return altInfo;
    }

    /**
     * Creates location items for every product of this run. It must run after
     * resolveParentChildProducts, because it branches on the parent and children links that method
     * sets.
     */
    private void assignProductLocations(Store store) {
        // Copies the store's current locations into the list that addLocationItemsWithProduct
        // iterates.
        storeLocations = new ArrayList<>(store.getLocations());

        for (ProductLocationInfo productLocationInfo : productLocationInfoArray) {
            // Parents place themselves and then their children with small offsets. Children are
            // skipped here so each is placed only once, with its parent.
            if (productLocationInfo.product.getChildren() != null && productLocationInfo.product.getChildren().size() > 0) {
                // add parent and its children, use report order offsets for children
                processParentProductLocationInfo(productLocationInfo);
            } else if (productLocationInfo.product.getParent() == null) {
                // general case
                addLocationItemsWithProductLocationInfo(productLocationInfo, 0);
            }
            // child products added as a group with parent product
        }
    }

    /**
     * Checks the case-to-inner and inner-to-loose factors only when the group has all three
     * standard measures; otherwise it logs an error naming the product.
     */
    private void checkProductMeasureGroup(Context context, ProductMeasureGroup productMeasureGroup, Product product) {
        if (productMeasureGroup.hasAllStandardMeasures()) {
            validateConversionFactorForComponentOfProductMeasure(productMeasureGroup.getCaseMeasure());
            validateConversionFactorForComponentOfProductMeasure(productMeasureGroup.getInnerMeasure());
        } else {
            this.log.error("All standard measures (Case/Inner/Loose) were not created for product (" + product.getKey() + ")");
        }
    }

    /**
     * Finds the store products, already stored in Realm, for a combo's component ZY inventory
     * keys. If any key has no product, the whole list is cleared and the loop stops, so either all
     * components are found or none are assigned. For keys "A,B" with B missing, the result is
     * empty even though A was found.
     */
    private List<Product> componentProductList(Store store, String[] componentKeysSet) {
        List<Product> products = new ArrayList<>();

        // Limits the search to this store's products that have a dist center item with a ZY
        // inventory key.
        RealmQuery query = RealmService.getInstance().findAll("store.id", store.getId(), Product.class).where();

        // distCenterItemId (-> distCentertItem) != nil && distCenterItemZyInvKey (->distCenterItem.zyInvKey) != nil
        query.notEqualTo("distCenterItemId", 0);
        query.isNotNull("distCenterItemZyInvKey");

        RealmResults<Product> allProductsInStore = query.findAll();

        for (String zyInvKey : componentKeysSet) {
            // Find all combo component members of product
            Product componentProduct = allProductsInStore.where().equalTo("distCenterItemZyInvKey", zyInvKey).findFirst();
            // Uses the first match per key; products from several guides can share a key.
            if (componentProduct == null) {
                ZYLog.log("Component product not found with ZYInvKey: " + zyInvKey);

                // clear componentSet, fail update
                products = new ArrayList<>();
                // Ends the search after clearing the list, so the remaining keys are not looked
                // up.
                break;
            }
            // A product already assigned to another combo is left out and logged, so it keeps its
            // first combo.
            Product component = componentProduct.getComboProduct();
            if (component != null) {
                ZYLog.log("Component product for ZYInvKey " + zyInvKey + " is already a component of product: " + component.getKey());
            } else {
                products.add(componentProduct);
            }
        }

        return products;
    }

    /**
     * Returns the ratio of the two conversions' factors, looked up by lowercase name, or NaN when
     * either name is unknown or their types differ (type compared ignoring case). For example,
     * factors 16 and 1 of the same type give 16.
     */
    private double conversionFactorFromUOMName(String fromUOMName, String toUOMName) {
        // UOM names are looked up in lowercase
        String fromUOMKey = fromUOMName.toLowerCase(Locale.getDefault());
        String toUOMKey = toUOMName.toLowerCase(Locale.getDefault());

        UOMConversion fromUom = this.uomConversionsByKey.get(fromUOMKey);
        if (fromUom != null) {
            UOMConversion toUom = this.uomConversionsByKey.get(toUOMKey);
            if (toUom != null) {
                // Different types cannot be converted, so NaN is returned after the error is
                // logged.
                if (fromUom.getType().equalsIgnoreCase(toUom.getType())) {
                    return fromUom.getFactor() / toUom.getFactor();
                } else {
                    this.log.error("Unable to convert UOM " + fromUOMName +
                            " of type " + fromUom.getType() +
                            " to UOM " + toUOMName +
                            " of type " + toUom.getType() +
                            ". They are different types!");
                }
            } else {
                this.log.error("No UOM Conversion named:  " + toUOMName);
            }
        } else {
            this.log.error("No UOM Conversion named:  " + fromUOMName);
        }
        return Double.NaN;
    }

    /**
     * Sets the cursor fields for one order guide item and checks the chain from inventory item to
     * ingredient to pack UOM conversion. It then applies flag filters and the duplicate check, and
     * finally hands off to the POS, SubShop or ZY-only builder. Each rejection logs a message and
     * returns null.
     */
    private Product createProductWithDistCenterItem(Context context, DistCenterItem orderGuideItem) {
        this.orderGuideInfo = orderGuideItem;
        this.zyInvKey = orderGuideItem.getZyInvKey();

        // The inventory item is found by the order guide item's ZY inventory key; without it no
        // product can be built.
        this.zyInventoryItem = this.zyInventoryItemsById.get(zyInvKey);
        if (this.zyInventoryItem == null) {
            this.log.logError("Invalid Order Guide Item. key: [%s: %s: %s], error: No ZY_InventoryItem", this.orderGuideKey, this.zyInvKey, orderGuideItem.getItemDescription());
            return null;
        }

        this.zyIngKey = this.zyInventoryItem.optString("ZYIngredientKey");
        if (this.zyIngKey == null) {
            this.log.logError("Invalid Order Guide Item. key: [%s: %s: %s], error: No ZYIngredientKey for ZY_InventoryItem", this.orderGuideKey, this.zyInvKey, orderGuideItem.getItemDescription());
            return null;
        }

        // The ingredient supplies category, flags, location cells and shelf-life fallbacks, so an
        // item without one is rejected.
        this.zyIngredient = this.zyIngredientsById.get(this.zyIngKey);
        if (this.zyIngredient == null) {
            this.log.logError("Invalid Order Guide Item. key: [%s: %s: %s], error: Invalid ZYIngredient for key %s", this.orderGuideKey, this.zyInvKey, orderGuideItem.getItemDescription(), this.zyIngKey);
            return null;
        }

        // The pack UOM is looked up in lowercase, like every UOM conversion key.
        String packUOM = orderGuideItem.getPackUOM().toLowerCase(Locale.getDefault());
        this.uomConversionForPackUOM = this.uomConversionsByKey.get(packUOM);
        if (this.uomConversionForPackUOM == null) {
            this.log.logError("Invalid Order Guide Item. key: [%s: %s: %s], error: No UOMConversion for packUOM value: %s", this.orderGuideKey, this.zyInvKey, orderGuideItem.getItemDescription(), orderGuideItem.getPackUOM());
            return null;
        }

        // The product key comes from the order guide item and becomes the key used for duplicate
        // checks and for the product.
        String productKey = orderGuideItem.productKey();

        ZYLog.log(">> [%s: %s: %s] excludeAreas: %s", this.orderGuideKey, productKey, orderGuideItem.getItemDescription(), this.getExcludeAreas());

        // If include and exclude flags are both present assume exclude overrides include
        String flags = orderGuideItem.getFlags();
        // Items without flags always pass this filter. With flags: when the text after the "X:"
        // prefix is non-empty, the item is skipped if any of those flags is in the store set.
        // Otherwise the whole flag text is an include list, and the item is kept only if it shares
        // a flag with the store set. For store flags [A,B]: "X:B" is skipped, "C,A" is kept, and
        // "C" is skipped.
        if (!TextUtils.isEmpty(flags)) {
            // The exclude check runs first, which gives excluding flags precedence when both kinds
            // could apply.
            String excludeProductFlags = Utilities.getUtilities().substringAfterPrefix(flags, "X:");
            if (!TextUtils.isEmpty(excludeProductFlags)) {
                // With no store flags, exclude-flagged items are always kept.
                if (!this.storeIncludeProductFlagSet.isEmpty()) {
                    List<String> flagsArray = this.flagSetFromString(excludeProductFlags);
                    List<String> intersectionArray = Utilities.getUtilities().listsIntersection(flagsArray, this.storeIncludeProductFlagSet);
                    if (!intersectionArray.isEmpty()) {
                        // reqested flags match so skip this product
                        this.log.info("Exclude store flag match. Skipping %s - %s", productKey, orderGuideItem.getItemDescription());
                        return null;
                    }
                }
            } else {
                // no exclude flags ("X:") but there are flags so there must be a match with something in <includeFlags>
                if (this.storeIncludeProductFlagSet.isEmpty()) {
                    this.log.info("No item flag match (No store flags). Skipping %s - %s", productKey, orderGuideItem.getItemDescription());
                    return null;
                }

                // The whole flag string is split on commas as include flags.
                List<String> flagsArray = this.flagSetFromString(flags);
                List<String> intersectionArray = Utilities.getUtilities().listsIntersection(flagsArray, this.storeIncludeProductFlagSet);
                if (intersectionArray.isEmpty()) {
                    // no requested flags match product flags so skip this product
                    this.log.info("No item flag match with store flags. Skipping %s - %s", productKey, orderGuideItem.getItemDescription());
                    return null;
                }
            }
        }

        // check if we have already made it. if so, just create product dist center association
        Product alreadyAddedProduct = this.productsAddedByKey.get(productKey);
        // The first guide in load order owns the product; later duplicates only add a dist center
        // link to it, so prices and associations from every guide stay attached.
        if (alreadyAddedProduct != null) {
            this.log.logError("DUPLICATE ZY Key! Skipping %s - %s", productKey, orderGuideItem.getItemDescription());
            makeProductDistCenterItem(alreadyAddedProduct, orderGuideItem);
            return null;
        } else {
            // BrandId wins; when it is absent and the SubEx id is non-zero, the id's text is used.
            // For example, id 1234 gives "1234".
            this.brandId = orderGuideItem.getBrandId();
            // When BrandId is absent and the SubEx id is 0, brandId stays null.
            if (this.brandId == null) {
                // if no BrandId with item, assign subEx ID if one available
                if (orderGuideItem.getSubExInventoryItemId() != 0) {
                    this.brandId = String.valueOf(orderGuideItem.getSubExInventoryItemId());
                }
            }

            this.subExInventoryItemId = orderGuideItem.getSubExInventoryItemId();
            this.subShopProductKey = orderGuideItem.getSubShopProductKey();

            // A POS store uses the SubEx path only when the item has a non-zero SubEx id that is
            // found in the master sheet; otherwise it falls through to a ZY-only product.
            if (this.context.isPOSConfiguredStore) {
                if (this.subExInventoryItemId != 0) {
                    // The store POS entry may be null here; addProductForSubwayPOSStore then marks
                    // the product as not store configured.
                    JSONObject subExInventoryItem = this.subExInventoryItemsById.get(this.subExInventoryItemId);
                    if (subExInventoryItem != null) {
                        this.subExInventoryItem = subExInventoryItem;
                        this.subwayPOSInventoryItem = this.subwayPOSStoreInventoryItemsById.get(this.subExInventoryItemId);

                        // make a POS product based on subEx item config
                        return addProductForSubwayPOSStore(context, this.store, productKey);
                    }
                    // After this error the code still builds a ZY-only product instead of
                    // rejecting the item.
                    this.log.logError("No SubEx InventoryItem for Id: %d. Order Guide: [%s: %s: %s]", this.subExInventoryItemId, this.orderGuideKey, productKey, orderGuideItem.getItemDescription());
                }
            } else {
                // For other stores, a SubShop product is used when the item names one and the
                // config has it. An exclusion by useSubShopProduct returns null without any
                // fallback. A key that is missing from the config falls back to a ZY-only product.
                String subShopProductKey = orderGuideItem.getSubShopProductKey();
                if (Utilities.getUtilities().stringIsNotNullOrEmpty(subShopProductKey)) {
                    this.subShopProductKey = subShopProductKey;
                    JSONObject subShopProduct = this.subShopProductsByKey.get(this.subShopProductKey);
                    if (subShopProduct != null) {
                        this.subShopProduct = subShopProduct;

                        // The store-number check is delegated to useItemWithStoreNumber with the
                        // product's key and config.
                        if (!useSubShopProduct(subShopProduct, this.store)) {
                            this.log.info("Product excluded store %s. Order Guide: [%s: %s: %s]", this.store.getNumber(), this.orderGuideKey, productKey, orderGuideItem.getItemDescription());
                            return null;
                        }

                        // make a subShop product based on subShop item config
                        return addProductForSubShopStore(context, this.store, productKey);
                    }
                    this.log.logError("No SubShop Product for key: %s. Order Guide: [%s: %s: %s]", subShopProductKey, this.orderGuideKey, productKey, orderGuideItem.getItemDescription());
                }
            }

            // make a ZY only product based on zyOrderGuide item configuration
            return addProductForZYOnlyStore(context, this.store, productKey);
        }
    }

    /**
     * Gives the inner measure's display unit when the order guide item has both a display pack
     * size and a display pack UOM and that UOM has a conversion; otherwise it returns null.
     */
    private UnitOfMeasure displayUOMWithProduct(Product product) {
        // displayPackSize is a boxed Double, so null means the item sets no display unit.
        Double displayPackSize = this.orderGuideInfo.getDisplayPackSize();
        if (displayPackSize != null) {
            String displayPackUOM = this.orderGuideInfo.getDisplayPackUOM();
            if (displayPackUOM != null) {
                // The display UOM is looked up in lowercase to match the keys in the conversions
                // map.
                String uomName = displayPackUOM.toLowerCase();
                UOMConversion uomConversion = this.uomConversionsByKey.get(uomName);
                if (uomConversion != null) {
                    UnitOfMeasure displayConversionUOM = unitOfMeasureForStore(product.getStore(), displayPackUOM, displayPackUOM, displayPackSize, uomConversion);
                    ZYLog.log("displayConversionUOM: key: %s, convFactor: %f", displayConversionUOM.getKey(), displayConversionUOM.getConvFactor());
                    return displayConversionUOM;
                } else {
                    this.log.error(String.format("key: [%s: %s: %s], No UOMConversion for displayPackUOM value: %s", this.orderGuideKey, this.zyInvKey, this.orderGuideInfo.getItemDescription(), displayPackUOM));
                }
            }
        }
        return null;
    }

    /**
     * Splits flags on commas without trimming, so "A, B" gives "A" and " B". A null or empty
     * string gives an empty list. The split result is a fixed-size list.
     */
    private List<String> flagSetFromString(String flags) {
        if (Utilities.getUtilities().stringIsNotNullOrEmpty(flags)) {
            String[] flagsArray = flags.split(",");
            return Arrays.asList(flagsArray);
        }
        return new ArrayList<>();
    }

    /**
     * Exclude areas set on the order guide item win; otherwise the ingredient's excludeAreas is
     * used, defaulting to "".
     */
    private String getExcludeAreas() {
        if (!TextUtils.isEmpty(this.orderGuideInfo.getExcludeAreas())) {
            return this.orderGuideInfo.getExcludeAreas();
        }
        return this.zyIngredient.optString("excludeAreas", "");
    }

    /**
     * Refreshes the dist center for one guide and builds a product for each of its items. Items
     * with active code "A" become active products; all others, including replaced items, are still
     * added but marked inactive.
     */
    private void loadOrderGuide(Context context, StoreDCEntity storeDistCenter, String distCenterConfigKey, JSONArray orderGuideItems) {
        Store store = storeDistCenter.getStore();
        // When the config key equals the store's alternate DC code, the store's own dist center
        // code (or "") is used instead. For example, with alt code "ALT" and dist center code
        // "MAIN", config key "ALT" loads as "MAIN", and key "EAST" stays "EAST".
        this.orderGuideKey = (distCenterConfigKey.equals((TextUtils.isEmpty(store.getAltDCCode()) ? "" : store.getAltDCCode()))) ? (TextUtils.isEmpty(store.getDistCenterCode()) ? "" : store.getDistCenterCode()) : distCenterConfigKey;
        this.log.info("Adding products to store from orderGuide: %s", this.orderGuideKey);

        // Only the store's own dist center receives the DISTShared items.
        boolean isOrderGuideForStore = this.orderGuideKey.equals(store.getDistCenterCode());
        this.log.info("Updating items from orderGuide: %s", this.orderGuideKey);
        String distCenterName = (TextUtils.isEmpty(storeDistCenter.getName())) ? "" : storeDistCenter.getName();
        // DistCenterManager stores the guide's items and returns the dist center whose item set is
        // iterated below.
        DistCenter distCenter = DistCenterManager.updateDistCenterWithStore(context, store, this.orderGuideKey, orderGuideItems, this.resetCustomPricing, distCenterName, (isOrderGuideForStore) ? this.sharedOrderGuideItems : null, this.log);
        this.log.info("Adding products to store from orderGuide: %s", this.orderGuideKey);

        RealmList<DistCenterItem> distCenterItems = DistCenterManager.distCenterItemSetWithDistCenter(distCenter);

        // for DEV: skip distCenterItems by item key
        boolean skipBlacklistProducts = UserDefaultsHelper.getInstance().ignoreProductsFromProductConfiguration();
        // A developer setting: when enabled, items whose key occurs anywhere in the ignored-keys
        // text are skipped. This is a substring test, so key "12" also matches a text containing
        // "123".
        String ignoredProducts = UserDefaultsHelper.getInstance().ignoredProductKeys();

        Iterator<DistCenterItem> dci = CollectionUtilsKt.filter(distCenterItems, item -> {
            boolean ignore = skipBlacklistProducts && ignoredProducts.contains(item.getKey());
            if (ignore) {
                ZYLog.log("DEV: Ignoring product with key: %s", item.getKey());
            }
            return !ignore;
        }).iterator();

        // Items are processed in the filtered set's order, which decides which guide item first
        // claims a product key.
        while (dci.hasNext()) {
            DistCenterItem distCenterItem = dci.next();
            String active = distCenterItem.getActive();
            // A null active code counts as inactive.
            if (active != null && active.equals("A")) {
                addProductWithDistCenterItem(context, distCenterItem, false);
            } else {
                if (distCenterItem.getReplacedByItem() != null) {
                    this.log.info("Adding inactive/replaced order guide item: %s: %s", distCenterItem.getKey(), distCenterItem.getItemDescription());
                }
                addProductWithDistCenterItem(context, distCenterItem, true);
            }
        }
    }

    /**
     * Returns whether lhs goes first: primary before non-primary, otherwise ascending by key
     * compared with String.compareTo, which is case-sensitive.
     */
    private boolean loadOrderSort(StoreDCEntity lhs, StoreDCEntity rhs) {
        if (lhs.isPrimary() == rhs.isPrimary()) {
            return lhs.getKey().compareTo(rhs.getKey()) < 0;
        }
        return lhs.isPrimary();
    }

    /**
     * Builds measure info for a SubEx item: delivery, pack description and pack UOM names from
     * their lookup sheets, plus the pack size, packs per case and the standard override values.
     */
    private MeasureInfo lookupSubExMeasureInfoWithSubExId(int subExInventoryItemId, JSONObject subExInventoryItem) {
        MeasureInfo info = new MeasureInfo();

        // Each missing or unresolved id is logged and leaves that unit name null.
        info.deliveryUOM = subExMeasureNameLookupWithSubExId(subExInventoryItemId, subExInventoryItem, "DeliveryUnitTypeId", this.subExDeliveryUnitsById, "DeliveryTypeDescription", SheetName.SubExDeliveryUnits);
        info.brokenCaseUOM = subExMeasureNameLookupWithSubExId(subExInventoryItemId, subExInventoryItem, "PackDescriptionTypeId", this.subExPackDescriptionsById, "PackTypeDescription", SheetName.SubExPackDescriptions);
        info.standardUOM = subExMeasureNameLookupWithSubExId(subExInventoryItemId, subExInventoryItem, "PackUOMTypeId", this.subExPackUOMsById, "PackUOMDescription", SheetName.SubExPackUOMs);

        // A missing or unparseable PackSize keeps the default 1 set in MeasureInfo.
        String packSizeString = subExInventoryItem.optString("PackSize");
        if (!packSizeString.isEmpty()) {

            try {
                info.packSize = Double.parseDouble(packSizeString);
            } catch (NumberFormatException err) {
                log.error("SubEx (" + subExInventoryItemId + "): Invalid PackSize decimal string " + packSizeString + ". Set to 1");
            }
        } else {
            log.error("SubEx (" + subExInventoryItemId + "): PackSize missing. Set to 1");
        }

        // optInt gives 0 for a missing value, and 0 is replaced by 1 so later case sizes (packSize
        // * packPerCase) are never zero from this path.
        int packPerCase = subExInventoryItem.optInt("PackPerCase");
        if (packPerCase != 0) {
            info.packPerCase = packPerCase;
        } else {
            log.error("SubEx (" + subExInventoryItemId + "): PackPerCase missing. Set to 1");
            info.packPerCase = 1;
        }

        // The last argument turns off logging when no override id is present, because the override
        // is optional.
        info.standardOverrideUOM = subExMeasureNameLookupWithSubExId(subExInventoryItemId, subExInventoryItem, "StandardUOMOverrideId", this.subExStandardUOMsById, "StandardUOMDescription", SheetName.SubExStandardUOMs, false);

        // When the factor is absent or unparseable, standardConvFactor keeps the double default of
        // 0.
        String standardconvFactor = subExInventoryItem.optString("StandardConversionFactor", null);
        if (standardconvFactor != null) {
            try {
                info.standardConvFactor = Double.parseDouble(standardconvFactor);
            } catch (NumberFormatException err) {
                log.error("SubEx (" + subExInventoryItemId + "): Invalid StandardConversionFactor decimal string " + standardconvFactor + ". Set as null");
            }
        }

        return info;
    }

    /**
     * Builds measure info from SubShop unit keys. packPerCase is the delivery factor divided by
     * the broken-case factor, and packSize is the broken-case factor divided by the standard
     * factor. A missing factor leaves the default of 1 for the values that depend on it.
     */
    private MeasureInfo lookupSubShopMeasureInfo() {
        Utilities.Assert(this.subShopProduct != null, "A non-nil subShopProduct config must be assigned");
        MeasureInfo measureInfo = new MeasureInfo();

        // optString gives "" for a missing field, which counts as absent here and gives a NaN
        // factor.
        String deliveryUOM = this.subShopProduct.optString("deliv_uom");
        double caseConvFactor;
        if (Utilities.getUtilities().stringIsNotNullOrEmpty(deliveryUOM)) {
            measureInfo.deliveryUOM = deliveryUOM;
            caseConvFactor = this.subShopUOMConvFactorForKey(deliveryUOM);
        } else {
            log.error("SubShop (" + this.subShopProductKey + "): No value for id: deliv_uom");
            caseConvFactor = Double.NaN;
        }

        String brokenCaseUOM = this.subShopProduct.optString("brokenCase_uom");
        double innerConvFactor;
        if (Utilities.getUtilities().stringIsNotNullOrEmpty(brokenCaseUOM)) {
            measureInfo.brokenCaseUOM = brokenCaseUOM;
            innerConvFactor = this.subShopUOMConvFactorForKey(brokenCaseUOM);
        } else {
            log.error("SubShop (" + this.subShopProductKey + "): No value for id: brokenCase_uom");
            innerConvFactor = Double.NaN;
        }

        double looseConvFactor = Double.NaN;
        if (Utilities.getUtilities().stringIsNotNullOrEmpty(this.subShopProduct.optString("std_uom"))) {
            measureInfo.standardUOM = this.subShopProduct.optString("std_uom");
            looseConvFactor = this.subShopUOMConvFactorForKey(measureInfo.standardUOM);
        } else {
            log.error("SubShop (" + this.subShopProductKey + "): No value for id: std_uom");
        }

        // Cast truncates. For example, factors 48 and 8 give 6 packs per case, and 50 and 8 also
        // give 6.
        if (!Double.isNaN(caseConvFactor) && !Double.isNaN(innerConvFactor)) {
            measureInfo.packPerCase = (int) (caseConvFactor / innerConvFactor);
        } else {
            log.error("SubShop (" + this.subShopProductKey + "): Missing case or inner convFactor. packPerCase set to 1");
        }

        // For example, a broken-case factor 8 over a standard factor 1 gives a pack size of 8.
        if (!Double.isNaN(innerConvFactor) && !Double.isNaN(looseConvFactor)) {
            measureInfo.packSize = innerConvFactor / looseConvFactor;
        } else {
            log.error("SubShop (" + this.subShopProductKey + ": Missing inner or loose convFactor. packSize set to 1");
        }

        return measureInfo;
    }

    /**
     * Groups SubEx inventory items by every family name in their comma-separated Family text; one
     * item can belong to several families. Names are not trimmed, so "A, B" creates families "A"
     * and " B".
     */
    private Map<String, FamilyMembers> makeFamilyLookupWithSubExInventoryItems(JSONArray inventoryItems) {
        Map<String, FamilyMembers> lookup = new HashMap<String, FamilyMembers>();

        for (int objIdx = 0; objIdx < inventoryItems.length(); objIdx++) {
            JSONObject inventoryItem = inventoryItems.optJSONObject(objIdx);
            // Items with no Family field are left out of every family.
            String familyCsv = inventoryItem.optString("Family", null);
            if (familyCsv != null) {
                String[] families = familyCsv.split(",");
                for (String family : families) {
                    FamilyMembers familyMembers = lookup.get(family);
                    if (familyMembers == null) {
                        familyMembers = new FamilyMembers(family);
                        lookup.put(family, familyMembers);
                    }
                    familyMembers.members.put(inventoryItem);
                }
            }
        }

        return lookup;
    }

    /**
     * Links a product to an order guide item. Duplicates across guides call this too, so one
     * product can get several links, each with the next local id.
     */
    private void makeProductDistCenterItem(Product product, DistCenterItem orderGuideItem) {
        ProductDistCenterItem productDistCenterItem = new ProductDistCenterItem();
        productDistCenterItem.setId(productDistCenterItemId);
        productDistCenterItem.setProductId(product.getId());
        productDistCenterItem.setDistCenterItemId(orderGuideItem.getId());
        this.productDistCenterItems.add(productDistCenterItem);

        this.productDistCenterItemId++;
    }

    /**
     * Places a parent at offset 0 and then each child in order with offsets 0.001, 0.002 and so
     * on, so children sort right after the parent.
     */
    private void processParentProductLocationInfo(ProductLocationInfo productLocationInfo) {

        Product product = productLocationInfo.product;
        JSONObject zyIngredient = productLocationInfo.zyIngredient;

        // add parent product first
        addLocationItemsWithProduct(product, zyIngredient, 0, null);

        // Copies the children so sorting does not reorder the product's stored list.
        List<Product> productChildren = new ArrayList<>(product.getChildren());
        // Sorts by the integer part of position, then by name ignoring case. For example, children
        // at 2.7 "b", 2.1 "A" and 1.0 "c" come out as c, A, b.
        Collections.sort(productChildren, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return (int) (((Product) o1).getPosition()) == (int) (((Product) o2).getPosition()) ? (((Product) o1).getName().compareToIgnoreCase(((Product) o2).getName())) : (int) (((Product) o1).getPosition()) - (int) (((Product) o2).getPosition());
            }

        });

        // A float offset grows by 0.001 per child and is added to each location position.
        float reportOrderOffset = 0.001F;
        for (Product child : productChildren) {
            String childFlag = "P";

            JSONObject childZYIngredient = null;
            // A child uses its own ingredient's location cells only when the parent has
            // hasNoChildLocationOverride set and the child's ingredient key resolves; otherwise it
            // uses the parent's cells.
            if (product.hasNoChildLocationOverride() && !TextUtils.isEmpty(child.getZyIngKey())) {
                if (zyIngredientsById.get(child.getZyIngKey()) != null ) {
                    childZYIngredient = zyIngredientsById.get(child.getZyIngKey());
                }
            }

            if (childZYIngredient == null) {
                childZYIngredient = zyIngredient;
            }

            addLocationItemsWithProduct(child, childZYIngredient, reportOrderOffset, childFlag);
            reportOrderOffset += 0.001F;
        }
    }

    /**
     * Builds the loose, inner and case measures and units for a product, records them in the batch
     * lists and in productMeasuresDict, and returns them as a group. Loose is 1 pack UOM, inner is
     * packSize, and case is packSize * packPerCase. For example, pack size 8 and 6 per case give
     * 1, 8 and 48.
     */
    private ProductMeasureGroup productMeasureGroupForProduct(Context context, Product product, MeasureInfo measureInfo) {
        ProductMeasureGroup group = new ProductMeasureGroup();
        String packUOMName = orderGuideInfo.getPackUOM();
        // The conversion's name is used when set, otherwise its key; it replaces "UoM" labels
        // below.
        String convUOMName = (uomConversionForPackUOM.getName() != null) ? uomConversionForPackUOM.getName() : uomConversionForPackUOM.getKey();

        // create labels
        String caseLabel = (!zyInventoryItem.optString("caseLabel").isEmpty()) ? zyInventoryItem.optString("caseLabel") : context.getString(R.string.Case);
        // Labels come from the inventory item when non-empty, otherwise from the app's string
        // resources.
        String innerLabel = (!zyInventoryItem.optString("innerLabel").isEmpty()) ? zyInventoryItem.optString("innerLabel") : context.getString(R.string.inner);
        String looseLabel = (!zyInventoryItem.optString("looseLabel").isEmpty()) ? zyInventoryItem.optString("looseLabel") : context.getString(R.string.loose);

        // A label of "UoM" (any case) shows the unit: the conversion name, or the raw pack UOM
        // when that name is empty.
        if (looseLabel.equalsIgnoreCase("UoM")) {
            // "UoM" - Pack UOM (name if defined else id)
            looseLabel = (!TextUtils.isEmpty(convUOMName)) ? convUOMName : packUOMName;
        }
        if (innerLabel.equalsIgnoreCase("UoM")) {
            // "UoM" - Pack UOM (name if defined else id)
            innerLabel = (!TextUtils.isEmpty(convUOMName)) ? convUOMName : packUOMName;
        }

        // Both entries are allowed by default and are narrowed by the split info and labels below.
        boolean allowCaseEntry = true;
        boolean allowInnerEntry = true;

        // Split info is a comma list without trimming. For example, "case" allows case entry and
        // blocks inner, while "case, inner" yields " inner", which does not match "inner".
        List<String> splitInfo = null;
        if (orderGuideInfo.getSplitInfo() != null) {
            splitInfo = Arrays.asList(orderGuideInfo.getSplitInfo().split(","));
        }
        // A null or empty split info leaves both entries allowed.
        if (splitInfo != null && !splitInfo.isEmpty()) {
            allowCaseEntry = splitInfo.contains("case");
            allowInnerEntry &= splitInfo.contains("inner");
        }

        // When list labels are the same only Case or Loose is allowed, so looseEntryAllowed = true
        boolean looseEntryAllowed = true;
        // Equal case and inner labels leave loose entry allowed. Otherwise, a non-empty hideLoose
        // blocks it, and an empty hideLoose allows it only when the inner and loose labels differ.
        // For example, inner "Bag" with loose "Bag" blocks loose entry.
        if (!caseLabel.equals(innerLabel)) {
            // The flag is true when hideLoose is empty, which is the case that keeps loose entry
            // possible.
            boolean hideLooseInfo = zyInventoryItem.optString("hideLoose").isEmpty();
            looseEntryAllowed = (hideLooseInfo) ? (!innerLabel.equals(looseLabel)) : hideLooseInfo;
        }
        // Inner entry is only allowed when the case and inner labels differ
        allowInnerEntry &= !caseLabel.equals(innerLabel);

        // UOM Conversion (is catch weight)
        boolean isInnerCatchWeight = false;
        boolean isCaseCatchWeight = false;

        String productFlags = zyInventoryItem.optString("flags");

        // Codes are matched as substrings: "catchWeightBoth" sets both, and "catchWeightCase" or
        // "catchWeightInner" sets one.
        String productCodes = orderGuideInfo.getCodes();
        if (productCodes != null && productCodes.length() > 0) {
            boolean catchWeightAll = productCodes.contains("catchWeightBoth");
            isCaseCatchWeight = (catchWeightAll || productCodes.contains("catchWeightCase"));
            isInnerCatchWeight = (catchWeightAll || productCodes.contains("catchWeightInner"));
        }
        product.setUseCatchWeight(isCaseCatchWeight || isInnerCatchWeight);

        // Loose Measure, for Each loose, Case and Inner are setup as multiples of Each (Loose)
        String uomName = "";
        if (measureInfo != null && !TextUtils.isEmpty(measureInfo.standardUOM)) {
            uomName = measureInfo.standardUOM;
        }
        // The loose unit is always one pack UOM; its name is the standard UOM from the measure
        // info, or "" without one.
        UnitOfMeasure looseUOM = unitOfMeasureForStore(product.getStore(), packUOMName, uomName, 1, uomConversionForPackUOM);
        ProductMeasure looseMeasure = ProductManager.makeProductMeasureWithProductEnhanced(this.productMeasurePrimaryKey, product, ProductMeasureType.Loose, looseLabel, looseUOM, null, uomName, false);
        this.productMeasurePrimaryKey++;
        looseMeasure.setEntryAllowed(looseEntryAllowed);
        group.setLooseMeasure(looseMeasure); // other measures (case/inner) may reference it

        // Loose Menu Item
        ProductMeasure menuItemLooseMeasure = ProductManager.makeProductMeasureWithProductEnhanced(this.productMeasurePrimaryKey, product, ProductMeasureType.MenuItemLoose, looseLabel, looseUOM, null, uomName, false);
        menuItemLooseMeasure.setEntryAllowed(true);
        menuItemLooseMeasure.setDisabledEntry(true);

        // Inner Measure
        ProductMeasure componentMeasure = (orderGuideInfo.getPackSize() != 1 || looseEntryAllowed) ? looseMeasure : null;

        // The inner unit's name comes from the broken-case UOM, or "" when there is no measure
        // info or name.
        uomName = "";
        if (measureInfo != null) {
            uomName = (Utilities.getUtilities().stringIsNotNullOrEmpty(measureInfo.brokenCaseUOM)) ? measureInfo.brokenCaseUOM : "";
        }

        // The inner unit is packSize pack UOMs; its component is loose only when the pack size is
        // not 1 or loose entry is allowed.
        UnitOfMeasure innerUOM = unitOfMeasureForStore(product.getStore(), packUOMName, uomName, orderGuideInfo.getPackSize(), uomConversionForPackUOM);
        ProductMeasure innerMeasure = ProductManager.makeProductMeasureWithProductEnhanced(this.productMeasurePrimaryKey, product, ProductMeasureType.Inner, innerLabel, innerUOM, componentMeasure, uomName, isInnerCatchWeight);
        this.productMeasurePrimaryKey++;
        innerMeasure.setEntryAllowed(allowInnerEntry);
        boolean disableInner = productFlags.contains("disableInner");
        innerMeasure.setDisabledEntry(disableInner);

        // The case measure uses inner as its component when there is more than one pack per case
        // (for example, 8 * 6 = 48 differs from 8) or inner entry is allowed. Otherwise it keeps
        // the loose component or null chosen above.
        if (orderGuideInfo.getPackSize() * orderGuideInfo.getPackPerCase() != orderGuideInfo.getPackSize() || allowInnerEntry) {
            componentMeasure = innerMeasure;
        }
        // The display unit may be null when the order guide item sets none.
        UnitOfMeasure displayConversionUOM = displayUOMWithProduct(product);
        innerMeasure.setDisplayUOM(displayConversionUOM);
        group.setInnerMeasure(innerMeasure);

        // Case Measure, delivery UOM type
        uomName = "";
        if (measureInfo != null && Utilities.getUtilities().stringIsNotNullOrEmpty(measureInfo.deliveryUOM)) {
            uomName = measureInfo.deliveryUOM;
        }
        // The case unit is packSize * packPerCase pack UOMs, named after the delivery UOM when one
        // is known.
        UnitOfMeasure caseUOM = unitOfMeasureForStore(product.getStore(), packUOMName, uomName, orderGuideInfo.getPackSize() * orderGuideInfo.getPackPerCase(), uomConversionForPackUOM);
        ProductMeasure caseMeasure = ProductManager.makeProductMeasureWithProductEnhanced(this.productMeasurePrimaryKey, product, ProductMeasureType.Case, caseLabel, caseUOM, componentMeasure, uomName, isCaseCatchWeight);
        boolean disableCase = productFlags.contains("disableCase");
        caseMeasure.setDisabledEntry(disableCase);
        caseMeasure.setEntryAllowed(allowCaseEntry);
        this.productMeasurePrimaryKey++;
        group.setCaseMeasure(caseMeasure);

        // Add distCenterListed products measures params
        this.unitOfMeasures.add(looseUOM);
        this.unitOfMeasures.add(innerUOM);
        this.unitOfMeasures.add(caseUOM);

        // Lists the three standard measures in loose, inner, case order;
        // addOtherProductMeasureForProduct appends to this same list.
        List<ProductMeasure> productMeasureList = new ArrayList<>();
        productMeasureList.add(looseMeasure);
        productMeasureList.add(innerMeasure);
        productMeasureList.add(caseMeasure);
        // Stored per product so the "other" measure can find its source by name later in
        // updateProduct.
        this.productMeasuresDict.put(product, productMeasureList);

        this.productMeasures.addAll(productMeasureList);

        return group;
    }

    /**
     * For every product now stored for the store, not just this run's products, whose inventory
     * item has componentItems, assigns the listed component products to it as their combo. It then
     * deletes componentOnly products that still have no combo.
     */
    private void resolveComboComponentProducts(Store store) {
        final RealmList<Product> products =  store.getProducts();

        // This works on Realm data, so it runs last in resolveProductReferences after all products
        // are inserted.
        for (final Product comboProduct : products) {
            DistCenterItem distCenterItem = comboProduct.getDistCenterItem();
            if (distCenterItem != null) {
                String zyInvKey = distCenterItem.getZyInvKey();
                if (!TextUtils.isEmpty(zyInvKey)) {
                    JSONObject zyInventoryItem = this.zyInventoryItemsById.get(zyInvKey);
                    if (zyInventoryItem != null) {
                        String componentCsv = zyInventoryItem.optString("componentItems");
                        if (!TextUtils.isEmpty(componentCsv)) {
                            // product is a combo/kit product with component items
                            ZYLog.log("Resolving combo/component products for product: " + comboProduct.getKey() + " " + comboProduct.getName());

                            // Each entry is a ZY inventory key; keys are not trimmed.
                            String[] componentKeysSet = componentCsv.split(","); // array of ZYInvKey

                            // An empty list (any key missing) assigns nothing for this combo.
                            final List<Product> componentProductList = componentProductList(store, componentKeysSet);
                            // Setting the combo changes managed Realm objects, so it runs inside a
                            // write transaction.
                            RealmService.getInstance().update(new RealmService.OnTransaction() {
                                @Override
                                public void onTransactionBody(Realm realm) {
                                    for (Product component: componentProductList) {
                                        component.setComboProduct(comboProduct);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }

        // remove componentOnly products that have no combo product assigned
        List<Product> unassignedComponentOnlyProducts = unassignedComponentOnlyProducts(store);
        // Deletes each product one by one through RealmService.
        if (!unassignedComponentOnlyProducts.isEmpty()) {
            ZYLog.log("Removing componentOnly product as it was not assigned to a combo");
            for (Product product : unassignedComponentOnlyProducts) {
                RealmService.getInstance().delete(product);
            }
        }
    }

    /**
     * Links each product with a parentKey to the parent registered under that ZY inventory key and
     * adds it to the parent's children. A child without alt info that is not store configured then
     * gets alt info from a store-configured parent or, in POS stores, from its SubEx family.
     */
    private void resolveParentChildProducts(List<Product> products) {

        ZYLog.log("Resolving parent/child products...");

        for (Product product : products) {
            // An empty parentKey means the product has no parent.
            String parentZYIngKey = product.getParentKey();
            if (!TextUtils.isEmpty(parentZYIngKey)) {
                // Only parents from this run's guides can be found; an unknown key logs an error
                // and leaves the product unlinked.
                Product parent = parentProductsByZYInvKey.get(parentZYIngKey);
                if (parent != null) {
                    // Both directions are set so assignProductLocations can walk from parent to
                    // children and skip children in its main loop.
                    product.setParent(parent);
                    parent.getChildren().add(product);

                    ZYLog.log("Child product: %s assigned to parent: %s", product.getKey(), parent.getKey());

                    // parent may be store configured
                    if (product.getAltInfo() == null && !product.isStoreConfigured()) {
                        // The parent is used as the alternate only when it is store configured;
                        // otherwise the product's own family is searched.
                        if (parent.isStoreConfigured()) {
                            ProductAltInfo altInfo = assignAltInfoToProduct(product, parent);
                            this.productAltInfos.add(altInfo);
                            this.log.info("product: %s - alternate item assigned (parent): %s", product.getName(), ProductManager.altInfoName(altInfo.getName()));
                        } else {
                            // parent is not store configured, try the product's family
                            if (this.context.isPOSConfiguredStore) {
                                // In POS stores resolveSubExAlternateInfo has already run, so this
                                // applies only to products it could not resolve.
                                JSONObject[] pair = alternateSubExItemWithProduct(product);
                                if (pair != null) {
                                    ProductAltInfo altInfo = assignAltInfoToProduct(product, pair[0], pair[1]);
                                    this.productAltInfos.add(altInfo);
                                    this.log.info("product: %s - alternate item assigned (parent's family): %s", product.getName(), ProductManager.altInfoName(altInfo.getName()));
                                }
                            }
                        }
                    }
                } else {
                    this.log.error(String.format("No parent product found with key: %s, child product: %s", parentZYIngKey, product.getKey()));
                }
            }
        }

        ZYLog.log("End resolving parent/child products.");
    }

    /**
     * Orders the steps that need earlier results: measures are stored, and update rules are
     * rewritten while every product key is registered. SubEx alternates come before parent
     * alternates, then alt infos, links and products are stored. Locations need parent links, and
     * combos query stored data last.
     */
    private void resolveProductReferences(Store store) {
        // Measures are inserted before validation because rule validation may look at product
        // measures.
        RealmService.getInstance().insertOrUpdate(this.productMeasures);

        // Rules are validated after all guides are loaded so targets from any guide can be
        // rewritten to product keys.
        validateUpdateRules(this.products);

        if (this.context.isPOSConfiguredStore) {
            // auto-resolve alt info for items missing one, before resolving parent-child relationships
            resolveSubExAlternateInfo(this.products);
        }
        // Parent alternates apply only to products still without alt info, so family-based
        // alternates found earlier take precedence.
        resolveParentChildProducts(this.products);

        // Alt infos and dist center links are stored before products are reinserted with their new
        // references.
        RealmService.getInstance().insertOrUpdate(this.productAltInfos);
        RealmService.getInstance().insert(this.productDistCenterItems);

        // Reinserts products so their parent, children, alt info and wisr changes are saved.
        RealmService.getInstance().insertOrUpdate(this.products);

        // Location items are made only now, once parent/child links exist, and are inserted right
        // after.
        assignProductLocations(store);
        RealmService.getInstance().insertOrUpdate(this.locationItems);
        RealmService.getInstance().insertOrUpdate(this.unitOfMeasures);
        RealmService.getInstance().insertOrUpdate(this.dynamicMeasureInfos);

        // combo/component product assignments
        resolveComboComponentProducts(store);
    }

    /**
     * Gives each product that is not store configured and has no alt info a family-based alternate
     * when one is stocked in the store's POS config.
     */
    private void resolveSubExAlternateInfo(List<Product> products) {
        ZYLog.log("Resolving alternate products using family...");

        for (Product product : products) {
            // Store-configured products and those that already have alt info keep what they have.
            if (!product.isStoreConfigured() && product.getAltInfo() == null) {
                // try product's family
                JSONObject[] pair = alternateSubExItemWithProduct(product);
                if (pair != null) {
                    ProductAltInfo altInfo = assignAltInfoToProduct(product, pair[0], pair[1]);
                    this.productAltInfos.add(altInfo);
                    log.info("product: %s - alternate item assigned (family): %s", product.getName(), ProductManager.altInfoName(altInfo.getName()));
                }
            }
        }
    }

    /**
     * Builds the lookup maps for this store from the master config, store POS config and SubShop
     * configs. A missing sheet becomes an empty array, so the lookups are empty rather than null.
     * The POS branch and the SubShop branch are exclusive.
     */
    private void setupWithContext(Context context, UpdateContext updateContext) {
        JSONArray inventoryItems = updateContext.masterConfig.optJSONArray(SheetName.SIZYInventoryItems.getRawValue());
        if (inventoryItems == null) {
            inventoryItems = new JSONArray();
        }
        // ZY inventory items are keyed by ZYInvKey and ingredients by ZYIngKey;
        // createProductWithDistCenterItem resolves each item through both.
        this.zyInventoryItemsById = itemDictByKeyWithArray(inventoryItems, "ZYInvKey", "zyInventoryItemsById");

        JSONArray zyIngredients = updateContext.masterConfig.optJSONArray(SheetName.SIZYIngredients.getRawValue());
        if (zyIngredients == null) {
            zyIngredients = new JSONArray();
        }
        this.zyIngredientsById = itemDictByKeyWithArray(zyIngredients, "ZYIngKey", "zyIngredientsById");
        // Categories and UOM conversions come from the store record, not from the master config.
        this.categoriesByKey = categoriesByKeyWithSet(new ArrayList<>(store.getCategories()));

        this.uomConversionsByKey = uomConversionsByKeyWithSet(new ArrayList<>(store.getUomConversions()));
        this.storeDistCenterByCode = StoreDCManager.storeDistCenterLookupForStoreNumber(this.store.getNumber());

        JSONArray zyVendors = updateContext.masterConfig.optJSONArray(SheetName.SIZYVendors.getRawValue());
        if (zyVendors == null) {
            zyVendors = new JSONArray();
        }

        // Product flags to restrict products (gives precedence to excluding flagged items)
        this.storeIncludeProductFlagSet = flagSetFromString(this.store.getIncludeProductFlags());

        // GoTempType lookup by type key
        List<GoTempType> goTempTypes = new ArrayList<>(this.store.getGoTempTypes());
        // Groups the store's goTempTypes by type key, appending to an existing list or starting a
        // new one.
        for (GoTempType goTempType : goTempTypes) {
            List<GoTempType> goTempTypeList = this.goTempTypeLookup.get(goTempType.getTypeKey());
            if (goTempTypeList != null) {
                goTempTypeList.add(goTempType);
            } else {
                goTempTypeList = new ArrayList<>();
                goTempTypeList.add(goTempType);
                this.goTempTypeLookup.put(goTempType.getTypeKey(), goTempTypeList);
            }
        }

        // POS-configured stores get the SubEx sheets keyed by numeric id, the family lookup, stock
        // locations and the store's POS inventory.
        if (updateContext.isPOSConfiguredStore) {
            JSONArray subExInventoryItems = updateContext.masterConfig.optJSONArray(SheetName.SubExInventoryItems.getRawValue());
            if (subExInventoryItems == null) {
                subExInventoryItems = new JSONArray();
            }
            this.subExInventoryItemsById = itemDictByNumberKeyWithArray(subExInventoryItems, "InventoryItemId", "subExInventoryItemsById");

            JSONArray subExIngredients = updateContext.masterConfig.optJSONArray(SheetName.SubExIngredients.getRawValue());
            if (subExIngredients == null) {
                subExIngredients = new JSONArray();
            }
            this.subExIngredientsById = itemDictByNumberKeyWithArray(subExIngredients, "IngredientId", "subExIngredientsById");

            JSONArray subExDeliveryUnits = updateContext.masterConfig.optJSONArray(SheetName.SubExDeliveryUnits.getRawValue());
            if (subExDeliveryUnits == null) {
                subExDeliveryUnits = new JSONArray();
            }
            this.subExDeliveryUnitsById = itemDictByNumberKeyWithArray(subExDeliveryUnits, "DeliveryUnitTypeId", "subExDeliveryUnitsById");

            JSONArray subExPackDescriptions = updateContext.masterConfig.optJSONArray(SheetName.SubExPackDescriptions.getRawValue());
            if (subExPackDescriptions == null) {
                subExPackDescriptions = new JSONArray();
            }
            this.subExPackDescriptionsById = itemDictByNumberKeyWithArray(subExPackDescriptions, "PackDescriptionTypeId", "subExPackDescriptionsById");

            JSONArray subExPackUOMs = updateContext.masterConfig.optJSONArray(SheetName.SubExPackUOMs.getRawValue());
            if (subExPackUOMs == null) {
                subExPackUOMs = new JSONArray();
            }
            this.subExPackUOMsById = itemDictByNumberKeyWithArray(subExPackUOMs, "PackUOMTypeId", "subExPackUOMsById");

            JSONArray subExStandardUOMs = updateContext.masterConfig.optJSONArray(SheetName.SubExStandardUOMs.getRawValue());
            if (subExStandardUOMs == null) {
                subExStandardUOMs = new JSONArray();
            }
            this.subExStandardUOMsById = itemDictByNumberKeyWithArray(subExStandardUOMs, "StandardUOMTypeId", "subExStandardUOMsById");

            // Built from the same array as subExInventoryItemsById, so each family holds the item
            // objects taken from that sheet.
            this.subExFamilyLookupByName = makeFamilyLookupWithSubExInventoryItems(subExInventoryItems);

            JSONArray subExStockLocations = updateContext.masterConfig.optJSONArray(SheetName.SubExStockLocations.getRawValue());
            if (subExStockLocations == null) {
                subExStockLocations = new JSONArray();
            }
            this.subExStockLocationsById = itemDictByNumberKeyWithArray(subExStockLocations, "StockLocationTypeId", "subExStockLocationsById");

            // Store POS inventory items are keyed by InventoryItemId; presence here marks a SubEx
            // item as configured in the store.
            JSONArray subwayPOSInventoryItems = itemsWithStorePOSConfig(updateContext.storePOSConfig, POSConfigKey.inventoryItems);
            if (subwayPOSInventoryItems == null) {
                subwayPOSInventoryItems = new JSONArray();
            }
            this.subwayPOSStoreInventoryItemsById = itemDictByNumberKeyWithArray(subwayPOSInventoryItems, "InventoryItemId", "storePOSInventoryItems");

            // Get lookup for InventoryItemId -> [stockLocationId]
            JSONArray subwayPOSStockLocations = itemsWithStorePOSConfig(updateContext.storePOSConfig, POSConfigKey.productLocations);
            // Collects every stock location type id per inventory item. Rows with a zero or
            // missing id are skipped, and repeated rows append.
            for (int productIdx = 0; productIdx < subwayPOSStockLocations.length(); productIdx++) {
                JSONObject productLocation = subwayPOSStockLocations.optJSONObject(productIdx);
                int inventoryItemId = productLocation.optInt("InventoryItemId");
                int stockLocationId = productLocation.optInt("StockLocationTypeId");
                if (inventoryItemId != 0 && stockLocationId != 0) {
                    List<Integer> subTypes = this.subwayPOSStockLocationIdsBySubExId.get(inventoryItemId);
                    if (subTypes != null) {
                        subTypes.add(stockLocationId);
                    } else {
                        subTypes = new ArrayList<>();
                        subTypes.add(stockLocationId);
                    }
                    // Putting the list back is needed for a new list and harmless for an existing
                    // one.
                    this.subwayPOSStockLocationIdsBySubExId.put(inventoryItemId, subTypes);
                }
            }
        } else {
            // SubShop stores get their product config, a UOM sheet chosen for the store, and the
            // generic UOM names.
            JSONArray subShopProducts = subShopProductsWithContext(updateContext);
            this.subShopProductsByKey = itemDictByKeyWithArray(subShopProducts, "key", "subshopProducts");

            // The UOM sheet name depends on the store, so different stores can use different unit
            // tables.
            String sheetName = SheetName.uomSheetNameForStore(this.store);
            JSONArray subShopUOMs = updateContext.subShopUOMConfig.optJSONArray(sheetName);
            if (subShopUOMs == null) {
                subShopUOMs = new JSONArray();
            }
            this.subShopUOMLookupByKey = itemDictByKeyWithArray(subShopUOMs, "key", "subShopUOMLookupByKey");

            // Generic UOM names by type come from StoreManager for this store.
            this.subShopGenericUOMNameLookupByType = StoreManager.subShopGenericUOMNameLookupForStore(this.store);
        }
    }

    /**
     * Returns the first family member, other than the given item, that has a non-zero
     * InventoryItemId present in the store POS inventory, paired with that POS entry; it returns
     * null when there is none. The item is excluded by object identity, not by id.
     */
    private JSONObject[] subExFamilyMemberInStoreConfigWithMembers(JSONObject subExInventoryItem, JSONArray familyMembers) {
        for (int objIdx = 0; objIdx < familyMembers.length(); objIdx++) {
            JSONObject candidateItem = familyMembers.optJSONObject(objIdx);
            // The identity check skips the item itself when the family array holds the same
            // object.
            if (candidateItem != null && candidateItem != subExInventoryItem) {
                int candidateItemId = candidateItem.optInt("InventoryItemId");
                if (candidateItemId != 0) {
                    // item is in POS inventory
                    JSONObject candidatePOSItem = this.subwayPOSStoreInventoryItemsById.get(candidateItemId);
                    // Only members active in the store POS config count as alternates.
                    if (candidatePOSItem != null) {
                        // family member is an active POS item
                        return new JSONObject[]{candidateItem, candidatePOSItem};
                    }
                }
            }
        }
        return null;
    }

    /**
     * This overload logs a missing id; the other form lets optional lookups stay silent.
     */
    private String subExMeasureNameLookupWithSubExId(int subExInventoryItemId, JSONObject subExInventoryItem, String idKey, SparseArray<JSONObject> itemLookup, String valueKey, SheetName sheet) {
        return subExMeasureNameLookupWithSubExId(subExInventoryItemId, subExInventoryItem, idKey, itemLookup, valueKey, sheet, true);
    }

    /**
     * Turns an item's stock location ids into their descriptions; an unknown id or an empty
     * description gives "Unknown", and an item without locations gives an empty list.
     */
    private List<String> subExStockLocationNamesWithSubExId(int subExInventoryItemId) {
        List<String> locationNames = new ArrayList<>();

        // Uses the store POS mapping, so the names reflect this store's stock locations.
        List<Integer> stockLocationIds = this.subwayPOSStockLocationIdsBySubExId.get(subExInventoryItemId);
        if (stockLocationIds != null) {
            for (Integer stockLocationId : stockLocationIds) {
                JSONObject stockLocation = this.subExStockLocationsById.get(stockLocationId);
                if (stockLocation != null) {
                    String description = stockLocation.optString("StockLocationDescription");
                    if (!TextUtils.isEmpty(description)) {
                        locationNames.add(description);
                    } else {
                        locationNames.add("Unknown");
                    }
                } else {
                    locationNames.add("Unknown");
                }
            }
        }

        return locationNames;
    }

    /**
     * Returns the first array found among the SubShop product config's sheets, in the order the
     * JSON keys iterate, or an empty array with a logged error.
     */
    private JSONArray subShopProductsWithContext(UpdateContext updateContext) {
        for (Iterator keyIterator = updateContext.subShopProductConfig.keys(); keyIterator.hasNext(); ) {
            String sheetName = (String) keyIterator.next();
            JSONArray subShopProducts = updateContext.subShopProductConfig.optJSONArray(sheetName);
            if (subShopProducts != null) {
                return subShopProducts;
            }
        }

        this.log.error("Not SubShop product configuration found!");
        return new JSONArray();
    }

    /**
     * Returns the convFactor of the SubShop UOM with the lowercase key, with thousands separators
     * removed, so "1,000" gives 1000. It returns NaN when the key or factor is missing.
     * Double.parseDouble throws on other non-numeric text.
     */
    private Double subShopUOMConvFactorForKey(String key) {
        Double convFactor = Double.NaN;
        JSONObject uom = this.subShopUOMLookupByKey.get(key.toLowerCase(Locale.getDefault()));
        if (uom != null) {
            String convFactorText = uom.optString("convFactor");
            if (Utilities.getUtilities().stringIsNotNullOrEmpty(convFactorText)) {
                // Commas are removed before parsing because factors may be written with thousands
                // separators.
                convFactor = Double.parseDouble(convFactorText.replace(",", ""));
            }
        }
        return convFactor;
    }

    /**
     * Returns the first product key registered for a ZY inventory key, or null when none is, so
     * update rules can point at the product instead of the inventory item.
     */
    private String targetProductKeyFromZYInvKey(String zyInvKey) {
        List<Object> productKeyArray = this.productKeySetByZYInvKey.get(zyInvKey);
        if (productKeyArray != null) {
            // String.valueOf turns the stored entry into text; only the first entry is used.
            String productKey = String.valueOf(productKeyArray.get(0));
            if (!TextUtils.isEmpty(productKey)) {
                return productKey;
            }
        }
        return null;
    }

    /**
     * Finds the store's stored products whose dist center codes contain "componentOnly"
     * (case-sensitive) and that have no combo product.
     */
    private RealmResults<Product> unassignedComponentOnlyProducts(Store store) {
        RealmQuery query = RealmService.getInstance().findAll("store.id", store.getId(), Product.class).where();

        // distCenterItemId (-> distCenterItem) != nil && distCenterCodes (->distCenterItem.codes) != nil
        query.notEqualTo("distCenterItemId", 0);
        // Products without dist center codes cannot be componentOnly and are excluded first.
        query.isNotNull("distCenterItemCodes");

        // distCenterItemCodes contains "componentOnly"
        query.beginGroup();
        // A substring match, so any code text containing "componentOnly" qualifies.
        query.contains("distCenterItemCodes", "componentOnly", Case.SENSITIVE);

        // comboProduct == nil
        query.isNull("comboProduct");
        // Both conditions must hold inside the group.
        query.endGroup();

        return query.findAll();
    }

    /**
     * Returns the cached unit for this pack size and pack UOM, or makes one with the next
     * UnitOfMeasure id and caches it. Because the key ignores uomName and the conversion, the
     * first caller's values stay on a shared unit.
     */
    private UnitOfMeasure unitOfMeasureForStore(Store store, String packUOM, String uomName, double packSize, UOMConversion uomConversion) {
        // The key depends only on the size and the pack UOM, so products with equal values share
        // one unit.
        String key = ProductManager.uomKeyFromConvFactor(packSize, packUOM);
        UnitOfMeasure uom =  this.storeUOMLookupByKey.get(key);

        // Only a new unit advances the id counter.
        if (uom == null) {
            uom = ProductManager.addUnitOfMeasureForStoreEnhanced(this.unitOfMeasurePrimaryKey, key, packUOM, uomName, packSize, uomConversion);
            storeUOMLookupByKey.put(key, uom);
            this.unitOfMeasurePrimaryKey++;
        }
        return  uom;
    }

    private void updateProduct(Context context, Product product, MeasureInfo measureInfo) throws SVError {
        // Requires the cursor fields set by createProductWithDistCenterItem; all three builders
        // call this only after that method has validated them.
        Utilities.Assert((this.zyInvKey != null && this.zyInventoryItem != null),"Required parameters missing for zyInvKey and/or zyInventoryItem");
        Utilities.Assert((this.zyIngKey != null && this.zyIngredient != null), "Required parameters missing for zyIngKey and/or zyIngredient");

        // references for resolving parent/child relationships across multiple orderguides
        updateLookupSetDict(this.productKeySetByZYInvKey, this.zyInvKey, product.getKey());

        // core product data
        product.setBrandId(this.brandId);
        // Copies the current item's SubEx id, SubShop key and brand; the SubShop key is also
        // stored as the ingredient.
        product.setSubExInventoryItemId(this.subExInventoryItemId);
        product.setSubShopProductKey(this.subShopProductKey);
        product.setIngredient(this.subShopProductKey);

        // The ingredient key lets parent location handling find a child's own location cells.
        product.setZyIngKey(this.zyIngKey);

        // Name, Item Description
        String name = this.zyInventoryItem.optString("description", null);
        if (name != null) {
            product.setName(name);
        }
        product.setName(this.orderGuideInfo.getItemDescription());
        // Names with double spaces are logged only when the ExtraSpaces bit is set in logWarnings.
        if (product.getName().contains("  ")) {
            // DEV: log product names with two (or more) spaces
            if ((this.context.logWarnings & UpdateContext.LogWarnings.ExtraSpaces.rawValue()) != 0) {
                this.log.logWarning("Multiple spaces in product name: \"%s\"", this.orderGuideInfo.getItemDescription());
            }
        }

        // The internal description is set only when the inventory item has one, otherwise it is
        // left as is.
        String internalDescription = this.zyInventoryItem.optString("InternalDescription", null);
        if (internalDescription != null) {
            product.setInternalDescription(internalDescription);
        }

        // measures
        ProductMeasureGroup measureGroup = productMeasureGroupForProduct(context, product, measureInfo);

        // barcodes
        addBarcodes(product);

        // category
        String categoryKey = this.zyIngredient.optString("category");
        // A missing or unknown category throws SVError -1023, and the calling builder then drops
        // the product. The measures and units made above stay in the batch lists.
        if (!TextUtils.isEmpty(categoryKey)) {
            Category category = this.categoriesByKey.get(categoryKey);
            if (category != null) {
                product.setCategory(category);
            } else {
                throw new SVError(-1023, "Missing category for key. product: " + product.getKey() + ", category: " + categoryKey);
            }
        } else {
            throw new SVError(-1023, "No category key for product: " + product.getKey());
        }

        // flags, disabled (from excludeAreas)
        product.setFlags(this.zyIngredient.optString("flags"));
        // Exclude areas from the order guide item or ingredient become the disabled flags; only
        // the first parsed value is stored.
        product.setExcludeAreas(this.getExcludeAreas());
        product.setDisabled((short) ((Integer) ProductManager.parseDisabledFlagsFromString(product.getExcludeAreas()).get(0)).intValue());

        // image name
        product.setImageName(this.zyInventoryItem.optString("imageName", null));
        // The image name falls back to the ingredient when the inventory item has none.
        if (product.getImageName() == null && this.zyIngredient != null) {
            product.setImageName(this.zyIngredient.optString("imageName", null));
        }

        // measure additional settings
        if (measureGroup.getCaseMeasure() != null) {
            // apply order warning limit to case measure if defined
            int warningLimit = this.zyInventoryItem.optInt("deliv_limit");
            // A deliv_limit of 0 or a missing one leaves no warning limit on the case measure.
            if (warningLimit != 0) {
                measureGroup.getCaseMeasure().setWarningLimit(warningLimit);
            }
        }

        // other measure
         addOtherProductMeasureForProduct(product, measureGroup, this.zyInventoryItem);

        // update rules
        product.setUpdateRules(this.zyInventoryItem.optString("updateRules"));

        // parent key
        product.setParentKey(this.zyInventoryItem.optString("parent"));

        // shelf life
        product.setShelfLife(this.zyInventoryItem.optDouble("shelfLife"));
        // optDouble gives NaN for a missing field, which triggers the fallback to the ingredient
        // value; NaN may remain when neither has it.
        if (Double.isNaN(product.getShelfLife())) {
            product.setShelfLife(this.zyIngredient.optDouble("shelfLife"));
        }

        product.setMinDeliveryShelfLife(this.zyInventoryItem.optDouble("minDeliveryShelfLife"));
        if (Double.isNaN(product.getMinDeliveryShelfLife())) {
            product.setMinDeliveryShelfLife(this.zyIngredient.optDouble("minDeliveryShelfLife"));
        }

        // A ztType that has no store goTempTypes is only logged.
        String goTempTypeKey = this.zyIngredient.optString("ztType", null);
        if (!TextUtils.isEmpty(goTempTypeKey)) {
            List<GoTempType> matchingTypes = this.goTempTypeLookup.get(goTempTypeKey);
            if (matchingTypes != null) {
                product.setGoTempTypes(matchingTypes);
                ZYLog.log("  Added goTempTypes for %s", goTempTypeKey);
            } else {
                ZYLog.log("  ERROR: No goTempTypes with key: %s", goTempTypeKey);
            }
        }
    }

    /**
     * A SubShop product with an empty key is never used; otherwise the store-number check decides.
     */
    private boolean useSubShopProduct(JSONObject subShopProduct, Store store) {
        String subShopProductKey = subShopProduct.optString("key");
        if (Utilities.getUtilities().stringIsNotNullOrEmpty(subShopProductKey)) {
            return useItemWithStoreNumber(store.getNumber(), subShopProductKey, subShopProduct);
        }
        return false;
    }

    /**
     * Computes the factor from a measure to its component and logs warnings, only when the
     * ConversionFactors bit is set, if it is below 1 or not a whole number. For example, 0.5 gets
     * both warnings, 2.5 gets only the non-integer one, and 6 gets none.
     */
    private void validateConversionFactorForComponentOfProductMeasure(ProductMeasure productMeasure) {
        ProductMeasure componentMeasure = productMeasure.getComponentMeasure();
        if (componentMeasure != null) {
            double factor = ProductManager.conversionFactorForComponentOfProductMeasure(productMeasure);
            // A factor below 1 means the component is larger than the measure it makes up.
            if (factor < 1.0) {
                if ((this.context.logWarnings & UpdateContext.LogWarnings.ConversionFactors.rawValue()) != 0) {
                    this.log.logWarning("Product \"%s\" conversion factor from %s to %s is %f less than 1.0.", productMeasure.getProduct().getName(), productMeasure.getName(), componentMeasure.getName(), factor);
                }
            }
            // A non-whole factor such as 2.5 means the measure holds a partial component.
            if (factor != Math.round(factor)) {
                if ((this.context.logWarnings & UpdateContext.LogWarnings.ConversionFactors.rawValue()) != 0) {
                    this.log.logWarning("Product \"%s\" conversion factor from %s to %s is %f is not an integer.", productMeasure.getProduct().getName(), productMeasure.getName(), componentMeasure.getName(), factor);
                }
            }
        }
    }

    /**
     * Only products with non-empty update rules are checked.
     */
    private void validateUpdateRules(List<Product> products) {
        for (Product product : products) {
            if (!TextUtils.isEmpty(product.getUpdateRules())) {
                validateUpdateRulesWithProduct(product);
            }
        }
    }

    /**
     * Parses the product's newline-separated rules, rewrites each rule's target ZY inventory key
     * to the product key when one is registered, and validates each rule. Rules that throw are
     * logged and dropped. The surviving rules are joined with newlines, or null when none survive.
     */
    private void validateUpdateRulesWithProduct(Product product) {
        String updateCsv = product.getUpdateRules();
        // Each line is one rule; blank lines are skipped after trimming.
        String[] updateRules = updateCsv.split("\n");
        List<String> list = new ArrayList<>();

        for (String updateRule : updateRules) {
            String rule = updateRule.trim();
            if (!TextUtils.isEmpty(rule)) {
                try {
                    UpdateRule updateRuleObj = new UpdateRule(rule);
                    // The target is rewritten only when this run built a product for that
                    // inventory key.
                    String targetProductKey = this.targetProductKeyFromZYInvKey(updateRuleObj.getTargetProductKey());
                    if (targetProductKey != null) {
                        // The rebuilt rule text, carrying the product key, is parsed again so
                        // validation sees the rewritten target.
                        String ruleStr = updateRuleObj.stringValue(targetProductKey);
                        UpdateRule updateRuleWithProductKey = new UpdateRule(ruleStr);
                        updateRuleWithProductKey.validate(product);
                        list.add(ruleStr);
                    } else {
                        updateRuleObj.validate(product);
                        list.add(updateRuleObj.stringValue());
                    }
                } catch (com.bridabex.inventoryapp.utilities.Error err) {
                    // A failing rule is logged and left out of the saved rules.
                    this.log.error("Update Rule: " + err.localizedDescription);
                }
            }
        }

        // Stores null instead of an empty string when every rule failed or none were present.
        product.setUpdateRules((list.size() > 0) ? TextUtils.join("\n", list) : null);
    }

    /**
     * Returns "Y" when the POS item's IsWISR is Boolean true or Integer 1; any other value,
     * including text, gives null.
     */
    private String wisrFromSubwayPOSItem(JSONObject subwayPOSInventoryItem) {
        String wisrValue = null;

        Object isWISR = subwayPOSInventoryItem.opt("IsWISR");
        if (isWISR != null) {
            if (isWISR instanceof Boolean) {
                if ((Boolean) isWISR) {
                    wisrValue = "Y";        // true, force value of true to "Y"
                }
            } else if (isWISR instanceof Integer) {
                if (((Integer) isWISR) == 1) {
                    wisrValue = "Y";
                }
            }
        }

        return wisrValue;
    }

    /**
     * Returns the valueKey text of the lookup entry whose id the SubEx item gives under idKey. It
     * returns null and logs when the id is present but unknown or its value is empty. A missing id
     * is logged only when logMissingId is true.
     */
    private String subExMeasureNameLookupWithSubExId(int subExInventoryItemId, JSONObject subExInventoryItem, String idKey, SparseArray<JSONObject> itemLookup, String valueKey, SheetName sheet, boolean logMissingId) {
        int itemId = subExInventoryItem.optInt(idKey);
        // optInt gives 0 for a missing field, which counts as no id.
        if (itemId != 0) {
            JSONObject item = itemLookup.get(itemId);
            if (item != null) {
                String value = item.optString(valueKey);
                if (!value.isEmpty()) {
                    return value;
                }
            }
            // Reached both for an unknown id and for an entry whose value is empty.
            log.error("SubEx (" + subExInventoryItemId + "): Invalid " + sheet.getRawValue() + " lookup. No item for id: " + itemId);
        } else if (logMissingId) {
            log.error("SubEx (" + subExInventoryItemId + "): Invalid " + sheet.getRawValue() + " lookup. No item id for key: " + idKey);
        }
        return null;
    }

    /**
     * Builds alt info from a family member's SubEx item and its store POS entry. Pack data comes
     * from that item's measure info, and the POS entry's wisr replaces the product's wisr_cat.
     */
    private ProductAltInfo assignAltInfoToProduct(Product product, JSONObject subExItem, JSONObject posItem) {
        ProductAltInfo altInfo = new ProductAltInfo();
        altInfo.setId(this.productAltInfoPrimaryKey);
        altInfo.setProductId(product.getId());
        product.setAltInfo(altInfo);

        // The name defaults to "" so the "*** " prefix below still forms a valid name.
        altInfo.setName(subExItem.optString("ItemName", ""));
        int inventoryItemId = subExItem.optInt("InventoryItemId");
        // Only a member with a non-zero id gets pack data and the stock location check.
        if (inventoryItemId != 0) {
            altInfo.setSubExInventoryItemId(inventoryItemId);
            // Pack size and packs per case default to 1 when the member's values are missing.
            MeasureInfo measureInfo = lookupSubExMeasureInfoWithSubExId(inventoryItemId, subExItem);
            altInfo.setPackPerCase(measureInfo.packPerCase);
            altInfo.setPackSize(measureInfo.packSize);
            altInfo.setPackUOM(measureInfo.standardUOM);
            altInfo.setStandardOverrideUOM(measureInfo.standardOverrideUOM);
            altInfo.setStandardConvFactor(measureInfo.standardConvFactor);
            // Runs after setPackUOM because the conversion reads the alt pack UOM through the
            // product's alt info.
            altInfo.setUomConvFactor(this.altConversionFactorWithProduct(product));

            // item is not found among the store's stock locations, flag the name
            if (this.subwayPOSStockLocationIdsBySubExId.get(inventoryItemId) == null) {
                altInfo.setName("*** " + altInfo.getName());
            }
        }

        this.productAltInfoPrimaryKey++;

        // The product's wisr_cat now follows the alternate's POS entry, and the alt info stores
        // the same value.
        product.setWisr_cat(wisrFromSubwayPOSItem(posItem));
        altInfo.setWisr(product.getWisr_cat());

        return altInfo;
    }

    /**
     * A parsed location cell: the optional prefix before the colon (for example "P") and the
     * numeric position.
     */
    public class PositionValue {
        public String key;
        public double value;

        public PositionValue(String k, double v) {
            key = k;
            value = v;
        }
    }

    /**
     * Groups SubEx inventory item objects under one family name, in the order the inventory items
     * sheet lists them.
     */
    public class FamilyMembers {
        public JSONArray members = new JSONArray();

        public FamilyMembers(String familyName) {
        }
    }

    /**
     * Unit names and pack values for building measures. packSize and packPerCase start at 1 so
     * failed lookups fall back to 1; standardConvFactor stays 0 when not set.
     */
    public class MeasureInfo {
        public String deliveryUOM;
        public String brokenCaseUOM;
        public String standardUOM;
        public String standardOverrideUOM;
        public double standardConvFactor;
        public double packSize = 1;
        public int packPerCase = 1;
    }
}
