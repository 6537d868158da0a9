/*
 * Records waste and summarizes how far an inventory has been filled in. updateOrCreateWaste takes
 * the first deadline after now from the store's waste system template. It reuses a
 * not-yet-uploaded waste inventory for that deadline that holds a single item of the same product;
 * otherwise createWaste makes a new waste inventory and finds or creates its item. Both paths add
 * the amount through AddWasteTransaction inside RealmService.update. inventoryItemSummary walks
 * the assigned template's products, visible locations and allowed measures, counting each and how
 * many already have entries.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.extensions.InventoryExtensionsKt;
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureItem;
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureSection;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import io.realm.RealmList;

import kotlin.jvm.internal.Intrinsics;

public final class InventoryManagerKt {
    /**
     * Shared instance through which updateOrCreateWaste calls isExistingActiveWaste.
     */
    public static final InventoryManagerKt INSTANCE = new InventoryManagerKt();

    /**
     * Returns null when no usable location item can be found. In that case the waste inventory is
     * made first, then the location check returns null, and no item is created or changed.
     */
    public final InventoryItem createWaste(
            Store store,
            Date deadlineDate,
            Date dateCreated,
            Product product,
            ProductMeasure caseProductMeasure,
            double amount,
            LocationItem locationItem) {

        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(deadlineDate, "deadlineDate");
        Intrinsics.checkNotNullParameter(dateCreated, "dateCreated");
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(caseProductMeasure, "caseProductMeasure");

        Inventory inventory = InventoryManager.makeInventoryWithStore(
                store, InventoryType.Waste, null, dateCreated,
                InventoryOrigin.local, deadlineDate);
        // Falls back to the measure's bestLocationItem(true) when no location item is given or the
        // given one does not allow entries for this measure.
        if (locationItem == null || !ProductManager.isAllowedEntryForLocationItem(locationItem, caseProductMeasure)) {
            locationItem = caseProductMeasure.bestLocationItem(true);
        }

        if (locationItem == null) {
            return null;
        }

        Intrinsics.checkNotNullExpressionValue(inventory, "inventory");
        // The amount is applied in a separate Realm transaction after the item is found or
        // created.
        InventoryItem item = findOrCreateInventoryItemWithInventory(inventory, locationItem, caseProductMeasure);
        addWaste(item, amount);

        return item;
    }

    /**
     * Returns the inventory's existing item for this location item and measure. Otherwise it makes
     * a new item with zero quantities dated now.
     */
    private final InventoryItem findOrCreateInventoryItemWithInventory(Inventory inventory, LocationItem locationItem, ProductMeasure productMeasure) {
        InventoryItem inventoryItem = InventoryExtensionsKt.findItem(inventory, locationItem, productMeasure);
        if (inventoryItem == null) {
            InventoryItem newInventoryItem = InventoryManager.makeInventoryItemWithInventory(inventory, locationItem, productMeasure,
                    0.0, 0.0, false, new Date());
            Intrinsics.checkNotNullExpressionValue(newInventoryItem, "InventoryManager.makeInv\u2026 0.0, 0.0, false, Date())");
            return newInventoryItem;
        }
        return inventoryItem;
    }

    public static final InventoryItemSummary inventoryItemSummary(Inventory inventory) {
        Intrinsics.checkNotNullParameter(inventory, "inventory");
        // all counters start at their defaults
        InventoryItemSummary returnSummary = new InventoryItemSummary(0, 0, 0, 0, 0, 0, 63, null);
        InventoryTemplate template = inventory.assignedTemplate();
        Intrinsics.checkNotNullExpressionValue(template, "inventory.assignedTemplate()");
        RealmList<Product> templateProducts = template.getProducts();
        // Counts every template product, whether or not it is visible at any location.
        returnSummary.products = templateProducts.size();
        for (Product product : templateProducts) {
            List<LocationItem> visibleLocations = ProductManager.visibleLocationItemsForProduct(product);
            int sum = returnSummary.productLocations;
            // Adds the product's visible location items to the running productLocations count.
            returnSummary.productLocations = visibleLocations.size() + sum;
            int foundEntryItems = 0;
            for (LocationItem locationItem : visibleLocations) {
                Intrinsics.checkNotNullExpressionValue(locationItem, "locationItem");
                List<InventoryItem> inventoryLocationItems = InventoryManager.allInventoryItems(inventory, product, locationItem.getLocation());
                Intrinsics.checkNotNullExpressionValue(inventoryLocationItems, "inventoryItems");
                // A location counts as having an entry when it has any inventory item.
                // foundEntryItems sums those item counts to decide productsWithEntry later.
                if (!inventoryLocationItems.isEmpty()) {
                    returnSummary.productLocationsWithEntry++;
                    foundEntryItems = inventoryLocationItems.size() + foundEntryItems;
                }
                List<ProductMeasureSection> measureSections = ProductMeasureSection.makeProductMeasureSections(locationItem);
                for (ProductMeasureSection section : measureSections) {
                    Intrinsics.checkNotNullExpressionValue(section, "section");
                    List<ProductMeasureItem> items = section.getProductMeasureItems();
                    for (ProductMeasureItem item : items) {
                        Intrinsics.checkNotNullExpressionValue(item, "item");
                        // Only measures allowed at the location are counted. A measure counts as
                        // entered when any item at that location uses the same product measure.
                        // The break keeps each measure from being counted more than once.
                        if (item.getInfo().measureAllowed) {
                            returnSummary.productLocationsMeasures++;
                            if (!inventoryLocationItems.isEmpty()) {
                                Iterator<InventoryItem> iterator = inventoryLocationItems.iterator();
                                while (iterator.hasNext()) {
                                    InventoryItem next = iterator.next();
                                    if (Intrinsics.areEqual(next.getProductMeasure(), item.getInfo().getProductMeasure())) {
                                        returnSummary.productLocationsMeasuresWithEntry++;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: a product with two visible locations, one of which holds three items, adds
            // 2 to productLocations, 1 to productLocationsWithEntry and 1 to productsWithEntry.
            if (foundEntryItems > 0) {
                returnSummary.productsWithEntry++;
            }
        }
        return returnSummary;
    }

    /**
     * Matches only when all of these hold: the inventory is a waste inventory, its deadline equals
     * deadlineDate to the millisecond, it holds exactly one item, that item is for the product,
     * and the inventory has no upload date.
     */
    private final boolean isExistingActiveWaste(Inventory inventory, Date deadlineDate, Product product) {
        return inventory.inventoryType() == InventoryType.Waste
                && inventory.getDeadlineDate().compareTo(deadlineDate) == 0
                && inventory.getInventoryItems().size() == 1
                && inventory.getInventoryItems().first() != null
                && Intrinsics.areEqual(inventory.getInventoryItems().first().getProductKey(), product.getKey())
                && inventory.getUploadDate() == null;
    }

    private final void addWaste(InventoryItem item, double amount) {
        RealmService.getInstance().update(new AddWasteTransaction(item, amount));
    }

    /**
     * Returns null when the store has no waste system template or no deadline choice falls after
     * now. Otherwise it returns the updated existing item or the result of createWaste, which can
     * also be null.
     */
    public final InventoryItem updateOrCreateWaste(
            Store store,
            Product product,
            ProductMeasure caseProductMeasure,
            double amount,
            LocationItem locationItem) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(caseProductMeasure, "caseProductMeasure");

        InventoryTemplate template = InventoryTemplate.findSystemTemplate(store, InventoryType.Waste);
        if (template == null) {
            return null;
        }

        Date dateCreated = new Date();

        // first deadline after now
        Date[] deadlineDateChoices = template.deadlineDateChoices(dateCreated);
        Date deadlineDate = null;
        for (Date date : deadlineDateChoices) {
            // The comparison is strict, so a choice exactly equal to now is skipped. The first
            // qualifying choice in array order is taken.
            if (date.after(dateCreated)) {
                deadlineDate = date;
                break;
            }
        }

        if (deadlineDate != null) {
            Iterator<Inventory> inventoryIterator = store.getInventories().iterator();
            Inventory existingWaste = null;
            while (inventoryIterator.hasNext()) {
                Inventory next = inventoryIterator.next();
                // The first matching inventory in store order wins.
                if (INSTANCE.isExistingActiveWaste(next, deadlineDate, product)) {
                    existingWaste = next;
                    break;
                }
            }
            InventoryItem existingWasteItem = null;
            if (existingWaste != null) {
                RealmList<InventoryItem> inventoryItems = existingWaste.getInventoryItems();
                if (inventoryItems != null) {
                    // The match guarantees a single item, so first() is that product's waste
                    // entry.
                    existingWasteItem = inventoryItems.first();
                }
            }

            if (existingWasteItem != null) {
                addWaste(existingWasteItem, amount);
                return existingWasteItem;
            }

            // Reached when no active waste exists for this product and deadline.
            return createWaste(store, deadlineDate, dateCreated, product, caseProductMeasure, amount, locationItem);
        }
        return null;
    }
}
