package com.bridabex.inventoryapp.inventorylist.models.rows

/**
 * Each row reports a type code. The codes are all distinct: 1–4, 10–13 and 20–22.
 */
interface Row {
    val type: Int

    companion object {
        const val FilterType = 4
        const val PARENT_BUTTONS = 22
        const val PARENT_GRAND_TOTAL = 20
        const val PARENT_GRAND_TOTAL_WITH_INVOICE = 21
        val sectionType = 1
        val rootType = 2
        val titleType = 3
        const val CHILD_NORMAL = 10
        const val CHILD_INVOICE_ONLY = 11
        const val CHILD_INVOICE_QUANTITY = 12
        const val DISABLED_PRODUCT = 13
    }
}
