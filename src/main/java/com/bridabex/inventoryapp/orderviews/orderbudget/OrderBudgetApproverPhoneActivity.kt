/*
 * Runs a two-step phone verification for an order budget approver of a store. On step one the user
 * sets a country and a mobile number, and the action bar's right button checks the number against
 * the store and may ask for an SMS code. Once a code is sent, configStatus becomes NOTVALIDATED
 * and the screen switches to step two, where the typed code is sent for validation. On success the
 * phone and a verified flag are written to the approver in Realm and the activity closes. Country
 * changes come from a separate picker activity through a local broadcast named CountryPicked, and
 * the phoneNumber object holds the state that updateScreen, the text watcher and the sendCode,
 * isValidated and validate callbacks all read and change.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.hide
import com.bridabex.inventoryapp.extensions.onChange
import com.bridabex.inventoryapp.extensions.onlyDigits
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.show
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderBudgetApprover
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.utilities.ZYLog
import io.realm.Realm
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

/**
 * Acts as the click listener for both the country row and the action bar's right button, and
 * onClick tells them apart by view id.
 */
class OrderBudgetApproverPhoneActivity : BaseFragmentActivity(), View.OnClickListener{
    private lateinit var countryCodeTextView: TextView
    private lateinit var countryTextView: TextView
    private lateinit var codeEditText: EditText
    private lateinit var mobileNumberEditText: EditText
    private lateinit var legendTextView: TextView
    private lateinit var firstStepTextView: TextView
    private lateinit var secondStepTextView: TextView
    private lateinit var mobileNumberLinearLayout: LinearLayout
    private lateinit var countryFilterRelativeLayout: RelativeLayout
    private lateinit var codeTextView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var firstStepImageView: ImageView
    private lateinit var secondStepImageView: ImageView
    /**
     * Registered in initReceiver at the end of onCreate and unregistered in onDestroy; it passes
     * each picked country to countryPhoneCodeSelected.
     */
    private lateinit var orderBudgetApproverCountryPickerReceiver: OrderBudgetApproverCountryPickerReceiver

    /**
     * Holds the country, line number and configStatus for both steps. It is created in onCreate
     * before initUI, because initActionBar already calls updateScreen, which reads it.
     */
    private lateinit var phoneNumber: OrderBudgetApproverPhone
    private lateinit var store: Store
    /**
     * Stays null if Realm has no approver with the given id. In that case both saves are skipped,
     * and saveVerifiedApproverAndPop does not finish the activity.
     */
    private var budgetApprover: OrderBudgetApprover? = null

    /**
     * Passed to the country picker as the showOnlyCountries extra.
     */
    private val showOnlyCountries = listOf("US", "CA")

    /**
     * True while on step one, when onNextClick checks the number and sends it. It becomes false
     * once updateScreen enters NOTVALIDATED, after which onNextClick validates the SMS code
     * instead.
     */
    private var isFirstPhase = true
    /**
     * Set to false by updateLineNumber while it writes the formatted number back into the field,
     * so the text watcher ignores that change made by the code itself.
     */
    private var shouldChange = true

    /**
     * Start OrderBudgetApproverCountries Activity
     */
    private fun goToOrderBudgetApproverCountries() {
        startActivity<OrderBudgetApproverCountriesActivity>("showOnlyCountries" to showOnlyCountries)
    }

    /**
     * Pick phone code country listener
     */
    private fun countryPhoneCodeSelected(country: OrderBudgetApproverCountry) {
        // Picking a new country resets the stored line number and empties the field, so digits
        // typed for the old country are not kept.
        countryCodeTextView.text = country.phoneCode
        countryTextView.text = country.name
        phoneNumber.country = country
        phoneNumber.lineNumber = ""
        mobileNumberEditText.setText("")
    }

    /**
     * Init country picker Receiver
     * Set onItemClick fun the receiver.
     */
    private fun initReceiver(){
        // Only broadcasts sent with this exact action reach the receiver.
        val intentFilter = IntentFilter("CountryPicked")
        orderBudgetApproverCountryPickerReceiver = OrderBudgetApproverCountryPickerReceiver(::countryPhoneCodeSelected)
        LocalBroadcastManager.getInstance(this).registerReceiver(orderBudgetApproverCountryPickerReceiver, intentFilter)
    }

    /**
     * Initialize view.
     */
    private fun initUI() {
        mobileNumberLinearLayout = findViewById(R.id.mobile_number_container)
        countryFilterRelativeLayout = findViewById(R.id.country_filer)
        codeEditText = findViewById(R.id.edit_code)
        mobileNumberEditText = findViewById(R.id.edit_mobile)
        legendTextView = findViewById(R.id.legendText)
        firstStepTextView = findViewById(R.id.firstStepText)
        secondStepTextView = findViewById(R.id.secondStepText)
        countryTextView = findViewById(R.id.countryText)
        codeTextView = findViewById(R.id.codeText)
        countryCodeTextView = findViewById(R.id.country_code)
        progressBar = findViewById(R.id.progress_bar)
        firstStepImageView = findViewById(R.id.first_step_image)
        secondStepImageView =  findViewById(R.id.second_step_image)

        initActionBar(this, findViewById(R.id.rootView))
        setupListeners()
    }

    /**
     * Read the store and the approver from the intent extras
     */
    private fun receiveData() {
        // Missing extras, or a storeId or approverId left at the -1 default, end in a
        // NullPointerException. The Realm lookups use the raw extra values.
        val extras = intent.extras ?: throw NullPointerException("Extras not found")
        val storeIdExtra: Int? = intent.extras?.getInt("storeId", -1)
        val storeId: Int? = storeIdExtra?.takeIf { it != -1 }
        store = RealmService.getInstance().find("id", storeIdExtra, Store::class.java) as Store
        storeId ?: throw NullPointerException("store id is null")
        val approverIdExtra: Int = extras.getInt("approverId", -1)
        val approverId: Int? = approverIdExtra.takeIf { it != -1 }
        // The cast is to the nullable type, so an unknown approver id leaves budgetApprover null.
        budgetApprover = RealmService.getInstance().find("id", approverIdExtra, OrderBudgetApprover::class.java) as OrderBudgetApprover?
        approverId ?: throw NullPointerException("approver id is null")
    }

    /**
     * Initialize listeners
     * Set onClick on the country pick button
     */
    private fun setupListeners(){
        countryFilterRelativeLayout.setOnClickListener(this)

        // Holds the field's text from just before each edit, captured in beforeTextChanged, so
        // afterTextChanged can skip edits that leave the text the same.
        var oldText = ""
        mobileNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Skips the callbacks caused by updateLineNumber's own setText.
                if(!shouldChange) return
                val text = s?.toString() ?: ""
                if (oldText != text) {
                    shouldChange = true
                    updateLineNumber(text)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if(!shouldChange) return
                oldText = s?.toString() ?: ""
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(!shouldChange){
                }
            }
        })

        // On step two the code field enables the right button once it holds at least five
        // characters.
        codeEditText.onChange {
            updateActionBarRightButton(it.length >= 5)
        }
    }

    private fun onNextClick() {
        val storeNumber = store.number
        // The progress bar is hidden again in the sendCode and validate callbacks.
        progressBar.show()
        if (isFirstPhase) {
            // Checks whether the number is already validated for this store. If not, a code is
            // sent right away. If it is, the user can keep the verified number, which saves and
            // finishes, or resend a code.
            phoneNumber.isValidated(storeNumber) { valid: Boolean, error: Any? ->
                error?.let { logError(it) }
                if (!valid) {
                    smsConfirmationCode(storeNumber)
                } else {
                    alert {
                        title = resolveString(R.string.phone_number_verified)
                        message = String.format(resolveString(R.string.re_verify_phone), phoneNumber.formattedLineNumber)
                        isCancelable = false
                        positiveButton(resolveString(R.string.not_resend)) {
                            saveVerifiedApproverAndPop()
                        }
                        negativeButton(resolveString(R.string.resend_email)) {
                            smsConfirmationCode(storeNumber)
                        }
                        show()
                    }
                }
            }
        } else {
            smsValidation(storeNumber, codeEditText.text.toString())
        }
    }

    private fun updateLineNumber(text: String) {
        with(phoneNumber) {
            lineNumber?.let { lineNumber ->
                if ((formattedLineNumber?.length ?: 0) - text.length == 1) {
                    this.lineNumber = lineNumber.dropLast(1)
                } else {
                    // Once lineNumber holds maxDigitsCount digits, new characters are not taken
                    // in, and the setText below puts the formatted number back, which undoes the
                    // keystroke.
                    if (lineNumber.length < maxDigitsCount) {
                        this.lineNumber = text.onlyDigits()
                    }

                    // A line number that is only 0 is reset to empty, so 0 cannot be entered as
                    // the first digit.
                    if (this.lineNumber == "0") {
                        this.lineNumber = ""
                    }
                }

                // The guard is turned off around setText so the watcher ignores this rewrite. The
                // cursor is then moved to the end of the formatted text.
                shouldChange = false
                mobileNumberEditText.setText(formattedLineNumber)
                mobileNumberEditText.setSelection(this.formattedLineNumber?.length ?: 0)

                // On step one the right button is enabled only while the number is valid.
                updateActionBarRightButton(isValid())
                shouldChange = true
            }
        }
    }

    /**
     * Enabled and clickable always change together with the text color: white when enabled, grey
     * when disabled.
     */
    private fun updateActionBarRightButton(enabled: Boolean = false) {
        actionBar.rightButton.isEnabled = enabled
        actionBar.rightButton.isClickable = enabled
        actionBar.rightButton.setTextColor(resolveColor(
                if (enabled) R.color.white else R.color.disabled_grey))
    }

    fun logError(error: Any) {
        ZYLog.log("Error: %s".format(error))
    }

    fun smsConfirmationCode(storeNumber: String) {
        // With an error, the failure is only logged and the screen stays on step one. Without one,
        // the phone is stored as unverified on the loaded approver, if any, and the screen moves
        // to step two.
        phoneNumber.sendCode(storeNumber) { storeId, error, results ->
            progressBar.hide()

            error?.let { phoneNumberError ->
                logError(phoneNumberError)
            } ?: run {
               budgetApprover?.let {
                   RealmService.getInstance().update(object : RealmService.OnTransaction {
                      override fun onTransactionBody(realm: Realm) {
                          with (phoneNumber) {
                              it.phone = lineNumber
                              it.phoneVerified = false
                          }
                      }
                   })
               }

                phoneNumber.configStatus = OrderBudgetApproverPhoneStatus.NOTVALIDATED
                updateScreen()
            }
        }
    }

    private fun smsValidation(storeNumber: String, smsCode: String) {
        // A valid code saves and closes the activity. Otherwise an alert appears only when a
        // non-blank error message came back, and an error without a message is just logged.
        phoneNumber.validate(storeNumber, smsCode) { valid, error, errorMessage ->
            progressBar.hide()

            error?.let { phoneNumberError ->
                logError(phoneNumberError)
            }

            if (valid) {
                saveVerifiedApproverAndPop()
            } else if (!errorMessage.isNullOrBlank()) {
                alert {
                    title = resolveString(R.string.problem_validating_phone)
                    message = errorMessage ?: ""
                    isCancelable = false
                    positiveButton(android.R.string.ok) {}
                    show()
                }
            }
        }
    }

    /**
     * Update the screen for the current configuration status of the phone number
     */
    fun updateScreen() {
        // VALIDATED changes nothing on screen, because saveVerifiedApproverAndPop finishes the
        // activity instead.
        when(phoneNumber.configStatus){
            OrderBudgetApproverPhoneStatus.NOTCONFIGURED -> {
                isFirstPhase = true
                updateStep1UI()
                // This is cleared after updateStep1UI has already put the previous lineNumber into
                // the field.
                phoneNumber.lineNumber = ""

                actionBar.setRightButton(resolveString(R.string.next), this)
                updateActionBarRightButton(false)
            }
            OrderBudgetApproverPhoneStatus.NOTVALIDATED -> {
                isFirstPhase = false
                updateStep2UI()
                // The right button now reads done and stays disabled until the code watcher sees
                // five characters.
                actionBar.setRightButton(resolveString(R.string.done), this)
                updateActionBarRightButton(false)
            }
            OrderBudgetApproverPhoneStatus.VALIDATED -> {}
        }

    }

    private fun saveVerifiedApproverAndPop() {
        budgetApprover?.let {
            // The status and the phoneVerified flag are written only when an approver was loaded;
            // without one, the activity stays open.
            phoneNumber.configStatus = OrderBudgetApproverPhoneStatus.VALIDATED
            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm) {
                    with(phoneNumber) {
                        it.phone = lineNumber
                        it.phoneVerified = true
                    }
                }
            })
            finish()
        }
    }

    /**
     * Show the first step: country and mobile number
     */
    private fun updateStep1UI() {
        // The country label always comes from the united_states string, not from
        // phoneNumber.country, while the dialing code does come from the country.
        countryTextView.text = resolveString(R.string.united_states)
        mobileNumberEditText.setText(phoneNumber.lineNumber)
        countryCodeTextView.text = phoneNumber.country?.phoneCode
    }

    /**
     * Show the second step: the SMS code input
     */
    private fun updateStep2UI() {
        // Hides the number field, shows the code field and marks step one as completed in the step
        // images.
        legendTextView.text = String.format(resolveString(R.string.enter_sms_code), phoneNumber.formattedPhoneNumber)
        mobileNumberEditText.visibility = View.GONE
        codeEditText.visibility = View.VISIBLE
        secondStepTextView.setTextColor(resolveColor(R.color.white))
        firstStepImageView.setImageResource(R.drawable.enter_phone_completed)
        secondStepImageView.setImageResource(R.drawable.enter_code)
    }

    /**
     * Called from initUI, so updateScreen runs here and again later in onCreate.
     */
    override fun initActionBar(context: Context, rootView: LinearLayout) {
        super.initActionBar(context, rootView)
        updateScreen()
    }

    /**
     * onClick Listener for every view we add this class as an onClickLister
     */
    override fun onClick(v: View?) {
        // Both ids come from com.bridabex.GoVentory.R. The right button gets this listener through
        // setRightButton in updateScreen.
        when (v?.id) {
            com.bridabex.GoVentory.R.id.country_filer -> {
                goToOrderBudgetApproverCountries()
            }
            com.bridabex.GoVentory.R.id.rightButton -> {
                onNextClick()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_budget_approver_phone)
        // Starts with empty fields, the us() country and NOTCONFIGURED, so the first updateScreen
        // shows step one.
        phoneNumber = OrderBudgetApproverPhone("", "", OrderBudgetApproverCountry.us(), "", OrderBudgetApproverPhoneStatus.NOTCONFIGURED)
        // The intent data is read before the views are bound, and the receiver is registered last.
        receiveData()
        initUI()
        updateScreen()
        initReceiver()
    }

    /**
     * Close receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(orderBudgetApproverCountryPickerReceiver)
    }
}
