/*
 * Builds, once at construction, a per-product total of an inventory's counted quantities, each
 * converted into that product's "case" measure, and then answers lookups by product. The case
 * measures come from Realm, keyed by product id. They are loaded lazily on first use, which
 * happens inside the constructor. Items are left out if they have no product, have a NaN quantity,
 * or belong to a product with no case measure.
 */
package com.bridabex.inventoryapp.database.manager.inventorymanager

import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure

internal class CaseTotalManager(inventory: Inventory) {

    /**
     * This must stay declared above caseTotals, because property delegates are set up in
     * declaration order and caseTotals reads this map during construction. If several case
     * measures share a productId, associateBy keeps the last one.
     */
    private val allCaseProductMeasures:Map<Int, ProductMeasure>
            by lazy {
                RealmService.getInstance().findAll( ProductMeasure::class.java )
                    .where()
                    .equalTo("type", "case")
                    .findAll()
                    .associateBy { it.productId }
            }

    /**
     * This is filled only once, so later changes to the inventory are not seen by caseTotal.
     */
    private val caseTotals:Map<Product,Double> = buildCaseTotals (inventory)


    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private
    fun buildCaseTotals( inventory: Inventory ):Map<Product,Double>
    {
        // Each item's quantity is converted from its own measure to the product's case measure,
        // and the results are summed per product; for example, items converting to 2.0 and 0.5
        // cases give 2.5.
        return inventory.inventoryItems
            .filter { it.locationItem?.product != null && !it.quantity.isNaN() }
            .mapNotNull {
                with(it.locationItem!!) {
                    CaseTotalItem(
                        inventory = inventory,
                        product = product!!,

                        targetProductMeasure = allCaseProductMeasures [product!!.id]
                            // product must have a case measure
                            ?: return@mapNotNull null,

                        sourceProductMeasure = it.productMeasure!!,
                        quantity = it.quantity)
                }
            }
            .groupBy { it.product }
            .entries
            .associate { it.key to it.value.sumOf { InventoryManager.convertQuantity(it.quantity, inventory, it.sourceProductMeasure, it.targetProductMeasure)  }  }
    }

    private
    data class CaseTotalItem( val inventory: Inventory,
                              val product: Product,
                              val targetProductMeasure: ProductMeasure,
                              val sourceProductMeasure: ProductMeasure,
                              val quantity:Double )


    ///////////////////////////////////////////////////////////////////////////////////////////////////

    fun caseTotal( product: Product ):Double = caseTotals[product] ?: 0.0

}
