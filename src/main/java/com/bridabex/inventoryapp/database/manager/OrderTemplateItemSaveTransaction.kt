package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateItemInfo
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItemSplitInfo
import io.realm.Realm

/**
 * {@link OnTransaction} class for an Order Template Item.
 *
 * @property serverItem <code>ServerOrderTemplateItemInfo</code> info to update the local OT item.
 * @property orderTemplate <code>OrderTemplate</code> with the current local order template item is
 * related to.
 */
class OrderTemplateItemSaveTransaction(
    private val serverItem: ServerOrderTemplateItemInfo,
    splitInfos: List<ServerOrderTemplateItemInfo>,
    private val orderTemplate: OrderTemplate
) : RealmService.OnTransaction {

    /**
     * Main {@link OnTransaction} body that will upsert the local OT item by the corresponding
     * server OT item info. Also, it will remove the existing split info items of the OT item
     * and create new ones from the server split info.
     *
     * @param realm instance the transaction runs on.
     */
    override fun onTransactionBody(realm: Realm?) {
        // Split infos are replaced, not merged. Every existing split info for this item key is
        // deleted before the server ones are recreated below.
        val orphanSplitInfos =
            OrderTemplateManager.retrieveLocalOrderTemplateItemSplitInfoResults(serverItem.key)

        // Deletion is skipped when the lookup returns null.
        orphanSplitInfos?.let {
            RealmService.getInstance().delete(it)
        }

        var orderTemplateItem = OrderTemplateManager.retrieveLocalOrderTemplateItemByKey(serverItem.key)

        // A new item gets the next local id. Its key and template link are set only here, so an
        // existing item keeps its current template link.
        if (orderTemplateItem == null) {
            orderTemplateItem = RealmService.getInstance().createObject(
                OrderTemplateItem::class.java,
                RealmService.getInstance().getNextKey(OrderTemplateItem::class.java)
            )
            orderTemplateItem!!.key = serverItem.key
            orderTemplateItem!!.orderTemplate = orderTemplate
        }

        // Every scalar field is overwritten from the server copy, whether the item was just
        // created or already existed.
        orderTemplateItem!!.productKey = serverItem.productKey
        orderTemplateItem!!.quantity = serverItem.quantity
        orderTemplateItem!!.description = serverItem.description
        orderTemplateItem!!.packSize = serverItem.packSize
        orderTemplateItem!!.packUOM = serverItem.packUOM
        orderTemplateItem!!.packPerCase = serverItem.packPerCase
        orderTemplateItem!!.productId = serverItem.productId
        orderTemplateItem!!.isDisabled = serverItem.isDisabled
        // Throws NullPointerException if the server info has no created or updated date.
        orderTemplateItem!!.createdDate = serverItem.createdDate!!
        orderTemplateItem!!.updatedDate = serverItem.updatedDate!!
        orderTemplateItem!!.status = serverItem.status
        val splitInfos = serverItem?.splitInfo

        // Each server entry becomes a new split info with its own next key, linked back to this
        // item. A null list leaves the item with none, since the old ones are already deleted.
        splitInfos?.forEach {
            val splitInfoItem = RealmService.getInstance().createObject(
                OrderTemplateItemSplitInfo::class.java,
                RealmService.getInstance().getNextKey(OrderTemplateItemSplitInfo::class.java)
            )
            splitInfoItem.name = it.name
            splitInfoItem.type = it.type
            splitInfoItem.caseFactor = it.caseFactor
            splitInfoItem.quantity = it.quantity
            splitInfoItem.orderTemplateItem = orderTemplateItem
        }
    }
}
