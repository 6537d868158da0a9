/*
 * Realm transaction body, run from saveVerifiedApproverAndPop before the activity finishes, that
 * copies the activity's email field text onto the approver and marks it verified.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget

import io.realm.Realm
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderBudgetApprover

class VerifiedEmailSaver(val approver: OrderBudgetApprover, val activity: OrderBudgetApproverEmailActivity): RealmService.OnTransaction {


    override fun onTransactionBody(realm: Realm) {
        // This takes the edit text's content, not the approver's previously stored email.
        approver.email = activity.emailEditText.text.toString()
        approver.emailVerified = true
    }
}
