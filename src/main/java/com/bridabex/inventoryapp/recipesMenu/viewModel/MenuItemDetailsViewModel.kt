/*
 * Holds the state for a menu item detail screen. It loads a MenuItem from MenuRecipesRepository
 * into LiveData with a loading flag, and it builds a single-menu-item report off the main thread.
 * Report progress, result and errors go out through three event channels. The HUD is shown before
 * the work starts and hidden before either the preview or an alert is posted. dispose ends pending
 * loads, and the disposables getter supplies a fresh container for later ones.
 */
package com.bridabex.inventoryapp.recipesMenu.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem
import com.bridabex.inventoryapp.recipesMenu.report.model.SingleMenuItemReport
import com.bridabex.inventoryapp.recipesMenu.repository.MenuRecipesRepository
import com.bridabex.inventoryapp.reports.daterange.Report
import com.bridabex.inventoryapp.reports.options.AlertAction
import com.bridabex.inventoryapp.reports.options.HUDAction
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.services.Result
import com.bridabex.inventoryapp.utils.SingleLiveEvent
import com.bridabex.inventoryapp.utils.exhaustive
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.concurrent.thread

class MenuItemDetailsViewModel(private val menuItemsRepository: MenuRecipesRepository) : ViewModel() {

    private var compositeDisposable = CompositeDisposable()
    private val _menuItemSection: MutableLiveData<MenuItem> = MutableLiveData()
    private val _loading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Recreating the container after dispose() lets getMenuItemSection still register
     * subscriptions. Adding to a disposed CompositeDisposable would dispose them at once.
     */
    private val disposables: CompositeDisposable
        get() {
            if (compositeDisposable.isDisposed) {
                compositeDisposable = CompositeDisposable()
            }
            return compositeDisposable
        }
    val loading: LiveData<Boolean>
        get() = _loading

    val menuItemSection: LiveData<MenuItem>
        get() = _menuItemSection

    val hudLiveData = SingleLiveEvent<HUDAction>()
    val previewLiveData = SingleLiveEvent<Report>()
    val alertEventLiveData = SingleLiveEvent<AlertAction>()

    /**
     * Runs the report synchronously on the calling thread; createMenusAndRecipesReport calls it
     * from a worker thread.
     */
    fun generateMenusAndRecipesReport(menuItemKey: String, menuItemId: Int): Result<Report, Exception> {
        return SingleMenuItemReport(menuItemsRepository, menuItemKey, menuItemId).generateReport()
    }

    fun createMenusAndRecipesReport(menuItemKey: String, menuItemId: Int) {

        // Setting value directly means this method must be called on the main thread.
        hudLiveData.value = HUDAction.Show(resolveString(R.string.generating_report_))

        // thread(true) starts the thread at once, so report generation does not block the UI.
        thread(true) {
            val result = generateMenusAndRecipesReport(menuItemKey, menuItemId)
            // Hide is posted before the outcome, so the HUD goes away on both success and failure.
            postMainThread {
                hudLiveData.value = HUDAction.Hide
            }
            when (result) {
                is Result.Success -> {
                    postMainThread {
                        previewLiveData.value = result.value
                    }
                }
                is Result.Failure -> {
                    postMainThread {
                        alertEventLiveData.value = AlertAction.ShowAlert(
                            resolveString(R.string.report_error), result.error.localizedMessage
                        )
                        result.error.printStackTrace()
                    }
                }
            }.exhaustive
        }

    }

    /**
     * Disposes the current container; a later getMenuItemSection gets a new one through the
     * disposables getter.
     */
    fun dispose() {
        compositeDisposable.dispose()
    }

    fun getMenuItemSection(menuItemId: Int) {
        // loading is set true here and back to false when the item arrives, just before the item
        // itself is posted.
        _loading.postValue(true)
        disposables.add(
            Observable.fromCallable {
                return@fromCallable menuItemsRepository.getMenuItem(menuItemId)

            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { btm: MenuItem ->
                    _loading.postValue(false)
                    _menuItemSection.postValue(btm)

                },
        )
    }
}
