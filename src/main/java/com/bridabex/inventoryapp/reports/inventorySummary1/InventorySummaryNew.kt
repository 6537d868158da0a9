/*
 * Builds a per-product, per-location stock summary for one inventory by converting each counted
 * item into loose, inner and case units through its product measure's conversion factor. The
 * constructor runs the whole pipeline at once: items are bucketed into ProductSummary objects
 * keyed by product key, each product's location totals are derived and rolled up, children are
 * optionally folded into their parent, and the sorted, filtered result is stored in
 * productSummary. ProductSummary and LocationSummary share the lazily created Totals holder from
 * SummaryTotals, and addValue keeps a total null until a first value arrives. Calls must run in
 * that order, because each step reads totals that the step before it computed.
 */
package com.bridabex.inventoryapp.reports.inventorySummary1

import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.productmanager.ProductConversionFactors
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.product.ProductMeasures
import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryItem
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.utilities.SVError
import com.bridabex.inventoryapp.utilities.ZYLog

/**
 * The filters and flags are fixed at construction, since init runs the summary before the caller
 * can read any field; a new instance is needed to summarize with other options.
 */
class InventorySummaryNew constructor(val inventory: Inventory, private val vendorList: List<DistCenter>?, val wisrOnly: Boolean = false, val includeEmptyProducts: Boolean, val useCustomLocations: Boolean) {

    val invFeatures: InventoryTypeFeatures = InventoryTypeFeatures.featuresWithInventory(inventory)
    val thisInventoryEnabledProducts = HashSet<Product>(ProductManager.enabledProducts(inventory))
    /**
     * For an inventory whose assigned template is a system one, empty products and parents are
     * checked against every product enabled for the store in any inventory area; otherwise the set
     * is the same as thisInventoryEnabledProducts.
     */
    val allInventoryEnabledProducts = if (inventory.assignedTemplate().isSystem) HashSet<Product>(ProductManager.enabledProductsForStore(inventory.store, ProductArea.anyInventory)) else thisInventoryEnabledProducts
    val isOldInventory = InventoryManager.isOldInventory(inventory)
    val area = invFeatures.areaVisibility
    val productSummaryByKey = mutableMapOf<String, ProductSummary>()
    /**
     * Assigned only by prepareProductSummaryList, which runs from init, so it is set once
     * construction returns.
     */
    lateinit var productSummary: List<ProductSummary>

    /**
     * Declared after the property initializers so that the enabled-product sets and features exist
     * before summarize reads them.
     */
    init {
        summarize()
    }

    private fun prepareProductSummaryList() {
        // Copies the values, so the empty summaries added below and the filtering never change
        // productSummaryByKey.
        val summaryList = productSummaryByKey.values.toMutableList()
        if (includeEmptyProducts) {
            for (product in inventory.store.products) {
                // An empty summary has no totals, so its netPrice stays null and its
                // extendedNetPrice is never computed.
                if (null == productSummaryByKey[product.key] && allInventoryEnabledProducts.contains(product)) summaryList.add(ProductSummary(product))
            }
        }
        // A null vendorList means no vendor filter; otherwise a summary is kept only if its
        // product has a dist center in the list, so products with no dist center item are dropped,
        // and an empty list drops every summary.
        vendorList?.let { vendors -> summaryList.retainAll { vendors.contains(it.product.distCenterItem?.distCenter ?: return@retainAll false) } }
        if (wisrOnly) summaryList.retainAll { it.product.isWISR }
        // Sorting comes after all filters, so the order covers only the summaries that remain.
        productSummary = summaryList.sortedWith(ReportOrderComparator)
    }

    private fun productSummaryForProduct(product: Product): ProductSummary {
        // Get-or-create by product key, so every item of one product lands in the same summary.
        productSummaryByKey[product.key]?.let { return it }
        val newSummary = ProductSummary(product);
        productSummaryByKey[product.key] = newSummary
        return newSummary
    }

    private fun summarize() {
        // Order matters: totals need every item added first, folding needs computed totals
        // (addChildProductSummary skips a child without them), and the list is built from the
        // final map.
        addAllItems()
        summarizeAllProducts()
        // Folding children into parents happens only in WISR-only mode; otherwise child products
        // are listed on their own.
        if (wisrOnly) updateParentProductSummary()
        prepareProductSummaryList()
    }

    private fun summarizeAllProducts() {
        for (summary in productSummaryByKey.values) {
            // Location totals must be derived before updateTotals sums them into the product
            // totals.
            summary.updateAllLocationSummaryTotals(inventory, useCustomLocations)
            summary.updateTotals()
            // Set after updateTotals so the netPrice setter multiplies by the final caseTotal,
            // e.g. net price 12.0 with caseTotal 2.5 gives extendedNetPrice 30.0.
            summary.netPrice = inventory.netPrice(summary.product)
        }
    }

    /**
     * Folds child product summaries into the summary of their enabled parent product
     */
    private fun updateParentProductSummary() {
        // Iterates over a snapshot of the keys because the loop both inserts parent summaries and
        // removes child summaries.
        for (productSummaryKey in productSummaryByKey.keys.toList()) {
            val innerProductSummary = productSummaryByKey[productSummaryKey] ?: continue;
            val parent = innerProductSummary.product.parent ?: continue
            if (allInventoryEnabledProducts.contains(parent)) {
                // A parent with no items of its own gets a new, empty summary here, which then
                // holds only its children's converted totals.
                val parentSummary = productSummaryForProduct(parent)
                parentSummary.addChildProductSummary(childProductSummary = innerProductSummary, inventory = inventory)
                // Setting the price again recomputes extendedNetPrice from the parent's caseTotal,
                // which now includes the child.
                parentSummary.netPrice = inventory.netPrice(parent)
                // The child summary is removed only when its parent is enabled; children of a
                // disabled parent stay listed on their own.
                productSummaryByKey.remove(productSummaryKey)
            }
        }
    }

    private fun updateProductSummaryWithInventoryItem(inventoryItem: InventoryItem) {
        // An item without a measure or measure product stops the whole summary with an SVError.
        val measureProduct = inventoryItem.productMeasure?.product ?: throw SVError(-1000, "No productMeasure product for inventoryItem")
        // Enablement is checked on the combo product when there is one, but the item is still
        // summarized under its own measure product.
        val product = measureProduct.comboProduct ?: measureProduct
        if (thisInventoryEnabledProducts.contains(product)) productSummaryForProduct(measureProduct).addInventoryItem(inventoryItem)
    }

    fun addAllItems() {
        var itemsToAdd: List<InventoryItem> = inventory.inventoryItems
        // Zero and negative quantities are both excluded when the inventory type counts only
        // positive quantities.
        if (invFeatures.positiveQuantityOnly) itemsToAdd = itemsToAdd.filter { it.quantity > 0 }
        itemsToAdd.forEach { updateProductSummaryWithInventoryItem(it) }
    }


    open class SummaryTotals {
        /**
         * Null until totals() is first called; hasTotals reports whether that has happened, not
         * whether any value is non-zero.
         */
        private var _totals: Totals? = null

        val hasTotals: Boolean
            get() = this._totals != null

        fun totals(): Totals {
            // Reading totals creates them, so any caller of totals() also makes hasTotals true
            // from then on.
            return this._totals ?: Totals().also { this._totals = it }
        }
    }

    class LocationSummary(val location: Location) : SummaryTotals() {
        var exportLocationSummary: LocationSummary? = null
    }

    class ProductSummary(val product: Product) : SummaryTotals() {
        /**
         * Stays null for summaries that updateParentProductSummary or summarizeAllProducts never
         * price, such as the empty ones added in prepareProductSummaryList.
         */
        var netPrice: Double? = null
            set(netPrice) {
                field = netPrice
                // A null netPrice leaves extendedNetPrice unchanged, and a missing caseTotal
                // counts as 0.0, e.g. price 5.0 with no caseTotal gives 0.0.
                if ((netPrice != null) && hasTotals ) extendedNetPrice = netPrice*(totals().caseTotal ?: 0.0)
            }
        var extendedNetPrice: Double? = null
        /**
         * Counts the items added directly by addInventoryItem; addChildProductSummary does not add
         * a child's count.
         */
        var itemCount = 0;
        val measures = ProductMeasures(product)
        val locationSummaryByKey = mutableMapOf<String, LocationSummary>()

        fun locationSummaryForLocation(location: Location): LocationSummary {
            // Get-or-create by location key, so several items at the same location sum into one
            // LocationSummary.
            locationSummaryByKey[location.key]?.let { return it }
            val newSummary = LocationSummary(location)
            locationSummaryByKey[location.key] = newSummary
            return newSummary
        }

        /**
         * Updates the totals of every location and, unless custom locations are used,
         * merges custom locations into their parent and export locations
         */
        fun updateAllLocationSummaryTotals(inventory: Inventory, useCustomLocations: Boolean) {
            for (locationSummary in locationSummaryByKey.values) {
                // Derived totals are computed before any merging, so the merged parent and export
                // locations receive totals that are already converted.
                updateLocationSummaryTotalsWithInventory(inventory, locationSummary)
            }

            if (!useCustomLocations) {
                // filter makes a copy, so removing entries inside the loop does not disturb the
                // iteration.
                for (locationSummary in locationSummaryByKey.values.filter{ it.location.isCustom }) {
                    // Skips a custom location with no parent, and one that is its own parent,
                    // which would otherwise add into itself and then be removed.
                    val parentNotNull = locationSummary.location.parentLocation ?: continue; if (parentNotNull == locationSummary.location) continue;
                    // The parent summary is created if needed, and its totals are added to, not
                    // replaced.
                    locationSummaryForLocation(parentNotNull).totals().addTotals(locationSummary.totals())
                    locationSummaryByKey.remove(locationSummary.location.key)
                }
            }

            val store = product.store
            if (store.isPOSConfigured && !useCustomLocations) {
                // Runs after the custom merge, on a copy of the values, because
                // resolveExportLocationSummary removes entries and may create new ones.
                for (locationSummary in locationSummaryByKey.values.toList()) resolveExportLocationSummary(locationSummary)
            }
        }

        /**
         * Moves the totals of a location with an export POS key into the custom location having that POS key
         */
        private fun resolveExportLocationSummary(locationSummary: LocationSummary) {
            // Locations that were never totalled are left as they are.
            if (locationSummary.hasTotals) {
                val exportPOSKey = locationSummary.location.exportPOSKey
                if (exportPOSKey != null) {
                    val store = this.product.store
                    // The first custom store location whose POS key matches is used; with no match
                    // the location keeps its own totals.
                    val exportLocation = store.locations.find { it.isCustom && it.posKey == exportPOSKey}
                    if (exportLocation != null) {
                        locationSummaryForLocation(exportLocation).totals().addTotals(locationSummary.totals())
                        locationSummaryByKey.remove(locationSummary.location.key)
                    }
                }
            }
        }

        /**
         * Generates the totals for each measures type
         */
        fun updateLocationSummaryTotalsWithInventory(inventory: Inventory, locationSummary: LocationSummary) {
            val locationTotals = locationSummary.totals()
            // Inner and case totals are derived from looseTotal, e.g. looseTotal 24 with loose
            // factor 1 and case factor 12 gives caseTotal 2.0; a missing looseTotal, measure or
            // factor throws SVError.
            locationTotals.innerTotal = convertQuantity(locationTotals.looseTotal, inventory, measures.get(ProductMeasureType.Loose), measures.get(ProductMeasureType.Inner) )
            locationTotals.caseTotal = convertQuantity(locationTotals.looseTotal, inventory, measures.get(ProductMeasureType.Loose), measures.get(ProductMeasureType.Case) )
            // addValue keeps these null when both parts are null instead of turning them into
            // zero.
            locationTotals.looseWithOtherQuantity = addValue(locationTotals.looseQuantity, locationTotals.otherAsLooseQuantity)
            locationTotals.innerWithOtherQuantity = addValue(locationTotals.innerQuantity, locationTotals.otherAsInnerQuantity)
        }

        fun updateTotals() {
            // A product with no locations keeps no totals, so its netPrice setter computes no
            // extendedNetPrice and a parent skips it when folding.
            if (locationSummaryByKey.isEmpty()) return
            val totals = totals()
            // Zeroing first makes every product total a number even when no location filled that
            // field.
            totals.zeroAllEmptyTotals()
            for (locationSummary in locationSummaryByKey.values) {
                totals.addTotals(locationSummary.totals())
            }
        }

        fun addChildProductSummary(childProductSummary: ProductSummary, inventory: Inventory) {
            // A child without totals is skipped, although its caller still removes it from the
            // map.
            if (!childProductSummary.hasTotals) return
            // Each factor set belongs to its own product's measures, so quantities move from child
            // units into parent units.
            val childProductMeasuresConvFactor = ProductConversionFactors(inventory, childProductSummary.measures)
            val thisProductMeasuresConvFactor = ProductConversionFactors(inventory, this.measures)
            val productTotals = totals()
            // Zeroing the parent first keeps its fields numeric even when the parent had no items
            // of its own.
            productTotals.zeroAllEmptyTotals()
            // Each field is scaled by source factor over target factor, e.g. a child caseQuantity
            // of 2 with child case factor 12 and parent case factor 24 adds 1.0.
            productTotals.addTotals(childProductSummary.totals(), childProductMeasuresConvFactor, thisProductMeasuresConvFactor)
            for (locationSummary in childProductSummary.locationSummaryByKey.values.filter{it.hasTotals}) {
                // Parent location summaries are created as needed and are not zeroed, so fields
                // that stay null there remain null.
                val thisLocationSummary = this.locationSummaryForLocation(locationSummary.location).totals()
                thisLocationSummary.addTotals(locationSummary.totals(), childProductMeasuresConvFactor, thisProductMeasuresConvFactor)
            }
        }

        fun addInventoryItem(invItem: InventoryItem) {
            val measureType = invItem.productMeasure?.measureType() ?: throw SVError(-1000, "No productMeasure/type for inventoryItem: ${invItem.productKey ?: "?"}")
            val itemQuantity = invItem.quantity
            // The item's location item is asserted non-null, and the item's own inventory is
            // asserted non-null in the conversions below.
            val locationSummary = locationSummaryForLocation(invItem.locationItem!!.location).totals()
            // Every item is converted to loose units, e.g. 2 cases with case factor 12 and loose
            // factor 1 gives 24.0; a missing quantity or factor throws before any field is
            // changed.
            val quantityAsLoose = convertQuantity(itemQuantity, invItem.inventory!!, invItem.productMeasure, measures.get(ProductMeasureType.Loose))
            when (measureType) {
                // Every type adds to the location's earlier value, as it adds to looseTotal.
                ProductMeasureType.Case -> locationSummary.caseQuantity = addValue(locationSummary.caseQuantity, itemQuantity)
                ProductMeasureType.Inner -> locationSummary.innerQuantity = addValue(locationSummary.innerQuantity, itemQuantity)
                ProductMeasureType.Other -> { locationSummary.otherQuantity = addValue(locationSummary.otherQuantity, itemQuantity)
                    locationSummary.otherAsLooseQuantity = addValue(locationSummary.otherAsLooseQuantity, quantityAsLoose)
                    // Other-measure items also record their inner equivalent, which feeds
                    // innerWithOtherQuantity later.
                    locationSummary.otherAsInnerQuantity = addValue(locationSummary.otherAsInnerQuantity, convertQuantity(itemQuantity, invItem.inventory!!, invItem.productMeasure, measures.get(ProductMeasureType.Inner))) }
                ProductMeasureType.Loose, ProductMeasureType.MenuItemLoose -> locationSummary.looseQuantity = addValue(locationSummary.looseQuantity, itemQuantity)
                else -> { }
            }
            // looseTotal sums every item's loose equivalent and becomes the base for the derived
            // inner and case totals.
            locationSummary.looseTotal = addValue(locationSummary.looseTotal, quantityAsLoose)
            itemCount += 1
        }

        fun convertQuantity(quantity: Double?, inventory: Inventory, itemProductMeasureConvFactor: ProductMeasure?, summaryMeasureTypeConvFactor: ProductMeasure?): Double {
            // Unlike Totals.convertQuantity, this version throws instead of logging and returning
            // zero.
            val quantityNotNull = validDecimalNumber(quantity)
            val itemProductMeasureConvFactorNotNull = validConvFactorWithInventory(inventory, itemProductMeasureConvFactor)
            val summaryMeasureTypeConvFactorNotNull = validConvFactorWithInventory(inventory, summaryMeasureTypeConvFactor)
            // Both factors are checked to be positive before this line, so the division cannot be
            // by zero.
            return (quantityNotNull*itemProductMeasureConvFactorNotNull/summaryMeasureTypeConvFactorNotNull)
        }

        private fun validConvFactorWithInventory(inventory: Inventory, productMeasureConvFactor: ProductMeasure?): Double {
            val productMeasureNotNull = productMeasureConvFactor ?: throw SVError(-1013, "Product measure missing!")
            // The factor is looked up for this inventory, not only on the measure itself.
            val convFactor = InventoryManager.convFactorWithInventory(inventory, productMeasureNotNull)
                if (convFactor != null) {
                    try {
                        // A NaN or non-positive factor is rethrown with the product key and
                        // measure type added to the message.
                        return validDecimalNumber(convFactor, true)
                    } catch (e: SVError) {
                        throw SVError(-1013, "Product measure (%s,%s) does not have a valid convFactor! (%s)".format(productMeasureNotNull.product.key, productMeasureNotNull.type, e.description))
                    }
                } else
                throw SVError(-1013, "Product measure (%s, %s) does not have a valid UOM convFactor!".format(productMeasureNotNull.product.key, productMeasureNotNull.type))
        }
        private fun validDecimalNumber(number: Double?, requirePositive: Boolean = false): Double {
            // Null and NaN are rejected; a zero or negative value passes unless requirePositive is
            // set.
            val numberNotNull = number ?: throw SVError(-1013, "Decimal number is missing!")
            if (number.isNaN()) throw SVError(-1013, "Decimal number is NaN value!")
            else if (requirePositive && ( numberNotNull <= 0.0)) throw SVError(-1013, "Decimal number is <= zero! (%f)".format(numberNotNull))
            return numberNotNull
        }


    }

    class Totals {
        /**
         * Null means nothing has been recorded for that field yet; the Quantity fields hold
         * amounts counted in each measure, and the Total fields hold the loose-equivalent sum and
         * its inner and case conversions.
         */
        var caseQuantity: Double? = null
        var innerQuantity: Double? = null
        var looseQuantity: Double? = null
        var otherQuantity: Double? = null
        var looseWithOtherQuantity: Double? = null
        var innerWithOtherQuantity: Double? = null
        var otherAsLooseQuantity: Double? = null
        var otherAsInnerQuantity: Double? = null
        var caseTotal: Double? = null
        var innerTotal: Double? = null
        var looseTotal: Double? = null

        /**
         * Adds field by field through addValue, so null fields on either side are kept or taken
         * over rather than failing.
         */
        fun addTotals(totals: Totals) {
            caseQuantity = addValue(caseQuantity, totals.caseQuantity)
            innerQuantity = addValue(innerQuantity, totals.innerQuantity)
            looseQuantity = addValue(looseQuantity, totals.looseQuantity)
            otherQuantity = addValue(otherQuantity, totals.otherQuantity)
            looseWithOtherQuantity = addValue(looseWithOtherQuantity, totals.looseWithOtherQuantity)
            innerWithOtherQuantity = addValue(innerWithOtherQuantity, totals.innerWithOtherQuantity)
            otherAsLooseQuantity = addValue(otherAsLooseQuantity, totals.otherAsLooseQuantity)
            otherAsInnerQuantity = addValue(otherAsInnerQuantity, totals.otherAsInnerQuantity)
            caseTotal = addValue(caseTotal, totals.caseTotal)
            innerTotal = addValue(innerTotal, totals.innerTotal)
            looseTotal = addValue(looseTotal, totals.looseTotal)
        }

        fun addTotals(totals: Totals, sourceConvFactors: ProductConversionFactors, targetConvFactors: ProductConversionFactors) {
            caseQuantity = addValue(caseQuantity, convertQuantity(totals.caseQuantity, sourceConvFactors.get(ProductMeasureType.Case), targetConvFactors.get(ProductMeasureType.Case)))
            innerQuantity = addValue(innerQuantity, convertQuantity(totals.innerQuantity, sourceConvFactors.get(ProductMeasureType.Inner), targetConvFactors.get(ProductMeasureType.Inner)))
            looseQuantity = addValue(looseQuantity, convertQuantity(totals.looseQuantity, sourceConvFactors.get(ProductMeasureType.Loose), targetConvFactors.get(ProductMeasureType.Loose)))
            otherQuantity = addValue(otherQuantity, convertQuantity(totals.otherQuantity, sourceConvFactors.get(ProductMeasureType.Other), targetConvFactors.get(ProductMeasureType.Other)))
            // The combined and converted fields are scaled with the factors of the unit they are
            // expressed in, loose or inner, not with the Other measure's factor.
            looseWithOtherQuantity = addValue(looseWithOtherQuantity, convertQuantity(totals.looseWithOtherQuantity, sourceConvFactors.get(ProductMeasureType.Loose), targetConvFactors.get(ProductMeasureType.Loose)))
            innerWithOtherQuantity = addValue(innerWithOtherQuantity, convertQuantity(totals.innerWithOtherQuantity, sourceConvFactors.get(ProductMeasureType.Inner), targetConvFactors.get(ProductMeasureType.Inner)))
            otherAsLooseQuantity = addValue(otherAsLooseQuantity, convertQuantity(totals.otherAsLooseQuantity, sourceConvFactors.get(ProductMeasureType.Loose), targetConvFactors.get(ProductMeasureType.Loose)))
            otherAsInnerQuantity = addValue(otherAsInnerQuantity, convertQuantity(totals.otherAsInnerQuantity, sourceConvFactors.get(ProductMeasureType.Inner), targetConvFactors.get(ProductMeasureType.Inner)))
            looseTotal = addValue(looseTotal, convertQuantity(totals.looseTotal, sourceConvFactors.get(ProductMeasureType.Loose), targetConvFactors.get(ProductMeasureType.Loose)))
            innerTotal = addValue(innerTotal, convertQuantity(totals.innerTotal, sourceConvFactors.get(ProductMeasureType.Inner), targetConvFactors.get(ProductMeasureType.Inner)))
            caseTotal = addValue(caseTotal, convertQuantity(totals.caseTotal, sourceConvFactors.get(ProductMeasureType.Case), targetConvFactors.get(ProductMeasureType.Case)))
        }

        fun convertQuantity(quantity: Double?, sourceConvFactor: Double?, targetConvFactor: Double?): Double? {
            // A null quantity stays null, so addValue then leaves the target field unchanged.
            if (quantity == null) return null
            else if (sourceConvFactor == null) ZYLog.log("Source conversion factor missing")
            else if (targetConvFactor == null) ZYLog.log("Target conversion factor missing")
            else return ((sourceConvFactor*quantity)/targetConvFactor)
            // Reached only when a factor is missing; it logs and adds zero instead of failing the
            // summary.
            return 0.0
        }

        fun zeroAllEmptyTotals() {
            // Only null fields are set; values already present are kept.
            if (caseQuantity == null) caseQuantity = 0.0
            if (innerQuantity == null) innerQuantity = 0.0
            if (looseQuantity == null) looseQuantity = 0.0
            if (otherQuantity == null) otherQuantity = 0.0
            if (looseWithOtherQuantity == null) looseWithOtherQuantity = 0.0
            if (innerWithOtherQuantity == null) innerWithOtherQuantity = 0.0
            if (otherAsLooseQuantity == null) otherAsLooseQuantity = 0.0
            if (otherAsInnerQuantity == null) otherAsInnerQuantity = 0.0
            if (caseTotal == null) caseTotal = 0.0
            if (innerTotal == null) innerTotal = 0.0
            if (looseTotal == null) looseTotal = 0.0
        }
    }


}

/**
 * Null-tolerant sum: a null operand yields the other one.
 */
fun addValue(value: Double?, other: Double?): Double? {
    // Two nulls give null, so a field stays null until some value arrives, e.g. addValue(null,
    // 3.0) is 3.0 and addValue(2.0, 3.0) is 5.0.
    if (value == null) return other
    if (other == null) return value
    return value + other
}
