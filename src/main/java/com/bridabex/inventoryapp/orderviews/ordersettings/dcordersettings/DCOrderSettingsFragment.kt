/*
 * Shows and edits a store's order settings for one distribution center, chosen by the order
 * settings and distribution center ids in the fragment arguments. The view model publishes
 * LiveData that subscribe() binds into row groups built by initUI(), and the customer text
 * watchers send edits back through handleTextChanged. Observers are registered in onCreate but
 * write into row fields that are only set in onViewCreated; this works because LiveData only
 * dispatches to an owner that has started. Each onResume refreshes data, re-attaches the watchers
 * and checks the order and delivery days, offering to open the delivery days screen. A cutoff time
 * is saved to the account when its field loses focus.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import app.order.settings.po.PONumberCheckedListener
import app.inventory.util.InventoryUtils

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.AccountManager
import com.bridabex.inventoryapp.database.manager.OrderDCSettingsManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.ScheduledEventManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.orderviews.EditTextOrderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.ContactRowItems
import com.bridabex.inventoryapp.orderviews.ordersettings.CustomerRowItems
import com.bridabex.inventoryapp.orderviews.ordersettings.CutoffTimesRowItems
import com.bridabex.inventoryapp.orderviews.ordersettings.DayRowItems
import com.bridabex.inventoryapp.orderviews.ordersettings.DiscountViewRowItems
import com.bridabex.inventoryapp.orderviews.ordersettings.OrderSettingsRowIdentifier
import com.bridabex.inventoryapp.orderviews.ordersettings.OrderSettingsViewHelper
import com.bridabex.inventoryapp.orderviews.ordersettings.TextChangedEvent
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.OrderDeliverySettingsFragment
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.utilities.InterceptDisabledComponentsHelper
import com.bridabex.inventoryapp.utilities.UIAlertView

import io.realm.Realm

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

open class DCOrderSettingsFragment : BaseFragment(), View.OnFocusChangeListener, View.OnClickListener {

    // region Dependencies
    internal val orderSettingsId by lazy { arguments?.getInt("orderSettingsId", 0) ?: 0 }
    val distCenterId by lazy { arguments?.getInt("distCenterId", 0) ?: 0 }
    /**
     * Koin passes the parameters as (distCenterId, orderSettingsId), in that order. The first
     * access comes from subscribe() during onCreate.
     */
    internal val dcOrderSettingsViewModel by viewModel<DCOrderSettingsViewModel> { parametersOf(distCenterId, orderSettingsId) }
    // endregion

    // region TextWatchers
    private val customerIdTextWatcher: TextWatcher by lazy {
        // Sends every change in the customer id row to the view model as a CustomerId event. It is
        // detached around programmatic setText calls so that values coming from the view model are
        // not sent back to it.
        object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                dcOrderSettingsViewModel.handleTextChanged(
                    TextChangedEvent(
                        OrderSettingsRowIdentifier.CustomerId, s.toString()
                    )
                )
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        }
    }

    private val customerNameTextWatcher: TextWatcher by lazy {
        // Works like the customer id watcher, but tags its events CustomerName.
        object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                dcOrderSettingsViewModel.handleTextChanged(
                    TextChangedEvent(
                        OrderSettingsRowIdentifier.CustomerName, s.toString()
                    )
                )
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        }
    }
    // endregion

    // region Sections
    private lateinit var dayRowItems: DayRowItems
    /**
     * These section fields, dayRowItems included, are assigned by the make* helpers during initUI
     * from onViewCreated. Reading one before that throws UninitializedPropertyAccessException, so
     * any code that touches them must run after the view is built.
     */
    private lateinit var customerRowItems: CustomerRowItems
    private lateinit var contactRowItems: ContactRowItems
    private lateinit var cutoffTimesRowItems: CutoffTimesRowItems
    private lateinit var discountRowItems: DiscountViewRowItems
    // endregion

    // region Create Database
    private fun createOrderDCSettings(orderSettings: OrderSettings, distCenterKey: String): OrderDCSettings {
        val orderDcSettingsId = InventoryUtils.randomUuidHash()
        RealmService.getInstance().update(CreateOrderDCSettingsTransaction(
            orderDcSettingsId, orderSettings, distCenterKey
        ))
        return OrderDCSettingsManager.fetchOrderSettingsById(orderDcSettingsId)
    }

    private class CreateOrderDCSettingsTransaction(
        private val orderDcSettingsId: Int,
        private val orderSettings: OrderSettings,
        private val distCenterKey: String
    ): RealmService.OnTransaction {
        override fun onTransactionBody(realm: Realm) {
            val newOrderDcSettings: OrderDCSettings = RealmService.getInstance()
                    .createObject(OrderDCSettings::class.java, orderDcSettingsId)
            newOrderDcSettings.orderSettings = orderSettings
            newOrderDcSettings.distCenterKey = distCenterKey
            newOrderDcSettings.orderDays = ""
            newOrderDcSettings.deliveryDays = ""
        }
    }

    /**
     * Returns the DC settings that OrderManager finds for this key. If there are none,
     * OrderDCSettingsManager creates them, so callers always get a non-null record whose id they
     * can pass on.
     */
    private fun findOrCreateOrderDCSettings(orderSettings: OrderSettings, key: String): OrderDCSettings {
        var response = OrderManager.findOrderDCSettings(orderSettings, key)
        //If we don't find any settings, we create one...
        if (response == null)
            response = OrderDCSettingsManager.createOrderDCSettings(orderSettings, key)
        return response
    }
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are attached before any view exists. They write into the lateinit rows, which
        // is fine because LiveData only delivers to a started owner, and the rows are built before
        // that.
        subscribe()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(activity, requireView().findViewById<View>(R.id.parentView) as LinearLayout)
        initUI()
        // This runs after initUI, so the list already holds every row. Taps on disabled components
        // inside orderSettingsList go to isDisabled, which shows the no-rights alert.
        InterceptDisabledComponentsHelper.INSTANCE.interceptWith(requireView().findViewById<View>(R.id.orderSettingsList) as LinearLayout, ::isDisabled)
    }

    override fun onResume() {
        super.onResume()
        dcOrderSettingsViewModel.refreshData()
        // Removing a watcher before adding it leaves exactly one copy on each row, even when
        // onResume runs several times.
        customerRowItems.customerIdRow.removeTextWatcher(customerIdTextWatcher)
        customerRowItems.customerIdRow.addTextWatcher(customerIdTextWatcher)
        customerRowItems.customerNameRow.removeTextWatcher(customerNameTextWatcher)
        customerRowItems.customerNameRow.addTextWatcher(customerNameTextWatcher)
        // The check runs on every resume, so coming back from the delivery days screen validates
        // the days again and may show the alert again.
        checkOrderDCSettings()
    }

    override fun onPause() {
        super.onPause()
        // Detached while paused, so no text events reach the view model until onResume adds the
        // watchers back.
        customerRowItems.customerIdRow.removeTextWatcher(customerIdTextWatcher)
        customerRowItems.customerNameRow.removeTextWatcher(customerNameTextWatcher)
    }
    // endregion

    // region Utilities
    private fun updateAccountDistCenterCutoffTimeWithDayOfWeek(dayOfWeek: String, timeCode: String) {
        // Saves one day's account cutoff for this DC. It reloads the order settings and
        // distribution center and looks up their DC settings. It does nothing when there are no DC
        // settings or their key is empty. Otherwise it updates the account cutoff for that key and
        // day, then syncs the store's cutoff scheduled events so they use the new time.
        val currentOrderSettings: OrderSettings? = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
        val orderDcSettings: OrderDCSettings? = OrderManager.findOrderDCSettings(currentOrderSettings, distCenter.key)
        orderDcSettings?.let {
            val distCenterKey = it.distCenterKey
            val store = StoreManager.currentStore()
            if (!TextUtils.isEmpty(distCenterKey)) {
                AccountManager.updateDistCenterCutoffTimeWithAccount(store.account, distCenterKey, dayOfWeek, timeCode)
                ScheduledEventManager.syncAllCutoffScheduledEventsWithStore(requireContext(), store)
            }
        }
    }

    private fun checkOrderDCSettings() {
        // Each detected issue maps to its own alert; none needs no action.
        when (orderDCSettingsIssue()) {
            OrderManager.OrderSettingsIssue.noOrderDeliveryDays -> handleNoOrderDeliveryDaysIssues()
            OrderManager.OrderSettingsIssue.sameOrderDeliveryDays -> handleSameOrderDeliveryDaysIssue()
            OrderManager.OrderSettingsIssue.none -> {
            }
        }
    }

    private fun handleNoOrderDeliveryDaysIssues() {
        // Store permission decides whether the user can fix the days here. With it, Continue opens
        // the delivery days screen. Without it, the alert only says that the franchisee must set
        // them up.
        if (dcOrderSettingsViewModel.canModifyStoreSettings) {
            UIAlertView.showAlertWithTitle(activity, getString(R.string.order_delivery_days_needed), getString(R.string.to_process_suggested_orders_for_this_dc_you_must_first_setup_the_restaurans_order), getString(R.string.cancel), getString(R.string.Continue), Handler.Callback { pushOrderDeliveryDays(); false });
        }
        else {
            UIAlertView.showAlertWithTitle(activity, getString(R.string.settings_setup_needed), getString(R.string.Settings_to_order_from_this_dc_must_first_be_setup_and_saved_by_the_franchisee));
        }
    }

    private fun handleSameOrderDeliveryDaysIssue() {
        // This branch checks account permission. With it, Cancel pops back to the previous screen
        // and Continue opens the delivery days screen. Without it, the only button is OK, which
        // also pops back, so the user cannot stay on this screen while the days conflict.
        if (dcOrderSettingsViewModel.canModifyAccountSettings) {
            UIAlertView.showAlertWithTitle(activity, getString(R.string.order_delivery_day_error), getString(R.string.your_order_day_and_delivery_day_cannot_be_on_the_same_day), getString(R.string.cancel), getString(R.string.Continue), Handler.Callback { fragmentManager?.popBackStackImmediate(); false }, Handler.Callback { pushOrderDeliveryDays(); false });
        }
        else {
            UIAlertView.showAlertWithTitle(activity, getString(R.string.order_delivery_day_error), getString(R.string.your_order_day_and_delivery_day_cannot_be_the_same_no_permission_version), null, getString(R.string.ok), null, Handler.Callback { fragmentManager?.popBackStackImmediate(); false })
        }
    }

    // region Navigation
    internal fun pushOrderDeliveryDays() {
        // DC settings are found or created first, so the delivery screen always gets a real
        // orderDCSettingsId; store permission is passed as canModifySettings. The transaction goes
        // on the back stack, so Back returns here and onResume checks the days again.
        // commitAllowingStateLoss commits even after state has been saved, but the change can then
        // be lost if the activity is restored. When the fragment has no activity, nothing is
        // shown, but the lookup or creation has already run.
        val fragment = OrderDeliverySettingsFragment()
        val arguments = Bundle()
        val orderSettings = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
        val orderDCSettings: OrderDCSettings = findOrCreateOrderDCSettings(orderSettings, distCenter.key)
        arguments.putInt("orderDCSettingsId", orderDCSettings.id)
        arguments.putBoolean("canModifySettings", dcOrderSettingsViewModel.canModifyStoreSettings)

        fragment.arguments = arguments
        activity?.let {
            it.supportFragmentManager.beginTransaction().apply {
                replace(R.id.main_frame, fragment, null)
                addToBackStack(null)
                commitAllowingStateLoss()
            }
        }
    }
    // endregion

    internal fun isDisabled() {
        // Called for taps on disabled components. It only shows an alert and changes no state.
        UIAlertView.showAlertWithTitle(activity, resolveString(R.string.disabled_settings), resolveString(R.string.this_setting_is_disabled_as_your_login_does_not_have_administrative_rights_));
    }

    // region Utilities
    open fun orderDCSettingsIssue(): OrderManager.OrderSettingsIssue {
        // Open, so subclasses can supply their own check. It takes the first dcSettings entry
        // whose distCenterKey equals this DC's key. With no match it reports noOrderDeliveryDays.
        // Otherwise OrderManager judges the days, given whether this DC allows same-day delivery.
        val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
        val orderSettings = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        val dcOrderSettings: OrderDCSettings? = orderSettings.dcSettings.firstOrNull { it.distCenterKey == distCenter.key }
        val distCenterAllowsSameDayDelivery = distCenter.isAllowSameDayDelivery
        return if (dcOrderSettings != null) {
            OrderManager.orderSettingsIssueWithOrderDCSettings(dcOrderSettings, distCenterAllowsSameDayDelivery)
        } else {
            OrderManager.OrderSettingsIssue.noOrderDeliveryDays
        }
    }
    // endregion

    // region Subscribe
    private fun subscribe() {
        // Each observer below ignores null values and leaves its row as it was.
        dcOrderSettingsViewModel.orderDeliveryDaysText.observe(this, Observer {
            it?.let {
                dayRowItems.orderDeliveryDaysRow.resultLabel.text = it
            }
        })

        // A named inner class is used so that the switch listener can send toggles back to the
        // view model.
        dcOrderSettingsViewModel.allowModifyPONumberCheck.observe(this, PONumberSwitchSetup())

        dcOrderSettingsViewModel.customerId.observe(this, Observer {
            it?.let {
                // The watcher is detached so that setting the text does not raise a CustomerId
                // event that would send the same value back.
                customerRowItems.customerIdRow.removeTextWatcher(customerIdTextWatcher)
                customerRowItems.customerIdRow.setText(it)
                customerRowItems.customerIdRow.addTextWatcher(customerIdTextWatcher)
            }
        })

        dcOrderSettingsViewModel.customerName.observe(this, Observer {
            it?.let {
                customerRowItems.customerNameRow.removeTextWatcher(customerNameTextWatcher)
                customerRowItems.customerNameRow.setText(it)
                customerRowItems.customerNameRow.addTextWatcher(customerNameTextWatcher)
            }
        })

        dcOrderSettingsViewModel.customerEmail.observe(this, Observer {
            it?.let {
                contactRowItems.emailRow.setText(it)
            }
        })

        dcOrderSettingsViewModel.customerPhone.observe(this, Observer {
            it?.let {
                contactRowItems.phoneRow.setText(it)
            }
        })

        dcOrderSettingsViewModel.cutoffTimes.observe(this, Observer {
            it?.let {
                for (i in 0 until cutoffTimesRowItems.rowItems.size) {
                    // Rows and items are paired by index, so items must hold at least as many
                    // entries as there are rows. Each row shows the server cutoff and the account
                    // cutoff and is tagged with the item key. A row can be edited only with
                    // account permission and only when a server cutoff exists. Example: with 7
                    // rows, only index 6 gets footerText as its warning.
                    val editTextOrderComponent = cutoffTimesRowItems.rowItems[i] as EditTextOrderComponent
                    val cutoffTimeItem = it.items[i] as DCOrderSettingsViewModel.CutoffTimeItem
                    editTextOrderComponent.setServerCutOffText(cutoffTimeItem.serverCutoff)
                    editTextOrderComponent.setText(cutoffTimeItem.accountCutoff)
                    editTextOrderComponent.putTag(cutoffTimeItem.key)
                    editTextOrderComponent.setCanModify(dcOrderSettingsViewModel.canModifyAccountSettings && cutoffTimeItem.hasServerCutoff)
                    if (i == cutoffTimesRowItems.rowItems.size - 1) {
                        editTextOrderComponent.setWarningText(it.footerText)
                    }
                }
            }
        })

        dcOrderSettingsViewModel.orderDeliveryDaysTitle.observe(this, Observer {
            it?.let {
                dayRowItems.header.setText(it)
            }
        })
    }
    // endregion

    // region Interface Implementation
    override fun onClick(view: View) {
        // Only tags of type OrderSettingsRowIdentifier are handled, and of those only
        // OrderDeliveryDays does anything; every other click is ignored.
        val tag: Any? = view.tag
        if (tag is OrderSettingsRowIdentifier) {
            when (tag) {
                OrderSettingsRowIdentifier.OrderDeliveryDays -> this@DCOrderSettingsFragment.pushOrderDeliveryDays()
                else -> {}
            }
        }
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Acts only when a view with a String tag loses focus. The tag is read as the day of week.
        // The text is trimmed, turned into an hhmm code, saved for that day, and then shown again
        // in short form.
        if (view.tag is String && !hasFocus) {
            val cutoffTimeTextView = view as EditText
            var timeText = cutoffTimeTextView.text.toString()

            // Trim leading and trailing characters up to and including the space character
            var startIndex = 0
            var endIndex = timeText.length - 1
            var startedWordsOfTimeText = false
            // There are two phases. First startIndex moves past characters with code 32 or lower
            // until it meets a visible one. Then endIndex moves back over such characters.
            // Example: "  9:30 pm\n" has length 10; startIndex stops at 2, endIndex drops from 9
            // to 8 and stops at 'm', which gives "9:30 pm". For an empty or all-blank string,
            // startIndex ends past endIndex and the result is empty.
            while (startIndex <= endIndex) {
                val charAtStartIndex = timeText[if (!startedWordsOfTimeText) startIndex else endIndex]
                val spaceOrLineEnding = charAtStartIndex.toInt() <= 32
                if (!startedWordsOfTimeText) {
                    if (!spaceOrLineEnding) {
                        startedWordsOfTimeText = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!spaceOrLineEnding) {
                        break
                    }
                    endIndex--
                }
            }
            timeText = timeText.subSequence(startIndex, endIndex + 1).toString()

            val dayOfWeek = cutoffTimeTextView.tag as String

            // A null result from the parser becomes an empty string. That empty code is still
            // passed on for this day, and the field is then emptied.
            timeText = Gadgets.sharedGadgets().hhmmTimeFromTimeString(activity, timeText) ?: ""
            updateAccountDistCenterCutoffTimeWithDayOfWeek(dayOfWeek, timeText)
            if (!TextUtils.isEmpty(timeText)) {
                // The field shows the short form of the saved code, or stays empty if formatting
                // returns nothing.
                val shortTimeText: String? = Gadgets.sharedGadgets().shortTimeStringFromTimeString(activity, timeText)
                cutoffTimeTextView.setText(if (!TextUtils.isEmpty(shortTimeText)) shortTimeText else "")
            } else {
                cutoffTimeTextView.setText("")
            }
            val store = StoreManager.currentStore()
            // The account update runs every time a cutoff field loses focus, even when its text
            // did not change.
            AccountManager.updateAccount(activity, store.account, "Modified account DC cutoff times", true, true, null)
        }
    }
    // endregion

    // region Discounts
    private fun addDCVolumeDiscountViews() {
        // Rows are added in this order: the section header, the column header, then one component
        // for each discount level from the view model.
        discountRowItems = OrderSettingsViewHelper.INSTANCE.addDCVolumeDiscountViews(activity!!, dcOrderSettingsViewModel.discountLevels())
        requireView().findViewById<LinearLayout>(R.id.orderSettingsList).addView(discountRowItems.header)
        requireView().findViewById<LinearLayout>(R.id.orderSettingsList).addView(discountRowItems.discountHeaderComponent)
        discountRowItems.discountComponents.forEach {
            requireView().findViewById<LinearLayout>(R.id.orderSettingsList).addView(it)
        }
    }
    // endregion

    private fun initUI() {
        // The call order sets the order on screen inside orderSettingsList: general header, days,
        // customer, contact, cutoff times, then discounts. Each make step also assigns its
        // lateinit section field, which the observers and lifecycle methods depend on.
        val root = requireView().findViewById<LinearLayout>(R.id.orderSettingsList)
        val headerView = OrderSettingsViewHelper.INSTANCE.makeHeader(
            activity!!,
            resolveString(R.string.store_dc_order_settings),
            resolveString(R.string.these_settings_are_assigned_to_any_new_order_for_this_dc_)
        )
        root.addView(headerView)

        makeDCSettingsDaysRowItems()
        makeDCSettingsCustomerRowItems()
        makeDCSettingsContactRowItems()
        makeDCSettingsCutoffTimesRowItems()
        addDCVolumeDiscountViews()
    }

    private fun makeDCSettingsDaysRowItems() {
        dayRowItems = OrderSettingsViewHelper.INSTANCE.makeDCSettingsDayRowItems(activity!!, dcOrderSettingsViewModel.canModifyStoreSettings, this)
        requireView().findViewById<LinearLayout>(R.id.orderSettingsList).addView(dayRowItems.header)
        requireView().findViewById<LinearLayout>(R.id.orderSettingsList).addView(dayRowItems.orderDeliveryDaysRow)
        requireView().findViewById<LinearLayout>(R.id.orderSettingsList).addView(dayRowItems.allowModifyPONumberRow)
    }

    private fun makeDCSettingsCustomerRowItems() {
        customerRowItems = OrderSettingsViewHelper.INSTANCE.makeDCSettingsCustomerRowItems(activity!!, dcOrderSettingsViewModel.canModifyStoreSettings)
        requireView().findViewById<LinearLayout>(R.id.orderSettingsList).addView(customerRowItems.header)
        requireView().findViewById<LinearLayout>(R.id.orderSettingsList).addView(customerRowItems.customerIdRow)
        requireView().findViewById<LinearLayout>(R.id.orderSettingsList).addView(customerRowItems.customerNameRow)

        // Focusing a customer field that already has text shows a warning. An empty field, or
        // losing focus, shows nothing. The listener only warns and never blocks editing.
        customerRowItems.customerIdRow.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!TextUtils.isEmpty(customerRowItems.customerIdRow.text))
                if (hasFocus)
                    UIAlertView.showAlertWithTitle(activity, getString(R.string.warning) + "!", getString(R.string.customer_warning_message))
        }

        customerRowItems.customerNameRow.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!TextUtils.isEmpty(customerRowItems.customerNameRow.text))
                if (hasFocus)
                    UIAlertView.showAlertWithTitle(activity, getString(R.string.warning) + "!", getString(R.string.customer_warning_message))
        }
    }

    private fun makeDCSettingsContactRowItems() {
        contactRowItems = OrderSettingsViewHelper.INSTANCE.makeDCSettingsContactRowItems(activity!!)
        requireView().findViewById<LinearLayout>(R.id.orderSettingsList).addView(contactRowItems.header)
        requireView().findViewById<LinearLayout>(R.id.orderSettingsList).addView(contactRowItems.emailRow)
        requireView().findViewById<LinearLayout>(R.id.orderSettingsList).addView(contactRowItems.phoneRow)
    }

    private fun makeDCSettingsCutoffTimesRowItems() {
        // This fragment, which also handles onFocusChange for saving cutoffs, is passed to the
        // helper. The rows follow the header in the order the helper returns them.
        cutoffTimesRowItems = OrderSettingsViewHelper.INSTANCE.makeDCSettingsCutoffTimesRowItems(activity!!, this)
        requireView().findViewById<LinearLayout>(R.id.orderSettingsList).addView(cutoffTimesRowItems.header)
        cutoffTimesRowItems.rowItems.forEach {
            requireView().findViewById<LinearLayout>(R.id.orderSettingsList).addView(it)
        }
    }

    // endregion

    /**
     * Shows the PO number switch for the current entry status; its listener reports toggles back
     * through modifyPONumberChanged.
     */
    inner class PONumberSwitchSetup : Observer<EnterPONumberStatus> {
        /**
         * NotAvailable hides the row. For any other status, the listener is cleared before the
         * checked state is set, so the programmatic change is not reported as a toggle. Then a new
         * PONumberCheckedListener is attached with this observer and the current status.
         */
        override fun onChanged(it: EnterPONumberStatus?) {
            it?.let {
                when (it) {
                    EnterPONumberStatus.NotAvailable -> dayRowItems.allowModifyPONumberRow.visibility = View.GONE
                    else -> {
                        dayRowItems.allowModifyPONumberRow.setSwitchListener(null)
                        dayRowItems.allowModifyPONumberRow.isSwitchChecked = (it == EnterPONumberStatus.Enabled)
                        dayRowItems.allowModifyPONumberRow.setSwitchListener(PONumberCheckedListener(this, it))
                    }
                }
            }
    }

        /**
         * Sends the new switch state to the view model.
         */
        fun modifyPONumberChanged(checked: Boolean) = dcOrderSettingsViewModel.modifyPONumberChanged(checked)
    }
}
