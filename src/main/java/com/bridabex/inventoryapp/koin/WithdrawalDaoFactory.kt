/*
 * Koin definition that ignores its parameter list and builds a new WithdrawalDao per call.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.withdrawalviews.WithdrawalDao
import org.koin.core.parameter.ParameterList

internal object WithdrawalDaoFactory: (ParameterList) -> WithdrawalDao {
    override fun invoke(it: ParameterList): WithdrawalDao {
        return WithdrawalDao()
    }
}
