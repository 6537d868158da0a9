/*
 * Builds one JSON export of an inventory. `inventoryJSON` calls `invItemsJSON`,
 * `productItemsJSON`, `locationsJSON` and `productsJSON`, in that order. `invItemsJSON` fills the
 * shared lists `invLocations` and `invProducts` as it walks the items, and the two keyed builders
 * read those lists afterwards, so they must run after it. Nothing in this class clears the lists,
 * so a second call on the same instance still sees entries from earlier calls. Quantities go
 * through one shared US-locale formatter, so the output does not depend on the device locale.
 */
package com.bridabex.inventoryapp.loadconfiguration

import com.bridabex.inventoryapp.barcode.GS1AppIdCode
import com.bridabex.inventoryapp.barcode.GTINTools
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.pojos.Barcode
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryItem
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.reports.inventorySummary1.InventorySummaryNew
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.SharedDateFormatter
import com.bridabex.inventoryapp.utilities.SubwayLog
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class InventoryJSONSerializer(private val store: Store) {
    /**
     * Holds the location of each item that has a `locationItem`, in item order, and may hold
     * duplicates. `locationsJSON` collapses them by key.
     */
    private var invLocations: MutableList<Location> = ArrayList()
    /**
     * Gets one entry per item that has a measure, so a product counted in several items appears
     * several times. `productsJSON` keys by `product.key`, so the repeats collapse to one entry.
     */
    var invProducts: MutableList<Product> = ArrayList()
    /**
     * Built on first use. It always writes '.' as the decimal separator, never groups digits and
     * keeps at most five decimals, for example 1234.5 -> "1234.5", 2.0 -> "2" and 0.1234567 ->
     * "0.12346".
     */
    private val dataDecimalFormatter: DecimalFormat by lazy {
        val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
        formatter.maximumFractionDigits = 5
        formatter.minimumFractionDigits = 0
        formatter.isGroupingUsed = false
        formatter
    }
    /**
     * Only these five GS1 date codes map to a property name. Any other code gives null, so no date
     * field is written for it.
     */
    private fun datePropertyName(code: GS1AppIdCode): String? {
        return when (code) {
            GS1AppIdCode.ExpirationDate -> "expirationDate"
            GS1AppIdCode.ProductionDate -> "productionDate"
            GS1AppIdCode.PackagingDate -> "packagingDate"
            GS1AppIdCode.BestBeforeDate -> "bestBeforeDate"
            GS1AppIdCode.SellByDate -> "sellByDate"
            else -> null
        }
    }

    companion object {
        /**
         * Returns `quantity` unchanged when the measure already has the target type. Otherwise it
         * converts to the product's measure of that type, and it returns null when the product has
         * no such measure or the conversion gives null.
         */
        private fun convertQuantity(

            item: InventoryItem,
            measure: ProductMeasure,
            quantity: Double,
            type: ProductMeasureType
        ): Double? {
            return if (measure.measureType() == type)
                quantity
            else measure.product.measure(type)?.let {
                InventoryManager.convertQuantity(
                    quantity,
                    item.inventory,
                    measure,
                    it
                )
            }
        }
    }

    /**
     * Emits one object per scan item, in `scanItems` order, describing how the item's quantity was
     * captured.
     */
    private fun invItemDetailsJSON(item: InventoryItem, measure: ProductMeasure): JSONArray {
        val array = JSONArray()
        val itemMeasureType = measure.measureType()
        for (scanItem in item.scanItems) {
            val quantity: Double = scanItem.quantity
            val o = JSONObject()
            o.put("type", scanItem.itemType.rawType)
            o.put("quantity", dataDecimalFormatter.format(quantity))
            // A case-equivalent is only added when the item is not already counted in cases. It is
            // skipped if the product has no case measure or the conversion returns null.
            if (itemMeasureType != ProductMeasureType.Case) {
                val productMeasure =
                    measure.product.measure(ProductMeasureType.Case)
                if (productMeasure != null) {
                    val toQuantity = InventoryManager.convertQuantity(
                        quantity,
                        item.inventory,
                        measure,
                        productMeasure
                    )
                    if (toQuantity != null) {
                        o.put("caseQuantity", dataDecimalFormatter.format(toQuantity))
                    }
                }
            }
            val scanTag = scanItem.scanTag
            // Tagged scans carry the tag's fields. Untagged scans get only the device model as
            // readpoint.
            if (scanTag != null) {
                o.put("code", scanTag.code)
                o.put("encoding", scanTag.encoding)
                o.put("identity", scanTag.identity)
                // A missing readpoint is exported as "Unknown" rather than dropped.
                o.put("readpoint", scanTag.readpoint ?: "Unknown")
                o.put("serialNumber", scanTag.serialNumber)
                o.put("lotNumber", scanTag.lotNumber)
                // Only the single date pair returned by the tag is exported, formatted as a date
                // without time, and only if its code has a property name.
                scanTag.getDateTypeAndValue()?.let { (appIdCode,value) ->
                    val propertyName = datePropertyName(appIdCode)
                    propertyName?.let {
                        val dateStr = SharedDateFormatter.dateOnlyFormatter().format(value)
                        o.put(it, dateStr)
                    }
                }
                // The unit defaults to "pound", and both fields are written only when the tag has
                // a net weight.
                val netWeight = scanTag.netWeight?.toDouble()?.let {
                    dataDecimalFormatter.format(it)
                }
                if (netWeight != null) {
                    o.put("netWeight", netWeight)
                    o.put("netWeightUnit", scanTag.netWeightUnit ?: "pound")
                }
                val gtin: String? = scanTag.gtin
                if (gtin != null) {
                    // Each tagged scan writes at most one of "gtin" or "productCode". A string
                    // that fails GTIN validation is still kept, under "productCode".
                    if (GTINTools.isValidGTIN(gtin)) {
                        o.put("gtin", gtin)
                    } else {
                        o.put("productCode", gtin)
                    }
                }
            } else {
                o.put("readpoint", Utilities.getUtilities().deviceLocalizedModel())
            }
            array.put(o)
        }
        return array
    }
    /**
     * Items with no product measure are skipped entirely: they add no array entry, no product and
     * no location.
     */
    private fun invItemsJSON(inv: Inventory): JSONArray {
        val array = JSONArray()
        for (item in inv.inventoryItems) {
            val o = JSONObject()
            val measure: ProductMeasure? = item.productMeasure
            if (measure == null) {
                ZYLog.log("No productMeasure for invItem")
                continue
            }
            val product: Product = measure.product
            // The product is recorded before the try block, so it is still listed in `products`
            // even if writing this item's fields fails.
            invProducts.add(product)
            val measureType = measure.type
            try {
                // The inventory's creation date is repeated on every item object.
                if (inv.dateCreated != null) {
                    o.put("dateCreated", DateHelper.dateToISO8601String(inv.dateCreated))
                }
                o.put("productKey", product.key)
                // With org.json, putting a null value removes the key, so items without a location
                // have no "locationKey".
                o.put("locationKey", item.locationItem?.location?.key)
                o.put("measureType", measureType)
                o.put("quantity", dataDecimalFormatter.format(item.quantity))
                // Omitted when the scanned quantity is exactly 0.0.
                if (item.scannedQuantity != 0.0) {
                    o.put("scannedQuantity", dataDecimalFormatter.format(item.scannedQuantity))
                }
                val itemWeights = item.weights
                // Weights are exported as formatted strings, and the key is absent when the list
                // is empty.
                if (itemWeights.isNotEmpty()) {
                    val weights: MutableList<String> = ArrayList()
                    for (weight in itemWeights) {
                        weights.add(dataDecimalFormatter.format(weight.value))
                    }
                    o.put("weights", JSONArray(weights))
                }
                val itemMeasureType = measure.measureType()
                // Loose-equivalent quantities are added only for items counted in the Other
                // measure whose product also has a Loose measure.
                if (itemMeasureType == ProductMeasureType.Other) {
                    val looseMeasure = product.measure(ProductMeasureType.Loose)
                    if (looseMeasure != null) {
                        val looseQuantity = InventoryManager.convertQuantity(
                            item.quantity,
                            inv,
                            measure,
                            looseMeasure
                        )
                        if (looseQuantity != null) {
                            o.put("looseQuantity", dataDecimalFormatter.format(looseQuantity))
                        }
                    }
                }
                if (item.scanItems.isNotEmpty()) {
                    o.put("details", invItemDetailsJSON(item, measure))
                }
                // Same rule as for the details: a case-equivalent is added only for non-case items
                // whose product has a case measure and whose conversion succeeds.
                if (itemMeasureType != ProductMeasureType.Case) {
                    val caseMeasure = product.measure(ProductMeasureType.Case)
                    if (caseMeasure != null) {
                        val caseQuantity = InventoryManager.convertQuantity(
                            item.quantity,
                            item.inventory,
                            measure,
                            caseMeasure
                        )
                        if (caseQuantity != null) {
                            o.put("caseQuantity", dataDecimalFormatter.format(caseQuantity))
                        }
                    }
                }
            } catch (e: JSONException) {
                // On failure the partly filled object is still appended below, holding the fields
                // written before the exception.
                SubwayLog.e("JSONException unable to write property, while calling invItemsJSON(inventory)")
            }
            array.put(o)
            // Items without a locationItem are still appended, but add no location.
            item.locationItem?.let { invLocations.add(it.location) }
        }
        return array
    }
    /**
     * Keyed by location key, so duplicate locations from `invLocations` collapse to one entry. If
     * no item had a location, the result is {}.
     */
    private fun locationsJSON(): JSONObject {
        val o = JSONObject()
        for (loc in invLocations) {
            val o2 = JSONObject()
            o2.put("name", loc.name)
            o.put(loc.key, o2)
        }
        return o
    }
    /**
     * One entry per product item, holding its product key and its net price.
     */
    private fun productItemsJSON(inv: Inventory): JSONArray {
        val array = JSONArray()
        for (invItem in inv.inventoryProductItems) {
            val o = JSONObject()
            try {
                o.put("product", invItem.productKey)
                // A NaN price is omitted. Other prices use `Double.toString`, not the shared
                // formatter, so 3.5 becomes "3.5" and 1.0E7 stays in exponent form.
                if (!invItem.netPrice.isNaN()) {
                    o.put("netPrice", invItem.netPrice.toString())
                }
            } catch (e: JSONException) {
                SubwayLog.e("JSONException unable to write property, while calling productItemsJSON(inventory)")
            }
            array.put(o)
        }
        return array
    }
    /**
     * Has no try/catch of its own. A JSONException here escapes to `inventoryJSON`, and then no
     * "products" key is written at all.
     */
    private fun productsJSON(isn: InventorySummaryNew): JSONObject {
        val o = JSONObject()
        for (product in invProducts) {
            val o2 = JSONObject()
            o2.put("name", product.name)
            o2.put(
                "dcProductId",
                product.distCenterProductId()
            )
            o2.put("inventoryItemId", product.inventoryItemId)
            // Only a positive id is exported, for example 0 or -1 leaves "ingredientId" out.
            val dcItemId = product.subExIngredientId.toInt().takeIf { it > 0 }
            if (dcItemId != null)
                o2.put("ingredientId", dcItemId.toString())
            val gtin = Barcode.latestGTIN14Barcode(product.barcodes)?.code
            // A product with no GTIN-14 barcode gets no "gtin" key, because a null put removes the
            // key.
            o2.put("gtin", gtin)
            val measures = JSONObject()
            for (measure in product.measures) {
                val measureObj = JSONObject()
                measureObj.put("name", measure.name)
                measureObj.put("exportName", measure.exportName)
                // Keyed by measure type, so if two measures share a type the later one wins.
                measures.put(measure.type, measureObj)
            }
            o2.put("measures", measures)
            // Products missing from the summary get no totals or quantities.
            val ps = isn.productSummaryByKey[product.key]
            if (ps != null) {
                // The three totals are always written, with null exported as "0". The quantity
                // fields below are written only when they are non-null.
                o2.put("caseTotal", dataDecimalFormatter.format(ps.totals().caseTotal?.toDouble() ?: 0.0))
                o2.put("innerTotal", dataDecimalFormatter.format(ps.totals().innerTotal?.toDouble() ?: 0.0))
                o2.put("looseTotal", dataDecimalFormatter.format(ps.totals().looseTotal ?: 0.0))
                ps.totals().caseQuantity?.let { caseQuantity ->
                    o2.put("caseQuantity", dataDecimalFormatter
                        .format(caseQuantity.toDouble()))
                }
                ps.totals().innerQuantity?.let { innerQuantity ->
                    o2.put("innerQuantity", dataDecimalFormatter
                        .format(innerQuantity.toDouble()))
                }
                ps.totals().looseQuantity?.let { looseQuantity ->
                    o2.put("looseQuantity", dataDecimalFormatter
                        .format(looseQuantity.toDouble()))
                }
                ps.totals().otherQuantity?.let { otherQuantity ->
                    o2.put("otherQuantity", dataDecimalFormatter
                        .format(otherQuantity.toDouble()))
                }

            }
            // Pack size and packs per case are written only when the product has a
            // distribution-center item with that value.
            product.distCenterItem?.packSize?.let { packSize ->
                o2.put("packSize", dataDecimalFormatter.format(packSize))
            }
            product.distCenterItem?.packPerCase?.let { packPerCase ->
                o2.put("packPerCase", dataDecimalFormatter.format(packPerCase))
            }
            o.put(product.key, o2)
        }
        return o
    }

    /**
     * Runs the builders in the order the shared lists require. If any step throws a JSONException,
     * the remaining keys are not written and a partial object is returned.
     */
    fun inventoryJSON(inventory: Inventory, inventorySummary: InventorySummaryNew): JSONObject {
        val o = JSONObject()
        try {
            o.put("items", invItemsJSON(inventory))
            o.put("productItems", productItemsJSON(inventory))
            o.put("locations", locationsJSON())
            o.put("products", productsJSON(inventorySummary))
        } catch (e: JSONException) {
            SubwayLog.e("Unable to make json object from inventory item")
        }
        return o
    }
}
