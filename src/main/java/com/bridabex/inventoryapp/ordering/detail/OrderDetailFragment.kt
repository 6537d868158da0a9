/*
 * Shows one order as a sectioned RecyclerView and turns taps and typing into InputAction or
 * FlowTask values sent to OrderDetailViewModel through handle. The view model answers through
 * LiveData fields that this fragment observes: EventObserver-wrapped observers show alerts, start
 * activities, swap fragments or send fine-grained adapter notifications, while plain Observers
 * track list data, search mode, weather and loading. Data observers are bound to the view
 * lifecycle in onViewCreated, while the loading HUD observer is bound to the fragment and is added
 * in onStart and removed in onStop. The adapter is built in onCreateView, before onViewCreated
 * registers the observers that use it.
 */
package com.bridabex.inventoryapp.ordering.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.main.MainActivity
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.detail.models.ListModel
import com.bridabex.inventoryapp.ordering.exception.OrderExceptionResult
import com.bridabex.inventoryapp.ordering.futureDelivery.OrderFutureDeliveryFragment
import com.bridabex.inventoryapp.ordering.weather.WeatherReportFragment
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult
import com.bridabex.inventoryapp.orderviews.OrderDetailSuggestionFragment
import com.bridabex.inventoryapp.orderviews.OrderViewControllerHelper
import com.bridabex.inventoryapp.orderviews.SubmitOrderDelegate
import com.bridabex.inventoryapp.orderviews.orderevents.OrderEventsActivity
import com.bridabex.inventoryapp.orderviews.ordersettings.PerOrderSettingsFragment
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity
import com.bridabex.inventoryapp.services.Diagnostics
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utils.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import kotlin.math.min

/**
 * onActivityResult handles only results that carry this request code together with RESULT_OK.
 */
const val OrderExceptionRequestCode = 110
// The default locale is read once, when the file facade loads. SimpleDateFormat is not thread-safe.
val sdf = SimpleDateFormat("EEE, MMM dd", Locale.getDefault())

/**
 * Many observers are property initializers that capture this fragment, so they exist from
 * construction on, but they touch the adapter or view only once subscribe has attached them after
 * the view exists.
 */
class OrderDetailFragment : BaseFragment(), SubmitOrderDelegate {

    // Koin passes the "order" id and the "isNewOrder" flag to the view model; when arguments is
    // null, both parameters are null rather than the -1 and false defaults.
    internal val orderDetailViewModel: OrderDetailViewModel by viewModel {
        parametersOf(arguments?.getInt("order", -1), arguments?.getBoolean("isNewOrder", false))
    }

    // Filled by weatherResultObserver and handed to WeatherReportFragment when navigating there;
    // it stays null until the view model publishes a result.
    var orderWeatherResult: WeatherResult? = null

    // Created in onCreateView; observers registered in onViewCreated rely on it being initialized.
    private lateinit var adapter: OrderDetailAdapter

    override fun beginUpload(activity: FragmentActivity?) {
        TODO("not implemented")
    }

    override fun orderNotSubmitted() {
        TODO("not implemented")
    }

    override fun orderSubmitted(tag: Int) {
        TODO("not implemented")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Diagnostics.leaveBreadcrumb("OrderDetailFragment")
        val view = inflater.inflate(R.layout.fragment_order_detail, parent, false)

        view.findViewById<Button>(R.id.cancelSearch)
            .setTextColor(Brand.shared().colorList.cancelSearchButtonColorList())
        view.findViewById<LinearLayout>(R.id.editLinearId).setBackgroundColor(Brand.shared().color.searchBarTint)

        // Rows report their actions back to the view model through this handler rather than
        // through the fragment.
        adapter = OrderDetailAdapter(ViewModelActionHandler(orderDetailViewModel))
        val layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<RecyclerView>(R.id.list).layoutManager = layoutManager
        // Adapter updates do not change the list's own size, so RecyclerView can skip relayout of
        // its parent on item changes.
        view.findViewById<RecyclerView>(R.id.list).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.list).addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))
        view.findViewById<RecyclerView>(R.id.list).adapter = adapter

        // The action bar lives in parentView; its buttons need orderDetailViewModel, which Koin
        // creates lazily on first access here.
        initActionBar(requireContext(), view.findViewById(R.id.parentView))

        return view
    }

    // Does nothing when the view is gone; it is called from onViewCreated, where the view exists.
    private fun attachHandlers() {
        view?.let { view ->
            view.findViewById<ConstraintLayout>(R.id.initialSearchId).setOnClickListener {
                // Clearing a field that holds text fires onTextChanged, so a FilterInSearchMode
                // with an empty string reaches the view model before StartSearchMode.
                view.findViewById<EditText>(R.id.inputSearch).text.clear()
                orderDetailViewModel.handle(InputAction.StartSearchMode)
            }
            view.findViewById<Button>(R.id.cancelSearch).setOnClickListener {
                // Here the order is reversed: StopSearchMode goes first, and clearing the text
                // then sends FilterInSearchMode with an empty string.
                orderDetailViewModel.handle(InputAction.StopSearchMode)
                view.findViewById<EditText>(R.id.inputSearch).text.clear()
            }
            view.findViewById<EditText>(R.id.inputSearch).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every keystroke sends the full current text, not just the change; a null
                    // sequence becomes the string "null" through toString.
                    orderDetailViewModel.handle(InputAction.FilterInSearchMode(s.toString()))
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == OrderExceptionRequestCode) {
            // Both extras must be present and cast to the expected types; if either cast fails,
            // the result is dropped silently.
            val result = data?.getSerializableExtra("orderExceptionResult") as? OrderExceptionResult
            // The array cast is unchecked, so its element type is not verified here.
            val tasks = data?.getSerializableExtra("completion") as? Array<OrderDetailViewModel.FlowTask>
            if (result != null && tasks != null) {
                orderDetailViewModel.handle(OrderDetailViewModel.FlowTask.UploadOrderException(result, tasks))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs when the fragment itself is destroyed, not when only its view is torn down.
        orderDetailViewModel.resetWarningFlow()
    }

    override fun onStart() {
        super.onStart()

        // The HUD observer follows the fragment's start and stop and not the view lifecycle, so
        // loading state is shown only while the fragment is visible.
        subscribeHUD()
    }

    override fun onStop() {
        super.onStop()

        // Removal by reference works because loadingObserver is a single stored instance.
        unsubscribeHUD()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Handlers and observers are attached before the two initial actions are sent, so results
        // of those actions find their observers in place.
        attachHandlers()
        subscribe()

        orderDetailViewModel.handle(InputAction.FlowsOnFragmentAppear)
        orderDetailViewModel.handle(InputAction.UpdateWeatherAction)
    }

    // Callers pass the inverse of search mode: outside search the bar gets scroll and snap flags,
    // and in search mode it gets 0 and stays pinned.
    private fun lockSearchScrolling(lock: Boolean) {
        val layout = view?.findViewById<LinearLayout>(R.id.editLinearId)
        // Throws if the view or the search bar layout is missing, and the cast below throws if the
        // bar is not a direct AppBarLayout child.
        val params = layout?.layoutParams ?: throw NullPointerException()
        // Scroll and snap with the list, or no scrolling at all
        (params as AppBarLayout.LayoutParams).scrollFlags = if (lock) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        } else {
            0
        }
    }

    // Every registration uses viewLifecycleOwner, so observers detach when the view is destroyed
    // and are attached again on the next onViewCreated.
    private fun subscribe() {
        orderDetailViewModel.readyListModel.observe(
            viewLifecycleOwner,
            listReadyObserver
        )

        orderDetailViewModel.caseLimitPrompt.observe(
            viewLifecycleOwner,
            caseLimitPromptObserver
        )

        orderDetailViewModel.updateAdapter.observe(
            viewLifecycleOwner,
            updateAdapterObserver
        )

        orderDetailViewModel.pastCutOffAlert.observe(
            viewLifecycleOwner,
            pastCutOffAlertObserver
        )

        orderDetailViewModel.weatherResult.observe(
            viewLifecycleOwner,
            weatherResultObserver
        )

        orderDetailViewModel.caseLimitAlert.observe(
            viewLifecycleOwner,
            caseLimitAlertObserver
        )

        orderDetailViewModel.errorUpdatingOrderStatus.observe(
            viewLifecycleOwner,
            errorUpdatingOrderStatusObserver
        )

        orderDetailViewModel.orderDeliveryDateAlert.observe(
            viewLifecycleOwner,
            orderDeliveryDateAlertObserver
        )

        orderDetailViewModel.alertIfOrderBudgetExceeded.observe(
            viewLifecycleOwner,
            alertIfOrderBudgetExceededObserver
        )

        orderDetailViewModel.orderDeliveryDatesOptionsAlert.observe(
            viewLifecycleOwner,
            orderDeliveryDatesOptionsAlertObserver
        )

        orderDetailViewModel.alertIfModifyingUnresolvedOrder.observe(
            viewLifecycleOwner,
            alertIfModifyingUnresolvedOrderObserver
        )

        orderDetailViewModel.promptModifyOrderQuantities.observe(
            viewLifecycleOwner,
            promptModifyOrderQuantitiesObserver
        )

        orderDetailViewModel.phoneAction.observe(
            viewLifecycleOwner,
            phoneActionObserver
        )

        orderDetailViewModel.commentAction.observe(
            viewLifecycleOwner,
            commentActionObserver
        )

        orderDetailViewModel.emailAction.observe(
            viewLifecycleOwner,
            emailActionObserver
        )

        orderDetailViewModel.orderInfoAction.observe(
            viewLifecycleOwner,
            orderInfoObserver
        )

        orderDetailViewModel.navigateTo.observe(
            viewLifecycleOwner,
            navigateToObserver
        )

        orderDetailViewModel.emptyOrderAlert.observe(
            viewLifecycleOwner,
            emptyOrderAlertObserver
        )

        orderDetailViewModel.orderExportAlert.observe(
            viewLifecycleOwner,
            orderExportAlertObserver
        )

        orderDetailViewModel.exceedDCCaseLimitAlert.observe(
            viewLifecycleOwner,
            exceedDCCaseLimitAlertObserver
        )

        orderDetailViewModel.searchMode.observe(
            viewLifecycleOwner,
            searchModeObserver
        )

        orderDetailViewModel.shareOrderPopupAction.observe(
            viewLifecycleOwner,
            shareOrderPopupObserver
        )

        orderDetailViewModel.needsReloadOnOrderReplace.observe(
            viewLifecycleOwner,
            needsReloadOnOrderReplaceObserver
        )

        orderDetailViewModel.toggleWeatherButtonVisibility.observe(
            viewLifecycleOwner,
            weatherButtonVisibilityObserver
        )

        orderDetailViewModel.checkIfStoreHasBeenClosedRecentlyPrompt.observe(
            viewLifecycleOwner,
            EventObserver(SubscribePromptHandler(this))
        )
    }

    // Uses the fragment as owner; registering the same instance again with this same owner on each
    // onStart is allowed by LiveData.
    private fun subscribeHUD() {
        orderDetailViewModel.loading.observe(this, loadingObserver)
    }

    private fun unsubscribeHUD() {
        orderDetailViewModel.loading.removeObserver(loadingObserver)
    }


    // A null model is ignored, leaving the current list in place.
    val listReadyObserver = Observer<ListModel> { model ->
        if (model != null) {
            adapter.setupWith(model)
        }
    }

    val orderDeliveryDatesOptionsAlertObserver = EventObserver(DayOptionsAlertObserver(this))

    val alertIfModifyingUnresolvedOrderObserver = EventObserver(UnresolvedOrderAlertObserver(this))

    val updateAdapterObserver = EventObserver<AdapterAction> {
        // Positions follow the adapter layout the code assumes: row 0 holds total, confirmed,
        // budget and header controls, row 1 the filters and lock header, and row 2 the search
        // count; other actions carry their own positions, and the action itself is passed as
        // payload.
        when (it) {
            is AdapterAction.StartEdit ->
                adapter.notifyItemChanged(it.position, it)
            is AdapterAction.CommitEdit ->
                adapter.notifyItemChanged(it.position, it)
            is AdapterAction.ExpandSectionItems ->
                adapter.notifyItemRangeInserted(it.starting, it.count)
            is AdapterAction.CollapseSectionItems ->
                adapter.notifyItemRangeRemoved(it.starting, it.count)
            is AdapterAction.UpdateSectionHeader ->
                adapter.notifyItemChanged(it.position, it)
            is AdapterAction.RefreshAll ->
                adapter.notifyDataSetChanged()
            is AdapterAction.RefreshItems -> {
                // from and to are item counts before and after the refresh; rows from minStart
                // upward are inserted or removed, and rows below it are only rebound.
                val minStart = min(it.from, it.to)
                // Example: from 10, to 6 gives minStart 6 and delta -4; outside start-search, row
                // 2 gets a count payload, rows 3 to 5 are rebound, and 4 rows are removed at
                // position 6.
                val delta = it.to - it.from

                // When search starts, row 2 is rebound as an ordinary row; otherwise it is updated
                // only with the ChangeSearchCount payload and rebinding starts at row 3.
                if (it.startSearch) {
                    adapter.notifyItemRangeChanged(2, minStart - 2)
                } else {
                    adapter.notifyItemChanged(2, AdapterAction.ChangeSearchCount)
                    adapter.notifyItemRangeChanged(3, minStart - 3)
                }

                // A delta of zero sends only the rebinding notifications above.
                if (delta > 0) {
                    adapter.notifyItemRangeInserted(minStart, delta)
                }
                if (delta < 0) {
                    adapter.notifyItemRangeRemoved(minStart, -delta)
                }
            }
            is AdapterAction.UpdateFiltersHeader, AdapterAction.UpdateLockHeader ->
                adapter.notifyItemChanged(1, it)
            is AdapterAction.UpdateTotalLabel, is AdapterAction.UpdateConfirmedLabel, is AdapterAction.UpdateBudgetLabel,
            is AdapterAction.UpdateModifyOrderQuantitiesButton, is AdapterAction.UpdateHeaderControlsWithOrder ->
                adapter.notifyItemChanged(0, it)
            is AdapterAction.UpdateFooter ->
                adapter.notifyItemChanged(it.position, it)
            else -> {}
        }
    }

    // Confirming sends the original DidUpdateQuantity action back to the view model, while
    // cancelling is left to CaseLimitMessageHandler.
    val caseLimitPromptObserver = EventObserver<Triple<OrderItemEntity, Double, InputAction.DidUpdateQuantity>> { (orderItem, amount, alert) ->
        val message = resolveString(
            R.string.exceed_case_limit,
            orderItem.caseLimit().toInt(),
            orderItem.getProductName()
        )

        UIAlertView.showAlertWithTitle(
            activity,
            resolveString(R.string.case_limit_exceeded),
            message,
            resolveString(R.string.cancel),
            resolveString(R.string.confirm),
            CaseLimitMessageHandler,
            Handler.Callback {
                orderDetailViewModel.handle(alert)
                false
            }
        )
    }

    val emptyOrderAlertObserver = EventObserver<DialogData> {
        UIAlertView.showAlertWithTitle(
            activity,
            it.title,
            it.message
        )
    }

    // Acknowledging the dialog leaves the order screen for the order list, and only when the host
    // activity is MainActivity.
    val needsReloadOnOrderReplaceObserver = EventObserver<DialogData> {
        UIAlertView.showAlertWithTitle(
            activity,
            it.title,
            it.message,
            Handler.Callback {
                val activity = requireActivity()
                if (activity is MainActivity) {
                    activity.navigateToOrderList()
                }
                false
            }
        )
    }

    val orderExportAlertObserver = EventObserver<DialogData> {
        UIAlertView.showAlertWithTitle(activity, it.title, it.message)
    }

    val exceedDCCaseLimitAlertObserver = EventObserver<DialogData> {
        UIAlertView.showAlertWithTitle(activity, it.title, it.message)
    }

    val caseLimitAlertObserver = EventObserver<DialogData> {
        UIAlertView.showAlertWithTitle(
            activity,
            it.title,
            it.message
        )
    }

    val pastCutOffAlertObserver = EventObserver<DialogData> {
        UIAlertView.showAlertWithTitle(
            activity,
            it.title,
            it.message,
            Handler.Callback {
                // Acknowledgement is reported back so the view model can continue its flow after
                // the cut-off warning.
                orderDetailViewModel.handle(InputAction.DCCutOffAlertOk)
                false
            }
        )
    }

    val weatherResultObserver = Observer<WeatherResult?> {
        orderWeatherResult = it
        // Caching the result first lets the visibility check see the current value.
        orderDetailViewModel.validateWeatherButtonVisibility()
    }

    val errorUpdatingOrderStatusObserver = EventObserver<DialogData> {
        UIAlertView.showAlertWithTitle(
            activity,
            it.title,
            it.message
        )
    }

    val alertIfOrderBudgetExceededObserver = EventObserver<DialogData> {
        UIAlertView.showAlertWithTitle(
            activity,
            it.title,
            it.message,
            Handler.Callback {
                // As with the cut-off alert, the OK tap reports back so the view model can
                // continue.
                orderDetailViewModel.handle(InputAction.OrderBudgetExceededOk)
                false
            }
        )
    }

    val orderDeliveryDateAlertObserver = EventObserver<OrderDialogActions> {
        // This shadows the file-level formatter with full day and month names.
        val sdf = SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault())
        // Reads the order from Realm by id on the calling thread when the event arrives.
        val order: Order = RealmService.getInstance().find("id", it.orderId, Order::class.java)

        val deliveryDate = sdf.format(order.deliveryDate)
        val dlgMsgResource = R.string.order_delivery_date_alert_message
        // The resource gets two arguments: the date preceded by a line break, and the plain date.
        val dlgMsg = getString(dlgMsgResource).format(
            "\n$deliveryDate", deliveryDate
        )

        val spannableDlgMsg = SpannableString(dlgMsg)
        val delDateRedSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.red))

        // indexOf finds the first occurrence of the date text, so only that occurrence turns red;
        // flags 0 are the default span flags.
        spannableDlgMsg.setSpan(delDateRedSpan, dlgMsg.indexOf(deliveryDate), dlgMsg.indexOf(deliveryDate) + deliveryDate.length, 0)

        // The first callback sends the event's cancel action and the last sends its ok action,
        // which goes with the change delivery date button.
        UIAlertView.showAlertWithTitle(
            requireActivity(),
            getString(R.string.order_delivery_date),
            spannableDlgMsg,
            getString(R.string.cancel),
            null,
            getString(R.string.change_delivery_date),
            Handler.Callback { msg ->
                orderDetailViewModel.handle(it.cancel)
                false
            },
            null,
            Handler.Callback { msg ->
                orderDetailViewModel.handle(it.ok)
                false
            },
            true
        )
    }

    val promptModifyOrderQuantitiesObserver = EventObserver<DialogDataWithProceed> { dialogData ->
        UIAlertView.showAlertWithTitle(
            requireActivity(),
            dialogData.title,
            dialogData.message,
            getString(R.string.cancel),
            getString(R.string.proceed),
            null,
            Handler.Callback {
                // Only the proceed button sends the follow-up action; cancel sends nothing to the
                // view model.
                orderDetailViewModel.handle(dialogData.next)
                false
            }
        )
    }

    val emailActionObserver = EventObserver<List<String>> {
        // The address list is converted to an array because the helper takes one.
        OrderViewControllerHelper.emailDistCenterWithViewController(requireActivity(), it.toTypedArray())
    }

    val phoneActionObserver = EventObserver<String> {
        OrderViewControllerHelper.phoneDistCenter(requireActivity(), it)
    }

    val commentActionObserver = EventObserver(CommentActionObserver(this))

    val orderInfoObserver = EventObserver<Int> {
        // The order id travels as the "orderId" extra to OrderEventsActivity.
        val intent = Intent(activity, OrderEventsActivity::class.java)
        intent.putExtra(
            "orderId",
            it
        )
        startActivity(intent)
    }

    val navigateToObserver = EventObserver<NavigationTarget> {
        // Each branch builds the target fragment and its argument bundle, and the shared
        // transaction below shows it.
        val frag: Fragment
        when (it) {
            is NavigationTarget.PerOrderSettings -> {
                frag = PerOrderSettingsFragment()
                val bundle = Bundle()
                bundle.putInt("orderSettingsId", it.orderSettingsId)
                bundle.putInt("distCenterId", it.distCenterId)
                frag.arguments = bundle
            }
            is NavigationTarget.WeatherReport -> {
                // The cached weather result is passed straight to the constructor and may be null
                // if no result has arrived yet.
                frag = WeatherReportFragment(orderWeatherResult)
                val bundle = Bundle()
                bundle.putInt("orderId", it.orderId)
                frag.arguments = bundle
            }
            is NavigationTarget.Suggestion -> {
                frag = OrderDetailSuggestionFragment()
                val bundle = Bundle()
                bundle.putInt("orderItemId", it.orderItemId)
                bundle.putStringArrayList("warnings", it.warningMessages)
                frag.arguments = bundle
            }
            is NavigationTarget.FutureDelivery -> {
                val bundle = Bundle()
                frag = OrderFutureDeliveryFragment()
                bundle.putInt("orderId", it.orderId)
                // Copied into an ArrayList because Bundle stores parcelable lists only as
                // ArrayList.
                bundle.putParcelableArrayList("futureOrderList", ArrayList(it.futureDeliveryInfos))
                bundle.putString("distCenterKey", it.distCenterKey)
                frag.arguments = bundle
            }
        }

        // With no fragment manager, the navigation event is dropped.
        fragmentManager?.let {
            it.beginTransaction().run {
                replace(R.id.main_frame, frag, null)
                addToBackStack(null)
                // Allows the commit after state is saved without throwing, at the cost of the
                // transaction possibly being lost if the activity is restored.
                commitAllowingStateLoss()
            }
        }
    }

    val searchModeObserver = Observer<Boolean?> {
        // A null value leaves the search UI as it is.
        if (it != null) {
            view?.findViewById<Button>(R.id.cancelSearch)?.isEnabled = it
            view?.findViewById<ConstraintLayout>(R.id.initialSearchId)?.visibility = if (it) {
                View.GONE
            } else {
                View.VISIBLE
            }
            view?.findViewById<LinearLayout>(R.id.searchView)?.visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
            view?.findViewById<Button>(R.id.cancelSearch)?.visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // In search mode the bar is pinned with scroll flags 0, and outside it scrolls and
            // snaps with the list.
            lockSearchScrolling(!it)

            if (it) {
                view?.findViewById<EditText>(R.id.inputSearch)?.requestFocus()
                // Focus goes to the field before showing the keyboard so the keyboard targets it.
                Utilities.showKeyboard(requireActivity(), view?.findViewById(R.id.inputSearch))
            } else {
                Utilities.dismissKeyboard(requireActivity(), view?.findViewById(R.id.inputSearch))
            }
        }
    }

    val shareOrderPopupObserver = EventObserver(ShareOrderPopupObserver(this))

    // Called from onCreateView with the view's parentView; the three buttons send settings,
    // weather and share actions to the view model.
    override fun initActionBar(ctx: Context, parentView: LinearLayout) {
        super.initActionBar(ctx, parentView)

        actionBar.setRightExtraImageButton(R.drawable.settings) {
            orderDetailViewModel.handle(InputAction.OpenSettings)
        }

        actionBar.setLeftImageButton(R.drawable.weather_forecast) {
            orderDetailViewModel.handle(InputAction.OpenWeatherForecast)
        }

        // Checked after the weather button exists, so the view model can decide right away whether
        // it is shown.
        orderDetailViewModel.validateWeatherButtonVisibility()

        actionBar.setRightImageButton(R.drawable.icon_export) {
            orderDetailViewModel.handle(InputAction.ShareOrder)
        }
    }

    // A null value changes nothing; the same instance is added in onStart and removed in onStop.
    private val loadingObserver = object : Observer<Loading?> {
        override fun onChanged(it: Loading?) {
            it?.let {
                if (it.active) {
                    val list = view?.findViewById<RecyclerView>(R.id.list)
                    // Layout and scrolling of the list are suppressed while loading, so the list
                    // cannot move under the dialog.
                    list?.suppressLayout(true)
                    // An already visible dialog only gets its message replaced, so consecutive
                    // loading steps do not stack dialogs.
                    if (ProgressDialogManager.getInstance().isVisible()) {
                        ProgressDialogManager.getInstance().updateMessage(it.message)
                    } else {
                        ProgressDialogManager.getInstance().show(fragmentManager, "", it.message)
                    }
                } else {
                    ProgressDialogManager.getInstance().hide()
                    val list = view?.findViewById<RecyclerView>(R.id.list)
                    // The list resumes layout only after the dialog is hidden.
                    list?.suppressLayout(false)
                }
            }
        }
    }

    val weatherButtonVisibilityObserver = Observer<Boolean?> {
        // A null value throws here, so the view model must publish only true or false.
        if (it!!) {
            actionBar.showLeftImageButton()
        } else {
            actionBar.hideLeftImageButton()
        }
    }
}
