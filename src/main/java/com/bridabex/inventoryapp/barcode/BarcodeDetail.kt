/*
 * Turns a scanned barcode into an ordered list of labelled rows. barcodeDetailList always adds the
 * code and type rows first. Only when BarcodeParseUtil finds a match does it add the matched code,
 * the limited-entry measure, a hidden product-list row and the first matched product. GS1 item
 * rows and an expiration date follow when present, and shelf-life rows close the list only when a
 * product was found. Each row carries a Key so consumers can tell rows apart and read payloads
 * such as the product or GS1 item.
 */
package com.bridabex.inventoryapp.barcode

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.BarcodeManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.Utilities

/**
 * isHidden defaults to false; in this file only the product-list row sets it, and that row's value
 * is empty.
 */
class BarcodeDetail(val key: Key, val name: String, val value: String, val isHidden: Boolean = false) {

    sealed class Key {
        object Code : Key()
        object Type : Key()
        object MatchedCode : Key()
        object LimitedEntry : Key()
        data class Product(val product: com.bridabex.inventoryapp.realm.pojos.Product) : Key()
        data class ProductList(val products: List<com.bridabex.inventoryapp.realm.pojos.Product>) : Key()
        data class Gs1Item(val gS1BarcodeItem: GS1BarcodeItem) : Key()
        object ProductExpirationDate : Key()
        object ProductShelfLife : Key()
        object ProductRequiredShelfLifeAtDelivery : Key()
    }

    companion object {

        fun barcodeDetailList(barcodeInfo: BarcodeInfo): List<BarcodeDetail> {

            val barcodeDetailList = mutableListOf<BarcodeDetail>()

            barcodeDetailList.add(BarcodeDetail(Key.Code, R.string.code.resolveString(), barcodeInfo.displayStringWithBarcodeInfo()))

            barcodeDetailList.add(BarcodeDetail(Key.Type, R.string.type.resolveString(), barcodeInfo.barcodeData.type))

            val matchData = BarcodeParseUtil.matchedBarcodes(barcodeInfo)

            var foundProduct: Product? = null

            if (matchData != null) {

                // The comparison ignores case, so scanning abc123 against base code ABC123 adds no
                // matched-code row.
                if (!matchData.scannedCode.equals(matchData.baseCode, true)) {
                    barcodeDetailList.add(BarcodeDetail(Key.MatchedCode, R.string.matched_code.resolveString(), matchData.baseCode))
                }

                val measureCode = MeasureCode.get(matchData.prefixCode)

                // Both a null result for the prefix and MeasureCode.none skip the limited-entry
                // row.
                if (measureCode != null && measureCode != MeasureCode.none) {
                    barcodeDetailList.add(BarcodeDetail(Key.LimitedEntry, R.string.limited_entry.resolveString(), measureCode.localizedName()))
                }

                val productList = BarcodeManager.productList(matchData.barcodes)

                barcodeDetailList.add(BarcodeDetail(Key.ProductList(productList), R.string.products.resolveString(), "", true))

                // An empty product list leaves foundProduct null, which drops the product and
                // shelf-life rows below.
                foundProduct = productList.firstOrNull()
            }

            // foundProduct can only be set inside the match branch, so without a match this row
            // never appears.
            if (foundProduct != null) {
                barcodeDetailList.add(BarcodeDetail(Key.Product(foundProduct), R.string.product.resolveString(), foundProduct.name))
            }

            if (barcodeInfo.gs1BarcodeItems != null) {
                for(gs1BarcodeItem in barcodeInfo.gs1BarcodeItems) {
                    val info = BarcodeParseUtil.displayInfoWithGS1BarcodeItem(gs1BarcodeItem)
                    // The helper's result supplies the row name at index 0 and the value at index
                    // 1.
                    barcodeDetailList.add(BarcodeDetail(Key.Gs1Item(gs1BarcodeItem), info[0], info[1]))
                }
            }

            // This runs even when foundProduct is null, and null is passed through.
            val expirationInfo = BarcodeManager.primaryExpirationInfo(barcodeInfo, foundProduct)

            if (expirationInfo != null) {

                val expirationDateString = DateHelper.stringFromDate(expirationInfo.expirationDate)

                barcodeDetailList.add(BarcodeDetail(Key.ProductExpirationDate, R.string.product_expiration_date.resolveString(), expirationDateString))
            }

            foundProduct?.apply {
                barcodeDetailList.add(BarcodeDetail(Key.ProductShelfLife, R.string.product_shelf_life.resolveString(), Utilities.getUtilities().stringForNumberValue(this.shelfLife, false)))
                barcodeDetailList.add(BarcodeDetail(Key.ProductRequiredShelfLifeAtDelivery, R.string.product_required_shelf_life_at_delivery.resolveString(), Utilities.getUtilities().stringForNumberValue(this.minDeliveryShelfLife, false)))
            }

            return barcodeDetailList
        }
    }
}
