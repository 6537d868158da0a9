package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.main.CorruptDatabaseViewModel
import org.koin.dsl.module.module

val startupModule = module {
    // A factory, so every request builds a new CorruptDatabaseViewModel.
    factory<CorruptDatabaseViewModel> {
        CorruptDatabaseViewModel()
    }
}
