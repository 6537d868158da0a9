/*
 * Creates a CategorySettingsViewModel from a Koin ParameterList, usable wherever a
 * parameters-to-instance function is expected.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.orderviews.ordersettings.categoryordersettings.CategorySettingsViewModel
import org.koin.core.parameter.ParameterList

//Category Order Settings View Model

object CategorySettingsViewModelDefinition : Function1<ParameterList, CategorySettingsViewModel> {
        /**
         * Parameters are read by position: the first is cast to Int, the second to the
         * constructor's type.
         */
        override fun invoke(p: ParameterList): CategorySettingsViewModel =
        CategorySettingsViewModel(p.component1<Int>(),p.component2())
    }
