/*
 * Backs the order/delivery day settings screen for one OrderDCSettings record. It builds a flat
 * ListModel from Realm and publishes it through LiveData events: order-day rows sorted by order
 * day (or an empty placeholder), then the default budget and a footer. handleInput applies user
 * actions as Realm writes, then either rebuilds the whole model or removes a single row. Before a
 * day is removed, it checks whether product par levels for that order day would be lost and, if
 * so, asks the view to confirm.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.SettingsManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.DayOfWeek
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.DefaultOrderBudgetItem
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.EmptyOrderDeliveryItem
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.FooterSection
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.HeaderOfItems
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.ListModel
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.ListingItem
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.OrderDeliveryItem
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeekParLevel
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.SingleLiveEvent
import com.bridabex.inventoryapp.utils.exhaustive

import app.inventory.util.InventoryUtils

import io.realm.Realm

/**
 * Every Realm lookup here finds records by orderDCSettingsId. canModifySettings is read only by
 * canPopBackPreviousScreen.
 */
class OrderDeliverySettingsViewModel(
    val orderDCSettingsId: Int,
    val canModifySettings: Boolean
) : ViewModel() {
    /**
     * Carries adapter commands. RemoveItemAt and CloseRowAt hold positions in masterModel, so the
     * model and the shown list must stay in step.
     */
    private val updateAdapter = MutableLiveData<Event<AdapterAction>>()
    private val navigationLiveData = MutableLiveData<Event<NavigationAction>>()
    private val presentAlertNoOrderDeliveryDaysLiveData = SingleLiveEvent<Unit>()
    private val updateCutoffCalendarEventsLiveData = SingleLiveEvent<Unit>()
    /**
     * Carries the row whose removal needs confirmation. handleInput then takes
     * RemoveOrderDayAction to delete the day with its par levels, or DiscardRemovingOrderDayAction
     * to only close the swiped row.
     */
    private val presentAlertForParLevelChangeLiveData = SingleLiveEvent<OrderDeliveryItem>()

    /**
     * makeMasterModel indexes this list directly with the stored orderDay and deliveryDay values,
     * so a value outside its index range throws.
     */
    private val dowNames by lazy { DayOfWeek.localizedNames() }

    /**
     * Built from Realm before init runs. removeItem changes it in place, while adding, editing or
     * removing the last day replaces it with a fresh build.
     */
    private var masterModel: ListModel = makeMasterModel()

    init {
        updateAdapter.value = Event(AdapterAction.CreateAdapter(masterModel))
    }

    /**
     * Creates the record under a new random id and links it to the settings looked up first; a
     * null budget is stored as is. handleInput rebuilds masterModel afterwards to show the new
     * row.
     */
    private fun addOrderDayOfWeek(orderDay: Int, deliveryDay: Int, budget: Double?) {
        val settings = RealmService.getInstance().find("id", orderDCSettingsId, OrderDCSettings::class.java)
        val newId = InventoryUtils.randomUuidHash()
        RealmService.getInstance().update(object : RealmService.OnTransaction {
            override fun onTransactionBody(realm: Realm) {
                RealmService.getInstance().createObject(OrderDayOfWeek::class.java, newId).run {
                    this.orderDay = orderDay
                    this.deliveryDay = deliveryDay
                    this.budget = budget
                    orderDCSettings = settings
                }
                val store = StoreManager.currentStore()
                // Every write in this class ends with this store-settings call, differing only in
                // its message. Writes that change order days also signal the cutoff calendar.
                SettingsManager.updateStoreSettings(SubWayApplication.appContext, store.storeSettings, "Order Day Of Week added", SettingsGroup(2), true, true, null)
                updateCutoffCalendarEventsLiveData.call()
            }
        })
    }

    /**
     * Sends a close for the row without touching Realm or the model. If the item is no longer in
     * masterModel, nothing is sent.
     */
    private fun closeSwipeToRemoveItem(item: OrderDeliveryItem) {
        val row = masterModel.indexOf(item)
        if (row != null) {
            updateAdapter.value = Event(AdapterAction.CloseRowAt(row))
        }
    }

    /**
     * Writes only when the settings and their orderSettings exist, which
     * SetOrderBudgetTransaction's non-null assertion needs. Otherwise nothing is saved, though
     * handleInput still sets the budget on the row.
     */
    private fun defaultBudgetChanged(budget: Double?) {
        val settings = RealmService.getInstance().find("id", orderDCSettingsId, OrderDCSettings::class.java)
        if (settings?.orderSettings != null) {
            RealmService.getInstance().update(SetOrderBudgetTransaction(settings, budget))
            val store = StoreManager.currentStore()
            SettingsManager.updateStoreSettings(SubWayApplication.appContext, store.storeSettings, "Order Default Budget Settings modified", SettingsGroup(2), true, true, null)
        }
    }

    /**
     * Does nothing if no record has dayOfWeekId. Within one transaction, par levels move to the
     * new order day, then the record's days and budget are overwritten.
     */
    private fun editOrderDayOfWeek(dayOfWeekId: Int, orderDay: Int, deliveryDay: Int, budget: Double?) {
        val dayOfWeek = RealmService.getInstance().find("id", dayOfWeekId, OrderDayOfWeek::class.java)
        if (dayOfWeek != null) {
            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm) {
                    // Must come before the run block: the old orderDay is read here and is lost
                    // once overwritten. For example, changing orderDay from 1 to 3 moves every
                    // product par level with order day 1 to 3. A null stored orderDay throws.
                    updateProductsParLevelsDOW(dayOfWeek.orderDay!!,orderDay)
                    dayOfWeek.run {
                        this.orderDay = orderDay
                        this.deliveryDay = deliveryDay
                        this.budget = budget
                    }
                    val store = StoreManager.currentStore()
                    SettingsManager.updateStoreSettings(SubWayApplication.appContext, store.storeSettings, "Order Day Of Week modified", SettingsGroup(2), true, true, null)
                    updateCutoffCalendarEventsLiveData.call()
                }
            })
        }
    }

    /**
     * Two resource strings joined by a newline, shown as the list's last row.
     */
    private fun footerString(): String {
        return resolveString(R.string.tap_plus_to_add_an_order_delivery_day_pair) + "\n" +
                resolveString(R.string.it_is_important_that_you_select_the_order_days_and_the_delivery_days_that_your_dc_has_assigned_to_your_restaurant)
    }

    /**
     * Reads days and budget fresh from Realm on each call. With two days the list has six items:
     * header, two day rows, budget header, budget row and footer. With no days there are five,
     * with a single placeholder in place of the day rows.
     */
    private fun makeMasterModel(): ListModel {
        val items = arrayListOf<ListingItem>()

        items += HeaderOfItems(resolveString(R.string.order_days))

        val orderDeliveryDays = orderDeliveryDays()
        if (orderDeliveryDays.isNotEmpty()) {
            // Ascending by orderDay. sortedWith is stable, so records sharing an orderDay keep
            // their Realm order.
            val sortedOrderDeliveryDays = orderDeliveryDays.sortedWith(OrderDayComparator.orderDayComparator)
            sortedOrderDeliveryDays.forEach {
                items += OrderDeliveryItem(
                    it.id,
                    dowNames[it.orderDay!!],
                    dowNames[it.deliveryDay!!],
                    it.budget)
            }
        }
        else {
            items += EmptyOrderDeliveryItem()
        }

        items += HeaderOfItems(resolveString(R.string.order_budget))
        items += DefaultOrderBudgetItem(orderBudget())
        items += FooterSection(footerString())

        return ListModel(items)
    }

    private fun orderBudget(): Double? {
        val dcSettings = RealmService.getInstance().find("id", orderDCSettingsId, OrderDCSettings::class.java)
        return dcSettings?.orderSettings?.orderBudget
    }

    private fun orderDeliveryDays(): List<OrderDayOfWeek> {
        val orderDCSettings = RealmService.getInstance().find("id", orderDCSettingsId, OrderDCSettings::class.java)
        // Copies into a new list and returns an empty one when the settings record is missing, so
        // callers treat that like having no days.
        return if (orderDCSettings != null) ArrayList(orderDCSettings.orderDaysOfWeek()) else ArrayList()
    }

    private fun promptRemoveOrderDay(item: OrderDeliveryItem) {
        // An alert is shown only if removing the day would discard par levels that no other DC
        // setting still uses. Otherwise only the row is removed right away, and the par levels,
        // if any, stay for the other DC setting.
        if (shouldAlertRemovingOrderDay(item)) {
            presentAlertForParLevelChangeLiveData.postValue(item)
        }
        else {
            removeOrderDeliveryItem(item)
        }
    }

    /**
     * Removes the row from the model first so later indexes match the adapter once it applies
     * RemoveItemAt. An item not in the model is ignored.
     */
    private fun removeItem(item: OrderDeliveryItem) {
        val row = masterModel.indexOf(item)
        if (row != null) {
            masterModel.removeAt(row)
            updateAdapter.value = Event(AdapterAction.RemoveItemAt(row))
        }
    }

    /**
     * Deletes only the day record. Its par levels are removed by removeParLevelsForOrderDayOfWeek,
     * which must run first because it looks this record up.
     */
    private fun removeOrderDayOfWeek(dayOfWeekId: Int) {
        val dayOfWeek = RealmService.getInstance().find("id", dayOfWeekId, OrderDayOfWeek::class.java)
        RealmService.getInstance().delete(dayOfWeek)
        val store = StoreManager.currentStore()
        SettingsManager.updateStoreSettings(SubWayApplication.appContext, store.storeSettings, "Order Day Of Week removed", SettingsGroup(2), true, true, null)
        updateCutoffCalendarEventsLiveData.call()
    }

    /**
     * Re-queries Realm after the delete. When no days are left, the model is rebuilt so the
     * placeholder row appears; otherwise only the one row is removed.
     */
    private fun removeOrderDeliveryItem(item: OrderDeliveryItem) {
        removeOrderDayOfWeek(item.id)
        if (orderDeliveryDays().isEmpty()) {
            masterModel = makeMasterModel()
            updateAdapter.value = Event(AdapterAction.CreateAdapter(masterModel))
        }
        else {
            removeItem(item)
        }
    }

    /**
     * Looks the record up with a non-null assertion, so it must run while the day still exists.
     * For every store product with a par level on that order day, it deletes each of the product's
     * par levels with a matching orderDay.
     */
    private fun removeParLevelsForOrderDayOfWeek(dayOfWeekId: Int) {
        val store = StoreManager.currentStore()

        val dayOfWeek = RealmService.getInstance().find("id", dayOfWeekId, OrderDayOfWeek::class.java)!!
        val orderDay = dayOfWeek.orderDay
        val products = mutableListOf<Product>()
        for (product in store.products) {
            val dowParLevel = product.dowParLevel(orderDay)
            if (dowParLevel != null) {
                products.add(product)
            }
        }
        for (product in products) {
            val parLevels = mutableListOf<OrderDayOfWeekParLevel>()
            for (parLevel in product.orderDOWParLevels) {
                if (orderDay != null && parLevel.orderDay == orderDay) {
                    parLevels += parLevel
                }
            }
            RealmService.getInstance().delete(parLevels)
        }
    }

    /**
     * Returns false when no store product has a par level on this day's order day. Otherwise
     * returns true, unless orderSettings lists DC settings and another one that has order days
     * uses the same order day; in that case, that setting keeps the par levels.
     */
    private fun shouldAlertRemovingOrderDay(item: OrderDeliveryItem): Boolean {
        val store = StoreManager.currentStore()

        val dayOfWeek = RealmService.getInstance().find("id", item.id, OrderDayOfWeek::class.java)!!
        val orderDay = dayOfWeek.orderDay
        val products = store.products.filter { product -> product.dowParLevel(orderDay) != null }
        if (products.isEmpty()) {
            return false
        }

        val dcSettings = RealmService.getInstance().find("id", orderDCSettingsId, OrderDCSettings::class.java)!!
        dcSettings.orderSettings?.let { orderSettings ->
            if (orderSettings.dcSettings.isEmpty()) {
                // no DC are assigned
                return true
            }
            val otherOrderSettings = orderSettings.dcSettings.filter {
                it.id != orderDCSettingsId && it.orderDaysOfWeek().isNotEmpty()
            }
            // all is true on an empty list, so if no other DC setting has order days, the alert is
            // shown. Removing order day 2 while another setting also orders on day 2 gives false.
            return otherOrderSettings.all { otherSetting ->
                val filtered = otherSetting.orderDaysOfWeek().filter { it.orderDay == orderDay }
                filtered.isEmpty()
            }
        }
        return true
    }

    /**
     * Runs inside editOrderDayOfWeek's transaction and rewrites par levels of every store product,
     * not only those tied to this DC setting. Matches are gathered per product before any is
     * changed.
     */
    private fun updateProductsParLevelsDOW(oldOrderDay: Int, newOrderDay: Int) {
        val store = StoreManager.currentStore()
        val products = mutableListOf<Product>()
        for (product in store.products) {
            val dowParLevel = product.dowParLevel(oldOrderDay)
            if (dowParLevel != null) {
                products.add(product)
            }
        }
        for (product in products) {
            val parLevels = mutableListOf<OrderDayOfWeekParLevel>()
            for (parLevel in product.orderDOWParLevels) {
                if (parLevel.orderDay == oldOrderDay) {
                    parLevels += parLevel
                }
            }
            for (level in parLevels) {
                level.orderDay = newOrderDay
            }
        }
    }

    fun adapterEvent(): LiveData<Event<AdapterAction>> = updateAdapter

    /**
     * Returns false and asks the view for an alert only when no order days exist and settings can
     * be modified. When canModifySettings is false, it always returns true.
     */
    fun canPopBackPreviousScreen(): Boolean {
        val createNewOrderWeekDay = orderDeliveryDays().isEmpty() && canModifySettings
        if (createNewOrderWeekDay) {
            presentAlertNoOrderDeliveryDaysLiveData.postValue(Unit)
        }
        return !createNewOrderWeekDay
    }

    /**
     * Realm writes come first in each branch; masterModel and the adapter are then updated to
     * match.
     */
    fun handleInput(action: InputAction) {
        when(action) {
            is InputAction.PromptRemoveOrderDayAction -> promptRemoveOrderDay(action.item)
            is InputAction.RemoveOrderDayAction -> {
                // Par levels go first, while the day record can still be looked up for its
                // orderDay.
                removeParLevelsForOrderDayOfWeek(action.item.id)
                removeOrderDeliveryItem(action.item)
            }
            is InputAction.DiscardRemovingOrderDayAction -> closeSwipeToRemoveItem(action.item)
            InputAction.PromptCreateNewOrderWeekDay -> {
                navigationLiveData.value = Event(NavigationAction.NavigateNewOrderDayOfWeek)
            }
            is InputAction.CreateNewOrderWeekDay -> {
                // A full rebuild rather than an insert, since the new row's position depends on
                // the sort by order day.
                addOrderDayOfWeek(action.orderDay, action.deliveryDay, action.budget)
                masterModel = makeMasterModel()
                updateAdapter.value = Event(AdapterAction.CreateAdapter(masterModel))
            }
            is InputAction.PromptEditOrderWeekDay -> {
                navigationLiveData.value = Event(NavigationAction.NavigateExistingOrderDayOfWeek(action.item.id))
            }
            is InputAction.EditExistingOrderWeekDay -> {
                // Rebuilt for the same reason: a changed order day can move the row.
                editOrderDayOfWeek(action.dayOfWeekId, action.orderDay, action.deliveryDay, action.budget)
                masterModel = makeMasterModel()
                updateAdapter.value = Event(AdapterAction.CreateAdapter(masterModel))
            }
            is InputAction.DefaultBudgetChanged -> {
                defaultBudgetChanged(action.value)
                // Changes the row model in place, with no adapter event.
                action.item.budget = action.value
            }
            InputAction.Refresh -> {
                updateAdapter.value = Event(AdapterAction.CreateAdapter(masterModel))
            }
        }.exhaustive
    }

    fun navigationEvent(): LiveData<Event<NavigationAction>> = navigationLiveData

    fun presentAlertForParLevelChange(): LiveData<OrderDeliveryItem> = presentAlertForParLevelChangeLiveData

    fun presentAlertNoOrderDeliveryDays(): LiveData<Unit> = presentAlertNoOrderDeliveryDaysLiveData

    fun updateCutoffCalendarEvents(): LiveData<Unit> = updateCutoffCalendarEventsLiveData

    sealed class AdapterAction() {

        data class CreateAdapter(val model: ListModel): AdapterAction()

        data class RemoveItemAt(val position: Int): AdapterAction()

        @Suppress("unused")
        data class AddItemAt(val position: Int): AdapterAction()

        data class CloseRowAt(val position: Int): AdapterAction()
    }

    sealed class NavigationAction() {

        data class NavigateExistingOrderDayOfWeek(val orderWeekDayId: Int): NavigationAction()

        object NavigateNewOrderDayOfWeek: NavigationAction()
    }
}
