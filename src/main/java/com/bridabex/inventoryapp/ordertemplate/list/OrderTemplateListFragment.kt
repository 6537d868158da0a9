/*
 * Shows the order templates for the current store in a RecyclerView and acts as the delegate that
 * runs store configuration updates for a CombinedUpdateManager. On view creation it refreshes DCs
 * in the view model and, when a current store exists, starts a non-forced combined update. The
 * view model owns the list data and publishes it through LiveData; the fragment turns that into
 * adapter updates, alerts, progress dialogs and navigation to a template's details. While started
 * it also registers a broadcast receiver for order template update begin/end actions, and when a
 * configuration update finishes it asks the view model to refresh the template status.
 */
package com.bridabex.inventoryapp.ordertemplate.list

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.loadconfiguration.CombinedUpdateDelegate
import com.bridabex.inventoryapp.loadconfiguration.CombinedUpdateManager
import com.bridabex.inventoryapp.main.BaseActivity
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.main.MainActivity
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.detail.DialogData
import com.bridabex.inventoryapp.ordertemplate.detail.OrderTemplateDetailsFragment
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.services.AuthorizationService
import com.bridabex.inventoryapp.services.Diagnostics
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup
import com.bridabex.inventoryapp.utilities.Error as ZYError
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.SVError
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.ClickThrottle
import com.bridabex.inventoryapp.utils.EventObserver
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.widgets.ContextHelpDialogSupport

import kotlinx.android.synthetic.main.order_template_list_main_layout.*
import kotlinx.android.synthetic.main.order_template_list_main_layout.view.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderTemplateListFragment : BaseFragment(), CombinedUpdateDelegate {

    private lateinit var combinedUpdateManager: CombinedUpdateManager
    private val orderTemplateListViewModel : OrderTemplateListViewModel by viewModel()
    private lateinit var adapter: OrderTemplateListAdapter
    /**
     * Guards isStoreConfigurationPerforming, which is set when a store config update starts and
     * cleared when it finishes.
     */
    private val lock = Object()
    private var isStoreConfigurationPerforming = false
    var contextHelpDialog: ContextHelpDialogSupport? = null
    private val orderTemplatesUpdatedReceiver = OrderTemplatesUpdatedReceiver()

    companion object {
        const val PARAM_ORDER_TEMPLATE_KEY = "orderTemplateKey"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handed to the view model in onCreate, before any view exists, while registration for
        // broadcasts happens only between onStart and onStop.
        orderTemplateListViewModel.includeOrderTemplatesUpdateReceiver(orderTemplatesUpdatedReceiver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        Diagnostics.leaveBreadcrumb("DevOrderTemplatesFragment")
        val inflatedLayout = inflater.inflate(R.layout.order_template_list_main_layout, container, false)
        val context = requireContext()
        initActionBar(context, inflatedLayout.parentView)
        // Must be assigned before beginCombinedUpdatesWithStore below, which reads this lateinit
        // field.
        combinedUpdateManager = CombinedUpdateManager(this)

        orderTemplateListViewModel.refreshDcs()

        val currentStore = StoreManager.currentStore()
        if (currentStore != null) {
            beginCombinedUpdatesWithStore(currentStore, false)
        }

        // Row interactions go straight to the view model's handle method; the adapter is created
        // here so it exists before subscribe() attaches observers that call it.
        adapter = OrderTemplateListAdapter(this, this.orderTemplateListViewModel::handle)
        val linearLayoutManager = LinearLayoutManager(this.context)
        inflatedLayout.orderTemplateListRV.layoutManager = linearLayoutManager
        inflatedLayout.orderTemplateListRV.addItemDecoration(DividerItemDecoration(this.context, linearLayoutManager.orientation))
        inflatedLayout.orderTemplateListRV.adapter = adapter
        return inflatedLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because the synthetic swipeRefresh lookup needs
        // the fragment's view to be set.
        attachHandlers()
        subscribe()
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter().apply {
            addAction("beginOrderTemplatesUpdate")
            addAction("endOrderTemplatesUpdate")
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        // Only receives broadcasts that match one of the two actions and carry the default
        // category.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(orderTemplatesUpdatedReceiver, filter)
        // Called right after registering so the receiver's state is brought up to date for any
        // broadcast sent while it was not registered.
        orderTemplatesUpdatedReceiver.refreshUpdateState()

        // The loading observer is tied to the fragment itself rather than the view lifecycle, so
        // it is removed by hand in onStop.
        subscribeHUD()
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(orderTemplatesUpdatedReceiver)
        unsubscribeHUD()
        // Hides any progress dialog still showing so none is left on screen once the fragment
        // stops.
        hideProgressHUD()
    }

    private fun attachHandlers() {
        // A pull-to-refresh only asks for a status update; loadingObserver clears the spinner when
        // loading ends.
        swipeRefresh.setOnRefreshListener { orderTemplateListViewModel.updateOrderTemplateStatus() }
    }

    private val orderTemplatePropertiesObserver = EventObserver<OrderTemplateDetailParams> {
        val fragment = OrderTemplateDetailsFragment().apply {
            arguments = bundleOf(
                Pair(PARAM_ORDER_TEMPLATE_KEY, it.orderTemplateKey)
            )
        }
        // The template key is passed under PARAM_ORDER_TEMPLATE_KEY for the details fragment to
        // read.
        pushFragment(fragment)
    }

    private val loadingObserver = Observer<Loading> { loading ->
        loading?.run {
            if (this.active) {
                // Freezes layout and scrolling of the list while the progress dialog is up.
                orderTemplateListRV.suppressLayout(true)
                // If a dialog is already showing, only its message changes, so overlapping loads
                // don't stack a second dialog.
                if (ProgressDialogManager.getInstance().isVisible) {
                    ProgressDialogManager.getInstance().updateMessage(message)
                } else {
                    ProgressDialogManager.getInstance().show(fragmentManager, "", message)
                }
            } else {
                ProgressDialogManager.getInstance().hide()
                // Throttles clicks for 300 right after the dialog closes, before the list is
                // re-enabled below.
                ClickThrottle.throttle(300)
                if (swipeRefresh.isRefreshing) swipeRefresh.isRefreshing = false
                orderTemplateListRV.suppressLayout(false)
            }
        }
    }

    private val unableToVerifyOrderGuideAlertObserver = EventObserver<ZYError> {
        UIAlertView.showAlertWithTitle(
            requireActivity(),
            getString(R.string.unable_to_verify_order_guide),
            String.format(getString(R.string.error_verify_order_guide), it.description)
        )
    }

    private val needUpdateConfigurationAlertObserver = EventObserver<Any> {
        UIAlertView.showAlertWithTitle(
            requireActivity(),
            getString(R.string.order_guide_not_current),
            getString(R.string.you_may_not_place_an_order_unless_you_update_to_the_latest_order_guide_configuration),
            getString(R.string.cancel),
            getString(R.string.update_now),
            Handler.Callback {
                beginCombinedUpdatesWithStore(StoreManager.currentStore(), true)
                false
            })
    }

    private val loadingInventoryProblemAlertObserver = EventObserver<ErrorThenAction> { errorThenAction ->
        UIAlertView.showAlertWithTitle(
            activity,
            resolveString(R.string.load_inventory_problem),
            String.format(resolveString(R.string.there_was_a_problem_loading_inventories_s_do_you_still_want_to_proceed_), errorThenAction.error.localizedDescription),
            resolveString(R.string.cancel),
            resolveString(R.string.proceed),
            Handler.Callback {
                orderTemplateListViewModel.handle(errorThenAction.nextAction)
                return@Callback false
            })
    }

    private val updateAdapterObserver = EventObserver<AdapterAction> {
        when (it) {
            is AdapterAction.CollapseSectionItems -> adapter.notifyItemRangeRemoved(it.starting, it.count)
            is AdapterAction.ExpandSectionItems -> adapter.notifyItemRangeInserted(it.starting, it.count)
            is AdapterAction.UpdateSectionHeader -> {
                // The action itself is passed as the payload, so the adapter can rebind just the
                // header instead of the whole row.
                adapter.notifyItemChanged(it.position, it)
            }
        }.exhaustive
    }

    private val latestOrderTemplatesObserver = Observer<List<OrderTemplateListSectionItem>> {
        it?.run {
            // Brings the shared Realm up to the latest committed data before the adapter reads the
            // new sections.
            RealmService.getmRealm().refresh()
            ZYLog.log("Preparing to update OrderSections in Adapter...")
            adapter.update(it)
        }
    }

    private val commonAlertObserver = EventObserver<DialogData> {
        UIAlertView.showAlertWithTitle(
            activity,
            it.title,
            it.message
        )
    }

    private fun subscribe() {
        // These observers use viewLifecycleOwner, so they detach when the view is destroyed and
        // are attached again on each new view.
        orderTemplateListViewModel.latestOrderTemplates.observe(viewLifecycleOwner, latestOrderTemplatesObserver)
        orderTemplateListViewModel.updateAdapter.observe(viewLifecycleOwner, updateAdapterObserver)
        orderTemplateListViewModel.commonAlert.observe(viewLifecycleOwner, commonAlertObserver)
        orderTemplateListViewModel.openOrderTemplateProperties.observe(viewLifecycleOwner, orderTemplatePropertiesObserver)
    }

    private fun subscribeHUD() {
        ZYLog.logNoFormat("Subscribing to HUD in Order Template List.")
        orderTemplateListViewModel.loading.observe(this, loadingObserver)
    }

    private fun unsubscribeHUD() {
        ZYLog.logNoFormat("Unsubscribing to HUD in Order Template List.")
        orderTemplateListViewModel.loading.removeObserver(loadingObserver)
    }

    private fun pushFragment(fragment: Fragment) {
        // When the fragment is detached the transaction is null and the navigation is silently
        // skipped.
        val transaction: FragmentTransaction? = activity?.supportFragmentManager?.beginTransaction()
        transaction?.replace(R.id.main_frame, fragment, null)
        // Adding to the back stack lets Back return from the details screen to this list.
        transaction?.addToBackStack(null)
        // Allows committing after the activity has saved its state; the transaction may then be
        // lost if that state is restored.
        transaction?.commitAllowingStateLoss()
    }

    // StoreConfig CombinedUpdateDelegate

    override fun showProgressHUD(text: String?) {
        // Shows the dialog with an empty message first, then sets the message only when text is
        // non-empty; does nothing without a fragment manager.
        fragmentManager?.let { fragmentManager ->
            ProgressDialogManager.getInstance().show(fragmentManager, "", "")
            if (!TextUtils.isEmpty(text)) {
                ProgressDialogManager.getInstance().updateMessage(text)
            }
        }
    }

    // CombinedUpdateDelegate

    override fun hideProgressHUD() {
        ProgressDialogManager.getInstance().hide()
    }

    /**
     * Progress text from the update manager is ignored here.
     */
    override fun progressText(text: String?) {}

    override fun performStoreConfigUpdateWithStore(store: Store?, completionHandler: RestServiceClient.CompletionHandlerDynamicParams?) {
        // Set before the activity check, so if the fragment is detached the flag stays true until
        // finishedWithStoreConfigUpdate clears it.
        setStoreConfigurationPerforming(true)

        activity?.run {
            ZYLog.log("performStoreConfigUpdateWithStore")
            // The activity is passed as both the context argument and the controller argument, and
            // the completion handler is forwarded unchanged.
            combinedUpdateManager.alertAndPerformStoreConfigUpdateWithViewController(this, this, store, SettingsGroup(6), completionHandler)
        }
    }

    override fun beginCombinedUpdatesWithStore(store: Store?, forceUpdate: Boolean) {
        // Re-enabled on every call, so each update round may include a store config update.
        combinedUpdateManager.allowStoreConfigUpdate = true
        // Example: onCreateView passes false and goes through checkAndStartUpdatesWithStore, while
        // the "Update now" button of the outdated-configuration alert passes true to start updates
        // right away.
        if (forceUpdate) {
            combinedUpdateManager.startUpdatesWithStore(requireContext(), store)
        } else {
            combinedUpdateManager.checkAndStartUpdatesWithStore(requireContext(), store)
        }
    }

    private fun isStoreConfigurationPerforming(): Boolean {
        synchronized(lock) {
            return isStoreConfigurationPerforming
        }
    }

    private fun setStoreConfigurationPerforming(isStoreConfigurationPerforming: Boolean) {
        synchronized(lock) { this.isStoreConfigurationPerforming = isStoreConfigurationPerforming }
    }

    override fun finishedWithStoreConfigUpdate(updated: Boolean?, error: SVError?) {
        setStoreConfigurationPerforming(false)

        activity?.run {
            ZYLog.log("finishedWithStoreConfigUpdate updated = %b", updated)

            // The cast requires the host to be MainActivity; any other host throws
            // ClassCastException here.
            val baseActivity: BaseActivity = this as MainActivity
            // The returned dialog is kept so the next call can pass it back in as the current
            // context help dialog.
            this@OrderTemplateListFragment.contextHelpDialog = baseActivity.showContextHelpDialog(contextHelpDialog, "orderTemplates")

            error?.run {
                val authService = AuthorizationService()
                // Only unauthorized errors are handled here; any other error is not reported by
                // this method.
                if (authService.isUnauthorizedError(error)) {
                    authService.handleServiceError(baseActivity, error, null, null)
                }
            }
            // A null updated throws here, so callers must pass true or false.
            if (updated!!) {
                orderTemplateListViewModel.refreshDcs()
            }
            // Runs whether or not the configuration changed, so the list status is refreshed after
            // every update attempt while attached.
            orderTemplateListViewModel.updateOrderTemplateStatus()
        }
    }

    private fun showConfigurationProblemDialog(message: String) {
        UIAlertView.showAlertWithTitle(activity, resolveString(R.string.configuration_problem), message, resolveString(R.string.ok))
    }

}
