package com.bridabex.inventoryapp.realm.pojos

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import io.realm.RealmObject

/**
 * One weighed case or unit of a catch-weight inventory item.
 */
open class InventoryItemWeight : RealmObject(), DeleteRules {
    var id: Int = 0
    var value: Double = 0.0
    var inventoryItem: InventoryItem? = null

    override fun delete(visitor: DeleteRulesVisitor?) {
        visitor?.delete(this)
    }
}
