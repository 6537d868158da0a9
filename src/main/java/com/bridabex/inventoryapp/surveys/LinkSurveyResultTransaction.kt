/*
 * Points a survey's result link at the given result entity, or clears it when that entity is null,
 * when run as a transaction body by RealmService.update.
 */
package com.bridabex.inventoryapp.surveys

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.SurveyEntity
import com.bridabex.inventoryapp.realm.pojos.SurveyResultEntity

class LinkSurveyResultTransaction(private val survey: SurveyEntity,
                                  private val surveyResult: SurveyResultEntity?) : RealmService.OnTransaction {

    override fun onTransactionBody(realm: Realm) {
        survey.result = surveyResult
    }
}
