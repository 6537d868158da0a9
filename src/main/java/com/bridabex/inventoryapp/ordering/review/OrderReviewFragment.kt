/*
 * Shows an order for review before it is confirmed, with a view model built from the fragment
 * arguments and a RecyclerView adapter that sends row input back to that view model. The view
 * model reports list changes as AdapterAction events, which the fragment turns into RecyclerView
 * notify calls. It also raises alert, case-limit and confirmation events, which the fragment shows
 * as dialogs or as navigation. Search runs through debounced RxBinding streams into the view
 * model, and its searchMode LiveData then switches the search bar views and the app bar scrolling.
 * Confirming runs an optional budget check and then replaces this screen with
 * OrderConfirmationFragment.
 */
package com.bridabex.inventoryapp.ordering.review

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.main.MainActivity
import com.bridabex.inventoryapp.operations.OrderReplacedNotificationHelper
import com.bridabex.inventoryapp.ordering.common.EmailParams
import com.bridabex.inventoryapp.ordering.confirmation.OrderConfirmationFragment
import com.bridabex.inventoryapp.ordering.detail.DialogData
import com.bridabex.inventoryapp.orderviews.OrderDeliveryDialogManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.services.Diagnostics
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.EventObserver
import com.bridabex.inventoryapp.utils.exhaustive
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_order_review.view.*
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ext.android.bindScope
import org.koin.androidx.scope.ext.android.getOrCreateScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OrderReviewFragment : BaseFragment() {

    /**
     * Parameters go in this order: order id (-1 when the key is missing, null when there are no
     * arguments), direct-submission flag, original status code or null, email parameters and
     * sorting mode. The stored sorting int is used directly as an index into ItemSorting.values(),
     * so it must be a valid ordinal; when it is absent, the index falls back to the value of the
     * name entry.
     */
    private val orderReviewViewModel: OrderReviewViewModel by viewModel {
        parametersOf(
            arguments?.getInt("orderId", -1),
            arguments?.getBoolean("directOrderSubmissionSupported", false),
            // only passed on when the key is present, a missing status stays null
            if (arguments?.containsKey("originalOrderStatusCode") == true) {
                arguments?.getInt("originalOrderStatusCode")
            } else {
                null
            },
            EmailParams(
                arguments?.getString("emailSubject"),
                arguments?.getString("emailMessageBody"),
                arguments?.getString("emailAttachments")
            ),
            ItemSorting.values()[
                    arguments?.getInt(
                        "sortingMode",
                        ItemSorting.name.value
                    ) ?: ItemSorting.name.value
            ]
        )
    }

    /**
     * The adapter is created lazily on first use, which also creates the view model; rows report
     * edits through handleInput, so every change goes through the view model before it comes back
     * as an AdapterAction.
     */
    private val adapter: OrderReviewAdapter by inject { parametersOf(orderReviewViewModel.listModel, orderReviewViewModel::handleInput) }

    /**
     * Shown when the view model reports that the DC case limit is exceeded; it has only an OK
     * path, with no follow-up action.
     */
    private val exceedDCCaseLimitAlertObserver = EventObserver<DialogData> { dialog ->
        UIAlertView.showAlertWithTitle(
            activity,
            dialog.title,
            dialog.message
        )
    }

    /**
     * Summary updates always target row 0 and lock-header updates row 1; changed-item actions pass
     * the action itself as the payload so the adapter can rebind only what changed, while
     * RefreshAll rebinds everything.
     */
    private val updateAdapterObserver = EventObserver<AdapterAction> {
        when (it) {
            is AdapterAction.UpdateSummary ->
                adapter.notifyItemChanged(0, it)
            is AdapterAction.UpdateLockHeader ->
                adapter.notifyItemChanged(1, it)
            is AdapterAction.CommitEdit ->
                adapter.notifyItemChanged(it.position, it)
            is AdapterAction.ExpandSectionItems ->
                adapter.notifyItemRangeInserted(it.starting, it.count)
            is AdapterAction.CollapseSectionItems ->
                adapter.notifyItemRangeRemoved(it.starting, it.count)
            is AdapterAction.UpdateSectionHeader ->
                adapter.notifyItemChanged(it.position, it)
            is AdapterAction.AddItem ->
                adapter.notifyItemInserted(it.position)
            is AdapterAction.AddItems ->
                adapter.notifyItemRangeInserted(it.position, it.count)
            is AdapterAction.RemoveItem ->
                adapter.notifyItemRemoved(it.position)
            is AdapterAction.RemoveItems ->
                adapter.notifyItemRangeRemoved(it.position, it.count)
            is AdapterAction.StartEdit ->
                adapter.notifyItemChanged(it.position, it)
            is AdapterAction.RefreshAll ->
                adapter.notifyDataSetChanged()
        }.exhaustive
    }

    /**
     * Needs the view, so it is called from onViewCreated. debounce emits on a background
     * scheduler, so each stream switches back to the main thread before it touches the view model
     * or views.
     */
    private fun attachHandlers() {
        requireView().initialSearchId.clicks()
            .debounce(150, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                orderReviewViewModel.startSearch()
            }

        // Typing "abc" quickly gives a single filter("abc") call 300 ms after the last keystroke,
        // not one call per character.
        requireView().inputSearch.textChangeEvents()
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                orderReviewViewModel.filter(it.text.toString())
            }

        requireView().cancelSearch.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                orderReviewViewModel.endSearch()
                // Clearing the field is itself a text change, so about 300 ms later filter("") is
                // also sent.
                requireView().inputSearch.text.clear()
            }
    }

    private fun prepareUi(view: View) {
        initActionBar(context, view.parentView)

        val layoutManager = LinearLayoutManager(context)
        view.recyclerView.run {
            setLayoutManager(layoutManager)
            addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))
            // this@OrderReviewFragment is needed because inside run, a bare adapter would refer to
            // the RecyclerView's own property.
            adapter = this@OrderReviewFragment.adapter
        }

        view.editLinearId.setBackgroundColor(Brand.shared().color.searchBarTint)
    }

    private fun setSearchScrolling(enabled: Boolean) {
        // Before the app bar's first layout, the call returns and leaves the current scroll flags
        // unchanged.
        if (!ViewCompat.isLaidOut(requireView().appBar)) return
        val params = requireView().editLinearId.layoutParams as AppBarLayout.LayoutParams
        // Scroll plus snap lets the search bar collapse fully or expand fully with the list;
        // no-scroll pins it in place.
        params.scrollFlags = if (enabled) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
    }

    public val searchModeChangeObserver: Observer<Boolean> = Observer {
        // Null emissions are ignored; true opens search, false closes it.
        it?.let {
            if (it) {
                requireView().initialSearchId.visibility = View.GONE
                requireView().searchView.visibility = View.VISIBLE
                requireView().cancelSearch.visibility = View.VISIBLE
                requireView().inputSearch.requestFocus()
                Utilities.showKeyboard(
                    requireContext(),
                    requireView().inputSearch
                )
                requireView().cancelSearch.isEnabled = true
            } else {
                // Layout is suppressed while visibility and keyboard change, then resumed, so the
                // list relayouts once rather than on each change.
                requireView().recyclerView.suppressLayout(true)
                requireView().initialSearchId.visibility = View.VISIBLE
                requireView().searchView.visibility = View.GONE
                Utilities.dismissKeyboard(
                    requireContext(),
                    requireView().inputSearch
                )
                requireView().cancelSearch.isEnabled = false
                requireView().recyclerView.suppressLayout(false)
            }
            // Inverted on purpose: while searching, the bar is pinned; otherwise it scrolls away.
            setSearchScrolling(!it)
        }
    }



    private fun subscribeUi() {
        orderReviewViewModel.listModel.searchMode.observe(
            viewLifecycleOwner,
            searchModeChangeObserver
        )

        orderReviewViewModel.exceedDCCaseLimitAlert.observe(viewLifecycleOwner, exceedDCCaseLimitAlertObserver)

        orderReviewViewModel.emptyOrderAlert.observe(
            viewLifecycleOwner,
            EventObserver { dialog ->
                UIAlertView.showAlertWithTitle(
                    activity,
                    dialog.title,
                    dialog.message,
                    Handler.Callback {
                        // Dismissing the empty-order alert pops this screen off the back stack,
                        // since an empty order cannot be reviewed.
                        activity?.run {
                            supportFragmentManager.popBackStack()
                        }
                        false
                    })
            }
        )

        orderReviewViewModel.listModel.updateAdapter.observe(viewLifecycleOwner, updateAdapterObserver)

        orderReviewViewModel.onConfirmed.observe(
            viewLifecycleOwner,
            EventObserver { (isBudgetCheckNeeded, bundle) ->
                if (isBudgetCheckNeeded) {
                    validateBudget(bundle)
                } else {
                    switchToOrderConfirmationScreen(bundle)
                }
            }
        )

        orderReviewViewModel.caseLimitPrompt.observe(
            viewLifecycleOwner, EventObserver { (product, limit, input) ->
                val caseLimitMsg = resolveString(R.string.exceed_case_limit, limit.toInt(), product.productName)
                UIAlertView.showAlertWithTitle(
                    activity,
                    resolveString(R.string.case_limit_exceeded),
                    caseLimitMsg,
                    resolveString(R.string.cancel),
                    resolveString(R.string.confirm),
                    Handler.Callback { false },
                    Handler.Callback {
                        orderReviewViewModel.handleInput(input)
                        false
                    })
            })
    }

    private fun switchToOrderConfirmationScreen(bundle: Bundle) {
        val orderConfirmationFragment = OrderConfirmationFragment()
        // Modification state is reset before leaving, so the review no longer counts as modified
        // when the user returns.
        orderReviewViewModel.resetModify()
        ZYLog.log("Entering Order Confirmation...")
        orderConfirmationFragment.arguments = bundle
        activity?.let {
            val transaction = it.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.main_frame, orderConfirmationFragment, null)
            transaction.addToBackStack(null)
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // for example when the budget callback fires late; the back stack entry lets the user
            // return here.
            transaction.commitAllowingStateLoss()
        }
    }

    private fun validateBudget(bundle: Bundle) {
        val realmService = RealmService.getInstance()
        // The order is looked up by the bundle's orderId, and the confirmation screen opens only
        // from OrderManager's callback; with no activity, nothing happens.
        val order =
            realmService.find("id", bundle.getInt("orderId"), Order::class.java)
        activity?.let {
            OrderManager.validateBudget(it, order, Handler.Callback {
                switchToOrderConfirmationScreen(bundle)
                false
            })
        }
    }

    override fun initActionBar(context: Context?, parentView: LinearLayout?) {
        super.initActionBar(context, parentView)

        // The right action bar button starts confirmation in the view model, whose onConfirmed
        // event then drives the navigation above.
        actionBar.setRightButton(
            getString(R.string.confirm),
            View.OnClickListener { orderReviewViewModel.confirm() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binds the "orderReview" Koin scope to this fragment's lifecycle, so objects held in that
        // scope go away with the fragment.
        bindScope(getOrCreateScope("orderReview"))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Leaves a breadcrumb each time the view is created, so diagnostics can show when this
        // screen was entered.
        Diagnostics.leaveBreadcrumb("OrderReviewFragment")

        val view = inflater.inflate(
            R.layout.fragment_order_review, container, false
        )

        // The UI is built before subscribing, because observers such as updateAdapterObserver
        // notify the adapter attached here.
        prepareUi(view)

        subscribeUi()

        return view
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume: the budget status is updated while the screen is visible and
        // restored when it leaves the foreground.
        orderReviewViewModel.restoreOrderBudgetStatus()
    }

    override fun onResume() {
        super.onResume()
        orderReviewViewModel.updateOrderBudgetStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        attachHandlers()

        activity?.let {
            val realmService = RealmService.getInstance()
            // The order id falls back to -1 when there are no arguments; the delivery cutoff check
            // runs each time the view is created.
            val order =
                realmService.find("id", arguments?.getInt("orderId", -1), Order::class.java)
            OrderDeliveryDialogManager.getInstance().isOrderPastDCCutoff(it, order)
        }
    }

    override fun orderReplacedWithHelper(
        orderReplacedNotificationHelper: OrderReplacedNotificationHelper,
        orderKey: String
    ) {
        super.orderReplacedWithHelper(orderReplacedNotificationHelper, orderKey)

        val realmService = RealmService.getInstance()
        val order = realmService.find(
            "id", arguments?.getInt("orderId", -1),
            Order::class.java
        )
        // Case-insensitive key match; only a replacement of this screen's own order shows the
        // alert, and after it the user is sent to the order list when the host is MainActivity.
        if (orderKey.equals(order.key, true)) {
            activity?.let {
                orderReplacedNotificationHelper.defaultAlert(it) {
                    activity?.let { activity ->
                        if (activity is MainActivity) {
                            activity.navigateToOrderList()
                        }
                    }
                }
            }
        }
    }
}
