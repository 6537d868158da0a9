/*
 * Shows the store order settings list with a Next button in place of back navigation, and reuses
 * the row builders inherited from the parent settings fragment. initUI adds a header, the four
 * sections and a spacer to one list layout, so the order of its calls is the order on screen. Next
 * saves the settings, resets the store cache and then replaces this screen with the order list.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.MainActivity
import com.bridabex.inventoryapp.ordering.list.OrderListFragment
import com.bridabex.inventoryapp.orderviews.HeaderTitleComponent
import com.bridabex.inventoryapp.utilities.OnBackPressed
import com.bridabex.inventoryapp.utilities.PopBackBehavior
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.HeaderRow

class NewGeneralOrderSettingsFragment : GeneralWithDCOrderSettingsFragment(), OnBackPressed {



    /**
     * Runs when Next is tapped. Creating the settings and resetting the cache come before the
     * activity check, so they still run when the fragment is detached; only the navigation is
     * skipped then.
     */
    private fun nextAction() {
        orderSettingsViewModel.createOrderSettings()

        StoreManager.resetCacheForCurrentStore()

        val fragmentManager = activity?.supportFragmentManager ?: return
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.main_frame, OrderListFragment(), null)
        // Allowing state loss lets the replace go through even after the activity has saved its
        // state, though the change can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss()
    }


    override fun initActionBar(context: Context, layout: LinearLayout) {
        super.initActionBar(context, layout)

        actionBar.hideLeftButton()

        actionBar.setRightButton(resolveString(R.string.next), View.OnClickListener {
            nextAction()
        })

        // The menu click casts the host to MainActivity, so this screen must be hosted by that
        // activity.
        actionBar.showMenuButton(View.OnClickListener { v -> (activity as MainActivity).toggle() }, Utilities.getUtilities().menuSwipeListener(activity))

        updateBadgeCount()
    }

    override fun initUI() {
        // The activity!! and view!! calls here require the fragment to be attached and its view to
        // already exist.
        val headerTitle: HeaderTitleComponent = OrderSettingsViewHelper.INSTANCE.makeHeader(activity!!, resolveString(R.string.store_order_settings), resolveString(R.string.these_settings_are_assigned_to_any_new_order_created_for_this_store_))

        view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(headerTitle)

        makeGeneralRows()
        makeIncreasePercentRowItems()
        makeWarningsRowItems()
        makeRoundingRowItems()

        val headerRow = HeaderRow(activity)
        headerRow.setRowHeight(40f)
        view!!.findViewById<LinearLayout>(R.id.orderSettingsList).addView(headerRow)
    }

    /**
     * The parent's back handling still runs, but its result is discarded and Home is always
     * returned.
     */
    override fun onBackPressed(): PopBackBehavior {
        super.onBackPressed()
        return PopBackBehavior.Home
    }
}
