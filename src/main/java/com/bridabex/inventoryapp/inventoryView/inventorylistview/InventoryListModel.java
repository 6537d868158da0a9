/*
 * Builds the section tree that an inventory list screen shows, from an inventory stored in Realm
 * and, when the inventory has an invoice, from that invoice's details. The public init(Context,
 * int, ...) loads the inventory, turns its products into ProductPriceItem rows, groups the rows
 * into category or location sections according to the ItemSorting, and stores them in
 * topLevelTableSections. updateVisibleSections then flattens that tree into visibleSections,
 * expanding only group sections marked expanded. Later calls work on the built tree:
 * createFilteredModel and filteredModelByText return new models holding narrowed copies of
 * sections, calculateTotalPrices sums section totals into grandTotalSection, and findNext,
 * findPrevious and sectionWithKey walk the flattened lists. Rows carry ids, and products,
 * categories and locations are looked up again through RealmService.getInstance() wherever a name,
 * key or position is needed.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import android.content.Context;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.CaseInfo;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.InvoiceDetailSummary;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.viewmodel.InventoryFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Instances are mutable and built in place: create one, call one init method, then read it or
 * derive new models from it. Derived models get new section objects but reuse the same
 * ProductPriceItem objects as this model.
 */
public class InventoryListModel {
    /**
     * Flattened display rows: each top-level section, followed by its child product sections when
     * it is an expanded group. Only updateVisibleSections rebuilds it, so it goes stale if
     * expanded flags change without that call.
     */
    public List <InventoryListSection> visibleSections = new ArrayList<>();

    /**
     * The section tree itself; group sections keep their children in sortedProductSections.
     * allSections, allProductPriceItems and calculateTotalPrices all start from this list.
     */
    public List <InventoryListSection> topLevelTableSections = new ArrayList<>();

    /**
     * Set by the public init to the total section it adds to topLevelTableSections. It stays null
     * in models made by createFilteredModel or filteredModelByText, so calculateTotalPrices writes
     * no total there.
     */
    public InventoryListGrandTotalSection grandTotalSection = null;
    /**
     * Section keys are what restoreExpandedSections and sectionWithKey match against, so changing
     * a value changes which sections a stored key set or a lookup finds.
     */
    public String groupSectionKey = "group";
    public String inventoryItemsSectionKey = "inventoryItems";
    public String inventoryOnlyProductSectionKey = "inventoryOnly";
    public String disabledProductSectionKey = "disabled";
    public String invoiceOnlySectionKey = "invoiceOnly";
    public String grandTotalSectionKey = "grandTotal";
    public String invalidItemsConfigurationSectionKey = "invalidItems";

    /**
     * Chooses how init groups rows. The private init replaces null with category, while the public
     * init stores whatever it is given.
     */
    public ItemSorting sorting = ItemSorting.category;

    /**
     * Only set by createFilteredModel: the first row of the first non-empty location section
     * copied into the new model.
     */
    public ProductPriceItem firstItem = null;

    /**
     * Count of rows copied by createFilteredModel, which also reads it as the sign that firstItem
     * has not been set yet.
     */
    public int numberOfItems = 0;


    /**
     * Linear scan that returns the position of the first row with the same product id and
     * inventory location item id, or null when none matches. Rows are matched by these ids rather
     * than by identity, so a row taken from another model with the same rows is still found.
     */
    private Integer indexForProductPriceItem(List<ProductPriceItem> items, ProductPriceItem subject) {
        int idx = 0;
        for (ProductPriceItem item : items) {
            if (isMatchingItemsWithLocation(item, subject)) {
                return idx;
            }
            idx++;
        }
        return null;
    }

    /**
     * Used for derived models that are filled in by hand. It builds no sections.
     */
    private InventoryListModel init(ItemSorting sorting) {
        this.sorting = sorting == null ? ItemSorting.category : sorting;
        return this;
    }

    /**
     * Two rows are the same when both the product id and the counted location item id agree, so
     * one product counted at two locations gives two distinct rows.
     */
    private boolean isMatchingItemsWithLocation(ProductPriceItem lhs, ProductPriceItem rhs) {
        return lhs.productId == rhs.productId && lhs.inventoryLocationItemId == rhs.inventoryLocationItemId;
    }

    /**
     * Resolves the product that an inventory item counts: the product of its measure, replaced by
     * that product's combo product when one is set. It returns null when the item has no measure
     * or the measure has no product.
     */
    public static Product mainProduct(InventoryItem item) {
        Product product = item.getProductMeasure() != null ? item.getProductMeasure().getProduct() : null;
        if (product != null) {
            return product.getComboProduct() != null ? product.getComboProduct() : product;
        }
        return null;
    }

    /**
     * An empty text returns the input list itself, not a copy. Otherwise a row is kept if its
     * invoice item number contains the text, ignoring case, or if ProductManager.isMatchingProduct
     * accepts its product, which is reloaded by id for each row.
     */
    private List<ProductPriceItem> filterItems(List<ProductPriceItem> items, final String text) {
        if (text.isEmpty()) {
            return items;
        }
        List<ProductPriceItem> filteredItem = (List) CollectionUtils.filteredSetUsingPredicate(items, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                ProductPriceItem item = (ProductPriceItem)object;
                if (item.invoiceItemNumber != null) {
                    if (item.invoiceItemNumber.toUpperCase().contains(text.toUpperCase())) {
                        return true;
                    }
                }
                Product product = RealmService.getInstance().find("id", item.productId, Product.class);

                return ProductManager.isMatchingProduct(product, text);
            }
        });
        return filteredItem;
    }


    /**
     * Groups rows by their product's category key and collects products without a category under
     * NoCategory, then sorts the sections and the rows within them. As a side effect, each row
     * whose product has a category gets its categoryId filled in.
     */
    private List <InventoryListProductSection> makeCategorySections(final Context context, List<ProductPriceItem> unsortedItems) {
        Map <String, InventoryListProductSection> sectionMap = new HashMap<>();
        for (ProductPriceItem item : unsortedItems) {

            // Precondition: every row's product id resolves to a product, because getCategory is
            // called on the result directly.
            Product product = RealmService.getInstance().find("id", item.productId, Product.class);
            Category category = product.getCategory();
            String key = "";
            if (category != null) {
                key = category.getKey();
                item.categoryId = category.getId();
            }
            else {
                key = "NoCategory";
            }

            InventoryListProductSection productSection = sectionMap.get(key);
            if (productSection != null) {
                productSection.items.add(item);
            }
            else {
                // The first row seen for a key creates the section, and later rows with that key
                // are appended. Rows keep their input order until the sort below.
                productSection = new InventoryListCategorySection().init(context, key, category);
                productSection.items.add(item);
                sectionMap.put(key, productSection);
            }
        }

        List<InventoryListProductSection> sortedProductSections = new ArrayList<>(sectionMap.values());
        // sort the product sections by category name
        Collections.sort(sortedProductSections, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                InventoryListCategorySection lhs = (InventoryListCategorySection)o1;
                InventoryListCategorySection rhs = (InventoryListCategorySection)o2;
                Category cat1 = RealmService.getInstance().find("id", lhs.categoryId, Category.class);
                Category cat2 = RealmService.getInstance().find("id", rhs.categoryId, Category.class);
                String name1 = cat1 != null ? cat1.getName() : "";
                String name2 = cat2 != null ? cat2.getName() : "";
                return name1.compareToIgnoreCase(name2);
            }
        });

        // sort the items in each section by product name
        for (InventoryListProductSection ps : sortedProductSections) {
            // Collections.sort is stable, so rows whose names differ only in case keep their input
            // order.
            Collections.sort(ps.items, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    ProductPriceItem lhs = (ProductPriceItem)o1;
                    ProductPriceItem rhs = (ProductPriceItem)o2;
                    Product prod1 = RealmService.getInstance().find("id", lhs.productId, Product.class);
                    Product prod2 = RealmService.getInstance().find("id", rhs.productId, Product.class);
                    return prod1.getName().compareToIgnoreCase(prod2.getName());
                }
            });
        }

        return sortedProductSections;
    }

    /**
     * Groups rows by the location of the location item each row was counted at, treating an
     * inventoryLocationItemId of 0 as none and skipping the lookup. sortOrder decides both
     * orderings: locationByPosition orders sections by display position and rows by their counted
     * location item, while any other value orders both by name.
     */
    private List <InventoryListProductSection> makeLocationSections(final Context context, List<ProductPriceItem> unsortedItems, final ItemSorting sortOrder) {
        Map <String, InventoryListLocationSection> sectionMap = new HashMap<>();
        for (ProductPriceItem appItem : unsortedItems) {
            LocationItem locationItem = appItem.inventoryLocationItemId != 0 ? RealmService.getInstance().find("id", appItem.inventoryLocationItemId, LocationItem.class) : null;
            Location location = locationItem != null ? locationItem.getLocation() : null;
            String key = "";
            if (location != null && location.getKey() != null) {
                key = location.getKey();
            }
            else {
                key = "NoLocation";
            }

            InventoryListLocationSection locationSection = (InventoryListLocationSection)sectionMap.get(key);
            if (locationSection != null) {
                locationSection.items.add(appItem);
            }
            else {
                if (location != null) {
                    // A section is created only when a Location object exists. Its key and
                    // location come from the first row that reaches this key.
                    locationSection = (InventoryListLocationSection)new InventoryListLocationSection().init(context, key, location);
                    locationSection.items.add(appItem);
                    sectionMap.put(key, locationSection);
                }
            }
        }

        List<InventoryListLocationSection> sortedProductSections = new ArrayList<>(sectionMap.values());

        // sort the product sections by location display position or location name
        Collections.sort(sortedProductSections, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                InventoryListLocationSection lhs = (InventoryListLocationSection)o1;
                InventoryListLocationSection rhs = (InventoryListLocationSection)o2;
                Location loc1 = RealmService.getInstance().find("id", lhs.locationId, Location.class);
                Location loc2 = RealmService.getInstance().find("id", rhs.locationId, Location.class);
                // Sections are compared through the Location objects reloaded by the locationId
                // each section holds.
                return sortOrder == ItemSorting.locationByPosition ? LocationManager.orderByDisplayPosition(loc1, loc2) : LocationManager.orderByName(loc1, loc2);
            }
        });

        // sort the items in each section by inventory location item or product name
        for (InventoryListLocationSection ps : sortedProductSections) {
            Collections.sort(ps.items, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    ProductPriceItem lhs = (ProductPriceItem)o1;
                    ProductPriceItem rhs = (ProductPriceItem)o2;
                    return sortOrder == ItemSorting.locationByPosition ? orderProductPriceItemsByInventoryLocationItem(lhs, rhs) : orderProductPriceItemsByName(lhs, rhs);
                }
            });
        }
        // Copies into a list typed on the parent section class, which is the type
        // group.sortedProductSections holds.
        return new ArrayList<InventoryListProductSection>(sortedProductSections);
    }

    /**
     * Orders two rows by the location items stored in bestLocationItemId, which
     * prepareProductPriceInfoWithInvoice fills in before it sorts. The product name comparison is
     * handed to LocationManager.orderOptionalLocationItems as the closure it may fall back on.
     */
    private int orderProductPriceItemsByBestLocationItem(final ProductPriceItem p1, final ProductPriceItem p2) {
        LocationItem locationItem1 = RealmService.getInstance().find("id", p1.bestLocationItemId, LocationItem.class);
        LocationItem locationItem2 = RealmService.getInstance().find("id", p2.bestLocationItemId, LocationItem.class);
        return LocationManager.orderOptionalLocationItems(locationItem1, locationItem2, new LocationManager.BothNullClosure() {
            @Override
            public int closure() {
                return orderProductPriceItemsByName(p1, p2);
            }
        });
    }

    /**
     * Works like the best-location ordering but uses the location item each row was counted at,
     * which productPriceItemArrayWithInventory sets.
     */
    private int orderProductPriceItemsByInventoryLocationItem(final ProductPriceItem p1, final ProductPriceItem p2) {
        LocationItem locationItem1 = RealmService.getInstance().find("id", p1.inventoryLocationItemId, LocationItem.class);
        LocationItem locationItem2 = RealmService.getInstance().find("id", p2.inventoryLocationItemId, LocationItem.class);

        return LocationManager.orderOptionalLocationItems(locationItem1, locationItem2, new LocationManager.BothNullClosure() {
            @Override
            public int closure() {
                return orderProductPriceItemsByName(p1, p2);
            }
        });
    }

    /**
     * Case-insensitive comparison of the product names, with both products loaded by id. Both
     * products and their names must exist.
     */
    private int orderProductPriceItemsByName(ProductPriceItem lhs, ProductPriceItem rhs) {
        Product prod1 = RealmService.getInstance().find("id", lhs.productId, Product.class);
        Product prod2 = RealmService.getInstance().find("id", rhs.productId, Product.class);
        return prod1.getName().compareToIgnoreCase(prod2.getName());
    }

    /**
     * Fills the section objects passed in for an inventory that has an invoice. It returns
     * nothing; it only appends to their item lists and sets group.sortedProductSections.
     * productIds starts as every product the filter admits, and each placement below removes a
     * product from it, so the ids left when the inventory-only loop runs are the products counted
     * but not invoiced. The invoice, parent and disabled loops must therefore all run before that
     * loop.
     */
    private void prepareProductPriceInfoWithInvoice(final Context context, final Invoice invoice, final Inventory inventory, final InventoryListGroupSection group, final InventoryListProductSection inventoryOnlyItemSection, final InventoryListProductSection disabledSection, final InventoryListProductSection invalidSection, final InventoryListInvoiceOnlySection invoiceOnlySection, boolean appendCategorySection, final ItemSorting sortOrder, final InventoryListItemFiltering filtering, boolean ignoreWISR) {

        // info splits the inventory's invoice data into four groups: matched product items,
        // parents whose linked children are disabled, disabled items, and invoice details that
        // match no item.
        InventoryManager.InventoryInvoiceInfo info = InventoryManager.inventoryInvoiceInfoForInventory(inventory);

        Set<Integer> productIds = productSetIds(inventory, filtering, ignoreWISR);

        List <ProductPriceItem> items = new ArrayList<ProductPriceItem>();

        // Each product with invoice detail becomes an invoiced row. productPriceItemFromInventory
        // returns null for an item without a product, and such items are skipped.
        for (InventoryProductItem invoiceItem : info.itemsWithInvoiceDetail) {
            ProductPriceItem item = productPriceItemFromInventory(inventory, invoiceItem);
            if (item != null) {
                items.add(item);
                productIds.remove(item.productId);
            }
        }

        // handle parents with disabled linked children
        for (InventoryManager.ParentWithDisabledLinkedChildren parentInfo : info.parentsWithDisabledLinkChildren) {
            Product product = parentInfo.parentProduct;
            // The parent row's case total and net price come from the parent product itself.
            double caseTotal = InventoryManager.caseTotal(inventory, product);
            double netPrice = inventory.netPrice(product);
            // This runs before parentInfo.quantity is passed to the constructor on the next line,
            // so the row receives the computed quantity.
            parentInfo.computeQuantityAndNetPriceWithInventory(inventory);
            ProductPriceItem item = new ProductPriceItem(inventory, product, caseTotal, netPrice, parentInfo.quantity, "multiple");
            items.add(item);
            productIds.remove(item.productId);
            // remove the child products so they don't show up in the inventory only section
            for (InventoryProductItem inventoryChildItem : parentInfo.childInventoryProductItemSet) {
                Product child = inventoryChildItem.getProduct();
                if (child != null) {
                    productIds.remove(child.getId());
                }
            }
        }

        // category and name both build category sections; locationByName and
        // locationByPosition group by the location of each product's best case location item, not
        // where it was counted.
        switch (sortOrder) {
            case category:
            case name:
            {
                List<ProductPriceItem> orderedItem = new ArrayList<ProductPriceItem>();
                // An invoiced row whose product has no best case location item goes to the invalid
                // section instead. It gets caseTotal 0 and, when the invoice quantity is known, an
                // extended price of net price times that quantity; for example, 12.5 per case
                // times 4 cases gives 50.0. Its id is already gone from productIds, so it does not
                // reappear as inventory-only.
                for (ProductPriceItem item : items) {
                    Product product = RealmService.getInstance().find("id", item.productId, Product.class);
                    LocationItem bestLocationItem = product.bestLocationItem(ProductMeasureType.Case);
                    if (bestLocationItem == null) {
                        Double invoiceQuantity = item.invoiceQuantity;
                        if (invoiceQuantity != null) {
                            double netPrice = item.netPrice;
                            item.extendedPrice = netPrice * invoiceQuantity;
                        }
                        item.caseTotal = 0.0;
                        invalidSection.items.add(item);
                        ZYLog.log("NO BEST LOCATION ITEM for Product: " + product.getKey() + ": " + product.getName());
                    }
                    else {
                        // Recorded so orderProductPriceItemsByBestLocationItem can order rows in
                        // the location branch; this branch stores it as well.
                        item.bestLocationItemId = bestLocationItem.getId();
                        orderedItem.add(item);
                    }
                }
                // Category and name orderings share this path, so name ordering with an invoice
                // still yields category sections.
                group.sortedProductSections = makeCategorySections(context, orderedItem);
            }
                break;
            case locationByName:
            case locationByPosition:
            {
                // Handles invalid rows the same way as above. Valid rows are grouped by the
                // location of their best case location item, using the location key as the map
                // key.
                Map <String, InventoryListProductSection> sectionMap = new HashMap<String, InventoryListProductSection>();

                for (ProductPriceItem item : items) {
                    Product product = RealmService.getInstance().find("id", item.productId, Product.class);
                    LocationItem bestLocationItem = product.bestLocationItem(ProductMeasureType.Case);
                    if (bestLocationItem == null) {
                        Double invoiceQuantity = item.invoiceQuantity;
                        if (invoiceQuantity != null) {
                            item.extendedPrice = item.netPrice * invoiceQuantity;
                        }
                        item.caseTotal = 0.0;
                        invalidSection.items.add(item);
                        ZYLog.log("NO BEST LOCATION ITEM for Product: %s: %s", product.getKey(), product.getName());
                    }
                    else {
                        item.bestLocationItemId = bestLocationItem.getId();

                        InventoryListProductSection productSection = null;
                        Location location = bestLocationItem.getLocation();
                        if (location != null) {
                            productSection = sectionMap.get(location.getKey());
                            if (productSection != null) {
                                productSection.items.add(item);
                            }
                            else {
                                productSection = new InventoryListLocationSection().init(context, location.getKey(), location);
                                productSection.items.add(item);
                                sectionMap.put(location.getKey(), productSection);
                            }
                        }
                    }
                }

                List<InventoryListProductSection> sortedProductSections = new ArrayList<>(sectionMap.values());

                // sort the product sections by location name/location position
                Collections.sort(sortedProductSections, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        InventoryListLocationSection lhs = (InventoryListLocationSection)o1;
                        InventoryListLocationSection rhs = (InventoryListLocationSection)o2;
                        Location loc1 = RealmService.getInstance().find("id", lhs.locationId, Location.class);
                        Location loc2 = RealmService.getInstance().find("id", rhs.locationId, Location.class);
                        return sortOrder == ItemSorting.locationByPosition ? LocationManager.orderByDisplayPosition(loc1, loc2) : LocationManager.orderByName(loc1, loc2);
                    }
                });

                // sort the items in each section by best location item or name
                for (InventoryListProductSection productSection : sortedProductSections) {
                    Collections.sort(productSection.items, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            ProductPriceItem lhs = (ProductPriceItem) o1;
                            ProductPriceItem rhs = (ProductPriceItem) o2;
                            // With locationByPosition, rows follow their best location item order;
                            // with locationByName, they follow product name.
                            return sortOrder == ItemSorting.locationByPosition ? orderProductPriceItemsByBestLocationItem(lhs, rhs) : orderProductPriceItemsByName(lhs, rhs);
                        }
                    });
                }

                group.sortedProductSections = sortedProductSections;
            }
                break;

            // Any other ordering leaves group.sortedProductSections as the group's init set it.
            default:
                break;

        }

        // disabled items section
        for (InventoryProductItem invoiceItem : info.disabledItemsWithInvoiceDetail) {
            // Passing zeroInventory true makes the row's case quantity the invoiced quantity
            // rather than the counted case total.
            ProductPriceItem item = productPriceItemFromInventory(inventory, invoiceItem, true);
            if (item != null) {
                disabledSection.items.add(item);
                productIds.remove(item.productId);
            }
        }

        // sort by item name
        Collections.sort(disabledSection.items, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ProductPriceItem lhs = (ProductPriceItem)o1;
                ProductPriceItem rhs = (ProductPriceItem)o2;
                Product prod1 = RealmService.getInstance().find("id", lhs.productId, Product.class);
                Product prod2 = RealmService.getInstance().find("id", rhs.productId, Product.class);
                return prod1.getName().compareToIgnoreCase(prod2.getName());
            }
        });

        // add items in inventory but not on order
        for (Integer productId : productIds) {
            // Each remaining id gets a row with its counted case total and net price but no
            // invoice data.
            Product product = RealmService.getInstance().find("id", productId, Product.class);
            double caseTotal = InventoryManager.caseTotal(inventory, product);
            Double netPrice = inventory.netPrice(product);
            ProductPriceItem item = new ProductPriceItem(inventory, product, caseTotal, netPrice);
            inventoryOnlyItemSection.items.add(item);
        }

        // sort by item name
        Collections.sort(inventoryOnlyItemSection.items, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ProductPriceItem lhs = (ProductPriceItem)o1;
                ProductPriceItem rhs = (ProductPriceItem)o2;
                Product prod1 = RealmService.getInstance().find("id", lhs.productId, Product.class);
                Product prod2 = RealmService.getInstance().find("id", rhs.productId, Product.class);
                return prod1.getName().compareToIgnoreCase(prod2.getName());
            }
        });

        // The list is replaced rather than appended to, so this section starts empty whatever its
        // init put there.
        invoiceOnlySection.items = new ArrayList<>();

        // iterate through details with no inventory item and add them
        Collections.sort(info.invoiceDetailWithoutItem, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                InvoiceDetail lhs = (InvoiceDetail)o1;
                InvoiceDetail rhs = (InvoiceDetail)o2;
                String desc1 = lhs.getItemDescription() != null ? lhs.getItemDescription() : "";
                String desc2 = rhs.getItemDescription() != null ? rhs.getItemDescription() : "";
                return desc1.compareToIgnoreCase(desc2);
            }
        });
        for (InvoiceDetail invoiceDetail : info.invoiceDetailWithoutItem) {
            ProductPriceItem item = new ProductPriceItem(invoiceDetail);
            invoiceOnlySection.items.add(item);
        }

        // sort by item name
        Collections.sort(invalidSection.items, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ProductPriceItem lhs = (ProductPriceItem)o1;
                ProductPriceItem rhs = (ProductPriceItem)o2;
                Product prod1 = RealmService.getInstance().find("id", lhs.productId, Product.class);
                Product prod2 = RealmService.getInstance().find("id", rhs.productId, Product.class);
                return prod1.getName().compareToIgnoreCase(prod2.getName());
            }
        });

    }

    /**
     * Builds one row per product per location item, for the location orderings when there is no
     * invoice. Every row of a product shares one locationItemIds list holding all of that
     * product's location item ids. Each row records the location item it stands for in both
     * inventoryLocationItemId and selectedLocationItemId.
     */
    private List<ProductPriceItem> productPriceItemArrayWithInventory(final Inventory inventory, final InventoryListItemFiltering filtering, boolean ignoreWisr) {

        List<ProductPriceItem> arr = new ArrayList<ProductPriceItem>();

        Set<Integer> productIds = productSetIds(inventory, filtering, ignoreWisr);

        for (Integer productId : productIds) {
            final Product product = RealmService.getInstance().find("id", productId, Product.class);
            // Location items come back ordered by their location's display position, which sets
            // the order of this product's rows.
            final List<LocationItem> locationItems = ProductManager.orderedLocationItemsByLocationDisplayPosition(product);
            List<Integer> locationItemIds = new ArrayList<Integer>();
            for (LocationItem locationItem : locationItems) {
                locationItemIds.add(locationItem.getId());
            }

            // A product with no location items produces no row at all.
            if (locationItems.isEmpty()) {
                continue;
            }

            for (final LocationItem locationItem : locationItems) {
                final Location location = locationItem.getLocation();
                // Locations flagged looseOnly are skipped for products that have children, so
                // those products get no row at such locations.
                if (location.getFlags() != null && location.getFlags().contains("looseOnly") && !product.getChildren().isEmpty()) {
                    continue;
                }

                // Finds the counted inventory item for this product at this location by matching
                // the product key and the location key. It is used only to drop uncounted
                // locations under the InventoryItemsOnly filter.
                InventoryItem inventoryItem = (InventoryItem) CollectionUtils.findFirstWithPredicate(inventory.getInventoryItems(), new CollectionUtils.PredicateBlock() {
                    @Override
                    public boolean callback(Object object) {
                        InventoryItem invItem = (InventoryItem)object;

                        return invItem.getProductKey().equals(product.getKey()) && invItem.getLocationItem().getLocation().getKey().equals(locationItem.getLocation().getKey());
                    }
                });

                if (filtering == InventoryListItemFiltering.InventoryItemsOnly && inventoryItem == null) {
                    continue;
                }

                // The case total is requested for this one location, unlike the product-wide
                // caseTotal used by the other builders.
                double caseTotal = InventoryManager.caseTotal(inventory, product, locationItem.getLocation());
                ProductPriceItem item = new ProductPriceItem(inventory, product, caseTotal);
                item.locationItemIds = locationItemIds;
                item.updateExtendedPrice();

                item.inventoryLocationItemId = locationItem.getId();
                item.selectedLocationItemId = locationItem.getId();
                arr.add(item);
            }
        }

        return arr;
    }

    /**
     * Overload for invoiced items that are counted: the case quantity comes from the inventory
     * count.
     */
    private ProductPriceItem productPriceItemFromInventory(final Inventory inventory, InventoryProductItem invoiceItem) {
        return productPriceItemFromInventory(inventory, invoiceItem, false);
    }

    /**
     * Builds an invoiced row from an inventory product item. The net price comes from the
     * inventory; the invoice quantity and order quantity come from summing the item's invoice
     * details for the product; the number comes from the summary. Returns null when the item has
     * no product.
     */
    private ProductPriceItem productPriceItemFromInventory(final Inventory inventory, InventoryProductItem invoiceItem, boolean zeroInventory) {
        Product product = invoiceItem.getProduct();
        if (product != null) {
            double netPrice = inventory.netPrice(product);
            // The invoice details are copied into a new list, and that list is both summarised and
            // handed to the row.
            List <InvoiceDetail> invoiceDetailArr = new ArrayList<>(invoiceItem.getInvoiceDetail());
            InvoiceDetailSummary invoiceDetailSummary = new InvoiceDetailSummary(invoiceDetailArr);

            // calculate case totals from all invoice detail

            CaseInfo quantityInfo = invoiceDetailSummary.caseTotalsWithProduct(product);

            // zeroInventory true, used for disabled items, takes the invoiced quantity as the case
            // quantity. Otherwise the counted case total from the item's own inventory is used.
            double caseQuantity = zeroInventory ? quantityInfo.getQuantity() : InventoryManager.caseTotal(invoiceItem.getInventory(), product);

            return new ProductPriceItem(inventory, product, caseQuantity, netPrice, quantityInfo.getQuantity(), quantityInfo.getOrderQuantity(), invoiceDetailSummary.getNumber(), invoiceDetailArr);
        }
        return null;
    }

    /**
     * Builds one row per product with its product-wide case total, keyed by product key, for the
     * name and category orderings when there is no invoice. Products with no location items are
     * left out. If two products shared a key, the one iterated later would replace the earlier
     * one.
     */
    private Map<String, ProductPriceItem> productPriceItemLookupWithInventory(final Inventory inventory, InventoryListItemFiltering filtering, boolean ignoreWISR) {

        Map <String, ProductPriceItem> arr = new HashMap<String, ProductPriceItem>();

        Set<Integer> productIds = productSetIds(inventory, filtering, ignoreWISR);

        for (Integer productId : productIds) {
            final Product product = RealmService.getInstance().find("id", productId, Product.class);

            List<LocationItem> locationItems = ProductManager.orderedLocationItemsByLocationDisplayPosition(product);

            if (locationItems.isEmpty()) {
                continue;
            }

            List<Integer> locationItemIds = new ArrayList<Integer>();

            for (LocationItem locationItem : locationItems) {
                locationItemIds.add(locationItem.getId());
            }

            // Unlike the array builder, this total is not split by location, so each product
            // appears once.
            double caseTotal = InventoryManager.caseTotal(inventory, product);
            ProductPriceItem item = new ProductPriceItem(inventory, product, caseTotal);
            item.locationItemIds = locationItemIds;
            item.updateExtendedPrice();

            arr.put(product.getKey(), item);
        }

        return arr;
    }

    /**
     * Chooses the candidate products for a filter. InventoryItemsOnly takes the main product of
     * each counted item, AllItems takes the inventory's enabled products, Critical takes its
     * enabled critical products, and any other value yields an empty set. Unless ignoreWISR is
     * true, only products whose isWISR is true are kept. Either way the result is a HashSet, so
     * duplicates collapse and order is unspecified.
     */
    public static Set<Product> productSet(Inventory inventory, InventoryListItemFiltering filtering, boolean ignoreWISR) {
        Set<Product> products = new HashSet<Product>();

        switch (filtering) {
            case InventoryItemsOnly:
                for (InventoryItem inventoryItem : inventory.getInventoryItems()) {
                    // An item with a combo product counts as that combo product, and items without
                    // a product are skipped.
                    Product product = mainProduct(inventoryItem);
                    if (product != null) {
                        products.add(product);
                    }
                }
                break;
            case AllItems:
                products.addAll(inventory.getEnabledProducts());
                break;
            case Critical:
                products.addAll(inventory.getEnabledCriticalProducts());
                break;

                default:
                    break;
        }

        if (!ignoreWISR) {
            Collection<Product> filteredItems = CollectionUtils.filteredSetUsingPredicate(products, new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object object) {
                    Product item = (Product)object;
                    return item.isWISR();
                }
            });

            products = new HashSet(filteredItems);
        }

        return products;
    }

    /**
     * Applies the same selection as productSet, reduced to product ids. The result is a new
     * HashSet, so callers that remove ids from it do not touch the product set.
     */
    private Set<Integer> productSetIds(Inventory inventory, InventoryListItemFiltering filtering, boolean ignoreWISR) {
        Set<Product> products = productSet(inventory, filtering, ignoreWISR);
        Set<Integer> productIds = new HashSet(CollectionUtils.map(products, new CollectionUtils.MapBlock() {
            @Override
            public Object callback(Object object) {
                return ((Product)object).getId();
            }
        }));

        return productIds;
    }

    /**
     * Main build entry: loads the inventory by id, decides whether the WISR filter applies, builds
     * sections for the invoice or no-invoice case, and finally refreshes visibleSections. Returns
     * this for chaining.
     */
    public InventoryListModel init(Context context, int inventoryId, boolean appendCategorySection, ItemSorting sorting, InventoryListItemFiltering filtering) {

        this.sorting =  sorting;

        // Every later step uses the inventory returned here without a null check.
        Inventory inventory = RealmService.getInstance().findWithRetry("id", inventoryId, Inventory.class);

        InventoryTypeFeatures typeFeatures = inventory.typeFeatures();

        boolean ignoreWISR = false;

        boolean storeIsPOSConfigured = inventory.getStore() != null && inventory.getStore().isPOSConfigured();
        // Because && binds tighter than ||, this reads: (the template ignores WISR and the store
        // is POS configured) or the inventory type defaults to the All filter. A null isIgnoreWISR
        // counts as false.
        final boolean displayAllProducts = inventory.assignedTemplate().isIgnoreWISR() != null && inventory.assignedTemplate().isIgnoreWISR() && storeIsPOSConfigured || typeFeatures.filteringDefault.equals(InventoryFilter.InventoryFilterOrdering.All);
        if (displayAllProducts) {
            ignoreWISR = true;
        }

        Invoice invoice = inventory.getInvoice();

        // With an invoice, the top-level order is: invoiced group, inventory-only, disabled,
        // invalid configuration, invoice-only, grand total, then the button spacer. The five
        // content sections are added only when they are non-empty.
        if (invoice != null) {
            InventoryListGroupSection group = (InventoryListGroupSection)new InventoryListGroupSection().init(groupSectionKey, context.getString(R.string.inventory_invoice_items), true);
            InventoryListProductSection inventoryOnlyItemSection = (InventoryListProductSection)new InventoryListProductSection().init(inventoryOnlyProductSectionKey, context.getString(R.string.inventory_only_items), true);
            InventoryListProductSection disabledSection = (InventoryListProductSection)new InventoryListProductSection().init(disabledProductSectionKey, context.getString(R.string.disabled_items), false, true);
            InventoryListProductSection invalidItemsConfigurationSection = (InventoryListProductSection)new InventoryListProductSection().init(invalidItemsConfigurationSectionKey, context.getString(R.string.invalid_configuration), false);
            InventoryListInvoiceOnlySection invoiceOnlySection = (InventoryListInvoiceOnlySection)new InventoryListInvoiceOnlySection().init(invoiceOnlySectionKey, context.getString(R.string.new_changed_items), false);
            InventoryListSection spacer = (InventoryListButtonSection)new InventoryListButtonSection().init("buttons", "buttons", 4);
            InventoryListGrandTotalWithInvoiceSection section = (InventoryListGrandTotalWithInvoiceSection)new InventoryListGrandTotalWithInvoiceSection().init(grandTotalSectionKey, context.getString(R.string.total), 0);
            // The invoice's own total amount is kept on the total section, separate from the
            // computed totalPrice.
            section.invoiceTotalPrice = invoice.getTotalAmount();

            grandTotalSection = section;

            // Every section is filled by this call, so the emptiness checks below must come after
            // it.
            prepareProductPriceInfoWithInvoice(context, invoice, inventory, group, inventoryOnlyItemSection, disabledSection, invalidItemsConfigurationSection, invoiceOnlySection, appendCategorySection, sorting, filtering, ignoreWISR);

            // A group whose child list is empty is left out of the tree.
            if (!group.sortedProductSections.isEmpty()) {
                topLevelTableSections.add(group);
            }

            if (!inventoryOnlyItemSection.items.isEmpty()) {
                topLevelTableSections.add(inventoryOnlyItemSection);
            }

            if (!disabledSection.items.isEmpty()) {
                topLevelTableSections.add(disabledSection);
                // These three sections get their totals computed at build time; the group and
                // inventory-only sections are not totalled here.
                disabledSection.computeTotal();
            }

            if (!invalidItemsConfigurationSection.items.isEmpty()) {
                topLevelTableSections.add(invalidItemsConfigurationSection);
                invalidItemsConfigurationSection.computeTotal();
            }

            if (!invoiceOnlySection.items.isEmpty()) {
                topLevelTableSections.add(invoiceOnlySection);
                invoiceOnlySection.computeTotal();
            }

            // The total is followed by the spacer, so the spacer is the last top-level section in
            // the invoice case.
            topLevelTableSections.add(section);
            topLevelTableSections.add(spacer);
        }
        else {
            // no invoice

            InventoryListSection inventorySection = null;

            switch (sorting) {
                case name:
                {
                    // name without an invoice shows one flat section sorted by product
                    // name instead of grouped sections.
                    Map <String, ProductPriceItem> itemMap = productPriceItemLookupWithInventory(inventory, filtering, ignoreWISR);
                    // sort the items by product name
                    List<ProductPriceItem> sortedItems = new ArrayList(itemMap.values());
                    Collections.sort(sortedItems, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            ProductPriceItem lhs = (ProductPriceItem)o1;
                            ProductPriceItem rhs = (ProductPriceItem)o2;
                            Product prod1 = RealmService.getInstance().find("id", lhs.productId, Product.class);
                            Product prod2 = RealmService.getInstance().find("id", rhs.productId, Product.class);
                            return prod1.getName().compareToIgnoreCase(prod2.getName());
                        }
                    });

                    InventoryListProductSection section = (InventoryListProductSection)new InventoryListProductSection().init(inventoryItemsSectionKey, context.getString(R.string.inventory_items), true);
                    section.items = sortedItems;
                    inventorySection = section;
                }
                    break;
                case category:
                {
                    // Category grouping uses one row per product with its product-wide case total,
                    // unlike the location branch below.
                    Map <String, ProductPriceItem> itemMap = productPriceItemLookupWithInventory(inventory, filtering, ignoreWISR);
                    List<ProductPriceItem> items = new ArrayList(itemMap.values());
                    InventoryListGroupSection groupSection = (InventoryListGroupSection)new InventoryListGroupSection().init(inventoryItemsSectionKey, context.getString(R.string.inventory_items), true);
                    groupSection.sortedProductSections = makeCategorySections(context, items);
                    inventorySection = groupSection;
                }
                    break;
                case locationByName:
                case locationByPosition:
                {
                    // Location orderings need one row per product per location, so they use the
                    // array builder instead of the key lookup.
                    List<ProductPriceItem> items = productPriceItemArrayWithInventory(inventory, filtering, ignoreWISR);
                    InventoryListGroupSection groupSection = (InventoryListGroupSection)new InventoryListGroupSection().init(inventoryItemsSectionKey, context.getString(R.string.inventory_items), true);
                    groupSection.sortedProductSections = makeLocationSections(context, items, sorting);
                    inventorySection = groupSection;
                }
                    break;
            }

            InventoryListGrandTotalSection grandTotalSection = (InventoryListGrandTotalSection)new InventoryListGrandTotalSection().init(grandTotalSectionKey, context.getString(R.string.total), 0);
            this.grandTotalSection = grandTotalSection;

            // The list is replaced, so this branch leaves exactly two entries: the inventory
            // section and the total.
            topLevelTableSections = new ArrayList<InventoryListSection>();

            topLevelTableSections.add(inventorySection);
            topLevelTableSections.add(grandTotalSection);
        }

        // Runs last so that visibleSections reflects the finished tree and each group's expanded
        // flag.
        updateVisibleSections();
        return this;
    }

    /**
     * Rebuilds visibleSections from scratch. Every top-level section appears, and a group's
     * children follow it only when the group is expanded; the children's own expanded flags are
     * not consulted here.
     */
    private void updateVisibleSections() {
        visibleSections = new ArrayList<>();
        for (InventoryListSection section : topLevelTableSections) {
            visibleSections.add(section);
            if (section instanceof InventoryListGroupSection) {
                InventoryListGroupSection group = (InventoryListGroupSection)section;
                if (group.expanded) {
                    for (InventoryListProductSection productSection : group.sortedProductSections) {
                        visibleSections.add(productSection);
                    }
                }
            }
        }
    }

    /**
     * Collects rows from every product section in tree order, including children of collapsed
     * groups, so navigation also covers rows that are not visible.
     */
    public List <ProductPriceItem> allProductPriceItems() {
        List<ProductPriceItem> allItems = new ArrayList<>();
        for (InventoryListSection section : allSections()) {
            if (section instanceof InventoryListProductSection) {
                InventoryListProductSection productSection = (InventoryListProductSection)section;
                allItems.addAll(productSection.items);
            }
        }

        return allItems;
    }

    /**
     * Product ids of all rows; a product that appears at several locations or in several sections
     * counts once.
     */
    public Set <Integer> allProducts() {
        List <ProductPriceItem> allItems = allProductPriceItems();
        List<Integer> productIds = (List) CollectionUtils.map(allItems, new CollectionUtils.MapBlock() {
            @Override
            public Object callback(Object object) {
                ProductPriceItem item = (ProductPriceItem)object;
                return item.productId;
            }
        });

        return new HashSet<Integer>(productIds);
    }

    /**
     * Like visibleSections but ignoring expansion: every top-level section, followed by all
     * children of each group.
     */
    public List<InventoryListSection> allSections() {
        List<InventoryListSection> arr = new ArrayList<>();
        for (InventoryListSection section : topLevelTableSections) {
            arr.add(section);
            if (section instanceof InventoryListGroupSection) {
                InventoryListGroupSection group = (InventoryListGroupSection)section;
                for (InventoryListProductSection productSection : group.sortedProductSections) {
                    arr.add(productSection);
                }
            }
        }
        return arr;
    }

    /**
     * Sums computeTotal(true) over the top-level sections flagged addToGrandTotal and writes the
     * sum to grandTotalSection.totalPrice; for example, totals of 120.0 and 30.5 give 150.5. Child
     * sections are not visited here, so a group contributes whatever its own computeTotal(true)
     * returns.
     */
    public void calculateTotalPrices() {
        double total = 0;
        for (InventoryListSection section : topLevelTableSections) {
            if (section.addToGrandTotal) {
                total += section.computeTotal(true);
            }
        }

        // When there is no grand total section, as in derived models, the sum is computed and
        // discarded.
        InventoryListSection grandTotalSection = this.grandTotalSection;
        if (grandTotalSection != null) {
            grandTotalSection.totalPrice = total;
        }
    }

    /**
     * Returns a new locationByPosition model that keeps only location sections inside groups. When
     * locationFilter is given it keeps only that location, and when productIds is given it keeps
     * only the listed products. Non-group top-level sections, category sections and empty results
     * are left out. The new model also records the first copied row and the number of rows copied.
     */
    public InventoryListModel createFilteredModel(Context context, Location locationFilter, final Set<Integer> productIds, boolean collapse) {
        // Three-way expansion choice: collapse forces false; otherwise any active filter forces
        // true; with neither, null leaves the new sections with the expanded state their init
        // gives them.
        Boolean expanded = collapse ? Boolean.FALSE : (locationFilter != null || productIds != null) ? true : null;

        InventoryListModel newModel = new InventoryListModel().init(ItemSorting.locationByPosition);

        for (InventoryListSection section : topLevelTableSections) {
            if (section instanceof InventoryListGroupSection) {
                InventoryListGroupSection newGroup = null;
                InventoryListGroupSection group = (InventoryListGroupSection)section;
                List<InventoryListProductSection> newSortedSections = new ArrayList<>();
                for (InventoryListProductSection productSection : group.sortedProductSections) {
                    if (productSection instanceof InventoryListLocationSection) {
                        InventoryListLocationSection locationSection = (InventoryListLocationSection)productSection;
                        // Sections are matched by location id, and a null filter keeps every
                        // location.
                        if (locationFilter == null || locationSection.locationId == locationFilter.getId()) {

                            // The product filter is skipped for a null set or an empty section; an
                            // empty productIds set, by contrast, filters out every row.
                            final List<ProductPriceItem> filteredItems = productIds != null && !locationSection.items.isEmpty() ? (List) CollectionUtils.filteredSetUsingPredicate(locationSection.items, new CollectionUtils.PredicateBlock() {
                                @Override
                                public boolean callback(Object o) {
                                    ProductPriceItem item = (ProductPriceItem)o;
                                    return productIds.contains(item.productId);
                                }
                            }) : locationSection.items;

                            if (!filteredItems.isEmpty()) {

                                // numberOfItems stays 0 only until the first non-empty section is
                                // copied, so firstItem is the first matching row in tree order.
                                // With sections of 3 and 2 matches, firstItem is the first of the
                                // 3 and numberOfItems ends at 5.
                                if (newModel.numberOfItems == 0) {
                                    newModel.firstItem = filteredItems.get(0);
                                }

                                newModel.numberOfItems += filteredItems.size();

                                // init receives the old location section and filteredItems, which
                                // is the old section's own item list when no product filter
                                // applies.
                                InventoryListLocationSection newSection = (InventoryListLocationSection)new InventoryListLocationSection().init(context, locationSection, filteredItems);
                                if (expanded != null) {
                                    newSection.expanded = expanded;
                                }
                                newSortedSections.add(newSection);
                            }
                        }
                    }
                }

                if (!newSortedSections.isEmpty()) {
                    newGroup = (InventoryListGroupSection) new InventoryListGroupSection().init(group, newSortedSections);
                    // The rebuilt group is always expanded, so its location sections appear in
                    // visibleSections.
                    newGroup.expanded = true;
                    newModel.topLevelTableSections.add(newGroup);
                }
            }
        }

        newModel.updateVisibleSections();
        return newModel;
    }

    /**
     * Returns every section in the full tree, top-level or child, whose expanded flag is set.
     */
    public List <InventoryListSection> expandedSections() {
        List<InventoryListSection> sections = (List) CollectionUtils.filteredSetUsingPredicate(allSections(), new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                InventoryListSection section = (InventoryListSection)object;
                return section.expanded;
            }
        });

        return sections;
    }

    /**
     * Returns a new model holding copies of the sections whose rows match text; sections with no
     * match are dropped, and every kept section is expanded. Group children and plain product
     * sections are matched with filterItems, while invoice-only rows are matched on their invoice
     * detail's item number or description, ignoring case. Sections of any other type are not
     * copied.
     */
    public InventoryListModel filteredModelByText(Context context, final String text) {

        // Created without init, so its sorting stays category and it has no grand total section.
        InventoryListModel listModel = new InventoryListModel();

        for (InventoryListSection section : topLevelTableSections) {
            if (section instanceof InventoryListGroupSection) {
                InventoryListGroupSection group = (InventoryListGroupSection)section;
                List <InventoryListProductSection> newSortedProductSections = new ArrayList<>();
                for (InventoryListProductSection productSection : group.sortedProductSections) {
                    List<ProductPriceItem> filteredItems = filterItems(productSection.items, text);
                    if (!filteredItems.isEmpty()) {
                        InventoryListProductSection newSortedProductSection;
                        // The copy type follows this model's sorting, so children are rebuilt as
                        // the same kind of section that init built for that sorting.
                        switch (sorting) {
                            case category:
                            case name:
                                newSortedProductSection = new InventoryListCategorySection().init(context, productSection, filteredItems);
                                break;
                            case locationByName:
                            case locationByPosition:
                                newSortedProductSection = new InventoryListLocationSection().init(context, productSection, filteredItems);
                                break;
                            default:
                                newSortedProductSection = null;
                                break;
                        }
                        if (newSortedProductSection != null) {
                            newSortedProductSections.add(newSortedProductSection);
                        }
                    }
                }

                if (!newSortedProductSections.isEmpty()) {
                    // Only groups with at least one matching child section are kept.
                    InventoryListGroupSection newGroupSection = (InventoryListGroupSection)new InventoryListGroupSection().init(group, newSortedProductSections);
                    listModel.topLevelTableSections.add(newGroupSection);
                }
            }
            else if (section instanceof InventoryListProductSection) {
                InventoryListProductSection productSection = (InventoryListProductSection)section;
                List<ProductPriceItem> filteredItems = filterItems(productSection.items, text);
                if (!filteredItems.isEmpty()) {
                    InventoryListProductSection newSortedProductSection = (InventoryListProductSection)new InventoryListProductSection().init(productSection, filteredItems);
                    listModel.topLevelTableSections.add(newSortedProductSection);
                }
            }
            else if (section instanceof InventoryListInvoiceOnlySection) {
                InventoryListInvoiceOnlySection invoiceOnlySection = (InventoryListInvoiceOnlySection)section;
                // Each row's invoice detail is reloaded by invoiceDetailId. The item number is
                // tried first, then the description.
                List <ProductPriceItem> filteredInvoiceItems = (List) CollectionUtils.filteredSetUsingPredicate(invoiceOnlySection.items, new CollectionUtils.PredicateBlock() {
                    @Override
                    public boolean callback(Object object) {
                        ProductPriceItem item = (ProductPriceItem)object;
                        InvoiceDetail invoiceDetail = RealmService.getInstance().find("id", item.invoiceDetailId, InvoiceDetail.class);

                        String itemNumber = invoiceDetail.getItemNumber();
                        if (itemNumber != null) {
                            if (itemNumber.toUpperCase().contains(text.toUpperCase())) {
                                return true;
                            }
                        }

                        String description = invoiceDetail.getItemDescription();
                        if (description != null) {
                            if (description.toUpperCase().contains(text.toUpperCase())) {
                                return true;
                            }
                        }

                        return false;
                    }
                });

                if (!filteredInvoiceItems.isEmpty()) {
                    InventoryListInvoiceOnlySection newSection = (InventoryListInvoiceOnlySection)new InventoryListInvoiceOnlySection().init(invoiceOnlySection, filteredInvoiceItems);
                    listModel.topLevelTableSections.add(newSection);
                }
            }
        }

        // Expanding after construction covers groups and their children alike, since allSections
        // includes both.
        for (InventoryListSection section : listModel.allSections()) {
            section.expanded = true;
        }

        listModel.updateVisibleSections();
        return listModel;
    }

    /**
     * Returned by sectionWithKey to carry the section it found.
     */
    public class SectionPosition {
        public InventoryListSection section;
        public SectionPosition(int position, InventoryListSection section) {
            this.section = section;
        }
    }

    /**
     * Returns the row after item in the flat list of all sections, found by product id and
     * location item id. It returns null when item is not found or is the last row; with rows A, B
     * and C, the next row after B is C and the next after C is null.
     */
    public ProductPriceItem findNext(ProductPriceItem item) {
        List <ProductPriceItem> items = allProductPriceItems();
        Integer idx = indexForProductPriceItem(items, item);
        if (idx != null && ++idx < items.size()) {
            return items.get(idx);
        }
        return null;
    }

    /**
     * Mirror of findNext: the row before B is A, and the first row or an unknown item gives null.
     */
    public ProductPriceItem findPrevious(ProductPriceItem item) {
        List <ProductPriceItem> items = allProductPriceItems();
        Integer idx = indexForProductPriceItem(items, item);
        if (idx != null && idx > 0) {
            return items.get(idx - 1);
        }
        return null;
    }

    /**
     * Sets each section's expanded flag by whether its key is in sectionKeys, so any section whose
     * key is missing is collapsed. It then rebuilds visibleSections so the change takes effect.
     */
    public void restoreExpandedSections(Set <String >sectionKeys) {
        for (InventoryListSection section : allSections()) {
            section.expanded = sectionKeys.contains(section.key);
            ZYLog.log("section: %s, expanded: %s", section.key, section.expanded ? "true" : "false");
        }
        updateVisibleSections();
    }

    /**
     * Searches visibleSections only, so a child section of a collapsed group is not found and null
     * is returned. The first section with a matching key wins.
     */
    public SectionPosition sectionWithKey(String key) {
        int idx = 0;
        for (InventoryListSection section : visibleSections) {
            if (section.key.equals(key)) {
                return new SectionPosition(idx, section);
            }
            idx++;
        }
        return null;
    }
}
