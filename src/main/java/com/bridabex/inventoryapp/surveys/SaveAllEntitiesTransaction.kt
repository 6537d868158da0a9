/*
 * Inserts or updates every survey, question and choice collected in a SaveContext, in that order,
 * as one transaction body handed to RealmService.update.
 */
package com.bridabex.inventoryapp.surveys

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService

class SaveAllEntitiesTransaction (private val context: SaveContext) : RealmService.OnTransaction {

    override fun onTransactionBody(realm: Realm) {
        RealmService.getInstance().insertOrUpdate(context.surveys)
        RealmService.getInstance().insertOrUpdate(context.questions)
        RealmService.getInstance().insertOrUpdate(context.choices)
    }
}
