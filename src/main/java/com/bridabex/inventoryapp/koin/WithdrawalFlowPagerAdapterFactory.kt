/*
 * Koin definition that builds a WithdrawalFlowPagerAdapter from the first two injection parameters
 * in order; fewer parameters or wrong types make the call fail.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.withdrawalviews.WithdrawalFlowPagerAdapter
import org.koin.core.parameter.ParameterList

internal object WithdrawalFlowPagerAdapterFactory: (ParameterList) -> WithdrawalFlowPagerAdapter {
    override fun invoke(params: ParameterList): WithdrawalFlowPagerAdapter {
        return WithdrawalFlowPagerAdapter(
            params.component1(),
            params.component2()
        )
    }
}
