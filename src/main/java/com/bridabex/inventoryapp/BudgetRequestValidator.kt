/*
 * Turns off budget requests for stores that have no usable approver. For each store whose order
 * settings have budgetRequest true, an approver counts only if it has a name and a verified phone
 * or email. When the approver list is null or ends up empty, BudgetRequestReset runs.
 */
package com.bridabex.inventoryapp

import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.realm.RealmService
import io.realm.Realm

internal object BudgetRequestValidator : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        val activeStores = StoreManager.allStores()

        for (store in activeStores) {

            val orderSettings = store.orderSettings ?: continue

            if (orderSettings.budgetRequest == true) {

                val approvers = orderSettings.budgetApprovers

                val validApprovers = approvers?.filter { approver -> approver.name != null && approver.name.isNotEmpty() && (approver.phoneVerified || approver.emailVerified) }

                // Example: a single named approver with neither contact verified leaves the list
                // empty, so the reset runs.
                if (validApprovers == null || validApprovers.isEmpty()) {
                    RealmService.getInstance().update(BudgetRequestReset(orderSettings))
                }
            }
        }
    }
}
