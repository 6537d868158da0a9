/*
 * One export popup choice: the key sent back on selection and its displayed title.
 */
package com.bridabex.inventoryapp.reports.preview

data class PopupData(val key: String, val title: String)
