/*
 * Koin definition that assembles a WithdrawalRepository from a manager, a DAO and an entity mapper
 * resolved through the held module, so all three types must be registered.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.database.manager.WithdrawalManager
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalDao
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalEntityMapper
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalRepository
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class WithdrawalRepositoryFactory(private val m: ModuleDefinition): (ParameterList) -> WithdrawalRepository {
    override fun invoke(it: ParameterList): WithdrawalRepository {
        // Each dependency is looked up afresh on every invocation, and injection parameters are
        // ignored.
        return WithdrawalRepository(
            m.get<WithdrawalManager>(),
            m.get<WithdrawalDao>(),
            m.get<WithdrawalEntityMapper>())
    }
}
