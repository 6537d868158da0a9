package com.bridabex.inventoryapp.realm.pojos

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import io.realm.RealmObject

/**
 * A weekday on which a store orders from a distribution center, with the weekday it delivers.
 */
open class DistCenterOrderDayOfWeek : RealmObject(), DeleteRules {
    var id: Int = 0
    var storeDistCenter: StoreDCEntity? = null
    var orderDay: Int = 0
    var deliveryDay: Int = 0

    override fun delete(visitor: DeleteRulesVisitor?) {
        visitor?.delete(this)
    }
}
