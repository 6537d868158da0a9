/*
 * Runs the final confirmation screen of an order. It shows read-only totals, delivery date,
 * status, PO number and comments pushed by OrderConfirmationViewModel, and for normal orders it
 * collects a full name, a callback phone and a drawn signature. The view model is built from four
 * fragment arguments. onCreateView inflates the layout and subscribe() binds the view model's
 * LiveData to views, then onViewCreated wires touch, focus and click listeners through
 * handleUiEvents. User actions such as submit, back and alert buttons become OrderConfirmAction
 * values passed to handleInput, and the view model answers through observed events that show
 * alerts, start email or survey activities, or pop the back stack.
 */
package com.bridabex.inventoryapp.ordering.confirmation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.showAlert
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.services.Diagnostics
import com.bridabex.inventoryapp.surveys.SurveyActivity
import com.bridabex.inventoryapp.utilities.Constants
import com.bridabex.inventoryapp.utilities.OnBackPressed
import com.bridabex.inventoryapp.utilities.PopBackBehavior
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.EventObserver
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.widget.LockableScrollView
import com.bridabex.inventoryapp.widget.SignatureView
import com.bridabex.inventoryapp.widgets.BrandLabelView

import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModelByClass

import java.io.File

class OrderConfirmationFragment : BaseFragment(), SignatureView.SignatureViewCallbacks, OnBackPressed {

    /**
     * Absent arguments fall back to defaults: skippingOrder becomes false and distCenterKey
     * becomes null. The two ints use -1 as their "absent" marker, which takeIf turns into null;
     * for example, no "orderId" key makes getInt return -1, which becomes null. If arguments
     * itself is null, every parameter except the boolean is null.
     */
    private val orderConfirmationViewModel: OrderConfirmationViewModel by viewModelByClass(
            OrderConfirmationViewModel::class, null, null, null) {
        parametersOf(
                arguments?.getBoolean("skippingOrder") ?: false,
                arguments?.getString("distCenterKey"),
                arguments?.getInt("originalStatusCode", -1)?.takeIf { it != -1 },
                arguments?.getInt("orderId", -1)?.takeIf { it != -1 })
    }

    /**
     * Called when the user taps the overlay to sign. It hides and blanks the overlay button and
     * locks the scroll view so the page stays still while drawing. updateSignatureOverlayText
     * undoes both steps.
     */
    private fun beginSignature() {
        requireView().findViewById<Button>(R.id.signatureOverlayLabel).visibility = View.GONE
        requireView().findViewById<Button>(R.id.signatureOverlayLabel).text = ""
        requireView().findViewById<LockableScrollView>(R.id.scrollView).setScrollEnabled(false)
    }

    /**
     * Clears the drawing and disables the clear link. It then restores the overlay, which shows
     * the prompt whenever the signature view reports no signature.
     */
    private fun clearSignature() {
        requireView().findViewById<SignatureView>(R.id.signatureView).clear()
        updateClearSignatureText(false)
        updateSignatureOverlayText()
    }

    /**
     * Falls back to a new View when nothing has focus, so the hide call never works on a null
     * view.
     */
    private fun dismissKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        val view = activity.currentFocus ?: View(activity)

        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Every lookup here goes through requireView(), so this must run only after the view exists,
     * which is why onViewCreated calls it.
     */
    private fun handleUiEvents() {
        actionBar.rightButton.visibility = View.VISIBLE
        actionBar.rightButton.clickWithThrottle {
            ZYLog.log("Submit Clicked")
            mainActionClicked()
        }
        // If a signature already exists, a tap asks before discarding it. Cancel does nothing,
        // while Replace clears the pad and then starts a new signature. Without an existing
        // signature, the tap starts signing at once.
        requireView().findViewById<Button>(R.id.signatureOverlayLabel).setOnClickListener {
            if (requireView().findViewById<SignatureView>(R.id.signatureView).hasSignature()) {
                UIAlertView.showAlertWithTitle(
                        activity,
                        getString(R.string.replace_signature),
                        null,
                        getString(R.string.cancel),
                        getString(R.string.replace),
                        Handler.Callback { false },
                        Handler.Callback {
                            requireView().findViewById<SignatureView>(R.id.signatureView).clear()
                            beginSignature()
                            false
                        }
                )
            } else {
                beginSignature()
            }
        }
        // On touch down or up in the scroll view, this hides the keyboard and restores the overlay
        // and scrolling. Returning false leaves the event unconsumed, so normal scrolling and
        // child touches still happen.
        requireView().findViewById<LockableScrollView>(R.id.scrollView).setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN || motionEvent.action == MotionEvent.ACTION_UP) {
                dismissKeyboard(requireActivity())
                updateSignatureOverlayText()
            }
            false
        }
        // Both text fields share onFocusChange, which keeps the signature overlay in step with
        // keyboard focus.
        requireView().findViewById<EditText>(R.id.fullNameTextField).onFocusChangeListener = View.OnFocusChangeListener(::onFocusChange)
        requireView().findViewById<EditText>(R.id.callbackPhoneTextField).onFocusChangeListener = View.OnFocusChangeListener(::onFocusChange)
        // This fragment receives drawingStarted, which enables the clear link.
        requireView().findViewById<SignatureView>(R.id.signatureView).setSignatureViewCallbacks(this)
        requireView().findViewById<BrandLabelView>(R.id.clearSignature).setOnClickListener {
            clearSignature()
        }
    }

    /**
     * Snapshots the inputs, which also saves the signature file, then hands them to the view
     * model. Validation results come back through validationIssueAlert or the submission events.
     */
    private fun mainActionClicked() {
        val confirmationData = prepareInputs()
        orderConfirmationViewModel.handleInput(
                OrderConfirmAction.MainAction(confirmationData)
        )
    }

    /**
     * Alert callbacks and events can arrive after the fragment is removed, where requireActivity()
     * would throw, so those calls are dropped. Each destination differs only in how many back
     * stack entries are popped: list pops three, details pops two and review pops one.
     */
    private fun navigate(destination: OrderNavigationDestination) {
        if (!isAdded) {
            return
        }
        when (destination) {
            OrderNavigationDestination.list -> {
                requireActivity().supportFragmentManager.popBackStack()
                requireActivity().supportFragmentManager.popBackStack()
                requireActivity().supportFragmentManager.popBackStack()
            }
            OrderNavigationDestination.details -> {
                popBackToDetails()
            }
            OrderNavigationDestination.review -> {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * firstTouch works as a one-shot flag. When a field gains focus while the flag is set, the
     * overlay is refreshed and the flag is cleared. Losing focus sets the flag again, so the next
     * focus gain refreshes the overlay once more.
     */
    private fun onFocusChange(view: View, hasFocus: Boolean) {
        if (requireView().findViewById<SignatureView>(R.id.signatureView).firstTouch && hasFocus) {
            updateSignatureOverlayText()
            requireView().findViewById<SignatureView>(R.id.signatureView).firstTouch = false
        } else if (!hasFocus) {
            requireView().findViewById<SignatureView>(R.id.signatureView).firstTouch = true
        }
    }

    /**
     * Pops two entries. It is used by the details destination and after returning from the survey
     * screen.
     */
    private fun popBackToDetails() {
        requireActivity().supportFragmentManager.popBackStack()
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * Name and phone are trimmed, so whitespace-only input arrives as an empty string. The
     * signature is saved under one fixed file name in the app's external files directory. Its path
     * is passed on only when save returned true, and null is passed otherwise.
     */
    private fun prepareInputs(): ConfirmationData {
        val fullName = requireView().findViewById<EditText>(R.id.fullNameTextField).text.toString().trim()
        val callbackPhone = requireView().findViewById<EditText>(R.id.callbackPhoneTextField).text.toString().trim()
        val signaturePath = File(requireContext().getExternalFilesDir(null), "signatureImageLocation")
        val didSaveSignature = requireView().findViewById<SignatureView>(R.id.signatureView).save(
                requireView().findViewById<RelativeLayout>(R.id.signatureContent),
                signaturePath.path
        )

        val passedSignaturePath = if (didSaveSignature) {
            signaturePath.path
        } else null
        return ConfirmationData(fullName, callbackPhone, passedSignaturePath)
    }

    /**
     * Called from onCreateView before the view is returned. Observers tied to viewLifecycleOwner
     * deliver only once that lifecycle is at least started, which is after the view exists, so
     * requireView() inside them works.
     */
    private fun subscribe() {
        orderConfirmationViewModel.isSkippingOrder.observe(viewLifecycleOwner, {
            // Name, phone and signature inputs are hidden when the order is being skipped.
            requireView().findViewById<Group>(R.id.normalOrderFields).isVisible = !it
        })
        orderConfirmationViewModel.title.observe(viewLifecycleOwner, {
            requireView().findViewById<TextView>(R.id.title).text = it
        })
        orderConfirmationViewModel.actionButton.observe(viewLifecycleOwner, {
            actionBar.rightButton.text = it
        })
        orderConfirmationViewModel.mainMessage.observe(viewLifecycleOwner, {
            requireView().findViewById<TextView>(R.id.mainMessage).text = it
        })
        orderConfirmationViewModel.totalUnits.observe(viewLifecycleOwner, {
            requireView().findViewById<TextView>(R.id.totalUnitsLabel).text = it
        })
        orderConfirmationViewModel.totalAmount.observe(viewLifecycleOwner, {
            // The label turns red only when the value is flagged as highlighted, and the text is
            // set in every case.
            if (it.isHighlighted) {
                requireView().findViewById<TextView>(R.id.totalAmountLabel).setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.red
                        )
                )
            }
            requireView().findViewById<TextView>(R.id.totalAmountLabel).text = it.value
        })
        orderConfirmationViewModel.totalDiscount.observe(viewLifecycleOwner, {
            // A null discount hides the whole discount group.
            if (it == null) {
                requireView().findViewById<Group>(R.id.totalDiscountContainer).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.totalDiscountLabel).text = it
            }
        })
        orderConfirmationViewModel.deliveryDate.observe(viewLifecycleOwner, {
            if (it.isHighlighted) {
                requireView().findViewById<TextView>(R.id.deliveryDateHeader).setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.red
                        )
                )
                requireView().findViewById<TextView>(R.id.deliveryDateLabel).setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.red
                        )
                )
            }
            requireView().findViewById<TextView>(R.id.deliveryDateLabel).text = it.value
        })
        orderConfirmationViewModel.orderComments.observe(viewLifecycleOwner, {
            // Both null and empty comments hide the comments group.
            if (it.isNullOrEmpty()) {
                requireView().findViewById<Group>(R.id.commentsContainer).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.commentsLabel).text = it
            }
        })
        orderConfirmationViewModel.poNumber.observe(viewLifecycleOwner, {
            // Unlike the discount and comments groups, this group is switched in both directions,
            // so it can reappear after being hidden.
            if (it == null) {
                requireView().findViewById<Group>(R.id.poNumberContainer).visibility = View.GONE
            } else {
                requireView().findViewById<Group>(R.id.poNumberContainer).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.poNumberText).text = it
            }
        })
        // Null hud values are ignored. When loading is active and the dialog is already showing,
        // only its message is updated, so a second dialog is not stacked on top.
        orderConfirmationViewModel.hud.observe(viewLifecycleOwner, {
            it?.let { loading ->
                if (loading.active) {
                    if (ProgressDialogManager.getInstance().isVisible()) {
                        ProgressDialogManager.getInstance().updateMessage(loading.message)
                    } else {
                        ProgressDialogManager.getInstance()
                                .show(fragmentManager, "", loading.message)
                    }
                } else {
                    ProgressDialogManager.getInstance().hide()
                }
            }
        })
        // Proceed resubmits as SavePoThenSubmit with a null PO number and the confirmation data
        // carried by the event. No action is attached to the Wait button here.
        orderConfirmationViewModel.sameDeliveryPendingAddOnOrderPrompt.observe(
                viewLifecycleOwner,
                EventObserver { confirmationData ->
                    requireContext().showAlert(
                            resolveString(R.string.new_addon_order),
                            resolveString(R.string.alert_addon_order_pending),
                            resolveString(R.string.proceed),
                            resolveString(R.string.wait_title),
                            false,
                            {
                                orderConfirmationViewModel.handleInput(
                                        OrderConfirmAction.SavePoThenSubmit(null, confirmationData)
                                )
                            }
                    )
                }
        )
        // "Try later" returns to the list with three pops, and "try again now" goes back to review
        // with one pop.
        orderConfirmationViewModel.unableSubmitOrder.observe(viewLifecycleOwner, EventObserver {
            UIAlertView.showAlertWithTitle(
                    activity,
                    it.title,
                    it.message,
                    requireContext().getString(R.string.try_later),
                    requireContext().getString(R.string.try_again_now),
                    Handler.Callback {
                        navigate(OrderNavigationDestination.list)
                        false
                    },
                    Handler.Callback {
                        navigate(OrderNavigationDestination.review)
                        false
                    })
        })
        // A highlighted status uses the brand label text color.
        orderConfirmationViewModel.orderStatus.observe(viewLifecycleOwner, {
            requireView().findViewById<TextView>(R.id.orderStatusLabel).text = it.value
            if (it.isHighlighted) {
                requireView().findViewById<TextView>(R.id.orderStatusLabel).setTextColor(Brand.shared().color.labelText)
            }
        })
        // Tapping OK sends AfterSubmitOrder, which lets the view model decide what follows the
        // submission.
        orderConfirmationViewModel.orderSubmitted.observe(viewLifecycleOwner, EventObserver {
            requireContext().showAlert(
                    it.title,
                    it.message,
                    resolveString(R.string.ok),
                    onPositiveButtonTapped = {
                        orderConfirmationViewModel.handleInput(OrderConfirmAction.AfterSubmitOrder)
                    }
            )
        })
        orderConfirmationViewModel.navigateTo.observe(viewLifecycleOwner, EventObserver {
            navigate(it)
        })
        // Name and callback issues move focus to the offending field when OK is tapped. Date
        // review and Unauthorized use their own titles and give no button text.
        orderConfirmationViewModel.validationIssueAlert.observe(viewLifecycleOwner, EventObserver {
            val baseTitle = resolveString(R.string.confirmation_required)
            val baseSignatureMessage = resolveString(R.string.please_sign_name)
            val baseNameMessage = resolveString(R.string.please_enter_name)
            val baseCallbackMessage = resolveString(R.string.callback_phonenumber_missing_prompt)
            val okString = resolveString(R.string.ok)
            when (it) {
                OrderConfirmationViewModel.ConfirmationValidationIssue.NoSignature -> {
                    requireContext().showAlert(baseTitle, baseSignatureMessage, okString)
                }
                OrderConfirmationViewModel.ConfirmationValidationIssue.FullNameInvalid -> {
                    requireContext().showAlert(baseTitle, baseNameMessage, okString, onPositiveButtonTapped = {
                        requireView().findViewById<EditText>(R.id.fullNameTextField).requestFocus()
                    })
                }
                OrderConfirmationViewModel.ConfirmationValidationIssue.NeedsDateReview -> {
                    requireContext().showAlert(
                            getString(R.string.wrong_delivery_date_alert_title),
                            getString(R.string.wrong_delivery_date_alert_message)
                    )
                }
                OrderConfirmationViewModel.ConfirmationValidationIssue.CallbackInvalid -> {
                    requireContext().showAlert(baseTitle, baseCallbackMessage, okString, onPositiveButtonTapped = {
                        requireView().findViewById<EditText>(R.id.callbackPhoneTextField).requestFocus()
                    })
                }
                OrderConfirmationViewModel.ConfirmationValidationIssue.Unauthorized -> {
                    requireContext().showAlert(
                            getString(R.string.unauthorized),
                            getString(R.string.your_current_settings_do_not_allow_the_submission_of_orders_)
                    )
                }
            }.exhaustive
        })
        // The proceed action is cast with as?, so if it is null or not an OrderConfirmAction, OK
        // only dismisses the alert.
        orderConfirmationViewModel.orderDaySkippingEndAlert.observe(viewLifecycleOwner, EventObserver {
            requireActivity().showAlert(
                    it.title,
                    it.message,
                    resolveString(R.string.ok),
                    onPositiveButtonTapped = {
                        (it.proceedAction as? OrderConfirmAction)?.let { action ->
                            orderConfirmationViewModel.handleInput(
                                    action
                            )
                        }
                    }
            )
        })
        // Started from the activity, so the result goes to the activity's onActivityResult rather
        // than this fragment's. When no installed app can handle the intent, the user is asked to
        // configure email.
        orderConfirmationViewModel.openExternalEmail.observe(viewLifecycleOwner, EventObserver { intent ->
            try {
                // 1006: request code for sending the order e-mail
                requireActivity().startActivityForResult(intent, Constants.SubmitOrderRequestCode)
            } catch (e: ActivityNotFoundException) {
                requireContext().showAlert(
                        getString(R.string.email_client_issue),
                        getString(R.string.please_configure_your_email_on_this_device_),
                        resolveString(R.string.ok)
                )
            }
        })
        // Survey keys travel as a string array under "surveyKeys". The fragment's own
        // startActivityForResult is used so that onActivityResult below receives the result, and
        // the transition animation is overridden right after the start.
        orderConfirmationViewModel.openSurveys.observe(viewLifecycleOwner, EventObserver { surveyKeys ->
            val intent = Intent(requireActivity(), SurveyActivity::class.java)
            val bundle = Bundle()
            bundle.putStringArray("surveyKeys", surveyKeys)
            intent.putExtras(bundle)
            // 1016: request code for the survey screen
            startActivityForResult(intent, Constants.SurveyActivityRequestCode)
            requireActivity().overridePendingTransition(R.anim.survey_fadein, R.anim.survey_fadeout)
        })
    }

    /**
     * Keeps the clear link's enabled state and color together. drawingStarted enables it and
     * clearSignature disables it.
     */
    private fun updateClearSignatureText(enabled: Boolean) {
        requireView().findViewById<BrandLabelView>(R.id.clearSignature).isEnabled = enabled
        requireView().findViewById<BrandLabelView>(R.id.clearSignature).setTextColor(
                if (enabled) {
                    Brand.shared().color.labelText
                } else {
                    Brand.shared().color.invEntryIncDecButtonDisabled
                }
        )
    }

    /**
     * The overlay is always made visible again so a later tap can start or replace a signature.
     * Its text is blank when a signature exists and shows the prompt otherwise. Scrolling is also
     * re-enabled here, undoing beginSignature.
     */
    private fun updateSignatureOverlayText() {
        if (requireView().findViewById<SignatureView>(R.id.signatureView).hasSignature()) {
            requireView().findViewById<Button>(R.id.signatureOverlayLabel).text = ""
        } else {
            requireView().findViewById<Button>(R.id.signatureOverlayLabel).text = getString(R.string.tap_here_signature)
        }
        requireView().findViewById<Button>(R.id.signatureOverlayLabel).visibility = View.VISIBLE
        requireView().findViewById<LockableScrollView>(R.id.scrollView).setScrollEnabled(true)
    }

    /**
     * Public entry that sends SubmitOrderWithoutValidation. Nothing in this class calls it.
     */
    fun beginUpload() {
        orderConfirmationViewModel.handleInput(
                OrderConfirmAction.SubmitOrderWithoutValidation
        )
    }

    /**
     * SignatureView callback: the first stroke makes the clear link usable.
     */
    override fun drawingStarted(view: SignatureView) {
        updateClearSignatureText(true)
    }

    /**
     * Only the survey request is handled here, and it goes back two entries. The email request is
     * started on the activity, so its result does not reach this method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // returning from the survey screen
        if (requestCode == Constants.SurveyActivityRequestCode) {
            popBackToDetails()
        }
    }

    /**
     * The view model decides what back means, so the host is told not to pop. Any navigation
     * arrives later through navigateTo.
     */
    override fun onBackPressed(): PopBackBehavior {
        orderConfirmationViewModel.handleInput(
                OrderConfirmAction.BackPressed
        )
        return PopBackBehavior.DoNotPopBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pan mode shifts the window so a focused field stays visible instead of the layout being
        // resized. The setting applies to the whole activity window and is not restored in this
        // class.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Diagnostics.leaveBreadcrumb("OrderConfirmationFragment")
        val view = inflater.inflate(R.layout.fragment_order_confirmation, container, false)
        view.findViewById<TextView>(R.id.title).setBackgroundColor(Brand.shared().color.headerLabelBackground)
        view.findViewById<TextView>(R.id.title).setTextColor(Brand.shared().color.headerLabelText)
        // Colors the clear link from the layout's initial enabled state, matching the rule in
        // updateClearSignatureText.
        view.findViewById<BrandLabelView>(R.id.clearSignature).setTextColor(
                if (view.findViewById<BrandLabelView>(R.id.clearSignature).isEnabled) {
                    Brand.shared().color.labelText
                } else {
                    Brand.shared().color.invEntryIncDecButtonDisabled
                }
        )
        // Runs before subscribe() and handleUiEvents(), both of which use actionBar.rightButton.
        initActionBar(context, view.findViewById<LinearLayout>(R.id.parentView))
        subscribe()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After super returns, requireView() is valid for the listener wiring.
        handleUiEvents()
    }
}
