/*
 * Fragment that shows the history of one order template item in a RecyclerView. Koin creates its
 * view model with the orderTemplateItemKey string from the fragment arguments, and onCreate adds
 * that view model as a lifecycle observer. onCreateView inflates the layout, creates the adapter,
 * sets up the list and the action bar, and onViewCreated then subscribes the list and error
 * LiveData to the view lifecycle. The loading HUD is observed only between onStart and onStop.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.detail.DialogData
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem
import com.bridabex.inventoryapp.services.Diagnostics
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utils.EventObserver

import kotlinx.android.synthetic.main.order_template_item_history_layout.*
import kotlinx.android.synthetic.main.order_template_item_history_layout.view.*

import org.koin.androidx.viewmodel.ext.android.viewModelByClass
import org.koin.core.parameter.parametersOf

class OrderTemplateItemHistoryFragment: BaseFragment() {

    private lateinit var adapter: OrderTemplateItemHistoryAdapter

    private val otItemHistoryViewModel: OrderTemplateItemHistoryViewModel by
            viewModelByClass(OrderTemplateItemHistoryViewModel::class) {
                // If arguments is null or has no such key, getString yields null and the view
                // model receives a null key.
                parametersOf(arguments?.getString("orderTemplateItemKey"))
            }

    // Observers

    private fun subscribe() {
        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed; this is
        // why subscribe is called from onViewCreated, once the view exists.
        otItemHistoryViewModel.readyListModel.observe(viewLifecycleOwner, listReadyObserver)
        otItemHistoryViewModel.retrieveHistoryError.observe(viewLifecycleOwner, retrieveHistoryErrorObserver)
    }

    private fun subscribeHUD() {
        // Uses the fragment itself as the owner, so onStop removes the observer by hand to pair
        // with each onStart registration.
        otItemHistoryViewModel.loading.observe(this, loadingObserver)
    }

    private fun unsubscribeHUD() {
        otItemHistoryViewModel.loading.removeObserver(loadingObserver)
    }

    private val listReadyObserver = Observer<List<ListingItem>> {
        if (it != null) {
            adapter.setupWith(it)
        }
    }

    private val loadingObserver = Observer<Loading?> {
        it?.let {
            if (it.active) {
                // While loading is active, layout of the list is suppressed; list is nullable
                // because the synthetic view can be gone when this observer fires.
                list?.suppressLayout(true)
                // Shows the shared progress dialog only if it is not already visible; later active
                // states just change its message, so dialogs never stack.
                if (!ProgressDialogManager.getInstance().isVisible()) {
                    ProgressDialogManager.getInstance().show(fragmentManager, "", it.message)
                } else {
                    ProgressDialogManager.getInstance().updateMessage(it.message)
                }
            } else {
                ProgressDialogManager.getInstance().hide()
                list?.suppressLayout(false)
            }
        }
    }

    private val retrieveHistoryErrorObserver = EventObserver<DialogData> {
        // Shows the error's title and message as an alert on the host activity.
        UIAlertView.showAlertWithTitle(activity, it.title, it.message)
    }

    // End Observers

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(otItemHistoryViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Diagnostics.leaveBreadcrumb("DevOrderTemplateItemHistoryFragment")

        val view = inflater.inflate(R.layout.order_template_item_history_layout, container, false)

        // This id comes from the com.bridabex.GoVentory R class, not the imported app R.
        val parentLayout = view.findViewById<LinearLayout>(com.bridabex.GoVentory.R.id.parentView)

        adapter = OrderTemplateItemHistoryAdapter()

        val layoutManager = LinearLayoutManager(requireContext())

        val list = view.list
        list.layoutManager = layoutManager
        list.setHasFixedSize(true)

        val divider = DividerItemDecoration(context, layoutManager.orientation)
        list.addItemDecoration(divider)

        list.adapter = adapter

        initActionBar(activity, parentLayout)

        return view
    }

    override fun onStart() {
        super.onStart()

        subscribeHUD()
    }

    override fun onStop() {
        super.onStop()

        unsubscribeHUD()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscribe()
    }

}
