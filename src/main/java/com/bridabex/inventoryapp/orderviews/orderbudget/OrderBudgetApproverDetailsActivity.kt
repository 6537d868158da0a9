/*
 * Edits one budget approver that belongs to an order-settings record: the approver's name, title
 * and two notification rows, email and phone. onCreate loads both records from Realm using the
 * intent's ids, builds the two-row list and then fills the fields from the approver. onResume
 * reloads the approver after a verification screen returns, and for an existing approver it asks
 * the server for the current verification status. The flags isEmailVerified and isSMSVerified are
 * shared by the rows, by the save check and by the cleanup in onDestroy. Saving needs a non-empty
 * name and at least one verified method.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.basecomponents.BaseEditTextRow
import com.bridabex.inventoryapp.database.manager.SettingsManager
import com.bridabex.inventoryapp.extensions.background
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.onChange
import com.bridabex.inventoryapp.extensions.jsonObject
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderBudgetApprover
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.services.SubventoryServiceClient
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup
import com.bridabex.inventoryapp.utilities.ProgressDialogManager

import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

/**
 * The activity is its own click listener, so onClick receives the action bar's confirm button.
 */
class OrderBudgetApproverDetailsActivity : BaseFragmentActivity(), View.OnClickListener {

    /**
     * Used only by isEmailValidated and isPhoneValidated to ask the server whether a contact has
     * been verified.
     */
    private val client: SubventoryServiceClient = SubventoryServiceClient.newWithContext()

    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerViewAdapter: OrderBudgetApproverDetailsAdapter
    /**
     * Loaded in receiveData; while it is null, saving, removing and logging all do nothing.
     */
    private var orderSettings: OrderSettings? = null
    /**
     * Set in saveApprover when the settings had no approvers before this save; it then opens the
     * approvers list.
     */
    private var isFirstApproverSetup: Boolean = false
    /**
     * Null for a new approver until goToVerification creates and stores a blank record.
     */
    private var budgetApprover: OrderBudgetApprover? = null
    /**
     * Cached copies of the approver's verification flags; onResume compares them with the reloaded
     * record to detect a change.
     */
    private var isEmailVerified: Boolean = false
    private var isSMSVerified: Boolean = false
    /**
     * Set by updateUI when no approver was found for the intent's id, which means this screen adds
     * a new approver.
     */
    private var addingNewApprover: Boolean = false
    private lateinit var approverName: BaseEditTextRow
    private lateinit var approverTitle: BaseEditTextRow
    /**
     * Set once a verification screen is launched and cleared by onResume after reloading; while it
     * is set, onDestroy keeps the approver.
     */
    private var verifyingApprover = false
    /**
     * Index 0 is always the email row and index 1 the phone row; updateRecyclerView,
     * removeVerifiedNotificationMethod and the delete callback all rely on these positions.
     */
    private lateinit var notificationsData: ArrayList<OrderNotificationData>
    /**
     * Record the edited text from the listeners; saveApprover reads the fields directly rather
     * than these values.
     */
    private var name: String = ""
    private var title: String = ""
    /**
     * Read once when the activity is constructed, so a permission change takes effect only on the
     * next launch.
     */
    private val canModifyAccountSettings = User.current.canModifyAccountSettings

    /**
     * The order matters: receiveData must run before initUI because initRecyclerView reads
     * budgetApprover, and initUI must run before updateUI because updateUI uses the lateinit views
     * and adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_approvers_details)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        receiveData()
        initUI()
        updateUI()
    }

    /**
     * Discards an approver that was never completed. For example, goToVerification creates an
     * unnamed record and the user backs out without verifying: the name is null, so the record is
     * deleted.
     */
    override fun onDestroy() {
        super.onDestroy()
        val settings = orderSettings
        val approver = budgetApprover
        if (!verifyingApprover && settings != null && approver != null) {
            // A Realm object becomes invalid once it is deleted, for example by
            // removeVerifiedNotificationMethod; this check prevents a second delete.
            if (approver.isValid) {
                if (approver.name == null || (!isEmailVerified && !isSMSVerified)) {
                    RealmService.getInstance().delete(approver)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A new approver starts with focus on the name field.
        if (addingNewApprover) {
            approverName.becomeFocusAware()
        }
        if (verifyingApprover) {
            // Reloads the record by id, because the verification screen may have changed the
            // stored record.
            budgetApprover = RealmService.getInstance().find("id", budgetApprover?.id, OrderBudgetApprover::class.java)
            budgetApprover?.let { approver: OrderBudgetApprover ->
                if (isEmailVerified != approver.emailVerified) {
                    isEmailVerified = approver.emailVerified
                    updateStoreSettings(StringBuilder("Order Settings: modified Budget Approver email verification ").append(
                        isEmailVerified
                    ).toString())
                }
                if (isSMSVerified != approver.phoneVerified) {
                    isSMSVerified = approver.phoneVerified
                    updateStoreSettings(StringBuilder("Order Settings: modified Budget Approver SMS verification  ").append(
                        isSMSVerified
                    ).toString())
                }
                updateRecyclerView(approver)
                // Cleared so that later resumes do not reload the record again, and so that
                // onDestroy can discard an unverified approver.
                verifyingApprover = false
            }
        }
        // For an existing approver, the email check and then the phone check run one after the
        // other; the progress dialog is hidden only in the phone check's completion, after both
        // have finished.
        if (!addingNewApprover) {
            ProgressDialogManager.getInstance()
                .show(supportFragmentManager, "", resolveString(R.string.verifying_status))
            isEmailValidated {
                isPhoneValidated {
                    ProgressDialogManager.getInstance().hide()
                    budgetApprover?.let { updateRecyclerView(it) }
                }
            }
        }
    }

    private fun receiveData() {
        // Without extras the screen cannot load anything, so it throws instead of showing an empty
        // form.
        val bundle = intent.extras ?: throw NullPointerException("extras is empty")
        val orderSettingsId = bundle.getInt("orderSettingsId", -1)
        orderSettings = RealmService.getInstance().find("id", orderSettingsId, OrderSettings::class.java)
        // An id of -1 means the extra was missing, and that case throws.
        orderSettingsId.takeIf { it != -1 } ?: throw NullPointerException("order settings id is null")
        val approverId = bundle.getInt("approverId", -1)
        // A missing approverId gives -1; when no record is found, budgetApprover stays null and
        // updateUI treats the screen as adding a new approver.
        budgetApprover = RealmService.getInstance().find("id", approverId, OrderBudgetApprover::class.java)
    }

    private fun initUI() {
        approverName = findViewById(R.id.approver_name)
        approverTitle = findViewById(R.id.approver_title)
        recyclerView = findViewById(R.id.notificationsRecyclerView)
        initRecyclerView()
        setupListeners()
        initActionBar(this, findViewById(R.id.rootView))
    }

    /**
     * At this point isEmailVerified and isSMSVerified are still false, because updateUI sets them
     * later and then refreshes these rows through updateRecyclerView.
     */
    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Rows without a contact show the generic label; "not configured" is true when the contact
        // is null.
        val emailTitle = budgetApprover?.email ?: resolveString(R.string.email)
        val phoneTitle = budgetApprover?.formattedPhoneNumber() ?: resolveString(R.string.sms)
        notificationsData = arrayListOf(
            OrderNotificationData("email", emailTitle, isEmailVerified, budgetApprover?.email == null,
                budgetApprover?.email),
            OrderNotificationData("phone", phoneTitle, isSMSVerified, budgetApprover?.phone == null,
                budgetApprover?.phone)
        )
        // Two callbacks: tapping a row opens the matching verification screen, and the delete
        // action passes a row index, where index 0 means the email row.
        recyclerViewAdapter = OrderBudgetApproverDetailsAdapter(
            notificationsData, canModifyAccountSettings,
            { data ->
                when (data.id) {
                    "email" -> goToVerification(true)
                    "phone" -> goToVerification(false)
                }
            },
            { index ->
                val approver = budgetApprover
                val settings = orderSettings
                if (approver != null && settings != null) {
                    removeVerifiedNotificationMethod(settings, approver, index == 0)
                }
            })
        recyclerView.adapter = recyclerViewAdapter
    }

    /**
     * When an approver exists, its values fill the form and the cursor is placed after the last
     * character of each field.
     */
    private fun updateUI() {
        approverName.disableRowWithoutText(canModifyAccountSettings)
        approverTitle.disableRowWithoutText(canModifyAccountSettings)
        budgetApprover?.let { approver: OrderBudgetApprover ->
            approverName.setEditTextValue(approver.name ?: "")
            approverName.editText.setSelection(approver.name?.length ?: 0)
            approverTitle.setEditTextValue(approver.title ?: "")
            approverTitle.editText.setSelection(approver.title?.length ?: 0)
            isEmailVerified = approver.emailVerified
            isSMSVerified = approver.phoneVerified
            updateRecyclerView(approver)
        } ?: run {
            addingNewApprover = true
        }
    }

    /**
     * Copies the approver's contacts and the cached flags into both rows and redraws the whole
     * list.
     */
    fun updateRecyclerView(approver: OrderBudgetApprover) {
        notificationsData[0].name = approver.email ?: resolveString(R.string.email)
        notificationsData[0].isVerified = isEmailVerified
        notificationsData[0].notConfigured = approver.email == null
        notificationsData[0].data = approver.email
        notificationsData[1].name = approver.formattedPhoneNumber() ?: resolveString(R.string.sms)
        notificationsData[1].isVerified = isSMSVerified
        notificationsData[1].notConfigured = approver.phone == null
        notificationsData[1].data = approver.phone
        recyclerViewAdapter.notifyDataSetChanged()
    }

    private fun setupListeners() {
        // The name field shows the error background while it is empty; the background and stored
        // text change only when the text differs from the stored name.
        approverName.editText.onChange { newText: String ->
            val approver = budgetApprover
            if (newText != approver?.name ) {
                val resId = if (newText.isEmpty()) {
                    name = newText

                    R.drawable.edit_text_shape_error
                } else {
                    name = newText

                    R.drawable.edit_text_shape
                }
                approverName.editText.background(resId)
            }
        }
        approverTitle.editText.onChange { newText: String ->
            val approver = budgetApprover
            if (newText != approver?.title) {
                title = newText
            }
        }
    }

    /**
     * Without permission, the confirm button gets no listener and is also disabled by
     * updateActionBarRightButton.
     */
    override fun initActionBar(context: Context, layout: LinearLayout?) {
        super.initActionBar(context, layout)
        if (canModifyAccountSettings) {
            actionBar.setRightButton(getString(R.string.btn_confirm), this)
        } else {
            actionBar.setRightButton(getString(R.string.btn_confirm), null)
        }
        // An empty logo action, so tapping the logo does nothing.
        actionBar.setLogoAction { }
        updateActionBarRightButton(canModifyAccountSettings)
    }

    /**
     * The enabled state, the clickable state and the text color (white or grey) all follow the
     * same flag.
     */
    private fun updateActionBarRightButton(enable: Boolean = false) {
        actionBar.rightButton.isEnabled = enable
        actionBar.rightButton.isClickable = enable
        actionBar.rightButton.setTextColor(if (enable) resolveColor(
            R.color.white
        ) else resolveColor(R.color.disabled_grey))
    }

    /**
     * Writes a log message to the store's settings; returns silently when the settings or the
     * store is null.
     */
    fun updateStoreSettings(string: String) {
        val store = orderSettings?.store ?: return
        SettingsManager.updateStoreSettings(
            this,
            store.storeSettings,
            string,
            SettingsGroup(2),
            true, true, null
        )
    }

    //===== onClick =====
    override fun onClick(view: View?) {
        when (view?.id) {
            // Only the action bar's right button is handled; any other view is ignored.
            com.bridabex.GoVentory.R.id.rightButton -> saveApprover()
        }
    }

    /**
     * Validation runs in order: the name first, then at least one verified method. Each failure
     * shows an alert and returns without saving.
     */
    private fun saveApprover() {
        val approverNameValue = approverName.getEditTextValue()
        if (approverNameValue.isEmpty()) {
            approverName.editText.background(R.drawable.edit_text_shape_error)
            val message = getString(R.string.no_approver_message)
            val title = getString(R.string.no_approver)
            alert(message, title) {
                positiveButton(android.R.string.ok) { dialog -> dialog.dismiss() }
            }.show()
            return
        } else if (!isEmailVerified && !isSMSVerified) {
            val message = getString(R.string.no_email_sms_message)
            val title = getString(R.string.not_verified)
            alert(message, title) {
                positiveButton(android.R.string.ok) { }
            }.show()
            return
        }
        orderSettings?.let { settings ->
            if (settings.budgetApprovers.isEmpty()) {
                isFirstApproverSetup = true
            }
            // A managed Realm object may only be changed inside a transaction; an unmanaged one is
            // filled directly and then written with insertOrUpdate.
            if (budgetApprover?.isManaged == true) {
                RealmService.getInstance().update(RealmService.OnTransaction {
                    budgetApprover?.name = approverNameValue
                    budgetApprover?.title = approverTitle.getEditTextValue()
                    budgetApprover?.orderSettings = settings
                })
            } else {
                budgetApprover?.name = approverNameValue
                budgetApprover?.title = approverTitle.getEditTextValue()
                budgetApprover?.orderSettings = settings
                RealmService.getInstance().insertOrUpdate(budgetApprover)
            }
            // After the first approver is saved, the approvers list is opened.
            if (isFirstApproverSetup) {
                startActivity<OrderBudgetApproversActivity>(
                    "orderSettingsId" to settings.id
                )
            }
            if (addingNewApprover) {
                // RESULT_OK is reported only when a new approver was added.
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    /**
     * When an existing approver is being edited and no approver in these settings has both a name
     * and a verified method, leaving the screen would leave budget requests without a usable
     * approver, so the user is asked to turn them off.
     */
    override fun onBackPressed() {
        if (!addingNewApprover) {
            val verifiedBudgetApprovers =
                orderSettings?.budgetApprovers?.filter { b ->
                    !b.name.isNullOrEmpty() && (b.phoneVerified || b.emailVerified)
                }
            if (verifiedBudgetApprovers.isNullOrEmpty()) {
                alert {
                    title = resolveString(R.string.turn_off_budget_title)
                    message = resolveString(R.string.no_verified_approver)
                    isCancelable = false
                    // Yes turns off budgetRequest, sends the broadcast, logs the change and closes
                    // the screen; Cancel keeps the user on the screen.
                    positiveButton(android.R.string.yes) {
                        RealmService.getInstance().update(RealmService.OnTransaction {
                            orderSettings?.budgetRequest = false
                        })
                        LocalBroadcastManager.getInstance(this@OrderBudgetApproverDetailsActivity)
                            .sendBroadcast(Intent("UselessAction"))
                        updateStoreSettings("Order Budget Request Settings turned off")
                        this@OrderBudgetApproverDetailsActivity.finish()
                    }
                    negativeButton(android.R.string.cancel) {
                    }
                }.show()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    //=== REST API and verification activities ===

    private fun isEmailValidated(completion: () -> Unit) {
        // Copies the fields into locals so they can be smart-cast and captured by the callback.
        // Every path calls completion exactly once.
        val orderSettings = orderSettings
        val budgetApprover = budgetApprover
        if (orderSettings != null && budgetApprover != null) {
            val store = orderSettings.store
            val email = budgetApprover.email
            if (store != null && email != null) {
                client.isEmailVerified(store.number, email, object : RestServiceClient.CompletionHandler() {
                    override fun callback(dataObj: Any, error: Any?) {
                        // Any error from the request marks the email as unverified.
                        if (error != null) {
                            RealmService.getInstance().update(RealmService.OnTransaction {
                                budgetApprover.emailVerified = false
                            })
                            completion()
                        } else {
                            val json = (dataObj as String).jsonObject()
                            // Reads results.verified from the response; if either key is missing,
                            // the result is false.
                            val res = json?.optJSONObject("results")

                            RealmService.getInstance().update(RealmService.OnTransaction {
                                budgetApprover.emailVerified = res?.optBoolean("verified") ?: false
                            })
                            completion()
                        }
                    }
                })
            } else {
                completion()
            }
        } else {
            completion()
        }
    }

    /**
     * Works the same way as isEmailValidated, but for the phone number and the phoneVerified flag.
     */
    fun isPhoneValidated(completion: () -> Unit) {
        val budgetApprover = budgetApprover
        val orderSettings = orderSettings
        if (orderSettings != null && budgetApprover != null) {
            val store = orderSettings.store
            val phone = budgetApprover.phone
            if (store != null && phone != null) {
                client.isSMSVerified(store.number, phone, object : RestServiceClient.CompletionHandler() {
                    override fun callback(dataObj: Any, error: Any?) {
                        if (error != null) {
                            RealmService.getInstance().update(RealmService.OnTransaction {
                                budgetApprover.phoneVerified = false
                            })
                            completion()
                        } else {
                            val json = (dataObj as String).jsonObject()
                            val res = json?.optJSONObject("results")

                            RealmService.getInstance().update(RealmService.OnTransaction {
                                budgetApprover.phoneVerified = res?.optBoolean("verified") ?: false
                            })
                            completion()
                        }
                    }
                })
            } else {
                completion()
            }
        } else {
            completion()
        }
    }

    /**
     * When adding and no approver exists yet, a blank record with the next key is stored so that
     * the verification screen can load it by approverId.
     */
    private fun goToVerification(isEmail: Boolean) {
        if (addingNewApprover && budgetApprover == null && orderSettings != null) {
            val approverId = RealmService.getInstance().getNextKey(OrderBudgetApprover::class.java)
            val approver = OrderBudgetApprover()
            approver.id = approverId
            budgetApprover = approver
            RealmService.getInstance()
                .insertOrUpdate(budgetApprover)
        }
        if (isEmail) {
            startActivity<OrderBudgetApproverEmailActivity>(
                "approverId" to budgetApprover?.id,
                "storeId" to orderSettings?.store?.id
            )
        } else {
            startActivity<OrderBudgetApproverPhoneActivity>(
                "approverId" to budgetApprover?.id,
                "storeId" to orderSettings?.store?.id
            )
        }
        // Set after the launch so that onResume reloads the record and onDestroy keeps it while
        // the user verifies.
        verifyingApprover = true
    }

    /**
     * Exactly one verified approver in the settings, combined with this approver not having both
     * methods verified, leads to a dialog instead of a plain removal. For example, with one
     * approver that has only email verified, removing the email would leave no verified method.
     */
    private fun removeVerifiedNotificationMethod(
        orderSettings: OrderSettings,
        budgetApprover: OrderBudgetApprover,
        isRemovingEmail: Boolean
    ) {
        val approvers = orderSettings.budgetApprovers
        val verifiedApprovers = approvers.filter { a -> a.emailVerified || a.phoneVerified }

        if (verifiedApprovers.size == 1 && (!budgetApprover.emailVerified || !budgetApprover.phoneVerified)) {
            alert {
                title = resolveString(R.string.turn_off_budget_title)
                message = resolveString(R.string.remove_number_email)
                isCancelable = false
                // Deletes the approver and turns off budget requests in one transaction, then
                // broadcasts, logs the change and closes the screen.
                positiveButton(resolveString(R.string.remove_and_turn_off)) {
                    RealmService.getInstance().update(RealmService.OnTransaction {
                        RealmService.getInstance().delete(budgetApprover)
                        orderSettings.budgetRequest = false
                    })
                    LocalBroadcastManager.getInstance(this@OrderBudgetApproverDetailsActivity)
                        .sendBroadcast(Intent("UselessAction"))
                    updateStoreSettings("Order Budget Request Settings turned off")
                    finish()
                }
                negativeButton(android.R.string.cancel) {}
                show()
            }
            return
        } else {
            // The value is captured before it is cleared so that the log message names the method
            // that was removed.
            val data = if (isRemovingEmail) budgetApprover.email else budgetApprover.formattedPhoneNumber()
            if (isRemovingEmail) {
                RealmService.getInstance()
                    .update(RealmService.OnTransaction {
                        budgetApprover.email = null
                        budgetApprover.emailVerified = false
                    })
                // Read after clearing, so the email is null and the row falls back to the generic
                // label.
                notificationsData[0].name = budgetApprover.email ?: resolveString(R.string.email)
                isEmailVerified = false
                notificationsData[0].isVerified = isEmailVerified
                notificationsData[0].notConfigured = budgetApprover.email == null
                notificationsData[0].data = budgetApprover.email
            } else {
                RealmService.getInstance()
                    .update(RealmService.OnTransaction {
                        budgetApprover.phone = null
                        budgetApprover.phoneVerified = false
                    })
                notificationsData[1].name = budgetApprover.formattedPhoneNumber() ?: resolveString(R.string.sms)
                isSMSVerified = false
                notificationsData[1].isVerified = isSMSVerified
                notificationsData[1].notConfigured = budgetApprover.phone == null
                notificationsData[1].data = budgetApprover.phone
            }
            updateStoreSettings(String.format(
                "Order Settings: removed Budget Approver notification method: %s",
                data
            ))
            // Passes the updated rows back to the adapter.
            recyclerViewAdapter.notificationsData = notificationsData
        }
    }
}
