package com.bridabex.inventoryapp.realm.pojos

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import io.realm.RealmObject

/**
 * Links an order to one of the orders that deliver after it.
 */
open class FutureDeliveryOrder : RealmObject(), DeleteRules {
    var id: Int = 0
    var futureDeliveryOrderFor: Order? = null
    var order: Order? = null

    fun getFutureDeliveryOrder(): Order? = futureDeliveryOrderFor

    override fun delete(visitor: DeleteRulesVisitor?) {
        visitor?.delete(this)
    }
}
