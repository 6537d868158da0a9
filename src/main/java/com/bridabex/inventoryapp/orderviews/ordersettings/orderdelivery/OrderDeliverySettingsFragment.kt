/*
 * Shows the order and delivery day pairs for one settings id and lets the user add, edit or remove
 * them. The settings id and edit flag are read from the arguments in onCreate and passed to the
 * Koin view model. After the view is built, the action bar and list are set up and the observers
 * subscribe. From then on the view model drives the screen through adapter, navigation and alert
 * events. Each user input, whether from a row, the add button, an alert button or a result from
 * the details screen, goes back as an InputAction to handleInput.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.ScheduledEventManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.main.MainActivity
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.DayOfWeekDetailsFragment
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.OrderDeliverySettingsViewModel.AdapterAction
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.OrderDeliverySettingsViewModel.NavigationAction
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.OrderDeliveryItem
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.widget.BrandHeaderView
import kotlinx.android.synthetic.main.order_delivery_settings_fragment.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OrderDeliverySettingsFragment : BaseFragment() {
    // region User Variables
    private var orderDCSettingsId = 0
    /**
     * Both values are passed to the view model's parameters, so receiveArguments must set them
     * before the view model is first used.
     */
    private var canModifySettings = false
    // endregion

    // region ViewModel Variables
    val orderDeliverySettingsViewModel by viewModel<OrderDeliverySettingsViewModel> {
        // The lambda runs only when the lazy view model is first created, which happens after
        // onCreate has read the arguments.
        parametersOf(orderDCSettingsId, canModifySettings)
    }
    // endregion

    // region Adapter Variables
    val createNewOrderWeekDay = 1000
    val editExistingOrderWeekDay = 1001

    /**
     * This is set only by AdapterAction.CreateAdapter. Any remove, insert or close action that
     * comes before it would throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: OrderDeliverySettingsAdapter
    // endregion

    // region Observers
    lateinit var adapterObserver: Observer<Event<AdapterAction>>
    /**
     * The observers are kept in fields so that unsubscribe can remove the same instances that
     * subscribe registered.
     */
    lateinit var navigationObserver: Observer<Event<NavigationAction>>
    lateinit var noOrderDaysAlertObserver: Observer<Unit>
    lateinit var updateCutoffCalendarEvents: Observer<Unit>
    lateinit var productParLevelsChangeAlertObserver: Observer<OrderDeliveryItem>
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        receiveArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_delivery_settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initActionBar(activity, requireView().parentView)
        initUI()
        subscribe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unsubscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result other than RESULT_OK, such as a cancel, triggers Refresh for either request
        // code. RESULT_OK with an unknown code does nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                createNewOrderWeekDay -> {
                    newOrderWeekDay(data)
                }
                editExistingOrderWeekDay -> {
                    existingOrderWeekDay(data)
                }
            }
        } else {
            orderDeliverySettingsViewModel.handleInput(InputAction.Refresh)
        }
    }

    private fun receiveArguments() {
        // A missing bundle or key gives 0 and false, so a caller that passes no arguments gets a
        // read-only screen for id 0.
        orderDCSettingsId = arguments?.getInt("orderDCSettingsId", 0) ?: 0
        canModifySettings = arguments?.getBoolean("canModifySettings", false) ?: false
    }
    // endregion

    // region Actions
    private fun newOrderWeekDay(data: Intent?) {
        // A null Intent is ignored, so no create input is sent.
        if (data != null) {
            val orderDay = data.getIntExtra("orderDay", -1)
            val deliveryDay = data.getIntExtra("deliveryDay", -1)
            // A missing, zero or negative budget becomes null. For example, 0.0 gives null and
            // 250.5 stays 250.5. A missing day becomes -1.
            val budget = data.getDoubleExtra("budget", 0.0).let { if (it > 0) it else null }
            orderDeliverySettingsViewModel.handleInput(InputAction.CreateNewOrderWeekDay(orderDay, deliveryDay, budget))
        }
    }

    private fun existingOrderWeekDay(data: Intent?) {
        if (data != null) {
            // A missing day id gives 0, and both days default to -1, as in the create path.
            val orderWeekDayId = data.getIntExtra("dayOfWeekId", 0)
            val orderDay = data.getIntExtra("orderDay", -1)
            val deliveryDay = data.getIntExtra("deliveryDay", -1)
            val budget = data.getDoubleExtra("budget", 0.0).let { if (it > 0) it else null }
            orderDeliverySettingsViewModel.handleInput(InputAction.EditExistingOrderWeekDay(orderWeekDayId, orderDay, deliveryDay, budget))
        }
    }
    // endregion

    // region Adapter
    private fun initUI() {
        (requireView().headerView as BrandHeaderView).setText(resolveString(R.string.order_delivery_days) + " 🌎")
        // The divider takes its orientation from a new LinearLayoutManager, which is vertical by
        // default, so it matches the list's manager.
        requireView().recyclerView.layoutManager = LinearLayoutManager(activity)
        requireView().recyclerView.addItemDecoration(DividerItemDecoration(requireView().recyclerView.context,
                LinearLayoutManager(context).orientation))
    }
    // endregion

    // region Nav
    private fun pushFragment(fragment: BaseFragment, bundle: Bundle) {
        fragment.arguments = bundle
        // The `!!` throws if the fragment is detached. The details screen replaces this one in
        // main_frame and is added to the back stack, so going back returns here.
        val transaction: FragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.main_frame, fragment, null)
        transaction.addToBackStack(null)
        // This commits even after the activity has saved its state, but the transaction can then
        // be lost if that state is restored.
        transaction.commitAllowingStateLoss()
    }
    // endregion

    // region Subscriptions
    private fun subscribe() {
        adapterObserver = Observer { event: Event<AdapterAction>? ->
            event?.contentIfNotHandled?.let { action ->
                when (action) {
                    is AdapterAction.CreateAdapter -> {
                        // The adapter gets the model and the edit flag. It forwards each row input
                        // to handleInput, so row actions reach the view model the same way as
                        // screen actions.
                        adapter = OrderDeliverySettingsAdapter(action.model, canModifySettings) { inputAction ->
                            orderDeliverySettingsViewModel.handleInput(inputAction)
                        }
                        requireView().recyclerView.adapter = adapter
                    }
                    is AdapterAction.RemoveItemAt -> {
                        // These only notify the list. The model that was given to the adapter has
                        // already changed, so the adapter reads the new contents at the given
                        // position.
                        adapter.notifyItemRemoved(action.position)
                    }
                    is AdapterAction.AddItemAt -> {
                        adapter.notifyItemInserted(action.position)
                    }
                    is AdapterAction.CloseRowAt -> {
                        // Passing the action as the payload lets the row rebind only the part that
                        // changed, without a full rebind.
                        adapter.notifyItemChanged(action.position, action)
                    }
                }.exhaustive
            }
        }
        navigationObserver = Observer { event: Event<NavigationAction>? ->
            event?.contentIfNotHandled?.let { action ->
                when (action) {
                    NavigationAction.NavigateNewOrderDayOfWeek -> {
                        val fragment = DayOfWeekDetailsFragment()
                        // The create request code makes the result come back to onActivityResult
                        // as a new day pair.
                        fragment.setTargetFragment(this, createNewOrderWeekDay)

                        val bundle =  Bundle()
                        bundle.putInt("orderDCSettingsId", orderDCSettingsId)

                        pushFragment(fragment, bundle)
                    }
                    is NavigationAction.NavigateExistingOrderDayOfWeek -> {
                        val fragment = DayOfWeekDetailsFragment()
                        fragment.setTargetFragment(this, editExistingOrderWeekDay)

                        val bundle =  Bundle()
                        bundle.putInt("orderDCSettingsId", orderDCSettingsId)
                        // An existing pair also sends its day id, so the details screen can load
                        // that entry.
                        bundle.putInt("dayOfWeekId", action.orderWeekDayId)

                        pushFragment(fragment, bundle)
                    }
                }.exhaustive
            }
        }
        noOrderDaysAlertObserver = Observer {
            // The alert is shown with only a title and a message. No callback is passed, so
            // nothing is sent back to the view model.
            UIAlertView.showAlertWithTitle(activity, resolveString(R.string.no_order_delivery_days), resolveString(R.string.you_must_assign_at_least_one_order_delivery_day_pair))
        }
        updateCutoffCalendarEvents = Observer {
            val store = StoreManager.currentStore()
            // This checks the scheduled cutoff events for the current store. The callback is
            // empty, so whatever it reports is ignored.
            ScheduledEventManager.checkScheduledCutoffEventsWithActivity(requireActivity(), this@OrderDeliverySettingsFragment, store,
                    object : RestServiceClient.CompletionHandlerDynamicParams() {
                        override fun callback(vararg arguments: Any?) { }
                    }
            )
        }
        productParLevelsChangeAlertObserver = Observer {
            // A null item shows no alert. The Cancel and OK titles come in the same order as the
            // discard and remove callbacks.
            it?.let { orderDeliveryItem ->
                UIAlertView.showAlertWithTitle(
                    activity,
                    getString(R.string.product_par_levels),
                    getString(R.string.product_par_levels_configured_for_this_order_day_will_be_cleared),
                    getString(R.string.cancel), getString(R.string.ok),
                    DiscardRemovingOrderDayCallback(orderDeliveryItem),
                    RemoveOrderDayCallback(orderDeliveryItem)
                )
            }
        }

        orderDeliverySettingsViewModel.adapterEvent().observe(this, adapterObserver)
        orderDeliverySettingsViewModel.navigationEvent().observe(this, navigationObserver)
        orderDeliverySettingsViewModel.presentAlertNoOrderDeliveryDays().observe(this, noOrderDaysAlertObserver)
        // This observer is bound to the view's lifecycle, so LiveData removes it when the view is
        // destroyed, which is why unsubscribe leaves it out.
        orderDeliverySettingsViewModel.updateCutoffCalendarEvents().observe(viewLifecycleOwner, updateCutoffCalendarEvents)
        orderDeliverySettingsViewModel.presentAlertForParLevelChange().observe(this, productParLevelsChangeAlertObserver)
    }

    /**
     * The other observers use the fragment as their owner, which outlives the view. Without this
     * removal, a rebuilt view would register a second set, and each event would be handled twice.
     */
    private fun unsubscribe() {
        orderDeliverySettingsViewModel.adapterEvent().removeObserver(adapterObserver)
        orderDeliverySettingsViewModel.navigationEvent().removeObserver(navigationObserver)
        orderDeliverySettingsViewModel.presentAlertNoOrderDeliveryDays().removeObserver(noOrderDaysAlertObserver)
        orderDeliverySettingsViewModel.presentAlertForParLevelChange().removeObserver(productParLevelsChangeAlertObserver)
    }
    // endregion

    // region Nav
    override fun initActionBar(context: Context?, parentView: LinearLayout) {
        super.initActionBar(context, parentView)

        // The add button appears only when settings may be modified, so a read-only screen has no
        // way to start a new pair.
        if (canModifySettings) {
            actionBar.setRightImageButton(R.drawable.add_icon) {
                orderDeliverySettingsViewModel.handleInput(InputAction.PromptCreateNewOrderWeekDay)
            }
        }
        actionBar.setLogoAction {
            // The logo goes to the home page only if the user is signed on, the view model allows
            // leaving, and the host is MainActivity. Otherwise the tap does nothing.
            if (User.current.isSignedOn() && orderDeliverySettingsViewModel.canPopBackPreviousScreen() && activity is MainActivity) {
                (activity as MainActivity).goTohomePage(context, false)
            }
        }
    }
    // endregion

    // region Callbacks
    internal inner class DiscardRemovingOrderDayCallback(private var orderDeliveryItem: OrderDeliveryItem) : Handler.Callback {

        /**
         * Runs when the par-level alert is cancelled. The item is sent back so the view model can
         * keep the day pair.
         */
        override fun handleMessage(msg: Message): Boolean {

            // Reports the item back so that the removal is undone.
            val unkeepOrderDeliveryModel = InputAction.DiscardRemovingOrderDayAction(orderDeliveryItem)

            orderDeliverySettingsViewModel.handleInput(unkeepOrderDeliveryModel)
            // Returning true marks the message as handled.
            return true
        }
    }

    internal inner class RemoveOrderDayCallback(private var orderDeliveryItem: OrderDeliveryItem) : Handler.Callback {

        /**
         * Runs when the par-level alert is confirmed. The item goes to the view model as a
         * removal.
         */
        override fun handleMessage(msg: Message): Boolean {

            // Sent after the par-level alert is confirmed, so the removal goes ahead.
            orderDeliverySettingsViewModel.handleInput(InputAction.RemoveOrderDayAction(orderDeliveryItem))
            // Returning true marks the message as handled.
            return true
        }
    }

    // endregion
}
