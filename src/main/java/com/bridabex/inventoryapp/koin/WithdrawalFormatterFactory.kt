/*
 * Koin definition that builds a WithdrawalFormatter, resolving its one constructor dependency
 * through the held module on each invocation and ignoring parameters.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.withdrawalviews.WithdrawalFormatter
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class WithdrawalFormatterFactory(private val m: ModuleDefinition): (ParameterList) -> WithdrawalFormatter {
    override fun invoke(it: ParameterList): WithdrawalFormatter {
        return WithdrawalFormatter(m.get())
    }
}
