/*
 * Koin definition function that builds a new WithdrawalEntityMapper each time it is invoked,
 * ignoring any injection parameters passed.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.withdrawalviews.WithdrawalEntityMapper
import org.koin.core.parameter.ParameterList

internal object WithdrawalEntityMapperFactory: (ParameterList) -> WithdrawalEntityMapper {
    override fun invoke(it: ParameterList): WithdrawalEntityMapper {
        return WithdrawalEntityMapper()
    }
}
