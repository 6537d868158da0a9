/*
 * Builds the store order settings screen as one vertical list of rows and keeps it in step with
 * OrderSettingsViewModel in both directions. onViewCreated calls initUI, which builds each section
 * through OrderSettingsViewHelper, adds its rows to the list and keeps the returned row holders in
 * fields. subscribe runs in onCreate and observes the view model's LiveData; the observers write
 * values into those holders, so delivery depends on the rows already existing once the fragment
 * starts. User input comes in through onClick, dispatched on the view's tag, through
 * onCheckedChanged and through the seek bar callback, and each either goes to the view model or
 * opens a sub-screen. The category and location screens send their edited maps back through
 * onActivityResult. The case quantity text watcher is attached only between onResume and onPause,
 * and it is detached whenever a value is written into that row from code.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import app.order.settings.BudgetSwitchListener
import app.order.settings.ScheduleCutoffTransaction

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.DistCenterManager
import com.bridabex.inventoryapp.database.manager.ScheduledEventManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent
import com.bridabex.inventoryapp.orderviews.orderbudget.OrderBudgetApproversActivity
import com.bridabex.inventoryapp.orderviews.ordersettings.categoryordersettings.CategoryOrderSettingsFragment
import com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings.DCOrderSettingsFragment
import com.bridabex.inventoryapp.orderviews.ordersettings.locationordersettings.LocationOrderSettingsFragment
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.ProductOrderSettingsFragment
import com.bridabex.inventoryapp.ordertemplate.list.OrderTemplateListFragment
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Category
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.OnBackPressed
import com.bridabex.inventoryapp.utilities.PopBackBehavior
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.widget.HeaderRow

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Store (general) order settings screen with the DC rows. Subclasses replace initUI and the row
 * builders to show a narrower set of sections.
 */
open class GeneralWithDCOrderSettingsFragment : BaseFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, TextPopoverOrSliderComponent.OnSeekBarCallback, OnBackPressed {

    /**
     * Falls back to 0 when there are no arguments or the key is missing, so the later `!!` reads
     * never see null. The value is also the Koin parameter that builds the view model.
     */
    val orderSettingsId: Int? by lazy { arguments?.getInt("orderSettingsId", 0) ?: 0 }
    /**
     * The Koin delegate is lazy, so the view model is first created when subscribe touches it in
     * onCreate, with orderSettingsId as its parameter.
     */
    val orderSettingsViewModel: OrderSettingsViewModel by viewModel { parametersOf(orderSettingsId) }

    /**
     * Assigned by makeGeneralRows during initUI. onResume, onPause and the observers all read it,
     * so a subclass that overrides makeGeneralRows must still assign it.
     */
    lateinit var generalItems: GeneralRowItems
    /**
     * Each of these is assigned by its matching make* method. resetRowItems is assigned only when
     * canModifyStoreSettings() is true and stays uninitialized otherwise.
     */
    lateinit var increasePercentItems: IncreasePercentRowItems
    lateinit var warningRowItems: WarningRowItems
    lateinit var roundingRowItems: RoundingRowItems
    lateinit var resetRowItems: ResetRowItems
    /**
     * Nullable so that every observer and popover reaches it through safe calls and does nothing
     * when the section was not built.
     */
    var cutoffCalendarRowItems: CutoffCalendarEventsRowItems? = null
    /**
     * Set only by the private builders below and read by BudgetSwitchSetup and the DC observer,
     * which skip their work while it is null.
     */
    private var budgetRequestRowItems: BudgetRequestRowItems? = null
    private var dcSelectionRowItems: DCSelectionRowItems? = null

    /**
     * The provider is invoked once, on first access, to build the watcher. Because the same
     * instance is reused, every removeTextWatcher call matches the earlier add.
     */
    private val caseQuantityLimitTextWatcher by lazy(CaseQuantityLimitTextWatcherProvider(this))

    /**
     * Looked up again on each access. requireView throws if this is read before onCreateView or
     * after the view has been destroyed.
     */
    private val settingsList: LinearLayout
        get() = requireView().findViewById(R.id.orderSettingsList)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LiveData delivers only once started, after onViewCreated has built the rows.
        subscribe()
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The action bar is set up in parentView before initUI adds any rows.
        initActionBar(requireActivity(), view.findViewById(R.id.parentView))
        initUI()
    }

    override fun onResume() {
        super.onResume()
        // Refreshed before the watcher is attached, so loaded values are not taken as edits.
        orderSettingsViewModel.refreshData()
        // Removing before adding keeps the watcher attached at most once, even if onResume runs
        // twice without an onPause between them.
        generalItems.caseQuantityLimitRow.removeTextWatcher(caseQuantityLimitTextWatcher)
        generalItems.caseQuantityLimitRow.addTextWatcher(caseQuantityLimitTextWatcher)
    }

    override fun onPause() {
        super.onPause()
        // While paused, text changes in the case limit row are not forwarded.
        generalItems.caseQuantityLimitRow.removeTextWatcher(caseQuantityLimitTextWatcher)
    }

    override fun initActionBar(context: Context, layout: LinearLayout) {
        super.initActionBar(context, layout)
        // The left button goes through the activity's back handling, which reaches onBackPressed
        // below.
        actionBar.setLeftButton(View.OnClickListener { activity?.onBackPressed() })
    }

    /**
     * Lets the view model finish its work through beforeFinishEvent, then returns PopBackNormal so
     * the back stack pops as usual.
     */
    override fun onBackPressed(): PopBackBehavior {
        orderSettingsViewModel.beforeFinishEvent(requireContext())
        return PopBackBehavior.PopBackNormal
    }

    /**
     * Open so that subclasses can substitute their own permission. The result decides whether rows
     * can be edited and whether the reset section exists.
     */
    open fun canModifyStoreSettings(): Boolean = User.current.canModifyStoreSettings

    /**
     * The order of these calls is the top-to-bottom order of the sections. The list ends with a
     * HeaderRow of height 40.
     */
    open fun initUI() {
        settingsList.addView(OrderSettingsViewHelper.INSTANCE.makeHeader(requireActivity(),
            resolveString(R.string.store_order_settings),
            resolveString(R.string.these_settings_are_assigned_to_any_new_order_created_for_this_store_)))
        makeGeneralRows()
        makeIncreasePercentRowItems()
        makeWarningsRowItems()
        makeRoundingRowItems()
        makeCutoffCalendarEventsRowItems()
        makeBudgetRequestRowItems()
        makeDCSelectionRowItems()
        makeResetRowItems()
        val headerRow = HeaderRow(activity)
        headerRow.setRowHeight(40f)
        settingsList.addView(headerRow)
    }

    open fun makeGeneralRows() {
        // Every general row shares this fragment as its click listener, and onClick tells the rows
        // apart by their OrderSettingsRowIdentifier tags.
        generalItems = OrderSettingsViewHelper.INSTANCE.makeGeneralRowItems(requireActivity(), canModifyStoreSettings(), this)
        settingsList.addView(generalItems.sectionHeader)
        settingsList.addView(generalItems.defaultViewRow)
        settingsList.addView(generalItems.daysClosedRow)
        settingsList.addView(generalItems.reopeningWeeks)
        settingsList.addView(generalItems.pastWeeksRow)
        settingsList.addView(generalItems.extraDaysADURow)
        settingsList.addView(generalItems.caseQuantityLimitRow)
        settingsList.addView(generalItems.orderTemplatesRow)
    }

    fun makeIncreasePercentRowItems() {
        // The section rows report to this fragment. The adjust row is a slider whose tap toggles
        // its seek bar in onClick.
        increasePercentItems = OrderSettingsViewHelper.INSTANCE.makeIncreasePercentRowItems(requireActivity(), canModifyStoreSettings(), this, this)
        settingsList.addView(increasePercentItems.sectionHeader)
        settingsList.addView(increasePercentItems.adjustAmountsRow)
        settingsList.addView(increasePercentItems.categorySettingsRow)
        settingsList.addView(increasePercentItems.locationSettingsRow)
        settingsList.addView(increasePercentItems.productSettingsRow)
    }

    fun makeWarningsRowItems() {
        warningRowItems = OrderSettingsViewHelper.INSTANCE.makeWarningRowItems(requireActivity(), canModifyStoreSettings(), this, this)
        settingsList.addView(warningRowItems.sectionHeader)
        settingsList.addView(warningRowItems.abnormalItemQuantityThresholdRow)
    }

    fun makeRoundingRowItems() {
        roundingRowItems = OrderSettingsViewHelper.INSTANCE.makeRoundingRowItems(requireActivity(), canModifyStoreSettings(), this, this)
        settingsList.addView(roundingRowItems.sectionHeader)
        settingsList.addView(roundingRowItems.suggestedQuantityRow)
        settingsList.addView(roundingRowItems.onHandRoundingRow)
    }

    private fun makeCutoffCalendarEventsRowItems() {
        // Alert minutes and POS alerts are account settings.
        val items = OrderSettingsViewHelper.INSTANCE.makeCutOffCalendarEventsRowItems(requireActivity(), User.current.canModifyAccountSettings, this, this)
        cutoffCalendarRowItems = items
        // The four cutoff rows are added in this order. The POS row is added only when the helper
        // built one.
        settingsList.addView(items.sectionHeader)
        settingsList.addView(items.addEventsToCalendarRow)
        settingsList.addView(items.firstAlertRow)
        settingsList.addView(items.secondAlertRow)
        items.alertOnPOSRow?.let { settingsList.addView(it) }
    }

    private fun makeBudgetRequestRowItems() {
        val items = OrderSettingsViewHelper.INSTANCE.makeBudgetRequestRowItems(requireActivity(), User.current.canModifyAccountSettings, this)
        budgetRequestRowItems = items
        settingsList.addView(items.sectionHeader)
        settingsList.addView(items.exceedBudget)
        settingsList.addView(items.budgetApproversRow)
    }

    private fun makeDCSelectionRowItems() {
        // DC rows get their titles and order/delivery values later, from the getDCSelectionItems
        // observer, by index.
        val items = OrderSettingsViewHelper.INSTANCE.makeDCSelectionRowItems(requireActivity(), this)
        dcSelectionRowItems = items
        settingsList.addView(items.sectionHeader)
        items.rowItems.forEach { settingsList.addView(it) }
    }

    open fun makeResetRowItems() {
        // The whole reset section is skipped for users without store permission, and resetRowItems
        // is then never assigned.
        if (canModifyStoreSettings()) {
            resetRowItems = OrderSettingsViewHelper.INSTANCE.makeResetRowItems(requireActivity(), canModifyStoreSettings(), this, OrderSettingsRowIdentifier.ResetGeneral)
            settingsList.addView(resetRowItems.sectionHeader)
            settingsList.addView(resetRowItems.singleTextOrderComponent)
        }
    }

    /**
     * Public hook that CutoffEventsReset calls after its transaction so the rows show the stored
     * state again.
     */
    fun reloadData() {
        orderSettingsViewModel.refreshData()
    }

    /**
     * Replaces the content of main_frame and adds the change to the back stack, so back returns
     * here. If activity is null, nothing happens. commitAllowingStateLoss lets the commit run even
     * after state has been saved.
     */
    fun pushFragment(fragment: Fragment) {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.main_frame, fragment, null)
            ?.addToBackStack(null)
            ?.commitAllowingStateLoss()
    }

    /**
     * Open so that subclasses can push a different product screen. orderId 0 names no order, which
     * is how ProductOrderSettingsViewModel tells store-wide settings from order settings.
     */
    open fun pushToProductSettings() {
        val fragment = ProductOrderSettingsFragment()
        val bundle = Bundle()
        bundle.putBoolean("canModifyStoreSettings", canModifyStoreSettings())
        bundle.putInt("orderId", 0)
        fragment.arguments = bundle
        pushFragment(fragment)
    }

    private fun pushCategorySettings() {
        // The category screen receives the current category map and edits a copy of it in its own
        // arguments. Nothing changes here until its result arrives in onActivityResult.
        val fragment = CategoryOrderSettingsFragment()
        val bundle = Bundle()
        bundle.putInt("orderSettingsId", orderSettingsId!!)
        bundle.putBoolean("canModifyStoreSettings", canModifyStoreSettings())
        bundle.putSerializable("increasePercentByCategoryKeyDict", orderSettingsViewModel.increasePercentByCategoryKeyDict)
        fragment.arguments = bundle
        // The pushed screen hands its edited map back through onActivityResult.
        fragment.setTargetFragment(this, CATEGORY_SETTINGS_REQUEST)
        pushFragment(fragment)
    }

    private fun pushLocationSettings() {
        // Mirrors pushCategorySettings, using the location map and LOCATION_SETTINGS_REQUEST.
        val fragment = LocationOrderSettingsFragment()
        val bundle = Bundle()
        bundle.putInt("orderSettingsId", orderSettingsId!!)
        bundle.putBoolean("canModifyStoreSettings", canModifyStoreSettings())
        bundle.putSerializable("increasePercentByLocationKeyDict", orderSettingsViewModel.increasePercentByLocationKeyDict)
        fragment.arguments = bundle
        fragment.setTargetFragment(this, LOCATION_SETTINGS_REQUEST)
        pushFragment(fragment)
    }

    private fun pushDCSettings(index: Int) {
        // Same sort as makeDCSelectionRowItems, whose rows are tagged with their index in it.
        val sortedDcs = DistCenterManager.sortedDistCentersByNameForStore(StoreManager.currentStore(), User.current.distCenter, true)
        // An index outside the sorted list, for example after the store's DCs changed, returns
        // without navigating.
        val dcItem = sortedDcs.getOrNull(index) ?: return
        val fragment = DCOrderSettingsFragment()
        val bundle = Bundle()
        bundle.putInt("orderSettingsId", orderSettingsId!!)
        // The DC screen is keyed by the DC id, not by the row index.
        bundle.putInt("distCenterId", dcItem.id)
        fragment.arguments = bundle
        pushFragment(fragment)
    }

    /**
     * Opens as an activity rather than a fragment. On return, onResume calls refreshData, so the
     * approvers row is updated.
     */
    private fun pushBudgetApprovers() {
        val intent = Intent(activity, OrderBudgetApproversActivity::class.java)
        intent.putExtra("orderSettingsId", orderSettingsId!!)
        startActivity(intent)
    }

    private fun resetGeneralSettingsPrompt() {
        // The Handler.Callback passed after the Cancel and Reset labels calls
        // resetGeneralSettings. Returning false reports the message as not handled.
        UIAlertView.showAlertWithTitle(activity, getString(R.string.reset_to_defaults),
            getString(R.string.are_you_sure_this_action_cannot_be_undone_), getString(R.string.cancel),
            getString(R.string.reset), Handler.Callback {
                orderSettingsViewModel.resetGeneralSettings()
                false
            })
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or one without data leaves both maps unchanged and skips the refresh.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // The as? check only confirms that the extra is a HashMap, because generic types are
            // erased at run time. A missing or differently typed extra is ignored.
            CATEGORY_SETTINGS_REQUEST -> (data.getSerializableExtra("increasePercentByCategoryKeyDict") as? HashMap<String, Double>)?.let {
                orderSettingsViewModel.increasePercentByCategoryKeyDict = it
            }
            LOCATION_SETTINGS_REQUEST -> (data.getSerializableExtra("increasePercentByLocationKeyDict") as? HashMap<String, Double>)?.let {
                orderSettingsViewModel.increasePercentByLocationKeyDict = it
            }
        }
        // Runs after any OK result that carries data, including request codes that match neither
        // branch.
        orderSettingsViewModel.refreshData()
    }

    /**
     * Turns the budget request of these settings on or off. With no approver yet, the approvers
     * screen is opened so one can be added.
     */
    fun exceedBudgetRequestSwitchChanged(checked: Boolean) {
        // If no OrderSettings row has this id, the toggle is dropped without saving.
        val orderSettings = RealmService.getInstance().find("id", orderSettingsId!!, OrderSettings::class.java) ?: return
        RealmService.getInstance().update(
            if (checked) EnableBudgetRequestTransaction(orderSettings) else DisableBudgetRequestTransaction(orderSettings))
        // Every toggle, on or off, is reported as a store settings change.
        orderSettingsViewModel.updateStoreSettings(requireContext(), "Budget request modified")
        // A null approver list counts the same as an empty one. For example, switching on with 0
        // approvers saves first and then opens the approvers screen.
        if (checked && orderSettings.getBudgetApprovers().isNullOrEmpty()) {
            pushBudgetApprovers()
        }
    }

    override fun onClick(view: View) {
        // An Int tag is a DC row's index into the name-sorted DC list. An
        // OrderSettingsRowIdentifier tag is a settings row. Any other tag is ignored.
        when (val tag = view.tag) {
            is Int -> pushDCSettings(tag)
            is OrderSettingsRowIdentifier -> when (tag) {
                // For these rows the view model decides what to show. Its answer comes back as an
                // Action through ActionSubscriber.
                OrderSettingsRowIdentifier.DefaultView, OrderSettingsRowIdentifier.DaysClosed,
                OrderSettingsRowIdentifier.PastWeeks, OrderSettingsRowIdentifier.ReopenWeeks,
                OrderSettingsRowIdentifier.ExtraDaysADU, OrderSettingsRowIdentifier.OnHandRounding,
                OrderSettingsRowIdentifier.FirstEventAlertMinutes, OrderSettingsRowIdentifier.SecondEventAlertMinutes ->
                    orderSettingsViewModel.handleClick(ClickEvent(tag), true)
                // Slider rows only toggle whether their seek bar is visible. Value changes arrive
                // later through userHasStoppedTouching.
                OrderSettingsRowIdentifier.IncreasePercent, OrderSettingsRowIdentifier.ItemAbnormalQuantityThreshold,
                OrderSettingsRowIdentifier.SuggestedQuantityThreshold -> (view as? TextPopoverOrSliderComponent)?.let {
                    it.setSeekBarVisibility(!it.seekBarVisibility)
                }
                OrderSettingsRowIdentifier.CategorySettings -> pushCategorySettings()
                OrderSettingsRowIdentifier.LocationSettings -> pushLocationSettings()
                OrderSettingsRowIdentifier.ProductSettings -> pushToProductSettings()
                OrderSettingsRowIdentifier.OrderTemplates -> pushFragment(OrderTemplateListFragment())
                OrderSettingsRowIdentifier.BudgetApprovers -> pushBudgetApprovers()
                // The permission is checked again here, although the reset row is built only for
                // users who have it.
                OrderSettingsRowIdentifier.ResetGeneral -> if (canModifyStoreSettings()) resetGeneralSettingsPrompt()
                else -> {}
            }
        }
    }

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Only switches tagged with an identifier reach the view model. The budget switch gets its
        // own listener in BudgetSwitchSetup.
        val tag = button.tag
        if (tag is OrderSettingsRowIdentifier) {
            orderSettingsViewModel.switchChanged(SwitchEvent(tag, isChecked))
        }
    }

    override fun userHasStoppedTouching(rowIdentifier: OrderSettingsRowIdentifier, seekBar: SeekBar?, resultText: String, location: Location?, category: Category?) {
        // Only the row identifier and the result text are forwarded. The seek bar, location and
        // category arguments are not used here.
        orderSettingsViewModel.rowSeekBarChanged(rowIdentifier, resultText)
    }

    private fun setSeekBarValue(row: TextPopoverOrSliderComponent, value: Double) {
        // The progress is written into the row's own properties object, which is then re-applied
        // so that the new progress takes effect.
        row.seekBarPropreties.progress = value
        row.setSeekBarProperties(row.seekBarPropreties)
    }

    /**
     * Every observer is tied to the fragment's lifecycle rather than the view's. Subclasses that
     * override this should observe only rows their own initUI builds.
     */
    open fun subscribe() {
        orderSettingsViewModel.orderingDefaultView.observe(this, Observer {
            it?.let { generalItems.defaultViewRow.setResultLabel(it.titleLocalized()) }
        })
        orderSettingsViewModel.dowNameListNames.observe(this, Observer {
            it?.let { generalItems.daysClosedRow.setResultLabel(it) }
        })
        orderSettingsViewModel.getPastWeeks().observe(this, Observer {
            it?.let { generalItems.pastWeeksRow.setResultLabel(it) }
        })
        orderSettingsViewModel.getReopenWeeks().observe(this, Observer {
            it?.let { generalItems.reopeningWeeks.setResultLabel(it) }
        })
        orderSettingsViewModel.extraDays.observe(this, Observer {
            it?.let { generalItems.extraDaysADURow.setResultLabel(it) }
        })
        orderSettingsViewModel.caseCountLimit.observe(this, Observer {
            it?.let {
                // Detached while set, so the value is not sent back as an edit.
                generalItems.caseQuantityLimitRow.removeTextWatcher(caseQuantityLimitTextWatcher)
                generalItems.caseQuantityLimitRow.text = it
                generalItems.caseQuantityLimitRow.addTextWatcher(caseQuantityLimitTextWatcher)
            }
        })
        // Percentages are stored as fractions, so 0.15 shows as 15%.
        orderSettingsViewModel.getIncreasePercent().observe(this, Observer {
            // For example, 0.15 becomes progress 15.
            it?.let { setSeekBarValue(increasePercentItems.adjustAmountsRow, it * 100) }
        })
        orderSettingsViewModel.categoryDetail.observe(this, Observer {
            it?.let { increasePercentItems.categorySettingsRow.setJoinedText(it) }
        })
        orderSettingsViewModel.locationDetail.observe(this, Observer {
            it?.let { increasePercentItems.locationSettingsRow.setJoinedText(it) }
        })
        orderSettingsViewModel.abnormalQuantityThreshold.observe(this, Observer {
            // Same scaling: a threshold of 0.5 shows as progress 50.
            it?.let { setSeekBarValue(warningRowItems.abnormalItemQuantityThresholdRow, it * 100) }
        })
        orderSettingsViewModel.getSuggestionRoundingThreshold().observe(this, Observer {
            // Unlike the two percentage rows, this threshold is shown unscaled.
            it?.let { setSeekBarValue(roundingRowItems.suggestedQuantityRow, it) }
        })
        orderSettingsViewModel.getOnHandRounding().observe(this, Observer {
            it?.let { roundingRowItems.onHandRoundingRow.setResultLabel(it) }
        })
        orderSettingsViewModel.scheduleCutoffEvent.observe(this, Observer {
            val row = cutoffCalendarRowItems?.addEventsToCalendarRow
            if (it != null && row != null) {
                // The listener is removed while the value is set so the change does not come back
                // through onCheckedChanged as a user toggle, then it is restored.
                row.setSwitchListener(null)
                row.setSwitchChecked(it)
                row.setSwitchListener(this)
            }
        })
        orderSettingsViewModel.eventAlertMinutes.observe(this, Observer {
            it?.let { cutoffCalendarRowItems?.firstAlertRow?.setResultLabel(it) }
        })
        orderSettingsViewModel.eventSecondAlertMinutes.observe(this, Observer {
            it?.let { cutoffCalendarRowItems?.secondAlertRow?.setResultLabel(it) }
        })
        orderSettingsViewModel.alertOnPOSLiveData.observe(this, Observer {
            val row = cutoffCalendarRowItems?.alertOnPOSRow
            if (it != null && row != null) {
                row.setSwitchListener(null)
                row.setSwitchChecked(it)
                row.setSwitchListener(this)
            }
        })
        orderSettingsViewModel.getDCSelectionItems().observe(this, Observer { items ->
            val rows = dcSelectionRowItems?.rowItems ?: return@Observer
            // Rows and items come from the same name-sorted DC list.
            items?.forEachIndexed { index, item ->
                rows.getOrNull(index)?.let {
                    it.setTitleText(item.name)
                    it.setOrderDeliveryValue(item.orderDeliveryPairs)
                }
            }
        })
        // Uses named observers for the budget state and the one-time actions, so their callbacks
        // can be handed to other classes.
        orderSettingsViewModel.exceedBudget.observe(this, BudgetSwitchSetup())
        orderSettingsViewModel.singleAction.observe(this, ActionSubscriber())
    }

    /**
     * Shows the budget request state. The listener is cleared while the state is set, so it only
     * hears user toggles.
     */
    inner class BudgetSwitchSetup : Observer<BudgetResult> {
        /**
         * Exposes the enclosing fragment to BudgetSwitchListener, which receives this observer.
         */
        val fragment: GeneralWithDCOrderSettingsFragment
            get() = this@GeneralWithDCOrderSettingsFragment

        override fun onChanged(it: BudgetResult?) {
            val items = budgetRequestRowItems
            if (it != null && items != null) {
                items.exceedBudget.setSwitchListener(null)
                items.exceedBudget.setSwitchChecked(it.checked)
                // The new listener is built with the latest BudgetResult, so a user toggle acts on
                // the state just shown.
                items.exceedBudget.setSwitchListener(BudgetSwitchListener(it, this))
                // Shows the approvers value by its toString.
                items.budgetApproversRow.setJoinedText(it.approvers.toString())
            }
        }
    }

    /**
     * Turns cutoff event scheduling off for the store and removes its events.
     */
    inner class CutoffEventsReset : Handler.Callback {
        /**
         * Exposes the enclosing fragment to ScheduleCutoffTransaction, which receives this
         * callback.
         */
        val fragment: GeneralWithDCOrderSettingsFragment
            get() = this@GeneralWithDCOrderSettingsFragment

        override fun handleMessage(message: Message): Boolean {
            // Writes the transaction and then reloads the view model so the cutoff rows match the
            // stored state. Returning false reports the message as not handled.
            RealmService.getInstance().update(ScheduleCutoffTransaction(this))
            reloadData()
            return false
        }
    }

    /**
     * Presents the one-time requests of the view model: popovers, schedule events and the reset
     * confirmation.
     */
    private inner class ActionSubscriber : Observer<OrderSettingsViewModel.Action>, OrderSettingsSubscriber {
        /**
         * Implements OrderSettingsSubscriber so that the popover setters and validators built
         * below can reach this fragment.
         */
        override val fragment: GeneralWithDCOrderSettingsFragment
            get() = this@GeneralWithDCOrderSettingsFragment

        override fun onChanged(action: OrderSettingsViewModel.Action?) {
            // When the fragment is detached and has no context, the action is dropped.
            val context = context ?: return
            when (action) {
                is OrderSettingsViewModel.Action.DefaultViewPopover -> Popup.initWith(context, action.choices, action.default).apply {
                    setListener(DefaultViewSetter(this@ActionSubscriber))
                }.show(generalItems.defaultViewRow.resultLabel)
                is OrderSettingsViewModel.Action.DaysClosedPopover -> Popup.initWith(context, action.choices.toList(), action.daysClosedIndexSet).apply {
                    setListener(DaysClosedUpdater(this@ActionSubscriber))
                }.show(generalItems.daysClosedRow.resultLabel)
                is OrderSettingsViewModel.Action.PastWeeksPopover -> Popup.initWith(context, action.choices, action.default).apply {
                    setListener(PastWeeksSetter(this@ActionSubscriber))
                }.show(generalItems.pastWeeksRow.resultLabel)
                is OrderSettingsViewModel.Action.ReopenWeeksPopover -> Popup.initWith(context, action.choices, action.default).apply {
                    setListener(ReopenWeeksSetter(this@ActionSubscriber))
                }.show(generalItems.reopeningWeeks.resultLabel)
                is OrderSettingsViewModel.Action.ExtraDaysADUPopover -> Popup.initWith(context, action.choices, action.default).apply {
                    setListener(ExtraDaysADUSetter(this@ActionSubscriber))
                }.show(generalItems.extraDaysADURow.resultLabel)
                is OrderSettingsViewModel.Action.OnHandRoundingPopover -> Popup.initWith(context, action.choices, action.default).apply {
                    setListener(OnHandRoundingSetter(this@ActionSubscriber))
                }.show(roundingRowItems.onHandRoundingRow.resultLabel)
                is OrderSettingsViewModel.Action.EventFirstAlertMinutesPopover -> cutoffCalendarRowItems?.firstAlertRow?.let { row ->
                    Popup.initWith(context, action.choices, action.default, EventFirstAlertMinutesValidator(action, row, this)).apply {
                        setListener(EventFirstAlertMinutesSetter(action, row, this@ActionSubscriber))
                    }.show(row.resultLabel)
                }
                is OrderSettingsViewModel.Action.EventSecondAlertMinutesPopover -> cutoffCalendarRowItems?.secondAlertRow?.let { row ->
                    Popup.initWith(context, action.choices, action.default, EventSecondAlertMinutesValidator(action, row, this)).apply {
                        setListener(EventSecondAlertMinutesSetter(action, row, this@ActionSubscriber))
                    }.show(row.resultLabel)
                }
                is OrderSettingsViewModel.Action.PresentScheduleEvents ->
                    ScheduledEventManager.presentScheduleEventsForCutoff(fragment, StoreManager.currentStore(), ScheduleEventsCallback(action, this))
                is OrderSettingsViewModel.Action.RemoveScheduleEvents -> CutoffEventsReset().handleMessage(Message.obtain())
                is OrderSettingsViewModel.Action.resetSettingsConfirmation ->
                    UIAlertView.showAlertWithTitle(activity, getString(R.string.reset_to_defaults), action.message)
                null -> {}
            }
        }
    }

    companion object {
        /**
         * The request codes tell the category result apart from the location result in
         * onActivityResult.
         */
        private const val CATEGORY_SETTINGS_REQUEST = 1
        private const val LOCATION_SETTINGS_REQUEST = 2
    }
}
