/*
 * Runs a two-step email verification for an order budget approver loaded from Realm by the storeId
 * and approverId extras. updateScreen picks the step from the stored approver: an email that is
 * present but unverified shows the code-entry step with a Done button, and anything else shows the
 * email-entry step with Next. In the email step, onNextClick asks the server whether the email is
 * already verified, then either sends a code or offers to keep the verification. In the code step
 * it submits the entered code. Server replies arrive through completion lambdas, and Realm writes
 * go through UnverifiedEmailSaver or VerifiedEmailSaver, which read the email field.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.guard
import com.bridabex.inventoryapp.extensions.hide
import com.bridabex.inventoryapp.extensions.isValidEmail
import com.bridabex.inventoryapp.extensions.jsonObject
import com.bridabex.inventoryapp.extensions.onChange
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.show
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderBudgetApprover
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.services.SubventoryServiceClient
import com.bridabex.inventoryapp.utilities.ZYLog

import org.jetbrains.anko.alert

/*
This activity is used in two phases. The first phase asks the user to enter an email and
a confirmation code is sent to that email. Then the user is presented with a second phase
where they must enter the code
 */
class OrderBudgetApproverEmailActivity : BaseFragmentActivity(), View.OnClickListener {

    internal lateinit var emailEditText: EditText
    internal lateinit var codeEditText: EditText
    private lateinit var legendTextView: TextView
    private lateinit var firstStepTextView: TextView
    private lateinit var secondStepTextView: TextView
    internal lateinit var progressBar: ProgressBar
    private lateinit var firstStepImageView: ImageView
    private lateinit var secondStepImageView: ImageView
    /**
     * Every request below goes through this client with the store number and reports back through
     * a CompletionHandler callback.
     */
    private val client = SubventoryServiceClient.newWithContext()
    /**
     * True while the email-entry step is shown; only updateScreen sets it, and onNextClick reads
     * it to choose between checking the email and submitting the code.
     */
    internal var isFirstPhase = true
    /**
     * Found by id in receiveData and can be null if no approver has that id; onNextClick then only
     * logs, and saveVerifiedApproverAndPop does nothing.
     */
    internal var budgetApprover: OrderBudgetApprover? = null
    /**
     * Only its number is used, passed with each request; a store that was not found sends a null
     * number.
     */
    private var store: Store? = null

    //region override

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_budget_approver_email)
        // Must run before initUI, because initUI reaches updateScreen through initActionBar, and
        // updateScreen reads budgetApprover.
        receiveData()
        initUI()
    }

    override fun initActionBar(context: Context, layout: LinearLayout) {
        super.initActionBar(context, layout)
        // Runs after super.initActionBar so the action bar's right button exists before
        // updateScreen sets its label and state.
        updateScreen()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            com.bridabex.GoVentory.R.id.rightButton -> onNextClick()
        }
    }

    //endregion

    //region private

    private fun initUI() {
        emailEditText = findViewById(R.id.edit_email)
        codeEditText = findViewById(R.id.edit_code)
        legendTextView = findViewById(R.id.legendText)
        firstStepTextView = findViewById(R.id.firstStepText)
        secondStepTextView = findViewById(R.id.secondStepText)
        progressBar = findViewById(R.id.progress_bar)
        firstStepImageView = findViewById(R.id.first_step_image)
        secondStepImageView = findViewById(R.id.second_step_image)
        // Comes after all findViewById calls because updateScreen, reached from here, writes to
        // emailEditText and the step views.
        initActionBar(this, findViewById(R.id.rootView))
        setupListeners()
    }

    private fun setupListeners() {
        // Only one of the two fields is visible at a time, so the button follows the rule of the
        // field being edited.
        emailEditText.onChange { updateActionBarRightButton(it.isValidEmail()) }
        // A code of five or more characters enables the button: "1234" keeps it disabled and
        // "12345" enables it.
        codeEditText.onChange { updateActionBarRightButton(it.length >= 5) }
    }

    /**
     * Keeps enabled, clickable and text colour in step: white when enabled, grey when not, and
     * disabled when called with no argument.
     */
    private fun updateActionBarRightButton(enabled: Boolean = false) {
        actionBar.rightButton.isEnabled = enabled
        actionBar.rightButton.isClickable = enabled
        actionBar.rightButton.setTextColor(resolveColor(if (enabled) R.color.white else R.color.disabled_grey))
    }

    private fun onNextClick() {
        // Logs and returns without showing the progress bar when guard yields no unwrapped value;
        // the local budgetApprover then shadows the field.
        val unwrapped = guard(budgetApprover).unwrapped ?: run {
            ZYLog.log("budget approver is null") ; return }
        val budgetApprover = unwrapped[0]
        // Hidden again in the completions of sendEmailConfirmationCode and
        // confirmEmailValidationCode.
        progressBar.show()
        if (isFirstPhase) {
            val email = emailEditText.text.toString()
            if (email.isNotEmpty()) {
                // A failed check is only logged and reports verified as false, so an error also
                // leads to sending a new code.
                isValidated(email) { verified, error ->
                    error?.let { ZYLog.log(String.format("Error: %s", it)) }
                    if (!verified) {
                        sendEmailConfirmationCode(email)
                    } else {
                        // Shown when the email is already verified: the positive button keeps that
                        // verification and closes, and the negative button sends a fresh code. The
                        // dialog cannot be dismissed any other way.
                        alert {
                            title = resolveString(R.string.email_verified)
                            message = String.format(resolveString(R.string.re_verify_email), email)
                            isCancelable = false
                            positiveButton(resolveString(R.string.not_resend)) {
                                saveVerifiedApproverAndPop()
                            }
                            negativeButton(resolveString(R.string.resend_email)) {
                                sendEmailConfirmationCode(email)
                            }
                            show()
                        }
                    }
                }
            } else {
                alert {
                    title = resolveString(R.string.enter_email)
                    message = resolveString(R.string.enter_valid_email)
                    positiveButton(android.R.string.ok) {}
                    show()
                }
            }
        } else {
           // The code step uses the approver's stored email, which UnverifiedEmailSaver saved when
           // the code was sent, not the hidden edit text; a null email does nothing.
           budgetApprover.email?.let { confirmEmailValidationCode(it) }
        }
    }

    private fun receiveData() {
        // Missing extras, or a missing storeId or approverId (read as -1), end the activity start
        // with a NullPointerException.
        val bundle = this.intent.extras ?: throw NullPointerException("Extras not found")
        val storeId = bundle.getInt("storeId", -1)
        val validStoreId = storeId.takeIf { it != -1 }
        // The lookup runs before the id check, so an absent storeId first searches for id -1 and
        // then throws.
        store = RealmService.getInstance().find("id", storeId, Store::class.java)
        validStoreId ?: throw NullPointerException("store id is null")
        val approverId = bundle.getInt("approverId", -1)
        val validApproverId = approverId.takeIf { it != -1 }
        budgetApprover = RealmService.getInstance().find("id", approverId, OrderBudgetApprover::class.java)
        validApproverId ?: throw NullPointerException("approver id is null")
    }

    private fun updateScreen() {
        budgetApprover?.let {
            val email = it.email
            if (!email.isNullOrEmpty() && !it.emailVerified) {
                updateStep2UI()
                actionBar.setRightButton(resolveString(R.string.done), this)
                updateActionBarRightButton(false)
                isFirstPhase = false
                // Returning here skips the step 1 setup below, so the email field is not filled in
                // step 2.
                return
            }
        }
        val emailText = budgetApprover?.email ?: ""
        emailEditText.setText(emailText)
        emailEditText.setSelection(emailText.length)
        // The prefilled email enables Next as long as it is non-empty, without the format check
        // used while typing.
        val enableRightButton = emailEditText.text.toString().length != 0
        actionBar.setRightButton(resolveString(R.string.next), this)
        updateActionBarRightButton(enableRightButton)
        isFirstPhase = true
    }

    /**
     * Switches the layout from the email field to the code field and marks the first step image as
     * completed; nothing here switches back.
     */
    private fun updateStep2UI() {
        val email = budgetApprover?.email
        legendTextView.text = String.format(resolveString(R.string.enter_code_received), email)
        emailEditText.visibility = View.GONE
        codeEditText.visibility = View.VISIBLE
        secondStepTextView.setTextColor(resolveColor(R.color.black))
        firstStepImageView.setImageResource(R.drawable.enter_phone_completed)
        secondStepImageView.setImageResource(R.drawable.enter_code)
    }

    /**
     * Completion gets (flag, transport error, server message): results.verified if present,
     * otherwise the first errors[].message with false. Non-JSON replies, a missing results object
     * or an error entry without a message give false with nulls.
     */
    private fun sendCode(email: String, completion: (isValidated: Boolean, Any?, String?) -> Unit) {
        client.emailVerificationCode(store?.number, email, object : RestServiceClient.CompletionHandler() {

            override fun callback(resp: Any?, err: Any?) {
                if (err != null) {
                    completion(false, err as String, err)
                    return
                }

                val json = (resp as String).jsonObject()
                json?.optJSONObject("results")?.run {
                    when {
                        has("verified") -> {
                            val verified = optBoolean("verified")
                            completion(verified, null, null)
                        }
                        has("errors") -> {
                            val error = optJSONArray("errors").optJSONObject(0)
                            if (error != null && error.has("message")) {
                                completion(false, null, error.optString("message"))
                            } else {
                                completion(false, null, null)
                            }
                        }
                        else -> completion(false, null, null)
                    }
                }
                        ?: run {
                    completion(false, null, null)
                }
            }

        })
    }

    /**
     * Reports results.verified, or false when the reply has no results object; a transport error
     * comes back as the second argument.
     */
    private fun isValidated(email: String, completion: (isValidated: Boolean, Any?) -> Unit) {
        client.isEmailVerified(store?.number, email, object : RestServiceClient.CompletionHandler() {

            override fun callback(resp: Any?, err: Any?) {
                if (err != null) {
                    completion(false, err as String)
                    return
                }

                val json = (resp as String).jsonObject()
                json?.optJSONObject("results")?.run {
                    val verified = optBoolean("verified") ?: false
                    completion(verified, null)
                } ?: run {
                    completion(false, null)
                }
            }

        })
    }

    /**
     * Parses the reply exactly like sendCode, but for submitting the entered code for this email.
     */
    private fun validate(email: String, code: String, completion: (isValidated: Boolean, Any?, String?) -> Unit) {
        client.verifyEmailCode(store?.number, code, email, object : RestServiceClient.CompletionHandler() {

            override fun callback(resp: Any?, err: Any?) {
                if (err != null) {
                    completion(false, err as String, err)
                    return
                }

                val json = (resp as String).jsonObject()
                json?.optJSONObject("results")?.run {
                    when {
                        has("verified") -> {
                            val verified = optBoolean("verified")
                            completion(verified, null, null)
                        }
                        has("errors") -> {
                            val error = optJSONArray("errors").optJSONObject(0)
                            if (error != null && error.has("message")) {
                                completion(false, null, error.optString("message"))
                            } else {
                                completion(false, null, null)
                            }
                        }
                        else -> completion(false, null, null)
                    }
                }
                        ?: run {
                    completion(false, null, null)
                }
            }

        })
    }

    /**
     * Writes the email field text to the approver with emailVerified true, then closes the screen;
     * with no approver the screen stays open.
     */
    internal fun saveVerifiedApproverAndPop() {
        budgetApprover?.run {
            RealmService.getInstance().update(VerifiedEmailSaver(this, this@OrderBudgetApproverEmailActivity))
            this@OrderBudgetApproverEmailActivity.finish()
        }
    }

    /**
     * The verified flag from sendCode is ignored. Any error or server message is only logged and
     * leaves step 1 showing.
     */
    internal fun sendEmailConfirmationCode(email: String) {
        sendCode(email) { _, error, message ->
            progressBar.hide()
            (error ?: message)?.let { ZYLog.log(String.format("Error: %s", it)) }?: run {
                // On success the typed email is stored as unverified, which makes updateScreen
                // switch to the code step.
                budgetApprover?.run {
                    RealmService.getInstance().update(UnverifiedEmailSaver(this, this@OrderBudgetApproverEmailActivity))
                }
                updateScreen()
            }
        }
    }

    /**
     * Reads the code from codeEditText at submit time and hides the progress bar whatever the
     * result.
     */
    internal fun confirmEmailValidationCode(email: String) {
        val code = codeEditText.text.toString()
        validate(email, code) { verified, error, message ->
            progressBar.hide()
            error?.let { ZYLog.log(String.format("Error: %s", it)) }
            if (verified) {
                saveVerifiedApproverAndPop()
            } else {
                // A rejection without a server message shows nothing, and the user stays on the
                // code step.
                if (!message.isNullOrBlank()) {
                    alert {
                        title = resolveString(R.string.problem_validating_email)
                        this.message = message ?: ""
                        isCancelable = false
                        positiveButton(android.R.string.ok) {}
                        show()
                    }
                }
            }
        }
    }

    //endregion

}
