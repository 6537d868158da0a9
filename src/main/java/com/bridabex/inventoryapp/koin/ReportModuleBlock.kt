/*
 * Registers the report options and document preview view models as Koin factories that take all
 * their inputs from call-site parameters.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.reports.options.InventoryReportOptionsViewModel
import com.bridabex.inventoryapp.reports.preview.DocumentPreviewViewModel

import org.koin.dsl.context.ModuleDefinition

val ReportModuleBlock = fun ModuleDefinition.() {
    factory { (type: Int, count: Int?) ->
        InventoryReportOptionsViewModel(type, count)
    }

    factory { (title: String, subTitle: String, url: String) ->
        DocumentPreviewViewModel(title, subTitle, url)
    }
}
