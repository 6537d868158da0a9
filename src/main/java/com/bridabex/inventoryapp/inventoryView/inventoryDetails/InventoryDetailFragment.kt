/*
 * Shows one inventory's detail list and turns events from InventoryDetailViewModel into screen
 * work. onCreate reads the bar-button flag, and onViewCreated sets up the action bar and
 * RecyclerView. subscribe() then attaches one observer per view model event stream, and only after
 * that the view model is asked to build the model and summary. The events cover adapter creation
 * and refreshes, a type-choice popup, alerts, navigation, exports, reminder cancellation and
 * deletion, while the adapter and popup handlers send user input back through handleInput.
 * inventoryKey is filled when the view model is first created and is then reused by the export,
 * bar-button and delete code.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.InventoryReminderManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.UploadToPOSHelper
import com.bridabex.inventoryapp.invoiceViews.InvoicesListFragment
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.main.MainActivity
import com.bridabex.inventoryapp.main.TransferInventoryDetailsActivity
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.reportview.SIReportViewFragment
import com.bridabex.inventoryapp.reportview.UploadToPOSActivity
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow
import com.bridabex.inventoryapp.utilities.OnBackPressed
import com.bridabex.inventoryapp.utilities.PopBackBehavior
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.SimpleCallback
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utils.InventoryListTag
import com.bridabex.inventoryapp.utils.ThrottleClickListener
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem

import app.inventory.export.InventoryAlertProceedHandler
import app.inventory.export.InventoryDetailErrorConsumer
import app.inventory.export.InventoryDetailFileConsumer
import app.inventory.export.InventoryErrorConsumer
import app.inventory.export.InventoryJsonExportCallable
import app.inventory.export.InventoryPopupShower
import app.inventory.export.InventorySummaryExportCallable
import app.inventory.export.InventorySummaryFileConsumer
import app.inventory.export.InventoryTypeClickListener

import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModelByClass

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import io.reactivex.Single

/**
 * The host interfaces let helper objects built below, such as the popup click listener, the alert
 * proceed handler and the export callables and consumers, receive this fragment; hostFragment
 * hands each of them the concrete fragment.
 */
class InventoryDetailFragment: BaseFragment(), UploadToPOSActivity.UploadToPos, OnBackPressed,
    AlertActionHost, InventoryTypeSheetHost, JsonExportHost, SummaryExportHost {

    override val hostFragment: InventoryDetailFragment
        get() = this

    /**
     * It is assigned only inside the view model factory lambda, so reading it before
     * inventoryDetailViewModel is first accessed throws UninitializedPropertyAccessException.
     */
    lateinit var inventoryKey: String
    private var showInventoryBarButton: Boolean = false
    /**
     * The lambda runs once, when the view model is first created: it reads "inventoryKey" from the
     * arguments, stores it in the field and passes it as the view model's parameter; missing
     * arguments or key throw RuntimeException.
     */
    val inventoryDetailViewModel by viewModelByClass(InventoryDetailViewModel::class, null, null, null) {
        inventoryKey = arguments?.getString("inventoryKey") ?: throw RuntimeException("No inventoryKey available")
        parametersOf(inventoryKey)
    }
    /**
     * It is set only by a CreateAdapter event, so an UpdateItem or UpdateRangeOfItems event
     * arriving before one would throw on this lateinit.
     */
    private lateinit var adapter: InventoryDetailAdapter

    // Posting to POS
    var uploadToPOS: UploadToPOSHelper? = null
    /**
     * Called when a POS upload finishes, so the list and summary are rebuilt from the updated
     * data.
     */
    override fun didUploadToPos() {
        inventoryDetailViewModel.handleInput(InputAction.BuildModelAndSummary)
    }

    // Private

    private fun initUI() {
        // Only the layout manager and divider are set here; the adapter arrives later with the
        // CreateAdapter event.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity)
        // A fresh LinearLayoutManager defaults to vertical, so the divider's orientation matches
        // the list's layout manager.
        val divider = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.recyclerView).context,
            LinearLayoutManager(context).orientation
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(divider)
    }

    // EVENTS

    private fun subscribe() {
        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and a recreated view does not collect duplicate observers; null values are
        // skipped by it?.let.
        inventoryDetailViewModel.adapterEvent().observe(
            viewLifecycleOwner,
            {
                it?.let {
                    when (it) {
                        is AdapterAction.CreateAdapter -> {
                            // Each CreateAdapter event replaces the previous adapter; row
                            // interactions go back to the view model through the handleInput
                            // reference.
                            adapter = InventoryDetailAdapter(
                                model = it.model,
                                handler = inventoryDetailViewModel::handleInput
                            )
                            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                                adapter
                        }
                        is AdapterAction.UpdateItem -> {
                            // Only a redraw is requested, so the model the adapter was built with
                            // must already hold the change at this position.
                            adapter.notifyItemChanged(it.position)
                        }
                        is AdapterAction.UpdateRangeOfItems -> {
                            // For example, startPosition 3 and count 4 redraws rows 3 to 6.
                            adapter.notifyItemRangeChanged(it.startPosition, it.count)
                        }
                    }.exhaustive
                }
            }
        )
        inventoryDetailViewModel.actionSheetEvent().observe(
            viewLifecycleOwner,
            {
                it?.let {
                    when (it) {
                        is ActionSheetAction.ShowInventoryTypePopup -> {
                            val parentViewClickListener = InventoryTypeClickListener(it, this)
                            val popUp = IPhoneStylePopupWindow(activity, true, true)
                            popUp.setTitle(it.title, R.color.light_grey)
                            val count = it.choices.count()
                            for (index in 0 until count) {
                                // Each button is tagged with its index in choices, which lets the
                                // shared click listener map a tap back to the chosen entry.
                                popUp.addButton(it.choices[index].name, parentViewClickListener, index)
                            }
                            popUp.addCancelButton(getString(R.string.cancel), parentViewClickListener)
                            val parent = requireView().findViewById<LinearLayout>(R.id.parentView)
                            // Posting to the parent view shows the popup on a later pass of the
                            // view's message queue rather than inside this observer call.
                            parent.post(
                                InventoryPopupShower(popUp, this)
                            )                        }
                    }.exhaustive
                }
            }
        )
        inventoryDetailViewModel.cancelInventoryReminderEvent().observe(
            viewLifecycleOwner,
            {
                it?.let {
                    // The event value is the reminder key, and the reminder is cancelled against
                    // the current activity.
                    InventoryReminderManager.cancelInventoryReminderWithKey(activity, it, true)
                }
            }
        )
        inventoryDetailViewModel.alertEvent().observe(
            viewLifecycleOwner,
            {
                it?.let {
                    when (it) {
                        is AlertAction.ProceedOrCancel -> {
                            // Only the proceed button gets a handler, which receives both the
                            // alert action and this fragment; cancel just closes the alert.
                            UIAlertView.showAlertWithTitle(activity, it.title, it.text, it.cancelButtonText, it.proceedButtonText, InventoryAlertProceedHandler(it, this))
                        }
                        is AlertAction.SimpleAlert -> {
                            UIAlertView.showAlertWithTitle(activity, it.title, it.message)
                        }
                    }.exhaustive
                }
            }
        )
        inventoryDetailViewModel.navigationEvent().observe(
            viewLifecycleOwner,
            {
                it?.let {
                    when (it) {
                        is NavigateViewAction.Invoice -> {
                            // Opens the invoice list in link mode for this inventory's id; adding
                            // to the back stack lets back return to this screen.
                            val invoiceFragment = InvoicesListFragment()
                            val args = Bundle()
                            args.putInt("inventoryID", it.inventoryId)
                            args.putBoolean("inventoryLinkMode", true)
                            invoiceFragment.arguments = args
                            activity?.supportFragmentManager?.run {
                                beginTransaction()?.let {
                                    it.replace(R.id.main_frame, invoiceFragment, null)
                                    it.addToBackStack(null)
                                    // commitAllowingStateLoss also commits after the activity has
                                    // saved its state, at the risk of that transaction being lost
                                    // if the activity is restored.
                                    it.commitAllowingStateLoss()
                                }
                            }
                        }
                        is NavigateViewAction.TransferDetails -> {
                            startActivity(
                                Intent(activity, TransferInventoryDetailsActivity::class.java).apply {
                                    putExtra("inventoryKey", it.inventoryKey)
                                    // putParcelableArrayListExtra takes an ArrayList, so the
                                    // distributor list is copied into one.
                                    putParcelableArrayListExtra("distributorInfoList", ArrayList(it.distributorInfoList))
                                }
                            )
                        }
                        // PopBackStack is a single object, so it is matched by equality rather
                        // than by type.
                        NavigateViewAction.PopBackStack -> {
                            parentFragmentManager.popBackStack()
                        }
                        is NavigateViewAction.Report -> {
                            val fragment = SIReportViewFragment()
                            val args = Bundle()
                            args.putInt("inventoryId", it.inventoryId)
                            args.putBoolean("exportOnlyModal", false)
                            args.putString("reportName",  "wisrInventoryReport")
                            args.putBoolean("showEmptyRows", it.showEmptyRows)
                            fragment.arguments = args
                            // activity!! throws if the fragment is no longer attached when this
                            // event arrives.
                            activity!!.supportFragmentManager.beginTransaction().run {
                                replace(R.id.main_frame, fragment, null)
                                addToBackStack(null)
                                commitAllowingStateLoss()
                            }
                        }
                        is NavigateViewAction.ChangeInventoryLinkingState -> {
                            // An inventory linked to an invoice is shown by a different list fragment
                            val shouldUseLinkedInvoiceInventory = it.inventory.invoice != null

                            // Gather old arguments
                            val fragment: Fragment? = parentFragmentManager.findFragmentByTag(InventoryListTag)
                            // The arguments are read before the pop, while the tagged list
                            // fragment can still be found; if there is none, the new fragment gets
                            // null arguments.
                            val oldArguments: Bundle? = fragment?.arguments
                            // popBackStack only queues the pop, and the replace transaction below
                            // is committed after it, so the new list ends up in main_frame.
                            parentFragmentManager.popBackStack()

                            // Be prepared to inject these arguments into a new fragment
                            val newFragment: Fragment = if (shouldUseLinkedInvoiceInventory) {
                                com.bridabex.inventoryapp.inventorylist.InventoryListFragment()
                            } else {
                                com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListFragment()
                            }
                            val transaction = parentFragmentManager.beginTransaction()

                            // Reuse the old arguments in the new fragment
                            newFragment.arguments = oldArguments

                            // Then display the new fragment
                            transaction.replace(R.id.main_frame, newFragment, InventoryListTag)
                            // Reusing InventoryListTag keeps the new list findable by
                            // onBackPressed and by later linking changes.
                            transaction.commitAllowingStateLoss()
                        }
                    }
                }
            }
        )
        inventoryDetailViewModel.performExportEvent().observe(
            viewLifecycleOwner,
            {
                it?.let {
                    // The inventory is loaded again by key; !! throws if it no longer exists.
                    RealmService.getInstance().find("key", inventoryKey, Inventory::class.java)!!.run {
                        // The helper is kept in a field so onDestroy can detach its receiver.
                        uploadToPOS =
                            UploadToPOSHelper(
                                activity,
                                this,
                                requireView().findViewById<LinearLayout>(R.id.parentView),
                                false
                            )
                        // After the export action finishes, the detail model and summary are
                        // rebuilt.
                        uploadToPOS?.exportReportAction(activity) {
                            inventoryDetailViewModel.handleInput(InputAction.BuildModelAndSummary)
                        }
                    }
                }
            }
        )
        inventoryDetailViewModel.performExportSummaryExperimentalEvent().observe(
            viewLifecycleOwner,
            {
                // The progress dialog is shown first; the callable runs on the io scheduler and
                // the file consumer or error consumer runs on the main thread.
                ProgressDialogManager.getInstance()
                    .show(parentFragmentManager, "", "Export Inventory Summary JSON")
                // Unlike the other observers, this one ignores the event value, so a null event
                // still starts an export.
                Single.fromCallable(InventorySummaryExportCallable(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(InventorySummaryFileConsumer<Any>(this), InventoryErrorConsumer.INSTANCE)
            }
        )
        inventoryDetailViewModel.performExportExperimentalEvent().observe(
            viewLifecycleOwner,
            {
                ProgressDialogManager.getInstance()
                    .show(parentFragmentManager, "", "Export Inventory JSON")

                // Same threading as the summary export: io thread for building the JSON, main
                // thread for handling the file or the error.
                Single.fromCallable(InventoryJsonExportCallable(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(InventoryDetailFileConsumer<Any>(this), InventoryDetailErrorConsumer.INSTANCE)
            }
        )
        inventoryDetailViewModel.deleteInventoryEvent().observe(
            viewLifecycleOwner,
            {
                it?.let {
                    (activity as MainActivity?)?.run {
                        // Nothing runs if the activity is not a MainActivity; otherwise the home
                        // screen is shown first and deletion happens in its callback.
                        showHomeScreen(object : SimpleCallback {
                            override fun execute() {
                                RealmService.getInstance().update(object : RealmService.OnTransaction {
                                    override fun onTransactionBody(realm: Realm) {
                                        // it is the event's value, which the delete call takes
                                        // inside a Realm write transaction.
                                        InventoryManager.delete(SubWayApplication.appContext, it)
                                    }
                                })
                                // Tell the listeners which inventory is being replaced
                                val intent = Intent()
                                intent.action = "inventoryReplacing"
                                intent.addCategory(Intent.CATEGORY_DEFAULT)
                                // The extra is an array holding this fragment's own inventoryKey.
                                intent.putExtra("inv_keys", arrayOf(this@InventoryDetailFragment.inventoryKey))
                                LocalBroadcastManager.getInstance(this@run).sendBroadcast(intent)
                            }
                        })
                    }
                }
            }
        )
    }

    // Life Cycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.inventory_details, container, false)
    }

    /**
     * Observers are attached before BuildModelAndSummary is sent, so the events it produces reach
     * them; onResume sends it again, so it goes out twice on first display.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(activity, requireView().findViewById<LinearLayout>(R.id.parentView))
        initUI()
        subscribe()
        inventoryDetailViewModel.handleInput(InputAction.BuildModelAndSummary)
    }

    /**
     * The left button always opens the report options; the right button exists only when
     * showInventoryBarButton, set in onCreate before the view is created, is true.
     */
    override fun initActionBar(ctx: Context?, layout: LinearLayout) {
        super.initActionBar(ctx, layout)
        actionBar.setLeftImageButton(
            R.drawable.icon_inventory_report,
            SIReportViewFragment.ReportOption.addReportButtonAction(this@InventoryDetailFragment)
        )
        if (showInventoryBarButton) {
            actionBar.setRightImageButton(R.drawable.inventory_template,
                object :
                    ThrottleClickListener() {
                    override fun onClickWithThrottle(v: View) {
                        // Make this the store's current inventory, load it and open the locations screen
                        RealmService.getInstance().find("key", inventoryKey, Inventory::class.java)!!.run {
                            val store = getStore()
                            RealmService.getInstance().update(
                                SetCurrentInventoryTransaction(store, this)
                            )
                            InventoryTreeItem.loadInventoryWithCallback(ctx, activity, this.getId(),
                                object :
                                    Handler.Callback {
                                    override fun handleMessage(msg: Message): Boolean {
                                        MainActivity.openLocations(activity)
                                        // Returning false reports the message as not fully handled
                                        // by this callback.
                                        return false
                                    }
                                })
                        }
                    }
                })
        }
    }

    /**
     * Stores without RFID enabled for this device always pop normally; otherwise, while the
     * inventory list fragment is present, the view model gets OnBackPressCheck and this fragment
     * stays.
     */
    override fun onBackPressed(): PopBackBehavior {
        StoreManager.currentStore().run {
            if (!isRFIDEnabledForDevice()) {
                return PopBackBehavior.PopBackNormal
            }
        }
        if (parentFragmentManager.findFragmentByTag(InventoryListTag) != null) {
            inventoryDetailViewModel.handleInput(InputAction.OnBackPressCheck)
            return PopBackBehavior.DoNotPopBack
        } else {
            return PopBackBehavior.PopBackNormal
        }
    }

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No arguments, or no such key, leaves the button hidden.
        showInventoryBarButton = arguments?.getBoolean("showInventoryBarButton") ?: false
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds whenever the fragment returns to the foreground, so changes made on other
        // screens show up.
        inventoryDetailViewModel.handleInput(InputAction.BuildModelAndSummary)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the helper from the most recent export is held here, and it exists only if an
        // export ran.
        uploadToPOS?.detachReceiver()
    }

}
