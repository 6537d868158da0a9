package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.orderviews.ordersettings.OrderSettingsViewModel
import com.bridabex.inventoryapp.orderviews.ordersettings.categoryordersettings.CategorySettingsViewModel
import com.bridabex.inventoryapp.orderviews.ordersettings.locationordersettings.LocationSettingsViewModel

import org.koin.dsl.context.ModuleDefinition

/** Registers the order settings view models as factory definitions. */
object OrderSettingsKoinModule : Function1<ModuleDefinition, Unit> {
    /**
     * Each factory builds a new instance on every resolution. Each reads its parameters by position.
     */
    override fun invoke(module: ModuleDefinition) {
        module.apply {
            factory(definition = OrderSettingsViewModelDefinition)
            factory(definition = CategorySettingsViewModelDefinition)
            factory(definition = LocationSettingsViewModelDefinition)
            // Each of these resolves only when the caller supplies parameters in the order its
            // definition reads them.
            factory(definition = DCOrderSettingsViewModelDefinition)
            factory(definition = ProductOrderSettingsViewModelDefinition)
            factory(definition = OrderDeliverySettingsViewModelDefinition)
            factory(definition = DayOfWeekDetailsViewModelDefinition)
        }
    }
}
