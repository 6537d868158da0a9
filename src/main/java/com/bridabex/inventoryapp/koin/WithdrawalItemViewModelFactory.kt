/*
 * Koin definition that builds a WithdrawalItemViewModel from an injection parameter plus one
 * dependency resolved through the held module definition.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.withdrawalviews.item.WithdrawalItemViewModel
import com.bridabex.inventoryapp.withdrawalviews.item.models.Arguments
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class WithdrawalItemViewModelFactory(private val m: ModuleDefinition): (ParameterList) -> WithdrawalItemViewModel {

    override fun invoke(params: ParameterList): WithdrawalItemViewModel {
        // Only the first parameter is read, cast to Arguments; a missing or differently typed
        // first parameter fails here.
        val (arguments: Arguments) = params
        return WithdrawalItemViewModel(arguments,
            m.get()
        )
    }
}
