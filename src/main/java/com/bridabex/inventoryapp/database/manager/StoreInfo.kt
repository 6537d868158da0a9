/*
 * Immutable snapshot pairing a possibly null store with its flags, restrictions, warning count and
 * display name.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.realm.pojos.Store

data class StoreInfo(
    val store: Store?,
    val altConfig: Boolean,
    val isAgentRequired: Boolean,
    val restrictions: StoreManager.StoreRestrictions,
    val warningCount: Int,
    val demoMode: Boolean,
    val displayName: String
)
