/*
 * Handles the Next button of the distribution-center order settings review and either starts a new
 * order or first shows the future deliveries screen. The fragment arguments supply the ids used to
 * load the distribution center, order settings and DC settings from Realm. The store settings are
 * saved before `addOrderWithDistCenter` computes future delivery info and keeps it in
 * `futureDeliveryOrderInfo`. It then either hands off to the future deliveries screen or creates
 * the order and opens its detail view in `main_frame`.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.SettingsManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.ordering.detail.OrderDetailFragment
import com.bridabex.inventoryapp.ordering.futureDelivery.OrderFutureDeliveryFragment
import com.bridabex.inventoryapp.orderviews.OrderViewControllerHelper
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup
import com.bridabex.inventoryapp.utilities.CollectionUtils
import java.util.Date

open class ReviewDCOrderSettingsFragment : DCOrderSettingsFragment() {
    /**
     * If the key is absent, `getInt` returns 0. The `?: 0` fallback applies only when `arguments`
     * itself is null.
     */
    private val copyFromOrderId: Int by lazy {
        arguments?.getInt("copyFromOrderId") ?: 0
    }
    private val orderDCSettingsId: Int by lazy {
        arguments?.getInt("orderDCSettingsId") ?: 0
    }
    /**
     * Assigned only in `addOrderWithDistCenter`. `pushFutureDeliveries` reads it, so calling that
     * first would throw `UninitializedPropertyAccessException`.
     */
    lateinit var futureDeliveryOrderInfo: List<OrderManager.FutureDeliveryOrderInfo>

    override fun initActionBar(ctx: Context, parentView: LinearLayout) {
        super.initActionBar(ctx, parentView)
        actionBar.setRightButton(getString(R.string.next), View.OnClickListener {
            nextAction()
        })
    }

    private fun nextAction() {
        val realm = RealmService.getInstance()
        val distCenter = realm.find("id", distCenterId, DistCenter::class.java)
        val orderSettings = realm.find("id", orderSettingsId, OrderSettings::class.java)
        val orderDCSettings = realm.find("id", orderDCSettingsId, OrderDCSettings::class.java)

        // If the distribution center or the DC settings record is not found, the tap does nothing
        // and shows no message.
        distCenter?.let {dc ->
            if (orderDCSettings != null) {
                val store = StoreManager.currentStore()
                // Store settings are saved first, so they are written even when the order flow
                // later goes to future deliveries.
                SettingsManager.updateStoreSettings(activity, store.storeSettings, "Order DC Settings updated",
                        SettingsGroup(2), true, true, null)

                addOrderWithDistCenter(activity!!, dc, orderSettings, orderDCSettings)
            }
        }
    }

    private fun pushFutureDeliveries(distCenter: DistCenter, useOrderDate: Boolean) {
        val orderSettings = RealmService.getInstance().find<OrderSettings>("id", orderSettingsId, OrderSettings::class.java)
        val futureDeliveryFragment = OrderFutureDeliveryFragment()
        val bundle = Bundle().apply {
            putString("distCenterKey", distCenter.key)
            val store = StoreManager.currentStore()
            putString("storeNumber", store.number)
            // With the order date, the screen gets the settings' order date (or now if there is
            // none) and must not add the order itself. Without it, the screen gets now and adds
            // the order on its own Next. The only caller here passes false.
            if (useOrderDate) {
                putParcelableArrayList("futureOrderList", ArrayList(futureDeliveryOrderInfo))
                val orderDate: Date = if (orderSettings != null && orderSettings.order.orderDate != null) {
                    orderSettings.order.orderDate
                } else {
                    Date()
                }
                putLong("orderDate", orderDate.time)
                putBoolean("addOrderOnNext", false)
            } else {
                putParcelableArrayList("futureOrderList", ArrayList(futureDeliveryOrderInfo))
                putLong("orderDate", Date().time)
                putBoolean("addOrderOnNext", true)
            }
        }
        futureDeliveryFragment.arguments = bundle
        // `commitAllowingStateLoss` lets this run after state is saved, at the risk of losing the
        // transaction. The back stack entry lets Back return here.
        activity!!.supportFragmentManager.beginTransaction().apply {
            replace(R.id.main_frame, futureDeliveryFragment, null)
            addToBackStack(null)
            commitAllowingStateLoss()
        }
    }


    fun addOrderWithDistCenter(ctx: Context, distCenter: DistCenter, orderSettings: OrderSettings, orderDCSettings: OrderDCSettings) {
        val store = StoreManager.currentStore()
        // Computed for today. Both branches below depend on this list.
        futureDeliveryOrderInfo = OrderManager.futureDeliveryOrderInfoWithStore(store, Date(), distCenter, null)
        if (LicensingManager.isSuggestiveOrderEnabled()) {
            // Runs only with suggestive ordering licensed. Any one entry with
            // `deliveryScheduledToday` is enough to divert.
            CollectionUtils.findFirstWithPredicate(futureDeliveryOrderInfo, object : CollectionUtils.PredicateBlock() {
                override fun callback(evaluatedObject: Any): Boolean {
                    return (evaluatedObject as OrderManager.FutureDeliveryOrderInfo).deliveryScheduledToday
                }
            })?.let {
                //if any of them has a delivery scheduled for today, show the future deliveries first
                pushFutureDeliveries(distCenter, false)
                // Skips order creation here, because the future deliveries screen was given
                // `addOrderOnNext` true.
                return
            }
        }


        // Only entries flagged `include` pass their order key. For example, three entries flagged
        // true, false, true yield two keys.
        val includedOrderKeys = ArrayList<String>()
        for (futureInfo in futureDeliveryOrderInfo) {
            if (futureInfo.include) {
                includedOrderKeys.add(futureInfo.order.key)
            }
        }

        // With no `copyFromOrderId` argument, this looks up id 0.
        val copyFromOrder = RealmService.getInstance().find<Order>("id", copyFromOrderId, Order::class.java)
        // The first callback writes the hosting activity into `msg.obj`. The second receives the
        // created order in `msg.obj`. Both return false.
        OrderViewControllerHelper.addOrderWithViewController(ctx, store, distCenter, Date(), orderSettings, orderDCSettings, includedOrderKeys, copyFromOrder, Handler.Callback {
            it.obj = activity // pass the hosting activity back through msg.obj
            false
        }, Handler.Callback {
            // If no order comes back, nothing is shown and the user stays on this screen.
            val order = it.obj as Order?
            order?.let { order ->
                val orderDetailFragment = OrderDetailFragment()
                val bundle = Bundle().apply {
                    putInt("order", order.id)
                    // The detail screen is opened with validation turned off for this newly
                    // created order.
                    putBoolean("shouldValidate", false)
                }
                orderDetailFragment.arguments = bundle
                activity!!.supportFragmentManager.beginTransaction().apply {
                    replace(R.id.main_frame, orderDetailFragment, null)
                    addToBackStack(null)
                    commitAllowingStateLoss()
                }
            }
            false
        })
    }
}
