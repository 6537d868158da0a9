package com.bridabex.inventoryapp.realm.pojos

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import io.realm.RealmObject

/**
 * An image file given as an answer, found by answerId.
 */
open class SurveyAnswerImageEntity(
    var id: Int = 0,
    var uri: String = "",
    var answerId: Int = 0
) : RealmObject(), DeleteRules {

    override fun delete(visitor: DeleteRulesVisitor?) {
        visitor?.delete(this)
    }
}
