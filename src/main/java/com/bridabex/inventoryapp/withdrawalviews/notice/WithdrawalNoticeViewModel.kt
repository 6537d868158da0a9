/*
 * Builds the list of withdrawal notices for the current store and pushes it to the screen as
 * one-shot events, alongside events for a progress dialog, an auto-refresh flag, navigation and
 * alerts. The list shows the group that matches the home action the view model was created with.
 * Construction loads the list from the local database. A Refresh input first asks the server for
 * fresh notices and reloads the list in the completion callback. Selecting a row either opens the
 * withdrawal flow or raises an alert, and the next RefreshOnBackFromNavigation input then reloads
 * the list once.
 */
package com.bridabex.inventoryapp.withdrawalviews.notice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.database.manager.WithdrawalManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeAction
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.withdrawalviews.notice.models.ListModel
import com.bridabex.inventoryapp.withdrawalviews.notice.models.WithdrawalItem

import java.util.Date

/**
 * withdrawalAction is fixed for the view model's lifetime and picks the start, update or review
 * group in refreshWithdrawalNotices.
 */
class WithdrawalNoticeViewModel(
    val withdrawalAction: InventoryHomeAction
) : ViewModel() {

    sealed class AdapterAction {
        data class CreateOrUpdateAdapter(val model: ListModel) : AdapterAction()
    }

    private val updateAdapter = MutableLiveData<Event<AdapterAction>>()
    private val dialogManagerEvent= MutableLiveData<Event<DialogManagerAction>>()
    private val autoRefreshUpdate = MutableLiveData<Event<Boolean>>()
    private val navigationLiveData = MutableLiveData<Event<NavigationAction>>()
    private val alertEventLiveData = MutableLiveData<Event<AlertAction>>()

    /**
     * Ids of notices opened from the start view, appended on each successful selection, so
     * duplicates can accumulate; they are added to the start group so those notices stay listed.
     */
    val startedNoticeIds = mutableListOf<Int>()
    var backFromNavigation: Boolean = false

    /**
     * LiveData keeps the last value, so an observer attached after construction still gets this
     * first list.
     */
    init {
        refreshWithdrawalNotices()
    }

    /**
     * Clears the flag before reloading, so repeated back inputs reload only once per navigation.
     */
    private fun refreshOnBackFromNavigation() {
        if (backFromNavigation) {
            backFromNavigation = false
            refreshWithdrawalNotices()
        }
    }

    /**
     * The dialog and the auto-refresh flag are raised before the server call and cleared only in
     * its callback. The callback ignores its arguments, so the list is reloaded from the database
     * whatever the call returned.
     */
    private fun refreshWithdrawals() {
        dialogManagerEvent.value = Event(DialogManagerAction.Show(resolveString(R.string.updating_withdrawls)))
        autoRefreshUpdate.value = Event(true)
        val store = StoreManager.currentStore()
        ConfigManager.updateWithdrawalNotices(
            SubWayApplication.appContext,
            store,
            object : RestServiceClient.CompletionHandlerDynamicParams() {
                override fun callback(vararg arguments: Any?) {
                    refreshWithdrawalNotices()
                    autoRefreshUpdate.value = Event(false)
                    dialogManagerEvent.value = Event(DialogManagerAction.Hide)
                }
            }
        )
    }

    /**
     * Example: in start mode, with a start group of 3 notices and one id in startedNoticeIds, the
     * adapter receives 4 items.
     */
    private fun refreshWithdrawalNotices() {
        val store = StoreManager.currentStore()
        val groups = WithdrawalManager().withdrawalNoticeGroupsForStore(store)
        // Notices started from this view are kept in the start list
        val list =
            when (withdrawalAction) {
                InventoryHomeAction.start -> groups.startGroup + startedWithdrawalNotices()
                InventoryHomeAction.update -> groups.updateGroup
                InventoryHomeAction.review -> groups.reviewGroup
            }

        val withdrawalItems =
            list.map {
                // A null isActive counts as active, and a missing withdrawal gives withdrawalId 0
                // and a null submissionDate.
                WithdrawalItem(
                    noticeId = it.id,
                    name = it.name,
                    creationDate = it.creationDate,
                    spcNumber = it.spcNumber,
                    gtinList = it.gtinList,
                    active = it.isActive ?: true,
                    deadlineDate = it.deadlineDate,
                    withdrawalId = it.withdrawal?.id ?: 0,
                    submissionDate = it.withdrawal?.submissionDate,
                )
            }

        val listModel = ListModel(withdrawalItems)
        updateAdapter.value = Event(AdapterAction.CreateOrUpdateAdapter(listModel))
    }

    private fun startedWithdrawalNotices(): List<WithdrawalNotice> {
        val query = RealmService.getmRealm().where(WithdrawalNotice::class.java)
        query.`in`("id", startedNoticeIds.toTypedArray())
        return query.findAll()
    }

    /**
     * The exhaustive call makes the when an expression, so adding an InputAction case without
     * handling it fails to compile.
     */
    fun handleInput(action: InputAction) {
        when (action) {
            InputAction.Refresh -> refreshWithdrawals()
            InputAction.RefreshOnBackFromNavigation -> refreshOnBackFromNavigation()
            is InputAction.DidSelectRow -> didSelectRow(action.item)
            is InputAction.InvalidateWithdrawalNotice -> invalidateWithdrawalNotice(
                action.withdrawalNoticeId
            )
        }.exhaustive
    }

    /**
     * A row whose notice is no longer in the database is ignored.
     */
    private fun didSelectRow(item: WithdrawalItem) {
        val withdrawalNotice: WithdrawalNotice? = RealmService.getInstance().find("id", item.noticeId, WithdrawalNotice::class.java)
        withdrawalNotice?.let {
            didSelectRowWithWithdrawalNotice(it)
        }
    }

    /**
     * checkAndRepairWithdrawalNotice runs first so the withdrawal checks below see the repaired
     * notice.
     */
    private fun didSelectRowWithWithdrawalNotice(withdrawalNotice: WithdrawalNotice) {
        val manager = WithdrawalManager()
        manager.checkAndRepairWithdrawalNotice(withdrawalNotice)

        if (withdrawalNotice.withdrawal == null) {
            val today = Date()

            // Date.after is strict, so a deadline equal to the current instant creates no
            // withdrawal.
            if (withdrawalNotice.deadlineDate.after(today)) {
                manager.createWithdrawalForWithdrawalNotice(withdrawalNotice)
            }

            // The notice is marked read only when it had no withdrawal on entry.
            if (withdrawalNotice.readDate == null) {
                val store = withdrawalNotice.store
                manager.toggleWithdrawalNoticeReadStatus(store.number, true, withdrawalNotice)
            }
        }

        // Checked again because creation above is skipped for past deadlines.
        if (withdrawalNotice.withdrawal == null) {
            // No withdrawal could be created (past deadline): the alert.
            val action = AlertAction.InvalidWithdrawalNotice(withdrawalNotice.id, withdrawalNotice.deadlineDate)
            alertEventLiveData.value = Event(action)

        } else {
            val nextAction = NavigationAction.PresentWithdrawalFlow(withdrawalNotice.id, withdrawalNotice.store.qualityNetLicensed)
            navigationLiveData.value = Event(nextAction)

            // Only start mode records the id, since the other groups are listed without
            // startedNoticeIds.
            if (withdrawalAction == InventoryHomeAction.start) {
                startedNoticeIds.add(withdrawalNotice.id)
            }
            // Makes the next RefreshOnBackFromNavigation input reload the list.
            backFromNavigation = true
        }
    }

    /**
     * Does not reload the list itself, and an unknown id does nothing.
     */
    private fun invalidateWithdrawalNotice(withdrawalNoticeId: Int) {
        val manager = WithdrawalManager()
        val withdrawalNotice: WithdrawalNotice? = RealmService.getInstance().find("id", withdrawalNoticeId, WithdrawalNotice::class.java)
        withdrawalNotice?.let {
            val store = it.store
            manager.invalidateWithdrawalNotice(store.number, it)
        }
    }

    /**
     * The mutable sources stay private, and observers get them typed as read-only LiveData.
     */
    fun adapterEvent() = updateAdapter as LiveData<Event<AdapterAction>>
    fun autoRefreshUpdateEvent() = autoRefreshUpdate as LiveData<Event<Boolean>>
    fun navigationEvent() = navigationLiveData as LiveData<Event<NavigationAction>>
    fun alertEvent() = alertEventLiveData as LiveData<Event<AlertAction>>
    fun dialogManagerEvent() = dialogManagerEvent as LiveData<Event<DialogManagerAction>>
}
