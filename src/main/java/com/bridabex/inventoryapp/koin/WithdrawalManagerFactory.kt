/*
 * Koin definition returning a fresh WithdrawalManager on every call, with no dependencies and
 * ignoring parameters.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.database.manager.WithdrawalManager
import org.koin.core.parameter.ParameterList

internal object WithdrawalManagerFactory: (ParameterList) -> WithdrawalManager {
    override fun invoke(it: ParameterList): WithdrawalManager {
        return WithdrawalManager()
    }
}
