/*
 * Builds a per-product, per-location summary of an inventory's counted quantities for export,
 * converting each counted item into loose units and deriving inner and case totals from that loose
 * sum. inventoryExportWithInventory drives the whole run: for each store product it fills fresh
 * location totals from the inventory items, optionally merges locations by POS key, rolls location
 * totals into parent locations, sums the non-custom locations into a product total and prices it.
 * When the WISR filter bit is active, child products are then folded into their parents through
 * conversion factors and dropped from the map, before a final pass applies the
 * distribution-center, WISR and no-zero filters. Unit conversions go through convertQuantity,
 * whose validation helpers throw SVError, which callers catch and log. The public
 * thisInventoryEnabledProducts set is rebuilt at the start of each call and read both by the
 * transaction body and by the parent rollup.
 */
package com.bridabex.inventoryapp.reportview;

import android.content.Context;

import com.bridabex.inventoryapp.database.manager.InventoryItemManager;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.ProductMeasureManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductConversionFactorsOld;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductMeasureGroup;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.RealmResults;
import io.realm.Realm;

/**
 * Instances keep the enabled-product set between the steps of one export run; each call replaces
 * it, so an instance is not tied to one inventory.
 */
public class EntityExporter {
    /**
     * Replaced with the products enabled for the inventory at the start of each export. Items
     * whose product, or whose combo product, is absent from it are skipped. Non-system templates
     * also use it to decide which parents absorb their children.
     */
    public Set<Product> thisInventoryEnabledProducts;

    /**
     * Totals for one location within one product. A fresh list of these is built for every
     * product, so no entry is shared between products.
     */
    public static class InventoryExportLocation {
        public Location location;
        public int locationId;
        public String key;
        public InventoryExportLocation exportToExportLocation;
        /**
         * Starts at zeros and is filled only when the location's items give a non-zero summed
         * loose total.
         */
        public InventoryExportTotals total = new InventoryExportTotals();
    }

    /**
     * Counted amounts for a location or product. The quantity fields hold raw counts in the
     * measure they were entered in, plus other converted to loose or inner. The total fields hold
     * the whole count in loose units and its inner and case equivalents.
     */
    public static class InventoryExportTotals {
        public double caseQuantity;
        public double innerQuantity;
        public double looseQuantity;
        public double otherQuantity;
        public double looseWithOtherQuantity;
        public double otherAsLooseQuantity;
        public double innerWithOtherQuantity;
        public double otherAsInnerQuantity;
        public double caseTotal;
        public double innerTotal;
        public double looseTotal;
        /**
         * Set true when a location's loose sum is non-zero. addTotals recomputes it on the
         * receiving side as looseTotal greater than zero.
         */
        public boolean hasQuantity;

        /**
         * Resets every numeric field but leaves hasQuantity as it was.
         */
        private void zeroAllValues()
        {
            this.caseQuantity = 0;
            this.innerQuantity = 0;
            this.looseQuantity = 0;
            this.otherQuantity = 0;
            this.looseWithOtherQuantity = 0;
            this.otherAsLooseQuantity = 0;
            this.innerWithOtherQuantity = 0;
            this.otherAsInnerQuantity = 0;
            this.caseTotal = 0;
            this.innerTotal = 0;
            this.looseTotal = 0;
        }
    }

    /**
     * One export row. It holds the product, its measures, its non-custom location totals in sorted
     * location order, and a product total summed from those locations.
     */
    public static class InventoryExportProduct {
        public Product product;
        public ProductMeasureGroup measures;
        public int productId;
        public List<InventoryExportLocation> locations;
        public InventoryExportTotals total = new InventoryExportTotals();
        /**
         * Left at 0.0 when the inventory has no net price for the product. For a parent that
         * received children, it becomes extendedNetPrice divided by caseTotal.
         */
        public double netPrice;
        /**
         * caseTotal times netPrice. It is only assigned when both are numbers, so otherwise it
         * stays at its default of 0.0.
         */
        public double extendedNetPrice;
        /**
         * True when any of the product's locations ended with a non-zero loose sum, or when a
         * child product with items was folded into it.
         */
        public boolean hasInventoryItems;
    }

    public static class InventoryExport {
        public Inventory inventory;
        public int inventoryId;
        public InventoryExportProduct header;
        public List<InventoryExportProduct> products;
        /**
         * Counts products with inventory items that passed the distribution-center filter. The
         * count is taken before the WISR and no-zero filters, so it can be larger than the number
         * of exported rows.
         */
        public int nonEmptyRowCount;
    }

    /**
     * Returns the export for one inventory; filter is a bit mask decoded below. A non-empty
     * distCenters restricts rows to products whose distribution center id matches one of its keys.
     * Products are processed one by one and stored by key, then parents may absorb children, and
     * finally the filtered row list is built in the store's product order.
     */
    public InventoryExport inventoryExportWithInventory(Context context, Inventory inventory, Store store, HashMap<Integer, DistCenter> distCenters, int filter)
    {
        boolean isWISREnabled = store.isPOSConfigured();
        // isIgnoreWISR is a boxed Boolean, so it is checked for null before unboxing. Only when
        // the template sets it and the store has POS configured is the WISR product filter
        // switched off below.
        boolean isWISRRequired = (inventory.assignedTemplate().isIgnoreWISR()!= null) && inventory.assignedTemplate().isIgnoreWISR() && isWISREnabled;

        // Filter bits: 1 = WISR products, 2 = no zero rows, 0x20 = combine POS locations
        boolean productFilterUsesWISR = ((filter & 1) != 0) && !isWISRRequired;
        // With bit 2 set, products whose hasInventoryItems is false are left out of the rows.
        boolean locationFilterNoZero = ((filter & 2) != 0);
        // With bit 0x20 set, each location's totals are moved into the location whose POS key
        // matches its export POS key.
        boolean locationFilterCombinePOSKey = ((filter & 0x20) != 0);

        // Filter by distcenter
        if (distCenters != null && distCenters.size() == 0)
            distCenters = null;

        // Fetched once, so every product's location list has the same entries in the same order.
        // addInventoryExportChildProduct relies on that index alignment.
        List<Location> locations = LocationManager.sortedLocations();

        // Keyed by product key. The WISR rollup removes child entries, which also drops them from
        // the final rows.
        Map<String, InventoryExportProduct> inventoryExportProducts = new HashMap<>();

        List<Product> products = ProductManager.sortedProductsSQLite(store.getId());

        // All items of the inventory are fetched once, then narrowed per product and location
        // inside the loop.
        RealmResults<InventoryItem> allInventoryItems = InventoryItemManager.inventoryItemsSQLite(inventory.getId());

        thisInventoryEnabledProducts = new HashSet<>(ProductManager.enabledProducts(inventory));

        for (int i = 0; i < products.size(); i++)
        {
            Product product = products.get(i);

            // Built fresh for each product, so accumulation for one product never leaks into the
            // next.
            List<InventoryExportLocation> exportLocations = exportLocationsWithLocations(locations);

            // Non-custom locations, used for parent location totals and the exported product
            List<InventoryExportLocation> locationsStandard = (List<InventoryExportLocation>) CollectionUtils.filteredSetUsingPredicate(exportLocations, new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object object) {
                    // Custom locations still get totals and still feed their parents, but they are
                    // left out of the product's locations and its total.
                    InventoryExportLocation location = (InventoryExportLocation)object;
                    return !location.location.isCustom();
                }
            });

            // Supplies the loose, inner and case measures that the conversions below target.
            ProductMeasureGroup productMeasures = ProductMeasureGroup.Companion.newWithProductSQLite(product);

            // Becomes true once any location of this product ends with a non-zero loose sum.
            boolean hasItems = false;

            for (InventoryExportLocation exportLocation: exportLocations)
            {
                List<InventoryItem> productItems = InventoryItemManager.inventoryItemsByProductAndLocation(allInventoryItems, exportLocation.location.getId(), product.getId());

                if (productItems.size() > 0)
                {
                    // A one-element array, because the anonymous transaction body can only capture
                    // effectively final variables. It accumulates the items' quantities converted
                    // to loose units.
                    final double[] total = {0.0};

                    final List<InventoryItem> finalProductItems = productItems;
                    final ProductMeasureGroup finalProductMeasures = productMeasures;
                    // Runs inside a Realm write transaction because setProductMeasureId below
                    // writes to each item.
                    RealmService.getInstance().update(new RealmService.OnTransaction() {
                        @Override
                        public void onTransactionBody(Realm realm) {
                            for (int i = 0; i < finalProductItems.size(); i++) {
                                InventoryItem item = finalProductItems.get(i);
                                // For items whose product has a combo product, the enabled check
                                // is made against the combo product instead.
                                Product product = item.getLocationItem().getProduct();
                                if (product.getComboProduct() != null) {
                                    product = product.getComboProduct();
                                }

                                if (!thisInventoryEnabledProducts.contains(product)) continue;

                                double quantity = item.getQuantity();

                                // NaN and zero quantities add nothing to any total.
                                if (Double.isNaN(quantity) || quantity == 0.0) continue;

                                try {
                                    // The item's measure id is rewritten with the id of the
                                    // measure fetched by that id. An SVError anywhere in this
                                    // block skips the item's contribution to total[0].
                                    item.setProductMeasureId(ProductMeasureManager.getProductMeasureSQLite(item.getProductMeasure().getId()).getId());

                                    // Case counts are added raw to caseQuantity before conversion,
                                    // so if the conversion throws, the raw count stays while the
                                    // loose sum misses it. Example: 2 cases with case factor 24
                                    // and loose factor 1 add 2 to caseQuantity and 2 * 24 / 1 = 48
                                    // to the loose sum.
                                    if (item.getProductMeasure().measureType() == ProductMeasureType.Case) {
                                        exportLocation.total.caseQuantity += quantity;
                                        quantity = convertQuantity(quantity, inventory, item.getProductMeasure(), finalProductMeasures.getLooseMeasure());
                                    } else if (item.getProductMeasure().measureType() == ProductMeasureType.Inner) {
                                        exportLocation.total.innerQuantity += quantity;
                                        quantity = convertQuantity(quantity, inventory, item.getProductMeasure(), finalProductMeasures.getLooseMeasure());
                                    } else if (item.getProductMeasure().measureType() == ProductMeasureType.Loose) {
                                        // Loose counts need no conversion and go straight into
                                        // both looseQuantity and the loose sum.
                                        exportLocation.total.looseQuantity += quantity;
                                    } else if (item.getProductMeasure().measureType() == ProductMeasureType.Other) {
                                        // Other counts are kept raw and also converted twice, to
                                        // loose and to inner; only the loose figure enters the
                                        // running sum. If the inner conversion throws,
                                        // otherAsLoose has already been added but the sum has not.
                                        exportLocation.total.otherQuantity += quantity;
                                        // Convert other quantity to loose and inner
                                        double otherAsLoose = convertQuantity(quantity, inventory, item.getProductMeasure(), finalProductMeasures.getLooseMeasure());
                                        exportLocation.total.otherAsLooseQuantity += otherAsLoose;
                                        exportLocation.total.otherAsInnerQuantity += convertQuantity(quantity, inventory, item.getProductMeasure(), finalProductMeasures.getInnerMeasure());

                                        quantity = otherAsLoose;
                                    } else {
                                        // Any other measure type touches no raw field, and the NaN
                                        // check below keeps it out of the sum.
                                        quantity = Double.NaN;
                                    }
                                    if (!Double.isNaN(quantity))
                                    {
                                        total[0] += quantity;
                                    }
                                } catch (SVError sve) {
                                    ZYLog.error("Invalid conversion", sve);
                                }
                            }
                        }
                    });

                    // total[0] only receives non-NaN values, so in practice this selects locations
                    // whose loose sum is non-zero, negative sums included.
                    if (!Double.isNaN(total[0]) && total[0] != 0.0)
                    {
                        try
                        {
                            exportLocation.total.looseTotal = total[0];

                            // addQuantity treats a NaN first operand as empty. Here both operands
                            // start as numbers, so this is a plain sum; for example, 6 loose plus
                            // 12 other-as-loose gives 18.
                            exportLocation.total.looseWithOtherQuantity = addQuantity(exportLocation.total.looseQuantity, exportLocation.total.otherAsLooseQuantity);
                            exportLocation.total.innerWithOtherQuantity = addQuantity(exportLocation.total.innerQuantity, exportLocation.total.otherAsInnerQuantity);

                        // Set before the derived totals are computed, so the location counts even
                        // when the inner or case conversion throws.
                        exportLocation.total.hasQuantity = true;
                        hasItems = true;

                            // The summed total is in loose units, and inner and case totals are
                            // derived from it. With loose factor 1 and case factor 24, 48 loose
                            // gives 48 * 1 / 24 = 2 cases. A conversion that throws leaves that
                            // derived total NaN, and the location still counts.
                            try {
                                exportLocation.total.innerTotal = convertQuantity(total[0], inventory, productMeasures.getLooseMeasure(), productMeasures.getInnerMeasure());
                            } catch (SVError sve) {
                                exportLocation.total.innerTotal = Double.NaN;
                                ZYLog.error("Invalid conversion", sve);
                            }
                            // A throw here is caught by the outer catch, which sets caseTotal to
                            // NaN; looseTotal, innerTotal and the with-other sums keep their
                            // values.
                            exportLocation.total.caseTotal = convertQuantity(total[0], inventory, productMeasures.getLooseMeasure(), productMeasures.getCaseMeasure());

                        } catch (SVError sve) {
                            exportLocation.total.caseTotal = Double.NaN;
                            ZYLog.error("Invalid conversion", sve);
                        }
                    }

                }
            }

            if (locationFilterCombinePOSKey)
            {
                for (InventoryExportLocation exportLocation: exportLocations)
                {
                    // Only locations with counted totals move. An emptied source keeps hasQuantity
                    // true, but with its zeroed totals it adds nothing later.
                    if (!exportLocation.total.hasQuantity)
                        continue;
                    Location location = exportLocation.location;

                    // Locations without an export POS key keep their own totals.
                    if (location.getExportPOSKey() == null) continue;
                    InventoryExportLocation searchLocation = null;

                    // The first location whose POS key equals this export key receives the totals.
                    // The search covers all locations, custom ones included.
                    for (InventoryExportLocation searchLocationExport : exportLocations) {
                        Location searchLocationLocation = searchLocationExport.location;
                        if (searchLocationLocation.getPosKey() != null && searchLocationLocation.getPosKey().equals(location.getExportPOSKey())) {
                            searchLocation = searchLocationExport;
                            break;
                        }
                    }

                    if (searchLocation != null) {
                        // addTotals also sets the target's hasQuantity from its new loose total. A
                        // target that comes later in the list and has its own export POS key
                        // therefore passes the combined totals on again.
                        addTotals(searchLocation.total, exportLocation.total);
                        // The source is zeroed after the move so its amounts are not counted a
                        // second time in parents or in the product total.
                        exportLocation.total.otherQuantity = 0;
                        exportLocation.total.looseQuantity = 0;
                        exportLocation.total.innerQuantity = 0;
                        exportLocation.total.caseQuantity = 0;
                        exportLocation.total.innerWithOtherQuantity = 0;
                        exportLocation.total.looseWithOtherQuantity = 0;
                        exportLocation.total.otherAsInnerQuantity = 0;
                        exportLocation.total.otherAsLooseQuantity = 0;

                        exportLocation.total.looseTotal = 0;
                        exportLocation.total.innerTotal = 0;
                        exportLocation.total.caseTotal = 0;

                    } else {
                        // The totals stay on the source location when no matching POS key is
                        // found.
                        ZYLog.log("Error: location not found for exportPOSKey from location: %s", location.getKey());
                    }

                }
            }

            // Adds each location's totals to its direct parent when that parent is a non-custom
            // location. There is a single pass in list order, so amounts a parent received reach
            // the grandparent only if the parent comes after the child in the list.
            for (InventoryExportLocation exportLocation: exportLocations) {
                Location parentLocation = exportLocation.location.getParentLocation();

                if (parentLocation != null) {
                    InventoryExportLocation searchInventoryParentLocation = inventoryExportWithLocation(locationsStandard, parentLocation);
                    if (searchInventoryParentLocation!=null)
                    {
                        addTotals(searchInventoryParentLocation.total, exportLocation.total);
                    }
                }
            }

            // The product keeps only the non-custom location entries, which are the same objects
            // whose totals were filled above.
            InventoryExportProduct exportProduct = makeInventoryExportProductWithProduct(product, locationsStandard);
            inventoryExportProducts.put(product.getKey(), exportProduct);
            // Clears the product total so it holds only the sum of its standard locations computed
            // below; hasQuantity is not reset here.
            exportProduct.total.zeroAllValues();

            if (hasItems)
            {
                InventoryExportTotals total = exportProduct.total;

                for (InventoryExportLocation exportLocation: locationsStandard)
                {
                    InventoryExportTotals locationTotal = exportLocation.total;

                    // Locations without counted quantity are skipped. addTotals then recomputes
                    // hasQuantity on the product total.
                    if (locationTotal.hasQuantity)
                        addTotals(total, locationTotal);
                }
            }

            exportProduct.hasInventoryItems = hasItems;
            exportProduct.measures = productMeasures;
            // Only NaN is treated as "no price" here. Example: a caseTotal of 2 and a netPrice of
            // 10.5 give an extendedNetPrice of 21.
            Double netPrice = inventory.netPrice(product);
            if (!Double.isNaN(netPrice))
            {
                exportProduct.netPrice = netPrice;
                if (!Double.isNaN(exportProduct.total.caseTotal)) {
                    exportProduct.extendedNetPrice = exportProduct.total.caseTotal * exportProduct.netPrice;
                }
            }
        }


        // Scan the list and update parents
        if (productFilterUsesWISR)
        {
            // Runs only after every product has been built, because a parent needs its children's
            // entries already in the map.
            updateParentProductTotalsWithInventoryExportProducts(context, inventory, inventoryExportProducts);
        }

        // Filter export products based on the hasInventoryItems ignoring zero qty
        List<InventoryExportProduct> inventoryExportFiltered = new ArrayList<>(products.size());
        // Incremented for products with items before the WISR and no-zero checks, but after the
        // distribution-center filter.
        int filterCountZeroAndNoZero = 0;

        for (Product product: products)
        {
            // With a dist-center filter, products without a dist-center item, or with an item id
            // of 0 or less, are dropped.
            if (distCenters != null)
            {
                if ((product.getDistCenterItem() != null) && (product.getDistCenterItem().getId() > 0))
                {
                    DistCenter distCenter = null;
                    // Only the map's keys are used: each one is fetched again from Realm by id and
                    // compared with the product's dist center id. No match drops the product.
                    for (Map.Entry<Integer, DistCenter> entry : distCenters.entrySet())
                    {
                        DistCenter candidate = RealmService.getInstance().find("id", entry.getKey(), DistCenter.class);
                        if (candidate.getId() == product.getDistCenterItem().getDistCenter().getId()) {
                            distCenter = candidate;
                            break;
                        }
                    }
                    if (distCenter == null)
                    {
                        continue;
                    }
                }
                else
                {
                    continue;
                }
            }


            boolean wisrPass = true;

            if (productFilterUsesWISR) {
                // When the WISR filter applies, only products flagged as WISR become rows.
                wisrPass = product.isWISR();
            }

            // Null when the product was folded into a parent and removed from the map, so children
            // never appear as rows of their own.
            InventoryExportProduct invExportProduct = inventoryExportProducts.get(product.getKey());
            if (invExportProduct != null)
            {
                if (invExportProduct.hasInventoryItems)
                    filterCountZeroAndNoZero++;

                // wisrPass is true if no filter
                if (wisrPass && (invExportProduct.hasInventoryItems || !locationFilterNoZero))
                {
                    inventoryExportFiltered.add(invExportProduct);
                }
            }
        }

        InventoryExport inventoryExport = new InventoryExport();
        inventoryExport.inventory = inventory;
        inventoryExport.inventoryId = inventory.getId();

        InventoryExportProduct header = new InventoryExportProduct();
        // The header carries only location entries built from the export location list, with zero
        // totals and no product. It is not a data row and is not counted.
        header.locations = exportLocationsWithLocations(LocationManager.sortedExportLocations());

        inventoryExport.header = header;
        inventoryExport.products = inventoryExportFiltered;

        inventoryExport.nonEmptyRowCount = filterCountZeroAndNoZero;

        return inventoryExport;
    }

    /**
     * NaN-aware addition. A NaN quantity leaves main unchanged, and a NaN main is replaced by
     * quantity, so the result is NaN only when both are NaN. Example: NaN plus 5 gives 5, and 3
     * plus NaN gives 3.
     */
    private double addQuantity(double main, double quantity)
    {
        if (!Double.isNaN(main))
        {
            if (!Double.isNaN(quantity))
                main += quantity;
        }
        else
        {
            main = quantity;
        }

        return main;
    }

    /**
     * Adds every numeric field of totals into main through addQuantity. It then sets
     * main.hasQuantity only for a positive loose total, so a receiver whose loose total is zero or
     * negative reports no quantity.
     */
    private void addTotals(InventoryExportTotals main, InventoryExportTotals totals)
    {
        main.caseQuantity = addQuantity(main.caseQuantity, totals.caseQuantity);
        main.innerQuantity = addQuantity(main.innerQuantity, totals.innerQuantity);
        main.looseQuantity = addQuantity(main.looseQuantity, totals.looseQuantity);
        main.otherQuantity = addQuantity(main.otherQuantity, totals.otherQuantity);
        main.looseWithOtherQuantity = addQuantity(main.looseWithOtherQuantity, totals.looseWithOtherQuantity);
        main.innerWithOtherQuantity = addQuantity(main.innerWithOtherQuantity, totals.innerWithOtherQuantity);
        main.otherAsLooseQuantity = addQuantity(main.otherAsLooseQuantity, totals.otherAsLooseQuantity);
        main.otherAsInnerQuantity = addQuantity(main.otherAsInnerQuantity, totals.otherAsInnerQuantity);
        main.caseTotal = addQuantity(main.caseTotal, totals.caseTotal);
        main.innerTotal = addQuantity(main.innerTotal, totals.innerTotal);
        main.looseTotal = addQuantity(main.looseTotal, totals.looseTotal);
        main.hasQuantity = !Double.isNaN(main.looseTotal) && (main.looseTotal > 0);
    }

    // Doesnt modify the original locations
    private List<InventoryExportLocation> exportLocationsWithLocations(List<Location> locations)
    {
        // Creates one wrapper per location in the given order, each with its own zeroed totals;
        // the Location objects themselves are referenced, not copied.
        List<InventoryExportLocation> retLocations = new ArrayList<>(locations.size());
        for (Location location: locations)
        {
            InventoryExportLocation exportLocation = new InventoryExportLocation();
            exportLocation.location = location;
            exportLocation.locationId = location.getId();
            exportLocation.key = location.getKey();

            retLocations.add(exportLocation);
        }

        return retLocations;
    }

    /**
     * Linear search using Location.equals that returns the first match. A null result means the
     * location is not in the list; for parent lookups, that happens when the parent is custom.
     */
    private InventoryExportLocation inventoryExportWithLocation(List<InventoryExportLocation> exportLocations, Location location)
    {
        InventoryExportLocation retExportLocation = null;
        for (InventoryExportLocation exportLocation: exportLocations)
        {
            if (exportLocation.location.equals(location)) {
                retExportLocation = exportLocation;
                break;
            }
        }

        return retExportLocation;
    }

    private InventoryExportProduct makeInventoryExportProductWithProduct(Product product, List<InventoryExportLocation> exportLocations)
    {
        InventoryExportProduct returnProduct = new InventoryExportProduct();
        returnProduct.product = product;
        returnProduct.productId = product.getId();

        // The list is shared rather than copied, so the product sees the same location totals that
        // were filled earlier.
        returnProduct.locations = exportLocations;

        return returnProduct;
    }

    /**
     * System templates check the product against any inventory area; other templates use the
     * enabled set built for this inventory.
     */
    private boolean allInventoryEnabledProduct(Inventory inventory, Product product)
    {
        if (inventory.assignedTemplate().isSystem())
        {
            return ProductManager.isEnabledProduct(product, ProductArea.anyInventory);
        }
        else
        {
            return thisInventoryEnabledProducts.contains(product);
        }
    }

    /**
     * Folds each enabled parent's child products into it and removes those children from the map.
     * Keys are visited in HashMap order, so whether a child's own children are folded in before
     * the child is folded into its parent depends on that order.
     */
    private void updateParentProductTotalsWithInventoryExportProducts(Context context, Inventory inventory, Map<String, InventoryExportProduct> inventoryExportProducts)
    {
        // Copy the keys so children can be removed from the map while iterating
        String[] keys = inventoryExportProducts.keySet().toArray(new String[inventoryExportProducts.keySet().size()]);

        for (String key : keys) {
            InventoryExportProduct exportProduct = inventoryExportProducts.get(key);

            // Null when this key belonged to a child that an earlier parent already absorbed and
            // removed.
            if (exportProduct == null) continue;

            Product product;
            // The stored Realm object may no longer be valid, so in that case the product is
            // fetched again by its saved id.
            if (exportProduct.product.isValid()) {
                product = exportProduct.product;
            } else {
                product = RealmService.getInstance().find("id",exportProduct.productId, Product.class);
            }
            if (allInventoryEnabledProduct(inventory, product))
            {
                List<Product> childProducts = ProductManager.childProducts(product.getId());

                if (childProducts.size() > 0) {
                    for (Product childProduct : childProducts) {
                        InventoryExportProduct childExportProduct = inventoryExportProducts.get(childProduct.getKey());

                        // Children with no entry, including ones already removed by another
                        // parent, are skipped.
                        if (childExportProduct != null) {
                            addInventoryExportChildProduct(context, inventory, childExportProduct, exportProduct);

                            // Remove this child
                            inventoryExportProducts.remove(childProduct.getKey());
                        }
                    }
                }
            }
        } // end for
    }


    /**
     * Adds a child's location totals and product total into its parent, converted between the two
     * products' measure factors, then adds the child's extended price to the parent's. Children
     * without items, or without a location list, are ignored, so they neither add totals nor mark
     * the parent as having items.
     */
    private void addInventoryExportChildProduct(Context context, Inventory inventory, InventoryExportProduct childExportProduct, InventoryExportProduct parentExportProduct)
    {
        if (!childExportProduct.hasInventoryItems) return;

        if (childExportProduct.locations == null) return;

        ProductConversionFactorsOld childProductConversionFactors = new ProductConversionFactorsOld(inventory, childExportProduct.product);
        ProductConversionFactorsOld parentProductConversionFactors = new ProductConversionFactorsOld(inventory, parentExportProduct.product);


        // Add the quantities first
        for (int i = 0; i < childExportProduct.locations.size(); i++) {
            InventoryExportLocation childExportLocation = childExportProduct.locations.get(i);
            // The indexes match because both lists come from the same sorted location list
            // filtered by the same non-custom test, so position i is the same location for child
            // and parent.
            InventoryExportLocation parentExportLocation = parentExportProduct.locations.get(i);
            InventoryExportTotals childExportTotals = childExportLocation.total;
            InventoryExportTotals parentExportTotals = parentExportLocation.total;

            // Only child locations with counted quantity are converted and added.
            if (childExportTotals.hasQuantity) {
                addFromProduct(context, childExportProduct, childProductConversionFactors, childExportTotals, parentExportProduct, parentProductConversionFactors, parentExportTotals);
            }
        }

        // Also add total
        addFromProduct(context, childExportProduct, childProductConversionFactors, childExportProduct.total, parentExportProduct, parentProductConversionFactors, parentExportProduct.total);

        ZYLog.log("Parent(%s): total.caseQuantity=%s, total.innerQuantity=%s, total.looseQuantity=%s, total.looseTotal=%s, ", parentExportProduct.product.getName(), parentExportProduct.total.caseQuantity, parentExportProduct.total.innerQuantity, parentExportProduct.total.looseQuantity, parentExportProduct.total.looseTotal);


        // Parent pricing; the child is left unchanged
        if (!Double.isNaN(childExportProduct.extendedNetPrice))
        {
            ZYLog.log("Child: %s: %f * %f = %f", childExportProduct.product.getName(), childExportProduct.total.caseTotal, childExportProduct.netPrice, childExportProduct.extendedNetPrice);

            // A NaN parent price is reset to zero so the child's price can be added to it.
            if (Double.isNaN(parentExportProduct.extendedNetPrice))
                parentExportProduct.extendedNetPrice = 0;

            parentExportProduct.extendedNetPrice += childExportProduct.extendedNetPrice;

            if (!Double.isNaN(parentExportProduct.total.caseTotal) && (parentExportProduct.total.caseTotal != 0))
            {
                // Recomputes the parent's unit price from the combined figures. Example: a parent
                // extended price of 20 plus a child's 10 gives 30, and with a combined caseTotal
                // of 3 the net price becomes 10.
                parentExportProduct.netPrice = parentExportProduct.extendedNetPrice / parentExportProduct.total.caseTotal;
            }
            ZYLog.log("Parent: %s: %f * %f = %f", parentExportProduct.product.getName(), parentExportProduct.total.caseTotal, parentExportProduct.netPrice, parentExportProduct.extendedNetPrice);
        }

        // Set even when no location quantity moved, so the parent now passes the no-zero row
        // filter.
        parentExportProduct.hasInventoryItems = true;
    }

    /**
     * Each parent field receives the matching child field converted with the factor of the measure
     * it is counted in. The with-other and other-as fields use the loose or inner factor, matching
     * the measure they were converted to.
     */
    private void addFromProduct(Context context, InventoryExportProduct childExportProduct, ProductConversionFactorsOld childProductConversionFactors, InventoryExportTotals childExportTotals, InventoryExportProduct parentExportProduct, ProductConversionFactorsOld parentProductConversionFactors, InventoryExportTotals parentExportTotals)
    {
        parentExportTotals.caseQuantity = quantity(context, parentExportTotals.caseQuantity, parentProductConversionFactors.getCaseConvFactor(), childExportTotals.caseQuantity, childProductConversionFactors.getCaseConvFactor());
        parentExportTotals.innerQuantity = quantity(context, parentExportTotals.innerQuantity, parentProductConversionFactors.getInnerConvFactor(), childExportTotals.innerQuantity, childProductConversionFactors.getInnerConvFactor());
        parentExportTotals.looseQuantity = quantity(context, parentExportTotals.looseQuantity, parentProductConversionFactors.getLooseConvFactor(), childExportTotals.looseQuantity, childProductConversionFactors.getLooseConvFactor());
        parentExportTotals.otherQuantity = quantity(context, parentExportTotals.otherQuantity, parentProductConversionFactors.getOtherConvFactor(), childExportTotals.otherQuantity, childProductConversionFactors.getOtherConvFactor());
        parentExportTotals.looseWithOtherQuantity = quantity(context, parentExportTotals.looseWithOtherQuantity, parentProductConversionFactors.getLooseConvFactor(), childExportTotals.looseWithOtherQuantity, childProductConversionFactors.getLooseConvFactor());
        parentExportTotals.innerWithOtherQuantity = quantity(context, parentExportTotals.innerWithOtherQuantity, parentProductConversionFactors.getInnerConvFactor(), childExportTotals.innerWithOtherQuantity, childProductConversionFactors.getInnerConvFactor());
        parentExportTotals.otherAsLooseQuantity = quantity(context, parentExportTotals.otherAsLooseQuantity, parentProductConversionFactors.getLooseConvFactor(), childExportTotals.otherAsLooseQuantity, childProductConversionFactors.getLooseConvFactor());
        parentExportTotals.otherAsInnerQuantity = quantity(context, parentExportTotals.otherAsInnerQuantity, parentProductConversionFactors.getInnerConvFactor(), childExportTotals.otherAsInnerQuantity, childProductConversionFactors.getInnerConvFactor());

        parentExportTotals.looseTotal = quantity(context, parentExportTotals.looseTotal, parentProductConversionFactors.getLooseConvFactor(), childExportTotals.looseTotal, childProductConversionFactors.getLooseConvFactor());
        parentExportTotals.innerTotal = quantity(context, parentExportTotals.innerTotal, parentProductConversionFactors.getInnerConvFactor(), childExportTotals.innerTotal, childProductConversionFactors.getInnerConvFactor());
        parentExportTotals.caseTotal = quantity(context, parentExportTotals.caseTotal, parentProductConversionFactors.getCaseConvFactor(), childExportTotals.caseTotal, childProductConversionFactors.getCaseConvFactor());
    }

    /**
     * Returns parentQuantity plus childQuantity rescaled by the child factor over the parent
     * factor. Example: 2 child cases with factor 12 into a parent case factor of 24 add 2 * 12 /
     * 24 = 1. A NaN child returns the parent unchanged, even if that is NaN. A NaN parent counts
     * as 0. A missing factor logs and returns the parent value without the child amount.
     */
    private double quantity(Context context, double parentQuantity, double parentUOMConvFactor, double childQuantity, double childUOMConversionFactor)
    {
        double returnQuantity = parentQuantity;

        if (Double.isNaN(childQuantity)) // nothing to add
        {
            return returnQuantity;
        }

        if (Double.isNaN(returnQuantity))
        {
            returnQuantity = 0;
        }

        if (Double.isNaN(parentUOMConvFactor) || Double.isNaN(childUOMConversionFactor))
        {
            if (Double.isNaN(parentUOMConvFactor))
                ZYLog.log("Target conversion factor missing");
            if (Double.isNaN(childUOMConversionFactor))
                ZYLog.log("Source conversion factor missing");

            return returnQuantity;
        }

        double convQuantity = childQuantity * childUOMConversionFactor/parentUOMConvFactor;

        returnQuantity = returnQuantity + convQuantity;

        return returnQuantity;

    }

    /**
     * Rejects null and NaN but accepts zero and negative values.
     */
    private double validDecimalNumber(Double number) throws SVError
    {
        return validDecimalNumber(number, false);
    }

    /**
     * Every failure throws SVError with code -1013.
     */
    private double validDecimalNumber(Double number, boolean greaterThanZero) throws SVError
    {
        // The checks run in order, so the message names the first rule that failed.
        if (number == null)
            throw new SVError(-1013, "Decimal number is missing!");
        if (Double.isNaN(number))
        {
            throw new SVError(-1013, "Decimal number is NaN value!");
        }
        if (greaterThanZero && number <= 0)
        {
            throw new SVError(-1013, String.format("Decimal number is <= zero! (%f)", number));
        }


        return number;
    }

    /**
     * Looks up the measure's factor for this inventory and requires it to be non-null and greater
     * than zero. A failed check inside validDecimalNumber is rethrown as a new SVError that names
     * the product key and measure type.
     */
    private double validConvFactorWithInventory(Inventory inventory, ProductMeasure measure) throws SVError
    {
        if (measure == null)
            throw new SVError(-1013, "Product measure missing!");

        Double convFactor = InventoryManager.convFactorWithInventory(inventory, measure);
        if (convFactor == null)
            throw new SVError(-1013, String.format("Product measure (%s, %s) does not have a valid UOM convFactor!", measure.getProduct().getKey(), measure.getType()));
        try
        {
            convFactor = (double)validDecimalNumber(convFactor, true);
        }
        catch (SVError sve)
        {
            throw new SVError(-1013, String.format("Product measure (%s,%s) does not have a valid convFactor! (%s)", measure.getProduct().getKey(), measure.getType(), sve.description));
        }

        return convFactor;
    }

    /**
     * Rescales a quantity from one measure to another as quantity times the from-factor over the
     * to-factor. Example: 3 inners with factor 6 into a loose factor of 1 give 18. The quantity
     * may be zero or negative, but both factors must be positive; any failed check throws SVError
     * before anything is computed or logged.
     */
    private double convertQuantity(Double originalQuantity, Inventory inventory, ProductMeasure fromProductMeasure, ProductMeasure toProductMeasure) throws SVError
    {
        double convertedQuantity = validDecimalNumber(originalQuantity);
        double fromUOMConvFactor = validConvFactorWithInventory(inventory, fromProductMeasure);
        double toUOMConvFactor = validConvFactorWithInventory(inventory, toProductMeasure);

        convertedQuantity = convertedQuantity * fromUOMConvFactor / toUOMConvFactor;

        ZYLog.log("OriginalQuantity: %f, fromUOMConvFactor: %f, toUOMConvFactor: %f, ConvertedQuantity: %f", originalQuantity, fromUOMConvFactor, toUOMConvFactor, convertedQuantity);

        return convertedQuantity;
    }

}
