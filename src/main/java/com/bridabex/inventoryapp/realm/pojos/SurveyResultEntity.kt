package com.bridabex.inventoryapp.realm.pojos

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import io.realm.RealmObject
import java.util.Date

/**
 * The answers given to one survey, kept until they are submitted. Answers refer to it by resultId.
 */
open class SurveyResultEntity(
    var id: Int = 0,
    var date: Date = Date(),
    var dcCode: String? = null,
    var survey: SurveyEntity? = null
) : RealmObject(), DeleteRules {

    val answers: List<SurveyAnswerEntity>
        get() = RealmService.getInstance().findAll("resultId", id, SurveyAnswerEntity::class.java)

    override fun delete(visitor: DeleteRulesVisitor?) {
        visitor?.delete(this)
    }
}
