/*
 * Shows the store's orders in a refreshable list and turns the view model's events into screens,
 * dialogs and bottom sheets for adding, copying, deleting and checking orders. Taps on action bar
 * buttons, list rows, context menu items, sheet rows and dialog buttons are mostly sent to
 * OrderListViewModel as InputAction values. The view model answers through the LiveData streams
 * that subscribe wires to the observers below. Navigation goes through switchTo, which swaps the
 * main frame and passes ids in a Bundle. The fragment is also the CombinedUpdateDelegate for a
 * CombinedUpdateManager created in onCreateView, and a locked flag blocks adding orders while a
 * store configuration update runs.
 */
package com.bridabex.inventoryapp.ordering.list

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.StoreDCManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.database.manager.findConfirmedOrdersOn
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.loadconfiguration.CombinedUpdateDelegate
import com.bridabex.inventoryapp.loadconfiguration.CombinedUpdateManager
import com.bridabex.inventoryapp.main.BaseActivity
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.main.MainActivity
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.confirmation.OrderConfirmationFragment
import com.bridabex.inventoryapp.ordering.detail.DialogData
import com.bridabex.inventoryapp.ordering.detail.OrderDetailFragment
import com.bridabex.inventoryapp.ordering.futureDelivery.OrderFutureDeliveryFragment
import com.bridabex.inventoryapp.orderviews.OrderStatusFragment
import com.bridabex.inventoryapp.orderviews.OrderViewControllerHelper
import com.bridabex.inventoryapp.orderviews.ordersettings.GeneralWithDCOrderSettingsFragment
import com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings.NewDCOrderSettingsFragment
import com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings.ReviewDCOrderSettingsFragment
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.services.AuthorizationService
import com.bridabex.inventoryapp.services.Diagnostics
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.settings.WebPageFragment
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup
import com.bridabex.inventoryapp.spotCheck.customComponents.BottomSheetComponent
import com.bridabex.inventoryapp.topMenu.ActionItem
import com.bridabex.inventoryapp.topMenu.QuickAction
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.SVError
import com.bridabex.inventoryapp.utilities.SubwayLog
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.ClickThrottle
import com.bridabex.inventoryapp.utils.EventObserver
import com.bridabex.inventoryapp.utils.ThrottleClickListener
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.widgets.ContextHelpDialogSupport
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements CombinedUpdateDelegate so CombinedUpdateManager can call back here around store
 * configuration updates, and BottomSheetItemClick for the help sheet and the per-DC phone number
 * sheet, both of which are built with this fragment as their listener.
 */
open class OrderListFragment : BaseFragment(), CombinedUpdateDelegate, BottomSheetComponent.BottomSheetItemClick {
    companion object {
        const val NAME = "orderliststart"
        /**
         * Component id of the help sheet, checked in onBottomSheetItemClick; the per-DC phone
         * number sheet uses id 2 instead. The contact sheet from presentContactDCSheet also uses
         * this id but has its own listener.
         */
        const val HelpSheet = 0
        /**
         * Kind tags for rows in the contact sheet's options list: PHONENUMBER and EMAIL rows act
         * when tapped, while HEADER and CANCEL rows match no branch in its click handler. EMAIL
         * also doubles as the position of the contact support row in the help sheet.
         */
        const val PHONENUMBER = 0
        const val EMAIL = 1
        const val CANCEL = -1
        const val HEADER = -2
    }

    /**
     * Koin supplies this view model; most user actions go to its handle method, and screen changes
     * arrive from its streams.
     */
    internal val orderListViewModel by viewModel<OrderListViewModel>()
    /**
     * Created in onCreateView; the observers that touch it are bound to the view lifecycle in
     * subscribe, so they only run while the view exists.
     */
    private lateinit var adapter: OrderListAdapter
    /**
     * Created in onCreateView; onPause and addOrderForDistCenter write its allowStoreConfigUpdate
     * flag, so both rely on the view having been created first.
     */
    lateinit var combinedUpdateManager: CombinedUpdateManager
    /**
     * Returned by showContextHelpDialog and handed back to it on the next call in
     * finishedWithStoreConfigUpdate.
     */
    var contextHelpDialog: ContextHelpDialogSupport? = null
    /**
     * Built once by presentHelpSheetObserver and then reused as is on later requests.
     */
    var helpBottomSheetComponent: BottomSheetComponent? = null

    /**
     * Handed to the view model in onCreate, registered for local broadcasts in onStart and
     * unregistered in onStop.
     */
    private val ordersUpdatedReceiver = OrdersUpdatedReceiver()
    private val lock = Object()

    /**
     * True from performStoreConfigUpdateWithStore until finishedWithStoreConfigUpdate; while it is
     * true, addOrderForDistCenter ignores taps. Reads and writes both hold lock, so a value
     * written on one thread is seen by the next read on another.
     */
    private var isStoreConfigurationPerforming: Boolean
        get() {
            synchronized(lock) { return _isStoreConfigurationPerforming }
        }
        set (value) {
            synchronized(lock) { _isStoreConfigurationPerforming = value }
        }
    private var _isStoreConfigurationPerforming = false
    
    private val contactDCObserver = EventObserver<DistCenter> {
        presentContactDCSheet(it)
    }

    /**
     * Asks which delivery date a new order should use. There is one button per delivery action,
     * labelled add-on when an order already exists for that date and suggestive otherwise. Cancel
     * is the neutral button and sends cancelAction. The dialog can't be closed by back or outside
     * taps, so it ends only through one of its buttons.
     */
    private val userInteractionNeededObserver = EventObserver<UserInteractionNeededParams> { params ->
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        alertDialog.setTitle(R.string.order_user_interaction_dialog_title.resolveString())
        alertDialog.setMessage(R.string.order_user_interaction_dialog_message.resolveString())
        alertDialog.setCancelable(false)

        // Gives abbreviated weekday, abbreviated month and a two-digit day, using the device's
        // default locale.
        val dateFormatter = SimpleDateFormat("E, MMM dd")
        // There are only two slots, so deliveryActions must hold at most two items: the first
        // becomes the positive button and the second the negative one. A third item would index
        // past this list.
        val buttons = listOf(
            DialogInterface.BUTTON_POSITIVE,
            DialogInterface.BUTTON_NEGATIVE
        )

        params.deliveryActions.forEachIndexed { index, item ->
            val messageId = if (item.orderExistsForDeliveryDate) {
                R.string.order_user_interaction_option_addon
            } else {
                R.string.order_user_interaction_option_suggestive
            }
            alertDialog.setButton(
                buttons[index],
                resolveString(messageId, dateFormatter.format(item.deliveryDate))
            ) { dialog, _ ->
                dialog.dismiss()
                orderListViewModel.handle(item)
            }
        }
        alertDialog.setButton(
            DialogInterface.BUTTON_NEUTRAL,
            R.string.cancel.resolveString()
        ) { dialog, _ ->
            orderListViewModel.handle(params.cancelAction)
            dialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Starts creating or copying an order once the view model has gathered the DC and its
     * settings; copyOrder is null for a fresh order.
     */
    private val createCopyOrderFlowObserver = EventObserver<CreateOrCopyOrderFlow> {
        addOrderWithDistCenter(
            requireContext(),
            it.copyOrder,
            it.distCenter,
            it.orderSettings,
            it.orderDCSettings,
            it.futureDeliveryOrderKeys
        )
    }

    private val openSettingsObserver = EventObserver<OpenSettingsParams> {
        // The key names put in this and the following bundles must match what each target fragment
        // reads from its arguments.
        switchTo(GeneralWithDCOrderSettingsFragment().apply {
            val bundle = Bundle()
            bundle.putInt("orderSettingsId", it.orderSettingsId)
            arguments = bundle
        })
    }

    /**
     * Opens an existing order with its flags passed through unchanged, unlike
     * checkIfUserInteractionNeeded, which sets shouldValidate and isNewOrder to true for new
     * orders.
     */
    private val switchOrderDetailObserver = EventObserver<OrderDetailParams> {
        switchTo(OrderDetailFragment().apply {
            val bundle = Bundle()
            OrderManager.logDetails(it.orderId, "Selecting an existing order...")
            bundle.putInt("order", it.orderId)
            bundle.putBoolean("directOrderSubmissionSupported", it.directOrderSubmissionSupported)
            bundle.putBoolean("shouldValidate", it.shouldValidate)
            bundle.putBoolean("isNewOrder", it.isNewOrder)
            arguments = bundle
        })
    }

    /**
     * The error's description is inserted into the formatted message.
     */
    private val unableToVerifyOrderGuideAlertObserver = EventObserver<Error> {
        UIAlertView.showAlertWithTitle(
            requireActivity(),
            getString(R.string.unable_to_verify_order_guide),
            String.format(getString(R.string.error_verify_order_guide), it.description)
        )
    }

    /**
     * The right-hand button runs an alerting combined update for the current store; Cancel has no
     * callback.
     */
    private val needUpdateConfigurationAlertObserver = EventObserver<Any> {
        UIAlertView.showAlertWithTitle(
            requireActivity(),
            getString(R.string.order_guide_not_current),
            getString(R.string.you_may_not_place_an_order_unless_you_update_to_the_latest_order_guide_configuration),
            getString(R.string.cancel),
            getString(R.string.update_now),
            Handler.Callback {
                // showAlert true selects startUpdatesWithStore rather than
                // checkAndStartUpdatesWithStore.
                beginCombinedUpdatesWithStore(StoreManager.currentStore(), true)
                false
            }
        )
    }

    /**
     * Lets the user carry on despite an inventory load error: Proceed forwards nextAction to the
     * view model, and Cancel drops it.
     */
    private val loadingInventoryProblemAlertObserver = EventObserver<ErrorThenAction> { errorThenAction ->
        UIAlertView.showAlertWithTitle(
            activity,
            R.string.load_inventory_problem.resolveString(),
            String.format(
                R.string.there_was_a_problem_loading_inventories_s_do_you_still_want_to_proceed_.resolveString(),
                errorThenAction.error.localizedDescription
            ),
            R.string.cancel.resolveString(),
            R.string.proceed.resolveString(),
            Handler.Callback { orderListViewModel.handle(errorThenAction.nextAction);false }
        )
    }

    /**
     * The view model supplies the action to resume, and it is sent back only if the user taps
     * Proceed.
     */
    private val showDirectOrderingSupportAlertObserver = EventObserver<InputAction> {
        showDirectOrderingSupportAlert {
            orderListViewModel.handle(it)
        }
    }

    /**
     * Lists the DCs as sticky quick-action items anchored to the right action bar button, which is
     * the plus button set in initActionBar. DCs without direct order submission get an extra line
     * of text saying so.
     */
    private val openAddOrderQuickActionObserver = EventObserver<List<DCItem>> { dcItems ->
        val quickAction = QuickAction(activity, 1)

        dcItems.forEachIndexed { index, dc ->
            val dcImage = OrderManager.imageFromDirectOrderSubmissionSupported(context, dc.directOrderSubmissionSupported)
            val actionItem = if (dc.directOrderSubmissionSupported) {
                // Each item's id is its index in dcItems, which the click listener uses to look
                // the DC up again.
                ActionItem(index, dc.name, dcImage, 0, false)
            } else {
                ActionItem(index, dc.name, getString(R.string.no_direct_dc_ordering_supported), dcImage, 0, false)
            }
            actionItem.isSticky = true
            quickAction.addActionItem(actionItem)
        }

        quickAction.setOnActionItemClickListener(object :
            QuickAction.OnActionItemClickListener {
            override fun onItemClick(
                source: QuickAction,
                pos: Int,
                actionId: Int
            ) {
                SubwayLog.i("DC clicked.")
                quickAction.dismiss()
                // actionId equals the index given at creation. For example, the third DC listed
                // has id 2 and maps back to dcItems[2].
                addOrderForDistCenter(dcItems[actionId])
            }
        })

        quickAction.show(actionBar.rightImageButton)
    }

    private val presentDcPhonenumberObserver = EventObserver<DistCenter>{
        presentDCPhoneNumbers(it)
    }

    /**
     * Null lists are ignored. Refreshing the shared Realm first brings it to the latest committed
     * data before the adapter reads orders for the new sections.
     */
    private val latestOrdersObserver = Observer<List<OrderListSectionItem>> {
        if (it != null) {
            //Get the latest data from db
            RealmService.getmRealm().refresh()

            ZYLog.log("Preparing to update OrderSections in Adapter...");
            //Update the adapter with the new sections
            adapter.update(it)
        }
    }

    /**
     * Turns section toggles and header changes into targeted notify calls, so only the affected
     * rows rebind. The adapter's data must already reflect the change, as RecyclerView requires
     * for range notifications.
     */
    private val updateAdapterObserver = EventObserver<AdapterAction> {
        when (it) {
            is AdapterAction.UpdateSectionHeader -> {
                // Passing the action as payload lets the adapter rebind the header partly instead
                // of in full.
                adapter.notifyItemChanged(it.position, it)
            }

            is AdapterAction.CollapseSectionItems -> {
                adapter.notifyItemRangeRemoved(it.starting, it.count)
            }
            is AdapterAction.ExpandSectionItems -> {
                adapter.notifyItemRangeInserted(it.starting, it.count)
            }
        }.exhaustive
    }

    /**
     * Help sheet rows are: the need-help header at 0, contact support at 1 (EMAIL), one row per DC
     * starting at 2, then Cancel. The component is built on the first request only, and later
     * requests show that same instance.
     */
    private val presentHelpSheetObserver = EventObserver<List<DistCenter>> { distCenters ->
        if (helpBottomSheetComponent == null) {
            StoreManager.currentStore()
            val title =
                String.format(R.string.contact_s_support.resolveString(), Brand.shared().info.shortCompanyName)
            val itemsDataList = mutableListOf<String>()
            itemsDataList.add(R.string.need_help.resolveString())
            itemsDataList.add(title)
            distCenters.forEach {
                itemsDataList.add(it.name)
            }
            itemsDataList.add(R.string.cancel.resolveString())
            helpBottomSheetComponent =
                BottomSheetComponent.newInstance(HelpSheet, itemsDataList, true, this)
        }
        // Shown through the parent fragment manager under a fixed tag.
        helpBottomSheetComponent!!.show(getParentFragmentManager(), "OrderHelpSheet")
    }

    /**
     * Observed with the fragment as owner from onStart to onStop (see subscribeHUD), unlike the
     * view-scoped observers. While loading is active, the list suppresses layout and scrolling and
     * the shared progress dialog shows the message, updating its text if it is already visible.
     * When loading ends, clicks are briefly throttled, the pull-to-refresh spinner is stopped and
     * layout resumes. Null values are ignored.
     */
    private val loadingObserver: Observer<Loading?> = Observer { loading ->
        if (loading != null) {
            if (loading.active) {
                requireView().findViewById<RecyclerView>(R.id.orderListRV).suppressLayout(true)
                val pdm = ProgressDialogManager.getInstance()
                if (pdm.isVisible) {
                    ProgressDialogManager.getInstance().updateMessage(loading.message)
                } else {
                    ProgressDialogManager.getInstance().show(fragmentManager, "", loading.message)
                }
            } else {
                ProgressDialogManager.getInstance().hide()
                ClickThrottle.throttle(300)
                val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
                if (swipeRefresh.isRefreshing) swipeRefresh.isRefreshing = false
                requireView().findViewById<RecyclerView>(R.id.orderListRV).suppressLayout(false)
            }
        }
    }

    /**
     * Optional ids go into the bundle only when present, converted with toInt, so the target
     * fragment must treat a missing key as none.
     */
    private val switchNewOrderDCSettingsObserver = EventObserver<NewOrderDCSettingsParams> {
        switchTo(NewDCOrderSettingsFragment().apply {
            val bundle = Bundle()
            bundle.putInt("orderSettingsId", it.orderSettingsId)
            if (it.copyFromOrderId != null) {
                bundle.putInt("copyFromOrderId", it.copyFromOrderId.toInt())
            }
            if (it.distCenterId != null) {
                bundle.putInt("distCenterId", it.distCenterId.toInt())
            }
            arguments = bundle
        })
    }

    private val switchOrderDCReviewSettingsObserver = EventObserver<OrderReviewDCParams> {
        switchTo(ReviewDCOrderSettingsFragment().apply {
            val bundle = Bundle()
            bundle.putInt("distCenterId", it.distCenterId)
            bundle.putInt("orderSettingsId", it.orderSettingsId)
            bundle.putInt("orderDCSettingsId", it.orderDCSettingsId)
            if (it.copyFromOrderId != null) {
                bundle.putInt("copyFromOrderId", it.copyFromOrderId.toInt())
            }
            arguments = bundle
        })
    }

    /**
     * The future delivery infos are copied into an ArrayList because putParcelableArrayList takes
     * that type; orderId and copyFromOrderId are optional, as above.
     */
    private val switchOrderFutureDeliveryObserver = EventObserver<OrderFutureDeliveryParams> {
        switchTo(OrderFutureDeliveryFragment().apply {
            val bundle = Bundle()
            bundle.putString("distCenterKey", it.distCenterKey)
            if (it.orderId != null) {
                bundle.putInt("orderId", it.orderId.toInt())
            }
            if (it.copyFromOrderId != null) {
                bundle.putInt(
                    "copyFromOrderId",
                    it.copyFromOrderId.toInt()
                )
            }
            bundle.putParcelableArrayList(
                "futureOrderList",
                ArrayList(it.futureDeliveryInfos)
            )

            arguments = bundle
        })
    }

    /**
     * The status code travels as its numeric value.
     */
    private val switchOrderConfirmationObserver = EventObserver<OrderConfirmationParams> {
        switchTo(OrderConfirmationFragment().apply {
            val bundle = Bundle()
            bundle.putString("distCenterKey", it.distCenterKey)
            bundle.putInt("originalStatusCode", it.originalStatusCode.value)
            bundle.putBoolean("skippingOrder", it.isSkippingOrder)

            arguments = bundle
        })
    }

    /**
     * A plain title-and-message alert raised by the view model.
     */
    private val commonAlertObserver = EventObserver<DialogData> {
        UIAlertView.showAlertWithTitle(activity, it.title, it.message)
    }

    /**
     * Add order for specific dc
     */
    private fun addOrderForDistCenter(dc: DCItem) {
        // Ignored while a store configuration update runs. Otherwise store config updates are
        // switched off before the order check; in this file, only beginCombinedUpdatesWithStore
        // switches them back on.
        if (isStoreConfigurationPerforming) {
            return
        }
        combinedUpdateManager.allowStoreConfigUpdate = false
        orderListViewModel.handle(InputAction.CheckOrderCurrentBeforeAddOrder(dc))
    }

    /**
     * Hands order creation to OrderViewControllerHelper, with the current time as the delivery
     * date. The first callback logs and puts the activity into the message. The second receives
     * the created order in obj, where null means the flow was cancelled, and passes a real order
     * on to checkIfUserInteractionNeeded.
     */
    private fun addOrderWithDistCenter(
        context: Context,
        copyOrder: Order?,
        distCenter: DistCenter,
        orderSettings: OrderSettings,
        orderDCSettings: OrderDCSettings,
        futureDeliveryOrderKeys: List<String>
    ) {
        val store = StoreManager.currentStore()
        val deliveryDate = Date()

        OrderViewControllerHelper.addOrderWithViewController(
            context,
            store,
            distCenter,
            deliveryDate,
            orderSettings,
            orderDCSettings,
            futureDeliveryOrderKeys,
            copyOrder,
            Handler.Callback { ZYLog.log(if (copyOrder != null) "Copying order..." else "Creating a new order");it.obj = activity;false;},
            Handler.Callback {
                val order = it.obj as Order?
                if (order != null) {
                    checkIfUserInteractionNeeded(order)
                } else {
                    ZYLog.log("Cancelled Creating an Order... (order is null)")
                }
                false
            }
        )
    }

    /**
     * Pull-to-refresh asks the view model to update order status; the spinner is cleared only in
     * loadingObserver, when a loading update with active false arrives.
     */
    private fun attachHandlers() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            orderListViewModel.updateOrderStatus()
        }
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call, so the user still
     * confirms it.
     */
    private fun call(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)

        // Checked before the data is set; if no app handles ACTION_DIAL, an error alert is shown
        // instead.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            intent.data = Uri.parse(String.format("tel:%s", phoneNumber))
            startActivity(intent)
        } else {
            UIAlertView.showAlertWithTitle(
                activity,
                getString(R.string.error),
                getString(R.string.this_device_does_not_support_phone_calls)
            )
            ZYLog.log("No Intent available to handle action")
        }
    }

    /**
     * Decides whether a new order needs the user to pick between two delivery dates. It stops
     * silently when the order lacks DC settings or general settings. When allDeliveryDatesInfo,
     * given the order date, closed days and delivery weekdays, returns more than one entry, a
     * non-cancelable dialog offers the order's first and second delivery dates. Otherwise data is
     * refreshed and the order opens directly as new and to be validated.
     */
    private fun checkIfUserInteractionNeeded(order: Order) {
        OrderManager.logDetails(order.id, if (order.isSuggestiveOrder) "Suggestive Order" else "Manual Order")
        val store = StoreManager.currentStore()
        val distCenter = StoreDCManager.effectiveStoreDistCenterWithStore(
            store,
            order.distCenter.key
        )
        val dcSettings = order.dcSettings ?: return
        val settings = order.settings ?: return
        // A null daysClosed is passed as an empty string, so the parser always receives text.
        val daysClosed = OrderManager.makeDOWIndexSetFromString(settings.daysClosed ?: "")
        val deliveryDOWLookup = OrderManager.orderDeliveryDOWLookupFromOrderDCSettings(dcSettings)

        val firstAndSecondDeliveryDatesForOrder = OrderManager.allDeliveryDatesInfo(
            order.orderDate,
            daysClosed,
            deliveryDOWLookup
        )
        if (firstAndSecondDeliveryDatesForOrder.size > 1) {
            val list = listOf<Date>(
                order.deliveryDate,
                order.secondDeliveryDate
            )
            // Each option records whether a confirmed order already exists on that date for the
            // store and DC, which chooses the add-on or suggestive label. It also records the
            // order date derived from that delivery date and the DC's delivery weekdays.
            val deliveryDateInfoList = list.map {
                InputAction.AddOrderSelectDeliveryDate(
                    order.id,
                    distCenter.directOrderSubmissionSupported,
                    it,
                    findConfirmedOrdersOn(order.store, it, order.distCenter).isNotEmpty(),
                    OrderManager.orderDate(it, deliveryDOWLookup)
                )
            }

            val dialog = AlertDialog.Builder(requireContext()).create()
            dialog.setTitle(R.string.order_user_interaction_dialog_title.resolveString())
            dialog.setMessage(R.string.order_user_interaction_dialog_message.resolveString())
            dialog.setCancelable(false)
            val dateFormatter = SimpleDateFormat("E, MMM dd")
            val options = listOf(
                DialogInterface.BUTTON_POSITIVE,
                DialogInterface.BUTTON_NEGATIVE
            )

            // The list holds exactly two dates, matching the two button slots: the first date goes
            // on the positive button and the second on the negative one.
            deliveryDateInfoList.forEachIndexed { index, option ->
                dialog.setButton(
                    options[index],
                    resolveString(if (option.orderExistsForDeliveryDate) R.string.order_user_interaction_option_addon else R.string.order_user_interaction_option_suggestive,
                        dateFormatter.format(option.deliveryDate)
                    )
                ) { dialog, _ ->
                    dialog.dismiss()
                    orderListViewModel.handle(option)
                }
            }
            // Cancel sends AddOrderCancel with the order id so the view model can handle the new
            // order that was not taken further.
            dialog.setButton(
                DialogInterface.BUTTON_NEUTRAL,
                R.string.cancel.resolveString()
            ) { dialog, _ ->
                orderListViewModel.handle(InputAction.AddOrderCancel(order.id))
                dialog.dismiss()
            }
            dialog.show()
        } else {
            // With a single delivery date there is no choice to make, so the order goes straight
            // to the detail screen.
            orderListViewModel.handle(InputAction.RefreshData)
            switchTo(OrderDetailFragment().apply {
                val bundle = Bundle()
                bundle.putInt("order", order.id)
                bundle.putBoolean("directOrderSubmissionSupported", distCenter.directOrderSubmissionSupported)
                bundle.putBoolean("shouldValidate", true)
                bundle.putBoolean("isNewOrder", true)
                arguments = bundle
            })
        }
    }

    //region Combine update delegate functions

    override fun beginCombinedUpdatesWithStore(store: Store, showAlert: Boolean) {
        combinedUpdateManager.allowStoreConfigUpdate = true
        if (showAlert) {
            combinedUpdateManager.startUpdatesWithStore(requireContext(), store)
        } else {
            combinedUpdateManager.checkAndStartUpdatesWithStore(requireContext(), store)
        }
    }

    /**
     * Clears the in-progress flag first, even when the fragment is detached, so adding orders is
     * no longer blocked. With an activity attached, it shows the orders context help, routes
     * unauthorized errors to AuthorizationService, reloads the DCs when the update changed
     * something and refreshes order status.
     */
    override fun finishedWithStoreConfigUpdate(updated: Boolean?, fromError: SVError?) {
        isStoreConfigurationPerforming = false
        val activity = activity
        if (activity != null) {
            ZYLog.log(
                "finishedWithStoreConfigUpdate updated = %b",
                updated
            )
            // The activity must be a MainActivity, or the cast throws.
            val baseActivity: BaseActivity = activity as MainActivity
            // The previous dialog is passed in, and the returned one is kept for the next call.
            contextHelpDialog = baseActivity.showContextHelpDialog(contextHelpDialog, "orders")
            if (fromError != null) {
                val authorizationService = AuthorizationService()
                if (authorizationService.isUnauthorizedError(fromError)) {
                    authorizationService.handleServiceError(baseActivity, fromError, null, null)
                }
            }
            if (updated!!) {
                //Get DCs recheck
                orderListViewModel.refreshDcs()
            }
            orderListViewModel.updateOrderStatus()
        }
    }

    /**
     * The flag is set before the activity check, and the update only starts when an activity is
     * attached.
     */
    override fun performStoreConfigUpdateWithStore(
        store: Store,
        completion: RestServiceClient.CompletionHandlerDynamicParams
    ) {
        isStoreConfigurationPerforming = true
        val activity = activity
        if (activity != null) {
            ZYLog.log("performStoreConfigUpdateWithStore")
            // The attached activity is passed for both of the first two parameters.
            combinedUpdateManager.alertAndPerformStoreConfigUpdateWithViewController(
                activity,
                activity,
                store,
                SettingsGroup(6),
                completion
            )
        }
    }

    /**
     * Progress text updates are ignored here.
     */
    override fun progressText(text: String) {
    }

    /**
     * Shows the dialog with an empty message, then sets the text only when it is non-empty;
     * without a fragment manager, nothing is shown.
     */
    override fun showProgressHUD(progressText: String) {
        val fm = fragmentManager
        if (fm != null) {
            ProgressDialogManager.getInstance().show(fm, "", "")
            if (!TextUtils.isEmpty(progressText)) {
                ProgressDialogManager.getInstance().updateMessage(progressText)
            }
        }
    }

    override fun hideProgressHUD() {
        ProgressDialogManager.getInstance().hide()
    }

    //endregion

    //bottom sheet default click event
    override fun onBottomSheetItemClick(
        row: View,
        componentId: Int,
        item: String,
        position: Int
    ) {
        // Handles the help sheet (HelpSheet) and the per-DC phone number sheet (id 2); the
        // contact-DC sheet uses its own listener.
        when (componentId) {
            2 -> {
                // Position 0 is the DC name row; the numbers follow it.
                if (position > 0) {
                    call(item)
                }
            }
            HelpSheet -> {
                //pressContact
                when (position) {
                    // Position 1 is the contact support row, which opens the support web page.
                    EMAIL -> { //contactSupport
                        openSupportScreen()
                    }
                    else -> { //contactDC
                        // DC rows start at position 2, so position - 2 indexes the DC list the
                        // sheet was built from. For example, position 3 selects the second DC.
                        orderListViewModel.handle(InputAction.HelpSheetSelectDC(position - 2))
                    }
                }
            }
        }
    }

    /**
     * Returns when detached; otherwise opens the brand's support home page in the main frame.
     */
    private fun openSupportScreen() {
        val activity = activity ?: return

        WebPageFragment.startWebPageFragment(
            (activity as MainActivity).supportFragmentManager,
            R.id.main_frame,
            Brand.shared().supportUrls.homePage
        )
    }

    /**
     * Phone numbers and emails are newline-separated here, with blank lines dropped, and only the
     * first of each appears as a row. Nothing is shown when the DC has neither.
     */
    private fun presentContactDCSheet(distCenter: DistCenter) {
        val phoneNumbersSplit = distCenter.phoneNumbers.split("\n")
        val phoneNumbers = mutableListOf<String>()
        phoneNumbersSplit.forEach {
            if (it.isNotEmpty()) {
                phoneNumbers.add(it)
            }
        }

        val emailsSplit = distCenter.emails.split("\n")
        val emailStrings = mutableListOf<String>()
        emailsSplit.forEach {
            if (it.isNotEmpty()) {
                emailStrings.add(it)
            }
        }

        // Each entry pairs display text with a kind tag, and its list index equals its sheet
        // position, so the click handler reads options[position]. For example, with a phone and an
        // email the rows are header 0, phone 1, email 2 and Cancel 3.
        val options = mutableListOf<Pair<String,Int>>()
        if (phoneNumbers.isNotEmpty()) {
            options.add(Pair(phoneNumbers.first(), PHONENUMBER))
        }
        if (emailStrings.isNotEmpty()) {
            options.add(Pair(emailStrings.first(), EMAIL))
        }

        if (options.isNotEmpty()) {
            options.add(0, Pair(R.string.contact_info.resolveString(), HEADER))
            options.add(Pair(R.string.cancel.resolveString(), CANCEL))
            val items = options.map {
                when(it.second) {
                    PHONENUMBER -> {
                        getString(R.string.phone) + "(" + it.first + ")"
                    }
                    EMAIL -> {
                        getString(R.string.email) + "(" + it.first + ")"
                    }
                    else -> {
                        it.first
                    }
                }
            }

            val helpBottomSheetComponent =
                BottomSheetComponent.newInstance(HelpSheet, items, true, object: BottomSheetComponent.BottomSheetItemClick{
                    override fun onBottomSheetItemClick(
                        row: View,
                        componentId: Int,
                        item: String,
                        position: Int
                    ) {
                        // Header and Cancel rows match no branch and do nothing.
                        if (position >= 0) {
                            when (options[position].second) {
                                PHONENUMBER -> {
                                    call(options[position].first)
                                }
                                EMAIL -> {
                                    // Every listed email is handed over, not only the first one
                                    // shown.
                                    OrderViewControllerHelper.emailDistCenterWithViewController(activity, emailStrings.toTypedArray())
                                }
                            }
                        }
                    }
                })

            helpBottomSheetComponent.show(getParentFragmentManager(), "OrderContactDC")
        }

    }

    /**
     * Numbers here are comma-separated, unlike the newline lists in presentContactDCSheet, and
     * trailing empty pieces are dropped. Exactly one number is dialled directly, or a
     * configuration problem is reported if it is blank. Otherwise a sheet lists the DC name and
     * then each number: "A,B" gives rows name, A, B, and tapping position 1 dials A.
     */
    private fun presentDCPhoneNumbers(distCenter: DistCenter) {
        val dcPhoneNumberArray = Regex(",").split(distCenter.phoneNumbers, 0)
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()

        if (dcPhoneNumberArray.size == 1) {
            val phoneNumber = dcPhoneNumberArray[0]
            if (!TextUtils.isEmpty(phoneNumber)) {
                call(phoneNumber)
            } else {
                showConfigurationProblemDialog(
                    String.format(R.string.config_dc_not_found.resolveString(), distCenter.name)
                )
            }
        } else {
            val dcList = dcPhoneNumberArray.toMutableList()
            dcList.add(0, distCenter.name)
            val helpBottomSheetComponent =
                BottomSheetComponent.newInstance(2, dcList, true,
                    this)
            // Shown through the activity's fragment manager, and only while an activity is
            // attached.
            if (activity != null) {
                helpBottomSheetComponent.show(
                    activity!!.supportFragmentManager,
                    "PhoneNumbersPerDCSheet"
                )
            }
        }
    }

    /**
     * Listens for the beginning and end of background order updates while the fragment is started,
     * and starts observing the loading HUD.
     */
    override fun onStart() {
        super.onStart()

        val intentFilters = IntentFilter().apply {
            addAction("beginOrderBackgroundUpdate")
            addAction("endOrderBackgroundUpdate")
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(ordersUpdatedReceiver, intentFilters)
        ordersUpdatedReceiver.refreshUpdateState()
        subscribeHUD()
    }

    /**
     * Stops combined updates from applying store configuration while paused;
     * beginCombinedUpdatesWithStore switches them on again.
     */
    override fun onPause() {
        super.onPause()
        combinedUpdateManager.allowStoreConfigUpdate = false
    }

    private fun showConfigurationProblemDialog(message: String) {
        UIAlertView.showAlertWithTitle(
            activity,
            R.string.configuration_problem.resolveString(),
            message,
            R.string.ok.resolveString()
        )
    }

    /**
     * onProceed runs only when the user taps Proceed; Cancel has no callback.
     */
    internal fun showDirectOrderingSupportAlert(onProceed: () -> Unit) {
        UIAlertView.showAlertWithTitle(
            requireActivity(),
            getString(R.string.no_direct_dc_ordering_supported),
            getString(R.string.no_direct_dc_ordering_supported_message),
            getString(R.string.cancel),
            getString(R.string.proceed),
            Handler.Callback {
                onProceed()
                false
            })
    }

    /**
     * Sets up the action bar: the menu button with a swipe listener, the badge count, settings,
     * the add-order plus button and help. Settings and plus use throttled listeners against
     * repeated taps, and the help button checks isAdded before sending OpenHelpSheet.
     */
    override fun initActionBar(context: Context?, layout: LinearLayout?) {
        super.initActionBar(context, layout)
        actionBar.showMenuButton(View.OnClickListener {
            if (activity != null) {
                (activity as MainActivity).toggle()
            }
        }, Utilities.getUtilities().menuSwipeListener(requireActivity()))
        updateBadgeCount()
        actionBar.setRightExtraImageButton(R.drawable.settings, object : ThrottleClickListener() {
            override fun onClickWithThrottle(view: View) {
                orderListViewModel.handle(InputAction.GotoSettings)
            }
        })
        actionBar.setRightImageButton(
            R.drawable.add_icon_selector,
            object : ThrottleClickListener() {
                override fun onClickWithThrottle(view: View) {
                    SubwayLog.i("Main Plus button clicked.")
                    orderListViewModel.handle(InputAction.OpenAddOrderDropdown)
                }
            })
        actionBar.setLeftImageButton(R.drawable.ic_help) {
            if (isAdded) {
                orderListViewModel.handle(InputAction.OpenHelpSheet)
            }
        }
    }

    /**
     * item.order tells delete (0), copy (1) and status (2) apart. itemId carries the order id set in
     * onCreateContextMenu.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {

        when (item.order) {
            // Delete asks for confirmation first; only the Delete button removes the order and
            // requests a data refresh.
            0 -> {
                SubwayLog.i("delete button clicked.")
                UIAlertView.showAlertWithTitle(
                    activity,
                    requireContext().getString(R.string.delete_an_order),
                    requireContext().getString(R.string.are_you_sure_you_want_to_delete_this_order_this_action_cannot_be_undone_),
                    requireContext().getString(R.string.cancel),
                    requireContext().getString(R.string.delete),
                    NoOpHandlerCallback,
                    Handler.Callback {
                        OrderManager.deleteOrder(OrderManager.getOrderById(item.itemId))
                        orderListViewModel.handle(InputAction.RefreshData)
                        false
                    }
                )
                return true
            }
            1 -> {
                SubwayLog.i("copy button clicked.")
                val orderId = OrderManager.getOrderById(item.itemId).id
                orderListViewModel.handle(InputAction.CopyOrder(orderId))
                return true
            }
            2 -> {
                // A submitted order's status report, refreshed from the server.
                switchTo(OrderStatusFragment().apply { arguments = Bundle().apply { putInt("orderId", item.itemId) } })
                return true
            }
            else -> return super.onContextItemSelected(item)
        }
    }

    /**
     * Callback for the Cancel button, which does nothing, so only Delete acts.
     */
    private object NoOpHandlerCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            return false
        }
    }

    /**
     * The receiver is given to the view model before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderListViewModel.includeOrderUpdateReceiver(ordersUpdatedReceiver)
    }

    /**
     * Only the order card's front view gets a menu, and only when its tag is an OrderItem. Each
     * item's id carries the order id. Status is added only for orders that have a submit date.
     */
    override fun onCreateContextMenu(
        menu: ContextMenu, v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        if (v.id == com.bridabex.GoVentory.R.id.front) {
            val cardData = v.tag as? OrderItem
            if (cardData != null) {
                menu.add(Menu.NONE, cardData.orderId, 0, getString(R.string.delete))
                menu.add(Menu.NONE, cardData.orderId, 1, getString(R.string.copy))
                if (OrderManager.getOrderById(cardData.orderId).submitDate != null)
                    menu.add(Menu.NONE, cardData.orderId, 2, getString(R.string.status))
                // Delete and copy are always the first two items; the optional status item gets no
                // content description.
                val deleteItem = menu.getItem(0)
                val copyItem = menu.getItem(1)
                MenuItemCompat.setContentDescription(deleteItem, getString(R.string.delete))
                MenuItemCompat.setContentDescription(copyItem, getString(R.string.copy))
            }
        }
    }

    /**
     * Order matters here: combinedUpdateManager must exist before beginCombinedUpdatesWithStore
     * uses it, and with a current store a non-alerting check-and-update starts at once.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Diagnostics.leaveBreadcrumb("OrderListFragment")
        val view: View =
            inflater.inflate(R.layout.order_list_main_layout, container, false)

        initActionBar(requireContext(), view.findViewById(R.id.parentView))
        // The fragment passes itself as the delegate that receives the update callbacks above.
        combinedUpdateManager = CombinedUpdateManager(this)
        orderListViewModel.refreshDcs()

        StoreManager.currentStore()?.let {
            beginCombinedUpdatesWithStore(it, false)
        }

        // The adapter sends row actions straight to the view model's handle method.
        adapter = OrderListAdapter(this, orderListViewModel::handle)
        val layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.orderListRV).layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.orderListRV).addItemDecoration(
            DividerItemDecoration(
                context,
                layoutManager.orientation
            )
        )
        view.findViewById<RecyclerView>(R.id.orderListRV).adapter = adapter

        return view
    }

    /**
     * Handlers and observers need requireView and viewLifecycleOwner, both of which are available
     * only after onCreateView returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachHandlers()
        subscribe()
    }

    /**
     * Bound to the view lifecycle, so each observer is removed when the view is destroyed and
     * added once for each new view.
     */
    private fun subscribe() {
        orderListViewModel.latestOrders.observe(viewLifecycleOwner, latestOrdersObserver)
        orderListViewModel.presentHelpSheet.observe(viewLifecycleOwner, presentHelpSheetObserver)

        orderListViewModel.contactDC.observe(viewLifecycleOwner, contactDCObserver)
        orderListViewModel.presentDcPhonenumber.observe(
            viewLifecycleOwner,
            presentDcPhonenumberObserver
        )

        orderListViewModel.openSettings.observe(viewLifecycleOwner, openSettingsObserver)
        orderListViewModel.openAddOrderQuickAction.observe(viewLifecycleOwner, openAddOrderQuickActionObserver)

        orderListViewModel.unableToVerifyOrderGuideAlert.observe(viewLifecycleOwner, unableToVerifyOrderGuideAlertObserver)
        orderListViewModel.needUpdateConfigurationAlert.observe(viewLifecycleOwner, needUpdateConfigurationAlertObserver)
        orderListViewModel.showDirectOrderingSupportAlert.observe(
            viewLifecycleOwner,
            showDirectOrderingSupportAlertObserver
        )
        orderListViewModel.switchFutureDelivery.observe(viewLifecycleOwner, switchOrderFutureDeliveryObserver)
        orderListViewModel.switchOrderDCReviewSettings.observe(viewLifecycleOwner, switchOrderDCReviewSettingsObserver)
        orderListViewModel.switchNewOrderDCSettings.observe(viewLifecycleOwner, switchNewOrderDCSettingsObserver)
        orderListViewModel.switchOrderDetail.observe(viewLifecycleOwner, switchOrderDetailObserver)
        orderListViewModel.userInteractionNeeded.observe(viewLifecycleOwner, userInteractionNeededObserver)
        orderListViewModel.loadingInventoryProblemAlert.observe(viewLifecycleOwner, loadingInventoryProblemAlertObserver)
        orderListViewModel.createCopyOrderFlow.observe(viewLifecycleOwner, createCopyOrderFlowObserver)
        orderListViewModel.updateAdapter.observe(viewLifecycleOwner, updateAdapterObserver)
        orderListViewModel.commonAlert.observe(viewLifecycleOwner, commonAlertObserver)
        orderListViewModel.switchOrderConfirmation.observe(viewLifecycleOwner, switchOrderConfirmationObserver)
    }

    /**
     * Uses the fragment as owner, so loading updates stop only when unsubscribeHUD removes the
     * observer in onStop.
     */
    private fun subscribeHUD() {
        ZYLog.logNoFormat("Subscribing to HUD in Order List.")
        orderListViewModel.loading.observe(this, loadingObserver)
    }

    private fun unsubscribeHUD() {
        ZYLog.logNoFormat("Unsubscribing to HUD in Order List.")
        orderListViewModel.loading.removeObserver(loadingObserver)
    }

    /**
     * Undoes onStart: the receiver is unregistered, the HUD observer removed and any shown
     * progress dialog hidden, so it does not outlive the screen.
     */
    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(ordersUpdatedReceiver)
        unsubscribeHUD()
        ProgressDialogManager.getInstance().hide()
    }

    /**
     * Throttles clicks, then replaces the main frame and adds the change to the back stack under
     * NAME. commitAllowingStateLoss lets the transaction go through even after state was saved, at
     * the cost of it not being restored. With no fragment manager, nothing happens.
     */
    private fun switchTo(fragment: Fragment) {
        ClickThrottle.throttle()
        fragmentManager
            ?.beginTransaction()
            ?.replace(R.id.main_frame, fragment)
            ?.addToBackStack(NAME)
            ?.commitAllowingStateLoss()
    }
}
