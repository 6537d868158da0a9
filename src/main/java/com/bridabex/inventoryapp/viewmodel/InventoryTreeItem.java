/*
 * Builds and holds a view model of an inventory as a tree: location nodes, then category nodes,
 * then one product node per store location item that passes the enablement, template, filter and
 * hidden checks. inventoryTreeWithInventory makes a single pass over the store's location items in
 * their stored order, opening a new location node when the location id changes and a new category
 * node when the category id changes. It then sorts categories by name, each location's flat
 * product list by LocationManager order, and locations by position and then name. A static cached
 * tree, read through currentInventoryTree and replaced through setCurrentInventoryTree, is what
 * the path, lookup and completion code searches. loadInventoryWithCallback rebuilds the cache off
 * the UI thread, and saveInventoryTreeDataToCSVFile exports the tree on a background thread.
 */
package com.bridabex.inventoryapp.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.annotations.Expose;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.operations.core.OperationsNotifications;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;

import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Root node of the tree: its children are the location nodes in locationTreeItems, and the static
 * fields hold the shared cached tree and the latest summary.
 */
@SuppressLint("UseSparseArrays")
public class InventoryTreeItem extends TreeItem {
    // static
    public static InventoryTreeItem inventoryTree;

    /**
     * Current navigation position; updateCurrentPathWithLocationItem fills its location, category
     * and product entries from a matching product node.
     */
    @Expose
    public InventoryNavigationPath currentPath;
    /**
     * Features of the inventory's type; the build reads areaVisibility from it to decide which
     * products are enabled.
     */
    public InventoryTypeFeatures invFeatures;
    /**
     * Lets ProductTreeItem.updateCompleted look the inventory up again from the cached tree.
     */
    public String inventoryKey;
    /**
     * Top-level nodes, sorted by position and then name after a build; children() returns a copy
     * of this list.
     */
    public List<LocationTreeItem> locationTreeItems;
    /**
     * When true, location nodes expose category nodes as children; when false, they expose their
     * flat product lists. The build sets it to true when the store has no settings.
     */
    public boolean viewCategoriesInLocations = true;

    /**
     * Replaced on every build through updateSummaryInfoIfNeeded.
     */
    public static InventoryItemSummary summaryInfo;

    /**
     * Selected location, category and product nodes plus the previous ones; the Expose marks let
     * Gson include these fields when it is configured to require them.
     */
    public static class InventoryNavigationPath {
        @Expose
        public LocationTreeItem previousLocationTreeItem;
        @Expose
        public ProductTreeItem previousProductTreeItem;
        @Expose
        public CategoryTreeItem previousCategoryTreeItem;
        @Expose
        public LocationTreeItem locationTreeItem;
        @Expose
        public CategoryTreeItem categoryTreeItem;
        @Expose
        public ProductTreeItem productTreeItem;
        @Expose
        public boolean straightFromLocation = false;
    }

    /**
     * Builds a new tree with the shared or default filter; it does not cache the result, which is
     * left to setCurrentInventoryTree.
     */
    public static InventoryTreeItem createInventoryTreeItem(
            Inventory inventory) {

        InventoryTreeItem inventoryTree = inventoryTreeWithInventory(inventory);
        return inventoryTree;
    }

    /**********************************************************************************************/
    /********** Tree View *********************************************************************/
    /**********************************************************************************************/

    // CurrentInventoryTree
    // rebuilds the tree for the current inventory when none is cached or the cached one is empty
    public static InventoryTreeItem currentInventoryTree() {
        // A current inventory is required, since the build dereferences it straight away.
        Inventory inventory = SIEntityManager.currentInventory();
        Utilities.Assert(inventory != null, ContextExtensionsKt.resolveString(R.string.inventory_should_not_be_null));
        // Only a missing tree or one with no location nodes triggers a rebuild; a cached tree is
        // returned as it is, without comparing its inventoryKey to the current inventory. A tree
        // whose items were all filtered out is empty, so it is rebuilt on each call.
        if (inventoryTree == null || inventoryTree.children() == null || inventoryTree.children().size() == 0) {
            // This local shadows the static field; the field is set through
            // setCurrentInventoryTree, so the return below yields the new tree.
            InventoryTreeItem inventoryTree = InventoryTreeItem.createInventoryTreeItem(inventory);
            setCurrentInventoryTree(inventoryTree);
        }
        return inventoryTree;
    }

    /**
     * Passing null clears the cache, and the notification is posted before the field is nulled.
     */
    public static void setCurrentInventoryTree(InventoryTreeItem newInventoryTree) {
        if (newInventoryTree == null) {
            OperationsNotifications.Companion.postNotification("inventoryTreeCleared");
        }
        inventoryTree = newInventoryTree;
    }

    public static boolean hasCurrentInventoryTree() {
        String invTreePath = UserDefaultsHelper.getInstance().currentInventoryTree();
        // Also true when only a stored tree path exists in user defaults and no tree is held in
        // memory.
        return inventoryTree != null || invTreePath != null;
    }

    /**
     * A match needs both the location id and the product id; returns null when no node matches or
     * the list is empty.
     */
    private ProductTreeItem findProductTreeItemInProductTreeItems (Product product, Location location, List<ProductTreeItem> productTreeItems) {

        for (ProductTreeItem productTreeItem : productTreeItems) {
            int productId = productTreeItem.productId;

            if (productTreeItem.locationId == location.getId() && productId == product.getId()) {
                return productTreeItem;
            }
        }
        return null;
    }

    /**
     * Searches each category's product list in turn and returns the first match.
     */
    private ProductTreeItem findProductTreeItemInCategoryTreeItems (Product product, Location location, List<CategoryTreeItem> categoryTreeItems) {

        for (CategoryTreeItem categoryTreeItem : categoryTreeItems) {
            List<ProductTreeItem> productTreeItems = categoryTreeItem.productTreeItems;
            ProductTreeItem productTreeItem = findProductTreeItemInProductTreeItems(product, location, productTreeItems);
            if (productTreeItem != null) { return productTreeItem; }
        }

        return null;
    }

    /**
     * Uses the category lists or the flat product lists of each location, depending on
     * viewCategoriesInLocations. It searches every location node, not only the given one, and
     * stops at the first hit.
     */
    public ProductTreeItem findProductTreeItemWithProduct(Product product, Location location) {

        ProductTreeItem result = null;

        for (LocationTreeItem locationTreeItem : this.locationTreeItems) {
            if (this.viewCategoriesInLocations) {
                List<CategoryTreeItem> categoryTreeItems = locationTreeItem.categoryTreeItems;
                result = findProductTreeItemInCategoryTreeItems(product, location, categoryTreeItems);
            }
            else {
                List<ProductTreeItem> productTreeItems = locationTreeItem.productTreeItems;
                result = findProductTreeItemInProductTreeItems(product, location, productTreeItems);
            }
            if (result != null) { break; }
        }
        return result;
    }

    public LocationTreeItem findLocationTreeItemWithLocation(Location location) {
        // The cast holds because the root's children are built only from locationTreeItems.
        for (TreeItem treeItem : this.children()) {
            LocationTreeItem locationTreeItem = (LocationTreeItem) treeItem;
            if (locationTreeItem.locationId == location.getId()) {
                return locationTreeItem;
            }
        }
        return null;
    }

    /**
     * Returns the first category node, across all locations, whose location key equals the given
     * one. It needs viewCategoriesInLocations to be true, since otherwise the location children
     * are product nodes and the cast throws ClassCastException.
     */
    public CategoryTreeItem findFirstCategoryTreeItemInLocation(Location location) {
        for (TreeItem locationTreeItem : this.children()) {
            for (TreeItem cat : locationTreeItem.children()) {
                CategoryTreeItem categoryTreeItem = (CategoryTreeItem) cat;
                if (categoryTreeItem.location.getKey().equals(location.getKey())) {
                    return categoryTreeItem;
                }
            }
        }
        return null;
    }

    public static boolean isAllowedCategory(Category category, InventoryFilter filter) {
        // A null key set means no category restriction; otherwise the category's key must be in
        // the set.
        return (filter.categoryKeys == null) || filter.categoryKeys.contains(category.getKey());
    }

    @Override
    public List<TreeItem> children() {
        // Returns a copy, so callers changing the returned list do not change locationTreeItems.
        return new ArrayList<TreeItem>(this.locationTreeItems);
    }

    public InventoryTreeItem() {
        // Starts empty; the build replaces this list with the sorted location nodes.
        this.locationTreeItems = new ArrayList<LocationTreeItem>();
    }

    private String inventoryTreeDataFilePathWithStore(Context context, Store store) {
        // One file per store number in the app cache directory, for example store 1234 gives
        // invTreeData_1234.csv. FileWriter truncates, so a later save for the same store replaces
        // the file.
        String fileName = new StringBuilder("invTreeData_").append(store.getNumber()).append(".csv").toString();
        File cacheDir = context.getCacheDir();
        File file = new File(cacheDir, fileName);
        String path = file.getAbsolutePath();
        return path;
    }

    /**
     * Writes a header row and one row per product node on a new thread, then calls
     * completionHandler on the UI thread with the file path, or null on failure, in message.obj.
     * It walks location, category and product children and casts the leaves, so it expects
     * viewCategoriesInLocations to be true.
     */
    public void saveInventoryTreeDataToCSVFile(Activity context, Store store, Handler.Callback completionHandler) {

        Thread saveWorkThread = new Thread(() -> {
            String filePath = inventoryTreeDataFilePathWithStore(context, store);
            SubwayLog.e("saving inventoryTreeData to: %s", filePath);

            List<String[]> list = new ArrayList<String[]>();
            boolean saved = true;
            // Try-with-resources closes the writer, and with it the FileWriter, even when writing
            // throws.
            try (CSVWriter writer = new CSVWriter(new FileWriter(filePath))) {

                List<String> header = new ArrayList<>();
                header.add("locationKey");
                header.add("locationName");
                header.add("categoryKey");
                header.add("categoryName");
                header.add("productKey");
                header.add("productName");

                header.add("caseMeasure");
                header.add("caseMeasureUOM");

                header.add("innerMeasure");
                header.add("innerMeasureUOM");

                header.add("looseMeasure");
                header.add("looseMeasureUOM");

                header.add("otherMeasure");
                header.add("otherMeasureUOM");

                // The header has 14 columns, and each data row below adds 6 identity cells plus 2
                // cells for each of the 4 measures, also 14.
                list.add(header.toArray(new String[header.size()]));

                for (TreeItem location : children()) {
                    for (TreeItem category : location.children()) {
                        for (TreeItem product : category.children()) {

                            ArrayList<String> itemcontent = new ArrayList<>();

                            ProductTreeItem item = (ProductTreeItem)product;
                            // The product is read from the location item rather than looked up
                            // through productId.
                            Product myProduct = item.locationItem.getProduct();
                            // A measure type the product lacks comes back null and is written as
                            // two empty cells below.
                            ProductMeasure caseMeasure    = myProduct.measure(ProductMeasureType.Case);
                            ProductMeasure innerMeasure   = myProduct.measure(ProductMeasureType.Inner);
                            ProductMeasure looseMeasure   = myProduct.measure(ProductMeasureType.Loose);
                            ProductMeasure otherMeasure   =  myProduct.measure(ProductMeasureType.Other);

                            itemcontent.add(item.location.getKey());
                            itemcontent.add(item.location.getName());
                            itemcontent.add(item.category.getKey());
                            itemcontent.add(item.category.getName());
                            itemcontent.add(item.locationItem.getProduct().getKey());
                            itemcontent.add(item.locationItem.getProduct().getName());

                            // Absent measures add two empty cells, so every value stays under its
                            // own header.
                            if (caseMeasure != null) {
                                itemcontent.add(checkIfNotNull(caseMeasure.getName()));
                                itemcontent.add(checkIfNotNull(caseMeasure.getUnitOfMeasure().getKey()));
                            } else {
                                itemcontent.add("");
                                itemcontent.add("");
                            }
                            if (innerMeasure != null) {
                                itemcontent.add(checkIfNotNull(innerMeasure.getName()));
                                itemcontent.add(checkIfNotNull(innerMeasure.getUnitOfMeasure().getKey()));
                            } else {
                                itemcontent.add("");
                                itemcontent.add("");
                            }
                            if (looseMeasure != null) {
                                itemcontent.add(checkIfNotNull(looseMeasure.getName()));
                                itemcontent.add(checkIfNotNull(looseMeasure.getUnitOfMeasure().getKey()));
                            } else {
                                itemcontent.add("");
                                itemcontent.add("");
                            }
                            if (otherMeasure != null) {
                                itemcontent.add(checkIfNotNull(otherMeasure.getName()));
                                itemcontent.add(checkIfNotNull(otherMeasure.getUnitOfMeasure().getKey()));
                            } else {
                                itemcontent.add("");
                                itemcontent.add("");
                            }

                            list.add(itemcontent.toArray(new String[itemcontent.size()]));
                        }
                    }
                }

                boolean openWithMSCompatibility = true;
                // In opencsv, the boolean passed to writeAll is applyQuotesToAll, so true puts
                // every cell in quotes.
                writer.writeAll(list, openWithMSCompatibility);

            } catch (IOException ioe) {
                // on failure the callback receives a null path
                saved = false;
                SubwayLog.e("saving inventoryTreeData failed: %s", ioe.getMessage());
            }
            // A final copy is needed for use inside the lambda below.
            final String savedPath = saved ? filePath : null;

            SubwayLog.e("saving inventoryTreeData completed.");

            // runOnUiThread posts the callback to the UI thread, so the handler can touch views.
            context.runOnUiThread(() -> {
                Message message = new Message();
                message.obj = savedPath; // the path of the written file, or null on failure
                completionHandler.handleMessage(message);
            });
        });

        saveWorkThread.start();
    }

    /**
     * Rejects a product with no category, then applies the category filter. Unless the ordering is
     * All or ignoreWISR is set, it passes only when the ordering is WISR and the product is WISR:
     * for example, ordering WISR with a non-WISR product is rejected, but passes if ignoreWISR is
     * true. A product with a dist center item but no dist center is rejected. A product with no
     * dist center item has a null key, so it passes the vendor check only when vendorKeys is null
     * or contains null.
     */
    public static boolean isAllowedLocationItem(LocationItem locationItem, InventoryFilter filter, boolean ignoreWISR) {
        Product product = locationItem.getProduct();
        Category category = product.getCategory();
        if (category == null) return false;

        if (!isAllowedCategory(category, filter)) return false;

        InventoryFilter.InventoryFilterOrdering ordering = filter.ordering;

        if (ordering != InventoryFilter.InventoryFilterOrdering.All && !ignoreWISR) {
            if ((ordering != InventoryFilter.InventoryFilterOrdering.WISR) || !product.isWISR()) {
                return false;
            }
        }

        String distCenterKey = (product.getDistCenterItem() == null) ? null : (product.getDistCenterItem().getDistCenter() == null) ? null : product.getDistCenterItem().getDistCenter().getKey();

        if (product.getDistCenterItem() != null && product.getDistCenterItem().getDistCenter() == null) {
            return false;
        }

        if ((filter.vendorKeys == null) || filter.vendorKeys.contains(distCenterKey)) {
            return true;
        }

        return false;
    }

    /**
     * Shows a progress dialog when ctx is given, then on a NotifyThread loads the inventory by id,
     * builds the tree and caches it. It runs callback on the UI thread only when ctx is not null;
     * context is used only for the dialog text.
     */
    public static void loadInventoryWithCallback(Context context, FragmentActivity ctx, int inventoryId, Handler.Callback callback) {
        if (ctx != null) { ProgressDialogManager.getInstance().show(ctx.getSupportFragmentManager(), "", context.getString(R.string.loading_inventory_)); }
        NotifyThread notifyThread = new NotifyThread("loadInventoryWithCallback in Inventory Tree Item") {
            @Override
            public void doRun() {
                Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
                InventoryTreeItem inventoryTree = InventoryTreeItem.createInventoryTreeItem(inventory);
                InventoryTreeItem.setCurrentInventoryTree(inventoryTree);
                if (ctx != null) {
                    ctx.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The message carries no data; callers read the result from the cached
                            // tree.
                            callback.handleMessage(Message.obtain());
                        }
                    });
                }
                if (ctx != null) {
                    ProgressDialogManager.getInstance().hide();
                }
            }
        };
        notifyThread.start();
    }

    /**
     * Finds the product node whose locationItemId equals the item's id and points the current path
     * at it, its category and its location. The path is left unchanged when there is no match. The
     * walk casts the middle level to CategoryTreeItem, so it expects categories in locations.
     */
    public static void updateCurrentPathWithLocationItem(Context context, LocationItem locationItem) {
        // This may rebuild the tree if the cache is missing or empty.
        InventoryTreeItem inventoryTree = InventoryTreeItem.currentInventoryTree();
        if (inventoryTree != null) {
            for (TreeItem locationTreeItem : inventoryTree.children()) {
                for (TreeItem category : locationTreeItem.children()) {
                    for (TreeItem product : category.children()) {
                        ProductTreeItem productTreeItem = (ProductTreeItem) product;
                        int locationItemId = locationItem.getId();
                        if (productTreeItem.locationItemId == locationItemId) {
                            inventoryTree.currentPath.productTreeItem = productTreeItem;
                            inventoryTree.currentPath.categoryTreeItem = (CategoryTreeItem) category;
                            inventoryTree.currentPath.locationTreeItem = (LocationTreeItem) locationTreeItem;
                            return;
                        }
                    }
                }
            }
        }
    }

    public static InventoryTreeItem inventoryTreeWithInventory(Inventory inventory) {
        // The shared filter object itself is used, so the ordering set next stays on it after this
        // call.
        InventoryFilter filter = (InventoryFilter.sharedFilter() == null) ? new InventoryFilter() : InventoryFilter.sharedFilter();
        // The ordering always comes from the inventory type's default and overrides whatever the
        // filter held.
        filter.ordering = InventoryTypeFeatures.featuresWithInventory(inventory).filteringDefault;
        SubwayLog.i("filterInfo: %s", filter.filterInfo());
        return inventoryTreeWithInventory(inventory, filter);
    }

    /**
     * filter may be null here, in which case all filter checks are skipped.
     */
    public static InventoryTreeItem inventoryTreeWithInventory(Inventory inventory, InventoryFilter filter) {
        boolean isPOSConfigured = inventory.getStore().isPOSConfigured();
        // WISR filtering is ignored only when the template's flag is non-null and true and the
        // store has POS configured.
        boolean ignoreWISR = inventory.assignedTemplate().isIgnoreWISR() != null && inventory.assignedTemplate().isIgnoreWISR() && isPOSConfigured;

        InventoryTreeItem inventoryTree = new InventoryTreeItem();

        inventoryTree.inventoryKey = inventory.getKey();
        inventoryTree.currentPath = new InventoryNavigationPath();
        inventoryTree.invFeatures = InventoryTypeFeatures.featuresWithInventory(inventory);
        StoreSettings storeSettings = inventory.getStore().getStoreSettings();
        // A missing StoreSettings counts as showing categories in locations.
        inventoryTree.viewCategoriesInLocations = (storeSettings == null) || storeSettings.getViewCategoriesInLocations();

        // Running state of the single pass: the open location node, its category node and the
        // lists being filled.
        CategoryTreeItem currentCategoryTreeItem = null;
        LocationTreeItem currentLocationTreeItem = null;
        List<ProductTreeItem> currentProductTreeItems = null;
        List<CategoryTreeItem> currentCategoryTreeItems = null;

        ProductArea areaVisibility = inventoryTree.invFeatures.areaVisibility;
        boolean isOldInventory = InventoryManager.isOldInventory(inventory);
        boolean showHiddenProductLocations = inventory.getStore().getAccount().isShowHiddenProductLocations();

        List<LocationTreeItem> locationTreeItems = new ArrayList<LocationTreeItem>();
        // The build follows the order of this list: only consecutive items share nodes, so items
        // at locations 5, 5, 7 give two location nodes, while 5, 7, 5 gives three.
        List<LocationItem> locationItems = inventory.getStore().getLocationItems();

        List<Product> availableProducts = inventory.assignedTemplate().getProducts();
        // A set gives a quick membership test for the template check on each location item.
        Set<Product> availableProductSet = new HashSet<Product>(availableProducts);

        for (LocationItem locationItem : locationItems) {
            // An item must be enabled for the type's area and offered by the assigned template.
            if (ProductManager.isEnabledProduct(locationItem.getProduct(), areaVisibility) && availableProductSet.contains(locationItem.getProduct())) {
                // if a filter is given, skip this item when isAllowedLocationItem(locItem, filter) is false
                if (filter != null) {
                    if (!isAllowedLocationItem(locationItem, filter, ignoreWISR)) { continue; }
                }

                // Hidden items are kept for old inventories; for others, they are dropped unless
                // the account shows hidden product locations.
                if (!isOldInventory) {
                    // skip hidden items depending on the account flag
                    if (locationItem.isHidden() && !showHiddenProductLocations) { continue; }
                }

                Location location = locationItem.getLocation();
                // A changed location id closes the open location node and starts a new one.
                if ((currentLocationTreeItem == null) || (currentLocationTreeItem.locationId != location.getId())) {
                    //setup for new locationTreeItem. Close list of products in current one, if any:
                    if (currentLocationTreeItem != null) {
                        // Sorts the finished location's categories in place, so the return value
                        // is not needed.
                        InventoryTreeItem.sortedCategoriesTreeItemsForCategoryTreeItems(currentCategoryTreeItems);
                        currentLocationTreeItem.categoryTreeItems = new ArrayList<CategoryTreeItem>(currentCategoryTreeItems);
                    }

                    currentLocationTreeItem = LocationTreeItem.treeItemWithLocation(location, inventoryTree);
                    // The node is added before the category check further down, so a location
                    // whose items all fail that check ends with no children.
                    locationTreeItems.add(currentLocationTreeItem);

                    // reset currentCategoryTreeItems to a new list also, so we can start building here
                    currentCategoryTreeItems = new ArrayList<>();

                    // reset currentCategoryTreeItem, to have it re-created:
                    currentCategoryTreeItem = null;
                }

                Category category;
                // A location's virtual category replaces each product's own category, and the
                // category filter is then skipped.
                boolean hasVirtualCategory = location.getVirtualCategory() != null;
                if (hasVirtualCategory) {
                    category = location.getVirtualCategory();
                }
                else {
                    category = locationItem.getProduct().getCategory();
                }

                if (!hasVirtualCategory && (filter != null)) {
                    if (!isAllowedCategory(category, filter)) { continue; }
                }

                // Same rule as for locations: a category that reappears after another one inside
                // the same location gets a second node.
                if ((currentCategoryTreeItem == null) || (currentCategoryTreeItem.categoryId != category.getId())) {
                    //setup for a new categoryTreeItem
                    currentCategoryTreeItem = CategoryTreeItem.treeItemWithCategory(category, currentLocationTreeItem);
                    currentCategoryTreeItems.add(currentCategoryTreeItem);
                    currentProductTreeItems = new ArrayList<>();
                }

                // The node takes its category and location from the parent nodes, so under a
                // virtual category it records that category.
                ProductTreeItem productTreeItem = ProductTreeItem.treeItemWithLocationItem(locationItem, currentCategoryTreeItem);
                currentProductTreeItems.add(productTreeItem);
                // Keeps the category node pointing at the list that is being filled.
                currentCategoryTreeItem.productTreeItems = currentProductTreeItems;
                // The flat per-location list is also filled, for views that show products without
                // categories and for the product sort below.
                currentLocationTreeItem.productTreeItems.add(productTreeItem);
            }
        }
        // The loop only closes a location when the next one starts, so the last one is closed
        // here.
        if (currentLocationTreeItem != null) {
            sortedCategoriesTreeItemsForCategoryTreeItems(currentCategoryTreeItems);
            currentLocationTreeItem.categoryTreeItems = currentCategoryTreeItems;
        }

        // Only the flat per-location product lists are sorted; the product lists inside category
        // nodes keep the source order.
        InventoryTreeItem.sortedProductItemsForLocationTreeItems(locationTreeItems);
        locationTreeItems = InventoryTreeItem.sortedLocationTreeItemsForLocationTreeItemArray(locationTreeItems);

        inventoryTree.locationTreeItems = locationTreeItems;

        // The summary is rebuilt with onlyUpdate false on every build.
        InventoryTreeItem.updateSummaryInfoIfNeeded(inventory, false);

        return inventoryTree;
    }

    /**
     * Turns null into an empty cell for the CSV export.
     */
    private String checkIfNotNull(String param) {
        if(param != null) {
            return param;
        }
        return "";
    }

    /**
     * Replaces summaryInfo unconditionally on each call.
     */
    public static void updateSummaryInfoIfNeeded(Inventory inventory, boolean onlyUpdate) {
        InventoryTreeItem.summaryInfo = new InventoryItemSummary(inventory, onlyUpdate);
    }

    /**
     * Sorts in place by category name ignoring case, so "bread" comes before "Cheese", and returns
     * the same list.
     */
    public static List<CategoryTreeItem> sortedCategoriesTreeItemsForCategoryTreeItems(List<CategoryTreeItem> categoryTreeItems) {

        Collections.sort(categoryTreeItems, new Comparator<CategoryTreeItem>() {
            @Override
            public int compare(CategoryTreeItem treeItem1, CategoryTreeItem treeItem2) {
                return treeItem1.category.getName().compareToIgnoreCase(treeItem2.category.getName());
            }
        });

        return categoryTreeItems;
    }

    /**
     * Sorts in place by ascending location position, then by name ignoring case: positions 2 and 1
     * put the position-1 location first, and equal positions fall back to the name order.
     */
    public static List<LocationTreeItem> sortedLocationTreeItemsForLocationTreeItemArray(List<LocationTreeItem> locationTreeItems) {
        Collections.sort(locationTreeItems, new Comparator<LocationTreeItem>() {
            @Override
            public int compare(LocationTreeItem locTreeItem1, LocationTreeItem locTreeItem2) {
                if (locTreeItem1.location.getPosition() < locTreeItem2.location.getPosition()) {
                    return -1;
                }
                else if (locTreeItem1.location.getPosition() > locTreeItem2.location.getPosition()) {
                    return 1;
                }
                return locTreeItem1.location.getName().compareToIgnoreCase(locTreeItem2.location.getName());
            }
        });
        return locationTreeItems;
    }

    /**
     * Sorts each location's flat product list in place with LocationManager.orderLocationItem.
     */
    public static void sortedProductItemsForLocationTreeItems(List<LocationTreeItem> locationTreeItems) {
        for (LocationTreeItem locationTreeItem : locationTreeItems) {
            Collections.sort(locationTreeItem.productTreeItems, new Comparator<ProductTreeItem>() {
                @Override
                public int compare(ProductTreeItem productTreeItem1, ProductTreeItem productTreeItem2) {
                    int i = LocationManager.orderLocationItem(productTreeItem1.locationItem, productTreeItem2.locationItem);
                    return i;
                }
            });
        }
    }

}
