/*
 * Copies the display fields of a ScanTag into a list row when the row is built, so isAssigned,
 * title and the other values do not follow later changes to the tag. Only the product is fetched
 * again, lazily through RealmService by the stored id. Two rows are equal when their tag ids
 * match, which lets indexOf and remove find a row rebuilt from the same tag.
 */
package com.bridabex.inventoryapp.rfid.assigntags.models

import android.util.Log
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.rfid.lazyMainThread
import com.bridabex.inventoryapp.rfid.encoding.LicensePlate
import com.bridabex.inventoryapp.widget.ProductImageView
import java.util.Date

class ScanTagRow(
    scanTag: ScanTag,
    val productImageOption: ProductImageView.ProductImageOptions
) : Row {
    override fun getType(): Int = 0
    val id = scanTag.id
    val isAssigned = scanTag.product != null
    /**
     * True when the tag's EPC code is a LicensePlate.
     */
    val isAutoAssignable = scanTag.epcCode() is LicensePlate
    private val productId = scanTag.product?.id

    val product by lazyMainThread { RealmService.getInstance().
        find("id", productId, Product::class.java)
    }

    /**
     * Shows the product name, falling back to the raw tag code.
     */
    val title = scanTag.product?.name ?: scanTag.code
    val tagCode = scanTag.code
    val tag = scanTag.getRfidTag()
    val date: Date = scanTag.date

    init {
        Log.d(
            "test",
            "ScanTagRow(scanTag.code: ${scanTag.code}, isAssigned: $isAssigned)"
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is ScanTagRow && this.id == other.id
    }

    override fun hashCode(): Int = id.hashCode()
}
