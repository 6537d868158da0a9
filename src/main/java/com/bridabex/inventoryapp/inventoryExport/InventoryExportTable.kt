/*
 * Turns one inventory's counted products into spreadsheet rows: a detailed sheet with a column
 * group per location, or a shorter summary sheet. A caller calls createDetailRows or
 * createSummaryRows. Each call replaces the shared rows list with a header row followed by one
 * data row per product. Each data row re-reads its Product, measures and locations from Realm by
 * id. Header and data builders must append cells in the same order so columns line up. Numbers go
 * through one shared formatter, and cost cells stay empty when showCostValues is false.
 */
package com.bridabex.inventoryapp.inventoryExport

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.DistCenterManager
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetRow
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.realm.pojos.Vendor
import com.bridabex.inventoryapp.reportview.EntityExporter
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class InventoryExportTable(
    val inventory: Inventory,
    val products: List<EntityExporter.InventoryExportProduct>,
    val locations: List<Location>,
    val showCostValues: Boolean
) {
    /**
     * Holds no rows until createDetailRows or createSummaryRows runs, so reading it earlier
     * throws; each of those calls replaces the whole list.
     */
    lateinit var rows: MutableList<SheetRow>
    /**
     * US locale keeps '.' as the decimal separator whatever the device locale is; at most 8
     * fraction digits, no trailing zeros and no grouping, so 1234.50 prints as "1234.5" and 2.0 as
     * "2".
     */
    val quantityNumberFormatter: DecimalFormat by lazy {
        (NumberFormat.getInstance(Locale.US) as DecimalFormat).apply {
            maximumFractionDigits = 8
            minimumFractionDigits = 0
            isGroupingUsed = false
        }
    }

    /**
     * Read once when the table is built; distributorId falls back to it.
     */
    val defaultDistributorId =
        DistCenterManager.getDefaultDistributorId(SubWayApplication.appContext)
    val store: Store = inventory.store
    /**
     * Maps a dist center key to its Vendor for this store; distributorId uses it for items not at
     * the store's own dist center.
     */
    val vendorLookup: HashMap<String, Vendor> = DistCenterManager.vendorLookup(store)
    val primaryDistCenterKey: String = store.distCenterCode ?: ""

    private fun addDataRows(
        inventory: Inventory,
        products: List<EntityExporter.InventoryExportProduct>,
        locations: List<Location>,
        useSubEx: Boolean
    ) {
        // Rows keep the order of the given list and follow the header row already in rows.
        for (product in products) {
            val row = dataRow(inventory, product, locations, useSubEx)
            rows.add(row)
        }
    }

    /**
     * Cell order must mirror headerRow: category first unless useSubEx, then ids and descriptions,
     * five totals, three UOM names, 17 dist center and vendor cells, five cells per location, and
     * category last when useSubEx.
     */
    private fun dataRow(
        inventory: Inventory,
        product: EntityExporter.InventoryExportProduct,
        locations: List<Location>,
        useSubEx: Boolean
    ): SheetRow {
        val row = SheetRow()
        val scannedProduct = RealmService.getInstance().find("id", product.productId, Product::class.java)
        val total = product.total

        if (!useSubEx) {
            row.appendString(scannedProduct.category.name)
        }

        row.appendString(scannedProduct.key)
        // A zero or missing id becomes an empty cell rather than "0".
        row.appendString(scannedProduct.subExInventoryItemId.stringWithQuantityWithoutZero())
        row.appendString(scannedProduct.ingredient)
        row.appendString(scannedProduct.itemDescription)

        // Totals use the plain formatter, so a zero total prints "0", while location cells below
        // leave zeros empty.
        row.appendNumber(total.looseTotal.stringWithQuantity())
        row.appendNumber(total.otherQuantity.stringWithQuantity())
        row.appendNumber(total.looseQuantity.stringWithQuantity())
        row.appendNumber(total.innerQuantity.stringWithQuantity())
        row.appendNumber(total.caseQuantity.stringWithQuantity())


        val measures = product.measures
        val looseMeasure: ProductMeasure? = RealmService.getInstance().find("id",
            measures.looseMeasureId, ProductMeasure::class.java)
        val innerMeasure: ProductMeasure? = RealmService.getInstance().find("id",
            measures.innerMeasureId, ProductMeasure::class.java)
        val caseMeasure: ProductMeasure? = RealmService.getInstance().find("id",
            measures.caseMeasureId, ProductMeasure::class.java)

        // No column is written for the other measure; it is only used to derive otherPerPack.
        val otherMeasure: ProductMeasure? = RealmService.getInstance().find("id",
            measures.otherMeasureId, ProductMeasure::class.java)
        

        // A measure that cannot be found gives an empty cell, so the UOM columns still line up.
        row.appendString(looseMeasure?.exportName ?: "")
        row.appendString(innerMeasure?.exportName ?: "")
        row.appendString(caseMeasure?.exportName ?: "")

        // dist center item
        val item = scannedProduct.distCenterItem
        if (item != null) {
            // otherPerPack is packSize divided by the other measure's conversion factor, e.g.
            // packSize 10 and factor 2.5 give 4. The result is NaN when there is no other measure,
            // when packSize is NaN, or when the factor is NaN or zero, which prevents dividing by
            // zero. NaN later prints as an empty cell.
            val otherPerPack = otherMeasure?.let {
                item.packSize.let { packSize ->
                    if (!packSize.isNaN()) {
                        InventoryManager.convFactorWithInventory(inventory, it).takeIf { conv ->
                            !conv.isNaN() && conv != 0.00
                        }?.let {
                            packSize / it
                        } ?: Double.NaN
                    } else {
                        Double.NaN
                    }
                }
            } ?: Double.NaN

            // Goes into the packSize column.
            val baseCasePackSize = InventoryManager.packSizeWithInventory(inventory, scannedProduct)
            row.appendNumber(item.packPerCase.stringWithQuantity())
            row.appendNumber(otherPerPack.stringWithQuantityWithoutNaN())
            row.appendNumber(baseCasePackSize.stringWithQuantityWithoutNaN())
            row.appendString(item.packUOM)
            row.appendNumber(item.eachSize.stringWithQuantityWithoutZero())
            row.appendString(item.eachUOM)

            val altInfo = scannedProduct.altInfo
            if (altInfo != null) {
                row.appendString(altInfo.subExInventoryItemId.stringWithQuantityWithoutZero())
                row.appendNumber(altInfo.packPerCase.stringWithQuantity())
                // The override applies only when an override UOM is set and all three factors are
                // nonzero. Pack size and conversion factor are then scaled by standardConvFactor,
                // e.g. packSize 5 with standardConvFactor 2 writes 10 next to the override UOM;
                // otherwise the raw alt values and packUOM are written.
                if (!altInfo.standardOverrideUOM.isNullOrEmpty() && altInfo.standardConvFactor != 0.00
                    && altInfo.packSize != 0.00 && altInfo.uomConvFactor != 0.00) {
                    row.appendNumber((altInfo.packSize * altInfo.standardConvFactor).stringWithQuantity())
                    row.appendString(altInfo.standardOverrideUOM)
                    row.appendNumber((altInfo.uomConvFactor * altInfo.standardConvFactor).stringWithQuantityWithoutZero())
                } else {
                    row.appendNumber(altInfo.packSize.stringWithQuantity())
                    row.appendString(altInfo.packUOM)
                    row.appendNumber(altInfo.uomConvFactor.stringWithQuantityWithoutZero())
                }
            } else {
                // Five empty cells fill the alt columns when there is no alt info.
                row.appendString("")
                row.appendNumber("")
                row.appendNumber("")
                row.appendString("")
                row.appendNumber("")
            }

            row.appendString(distributorId(item))

            row.appendString(item.distCenter?.name ?: "")
            row.appendString(item.productId ?: "")
            row.appendString(item.itemDescription)
            // When this tax check is true, the net price goes into the vendorTax column and
            // vendorNetPrice stays empty. Otherwise net price and item tax each fill their own
            // column. Either way both cells are empty when showCostValues is false.
            if(ProductManager.product(scannedProduct, "tax")) {
                row.appendNumber("")
                row.appendNumber(if(showCostValues) product.netPrice.stringWithQuantityWithoutZero() else "")
            } else {
                row.appendNumber(if(showCostValues) product.netPrice.stringWithQuantityWithoutZero() else "")
                row.appendNumber(if(showCostValues) item.tax.stringWithQuantityWithoutZero() else "")
            }
        } else {
            // Seventeen empty cells cover packPerCase through vendorTax, keeping the location
            // columns in place for products with no dist center item.
            row.appendNumber("")
            row.appendNumber("")
            row.appendNumber("")
            row.appendString("")
            row.appendNumber("")
            row.appendString("")
            row.appendString("")
            row.appendNumber("")
            row.appendNumber("")
            row.appendString("")
            row.appendNumber("")
            row.appendString("")
            row.appendString("")
            row.appendString("")
            row.appendString("")
            row.appendNumber("")
            row.appendNumber("")
        }

        // locations
        product.locations.forEach {
            // Header location groups come from the locations list, so each product's location
            // entries must match that list in count and order for cells to line up. posKey falls
            // back to exportPOSKey, then to 0, which prints as an empty cell.
            val location = RealmService.getInstance().find("id", it.locationId, Location::class.java)
            val posKey = location.posKey ?: location.exportPOSKey ?: 0
            row.appendNumber(posKey.toDouble().stringWithQuantityWithoutZero())
            row.appendNumber(it.total.caseQuantity.stringWithQuantityWithoutZero())
            row.appendNumber(it.total.innerQuantity.stringWithQuantityWithoutZero())
            row.appendNumber(it.total.looseQuantity.stringWithQuantityWithoutZero())
            row.appendNumber(it.total.otherQuantity.stringWithQuantityWithoutZero())
        }
        // Category sits last in the SubEx layout, as in headerRow.
        if (useSubEx) {
            row.appendString(scannedProduct.category.name)
        }

        return row
    }

    /**
     * Items with no dist center key, or at the store's own dist center, get the default
     * distributor id. Other keys map through vendorLookup and fall back to the default when the
     * key is unknown.
     */
    private fun distributorId(item: DistCenterItem): String {
        item?.distCenter?.key?.let {
            if (it != primaryDistCenterKey) {
                return vendorLookup[it]?.distributorID ?: defaultDistributorId
            }
        }

        return defaultDistributorId
    }

    /**
     * useSubEx renames the id columns and moves categoryName from the first column to the last.
     */
    private fun headerRow(locations: List<Location>, useSubEx: Boolean): SheetRow {
        val row = SheetRow()

        if (!useSubEx) {
            row.appendString("categoryName")
        }
        row.appendString("ZYKey")
        row.appendString(if (useSubEx) "SubExInventoryItemID" else "POSInventoryID")
        row.appendString(if (useSubEx) "SSIngredient" else "POSIngredient")
        row.appendString("ItemDescription", 200)

        row.appendString("grandTotal")
        row.appendString("totalOther")
        row.appendString("totalLoose")
        row.appendString("totalInner")
        row.appendString("totalCase")
        
        row.appendString("looseUOM")
        row.appendString("innerUOM")
        row.appendString("caseUOM")
        row.appendString("packPerCase")

        row.appendString("otherPerPack")
        row.appendString("packSize")
        row.appendString("packUOM")
        row.appendString("eachSize")
        row.appendString("eachUOM")
        row.appendString(if (useSubEx) "altSubExInventoryItemID" else "altPOSInventoryID")

        row.appendString("altPackPerCase")
        row.appendString("altPackSize")
        row.appendString("altPackUOM")
        row.appendString("altConvFactor")
        row.appendString("distributorID")

        row.appendString("vendor")
        row.appendString("vendorItemID")
        row.appendString("vendorItemDescription")
        row.appendString("vendorNetPrice")
        row.appendString("vendorTax")

        // Five headers per location, prefixed by the location key, e.g. key "A" gives ALocationID,
        // ACase, AInner, ALoose, AOther.
        locations.forEach {
            val key = it.key
            row.appendString("${key}LocationID")
            row.appendString("${key}Case")
            row.appendString("${key}Inner")
            row.appendString("${key}Loose")
            row.appendString("${key}Other")
        }

        if (useSubEx) {
            row.appendString("categoryName")
        }

        return row
    }

    /**
     * Formats without blanking; the variants below return an empty string for null or NaN, and the
     * WithoutZero ones also for zero.
     */
    private fun Double.stringWithQuantity(): String = quantityNumberFormatter.format(this)
    private fun Double?.stringWithQuantityWithoutNaN(): String =
        if (this == null || this.isNaN()) "" else quantityNumberFormatter.format(this)
    private fun Double?.stringWithQuantityWithoutZero(): String =
        if (this == null || this.isNaN() || this == 0.00) "" else quantityNumberFormatter.format(this)
    /**
     * Integers skip the formatter and use toString.
     */
    private fun Int?.stringWithQuantityWithoutZero(): String =
        if (this == null || this == 0) "" else this.toString()

    /**
     * Builds one summary row in summaryHeaderRow's 15-column order. The alt SubEx id is preferred
     * over the product's own id. Pack size becomes the pack size times eachSize, with eachUOM as
     * the unit.
     */
    private fun summaryDataRow(exportProduct: EntityExporter.InventoryExportProduct): SheetRow {
        val row = SheetRow()
        val scannedProduct = RealmService.getInstance().find("id", exportProduct.productId, Product::class.java)
        val item = scannedProduct.distCenterItem
        val altInfo = scannedProduct.altInfo
        val subExId = altInfo?.subExInventoryItemId ?: scannedProduct.subExInventoryItemId
        var packSize = scannedProduct.run {
            InventoryManager.packSizeWithInventory(inventory, this)
        }
        val packUOM = item?.packUOM
        var resultPackUOM : String? = packUOM
        
        // The product goes through its decimal string into a BigDecimal and is rounded to 4 places
        // half-even, e.g. packSize 6 and eachSize 0.333333 give 1.999998, which becomes 2.0. The
        // UOM falls back to packUOM when eachUOM is null.
        item?.eachSize?.let { eachSize ->
            if (packSize != null && !eachSize.isNaN()) {
                val prod = packSize * eachSize
                packSize = BigDecimal(prod.toString()).setScale(4, RoundingMode.HALF_EVEN).toDouble()
                resultPackUOM = item.eachUOM ?: packUOM
            }
        }

        row.appendString(scannedProduct.category?.name ?: "")
        row.appendString(subExId.stringWithQuantityWithoutZero())

        row.appendString(item?.latestProductId ?: "")
        row.appendString(item?.itemDescription ?: "")

        // A missing dist center item leaves pack per case empty.
        row.appendNumber(item?.packPerCase.stringWithQuantityWithoutZero())
        row.appendNumber(packSize.stringWithQuantityWithoutZero())
        row.appendString(resultPackUOM ?: "")
        
        val quantity = exportProduct.total

        // The loose column uses looseWithOtherQuantity, not looseQuantity as the detail sheet
        // does.
        row.appendNumber(quantity.looseWithOtherQuantity.stringWithQuantity())
        row.appendNumber(quantity.innerQuantity.stringWithQuantity())
        row.appendNumber(quantity.caseQuantity.stringWithQuantity())
        row.appendString(item?.distCenter?.name ?: "")

        // Uses the same tax-column switch as the detail row, with a null item giving an empty tax
        // cell.
        if(ProductManager.product(scannedProduct, "tax")) {
            row.appendNumber("")
            row.appendNumber(if(showCostValues) exportProduct.netPrice.stringWithQuantityWithoutZero() else "")
        } else {
            row.appendNumber(if(showCostValues) exportProduct.netPrice.stringWithQuantityWithoutZero() else "")
            row.appendNumber(if(showCostValues) item?.tax.stringWithQuantityWithoutZero() else "")
        }
        row.appendString(quantity.looseTotal.stringWithQuantity())
        row.appendString(quantity.caseTotal.stringWithQuantity())

        return row
    }

    /**
     * Its 15 headers must stay in the same order as the cells summaryDataRow appends.
     */
    private fun summaryHeaderRow(): SheetRow {
        val row = SheetRow()
        row.appendString("category")
        row.appendString("POSInventoryID")

        row.appendString("vendorCode")
        row.appendString("vendorDescription")
        row.appendString("packPerCase")
        row.appendString("packSize")
        row.appendString("UOM")

        row.appendString("looseCount")
        row.appendString("innerCount")
        row.appendString("caseCount")
        row.appendString("vendor")
        row.appendString("vendorNetPrice")
        row.appendString("vendorTax")
        row.appendString("grandTotalLoose")
        row.appendString("grandTotalCase")

        return row
    }

    private fun summaryRows(): List<SheetRow> {
        // Sorts by category name, then dist center item description; compareBy puts null
        // descriptions first within a category. Each comparison queries Realm again for both
        // products.
        val products = products.sortedWith(compareBy<EntityExporter.InventoryExportProduct>(
            {
                val scannedProduct = RealmService.getInstance().find("id", it.productId, Product::class.java)
                scannedProduct.category.name
            },
            {
                val scannedProduct = RealmService.getInstance().find("id", it.productId, Product::class.java)
                scannedProduct.distCenterItem?.itemDescription
            }
        )).map {
            summaryDataRow(it)
        }
        return products
    }

    /**
     * Starts a new rows list with the header. The SubEx layout keeps the caller's product order;
     * the other layout sorts the same way as the summary.
     */
    fun createDetailRows(useSubEx: Boolean) {
        rows = mutableListOf()
        rows.add(headerRow(locations, useSubEx))

        val prods = when (useSubEx) {
            true -> { products }
            false -> {
                products.sortedWith(compareBy<EntityExporter.InventoryExportProduct>(
                    {
                        val prodx = RealmService.getInstance().find("id", it.productId, Product::class.java)
                        prodx.category.name
                    },
                    {
                        val prodx = RealmService.getInstance().find("id", it.productId, Product::class.java)
                        prodx.distCenterItem?.itemDescription
                    }
                ))
            }
        }
        addDataRows(inventory, prods, locations, useSubEx)
    }

    /**
     * Replaces rows with the summary header plus the sorted summary rows.
     */
    fun createSummaryRows() {
        rows = mutableListOf(summaryHeaderRow())
        rows.addAll(summaryRows())
    }
}
