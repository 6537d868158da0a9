/*
 * Links RFID reads to stored entities. It finds or creates the ScanTag for an EPC and TID pair in
 * a Store, then finds, updates or inserts the ScanItem tying that tag to an Inventory, returning
 * the item with a flag that is true when the caller should treat it as newly added. Product
 * matching decodes the EPC with the store's TagModelList, looks up barcodes for the product code,
 * and falls back to the product stored on the ScanTag.
 */
package com.bridabex.inventoryapp.rfid

import com.bridabex.inventoryapp.database.manager.BarcodeManager
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.rfid.encoding.RFIDTag
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag
import com.bridabex.inventoryapp.rfid.encoding.TagModel
import com.bridabex.inventoryapp.rfid.encoding.TagModelList
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import com.bridabex.inventoryapp.rfid.models.database.ScanSession
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import io.realm.Realm

object ScanUtility {

    //
    // ScanTag from RFIDTag
    //

    fun findOrCreateScanTag(store:Store, rfidTag: RFIDTag, readpoint:String, inventory: Inventory? = null, product: Product? = null): ScanTag {
        // Looks up by EPC and TID first; readpoint, product and inventory are only used when a new
        // ScanTag has to be made, so an existing tag keeps its own.
        return findScanTag(store,rfidTag) ?: ScanTag.makeScanTag(store,rfidTag,readpoint,product,inventory)
    }

    fun findScanTag(store:Store, rfidTag: RFIDTag): ScanTag? {
        // This is a linear scan of the store's tags where both EPC and TID must match, so a read
        // with the same EPC but another TID is not found and leads to a new ScanTag.
        return store.scanTags.firstOrNull { it.code == rfidTag.epc && it.identity == rfidTag.tid }
    }

    private fun findScanItem(inventory: Inventory, tag: ScanTag): ScanItem? {
        // If several of the tag's items share the inventory, the first in the tag's list is
        // returned.
        return tag.getScanItems().firstOrNull { it.inventory == inventory }
    }

    @JvmStatic
    fun repairScanEntities(store:Store){
        // One transaction covers every inventory and then every tag, so all repairs commit
        // together.
        RealmService.getInstance().update(object: RealmService.OnTransaction {
            override fun onTransactionBody(realm : Realm) {
                store.inventories.forEach { inventory -> inventory.repairScanEntities() }
                store.scanTags.forEach { tag -> tag.repair() }
            }
        })
    }

    //
    // ScanItem from RFIDTag
    //

    fun findOrCreateScanItem(scanTag: ScanTag, inventory: Inventory, scannedRFIDTag: ScannedRFIDTag): Pair<ScanItem, Boolean> {
        val _item = findScanItem(inventory, scanTag)
        if (_item != null) {
            return Pair(_item, false)
        }
        val userDefaults = UserDefaultsHelper.getInstance()
        // Any default other than Case counts the new item in eaches.
        val asEaches = userDefaults.rfidUOMDefault != ProductMeasureType.Case
        // The new item starts at a count of 1 with this read's RSSI and no session; true in the
        // pair marks it as created.
        var item = ScanItem.insertRFIDScanItem(inventory, null, scanTag, asEaches, 1, scannedRFIDTag.rssi)
        return Pair(item, true)
    }

    fun updateOrCreateScanItem(scanTag: ScanTag, inventory: Inventory, scannedRFIDTag: ScannedRFIDTag, session: ScanSession? = null): Pair<ScanItem, Boolean> {
        val _item = findScanItem(inventory, scanTag)
        if (_item != null) {
            // The count and RSSI are updated before the session check, so an item adopted into the
            // session below has already counted this read.
            RealmService.getInstance().update(ScanItemUpdateTransaction(_item, scannedRFIDTag))
            // A read the RFID list filed (no session, not yet counted) joins the session reading it, as a new item.
            if (session != null && _item.scanSession == null && _item.inventoryItem == null) {
                RealmService.getInstance().update { _item.scanSession = session }
                return Pair(_item, true)
            }
            return Pair(_item, false)
        }
        val userDefaults = UserDefaultsHelper.getInstance()
        val asEaches = userDefaults.rfidUOMDefault != ProductMeasureType.Case
        // This works like findOrCreateScanItem, except the new item is tied to the given session,
        // which may be null.
        var item = ScanItem.insertRFIDScanItem(inventory,session, scanTag, asEaches, 1, scannedRFIDTag.rssi)
        return Pair(item, true)
    }

    //
    // utility functions
    //

    fun percentStrength(s: Short): Double {
        // Maps RSSI in dBm linearly onto 0 to 100, where -20 or stronger is full and -60 or weaker
        // is zero.
        if (s >= -20){
            return 100.0
        }
        if (s <= -60){
            return 0.0
        }
        // For example, -40 gives 100 * 20 / 40 = 50.0 and -50 gives 25.0.
        return 100.0 * (s - -60).toDouble() / 40.0
    }

    //
    // match RFIDTag to Product
    //

    fun matchProduct(tag: RFIDTag, store:Store, enabledProducts:List<Product>): Product?
        = matchProduct(tag,store) { products ->
            // match against enabled products:
            val enabledProductsMatching = products.intersect(enabledProducts)
            // intersect keeps the order of the candidate list, so the chosen product is the first
            // enabled one in barcode order; other matches are only logged.
            if (enabledProductsMatching.count() > 1) {
                // pick first enabled product
                ZYLog.log("    multiple enabled products (choosing first)")
                for (product in enabledProductsMatching) {
                    ZYLog.log("      ${product.keyAndName()}")
                }
                val product = enabledProductsMatching.first()
                ZYLog.log("    Product: ${product.keyAndName()}")
                product
            } else {
                // With no enabled match, returning null lets matchProduct fall back to the product
                // on the stored ScanTag.
                val product = enabledProductsMatching.firstOrNull()
                if (product != null) {
                    ZYLog.log("    Product: ${product.keyAndName()}")
                    product
                }else{
                    ZYLog.log("    No enabled matching products")
                    null
                }
            }
           }

    /**
     * Barcodes matching the product code decoded from the EPC come first, then the product linked
     * to the stored ScanTag; any exception or RFIDTagError returns null.
     */
    fun matchProduct(tag: RFIDTag, store:Store, chooseProductHandler:(List<Product>) -> Product?): Product? {
        ZYLog.log("Product for tag: $tag")
        try{
            // See if we can find a Product from the TAG info:
            // decode EPC
            val tagModelList = TagModelList.lookup(store)
            // Decoding can throw; any throwable goes to the catch below and returns null without
            // trying the ScanTag fallback.
            val tagModel = tagModelList.decode(tag)

            var code = tagModel.epcCode.productCode
            // An empty product code skips the barcode lookup and goes straight to the ScanTag
            // fallback.
            if (code.isEmpty()) {
                ZYLog.log("RFID","  No GTIN/ProductCode...")
            } else {
                // check if data format requires pad Value
                val padSize = tagModel.tagModel.padValueSize(TagModel.FieldType.ProductCode)
                if (padSize != null) {
                    // Left-pads with zeros to the model's width, e.g. width 8 turns 12345 into
                    // 00012345; a code already that long is unchanged.
                    code = code.padStart(padSize.toInt(),'0')
                }

                ZYLog.log("RFID","  GTIN/ProductCode: ${code}")
                val barcodes = BarcodeManager.findAllBarcodes(code)
                if (!barcodes.isEmpty()) {
                    // add products
                    var collectedProducts: MutableList<Product> = mutableListOf()
                    barcodes.forEach {
                        val products = it.products ?: emptyList()
                        // Passing through a set drops products shared by several barcodes while
                        // keeping first-seen order.
                        collectedProducts = collectedProducts.toMutableSet().apply { addAll(products) }.toMutableList()
                    }
                    if (collectedProducts.isEmpty()) {
                        ZYLog.log("    No products for barcode!")
                    } else {
                        // A null choice does not end the search; it falls through to the ScanTag
                        // lookup.
                        val product = chooseProductHandler(collectedProducts)
                        if (product != null) {
                            return product
                        }
                    }
                } else {
                    ZYLog.log("    No products for barcode(s).")
                }
            }

            // if no product, check EPC:
            val scanTag = findScanTag(store, tag)
            // Reached when the barcodes gave no product; a tag unknown to the store yields null.
            val product = scanTag?.product
            if (product != null) {
                ZYLog.log("    Product: ${product.keyAndName()}")
                return product
            }
            ZYLog.log("  No matching product!")
            return null
        }catch(ex:Throwable){
            ZYLog.log("  Unable to decode tag: ${tag}")
            return null
        }
    }
}
