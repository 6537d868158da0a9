/*
 * Pairs a scanned RFID tag with its decoded EPC and an optional product id, and looks up the
 * Product only when it is first read.
 */
package com.bridabex.inventoryapp.scansearch.models

import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.rfid.encoding.EPCCode
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag

class ReceivedTagItem(
    var scannedRFIDTag: ScannedRFIDTag,
    val decodedTag: EPCCode?,
    val productId: Int?
) {
    val product: Product? by lazy {
        if (productId == null) {
            null
        } else {
            ProductManager.fetchProductById(productId)
        }
    }

    /**
     * This value is cached on first read, so assigning a new scannedRFIDTag later leaves it
     * unchanged, while proximity and rssi follow the new tag.
     */
    val tagEpc: String by lazy { scannedRFIDTag.tag.epc }

    val proximity: Short?
        get() = scannedRFIDTag.proximity

    val rssi: Short
        get() = scannedRFIDTag.rssi
}
