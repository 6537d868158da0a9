package com.bridabex.inventoryapp.realm.pojos

import io.realm.RealmObject

/**
 * A temperature check type of a store's Go-Temp workflows. Types that share a group are
 * alternatives, of which isDefaultInGroup marks the default.
 */
open class GoTempType(
    var id: Int = 0,
    var store: Store? = null,
    var typeKey: String? = null,
    var workflowKey: String? = null,
    var categoryKey: String? = null,
    var group: String? = null,
    var intervals: String? = null,
    var isDefaultInGroup: Boolean = false
) : RealmObject()
