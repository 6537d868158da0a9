/*
 * Realm transaction body that writes a CommentSave action's new comment onto the order.
 */
package com.bridabex.inventoryapp.ordering.detail

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order

class SaveCommentsTransaction(private val order : Order, private val action: InputAction) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        // Any other action type throws ClassCastException here.
        this.order.comments = (action as InputAction.CommentSave).newComment
    }

}
