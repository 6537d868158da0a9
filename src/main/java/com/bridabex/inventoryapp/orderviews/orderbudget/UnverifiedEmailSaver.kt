/*
 * Realm transaction body that stores the text in the activity's email field on the approver and
 * marks it unverified, so that updateScreen then shows the code step.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderBudgetApprover

class UnverifiedEmailSaver(val approver: OrderBudgetApprover, val activity: OrderBudgetApproverEmailActivity): RealmService.OnTransaction {

    override fun onTransactionBody(realm: Realm) {
        // The text is read when the transaction runs, so the field must still hold the address the
        // code was sent to.
        approver.email = activity.emailEditText.text.toString()
        approver.emailVerified = false
    }
}
