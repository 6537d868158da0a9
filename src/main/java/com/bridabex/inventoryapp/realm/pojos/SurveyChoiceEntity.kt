/*
 * Stores one survey choice as a Realm object whose constructor fields all have defaults, and hands
 * its own removal to a DeleteRulesVisitor.
 */
package com.bridabex.inventoryapp.realm.pojos

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import io.realm.RealmObject

/**
 * One choice offered by a survey question, found by questionId.
 */
open class SurveyChoiceEntity(
    var id: Int = 0,
    var key: String = "",
    var position: Int = 0,
    var text: String? = null,
    var normalImageURL: String? = null,
    var selectedImageURL: String? = null,
    var isTemplate: Boolean = false,
    var questionId: Int = 0
) : RealmObject(), DeleteRules {

    /**
     * With a null visitor the call does nothing and the choice stays stored.
     */
    override fun delete(visitor: DeleteRulesVisitor?) {
        visitor?.delete(this)
    }
}
