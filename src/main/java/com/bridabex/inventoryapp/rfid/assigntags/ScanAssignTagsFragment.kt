/*
 * Screen that lists RFID tag assignments and drives the reader, passing every user input to the
 * view model as an InputAction through handle. The view model's output arrives as LiveData: the
 * screen state is observed directly, while one-shot events are unwrapped by EventObserver and
 * turned into dialogs, popups, progress HUD updates and fragment transactions. onCreate must bind
 * the RFID scan Koin scope before handlerThread is resolved. onViewCreated creates the adapter
 * before subscribe, because the model and adapter observers use it, and only then wires the click
 * and search listeners. Two Rx streams, search text and reader connection state, are held in
 * compositeDisposable and cleared in onDestroyView.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding3.widget.textChanges
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.getSoftInputMode
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.show
import com.bridabex.inventoryapp.koin.RFID_SCAN_SCOPE
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.reports.options.AlertAction
import com.bridabex.inventoryapp.reports.options.HUDAction
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.reports.preview.DocumentPreviewFragment
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.activityResContent
import com.bridabex.inventoryapp.rfid.promptForNumber
import com.bridabex.inventoryapp.rfid.assigntags.models.ScanAssignModel
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.ImportIssuesFragment
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.RFIDTagImporter
import com.bridabex.inventoryapp.rfid.connectors.ConnectionState
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData
import com.bridabex.inventoryapp.rfid.settings.RfidSettingsDetailsFragment
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utils.EventObserver
import com.bridabex.inventoryapp.utils.ThrottleClickListener
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.widgets.BatteryImageView
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.android.scope.ext.android.bindScope
import org.koin.android.scope.ext.android.getOrCreateScope
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class ScanAssignTagsFragment : BaseFragment() {
    companion object {
        /**
         * Request code for the spreadsheet picker; onActivityResult ignores any result that does
         * not carry it.
         */
        val PICK_FILE_REQUEST_CODE = 1000
    }

    /**
     * Resolved from the RFID scan scope, which onCreate binds to this fragment before first
     * touching this property.
     */
    private val handlerThread: TagProcessingThread by inject(scope = Scope(RFID_SCAN_SCOPE))

    /**
     * Lazy because requireActivity needs an attached fragment; the first access comes when the
     * view model is injected in onViewCreated.
     */
    private val scanningManager: ScanningManager by lazy {
        ScanningManager.getOrCreate(this, handlerThread, this, requireActivity(), true)
    }

    /**
     * The scanning manager is passed as the injection parameter, so the view model and this
     * fragment's connectionState subscription use the same instance.
     */
    val scanAssignTagsViewModel: ScanAssignTagsViewModel by inject(parameters = { parametersOf(scanningManager) })

    /**
     * Created in onViewCreated and attached to the list by initAdapter.
     */
    private lateinit var adapter: ScanAssignAdapter

    private val compositeDisposable = CompositeDisposable()
    /**
     * Window soft input mode from before onCreate changed it, restored in onDestroy; null when
     * there was no activity.
     */
    private var originalMode: Int? = null

    override fun initActionBar(context: Context, layout: LinearLayout) {
        super.initActionBar(context, layout)

        // Its label switches between edit and done through the editMode observer, and it is hidden
        // while search mode is on.
        actionBar.setRightButton(getString(R.string.edit)) {
            scanAssignTagsViewModel.handle(ScanAssignTagsViewModel.InputAction.ToggleEditMode)
        }

        // The options come back through openImportExportOptions and are shown as a popup anchored
        // to this image button.
        actionBar.setRightImageButton(R.drawable.icon_export, object : ThrottleClickListener() {
            override fun onClickWithThrottle(v: View) {
                scanAssignTagsViewModel.handle(ScanAssignTagsViewModel.InputAction.OpenImportExportActions)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the spreadsheet picker is handled; a cancelled pick or an
        // intent without a URI does nothing.
        if (requestCode == PICK_FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.data?.let { uri ->
                scanAssignTagsViewModel.handle(ScanAssignTagsViewModel.InputAction.XlsxImport(uri))
            }
        }
    }

    /**
     * Used while the reader is disconnected or charging: the settings icon gets a red tint but
     * stays clickable, while the battery and inventory controls are disabled.
     */
    private fun disableRfidControls() {
        ImageViewCompat.setImageTintList(
            view!!.findViewById(R.id.connectionSettings),
            ColorStateList.valueOf(Color.parseColor("#FFFF0000"))
        )
        view!!.findViewById<BatteryImageView>(R.id.ivBatteryLevel).isEnabled = false
        view!!.findViewById<ImageView>(R.id.inventoryStatus).isEnabled = false
    }

    /**
     * Restores the brand label color on the settings icon and re-enables the battery and inventory
     * controls.
     */
    private fun enableRfidControls() {
        ImageViewCompat.setImageTintList(
            view!!.findViewById(R.id.connectionSettings),
            ColorStateList.valueOf(Brand.shared().color.labelText)
        )
        view!!.findViewById<BatteryImageView>(R.id.ivBatteryLevel).isEnabled = true
        view!!.findViewById<ImageView>(R.id.inventoryStatus).isEnabled = true
    }

    @SuppressLint("CheckResult")
    private fun handleEvents() {
        // The icon itself is switched between play and scanning by the scanning observer.
        view!!.findViewById<ImageView>(R.id.inventoryStatus).setOnClickListener(object : ThrottleClickListener() {
            override fun onClickWithThrottle(v: View) {
                scanAssignTagsViewModel.handle(ScanAssignTagsViewModel.InputAction.ToggleTakingInventory)
            }
        })

        view!!.findViewById<ImageView>(R.id.rightAction).setOnClickListener {
            scanAssignTagsViewModel.handle(ScanAssignTagsViewModel.InputAction.StartScanScanRepeat)
        }

        view!!.findViewById<ImageView>(R.id.connectionSettings).setOnClickListener(object : ThrottleClickListener() {
            override fun onClickWithThrottle(v: View) {
                scanAssignTagsViewModel.handle(ScanAssignTagsViewModel.InputAction.OpenSettings)
            }
        })

        // Clears leftover text before search mode opens, so the filter starts empty.
        view!!.findViewById<ConstraintLayout>(R.id.initialSearchId).setOnClickListener {
            val input: EditText = view!!.findViewById(R.id.inputSearch)
            input.text.clear()
            scanAssignTagsViewModel.handle(ScanAssignTagsViewModel.InputAction.ToggleSearchFilter)
        }

        // Leaves search mode first, then clears the text; clearing emits a blank value through
        // textChanges, which resets the filter.
        view!!.findViewById<Button>(R.id.cancelSearch).setOnClickListener {
            scanAssignTagsViewModel.handle(ScanAssignTagsViewModel.InputAction.ToggleSearchFilter)
            val input: EditText = view!!.findViewById(R.id.inputSearch)
            input.text.clear()
        }

        val searchInput: EditText = view!!.findViewById(R.id.inputSearch)
        // RxBinding's textChanges emits the current text on subscribe, so a filter is applied once
        // at setup and again on each edit. The clear button is shown only for non-blank text, so a
        // field holding only spaces keeps it hidden.
        compositeDisposable.add(
            searchInput.textChanges()
                .subscribe { charSequence ->

                    view!!.findViewById<ImageView>(R.id.clearEditText).visibility =
                        if (charSequence.isBlank()) View.GONE else View.VISIBLE

                    scanAssignTagsViewModel.handle(ScanAssignTagsViewModel.InputAction.ApplySearchFilter(charSequence.toString()))
                }
        )

        // Clearing goes through the textChanges subscription, which also resets the filter and
        // hides this button.
        view!!.findViewById<ImageView>(R.id.clearEditText).setOnClickListener {
            val input: EditText = view!!.findViewById(R.id.inputSearch)
            input.text.clear()
        }
    }

    /**
     * Runs on every initModel emission: the adapter always gets the new model, but it is set on
     * the list only while none is attached, so later models just update it.
     */
    private fun initAdapter(items: ScanAssignModel) {
        adapter.update(items)
        if (view!!.findViewById<RecyclerView>(R.id.tagList).adapter == null) {
            view!!.findViewById<RecyclerView>(R.id.tagList).adapter = adapter
        }
    }

    /**
     * true gives the search bar scroll and snap flags so it collapses with the list; false sets 0
     * and pins it. The search toggle passes !toggled, so the bar stays fixed during search.
     */
    private fun lockSearchScrolling(allow: Boolean) {
        val params: AppBarLayout.LayoutParams = view!!.findViewById<LinearLayout>(R.id.editLinearId).layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags =
            if (allow) AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP else 0
    }

    /**
     * Replaces the main content and adds to the back stack so Back returns here;
     * commitAllowingStateLoss lets the transaction run even after state was saved.
     */
    private fun openIssues(issues: List<RFIDTagImporter.ImportIssue>) {
        parentFragmentManager.beginTransaction()
            .replace(R.id.main_frame, ImportIssuesFragment(issues))
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    private fun subscribe() {
        // Controls are enabled only when the device is connected and not charging; any other
        // combination disables them.
        scanAssignTagsViewModel.currentConnectableDevice.observe(viewLifecycleOwner) {
            if (it.isConnected && !it.isCharging) enableRfidControls()
            else
                disableRfidControls()
        }

        scanAssignTagsViewModel.batteryLevel.observe(viewLifecycleOwner) {
            // With no battery data, the indicator shows 100 percent.
            val level = when (it) {
                WrapBatteryData.NotAvailable -> 100
                is WrapBatteryData.Wrap -> it.batteryData.level
            }
            view!!.findViewById<BatteryImageView>(R.id.ivBatteryLevel).setBatteryPercentage(level)
        }

        scanAssignTagsViewModel.showLastImportIssues.observe(viewLifecycleOwner, EventObserver { issues: List<RFIDTagImporter.ImportIssue> ->
            openIssues(issues)
        })

        scanAssignTagsViewModel.openImportExportOptions.observe(viewLifecycleOwner, EventObserver { ieOptions ->
            val popup = Popup.initWith(
                requireContext(), ieOptions, null
            )
            // Choices are matched on their value string; any other value does nothing.
            popup.setListener { choice ->
                when (choice.value) {
                    "ImportXLSX" -> {
                        // The picker is limited to the xlsx MIME type, and its result returns
                        // through onActivityResult.
                        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                            type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                        }
                        startActivityForResult(intent, PICK_FILE_REQUEST_CODE)
                    }
                    "ExportXLSX" -> {
                        scanAssignTagsViewModel.handle(ScanAssignTagsViewModel.InputAction.XlsxExport)
                    }
                    "ImportIssues" -> {
                        scanAssignTagsViewModel.handle(ScanAssignTagsViewModel.InputAction.ShowLastIssues)
                    }
                }
            }
            popup.show(actionBar.rightImageButton)
        })

        // Using when as an expression through exhaustive makes the compiler require a branch for
        // every HUDAction case.
        scanAssignTagsViewModel.hudAction.observe(viewLifecycleOwner, EventObserver { action: HUDAction ->
            when (action) {
                is HUDAction.Show -> ProgressDialogManager.getInstance().show(parentFragmentManager, "", action.title)
                is HUDAction.Update -> ProgressDialogManager.getInstance().updateMessage(action.title)
                HUDAction.Hide -> ProgressDialogManager.getInstance().hide()
            }.exhaustive
        })

        scanAssignTagsViewModel.importSummary.observe(viewLifecycleOwner, EventObserver { summary: RFIDTagImporter.Summary ->
            val dialogBuilder = AlertDialog.Builder(requireContext())
                .setTitle(R.string.rfid_import_summary)
                .setPositiveButton(getString(R.string.ok), NoOpClickListener)

            // Only positive counts add a line; for example 3 added, 0 updated and no issues gives
            // a single tags-added line.
            val messageBuilder = StringBuilder()

            if (summary.tagsAdded > 0) {
                messageBuilder.append(resolveString(R.string.tags_added_, summary.tagsAdded))
                messageBuilder.append('\n')
            }

            if (summary.tagsUpdated > 0) {
                messageBuilder.append(resolveString(R.string.tags_updated_, summary.tagsUpdated))
                messageBuilder.append('\n')
            }

            if (summary.issues.isNotEmpty()) {
                messageBuilder.append(resolveString(R.string.rows_with_issues_, summary.issues.size))
                messageBuilder.append('\n')
                // The view issues button is added only when the import reported issues.
                dialogBuilder.setNegativeButton(R.string.view_issues) { _, _ ->
                    openIssues(summary.issues)
                }
            }

            // Empty only when neither count is positive and there are no issues, so the dialog
            // always has a message.
            if (messageBuilder.isEmpty()) {
                messageBuilder.append(resolveString(R.string.nothing_imported))
                messageBuilder.append('\n')
            }

            dialogBuilder.setMessage(messageBuilder.toString())
                .create()
                .show()
        })

        scanAssignTagsViewModel.previewReport.observe(viewLifecycleOwner, EventObserver { report ->
            val docPreviewFragment = DocumentPreviewFragment()
            // The preview fragment reads the report's file names and share subject from these
            // argument keys.
            docPreviewFragment.arguments = Bundle().apply {
                putString("shareFilename", report.shareFilename)
                putString("shareSubject", report.shareSubject)
                putString("previewFilename", report.previewFilename)
            }
            parentFragmentManager.beginTransaction()
                .replace(R.id.main_frame, docPreviewFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        })

        scanAssignTagsViewModel.alertEventLiveData.observe(viewLifecycleOwner, EventObserver {
            // Only ShowAlert is handled; any other AlertAction is ignored.
            when (it) {
                is AlertAction.ShowAlert -> {
                    UIAlertView.showAlertWithTitle(activity, it.title, it.message)
                }
            }
        })

        // true turns search mode on: hides the hint and the edit button, shows the field and
        // cancel, pins the bar, and focuses the input with the keyboard open. false reverses this,
        // collapses the app bar and hides the keyboard.
        scanAssignTagsViewModel.toggleSearchMode.observe(viewLifecycleOwner, EventObserver { toggled: Boolean ->
            (view!!.findViewById(R.id.cancelSearch) as Button).isEnabled = toggled
            (view!!.findViewById(R.id.initialSearchId) as ConstraintLayout).visibility = if (toggled) View.GONE else View.VISIBLE
            (view!!.findViewById(R.id.searchView) as LinearLayout).visibility = if (toggled) View.VISIBLE else View.GONE
            (view!!.findViewById(R.id.cancelSearch) as Button).visibility = if (toggled) View.VISIBLE else View.GONE
            actionBar.rightButton.visibility = if (toggled) View.GONE else View.VISIBLE
            lockSearchScrolling(!toggled)
            if (toggled) {
                view!!.findViewById<EditText>(R.id.inputSearch).requestFocus()
                Utilities.showKeyboard(requireActivity(), view!!.findViewById(R.id.inputSearch))
            } else {
                view!!.findViewById<AppBarLayout>(R.id.appbar).setExpanded(false)
                Utilities.dismissKeyboard(requireActivity(), view!!.findViewById(R.id.inputSearch))
            }
        })

        scanAssignTagsViewModel.scanning.observe(viewLifecycleOwner) { isScanning ->
            view!!.findViewById<ImageView>(R.id.inventoryStatus).setImageResource(
                if (isScanning) R.drawable.ic_rfid_scanning else R.drawable.ic_rfid_play
            )
        }

        // A no-op observer keeps this LiveData active for the view's lifecycle without using its
        // values.
        scanAssignTagsViewModel.uiProcessTags.observe(viewLifecycleOwner, NoOpListObserver)

        scanAssignTagsViewModel.initModel.observe(viewLifecycleOwner) { model ->
            initAdapter(model)
        }

        scanAssignTagsViewModel.adapterAction.observe(viewLifecycleOwner, EventObserver {
            // Incremental changes go straight to the adapter, which must already exist; that is
            // why onViewCreated creates it before subscribe.
            adapter.process(it)
        })

        scanAssignTagsViewModel.navigateAction.observe(viewLifecycleOwner, EventObserver { navigate: Navigate ->
            when (navigate.to) {
                Screen.Settings -> {
                    parentFragmentManager.beginTransaction()
                        .replace(activityResContent, RfidSettingsDetailsFragment())
                        .addToBackStack("rfid-settings")
                        .commitAllowingStateLoss()
                }

                Screen.Detail -> {
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.main_frame, ScanAssignTagsPagerFragment().apply {
                            // The detail pager gets the arguments the view model put on the
                            // navigation event.
                            arguments = navigate.args
                        }).addToBackStack(null)
                        .commitAllowingStateLoss()
                }

                Screen.ScanScanRepeat -> {
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.main_frame, ScanAssignTagsHostFragment())
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                }
            }
        })

        // The view model's count is the default; only an input that parses to a positive Int is
        // used, so "0" or "abc" does nothing and "5" sends BatchAssignUnmatched(5).
        scanAssignTagsViewModel.promptAutoAssignAction.observe(viewLifecycleOwner, EventObserver { count: Int ->
            requireContext().promptForNumber(
                title = getString(R.string.assign_to_random_items),
                subTitle = getString(R.string.prompt_auto_assign_count),
                defaultValue = count,
            ) { number ->
                number.toIntOrNull()?.takeIf { it > 0 }?.let {
                    scanAssignTagsViewModel.handle(ScanAssignTagsViewModel.InputAction.BatchAssignUnmatched(it))
                }
            }
        })

        // The simulator count defaults to 100 and must fall in 1..999; for example 1000 or a
        // non-number does nothing.
        scanAssignTagsViewModel.promptSimulatorAction.observe(viewLifecycleOwner, EventObserver {
            requireContext().promptForNumber(
                title = getString(R.string.rfid_simulator),
                subTitle = getString(R.string.prompt_simulator_tag_count),
                defaultValue = 100,
            ) { number ->
                number.toIntOrNull()
                    ?.takeIf { it in 1..999 }
                    ?.let { scanAssignTagsViewModel.handle(ScanAssignTagsViewModel.InputAction.SetupSimulatorForNewScanTags(it)) }
            }
        })

        scanAssignTagsViewModel.editMode.observe(viewLifecycleOwner) {
            actionBar.rightButton.text = getString(if (it) R.string.done else R.string.edit)
        }

        scanAssignTagsViewModel.noItemsAlert.observe(viewLifecycleOwner, EventObserver {
            UIAlertView.showAlertWithTitle(requireActivity(), "", getString(R.string.alert_no_items), getString(R.string.ok))
        })

        // Rx delivers each value on the thread that emits it, so the dialog changes are posted to
        // the main thread.
        compositeDisposable.add(scanningManager.connectionState.subscribe { connection: ConnectionState ->
            postMainThread {
                when (connection) {
                    // These states close the progress dialog, but only if it is showing.
                    ConnectionState.Idle, ConnectionState.Ready, ConnectionState.Error -> {
                        if (ProgressDialogManager.getInstance().isShowing) {
                            ProgressDialogManager.getInstance().hide()
                        }
                    }
                    ConnectionState.Connect -> {
                        ProgressDialogManager.getInstance().show(parentFragmentManager, "", "Connecting...")
                    }
                    // Configure reuses an open dialog, such as the one opened by Connect, and
                    // updates its text; otherwise it opens a new one.
                    ConnectionState.Configure -> {
                        if (ProgressDialogManager.getInstance().isShowing) {
                            ProgressDialogManager.getInstance().updateMessage("Configuring...")
                        } else {
                            ProgressDialogManager.getInstance().show(parentFragmentManager, "", "Configuring...")

                        }
                    }
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is cast to LinearLayout because initActionBar takes one, so the layout's root
        // must be a LinearLayout.
        val view = inflater.inflate(R.layout.fragment_scan_tags, container, false)
        initActionBar(requireContext(), view as LinearLayout)
        // Only the layout manager is set here; the adapter is attached later by initAdapter.
        view.findViewById<RecyclerView>(R.id.tagList).layoutManager = LinearLayoutManager(requireContext())
        view!!.findViewById<AppCompatTextView>(R.id.searchHint).text = getString(R.string.search)
        view.findViewById<EditText>(R.id.inputSearch).hint = getString(R.string.search)
        // This button starts the scan-scan-repeat flow through StartScanScanRepeat, wired in
        // handleEvents.
        view.findViewById<ImageView>(R.id.rightAction).show()
        view.findViewById<ImageView>(R.id.rightAction).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.scan_scan_repeat))
        // Requests a fixed orientation while this view exists; onDestroyView resets it to
        // unspecified.
        activity?.requestedOrientation = Configuration.ORIENTATION_PORTRAIT
        return view
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Clears recycled rows from the old configuration so they are not reused, then rebinds
        // every visible item.
        view!!.findViewById<RecyclerView>(R.id.tagList).recycledViewPool.clear()
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter sends its actions to the view model's handle; it must exist before subscribe
        // registers observers that call it.
        adapter = ScanAssignAdapter(scanAssignTagsViewModel::handle)
        subscribe()
        handleEvents()

        // Sent after observers and listeners are in place, so any events it causes reach them.
        scanAssignTagsViewModel.handle(ScanAssignTagsViewModel.InputAction.CheckOnBack)
    }

    override fun onDestroyView() {
        // Detaches the adapter so the destroyed list no longer holds it; a new adapter is made in
        // onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.tagList).adapter = null
        super.onDestroyView()
        // clear, unlike dispose, ends the search and connection subscriptions but leaves the
        // container reusable when the view is created again.
        compositeDisposable.clear()

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saves the current mode, then keeps the keyboard visible and pans the window while this
        // fragment exists.
        originalMode = activity?.window?.getSoftInputMode()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Binds the RFID scan Koin scope to this fragment's lifecycle; this must run before
        // handlerThread is first accessed on the next line.
        bindScope(getOrCreateScope(RFID_SCAN_SCOPE))
        // The first access here resolves the handler thread from the bound scope, and it then
        // receives this fragment's lifecycle events.
        lifecycle.addObserver(handlerThread)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Puts back the soft input mode saved in onCreate, if one was saved.
        originalMode?.let { activity?.window?.setSoftInputMode(it) }
    }
}
