/*
 * Defines the fixed set of list sections, each pairing a constant key, a step number and a
 * localized title with its rows. Titles are resolved when each section object is constructed.
 */
package com.bridabex.inventoryapp.withdrawalviews.item.models

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString

/**
 * The step is fixed per subclass: barcode 1, SPCSection 2, inventory 3, QualityNetSection 4.
 */
sealed class Section(key: String, val step: Int, val title: String, val rows: List<WithdrawalRow>) :
    ListItem(key) {
    /**
     * Every section reports view type 1 to the list, whatever its subclass.
     */
    override fun getType(): Int = 1

    data class InventorySection(val inventoryRows: List<WithdrawalRow>) :
        Section("inventorySection", 3, resolveString(R.string.Inventory), inventoryRows)

    data class BarcodeSection(val barcodeRows: List<WithdrawalRow>) :
        Section("barcodeSection", 1, resolveString(R.string.barcode_info), barcodeRows)

    data class SPCSection(val spcRows: List<WithdrawalRow>) :
        Section(
            "spcSection",
            2,
            Brand.localizedProductCodeName(Brand.ProductCodeNameType.Full),
            spcRows
        )

    data class QualityNetSection(val qualityNetRows: List<WithdrawalRow>) :
        Section("qnSection", 4, resolveString(R.string.more_images), qualityNetRows)

}
