/*
 * Shows the detail list for one inventory and location, reading the arguments packed by
 * newInstance when the view model is created. Once the view exists, it sets up the list, asks the
 * view model to build its data, and then observes two event streams. One stream carries a full
 * model that replaces the adapter contents; the other carries single row actions that the adapter
 * applies in place. As the adapter's callback, it forwards deletions to the view model and opens
 * the tag assignment screen for a scan tag.
 */
package com.bridabex.inventoryapp.itemDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsHostFragment
import com.bridabex.inventoryapp.utils.EventObserver
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModelByClass
import kotlinx.android.synthetic.main.fragment_inventory_item_detail.*

class InventoryItemDetailFragment : BaseFragment(), DetailItemCallback {

    // The view model is built from the inventory and location passed in the arguments
    private val inventoryItemDetailViewModel: InventoryItemDetailViewModel by viewModelByClass(
        InventoryItemDetailViewModel::class, null, null, null) {
        // Missing arguments or a missing location id throw at once; a missing inventory key and an
        // inventory that cannot be found both yield null and fall through to the "Inventory key
        // not available" error.
        val args = arguments ?: throw RuntimeException("No Inventory and location were provided")
        args.let {
            val invKey = it.getString(INVENTORY_KEY)
            invKey?.let {
                val inventory = InventoryManager.getInventory(it)
                inventory?.let {
                    if (!args.containsKey(LOCATION_ITEM_ID)) throw RuntimeException(
                        "No location was provided")
                    // The location is looked up by its id field, and the cast throws if the lookup
                    // returns nothing.
                    val locationItem = RealmService.getInstance().find("id",
                        args.getInt(LOCATION_ITEM_ID),
                        LocationItem::class.java) as LocationItem
                    parametersOf(inventory, locationItem)
                }
            }
        } ?: run {
            throw RuntimeException("Inventory key not available")
        }
    }

    private lateinit var adapter: InventoryItemDetailAdapter

    private fun initRecyclerView() {
        // The list is set up only while it has no adapter, so the divider decoration is never
        // added a second time.
        if (recyclerView.adapter == null) {
            val linearLayoutManager = LinearLayoutManager(requireContext())
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.addItemDecoration(
                DividerItemDecoration(requireContext(), linearLayoutManager.orientation)
            )
            adapter = InventoryItemDetailAdapter(this)
            recyclerView.adapter = adapter
        }
    }

    private fun subscribe() {
        inventoryItemDetailViewModel.showModel.observe(viewLifecycleOwner, EventObserver {
            adapter.use(it)
        })

        inventoryItemDetailViewModel.adapterAction.observe(viewLifecycleOwner, EventObserver {
            adapter.handle(it)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_inventory_item_detail, container, false)
        // The root of the inflated layout must be a LinearLayout for this cast to succeed.
        initActionBar(requireContext(), view as LinearLayout)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created before subscribing because the observers call it and it is
        // lateinit.
        initRecyclerView()
        inventoryItemDetailViewModel.buildData()
        subscribe()
    }

    override fun open(tag: ScanTag?) {
        val fragment: Fragment = ScanAssignTagsHostFragment()
        // The tag id is stored under tagId only when a tag is given; otherwise the new screen
        // receives no arguments.
        tag?.let {
            val bundle = Bundle()
            bundle.putInt("tagId", it.id)
            fragment.arguments = bundle
        }
        val transaction: FragmentTransaction =
            parentFragmentManager.beginTransaction()

        transaction.replace(R.id.main_frame, fragment, null)
        transaction.addToBackStack(null)
        // Commits even if the state has already been saved, accepting that this transaction may be
        // lost on restore; the back stack entry lets the back button return to this screen.
        transaction.commitAllowingStateLoss()
    }

    override fun remove(detailItem: DetailItem) {
        inventoryItemDetailViewModel.remove(detailItem)
    }

    companion object {

        const val INVENTORY_KEY = "inventory_key"
        const val LOCATION_ITEM_ID = "location_item_id"

        @JvmStatic
        fun newInstance(inventory: Inventory, locationItem: LocationItem) =
            InventoryItemDetailFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString(INVENTORY_KEY, inventory.key)
                        putInt(LOCATION_ITEM_ID, locationItem.id)
                    }
                }
    }
}
