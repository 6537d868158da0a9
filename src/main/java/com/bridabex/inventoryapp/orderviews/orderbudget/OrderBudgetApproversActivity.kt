/*
 * Lists the budget approvers of one OrderSettings record loaded from Realm, and lets the user
 * open, add and delete them. onCreate reads the settings id from the intent extras, builds the
 * approver rows, then sets up the action bar, the RecyclerView adapter and a local broadcast
 * receiver. onResume rebuilds the rows, so edits made in OrderBudgetApproverDetailsActivity show
 * on return. Two lists are kept in step: approvers holds the Realm objects and budgetApprovers the
 * row data, index for index, so one adapter position selects the same approver in both.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.SettingsManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderBudgetApprover
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup
import io.realm.Realm
import org.jetbrains.anko.alert
import org.jetbrains.anko.internals.AnkoInternals

class OrderBudgetApproversActivity : BaseFragmentActivity() {

    /**
     * Closes this screen when a local broadcast with action "UselessAction" arrives; any other
     * action is ignored.
     */
    inner class UselessReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = when(intent?.action) {
            "UselessAction" -> finish()
            else -> {}
        }
    }

    private var orderSettings: OrderSettings? = null
    /**
     * Row data handed to the adapter, built by reloadApprovers in the same order as approvers.
     */
    private var budgetApprovers: MutableList<OrderBudgetApproverData> = mutableListOf()
    private lateinit var budgetApproversRecyclerView: RecyclerView
    private lateinit var budgetApproversAdapter: OrderBudgetApproversAdapter

    /**
     * Read once when the activity object is created, so a change to the user's rights while the
     * screen is open is not picked up; it gates the add button and is passed to the adapter.
     */
    private val canModifyAccountSettings = User.current.canModifyAccountSettings

    private var approvers = mutableListOf<OrderBudgetApprover>()
    private lateinit var uselessReceiver: UselessReceiver
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_order_approvers)

        // Must run before initRecyclerView, because the adapter is built from budgetApprovers,
        // which reloadApprovers fills.
        receiveData()
        initActionBar(this, findViewById(R.id.rootView))
        initRecyclerView()
        initReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver that initReceiver registered during onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uselessReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds both lists from the current Realm data, so approvers added or edited in the
        // details screen appear, and then hands the new row list to the adapter.
        orderSettings?.run {
            reloadApprovers(this)
        }
        budgetApproversAdapter.setBudgetApproversData(budgetApprovers)
    }

    private fun receiveData() {
        // A missing extras bundle, or a missing orderSettingsId (read as -1), aborts creation with
        // a NullPointerException.
        val extras = intent.extras ?: throw NullPointerException("Extras not found")
        val orderSettingsId = extras.getInt("orderSettingsId", -1)
        val receivedOrderId = orderSettingsId.takeIf { it != -1 }
        orderSettings = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        receivedOrderId ?: throw NullPointerException("order id is null")
        // If no OrderSettings with that id exists, both lists stay empty and the screen shows no
        // rows.
        orderSettings?.run {
            reloadApprovers(this)
        }
    }

    private fun reloadApprovers(orderSetting: OrderSettings) {
        approvers = orderSetting.budgetApprovers
        // Each Realm approver becomes a row keyed by its id as text; for example, id 42 with a
        // null name gives id "42" and name "", and the tap handler turns "42" back into 42.
        budgetApprovers = approvers.map { OrderBudgetApproverData(it.id.toString(), it.name ?: "", it.title, it.emailVerified, it.phoneVerified) }.toMutableList()
    }
    public override fun initActionBar(context: Context, layout: LinearLayout) {
        super.initActionBar(context, layout)
        // The add button opens the details screen with only orderSettingsId, while a tapped row
        // also passes an approverId.
        actionBar.setRightImageButton(R.drawable.add_icon, View.OnClickListener {
            if (canModifyAccountSettings) {
                AnkoInternals.internalStartActivity(this@OrderBudgetApproversActivity, OrderBudgetApproverDetailsActivity::class.java, arrayOf(Pair("orderSettingsId", orderSettings?.id)))
            }
        })
        actionBar.rightImageButton.isEnabled = canModifyAccountSettings
        actionBar.rightImageButton.isClickable = canModifyAccountSettings

        // A separate icon shows the button as unavailable when the user may not modify account
        // settings.
        actionBar.setRightImageButton(if (canModifyAccountSettings) R.drawable.add_icon else R.drawable.add_icon_pressed)

    }
    private fun initReceiver() {
        uselessReceiver = UselessReceiver()
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(uselessReceiver, IntentFilter("UselessAction"))
    }

    private fun initRecyclerView() {
        budgetApproversRecyclerView = findViewById(R.id.budgetApprovers_recyclerView)

        budgetApproversRecyclerView.layoutManager = LinearLayoutManager(this)
        budgetApproversRecyclerView.setHasFixedSize(true)
        budgetApproversRecyclerView.itemAnimator = DefaultItemAnimator()
        budgetApproversRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // The first callback opens an existing approver for editing; the second deletes the row at
        // the given adapter position.
        budgetApproversAdapter = OrderBudgetApproversAdapter(budgetApprovers, canModifyAccountSettings,
                { budgetApprover ->
                    AnkoInternals.internalStartActivity(
                            this@OrderBudgetApproversActivity,
                            OrderBudgetApproverDetailsActivity::class.java,
                            arrayOf(
                                    Pair("orderSettingsId", orderSettings?.id),
                                    Pair("approverId", budgetApprover.id.toInt())
                            )
                    )
                },
                { position ->

                    orderSettings?.run {
                        deleteApprover(this, position)
                    }
                })
        budgetApproversRecyclerView.adapter = budgetApproversAdapter
    }

    private fun deleteApprover(orderSetting: OrderSettings, position: Int) {
        // The adapter position is valid for approvers because both lists share the same order.
        val approver = approvers[position]
        // An approver counts as verified when either email or phone is verified; for example, with
        // A unverified and B phone-verified, deleting B raises the alert while deleting A goes
        // straight to the else branch.
        val approversPassingQuick = approvers.filter { it.emailVerified || it.phoneVerified }
        // Removing the only verified approver turns budget requests off after confirmation
        if(approversPassingQuick.size == 1 && approversPassingQuick.contains(approver)) {
            alert {
                title = resolveString(R.string.turn_off_budget_title)
                message = resolveString(R.string.turn_off_budget_message)
                isCancelable = false
                positiveButton(resolveString(R.string.turn_off_budget_action)) {
                    // On confirmation, the deletion, the budget-request flag and the store
                    // settings update run in one Realm transaction, after which the screen closes
                    // instead of updating the list.
                    RealmService.getInstance().update(object : RealmService.OnTransaction {
                        override fun onTransactionBody(v: Realm) {
                            RealmService.getInstance().delete(approver)
                            orderSetting.setBudgetRequest(false)
                            SettingsManager.updateStoreSettings(SubWayApplication.appContext, orderSetting.getStore().getStoreSettings(), "Order Budget Request Settings modified", SettingsGroup(2), true, true, null)
                            finish()
                        }
                    })
                }
                // Cancel leaves the approver and both lists untouched.
                negativeButton(android.R.string.cancel) {}
                show()
            }
        } else {
            // Both lists drop the same index so they stay aligned for later deletions, and then
            // the adapter is told which row was removed.
            RealmService.getInstance().delete(approver)
            budgetApprovers.removeAt(position)
            approvers.removeAt(position)
            budgetApproversAdapter.notifyRowOnDelete(position)
        }
    }
}
