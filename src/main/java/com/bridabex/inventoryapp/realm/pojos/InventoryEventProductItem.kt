package com.bridabex.inventoryapp.realm.pojos

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import io.realm.RealmList
import io.realm.RealmObject

/**
 * The case quantity and price of one product in an inventory event. An item whose product was
 * replaced points at the replacing product's item through replacedByItem.
 */
open class InventoryEventProductItem : RealmObject(), DeleteRules {
    var id: Int = 0
    var quantity: Double = 0.0
    var price: Double = 0.0
    var caseWeight: Double? = null
    var totalWeight: Double? = null
    var productKey: String? = null
    var product: Product? = null
    var replacedItems: RealmList<InventoryEventProductItem> = RealmList()
    var replacedByItem: InventoryEventProductItem? = null
    lateinit var inventoryEvent: InventoryEvent

    /**
     * Adds another inventory's count of the product to this item. The case weight is kept as it
     * is; a null total weight adds nothing.
     */
    fun add(quantity: Double, totalWeight: Double?) {
        this.quantity += quantity
        if (totalWeight != null) {
            this.totalWeight = (this.totalWeight ?: 0.0) + totalWeight
        }
    }

    override fun delete(visitor: DeleteRulesVisitor?) {
        visitor?.delete(this)
    }
}
