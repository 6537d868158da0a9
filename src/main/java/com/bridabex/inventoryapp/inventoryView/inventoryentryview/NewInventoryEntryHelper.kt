/*
 * Checks and applies quantity changes for one inventory entry, made of an inventory, a location
 * item and a product measure. A requested quantity first goes through checkInventoryItem, which
 * picks an InventoryItemUpdate status. The public updateInventoryItem acts on that status. For Ok
 * and withdrawal warnings, the private overload passes the quantity to
 * InventoryManager.updateInventoryItemWithInventory, and UpdateResponseHandler turns the reply
 * message into an InventoryUpdateResult for the caller's callback. incrementInventoryItem builds a
 * new quantity from the stored one and goes through the same path, while isCaseLimitExceeded
 * compares the product's total in case units against the case measure's warning limit. The object
 * keeps no state of its own.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryentryview

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.PluralManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryItem
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice
import com.bridabex.inventoryapp.utilities.CollectionUtils
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.UpdateInventoryCompletionResponse
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import java.util.Date

object NewInventoryEntryHelper {

    /**
     * The checks run in a fixed order and the first match wins: a quantity equal to the stored one
     * gives NotNeeded, then an active withdrawal (only with flag 0x20), then a negative quantity
     * outside Delivery inventories, then the case limit. With a null q, a stored NaN quantity
     * gives NotNeeded, and anything else gives Ok.
     */
    private fun checkInventoryItem(
        inventory: Inventory?,
        item: InventoryItem?,
        q: Double?,
        productMeasure: ProductMeasure,
        flags: Int
    ): InventoryEntryHelper.InventoryItemUpdate {
        when {
            q != null -> {
                val quantity: Double = q
                val itemQuantity = item?.quantity
                // This is exact double equality, so a stored 3.0 with a requested 3.0 skips the
                // update, while 3.0 against 3.0000001 goes on to the remaining checks.
                if ((itemQuantity != null) && (itemQuantity == quantity)) {
                    return InventoryEntryHelper.InventoryItemUpdate.NotNeeded
                }
                // active withdrawal notices are only looked at when flag 0x20 is set
                if ((flags and 0x20) != 0) {
                    val product = productMeasure.product
                    val withdrawalNotices = product.withdrawalNotices
                    val now = Date()
                    val activeWithdrawals = CollectionUtils.filteredSetUsingPredicate(withdrawalNotices,
                        object : CollectionUtils.PredicateBlock() {
                            override fun callback(evaluatedObject: Any): Boolean {
                                val notice = evaluatedObject as WithdrawalNotice
                                // A notice counts only while its isActive flag is set and the
                                // current time is still before its deadline.
                                return notice.isActive && now.before(notice.deadlineDate)
                            }
                        }) as List<WithdrawalNotice>
                    if (activeWithdrawals.firstOrNull() != null) {
                        return InventoryEntryHelper.InventoryItemUpdate.withdrawalWarning
                    }
                }
                // Negative quantities pass only in Delivery inventories; for example, -2.0 in a
                // Delivery inventory moves on to the case-limit check.
                if ((quantity < 0.0) && (inventory!!.inventoryType() != InventoryType.Delivery)) {
                    return InventoryEntryHelper.InventoryItemUpdate.NegativeQuantity
                }
                if (isCaseLimitExceeded(inventoryItem = item, productMeasure = productMeasure, inventory = inventory, quantity = quantity)) {
                    return InventoryEntryHelper.InventoryItemUpdate.LimitExceeded
                }
            }
            // Reached only when q is null: with no new quantity and a stored NaN, there is nothing
            // to update.
            item != null && item.quantity.isNaN() ->
                return InventoryEntryHelper.InventoryItemUpdate.NotNeeded
        }

        return InventoryEntryHelper.InventoryItemUpdate.Ok
    }

    /**
     * Adds increment to the stored quantity and sends the result through the public
     * updateInventoryItem, so every status check still applies. Example: a stored 2.0 plus -0.25
     * gives 1.75, while a stored 0.5 plus -1.0 gives -0.5, which is sent as a null quantity rather
     * than a negative one.
     */
    fun incrementInventoryItem(entryId: InventoryEntryId, increment: Double, flags: Int, completion: UpdateInventoryItemCallback) {
        // The lookup does not insert, so a missing item is handled as a starting quantity of
        // increment alone.
        var item = inventoryItem(entryId, false)
        var newQuantity: Double?
        if (item != null) {
            // A NaN stored quantity counts as 0.0 here, so NaN plus 1.0 gives 1.0 rather than NaN.
            newQuantity = (if (item.quantity.isNaN()) 0.0 else item.quantity) + increment
        } else {
            newQuantity = increment
        }

        if (newQuantity < 0.0) {
            updateInventoryItem(entryId, null, flags, completion)
        } else {
            updateInventoryItem(entryId, newQuantity, flags, completion)
        }
    }

    /**
     * Returns 1.0 for every measure type except Other, which uses the account's
     * otherMeasureStepQuantity, or 0.25 when the store has no account or that value is null.
     */
    fun incrementStep(productMeasure: ProductMeasure): Double {
        val type = productMeasure.type

        if (type == ProductMeasureType.Other.productMeasureTypeValue) {
            val account = productMeasure.product.store.account
            return account?.otherMeasureStepQuantity ?: 0.25
        }
        return 1.0
    }

    /**
     * insert is forwarded unchanged to InventoryManager.inventoryItemWithInventory; every call in
     * this object passes false.
     */
    fun inventoryItem(entryId: InventoryEntryId, insert: Boolean): InventoryItem? {
        return InventoryManager.inventoryItemWithInventory(entryId.inventory, entryId.locationItem, entryId.productMeasure, insert)
    }

    /**
     * convenience method, combines calls to inventoryItem and checkInventoryItem
     */
    fun inventoryItemAndUpdateStatus(entryId: InventoryEntryId, quantity: Double?, flags: Int): InventoryEntryHelper.InventoryItemAndUpdateStatus {
        val item = inventoryItem(entryId, false)
        val inventory = entryId.inventory
        val productMeasure = entryId.productMeasure
        val updateStatus = checkInventoryItem(inventory, item, quantity, productMeasure, flags)
        return InventoryEntryHelper.InventoryItemAndUpdateStatus(item, updateStatus)
    }

    /**
     * Whether the product's case total, with the item's current quantity replaced by the given one,
     * exceeds the warning limit of the product's case measure
     */
    fun isCaseLimitExceeded(inventoryItem: InventoryItem?, productMeasure: ProductMeasure, inventory: Inventory?, quantity: Double?): Boolean {
        // Returns false when the product has no case measure or the limit is NaN or 0.0, so a zero
        // limit turns the check off rather than flagging every quantity.
        var caseMeasure = productMeasure.product.measure(ProductMeasureType.Case)
        if (caseMeasure != null) {
            var caseMeasureLimit: Double
            // An assigned limit, when present, takes precedence over the measure's own
            // warningLimit.
            if (caseMeasure.assignedWarningLimit != null) {
                caseMeasureLimit = caseMeasure.assignedWarningLimit
            }
            else {
                caseMeasureLimit = caseMeasure.warningLimit
            }
            if (!caseMeasureLimit.isNaN() && caseMeasureLimit != 0.0) {
                // The total starts from the product's current case total, removes the item's
                // present quantity converted to cases, then adds the requested quantity in cases.
                // Example: a total of 10 cases, with the item holding 2 and 5 requested, gives 10
                // - 2 + 5 = 13, which exceeds a limit of 12.
                var totalCaseQuantity = InventoryManager.caseTotal(inventory, productMeasure.product)
                if (inventoryItem != null) {
                    var caseQuantity = InventoryManager.convertQuantity(
                        inventoryItem.quantity,
                        inventory,
                        productMeasure,
                        caseMeasure
                    )
                    // A conversion that yields null is left out of the total instead of failing
                    // the check.
                    if (caseQuantity != null) {
                        totalCaseQuantity -= caseQuantity
                    }
                }
                var changeInCase =
                    InventoryManager.convertQuantity(
                        quantity,
                        inventory,
                        productMeasure,
                        caseMeasure
                    )
                if (changeInCase != null) {
                    totalCaseQuantity = totalCaseQuantity + changeInCase
                }
                if (totalCaseQuantity > caseMeasureLimit) {
                    ZYLog.log(
                        "totalCaseQuantity (%f) exceeds productMeasure.warningLimit: %f",
                        totalCaseQuantity,
                        caseMeasureLimit
                    )
                    return true
                }
            }
        }
        return false
    }

    fun presentNegativeQuantityAlert(
        activity: Activity?,
        productMeasure: ProductMeasure,
        quantity: Double,
        completion: Handler.Callback?
    ) {

        val productName = productMeasure.product.name
        val pluralMeasureName = PluralManager.pluralForMeasureName(productMeasure.name)

        // The format arguments are the plural measure name, the quantity as text and the product
        // name, in that order.
        val quantityResults = String.format(resolveString(R.string.invalid_negative_number), pluralMeasureName, quantity.toString(), productName)

        UIAlertView.showAlertWithTitle(
            activity,
            resolveString(R.string.invalid_quantity_value),
            quantityResults, completion)
    }

    fun quantityNumberFormatter(d: Double): String {
        return Utilities.getUtilities().formatNumber(d)
    }

    /**
     * Reports the status computed before any write, with inventoryUpdated false, and ignores the
     * message it receives.
     */
    private class StatusResultHandler(private val completion: UpdateInventoryItemCallback, private val status: InventoryEntryHelper.InventoryItemAndUpdateStatus, private val flags: Int) :
        Handler.Callback {
        override fun handleMessage(message: Message?): Boolean {
            completion.callback(InventoryUpdateResult(status.item, false, flags, status))
            // Returning false tells the Handler that the message was not fully handled, so the
            // Handler's own handleMessage still runs.
            return false
        }

    }


    private class UpdateResponseHandler(private val completion: UpdateInventoryItemCallback, private val flags: Int, private val status: InventoryEntryHelper.InventoryItemAndUpdateStatus) : Handler.Callback{
        override fun handleMessage(message: Message): Boolean {
            // message.obj must hold an UpdateInventoryCompletionResponse, otherwise this cast
            // throws.
            val response = message.obj as UpdateInventoryCompletionResponse
            completion.callback(
                InventoryUpdateResult(
                    response.item, response.inventoryUpdated, flags, status
                )
            )
            return false
        }


    }

    /**
     * This overload is the one that writes. Bit 1 is ORed into the flags, and the same value goes
     * to the response handler, so the result the caller gets reports the flags with bit 1 set.
     */
    private fun updateInventoryItem(id: InventoryEntryId, quantity: Double?, status: InventoryEntryHelper.InventoryItemAndUpdateStatus, flags: Int,
                            completion: UpdateInventoryItemCallback){
        val outgoingFlag = flags or 1

        InventoryManager.updateInventoryItemWithInventory(SubWayApplication.appContext, id.inventory, id.locationItem, id.productMeasure, quantity, outgoingFlag, UpdateResponseHandler(completion, outgoingFlag, status))
    }

    fun updateInventoryItem(entryId: InventoryEntryId, quantity: Double?, flags: Int, completion: UpdateInventoryItemCallback) {
        // The status is computed from the stored item before any write, and it is also passed
        // along inside the result.
        var status = inventoryItemAndUpdateStatus(entryId, quantity, flags)
        when(status.updateStatus){
            // No write happens: the callback fires at once with the current item and
            // inventoryUpdated false.
            InventoryEntryHelper.InventoryItemUpdate.NotNeeded ->
                completion.callback(InventoryUpdateResult(status.item, false, flags, status))
            // A withdrawal warning does not block the write; the quantity is saved just as in the
            // Ok case.
            InventoryEntryHelper.InventoryItemUpdate.withdrawalWarning -> {
                val withdrawalNotices = entryId.productMeasure.product.withdrawalNotices
                val now = Date()
                var withdrawNotices = CollectionUtils.filteredSetUsingPredicate(withdrawalNotices,
                    object : CollectionUtils.PredicateBlock() {
                        override fun callback(evaluatedObject: Any): Boolean {
                            val notice = evaluatedObject as WithdrawalNotice
                            return notice.isActive && now.before(notice.deadlineDate)
                        }
                    }) as List<WithdrawalNotice>

                var withdrawnNotice = if(!withdrawNotices.isEmpty()) withdrawNotices[0] else null

                updateInventoryItem(entryId, quantity, status, flags, completion)
            }
            InventoryEntryHelper.InventoryItemUpdate.NegativeQuantity -> {
                val statusHandler = StatusResultHandler(completion, status, flags)
            }
            InventoryEntryHelper.InventoryItemUpdate.LimitExceeded -> {
                if(quantity == null) return
            }
            InventoryEntryHelper.InventoryItemUpdate.Ok -> {
                updateInventoryItem(entryId, quantity, status, flags, completion)
            }
        }
    }




    /**
     * This public form first looks up the stored item without inserting, then applies the same
     * ordered checks as the private overload.
     */
    fun checkInventoryItem(inventory : Inventory?, q : Double?,  locationItem : LocationItem?, productMeasure: ProductMeasure, flags : Int) : InventoryEntryHelper.InventoryItemUpdate{
        return checkInventoryItem(inventory, InventoryManager.inventoryItemWithInventory(inventory, locationItem, productMeasure, false), q, productMeasure, flags)
    }

}
