/*
 * Shows the increase percent for each location of one order settings entry and hands the edited
 * values back to the calling fragment. The percent map and id from the arguments go to the
 * Koin-built view model, and the edit permission goes to the adapter. The view model's locations
 * LiveData feeds the adapter. Row taps and percent edits flow back into the view model by row
 * index.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.locationordersettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.utilities.OnBackPressed
import com.bridabex.inventoryapp.utilities.PopBackBehavior

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import java.util.HashMap

/**
 * Displays the Increase Percent per Location for Order Settings.
 */
class LocationOrderSettingsFragment : BaseFragment(), OnBackPressed {
    /**
     * Read in onCreate, before initUI passes it to the adapter so rows know whether editing is
     * allowed; it defaults to false when there are no arguments.
     */
    private var canModifyStoreSettings = false
    private var orderSettingsId: Int = 0
    /**
     * Built on first access, which is subscribe() in onCreate, so orderSettingsId is also assigned
     * only at that moment.
     */
    private val locationSettingsViewModel: LocationSettingsViewModel by viewModel {
        orderSettingsId = arguments?.getInt("orderSettingsId", 0) ?: 0
        // Missing percent dictionary is treated as a fatal argument error
        @Suppress("UNCHECKED_CAST")
        val catSettings = arguments
            ?.getSerializable("increasePercentByLocationKeyDict") as HashMap<String, Double>
        parametersOf(orderSettingsId, catSettings)
    }
    private lateinit var adapter: LocationSettingsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        canModifyStoreSettings = arguments?.getBoolean("canModifyStoreSettings", false) ?: false
        subscribe()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.increase_percent_order_settings_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(activity, view.findViewById<LinearLayout>(R.id.parentView))
        initUI()
    }

    private fun initUI() {
        // Both callbacks forward the adapter position unchanged, so the view model indexes the
        // same list it publishes.
        adapter = LocationSettingsAdapter(activity!!, canModifyStoreSettings,
            { index: Int ->
                locationSettingsViewModel.toggleItemAt(index)
            },
            { index: Int, percentValueString: String ->
                locationSettingsViewModel.locationUpdated(index, percentValueString)
            })
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(
            view!!.findViewById<RecyclerView>(R.id.recyclerView).context, LinearLayoutManager(
                context
            ).orientation))
    }

    private fun subscribe() {
        // LiveData delivers only once this fragment is started, which comes after onViewCreated
        // has run initUI, so the lateinit adapter exists before the first list arrives.
        locationSettingsViewModel.locations().observe(this, Observer { locations ->
            locations?.let {
                adapter.setLocations(it)
            }
        })
    }

    /**
     * Returns the view model's current map as an Intent extra with RESULT_OK; if no target
     * fragment is set the result is dropped, but the pop still goes ahead.
     */
    override fun onBackPressed(): PopBackBehavior {
        val data = Intent(context, LocationOrderSettingsFragment::class.java)
        data.putExtra("increasePercentByLocationKeyDict", locationSettingsViewModel.increasePercentByLocationKeyDict)
        val fragment = targetFragment
        fragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
        return PopBackBehavior.PopBackNormal
    }

}
