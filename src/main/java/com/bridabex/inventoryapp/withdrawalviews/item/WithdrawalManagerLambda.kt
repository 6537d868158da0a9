/*
 * A factory that builds a new WithdrawalManager on every invocation, so callers never share an
 * instance.
 */
package com.bridabex.inventoryapp.withdrawalviews.item

import com.bridabex.inventoryapp.database.manager.WithdrawalManager

object WithdrawalManagerLambda : () -> WithdrawalManager {
    override fun invoke(): WithdrawalManager {
        return WithdrawalManager()
    }
}
