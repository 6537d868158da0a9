/*
 * Shows one stored order's header details and its event history, and lets the user preview a
 * submitter's signature or resend an approval request from an event row. onCreate inflates the
 * layout, then receiveData loads the Order by the "orderId" extra, and only after that does initUI
 * bind the views and build the event list, because the adapter reads the loaded order. onResume
 * refills the header labels each time the screen comes back to the front. Taps on an event row's
 * buttons reach this activity through the adapter's callback and are routed by view id.
 */
package com.bridabex.inventoryapp.orderviews.orderevents

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.extensions.fromHtml
import com.bridabex.inventoryapp.extensions.jsonObject
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.screenWidthAndHeight
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderEventsManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.services.SubventoryServiceClient
import com.bridabex.inventoryapp.utilities.ImageUtils
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog

import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton

class OrderEventsActivity : BaseFragmentActivity() {

    /**
     * Holds the signature popup currently shown so that the popup's confirm button can dismiss it;
     * each signature tap assigns a new window here.
     */
    private var signaturePopupWindow: PopupWindow? = null
    /**
     * Network client used only by resendApprovalRequest, which passes it a
     * RestServiceClient.CompletionHandler.
     */
    val client = SubventoryServiceClient.newWithContext()
    /**
     * Set in receiveData; every later method reads it, so it must be loaded before initUI or
     * onResume runs, or the lateinit access throws.
     */
    private lateinit var order: Order

    //Order Info
    private lateinit var orderInfoTextView: TextView
    private lateinit var customerInfoTextView: TextView
    private lateinit var poNumberTextView: TextView
    private lateinit var orderKeyTextView: TextView

    //Events
    private lateinit var eventsRecyclerView: RecyclerView


    /**
     * Builds the list from OrderEventsManager's sorted events for the order, copying each event
     * into an OrderEventData, so rows appear in the order sortedOrderEvents returns. The adapter
     * is also given a handler that receives the tapped view and that row's data.
     */
    private fun initRecyclerView() {
        eventsRecyclerView.layoutManager = LinearLayoutManager(this)
        eventsRecyclerView.setHasFixedSize(true)
        eventsRecyclerView.itemAnimator = DefaultItemAnimator()
        eventsRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        eventsRecyclerView.adapter = OrderEventsAdapter(OrderEventsManager.sortedOrderEvents(order)?.map {
            OrderEventData(
                it.date,
                it.type,
                it.status,
                it.name,
                it.url,
                it.callbackPhoneNumber
            )
        } as ArrayList<OrderEventData>) { view, it ->
            when(view.id) {
                // Opens a popup previewing this row's signature image with the submitter's name
                // and phone.
                com.bridabex.GoVentory.R.id.signatureButton -> {
                    submitterSignatureTapped(view, it)
                }
                // Ignores the row data and resends the request for the whole order.
                com.bridabex.GoVentory.R.id.resendButton -> {
                    resendApprovalRequest()
                }
            }

        }

    }

    /**
     * Must run after receiveData because initRecyclerView reads the order; the header text is
     * filled later in onResume, not here.
     */
    private fun initUI() {
        //Init Action Bar
        initActionBar(this, findViewById<LinearLayout>(R.id.rootView))

        orderInfoTextView = findViewById(R.id.orderInfoLabel)
        customerInfoTextView = findViewById(R.id.customerInfoLabel)
        poNumberTextView = findViewById(R.id.poNumberLabel)
        orderKeyTextView = findViewById(R.id.orderKeyLabel)

        eventsRecyclerView = findViewById(R.id.events_recyclerView)


        initRecyclerView()

    }

    /**
     * Reads the id passed under the key "orderId", which defaults to -1 when absent, and looks up
     * the Order whose "id" field matches. A missing extras bundle or a missing id ends in an
     * exception thrown out of onCreate, so the screen cannot open without an order id.
     */
    private fun receiveData() {
        intent.extras?.let {bundle ->
            val orderID = bundle.getInt("orderId", -1)
            order = RealmService.getInstance().find("id", orderID, Order::class.java) as Order
            if (orderID == -1) throw NullPointerException("order id is null")
        } ?: throw NullPointerException("Extras not found")
    }


    /**
     * Does nothing when the order has no store number. Otherwise it asks the server to resend
     * approval for this order. An error is only logged. A reply is read as JSON: status 0 shows
     * the sent confirmation, any other status shows the server's statusMessage, and a reply with
     * no message, or one that jsonObject turns into null, shows nothing.
     */
    private fun resendApprovalRequest() {
        val storeNumber = order.store?.number
        val orderID = order.orderId
        if (storeNumber != null) {
            client.resendApprovalRequest(storeNumber, orderID, object: RestServiceClient.CompletionHandler() {
                override fun callback(payload: Any?, error: Any?) {
                    error?.let {
                        ZYLog.log(String.format("Error: %s", error))
                        return
                    } ?: kotlin.run {
                        val jsonStr = payload as String
                        val data = jsonStr.jsonObject()
                        data?.let {
                            // A missing status reads as -1, so it falls into the failure branch.
                            val status = it.optInt("status", -1)
                            if(status == 0) {
                                //Display alert that the request was sent.
                                this@OrderEventsActivity.alert {
                                    title = resolveString(R.string.budget_request_sent_title)
                                    message = resolveString(R.string.budget_request_sent_message)
                                    okButton {  }
                                    show()
                                }
                            } else {
                                val message = it.optString("statusMessage", null)
                                message?.let {
                                    this@OrderEventsActivity.alert {
                                        title = resolveString(R.string.seems_problem)
                                        this.message = message
                                        okButton {  }
                                        show()
                                    }
                                }
                            }
                        }
                    }

                }
            })
        }
    }

    /**
     * The layout is inflated with a null parent because it becomes a PopupWindow's content, which
     * is why the lint warning is suppressed. A missing name or phone number shows the n/a string
     * in its place.
     */
    @SuppressLint("InflateParams")
    private fun submitterSignatureTapped(view: View, data: OrderEventData) {

       val signatureViewLayout = LayoutInflater.from(this).inflate(
                R.layout.signature_preview_layout,
               null,
                false
        )

        signatureViewLayout.animation = AnimationUtils.loadAnimation(SubWayApplication.appContext, R.anim.popupanim)

        val confirmBtn = signatureViewLayout.findViewById<Button>(R.id.confirm_button)
        confirmBtn.setOnClickListener {
            signaturePopupWindow?.dismiss()
        }
        val signatureImageView = signatureViewLayout.findViewById<ImageView>(R.id.signature_preview)
        val submitterName      = signatureViewLayout.findViewById<TextView>(R.id.full_name)
        val submitterPhone     = signatureViewLayout.findViewById<TextView>(R.id.phonenumber)

        ImageUtils.loadImageFromPath(signatureImageView, data.url)

        val fullName = data.name ?: resolveString(R.string.n_a)
        val phone    = data.callbackPhoneNumber ?: resolveString(R.string.n_a)

        submitterName.text =  String.format(getString(R.string.submitter_full_name), fullName)
        submitterPhone.text = String.format(getString(R.string.submitter_Phonenumber), phone)


        //Popup width from the screen width
        val windowManager = windowManager
        val screenSize = windowManager.screenWidthAndHeight()
        // The popup width is the screen width less 130 pixels; on a screen 1080 wide that gives
        // 950, while the height wraps the content.
        val popWidth = screenSize.first - 130

        val focusable = true
        // A focusable popup takes key input, so the back key can dismiss it as well as the confirm
        // button.
        signaturePopupWindow = PopupWindow(signatureViewLayout, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, focusable)
        //display the popup window
        signaturePopupWindow?.showAtLocation(view, Gravity.CENTER, 0, 0)
        //Dim background
        Utilities.dimBackground(signaturePopupWindow, 0.3f)

    }

    /**
     * Fills the four header labels from OrderManager's display info and from the order itself.
     * Null or empty values show the n/a string, except the key, which is formatted as it is. Each
     * result goes through fromHtml, so the string resources may carry markup such as bold tags.
     */
    private fun updateOrderStatusControls() {
        val orderStatusDisplayInfo = OrderManager.orderStatusDisplayInfoWithOrder(order)
        val na = resolveString(R.string.n_a)

        orderInfoTextView.text = String.format(
                resolveString(R.string.order_id_s),
                if(orderStatusDisplayInfo.orderIdString.isNullOrEmpty()) na else orderStatusDisplayInfo.orderIdString
        ).fromHtml()
        customerInfoTextView.text = String.format(
                resolveString(R.string.customer_id_s_customer_name_s),
                if(orderStatusDisplayInfo.customerId.isNullOrEmpty()) na else orderStatusDisplayInfo.customerId,
                if(orderStatusDisplayInfo.customerName.isNullOrEmpty()) na else orderStatusDisplayInfo.customerName
        ).fromHtml()
        poNumberTextView.text = String.format(
                resolveString(R.string.po_number_s),
                if(order.purchaseOrderNumber.isNullOrEmpty()) na else order.purchaseOrderNumber
        ).fromHtml()
        orderKeyTextView.text = String.format(
                resolveString(R.string.key__b_s_b),
                order.key
        ).fromHtml()
    }

    /**
     * The order of calls matters: the layout must exist before any findViewById, and the order
     * must be loaded before initUI builds the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_events)
        receiveData()
        initUI()
    }

    /**
     * Refreshing here rather than in onCreate re-reads the display info from the order each time
     * the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        updateOrderStatusControls()
    }


}
