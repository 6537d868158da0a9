package com.bridabex.inventoryapp.reports.inventorySummary

import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure

class InventorySummary(val inventory: Inventory,
                       //Whether this instance ought to include empty products
                       val includeEmptyProducts: Boolean,
                       val useCustomLocations: Boolean) {

    /**
     * If several case measures exist, whichever the query returns first is used.
     */
    private fun calculateCaseProductMeasure(product: Product): ProductMeasure? {
        //We only report product info in whole-case units, so we only care about case product measures
        //and not about packs, bundles, etc.
        return RealmService.getInstance().findAll("productId", product.id, ProductMeasure::class.java).where().equalTo("type", "case").findAll().firstOrNull()
    }

    /**
     * Lazy, so it is computed once; later inventory changes are not reflected.
     */
    val productSummary: List<ProductSummary> by lazy {
        prepareProductSummaryList()
    }

    //Products that do not have a case measure assigned are dropped from the summaries.
    private fun prepareAllProductSummaries(): Map<String, ProductSummary> {
        // Zero and negative quantities are dropped only for inventory types limited to positive
        // quantities. Items lacking a measure or product are always dropped, so the !! below
        // cannot fail.
        val items = (if (InventoryTypeFeatures.featuresWithInventory(inventory).positiveQuantityOnly) inventory.inventoryItems.filter { it.quantity > 0 } else inventory.inventoryItems)
                .filter { it.productMeasure?.product != null }
        //First group items by product
        var productGroups = items.groupBy { it.productMeasure!!.product!! }
                //Then filter out disabled products
                .filterKeys {
                    //If the current product has a combo peer, check that peer instead
                    var key = it
                    // Only the enabled check uses the combo peer; the group stays keyed by the
                    // original product.
                    val comboPeer = it.comboProduct
                    if (comboPeer != null) {
                        key = comboPeer
                    }
                    thisInventoryEnabledProducts.contains(key)
                }
                //For each enabled product with a case measure, create a summary instance keyed by product key
                return productGroups.map {
                    val product = it.key
                    val productSummaryItems = it.value
                    val caseProductMeasure = calculateCaseProductMeasure(product)
                    if (caseProductMeasure == null) {
                        null
                    } else {
                        // Keyed by product.key; if two products share a key, toMap keeps the last
                        // one.
                        product.key to ProductSummary(it.key, inventory.netPrice(product), caseProductMeasure, productSummaryItems)
                    }
                }.filterNotNull().toMap()

    }

    val productSummaryByKey: Map<String, ProductSummary> by lazy {
        prepareAllProductSummaries()
    }

    private val thisInventoryEnabledProducts: Set<Product> by lazy {
        HashSet(ProductManager.enabledProducts(inventory))
    }

    private val allInventoryEnabledProducts: Set<Product> by lazy {
        // For system templates, empty products may come from anything enabled for any inventory in
        // the store.
        if (inventory.assignedTemplate().isSystem) {
            HashSet(ProductManager.enabledProductsForStore(inventory.store, ProductArea.anyInventory))
        } else {
            thisInventoryEnabledProducts
        }
    }

    //When empty products are included, summaries encompass all enabled case products that exist in the store
    //regardless of whether they are stocked by the inventory associated with this instance
    private fun prepareProductSummaryList(): List<ProductSummary> {
        val productSummariesExceptEmptyProducts = productSummaryByKey.values.toMutableList()
        if (includeEmptyProducts) {
            inventory.store.products.forEach {

                // Products already summarized are skipped, so no product is added twice.
                if (productSummaryByKey[it.key] == null && allInventoryEnabledProducts.contains(it)) {
                    //this product has no associated inventory item for this inventory
                    //so include the product only if its in the store and it is enabled
                    val caseProductMeasure = calculateCaseProductMeasure(it)
                    if (caseProductMeasure != null) {
                        productSummariesExceptEmptyProducts.add(ProductSummary(it, inventory.netPrice(it), caseProductMeasure, emptyList()))
                    }
                }
            }
        }
        // Sorted by report order, then by product key.
        return productSummariesExceptEmptyProducts.sortedWith(ReportOrderComparator.instance)
    }
}
