/*
 * ScanTag is the stored record of one scanned RFID tag or barcode, tied to a store and optionally
 * to a product and an inventory. The companion factories take a new key, build an unmanaged tag,
 * fill its fields and copy it into Realm inside one update block, then attach the product. RFID
 * fields come from decoding the EPC and TID with the store's tag model list, while barcode fields
 * come from the GS1 items of a BarcodeMatch. The product is stored both as a link and as
 * productKey, so repair can restore a lost link by looking the key up again.
 */
package com.bridabex.inventoryapp.realm.pojos

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.barcode.BarcodeMatch
import com.bridabex.inventoryapp.barcode.GS1AppIdCode
import com.bridabex.inventoryapp.barcode.GS1BarcodeItem
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import com.bridabex.inventoryapp.rfid.encoding.EPCCode
import com.bridabex.inventoryapp.rfid.encoding.RFIDTag
import com.bridabex.inventoryapp.rfid.encoding.ScanTagUpdater
import com.bridabex.inventoryapp.rfid.encoding.TagModelList
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import java.util.Date

open class ScanTag(
    @PrimaryKey
    var id: Int = 0,
    var code: String = "",
    var date: Date = Date(),
    var identity: String = "",
    var product: Product? = null,
    var productKey: String? = null,
    var gtin: String? = null,
    var inventory: Inventory? = null,
    var itemDate: Date? = null,
    var itemDateCode: String? = null,
    var lotNumber: String? = null,
    var netWeight: Double? = null,
    var serialNumber: String? = null,
    var store: Store = Store()
) : RealmObject(), DeleteRules {

    /**
     * Inverse of ScanItem.scanTag. It stays null until the object is managed, so getScanItems
     * falls back to an empty list.
     */
    @LinkingObjects("scanTag")
    private val linkingScanItems: RealmResults<ScanItem>? = null
    var netWeightUnit: String? = null
    var readpoint: String? = null
    var type: String = "rfid"
    /**
     * Holds the decoded tag model name for RFID, the barcode type for barcodes, or the localized
     * Unknown text when RFID decoding fails.
     */
    var encoding: String = ""

    override fun delete(visitor: DeleteRulesVisitor?) {
        visitor?.delete(this)
    }

    /**
     * Any exception from decoding is swallowed by runCatching and treated like no match. On a
     * match, the EPC code writes its own fields into this tag only if it implements
     * ScanTagUpdater; otherwise just encoding changes.
     */
    fun decodeAndUpdateProperties(tag: RFIDTag) {
        val tagModelList = TagModelList.lookup(store)
        val tags = runCatching {
            tagModelList.decode(tag)
        }.getOrNull()
        if (tags != null) {
            encoding = tags.tagModel.name
            (tags.epcCode as? ScanTagUpdater)?.update(this)
            return
        }
        encoding = resolveString(R.string.Unknown)
    }

    /**
     * Decodes again from the stored code and identity on each call instead of caching, and returns
     * null whenever decoding throws.
     */
    fun epcCode(): EPCCode? {
        return runCatching {
            TagModelList.lookup(store).decode(code, identity).epcCode
        }.getOrNull()
    }

    /**
     * Gives a result only when a date, its GS1 code and a known GS1AppIdCode for that code are all
     * present; if any one is missing the answer is null.
     */
    fun getDateTypeAndValue(): Pair<GS1AppIdCode, Date>? {
        val date = this.itemDate ?: return null
        val dateCode = this.itemDateCode ?: return null
        val dateType = GS1AppIdCode.gs1AppIdCodeFromValue(dateCode) ?: return null
        return Pair(dateType, date)
    }

    fun getScanItems(): List<ScanItem> {
        return this.linkingScanItems ?: emptyList()
    }

    fun getRfidTag(): RFIDTag {
        return RFIDTag(code, identity)
    }

    /**
     * Checks if user entered search text matches any of the ScanTag's properties.
     * User's search text is compared with ScanTag's code, product's name.
     *
     * @param searchText String?
     * @return Boolean
     */
    fun hasSearchText(searchText: String?): Boolean {
        // A null or empty search text matches every tag, so an empty filter hides nothing.
        if (searchText.isNullOrEmpty()) return true

        // Both checks ignore case, so "abc" matches a code containing "ABC".
        if (code.contains(searchText, true)) return true

        product?.name?.let {
            if (it.contains(searchText, true)) return true
        }

        return false
    }

    /**
     * Restores the product link when it is null but a key was recorded by updateProduct; with no
     * key, or a link already set, nothing changes.
     */
    fun repair() {
        val key = productKey
        if (product == null && key != null) {
            product = RealmService.getInstance().find("key", key, Product::class.java)
        }
    }

    /**
     * Updates product for the ScanTag. Also updates the product's key used to fetch
     * the product in repair().
     *
     * @param product Product
     */
    fun updateProduct(product: Product?) {
        // Product and productKey are set in the same update so they stay in step; passing null
        // clears both.
        RealmService.getInstance().update {
            this.product = product
            productKey = product?.key
        }
    }

    fun updateProperties(barcodeMatch: BarcodeMatch) {
        // The last entry of the barcode list becomes the code, so an empty list throws here.
        code = barcodeMatch.barcodeInfo.barcodes.last()
        encoding = barcodeMatch.barcodeType
        barcodeMatch.barcodeInfo?.gs1BarcodeItems?.let {
            updateProperties(it)
        }
    }

    /**
     * Items are applied in order, so when two items set the same field the later one wins, for
     * example a second GTIN replaces the first.
     */
    fun updateProperties(gs1BarcodeItems: List<GS1BarcodeItem>) {
        for (item in gs1BarcodeItems) {
            when (item.appIdInfo.code) {
                GS1AppIdCode.GTIN -> {
                    gtin = item.rawValue
                }
                GS1AppIdCode.GTIN2 -> {
                    gtin = item.rawValue
                }
                GS1AppIdCode.BatchLotNumber -> {
                    lotNumber = item.rawValue
                }
                GS1AppIdCode.SerialNumber -> {
                    serialNumber = item.rawValue
                }
                GS1AppIdCode.ExpirationDate,
                GS1AppIdCode.PackagingDate,
                GS1AppIdCode.BestBeforeDate,
                GS1AppIdCode.SellByDate,
                GS1AppIdCode.ProductionDate -> {
                    // Only a date kind whose parsed value is a Date is kept, and the code and the
                    // date are written together so getDateTypeAndValue sees a matching pair.
                    val value = item.dataValue as? Date
                    value?.let {
                        itemDateCode = item.appIdInfo.code.value
                        itemDate = it
                    }
                }
                GS1AppIdCode.NetWeightPounds,
                GS1AppIdCode.NetWeightKilograms -> {
                    // The unit is set from the code even when the value is not a Double and
                    // netWeight ends up null.
                    netWeight = item.dataValue as? Double
                    netWeightUnit = if (item.appIdInfo.code == GS1AppIdCode.NetWeightPounds) "pound" else "kg"
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Used to process rfid scanned tags for inventory checking and receiving.
         *
         * @param store Store
         * @param rfidTag RFIDTag
         * @param readpoint String
         * @param product Product?
         * @param inventory Inventory?
         * @return ScanTag
         */
        fun makeScanTag(store: Store, rfidTag: RFIDTag, readpoint: String, product: Product? = null, inventory: Inventory? = null): ScanTag {
            lateinit var scanTag: ScanTag
            // The key is read before the update block starts.
            val nextKey = RealmService.getInstance().getNextKey(ScanTag::class.java)
            RealmService.getInstance().update {
                val tag = ScanTag(id = nextKey, code = rfidTag.epc, date = Date(), identity = rfidTag.tid, store = store)
                tag.inventory = inventory
                tag.type = TagType.RFID.name
                tag.readpoint = readpoint
                // All fields are filled on the unmanaged tag, so a single copyToRealm stores them
                // together.
                tag.decodeAndUpdateProperties(rfidTag)
                // updateProduct is called on the managed copy returned here, not on the unmanaged
                // tag, so the product link is set on the stored object.
                scanTag = RealmService.getmRealm().copyToRealm(tag)
                scanTag.updateProduct(product)
            }

            return scanTag
        }

        /**
         * Used to process barcode scanned tags for inventory checking and receiving.
         *
         * @param store Store
         * @param barcodeMatch BarcodeMatch
         * @param readpoint String
         * @param product Product?
         * @param inventory Inventory?
         * @return ScanTag
         */
        @JvmStatic
        @JvmOverloads
        fun makeScanTag(store: Store, barcodeMatch: BarcodeMatch, readpoint: String, product: Product? = null, inventory: Inventory? = null): ScanTag {
            lateinit var scanTag: ScanTag
            val nextKey = RealmService.getInstance().getNextKey(ScanTag::class.java)
            RealmService.getInstance().update {
                // Barcode tags keep the default empty identity, because only RFID tags carry a
                // TID.
                val tag = ScanTag(id = nextKey, code = barcodeMatch.barcodeInfo.barcodes.last(), date = Date(), store = store)
                tag.inventory = inventory
                tag.type = TagType.BARCODE.name
                tag.readpoint = readpoint
                tag.updateProperties(barcodeMatch)
                scanTag = RealmService.getmRealm().copyToRealm(tag)
                scanTag.updateProduct(product)
            }

            return scanTag
        }
    }

    /**
     * The factories store RFID or BARCODE by name in the type field.
     */
    enum class TagType {
        RFID,
        BARCODE,
        UNKNOWN
    }
}
