package com.bridabex.inventoryapp.realm.pojos

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import io.realm.RealmObject
import java.util.Date

/**
 * A survey downloaded for a store. Its questions refer to it by surveyId; result links to the
 * answers given, and stays null until the survey is answered.
 */
open class SurveyEntity(
    var id: Int = 0,
    var key: String = "",
    var title: String = "",
    var introduction: String = "",
    var version: Int = 0,
    var isMandatory: Boolean = false,
    var triggers: String = "",
    var startDate: Date = Date(),
    var endDate: Date = Date(),
    var position: Int = 0,
    var store: Store? = null
) : RealmObject(), DeleteRules {

    var result: SurveyResultEntity? = null

    override fun delete(visitor: DeleteRulesVisitor?) {
        visitor?.delete(this)
    }
}
