package com.bridabex.inventoryapp.itemDetail

/**
 * Every entry in Model's flat list is a Row; rowType tells them apart.
 */
interface Row {
    val rowType: RowType
}
