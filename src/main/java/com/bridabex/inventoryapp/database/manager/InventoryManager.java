/*
 * Static helpers around the Realm-backed inventory model. They create, find, update and delete
 * inventories and their items, link inventories to invoices, convert quantities between product
 * measures, derive catch-weight pack sizes, and compute week-ending deadline and cutoff dates.
 * Writes go through RealmService.update transactions, and created records are re-read by id so
 * callers get the managed copy; the "Enhanced" builders instead make unmanaged objects without
 * opening a transaction. Item edits flow from updateItemWithInventory or the weight-based
 * updateInventoryItemWithInventory into commitInventoryItem or removeInventoryItem, which apply
 * the product's update rules to other items, log the change and end in inventoryUpdated. Integer
 * flags select behaviour: bit 1 applies update rules, bit 2 adds to the existing quantity, bit 4
 * tracks scanned quantity, and 8 and 0x10 add or remove weights.
 */
package com.bridabex.inventoryapp.database.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductConversionFactorsOld;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.extensions.DateComponents;
import com.bridabex.inventoryapp.extensions.InventoryExtensionsKt;
import com.bridabex.inventoryapp.extensions.PojoExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryGroup;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryGroupByTemplate;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryGroupByType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryItemWeight;
import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;
import com.bridabex.inventoryapp.realm.pojos.UpdateRule;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.spotCheck.WeekendingContext;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.QuantityGroup;
import com.bridabex.inventoryapp.utilities.UpdateInventoryCompletionResponse;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.viewmodel.ViewModelManager;

import app.inventory.util.InventoryUtils;

import io.realm.RealmQuery;

import io.realm.RealmResults;
import io.realm.Realm;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * All members are static and the class keeps no state of its own beyond the two public defaults;
 * most methods reach the database through RealmService's shared instance or the realm returned by
 * getmRealm.
 */
public class InventoryManager {

    /**
     * Fallback number of past weeks used by pastWeeksToLoad when the store has no usable pastWeeks
     * setting; it is public and non-final, so a runtime change alters every later fallback.
     */
    public static int pastWeeksDefault = 12;
    /**
     * Public, non-final default of 1.0 for waste cases; any caller may overwrite it at runtime.
     */
    public static double wasteCaseDefault = 1.0D;

    /**
     * Finds the inventory by key within the cached current store, then cancels its reminder by key
     * before deleting it. Because the reminder is cancelled by key, the cancel step does not need
     * the inventory object.
     */
    public static void delete(Context context, String key) {
        Inventory inventory = InventoryManager.getInventory(key);
        InventoryReminderManager.cancelInventoryReminderWithKey(context, key, true);
        InventoryManager.delete(inventory);
    }

    /**
     * Clears invoice-side references before removing the inventory. In one transaction, each
     * detail of the linked invoice drops its inventory product item and the invoice drops its
     * back-link; only then is the inventory deleted, in a separate call. The Utilities.Assert call
     * checks that the id is non-zero and passes the id for the message format.
     */
    public static void delete(Inventory obj) {

        Utilities.Assert(obj.getId() != 0, ContextExtensionsKt.resolveString(R.string.cannot_remove_this_inventory_id_d), obj.getId());

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                Invoice invoice = obj.getInvoice();

                if (invoice != null) {
                    // Details are fetched by invoice id through a query, not through the invoice's
                    // own detail list.
                    List<InvoiceDetail> details = RealmService.getInstance().findAllAndConvert("invoice.id", invoice.getId(), InvoiceDetail.class);

                    if (details != null) {
                        for (InvoiceDetail detail : details) {
                            detail.setInventoryProductItem(null);
                        }
                    }

                    invoice.setInventory(null);
                }
            }
        });

        RealmService.getInstance().delete(obj);

    }

    /**
     * Returns every Inventory in the realm with no store filter, in whatever form
     * RealmService.findAll gives.
     */
    public static List<Inventory> findAll() {
        return RealmService.getInstance().findAll(Inventory.class);
    }

    /**
     * Queries the realm directly for items of the inventory whose location item belongs to the
     * product, adding a location filter only when one is given. The result is a live RealmResults,
     * so it reflects later writes and must be read on the realm's thread; checkIfValid throws if
     * the realm is already closed.
     */
    public static List<InventoryItem> inventoryItems(Inventory inventory, Product product, Location location) {
        if (location != null) {
            Realm realmServiceInstance = RealmService.getmRealm();
            realmServiceInstance.checkIfValid();
            RealmQuery<InventoryItem> query = new RealmQuery<>(realmServiceInstance, InventoryItem.class);
            query.equalTo("inventory.id", inventory.getId());
            query.equalTo("locationItem.productId", product.getId());
            query.equalTo("locationItem.location.id", location.getId());

            return query.findAll();
        } else {
            Realm realmServiceInstance = RealmService.getmRealm();
            realmServiceInstance.checkIfValid();
            RealmQuery<InventoryItem> query = new RealmQuery<>(realmServiceInstance, InventoryItem.class);
            query.equalTo("inventory.id", inventory.getId());
            query.equalTo("locationItem.productId", product.getId());

            return query.findAll();
        }

    }

    /**
     * Widens the match to the product's component products when it has any: the product plus its
     * components go into a set and the in-memory filter is used; without components the direct
     * query runs instead. Example: a product with two components matches items of all three
     * products.
     */
    public static List<InventoryItem> allInventoryItems(final Inventory inventory, final Product product, final Location location) {

        if (product.getComponentProducts().isEmpty()) {
            return inventoryItems(inventory, product, location);
        }

        HashSet<Product> targetProducts = new HashSet<Product>();
        targetProducts.add(product);
        targetProducts.addAll(product.getComponentProducts());

        return inventoryItems(inventory, targetProducts, location);
    }

    /**
     * Items of the inventory for one specific location item, across all of that location item's
     * product measures.
     */
    public static List<InventoryItem> inventoryItems(Inventory inventory, LocationItem locationItem) {
        Realm realmServiceInstance = RealmService.getmRealm();
        realmServiceInstance.checkIfValid();
        RealmQuery<InventoryItem> query = new RealmQuery<>(realmServiceInstance, InventoryItem.class);
        query.equalTo("locationItem.id", locationItem.getId());
        query.equalTo("inventory.id", inventory.getId());

        List<InventoryItem> results;

        results = query.findAll();

        return results;
    }

    // Filters the inventory's items to the given products (and location, if any)
    public static List<InventoryItem> inventoryItems(final Inventory inventory, final HashSet<Product> targetProducts, final Location location) {

        // Walks the inventory's own item list in memory instead of querying. Set membership relies
        // on Product's equals and hashCode, while the location test compares ids; the result of
        // filteredSetUsingPredicate is cast to List.
        List<InventoryItem> newInventoryItem = null;

        if (location != null) {
            newInventoryItem = (List) CollectionUtils.filteredSetUsingPredicate(inventory.getInventoryItems(), new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object object) {
                    InventoryItem inventoryItem = (InventoryItem) object;
                    return (targetProducts.contains(inventoryItem.getLocationItem().getProduct()) && inventoryItem.getLocationItem().getLocation().getId() == location.getId());
                }
            });
        } else {
            newInventoryItem = (List) CollectionUtils.filteredSetUsingPredicate(inventory.getInventoryItems(), new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object object) {
                    InventoryItem inventoryItem = (InventoryItem) object;
                    return (targetProducts.contains(inventoryItem.getLocationItem().getProduct()));
                }
            });
        }

        return newInventoryItem;
    }

    /**
     * Narrows a pre-fetched result set with where() instead of querying the whole realm, so
     * ordering screens can reuse one query for many products. The begin/end group wraps two
     * conditions that are ANDed either way.
     */
    public static List<InventoryItem> inventoryItemsForOrdering(Product product, Location location, RealmResults<InventoryItem> realmList) {
        RealmQuery<InventoryItem> realmQuery;

        if (location != null) {
            realmQuery = realmList.where();
            realmQuery.beginGroup();
            realmQuery.equalTo("locationItem.productId", product.getId());
            realmQuery.equalTo("locationItem.location.id", location.getId());
            realmQuery.endGroup();

            return realmQuery.findAll();
        } else {
            realmQuery = realmList.where();
            realmQuery.equalTo("locationItem.productId", product.getId());
            return realmQuery.findAll();
        }
    }

    /**
     * Component products fall back to the in-memory filter over inventory.getInventoryItems(), so
     * for them the passed realmList is not consulted.
     */
    public static List<InventoryItem> allInventoryItemsForOrdering(final Inventory inventory, final Product product, final Location location, RealmResults<InventoryItem> realmList) {

        if (product.getComponentProducts().isEmpty()) {
            return inventoryItemsForOrdering(product, location, realmList);
        }

        HashSet<Product> targetProducts = new HashSet<Product>();
        targetProducts.add(product);
        targetProducts.addAll(product.getComponentProducts());

        return inventoryItems(inventory, targetProducts, location);
    }

    /**
     * Finds the first item with this location item, this inventory and the given product measure
     * id, or null when there is none. The grouped conditions keep out items without an inventory
     * before the inventory ids are compared.
     */
    public static InventoryItem findInventoryItemWithInventoryEnhanced(Inventory inventory, LocationItem locationItem, ProductMeasure productMeasure) {
        RealmQuery<InventoryItem> query = RealmService.getInstance().findAll("locationItem.id", locationItem.getId(), InventoryItem.class).where();

        query.beginGroup();
        query.isNotNull("inventory");
        query.equalTo("inventory.id", inventory.getId());
        query.endGroup();

        query.notEqualTo("productMeasureId", -1);
        query.equalTo("productMeasureId", productMeasure.getId());

        InventoryItem result = query.findFirst();

        return result;
    }

    /**
     * Matches on the item's own productId field rather than going through its location item. The
     * live results are copied into an ArrayList, so the caller gets a fixed snapshot that later
     * writes do not change.
     */
    public static List<InventoryItem> findInventoryItemsWithInventory(Inventory inventory, Product product) {
        Realm realmServiceInstance = RealmService.getmRealm();
        realmServiceInstance.checkIfValid();
        RealmQuery<InventoryItem> query = new RealmQuery<>(realmServiceInstance, InventoryItem.class);
        query.equalTo("inventory.id", inventory.getId());
        query.equalTo("productId", product.getId());

        List<InventoryItem> results;

        results = query.findAll();

        return new ArrayList<>(results);
    }

    /**
     * Unlike findOrCreateInventoryItemWithInventory, a missing item is built unmanaged and is not
     * stored. It gets zero quantity, zero scanned quantity, aggregate false and the current time,
     * and the caller is responsible for saving it.
     */
    public static InventoryItem findOrCreateInventoryItemWithInventoryEnhanced(Inventory inventory, LocationItem locationItem, ProductMeasure productMeasure) {
        InventoryItem result = findInventoryItemWithInventoryEnhanced(inventory, locationItem, productMeasure);

        if (result != null) {
            return result;
        }

        return makeInventoryItemWithInventoryEnhanced(inventory, locationItem, productMeasure, 0D, 0D, false, new Date());
    }

    /**
     * Looks up through InventoryExtensionsKt.findItem and, when nothing matches, creates and
     * stores a managed item with zero quantities and the current time. Callers such as update and
     * the weight-based updaters rely on always getting an item back.
     */
    public static InventoryItem findOrCreateInventoryItemWithInventory(Inventory inventory, LocationItem locationItem, ProductMeasure productMeasure) {
        InventoryItem result = InventoryExtensionsKt.findItem(inventory, locationItem, productMeasure);

        if (result != null) {
            return result;
        }

        return makeInventoryItemWithInventory(inventory, locationItem, productMeasure, 0D, 0D, false, new Date());
    }

    /**
     * Shorthand that records only a quantity: scanned quantity 0, aggregate false, created now.
     */
    public static InventoryItem makeInventoryItemWithInventory(final Inventory inventory, final LocationItem locationItem, final ProductMeasure productMeasure, final double quantity) {
        return makeInventoryItemWithInventory(inventory, locationItem, productMeasure, quantity, 0D, false, new Date());
    }

    // Builds an unmanaged item; the location item is resolved from realm if it is not managed
    public static InventoryItem makeInventoryItemWithInventoryEnhanced(final Inventory inventory, final LocationItem locationItem, final ProductMeasure productMeasure, final double quantity, final double scannedQuantity, final boolean aggregate, final Date dateCreated) {

        // Ids come from InventoryUtils.randomUuidHash rather than a sequence, so their uniqueness
        // rests on that hash.
        int key = InventoryUtils.randomUuidHash();
        InventoryItem item = new InventoryItem();

        item.setId(key);
        item.setInventory(inventory);

        LocationItem selectedLocationItem;

        // An unmanaged location item is replaced by its managed copy, looked up by id, before it
        // is linked.
        if (locationItem.isManaged()) {
            selectedLocationItem = locationItem;
        } else {
            selectedLocationItem = RealmService.getInstance().find("id", locationItem.getId(), LocationItem.class);
        }

        item.setLocationItem(selectedLocationItem);
        item.setProductMeasureId(productMeasure.getId());

        Realm realmServiceInstance;
        realmServiceInstance = RealmService.getmRealm();
        realmServiceInstance.checkIfValid();

        // The first measure of the product whose type is "case" is stored as caseProductMeasureId;
        // when the product has no case measure the field keeps its default.
        RealmQuery<ProductMeasure> realmQuery = new RealmQuery<ProductMeasure>(realmServiceInstance, ProductMeasure.class);
        realmQuery.equalTo("productId", locationItem.getProduct().getId());
        ProductMeasure caseMeasure = realmQuery.equalTo("type", "case").findFirst();
        if (caseMeasure != null) {
            item.setCaseProductMeasureId(caseMeasure.getId());
        }

        item.setDateCreated(dateCreated);
        item.setQuantity(quantity);
        item.setScannedQuantity(scannedQuantity);
        item.setAggregate(aggregate);

        // cached keys for lookup
        item.setProductKey(productMeasure.getProduct().getKey());
        item.setMeasureType(productMeasure.getType());
        item.setLocationKey(locationItem.getLocation().getKey());

        return item;
    }

    /**
     * Creates and stores a managed item inside one transaction, then re-reads it by id, so the
     * caller receives the object from RealmService's realm rather than a reference obtained inside
     * the transaction body. The fields set mirror makeInventoryItemWithInventoryEnhanced,
     * including the case measure lookup and the cached product, measure and location keys.
     */
    public static InventoryItem makeInventoryItemWithInventory(final Inventory inventory, final LocationItem locationItem, final ProductMeasure productMeasure, final double quantity, final double scannedQuantity, final boolean aggregate, final Date dateCreated) {
        final int key = InventoryUtils.randomUuidHash();
        RealmService.getInstance().update(new RealmService.OnTransaction() {

            @Override
            public void onTransactionBody(Realm realm) {

                InventoryItem newItem = RealmService.getInstance().createObject(InventoryItem.class, key);

                newItem.setInventory(inventory);
                newItem.setLocationItem(locationItem.isManaged() ? locationItem : RealmService.getInstance().find("id", locationItem.getId(), LocationItem.class));
                newItem.setProductMeasureId(productMeasure.getId());

                Realm realmServiceInstance;
                realmServiceInstance = RealmService.getmRealm();
                realmServiceInstance.checkIfValid();

                RealmQuery<ProductMeasure> realmQuery = new RealmQuery<ProductMeasure>(realmServiceInstance, ProductMeasure.class);
                realmQuery.equalTo("productId", locationItem.getProduct().getId());
                ProductMeasure caseMeasure = realmQuery.equalTo("type", "case").findFirst();
                if (caseMeasure != null) {
                    newItem.setCaseProductMeasureId(caseMeasure.getId());
                }

                newItem.setDateCreated(dateCreated);
                newItem.setQuantity(quantity);
                newItem.setScannedQuantity(scannedQuantity);
                newItem.setAggregate(aggregate);

                // cached keys for lookup
                newItem.setProductKey(productMeasure.getProduct().getKey());
                newItem.setMeasureType(productMeasure.getType());
                newItem.setLocationKey(locationItem.getLocation().getKey());
            }

        });

        return RealmService.getInstance().find("id", key, InventoryItem.class);
    }

    /**
     * Builds a catch-weight item from a list of weights in three steps. First, quantity is set to
     * the count of non-zero weights. Next, every weight, zeros included, is stored by
     * updateWeightsWithInventoryItem. Last, totalWeight is written in a further transaction.
     * Example: weights [1.0, 0.0, 2.5] give quantity 2 and totalWeight 3.5, while three weight
     * rows are stored.
     */
    public static InventoryItem makeInventoryItemWithInventory(final Inventory inventory, final LocationItem locationItem, final ProductMeasure productMeasure, final List<Double> weights) {

        WeightTotals weightTotals = totalsWithWeights(weights);

        final InventoryItem newInventoryItem = makeInventoryItemWithInventory(inventory, locationItem, productMeasure, weightTotals.quantity);
        updateWeightsWithInventoryItem(newInventoryItem, weights);

        final WeightTotals finalTotals = weightTotals;
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                newInventoryItem.setTotalWeight(finalTotals.totalWeight);
            }
        });

        return newInventoryItem;
    }

    // Looks up within the cached current store
    public static Inventory getInventory(String withKey) {
        // The store filter uses UserDefaultsHelper's cached store id, so an inventory with the
        // same key under another store is not found and null is returned. If keys repeat within
        // the store, the first match wins.
        int currentStoreId = UserDefaultsHelper.getInstance().getCachedCurrentStoreId();
        Realm realmServiceInstance = RealmService.getmRealm();
        realmServiceInstance.checkIfValid();
        RealmQuery<Inventory> query = new RealmQuery<>(realmServiceInstance, Inventory.class);
        query.equalTo("store.id", currentStoreId);

        Inventory result = query.equalTo("key", withKey).findFirst();
        return result;
    }

    /**
     * Walks every item of the inventory with the given id and calls the callback synchronously for
     * each item whose product measure belongs to the product, and also matches the location when
     * one is given. One Message instance is reused with obj overwritten per item, so a callback
     * must read obj before returning and must not keep the message. The callback's return value is
     * ignored.
     */
    public static void findItemsForProduct(Product product, int inventoryId, Location location, Handler.Callback callback) {

        Message message = new Message();

        Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);

        for (InventoryItem item : inventory.getInventoryItems()) {

            if (item.getProductMeasure().getProduct().getId() == product.getId()) {

                boolean doMatch = true;
                if (location != null) {
                    if (location.getId() != item.getLocationItem().getLocation().getId()) {
                        doMatch = false;
                    }
                }

                if (doMatch) {
                    message.obj = item;
                    callback.handleMessage(message);
                }
            }
        }
    }

    /**
     * The title is taken from the InventoryTypeFeatures built for this inventory.
     */
    public static String inventoryTitle(Inventory inventory) {

        InventoryTypeFeatures features = InventoryTypeFeatures.featuresWithInventory(inventory);
        return features.title;
    }

    /**
     * Rebuilds the links between the inventory's product items and its invoice's details. Old
     * inventories are left alone unless AllowOldInventory is set, and an inventory with no invoice
     * has all its product items deleted. Transfer-in invoices keep only details with a shipped
     * quantity and match them by product key. Other invoices match by item number against the
     * invoice's distribution center. Matched details get a found-or-created product item, and
     * auto-inventory products are then filled from their linked details.
     */
    public static void updateInventoryProductItemsInvoiceDetailOnly(final Inventory inventory, final int flags) {
        // Only the AllowOldInventory bit is tested here; (flags & 1) == 1 holds for both 1 and 3.
        boolean hasForce = ((flags & InventoryInvoiceLinkOptions.AllowOldInventory) == 1);
        Map distLookup;

        ZYLog.log("Updating inventory for invoiceDetail (link/unlink)...");

        if (!hasForce && InventoryManager.isOldInventory(inventory)) {
            ZYLog.logNoFormat("  Inventory is old. Skip linking...");
            return;
        }

        Invoice invoice = inventory.getInvoice();
        // With no invoice, the inventory keeps no product items.
        if (invoice == null) {
            inventory.deleteAllProductItems();
            return;
        }

        ZYLog.log("Linking to invoice...");
        List<InvoiceDetail> invoiceDetails = RealmService.getInstance().findAllAndConvert("invoice.id", inventory.getInvoice().getId(), InvoiceDetail.class);

        InvoiceType invoiceType = invoice.getType();
        boolean doUpdateInvoicePrice = false;

        if (invoiceType == InvoiceType.TransferInFromInventory) {
            List<InvoiceDetail> updatedDetails = new ArrayList<>();

            for (InvoiceDetail detail : invoiceDetails) {
                // only details with a shipped quantity are linked
                if (detail.getQtyShipped() > 0) {
                    updatedDetails.add(detail);
                }
            }

            distLookup = ProductManager.productDistCenterItemLookupByKey(inventory.getStore());
            invoiceDetails = updatedDetails;
        } else {
            DistCenter distCenter;
            String centerCode;
            centerCode = invoice.getDcCode();
            distCenter = centerCode != null ? DistCenterManager.distCenterForStore(inventory.getStore(), centerCode) : null;

            // When no matching dist center exists, nothing is linked or deleted, and the method
            // returns before the action step.
            if ((centerCode == null) || (distCenter == null)) {
                ZYLog.log("ERROR: DistCenter not found for store with invoice DC code: %s", centerCode != null ? centerCode : "null");
                return;
            }

            distLookup = ProductManager.productDistCenterItemLookupByProductId(inventory.getStore(), distCenter);
        }

        Set<InventoryProductItem> linkedProducts = new HashSet<InventoryProductItem>();

        // The low two bits form the action, and only 0 (None) wipes the existing product items
        // before relinking. With an action of 1, 2 or 3, items not matched this time are kept.
        // Example: flags = 2 (PreventInvoiceAutoFill) gives action 2, so nothing is deleted.
        int action = (flags & 0x03);

        if (action == InventoryInvoiceLinkOptions.None) {
            inventory.deleteAllProductItems();
        }

        ZYLog.log("Linking invoice details...");

        boolean autoFillInventoryProducts = ((flags & InventoryInvoiceLinkOptions.PreventInvoiceAutoFill) == 0);

        for (InvoiceDetail invoiceDetail : invoiceDetails) {
            ZYLog.log(" item: %s - %s", invoiceDetail.getItemNumber(), invoiceDetail.getItemDescription());

            // Hidden details stay unlinked and are never auto-filled.
            if (invoiceDetail.isHidden()) {
                ZYLog.log("   (hidden, skipping");
                continue;
            }

            // The lookup built above uses the same keying: product key for transfer-in invoices,
            // item number otherwise.
            String keyString;
            if (invoiceType == InvoiceType.TransferInFromInventory) {
                keyString = invoiceDetail.getProductKey();
            } else {
                keyString = invoiceDetail.getItemNumber();
            }

            if ((keyString != null) && (distLookup.get(keyString) != null)) {
                ProductDistCenterItem productCenter = (ProductDistCenterItem) distLookup.get(keyString);
                Product coreProduct = productCenter.getProduct();

                // findOrCreateProductItem is given an initial quantity of 0, and the detail's link
                // is written in its own transaction.
                InventoryProductItem productItem = inventory.findOrCreateProductItem(coreProduct, 0D);
                RealmService.getInstance().update(realm -> invoiceDetail.setInventoryProductItem(productItem));

                // Products are auto-filled only when the flag allows it and the product's
                // autoInventory setting is on. The set keeps one entry per product item, even if
                // several details link to it.
                if (autoFillInventoryProducts && ProductManager.product(coreProduct, "autoInventory")) {
                    linkedProducts.add(productItem);
                }

            } else {
                ZYLog.log("    not linked. No matching product Id");
            }

        }

        // Price restoration depends on the invoice type's ordinal. Ordinal 0 always restores,
        // ordinal 2 restores only when the store setting to update the invoice price from
        // transfer-in is on, and any other ordinal never restores.
        int ordinal = invoiceType.ordinal();
        if (ordinal == 0) {
            doUpdateInvoicePrice = true;
        } else if (ordinal == 2) {
            doUpdateInvoicePrice = inventory.getStore().getStoreSettings().isUpdateInvoicePriceFromTransferIn();
        }

        if (doUpdateInvoicePrice) {
            inventory.restoreMissingAssignedNetPricesFromLinkedInvoiceDetail();
            // Pack sizes and invoice net prices are recomputed only for the None action, inside a
            // transaction, because updateDistCenterInvoiceNetPrice writes without opening one.
            if (action == InventoryInvoiceLinkOptions.None) {
                RealmService.getInstance().update(realm -> updateDistCenterInvoiceNetPrice(inventory));
            }
        }

        for (InventoryProductItem productItem : linkedProducts) {
            Product product = productItem.getProduct();

            if (product != null) {

                // Each linked detail becomes a measure-type and quantity pair, and assignItems
                // writes these into the inventory for the product with Case as the measure type
                // and no location.
                List assets = CollectionUtilsKt.map(productItem.getInvoiceDetail(), PojoExtensionsKt::getMeasureTypeAndQuantity);

                PojoExtensionsKt.assignItems(inventory, product, null, ProductMeasureType.Case, assets);
            }

        }
    }

    /**
     * Sorts the inventory's product items and invoice details into the buckets of
     * InventoryInvoiceInfo. Enabled delivery-inventory products start as "without invoice detail",
     * and hideOnInvoice products are moved to their own list. A product item with linked details
     * is reported under its own product if that product is enabled, grouped under its enabled
     * parent if not, and otherwise listed as disabled. Whichever product is reported is removed
     * from the without-detail list. Without an invoice, only the two product lists are filled.
     */
    public static InventoryInvoiceInfo inventoryInvoiceInfoForInventory(Inventory inventory) {
        InventoryInvoiceInfo info = new InventoryInvoiceInfo();
        List<Product> products = ProductManager.enabledProductsForStore(inventory.getStore(), ProductArea.deliveryInventory);
        List<Product> hiddenProducts = new ArrayList<>();

        for (Product product : products) {
            if (ProductManager.product(product, "hideOnInvoice")) {
                hiddenProducts.add(product);
            }
        }
        products.removeAll(hiddenProducts);

        Invoice invoice = inventory.getInvoice();
        if (invoice != null) {
            HashMap<String, ParentWithDisabledLinkedChildren> parents = new HashMap<>();

            for (InventoryProductItem productItem : RealmService.getInstance().findAllAndConvert("inventory.id", inventory.getId(), InventoryProductItem.class)) {
                Product product = productItem.getProduct();
                List<InvoiceDetail> details = RealmService.getInstance().findAllAndConvert("inventoryProductItem.id", productItem.getId(), InvoiceDetail.class);

                if (details != null && !details.isEmpty()) {
                    if (ProductManager.isEnabledProduct(product, ProductArea.deliveryInventory)) {
                        info.itemsWithInvoiceDetail.add(productItem);
                        products.remove(product);
                        continue;
                    }

                    Product parent = product.getParent();
                    if (parent != null && ProductManager.isEnabledProduct(parent, ProductArea.deliveryInventory)) {
                        // Children are grouped by parent key, so several disabled children of one
                        // parent share a single entry.
                        ParentWithDisabledLinkedChildren children = parents.get(parent.getKey());
                        if (children != null) {
                            children.childInventoryProductItemSet.add(productItem);
                        } else {
                            ParentWithDisabledLinkedChildren newChildren = new ParentWithDisabledLinkedChildren(parent);
                            newChildren.childInventoryProductItemSet.add(productItem);
                            parents.put(parent.getKey(), newChildren);
                        }
                        products.remove(parent);
                        continue;
                    }

                    info.disabledItemsWithInvoiceDetail.add(productItem);
                }
            }

            info.parentsWithDisabledLinkChildren = parents.values();
            // Details that are not hidden and have no product item are the ones that could not be
            // matched to any product.
            info.invoiceDetailWithoutItem = (List) CollectionUtils.filteredSetUsingPredicate(invoice.getDetails(), new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object object) {
                    InvoiceDetail detail = (InvoiceDetail) object;
                    return !detail.isHidden() && detail.getInventoryProductItem() == null;
                }
            });
        }

        info.productsWithoutInvoiceDetail = products;
        info.productsHiddenWithoutInvoiceDetail = hiddenProducts;
        return info;
    }

    /**
     * Builds a composition text for a measure. With a display unit, the text uses that unit's
     * conversion name and the factor from convFactorWithInventory. Otherwise, with a component
     * measure, it uses the ratio of this measure's factor to the component's factor. Returns null
     * when neither applies, when a factor is missing, when the component factor is zero, or when
     * parsing fails.
     */
    public static String compositionTextForInventory(Inventory inventory, ProductMeasure productMeasure) {
        String result = null;

        try {
            UnitOfMeasure unitOfMeasure = productMeasure.getDisplayUOM();
            ProductMeasure componentMeasure = productMeasure.getComponentMeasure();
            Double convFactor;
            String measureSpecificName;

            if (unitOfMeasure != null) {
                convFactor = convFactorWithInventory(inventory, productMeasure, unitOfMeasure);
                if (convFactor != null) {
                    result = ProductManager.measureDescription(unitOfMeasure.getUomConversion().getName(), convFactor);
                }
            } else if (componentMeasure != null) {
                measureSpecificName = ProductManager.productMeasureName(componentMeasure);

                Double selfQuantity = convFactorWithInventory(inventory, productMeasure);
                Double componentQuantity = convFactorWithInventory(inventory, componentMeasure);

                if ((selfQuantity != null) && (componentQuantity != null) && (componentQuantity != 0D)) {

                    // The component factor is rounded to two decimals by formatting with ##.00 and
                    // parsing back with the same default-locale format, so the ratio uses the
                    // rounded divisor. Example: self 1.0 and component 0.333 give divisor 0.33 and
                    // a ratio of about 3.03, while self 24 and component 6 give exactly 4.
                    DecimalFormat decimalFormat = new DecimalFormat("##.00");
                    String formattedString = decimalFormat.format(componentQuantity);
                    // Get the formatted number
                    Number parsedNumber = decimalFormat.parse(formattedString);
                    double parsedValue = parsedNumber.doubleValue();

                    result = ProductManager.measureDescription(measureSpecificName, Double.valueOf(selfQuantity / parsedValue));

                }
            }

        } catch (ParseException e) {
            ZYLog.log("Error while parsing double: " + e.getMessage());
        }

        return result;
    }

    /**
     * Inventory-free version: it uses the display unit's own factor or, failing that, the ratio to
     * the component measure's unit of measure. The context parameter is not read. Returns null
     * when the measure has neither a display unit nor a component, or when the display unit yields
     * no factor.
     */
    public static String compositionTextWithoutInventoryForProductMeasure(Context context, ProductMeasure productMeasure) {
        String compositionText = null;
        UnitOfMeasure unitOfMeasure = productMeasure.getDisplayUOM();
        ProductMeasure componentProductMeasure = productMeasure.getComponentMeasure();

        if (unitOfMeasure != null) {
            Double convFactor = ProductManager.convFactorFromUnitOfMeasure(unitOfMeasure);
            if (convFactor != null) {
                compositionText = ProductManager.measureDescription(unitOfMeasure.getUomConversion().getName(), convFactor);
            }

        } else if (componentProductMeasure != null) {
            // the component's own unit of measure is used here, not its display unit
            UnitOfMeasure componentUnitOfMeasure = componentProductMeasure.getUnitOfMeasure();
            String measureName = ProductManager.productMeasureName(componentProductMeasure);
            compositionText = InventoryManager.compositionTextWithoutInventoryForProductMeasure(productMeasure, componentUnitOfMeasure, measureName);
        }

        return compositionText;
    }

    /**
     * Divides the measure's factor by the unit's factor. Example: factors 12 and 3 pass a ratio of
     * 4.0 to measureDescription. A missing factor or a zero divisor returns the literal "???"
     * instead of null.
     */
    public static String compositionTextWithoutInventoryForProductMeasure(ProductMeasure productMeasure, UnitOfMeasure unitOfMeasure, String measureSpecificName) {
        String result;

        Double selfQuantity = ProductManager.convFactorFromProductMeasure(productMeasure);
        Double componentQuantity = ProductManager.convFactorFromUnitOfMeasure(unitOfMeasure);

        if ((selfQuantity != null) && (componentQuantity != null) && (componentQuantity != 0D)) {
            result = ProductManager.measureDescription(measureSpecificName, Double.valueOf(selfQuantity / componentQuantity));
        } else {
            result = "???";
        }

        return result;
    }

    /**
     * Writes the new quantity, plus the scanned quantity when one is given, in one transaction,
     * then adjusts scan items, logs, and collects the affected products. The old quantity is
     * captured before the write, with NaN read as 0, because update rules need the difference.
     * Example: old 4 and new 7 with flag bit 1 let applyUpdateRulesForInventoryItem see an
     * increase of 3. The returned list always starts with the item's own product.
     */
    public static List<Product> commitInventoryItem(Context context, final InventoryItem item, final double quantity, final Double scannedQuantity, final int flags) {

        double targetQuantity = item.getQuantity();
        if (Double.isNaN(item.getQuantity())) {
            targetQuantity = 0D;
        }
        item.getLocationItem();
        final Inventory inventory = item.getInventory();


        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                item.setQuantity(quantity);

                if (scannedQuantity != null) {
                    item.setScannedQuantity(scannedQuantity);
                }
            }
        });

        item.adjustScanItems();

        InventoryManager.logInventoryItem(context, item, "update");

        List<Product> updatedProducts = new ArrayList<Product>();
        updatedProducts.add(item.getProductMeasure().getProduct());

        // Bit 1 turns on update rules; without it only this item changes.
        if ((flags & 1) != 0) {
            updatedProducts.addAll(InventoryManager.applyUpdateRulesForInventoryItem(context, item, targetQuantity, quantity, flags));
        }

        // inventoryUpdated stamps the date and reschedules the reminder; it is skipped for an item
        // without an inventory.
        if (inventory != null) {
            InventoryManager.inventoryUpdated(inventory, "Updated item entry");
        }

        return updatedProducts;
    }

    /**
     * Propagates a change in one item to other items through the product's update rules, one rule
     * per line. Nothing happens when the product has no rules or the quantity did not change. Each
     * rule is parsed against the item's measure and location, and its target receives sourceRatio
     * × increase ÷ targetRatio. Example: an increase of 3 with source ratio 1 and target ratio 2
     * adds 1.5 to the target. A rule that fails to parse or evaluate is logged and skipped, and
     * the remaining rules still run.
     */
    public static List<Product> applyUpdateRulesForInventoryItem(Context context, InventoryItem item, double targetQuantity, final double adjustedQuantity, int flags) {
        Product product = item.getLocationItem().getProduct();
        String rules = product.getUpdateRules();

        if ((rules == null) || (rules.length() == 0)) {
            return new ArrayList<>();
        }

        double sourceIncrease = (adjustedQuantity - targetQuantity);

        if (sourceIncrease == 0D) {
            return new ArrayList<>();
        }

        int validInventoryFlags;
        // Target updates always carry bit 2, so the increase is added to the target's existing
        // quantity, and they keep bit 4 if it was set. Bit 1 is dropped, so the target's own
        // update rules do not run in turn and rules cannot chain.
        validInventoryFlags = ((flags & 4) != 0) ? 6 : 2;

        List<Product> updatedProducts = new ArrayList<Product>();
        // Rules are read again from the product and split on newline; each line is trimmed and
        // blank lines are skipped.
        String[] updateRules = product.getUpdateRules().split("\n");

        for (String updateRule : updateRules) {

            updateRule = updateRule.trim();

            if (TextUtils.isEmpty(updateRule)) {
                continue;
            }

            try {
                UpdateRule.Evaluation evaluation = UpdateRule.Companion.updateRuleAndEvaluation(updateRule, item.getProductMeasure(), item.getLocationItem().getLocation()).getEvaluation();

                double targetIncrease = evaluation.getSourceRatio() * sourceIncrease / evaluation.getTargetRatio();

                ZYLog.log("targetIncrease = %f = (sourceIncrease (%f) * sourceRatio (%f) / targetRatio (%f))", targetIncrease, sourceIncrease, evaluation.getSourceRatio(), evaluation.getTargetRatio());

                List<Product> updatedProductSubset = InventoryManager.updateInventoryItemWithInventory(context, item.getInventory(), evaluation.getTargetLocationItem(), evaluation.getTargetProductMeasure(), Double.valueOf(targetIncrease), validInventoryFlags);
                updatedProducts.addAll(updatedProductSubset);

            } catch (com.bridabex.inventoryapp.utilities.Error e) {
                ZYLog.logNoFormat("Error parsing/evaluating updateRule: " + e.localizedDescription);
            }

        }

        return updatedProducts;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app process see it;
     * the productKey extra tells them which product changed.
     */
    public static void postInventoryUpdatedNotification(Context context, Product product) {
        Intent notificationIntent = new Intent("com.bridabex.inventoryapp.INVENTORY_UPDATED_ACTION");
        notificationIntent.putExtra("productKey", product.getKey());
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(notificationIntent);
    }

    /**
     * Routes an inventory into either the old list or the current list of a group.
     */
    public static void appendInventory(Inventory inventory, InventoryGroup group, boolean isOld) {

        if (isOld) {
            group.old.add(inventory);
        } else {
            group.current.add(inventory);
        }

    }


    /**
     * Groups all inventories of the store by their assigned template, creating a group the first
     * time a template is seen. Each group is split into old and current using isOldInventory at
     * the time of the call, so the result is a snapshot that changes as cutoffs pass.
     */
    public static InventoryGroupByTemplate inventoryGroupByTemplate(Store store) {
        final InventoryGroupByTemplate result = new InventoryGroupByTemplate();

        final List<Inventory> realInventories = store.getInventories();

        if (realInventories.isEmpty()) {
            return result;
        }

        for (final Inventory inventory : realInventories) {
            InventoryTemplate inventoryTemplate = inventory.assignedTemplate();

            boolean isOldInventory = isOldInventory(inventory);

            // Accumulate inventories in separate groups according to their template
            InventoryGroup inventoryGroup = result.get(inventoryTemplate);

            if (inventoryGroup != null) {
                InventoryManager.appendInventory(inventory, inventoryGroup, isOldInventory);
            } else {
                inventoryGroup = new InventoryGroup();

                result.put(inventoryTemplate, inventoryGroup);

                InventoryManager.appendInventory(inventory, inventoryGroup, isOldInventory);
            }
        }


        return result;
    }

    @Deprecated
    public static InventoryGroupByType inventoryGroupByTypeForStore(final Store store, final Date withDate) {
        // Same grouping as inventoryGroupByTemplate, keyed by inventory type instead of template;
        // the withDate parameter is not read.
        final InventoryGroupByType result = new InventoryGroupByType();

        if (store.getInventories().size() > 0) {
            for (final Inventory inventory : store.getInventories()) {

                InventoryType inventoryType = InventoryType.Companion.typeWithInventory(inventory);

                boolean isOldInventory = isOldInventory(inventory);

                InventoryGroup inventoryGroup = result.get(inventoryType);

                if (inventoryGroup != null) {
                    InventoryManager.appendInventory(inventory, inventoryGroup, isOldInventory);
                } else {
                    inventoryGroup = new InventoryGroup();

                    result.put(inventoryType, inventoryGroup);

                    InventoryManager.appendInventory(inventory, inventoryGroup, isOldInventory);
                }
            }
        }

        return result;
    }

    /**
     * An inventory is old once the current time reaches its cutoff. The cutoff is the stored
     * cutoffDate if present, otherwise the template's cutoff computed from the deadline date.
     * Equal times count as old. Example: with a cutoff at 12:00, the inventory is old at exactly
     * 12:00 and current at 11:59.
     */
    public static boolean isOldInventory(Inventory inventory) {
        boolean ifPastCutoffTime = true;
        Date currentDate = new Date();
        Date cutOffDate = inventory.getCutoffDate();

        if (cutOffDate != null) {
            if (currentDate.getTime() < cutOffDate.getTime()) {
                ifPastCutoffTime = false;
            }
        } else {
            Date cutOffDateByTimeInterval = inventory.assignedTemplate().cutoffDate(inventory.getDeadlineDate());
            if (currentDate.getTime() < cutOffDateByTimeInterval.getTime()) {
                ifPastCutoffTime = false;
            }
        }

        return ifPastCutoffTime;
    }



    /**
     * The five-argument form takes updateDates before updateItems; this overload passes each value
     * to the matching parameter. It uses the None flags, so relinking starts by deleting all
     * existing product items.
     */
    public static void linkInventory(final Inventory inventory, final Invoice invoice, final boolean updateItems, final boolean updateDates) {
        linkInventory(inventory, invoice, updateDates, updateItems, InventoryInvoiceLinkOptions.None);
    }

    /**
     * Links the inventory to the invoice in one transaction, or unlinks it when invoice is null,
     * after first resetting the inventory's price summary. When the given object is unmanaged, the
     * managed copy found by id is updated too, and both receive the same fields so the caller's
     * object stays in step. Linking clears any typed invoice number and sets the invoice's
     * back-link. Unlinking acts only if the stored inventory has an invoice; it then clears both
     * sides and saves the inventory.
     */
    public static void linkInventory(final Inventory inventory, final Invoice invoice, final boolean updateDates, final boolean updateItems, final int flags) {

        ViewModelManager.sharedInstance().resetPriceSummaryForInventory(inventory);

        Inventory innerInventory = null;
        if (!inventory.isManaged()) {
            innerInventory = RealmService.getInstance().find("id", inventory.getId(), Inventory.class);
        } else {
            innerInventory = inventory;
        }

        final Inventory updatedInventory = innerInventory;

        RealmService.getInstance().update(realm -> {

            if (invoice != null) {
                ZYLog.log("linkInventory: " + updatedInventory.getKey() + ", invoice: " + invoice.getNumber());

                inventory.setInvoice(invoice);
                inventory.setInvoiceNumber(null);

                updatedInventory.setInvoice(invoice);
                updatedInventory.setInvoiceNumber(null);
                // The recipient name is set on the passed object; for a managed inventory that
                // object is the stored one.
                inventory.setRecipientName(invoice.getRecipientName());

                invoice.setInventory(updatedInventory);

                // Relinks product items to the new invoice's details according to the flags.
                if (updateItems) {
                    InventoryManager.updateInventoryProductItemsInvoiceDetailOnly(updatedInventory, flags);
                }

                if (updateDates) {
                    updatedInventory.setDateUpdated(new Date());
                    inventory.setDateUpdated(new Date());
                }
            } else {
                Invoice updatedInvoice = updatedInventory.getInvoice();
                if (updatedInvoice != null) {
                    ZYLog.log("unlinkInventory: %s, invoice: %s", updatedInventory.getKey(), updatedInvoice.getNumber());

                    updatedInvoice.setInventory(null);

                    updatedInventory.setInvoice(null);
                    updatedInventory.setInvoiceNumber(null);

                    inventory.setInvoice(null);
                    inventory.setInvoiceNumber(null);

                    InventoryManager.createOrUpdateInventory(updatedInventory);

                    // With the invoice cleared, this step deletes all product items, unless the
                    // inventory is old and AllowOldInventory is not set.
                    if (updateItems) {
                        InventoryManager.updateInventoryProductItemsInvoiceDetailOnly(updatedInventory, flags);
                    }

                    if (updateDates) {
                        updatedInventory.setDateUpdated(new Date());
                        inventory.setDateUpdated(new Date());
                    }

                }
            }

        });

    }

    /**
     * Passes updateItems as true, so product items are cleared as well, subject to the
     * old-inventory check.
     */
    public static void unlinkInvoiceFromInventory(Inventory inventory, boolean updateDates) {
        linkInventory(inventory, null, true, updateDates);
    }

    public static void assignInventory(Inventory inventory, String invoiceNumber) {
        assignInventory(inventory, invoiceNumber, true);
    }

    /**
     * Unlinks any invoice first without touching dates, then stores the typed invoice number and
     * optionally stamps dateUpdated. Null or empty input is stored as an empty string. Example:
     * assignInventory(inv, null) leaves the inventory unlinked with invoice number "".
     */
    public static void assignInventory(final Inventory inventory, final String invoiceNumber, final boolean updateDate) {

        unlinkInvoiceFromInventory(inventory, false);

        final String tempInvoiceNumber = (Utilities.getUtilities().stringIsNotNullOrEmpty(invoiceNumber) ? invoiceNumber : "");

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                inventory.setInvoiceNumber(tempInvoiceNumber);


                if (updateDate) {
                    inventory.setDateUpdated(new Date());
                }

            }
        });
    }

    /**
     * Finds the most recent week-ending day on or before the calendar's current day and returns it
     * at 23:59:59 (hour 0x17, minute and second 0x3b). The calendar must already be set to
     * currentDate, and it is moved to the result day. The arithmetic compares the week-ending
     * value directly with Calendar.DAY_OF_WEEK, on the scale 1 (Sunday) to 7 (Saturday). Example:
     * week ending Tuesday (3) on a Thursday (5) gives 2 days back; on a Monday (2) it gives 7 + 2
     * − 3 = 6 days back, the previous Tuesday.
     */
    public static Date pastWeekEndingDate(Calendar calendar, Date currentDate, WeekendingContext weekendingContext) {
        int pastWeekEndingDayOfWeek = weekendingContext.weekEndingDayOfWeek.getValue();

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int daysBack = ((pastWeekEndingDayOfWeek <= dayOfWeek) ? (dayOfWeek - pastWeekEndingDayOfWeek) : ((Calendar.SATURDAY + dayOfWeek) - pastWeekEndingDayOfWeek));

        Date pastDate;

        if (daysBack != 0) {
            pastDate = DateHelper.dateByAddingDays(calendar, -daysBack, currentDate);
        } else {
            pastDate = currentDate;
        }

        calendar.setTime(pastDate);

        DateComponents dateComponents = new DateComponents();

        dateComponents.setYear(calendar.get(Calendar.YEAR));
        dateComponents.setMonth(calendar.get(Calendar.MONTH));
        dateComponents.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        dateComponents.setHour(0x17);
        dateComponents.setMinute(0x3b);
        dateComponents.setSecond(0x3b);

        Date finalDate = DateHelper.dateFromDateComponents(calendar, dateComponents);

        return finalDate;
    }

    /**
     * Uses the store's pastWeeks setting when it is present and not NaN, otherwise
     * pastWeeksDefault. intValue truncates, so 4.7 becomes 4.
     */
    public static int pastWeeksToLoad(Store store) {
        int result;
        int defaultValue = InventoryManager.pastWeeksDefault;
        boolean exists = ((store.getStoreSettings() != null) && (store.getStoreSettings().getPastWeeks() != null) && !Double.isNaN(store.getStoreSettings().getPastWeeks().doubleValue()));

        if (exists) {
            result = (store.getStoreSettings().getPastWeeks()).intValue();
        } else {
            result = defaultValue;
        }

        return result;
    }

    /**
     * Converts the week count to a date through DateHelper.dateFromNumberOfWeeks and logs both
     * values.
     */
    public static Date pastWeeksDate(Store store) {
        int pastWeeks = pastWeeksToLoad(store);
        Date pastWeeksDate = DateHelper.dateFromNumberOfWeeks(pastWeeks);
        ZYLog.log("InventoryManager: pastWeeks: %d, date: %s", pastWeeks, pastWeeksDate);
        return pastWeeksDate;
    }

    /**
     * A null origin maps to unknown; otherwise InventoryOrigin.fromOrigin decides the origin.
     */
    public static InventoryOrigin originForInventory(Inventory inventory) {
        InventoryOrigin result;
        if (inventory.getOrigin() == null) {
            result = InventoryOrigin.unknown;
        } else {
            result = InventoryOrigin.fromOrigin(inventory.getOrigin());
        }
        return result;
    }

    /**
     * Maps the origin's ordinal to a drawable. Ordinals 1, 2 and 3 have images; any other ordinal,
     * including 0, returns -1, which callers must treat as no image.
     */
    public static int imageForInventoryOrigin(InventoryOrigin origin) {
        int result = (-1);

        switch (origin.ordinal()) {
            case 1:
                result = R.drawable.smartphone;
                break;

            case 2:
                result = R.drawable.cloud;
                break;

            case 3:
                result = R.drawable.cash_register;
                break;
        }
        return result;
    }

    /**
     * Delegates to DateHelper.nextDate with the context's cutoff weekday, hour and minute and zero
     * seconds; the calendar's time zone decides which wall-clock hour that is.
     */
    public static Date weekEndingCutoffDate(Calendar calendar, Date date, WeekendingContext weekendingContext) {
        Date result;
        result = DateHelper.nextDate(calendar, date, weekendingContext.cutoffDayOfWeek.getValue(), weekendingContext.cutoffHour, weekendingContext.cutoffMinute, 0);
        return result;
    }

    /**
     * Builds a calendar in the cutoff time zone, so the cutoff hour is read in that zone rather
     * than the device's.
     */
    public static Date weekEndingCutoffDate(Date date, WeekendingContext weekendingContext) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeZone(weekendingContext.cutoffTimeZone);
        return weekEndingCutoffDate(calendar, date, weekendingContext);
    }

    @Deprecated
    public static List<Date> weekEndingChoicesFromDate(Date date) {

        // Offers Tuesday week-ending dates at 23:59:59 in the device time zone. Weeks start on
        // Monday, so the Tuesday set below belongs to the Monday-based week holding the date, and
        // nextTuesday is one WEEK_OF_YEAR later. Monday and Tuesday get only this Tuesday;
        // Wednesday and Thursday get both until Thursday 15:00 New York time, then only the next;
        // Friday to Sunday get only the next. Example: a Wednesday gives [yesterday's Tuesday,
        // next Tuesday].
        Calendar gregorian = new GregorianCalendar();

        gregorian.setFirstDayOfWeek(Calendar.MONDAY);
        gregorian.setMinimalDaysInFirstWeek(7);
        gregorian.setTimeZone(TimeZone.getDefault());
        gregorian.setTime(date);

        // Calendar.DAY_OF_WEEK: 1 = Sunday, 2 = Monday, ... 7 = Saturday
        int dayOfTheWeek = gregorian.get(Calendar.DAY_OF_WEEK);

        // The date is reset to its own day before the weekday is changed, and milliseconds are
        // cleared so that equal dates compare equal.
        gregorian.set(gregorian.get(Calendar.YEAR), gregorian.get(Calendar.MONTH), gregorian.get(Calendar.DAY_OF_MONTH));
        gregorian.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        gregorian.set(Calendar.HOUR_OF_DAY, 23);
        gregorian.set(Calendar.MINUTE, 59);
        gregorian.set(Calendar.SECOND, 59);
        gregorian.set(Calendar.MILLISECOND, 0);

        Date thisTuesday = gregorian.getTime();

        Calendar gregorian2 = (Calendar) gregorian.clone();
        gregorian2.set(Calendar.WEEK_OF_YEAR, gregorian.get(Calendar.WEEK_OF_YEAR) + 1);

        Date nextTuesday = gregorian2.getTime();

        boolean justNext = true;
        boolean both = false;

        if ((1 < dayOfTheWeek) && (dayOfTheWeek <= 3)) {
            // Monday and Tuesday
            justNext = false;

        } else if ((dayOfTheWeek <= 5) && (dayOfTheWeek != 1)) {
            // Wednesday and Thursday, evaluated in New York time
            gregorian.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            // Only the weekday and hour are re-read in New York time; thisTuesday and nextTuesday
            // were already fixed above.
            gregorian.setTime(date);

            int estDayOfTheWeek = gregorian.get(Calendar.DAY_OF_WEEK);
            int hourOfDay = gregorian.get(Calendar.HOUR_OF_DAY);

            // until Thursday 3 PM both week endings are offered
            if ((estDayOfTheWeek != 5) || (hourOfDay < 15)) {
                justNext = false;
                both = true;
            }
        }

        List<Date> dates = new ArrayList<>();

        if (both) {
            dates.add(thisTuesday);
            dates.add(nextTuesday);
            return dates;
        }

        if (justNext) {
            dates.add(nextTuesday);
            return dates;
        }

        dates.add(thisTuesday);
        return dates;
    }

    /**
     * Picks the later choice when two are offered, otherwise the only one, giving the latest
     * Tuesday offered for the current time.
     */
    public static Date weekEndingDateFromDate() {
        Date date = new Date();

        List<Date> list = weekEndingChoicesFromDate(date);

        Date date1 = list.get(0);
        Date date2 = null;

        if (list.size() > 1) {
            date2 = list.get(1);
        }

        Date result = date1;

        if (date2 != null) {
            result = date2;
        }

        return result;
    }

    /**
     * Returns the deadline dates a user may pick: the last week-ending (at 23:59:59) and the one
     * seven days later. Before the cutoff that follows the last week-ending, both are offered once
     * that deadline has passed, and only the last one while it is still ahead. From the cutoff on,
     * only the next one is offered. Example: if the cutoff works out to Wednesday 12:00 after a
     * Tuesday week-ending, Wednesday 09:00 offers both Tuesdays and Wednesday 13:00 only the next.
     */
    public static Date[] weekEndingDeadlineDateChoices(Date date, WeekendingContext weekendingContext) {

        Calendar calendar = new GregorianCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTime(date);

        Date pastDeadlineDate = InventoryManager.pastWeekEndingDate(calendar, date, weekendingContext);
        Date nextDeadlineDate = DateHelper.dateByAddingDays(calendar, 7, pastDeadlineDate);

        calendar.setTimeZone(weekendingContext.cutoffTimeZone);
        Date finalCutoffDate = weekEndingCutoffDate(calendar, pastDeadlineDate, weekendingContext);
        Date[] result = null;

        if (date.before(finalCutoffDate)) {

            if (date.after(pastDeadlineDate)) {
                result = new Date[]{pastDeadlineDate, nextDeadlineDate};
            } else {
                result = new Date[]{pastDeadlineDate};
            }

        } else {
            result = new Date[]{nextDeadlineDate};
        }

        return result;
    }

    /**
     * Adds the context's reminder interval to the deadline through DateHelper.addingTimeInterval.
     */
    public static Date weekEndingUploadReminderDate(Date deadlineDate, WeekendingContext weekendingContext) {
        Date result = DateHelper.addingTimeInterval(weekendingContext.uploadReminderFromDeadlineDate, deadlineDate);
        return result;
    }

    /**
     * Generates a fresh key and uses dateCreated as dateUpdated as well.
     */
    public static Inventory makeInventoryWithStore(final Store store, final InventoryType type, final InventoryTemplate template, final Date dateCreated, final InventoryOrigin origin, final Date deadlineDate) {
        String inventoryKey = Utilities.getUtilities().generateUniqueIdString();
        return makeInventoryWithStore(store, inventoryKey, type, template, dateCreated, dateCreated, deadlineDate, origin);
    }

    /**
     * Builds an unmanaged inventory with a random id and no template, cutoff date or reminder
     * date; nothing is written until the caller stores it.
     */
    public static Inventory makeInventoryWithStoreEnhanced(final Store store, final String key, final InventoryType type, final Date dateCreated, final Date dateUpdated, final Date deadlineDate, final InventoryOrigin origin) {
        final int newId = InventoryUtils.randomUuidHash();

        Inventory newInventory = new Inventory();

        newInventory.setId(newId);
        newInventory.setStore(store);
        newInventory.setKey(key);
        newInventory.setTypeRawValue(type.getType());
        newInventory.setDateCreated(dateCreated);
        newInventory.setDateUpdated(dateUpdated);
        newInventory.setDeadlineDate(deadlineDate);
        newInventory.setOrigin(origin.getOrigin());

        return newInventory;
    }

    // Falls back to the store's system template for the type when no template is given
    public static Inventory makeInventoryWithStore(final Store store, final String key, final InventoryType type, final InventoryTemplate template, final Date dateCreated, final Date dateUpdated, final Date deadlineDate, final InventoryOrigin origin) {

        // Creates the inventory in one transaction and derives its cutoff and upload reminder
        // dates from the template and the deadline, the same derivation that
        // changeInventory(inventory, Date) repeats. With no template given, the store's system
        // template for the type is found or created inside the transaction.
        final int newId = InventoryUtils.randomUuidHash();

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {

                InventoryTemplate realTemplate = template;

                Inventory newInventory = RealmService.getInstance().createObject(Inventory.class, newId);

                newInventory.setStore(store);
                newInventory.setKey(key);
                newInventory.setTypeRawValue(type.getType());

                if (realTemplate == null) {
                    realTemplate = InventoryTemplate.findOrCreateSystemTemplate(store, type);
                }

                newInventory.setTemplate(realTemplate);
                newInventory.setDateCreated(dateCreated);
                newInventory.setDateUpdated(dateUpdated);

                newInventory.setOrigin(origin.getOrigin());
                newInventory.setDeadlineDate(deadlineDate);
                Date cutoffDate = realTemplate.cutoffDate(deadlineDate);
                newInventory.setCutoffDate(cutoffDate);
                newInventory.setUploadReminderDate(realTemplate.uploadReminderDate(deadlineDate, cutoffDate));

            }
        });

        // Called after the transaction has committed, so the background thread in logDetails can
        // find the new record by id.
        InventoryManager.logDetails(newId, "Created new inventory of type: ");

        return RealmService.getInstance().find("id", newId, Inventory.class);


    }

    /**
     * Does nothing when the type is unchanged. Otherwise it sets the raw type, switches to the
     * store's system template for the new type, marks the inventory updated, and unlinks any
     * invoice through unlinkInvoiceFromInventory.
     */
    public static void changeInventory(final Inventory inventory, final InventoryType type) {

        final InventoryType targetType = InventoryType.Companion.typeWithInventory(inventory);

        if (targetType != type) {

            RealmService.getInstance().update(realm -> {

                inventory.setTypeRawValue(type.getType());
                inventory.setTemplate(InventoryTemplate.findOrCreateSystemTemplate(inventory.getStore(), type));
                InventoryManager.inventoryUpdated(inventory, "Inventory type changed");

                InventoryManager.unlinkInvoiceFromInventory(inventory, true);
            });

        }
    }

    /**
     * Moves the deadline and, in the same transaction, recomputes the cutoff and upload reminder
     * from the assigned template as creation does. It then marks the inventory updated, which
     * reschedules its reminder.
     */
    public static void changeInventory(final Inventory inventory, final Date deadlineDate) {

        RealmService.getInstance().update(realm -> {
            inventory.setDeadlineDate(deadlineDate);
            Date cutoffDate = inventory.assignedTemplate().cutoffDate(deadlineDate);
            inventory.setCutoffDate(cutoffDate);
            inventory.setUploadReminderDate(inventory.assignedTemplate().uploadReminderDate(deadlineDate, cutoffDate));
            InventoryManager.inventoryUpdated(inventory, "Deadline date changed");
        });

    }

    /**
     * Stores a fixed effective date and marks the inventory updated.
     */
    public static void changeInventoryEffectiveDate(Inventory inventory, Date effectiveDate) {

        RealmService.getInstance().update(realm -> {
            inventory.setFixedEffectiveDate(effectiveDate);
            InventoryManager.inventoryUpdated(inventory, "Effective date changed");
        });

    }

    /**
     * Saves the inventory through RealmService.createOrUpdateNoCopy.
     */
    public static void createOrUpdateInventory(Inventory inventory) {
        RealmService.getInstance().createOrUpdateNoCopy(inventory);
    }

    /**
     * Leaves three diagnostics breadcrumbs: the action with the key; the store number, type name
     * and item count; then the creation and deadline dates in ISO 8601.
     */
    public static void logAction(String action, Inventory inventory) {

        InventoryTypeFeatures features = InventoryTypeFeatures.featuresWithInventory(inventory);
        Diagnostics.leaveBreadcrumb("%s: key=%s", action, inventory.getKey());
        Diagnostics.leaveBreadcrumb("+ store=%s, type=%s, items=%d", inventory.getStore().getNumber(), features.name, inventory.getInventoryItems().size());
        Diagnostics.leaveBreadcrumb("+ creationDate=%s, WEDate=%s", DateHelper.dateToISO8601String(inventory.getDateCreated()), DateHelper.dateToISO8601String(inventory.getDeadlineDate()));
    }

    /**
     * Logs the message right away, defaulting to INVENTORY DETAILS when it is empty, then re-reads
     * the inventory by id on a NotifyThread and logs it there. Only the id crosses threads,
     * because Realm objects are bound to the thread that loaded them. A missing inventory logs
     * nothing.
     */
    public static void logDetails(final int inventoryId, String message) {
        if (TextUtils.isEmpty(message)) {
            message = "INVENTORY DETAILS";
        }

        ZYLog.log("%s", message);

        NotifyThread notifyThread = new NotifyThread("logDetails for Inventory") {
            @Override
            public void doRun() {
                Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);

                if (inventory != null) {
                    inventory.log();
                }
            }
        };

        notifyThread.start();

    }

    /**
     * Skips silently unless context, item and action are all present. Weights are logged only when
     * both the weight list and the total weight are non-null, joined with ", " and with no
     * trailing separator. Example: weights 1.2 and 1.5 log "1.2, 1.5".
     */
    public static void logInventoryItem(Context context, InventoryItem item, String action) {
        if (context != null && item != null && !TextUtils.isEmpty(action)) {
            Diagnostics.leaveBreadcrumb("INVENTORY_ITEM(%s): product; %s, location: %s, measure: %s, quantity: %f, scanned: %f",
                    action, item.getProductMeasure().getProduct().getKey(), item.getLocationItem().getLocation().getKey(),
                    item.getProductMeasure().getType(), item.getQuantity(), item.getScannedQuantity());

            List<InventoryItemWeight> weights = item.getWeights();
            Double totalWeight = item.getTotalWeight();

            if (weights != null && totalWeight != null) {
                String weightsText = "";
                for (int index = 0; index < weights.size(); index++) {
                    InventoryItemWeight weight = weights.get(index);
                    String separator = (index == weights.size() - 1) ? "" : ", ";
                    weightsText = weightsText + String.valueOf(weight.getValue()) + separator;
                }
                Diagnostics.leaveBreadcrumb("   totalWeight: %f, weights: %s", totalWeight, weightsText);
            }
        }
    }


    /**
     * Every item commit and removal ends here: in one transaction it stamps dateUpdated and
     * reschedules the reminder with the application context and the message.
     */
    public static void inventoryUpdated(final Inventory inventory, String message) {

        RealmService.getInstance().update(realm -> {
            inventory.setDateUpdated(new Date());
            InventoryReminderManager.scheduleInventoryReminderWithInventory(SubWayApplication.Companion.getAppContext(), inventory, message);
            ZYLog.log("inventoryUpdated");
        });
    }

    /**
     * Finds the item by location item, inventory and product measure id through a direct query.
     * When no item exists and isCreatingIfNotFound is true, a stored item with zero quantities is
     * created; otherwise null is returned.
     */
    public static InventoryItem inventoryItemWithInventory(Inventory inventory, LocationItem locationItem, ProductMeasure productMeasure, boolean isCreatingIfNotFound) {
        Realm realmServiceInstance = RealmService.getmRealm();
        realmServiceInstance.checkIfValid();
        RealmQuery<InventoryItem> query = new RealmQuery<>(realmServiceInstance, InventoryItem.class);
        query.equalTo("locationItem.id", locationItem.getId());
        query.equalTo("inventory.id", inventory.getId());
        InventoryItem itemToReturn = null;

        itemToReturn = query.equalTo("productMeasureId", productMeasure.getId()).findFirst();

        if (itemToReturn != null) {
            return itemToReturn;
        }

        if (isCreatingIfNotFound) {
            itemToReturn = makeInventoryItemWithInventory(inventory, locationItem, productMeasure, 0D, 0D, false, new Date());
            return itemToReturn;
        }

        return null;
    }

    /**
     * Sums a QuantityGroup into one measure. For each of the product's measures, the group's
     * quantity for that measure type is converted to withProductMeasure and added; types with no
     * quantity or no conversion factor add nothing. Example: 2 cases at factor 24 and 5 loose at
     * factor 1, converted to the loose measure, give 48 + 5 = 53.
     */
    public static double totalQuantityWithInventory(Inventory inventory, QuantityGroup quantityGroup, Product product, ProductMeasure withProductMeasure) {
        double result = 0.0D;

        for (ProductMeasure productMeasure : product.getMeasures()) {

            Double productTypeQuantity = InventoryManager.quantityInQuantityGroup(quantityGroup, productMeasure.measureType());

            if (productTypeQuantity != null) {
                productTypeQuantity = convertQuantity(productTypeQuantity, inventory, productMeasure, withProductMeasure);
                if (productTypeQuantity != null) {
                    result += productTypeQuantity;
                }
            }
        }

        return result;
    }

    /**
     * Catch-weight aware factor with no unit-of-measure override.
     */
    public static Double convFactorWithInventory(Inventory inventory, ProductMeasure productMeasure) {

        Double resultFactor = convFactorWithInventory(inventory, productMeasure, null);
        return resultFactor;
    }

    /**
     * Returns the measure's conversion factor. For catch-weight products, when both the pack size
     * from packSizeWithInventory and the dist center's packPerCase are known, the inner measure's
     * factor is the pack size and the case factor is packPerCase × pack size. Example: pack size
     * 2.5 and packPerCase 4 give inner 2.5 and case 10. Otherwise the given unit of measure's
     * factor wins, then the measure's own factor.
     */
    public static Double convFactorWithInventory(Inventory inventory, ProductMeasure productMeasure, UnitOfMeasure productUnitOfMeasure) {

        Product product = productMeasure.getProduct();

        if (ProductManager.isCatchWeightProduct(product)) {

            long timer1 = System.currentTimeMillis();
            ProductMeasureType thisMeasureType = productMeasure.measureType();
            if (thisMeasureType != null) {
                Double avgPackSize = packSizeWithInventory(inventory, product);

                Double packPerCase = null;

                if (product.getDistCenterItem() != null) {
                    packPerCase = product.getDistCenterItem().getPackPerCase();
                }

                if (avgPackSize != null && packPerCase != null) {
                    if (thisMeasureType == ProductMeasureType.Inner) {
                        return avgPackSize;
                    }
                    if (thisMeasureType == ProductMeasureType.Case) {
                        return packPerCase * avgPackSize;
                    }
                }
            }

            // Elapsed time is logged only when no catch-weight factor was returned above.
            Log.d("isCatchWeightProduct", "" + (System.currentTimeMillis() - timer1));
        }

        if (productUnitOfMeasure != null) {
            return ProductManager.convFactorFromUnitOfMeasure(productUnitOfMeasure);
        }

        return ProductManager.convFactorFromProductMeasure(productMeasure);
    }

    /**
     * Follows the same rules as convFactorWithInventory, but the pack size comes from the
     * pre-fetched inventory items and product items, and the product is passed in rather than read
     * from the measure.
     */
    public static Double convFactorWithInventoryForOrdering(Inventory inventory, ProductMeasure productMeasure, Product product, UnitOfMeasure productUnitOfMeasure, RealmResults<InventoryItem> inventoryItems, RealmResults<InventoryProductItem> productItems) {

        if (ProductManager.isCatchWeightProduct(product)) {

            ProductMeasureType thisMeasureType = productMeasure.measureType();
            if (thisMeasureType != null) {
                Double avgPackSize = packSizeWithInventoryForOrdering(inventory, product, inventoryItems, productItems);

                Double packPerCase = null;

                if (product.getDistCenterItem() != null) {
                    packPerCase = product.getDistCenterItem().getPackPerCase();
                }

                if (avgPackSize != null && packPerCase != null) {
                    if (thisMeasureType == ProductMeasureType.Inner) {
                        return avgPackSize;
                    }
                    if (thisMeasureType == ProductMeasureType.Case) {
                        return packPerCase * avgPackSize;
                    }
                }
            }
        }

        if (productUnitOfMeasure != null) {
            return ProductManager.convFactorFromUnitOfMeasure(productUnitOfMeasure);
        }

        return ProductManager.convFactorFromProductMeasure(productMeasure);
    }

    // Returns [number of items, total quantity]
    public static ArrayList<Object> measureTotalSummary(Inventory inventory, Product product, ProductMeasure productMeasure, Location location) {

        // Items include those of component products, so the count and the total cover the product
        // and its components, all converted to productMeasure. Items whose quantity is NaN or
        // cannot be converted are counted but add nothing to the total.
        List<InventoryItem> inventoryItems = allInventoryItems(inventory, product, location);

        double totalQuantity;

        if (inventoryItems.isEmpty()) {
            totalQuantity = 0.0;
        } else {
            totalQuantity = totalQuantityOfInventoryItems(inventoryItems, productMeasure);
        }

        ArrayList<Object> result = new ArrayList<>();
        result.add(Integer.valueOf(inventoryItems.size()));
        result.add(Double.valueOf(totalQuantity));

        return result;
    }

    /**
     * Adds each item's quantity converted to withProductMeasure; null conversions are skipped, so
     * the sum can undercount rather than fail.
     */
    public static double totalQuantityOfInventoryItems(List<InventoryItem> inventoryItems, ProductMeasure withProductMeasure) {
        double result = 0D;

        for (InventoryItem inventoryItem : inventoryItems) {
            Double quantity = quantityOfInventoryItem(inventoryItem, withProductMeasure);
            if (quantity != null) {
                result += quantity;
            }
        }

        return result;
    }

    /**
     * Ordering twin of measureTotalSummary that returns only the total.
     */
    public static double measureTotalSummaryForOrdering(Inventory inventory, Product product, ProductMeasure productMeasure, Location location, RealmResults<InventoryItem> inventoryItems, RealmResults<InventoryProductItem> realmList) {

        List<InventoryItem> inventoryItemList = allInventoryItemsForOrdering(inventory, product, location, inventoryItems);

        double totalQuantity;

        if (inventoryItemList.isEmpty()) {
            totalQuantity = 0.0;
        } else {
            totalQuantity = totalQuantityOfInventoryItemsForOrdering(inventory, inventoryItemList, productMeasure, product, inventoryItems, realmList);
        }

        return totalQuantity;
    }

    public static double totalQuantityOfInventoryItemsForOrdering(Inventory inventory, List<InventoryItem> inventoryItems, ProductMeasure withProductMeasure, Product product, RealmResults<InventoryItem> inventoryItemsResult, RealmResults<InventoryProductItem> realmList) {
        double result = 0D;

        for (InventoryItem inventoryItem : inventoryItems) {
            Double quantity = quantityOfInventoryItemForOrdering(inventory, inventoryItem, withProductMeasure, product, inventoryItemsResult, realmList);
            if (quantity != null) {
                result += quantity;
            }
        }

        return result;
    }

    /**
     * Returns the total for the product's measure of the given type, or 0 when the product has no
     * such measure.
     */
    public static double measureTotal(Inventory inventory, Product product, ProductMeasureType withMeasureType, Location location) {
        double result = 0D;

        ProductMeasure productMeasure = product.measure(withMeasureType);

        if (productMeasure != null) {
            result = (Double) measureTotalSummary(inventory, product, productMeasure, location).get(1);
        }

        return result;
    }

    /**
     * The measure is the one product.measure picks from the passed measure results; 0 is returned
     * when none is picked.
     */
    public static double measureTotalForOrdering(Inventory inventory, Product product, Location location, RealmResults<ProductMeasure> realmResult, RealmResults<InventoryItem> inventoryItems, RealmResults<InventoryProductItem> productItems) {
        double result = 0D;

        ProductMeasure prod = product.measure(realmResult);

        if (prod != null) {
            result = InventoryManager.measureTotalSummaryForOrdering(inventory, product, prod, location, inventoryItems, productItems);
        }

        return result;
    }

    /**
     * Maps a measure type to its slot in the group; any other type, including null, gives null.
     */
    public static Double quantityInQuantityGroup(QuantityGroup quantityGroup, ProductMeasureType productMeasureType) {

        if (productMeasureType == ProductMeasureType.Case) {
            return quantityGroup.caseQuantity;
        }

        if (productMeasureType == ProductMeasureType.Inner) {
            return quantityGroup.innerQuantity;
        }

        if (productMeasureType == ProductMeasureType.Loose) {
            return quantityGroup.looseQuantity;
        }

        if (productMeasureType == ProductMeasureType.Other) {
            return quantityGroup.otherQuantity;
        }

        return null;
    }

    /**
     * A NaN quantity is logged and gives null, as does a failed conversion.
     */
    public static Double quantityOfInventoryItem(InventoryItem inventoryItem, ProductMeasure withProductMeasure) {
        if (!Double.isNaN(inventoryItem.getQuantity())) {

            Double resultToValidate = convertQuantity(inventoryItem.getQuantity(), inventoryItem.getInventory(), inventoryItem.getProductMeasure(), withProductMeasure);

            if (resultToValidate != null) {
                return resultToValidate;
            }

        } else {
            ZYLog.log("Inventory Item with NaN quantity");
        }

        return null;

    }

    /**
     * Returns null for a NaN quantity; otherwise converts using the ordering factors.
     */
    public static Double quantityOfInventoryItemForOrdering(Inventory inventory, final InventoryItem inventoryItem, ProductMeasure withProductMeasure, Product product, RealmResults<InventoryItem> inventoryItemRealmResults, RealmResults<InventoryProductItem> realmResult) {

        double escapeQuantity = inventoryItem.getQuantity();

        if (Double.isNaN(escapeQuantity)) {
            return null;
        }

        return convertQuantityForOrdering(escapeQuantity, inventory, inventoryItem.getProductMeasure(), withProductMeasure, product, inventoryItemRealmResults, realmResult);
    }

    /**
     * Sets an item's catch weights and commits the resulting count. Flag 8 appends the given
     * weights to the stored ones, and flag 0x10 removes one stored occurrence of each listed
     * value. If weights remain, the item is rewritten and committed and the dist center pack size
     * is refreshed; if the list is null or empty, or ends up empty, the item is removed instead.
     * Example: stored [1.2, 1.5, 1.2] with flag 0x10 and [1.2] leaves [1.5, 1.2], count 2.
     */
    public static Pair<InventoryItem, List<Product>> updateInventoryItemWithInventory(
            final Context context,
            final Inventory targetInventory,
            final LocationItem targetLocationItem,
            final ProductMeasure targetProductMeasure,
            List<Double> weights,
            final int flags) {

        List<Product> updatedProducts = new ArrayList<>();
        List<Double> finalWeights = weights;

        if (weights != null && weights.size() > 0) {
            // The item is found or created up front, so it may be created here and then removed
            // below if the weights end up empty.
            final InventoryItem existingInventoryItem = findOrCreateInventoryItemWithInventory(targetInventory, targetLocationItem, targetProductMeasure);

            // add the given weights to the existing ones
            if ((flags & 8) != 0) {
                List<Double> existingWeightValues = InventoryManager.weightValuesWithInventoryItem(existingInventoryItem);
                existingWeightValues.addAll(weights);
                finalWeights = existingWeightValues;
            }

            // remove the given weights from the existing ones
            if ((flags & 0x10) != 0) {

                List<Double> finalWeightValues = InventoryManager.weightValuesWithInventoryItem(existingInventoryItem);
                for (Double weightValue : finalWeights) {
                    // List.remove(Object) drops only the first equal value, so duplicate weights
                    // are removed one at a time.
                    finalWeightValues.remove(weightValue);
                }

                finalWeights = finalWeightValues;

            }

            if (!finalWeights.isEmpty()) {

                final WeightTotals weightTotals = InventoryManager.totalsWithWeights(finalWeights);

                // A NaN stored quantity counts as 0 when the scanned delta is worked out.
                double existingQty = Double.isNaN(existingInventoryItem.getQuantity()) ? (double) 0 : existingInventoryItem.getQuantity();

                double scannedQuantity;

                // With bit 4, the scanned quantity moves by the change in count: existing scanned
                // + (new count − old quantity). Example: old quantity 3, scanned 2 and new count 5
                // give scanned 4. Without bit 4 it is reset to 0.
                scannedQuantity = ((flags & 4) != 0) ? existingInventoryItem.getScannedQuantity() + (weightTotals.quantity - existingQty) : 0.0;

                InventoryManager.updateWeightsWithInventoryItem(existingInventoryItem, finalWeights);

                RealmService.getInstance().update(new RealmService.OnTransaction() {
                    @Override
                    public void onTransactionBody(Realm realm) {
                        existingInventoryItem.setTotalWeight(weightTotals.totalWeight);

                    }
                });

                // commitInventoryItem writes the weight count as the quantity, so update rules see
                // the change in count.
                List<Product> committedProducts = commitInventoryItem(context, existingInventoryItem, weightTotals.quantity, scannedQuantity, flags);

                // The pack size is refreshed after the weights change because it is derived from
                // them.
                InventoryManager.updateDistCenterDynamicPackSizeWithInventory(targetInventory, targetProductMeasure.getProduct());
                return new Pair<>(existingInventoryItem, committedProducts);
            }

        }

        // no weights remain: remove the existing item, if any
        InventoryItem inventoryItem = InventoryExtensionsKt.findItem(targetInventory, targetLocationItem, targetProductMeasure);
        if (inventoryItem != null) {
            updatedProducts = removeInventoryItem(context, inventoryItem, flags);

            InventoryManager.updateDistCenterDynamicPackSizeWithInventory(targetInventory, targetProductMeasure.getProduct());
        }


        return new Pair<>(null, updatedProducts);

    }

    /**
     * Delegates to measureTotalForOrdering; which measure is totalled is decided by
     * product.measure over productMeasures.
     */
    public static double caseTotalForOrdering(Inventory inventory, Product product, Location location, RealmResults<ProductMeasure> productMeasures, RealmResults<InventoryItem> inventoryItems, RealmResults<InventoryProductItem> productItems) {
        return InventoryManager.measureTotalForOrdering(inventory, product, location, productMeasures, inventoryItems, productItems);
    }

    public static double caseTotalForOrdering(Inventory inventory, Product product, RealmResults<ProductMeasure> productMeasures, RealmResults<InventoryItem> inventoryItems, RealmResults<InventoryProductItem> productItems) {
        return InventoryManager.caseTotalForOrdering(inventory, product, null, productMeasures, inventoryItems, productItems);
    }


    /**
     * Case total across all locations.
     */
    public static double caseTotal(Inventory inventory, Product product) {
        return InventoryManager.caseTotal(inventory, product, null);
    }

    /**
     * Total in cases for the product and its components at the location; 0 when the product has no
     * case measure.
     */
    public static double caseTotal(Inventory inventory, Product product, Location location) {
        return InventoryManager.measureTotal(inventory, product, ProductMeasureType.Case, location);
    }

    /**
     * Weight of one case: packPerCase × pack size, or null if either is missing. Example:
     * packPerCase 4 and pack size 2.5 give 10.
     */
    public static Double caseWeightWithInventory(Inventory inventory, Product product) {
        Double packSize = packSizeWithInventory(inventory, product);
        Double packPerCase = null;

        if (product.getDistCenterItem() != null) {
            packPerCase = product.getDistCenterItem().getPackPerCase();
        }

        if (packSize != null && packPerCase != null) {
            return packPerCase * packSize;
        }

        return null;
    }

    /**
     * Converts a quantity between measures by scaling through both factors: quantity × from ÷ to.
     * Example: 2 of a measure with factor 24, converted to one with factor 6, gives 8. Null
     * returns null; zero, the same measure id, or equal factors return the quantity unchanged. A
     * missing factor returns null, and so does a zero target factor, after a breadcrumb.
     */
    public static Double convertQuantity(Double quantity, Inventory inventory, ProductMeasure fromProductMeasure, ProductMeasure targetProductMeasure) {

        if (quantity == null) {
            return null;
        }

        if (quantity == 0D) {
            return quantity;
        }

        if (fromProductMeasure.getId() == targetProductMeasure.getId()) {
            return quantity;
        }

        Double fromConvFactor, toConvFactor, convertedTotal = null;

        System.currentTimeMillis();
        fromConvFactor = convFactorWithInventory(inventory, fromProductMeasure);
        System.currentTimeMillis();

        if (fromConvFactor == null) {
            return convertedTotal;
        }

        toConvFactor = convFactorWithInventory(inventory, targetProductMeasure);

        if (toConvFactor == null) {
            return convertedTotal;
        }

        if (toConvFactor == 0D) {
            ProductManager.logBreadcrumbWithProductMeasure(targetProductMeasure, "TO convFactor is zero!");
        }

        if (fromConvFactor.equals(toConvFactor)) {
            return quantity;
        }

        if (toConvFactor != 0D) {
            convertedTotal = (fromConvFactor * quantity) / toConvFactor;

        } else {
            Diagnostics.leaveBreadcrumb("ERROR: in conversion of quantity: %f, from convFactor: %f, to convFactor: %f", quantity, fromConvFactor, toConvFactor);
        }

        return convertedTotal;
    }

    /**
     * Ordering twin of convertQuantity. The source factor uses the source measure's own product,
     * while the target factor uses the passed product. A zero target factor returns null without a
     * breadcrumb.
     */
    public static Double convertQuantityForOrdering(final double quantity, Inventory inventory, ProductMeasure fromProductMeasure, ProductMeasure targetProductMeasure, Product product, final RealmResults<InventoryItem> inventoryItemList, RealmResults<InventoryProductItem> realmResult) {

        if (quantity == 0) {
            return quantity;
        }

        if (fromProductMeasure.getId() == targetProductMeasure.getId()) {
            return quantity;
        }

        Double fromConvFactor, toConvFactor = null;

        fromConvFactor = convFactorWithInventoryForOrdering(inventory, fromProductMeasure, fromProductMeasure.getProduct(), null, inventoryItemList, realmResult);

        if (fromConvFactor == null) {
            return null;
        }

        toConvFactor = convFactorWithInventoryForOrdering(inventory, targetProductMeasure, product, null, inventoryItemList, realmResult);
        if (toConvFactor == null) {
            return null;
        }

        if (fromConvFactor.doubleValue() == toConvFactor.doubleValue()) {
            return quantity;
        }

        if (toConvFactor.doubleValue() != 0) {

            return (fromConvFactor * quantity) / toConvFactor;

        } else {
            return null;
        }

    }

    /**
     * Uses the same precedence as packSizeWithInventory, read from pre-fetched results: a stored
     * product-item dynamic pack size, then one computed from the pre-fetched items, then the dist
     * center's dynamic pack size, then its official pack size.
     */
    public static Double packSizeWithInventoryForOrdering(Inventory inventory, Product product, RealmResults<InventoryItem> inventoryItemRealmResults, RealmResults<InventoryProductItem> realmResult) {
        Double packSize = null;

        RealmQuery<InventoryProductItem> realmQuery = realmResult.where();
        realmQuery.equalTo("product.id", product.getId());
        List<InventoryProductItem> realmResults = realmQuery.findAll();
        for (InventoryProductItem inventoryProductItem : realmResults) {

            Double dynamicPackSize = inventoryProductItem.getDynamicPackSize();
            if (dynamicPackSize != null && dynamicPackSize != 0) {
                packSize = dynamicPackSize;
                return packSize;
            }
        }

        Double dynamicPackSize = computeDynamicPackSizeWithInventoryForOrdering(inventory, product, inventoryItemRealmResults);
        if (dynamicPackSize != null && dynamicPackSize != 0) {
            packSize = dynamicPackSize;
            return packSize;
        }

        DistCenterItem distCenterItem = product.getDistCenterItem();
        if (distCenterItem != null) {
            dynamicPackSize = distCenterItem.getDynamicPackSize();
            if (dynamicPackSize != null && dynamicPackSize != 0) {
                packSize = dynamicPackSize;
                return packSize;
            }
            Double officialPackSize = distCenterItem.getPackSize();
            if (officialPackSize != null && officialPackSize != 0) {
                packSize = officialPackSize;
                return packSize;
            }
        }

        return packSize;
    }

    /**
     * Picks the first usable pack size in this order: the dynamicPackSize saved on the inventory's
     * product item for this product, one computed from this inventory's catch weights, the dist
     * center item's dynamicPackSize, then its official packSize. Null and zero both count as
     * missing, so null is returned when none is usable. Example: a product item value of 0 is
     * skipped and a computed 2.4 is used.
     */
    public static Double packSizeWithInventory(Inventory inventory, Product product) {
        Double packSize = null;
        List<InventoryProductItem> inventoryProductItemList = new ArrayList<>(inventory.getInventoryProductItems());

        for (InventoryProductItem inventoryProductItem : inventoryProductItemList) {
            if (inventoryProductItem.getProduct().getId() == product.getId()) {
                Double dynamicPackSize = inventoryProductItem.getDynamicPackSize();
                if (dynamicPackSize != null && dynamicPackSize != 0) {
                    packSize = dynamicPackSize;
                    return packSize;
                }
            }
        }

        Double dynamicPackSize = computeDynamicPackSizeWithInventory(inventory, product);
        if (dynamicPackSize != null && dynamicPackSize != 0) {
            packSize = dynamicPackSize;
            return packSize;
        }

        DistCenterItem distCenterItem = product.getDistCenterItem();
        if (distCenterItem != null) {
            dynamicPackSize = distCenterItem.getDynamicPackSize();
            if (dynamicPackSize != null && dynamicPackSize != 0) {
                packSize = dynamicPackSize;
                return packSize;
            }
            Double officialPackSize = distCenterItem.getPackSize();
            if (officialPackSize != null && officialPackSize != 0) {
                packSize = officialPackSize;
                return packSize;
            }
        }

        return packSize;
    }

    /**
     * Computes the pack size from this inventory's weights and stores it on the product's dist
     * center item. When nothing can be computed, the stored value is left as it was and null is
     * returned.
     */
    public static Double updateDistCenterDynamicPackSizeWithInventory(Inventory inventory, Product product) {

        Double dynamicPackSize = computeDynamicPackSizeWithInventory(inventory, product);
        if (dynamicPackSize != null) {
            ZYLog.log("Updating distCenter dynamicPackSize(%s): %f", product.getKey(), dynamicPackSize.floatValue());
            final Product pDC = product;
            final Double dSize = dynamicPackSize;
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {

                    if (pDC.getDistCenterItem() != null) {
                        pDC.getDistCenterItem().setDynamicPackSize(dSize);
                    }
                }
            });

            return dynamicPackSize;
        }
        return null;
    }

    /**
     * In one transaction, refreshes the assigned net price of the product item for each product of
     * the inventory and deletes every product item not returned for one of those products, then
     * stamps productItemsUpdated. The product set is read before the transaction starts.
     */
    public static void updateAssignedNetPrices(final Inventory inventory) {
        ZYLog.log("Verifying/updating assigned netPrices into inventory product items...");
        final List<Product> products = inventory.productSet();

        RealmService.getInstance().update(realm -> {
            List<InventoryProductItem> productItems = inventory.getInventoryProductItems();

            for (Product product : products) {
                productItems.remove(inventory.productItemWithUpdatedAssignedNetPrice(product));
            }

            // items left over no longer belong to any product of the inventory
            for (InventoryProductItem productItem : productItems) {
                // Each leftover item is deleted through a fresh lookup by id.
                RealmService.getInstance().find("id", productItem.getId(), InventoryProductItem.class).deleteFromRealm();
            }

            inventory.setProductItemsUpdated(new Date());
        });
    }

    /**
     * Recomputes invoice-derived values for each product item. It clears the item's dynamic pack
     * size and, when details are linked, derives a pack weight for catch-weight products, stores
     * the product's invoice net price from the case totals, and groups disabled children under
     * their enabled parent. Writes happen without opening a transaction, so callers must already
     * be inside one, as the call in updateInventoryProductItemsInvoiceDetailOnly is.
     */
    public static void updateDistCenterInvoiceNetPrice(Inventory inventory) {
        HashMap<String, ParentWithDisabledLinkedChildren> parents = new HashMap<>();

        for (InventoryProductItem productItem : inventory.getInventoryProductItems()) {
            ArrayList<InvoiceDetail> details = null;
            // Cleared for every product item, linked or not, so a pack size from an earlier
            // invoice does not survive the recompute.
            productItem.setDynamicPackSize(null);

            List<InvoiceDetail> linkedDetails = RealmService.getInstance().findAllAndConvert("inventoryProductItem.id", productItem.getId(), InvoiceDetail.class);
            if (!linkedDetails.isEmpty()) {
                details = new ArrayList<>(linkedDetails);
            }

            if (details != null) {
                Product product = productItem.getProduct();
                InvoiceDetailSummary summary = new InvoiceDetailSummary(details);

                if (ProductManager.isCatchWeightProduct(product)) {
                    if (summary.getHasWeights()) {
                        DistCenterItem distCenterItem = product.getDistCenterItem();
                        // The pack weight is derived from the invoice weights and packPerCase, and
                        // is stored on both the dist center item and the product item. A missing
                        // or NaN packPerCase leaves both cleared.
                        Double packPerCase = (distCenterItem != null) ? distCenterItem.getPackPerCase() : null;
                        if (packPerCase != null && !Double.isNaN(packPerCase)) {
                            Double packWeight = summary.packWeightWithPackPerCase(packPerCase);
                            if (packWeight != null) {
                                distCenterItem.setDynamicPackSize(packWeight);
                                productItem.setDynamicPackSize(packWeight);
                            }
                        }
                    } else {
                        ZYLog.log("ERROR: Unable to update dynamicPackSize for catch weight product in invoice: %s: %s", product.getKey(), product.getName());
                    }
                }

                // The net price is stored on the product itself, not on the product item.
                product.setInvoiceNetPrice(summary.caseTotalsWithProduct(product).getNetPrice());

                if (!ProductManager.isEnabledProduct(product, ProductArea.deliveryInventory)) {
                    Product parent = product.getParent();
                    if (parent != null && ProductManager.isEnabledProduct(parent, ProductArea.deliveryInventory)) {
                        ParentWithDisabledLinkedChildren children = parents.get(parent.getKey());
                        if (children != null) {
                            children.childInventoryProductItemSet.add(productItem);
                            continue;
                        }
                        ParentWithDisabledLinkedChildren newChildren = new ParentWithDisabledLinkedChildren(parent);
                        newChildren.childInventoryProductItemSet.add(productItem);
                        parents.put(parent.getKey(), newChildren);
                    }
                }
            }
        }

        // Parents are processed only after all children are grouped, so each parent's average
        // covers all of its disabled children.
        for (ParentWithDisabledLinkedChildren children : parents.values()) {
            children.computeQuantityAndNetPriceWithInventory(inventory);
            children.parentProduct.setInvoiceNetPrice(children.netPrice);
        }
    }

    /**
     * Applies only to catch-weight products with a dist center item and a non-NaN packPerCase: it
     * averages weight per pack over this inventory's items of the product. A zero result is logged
     * and treated as null.
     */
    public static Double computeDynamicPackSizeWithInventory(Inventory inventory, Product product) {

        if (ProductManager.isCatchWeightProduct(product) && product.getDistCenterItem() != null) {

            double packPerCase = product.getDistCenterItem().getPackPerCase();
            if (!Double.isNaN(packPerCase)) {

                Double dynamicPackSize = computeDynamicPackSizeWithInventoryItems(findInventoryItemsWithInventory(inventory, product), packPerCase);
                if (dynamicPackSize != null) {
                    if (dynamicPackSize != 0) {
                        ZYLog.log("Computed dynamicPackSize(%s): %f", product.getKey(), dynamicPackSize.floatValue());
                        return dynamicPackSize;
                    }
                    ZYLog.log("Computed dynamicPackSize(%s) is ZERO! This is not valid. Returning nil.", product.getKey());
                }
            }
        }

        return null;
    }

    /**
     * Same as computeDynamicPackSizeWithInventory, but over the pre-fetched items filtered by
     * productId.
     */
    public static Double computeDynamicPackSizeWithInventoryForOrdering(Inventory inventory, Product product, RealmResults<InventoryItem> inventoryItems) {

        if (ProductManager.isCatchWeightProduct(product) && product.getDistCenterItem() != null) {

            double packPerCase = product.getDistCenterItem().getPackPerCase();
            if (!Double.isNaN(packPerCase)) {

                RealmQuery<InventoryItem> realmQuery = inventoryItems.where();
                realmQuery.equalTo("productId", product.getId());

                Double dynamicPackSize = computeDynamicPackSizeWithInventoryItems(realmQuery.findAll(), packPerCase);

                if (dynamicPackSize != null) {
                    if (dynamicPackSize != 0) {
                        ZYLog.log("Computed dynamicPackSize(%s): %f", product.getKey(), dynamicPackSize.floatValue());
                        return dynamicPackSize;
                    }
                    ZYLog.log("Computed dynamicPackSize(%s) is ZERO! This is not valid. Returning nil.", product.getKey());
                }
            }
        }

        return null;
    }

    /**
     * Adds up weight counts and totals across items; items without weights add nothing. A null or
     * empty list gives null rather than zero totals.
     */
    public static CatchWeightInfo catchWeightInfoWithInventoryItems(List<InventoryItem> inventoryItems) {

        if (inventoryItems == null || inventoryItems.size() <= 0) {
            return null;
        }

        int count = 0;
        double totalWeight = 0D;

        for (InventoryItem item : inventoryItems) {

            CatchWeightInfo weightInfo = catchWeightInfoWithInventoryItem(item);

            if (weightInfo != null) {
                count += weightInfo.count;
                totalWeight += weightInfo.totalWeight;
            }

        }

        return new CatchWeightInfo(count, totalWeight);
    }

    /**
     * Keeps only items whose measure type equals the given one, and returns null when none match.
     */
    public static CatchWeightInfo catchWeightInfoWithInventoryItems(List<InventoryItem> inventoryItems, ProductMeasureType measureType) {
        List<InventoryItem> matchingItems = new ArrayList<>(inventoryItems.size());

        for (InventoryItem item : inventoryItems) {
            ProductMeasureType itemMeasureType = item.getProductMeasure().measureType();
            if (itemMeasureType != null && itemMeasureType.equals(measureType)) {
                matchingItems.add(item);
            }
        }

        return matchingItems.size() == 0 ? null : catchWeightInfoWithInventoryItems(matchingItems);
    }

    /**
     * Null when the item has no weights; otherwise zero weights are dropped and the absolute
     * values are summed.
     */
    public static CatchWeightInfo catchWeightInfoWithInventoryItem(InventoryItem inventoryItem) {
        CatchWeightInfo result = null;

        List<InventoryItemWeight> itemWeights = new ArrayList<>(inventoryItem.getWeights());

        if (itemWeights.size() > 0) {
            result = absoluteValueTotalsWithWeights(itemWeights);
        }

        return result;
    }

    /**
     * Unlike totalsWithWeights, negative weights count by their magnitude. Example: [2.0, 0, -1.5]
     * gives count 2 and total 3.5, where totalsWithWeights gives a total of 0.5.
     */
    public static CatchWeightInfo absoluteValueTotalsWithWeights(List<InventoryItemWeight> weightValues) {

        List<Double> weightList = new ArrayList<>();

        for (InventoryItemWeight weightValue : weightValues) {
            if (weightValue.getValue() != 0) {
                weightList.add(weightValue.getValue());
            }

        }

        double totalWeight = 0D;
        for (Double weight : weightList) {
            totalWeight += (double) Math.abs(weight.doubleValue());
        }
        int count = weightList.size();

        return new CatchWeightInfo(count, totalWeight);
    }

    /**
     * Average weight per pack: total weight ÷ pack count, over items whose measure uses catch
     * weight and has weights. Each weight entry counts as packPerCase packs for an ordinal-0
     * measure and as one pack for ordinal 1; other measure types are skipped, weight included.
     * Example: an ordinal-0 item with 2 weights totalling 40 and packPerCase 4 (8 packs), plus an
     * ordinal-1 item with 2 weights totalling 8 (2 packs), gives 48 ÷ 10 = 4.8. Null when no packs
     * were counted.
     */
    public static Double computeDynamicPackSizeWithInventoryItems(List<InventoryItem> items, double packPerCase) {

        double packQuantity = 0D;
        double totalWeight = 0D;

        for (InventoryItem item : items) {

            if (!item.getProductMeasure().getUseCatchWeight()) {
                continue;
            }

            CatchWeightInfo weightInfo = catchWeightInfoWithInventoryItem(item);
            if (weightInfo == null) {
                continue;
            }

            ProductMeasureType measureType = item.getProductMeasure().measureType();
            if (measureType == null) {
                continue;
            }

            int ordinal = measureType.ordinal();
            if (ordinal == 0) {
                packQuantity += weightInfo.count * packPerCase;
            } else if (ordinal == 1) {
                packQuantity += (double) weightInfo.count;
            } else {
                continue;
            }

            totalWeight += weightInfo.totalWeight;
        }


        if (packQuantity > 0) {

            Double quotient = (totalWeight / packQuantity);
            return quotient;
        } else {
            return null;
        }
    }

    /**
     * Fills the cached productKey, measureType and locationKey on each item from its measure and
     * location, then fills productKey on product items that lack it. With quickCheckOnly, an
     * inventory whose first item already has a product key is taken as done, and the method
     * returns before either pass, product items included. Each item is written in its own
     * transaction.
     */
    public static void updateInventoryEntityKeysWithInventory(final Inventory inventory, boolean quickCheckOnly) {
        boolean isFirstPass = true;

        Iterator<InventoryItem> inventoryItemsIterator = inventory.getInventoryItems().iterator();

        while (inventoryItemsIterator.hasNext()) {
            final InventoryItem inventoryItem = inventoryItemsIterator.next();

            if (isFirstPass) {

                // a quick check stops as soon as the first item already has its keys
                if (quickCheckOnly && inventoryItem.getProductKey() != null) {
                    return;
                }

                isFirstPass = false;
            }


            final ProductMeasure productMeasure = inventoryItem.getProductMeasure();
            final LocationItem locationItem = inventoryItem.getLocationItem();

            // Items with any missing source value are skipped rather than failing the pass.
            if ((productMeasure == null) || (productMeasure.getProduct() == null) || (productMeasure.getProduct().getKey() == null) || (productMeasure.getType() == null)) {
                continue;
            }

            if ((locationItem == null) || (locationItem.getLocation() == null) || (locationItem.getLocation().getKey() == null)) {
                continue;
            }

            final String productKey = productMeasure.getProduct().getKey();
            final String measureType = productMeasure.getType();
            final String locationKey = inventoryItem.getLocationItem().getLocation().getKey();

            if ((productKey == null) || (measureType == null) || (locationKey == null)) {
                continue;
            }

            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {

                    inventoryItem.setProductKey(productKey);
                    inventoryItem.setMeasureType(measureType);
                    inventoryItem.setLocationKey(locationKey);
                }

            });
        }


        // Runs whether or not any item was updated above; only the quick-check return skips it.
        RealmService.getInstance().update(new RealmService.OnTransaction() {

            @Override
            public void onTransactionBody(Realm realm) {
                final RealmQuery<InventoryProductItem> query = RealmService.getInstance().findAll("inventory.id", inventory.getId(), InventoryProductItem.class).where();
                query.isNull("productKey");
                final List<InventoryProductItem> results = query.findAll();

                for (int i = 0; i < results.size(); i++) {
                    InventoryProductItem productItem = results.get(i);
                    productItem.setProductKey(productItem.getProduct().getKey());
                }

            }
        });
    }

    /**
     * Backfills keys for every inventory of the store.
     */
    public static void updateInventoryEntityKeysWithStore(Store store, boolean quickCheckOnly) {

        for (final Inventory inventory : store.getInventories()) {
            InventoryManager.updateInventoryEntityKeysWithInventory(inventory, quickCheckOnly);
        }

    }

    /**
     * The no-argument form uses the quick check.
     */
    public static void updateAllStoreInventoryEntityKeysInContext() {
        InventoryManager.updateAllStoreInventoryEntityKeysInContext(true);
    }

    /**
     * Covers every store of the current tenant.
     */
    public static void updateAllStoreInventoryEntityKeysInContext(boolean quickCheckOnly) {
        ZYLog.log("updateAllStoreInventoryEntityKeysInContext: quick=%s", quickCheckOnly ? "true" : "false");

        for (Store store : StoreManager.allStoresForCurrentTenant()) {
            InventoryManager.updateInventoryEntityKeysWithStore(store, quickCheckOnly);
        }

        ZYLog.log("exit: updateAllStoreInventoryEntityKeysInContext");
    }

    /**
     * Enhanced counterpart of update that works on found-or-built items. For a catch-weight
     * measure with both total weight and average pack size, weight entries are stored through
     * updateInventoryItemWithInventoryEnhanced, with quantity as the entry count; each entry is
     * avgPackSize × totalWeight for ordinal 0 and totalWeight for ordinal 1. Otherwise the
     * quantity is added to the item's quantity. The item is returned, or null when the entry count
     * truncates below one.
     */
    public static InventoryItem updateInventoryEnhanced(Inventory inventory, ProductMeasure productMeasure, LocationItem locationItem, Double quantity, Double totalWeight, Double avgPackSize) {

        if (productMeasure.getUseCatchWeight()) {

            ProductMeasureType thisMeasureType = productMeasure.measureType();
            if ((thisMeasureType != null) && (totalWeight != null) && (avgPackSize != null)) {
                int ordinal = thisMeasureType.ordinal();
                if (ordinal == 0) {
                    return updateInventoryItemWithInventoryEnhanced(inventory, locationItem, productMeasure, avgPackSize * totalWeight, quantity);
                }
                if (ordinal == 1) {
                    return updateInventoryItemWithInventoryEnhanced(inventory, locationItem, productMeasure, totalWeight.doubleValue(), quantity);
                }
            }
        }

        InventoryItem item = findOrCreateInventoryItemWithInventoryEnhanced(inventory, locationItem, productMeasure);
        double inventoryItemQty = item.getQuantity();
        item.setQuantity(quantity + inventoryItemQty);
        return item;
    }

    /**
     * Makes itemCount weight entries of the given value, sets quantity to itemCount and
     * totalWeight to itemCount × value, and writes only the new weights through insertOrUpdate.
     * Existing weights of the item are not removed first. The count is truncated to int, so 2.9
     * makes two entries while quantity is set to 2.9. When the truncated count is below 1, nothing
     * changes and null is returned.
     */
    public static InventoryItem updateInventoryItemWithInventoryEnhanced(Inventory inventory, LocationItem locationItem, ProductMeasure productMeasure, Double quantity, Double itemCount) {
        int itemCountNum = (int) itemCount.doubleValue();

        if (itemCountNum > 0) {

            InventoryItem existingInventoryItem = findOrCreateInventoryItemWithInventoryEnhanced(inventory, locationItem, productMeasure);

            List<InventoryItemWeight> itemWeightsList = new ArrayList<>();
            for (int index = 0; index < itemCountNum; index++) {
                int key = InventoryUtils.randomUuidHash();
                InventoryItemWeight weightValue = new InventoryItemWeight();
                weightValue.setId(key);
                weightValue.setValue(quantity);
                weightValue.setInventoryItem(existingInventoryItem);
                itemWeightsList.add(weightValue);
            }


            existingInventoryItem.setQuantity(itemCount);
            existingInventoryItem.setTotalWeight(itemCount * quantity);
            RealmService.getInstance().insertOrUpdate(itemWeightsList);


            return existingInventoryItem;
        }

        return null;
    }

    /**
     * Adds a plain quantity, or for catch weight a total weight with an average pack size, with no
     * scanned quantity, scan items, weights or date.
     */
    public static void update(Inventory inventory, ProductMeasure productMeasure, LocationItem locationItem, Double quantity, Double totalWeight, Double avgPackSize) {
        update(inventory, productMeasure, locationItem, quantity, null, null, totalWeight, avgPackSize, null);
    }

    public static void update(Inventory inventory, ProductMeasure productMeasure, LocationItem locationItem, Double quantity, Double scannedQuantity, List<Double> weights, Double totalWeight, Double avgPackSize, Date date) {
        update(inventory, productMeasure, locationItem, quantity, scannedQuantity, null, weights, totalWeight, avgPackSize, date);
    }

    /**
     * Main entry for writing a counted entry. For catch-weight measures, a non-empty weight list
     * replaces the stored weights; otherwise, given total weight and average pack size, count
     * entries are written with avgPackSize × totalWeight each (ordinal 0) or totalWeight (ordinal
     * 1). In every other case, the quantity is added to the found-or-created item, scan items are
     * attached in a transaction and adjusted, and the scanned quantity is set if given. The date
     * is used only on the catch-weight paths.
     */
    public static void update(Inventory inventory, ProductMeasure productMeasure, LocationItem locationItem, Double quantity, Double scannedQuantity, List<ScanItem> scanItems, List<Double> weights, Double totalWeight, Double avgPackSize, Date date) {

        if (productMeasure.getUseCatchWeight()) {

            if (weights != null && !weights.isEmpty()) {
                updateInventoryItemWithInventory(inventory, locationItem, productMeasure, weights, scanItems, date);
                return;
            }

            ProductMeasureType thisMeasureType = productMeasure.measureType();
            if ((thisMeasureType != null) && (totalWeight != null) && (avgPackSize != null)) {
                int ordinal = thisMeasureType.ordinal();
                if (ordinal == 0) {
                    updateInventoryItemWithInventory(inventory, locationItem, productMeasure, Double.valueOf(avgPackSize * totalWeight), quantity, scanItems, date);
                    return;
                }
                if (ordinal == 1) {
                    updateInventoryItemWithInventory(inventory, locationItem, productMeasure, Double.valueOf(totalWeight.doubleValue()), quantity, scanItems, date);
                    return;
                }
            }
        }

        InventoryItem inventoryItem = findOrCreateInventoryItemWithInventory(inventory, locationItem, productMeasure);
        double inventoryItemQty = inventoryItem.getQuantity();
        // The quantity is added rather than set: two calls with 2 leave 4 more than before.
        inventoryItem.setQuantity(quantity + inventoryItemQty);

        if (scanItems != null) {
            RealmService.getInstance().update(realm -> {
                for (ScanItem scanItem : scanItems) {
                    scanItem.addTo(inventoryItem);
                }
            });
        }

        inventoryItem.adjustScanItems();

        if (scannedQuantity != null) {
            inventoryItem.setScannedQuantity(scannedQuantity);
        }
    }

    public static void updateInventoryItemWithInventory(Inventory inventory, LocationItem targetLocationItem, ProductMeasure targetProductMeasure, List<Double> weights, Date date) {
        updateInventoryItemWithInventory(inventory, targetLocationItem, targetProductMeasure, weights, (List<ScanItem>) null, date);
    }

    /**
     * Replaces the item's weights. Quantity becomes the count of non-zero weights and totalWeight
     * their sum, scan items are attached before adjustScanItems runs, and the date, when given,
     * replaces dateCreated.
     */
    public static void updateInventoryItemWithInventory(Inventory inventory, LocationItem targetLocationItem, ProductMeasure targetProductMeasure, List<Double> weights, List<ScanItem> scanItems, Date date) {
        InventoryItem inventoryItem = findOrCreateInventoryItemWithInventory(inventory, targetLocationItem, targetProductMeasure);
        WeightTotals totals = totalsWithWeights(weights);

        inventoryItem.setQuantity(totals.quantity);
        updateWeightsWithInventoryItem(inventoryItem, weights);
        inventoryItem.setTotalWeight(totals.totalWeight);

        if (scanItems != null) {
            RealmService.getInstance().update(realm -> {
                for (ScanItem scanItem : scanItems) {
                    scanItem.addTo(inventoryItem);
                }
            });
        }

        inventoryItem.adjustScanItems();

        if (date != null) {
            inventoryItem.setDateCreated(date);
        }

    }

    public static void updateInventoryItemWithInventory(Inventory inventory, LocationItem targetLocationItem, ProductMeasure targetProductMeasure, Double weight, Double itemCount, Date date) {
        updateInventoryItemWithInventory(inventory, targetLocationItem, targetProductMeasure, weight, itemCount, null, date);
    }

    // Adds one weight entry of the given value for each counted item
    public static void updateInventoryItemWithInventory(Inventory inventory, LocationItem targetLocationItem, ProductMeasure targetProductMeasure, Double weight, Double itemCount, List<ScanItem> scanItems, Date date) {
        // Stored weights are cleared first, so the item ends with exactly the truncated count of
        // entries of the given weight. Quantity is set to itemCount and totalWeight to itemCount ×
        // weight. Example: weight 1.5 and itemCount 3 give three entries of 1.5, quantity 3 and
        // total 4.5. A truncated count below 1 changes nothing.
        int itemCountNum = (int) itemCount.doubleValue();

        if (itemCountNum > 0) {
            InventoryItem inventoryItem = findOrCreateInventoryItemWithInventory(inventory, targetLocationItem, targetProductMeasure);

            InventoryItemWeightManager.removeWeightsWithInventoryItem(inventoryItem);

            for (int index = 0; index < itemCountNum; index++) {
                int key = InventoryUtils.randomUuidHash();
                InventoryItemWeight itemWeight = RealmService.getInstance().createObject(InventoryItemWeight.class, key);
                itemWeight.setValue(weight);
                itemWeight.setInventoryItem(inventoryItem);
            }

            inventoryItem.setQuantity(itemCount);
            inventoryItem.setTotalWeight(itemCount * weight);

            if (scanItems != null) {
                RealmService.getInstance().update(realm -> {
                    for (ScanItem scanItem : scanItems) {
                        scanItem.addTo(inventoryItem);
                    }
                });
            }

            inventoryItem.adjustScanItems();

            if (date != null) {
                inventoryItem.setDateCreated(date);
            }
        }
    }

    /**
     * The context is not read, and all locations are included.
     */
    public static QuantityGroup quantitiesForProduct(Context context, Product product, int inventoryId) {
        return quantitiesForProduct(product, inventoryId, null);
    }

    /**
     * Collects the quantities of every matching item into a QuantityGroup by measure type. The
     * callback runs synchronously, so the group is complete when this method returns.
     */
    public static QuantityGroup quantitiesForProduct(final Product product, int inventoryId, Location location) {
        final QuantityGroup quantityGroup = new QuantityGroup();

        InventoryManager.findItemsForProduct(product, inventoryId, location, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                InventoryItem item = (InventoryItem) msg.obj;

                quantityGroup.addQuantity(item.getQuantity(), item.getProductMeasure().measureType());
                return false;

            }

        });

        return quantityGroup;
    }


    /**
     * Removes all of the product's items across locations.
     */
    public static List<Product> removeItemsForProduct(Context context, Product product, int inventoryId) {
        return removeItemsForProduct(context, product, inventoryId, null);
    }

    /**
     * Removes every matching item with flag 1, so each removal also reverses its update-rule
     * effects. Returns all affected products, which may contain repeats.
     */
    public static List<Product> removeItemsForProduct(final Context context, Product product, int inventoryId, Location location) {

        final List<Product> removedProducts = new ArrayList<Product>();

        InventoryManager.findItemsForProduct(product, inventoryId, location, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                InventoryItem item = (InventoryItem) msg.obj;

                List<Product> removalResult = InventoryManager.removeInventoryItem(context, item, 1);
                removedProducts.addAll(removalResult);

                return false;

            }

        });

        return removedProducts;
    }

    /**
     * Removes an item and returns the affected products, starting with its own. With flag bit 1
     * and a non-zero quantity, update rules run as if the quantity dropped to 0, so rule targets
     * lose their share. Example: removing 4 under a rule with source ratio 1 and target ratio 2
     * adds −2 to the target. The inventory is read from the item before
     * InventoryItemManager.delete, so it can still be marked updated afterwards.
     */
    public static List<Product> removeInventoryItem(Context context, final InventoryItem inventoryItem, int flags) {

        List<Product> updatedProducts = new ArrayList<Product>();
        updatedProducts.add(inventoryItem.getProductMeasure().getProduct());

        double existingQuantity = 0D;

        if (!Double.isNaN(inventoryItem.getQuantity())) {
            existingQuantity = inventoryItem.getQuantity();
        }


        if ((existingQuantity != 0D) && ((flags & 1) != 0)) {
            List<Product> subsetUpdatedProducts = applyUpdateRulesForInventoryItem(context, inventoryItem, existingQuantity, 0D, flags);
            updatedProducts.addAll(subsetUpdatedProducts);
        }


        inventoryItem.getLocationItem();
        Inventory inventory = inventoryItem.getInventory();
        InventoryManager.logInventoryItem(context, inventoryItem, "remove");

        InventoryItemManager.delete(inventoryItem);
        InventoryManager.inventoryUpdated(inventory, "Removed item entry");
        return updatedProducts;
    }

    /**
     * Default flags are 1: update rules are applied and the quantity is replaced rather than
     * added.
     */
    public static void updateInventoryItemWithInventory(Context context, final Inventory inventory, final LocationItem targetLocationItem, final ProductMeasure targetProductMeasure, Double quantity, Handler.Callback callback) {
        updateInventoryItemWithInventory(context, inventory, targetLocationItem, targetProductMeasure, quantity, 1, callback);
    }

    public static void updateInventoryItemWithInventory(Context context, final Inventory inventory, final LocationItem targetLocationItem, final ProductMeasure targetProductMeasure, Double quantity, final int flags, Handler.Callback callback) {
        updateInventoryItemWithInventory(context, inventory, targetLocationItem, targetProductMeasure, quantity, null, flags, callback);
    }

    /**
     * Runs updateItemWithInventory and broadcasts an update for each affected product. It then
     * reports synchronously through the callback with the resulting item (null after a removal)
     * and whether any product changed.
     */
    public static void updateInventoryItemWithInventory(Context context, final Inventory inventory, final LocationItem targetLocationItem, final ProductMeasure targetProductMeasure, Double quantity, ScanItem scanItem, final int flags, Handler.Callback callback) {

        Object[] result = updateItemWithInventory(context, inventory, targetLocationItem, targetProductMeasure, quantity, scanItem, flags);

        List<Product> productList = (List<Product>) result[1];

        // A non-empty product list counts as an update; an unchanged quantity leaves the list
        // empty.
        boolean inventoryUpdated = (productList != null) && !productList.isEmpty();

        if (productList != null) {
            for (Product p : productList) {
                postInventoryUpdatedNotification(context, p);
            }
        }

        if (callback != null) {

            Message msg = new Message();
            InventoryItem inventoryItem = (InventoryItem) result[0];
            UpdateInventoryCompletionResponse responseResult = new UpdateInventoryCompletionResponse();

            responseResult.inventoryUpdated = inventoryUpdated;
            responseResult.item = inventoryItem;
            msg.obj = responseResult;

            callback.handleMessage(msg);
        }

    }

    public static List<Product> updateInventoryItemWithInventory(Context context, Inventory inventory, LocationItem targetLocationItem, ProductMeasure targetProductMeasure, Double quantity, int flags) {
        return updateInventoryItemWithInventory(context, inventory, targetLocationItem, targetProductMeasure, quantity, null, flags);
    }

    /**
     * Returns only the product list from updateItemWithInventory.
     */
    public static List<Product> updateInventoryItemWithInventory(Context context, Inventory inventory, LocationItem targetLocationItem, ProductMeasure targetProductMeasure, Double quantity, ScanItem scanItem, int flags) {
        return (List<Product>) updateItemWithInventory(context, inventory, targetLocationItem, targetProductMeasure, quantity, scanItem, flags)[1];
    }

    public static Object[] updateItemWithInventory(Context context, Inventory inventory, LocationItem targetLocationItem, ProductMeasure targetProductMeasure, Double quantity, int flags) {
        return updateItemWithInventory(context, inventory, targetLocationItem, targetProductMeasure, quantity, null, flags);
    }

    // Returns [inventory item (null when removed), updated products]
    public static Object[] updateItemWithInventory(Context context, final Inventory inventory, final LocationItem targetLocationItem, final ProductMeasure targetProductMeasure, Double quantity, ScanItem scanItemValue, final int flags) {

        // Central write for a plain quantity; a null quantity removes the item. Otherwise the
        // target quantity is computed (added to the existing one with bit 2) and the scanned
        // quantity is derived (with bit 4). The item is created if missing and committed only when
        // it is new or its quantity differs. A scan item, when given, is attached to the surviving
        // item. The returned array is [item or null, affected products].
        final Date date = new Date();

        List<Product> updatedProducts = new ArrayList<Product>();

        InventoryItem existingInventoryItem = inventoryItemWithInventory(inventory, targetLocationItem, targetProductMeasure, false);

        Double scannedQuantity = null;

        if (quantity != null) {
            double targetQuantity = quantity;

            // add to the existing quantity
            if ((flags & 2) != 0) {
                double existingQuantity = 0D;

                if ((existingInventoryItem != null) && !Double.isNaN(existingInventoryItem.getQuantity())) {
                    existingQuantity = existingInventoryItem.getQuantity();
                }

                // Example: an existing quantity of 5 and quantity 2 with bit 2 give a target of 7;
                // a NaN quantity or a missing item counts as 0.
                targetQuantity = existingQuantity + targetQuantity;
            }

            // scanned quantity is kept between zero and the target quantity
            if ((flags & 4) != 0) {
                double existingScannedQuantity = 0D;
                if ((existingInventoryItem != null) && !Double.isNaN(existingInventoryItem.getScannedQuantity())) {
                    existingScannedQuantity = existingInventoryItem.getScannedQuantity();
                }

                // The raw quantity, not the target, is added to the existing scanned amount, and
                // the sum is then clamped to [0, target]. Example: existing scanned 3, quantity 2
                // and target 7 give 5, while quantity −5 gives 0.
                double value = quantity + existingScannedQuantity;

                if (value < 0D) {
                    value = 0D;
                } else if (value > targetQuantity) {
                    value = targetQuantity;
                }

                scannedQuantity = value;
            }

            // An unchanged quantity skips the commit, so no rules run, no date is stamped, and the
            // product list stays empty.
            if ((existingInventoryItem == null) || (existingInventoryItem.getQuantity() != targetQuantity)) {

                if (existingInventoryItem == null) {

                    // A newly created item gets this call's timestamp as its creation date, in a
                    // separate transaction.
                    existingInventoryItem = inventoryItemWithInventory(inventory, targetLocationItem, targetProductMeasure, true);
                    final InventoryItem createdItem = existingInventoryItem;
                    RealmService.getInstance().update(realm -> createdItem.setDateCreated(date));
                }

                updatedProducts = commitInventoryItem(context, existingInventoryItem, targetQuantity, scannedQuantity, flags);
            }


        } else if (existingInventoryItem != null) {
            updatedProducts = removeInventoryItem(context, existingInventoryItem, flags);
            existingInventoryItem = null;
        } else {
            // Removing an item that does not exist is only logged.
            ZYLog.log("Removing inventory item for productMeasure (%s) but it was not found!", targetProductMeasure.getName());
        }

        // After a removal the item is null here, so a scan item is never attached to a removed
        // item.
        if (existingInventoryItem != null && scanItemValue != null) {
            final InventoryItem scannedItem = existingInventoryItem;
            RealmService.getInstance().update(realm -> scanItemValue.addTo(scannedItem));
        }

        return new Object[]{existingInventoryItem, updatedProducts};
    }

    // Replaces the item's weights with the given values
    public static void updateWeightsWithInventoryItem(final InventoryItem existingInventoryItem, final List<Double> weightValues) {

        // Removal and re-creation happen in one transaction, so the old weights and the new ones
        // are swapped in a single commit. Every value, zeros included, gets a new row with a
        // random id.
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {

                InventoryItemWeightManager.removeWeightsWithInventoryItem(existingInventoryItem);

                for (Double weightValue : weightValues) {
                    int key = InventoryUtils.randomUuidHash();
                    InventoryItemWeight itemWeight = RealmService.getInstance().createObject(InventoryItemWeight.class, key);
                    itemWeight.setInventoryItem(existingInventoryItem);
                    itemWeight.setValue(weightValue);
                }

            }
        });

    }

    /**
     * Builds count identical weights of the given quantity and creates the item from them. The
     * count is truncated to int, and a value below 1 returns null without creating anything. The
     * context is not read.
     */
    public static InventoryItem makeInventoryItemWithInventory(final Context context, final Inventory inventory, final LocationItem locationItem, final ProductMeasure productMeasure, final double quantity, final double count) {

        int countInt = (int) count;
        if (countInt > 0) {
            List<Double> weights = new ArrayList<Double>();
            for (int index = 0; index < countInt; index++) {
                weights.add(Double.valueOf(quantity));
            }
            return InventoryManager.makeInventoryItemWithInventory(inventory, locationItem, productMeasure, weights);
        }

        return null;
    }

    // Zero weights are ignored
    public static WeightTotals totalsWithWeights(List<Double> weightValues) {
        // Example: [1.0, 0.0, 2.5] gives quantity 2 and totalWeight 3.5. Negative weights lower
        // the total, so [2.0, -1.5] gives 0.5.
        List<Double> weightList = new ArrayList<>();

        for (Double weightValue : weightValues) {
            if (weightValue != 0D) {
                weightList.add(weightValue);
            }
        }

        double quantity = weightList.size();

        double totalWeight = 0D;
        for (Double weight : weightList) {
            totalWeight += weight;
        }

        WeightTotals result = new WeightTotals();

        result.quantity = quantity;
        result.totalWeight = totalWeight;

        return result;
    }

    /**
     * Returns a new mutable list, so callers can add or remove values without touching the stored
     * weights.
     */
    public static List<Double> weightValuesWithInventoryItem(InventoryItem item) {
        List<Double> answer = new ArrayList<Double>(item.getWeights().size());

        for (InventoryItemWeight weight : item.getWeights()) {
            answer.add(Double.valueOf(weight.getValue()));
        }

        return answer;
    }

    /**
     * Holds the count of non-zero weights, as a double because it is written into item quantities,
     * and their signed sum.
     */
    public static class WeightTotals {
        public double quantity;
        public double totalWeight;
    }

    /**
     * Holds the count and absolute total of non-zero weights, as produced by
     * absoluteValueTotalsWithWeights.
     */
    public static class CatchWeightInfo {
        public int count;
        public double totalWeight;

        public CatchWeightInfo(int count, double totalWeight) {
            this.count = count;
            this.totalWeight = totalWeight;
        }
    }

    /**
     * Pairs a parent product that is enabled for delivery inventory with the invoice-linked
     * product items of its disabled children. quantity and netPrice start at 0 and are filled by
     * computeQuantityAndNetPriceWithInventory.
     */
    public static class ParentWithDisabledLinkedChildren {
        public List<InventoryProductItem> childInventoryProductItemSet = new ArrayList<>();
        public Double quantity = 0.0;
        public Double netPrice = 0.0;
        public Product parentProduct;

        public ParentWithDisabledLinkedChildren(Product parentProduct) {
            this.parentProduct = parentProduct;
        }

        // Converts the children's invoiced quantities into parent cases and averages their net price
        public void computeQuantityAndNetPriceWithInventory(Inventory inventory) {
            // Converts each child's invoiced case quantity into parent cases as childCaseFactor ×
            // childQty ÷ parentCaseFactor, and adds up the extended prices netPrice × childQty.
            // The parent's net price is the total extended price over parent cases, or 0 when
            // there is no quantity. Example: parent factor 12, child factor 6 and child invoiced 4
            // cases at 10.0 give 2 parent cases, extended 40 and net price 20.
            ZYLog.log("Computing parent quantity and net price: %s - %s", parentProduct.getKey(), parentProduct.getName());

            Double parentQuantity = 0.0;
            ProductConversionFactorsOld parentFactors = new ProductConversionFactorsOld(inventory, parentProduct);
            ZYLog.log("  Parent case conversion factor: %f", parentFactors.getCaseConvFactor());

            // The extended total starts at 0, the same value as parentQuantity.
            Double totalExtendedPrice = parentQuantity;

            for (InventoryProductItem productItem : childInventoryProductItemSet) {
                Product product = productItem.getProduct();
                ZYLog.log("    Child: %s - %s", product.getKey(), product.getName());

                ProductConversionFactorsOld childFactors = new ProductConversionFactorsOld(inventory, product);
                ZYLog.log("    Child case conversion factor: %s", childFactors.getCaseConvFactor());

                CaseInfo info = new InvoiceDetailSummary(new ArrayList<>(productItem.getInvoiceDetail())).caseTotalsWithProduct(product);
                ZYLog.log("    Child invoice detail summary: quantity: %f, netPrice: %f", info.getQuantity(), info.getNetPrice());

                Double childQuantity = childFactors.getCaseConvFactor() * info.getQuantity() / parentFactors.getCaseConvFactor();
                ZYLog.log("    Child quantity converted to parent: quantity: %f", childQuantity);

                parentQuantity = childQuantity + parentQuantity;
                totalExtendedPrice = info.getNetPrice() * info.getQuantity() + totalExtendedPrice;
                ZYLog.log("    Subtotal: parentQuantity: %f, totalExtendedPrice: %f", parentQuantity, totalExtendedPrice);
            }

            this.quantity = parentQuantity;
            netPrice = parentQuantity.doubleValue() > 0.0 ? totalExtendedPrice.doubleValue() / parentQuantity.doubleValue() : 0.0;
            ZYLog.log("  Final total: parentQuantity: %f, netPrice: %f, extendedTotal: %f", this.quantity, netPrice, extendedTotal());
        }

        /**
         * Net price × quantity; this is meaningful only after the compute method has run, since
         * both values start at 0.
         */
        public Double extendedTotal() {
            return netPrice * quantity;
        }
    }

    /**
     * Result buckets of inventoryInvoiceInfoForInventory. The lists start empty, so callers can
     * iterate without null checks, and parentsWithDisabledLinkChildren is replaced by the map's
     * values when an invoice exists.
     */
    public static class InventoryInvoiceInfo {
        public Collection<ParentWithDisabledLinkedChildren> parentsWithDisabledLinkChildren = new ArrayList<>();
        public List<InventoryProductItem> itemsWithInvoiceDetail = new ArrayList<>();
        public List<Product> productsWithoutInvoiceDetail = new ArrayList<>();
        public List<InvoiceDetail> invoiceDetailWithoutItem = new ArrayList<>();
        public List<InventoryProductItem> disabledItemsWithInvoiceDetail = new ArrayList<>();
        public List<Product> productsHiddenWithoutInvoiceDetail = new ArrayList<>();
    }

    /**
     * Flag values for invoice linking. Bit 1 lets old inventories be relinked, and bit 2 stops
     * auto-fill from invoice details. Together the low two bits are the action, where only 0
     * clears product items first; RestoreInvoiceLink is 3, both bits at once.
     */
    public class InventoryInvoiceLinkOptions {
        public static final int AllowOldInventory = 1;
        public static final int None = 0;
        public static final int PreventInvoiceAutoFill = 2;
        public static final int RestoreInvoiceLink = 3;
    }
}
