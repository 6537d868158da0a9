package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateInfo
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate
import com.bridabex.inventoryapp.realm.pojos.Store
import io.realm.Realm

/**
 * {@link OnTransaction} class for the Order Template upsert transaction.
 *
 * @property infos <code>List<ServerOrderTemplateInfo></code> list of server OT info objects.
 * @property store <code>Store</code> with the current local store the upserts will be related.
 */
class OrderTemplateUpsertTransaction(
    private val infos: List<ServerOrderTemplateInfo>?,
    private val store: Store
) : RealmService.OnTransaction {

    /**
     * Main {@link OnTransaction} body that will upsert local Order Templates from the server OT info objects.
     * 
     * @param realm instance the transaction runs on.
     */
    override fun onTransactionBody(realm: Realm?) {
        // A null list makes the transaction a no-op.
        infos?.forEach { info ->
            var orderTemplate = OrderTemplateManager.retrieveLocalOrderTemplate(info.key)

            // Templates are matched by server key. A new one gets the next local id, and the store
            // link is set only on creation.
            if (orderTemplate == null) {
                val id = RealmService.getInstance().getNextKey(OrderTemplate::class.java)
                orderTemplate = RealmService.getInstance().createObject(OrderTemplate::class.java, id)
                orderTemplate.key = info.key
                orderTemplate.store = store
            }

            // These fields are rewritten on every upsert. storeKey comes from the passed store's
            // number, not from the server info.
            with(orderTemplate!!) {
                this.name = info.name
                this.description = info.description
                this.storeKey = store.number
                this.dcCode = info.dcCode
                this.isDisabled = info.isDisabled
                this.createdDate = info.createdDate
                this.updatedDate = info.updatedDate
            }
        }
    }
}
