/*
 * Orders scan tags by product name, ignoring case; one shared instance is used through the private
 * constructor.
 */
package com.bridabex.inventoryapp.rfid.assigntags.models

import com.bridabex.inventoryapp.realm.pojos.ScanTag

internal class ProductNameComparator private constructor() : Comparator<ScanTag> {
    companion object {
        val instance = ProductNameComparator()
    }

    override fun compare(
        scanTag: ScanTag,
        scanTagOther: ScanTag
    ): Int {
        // A missing product counts as an empty name, so such tags sort first.
        val lhs = scanTag.product?.name ?: ""
        val rhs = scanTagOther.product?.name ?: ""
        return lhs.compareTo(rhs, ignoreCase = true)
    }
}
