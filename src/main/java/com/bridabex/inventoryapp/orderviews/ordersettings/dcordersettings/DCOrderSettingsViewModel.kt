/*
 * Feeds the DC order settings screen. refreshData fills each LiveData from fresh Realm lookups of
 * the DC and order settings by id. Edits come back through handleTextChanged and
 * modifyPONumberChanged, which write through Realm transactions. Most methods look up the current
 * store, DistCenter and OrderSettings again on each call, so no Realm object is kept between
 * calls. The two cutoff lookups are the exception: they are read once, on first use, and kept for
 * the life of the view model.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings

import android.text.Html
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.CutoffManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.StoreDCManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.orderviews.ordersettings.OrderSettingsRowIdentifier
import com.bridabex.inventoryapp.orderviews.ordersettings.TextChangedEvent
import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.DiscountLevel
import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.utilities.Utilities
import java.text.DateFormatSymbols

/**
 * Both ids are primary-key values passed to find("id", ...) on each use.
 */
class DCOrderSettingsViewModel(private val distCenterId: Int, private val orderSettingsId: Int) : ViewModel() {

    /**
     * Permission flags taken from the current user once, at construction. canModifyAccountSettings
     * decides whether the cutoff footer text is shown.
     */
    internal val canModifyStoreSettings: Boolean
    internal val canModifyAccountSettings: Boolean

    private val orderDeliveryDaysTitleLiveData = MutableLiveData<String>()
    private val orderDeliveryDaysTextLiveData = MutableLiveData<String>()
    private val allowModifyPONumberCheckLiveData = MutableLiveData<EnterPONumberStatus>()
    private val customerIdLiveData = MutableLiveData<String>()
    private val customerNameLiveData = MutableLiveData<String>()
    private val customerEmailLiveData = MutableLiveData<String>()
    private val customerPhoneLiveData = MutableLiveData<String>()
    private val cutoffTimesLiveData = MutableLiveData<CutoffTime>()

    /**
     * Locale short weekday names, indexed from 0 for Sunday, built on first use.
     */
    private val dowShortNames by lazy { getShortWeekdaysSymbols() }

    /**
     * Server cutoffs for this DC by weekday. They are computed on first access and cached, so
     * later refreshData calls do not see cutoff changes made in the meantime.
     */
    private val distCenterCutoffLookup: HashMap<QuickBooksHelper.DayOfWeek, CutoffManager.Cutoff> by lazy {
        val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
        val cutoffLookup = CutoffManager.cutoffLookupWithDistCenter(distCenter)
        return@lazy cutoffLookup
    }

    /**
     * Account-level cutoffs for this DC. This stays an empty map when the order settings hold no
     * entry for the DC key, and it is also cached after first use.
     */
    private val accountDistCenterCutoffLookup: HashMap<QuickBooksHelper.DayOfWeek, CutoffManager.Cutoff> by lazy {
        val store = StoreManager.currentStore()
        val orderSettings = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
        val orderDCSettings = OrderManager.findOrderDCSettings(orderSettings, distCenter.key)
        var cutoffLookup = hashMapOf<QuickBooksHelper.DayOfWeek, CutoffManager.Cutoff>()
        if (orderDCSettings != null) {
            cutoffLookup = CutoffManager.cutoffLookupWithAccount(store.account,
                    orderDCSettings.distCenterKey)
        }
        return@lazy cutoffLookup
    }

    /**
     * One row of the cutoff table. hasServerCutoff is false both for days with no DC cutoff and
     * for blank day keys; a missing cutoff leaves its time string empty.
     */
    data class CutoffTimeItem(val key: String, val hasServerCutoff: Boolean, val serverCutoff: String, val accountCutoff: String)
    data class CutoffTime(val footerText: String, val items: List<CutoffTimeItem>)

    val orderDeliveryDaysTitle: LiveData<String>
        get() = orderDeliveryDaysTitleLiveData

    val orderDeliveryDaysText: LiveData<String>
        get() = orderDeliveryDaysTextLiveData

    val allowModifyPONumberCheck: LiveData<EnterPONumberStatus>
        get() = allowModifyPONumberCheckLiveData

    val customerId: LiveData<String>
        get() = customerIdLiveData

    val customerName: LiveData<String>
        get() = customerNameLiveData

    val customerEmail: LiveData<String>
        get() = customerEmailLiveData

    val customerPhone: LiveData<String>
        get() = customerPhoneLiveData

    val cutoffTimes: LiveData<CutoffTime>
        get() = cutoffTimesLiveData

    init {
        canModifyStoreSettings = User.current.canModifyStoreSettings
        canModifyAccountSettings = User.current.canModifyAccountSettings
    }

    /**
     * Finds the discounts contract through the effective store DC's key. With no effective DC the
     * key is an empty string, and with no contract the result is an empty list.
     */
    fun discountLevels(): List<DiscountLevel> {
        val store = StoreManager.currentStore()
        val effectiveStoreDistCenter = effectiveStoreDistCenter()
        val distCenterDiscountsContract = StoreDCManager.storeDistCenterDiscountsContractWithStore(store,
                effectiveStoreDistCenter?.key ?: "")
        return distCenterDiscountsContract?.discountLevels ?: emptyList()
    }

    /**
     * Only the customer id and customer name rows are handled here; text events for any other row
     * are ignored.
     */
    fun handleTextChanged(event: TextChangedEvent) {
        when (event.id) {
            OrderSettingsRowIdentifier.CustomerId -> customerIdChanged(event.text)
            OrderSettingsRowIdentifier.CustomerName -> customerNameChanged(event.text)
            else -> {
            }
        }
    }

    /**
     * Writes through PONumberUpdateTransaction. When the order settings have no entry for this DC,
     * the transaction gets null and only the settings update runs.
     */
    fun modifyPONumberChanged(allowEnteringPONumber: Boolean) {
        val store = StoreManager.currentStore()
        val orderSettings = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
        val orderDCSettings = OrderManager.findOrderDCSettings(orderSettings, distCenter.key)
        RealmService.getInstance().update(PONumberUpdateTransaction(orderDCSettings, allowEnteringPONumber, store))
    }

    /**
     * postValue allows this to run off the main thread. Each value is recomputed from the database
     * on every call, except the cached cutoff lookups.
     */
    fun refreshData() {
        orderDeliveryDaysTitleLiveData.postValue(distCenterName())
        orderDeliveryDaysTextLiveData.postValue(orderDeliveryDaysText())
        allowModifyPONumberCheckLiveData.postValue(poNumberStatus())
        customerIdLiveData.postValue(customerIdText())
        customerNameLiveData.postValue(customerNameText())
        customerEmailLiveData.postValue(customerEmailText())
        customerPhoneLiveData.postValue(customerPhoneText())
        cutoffTimesLiveData.postValue(cutoffTimes())
    }

    private fun customerEmailText(): String {
        val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
        return distCenter.emails ?: ""
    }

    /**
     * The DC entry is resolved for the current store by DC key. If it is null, only the order copy
     * and the settings update take effect.
     */
    private fun customerIdChanged(customerId: String) {
        val store = StoreManager.currentStore()
        val orderSettings = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
        val storeDistCenter = StoreDCManager.storeDistCenterForStore(store, distCenter.key)
        RealmService.getInstance().update(CustomerIdUpdateTransaction(storeDistCenter, customerId, orderSettings, store))
    }

    /**
     * Reads through effectiveStoreDistCenterWithStore, while customerIdChanged writes to the entry
     * from storeDistCenterForStore. A missing effective DC gives an empty string.
     */
    private fun customerIdText(): String {
        val effectiveStoreDistCenter = effectiveStoreDistCenter()
        return effectiveStoreDistCenter?.customerId ?: ""
    }

    private fun customerNameChanged(customerName: String) {
        val store = StoreManager.currentStore()
        val orderSettings = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
        val storeDistCenter = StoreDCManager.storeDistCenterForStore(store, distCenter.key)
        RealmService.getInstance().update(CustomerNameUpdateTransaction(storeDistCenter, customerName, orderSettings, store))
    }

    private fun customerNameText(): String {
        val effectiveStoreDistCenter = effectiveStoreDistCenter()
        return effectiveStoreDistCenter?.customerName ?: ""
    }

    private fun customerPhoneText(): String {
        val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
        return distCenter.phoneNumbers ?: ""
    }

    /**
     * Builds one item per entry of CutoffDayOfTheWeekValues, but only when that list and the
     * localized weekday names have the same length. Otherwise the item list is empty and only the
     * footer remains.
     */
    private fun cutoffTimes(): CutoffTime {
        val empty = ""
        val cutoffDayValues = StoreDCManager.CutoffDayOfTheWeekValues
        val localizedWeekdayNames = StoreDCManager.LocalizedGregorianWeekdayNames
        val items = ArrayList<CutoffTimeItem>()
        if (cutoffDayValues.size == localizedWeekdayNames.size) {
            val appContext = SubWayApplication.getAppContext()
            for (dow in cutoffDayValues) {
                val hasServerCutoff: Boolean
                var serverCutoff: String
                var accountCutoff: String

                if (!TextUtils.isEmpty(dow)) {
                    // Both lookups are keyed by the same weekday, so a row can show a server
                    // cutoff, an account cutoff, both or neither.
                    val day = CutoffManager.CutoffDay.valueOf(dow).dayOfWeek()
                    val distCenterCutoff = distCenterCutoffLookup[day]
                    if (distCenterCutoff != null) {
                        hasServerCutoff = true
                        serverCutoff = Gadgets.sharedGadgets().shortTimeStringFromTimeString(appContext, distCenterCutoff.hhMM)
                    } else {
                        hasServerCutoff = false
                        serverCutoff = empty
                    }
                    val accountCutoffSetting = accountDistCenterCutoffLookup[day]
                    if (accountCutoffSetting != null) {
                        accountCutoff = Gadgets.sharedGadgets().shortTimeStringFromTimeString(appContext, accountCutoffSetting.hhMM)
                    } else {
                        accountCutoff = empty
                    }
                } else {
                    // A blank day key still gets a row, but with no times.
                    serverCutoff = empty
                    hasServerCutoff = false
                    accountCutoff = empty
                }
                val item = CutoffTimeItem(dow, hasServerCutoff, serverCutoff, accountCutoff)
                items.add(item)
            }
        }
        // The footer appears only for users allowed to modify account settings.
        val footerText = if (canModifyAccountSettings) resolveString(R.string.cut_off_footer_text) else empty
        return CutoffTime(footerText, items)
    }

    private fun distCenterName(): String {
        val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
        // Two spaces separate the DC name from a fixed symbol built from an HTML entity.
        return distCenter.name + "  " + Html.fromHtml("&#127758;").toString()
    }

    private fun effectiveStoreDistCenter(): StoreDCManager.EffectiveStoreDistCenter? {
        val store = StoreManager.currentStore()
        val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
        return StoreDCManager.effectiveStoreDistCenterWithStore(store, distCenter.key)
    }

    /**
     * DateFormatSymbols.shortWeekdays is indexed by the Calendar day constants, with Sunday = 1
     * and an empty entry at 0. Skipping the empty entry and shifting each name down by one puts
     * Sunday at 0 through Saturday at 6, and the last slot stays null.
     */
    private fun getShortWeekdaysSymbols(): Array<String?> {
        val dfs = DateFormatSymbols()
        val fromSunday = arrayOfNulls<String?>(dfs.shortWeekdays.size)
        for (i in 0 until dfs.shortWeekdays.size) {
            if (dfs.shortWeekdays[i].isNotEmpty()) {
                fromSunday[i - 1] = dfs.shortWeekdays[i]
            }
        }
        return fromSunday
    }

    /**
     * Maps order days to their delivery settings for this DC, as built by OrderManager from the
     * order's DC settings.
     */
    private fun orderDeliveryDOWLookup(): HashMap<Int, OrderDayOfWeek> {
        val orderSettings = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
        val orderDCSettings = OrderManager
                .findOrderDCSettings(orderSettings, distCenter.key)
        return OrderManager.orderDeliveryDOWLookupFromOrderDCSettings(orderDCSettings)
    }

    private fun orderDeliveryDaysText(): String {
        return stringFromOrderDeliveryPairs(orderDeliveryDOWLookup())
    }

    /**
     * Returns one of three states. Enabled needs the DC to allow PO numbers and this order's DC
     * settings to switch it on. Disabled means only the DC allows it. NotAvailable means the DC
     * does not allow it. For example, a DC that allows it with no order DC settings gives
     * Disabled.
     */
    private fun poNumberStatus(): EnterPONumberStatus {
        val orderSettings = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
        val orderDcSettings = OrderManager.findOrderDCSettings(orderSettings, distCenter.key)
        val allowEnteringPONumberAccount = distCenter.allowEnteringPONumber
        return if (allowEnteringPONumberAccount && orderDcSettings != null && orderDcSettings.allowEnteringPONumber)
            EnterPONumberStatus.Enabled
        else if (allowEnteringPONumberAccount)
            EnterPONumberStatus.Disabled
        else
            EnterPONumberStatus.NotAvailable
    }

    /**
     * Formats each entry as order day, arrow, delivery day and an optional budget, then joins the
     * entries with commas. For example, key 1 with deliveryDay 3 gives Mon, the arrow, then Wed,
     * followed by the formatted budget in parentheses. Entries follow the map's iteration order.
     */
    private fun stringFromOrderDeliveryPairs(dowValues: HashMap<Int, OrderDayOfWeek>): String {
        // With no delivery days, the localized none text is shown instead of an empty string.
        if (dowValues.isEmpty()) {
            return resolveString(R.string.none)
        }

        val dollarDollar = Utilities.getUtilities().getEmojiByUnicode(0x27A1) // black rightwards arrow
        val dowVerbose = arrayListOf<String>()
        val keys = dowValues.keys

        for (key in keys) {
            val dow = dowValues[key]
            val budget = dow?.getBudget()
            var discount = StringBuilder()
                    .append(dowShortNames[key])
                    .append(" ")
                    .append(dollarDollar)
                    .append(" ")
                    .append(if (dowValues[key] != null) {
                        // deliveryDay also indexes dowShortNames, so it uses the same 0-for-Sunday
                        // numbering as the keys.
                        dowShortNames[dowValues[key]!!.deliveryDay]
                    } else {
                        ""
                    })
                    .toString()
            // A null or NaN budget leaves the parentheses off.
            if (budget != null && !budget.isNaN()) {
                discount += " (" + Utilities.getUtilities().localeCurrencyNumberFormatter(budget) + ")"
            }
            dowVerbose.add(discount)
        }

        val s = TextUtils.join(", ", dowVerbose)
        return s
    }

}
