/*
 * Shows an order's product settings as a list. It sends each user action to
 * ProductOrderSettingsViewModel as an InputAction and redraws itself from the LiveData streams the
 * view model exposes. The view model is created lazily from orderId and canModifyStoreSettings, so
 * onCreate reads the arguments before subscribe() first touches it. AdapterAction events swap
 * between a regular adapter and a drag-to-sort adapter or notify the current one of changes. Other
 * streams drive the search bar, filter buttons, popovers and an alert. The window's soft input
 * mode is changed in onCreate and put back in onDestroy.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.getSoftInputMode
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingItem
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ListingViewHolder
import com.bridabex.inventoryapp.topMenu.QuickAction
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.widget.BrandButton
import com.bridabex.inventoryapp.widget.SegmentedControlButton
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ProductOrderSettingsFragment : BaseFragment(),
    CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Read from the arguments. It is passed to the view model and the regular adapter, and it
     * decides whether the Sort button is added to the action bar.
     */
    private var canModifyStoreSettings = false
    /**
     * Stays 0 when the arguments or the "orderId" key are missing.
     */
    private var orderId = 0
    /**
     * Kept in the fragment, not the view, so onViewCreated can reattach it after the view is
     * rebuilt. The notify events in subscribe() read it directly, so a Create event must arrive
     * before any of them.
     */
    lateinit var adapter: RecyclerView.Adapter<ListingViewHolder<ListingItem>>
    /**
     * Stays null when there is no activity in onCreate; onDestroy then restores nothing.
     */
    private var originalMode: Int? = null

    /**
     * Koin evaluates parametersOf on first access, so orderId and canModifyStoreSettings must
     * already hold the argument values by then.
     */
    val productOrderSettingsViewModel by viewModel<ProductOrderSettingsViewModel> { parametersOf(orderId, canModifyStoreSettings) }

    /**
     * Wires widgets to the view model. It runs once per view, from onViewCreated, because every
     * lookup needs requireView().
     */
    private fun initUI() {

        var linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.productList).layoutManager = linearLayoutManager

        // A fresh LinearLayoutManager reports the default vertical orientation, so the divider is
        // drawn between rows.
        val horizontalDecoration = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.productList).context,
            LinearLayoutManager(context).getOrientation())

        requireView().findViewById<RecyclerView>(R.id.productList).addItemDecoration(horizontalDecoration)

        // Only asks for the popover. The item list comes back through viewTypePopover().
        requireView().findViewById<BrandButton>(R.id.viewSelectorButton).setOnClickListener(object:
            View.OnClickListener{
            override fun onClick(v: View?) {
                productOrderSettingsViewModel.handleInput(InputAction.DisplayViewTypePopover)
            }
        })

        // A view keeps a single click listener, so setOnClickListener(this) further down replaces
        // this one. Both send ToggleExpandCollapseAll.
        requireView().findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton).setOnClickListener(object:
            View.OnClickListener{
            override fun onClick(v: View?) {
                productOrderSettingsViewModel.handleInput(InputAction.ToggleExpandCollapseAll)
            }
        })

        requireView().findViewById<BrandButton>(R.id.dcSelectionButton).setOnClickListener(object:
            View.OnClickListener{
            override fun onClick(v: View?) {
                productOrderSettingsViewModel.handleInput(InputAction.DisplayDCPopover)
            }
        })

        requireView().findViewById<LinearLayout>(R.id.editLinearId).setBackgroundColor(
            Brand.shared().color.searchBarTint)

        //Filtration
        requireView().findViewById<SegmentedControlButton>(R.id.allButton).setOnCheckedChangeListener(this)
        // Both segmented buttons report to onCheckedChanged, which tells them apart by id.
        requireView().findViewById<SegmentedControlButton>(R.id.superiorZero).setOnCheckedChangeListener(this)

        // These three search controls share onClick, which dispatches on the view id.
        requireView().findViewById<LinearLayout>(R.id.initialSearchId).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.cancelSearch).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.clearEditText).setOnClickListener(this)

        requireView().findViewById<EditText>(R.id.inputSearch).addTextChangedListener( object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            // Forwards every change, including the empty string after a clear, so the view model's
            // search text follows the field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                productOrderSettingsViewModel.handleInput(InputAction.SearchTextChanged(s?.toString() ?: ""))
                requireView().findViewById<ImageView>(R.id.clearEditText).visibility = if(s?.toString()?.isEmpty() == true) View.GONE else View.VISIBLE
            }
            override fun afterTextChanged(s: Editable?) { }
        })

        // Replaces the anonymous listener set above, routing the button through onClick.
        requireView().findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton).setOnClickListener(this)
    }

    /**
     * Without a bundle the fields keep their defaults, false and 0.
     */
    private fun receiveArguments() {
        arguments?.let {
            canModifyStoreSettings = it.getBoolean("canModifyStoreSettings", false)
            orderId = it.getInt("orderId", 0)
        }
    }

    override fun onCreateView(

        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.product_order_settings_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved before it is overwritten so onDestroy can put back the activity's own mode.
        originalMode = activity?.window?.getSoftInputMode()
        // ADJUST_RESIZE shrinks the layout above the keyboard, and STATE_VISIBLE asks for the
        // keyboard when the window gains focus.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Must precede subscribe(), which is the first access to the lazy view model and fixes its
        // parameters.
        receiveArguments()
        subscribe()
    }

    /**
     * Pairs with onCreate: the soft input mode is restored only when one was saved.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Restore the soft input mode saved in onCreate
        originalMode?.let {
            activity?.window?.setSoftInputMode(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The action bar is added inside parentView, so that view has to exist first.
        initActionBar(activity, requireView().findViewById(R.id.parentView))
        initUI()
        // The adapter survives a view rebuild. The new RecyclerView gets it back, and the sorting
        // adapter's touch helper is attached to the new list again.
        if (::adapter.isInitialized) {
            requireView().findViewById<RecyclerView>(R.id.productList).adapter = adapter
            (adapter as? ProductOrderSettingsSortingAdapter)?.itemTouchHelper?.attachToRecyclerView(requireView().findViewById(R.id.productList))
        }
    }

    fun toggleSorting() {
        productOrderSettingsViewModel.handleInput(InputAction.ToggleSorting)
    }

    /**
     * Adds Sort only when store settings may be changed. A later rightBarButtonName value replaces
     * this button with a SortingToggleClickListener.
     */
    override fun initActionBar(context: Context?, parent: LinearLayout?) {
        super.initActionBar(context, parent)

        if(canModifyStoreSettings) {
            actionBar.setRightButton(getString(R.string.sort), object:
                View.OnClickListener{
                override fun onClick(v: View?) {
                    toggleSorting()
                }
            })
        }
    }

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Switching segments also unchecks the other button, so acting only on isChecked == true
        // sends one input per switch.
        if (isChecked) {
            when (button.id) {
                com.bridabex.GoVentory.R.id.allButton -> productOrderSettingsViewModel.handleInput(InputAction.AllButtonSelected)
                com.bridabex.GoVentory.R.id.superiorZero -> productOrderSettingsViewModel.handleInput(InputAction.SuperiorZeroButtonSelected)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            com.bridabex.GoVentory.R.id.initialSearchId -> { //Search Button
                // Passes the field's current text along with the selection.
                productOrderSettingsViewModel.handleInput(InputAction.SearchBarSelected((requireView().findViewById(R.id.inputSearch) as EditText).text.toString()))
            }
            com.bridabex.GoVentory.R.id.cancelSearch -> {
                productOrderSettingsViewModel.handleInput(InputAction.CancelledSearch)
            }
            // Setting null empties the field. The TextWatcher then sends SearchTextChanged("") and
            // hides the clear icon.
            com.bridabex.GoVentory.R.id.clearEditText -> requireView().findViewById<EditText>(R.id.inputSearch).setText(null)
            com.bridabex.GoVentory.R.id.expandCollapseButton -> productOrderSettingsViewModel.handleInput(InputAction.ToggleExpandCollapseAll)
        }
    }

    /**
     * Registered with the fragment as lifecycle owner in onCreate. LiveData delivers only once the
     * fragment is started, after onViewCreated, so requireView() has a view here.
     */
    private fun subscribe() {
        productOrderSettingsViewModel.adapterEvent().observe(this, Observer { event ->
            event?.getContentIfNotHandled()?.run {
                when (this) {
                    is AdapterAction.CreateAdapter -> {
                        // Replaces any previous adapter and binds it to the list. Item handlers
                        // call back into handleInput and shouldExpandItem.
                        adapter =
                            ProductOrderSettingsAdapter(
                                type,
                                model,
                                canModifyStoreSettings,
                                productOrderSettingsViewModel::handleInput,
                                productOrderSettingsViewModel::shouldExpandItem
                            ) as RecyclerView.Adapter<ListingViewHolder<ListingItem>>
                        requireView().findViewById<RecyclerView>(R.id.productList).adapter = adapter
                    }
                    is AdapterAction.CreateSortingAdapter -> {
                        // The touch helper must be attached to the RecyclerView for drag
                        // reordering to work.
                        val sortingAdapter = ProductOrderSettingsSortingAdapter(model, productOrderSettingsViewModel::handleInput)
                        adapter = sortingAdapter as RecyclerView.Adapter<ListingViewHolder<ListingItem>>
                        requireView().findViewById<RecyclerView>(R.id.productList).adapter = adapter
                        sortingAdapter.itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.productList))
                    }
                    is AdapterAction.ExpandSectionItems -> {
                        // For example, starting = 4 and count = 3 tells the list that rows 4, 5
                        // and 6 were inserted.
                        adapter.notifyItemRangeInserted(starting, count)
                    }
                    is AdapterAction.CollapseSectionItems -> {
                        adapter.notifyItemRangeRemoved(starting, count)
                    }
                    is AdapterAction.UpdateSectionHeader -> {
                        // The event itself goes in as the payload, so the adapter can rebind the
                        // header partly instead of fully.
                        adapter.notifyItemChanged(position, this)
                    }
                    is AdapterAction.UpdateChild -> {
                        // No payload, so the child row is fully rebound.
                        adapter.notifyItemChanged(position)
                    }
                }.exhaustive
            }
        })

        productOrderSettingsViewModel.buttonName().observe(this, Observer {
            it?.let { requireView().findViewById<BrandButton>(R.id.viewSelectorButton).text = it }
        })

        // A null DC hides the DC button; otherwise it is shown with the DC name.
        productOrderSettingsViewModel.selectedDC().observe(this, Observer {
            if (it == null) {
                requireView().findViewById<BrandButton>(R.id.dcSelectionButton).visibility = View.GONE
            } else {
                requireView().findViewById<BrandButton>(R.id.dcSelectionButton).visibility = View.VISIBLE
                requireView().findViewById<BrandButton>(R.id.dcSelectionButton).text = it.name
            }
        })

        productOrderSettingsViewModel.rightBarButtonName().observe(this, Observer {
            it?.let {
                actionBar.setRightButton(it, SortingToggleClickListener(this))}
        })

        productOrderSettingsViewModel.viewTypePopoverEnabled().observe(this, Observer {
            it?.let { enabled ->
                requireView().findViewById<BrandButton>(R.id.viewSelectorButton).isEnabled = enabled
                // A disabled selector is drawn at half opacity, alpha 128 out of 255.
                requireView().findViewById<BrandButton>(R.id.viewSelectorButton).background.alpha = if (enabled) 255 else 128
            }
        })

        productOrderSettingsViewModel.filterButtonsEnabled().observe(this, Observer {
            it?.let { enabled ->
                requireView().findViewById<SegmentedControlButton>(R.id.allButton).isEnabled = enabled
                requireView().findViewById<SegmentedControlButton>(R.id.superiorZero).isEnabled = enabled
            }
        })

        productOrderSettingsViewModel.resetFilterSelection().observe(this, Observer {
            // The listeners come off while isChecked is set, so the reset does not send
            // AllButtonSelected back to the view model. They are then restored.
            requireView().findViewById<SegmentedControlButton>(R.id.allButton).setOnCheckedChangeListener(null)
            requireView().findViewById<SegmentedControlButton>(R.id.superiorZero).setOnCheckedChangeListener(null)

            requireView().findViewById<SegmentedControlButton>(R.id.allButton).isChecked = true

            requireView().findViewById<SegmentedControlButton>(R.id.allButton).setOnCheckedChangeListener(this)
            requireView().findViewById<SegmentedControlButton>(R.id.superiorZero).setOnCheckedChangeListener(this)
        })

        productOrderSettingsViewModel.enableSearch().observe(this, Observer{
            requireView().findViewById<LinearLayout>(R.id.initialSearchId).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.searchView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.cancelSearch).visibility = View.VISIBLE
            // The clear icon shows only when the field already holds text.
            requireView().findViewById<ImageView>(R.id.clearEditText).visibility =
                if((requireView().findViewById<EditText>(R.id.inputSearch).text?.toString()?.isEmpty()) == true) View.GONE else View.VISIBLE
            // The field must be focusable and focused before showSoftInput can open the keyboard
            // for it.
            requireView().findViewById<EditText>(R.id.inputSearch).isFocusableInTouchMode = true
            requireView().findViewById<EditText>(R.id.inputSearch).requestFocus()
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE)?.let {
                val imm = it as InputMethodManager?
                imm?.showSoftInput(requireView().findViewById(R.id.inputSearch), InputMethodManager.SHOW_IMPLICIT)
            }
        })

        // Restores the idle search state and hides the keyboard.
        productOrderSettingsViewModel.disableSearch().observe(this, Observer {
            requireView().findViewById<LinearLayout>(R.id.initialSearchId).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.searchView).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.cancelSearch).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.clearEditText).visibility = View.GONE
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE)?.let {
                val imm = it as InputMethodManager?
                imm?.hideSoftInputFromWindow(view?.windowToken, 0)
            }
        })

        productOrderSettingsViewModel.showSearchBar().observe(this, Observer {
            requireView().findViewById<LinearLayout>(R.id.editLinearId).visibility = View.VISIBLE
        })

        // Hides the whole search area and closes the keyboard, which may still be open for the
        // search field.
        productOrderSettingsViewModel.hideSearchBar().observe(this, Observer {
            requireView().findViewById<LinearLayout>(R.id.editLinearId).visibility = View.GONE
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE)?.let {
                val imm = it as InputMethodManager?
                imm?.hideSoftInputFromWindow(view?.windowToken, 0)
            }
        })

        // Each value builds a new QuickAction anchored to the selector button.
        // ViewTypeSelectedListener handles the choice, holding the fragment.
        productOrderSettingsViewModel.viewTypePopover().observe(this, Observer {
            it?.let { actions ->
                QuickAction(activity).apply {
                    actions.forEach { addActionItem(it) }
                    setOnActionItemClickListener(
                        ViewTypeSelectedListener(
                            this@ProductOrderSettingsFragment
                        )
                    )
                    show(requireView().findViewById(R.id.viewSelectorButton))
                }
            }
        })

        // Same pattern as the view type popover, anchored to the DC button and handled by
        // DCSelectedListener.
        productOrderSettingsViewModel.dcPopover().observe(this, Observer {
            it?.let { actions ->
                QuickAction(activity).apply {
                    actions.forEach { addActionItem(it) }
                    setOnActionItemClickListener(
                        DCSelectedListener(
                            this@ProductOrderSettingsFragment
                        )
                    )
                    show(requireView().findViewById(R.id.dcSelectionButton))
                }
            }
        })

        // Keeps the disclosure icon in step with the view model's expanded state.
        productOrderSettingsViewModel.expandCollapseButton().observe(this, Observer {
            it?.let {requireView().findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton).setExpanded(it) }
        })

        // The callbacks follow the order of the button labels, cancel then disable. The emitted
        // value goes to SuggestiveItemUpdateCallback together with the fragment.
        productOrderSettingsViewModel.promptDisableSuggestiveItem().observe(this, Observer {
            it?.let {
                UIAlertView.showAlertWithTitle(activity,
                    resources.getString(R.string.critical_product_suggestion_change_alert_title),
                    resources.getString(R.string.critical_product_suggestion_change_alert_message),
                    resources.getString(R.string.cancel),
                    resources.getString(R.string.disable),
                    NotifyDataSetChangedCallback(this),
                    SuggestiveItemUpdateCallback(it, this)
                )
            }
        })
    }

}
