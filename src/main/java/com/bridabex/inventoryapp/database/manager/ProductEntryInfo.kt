package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.utilities.ZYLog

/**
 * When productMeasureArray is null, all product measures are used. visibleOnly limits lookup to
 * visible location items.
 */
class ProductEntryInfo @JvmOverloads constructor(val product: Product, productMeasureArray: List<ProductMeasure>? = null, visibleOnly: Boolean = true) {
    /**
     * Product measure info for each location item of the product.
     */
    val lookup: Map<LocationItem, List<ProductMeasureInfo>>

    /**
     * Null when there is no case measure, when the case measure disables entry, or when no
     * location item could be found or assigned.
     */
    val bestCaseEntryLocationItem: LocationItem?

    /**
     * Serves as a way to quickly look up and find the best location item for a product measure.
     *
     * @param productMeasure The product measure to look up and find the best location item.
     * @param canAllowUserEntry `true` if you can allow user entry when possible, `false` otherwise.
     */
    fun bestLocationItem(productMeasure: ProductMeasure, canAllowUserEntry: Boolean): LocationItem? {
        val bestLocationItem: LocationItem?

        // Handle base case where there isn't one that allows case entry.
        if (productMeasure.measureType() == ProductMeasureType.Case && canAllowUserEntry) {
            // Precomputed in init, so case lookups with user entry skip the search. All other
            // lookups search lookup on every call.
            bestLocationItem = bestCaseEntryLocationItem
        } else {
            bestLocationItem = findBestLocationItem(productMeasure, canAllowUserEntry)
        }
        return bestLocationItem
    }

    /**
     * Finds the best location item for the product measure.
     *
     * @param productMeasure The product measure we are looking to find the best location item for.
     * @param canAllowUserEntry `true` to only consider product measure info whose measure is allowed
     * @return The location item that can be entered otherwise `null`
     */
    fun findBestLocationItem(productMeasure: ProductMeasure,
                             canAllowUserEntry: Boolean): LocationItem? {
        return Companion.findBestLocationItem(productMeasure, lookup, canAllowUserEntry)
    }

    /**
     * Evaluates whether user entry is allowed for a given measure type for a location item.
     *
     * @param locationItem The location item that we are searching if we can user entry for.
     * @param measureType A product measure type that is compared to a product measure.
     *
     * @return `true` if user entry is allowed, `false` otherwise.
     */
    fun isUserEntryAllowed(locationItem: LocationItem,
                           measureType: ProductMeasureType): Boolean {
        // False when the product has no measure of this type.
        return product.measure(measureType)?.let { productMeasure: ProductMeasure ->
            isUserEntryAllowed(locationItem, productMeasure)
        } ?: false
    }

    /**
     * Evaluates whether user entry is allowed for a given measure type for a location item.
     *
     * @param locationItem The location item that we are searching if we can user entry for.
     * @param productMeasure A product measure that is compared to a product measure info
     *                       associated with the location item.
     *
     * @return `true` if user entry is allowed, `false` otherwise.
     */
    fun isUserEntryAllowed(locationItem: LocationItem,
                           productMeasure: ProductMeasure): Boolean {
        // False when the location item is not in lookup or has no info for this measure. Otherwise
        // it is false only for entry type None.
        return lookup[locationItem]?.find { info: ProductMeasureInfo ->
            info.productMeasure == productMeasure
        }?.let { info: ProductMeasureInfo ->
            info.entryType != MeasureEntryType.None
        } ?: false
    }

    companion object {
        /**
         * Allows assigning allowed location item and entry type in product measure info with given query param.
         * @param productLookup A look up of a product measure.
         * @param locationKey The location key of the location items to consider.
         */
        private fun allowCaseEntryWithLocationKey(locationKey: String,
                                                  productLookup: Map<LocationItem, List<ProductMeasureInfo>>): LocationItem? {
            var bestLocationItem: LocationItem? = null
            // LinkedHashMap keeps lookup order, so "first matching location item" is
            // deterministic.
            val frontLocationItemsLookup: MutableMap<LocationItem, List<ProductMeasureInfo>> = LinkedHashMap()
            for ((locationItem, value) in productLookup) {
                if (locationItem.location.key == locationKey) {
                    frontLocationItemsLookup[locationItem] = value
                }
            }

            // Allow case entry on the first matching location item, if it has a case measure.
            for ((locationItem, frontProductMeasureInfoArray) in frontLocationItemsLookup) {
                // This mutates the info objects held in lookup, so later searches see case entry
                // as allowed here. If the first matching item lacks a case measure, null is
                // returned even when a later one has it.
                frontProductMeasureInfoArray.firstOrNull { info: ProductMeasureInfo ->
                    ProductMeasureType.Case == info.productMeasure.measureType()
                }?.let { foundMeasureInfo ->
                    foundMeasureInfo.measureAllowed = true
                    foundMeasureInfo.entryType = if (foundMeasureInfo.productMeasure.useCatchWeight) {
                        MeasureEntryType.Weights
                    } else {
                        MeasureEntryType.Quantity
                    }
                    bestLocationItem = locationItem
                }
                break // Only the first matching location item is considered.
            }
            return bestLocationItem
        }

        /**
         * Given the two product measure info objects, determine the best one of them. The best criteria
         * is as follows:
         *
         * 1) If the `measureAllowed` is `true` and the other is `false` then we can consider
         *    the location item with the product measure info having the `measureAllowed` of `true`.
         *
         * @param left A product measure info object.
         * @param right A product measure info object.
         *
         * @return The best product measure info object given the criteria outlined above.
         */
        private fun bestLocationItem(left: ProductMeasureInfo,
                                     right: ProductMeasureInfo): ProductMeasureInfo {
            // Ties on measureAllowed go by search position. When the comparison is not negative
            // (including 0), right wins.
            return if (left.measureAllowed == right.measureAllowed) {
                if (LocationManager.orderBySearchPosition(left.locationItem.location,
                                right.locationItem.location) < 0) left else right
            } else {
                // Otherwise the one with measureAllowed true wins.
                if (!left.measureAllowed) right else left
            }
        }

        /**
         * Finds the best location item for the product measure.
         *
         * @param productMeasure The product measure we are looking to find the best location item for.
         * @param productMeasureLookup The product measure lookup.
         * @param canAllowUserEntry `true` to only consider product measure info whose measure is allowed
         * @return The location item that can be entered otherwise `null`
         */
        private fun findBestLocationItem(productMeasure: ProductMeasure,
                                         productMeasureLookup: Map<LocationItem, List<ProductMeasureInfo>>,
                                         canAllowUserEntry: Boolean = true): LocationItem? {

            var bestLocationItem: LocationItem? = null
            var bestProductMeasureInfo: ProductMeasureInfo? = null

            // With canAllowUserEntry true, infos whose measure is not allowed are skipped, so null
            // is returned when none is allowed.
            for ((locationItem, productMeasureInfoArray) in productMeasureLookup) {

                for (info in productMeasureInfoArray) {
                    if (info.productMeasure == productMeasure) {

                        // Case where we do not care if user entry is allowed or not so accept
                        if (!canAllowUserEntry || info.measureAllowed) {
                            // If valid and best location item is missing, then assign
                            bestProductMeasureInfo = if (bestProductMeasureInfo != null) {
                                // info is passed as left and the current best as right. On equal
                                // search position, the earlier-found best is kept.
                                bestLocationItem(info, bestProductMeasureInfo)
                            } else {
                                info
                            }
                        }
                    }
                }
            }
            bestLocationItem = bestProductMeasureInfo?.locationItem
            return bestLocationItem
        }

        /**
         * Retrieves a list of allowed entry product measure info objects for a given product
         * measure type.
         *
         * @param product A product object.
         * @param measureType The product measure type to find the product measure info.
         * @return A list of allowed entry product measure info objects for a given product measure type.
         */
        fun allowedEntryProductMeasureInfo(product: Product, measureType: ProductMeasureType): List<ProductMeasureInfo> {
            // A fresh instance with all product measures and visible items only. Its init may
            // already have allowed case entry on a restaurant or front item, and this sees that.
            val productEntryInfo = ProductEntryInfo(product)
            val allowedEntryArray: MutableList<ProductMeasureInfo> = ArrayList()
            for ((_, value) in productEntryInfo.lookup) {
                // At most one info per location item: the first allowed one of the requested type.
                val frontCaseProductMeasureInfoArray = value.find { info: ProductMeasureInfo ->
                    info.productMeasure.type == measureType.value && info.measureAllowed
                }
                if (frontCaseProductMeasureInfoArray != null) {
                    allowedEntryArray.add(frontCaseProductMeasureInfoArray)
                }
            }
            return allowedEntryArray
        }
    }

    init {
        // Copies product.measures into a new list when none are given.
        val productMeasures: List<ProductMeasure> = productMeasureArray ?: ArrayList(product.measures)
        val locationItems: List<LocationItem> =
                if (visibleOnly) {
                    ProductManager.visibleLocationItemsForProduct(product)
                } else {
                    ProductManager.allLocationItemsForProduct(product)
                }
        // Insertion order follows ProductManager's list, which the searches and the "first"
        // matches rely on.
        val lookup: LinkedHashMap<LocationItem, List<ProductMeasureInfo>> = LinkedHashMap()
        for (item in locationItems) {
            val productMeasureInfoArray = ProductMeasureInfoManager.productMeasureInfoArrayForSingleLocationItem(item, productMeasures)
            lookup[item] = productMeasureInfoArray
        }
        this.lookup = lookup
        var bestCaseEntryLocationItem: LocationItem? = null
        // Fallback order: a location item where the case measure is already allowed, then the
        // first "restaurant" item, then the first "front" item. The fallbacks set measureAllowed
        // and entryType on the info in lookup.
        val productCaseMeasure: ProductMeasure? = product.measure(ProductMeasureType.Case)
        if (productCaseMeasure != null) {
            // Disabled case entry skips every fallback, so no location is assigned case entry.
            bestCaseEntryLocationItem = if (productCaseMeasure.isDisabledEntry) {
                ZYLog.log("No best case entry as case measure has disabledEntry for product: %s: %s", product.key, product.name)
                null
            } else {
                this.lookup.let { productMeasureLookup: Map<LocationItem, List<ProductMeasureInfo>> ->
                    findBestLocationItem(productCaseMeasure, productMeasureLookup)
                        ?: allowCaseEntryWithLocationKey("restaurant", productMeasureLookup)
                }.let { locationItem: LocationItem? ->
                    locationItem ?: allowCaseEntryWithLocationKey("front", this.lookup)
                }.also {
                    if (it == null) {
                        ZYLog.log("Unable to find or assign a best case entry location for product: %s: %s", product.key, product.name)
                    }
                }
            }
        } else {
            ZYLog.log("No case measure for product: %s: %s", product.key, product.name)
        }
        this.bestCaseEntryLocationItem = bestCaseEntryLocationItem
    }
}
