/*
 * Builds a bottom-anchored "send to" popup of actions for one order each time it receives
 * ShareOrderData. An export action always comes first and an open-file action always comes last.
 * In Entry mode, the order's state picks what sits between them: reject, approve and cancel
 * actions for an unresolved budget request on an unmodified pending order, otherwise a submit
 * action. The cancel button and every action button share one ActivityItemClickListener. Each
 * button carries its position in the activities list, so the listener can map a tap back to its
 * action.
 */
package com.bridabex.inventoryapp.ordering.detail

import android.view.Gravity
import android.widget.LinearLayout

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode
import com.bridabex.inventoryapp.ordervicews.orderPopups.ApproveOrderActivity
import com.bridabex.inventoryapp.orderviews.orderPopups.CancelOrderActivity
import com.bridabex.inventoryapp.orderviews.orderPopups.OpenOrderFileActivity
import com.bridabex.inventoryapp.orderviews.orderPopups.RejectOrderActivity
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.reportview.SIActivity
import com.bridabex.inventoryapp.reportview.SubmitOrderActivity
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow

/**
 * Being a function type, an instance can be passed directly wherever a ShareOrderData callback or
 * observer is expected.
 */
class ShareOrderPopupObserver(val orderFragment: OrderDetailFragment) : (ShareOrderData) -> Unit {

    override fun invoke(sharedData: ShareOrderData) {
        val activities: MutableList<SIActivity> = mutableListOf()
        activities.add(OrderExportActivity(sharedData.orderId, sharedData.sorting))

        // The order is looked up by id, and later lines dereference it with !!, so a missing order
        // throws instead of showing the popup.
        val order = RealmService.getInstance().find("id", sharedData.orderId, Order::class.java)
        if (sharedData.orderMode == OrderDetailMode.Entry) {
            if (order!!.hasUnresolvedBudgetRequest() && !sharedData.hasModifiedPendingOrder ) {
                // Only the reject action depends on this permission; approve and cancel are always
                // offered in this branch.
                if (User.current.canModifyAccountSettings)
                    activities.add(RejectOrderActivity(order, ApprovalRejectCallback(this)))
                activities.add(ApproveOrderActivity(order, ApprovalRejectCallbackSecond(this)))
                activities.add(CancelOrderActivity(order, ApprovalRejectCallbackThird(this)))
            } else {
                //SUBMIT
                val context = orderFragment.getContext()
                val submitOrderActivity = SubmitOrderActivity(
                    context,
                    order,
                    sharedData.directOrderSubmissionSupported,
                    sharedData.subject,
                    sharedData.subject,
                    orderFragment.getActivity()!!.getString(R.string.file_attached),
                    !sharedData.directOrderSubmissionSupported,
                    sharedData.showPricing,
                    ActivityMessageHandler(this),
                    orderFragment,
                    sharedData.sorting
                )
                // The submit action is listed only if it accepts the one-item array holding the
                // CSV path, and it is prepared with that same array first.
                val arguments = arrayOf(sharedData.csvFilePath)
                if (submitOrderActivity.canPerformWithActivityItems(arguments)) {
                    submitOrderActivity.prepareWithActivityItems(arguments)
                    activities.add(submitOrderActivity)
                }
            }
        }
        //OPEN FILE
        activities.add(OpenOrderFileActivity(order!!, sharedData.csvFilePath))

        val iPhonePopup = IPhoneStylePopupWindow(orderFragment.getActivity(), true, true)
        iPhonePopup.setTitle(orderFragment.getString(R.string.send_to_), R.color.light_grey)
        val itemClickHandler = ActivityItemClickListener(this, activities)
        iPhonePopup.addCancelButton(
            orderFragment.getString(R.string.cancel),
            itemClickHandler
        )
        // The index given to addButton is the action's position in activities. With a budget
        // request and permission, that gives 0 export, 1 reject, 2 approve, 3 cancel and 4 open
        // file.
        for (i in activities.indices) {
            iPhonePopup.addButton(
                activities[i].activityTitle(),
                itemClickHandler,
                i
            )
        }
        // The fragment's view must exist; view!! throws if the popup is requested before it is
        // created or after it is destroyed.
        val view: LinearLayout = orderFragment.view!!.findViewById(R.id.parentView)
        iPhonePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }
}
