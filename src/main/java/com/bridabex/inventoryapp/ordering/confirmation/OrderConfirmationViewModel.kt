/*
 * Drives the order confirmation screen in one of two modes fixed at construction: submitting an
 * existing order, or skipping the next order day for a distribution center. The init block works
 * out button labels, totals, messages and the delivery date into LiveData fields, and stamps the
 * order's budget status. After that, the view drives everything through handleInput. To submit,
 * handleInput runs the add-on PO check and saves the signer details once validate passes, then
 * either posts the order or builds an email intent. To skip, it asks the service to skip the next
 * order date and then records a skipped order locally, and onCleared puts the budget status back
 * if nothing was submitted.
 */
package com.bridabex.inventoryapp.ordering.confirmation

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.AccountManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.ScheduledEventManager
import com.bridabex.inventoryapp.database.manager.StoreDCManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.database.manager.findConfirmedOrdersOn
import com.bridabex.inventoryapp.database.manager.findPendingOrders
import com.bridabex.inventoryapp.database.manager.findSkippedOrders
import com.bridabex.inventoryapp.database.manager.nextDeliveryDayDate
import com.bridabex.inventoryapp.database.manager.nextOrderDayDate
import com.bridabex.inventoryapp.database.manager.postOrder
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderRequestStatus
import com.bridabex.inventoryapp.ordering.common.HighlightedText
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.common.OrderBaseViewModel
import com.bridabex.inventoryapp.ordering.common.OrderHelper
import com.bridabex.inventoryapp.ordering.detail.DialogData
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.services.Diagnostics
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.services.Result
import com.bridabex.inventoryapp.services.SubventoryServiceClient
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.surveys.SurveyManager
import com.bridabex.inventoryapp.surveys.model.SurveyTrigger
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.utilities.JSONHelper
import com.bridabex.inventoryapp.utilities.SharedDateFormatter
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.ThrottleLiveData
import io.realm.Realm
import openWeather.OpenWeatherManager
import java.io.File
import java.util.Date
import java.util.Locale

/**
 * skippingOrder picks the mode. distCenterKey is read only on skip paths and orderId only on
 * submit paths. originalOrderStatusCode is the budget status to put back on clear, where null or
 * -1 means nothing is restored.
 */
class OrderConfirmationViewModel(
    private val skippingOrder: Boolean,
    private val distCenterKey: String?,
    private val originalOrderStatusCode: Int?,
    private val orderId: Int?
) : ViewModel() {

    /**
     * Starts true and is cleared only by orderSubmitted. restoreOrderBudgetStatus and the
     * BackPressed branch both read it to tell whether a submit succeeded.
     */
    private var didNotSubmitOrder: Boolean = true
    /**
     * Looked up lazily by orderId. In skip mode updateOrderBudgetStatus returns early and init
     * never touches it, so no order is queried at construction.
     */
    private val order by lazy {
        RealmService.getInstance()
            .find("id", orderId, Order::class.java)
    }
    /**
     * Assigned last in init because it is a val. Its loading callback posts to hud, and its second
     * callback does nothing; only addSkippedOrder uses it, to create the skipped order record.
     */
    private val orderHelper: OrderHelper
    /**
     * Submit date captured in init before uploadOrder overwrites it with the current time, so
     * orderNotSubmitted can put it back after a failed post.
     */
    private var originalSubmitDate: Date? = null

    private val standardDateFormatter = SharedDateFormatter.standardDateFormatter()
    /**
     * Always the inverse of direct submission support and passed to postOrder by uploadOrder. For
     * example, a DC without direct submission sends zero-quantity items when submitOrder is
     * reached through SubmitOrderWithoutValidation.
     */
    private val includeItemsWithZeroQuantity: Boolean
    /**
     * Taken from the store's effective settings for the DC. It chooses posting versus emailing in
     * submitOrderWith and picks which feedback submitOrder gives.
     */
    private val isDirectOrderSubmissionSupported: Boolean

    /**
     * One value per validate check. Because validate stops at the first failing check, only one
     * issue is emitted per attempt.
     */
    enum class ConfirmationValidationIssue { Unauthorized, NoSignature, NeedsDateReview, FullNameInvalid, CallbackInvalid }

    private val _actionButton = MutableLiveData<String>()
    val actionButton: LiveData<String>
        get() = _actionButton

    /**
     * Loading state is written both with setValue and with postValue from network and helper
     * callbacks in the submit and skip paths.
     */
    private val _hud = ThrottleLiveData<Loading>()
    val hud: LiveData<Loading>
        get() = _hud

    private val _mainMessage = MutableLiveData<String>()
    val mainMessage: LiveData<String>
        get() = _mainMessage

    private val _totalUnits = MutableLiveData<String>()
    val totalUnits: LiveData<String>
        get() = _totalUnits

    /**
     * Read once at construction. When false, the total amount shows the not-applicable string
     * instead of a currency value.
     */
    private val showPricing = UserDefaultsHelper.getInstance().showPricing()

    private val _totalAmount = MutableLiveData<HighlightedText>()
    val totalAmount: LiveData<HighlightedText>
        get() = _totalAmount

    private val _totalDiscount = MutableLiveData<String?>(null)
    val totalDiscount: LiveData<String?>
        get() = _totalDiscount

    private val _deliveryDate = MutableLiveData<HighlightedText>()
    val deliveryDate: LiveData<HighlightedText>
        get() = _deliveryDate

    private val _orderComments = MutableLiveData<String?>(null)
    val orderComments: LiveData<String?>
        get() = _orderComments

    private val _poNumber = MutableLiveData<String?>(null)
    val poNumber: LiveData<String?>
        get() = _poNumber

    /**
     * Fixed from the constructor argument and never updated afterwards.
     */
    val isSkippingOrder: LiveData<Boolean> = MutableLiveData(skippingOrder)

    private val _title = MutableLiveData<String>()
    val title: LiveData<String>
        get() = _title

    private val _orderStatus = MutableLiveData<HighlightedText>()
    val orderStatus: LiveData<HighlightedText>
        get() = _orderStatus

    /**
     * Emitted by the survey check, skip results, back presses and NavigateTo actions. It is posted
     * from callbacks and set directly elsewhere.
     */
    private val _navigateTo = MutableLiveData<Event<OrderNavigationDestination>>()
    val navigateTo: LiveData<Event<OrderNavigationDestination>>
        get() = _navigateTo


    /**
     * Emitted only when the DC allows an add-on PO number, no confirmed order shares the delivery
     * date and at least one pending order does. It carries the signer data entered for this
     * attempt.
     */
    private val _sameDeliveryPendingAddOnOrderPrompt = MutableLiveData<Event<ConfirmationData>>()
    val sameDeliveryPendingAddOnOrderPrompt: LiveData<Event<ConfirmationData>>
        get() = _sameDeliveryPendingAddOnOrderPrompt

    private val _validationIssueAlert = MutableLiveData<Event<ConfirmationValidationIssue>>()
    val validationIssueAlert: LiveData<Event<ConfirmationValidationIssue>>
        get() = _validationIssueAlert

    private val _unableSubmitOrder = MutableLiveData<Event<DialogData>>()
    val unableSubmitOrder: LiveData<Event<DialogData>>
        get() = _unableSubmitOrder

    private val _orderSubmitted = MutableLiveData<Event<DialogData>>()
    val orderSubmitted: LiveData<Event<DialogData>>
        get() = _orderSubmitted

    private val _openSurveys = MutableLiveData<Event<Array<String>>>()
    val openSurveys: LiveData<Event<Array<String>>>
        get() = _openSurveys

    private val _openExternalEmail = MutableLiveData<Event<Intent>>()
    val openExternalEmail: LiveData<Event<Intent>>
        get() = _openExternalEmail

    /**
     * Carries the skip result prompt. Only the failure prompt includes a follow-up action, which
     * navigates to the list.
     */
    private val _orderDaySkippingEndAlert =
        MutableLiveData<Event<OrderBaseViewModel.CommonAction.Prompt>>()
    val orderDaySkippingEndAlert: LiveData<Event<OrderBaseViewModel.CommonAction.Prompt>>
        get() = _orderDaySkippingEndAlert

    /**
     * The DC is resolved first because both modes need it. Skip mode loads it by distCenterKey and
     * submit mode takes it from the order; both use !!, so a missing DC throws during
     * construction.
     */
    init {
        val store = StoreManager.currentStore()
        val distCenter =
            if (skippingOrder) {
                RealmService.getInstance().find("key", distCenterKey, DistCenter::class.java)!!
            } else
                order.distCenter!!

        // Direct submission support comes from the store's effective settings for this DC key, not
        // from the DC record alone.
        isDirectOrderSubmissionSupported =
            StoreDCManager.effectiveStoreDistCenterWithStore(store, distCenter.key)
                .directOrderSubmissionSupported
        includeItemsWithZeroQuantity = !isDirectOrderSubmissionSupported

        if (skippingOrder) {
            _actionButton.value = resolveString(R.string.skip)
            _title.value = resolveString(R.string.skip_order_confirmation)

            // In skip mode the next delivery date is computed from now, then the order day that
            // precedes it. The help text names that order day in the standard date format.
            val storeSettings = store.orderSettings
            val orderDCSettings = OrderManager.findOrderDCSettings(
                storeSettings,
                distCenterKey
            )
            val now = Date()
            val deliveryDate = nextDeliveryDayDate(now, storeSettings, orderDCSettings)
            val nextOrderDate = nextOrderDayDate(Date(), deliveryDate, orderDCSettings)
            val formattedDeliveryDate =
                SharedDateFormatter.orderConfirmationDateFormatter(deliveryDate)
            _deliveryDate.setValue(HighlightedText(formattedDeliveryDate, false))
            val skippingOrderHelp =
                standardDateFormatter.format(nextOrderDate).let { resolveString(R.string.skipping_order_help, it) }
            _mainMessage.value = skippingOrderHelp
        } else {
            // In submit mode the button title depends on budget, settings and permission. Example:
            // a budget of 100 and a total of 150 puts the order over budget; with budgetRequest on
            // and no permission to modify settings, the button reads submit request, otherwise
            // submit order. A null budget or a total of 0 or less never counts as over budget.
            val canModifyAccountSettings = User.current.canModifyAccountSettings
            val budget = order.budget()
            val totalPrice = order.getTotalPrice()
            var overTheBudget = false
            val directBtn: String
            var showBudgetRequest = false
            if (budget == null || totalPrice <= 0 || budget >= totalPrice) {
                directBtn = resolveString(R.string.submit_order)
            } else {

                // the order total exceeds the budget
                overTheBudget = true

                // Missing settings count as no budget request. Request wording is shown only when
                // the order also has a request, meaning hasNoRequest is false.
                val sendBudgetRequest = order.settings?.budgetRequest ?: false
                showBudgetRequest = sendBudgetRequest && !order.hasNoRequest()

                val directTitle = if (canModifyAccountSettings && sendBudgetRequest)
                    resolveString(R.string.submit_order)
                else {
                    // without permission to modify settings, a budget request is submitted instead
                    if (sendBudgetRequest) resolveString(R.string.submit_request)
                    else resolveString(R.string.submit_order)
                }
                directBtn = directTitle
            }
            // Without direct submission the button always offers email, whatever the budget
            // outcome.
            val actionbttn =
                if (isDirectOrderSubmissionSupported) directBtn
                else resolveString(R.string.email_order)
            _actionButton.setValue(actionbttn)
            // The three budget sentences fill the direct-submission warning template in order.
            // When a budget request is shown, the first sentence depends on permission; otherwise
            // it is the no-request text. The second and third sentences use request wording only
            // when a request is shown and the user cannot modify settings.
            val directOrderSubmissionSupportedBudgetMessage0 =
                resolveString(
                    if (canModifyAccountSettings)
                        R.string.first_budget_specific_message_can_modify_settings
                    else
                        R.string.first_budget_specific_message_cannot_modify_settings
                )
            val directOrderSubmissionSupportedBudgetMessage1 =
                if (showBudgetRequest) {
                    directOrderSubmissionSupportedBudgetMessage0
                }
                else {
                    resolveString(R.string.first_budget_specific_message_no_budget_request)
                }
            val directOrderSubmissionSupportedBudgetMessage2 =
                if (canModifyAccountSettings || !showBudgetRequest) {
                    resolveString(R.string.second_budget_specific_message_no_budget_request)
                }
                else {
                    resolveString(R.string.second_budget_specific_message_budget_request)
                }
            val directOrderSubmissionSupportedBudgetMessage3 =
                if (canModifyAccountSettings || !showBudgetRequest) {
                    resolveString(R.string.third_budget_specific_message_no_budget_request)
                }
                else {
                    resolveString(R.string.third_budget_specific_message_budget_request)
                }
            val directOrderSubmissionSupportedWarning =
                resolveString(R.string.warning_message_directOrderSubmissionSupported)

            val directOrderSubmissionSupportedBudgetMessage =
                directOrderSubmissionSupportedWarning.format(
                    directOrderSubmissionSupportedBudgetMessage1,
                    directOrderSubmissionSupportedBudgetMessage2,
                    directOrderSubmissionSupportedBudgetMessage3
            )
            val directOrderSubmissionNotSupportedWarning =
                resolveString(R.string.warning_message_directOrderSubmissionNotSupported)

            // When the DC lacks direct submission, the fixed not-supported warning replaces the
            // assembled budget message.
            val mainMessage =
                if (isDirectOrderSubmissionSupported) {
                    directOrderSubmissionSupportedBudgetMessage
                }
                else directOrderSubmissionNotSupportedWarning
            _mainMessage.setValue(mainMessage)

            val units = OrderManager.totalCasesWithOrder(order)
            _totalUnits.setValue(Utilities.getUtilities().formatNumber(units))
            val amount = if (showPricing) {
                Utilities.getUtilities().localeCurrencyNumberFormatter(order.getTotalPrice())
            } else resolveString(R.string.n_a)
            // An over-budget total is shown highlighted.
            _totalAmount.setValue(
                HighlightedText(
                    amount,
                    overTheBudget
                )
            )

            val orderDiscount = order.getTotalDiscountAmount()
            // A discount of exactly 0.0 yields null rather than a formatted zero.
            _totalDiscount.setValue(
                if (orderDiscount != 0.0)
                    Utilities.getUtilities().localeCurrencyNumberFormatter(orderDiscount)
                else null
            )

            val deliveryDate = SharedDateFormatter.orderConfirmationDateFormatter(
                order.getDeliveryDate()
            )
            // A delivery date that still needs review is highlighted, and validate blocks
            // submission until it no longer does.
            val needsReview = order.needsDeliveryDateReview()
            _deliveryDate.setValue(
                HighlightedText(
                    deliveryDate,
                    needsReview
                )
            )

            _orderComments.setValue(order.getComments())

            val purchaseOrderNumber = order.getPurchaseOrderNumber()
            // A null or empty PO number is published as null.
            _poNumber.setValue(if (purchaseOrderNumber.isNullOrEmpty()) null else purchaseOrderNumber)

            originalSubmitDate = order.getSubmitDate()
        }
        // Runs in both modes but returns at once when skipping. In submit mode it overwrites the
        // stored budget status, which onCleared may later put back.
        updateOrderBudgetStatus()
        orderHelper = OrderHelper(
            { loading -> _hud.postValue(loading) },
            { })
    }

    /**
     * Creates a local order record for the skipped day through orderHelper with an empty item
     * list. The created-order callback then sets its dates, SKIPPED status and signer details, and
     * posts it. Returns silently if no DC settings exist for distCenterKey.
     */
    private fun addSkippedOrder(
        nextOrderDate: Date,
        deliveryDate: Date,
        distCenter: DistCenter,
        data: ConfirmationData
    ) {
        val store = StoreManager.currentStore()
        val storeSettings = store.orderSettings
        val orderDCSettings = OrderManager.findOrderDCSettings(
            storeSettings,
            distCenterKey
        )
            ?: return
        orderHelper.addOrder(
            store,
            distCenter,
            storeSettings,
            orderDCSettings,
            listOf(),
            0,
            true,
            null,
            { },
            { orderId ->
                val order = RealmService.getInstance().find("id", orderId, Order::class.java)
                // This transaction runs before postSkippedOrder, so the posted order already
                // carries the skip status and signer data.
                RealmService.getInstance().update(object : RealmService.OnTransaction {
                    override fun onTransactionBody(v: Realm?) {
                        order.setOrderDate(nextOrderDate)
                        order.nextDeliveryDate = deliveryDate
                        order.budgetRequestStatusCode = OrderRequestStatus.SKIPPED.value
                        order.setSubmitterFullName(data.fullName)
                        order.setCallBackPhoneNumber(data.callbackPhoneNumber)
                        order.signatureImageData = data.signatureFilePath
                    }
                })
                postSkippedOrder(order)
            }
        )
    }

    private fun checkSameDeliveryPendingAddOnOrder(data: ConfirmationData,
                                                   callback: (Order?) -> Unit) { // passes the earliest confirmed order with the same delivery date, prompts the user if only pending ones exist, passes null otherwise
        // All lookups use this order's store, delivery date and DC. Pending orders are queried
        // even when a confirmed one exists. In the prompt branch the callback is never invoked, so
        // submission stops there until the view sends another action.
        val order = order
        if (order.distCenter?.isAllowAddOnPONumber == true) {
            val confirmedOrders = findConfirmedOrdersOn(
                order.store,
                order.deliveryDate,
                order.distCenter
            )
                .sortedBy { it.deliveryDate }
            val pendingOrders = findPendingOrders(order.store, order.deliveryDate, order.distCenter)
            if (confirmedOrders.isNotEmpty()) {
                callback(confirmedOrders.first()) // confirmed order is preferred
            } else if (pendingOrders.isNotEmpty()) {
                _sameDeliveryPendingAddOnOrderPrompt.setValue(Event(data))
            } else {
                callback(null) // no other order found for the same delivery
            }
        } else callback(null) // dist center does not allow an add-on PO number
    }

    /**
     * check if there are any active surveys to be taken, otherwise navigate to details
     */
    private fun checkSurveys() {
        // A missing store and an empty survey list both fall back to the details screen.
        val store = order.store
        if (store != null) {
            val surveys =
                SurveyManager.activeSurveyKeys(store, SurveyTrigger.SubmitOrder)
            if (surveys.isNotEmpty()) {
                _openSurveys.setValue(Event(surveys))
            } else
                _navigateTo.setValue(Event(OrderNavigationDestination.details))
        } else
            _navigateTo.setValue(Event(OrderNavigationDestination.details))
    }

    private fun emailOrder() {
        // Used when direct order submission is not supported: the order CSV is shared by email instead.
        Diagnostics.leaveBreadcrumb("Submit Order - emailing...")

        order.log()
        val emailIntent = Intent(Intent.ACTION_SEND)
        // Asks for apps that handle email messages; the body only says a file is attached.
        emailIntent.type = "message/rfc822"
        val bodyText = resolveString(R.string.file_attached)
        emailIntent.putExtra(Intent.EXTRA_TEXT, bodyText)
        // Whether the CSV includes diagnostic columns follows the account setting. The file name
        // is built from the store number and DC key.
        val account = AccountManager.accountWithStore(order.store)
        val includeDiagnostics = account.isIncludeDiagnosticColumnsForOrderCSV
        val filePath = OrderManager.csvFileWithOrder(
            SubWayApplication.getAppContext(),
            order,
            resolveString(R.string.order_s_s_csv).format(order.store!!.number, order.distCenter!!.key),
            false,
            includeDiagnostics
        )

        // If the CSV could not be written, no intent is emitted and this call has no visible
        // effect.
        if (filePath != null) {
            val dateStr = Gadgets.sharedGadgets().standardDateFormatter(order.getOrderDate())
            // The subject wording depends on whether the order is suggestive or manual. Both
            // variants use the store number, the formatted order date and the DC key.
            val subject = if (order.isSuggestiveOrder) {
                String.format(
                    resolveString(R.string.store_s_s_s_sug_order),
                    order.store!!.number,
                    dateStr,
                    order.distCenter!!.key
                )
            } else {
                String.format(
                    resolveString(R.string.store_s_s_s_man_order),
                    order.store!!.number,
                    dateStr,
                    order.distCenter!!.key
                )
            }
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)

            val file = File(filePath)
            // The file is shared through a FileProvider whose authority is the package name plus
            // .provider, which has to match the provider the app declares.
            val uri = FileProvider.getUriForFile(
                SubWayApplication.getAppContext(),
                SubWayApplication.getAppContext().packageName + ".provider",
                file
            )
            if (uri != null) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri)
            }
            _openExternalEmail.setValue(Event(emailIntent))
        }
    }

    /**
     * Alerts that skipping the order day failed; confirming navigates to the list
     */
    private fun orderDayNotSkipped(nextOrderDate: Date, calendar: Boolean, pos: Boolean) {
        // Example: with calendar and POS both on, the message is the failure text, a newline, then
        // calendar, and, POS, and the still-enabled notice. With both off, only the first line
        // remains. The date here uses the short format.
        val alert = resolveString(R.string.dc_order_not_skipped)
        var message = resolveString(
            R.string.request_skip_failed,
            Gadgets.sharedGadgets().shortDateFormatter(nextOrderDate)
        )
        message += if (calendar || pos) "\n" else ""
        message += if (calendar) resolveString(R.string.calendar) else ""
        message += if (calendar && pos) resolveString(R.string._and_) else ""
        message += if (pos) resolveString(R.string.pos) else ""
        message += if (calendar || pos) resolveString(R.string.order_cutoff_alert_still_enabled) else ""
        _orderDaySkippingEndAlert.value = Event(
            OrderBaseViewModel.CommonAction.Prompt(
                alert,
                message,
                OrderConfirmAction.NavigateTo(OrderNavigationDestination.list)
            )
        )
    }

    /**
     * Alerts that the order day was skipped
     */
    private fun orderDaySkipped(nextOrderDate: Date, calendar: Boolean, pos: Boolean) {
        // Builds the same suffix as the failure alert but ends with the disabled notice and uses
        // the standard date format. This prompt carries no follow-up action.
        val alert = resolveString(R.string.dc_order_skipped)
        var message = resolveString(
            R.string.request_skip_success,
            standardDateFormatter.format(nextOrderDate)
        )
        message += if (calendar || pos) '\n' else ""
        message += if (calendar) resolveString(R.string.calendar) else ""
        message += if (calendar && pos) resolveString(R.string._and_) else ""
        message += if (pos) resolveString(R.string.pos) else ""
        message += if (calendar || pos) resolveString(R.string._order_cutoff_alert_disabled) else ""
        _orderDaySkippingEndAlert.value = Event(
            OrderBaseViewModel.CommonAction.Prompt(
                alert,
                message
            )
        )
    }

    /**
     * uploadOrder sets submitDate to now before posting. After a failed post, an order with no
     * request gets back the date captured in init, while an order with a request keeps the new
     * date.
     */
    private fun orderNotSubmitted() {
        // restore the original submit date when the order carries no budget request
        if (order.hasNoRequest()) {
            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(v: Realm?) {
                    order.setSubmitDate(originalSubmitDate)
                }
            })
        }
    }

    /**
     * Submission always goes through the add-on check. Its callback result, a confirmed order or
     * null, becomes previousOrder of SavePoThenSubmit, which re-enters handleInput.
     */
    private fun orderSubmitFlow(data: ConfirmationData) {
        checkSameDeliveryPendingAddOnOrder(data) {
            handleInput(OrderConfirmAction.SavePoThenSubmit(previousOrder = it, data))
        }
    }

    /**
     * Called only after a successful post. Clearing didNotSubmitOrder here stops onCleared from
     * restoring the budget status and sends Back to details. The returned order id and the current
     * time are stored together.
     */
    private fun orderSubmitted(orderId: Int) {
        ZYLog.log("Order Submitted!")
        didNotSubmitOrder = false
        RealmService.getInstance().update(object : RealmService.OnTransaction {
            override fun onTransactionBody(v: Realm) {
                order.setSubmitDate(Date())
                order.setOrderId(orderId)
            }
        })
        _orderStatus.setValue(HighlightedText(resolveString(R.string.order_submitted), true))
        // A null cutoff-events setting counts as enabled. In that case the cutoff alarm for the
        // order day following this order's date is removed.
        if (order.store!!.isScheduleCutoffEvents ?: true) {
            val nextOrderDate =
                nextOrderDayDate(order.getOrderDate(), order.deliveryDate, order.dcSettings)
            ScheduledEventManager.removeAlarmForCutoffScheduledEventsWithStore(
                SubWayApplication.getAppContext(),
                order.store,
                order.distCenter!!.key,
                nextOrderDate
            )
        }
    }

    /**
     * Stamps the submit date and posts with weather data and without zero-quantity items. On any
     * callback, whether success or error, it hides the loader and goes to the list.
     */
    private fun postSkippedOrder(order: Order) {
        ZYLog.log("postSkippedOrder")
        _hud.postValue(Loading(true))
        RealmService.getInstance().update(SubmitDateUpdate(order))
        postOrder(order, OpenWeatherManager.shared.readObjectFromFile(),
            false, object: SubventoryServiceClient.PostOrderCallback() {
                override fun callback(dataObj: Any?, error: Error?) {
                    _hud.value = Loading(false)
                    _navigateTo.postValue(Event(OrderNavigationDestination.list))
                }
            })
    }

    /**
     * restores the order budget status to its original value if order was not submitted
     */
    private fun restoreOrderBudgetStatus() {

        // There is nothing to restore in skip mode or after a successful submit.
        if (skippingOrder || !didNotSubmitOrder) return

        // Null or -1 means no original status was supplied. Otherwise this undoes the overwrite
        // made by updateOrderBudgetStatus in init.
        if (originalOrderStatusCode == null || originalOrderStatusCode == -1) return

        RealmService.getInstance().update(object : RealmService.OnTransaction {
            override fun onTransactionBody(v: Realm?) {
                // reset the status code to its original value
                order.budgetRequestStatusCode = originalOrderStatusCode
            }
        })
    }

    /**
     * Asks the service to skip nextOrderDate for the DC. Completion reports the skipped dates
     * returned for this DC key, or a failure.
     */
    private fun skipOrder(
        store: Store,
        distCenter: DistCenter,
        nextOrderDate: Date,
        email: String,
        comments: String,
        completion: (Result<Array<Date>, Error?>) -> Unit
    ) {
        ZYLog.log("performSkip")
        _hud.value = Loading(true, resolveString(R.string.skipping_dc_order))
        val client = SubventoryServiceClient.newWithContext()
        client.skipOrderDate(
            store.number,
            distCenter.key,
            email,
            comments,
            nextOrderDate,
            object : RestServiceClient.CompletionHandler() {
                override fun callback(dataObj: Any?, error: Any?) {
                    ZYLog.log("client.skipOrderDate.callback: dataObj = $dataObj, error = $error")
                    _hud.value = Loading(false)
                    // A transport error ends in Failure, carrying the error only when it is an
                    // Error instance and null otherwise.
                    if (error != null) {
                        completion(Result.Failure(error as? Error?))
                        return
                    }
                    val json = JSONHelper.objectFromJSONString(dataObj as String)
                    // A missing status reads as -1. A body that is not a JSON object, or any
                    // status other than 0, ends in Failure(null).
                    val status: Int? = json?.optInt("status", -1)
                    if (json == null || status != 0) {
                        completion(Result.Failure(null))
                        return
                    }
                    // Only the first result entry whose dcCode equals this DC key is read, and
                    // unparseable date strings are dropped. Example: three skippedDays with one
                    // unparseable gives two dates. No match, or no usable dates, ends in
                    // Failure(null).
                    val result = json.optJSONArray("result")
                    val skipped = mutableListOf<Date>()
                    if (result != null && result.length() > 0) {
                        for (i in 0 until result.length()) {
                            val dc = result.getJSONObject(i)
                            if (dc.optString("dcCode") == distCenter.key) {
                                val skippedDays = dc.optJSONArray("skippedDays")
                                if (skippedDays != null && skippedDays.length() > 0) {
                                    for (j in 0 until skippedDays.length()) {
                                        val isoDate = skippedDays.getString(j)
                                        DateHelper.dateFromISO8601String(isoDate)?.run { skipped.add(this) }
                                    }
                                }
                                break
                            }
                        }
                    }
                    if (skipped.isNotEmpty()) {
                        completion(Result.Success(skipped.toTypedArray()))
                    } else
                        completion(Result.Failure(null))
                }
            })
    }

    /**
     * Returns quietly, before validation and without any alert, if the DC or its order settings
     * are missing.
     */
    private fun skipOrderFlow(data: ConfirmationData) {
        val store = StoreManager.currentStore()
        val distCenter = RealmService.getInstance()
            .find("key", distCenterKey, DistCenter::class.java)
        val storeSettings = store.orderSettings
        val orderDCSettings = OrderManager.findOrderDCSettings(
            storeSettings,
            distCenterKey
        )
        if (distCenter == null || orderDCSettings == null) return

        if (!validate(data)) return

        // The dates are recomputed from the current time here rather than reused from the values
        // shown in init.
        val now = Date()
        val nextDeliveryDate = nextDeliveryDayDate(now, storeSettings, orderDCSettings)
        val nextOrderDate = nextOrderDayDate(Date(), nextDeliveryDate, orderDCSettings)
        // DC emails stored one per line become a comma-separated list; for example, a\nb becomes
        // a,b.
        val emails = distCenter.emails.replace('\n', ',')


        // The store's confirmation emails are passed as the comments argument.
        skipOrder(store, distCenter, nextOrderDate, emails, store.storeSettings.confirmationEmails) { result ->
            val calendarCutoff = store.isScheduleCutoffEvents ?: true
            val posCutoff = store.account.isAlertOnPOS


            when(result) {
                is Result.Success -> {

                    if (calendarCutoff) {
                        ScheduledEventManager.removeAlarmForCutoffScheduledEventsWithStore(
                            SubWayApplication.getAppContext(),
                            store,
                            distCenterKey,
                            nextOrderDate
                        )
                    }

                    orderDaySkipped(nextOrderDate, calendarCutoff, posCutoff)
                    // The success prompt is emitted before the local skipped order is recorded.
                    submitSkippedOrder(store, distCenter, nextOrderDate, nextDeliveryDate, data)
                }
                else -> {
                    orderDayNotSkipped(nextOrderDate, calendarCutoff, posCutoff)
                }
            }
        }
    }


    /**
     * On error, a DC with direct submission gets a dialog showing the error description; otherwise
     * only a diagnostics breadcrumb with code and description is left. Both then run
     * orderNotSubmitted. On success, orderSubmitted runs, and a DC with direct submission also
     * gets a confirmation dialog naming the app.
     */
    private fun submitOrder() {
        uploadOrder { orderId, error ->
            if (error != null) {
                val message: String
                if (isDirectOrderSubmissionSupported) {
                    val title: String = resolveString(R.string.unable_to_submit_order)
                    message = resolveString(
                        R.string.there_was_a_problem_in_attempting_to_submit_the_order_s,
                        error.description
                    )
                    _unableSubmitOrder.postValue(Event(DialogData(title, message)))
                } else {
                    message = String.format(
                        Locale.getDefault(),
                        "Unable to Submit Order. There was a problem in attempting to submit the order. code: %d - description: %s ",
                        error.code,
                        error.description
                    )
                    Diagnostics.leaveBreadcrumb(message)
                }
                orderNotSubmitted()
            } else {
                // uploadOrder reports a null error only for status 0, where orderId comes from
                // optInt on a parsed object, so it is non-null here.
                orderSubmitted(orderId!!)
                if (isDirectOrderSubmissionSupported) {
                    _orderSubmitted.postValue(
                        Event(
                            DialogData(
                                resolveString(R.string.order_submitted),
                                resolveString(
                                    R.string._will_notify_you_once_we_receive_a_confirmation_from_your_dc_
                                ).format(resolveString(R.string.app_name))
                            )
                        )
                    )
                }
            }
        }
    }


    /**
     * The signer name, signature path and callback phone are saved on the order only after
     * validate passes. The DC's capability then picks posting or emailing.
     */
    private fun submitOrderWith(b: ConfirmationData) {
        if (validate(b)) {
            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(v: Realm?) {
                    with(order) {
                        submitterFullName = b.fullName
                        signatureImageData = b.signatureFilePath
                        callBackPhoneNumber = b.callbackPhoneNumber
                    }
                }
            })
            if (isDirectOrderSubmissionSupported) {
                submitOrder()
            } else {
                emailOrder()
            }
        }
    }
    // navigate to the list if a skipped order already exists for the order date, otherwise add one

    private fun submitSkippedOrder(store: Store, distCenter: DistCenter, nextOrderDate: Date, deliveryDate: Date, data: ConfirmationData) {
        // The lookup keys on the next order date and DC, so skipping the same day again creates no
        // second record.
        val skippedOrders = findSkippedOrders(store, nextOrderDate, distCenter)
        if (skippedOrders.isNotEmpty()) {
            _navigateTo.setValue(Event(OrderNavigationDestination.list))
        } else
            addSkippedOrder(nextOrderDate, deliveryDate, distCenter, data)
    }

    /**
     * updates the order's budget request status code unless the order is being skipped
     */
    private fun updateOrderBudgetStatus() {
        if (skippingOrder) return
        RealmService.getInstance().update(object : RealmService.OnTransaction {
            override fun onTransactionBody(v: Realm?) {
                // The computed code replaces whatever was stored, which is why
                // originalOrderStatusCode is kept for restoreOrderBudgetStatus.
                val status = OrderManager.orderBudgetStatusCode(order)
                order.budgetRequestStatusCode = status
            }
        })
    }

    /**
     * Completion receives (orderId, null) only for response status 0. Every other outcome gives
     * (null, Error).
     */
    private fun uploadOrder(completion: (Int?, Error?) -> Unit) {
        ZYLog.log("uploadOrder")

        _hud.setValue(Loading(true))
        val store = order.store
        // Weather data is attached only when the store enables it.
        val includeWeatherData = store!!.getOrdersIncludeWeatherData()
        RealmService.getInstance().update(object : RealmService.OnTransaction {
            override fun onTransactionBody(v: Realm?) {
                // The submit date is set before posting so the posted order carries it.
                // orderNotSubmitted may roll it back on failure.
                order.submitDate = Date()
            }
        })

        postOrder(
            order,
            if (includeWeatherData) OpenWeatherManager.shared.readObjectFromFile() else null,
            includeItemsWithZeroQuantity,
            object : SubventoryServiceClient.PostOrderCallback() {
                override fun callback(dataObj: Any?, error: Error?) {
                    _hud.value = Loading(false)
                    if (error != null)
                        completion(null, error)
                    else {
                        val responseString = dataObj as? String
                        val json =responseString?.run { JSONHelper.objectFromJSONString(this) }
                        val code = json?.optInt("status", -1)
                        val message = json?.optString("statusMessage")
                        // Status 0 yields the orderId. Statuses 5 and 7 become errors -1027 and
                        // -1026 with the server message. Anything else, including a missing or
                        // unparsable body (code null or -1), becomes -2000 with the server message
                        // or the fixed fallback text.
                        when (code) {
                            0 -> {
                                val orderId = json?.optInt("orderId")
                                completion(orderId, null)
                            }
                            5 -> {
                                completion(null, Error(-1027, message))
                            }
                            7 -> {
                                completion(null, Error(-1026, message))
                            }
                            else -> {
                                completion(null, Error(-2000, message ?: "response is not valid json string"))
                            }
                        }
                    }
                }
            })
    }

    private fun validate(data: ConfirmationData): Boolean {
        // A non-empty distCenter on the current user is rejected as Unauthorized, and a null value
        // throws because of the !!.
        if ((User.current.distCenter!!.length) > 0) {
            _validationIssueAlert.setValue(Event(ConfirmationValidationIssue.Unauthorized))
            return false
        }

        if (data.signatureFilePath.isNullOrEmpty()) {
            _validationIssueAlert.setValue(Event(ConfirmationValidationIssue.NoSignature))
            return false
        }

        // the delivery date must be reviewed unless the order is being skipped
        if (!skippingOrder && order.needsDeliveryDateReview()) {
            _validationIssueAlert.setValue(Event(ConfirmationValidationIssue.NeedsDateReview))
            return false
        }

        //check full name
        if (data.fullName.length < 2) {
            _validationIssueAlert.setValue(Event(ConfirmationValidationIssue.FullNameInvalid))
            return false
        }

        //check call back phone number
        if (data.callbackPhoneNumber.length < 5) {
            _validationIssueAlert.setValue(Event(ConfirmationValidationIssue.CallbackInvalid))
            return false
        }

        return true
    }

    /**
     * Single entry point for view actions; the submit flow also re-enters it through
     * SavePoThenSubmit.
     */
    fun handleInput(action: OrderConfirmAction) {

        when (action) {
            is OrderConfirmAction.MainAction -> {
                val data = action.confirmationData
                if (skippingOrder)
                    skipOrderFlow(data)
                else
                    orderSubmitFlow(data)
            }
            is OrderConfirmAction.SavePoThenSubmit -> {
                // Sets or clears the add-on PO number from previousOrder before submitting; a null
                // previousOrder writes null.
                RealmService.getInstance().update(object : RealmService.OnTransaction {
                    override fun onTransactionBody(v: Realm?) {
                        order.addOnPONumber= action.previousOrder?.purchaseOrderNumber
                    }
                })
                submitOrderWith(action.confirmationData)
            }
            OrderConfirmAction.AfterSubmitOrder -> {
                //check surveys for submit order
                checkSurveys()
            }
            // Posts directly, without validate or saving signer details, whatever the
            // direct-submission flag says.
            OrderConfirmAction.SubmitOrderWithoutValidation -> {
                submitOrder()
            }
            is OrderConfirmAction.NavigateTo -> {
                _navigateTo.postValue(Event(action.destination))
            }
            // Back goes to the list in skip mode, to details after a successful submit, and
            // otherwise to review.
            OrderConfirmAction.BackPressed -> {
                when {
                    skippingOrder -> {
                        _navigateTo.setValue(Event(OrderNavigationDestination.list))
                    }
                    !didNotSubmitOrder -> {
                        _navigateTo.setValue(Event(OrderNavigationDestination.details))
                    }
                    else -> {
                        _navigateTo.setValue(Event(OrderNavigationDestination.review))
                    }
                }
            }
        }
    }

    /**
     * When the ViewModel is discarded, the budget status overwritten in init is put back if no
     * submit succeeded.
     */
    override fun onCleared() {
        super.onCleared()

        restoreOrderBudgetStatus()
    }

}
