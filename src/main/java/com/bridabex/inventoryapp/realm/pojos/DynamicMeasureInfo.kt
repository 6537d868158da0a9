package com.bridabex.inventoryapp.realm.pojos

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import io.realm.RealmObject

/**
 * Defines an "other" measure of a product: targetMeasureCount of the target measure make up
 * sourceMeasureCount of the source measure.
 */
open class DynamicMeasureInfo : RealmObject(), DeleteRules {
    var id: Int = 0
    var sourceMeasureCount: Double = 0.0
    var sourceMeasureName: String? = null
    var targetMeasureCount: Double = 0.0
    var targetMeasureName: String? = null
    var productMeasureId: Int = 0

    override fun delete(visitor: DeleteRulesVisitor?) {
        visitor?.delete(this)
    }
}
