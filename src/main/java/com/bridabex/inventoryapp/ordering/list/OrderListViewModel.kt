/*
 * Drives the order list screen. Distribution center items loaded into a LiveData feed a
 * MediatorLiveData that groups the store's orders into one section per distribution center. UI
 * requests arrive as InputAction values through handle(), and the outcomes leave as one-shot Event
 * LiveData that the screen observes to navigate or show alerts. The loading indicator merges state
 * from the order helper, any attached order-update receiver and direct sets made while adding or
 * opening orders. Adding an order runs in this order: config token check, case-limit update, then
 * a branch on the store's order settings to pick the next screen.
 */
package com.bridabex.inventoryapp.ordering.list

import app.inventory.util.InventoryUtils
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.findConfirmedOrdersOn
import com.bridabex.inventoryapp.database.manager.loadDCItems
import com.bridabex.inventoryapp.database.manager.nextDeliveryDayDate
import com.bridabex.inventoryapp.database.manager.updateProductStoreOrderCaseLimits
import com.bridabex.inventoryapp.database.manager.StoreDCManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.loadconfiguration.ConfigFileLoader
import com.bridabex.inventoryapp.loadconfiguration.ConfigFileStatus
import com.bridabex.inventoryapp.loadconfiguration.ConfigFileStatusCallback
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderRequestStatus
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.detail.DialogData
import com.bridabex.inventoryapp.ordering.review.OrderHelper
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.exhaustive

import io.realm.Realm

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap

class OrderListViewModel : ViewModel() {

	/**
	 * Loaded once at construction. Each new value, including one from refreshDcs(), makes
	 * LatestOrdersObserver rebuild latestOrders.
	 */
	private val sortedDistCentersLive = MutableLiveData<List<DCItem>>().apply {
		value = loadDCItems()
	}

	private val _presentHelpSheet: MutableLiveData<Event<List<DistCenter>>> = MutableLiveData()
	val presentHelpSheet: LiveData<Event<List<DistCenter>>> = _presentHelpSheet

	private val _presentDcPhonenumber: MutableLiveData<Event<DistCenter>> = MutableLiveData()
	val presentDcPhonenumber: LiveData<Event<DistCenter>> = _presentDcPhonenumber

	private val _openAddOrderQuickAction: MutableLiveData<Event<List<DCItem>>> = MutableLiveData()
	val openAddOrderQuickAction: LiveData<Event<List<DCItem>>> = _openAddOrderQuickAction

	private val _openSettings: MutableLiveData<Event<OpenSettingsParams>> = MutableLiveData()
	val openSettings: LiveData<Event<OpenSettingsParams>> = _openSettings

	private val _switchOrderDetail: MutableLiveData<Event<OrderDetailParams>> = MutableLiveData()
	val switchOrderDetail: LiveData<Event<OrderDetailParams>> = _switchOrderDetail

	private val _createCopyOrderFlow: MutableLiveData<Event<CreateOrCopyOrderFlow>> = MutableLiveData()
	val createCopyOrderFlow: LiveData<Event<CreateOrCopyOrderFlow>> = _createCopyOrderFlow


	private val _switchOrderDCReviewSettings: MutableLiveData<Event<OrderReviewDCParams>> = MutableLiveData()
	val switchOrderDCReviewSettings: LiveData<Event<OrderReviewDCParams>> = _switchOrderDCReviewSettings

	private val _switchFutureDelivery: MutableLiveData<Event<OrderFutureDeliveryParams>> = MutableLiveData()
	val switchFutureDelivery: LiveData<Event<OrderFutureDeliveryParams>> = _switchFutureDelivery

	private val _contactDC: MutableLiveData<Event<DistCenter>> = MutableLiveData()
	val contactDC: LiveData<Event<DistCenter>> = _contactDC

	private val _switchNewOrderDCSettings: MutableLiveData<Event<NewOrderDCSettingsParams>> = MutableLiveData()
	val switchNewOrderDCSettings: LiveData<Event<NewOrderDCSettingsParams>> = _switchNewOrderDCSettings

	//------ Dist Centers ------
	private var distCentersList = distCentersActions(StoreManager.currentStore())

	private val _userInteractionNeeded: MutableLiveData<Event<UserInteractionNeededParams>> = MutableLiveData()
	val userInteractionNeeded: LiveData<Event<UserInteractionNeededParams>> = _userInteractionNeeded

	//------ Alerts ------
	private val _commonAlert: MutableLiveData<Event<DialogData>> = MutableLiveData()
	val commonAlert: LiveData<Event<DialogData>> = _commonAlert

	private val _switchOrderConfirmation: MutableLiveData<Event<OrderConfirmationParams>> = MutableLiveData()
	val switchOrderConfirmation: LiveData<Event<OrderConfirmationParams>> = _switchOrderConfirmation

	//------ Latest Orders ------
	val latestOrders: MutableLiveData<List<OrderListSectionItem>> = MediatorLiveData<List<OrderListSectionItem>>().also {
		it.addSource(sortedDistCentersLive, LatestOrdersObserver(it, this))
	}

	/**
	 * Keys of the sections the user collapsed. groupToSections reads them, so a section's
	 * collapsed state survives every regrouping.
	 */
	private var collapsedDCSections = mutableListOf<String>()

	/**
	 * Carries adapter positions computed in ToggleExpandCollapse, so the list can update one
	 * header and its rows without a full rebind.
	 */
	val updateAdapter = MutableLiveData<Event<AdapterAction>>()

	val orderHelper = OrderHelper()

	/**
	 * Mirrors the order helper's loading through resolveLoading. The add, open and status-update
	 * flows also set it directly, and includeOrderUpdateReceiver adds a further source.
	 */
	private val _loading = MediatorLiveData<Loading>().also {
		it.addSource(
				orderHelper.loading,
				{
					resolveLoading()
				}
		)
	}

	val loading: LiveData<Loading> get() = _loading

	private val _loadInventoryProblemAlert: MutableLiveData<Event<ErrorThenAction>> = MutableLiveData()
	val loadingInventoryProblemAlert: LiveData<Event<ErrorThenAction>> = _loadInventoryProblemAlert

	private val _unableToVerifyOrderGuideAlert: MutableLiveData<Event<Error>> = MutableLiveData()
	val unableToVerifyOrderGuideAlert: LiveData<Event<Error>> = _unableToVerifyOrderGuideAlert

	private val _needUpdateConfigurationAlert: MutableLiveData<Event<Any>> = MutableLiveData()
	val needUpdateConfigurationAlert: LiveData<Event<Any>> = _needUpdateConfigurationAlert

	private val _showDirectOrderingSupportAlert = MutableLiveData<Event<InputAction>>()
	val showDirectOrderingSupportAlert: LiveData<Event<InputAction>> = _showDirectOrderingSupportAlert

	var handler: Handler = Handler()

	/**
	 * When false, groupToSections drops every section that has no orders.
	 */
	var showEmptySections: Boolean = false

//region helper functions

	private fun addOrderForDistCenterAndSwitchFragment(dcItem: DCItem, copyOrder: Order?, bypassDirectOrderSubmissionCheck: Boolean = false) {
		// Picks the next screen for a new or copied order. With no store order settings, no screen
		// event is sent and only loading is cleared. With no settings for this DC, it opens
		// new-DC-settings. If the settings report an issue, it opens review settings. Otherwise it
		// checks future-delivery orders: if one has a delivery scheduled today, the
		// future-delivery screen opens; if not, the create/copy flow starts with the keys of the
		// existing orders.
		val dc = RealmService.getInstance().find("id", dcItem.id, DistCenter::class.java)
		val store = StoreManager.currentStore()
		val orderSettings = store.orderSettings
		if (orderSettings != null) {
			val settings = OrderManager.findOrderDCSettings(orderSettings, dcItem.key)
			if (settings != null) {
				val orderIssue = OrderManager.orderSettingsIssueWithOrderDCSettings(settings, dc.isAllowSameDayDelivery)

				if (orderIssue == OrderManager.OrderSettingsIssue.none) {

					val futureDeliveryOrdersInfo = OrderManager.futureDeliveryOrderInfoWithStore(store, Date(), dc, null)
					var orderToday = futureDeliveryOrdersInfo.find { it.deliveryScheduledToday }
					if (orderToday != null) {
						val params = OrderFutureDeliveryParams(dc.key, futureDeliveryOrdersInfo, copyFromOrderId = copyOrder?.id)
						_switchFutureDelivery.setValue(Event(params))

					} else {
						val existingOrders = futureDeliveryOrdersInfo.map { it.order.key }
						_createCopyOrderFlow.setValue(Event(CreateOrCopyOrderFlow(dc, orderSettings, copyOrder, settings, existingOrders)))
					}

				} else {
					_switchOrderDCReviewSettings.setValue(Event(OrderReviewDCParams(dc.id, OrderManager.orderSettingsForStore(store).id, settings.id, copyOrder?.id)))
				}
			} else {
				_switchNewOrderDCSettings.setValue(Event(NewOrderDCSettingsParams(orderSettings.id, copyOrder?.id, dc?.id, dc?.key)))
			}
		}

		// Runs on every branch. On its success path, checkOrderGuideCurrentAndAddOrder returns
		// without clearing the loading it set, so this line is what turns it off.
		_loading.value = Loading(false)
	}

	/**
	 * Finds the store's StoreDCEntity whose key matches the DC. If none exists, it returns before
	 * showing loading, and nothing else happens. The config status callback then decides the path:
	 * an error leads to the verify alert, a token mismatch leads to the update-configuration
	 * alert, and an unsupported direct submission without bypass leads to the support alert. Only
	 * a matching token with support or bypass continues.
	 */
	private fun checkOrderGuideCurrentAndAddOrder(dcItem: DCItem, copyOrder: Order?, bypassDirectOrderSubmittionCheck: Boolean = false) {
		val store = StoreManager.currentStore()
		val storeDCEntity = RealmService.getInstance().findAll("store.id", store.id, StoreDCEntity::class.java).where()
				.equalTo("key", dcItem.key).findFirst()  ?: return

		_loading.value = Loading(true)
		ConfigFileLoader.configStatus(storeDCEntity, object : ConfigFileStatusCallback {
			override fun callback(error: Error?, status: ConfigFileStatus?) {
				if (error == null) {
					if (status != null && status.tokenMatch) {
						if (dcItem.directOrderSubmissionSupported || bypassDirectOrderSubmittionCheck) {
							// Case limits are refreshed before the settings branch, so a new order
							// starts from current limits.
							updateProductStoreOrderCaseLimits(storeDCEntity) {
								addOrderForDistCenterAndSwitchFragment(dcItem, copyOrder)
							}
                            // Skips the clear below, because
                            // addOrderForDistCenterAndSwitchFragment clears loading after the
                            // async update finishes.
                            return
						} else {
							// The alert carries the same request with the bypass flag set to true,
							// so confirming it re-runs the check and goes past this branch.
							_showDirectOrderingSupportAlert.setValue(Event(InputAction.CheckOrderCurrentBeforeAddOrder(dcItem, copyOrder, true)))
						}
					} else {
						_needUpdateConfigurationAlert.setValue(Event(Any()))
					}
				} else {
					_unableToVerifyOrderGuideAlert.setValue(Event(error))
				}
				_loading.value = Loading(false)
			}
		})
	}

	/**
	 * Matches by key. The result is null if the DC items are not loaded yet or the DC is not among
	 * them.
	 */
	private fun dcItemWithDistCenter(distCenter: DistCenter): DCItem? = sortedDistCentersLive.value?.find { it.key == distCenter.key }

	/**
	 * Puts the store's primary DC first by inserting it at index 0; every other DC keeps store
	 * order. The primary key is compared ignoring case. When the user has a distCenter set, only
	 * DCs whose key equals it exactly are kept.
	 */
	private fun distCentersActions(store: Store): ArrayList<DistCenter> {
		val distCentersList = ArrayList<DistCenter>()
		store.distCenters.iterator().forEach {
			val storeDCInfo = StoreDCManager.primaryDistCenterInfoWithStore(store)
			val dc = it.distCenter
			if (storeDCInfo != null) {
				if (dc.key.equals(storeDCInfo.key, ignoreCase = true)) {
					distCentersList.add(0, dc)
				} else {
					distCentersList.add(it.distCenter)
				}
			} else {
				distCentersList.add(it.distCenter)
			}
		}
		if (User.current.distCenter.isNotEmpty()) {
			distCentersList.removeAll { !it.key.equals(User.current.distCenter) }
		}
		return distCentersList
	}

	/**
	 * Builds one section per DC item, in the given order, each expanded unless its key is in
	 * collapsedDCSections. It then appends the store's orders, newest order date first, to the
	 * section with the matching dcKey; orders whose dcKey has no section are dropped. For example,
	 * with DCs A and B and orders only for A, the result is just section A when showEmptySections
	 * is false.
	 */
	fun groupToSections(dcItems: List<DCItem>): List<OrderListSectionItem> {
		val store = StoreManager.currentStore()
		val orderSectionItems = arrayListOf<OrderListSectionItem>()
		val orderSectionItemsMap = HashMap<String, OrderListSectionItem>()
		dcItems.forEach {
			val orderSectionItem = OrderListSectionItem(it, it.primary, it.directOrderSubmissionSupported, it.canSkipOrder, expanded = collapsedDCSections.contains(it.key).not())
			orderSectionItems.add(orderSectionItem)
			orderSectionItemsMap[it.key] = orderSectionItem
		}

		OrderManager.ordersForStoreSortedByOrderDateDesc(store).forEach {
			orderSectionItemsMap[it.dcKey]?.orders?.add(OrderItem(it.orderId, it.orderDate, it.storeId, it.submitDate))
		}

		if (showEmptySections == false) {
			val iterator = orderSectionItems.iterator()
			while (iterator.hasNext()) {
				if (iterator.next().orders.size == 0) {
					iterator.remove()
				}
			}
		}

		return orderSectionItems
	}
//endregion helper functions

//region handle input action

	private fun resolveLoading(loadingOverridValueWhenCurrentIsNotActive: Boolean? = null) {
		if (orderHelper.loading.value == null || orderHelper.loading.value?.active != true) {
			if (loadingOverridValueWhenCurrentIsNotActive != null ) {
				ZYLog.log("ResolveLoading value is null or active == false.")
				_loading.postValue(Loading(loadingOverridValueWhenCurrentIsNotActive, R.string.updating_orders.resolveString()))
				return
			}
		}

		ZYLog.log("ResolveLoading value is true.")
		_loading.postValue(orderHelper.loading.value)
	}

	fun handle(action: InputAction) {
		when (action) {
			is InputAction.None -> {
			} //do nothing.
			is InputAction.ContactDC -> {
				_contactDC.value = Event(RealmService.getInstance().find("id", action.dcItem.id, DistCenter::class.java))
			}
			is InputAction.SkipOrder -> {
				val dc = RealmService.getInstance().find("id", action.dc.id, DistCenter::class.java) ?: return
				val store = StoreManager.currentStore()
				val orderSettings = store.orderSettings ?: return
				val orderSettingsDC = OrderManager.findOrderDCSettings(orderSettings, dc.key) ?: return

				val nextDeliveryDate = nextDeliveryDayDate(Date(), orderSettings, orderSettingsDC)
				// Skip quick action should only be active when there are no confirmed orders.
				val hasConfirmedOrdersOverNext60Days = findConfirmedOrdersOn(store, nextDeliveryDate, dc).isEmpty()
				if (!hasConfirmedOrdersOverNext60Days) {
					_commonAlert.postValue(Event(DialogData(R.string.unable_skip_order.resolveString(), R.string.unable_skip_order_message.resolveString())))
					return
				}
				// Order statuses are refreshed first, then the DC is fetched again and the check
				// repeated, because the refresh can confirm an order. Only if none is confirmed
				// after that does the skip confirmation open, with status SKIPPED.
				updateOrderStatus {
					RealmService.getInstance().find("id", action.dc.id, DistCenter::class.java)?.let { dc ->
						val store = StoreManager.currentStore()
						if (findConfirmedOrdersOn(store, nextDeliveryDate, dc).isNotEmpty()) {
							_commonAlert.postValue(Event(DialogData(R.string.unable_skip_order.resolveString(), R.string.unable_skip_order_message.resolveString())))
						} else {
							_switchOrderConfirmation.postValue(Event(OrderConfirmationParams(dc.key, OrderRequestStatus.SKIPPED, true)))
						}
					}
				}
			}
			is InputAction.GotoSettings -> {
				val params = OpenSettingsParams(OrderManager.orderSettingsForStore(StoreManager.currentStore()).id)
				_openSettings.setValue(Event(params))
			}
			is InputAction.HelpSheetSelectDC -> {
				// A position outside distCentersList is ignored.
				if (action.position < distCentersList.size) {
					val dc = distCentersList[action.position]
					_presentDcPhonenumber.value = Event(dc)
				} else {}
			}
			is InputAction.OpenHelpSheet -> {
				_presentHelpSheet.value = Event(distCentersList)
			}
			is InputAction.OpenOrder -> {
				// If the DC has no StoreDCEntity for the current store, the action is dropped.
				val orderToOpen = OrderManager.getOrderById(action.orderItem.orderId)
					val distCenter = orderToOpen.distCenter
				val store = StoreManager.currentStore()
				val storeDCEntity = RealmService.getInstance().findAll("store.id", store.id, StoreDCEntity::class.java).where()
						.equalTo("key", distCenter.key).findFirst() ?: return

				val isDirectOrderSubmissionSupported = storeDCEntity.isDirectOrderSubmissionSupported
				if (isDirectOrderSubmissionSupported == false && action.checkOrderSubmission) {
					// Reposts the action with checkOrderSubmission set to false, so accepting the
					// alert opens the order without asking again.
					_showDirectOrderingSupportAlert.postValue(Event(action.copy(checkOrderSubmission = false)))
					return
				}

				val order = OrderManager.getOrderById(action.orderItem.orderId)
				// Unsubmitted orders first refresh case limits and then load inventories before
				// opening. If loading fails, the alert carries the action with
				// skipLoadingInventories set, so a retry opens the order directly.
				if (order.submitDate == null && action.skipLoadingInventories == false) {
					val store = StoreManager.currentStore()
					_loading.value = Loading(true)
					updateProductStoreOrderCaseLimits(storeDCEntity) {
						_loading.value = Loading(false)
						orderHelper.loadInventories(store.id, store.number, 12, {
							openOrder(action.orderItem.orderId, isDirectOrderSubmissionSupported)
						}, { msg, throwable ->
							_loadInventoryProblemAlert.postValue(Event(
									ErrorThenAction(msg, action.copy(skipLoadingInventories = true)))
							)
						})
					}
				} else {
					openOrder(action.orderItem.orderId, isDirectOrderSubmissionSupported)
				}
			}
			is InputAction.OpenAddOrderDropdown -> {
				sortedDistCentersLive.value?.let {
					_openAddOrderQuickAction.value = Event(it)
				}
			}
			is InputAction.CheckOrderCurrentBeforeAddOrder -> {
				val stringBuilder = InventoryUtils.newStringBuilderWith("DC selected: ").append(action.dc.key)
				ZYLog.log(stringBuilder.toString())
				checkOrderGuideCurrentAndAddOrder(action.dc, action.copyOrder, action.bypassDirectOrderSubmittionCheck)
			}
			is InputAction.AddOrder -> {
				val stringBuilder = InventoryUtils.newStringBuilderWith("DC selected: ").append(action.dc.key)
				ZYLog.log(stringBuilder.toString())
				checkOrderGuideCurrentAndAddOrder(action.dc, null)
			}
			is InputAction.AddOrderByPassLoadingInventories -> {
				ZYLog.log("AddOrderByPassLoadingInventories")
				// Skips the config token check and the case-limit update, going straight to the
				// settings branch.
				addOrderForDistCenterAndSwitchFragment(action.dc, action.copyOrderId?.let { OrderManager.getOrderById(it) }, true)
			}
			is InputAction.AddOrderSelectDeliveryDate -> {
				val order = OrderManager.getOrderById(action.newOrderId)
				var isSuggesttedOrder = false
				// With no orderDate, the order is left unchanged and isSuggesttedOrder stays
				// false, so the detail screen gets true as its last flag. An order created where
				// none exists for the delivery date is marked suggestive.
				action.orderDate?.let { orderDate ->
					RealmService.getInstance().update {
						order.assignedOrderDate = orderDate
						order.isSuggestiveOrder = action.orderExistsForDeliveryDate.not()
						isSuggesttedOrder = order.isSuggestiveOrder
					}
				}
				sortedDistCentersLive.value?.let {
					ZYLog.log("Attempting to update latestOrders in InputAction.AddOrderSelectDeliveryDate calling groupToSections(it)")
					latestOrders.postValue(groupToSections(it))
				}
				_switchOrderDetail.postValue(Event(OrderDetailParams(action.newOrderId, action.directOrderSubmissionSupported, true, isSuggesttedOrder.not())))
			}
			is InputAction.AddOrderCancel -> {
				val order = OrderManager.getOrderById(action.newOrderId)
				// Removes the order created for an add flow the user abandoned.
				OrderManager.deleteOrder(order)
			}
			is InputAction.CopyOrder -> {
				val order = OrderManager.getOrderById(action.orderId)
				// A copy only proceeds when the order's DC is among the loaded DC items; otherwise
				// the action is ignored.
				val dcItem = dcItemWithDistCenter(order.distCenter)
				if (dcItem != null) {
					checkOrderGuideCurrentAndAddOrder(dcItem, order)
				} else {}
			}

			is InputAction.RefreshData -> {
				sortedDistCentersLive.value?.let {
					ZYLog.log("Attempting to update latestOrders in InputAction.RefreshData calling groupToSections(it)")
					// Uses setValue, so this action must be handled on the main thread; this
					// includes when includeOrderUpdateReceiver triggers it.
					latestOrders.value = groupToSections(it)
				}
			}

			is InputAction.ToggleExpandCollapse -> {
				latestOrders.value?.let {
					ZYLog.log("Attempting to update latestOrders in InputAction.ToggleExpandCollapse")
					// Computes the adapter position of the matched section's header. The count
					// starts at 1, and each earlier section adds one for its header, plus its
					// order count if it is expanded. For example, with A expanded holding 3
					// orders, toggling B gives 1 + 1 + 3 = 5: B's header is at 5 and its rows
					// start at 6. Sections are matched with ==.
					var position = 1
					var collapse: InputAction.ToggleExpandCollapse? = null
					for (section in it) {
						if (action.section == section) {
							collapse = action
							break
						}
						position += 1
						if (section.expanded) {
							position += section.orders.size
						}
					}

					if (collapse != null) {
						val isExpand = collapse.section.expanded.not()
						// Mutates the section already held in latestOrders, so the new state needs
						// no repost. The collapsed-key list is updated so that the next regrouping
						// keeps it.
						collapse.section.expanded = isExpand
						updateAdapter.value = Event(AdapterAction.UpdateSectionHeader(position))
						if (isExpand) {
							collapsedDCSections.remove(collapse.section.dcItem.key)
							updateAdapter.value = Event(AdapterAction.ExpandSectionItems(position + 1, collapse.section.orders.size))
						} else {
							collapsedDCSections.add(collapse.section.dcItem.key)
							updateAdapter.value = Event(AdapterAction.CollapseSectionItems(position + 1, collapse.section.orders.size))
						}
					}
				}
			}
		}.exhaustive

	}

	/**
	 * Each non-null value from the receiver becomes the loading override and triggers a section
	 * refresh. MediatorLiveData throws if the same source is added again with a different
	 * observer, so call this once per receiver LiveData.
	 */
	fun includeOrderUpdateReceiver(ordersUpdatedReceiver: OrdersUpdatedReceiver) {
		_loading.addSource(ordersUpdatedReceiver.updatingOrders) {
			if (it != null) {
				resolveLoading(it)
				handle(InputAction.RefreshData)
			}
		}
	}


	/**
	 * Only the DC items are reloaded; distCentersList keeps its construction-time contents.
	 */
	fun refreshDcs() {
		sortedDistCentersLive.value = loadDCItems()
	}

	/**
	 * Refreshes the status of orders from the last 60 days. The loading indicator is set
	 * synchronously only on the main thread, because setValue is not allowed elsewhere. The
	 * callback always posts loading false and then runs h, even after an error, in which case the
	 * sections are not regrouped. It returns false to the message callback.
	 */
	fun updateOrderStatus(h: (() -> Unit)? = null) {
		//consider last 60 days.
		val calendar = GregorianCalendar.getInstance()
		calendar.time = Date()
		calendar.add(Calendar.DATE, -60)

		val lastUpdateDate = calendar.time

		if (Looper.myLooper() == Looper.getMainLooper()) {
			ZYLog.logNoFormat("Main looper true, loading updating orders.")
			_loading.value = Loading(true, R.string.updating_orders.resolveString())
		} else {
			ZYLog.logNoFormat("Main looper false.")
		}
		OrderManager.updateAllOrderStatusWithStore(SubWayApplication.appContext, StoreManager.currentStore(), lastUpdateDate) { message: Message ->
			val error = message.obj as Error?
			if (error != null) {
				ZYLog.error("Error getting order status", error)
			} else {
				sortedDistCentersLive.value?.let {
					ZYLog.log("Attempting to update value of latestOrders with calling groupToSections(it) in updateAllOrderStatusWithStore callback")
					latestOrders.postValue(groupToSections(it))
				}
			}
			ZYLog.log("Posting Loading value == false after finishing updateAllOrderStatusWithStore")
			_loading.postValue(Loading(false))
			h?.invoke()
			false
		}
	}

	/**
	 * Unsubmitted orders, and orders with a canceled request, get fresh copies of the store's
	 * current settings before opening. The previous settings objects are captured before the
	 * transactions replace them on the order, and only then deleted. The new DC settings get a
	 * random id and are filled from the store's current DC settings.
	 */
	private fun openOrder(orderId: Int, isDirectOrderSubmissionSupported: Boolean) {
		val order = OrderManager.getOrderById(orderId)
		if (order.submitDate == null || order.hasCanceledRequest()) {
			val previousOrderSettings = order.settings
			val previousOrderDCSettings = order.dcSettings

			val orderSettings = OrderManager.orderSettingsForStore(order.store)
			RealmService.getInstance().update(CloneOrderSettingsTransaction(order, orderSettings))

			val currentDCSettings = OrderManager.findOrderDCSettings(orderSettings, order.distCenter.key)

			if (currentDCSettings != null) {
				RealmService.getInstance().update(CreateOrderDCSettingsTransaction(InventoryUtils.randomUuidHash(), order))
				//copy the settings from the current store DC ordering settings to the order.
				OrderManager.copyOrderDCSettings(currentDCSettings, order.dcSettings)
			}

			//delete previous settings enforce to update current settings.
			previousOrderDCSettings?.let {
				RealmService.getInstance().delete(it)
			}

			//delete previous settings enforce to update current settings.
			previousOrderSettings?.let {
				RealmService.getInstance().delete(it)
			}
		}

		_switchOrderDetail.postValue(Event(OrderDetailParams(orderId, isDirectOrderSubmissionSupported, true)))
	}
//endregion handle input action

//region class

	class LatestOrdersObserver<T>(private val latestOrdersLive: MediatorLiveData<List<OrderListSectionItem>>,
								  private val model: OrderListViewModel) : Observer<T> {

		override fun onChanged(t: T?) {
			(t as? List<DCItem>)?.let {
				ZYLog.log("latestOrders update triggered by change in sortedDistCentersLive")
				latestOrdersLive.value = model.groupToSections(it)
			}
		}
	}

	/**
	 * Runs inside RealmService.update, replacing the order's settings with a clone of the given
	 * store settings.
	 */
	class CloneOrderSettingsTransaction(val order: Order, val settings: OrderSettings) : RealmService.OnTransaction {
		override fun onTransactionBody(realm: Realm?) {
			order.settings = OrderManager.cloneOrderSettings(settings, order.settings)
		}
	}

	/**
	 * Creates an OrderDCSettings with the given primary key and links it to the order. It throws
	 * if Realm passes a null realm.
	 */
	class CreateOrderDCSettingsTransaction(val id: Int, val order: Order) : RealmService.OnTransaction {
		override fun onTransactionBody(realm: Realm?) {
			val orderDCSettings = realm!!.createObject(OrderDCSettings::class.java, id)
			order.dcSettings = orderDCSettings
		}
	}
//endregion class
}
