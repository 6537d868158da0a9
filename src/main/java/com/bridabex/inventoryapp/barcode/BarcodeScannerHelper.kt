/*
 * Builds measure-entry sections for a scanned barcode and records scanned cases as waste.
 * makeProductMeasureSections creates the sections for a location item and marks measures not
 * allowed for the barcode match. Both productMeasureSections overloads start from those sections.
 * One copies quantities saved on a continuous-scan item back onto the scanned product's measures.
 * The other pre-fills a quantity of 1 on the first allowed case measure of each section.
 * updateOrCreateWaste adds a waste entry and a matching barcode scan item using
 * InventoryManager.wasteCaseDefault as the quantity.
 */
package com.bridabex.inventoryapp.barcode

import android.content.Context
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.database.manager.updateOrCreateWaste
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureItem
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureSection
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import com.bridabex.inventoryapp.utilities.AudioHelper

object BarcodeScannerHelper {

    @JvmStatic
    fun beep(ctx: Context) {
        AudioHelper.instance().playNextAudioResourceNameForKey(ctx, "beep.wav")
    }

    @JvmStatic
    fun makeProductMeasureSections(locationItem: LocationItem, barcodeMatch: BarcodeMatch): List<ProductMeasureSection> {


        val productMeasureSections = ProductMeasureSection.makeProductMeasureSections(locationItem)

        // An empty result leaves every measure allowed, because restrictProductMeasures returns
        // early on an empty set.
        val measureTypes = barcodeMatch.allowedMeasureTypes(false)

        restrictProductMeasures(productMeasureSections, locationItem, measureTypes.toSet())

        return productMeasureSections
    }

    @JvmStatic
    fun productMeasureSections(continuousScanItem: ContinuousScanItem): List<ProductMeasureSection> {

        val productMeasureSections = makeProductMeasureSections(continuousScanItem.locationItem, continuousScanItem.barcodeMatch)

        productMeasureSections.forEach { productMeasureSection ->

            if (productMeasureSection.product == continuousScanItem.locationItem.product) {

                for (productMeasureItem in productMeasureSection.productMeasureItems) {

                    // If several entries share a measure type, the first one wins; items with no
                    // entry keep their default quantity.
                    val entry = continuousScanItem.entries.firstOrNull { productMeasureItem.info.productMeasure.measureType() == it.measureType }

                    if (entry != null) {
                        productMeasureItem.quantity = entry.quantity
                    }
                }
            }
        }

        return productMeasureSections
    }

    private fun restrictProductMeasures(productMeasureSections: List<ProductMeasureSection>, locationItem: LocationItem, measureTypes: Set<ProductMeasureType>) {

        if (measureTypes.isEmpty()) {
            return
        }

        // Sections are walked in order, and each item reached is disabled until an item of an
        // allowed type is found in the section belonging to locationItem. The labelled break then
        // stops both loops, leaving that item and all later items untouched.
        outerLoop@ for (productMeasureSection in productMeasureSections) {

            for (productMeasureItem in productMeasureSection.productMeasureItems) {

                if (productMeasureSection.locationItem == locationItem) {

                    if (measureTypes.contains(productMeasureItem.info.productMeasure.measureType())) {
                        break@outerLoop
                    }
                }

                productMeasureItem.info.measureAllowed = false
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun updateOrCreateWaste(store: Store, barcodeMatch: BarcodeMatch, product: Product, locationItem: LocationItem? = null) {

        // Waste is recorded only in case units; a product without a Case measure gets no waste
        // entry.
        val productMeasure = product.measure(ProductMeasureType.Case)

        if(productMeasure == null) {
            return
        }

        // The block runs only when updateOrCreateWaste returns a non-null result, and the new scan
        // item is added to that result.
        updateOrCreateWaste(store, product, productMeasure, InventoryManager.wasteCaseDefault, locationItem)?.run {

            val scanTag = ScanTag.makeScanTag(store, barcodeMatch, "TBD", product)

            ScanItem.insertBarcodeScanItem(this.inventory!!, scanTag, productMeasure, InventoryManager.wasteCaseDefault).addTo(this)

            // This is called after the scan item is added, so the adjustment includes it.
            this.adjustScanItems()
        }
    }

    @JvmStatic
    fun productMeasureSections(locationItem: LocationItem, barcodeMatch: BarcodeMatch): Pair<List<ProductMeasureSection>, ProductMeasureItem?> {

        val productMeasureSections = makeProductMeasureSections(locationItem, barcodeMatch)

        val account = StoreManager.currentStore().account

        // Without an account the scanned quantity is set by default
        val setDefaultScannedQuantity = account?.isSetDefaultScannedQuantity() ?: true

        var catchWeightSectionItem: ProductMeasureItem? = null


        for(productMeasureSection in productMeasureSections) {

            // Disabled measures are skipped, so only measures left allowed by
            // restrictProductMeasures can receive a default.
            val productMeasureItems = productMeasureSection.productMeasureItems.filter { it.info.measureAllowed }

            for (productMeasureItem in productMeasureItems) {

                // Measures with no known type are skipped.
                val measureType = productMeasureItem.info.productMeasure.measureType() ?: continue

                // When the account turns default quantities off, nothing is pre-filled and the
                // returned catch-weight item stays null.
                if (measureType == ProductMeasureType.Case && setDefaultScannedQuantity) {

                    if (productMeasureItem.info.productMeasure.useCatchWeight) {

                        val weightValue = barcodeMatch.barcodeInfo.weightValue()

                        // A weight read from the barcode, say 2.35, is stored on the case item
                        // with quantity 1. Without a weight, the item is returned as the pair's
                        // second element instead.
                        if (weightValue != null) {
                            productMeasureItem.weights.add(weightValue)
                            productMeasureItem.quantity = 1.0
                            // Each break leaves only the inner loop, so each section gets at most
                            // one pre-filled case item. If several sections lack a weight, the
                            // item from the last one is returned.
                            break
                        }

                        catchWeightSectionItem = productMeasureItem

                        break
                    }

                    productMeasureItem.quantity = 1.0

                    break
                }
            }
        }

        return Pair(productMeasureSections, catchWeightSectionItem)
    }
}
