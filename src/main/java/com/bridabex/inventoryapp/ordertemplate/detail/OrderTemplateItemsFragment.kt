/*
 * Shows an order template's items in a RecyclerView driven by an OrderTemplateDetailViewModel,
 * which Koin builds from the "orderTemplateKey" argument. The view model joins the fragment
 * lifecycle in onCreate. onCreateView builds the list and adapter. onViewCreated wires the input
 * handlers and the view-bound LiveData subscriptions. The loading HUD is observed only between
 * onStart and onStop. Search clicks, text edits and adapter callbacks all go into handle(). The
 * view model answers with events that the observers turn into adapter notifications, alerts,
 * search-bar changes or navigation. Adapter rows 0, 1 and 2 serve as header rows addressed by
 * fixed position.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.detail.models.OrderTemplateListModel
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem
import com.bridabex.inventoryapp.services.Diagnostics
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.EventObserver
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OrderTemplateItemsFragment : BaseFragment() {

    /**
     * A null state is ignored. While loading is active, the list's layout is suppressed so it does
     * not reflow under the progress dialog. Layout is re-enabled only after the dialog is hidden.
     */
    private val loadingObserver = Observer<Loading?> {
        it?.let { state ->
            if (state.active) {
                requireView().findViewById<RecyclerView>(R.id.list)?.suppressLayout(true)
                // If a dialog is already up, only its message is updated, so repeated active
                // states do not open a second dialog.
                if (ProgressDialogManager.getInstance().isVisible()) {
                    ProgressDialogManager.getInstance().updateMessage(state.message)
                } else {
                    ProgressDialogManager.getInstance().show(
                        fragmentManager,
                        resolveString(R.string.order_template_items_loading_data),
                        state.message
                    )
                }
            } else {
                ProgressDialogManager.getInstance().hide()
                requireView().findViewById<RecyclerView>(R.id.list)?.suppressLayout(false)
            }
        }
    }

    /**
     * Maps each AdapterAction to one RecyclerView notify call. The action itself is passed as the
     * payload so the adapter can rebind part of a row. Any action not listed falls through to the
     * empty else.
     */
    private val updateAdapterObserver = EventObserver<AdapterAction> { action ->
        when (action) {
            is AdapterAction.StartEdit -> adapter.notifyItemChanged(action.position, action)

            is AdapterAction.CommitEdit -> adapter.notifyItemChanged(action.position, action)

            is AdapterAction.ExpandSectionItems ->
                adapter.notifyItemRangeInserted(action.starting, action.count)

            is AdapterAction.CollapseSectionItems ->
                adapter.notifyItemRangeRemoved(action.starting, action.count)

            is AdapterAction.RefreshAll -> adapter.notifyDataSetChanged()

            is AdapterAction.UpdateSectionHeader ->
                adapter.notifyItemChanged(action.position, action)

            is AdapterAction.RefreshItems -> {
                // Example: from=10, to=14 gives startPosition 10 and delta 4, so rows 10 to 13 are
                // inserted. With from=14, to=10, startPosition is still 10 and delta is -4, so 4
                // rows are removed starting at row 10.
                val startPosition = min(action.from, action.to)
                val delta = action.to - action.from
                // When search starts, rows 2 to startPosition-1 are all rebound. Otherwise row 2
                // receives only the ChangeSearchCount payload, and rows 3 to startPosition-1 are
                // rebound in full. For example, startPosition 10 rebinds rows 3 to 9.
                if (action.startSearch) {
                    adapter.notifyItemRangeChanged(2, startPosition - 2)
                } else {
                    adapter.notifyItemChanged(2, AdapterAction.ChangeSearchCount)
                    adapter.notifyItemRangeChanged(3, startPosition - 3)
                }
                if (delta > 0)
                    adapter.notifyItemRangeInserted(startPosition, delta)
                if (delta < 0)
                    adapter.notifyItemRangeRemoved(startPosition, -delta)
            }

            is AdapterAction.UpdateFiltersHeader,
            AdapterAction.UpdateLockHeader ->
                adapter.notifyItemChanged(1, action)

            is AdapterAction.UpdateTotalLabel,
            is AdapterAction.UpdateHeaderControlsWithOrder ->
                adapter.notifyItemChanged(0, action)
            else -> {}
        }
    }

    /**
     * The keyboard is dismissed before the history screen replaces this one. The item key travels
     * under the "orderTemplateItemKey" argument.
     */
    private val navigateToObserver = EventObserver<NavigationTarget> {
        when (it) {
            is NavigationTarget.OrderTemplateItemHistory -> {
                Utilities.dismissKeyboard(
                    requireActivity(),
                    requireView().findViewById<EditText>(R.id.inputSearch)
                )
                ZYLog.log("OT Item -> Navigate to History for OT Item with key: ${it.orderTemplateItemKey}")
                val fragment = OrderTemplateItemHistoryFragment()
                val bundle = Bundle()
                bundle.putString("orderTemplateItemKey", it.orderTemplateItemKey)
                fragment.arguments = bundle
                pushFragment(fragment)
            }
        }
    }

    /**
     * The Double in the triple is unused. The item must be non-null, because !! throws otherwise.
     */
    private val caseLimitPromptObserver =
        EventObserver<Triple<OrderTemplateItem?, Double, InputAction.DidUpdateQuantity>> {
            val (item, _, action) = it
            val orderTemplate = item!!.orderTemplate

            val product = ProductManager.productForStore(
                orderTemplate?.store,
                item.productKey
            )

            // Falls back to a generic string when no product matches the template's store and
            // product key.
            val productName = product?.name ?: resolveString(R.string.this_product)

            // toInt truncates the case limit, so 12.9 is shown as 12.
            val message = resolveString(
                R.string.exceed_case_limit,
                item.caseLimit().toInt(), productName
            )

            UIAlertView.showAlertWithTitle(
                activity,
                resolveString(R.string.case_limit_exceeded),
                message,
                resolveString(R.string.cancel),
                resolveString(R.string.confirm),
                CaseLimitPromptNoOpCallback.instance
            ) { orderTemplateDetailViewModel.handle(action); false }
        }

    /**
     * Same alert shape as the case-limit prompt, but null takes the place of the no-op callback.
     * The lambda forwards dialogData.next to the view model.
     */
    private val promptModifyOrderQuantitiesObserver =
        EventObserver<DialogDataWithProceed> { dialogData ->
            UIAlertView.showAlertWithTitle(
                requireActivity(),
                dialogData.title,
                dialogData.message,
                getString(R.string.cancel),
                getString(R.string.proceed),
                null
            ) {
                orderTemplateDetailViewModel.handle(dialogData.next)
                false
            }
        }

    /**
     * Shows title and message only, with no actions wired back to the view model.
     */
    private val caseLimitAlertObserver =
        EventObserver<DialogData> {
            UIAlertView.showAlertWithTitle(activity, it.title, it.message)
        }

    /**
     * Switches between the initial search placeholder and the live search view. The cancel button
     * is visible and enabled only in search mode. Scrolling is locked out of search mode and
     * unlocked in it.
     */
    private val searchModeObserver = Observer<Boolean> {
        it?.let { inSearchMode ->
            requireView().findViewById<Button>(R.id.cancelSearch).isEnabled = inSearchMode
            requireView().findViewById<ConstraintLayout>(R.id.initialSearchId).visibility =
                if (inSearchMode) GONE else VISIBLE
            requireView().findViewById<LinearLayout>(R.id.searchView).visibility =
                if (inSearchMode) VISIBLE else GONE
            requireView().findViewById<Button>(R.id.cancelSearch).visibility =
                if (inSearchMode) VISIBLE else GONE

            lockSearchScrolling(!inSearchMode)
            // Entering search focuses the input and opens the keyboard. Leaving search closes the
            // keyboard.
            if (inSearchMode) {
                requireView().findViewById<EditText>(R.id.inputSearch).requestFocus()
                Utilities.showKeyboard(requireActivity(), requireView().findViewById<EditText>(R.id.inputSearch))
            } else {
                Utilities.dismissKeyboard(requireActivity(), requireView().findViewById<EditText>(R.id.inputSearch))
            }
        }
    }

    /**
     * Plain alert, handled the same way as caseLimitAlertObserver.
     */
    private val exceedDCCaseLimitAlertObserver =
        EventObserver<DialogData> {
            UIAlertView.showAlertWithTitle(activity, it.title, it.message)
        }

    /**
     * Each new list model is handed to the adapter as a whole.
     */
    private val listReadyObserver = Observer<OrderTemplateListModel> {
        it?.let {
            adapter.setupWith(it)
        }
    }


    /**
     * If the argument is absent, the view model receives a null key.
     */
    private val orderTemplateDetailViewModel: OrderTemplateDetailViewModel by viewModel {
        parametersOf(
            arguments?.getString("orderTemplateKey")
        )
    }

    /**
     * Assigned in onCreateView. The observers that use it are subscribed only in onViewCreated,
     * after the assignment.
     */
    private lateinit var adapter: OrderTemplateDetailAdapter


    /**
     * Clearing non-empty text fires onTextChanged. On entry, that empty filter reaches the view
     * model before StartSearchMode. On cancel, it arrives after StopSearchMode.
     */
    private fun attachHandlers() {
        requireView().findViewById<ConstraintLayout>(R.id.initialSearchId).setOnClickListener {
            requireView().findViewById<EditText>(R.id.inputSearch).text.clear()
            orderTemplateDetailViewModel.handle(InputAction.StartSearchMode)
        }
        requireView().findViewById<Button>(R.id.cancelSearch).setOnClickListener {
            orderTemplateDetailViewModel.handle(InputAction.StopSearchMode)
            requireView().findViewById<EditText>(R.id.inputSearch).text.clear()
        }
        requireView().findViewById<EditText>(R.id.inputSearch)
            .addTextChangedListener(object : TextWatcher {

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int, i2: Int
                ) {
                    // Each change sends the whole current text, not the edited range.
                    orderTemplateDetailViewModel.handle(
                        InputAction.FilterInSearchMode(
                            charSequence.toString()
                        )
                    )
                }

                override fun afterTextChanged(editable: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int,
                    count: Int, after: Int
                ) {
                }
            })
    }

    // The search bar scrolls away (and snaps) with the list only while it is locked out of search mode.
    private fun lockSearchScrolling(lock: Boolean) {
        // The cast throws unless editLinearId's layout params are AppBarLayout.LayoutParams.
        val params =
            requireView().findViewById<LinearLayout>(R.id.editLinearId).layoutParams as AppBarLayout.LayoutParams
        if (lock) {
            params.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        } else {
            // With no flags the bar no longer scrolls with the list, so it stays in place during
            // search.
            params.scrollFlags = 0
        }
    }

    /**
     * Replaces the content of main_frame and adds the change to the back stack, so Back returns
     * here. If the fragment has no activity, the transaction is null and nothing happens.
     */
    private fun pushFragment(fragment: Fragment) {
        val activity = activity
        val supportFragmentManager = activity?.supportFragmentManager
        val mainActivityManager: FragmentTransaction? =
            if (activity != null && supportFragmentManager != null) {
                supportFragmentManager.beginTransaction()
            } else null
        mainActivityManager?.replace(R.id.main_frame, fragment, null)
        mainActivityManager?.addToBackStack(null)
        // Commits even after state is saved, at the cost that the change may be lost if state is
        // restored.
        mainActivityManager?.commitAllowingStateLoss()
    }

     /**
      * Every subscription here is tied to viewLifecycleOwner, so each is removed when the view is
      * destroyed.
      */
     private fun subscribe() {
        orderTemplateDetailViewModel.run {
            readyListModel.observe(viewLifecycleOwner, listReadyObserver)
            updateAdapter.observe(viewLifecycleOwner, updateAdapterObserver)
            caseLimitAlert.observe(viewLifecycleOwner, caseLimitAlertObserver)
            promptModifyOrderQuantities.observe(
                viewLifecycleOwner,
                promptModifyOrderQuantitiesObserver
            )
            navigateTo.observe(viewLifecycleOwner, navigateToObserver)
            exceedDCCaseLimitAlert.observe(viewLifecycleOwner, exceedDCCaseLimitAlertObserver)
            searchMode.observe(viewLifecycleOwner, searchModeObserver)
            caseLimitPrompt.observe(viewLifecycleOwner, caseLimitPromptObserver)
        }
    }

    /**
     * Uses the fragment itself as owner. Pairing this with removal in onStop keeps a single
     * loading observer across start and stop cycles.
     */
    private fun subscribeHUD() {
        orderTemplateDetailViewModel.loading.observe(this, loadingObserver)
    }

    private fun unsubscribeHUD() {
        orderTemplateDetailViewModel.loading.removeObserver(loadingObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the view model as a LifecycleObserver of the fragment's own lifecycle, not the
        // view's.
        lifecycle.addObserver(orderTemplateDetailViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Diagnostics.leaveBreadcrumb("DevOrderTemplateDetailFragment")
        val view = inflater.inflate(R.layout.fragment_order_template_detail, container, false)
        // The cancel button and search bar colors come from the shared Brand instance.
        view.findViewById<Button>(R.id.cancelSearch)
            .setTextColor(Brand.shared().colorList.cancelSearchButtonColorList())
        view.findViewById<LinearLayout>(R.id.editLinearId)
            .setBackgroundColor(Brand.shared().color.searchBarTint)
        // Each adapter row callback is routed straight into the view model's handle.
        adapter =
            OrderTemplateDetailAdapter(orderTemplateDetailViewModel::handle)


        val mLayoutManager = LinearLayoutManager(requireContext())
        view.findViewById<RecyclerView>(R.id.list).layoutManager = mLayoutManager
        // Declares that adapter content changes do not resize the RecyclerView itself.
        view.findViewById<RecyclerView>(R.id.list).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.list)
            .addItemDecoration(
                DividerItemDecoration(
                    context,
                    mLayoutManager.orientation
                )
            )
        view.findViewById<RecyclerView>(R.id.list).adapter = adapter

        initActionBar(
            requireContext(),
            view.findViewById<LinearLayout>(R.id.parentView)
        )

        return view
    }

    override fun onStart() {
        super.onStart()
        subscribeHUD()
    }

    override fun onStop() {
        super.onStop()
        unsubscribeHUD()
    }

    /**
     * requireView() is valid from here on, so the handlers and subscriptions that depend on it are
     * attached now.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachHandlers()
        subscribe()
    }
}
