/*
 * Shows menu items as expandable sections grouped by category, flavor or name, with filtering,
 * search and drag-to-reorder editing. MenuItemsListState holds the grouping, filter, search text,
 * orientation and edit flags, and the adapter shares it so both sides read the same flags.
 * fillData picks one view model fetch from grouping and filter, and the menuItemSections observer
 * rebuilds displayedItems, the list the adapter was built over. Typed search text goes through a
 * debounced Rx pipeline into per-grouping view model searches. Edit mode attaches an
 * ItemTouchHelper whose moves swap entries in displayedItems and send the new order to the view
 * model; disableEditing prunes rows that no longer match the filter and detaches the helpers.
 */
package com.bridabex.inventoryapp.recipesMenu.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nshmura.snappysmoothscroller.LinearLayoutScrollVectorDetector
import com.nshmura.snappysmoothscroller.SnapType
import com.nshmura.snappysmoothscroller.SnappySmoothScroller
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.main.MainActivity
import com.bridabex.inventoryapp.recipesMenu.report.view.MenuItemsReportActivity
import com.bridabex.inventoryapp.recipesMenu.view.adapters.MenuItemsAdapter
import com.bridabex.inventoryapp.recipesMenu.view.model.ByNameSection
import com.bridabex.inventoryapp.recipesMenu.view.model.CategorySection
import com.bridabex.inventoryapp.recipesMenu.view.model.FlavorSection
import com.bridabex.inventoryapp.recipesMenu.view.model.GroupSection
import com.bridabex.inventoryapp.recipesMenu.view.model.MenuItemSection
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.ButtonsViewHolderCallback
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.GroupEditingViewHolder
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.GroupEditingViewHolderCallback
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.MenuItemEditingViewHolder
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.MenuItemEditingViewHolderCallback
import com.bridabex.inventoryapp.recipesMenu.viewModel.MenuItemsViewModel
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.topMenu.ActionItem
import com.bridabex.inventoryapp.topMenu.QuickAction
import com.bridabex.inventoryapp.utilities.OnBackPressed
import com.bridabex.inventoryapp.utilities.PopBackBehavior
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utils.RxSearchObservable
import com.bridabex.inventoryapp.utils.ThrottleClickListener
import com.bridabex.inventoryapp.widget.BrandHeaderView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit

import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuItemsFragment : BaseFragment(),
    OnBackPressed,
    ButtonsViewHolderCallback,
    GroupEditingViewHolderCallback,
    MenuItemEditingViewHolderCallback {

    /**
     * Resolved lazily through Koin's viewModel delegate, so it is scoped to this fragment.
     */
    private val viewModel: MenuItemsViewModel by viewModel()
    /**
     * Starts on the ENABLED filter and BY_CATEGORY grouping. The same object is handed to the
     * adapter, so any field changed here is seen by the adapter on its next bind.
     */
    private val listState = MenuItemsListState(MenuItemsFiltering.ENABLED.value, MenuItemsGrouping.BY_CATEGORY.value)
    /**
     * The adapter was constructed over this exact list, so it is only ever mutated in place
     * (clear, add, swap, removeAll) and then followed by a notify call. After each observed
     * update, index 0 holds the ByNameSection header.
     */
    private val displayedItems = ArrayList<GroupSection>()
    /**
     * Declared var so setupSearch can replace it with a fresh instance after onDestroyView has
     * disposed it.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * Read once when the fragment is created. It decides whether the Edit button is offered.
     */
    private val canModifyStoreSettings = User.current.canModifyStoreSettings
    private lateinit var adapter: MenuItemsAdapter

    /**
     * Allows dragging in all four directions, and swiping is turned off by the 0 swipe flags. It
     * is attached only while categories or flavors are being edited.
     */
    private val editGroupsTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0) {

        override fun onMove(recyclerView: RecyclerView,
                            viewHolder: RecyclerView.ViewHolder,
                            target: RecyclerView.ViewHolder): Boolean {

            // Refuses any drag where either row is not a group editing row, such as the header or
            // menu item rows, so only groups can swap with groups.
            if (viewHolder !is GroupEditingViewHolder || target !is GroupEditingViewHolder)
                return false

            // Both positions are indices into displayedItems, header included. Returning true
            // tells ItemTouchHelper the move was applied, so it keeps tracking the drag from the
            // new position.
            if (listState.isEditingCategories)
                onCategoryMoved(viewHolder.parentAdapterPosition, target.parentAdapterPosition)
            else if (listState.isEditingFlavors)
                onFlavorMoved(viewHolder.parentAdapterPosition, target.parentAdapterPosition)

            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    })

    /**
     * Same drag directions as the group helper, but it handles only menu item rows. It is attached
     * only in item editing mode.
     */
    private val editItemsTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0) {

        override fun onMove(recyclerView: RecyclerView,
                            viewHolder: RecyclerView.ViewHolder,
                            target: RecyclerView.ViewHolder): Boolean {

            if (viewHolder !is MenuItemEditingViewHolder || target !is MenuItemEditingViewHolder)
                return false

            // items can only be reordered inside their own group
            if (viewHolder.parentAdapterPosition != target.parentAdapterPosition) {
                return false
            }

            // The parent position indexes displayedItems, and the child positions index that
            // section's menuItems list.
            onMenuItemMoved(viewHolder.parentAdapterPosition,
                viewHolder.childAdapterPosition,
                target.childAdapterPosition)

            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    })

    /**
     * initActionBar needs the parent view from the inflated layout, so it runs here before the
     * root is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.menu_items_fragment, container, false)
        initActionBar(requireContext(), root.findViewById(R.id.parentView))
        return root
    }

    /**
     * Order matters. setupRecyclerView creates the lateinit adapter that the observers in
     * setupViewModel call into, and fillData runs last so its results reach observers that are
     * already registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupViewModel()
        setupSearch()
        fillData()
    }

    /**
     * Stores the new orientation in the shared state the adapter reads, then rebinds every row so
     * layouts follow the rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        listState.orientation = newConfig.orientation
        adapter.notifyParentDataSetChanged(true)
    }

    /**
     * Disposing ends the search subscription tied to the old view hierarchy. A disposed
     * CompositeDisposable disposes anything added to it later, which is why setupSearch replaces
     * it.
     */
    override fun onDestroyView() {
        compositeDisposable.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    /**
     * While any edit mode is active, back first leaves edit mode and stays on this screen.
     * Otherwise it asks to go home.
     */
    override fun onBackPressed(): PopBackBehavior {
        if (listState.isEditing) {
            disableEditing()
            return PopBackBehavior.DoNotPopBack
        }

        return PopBackBehavior.Home
    }

    private fun setupRecyclerView() {
        // The orientation is captured before the adapter is built so the first bind already has
        // it.
        listState.orientation = resources.configuration.orientation
        adapter = MenuItemsAdapter(this, displayedItems, this, this, this, listState)

        requireView().findViewById<RecyclerView>(R.id.list).let { recyclerView ->
            recyclerView.adapter = adapter
            recyclerView.layoutManager =
                object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                    // Programmatic smooth scrolls use SnappySmoothScroller with SnapType.START, so
                    // the target row settles at the top of the list instead of anywhere in view.
                    override fun smoothScrollToPosition(
                        recyclerView: RecyclerView,
                        state: RecyclerView.State,
                        position: Int
                    ) {
                        val scroller = SnappySmoothScroller.Builder()
                            .setPosition(position)
                            .setSnapType(SnapType.START)
                            .setScrollVectorDetector(LinearLayoutScrollVectorDetector(this))
                            .build(recyclerView.context)
                        startSmoothScroll(scroller)
                    }
                }
        }
    }

    private fun setupViewModel() {
        // Each emission replaces the whole list and puts the header in front. In search mode every
        // section is expanded so matches are visible. Outside search, category and flavor
        // groupings collapse all sections, while BY_NAME keeps the adapter's current expansion.
        viewModel.menuItemSections.observe(viewLifecycleOwner, Observer { allItems ->
            displayedItems.clear()
            displayedItems.addAll(allItems)
            displayedItems.addAll(0, getHeaderSections())

            adapter.notifyParentDataSetChanged(true)

            if (viewModel.searchMode.value == true) {
                adapter.expandAllParents()
            } else if (listState.grouping != MenuItemsGrouping.BY_NAME) {
                adapter.collapseAllParents()
            }
        })

        // While loading, the spinner is shown and both the list and the search bar are hidden.
        // When loading ends, the reverse happens.
        viewModel.loading.observe(viewLifecycleOwner, Observer { loading ->
            requireView().findViewById<ProgressBar>(R.id.loading).visibility = if (loading) View.VISIBLE else View.GONE
            requireView().findViewById<RecyclerView>(R.id.list).visibility = if (!loading) View.VISIBLE else View.GONE
            requireView().findViewById<View>(R.id.search_layout).visibility = if (!loading) View.VISIBLE else View.GONE
        })

        viewModel.searchLoading.observe(viewLifecycleOwner, Observer { searchLoading ->
            requireView().findViewById<ProgressBar>(R.id.searchLoading).visibility = if (searchLoading) View.VISIBLE else View.GONE
        })

        // Switches between the tap-to-search placeholder and the live input row. Entering search
        // focuses the input and opens the keyboard. Leaving it hides the keyboard and the search
        // spinner and resets the stored text. In both cases clearSearch then sends an empty query
        // for the current grouping.
        viewModel.searchMode.observe(viewLifecycleOwner, Observer { isOnSearchMode ->
            requireView().findViewById<Button>(R.id.cancelSearch).isEnabled = isOnSearchMode
            requireView().findViewById<ConstraintLayout>(R.id.initialSearchId).visibility = if (isOnSearchMode) View.GONE else View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.searchView).visibility = if (isOnSearchMode) View.VISIBLE else View.GONE

            requireView().findViewById<Button>(R.id.cancelSearch).visibility = if (isOnSearchMode) View.VISIBLE else View.GONE

            if (isOnSearchMode) {
                requireView().findViewById<EditText>(R.id.inputSearch).requestFocus()
                Utilities.showKeyboard(requireActivity(), requireView().findViewById<EditText>(R.id.inputSearch))
            } else {
                requireView().findViewById<ProgressBar>(R.id.searchLoading).visibility = View.GONE
                Utilities.dismissKeyboard(requireActivity(), requireView().findViewById<EditText>(R.id.inputSearch))
                listState.searchText = ""
            }

            clearSearch()
        })
    }



    private fun setupSearch() {
        // Clears any old text before posting true. postValue delivers on the main thread later,
        // and the searchMode observer does the UI switch.
        requireView().findViewById<ConstraintLayout>(R.id.initialSearchId).clickWithThrottle {
            requireView().findViewById<EditText>(R.id.inputSearch).text.clear()
            viewModel.searchMode.postValue(true)
        }

        // Leaving search is handled by the searchMode observer. Clearing the text here does not
        // trigger a search, because the pipeline drops empty strings.
        requireView().findViewById<Button>(R.id.cancelSearch).clickWithThrottle {
            viewModel.searchMode.postValue(false)
            requireView().findViewById<EditText>(R.id.inputSearch).text.clear()
        }

        // Empty text never reaches the Rx pipeline, so the clear icon has to reset the stored
        // text, hide itself and reset results directly.
        requireView().findViewById<ImageView>(R.id.clearEditText).clickWithThrottle {
            requireView().findViewById<EditText>(R.id.inputSearch).text.clear()
            listState.searchText = ""
            updateClearImage()
            clearSearch()
        }

        if (compositeDisposable.isDisposed) {
            compositeDisposable =  CompositeDisposable()
        }

        // Emits input text after 300 ms without typing, drops empty strings and drops repeats of
        // the last emitted value. For example, typing "ab", deleting to "a" and retyping "b"
        // within 300 ms emits nothing new, because "ab" equals the previous value. Results are
        // handled on the main thread.
        val disposable = RxSearchObservable.INSTANCE.fromView(requireView().findViewById(R.id.inputSearch))
            .debounce(300, TimeUnit.MILLISECONDS)
            .filter(NonEmptyFilter.nonEmptyFilter())
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { searchText ->
                listState.searchText = searchText
                updateClearImage()
                search(searchText)
            }

            // Added so that onDestroyView ends the subscription together with the view.
            compositeDisposable.add(disposable)
        }



    /**
     * The query is the stored search text only while search mode is on. Otherwise an empty string
     * is used, so a filter or grouping change outside search fetches everything that matches the
     * filter.
     */
    private fun fillData() {
        val query = if (viewModel.searchMode.value == true) listState.searchText ?: "" else ""

        // While editing, this ends edit mode first and then fetches as usual.
        if (listState.isEditing) {
            // Leaving edit mode first clears the edit flags, tracking maps and drag helpers before
            // new data replaces the rows.
            disableEditing()
        }

        // Three groupings by four filters gives twelve distinct view model fetches. For example,
        // BY_FLAVOR with DISABLED calls getDisabledFlavors(query). Results arrive through the
        // menuItemSections observer, not as a return value.
        when (listState.grouping) {
            MenuItemsGrouping.BY_NAME -> {
                when (listState.filtering) {
                    MenuItemsFiltering.ALL -> viewModel.getAllMenuItems(query)
                    MenuItemsFiltering.ENABLED -> viewModel.getEnabledMenuItems(query)
                    MenuItemsFiltering.DISABLED -> viewModel.getDisabledMenuItems(query)
                    MenuItemsFiltering.INVALID -> viewModel.getInvalidMenuItems(query)
                    else -> {}
                }
            }
            MenuItemsGrouping.BY_CATEGORY -> {
                when (listState.filtering) {
                    MenuItemsFiltering.ALL -> viewModel.getAllCategories(query)
                    MenuItemsFiltering.ENABLED -> viewModel.getEnabledCategories(query)
                    MenuItemsFiltering.DISABLED -> viewModel.getDisabledCategories(query)
                    MenuItemsFiltering.INVALID -> viewModel.getInvalidCategories(query)
                    else -> {}
                }
            }
            MenuItemsGrouping.BY_FLAVOR -> {
                when (listState.filtering) {
                    MenuItemsFiltering.ALL -> viewModel.getAllFlavors(query)
                    MenuItemsFiltering.ENABLED -> viewModel.getEnabledFlavors(query)
                    MenuItemsFiltering.DISABLED -> viewModel.getDisabledFlavors(query)
                    MenuItemsFiltering.INVALID -> viewModel.getInvalidFlavors(query)
                    else -> {}
                }
            }
        }
    }

    /**
     * Returns true only when the value actually changed, so picking the option that is already
     * selected does not trigger a refetch.
     */
    private fun setItemFiltering(filtering: MenuItemsFiltering): Boolean {
        if (listState.filtering != filtering) {
            listState.filtering = filtering
            return true
        }
        return false
    }

    private fun setItemGrouping(grouping: MenuItemsGrouping): Boolean {
        if (listState.grouping != grouping) {
            listState.grouping = grouping
            return true
        }
        return false
    }


    /**
     * Each option's id is the enum's value, and the current filter is shown checked. The clicked
     * id is passed to filterChanged, which uses it as an index into values().
     */
    override fun showItemFilterPopover(view: View) {
        val popover = QuickAction(view.context)

        popover.setHasBlueCheckMark(true)
        popover.addActionItem(ActionItem(MenuItemsFiltering.ALL.value, MenuItemsFiltering.ALL.displayName(), null, listState.filtering == MenuItemsFiltering.ALL))
        popover.addActionItem(ActionItem(MenuItemsFiltering.ENABLED.value, MenuItemsFiltering.ENABLED.displayName(), null, listState.filtering == MenuItemsFiltering.ENABLED))
        popover.addActionItem(ActionItem(MenuItemsFiltering.DISABLED.value, MenuItemsFiltering.DISABLED.displayName(), null, listState.filtering == MenuItemsFiltering.DISABLED))
        popover.addActionItem(ActionItem(MenuItemsFiltering.INVALID.value, MenuItemsFiltering.INVALID.displayName(), null, listState.filtering == MenuItemsFiltering.INVALID))

        popover.setOnActionItemClickListener { _, _, actionId -> filterChanged(actionId) }
        popover.show(view)
    }


    /**
     * Reloads only for OPEN_RECIPE_RESULTS with a non-null result Intent whose shouldRefresh extra
     * is true. A missing extra counts as false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OPEN_RECIPE_RESULTS && data != null && data.getBooleanExtra(SHOULD_REFRESH_EXTRA, false)) {
            fillData()
        }
    }

    /**
     * Same pattern as the filter popover. Option ids are the grouping enum values, and the current
     * grouping is checked.
     */
    override fun showItemGroupingPopover(view: View) {
        val popover = QuickAction(view.context)
        popover.setHasBlueCheckMark(true)

        popover.addActionItem(ActionItem(MenuItemsGrouping.BY_CATEGORY.value, MenuItemsGrouping.BY_CATEGORY.displayName(), null, listState.grouping == MenuItemsGrouping.BY_CATEGORY))
        popover.addActionItem(ActionItem(MenuItemsGrouping.BY_FLAVOR.value, MenuItemsGrouping.BY_FLAVOR.displayName(), null, listState.grouping == MenuItemsGrouping.BY_FLAVOR))
        popover.addActionItem(ActionItem(MenuItemsGrouping.BY_NAME.value, MenuItemsGrouping.BY_NAME.displayName(), null, listState.grouping == MenuItemsGrouping.BY_NAME))

        popover.setOnActionItemClickListener { _, _, actionId ->
            groupingChanged(actionId)
        }

        popover.show(view)
    }

    private fun filterChanged(filterType: Int) {
        // Relies on each filter's value equalling its position in values(). An id outside that
        // range would throw.
        if (setItemFiltering(MenuItemsFiltering.values()[filterType])) {
            fillData()
        }
    }

    private fun groupingChanged(groupingType: Int) {
        // Looks up the grouping by index in values(), like filterChanged. The Edit button is
        // updated before the change check, so it is refreshed even when the same grouping is
        // picked again.
        val grouping = MenuItemsGrouping.values()[groupingType]

        // Edit is offered only to users who can modify store settings and only in BY_CATEGORY
        // grouping. Otherwise the right button is hidden.
        if (canModifyStoreSettings && grouping == MenuItemsGrouping.BY_CATEGORY) {
            actionBar.setRightButton(resolveString(R.string.edit), object : ThrottleClickListener() {
                override fun onClickWithThrottle(v: View) {
                    startEditing()
                }
            })
        } else {
            actionBar.hideRightButton()
        }

        if (setItemGrouping(grouping)) {
            fillData()
        }
    }

    /**
     * Sets up the menu button, a left button that opens MenuItemsReportActivity, and the Edit
     * button under the same rule groupingChanged uses. It then refreshes the badge count.
     */
    override fun initActionBar(context: Context, rootLayout: LinearLayout) {
        super.initActionBar(context, rootLayout)

        actionBar.showMenuButton(object : ThrottleClickListener() {
            override fun onClickWithThrottle(v: View) {
                (activity as MainActivity).showMenu()
            }
        })


        actionBar.setLeftImageButton(R.drawable.icon_inventory_report, object : ThrottleClickListener() {
            override fun onClickWithThrottle(v: View) {
                val menuItemsReportActivity : Intent = Intent(requireContext(), MenuItemsReportActivity::class.java)
                startActivity(menuItemsReportActivity)
            }
        })




        if (canModifyStoreSettings && listState.grouping == MenuItemsGrouping.BY_CATEGORY) {
            actionBar.setRightButton(resolveString(R.string.edit), object : ThrottleClickListener() {
                override fun onClickWithThrottle(v: View) {
                    startEditing()
                }
            })
        }

        updateBadgeCount()
    }

    /**
     * Produces the rows that sit above the fetched sections. Today that is a single ByNameSection,
     * which the observer inserts at index 0.
     */
    private fun getHeaderSections(): List<GroupSection> {
        return listOf(ByNameSection())
    }

    /**
     * An empty query falls back to clearSearch. Otherwise the query goes to the search method for
     * the current grouping.
     */
    private fun search(query: String) {
        if (query.isEmpty()) {
            clearSearch()
        } else {
            when (listState.grouping) {
                MenuItemsGrouping.BY_CATEGORY -> viewModel.searchCategories(query)
                MenuItemsGrouping.BY_FLAVOR -> viewModel.searchFlavors(query)
                MenuItemsGrouping.BY_NAME -> viewModel.searchMenuItems(query)
            }
        }
    }

    /**
     * Sends an empty query to the search method that matches the current grouping.
     */
    private fun clearSearch() {
        when (listState.grouping) {
            MenuItemsGrouping.BY_CATEGORY -> viewModel.searchCategories("")
            MenuItemsGrouping.BY_FLAVOR -> viewModel.searchFlavors("")
            MenuItemsGrouping.BY_NAME -> viewModel.searchMenuItems("")
        }
    }

    /**
     * The clear icon is visible only while the input holds text.
     */
    private fun updateClearImage() {
        val isSearchEmpty = TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.inputSearch).text.toString())
        requireView().findViewById<ImageView>(R.id.clearEditText).visibility = if (isSearchEmpty) View.GONE else View.VISIBLE
    }

    private fun startEditing() {
        // Only BY_CATEGORY opens the edit options popover. Other groupings make the Edit button do
        // nothing.
        when (listState.grouping) {
            MenuItemsGrouping.BY_CATEGORY -> editButtonPopoverDisplay()
            else -> {}
        }
    }

    /**
     * The state maps are read before the clear calls below empty them. Only ENABLED and DISABLED
     * filters prune rows. ALL and INVALID keep every row, because a toggled state still matches
     * those filters.
     */
    private fun disableEditing() {
        if (listState.isEditingMenuItems) {
            listState.isEditingMenuItems = false

            // drop items whose state no longer matches the current filter, then empty groups
            when (listState.filtering) {
                MenuItemsFiltering.ENABLED -> {
                    // Example: with the ENABLED filter, an item switched off during editing is in
                    // editingMenuItemsDisabled. Every section drops rows whose menuItem key equals
                    // that item's key, then sections left with no items are removed. The
                    // ByNameSection header is always kept.
                    for (changedItem in listState.editingMenuItemsDisabled) {
                        for (item in displayedItems) {
                            item.menuItems.removeAll { it.menuItem.key == changedItem.value.menuItem.key }
                        }
                    }
                    displayedItems.removeAll { it.menuItems.size == 0 && it !is ByNameSection }
                }

                MenuItemsFiltering.DISABLED -> {
                    for (changedItem in listState.editingMenuItemsEnabled) {
                        for (item in displayedItems) {
                            item.menuItems.removeAll { it.menuItem.key == changedItem.value.menuItem.key }
                        }
                    }
                    displayedItems.removeAll { it.menuItems.size == 0 && it !is ByNameSection }
                }
                else -> {}
            }
        } else if (listState.isEditingFlavors || listState.isEditingCategories) {
            listState.isEditingCategories = false
            listState.isEditingFlavors = false

            // drop groups whose state no longer matches the current filter, then empty groups
            when (listState.filtering) {
                MenuItemsFiltering.ENABLED -> {
                    for (changedCategory in listState.editingGroupsDisabled) {
                        displayedItems.removeAll { it.name == changedCategory.value.name }
                    }
                    displayedItems.removeAll { it.menuItems.size == 0 && it !is ByNameSection }
                }

                MenuItemsFiltering.DISABLED -> {
                    for (changedFlavor in listState.editingGroupsEnabled) {
                        displayedItems.removeAll { it.name == changedFlavor.value.name }
                    }
                    displayedItems.removeAll { it.menuItems.size == 0 && it !is ByNameSection }
                }
                else -> {}
            }
        }

        // All four tracking maps are emptied whatever mode was active, so the next edit session
        // starts with no recorded changes.
        listState.editingGroupsEnabled.clear()
        listState.editingGroupsDisabled.clear()
        listState.editingMenuItemsEnabled.clear()
        listState.editingMenuItemsDisabled.clear()

        requireView().findViewById<BrandHeaderView>(R.id.title).text = resolveString(R.string.menu_items_title)
        // Passing null detaches each helper, which ends drag-to-reorder.
        editItemsTouchHelper.attachToRecyclerView(null)
        editGroupsTouchHelper.attachToRecyclerView(null)

        adapter.notifyParentDataSetChanged(true)
        actionBar.hideRightButton()
        // The right button is reset to Edit and again starts the edit flow.
        actionBar.setRightButton(resolveString(R.string.edit), object : ThrottleClickListener() {
            override fun onClickWithThrottle(v: View) {
                startEditing()
            }
        })

        // Expansion follows the same rule as the data observer: expand all in search mode,
        // otherwise collapse all.
        if (viewModel.searchMode.value == true) {
            adapter.expandAllParents()
        } else {
            adapter.collapseAllParents()
        }
    }

    private fun editButtonPopoverDisplay() {
        // Option ids 0, 1 and 2 stand for categories, flavors and items, and the click listener
        // below maps them back to edit modes. Which options are added depends on the grouping:
        // categories and items for BY_CATEGORY, flavors and items for BY_FLAVOR.
        val popover = QuickAction(activity, 1)

        val actionEditCategories = ActionItem(0, resolveString(R.string.edit_categories), null, 0, false)
        val actionEditFlavors = ActionItem(1, resolveString(R.string.edit_flavors), null, 0, false)
        val actionEditItems = ActionItem(2, resolveString(R.string.edit_menu_items), null, 0, false)

        actionEditCategories.isSticky = true
        actionEditItems.isSticky = true

        when (listState.grouping) {
            MenuItemsGrouping.BY_CATEGORY -> {
                popover.addActionItem(actionEditCategories)
                popover.addActionItem(actionEditItems)
            }
            MenuItemsGrouping.BY_FLAVOR -> {
                popover.addActionItem(actionEditFlavors)
                popover.addActionItem(actionEditItems)
            }
            else -> {}
        }


        // The third argument is treated as the option id. The popover is dismissed before the
        // chosen edit mode starts.
        popover.setOnActionItemClickListener { pos, actionId, id ->

            popover.dismiss()

            when (id) {
                0 -> enableEditingCategories()
                1 -> enableEditingFlavors()
                2 -> enableEditingItems()
            }
        }

        // The popover is anchored to the action bar's right button, which is the Edit button that
        // opened it.
        popover.show(actionBar.rightButton)
    }

    /**
     * Sets the title and a Done button that calls disableEditing. Exactly one edit flag is made
     * true. It attaches the group drag helper and rebinds the rows so the adapter shows its
     * editing layouts.
     */
    private fun enableEditingCategories() {
        requireView().findViewById<BrandHeaderView>(R.id.title).text = resolveString(R.string.editing_categories)
        actionBar?.setRightButton(resolveString(R.string.done), object : View.OnClickListener {
            override fun onClick(v: View?) {
                disableEditing()
            }
        })

        listState.isEditingCategories = true
        listState.isEditingMenuItems = false
        listState.isEditingFlavors = false
        editGroupsTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.list))
        adapter.notifyParentDataSetChanged(false)
    }

    /**
     * Same as category editing, but with the flavor flag and title. Group dragging is then handled
     * by onFlavorMoved.
     */
    private fun enableEditingFlavors() {
        requireView().findViewById<BrandHeaderView>(R.id.title).text = resolveString(R.string.editing_flavors)
        actionBar?.setRightButton(resolveString(R.string.done), object : View.OnClickListener {
            override fun onClick(v: View?) {
                disableEditing()
            }
        })

        listState.isEditingCategories = false
        listState.isEditingMenuItems = false
        listState.isEditingFlavors = true
        editGroupsTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.list))
        adapter.notifyParentDataSetChanged(false)
    }

    /**
     * Item editing expands every section so that item rows exist to drag. Only the item drag
     * helper is attached.
     */
    private fun enableEditingItems() {
        requireView().findViewById<BrandHeaderView>(R.id.title).text = resolveString(R.string.editing_menu_items)
        actionBar?.setRightButton(resolveString(R.string.done), object : View.OnClickListener {
            override fun onClick(v: View?) {
                disableEditing()
            }
        })

        listState.isEditingCategories = false
        listState.isEditingMenuItems = true
        listState.isEditingFlavors = false
        editItemsTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.list))
        adapter.notifyParentDataSetChanged(true)
        adapter.expandAllParents()
    }

    /**
     * Swaps the two sections, then sends every CategorySection in the new order, leaving out the
     * header. Example: [header, A, B, C] with C dragged onto B becomes [header, A, C, B], and the
     * view model receives [A, C, B].
     */
    private fun onCategoryMoved(allCategoriesPosition: Int, allCategoriesTargetPosition: Int) {
        Collections.swap(displayedItems, allCategoriesPosition, allCategoriesTargetPosition)
        adapter.notifyParentMoved(allCategoriesPosition, allCategoriesTargetPosition)

        val categories = ArrayList<CategorySection>()
        for (displayedItem in displayedItems) {
            if (displayedItem is CategorySection) {
                categories.add(displayedItem)
            }
        }

        viewModel.updateCategoryPositions(categories)
    }

    /**
     * The flavor counterpart of onCategoryMoved. The positions sent to the view model come from
     * FlavorSection order alone.
     */
    private fun onFlavorMoved(allFlavorsPosition: Int, allFlavorsTargetPosition: Int) {
        Collections.swap(displayedItems, allFlavorsPosition, allFlavorsTargetPosition)
        adapter.notifyParentMoved(allFlavorsPosition, allFlavorsTargetPosition)

        val flavors = ArrayList<FlavorSection>()

        for (displayedItem in displayedItems) {
            if (displayedItem is FlavorSection) {
                flavors.add(displayedItem)
            }
        }

        viewModel.updateFlavorPositions(flavors)
    }

    /**
     * The swap happens inside one section's menuItems, and the whole reordered list of that
     * section is sent for saving.
     */
    private fun onMenuItemMoved(parentAdapterPosition: Int, childAdapterPosition: Int, targetChildAdapterPosition: Int) {
        Collections.swap(displayedItems[parentAdapterPosition].menuItems, childAdapterPosition, targetChildAdapterPosition)
        adapter.notifyChildMoved(parentAdapterPosition, childAdapterPosition, targetChildAdapterPosition)
        viewModel.updateMenuItemPositions(displayedItems[parentAdapterPosition].menuItems)
    }

    /**
     * Forwards the toggle by key for flavor and category sections. Other section types, such as
     * the header, are ignored.
     */
    override fun onGroupStateChanged(group: GroupSection, isEnabled: Boolean) {
        when (group) {
            is FlavorSection -> viewModel.updateFlavorEnabled(group.flavor.key, isEnabled)
            is CategorySection -> viewModel.updateCategoryEnabled(group.category.key, isEnabled)
        }
    }

    /**
     * Forwards the item's key and new state to the view model.
     */
    override fun onMenuItemStateChanged(item: MenuItemSection, isEnabled: Boolean) {
        viewModel.updateMenuItemEnabled(item.menuItem.key, isEnabled)
    }

    companion object {
        /**
         * The request code and extra key that onActivityResult checks before reloading.
         */
        const val OPEN_RECIPE_RESULTS: Int = 123

        const val SHOULD_REFRESH_EXTRA: String = "shouldRefresh"

        fun newInstance(): MenuItemsFragment {
            return MenuItemsFragment()
        }
    }
}
