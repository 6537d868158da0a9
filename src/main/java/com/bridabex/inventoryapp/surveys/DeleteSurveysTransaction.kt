/*
 * Deletes each given survey through RealmService when run as a transaction body. The realm
 * argument is not used.
 */
package com.bridabex.inventoryapp.surveys

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.SurveyEntity

class DeleteSurveysTransaction(private val surveys: List<SurveyEntity>) : RealmService.OnTransaction {

    override fun onTransactionBody(realm: Realm) {
        for (survey in surveys) {
            RealmService.getInstance().delete(survey)
        }
    }
}
