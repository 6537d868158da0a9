/*
 * Registers CorruptDatabaseViewModel as a parameterless Koin factory, giving a new instance per
 * request.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.main.CorruptDatabaseViewModel
import org.koin.dsl.context.ModuleDefinition

val startupModuleDefinition = fun ModuleDefinition.() {
    factory<CorruptDatabaseViewModel> {
        CorruptDatabaseViewModel()
    }
}
