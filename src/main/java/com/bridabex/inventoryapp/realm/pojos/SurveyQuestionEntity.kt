package com.bridabex.inventoryapp.realm.pojos

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import io.realm.RealmObject

/**
 * One question of a survey, found by surveyId. Its choices refer to it by questionId.
 */
open class SurveyQuestionEntity(
    var id: Int = 0,
    var key: String = "",
    var prompt: String = "",
    var flags: String? = null,
    var isMandatory: Boolean = false,
    var answerType: String = "",
    var limit: Int = 0,
    var position: Int = 0,
    var surveyId: Int = 0
) : RealmObject(), DeleteRules {

    override fun delete(visitor: DeleteRulesVisitor?) {
        visitor?.delete(this)
    }
}
