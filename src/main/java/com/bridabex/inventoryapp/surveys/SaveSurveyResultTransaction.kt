/*
 * Inserts a new survey result with its answers and answer images as one transaction body for
 * RealmService.update. Plain insert is used, so the keys are expected to be unused, as
 * saveSurveyResult takes them from getNextKey.
 */
package com.bridabex.inventoryapp.surveys

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.SurveyAnswerEntity
import com.bridabex.inventoryapp.realm.pojos.SurveyAnswerImageEntity
import com.bridabex.inventoryapp.realm.pojos.SurveyResultEntity

class SaveSurveyResultTransaction(private val resultEntity: SurveyResultEntity, private val answers: List<SurveyAnswerEntity>, private val images: List<SurveyAnswerImageEntity>) : RealmService.OnTransaction {

    override fun onTransactionBody(realm: Realm) {
        RealmService.getInstance().insert(resultEntity)
        RealmService.getInstance().insert(answers)
        RealmService.getInstance().insert(images)
    }
}
