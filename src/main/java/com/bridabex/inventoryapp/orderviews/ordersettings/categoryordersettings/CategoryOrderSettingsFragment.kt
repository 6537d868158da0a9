/*
 * Lists the categories of one order setting with their increase percentages and returns the edited
 * map when the user goes back. Arguments supply the setting id, the percent map and the edit
 * permission, and the first two seed the Koin-built view model. Categories flow from the view
 * model into the adapter, while row taps and slider moves flow back into the view model.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.categoryordersettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.orderviews.ordersettings.locationordersettings.LocationOrderSettingsFragment
import com.bridabex.inventoryapp.utilities.OnBackPressed
import com.bridabex.inventoryapp.utilities.PopBackBehavior

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CategoryOrderSettingsFragment : BaseFragment(), OnBackPressed {
    private lateinit var adapter: CategorySettingsAdapter
    private var orderSettingsId = 0
    private var canModifyStoreSettings = false

    /**
     * Runs on first access, which is subscribe() in onCreate, and records orderSettingsId as a
     * side effect. The percent map argument must be supplied, because a missing one fails the cast
     * to a non-null HashMap.
     */
    private val categorySettingsViewModel: CategorySettingsViewModel by viewModel {
        val idValue = arguments?.getInt("orderSettingsId", 0)
        orderSettingsId = idValue ?: 0
        val increasePercentByCategoryKeyDict: HashMap<String, Double> =
            arguments?.getSerializable("increasePercentByCategoryKeyDict") as HashMap<String, Double>
        parametersOf(orderSettingsId, increasePercentByCategoryKeyDict)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        canModifyStoreSettings = arguments?.getBoolean("canModifyStoreSettings", false) ?: false
        subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initActionBar(activity, this.view!!.findViewById<LinearLayout>(R.id.parentView))
        initUI()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.increase_percent_order_settings_activity, container, false)
    }

    private fun initUI() {
        // Row taps toggle the item and slider moves update its value in the view model, both
        // identified by adapter position.
        adapter = CategorySettingsAdapter(activity!!, canModifyStoreSettings, onClick = {
            categorySettingsViewModel.toggleItemAt(it)
        }, seekBarMoved = { position, value ->
            categorySettingsViewModel.categoryUpdated(position, value)
        })
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        // The new LinearLayoutManager is used only for its default vertical orientation, which
        // matches the list's layout.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(view!!.findViewById<RecyclerView>(R.id.recyclerView).context, LinearLayoutManager(context).orientation))
    }

    private fun subscribe() {
        // LiveData delivers values only once the fragment is started, which comes after
        // onViewCreated, so adapter is assigned by then even though subscription happens in
        // onCreate.
        categorySettingsViewModel.categories().observe(this) { categories ->
            categories?.let {
                adapter.setCategories(categories)
            }
        }
    }

    //Override back button
    override fun onBackPressed(): PopBackBehavior {
        // The intent only carries the map and is passed straight to the target's onActivityResult
        // rather than started. With no target fragment nothing is returned and the screen still
        // pops.
        val data = Intent(context, LocationOrderSettingsFragment::class.java)
        data.putExtra("increasePercentByCategoryKeyDict", categorySettingsViewModel.increasePercentByCategoryKeyDict)
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
        return PopBackBehavior.PopBackNormal
    }
}
