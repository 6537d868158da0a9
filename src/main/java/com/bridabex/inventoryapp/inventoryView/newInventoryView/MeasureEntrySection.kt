/*
 * Groups measure entry rows into sections for one location item of an inventory, and sums recorded
 * quantities per measure type. makeMeasureEntrySections picks either one section of all
 * entry-allowed measures or, for a product with component products, a case section for the product
 * followed by one non-case section per component at the same location. Each row's summary quantity
 * comes from quantitySummary, which totals the product's inventory items and those of its children
 * through the inventoryItems extension.
 */
package com.bridabex.inventoryapp.inventoryView.newInventoryView

import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfoManager
import com.bridabex.inventoryapp.database.manager.productmanager.ProductConversionFactorsOld
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryItem
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.utilities.QuantityGroup

class MeasureEntrySection(locationItem: LocationItem, val rows: List<MeasureEntryRow>) {

    /**
     * Only the id is kept; the location item, and through it location and product, is fetched from
     * RealmService on every access, and if that lookup yields null the cast throws.
     */
    private var cachedLocationItemId: Int = locationItem.id

    private val locationItem: LocationItem
        get() = RealmService.getInstance().find("id", cachedLocationItemId, LocationItem::class.java) as LocationItem

    val location: Location
        get() = locationItem.location



    val product: Product
        get() = locationItem.product


    companion object {

        private fun isCaseProductMeasure(measure: ProductMeasure): Boolean = measure.measureType() == ProductMeasureType.Case

        /**
         * For a box made of components A and B, the result is the box's case rows first, then a
         * section of non-case rows for A and one for B, with components ordered by name ignoring
         * case.
         */
        private fun makeComboMeasureEntrySections(inventory: Inventory, item: LocationItem): List<MeasureEntrySection> {
            val sections = mutableListOf<MeasureEntrySection>()

            // first, get all the productMeasures that are cases.
            var measuresInSection = ProductManager.sortedEntryAllowedProductMeasuresForLocationItem(item)
                    .filter { isCaseProductMeasure(it) }
            var rows = measureEntryRows(inventory, item, measuresInSection)
            val newSection = MeasureEntrySection(item, rows)
            sections.add(newSection)

            item.product.componentProducts.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }).forEach { componentProduct ->
                // get that location item...
                val componentLocationItem = ProductManager.locationItemForProduct(componentProduct, item.location)

                // then calculate the measures for that location item (and only the non-case measures)
                measuresInSection = ProductManager.sortedEntryAllowedProductMeasuresForLocationItem(componentLocationItem)
                        .filter { !isCaseProductMeasure(it) }
                rows = measureEntryRows(inventory, componentLocationItem, measuresInSection)
                val nextSection = MeasureEntrySection(componentLocationItem, rows)
                sections.add(nextSection)
            }
            return sections
        }

        private fun makeStandardMeasureEntrySections(inventory: Inventory, item: LocationItem): List<MeasureEntrySection> {
            val measuresInSection = ProductManager.sortedEntryAllowedProductMeasuresForLocationItem(item)

            val rows = measureEntryRows(inventory, item, measuresInSection)

            return listOf(MeasureEntrySection(item, rows))
        }
        
        /**
         * The summary is computed once per call and shared by all rows; each row takes the total
         * for its measure type, or null for other types, as its starting summaryQuantity.
         */
        private fun measureEntryRows(inventory: Inventory, item: LocationItem, list: List<ProductMeasure>): List<MeasureEntryRow> {
            val measureInfoArray = ProductMeasureInfoManager.productMeasureInfoArray(item, list)

            val product: Product = item.product
            val quantities: QuantityGroup = quantitySummary(inventory, product)
            val rows: MutableList<MeasureEntryRow> = mutableListOf()

            measureInfoArray.forEach {
                val quantity = when (it.productMeasure.measureType()) {
                    ProductMeasureType.Case -> quantities.caseQuantity
                    ProductMeasureType.Inner -> quantities.innerQuantity
                    ProductMeasureType.Loose -> quantities.looseQuantity
                    ProductMeasureType.Other -> quantities.otherQuantity
                    else -> null
                }
                
                rows.add(MeasureEntryRow(inventory, it, quantity))
            }
            return rows
        }

        fun makeMeasureEntrySections(inventory: Inventory, locationItem: LocationItem): List<MeasureEntrySection> {
            val product = locationItem.product
            return if (product.componentProducts.isEmpty()) {
                makeStandardMeasureEntrySections(inventory, locationItem)
            }
            else {
                makeComboMeasureEntrySections(inventory, locationItem)
            }
        }
    }
}

/**
 * With a location, only the first location item at that location is searched, and finding none
 * gives an empty list; without one, items from all the product's location items are gathered.
 * Either way only items of this inventory are kept.
 */
fun Inventory.inventoryItems(product: Product, location: Location? = null): List<InventoryItem> {
    return if (location != null) {
        val inventoryItems = product.locationItems.firstOrNull { it.location == location }?.inventoryItems
        inventoryItems?.filter { it.inventory == this } ?: emptyList()
    } else {
        product.locationItems.flatMap { item -> item.inventoryItems.filter { it.inventory == this} }
    }
}

fun quantitySummary(inventory: Inventory, product: Product, location: Location? = null) : QuantityGroup {
    val summary = QuantityGroup()
    // Items with no product measure are skipped, since their quantity has no type to be counted
    // under.
    inventory.inventoryItems(product, location).forEach { item ->
        summary.addQuantity(item.quantity, item.productMeasure?.measureType() ?: return@forEach)
    }

    // loop through the child products and sum the descendents
    if (product.children.isNotEmpty()) {
        // The root's factors are built once and each child's once per child, then passed together
        // with every item of that child.
        val rootPackingUnit = ProductConversionFactorsOld(inventory, product)
        product.children.forEach { childProduct ->
            val childPackingUnit = ProductConversionFactorsOld(inventory, childProduct)
            inventory.inventoryItems(childProduct, location).forEach { item ->
                summary.addQuantity(item.quantity, item.productMeasure?.measureType() ?: return@forEach, childPackingUnit, rootPackingUnit)
            }
        }
    }

    return summary
}
