/*
 * The activity puts one FrameLayout container on screen and, on first creation, places
 * MenuItemFragment in it with the menu item id copied from the intent. The fragment asks its view
 * model for that item's section; each emission rebuilds the title, the section list and the
 * flattened ingredient keys, then sets a new RecipeItemsAdapter. The report button goes through
 * the view model, whose HUD, preview and alert streams drive a progress dialog, a
 * DocumentPreviewFragment pushed on the back stack, or an alert.
 */
package com.bridabex.inventoryapp.recipesMenu.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct
import com.bridabex.inventoryapp.recipesMenu.view.adapters.RecipeItemsAdapter
import com.bridabex.inventoryapp.recipesMenu.view.model.Section
import com.bridabex.inventoryapp.recipesMenu.viewModel.MenuItemDetailsViewModel
import com.bridabex.inventoryapp.reports.daterange.Report
import com.bridabex.inventoryapp.reports.options.AlertAction
import com.bridabex.inventoryapp.reports.options.HUDAction
import com.bridabex.inventoryapp.reports.preview.DocumentPreviewFragment
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the recipe of the menu item whose id comes in the "menuItem" extra, and makes its report.
 * When an ingredient was changed on the details screen, the result carries shouldRefresh = true so
 * the menu list reloads.
 */
class MenuItemActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the recipe fragment and the preview fragment replace into this container id, so it
        // must be set before any transaction.
        setContentView(FrameLayout(this).apply { id = com.bridabex.GoVentory.R.id.container })
        // After recreation the fragment manager restores the fragment itself, so adding one here
        // again would put a second copy on screen.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(com.bridabex.GoVentory.R.id.container, MenuItemFragment().apply {
                    // A missing extra becomes id 0, which the fragment passes to the view model
                    // unchanged.
                    arguments = Bundle().apply { putInt("menuItem", intent.getIntExtra("menuItem", 0)) }
                }, null)
                .commit()
        }
    }

    override fun onBackPressed() {
        // The preview screens pushed by the fragment sit on this back stack, so back returns to
        // the recipe list first and only ends the activity once the stack is empty.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /**
     * The recipe list of one menu item. Ingredient rows open RecipeItemDetailsActivity through this
     * fragment, which passes its refresh result on to the activity's caller.
     */
    class MenuItemFragment : BaseFragment() {

        private val viewModel: MenuItemDetailsViewModel by viewModel()
        /**
         * Cleared on each emission and refilled with the item's recipe factor when there is one,
         * so it holds zero or one section.
         */
        private val sections = ArrayList<Section>()
        /**
         * Cleared and refilled from sections on each emission, before the new adapter is built.
         */
        private val keys = ArrayList<String>()
        /**
         * Null until the first emission, so the report button does nothing before the item has
         * loaded.
         */
        private var menuItem: MenuItem? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val context = requireContext()
            return LinearLayout(context).apply {
                id = R.id.parentView
                orientation = LinearLayout.VERTICAL
                addView(TextView(context).apply { id = R.id.title })
                // Height 0 with weight 1 makes the list take all the space below the title.
                addView(RecyclerView(context).apply {
                    id = R.id.list
                    layoutManager = LinearLayoutManager(context)
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Must run before actionBar is used on the next line.
            initActionBar(requireContext(), view.findViewById(R.id.parentView))
            actionBar.setRightImageButton(R.drawable.icon_inventory_report) {
                menuItem?.let { viewModel.createMenusAndRecipesReport(it.key, it.id) }
            }
            observe()
            // The same call is made again when a details screen reports a change.
            viewModel.getMenuItemSection(requireArguments().getInt("menuItem"))
        }

        private fun observe() {
            viewModel.menuItemSection.observe(viewLifecycleOwner) { item ->
                menuItem = item
                requireView().findViewById<TextView>(R.id.title).text = item.name
                sections.clear()
                item.recipeFactor?.let { sections.add(it) }
                keys.clear()
                sections.forEach { collectIngredientKeys(it) }
                // A new adapter is built on every emission instead of the old one being refreshed.
                requireView().findViewById<RecyclerView>(R.id.list).adapter = RecipeItemsAdapter(this, sections, keys, item.key)
            }
            viewModel.hudLiveData.observe(viewLifecycleOwner) { hud ->
                when (hud) {
                    is HUDAction.Show -> ProgressDialogManager.getInstance().show(parentFragmentManager, "", hud.title)
                    is HUDAction.Update -> ProgressDialogManager.getInstance().updateMessage(hud.title)
                    HUDAction.Hide -> ProgressDialogManager.getInstance().hide()
                    // A null HUD value leaves the progress dialog as it is.
                    null -> {}
                }
            }
            viewModel.previewLiveData.observe(viewLifecycleOwner, Observer<Report> { report ->
                if (report == null) return@Observer
                val fragment = DocumentPreviewFragment().apply {
                    arguments = Bundle().apply {
                        putString("shareFilename", report.shareFilename)
                        putString("shareSubject", report.shareSubject)
                        putString("previewFilename", report.previewFilename)
                    }
                }
                // Replaces the recipe list in the activity's container, and addToBackStack lets
                // back return to it; commitAllowingStateLoss lets the preview open even if the
                // report arrives after state was saved.
                parentFragmentManager.beginTransaction()
                    .replace(com.bridabex.GoVentory.R.id.container, fragment, null)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            })
            // Alert actions other than ShowAlert are ignored.
            viewModel.alertEventLiveData.observe(viewLifecycleOwner) { alert ->
                if (alert is AlertAction.ShowAlert) UIAlertView.showAlertWithTitle(activity, alert.title, alert.message)
            }
        }

        /**
         * The ingredient keys in the order the nested lists show them, so the details screen can
         * page through every ingredient of the recipe.
         */
        private fun collectIngredientKeys(section: Section) {
            // A factor whose recipe has product A and child factor F (F's recipe holding product
            // B) yields [A, B] when A sorts before F, or [B, A] otherwise; a factor with no recipe
            // adds nothing.
            when (section) {
                is RecipeProduct -> keys.add(section.key)
                is RecipeFactor -> section.recipe?.let { recipe ->
                    val children: List<Section> = recipe.recipeProducts + recipe.childRecipeFactors
                    children.sorted().forEach { collectIngredientKeys(it) }
                }
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Only a true refresh extra counts; the result is forwarded so the activity's own
            // caller also reloads, then this screen reloads.
            if (requestCode == MenuItemsFragment.OPEN_RECIPE_RESULTS && data != null &&
                data.getBooleanExtra(MenuItemsFragment.SHOULD_REFRESH_EXTRA, false)) {
                requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra(MenuItemsFragment.SHOULD_REFRESH_EXTRA, true))
                viewModel.getMenuItemSection(requireArguments().getInt("menuItem"))
            }
        }

        override fun onDestroy() {
            // Releases the view model's work before the fragment is torn down.
            viewModel.dispose()
            super.onDestroy()
        }
    }
}
