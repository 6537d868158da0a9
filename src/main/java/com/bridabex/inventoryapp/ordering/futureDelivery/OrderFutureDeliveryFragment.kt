/*
 * Shows the future-delivery orders for one distribution center and lets the user create a new
 * order from them. Bundle arguments go to the view model as Koin parameters. The view model's
 * exposeData fills the adapter, and addOrderOnNext turns on a Next button in the action bar. Next
 * looks up the store, distribution center and settings inside the transaction body passed to
 * RealmService.update, then calls OrderViewControllerHelper. Its second callback opens
 * OrderDetailFragment for the created order. Observers are attached in onViewCreated and detached
 * in onDestroyView.
 */
package com.bridabex.inventoryapp.ordering.futureDelivery

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.DistCenterManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.StoreDCManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.ordering.detail.OrderDetailFragment
import com.bridabex.inventoryapp.orderviews.OrderViewControllerHelper
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import io.realm.Realm
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.ArrayList
import java.util.Date

// The order date passed in milliseconds; callers that pass none (0) mean now.
private fun startDate(millis: Long?): Date = if (millis == null || millis == 0L) Date() else Date(millis)

class OrderFutureDeliveryFragment: BaseFragment() {
    private val distCenterKey: String? by lazy {
        arguments?.getString("distCenterKey")
    }
    // -1 means no order to copy from
    private val copyFromOrderId: Int? by lazy {
        // getInt falls back to -1 when the key is missing, and takeIf turns that -1 into null, so
        // a missing key and an explicit -1 both mean no copy source; 0 stays 0.
        arguments?.getInt("copyFromOrderId", -1)?.takeIf { it != -1 }
    }
    private val futureOrderList: List<OrderManager.FutureDeliveryOrderInfo> by lazy {
        // With no arguments or no such key, the list is empty rather than null.
        arguments?.getParcelableArrayList<OrderManager.FutureDeliveryOrderInfo>("futureOrderList") ?: ArrayList()
    }
    // The parameters are positional. orderId uses the same -1-to-null rule. orderDate goes through
    // startDate, and since Bundle.getLong returns 0 for a missing key, the date becomes the
    // current time.
    private val orderFutureDeliveryViewModel: OrderFutureDeliveryViewModel by viewModel { parametersOf(
        distCenterKey,
        futureOrderList,
        arguments?.getInt("orderId",-1)?.takeIf { it != -1 },
        startDate(arguments?.getLong("orderDate")),
        copyFromOrderId
    ) }
    lateinit var adapter: OrderFutureDeliveryAdapter

    private fun addOrderWithDistCenter(context: Context, distCenter: DistCenter, orderSettings: OrderSettings, orderDCSettings: OrderDCSettings) {
        val store = StoreManager.currentStore()
        val storeDCLink = StoreDCManager.effectiveStoreDistCenterWithStore(store, distCenterKey)
        // Only entries whose include flag is set add their order key, and they keep their order in
        // the list.
        val futureDeliveryList          = futureOrderList.filter { it.include }.map { it.order.key }
        // This is null when no copy source was given; otherwise it looks up the Order whose "id"
        // field matches.
        val copyFromOrder = copyFromOrderId?.let { RealmService.getInstance().find("id", it, Order::class.java)}
        OrderViewControllerHelper.addOrderWithViewController(
                context,
                store, distCenter, Date(),
                orderSettings, orderDCSettings,
                futureDeliveryList,
                copyFromOrder,
                Handler.Callback {
                    // The first callback puts the hosting activity in the message's obj and
                    // returns false.
                    it.obj = activity
                    false
                },
                Handler.Callback {
                    // The second callback expects the created Order in obj; when obj is null,
                    // nothing is opened.
                    val newOrder = it.obj as Order?
                    if (null != newOrder) {
                        val restFr = OrderDetailFragment()
                        val bundle = Bundle()
                        bundle.putInt("order", newOrder.id)
                        // This flag comes from the store/distribution-center link resolved before
                        // the helper call, not from the new order.
                        bundle.putBoolean("directOrderSubmissionSupported", storeDCLink.directOrderSubmissionSupported)
                        bundle.putBoolean("shouldValidate", true)
                        bundle.putBoolean("isNewOrder", true)
                        restFr.arguments = bundle

                        switchTo(restFr)
                    }
                    false
                }
        )
    }

    // Builds an order only when the distribution center, the store's order settings and the
    // matching DC settings all resolve. If any of them is missing, nothing happens and no message
    // is shown.
    fun nextAction() {
        val store = StoreManager.currentStore()
        val distCenter = DistCenterManager.distCenterForStore(store, distCenterKey)
        distCenter?.let { distCenter->
            RealmService.getInstance().update(object: RealmService.OnTransaction{
                override fun onTransactionBody(realm: Realm) {
                    OrderManager.orderSettingsForStore(store)?.let { orderSettings ->
                        OrderManager.findOrderDCSettings(orderSettings, distCenterKey)?.let { orderDCSettings ->
                            addOrderWithDistCenter(activity!!, distCenter, orderSettings, orderDCSettings)
                        }
                    }
                }
            })
        }
    }

    private fun subscribe(){
        // The fragment itself is the lifecycle owner here, so onDestroyView removes these
        // observers by hand.
        orderFutureDeliveryViewModel.addOrderOnNext.observe(this, addOrderOnNextObserver)
        orderFutureDeliveryViewModel.exposeData.observe(this, dataObserver)
    }
    val addOrderOnNextObserver = NextButtonSetup()

    inner class NextButtonSetup : Observer<Boolean> {
        @JvmField val fragment = this@OrderFutureDeliveryFragment
        override fun onChanged(o: Boolean?) {
            // Only a true value adds the button; false or null leaves the action bar unchanged.
            if (o == true){
                actionBar.setRightButton(getString(R.string.next)) { nextAction() }
            }
        }
    }
    val dataObserver = object: Observer<DataWrap> {
        override fun onChanged(o: DataWrap?) {
            // A null DataWrap is ignored, so the adapter keeps its previous rows.
            o?.let {
                adapter.loadData(
                        distName = o.distName,
                        futureOrderList = o.futureOrderInfos,
                        startOfOrderDate = o.startOfOrderDate,
                        startOfToday = o.startOfToday)
            }
        }
    }
    // Replaces the content of main_frame and adds the change to the back stack under
    // "orderliststart", so Back returns to this list.
    private fun switchTo(fragment: Fragment) {
        val fragmentManager: FragmentManager? = activity?.supportFragmentManager
        // With no attached activity there is no manager, and every transaction step below is
        // skipped through the null-safe calls.
        val fragmentTransaction = if (fragmentManager == null) {
            null
        } else {
            fragmentManager.beginTransaction()
        }

        fragmentTransaction?.replace(R.id.main_frame, fragment, null)
        fragmentTransaction?.addToBackStack("orderliststart")

        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, where commit would throw.
        fragmentTransaction?.commitAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_order_future_delivery, container, false)
        val v: LinearLayout = view.findViewById(R.id.root)
        initActionBar(context, v)

        val layoutManager = LinearLayoutManager(context)
        // The adapter is created here, before onViewCreated subscribes, so dataObserver never
        // reaches the lateinit adapter before it is set.
        adapter = OrderFutureDeliveryAdapter(requireContext())

        view.findViewById<RecyclerView>(R.id.orderFutureDeliveryList).layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.orderFutureDeliveryList).addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))
        view.findViewById<RecyclerView>(R.id.orderFutureDeliveryList).adapter = adapter
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with subscribe in onViewCreated, so observers are attached only while a view
        // and its adapter exist.
        orderFutureDeliveryViewModel.addOrderOnNext.removeObserver(addOrderOnNextObserver)
        orderFutureDeliveryViewModel.exposeData.removeObserver(dataObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribe()
    }
}
