/*
 * Registers the order template list, detail and item history view models with Koin as factories
 * that the definition objects build.
 */
package com.bridabex.inventoryapp.koin

import org.koin.dsl.context.ModuleDefinition

/** Registers the order template view models as factory definitions. */
object OrderTemplateKoinModule : Function1<ModuleDefinition, Unit> {
    override fun invoke(module: ModuleDefinition) {
        // apply makes each factory call register on the passed module, and a factory builds a new
        // instance for every resolution.
        module.apply {
            factory(definition = OrderTemplateListViewModelDefinition)
            factory(definition = OrderTemplateDetailViewModelDefinition)
            factory(definition = OrderTemplateItemHistoryViewModelDefinition)
        }
    }
}
