package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem
import com.bridabex.inventoryapp.utilities.ZYLog
import java.util.Date
import io.realm.Realm

/**
 * {@link OnTransaction} class to create a new OT item.
 *
 * The main goal of this transaction is to create an order template item with base information
 * related to the selected Product.
 *
 * @property orderTemplateKey <code>String</code> key of the Order Template to associate the
 * created OT item.
 * @property productKey <code>String</code> key of the product the new OT item will be related to.
 * @property itemKey <code>String</code> new item key to associate to the new created OT item.
 */
class OrderTemplateItemCreateTransaction(
    private val orderTemplateKey: String,
    private val productKey: String,
    private val itemKey: String
) : RealmService.OnTransaction {

    /**
     * {@link OnTransaction} body that will create base items for a new OT item and associate it
     * to an existing Order Template.
     * 
     * @param realm instance the transaction runs on.
     */
    override fun onTransactionBody(realm: Realm?) {
        // Any exception is logged and swallowed, so the transaction body always returns normally.
        try {
            val orderTemplate = OrderTemplateManager.retrieveLocalOrderTemplate(orderTemplateKey)

            // If the template, the product for its store, or the product's dist center item is
            // missing, no item is created and nothing is logged.
            orderTemplate?.let {
                val product = ProductManager.productForStore(it.store, productKey)
                product?.let { p ->
                    p.distCenterItem?.let { dcItem ->
                        val itemId = RealmService.getInstance().getNextKey(OrderTemplateItem::class.java)

                        ZYLog.log(
                            "OT Item -> Preparing to create OT Item with id=%d key=%s productKey=%s productName=%s",
                            itemId, itemKey, p.key, p.name
                        )

                        // The local id from getNextKey is separate from itemKey, which is the key
                        // other lookups use.
                        val item = RealmService.getInstance().createObject(OrderTemplateItem::class.java, itemId)
                        item.key = itemKey
                        item.orderTemplate = orderTemplate
                        item.productKey = p.key
                        // A new item starts as an enabled draft with zero quantity and status 0.
                        // Its pack data comes from the dist center item.
                        item.quantity = 0.0
                        item.description = p.name
                        item.packSize = dcItem.packSize
                        item.packUOM = dcItem.packUOM
                        item.packPerCase = dcItem.packPerCase
                        item.productId = dcItem.productId
                        item.isDisabled = false
                        item.createdDate = Date()
                        item.updatedDate = Date()
                        item.status = 0
                        item.isDraft = true
                        // Runs after the item's fields are set, using the template, product and
                        // item keys.
                        OrderTemplateManager.addSplitInfoToOrderTemplateItem(orderTemplateKey, productKey, itemKey)
                    }
                }
            }
        } catch (ex: Exception) {
            ZYLog.log("Error while trying to create OT Item for productKey %s. Cause: %s", productKey, ex.localizedMessage)
            ex.printStackTrace()
        }
    }
}
