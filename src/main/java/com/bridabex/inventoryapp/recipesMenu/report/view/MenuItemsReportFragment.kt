/*
 * Shows the options screen for the menu items report and starts building that report. The chosen
 * filter, grouping and two switches are stored on the view model, which keeps them while the
 * fragment's view is rebuilt. Each resume rebinds the rows from the view model and registers
 * observers for progress, preview and alert events. The create button asks the view model for the
 * report. Its progress, finished preview or error then come back through those observers, which
 * show a progress dialog, open the document preview or show an alert.
 */
package com.bridabex.inventoryapp.recipesMenu.report.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.recipesMenu.report.viewmodel.MenuItemsReportViewModel
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsFiltering
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsGrouping
import com.bridabex.inventoryapp.reports.options.AlertAction
import com.bridabex.inventoryapp.reports.options.HUDAction
import com.bridabex.inventoryapp.reports.preview.DocumentPreviewFragment
import com.bridabex.inventoryapp.topMenu.ActionItem
import com.bridabex.inventoryapp.topMenu.QuickAction
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.widget.BrandButton
import com.bridabex.inventoryapp.widget.Row
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuItemsReportFragment : BaseFragment() {

    /**
     * Resolved lazily by Koin on first access. It holds the current filter, grouping and switch
     * values that the rows read and write.
     */
    private val viewModel : MenuItemsReportViewModel by viewModel()

    companion object {
        fun newInstance(): MenuItemsReportFragment {
            return MenuItemsReportFragment()
        }
    }

    //region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The action bar is built into the parentView container, so that id must be a LinearLayout
        // in the inflated layout or the cast fails.
        initActionBar(requireContext(), requireView().findViewById(R.id.parentView))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.menu_items_report_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Both setup calls use requireView and viewLifecycleOwner, so they only work once
        // onCreateView has returned a view, which holds by onResume.
        setupViewModel()
        setupViews()
    }
    //endregion

    //region ActionBar
    override fun initActionBar(context: Context, rootView: LinearLayout) {
        super.initActionBar(context, rootView)

        updateBadgeCount()
    }
    //endregion

    //region Events
    private fun filterChanged(index: Int) {
        // The index is used as a position in values(), but the popovers pass the action id, which
        // is the enum's value field. The two must match for every entry, or the wrong option is
        // picked or an out-of-range index throws.
        viewModel.filtering = MenuItemsFiltering.values()[index]
        // The row label is refreshed here because setupViews only sets it on resume.
        requireView().findViewById<Row>(R.id.filterBy).setText(viewModel.filtering.displayName())
    }

    private fun groupingChanged(index: Int) {
        viewModel.grouping = MenuItemsGrouping.values()[index]
        requireView().findViewById<Row>(R.id.groupBy).setText(viewModel.grouping.displayName())
    }

    private fun generateReport() {
        viewModel.createMenusAndRecipesReport()
    }
    //endregion

    //region Popovers
    private fun showItemFilterPopover(view: View) {
        val quickAction = QuickAction(view.context)
        // Each item below is created checked only when it equals the current view model choice, so
        // the current option carries the check mark.
        quickAction.setHasBlueCheckMark(true)
        quickAction.addActionItem(ActionItem(MenuItemsFiltering.ALL.value, MenuItemsFiltering.ALL.displayName(), null, viewModel.filtering == MenuItemsFiltering.ALL))
        quickAction.addActionItem(ActionItem(MenuItemsFiltering.ENABLED.value, MenuItemsFiltering.ENABLED.displayName(), null, viewModel.filtering == MenuItemsFiltering.ENABLED))
        quickAction.addActionItem(ActionItem(MenuItemsFiltering.DISABLED.value, MenuItemsFiltering.DISABLED.displayName(), null, viewModel.filtering == MenuItemsFiltering.DISABLED))
        quickAction.addActionItem(ActionItem(MenuItemsFiltering.INVALID.value, MenuItemsFiltering.INVALID.displayName(), null, viewModel.filtering == MenuItemsFiltering.INVALID))

        // The list position is ignored; only the action id, set from the enum value above, selects
        // the new filter.
        quickAction.setOnActionItemClickListener { quickAction: QuickAction, pos: Int, actionId: Int ->
            filterChanged(actionId)
        }
        quickAction.show(view)
    }

    private fun showItemGroupingPopover(view: View) {
        val quickAction = QuickAction(view.context)
        quickAction.setHasBlueCheckMark(true)
        // Same pattern as the filter popover, with the three grouping options.
        quickAction.addActionItem(ActionItem(MenuItemsGrouping.BY_NAME.value, MenuItemsGrouping.BY_NAME.displayName(), null, viewModel.grouping == MenuItemsGrouping.BY_NAME))
        quickAction.addActionItem(ActionItem(MenuItemsGrouping.BY_FLAVOR.value, MenuItemsGrouping.BY_FLAVOR.displayName(), null, viewModel.grouping == MenuItemsGrouping.BY_FLAVOR))
        quickAction.addActionItem(ActionItem(MenuItemsGrouping.BY_CATEGORY.value, MenuItemsGrouping.BY_CATEGORY.displayName(), null, viewModel.grouping == MenuItemsGrouping.BY_CATEGORY))

        quickAction.setOnActionItemClickListener { quickAction: QuickAction, pos: Int, actionId: Int ->
            groupingChanged(actionId)
        }
        quickAction.show(view)
    }
    //endregion

    //region View Model
    private fun setupViewModel() {
        // Null values are skipped. Show opens the shared progress dialog with the given title,
        // Update changes its message, and Hide dismisses it.
        viewModel.hudLiveData.observe(viewLifecycleOwner) { hudAction ->
            if (hudAction != null) {
                when (hudAction) {
                    is HUDAction.Show -> {
                        ProgressDialogManager.getInstance().show(parentFragmentManager, "", hudAction.title)
                    }
                    is HUDAction.Update -> {
                        ProgressDialogManager.getInstance().updateMessage(hudAction.title)
                    }
                    HUDAction.Hide -> {
                        ProgressDialogManager.getInstance().hide()
                    }
                }.exhaustive
            }
        }

        viewModel.previewLiveData.observe(viewLifecycleOwner) { report ->
            if (report != null) {
                // The preview fragment gets the report's share file name, share subject and
                // preview file name as string arguments under these keys.
                val bundle = Bundle().apply {
                    putString("shareFilename", report.shareFilename)
                    putString("shareSubject", report.shareSubject)
                    putString("previewFilename", report.previewFilename)
                }
                val fragment = DocumentPreviewFragment()
                fragment.arguments = bundle
                parentFragmentManager.beginTransaction().apply {
                    // Replaces the content of the container view with the preview, and the back
                    // stack entry lets Back return to this options screen. commitAllowingStateLoss
                    // lets the commit go ahead even after the state is saved, at the cost that the
                    // transaction may not survive a restore.
                    replace(com.bridabex.GoVentory.R.id.container, fragment, null)
                    addToBackStack(null)
                    commitAllowingStateLoss()
                }
            }
        }

        viewModel.alertEventLiveData.observe(viewLifecycleOwner) { alert ->
            if (alert != null) {
                when (alert) {
                    is AlertAction.ShowAlert -> {
                        // The alert gets the fragment's activity, which is null if the fragment is
                        // detached.
                        UIAlertView.showAlertWithTitle(activity, alert.title, alert.message)
                    }
                }.exhaustive
            }
        }
    }
    //endregion

    //region Views
    private fun setupViews() {
        // The row labels are set from the view model, so they show the stored choice again after
        // returning from the preview.
        requireView().findViewById<Row>(R.id.filterBy).setText(viewModel.filtering.displayName())
        requireView().findViewById<Row>(R.id.groupBy).setText(viewModel.grouping.displayName())

        // Each popover is anchored to the row's text view, and clickWithThrottle handles the row
        // taps.
        requireView().findViewById<Row>(R.id.filterBy).clickWithThrottle { showItemFilterPopover(requireView().findViewById<Row>(R.id.filterBy).rowText) }
        requireView().findViewById<Row>(R.id.groupBy).clickWithThrottle { showItemGroupingPopover(requireView().findViewById<Row>(R.id.groupBy).rowText) }

        // Each switch is first set from the view model, then its callback writes user toggles back
        // to the same property.
        requireView().findViewById<Row>(R.id.recommendedPrices).setSwitch(viewModel.showRecommendedPrices)
        requireView().findViewById<Row>(R.id.recommendedPrices).setRowEventCallback(object : Row.RowEvent() {
            override fun onCheckedChanged(checked: Boolean) {
                viewModel.showRecommendedPrices = checked
            }
        })
        requireView().findViewById<Row>(R.id.recipeDetails).setSwitch(viewModel.showRecipesDetails)
        requireView().findViewById<Row>(R.id.recipeDetails).setRowEventCallback(object : Row.RowEvent() {
            override fun onCheckedChanged(checked: Boolean) {
                viewModel.showRecipesDetails = checked
            }
        })
        // This only starts the report. The outcome arrives later through the hud, preview and
        // alert observers.
        requireView().findViewById<BrandButton>(R.id.createReport).clickWithThrottle { generateReport() }
    }
    //endregion
}
