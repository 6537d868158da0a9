/*
 * Backs the order settings screen for one OrderSettings record, which is looked up in Realm by
 * orderSettingsId on every read. Private getters read stored values with fallbacks, and many of
 * these are cached in vars initialized at the end of the class. refreshData turns them into
 * display text and posts each into its own LiveData, while one-off popovers and prompts go through
 * singleAction. Change handlers update the cache, write the record inside RealmService.update and
 * set orderSettingsHasChanges, which beforeFinishEvent uses to decide whether to push store
 * settings. Calendar alert minutes and the POS alert flag are read from the current store's
 * account and written through store transactions, not kept on the OrderSettings record.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import android.Manifest
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.AccountManager
import com.bridabex.inventoryapp.database.manager.DistCenterManager
import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.ScheduledEventManager
import com.bridabex.inventoryapp.database.manager.SettingsManager
import com.bridabex.inventoryapp.database.manager.StoreDCManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.permissions.PermissionUtils
import com.bridabex.inventoryapp.quickbooks.ChoiceValuePair
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Category
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup
import com.bridabex.inventoryapp.topMenu.ActionItem
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.SingleLiveEvent
import java.text.DateFormatSymbols
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.UUID

/**
 * Takes the integer key of the OrderSettings record. That record is either general (its order is
 * null) or tied to one order, and several methods below branch on that.
 */
class OrderSettingsViewModel(val orderSettingsId: Int) : ViewModel() {

    /**
     * Switching on asks the view to present the schedule-events flow with setValue left false, and
     * switching off asks it to remove scheduled events. Neither branch writes anything itself.
     */
    private fun addEventsToCalendarSwitchChanged(isChecked: Boolean) {
        if (isChecked) {
            singleAction.postValue(Action.PresentScheduleEvents())
        } else {
            singleAction.postValue(Action.RemoveScheduleEvents)
        }
    }

    private fun alertOnPOS(): Boolean {
        return StoreManager.currentStore().account.isAlertOnPOS
    }

    /**
     * Writes the new flag through a Realm transaction first, then passes the already updated
     * account to AccountManager with a change note.
     */
    private fun alertOnPOSSwitchChanged(isChecked: Boolean) {
        val store = StoreManager.currentStore()
        RealmService.getInstance().update(SetAlertOnPosTransaction(store, isChecked))
        AccountManager.updateAccount(
            SubWayApplication.getAppContext(),
            store.account, "Modified account DC alerts on POS", true, true, null
        )
    }

    /**
     * Falls back to 15.0 when no record has orderSettingsId.
     */
    private fun caseQuantityLimit(): Double {
        return RealmService.getInstance()
            .find("id", orderSettingsId, OrderSettings::class.java)?.caseQuantityLimit
            ?: 15.0
    }

    /**
     * Parses with the two-decimal locale formatter. A negative number is rejected by reposting the
     * stored limit, or 0.0 if the record is missing, so typing -3 with 15 stored shows 15.00 again
     * in a US locale. A valid number updates the cached limit even when the record is missing, but
     * marks changes only when it is written. Unparsable text is only logged and nothing is posted,
     * so the cache and the LiveData stay as they were.
     */
    private fun caseQuantityLimitChanged(newValue: String) {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)

        try {
            val parsedDouble = decimalFormat.parse(newValue).toDouble()
            if (parsedDouble < 0) {
                caseCountLimitLiveData.postValue(
                    decimalFormat.format(
                        orderSettings?.caseQuantityLimit
                            ?: 0.0
                    )
                )
            } else {
                caseQuantityLimit = parsedDouble
                RealmService.getInstance()
                    .update {
                        orderSettings?.let {
                            it.caseQuantityLimit = parsedDouble
                            orderSettingsHasChanges = true
                        }
                    }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Built once, on first use, by DefaultViewChoices and handed to the default view popover.
     */
    private val defaultViewChoices: ArrayList<Choice<Int>> by lazy(DefaultViewChoices)

    /**
     * Lists each category of the order with a non-zero increase and turns the fraction into a
     * whole percent by truncation, so 0.25 gives "Bread: 25%" and 0.125 gives 12%. A category
     * missing from the map counts as 0 and is skipped. Returns null when nothing is left, so the
     * row shows no detail.
     */
    private fun categorySettingsDetailText(): String? {
        val names = ArrayList<String>()
        sortedCategoriesForOrder.forEach {
            var value = increasePercentByCategoryKeyDict[it.key] ?: 0.0
            if (value != 0.0) {
                value *= 100
                names.add("${it.name}: ${value.toInt()}%")
            }
        }
        if (names.isEmpty()) return null
        return TextUtils.join(", ", names)
    }

    /**
     * Empty when the record, its order or the effective date is missing.
     */
    private fun checkEffectiveDate(): String {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        orderSettings?.order?.suggestionsEffectiveDate?.let {
            return stringFromDate(it) ?: ""
        }
        return ""
    }

    /**
     * An assigned (fixed) order date wins over the order's own order date, and each is prefixed
     * with its label resource. Empty for general settings with no order, or when neither date is
     * set.
     */
    private fun checkOrderDate(): String {
        RealmService.getInstance()
            .find("id", orderSettingsId, OrderSettings::class.java)
            ?.let {
                if (it.order != null) {
                    if (it?.order?.assignedOrderDate != null) {
                        return resolveString(R.string._fixed_) + stringFromDate(it?.order?.assignedOrderDate)
                    } else if (it?.order?.orderDate != null) {
                        return resolveString(R.string._today_) + stringFromDate(it?.order?.orderDate)
                    }
                }
            }
        return ""
    }

    /**
     * Same precedence as checkOrderDate. An assigned delivery date shows with the fixed label.
     * Otherwise the next delivery date shows as its full weekday name in parentheses, always in US
     * English, followed by the date in the default locale.
     */
    private fun checkOrderDeliveryDate(): String {
        RealmService.getInstance()
            .find("id", orderSettingsId, OrderSettings::class.java)
            ?.let {
                if (it.order != null) {
                    if (it?.order?.assignedDeliveryDate != null) {
                        return resolveString(R.string._fixed_) + stringFromDate(it?.order?.assignedDeliveryDate)
                    } else if (it?.order?.nextDeliveryDate != null) {
                        val day = SimpleDateFormat("EEEE", Locale.US)
                            .format(it.order?.nextDeliveryDate?.time)
                        return "($day) ${stringFromDate(it.order?.nextDeliveryDate)}"
                    }
                }
            }
        return ""
    }

    /**
     * Short weekday names indexed from 0 with Sunday first, used to label weekday indexes in the
     * closed days text and in the delivery pairs.
     */
    private val dowShortNames: Array<String?> by lazy {
        getShortWeekdaysSymbols()
    }

    /**
     * Parses the stored daysClosed string into a set of weekday indexes via OrderManager. The
     * cached copy of this set is later changed in place by updateDaysClosed.
     */
    private fun daysClosedDOWIndexSet(): MutableSet<Int> {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        return OrderManager.makeDOWIndexSetFromString_(orderSettings?.daysClosed)
    }

    /**
     * Full weekday names as DateFormatSymbols returns them, with an empty entry at index 0 and
     * Sunday at index 1, unlike the shifted dowShortNames.
     */
    private val dowNames: Array<String> by lazy {
        getWeekdaysSymbols()
    }

    /**
     * Builds one row per distribution center of the current store, sorted by name and filtered
     * with the user's DC, each showing that DC's order-to-delivery weekday pairs. Returns an empty
     * list when the record is missing.
     */
    private fun dcSelectionItems(): List<DCRowItem> {
        val items = ArrayList<DCRowItem>()
        val store = StoreManager.currentStore()
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)

        if (orderSettings != null) {
            for (distCenter in DistCenterManager.sortedDistCentersByNameForStore(
                store,
                User.current.distCenter,
                true
            )) {
                val orderDCSettings =
                    OrderManager.findOrderDCSettings(orderSettings, distCenter.key)

                val orderDeliveryPairs =
                    OrderManager.orderDeliveryDOWLookupFromOrderDCSettings(orderDCSettings)
                items.add(
                    DCRowItem(
                        distCenter.name,
                        stringFromOrderDeliveryPairs(orderDeliveryPairs)
                    )
                )
            }
        }
        return items
    }

    /**
     * Maps the stored name back to the enum. Both a missing record and an unrecognized name fall
     * back to OrderManager.OrderingDefaultView.
     */
    private fun defaultView(): OrderSettingsDefaultView {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        return (OrderSettingsDefaultView.Companion).getEnumFromString(
            orderSettings?.orderingDefaultView ?: OrderManager.OrderingDefaultView.name
        ) ?: OrderManager.OrderingDefaultView
    }

    private fun directOrderSubmissionSupportedWithDistCenterKey(distCenterKey: String): Boolean {
        return StoreDCManager.directOrderSubmissionSupportedForStore(
            StoreManager.currentStore(),
            distCenterKey
        )
    }

    /**
     * Joins, in index order, the names whose index is in the set. A null name adds an empty
     * string, and an empty result shows the "none" resource. With dowShortNames and {0, 6} this
     * gives "Sun, Sat" in a US locale.
     */
    private fun dowNameListWithNames(
        names: Array<String?>,
        daysClosedIndexSet: Set<Int>
    ): String {
        val list = ArrayList<String>()
        names.indices.forEach {
            if (daysClosedIndexSet.contains(it)) {
                list.add(names[it] ?: "")
            }
        }
        return if (list.isEmpty()) {
            resolveString(R.string.none)
        } else {
            TextUtils.join(", ", list)
        }
    }

    private fun eventFirstAlertMinutes(): Int {
        return StoreManager.currentStore().account.eventAlertMinutes
    }

    /**
     * Minute choices shared by both alerts. The value -1 is the "none" entry, and a first alert of
     * -1 makes updateOrResetScheduledEvents remove scheduled events.
     */
    private val eventAlertMinutesChoices: ArrayList<Choice<Int>> by lazy {
        arrayListOf(
            Choice(resolveString(R.string.none), -1),
            Choice(resolveString(R.string._5_minutes), 5),
            Choice(
                resolveString(R.string._15_minutes), 15
            ),
            Choice(resolveString(R.string._30_minutes), 30),
            Choice(
                resolveString(R.string._45_minutes), 45
            ),
            Choice(resolveString(R.string._1_hour), 60),
            Choice(
                resolveString(R.string._1_hour_30_minutes), 90
            ),
            Choice(resolveString(R.string._2_hours), 120),
            Choice(
                resolveString(R.string._2_hours_30_minutes), 150
            ),
            Choice(resolveString(R.string._3_hours), 180)
        )
    }

    private fun eventFirstAlertMinutesText(): String? {
        return Choice.nameFromChoices(eventAlertMinutesChoices, eventFirstAlertMinutes())
    }

    private fun eventSecondAlertMinutes(): Int {
        return StoreManager.currentStore().account.eventSecondAlertMinutes
    }

    private fun eventSecondAlertMinutesText(): String? {
        return Choice.nameFromChoices(eventAlertMinutesChoices, eventSecondAlertMinutes())
    }

    /**
     * The budget request counts only when it is stored as true, so a missing record gives false
     * with 0 approvers.
     */
    private fun exceedBudget(): BudgetResult {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)

        var budgetRequest = false
        val numberOfApprovers = orderSettings?.budgetApprovers?.size ?: 0
        if (orderSettings?.budgetRequest == true) {
            budgetRequest = true
        }
        return BudgetResult(budgetRequest, numberOfApprovers)
    }

    /**
     * Stored as a double and truncated to Int; 1 when the record is missing.
     */
    private fun extraDaysADU(): Int {
        return RealmService.getInstance()
            .find("id", orderSettingsId, OrderSettings::class.java)?.extraDaysADU?.toInt()
            ?: 1
    }

    /**
     * Choices cover 0 to 3 extra days, so a stored value outside that range makes extraDaysText
     * return null.
     */
    private val extraDaysChoices: ArrayList<Choice<Int>> by lazy {
        arrayListOf(
            Choice(numberOfDaysString(0), 0),
            Choice(numberOfDaysString(1), 1),
            Choice(numberOfDaysString(2), 2),
            Choice(numberOfDaysString(3), 3)
        )
    }

    /**
     * Uses the cached value rather than rereading Realm. Only the matched index from
     * namesFromChoices is used here, not the names list.
     */
    private fun extraDaysText(): String? {
        val (namesArray, index) = namesFromChoices(extraDaysChoices, extraDaysADU)
        return if (index == -1) {
            null
        } else {
            extraDaysChoices[index].name
        }
    }

    /**
     * The count comes from futureDeliveryOrderInfo, which only refreshFutureDeliveryOrders fills,
     * so it reads 0 until that has run. With 3 infos and 2 future delivery orders on the order,
     * the "included" format gets 3 and 2. With 0 infos the plain format is used and the flag is
     * false.
     */
    private fun futureDeliveries(): FutureDeliveryResult {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val numberOfDeliveries = futureDeliveryOrderInfo?.size ?: 0

        val text = if (numberOfDeliveries > 0) {
            String.format(
                Locale.US,
                resolveString(R.string._d_future_deliveries_d_included_),
                numberOfDeliveries,
                orderSettings?.order?.futureDeliveryOrders?.size ?: 0
            )
        } else {
            String.format(Locale.US,
                resolveString(R.string._d_future_deliveries_), numberOfDeliveries
            )
        }
            return FutureDeliveryResult(text, numberOfDeliveries > 0)
    }

    private val increasePercentLiveData = MutableLiveData<Double>()

    fun getIncreasePercent(): LiveData<Double> = increasePercentLiveData

    private val daysClosedQuickActionLiveData =  MutableLiveData<ActionItem>()
    val daysClosedQuickAction: LiveData<ActionItem>
        get() = daysClosedQuickActionLiveData

    /**
     * Formats the cached limit with exactly two decimals, so 15.0 shows as 15.00, or 15,00 in
     * locales with a decimal comma.
     */
    private fun getCaseCountLimitText(): String {
        return decimalFormat.format(caseQuantityLimit)
    }

    /**
     * The location and category increase maps are read from Realm once, at construction. The
     * detail texts read these copies, and resetLiveDataValues empties them without rereading
     * Realm.
     */
    internal var increasePercentByLocationKeyDict: HashMap<String, Double> =
        increasePercentByLocationKeyDict()

    internal var increasePercentByCategoryKeyDict: HashMap<String, Double> =
        increasePercentByCategoryKeyDict()

    /**
     * The result keeps the full length of shortWeekdays, so after the shift Sunday sits at 0 and
     * the last slot stays null.
     */
    private fun getShortWeekdaysSymbols(): Array<String?> {
        // shortWeekdays starts with an empty entry, so each name moves down one index
        val shortWeekDaysNames = DateFormatSymbols()
        val weekDays = arrayOfNulls<String>(shortWeekDaysNames.shortWeekdays.size)
        for (index in shortWeekDaysNames.shortWeekdays.indices) {
            if (shortWeekDaysNames.shortWeekdays[index].isNotEmpty()) {
                weekDays[index - 1] = shortWeekDaysNames.shortWeekdays[index]
            }
        }
        return weekDays
    }

    private fun getWeekdaysSymbols(): Array<String> {
        return DateFormatSymbols().weekdays
    }

    /**
     * Falls back to 0.0, meaning no increase, when the record is missing.
     */
    private fun increasePercent(): Double {
        return RealmService.getInstance()
            .find("id", orderSettingsId, OrderSettings::class.java)?.increasePercent
            ?: 0.0
    }

    private fun increasePercentByCategoryKeyDict(): HashMap<String, Double> {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        return OrderManager.makeIncreasePercentByKeyDictionaryFromString(orderSettings?.increasePercentByCategoryKey)
    }

    private fun increasePercentByLocationKeyDict(): HashMap<String, Double> {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        return OrderManager.makeIncreasePercentByKeyDictionaryFromString(orderSettings?.increasePercentByLocationKey)
    }

    private fun increasePercentChanged(newValue: String) {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val value = newValue.substring(0, newValue.length - 1).toDouble() / 100.0
        increasePercent = value
        orderSettings?.let { settings ->
            RealmService.getInstance()
                .update {
                    settings.increasePercent = value
                    orderSettingsHasChanges = true
                }
        }
    }

    private val abnormalQuantityThresholdLiveData = MutableLiveData<Double>()

    /**
     * Falls back to OrderManager's default threshold when the record is missing.
     */
    private fun itemAbnormalQuantityThreshold(): Double {
        return RealmService.getInstance()
            .find("id", orderSettingsId, OrderSettings::class.java)?.itemAbnormalQuantityThreshold
            ?: OrderManager.OrderSettingsItemAbnormalQuantityThresholdDefault
    }

    /**
     * Uses the same parsing as increasePercentChanged: "40%" becomes 0.4, which is cached and
     * stored as the item abnormal quantity threshold.
     */
    private fun itemAbnormalQuantityThresholdChanged(newValue: String) {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val value = newValue.substring(0, newValue.length - 1).toDouble() / 100.0
        itemAbnormalQuantityThreshold = value
        orderSettings?.let { settings ->
            RealmService.getInstance()
                .update {
                    settings.itemAbnormalQuantityThreshold = value
                    orderSettingsHasChanges = true
                }
        }
    }

    /**
     * Works like the category detail text, but over the order's locations and the location
     * increase map.
     */
    private fun locationSettingsDetailText(): String? {
        val names = ArrayList<String>()
        sortedLocationsForOrder.forEach {
            var value = increasePercentByLocationKeyDict[it.key] ?: 0.0
            if (value != 0.0) {
                value *= 100
                names.add("${it.name}: ${value.toInt()}%")
            }
        }
        if (names.isEmpty()) return null
        return TextUtils.join(", ", names)
    }

    /**
     * Computed once per ViewModel, so later changes to the order's items don't change this list.
     */
    private val sortedCategoriesForOrder: ArrayList<Category> by lazy {
        makeSortedCategoriesForOrder()
    }

    private val sortedLocationsForOrder: ArrayList<Location> by lazy {
        makeSortedLocationsForOrder()
    }

    /**
     * For an order-tied record, gathers the distinct categories of the order's items, skipping
     * items without a product or category. For general settings or a missing record, it uses the
     * categories of every product enabled for ordering in the current store. Either set is sorted
     * with CategoryNameComparator.
     */
    private fun makeSortedCategoriesForOrder(): ArrayList<Category> {
        val categorySet = HashSet<Category>()
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        if (orderSettings != null && orderSettings.order != null) {
            orderSettings.order?.items?.forEach {
                if (it.product != null && it.product?.category != null) {
                    categorySet.add(it.product!!.category!!)
                }
            }
        } else {
            ProductManager.enabledProductsForStore(
                StoreManager.currentStore(),
                ProductArea.ordering
            ).map { it.category }.toHashSet()
                .also { categorySet.addAll(it) }
        }

        val sortedArray = ArrayList(categorySet)
        sortedArray.sortWith(CategoryNameComparator)

        return sortedArray
    }

    /**
     * Starts from the store's delivery locations, or from all its locations if there are none. For
     * an order-tied record, it keeps only the primary locations of the order's products that are
     * in that list and sorts them with LocationDisplayPositionComparator. Otherwise it sorts the
     * whole list with LocationDisplayOrderComparator.
     */
    private fun makeSortedLocationsForOrder(): ArrayList<Location> {
        val store = StoreManager.currentStore()
        var locations = LocationManager.deliveryLocationsForStore(store)

        if (locations.isEmpty()) {
            locations = LocationManager.allLocationsForStore(store)
        }

        RealmService.getInstance()
            .find("id", orderSettingsId, OrderSettings::class.java)?.let { orderSettings ->
                if (orderSettings.order != null) {
                    val locationsSet = HashSet(locations)
                    val orderLocations = HashSet<Location>()

                    orderSettings.order?.items?.forEach {
                        if (it.product != null) {
                            val location = ProductManager.primaryLocationForProduct(it.product!!)
                            if (location != null && locationsSet.contains(location)) {
                                orderLocations.add(location)
                            }
                        }
                    }
                    val sortedArray = ArrayList(orderLocations)
                    sortedArray.sortWith(LocationDisplayPositionComparator)
                    return sortedArray
                }
            }
        locations.sortWith(LocationDisplayOrderComparator)
        return locations
    }

    private val orderingDefaultViewLiveData = MutableLiveData<OrderSettingsDefaultView>()

    val orderingDefaultView: LiveData<OrderSettingsDefaultView>
        get() = orderingDefaultViewLiveData

    private val dowNameListNamesLiveData = MutableLiveData<String>()

    val dowNameListNames: LiveData<String>
        get() = dowNameListNamesLiveData

    private val pastWeeksLiveData = MutableLiveData<String>()

    fun getPastWeeks(): LiveData<String> = pastWeeksLiveData

    private val reopenWeeksLiveData = MutableLiveData<String>()

    fun getReopenWeeks(): LiveData<String> = reopenWeeksLiveData

    private val extraDaysLiveData = MutableLiveData<String>()

    val extraDays: LiveData<String>
        get() = extraDaysLiveData

    private val caseCountLimitLiveData = MutableLiveData<String>()

    val caseCountLimit: LiveData<String>
        get() = caseCountLimitLiveData

    private val categoryDetailLiveData = MutableLiveData<String>()

    val categoryDetail: LiveData<String>
        get() = categoryDetailLiveData

    private val locationDetailLiveData = MutableLiveData<String>()

    val locationDetail: LiveData<String>
        get() = locationDetailLiveData

    val abnormalQuantityThreshold: LiveData<Double>
        get() = abnormalQuantityThresholdLiveData

    /**
     * Collects every choice name and the index of the choice whose value is an Int equal to value.
     * The index is -1 when none matches, and the last one wins if several match, since the loop
     * never stops early.
     */
    private fun namesFromChoices(
        choices: List<ChoiceValuePair<Any>>,
        value: Int
    ): Pair<List<String>, Int> {
        val names = ArrayList<String>()
        var index = -1

        choices.indices.forEach {
            names.add(choices[it].name)
            val choiceValue = choices[it].value
            if (choiceValue is Int && value == choiceValue) {
                index = it
            }
        }
        return Pair(names, index)
    }

    /**
     * Generic form that compares with ==, with the same -1 and last-match rules.
     */
    private fun <T> namesFromChoices(
        choices: List<Choice<out T>>,
        value: T
    ): Pair<List<String>, Int> {
        val names = ArrayList<String>()
        var index = -1

        choices.indices.forEach {
            names.add(choices[it].name)
            if (value == choices[it].value) {
                index = it
            }
        }
        return Pair(names, index)
    }

    /**
     * Uses the singular format only for exactly 1, so 0 gets the plural one.
     */
    private fun numberOfDaysString(days: Int): String {
        return if (days == 1) {
            String.format(resolveString(R.string._d_day), days)
        } else {
            String.format(resolveString(R.string._d_days), days)
        }
    }

    private val onHandRoundingLiveData = MutableLiveData<String>()

    fun getOnHandRounding(): LiveData<String> = onHandRoundingLiveData

    /**
     * Reads the stored ordinal, or the default's ordinal when the record is missing, and converts
     * it with fromOrdinal.
     */
    private fun onHandRounding(): OrderManager.OnHandRounding {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)

         return OrderManager.OnHandRounding.fromOrdinal(orderSettings?.onHandRounding
            ?: OrderManager.OrderSettingsOnHandRoundingDefault.ordinal)
    }

    /**
     * Matches the cached enum's ordinal against the choice values, which are ordinals too.
     */
    private fun onHandRoundingText(): String? {
        val (namesArray, index) = namesFromChoices(onHandRoundingChoices, onHandRounding.ordinal)
        return if (index == -1) {
            null
        } else {
            onHandRoundingChoices[index].name
        }
    }

    private val pastWeekChoices: ArrayList<Choice<Int>> by lazy {
        PastWeekChoices()
    }

    /**
     * Stored as a double and truncated to Int; 12 when the record is missing.
     */
    private fun pastWeeks(): Int {
        return RealmService.getInstance()
            .find("id", orderSettingsId, OrderSettings::class.java)?.pastWeeks?.toInt()
            ?: 12
    }

    private fun pastWeeksText(): String? {
        val (namesArray, index) = namesFromChoices(pastWeekChoices, pastWeeks)
        return if (index == -1) {
            null
        } else {
            pastWeekChoices[index].name
        }
    }

    /**
     * Falls back to 2 when the record is missing.
     */
    private fun reopenWeeks(): Int {
        return RealmService.getInstance()
            .find("id", orderSettingsId, OrderSettings::class.java)?.reopeningWeeks
            ?: 2
    }

    private val reopenWeekChoices: ArrayList<Choice<Int>>  by lazy {
        ReopenWeekChoices()
    }

    private fun reopenWeeksText(): String? {
        val (namesArray, index) = namesFromChoices(reopenWeekChoices, reopenWeeks)
        return if (index == -1) {
            null
        } else {
            reopenWeekChoices[index].name
        }
    }

    /**
     * Reloads every cached value from Realm after a reset has rewritten the record, so the next
     * refreshData shows the new values. The two increase maps are only emptied, so afterwards the
     * category and location detail texts come out null.
     */
    private fun resetLiveDataValues() {
        defaultView = defaultView()
        daysClosedDOWIndexSet = daysClosedDOWIndexSet()
        pastWeeks = pastWeeks()
        reopenWeeks = reopenWeeks()
        extraDaysADU = extraDaysADU()
        caseQuantityLimit = caseQuantityLimit()
        increasePercent = increasePercent()
        suggestionRoundingThreshold = suggestionRoundingThreshold()
        onHandRounding = onHandRounding()
        itemAbnormalQuantityThreshold = itemAbnormalQuantityThreshold()
        scheduleCutoffEvents = scheduleCutoffEvents()

        increasePercentByLocationKeyDict.clear()
        increasePercentByCategoryKeyDict.clear()
    }

    /**
     * True only when WRITE_CALENDAR is granted and a calendar exists. In that case the store's own
     * flag decides, and a null flag counts as true.
     */
    private fun scheduleCutoffEvents(): Boolean {
        val permissionGranted = PermissionUtils.isPermissionGranted(
            SubWayApplication.getAppContext(),
            Manifest.permission.WRITE_CALENDAR
        )
        val calendarExists =
            ScheduledEventManager.validateCalendarExists(SubWayApplication.getAppContext())

        return if (permissionGranted && calendarExists) {
            val store = StoreManager.currentStore()
            store.isScheduleCutoffEvents() ?: true
        } else {
            false
        }
    }

    /**
     * Set to true inside each Realm write of this record's fields and cleared only by
     * beforeFinishEvent after a push. Account and event alert changes never set it.
     */
    private var orderSettingsHasChanges: Boolean = false

    private val suggestionRoundingThresholdLiveData = MutableLiveData<Double>()

    fun getSuggestionRoundingThreshold(): LiveData<Double> = suggestionRoundingThresholdLiveData

    private val scheduleCutoffEventLiveData = MutableLiveData<Boolean>()

    val scheduleCutoffEvent: LiveData<Boolean>
        get() = scheduleCutoffEventLiveData

    private val eventFirstAlertMinutesLiveData = MutableLiveData<String>()

    val eventAlertMinutes: LiveData<String>
        get() = eventFirstAlertMinutesLiveData

    private val eventSecondAlertMinutesLiveData = MutableLiveData<String>()

    val eventSecondAlertMinutes: LiveData<String>
        get() = eventSecondAlertMinutesLiveData

    private val _alertOnPOSLiveData = MutableLiveData<Boolean>()

    private val dcSelectionItemsLiveData = MutableLiveData<List<DCRowItem>>()

    fun getDCSelectionItems(): LiveData<List<DCRowItem>> = dcSelectionItemsLiveData

    private val exceedBudgetLiveData = MutableLiveData<BudgetResult>()

    private val _orderDateLiveData = MutableLiveData<String>()

    val orderDateLiveData: LiveData<String>
        get() = _orderDateLiveData

    private val _orderEffectiveDateLiveData = MutableLiveData<String>()

    val orderEffectiveDateLiveData: LiveData<String>
        get() = _orderEffectiveDateLiveData

    private val _orderDeliveryDayLiveData = MutableLiveData<String>()

    val orderDeliveryDayLiveData: LiveData<String>
        get() = _orderDeliveryDayLiveData

    private val _futureDeliveriesLiveData = MutableLiveData<FutureDeliveryResult>()

    val futureDeliveriesLiveData: LiveData<FutureDeliveryResult>
        get() = _futureDeliveriesLiveData

    //we have the above live data items, however we also have this one for one-time actions such as pop ups
    val singleAction = SingleLiveEvent<Action>()

    /**
     * Created with the default locale at construction. It both formats and parses the case
     * quantity limit, so display and input follow the same separator.
     */
    private val decimalFormat = makeLocaleQuantityFormatterWithDecimalPlaces(2)

    /**
     * Passes the cached set object itself, together with the full weekday names.
     */
    private fun showDaysClosedPopover() {
        singleAction.postValue(Action.DaysClosedPopover(dowNames, daysClosedDOWIndexSet))
    }

    /**
     * The preselected value comes from the last posted default view, or 0 before refreshData has
     * posted one.
     */
    private fun showDefaultViewPopover() {
        singleAction.postValue(Action.DefaultViewPopover(
            defaultViewChoices, orderingDefaultViewLiveData.value?.intValue() ?: 0))
    }

    /**
     * Passes the second alert's minutes as startLimit. The second alert popover passes the first
     * alert's minutes as endLimit, so each picker gets the other alert's current value.
     */
    private fun showEventFirstAlertMinutesPopover() {
        singleAction.postValue(Action.EventFirstAlertMinutesPopover(
            choices = eventAlertMinutesChoices,
            default = eventFirstAlertMinutes(),
            startLimit = eventSecondAlertMinutes()
        ))
    }

    private fun showEventSecondAlertMinutesPopover() {
        singleAction.postValue(Action.EventSecondAlertMinutesPopover(eventAlertMinutesChoices, eventSecondAlertMinutes(), eventFirstAlertMinutes()))
    }

    /**
     * This popover and the next two take cached values, which the update methods keep in step with
     * Realm.
     */
    private fun showExtraDaysADUPopover() {
        singleAction.postValue(Action.ExtraDaysADUPopover(extraDaysChoices, extraDaysADU))
    }

    private fun showOnHandRoundingPopover() {
        singleAction.postValue(Action.OnHandRoundingPopover(onHandRoundingChoices, onHandRounding.ordinal))
    }

    private fun showPastWeeksPopover() {
        singleAction.postValue(Action.PastWeeksPopover(pastWeekChoices, pastWeeks))
    }

    private fun showReopenWeeksPopover() {
        singleAction.postValue(Action.ReopenWeeksPopover(reopenWeekChoices, reopenWeeks))
    }

    /**
     * Callers check for null before calling. The formatter is built on each call and uses the
     * default locale.
     */
    private fun stringFromDate(date: Date?): String {
        return SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(date)
    }

    /**
     * Each key is an order weekday index, and each value carries the delivery weekday. Both are
     * shown with dowShortNames and joined by the symbol from getEmojiByUnicode. When the budget is
     * set and not NaN, it is appended in currency format in parentheses. Pairs follow the
     * HashMap's key order, which HashMap does not define. An empty map shows the "none" resource.
     */
    private fun stringFromOrderDeliveryPairs(orderDeliveryPairs: HashMap<Int, OrderDayOfWeek>): String {
        if (orderDeliveryPairs.isEmpty()) {
            return resolveString(R.string.none)
        }

        val emojiByUnicode = Utilities.getUtilities().getEmojiByUnicode(10145)
        val names = ArrayList<String>()
        orderDeliveryPairs.keys.forEach {
            val budget = orderDeliveryPairs[it]?.budget
            var name = StringBuilder().append(dowShortNames[it])
                .append(" ").append(emojiByUnicode).append(" ")
                .append(if (orderDeliveryPairs[it] != null) dowShortNames[orderDeliveryPairs[it]!!.deliveryDay] else "")
                .toString()
            if (budget != null && !budget.isNaN())
                name = StringBuilder().append(name).append(" (")
                    .append(Utilities.getUtilities().localeCurrencyNumberFormatter(budget))
                    .append(")").toString()
            names.add(name)
        }
        return TextUtils.join(", ", names)
    }

    /**
     * Parses with the default-locale NumberFormat and strips no suffix, so "2.5" gives 2.5 in a US
     * locale. A ParseException is not caught here.
     */
    private fun suggestedQuantityThresholdChanged(newValue: String) {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val value = NumberFormat.getInstance().parse(newValue).toDouble()
        suggestionRoundingThreshold = value
        orderSettings?.let { settings ->
            RealmService.getInstance()
                .update {
                    settings.suggestionRoundingThreshold = value
                    orderSettingsHasChanges = true
                }
        }
    }

    private fun suggestionRoundingThreshold(): Double {
        return RealmService.getInstance()
            .find("id", orderSettingsId, OrderSettings::class.java)?.suggestionRoundingThreshold
            ?: 0.0
    }

    /**
     * A first alert of -1 (none) resets the store's event settings, reposts the cutoff switch and
     * the second alert text, and syncs with an empty event list. Otherwise, if the store's cutoff
     * events flag is false, the view is asked to present the schedule-events flow with setValue
     * true. If the flag is true or unset, all cutoff events are resynced.
     */
    private fun updateOrResetScheduledEvents() {
        fun removeScheduledEvents(store: Store) {
            RealmService.getInstance()
                .update(ResetEventSettingsTransaction(store))

            scheduleCutoffEventLiveData.postValue(scheduleCutoffEvents())
            eventSecondAlertMinutesLiveData.postValue(eventSecondAlertMinutesText())

            ScheduledEventManager.syncCutoffScheduledEventsWithStore(
                SubWayApplication.getAppContext(),
                store,
                arrayListOf()
            )
        }

        val store = StoreManager.currentStore()
        if (eventFirstAlertMinutes() == -1) {
            removeScheduledEvents(store)
        } else {
            if (!(store.isScheduleCutoffEvents() ?: true)) {
                singleAction.postValue(Action.PresentScheduleEvents(true))
            } else {
                ScheduledEventManager.syncAllCutoffScheduledEventsWithStore(
                    SubWayApplication.getAppContext(),
                    store
                )
            }
        }
    }

    fun assignedDeliveryDateUpdated() {
        _orderDeliveryDayLiveData.postValue(checkOrderDeliveryDate())
    }

    fun assignedOrderDateUpdated() {
        _orderDateLiveData.postValue(checkOrderDate())
    }

    /**
     * Pushes store settings once per batch of general edits. For an order-tied record the flag is
     * never cleared here.
     */
    fun beforeFinishEvent(context: Context) {
        val orderSettings: OrderSettings? = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)

        // Only general settings (not tied to an order) are saved to the store settings
        if (orderSettings != null && orderSettings.order == null && orderSettingsHasChanges) {
            updateStoreSettings(context, "General order settings modified")
            orderSettingsHasChanges = false
        }
    }

    /**
     * Resets both alert minutes on the store through a transaction, then reposts both labels.
     * Scheduled events are not resynced here.
     */
    fun clearEventAlarms() {
        val store = StoreManager.currentStore()
        RealmService.getInstance()
            .update(ResetEventAlertMinutesTransaction(store))

        eventFirstAlertMinutesLiveData.postValue(eventFirstAlertMinutesText())
        eventSecondAlertMinutesLiveData.postValue(eventSecondAlertMinutesText())
    }

    /**
     * Builds a new record from the cached values rather than from Realm, using an Int id taken
     * from the hash of a random UUID string. Inside one Realm write it links the record and the
     * current store to each other. orderSettingsId is not changed, so this ViewModel keeps reading
     * the old id. The !! throws if createObject returns null.
     */
    fun createOrderSettings() {
        RealmService.getInstance()
            .update {
                val orderSettings = RealmService.getInstance().createObject(OrderSettings::class.java, UUID.randomUUID().toString().hashCode())!!
                orderSettings.daysClosed = OrderManager.makeStringFromDOWIndexSet_(daysClosedDOWIndexSet)
                orderSettings.orderingDefaultView = defaultView.name
                orderSettings.pastWeeks = pastWeeks.toDouble()
                orderSettings.reopeningWeeks = reopenWeeks
                orderSettings.extraDaysADU = extraDaysADU.toDouble()
                orderSettings.caseQuantityLimit = caseQuantityLimit
                orderSettings.itemAbnormalQuantityThreshold = itemAbnormalQuantityThreshold
                orderSettings.increasePercent = increasePercent
                orderSettings.increasePercentByCategoryKey = OrderManager.makeStringFromIncreasePercentByKeyDictionary(increasePercentByCategoryKeyDict)
                orderSettings.increasePercentByLocationKey = OrderManager.makeStringFromIncreasePercentByKeyDictionary(increasePercentByLocationKeyDict)
                orderSettings.suggestionRoundingThreshold = suggestionRoundingThreshold
                orderSettings.onHandRounding = onHandRounding.ordinal
                val store = StoreManager.currentStore()
                store.orderSettings = orderSettings
                orderSettings.store = store
            }

    }

    fun effectiveDateUpdated() {
        _orderEffectiveDateLiveData.postValue(checkEffectiveDate())
    }

    /**
     * Filled only by refreshFutureDeliveryOrders; null counts as no future deliveries.
     */
    private var futureDeliveryOrderInfo: List<OrderManager.FutureDeliveryOrderInfo>? = null

    /**
     * With the info icon tapped, each row that has a choice list opens its popover. A plain row
     * tap opens a popover only for the two alert rows. Other rows are ignored.
     */
    fun handleClick(event: ClickEvent, tappedInfoIcon: Boolean) {
        if (tappedInfoIcon) {

            when (event?.id) {
                OrderSettingsRowIdentifier.DefaultView -> showDefaultViewPopover()
                OrderSettingsRowIdentifier.DaysClosed -> showDaysClosedPopover()
                OrderSettingsRowIdentifier.PastWeeks -> showPastWeeksPopover()
                OrderSettingsRowIdentifier.ReopenWeeks -> showReopenWeeksPopover()
                OrderSettingsRowIdentifier.ExtraDaysADU -> showExtraDaysADUPopover()
                OrderSettingsRowIdentifier.OnHandRounding -> showOnHandRoundingPopover()
                OrderSettingsRowIdentifier.FirstEventAlertMinutes -> showEventFirstAlertMinutesPopover()
                OrderSettingsRowIdentifier.SecondEventAlertMinutes -> showEventSecondAlertMinutesPopover()
                else -> {}
            }
        } else {

            when (event?.id) {
                OrderSettingsRowIdentifier.FirstEventAlertMinutes -> showEventFirstAlertMinutesPopover()
                OrderSettingsRowIdentifier.SecondEventAlertMinutes -> showEventSecondAlertMinutesPopover()
                else -> {}
            }

        }
    }

    /**
     * Only the case quantity limit row reacts to text edits.
     */
    fun handleTextChanged(event: TextChangedEvent) {
        when (event.id) {
            OrderSettingsRowIdentifier.CaseQuantityLimit -> caseQuantityLimitChanged(event.text)
            else -> {}
        }
    }

    /**
     * Choice values are enum ordinals, matching how onHandRounding is stored and compared.
     */
    private val onHandRoundingChoices: ArrayList<Choice<Int>> by lazy {
        arrayListOf(
            Choice(resolveString(R.string.no_rounding), OrderManager.OnHandRounding.None.ordinal),
            Choice(resolveString(R.string.rounding_half_up), OrderManager.OnHandRounding.Nearest.ordinal),
            Choice(resolveString(R.string.rounding_up), OrderManager.OnHandRounding.Up.ordinal),
            Choice(resolveString(R.string.rounding_down), OrderManager.OnHandRounding.Down.ordinal)
        )
    }

    /**
     * Forces exactly fractionDigits decimals with no grouping, so 1234.5 shows as 1234.50 in a US
     * locale. The cast throws ClassCastException if the default locale's NumberFormat is not a
     * DecimalFormat.
     */
    fun makeLocaleQuantityFormatterWithDecimalPlaces(fractionDigits: Int): DecimalFormat {
        val numberFormat = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        numberFormat.maximumFractionDigits = fractionDigits
        numberFormat.minimumFractionDigits = fractionDigits
        numberFormat.isGroupingUsed = false
        return numberFormat
    }


    /**
     * Posts every row's current value from the caches and from Realm. postValue may be called off
     * the main thread, and only the last value posted to each LiveData before dispatch reaches
     * observers. The category, location and choice-based texts may be null.
     */
    fun refreshData() {
        orderingDefaultViewLiveData.postValue(defaultView)
        dowNameListNamesLiveData.postValue(dowNameListWithNames(dowShortNames, daysClosedDOWIndexSet))
        pastWeeksLiveData.postValue(pastWeeksText())
        reopenWeeksLiveData.postValue(reopenWeeksText())
        extraDaysLiveData.postValue(extraDaysText())
        caseCountLimitLiveData.postValue(getCaseCountLimitText())
        increasePercentLiveData.postValue(increasePercent)
        categoryDetailLiveData.postValue(categorySettingsDetailText())
        locationDetailLiveData.postValue(locationSettingsDetailText())
        abnormalQuantityThresholdLiveData.postValue(itemAbnormalQuantityThreshold)
        suggestionRoundingThresholdLiveData.postValue(suggestionRoundingThreshold)
        onHandRoundingLiveData.postValue(onHandRoundingText())
        scheduleCutoffEventLiveData.postValue(scheduleCutoffEvents)
        eventFirstAlertMinutesLiveData.postValue(eventFirstAlertMinutesText())
        eventSecondAlertMinutesLiveData.postValue(eventSecondAlertMinutesText())
        _alertOnPOSLiveData.postValue(alertOnPOS())
        dcSelectionItemsLiveData.postValue(dcSelectionItems())
        exceedBudgetLiveData.postValue(exceedBudget())
        _orderEffectiveDateLiveData.postValue(checkEffectiveDate())
        _orderDateLiveData.postValue(checkOrderDate())
        _orderDeliveryDayLiveData.postValue(checkOrderDeliveryDate())
        _futureDeliveriesLiveData.postValue(futureDeliveries())
    }

    /**
     * Validates the order's future delivery orders before building the info list that
     * futureDeliveries counts. It does not repost futureDeliveriesLiveData.
     */
    fun refreshFutureDeliveryOrders(order: Order) {
        OrderManager.validateFutureDeliveryOrdersWithOrder(order)
        futureDeliveryOrderInfo = OrderManager.futureDeliveryOrderInfoWithOrder(order)
    }

    /**
     * Users who can modify account settings also reset the budget request, the account alert
     * minutes to 120 and 30, and the POS alert. Other users get an extra note appended to the
     * message. Inside the Realm write, singleAction is set directly, which LiveData allows only on
     * the main thread: first to present schedule events, then to show the message. OrderManager
     * then rewrites the record's defaults, and caches and rows are refreshed afterwards. Nothing
     * happens if the record is missing.
     */
    fun resetGeneralSettings() {
        val store = StoreManager.currentStore()
        val canModifyGroupAccount = User.current.canModifyAccountSettings
        val orderSettings = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        var message = resolveString(R.string.your_order_settings_were_successfully_reset_to_their_default_values)

        orderSettings?.let { settings ->
            RealmService.getInstance().update {
                if (canModifyGroupAccount) {
                    settings.budgetRequest = false
                    store.account.eventAlertMinutes = 120
                    store.account.eventSecondAlertMinutes = 30
                    store.account.isAlertOnPOS = false
                } else {
                    message = StringBuilder().append(message).append(
                        resolveString(R.string.the_disabled_settings_only_reset_administrative)
                    ).toString()
                }

                singleAction.value = Action.PresentScheduleEvents(true)
                singleAction.value = Action.resetSettingsConfirmation(message)
                ZYLog.logNoFormat("RESET General Settings")
                OrderManager.assignDefaultsToOrderSettings(settings)
            }
            resetLiveDataValues()
            refreshData()
        }
    }

    /**
     * Acts only on order-tied records and leaves general settings untouched.
     */
    fun resetSpecificSettings() {
        val orderSettings: OrderSettings? =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        orderSettings?.let { settings ->
            if (settings.order != null) {
                RealmService.getInstance()
                    .update(ResetOrderSettingsTransaction(settings))
                resetLiveDataValues()
                refreshData()
            }
        }
    }

    /**
     * Values arrive as text. The increase and abnormal threshold rows expect a trailing suffix
     * character, while the suggested quantity row does not.
     */
    fun rowSeekBarChanged(id: OrderSettingsRowIdentifier, newValue: String) {
        when (id) {
            OrderSettingsRowIdentifier.IncreasePercent -> increasePercentChanged(newValue)
            OrderSettingsRowIdentifier.SuggestedQuantityThreshold -> suggestedQuantityThresholdChanged(
                newValue
            )
            OrderSettingsRowIdentifier.ItemAbnormalQuantityThreshold -> itemAbnormalQuantityThresholdChanged(
                newValue
            )
            else -> {}
        }
    }

    /**
     * Writes the date through a transaction that also gets the record, then reposts the delivery
     * date row.
     */
    fun setAssignedDeliveryDate(date: Date?) {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val order = orderSettings.order
        RealmService.getInstance()
            .update(SetAssignedDeliveryDateTransaction(order, date, orderSettings))
        assignedDeliveryDateUpdated()
    }

    /**
     * After saving, the future delivery info is rebuilt from the order, and then the order date
     * row is reposted. The future deliveries row itself is not reposted here.
     */
    fun setAssignedOrderDate(date: Date?) {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val order = orderSettings.order
        RealmService.getInstance()
            .update(SetAssignedOrderDateTransaction(order, date, orderSettings))
        refreshFutureDeliveryOrders(order)
        assignedOrderDateUpdated()
    }

    fun switchChanged(event: SwitchEvent) {
        when (event.id) {
            OrderSettingsRowIdentifier.AddEventsToCalendar -> addEventsToCalendarSwitchChanged(event.checked)
            OrderSettingsRowIdentifier.AlertOnPOS -> alertOnPOSSwitchChanged(event.checked)
            else -> {}
        }
    }

    /**
     * Changes the cached set in place, saves it as a string and reposts the label. Adding an index
     * that is already present, or removing one that is absent, leaves the set as it was, but an
     * existing record is still written and marked changed. Checking 1 with {0} stored gives {0,
     * 1}, shown as "Sun, Mon" in a US locale.
     */
    fun updateDaysClosed(isChecked: Boolean, index: Int) {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        if (isChecked)  {
            daysClosedDOWIndexSet.add(index)
        } else {
            daysClosedDOWIndexSet.remove(index)
        }
        orderSettings?.let { settings ->
            RealmService.getInstance()
                .update {
                    settings.daysClosed = OrderManager.makeStringFromDOWIndexSet_(daysClosedDOWIndexSet)
                    orderSettingsHasChanges = true
                }
        }
        dowNameListNamesLiveData.postValue(dowNameListWithNames(dowShortNames, daysClosedDOWIndexSet))
    }

    /**
     * getEnumFromInt converts the popover index, and the enum's name is what gets stored.
     */
    fun updateDefaultView(index: Int) {
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val newDefaultView = (OrderSettingsDefaultView.Companion).getEnumFromInt(index)
        defaultView = newDefaultView
        orderSettings?.let { settings ->
            RealmService.getInstance()
                .update {
                    settings.orderingDefaultView = newDefaultView.name
                    orderSettingsHasChanges = true
                }
        }
        orderingDefaultViewLiveData.postValue(newDefaultView)
    }

    /**
     * Saves the first alert minutes on the store and reposts its label. It then removes scheduled
     * events, prompts for them or resyncs them, depending on the new value.
     */
    fun updateEventFirstAlertMinutes(newValue: Int) {
        val store = StoreManager.currentStore()
        RealmService.getInstance()
                .update(SetEventAlertMinutesTransaction(store, newValue))

        eventFirstAlertMinutesLiveData.postValue(eventFirstAlertMinutesText())
        updateOrResetScheduledEvents()
    }

    /**
     * Unlike the first alert, this always resyncs all cutoff events, even when the first alert is
     * none.
     */
    fun updateEventSecondAlertMinutes(newValue: Int) {
        val store = StoreManager.currentStore()
        RealmService.getInstance()
            .update(SetEventSecondAlertMinutesTransaction(store, newValue))

        eventSecondAlertMinutesLiveData.postValue(eventSecondAlertMinutesText())
        ScheduledEventManager.syncAllCutoffScheduledEventsWithStore(
            SubWayApplication.getAppContext(), store)
    }

    /**
     * Sets the cache first, so both the Realm write and the label use the new value. A value
     * outside 0 to 3 leaves the label null.
     */
    fun updateExtraDaysADU(_extraDaysADU: Int) {
        extraDaysADU = _extraDaysADU
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)

        orderSettings?.let { settings ->
            RealmService.getInstance()
                .update {
                    settings.extraDaysADU = extraDaysADU.toDouble()
                    orderSettingsHasChanges = true
                }
        }

        extraDaysLiveData.postValue(extraDaysText())
    }

    /**
     * fromOrdinal turns the popover's ordinal into the enum, and the cache, the record and the
     * label then all use it.
     */
    fun updateOnHandRounding(value: Int) {
        val orderSettings: OrderSettings? = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val newValue = OrderManager.OnHandRounding.fromOrdinal(value)
        onHandRounding = newValue

        orderSettings?.let { settings ->
            RealmService.getInstance().update {
                settings.onHandRounding = newValue.ordinal
                orderSettingsHasChanges = true
            }
        }
        onHandRoundingLiveData.postValue(onHandRoundingText())
    }

    /**
     * Follows the same order as updateExtraDaysADU: cache first, then the Realm write if the
     * record exists, then the label.
     */
    fun updatePastWeeks(_pastWeeks: Int) {
        pastWeeks = _pastWeeks
        val orderSettings: OrderSettings? =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)

        orderSettings?.let { settings ->
            RealmService.getInstance()
                .update {
                    settings.pastWeeks = pastWeeks.toDouble()
                    orderSettingsHasChanges = true
                }
        }
        pastWeeksLiveData.postValue(pastWeeksText())
    }

    /**
     * Follows the same pattern for reopening weeks, which is stored as an Int and not converted to
     * a double.
     */
    fun updateReopenWeeks(_reopenWeeks: Int) {
        reopenWeeks = _reopenWeeks
        val orderSettings =
            RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)

        orderSettings?.let { settings ->
            RealmService.getInstance()
                .update {
                    settings.reopeningWeeks = reopenWeeks
                    orderSettingsHasChanges = true
                }
        }
        reopenWeeksLiveData.postValue(reopenWeeksText())
    }


    /**
     * Pushes the current store's settings object, with the given change note, through
     * SettingsManager using a fixed settings group.
     */
    fun updateStoreSettings(context: Context, message: String) {
        val store = StoreManager.currentStore()
        SettingsManager.updateStoreSettings(
            context, store.storeSettings, message, SettingsGroup(2), true, true, null
        )
    }

    /**
     * Cached copies of stored values. Kotlin runs these initializers in declaration order, after
     * every field above them, so each reads Realm once at construction. The update methods and
     * resetLiveDataValues keep them in step afterwards.
     */
    private var pastWeeks: Int = pastWeeks()

    private var reopenWeeks: Int = reopenWeeks()

    private var extraDaysADU: Int = extraDaysADU()

    private var increasePercent: Double = increasePercent()

    private var daysClosedDOWIndexSet: MutableSet<Int> = daysClosedDOWIndexSet()

    private var caseQuantityLimit: Double = caseQuantityLimit()

    private var itemAbnormalQuantityThreshold: Double = itemAbnormalQuantityThreshold()

    private var suggestionRoundingThreshold: Double = suggestionRoundingThreshold()

    private var onHandRounding: OrderManager.OnHandRounding = onHandRounding()

    private var scheduleCutoffEvents: Boolean = scheduleCutoffEvents()

    val exceedBudget: LiveData<BudgetResult>
        get() = exceedBudgetLiveData

    val alertOnPOSLiveData: LiveData<Boolean>
        get() = _alertOnPOSLiveData

    private var defaultView: OrderSettingsDefaultView = defaultView()

    /**
     * One-time requests to the view, sent through singleAction. The popover actions carry their
     * choice list and the current value to preselect.
     */
    sealed class Action {
        data class DefaultViewPopover(val choices: ArrayList<Choice<Int>>, val default: Int) :
            Action()

        data class DaysClosedPopover(val choices: Array<String>, val daysClosedIndexSet: Set<Int>) :
            Action()

        data class PastWeeksPopover(val choices: ArrayList<Choice<Int>>, val default: Int) :
            Action()

        data class ReopenWeeksPopover(val choices: ArrayList<Choice<Int>>, val default: Int) :
            Action()

        data class ExtraDaysADUPopover(val choices: ArrayList<Choice<Int>>, val default: Int) :
            Action()

        data class OnHandRoundingPopover(val choices: ArrayList<Choice<Int>>, val default: Int) :
            Action()

        data class EventFirstAlertMinutesPopover(
            val choices: ArrayList<Choice<Int>>,
            val default: Int,
            val startLimit: Int
        ) : Action()

        data class EventSecondAlertMinutesPopover(
            val choices: ArrayList<Choice<Int>>,
            val default: Int,
            val endLimit: Int
        ) : Action()

        // setValue is true when code requests the flow (alert update, general reset) and false
        // when it comes from the calendar switch.
        data class PresentScheduleEvents(val setValue: Boolean = false) : Action()

        data class resetSettingsConfirmation(val message: String) : Action()

        // Sent when the add-events-to-calendar switch is turned off.
        object RemoveScheduleEvents : Action()
    }
}
