/*
 * Shows and edits the settings of one order, on top of the general and distribution-center
 * settings screen it extends. initUI builds the row groups into the orderSettingsList container
 * through OrderSettingsViewHelper. subscribe binds LiveData from the inherited order settings view
 * model and from a DC view model to those rows. onClick routes row taps, keyed by the view tag, to
 * date pickers, confirmation prompts or pushed fragments. Date edits are written to the order
 * inside RealmService.update transactions, and the view model is told afterwards. The lateinit row
 * groups are read by the observers and by onResume and onPause, so the rows must be built before
 * any of them run.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.database.manager.findConfirmedOrdersOn
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.ordering.futureDelivery.OrderFutureDeliveryFragment
import com.bridabex.inventoryapp.orderviews.HeaderTitleComponent
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings.DCOrderSettingsViewModel
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.OrderDeliverySettingsFragment
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.ProductOrderSettingsFragment
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.topMenu.QuickAction
import com.bridabex.inventoryapp.utilities.SharedDateFormatter
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.HeaderRow

import io.realm.Realm

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import java.util.Calendar
import java.util.Date

/**
 * Class - that deals with per order settings.
 * It extends the [GeneralWithDCOrderSettingsFragment]
 */
class PerOrderSettingsFragment : GeneralWithDCOrderSettingsFragment(), View.OnClickListener {
	/**
	 * Falls back to 0 when the fragment has no arguments or no "distCenterId" entry.
	 */
	private val distCenterId: Int by lazy { arguments?.getInt("distCenterId", 0) ?: 0 }
	/**
	 * Koin builds this view model lazily on first access, passing the DC id and the inherited
	 * orderSettingsId. Both must be readable by then.
	 */
	private val dcOrderSettingsViewModel: DCOrderSettingsViewModel by viewModel { parametersOf(distCenterId, orderSettingsId) }

	/**
	 * These row groups are assigned by the make* methods called from initUI. Reading one before
	 * that throws UninitializedPropertyAccessException.
	 */
	private lateinit var dayRowItems: DayRowItems
	private lateinit var discountRowItems: DiscountViewRowItems
	private lateinit var orderDeliveryDateRowItems: OrderDeliveryDateRowItems
	private lateinit var customerRowItems: CustomerRowItems
	private lateinit var contactRowItems: ContactRowItems

	/**
	 * Forwards each change to the customer id field to the DC view model as a TextChangedEvent.
	 * Being lazy, it is one instance for the fragment's life, so the remove calls in onPause and
	 * in the observers detach the same object that was added.
	 */
	private val customerIdTextWatcher: TextWatcher by lazy {
		object : TextWatcher {

			override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {}

			override fun afterTextChanged(editable: Editable) {}

			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
				dcOrderSettingsViewModel.handleTextChanged(TextChangedEvent(OrderSettingsRowIdentifier.CustomerId, charSequence.toString()))
			}
		}
	}
	/**
	 * Same as the id watcher, but tagged CustomerName so the view model can tell the two fields
	 * apart.
	 */
	private val customerNameTextWatcher: TextWatcher by lazy {
		object : TextWatcher {

			override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {}

			override fun afterTextChanged(editable: Editable) {}

			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
				dcOrderSettingsViewModel.handleTextChanged(TextChangedEvent(OrderSettingsRowIdentifier.CustomerName, charSequence.toString()))
			}
		}
	}


	/**
	 * The order of the add calls below is the top-to-bottom order of sections on screen. The
	 * header goes first and a blank 40-unit HeaderRow closes the list.
	 */
	override fun initUI() {
		// Add the header
		val header: HeaderTitleComponent = OrderSettingsViewHelper.INSTANCE
				.makeHeader(activity!!, R.string.per_order_settings.resolveString(), R.string.these_settings_are_for_this_order_only_changing_these_settings_will_recalculate_the_suggestions_for_this_order_.resolveString())
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(header)
		makeGeneralRows()
		makeIncreasePercentRowItems()
		makeWarningsRowItems()
		makeRoundingRowItems()
		makeOrderDeliveryDateRowItems()
		makeResetRowItems()
		makeDCSettingsDaysRowItems()
		makeDCSettingsCustomerRowItems()
		makeDCSettingsContactRowItems()
		addDCVolumeDiscountViews()
		// Trailing spacer row after the discount views.
		val headerRow = HeaderRow(activity)
		headerRow.setRowHeight(40f)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(headerRow)
	}

	/**
	 * && binds tighter than ||, so this is true when the settings have no order, or the user has
	 * the permission and the order is not yet submitted, or the order has a canceled request.
	 * Example: a submitted order with no canceled request gives false even for a permitted user.
	 * It throws if no OrderSettings row matches orderSettingsId.
	 */
	override fun canModifyStoreSettings(): Boolean {
		val orderSettings = RealmService.getInstance().find("id", orderSettingsId!!, OrderSettings::class.java)
		val order = orderSettings!!.order
		val canModifyStoreSettings = User.current.canModifyStoreSettings
		return order == null || canModifyStoreSettings && order.submitDate == null || order.hasCanceledRequest()
	}

	/**
	 * Overwrites the [GeneralWithDCOrderSettingsFragment.makeGeneralRows] method.
	 * This method adds the general rows to the view.
	 */
	override fun makeGeneralRows() {
		// Unlike the base rows, this adds the suggestions effective date row last. The
		// effective-date observer in subscribe may hide it later.
		generalItems = OrderSettingsViewHelper.INSTANCE.makeGeneralRowItems(activity!!, canModifyStoreSettings(), this)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(generalItems.sectionHeader)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(generalItems.daysClosedRow)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(generalItems.reopeningWeeks)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(generalItems.pastWeeksRow)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(generalItems.extraDaysADURow)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(generalItems.caseQuantityLimitRow)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(generalItems.effectiveDateRow)
	}

	override fun makeResetRowItems() {
		// The reset section is only built when editing is allowed at the time the UI is made. It
		// uses ResetSpecific so its tap reaches resetSpecificSettingsPrompt.
		if (canModifyStoreSettings()) {
			resetRowItems = OrderSettingsViewHelper.INSTANCE.makeResetRowItems(activity!!, canModifyStoreSettings(), this, OrderSettingsRowIdentifier.ResetSpecific)
			// Add the reset view
			view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(resetRowItems.sectionHeader)
			view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(resetRowItems.singleTextOrderComponent)
		}
	}

	/**
	 * Dispatches on the tapped view's tag. Tags that are not an OrderSettingsRowIdentifier, and
	 * identifiers not listed here, go to the base class. Each editing case checks
	 * canModifyStoreSettings again at tap time. OrderDeliveryDays is not gated because it opens a
	 * read-only screen.
	 */
	override fun onClick(view: View) {
		when (val identifierResolved = view.tag) {
			is OrderSettingsRowIdentifier -> {
				when (identifierResolved) {
					OrderSettingsRowIdentifier.SuggestionsEffectiveDate -> if (canModifyStoreSettings()) modifyEffectiveDate()
					OrderSettingsRowIdentifier.OrderDate -> if (canModifyStoreSettings()) {
						modifyAssignedOrderDate()
					}
					OrderSettingsRowIdentifier.OrderDeliveryDate -> if (canModifyStoreSettings()) {
						modifyAssignedDeliveryOrderDate()
					}
					OrderSettingsRowIdentifier.FutureDeliveryOrders -> {
						// Needs the suggestive-order licence, edit rights, a current
						// futureDeliveries value, and that value being enabled. If the LiveData
						// has no value yet, the tap does nothing.
						if (LicensingManager.isSuggestiveOrderEnabled() && canModifyStoreSettings()) {
							orderSettingsViewModel.futureDeliveriesLiveData.value?.let {
								// The DC must exist for distCenterId, or the !! below throws.
								val distCenter = RealmService.getInstance().find("id", distCenterId, DistCenter::class.java)
								if (it.enabled) {
									pushFutureDeliveries(distCenter!!)
								}
							}
						}
					}
					OrderSettingsRowIdentifier.ResetSpecific -> if (canModifyStoreSettings()) {
						resetSpecificSettingsPrompt()
					}
					OrderSettingsRowIdentifier.OrderDeliveryDays -> {
						pushOrderDeliveryDays()
					}
					else -> super.onClick(view)
				}
			}
			else -> super.onClick(view)
		}
	}

	/**
	 * Makes sure the settings are linked to their order before the future deliveries are loaded.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Find the order settings
		val orderSettings = RealmService.getInstance().find("id", orderSettingsId!!, OrderSettings::class.java)
		// Update the order if it doesn't exist
		if (orderSettings!!.order == null) {
			RealmService.getInstance().update(object : RealmService.OnTransaction {
				override fun onTransactionBody(realm: Realm) {
					// Finds the order whose settings id matches and links it inside the write
					// transaction. If none is found the link stays null and the !! on the refresh
					// call throws.
					val order = RealmService.getInstance().find("settings.id", orderSettings.id, Order::class.java)

					if (order != null) {
						// Set the order for the order settings
						orderSettings.order = order
					}
				}
			})
		}
		orderSettingsViewModel.refreshFutureDeliveryOrders(orderSettings.order!!)
	}

	/**
	 * The watchers are detached while paused and attached again in onResume, so edits are only
	 * forwarded while the fragment is resumed.
	 */
	override fun onPause() {
		super.onPause()
		customerRowItems.customerIdRow.removeTextWatcher(customerIdTextWatcher)
		customerRowItems.customerNameRow.removeTextWatcher(customerNameTextWatcher)
	}

	override fun onResume() {
		super.onResume()
		// Data is refreshed before the watchers are reattached.
		dcOrderSettingsViewModel.refreshData()
		customerRowItems.customerIdRow.addTextWatcher(customerIdTextWatcher)
		customerRowItems.customerNameRow.addTextWatcher(customerNameTextWatcher)
	}

	/**
	 * Opens the future delivery screen for this order in place of main_frame and adds it to the
	 * back stack. commitAllowingStateLoss lets the commit go through even after the activity state
	 * has been saved.
	 */
	private fun pushFutureDeliveries(distCenter: DistCenter) {
		val orderSettings = RealmService.getInstance().find("id", orderSettingsId!!, OrderSettings::class.java)
		val order = orderSettings!!.order!!
		val orderFutureDeliveryFragment = OrderFutureDeliveryFragment()
		val futureOrderList = OrderManager.futureDeliveryOrderInfoWithOrder(order)
		val bundle = Bundle()
		bundle.putString("distCenterKey", distCenter.key)
		// Throws if there is no current store.
		bundle.putString("storeNumber", StoreManager.currentStore()!!.number)
		bundle.putInt("orderId", order.id)
		// Copied into an ArrayList because putParcelableArrayList takes that type.
		bundle.putParcelableArrayList("futureOrderList", ArrayList(futureOrderList))
		// Uses the current time when the order has no order date.
		val orderDate = if (orderSettings.order!!.orderDate != null) orderSettings.order!!.orderDate!! else Date()
		bundle.putLong("orderDate", orderDate.time)
		bundle.putBoolean("addOrderOnNext", false)
		orderFutureDeliveryFragment.arguments = bundle
		activity!!.supportFragmentManager.beginTransaction().replace(R.id.main_frame, orderFutureDeliveryFragment, null).addToBackStack(null).commitAllowingStateLoss()
	}

	/**
	 * Opens the delivery-day settings for this order's DC settings in read-only mode, since
	 * canModifySettings is false. The id is 0 when no OrderDCSettings matches the DC key.
	 */
	private fun pushOrderDeliveryDays() {
		val orderDateSettingsFragment = OrderDeliverySettingsFragment()
		val bundle = Bundle()
		val orderSettings = RealmService.getInstance().find("id", this.orderSettingsId!!, OrderSettings::class.java)
		val distCenter = RealmService.getInstance().find("id", this.distCenterId, DistCenter::class.java)
		val orderDCSettings: OrderDCSettings? = OrderManager.findOrderDCSettings(orderSettings, distCenter!!.key)
		bundle.putInt("orderDCSettingsId", orderDCSettings?.id ?: 0)
		bundle.putBoolean("canModifySettings", false)
		orderDateSettingsFragment.arguments = bundle
		this.pushFragment(orderDateSettingsFragment)
	}

	/**
	 * Asks for confirmation. The alert's callback runs resetSpecificSettings on the view model.
	 * The callback returns false.
	 */
	private fun resetSpecificSettingsPrompt() {
		val activity = this.activity
		val title = this.getString(R.string.reset_this_order_s_settings)
		val message = this.getString(R.string.this_will_reset_this_order_s_settings_to_the_default_values_this_action_cannot_be_undone_)
		val cancelButtonText = this.getString(R.string.cancel)
		val executeButtonText = this.getString(R.string.reset)
		UIAlertView.showAlertWithTitle(activity, title, message, cancelButtonText, executeButtonText, object : Handler.Callback {

			override fun handleMessage(it: Message): Boolean {
				orderSettingsViewModel.resetSpecificSettings()
				return false
			}
		})
	}

	private fun makeDCSettingsDaysRowItems() {
		dayRowItems = OrderSettingsViewHelper.INSTANCE.makeDCSettingsDayRowItems(activity!!, canModifyStoreSettings(), this)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(dayRowItems.header)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(dayRowItems.orderDeliveryDaysRow)
	}

	/**
	 * All observers use the fragment as lifecycle owner, so they only deliver while it is started.
	 * They write into the lateinit rows built in initUI.
	 */
	override fun subscribe() {
		super.subscribe()
		orderSettingsViewModel.orderDateLiveData.observe(this, Observer {
			it?.let {
				orderDeliveryDateRowItems.orderDateRow.resultLabel.text = it
			}
		})
		orderSettingsViewModel.orderEffectiveDateLiveData.observe(this, Observer {
			// Null or blank effective dates hide the whole row instead of showing empty text.
			if (it != null && !it.isBlank()) {
				generalItems.effectiveDateRow.resultLabel.text = it
			} else {
				generalItems.effectiveDateRow.visibility = View.GONE
			}
		})
		orderSettingsViewModel.orderDeliveryDayLiveData.observe(this, Observer {
			it?.let {
				orderDeliveryDateRowItems.orderDeliveryDateRow.resultLabel.text = it
			}
		})
		orderSettingsViewModel.futureDeliveriesLiveData.observe(this, Observer {
			it?.let {
				orderDeliveryDateRowItems.futureDeliveriesRow.setJoinedText(it.footerText)
				// The row is black only when edits are allowed and future deliveries are enabled,
				// and grey otherwise. The variable first holds the resource id and is then
				// replaced by the resolved colour value.
				var colorResource = if (canModifyStoreSettings() && it.enabled) R.color.black else R.color.disabled_grey
				colorResource = colorResource.resolveColor()
				orderDeliveryDateRowItems.futureDeliveriesRow.setTitleColor(colorResource)
				orderDeliveryDateRowItems.futureDeliveriesRow.setJoinedTextColor(colorResource)
			}
		})
		dcOrderSettingsViewModel.orderDeliveryDaysTitle.observe(this, Observer {
			it?.let {
				dayRowItems.header.setText(it)
			}
		})
		dcOrderSettingsViewModel.orderDeliveryDaysText.observe(this, Observer {
			it?.let {
				dayRowItems.orderDeliveryDaysRow.resultLabel.text = it
			}
		})
		dcOrderSettingsViewModel.customerId.observe(this, Observer {
			it?.let {
				// The watcher is detached while the text is set from code, so the view model's own
				// value is not sent back to it as a user edit. It is reattached afterwards.
				customerRowItems.customerIdRow.removeTextWatcher(customerIdTextWatcher)
				customerRowItems.customerIdRow.text = it
				customerRowItems.customerIdRow.addTextWatcher(customerIdTextWatcher)
			}
		})
		dcOrderSettingsViewModel.customerName.observe(this, Observer {
			it?.let {
				customerRowItems.customerNameRow.removeTextWatcher(customerNameTextWatcher)
				customerRowItems.customerNameRow.text =  it
				customerRowItems.customerNameRow.addTextWatcher(customerNameTextWatcher)
			}
		})
		// Email and phone are display-only here and have no watchers.
		dcOrderSettingsViewModel.customerEmail.observe(this, Observer {
			it?.let {
				contactRowItems.emailRow.text =  it
			}
		})
		dcOrderSettingsViewModel.customerPhone.observe(this, Observer {
			it?.let {
				contactRowItems.phoneRow.text =  it
			}
		})
	}

	/**
	 * Works as a toggle. If the order already has an assigned delivery date, the confirmed action
	 * clears it. Otherwise the confirmed action assigns one and opens the picker. Throws if the
	 * settings have no order.
	 */
	private fun modifyAssignedDeliveryOrderDate() {
		val orderSettings = RealmService.getInstance().find("id", this.orderSettingsId!!, OrderSettings::class.java)
		if (orderSettings != null) {
			val order = orderSettings.order!!
			if (order.assignedDeliveryDate != null) {
				val activity = this.activity
				val title = this.getString(R.string.remove_assigned_delivery_order_date)
				val message = this.getString(R.string.remove_assigned_delivery_date_message)
				val cancelButtonText = activity!!.getString(R.string.cancel)
				val executeButtonText = activity.getString(R.string.proceed)
				UIAlertView.showAlertWithTitle(activity, title, message, cancelButtonText, executeButtonText, object : Handler.Callback {

					override fun handleMessage(it: Message): Boolean {
						orderSettingsViewModel.setAssignedDeliveryDate(null)
						return false
					}
				})
			} else {
				val activity = this.activity
				val title = this.getString(R.string.assign_delivery_date)
				val message = this.getString(R.string.assign_delivery_date_message)
				val cancelButtonText = activity!!.getString(R.string.cancel)
				val executeButtonText = activity.getString(R.string.proceed)
				UIAlertView.showAlertWithTitle(activity, title, message, cancelButtonText, executeButtonText, object : Handler.Callback {

					override fun handleMessage(it: Message): Boolean {
						// Set the assigned delivery date for the order
						orderSettingsViewModel.setAssignedDeliveryDate(order.nextDeliveryDate)
						pickAssignedDeliveryDateWithOrder(order)
						orderSettingsViewModel.refreshFutureDeliveryOrders(order)
						return false
					}
				})
			}
		}
	}

	/**
	 * The same toggle as the delivery date, for the order date. Clearing goes through the view
	 * model, while assigning first writes to Realm directly here.
	 */
	private fun modifyAssignedOrderDate() {
		val orderSettings = RealmService.getInstance().find("id", this.orderSettingsId!!, OrderSettings::class.java)
		if (orderSettings != null) {
			val order = orderSettings.order!!
			if (order.assignedOrderDate != null) {
				val activity = this.activity
				val title = this.getString(R.string.remove_assigned_order_date)
				val message = this.getString(R.string.this_will_remove_the_fixed_order_date_for_this_order_this_will_set_the_order_date_to_the_current_date_and_allow_this_order_to_be_submitted_proceed_)
				val cancelButtonText = this.getString(R.string.cancel)
				val executeButtonText = this.getString(R.string.proceed)
				UIAlertView.showAlertWithTitle(activity, title, message, cancelButtonText, executeButtonText, object : Handler.Callback {

					override fun handleMessage(it: Message): Boolean {
						orderSettingsViewModel.setAssignedOrderDate(null)
						return false
					}
				})
			} else {
				val activity = this.activity
				val title = this.getString(R.string.assign_order_date)
				val message = this.getString(R.string.this_will_assign_a_fixed_order_date_to_this_order_this_will_prevent_this_order_from_being_submitted_proceed_)
				val cancelButtonText = this.getString(R.string.cancel)
				val executeButtonText = this.getString(R.string.proceed)
				UIAlertView.showAlertWithTitle(activity, title, message, cancelButtonText, executeButtonText, object : Handler.Callback {

					override fun handleMessage(it: Message): Boolean {
						// Set the assigned order date for the order
						RealmService.getInstance().update(object : RealmService.OnTransaction {
							override fun onTransactionBody(realm: Realm) {
								// Copies the current order date into the assigned field inside a
								// transaction, so the picker opens on the order date.
								order.assignedOrderDate = order.orderDate
							}
						})
						pickAssignedOrderDateWithOrder(order)
						orderSettingsViewModel.refreshFutureDeliveryOrders(order)
						return false
					}
				})
			}
		}
	}

	/**
	 * Sets up the delivery-date picker on the delivery row. For suggestive orders, every date
	 * change looks for confirmed orders from the same store and DC on that date and shows a
	 * warning naming the date, formatted in medium style, when any exist. Otherwise the warning is
	 * cleared. The picked date is saved when the picker is dismissed.
	 */
	private fun pickAssignedDeliveryDateWithOrder(order: Order) {
		val calendar = Utilities.getUtilities().dateToCalendar(order.assignedDeliveryDate
				?: Date())
		orderDeliveryDateRowItems.orderDeliveryDateRow.initQuickAction(calendar)
		orderDeliveryDateRowItems.orderDeliveryDateRow.setDateChangedCallback(object : TextPopoverOrSliderComponent.OnDateChangedCallback {
			override fun onDateChanged(date: Date) {
				if (order.settings != null && order.isSuggestiveOrder) {
					// store!! assumes every suggestive order with settings has a store.
					val existingOrders = findConfirmedOrdersOn(order.store!!, date, order.distCenter)
					if (existingOrders.isEmpty()) {
						orderDeliveryDateRowItems.orderDeliveryDateRow.quickAction!!.showOrderDeliveryDateWarning(false, "")
					} else {
						val formattedDateString = SharedDateFormatter.mediumDateFormatter(activity).format(date)
						val warningString = getString(R.string.an_order_already_exists_for_please_select_another_date_or_switch_to_a_manual_order, formattedDateString)
						orderDeliveryDateRowItems.orderDeliveryDateRow.quickAction!!.showOrderDeliveryDateWarning(true, warningString)
					}
				} else {
					orderDeliveryDateRowItems.orderDeliveryDateRow.quickAction!!.showOrderDeliveryDateWarning(false, "")
				}
			}
		})
		// Re-reads the settings by id when dismissed and saves whatever the picker shows, even if
		// it was not changed. Both assignedDeliveryDate and nextDeliveryDate get the same date in
		// one transaction, and then the view model is notified.
		orderDeliveryDateRowItems.orderDeliveryDateRow.quickAction!!.setOnDismissListener(object : QuickAction.OnDismissListener {

			override fun onDismiss() {
				val orderSettings = RealmService.getInstance().find("id", orderSettingsId!!, OrderSettings::class.java)
				RealmService.getInstance().update(object : RealmService.OnTransaction {
					override fun onTransactionBody(realm: Realm) {
						if (orderSettings!!.order != null) {
							orderSettings.order!!.assignedDeliveryDate = Utilities.getUtilities().getDateFromDatePicker(orderDeliveryDateRowItems.orderDeliveryDateRow.quickAction!!.datePicker)
							// Also set the next delivery date
							orderSettings.order!!.nextDeliveryDate = Utilities.getUtilities().getDateFromDatePicker(orderDeliveryDateRowItems.orderDeliveryDateRow.quickAction!!.datePicker)
							orderSettingsViewModel.assignedDeliveryDateUpdated()
						}
					}
				})
			}
		})
		// Calendar.MONTH is zero-based, so March is passed as 2. It is handed over unchanged
		// together with the year and day.
		orderDeliveryDateRowItems.orderDeliveryDateRow.quickAction!!.updateDatePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
	}

	/**
	 * Same flow as the delivery picker but with no duplicate-order check. Dismissal writes the
	 * picked date to both assignedOrderDate and orderDate.
	 */
	private fun pickAssignedOrderDateWithOrder(order: Order) {
		val calendar = Utilities.getUtilities().dateToCalendar(order.assignedOrderDate)
		orderDeliveryDateRowItems.orderDateRow.initQuickAction(calendar)
		orderDeliveryDateRowItems.orderDateRow.quickAction!!.setOnDismissListener(object : QuickAction.OnDismissListener {

			override fun onDismiss() {
				val orderSettings = RealmService.getInstance().find("id", orderSettingsId!!, OrderSettings::class.java)
				RealmService.getInstance().update(object : RealmService.OnTransaction {
					override fun onTransactionBody(realm: Realm) {
						if (orderSettings!!.order != null) {
							orderSettings.order!!.assignedOrderDate = Utilities.getUtilities().getDateFromDatePicker(orderDeliveryDateRowItems.orderDateRow.quickAction!!.datePicker)
							// Also set the order date
							orderSettings.order!!.orderDate = Utilities.getUtilities().getDateFromDatePicker(orderDeliveryDateRowItems.orderDateRow.quickAction!!.datePicker)
							orderSettingsViewModel.assignedOrderDateUpdated()
						}
					}
				})
			}
		})
		orderDeliveryDateRowItems.orderDateRow.quickAction!!.updateDatePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
	}

	/**
	 * Opens the picker only when the order already has a suggestions effective date. Otherwise the
	 * tap has no effect. Throws if the settings have no order.
	 */
	private fun modifyEffectiveDate() {
		val orderSettings = RealmService.getInstance().find("id", this.orderSettingsId!!, OrderSettings::class.java)
		if (orderSettings != null) {
			val order = orderSettings.order!!
			if (order.suggestionsEffectiveDate != null) {
				pickEffectiveDateWithOrder(order)
			}
		}
	}

	/**
	 * The picker is seeded from the current effective date. When dismissed, the picked date
	 * replaces suggestionsEffectiveDate in a transaction and the view model is notified.
	 */
	private fun pickEffectiveDateWithOrder(order: Order) {
		val calendar = Utilities.getUtilities().dateToCalendar(order.suggestionsEffectiveDate)
		generalItems.effectiveDateRow.initQuickAction(calendar)
		generalItems.effectiveDateRow.quickAction!!.setOnDismissListener(object : QuickAction.OnDismissListener {

			override fun onDismiss() {
				val orderSettings = RealmService.getInstance().find("id", orderSettingsId!!, OrderSettings::class.java)
				RealmService.getInstance().update(object : RealmService.OnTransaction {
					override fun onTransactionBody(realm: Realm) {
						if (orderSettings!!.order != null) {
							orderSettings.order!!.suggestionsEffectiveDate = Utilities.getUtilities().getDateFromDatePicker(generalItems.effectiveDateRow.quickAction!!.datePicker)
							orderSettingsViewModel.effectiveDateUpdated()
						}
					}
				})
			}
		})
	}

	/**
	 * Whether these rows are editable is decided from canModifyStoreSettings at build time.
	 */
	private fun makeDCSettingsCustomerRowItems() {
		customerRowItems = OrderSettingsViewHelper.INSTANCE.makeDCSettingsCustomerRowItems(activity!!, canModifyStoreSettings())
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(customerRowItems.header)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(customerRowItems.customerIdRow)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(customerRowItems.customerNameRow)
		// Shows a warning alert, titled with the warning string plus "!", each time the field
		// gains focus while it already holds text. An empty field gives no alert.
		customerRowItems.customerIdRow.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
			// Warn when the field gains focus while it already has a value
			if (!TextUtils.isEmpty(customerRowItems.customerIdRow.text) && hasFocus) {
				UIAlertView.showAlertWithTitle(
						activity,
						getString(R.string.warning) + "!",
						getString(R.string.customer_warning_message)
				)
			}
		}
		customerRowItems.customerNameRow.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
			// Warn when the field gains focus while it already has a value
			if (!TextUtils.isEmpty(customerRowItems.customerNameRow.text) && hasFocus) {
				UIAlertView.showAlertWithTitle(
						activity,
						getString(R.string.warning) + "!",
						getString(R.string.customer_warning_message)
				)
			}
		}
	}

	/**
	 * Contact rows get no edit flag or click listener, and are filled only by the email and phone
	 * observers.
	 */
	private fun makeDCSettingsContactRowItems() {
		contactRowItems = OrderSettingsViewHelper.INSTANCE.makeDCSettingsContactRowItems(activity!!)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(contactRowItems.header)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(contactRowItems.emailRow)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(contactRowItems.phoneRow)
	}

	/**
	 * Builds one discount component per level returned by the DC view model. They are added after
	 * the header and the column header component.
	 */
	private fun addDCVolumeDiscountViews() {
		discountRowItems = OrderSettingsViewHelper.INSTANCE.addDCVolumeDiscountViews(activity!!, dcOrderSettingsViewModel.discountLevels())
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(discountRowItems.header)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(discountRowItems.discountHeaderComponent)

		for (discountComponent in discountRowItems.discountComponents) {
			view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(discountComponent)
		}
	}

	/**
	 * The three rows under the header are the order date, the delivery date and the future
	 * deliveries.
	 */
	private fun makeOrderDeliveryDateRowItems() {
		orderDeliveryDateRowItems = OrderSettingsViewHelper.INSTANCE.makeOrderDeliveryDateRowItems(activity!!, canModifyStoreSettings(), this)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(orderDeliveryDateRowItems.header)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(orderDeliveryDateRowItems.orderDateRow)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(orderDeliveryDateRowItems.orderDeliveryDateRow)
		view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(orderDeliveryDateRowItems.futureDeliveriesRow)
	}

	/**
	 * Opens product settings without edit rights. The order id is 0 when the settings or their
	 * order cannot be found.
	 */
	override fun pushToProductSettings() {
		val orderSettings = RealmService.getInstance().find("id", this.orderSettingsId!!, OrderSettings::class.java)
		val productOrderSettingsFragment = ProductOrderSettingsFragment()
		val bundle = Bundle()
		bundle.putBoolean("canModifyStoreSettings", false)
		bundle.putInt("orderId", if (orderSettings != null && orderSettings.order != null) orderSettings.order!!.id else 0)
		productOrderSettingsFragment.arguments = bundle
		pushFragment(productOrderSettingsFragment)
	}

}
