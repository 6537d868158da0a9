/*
 * Registers survey classes with Koin: the pager adapter lives in the "Survey" scope and is built
 * from the first two injection parameters.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.surveys.SurveyPagerAdapter
import com.bridabex.inventoryapp.surveys.SurveyViewModel
import org.koin.dsl.context.ModuleDefinition

val surveyModuleDefinition = fun ModuleDefinition.() {
    scope<SurveyPagerAdapter>("Survey") { params ->
        SurveyPagerAdapter(
            params.component1(),
            params.component2()
        )
    }
    // Each request builds a new view model and expects a string array, then a key string.
    factory<SurveyViewModel> { (values: Array<String>, key: String) ->
        SurveyViewModel(
            values,
            key
        )
    }
}
