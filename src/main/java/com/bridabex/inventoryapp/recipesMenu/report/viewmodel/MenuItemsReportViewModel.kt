/*
 * Builds the menu items report from the repository using the option fields, and exposes progress,
 * preview and error events to the UI as single-shot live data. A call to
 * createMenusAndRecipesReport shows the HUD, generates the report off the main thread, hides the
 * HUD, then posts either the report preview or an alert. The options are read when generation
 * starts, so they must be set before that call.
 */
package com.bridabex.inventoryapp.recipesMenu.report.viewmodel

import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.recipesMenu.report.model.MenuItemsReport
import com.bridabex.inventoryapp.recipesMenu.repository.MenuRecipesRepository
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsFiltering
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsGrouping
import com.bridabex.inventoryapp.reports.daterange.Report
import com.bridabex.inventoryapp.reports.options.AlertAction
import com.bridabex.inventoryapp.reports.options.HUDAction
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.services.Result
import com.bridabex.inventoryapp.utils.SingleLiveEvent
import com.bridabex.inventoryapp.utils.exhaustive

import kotlin.concurrent.thread

class MenuItemsReportViewModel(private val repository: MenuRecipesRepository) : ViewModel() {
    /**
     * The four option fields keep their values between calls, so later reports reuse the last
     * choices.
     */
    var filtering: MenuItemsFiltering = MenuItemsFiltering.ENABLED
    var grouping: MenuItemsGrouping = MenuItemsGrouping.BY_CATEGORY
    var showRecipesDetails = true
    var showRecommendedPrices = true
    val hudLiveData = SingleLiveEvent<HUDAction>()
    val previewLiveData = SingleLiveEvent<Report>()
    val alertEventLiveData = SingleLiveEvent<AlertAction>()

    /*
    * Menu Items Report
    * Optionally with each menu item's recipe details and recommended prices
    * */

    private fun generateMenusAndRecipesReport(): Result<Report, Exception> {
        // A new MenuItemsReport is built on each call, so it uses the option values read at that
        // moment.
        return MenuItemsReport(
            repository,
            filtering,
            grouping,
            showRecipesDetails,
            showRecommendedPrices
        ).generateReport()
    }

    /**
     * Must be called on the main thread, because it sets hudLiveData.value directly.
     */
    fun createMenusAndRecipesReport() {
        hudLiveData.value = HUDAction.Show(resolveString (R.string.generating_report_))
        // The report is generated on a background thread; results are delivered on the main thread
        thread(true) {
            val result = generateMenusAndRecipesReport()
            // The hide is posted before the result, so the HUD is queued to close before the
            // preview or alert appears.
            postMainThread {
                hudLiveData.value = HUDAction.Hide
            }
            when (result) {
                is Result.Success -> postMainThread {
                    previewLiveData.value = result.value
                }
                is Result.Failure -> postMainThread {
                    // If the exception has no localized message, its toString text is shown
                    // instead.
                    alertEventLiveData.value = AlertAction.ShowAlert(
                        resolveString(com.bridabex.inventoryapp.R.string.report_error),
                        result.error.localizedMessage ?: result.error.toString())
                    result.error.printStackTrace()
                }
            }.exhaustive
        }
    }

}
