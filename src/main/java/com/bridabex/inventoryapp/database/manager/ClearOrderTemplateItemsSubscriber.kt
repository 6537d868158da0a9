package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.realm.Realm

/**
 * Subscriber in charge of removing all items related to an specific Order Template.
 *
 * @property orderTemplateKey <code>String</code> with the Order Template id to remove all the order
 * template related items.
 */
class ClearOrderTemplateItemsSubscriber(
    private val orderTemplateKey: String
) : SingleOnSubscribe<String> {

    override fun subscribe(singleSubscriber: SingleEmitter<String>) {
        // All matching items are deleted within a single update transaction.
        RealmService.getInstance().update(object : RealmService.OnTransaction {
            override fun onTransactionBody(realm: Realm?) {
                val items = OrderTemplateManager.retrieveStoreOrderTemplateItemsResult(orderTemplateKey)
                items?.let {
                    ZYLog.log("Removing %d items from order template key: %s", it.size, orderTemplateKey)
                    RealmService.getInstance().delete(it)
                }
            }
        })

        // Emits the key after update returns, whether or not any items were found.
        singleSubscriber.onSuccess(orderTemplateKey)
    }
}
